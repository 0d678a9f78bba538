/*
 * A client-side RMI proxy for a remote result-set cursor: every cursor method here sends one call
 * through the inherited remote reference and returns whatever the server sends back. Each method
 * follows the same sequence. It opens a call with an operation index and the interface hash, then
 * writes any arguments, invokes, reads a primitive or object result when there is one, and
 * releases the call with done. The only shared state is the static operation table and hash, so
 * the order of operations in that table is what ties each method to its server-side counterpart.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCollection;

import java.io.IOException;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Holds no cursor state of its own; position, open/closed status and fetched objects all live on
 * the server, so consecutive calls such as setToNext then fetchObject depend on the remote object
 * keeping that state between calls.
 */
public final class DKRemoteResultSetCursorImpFed_Stub extends RemoteStub implements Remote, dkRemoteResultSetCursor {
    /**
     * The position of each entry is the operation number passed to newCall, so the order here must
     * match the index hard-coded in each method and the server's dispatch; for example, fetchNext
     * passes 7, which selects "com.ibm.mm.sdk.common.DKDDO fetchNext()". Reordering or inserting
     * an entry would silently route calls to the wrong remote method.
     */
    private static final Operation[] operations = {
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
     * Sent unchanged with every newCall, together with the operation index; it must stay equal to
     * the value the receiving side expects, or calls are rejected.
     */
    private static final long interfaceHash = 7729566835988418817L;

    /**
     * Leaves the inherited ref unset, so no method can be called until a reference is supplied, as
     * RMI deserialization of a stub does.
     */
    public DKRemoteResultSetCursorImpFed_Stub() { }

    /**
     * The given reference carries all calls, so every method below depends on it being non-null.
     */
    public DKRemoteResultSetCursorImpFed_Stub(RemoteRef ref) {
        super(ref);
    }

    /**
     * Sends the DKDDO as a serialized copy, so later changes the caller makes to its local object
     * do not reach the server.
     */
    public void addObject(DKDDO ddo) throws DKException, Exception, RemoteException {
        RemoteCall remoteCall = ref.newCall(this, operations, 0, interfaceHash);
        try {
            // Any IOException while writing arguments becomes a MarshalException before invoke is
            // reached, so the server never runs the operation in that case.
            ObjectOutput outputStream = remoteCall.getOutputStream();
            outputStream.writeObject(ddo);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        // invoke performs the round trip and rethrows exceptions raised by the remote method, such
        // as DKException, to the caller.
        ref.invoke(remoteCall);
        // Releases the call's resources; for void operations, nothing is read between invoke and
        // done.
        ref.done(remoteCall);
    }

    /**
     * Returns the count as a raw int read from the reply stream, with no object wrapping.
     */
    public int cardinality() throws DKException, Exception, RemoteException {
        RemoteCall remoteCall = ref.newCall(this, operations, 1, interfaceHash);
        ref.invoke(remoteCall);
        try {
            // The read type must match what the server writes for operation 1, an int; reading a
            // different primitive would misalign the stream.
            return remoteCall.getInputStream().readInt();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            // Placed in finally so the call is released both after a good read and after the
            // UnmarshalException.
            ref.done(remoteCall);
        }
    }

    /**
     * Takes no arguments and returns nothing, so only the newCall, invoke and done steps remain.
     */
    public void close() throws DKException, Exception, RemoteException {
        RemoteCall remoteCall = ref.newCall(this, operations, 2, interfaceHash);
        ref.invoke(remoteCall);
        ref.done(remoteCall);
    }

    public String datastoreName() throws Exception, RemoteException {
        RemoteCall remoteCall = ref.newCall(this, operations, 3, interfaceHash);
        ref.invoke(remoteCall);
        try {
            // The cast assumes the server returns a String or null; a null written by the server
            // comes back as null here.
            return (String) remoteCall.getInputStream().readObject();
        } catch (IOException ex) {
            throw new UnmarshalException("error unmarshalling return", ex);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(remoteCall);
        }
    }

    public String datastoreType() throws Exception, RemoteException {
        RemoteCall remoteCall = ref.newCall(this, operations, 4, interfaceHash);
        ref.invoke(remoteCall);
        try {
            return (String) remoteCall.getInputStream().readObject();
        } catch (IOException ex) {
            throw new UnmarshalException("error unmarshalling return", ex);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(remoteCall);
        }
    }

    public void deleteObject() throws DKException, Exception, RemoteException {
        RemoteCall remoteCall = ref.newCall(this, operations, 5, interfaceHash);
        ref.invoke(remoteCall);
        ref.done(remoteCall);
    }

    public void destroy() throws DKException, Exception, RemoteException {
        RemoteCall remoteCall = ref.newCall(this, operations, 6, interfaceHash);
        ref.invoke(remoteCall);
        ref.done(remoteCall);
    }

    /**
     * The returned DKDDO is a deserialized copy of the server's object, not a live link to it.
     */
    public DKDDO fetchNext() throws DKException, Exception, RemoteException {
        RemoteCall remoteCall = ref.newCall(this, operations, 7, interfaceHash);
        ref.invoke(remoteCall);
        try {
            // A null reply, which the server may send for example at the end of the results,
            // passes through the cast unchanged.
            return (DKDDO) remoteCall.getInputStream().readObject();
        } catch (IOException ex) {
            throw new UnmarshalException("error unmarshalling return", ex);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(remoteCall);
        }
    }

    /**
     * Returns a plain Object, so the caller must know what the server places there for the given
     * name.
     */
    public Object fetchNextByName(String name) throws DKException, Exception, RemoteException {
        RemoteCall remoteCall = ref.newCall(this, operations, 8, interfaceHash);
        try {
            ObjectOutput outputStream = remoteCall.getOutputStream();
            outputStream.writeObject(name);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(remoteCall);
        try {
            // Read only after invoke has finished, so the reply stream holds the remote method's
            // return value.
            return remoteCall.getInputStream().readObject();
        } catch (IOException ex) {
            throw new UnmarshalException("error unmarshalling return", ex);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(remoteCall);
        }
    }

    /**
     * Arguments are written in declaration order, int first and then the collection, and the
     * server reads them back in that same order.
     */
    public Object fetchNextN(int howMany, dkCollection collection) throws DKException, Exception, RemoteException {
        RemoteCall remoteCall = ref.newCall(this, operations, 9, interfaceHash);
        try {
            ObjectOutput outputStream = remoteCall.getOutputStream();
            // writeInt sends howMany as four raw bytes; values such as zero or negative numbers
            // are passed through unchecked and their meaning is left to the server.
            outputStream.writeInt(howMany);
            outputStream.writeObject(collection);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(remoteCall);
        try {
            return remoteCall.getInputStream().readObject();
        } catch (IOException ex) {
            throw new UnmarshalException("error unmarshalling return", ex);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(remoteCall);
        }
    }

    /**
     * Three arguments are marshalled in the order name, howMany, values; swapping these writes
     * would break decoding on the receiving side.
     */
    public Object fetchNextNByName(String name, int howMany, Object[] values) throws DKException, Exception, RemoteException {
        RemoteCall remoteCall = ref.newCall(this, operations, 10, interfaceHash);
        try {
            ObjectOutput outputStream = remoteCall.getOutputStream();
            // A null name is written as a null reference and reaches the server as null.
            outputStream.writeObject(name);
            outputStream.writeInt(howMany);
            outputStream.writeObject(values);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(remoteCall);
        try {
            return remoteCall.getInputStream().readObject();
        } catch (IOException ex) {
            throw new UnmarshalException("error unmarshalling return", ex);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(remoteCall);
        }
    }

    /**
     * Works like fetchNext, but uses operation 11, so the two calls reach different remote methods
     * even though they have the same signature.
     */
    public DKDDO fetchObject() throws DKException, Exception, RemoteException {
        RemoteCall remoteCall = ref.newCall(this, operations, 11, interfaceHash);
        ref.invoke(remoteCall);
        try {
            return (DKDDO) remoteCall.getInputStream().readObject();
        } catch (IOException ex) {
            throw new UnmarshalException("error unmarshalling return", ex);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(remoteCall);
        }
    }

    public Object fetchObjectByName(String name) throws DKException, Exception, RemoteException {
        RemoteCall remoteCall = ref.newCall(this, operations, 12, interfaceHash);
        try {
            ObjectOutput outputStream = remoteCall.getOutputStream();
            outputStream.writeObject(name);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(remoteCall);
        try {
            return remoteCall.getInputStream().readObject();
        } catch (IOException ex) {
            throw new UnmarshalException("error unmarshalling return", ex);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(remoteCall);
        }
    }

    /**
     * Sends the option as an int and the predicate as a serialized String, in that order, and
     * expects a single DKDDO or null back.
     */
    public DKDDO findObject(int option, String predicate) throws DKException, Exception, RemoteException {
        RemoteCall remoteCall = ref.newCall(this, operations, 13, interfaceHash);
        try {
            ObjectOutput outputStream = remoteCall.getOutputStream();
            // The option value is sent unvalidated; its meaning is decided on the server.
            outputStream.writeInt(option);
            outputStream.writeObject(predicate);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(remoteCall);
        try {
            return (DKDDO) remoteCall.getInputStream().readObject();
        } catch (IOException ex) {
            throw new UnmarshalException("error unmarshalling return", ex);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(remoteCall);
        }
    }

    /**
     * Reads the reply as a primitive int, like cardinality, so no class loading is involved and
     * only IOException needs wrapping.
     */
    public int getPosition() throws DKException, Exception, RemoteException {
        RemoteCall remoteCall = ref.newCall(this, operations, 14, interfaceHash);
        ref.invoke(remoteCall);
        try {
            return remoteCall.getInputStream().readInt();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(remoteCall);
        }
    }

    /**
     * Overloaded with handle(String); the two overloads use different indexes, 15 and 16, and that
     * index, not the argument type, is what tells the server which one to run.
     */
    public DKHandle handle(int type) throws Exception, RemoteException {
        RemoteCall remoteCall = ref.newCall(this, operations, 15, interfaceHash);
        try {
            ObjectOutput outputStream = remoteCall.getOutputStream();
            outputStream.writeInt(type);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(remoteCall);
        try {
            return (DKHandle) remoteCall.getInputStream().readObject();
        } catch (IOException ex) {
            throw new UnmarshalException("error unmarshalling return", ex);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(remoteCall);
        }
    }

    /**
     * The String argument is serialized as an object, while the int overload writes a raw int, so
     * each server method reads its argument in a different way.
     */
    public DKHandle handle(String type) throws Exception, RemoteException {
        RemoteCall remoteCall = ref.newCall(this, operations, 16, interfaceHash);
        try {
            ObjectOutput outputStream = remoteCall.getOutputStream();
            outputStream.writeObject(type);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(remoteCall);
        try {
            return (DKHandle) remoteCall.getInputStream().readObject();
        } catch (IOException ex) {
            throw new UnmarshalException("error unmarshalling return", ex);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(remoteCall);
        }
    }

    /**
     * Each isX query is a separate round trip; when several flags are checked in a row, the cursor
     * may change on the server between them.
     */
    public boolean isBegin() throws DKException, Exception, RemoteException {
        RemoteCall remoteCall = ref.newCall(this, operations, 17, interfaceHash);
        ref.invoke(remoteCall);
        try {
            return remoteCall.getInputStream().readBoolean();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(remoteCall);
        }
    }

    public boolean isEnd() throws DKException, Exception, RemoteException {
        RemoteCall remoteCall = ref.newCall(this, operations, 18, interfaceHash);
        ref.invoke(remoteCall);
        try {
            return remoteCall.getInputStream().readBoolean();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(remoteCall);
        }
    }

    public boolean isInBetween() throws DKException, Exception, RemoteException {
        RemoteCall remoteCall = ref.newCall(this, operations, 19, interfaceHash);
        ref.invoke(remoteCall);
        try {
            return remoteCall.getInputStream().readBoolean();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(remoteCall);
        }
    }

    /**
     * Returns the boolean read from the reply; any failure to read it becomes an
     * UnmarshalException, not a false result.
     */
    public boolean isOpen() throws DKException, Exception, RemoteException {
        RemoteCall remoteCall = ref.newCall(this, operations, 20, interfaceHash);
        ref.invoke(remoteCall);
        try {
            return remoteCall.getInputStream().readBoolean();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(remoteCall);
        }
    }

    public boolean isScrollable() throws DKException, Exception, RemoteException {
        RemoteCall remoteCall = ref.newCall(this, operations, 21, interfaceHash);
        ref.invoke(remoteCall);
        try {
            return remoteCall.getInputStream().readBoolean();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(remoteCall);
        }
    }

    public boolean isUpdatable() throws DKException, Exception, RemoteException {
        RemoteCall remoteCall = ref.newCall(this, operations, 22, interfaceHash);
        ref.invoke(remoteCall);
        try {
            return remoteCall.getInputStream().readBoolean();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(remoteCall);
        }
    }

    public boolean isValid() throws DKException, Exception, RemoteException {
        RemoteCall remoteCall = ref.newCall(this, operations, 23, interfaceHash);
        ref.invoke(remoteCall);
        try {
            return remoteCall.getInputStream().readBoolean();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(remoteCall);
        }
    }

    /**
     * The new object is created by the server and arrives as a serialized copy; changes to it
     * reach the server only through a call that sends it back, such as addObject.
     */
    public DKDDO newObject() throws DKException, Exception, RemoteException {
        RemoteCall remoteCall = ref.newCall(this, operations, 24, interfaceHash);
        ref.invoke(remoteCall);
        try {
            return (DKDDO) remoteCall.getInputStream().readObject();
        } catch (IOException ex) {
            throw new UnmarshalException("error unmarshalling return", ex);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(remoteCall);
        }
    }

    /**
     * Unlike most methods here, it declares no DKException; apart from that, it behaves like
     * datastoreName.
     */
    public String objectType() throws Exception, RemoteException {
        RemoteCall remoteCall = ref.newCall(this, operations, 25, interfaceHash);
        ref.invoke(remoteCall);
        try {
            return (String) remoteCall.getInputStream().readObject();
        } catch (IOException ex) {
            throw new UnmarshalException("error unmarshalling return", ex);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(remoteCall);
        }
    }

    /**
     * The no-argument open uses operation 26, separate from the parameterized open at 27.
     */
    public void open() throws DKException, Exception, RemoteException {
        RemoteCall remoteCall = ref.newCall(this, operations, 26, interfaceHash);
        ref.invoke(remoteCall);
        ref.done(remoteCall);
    }

    /**
     * The whole DKNVPair array is serialized as one object, so each element must itself be
     * serializable, or writeObject throws and a MarshalException follows.
     */
    public void open(DKNVPair[] parms) throws DKException, Exception, RemoteException {
        RemoteCall remoteCall = ref.newCall(this, operations, 27, interfaceHash);
        try {
            ObjectOutput outputStream = remoteCall.getOutputStream();
            // A null array is written as a null reference instead of failing here.
            outputStream.writeObject(parms);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(remoteCall);
        ref.done(remoteCall);
    }

    /**
     * Writes the int position and then the value object; the server decides how the position is
     * interpreted.
     */
    public void setPosition(int position, Object value) throws DKException, Exception, RemoteException {
        RemoteCall remoteCall = ref.newCall(this, operations, 28, interfaceHash);
        try {
            ObjectOutput outputStream = remoteCall.getOutputStream();
            outputStream.writeInt(position);
            outputStream.writeObject(value);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(remoteCall);
        ref.done(remoteCall);
    }

    /**
     * Moves the remote cursor and returns nothing; a fetch afterwards needs its own round trip.
     */
    public void setToNext() throws DKException, Exception, RemoteException {
        RemoteCall remoteCall = ref.newCall(this, operations, 29, interfaceHash);
        ref.invoke(remoteCall);
        ref.done(remoteCall);
    }

    /**
     * Like addObject, it sends a snapshot of the DKDDO taken at the moment of the call; uses
     * operation 30, the last entry in the table.
     */
    public void updateObject(DKDDO ddo) throws DKException, Exception, RemoteException {
        RemoteCall remoteCall = ref.newCall(this, operations, 30, interfaceHash);
        try {
            ObjectOutput outputStream = remoteCall.getOutputStream();
            outputStream.writeObject(ddo);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(remoteCall);
        // Releases the call after the remote update returns; no result is read.
        ref.done(remoteCall);
    }
}
