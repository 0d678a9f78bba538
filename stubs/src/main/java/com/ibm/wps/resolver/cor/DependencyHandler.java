// Stand-in for the portal resolver framework's com.ibm.wps.resolver.cor.DependencyHandler (vendor code, not on Maven Central).
package com.ibm.wps.resolver.cor;

import com.ibm.portal.resolver.cor.ContentOperationsRegistryDependencies;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Creates the dependencies object of a class: an object of its dependency interface whose methods are answered
 * by the context object where it has a public method of the same signature, else by the host's dependency of
 * the method's return type.
 */
public final class DependencyHandler implements InvocationHandler {

	private final Object object;

	private final String paramContext;

	private final ContentOperationsRegistryDependencies dependencies;

	private DependencyHandler(Object object, String paramContext, ContentOperationsRegistryDependencies dependencies) {
		this.object = object;
		this.paramContext = paramContext;
		this.dependencies = dependencies;
	}

	public static Object createInstance(Class<?> dependencyType, Object object, String paramContext,
			ContentOperationsRegistryDependencies dependencies) throws UnsupportedOperationException {
		if (!dependencyType.isInterface()) {
			throw new UnsupportedOperationException(dependencyType.getName() + " is not an interface");
		}
		return Proxy.newProxyInstance(dependencyType.getClassLoader(), new Class[] { dependencyType },
				new DependencyHandler(object, paramContext, dependencies));
	}

	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		if (method.getDeclaringClass() == Object.class) {
			return method.invoke(this, args);
		}
		if (object != null) {
			try {
				Method own = object.getClass().getMethod(method.getName(), method.getParameterTypes());
				return own.invoke(object, args);
			} catch (NoSuchMethodException e) {
				// answered by the host below
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
		}
		return dependencies.getDependency(method.getReturnType(), paramContext);
	}
}
