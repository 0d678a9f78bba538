/*
 * Describes the workflow bean CMBDocRoutingDataManagementICM to JavaBeans introspection: its
 * exposed methods with readable parameter names, two listener event sets, two properties, icons
 * and its superclass's BeanInfo. The array-returning getters call one builder per feature. Each
 * builder resolves a java.lang.reflect.Method by exact parameter types first, and falls back to
 * findMethod, which matches only by name and argument count. When a builder can't attach parameter
 * or listener detail it uses a plainer descriptor, and any remaining failure leaves null. Every
 * caught throwable goes to handleException, which discards it, so a broken lookup shows up only as
 * lost detail or a null entry.
 */
package com.ibm.mm.beans.workflow;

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

/**
 * Holds no fields. Each call rebuilds its descriptors from reflection, so repeated calls return
 * new descriptor objects.
 */
public class CMBDocRoutingDataManagementICMBeanInfo extends SimpleBeanInfo
{
/**
 * The Introspector finds this class by appending BeanInfo to the bean class name and instantiates
 * it reflectively, so this public no-argument constructor has to stay.
 */
public CMBDocRoutingDataManagementICMBeanInfo()
{
}

	/**
	 * Describes addCMBExceptionListener(CMBExceptionListener), with its one parameter shown as
	 * alistener. The three stages are exact lookup, name-and-arity fallback and plain descriptor,
	 * and the other method builders repeat them.
	 */
	public MethodDescriptor addCMBExceptionListener_comibmmmbeansCMBExceptionListenerMethodDescriptor()
	{
		MethodDescriptor methodDescriptor = null;
		try {
			Method meth = null;		
			try {
				// getMethod searches public methods, inherited ones included, and throws
				// NoSuchMethodException when the declared types differ, which sends control to the
				// catch below.
				Class[] param = { com.ibm.mm.beans.CMBExceptionListener.class };
				meth = getBeanClass().getMethod("addCMBExceptionListener", param);
			}
			catch (Throwable exc) { 
				handleException( exc );
				// The fallback takes the first public one-argument method with this name. An
				// overload taking another listener type could therefore be described instead.
				meth = findMethod(getBeanClass(), "addCMBExceptionListener", 1);
			}
					
			try {
				ParameterDescriptor   arg1;
				arg1 = new ParameterDescriptor();
				// The programmatic name stays generic, argN. The display name is the label builder
				// tools show for the parameter.
				arg1.setName("arg1");
				arg1.setDisplayName("alistener");
				ParameterDescriptor   pd[] = { arg1 };
				methodDescriptor = new MethodDescriptor(meth, pd);
			}
			catch (Throwable exc) { 
				handleException( exc );
				// Reached when building with parameter detail throws. The method is still exposed,
				// but without parameter names.
				methodDescriptor = new MethodDescriptor(meth);
			}
		}
		catch (Throwable exc) { 
			// This also catches a failure of the plain fallback and leaves methodDescriptor null,
			// which becomes a null entry in getMethodDescriptors.
			handleException( exc );
		}
		
		return methodDescriptor;
	}

	/**
	 * Mirrors the exception-listener builder for addCMBTraceListener(CMBTraceListener). Keep the
	 * two in step when the listener API changes.
	 */
	public MethodDescriptor addCMBTraceListener_comibmmmbeansCMBTraceListenerMethodDescriptor()
	{
		MethodDescriptor methodDescriptor = null;
		try {
			Method meth = null;		
			try {
				Class[] param = { com.ibm.mm.beans.CMBTraceListener.class };
				meth = getBeanClass().getMethod("addCMBTraceListener", param);
			}
			catch (Throwable exc) { 
				handleException( exc );
				meth = findMethod(getBeanClass(), "addCMBTraceListener", 1);
			}
					
			try {
				ParameterDescriptor   arg1;
				arg1 = new ParameterDescriptor();
				arg1.setName("arg1");
				arg1.setDisplayName("alistener");
				ParameterDescriptor   pd[] = { arg1 };
				methodDescriptor = new MethodDescriptor(meth, pd);
			}
			catch (Throwable exc) { 
				handleException( exc );
				methodDescriptor = new MethodDescriptor(meth);
			}
		}
		catch (Throwable exc) { 
			handleException( exc );
		}
		
		return methodDescriptor;
	}

	/**
	 * Describes checkOutItemInWorkPackage(String), labelling its single argument workpackagePID,
	 * as the resume and terminate builders do.
	 */
	public MethodDescriptor checkOutItemInWorkPackage_javalangStringMethodDescriptor()
	{
		MethodDescriptor methodDescriptor = null;
		try {
			Method meth = null;		
			try {
				Class[] param = { java.lang.String.class };
				meth = getBeanClass().getMethod("checkOutItemInWorkPackage", param);
			}
			catch (Throwable exc) { 
				handleException( exc );
				meth = findMethod(getBeanClass(), "checkOutItemInWorkPackage", 1);
			}
					
			try {
				ParameterDescriptor   arg1;
				arg1 = new ParameterDescriptor();
				arg1.setName("arg1");
				arg1.setDisplayName("workpackagePID");
				ParameterDescriptor   pd[] = { arg1 };
				methodDescriptor = new MethodDescriptor(meth, pd);
			}
			catch (Throwable exc) { 
				handleException( exc );
				methodDescriptor = new MethodDescriptor(meth);
			}
		}
		catch (Throwable exc) { 
			handleException( exc );
		}
		
		return methodDescriptor;
	}

	/**
	 * Builds the CMBException event set from the onCMBException listener method and the bean's add
	 * and remove listener methods. The first path hands over resolved Method objects. If anything
	 * in it throws, the name-based constructor looks the methods up again by their names.
	 */
	public EventSetDescriptor CMBExceptionEventSetDescriptor()
	{
		EventSetDescriptor eventSetDescriptor = null;
		try {
			try {
				// This array lists only onCMBException, so any other method on the listener
				// interface isn't described in this event set.
				MethodDescriptor[] methodDescriptors = new MethodDescriptor[] {
						CMBExceptiononCMBException_comibmmmbeansCMBExceptionEventMethodEventDescriptor()
				};
				Method addListenerMethod = null;
				Method removeListenerMethod = null;
					
				try {
					Class[] param = { com.ibm.mm.beans.CMBExceptionListener.class };
					addListenerMethod = getBeanClass().getMethod("addCMBExceptionListener", param);
				}
				catch (Throwable exc) { 
					handleException( exc );
					// As with the method builders, a same-named one-argument method is accepted
					// here regardless of its parameter type.
					addListenerMethod = findMethod(getBeanClass(), "addCMBExceptionListener", 1);
				}
					
				try {
					Class[] param = { com.ibm.mm.beans.CMBExceptionListener.class };
					removeListenerMethod = getBeanClass().getMethod("removeCMBExceptionListener", param);
				}
				catch (Throwable exc) { 
					handleException( exc );
					removeListenerMethod = findMethod(getBeanClass(), "removeCMBExceptionListener", 1);
				}
					
				// CMBException is the event set name that tools use to group the listener's
				// methods with the add and remove pair.
				eventSetDescriptor = new EventSetDescriptor("CMBException", com.ibm.mm.beans.CMBExceptionListener.class, methodDescriptors, addListenerMethod, removeListenerMethod);
			}
			catch (Throwable exc) { 
				handleException( exc );
				String[] listenerMethodNames = new String[] {
					"onCMBException"
				};
				// Name-based fallback. The strings must match the listener interface's method name
				// and the bean's add and remove method names exactly, or this constructor throws
				// too.
				eventSetDescriptor = new EventSetDescriptor(getBeanClass(), "CMBException", com.ibm.mm.beans.CMBExceptionListener.class, listenerMethodNames, "addCMBExceptionListener", "removeCMBExceptionListener");
			}
		}
		catch (Throwable exc) { 
			// When even the fallback fails, null is returned and getEventSetDescriptors carries a
			// null entry for this set.
			handleException( exc );
		}
		return eventSetDescriptor;
	}

	/**
	 * Resolves onCMBException on the listener interface rather than on the bean class, because
	 * event methods are declared by the listener. Its parameter keeps the generic display name
	 * arg1.
	 */
	public MethodDescriptor CMBExceptiononCMBException_comibmmmbeansCMBExceptionEventMethodEventDescriptor()
	{
		MethodDescriptor eventMethodDescriptor = null;
		try {
			Method meth = null;
		
			try {
				Class[] param = { com.ibm.mm.beans.CMBExceptionEvent.class };
				meth = com.ibm.mm.beans.CMBExceptionListener.class.getMethod("onCMBException", param);
			}
			catch (Throwable exc) { 
				handleException( exc );
				meth = findMethod(com.ibm.mm.beans.CMBExceptionListener.class, "onCMBException", 1);
			}

			try {
				ParameterDescriptor   arg1;
				arg1 = new ParameterDescriptor();
				arg1.setName("arg1");
				arg1.setDisplayName("arg1");
				ParameterDescriptor   pd[] = { arg1 };
				eventMethodDescriptor = new MethodDescriptor(meth, pd);
			}
			catch (Throwable exc) {
				handleException( exc );
				eventMethodDescriptor = new MethodDescriptor(meth);
			}
		}
		catch (Throwable exc) {
			handleException( exc );
		}
		return eventMethodDescriptor;
	}

	/**
	 * Same construction as the CMBException set, for the CMBTrace event set with onCMBTrace and
	 * the add and remove trace-listener methods.
	 */
	public EventSetDescriptor CMBTraceEventSetDescriptor()
	{
		EventSetDescriptor eventSetDescriptor = null;
		try {
			try {
				MethodDescriptor[] methodDescriptors = new MethodDescriptor[] {
						CMBTraceonCMBTrace_comibmmmbeansCMBTraceEventMethodEventDescriptor()
				};
				Method addListenerMethod = null;
				Method removeListenerMethod = null;
					
				try {
					Class[] param = { com.ibm.mm.beans.CMBTraceListener.class };
					addListenerMethod = getBeanClass().getMethod("addCMBTraceListener", param);
				}
				catch (Throwable exc) { 
					handleException( exc );
					addListenerMethod = findMethod(getBeanClass(), "addCMBTraceListener", 1);
				}
					
				try {
					Class[] param = { com.ibm.mm.beans.CMBTraceListener.class };
					removeListenerMethod = getBeanClass().getMethod("removeCMBTraceListener", param);
				}
				catch (Throwable exc) { 
					handleException( exc );
					removeListenerMethod = findMethod(getBeanClass(), "removeCMBTraceListener", 1);
				}
					
				eventSetDescriptor = new EventSetDescriptor("CMBTrace", com.ibm.mm.beans.CMBTraceListener.class, methodDescriptors, addListenerMethod, removeListenerMethod);
			}
			catch (Throwable exc) { 
				handleException( exc );
				String[] listenerMethodNames = new String[] {
					"onCMBTrace"
				};
				// The trace fallback relies on the same exact spelling of onCMBTrace,
				// addCMBTraceListener and removeCMBTraceListener.
				eventSetDescriptor = new EventSetDescriptor(getBeanClass(), "CMBTrace", com.ibm.mm.beans.CMBTraceListener.class, listenerMethodNames, "addCMBTraceListener", "removeCMBTraceListener");
			}
		}
		catch (Throwable exc) { 
			handleException( exc );
		}
		return eventSetDescriptor;
	}

	/**
	 * Resolves onCMBTrace(CMBTraceEvent) on CMBTraceListener, with the fallback also searching
	 * that interface rather than the bean.
	 */
	public MethodDescriptor CMBTraceonCMBTrace_comibmmmbeansCMBTraceEventMethodEventDescriptor()
	{
		MethodDescriptor eventMethodDescriptor = null;
		try {
			Method meth = null;
		
			try {
				Class[] param = { com.ibm.mm.beans.CMBTraceEvent.class };
				meth = com.ibm.mm.beans.CMBTraceListener.class.getMethod("onCMBTrace", param);
			}
			catch (Throwable exc) { 
				handleException( exc );
				meth = findMethod(com.ibm.mm.beans.CMBTraceListener.class, "onCMBTrace", 1);
			}

			try {
				ParameterDescriptor   arg1;
				arg1 = new ParameterDescriptor();
				arg1.setName("arg1");
				arg1.setDisplayName("arg1");
				ParameterDescriptor   pd[] = { arg1 };
				eventMethodDescriptor = new MethodDescriptor(meth, pd);
			}
			catch (Throwable exc) {
				handleException( exc );
				eventMethodDescriptor = new MethodDescriptor(meth);
			}
		}
		catch (Throwable exc) {
			handleException( exc );
		}
		return eventMethodDescriptor;
	}

	/**
	 * Describes the connection property by pairing getConnection() with
	 * setConnection(CMBConnection). The setter found here is the same one setConnection's method
	 * builder exposes.
	 */
	public PropertyDescriptor connectionPropertyDescriptor()
	{
		PropertyDescriptor propertyDescriptor = null;
		try {
			try {
				Method getReadMethod = null;
				Method getWriteMethod = null;
				try {
					// The empty type array selects the zero-argument getter, and the matching
					// fallback passes arity 0.
					Class[] getParam = { };
					getReadMethod = getBeanClass().getMethod("getConnection", getParam);
				}
				catch (Throwable exc) { 
					handleException( exc );
					getReadMethod = findMethod(getBeanClass(), "getConnection", 0);
				}
					
				try {
					Class[] setParam = { com.ibm.mm.beans.CMBConnection.class };
					getWriteMethod = getBeanClass().getMethod("setConnection", setParam);
				}
				catch (Throwable exc) { 
					handleException( exc );
					getWriteMethod = findMethod(getBeanClass(), "setConnection", 1);
				}
				// The lookups' results are passed through as they are. If this constructor rejects
				// them, control goes to the convention-based fallback below.
				propertyDescriptor = new PropertyDescriptor("connection", getReadMethod, getWriteMethod);
			}
			catch (Throwable exc) { 
				handleException( exc );
				// PropertyDescriptor(String, Class) derives the accessors from the property name,
				// here getConnection or isConnection and setConnection, and throws
				// IntrospectionException if they are absent.
				propertyDescriptor = new PropertyDescriptor("connection", getBeanClass());
			}
		}
		catch (Throwable exc) {	
			handleException( exc );
		}
		return propertyDescriptor;
	}

	/**
	 * Describes continueProcess(String, String, String). pd[i] labels parameter i, so the order
	 * workpackagePID, routeSelected, owner must follow the declaration.
	 */
	public MethodDescriptor continueProcess_javalangString_javalangString_javalangStringMethodDescriptor()
	{
		MethodDescriptor methodDescriptor = null;
		try {
			Method meth = null;		
			try {
				Class[] param = { java.lang.String.class, java.lang.String.class, java.lang.String.class };
				meth = getBeanClass().getMethod("continueProcess", param);
			}
			catch (Throwable exc) { 
				handleException( exc );
				// With arity 3, findMethod skips every public method whose parameter count isn't
				// 3, for instance a two-argument continueProcess, and returns the first remaining
				// method named continueProcess.
				meth = findMethod(getBeanClass(), "continueProcess", 3);
			}
					
			try {
				ParameterDescriptor   arg1;
				arg1 = new ParameterDescriptor();
				arg1.setName("arg1");
				arg1.setDisplayName("workpackagePID");
				ParameterDescriptor   arg2;
				arg2 = new ParameterDescriptor();
				arg2.setName("arg2");
				arg2.setDisplayName("routeSelected");
				ParameterDescriptor   arg3;
				arg3 = new ParameterDescriptor();
				arg3.setName("arg3");
				arg3.setDisplayName("owner");
				ParameterDescriptor   pd[] = { arg1, arg2, arg3 };
				methodDescriptor = new MethodDescriptor(meth, pd);
			}
			catch (Throwable exc) { 
				handleException( exc );
				methodDescriptor = new MethodDescriptor(meth);
			}
		}
		catch (Throwable exc) { 
			handleException( exc );
		}
		
		return methodDescriptor;
	}

	/**
	 * Scans beanClass.getMethods(), which covers public methods including inherited ones, and
	 * returns the first with the requested name and parameter count, or null if none matches.
	 * Parameter types are ignored, so among same-arity overloads the result depends on the array
	 * order, which getMethods leaves unspecified. A null beanClass throws NullPointerException
	 * inside the try and also yields null.
	 */
	public static Method findMethod(Class beanClass, String methodName, int args) {
		try {
			Method methods[] = beanClass.getMethods();
			for (int i = 0; i < methods.length; i++) {
				Method method = methods[i];
				Class paramTypes[] = method.getParameterTypes();
				// Both the count and the name must match. Testing the count first only changes how
				// much work is done, not the result.
				if (paramTypes.length == args) {
					if (method.getName().equals(methodName)) {
						return method;
					}
				}
			}
			return null;
		}
		catch (Throwable exc) {
			return null;
		}
	}

/**
 * Returns the superclass's BeanInfo as the single additional BeanInfo, so features the bean
 * inherits are merged in, or null when it can't be obtained.
 */
public BeanInfo[] getAdditionalBeanInfo() {
	BeanInfo superBeanInfo = null;
	Class  superClass = null;
	try {
		// Reaches the bean class through getBeanDescriptor. If that descriptor is null, the
		// NullPointerException is caught and null is returned.
		superClass = getBeanDescriptor().getBeanClass().getSuperclass();
	}
	catch (Throwable exc) {
		return null;
	}
	try {
		// An IntrospectionException is ignored, which leaves superBeanInfo null so the method
		// returns null.
		superBeanInfo = Introspector.getBeanInfo(superClass);
	}
	catch (IntrospectionException exc) { 
	}
	if (superBeanInfo != null) {
		BeanInfo[] retBeanInfo = new BeanInfo[1];
		retBeanInfo[0] = superBeanInfo;
		return retBeanInfo;
	}
	return null;
}
/**
 * Static, so that the static findMethod callers and every builder share one definition of the
 * described class.
 */
public static Class getBeanClass() {
	return com.ibm.mm.beans.workflow.CMBDocRoutingDataManagementICM.class;
}
/**
 * Returns the same class as a string literal, so it must be changed together with getBeanClass.
 */
public static String getBeanClassName() {
	return "com.ibm.mm.beans.workflow.CMBDocRoutingDataManagementICM";
}

	/**
	 * Sets both the display name and the short description to the fully qualified class name. A
	 * failure here is swallowed without reaching handleException and returns null, which in turn
	 * makes getAdditionalBeanInfo return null.
	 */
	public BeanDescriptor getBeanDescriptor()
	{
		BeanDescriptor beanDescriptor = null;
		try {
			beanDescriptor = new BeanDescriptor( com.ibm.mm.beans.workflow.CMBDocRoutingDataManagementICM.class );
			beanDescriptor.setDisplayName("com.ibm.mm.beans.workflow.CMBDocRoutingDataManagementICM");
			beanDescriptor.setShortDescription("com.ibm.mm.beans.workflow.CMBDocRoutingDataManagementICM");
		}
		catch (Throwable exc) { }
		return beanDescriptor;
	}

	/**
	 * Describes the zero-argument getConnection() as an ordinary method, separately from its role
	 * as the connection property's reader.
	 */
	public MethodDescriptor getConnectionMethodDescriptor()
	{
		MethodDescriptor methodDescriptor = null;
		try {
			Method meth = null;		
			try {
				Class[] param = {  };
				meth = getBeanClass().getMethod("getConnection", param);
			}
			catch (Throwable exc) { 
				handleException( exc );
				meth = findMethod(getBeanClass(), "getConnection", 0);
			}
					
			try {
				// An empty ParameterDescriptor array fits a method with no parameters.
				ParameterDescriptor   pd[] = {  };
				methodDescriptor = new MethodDescriptor(meth, pd);
			}
			catch (Throwable exc) { 
				handleException( exc );
				methodDescriptor = new MethodDescriptor(meth);
			}
		}
		catch (Throwable exc) { 
			handleException( exc );
		}
		
		return methodDescriptor;
	}

/**
 * Returns the exception and trace event sets. An entry is null when its builder failed, and the
 * array is returned anyway.
 */
public EventSetDescriptor[] getEventSetDescriptors() {
	try {
		EventSetDescriptor retEvents[] = new EventSetDescriptor[]{
			CMBExceptionEventSetDescriptor(),
			CMBTraceEventSetDescriptor(),
			};
		return retEvents;
	}
	catch (Throwable exc) {
		// Reached only if building the array throws. Both event builders catch their own
		// throwables, so a failure normally shows up as a null entry instead.
		handleException( exc );
		return null;
	}
}
/**
 * Maps each of the four standard icon kinds to a GIF resource. The leading slash makes loadImage
 * resolve the name from the classpath root rather than from this class's package. Any other kind,
 * or a resource that can't be loaded, gives null.
 */
public Image getIcon(int iconKind) {
	Image img = null;
	// The checks are separate ifs, but the four icon constants differ, so at most one assignment
	// happens.
	if (iconKind == BeanInfo.ICON_COLOR_16x16) {
		img = loadImage("/CMBDocRoutingDataManagementColor16.gif");
	}
	if (iconKind == BeanInfo.ICON_MONO_16x16) {
		img = loadImage("/CMBDocRoutingDataManagementMono16.gif");
	}
	if (iconKind == BeanInfo.ICON_COLOR_32x32) {
		img = loadImage("/CMBDocRoutingDataManagementColor32.gif");
	}
	if (iconKind == BeanInfo.ICON_MONO_32x32) {
		img = loadImage("/CMBDocRoutingDataManagementMono32.gif");
	}
	return img;
}
/**
 * Collects eighteen method builders in alphabetical order of method name. To expose another bean
 * method, write a builder in the same pattern and list it here. A failed builder contributes a
 * null entry rather than being left out.
 */
public MethodDescriptor[] getMethodDescriptors() {
	try {
		MethodDescriptor retMethods[] = new MethodDescriptor []{
				addCMBExceptionListener_comibmmmbeansCMBExceptionListenerMethodDescriptor(),
				addCMBTraceListener_comibmmmbeansCMBTraceListenerMethodDescriptor(),
				checkOutItemInWorkPackage_javalangStringMethodDescriptor(),
				continueProcess_javalangString_javalangString_javalangStringMethodDescriptor(),
				getConnectionMethodDescriptor(),
				isTraceEnabledMethodDescriptor(),
				onCMBConnectionReply_comibmmmbeansCMBConnectionReplyEventMethodDescriptor(),
				propertyChange_javabeansPropertyChangeEventMethodDescriptor(),
				removeCMBExceptionListener_comibmmmbeansCMBExceptionListenerMethodDescriptor(),
				removeCMBTraceListener_comibmmmbeansCMBTraceListenerMethodDescriptor(),
				resumeProcess_javalangStringMethodDescriptor(),
				setConnection_comibmmmbeansCMBConnectionMethodDescriptor(),
				setTraceEnabled_booleanMethodDescriptor(),
				setWorkPackageOwner_javalangString_javalangStringMethodDescriptor(),
				setWorkPackagePriority_javalangString_intMethodDescriptor(),
				startProcess_javalangString_javalangString_int_javalangStringMethodDescriptor(),
				suspendProcess_javalangString_int_javautilCollectionMethodDescriptor(),
				terminateProcess_javalangStringMethodDescriptor(),
				};
		return retMethods;
	}
	catch (Throwable exc) {
		handleException( exc );
		return null;	
	}
}
/**
 * Returns the connection and traceEnabled properties. As with the other getters, a failed builder
 * shows up as a null element.
 */
public PropertyDescriptor[] getPropertyDescriptors() {

	try {
		PropertyDescriptor properties[] = new PropertyDescriptor[] {
			connectionPropertyDescriptor(),
			traceEnabledPropertyDescriptor(),
			};
		return properties;
	}
	catch (Throwable exc) {
		handleException( exc );
		return null;
	}

}

/**
 * Discards the throwable. Every builder routes its caught failures here, so logging added here
 * would reveal which lookups fell back.
 */
private void handleException(Throwable exc) {
	return;
}

	/**
	 * Describes isTraceEnabled(), the zero-argument reader also used by
	 * traceEnabledPropertyDescriptor.
	 */
	public MethodDescriptor isTraceEnabledMethodDescriptor()
	{
		MethodDescriptor methodDescriptor = null;
		try {
			Method meth = null;		
			try {
				Class[] param = {  };
				meth = getBeanClass().getMethod("isTraceEnabled", param);
			}
			catch (Throwable exc) { 
				handleException( exc );
				meth = findMethod(getBeanClass(), "isTraceEnabled", 0);
			}
					
			try {
				ParameterDescriptor   pd[] = {  };
				methodDescriptor = new MethodDescriptor(meth, pd);
			}
			catch (Throwable exc) { 
				handleException( exc );
				methodDescriptor = new MethodDescriptor(meth);
			}
		}
		catch (Throwable exc) { 
			handleException( exc );
		}
		
		return methodDescriptor;
	}

	/**
	 * Describes onCMBConnectionReply(CMBConnectionReplyEvent) on the bean class itself, with its
	 * event parameter labelled evt.
	 */
	public MethodDescriptor onCMBConnectionReply_comibmmmbeansCMBConnectionReplyEventMethodDescriptor()
	{
		MethodDescriptor methodDescriptor = null;
		try {
			Method meth = null;		
			try {
				Class[] param = { com.ibm.mm.beans.CMBConnectionReplyEvent.class };
				meth = getBeanClass().getMethod("onCMBConnectionReply", param);
			}
			catch (Throwable exc) { 
				handleException( exc );
				meth = findMethod(getBeanClass(), "onCMBConnectionReply", 1);
			}
					
			try {
				ParameterDescriptor   arg1;
				arg1 = new ParameterDescriptor();
				arg1.setName("arg1");
				arg1.setDisplayName("evt");
				ParameterDescriptor   pd[] = { arg1 };
				methodDescriptor = new MethodDescriptor(meth, pd);
			}
			catch (Throwable exc) { 
				handleException( exc );
				methodDescriptor = new MethodDescriptor(meth);
			}
		}
		catch (Throwable exc) { 
			handleException( exc );
		}
		
		return methodDescriptor;
	}

	/**
	 * Describes propertyChange(PropertyChangeEvent), resolved on the bean class, with its argument
	 * labelled evt.
	 */
	public MethodDescriptor propertyChange_javabeansPropertyChangeEventMethodDescriptor()
	{
		MethodDescriptor methodDescriptor = null;
		try {
			Method meth = null;		
			try {
				Class[] param = { java.beans.PropertyChangeEvent.class };
				meth = getBeanClass().getMethod("propertyChange", param);
			}
			catch (Throwable exc) { 
				handleException( exc );
				meth = findMethod(getBeanClass(), "propertyChange", 1);
			}
					
			try {
				ParameterDescriptor   arg1;
				arg1 = new ParameterDescriptor();
				arg1.setName("arg1");
				arg1.setDisplayName("evt");
				ParameterDescriptor   pd[] = { arg1 };
				methodDescriptor = new MethodDescriptor(meth, pd);
			}
			catch (Throwable exc) { 
				handleException( exc );
				methodDescriptor = new MethodDescriptor(meth);
			}
		}
		catch (Throwable exc) { 
			handleException( exc );
		}
		
		return methodDescriptor;
	}

	/**
	 * Counterpart of the add builder, describing removeCMBExceptionListener(CMBExceptionListener)
	 * with the parameter label alistener.
	 */
	public MethodDescriptor removeCMBExceptionListener_comibmmmbeansCMBExceptionListenerMethodDescriptor()
	{
		MethodDescriptor methodDescriptor = null;
		try {
			Method meth = null;		
			try {
				Class[] param = { com.ibm.mm.beans.CMBExceptionListener.class };
				meth = getBeanClass().getMethod("removeCMBExceptionListener", param);
			}
			catch (Throwable exc) { 
				handleException( exc );
				meth = findMethod(getBeanClass(), "removeCMBExceptionListener", 1);
			}
					
			try {
				ParameterDescriptor   arg1;
				arg1 = new ParameterDescriptor();
				arg1.setName("arg1");
				arg1.setDisplayName("alistener");
				ParameterDescriptor   pd[] = { arg1 };
				methodDescriptor = new MethodDescriptor(meth, pd);
			}
			catch (Throwable exc) { 
				handleException( exc );
				methodDescriptor = new MethodDescriptor(meth);
			}
		}
		catch (Throwable exc) { 
			handleException( exc );
		}
		
		return methodDescriptor;
	}

	/**
	 * Describes removeCMBTraceListener(CMBTraceListener), the same method the CMBTrace event set
	 * uses as its remove method.
	 */
	public MethodDescriptor removeCMBTraceListener_comibmmmbeansCMBTraceListenerMethodDescriptor()
	{
		MethodDescriptor methodDescriptor = null;
		try {
			Method meth = null;		
			try {
				Class[] param = { com.ibm.mm.beans.CMBTraceListener.class };
				meth = getBeanClass().getMethod("removeCMBTraceListener", param);
			}
			catch (Throwable exc) { 
				handleException( exc );
				meth = findMethod(getBeanClass(), "removeCMBTraceListener", 1);
			}
					
			try {
				ParameterDescriptor   arg1;
				arg1 = new ParameterDescriptor();
				arg1.setName("arg1");
				arg1.setDisplayName("alistener");
				ParameterDescriptor   pd[] = { arg1 };
				methodDescriptor = new MethodDescriptor(meth, pd);
			}
			catch (Throwable exc) { 
				handleException( exc );
				methodDescriptor = new MethodDescriptor(meth);
			}
		}
		catch (Throwable exc) { 
			handleException( exc );
		}
		
		return methodDescriptor;
	}

	/**
	 * Describes resumeProcess(String), whose one argument is labelled workpackagePID.
	 */
	public MethodDescriptor resumeProcess_javalangStringMethodDescriptor()
	{
		MethodDescriptor methodDescriptor = null;
		try {
			Method meth = null;		
			try {
				Class[] param = { java.lang.String.class };
				meth = getBeanClass().getMethod("resumeProcess", param);
			}
			catch (Throwable exc) { 
				handleException( exc );
				meth = findMethod(getBeanClass(), "resumeProcess", 1);
			}
					
			try {
				ParameterDescriptor   arg1;
				arg1 = new ParameterDescriptor();
				arg1.setName("arg1");
				arg1.setDisplayName("workpackagePID");
				ParameterDescriptor   pd[] = { arg1 };
				methodDescriptor = new MethodDescriptor(meth, pd);
			}
			catch (Throwable exc) { 
				handleException( exc );
				methodDescriptor = new MethodDescriptor(meth);
			}
		}
		catch (Throwable exc) { 
			handleException( exc );
		}
		
		return methodDescriptor;
	}

	/**
	 * Describes setConnection(CMBConnection) with the parameter label conn. The connection
	 * property resolves the same method as its writer.
	 */
	public MethodDescriptor setConnection_comibmmmbeansCMBConnectionMethodDescriptor()
	{
		MethodDescriptor methodDescriptor = null;
		try {
			Method meth = null;		
			try {
				Class[] param = { com.ibm.mm.beans.CMBConnection.class };
				meth = getBeanClass().getMethod("setConnection", param);
			}
			catch (Throwable exc) { 
				handleException( exc );
				meth = findMethod(getBeanClass(), "setConnection", 1);
			}
					
			try {
				ParameterDescriptor   arg1;
				arg1 = new ParameterDescriptor();
				arg1.setName("arg1");
				arg1.setDisplayName("conn");
				ParameterDescriptor   pd[] = { arg1 };
				methodDescriptor = new MethodDescriptor(meth, pd);
			}
			catch (Throwable exc) { 
				handleException( exc );
				methodDescriptor = new MethodDescriptor(meth);
			}
		}
		catch (Throwable exc) { 
			handleException( exc );
		}
		
		return methodDescriptor;
	}

	public MethodDescriptor setTraceEnabled_booleanMethodDescriptor()
	{
		MethodDescriptor methodDescriptor = null;
		try {
			Method meth = null;		
			try {
				// boolean.class is the primitive type. getMethod matches declared types exactly,
				// so Boolean.class would miss a setTraceEnabled(boolean).
				Class[] param = { boolean.class };
				meth = getBeanClass().getMethod("setTraceEnabled", param);
			}
			catch (Throwable exc) { 
				handleException( exc );
				meth = findMethod(getBeanClass(), "setTraceEnabled", 1);
			}
					
			try {
				ParameterDescriptor   arg1;
				arg1 = new ParameterDescriptor();
				arg1.setName("arg1");
				arg1.setDisplayName("newValue");
				ParameterDescriptor   pd[] = { arg1 };
				methodDescriptor = new MethodDescriptor(meth, pd);
			}
			catch (Throwable exc) { 
				handleException( exc );
				methodDescriptor = new MethodDescriptor(meth);
			}
		}
		catch (Throwable exc) { 
			handleException( exc );
		}
		
		return methodDescriptor;
	}

	/**
	 * Describes setWorkPackageOwner(String, String) with labels workpackagePID and owner, in
	 * declaration order.
	 */
	public MethodDescriptor setWorkPackageOwner_javalangString_javalangStringMethodDescriptor()
	{
		MethodDescriptor methodDescriptor = null;
		try {
			Method meth = null;		
			try {
				Class[] param = { java.lang.String.class, java.lang.String.class };
				meth = getBeanClass().getMethod("setWorkPackageOwner", param);
			}
			catch (Throwable exc) { 
				handleException( exc );
				// The arity-2 fallback would take any two-argument setWorkPackageOwner, even one
				// with other parameter types.
				meth = findMethod(getBeanClass(), "setWorkPackageOwner", 2);
			}
					
			try {
				ParameterDescriptor   arg1;
				arg1 = new ParameterDescriptor();
				arg1.setName("arg1");
				arg1.setDisplayName("workpackagePID");
				ParameterDescriptor   arg2;
				arg2 = new ParameterDescriptor();
				arg2.setName("arg2");
				arg2.setDisplayName("owner");
				ParameterDescriptor   pd[] = { arg1, arg2 };
				methodDescriptor = new MethodDescriptor(meth, pd);
			}
			catch (Throwable exc) { 
				handleException( exc );
				methodDescriptor = new MethodDescriptor(meth);
			}
		}
		catch (Throwable exc) { 
			handleException( exc );
		}
		
		return methodDescriptor;
	}

	/**
	 * Describes setWorkPackagePriority(String, int) with labels workpackagePID and priority.
	 */
	public MethodDescriptor setWorkPackagePriority_javalangString_intMethodDescriptor()
	{
		MethodDescriptor methodDescriptor = null;
		try {
			Method meth = null;		
			try {
				// A signature with Integer instead of int would not match this exact lookup, and
				// resolution would fall back to the first two-argument method of that name.
				Class[] param = { java.lang.String.class, int.class };
				meth = getBeanClass().getMethod("setWorkPackagePriority", param);
			}
			catch (Throwable exc) { 
				handleException( exc );
				meth = findMethod(getBeanClass(), "setWorkPackagePriority", 2);
			}
					
			try {
				ParameterDescriptor   arg1;
				arg1 = new ParameterDescriptor();
				arg1.setName("arg1");
				arg1.setDisplayName("workpackagePID");
				ParameterDescriptor   arg2;
				arg2 = new ParameterDescriptor();
				arg2.setName("arg2");
				arg2.setDisplayName("priority");
				ParameterDescriptor   pd[] = { arg1, arg2 };
				methodDescriptor = new MethodDescriptor(meth, pd);
			}
			catch (Throwable exc) { 
				handleException( exc );
				methodDescriptor = new MethodDescriptor(meth);
			}
		}
		catch (Throwable exc) { 
			handleException( exc );
		}
		
		return methodDescriptor;
	}

	/**
	 * Describes startProcess with four parameters, labelled processName, itemID, priority and
	 * owner in that order.
	 */
	public MethodDescriptor startProcess_javalangString_javalangString_int_javalangStringMethodDescriptor()
	{
		MethodDescriptor methodDescriptor = null;
		try {
			Method meth = null;		
			try {
				// The types must appear in declaration order: String, String, int, String. If the
				// int were in another position, the exact lookup would fail and findMethod would
				// return the first four-argument startProcess.
				Class[] param = { java.lang.String.class, java.lang.String.class, int.class, java.lang.String.class };
				meth = getBeanClass().getMethod("startProcess", param);
			}
			catch (Throwable exc) { 
				handleException( exc );
				meth = findMethod(getBeanClass(), "startProcess", 4);
			}
					
			try {
				ParameterDescriptor   arg1;
				arg1 = new ParameterDescriptor();
				arg1.setName("arg1");
				arg1.setDisplayName("processName");
				ParameterDescriptor   arg2;
				arg2 = new ParameterDescriptor();
				arg2.setName("arg2");
				arg2.setDisplayName("itemID");
				ParameterDescriptor   arg3;
				arg3 = new ParameterDescriptor();
				arg3.setName("arg3");
				arg3.setDisplayName("priority");
				ParameterDescriptor   arg4;
				arg4 = new ParameterDescriptor();
				arg4.setName("arg4");
				arg4.setDisplayName("owner");
				ParameterDescriptor   pd[] = { arg1, arg2, arg3, arg4 };
				methodDescriptor = new MethodDescriptor(meth, pd);
			}
			catch (Throwable exc) { 
				handleException( exc );
				methodDescriptor = new MethodDescriptor(meth);
			}
		}
		catch (Throwable exc) { 
			handleException( exc );
		}
		
		return methodDescriptor;
	}

	/**
	 * Describes suspendProcess(String, int, Collection) with labels workpackagePID, minutes and
	 * resumeList.
	 */
	public MethodDescriptor suspendProcess_javalangString_int_javautilCollectionMethodDescriptor()
	{
		MethodDescriptor methodDescriptor = null;
		try {
			Method meth = null;		
			try {
				// The exact lookup matches the declared parameter type java.util.Collection. A
				// method declared with a subtype such as List would only be found through the
				// arity-3 fallback.
				Class[] param = { java.lang.String.class, int.class, java.util.Collection.class };
				meth = getBeanClass().getMethod("suspendProcess", param);
			}
			catch (Throwable exc) { 
				handleException( exc );
				meth = findMethod(getBeanClass(), "suspendProcess", 3);
			}
					
			try {
				ParameterDescriptor   arg1;
				arg1 = new ParameterDescriptor();
				arg1.setName("arg1");
				arg1.setDisplayName("workpackagePID");
				ParameterDescriptor   arg2;
				arg2 = new ParameterDescriptor();
				arg2.setName("arg2");
				arg2.setDisplayName("minutes");
				ParameterDescriptor   arg3;
				arg3 = new ParameterDescriptor();
				arg3.setName("arg3");
				arg3.setDisplayName("resumeList");
				ParameterDescriptor   pd[] = { arg1, arg2, arg3 };
				methodDescriptor = new MethodDescriptor(meth, pd);
			}
			catch (Throwable exc) { 
				handleException( exc );
				methodDescriptor = new MethodDescriptor(meth);
			}
		}
		catch (Throwable exc) { 
			handleException( exc );
		}
		
		return methodDescriptor;
	}

	/**
	 * Describes terminateProcess(String), whose one argument is labelled workpackagePID.
	 */
	public MethodDescriptor terminateProcess_javalangStringMethodDescriptor()
	{
		MethodDescriptor methodDescriptor = null;
		try {
			Method meth = null;		
			try {
				Class[] param = { java.lang.String.class };
				meth = getBeanClass().getMethod("terminateProcess", param);
			}
			catch (Throwable exc) { 
				handleException( exc );
				meth = findMethod(getBeanClass(), "terminateProcess", 1);
			}
					
			try {
				ParameterDescriptor   arg1;
				arg1 = new ParameterDescriptor();
				arg1.setName("arg1");
				arg1.setDisplayName("workpackagePID");
				ParameterDescriptor   pd[] = { arg1 };
				methodDescriptor = new MethodDescriptor(meth, pd);
			}
			catch (Throwable exc) { 
				handleException( exc );
				methodDescriptor = new MethodDescriptor(meth);
			}
		}
		catch (Throwable exc) { 
			handleException( exc );
		}
		
		return methodDescriptor;
	}

	/**
	 * Describes the boolean traceEnabled property, whose reader uses the is prefix, by pairing
	 * isTraceEnabled() with setTraceEnabled(boolean).
	 */
	public PropertyDescriptor traceEnabledPropertyDescriptor()
	{
		PropertyDescriptor propertyDescriptor = null;
		try {
			try {
				Method getReadMethod = null;
				Method getWriteMethod = null;
				try {
					Class[] getParam = { };
					getReadMethod = getBeanClass().getMethod("isTraceEnabled", getParam);
				}
				catch (Throwable exc) { 
					handleException( exc );
					getReadMethod = findMethod(getBeanClass(), "isTraceEnabled", 0);
				}
					
				try {
					Class[] setParam = { boolean.class };
					getWriteMethod = getBeanClass().getMethod("setTraceEnabled", setParam);
				}
				catch (Throwable exc) { 
					handleException( exc );
					getWriteMethod = findMethod(getBeanClass(), "setTraceEnabled", 1);
				}
				propertyDescriptor = new PropertyDescriptor("traceEnabled", getReadMethod, getWriteMethod);
			}
			catch (Throwable exc) { 
				handleException( exc );
				// The convention-based constructor derives isTraceEnabled (or getTraceEnabled) and
				// setTraceEnabled from the name traceEnabled, and throws if neither reader exists.
				propertyDescriptor = new PropertyDescriptor("traceEnabled", getBeanClass());
			}
		}
		catch (Throwable exc) {	
			handleException( exc );
		}
		return propertyDescriptor;
	}

}
