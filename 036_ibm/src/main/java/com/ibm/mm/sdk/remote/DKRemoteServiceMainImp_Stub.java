/*
 * Forwards each call on the dkRemoteServiceMain interface over Java RMI through the RemoteRef held
 * by the RemoteStub base class. Each method takes one of two paths, chosen by useNewInvoke, which
 * the static initializer sets once when the class loads. The reflective path passes a cached
 * java.lang.reflect.Method, the boxed arguments and a per-method hash to RemoteRef.invoke. The
 * table path opens a RemoteCall with an index into operations plus interfaceHash, writes the
 * arguments by hand, invokes, reads the result, and then calls done. Both paths rely on static
 * fields shared by every instance and never changed after class initialization.
 */
package com.ibm.mm.sdk.remote;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteObject;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Each instance holds only the inherited ref. Everything else is static and filled during class
 * initialization, so a call made on any instance uses the same flag and Method objects.
 */
public final class DKRemoteServiceMainImp_Stub extends RemoteStub implements dkRemoteServiceMain, Remote {

    /**
     * The ref stays unset until something assigns it, for example RemoteObject's deserialization,
     * which reads the reference back from the stream. A call made before that has no reference to
     * go through.
     */
    public DKRemoteServiceMainImp_Stub() {
    }

    /**
     * The given reference carries every call this stub makes. Both the reflective invoke and
     * newCall are called on it.
     */
    public DKRemoteServiceMainImp_Stub(RemoteRef ref) {
	super(ref);
    }

    /**
     * The timeout travels as a primitive int on the table path and as a boxed Integer on the
     * reflective path. The server side has to accept both forms, so the parameter type must stay
     * int on both ends.
     */
    public com.ibm.mm.sdk.remote.dkRemoteSVExtension createSVExtension(java.lang.String server, java.lang.String type, int timeout) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException {
	// The flag is read on every call and never changes after class initialization. One JVM
	// therefore always uses the same path for every stub of this type.
	if (useNewInvoke) {
	    // The long constant is this method's hash. The runtime sends it in place of the operation
	    // index, so it has to match the server's hash for createSVExtension(String, String, int).
	    Object $result = ref.invoke(this, createSVExtensionMethod, new java.lang.Object[] {server, type, new Integer(timeout)}, 5957266873342019737L);
	    return ((com.ibm.mm.sdk.remote.dkRemoteSVExtension) $result);
	} else {
	    // Index 0 selects the first entry of operations, the createSVExtension signature. If that
	    // table is reordered, every index in these methods has to be renumbered to match.
	    RemoteCall call = ref.newCall((RemoteObject) this, operations, 0, interfaceHash);
	    try {
		// The arguments are written in declaration order: server, type, then timeout. The
		// receiving side reads them in that same order, so swapping two writes would silently hand
		// it the wrong values.
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(server);
		out.writeObject(type);
		out.writeInt(timeout);
	    } catch (java.io.IOException e) {
		// An IOException while writing is wrapped as a MarshalException, which is a
		// RemoteException. The caller cannot tell whether the call reached the server, because
		// invoke has not run yet.
		throw new java.rmi.MarshalException("error marshalling arguments", e);
	    }
	    // This sends the call and waits for the reply. An exception thrown on the server comes
	    // back out of this call, before any result is read.
	    ref.invoke(call);
	    com.ibm.mm.sdk.remote.dkRemoteSVExtension $result;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		// readObject returns Object, so the cast is checked here. A reply of another type fails
		// with ClassCastException rather than an UnmarshalException.
		$result = ((com.ibm.mm.sdk.remote.dkRemoteSVExtension) in.readObject());
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	    } finally {
		// done runs in finally so the call is released whether or not reading the result succeeds.
		// Both unmarshal failures pass through it before they propagate.
		ref.done(call);
	    }
	    return ($result);
	}
    }

    public com.ibm.mm.sdk.remote.dkRemoteServiceConnection createService(java.lang.String server, java.lang.String type) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException {
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, createServiceMethod, new java.lang.Object[] {server, type}, 738732816559615578L);
	    return ((com.ibm.mm.sdk.remote.dkRemoteServiceConnection) $result);
	} else {
	    // Index 1 selects the two-argument createService entry. The overload with three arguments
	    // uses index 2, so the two calls differ in both arity and index.
	    RemoteCall call = ref.newCall((RemoteObject) this, operations, 1, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(server);
		out.writeObject(type);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    com.ibm.mm.sdk.remote.dkRemoteServiceConnection $result;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$result = ((com.ibm.mm.sdk.remote.dkRemoteServiceConnection) in.readObject());
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return ($result);
	}
    }

    /**
     * The reflective path looks up this overload through createServiceWithThreeArgsMethod, the
     * getMethod result for three String parameters. The two-argument overload uses a separate
     * cached Method.
     */
    public com.ibm.mm.sdk.remote.dkRemoteServiceConnection createService(java.lang.String asmname, java.lang.String server, java.lang.String type) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException {
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, createServiceWithThreeArgsMethod, new java.lang.Object[] {asmname, server, type}, 3146076087145828019L);
	    return ((com.ibm.mm.sdk.remote.dkRemoteServiceConnection) $result);
	} else {
	    // The arguments go out in the order asmname, server, type, which matches the third
	    // operations entry, a signature with three String parameters.
	    RemoteCall call = ref.newCall((RemoteObject) this, operations, 2, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(asmname);
		out.writeObject(server);
		out.writeObject(type);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    com.ibm.mm.sdk.remote.dkRemoteServiceConnection $result;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$result = ((com.ibm.mm.sdk.remote.dkRemoteServiceConnection) in.readObject());
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return ($result);
	}
    }

    /**
     * destroy sends no arguments and reads no result. The reflective path therefore passes null as
     * the argument array, and the table path does nothing between invoke and done.
     */
    public void destroy() throws java.lang.Exception, RemoteException {
	if (useNewInvoke) {
	    ref.invoke(this, destroyMethod, null, 6818594404755407126L);
	} else {
	    RemoteCall call = ref.newCall((RemoteObject) this, operations, 3, interfaceHash);
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    /**
     * The interface declares only RemoteException here, so the whole body is wrapped in a try that
     * sorts what invoke may throw before it reaches the caller.
     */
    public java.lang.String getHostName() throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, getHostNameMethod, null, -8858142821358724604L);
		return ((java.lang.String) $result);
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 4, interfaceHash);
		ref.invoke(call);
		java.lang.String $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = ((java.lang.String) in.readObject());
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return ($result);
	    }
	} catch (RuntimeException e) {
	    // Unchecked exceptions propagate unchanged, without any wrapping.
	    throw e;
	} catch (RemoteException e) {
	    // RemoteException is declared, so it is rethrown as is, and that includes the
	    // MarshalException and UnmarshalException raised inside the block.
	    throw e;
	} catch (java.lang.Exception e) {
	    // Any other checked exception, such as one thrown by the server's implementation, cannot
	    // leave this method under its signature. It is wrapped as an UnexpectedException with the
	    // original as its cause.
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * This method declares java.lang.Exception, so unlike getHostName it needs no sorting block:
     * every exception from invoke propagates unchanged.
     */
    public int getId() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException {
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, getIdMethod, null, -5755782352518317201L);
	    // The reflective invoke returns a primitive result boxed, so the int comes back as an
	    // Integer and is unboxed here.
	    return ((java.lang.Integer) $result).intValue();
	} else {
	    RemoteCall call = ref.newCall((RemoteObject) this, operations, 5, interfaceHash);
	    ref.invoke(call);
	    int $result;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		// On the table path the int is read as a raw primitive. No ClassNotFoundException can
		// occur, which is why this method has only the IOException handler.
		$result = in.readInt();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return ($result);
	}
    }

    /**
     * Like getHostName, this method declares only RemoteException. Checked exceptions other than
     * RemoteException are therefore wrapped in UnexpectedException, and runtime exceptions pass
     * through.
     */
    public int getInternalPercentage() throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, getInternalPercentageMethod, null, -163180270007361120L);
		return ((java.lang.Integer) $result).intValue();
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 6, interfaceHash);
		ref.invoke(call);
		int $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = in.readInt();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return ($result);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * This uses operation index 7. It has the same shape as getId: no arguments, and an int read
     * with readInt or unboxed from Integer.
     */
    public int getMaxConnections() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException {
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, getMaxConnectionsMethod, null, -6614033420789451520L);
	    return ((java.lang.Integer) $result).intValue();
	} else {
	    RemoteCall call = ref.newCall((RemoteObject) this, operations, 7, interfaceHash);
	    ref.invoke(call);
	    int $result;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$result = in.readInt();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return ($result);
	}
    }

    /**
     * This uses operation index 8. Every checked exception propagates unchanged because
     * java.lang.Exception is declared.
     */
    public int getPercentage() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException {
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, getPercentageMethod, null, 7846611002567872706L);
	    return ((java.lang.Integer) $result).intValue();
	} else {
	    RemoteCall call = ref.newCall((RemoteObject) this, operations, 8, interfaceHash);
	    ref.invoke(call);
	    int $result;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$result = in.readInt();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return ($result);
	}
    }

    /**
     * This uses operation index 9. It returns a String rather than an int, so the table path reads
     * the result with readObject and also handles ClassNotFoundException. Only RemoteException is
     * declared, so the same wrapping block applies.
     */
    public java.lang.String getPort() throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, getPortMethod, null, -1891576059082829435L);
		return ((java.lang.String) $result);
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 9, interfaceHash);
		ref.invoke(call);
		java.lang.String $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = ((java.lang.String) in.readObject());
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return ($result);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * This uses operation index 10. It has the same read pattern as getMaxConnections and
     * getPercentage.
     */
    public int getTotalConnections() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException {
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, getTotalConnectionsMethod, null, 7183547117401439157L);
	    return ((java.lang.Integer) $result).intValue();
	} else {
	    RemoteCall call = ref.newCall((RemoteObject) this, operations, 10, interfaceHash);
	    ref.invoke(call);
	    int $result;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$result = in.readInt();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return ($result);
	}
    }

    /**
     * This has no arguments and no result, like destroy. Because only RemoteException is declared,
     * it uses the same wrapping block as the other three methods with that signature.
     */
    public void incInternalPercentage() throws RemoteException {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, incInternalPercentageMethod, null, 7218508720156646462L);
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 11, interfaceHash);
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }

    public boolean isTypeSupported(java.lang.String type) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException {
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, isTypeSupportedMethod, new java.lang.Object[] {type}, 6151694098503242192L);
	    // A boolean result comes back from the reflective invoke as a Boolean and is unboxed here.
	    return ((java.lang.Boolean) $result).booleanValue();
	} else {
	    RemoteCall call = ref.newCall((RemoteObject) this, operations, 12, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(type);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    boolean $result;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		// On the table path the boolean is read with readBoolean, which matches the primitive the
		// server writes for this operation.
		$result = in.readBoolean();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return ($result);
	}
    }

    /**
     * This uses operation index 13 and differs from isTypeSupported only in the index, hash and
     * Method used. The two must not share an index, or the server would run the wrong method.
     */
    public boolean isTypeSupportedByServerPool(java.lang.String type) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException {
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, isTypeSupportedByServerPoolMethod, new java.lang.Object[] {type}, 2011816046911130352L);
	    return ((java.lang.Boolean) $result).booleanValue();
	} else {
	    RemoteCall call = ref.newCall((RemoteObject) this, operations, 13, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(type);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    boolean $result;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$result = in.readBoolean();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return ($result);
	}
    }

    /**
     * The argument is itself of the remote interface type. The result is an int, read with readInt
     * or unboxed from Integer.
     */
    public int register(com.ibm.mm.sdk.remote.dkRemoteServiceMain dc) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException {
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, registerMethod, new java.lang.Object[] {dc}, -5367480211562542249L);
	    return ((java.lang.Integer) $result).intValue();
	} else {
	    RemoteCall call = ref.newCall((RemoteObject) this, operations, 14, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		// dc is written with writeObject. If dc is an exported remote object, RMI's marshalling
		// stream sends its stub rather than the object itself, so the server receives a remote
		// reference back to the caller's side.
		out.writeObject(dc);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    int $result;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$result = in.readInt();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return ($result);
	}
    }

    public void removeService(java.lang.String asmname, java.lang.String server, java.lang.String type, int id) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException {
	if (useNewInvoke) {
	    // The int id is boxed into the argument array next to the three Strings. The array order
	    // asmname, server, type, id must match the parameter order of removeServiceMethod.
	    ref.invoke(this, removeServiceMethod, new java.lang.Object[] {asmname, server, type, new Integer(id)}, 7103341175212033362L);
	} else {
	    RemoteCall call = ref.newCall((RemoteObject) this, operations, 15, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(asmname);
		out.writeObject(server);
		out.writeObject(type);
		// The id goes last, as a raw int, after the three String objects. This matches the
		// fifteenth operations entry, whose signature is (String, String, String, int).
		out.writeInt(id);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    /**
     * This sends a single int and reads nothing back. It uses operation index 16 and the
     * setIdMethod hash.
     */
    public void setId(int id) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException {
	if (useNewInvoke) {
	    ref.invoke(this, setIdMethod, new java.lang.Object[] {new Integer(id)}, 3383135689147019544L);
	} else {
	    RemoteCall call = ref.newCall((RemoteObject) this, operations, 16, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt(id);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    /**
     * This has the same shape as setId but uses index 17. The value is sent as given, with no
     * range check on this side.
     */
    public void setMaxConnections(int maxConn) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException {
	if (useNewInvoke) {
	    ref.invoke(this, setMaxConnectionsMethod, new java.lang.Object[] {new Integer(maxConn)}, -3216999682298717359L);
	} else {
	    RemoteCall call = ref.newCall((RemoteObject) this, operations, 17, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt(maxConn);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    /**
     * This has the same shape as setId but uses index 18, the last entry in operations.
     */
    public void unRegister(int id) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException {
	if (useNewInvoke) {
	    ref.invoke(this, unRegisterMethod, new java.lang.Object[] {new Integer(id)}, -2659470253776003303L);
	} else {
	    RemoteCall call = ref.newCall((RemoteObject) this, operations, 18, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt(id);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    /**
     * The position of each entry is the operation number the table path passes to newCall,
     * counting from 0. For example, entry 2 is the createService overload with three arguments.
     * Order and exact signature strings both matter, so entries must not be moved or edited
     * without renumbering the calls.
     */
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("com.ibm.mm.sdk.remote.dkRemoteSVExtension createSVExtension(java.lang.String, java.lang.String, int)"),
	new java.rmi.server.Operation("com.ibm.mm.sdk.remote.dkRemoteServiceConnection createService(java.lang.String, java.lang.String)"),
	new java.rmi.server.Operation("com.ibm.mm.sdk.remote.dkRemoteServiceConnection createService(java.lang.String, java.lang.String, java.lang.String)"),
	new java.rmi.server.Operation("void destroy()"),
	new java.rmi.server.Operation("java.lang.String getHostName()"),
	new java.rmi.server.Operation("int getId()"),
	new java.rmi.server.Operation("int getInternalPercentage()"),
	new java.rmi.server.Operation("int getMaxConnections()"),
	new java.rmi.server.Operation("int getPercentage()"),
	new java.rmi.server.Operation("java.lang.String getPort()"),
	new java.rmi.server.Operation("int getTotalConnections()"),
	new java.rmi.server.Operation("void incInternalPercentage()"),
	new java.rmi.server.Operation("boolean isTypeSupported(java.lang.String)"),
	new java.rmi.server.Operation("boolean isTypeSupportedByServerPool(java.lang.String)"),
	new java.rmi.server.Operation("int register(com.ibm.mm.sdk.remote.dkRemoteServiceMain)"),
	new java.rmi.server.Operation("void removeService(java.lang.String, java.lang.String, java.lang.String, int)"),
	new java.rmi.server.Operation("void setId(int)"),
	new java.rmi.server.Operation("void setMaxConnections(int)"),
	new java.rmi.server.Operation("void unRegister(int)")
    };

    /**
     * Every newCall on the table path sends this hash with the operation index. It has to match
     * the server's hash for the interface.
     */
    private static final long interfaceHash = 5793770315924861766L;
    /**
     * This fixes the serialized form of the stub so that it stays compatible when instances are
     * sent between JVMs.
     */
    private static final long serialVersionUID = 2;
    /**
     * This stays false unless the static initializer finds RemoteRef.invoke(Remote, Method,
     * Object[], long). The table path works without any of the Method fields below.
     */
    private static boolean useNewInvoke;
    /**
     * This field and the other Method fields hold the interface methods found by getMethod. They
     * are read only when useNewInvoke is true, and stay null if the probe fails first.
     */
    private static java.lang.reflect.Method createSVExtensionMethod;
    private static java.lang.reflect.Method createServiceMethod;
    private static java.lang.reflect.Method createServiceWithThreeArgsMethod;
    private static java.lang.reflect.Method destroyMethod;
    private static java.lang.reflect.Method getHostNameMethod;
    private static java.lang.reflect.Method getIdMethod;
    private static java.lang.reflect.Method getInternalPercentageMethod;
    private static java.lang.reflect.Method getMaxConnectionsMethod;
    private static java.lang.reflect.Method getPercentageMethod;
    private static java.lang.reflect.Method getPortMethod;
    private static java.lang.reflect.Method getTotalConnectionsMethod;
    private static java.lang.reflect.Method incInternalPercentageMethod;
    private static java.lang.reflect.Method isTypeSupportedMethod;
    private static java.lang.reflect.Method isTypeSupportedByServerPoolMethod;
    private static java.lang.reflect.Method registerMethod;
    private static java.lang.reflect.Method removeServiceMethod;
    private static java.lang.reflect.Method setIdMethod;
    private static java.lang.reflect.Method setMaxConnectionsMethod;
    private static java.lang.reflect.Method unRegisterMethod;

    /**
     * These Class fields are caches filled lazily by the ternaries in the static initializer. Each
     * name is resolved once, and later expressions reuse the stored Class.
     */
    static Class remoteRefClass;
    static Class remoteClass;
    static Class methodClass;
    static Class objectArrayClass;
    static Class dkRemoteServiceMainClass;
    static Class stringClass;

    // Use the reflective RemoteRef.invoke when it exists; otherwise fall back to the operation table.
    static {
	try {
	    // Each expression reuses the cached Class if one is present, and otherwise resolves it and
	    // stores it in the same step. The same pattern repeats for every type below.
	    Class<?> remoteRefType = (remoteRefClass != null) ? remoteRefClass : (remoteRefClass = classForName("java.rmi.server.RemoteRef"));
	    Class<?> remoteType = (remoteClass != null) ? remoteClass : (remoteClass = classForName("java.rmi.Remote"));
	    Class<?> methodType = (methodClass != null) ? methodClass : (methodClass = classForName("java.lang.reflect.Method"));
	    // The binary name given here is the class of Object[]. It is needed because getMethod
	    // matches parameter types exactly.
	    Class<?> objectArrayType = (objectArrayClass != null) ? objectArrayClass : (objectArrayClass = classForName("[Ljava.lang.Object;"));
	    // This lookup is the probe: it throws NoSuchMethodException when RemoteRef lacks the
	    // reflective invoke overload, and the result itself is discarded.
	    remoteRefType.getMethod("invoke", remoteType, methodType, objectArrayType, Long.TYPE);
	    // The flag is set before the interface methods are looked up. If any later getMethod
	    // throws NoSuchMethodException, the catch below sets it back to false.
	    useNewInvoke = true;
	    // Every interface method is resolved against dkRemoteServiceMain with its exact parameter
	    // types. Primitive parameters use Integer.TYPE, because int.class and Integer.class are
	    // different types to getMethod.
	    Class<?> dkRemoteServiceMainType = (dkRemoteServiceMainClass != null) ? dkRemoteServiceMainClass : (dkRemoteServiceMainClass = classForName("com.ibm.mm.sdk.remote.dkRemoteServiceMain"));
	    Class<?> stringType = (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String"));
	    createSVExtensionMethod = dkRemoteServiceMainType.getMethod("createSVExtension", stringType, stringType, Integer.TYPE);
	    // Each repeated ternary finds the cache already filled and simply returns the stored
	    // Class, so no name is resolved a second time.
	    Class<?> dkRemoteServiceMainType2 = (dkRemoteServiceMainClass != null) ? dkRemoteServiceMainClass : (dkRemoteServiceMainClass = classForName("com.ibm.mm.sdk.remote.dkRemoteServiceMain"));
	    Class<?> stringType1 = (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String"));
	    Class<?> stringType2 = (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String"));
	    createServiceMethod = dkRemoteServiceMainType2.getMethod("createService", stringType1, stringType2);
	    Class<?> dkRemoteServiceMainType3 = (dkRemoteServiceMainClass != null) ? dkRemoteServiceMainClass : (dkRemoteServiceMainClass = classForName("com.ibm.mm.sdk.remote.dkRemoteServiceMain"));
	    Class<?> stringType3 = (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String"));
	    Class<?> stringType4 = (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String"));
	    Class<?> stringType5 = (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String"));
	    createServiceWithThreeArgsMethod = dkRemoteServiceMainType3.getMethod("createService", stringType3, stringType4, stringType5);
	    Class<?> dkRemoteServiceMainType4 = (dkRemoteServiceMainClass != null) ? dkRemoteServiceMainClass : (dkRemoteServiceMainClass = classForName("com.ibm.mm.sdk.remote.dkRemoteServiceMain"));
	    destroyMethod = dkRemoteServiceMainType4.getMethod("destroy");
	    Class<?> dkRemoteServiceMainType5 = (dkRemoteServiceMainClass != null) ? dkRemoteServiceMainClass : (dkRemoteServiceMainClass = classForName("com.ibm.mm.sdk.remote.dkRemoteServiceMain"));
	    getHostNameMethod = dkRemoteServiceMainType5.getMethod("getHostName");
	    Class<?> dkRemoteServiceMainType6 = (dkRemoteServiceMainClass != null) ? dkRemoteServiceMainClass : (dkRemoteServiceMainClass = classForName("com.ibm.mm.sdk.remote.dkRemoteServiceMain"));
	    getIdMethod = dkRemoteServiceMainType6.getMethod("getId");
	    Class<?> dkRemoteServiceMainType7 = (dkRemoteServiceMainClass != null) ? dkRemoteServiceMainClass : (dkRemoteServiceMainClass = classForName("com.ibm.mm.sdk.remote.dkRemoteServiceMain"));
	    getInternalPercentageMethod = dkRemoteServiceMainType7.getMethod("getInternalPercentage");
	    Class<?> dkRemoteServiceMainType8 = (dkRemoteServiceMainClass != null) ? dkRemoteServiceMainClass : (dkRemoteServiceMainClass = classForName("com.ibm.mm.sdk.remote.dkRemoteServiceMain"));
	    getMaxConnectionsMethod = dkRemoteServiceMainType8.getMethod("getMaxConnections");
	    Class<?> dkRemoteServiceMainType9 = (dkRemoteServiceMainClass != null) ? dkRemoteServiceMainClass : (dkRemoteServiceMainClass = classForName("com.ibm.mm.sdk.remote.dkRemoteServiceMain"));
	    getPercentageMethod = dkRemoteServiceMainType9.getMethod("getPercentage");
	    Class<?> dkRemoteServiceMainType10 = (dkRemoteServiceMainClass != null) ? dkRemoteServiceMainClass : (dkRemoteServiceMainClass = classForName("com.ibm.mm.sdk.remote.dkRemoteServiceMain"));
	    getPortMethod = dkRemoteServiceMainType10.getMethod("getPort");
	    Class<?> dkRemoteServiceMainType11 = (dkRemoteServiceMainClass != null) ? dkRemoteServiceMainClass : (dkRemoteServiceMainClass = classForName("com.ibm.mm.sdk.remote.dkRemoteServiceMain"));
	    getTotalConnectionsMethod = dkRemoteServiceMainType11.getMethod("getTotalConnections");
	    Class<?> dkRemoteServiceMainType12 = (dkRemoteServiceMainClass != null) ? dkRemoteServiceMainClass : (dkRemoteServiceMainClass = classForName("com.ibm.mm.sdk.remote.dkRemoteServiceMain"));
	    incInternalPercentageMethod = dkRemoteServiceMainType12.getMethod("incInternalPercentage");
	    Class<?> dkRemoteServiceMainType13 = (dkRemoteServiceMainClass != null) ? dkRemoteServiceMainClass : (dkRemoteServiceMainClass = classForName("com.ibm.mm.sdk.remote.dkRemoteServiceMain"));
	    Class<?> stringType6 = (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String"));
	    isTypeSupportedMethod = dkRemoteServiceMainType13.getMethod("isTypeSupported", stringType6);
	    Class<?> dkRemoteServiceMainType14 = (dkRemoteServiceMainClass != null) ? dkRemoteServiceMainClass : (dkRemoteServiceMainClass = classForName("com.ibm.mm.sdk.remote.dkRemoteServiceMain"));
	    Class<?> stringType7 = (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String"));
	    isTypeSupportedByServerPoolMethod = dkRemoteServiceMainType14.getMethod("isTypeSupportedByServerPool", stringType7);
	    Class<?> dkRemoteServiceMainType15 = (dkRemoteServiceMainClass != null) ? dkRemoteServiceMainClass : (dkRemoteServiceMainClass = classForName("com.ibm.mm.sdk.remote.dkRemoteServiceMain"));
	    Class<?> dkRemoteServiceMainType16 = (dkRemoteServiceMainClass != null) ? dkRemoteServiceMainClass : (dkRemoteServiceMainClass = classForName("com.ibm.mm.sdk.remote.dkRemoteServiceMain"));
	    // The parameter type of register is the interface itself, so the same cached Class serves
	    // as both the declaring type and the argument type.
	    registerMethod = dkRemoteServiceMainType15.getMethod("register", dkRemoteServiceMainType16);
	    Class<?> dkRemoteServiceMainType17 = (dkRemoteServiceMainClass != null) ? dkRemoteServiceMainClass : (dkRemoteServiceMainClass = classForName("com.ibm.mm.sdk.remote.dkRemoteServiceMain"));
	    Class<?> stringType8 = (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String"));
	    Class<?> stringType9 = (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String"));
	    Class<?> stringType10 = (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String"));
	    removeServiceMethod = dkRemoteServiceMainType17.getMethod("removeService", stringType8, stringType9, stringType10, Integer.TYPE);
	    Class<?> dkRemoteServiceMainType18 = (dkRemoteServiceMainClass != null) ? dkRemoteServiceMainClass : (dkRemoteServiceMainClass = classForName("com.ibm.mm.sdk.remote.dkRemoteServiceMain"));
	    setIdMethod = dkRemoteServiceMainType18.getMethod("setId", Integer.TYPE);
	    Class<?> dkRemoteServiceMainType19 = (dkRemoteServiceMainClass != null) ? dkRemoteServiceMainClass : (dkRemoteServiceMainClass = classForName("com.ibm.mm.sdk.remote.dkRemoteServiceMain"));
	    setMaxConnectionsMethod = dkRemoteServiceMainType19.getMethod("setMaxConnections", Integer.TYPE);
	    Class<?> dkRemoteServiceMainType20 = (dkRemoteServiceMainClass != null) ? dkRemoteServiceMainClass : (dkRemoteServiceMainClass = classForName("com.ibm.mm.sdk.remote.dkRemoteServiceMain"));
	    // This is the last lookup. Once it succeeds, every Method field used by the reflective
	    // path is non-null.
	    unRegisterMethod = dkRemoteServiceMainType20.getMethod("unRegister", Integer.TYPE);
	} catch (NoSuchMethodException e) {
	    // On this fallback every method uses operations and interfaceHash. Any Method fields
	    // assigned before the failure are left set but are never read.
	    useNewInvoke = false;
	}
    }

    /**
     * Class.forName uses the caller's class loader, which here is the loader that loaded this
     * stub.
     */
    static Class classForName(String s) {
	try {
	    return Class.forName(s);
	} catch (ClassNotFoundException e) {
	    // ClassNotFoundException becomes NoClassDefFoundError, an Error that the
	    // NoSuchMethodException handler does not catch. A missing class therefore makes the
	    // initialization of this stub class fail instead of falling back to the table path.
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

}
