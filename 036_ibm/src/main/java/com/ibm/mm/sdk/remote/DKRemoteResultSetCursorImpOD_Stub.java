/*
 * Client-side proxy that forwards calls on a result set cursor to a remote server object through
 * Java RMI's stream-based call protocol. Each public method opens a call on the inherited
 * RemoteRef, passing its own index into the operations table and the shared interface hash. It
 * then writes its arguments to the call's output stream, invokes the call, reads any return value
 * from the input stream, and releases the call with done. The number a method passes to newCall
 * and the order in which it writes its arguments must match what the server reads for that
 * operation. The class keeps no state beyond the inherited reference and its two static constants.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCollection;

import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Declared final, so no subclass can override a method and break the pairing between that method
 * and its fixed operation number.
 */
public final class DKRemoteResultSetCursorImpOD_Stub extends RemoteStub implements Remote, dkRemoteResultSetCursor {

    /**
     * Signatures of the remote methods. Each method passes its entry's position here as the
     * operation number; for example, fetchNext passes 7 because it is the eighth entry. The array
     * and the literal numbers in the methods below have to stay aligned, so adding or reordering
     * an entry means renumbering the calls after it.
     */
    private static final Operation operations[] = {
	new Operation("void addObject(com.ibm.mm.sdk.common.DKDDO)"),
	new Operation("int cardinality()"),
	new Operation("void close()"),
	new Operation("java.lang.String datastoreName()"),
	new Operation("java.lang.String datastoreType()"),
	new Operation("void deleteObject()"),
	new Operation("void destroy()"),
	new Operation("com.ibm.mm.sdk.common.DKDDO fetchNext()"),
	new Operation("java.lang.Object fetchNextByName(java.lang.String)"),
	new Operation("java.lang.Object fetchNextN(int, com.ibm.mm.sdk.common.dkCollection)"),
	new Operation("java.lang.Object fetchNextNByName(java.lang.String, int, java.lang.Object[])"),
	new Operation("com.ibm.mm.sdk.common.DKDDO fetchObject()"),
	new Operation("java.lang.Object fetchObjectByName(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.DKDDO findObject(int, java.lang.String)"),
	new Operation("int getPosition()"),
	new Operation("com.ibm.mm.sdk.common.DKHandle handle(int)"),
	new Operation("com.ibm.mm.sdk.common.DKHandle handle(java.lang.String)"),
	new Operation("boolean isBegin()"),
	new Operation("boolean isEnd()"),
	new Operation("boolean isInBetween()"),
	new Operation("boolean isOpen()"),
	new Operation("boolean isScrollable()"),
	new Operation("boolean isUpdatable()"),
	new Operation("boolean isValid()"),
	new Operation("com.ibm.mm.sdk.common.DKDDO newObject()"),
	new Operation("java.lang.String objectType()"),
	new Operation("void open()"),
	new Operation("void open(com.ibm.mm.sdk.common.DKNVPair[])"),
	new Operation("void setPosition(int, java.lang.Object)"),
	new Operation("void setToNext()"),
	new Operation("void updateObject(com.ibm.mm.sdk.common.DKDDO)")
    };
    
    /**
     * Sent with every call next to the operation number so the server can check that both sides
     * use the same remote interface. It must equal the value the server expects, or the call is
     * rejected.
     */
    private static final long interfaceHash = 7729566835988418817L;
    
    /**
     * Leaves the inherited ref unset. Every method below dereferences ref, so a reference must be
     * in place before the first call.
     */
    public DKRemoteResultSetCursorImpOD_Stub() {
	super();
    }

    /**
     * All calls go through ref, which carries the connection to the server-side cursor.
     */
    public DKRemoteResultSetCursorImpOD_Stub(RemoteRef ref) {
	super(ref);
    }

    /**
     * The argument is serialized into the call, so obj and everything it refers to must be
     * serializable. A write failure becomes a MarshalException before anything is sent to the
     * server.
     */
    public void addObject(DKDDO obj) throws DKException, Exception, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(obj);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    // done is reached only when invoke returns normally. A void operation has nothing to read
	    // back, so done follows invoke directly.
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException e) {
	    throw e;
	}
    }

    /**
     * Operation 1 returns a primitive read with readInt, so no class lookup is needed and only
     * IOException has to be handled.
     */
    public int cardinality() throws DKException, Exception, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
	    ref.invoke(call);
	    int $result;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$result = in.readInt();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException e) {
	    throw e;
	}
    }

    /**
     * Operation 2 sends no arguments and reads no result. The call carries only the operation
     * number and the hash.
     */
    public void close() throws DKException, Exception, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException e) {
	    throw e;
	}
    }

    /**
     * The result is read as an object and cast to String. A null result passes through as null.
     * Any other type raises ClassCastException, which the outer catch rethrows.
     */
    public String datastoreName() throws Exception, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
	    ref.invoke(call);
	    String $result;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object obj = in.readObject();
		$result = (String) obj;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException e) {
	    throw e;
	}
    }

    /**
     * Same shape as datastoreName, but with operation 4.
     */
    public String datastoreType() throws Exception, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
	    ref.invoke(call);
	    String $result;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object obj = in.readObject();
		$result = (String) obj;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException e) {
	    throw e;
	}
    }

    /**
     * Only operation number 5 is sent. The call names no object, so which one is deleted is
     * decided entirely on the server.
     */
    public void deleteObject() throws DKException, Exception, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException e) {
	    throw e;
	}
    }

    /**
     * Operation 6 has the same argument-free, result-free shape as close.
     */
    public void destroy() throws DKException, Exception, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException e) {
	    throw e;
	}
    }

    /**
     * The DKDDO class must be loadable on this side. If it is not, readObject throws
     * ClassNotFoundException, which is reported as an UnmarshalException.
     */
    public DKDDO fetchNext() throws DKException, Exception, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
	    ref.invoke(call);
	    DKDDO $result;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object obj = in.readObject();
		$result = (DKDDO) obj;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException e) {
	    throw e;
	}
    }

    /**
     * The object type name is written as an object, so null is sent as null. The result is
     * returned uncast as a plain Object.
     */
    public Object fetchNextByName(String objectType) throws DKException, Exception, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(objectType);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    Object $result;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object obj = in.readObject();
		$result = obj;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException e) {
	    throw e;
	}
    }

    /**
     * The count goes first as a raw int, then the collection as an object. The server must read
     * them in this order, matching the signature string at index 9.
     */
    public Object fetchNextN(int n, dkCollection coll) throws DKException, Exception, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt(n);
		out.writeObject(coll);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    Object $result;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object obj = in.readObject();
		$result = obj;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException e) {
	    throw e;
	}
    }

    /**
     * Three arguments go out in signature order: the type name, the raw int n, then the whole
     * array as one serialized object.
     */
    public Object fetchNextNByName(String objectType, int n, Object obj[]) throws DKException, Exception, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(objectType);
		out.writeInt(n);
		out.writeObject(obj);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    Object $result;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		// Named retObj because obj is already the array parameter.
		Object retObj = in.readObject();
		$result = retObj;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException e) {
	    throw e;
	}
    }

    /**
     * Operation 11 reads and casts one DKDDO. A null result is returned as null.
     */
    public DKDDO fetchObject() throws DKException, Exception, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
	    ref.invoke(call);
	    DKDDO $result;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object obj = in.readObject();
		$result = (DKDDO) obj;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException e) {
	    throw e;
	}
    }

    /**
     * Same shape as fetchNextByName, but with operation 12, and the result is also returned
     * uncast.
     */
    public Object fetchObjectByName(String objectType) throws DKException, Exception, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(objectType);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    Object $result;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object obj = in.readObject();
		$result = obj;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException e) {
	    throw e;
	}
    }

    /**
     * ord is written as a raw int before objectType, following the signature order at index 13.
     * The reply is cast to DKDDO.
     */
    public DKDDO findObject(int ord, String objectType) throws DKException, Exception, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt(ord);
		out.writeObject(objectType);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    DKDDO $result;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object obj = in.readObject();
		$result = (DKDDO) obj;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException e) {
	    throw e;
	}
    }

    /**
     * Operation 14 returns the position as a raw int read with readInt.
     */
    public int getPosition() throws DKException, Exception, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);
	    ref.invoke(call);
	    int $result;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$result = in.readInt();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException e) {
	    throw e;
	}
    }

    /**
     * Both overloads share a name, and the server tells them apart only by operation number: 15
     * for the int form, 16 for the String form.
     */
    public DKHandle handle(int pos) throws Exception, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 15, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt(pos);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    DKHandle $result;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object obj = in.readObject();
		$result = (DKHandle) obj;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException e) {
	    throw e;
	}
    }

    /**
     * The name is serialized as an object, and the reply is cast to DKHandle. A server reply of
     * another type raises ClassCastException here.
     */
    public DKHandle handle(String name) throws Exception, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 16, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(name);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    DKHandle $result;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object obj = in.readObject();
		$result = (DKHandle) obj;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException e) {
	    throw e;
	}
    }

    /**
     * Operations 17 to 23 are state queries of one shape: no arguments, and a single boolean read
     * with readBoolean. This one uses 17.
     */
    public boolean isBegin() throws DKException, Exception, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 17, interfaceHash);
	    ref.invoke(call);
	    boolean $result;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$result = in.readBoolean();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException e) {
	    throw e;
	}
    }

    /**
     * Boolean state query using operation 18.
     */
    public boolean isEnd() throws DKException, Exception, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 18, interfaceHash);
	    ref.invoke(call);
	    boolean $result;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$result = in.readBoolean();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException e) {
	    throw e;
	}
    }

    /**
     * Boolean state query using operation 19.
     */
    public boolean isInBetween() throws DKException, Exception, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 19, interfaceHash);
	    ref.invoke(call);
	    boolean $result;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$result = in.readBoolean();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException e) {
	    throw e;
	}
    }

    /**
     * Boolean state query using operation 20. The answer comes from the server at call time, so it
     * can change between two calls.
     */
    public boolean isOpen() throws DKException, Exception, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 20, interfaceHash);
	    ref.invoke(call);
	    boolean $result;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$result = in.readBoolean();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException e) {
	    throw e;
	}
    }

    /**
     * Boolean state query using operation 21.
     */
    public boolean isScrollable() throws DKException, Exception, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 21, interfaceHash);
	    ref.invoke(call);
	    boolean $result;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$result = in.readBoolean();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException e) {
	    throw e;
	}
    }

    /**
     * Boolean state query using operation 22.
     */
    public boolean isUpdatable() throws DKException, Exception, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 22, interfaceHash);
	    ref.invoke(call);
	    boolean $result;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$result = in.readBoolean();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException e) {
	    throw e;
	}
    }

    /**
     * Boolean state query using operation 23. A communication failure surfaces as an exception,
     * not as false.
     */
    public boolean isValid() throws DKException, Exception, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 23, interfaceHash);
	    ref.invoke(call);
	    boolean $result;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$result = in.readBoolean();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException e) {
	    throw e;
	}
    }

    /**
     * Operation 24 returns a DKDDO built on the server and read back by deserialization.
     */
    public DKDDO newObject() throws DKException, Exception, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 24, interfaceHash);
	    ref.invoke(call);
	    DKDDO $result;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object obj = in.readObject();
		$result = (DKDDO) obj;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException e) {
	    throw e;
	}
    }

    /**
     * Operation 25 reads the type name as an object and casts it to String, like datastoreName.
     */
    public String objectType() throws Exception, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 25, interfaceHash);
	    ref.invoke(call);
	    String $result;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object obj = in.readObject();
		$result = (String) obj;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException e) {
	    throw e;
	}
    }

    /**
     * The no-argument overload uses operation 26. The other overload uses 27, so the two open
     * variants never collide on the server.
     */
    public void open() throws DKException, Exception, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 26, interfaceHash);
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException e) {
	    throw e;
	}
    }

    /**
     * The options array is written as one object, so a null array is sent as null. Its elements
     * must be serializable.
     */
    public void open(DKNVPair options[]) throws DKException, Exception, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 27, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(options);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException e) {
	    throw e;
	}
    }

    /**
     * pos goes first as a raw int, then obj as an object. The order must match the signature
     * string at index 28.
     */
    public void setPosition(int pos, Object obj) throws DKException, Exception, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 28, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt(pos);
		out.writeObject(obj);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException e) {
	    throw e;
	}
    }

    /**
     * Operation 29 sends nothing and reads nothing back. Only a thrown exception shows whether the
     * move failed.
     */
    public void setToNext() throws DKException, Exception, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 29, interfaceHash);
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException e) {
	    throw e;
	}
    }

    /**
     * Uses the last entry, 30. An entry added after it would take 31 without renumbering earlier
     * methods.
     */
    public void updateObject(DKDDO ddo) throws DKException, Exception, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 30, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(ddo);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException e) {
	    throw e;
	}
    }
}
