/*
 * Describes the CMBWorkFlowDataManagement bean to JavaBeans introspection. It supplies a bean
 * descriptor, the connection and traceEnabled properties, twenty-six public methods, three
 * listener event sets, four icons and the superclass's BeanInfo. Each descriptor is built the same
 * way: it resolves the java.lang.reflect.Method by exact name and parameter types on getBeanClass.
 * If that throws, findMethod looks for a public method with the same name and argument count, and
 * the result is wrapped with ParameterDescriptors carrying readable parameter names. Each catch
 * routes to handleException, which does nothing, so a failing step ends in a fallback or a null
 * result instead of an exception. The helpers keep no state and can be called in any order.
 */
package com.ibm.mm.beans.workflow;

import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBExceptionListener;
import com.ibm.mm.beans.CMBTraceListener;
import com.ibm.mm.beans.workflow.event.CMBWorkFlowDataReplyListener;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

/**
 * Extends SimpleBeanInfo, so getDefaultPropertyIndex and getDefaultEventIndex keep its answer of
 * -1 and no default property or event is named. Every reflective lookup here uses the static
 * getBeanClass rather than getBeanDescriptor, so those lookups still work when the bean descriptor
 * could not be built.
 */
public class CMBWorkFlowDataManagementBeanInfo extends java.beans.SimpleBeanInfo {

    /**
     * Gets the bean's <code>BeanDescriptor</code>s.
     * 
     * @return BeanDescriptor describing the editable properties of this bean.
     *         May return null if the information should be obtained by
     *         automatic analysis.
     */
    public BeanDescriptor getBeanDescriptor() {
        // Starts as null so that, if anything below throws, the method returns null and the
        // Introspector builds its own descriptor for the bean class.
        BeanDescriptor beanDescriptor = null;
        try {
            // The second constructor argument is the customizer class; null means the bean offers
            // no customizer.
            beanDescriptor = new BeanDescriptor(com.ibm.mm.beans.workflow.CMBWorkFlowDataManagement.class, null);
            // Display name and short description are both the fully qualified class name, so
            // builder tools list the bean under its full package path rather than a short label.
            beanDescriptor.setDisplayName("com.ibm.mm.beans.workflow.CMBWorkFlowDataManagement");
            beanDescriptor.setShortDescription("com.ibm.mm.beans.workflow.CMBWorkFlowDataManagement");
        } catch (Throwable t) {
        }
        // getAdditionalBeanInfo calls this and then getBeanClass on the result, so a null returned
        // here makes that method return null as well.
        return beanDescriptor;
    }

    /**
     * Gets the bean's <code>PropertyDescriptor</code>s.
     * 
     * @return An array of PropertyDescriptors describing the editable
     *         properties supported by this bean. May return null if the
     *         information should be obtained by automatic analysis.
     *         <p>
     *         If a property is indexed, then its entry in the result array will
     *         belong to the IndexedPropertyDescriptor subclass of
     *         PropertyDescriptor. A client of getPropertyDescriptors can use
     *         "instanceof" to check if a given PropertyDescriptor is an
     *         IndexedPropertyDescriptor.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // The order here, connection then traceEnabled, is the order tools see. Each helper
            // catches its own failures and returns null, so a single entry can be null while the
            // array is still returned.
            PropertyDescriptor[] rv = { connectionPropertyDescriptor(),
                    traceEnabledPropertyDescriptor() };
            return rv;
        } catch (Throwable t) {
            handleException(t);
            // Null means no explicit property list, so the Introspector falls back to finding
            // getters and setters on its own.
            return null;
        }
    }

    /**
     * Sink for every Throwable caught in this class. Because it is empty, each catch block simply
     * goes on with its own fallback path, and nothing is logged or rethrown.
     */
    private void handleException(Throwable t) {
        // exceptions are ignored
    }

    /**
     * Gets the bean's <code>MethodDescriptor</code>s.
     * 
     * @return An array of MethodDescriptors describing the methods implemented
     *         by this bean. May return null if the information should be
     *         obtained by automatic analysis.
     */
    public MethodDescriptor[] getMethodDescriptors() {
        try {
            // Twenty-six entries in alphabetical order of method name, each built by its own
            // helper below, with the two getCMBItem overloads described separately. The listener
            // callbacks onCMBException, onCMBTrace and onWorkFlowDataReply are absent: their
            // descriptors are looked up on the listener interfaces and belong to the event sets.
            MethodDescriptor[] rv = {
                    addCMBExceptionListener_comibmmmbeansCMBExceptionListenerMethodDescriptor(),
                    addCMBTraceListener_comibmmmbeansCMBTraceListenerMethodDescriptor(),
                    addCMBWorkFlowDataReplyListener_comibmmmbeansworkfloweventCMBWorkFlowDataReplyListenerMethodDescriptor(),
                    cancelWorkNotification_javalangString_javalangString_javalangString_intMethodDescriptor(),
                    checkIn_javalangString_javalangString_javalangString_comibmmmbeansworkflowCMBWorkFlowContainerMethodDescriptor(),
                    checkOut_javalangString_javalangString_javalangStringMethodDescriptor(),
                    createProcessInstance_javalangString_javalangString_javalangStringMethodDescriptor(),
                    getCMBItem_javalangStringMethodDescriptor(),
                    getCMBItem_javautilCollectionMethodDescriptor(),
                    getConnectionMethodDescriptor(),
                    isSuspended_javalangStringMethodDescriptor(),
                    isTraceEnabledMethodDescriptor(),
                    onCMBConnectionReply_comibmmmbeansCMBConnectionReplyEventMethodDescriptor(),
                    onWorkFlowDataRequest_comibmmmbeansworkfloweventCMBWorkFlowDataRequestEventMethodDescriptor(),
                    propertyChange_javabeansPropertyChangeEventMethodDescriptor(),
                    removeCMBExceptionListener_comibmmmbeansCMBExceptionListenerMethodDescriptor(),
                    removeCMBTraceListener_comibmmmbeansCMBTraceListenerMethodDescriptor(),
                    removeCMBWorkFlowDataReplyListener_comibmmmbeansworkfloweventCMBWorkFlowDataReplyListenerMethodDescriptor(),
                    resume_javalangString_booleanMethodDescriptor(),
                    setConnection_comibmmmbeansCMBConnectionMethodDescriptor(),
                    setTraceEnabled_booleanMethodDescriptor(),
                    start_javalangString_comibmmmbeansworkflowCMBWorkFlowContainerMethodDescriptor(),
                    suspend_javalangString_javalangString_booleanMethodDescriptor(),
                    terminate_javalangStringMethodDescriptor(),
                    transfer_javalangString_javalangString_javalangString_javalangStringMethodDescriptor(),
                    transferNotification_javalangString_javalangString_javalangString_javalangString_intMethodDescriptor() };
            return rv;
        } catch (Throwable t) {
            handleException(t);
            // Reached only if building the array itself throws. Returning null drops all explicit
            // method descriptors at once, whereas a helper that failed leaves just its own entry
            // null.
            return null;
        }
    }

    /**
     * Gets the bean's <code>EventSetDescriptor</code>s.
     * 
     * @return An array of EventSetDescriptors describing the kinds of events
     *         fired by this bean. May return null if the information should be
     *         obtained by automatic analysis.
     */
    public EventSetDescriptor[] getEventSetDescriptors() {
        try {
            // One event set per listener type: CMBException, CMBTrace and CMBWorkFlowDataReply.
            // Each is tied to the bean's matching add and remove methods.
            EventSetDescriptor[] rv = { CMBExceptionEventSetDescriptor(),
                    CMBTraceEventSetDescriptor(),
                    CMBWorkFlowDataReplyEventSetDescriptor() };
            return rv;
        } catch (Throwable t) {
            handleException(t);
            return null;
        }
    }

    /**
     * Describes the CMBException event set.
     */
    public EventSetDescriptor CMBExceptionEventSetDescriptor() {
        // The nested tries give three outcomes. The inner block builds the descriptor from Method
        // objects resolved here. The middle catch lets EventSetDescriptor find the methods by name
        // itself. The outer catch leaves the result null when both ways throw.
        EventSetDescriptor cMBExceptionED = null;
        try {
            try {
                MethodDescriptor listenerMethodDescriptors[] = new MethodDescriptor[1];
                // The only listener method is onCMBException, and its descriptor comes from the
                // helper that looks on CMBExceptionListener, not on the bean class.
                listenerMethodDescriptors[0] = CMBExceptiononCMBException_comibmmmbeansCMBExceptionEventMethodEventDescriptor();
                Method addListenerMethod;
                try {
                    Class[] args = new Class[1];
                    args[0] = CMBExceptionListener.class;
                    // Exact lookup by name plus the single CMBExceptionListener parameter type.
                    // getMethod throws NoSuchMethodException when the bean has no such public
                    // method.
                    addListenerMethod = getBeanClass().getMethod("addCMBExceptionListener", args);
                } catch (Throwable t) {
                    handleException(t);
                    // Fallback matches only the name and a single parameter, so any public
                    // one-argument addCMBExceptionListener is accepted. It yields null if there is
                    // none.
                    addListenerMethod = findMethod(getBeanClass(), "addCMBExceptionListener", 1);
                }
                Method removeListenerMethod;
                try {
                    Class[] args = new Class[1];
                    args[0] = CMBExceptionListener.class;
                    removeListenerMethod = getBeanClass().getMethod("removeCMBExceptionListener", args);
                } catch (Throwable t) {
                    handleException(t);
                    removeListenerMethod = findMethod(getBeanClass(), "removeCMBExceptionListener", 1);
                }
                // Passes in the listener method descriptor built above, so the parameter
                // descriptor set in that helper is part of the event set.
                cMBExceptionED = new EventSetDescriptor("CMBException",
                        CMBExceptionListener.class,
                        listenerMethodDescriptors, addListenerMethod, removeListenerMethod);
            } catch (Throwable t) {
                handleException(t);
                // The name-based constructor reflects on the bean class and the listener interface
                // itself, finding onCMBException and the add and remove methods by these names. It
                // throws IntrospectionException if any of them is missing.
                String[] listenerMethodNames = { "onCMBException" };
                cMBExceptionED = new EventSetDescriptor(getBeanClass(), "CMBException",
                        CMBExceptionListener.class, listenerMethodNames,
                        "addCMBExceptionListener", "removeCMBExceptionListener");
            }
        } catch (Throwable t) {
            // Reached only when the name-based fallback has also thrown. The method then returns
            // null, and getEventSetDescriptors stores that null in its array.
            handleException(t);
        }
        return cMBExceptionED;
    }

    /**
     * Describes the bean's addCMBExceptionListener(CMBExceptionListener). The steps here are
     * repeated by every MethodDescriptor helper below. It resolves the Method by exact signature,
     * falls back to findMethod by name and argument count, and attaches ParameterDescriptors. If
     * attaching them throws, it describes the method without parameter information.
     */
    public MethodDescriptor addCMBExceptionListener_comibmmmbeansCMBExceptionListenerMethodDescriptor() {
        MethodDescriptor aMethodDescriptor = null;
        try {
            java.lang.reflect.Method aMethod = null;
            // aMethod was just set to null, so this branch always runs, and the lookup is repeated
            // on every call with nothing cached.
            if (aMethod == null) {
                try {
                    Class[] args = new Class[1];
                    args[0] = com.ibm.mm.beans.CMBExceptionListener.class;
                    aMethod = getBeanClass().getMethod("addCMBExceptionListener",args);
                } catch (Throwable t) {
                    handleException(t);
                    aMethod = findMethod(getBeanClass(), "addCMBExceptionListener",1);
                }
            }
            // The array length equals the method's parameter count, and pds[i] describes parameter
            // i in declaration order.
            ParameterDescriptor[] pds = new ParameterDescriptor[1];
            try {
                ParameterDescriptor pd0 = new ParameterDescriptor();
                // The name is the positional placeholder arg1, while the display name holds the
                // readable parameter name that builder tools show.
                pd0.setName("arg1");
                pd0.setDisplayName("alistener");
                pds[0] = pd0;
                aMethodDescriptor = new MethodDescriptor(aMethod, pds);
            } catch (Throwable t) {
                handleException(t);
                // Describes the same method without parameter descriptors, so tools then show its
                // parameters without names.
                aMethodDescriptor = new MethodDescriptor(aMethod);
            }
        } catch (Throwable t) {
            // Catches anything the fallback constructor throws. The helper then returns null, and
            // getMethodDescriptors stores that null as this method's entry.
            handleException(t);
        }
        return aMethodDescriptor;
    }

    /**
     * Mirror of the add helper for removeCMBExceptionListener, with the same single
     * CMBExceptionListener parameter and the display name alistener.
     */
    public MethodDescriptor removeCMBExceptionListener_comibmmmbeansCMBExceptionListenerMethodDescriptor() {
        MethodDescriptor aMethodDescriptor = null;
        try {
            java.lang.reflect.Method aMethod = null;
            if (aMethod == null) {
                try {
                    Class[] args = new Class[1];
                    args[0] = com.ibm.mm.beans.CMBExceptionListener.class;
                    aMethod = getBeanClass().getMethod("removeCMBExceptionListener",args);
                } catch (Throwable t) {
                    handleException(t);
                    // As in the add helper, this accepts the first public one-argument method of
                    // this name, whatever its parameter type.
                    aMethod = findMethod(getBeanClass(), "removeCMBExceptionListener",1);
                }
            }
            ParameterDescriptor[] pds = new ParameterDescriptor[1];
            try {
                ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("arg1");
                pd0.setDisplayName("alistener");
                pds[0] = pd0;
                aMethodDescriptor = new MethodDescriptor(aMethod, pds);
            } catch (Throwable t) {
                handleException(t);
                aMethodDescriptor = new MethodDescriptor(aMethod);
            }
        } catch (Throwable t) {
            handleException(t);
        }
        return aMethodDescriptor;
    }

    /**
     * Describes addCMBTraceListener(CMBTraceListener), using the same lookup-then-fallback steps
     * as the exception listener helpers.
     */
    public MethodDescriptor addCMBTraceListener_comibmmmbeansCMBTraceListenerMethodDescriptor() {
        MethodDescriptor aMethodDescriptor = null;
        try {
            java.lang.reflect.Method aMethod = null;
            if (aMethod == null) {
                try {
                    Class[] args = new Class[1];
                    args[0] = com.ibm.mm.beans.CMBTraceListener.class;
                    aMethod = getBeanClass().getMethod("addCMBTraceListener",args);
                } catch (Throwable t) {
                    handleException(t);
                    // If the typed lookup throws, any public one-argument addCMBTraceListener is
                    // accepted, regardless of its parameter type.
                    aMethod = findMethod(getBeanClass(), "addCMBTraceListener",1);
                }
            }
            ParameterDescriptor[] pds = new ParameterDescriptor[1];
            try {
                ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("arg1");
                pd0.setDisplayName("alistener");
                pds[0] = pd0;
                aMethodDescriptor = new MethodDescriptor(aMethod, pds);
            } catch (Throwable t) {
                handleException(t);
                aMethodDescriptor = new MethodDescriptor(aMethod);
            }
        } catch (Throwable t) {
            handleException(t);
        }
        return aMethodDescriptor;
    }

    /**
     * Describes removeCMBTraceListener. CMBTraceEventSetDescriptor resolves the same method again
     * on its own rather than reusing this descriptor.
     */
    public MethodDescriptor removeCMBTraceListener_comibmmmbeansCMBTraceListenerMethodDescriptor() {
        MethodDescriptor aMethodDescriptor = null;
        try {
            java.lang.reflect.Method aMethod = null;
            if (aMethod == null) {
                try {
                    Class[] args = new Class[1];
                    args[0] = com.ibm.mm.beans.CMBTraceListener.class;
                    aMethod = getBeanClass().getMethod("removeCMBTraceListener",args);
                } catch (Throwable t) {
                    handleException(t);
                    aMethod = findMethod(getBeanClass(), "removeCMBTraceListener",1);
                }
            }
            ParameterDescriptor[] pds = new ParameterDescriptor[1];
            try {
                ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("arg1");
                pd0.setDisplayName("alistener");
                pds[0] = pd0;
                aMethodDescriptor = new MethodDescriptor(aMethod, pds);
            } catch (Throwable t) {
                handleException(t);
                aMethodDescriptor = new MethodDescriptor(aMethod);
            }
        } catch (Throwable t) {
            handleException(t);
        }
        return aMethodDescriptor;
    }

    /**
     * Describes the CMBTrace event set.
     */
    public EventSetDescriptor CMBTraceEventSetDescriptor() {
        // Same three-level structure as CMBExceptionEventSetDescriptor, for the CMBTrace event set
        // with its single listener method onCMBTrace.
        EventSetDescriptor cMBTraceED = null;
        try {
            try {
                MethodDescriptor listenerMethodDescriptors[] = new MethodDescriptor[1];
                // This listener method descriptor is resolved on CMBTraceListener by its helper
                // further down, not on the bean class.
                listenerMethodDescriptors[0] = CMBTraceonCMBTrace_comibmmmbeansCMBTraceEventMethodEventDescriptor();
                Method addListenerMethod;
                try {
                    Class[] args = new Class[1];
                    args[0] = CMBTraceListener.class;
                    addListenerMethod = getBeanClass().getMethod("addCMBTraceListener", args);
                } catch (Throwable t) {
                    handleException(t);
                    // The add method is resolved independently of
                    // addCMBTraceListener_…MethodDescriptor, so the two lookups can succeed or
                    // fail separately.
                    addListenerMethod = findMethod(getBeanClass(), "addCMBTraceListener", 1);
                }
                Method removeListenerMethod;
                try {
                    Class[] args = new Class[1];
                    args[0] = CMBTraceListener.class;
                    removeListenerMethod = getBeanClass().getMethod("removeCMBTraceListener", args);
                } catch (Throwable t) {
                    handleException(t);
                    removeListenerMethod = findMethod(getBeanClass(), "removeCMBTraceListener", 1);
                }
                cMBTraceED = new EventSetDescriptor("CMBTrace",
                        CMBTraceListener.class,
                        listenerMethodDescriptors, addListenerMethod, removeListenerMethod);
            } catch (Throwable t) {
                handleException(t);
                // This name must match the callback declared on CMBTraceListener, since the
                // name-based constructor looks it up there by exactly this string.
                String[] listenerMethodNames = { "onCMBTrace" };
                cMBTraceED = new EventSetDescriptor(getBeanClass(), "CMBTrace",
                        CMBTraceListener.class, listenerMethodNames,
                        "addCMBTraceListener", "removeCMBTraceListener");
            }
        } catch (Throwable t) {
            handleException(t);
        }
        return cMBTraceED;
    }

    /**
     * Describes addCMBWorkFlowDataReplyListener, whose parameter type lives in the workflow.event
     * package rather than in com.ibm.mm.beans.
     */
    public MethodDescriptor addCMBWorkFlowDataReplyListener_comibmmmbeansworkfloweventCMBWorkFlowDataReplyListenerMethodDescriptor() {
        MethodDescriptor aMethodDescriptor = null;
        try {
            java.lang.reflect.Method aMethod = null;
            if (aMethod == null) {
                try {
                    Class[] args = new Class[1];
                    args[0] = com.ibm.mm.beans.workflow.event.CMBWorkFlowDataReplyListener.class;
                    aMethod = getBeanClass().getMethod("addCMBWorkFlowDataReplyListener",args);
                } catch (Throwable t) {
                    handleException(t);
                    // The name-and-count fallback is what runs when the exact lookup with
                    // CMBWorkFlowDataReplyListener throws.
                    aMethod = findMethod(getBeanClass(),"addCMBWorkFlowDataReplyListener", 1);
                }
            }
            ParameterDescriptor[] pds = new ParameterDescriptor[1];
            try {
                ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("arg1");
                pd0.setDisplayName("alistener");
                pds[0] = pd0;
                aMethodDescriptor = new MethodDescriptor(aMethod, pds);
            } catch (Throwable t) {
                handleException(t);
                aMethodDescriptor = new MethodDescriptor(aMethod);
            }
        } catch (Throwable t) {
            handleException(t);
        }
        return aMethodDescriptor;
    }

    /**
     * Describes removeCMBWorkFlowDataReplyListener. Its parameter display name alistener matches
     * that of the add method, so tools present both the same way.
     */
    public MethodDescriptor removeCMBWorkFlowDataReplyListener_comibmmmbeansworkfloweventCMBWorkFlowDataReplyListenerMethodDescriptor() {
        MethodDescriptor aMethodDescriptor = null;
        try {
            java.lang.reflect.Method aMethod = null;
            if (aMethod == null) {
                try {
                    Class[] args = new Class[1];
                    args[0] = com.ibm.mm.beans.workflow.event.CMBWorkFlowDataReplyListener.class;
                    aMethod = getBeanClass().getMethod("removeCMBWorkFlowDataReplyListener",args);
                } catch (Throwable t) {
                    handleException(t);
                    aMethod = findMethod(getBeanClass(),"removeCMBWorkFlowDataReplyListener", 1);
                }
            }
            ParameterDescriptor[] pds = new ParameterDescriptor[1];
            try {
                ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("arg1");
                pd0.setDisplayName("alistener");
                pds[0] = pd0;
                aMethodDescriptor = new MethodDescriptor(aMethod, pds);
            } catch (Throwable t) {
                handleException(t);
                aMethodDescriptor = new MethodDescriptor(aMethod);
            }
        } catch (Throwable t) {
            handleException(t);
        }
        return aMethodDescriptor;
    }

    /**
     * Describes cancelWorkNotification(String, String, String, int). The four types in args must
     * match the bean's declaration exactly and in order, because getMethod does no widening or
     * boxing.
     */
    public MethodDescriptor cancelWorkNotification_javalangString_javalangString_javalangString_intMethodDescriptor() {
        MethodDescriptor aMethodDescriptor = null;
        try {
            java.lang.reflect.Method aMethod = null;
            if (aMethod == null) {
                try {
                    Class[] args = new Class[4];
                    args[0] = java.lang.String.class;
                    args[1] = java.lang.String.class;
                    args[2] = java.lang.String.class;
                    // The primitive parameter is matched only by int.class; a lookup with
                    // Integer.class would not find a method declared with int.
                    args[3] = int.class;
                    aMethod = getBeanClass().getMethod("cancelWorkNotification",args);
                } catch (Throwable t) {
                    handleException(t);
                    // Fallback takes the first public four-argument cancelWorkNotification,
                    // whatever its parameter types.
                    aMethod = findMethod(getBeanClass(), "cancelWorkNotification", 4);
                }
            }
            // Only the array index ties each descriptor to its parameter: pds[3] describes the
            // trailing int, and the arg names merely restate that position starting from 1.
            ParameterDescriptor[] pds = new ParameterDescriptor[4];
            try {
                ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("arg1");
                pd0.setDisplayName("itemId");
                pds[0] = pd0;
                ParameterDescriptor pd1 = new ParameterDescriptor();
                pd1.setName("arg2");
                pd1.setDisplayName("notificationName");
                pds[1] = pd1;
                ParameterDescriptor pd2 = new ParameterDescriptor();
                pd2.setName("arg3");
                pd2.setDisplayName("owner");
                pds[2] = pd2;
                ParameterDescriptor pd3 = new ParameterDescriptor();
                pd3.setName("arg4");
                pd3.setDisplayName("notificationType");
                pds[3] = pd3;
                aMethodDescriptor = new MethodDescriptor(aMethod, pds);
            } catch (Throwable t) {
                handleException(t);
                aMethodDescriptor = new MethodDescriptor(aMethod);
            }
        } catch (Throwable t) {
            handleException(t);
        }
        return aMethodDescriptor;
    }

    /**
     * Describes checkIn(String, String, String, CMBWorkFlowContainer); the last parameter type is
     * a class in this same package.
     */
    public MethodDescriptor checkIn_javalangString_javalangString_javalangString_comibmmmbeansworkflowCMBWorkFlowContainerMethodDescriptor() {
        MethodDescriptor aMethodDescriptor = null;
        try {
            java.lang.reflect.Method aMethod = null;
            if (aMethod == null) {
                try {
                    Class[] args = new Class[4];
                    args[0] = java.lang.String.class;
                    args[1] = java.lang.String.class;
                    args[2] = java.lang.String.class;
                    args[3] = com.ibm.mm.beans.workflow.CMBWorkFlowContainer.class;
                    // The exact lookup needs the declared fourth parameter to be
                    // CMBWorkFlowContainer itself; a declaration using a subtype or supertype is
                    // found only by the fallback.
                    aMethod = getBeanClass().getMethod("checkIn",args);
                } catch (Throwable t) {
                    handleException(t);
                    aMethod = findMethod(getBeanClass(), "checkIn", 4);
                }
            }
            ParameterDescriptor[] pds = new ParameterDescriptor[4];
            try {
                ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("arg1");
                pd0.setDisplayName("workflowName");
                pds[0] = pd0;
                ParameterDescriptor pd1 = new ParameterDescriptor();
                pd1.setName("arg2");
                pd1.setDisplayName("nodeName");
                pds[1] = pd1;
                ParameterDescriptor pd2 = new ParameterDescriptor();
                pd2.setName("arg3");
                pd2.setDisplayName("owner");
                pds[2] = pd2;
                ParameterDescriptor pd3 = new ParameterDescriptor();
                pd3.setName("arg4");
                pd3.setDisplayName("container");
                pds[3] = pd3;
                aMethodDescriptor = new MethodDescriptor(aMethod, pds);
            } catch (Throwable t) {
                handleException(t);
                aMethodDescriptor = new MethodDescriptor(aMethod);
            }
        } catch (Throwable t) {
            handleException(t);
        }
        return aMethodDescriptor;
    }

    /**
     * Describes checkOut, which has three String parameters. Their display names workflowName,
     * nodeName and owner are the same three that checkIn begins with.
     */
    public MethodDescriptor checkOut_javalangString_javalangString_javalangStringMethodDescriptor() {
        MethodDescriptor aMethodDescriptor = null;
        try {
            java.lang.reflect.Method aMethod = null;
            if (aMethod == null) {
                try {
                    Class[] args = new Class[3];
                    args[0] = java.lang.String.class;
                    args[1] = java.lang.String.class;
                    args[2] = java.lang.String.class;
                    aMethod = getBeanClass().getMethod("checkOut",args);
                } catch (Throwable t) {
                    handleException(t);
                    // With three String parameters, the fallback's count of 3 is the only check
                    // left if the typed lookup throws.
                    aMethod = findMethod(getBeanClass(), "checkOut", 3);
                }
            }
            ParameterDescriptor[] pds = new ParameterDescriptor[3];
            try {
                ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("arg1");
                pd0.setDisplayName("workflowName");
                pds[0] = pd0;
                ParameterDescriptor pd1 = new ParameterDescriptor();
                pd1.setName("arg2");
                pd1.setDisplayName("nodeName");
                pds[1] = pd1;
                ParameterDescriptor pd2 = new ParameterDescriptor();
                pd2.setName("arg3");
                pd2.setDisplayName("owner");
                pds[2] = pd2;
                aMethodDescriptor = new MethodDescriptor(aMethod, pds);
            } catch (Throwable t) {
                handleException(t);
                aMethodDescriptor = new MethodDescriptor(aMethod);
            }
        } catch (Throwable t) {
            handleException(t);
        }
        return aMethodDescriptor;
    }

    /**
     * Describes createProcessInstance(String, String, String). Because all three types are equal,
     * only the display names tell a tool which argument is the template name and which is the
     * description.
     */
    public MethodDescriptor createProcessInstance_javalangString_javalangString_javalangStringMethodDescriptor() {
        MethodDescriptor aMethodDescriptor = null;
        try {
            java.lang.reflect.Method aMethod = null;
            if (aMethod == null) {
                try {
                    Class[] args = new Class[3];
                    args[0] = java.lang.String.class;
                    args[1] = java.lang.String.class;
                    args[2] = java.lang.String.class;
                    aMethod = getBeanClass().getMethod("createProcessInstance", args);
                } catch (Throwable t) {
                    handleException(t);
                    aMethod = findMethod(getBeanClass(), "createProcessInstance",3);
                }
            }
            ParameterDescriptor[] pds = new ParameterDescriptor[3];
            try {
                ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("arg1");
                pd0.setDisplayName("workflowName");
                pds[0] = pd0;
                ParameterDescriptor pd1 = new ParameterDescriptor();
                pd1.setName("arg2");
                pd1.setDisplayName("workFlowTemplateName");
                pds[1] = pd1;
                ParameterDescriptor pd2 = new ParameterDescriptor();
                pd2.setName("arg3");
                pd2.setDisplayName("description");
                pds[2] = pd2;
                aMethodDescriptor = new MethodDescriptor(aMethod, pds);
            } catch (Throwable t) {
                handleException(t);
                aMethodDescriptor = new MethodDescriptor(aMethod);
            }
        } catch (Throwable t) {
            handleException(t);
        }
        return aMethodDescriptor;
    }

    /**
     * Describes the getCMBItem overload that takes one String. getCMBItem also has a Collection
     * overload, so the exact parameter type given here is what selects this one.
     */
    public MethodDescriptor getCMBItem_javalangStringMethodDescriptor() {
        MethodDescriptor aMethodDescriptor = null;
        try {
            java.lang.reflect.Method aMethod = null;
            if (aMethod == null) {
                try {
                    Class[] args = new Class[1];
                    args[0] = java.lang.String.class;
                    aMethod = getBeanClass().getMethod("getCMBItem", args);
                } catch (Throwable t) {
                    handleException(t);
                    // Both getCMBItem overloads take one argument, so this fallback cannot tell
                    // them apart. It returns whichever one-argument getCMBItem getMethods lists
                    // first, and getMethods returns methods in no particular order.
                    aMethod = findMethod(getBeanClass(), "getCMBItem", 1);
                }
            }
            ParameterDescriptor[] pds = new ParameterDescriptor[1];
            try {
                ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("arg1");
                pd0.setDisplayName("pidString");
                pds[0] = pd0;
                aMethodDescriptor = new MethodDescriptor(aMethod, pds);
            } catch (Throwable t) {
                handleException(t);
                aMethodDescriptor = new MethodDescriptor(aMethod);
            }
        } catch (Throwable t) {
            handleException(t);
        }
        return aMethodDescriptor;
    }

    /**
     * Describes the getCMBItem overload that takes a java.util.Collection. Its parameter display
     * name is the plural pidStrings, as against pidString for the String overload.
     */
    public MethodDescriptor getCMBItem_javautilCollectionMethodDescriptor() {
        MethodDescriptor aMethodDescriptor = null;
        try {
            java.lang.reflect.Method aMethod = null;
            if (aMethod == null) {
                try {
                    Class[] args = new Class[1];
                    args[0] = java.util.Collection.class;
                    // This must be Collection.class exactly; getMethod does not match a parameter
                    // declared as List or Set against it.
                    aMethod = getBeanClass().getMethod("getCMBItem", args);
                } catch (Throwable t) {
                    handleException(t);
                    // Same overload ambiguity as the String version: this fallback may return
                    // either getCMBItem, so the resulting descriptor can describe the String
                    // overload instead.
                    aMethod = findMethod(getBeanClass(), "getCMBItem", 1);
                }
            }
            ParameterDescriptor[] pds = new ParameterDescriptor[1];
            try {
                ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("arg1");
                pd0.setDisplayName("pidStrings");
                pds[0] = pd0;
                aMethodDescriptor = new MethodDescriptor(aMethod, pds);
            } catch (Throwable t) {
                handleException(t);
                aMethodDescriptor = new MethodDescriptor(aMethod);
            }
        } catch (Throwable t) {
            handleException(t);
        }
        return aMethodDescriptor;
    }

    /**
     * Describes setConnection(CMBConnection). connectionPropertyDescriptor looks up the same
     * method as its writer, so the method appears both as a plain method and as a property setter.
     */
    public MethodDescriptor setConnection_comibmmmbeansCMBConnectionMethodDescriptor() {
        MethodDescriptor aMethodDescriptor = null;
        try {
            java.lang.reflect.Method aMethod = null;
            if (aMethod == null) {
                try {
                    Class[] args = new Class[1];
                    args[0] = com.ibm.mm.beans.CMBConnection.class;
                    aMethod = getBeanClass().getMethod("setConnection", args);
                } catch (Throwable t) {
                    handleException(t);
                    aMethod = findMethod(getBeanClass(), "setConnection", 1);
                }
            }
            ParameterDescriptor[] pds = new ParameterDescriptor[1];
            try {
                ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("arg1");
                pd0.setDisplayName("conn");
                pds[0] = pd0;
                aMethodDescriptor = new MethodDescriptor(aMethod, pds);
            } catch (Throwable t) {
                handleException(t);
                aMethodDescriptor = new MethodDescriptor(aMethod);
            }
        } catch (Throwable t) {
            handleException(t);
        }
        return aMethodDescriptor;
    }

    /**
     * Describes the no-argument getConnection, which is also the read method of the connection
     * property.
     */
    public MethodDescriptor getConnectionMethodDescriptor() {
        MethodDescriptor aMethodDescriptor = null;
        try {
            java.lang.reflect.Method aMethod = null;
            if (aMethod == null) {
                try {
                    // An empty type array selects the overload with no parameters.
                    Class[] args = new Class[0];
                    aMethod = getBeanClass().getMethod("getConnection", args);
                } catch (Throwable t) {
                    handleException(t);
                    aMethod = findMethod(getBeanClass(), "getConnection", 0);
                }
            }
            // Zero-length descriptor array, because there is no parameter to describe.
            ParameterDescriptor[] pds = new ParameterDescriptor[0];
            try {
                aMethodDescriptor = new MethodDescriptor(aMethod, pds);
            } catch (Throwable t) {
                handleException(t);
                aMethodDescriptor = new MethodDescriptor(aMethod);
            }
        } catch (Throwable t) {
            handleException(t);
        }
        return aMethodDescriptor;
    }

    /**
     * Describes isSuspended(String). Its one parameter is displayed as workflowName, like the
     * first parameter of most workflow methods here.
     */
    public MethodDescriptor isSuspended_javalangStringMethodDescriptor() {
        MethodDescriptor aMethodDescriptor = null;
        try {
            java.lang.reflect.Method aMethod = null;
            if (aMethod == null) {
                try {
                    Class[] args = new Class[1];
                    args[0] = java.lang.String.class;
                    aMethod = getBeanClass().getMethod("isSuspended", args);
                } catch (Throwable t) {
                    handleException(t);
                    aMethod = findMethod(getBeanClass(), "isSuspended", 1);
                }
            }
            ParameterDescriptor[] pds = new ParameterDescriptor[1];
            try {
                ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("arg1");
                pd0.setDisplayName("workflowName");
                pds[0] = pd0;
                aMethodDescriptor = new MethodDescriptor(aMethod, pds);
            } catch (Throwable t) {
                handleException(t);
                aMethodDescriptor = new MethodDescriptor(aMethod);
            }
        } catch (Throwable t) {
            handleException(t);
        }
        return aMethodDescriptor;
    }

    /**
     * Describes isTraceEnabled(), which traceEnabledPropertyDescriptor also uses as the read
     * method of the traceEnabled property.
     */
    public MethodDescriptor isTraceEnabledMethodDescriptor() {
        MethodDescriptor aMethodDescriptor = null;
        try {
            java.lang.reflect.Method aMethod = null;
            if (aMethod == null) {
                try {
                    Class[] args = new Class[0];
                    aMethod = getBeanClass().getMethod("isTraceEnabled", args);
                } catch (Throwable t) {
                    handleException(t);
                    aMethod = findMethod(getBeanClass(), "isTraceEnabled", 0);
                }
            }
            ParameterDescriptor[] pds = new ParameterDescriptor[0];
            try {
                aMethodDescriptor = new MethodDescriptor(aMethod, pds);
            } catch (Throwable t) {
                handleException(t);
                aMethodDescriptor = new MethodDescriptor(aMethod);
            }
        } catch (Throwable t) {
            handleException(t);
        }
        return aMethodDescriptor;
    }

    /**
     * Describes onCMBConnectionReply(CMBConnectionReplyEvent). It is looked up on the bean class
     * and exposed as an ordinary bean method, not as part of an event set.
     */
    public MethodDescriptor onCMBConnectionReply_comibmmmbeansCMBConnectionReplyEventMethodDescriptor() {
        MethodDescriptor aMethodDescriptor = null;
        try {
            java.lang.reflect.Method aMethod = null;
            if (aMethod == null) {
                try {
                    Class[] args = new Class[1];
                    args[0] = com.ibm.mm.beans.CMBConnectionReplyEvent.class;
                    aMethod = getBeanClass().getMethod("onCMBConnectionReply", args);
                } catch (Throwable t) {
                    handleException(t);
                    aMethod = findMethod(getBeanClass(), "onCMBConnectionReply", 1);
                }
            }
            ParameterDescriptor[] pds = new ParameterDescriptor[1];
            try {
                ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("arg1");
                pd0.setDisplayName("evt");
                pds[0] = pd0;
                aMethodDescriptor = new MethodDescriptor(aMethod, pds);
            } catch (Throwable t) {
                handleException(t);
                aMethodDescriptor = new MethodDescriptor(aMethod);
            }
        } catch (Throwable t) {
            handleException(t);
        }
        return aMethodDescriptor;
    }

    /**
     * Describes onWorkFlowDataRequest(CMBWorkFlowDataRequestEvent). Like the other single-event
     * methods here, its parameter is displayed as evt.
     */
    public MethodDescriptor onWorkFlowDataRequest_comibmmmbeansworkfloweventCMBWorkFlowDataRequestEventMethodDescriptor() {
        MethodDescriptor aMethodDescriptor = null;
        try {
            java.lang.reflect.Method aMethod = null;
            if (aMethod == null) {
                try {
                    Class[] args = new Class[1];
                    args[0] = com.ibm.mm.beans.workflow.event.CMBWorkFlowDataRequestEvent.class;
                    aMethod = getBeanClass().getMethod("onWorkFlowDataRequest",args);
                } catch (Throwable t) {
                    handleException(t);
                    aMethod = findMethod(getBeanClass(), "onWorkFlowDataRequest", 1);
                }
            }
            ParameterDescriptor[] pds = new ParameterDescriptor[1];
            try {
                ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("arg1");
                pd0.setDisplayName("evt");
                pds[0] = pd0;
                aMethodDescriptor = new MethodDescriptor(aMethod, pds);
            } catch (Throwable t) {
                handleException(t);
                aMethodDescriptor = new MethodDescriptor(aMethod);
            }
        } catch (Throwable t) {
            handleException(t);
        }
        return aMethodDescriptor;
    }

    /**
     * Describes propertyChange(PropertyChangeEvent) as a public method of the bean class itself.
     */
    public MethodDescriptor propertyChange_javabeansPropertyChangeEventMethodDescriptor() {
        MethodDescriptor aMethodDescriptor = null;
        try {
            java.lang.reflect.Method aMethod = null;
            if (aMethod == null) {
                try {
                    Class[] args = new Class[1];
                    args[0] = java.beans.PropertyChangeEvent.class;
                    aMethod = getBeanClass().getMethod("propertyChange", args);
                } catch (Throwable t) {
                    handleException(t);
                    aMethod = findMethod(getBeanClass(), "propertyChange", 1);
                }
            }
            ParameterDescriptor[] pds = new ParameterDescriptor[1];
            try {
                ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("arg1");
                pd0.setDisplayName("evt");
                pds[0] = pd0;
                aMethodDescriptor = new MethodDescriptor(aMethod, pds);
            } catch (Throwable t) {
                handleException(t);
                aMethodDescriptor = new MethodDescriptor(aMethod);
            }
        } catch (Throwable t) {
            handleException(t);
        }
        return aMethodDescriptor;
    }

    /**
     * Describes resume(String, boolean). The second type is boolean.class, so a method declared
     * with Boolean would be found only by the fallback.
     */
    public MethodDescriptor resume_javalangString_booleanMethodDescriptor() {
        MethodDescriptor aMethodDescriptor = null;
        try {
            java.lang.reflect.Method aMethod = null;
            if (aMethod == null) {
                try {
                    Class[] args = new Class[2];
                    args[0] = java.lang.String.class;
                    args[1] = boolean.class;
                    aMethod = getBeanClass().getMethod("resume", args);
                } catch (Throwable t) {
                    handleException(t);
                    aMethod = findMethod(getBeanClass(), "resume", 2);
                }
            }
            ParameterDescriptor[] pds = new ParameterDescriptor[2];
            try {
                ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("arg1");
                pd0.setDisplayName("workflowName");
                pds[0] = pd0;
                ParameterDescriptor pd1 = new ParameterDescriptor();
                pd1.setName("arg2");
                pd1.setDisplayName("resumeDeep");
                pds[1] = pd1;
                aMethodDescriptor = new MethodDescriptor(aMethod, pds);
            } catch (Throwable t) {
                handleException(t);
                aMethodDescriptor = new MethodDescriptor(aMethod);
            }
        } catch (Throwable t) {
            handleException(t);
        }
        return aMethodDescriptor;
    }

    /**
     * Describes setTraceEnabled(boolean), which is also the write method of the traceEnabled
     * property.
     */
    public MethodDescriptor setTraceEnabled_booleanMethodDescriptor() {
        MethodDescriptor aMethodDescriptor = null;
        try {
            java.lang.reflect.Method aMethod = null;
            if (aMethod == null) {
                try {
                    Class[] args = new Class[1];
                    args[0] = boolean.class;
                    aMethod = getBeanClass().getMethod("setTraceEnabled", args);
                } catch (Throwable t) {
                    handleException(t);
                    aMethod = findMethod(getBeanClass(), "setTraceEnabled", 1);
                }
            }
            ParameterDescriptor[] pds = new ParameterDescriptor[1];
            try {
                ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("arg1");
                pd0.setDisplayName("newValue");
                pds[0] = pd0;
                aMethodDescriptor = new MethodDescriptor(aMethod, pds);
            } catch (Throwable t) {
                handleException(t);
                aMethodDescriptor = new MethodDescriptor(aMethod);
            }
        } catch (Throwable t) {
            handleException(t);
        }
        return aMethodDescriptor;
    }

    /**
     * Describes start(String, CMBWorkFlowContainer). The container parameter is displayed as
     * inContainer.
     */
    public MethodDescriptor start_javalangString_comibmmmbeansworkflowCMBWorkFlowContainerMethodDescriptor() {
        MethodDescriptor aMethodDescriptor = null;
        try {
            java.lang.reflect.Method aMethod = null;
            if (aMethod == null) {
                try {
                    Class[] args = new Class[2];
                    args[0] = java.lang.String.class;
                    args[1] = com.ibm.mm.beans.workflow.CMBWorkFlowContainer.class;
                    aMethod = getBeanClass().getMethod("start", args);
                } catch (Throwable t) {
                    handleException(t);
                    aMethod = findMethod(getBeanClass(), "start", 2);
                }
            }
            ParameterDescriptor[] pds = new ParameterDescriptor[2];
            try {
                ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("arg1");
                pd0.setDisplayName("workflowName");
                pds[0] = pd0;
                ParameterDescriptor pd1 = new ParameterDescriptor();
                pd1.setName("arg2");
                pd1.setDisplayName("inContainer");
                pds[1] = pd1;
                aMethodDescriptor = new MethodDescriptor(aMethod, pds);
            } catch (Throwable t) {
                handleException(t);
                aMethodDescriptor = new MethodDescriptor(aMethod);
            }
        } catch (Throwable t) {
            handleException(t);
        }
        return aMethodDescriptor;
    }

    /**
     * Describes suspend(String, String, boolean). The suspend time is passed as a String
     * parameter, not as a date type.
     */
    public MethodDescriptor suspend_javalangString_javalangString_booleanMethodDescriptor() {
        MethodDescriptor aMethodDescriptor = null;
        try {
            java.lang.reflect.Method aMethod = null;
            if (aMethod == null) {
                try {
                    Class[] args = new Class[3];
                    args[0] = java.lang.String.class;
                    args[1] = java.lang.String.class;
                    args[2] = boolean.class;
                    aMethod = getBeanClass().getMethod("suspend",args);
                } catch (Throwable t) {
                    handleException(t);
                    aMethod = findMethod(getBeanClass(), "suspend", 3);
                }
            }
            ParameterDescriptor[] pds = new ParameterDescriptor[3];
            try {
                ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("arg1");
                pd0.setDisplayName("workflowName");
                pds[0] = pd0;
                ParameterDescriptor pd1 = new ParameterDescriptor();
                pd1.setName("arg2");
                pd1.setDisplayName("suspendDateTime");
                pds[1] = pd1;
                ParameterDescriptor pd2 = new ParameterDescriptor();
                pd2.setName("arg3");
                pd2.setDisplayName("suspendDeep");
                pds[2] = pd2;
                aMethodDescriptor = new MethodDescriptor(aMethod, pds);
            } catch (Throwable t) {
                handleException(t);
                aMethodDescriptor = new MethodDescriptor(aMethod);
            }
        } catch (Throwable t) {
            handleException(t);
        }
        return aMethodDescriptor;
    }

    /**
     * Describes terminate(String), whose single parameter is displayed as workflowName.
     */
    public MethodDescriptor terminate_javalangStringMethodDescriptor() {
        MethodDescriptor aMethodDescriptor = null;
        try {
            java.lang.reflect.Method aMethod = null;
            if (aMethod == null) {
                try {
                    Class[] args = new Class[1];
                    args[0] = java.lang.String.class;
                    aMethod = getBeanClass().getMethod("terminate", args);
                } catch (Throwable t) {
                    handleException(t);
                    aMethod = findMethod(getBeanClass(), "terminate", 1);
                }
            }
            ParameterDescriptor[] pds = new ParameterDescriptor[1];
            try {
                ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("arg1");
                pd0.setDisplayName("workflowName");
                pds[0] = pd0;
                aMethodDescriptor = new MethodDescriptor(aMethod, pds);
            } catch (Throwable t) {
                handleException(t);
                aMethodDescriptor = new MethodDescriptor(aMethod);
            }
        } catch (Throwable t) {
            handleException(t);
        }
        return aMethodDescriptor;
    }

    /**
     * Describes transfer, which has four String parameters. With all four types equal, only
     * parameter order tells them apart, and the display names record that order.
     */
    public MethodDescriptor transfer_javalangString_javalangString_javalangString_javalangStringMethodDescriptor() {
        MethodDescriptor aMethodDescriptor = null;
        try {
            java.lang.reflect.Method aMethod = null;
            if (aMethod == null) {
                try {
                    Class[] args = new Class[4];
                    args[0] = java.lang.String.class;
                    args[1] = java.lang.String.class;
                    args[2] = java.lang.String.class;
                    args[3] = java.lang.String.class;
                    aMethod = getBeanClass().getMethod("transfer", args);
                } catch (Throwable t) {
                    handleException(t);
                    aMethod = findMethod(getBeanClass(), "transfer", 4);
                }
            }
            ParameterDescriptor[] pds = new ParameterDescriptor[4];
            try {
                ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("arg1");
                pd0.setDisplayName("workflowName");
                pds[0] = pd0;
                ParameterDescriptor pd1 = new ParameterDescriptor();
                pd1.setName("arg2");
                pd1.setDisplayName("nodeName");
                pds[1] = pd1;
                ParameterDescriptor pd2 = new ParameterDescriptor();
                pd2.setName("arg3");
                pd2.setDisplayName("owner");
                pds[2] = pd2;
                ParameterDescriptor pd3 = new ParameterDescriptor();
                pd3.setName("arg4");
                pd3.setDisplayName("userID");
                pds[3] = pd3;
                aMethodDescriptor = new MethodDescriptor(aMethod, pds);
            } catch (Throwable t) {
                handleException(t);
                aMethodDescriptor = new MethodDescriptor(aMethod);
            }
        } catch (Throwable t) {
            handleException(t);
        }
        return aMethodDescriptor;
    }

    /**
     * Describes transferNotification(String, String, String, String, int), the longest signature
     * here. Its parameters are those of cancelWorkNotification with userID inserted before the int
     * notificationType.
     */
    public MethodDescriptor transferNotification_javalangString_javalangString_javalangString_javalangString_intMethodDescriptor() {
        MethodDescriptor aMethodDescriptor = null;
        try {
            java.lang.reflect.Method aMethod = null;
            if (aMethod == null) {
                try {
                    Class[] args = new Class[5];
                    args[0] = java.lang.String.class;
                    args[1] = java.lang.String.class;
                    args[2] = java.lang.String.class;
                    args[3] = java.lang.String.class;
                    args[4] = int.class;
                    aMethod = getBeanClass().getMethod("transferNotification", args);
                } catch (Throwable t) {
                    handleException(t);
                    aMethod = findMethod(getBeanClass(), "transferNotification",5);
                }
            }
            // Five descriptors, with index 4 describing the trailing int parameter.
            ParameterDescriptor[] pds = new ParameterDescriptor[5];
            try {
                ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("arg1");
                pd0.setDisplayName("itemId");
                pds[0] = pd0;
                ParameterDescriptor pd1 = new ParameterDescriptor();
                pd1.setName("arg2");
                pd1.setDisplayName("notificationName");
                pds[1] = pd1;
                ParameterDescriptor pd2 = new ParameterDescriptor();
                pd2.setName("arg3");
                pd2.setDisplayName("owner");
                pds[2] = pd2;
                ParameterDescriptor pd3 = new ParameterDescriptor();
                pd3.setName("arg4");
                pd3.setDisplayName("userID");
                pds[3] = pd3;
                ParameterDescriptor pd4 = new ParameterDescriptor();
                pd4.setName("arg5");
                pd4.setDisplayName("notificationType");
                pds[4] = pd4;
                aMethodDescriptor = new MethodDescriptor(aMethod, pds);
            } catch (Throwable t) {
                handleException(t);
                aMethodDescriptor = new MethodDescriptor(aMethod);
            }
        } catch (Throwable t) {
            handleException(t);
        }
        return aMethodDescriptor;
    }

    /**
     * Listener method descriptor for CMBExceptionListener.onCMBException(CMBExceptionEvent). Only
     * CMBExceptionEventSetDescriptor uses it.
     */
    public MethodDescriptor CMBExceptiononCMBException_comibmmmbeansCMBExceptionEventMethodEventDescriptor() {
        MethodDescriptor aMethodDescriptor = null;
        try {
            java.lang.reflect.Method aMethod = null;
            if (aMethod == null) {
                try {
                    Class[] args = new Class[1];
                    args[0] = com.ibm.mm.beans.CMBExceptionEvent.class;
                    // The lookup runs on the listener interface because an event set describes the
                    // callback that listeners implement, not a bean method.
                    aMethod = com.ibm.mm.beans.CMBExceptionListener.class.getMethod("onCMBException",args);
                } catch (Throwable t) {
                    handleException(t);
                    aMethod = findMethod(com.ibm.mm.beans.CMBExceptionListener.class,"onCMBException", 1);
                }
            }
            ParameterDescriptor[] pds = new ParameterDescriptor[1];
            try {
                ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("arg1");
                // The display name repeats the placeholder arg1, so tools show no descriptive name
                // for event callback parameters.
                pd0.setDisplayName("arg1");
                pds[0] = pd0;
                aMethodDescriptor = new MethodDescriptor(aMethod, pds);
            } catch (Throwable t) {
                handleException(t);
                aMethodDescriptor = new MethodDescriptor(aMethod);
            }
        } catch (Throwable t) {
            handleException(t);
        }
        return aMethodDescriptor;
    }

    /**
     * Listener method descriptor for CMBTraceListener.onCMBTrace(CMBTraceEvent). Only
     * CMBTraceEventSetDescriptor uses it.
     */
    public MethodDescriptor CMBTraceonCMBTrace_comibmmmbeansCMBTraceEventMethodEventDescriptor() {
        MethodDescriptor aMethodDescriptor = null;
        try {
            java.lang.reflect.Method aMethod = null;
            if (aMethod == null) {
                try {
                    Class[] args = new Class[1];
                    args[0] = com.ibm.mm.beans.CMBTraceEvent.class;
                    aMethod = com.ibm.mm.beans.CMBTraceListener.class.getMethod("onCMBTrace", args);
                } catch (Throwable t) {
                    handleException(t);
                    // The fallback searches the listener interface's public methods, not the
                    // bean's.
                    aMethod = findMethod(com.ibm.mm.beans.CMBTraceListener.class,"onCMBTrace", 1);
                }
            }
            ParameterDescriptor[] pds = new ParameterDescriptor[1];
            try {
                ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("arg1");
                pd0.setDisplayName("arg1");
                pds[0] = pd0;
                aMethodDescriptor = new MethodDescriptor(aMethod, pds);
            } catch (Throwable t) {
                handleException(t);
                aMethodDescriptor = new MethodDescriptor(aMethod);
            }
        } catch (Throwable t) {
            handleException(t);
        }
        return aMethodDescriptor;
    }

    /**
     * Describes the CMBWorkFlowDataReply event set.
     */
    public EventSetDescriptor CMBWorkFlowDataReplyEventSetDescriptor() {
        // Third event set, built like the other two: explicit Methods first, then the name-based
        // constructor, and null if both throw.
        EventSetDescriptor cMBWorkFlowDataReplyED = null;
        try {
            try {
                MethodDescriptor listenerMethodDescriptors[] = new MethodDescriptor[1];
                // The reply callback descriptor comes from the helper that looks on
                // CMBWorkFlowDataReplyListener.
                listenerMethodDescriptors[0] = CMBWorkFlowDataReplyonWorkFlowDataReply_comibmmmbeansworkfloweventCMBWorkFlowDataReplyEventMethodEventDescriptor();
                Method addListenerMethod;
                try {
                    Class[] args = new Class[1];
                    args[0] = CMBWorkFlowDataReplyListener.class;
                    addListenerMethod = getBeanClass().getMethod("addCMBWorkFlowDataReplyListener", args);
                } catch (Throwable t) {
                    handleException(t);
                    addListenerMethod = findMethod(getBeanClass(), "addCMBWorkFlowDataReplyListener", 1);
                }
                Method removeListenerMethod;
                try {
                    Class[] args = new Class[1];
                    args[0] = CMBWorkFlowDataReplyListener.class;
                    removeListenerMethod = getBeanClass().getMethod("removeCMBWorkFlowDataReplyListener", args);
                } catch (Throwable t) {
                    handleException(t);
                    removeListenerMethod = findMethod(getBeanClass(), "removeCMBWorkFlowDataReplyListener", 1);
                }
                cMBWorkFlowDataReplyED = new EventSetDescriptor("CMBWorkFlowDataReply",
                        CMBWorkFlowDataReplyListener.class,
                        listenerMethodDescriptors, addListenerMethod, removeListenerMethod);
            } catch (Throwable t) {
                handleException(t);
                // The fallback depends on the listener interface declaring a method named exactly
                // onWorkFlowDataReply.
                String[] listenerMethodNames = { "onWorkFlowDataReply" };
                cMBWorkFlowDataReplyED = new EventSetDescriptor(getBeanClass(), "CMBWorkFlowDataReply",
                        CMBWorkFlowDataReplyListener.class, listenerMethodNames,
                        "addCMBWorkFlowDataReplyListener", "removeCMBWorkFlowDataReplyListener");
            }
        } catch (Throwable t) {
            handleException(t);
        }
        return cMBWorkFlowDataReplyED;
    }

    /**
     * Listener method descriptor for
     * CMBWorkFlowDataReplyListener.onWorkFlowDataReply(CMBWorkFlowDataReplyEvent). Only
     * CMBWorkFlowDataReplyEventSetDescriptor uses it.
     */
    public MethodDescriptor CMBWorkFlowDataReplyonWorkFlowDataReply_comibmmmbeansworkfloweventCMBWorkFlowDataReplyEventMethodEventDescriptor() {
        MethodDescriptor aMethodDescriptor = null;
        try {
            java.lang.reflect.Method aMethod = null;
            if (aMethod == null) {
                try {
                    Class[] args = new Class[1];
                    args[0] = com.ibm.mm.beans.workflow.event.CMBWorkFlowDataReplyEvent.class;
                    aMethod = com.ibm.mm.beans.workflow.event.CMBWorkFlowDataReplyListener.class.getMethod("onWorkFlowDataReply", args);
                } catch (Throwable t) {
                    handleException(t);
                    aMethod = findMethod(com.ibm.mm.beans.workflow.event.CMBWorkFlowDataReplyListener.class,"onWorkFlowDataReply", 1);
                }
            }
            ParameterDescriptor[] pds = new ParameterDescriptor[1];
            try {
                ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("arg1");
                pd0.setDisplayName("arg1");
                pds[0] = pd0;
                aMethodDescriptor = new MethodDescriptor(aMethod, pds);
            } catch (Throwable t) {
                handleException(t);
                aMethodDescriptor = new MethodDescriptor(aMethod);
            }
        } catch (Throwable t) {
            handleException(t);
        }
        return aMethodDescriptor;
    }

    /**
     * Builds the read/write connection property from getConnection() and
     * setConnection(CMBConnection). PropertyDescriptor checks that the getter's return type agrees
     * with the setter's parameter type, and a mismatch throws and sends control to the
     * convention-based fallback.
     */
    public PropertyDescriptor connectionPropertyDescriptor() {
        PropertyDescriptor connectionPD = null;
        try {
            try {
                Method getterMethod;
                try {
                    Class[] args = new Class[0];
                    getterMethod = getBeanClass().getMethod("getConnection", args);
                } catch (Throwable t) {
                    handleException(t);
                    // If the exact lookup throws, the first public no-argument getConnection is
                    // used.
                    getterMethod = findMethod(getBeanClass(), "getConnection", 0);
                }
                Method setterMethod;
                try {
                    Class[] args = new Class[1];
                    args[0] = CMBConnection.class;
                    setterMethod = getBeanClass().getMethod("setConnection", args);
                } catch (Throwable t) {
                    handleException(t);
                    setterMethod = findMethod(getBeanClass(), "setConnection", 1);
                }
                // The property name connection is given explicitly and paired with these Methods
                // rather than derived from their names.
                connectionPD = new PropertyDescriptor("connection", getterMethod, setterMethod);
            } catch (Throwable t) {
                handleException(t);
                // Convention fallback: the constructor looks for getConnection and setConnection
                // on the bean class itself, and throws IntrospectionException if either is
                // missing, which leaves the result null.
                connectionPD = new PropertyDescriptor("connection", getBeanClass());
            }
        } catch (Throwable t) {
            handleException(t);
        }
        return connectionPD;
    }

    /**
     * Builds the read/write traceEnabled property from isTraceEnabled() and
     * setTraceEnabled(boolean), with the same explicit-then-convention fallback as the connection
     * property.
     */
    public PropertyDescriptor traceEnabledPropertyDescriptor() {
        PropertyDescriptor traceEnabledPD = null;
        try {
            try {
                Method getterMethod;
                try {
                    Class[] args = new Class[0];
                    getterMethod = getBeanClass().getMethod("isTraceEnabled", args);
                } catch (Throwable t) {
                    handleException(t);
                    getterMethod = findMethod(getBeanClass(), "isTraceEnabled", 0);
                }
                Method setterMethod;
                try {
                    Class[] args = new Class[1];
                    args[0] = boolean.class;
                    setterMethod = getBeanClass().getMethod("setTraceEnabled", args);
                } catch (Throwable t) {
                    handleException(t);
                    setterMethod = findMethod(getBeanClass(), "setTraceEnabled", 1);
                }
                // The property type is taken from the getter's return type and checked against the
                // setter's boolean parameter.
                traceEnabledPD = new PropertyDescriptor("traceEnabled", getterMethod, setterMethod);
            } catch (Throwable t) {
                handleException(t);
                // Convention fallback for the name traceEnabled: the constructor tries
                // isTraceEnabled and then getTraceEnabled for the reader, and setTraceEnabled for
                // the writer.
                traceEnabledPD = new PropertyDescriptor("traceEnabled", getBeanClass());
            }
        } catch (Throwable t) {
            handleException(t);
        }
        return traceEnabledPD;
    }

    /**
     * Returns the BeanInfo of the bean's superclass.
     * 
     * @return an array holding the superclass BeanInfo, or null if it cannot
     *         be obtained.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
        // Supplies the superclass's BeanInfo, so features inherited from it are still reported
        // alongside the ones described in this class.
        BeanInfo retVal = null;
        BeanInfo newBI = null;
        Class beanClass = null;

        try {
            // Goes through the bean descriptor. If getBeanDescriptor returned null, this call
            // throws NullPointerException and the method returns null.
            beanClass = getBeanDescriptor().getBeanClass();
            // The superclass is introspected, not the bean class, because the Introspector
            // analyses the bean class through this BeanInfo.
            beanClass = beanClass.getSuperclass();
        } catch (Throwable e) {
            return null;
        }
        try {
            // Introspector.getBeanInfo also takes in the superclass's own ancestors, so this
            // single BeanInfo covers every inherited level above the bean.
            newBI = Introspector.getBeanInfo(beanClass);
        } catch (IntrospectionException e) {
            // A failed introspection is treated the same as having no superclass information.
            newBI = null;
        }
        if (newBI != null) {
            retVal = newBI;
        } else {
            return null;
        }
        // Exactly one element; no other additional BeanInfo is supplied.
        BeanInfo[] rv = { retVal };
        return rv;
    }

    /**
     * Find a public Method by name and number of parameters.
     * 
     * @param beanClass
     *            The class to be searched.
     * @param methodName
     *            The name of the method to be searched for.
     * @param numberOfParameters
     *            The number of the Method's parameters.
     */
    public static Method findMethod(Class beanClass, String methodName,
            int numberOfParameters) {
        // A linear scan that returns the first public method whose name and parameter count both
        // match, ignoring parameter types. For example, findMethod(getBeanClass(), "resume", 2)
        // returns resume(String, boolean) or any other public two-argument resume. The result is
        // null when nothing matches.
        Method retVal = null;
        Method[] mAry = new Method[0];
        try {
            // getMethods lists only public methods, including inherited ones and those from
            // interfaces, in no fixed order. With overloads of equal arity, the one picked can
            // therefore differ between runtimes.
            mAry = beanClass.getMethods();
            for (int i = 0; i < mAry.length; ++i) {
                Class[] argtypes = mAry[i].getParameterTypes();
                if (argtypes.length == numberOfParameters
                        && mAry[i].getName().equals(methodName)) {
                    retVal = mAry[i];
                    // break keeps the first match, so later overloads with the same name and count
                    // are never considered.
                    break;
                }
            }
        } catch (Throwable t) {
            // A Throwable during the scan, such as a SecurityException from getMethods, also
            // yields null, so callers cannot tell a failure from a missing method.
            retVal = null;
        }
        return retVal;
    }

    // This method returns an image object that can be used to
    // represent the bean in toolboxes, toolbars, etc.
    public java.awt.Image getIcon(int iconKind) {
        // Null is returned for any icon kind other than the four BeanInfo constants, and also when
        // loadImage cannot load the resource.
        java.awt.Image result = null;
        // The four checks are separate ifs, but the BeanInfo icon constants are distinct, so at
        // most one assignment takes place.
        if (iconKind == BeanInfo.ICON_COLOR_16x16) {
            // The leading slash makes the resource path absolute on the classpath, so the GIF is
            // looked up at the classpath root rather than in this class's package directory.
            result = loadImage("/CMBWorkFlowDataManagementColor16.gif");
        }
        if (iconKind == BeanInfo.ICON_MONO_16x16) {
            result = loadImage("/CMBWorkFlowDataManagementMono16.gif");
        }
        if (iconKind == BeanInfo.ICON_COLOR_32x32) {
            result = loadImage("/CMBWorkFlowDataManagementColor32.gif");
        }
        if (iconKind == BeanInfo.ICON_MONO_32x32) {
            result = loadImage("/CMBWorkFlowDataManagementMono32.gif");
        }
        return result;
    }

    /**
     * Gets the class of the bean.
     * 
     * @return The Class instance for the bean.
     */
    public static Class getBeanClass() {
        // A class literal, so it cannot fail and needs no descriptor; every reflective lookup in
        // this class starts from it.
        return com.ibm.mm.beans.workflow.CMBWorkFlowDataManagement.class;
    }

    /**
     * Gets the name of the bean.
     * 
     * @return The name of the bean.
     */
    public static String getBeanClassName() {
        // Must stay equal to getBeanClass().getName(), and nothing in this class checks that it
        // does.
        return "com.ibm.mm.beans.workflow.CMBWorkFlowDataManagement";
    }

}
