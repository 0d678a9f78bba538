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

/**
 * BeanInfo for CMBConnection. It lists properties, methods and event sets by hand, so Introspector
 * uses these lists for that class instead of deriving them by reflection. Each descriptor factory
 * catches every Throwable and returns null when all its lookups fail, so the arrays it feeds may
 * hold null elements.
 */
public class CMBConnectionBeanInfo
    extends SimpleBeanInfo
{

	/**
	 * SimpleBeanInfo needs no setup. All descriptors are built on demand, each time a getter below
	 * is called.
	 */
	public CMBConnectionBeanInfo() {
		super();
	}

	/**
	 * addCMBConnectionReplyListener aListener	
	 */
	public MethodDescriptor addCMBConnectionReplyListener_comibmmmbeansCMBConnectionReplyListenerMethodDescriptor() {
		// Method pattern shared by every MethodDescriptor factory here. First look the method up
		// by exact signature, then fall back to name and arity. Then attach parameter descriptors,
		// falling back to a bare MethodDescriptor. handleException discards every throwable, so
		// the only sign of failure is a null result.
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		addCMBConnectionReplyListener (com.ibm.mm.beans.CMBConnectionReplyListener) 
					 */
					Class[] theMethodSignature  =  {com.ibm.mm.beans.CMBConnectionReplyListener.class};
					// getMethod needs the exact parameter types and throws NoSuchMethodException
					// instead of returning null. The catch below turns that into the arity
					// fallback.
					meth = cls.getMethod("addCMBConnectionReplyListener",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				// Fallback by name and one argument. If the bean has no such public method, meth
				// stays null.
				meth = findMethod(getBeanClass(),"addCMBConnectionReplyListener",1);
			}
			try {
				// The array length must equal the method's parameter count, because the
				// descriptors are matched to parameters by position.
				ParameterDescriptor[] pds = new ParameterDescriptor[1];
				pds[0] = new ParameterDescriptor();
				// setName gives the programmatic name, arg1 to argN by position. The display name
				// is what builder tools show.
				pds[0].setName("arg1");
				pds[0].setDisplayName("aListener");
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				// Keeps the method but drops the parameter names if building them failed.
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			// A null meth makes both descriptor constructions fail. This catch then leaves mdescr
			// null, so getMethodDescriptors can receive a null element.
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}
	/**
	 * addCMBExceptionListener listener	
	 */
	public MethodDescriptor addCMBExceptionListener_comibmmmbeansCMBExceptionListenerMethodDescriptor() {
		// Same lookup pattern for addCMBExceptionListener, with one listener argument.
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		addCMBExceptionListener (com.ibm.mm.beans.CMBExceptionListener) 
					 */
					Class[] theMethodSignature  =  {com.ibm.mm.beans.CMBExceptionListener.class};
					meth = cls.getMethod("addCMBExceptionListener",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				// Fallback by name and one argument. Null if the bean has no such public method.
				meth = findMethod(getBeanClass(),"addCMBExceptionListener",1);
			}
			try {
				// One entry, matching the single listener parameter.
				ParameterDescriptor[] pds = new ParameterDescriptor[1];
				pds[0] = new ParameterDescriptor();
				pds[0].setName("arg1");
				pds[0].setDisplayName("listener");
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}
	/**
	 * addCMBTraceListener listener	
	 */
	public MethodDescriptor addCMBTraceListener_comibmmmbeansCMBTraceListenerMethodDescriptor() {
		// Same lookup pattern for addCMBTraceListener, with one listener argument.
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		addCMBTraceListener (com.ibm.mm.beans.CMBTraceListener) 
					 */
					Class[] theMethodSignature  =  {com.ibm.mm.beans.CMBTraceListener.class};
					meth = cls.getMethod("addCMBTraceListener",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				// Fallback by name and one argument. Null if the bean has no such public method.
				meth = findMethod(getBeanClass(),"addCMBTraceListener",1);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[1];
				pds[0] = new ParameterDescriptor();
				pds[0].setName("arg1");
				pds[0].setDisplayName("listener");
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}
	/**
	 * cancelConnection 	
	 */
	public MethodDescriptor cancelConnectionMethodDescriptor() {
		// No-argument method. An empty parameter-descriptor array still goes through the
		// two-argument MethodDescriptor constructor.
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		cancelConnection () 
					 */
					Class[] theMethodSignature  =  {};
					meth = cls.getMethod("cancelConnection",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				// cancelConnection takes no arguments, so the fallback searches arity 0.
				meth = findMethod(getBeanClass(),"cancelConnection",0);
			}
			try {
				// Zero-length array for a no-argument method. No names are needed.
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}
	/**
	 * CC2MimeURL	
	 */
	public PropertyDescriptor CC2MimeURLPropertyDescriptor() {
		// Property pattern used by every PropertyDescriptor factory here. The getter and setter
		// are each resolved by exact signature, with a fallback by name and arity, and then
		// combined. The name keeps its capital first letter because Introspector leaves a name
		// unchanged when its first two letters are capitals. That matches what it would derive
		// from getCC2MimeURL.
		PropertyDescriptor pd = null;
		try {
			try {
				Method _getter = null;
				try {
					Class cls = getBeanClass();
					if(cls != null){
						_getter = cls.getMethod("getCC2MimeURL", (new Class[] {}));
					}
				} catch (Throwable t) {
					handleException(t);
					_getter = findMethod(getBeanClass(),"getCC2MimeURL",0);
				}
				Method _setter = null;
				try {
					Class cls = getBeanClass();
					if(cls != null){
						_setter = cls.getMethod("setCC2MimeURL", (new Class[] {java.lang.String.class}));
					}
				} catch (Throwable t) {
					handleException(t);
					_setter = findMethod(getBeanClass(),"setCC2MimeURL",1);
				}
				// PropertyDescriptor checks that the setter's parameter type matches the getter's
				// return type. A mismatch throws IntrospectionException, and the convention-based
				// fallback runs instead.
				pd = new PropertyDescriptor("CC2MimeURL",_getter, _setter);

			    } catch (Throwable t) {
				handleException(t);
				// This convention-based constructor looks for getCC2MimeURL or isCC2MimeURL plus
				// setCC2MimeURL by itself. It throws unless it finds both a reader and a writer,
				// and then pd stays null.
				pd = new PropertyDescriptor("CC2MimeURL",getBeanClass());
			    } /* end inner copmlex initialization */
	
		} catch (Throwable t) {
			handleException(t);
		} /* end outer complex initialization */
			
		return pd;
	}


	/**
	 * changePassword newPasswd	
	 */
	public MethodDescriptor changePassword_javalangStringMethodDescriptor() {
		// One-argument changePassword. The no-argument overload is described separately.
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		changePassword (java.lang.String) 
					 */
					Class[] theMethodSignature  =  {java.lang.String.class};
					meth = cls.getMethod("changePassword",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				// Arity 1 tells this overload apart from the no-argument changePassword, so the
				// fallback cannot pick the wrong one.
				meth = findMethod(getBeanClass(),"changePassword",1);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[1];
				pds[0] = new ParameterDescriptor();
				pds[0].setName("arg1");
				pds[0].setDisplayName("newPasswd");
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}
	/**
	 * changePassword 	
	 */
	public MethodDescriptor changePasswordMethodDescriptor() {
		// No-argument changePassword. The one-argument overload is described separately.
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		changePassword () 
					 */
					Class[] theMethodSignature  =  {};
					meth = cls.getMethod("changePassword",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				// Arity 0 tells this overload apart from the String overload.
				meth = findMethod(getBeanClass(),"changePassword",0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}
	/**
	 * CMBConnectionReply 	
	 */
	public EventSetDescriptor CMBConnectionReplyEventSetDescriptor() {
		// Event-set pattern. It first builds the set from explicit Method objects and a
		// listener-method descriptor. If that fails, it retries with a constructor that resolves
		// everything by name.
		EventSetDescriptor esd = null;
		try {
			try {
				// The listener-method descriptor is built first, because the explicit constructor
				// takes it as an array.
				MethodDescriptor[] mdesc = {CMBConnectionReplyonCMBConnectionReply_comibmmmbeansCMBConnectionReplyEventMethodEventDescriptor()};
				Method addMeth = null;
				try {
					Class cls = getBeanClass();
					if (cls != null) {
						/*
						 * The signature of the method (as expressed in terms of arguments).
						 * This is a method with the following signature: 
						 * 		addCMBConnectionReplyListener (com.ibm.mm.beans.CMBConnectionReplyListener) 
						 */
						Class[] theAddMethodSignature  =  {com.ibm.mm.beans.CMBConnectionReplyListener.class};
						// The add method takes the listener interface type exactly. A supertype or
						// subtype would not match.
						addMeth = cls.getMethod("addCMBConnectionReplyListener",theAddMethodSignature);
					}
				} catch (Throwable t) {
					handleException(t);
					addMeth = findMethod(getBeanClass(),"addCMBConnectionReplyListener",1);
				}	// end inner try-catch
				Method removeMeth = null;
				try {
					Class cls = getBeanClass();
					if (cls != null) {
						/*
						 * The signature of the method (as expressed in terms of arguments).
						 * This is a method with the following signature: 
						 * 		removeCMBConnectionReplyListener (com.ibm.mm.beans.CMBConnectionReplyListener) 
						 */
						Class[] theRemoveMethodSignature  =  {com.ibm.mm.beans.CMBConnectionReplyListener.class};
						// The remove method must take the same listener type as the add method.
						removeMeth = cls.getMethod("removeCMBConnectionReplyListener",theRemoveMethodSignature);
					}
				} catch (Throwable t) {
					handleException(t);
					removeMeth = findMethod(getBeanClass(),"removeCMBConnectionReplyListener",1);
				}	// end inner try-catch
				// The event-set name, the listener type, and the add and remove pair must all
				// agree, or the constructor throws and the name-based fallback runs.
				esd = new EventSetDescriptor("CMBConnectionReply",com.ibm.mm.beans.CMBConnectionReplyListener.class,mdesc,addMeth,removeMeth);
			} catch (Throwable t) {
				handleException(t);
				// The callback names must exist on the listener interface for the fallback
				// constructor to succeed.
				String[] callbacks  = { "onCMBConnectionReply"};
				// This constructor resolves the add and remove methods by name on the bean class
				// and the callbacks on the listener interface. If that also throws, the outer
				// catch returns null.
				esd = new EventSetDescriptor(getBeanClass(),"CMBConnectionReply",com.ibm.mm.beans.CMBConnectionReplyListener.class,callbacks,
				"addCMBConnectionReplyListener","removeCMBConnectionReplyListener");	
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch
		// Null only when both construction paths failed.
		return esd;
	}
	/**
	 * onCMBConnectionReply arg1	
	 */
	public MethodDescriptor CMBConnectionReplyonCMBConnectionReply_comibmmmbeansCMBConnectionReplyEventMethodEventDescriptor() {
		// Resolved on the listener interface, not on the bean class, because the callback belongs
		// to the listener.
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				// A class literal, so never null.
				Class evSetClass = com.ibm.mm.beans.CMBConnectionReplyListener.class;
				if (evSetClass != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		onCMBConnectionReply (com.ibm.mm.beans.CMBConnectionReplyEvent) 
					 */
					Class[] theMethodSignature  =  {com.ibm.mm.beans.CMBConnectionReplyEvent.class};
					meth = evSetClass.getMethod("onCMBConnectionReply",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				// Fallback on the listener interface by name and one argument.
				meth = findMethod(com.ibm.mm.beans.CMBConnectionReplyListener.class,"onCMBConnectionReply",1);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[1];
				pds[0] = new ParameterDescriptor();
				pds[0].setName("arg1");
				// The display name equals the programmatic name here.
				pds[0].setDisplayName("arg1");
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}


	/**
	 * CMBException 	
	 */
	public EventSetDescriptor CMBExceptionEventSetDescriptor() {
		// Event set for CMBException, with the same two-path construction as CMBConnectionReply.
		EventSetDescriptor esd = null;
		try {
			try {
				// The listener-method descriptor is built before the add and remove lookups. A
				// null element here may make the explicit constructor fail.
				MethodDescriptor[] mdesc = {CMBExceptiononCMBException_comibmmmbeansCMBExceptionEventMethodEventDescriptor()};
				Method addMeth = null;
				try {
					Class cls = getBeanClass();
					if (cls != null) {
						/*
						 * The signature of the method (as expressed in terms of arguments).
						 * This is a method with the following signature: 
						 * 		addCMBExceptionListener (com.ibm.mm.beans.CMBExceptionListener) 
						 */
						Class[] theAddMethodSignature  =  {com.ibm.mm.beans.CMBExceptionListener.class};
						addMeth = cls.getMethod("addCMBExceptionListener",theAddMethodSignature);
					}
				} catch (Throwable t) {
					handleException(t);
					addMeth = findMethod(getBeanClass(),"addCMBExceptionListener",1);
				}	// end inner try-catch
				Method removeMeth = null;
				try {
					Class cls = getBeanClass();
					if (cls != null) {
						/*
						 * The signature of the method (as expressed in terms of arguments).
						 * This is a method with the following signature: 
						 * 		removeCMBExceptionListener (com.ibm.mm.beans.CMBExceptionListener) 
						 */
						Class[] theRemoveMethodSignature  =  {com.ibm.mm.beans.CMBExceptionListener.class};
						removeMeth = cls.getMethod("removeCMBExceptionListener",theRemoveMethodSignature);
					}
				} catch (Throwable t) {
					handleException(t);
					removeMeth = findMethod(getBeanClass(),"removeCMBExceptionListener",1);
				}	// end inner try-catch
				// The explicit Method objects come first. The name-based constructor is used only
				// if this throws.
				esd = new EventSetDescriptor("CMBException",com.ibm.mm.beans.CMBExceptionListener.class,mdesc,addMeth,removeMeth);
			} catch (Throwable t) {
				handleException(t);
				// The callback name must match the method on CMBExceptionListener.
				String[] callbacks  = { "onCMBException"};
				// Name-based retry. Add and remove are looked up on the bean class by these exact
				// names.
				esd = new EventSetDescriptor(getBeanClass(),"CMBException",com.ibm.mm.beans.CMBExceptionListener.class,callbacks,
				"addCMBExceptionListener","removeCMBExceptionListener");	
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch
		return esd;
	}
	/**
	 * onCMBException arg1	
	 */
	public MethodDescriptor CMBExceptiononCMBException_comibmmmbeansCMBExceptionEventMethodEventDescriptor() {
		// Resolved on the CMBExceptionListener interface, not the bean class.
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class evSetClass = com.ibm.mm.beans.CMBExceptionListener.class;
				if (evSetClass != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		onCMBException (com.ibm.mm.beans.CMBExceptionEvent) 
					 */
					Class[] theMethodSignature  =  {com.ibm.mm.beans.CMBExceptionEvent.class};
					meth = evSetClass.getMethod("onCMBException",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				// Fallback by name and one argument on the listener interface.
				meth = findMethod(com.ibm.mm.beans.CMBExceptionListener.class,"onCMBException",1);
			}
			
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[1];
				pds[0] = new ParameterDescriptor();
				pds[0].setName("arg1");
				pds[0].setDisplayName("arg1");
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}

	/**
	 * CMBTrace 	
	 */
	public EventSetDescriptor CMBTraceEventSetDescriptor() {
		// Event set for CMBTrace, with the same two-path construction as the other event sets.
		EventSetDescriptor esd = null;
		try {
			try {
				MethodDescriptor mdesc[] = {CMBTraceonCMBTrace_comibmmmbeansCMBTraceEventMethodEventDescriptor()};
				Method addMeth = null;
				try {
					Class cls = getBeanClass();
					if (cls != null) {
						/*
						 * The signature of the method (as expressed in terms of arguments).
						 * This is a method with the following signature: 
						 * 		addCMBTraceListener (com.ibm.mm.beans.CMBTraceListener) 
						 */
						Class[] theAddMethodSignature  =  {com.ibm.mm.beans.CMBTraceListener.class};
						addMeth = cls.getMethod("addCMBTraceListener",theAddMethodSignature);
					}
				} catch (Throwable t) {
					handleException(t);
					addMeth = findMethod(getBeanClass(),"addCMBTraceListener",1);
				}	// end inner try-catch
				Method removeMeth = null;
				try {
					Class cls = getBeanClass();
					if (cls != null) {
						/*
						 * The signature of the method (as expressed in terms of arguments).
						 * This is a method with the following signature: 
						 * 		removeCMBTraceListener (com.ibm.mm.beans.CMBTraceListener) 
						 */
						Class[] theRemoveMethodSignature  =  {com.ibm.mm.beans.CMBTraceListener.class};
						removeMeth = cls.getMethod("removeCMBTraceListener",theRemoveMethodSignature);
					}
				} catch (Throwable t) {
					handleException(t);
					removeMeth = findMethod(getBeanClass(),"removeCMBTraceListener",1);
				}	// end inner try-catch
				// The explicit Method objects come first. The name-based constructor is used only
				// if this throws.
				esd = new EventSetDescriptor("CMBTrace",com.ibm.mm.beans.CMBTraceListener.class,mdesc,addMeth,removeMeth);
			} catch (Throwable t) {
				handleException(t);
				// The callback name must match the method on CMBTraceListener.
				String[] callbacks  = { "onCMBTrace"};
				// Name-based retry. Add and remove are looked up on the bean class by these exact
				// names.
				esd = new EventSetDescriptor(getBeanClass(),"CMBTrace",com.ibm.mm.beans.CMBTraceListener.class,callbacks,
				"addCMBTraceListener","removeCMBTraceListener");	
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch
		return esd;
	}
	/**
	 * onCMBTrace arg1	
	 */
	public MethodDescriptor CMBTraceonCMBTrace_comibmmmbeansCMBTraceEventMethodEventDescriptor() {
		// Resolved on the CMBTraceListener interface, not the bean class.
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class evSetClass = com.ibm.mm.beans.CMBTraceListener.class;
				if (evSetClass != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		onCMBTrace (com.ibm.mm.beans.CMBTraceEvent) 
					 */
					Class[] theMethodSignature  =  {com.ibm.mm.beans.CMBTraceEvent.class};
					meth = evSetClass.getMethod("onCMBTrace",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				// Fallback by name and one argument on the listener interface.
				meth = findMethod(com.ibm.mm.beans.CMBTraceListener.class,"onCMBTrace",1);
			}
			
			ParameterDescriptor[] pds;
			try {
				pds = new ParameterDescriptor[1];
				pds[0] = new ParameterDescriptor();
				pds[0].setName("arg1");
				pds[0].setDisplayName("arg1");
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}

	/**
	 * connect server portNo servicePortNo userid passwd newPasswd	
	 */
	public MethodDescriptor connect_javalangString_int_int_javalangString_javalangString_javalangStringMethodDescriptor() {
		// Six-argument connect. The connect overloads take 6, 5 and 0 arguments, so each arity
		// fallback finds a single candidate.
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		connect (java.lang.String, int, int, java.lang.String, java.lang.String, java.lang.String) 
					 */
					Class[] theMethodSignature  =  {java.lang.String.class,int.class,int.class,java.lang.String.class,java.lang.String.class,java.lang.String.class};
					// The two ports are primitive int. Integer.class would not match.
					meth = cls.getMethod("connect",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				// Arity 6 is unique among the connect overloads.
				meth = findMethod(getBeanClass(),"connect",6);
			}
			try {
				// Display names follow the parameter order of the signature above, so reordering
				// parameters requires reordering these.
				ParameterDescriptor[] pds = new ParameterDescriptor[6];
				pds[0] = new ParameterDescriptor();
				pds[0].setName("arg1");
				pds[0].setDisplayName("server");
				pds[1] = new ParameterDescriptor();
				pds[1].setName("arg2");
				pds[1].setDisplayName("portNo");
				pds[2] = new ParameterDescriptor();
				pds[2].setName("arg3");
				pds[2].setDisplayName("servicePortNo");
				pds[3] = new ParameterDescriptor();
				pds[3].setName("arg4");
				pds[3].setDisplayName("userid");
				pds[4] = new ParameterDescriptor();
				pds[4].setName("arg5");
				pds[4].setDisplayName("passwd");
				pds[5] = new ParameterDescriptor();
				pds[5].setName("arg6");
				pds[5].setDisplayName("newPasswd");
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}
	/**
	 * connect server portNo userid passwd newPasswd	
	 */
	public MethodDescriptor connect_javalangString_int_javalangString_javalangString_javalangStringMethodDescriptor() {
		// Five-argument connect, without the service port.
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		connect (java.lang.String, int, java.lang.String, java.lang.String, java.lang.String) 
					 */
					Class[] theMethodSignature  =  {java.lang.String.class,int.class,java.lang.String.class,java.lang.String.class,java.lang.String.class};
					meth = cls.getMethod("connect",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				// Arity 5 is unique among the connect overloads.
				meth = findMethod(getBeanClass(),"connect",5);
			}
			try {
				// Display names follow the parameter order: server, port, then three Strings.
				ParameterDescriptor[] pds = new ParameterDescriptor[5];
				pds[0] = new ParameterDescriptor();
				pds[0].setName("arg1");
				pds[0].setDisplayName("server");
				pds[1] = new ParameterDescriptor();
				pds[1].setName("arg2");
				pds[1].setDisplayName("portNo");
				pds[2] = new ParameterDescriptor();
				pds[2].setName("arg3");
				pds[2].setDisplayName("userid");
				pds[3] = new ParameterDescriptor();
				pds[3].setName("arg4");
				pds[3].setDisplayName("passwd");
				pds[4] = new ParameterDescriptor();
				pds[4].setName("arg5");
				pds[4].setDisplayName("newPasswd");
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}
	/**
	 * connected 	
	 */
	public PropertyDescriptor connectedPropertyDescriptor() {
		// Read-only property. Passing a null setter gives a descriptor with no write method, and
		// the getter is the boolean-style isConnected.
		PropertyDescriptor pd = null;
		try {
			try {
				Method _getter = null;
				try {
					Class cls = getBeanClass();
					if(cls != null){
						_getter = cls.getMethod("isConnected", (new Class[] {}));
					}
				} catch (Throwable t) {
					handleException(t);
					_getter = findMethod(getBeanClass(),"isConnected",0);
				}
				Method _setter = null;
				
				pd = new PropertyDescriptor("connected",_getter, _setter);

			    } catch (Throwable t) {
				handleException(t);
				// The convention-based fallback also requires a setConnected. The primary path
				// never looks one up, so if the bean has none this throws and the outer catch
				// returns null.
				pd = new PropertyDescriptor("connected",getBeanClass());
			    } /* end inner copmlex initialization */
	
		} catch (Throwable t) {
			handleException(t);
		} /* end outer complex initialization */
			
		return pd;
	}


	/**
	 * connectedWorkFlow 	
	 */
	public PropertyDescriptor connectedWorkFlowPropertyDescriptor() {
		// Read-only property with a boolean-style isConnectedWorkFlow getter and a null setter.
		PropertyDescriptor pd = null;
		try {
			try {
				Method _getter = null;
				try {
					Class cls = getBeanClass();
					if(cls != null){
						_getter = cls.getMethod("isConnectedWorkFlow", (new Class[] {}));
					}
				} catch (Throwable t) {
					handleException(t);
					_getter = findMethod(getBeanClass(),"isConnectedWorkFlow",0);
				}
				Method _setter = null;
				
				pd = new PropertyDescriptor("connectedWorkFlow",_getter, _setter);

			    } catch (Throwable t) {
				handleException(t);
				// Requires a setConnectedWorkFlow as well. Without one, this throws and null is
				// returned.
				pd = new PropertyDescriptor("connectedWorkFlow",getBeanClass());
			    } /* end inner copmlex initialization */
	
		} catch (Throwable t) {
			handleException(t);
		} /* end outer complex initialization */
			
		return pd;
	}


	/**
	 * connectionReplyEvent 	
	 */
	public PropertyDescriptor connectionReplyEventPropertyDescriptor() {
		// Read-only property. Only a getter is resolved.
		PropertyDescriptor pd = null;
		try {
			try {
				Method _getter = null;
				try {
					Class cls = getBeanClass();
					if(cls != null){
						_getter = cls.getMethod("getConnectionReplyEvent", (new Class[] {}));
					}
				} catch (Throwable t) {
					handleException(t);
					_getter = findMethod(getBeanClass(),"getConnectionReplyEvent",0);
				}
				Method _setter = null;
				
				pd = new PropertyDescriptor("connectionReplyEvent",_getter, _setter);

			    } catch (Throwable t) {
				handleException(t);
				// Requires a setConnectionReplyEvent as well. Without one, this throws and null is
				// returned.
				pd = new PropertyDescriptor("connectionReplyEvent",getBeanClass());
			    } /* end inner copmlex initialization */
	
		} catch (Throwable t) {
			handleException(t);
		} /* end outer complex initialization */
			
		return pd;
	}


	/**
	 * connectionType 	
	 */
	public PropertyDescriptor connectionTypePropertyDescriptor() {
		// Read-write property with a short-typed setter. It is marked constrained below.
		PropertyDescriptor pd = null;
		try {
			try {
				Method _getter = null;
				try {
					Class cls = getBeanClass();
					if(cls != null){
						_getter = cls.getMethod("getConnectionType", (new Class[] {}));
					}
				} catch (Throwable t) {
					handleException(t);
					_getter = findMethod(getBeanClass(),"getConnectionType",0);
				}
				Method _setter = null;
				try {
					Class cls = getBeanClass();
					if(cls != null){
						// The setter takes a primitive short. Short.class would not match, and the
						// arity fallback would run instead.
						_setter = cls.getMethod("setConnectionType", (new Class[] {short.class}));
					}
				} catch (Throwable t) {
					handleException(t);
					_setter = findMethod(getBeanClass(),"setConnectionType",1);
				}
				pd = new PropertyDescriptor("connectionType",_getter, _setter);

			    } catch (Throwable t) {
				handleException(t);
				pd = new PropertyDescriptor("connectionType",getBeanClass());
			    } /* end inner copmlex initialization */
			// This sits outside the inner try, so it marks whichever descriptor was built, primary
			// or fallback, as constrained. Builder tools then treat a change as vetoable. If the
			// fallback also throws, this line is skipped and null is returned.
			pd.setConstrained(true);
	
		} catch (Throwable t) {
			handleException(t);
		} /* end outer complex initialization */
			
		return pd;
	}


	/**
	 * connect 	
	 */
	public MethodDescriptor connectMethodDescriptor() {
		// No-argument connect. The arity fallback cannot confuse it with the 5- and 6-argument
		// overloads.
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		connect () 
					 */
					Class[] theMethodSignature  =  {};
					meth = cls.getMethod("connect",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"connect",0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}
	/**
	 * connectString 	
	 */
	public PropertyDescriptor connectStringPropertyDescriptor() {
		// Read-write String property, not constrained.
		PropertyDescriptor pd = null;
		try {
			try {
				Method _getter = null;
				try {
					Class cls = getBeanClass();
					if(cls != null){
						_getter = cls.getMethod("getConnectString", (new Class[] {}));
					}
				} catch (Throwable t) {
					handleException(t);
					_getter = findMethod(getBeanClass(),"getConnectString",0);
				}
				Method _setter = null;
				try {
					Class cls = getBeanClass();
					if(cls != null){
						_setter = cls.getMethod("setConnectString", (new Class[] {java.lang.String.class}));
					}
				} catch (Throwable t) {
					handleException(t);
					_setter = findMethod(getBeanClass(),"setConnectString",1);
				}
				pd = new PropertyDescriptor("connectString",_getter, _setter);

			    } catch (Throwable t) {
				handleException(t);
				pd = new PropertyDescriptor("connectString",getBeanClass());
			    } /* end inner copmlex initialization */
	
		} catch (Throwable t) {
			handleException(t);
		} /* end outer complex initialization */
			
		return pd;
	}


	/**
	 * connectToWorkFlow 	
	 */
	public PropertyDescriptor connectToWorkFlowPropertyDescriptor() {
		// Read-write boolean property. It uses a get prefix rather than is, so the getter name is
		// given explicitly.
		PropertyDescriptor pd = null;
		try {
			try {
				Method _getter = null;
				try {
					Class cls = getBeanClass();
					if(cls != null){
						_getter = cls.getMethod("getConnectToWorkFlow", (new Class[] {}));
					}
				} catch (Throwable t) {
					handleException(t);
					_getter = findMethod(getBeanClass(),"getConnectToWorkFlow",0);
				}
				Method _setter = null;
				try {
					Class cls = getBeanClass();
					if(cls != null){
						// The boolean setter uses primitive boolean.
						_setter = cls.getMethod("setConnectToWorkFlow", (new Class[] {boolean.class}));
					}
				} catch (Throwable t) {
					handleException(t);
					_setter = findMethod(getBeanClass(),"setConnectToWorkFlow",1);
				}
				pd = new PropertyDescriptor("connectToWorkFlow",_getter, _setter);

			    } catch (Throwable t) {
				handleException(t);
				pd = new PropertyDescriptor("connectToWorkFlow",getBeanClass());
			    } /* end inner copmlex initialization */
	
		} catch (Throwable t) {
			handleException(t);
		} /* end outer complex initialization */
			
		return pd;
	}


	/**
	 * dataManagementEnabled 	
	 */
	public PropertyDescriptor dataManagementEnabledPropertyDescriptor() {
		// Read-write boolean property with an is getter.
		PropertyDescriptor pd = null;
		try {
			try {
				Method _getter = null;
				try {
					Class cls = getBeanClass();
					if(cls != null){
						_getter = cls.getMethod("isDataManagementEnabled", (new Class[] {}));
					}
				} catch (Throwable t) {
					handleException(t);
					_getter = findMethod(getBeanClass(),"isDataManagementEnabled",0);
				}
				Method _setter = null;
				try {
					Class cls = getBeanClass();
					if(cls != null){
						_setter = cls.getMethod("setDataManagementEnabled", (new Class[] {boolean.class}));
					}
				} catch (Throwable t) {
					handleException(t);
					_setter = findMethod(getBeanClass(),"setDataManagementEnabled",1);
				}
				pd = new PropertyDescriptor("dataManagementEnabled",_getter, _setter);

			    } catch (Throwable t) {
				handleException(t);
				pd = new PropertyDescriptor("dataManagementEnabled",getBeanClass());
			    } /* end inner copmlex initialization */
	
		} catch (Throwable t) {
			handleException(t);
		} /* end outer complex initialization */
			
		return pd;
	}


	/**
	 * dataManagement 	
	 */
	public PropertyDescriptor dataManagementPropertyDescriptor() {
		// Read-only property. Only getDataManagement is resolved.
		PropertyDescriptor pd = null;
		try {
			try {
				Method _getter = null;
				try {
					Class cls = getBeanClass();
					if(cls != null){
						_getter = cls.getMethod("getDataManagement", (new Class[] {}));
					}
				} catch (Throwable t) {
					handleException(t);
					_getter = findMethod(getBeanClass(),"getDataManagement",0);
				}
				Method _setter = null;
				
				pd = new PropertyDescriptor("dataManagement",_getter, _setter);

			    } catch (Throwable t) {
				handleException(t);
				pd = new PropertyDescriptor("dataManagement",getBeanClass());
			    } /* end inner copmlex initialization */
	
		} catch (Throwable t) {
			handleException(t);
		} /* end outer complex initialization */
			
		return pd;
	}


	/**
	 * datastore 	
	 */
	public PropertyDescriptor datastorePropertyDescriptor() {
		// Read-only property. Only getDatastore is resolved.
		PropertyDescriptor pd = null;
		try {
			try {
				Method _getter = null;
				try {
					Class cls = getBeanClass();
					if(cls != null){
						_getter = cls.getMethod("getDatastore", (new Class[] {}));
					}
				} catch (Throwable t) {
					handleException(t);
					_getter = findMethod(getBeanClass(),"getDatastore",0);
				}
				Method _setter = null;
				
				pd = new PropertyDescriptor("datastore",_getter, _setter);

			    } catch (Throwable t) {
				handleException(t);
				pd = new PropertyDescriptor("datastore",getBeanClass());
			    } /* end inner copmlex initialization */
	
		} catch (Throwable t) {
			handleException(t);
		} /* end outer complex initialization */
			
		return pd;
	}


	/**
	 * disconnect 	
	 */
	public MethodDescriptor disconnectMethodDescriptor() {
		// No-argument disconnect.
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		disconnect () 
					 */
					Class[] theMethodSignature  =  {};
					meth = cls.getMethod("disconnect",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"disconnect",0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}
	/**
	 * dsType 	
	 */
	public PropertyDescriptor dsTypePropertyDescriptor() {
		// Read-write String property, marked constrained below.
		PropertyDescriptor pd = null;
		try {
			try {
				Method _getter = null;
				try {
					Class cls = getBeanClass();
					if(cls != null){
						_getter = cls.getMethod("getDsType", (new Class[] {}));
					}
				} catch (Throwable t) {
					handleException(t);
					_getter = findMethod(getBeanClass(),"getDsType",0);
				}
				Method _setter = null;
				try {
					Class cls = getBeanClass();
					if(cls != null){
						_setter = cls.getMethod("setDsType", (new Class[] {java.lang.String.class}));
					}
				} catch (Throwable t) {
					handleException(t);
					_setter = findMethod(getBeanClass(),"setDsType",1);
				}
				pd = new PropertyDescriptor("dsType",_getter, _setter);

			    } catch (Throwable t) {
				handleException(t);
				pd = new PropertyDescriptor("dsType",getBeanClass());
			    } /* end inner copmlex initialization */
			// Outside the inner try, so the constrained flag also lands on a fallback descriptor.
			// It is skipped only when both constructions fail.
			pd.setConstrained(true);
	
		} catch (Throwable t) {
			handleException(t);
		} /* end outer complex initialization */
			
		return pd;
	}


	/**
	 * exceptionEvent 	
	 */
	public PropertyDescriptor exceptionEventPropertyDescriptor() {
		// Read-only property. Only getExceptionEvent is resolved.
		PropertyDescriptor pd = null;
		try {
			try {
				Method _getter = null;
				try {
					Class cls = getBeanClass();
					if(cls != null){
						_getter = cls.getMethod("getExceptionEvent", (new Class[] {}));
					}
				} catch (Throwable t) {
					handleException(t);
					_getter = findMethod(getBeanClass(),"getExceptionEvent",0);
				}
				Method _setter = null;
				
				pd = new PropertyDescriptor("exceptionEvent",_getter, _setter);

			    } catch (Throwable t) {
				handleException(t);
				pd = new PropertyDescriptor("exceptionEvent",getBeanClass());
			    } /* end inner copmlex initialization */
	
		} catch (Throwable t) {
			handleException(t);
		} /* end outer complex initialization */
			
		return pd;
	}


	/**
	 * finalize 	
	 */
	public MethodDescriptor finalizeMethodDescriptor() {
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		finalize () 
					 */
					Class[] theMethodSignature  =  {};
					// getMethod sees public methods only. Object.finalize is protected, so this
					// resolves only if the bean declares a public finalize. Otherwise both lookups
					// yield null and the outer catch returns null.
					meth = cls.getMethod("finalize",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"finalize",0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}
	/**
	 * Finds a public method by name and number of parameters.
	 * @param cls the class from which to get the method
	 * @param methodName A <code>String</code> specifying the
	 *          name of the method.
	 * @param args The number of parameters.
	 * @return the first matching Method, or null.
	 */
	public static Method findMethod(Class cls, String methodName,int args) {
		// Falls back on name and parameter count only, never on parameter types. When two public
		// overloads share a name and a count, the one returned is whichever getMethods lists
		// first, and that order is unspecified. A null cls makes getMethods throw, and the empty
		// catch turns that into a null result.
		try {
			// getMethods returns public methods only, inherited ones included, so a public
			// superclass or Object method with this name and arity can match too.
			Method[] methods = cls.getMethods();
			int methodCount = 0;
			for(methodCount =0;methodCount < methods.length;methodCount++){
				Method method = methods[methodCount];
				// The arity test runs before the name test. The order does not change the result,
				// because both must pass.
				if(method.getParameterTypes().length ==args){
					if(method.getName().equals(methodName) == true){
						return method;
					}
				}

			} /* end for - check each candidate */	
		} catch (Throwable t) {}
		// Null means no public method with this name and arity was found. Callers pass the null on
		// into descriptor constructors, and their outer catch absorbs the failure.
		return null;
	}
	/**
	 *Additional BeanInfos that we incorporate into our BeanInfo.
	 */
	public BeanInfo[] getAdditionalBeanInfo(){
		// Hands Introspector the superclass BeanInfo, so inherited features are merged with the
		// lists given here.
		BeanInfo superBi = null;
		Class superClass;

		try {
			/* insert the BeanInfo of our superclass. */
			superClass = getBeanDescriptor().getBeanClass().getSuperclass();
		} catch (Throwable t) {
			// Any failure, including a null bean descriptor, means no additional BeanInfo.
			return null;
		}	// end try-catch

		try {
		    	// Only IntrospectionException is caught here. Other throwables from getBeanInfo
		    	// propagate to the caller.
		    	superBi = Introspector.getBeanInfo(superClass);
		} catch (IntrospectionException ex) {
		}	// end try-catch

		// Exactly one additional BeanInfo, or null.
		if(superBi != null){
			BeanInfo[] answer= new BeanInfo[1];
			answer[0] = superBi;
			return answer;
		}	// end if

		return null;
	}


	/**
	 * Get the bean class to introspect.
	 * @return: the bean class to introspect
	 *
	 */
	public static Class getBeanClass(){
		// A class literal, so never null. getBeanClassName must name this same class.
		return com.ibm.mm.beans.CMBConnection.class;
	}
	/**
	 * Get the bean class name to introspect.
	 * @return: the bean class name to introspect
	 *
	 */
	public static String getBeanClassName(){
		// Must stay equal to the class returned by getBeanClass.
		return "com.ibm.mm.beans.CMBConnection";
	}
	/**
	 * BeanDescriptor who's name is our class name.
	 * @return: BeanDescriptor.
	 *
	 */
	public BeanDescriptor getBeanDescriptor(){
		BeanDescriptor bd = null;
		try {
			// A new descriptor on each call. If construction throws, the empty catch makes the
			// method return null.
			bd = new BeanDescriptor(com.ibm.mm.beans.CMBConnection.class);
			// The display name and short description are the same string.
			bd.setDisplayName("CMBConnection");
			bd.setShortDescription("CMBConnection");
		}catch(Throwable t) {
		}
		return bd;
	}
	/**
	 * getCC2MimeURL 	
	 */
	public MethodDescriptor getCC2MimeURLMethodDescriptor() {
		// No-argument getter, also exposed as a method besides the CC2MimeURL property.
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		getCC2MimeURL ()
					 */
					Class[] theMethodSignature  =  {};
					meth = cls.getMethod("getCC2MimeURL",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"getCC2MimeURL",0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}


	/**
	 * getConnectionReplyEvent 	
	 */
	public MethodDescriptor getConnectionReplyEventMethodDescriptor() {
		// No-argument getter, also listed among the methods.
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		getConnectionReplyEvent ()
					 */
					Class[] theMethodSignature  =  {};
					meth = cls.getMethod("getConnectionReplyEvent",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"getConnectionReplyEvent",0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}


	/**
	 * getConnectionType 	
	 */
	public MethodDescriptor getConnectionTypeMethodDescriptor() {
		// No-argument getter, also listed among the methods.
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		getConnectionType ()
					 */
					Class[] theMethodSignature  =  {};
					meth = cls.getMethod("getConnectionType",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"getConnectionType",0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}


	/**
	 * getConnectString 	
	 */
	public MethodDescriptor getConnectStringMethodDescriptor() {
		// No-argument getter, also listed among the methods.
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		getConnectString ()
					 */
					Class[] theMethodSignature  =  {};
					meth = cls.getMethod("getConnectString",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"getConnectString",0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}


	/**
	 * getConnectToWorkFlow 	
	 */
	public MethodDescriptor getConnectToWorkFlowMethodDescriptor() {
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		getConnectToWorkFlow ()
					 */
					Class[] theMethodSignature  =  {};
					meth = cls.getMethod("getConnectToWorkFlow",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"getConnectToWorkFlow",0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}


	/**
	 * getDataManagement 	
	 */
	public MethodDescriptor getDataManagementMethodDescriptor() {
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		getDataManagement ()
					 */
					Class[] theMethodSignature  =  {};
					meth = cls.getMethod("getDataManagement",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"getDataManagement",0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}


	/**
	 * getDatastore 	
	 */
	public MethodDescriptor getDatastoreMethodDescriptor() {
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		getDatastore ()
					 */
					Class[] theMethodSignature  =  {};
					meth = cls.getMethod("getDatastore",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"getDatastore",0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}


	/**
	 * getDsType 	
	 */
	public MethodDescriptor getDsTypeMethodDescriptor() {
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		getDsType ()
					 */
					Class[] theMethodSignature  =  {};
					meth = cls.getMethod("getDsType",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"getDsType",0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}
	/**
	 * EventSets.
	 * @return An array of EventSetDescriptors describing the kinds of
	 * events fired by this bean.
	 */
	 public EventSetDescriptor[] getEventSetDescriptors() {
		// The three event sets the bean fires: connection reply, exception and trace. Each factory
		// catches its own failures, so an element may be null while the array itself is not.
		EventSetDescriptor[] esds = null;

		try {
		    esds =  new EventSetDescriptor[]{CMBConnectionReplyEventSetDescriptor(),
		    		CMBExceptionEventSetDescriptor(),
		    		CMBTraceEventSetDescriptor()
		    };
		} catch (Throwable t) {
			// Reached only if a factory throws despite its own catches. Null then means no event
			// sets are given.
			handleException(t);
		    esds = null;
		}
		return esds;
	    }

	/**
	 * getExceptionEvent 	
	 */
	public MethodDescriptor getExceptionEventMethodDescriptor() {
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		getExceptionEvent ()
					 */
					Class[] theMethodSignature  =  {};
					meth = cls.getMethod("getExceptionEvent",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"getExceptionEvent",0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}

	/* return the icon of the given kind for this bean. */
	public Image getIcon(int iconKind) {
	    	// Returns null for any other iconKind, and also when the resource is missing, because
	    	// SimpleBeanInfo.loadImage yields null then.
	    	Image img = null;
		// Paths starting with a slash resolve from the classpath root, not relative to this
		// package.
		if(iconKind == ICON_COLOR_16x16){
			img = loadImage("/com/ibm/mm/beans/CMBConnectionColor16.gif");	// NOT using a subdirectory
		}
		if(iconKind == ICON_MONO_16x16){
			img = loadImage("/com/ibm/mm/beans/CMBConnectionMono16.gif");
		}
		if(iconKind == ICON_COLOR_32x32){
			img = loadImage("/com/ibm/mm/beans/CMBConnectionColor32.gif");
		}
		if(iconKind == ICON_MONO_32x32){
			img = loadImage("/com/ibm/mm/beans/CMBConnectionMono32.gif");
		}
		return img;
	}
	/**
	 * Methods.
	 * @return An array of MethodDescriptors describing the public
	 * operations supported by this bean.
	 */
	public MethodDescriptor[] getMethodDescriptors() {
		// Every public operation exposed to builder tools. Each entry comes from a factory that
		// returns null instead of throwing, so entries may be null. Adding a method means adding a
		// factory and an entry here.
		MethodDescriptor[] perMethod = null;

		try { 
			perMethod = new MethodDescriptor[] {
				 addCMBConnectionReplyListener_comibmmmbeansCMBConnectionReplyListenerMethodDescriptor() 
				,addCMBExceptionListener_comibmmmbeansCMBExceptionListenerMethodDescriptor() 
				,addCMBTraceListener_comibmmmbeansCMBTraceListenerMethodDescriptor() 
				,cancelConnectionMethodDescriptor() 
				,changePassword_javalangStringMethodDescriptor() 
				,changePasswordMethodDescriptor() 
				,connect_javalangString_int_int_javalangString_javalangString_javalangStringMethodDescriptor() 
				,connect_javalangString_int_javalangString_javalangString_javalangStringMethodDescriptor() 
				,connectMethodDescriptor() 
				,disconnectMethodDescriptor() 
				,finalizeMethodDescriptor() 
				,getCC2MimeURLMethodDescriptor() 
				,getConnectionReplyEventMethodDescriptor() 
				,getConnectionTypeMethodDescriptor() 
				,getConnectStringMethodDescriptor() 
				,getConnectToWorkFlowMethodDescriptor() 
				,getDataManagementMethodDescriptor() 
				,getDatastoreMethodDescriptor() 
				,getDsTypeMethodDescriptor() 
				,getExceptionEventMethodDescriptor() 
				,getNewPasswordMethodDescriptor() 
				,getObjectManagementMethodDescriptor() 
				,getPasswordMethodDescriptor() 
				,getPortNumberMethodDescriptor() 
				,getQueryServiceMethodDescriptor() 
				,getRMIHostnameMethodDescriptor() 
				,getSchemaManagementMethodDescriptor() 
				,getServerNameMethodDescriptor() 
				,getServiceConnectionTypeMethodDescriptor() 
				,getServicePortNumberMethodDescriptor() 
				,getServiceRMIHostnameMethodDescriptor() 
				,getTraceEventMethodDescriptor() 
				,getUseridMethodDescriptor() 
				,getUserManagementMethodDescriptor() 
				,getWorkFlowDataManagementMethodDescriptor() 
				,getWorkFlowQueryServiceMethodDescriptor() 
				,getWorkFlowServiceFedMethodDescriptor() 
				,isConnectedMethodDescriptor() 
				,isConnectedWorkFlowMethodDescriptor() 
				,isDataManagementEnabledMethodDescriptor() 
				,isSchemaManagementEnabledMethodDescriptor() 
				,isTraceEnabledMethodDescriptor() 
				,isWFServiceAvailableMethodDescriptor() 
				,isWorkflowDataManagementEnabledMethodDescriptor() 
				,isWorkflowQueryServiceEnabledMethodDescriptor() 
				,listDataSourcesMethodDescriptor() 
				,onCMBConnectionRequest_comibmmmbeansCMBConnectionRequestEventMethodDescriptor() 
				,removeCMBConnectionReplyListener_comibmmmbeansCMBConnectionReplyListenerMethodDescriptor() 
				,removeCMBExceptionListener_comibmmmbeansCMBExceptionListenerMethodDescriptor() 
				,removeCMBTraceListener_comibmmmbeansCMBTraceListenerMethodDescriptor() 
				,requestConnection_javalangString_javalangString_javalangString_javalangString_javalangStringMethodDescriptor() 
				,setCC2MimeURL_javalangStringMethodDescriptor() 
				,setConnectionType_short_javalangString_javalangStringMethodDescriptor() 
				,setConnectionType_short_javalangStringMethodDescriptor() 
				,setConnectionType_short_javanetURL_javanetURLMethodDescriptor() 
				,setConnectionType_short_javanetURLMethodDescriptor() 
				,setConnectionType_shortMethodDescriptor() 
				,setConnectString_javalangStringMethodDescriptor() 
				,setConnectToWorkFlow_booleanMethodDescriptor() 
				,setDataManagementEnabled_booleanMethodDescriptor() 
				,setDsType_javalangStringMethodDescriptor() 
				,setNewPassword_javalangStringMethodDescriptor() 
				,setPassword_javalangStringMethodDescriptor() 
				,setPortNumber_intMethodDescriptor() 
				,setRMIHostname_javalangStringMethodDescriptor() 
				,setSchemaManagementEnabled_booleanMethodDescriptor() 
				,setServerName_javalangStringMethodDescriptor() 
				,setServiceConnectionType_short_javalangString_javalangStringMethodDescriptor() 
				,setServiceConnectionType_short_javalangStringMethodDescriptor() 
				,setServiceConnectionType_short_javanetURL_javanetURLMethodDescriptor() 
				,setServiceConnectionType_short_javanetURLMethodDescriptor() 
				,setServiceConnectionType_shortMethodDescriptor() 
				,setServicePortNumber_intMethodDescriptor() 
				,setServiceRMIHostname_javalangStringMethodDescriptor() 
				,setTraceEnabled_booleanMethodDescriptor() 
				,setUserid_javalangStringMethodDescriptor() 
				,setWorkflowDataManagementEnabled_booleanMethodDescriptor() 
				,vetoableChange_javabeansPropertyChangeEventMethodDescriptor() };
		} catch (Throwable t) {
			// Reached only if a factory throws despite its own catches. Null then means no method
			// list is given.
			handleException(t);
			perMethod = null;
		}	// end try-catch

		return perMethod;
	    }

	/**
	 * getNewPassword 	
	 */
	public MethodDescriptor getNewPasswordMethodDescriptor() {
		// No-argument getter, also listed among the methods.
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		getNewPassword ()
					 */
					Class[] theMethodSignature  =  {};
					meth = cls.getMethod("getNewPassword",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"getNewPassword",0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}


	/**
	 * getObjectManagement 	
	 */
	public MethodDescriptor getObjectManagementMethodDescriptor() {
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		getObjectManagement ()
					 */
					Class[] theMethodSignature  =  {};
					meth = cls.getMethod("getObjectManagement",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"getObjectManagement",0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}


	/**
	 * getPassword 	
	 */
	public MethodDescriptor getPasswordMethodDescriptor() {
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		getPassword ()
					 */
					Class[] theMethodSignature  =  {};
					meth = cls.getMethod("getPassword",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"getPassword",0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}


	/**
	 * getPortNumber 	
	 */
	public MethodDescriptor getPortNumberMethodDescriptor() {
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		getPortNumber ()
					 */
					Class[] theMethodSignature  =  {};
					meth = cls.getMethod("getPortNumber",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"getPortNumber",0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}
	/**
	 * Properties.
	 *  @return An array of PropertyDescriptors describing the
	 * properties supported by this bean.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		// The 34 properties exposed to builder tools, in roughly alphabetical order. Each factory
		// returns null instead of throwing, so entries may be null.
		PropertyDescriptor[] pdArray = null;

		try { 
			pdArray = new PropertyDescriptor[]{

				   CC2MimeURLPropertyDescriptor()

				  ,connectedPropertyDescriptor()

				  ,connectedWorkFlowPropertyDescriptor()

				  ,connectionReplyEventPropertyDescriptor()

				  ,connectionTypePropertyDescriptor()

				  ,connectStringPropertyDescriptor()

				  ,connectToWorkFlowPropertyDescriptor()

				  ,dataManagementEnabledPropertyDescriptor()

				  ,dataManagementPropertyDescriptor()

				  ,datastorePropertyDescriptor()

				  ,dsTypePropertyDescriptor()

				  ,exceptionEventPropertyDescriptor()

				  ,newPasswordPropertyDescriptor()

				  ,objectManagementPropertyDescriptor()

				  ,passwordPropertyDescriptor()

				  ,portNumberPropertyDescriptor()

				  ,queryServicePropertyDescriptor()

				  ,RMIHostnamePropertyDescriptor()

				  ,schemaManagementEnabledPropertyDescriptor()

				  ,schemaManagementPropertyDescriptor()

				  ,serverNamePropertyDescriptor()

				  ,serviceConnectionTypePropertyDescriptor()

				  ,servicePortNumberPropertyDescriptor()

				  ,serviceRMIHostnamePropertyDescriptor()

				  ,traceEnabledPropertyDescriptor()

				  ,traceEventPropertyDescriptor()

				  ,useridPropertyDescriptor()

				  ,userManagementPropertyDescriptor()

				  ,WFServiceAvailablePropertyDescriptor()

				  ,workflowDataManagementEnabledPropertyDescriptor()

				  ,workFlowDataManagementPropertyDescriptor()

				  ,workflowQueryServiceEnabledPropertyDescriptor()

				  ,workFlowQueryServicePropertyDescriptor()

				  ,workFlowServiceFedPropertyDescriptor()

			};
		} catch (Throwable t) {
			// Reached only if a factory throws despite its own catches. Null then means no
			// property list is given.
			handleException(t);
			pdArray = null;
		}
		return pdArray;
			
	    }


	/**
	 * getQueryService 	
	 */
	public MethodDescriptor getQueryServiceMethodDescriptor() {
		// No-argument getter, also listed among the methods.
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		getQueryService ()
					 */
					Class[] theMethodSignature  =  {};
					meth = cls.getMethod("getQueryService",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"getQueryService",0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}


	/**
	 * getRMIHostname 	
	 */
	public MethodDescriptor getRMIHostnameMethodDescriptor() {
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		getRMIHostname ()
					 */
					Class[] theMethodSignature  =  {};
					meth = cls.getMethod("getRMIHostname",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"getRMIHostname",0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}


	/**
	 * getSchemaManagement 	
	 */
	public MethodDescriptor getSchemaManagementMethodDescriptor() {
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		getSchemaManagement ()
					 */
					Class[] theMethodSignature  =  {};
					meth = cls.getMethod("getSchemaManagement",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"getSchemaManagement",0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}


	/**
	 * getServerName 	
	 */
	public MethodDescriptor getServerNameMethodDescriptor() {
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		getServerName ()
					 */
					Class[] theMethodSignature  =  {};
					meth = cls.getMethod("getServerName",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"getServerName",0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}


	/**
	 * getServiceConnectionType 	
	 */
	public MethodDescriptor getServiceConnectionTypeMethodDescriptor() {
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		getServiceConnectionType ()
					 */
					Class[] theMethodSignature  =  {};
					meth = cls.getMethod("getServiceConnectionType",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"getServiceConnectionType",0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}


	/**
	 * getServicePortNumber 	
	 */
	public MethodDescriptor getServicePortNumberMethodDescriptor() {
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		getServicePortNumber ()
					 */
					Class[] theMethodSignature  =  {};
					meth = cls.getMethod("getServicePortNumber",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"getServicePortNumber",0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}


	/**
	 * getServiceRMIHostname 	
	 */
	public MethodDescriptor getServiceRMIHostnameMethodDescriptor() {
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		getServiceRMIHostname ()
					 */
					Class[] theMethodSignature  =  {};
					meth = cls.getMethod("getServiceRMIHostname",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"getServiceRMIHostname",0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}


	/**
	 * getTraceEvent 	
	 */
	public MethodDescriptor getTraceEventMethodDescriptor() {
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		getTraceEvent ()
					 */
					Class[] theMethodSignature  =  {};
					meth = cls.getMethod("getTraceEvent",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"getTraceEvent",0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}


	/**
	 * getUserid 	
	 */
	public MethodDescriptor getUseridMethodDescriptor() {
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		getUserid ()
					 */
					Class[] theMethodSignature  =  {};
					meth = cls.getMethod("getUserid",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"getUserid",0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}


	/**
	 * getUserManagement 	
	 */
	public MethodDescriptor getUserManagementMethodDescriptor() {
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		getUserManagement ()
					 */
					Class[] theMethodSignature  =  {};
					meth = cls.getMethod("getUserManagement",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"getUserManagement",0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}


	/**
	 * getWorkFlowDataManagement 	
	 */
	public MethodDescriptor getWorkFlowDataManagementMethodDescriptor() {
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		getWorkFlowDataManagement ()
					 */
					Class[] theMethodSignature  =  {};
					meth = cls.getMethod("getWorkFlowDataManagement",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"getWorkFlowDataManagement",0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}


	/**
	 * getWorkFlowQueryService 	
	 */
	public MethodDescriptor getWorkFlowQueryServiceMethodDescriptor() {
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		getWorkFlowQueryService ()
					 */
					Class[] theMethodSignature  =  {};
					meth = cls.getMethod("getWorkFlowQueryService",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"getWorkFlowQueryService",0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}


	/**
	 * getWorkFlowServiceFed 	
	 */
	public MethodDescriptor getWorkFlowServiceFedMethodDescriptor() {
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		getWorkFlowServiceFed ()
					 */
					Class[] theMethodSignature  =  {};
					meth = cls.getMethod("getWorkFlowServiceFed",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"getWorkFlowServiceFed",0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}


/**
 *  Ignores the given exception; callers fall back to a simpler lookup instead.
 */
private void handleException(Throwable t) {
}
	 /**
	 * isConnected 	
	 */
	public MethodDescriptor isConnectedMethodDescriptor() {
		// No-argument boolean getter, also listed as a method.
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		isConnected ()
					 */
					Class[] theMethodSignature  =  {};
					meth = cls.getMethod("isConnected",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"isConnected",0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}
	/**
	 * isConnectedWorkFlow 	
	 */
	public MethodDescriptor isConnectedWorkFlowMethodDescriptor() {
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		isConnectedWorkFlow ()
					 */
					Class[] theMethodSignature  =  {};
					meth = cls.getMethod("isConnectedWorkFlow",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"isConnectedWorkFlow",0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}
	/**
	 * isDataManagementEnabled 	
	 */
	public MethodDescriptor isDataManagementEnabledMethodDescriptor() {
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		isDataManagementEnabled ()
					 */
					Class[] theMethodSignature  =  {};
					meth = cls.getMethod("isDataManagementEnabled",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"isDataManagementEnabled",0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}
	/**
	 * isSchemaManagementEnabled 	
	 */
	public MethodDescriptor isSchemaManagementEnabledMethodDescriptor() {
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		isSchemaManagementEnabled ()
					 */
					Class[] theMethodSignature  =  {};
					meth = cls.getMethod("isSchemaManagementEnabled",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"isSchemaManagementEnabled",0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}
	/**
	 * isTraceEnabled 	
	 */
	public MethodDescriptor isTraceEnabledMethodDescriptor() {
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		isTraceEnabled ()
					 */
					Class[] theMethodSignature  =  {};
					meth = cls.getMethod("isTraceEnabled",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"isTraceEnabled",0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}
	/**
	 * isWFServiceAvailable 	
	 */
	public MethodDescriptor isWFServiceAvailableMethodDescriptor() {
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		isWFServiceAvailable ()
					 */
					Class[] theMethodSignature  =  {};
					meth = cls.getMethod("isWFServiceAvailable",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"isWFServiceAvailable",0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}
	/**
	 * isWorkflowDataManagementEnabled 	
	 */
	public MethodDescriptor isWorkflowDataManagementEnabledMethodDescriptor() {
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		isWorkflowDataManagementEnabled ()
					 */
					Class[] theMethodSignature  =  {};
					meth = cls.getMethod("isWorkflowDataManagementEnabled",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"isWorkflowDataManagementEnabled",0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}
	/**
	 * isWorkflowQueryServiceEnabled 	
	 */
	public MethodDescriptor isWorkflowQueryServiceEnabledMethodDescriptor() {
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		isWorkflowQueryServiceEnabled ()
					 */
					Class[] theMethodSignature  =  {};
					meth = cls.getMethod("isWorkflowQueryServiceEnabled",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"isWorkflowQueryServiceEnabled",0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}
	/**
	 * listDataSources 	
	 */
	public MethodDescriptor listDataSourcesMethodDescriptor() {
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		listDataSources ()
					 */
					Class[] theMethodSignature  =  {};
					meth = cls.getMethod("listDataSources",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"listDataSources",0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}


	/**
	 * newPassword 	
	 */
	public PropertyDescriptor newPasswordPropertyDescriptor() {
		// Read-write String property, marked constrained.
		PropertyDescriptor pd = null;
		try {
			try {
				Method _getter = null;
				try {
					Class cls = getBeanClass();
					if(cls != null){
						_getter = cls.getMethod("getNewPassword", (new Class[] {}));
					}
				} catch (Throwable t) {
					handleException(t);
					_getter = findMethod(getBeanClass(),"getNewPassword",0);
				}
				Method _setter = null;
				try {
					Class cls = getBeanClass();
					if(cls != null){
						_setter = cls.getMethod("setNewPassword", (new Class[] {java.lang.String.class}));
					}
				} catch (Throwable t) {
					handleException(t);
					_setter = findMethod(getBeanClass(),"setNewPassword",1);
				}
				pd = new PropertyDescriptor("newPassword",_getter, _setter);

			    } catch (Throwable t) {
				handleException(t);
				pd = new PropertyDescriptor("newPassword",getBeanClass());
			    } /* end inner copmlex initialization */
			// Constrained flag, applied to either construction path. A null pd never reaches here,
			// because a failed fallback jumps straight to the outer catch.
			pd.setConstrained(true);
	
		} catch (Throwable t) {
			handleException(t);
		} /* end outer complex initialization */
			
		return pd;
	}


	/**
	 * objectManagement 	
	 */
	public PropertyDescriptor objectManagementPropertyDescriptor() {
		// Read-only property. Only getObjectManagement is resolved.
		PropertyDescriptor pd = null;
		try {
			try {
				Method _getter = null;
				try {
					Class cls = getBeanClass();
					if(cls != null){
						_getter = cls.getMethod("getObjectManagement", (new Class[] {}));
					}
				} catch (Throwable t) {
					handleException(t);
					_getter = findMethod(getBeanClass(),"getObjectManagement",0);
				}
				Method _setter = null;
				
				pd = new PropertyDescriptor("objectManagement",_getter, _setter);

			    } catch (Throwable t) {
				handleException(t);
				pd = new PropertyDescriptor("objectManagement",getBeanClass());
			    } /* end inner copmlex initialization */
	
		} catch (Throwable t) {
			handleException(t);
		} /* end outer complex initialization */
			
		return pd;
	}


	/**
	 * onCMBConnectionRequest evt	
	 */
	public MethodDescriptor onCMBConnectionRequest_comibmmmbeansCMBConnectionRequestEventMethodDescriptor() {
		// Resolved on the bean class, not on a listener interface, so it is listed as an ordinary
		// method rather than as part of an event set.
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		onCMBConnectionRequest (com.ibm.mm.beans.CMBConnectionRequestEvent) 
					 */
					Class[] theMethodSignature  =  {com.ibm.mm.beans.CMBConnectionRequestEvent.class};
					meth = cls.getMethod("onCMBConnectionRequest",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				// Fallback by name and one argument on the bean class.
				meth = findMethod(getBeanClass(),"onCMBConnectionRequest",1);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[1];
				pds[0] = new ParameterDescriptor();
				pds[0].setName("arg1");
				pds[0].setDisplayName("evt");
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}


	/**
	 * password 	
	 */
	public PropertyDescriptor passwordPropertyDescriptor() {
		// Read-write String property, marked constrained.
		PropertyDescriptor pd = null;
		try {
			try {
				Method _getter = null;
				try {
					Class cls = getBeanClass();
					if(cls != null){
						_getter = cls.getMethod("getPassword", (new Class[] {}));
					}
				} catch (Throwable t) {
					handleException(t);
					_getter = findMethod(getBeanClass(),"getPassword",0);
				}
				Method _setter = null;
				try {
					Class cls = getBeanClass();
					if(cls != null){
						_setter = cls.getMethod("setPassword", (new Class[] {java.lang.String.class}));
					}
				} catch (Throwable t) {
					handleException(t);
					_setter = findMethod(getBeanClass(),"setPassword",1);
				}
				pd = new PropertyDescriptor("password",_getter, _setter);

			    } catch (Throwable t) {
				handleException(t);
				pd = new PropertyDescriptor("password",getBeanClass());
			    } /* end inner copmlex initialization */
			// Constrained flag, applied to either construction path. The outer catch leaves pd
			// null if both fail.
			pd.setConstrained(true);
	
		} catch (Throwable t) {
			handleException(t);
		} /* end outer complex initialization */
			
		return pd;
	}


	/**
	 * portNumber 	
	 */
	public PropertyDescriptor portNumberPropertyDescriptor() {
		// Read-write property with a primitive int setter, marked constrained.
		PropertyDescriptor pd = null;
		try {
			try {
				Method _getter = null;
				try {
					Class cls = getBeanClass();
					if(cls != null){
						_getter = cls.getMethod("getPortNumber", (new Class[] {}));
					}
				} catch (Throwable t) {
					handleException(t);
					_getter = findMethod(getBeanClass(),"getPortNumber",0);
				}
				Method _setter = null;
				try {
					Class cls = getBeanClass();
					if(cls != null){
						// int.class, not Integer.class, to match the primitive setter.
						_setter = cls.getMethod("setPortNumber", (new Class[] {int.class}));
					}
				} catch (Throwable t) {
					handleException(t);
					_setter = findMethod(getBeanClass(),"setPortNumber",1);
				}
				pd = new PropertyDescriptor("portNumber",_getter, _setter);

			    } catch (Throwable t) {
				handleException(t);
				pd = new PropertyDescriptor("portNumber",getBeanClass());
			    } /* end inner copmlex initialization */
			// Constrained flag, applied to either construction path. The outer catch leaves pd
			// null if both fail.
			pd.setConstrained(true);
	
		} catch (Throwable t) {
			handleException(t);
		} /* end outer complex initialization */
			
		return pd;
	}


	/**
	 * queryService 	
	 */
	public PropertyDescriptor queryServicePropertyDescriptor() {
		// Read-only property. Only getQueryService is resolved.
		PropertyDescriptor pd = null;
		try {
			try {
				Method _getter = null;
				try {
					Class cls = getBeanClass();
					if(cls != null){
						_getter = cls.getMethod("getQueryService", (new Class[] {}));
					}
				} catch (Throwable t) {
					handleException(t);
					_getter = findMethod(getBeanClass(),"getQueryService",0);
				}
				Method _setter = null;
				
				pd = new PropertyDescriptor("queryService",_getter, _setter);

			    } catch (Throwable t) {
				handleException(t);
				pd = new PropertyDescriptor("queryService",getBeanClass());
			    } /* end inner copmlex initialization */
	
		} catch (Throwable t) {
			handleException(t);
		} /* end outer complex initialization */
			
		return pd;
	}


	/**
	 * removeCMBConnectionReplyListener aListener	
	 */
	public MethodDescriptor removeCMBConnectionReplyListener_comibmmmbeansCMBConnectionReplyListenerMethodDescriptor() {
		// Counterpart of the add method. It takes the same CMBConnectionReplyListener type.
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		removeCMBConnectionReplyListener (com.ibm.mm.beans.CMBConnectionReplyListener) 
					 */
					Class[] theMethodSignature  =  {com.ibm.mm.beans.CMBConnectionReplyListener.class};
					meth = cls.getMethod("removeCMBConnectionReplyListener",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"removeCMBConnectionReplyListener",1);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[1];
				pds[0] = new ParameterDescriptor();
				pds[0].setName("arg1");
				pds[0].setDisplayName("aListener");
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}
	/**
	 * removeCMBExceptionListener listener	
	 */
	public MethodDescriptor removeCMBExceptionListener_comibmmmbeansCMBExceptionListenerMethodDescriptor() {
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		removeCMBExceptionListener (com.ibm.mm.beans.CMBExceptionListener) 
					 */
					Class[] theMethodSignature  =  {com.ibm.mm.beans.CMBExceptionListener.class};
					meth = cls.getMethod("removeCMBExceptionListener",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"removeCMBExceptionListener",1);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[1];
				pds[0] = new ParameterDescriptor();
				pds[0].setName("arg1");
				pds[0].setDisplayName("listener");
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}
	/**
	 * removeCMBTraceListener listener	
	 */
	public MethodDescriptor removeCMBTraceListener_comibmmmbeansCMBTraceListenerMethodDescriptor() {
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		removeCMBTraceListener (com.ibm.mm.beans.CMBTraceListener) 
					 */
					Class[] theMethodSignature  =  {com.ibm.mm.beans.CMBTraceListener.class};
					meth = cls.getMethod("removeCMBTraceListener",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"removeCMBTraceListener",1);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[1];
				pds[0] = new ParameterDescriptor();
				pds[0].setName("arg1");
				pds[0].setDisplayName("listener");
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}
	/**
	 * requestConnection serverName uid passwd newPasswd connectString	
	 */
	public MethodDescriptor requestConnection_javalangString_javalangString_javalangString_javalangString_javalangStringMethodDescriptor() {
		// Five String arguments. Their display names follow the signature order.
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		requestConnection (java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String) 
					 */
					Class[] theMethodSignature  =  {java.lang.String.class,java.lang.String.class,java.lang.String.class,java.lang.String.class,java.lang.String.class};
					meth = cls.getMethod("requestConnection",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				// Arity 5 fallback. It is the only requestConnection listed.
				meth = findMethod(getBeanClass(),"requestConnection",5);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[5];
				pds[0] = new ParameterDescriptor();
				pds[0].setName("arg1");
				pds[0].setDisplayName("serverName");
				pds[1] = new ParameterDescriptor();
				pds[1].setName("arg2");
				pds[1].setDisplayName("uid");
				pds[2] = new ParameterDescriptor();
				pds[2].setName("arg3");
				pds[2].setDisplayName("passwd");
				pds[3] = new ParameterDescriptor();
				pds[3].setName("arg4");
				pds[3].setDisplayName("newPasswd");
				pds[4] = new ParameterDescriptor();
				pds[4].setName("arg5");
				pds[4].setDisplayName("connectString");
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}


	/**
	 * RMIHostname 	
	 */
	public PropertyDescriptor RMIHostnamePropertyDescriptor() {
		// The name keeps a capital first letter, matching Introspector's rule for names that begin
		// with two capitals. Marked constrained.
		PropertyDescriptor pd = null;
		try {
			try {
				Method _getter = null;
				try {
					Class cls = getBeanClass();
					if(cls != null){
						_getter = cls.getMethod("getRMIHostname", (new Class[] {}));
					}
				} catch (Throwable t) {
					handleException(t);
					_getter = findMethod(getBeanClass(),"getRMIHostname",0);
				}
				Method _setter = null;
				try {
					Class cls = getBeanClass();
					if(cls != null){
						_setter = cls.getMethod("setRMIHostname", (new Class[] {java.lang.String.class}));
					}
				} catch (Throwable t) {
					handleException(t);
					_setter = findMethod(getBeanClass(),"setRMIHostname",1);
				}
				pd = new PropertyDescriptor("RMIHostname",_getter, _setter);

			    } catch (Throwable t) {
				handleException(t);
				pd = new PropertyDescriptor("RMIHostname",getBeanClass());
			    } /* end inner copmlex initialization */
			// Constrained flag, applied to either construction path. The outer catch leaves pd
			// null if both fail.
			pd.setConstrained(true);
	
		} catch (Throwable t) {
			handleException(t);
		} /* end outer complex initialization */
			
		return pd;
	}


	/**
	 * schemaManagementEnabled 	
	 */
	public PropertyDescriptor schemaManagementEnabledPropertyDescriptor() {
		// Read-write boolean property with an is getter and a setter.
		PropertyDescriptor pd = null;
		try {
			try {
				Method _getter = null;
				try {
					Class cls = getBeanClass();
					if(cls != null){
						_getter = cls.getMethod("isSchemaManagementEnabled", (new Class[] {}));
					}
				} catch (Throwable t) {
					handleException(t);
					_getter = findMethod(getBeanClass(),"isSchemaManagementEnabled",0);
				}
				Method _setter = null;
				try {
					Class cls = getBeanClass();
					if(cls != null){
						_setter = cls.getMethod("setSchemaManagementEnabled", (new Class[] {boolean.class}));
					}
				} catch (Throwable t) {
					handleException(t);
					_setter = findMethod(getBeanClass(),"setSchemaManagementEnabled",1);
				}
				pd = new PropertyDescriptor("schemaManagementEnabled",_getter, _setter);

			    } catch (Throwable t) {
				handleException(t);
				pd = new PropertyDescriptor("schemaManagementEnabled",getBeanClass());
			    } /* end inner copmlex initialization */
	
		} catch (Throwable t) {
			handleException(t);
		} /* end outer complex initialization */
			
		return pd;
	}


	/**
	 * schemaManagement 	
	 */
	public PropertyDescriptor schemaManagementPropertyDescriptor() {
		// Read-only property. Only getSchemaManagement is resolved.
		PropertyDescriptor pd = null;
		try {
			try {
				Method _getter = null;
				try {
					Class cls = getBeanClass();
					if(cls != null){
						_getter = cls.getMethod("getSchemaManagement", (new Class[] {}));
					}
				} catch (Throwable t) {
					handleException(t);
					_getter = findMethod(getBeanClass(),"getSchemaManagement",0);
				}
				Method _setter = null;
				
				pd = new PropertyDescriptor("schemaManagement",_getter, _setter);

			    } catch (Throwable t) {
				handleException(t);
				pd = new PropertyDescriptor("schemaManagement",getBeanClass());
			    } /* end inner copmlex initialization */
	
		} catch (Throwable t) {
			handleException(t);
		} /* end outer complex initialization */
			
		return pd;
	}


	/**
	 * serverName 	
	 */
	public PropertyDescriptor serverNamePropertyDescriptor() {
		// Read-write String property, marked constrained.
		PropertyDescriptor pd = null;
		try {
			try {
				Method _getter = null;
				try {
					Class cls = getBeanClass();
					if(cls != null){
						_getter = cls.getMethod("getServerName", (new Class[] {}));
					}
				} catch (Throwable t) {
					handleException(t);
					_getter = findMethod(getBeanClass(),"getServerName",0);
				}
				Method _setter = null;
				try {
					Class cls = getBeanClass();
					if(cls != null){
						_setter = cls.getMethod("setServerName", (new Class[] {java.lang.String.class}));
					}
				} catch (Throwable t) {
					handleException(t);
					_setter = findMethod(getBeanClass(),"setServerName",1);
				}
				pd = new PropertyDescriptor("serverName",_getter, _setter);

			    } catch (Throwable t) {
				handleException(t);
				pd = new PropertyDescriptor("serverName",getBeanClass());
			    } /* end inner copmlex initialization */
			// Constrained flag, applied to either construction path. The outer catch leaves pd
			// null if both fail.
			pd.setConstrained(true);
	
		} catch (Throwable t) {
			handleException(t);
		} /* end outer complex initialization */
			
		return pd;
	}


	/**
	 * serviceConnectionType 	
	 */
	public PropertyDescriptor serviceConnectionTypePropertyDescriptor() {
		// Read-write property with a short-typed setter, marked constrained.
		PropertyDescriptor pd = null;
		try {
			try {
				Method _getter = null;
				try {
					Class cls = getBeanClass();
					if(cls != null){
						_getter = cls.getMethod("getServiceConnectionType", (new Class[] {}));
					}
				} catch (Throwable t) {
					handleException(t);
					_getter = findMethod(getBeanClass(),"getServiceConnectionType",0);
				}
				Method _setter = null;
				try {
					Class cls = getBeanClass();
					if(cls != null){
						// Primitive short, matching setConnectionType's one-argument form.
						_setter = cls.getMethod("setServiceConnectionType", (new Class[] {short.class}));
					}
				} catch (Throwable t) {
					handleException(t);
					_setter = findMethod(getBeanClass(),"setServiceConnectionType",1);
				}
				pd = new PropertyDescriptor("serviceConnectionType",_getter, _setter);

			    } catch (Throwable t) {
				handleException(t);
				pd = new PropertyDescriptor("serviceConnectionType",getBeanClass());
			    } /* end inner copmlex initialization */
			// Constrained flag, applied to either construction path. The outer catch leaves pd
			// null if both fail.
			pd.setConstrained(true);
	
		} catch (Throwable t) {
			handleException(t);
		} /* end outer complex initialization */
			
		return pd;
	}


	/**
	 * servicePortNumber 	
	 */
	public PropertyDescriptor servicePortNumberPropertyDescriptor() {
		// Read-write property with a primitive int setter, marked constrained.
		PropertyDescriptor pd = null;
		try {
			try {
				Method _getter = null;
				try {
					Class cls = getBeanClass();
					if(cls != null){
						_getter = cls.getMethod("getServicePortNumber", (new Class[] {}));
					}
				} catch (Throwable t) {
					handleException(t);
					_getter = findMethod(getBeanClass(),"getServicePortNumber",0);
				}
				Method _setter = null;
				try {
					Class cls = getBeanClass();
					if(cls != null){
						_setter = cls.getMethod("setServicePortNumber", (new Class[] {int.class}));
					}
				} catch (Throwable t) {
					handleException(t);
					_setter = findMethod(getBeanClass(),"setServicePortNumber",1);
				}
				pd = new PropertyDescriptor("servicePortNumber",_getter, _setter);

			    } catch (Throwable t) {
				handleException(t);
				pd = new PropertyDescriptor("servicePortNumber",getBeanClass());
			    } /* end inner copmlex initialization */
			// Constrained flag, applied to either construction path. The outer catch leaves pd
			// null if both fail.
			pd.setConstrained(true);
	
		} catch (Throwable t) {
			handleException(t);
		} /* end outer complex initialization */
			
		return pd;
	}


	/**
	 * serviceRMIHostname 	
	 */
	public PropertyDescriptor serviceRMIHostnamePropertyDescriptor() {
		// Read-write String property, marked constrained.
		PropertyDescriptor pd = null;
		try {
			try {
				Method _getter = null;
				try {
					Class cls = getBeanClass();
					if(cls != null){
						_getter = cls.getMethod("getServiceRMIHostname", (new Class[] {}));
					}
				} catch (Throwable t) {
					handleException(t);
					_getter = findMethod(getBeanClass(),"getServiceRMIHostname",0);
				}
				Method _setter = null;
				try {
					Class cls = getBeanClass();
					if(cls != null){
						_setter = cls.getMethod("setServiceRMIHostname", (new Class[] {java.lang.String.class}));
					}
				} catch (Throwable t) {
					handleException(t);
					_setter = findMethod(getBeanClass(),"setServiceRMIHostname",1);
				}
				pd = new PropertyDescriptor("serviceRMIHostname",_getter, _setter);

			    } catch (Throwable t) {
				handleException(t);
				pd = new PropertyDescriptor("serviceRMIHostname",getBeanClass());
			    } /* end inner copmlex initialization */
			// Constrained flag, applied to either construction path. The outer catch leaves pd
			// null if both fail.
			pd.setConstrained(true);
	
		} catch (Throwable t) {
			handleException(t);
		} /* end outer complex initialization */
			
		return pd;
	}


	/**
	 * setCC2MimeURL urlString	
	 */
	public MethodDescriptor setCC2MimeURL_javalangStringMethodDescriptor() {
		// Setter also listed as a method. The display name urlString names its single String
		// parameter.
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		setCC2MimeURL (java.lang.String) 
					 */
					Class[] theMethodSignature  =  {java.lang.String.class};
					meth = cls.getMethod("setCC2MimeURL",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"setCC2MimeURL",1);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[1];
				pds[0] = new ParameterDescriptor();
				pds[0].setName("arg1");
				pds[0].setDisplayName("urlString");
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}


	/**
	 * setConnectionType connType clientURLString csURLString	
	 */
	public MethodDescriptor setConnectionType_short_javalangString_javalangStringMethodDescriptor() {
		// Three-argument String overload of setConnectionType.
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		setConnectionType (short, java.lang.String, java.lang.String) 
					 */
					Class[] theMethodSignature  =  {short.class,java.lang.String.class,java.lang.String.class};
					meth = cls.getMethod("setConnectionType",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				// setConnectionType has two public three-argument overloads, (short, String,
				// String) and (short, URL, URL). This arity fallback may return either one, so the
				// parameter names below may describe the other overload.
				meth = findMethod(getBeanClass(),"setConnectionType",3);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[3];
				pds[0] = new ParameterDescriptor();
				pds[0].setName("arg1");
				pds[0].setDisplayName("connType");
				pds[1] = new ParameterDescriptor();
				pds[1].setName("arg2");
				pds[1].setDisplayName("clientURLString");
				pds[2] = new ParameterDescriptor();
				pds[2].setName("arg3");
				pds[2].setDisplayName("csURLString");
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}
	/**
	 * setConnectionType connType urlString	
	 */
	public MethodDescriptor setConnectionType_short_javalangStringMethodDescriptor() {
		// Two-argument String overload of setConnectionType.
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		setConnectionType (short, java.lang.String) 
					 */
					Class[] theMethodSignature  =  {short.class,java.lang.String.class};
					meth = cls.getMethod("setConnectionType",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				// setConnectionType has two public two-argument overloads, (short, String) and
				// (short, URL). This arity fallback may return either one.
				meth = findMethod(getBeanClass(),"setConnectionType",2);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[2];
				pds[0] = new ParameterDescriptor();
				pds[0].setName("arg1");
				pds[0].setDisplayName("connType");
				pds[1] = new ParameterDescriptor();
				pds[1].setName("arg2");
				pds[1].setDisplayName("urlString");
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}
	/**
	 * setConnectionType connType clientURLObj csURLObj	
	 */
	public MethodDescriptor setConnectionType_short_javanetURL_javanetURLMethodDescriptor() {
		// Three-argument URL overload of setConnectionType.
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		setConnectionType (short, java.net.URL, java.net.URL) 
					 */
					Class[] theMethodSignature  =  {short.class,java.net.URL.class,java.net.URL.class};
					// Exact java.net.URL parameter types are what tell this overload apart from
					// the String one.
					meth = cls.getMethod("setConnectionType",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				// Same three-argument ambiguity as the (short, String, String) lookup. The
				// fallback may yield the String overload instead of the URL one.
				meth = findMethod(getBeanClass(),"setConnectionType",3);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[3];
				pds[0] = new ParameterDescriptor();
				pds[0].setName("arg1");
				pds[0].setDisplayName("connType");
				pds[1] = new ParameterDescriptor();
				pds[1].setName("arg2");
				pds[1].setDisplayName("clientURLObj");
				pds[2] = new ParameterDescriptor();
				pds[2].setName("arg3");
				pds[2].setDisplayName("csURLObj");
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}
	/**
	 * setConnectionType connType clientURLObj	
	 */
	public MethodDescriptor setConnectionType_short_javanetURLMethodDescriptor() {
		// Two-argument URL overload of setConnectionType.
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		setConnectionType (short, java.net.URL) 
					 */
					Class[] theMethodSignature  =  {short.class,java.net.URL.class};
					meth = cls.getMethod("setConnectionType",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				// Same two-argument ambiguity as the (short, String) lookup. The fallback may
				// yield the String overload instead of the URL one.
				meth = findMethod(getBeanClass(),"setConnectionType",2);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[2];
				pds[0] = new ParameterDescriptor();
				pds[0].setName("arg1");
				pds[0].setDisplayName("connType");
				pds[1] = new ParameterDescriptor();
				pds[1].setName("arg2");
				pds[1].setDisplayName("clientURLObj");
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}
	/**
	 * setConnectionType connType	
	 */
	public MethodDescriptor setConnectionType_shortMethodDescriptor() {
		// The one-argument form, also the write method of the connectionType property.
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		setConnectionType (short) 
					 */
					Class[] theMethodSignature  =  {short.class};
					meth = cls.getMethod("setConnectionType",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				// Only one public one-argument setConnectionType is listed, so this fallback by
				// arity matches it, unless the bean declares another one-argument overload.
				meth = findMethod(getBeanClass(),"setConnectionType",1);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[1];
				pds[0] = new ParameterDescriptor();
				pds[0].setName("arg1");
				pds[0].setDisplayName("connType");
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}


	/**
	 * setConnectString connectString	
	 */
	public MethodDescriptor setConnectString_javalangStringMethodDescriptor() {
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		setConnectString (java.lang.String) 
					 */
					Class[] theMethodSignature  =  {java.lang.String.class};
					meth = cls.getMethod("setConnectString",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"setConnectString",1);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[1];
				pds[0] = new ParameterDescriptor();
				pds[0].setName("arg1");
				pds[0].setDisplayName("connectString");
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}


	/**
	 * setConnectToWorkFlow newvalue	
	 */
	public MethodDescriptor setConnectToWorkFlow_booleanMethodDescriptor() {
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		setConnectToWorkFlow (boolean) 
					 */
					Class[] theMethodSignature  =  {boolean.class};
					meth = cls.getMethod("setConnectToWorkFlow",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"setConnectToWorkFlow",1);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[1];
				pds[0] = new ParameterDescriptor();
				pds[0].setName("arg1");
				pds[0].setDisplayName("newvalue");
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}


	/**
	 * setDataManagementEnabled newvalue	
	 */
	public MethodDescriptor setDataManagementEnabled_booleanMethodDescriptor() {
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		setDataManagementEnabled (boolean) 
					 */
					Class[] theMethodSignature  =  {boolean.class};
					meth = cls.getMethod("setDataManagementEnabled",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"setDataManagementEnabled",1);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[1];
				pds[0] = new ParameterDescriptor();
				pds[0].setName("arg1");
				pds[0].setDisplayName("newvalue");
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}


	/**
	 * setDsType dsType	
	 */
	public MethodDescriptor setDsType_javalangStringMethodDescriptor() {
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		setDsType (java.lang.String) 
					 */
					Class[] theMethodSignature  =  {java.lang.String.class};
					meth = cls.getMethod("setDsType",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"setDsType",1);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[1];
				pds[0] = new ParameterDescriptor();
				pds[0].setName("arg1");
				pds[0].setDisplayName("dsType");
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}


	/**
	 * setNewPassword newPasswd	
	 */
	public MethodDescriptor setNewPassword_javalangStringMethodDescriptor() {
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		setNewPassword (java.lang.String) 
					 */
					Class[] theMethodSignature  =  {java.lang.String.class};
					meth = cls.getMethod("setNewPassword",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"setNewPassword",1);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[1];
				pds[0] = new ParameterDescriptor();
				pds[0].setName("arg1");
				pds[0].setDisplayName("newPasswd");
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}


	/**
	 * setPassword passwd	
	 */
	public MethodDescriptor setPassword_javalangStringMethodDescriptor() {
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		setPassword (java.lang.String) 
					 */
					Class[] theMethodSignature  =  {java.lang.String.class};
					meth = cls.getMethod("setPassword",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"setPassword",1);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[1];
				pds[0] = new ParameterDescriptor();
				pds[0].setName("arg1");
				pds[0].setDisplayName("passwd");
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}


	/**
	 * setPortNumber portNo	
	 */
	public MethodDescriptor setPortNumber_intMethodDescriptor() {
		// The int parameter must be primitive for getMethod to match.
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		setPortNumber (int) 
					 */
					Class[] theMethodSignature  =  {int.class};
					meth = cls.getMethod("setPortNumber",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"setPortNumber",1);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[1];
				pds[0] = new ParameterDescriptor();
				pds[0].setName("arg1");
				pds[0].setDisplayName("portNo");
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}


	/**
	 * setRMIHostname hostname	
	 */
	public MethodDescriptor setRMIHostname_javalangStringMethodDescriptor() {
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		setRMIHostname (java.lang.String) 
					 */
					Class[] theMethodSignature  =  {java.lang.String.class};
					meth = cls.getMethod("setRMIHostname",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"setRMIHostname",1);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[1];
				pds[0] = new ParameterDescriptor();
				pds[0].setName("arg1");
				pds[0].setDisplayName("hostname");
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}


	/**
	 * setSchemaManagementEnabled newvalue	
	 */
	public MethodDescriptor setSchemaManagementEnabled_booleanMethodDescriptor() {
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		setSchemaManagementEnabled (boolean) 
					 */
					Class[] theMethodSignature  =  {boolean.class};
					meth = cls.getMethod("setSchemaManagementEnabled",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"setSchemaManagementEnabled",1);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[1];
				pds[0] = new ParameterDescriptor();
				pds[0].setName("arg1");
				pds[0].setDisplayName("newvalue");
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}


	/**
	 * setServerName serverName	
	 */
	public MethodDescriptor setServerName_javalangStringMethodDescriptor() {
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		setServerName (java.lang.String) 
					 */
					Class[] theMethodSignature  =  {java.lang.String.class};
					meth = cls.getMethod("setServerName",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"setServerName",1);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[1];
				pds[0] = new ParameterDescriptor();
				pds[0].setName("arg1");
				pds[0].setDisplayName("serverName");
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}


	/**
	 * setServiceConnectionType connType clientURLString csURLString	
	 */
	public MethodDescriptor setServiceConnectionType_short_javalangString_javalangStringMethodDescriptor() {
		// Three-argument String overload of setServiceConnectionType.
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		setServiceConnectionType (short, java.lang.String, java.lang.String) 
					 */
					Class[] theMethodSignature  =  {short.class,java.lang.String.class,java.lang.String.class};
					meth = cls.getMethod("setServiceConnectionType",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				// setServiceConnectionType has two public three-argument overloads, String and
				// URL. This arity fallback may return either one.
				meth = findMethod(getBeanClass(),"setServiceConnectionType",3);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[3];
				pds[0] = new ParameterDescriptor();
				pds[0].setName("arg1");
				pds[0].setDisplayName("connType");
				pds[1] = new ParameterDescriptor();
				pds[1].setName("arg2");
				pds[1].setDisplayName("clientURLString");
				pds[2] = new ParameterDescriptor();
				pds[2].setName("arg3");
				pds[2].setDisplayName("csURLString");
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}
	/**
	 * setServiceConnectionType connType urlString	
	 */
	public MethodDescriptor setServiceConnectionType_short_javalangStringMethodDescriptor() {
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		setServiceConnectionType (short, java.lang.String) 
					 */
					Class[] theMethodSignature  =  {short.class,java.lang.String.class};
					meth = cls.getMethod("setServiceConnectionType",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				// setServiceConnectionType has two public two-argument overloads, String and URL.
				// This arity fallback may return either one.
				meth = findMethod(getBeanClass(),"setServiceConnectionType",2);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[2];
				pds[0] = new ParameterDescriptor();
				pds[0].setName("arg1");
				pds[0].setDisplayName("connType");
				pds[1] = new ParameterDescriptor();
				pds[1].setName("arg2");
				pds[1].setDisplayName("urlString");
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}
	/**
	 * setServiceConnectionType connType clientURLObj csURLObj	
	 */
	public MethodDescriptor setServiceConnectionType_short_javanetURL_javanetURLMethodDescriptor() {
		// Three-argument URL overload of setServiceConnectionType.
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		setServiceConnectionType (short, java.net.URL, java.net.URL) 
					 */
					Class[] theMethodSignature  =  {short.class,java.net.URL.class,java.net.URL.class};
					meth = cls.getMethod("setServiceConnectionType",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				// Same three-argument ambiguity as the String variant. The fallback may yield the
				// String overload.
				meth = findMethod(getBeanClass(),"setServiceConnectionType",3);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[3];
				pds[0] = new ParameterDescriptor();
				pds[0].setName("arg1");
				pds[0].setDisplayName("connType");
				pds[1] = new ParameterDescriptor();
				pds[1].setName("arg2");
				pds[1].setDisplayName("clientURLObj");
				pds[2] = new ParameterDescriptor();
				pds[2].setName("arg3");
				pds[2].setDisplayName("csURLObj");
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}
	/**
	 * setServiceConnectionType connType clientURLObj	
	 */
	public MethodDescriptor setServiceConnectionType_short_javanetURLMethodDescriptor() {
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		setServiceConnectionType (short, java.net.URL) 
					 */
					Class[] theMethodSignature  =  {short.class,java.net.URL.class};
					meth = cls.getMethod("setServiceConnectionType",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				// Same two-argument ambiguity as the String variant. The fallback may yield the
				// String overload.
				meth = findMethod(getBeanClass(),"setServiceConnectionType",2);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[2];
				pds[0] = new ParameterDescriptor();
				pds[0].setName("arg1");
				pds[0].setDisplayName("connType");
				pds[1] = new ParameterDescriptor();
				pds[1].setName("arg2");
				pds[1].setDisplayName("clientURLObj");
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}
	/**
	 * setServiceConnectionType connType	
	 */
	public MethodDescriptor setServiceConnectionType_shortMethodDescriptor() {
		// The one-argument form, also the write method of the serviceConnectionType property.
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		setServiceConnectionType (short) 
					 */
					Class[] theMethodSignature  =  {short.class};
					meth = cls.getMethod("setServiceConnectionType",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"setServiceConnectionType",1);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[1];
				pds[0] = new ParameterDescriptor();
				pds[0].setName("arg1");
				pds[0].setDisplayName("connType");
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}


	/**
	 * setServicePortNumber portNo	
	 */
	public MethodDescriptor setServicePortNumber_intMethodDescriptor() {
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		setServicePortNumber (int) 
					 */
					Class[] theMethodSignature  =  {int.class};
					meth = cls.getMethod("setServicePortNumber",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"setServicePortNumber",1);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[1];
				pds[0] = new ParameterDescriptor();
				pds[0].setName("arg1");
				pds[0].setDisplayName("portNo");
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}


	/**
	 * setServiceRMIHostname hostname	
	 */
	public MethodDescriptor setServiceRMIHostname_javalangStringMethodDescriptor() {
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		setServiceRMIHostname (java.lang.String) 
					 */
					Class[] theMethodSignature  =  {java.lang.String.class};
					meth = cls.getMethod("setServiceRMIHostname",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"setServiceRMIHostname",1);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[1];
				pds[0] = new ParameterDescriptor();
				pds[0].setName("arg1");
				pds[0].setDisplayName("hostname");
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}


	/**
	 * setTraceEnabled enabled	
	 */
	public MethodDescriptor setTraceEnabled_booleanMethodDescriptor() {
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		setTraceEnabled (boolean) 
					 */
					Class[] theMethodSignature  =  {boolean.class};
					meth = cls.getMethod("setTraceEnabled",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"setTraceEnabled",1);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[1];
				pds[0] = new ParameterDescriptor();
				pds[0].setName("arg1");
				pds[0].setDisplayName("enabled");
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}


	/**
	 * setUserid userid	
	 */
	public MethodDescriptor setUserid_javalangStringMethodDescriptor() {
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		setUserid (java.lang.String) 
					 */
					Class[] theMethodSignature  =  {java.lang.String.class};
					meth = cls.getMethod("setUserid",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"setUserid",1);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[1];
				pds[0] = new ParameterDescriptor();
				pds[0].setName("arg1");
				pds[0].setDisplayName("userid");
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}


	/**
	 * setWorkflowDataManagementEnabled newvalue	
	 */
	public MethodDescriptor setWorkflowDataManagementEnabled_booleanMethodDescriptor() {
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		setWorkflowDataManagementEnabled (boolean) 
					 */
					Class[] theMethodSignature  =  {boolean.class};
					meth = cls.getMethod("setWorkflowDataManagementEnabled",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				meth = findMethod(getBeanClass(),"setWorkflowDataManagementEnabled",1);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[1];
				pds[0] = new ParameterDescriptor();
				pds[0].setName("arg1");
				pds[0].setDisplayName("newvalue");
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}


	/**
	 * traceEnabled 	
	 */
	public PropertyDescriptor traceEnabledPropertyDescriptor() {
		// Read-write boolean property with an is getter, not constrained.
		PropertyDescriptor pd = null;
		try {
			try {
				Method _getter = null;
				try {
					Class cls = getBeanClass();
					if(cls != null){
						_getter = cls.getMethod("isTraceEnabled", (new Class[] {}));
					}
				} catch (Throwable t) {
					handleException(t);
					_getter = findMethod(getBeanClass(),"isTraceEnabled",0);
				}
				Method _setter = null;
				try {
					Class cls = getBeanClass();
					if(cls != null){
						_setter = cls.getMethod("setTraceEnabled", (new Class[] {boolean.class}));
					}
				} catch (Throwable t) {
					handleException(t);
					_setter = findMethod(getBeanClass(),"setTraceEnabled",1);
				}
				pd = new PropertyDescriptor("traceEnabled",_getter, _setter);

			    } catch (Throwable t) {
				handleException(t);
				pd = new PropertyDescriptor("traceEnabled",getBeanClass());
			    } /* end inner copmlex initialization */
	
		} catch (Throwable t) {
			handleException(t);
		} /* end outer complex initialization */
			
		return pd;
	}


	/**
	 * traceEvent 	
	 */
	public PropertyDescriptor traceEventPropertyDescriptor() {
		// Read-only property. Only getTraceEvent is resolved.
		PropertyDescriptor pd = null;
		try {
			try {
				Method _getter = null;
				try {
					Class cls = getBeanClass();
					if(cls != null){
						_getter = cls.getMethod("getTraceEvent", (new Class[] {}));
					}
				} catch (Throwable t) {
					handleException(t);
					_getter = findMethod(getBeanClass(),"getTraceEvent",0);
				}
				Method _setter = null;
				
				pd = new PropertyDescriptor("traceEvent",_getter, _setter);

			    } catch (Throwable t) {
				handleException(t);
				pd = new PropertyDescriptor("traceEvent",getBeanClass());
			    } /* end inner copmlex initialization */
	
		} catch (Throwable t) {
			handleException(t);
		} /* end outer complex initialization */
			
		return pd;
	}


	/**
	 * userid 	
	 */
	public PropertyDescriptor useridPropertyDescriptor() {
		// Read-write String property, marked constrained.
		PropertyDescriptor pd = null;
		try {
			try {
				Method _getter = null;
				try {
					Class cls = getBeanClass();
					if(cls != null){
						_getter = cls.getMethod("getUserid", (new Class[] {}));
					}
				} catch (Throwable t) {
					handleException(t);
					_getter = findMethod(getBeanClass(),"getUserid",0);
				}
				Method _setter = null;
				try {
					Class cls = getBeanClass();
					if(cls != null){
						_setter = cls.getMethod("setUserid", (new Class[] {java.lang.String.class}));
					}
				} catch (Throwable t) {
					handleException(t);
					_setter = findMethod(getBeanClass(),"setUserid",1);
				}
				pd = new PropertyDescriptor("userid",_getter, _setter);

			    } catch (Throwable t) {
				handleException(t);
				pd = new PropertyDescriptor("userid",getBeanClass());
			    } /* end inner copmlex initialization */
			// Constrained flag, applied to either construction path. The outer catch leaves pd
			// null if both fail.
			pd.setConstrained(true);
	
		} catch (Throwable t) {
			handleException(t);
		} /* end outer complex initialization */
			
		return pd;
	}


	/**
	 * userManagement 	
	 */
	public PropertyDescriptor userManagementPropertyDescriptor() {
		// Read-only property. Only getUserManagement is resolved.
		PropertyDescriptor pd = null;
		try {
			try {
				Method _getter = null;
				try {
					Class cls = getBeanClass();
					if(cls != null){
						_getter = cls.getMethod("getUserManagement", (new Class[] {}));
					}
				} catch (Throwable t) {
					handleException(t);
					_getter = findMethod(getBeanClass(),"getUserManagement",0);
				}
				Method _setter = null;
				
				pd = new PropertyDescriptor("userManagement",_getter, _setter);

			    } catch (Throwable t) {
				handleException(t);
				pd = new PropertyDescriptor("userManagement",getBeanClass());
			    } /* end inner copmlex initialization */
	
		} catch (Throwable t) {
			handleException(t);
		} /* end outer complex initialization */
			
		return pd;
	}


	/**
	 * vetoableChange evt	
	 */
	public MethodDescriptor vetoableChange_javabeansPropertyChangeEventMethodDescriptor() {
		// The bean's own vetoableChange method taking a PropertyChangeEvent, listed as an ordinary
		// method.
		MethodDescriptor mdescr = null;
		try {
			Method meth = null;
			try {
				Class cls = getBeanClass();
				if (cls != null) {
					/*
					 * The signature of the method (as expressed in terms of arguments).
					 * This is a method with the following signature: 
					 * 		vetoableChange (java.beans.PropertyChangeEvent) 
					 */
					Class[] theMethodSignature  =  {java.beans.PropertyChangeEvent.class};
					meth = cls.getMethod("vetoableChange",theMethodSignature);
				}
			} catch (Throwable t) {
				handleException(t);
				// Fallback by name and one argument.
				meth = findMethod(getBeanClass(),"vetoableChange",1);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[1];
				pds[0] = new ParameterDescriptor();
				pds[0].setName("arg1");
				pds[0].setDisplayName("evt");
				mdescr = new MethodDescriptor(meth,pds);

			} catch (Throwable t) {
				handleException(t);
				mdescr = new MethodDescriptor(meth);
			}	// end inner try-catch

		} catch (Throwable t) {
			handleException(t);
		}	// end outer try-catch

		return mdescr;
	}


	/**
	 * WFServiceAvailable 	
	 */
	public PropertyDescriptor WFServiceAvailablePropertyDescriptor() {
		// The name keeps its capitals, matching Introspector's rule for names that begin with two
		// capitals. Read-only, with an is getter.
		PropertyDescriptor pd = null;
		try {
			try {
				Method _getter = null;
				try {
					Class cls = getBeanClass();
					if(cls != null){
						_getter = cls.getMethod("isWFServiceAvailable", (new Class[] {}));
					}
				} catch (Throwable t) {
					handleException(t);
					_getter = findMethod(getBeanClass(),"isWFServiceAvailable",0);
				}
				Method _setter = null;
				
				pd = new PropertyDescriptor("WFServiceAvailable",_getter, _setter);

			    } catch (Throwable t) {
				handleException(t);
				pd = new PropertyDescriptor("WFServiceAvailable",getBeanClass());
			    } /* end inner copmlex initialization */
	
		} catch (Throwable t) {
			handleException(t);
		} /* end outer complex initialization */
			
		return pd;
	}


	/**
	 * workflowDataManagementEnabled 	
	 */
	public PropertyDescriptor workflowDataManagementEnabledPropertyDescriptor() {
		// Spelled "workflow" with a lower-case f, unlike workFlowDataManagement. The name and
		// accessors must keep this exact case.
		PropertyDescriptor pd = null;
		try {
			try {
				Method _getter = null;
				try {
					Class cls = getBeanClass();
					if(cls != null){
						_getter = cls.getMethod("isWorkflowDataManagementEnabled", (new Class[] {}));
					}
				} catch (Throwable t) {
					handleException(t);
					_getter = findMethod(getBeanClass(),"isWorkflowDataManagementEnabled",0);
				}
				Method _setter = null;
				try {
					Class cls = getBeanClass();
					if(cls != null){
						_setter = cls.getMethod("setWorkflowDataManagementEnabled", (new Class[] {boolean.class}));
					}
				} catch (Throwable t) {
					handleException(t);
					_setter = findMethod(getBeanClass(),"setWorkflowDataManagementEnabled",1);
				}
				pd = new PropertyDescriptor("workflowDataManagementEnabled",_getter, _setter);

			    } catch (Throwable t) {
				handleException(t);
				pd = new PropertyDescriptor("workflowDataManagementEnabled",getBeanClass());
			    } /* end inner copmlex initialization */
	
		} catch (Throwable t) {
			handleException(t);
		} /* end outer complex initialization */
			
		return pd;
	}


	/**
	 * workFlowDataManagement 	
	 */
	public PropertyDescriptor workFlowDataManagementPropertyDescriptor() {
		// Spelled "workFlow" with a capital F, distinct from workflowDataManagementEnabled.
		// Read-only.
		PropertyDescriptor pd = null;
		try {
			try {
				Method _getter = null;
				try {
					Class cls = getBeanClass();
					if(cls != null){
						_getter = cls.getMethod("getWorkFlowDataManagement", (new Class[] {}));
					}
				} catch (Throwable t) {
					handleException(t);
					_getter = findMethod(getBeanClass(),"getWorkFlowDataManagement",0);
				}
				Method _setter = null;
				
				pd = new PropertyDescriptor("workFlowDataManagement",_getter, _setter);

			    } catch (Throwable t) {
				handleException(t);
				pd = new PropertyDescriptor("workFlowDataManagement",getBeanClass());
			    } /* end inner copmlex initialization */
	
		} catch (Throwable t) {
			handleException(t);
		} /* end outer complex initialization */
			
		return pd;
	}


	/**
	 * workflowQueryServiceEnabled 	
	 */
	public PropertyDescriptor workflowQueryServiceEnabledPropertyDescriptor() {
		// Lower-case "workflow" spelling. Read-only, with an is getter and no setter.
		PropertyDescriptor pd = null;
		try {
			try {
				Method _getter = null;
				try {
					Class cls = getBeanClass();
					if(cls != null){
						_getter = cls.getMethod("isWorkflowQueryServiceEnabled", (new Class[] {}));
					}
				} catch (Throwable t) {
					handleException(t);
					_getter = findMethod(getBeanClass(),"isWorkflowQueryServiceEnabled",0);
				}
				Method _setter = null;
				
				pd = new PropertyDescriptor("workflowQueryServiceEnabled",_getter, _setter);

			    } catch (Throwable t) {
				handleException(t);
				pd = new PropertyDescriptor("workflowQueryServiceEnabled",getBeanClass());
			    } /* end inner copmlex initialization */
	
		} catch (Throwable t) {
			handleException(t);
		} /* end outer complex initialization */
			
		return pd;
	}


	/**
	 * workFlowQueryService 	
	 */
	public PropertyDescriptor workFlowQueryServicePropertyDescriptor() {
		// Capital-F "workFlow" spelling. Read-only.
		PropertyDescriptor pd = null;
		try {
			try {
				Method _getter = null;
				try {
					Class cls = getBeanClass();
					if(cls != null){
						_getter = cls.getMethod("getWorkFlowQueryService", (new Class[] {}));
					}
				} catch (Throwable t) {
					handleException(t);
					_getter = findMethod(getBeanClass(),"getWorkFlowQueryService",0);
				}
				Method _setter = null;
				
				pd = new PropertyDescriptor("workFlowQueryService",_getter, _setter);

			    } catch (Throwable t) {
				handleException(t);
				pd = new PropertyDescriptor("workFlowQueryService",getBeanClass());
			    } /* end inner copmlex initialization */
	
		} catch (Throwable t) {
			handleException(t);
		} /* end outer complex initialization */
			
		return pd;
	}


	/**
	 * workFlowServiceFed 	
	 */
	public PropertyDescriptor workFlowServiceFedPropertyDescriptor() {
		// Read-only property. Only getWorkFlowServiceFed is resolved.
		PropertyDescriptor pd = null;
		try {
			try {
				Method _getter = null;
				try {
					Class cls = getBeanClass();
					if(cls != null){
						_getter = cls.getMethod("getWorkFlowServiceFed", (new Class[] {}));
					}
				} catch (Throwable t) {
					handleException(t);
					_getter = findMethod(getBeanClass(),"getWorkFlowServiceFed",0);
				}
				Method _setter = null;
				
				pd = new PropertyDescriptor("workFlowServiceFed",_getter, _setter);

			    } catch (Throwable t) {
				handleException(t);
				pd = new PropertyDescriptor("workFlowServiceFed",getBeanClass());
			    } /* end inner copmlex initialization */
	
		} catch (Throwable t) {
			handleException(t);
		} /* end outer complex initialization */
			
		return pd;
	}

 
}
