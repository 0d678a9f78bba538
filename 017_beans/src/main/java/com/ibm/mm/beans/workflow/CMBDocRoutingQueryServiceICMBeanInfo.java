/*
 * Describes the CMBDocRoutingQueryServiceICM bean to the JavaBeans Introspector with explicit
 * descriptors, so the Introspector does not have to infer them from naming patterns.
 * getPropertyDescriptors, getMethodDescriptors and getEventSetDescriptors each fill a fixed-size
 * array by calling one builder method per entry. getAdditionalBeanInfo adds the superclass's
 * BeanInfo so that inherited features are merged in. Each descriptor builder first asks for a
 * public method by exact parameter types and, if that throws, falls back to findMethod, which
 * matches on name and parameter count alone. handleException does nothing, so a builder that
 * cannot finish returns null, and that null lands in the caller's array; no state is kept between
 * calls.
 */
package com.ibm.mm.beans.workflow;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

/**
 * Extends SimpleBeanInfo, whose getters return null by default, and overrides the bean, property,
 * method, event set, additional-info and icon getters. The bean class is fixed by getBeanClass and
 * getBeanClassName, and every descriptor is rebuilt on each call because there are no fields.
 */
public class CMBDocRoutingQueryServiceICMBeanInfo extends SimpleBeanInfo {

    /**
     * This method returns a MethodDescriptor for the addCMBExceptionListener method.
     */
    public java.beans.MethodDescriptor addCMBExceptionListener_comibmmmbeansCMBExceptionListenerMethodDescriptor() {
        // Stays null unless a descriptor is built. The outer catch turns every failure into a null
        // return, so no exception ever reaches the Introspector from this builder.
        java.beans.MethodDescriptor method = null;
        try {
            Method meth = null;
            ParameterDescriptor[] pds = null;

            // This is an exact method match. 
            try {
                // getMethod finds only a public method, declared or inherited, whose parameter
                // list is exactly (CMBExceptionListener). Otherwise it throws
                // NoSuchMethodException and control moves to the catch.
                Class[] params = { com.ibm.mm.beans.CMBExceptionListener.class };
                meth = getBeanClass().getMethod("addCMBExceptionListener", params);
            } catch (Throwable th) {
                // handleException discards the throwable. The only recovery is findMethod, which
                // accepts any public one-argument addCMBExceptionListener whatever its parameter
                // type, or yields null if there is none.
                handleException(th);
                meth = findMethod(getBeanClass(), "addCMBExceptionListener",
                        1);
            }

            // We want to define names for the parameters.
            try {
                // One ParameterDescriptor per Java parameter, in declaration order. The internal
                // name arg1 differs from the display name alistener that a builder tool shows.
                pds = new ParameterDescriptor[1];
                ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("arg1");
                pd0.setDisplayName("alistener");
                pds[0] = pd0;
                method = new java.beans.MethodDescriptor(meth,
                        pds);
            } catch (Throwable th) {
                handleException(th);
                // The fallback keeps the Method but leaves the parameter names unset. If meth is
                // null, both constructors throw on it, the outer catch is reached and null is
                // returned.
                method = new java.beans.MethodDescriptor(meth);
            }
        } catch (Throwable th) {
            handleException(th);
        }
        return method;
    }

    /**
     * This method returns a MethodDescriptor for the addCMBTraceListener method.
     */
    public java.beans.MethodDescriptor addCMBTraceListener_comibmmmbeansCMBTraceListenerMethodDescriptor() {
        // Follows the same two-stage pattern as the exception-listener descriptor, here for
        // addCMBTraceListener(CMBTraceListener). It fills slot 1 of getMethodDescriptors.
        java.beans.MethodDescriptor method = null;
        try {
            Method meth = null;
            ParameterDescriptor[] pds = null;

            // This is an exact method match. 
            try {
                Class[] params = { com.ibm.mm.beans.CMBTraceListener.class };
                meth = getBeanClass().getMethod("addCMBTraceListener", params);
            } catch (Throwable th) {
                handleException(th);
                // This is a search by name and arity only, so a one-argument addCMBTraceListener
                // with some other parameter type would also be accepted here.
                meth = findMethod(getBeanClass(), "addCMBTraceListener", 1);
            }

            // We want to define names for the parameters.
            try {
                pds = new ParameterDescriptor[1];
                ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("arg1");
                pd0.setDisplayName("alistener");
                pds[0] = pd0;
                // Pairs the method with its single ParameterDescriptor. If meth is null this
                // throws, and the plain constructor in the catch fails the same way, leaving
                // method null.
                method = new java.beans.MethodDescriptor(meth,
                        pds);
            } catch (Throwable th) {
                handleException(th);
                method = new java.beans.MethodDescriptor(meth);
            }
        } catch (Throwable th) {
            handleException(th);
        }
        return method;
    }

    /**
     * This method returns an EventSetDescriptor for the CMBException event.
     */
    public java.beans.EventSetDescriptor CMBExceptionEventSetDescriptor() {
        // Feeds slot 0 of getEventSetDescriptors. The event set ties the CMBExceptionListener
        // interface to the bean's add and remove registration methods so that tools can wire
        // listeners.
        java.beans.EventSetDescriptor eventSet = null;
        try {
            Method addMeth = null;
            Method removeMeth = null;

            // The listener-method descriptor is built first, and it is looked up on the listener
            // interface rather than on the bean class. It becomes the only element of lmds, so the
            // event set exposes just onCMBException when the primary constructor succeeds.
            MethodDescriptor[] lmds = { CMBExceptiononCMBException_comibmmmbeansCMBExceptionEventMethodEventDescriptor() };

            // This is an exact method match. 
            try {
                Class[] params = { com.ibm.mm.beans.CMBExceptionListener.class };
                // Registration methods come from getBeanClass(). An exact (CMBExceptionListener)
                // signature is tried before the arity-only findMethod search.
                addMeth = getBeanClass().getMethod("addCMBExceptionListener",
                        params);
            } catch (Throwable th) {
                handleException(th);
                addMeth = findMethod(getBeanClass(), "addCMBExceptionListener",
                        1);
            }

            // This is an exact method match. 
            try {
                Class[] params = { com.ibm.mm.beans.CMBExceptionListener.class };
                // The remove method is resolved the same way. Both addMeth and removeMeth can end
                // up null if the bean class declares neither form.
                removeMeth = getBeanClass().getMethod(
                        "removeCMBExceptionListener", params);
            } catch (Throwable th) {
                handleException(th);
                removeMeth = findMethod(getBeanClass(),
                        "removeCMBExceptionListener", 1);
            }

            // Now we create the event set descriptor
            try {
                // The primary constructor takes the already-resolved Method objects and the
                // prebuilt listener descriptors, so no further name lookup happens on this path.
                eventSet = new java.beans.EventSetDescriptor(
                        "CMBException",
                        com.ibm.mm.beans.CMBExceptionListener.class,
                        lmds,
                        addMeth, removeMeth);
            } catch (Throwable th) {
                handleException(th);
                // The fallback resolves everything by name: onCMBException on the listener
                // interface, and the add and remove methods on getBeanClass(). If these are
                // missing, the constructor throws and the outer catch returns null.
                String[] eventNames = { "onCMBException" };
                eventSet = new java.beans.EventSetDescriptor(
                        getBeanClass(),
                        "CMBException",
                        com.ibm.mm.beans.CMBExceptionListener.class,
                        eventNames, "addCMBExceptionListener",
                        "removeCMBExceptionListener");
            }
        } catch (Throwable th) {
            handleException(th);
        }
        return eventSet;
    }

    /**
     * This method returns a MethodDescriptor for the onCMBException method.
     */
    public java.beans.MethodDescriptor CMBExceptiononCMBException_comibmmmbeansCMBExceptionEventMethodEventDescriptor() {
        // Describes the listener callback, so the lookups target CMBExceptionListener.class
        // instead of getBeanClass(). CMBExceptionEventSetDescriptor is the caller that places the
        // result in its lmds array.
        java.beans.MethodDescriptor method = null;
        try {
            Method meth = null;
            ParameterDescriptor[] pds = null;

            // This is an exact method match. 
            try {
                Class[] params = { com.ibm.mm.beans.CMBExceptionEvent.class };
                // Looks for onCMBException(CMBExceptionEvent) among the interface's public
                // methods; findMethod below repeats the search with one parameter of any type.
                meth = com.ibm.mm.beans.CMBExceptionListener.class.getMethod(
                        "onCMBException", params);
            } catch (Throwable th) {
                handleException(th);
                meth = findMethod(com.ibm.mm.beans.CMBExceptionListener.class,
                        "onCMBException", 1);
            }

            // We want to define names for the parameters.
            try {
                pds = new ParameterDescriptor[1];
                ParameterDescriptor pd0 = new ParameterDescriptor();
                // The display name here repeats the internal name arg1, unlike the bean-method
                // descriptors, which give readable display names.
                pd0.setName("arg1");
                pd0.setDisplayName("arg1");
                pds[0] = pd0;
                method = new java.beans.MethodDescriptor(meth,
                        pds);
            } catch (Throwable th) {
                handleException(th);
                method = new java.beans.MethodDescriptor(meth);
            }
        } catch (Throwable th) {
            handleException(th);
        }
        return method;
    }

    /**
     * This method returns an EventSetDescriptor for the CMBTrace event.
     */
    public java.beans.EventSetDescriptor CMBTraceEventSetDescriptor() {
        // Mirrors the CMBException event set for the trace listener and fills slot 1 of
        // getEventSetDescriptors; it returns null if both constructors fail.
        java.beans.EventSetDescriptor eventSet = null;
        try {
            Method addMeth = null;
            Method removeMeth = null;

            // Built before the add and remove lookups because the primary constructor needs the
            // listener method descriptors as an array; it holds one entry, for onCMBTrace.
            MethodDescriptor[] lmds = { CMBTraceonCMBTrace_comibmmmbeansCMBTraceEventMethodEventDescriptor() };

            // This is an exact method match. 
            try {
                Class[] params = { com.ibm.mm.beans.CMBTraceListener.class };
                // The exact lookup requires addCMBTraceListener(CMBTraceListener) to be public on
                // the bean class or on one of its supertypes.
                addMeth = getBeanClass().getMethod("addCMBTraceListener", params);
            } catch (Throwable th) {
                handleException(th);
                addMeth = findMethod(getBeanClass(), "addCMBTraceListener", 1);
            }

            // This is an exact method match. 
            try {
                Class[] params = { com.ibm.mm.beans.CMBTraceListener.class };
                // The remove counterpart must take the same listener type for the pair to describe
                // one event set.
                removeMeth = getBeanClass().getMethod(
                        "removeCMBTraceListener", params);
            } catch (Throwable th) {
                handleException(th);
                removeMeth = findMethod(getBeanClass(),
                        "removeCMBTraceListener", 1);
            }

            // Now we create the event set descriptor
            try {
                // Names the event set CMBTrace, with CMBTraceListener as the listener type. Any
                // throwable here sends control to the name-based constructor below.
                eventSet = new java.beans.EventSetDescriptor(
                        "CMBTrace",
                        com.ibm.mm.beans.CMBTraceListener.class,
                        lmds,
                        addMeth, removeMeth);
            } catch (Throwable th) {
                handleException(th);
                // Only one listener method name is given, so this fallback descriptor covers
                // onCMBTrace and ignores any other methods the interface may declare.
                String[] eventNames = { "onCMBTrace" };
                eventSet = new java.beans.EventSetDescriptor(
                        getBeanClass(),
                        "CMBTrace",
                        com.ibm.mm.beans.CMBTraceListener.class,
                        eventNames, "addCMBTraceListener",
                        "removeCMBTraceListener");
            }
        } catch (Throwable th) {
            handleException(th);
        }
        return eventSet;
    }

    /**
     * This method returns a MethodDescriptor for the onCMBTrace method.
     */
    public java.beans.MethodDescriptor CMBTraceonCMBTrace_comibmmmbeansCMBTraceEventMethodEventDescriptor() {
        // Looks up the trace callback on CMBTraceListener.class, not on the bean, and is used only
        // to fill the lmds array of CMBTraceEventSetDescriptor.
        java.beans.MethodDescriptor method = null;
        try {
            Method meth = null;
            ParameterDescriptor[] pds = null;

            // This is an exact method match. 
            try {
                Class[] params = { com.ibm.mm.beans.CMBTraceEvent.class };
                // The exact signature is onCMBTrace(CMBTraceEvent); the fallback accepts any
                // one-argument onCMBTrace on the interface.
                meth = com.ibm.mm.beans.CMBTraceListener.class.getMethod(
                        "onCMBTrace", params);
            } catch (Throwable th) {
                handleException(th);
                meth = findMethod(com.ibm.mm.beans.CMBTraceListener.class,
                        "onCMBTrace", 1);
            }

            // We want to define names for the parameters.
            try {
                pds = new ParameterDescriptor[1];
                ParameterDescriptor pd0 = new ParameterDescriptor();
                // As with onCMBException, both the internal name and the display name are arg1.
                pd0.setName("arg1");
                pd0.setDisplayName("arg1");
                pds[0] = pd0;
                method = new java.beans.MethodDescriptor(meth,
                        pds);
            } catch (Throwable th) {
                handleException(th);
                method = new java.beans.MethodDescriptor(meth);
            }
        } catch (Throwable th) {
            handleException(th);
        }
        return method;
    }

    /**
     * This method returns a property descriptor for the connection property.
     */
    public java.beans.PropertyDescriptor connectionPropertyDescriptor() {
        // A read-write property: when both accessor lookups succeed, the primary constructor links
        // them. It fills slot 0 of getPropertyDescriptors.
        java.beans.PropertyDescriptor property = null;
        try {
            Method getter = null;
            Method setter = null;

            // This is an exact method match. 
            try {

                // Obtain the method if it's public.
                Class[] noparams = {};
                // The empty parameter array means only a zero-argument getConnection satisfies the
                // exact lookup.
                getter = getBeanClass().getMethod("getConnection", noparams);
            } catch (Throwable th) {
                handleException(th);
                getter = findMethod(getBeanClass(), "getConnection",0);
            }

            // This is an exact method match. 
            try {

                // Obtain the method if it's public.
                Class[] params = { com.ibm.mm.beans.CMBConnection.class };
                // The setter lookup is keyed to CMBConnection, the type the getter's result is
                // expected to have.
                setter = getBeanClass().getMethod("setConnection", params);
            } catch (Throwable th) {
                handleException(th);
                setter = findMethod(getBeanClass(), "setConnection", 1);
            }

            // Now we create the property descriptor.
            try {
                // PropertyDescriptor(name, getter, setter) checks the accessors against each
                // other, for example that the setter takes one argument of the getter's return
                // type. A mismatch throws IntrospectionException and hands off to the constructor
                // based on naming conventions.
                property = new java.beans.PropertyDescriptor("connection",
                        getter, setter);
            } catch (Throwable th) {
                handleException(th);
                // The fallback derives accessors from the name connection by JavaBeans convention,
                // meaning isConnection or getConnection plus setConnection on getBeanClass(). If
                // that throws too, property stays null.
                property = new java.beans.PropertyDescriptor("connection",
                        getBeanClass());
            }
        } catch (Throwable th) {
            handleException(th);
        }
        return property;
    }

    /**
     * Finds the first public method with the given name and number of parameters.
     * @return java.lang.reflect.Method
     * @param theClass java.lang.Class
     * @param theMethodName java.lang.String
     * @param nbParams int
     */
    public static Method findMethod(Class theClass, String theMethodName, int nbParams) {
        // This is the second chance after an exact getMethod lookup fails. For example,
        // findMethod(bean, "getCount", 2) accepts getCount(String, String) or any other
        // two-argument getCount, whichever getMethods lists first.
        try {
            // getMethods returns public methods only, inherited ones included, in no fixed order.
            // With overloads of equal arity, which one is picked is therefore not fixed.
            Method[] allMethods = theClass.getMethods();
            for (int i = 0; i < allMethods.length; i++) {
                Method theMethod = allMethods[i];
                // The parameter count is compared first. The name comparison uses equals, so it is
                // case-sensitive, and the first hit ends the scan.
                if (theMethod.getParameterTypes().length == nbParams
                    && theMethod.getName().equals(theMethodName)) {
                    return theMethod;
                }
            }
        } catch (Throwable th) {
        }  
        // Reached when nothing matches, or when getMethods threw; a null theClass also ends here
        // through the empty catch. Callers then pass null on into their descriptor constructors.
        return null;
    }

    /**
     * This method returns the BeanDescriptor for CMBDocRoutingQueryServiceICM.
     */
    @Override
    public BeanDescriptor getBeanDescriptor() {
        // bd stays null only if the BeanDescriptor constructor or a setter throws.
        // getAdditionalBeanInfo depends on this method and returns null in that case.
        BeanDescriptor bd = null;
        try {
            // Uses the class literal directly rather than getBeanClass(), so both must name the
            // same class.
            bd = new BeanDescriptor(CMBDocRoutingQueryServiceICM.class);
            // Both the display name and the short description are the fully qualified class name,
            // so tools show that full string for the bean.
            bd.setDisplayName("com.ibm.mm.beans.workflow.CMBDocRoutingQueryServiceICM"); 
            bd.setShortDescription("com.ibm.mm.beans.workflow.CMBDocRoutingQueryServiceICM");
        } catch (Throwable th) {
        }
        return bd;
    }

    /**
     * This method returns the bean's class for the BeanInfo.
     */
    public static Class getBeanClass() {
        // Every reflective lookup on the bean side of this BeanInfo goes through this method;
        // changing it retargets all of those lookups, but not getBeanDescriptor.
        return com.ibm.mm.beans.workflow.CMBDocRoutingQueryServiceICM.class;
    }

    /**
     * This method returns the class name of the bean for the BeanInfo.
     */
    public static String getBeanClassName() {
        // The string form of the same class. Nothing here derives one from the other, so it must
        // be kept in step with getBeanClass by hand.
        return "com.ibm.mm.beans.workflow.CMBDocRoutingQueryServiceICM";
    }

    /**
     * This method returns additional BeanInfo.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
        // Returns the superclass's BeanInfo in a one-element array so that the Introspector merges
        // inherited properties, methods and events with the ones declared here.
        Class beanClass = null;
        BeanInfo superBeanInfo = null;
        try {
            // Goes through getBeanDescriptor rather than getBeanClass. A null descriptor raises a
            // NullPointerException, which is caught, and null is returned to mean no additional
            // info.
            beanClass = getBeanDescriptor().getBeanClass();
        } catch (Throwable th) {
            return null;
        }
        try {
            // The superclass is introspected with Introspector's defaults, so a BeanInfo class
            // written for that superclass is picked up if one exists.
            beanClass = beanClass.getSuperclass();
            superBeanInfo = Introspector.getBeanInfo(beanClass);
        } catch (IntrospectionException th) {
        }
        // superBeanInfo stays null only when getBeanInfo threw IntrospectionException; other
        // throwables from that call are not caught by this method.
        if (superBeanInfo != null) {
            BeanInfo[] additionSuperBeanInfo = new BeanInfo[1];
            additionSuperBeanInfo[0] = superBeanInfo;
            return additionSuperBeanInfo;
        } else
            return null;
    }

    /**
     * This method returns a MethodDescriptor for the getConnection method.
     */
    public java.beans.MethodDescriptor getConnectionMethodDescriptor() {
        // A method-level descriptor for getConnection, separate from the connection property. It
        // fills slot 2 of getMethodDescriptors.
        java.beans.MethodDescriptor method = null;
        try {
            Method meth = null;
            ParameterDescriptor[] pds = null;

            // This is an exact method match. 
            try {
                Class[] params = {};
                // The zero-argument form is required here; the fallback search uses arity 0, so it
                // matches the same signature by name.
                meth = getBeanClass().getMethod("getConnection", params);
            } catch (Throwable th) {
                handleException(th);
                meth = findMethod(getBeanClass(), "getConnection",0);
            }

            // We want to define names for the parameters.
            try {
                // A zero-length ParameterDescriptor array matches the no-argument signature. The
                // plain constructor in the catch differs only in leaving the parameter descriptors
                // unset.
                pds = new ParameterDescriptor[0];
                method = new java.beans.MethodDescriptor(meth,
                        pds);
            } catch (Throwable th) {
                handleException(th);
                method = new java.beans.MethodDescriptor(meth);
            }
        } catch (Throwable th) {
            handleException(th);
        }
        return method;
    }

    /**
     * This method returns an array of EventSetDescriptors.
     */
    @Override
    public java.beans.EventSetDescriptor[] getEventSetDescriptors() {
        try {

            // Create the array of event descriptors.
            java.beans.EventSetDescriptor[] aEventSetDescriptor = new java.beans.EventSetDescriptor[2];
            // Index 0 is the exception event set and index 1 the trace event set. Either entry is
            // null when its builder failed, because those builders return null instead of
            // throwing.
            aEventSetDescriptor[0] = CMBExceptionEventSetDescriptor();
            aEventSetDescriptor[1] = CMBTraceEventSetDescriptor();

            // Return the array to the Bean Builder.
            return aEventSetDescriptor;
        } catch (Throwable th) {
            // Reached only if the allocation or an assignment throws. The method then returns
            // null, which BeanInfo treats as a request for the Introspector to use plain
            // reflection for events.
            handleException(th);
        }
        return null;
    }

    /**
     * This method returns an image resource for the requested icon kind.
     */
    @Override
    public java.awt.Image getIcon(int iconKind) {
        // The ifs are independent and at most one matches a given iconKind; an unrecognised kind
        // returns null.
        java.awt.Image img = null;
        if (iconKind == java.beans.BeanInfo.ICON_COLOR_16x16) {
            // loadImage resolves a path with a leading slash against the classpath root rather
            // than this class's package, and gives null when the GIF resource is absent.
            img = loadImage("/CMBDocRoutingQueryServiceColor16.gif");
        }
        if (iconKind == java.beans.BeanInfo.ICON_MONO_16x16) {
            img = loadImage("/CMBDocRoutingQueryServiceMono16.gif");
        }
        if (iconKind == java.beans.BeanInfo.ICON_COLOR_32x32) {
            img = loadImage("/CMBDocRoutingQueryServiceColor32.gif");
        }
        if (iconKind == java.beans.BeanInfo.ICON_MONO_32x32) {
            img = loadImage("/CMBDocRoutingQueryServiceMono32.gif");
        }
        return img;
    }

    /**
     * This method returns an array of MethodDescriptors.
     */
    @Override
    public MethodDescriptor[] getMethodDescriptors() {
        try {
            // The size is fixed at 29, with one slot per builder and indices 0 to 28 in roughly
            // alphabetical order of method name. Adding or removing a method means changing the
            // size and renumbering the slots.
            MethodDescriptor[] aMethodDescriptor = new MethodDescriptor[29];
            // Each builder returns null on failure instead of throwing. A missing bean method
            // therefore leaves a null entry in the array rather than aborting the whole list.
            aMethodDescriptor[0] = addCMBExceptionListener_comibmmmbeansCMBExceptionListenerMethodDescriptor();
            aMethodDescriptor[1] = addCMBTraceListener_comibmmmbeansCMBTraceListenerMethodDescriptor();
            aMethodDescriptor[2] = getConnectionMethodDescriptor();
            aMethodDescriptor[3] = getCount_javalangString_javalangStringMethodDescriptor();
            aMethodDescriptor[4] = getNextWorkPackage_javalangString_javalangStringMethodDescriptor();
            aMethodDescriptor[5] = getNextWorkPackagePidString_javalangString_javalangStringMethodDescriptor();
            aMethodDescriptor[6] = getProcess_javalangStringMethodDescriptor();
            aMethodDescriptor[7] = getProcessesMethodDescriptor();
            aMethodDescriptor[8] = getProcessNamesMethodDescriptor();
            aMethodDescriptor[9] = getUsers_javalangStringMethodDescriptor();
            aMethodDescriptor[10] = getWorkList_javalangStringMethodDescriptor();
            aMethodDescriptor[11] = getWorkListNamesMethodDescriptor();
            aMethodDescriptor[12] = getWorkListsMethodDescriptor();
            aMethodDescriptor[13] = getWorkNode_javalangStringMethodDescriptor();
            aMethodDescriptor[14] = getWorkNodeNamesMethodDescriptor();
            aMethodDescriptor[15] = getWorkNodesMethodDescriptor();
            aMethodDescriptor[16] = getWorkPackage_javalangString_booleanMethodDescriptor();
            aMethodDescriptor[17] = getWorkPackageOwner_javalangStringMethodDescriptor();
            aMethodDescriptor[18] = getWorkPackagePidStrings_javalangString_javalangStringMethodDescriptor();
            aMethodDescriptor[19] = getWorkPackagePidStringsWithItem_javalangStringMethodDescriptor();
            aMethodDescriptor[20] = getWorkPackagePriority_javalangStringMethodDescriptor();
            aMethodDescriptor[21] = getWorkPackages_javalangString_javalangStringMethodDescriptor();
            // isTraceEnabled appears here as a plain method and again, together with
            // setTraceEnabled, as the traceEnabled property.
            aMethodDescriptor[22] = isTraceEnabledMethodDescriptor();
            // onCMBConnectionReply and vetoableChange are looked up on the bean class itself, not
            // on a listener interface, so they are listed with the ordinary bean methods.
            aMethodDescriptor[23] = onCMBConnectionReply_comibmmmbeansCMBConnectionReplyEventMethodDescriptor();
            aMethodDescriptor[24] = removeCMBExceptionListener_comibmmmbeansCMBExceptionListenerMethodDescriptor();
            aMethodDescriptor[25] = removeCMBTraceListener_comibmmmbeansCMBTraceListenerMethodDescriptor();
            aMethodDescriptor[26] = setConnection_comibmmmbeansCMBConnectionMethodDescriptor();
            aMethodDescriptor[27] = setTraceEnabled_booleanMethodDescriptor();
            aMethodDescriptor[28] = vetoableChange_javabeansPropertyChangeEventMethodDescriptor();

            // Return the array to the Bean Builder.
            return aMethodDescriptor;
        } catch (Throwable th) {
            // Reached only if building the array itself throws, in which case null is returned for
            // the whole method list.
            handleException(th);
        }
        return null;
    }

    /**
     * This method returns a MethodDescriptor for the getCount method.
     */
    public java.beans.MethodDescriptor getCount_javalangString_javalangStringMethodDescriptor() {
        // Describes getCount with two String parameters, displayed as worklistName and owner. It
        // fills slot 3 of getMethodDescriptors.
        java.beans.MethodDescriptor method = null;
        try {
            Method meth = null;
            ParameterDescriptor[] pds = null;

            // This is an exact method match. 
            try {
                Class[] params = { java.lang.String.class, java.lang.String.class };
                meth = getBeanClass().getMethod("getCount", params);
            } catch (Throwable th) {
                handleException(th);
                // The fallback accepts any two-argument getCount, so a different overload may be
                // described if the exact (String, String) one is absent.
                meth = findMethod(getBeanClass(), "getCount", 2);
            }

            // We want to define names for the parameters.
            try {
                pds = new ParameterDescriptor[2];
                ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("arg1");
                pd0.setDisplayName("worklistName");
                ParameterDescriptor pd1 = new ParameterDescriptor();
                pd1.setName("arg2");
                pd1.setDisplayName("owner");
                // The array order must follow the Java parameter order: pds[0] labels the first
                // String argument and pds[1] the second.
                pds[0] = pd0;
                pds[1] = pd1;
                method = new java.beans.MethodDescriptor(meth,
                    pds);
            } catch (Throwable th) {
                handleException(th);
                method = new java.beans.MethodDescriptor(meth);
            }
        } catch (Throwable th) {
            handleException(th);
        }
        return method;
    }

    /**
     * This method returns a MethodDescriptor for the getNextWorkPackage method.
     */
    public java.beans.MethodDescriptor getNextWorkPackage_javalangString_javalangStringMethodDescriptor() {
        // Describes getNextWorkPackage(String, String), with the same worklistName and owner
        // labels as getCount. It fills slot 4 of getMethodDescriptors.
        java.beans.MethodDescriptor method = null;
        try {
            Method meth = null;
            ParameterDescriptor[] pds = null;

            // This is an exact method match. 
            try {
                Class[] params = { java.lang.String.class, java.lang.String.class };
                meth = getBeanClass().getMethod("getNextWorkPackage", params);
            } catch (Throwable th) {
                handleException(th);
                // Arity 2 is the only constraint in this fallback; parameter types are not
                // checked.
                meth = findMethod(getBeanClass(), "getNextWorkPackage", 2);
            }

            // We want to define names for the parameters.
            try {
                pds = new ParameterDescriptor[2];
                ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("arg1");
                pd0.setDisplayName("worklistName");
                ParameterDescriptor pd1 = new ParameterDescriptor();
                pd1.setName("arg2");
                pd1.setDisplayName("owner");
                pds[0] = pd0;
                pds[1] = pd1;
                // The display names attach to parameters by position, so swapping pd0 and pd1 in
                // the array would mislabel the arguments in a tool.
                method = new java.beans.MethodDescriptor(meth,
                        pds);
            } catch (Throwable th) {
                handleException(th);
                method = new java.beans.MethodDescriptor(meth);
            }
        } catch (Throwable th) {
            handleException(th);
        }
        return method;
    }

    /**
     * This method returns a MethodDescriptor for the getNextWorkPackagePidString method.
     */
    public java.beans.MethodDescriptor getNextWorkPackagePidString_javalangString_javalangStringMethodDescriptor() {
        // Describes getNextWorkPackagePidString(String, String), which fills slot 5. Its
        // parameters are labelled worklistName and owner like the other work-list queries.
        java.beans.MethodDescriptor method = null;
        try {
            Method meth = null;
            ParameterDescriptor[] pds = null;

            // This is an exact method match. 
            try {
                Class[] params = { java.lang.String.class, java.lang.String.class };
                meth = getBeanClass().getMethod("getNextWorkPackagePidString", params);
            } catch (Throwable th) {
                handleException(th);
                // Falls back to the first public two-argument method of this name that getMethods
                // reports.
                meth = findMethod(getBeanClass(), "getNextWorkPackagePidString", 2);
            }

            // We want to define names for the parameters.
            try {
                pds = new ParameterDescriptor[2];
                ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("arg1");
                pd0.setDisplayName("worklistName");
                ParameterDescriptor pd1 = new ParameterDescriptor();
                pd1.setName("arg2");
                pd1.setDisplayName("owner");
                pds[0] = pd0;
                pds[1] = pd1;
                // If meth is null, this constructor and the one in the catch both fail on it, and
                // the outer catch returns null.
                method = new java.beans.MethodDescriptor(meth,
                    pds);
            } catch (Throwable th) {
                handleException(th);
                method = new java.beans.MethodDescriptor(meth);
            }
        } catch (Throwable th) {
            handleException(th);
        }
        return method;
    }

    /**
     * This method returns a MethodDescriptor for the getProcess method.
     */
    public java.beans.MethodDescriptor getProcess_javalangStringMethodDescriptor() {
        // Describes getProcess(String), whose single parameter is shown as processName. It fills
        // slot 6 of getMethodDescriptors.
        java.beans.MethodDescriptor method = null;
        try {
            Method meth = null;
            ParameterDescriptor[] pds = null;

            // This is an exact method match. 
            try {
                Class[] params = { java.lang.String.class };
                meth = getBeanClass().getMethod("getProcess", params);
            } catch (Throwable th) {
                handleException(th);
                // Any public one-argument getProcess qualifies when the exact String signature is
                // not found.
                meth = findMethod(getBeanClass(), "getProcess", 1);
            }

            // We want to define names for the parameters.
            try {
                pds = new ParameterDescriptor[1];
                ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("arg1");
                pd0.setDisplayName("processName");
                pds[0] = pd0;
                // The one-entry parameter array must match the method's arity; a length mismatch
                // makes this constructor throw, and the plain constructor is used instead.
                method = new java.beans.MethodDescriptor(meth,
                        pds);
            } catch (Throwable th) {
                handleException(th);
                method = new java.beans.MethodDescriptor(meth);
            }
        } catch (Throwable th) {
            handleException(th);
        }
        return method;
    }

    /**
     * This method returns a MethodDescriptor for the getProcesses method.
     */
    public java.beans.MethodDescriptor getProcessesMethodDescriptor() {
        // A method descriptor for the no-argument getProcesses, in slot 7. The same getter also
        // backs the read-only processes property.
        java.beans.MethodDescriptor method = null;
        try {
            Method meth = null;
            ParameterDescriptor[] pds = null;

            // This is an exact method match. 
            try {
                Class[] params = {};
                meth = getBeanClass().getMethod("getProcesses", params);
            } catch (Throwable th) {
                handleException(th);
                // Arity 0 with this name can only be the no-argument overload, so the fallback
                // finds the same method the exact lookup would.
                meth = findMethod(getBeanClass(), "getProcesses", 0);
            }

            // We want to define names for the parameters.
            try {
                // With no parameters there is nothing to label, so an empty array is supplied.
                pds = new ParameterDescriptor[0];
                method = new java.beans.MethodDescriptor(meth,
                    pds);
            } catch (Throwable th) {
                handleException(th);
                method = new java.beans.MethodDescriptor(meth);
            }
        } catch (Throwable th) {
            handleException(th);
        }
        return method;
    }

    /**
     * This method returns a MethodDescriptor for the getProcessNames method.
     */
    public java.beans.MethodDescriptor getProcessNamesMethodDescriptor() {
        // A method descriptor for getProcessNames, in slot 8; that getter also backs the
        // processNames property.
        java.beans.MethodDescriptor method = null;
        try {
            Method meth = null;
            ParameterDescriptor[] pds = null;

            // This is an exact method match. 
            try {
                Class[] params = {};
                meth = getBeanClass().getMethod("getProcessNames", params);
            } catch (Throwable th) {
                handleException(th);
                // Used only if the exact zero-argument lookup threw, for instance when the method
                // is absent or not public.
                meth = findMethod(getBeanClass(), "getProcessNames", 0);
            }

            // We want to define names for the parameters.
            try {
                pds = new ParameterDescriptor[0];
                // Like the other zero-argument descriptors, it carries an empty parameter array.
                method = new java.beans.MethodDescriptor(meth,
                    pds);
            } catch (Throwable th) {
                handleException(th);
                method = new java.beans.MethodDescriptor(meth);
            }
        } catch (Throwable th) {
            handleException(th);
        }
        return method;
    }

    /**
     * This method returns an array of property descriptors
     */
    @Override
    public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
        try {

            // Create the array of property descriptors.
            java.beans.PropertyDescriptor[] aPropertyDescriptor = new java.beans.PropertyDescriptor[8];
            aPropertyDescriptor[0] = connectionPropertyDescriptor();
            aPropertyDescriptor[1] = processesPropertyDescriptor();
            aPropertyDescriptor[2] = processNamesPropertyDescriptor();
            aPropertyDescriptor[3] = traceEnabledPropertyDescriptor();
            aPropertyDescriptor[4] = workListNamesPropertyDescriptor();
            aPropertyDescriptor[5] = workListsPropertyDescriptor();
            aPropertyDescriptor[6] = workNodeNamesPropertyDescriptor();
            aPropertyDescriptor[7] = workNodesPropertyDescriptor();

            // Return the array to the Bean Builder.
            return aPropertyDescriptor;
        } catch (Throwable th) {
            // Reached only if building the array throws; the whole property list is then reported
            // as null.
            handleException(th);
        }
        return null;
    }

    /**
     * This method returns a MethodDescriptor for the getUsers method.
     */
    public java.beans.MethodDescriptor getUsers_javalangStringMethodDescriptor() {
        // Describes getUsers(String), whose argument is shown as aclName. It fills slot 9 of
        // getMethodDescriptors.
        java.beans.MethodDescriptor method = null;
        try {
            Method meth = null;
            ParameterDescriptor[] pds = null;

            // This is an exact method match. 
            try {
                Class[] params = { java.lang.String.class };
                meth = getBeanClass().getMethod("getUsers", params);
            } catch (Throwable th) {
                handleException(th);
                // The fallback accepts any single-argument getUsers if no getUsers(String) exists.
                meth = findMethod(getBeanClass(), "getUsers", 1);
            }

            // We want to define names for the parameters.
            try {
                pds = new ParameterDescriptor[1];
                ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("arg1");
                pd0.setDisplayName("aclName");
                pds[0] = pd0;
                // Attaches the aclName label; on failure the catch keeps the method without
                // labels.
                method = new java.beans.MethodDescriptor(meth,
                        pds);
            } catch (Throwable th) {
                handleException(th);
                method = new java.beans.MethodDescriptor(meth);
            }
        } catch (Throwable th) {
            handleException(th);
        }
        return method;
    }

    /**
     * This method returns a MethodDescriptor for the getWorkList method.
     */
    public java.beans.MethodDescriptor getWorkList_javalangStringMethodDescriptor() {
        // Describes getWorkList(String), whose argument is shown as worklistName. It fills slot
        // 10.
        java.beans.MethodDescriptor method = null;
        try {
            Method meth = null;
            ParameterDescriptor[] pds = null;

            // This is an exact method match. 
            try {
                Class[] params = { java.lang.String.class };
                meth = getBeanClass().getMethod("getWorkList", params);
            } catch (Throwable th) {
                handleException(th);
                // If several one-argument getWorkList overloads exist, which one findMethod
                // returns depends on the order of getMethods.
                meth = findMethod(getBeanClass(), "getWorkList", 1);
            }

            // We want to define names for the parameters.
            try {
                pds = new ParameterDescriptor[1];
                ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("arg1");
                pd0.setDisplayName("worklistName");
                pds[0] = pd0;
                // Builds the labelled descriptor; a null meth sends control through both catches
                // to a null result.
                method = new java.beans.MethodDescriptor(meth,
                        pds);
            } catch (Throwable th) {
                handleException(th);
                method = new java.beans.MethodDescriptor(meth);
            }
        } catch (Throwable th) {
            handleException(th);
        }
        return method;
    }

    /**
     * This method returns a MethodDescriptor for the getWorkListNames method.
     */
    public java.beans.MethodDescriptor getWorkListNamesMethodDescriptor() {
        // Describes the no-argument getWorkListNames, in slot 11; the same getter backs the
        // workListNames property.
        java.beans.MethodDescriptor method = null;
        try {
            Method meth = null;
            ParameterDescriptor[] pds = null;

            // This is an exact method match. 
            try {
                Class[] params = {};
                meth = getBeanClass().getMethod("getWorkListNames", params);
            } catch (Throwable th) {
                handleException(th);
                // With arity 0 and this name, the fallback can only find the same no-argument
                // method.
                meth = findMethod(getBeanClass(), "getWorkListNames", 0);
            }

            // We want to define names for the parameters.
            try {
                pds = new ParameterDescriptor[0];
                // An empty parameter array, since the method takes no arguments.
                method = new java.beans.MethodDescriptor(meth,
                    pds);
            } catch (Throwable th) {
                handleException(th);
                method = new java.beans.MethodDescriptor(meth);
            }
        } catch (Throwable th) {
            handleException(th);
        }
        return method;
    }

    /**
     * This method returns a MethodDescriptor for the getWorkLists method.
     */
    public java.beans.MethodDescriptor getWorkListsMethodDescriptor() {
        // Describes the no-argument getWorkLists, in slot 12; it also serves as the read method of
        // the workLists property.
        java.beans.MethodDescriptor method = null;
        try {
            Method meth = null;
            ParameterDescriptor[] pds = null;

            // This is an exact method match. 
            try {
                Class[] params = {};
                meth = getBeanClass().getMethod("getWorkLists", params);
            } catch (Throwable th) {
                handleException(th);
                // This search runs only after the exact lookup throws, and it returns null if no
                // such public method exists.
                meth = findMethod(getBeanClass(), "getWorkLists", 0);
            }

            // We want to define names for the parameters.
            try {
                pds = new ParameterDescriptor[0];
                // Zero parameters, so the array is empty and no labels are defined.
                method = new java.beans.MethodDescriptor(meth,
                    pds);
            } catch (Throwable th) {
                handleException(th);
                method = new java.beans.MethodDescriptor(meth);
            }
        } catch (Throwable th) {
            handleException(th);
        }
        return method;
    }

    /**
     * This method returns a MethodDescriptor for the getWorkNode method.
     */
    public java.beans.MethodDescriptor getWorkNode_javalangStringMethodDescriptor() {
        // Describes getWorkNode(String), whose parameter is shown as workNodeName. It fills slot
        // 13.
        java.beans.MethodDescriptor method = null;
        try {
            Method meth = null;
            ParameterDescriptor[] pds = null;

            // This is an exact method match. 
            try {
                Class[] params = { java.lang.String.class };
                meth = getBeanClass().getMethod("getWorkNode", params);
            } catch (Throwable th) {
                handleException(th);
                // Any public one-argument getWorkNode qualifies in this fallback, whatever its
                // parameter type.
                meth = findMethod(getBeanClass(), "getWorkNode", 1);
            }

            // We want to define names for the parameters.
            try {
                pds = new ParameterDescriptor[1];
                ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("arg1");
                pd0.setDisplayName("workNodeName");
                pds[0] = pd0;
                // Builds the labelled descriptor; the catch falls back to the unlabelled form.
                method = new java.beans.MethodDescriptor(meth,
                        pds);
            } catch (Throwable th) {
                handleException(th);
                method = new java.beans.MethodDescriptor(meth);
            }
        } catch (Throwable th) {
            handleException(th);
        }
        return method;
    }

    /**
     * This method returns a MethodDescriptor for the getWorkNodeNames method.
     */
    public java.beans.MethodDescriptor getWorkNodeNamesMethodDescriptor() {
        // Describes the no-argument getWorkNodeNames, in slot 14; it is also the getter of the
        // workNodeNames property.
        java.beans.MethodDescriptor method = null;
        try {
            Method meth = null;
            ParameterDescriptor[] pds = null;

            // This is an exact method match. 
            try {
                Class[] params = {};
                meth = getBeanClass().getMethod("getWorkNodeNames", params);
            } catch (Throwable th) {
                handleException(th);
                // The arity-0 search finds the same method the exact lookup targets, if that
                // method is public.
                meth = findMethod(getBeanClass(), "getWorkNodeNames", 0);
            }

            // We want to define names for the parameters.
            try {
                pds = new ParameterDescriptor[0];
                // An empty array, since there are no parameters to name.
                method = new java.beans.MethodDescriptor(meth,
                    pds);
            } catch (Throwable th) {
                handleException(th);
                method = new java.beans.MethodDescriptor(meth);
            }
        } catch (Throwable th) {
            handleException(th);
        }
        return method;
    }

    /**
     * This method returns a MethodDescriptor for the getWorkNodes method.
     */
    public java.beans.MethodDescriptor getWorkNodesMethodDescriptor() {
        // Describes the no-argument getWorkNodes, in slot 15; it is also the getter of the
        // workNodes property.
        java.beans.MethodDescriptor method = null;
        try {
            Method meth = null;
            ParameterDescriptor[] pds = null;

            // This is an exact method match. 
            try {
                Class[] params = {};
                meth = getBeanClass().getMethod("getWorkNodes", params);
            } catch (Throwable th) {
                handleException(th);
                // Used only when the exact lookup failed; a null result makes the constructors
                // below throw.
                meth = findMethod(getBeanClass(), "getWorkNodes", 0);
            }

            // We want to define names for the parameters.
            try {
                pds = new ParameterDescriptor[0];
                // With no parameters the array is empty; the catch offers the plain constructor.
                method = new java.beans.MethodDescriptor(meth,
                    pds);
            } catch (Throwable th) {
                handleException(th);
                method = new java.beans.MethodDescriptor(meth);
            }
        } catch (Throwable th) {
            handleException(th);
        }
        return method;
    }

    /**
     * This method returns a MethodDescriptor for the getWorkPackage method.
     */
    public java.beans.MethodDescriptor getWorkPackage_javalangString_booleanMethodDescriptor() {
        // Describes getWorkPackage with a String labelled workpackagePID and a boolean labelled
        // checkOut. It fills slot 16.
        java.beans.MethodDescriptor method = null;
        try {
            Method meth = null;
            ParameterDescriptor[] pds = null;

            // This is an exact method match. 
            try {
                // Boolean.TYPE is the primitive boolean class, so getWorkPackage(String, boolean)
                // matches here but a (String, Boolean) variant would not.
                Class[] params = { java.lang.String.class, Boolean.TYPE };
                meth = getBeanClass().getMethod("getWorkPackage", params);
            } catch (Throwable th) {
                handleException(th);
                // The arity-2 fallback would pick up a (String, Boolean) or any other two-argument
                // overload if the primitive form is missing.
                meth = findMethod(getBeanClass(), "getWorkPackage", 2);
            }

            // We want to define names for the parameters.
            try {
                pds = new ParameterDescriptor[2];
                ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("arg1");
                pd0.setDisplayName("workpackagePID");
                ParameterDescriptor pd1 = new ParameterDescriptor();
                pd1.setName("arg2");
                pd1.setDisplayName("checkOut");
                // Position 0 is the PID string and position 1 the checkOut flag, matching the
                // order in the exact signature.
                pds[0] = pd0;
                pds[1] = pd1;
                method = new java.beans.MethodDescriptor(meth,
                        pds);
            } catch (Throwable th) {
                handleException(th);
                method = new java.beans.MethodDescriptor(meth);
            }
        } catch (Throwable th) {
            handleException(th);
        }
        return method;
    }

    /**
     * This method returns a MethodDescriptor for the getWorkPackageOwner method.
     */
    public java.beans.MethodDescriptor getWorkPackageOwner_javalangStringMethodDescriptor() {
        // Describes getWorkPackageOwner(String), whose argument is shown as workpackagePID. It
        // fills slot 17.
        java.beans.MethodDescriptor method = null;
        try {
            Method meth = null;
            ParameterDescriptor[] pds = null;

            // This is an exact method match. 
            try {
                Class[] params = { java.lang.String.class };
                meth = getBeanClass().getMethod("getWorkPackageOwner", params);
            } catch (Throwable th) {
                handleException(th);
                // The fallback accepts any public one-argument method with this name.
                meth = findMethod(getBeanClass(), "getWorkPackageOwner", 1);
            }

            // We want to define names for the parameters.
            try {
                pds = new ParameterDescriptor[1];
                ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("arg1");
                pd0.setDisplayName("workpackagePID");
                pds[0] = pd0;
                // Builds the labelled descriptor; if the parameter array does not fit the method,
                // the catch keeps the method without labels.
                method = new java.beans.MethodDescriptor(meth,
                        pds);
            } catch (Throwable th) {
                handleException(th);
                method = new java.beans.MethodDescriptor(meth);
            }
        } catch (Throwable th) {
            handleException(th);
        }
        return method;
    }

    /**
     * This method returns a MethodDescriptor for the getWorkPackagePidStrings method.
     */
    public java.beans.MethodDescriptor getWorkPackagePidStrings_javalangString_javalangStringMethodDescriptor() {
        // Describes getWorkPackagePidStrings(String, String), labelled worklistName and owner. It
        // fills slot 18.
        java.beans.MethodDescriptor method = null;
        try {
            Method meth = null;
            ParameterDescriptor[] pds = null;

            // This is an exact method match. 
            try {
                Class[] params = { java.lang.String.class, java.lang.String.class };
                meth = getBeanClass().getMethod("getWorkPackagePidStrings", params);
            } catch (Throwable th) {
                handleException(th);
                // The name and a count of 2 are all that the fallback compares.
                meth = findMethod(getBeanClass(), "getWorkPackagePidStrings", 2);
            }

            // We want to define names for the parameters.
            try {
                pds = new ParameterDescriptor[2];
                ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("arg1");
                pd0.setDisplayName("worklistName");
                ParameterDescriptor pd1 = new ParameterDescriptor();
                pd1.setName("arg2");
                pd1.setDisplayName("owner");
                pds[0] = pd0;
                pds[1] = pd1;
                // The labels follow argument order, the same as the other work-list queries in
                // this class.
                method = new java.beans.MethodDescriptor(meth,
                    pds);
            } catch (Throwable th) {
                handleException(th);
                method = new java.beans.MethodDescriptor(meth);
            }
        } catch (Throwable th) {
            handleException(th);
        }
        return method;
    }

    /**
     * This method returns a MethodDescriptor for the getWorkPackagePidStringsWithItem method.
     */
    public java.beans.MethodDescriptor getWorkPackagePidStringsWithItem_javalangStringMethodDescriptor() {
        // Describes getWorkPackagePidStringsWithItem(String), whose argument is shown as itemID.
        // It fills slot 19.
        java.beans.MethodDescriptor method = null;
        try {
            Method meth = null;
            ParameterDescriptor[] pds = null;

            // This is an exact method match. 
            try {
                Class[] params = { java.lang.String.class };
                meth = getBeanClass().getMethod("getWorkPackagePidStringsWithItem", params);
            } catch (Throwable th) {
                handleException(th);
                // The fallback matches on name and a single parameter of any type.
                meth = findMethod(getBeanClass(), "getWorkPackagePidStringsWithItem", 1);
            }

            // We want to define names for the parameters.
            try {
                pds = new ParameterDescriptor[1];
                ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("arg1");
                pd0.setDisplayName("itemID");
                pds[0] = pd0;
                // Builds the labelled descriptor; a null meth ends in a null return through the
                // outer catch.
                method = new java.beans.MethodDescriptor(meth,
                        pds);
            } catch (Throwable th) {
                handleException(th);
                method = new java.beans.MethodDescriptor(meth);
            }
        } catch (Throwable th) {
            handleException(th);
        }
        return method;
    }

    /**
     * This method returns a MethodDescriptor for the getWorkPackagePriority method.
     */
    public java.beans.MethodDescriptor getWorkPackagePriority_javalangStringMethodDescriptor() {
        // Describes getWorkPackagePriority(String), whose argument is shown as workpackagePID. It
        // fills slot 20.
        java.beans.MethodDescriptor method = null;
        try {
            Method meth = null;
            ParameterDescriptor[] pds = null;

            // This is an exact method match. 
            try {
                Class[] params = { java.lang.String.class };
                meth = getBeanClass().getMethod("getWorkPackagePriority", params);
            } catch (Throwable th) {
                handleException(th);
                // Any public one-argument getWorkPackagePriority qualifies in this fallback.
                meth = findMethod(getBeanClass(), "getWorkPackagePriority", 1);
            }

            // We want to define names for the parameters.
            try {
                pds = new ParameterDescriptor[1];
                ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("arg1");
                pd0.setDisplayName("workpackagePID");
                pds[0] = pd0;
                // The single label describes the PID argument; on failure the catch builds the
                // descriptor without it.
                method = new java.beans.MethodDescriptor(meth,
                        pds);
            } catch (Throwable th) {
                handleException(th);
                method = new java.beans.MethodDescriptor(meth);
            }
        } catch (Throwable th) {
            handleException(th);
        }
        return method;
    }

    /**
     * This method returns a MethodDescriptor for the getWorkPackages method.
     */
    public java.beans.MethodDescriptor getWorkPackages_javalangString_javalangStringMethodDescriptor() {
        // Describes getWorkPackages(String, String), labelled worklistName and owner. It fills
        // slot 21.
        java.beans.MethodDescriptor method = null;
        try {
            Method meth = null;
            ParameterDescriptor[] pds = null;

            // This is an exact method match. 
            try {
                Class[] params = { java.lang.String.class, java.lang.String.class };
                meth = getBeanClass().getMethod("getWorkPackages", params);
            } catch (Throwable th) {
                handleException(th);
                // Chooses the first public two-argument getWorkPackages that getMethods lists.
                meth = findMethod(getBeanClass(), "getWorkPackages", 2);
            }

            // We want to define names for the parameters.
            try {
                pds = new ParameterDescriptor[2];
                ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("arg1");
                pd0.setDisplayName("worklistName");
                ParameterDescriptor pd1 = new ParameterDescriptor();
                pd1.setName("arg2");
                pd1.setDisplayName("owner");
                pds[0] = pd0;
                pds[1] = pd1;
                // The labels go to the arguments in order; if they cannot be applied, the
                // unlabelled constructor is used.
                method = new java.beans.MethodDescriptor(meth,
                        pds);
            } catch (Throwable th) {
                handleException(th);
                method = new java.beans.MethodDescriptor(meth);
            }
        } catch (Throwable th) {
            handleException(th);
        }
        return method;
    }

    /**
     * Exceptions raised while building descriptors are ignored.
     */
    private void handleException(Throwable th) {
    }

    /**
     * This method returns a MethodDescriptor for the isTraceEnabled method.
     */
    public java.beans.MethodDescriptor isTraceEnabledMethodDescriptor() {
        // Describes the no-argument isTraceEnabled, in slot 22; traceEnabledPropertyDescriptor
        // uses the same method as its getter.
        java.beans.MethodDescriptor method = null;
        try {
            Method meth = null;
            ParameterDescriptor[] pds = null;

            // This is an exact method match. 
            try {
                Class[] params = {};
                meth = getBeanClass().getMethod("isTraceEnabled", params);
            } catch (Throwable th) {
                handleException(th);
                // With arity 0 and this name, the fallback can only find the same no-argument
                // method.
                meth = findMethod(getBeanClass(), "isTraceEnabled", 0);
            }

            // We want to define names for the parameters.
            try {
                pds = new ParameterDescriptor[0];
                // An empty parameter array, matching the no-argument signature.
                method = new java.beans.MethodDescriptor(meth,
                        pds);
            } catch (Throwable th) {
                handleException(th);
                method = new java.beans.MethodDescriptor(meth);
            }
        } catch (Throwable th) {
            handleException(th);
        }
        return method;
    }

    /**
     * This method returns a MethodDescriptor for the onCMBConnectionReply method.
     */
    public java.beans.MethodDescriptor onCMBConnectionReply_comibmmmbeansCMBConnectionReplyEventMethodDescriptor() {
        // Describes onCMBConnectionReply(CMBConnectionReplyEvent) as a method of the bean class
        // itself. It fills slot 23, and its parameter is shown as evt.
        java.beans.MethodDescriptor method = null;
        try {
            Method meth = null;
            ParameterDescriptor[] pds = null;

            // This is an exact method match. 
            try {
                Class[] params = { com.ibm.mm.beans.CMBConnectionReplyEvent.class };
                meth = getBeanClass().getMethod("onCMBConnectionReply", params);
            } catch (Throwable th) {
                handleException(th);
                // Any one-argument onCMBConnectionReply on the bean class qualifies in this
                // fallback.
                meth = findMethod(getBeanClass(), "onCMBConnectionReply", 1);
            }

            // We want to define names for the parameters.
            try {
                pds = new ParameterDescriptor[1];
                ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("arg1");
                pd0.setDisplayName("evt");
                pds[0] = pd0;
                // Builds the labelled descriptor; the catch drops the evt label if this fails.
                method = new java.beans.MethodDescriptor(meth,
                        pds);
            } catch (Throwable th) {
                handleException(th);
                method = new java.beans.MethodDescriptor(meth);
            }
        } catch (Throwable th) {
            handleException(th);
        }
        return method;
    }

    /**
     * This method returns a property descriptor for the processes property.
     */
    public java.beans.PropertyDescriptor processesPropertyDescriptor() {
        // A read-only property: setter is declared but never assigned, so it reaches the
        // constructor as null. It fills slot 1 of getPropertyDescriptors.
        java.beans.PropertyDescriptor property = null;
        try {
            Method getter = null;
            Method setter = null;

            // This is an exact method match. 
            try {

                // Obtain the method if it's public.
                Class[] noparams = {};
                // Only the getter is resolved; the property's type is taken from the return type
                // of getProcesses.
                getter = getBeanClass().getMethod("getProcesses", noparams);
            } catch (Throwable th) {
                handleException(th);
                getter = findMethod(getBeanClass(), "getProcesses",0);
            }

            // Now we create the property descriptor.
            try {
                // Passing a null setter yields a property that tools can read but not write.
                property = new java.beans.PropertyDescriptor("processes",
                        getter, setter);
            } catch (Throwable th) {
                handleException(th);
                // The fallback follows JavaBeans naming and requires a setProcesses as well as a
                // getter. Without one it throws, and property stays null.
                property = new java.beans.PropertyDescriptor("processes",
                        getBeanClass());
            }
        } catch (Throwable th) {
            handleException(th);
        }
        return property;
    }

    /**
     * This method returns a property descriptor for the processNames property.
     */
    public java.beans.PropertyDescriptor processNamesPropertyDescriptor() {
        // Another read-only property, in slot 2; its only accessor is getProcessNames.
        java.beans.PropertyDescriptor property = null;
        try {
            Method getter = null;
            Method setter = null;

            // This is an exact method match. 
            try {

                // Obtain the method if it's public.
                Class[] noparams = {};
                getter = getBeanClass().getMethod("getProcessNames", noparams);
            } catch (Throwable th) {
                handleException(th);
                // The zero-argument fallback finds the same getter if it is public.
                getter = findMethod(getBeanClass(), "getProcessNames",0);
            }

            // Now we create the property descriptor.
            try {
                // With setter still null, the descriptor has a read method only.
                property = new java.beans.PropertyDescriptor("processNames",
                        getter, setter);
            } catch (Throwable th) {
                handleException(th);
                // The convention-based fallback also looks for setProcessNames, so it fails if
                // only the getter exists.
                property = new java.beans.PropertyDescriptor("processNames",
                        getBeanClass());
            }
        } catch (Throwable th) {
            handleException(th);
        }
        return property;
    }

    /**
     * This method returns a MethodDescriptor for the removeCMBExceptionListener method.
     */
    public java.beans.MethodDescriptor removeCMBExceptionListener_comibmmmbeansCMBExceptionListenerMethodDescriptor() {
        // Describes removeCMBExceptionListener(CMBExceptionListener), labelled alistener, in slot
        // 24. It resolves the same method that CMBExceptionEventSetDescriptor uses as its remove
        // method.
        java.beans.MethodDescriptor method = null;
        try {
            Method meth = null;
            ParameterDescriptor[] pds = null;

            // This is an exact method match. 
            try {
                Class[] params = { com.ibm.mm.beans.CMBExceptionListener.class };
                meth = getBeanClass().getMethod("removeCMBExceptionListener", params);
            } catch (Throwable th) {
                handleException(th);
                // Any public one-argument removeCMBExceptionListener is accepted when the exact
                // signature fails.
                meth = findMethod(getBeanClass(), "removeCMBExceptionListener", 1);
            }

            // We want to define names for the parameters.
            try {
                pds = new ParameterDescriptor[1];
                ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("arg1");
                pd0.setDisplayName("alistener");
                pds[0] = pd0;
                // Builds the labelled descriptor; a null meth causes a null return through the
                // outer catch.
                method = new java.beans.MethodDescriptor(meth,
                        pds);
            } catch (Throwable th) {
                handleException(th);
                method = new java.beans.MethodDescriptor(meth);
            }
        } catch (Throwable th) {
            handleException(th);
        }
        return method;
    }

    /**
     * This method returns a MethodDescriptor for the removeCMBTraceListener method.
     */
    public java.beans.MethodDescriptor removeCMBTraceListener_comibmmmbeansCMBTraceListenerMethodDescriptor() {
        // Written with the imported MethodDescriptor name, which is the same java.beans type the
        // other builders spell out in full. It fills slot 25.
        MethodDescriptor method = null;
        try {
            Method meth = null;
            ParameterDescriptor[] pds = null;

            // This is an exact method match. 
            try {
                Class[] params = { com.ibm.mm.beans.CMBTraceListener.class };
                meth = getBeanClass().getMethod("removeCMBTraceListener", params);
            } catch (Throwable th) {
                handleException(th);
                // The fallback matches on name and arity 1, as in the other listener descriptors.
                meth = findMethod(getBeanClass(), "removeCMBTraceListener", 1);
            }

            // We want to define names for the parameters.
            try {
                pds = new ParameterDescriptor[1];
                ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("arg1");
                pd0.setDisplayName("alistener");
                pds[0] = pd0;
                // Labels the listener argument alistener; the catch keeps the method without a
                // label.
                method = new java.beans.MethodDescriptor(meth,
                        pds);
            } catch (Throwable th) {
                handleException(th);
                method = new java.beans.MethodDescriptor(meth);
            }
        } catch (Throwable th) {
            handleException(th);
        }
        return method;
    }

    /**
     * This method returns a MethodDescriptor for the setConnection method.
     */
    public java.beans.MethodDescriptor setConnection_comibmmmbeansCMBConnectionMethodDescriptor() {
        // Describes setConnection(CMBConnection), whose argument is shown as newConnBean, in slot
        // 26. The same method is the write half of the connection property.
        java.beans.MethodDescriptor method = null;
        try {
            Method meth = null;
            ParameterDescriptor[] pds = null;

            // This is an exact method match. 
            try {
                Class[] params = { com.ibm.mm.beans.CMBConnection.class };
                meth = getBeanClass().getMethod("setConnection", params);
            } catch (Throwable th) {
                handleException(th);
                // Any public one-argument setConnection qualifies, even one with a different
                // parameter type.
                meth = findMethod(getBeanClass(), "setConnection", 1);
            }

            // We want to define names for the parameters.
            try {
                pds = new ParameterDescriptor[1];
                ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("arg1");
                pd0.setDisplayName("newConnBean");
                pds[0] = pd0;
                // Builds the labelled descriptor; the unlabelled constructor in the catch is the
                // fallback.
                method = new java.beans.MethodDescriptor(meth,
                        pds);
            } catch (Throwable th) {
                handleException(th);
                method = new java.beans.MethodDescriptor(meth);
            }
        } catch (Throwable th) {
            handleException(th);
        }
        return method;
    }

    /**
     * This method returns a MethodDescriptor for the setTraceEnabled method.
     */
    public java.beans.MethodDescriptor setTraceEnabled_booleanMethodDescriptor() {
        // Describes setTraceEnabled(boolean), whose argument is shown as enabled, in slot 27. It
        // is also the write method of the traceEnabled property.
        java.beans.MethodDescriptor method = null;
        try {
            Method meth = null;
            ParameterDescriptor[] pds = null;

            // This is an exact method match. 
            try {
                Class[] params = { Boolean.TYPE };
                // The exact lookup needs the primitive boolean parameter, so a
                // setTraceEnabled(Boolean) would be found only by the fallback.
                meth = getBeanClass().getMethod("setTraceEnabled", params);
            } catch (Throwable th) {
                handleException(th);
                meth = findMethod(getBeanClass(), "setTraceEnabled", 1);
            }

            // We want to define names for the parameters.
            try {
                pds = new ParameterDescriptor[1];
                ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("arg1");
                pd0.setDisplayName("enabled");
                pds[0] = pd0;
                // Builds the labelled descriptor; if it fails, only the unlabelled form remains.
                method = new java.beans.MethodDescriptor(meth,
                        pds);
            } catch (Throwable th) {
                handleException(th);
                method = new java.beans.MethodDescriptor(meth);
            }
        } catch (Throwable th) {
            handleException(th);
        }
        return method;
    }

    /**
     * This method returns a property descriptor for the traceEnabled property.
     */
    public java.beans.PropertyDescriptor traceEnabledPropertyDescriptor() {
        // A read-write property using isTraceEnabled as its getter, the is-prefix form that
        // JavaBeans allows for boolean properties. It fills slot 3 of getPropertyDescriptors.
        java.beans.PropertyDescriptor property = null;
        try {
            Method getter = null;
            Method setter = null;

            // This is an exact method match. 
            try {

                // Obtain the method if it's public.
                Class[] noparams = {};
                // The getter has no arguments; its boolean return type must match the setter's
                // parameter for the primary constructor to succeed.
                getter = getBeanClass().getMethod("isTraceEnabled", noparams);
            } catch (Throwable th) {
                handleException(th);
                getter = findMethod(getBeanClass(), "isTraceEnabled",0);
            }

            // This is an exact method match. 
            try {

                // Obtain the method if it's public.
                Class[] params = { Boolean.TYPE };
                // Primitive boolean, matching the return type of isTraceEnabled.
                setter = getBeanClass().getMethod("setTraceEnabled", params);
            } catch (Throwable th) {
                handleException(th);
                setter = findMethod(getBeanClass(), "setTraceEnabled", 1);
            }

            // Now we create the property descriptor.
            try {
                // Links both accessors under the name traceEnabled; a type mismatch between them
                // throws and the catch takes over.
                property = new java.beans.PropertyDescriptor("traceEnabled",
                        getter, setter);
            } catch (Throwable th) {
                handleException(th);
                // The convention fallback finds isTraceEnabled and setTraceEnabled by name on
                // getBeanClass().
                property = new java.beans.PropertyDescriptor("traceEnabled",
                        getBeanClass());
            }
        } catch (Throwable th) {
            handleException(th);
        }
        return property;
    }

    /**
     * This method returns a MethodDescriptor for the vetoableChange method.
     */
    public java.beans.MethodDescriptor vetoableChange_javabeansPropertyChangeEventMethodDescriptor() {
        // Describes vetoableChange(PropertyChangeEvent), whose argument is shown as evt, in slot
        // 28, the last entry of getMethodDescriptors.
        java.beans.MethodDescriptor method = null;
        try {
            Method meth = null;
            ParameterDescriptor[] pds = null;

            // This is an exact method match. 
            try {
                Class[] params = { java.beans.PropertyChangeEvent.class };
                meth = getBeanClass().getMethod("vetoableChange", params);
            } catch (Throwable th) {
                handleException(th);
                // Any public one-argument vetoableChange on the bean class qualifies in this
                // fallback.
                meth = findMethod(getBeanClass(), "vetoableChange", 1);
            }

            // We want to define names for the parameters.
            try {
                pds = new ParameterDescriptor[1];
                ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("arg1");
                pd0.setDisplayName("evt");
                pds[0] = pd0;
                // Builds the labelled descriptor; failures end in the unlabelled form, or in null.
                method = new java.beans.MethodDescriptor(meth,
                        pds);
            } catch (Throwable th) {
                handleException(th);
                method = new java.beans.MethodDescriptor(meth);
            }
        } catch (Throwable th) {
            handleException(th);
        }
        return method;
    }

    /**
     * This method returns a property descriptor for the workListNames property.
     */
    public java.beans.PropertyDescriptor workListNamesPropertyDescriptor() {
        // A read-only property in slot 4 of getPropertyDescriptors, backed only by
        // getWorkListNames.
        java.beans.PropertyDescriptor property = null;
        try {
            Method getter = null;
            Method setter = null;

            // This is an exact method match. 
            try {

                // Obtain the method if it's public.
                Class[] noparams = {};
                getter = getBeanClass().getMethod("getWorkListNames", noparams);
            } catch (Throwable th) {
                handleException(th);
                // The arity-0 fallback can only return the same no-argument getter, or null.
                getter = findMethod(getBeanClass(), "getWorkListNames",0);
            }

            // Now we create the property descriptor.
            try {
                // setter is null, so the descriptor exposes a read method alone.
                property = new java.beans.PropertyDescriptor("workListNames",
                        getter, setter);
            } catch (Throwable th) {
                handleException(th);
                // The convention fallback needs setWorkListNames too; without it, property stays
                // null.
                property = new java.beans.PropertyDescriptor("workListNames",
                        getBeanClass());
            }
        } catch (Throwable th) {
            handleException(th);
        }
        return property;
    }

    /**
     * This method returns a property descriptor for the workLists property.
     */
    public java.beans.PropertyDescriptor workListsPropertyDescriptor() {
        // A read-only property in slot 5, whose only accessor is getWorkLists.
        java.beans.PropertyDescriptor property = null;
        try {
            Method getter = null;
            Method setter = null;

            // This is an exact method match. 
            try {

                // Obtain the method if it's public.
                Class[] noparams = {};
                getter = getBeanClass().getMethod("getWorkLists", noparams);
            } catch (Throwable th) {
                handleException(th);
                // Used only when the exact public lookup threw; it may return null.
                getter = findMethod(getBeanClass(), "getWorkLists",0);
            }

            // Now we create the property descriptor.
            try {
                // A null setter makes the property read-only in builder tools.
                property = new java.beans.PropertyDescriptor("workLists",
                        getter, setter);
            } catch (Throwable th) {
                handleException(th);
                // This fallback fails unless a setWorkLists exists, because it looks up a setter
                // by convention.
                property = new java.beans.PropertyDescriptor("workLists",
                        getBeanClass());
            }
        } catch (Throwable th) {
            handleException(th);
        }
        return property;
    }

    /**
     * This method returns a property descriptor for the workNodeNames property.
     */
    public java.beans.PropertyDescriptor workNodeNamesPropertyDescriptor() {
        // A read-only property in slot 6, backed by getWorkNodeNames alone.
        java.beans.PropertyDescriptor property = null;
        try {
            Method getter = null;
            Method setter = null;

            // This is an exact method match. 
            try {

                // Obtain the method if it's public.
                Class[] noparams = {};
                getter = getBeanClass().getMethod("getWorkNodeNames", noparams);
            } catch (Throwable th) {
                handleException(th);
                // The zero-argument search finds the same getter if it is public.
                getter = findMethod(getBeanClass(), "getWorkNodeNames",0);
            }

            // Now we create the property descriptor.
            try {
                // Builds a descriptor with a read method only, since setter was never assigned.
                property = new java.beans.PropertyDescriptor("workNodeNames",
                        getter, setter);
            } catch (Throwable th) {
                handleException(th);
                // Fails if no setWorkNodeNames exists, leaving property null.
                property = new java.beans.PropertyDescriptor("workNodeNames",
                        getBeanClass());
            }
        } catch (Throwable th) {
            handleException(th);
        }
        return property;
    }

    /**
     * This method returns a property descriptor for the workNodes property.
     */
    public java.beans.PropertyDescriptor workNodesPropertyDescriptor() {
        // The last read-only property, in slot 7 of getPropertyDescriptors, backed by
        // getWorkNodes.
        java.beans.PropertyDescriptor property = null;
        try {
            Method getter = null;
            Method setter = null;

            // This is an exact method match. 
            try {

                // Obtain the method if it's public.
                Class[] noparams = {};
                getter = getBeanClass().getMethod("getWorkNodes", noparams);
            } catch (Throwable th) {
                handleException(th);
                // The arity-0 fallback returns the same getter or null.
                getter = findMethod(getBeanClass(), "getWorkNodes",0);
            }

            // Now we create the property descriptor.
            try {
                // With setter null, the property can be read but not written.
                property = new java.beans.PropertyDescriptor("workNodes",
                        getter, setter);
            } catch (Throwable th) {
                handleException(th);
                // The convention fallback also expects setWorkNodes; if it is missing, the outer
                // catch leaves property null.
                property = new java.beans.PropertyDescriptor("workNodes",
                        getBeanClass());
            }
        } catch (Throwable th) {
            handleException(th);
        }
        return property;
    }
}
