/*
 * Receives remote method calls for a DKRemoteDatastoreImpOD object on the server side of Java RMI.
 * The runtime hands dispatch an operation number and a hash; the skeleton reads the arguments,
 * invokes the matching datastore method and writes its result back. The static operations table
 * lists 58 method signatures, and each entry's array position is the number that the switch in
 * dispatch handles, so table order and case numbers must change together. Each numbered case
 * follows one sequence: read any arguments in signature order, release the input stream, call the
 * datastore, then open the result stream with a success flag and write any return value. Stream
 * failures are wrapped in UnmarshalException or MarshalException, while exceptions from the
 * datastore itself pass out of dispatch unchanged.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkSchemaMapping;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

/**
 * Implements the java.rmi.server.Skeleton contract, whose getOperations and dispatch the RMI
 * runtime calls. The class keeps no instance fields, only the two static ones below, so each call
 * works purely from the objects handed to dispatch.
 */
public final class DKRemoteDatastoreImpOD_Skel implements Skeleton {
    /**
     * Signature table indexed by operation number. Dispatch does not consult it; it reaches
     * outside code only as a copy returned by getOperations.
     */
    private static final Operation operations[];
    /**
     * Holds the same value as the literal that dispatch compares the incoming hash against, so the
     * two must stay equal.
     */
    private static final long interfaceHash = -4513867984595944669L;

    static {
        // Entries are sorted by method name, with overloads kept next to each other, and each
        // entry's index is its operation number. For example, index 9 is createDDO(String, int),
        // which dispatch handles in case 9, and index 11 is the second createQuery overload.
        // Inserting a signature in the middle would shift every later index by one, so every later
        // case label in dispatch would have to shift the same way.
        Operation[] arrayOfOperation = new Operation[58];
        // Each string gives the full return type, the method name and the fully qualified
        // parameter types, in declaration order.
        arrayOfOperation[0] = new Operation("void addExtension(java.lang.String, com.ibm.mm.sdk.common.dkExtension)");
        arrayOfOperation[1] = new Operation("void addFolderItem(java.lang.String, java.lang.String)");
        arrayOfOperation[2] = new Operation("com.ibm.mm.sdk.common.dkDataObject addObject(com.ibm.mm.sdk.common.dkDataObject)");
        arrayOfOperation[3] = new Operation("void changePassword(java.lang.String, java.lang.String, java.lang.String)");
        arrayOfOperation[4] = new Operation("void checkIn(com.ibm.mm.sdk.common.dkDataObject)");
        arrayOfOperation[5] = new Operation("void checkOut(com.ibm.mm.sdk.common.dkDataObject)");
        arrayOfOperation[6] = new Operation("void commit()");
        arrayOfOperation[7] = new Operation("void connect(java.lang.String, java.lang.String, java.lang.String, java.lang.String)");
        arrayOfOperation[8] = new Operation("com.ibm.mm.sdk.common.DKHandle connection()");
        arrayOfOperation[9] = new Operation("com.ibm.mm.sdk.common.DKDDO createDDO(java.lang.String, int)");
        // The two createQuery overloads differ only in their parameter lists, so they get separate
        // numbers, 10 and 11, and separate cases.
        arrayOfOperation[10] = new Operation("com.ibm.mm.sdk.common.dkQuery createQuery(com.ibm.mm.sdk.common.DKCQExpr)");
        arrayOfOperation[11] = new Operation("com.ibm.mm.sdk.common.dkQuery createQuery(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])");
        arrayOfOperation[12] = new Operation("com.ibm.mm.sdk.common.dkDatastoreDef datastoreDef()");
        arrayOfOperation[13] = new Operation("java.lang.String datastoreName()");
        arrayOfOperation[14] = new Operation("java.lang.String datastoreType()");
        arrayOfOperation[15] = new Operation("void deleteObject(com.ibm.mm.sdk.common.dkDataObject)");
        arrayOfOperation[16] = new Operation("void destroy()");
        arrayOfOperation[17] = new Operation("void disconnect()");
        // The three evaluate overloads at 18 to 20 are followed by three execute overloads and
        // three executeWithCallback overloads. Each group keeps the same argument pattern:
        // expression, then query object, then command string with query type and parameters.
        arrayOfOperation[18] = new Operation("java.lang.Object evaluate(com.ibm.mm.sdk.common.DKCQExpr)");
        arrayOfOperation[19] = new Operation("java.lang.Object evaluate(com.ibm.mm.sdk.common.dkQuery)");
        arrayOfOperation[20] = new Operation("java.lang.Object evaluate(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])");
        arrayOfOperation[21] = new Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(com.ibm.mm.sdk.common.DKCQExpr)");
        arrayOfOperation[22] = new Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(com.ibm.mm.sdk.common.dkQuery)");
        arrayOfOperation[23] = new Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])");
        arrayOfOperation[24] = new Operation("void executeWithCallback(com.ibm.mm.sdk.common.DKCQExpr, com.ibm.mm.sdk.common.dkCallback)");
        arrayOfOperation[25] = new Operation("void executeWithCallback(com.ibm.mm.sdk.common.dkQuery, com.ibm.mm.sdk.common.dkCallback)");
        arrayOfOperation[26] = new Operation("void executeWithCallback(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[], com.ibm.mm.sdk.common.dkCallback)");
        arrayOfOperation[27] = new Operation("com.ibm.mm.sdk.common.dkExtension getExtension(java.lang.String)");
        arrayOfOperation[28] = new Operation("com.ibm.mm.sdk.common.dkSchemaMapping getMapping(java.lang.String)");
        arrayOfOperation[29] = new Operation("java.lang.Object getOption(int)");
        arrayOfOperation[30] = new Operation("com.ibm.mm.sdk.common.DKHandle handle(java.lang.String)");
        arrayOfOperation[31] = new Operation("void invokeSearchEngine(java.lang.String, java.lang.String)");
        arrayOfOperation[32] = new Operation("boolean isConnected()");
        // Array return types are written after the parameter list. Here, String
        // listDataSourceNames()[] stands for a method returning String[].
        arrayOfOperation[33] = new Operation("java.lang.String listDataSourceNames()[]");
        arrayOfOperation[34] = new Operation("com.ibm.mm.sdk.common.dkCollection listDataSources()");
        arrayOfOperation[35] = new Operation("com.ibm.mm.sdk.common.dkCollection listEntities()");
        arrayOfOperation[36] = new Operation("java.lang.String listEntityAttrNames(java.lang.String)[]");
        arrayOfOperation[37] = new Operation("com.ibm.mm.sdk.common.dkCollection listEntityAttrs(java.lang.String)");
        arrayOfOperation[38] = new Operation("java.lang.String listEntityNames()[]");
        arrayOfOperation[39] = new Operation("java.lang.String listExtensionNames()[]");
        arrayOfOperation[40] = new Operation("java.lang.String listMappingNames()[]");
        arrayOfOperation[41] = new Operation("java.lang.Object listSchema()");
        arrayOfOperation[42] = new Operation("java.lang.Object listSchemaAttributes(java.lang.String)");
        arrayOfOperation[43] = new Operation("com.ibm.mm.sdk.common.dkCollection listSearchableEntities()");
        arrayOfOperation[44] = new Operation("java.lang.String listSearchableEntityNames()[]");
        arrayOfOperation[45] = new Operation("java.lang.Object listServers()");
        arrayOfOperation[46] = new Operation("java.lang.String registerMapping(com.ibm.mm.sdk.common.DKNVPair)");
        arrayOfOperation[47] = new Operation("void removeExtension(java.lang.String)");
        arrayOfOperation[48] = new Operation("void removeFolderItem(java.lang.String, java.lang.String)");
        arrayOfOperation[49] = new Operation("com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk.common.dkDataObject)");
        arrayOfOperation[50] = new Operation("void rollback()");
        arrayOfOperation[51] = new Operation("void setOption(int, java.lang.Object)");
        arrayOfOperation[52] = new Operation("void startTransaction()");
        arrayOfOperation[53] = new Operation("com.ibm.mm.sdk.common.DKHandle transactionConnection()");
        arrayOfOperation[54] = new Operation("void unRegisterMapping(java.lang.String)");
        arrayOfOperation[55] = new Operation("void updateObject(com.ibm.mm.sdk.common.dkDataObject)");
        arrayOfOperation[56] = new Operation("java.lang.String userName()");
        arrayOfOperation[57] = new Operation("void wakeUpService(java.lang.String)");
        // The static field is assigned only once the local array has been filled with all 58
        // entries.
        operations = arrayOfOperation;
    }

    /**
     * Returns a fresh copy of the table, so a caller that writes into the returned array cannot
     * alter the shared static one. Array clone is shallow, so the Operation entries themselves are
     * shared with the table.
     */
    public Operation[] getOperations() {

        try {
            return operations.clone();
        } catch (Throwable throwable) {
            // Any throwable from the copy is passed on as the same object through rethrow rather
            // than being wrapped.
            throw rethrow(throwable);
        }
    }

    /**
     * Serves one incoming call. remote is the exported object, call carries the argument and
     * result streams, opnum selects the method, and hash must equal the fixed value checked on the
     * first line. Exceptions thrown by an invoked datastore method are not caught here; they leave
     * through the throws Exception clause to the RMI runtime, which reports them to the remote
     * caller.
     */
    public void dispatch(Remote remote, RemoteCall call, int opnum, long hash) throws Exception {

        // The hash check runs before the cast and before any argument is read. A call with a
        // different hash therefore gets SkeletonMismatchException without its input stream being
        // touched.
        if (hash != -4513867984595944669L) throw new SkeletonMismatchException("interface hash mismatch");
        // Every case calls through this one reference. The cast fails with ClassCastException if
        // the runtime hands over a remote object of any other class.
        DKRemoteDatastoreImpOD datastore = (DKRemoteDatastoreImpOD) remote;
        // opnum is the index into the operations table. Any value outside 0 to 57 falls through to
        // the default branch.
        switch (opnum) {
            case 0:
                java.lang.String name0;
                dkExtension extension;
                // Arguments are read in signature order, the name first and the extension second.
                // The caller writes them in that order, and reading them the other way round would
                // fail the casts or bind the wrong values.
                try {
                    ObjectInput in = call.getInputStream();
                    name0 = (java.lang.String) in.readObject();
                    extension = (dkExtension) in.readObject();
                } catch (IOException e) {
                    // IOException covers a broken or truncated stream. ClassNotFoundException
                    // means the class of a serialized argument could not be loaded on this side.
                    // Both become UnmarshalException, with the cause kept.
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    // Runs whether reading succeeded or failed, so the input stream is released
                    // before the datastore method runs or before the exception leaves.
                    call.releaseInputStream();
                }
                // Reached only after every argument has been read. If addExtension throws, the
                // exception propagates and no result stream is opened.
                datastore.addExtension(name0, extension);
                try {
                    // Opening the result stream with true marks a normal return. For a void method
                    // nothing is written after it, but the call is still needed so the caller sees
                    // completion.
                    call.getResultStream(true);
                } catch (IOException e) {
                    // A failure here happens after addExtension has already run, so the caller
                    // sees MarshalException even though the operation took effect on this side.
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 1:
                java.lang.String strName1, strItem1;
                try {
                    ObjectInput in = call.getInputStream();
                    strName1 = (java.lang.String) in.readObject();
                    // Reads the second string, which becomes the item argument. The same
                    // two-string pattern returns in case 48 for removeFolderItem.
                    strItem1 = (java.lang.String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // Only the completion marker goes back; the folder change itself stays on the
                // datastore side.
                datastore.addFolderItem(strName1, strItem1);
                try {
                    call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 2:
                dkDataObject objDDO0;
                try {
                    ObjectInput in = call.getInputStream();
                    // The data object arrives as a deserialized copy of what the caller sent, so
                    // later changes to it here are not visible to the caller's own object.
                    objDDO0 = (dkDataObject) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // The value returned by addObject is what gets serialized back. Since arguments
                // arrive as copies, this result is the only way state set here reaches the caller.
                dkDataObject addedObject = datastore.addObject(objDDO0);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    // Writing fails with an IOException if the returned object's class is not
                    // serializable. That failure turns into MarshalException after addObject has
                    // already run.
                    out.writeObject(addedObject);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 3:
                java.lang.String userID0, oldPwd0, newPwd0;
                try {
                    ObjectInput in = call.getInputStream();
                    // The three strings are read in order: user id, old password, new password.
                    // Swapping any two reads would swap their meaning in the datastore call.
                    userID0 = (java.lang.String) in.readObject();
                    oldPwd0 = (java.lang.String) in.readObject();
                    newPwd0 = (java.lang.String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                datastore.changePassword(userID0, oldPwd0, newPwd0);
                try {
                    call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 4:
                dkDataObject objDDO1;
                try {
                    ObjectInput in = call.getInputStream();
                    // Same single-object argument shape as case 2, but the method is void, so the
                    // copy changed by checkIn is not sent back.
                    objDDO1 = (dkDataObject) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // Only completion is reported back. checkOut in case 5 has exactly the same wire
                // shape.
                datastore.checkIn(objDDO1);
                try {
                    call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 5:
                dkDataObject objDDO2;
                try {
                    ObjectInput in = call.getInputStream();
                    objDDO2 = (dkDataObject) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // As with checkIn, any state checkOut sets on this copy stays on the server.
                datastore.checkOut(objDDO2);
                try {
                    call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 6:
                // With no arguments to read, the input stream is released at once, before commit
                // runs, and no UnmarshalException can arise in this case.
                call.releaseInputStream();
                datastore.commit();
                try {
                    // Marks normal completion; commit returns nothing, so nothing else is written.
                    call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 7:
                java.lang.String dsName, libName, userID1, passWord;
                try {
                    ObjectInput in = call.getInputStream();
                    // Four strings are read in signature order: datastore name, library name, user
                    // id, password. All four must be present in the stream before connect is
                    // called.
                    dsName = (java.lang.String) in.readObject();
                    libName = (java.lang.String) in.readObject();
                    userID1 = (java.lang.String) in.readObject();
                    passWord = (java.lang.String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // If connect throws, the exception propagates unchanged and the caller receives it
                // instead of a result.
                datastore.connect(dsName, libName, userID1, passWord);
                try {
                    call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 8:
                // No-argument call that returns a value: release first, call connection, then
                // write the handle as the single result object.
                call.releaseInputStream();
                DKHandle drvconn = datastore.connection();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    // The handle goes out through writeObject, so its class must be serializable.
                    // Otherwise the IOException becomes MarshalException.
                    out.writeObject(drvconn);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 9:
                java.lang.String typeName;
                int type0;
                try {
                    ObjectInput in = call.getInputStream();
                    typeName = (java.lang.String) in.readObject();
                    // The int is read with readInt, not readObject, because primitive parameters
                    // travel in raw form. For a call createDDO(name, 2), the name arrives as an
                    // object followed by four bytes holding 2.
                    type0 = in.readInt();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // The new DDO built on the server is the result; the caller gets a serialized copy
                // of it.
                DKDDO createdDDO = datastore.createDDO(typeName, type0);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(createdDDO);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 10:
                DKCQExpr wheredata1;
                try {
                    ObjectInput in = call.getInputStream();
                    // First createQuery overload, taking a single expression object. Case 11
                    // handles the overload taking a schema string, a short and a name-value pair
                    // array.
                    wheredata1 = (DKCQExpr) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // The query object built here is written back as the result, so the caller holds a
                // copy rather than the server's instance.
                dkQuery newQuery1 = datastore.createQuery(wheredata1);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(newQuery1);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 11:
                java.lang.String schema;
                short querytype;
                DKNVPair joinit[];
                try {
                    ObjectInput in = call.getInputStream();
                    schema = (java.lang.String) in.readObject();
                    // readShort matches the short parameter and consumes exactly two bytes.
                    // Reading it with readInt would swallow the start of the following array's
                    // data.
                    querytype = in.readShort();
                    // The name-value pairs travel as one serialized array object, cast back to
                    // DKNVPair[]. A null array arrives as null.
                    joinit = (DKNVPair[]) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                dkQuery newQuery0 = datastore.createQuery(schema, querytype, joinit);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(newQuery0);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 12:
                // Getters with no arguments. datastoreDef, datastoreName in case 13 and
                // datastoreType in case 14 each compute their value first and then write it as the
                // only result object.
                call.releaseInputStream();
                dkDatastoreDef datastoreDef = datastore.datastoreDef();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    // If the method returns null, writeObject sends null and the caller receives
                    // null.
                    out.writeObject(datastoreDef);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 13:
                call.releaseInputStream();
                java.lang.String datastoreName = datastore.datastoreName();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    // The name string is written as an object, so a null name is passed through as
                    // null.
                    out.writeObject(datastoreName);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 14:
                call.releaseInputStream();
                java.lang.String datastoreType = datastore.datastoreType();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    // Same shape as datastoreName in case 13: one String result, written as an
                    // object.
                    out.writeObject(datastoreType);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 15:
                dkDataObject objDDO3;
                try {
                    ObjectInput in = call.getInputStream();
                    // Single data object argument, read the same way as in cases 2, 4 and 5.
                    objDDO3 = (dkDataObject) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // Like checkIn, deleteObject sends only the completion marker back.
                datastore.deleteObject(objDDO3);
                try {
                    call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 16:
                // destroy, and disconnect in case 17, use the no-argument, no-result shape of
                // commit in case 6.
                call.releaseInputStream();
                datastore.destroy();
                try {
                    call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 17:
                call.releaseInputStream();
                // Like destroy, disconnect reads nothing and writes nothing beyond the success
                // marker.
                datastore.disconnect();
                try {
                    call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 18:
                DKCQExpr wheredata0;
                try {
                    ObjectInput in = call.getInputStream();
                    // evaluate is overloaded three ways, and opnum picks the overload rather than
                    // the runtime types of the arguments. Case 18 takes an expression, case 19 a
                    // query object, and case 20 a command string with a query type and parameters.
                    wheredata0 = (DKCQExpr) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // The return type is Object, so whatever evaluate returns must be serializable for
                // the reply to be written.
                Object evaluated0 = datastore.evaluate(wheredata0);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(evaluated0);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 19:
                dkQuery query5;
                try {
                    ObjectInput in = call.getInputStream();
                    // Here the argument is read as a query object; a stream carrying a different
                    // class fails this cast with ClassCastException rather than
                    // UnmarshalException.
                    query5 = (dkQuery) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // Same Object result handling as case 18.
                Object evaluated1 = datastore.evaluate(query5);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(evaluated1);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 20:
                java.lang.String command0;
                short queryType1;
                DKNVPair params1[];
                try {
                    ObjectInput in = call.getInputStream();
                    command0 = (java.lang.String) in.readObject();
                    // The query type is read as a primitive short, between the command string and
                    // the parameter array, matching the signature order.
                    queryType1 = in.readShort();
                    params1 = (DKNVPair[]) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // The third evaluate overload; its Object result is written back like the other
                // two.
                Object evaluated2 = datastore.evaluate(command0, queryType1, params1);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(evaluated2);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 21:
                DKCQExpr wheredata;
                try {
                    ObjectInput in = call.getInputStream();
                    // The three execute overloads mirror the evaluate ones: 21 takes an
                    // expression, 22 a query object, 23 a command string with query type and
                    // parameters.
                    wheredata = (DKCQExpr) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // The cursor returned by execute is written as the single result object.
                dkRemoteResultSetCursor cursor2 = datastore.execute(wheredata);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(cursor2);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 22:
                dkQuery query4;
                try {
                    ObjectInput in = call.getInputStream();
                    query4 = (dkQuery) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // Same cursor result path as case 21, with a query object as input.
                dkRemoteResultSetCursor cursor1 = datastore.execute(query4);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(cursor1);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 23:
                java.lang.String command1;
                short queryType0;
                DKNVPair params0[];
                try {
                    ObjectInput in = call.getInputStream();
                    command1 = (java.lang.String) in.readObject();
                    // Read order is string, short, array, the same as in cases 11 and 20.
                    queryType0 = in.readShort();
                    params0 = (DKNVPair[]) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // Third execute overload; its cursor result is written like the other two.
                dkRemoteResultSetCursor cursor0 = datastore.execute(command1, queryType0, params0);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(cursor0);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 24:
                dkCallback cb3;
                DKCQExpr wheredata3;
                try {
                    ObjectInput in = call.getInputStream();
                    // The expression is read before the callback even though the variables are
                    // declared the other way round. Only the read order has to match the
                    // signature.
                    wheredata3 = (DKCQExpr) in.readObject();
                    cb3 = (dkCallback) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // executeWithCallback is void here, so nothing but the success marker is written.
                // Any results have to travel through the callback object, not this reply.
                datastore.executeWithCallback(wheredata3, cb3);
                try {
                    call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 25:
                dkCallback cb1;
                dkQuery query3;
                try {
                    ObjectInput in = call.getInputStream();
                    // The query object comes first and the callback second, as in the signature.
                    query3 = (dkQuery) in.readObject();
                    cb1 = (dkCallback) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // Same completion-only reply as case 24.
                datastore.executeWithCallback(query3, cb1);
                try {
                    call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 26:
                java.lang.String command2;
                short queryType2;
                DKNVPair params2[];
                dkCallback cb2;
                try {
                    ObjectInput in = call.getInputStream();
                    command2 = (java.lang.String) in.readObject();
                    queryType2 = in.readShort();
                    params2 = (DKNVPair[]) in.readObject();
                    // The callback is the last of four reads, after the command, the short query
                    // type and the parameter array.
                    cb2 = (dkCallback) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // The four-argument callback overload also returns only the completion marker.
                datastore.executeWithCallback(command2, queryType2, params2, cb2);
                try {
                    call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 27:
                java.lang.String name3;
                try {
                    ObjectInput in = call.getInputStream();
                    // One name string is the only argument. Case 28 reads its lookup key the same
                    // way.
                    name3 = (java.lang.String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // Whatever getExtension returns, including null, is written as the single result
                // object.
                dkExtension extension1 = datastore.getExtension(name3);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(extension1);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 28:
                java.lang.String name2;
                try {
                    ObjectInput in = call.getInputStream();
                    name2 = (java.lang.String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // The mapping found under the name is written back; its class must be serializable
                // for the reply to succeed.
                dkSchemaMapping mapping = datastore.getMapping(name2);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(mapping);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 29:
                int type3;
                try {
                    ObjectInput in = call.getInputStream();
                    // Only IOException is caught here because readInt reads a primitive and never
                    // loads a class, unlike the readObject calls elsewhere.
                    type3 = in.readInt();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // The option value comes back as a plain Object. setOption in case 51 is the
                // matching write path, taking the same int and an Object.
                java.lang.Object optionValue = datastore.getOption(type3);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(optionValue);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 30:
                java.lang.String name1;
                try {
                    ObjectInput in = call.getInputStream();
                    name1 = (java.lang.String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // The handle found for the given name is written back; like the handles in cases 8
                // and 53, it must be serializable.
                DKHandle handle = datastore.handle(name1);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(handle);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 31:
                java.lang.String searchEngineName, command;
                try {
                    ObjectInput in = call.getInputStream();
                    // The search engine name is read first and the command second; both are
                    // strings, so a swapped order would not fail a cast, only mix up the values.
                    searchEngineName = (java.lang.String) in.readObject();
                    command = (java.lang.String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // invokeSearchEngine returns nothing, so only completion is reported.
                datastore.invokeSearchEngine(searchEngineName, command);
                try {
                    call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 32:
                call.releaseInputStream();
                boolean connected = datastore.isConnected();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    // The result is written with writeBoolean, as a single primitive value
                    // matching the boolean return type, not as an object.
                    out.writeBoolean(connected);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 33:
                call.releaseInputStream();
                // The name-list calls in cases 33, 36, 38, 39 and 40 each return a String array,
                // written as one serialized array object. A null array and an empty array
                // therefore arrive exactly as returned.
                java.lang.String dataSourceNames[] = datastore.listDataSourceNames();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(dataSourceNames);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 34:
                call.releaseInputStream();
                // listDataSources and the other collection results in cases 35, 37 and 43 are
                // written as one dkCollection object.
                dkCollection collection = datastore.listDataSources();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(collection);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 35:
                call.releaseInputStream();
                dkCollection collection1 = datastore.listEntities();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(collection1);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 36:
                java.lang.String entityname0;
                try {
                    ObjectInput in = call.getInputStream();
                    entityname0 = (java.lang.String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // The entity name is the only argument, both for this attribute-name list and for
                // the attribute collection in case 37.
                java.lang.String attrNames[] = datastore.listEntityAttrNames(entityname0);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(attrNames);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 37:
                java.lang.String entityname1;
                try {
                    ObjectInput in = call.getInputStream();
                    entityname1 = (java.lang.String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // Same input as case 36; only the returned type differs, a collection here instead
                // of a String array.
                dkCollection collection2 = datastore.listEntityAttrs(entityname1);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(collection2);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 38:
                call.releaseInputStream();
                java.lang.String entityNames[] = datastore.listEntityNames();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(entityNames);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 39:
                call.releaseInputStream();
                java.lang.String extensionNames[] = datastore.listExtensionNames();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(extensionNames);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 40:
                call.releaseInputStream();
                java.lang.String mappingNames[] = datastore.listMappingNames();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(mappingNames);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 41:
                call.releaseInputStream();
                // listSchema, listSchemaAttributes in case 42 and listServers in case 45 are
                // declared to return Object, so the reply can be any serializable value.
                java.lang.Object schemaInfo = datastore.listSchema();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(schemaInfo);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 42:
                java.lang.String classname;
                try {
                    ObjectInput in = call.getInputStream();
                    classname = (java.lang.String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // The class name string selects which attributes are listed; the result is written
                // as a plain Object.
                java.lang.Object schemaAttributes = datastore.listSchemaAttributes(classname);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(schemaAttributes);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 43:
                call.releaseInputStream();
                // These two calls go through a cast to dkRemoteAbstractDatastore rather than being
                // made directly on datastore.
                dkCollection collection3 = ((dkRemoteAbstractDatastore) datastore)
                        .listSearchableEntities();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(collection3);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 44:
                call.releaseInputStream();
                // Same cast as case 43, here returning the searchable entity names as a String
                // array.
                java.lang.String searchableEntityNames[] = ((dkRemoteAbstractDatastore) datastore)
                        .listSearchableEntityNames();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(searchableEntityNames);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 45:
                call.releaseInputStream();
                // No arguments; the Object result of listServers is written as is.
                java.lang.Object servers = datastore.listServers();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(servers);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 46:
                DKNVPair pair;
                try {
                    ObjectInput in = call.getInputStream();
                    // A single name-value pair is the only argument, read as one object.
                    pair = (DKNVPair) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // registerMapping returns a String, which is written back. unRegisterMapping in
                // case 54 takes a String name as its only argument.
                java.lang.String registeredName = datastore.registerMapping(pair);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(registeredName);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 47:
                java.lang.String extensionName;
                try {
                    ObjectInput in = call.getInputStream();
                    extensionName = (java.lang.String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // Counterpart of addExtension in case 0, but it takes only the name string and
                // returns nothing.
                datastore.removeExtension(extensionName);
                try {
                    call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 48:
                java.lang.String folderID, ddoID;
                try {
                    ObjectInput in = call.getInputStream();
                    // The folder id is read first and the item id second, the same two-string
                    // pattern as addFolderItem in case 1.
                    folderID = (java.lang.String) in.readObject();
                    ddoID = (java.lang.String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                datastore.removeFolderItem(folderID, ddoID);
                try {
                    call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 49:
                dkDataObject objectToRetrieve;
                try {
                    ObjectInput in = call.getInputStream();
                    objectToRetrieve = (dkDataObject) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // The argument and the result are separate objects on the wire: the argument is
                // read from the input stream, and the datastore's return value is what gets
                // written back.
                dkDataObject retrievedObject = datastore.retrieveObject(objectToRetrieve);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(retrievedObject);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 50:
                // No-argument, no-result shape, the same as commit in case 6.
                call.releaseInputStream();
                datastore.rollback();
                try {
                    call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 51:
                java.lang.Object value;
                int option0;
                try {
                    ObjectInput in = call.getInputStream();
                    // The int option is read first as a primitive, then the value as an object.
                    // The signature order int, Object fixes this sequence.
                    option0 = in.readInt();
                    value = in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // Only completion goes back; getOption in case 29 is the way to read the value
                // again.
                datastore.setOption(option0, value);
                try {
                    call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 52:
                // Same no-argument, no-result shape as commit and rollback.
                call.releaseInputStream();
                datastore.startTransaction();
                try {
                    call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 53:
                call.releaseInputStream();
                // Like connection in case 8, the returned handle must be serializable to be sent
                // back.
                DKHandle transactionconn = datastore.transactionConnection();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(transactionconn);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 54:
                java.lang.String mappingName;
                try {
                    ObjectInput in = call.getInputStream();
                    // The mapping name string is the only argument.
                    mappingName = (java.lang.String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                datastore.unRegisterMapping(mappingName);
                try {
                    call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 55:
                dkDataObject ddo;
                try {
                    ObjectInput in = call.getInputStream();
                    // One data object argument, read like those in cases 2, 4, 5, 15 and 49.
                    ddo = (dkDataObject) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // Like checkIn, updateObject gets a copy of the caller's object and sends only
                // completion back.
                datastore.updateObject(ddo);
                try {
                    call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 56:
                call.releaseInputStream();
                // No arguments; the user name string is written as the single result, and a null
                // name is passed through as null.
                java.lang.String userName = datastore.userName();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(userName);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 57:
                java.lang.String serviceName;
                try {
                    ObjectInput in = call.getInputStream();
                    // The service name string is the only argument.
                    serviceName = (java.lang.String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // wakeUpService returns nothing, so the reply carries only the success marker.
                datastore.wakeUpService(serviceName);
                try {
                    call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            default:
                // Reached for any opnum other than 0 to 57, so a number with no table entry is
                // rejected before any argument is read.
                throw new UnmarshalException("invalid method number");
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        // At a call site, T is inferred as an unchecked exception type, so a checked throwable
        // passes through without the caller having to declare it.
        @SuppressWarnings("unchecked")
        T t = (T) x;
        // The cast to T is erased, so x is thrown as the very object passed in. The method never
        // returns; its RuntimeException return type exists only so callers can write throw
        // rethrow(x).
        throw t;
    }
}
