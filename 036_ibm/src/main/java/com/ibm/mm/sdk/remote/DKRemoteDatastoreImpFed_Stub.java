/*
 * A client-side Java RMI stub that forwards each call of the datastore interfaces it implements to
 * a remote object through the RemoteRef it inherits from RemoteStub. Every method follows the same
 * steps. It opens a call with RemoteRef.newCall using its own fixed entry in the operations table
 * and the interface hash, and writes its arguments in parameter order onto the call's output
 * stream. It then runs the call with invoke, reads the reply value from the input stream when the
 * method has one, and releases the call with done. Failures while writing arguments are rethrown
 * as MarshalException, failures while reading a reply as UnmarshalException, and exceptions raised
 * by the remote method come back out of invoke. The stub keeps no per-call state of its own, so
 * any required order of calls, such as connecting before querying, is decided by the caller and
 * the remote side.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkSearchTemplate;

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
 * Implements both remote datastore interfaces, so one stub instance can be handed to code
 * expecting either of them. Being final, its marshalling layout cannot be altered by subclassing.
 * That layout is the operation numbers, the argument order and the primitive writes.
 */
public final class DKRemoteDatastoreImpFed_Stub
extends RemoteStub
implements dkRemoteDatastoreFed, dkRemoteDatastore, Remote {
    /**
     * Operation table indexed by the number each method passes to newCall. Entries are sorted by
     * method name and then by signature, so commit is entry 5 and userName is entry 62, the last
     * of 63. Inserting, removing or reordering an entry shifts every later index, and each
     * method's literal would then point at a different operation. Overloads such as the three
     * execute variants occupy adjacent slots 22, 23 and 24 and are told apart only by their index.
     */
    private static final Operation[] operations = new Operation[]{new Operation("void addExtension(java.lang.String, com.ibm.mm.sdk.common.dkExtension)"), new Operation("com.ibm.mm.sdk.common.dkDataObject addObject(com.ibm.mm.sdk.common.dkDataObject)"), new Operation("void changePassword(java.lang.String, java.lang.String, java.lang.String)"), new Operation("void changePassword(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"), new Operation("void clearExcludedServers(java.lang.String)"), new Operation("void commit()"), new Operation("void connect(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"), new Operation("com.ibm.mm.sdk.common.DKHandle connection()"), new Operation("com.ibm.mm.sdk.common.DKDDO createDDO(java.lang.String, int)"), new Operation("com.ibm.mm.sdk.common.dkQuery createQuery(com.ibm.mm.sdk.common.DKCQExpr)"), new Operation("com.ibm.mm.sdk.common.dkQuery createQuery(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"), new Operation("com.ibm.mm.sdk.common.dkDatastore datastoreByServerName(java.lang.String, java.lang.String)"), new Operation("com.ibm.mm.sdk.common.dkDatastoreDef datastoreDef()"), new Operation("java.lang.String datastoreName()"), new Operation("java.lang.String datastoreType()"), new Operation("void deleteObject(com.ibm.mm.sdk.common.dkDataObject)"), new Operation("void destroy()"), new Operation("void disconnect()"), new Operation("java.lang.Object evaluate(com.ibm.mm.sdk.common.DKCQExpr)"), new Operation("java.lang.Object evaluate(com.ibm.mm.sdk.common.dkQuery)"), new Operation("java.lang.Object evaluate(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"), new Operation("void excludeServer(java.lang.String, java.lang.String)"), new Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(com.ibm.mm.sdk.common.DKCQExpr)"), new Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(com.ibm.mm.sdk.common.dkQuery)"), new Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"), new Operation("void executeWithCallback(com.ibm.mm.sdk.common.DKCQExpr, com.ibm.mm.sdk.common.dkCallback)"), new Operation("void executeWithCallback(com.ibm.mm.sdk.common.dkQuery, com.ibm.mm.sdk.common.dkCallback)"), new Operation("void executeWithCallback(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[], com.ibm.mm.sdk.common.dkCallback)"), new Operation("com.ibm.mm.sdk.common.dkExtension getExtension(java.lang.String)"), new Operation("com.ibm.mm.sdk.common.dkSchemaMapping getMapping(java.lang.String)"), new Operation("java.lang.Object getOption(int)"), new Operation("com.ibm.mm.sdk.common.dkSearchTemplate getSearchTemplate(java.lang.String)"), new Operation("com.ibm.mm.sdk.common.DKHandle handle(java.lang.String)"), new Operation("boolean isConnected()"), new Operation("boolean isServerExcluded(java.lang.String, java.lang.String)"), new Operation("java.lang.String listDataSourceNames()[]"), new Operation("com.ibm.mm.sdk.common.dkCollection listDataSources()"), new Operation("com.ibm.mm.sdk.common.dkCollection listEntities()"), new Operation("java.lang.String listEntityAttrNames(java.lang.String)[]"), new Operation("com.ibm.mm.sdk.common.dkCollection listEntityAttrs(java.lang.String)"), new Operation("java.lang.String listEntityNames()[]"), new Operation("java.lang.String listExcludedServers(java.lang.String)[]"), new Operation("java.lang.String listExtensionNames()[]"), new Operation("java.lang.String listMappingNames()[]"), new Operation("java.lang.String listParmEntityNames()[]"), new Operation("java.lang.Object listSchema()"), new Operation("java.lang.Object listSchemaAttributes(java.lang.String)"), new Operation("com.ibm.mm.sdk.common.dkCollection listSchemaMappingInServer(java.lang.String, java.lang.String)"), new Operation("java.lang.String listSearchTemplateNames()[]"), new Operation("com.ibm.mm.sdk.common.dkCollection listSearchTemplates()"), new Operation("com.ibm.mm.sdk.common.dkCollection listSearchableEntities()"), new Operation("java.lang.String listSearchableEntityNames()[]"), new Operation("java.lang.Object listServers()"), new Operation("java.lang.String listTextEntityNames()[]"), new Operation("java.lang.String registerMapping(com.ibm.mm.sdk.common.DKNVPair)"), new Operation("void removeExtension(java.lang.String)"), new Operation("void requestConnection(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"), new Operation("com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk.common.dkDataObject)"), new Operation("void rollback()"), new Operation("void setOption(int, java.lang.Object)"), new Operation("void unRegisterMapping(java.lang.String)"), new Operation("void updateObject(com.ibm.mm.sdk.common.dkDataObject)"), new Operation("java.lang.String userName()")};
    /**
     * Equal to the hash literal that every method below passes to newCall. RMI sends it together
     * with the operation number, so both must describe the same operation table.
     */
    private static final long interfaceHash = -3298249728813270649L;

    /**
     * Creates a stub with no remote reference in place. Every method dereferences this.ref, so any
     * call made before a reference is supplied fails before anything is sent.
     */
    public DKRemoteDatastoreImpFed_Stub() {
    }

    /**
     * Binds the stub to the given remote reference. All 63 methods route their calls through this
     * one reference, so a single stub instance addresses exactly one remote object.
     */
    public DKRemoteDatastoreImpFed_Stub(RemoteRef remoteRef) {
        super(remoteRef);
    }

    /**
     * Operation 0. The two arguments are written in declaration order, the string first and then
     * the extension, and the receiving side must read them in that same order. No reply value is
     * read, so done follows invoke directly.
     */
    public void addExtension(String string, dkExtension dkExtension) throws DKException, RemoteException, Exception {
        // Opens the call for entry 0. Nothing is sent yet; arguments are buffered on the call's
        // stream until invoke runs it.
        RemoteCall remoteCall = this.ref.newCall(this, operations, 0, -3298249728813270649L);
        try {
            ObjectOutput objectOutput = remoteCall.getOutputStream();
            // A null string is written as a serialization null marker and arrives as null, so null
            // checks happen on the remote side, not here.
            objectOutput.writeObject(string);
            objectOutput.writeObject(dkExtension);
        }
        catch (IOException e) {
            // Any IOException during argument writing, including a NotSerializableException from
            // an argument's object graph, surfaces as MarshalException with the cause attached.
            throw new MarshalException("error marshalling arguments", e);
        }
        // Sends the call and waits for the reply. If the remote method threw, for example a
        // DKException, invoke rethrows it here and the following done is not reached.
        this.ref.invoke(remoteCall);
        // Releases the call after a successful void invocation; no reply data is consumed.
        this.ref.done(remoteCall);
    }

    /**
     * Operation 1. Sends the data object and returns whatever object the reply carries, read with
     * readObject, rather than the reference that was passed in. A null reply is returned as null,
     * since casting null never fails.
     */
    public dkDataObject addObject(dkDataObject dkDataObject) throws DKException, RemoteException, Exception {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 1, -3298249728813270649L);
        try {
            ObjectOutput objectOutput = remoteCall.getOutputStream();
            objectOutput.writeObject(dkDataObject);
        }
        catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        // Runs the call; only after it returns normally is the reply stream read below.
        this.ref.invoke(remoteCall);
        try {
            // The cast is checked after deserialization. A reply of another type throws
            // ClassCastException, not UnmarshalException, and the finally block still releases the
            // call.
            dkDataObject dkDataObject2 = (dkDataObject)remoteCall.getInputStream().readObject();
            return dkDataObject2;
        }
        catch (IOException e) {
            // Covers a truncated or corrupt reply stream.
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (ClassNotFoundException e) {
            // Raised when a class named in the reply cannot be loaded locally, which is reported
            // the same way as a stream error.
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            // Runs on every exit path after invoke succeeds, whether the reply was read, failed to
            // read or failed its cast, so the call is always released once a reply exists.
            this.ref.done(remoteCall);
        }
    }

    /**
     * Operation 2, the three-string overload. Its strings are written in parameter order, and the
     * overload is chosen by the index alone, 2 here versus 3 for the four-string form.
     */
    public void changePassword(String string, String string2, String string3) throws DKException, RemoteException, Exception {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 2, -3298249728813270649L);
        try {
            ObjectOutput objectOutput = remoteCall.getOutputStream();
            objectOutput.writeObject(string);
            objectOutput.writeObject(string2);
            objectOutput.writeObject(string3);
        }
        catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        this.ref.invoke(remoteCall);
        this.ref.done(remoteCall);
    }

    /**
     * Operation 3, the four-string overload of changePassword. The four strings are written in
     * parameter order. Swapping two writes would not fail locally, since both are strings; the
     * remote side would simply receive them in the wrong positions.
     */
    public void changePassword(String string, String string2, String string3, String string4) throws DKException, Exception, RemoteException {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 3, -3298249728813270649L);
        try {
            ObjectOutput objectOutput = remoteCall.getOutputStream();
            objectOutput.writeObject(string);
            objectOutput.writeObject(string2);
            objectOutput.writeObject(string3);
            objectOutput.writeObject(string4);
        }
        catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        this.ref.invoke(remoteCall);
        this.ref.done(remoteCall);
    }

    /**
     * Operation 4. One string is sent and no reply value is read; any outcome other than normal
     * completion reaches the caller as an exception from invoke.
     */
    public void clearExcludedServers(String string) throws DKException, Exception, RemoteException {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 4, -3298249728813270649L);
        try {
            ObjectOutput objectOutput = remoteCall.getOutputStream();
            objectOutput.writeObject(string);
        }
        catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        this.ref.invoke(remoteCall);
        this.ref.done(remoteCall);
    }

    /**
     * Operation 5. Takes no arguments, so no output stream is opened; the call carries only the
     * operation number and hash.
     */
    public void commit() throws DKException, RemoteException, Exception {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 5, -3298249728813270649L);
        this.ref.invoke(remoteCall);
        this.ref.done(remoteCall);
    }

    /**
     * Operation 6. Four strings are written in parameter order with no reply value. Whether the
     * remote object becomes connected is observable only through later calls such as isConnected.
     */
    public void connect(String string, String string2, String string3, String string4) throws DKException, RemoteException, Exception {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 6, -3298249728813270649L);
        try {
            ObjectOutput objectOutput = remoteCall.getOutputStream();
            objectOutput.writeObject(string);
            objectOutput.writeObject(string2);
            objectOutput.writeObject(string3);
            objectOutput.writeObject(string4);
        }
        catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        this.ref.invoke(remoteCall);
        this.ref.done(remoteCall);
    }

    /**
     * Operation 7. Sends nothing and reads a DKHandle from the reply. It declares no DKException,
     * so a remote DKException cannot be part of its checked contract, though the broad Exception
     * clause still lets invoke rethrow one.
     */
    public DKHandle connection() throws RemoteException, Exception {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 7, -3298249728813270649L);
        this.ref.invoke(remoteCall);
        try {
            DKHandle handle = (DKHandle)remoteCall.getInputStream().readObject();
            return handle;
        }
        catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }

    /**
     * Operation 8. The string goes out with writeObject and the int with writeInt. The receiving
     * side must read an object followed by a four-byte int, in that order.
     */
    public DKDDO createDDO(String string, int n) throws DKException, RemoteException, Exception {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 8, -3298249728813270649L);
        try {
            ObjectOutput objectOutput = remoteCall.getOutputStream();
            objectOutput.writeObject(string);
            // Written as a raw four-byte primitive rather than a boxed Integer, so any int value,
            // negative or zero, crosses unchanged and cannot be null.
            objectOutput.writeInt(n);
        }
        catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        this.ref.invoke(remoteCall);
        try {
            DKDDO ddo = (DKDDO)remoteCall.getInputStream().readObject();
            return ddo;
        }
        catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }

    /**
     * Operation 9. Sends the expression object and reads back a dkQuery built by the remote side.
     */
    public dkQuery createQuery(DKCQExpr expr) throws DKException, RemoteException, Exception {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 9, -3298249728813270649L);
        try {
            ObjectOutput objectOutput = remoteCall.getOutputStream();
            objectOutput.writeObject(expr);
        }
        catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        this.ref.invoke(remoteCall);
        try {
            dkQuery dkQuery = (dkQuery)remoteCall.getInputStream().readObject();
            return dkQuery;
        }
        catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }

    /**
     * Operation 10. The string, the short and the pair array are written in that order, and the
     * result is read as a dkQuery.
     */
    public dkQuery createQuery(String string, short s, DKNVPair[] pairs) throws DKException, RemoteException, Exception {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 10, -3298249728813270649L);
        try {
            ObjectOutput objectOutput = remoteCall.getOutputStream();
            objectOutput.writeObject(string);
            // Written as a two-byte primitive, so only values within the short range can be sent,
            // and that range is already enforced by the parameter type.
            objectOutput.writeShort(s);
            // The whole array is serialized as one object. A null array stays null, an empty array
            // arrives empty, and repeated references to the same DKNVPair within it are written
            // once and shared on arrival.
            objectOutput.writeObject(pairs);
        }
        catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        this.ref.invoke(remoteCall);
        try {
            dkQuery dkQuery = (dkQuery)remoteCall.getInputStream().readObject();
            return dkQuery;
        }
        catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }

    /**
     * Operation 11. Sends two strings in order and reads a dkDatastore from the reply. A null
     * reply passes through the cast as null.
     */
    public dkDatastore datastoreByServerName(String string, String string2) throws DKException, Exception, RemoteException {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 11, -3298249728813270649L);
        try {
            ObjectOutput objectOutput = remoteCall.getOutputStream();
            objectOutput.writeObject(string);
            objectOutput.writeObject(string2);
        }
        catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        this.ref.invoke(remoteCall);
        try {
            dkDatastore dkDatastore = (dkDatastore)remoteCall.getInputStream().readObject();
            return dkDatastore;
        }
        catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }

    /**
     * Operation 12. No arguments are sent, and the reply is cast to dkDatastoreDef.
     */
    public dkDatastoreDef datastoreDef() throws DKException, RemoteException, Exception {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 12, -3298249728813270649L);
        this.ref.invoke(remoteCall);
        try {
            dkDatastoreDef dkDatastoreDef = (dkDatastoreDef)remoteCall.getInputStream().readObject();
            return dkDatastoreDef;
        }
        catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }

    /**
     * Operation 13. No arguments are sent; the reply is read as a String and may be null. Like
     * connection, it declares no DKException.
     */
    public String datastoreName() throws RemoteException, Exception {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 13, -3298249728813270649L);
        this.ref.invoke(remoteCall);
        try {
            String string = (String)remoteCall.getInputStream().readObject();
            return string;
        }
        catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }

    /**
     * Operation 14. It follows the same pattern as datastoreName at the next index: no arguments,
     * a String reply, and no declared DKException.
     */
    public String datastoreType() throws RemoteException, Exception {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 14, -3298249728813270649L);
        this.ref.invoke(remoteCall);
        try {
            String string = (String)remoteCall.getInputStream().readObject();
            return string;
        }
        catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }

    /**
     * Operation 15. Sends the data object and reads no reply value, so the local object passed in
     * is not updated by this call.
     */
    public void deleteObject(dkDataObject dkDataObject) throws DKException, RemoteException, Exception {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 15, -3298249728813270649L);
        try {
            ObjectOutput objectOutput = remoteCall.getOutputStream();
            objectOutput.writeObject(dkDataObject);
        }
        catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        this.ref.invoke(remoteCall);
        this.ref.done(remoteCall);
    }

    /**
     * Operation 16. Has no arguments and no reply. The stub itself remains usable afterward; any
     * effect on later calls depends on the remote object.
     */
    public void destroy() throws DKException, RemoteException, Exception {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 16, -3298249728813270649L);
        this.ref.invoke(remoteCall);
        this.ref.done(remoteCall);
    }

    /**
     * Operation 17. Has no arguments and no reply, and is followed immediately by done once invoke
     * returns.
     */
    public void disconnect() throws DKException, RemoteException, Exception {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 17, -3298249728813270649L);
        this.ref.invoke(remoteCall);
        this.ref.done(remoteCall);
    }

    /**
     * Operation 18, the first of three evaluate overloads. Sends the expression and returns the
     * reply as a plain Object, so callers must test or cast the result themselves.
     */
    public Object evaluate(DKCQExpr expr) throws DKException, RemoteException, Exception {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 18, -3298249728813270649L);
        try {
            ObjectOutput objectOutput = remoteCall.getOutputStream();
            objectOutput.writeObject(expr);
        }
        catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        this.ref.invoke(remoteCall);
        try {
            Object obj = remoteCall.getInputStream().readObject();
            return obj;
        }
        catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }

    /**
     * Operation 19. Same reply handling as the expression form at index 18, but the argument
     * written is a dkQuery object.
     */
    public Object evaluate(dkQuery dkQuery) throws DKException, RemoteException, Exception {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 19, -3298249728813270649L);
        try {
            ObjectOutput objectOutput = remoteCall.getOutputStream();
            objectOutput.writeObject(dkQuery);
        }
        catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        this.ref.invoke(remoteCall);
        try {
            Object obj = remoteCall.getInputStream().readObject();
            return obj;
        }
        catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }

    /**
     * Operation 20. Writes the string, the short and the pair array in that order, matching the
     * layout of createQuery and execute with the same parameter list, and returns an uncast
     * Object.
     */
    public Object evaluate(String string, short s, DKNVPair[] pairs) throws DKException, RemoteException, Exception {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 20, -3298249728813270649L);
        try {
            ObjectOutput objectOutput = remoteCall.getOutputStream();
            objectOutput.writeObject(string);
            objectOutput.writeShort(s);
            objectOutput.writeObject(pairs);
        }
        catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        this.ref.invoke(remoteCall);
        try {
            Object obj = remoteCall.getInputStream().readObject();
            return obj;
        }
        catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }

    /**
     * Operation 21. Sends two strings in parameter order; no reply value is read.
     */
    public void excludeServer(String string, String string2) throws DKException, Exception, RemoteException {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 21, -3298249728813270649L);
        try {
            ObjectOutput objectOutput = remoteCall.getOutputStream();
            objectOutput.writeObject(string);
            objectOutput.writeObject(string2);
        }
        catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        this.ref.invoke(remoteCall);
        this.ref.done(remoteCall);
    }

    /**
     * Operation 22. Sends the expression and reads a dkRemoteResultSetCursor. The cast succeeds
     * for any reply object implementing that interface, including null.
     */
    public dkRemoteResultSetCursor execute(DKCQExpr expr) throws DKException, RemoteException, Exception {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 22, -3298249728813270649L);
        try {
            ObjectOutput objectOutput = remoteCall.getOutputStream();
            objectOutput.writeObject(expr);
        }
        catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        this.ref.invoke(remoteCall);
        try {
            dkRemoteResultSetCursor dkRemoteResultSetCursor = (dkRemoteResultSetCursor)remoteCall.getInputStream().readObject();
            return dkRemoteResultSetCursor;
        }
        catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }

    /**
     * Operation 23. Identical to the expression overload except for the argument written and the
     * operation number.
     */
    public dkRemoteResultSetCursor execute(dkQuery dkQuery) throws DKException, RemoteException, Exception {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 23, -3298249728813270649L);
        try {
            ObjectOutput objectOutput = remoteCall.getOutputStream();
            objectOutput.writeObject(dkQuery);
        }
        catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        this.ref.invoke(remoteCall);
        try {
            dkRemoteResultSetCursor dkRemoteResultSetCursor = (dkRemoteResultSetCursor)remoteCall.getInputStream().readObject();
            return dkRemoteResultSetCursor;
        }
        catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }

    /**
     * Operation 24. The string, short and pair array are written in the same order as the other
     * overloads taking these parameters, and the reply is cast to dkRemoteResultSetCursor.
     */
    public dkRemoteResultSetCursor execute(String string, short s, DKNVPair[] pairs) throws DKException, RemoteException, Exception {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 24, -3298249728813270649L);
        try {
            ObjectOutput objectOutput = remoteCall.getOutputStream();
            objectOutput.writeObject(string);
            objectOutput.writeShort(s);
            objectOutput.writeObject(pairs);
        }
        catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        this.ref.invoke(remoteCall);
        try {
            dkRemoteResultSetCursor dkRemoteResultSetCursor = (dkRemoteResultSetCursor)remoteCall.getInputStream().readObject();
            return dkRemoteResultSetCursor;
        }
        catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }

    /**
     * Operation 25. The expression is written first and the callback second, and the method
     * returns once invoke completes without reading a reply value. Any results must therefore
     * reach the caller by some path other than this method's return.
     */
    public void executeWithCallback(DKCQExpr expr, dkCallback dkCallback) throws DKException, RemoteException, Exception {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 25, -3298249728813270649L);
        try {
            ObjectOutput objectOutput = remoteCall.getOutputStream();
            objectOutput.writeObject(expr);
            objectOutput.writeObject(dkCallback);
        }
        catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        this.ref.invoke(remoteCall);
        this.ref.done(remoteCall);
    }

    /**
     * Operation 26. Writes the query and then the callback, and reads no reply value.
     */
    public void executeWithCallback(dkQuery dkQuery, dkCallback dkCallback) throws DKException, RemoteException, Exception {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 26, -3298249728813270649L);
        try {
            ObjectOutput objectOutput = remoteCall.getOutputStream();
            objectOutput.writeObject(dkQuery);
            objectOutput.writeObject(dkCallback);
        }
        catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        this.ref.invoke(remoteCall);
        this.ref.done(remoteCall);
    }

    /**
     * Operation 27. Four values are written in order: string, short, pair array and callback. The
     * callback comes last, so its position differs from the other two overloads only in following
     * the extra parameters.
     */
    public void executeWithCallback(String string, short s, DKNVPair[] pairs, dkCallback dkCallback) throws DKException, RemoteException, Exception {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 27, -3298249728813270649L);
        try {
            ObjectOutput objectOutput = remoteCall.getOutputStream();
            objectOutput.writeObject(string);
            objectOutput.writeShort(s);
            objectOutput.writeObject(pairs);
            objectOutput.writeObject(dkCallback);
        }
        catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        this.ref.invoke(remoteCall);
        this.ref.done(remoteCall);
    }

    /**
     * Operation 28. Sends the name string and casts the reply to dkExtension; a null reply is
     * returned unchanged.
     */
    public dkExtension getExtension(String string) throws DKException, RemoteException, Exception {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 28, -3298249728813270649L);
        try {
            ObjectOutput objectOutput = remoteCall.getOutputStream();
            objectOutput.writeObject(string);
        }
        catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        this.ref.invoke(remoteCall);
        try {
            dkExtension dkExtension = (dkExtension)remoteCall.getInputStream().readObject();
            return dkExtension;
        }
        catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }

    /**
     * Operation 29. Sends one string and casts the reply to dkSchemaMapping.
     */
    public dkSchemaMapping getMapping(String string) throws DKException, RemoteException, Exception {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 29, -3298249728813270649L);
        try {
            ObjectOutput objectOutput = remoteCall.getOutputStream();
            objectOutput.writeObject(string);
        }
        catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        this.ref.invoke(remoteCall);
        try {
            dkSchemaMapping dkSchemaMapping = (dkSchemaMapping)remoteCall.getInputStream().readObject();
            return dkSchemaMapping;
        }
        catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }

    /**
     * Operation 30. The option number goes out as a primitive int with writeInt, and the reply is
     * returned as an uncast Object. The caller must know which type each option number yields.
     */
    public Object getOption(int n) throws DKException, RemoteException, Exception {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 30, -3298249728813270649L);
        try {
            ObjectOutput objectOutput = remoteCall.getOutputStream();
            // Four-byte primitive write; it must match setOption, which also writes the option
            // number first as an int.
            objectOutput.writeInt(n);
        }
        catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        this.ref.invoke(remoteCall);
        try {
            Object obj = remoteCall.getInputStream().readObject();
            return obj;
        }
        catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }

    /**
     * Operation 31. Sends one string and casts the reply to dkSearchTemplate.
     */
    public dkSearchTemplate getSearchTemplate(String string) throws DKException, Exception, RemoteException {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 31, -3298249728813270649L);
        try {
            ObjectOutput objectOutput = remoteCall.getOutputStream();
            objectOutput.writeObject(string);
        }
        catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        this.ref.invoke(remoteCall);
        try {
            dkSearchTemplate dkSearchTemplate = (dkSearchTemplate)remoteCall.getInputStream().readObject();
            return dkSearchTemplate;
        }
        catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }

    /**
     * Operation 32. Sends one string and reads a DKHandle. Like connection at index 7, it declares
     * no DKException.
     */
    public DKHandle handle(String string) throws RemoteException, Exception {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 32, -3298249728813270649L);
        try {
            ObjectOutput objectOutput = remoteCall.getOutputStream();
            objectOutput.writeObject(string);
        }
        catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        this.ref.invoke(remoteCall);
        try {
            DKHandle handle = (DKHandle)remoteCall.getInputStream().readObject();
            return handle;
        }
        catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }

    /**
     * Operation 33. Sends nothing, and the reply is a primitive boolean rather than an object, so
     * there is no null case. ClassNotFoundException cannot occur here and is not caught.
     */
    public boolean isConnected() throws RemoteException, Exception {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 33, -3298249728813270649L);
        this.ref.invoke(remoteCall);
        try {
            // Reads exactly one boolean from the reply. A reply that ends first raises an
            // IOException, reported as UnmarshalException, and done still runs.
            boolean result = remoteCall.getInputStream().readBoolean();
            return result;
        }
        catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }

    /**
     * Operation 34. Writes two strings in order and reads a primitive boolean reply, handled the
     * same way as isConnected.
     */
    public boolean isServerExcluded(String string, String string2) throws DKException, Exception, RemoteException {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 34, -3298249728813270649L);
        try {
            ObjectOutput objectOutput = remoteCall.getOutputStream();
            objectOutput.writeObject(string);
            objectOutput.writeObject(string2);
        }
        catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        this.ref.invoke(remoteCall);
        try {
            boolean result = remoteCall.getInputStream().readBoolean();
            return result;
        }
        catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }

    /**
     * Operation 35. No arguments. The reply is cast to String[]; an array of another component
     * type fails the cast, while null or an empty array is returned as is.
     */
    public String[] listDataSourceNames() throws DKException, RemoteException, Exception {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 35, -3298249728813270649L);
        this.ref.invoke(remoteCall);
        try {
            String[] stringArray = (String[])remoteCall.getInputStream().readObject();
            return stringArray;
        }
        catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }

    /**
     * Operation 36. No arguments; the reply is cast to dkCollection.
     */
    public dkCollection listDataSources() throws DKException, RemoteException, Exception {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 36, -3298249728813270649L);
        this.ref.invoke(remoteCall);
        try {
            dkCollection dkCollection = (dkCollection)remoteCall.getInputStream().readObject();
            return dkCollection;
        }
        catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }

    /**
     * Operation 37. No arguments; the reply is cast to dkCollection, the same reply handling as
     * listDataSources.
     */
    public dkCollection listEntities() throws DKException, RemoteException, Exception {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 37, -3298249728813270649L);
        this.ref.invoke(remoteCall);
        try {
            dkCollection dkCollection = (dkCollection)remoteCall.getInputStream().readObject();
            return dkCollection;
        }
        catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }

    /**
     * Operation 38. Sends one string and casts the reply to String[]. The String[] form pairs with
     * listEntityAttrs at the next index, which returns a dkCollection for the same kind of
     * argument.
     */
    public String[] listEntityAttrNames(String string) throws DKException, RemoteException, Exception {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 38, -3298249728813270649L);
        try {
            ObjectOutput objectOutput = remoteCall.getOutputStream();
            objectOutput.writeObject(string);
        }
        catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        this.ref.invoke(remoteCall);
        try {
            String[] stringArray = (String[])remoteCall.getInputStream().readObject();
            return stringArray;
        }
        catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }

    /**
     * Operation 39. Sends one string and casts the reply to dkCollection.
     */
    public dkCollection listEntityAttrs(String string) throws DKException, RemoteException, Exception {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 39, -3298249728813270649L);
        try {
            ObjectOutput objectOutput = remoteCall.getOutputStream();
            objectOutput.writeObject(string);
        }
        catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        this.ref.invoke(remoteCall);
        try {
            dkCollection dkCollection = (dkCollection)remoteCall.getInputStream().readObject();
            return dkCollection;
        }
        catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }

    /**
     * Operation 40. No arguments; the reply is cast to String[].
     */
    public String[] listEntityNames() throws DKException, RemoteException, Exception {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 40, -3298249728813270649L);
        this.ref.invoke(remoteCall);
        try {
            String[] stringArray = (String[])remoteCall.getInputStream().readObject();
            return stringArray;
        }
        catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }

    /**
     * Operation 41. Sends one string and casts the reply to String[]; null and empty arrays pass
     * through unchanged.
     */
    public String[] listExcludedServers(String string) throws DKException, Exception, RemoteException {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 41, -3298249728813270649L);
        try {
            ObjectOutput objectOutput = remoteCall.getOutputStream();
            objectOutput.writeObject(string);
        }
        catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        this.ref.invoke(remoteCall);
        try {
            String[] stringArray = (String[])remoteCall.getInputStream().readObject();
            return stringArray;
        }
        catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }

    /**
     * Operation 42. No arguments; the reply is cast to String[].
     */
    public String[] listExtensionNames() throws DKException, RemoteException, Exception {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 42, -3298249728813270649L);
        this.ref.invoke(remoteCall);
        try {
            String[] stringArray = (String[])remoteCall.getInputStream().readObject();
            return stringArray;
        }
        catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }

    /**
     * Operation 43. No arguments; the reply is cast to String[].
     */
    public String[] listMappingNames() throws DKException, RemoteException, Exception {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 43, -3298249728813270649L);
        this.ref.invoke(remoteCall);
        try {
            String[] stringArray = (String[])remoteCall.getInputStream().readObject();
            return stringArray;
        }
        catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }

    /**
     * Operation 44. No arguments; the reply is cast to String[].
     */
    public String[] listParmEntityNames() throws DKException, Exception, RemoteException {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 44, -3298249728813270649L);
        this.ref.invoke(remoteCall);
        try {
            String[] stringArray = (String[])remoteCall.getInputStream().readObject();
            return stringArray;
        }
        catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }

    /**
     * Operation 45. No arguments, and the reply is returned as an uncast Object. Its concrete type
     * is set by the remote side, and any class it uses must be loadable here or UnmarshalException
     * results.
     */
    public Object listSchema() throws DKException, RemoteException, Exception {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 45, -3298249728813270649L);
        this.ref.invoke(remoteCall);
        try {
            Object object = remoteCall.getInputStream().readObject();
            return object;
        }
        catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }

    /**
     * Operation 46. Sends one string and returns the reply as an uncast Object, as listSchema
     * does.
     */
    public Object listSchemaAttributes(String string) throws DKException, RemoteException, Exception {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 46, -3298249728813270649L);
        try {
            ObjectOutput objectOutput = remoteCall.getOutputStream();
            objectOutput.writeObject(string);
        }
        catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        this.ref.invoke(remoteCall);
        try {
            Object object = remoteCall.getInputStream().readObject();
            return object;
        }
        catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }

    /**
     * Operation 47. Writes two strings in parameter order and casts the reply to dkCollection.
     */
    public dkCollection listSchemaMappingInServer(String string, String string2) throws DKException, Exception, RemoteException {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 47, -3298249728813270649L);
        try {
            ObjectOutput objectOutput = remoteCall.getOutputStream();
            objectOutput.writeObject(string);
            objectOutput.writeObject(string2);
        }
        catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        this.ref.invoke(remoteCall);
        try {
            dkCollection dkCollection = (dkCollection)remoteCall.getInputStream().readObject();
            return dkCollection;
        }
        catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }

    /**
     * Operation 48. No arguments; the reply is cast to String[].
     */
    public String[] listSearchTemplateNames() throws DKException, Exception, RemoteException {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 48, -3298249728813270649L);
        this.ref.invoke(remoteCall);
        try {
            String[] stringArray = (String[])remoteCall.getInputStream().readObject();
            return stringArray;
        }
        catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }

    /**
     * Operation 49. No arguments; the reply is cast to dkCollection.
     */
    public dkCollection listSearchTemplates() throws DKException, Exception, RemoteException {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 49, -3298249728813270649L);
        this.ref.invoke(remoteCall);
        try {
            dkCollection dkCollection = (dkCollection)remoteCall.getInputStream().readObject();
            return dkCollection;
        }
        catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }

    /**
     * Operation 50. No arguments; the reply is cast to dkCollection.
     */
    public dkCollection listSearchableEntities() throws DKException, RemoteException, Exception {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 50, -3298249728813270649L);
        this.ref.invoke(remoteCall);
        try {
            dkCollection dkCollection = (dkCollection)remoteCall.getInputStream().readObject();
            return dkCollection;
        }
        catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }

    /**
     * Operation 51. No arguments; the reply is cast to String[].
     */
    public String[] listSearchableEntityNames() throws DKException, RemoteException, Exception {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 51, -3298249728813270649L);
        this.ref.invoke(remoteCall);
        try {
            String[] stringArray = (String[])remoteCall.getInputStream().readObject();
            return stringArray;
        }
        catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }

    /**
     * Operation 52. No arguments, and the reply is returned as an uncast Object for the caller to
     * inspect.
     */
    public Object listServers() throws DKException, RemoteException, Exception {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 52, -3298249728813270649L);
        this.ref.invoke(remoteCall);
        try {
            Object object = remoteCall.getInputStream().readObject();
            return object;
        }
        catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }

    /**
     * Operation 53. No arguments; the reply is cast to String[].
     */
    public String[] listTextEntityNames() throws DKException, Exception, RemoteException {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 53, -3298249728813270649L);
        this.ref.invoke(remoteCall);
        try {
            String[] stringArray = (String[])remoteCall.getInputStream().readObject();
            return stringArray;
        }
        catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }

    /**
     * Operation 54. Sends a single DKNVPair object, not an array, and reads a String from the
     * reply.
     */
    public String registerMapping(DKNVPair pair) throws DKException, RemoteException, Exception {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 54, -3298249728813270649L);
        try {
            ObjectOutput objectOutput = remoteCall.getOutputStream();
            objectOutput.writeObject(pair);
        }
        catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        this.ref.invoke(remoteCall);
        try {
            String string = (String)remoteCall.getInputStream().readObject();
            return string;
        }
        catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }

    /**
     * Operation 55. Sends one string and reads no reply value.
     */
    public void removeExtension(String string) throws DKException, RemoteException, Exception {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 55, -3298249728813270649L);
        try {
            ObjectOutput objectOutput = remoteCall.getOutputStream();
            objectOutput.writeObject(string);
        }
        catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        this.ref.invoke(remoteCall);
        this.ref.done(remoteCall);
    }

    /**
     * Operation 56. Four strings are written in parameter order, the same layout that connect uses
     * at index 6, and no reply value is read.
     */
    public void requestConnection(String string, String string2, String string3, String string4) throws DKException, Exception, RemoteException {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 56, -3298249728813270649L);
        try {
            ObjectOutput objectOutput = remoteCall.getOutputStream();
            objectOutput.writeObject(string);
            objectOutput.writeObject(string2);
            objectOutput.writeObject(string3);
            objectOutput.writeObject(string4);
        }
        catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        this.ref.invoke(remoteCall);
        this.ref.done(remoteCall);
    }

    /**
     * Operation 57. Sends the data object and returns the object carried by the reply. Callers
     * must use the returned reference, because the argument itself is not changed by this call.
     */
    public dkDataObject retrieveObject(dkDataObject dkDataObject) throws DKException, RemoteException, Exception {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 57, -3298249728813270649L);
        try {
            ObjectOutput objectOutput = remoteCall.getOutputStream();
            objectOutput.writeObject(dkDataObject);
        }
        catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        this.ref.invoke(remoteCall);
        try {
            dkDataObject dkDataObject2 = (dkDataObject)remoteCall.getInputStream().readObject();
            return dkDataObject2;
        }
        catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }

    /**
     * Operation 58. Has no arguments and no reply; it pairs with commit at index 5.
     */
    public void rollback() throws DKException, RemoteException, Exception {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 58, -3298249728813270649L);
        this.ref.invoke(remoteCall);
        this.ref.done(remoteCall);
    }

    /**
     * Operation 59. The option number is written as a primitive int and then the value as an
     * object, the reverse of nothing but consistent with getOption's int-first layout. A null
     * value is sent as a null marker.
     */
    public void setOption(int n, Object object) throws DKException, RemoteException, Exception {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 59, -3298249728813270649L);
        try {
            ObjectOutput objectOutput = remoteCall.getOutputStream();
            objectOutput.writeInt(n);
            objectOutput.writeObject(object);
        }
        catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        this.ref.invoke(remoteCall);
        this.ref.done(remoteCall);
    }

    /**
     * Operation 60. Sends one string and reads no reply value.
     */
    public void unRegisterMapping(String string) throws DKException, RemoteException, Exception {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 60, -3298249728813270649L);
        try {
            ObjectOutput objectOutput = remoteCall.getOutputStream();
            objectOutput.writeObject(string);
        }
        catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        this.ref.invoke(remoteCall);
        this.ref.done(remoteCall);
    }

    /**
     * Operation 61. Sends the data object and reads no reply value. As with deleteObject, the
     * local object is not refreshed from the remote side.
     */
    public void updateObject(dkDataObject dkDataObject) throws DKException, RemoteException, Exception {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 61, -3298249728813270649L);
        try {
            ObjectOutput objectOutput = remoteCall.getOutputStream();
            objectOutput.writeObject(dkDataObject);
        }
        catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        this.ref.invoke(remoteCall);
        this.ref.done(remoteCall);
    }

    /**
     * Operation 62, the final table entry. Sends nothing and casts the String reply. Like
     * datastoreName, it declares no DKException.
     */
    public String userName() throws RemoteException, Exception {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 62, -3298249728813270649L);
        this.ref.invoke(remoteCall);
        try {
            String string = (String)remoteCall.getInputStream().readObject();
            return string;
        }
        catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }
}
