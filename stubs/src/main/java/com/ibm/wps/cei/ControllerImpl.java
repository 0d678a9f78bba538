// Stand-in for the common event infrastructure API's com.ibm.wps.cei.ControllerImpl (vendor code, not on Maven Central).
package com.ibm.wps.cei;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.EventListener;

/**
 * Makes triggers: an object of a listener interface whose calls are events. The mashup server registers no
 * listeners, so a trigger's events reach none and its methods answer the default of their return type.
 */
public class ControllerImpl {

	public Object getTrigger(Class<? extends EventListener> eventInterface) {
		return getTrigger(null, eventInterface);
	}

	public Object getTrigger(Object group, Class<? extends EventListener> eventInterface) {
		return Proxy.newProxyInstance(eventInterface.getClassLoader(), new Class[] { eventInterface }, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) {
				if (method.getDeclaringClass() == Object.class) {
					return "hashCode".equals(method.getName()) ? System.identityHashCode(proxy)
							: "equals".equals(method.getName()) ? proxy == args[0] : "trigger " + method.getDeclaringClass().getName();
				}
				Class<?> type = method.getReturnType();
				if (type == boolean.class) {
					return Boolean.FALSE;
				}
				if (type.isPrimitive() && type != void.class) {
					return type == char.class ? (Object) '\0' : (Object) 0;
				}
				return null;
			}
		});
	}
}
