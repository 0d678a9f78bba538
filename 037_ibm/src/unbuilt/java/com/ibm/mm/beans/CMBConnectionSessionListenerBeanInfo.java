/*
 * Supplies JavaBeans introspection data for the CMBConnectionSessionListener class: a bean
 * descriptor, five property descriptors, ten method descriptors, an empty event-set list, icons
 * and the superclass's BeanInfo. Each descriptor builder first asks reflection for the exact
 * public method by name and parameter types. If that fails it falls back to findMethod, which
 * matches only name and parameter count, and it returns null if construction still fails. Loaded
 * Class objects are cached lazily in the static fields and shared across builders, so one load
 * serves both the property and the method descriptor that need a type. Failures pass through
 * handleException, which does nothing, so the arrays from getPropertyDescriptors and
 * getMethodDescriptors can contain null entries.
 */
package com.ibm.mm.beans;

import java.beans.BeanInfo;

public class CMBConnectionSessionListenerBeanInfo extends java.beans.SimpleBeanInfo {
	/**
	 * Each static Class field starts null and is filled on first use by loadClass, then reused and
	 * never reset. A failed load throws before the assignment, so the field stays null and the
	 * next call tries again.
	 */
	static Class classCMBConnectionPool;
	static Class classCMBConnection;
	/**
	 * Holds the bean class itself, read and filled through getBeanClass and getBeanDescriptor.
	 */
	static Class classCMBConnectionSessionListener;
	static Class classString;
	/**
	 * Used only as the parameter type of valueBound and valueUnbound.
	 */
	static Class classHttpSessionBindingEvent;
	/**
	 * Builds the read/write connectionPool property from getConnectionPool() and
	 * setConnectionPool(CMBConnectionPool), with a fallback at each level.
	 */
	public java.beans.PropertyDescriptor connectionPoolPropertyDescriptor() {
		java.beans.PropertyDescriptor propertyDescriptor = null;
		try {
			try {
				java.lang.reflect.Method readMethod = null;
				try {
					Class[] args = new Class[0];
					// getMethod finds only public methods, inherited ones included, and throws
					// NoSuchMethodException on a miss.
					readMethod = getBeanClass().getMethod("getConnectionPool",args);		} catch (Throwable th) {
					handleException( th );
					// Fallback: the first public method named getConnectionPool with zero
					// parameters, or null if there is none.
					readMethod = findMethod( getBeanClass() , "getConnectionPool" , 0 );}
				java.lang.reflect.Method writeMethod = null;
				try {
					Class[] args = new Class[1];
					Class localClass;
					// When the pool class is absent, loadClass throws NoClassDefFoundError. That
					// Error is still a Throwable, so the catch below runs and the name-based
					// search takes over.
					if (CMBConnectionSessionListenerBeanInfo.classCMBConnectionPool == null)	CMBConnectionSessionListenerBeanInfo.classCMBConnectionPool = localClass = loadClass("com.ibm.mm.beans.CMBConnectionPool");
					else localClass = CMBConnectionSessionListenerBeanInfo.classCMBConnectionPool;
					args[0] = localClass;
					writeMethod = getBeanClass().getMethod("setConnectionPool",args);		} catch (Throwable th) {
					handleException( th );
					writeMethod = findMethod( getBeanClass() , "setConnectionPool" , 1 );}
				// The PropertyDescriptor constructor checks the getter/setter pair and may throw
				// IntrospectionException. The catch then rebuilds the descriptor from naming
				// conventions alone.
				propertyDescriptor = new java.beans.PropertyDescriptor("connectionPool",readMethod, writeMethod);	} catch (Throwable th) {
				handleException(th);
				// The convention-based form looks up accessors derived from the property name on
				// the bean class. If that also throws, the outer catch leaves the result null.
				propertyDescriptor = new java.beans.PropertyDescriptor("connectionPool",getBeanClass());}
		} catch (Throwable th) {
			handleException(th);
		}
		return propertyDescriptor;
	}
	/**
	 * Same three-step lookup as connectionPoolPropertyDescriptor, for getConnection() and
	 * setConnection(CMBConnection). The classCMBConnection cache is shared with the setConnection
	 * method descriptor.
	 */
	public java.beans.PropertyDescriptor connectionPropertyDescriptor() {
		java.beans.PropertyDescriptor propertyDescriptor = null;
		try {
			try {
				java.lang.reflect.Method readMethod = null;
				try {
					Class[] args = new Class[0];
					readMethod = getBeanClass().getMethod("getConnection",args);		} catch (Throwable th) {
					handleException( th );
					readMethod = findMethod( getBeanClass() , "getConnection" , 0 );}
				java.lang.reflect.Method writeMethod = null;
				try {
					Class[] args = new Class[1];
					Class localClass;
					if (CMBConnectionSessionListenerBeanInfo.classCMBConnection == null)	CMBConnectionSessionListenerBeanInfo.classCMBConnection = localClass = loadClass("com.ibm.mm.beans.CMBConnection");
					else localClass = CMBConnectionSessionListenerBeanInfo.classCMBConnection;
					args[0] = localClass;
					writeMethod = getBeanClass().getMethod("setConnection",args);		} catch (Throwable th) {
					handleException( th );
					writeMethod = findMethod( getBeanClass() , "setConnection" , 1 );}
				propertyDescriptor = new java.beans.PropertyDescriptor("connection",readMethod, writeMethod);	} catch (Throwable th) {
				handleException(th);
				propertyDescriptor = new java.beans.PropertyDescriptor("connection",getBeanClass());}
		} catch (Throwable th) {
			handleException(th);
		}
		return propertyDescriptor;
	}
	/**
	 * Scans cls.getMethods() in order and returns the first public method whose parameter count
	 * and name both match. For example, findMethod(beanClass, "setTrace", 1) skips every
	 * zero-argument method and returns setTrace. With several overloads of the same arity, the
	 * pick depends on the unspecified array order. Any throw, including one from a null cls,
	 * yields null.
	 */
	public static java.lang.reflect.Method findMethod(Class cls, String methodName, int argCount) {
		try {
			java.lang.reflect.Method[] methods = cls.getMethods();
			for (int i = 0; i < methods.length; i++) {
				java.lang.reflect.Method method = methods[i];
				if (method.getParameterTypes().length != argCount)
					continue;
				
				if (method.getName().equals(methodName))
					return method;
			}
			return null;
		} catch (Throwable th) {
			return null;
		}
	}
	/**
	 * Gives the Introspector the superclass's BeanInfo in a one-element array, so inherited
	 * features merge with the ones described here. Returns null when the bean descriptor or the
	 * superclass introspection is unavailable.
	 */
	public java.beans.BeanInfo[] getAdditionalBeanInfo() {
		Class superClass = null;
		java.beans.BeanInfo superBeanInfo = null;
		java.beans.BeanInfo[] beanInfoList = new java.beans.BeanInfo[1];
		try {
			// getBeanDescriptor returns null on failure, which makes this chain throw and the
			// method return null.
			superClass = getBeanDescriptor().getBeanClass().getSuperclass();
		} catch (Throwable th) {
			return null;
		}
		try {
			superBeanInfo = java.beans.Introspector.getBeanInfo( superClass );
		} catch ( java.beans.IntrospectionException ex ) {
			superBeanInfo = null;
		}
		if ( superBeanInfo != null ) {
			beanInfoList[0] = superBeanInfo;
			return beanInfoList;
		}
		return null;
	}
	/**
	 * Loads CMBConnectionSessionListener on the first call and caches it. If the class cannot be
	 * found it throws NoClassDefFoundError, which each builder's catch (Throwable) absorbs.
	 */
	public static Class getBeanClass() {
		Class localClass;
		if (classCMBConnectionSessionListener == null) 	classCMBConnectionSessionListener = localClass = loadClass("com.ibm.mm.beans.CMBConnectionSessionListener");
		else localClass = classCMBConnectionSessionListener;
		return localClass;
	}
	/**
	 * Returns the name as a literal, so unlike getBeanClass it never triggers class loading.
	 */
	public static String getBeanClassName() {
		return "com.ibm.mm.beans.CMBConnectionSessionListener";
	}
	/**
	 * Repeats getBeanClass's caching inline, but returns null instead of throwing when loading
	 * fails.
	 */
	public java.beans.BeanDescriptor getBeanDescriptor() {
		java.beans.BeanDescriptor beanDescriptor = null;
		try {
			Class localClass;
			if (classCMBConnectionSessionListener == null) classCMBConnectionSessionListener = localClass = loadClass("com.ibm.mm.beans.CMBConnectionSessionListener");
			else localClass = classCMBConnectionSessionListener;
			beanDescriptor = new java.beans.BeanDescriptor(localClass );
			// The display name and short description are both the fully qualified class name.
			beanDescriptor.setDisplayName( "com.ibm.mm.beans.CMBConnectionSessionListener" );
			beanDescriptor.setShortDescription( "com.ibm.mm.beans.CMBConnectionSessionListener" );
		} catch (Throwable th) {
		}
		return beanDescriptor;
	}
	/**
	 * Describes getConnection() with an empty parameter list. If no method is found, the
	 * MethodDescriptor constructors receive null, and a throw from the fallback leaves the result
	 * null via the outer catch.
	 */
	public java.beans.MethodDescriptor getConnectionMethodDescriptor() {
		java.beans.MethodDescriptor methodDescriptor = null;
		try {
			java.lang.reflect.Method method = null;
			try {
				Class[] args = new Class[0];
				method = getBeanClass().getMethod("getConnection",args);		} catch (Throwable th) {
				handleException( th );
				method = findMethod( getBeanClass() , "getConnection" , 0 );}
			try {
				java.beans.ParameterDescriptor[] params = new java.beans.ParameterDescriptor[0];
				methodDescriptor = new java.beans.MethodDescriptor( method , params );	} catch (Throwable th) {
				handleException( th );
				methodDescriptor = new java.beans.MethodDescriptor( method );}
		} catch (Throwable th) {
			handleException(th);
		}
		return methodDescriptor;
	}
	/**
	 * Same pattern as getConnectionMethodDescriptor, for getConnectionPool().
	 */
	public java.beans.MethodDescriptor getConnectionPoolMethodDescriptor() {
		java.beans.MethodDescriptor methodDescriptor = null;
		try {
			java.lang.reflect.Method method = null;
			try {
				Class[] args = new Class[0];
				method = getBeanClass().getMethod("getConnectionPool",args);		} catch (Throwable th) {
				handleException( th );
				method = findMethod( getBeanClass() , "getConnectionPool" , 0 );}
			try {
				java.beans.ParameterDescriptor[] params = new java.beans.ParameterDescriptor[0];
				methodDescriptor = new java.beans.MethodDescriptor( method , params );	} catch (Throwable th) {
				handleException( th );
				methodDescriptor = new java.beans.MethodDescriptor( method );}
		} catch (Throwable th) {
			handleException(th);
		}
		return methodDescriptor;
	}
	/**
	 * An empty array, unlike null, tells the Introspector that the bean has no event sets, instead
	 * of asking it to discover them by reflection.
	 */
	public java.beans.EventSetDescriptor[] getEventSetDescriptors() {
		try {
			java.beans.EventSetDescriptor[] eventDescriptor = new java.beans.EventSetDescriptor[0];
			return eventDescriptor;
		} catch (Throwable th) {
			handleException(th);
			return null;
		}
	}
	/**
	 * Maps each of the four standard icon kinds to a GIF resource loaded by
	 * SimpleBeanInfo.loadImage. Any other kind, or a resource that cannot be loaded, gives null.
	 * The leading slash makes each path absolute on the classpath.
	 */
	public java.awt.Image getIcon( int iconKind ) {
		java.awt.Image image = null;
		if ( iconKind == BeanInfo.ICON_COLOR_16x16 ) {
			image = loadImage("/com/ibm/mm/beans/CMBConnectionSessionListenerColor16.gif");
		}
		if ( iconKind == BeanInfo.ICON_MONO_16x16 ) {
			image = loadImage("/com/ibm/mm/beans/CMBConnectionSessionListenerMono16.gif");
		}
		if ( iconKind == BeanInfo.ICON_COLOR_32x32 ) {
			image = loadImage("/com/ibm/mm/beans/CMBConnectionSessionListenerColor32.gif");
		}
		if ( iconKind == BeanInfo.ICON_MONO_32x32 ) {
			image = loadImage("/com/ibm/mm/beans/CMBConnectionSessionListenerMono32.gif");
		}
		return image;
	}
	/**
	 * Builds ten descriptors in a fixed order. A builder that failed contributes a null element
	 * rather than shrinking the array.
	 */
	public java.beans.MethodDescriptor[] getMethodDescriptors() {
		try {
			java.beans.MethodDescriptor methodDescriptors[] = new java.beans.MethodDescriptor[]{
		getConnectionMethodDescriptor(),
		getConnectionPoolMethodDescriptor(),
		getSessionIdMethodDescriptor(),
		getTraceMethodDescriptor(),
		setConnection_comibmmmbeansCMBConnectionMethodDescriptor(),
		setConnectionPool_comibmmmbeansCMBConnectionPoolMethodDescriptor(),
		setSessionID_javalangStringMethodDescriptor(),
		setTrace_intMethodDescriptor(),
		valueBound_javaxservlethttpHttpSessionBindingEventMethodDescriptor(),
		valueUnbound_javaxservlethttpHttpSessionBindingEventMethodDescriptor()
			};
			return methodDescriptors;
		} catch (Throwable th) {
			handleException(th);
			return null;
		}
	}
	/**
	 * sessionId and sessionID are distinct properties because names are case-sensitive. The first
	 * is read-only through getSessionId, and the second is write-only through setSessionID.
	 */
	public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
		try {
		java.beans.PropertyDescriptor propertyDescriptors[] = new java.beans.PropertyDescriptor[]{
		connectionPoolPropertyDescriptor(),
		connectionPropertyDescriptor(),
		sessionIdPropertyDescriptor(),
		sessionIDPropertyDescriptor(),
		tracePropertyDescriptor()
			};
			return propertyDescriptors;
		} catch (Throwable th ) {
			handleException(th);
			return null;
		}
	}
	/**
	 * Describes getSessionId() with the same fallback chain as the other getter method
	 * descriptors.
	 */
	public java.beans.MethodDescriptor getSessionIdMethodDescriptor() {
		java.beans.MethodDescriptor methodDescriptor = null;
		try {
			java.lang.reflect.Method method = null;
			try {
				Class[] args = new Class[0];
				method = getBeanClass().getMethod("getSessionId",args);		} catch (Throwable th) {
				handleException( th );
				method = findMethod( getBeanClass() , "getSessionId" , 0 );}
			try {
				java.beans.ParameterDescriptor[] params = new java.beans.ParameterDescriptor[0];
				methodDescriptor = new java.beans.MethodDescriptor( method , params );	} catch (Throwable th) {
				handleException( th );
				methodDescriptor = new java.beans.MethodDescriptor( method );}
		} catch (Throwable th) {
			handleException(th);
		}
		return methodDescriptor;
	}
	/**
	 * Describes getTrace() with no parameters, using the same lookup and fallback as the other
	 * getters.
	 */
	public java.beans.MethodDescriptor getTraceMethodDescriptor() {
		java.beans.MethodDescriptor methodDescriptor = null;
		try {
			java.lang.reflect.Method method = null;
			try {
				Class[] args = new Class[0];
				method = getBeanClass().getMethod("getTrace",args);		} catch (Throwable th) {
				handleException( th );
				method = findMethod( getBeanClass() , "getTrace" , 0 );}
			try {
				java.beans.ParameterDescriptor[] params = new java.beans.ParameterDescriptor[0];
				methodDescriptor = new java.beans.MethodDescriptor( method , params );	} catch (Throwable th) {
				handleException( th );
				methodDescriptor = new java.beans.MethodDescriptor( method );}
		} catch (Throwable th) {
			handleException(th);
		}
		return methodDescriptor;
	}
	/**
	 * The empty body discards every failure handed here, so each caller's catch block alone
	 * decides the fallback value.
	 */
	private void handleException( Throwable th ) {
	}
	/**
	 * Read-only property: writeMethod stays null, so the descriptor gets a getter and no setter.
	 */
	public java.beans.PropertyDescriptor sessionIdPropertyDescriptor() {
		java.beans.PropertyDescriptor propertyDescriptor = null;
		try {
			try {
				java.lang.reflect.Method readMethod = null;
				try {
					Class[] args = new Class[0];
					readMethod = getBeanClass().getMethod("getSessionId",args);		} catch (Throwable th) {
					handleException( th );
					readMethod = findMethod( getBeanClass() , "getSessionId" , 0 );}
				java.lang.reflect.Method writeMethod = null;
				propertyDescriptor = new java.beans.PropertyDescriptor("sessionId",readMethod, writeMethod);	} catch (Throwable th) {
				handleException(th);
				propertyDescriptor = new java.beans.PropertyDescriptor("sessionId",getBeanClass());}
		} catch (Throwable th) {
			handleException(th);
		}
		return propertyDescriptor;
	}
	/**
	 * Write-only property: only setSessionID(String) is looked up, and readMethod stays null.
	 */
	public java.beans.PropertyDescriptor sessionIDPropertyDescriptor() {
		java.beans.PropertyDescriptor propertyDescriptor = null;
		try {
			try {
				java.lang.reflect.Method readMethod = null;
				java.lang.reflect.Method writeMethod = null;
				try {
					Class[] args = new Class[1];
					Class localClass;
					if (CMBConnectionSessionListenerBeanInfo.classString == null)	CMBConnectionSessionListenerBeanInfo.classString = localClass = loadClass("java.lang.String");
					else localClass = CMBConnectionSessionListenerBeanInfo.classString;
					args[0] = localClass;
					writeMethod = getBeanClass().getMethod("setSessionID",args);		} catch (Throwable th) {
					handleException( th );
					writeMethod = findMethod( getBeanClass() , "setSessionID" , 1 );}
				propertyDescriptor = new java.beans.PropertyDescriptor("sessionID",readMethod, writeMethod);	} catch (Throwable th) {
				handleException(th);
				// This convention-based fallback needs accessor methods named after "sessionID".
				// If the bean class lacks them it throws, and the outer catch leaves the result
				// null.
				propertyDescriptor = new java.beans.PropertyDescriptor("sessionID",getBeanClass());}
		} catch (Throwable th) {
			handleException(th);
		}
		return propertyDescriptor;
	}
	/**
	 * Describes setConnection(CMBConnection) with one ParameterDescriptor named arg1 and displayed
	 * as connection. If building the parameter array throws, the descriptor is made without
	 * parameter information.
	 */
	public java.beans.MethodDescriptor setConnection_comibmmmbeansCMBConnectionMethodDescriptor() {
		java.beans.MethodDescriptor methodDescriptor = null;
		try {
			java.lang.reflect.Method method = null;
			try {
				Class[] args = new Class[1];
				Class localClass;
				if (CMBConnectionSessionListenerBeanInfo.classCMBConnection == null)	CMBConnectionSessionListenerBeanInfo.classCMBConnection = localClass = loadClass("com.ibm.mm.beans.CMBConnection");
				else localClass = CMBConnectionSessionListenerBeanInfo.classCMBConnection;
				args[0] = localClass;
				method = getBeanClass().getMethod("setConnection",args);		} catch (Throwable th) {
				handleException( th );
				method = findMethod( getBeanClass() , "setConnection" , 1 );}
			try {
				java.beans.ParameterDescriptor[] params = new java.beans.ParameterDescriptor[1];
				java.beans.ParameterDescriptor param0 = new java.beans.ParameterDescriptor();
				param0.setName( "arg1" );
				param0.setDisplayName( "connection" );
				params[0] = param0;
				methodDescriptor = new java.beans.MethodDescriptor( method , params );	} catch (Throwable th) {
				handleException( th );
				methodDescriptor = new java.beans.MethodDescriptor( method );}
		} catch (Throwable th) {
			handleException(th);
		}
		return methodDescriptor;
	}
	/**
	 * Same as the setConnection descriptor, for setConnectionPool(CMBConnectionPool), and it
	 * reuses the cached classCMBConnectionPool.
	 */
	public java.beans.MethodDescriptor setConnectionPool_comibmmmbeansCMBConnectionPoolMethodDescriptor() {
		java.beans.MethodDescriptor methodDescriptor = null;
		try {
			java.lang.reflect.Method method = null;
			try {
				Class[] args = new Class[1];
				Class localClass;
				if (CMBConnectionSessionListenerBeanInfo.classCMBConnectionPool == null)	CMBConnectionSessionListenerBeanInfo.classCMBConnectionPool = localClass = loadClass("com.ibm.mm.beans.CMBConnectionPool");
				else localClass = CMBConnectionSessionListenerBeanInfo.classCMBConnectionPool;
				args[0] = localClass;
				method = getBeanClass().getMethod("setConnectionPool",args);		} catch (Throwable th) {
				handleException( th );
				method = findMethod( getBeanClass() , "setConnectionPool" , 1 );}
			try {
				java.beans.ParameterDescriptor[] params = new java.beans.ParameterDescriptor[1];
				java.beans.ParameterDescriptor param0 = new java.beans.ParameterDescriptor();
				param0.setName( "arg1" );
				param0.setDisplayName( "connectionPool" );
				params[0] = param0;
				methodDescriptor = new java.beans.MethodDescriptor( method , params );	} catch (Throwable th) {
				handleException( th );
				methodDescriptor = new java.beans.MethodDescriptor( method );}
		} catch (Throwable th) {
			handleException(th);
		}
		return methodDescriptor;
	}
	/**
	 * Describes setSessionID(String). The parameter is displayed as sessionId, with a lower-case
	 * d, although the method name spells sessionID.
	 */
	public java.beans.MethodDescriptor setSessionID_javalangStringMethodDescriptor() {
		java.beans.MethodDescriptor methodDescriptor = null;
		try {
			java.lang.reflect.Method method = null;
			try {
				Class[] args = new Class[1];
				Class localClass;
				if (CMBConnectionSessionListenerBeanInfo.classString == null)	CMBConnectionSessionListenerBeanInfo.classString = localClass = loadClass("java.lang.String");
				else localClass = CMBConnectionSessionListenerBeanInfo.classString;
				args[0] = localClass;
				method = getBeanClass().getMethod("setSessionID",args);		} catch (Throwable th) {
				handleException( th );
				method = findMethod( getBeanClass() , "setSessionID" , 1 );}
			try {
				java.beans.ParameterDescriptor[] params = new java.beans.ParameterDescriptor[1];
				java.beans.ParameterDescriptor param0 = new java.beans.ParameterDescriptor();
				param0.setName( "arg1" );
				param0.setDisplayName( "sessionId" );
				params[0] = param0;
				methodDescriptor = new java.beans.MethodDescriptor( method , params );	} catch (Throwable th) {
				handleException( th );
				methodDescriptor = new java.beans.MethodDescriptor( method );}
		} catch (Throwable th) {
			handleException(th);
		}
		return methodDescriptor;
	}
	public java.beans.MethodDescriptor setTrace_intMethodDescriptor() {
		java.beans.MethodDescriptor methodDescriptor = null;
		try {
			java.lang.reflect.Method method = null;
			try {
				Class[] args = new Class[1];
				// The primitive int needs no loading, so int.class is used directly instead of a
				// cached Class field.
				args[0] = int.class;
				method = getBeanClass().getMethod("setTrace",args);		} catch (Throwable th) {
				handleException( th );
				method = findMethod( getBeanClass() , "setTrace" , 1 );}
			try {
				java.beans.ParameterDescriptor[] params = new java.beans.ParameterDescriptor[1];
				java.beans.ParameterDescriptor param0 = new java.beans.ParameterDescriptor();
				param0.setName( "arg1" );
				param0.setDisplayName( "traceLevel" );
				params[0] = param0;
				methodDescriptor = new java.beans.MethodDescriptor( method , params );	} catch (Throwable th) {
				handleException( th );
				methodDescriptor = new java.beans.MethodDescriptor( method );}
		} catch (Throwable th) {
			handleException(th);
		}
		return methodDescriptor;
	}
	/**
	 * Builds the read/write trace property from getTrace() and setTrace(int), with the same
	 * fallbacks as the connection properties.
	 */
	public java.beans.PropertyDescriptor tracePropertyDescriptor() {
		java.beans.PropertyDescriptor propertyDescriptor = null;
		try {
			try {
				java.lang.reflect.Method readMethod = null;
				try {
					Class[] args = new Class[0];
					readMethod = getBeanClass().getMethod("getTrace",args);		} catch (Throwable th) {
					handleException( th );
					readMethod = findMethod( getBeanClass() , "getTrace" , 0 );}
				java.lang.reflect.Method writeMethod = null;
				try {
					Class[] args = new Class[1];
					args[0] = int.class;
					writeMethod = getBeanClass().getMethod("setTrace",args);		} catch (Throwable th) {
					handleException( th );
					writeMethod = findMethod( getBeanClass() , "setTrace" , 1 );}
				propertyDescriptor = new java.beans.PropertyDescriptor("trace",readMethod, writeMethod);	} catch (Throwable th) {
				handleException(th);
				propertyDescriptor = new java.beans.PropertyDescriptor("trace",getBeanClass());}
		} catch (Throwable th) {
			handleException(th);
		}
		return propertyDescriptor;
	}
	/**
	 * Describes valueBound(HttpSessionBindingEvent). If loading the event class fails, findMethod
	 * locates the method by its name and single parameter instead.
	 */
	public java.beans.MethodDescriptor valueBound_javaxservlethttpHttpSessionBindingEventMethodDescriptor() {
		java.beans.MethodDescriptor methodDescriptor = null;
		try {
			java.lang.reflect.Method method = null;
			try {
				Class[] args = new Class[1];
				Class localClass;
				if (CMBConnectionSessionListenerBeanInfo.classHttpSessionBindingEvent == null)	CMBConnectionSessionListenerBeanInfo.classHttpSessionBindingEvent = localClass = loadClass("javax.servlet.http.HttpSessionBindingEvent");
				else localClass = CMBConnectionSessionListenerBeanInfo.classHttpSessionBindingEvent;
				args[0] = localClass;
				method = getBeanClass().getMethod("valueBound",args);		} catch (Throwable th) {
				handleException( th );
				method = findMethod( getBeanClass() , "valueBound" , 1 );}
			try {
				java.beans.ParameterDescriptor[] params = new java.beans.ParameterDescriptor[1];
				java.beans.ParameterDescriptor param0 = new java.beans.ParameterDescriptor();
				param0.setName( "arg1" );
				param0.setDisplayName( "ev" );
				params[0] = param0;
				methodDescriptor = new java.beans.MethodDescriptor( method , params );	} catch (Throwable th) {
				handleException( th );
				methodDescriptor = new java.beans.MethodDescriptor( method );}
		} catch (Throwable th) {
			handleException(th);
		}
		return methodDescriptor;
	}
	/**
	 * Same as the valueBound descriptor, sharing the cached classHttpSessionBindingEvent.
	 */
	public java.beans.MethodDescriptor valueUnbound_javaxservlethttpHttpSessionBindingEventMethodDescriptor() {
		java.beans.MethodDescriptor methodDescriptor = null;
		try {
			java.lang.reflect.Method method = null;
			try {
				Class[] args = new Class[1];
				Class localClass;
				if (CMBConnectionSessionListenerBeanInfo.classHttpSessionBindingEvent == null)	CMBConnectionSessionListenerBeanInfo.classHttpSessionBindingEvent = localClass = loadClass("javax.servlet.http.HttpSessionBindingEvent");
				else localClass = CMBConnectionSessionListenerBeanInfo.classHttpSessionBindingEvent;
				args[0] = localClass;
				method = getBeanClass().getMethod("valueUnbound",args);		} catch (Throwable th) {
				handleException( th );
				method = findMethod( getBeanClass() , "valueUnbound" , 1 );}
			try {
				java.beans.ParameterDescriptor[] params = new java.beans.ParameterDescriptor[1];
				java.beans.ParameterDescriptor param0 = new java.beans.ParameterDescriptor();
				param0.setName( "arg1" );
				param0.setDisplayName( "ev" );
				params[0] = param0;
				methodDescriptor = new java.beans.MethodDescriptor( method , params );	} catch (Throwable th) {
				handleException( th );
				methodDescriptor = new java.beans.MethodDescriptor( method );}
		} catch (Throwable th) {
			handleException(th);
		}
		return methodDescriptor;
	}
	/**
	 * Wraps Class.forName and turns the checked ClassNotFoundException into an unchecked
	 * NoClassDefFoundError, so callers need no throws clause. The Error still reaches the callers'
	 * catch (Throwable) blocks.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException x) {
			throw new NoClassDefFoundError(x.getMessage());
		}
	}
}
