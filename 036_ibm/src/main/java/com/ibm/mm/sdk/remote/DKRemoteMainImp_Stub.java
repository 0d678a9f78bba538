/*
 * Client-side proxy that forwards each call of the dkRemoteMain interface to a remote object
 * through the RemoteRef inherited from RemoteStub. A static initializer checks once whether
 * RemoteRef offers invoke(Remote, Method, Object[], long) and records the answer in useNewInvoke.
 * When it does, every method hands that invoke its reflected Method, its arguments boxed into an
 * Object array, and a per-method hash constant. Otherwise each method opens a RemoteCall by its
 * position in the operations array plus interfaceHash, writes arguments to the call's output
 * stream in parameter order, invokes, reads any return value from the input stream, and releases
 * the call with done. All of this static state is shared by every instance and is fixed before any
 * method can run.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;

import java.rmi.Remote;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/*
 * RMI client stub for the dkRemoteMain interface.
 */
public final class DKRemoteMainImp_Stub extends RemoteStub implements dkRemoteMain, Remote {

	// constructors
	public DKRemoteMainImp_Stub() {
		// Leaves the inherited remote reference unset; every method dereferences ref, so a
		// reference must be in place before any call, for example one restored when a RemoteObject
		// is deserialized.
		super();
	}
	public DKRemoteMainImp_Stub(RemoteRef ref) {
		// Every method of this stub sends its call through the reference given here, so all calls
		// from one stub reach the same remote object.
		super(ref);
	}

	/**
	 * Fixed value, so serialized stubs stay readable while this class changes; a different value
	 * would make older serialized stubs fail to deserialize.
	 */
	private static final long serialVersionUID = 2;

	/**
	 * Chosen once in the static initializer and read at the top of every method to pick the call
	 * path; it is true only if the RemoteRef lookup and all nineteen interface method lookups
	 * succeeded.
	 */
	private static boolean useNewInvoke;
	/**
	 * Reflected interface methods used only on the method-based path; the numeric suffix matches
	 * the method's index in operations, so createDSExtension is 0 and unRegister is 18.
	 */
	private static java.lang.reflect.Method $method_createDSExtension_0;
	private static java.lang.reflect.Method $method_createDatastore_1;
	private static java.lang.reflect.Method $method_createDatastore_2;
	private static java.lang.reflect.Method $method_destroy_3;
	private static java.lang.reflect.Method $method_getHostName_4;
	private static java.lang.reflect.Method $method_getId_5;
	private static java.lang.reflect.Method $method_getInternalPercentage_6;
	private static java.lang.reflect.Method $method_getMaxConnections_7;
	private static java.lang.reflect.Method $method_getPercentage_8;
	private static java.lang.reflect.Method $method_getPort_9;
	private static java.lang.reflect.Method $method_getTotalConnections_10;
	private static java.lang.reflect.Method $method_incInternalPercentage_11;
	private static java.lang.reflect.Method $method_isTypeSupported_12;
	private static java.lang.reflect.Method $method_isTypeSupportedByServerPool_13;
	private static java.lang.reflect.Method $method_register_14;
	private static java.lang.reflect.Method $method_removeDatastore_15;
	private static java.lang.reflect.Method $method_setId_16;
	private static java.lang.reflect.Method $method_setMaxConnections_17;
	private static java.lang.reflect.Method $method_unRegister_18;

	/**
	 * Class objects cached lazily: each is loaded by loadClass the first time an expression in the
	 * static initializer finds it null, and the cached object is reused for later lookups.
	 */
	static java.lang.Class class$java$rmi$server$RemoteRef;
	static java.lang.Class class$java$rmi$Remote;
	static java.lang.Class class$java$lang$reflect$Method;
	static java.lang.Class class$$Ljava$lang$Object;
	static java.lang.Class class$com$ibm$mm$sdk$remote$dkRemoteMain;
	static java.lang.Class class$java$lang$String;

	/**
	 * Resolves a class by name and turns ClassNotFoundException into NoClassDefFoundError, an
	 * unchecked error the static initializer may throw; a missing class therefore fails
	 * initialization of this stub instead of leaving fields half set.
	 */
	static java.lang.Class loadClass(java.lang.String className) {
		try { return java.lang.Class.forName(className); } catch (java.lang.ClassNotFoundException e) { throw new java.lang.NoClassDefFoundError(e.getMessage()); }
	}

	static {
		// Probe first, then look up each interface method; any NoSuchMethodException along the way
		// lands in the single catch, whatever step raised it.
		try {
			// Use the method-based invoke only if RemoteRef provides it
			(class$java$rmi$server$RemoteRef != null ? class$java$rmi$server$RemoteRef : (class$java$rmi$server$RemoteRef = loadClass("java.rmi.server.RemoteRef"))).getMethod("invoke", new java.lang.Class [] { (class$java$rmi$Remote != null ? class$java$rmi$Remote : (class$java$rmi$Remote = loadClass("java.rmi.Remote"))), (class$java$lang$reflect$Method != null ? class$java$lang$reflect$Method : (class$java$lang$reflect$Method = loadClass("java.lang.reflect.Method"))), (class$$Ljava$lang$Object != null ? class$$Ljava$lang$Object : (class$$Ljava$lang$Object = loadClass("[Ljava.lang.Object;"))), long.class });
			// Reached only when getMethod on RemoteRef returned normally, since a missing method
			// would already have jumped to the catch block.
			useNewInvoke = true;

			// Lookups go by name plus exact parameter types, so the two createDatastore overloads
			// become different Method objects: two Strings for index 1, three Strings for index 2.
			$method_createDSExtension_0 = (class$com$ibm$mm$sdk$remote$dkRemoteMain != null ? class$com$ibm$mm$sdk$remote$dkRemoteMain : (class$com$ibm$mm$sdk$remote$dkRemoteMain = loadClass("com.ibm.mm.sdk.remote.dkRemoteMain"))).getMethod("createDSExtension", new java.lang.Class [] { (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = loadClass("java.lang.String"))), (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = loadClass("java.lang.String"))), int.class });
			$method_createDatastore_1 = (class$com$ibm$mm$sdk$remote$dkRemoteMain != null ? class$com$ibm$mm$sdk$remote$dkRemoteMain : (class$com$ibm$mm$sdk$remote$dkRemoteMain = loadClass("com.ibm.mm.sdk.remote.dkRemoteMain"))).getMethod("createDatastore", new java.lang.Class [] { (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = loadClass("java.lang.String"))), (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = loadClass("java.lang.String"))) });
			$method_createDatastore_2 = (class$com$ibm$mm$sdk$remote$dkRemoteMain != null ? class$com$ibm$mm$sdk$remote$dkRemoteMain : (class$com$ibm$mm$sdk$remote$dkRemoteMain = loadClass("com.ibm.mm.sdk.remote.dkRemoteMain"))).getMethod("createDatastore", new java.lang.Class [] { (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = loadClass("java.lang.String"))), (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = loadClass("java.lang.String"))), (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = loadClass("java.lang.String"))) });
			$method_destroy_3 = (class$com$ibm$mm$sdk$remote$dkRemoteMain != null ? class$com$ibm$mm$sdk$remote$dkRemoteMain : (class$com$ibm$mm$sdk$remote$dkRemoteMain = loadClass("com.ibm.mm.sdk.remote.dkRemoteMain"))).getMethod("destroy", new java.lang.Class [] {  });
			$method_getHostName_4 = (class$com$ibm$mm$sdk$remote$dkRemoteMain != null ? class$com$ibm$mm$sdk$remote$dkRemoteMain : (class$com$ibm$mm$sdk$remote$dkRemoteMain = loadClass("com.ibm.mm.sdk.remote.dkRemoteMain"))).getMethod("getHostName", new java.lang.Class [] {  });
			$method_getId_5 = (class$com$ibm$mm$sdk$remote$dkRemoteMain != null ? class$com$ibm$mm$sdk$remote$dkRemoteMain : (class$com$ibm$mm$sdk$remote$dkRemoteMain = loadClass("com.ibm.mm.sdk.remote.dkRemoteMain"))).getMethod("getId", new java.lang.Class [] {  });
			$method_getInternalPercentage_6 = (class$com$ibm$mm$sdk$remote$dkRemoteMain != null ? class$com$ibm$mm$sdk$remote$dkRemoteMain : (class$com$ibm$mm$sdk$remote$dkRemoteMain = loadClass("com.ibm.mm.sdk.remote.dkRemoteMain"))).getMethod("getInternalPercentage", new java.lang.Class [] {  });
			$method_getMaxConnections_7 = (class$com$ibm$mm$sdk$remote$dkRemoteMain != null ? class$com$ibm$mm$sdk$remote$dkRemoteMain : (class$com$ibm$mm$sdk$remote$dkRemoteMain = loadClass("com.ibm.mm.sdk.remote.dkRemoteMain"))).getMethod("getMaxConnections", new java.lang.Class [] {  });
			$method_getPercentage_8 = (class$com$ibm$mm$sdk$remote$dkRemoteMain != null ? class$com$ibm$mm$sdk$remote$dkRemoteMain : (class$com$ibm$mm$sdk$remote$dkRemoteMain = loadClass("com.ibm.mm.sdk.remote.dkRemoteMain"))).getMethod("getPercentage", new java.lang.Class [] {  });
			$method_getPort_9 = (class$com$ibm$mm$sdk$remote$dkRemoteMain != null ? class$com$ibm$mm$sdk$remote$dkRemoteMain : (class$com$ibm$mm$sdk$remote$dkRemoteMain = loadClass("com.ibm.mm.sdk.remote.dkRemoteMain"))).getMethod("getPort", new java.lang.Class [] {  });
			$method_getTotalConnections_10 = (class$com$ibm$mm$sdk$remote$dkRemoteMain != null ? class$com$ibm$mm$sdk$remote$dkRemoteMain : (class$com$ibm$mm$sdk$remote$dkRemoteMain = loadClass("com.ibm.mm.sdk.remote.dkRemoteMain"))).getMethod("getTotalConnections", new java.lang.Class [] {  });
			$method_incInternalPercentage_11 = (class$com$ibm$mm$sdk$remote$dkRemoteMain != null ? class$com$ibm$mm$sdk$remote$dkRemoteMain : (class$com$ibm$mm$sdk$remote$dkRemoteMain = loadClass("com.ibm.mm.sdk.remote.dkRemoteMain"))).getMethod("incInternalPercentage", new java.lang.Class [] {  });
			$method_isTypeSupported_12 = (class$com$ibm$mm$sdk$remote$dkRemoteMain != null ? class$com$ibm$mm$sdk$remote$dkRemoteMain : (class$com$ibm$mm$sdk$remote$dkRemoteMain = loadClass("com.ibm.mm.sdk.remote.dkRemoteMain"))).getMethod("isTypeSupported", new java.lang.Class [] { (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = loadClass("java.lang.String"))) });
			$method_isTypeSupportedByServerPool_13 = (class$com$ibm$mm$sdk$remote$dkRemoteMain != null ? class$com$ibm$mm$sdk$remote$dkRemoteMain : (class$com$ibm$mm$sdk$remote$dkRemoteMain = loadClass("com.ibm.mm.sdk.remote.dkRemoteMain"))).getMethod("isTypeSupportedByServerPool", new java.lang.Class [] { (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = loadClass("java.lang.String"))) });
			// register takes a dkRemoteMain itself, so its parameter type is the same interface
			// class used for every lookup.
			$method_register_14 = (class$com$ibm$mm$sdk$remote$dkRemoteMain != null ? class$com$ibm$mm$sdk$remote$dkRemoteMain : (class$com$ibm$mm$sdk$remote$dkRemoteMain = loadClass("com.ibm.mm.sdk.remote.dkRemoteMain"))).getMethod("register", new java.lang.Class [] { (class$com$ibm$mm$sdk$remote$dkRemoteMain != null ? class$com$ibm$mm$sdk$remote$dkRemoteMain : (class$com$ibm$mm$sdk$remote$dkRemoteMain = loadClass("com.ibm.mm.sdk.remote.dkRemoteMain"))) });
			$method_removeDatastore_15 = (class$com$ibm$mm$sdk$remote$dkRemoteMain != null ? class$com$ibm$mm$sdk$remote$dkRemoteMain : (class$com$ibm$mm$sdk$remote$dkRemoteMain = loadClass("com.ibm.mm.sdk.remote.dkRemoteMain"))).getMethod("removeDatastore", new java.lang.Class [] { (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = loadClass("java.lang.String"))), (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = loadClass("java.lang.String"))), (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = loadClass("java.lang.String"))), int.class });
			$method_setId_16 = (class$com$ibm$mm$sdk$remote$dkRemoteMain != null ? class$com$ibm$mm$sdk$remote$dkRemoteMain : (class$com$ibm$mm$sdk$remote$dkRemoteMain = loadClass("com.ibm.mm.sdk.remote.dkRemoteMain"))).getMethod("setId", new java.lang.Class [] { int.class });
			$method_setMaxConnections_17 = (class$com$ibm$mm$sdk$remote$dkRemoteMain != null ? class$com$ibm$mm$sdk$remote$dkRemoteMain : (class$com$ibm$mm$sdk$remote$dkRemoteMain = loadClass("com.ibm.mm.sdk.remote.dkRemoteMain"))).getMethod("setMaxConnections", new java.lang.Class [] { int.class });
			// After this line all nineteen Method fields are set, which is what the true value of
			// useNewInvoke promises to the methods below.
			$method_unRegister_18 = (class$com$ibm$mm$sdk$remote$dkRemoteMain != null ? class$com$ibm$mm$sdk$remote$dkRemoteMain : (class$com$ibm$mm$sdk$remote$dkRemoteMain = loadClass("com.ibm.mm.sdk.remote.dkRemoteMain"))).getMethod("unRegister", new java.lang.Class [] { int.class });
		} catch (NoSuchMethodException e) {
			// Also reached when an interface lookup fails after the probe succeeded, resetting the
			// flag so no method uses a Method field that might still be null; every call then
			// takes the stream path.
			useNewInvoke = false;
		}
	}

	/**
	 * The array index is the operation number passed to newCall on the stream path, for example 0
	 * for createDSExtension and 15 for removeDatastore; reordering or inserting entries shifts the
	 * numbers the remote side dispatches on.
	 */
	private static final Operation[] operations = {
		new Operation("com.ibm.mm.sdk.remote.dkRemoteDSExtension createDSExtension(java.lang.String, java.lang.String, int)"),
		new Operation("com.ibm.mm.sdk.remote.dkRemoteConnection createDatastore(java.lang.String, java.lang.String)"),
		new Operation("com.ibm.mm.sdk.remote.dkRemoteConnection createDatastore(java.lang.String, java.lang.String, java.lang.String)"),
		new Operation("void destroy()"),
		new Operation("java.lang.String getHostName()"),
		new Operation("int getId()"),
		new Operation("int getInternalPercentage()"),
		new Operation("int getMaxConnections()"),
		new Operation("int getPercentage()"),
		new Operation("java.lang.String getPort()"),
		new Operation("int getTotalConnections()"),
		new Operation("void incInternalPercentage()"),
		new Operation("boolean isTypeSupported(java.lang.String)"),
		new Operation("boolean isTypeSupportedByServerPool(java.lang.String)"),
		new Operation("int register(com.ibm.mm.sdk.remote.dkRemoteMain)"),
		new Operation("void removeDatastore(java.lang.String, java.lang.String, java.lang.String, int)"),
		new Operation("void setId(int)"),
		new Operation("void setMaxConnections(int)"),
		new Operation("void unRegister(int)")
	};

	/**
	 * Sent with every stream-path call next to the operation number; it must match the value the
	 * remote side expects for this interface, so it stays unchanged whenever the operations list
	 * is unchanged.
	 */
	private static final long interfaceHash = 3010717820363406922L;

	/**
	 * Sends two Strings and an int and returns the remote result as a dkRemoteDSExtension; the
	 * throws clause includes Exception, so checked exceptions from the call leave it unwrapped.
	 */
	public dkRemoteDSExtension createDSExtension(java.lang.String $param_String_1, java.lang.String $param_String_2, int $param_int_3) throws DKException, Exception, java.rmi.RemoteException {
		if (useNewInvoke) {
			// The int is boxed to Integer because invoke takes an Object array; the long constant
			// is this method's hash, which the remote side uses to select the method.
			return (dkRemoteDSExtension) this.ref.invoke(this, $method_createDSExtension_0, new java.lang.Object[] {$param_String_1, $param_String_2, new java.lang.Integer($param_int_3)}, 2030609675345120719L);
		}
		try {
			// Operation 0 is createDSExtension's position in operations.
			RemoteCall call = this.ref.newCall((java.rmi.server.RemoteObject) this, operations, 0, interfaceHash);
			try {
				java.io.ObjectOutput out = call.getOutputStream();
				
				// Writes follow parameter order because the remote side reads them back in the
				// same order; the int goes out with writeInt as a primitive, not as an object.
				out.writeObject($param_String_1);
				out.writeObject($param_String_2);
				out.writeInt($param_int_3);

			} catch (java.io.IOException e) {
				// Any I/O failure while writing arguments becomes a MarshalException, a
				// RemoteException, before the call is sent.
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			// Sends the call and waits for the reply; an exception thrown by the remote method is
			// raised from here, before the input stream is read.
			this.ref.invoke(call);
			try {
				java.io.ObjectInput in = call.getInputStream();
				Object $result = in.readObject();
				// The cast throws ClassCastException if the reply is of another type, which passes
				// through as a RuntimeException.
				return ((dkRemoteDSExtension)$result);

			} catch (java.io.IOException e) {
				// Both a read failure and an unknown class in the reply become UnmarshalException,
				// so callers see one RemoteException type for a bad reply.
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} finally {
				// Runs whether reading the result succeeds or fails, returning the call's
				// resources to the reference.
				this.ref.done(call);
			}

		} catch (java.lang.RuntimeException e) {
			// These catch blocks rethrow each exception unchanged; since the method declares
			// Exception, no checked exception needs wrapping here.
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw e;
		}
	}

	/**
	 * Two-String overload: same steps as createDSExtension with operation 1, returning the reply
	 * as a dkRemoteConnection.
	 */
	public dkRemoteConnection createDatastore(java.lang.String $param_String_1, java.lang.String $param_String_2) throws DKException, Exception, java.rmi.RemoteException {
		if (useNewInvoke) {
			// Both Strings go into the argument array as they are; no boxing is needed.
			return (dkRemoteConnection) this.ref.invoke(this, $method_createDatastore_1, new java.lang.Object[] {$param_String_1, $param_String_2}, 7413520821236829763L);
		}
		try {
			RemoteCall call = this.ref.newCall((java.rmi.server.RemoteObject) this, operations, 1, interfaceHash);
			try {
				java.io.ObjectOutput out = call.getOutputStream();
				
				out.writeObject($param_String_1);
				out.writeObject($param_String_2);

			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			this.ref.invoke(call);
			try {
				java.io.ObjectInput in = call.getInputStream();
				Object $result = in.readObject();
				// A reply of another type raises ClassCastException here, passed through unchanged
				// by the outer catch.
				return ((dkRemoteConnection)$result);

			} catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} finally {
				this.ref.done(call);
			}

		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw e;
		}
	}

	/**
	 * Three-String overload using operation 2; it differs from the two-String form only in the
	 * extra argument written and its own hash constant.
	 */
	public dkRemoteConnection createDatastore(java.lang.String $param_String_1, java.lang.String $param_String_2, java.lang.String $param_String_3) throws DKException, Exception, java.rmi.RemoteException {
		if (useNewInvoke) {
			return (dkRemoteConnection) this.ref.invoke(this, $method_createDatastore_2, new java.lang.Object[] {$param_String_1, $param_String_2, $param_String_3}, 4469616174208712568L);
		}
		try {
			RemoteCall call = this.ref.newCall((java.rmi.server.RemoteObject) this, operations, 2, interfaceHash);
			try {
				java.io.ObjectOutput out = call.getOutputStream();
				
				out.writeObject($param_String_1);
				out.writeObject($param_String_2);
				// The third String is written last, matching its position in the parameter list.
				out.writeObject($param_String_3);

			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			this.ref.invoke(call);
			try {
				java.io.ObjectInput in = call.getInputStream();
				Object $result = in.readObject();
				return ((dkRemoteConnection)$result);

			} catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} finally {
				this.ref.done(call);
			}

		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw e;
		}
	}

	/**
	 * Takes no arguments and returns nothing, so neither stream is touched on either path.
	 */
	public void destroy() throws Exception, java.rmi.RemoteException {
		if (useNewInvoke) {
			// A null argument array stands for a call with no parameters.
			this.ref.invoke(this, $method_destroy_3, (java.lang.Object[]) null, 6818594404755407126L);
			return;
		}
		try {
			RemoteCall call = this.ref.newCall((java.rmi.server.RemoteObject) this, operations, 3, interfaceHash);
			this.ref.invoke(call);
			// With no reply to read, done follows invoke directly; it is not in a finally block,
			// so it is skipped if invoke throws.
			this.ref.done(call);

		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw e;
		}
	}

	/**
	 * Declares only RemoteException, so the whole body, including the method-based branch, sits
	 * inside the try whose last catch wraps other checked exceptions.
	 */
	public java.lang.String getHostName() throws java.rmi.RemoteException {
		try {
			// Retriving the host name
			if (useNewInvoke) {
				Object $result = this.ref.invoke(this, $method_getHostName_4, (java.lang.Object[]) null, -8858142821358724604L);
				// Cast to String; a null reply stays null.
				return ((java.lang.String) $result);
			}
			RemoteCall call = this.ref.newCall((java.rmi.server.RemoteObject) this, operations, 4, interfaceHash);

			this.ref.invoke(call);
			try {
				java.io.ObjectInput in = call.getInputStream();
				Object $result = in.readObject();
				return ((java.lang.String) $result);

			} catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} finally {
				this.ref.done(call);
			}

		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (java.lang.Exception e) {
			// Checked exceptions outside the declared RemoteException are wrapped in
			// UnexpectedException, so callers only handle RemoteException or unchecked ones.
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 5; the result is a primitive int on both paths.
	 */
	public int getId() throws DKException, Exception, java.rmi.RemoteException {
		if (useNewInvoke) {
			Object $result = this.ref.invoke(this, $method_getId_5, (java.lang.Object[]) null, -5755782352518317201L);
			// The method-based invoke returns the int boxed as Integer, so it is unboxed before
			// returning.
			return ((java.lang.Integer) $result).intValue();
		}
		try {
			RemoteCall call = this.ref.newCall((java.rmi.server.RemoteObject) this, operations, 5, interfaceHash);
			this.ref.invoke(call);
			try {
				java.io.ObjectInput in = call.getInputStream();
				// readInt reads the primitive written by the remote side; no class is resolved, so
				// only IOException needs handling.
				int $result = in.readInt();
				return $result;

			} catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} finally {
				this.ref.done(call);
			}

		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw e;
		}
	}

	/**
	 * Like getHostName, this declares only RemoteException and wraps other checked exceptions from
	 * either path.
	 */
	public int getInternalPercentage() throws java.rmi.RemoteException {
		try {
			// Retrieving the internal percentage
			if (useNewInvoke) {
				Object $result = this.ref.invoke(this, $method_getInternalPercentage_6, (java.lang.Object[]) null, -163180270007361120L);
				// The reply arrives boxed and is unboxed to int.
				return ((java.lang.Integer) $result).intValue();
			}
			RemoteCall call = this.ref.newCall((java.rmi.server.RemoteObject) this, operations, 6, interfaceHash);

			this.ref.invoke(call);
			try {
				java.io.ObjectInput in = call.getInputStream();
				int $result = in.readInt();
				return $result;

			} catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} finally {
				this.ref.done(call);
			}

		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (java.lang.Exception e) {
			// Any other checked exception ends up wrapped here, for the method-based branch too,
			// since it sits inside the same try.
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 7, no arguments, int reply; exceptions pass through unwrapped because Exception is
	 * declared.
	 */
	public int getMaxConnections() throws DKException, Exception, java.rmi.RemoteException {
		if (useNewInvoke) {
			Object $result = this.ref.invoke(this, $method_getMaxConnections_7, (java.lang.Object[]) null, -6614033420789451520L);
			return ((java.lang.Integer) $result).intValue();
		}
		try {
			RemoteCall call = this.ref.newCall((java.rmi.server.RemoteObject) this, operations, 7, interfaceHash);
			this.ref.invoke(call);
			try {
				java.io.ObjectInput in = call.getInputStream();
				// Primitive read, so no ClassNotFoundException catch is needed.
				int $result = in.readInt();
				return $result;

			} catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} finally {
				this.ref.done(call);
			}

		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw e;
		}
	}

	/**
	 * Operation 8, with the same shape as getMaxConnections.
	 */
	public int getPercentage() throws DKException, Exception, java.rmi.RemoteException {
		if (useNewInvoke) {
			Object $result = this.ref.invoke(this, $method_getPercentage_8, (java.lang.Object[]) null, 7846611002567872706L);
			return ((java.lang.Integer) $result).intValue();
		}
		try {
			RemoteCall call = this.ref.newCall((java.rmi.server.RemoteObject) this, operations, 8, interfaceHash);
			this.ref.invoke(call);
			try {
				java.io.ObjectInput in = call.getInputStream();
				// Reads the int reply directly from the call's input stream.
				int $result = in.readInt();
				return $result;

			} catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} finally {
				this.ref.done(call);
			}

		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw e;
		}
	}

	/**
	 * Returns the port as a String rather than an int, read with readObject; undeclared checked
	 * exceptions are wrapped.
	 */
	public java.lang.String getPort() throws java.rmi.RemoteException {
		try {
			// Retrieving the port information
			if (useNewInvoke) {
				Object $result = this.ref.invoke(this, $method_getPort_9, (java.lang.Object[]) null, -1891576059082829435L);
				return ((java.lang.String) $result);
			}
			RemoteCall call = this.ref.newCall((java.rmi.server.RemoteObject) this, operations, 9, interfaceHash);

			this.ref.invoke(call);
			try {
				java.io.ObjectInput in = call.getInputStream();
				// Reading an object can fail on class resolution as well as I/O, hence both
				// catches below.
				Object $result = in.readObject();
				return ((java.lang.String) $result);

			} catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} finally {
				this.ref.done(call);
			}

		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 10, no arguments, int reply.
	 */
	public int getTotalConnections() throws DKException, Exception, java.rmi.RemoteException {
		if (useNewInvoke) {
			Object $result = this.ref.invoke(this, $method_getTotalConnections_10, (java.lang.Object[]) null, 7183547117401439157L);
			return ((java.lang.Integer) $result).intValue();
		}
		try {
			RemoteCall call = this.ref.newCall((java.rmi.server.RemoteObject) this, operations, 10, interfaceHash);
			this.ref.invoke(call);
			try {
				java.io.ObjectInput in = call.getInputStream();
				// The reply is the primitive int written by the remote side.
				int $result = in.readInt();
				return $result;

			} catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} finally {
				this.ref.done(call);
			}

		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw e;
		}
	}

	/**
	 * Takes no arguments and returns nothing; like the other methods declaring only
	 * RemoteException, other checked exceptions become UnexpectedException.
	 */
	public void incInternalPercentage() throws java.rmi.RemoteException {
		try {
			// Incrementing the internal percentage
			if (useNewInvoke) {
				this.ref.invoke(this, $method_incInternalPercentage_11, (java.lang.Object[]) null, 7218508720156646462L);
				return;
			}
			RemoteCall call = this.ref.newCall((java.rmi.server.RemoteObject) this, operations, 11, interfaceHash);

			this.ref.invoke(call);
			// Called right after invoke since there is no reply to read.
			this.ref.done(call);

		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Sends one String and returns the remote boolean; operation 12.
	 */
	public boolean isTypeSupported(java.lang.String $param_String_1) throws DKException, Exception, java.rmi.RemoteException {
		if (useNewInvoke) {
			Object $result = this.ref.invoke(this, $method_isTypeSupported_12, new java.lang.Object[] {$param_String_1}, 6151694098503242192L);
			// The method-based path returns Boolean, unboxed here.
			return ((java.lang.Boolean) $result).booleanValue();
		}
		try {
			RemoteCall call = this.ref.newCall((java.rmi.server.RemoteObject) this, operations, 12, interfaceHash);
			try {
				java.io.ObjectOutput out = call.getOutputStream();
				out.writeObject($param_String_1);

			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			this.ref.invoke(call);
			try {
				java.io.ObjectInput in = call.getInputStream();
				// readBoolean matches the primitive boolean written by the remote side.
				boolean $result = in.readBoolean();
				return $result;

			} catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} finally {
				this.ref.done(call);
			}

		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw e;
		}
	}

	/**
	 * Same shape as isTypeSupported but operation 13 and its own hash constant.
	 */
	public boolean isTypeSupportedByServerPool(java.lang.String $param_String_1) throws DKException, Exception, java.rmi.RemoteException {
		if (useNewInvoke) {
			Object $result = this.ref.invoke(this, $method_isTypeSupportedByServerPool_13, new java.lang.Object[] {$param_String_1}, 2011816046911130352L);
			return ((java.lang.Boolean) $result).booleanValue();
		}
		try {
			RemoteCall call = this.ref.newCall((java.rmi.server.RemoteObject) this, operations, 13, interfaceHash);
			try {
				java.io.ObjectOutput out = call.getOutputStream();
				out.writeObject($param_String_1);

			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			this.ref.invoke(call);
			try {
				java.io.ObjectInput in = call.getInputStream();
				// Reads the primitive boolean reply from the stream.
				boolean $result = in.readBoolean();
				return $result;

			} catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} finally {
				this.ref.done(call);
			}

		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw e;
		}
	}

	/**
	 * Sends a dkRemoteMain and returns the int the remote side produces; operation 14.
	 */
	public int register(com.ibm.mm.sdk.remote.dkRemoteMain $param_dkRemoteMain_1) throws DKException, Exception, java.rmi.RemoteException {
		if (useNewInvoke) {
			Object $result = this.ref.invoke(this, $method_register_14, new java.lang.Object[] {$param_dkRemoteMain_1}, 1188754117821262606L);
			return ((java.lang.Integer) $result).intValue();
		}
		try {
			RemoteCall call = this.ref.newCall((java.rmi.server.RemoteObject) this, operations, 14, interfaceHash);
			try {
				java.io.ObjectOutput out = call.getOutputStream();
				// If the argument is an exported remote object, RMI marshalling sends its stub
				// instead of a serialized copy.
				out.writeObject($param_dkRemoteMain_1);

			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			this.ref.invoke(call);
			try {
				java.io.ObjectInput in = call.getInputStream();
				// The int reply is read as a primitive.
				int $result = in.readInt();
				return $result;

			} catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} finally {
				this.ref.done(call);
			}

		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw e;
		}
	}

	/**
	 * Three Strings then an int, no result; operation 15.
	 */
	public void removeDatastore(java.lang.String $param_String_1, java.lang.String $param_String_2, java.lang.String $param_String_3, int $param_int_4) throws DKException, Exception, java.rmi.RemoteException {
		if (useNewInvoke) {
			// The trailing int is boxed so it fits the Object array.
			this.ref.invoke(this, $method_removeDatastore_15, new java.lang.Object[] {$param_String_1, $param_String_2, $param_String_3, new java.lang.Integer($param_int_4)}, 5671938365457863963L);
			return;
		}
		try {
			RemoteCall call = this.ref.newCall((java.rmi.server.RemoteObject) this, operations, 15, interfaceHash);
			try {
				java.io.ObjectOutput out = call.getOutputStream();
				out.writeObject($param_String_1);
				out.writeObject($param_String_2);
				out.writeObject($param_String_3);
				// The int is written last and as a primitive, after the three Strings, in
				// parameter order.
				out.writeInt($param_int_4);

			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			this.ref.invoke(call);
			// No reply to read, so done follows invoke directly.
			this.ref.done(call);

		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw e;
		}
	}

	/**
	 * Sends a single int with no result; operation 16.
	 */
	public void setId(int $param_int_1) throws DKException, Exception, java.rmi.RemoteException {
		if (useNewInvoke) {
			this.ref.invoke(this, $method_setId_16, new java.lang.Object[] {new java.lang.Integer($param_int_1)}, 3383135689147019544L);
			return;
		}
		try {
			RemoteCall call = this.ref.newCall((java.rmi.server.RemoteObject) this, operations, 16, interfaceHash);
			try {
				java.io.ObjectOutput out = call.getOutputStream();
				// Written with writeInt, so the remote side must read a primitive int.
				out.writeInt($param_int_1);

			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			this.ref.invoke(call);
			this.ref.done(call);

		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw e;
		}
	}

	/**
	 * Sends a single int with no result; operation 17.
	 */
	public void setMaxConnections(int $param_int_1) throws DKException, Exception, java.rmi.RemoteException {
		if (useNewInvoke) {
			this.ref.invoke(this, $method_setMaxConnections_17, new java.lang.Object[] {new java.lang.Integer($param_int_1)}, -3216999682298717359L);
			return;
		}
		try {
			RemoteCall call = this.ref.newCall((java.rmi.server.RemoteObject) this, operations, 17, interfaceHash);
			try {
				java.io.ObjectOutput out = call.getOutputStream();
				// The only argument, written as a primitive.
				out.writeInt($param_int_1);

			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			this.ref.invoke(call);
			this.ref.done(call);

		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw e;
		}
	}

	/**
	 * Sends a single int with no result; operation 18, the last entry in operations.
	 */
	public void unRegister(int $param_int_1) throws DKException, Exception, java.rmi.RemoteException {
		if (useNewInvoke) {
			this.ref.invoke(this, $method_unRegister_18, new java.lang.Object[] {new java.lang.Integer($param_int_1)}, -2659470253776003303L);
			return;
		}
		try {
			RemoteCall call = this.ref.newCall((java.rmi.server.RemoteObject) this, operations, 18, interfaceHash);
			try {
				java.io.ObjectOutput out = call.getOutputStream();
				// The int goes out as a primitive, matching the remote side's read order.
				out.writeInt($param_int_1);

			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			this.ref.invoke(call);
			// Releases the call after a reply with no value to read.
			this.ref.done(call);

		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw e;
		}
	}
}
