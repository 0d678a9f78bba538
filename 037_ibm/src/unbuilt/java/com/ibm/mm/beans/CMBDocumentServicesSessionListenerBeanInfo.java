/*
 * Describes a session-listener bean to JavaBeans tools by building its bean, property, method and
 * icon descriptors through reflection. Each descriptor method first looks up accessors by exact
 * signature and, if that throws, falls back to findMethod's match by name and parameter count.
 * Class objects are resolved lazily through classForName and cached in static fields that all
 * methods share. Failures are routed to handleException and usually end in a null descriptor,
 * never an exception to the caller. getPropertyDescriptors and getMethodDescriptors simply gather
 * the single-descriptor builders into arrays.
 */
package com.ibm.mm.beans;

public class CMBDocumentServicesSessionListenerBeanInfo extends java.beans.SimpleBeanInfo {
	/**
	 * Lazily filled caches for Class lookups: each stays null until the first method that needs it
	 * calls classForName, and later calls reuse the stored Class.
	 */
	static Class classCMBDocumentServices;
	static Class classCMBDocumentServicesSessionListener;
	static Class classString;
	static Class classHttpSessionBindingEvent;

/**
 * Builds a read/write descriptor for "documentServices" from getDocumentServices() and
 * setDocumentServices(CMBDocumentServices); returns null only if both the explicit construction
 * and the by-name fallback fail.
 */
public java.beans.PropertyDescriptor documentServicesPropertyDescriptor() {
	java.beans.PropertyDescriptor propertydescriptor = null;
	try {
		java.lang.Object object = null;
		java.lang.Object object1 = null;
		try {
			object = null;
			try {
				Class [] args = new Class[] {
				};
				// An empty argument array selects the no-argument getter; if the exact lookup
				// throws, findMethod takes the first public method with this name and zero
				// parameters, or null.
				object = getBeanClass().getMethod("getDocumentServices", args);
			} catch (java.lang.Throwable throwable) {
				handleException(throwable);
				object = findMethod(getBeanClass(), "getDocumentServices", 0);
			}
			object1 = null;
			try {
				Class [] args = new Class[] {
					(classCMBDocumentServices == null ? classCMBDocumentServices = classForName("com.ibm.mm.beans.CMBDocumentServices") : classCMBDocumentServices)
				};
				object1 = getBeanClass().getMethod("setDocumentServices", args);
			} catch (java.lang.Throwable throwable) {
				handleException(throwable);
				object1 = findMethod(getBeanClass(), "setDocumentServices", 1);
			}
			// The explicit constructor checks that the getter and setter agree on type; if it
			// throws, the next catch rebuilds the descriptor from the property name alone.
			propertydescriptor = new java.beans.PropertyDescriptor("documentServices", (java.lang.reflect.Method) object, (java.lang.reflect.Method) object1);
		} catch (java.lang.Throwable throwable) {
			handleException(throwable);
			// This fallback lets the Introspector derive accessor names from "documentServices";
			// if it fails too, the outer catch leaves the result null.
			propertydescriptor = new java.beans.PropertyDescriptor("documentServices", getBeanClass());
		} 
	} catch (java.lang.Throwable throwable) {
		handleException(throwable);
	} 
	return propertydescriptor;
}
/**
 * Scans the public methods, inherited ones included, and returns the first whose name equals s and
 * whose parameter count equals i; overloads with the same count are told apart only by array
 * order, and no match or any throwable yields null.
 */
public static java.lang.reflect.Method findMethod(java.lang.Class class0, java.lang.String s, int i) {
	try {
		java.lang.reflect.Method amethod[] = class0.getMethods();
		for (int j = 0; j < amethod.length; j++) {
			java.lang.reflect.Method method = amethod[j];
			// Checking the parameter count first skips the string compare for most methods; for
			// example findMethod(cls, "setTrace", 1) ignores a zero-argument getTrace at once.
			if (method.getParameterTypes().length == i && method.getName().equals(s))
				return method;
		} 
		return null;
	} catch (java.lang.Throwable throwable) {
	} 
	return null;
}
/**
 * Hands the superclass's BeanInfo to the Introspector as a one-element array, so inherited
 * features are merged with the ones described here; returns null if the bean descriptor or
 * superclass lookup throws or introspection fails.
 */
public java.beans.BeanInfo[] getAdditionalBeanInfo() {
	java.beans.BeanInfo beaninfo = null;
	java.lang.Class class0;
	try {
		// Goes through getBeanDescriptor, so a null descriptor raises NullPointerException here
		// and the method returns null instead of propagating it.
		class0 = getBeanDescriptor().getBeanClass().getSuperclass();
	} catch (java.lang.Throwable throwable) {
		return null;
	} 
	try {
		// An IntrospectionException leaves beaninfo null, which the check below turns into a null
		// result rather than an array holding null.
		beaninfo = java.beans.Introspector.getBeanInfo(class0);
	} catch (java.beans.IntrospectionException introspectionexception) {
	}	 
	if (beaninfo != null) {
		java.beans.BeanInfo abeaninfo[];
		abeaninfo = new java.beans.BeanInfo[1];
		abeaninfo[0] = beaninfo;
		return abeaninfo;
	} 
	return null;
}
/**
 * First call finds the field null, resolves the listener class by name and stores it; later calls
 * return the cached Class; a missing class surfaces as NoClassDefFoundError from classForName.
 */
public static java.lang.Class getBeanClass() {
	return classCMBDocumentServicesSessionListener == null ? classCMBDocumentServicesSessionListener = classForName("com.ibm.mm.beans.CMBDocumentServicesSessionListener") : classCMBDocumentServicesSessionListener;
}
public static java.lang.String getBeanClassName() {
	return "com.ibm.mm.beans.CMBDocumentServicesSessionListener";
}
/**
 * Uses the full class name as both display name and short description; any failure, including the
 * class being unresolvable, is caught silently and returns null.
 */
public java.beans.BeanDescriptor getBeanDescriptor() {
	java.beans.BeanDescriptor beandescriptor = null;
		try {
           beandescriptor = new java.beans.BeanDescriptor ( classCMBDocumentServicesSessionListener == null ? classCMBDocumentServicesSessionListener = classForName("com.ibm.mm.beans.CMBDocumentServicesSessionListener") : classCMBDocumentServicesSessionListener );
		    beandescriptor.setDisplayName ( "com.ibm.mm.beans.CMBDocumentServicesSessionListener" );
		    beandescriptor.setShortDescription ( "com.ibm.mm.beans.CMBDocumentServicesSessionListener" );
		} catch (java.lang.Throwable throwable) {
		}
		
		return beandescriptor;
}
/**
 * Describes the no-argument getDocumentServices method with an empty parameter list.
 */
public java.beans.MethodDescriptor getDocumentServicesMethodDescriptor() {
	java.beans.MethodDescriptor methoddescriptor = null;
	try {
		java.lang.reflect.Method method = null;
			method = null;
			try {
				Class [] args = new Class[] {
				};
				method = getBeanClass().getMethod("getDocumentServices", args);
			} catch (java.lang.Throwable throwable) {
				handleException(throwable);
				method = findMethod(getBeanClass(), "getDocumentServices", 0);
			}
			try {
				java.beans.ParameterDescriptor parameterdescriptors[] = {
				};
				// Passing an empty ParameterDescriptor array states that the method takes no
				// arguments; if this throws, the single-argument constructor is tried.
				methoddescriptor = new java.beans.MethodDescriptor(method, parameterdescriptors);
			} catch (java.lang.Throwable throwable) {
				handleException(throwable);
				// If this also throws, for example when no method was found, the outer catch
				// leaves the result null.
				methoddescriptor = new java.beans.MethodDescriptor(method);
			} 
	} catch (java.lang.Throwable throwable) {
		handleException(throwable);
	} 
	return methoddescriptor;
}
/**
 * An empty array tells the Introspector the bean fires no event sets, unlike null, which would ask
 * it to find them itself.
 */
public java.beans.EventSetDescriptor[] getEventSetDescriptors() {
	 try {
	 java.beans.EventSetDescriptor eventsetdescriptors[] = {
			};
	 	return eventsetdescriptors;
	 } catch (java.lang.Throwable natthrowable) {
	 	handleException(natthrowable);
	 	return null;
	 }
}
/**
 * Maps the BeanInfo icon kinds to GIF resources: 1 is color 16x16, 2 color 32x32, 3 mono 16x16 and
 * 4 mono 32x32; any other value returns null.
 */
public java.awt.Image getIcon(int i) {
	java.awt.Image	natimage;
	natimage = null;
	if(i == (1))
		natimage = loadImage("/com/ibm/mm/beans/CMBDocumentServicesSessionListenerColor16.gif");
	if(i == (3))
		natimage = loadImage("/com/ibm/mm/beans/CMBDocumentServicesSessionListenerMono16.gif");
	if(i == (2))
		natimage = loadImage("/com/ibm/mm/beans/CMBDocumentServicesSessionListenerColor32.gif");
	if(i == (4))
		natimage = loadImage("/com/ibm/mm/beans/CMBDocumentServicesSessionListenerMono32.gif");
	return natimage;
}
/**
 * Gathers the eight method descriptors in a fixed order; each builder catches its own errors, so
 * an entry may be null rather than the array being abandoned.
 */
public java.beans.MethodDescriptor[] getMethodDescriptors() {
	 try {
	 java.beans.MethodDescriptor amethoddescriptors[] = {
	 	getDocumentServicesMethodDescriptor(), 
	 	getSessionIdMethodDescriptor(), 
	 	getTraceMethodDescriptor(), 
	 	setDocumentServices_comibmmmbeansCMBDocumentServicesMethodDescriptor(), 
	 	setSessionID_javalangStringMethodDescriptor(),
		    setTrace_intMethodDescriptor(),	
 valueBound_javaxservlethttpHttpSessionBindingEventMethodDescriptor(), valueUnbound_javaxservlethttpHttpSessionBindingEventMethodDescriptor()
		};
	 	return amethoddescriptors;
	 } catch (java.lang.Throwable natthrowable) {
	 	handleException(natthrowable);
	 	return null;
	 }
}
/**
 * Gathers four property descriptors, including both "sessionId" and "sessionID", which differ only
 * in case and are backed by different accessors; any entry may be null if its builder failed.
 */
public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
	 try {
	 java.beans.PropertyDescriptor apropertydescriptors[] = {
	 	documentServicesPropertyDescriptor(), 
	 	sessionIdPropertyDescriptor(), 
	 	sessionIDPropertyDescriptor(), 
	 	tracePropertyDescriptor()
		};
	 	return apropertydescriptors;
	 } catch (java.lang.Throwable natthrowable) {
	 	handleException(natthrowable);
	 	return null;
	 }
}
/**
 * Same pattern as the other getter descriptors, for the no-argument getSessionId.
 */
public java.beans.MethodDescriptor getSessionIdMethodDescriptor() {
	java.beans.MethodDescriptor methoddescriptor = null;
	try {
		java.lang.reflect.Method method = null;
			method = null;
			try {
				Class [] args = new Class[] {
				};
				method = getBeanClass().getMethod("getSessionId", args);
			} catch (java.lang.Throwable throwable) {
				handleException(throwable);
				method = findMethod(getBeanClass(), "getSessionId", 0);
			}
			try {
				java.beans.ParameterDescriptor parameterdescriptors[] = {
				};
				methoddescriptor = new java.beans.MethodDescriptor(method, parameterdescriptors);
			} catch (java.lang.Throwable throwable) {
				handleException(throwable);
				methoddescriptor = new java.beans.MethodDescriptor(method);
			} 
	} catch (java.lang.Throwable throwable) {
		handleException(throwable);
	} 
	return methoddescriptor;
}
/**
 * Same pattern as the other getter descriptors, for the no-argument getTrace.
 */
public java.beans.MethodDescriptor getTraceMethodDescriptor() {
	java.beans.MethodDescriptor methoddescriptor = null;
	try {
		java.lang.reflect.Method method = null;
			method = null;
			try {
				Class [] args = new Class[] {
				};
				method = getBeanClass().getMethod("getTrace", args);
			} catch (java.lang.Throwable throwable) {
				handleException(throwable);
				method = findMethod(getBeanClass(), "getTrace", 0);
			}
			try {
				java.beans.ParameterDescriptor parameterdescriptors[] = {
				};
				methoddescriptor = new java.beans.MethodDescriptor(method, parameterdescriptors);
			} catch (java.lang.Throwable throwable) {
				handleException(throwable);
				methoddescriptor = new java.beans.MethodDescriptor(method);
			} 
	} catch (java.lang.Throwable throwable) {
		handleException(throwable);
	} 
	return methoddescriptor;
}
/**
 * Empty body, so each catch block that calls it continues straight into its fallback or a null
 * result.
 */
private void handleException(java.lang.Throwable throwable) {
}
/**
 * Builds a read-only "sessionId" property from getSessionId(); no setter is looked up, so the
 * write method is null.
 */
public java.beans.PropertyDescriptor sessionIdPropertyDescriptor() {
	java.beans.PropertyDescriptor propertydescriptor = null;
	try {
		java.lang.Object object = null;
		try {
			object = null;
			try {
				Class [] args = new Class[] {
				};
				object = getBeanClass().getMethod("getSessionId", args);
			} catch (java.lang.Throwable throwable) {
				handleException(throwable);
				object = findMethod(getBeanClass(), "getSessionId", 0);
			}
			// The null write method marks the property as read-only; the fallback below instead
			// derives accessors from the name "sessionId".
			propertydescriptor = new java.beans.PropertyDescriptor("sessionId", (java.lang.reflect.Method) object, null);
		} catch (java.lang.Throwable throwable) {
			handleException(throwable);
			propertydescriptor = new java.beans.PropertyDescriptor("sessionId", getBeanClass());
		} 
	} catch (java.lang.Throwable throwable) {
		handleException(throwable);
	} 
	return propertydescriptor;
}
/**
 * Builds the "sessionID" property from setSessionID(String) only; the read method stays null,
 * making it write-only.
 */
public java.beans.PropertyDescriptor sessionIDPropertyDescriptor() {
	java.beans.PropertyDescriptor propertydescriptor = null;
	try {
		java.lang.Object object = null;
		java.lang.Object object1 = null;
		try {
			object = null;
			object1 = null;
			try {
				Class [] args = new Class[] {
					(classString == null ? classString = classForName("java.lang.String") : classString)
				};
				object1 = getBeanClass().getMethod("setSessionID", args);
			} catch (java.lang.Throwable throwable) {
				handleException(throwable);
				object1 = findMethod(getBeanClass(), "setSessionID", 1);
			}
			// object is never assigned past null here, so the descriptor has a setter and no
			// getter.
			propertydescriptor = new java.beans.PropertyDescriptor("sessionID", (java.lang.reflect.Method) object, (java.lang.reflect.Method) object1);
		} catch (java.lang.Throwable throwable) {
			handleException(throwable);
			propertydescriptor = new java.beans.PropertyDescriptor("sessionID", getBeanClass());
		} 
	} catch (java.lang.Throwable throwable) {
		handleException(throwable);
	} 
	return propertydescriptor;
}
/**
 * Describes setDocumentServices(CMBDocumentServices), naming its single parameter "arg1" with
 * display name "documentServices".
 */
public java.beans.MethodDescriptor setDocumentServices_comibmmmbeansCMBDocumentServicesMethodDescriptor() {
	java.beans.MethodDescriptor methoddescriptor = null;
	try {
		java.lang.reflect.Method method = null;
			method = null;
			try {
				Class [] args = new Class[] {
					(classCMBDocumentServices == null ? classCMBDocumentServices = classForName("com.ibm.mm.beans.CMBDocumentServices") : classCMBDocumentServices)
				};
				method = getBeanClass().getMethod("setDocumentServices", args);
			} catch (java.lang.Throwable throwable) {
				handleException(throwable);
				method = findMethod(getBeanClass(), "setDocumentServices", 1);
			}
			try {
				// The parameter descriptor only carries names for tools; it does not affect which
				// method was matched above.
				java.beans.ParameterDescriptor parameterdescriptor = new java.beans.ParameterDescriptor();
				    parameterdescriptor.setName ( "arg1" );
				    parameterdescriptor.setDisplayName ( "documentServices" );
				java.beans.ParameterDescriptor parameterdescriptors[] = {
					parameterdescriptor
				};
				methoddescriptor = new java.beans.MethodDescriptor(method, parameterdescriptors);
			} catch (java.lang.Throwable throwable) {
				handleException(throwable);
				methoddescriptor = new java.beans.MethodDescriptor(method);
			} 
	} catch (java.lang.Throwable throwable) {
		handleException(throwable);
	} 
	return methoddescriptor;
}
/**
 * Describes setSessionID(String) with one parameter shown as "sessionId"; if the exact lookup
 * throws, findMethod picks the first one-argument setSessionID.
 */
public java.beans.MethodDescriptor setSessionID_javalangStringMethodDescriptor() {
	java.beans.MethodDescriptor methoddescriptor = null;
	try {
		java.lang.reflect.Method method = null;
			method = null;
			try {
				Class [] args = new Class[] {
					(classString == null ? classString = classForName("java.lang.String") : classString)
				};
				method = getBeanClass().getMethod("setSessionID", args);
			} catch (java.lang.Throwable throwable) {
				handleException(throwable);
				method = findMethod(getBeanClass(), "setSessionID", 1);
			}
			try {
				java.beans.ParameterDescriptor parameterdescriptor = new java.beans.ParameterDescriptor();
				    parameterdescriptor.setName ( "arg1" );
				    parameterdescriptor.setDisplayName ( "sessionId" );
				java.beans.ParameterDescriptor parameterdescriptors[] = {
					parameterdescriptor
				};
				methoddescriptor = new java.beans.MethodDescriptor(method, parameterdescriptors);
			} catch (java.lang.Throwable throwable) {
				handleException(throwable);
				methoddescriptor = new java.beans.MethodDescriptor(method);
			} 
	} catch (java.lang.Throwable throwable) {
		handleException(throwable);
	} 
	return methoddescriptor;
}
/**
 * Describes setTrace(int) with one parameter shown as "traceLevel"; the primitive int.class is
 * needed because an Integer parameter would not match.
 */
public java.beans.MethodDescriptor setTrace_intMethodDescriptor() {
	java.beans.MethodDescriptor methoddescriptor = null;
	try {
		java.lang.reflect.Method method = null;
			method = null;
			try {
				Class [] args = new Class[] {
					int.class
				};
				// getMethod matches parameter types exactly, so setTrace(int) is found but a
				// setTrace(Integer) overload would not be.
				method = getBeanClass().getMethod("setTrace", args);
			} catch (java.lang.Throwable throwable) {
				handleException(throwable);
				method = findMethod(getBeanClass(), "setTrace", 1);
			}
			try {
				java.beans.ParameterDescriptor parameterdescriptor = new java.beans.ParameterDescriptor();
				    parameterdescriptor.setName ( "arg1" );
				    parameterdescriptor.setDisplayName ( "traceLevel" );
				java.beans.ParameterDescriptor parameterdescriptors[] = {
					parameterdescriptor
				};
				methoddescriptor = new java.beans.MethodDescriptor(method, parameterdescriptors);
			} catch (java.lang.Throwable throwable) {
				handleException(throwable);
				methoddescriptor = new java.beans.MethodDescriptor(method);
			} 
	} catch (java.lang.Throwable throwable) {
		handleException(throwable);
	} 
	return methoddescriptor;
}
/**
 * Builds the read/write "trace" property from getTrace() and setTrace(int); the explicit
 * constructor throws if their types disagree, which sends control to the name-based fallback.
 */
public java.beans.PropertyDescriptor tracePropertyDescriptor() {
	java.beans.PropertyDescriptor propertydescriptor = null;
	try {
		java.lang.Object object = null;
		java.lang.Object object1 = null;
		try {
			object = null;
			try {
				Class [] args = new Class[] {
				};
				object = getBeanClass().getMethod("getTrace", args);
			} catch (java.lang.Throwable throwable) {
				handleException(throwable);
				object = findMethod(getBeanClass(), "getTrace", 0);
			}
			object1 = null;
			try {
				Class [] args = new Class[] {
					int.class
				};
				object1 = getBeanClass().getMethod("setTrace", args);
			} catch (java.lang.Throwable throwable) {
				handleException(throwable);
				object1 = findMethod(getBeanClass(), "setTrace", 1);
			}
			propertydescriptor = new java.beans.PropertyDescriptor("trace", (java.lang.reflect.Method) object, (java.lang.reflect.Method) object1);
		} catch (java.lang.Throwable throwable) {
			handleException(throwable);
			propertydescriptor = new java.beans.PropertyDescriptor("trace", getBeanClass());
		} 
	} catch (java.lang.Throwable throwable) {
		handleException(throwable);
	} 
	return propertydescriptor;
}
/**
 * Describes valueBound(HttpSessionBindingEvent) with one parameter shown as "ev"; the servlet
 * event class is loaded by name on first use and cached.
 */
public java.beans.MethodDescriptor valueBound_javaxservlethttpHttpSessionBindingEventMethodDescriptor() {
	java.beans.MethodDescriptor methoddescriptor = null;
	try {
		java.lang.reflect.Method method = null;
			method = null;
			try {
				Class [] args = new Class[] {
					(classHttpSessionBindingEvent == null ? classHttpSessionBindingEvent = classForName("javax.servlet.http.HttpSessionBindingEvent") : classHttpSessionBindingEvent)
				};
				method = getBeanClass().getMethod("valueBound", args);
			} catch (java.lang.Throwable throwable) {
				handleException(throwable);
				method = findMethod(getBeanClass(), "valueBound", 1);
			}
			try {
				java.beans.ParameterDescriptor parameterdescriptor = new java.beans.ParameterDescriptor();
				    parameterdescriptor.setName ( "arg1" );
				    parameterdescriptor.setDisplayName ( "ev" );
				java.beans.ParameterDescriptor parameterdescriptors[] = {
					parameterdescriptor
				};
				methoddescriptor = new java.beans.MethodDescriptor(method, parameterdescriptors);
			} catch (java.lang.Throwable throwable) {
				handleException(throwable);
				methoddescriptor = new java.beans.MethodDescriptor(method);
			} 
	} catch (java.lang.Throwable throwable) {
		handleException(throwable);
	} 
	return methoddescriptor;
}
/**
 * Same as the valueBound descriptor, for valueUnbound(HttpSessionBindingEvent), sharing the cached
 * event Class.
 */
public java.beans.MethodDescriptor valueUnbound_javaxservlethttpHttpSessionBindingEventMethodDescriptor() {
	java.beans.MethodDescriptor methoddescriptor = null;
	try {
		java.lang.reflect.Method method = null;
			method = null;
			try {
				Class [] args = new Class[] {
					(classHttpSessionBindingEvent == null ? classHttpSessionBindingEvent = classForName("javax.servlet.http.HttpSessionBindingEvent") : classHttpSessionBindingEvent)
				};
				method = getBeanClass().getMethod("valueUnbound", args);
			} catch (java.lang.Throwable throwable) {
				handleException(throwable);
				method = findMethod(getBeanClass(), "valueUnbound", 1);
			}
			try {
				java.beans.ParameterDescriptor parameterdescriptor = new java.beans.ParameterDescriptor();
				    parameterdescriptor.setName ( "arg1" );
				    parameterdescriptor.setDisplayName ( "ev" );
				java.beans.ParameterDescriptor parameterdescriptors[] = {
					parameterdescriptor
				};
				methoddescriptor = new java.beans.MethodDescriptor(method, parameterdescriptors);
			} catch (java.lang.Throwable throwable) {
				handleException(throwable);
				methoddescriptor = new java.beans.MethodDescriptor(method);
			} 
	} catch (java.lang.Throwable throwable) {
		handleException(throwable);
	} 
	return methoddescriptor;
}
    /**
     * Resolves a class by name for the static caches, turning the checked ClassNotFoundException
     * into an unchecked error so it can be used inside field initializer expressions.
     */
    static Class classForName(String name) {

    try {
        return Class.forName(name);
    } catch (ClassNotFoundException e) {
        // NoClassDefFoundError is a Throwable, so the descriptor builders' catch blocks absorb it,
        // while direct callers of getBeanClass see it thrown.
        throw new NoClassDefFoundError(e.getMessage());
    }
    }
}
