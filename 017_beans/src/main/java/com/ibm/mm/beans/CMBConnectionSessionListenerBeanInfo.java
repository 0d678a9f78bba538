/*
 * Describes the CMBConnectionSessionListener bean to JavaBeans introspection: five properties, ten
 * methods, no event sets, four icons and the superclass bean info. Each descriptor builder first
 * asks for the exact public method by name and parameter types. If that fails it falls back to
 * findMethod, which matches only by name and parameter count, and property builders finally fall
 * back to the name-based PropertyDescriptor constructor. Every failure passes through
 * handleException, which discards it, so a builder that cannot succeed returns null instead of
 * throwing. getPropertyDescriptors and getMethodDescriptors collect the builders' results into
 * arrays, and getBeanClass is the one class that every lookup resolves against.
 */
package com.ibm.mm.beans;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

import javax.servlet.http.HttpSessionBindingEvent;

/**
 * Methods not redefined here keep SimpleBeanInfo's defaults, so no default property or default
 * event index is named.
 */
public class CMBConnectionSessionListenerBeanInfo extends SimpleBeanInfo {
//-------------------------------------------------------------------------------------------------
/**
 * Method to get the property descriptor for the property named <code>connectionPool</code>
 *
 * @see PropertyDescriptor
 *
 * @return The property descriptor for <code>connectionPool</code>
 */

public PropertyDescriptor connectionPoolPropertyDescriptor() {
    // pd stays null only when even the name-based fallback below throws; getPropertyDescriptors
    // then holds a null entry for this property.
    PropertyDescriptor pd = null;
    try {
        // The inner try covers the accessor lookup and the three-argument constructor; the outer
        // try covers the fallback constructor, whose failure would otherwise escape the method.
        try {
            Method getMethod = null;
            try {
                Class[] noClasses = new Class[] { };
                // getMethod needs the exact public signature and throws NoSuchMethodException when
                // it is absent, which moves control to the arity search.
                getMethod = getBeanClass().getMethod("getConnectionPool", noClasses);
            } catch (Throwable t) {
                // handleException discards the failure, so the switch to findMethod is the only
                // visible effect of it.
                handleException(t);
                // With zero parameters the name and count fix the signature, so this searches for
                // the same method getMethod looked for; a null result goes on to the constructor
                // below.
                getMethod = findMethod(getBeanClass(), "getConnectionPool", 0);
            }
            Method setMethod = null;
            try {
                // The setter must take exactly CMBConnectionPool; a setConnectionPool declared
                // with another parameter type fails here but can still be picked up by the
                // one-argument search below.
                Class[] argClasses = new Class[] { CMBConnectionPool.class };
                setMethod = getBeanClass().getMethod("setConnectionPool", argClasses);
            } catch (Throwable t) {
                handleException(t);
                setMethod = findMethod(getBeanClass(), "setConnectionPool", 1);
            }
            // The constructor checks that the getter's return type agrees with the setter's
            // parameter type; a mismatch throws IntrospectionException and sends control to the
            // fallback.
            pd = new PropertyDescriptor("connectionPool", getMethod, setMethod);
        } catch (Throwable t) {
            handleException(t);
            // The name-based constructor capitalises the property name and looks up
            // isConnectionPool or getConnectionPool plus setConnectionPool on the bean class,
            // throwing if either the read or the write method is missing.
            pd = new PropertyDescriptor("connectionPool", getBeanClass());
        }
    } catch (Throwable t) {
        // Reached only when the fallback also failed; the exception is dropped and pd is returned
        // as null.
        handleException(t);
    }
    return pd;
}
//-------------------------------------------------------------------------------------------------
/**
 * Method to get the property descriptor for the property named <code>connection</code>
 *
 * @see PropertyDescriptor
 *
 * @return The property descriptor for <code>connection</code>
 */

public PropertyDescriptor connectionPropertyDescriptor() {
    PropertyDescriptor pd = null;
    try {
        try {
            Method getMethod = null;
            try {
                Class[] noClasses = new Class[] { };
                getMethod = getBeanClass().getMethod("getConnection", noClasses);
            } catch (Throwable t) {
                handleException(t);
                getMethod = findMethod(getBeanClass(), "getConnection", 0);
            }
            Method setMethod = null;
            try {
                // As with the pool setter, only setConnection(CMBConnection) matches exactly;
                // other one-argument overloads are left to findMethod.
                Class[] argClasses = new Class[] { CMBConnection.class };
                setMethod = getBeanClass().getMethod("setConnection", argClasses);
            } catch (Throwable t) {
                handleException(t);
                setMethod = findMethod(getBeanClass(), "setConnection", 1);
            }
            // The getter's return type must equal the setter's CMBConnection parameter type, or
            // control goes to the fallback below.
            pd = new PropertyDescriptor("connection", getMethod, setMethod);
        } catch (Throwable t) {
            handleException(t);
            pd = new PropertyDescriptor("connection", getBeanClass());
        }
    } catch (Throwable t) {
        handleException(t);
    }
    return pd;
}
//-------------------------------------------------------------------------------------------------
/**
 * Method to find the method described by methodName with numParameters by
 * looking through the methods on the beanClass.
 */
public static Method findMethod(Class beanClass, String methodName, int numParameters)
 {
	try
	{
	 // getMethods lists public methods, inherited ones included, in no fixed order, so when
	 // several public methods share the name and count, the one returned is not defined.
	 Method[] methods = beanClass.getMethods();
	 Method current = null;

	 for(int i=0;i < methods.length; i++)
	  {
		current = methods[i];
		// Only the parameter count is compared, never the types; for example findMethod(beanClass,
		// "setTrace", 1) accepts a one-argument setTrace whatever its parameter type.
		if(current.getParameterTypes().length == numParameters &&
		   current.getName().equals(methodName))
			{
				// The first match wins and the loop looks no further.
				return current;
			}
	  }
	}
	 catch(Throwable t)
	{
	}
	// Null when nothing matches, or when any call above threw, a null beanClass included, since
	// the empty catch hides the exception.
	return null;
 }
//-------------------------------------------------------------------------------------------------
/**
 * Returns the bean info of the bean's superclass, or null if it is not available.
 */
public BeanInfo[] getAdditionalBeanInfo() {
    Class superClass = null;
    try {
        // getBeanDescriptor returns null if building the descriptor threw; the resulting
        // NullPointerException is caught here and the method reports no additional bean info.
        superClass = getBeanDescriptor().getBeanClass().getSuperclass();
    } catch (Throwable t) {
        return null;
    }
    BeanInfo superBeanInfo = null;
    try {
        // The Introspector looks up or builds bean info for the superclass, so inherited members
        // are described without being listed here; an IntrospectionException counts as no
        // superclass info.
        superBeanInfo = Introspector.getBeanInfo(superClass);
    } catch (IntrospectionException ie) {
        superBeanInfo = null;
    }
    if (superBeanInfo != null) {
        // A one-element array is the only shape this method returns besides null.
        BeanInfo[] returnVal = new BeanInfo[1];
        returnVal[0] = superBeanInfo;
        return returnVal;
    }
    return null;
}
//-------------------------------------------------------------------------------------------------
/**
 * Method to get the class that this beanInfo represent.
 *
 * @see Class
 *
 * @return The Class for the bean
 */

public static Class getBeanClass() {
    // Static, so the descriptor builders can resolve methods without an instance; changing this
    // class changes every lookup in the file.
    return CMBConnectionSessionListener.class;
}
//-------------------------------------------------------------------------------------------------
/**
 * Method to get the name of the class that this beanInfo represents.
 *
 * @see String
 *
 * @return The name of the Class
 */

public static String getBeanClassName() {
    // A literal that has to name the same class getBeanClass returns; getBeanDescriptor uses it
    // for both labels.
    return "com.ibm.mm.beans.CMBConnectionSessionListener";
}
//-------------------------------------------------------------------------------------------------
/**
 * Method to get the bean descriptor
 *
 * @see BeanDescriptor
 *
 * @return The class's bean descriptor
 */

public BeanDescriptor getBeanDescriptor() {
    BeanDescriptor descriptor = null;
    try {
        descriptor = new BeanDescriptor(CMBConnectionSessionListener.class);
        // Display name and short description are both the fully qualified class name, not a
        // localized label.
        descriptor.setDisplayName(getBeanClassName());
        descriptor.setShortDescription(getBeanClassName());
    } catch (Throwable e) {
    }
    // Null when the constructor or a setter threw; getAdditionalBeanInfo catches the effect of
    // that null.
    return descriptor;
}
//-------------------------------------------------------------------------------------------------
/**
 * Method to get the method descriptor
 *
 * @see MethodDescriptor
 *
 * @return The class's method descriptor
 */

public MethodDescriptor getConnectionMethodDescriptor() {
    MethodDescriptor md = null;
    try {
        Method method = null;
        try {
            Class[] argClasses = new Class[] { };
            // Exact lookup of a public no-argument getConnection; a miss falls back to findMethod
            // with a count of 0.
            method = getBeanClass().getMethod("getConnection", argClasses);
        } catch (Throwable t) {
            handleException(t);
            method = findMethod(getBeanClass(), "getConnection", 0);
        }
        try {
            // An empty ParameterDescriptor array matches the getter's zero parameters.
            ParameterDescriptor[] argDescriptor = new ParameterDescriptor[] { };
            md = new MethodDescriptor(method, argDescriptor);
        } catch (Throwable t) {
            handleException(t);
            // This one-argument constructor is the fallback that carries no parameter information.
            md = new MethodDescriptor(method);
        }
    } catch (Throwable t) {
        // A failure of both constructors ends here and md is returned as null, which leaves a null
        // entry in getMethodDescriptors' array.
        handleException(t);
    }
    return md;
}
//-------------------------------------------------------------------------------------------------
/**
 * Method to get the method descriptor
 *
 * @see MethodDescriptor
 *
 * @return The class's method descriptor
 */

public MethodDescriptor getConnectionPoolMethodDescriptor() {
    MethodDescriptor md = null;
    try {
        Method method = null;
        try {
            Class[] argClasses = new Class[] { };
            method = getBeanClass().getMethod("getConnectionPool", argClasses);
        } catch (Throwable t) {
            handleException(t);
            method = findMethod(getBeanClass(), "getConnectionPool", 0);
        }
        try {
            ParameterDescriptor[] argDescriptor = new ParameterDescriptor[] { };
            md = new MethodDescriptor(method, argDescriptor);
        } catch (Throwable t) {
            handleException(t);
            md = new MethodDescriptor(method);
        }
    } catch (Throwable t) {
        handleException(t);
    }
    return md;
}
//-------------------------------------------------------------------------------------------------
/**
 * This method will return all the event set descriptors for the bean.
 * This bean has no event sets, so the returned array is empty.
 *
 * @see EventSetDescriptor
 *
 * @return The EventSetDescriptor[] for this bean
 */

public EventSetDescriptor[] getEventSetDescriptors() {
    try {
        // An empty array tells introspection that the bean has no event sets, whereas null would
        // ask the Introspector to discover events by reflection on the bean class.
        EventSetDescriptor[] events = new EventSetDescriptor[0];
        return events;
    } catch (Throwable t) {
        handleException(t);
    }
    return null;
}
//-------------------------------------------------------------------------------------------------
/**
 * Method to get the icon for the bean
 *
 * @see Image
 *
 * @return The icon for the bean
 */

public Image getIcon(int id) {
    Image icon = null;
    // These are four separate checks rather than else-if; id equals at most one constant, so at
    // most one image is loaded, and an unrecognised id returns null.
    if (id == ICON_COLOR_16x16) {
        // The leading slash makes the resource path absolute from the classpath root; loadImage
        // returns null when the file cannot be loaded.
        icon = loadImage("/com/ibm/mm/beans/CMBConnectionSessionListenerColor16.gif");
    }
    if (id == ICON_MONO_16x16) {
        icon = loadImage("/com/ibm/mm/beans/CMBConnectionSessionListenerMono16.gif");
    }
    if (id == ICON_COLOR_32x32) {
        icon = loadImage("/com/ibm/mm/beans/CMBConnectionSessionListenerColor32.gif");
    }
    if (id == ICON_MONO_32x32) {
        icon = loadImage("/com/ibm/mm/beans/CMBConnectionSessionListenerMono32.gif");
    }
    return icon;
}
//-------------------------------------------------------------------------------------------------
/**
 * Method to get the method descriptors for this bean
 *
 * @see MethodDescriptor
 *
 * @return The MethodDescriptor[] for this bean
 */

public MethodDescriptor[] getMethodDescriptors() {
    try {
        // Ten descriptors: four getters, four setters and the two session-binding callbacks; an
        // entry is null when its builder failed, since each builder swallows its own errors.
        MethodDescriptor[] methods = new MethodDescriptor[] { getConnectionMethodDescriptor(), getConnectionPoolMethodDescriptor(), getSessionIdMethodDescriptor(), getTraceMethodDescriptor(), setConnection_comibmmmbeansCMBConnectionMethodDescriptor(), setConnectionPool_comibmmmbeansCMBConnectionPoolMethodDescriptor(), setSessionID_javalangStringMethodDescriptor(), setTrace_intMethodDescriptor(), valueBound_javaxservlethttpHttpSessionBindingEventMethodDescriptor(), valueUnbound_javaxservlethttpHttpSessionBindingEventMethodDescriptor()};
        return methods;
    } catch (Throwable t) {
        handleException(t);
    }
    return null;
}
//-------------------------------------------------------------------------------------------------
/**
 * This method return the property descriptor for the bean
 *
 * @see PropertyDescriptor
 *
 * @return The PropertyDescriptor[] for this bean
 */

public PropertyDescriptor[] getPropertyDescriptors() {
    try {
        // Five entries; sessionId and sessionID differ only in case and are separate properties,
        // one read-only from getSessionId and one write-only from setSessionID.
        PropertyDescriptor[] properties = new PropertyDescriptor[] { connectionPoolPropertyDescriptor(), connectionPropertyDescriptor(), sessionIdPropertyDescriptor(), sessionIDPropertyDescriptor(), tracePropertyDescriptor()};
        return properties;
    } catch (Throwable t) {
        handleException(t);
    }
    return null;
}
//-------------------------------------------------------------------------------------------------
/**
 * Method to get the method descriptor
 *
 * @see MethodDescriptor
 *
 * @return The class's method descriptor
 */

public MethodDescriptor getSessionIdMethodDescriptor() {
    MethodDescriptor md = null;
    try {
        Method method = null;
        try {
            Class[] argClasses = new Class[] { };
            // Exact lookup of a public no-argument getSessionId, with the usual count-based
            // fallback.
            method = getBeanClass().getMethod("getSessionId", argClasses);
        } catch (Throwable t) {
            handleException(t);
            method = findMethod(getBeanClass(), "getSessionId", 0);
        }
        try {
            ParameterDescriptor[] argDescriptor = new ParameterDescriptor[] { };
            md = new MethodDescriptor(method, argDescriptor);
        } catch (Throwable t) {
            handleException(t);
            md = new MethodDescriptor(method);
        }
    } catch (Throwable t) {
        handleException(t);
    }
    return md;
}
//-------------------------------------------------------------------------------------------------
/**
 * Method to get the method descriptor
 *
 * @see MethodDescriptor
 *
 * @return The class's method descriptor
 */

public MethodDescriptor getTraceMethodDescriptor() {
    MethodDescriptor md = null;
    try {
        Method method = null;
        try {
            Class[] argClasses = new Class[] { };
            method = getBeanClass().getMethod("getTrace", argClasses);
        } catch (Throwable t) {
            handleException(t);
            method = findMethod(getBeanClass(), "getTrace", 0);
        }
        try {
            ParameterDescriptor[] argDescriptor = new ParameterDescriptor[] { };
            md = new MethodDescriptor(method, argDescriptor);
        } catch (Throwable t) {
            handleException(t);
            md = new MethodDescriptor(method);
        }
    } catch (Throwable t) {
        handleException(t);
    }
    return md;
}
//-------------------------------------------------------------------------------------------------
/**
 * Exception handler for the bean; exceptions are ignored.
 */

private void handleException(Throwable t) {
}
//-------------------------------------------------------------------------------------------------
/**
 * Method to get the property descriptor for the property named <code>sessionId</code>
 *
 * @see PropertyDescriptor
 *
 * @return The property descriptor for <code>sessionId</code>
 */

public PropertyDescriptor sessionIdPropertyDescriptor() {
    PropertyDescriptor pd = null;
    try {
        try {
            Method getMethod = null;
            try {
                Class[] noClasses = new Class[] { };
                // Only a getter is searched for this property.
                getMethod = getBeanClass().getMethod("getSessionId", noClasses);
            } catch (Throwable t) {
                handleException(t);
                getMethod = findMethod(getBeanClass(), "getSessionId", 0);
            }
            // The write method stays null, so the three-argument constructor builds a read-only
            // property.
            Method setMethod = null;
            pd = new PropertyDescriptor("sessionId", getMethod, setMethod);
        } catch (Throwable t) {
            handleException(t);
            // This fallback needs a setSessionId as well as a getter; on a bean without one it
            // throws and the outer catch leaves pd null.
            pd = new PropertyDescriptor("sessionId", getBeanClass());
        }
    } catch (Throwable t) {
        handleException(t);
    }
    return pd;
}
//-------------------------------------------------------------------------------------------------
/**
 * Method to get the property descriptor for the property named <code>sessionID</code>
 *
 * @see PropertyDescriptor
 *
 * @return The property descriptor for <code>sessionID</code>
 */

public PropertyDescriptor sessionIDPropertyDescriptor() {
    PropertyDescriptor pd = null;
    try {
        try {
            Method getMethod = null;
            // Only setSessionID is searched and the read method stays null, so the property is
            // write-only.
            Method setMethod = null;
            try {
                Class[] argClasses = new Class[] { String.class };
                setMethod = getBeanClass().getMethod("setSessionID", argClasses);
            } catch (Throwable t) {
                handleException(t);
                // Falls back to any public one-argument setSessionID.
                setMethod = findMethod(getBeanClass(), "setSessionID", 1);
            }
            pd = new PropertyDescriptor("sessionID", getMethod, setMethod);
        } catch (Throwable t) {
            handleException(t);
            // Capitalising "sessionID" gives lookups for isSessionID or getSessionID and
            // setSessionID; a missing getter makes this throw, and pd stays null.
            pd = new PropertyDescriptor("sessionID", getBeanClass());
        }
    } catch (Throwable t) {
        handleException(t);
    }
    return pd;
}
//-------------------------------------------------------------------------------------------------
/**
 * Method to get the method descriptor
 *
 * @see MethodDescriptor
 *
 * @return The class's method descriptor
 */

public MethodDescriptor setConnection_comibmmmbeansCMBConnectionMethodDescriptor() {
    MethodDescriptor md = null;
    try {
        Method method = null;
        try {
            Class[] argClasses = new Class[] { CMBConnection.class };
            method = getBeanClass().getMethod("setConnection", argClasses);
        } catch (Throwable t) {
            handleException(t);
            method = findMethod(getBeanClass(), "setConnection", 1);
        }
        try {
            // One ParameterDescriptor for the single argument, named "arg1" with display name
            // "connection"; the other setter and callback builders follow the same pattern.
            ParameterDescriptor[] argDescriptor = new ParameterDescriptor[] { new ParameterDescriptor()};
            argDescriptor[0].setName("arg1");
            argDescriptor[0].setDisplayName("connection");
            md = new MethodDescriptor(method, argDescriptor);
        } catch (Throwable t) {
            handleException(t);
            md = new MethodDescriptor(method);
        }
    } catch (Throwable t) {
        handleException(t);
    }
    return md;
}
//-------------------------------------------------------------------------------------------------
/**
 * Method to get the method descriptor
 *
 * @see MethodDescriptor
 *
 * @return The class's method descriptor
 */

public MethodDescriptor setConnectionPool_comibmmmbeansCMBConnectionPoolMethodDescriptor() {
    MethodDescriptor md = null;
    try {
        Method method = null;
        try {
            Class[] argClasses = new Class[] { CMBConnectionPool.class };
            method = getBeanClass().getMethod("setConnectionPool", argClasses);
        } catch (Throwable t) {
            handleException(t);
            method = findMethod(getBeanClass(), "setConnectionPool", 1);
        }
        try {
            ParameterDescriptor[] argDescriptor = new ParameterDescriptor[] { new ParameterDescriptor()};
            argDescriptor[0].setName("arg1");
            argDescriptor[0].setDisplayName("connectionPool");
            md = new MethodDescriptor(method, argDescriptor);
        } catch (Throwable t) {
            handleException(t);
            md = new MethodDescriptor(method);
        }
    } catch (Throwable t) {
        handleException(t);
    }
    return md;
}
//-------------------------------------------------------------------------------------------------
/**
 * Method to get the method descriptor
 *
 * @see MethodDescriptor
 *
 * @return The class's method descriptor
 */

public MethodDescriptor setSessionID_javalangStringMethodDescriptor() {
    MethodDescriptor md = null;
    try {
        Method method = null;
        try {
            Class[] argClasses = new Class[] { String.class };
            method = getBeanClass().getMethod("setSessionID", argClasses);
        } catch (Throwable t) {
            handleException(t);
            method = findMethod(getBeanClass(), "setSessionID", 1);
        }
        try {
            ParameterDescriptor[] argDescriptor = new ParameterDescriptor[] { new ParameterDescriptor()};
            argDescriptor[0].setName("arg1");
            // The parameter's display name is "sessionId", while the property built by
            // sessionIDPropertyDescriptor is named "sessionID".
            argDescriptor[0].setDisplayName("sessionId");
            md = new MethodDescriptor(method, argDescriptor);
        } catch (Throwable t) {
            handleException(t);
            md = new MethodDescriptor(method);
        }
    } catch (Throwable t) {
        handleException(t);
    }
    return md;
}
//-------------------------------------------------------------------------------------------------
/**
 * Method to get the method descriptor
 *
 * @see MethodDescriptor
 *
 * @return The class's method descriptor
 */

public MethodDescriptor setTrace_intMethodDescriptor() {
    MethodDescriptor md = null;
    try {
        Method method = null;
        try {
            // int.class is the primitive type, so a setTrace(Integer) would not match here but
            // would still match the count-based search.
            Class[] argClasses = new Class[] { int.class };
            method = getBeanClass().getMethod("setTrace", argClasses);
        } catch (Throwable t) {
            handleException(t);
            method = findMethod(getBeanClass(), "setTrace", 1);
        }
        try {
            ParameterDescriptor[] argDescriptor = new ParameterDescriptor[] { new ParameterDescriptor()};
            argDescriptor[0].setName("arg1");
            // Tools show the argument as "traceLevel".
            argDescriptor[0].setDisplayName("traceLevel");
            md = new MethodDescriptor(method, argDescriptor);
        } catch (Throwable t) {
            handleException(t);
            md = new MethodDescriptor(method);
        }
    } catch (Throwable t) {
        handleException(t);
    }
    return md;
}
//-------------------------------------------------------------------------------------------------
/**
 * Method to get the property descriptor for the property named <code>trace</code>
 *
 * @see PropertyDescriptor
 *
 * @return The property descriptor for <code>trace</code>
 */

public PropertyDescriptor tracePropertyDescriptor() {
    PropertyDescriptor pd = null;
    try {
        try {
            Method getMethod = null;
            try {
                Class[] noClasses = new Class[] { };
                getMethod = getBeanClass().getMethod("getTrace", noClasses);
            } catch (Throwable t) {
                handleException(t);
                getMethod = findMethod(getBeanClass(), "getTrace", 0);
            }
            Method setMethod = null;
            try {
                Class[] argClasses = new Class[] { int.class };
                setMethod = getBeanClass().getMethod("setTrace", argClasses);
            } catch (Throwable t) {
                handleException(t);
                setMethod = findMethod(getBeanClass(), "setTrace", 1);
            }
            // getTrace must return int to agree with the int parameter of setTrace, or the
            // constructor throws and the fallback runs.
            pd = new PropertyDescriptor("trace", getMethod, setMethod);
        } catch (Throwable t) {
            handleException(t);
            // The fallback looks up isTrace or getTrace plus setTrace by name and throws if either
            // is missing.
            pd = new PropertyDescriptor("trace", getBeanClass());
        }
    } catch (Throwable t) {
        handleException(t);
    }
    return pd;
}
//-------------------------------------------------------------------------------------------------
/**
 * Method to get the method descriptor
 *
 * @see MethodDescriptor
 *
 * @return The class's method descriptor
 */

public MethodDescriptor valueBound_javaxservlethttpHttpSessionBindingEventMethodDescriptor() {
    MethodDescriptor md = null;
    try {
        Method method = null;
        try {
            Class[] argClasses = new Class[] { HttpSessionBindingEvent.class };
            // Exact lookup of valueBound taking a servlet HttpSessionBindingEvent; an overload
            // with another single parameter is reachable only through findMethod.
            method = getBeanClass().getMethod("valueBound", argClasses);
        } catch (Throwable t) {
            handleException(t);
            method = findMethod(getBeanClass(), "valueBound", 1);
        }
        try {
            ParameterDescriptor[] argDescriptor = new ParameterDescriptor[] { new ParameterDescriptor()};
            argDescriptor[0].setName("arg1");
            // Tools show the event argument as "ev"; valueUnbound's descriptor uses the same
            // label.
            argDescriptor[0].setDisplayName("ev");
            md = new MethodDescriptor(method, argDescriptor);
        } catch (Throwable t) {
            handleException(t);
            md = new MethodDescriptor(method);
        }
    } catch (Throwable t) {
        handleException(t);
    }
    return md;
}
//-------------------------------------------------------------------------------------------------
/**
 * Method to get the method descriptor
 *
 * @see MethodDescriptor
 *
 * @return The class's method descriptor
 */

public MethodDescriptor valueUnbound_javaxservlethttpHttpSessionBindingEventMethodDescriptor() {
    MethodDescriptor md = null;
    try {
        Method method = null;
        try {
            Class[] argClasses = new Class[] { HttpSessionBindingEvent.class };
            // Same lookup and fallback as valueBound, for valueUnbound.
            method = getBeanClass().getMethod("valueUnbound", argClasses);
        } catch (Throwable t) {
            handleException(t);
            method = findMethod(getBeanClass(), "valueUnbound", 1);
        }
        try {
            ParameterDescriptor[] argDescriptor = new ParameterDescriptor[] { new ParameterDescriptor()};
            argDescriptor[0].setName("arg1");
            argDescriptor[0].setDisplayName("ev");
            md = new MethodDescriptor(method, argDescriptor);
        } catch (Throwable t) {
            handleException(t);
            md = new MethodDescriptor(method);
        }
    } catch (Throwable t) {
        handleException(t);
    }
    // Null only if both constructors failed, or if the method lookup itself threw outside its own
    // catch.
    return md;
}
//-------------------------------------------------------------------------------------------------
}
