/*
 * Describes the CMBWorkFlowQueryService bean to java.beans introspection: its bean descriptor,
 * nine properties, thirty-five exposed methods, three listener event sets, four icon sizes and the
 * BeanInfo of its superclass. The three array getters call one builder per descriptor in a fixed
 * order. Each builder finds the reflective Method it needs on the class from getBeanClass, or on a
 * listener interface, first by exact parameter types and then, if that throws, by name and
 * parameter count through findMethod. Builders catch every Throwable and return null or a
 * convention-based descriptor instead of passing the error on. No fields are kept, so each call
 * builds new descriptor objects and callers may use the methods in any order.
 */
package com.ibm.mm.beans.workflow;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

/**
 * Overrides the SimpleBeanInfo hooks that Introspector reads: getBeanDescriptor,
 * getPropertyDescriptors, getMethodDescriptors, getEventSetDescriptors, getAdditionalBeanInfo and
 * getIcon. The many public builder methods below each produce one descriptor for those arrays.
 */
public class CMBWorkFlowQueryServiceBeanInfo extends SimpleBeanInfo
{

/**
 * Returns a MethodDescriptor for the addCMBExceptionListener method.
 */
public MethodDescriptor addCMBExceptionListener_comibmmmbeansCMBExceptionListenerMethodDescriptor() {

	// Stays null unless a descriptor is fully built; a null return marks this entry as unavailable
	// to the caller.
	MethodDescriptor md = null;
	try {
		Method method = null;
		try {
			// Class.getMethod matches only public methods, inherited ones included, whose
			// parameter types equal this array exactly; any difference throws
			// NoSuchMethodException and moves to the fallback.
			Class[] cp = { com.ibm.mm.beans.CMBExceptionListener.class };
			method = getBeanClass().getMethod("addCMBExceptionListener", cp);
		}
		catch (Throwable th) {
			handleException(th);
			// Fallback by name and parameter count only, so a one-argument addCMBExceptionListener
			// is still found even if its parameter type differs from CMBExceptionListener; it
			// yields null when none exists.
			method = findMethod(getBeanClass(),"addCMBExceptionListener",1);
		}
		// One ParameterDescriptor per parameter of the target method; the array length has to
		// match the method's arity.
		ParameterDescriptor[] pds = new ParameterDescriptor[1];
		try {
			pds[0] = new ParameterDescriptor();
			// The name is positional (arg1, arg2, ...) while the display name is the label that
			// builder tools show for this argument.
			pds[0].setName("arg1");
			pds[0].setDisplayName("alistener");
		} catch (Throwable th) {
			// On any failure the whole array is dropped, so the descriptor is built with no
			// parameter metadata instead of a partly filled array.
			pds = null;
			handleException(th);
		}

		// Picks the MethodDescriptor constructor by whether parameter metadata survived the step
		// above.
		if (pds == null)
			md = new MethodDescriptor(method);
		else
			md = new MethodDescriptor(method, pds);
	} 
	catch (Throwable th) {
		// Any Throwable here, including one caused by a null method from the fallback, ends in a
		// null return, which getMethodDescriptors stores in its slot as is.
		handleException(th);
		return null;
	}

	return md;

}

/**
 * Returns a MethodDescriptor for the addCMBTraceListener method.
 */
public MethodDescriptor addCMBTraceListener_comibmmmbeansCMBTraceListenerMethodDescriptor() {

	MethodDescriptor md = null;
	try {
		Method method = null;
		try {
			Class[] cp = { com.ibm.mm.beans.CMBTraceListener.class };
			// Same exact-then-by-arity lookup as the exception listener registration, this time
			// for the trace listener type.
			method = getBeanClass().getMethod("addCMBTraceListener", cp);
		}
		catch (Throwable th) {
			handleException(th);
			method = findMethod(getBeanClass(),"addCMBTraceListener",1);
		}
		ParameterDescriptor[] pds = new ParameterDescriptor[1];
		try {
			pds[0] = new ParameterDescriptor();
			pds[0].setName("arg1");
			pds[0].setDisplayName("alistener");
		} catch (Throwable th) {
			pds = null;
			handleException(th);
		}

		if (pds == null)
			md = new MethodDescriptor(method);
		else
			md = new MethodDescriptor(method, pds);
	} 
	catch (Throwable th) {
		handleException(th);
		return null;
	}

	return md;

}

/**
 * Returns a MethodDescriptor for the addCMBWorkListReplyListener method.
 */
public MethodDescriptor addCMBWorkListReplyListener_comibmmmbeansworkfloweventCMBWorkListReplyListenerMethodDescriptor() {

	MethodDescriptor md = null;
	try {
		Method method = null;
		try {
			// This listener type comes from the workflow.event package, unlike the exception and
			// trace listener types, which sit in com.ibm.mm.beans.
			Class[] cp = { com.ibm.mm.beans.workflow.event.CMBWorkListReplyListener.class };
			method = getBeanClass().getMethod("addCMBWorkListReplyListener", cp);
		}
		catch (Throwable th) {
			handleException(th);
			method = findMethod(getBeanClass(),"addCMBWorkListReplyListener",1);
		}
		ParameterDescriptor[] pds = new ParameterDescriptor[1];
		try {
			pds[0] = new ParameterDescriptor();
			pds[0].setName("arg1");
			pds[0].setDisplayName("aListener");
		} catch (Throwable th) {
			pds = null;
			handleException(th);
		}

		if (pds == null)
			md = new MethodDescriptor(method);
		else
			md = new MethodDescriptor(method, pds);
	} 
	catch (Throwable th) {
		handleException(th);
		return null;
	}

	return md;

}

/**
 * Returns a PropertyDescriptor for the allWorkFlowTemplates property.
 */
public PropertyDescriptor allWorkFlowTemplatesPropertyDescriptor() {

	// Two nested try blocks: the inner one builds the descriptor from explicit accessors, and the
	// outer one catches a failure of the convention-based fallback as well.
	PropertyDescriptor pd = null;
	try {
		Method getMethod = null;
		
		try {
			Method setMethod = null;
			java.lang.Class rc = null;
			java.lang.Class[] cp = null;
			
			// Scalar method's read method
			getMethod = null;
			try {
				cp = new Class[0];
				// An empty parameter array selects the no-argument reader.
				getMethod = getBeanClass().getMethod("getAllWorkFlowTemplates", cp);
			}
			catch (Throwable th) {
				handleException(th);
				getMethod = findMethod(getBeanClass(),"getAllWorkFlowTemplates",0);
			}
			
			// Scalar method's write method
			setMethod = null;
			
			// Passing a null writer makes this a read-only property: tools can read
			// allWorkFlowTemplates but get no setter.
			pd = new PropertyDescriptor("allWorkFlowTemplates", getMethod,setMethod);
		} 
		catch (Throwable th) {
			handleException(th); 
			// Reached only if the explicit constructor throws; this constructor derives accessor
			// names from the property name by the standard convention, e.g. allWorkFlowTemplates
			// gives getAllWorkFlowTemplates, and its own failure goes to the outer catch.
			pd = new PropertyDescriptor("allWorkFlowTemplates", getBeanClass());
		}
	} 
	catch (Throwable th) {
		// A null here ends up as pds[0] in getPropertyDescriptors.
		handleException(th);
		return null;
	}
	return pd;
}

/**
 * Returns a PropertyDescriptor for the cacheEnabled property.
 */
public PropertyDescriptor cacheEnabledPropertyDescriptor() {

	PropertyDescriptor pd = null;
	try {
		Method getMethod = null;
		
		try {
			Method setMethod = null;
			java.lang.Class rc = null;
			java.lang.Class[] cp = null;
			
			// Scalar method's read method
			getMethod = null;
			try {
				cp = new Class[0];
				// A boolean property's reader uses the is prefix, so the lookup is isCacheEnabled
				// rather than getCacheEnabled.
				getMethod = getBeanClass().getMethod("isCacheEnabled", cp);
			}
			catch (Throwable th) {
				handleException(th);
				getMethod = findMethod(getBeanClass(),"isCacheEnabled",0);
			}
			
			// Scalar method's write method
			
			setMethod = null;
			try {
				cp = new Class[1];
				// The primitive boolean.class is needed; a writer taking Boolean would not match
				// and would drop to findMethod.
				cp[0] = boolean.class;
				setMethod = getBeanClass().getMethod("setCacheEnabled", cp);
			}
			catch (Throwable th) {
				handleException(th);
				setMethod = findMethod(getBeanClass(),"setCacheEnabled",1);
			}
			
			// This constructor checks that the reader's return type and the writer's parameter
			// type agree; a mismatch throws IntrospectionException and leads to the fallback
			// below.
			pd = new PropertyDescriptor("cacheEnabled", getMethod,setMethod);
			
		} 
		catch (Throwable th) {
			handleException(th); 
			// Convention lookup: cacheEnabled gives setCacheEnabled as writer and isCacheEnabled
			// as reader, since the property is boolean.
			pd = new PropertyDescriptor("cacheEnabled", getBeanClass());
		}
	} 
	catch (Throwable th) {
		handleException(th);
		return null;
	}
	return pd;
}

/**
 * Builds the descriptor for the no-argument clearCache method; with no parameters there is no
 * metadata step and so no inner try around it.
 */
public MethodDescriptor clearCacheMethodDescriptor() {

	MethodDescriptor md = null;
	try {
		Method method = null;
		try {
			Class[] cp = {
            };
			method = getBeanClass().getMethod("clearCache", cp);
		}
		catch (Throwable th) {
			handleException(th);
			method = findMethod(getBeanClass(),"clearCache",0);
		}
		// A zero-length array, not null, so the two-argument constructor is always used for this
		// zero-parameter method.
		ParameterDescriptor[] pds = new ParameterDescriptor[0];
		md = new MethodDescriptor(method, pds);
	} 
	catch (Throwable th) {
		handleException(th);
		return null;
	}

	return md;

}

/**
 * Returns an EventSetDescriptor for the CMBException event set.
 */
public EventSetDescriptor CMBExceptionEventSetDescriptor() {

	// Builds the CMBException event set from the listener's callback descriptor plus the bean's
	// add and remove registration methods.
	EventSetDescriptor ed = null;
	try {
		MethodDescriptor[] mds = new MethodDescriptor[1];
		// The callback descriptor comes from the listener interface; it can be null if that
		// builder failed, and the name-based fallback below does not use mds.
		mds[0] = CMBExceptiononCMBException_comibmmmbeansCMBExceptionEventMethodEventDescriptor();
		Method addMethod = null;
		Method removeMethod = null;
		// The bean class is read once and reused for both exact lookups.
		Class c = getBeanClass();
		try {
			Class cc = com.ibm.mm.beans.CMBExceptionListener.class;
			Class[] cp = new Class[] { cc };
			// The add and remove registration methods each take one CMBExceptionListener; the
			// exact type is tried first, then any one-argument method of that name.
			addMethod = c.getMethod("addCMBExceptionListener",cp);
		}
		catch (Throwable th) {
			handleException(th);
			addMethod = findMethod(getBeanClass(),"addCMBExceptionListener",1);
		}
		try {
			Class cc = com.ibm.mm.beans.CMBExceptionListener.class;
			Class[] cp = new Class[] { cc };
			removeMethod = c.getMethod("removeCMBExceptionListener",cp);
		}
		catch (Throwable th) {
			handleException(th);
			removeMethod = findMethod(getBeanClass(),"removeCMBExceptionListener",1);
		}
		try {
			// Primary form: the event set is named CMBException and built from the resolved Method
			// objects and the callback descriptor.
			ed = new EventSetDescriptor("CMBException", com.ibm.mm.beans.CMBExceptionListener.class, mds, addMethod, removeMethod);
		} catch (Throwable th) {
			handleException(th);
			String[] mtn1 = new String[1];
			mtn1[0] = "onCMBException";
			// Fallback resolves everything by name: onCMBException on the listener interface and
			// addCMBExceptionListener and removeCMBExceptionListener on the bean class; its
			// failure reaches the outer catch.
			ed = new EventSetDescriptor(getBeanClass(),"CMBException",com.ibm.mm.beans.CMBExceptionListener.class,mtn1,"addCMBExceptionListener","removeCMBExceptionListener");
		}
		} catch (Throwable th) {
		// A null here becomes eds[0] in getEventSetDescriptors.
		handleException(th);
		return null;
	}
	return ed;
}

/**
 * Returns a MethodDescriptor for CMBExceptionListener.onCMBException.
 */
public MethodDescriptor CMBExceptiononCMBException_comibmmmbeansCMBExceptionEventMethodEventDescriptor() {

	MethodDescriptor md = null;
	try {
		Method method = null;
		try {
			Class[] cp = { com.ibm.mm.beans.CMBExceptionEvent.class };
			// The callback is looked up on the listener interface, not the bean class, with the
			// event type as its only parameter.
			method = com.ibm.mm.beans.CMBExceptionListener.class.getMethod("onCMBException", cp);
		}
		catch (Throwable th) {
			handleException(th);
			// Same arity fallback, but searching the listener interface.
			method = findMethod(com.ibm.mm.beans.CMBExceptionListener.class,"onCMBException",1);
		}
		ParameterDescriptor[] pds = new ParameterDescriptor[1];
		try {
			pds[0] = new ParameterDescriptor();
			pds[0].setName("arg1");
			// Unlike the registration methods, this callback parameter uses the positional name as
			// its display name too.
			pds[0].setDisplayName("arg1");
		} catch (Throwable th) {
			pds = null;
			handleException(th);
		}

		if (pds == null)
			md = new MethodDescriptor(method);
		else
			md = new MethodDescriptor(method, pds);
	} 
	catch (Throwable th) {
		handleException(th);
		return null;
	}

	return md;

}

/**
 * Returns an EventSetDescriptor for the CMBTrace event set.
 */
public EventSetDescriptor CMBTraceEventSetDescriptor() {

	EventSetDescriptor ed = null;
	try {
		MethodDescriptor[] mds = new MethodDescriptor[1];
		// The trace set follows the same steps as the exception set: callback descriptor first,
		// then the add and remove methods, then construction with a name-based fallback.
		mds[0] = CMBTraceonCMBTrace_comibmmmbeansCMBTraceEventMethodEventDescriptor();
		Method addMethod = null;
		Method removeMethod = null;
		Class c = getBeanClass();
		try {
			Class cc = com.ibm.mm.beans.CMBTraceListener.class;
			Class[] cp = new Class[] { cc };
			addMethod = c.getMethod("addCMBTraceListener",cp);
		}
		catch (Throwable th) {
			handleException(th);
			addMethod = findMethod(getBeanClass(),"addCMBTraceListener",1);
		}
		try {
			Class cc = com.ibm.mm.beans.CMBTraceListener.class;
			Class[] cp = new Class[] { cc };
			removeMethod = c.getMethod("removeCMBTraceListener",cp);
		}
		catch (Throwable th) {
			handleException(th);
			removeMethod = findMethod(getBeanClass(),"removeCMBTraceListener",1);
		}
		try {
			// Primary construction for the CMBTrace set from the resolved registration methods.
			ed = new EventSetDescriptor("CMBTrace", com.ibm.mm.beans.CMBTraceListener.class, mds, addMethod, removeMethod);
		} catch (Throwable th) {
			handleException(th);
			String[] mtn1 = new String[1];
			mtn1[0] = "onCMBTrace";
			// By-name fallback; onCMBTrace must exist on CMBTraceListener and both registration
			// methods on the bean class.
			ed = new EventSetDescriptor(getBeanClass(),"CMBTrace",com.ibm.mm.beans.CMBTraceListener.class,mtn1,"addCMBTraceListener","removeCMBTraceListener");
		}
		} catch (Throwable th) {
		handleException(th);
		return null;
	}
	return ed;
}

/**
 * Returns a MethodDescriptor for CMBTraceListener.onCMBTrace.
 */
public MethodDescriptor CMBTraceonCMBTrace_comibmmmbeansCMBTraceEventMethodEventDescriptor() {

	MethodDescriptor md = null;
	try {
		Method method = null;
		try {
			Class[] cp = { com.ibm.mm.beans.CMBTraceEvent.class };
			// Callback lookup on CMBTraceListener with CMBTraceEvent as the exact parameter type.
			method = com.ibm.mm.beans.CMBTraceListener.class.getMethod("onCMBTrace", cp);
		}
		catch (Throwable th) {
			handleException(th);
			method = findMethod(com.ibm.mm.beans.CMBTraceListener.class,"onCMBTrace",1);
		}
		ParameterDescriptor[] pds = new ParameterDescriptor[1];
		try {
			pds[0] = new ParameterDescriptor();
			pds[0].setName("arg1");
			pds[0].setDisplayName("arg1");
		} catch (Throwable th) {
			pds = null;
			handleException(th);
		}

		if (pds == null)
			md = new MethodDescriptor(method);
		else
			md = new MethodDescriptor(method, pds);
	} 
	catch (Throwable th) {
		handleException(th);
		return null;
	}

	return md;

}

/**
 * Returns an EventSetDescriptor for the CMBWorkListReply event set.
 */
public EventSetDescriptor CMBWorkListReplyEventSetDescriptor() {

	EventSetDescriptor ed = null;
	try {
		MethodDescriptor[] mds = new MethodDescriptor[1];
		// The set is named CMBWorkListReply, but its callback is onWorkListReply, so the method
		// name cannot be derived from the set name.
		mds[0] = CMBWorkListReplyonWorkListReply_comibmmmbeansworkfloweventCMBWorkListReplyEventMethodEventDescriptor();
		Method addMethod = null;
		Method removeMethod = null;
		Class c = getBeanClass();
		try {
			Class cc = com.ibm.mm.beans.workflow.event.CMBWorkListReplyListener.class;
			Class[] cp = new Class[] { cc };
			addMethod = c.getMethod("addCMBWorkListReplyListener",cp);
		}
		catch (Throwable th) {
			handleException(th);
			addMethod = findMethod(getBeanClass(),"addCMBWorkListReplyListener",1);
		}
		try {
			Class cc = com.ibm.mm.beans.workflow.event.CMBWorkListReplyListener.class;
			Class[] cp = new Class[] { cc };
			removeMethod = c.getMethod("removeCMBWorkListReplyListener",cp);
		}
		catch (Throwable th) {
			handleException(th);
			removeMethod = findMethod(getBeanClass(),"removeCMBWorkListReplyListener",1);
		}
		try {
			// Primary construction for the work-list reply set, using the listener type from the
			// workflow.event package.
			ed = new EventSetDescriptor("CMBWorkListReply", com.ibm.mm.beans.workflow.event.CMBWorkListReplyListener.class, mds, addMethod, removeMethod);
		} catch (Throwable th) {
			handleException(th);
			String[] mtn1 = new String[1];
			mtn1[0] = "onWorkListReply";
			// The fallback's method-name array must hold the real callback name onWorkListReply;
			// the set name alone would not resolve.
			ed = new EventSetDescriptor(getBeanClass(),"CMBWorkListReply",com.ibm.mm.beans.workflow.event.CMBWorkListReplyListener.class,mtn1,"addCMBWorkListReplyListener","removeCMBWorkListReplyListener");
		}
		} catch (Throwable th) {
		handleException(th);
		return null;
	}
	return ed;
}

/**
 * Returns a MethodDescriptor for CMBWorkListReplyListener.onWorkListReply.
 */
public MethodDescriptor CMBWorkListReplyonWorkListReply_comibmmmbeansworkfloweventCMBWorkListReplyEventMethodEventDescriptor() {

	MethodDescriptor md = null;
	try {
		Method method = null;
		try {
			Class[] cp = { com.ibm.mm.beans.workflow.event.CMBWorkListReplyEvent.class };
			// Looks up the reply callback on the listener interface with the reply event type as
			// its parameter.
			method = com.ibm.mm.beans.workflow.event.CMBWorkListReplyListener.class.getMethod("onWorkListReply", cp);
		}
		catch (Throwable th) {
			handleException(th);
			method = findMethod(com.ibm.mm.beans.workflow.event.CMBWorkListReplyListener.class,"onWorkListReply",1);
		}
		ParameterDescriptor[] pds = new ParameterDescriptor[1];
		try {
			pds[0] = new ParameterDescriptor();
			pds[0].setName("arg1");
			pds[0].setDisplayName("arg1");
		} catch (Throwable th) {
			pds = null;
			handleException(th);
		}

		if (pds == null)
			md = new MethodDescriptor(method);
		else
			md = new MethodDescriptor(method, pds);
	} 
	catch (Throwable th) {
		handleException(th);
		return null;
	}

	return md;

}

/**
 * Returns a PropertyDescriptor for the connection property.
 */
public PropertyDescriptor connectionPropertyDescriptor() {

	// The connection property is read/write: both reader and writer are resolved before the
	// descriptor is built.
	PropertyDescriptor pd = null;
	try {
		Method getMethod = null;
		
		try {
			Method setMethod = null;
			java.lang.Class rc = null;
			java.lang.Class[] cp = null;
			
			// Scalar method's read method
			getMethod = null;
			try {
				cp = new Class[0];
				getMethod = getBeanClass().getMethod("getConnection", cp);
			}
			catch (Throwable th) {
				handleException(th);
				getMethod = findMethod(getBeanClass(),"getConnection",0);
			}
			
			// Scalar method's write method
			
			setMethod = null;
			try {
				cp = new Class[1];
				// The writer's exact parameter type is CMBConnection; a writer declared with
				// another type only matches through findMethod.
				cp[0] = com.ibm.mm.beans.CMBConnection.class;
				setMethod = getBeanClass().getMethod("setConnection", cp);
			}
			catch (Throwable th) {
				handleException(th);
				setMethod = findMethod(getBeanClass(),"setConnection",1);
			}
			
			// Reader return type and writer parameter type must agree, or this throws and the
			// convention fallback runs.
			pd = new PropertyDescriptor("connection", getMethod,setMethod);
		} 
		catch (Throwable th) {
			handleException(th); 
			// Convention lookup: connection gives getConnection and setConnection.
			pd = new PropertyDescriptor("connection", getBeanClass());
		}
	} 
	catch (Throwable th) {
		handleException(th);
		return null;
	}
	return pd;
}

/**
 * This method returns a Method based on a Class and the method name and param count
 */
public static Method findMethod(Class c, String s, int i) {

	// Every Throwable during the scan is caught and leads to the null return below.
	try {
		Class x = c;
		// getMethods lists public methods, inherited ones included, in no guaranteed order; the
		// first one whose name and parameter count both match is returned.
		Method mlist[] = x.getMethods();
		for (int j = 0; j < mlist.length; j++) {
			Method meth = mlist[j];
			int pcount = meth.getParameterTypes().length;
			// Matching on both name and count separates overloads of different arity: for
			// getWorkItems with 2, the two-parameter overload is returned and the three-parameter
			// one skipped. Two overloads with the same name and count could not be told apart.
			if (pcount == i && meth.getName().equals(s))
				return meth;
		}
	} catch (Throwable th) {
	}
	// Null when no public method matches; callers then pass that null into a descriptor
	// constructor, whose failure they catch.
	return null;
}

/**
 * Descriptor for getAction taking one String, labelled actionName.
 */
public MethodDescriptor getAction_javalangStringMethodDescriptor() {

	MethodDescriptor md = null;
	try {
		Method method = null;
		try {
			Class[] cp = { java.lang.String.class };
			method = getBeanClass().getMethod("getAction", cp);
		}
		catch (Throwable th) {
			handleException(th);
			method = findMethod(getBeanClass(),"getAction",1);
		}
		ParameterDescriptor[] pds = new ParameterDescriptor[1];
		try {
			pds[0] = new ParameterDescriptor();
			pds[0].setName("arg1");
			pds[0].setDisplayName("actionName");
		} catch (Throwable th) {
			pds = null;
			handleException(th);
		}

		if (pds == null)
			md = new MethodDescriptor(method);
		else
			md = new MethodDescriptor(method, pds);
	} 
	catch (Throwable th) {
		handleException(th);
		return null;
	}

	return md;

}

/**
 * Descriptor for getActionList taking one String, labelled actionListName.
 */
public MethodDescriptor getActionList_javalangStringMethodDescriptor() {

	MethodDescriptor md = null;
	try {
		Method method = null;
		try {
			Class[] cp = { java.lang.String.class };
			method = getBeanClass().getMethod("getActionList", cp);
		}
		catch (Throwable th) {
			handleException(th);
			method = findMethod(getBeanClass(),"getActionList",1);
		}
		ParameterDescriptor[] pds = new ParameterDescriptor[1];
		try {
			pds[0] = new ParameterDescriptor();
			pds[0].setName("arg1");
			pds[0].setDisplayName("actionListName");
		} catch (Throwable th) {
			pds = null;
			handleException(th);
		}

		if (pds == null)
			md = new MethodDescriptor(method);
		else
			md = new MethodDescriptor(method, pds);
	} 
	catch (Throwable th) {
		handleException(th);
		return null;
	}

	return md;

}

/**
 * Returns the BeanInfo of the bean's superclass, or null if there is none.
 */
public BeanInfo[] getAdditionalBeanInfo() {

	// Return the Beaninfo for the Superclass of the Bean Being
	// Introspected

	BeanInfo b = null;
	// The superclass is taken from the bean descriptor, so any failure in getBeanDescriptor lands
	// in the catch below.
	Class bc = null;
	try {
		// If getBeanDescriptor returned null, the NullPointerException is caught and no additional
		// BeanInfo is reported.
		bc = getBeanDescriptor().getBeanClass().getSuperclass();
	} catch (Throwable t) {
		return null;
	}

	try  {
		// Introspector builds full BeanInfo for the superclass, which lets inherited features be
		// merged with this class's explicit descriptors.
		b = Introspector.getBeanInfo(bc);
	} catch (IntrospectionException e) {
		b = null;
	}

	// Returns a one-element array holding the superclass info, or null when introspection failed.
	if (b != null) {
		BeanInfo[] binfos = new BeanInfo[1];
		binfos[0] = b;
		return binfos;
	} else {
		return null;
	}

}

/**
 * Exposes getAllWorkFlowTemplates as an ordinary method (mds[6]) as well; the same reader also
 * backs the allWorkFlowTemplates property.
 */
public MethodDescriptor getAllWorkFlowTemplatesMethodDescriptor() {

	MethodDescriptor md = null;
	try {
		Method method = null;
		try {
			Class[] cp = {
            };
			method = getBeanClass().getMethod("getAllWorkFlowTemplates", cp);
		}
		catch (Throwable th) {
			handleException(th);
			method = findMethod(getBeanClass(),"getAllWorkFlowTemplates",0);
		}
		ParameterDescriptor[] pds = new ParameterDescriptor[0];
		md = new MethodDescriptor(method, pds);
	} 
	catch (Throwable th) {
		handleException(th);
		return null;
	}

	return md;

}

/**
 * This method returns the Bean Class corresponding to this BeanInfo.
 */
public static Class getBeanClass() {
	// The single source of the bean class: every builder that looks up bean methods resolves them
	// against this class.
	return CMBWorkFlowQueryService.class;
}

/**
 * This method returns the Bean Class Name corresponding to this BeanInfo.
 */
public static String getBeanClassName() {
	// Returns the same fully qualified name as getBeanClass as a literal string; renaming the bean
	// needs both changed together.
	return "com.ibm.mm.beans.workflow.CMBWorkFlowQueryService";
}

/**
 * Returns the BeanDescriptor of the bean.
 */
public BeanDescriptor getBeanDescriptor() {

	BeanDescriptor bd = null;
	try {
		// Uses the class literal directly rather than getBeanClass, so a new descriptor is built
		// on every call.
		bd = new BeanDescriptor(CMBWorkFlowQueryService.class);
		bd.setDisplayName("com.ibm.mm.beans.workflow.CMBWorkFlowQueryService");
		// Both the display name and the short description are set to the fully qualified class
		// name.
		bd.setShortDescription("com.ibm.mm.beans.workflow.CMBWorkFlowQueryService");;
	} catch (Throwable th) {
	}
	// Null only when the BeanDescriptor constructor itself threw.
	return bd;

}

/**
 * Method descriptor for getConnection; the connection property uses the same reader.
 */
public MethodDescriptor getConnectionMethodDescriptor() {

	MethodDescriptor md = null;
	try {
		Method method = null;
		try {
			Class[] cp = {
            };
			method = getBeanClass().getMethod("getConnection", cp);
		}
		catch (Throwable th) {
			handleException(th);
			method = findMethod(getBeanClass(),"getConnection",0);
		}
		ParameterDescriptor[] pds = new ParameterDescriptor[0];
		md = new MethodDescriptor(method, pds);
	} 
	catch (Throwable th) {
		handleException(th);
		return null;
	}

	return md;

}

/**
 * Descriptor for the three-String getContainer overload, with parameters labelled workflowName,
 * nodeName and owner.
 */
public MethodDescriptor getContainer_javalangString_javalangString_javalangStringMethodDescriptor() {

	MethodDescriptor md = null;
	try {
		Method method = null;
		try {
			Class[] cp = { java.lang.String.class, java.lang.String.class, java.lang.String.class };
			method = getBeanClass().getMethod("getContainer", cp);
		}
		catch (Throwable th) {
			handleException(th);
			// Arity 3 keeps the fallback from picking the one-argument getContainer overload.
			method = findMethod(getBeanClass(),"getContainer",3);
		}
		// Three descriptors, named arg1 to arg3 in parameter order; reordering them would mislabel
		// the arguments.
		ParameterDescriptor[] pds = new ParameterDescriptor[3];
		try {
			pds[0] = new ParameterDescriptor();
			pds[0].setName("arg1");
			pds[0].setDisplayName("workflowName");
			pds[1] = new ParameterDescriptor();
			pds[1].setName("arg2");
			pds[1].setDisplayName("nodeName");
			pds[2] = new ParameterDescriptor();
			pds[2].setName("arg3");
			pds[2].setDisplayName("owner");
		} catch (Throwable th) {
			pds = null;
			handleException(th);
		}

		if (pds == null)
			md = new MethodDescriptor(method);
		else
			md = new MethodDescriptor(method, pds);
	} 
	catch (Throwable th) {
		handleException(th);
		return null;
	}

	return md;

}

/**
 * Descriptor for the one-String getContainer overload; arity 1 in the fallback separates it from
 * the three-argument form.
 */
public MethodDescriptor getContainer_javalangStringMethodDescriptor() {

	MethodDescriptor md = null;
	try {
		Method method = null;
		try {
			Class[] cp = { java.lang.String.class };
			method = getBeanClass().getMethod("getContainer", cp);
		}
		catch (Throwable th) {
			handleException(th);
			method = findMethod(getBeanClass(),"getContainer",1);
		}
		ParameterDescriptor[] pds = new ParameterDescriptor[1];
		try {
			pds[0] = new ParameterDescriptor();
			pds[0].setName("arg1");
			pds[0].setDisplayName("workflowName");
		} catch (Throwable th) {
			pds = null;
			handleException(th);
		}

		if (pds == null)
			md = new MethodDescriptor(method);
		else
			md = new MethodDescriptor(method, pds);
	} 
	catch (Throwable th) {
		handleException(th);
		return null;
	}

	return md;

}

/**
 * Returns the EventSetDescriptors of the bean.
 */
public EventSetDescriptor[] getEventSetDescriptors() {

	try {
		// Fixed length of three, one slot per event set; a failed builder leaves null in its slot
		// instead of shortening the array.
		EventSetDescriptor[] eds = new EventSetDescriptor[3];
		// Order: exception set, trace set, work-list reply set.
		eds[0] = CMBExceptionEventSetDescriptor();
		eds[1] = CMBTraceEventSetDescriptor();
		eds[2] = CMBWorkListReplyEventSetDescriptor();
		return eds;
	} catch (Throwable th) {
		handleException(th);
		return null;
	}

}

/**
 * Loads the bean's icon of the given kind.
 */
public java.awt.Image getIcon(int kind) {
	// Stays null for any kind other than the four BeanInfo icon constants.
	java.awt.Image icon = null;
	if (kind == BeanInfo.ICON_COLOR_16x16)
		icon = loadImage("/CMBWorkFlowQueryServiceColor16.gif");
	if (kind == BeanInfo.ICON_MONO_16x16)
		icon = loadImage("/CMBWorkFlowQueryServiceMono16.gif");
	if (kind == BeanInfo.ICON_COLOR_32x32)
		icon = loadImage("/CMBWorkFlowQueryServiceColor32.gif");
	if (kind == BeanInfo.ICON_MONO_32x32)
		icon = loadImage("/CMBWorkFlowQueryServiceMono32.gif");

	return icon;
}

/**
 * Returns the MethodDescriptors of the bean.
 */
public MethodDescriptor[] getMethodDescriptors() {

	// The array length must equal the number of assignments below, indices 0 to 34; an extra
	// assignment without growing the array throws and the catch returns null for the whole array.
	MethodDescriptor[] mds = new MethodDescriptor[35];
	try {
		// Entries are stored in alphabetical order of method name; each builder can return null
		// independently, so single slots may be null.
		mds[0] = addCMBExceptionListener_comibmmmbeansCMBExceptionListenerMethodDescriptor();
		mds[1] = addCMBTraceListener_comibmmmbeansCMBTraceListenerMethodDescriptor();
		mds[2] = addCMBWorkListReplyListener_comibmmmbeansworkfloweventCMBWorkListReplyListenerMethodDescriptor();
		mds[3] = clearCacheMethodDescriptor();
		mds[4] = getAction_javalangStringMethodDescriptor();
		mds[5] = getActionList_javalangStringMethodDescriptor();
		mds[6] = getAllWorkFlowTemplatesMethodDescriptor();
		mds[7] = getConnectionMethodDescriptor();
		mds[8] = getContainer_javalangString_javalangString_javalangStringMethodDescriptor();
		mds[9] = getContainer_javalangStringMethodDescriptor();
		mds[10] = getState_javalangString_javalangString_javalangStringMethodDescriptor();
		mds[11] = getWorkFlow_javalangStringMethodDescriptor();
		mds[12] = getWorkFlows_javalangString_javalangString_intMethodDescriptor();
		mds[13] = getWorkFlowsMethodDescriptor();
		mds[14] = getWorkFlowTemplateNamesMethodDescriptor();
		mds[15] = getWorkFlowTemplatesMethodDescriptor();
		mds[16] = getWorkItem_javalangString_javalangString_javalangStringMethodDescriptor();
		mds[17] = getWorkItems_javalangString_booleanMethodDescriptor();
		mds[18] = getWorkItems_javalangString_javalangString_intMethodDescriptor();
		mds[19] = getWorkList_javalangString_booleanMethodDescriptor();
		mds[20] = getWorkListNamesMethodDescriptor();
		mds[21] = getWorkLists_booleanMethodDescriptor();
		mds[22] = getWorkNotificationListMethodDescriptor();
		mds[23] = getWorkNotifications_javalangStringMethodDescriptor();
		mds[24] = isCacheEnabledMethodDescriptor();
		mds[25] = isTraceEnabledMethodDescriptor();
		mds[26] = onCMBConnectionReply_comibmmmbeansCMBConnectionReplyEventMethodDescriptor();
		mds[27] = onWorkListRequest_comibmmmbeansworkfloweventCMBWorkListRequestEventMethodDescriptor();
		mds[28] = removeCMBExceptionListener_comibmmmbeansCMBExceptionListenerMethodDescriptor();
		mds[29] = removeCMBTraceListener_comibmmmbeansCMBTraceListenerMethodDescriptor();
		mds[30] = removeCMBWorkListReplyListener_comibmmmbeansworkfloweventCMBWorkListReplyListenerMethodDescriptor();
		mds[31] = setCacheEnabled_booleanMethodDescriptor();
		mds[32] = setConnection_comibmmmbeansCMBConnectionMethodDescriptor();
		mds[33] = setTraceEnabled_booleanMethodDescriptor();
		mds[34] = vetoableChange_javabeansPropertyChangeEventMethodDescriptor();
	} catch (Throwable th) {
		handleException(th);
		// Only a Throwable from the array code itself gets here, since each builder already
		// catches its own failures.
		return null;
	}

	return mds;

}

/**
 * Returns the PropertyDescriptors of the bean.
 */
public PropertyDescriptor[] getPropertyDescriptors() {

	// Nine slots, filled in alphabetical order of property name; the same sizing rule applies as
	// for the method array.
	PropertyDescriptor[] pds = new PropertyDescriptor[9];
	try {
		pds[0] = allWorkFlowTemplatesPropertyDescriptor();
		pds[1] = cacheEnabledPropertyDescriptor();
		pds[2] = connectionPropertyDescriptor();
		pds[3] = traceEnabledPropertyDescriptor();
		pds[4] = workFlowsPropertyDescriptor();
		pds[5] = workFlowTemplateNamesPropertyDescriptor();
		pds[6] = workFlowTemplatesPropertyDescriptor();
		pds[7] = workListNamesPropertyDescriptor();
		pds[8] = workNotificationListPropertyDescriptor();
	} catch (Throwable th) {
		handleException(th);
		return null;
	}

	return pds;

}

/**
 * Descriptor for getState with three Strings labelled workflowName, nodeName and owner; arity 3
 * drives the fallback.
 */
public MethodDescriptor getState_javalangString_javalangString_javalangStringMethodDescriptor() {

	MethodDescriptor md = null;
	try {
		Method method = null;
		try {
			Class[] cp = { java.lang.String.class, java.lang.String.class, java.lang.String.class };
			method = getBeanClass().getMethod("getState", cp);
		}
		catch (Throwable th) {
			handleException(th);
			method = findMethod(getBeanClass(),"getState",3);
		}
		ParameterDescriptor[] pds = new ParameterDescriptor[3];
		try {
			pds[0] = new ParameterDescriptor();
			pds[0].setName("arg1");
			pds[0].setDisplayName("workflowName");
			pds[1] = new ParameterDescriptor();
			pds[1].setName("arg2");
			pds[1].setDisplayName("nodeName");
			pds[2] = new ParameterDescriptor();
			pds[2].setName("arg3");
			pds[2].setDisplayName("owner");
		} catch (Throwable th) {
			pds = null;
			handleException(th);
		}

		if (pds == null)
			md = new MethodDescriptor(method);
		else
			md = new MethodDescriptor(method, pds);
	} 
	catch (Throwable th) {
		handleException(th);
		return null;
	}

	return md;

}

/**
 * Descriptor for getWorkFlow taking one String labelled workflowName.
 */
public MethodDescriptor getWorkFlow_javalangStringMethodDescriptor() {

	MethodDescriptor md = null;
	try {
		Method method = null;
		try {
			Class[] cp = { java.lang.String.class };
			method = getBeanClass().getMethod("getWorkFlow", cp);
		}
		catch (Throwable th) {
			handleException(th);
			method = findMethod(getBeanClass(),"getWorkFlow",1);
		}
		ParameterDescriptor[] pds = new ParameterDescriptor[1];
		try {
			pds[0] = new ParameterDescriptor();
			pds[0].setName("arg1");
			pds[0].setDisplayName("workflowName");
		} catch (Throwable th) {
			pds = null;
			handleException(th);
		}

		if (pds == null)
			md = new MethodDescriptor(method);
		else
			md = new MethodDescriptor(method, pds);
	} 
	catch (Throwable th) {
		handleException(th);
		return null;
	}

	return md;

}

/**
 * Descriptor for the filtered getWorkFlows overload: filter, sort_criteria and an int threshold.
 */
public MethodDescriptor getWorkFlows_javalangString_javalangString_intMethodDescriptor() {

	MethodDescriptor md = null;
	try {
		Method method = null;
		try {
			// The third parameter must be the primitive int.class for the exact match.
			Class[] cp = { java.lang.String.class, java.lang.String.class, int.class };
			method = getBeanClass().getMethod("getWorkFlows", cp);
		}
		catch (Throwable th) {
			handleException(th);
			// Arity 3 separates this overload from the no-argument getWorkFlows used by the
			// workFlows property.
			method = findMethod(getBeanClass(),"getWorkFlows",3);
		}
		ParameterDescriptor[] pds = new ParameterDescriptor[3];
		try {
			pds[0] = new ParameterDescriptor();
			pds[0].setName("arg1");
			pds[0].setDisplayName("filter");
			pds[1] = new ParameterDescriptor();
			pds[1].setName("arg2");
			pds[1].setDisplayName("sort_criteria");
			pds[2] = new ParameterDescriptor();
			pds[2].setName("arg3");
			pds[2].setDisplayName("threshold");
		} catch (Throwable th) {
			pds = null;
			handleException(th);
		}

		if (pds == null)
			md = new MethodDescriptor(method);
		else
			md = new MethodDescriptor(method, pds);
	} 
	catch (Throwable th) {
		handleException(th);
		return null;
	}

	return md;

}

/**
 * Descriptor for the no-argument getWorkFlows; it is also the reader of the read-only workFlows
 * property.
 */
public MethodDescriptor getWorkFlowsMethodDescriptor() {

	MethodDescriptor md = null;
	try {
		Method method = null;
		try {
			Class[] cp = {
            };
			method = getBeanClass().getMethod("getWorkFlows", cp);
		}
		catch (Throwable th) {
			handleException(th);
			method = findMethod(getBeanClass(),"getWorkFlows",0);
		}
		ParameterDescriptor[] pds = new ParameterDescriptor[0];
		md = new MethodDescriptor(method, pds);
	} 
	catch (Throwable th) {
		handleException(th);
		return null;
	}

	return md;

}

/**
 * Descriptor for the no-argument getWorkFlowTemplateNames, also the reader of the
 * workFlowTemplateNames property.
 */
public MethodDescriptor getWorkFlowTemplateNamesMethodDescriptor() {

	MethodDescriptor md = null;
	try {
		Method method = null;
		try {
			Class[] cp = {
            };
			method = getBeanClass().getMethod("getWorkFlowTemplateNames", cp);
		}
		catch (Throwable th) {
			handleException(th);
			method = findMethod(getBeanClass(),"getWorkFlowTemplateNames",0);
		}
		ParameterDescriptor[] pds = new ParameterDescriptor[0];
		md = new MethodDescriptor(method, pds);
	} 
	catch (Throwable th) {
		handleException(th);
		return null;
	}

	return md;

}

/**
 * Descriptor for the no-argument getWorkFlowTemplates, which is distinct from
 * getAllWorkFlowTemplates.
 */
public MethodDescriptor getWorkFlowTemplatesMethodDescriptor() {

	MethodDescriptor md = null;
	try {
		Method method = null;
		try {
			Class[] cp = {
            };
			method = getBeanClass().getMethod("getWorkFlowTemplates", cp);
		}
		catch (Throwable th) {
			handleException(th);
			method = findMethod(getBeanClass(),"getWorkFlowTemplates",0);
		}
		ParameterDescriptor[] pds = new ParameterDescriptor[0];
		md = new MethodDescriptor(method, pds);
	} 
	catch (Throwable th) {
		handleException(th);
		return null;
	}

	return md;

}

/**
 * Descriptor for getWorkItem with three Strings, labelled like getContainer and getState.
 */
public MethodDescriptor getWorkItem_javalangString_javalangString_javalangStringMethodDescriptor() {

	MethodDescriptor md = null;
	try {
		Method method = null;
		try {
			Class[] cp = { java.lang.String.class, java.lang.String.class, java.lang.String.class };
			method = getBeanClass().getMethod("getWorkItem", cp);
		}
		catch (Throwable th) {
			handleException(th);
			method = findMethod(getBeanClass(),"getWorkItem",3);
		}
		ParameterDescriptor[] pds = new ParameterDescriptor[3];
		try {
			pds[0] = new ParameterDescriptor();
			pds[0].setName("arg1");
			pds[0].setDisplayName("workflowName");
			pds[1] = new ParameterDescriptor();
			pds[1].setName("arg2");
			pds[1].setDisplayName("nodeName");
			pds[2] = new ParameterDescriptor();
			pds[2].setName("arg3");
			pds[2].setDisplayName("owner");
		} catch (Throwable th) {
			pds = null;
			handleException(th);
		}

		if (pds == null)
			md = new MethodDescriptor(method);
		else
			md = new MethodDescriptor(method, pds);
	} 
	catch (Throwable th) {
		handleException(th);
		return null;
	}

	return md;

}

/**
 * Descriptor for the two-parameter getWorkItems overload: a work list name and a boolean labelled
 * wiCheckOutFlag.
 */
public MethodDescriptor getWorkItems_javalangString_booleanMethodDescriptor() {

	MethodDescriptor md = null;
	try {
		Method method = null;
		try {
			// The second parameter is the primitive boolean.class; a method declared with Boolean
			// would not match exactly.
			Class[] cp = { java.lang.String.class, boolean.class };
			method = getBeanClass().getMethod("getWorkItems", cp);
		}
		catch (Throwable th) {
			handleException(th);
			// Arity 2 picks this overload rather than the three-parameter getWorkItems.
			method = findMethod(getBeanClass(),"getWorkItems",2);
		}
		ParameterDescriptor[] pds = new ParameterDescriptor[2];
		try {
			pds[0] = new ParameterDescriptor();
			pds[0].setName("arg1");
			pds[0].setDisplayName("workListName");
			pds[1] = new ParameterDescriptor();
			pds[1].setName("arg2");
			pds[1].setDisplayName("wiCheckOutFlag");
		} catch (Throwable th) {
			pds = null;
			handleException(th);
		}

		if (pds == null)
			md = new MethodDescriptor(method);
		else
			md = new MethodDescriptor(method, pds);
	} 
	catch (Throwable th) {
		handleException(th);
		return null;
	}

	return md;

}

/**
 * Descriptor for the three-parameter getWorkItems overload, labelled like the filtered
 * getWorkFlows.
 */
public MethodDescriptor getWorkItems_javalangString_javalangString_intMethodDescriptor() {

	MethodDescriptor md = null;
	try {
		Method method = null;
		try {
			Class[] cp = { java.lang.String.class, java.lang.String.class, int.class };
			method = getBeanClass().getMethod("getWorkItems", cp);
		}
		catch (Throwable th) {
			handleException(th);
			// Arity 3 separates this from the two-parameter getWorkItems.
			method = findMethod(getBeanClass(),"getWorkItems",3);
		}
		ParameterDescriptor[] pds = new ParameterDescriptor[3];
		try {
			pds[0] = new ParameterDescriptor();
			pds[0].setName("arg1");
			pds[0].setDisplayName("filter");
			pds[1] = new ParameterDescriptor();
			pds[1].setName("arg2");
			pds[1].setDisplayName("sort_criteria");
			pds[2] = new ParameterDescriptor();
			pds[2].setName("arg3");
			pds[2].setDisplayName("threshold");
		} catch (Throwable th) {
			pds = null;
			handleException(th);
		}

		if (pds == null)
			md = new MethodDescriptor(method);
		else
			md = new MethodDescriptor(method, pds);
	} 
	catch (Throwable th) {
		handleException(th);
		return null;
	}

	return md;

}

/**
 * Descriptor for getWorkList taking a work list name and a boolean labelled checkOut.
 */
public MethodDescriptor getWorkList_javalangString_booleanMethodDescriptor() {

	MethodDescriptor md = null;
	try {
		Method method = null;
		try {
			Class[] cp = { java.lang.String.class, boolean.class };
			method = getBeanClass().getMethod("getWorkList", cp);
		}
		catch (Throwable th) {
			handleException(th);
			method = findMethod(getBeanClass(),"getWorkList",2);
		}
		ParameterDescriptor[] pds = new ParameterDescriptor[2];
		try {
			pds[0] = new ParameterDescriptor();
			pds[0].setName("arg1");
			pds[0].setDisplayName("workListName");
			pds[1] = new ParameterDescriptor();
			pds[1].setName("arg2");
			pds[1].setDisplayName("checkOut");
		} catch (Throwable th) {
			pds = null;
			handleException(th);
		}

		if (pds == null)
			md = new MethodDescriptor(method);
		else
			md = new MethodDescriptor(method, pds);
	} 
	catch (Throwable th) {
		handleException(th);
		return null;
	}

	return md;

}

/**
 * Descriptor for the no-argument getWorkListNames, also the reader of the workListNames property.
 */
public MethodDescriptor getWorkListNamesMethodDescriptor() {

	MethodDescriptor md = null;
	try {
		Method method = null;
		try {
			Class[] cp = {
            };
			method = getBeanClass().getMethod("getWorkListNames", cp);
		}
		catch (Throwable th) {
			handleException(th);
			method = findMethod(getBeanClass(),"getWorkListNames",0);
		}
		ParameterDescriptor[] pds = new ParameterDescriptor[0];
		md = new MethodDescriptor(method, pds);
	} 
	catch (Throwable th) {
		handleException(th);
		return null;
	}

	return md;

}

/**
 * Descriptor for getWorkLists taking only the boolean checkOut flag.
 */
public MethodDescriptor getWorkLists_booleanMethodDescriptor() {

	MethodDescriptor md = null;
	try {
		Method method = null;
		try {
			Class[] cp = { boolean.class };
			method = getBeanClass().getMethod("getWorkLists", cp);
		}
		catch (Throwable th) {
			handleException(th);
			method = findMethod(getBeanClass(),"getWorkLists",1);
		}
		ParameterDescriptor[] pds = new ParameterDescriptor[1];
		try {
			pds[0] = new ParameterDescriptor();
			pds[0].setName("arg1");
			pds[0].setDisplayName("checkOut");
		} catch (Throwable th) {
			pds = null;
			handleException(th);
		}

		if (pds == null)
			md = new MethodDescriptor(method);
		else
			md = new MethodDescriptor(method, pds);
	} 
	catch (Throwable th) {
		handleException(th);
		return null;
	}

	return md;

}

/**
 * Descriptor for the no-argument getWorkNotificationList, also the reader of the
 * workNotificationList property.
 */
public MethodDescriptor getWorkNotificationListMethodDescriptor() {

	MethodDescriptor md = null;
	try {
		Method method = null;
		try {
			Class[] cp = {
            };
			method = getBeanClass().getMethod("getWorkNotificationList", cp);
		}
		catch (Throwable th) {
			handleException(th);
			method = findMethod(getBeanClass(),"getWorkNotificationList",0);
		}
		ParameterDescriptor[] pds = new ParameterDescriptor[0];
		md = new MethodDescriptor(method, pds);
	} 
	catch (Throwable th) {
		handleException(th);
		return null;
	}

	return md;

}

/**
 * Descriptor for getWorkNotifications taking one String labelled workListName.
 */
public MethodDescriptor getWorkNotifications_javalangStringMethodDescriptor() {

	MethodDescriptor md = null;
	try {
		Method method = null;
		try {
			Class[] cp = { java.lang.String.class };
			method = getBeanClass().getMethod("getWorkNotifications", cp);
		}
		catch (Throwable th) {
			handleException(th);
			method = findMethod(getBeanClass(),"getWorkNotifications",1);
		}
		ParameterDescriptor[] pds = new ParameterDescriptor[1];
		try {
			pds[0] = new ParameterDescriptor();
			pds[0].setName("arg1");
			pds[0].setDisplayName("workListName");
		} catch (Throwable th) {
			pds = null;
			handleException(th);
		}

		if (pds == null)
			md = new MethodDescriptor(method);
		else
			md = new MethodDescriptor(method, pds);
	} 
	catch (Throwable th) {
		handleException(th);
		return null;
	}

	return md;

}

/**
 * Called when building a descriptor fails; the error is ignored.
 */
private void handleException(Throwable th) {

}

/**
 * Method descriptor for isCacheEnabled; the cacheEnabled property resolves the same reader on its
 * own.
 */
public MethodDescriptor isCacheEnabledMethodDescriptor() {

	MethodDescriptor md = null;
	try {
		Method method = null;
		try {
			Class[] cp = {
            };
			method = getBeanClass().getMethod("isCacheEnabled", cp);
		}
		catch (Throwable th) {
			handleException(th);
			method = findMethod(getBeanClass(),"isCacheEnabled",0);
		}
		ParameterDescriptor[] pds = new ParameterDescriptor[0];
		md = new MethodDescriptor(method, pds);
	} 
	catch (Throwable th) {
		handleException(th);
		return null;
	}

	return md;

}

/**
 * Method descriptor for isTraceEnabled; traceEnabledPropertyDescriptor resolves it separately.
 */
public MethodDescriptor isTraceEnabledMethodDescriptor() {

	MethodDescriptor md = null;
	try {
		Method method = null;
		try {
			Class[] cp = {
            };
			method = getBeanClass().getMethod("isTraceEnabled", cp);
		}
		catch (Throwable th) {
			handleException(th);
			method = findMethod(getBeanClass(),"isTraceEnabled",0);
		}
		ParameterDescriptor[] pds = new ParameterDescriptor[0];
		md = new MethodDescriptor(method, pds);
	} 
	catch (Throwable th) {
		handleException(th);
		return null;
	}

	return md;

}

/**
 * Returns a MethodDescriptor for the onCMBConnectionReply method.
 */
public MethodDescriptor onCMBConnectionReply_comibmmmbeansCMBConnectionReplyEventMethodDescriptor() {

	MethodDescriptor md = null;
	try {
		Method method = null;
		try {
			Class[] cp = { com.ibm.mm.beans.CMBConnectionReplyEvent.class };
			// This handler is looked up on the bean class itself, taking a
			// CMBConnectionReplyEvent, so it is listed as a plain bean method rather than an event
			// set.
			method = getBeanClass().getMethod("onCMBConnectionReply", cp);
		}
		catch (Throwable th) {
			handleException(th);
			method = findMethod(getBeanClass(),"onCMBConnectionReply",1);
		}
		ParameterDescriptor[] pds = new ParameterDescriptor[1];
		try {
			pds[0] = new ParameterDescriptor();
			pds[0].setName("arg1");
			pds[0].setDisplayName("evt");
		} catch (Throwable th) {
			pds = null;
			handleException(th);
		}

		if (pds == null)
			md = new MethodDescriptor(method);
		else
			md = new MethodDescriptor(method, pds);
	} 
	catch (Throwable th) {
		handleException(th);
		return null;
	}

	return md;

}

/**
 * Returns a MethodDescriptor for the onWorkListRequest method.
 */
public MethodDescriptor onWorkListRequest_comibmmmbeansworkfloweventCMBWorkListRequestEventMethodDescriptor() {

	MethodDescriptor md = null;
	try {
		Method method = null;
		try {
			Class[] cp = { com.ibm.mm.beans.workflow.event.CMBWorkListRequestEvent.class };
			// Like the connection-reply handler, this is a method of the bean class with a
			// CMBWorkListRequestEvent parameter.
			method = getBeanClass().getMethod("onWorkListRequest", cp);
		}
		catch (Throwable th) {
			handleException(th);
			method = findMethod(getBeanClass(),"onWorkListRequest",1);
		}
		ParameterDescriptor[] pds = new ParameterDescriptor[1];
		try {
			pds[0] = new ParameterDescriptor();
			pds[0].setName("arg1");
			pds[0].setDisplayName("evt");
		} catch (Throwable th) {
			pds = null;
			handleException(th);
		}

		if (pds == null)
			md = new MethodDescriptor(method);
		else
			md = new MethodDescriptor(method, pds);
	} 
	catch (Throwable th) {
		handleException(th);
		return null;
	}

	return md;

}

/**
 * Returns a MethodDescriptor for the removeCMBExceptionListener method.
 */
public MethodDescriptor removeCMBExceptionListener_comibmmmbeansCMBExceptionListenerMethodDescriptor() {

	MethodDescriptor md = null;
	try {
		Method method = null;
		try {
			Class[] cp = { com.ibm.mm.beans.CMBExceptionListener.class };
			// Mirror of the add registration lookup; the same remove method is also resolved
			// inside CMBExceptionEventSetDescriptor.
			method = getBeanClass().getMethod("removeCMBExceptionListener", cp);
		}
		catch (Throwable th) {
			handleException(th);
			method = findMethod(getBeanClass(),"removeCMBExceptionListener",1);
		}
		ParameterDescriptor[] pds = new ParameterDescriptor[1];
		try {
			pds[0] = new ParameterDescriptor();
			pds[0].setName("arg1");
			pds[0].setDisplayName("alistener");
		} catch (Throwable th) {
			pds = null;
			handleException(th);
		}

		if (pds == null)
			md = new MethodDescriptor(method);
		else
			md = new MethodDescriptor(method, pds);
	} 
	catch (Throwable th) {
		handleException(th);
		return null;
	}

	return md;

}

/**
 * Returns a MethodDescriptor for the removeCMBTraceListener method.
 */
public MethodDescriptor removeCMBTraceListener_comibmmmbeansCMBTraceListenerMethodDescriptor() {

	MethodDescriptor md = null;
	try {
		Method method = null;
		try {
			Class[] cp = { com.ibm.mm.beans.CMBTraceListener.class };
			// Mirror of addCMBTraceListener; also resolved separately inside
			// CMBTraceEventSetDescriptor.
			method = getBeanClass().getMethod("removeCMBTraceListener", cp);
		}
		catch (Throwable th) {
			handleException(th);
			method = findMethod(getBeanClass(),"removeCMBTraceListener",1);
		}
		ParameterDescriptor[] pds = new ParameterDescriptor[1];
		try {
			pds[0] = new ParameterDescriptor();
			pds[0].setName("arg1");
			pds[0].setDisplayName("alistener");
		} catch (Throwable th) {
			pds = null;
			handleException(th);
		}

		if (pds == null)
			md = new MethodDescriptor(method);
		else
			md = new MethodDescriptor(method, pds);
	} 
	catch (Throwable th) {
		handleException(th);
		return null;
	}

	return md;

}

/**
 * Returns a MethodDescriptor for the removeCMBWorkListReplyListener method.
 */
public MethodDescriptor removeCMBWorkListReplyListener_comibmmmbeansworkfloweventCMBWorkListReplyListenerMethodDescriptor() {

	MethodDescriptor md = null;
	try {
		Method method = null;
		try {
			Class[] cp = { com.ibm.mm.beans.workflow.event.CMBWorkListReplyListener.class };
			// Mirror of addCMBWorkListReplyListener, listed at mds[30].
			method = getBeanClass().getMethod("removeCMBWorkListReplyListener", cp);
		}
		catch (Throwable th) {
			handleException(th);
			method = findMethod(getBeanClass(),"removeCMBWorkListReplyListener",1);
		}
		ParameterDescriptor[] pds = new ParameterDescriptor[1];
		try {
			pds[0] = new ParameterDescriptor();
			pds[0].setName("arg1");
			pds[0].setDisplayName("aListener");
		} catch (Throwable th) {
			pds = null;
			handleException(th);
		}

		if (pds == null)
			md = new MethodDescriptor(method);
		else
			md = new MethodDescriptor(method, pds);
	} 
	catch (Throwable th) {
		handleException(th);
		return null;
	}

	return md;

}

/**
 * Descriptor for setCacheEnabled, the writer of the cacheEnabled property, listed here as a method
 * too.
 */
public MethodDescriptor setCacheEnabled_booleanMethodDescriptor() {

	MethodDescriptor md = null;
	try {
		Method method = null;
		try {
			Class[] cp = { boolean.class };
			method = getBeanClass().getMethod("setCacheEnabled", cp);
		}
		catch (Throwable th) {
			handleException(th);
			method = findMethod(getBeanClass(),"setCacheEnabled",1);
		}
		ParameterDescriptor[] pds = new ParameterDescriptor[1];
		try {
			pds[0] = new ParameterDescriptor();
			pds[0].setName("arg1");
			pds[0].setDisplayName("newValue");
		} catch (Throwable th) {
			pds = null;
			handleException(th);
		}

		if (pds == null)
			md = new MethodDescriptor(method);
		else
			md = new MethodDescriptor(method, pds);
	} 
	catch (Throwable th) {
		handleException(th);
		return null;
	}

	return md;

}

/**
 * Descriptor for setConnection with its parameter labelled newConnBean.
 */
public MethodDescriptor setConnection_comibmmmbeansCMBConnectionMethodDescriptor() {

	MethodDescriptor md = null;
	try {
		Method method = null;
		try {
			Class[] cp = { com.ibm.mm.beans.CMBConnection.class };
			method = getBeanClass().getMethod("setConnection", cp);
		}
		catch (Throwable th) {
			handleException(th);
			method = findMethod(getBeanClass(),"setConnection",1);
		}
		ParameterDescriptor[] pds = new ParameterDescriptor[1];
		try {
			pds[0] = new ParameterDescriptor();
			pds[0].setName("arg1");
			pds[0].setDisplayName("newConnBean");
		} catch (Throwable th) {
			pds = null;
			handleException(th);
		}

		if (pds == null)
			md = new MethodDescriptor(method);
		else
			md = new MethodDescriptor(method, pds);
	} 
	catch (Throwable th) {
		handleException(th);
		return null;
	}

	return md;

}

/**
 * Descriptor for setTraceEnabled taking one boolean labelled enabled.
 */
public MethodDescriptor setTraceEnabled_booleanMethodDescriptor() {

	MethodDescriptor md = null;
	try {
		Method method = null;
		try {
			Class[] cp = { boolean.class };
			method = getBeanClass().getMethod("setTraceEnabled", cp);
		}
		catch (Throwable th) {
			handleException(th);
			method = findMethod(getBeanClass(),"setTraceEnabled",1);
		}
		ParameterDescriptor[] pds = new ParameterDescriptor[1];
		try {
			pds[0] = new ParameterDescriptor();
			pds[0].setName("arg1");
			pds[0].setDisplayName("enabled");
		} catch (Throwable th) {
			pds = null;
			handleException(th);
		}

		if (pds == null)
			md = new MethodDescriptor(method);
		else
			md = new MethodDescriptor(method, pds);
	} 
	catch (Throwable th) {
		handleException(th);
		return null;
	}

	return md;

}

/**
 * Returns a PropertyDescriptor for the traceEnabled property.
 */
public PropertyDescriptor traceEnabledPropertyDescriptor() {

	PropertyDescriptor pd = null;
	try {
		Method getMethod = null;
		
		try {
			Method setMethod = null;
			java.lang.Class rc = null;
			java.lang.Class[] cp = null;
			
			// Scalar method's read method
			getMethod = null;
			try {
				cp = new Class[0];
				// Boolean reader with the is prefix, as for cacheEnabled.
				getMethod = getBeanClass().getMethod("isTraceEnabled", cp);
			}
			catch (Throwable th) {
				handleException(th);
				getMethod = findMethod(getBeanClass(),"isTraceEnabled",0);
			}
			
			// Scalar method's write method
			
			setMethod = null;
			try {
				cp = new Class[1];
				cp[0] = boolean.class;
				// Exact match needs the primitive boolean parameter.
				setMethod = getBeanClass().getMethod("setTraceEnabled", cp);
			}
			catch (Throwable th) {
				handleException(th);
				setMethod = findMethod(getBeanClass(),"setTraceEnabled",1);
			}
			
			// Read/write property; the reader and writer types must agree or this throws.
			pd = new PropertyDescriptor("traceEnabled", getMethod,setMethod);
			
		} 
		catch (Throwable th) {
			handleException(th); 
			// Convention lookup: traceEnabled gives isTraceEnabled and setTraceEnabled.
			pd = new PropertyDescriptor("traceEnabled", getBeanClass());
		}
	} 
	catch (Throwable th) {
		handleException(th);
		return null;
	}
	return pd;
}

/**
 * Descriptor for vetoableChange on the bean class, taking a java.beans PropertyChangeEvent.
 */
public MethodDescriptor vetoableChange_javabeansPropertyChangeEventMethodDescriptor() {

	MethodDescriptor md = null;
	try {
		Method method = null;
		try {
			// The imported PropertyChangeEvent is the exact parameter type; the fallback accepts
			// any one-argument vetoableChange.
			Class[] cp = { PropertyChangeEvent.class };
			method = getBeanClass().getMethod("vetoableChange", cp);
		}
		catch (Throwable th) {
			handleException(th);
			method = findMethod(getBeanClass(),"vetoableChange",1);
		}
		ParameterDescriptor[] pds = new ParameterDescriptor[1];
		try {
			pds[0] = new ParameterDescriptor();
			pds[0].setName("arg1");
			pds[0].setDisplayName("evt");
		} catch (Throwable th) {
			pds = null;
			handleException(th);
		}

		if (pds == null)
			md = new MethodDescriptor(method);
		else
			md = new MethodDescriptor(method, pds);
	} 
	catch (Throwable th) {
		handleException(th);
		return null;
	}

	return md;

}

/**
 * Returns a PropertyDescriptor for the workFlows property.
 */
public PropertyDescriptor workFlowsPropertyDescriptor() {

	PropertyDescriptor pd = null;
	try {
		Method getMethod = null;
		
		try {
			Method setMethod = null;
			java.lang.Class rc = null;
			java.lang.Class[] cp = null;
			
			// Scalar method's read method
			getMethod = null;
			try {
				cp = new Class[0];
				// Same no-argument getWorkFlows as mds[13]; the three-argument overload never
				// matches this empty parameter array.
				getMethod = getBeanClass().getMethod("getWorkFlows", cp);
			}
			catch (Throwable th) {
				handleException(th);
				getMethod = findMethod(getBeanClass(),"getWorkFlows",0);
			}
			
			// Scalar method's write method
			setMethod = null;
			
			// Null writer: workFlows is read-only.
			pd = new PropertyDescriptor("workFlows", getMethod,setMethod);
		} 
		catch (Throwable th) {
			handleException(th); 
			// Convention lookup starting from the property name workFlows, i.e. getWorkFlows.
			pd = new PropertyDescriptor("workFlows", getBeanClass());
		}
	} 
	catch (Throwable th) {
		handleException(th);
		return null;
	}
	return pd;
}

/**
 * Returns a PropertyDescriptor for the workFlowTemplateNames property.
 */
public PropertyDescriptor workFlowTemplateNamesPropertyDescriptor() {

	PropertyDescriptor pd = null;
	try {
		Method getMethod = null;
		
		try {
			Method setMethod = null;
			java.lang.Class rc = null;
			java.lang.Class[] cp = null;
			
			// Scalar method's read method
			getMethod = null;
			try {
				cp = new Class[0];
				// Reader only; no writer is looked up for workFlowTemplateNames.
				getMethod = getBeanClass().getMethod("getWorkFlowTemplateNames", cp);
			}
			catch (Throwable th) {
				handleException(th);
				getMethod = findMethod(getBeanClass(),"getWorkFlowTemplateNames",0);
			}
			
			// Scalar method's write method
			setMethod = null;
			
			pd = new PropertyDescriptor("workFlowTemplateNames", getMethod,setMethod);
		} 
		catch (Throwable th) {
			handleException(th); 
			pd = new PropertyDescriptor("workFlowTemplateNames", getBeanClass());
		}
	} 
	catch (Throwable th) {
		handleException(th);
		return null;
	}
	return pd;
}

/**
 * Returns a PropertyDescriptor for the workFlowTemplates property.
 */
public PropertyDescriptor workFlowTemplatesPropertyDescriptor() {

	PropertyDescriptor pd = null;
	try {
		Method getMethod = null;
		
		try {
			Method setMethod = null;
			java.lang.Class rc = null;
			java.lang.Class[] cp = null;
			
			// Scalar method's read method
			getMethod = null;
			try {
				cp = new Class[0];
				// Read-only property over getWorkFlowTemplates, the same reader that mds[15]
				// describes.
				getMethod = getBeanClass().getMethod("getWorkFlowTemplates", cp);
			}
			catch (Throwable th) {
				handleException(th);
				getMethod = findMethod(getBeanClass(),"getWorkFlowTemplates",0);
			}
			
			// Scalar method's write method
			setMethod = null;
			
			pd = new PropertyDescriptor("workFlowTemplates", getMethod,setMethod);
		} 
		catch (Throwable th) {
			handleException(th); 
			pd = new PropertyDescriptor("workFlowTemplates", getBeanClass());
		}
	} 
	catch (Throwable th) {
		handleException(th);
		return null;
	}
	return pd;
}

/**
 * Returns a PropertyDescriptor for the workListNames property.
 */
public PropertyDescriptor workListNamesPropertyDescriptor() {

	PropertyDescriptor pd = null;
	try {
		Method getMethod = null;
		
		try {
			Method setMethod = null;
			java.lang.Class rc = null;
			java.lang.Class[] cp = null;
			
			// Scalar method's read method
			getMethod = null;
			try {
				cp = new Class[0];
				// Read-only property over getWorkListNames.
				getMethod = getBeanClass().getMethod("getWorkListNames", cp);
			}
			catch (Throwable th) {
				handleException(th);
				getMethod = findMethod(getBeanClass(),"getWorkListNames",0);
			}
			
			// Scalar method's write method
			setMethod = null;
			
			pd = new PropertyDescriptor("workListNames", getMethod,setMethod);
		} 
		catch (Throwable th) {
			handleException(th); 
			pd = new PropertyDescriptor("workListNames", getBeanClass());
		}
	} 
	catch (Throwable th) {
		handleException(th);
		return null;
	}
	return pd;
}

/**
 * Returns a PropertyDescriptor for the workNotificationList property.
 */
public PropertyDescriptor workNotificationListPropertyDescriptor() {

	PropertyDescriptor pd = null;
	try {
		Method getMethod = null;
		
		try {
			Method setMethod = null;
			java.lang.Class rc = null;
			java.lang.Class[] cp = null;
			
			// Scalar method's read method
			getMethod = null;
			try {
				cp = new Class[0];
				// Read-only property over getWorkNotificationList, the last entry, pds[8].
				getMethod = getBeanClass().getMethod("getWorkNotificationList", cp);
			}
			catch (Throwable th) {
				handleException(th);
				getMethod = findMethod(getBeanClass(),"getWorkNotificationList",0);
			}
			
			// Scalar method's write method
			setMethod = null;
			
			pd = new PropertyDescriptor("workNotificationList", getMethod,setMethod);
		} 
		catch (Throwable th) {
			handleException(th); 
			pd = new PropertyDescriptor("workNotificationList", getBeanClass());
		}
	} 
	catch (Throwable th) {
		handleException(th);
		return null;
	}
	// Null only when both the explicit and the convention-based constructors failed.
	return pd;
}
}
