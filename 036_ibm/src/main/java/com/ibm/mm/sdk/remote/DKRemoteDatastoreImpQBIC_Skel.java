/*
 * Receives remote method calls for a DKRemoteDatastoreImpQBIC object and turns each one into a
 * local call on that object. The RMI runtime passes dispatch the target object, the open call, an
 * operation number and an interface hash; after the hash check, the number selects one switch
 * branch. Each branch reads the arguments from the call's input stream in parameter order,
 * releases that stream, invokes the datastore method, then opens the result stream and writes the
 * return value, if there is one. Case numbers are positions in the static operations table, so the
 * table and the switch must keep the same order. Read failures become UnmarshalException, write
 * failures become MarshalException, and exceptions from the datastore method pass out of dispatch
 * unchanged.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKImageRecordQBIC;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkSchemaMapping;

import java.io.DataInput;
import java.io.IOException;
import java.io.ObjectInput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

/**
 * Holds no instance state: both fields are static and final, so each dispatch works only on its
 * own parameters and local variables. Any state shared between calls lives in the datastore object
 * that the runtime passes in.
 */
public final class DKRemoteDatastoreImpQBIC_Skel
    implements Skeleton
{

    /**
     * Signature table in operation-number order, 85 entries in all: entry k describes the method
     * that case k of dispatch handles, from addColorFeature at 0 to userName at 84. Overloads get
     * separate numbers, for example evaluate at 29, 30 and 31, so the number, not the method name,
     * picks the branch. Inserting or removing an entry shifts every later number, and the switch
     * and any caller that sends these numbers must shift with it.
     */
    private static final Operation operations[] = {
        new Operation("void addColorFeature()"), new Operation("void addColorHistogramFeature()"), new Operation("void addDrawFeature()"), new Operation("void addExtension(java.lang.String, com.ibm.mm.sdk.common.dkExtension)"), new Operation("void addFeature(int, boolean)"), new Operation("com.ibm.mm.sdk.common.dkDataObject addObject(com.ibm.mm.sdk.common.dkDataObject)"), new Operation("void addTextureFeature()"), new Operation("java.lang.String catalogName()"), new Operation("void changePassword(java.lang.String, java.lang.String, java.lang.String)"), new Operation("void closeCatalog()"), 
        new Operation("void commit()"), new Operation("void connect(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"), new Operation("com.ibm.mm.sdk.common.DKHandle connection()"), new Operation("void createCatalog(java.lang.String, java.lang.String)"), new Operation("com.ibm.mm.sdk.common.DKDDO createDDO(java.lang.String, int)"), new Operation("void createDatabase(java.lang.String)"), new Operation("com.ibm.mm.sdk.common.dkQuery createQuery(com.ibm.mm.sdk.common.DKCQExpr)"), new Operation("com.ibm.mm.sdk.common.dkQuery createQuery(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"), new Operation("java.lang.String databaseName()"), 
        new Operation("com.ibm.mm.sdk.common.dkDatastoreDef datastoreDef()"), new Operation("java.lang.String datastoreName()"), new Operation("java.lang.String datastoreType()"), new Operation("void deleteCatalog(java.lang.String, java.lang.String)"), new Operation("void deleteDatabase(java.lang.String)"), new Operation("void deleteObject(com.ibm.mm.sdk.common.dkDataObject)"), new Operation("void deleteServer(java.lang.String)"), new Operation("void deleteUser(java.lang.String)"), new Operation("void destroy()"), 
        new Operation("void disconnect()"), new Operation("java.lang.Object evaluate(com.ibm.mm.sdk.common.DKCQExpr)"), new Operation("java.lang.Object evaluate(com.ibm.mm.sdk.common.dkQuery)"), new Operation("java.lang.Object evaluate(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"), new Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(com.ibm.mm.sdk.common.DKCQExpr)"), new Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(com.ibm.mm.sdk.common.dkQuery)"), new Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"), new Operation("void executeWithCallback(com.ibm.mm.sdk.common.DKCQExpr, com.ibm.mm.sdk.common.dkCallback)"), 
        new Operation("void executeWithCallback(com.ibm.mm.sdk.common.dkQuery, com.ibm.mm.sdk.common.dkCallback)"), new Operation("void executeWithCallback(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[], com.ibm.mm.sdk.common.dkCallback)"), new Operation("com.ibm.mm.sdk.common.dkExtension getExtension(java.lang.String)"), new Operation("java.lang.String getLibServerName()"), new Operation("com.ibm.mm.sdk.common.dkSchemaMapping getMapping(java.lang.String)"), new Operation("java.lang.Object getOption(int)"), new Operation("com.ibm.mm.sdk.common.DKHandle handle(java.lang.String)"), new Operation("boolean isConnected()"), 
        new Operation("java.lang.Object listCatalogs()"), new Operation("java.lang.Object listCatalogs(java.lang.String)"), new Operation("java.lang.Object listColorImages()"), new Operation("java.lang.String listDataSourceNames()[]"), new Operation("com.ibm.mm.sdk.common.dkCollection listDataSources()"), new Operation("java.lang.Object listDatabases()"), new Operation("java.lang.Object listDrawImages()"), new Operation("com.ibm.mm.sdk.common.dkCollection listEntities()"), new Operation("java.lang.String listEntityAttrNames(java.lang.String)[]"), new Operation("com.ibm.mm.sdk.common.dkCollection listEntityAttrs(java.lang.String)"), 
        new Operation("java.lang.String listEntityNames()[]"), new Operation("java.lang.String listExtensionNames()[]"), new Operation("java.lang.Object listFeatures()"), new Operation("java.lang.Object listHistogramImages()"), new Operation("java.lang.String listMappingNames()[]"), new Operation("java.lang.Object listSchema()"), new Operation("java.lang.Object listSchemaAttributes(java.lang.String)"), new Operation("com.ibm.mm.sdk.common.dkCollection listSearchableEntities()"), new Operation("java.lang.String listSearchableEntityNames()[]"), 
        new Operation("java.lang.Object listServers()"), new Operation("java.lang.Object listTextureImages()"), new Operation("java.lang.Object listUsers()"), new Operation("void openCatalog(java.lang.String, java.lang.String)"), new Operation("void processImageQueue()"), new Operation("void processImages(com.ibm.mm.sdk.common.DKImageRecordQBIC[], int)"), new Operation("void queueImages(com.ibm.mm.sdk.common.DKImageRecordQBIC[], int)"), new Operation("void reCatalogImages(int)"), new Operation("java.lang.String registerMapping(com.ibm.mm.sdk.common.DKNVPair)"), 
        new Operation("void removeColorFeature()"), new Operation("void removeColorHistogramFeature()"), new Operation("void removeDrawFeature()"), new Operation("void removeExtension(java.lang.String)"), new Operation("void removeTextureFeature()"), new Operation("com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk.common.dkDataObject)"), new Operation("void rollback()"), new Operation("void setOption(int, java.lang.Object)"), new Operation("void unRegisterMapping(java.lang.String)"), new Operation("void updateObject(com.ibm.mm.sdk.common.dkDataObject)"), 
        new Operation("void updateServer(java.lang.String, java.lang.String, int)"), new Operation("void updateUser(java.lang.String, java.lang.String)"), new Operation("java.lang.String userName()")
    };
    /**
     * Compared against the hash that each incoming call carries. A caller built against a
     * different method set presents a different value and is refused before any argument is read.
     */
    private static final long interfaceHash = 1333302393724745134L;

    /**
     * Returns a copy of the signature table, so a caller can read the operations in dispatch order
     * but cannot reorder or replace entries in the shared static array. The copy is shallow, so
     * the Operation objects themselves are shared.
     */
    public Operation[] getOperations()
    {
        // Cloning an array throws no checked exception. The try block exists only so that any
        // unexpected throwable goes through rethrow and propagates as the same object instead of
        // being wrapped.
        try
        {
            return (Operation[])operations.clone();
        }
        catch(Throwable throwable)
        {
            throw rethrow(throwable);
        }
    }

    /**
     * Declared to throw Exception so that whatever the datastore method throws reaches the RMI
     * runtime unchanged. Each call follows a fixed order: check the hash, read all arguments,
     * release the input stream, invoke, then open the result stream. Example: with a matching hash
     * and methodnumber 4, an int and a boolean are read, the stream is released, addFeature(int,
     * boolean) runs, and a normal result with no payload is started.
     */
    public void dispatch(Remote remote, RemoteCall call, int methodnumber, long hash)
        throws Exception
    {
        // Checked before the cast and before any stream is touched. A caller with the wrong hash
        // gets SkeletonMismatchException, and no datastore method runs.
        if(hash != interfaceHash)
            throw new SkeletonMismatchException("interface hash mismatch");
        // The exported object must be a DKRemoteDatastoreImpQBIC. Any other Remote makes this cast
        // throw ClassCastException before the call's streams are used.
        DKRemoteDatastoreImpQBIC datastore = (DKRemoteDatastoreImpQBIC)remote;
        // methodnumber is the index into the operations table. Values 0 through 84 each have a
        // branch, and every other value falls through to default.
        switch(methodnumber)
        {

        // addColorFeature takes no parameters, so nothing is read from the stream and the input
        // side is released at once, before the datastore call.
        case 0:
            call.releaseInputStream();
            datastore.addColorFeature();
            try
            {
                // The argument true marks the reply as a normal return. For a void method nothing
                // else is written, so opening this stream is the whole acknowledgement to the
                // caller.
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                // This can fail only after addColorFeature has already run, so the caller can see
                // MarshalException even though the datastore call completed.
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Same no-argument, void pattern as case 0, here for addColorHistogramFeature at table
        // position 1.
        case 1:
            call.releaseInputStream();
            datastore.addColorHistogramFeature();
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Same no-argument, void pattern, for addDrawFeature at table position 2.
        case 2:
            call.releaseInputStream();
            datastore.addDrawFeature();
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Two object arguments, read in declaration order: the String name first, then the
        // dkExtension. The casts are outside the catch clauses, so a mismatch in order or type
        // surfaces as ClassCastException rather than UnmarshalException.
        case 3:
            String extensionName;
            dkExtension extension;
            try
            {
                // ObjectInput supports readObject for the two objects here as well as the
                // primitive reads used in other branches.
                ObjectInput in = call.getInputStream();
                extensionName = (String)in.readObject();
                extension = (dkExtension)in.readObject();
            }
            catch(IOException e)
            {
                // A stream error while reading arguments is reported as UnmarshalException with
                // the cause attached, and addExtension is never invoked.
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                // ClassNotFoundException occurs when the class of a serialized argument cannot be
                // loaded on this side. It is reported the same way as a stream failure.
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                // Placed in finally so the input stream is released whether the reads succeed or
                // throw. Because it runs before the datastore call, the argument side of the call
                // is finished before any server work begins.
                call.releaseInputStream();
            }
            // If addExtension throws, the exception leaves dispatch at this point and the result
            // stream is never opened by this branch.
            datastore.addExtension(extensionName, extension);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Only primitive values are read, so the stream is used as DataInput. No
        // ClassNotFoundException can arise, which is why this branch catches only IOException.
        case 4:
            int featureId;
            boolean featureFlag;
            try
            {
                DataInput in = call.getInputStream();
                // The wire order is a four-byte int followed by a boolean, matching
                // addFeature(int, boolean). The caller must write them in that same order or the
                // values will be misread.
                featureId = in.readInt();
                featureFlag = in.readBoolean();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            datastore.addFeature(featureId, featureFlag);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Both the argument and the result are objects. The deserialized dkDataObject is passed to
        // addObject, and whatever addObject returns is serialized back, which need not be the
        // object that was sent.
        case 5:
            dkDataObject objectToAdd;
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                objectToAdd = (dkDataObject)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The result is captured before the reply stream is opened, so a failure inside
            // addObject never leaves a half-written reply.
            dkDataObject addedObject = datastore.addObject(objectToAdd);
            try
            {
                // getResultStream returns the stream for the reply. The return value must be
                // written through this stream, after the normal-return marker that the call itself
                // writes.
                java.io.ObjectOutput out = call.getResultStream(true);
                // If the returned object cannot be serialized, the resulting IOException becomes
                // MarshalException, even though addObject has already run.
                out.writeObject(addedObject);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // No-argument, void pattern for addTextureFeature at table position 6. It mirrors
        // removeTextureFeature at 76.
        case 6:
            call.releaseInputStream();
            datastore.addTextureFeature();
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Takes no arguments and returns a String: the input is released, catalogName runs, and
        // its value is written with writeObject as the only item in the reply.
        case 7:
            call.releaseInputStream();
            String catalogName = datastore.catalogName();
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(catalogName);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Three String arguments, read in the order of the changePassword signature. In this
        // branch the call goes through the dkRemoteAbstractDatastore type rather than the local
        // variable's declared type.
        case 8:
            String passwordUser;
            String oldPassword;
            String newPassword;
            try
            {
                ObjectInput in = call.getInputStream();
                passwordUser = (String)in.readObject();
                oldPassword = (String)in.readObject();
                newPassword = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                // The release happens in finally, so even a failed read of the third String leaves
                // the input stream released.
                call.releaseInputStream();
            }
            ((dkRemoteAbstractDatastore)datastore).changePassword(passwordUser, oldPassword, newPassword);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // No-argument, void pattern for closeCatalog. It is the counterpart of openCatalog at 66.
        case 9:
            call.releaseInputStream();
            datastore.closeCatalog();
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // commit runs only after the input is released. If it throws, the exception propagates out
        // of dispatch and no normal-return marker is written.
        case 10:
            call.releaseInputStream();
            datastore.commit();
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // connect takes four Strings, read in signature order. Each one arrives as a separately
        // serialized object, so a null sent by the caller is read back as null.
        case 11:
            String connectDatastore;
            String connectUser;
            String connectPassword;
            String connectOptions;
            try
            {
                ObjectInput in = call.getInputStream();
                connectDatastore = (String)in.readObject();
                connectUser = (String)in.readObject();
                connectPassword = (String)in.readObject();
                connectOptions = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The connect call happens after all four reads and the release. A failure partway
            // through the reads therefore never reaches the datastore with partial arguments.
            datastore.connect(connectDatastore, connectUser, connectPassword, connectOptions);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Takes no arguments. The DKHandle returned by connection() is written with writeObject as
        // the reply's single value.
        case 12:
            call.releaseInputStream();
            DKHandle connectionHandle = datastore.connection();
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(connectionHandle);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Two String arguments for createCatalog, read in signature order, followed by a void
        // reply.
        case 13:
            String createCatalogDatabase;
            String createCatalogName;
            try
            {
                ObjectInput in = call.getInputStream();
                createCatalogDatabase = (String)in.readObject();
                createCatalogName = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            datastore.createCatalog(createCatalogDatabase, createCatalogName);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Mixed arguments: a String through readObject, then an int through readInt. Because
        // readObject is used, this branch also handles ClassNotFoundException. Example: createDDO
        // with "X" and 2 arrives as the serialized string followed by four bytes holding 2, and
        // the new DKDDO is written back.
        case 14:
            String ddoObjectType;
            int ddoFlags;
            try
            {
                ObjectInput in = call.getInputStream();
                ddoObjectType = (String)in.readObject();
                // The int must come after the String on the wire. Reading it first would consume
                // the serialized string's header bytes as an integer.
                ddoFlags = in.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The DKDDO produced here is the reply value. It is serialized only after the input is
            // released and the call completes.
            DKDDO ddo = datastore.createDDO(ddoObjectType, ddoFlags);
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(ddo);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // A single String argument for createDatabase. It is read, the input is released, and a
        // void reply follows.
        case 15:
            String newDatabaseName;
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                newDatabaseName = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            datastore.createDatabase(newDatabaseName);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // The first of two createQuery overloads. Number 16 takes a DKCQExpr and number 17 takes a
        // query string with a type and parameters; the operation number alone decides which
        // overload runs.
        case 16:
            DKCQExpr queryExpr;
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                queryExpr = (DKCQExpr)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The dkQuery built from the expression is returned to the caller through writeObject
            // below.
            dkQuery exprQuery = datastore.createQuery(queryExpr);
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(exprQuery);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // The read order is String, short, DKNVPair array, matching createQuery(String, short,
        // DKNVPair[]). The short is read with readShort and takes two bytes on the wire.
        case 17:
            String createQueryString;
            short createQueryType;
            DKNVPair createQueryParams[];
            try
            {
                ObjectInput in = call.getInputStream();
                createQueryString = (String)in.readObject();
                createQueryType = in.readShort();
                // The parameter array arrives as one serialized object. Since the cast is outside
                // the catch clauses, anything other than a DKNVPair array throws
                // ClassCastException rather than UnmarshalException.
                createQueryParams = (DKNVPair[])in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            dkQuery stringQuery = datastore.createQuery(createQueryString, createQueryType, createQueryParams);
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(stringQuery);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Takes no arguments and returns the String from databaseName, using the same shape as
        // catalogName at 7.
        case 18:
            call.releaseInputStream();
            String databaseName = datastore.databaseName();
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(databaseName);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Takes no arguments. The dkDatastoreDef returned by datastoreDef is written as the
        // reply's single value.
        case 19:
            call.releaseInputStream();
            dkDatastoreDef datastoreDef = datastore.datastoreDef();
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(datastoreDef);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Takes no arguments and returns the String from datastoreName.
        case 20:
            call.releaseInputStream();
            String datastoreName = datastore.datastoreName();
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(datastoreName);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Takes no arguments and returns the String from datastoreType.
        case 21:
            call.releaseInputStream();
            String datastoreType = datastore.datastoreType();
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(datastoreType);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Two String arguments for deleteCatalog, read in the same order as createCatalog at 13,
        // followed by a void reply.
        case 22:
            String deleteCatalogDatabase;
            String deleteCatalogName;
            try
            {
                ObjectInput in = call.getInputStream();
                deleteCatalogDatabase = (String)in.readObject();
                deleteCatalogName = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            datastore.deleteCatalog(deleteCatalogDatabase, deleteCatalogName);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // A single String argument passed to deleteDatabase, followed by a void reply.
        case 23:
            String deletedDatabaseName;
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                deletedDatabaseName = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            datastore.deleteDatabase(deletedDatabaseName);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // One dkDataObject argument, deserialized here and passed to deleteObject. The reply
        // carries only the normal-return marker.
        case 24:
            dkDataObject objectToDelete;
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                objectToDelete = (dkDataObject)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            datastore.deleteObject(objectToDelete);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // A single String argument passed to deleteServer, followed by a void reply.
        case 25:
            String serverToDelete;
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                serverToDelete = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            datastore.deleteServer(serverToDelete);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // A single String argument passed to deleteUser, followed by a void reply.
        case 26:
            String userToDelete;
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                userToDelete = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            datastore.deleteUser(userToDelete);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // No-argument, void pattern. A normal return is sent only if destroy completes without
        // throwing.
        case 27:
            call.releaseInputStream();
            datastore.destroy();
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // No-argument, void pattern for disconnect, the counterpart of connect at 11.
        case 28:
            call.releaseInputStream();
            datastore.disconnect();
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Three evaluate overloads occupy numbers 29, 30 and 31, in the same order as their table
        // entries. Each one returns a plain Object, which is written with writeObject.
        case 29:
            DKCQExpr evaluateExpr;
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                evaluateExpr = (DKCQExpr)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            Object exprResult = datastore.evaluate(evaluateExpr);
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(exprResult);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // The dkQuery overload of evaluate. It reads one deserialized query object and writes back
        // the Object result.
        case 30:
            dkQuery evaluateQuery;
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                evaluateQuery = (dkQuery)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            Object queryResult = datastore.evaluate(evaluateQuery);
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(queryResult);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // The String, short, DKNVPair[] overload of evaluate. Its read order is the same as
        // createQuery at 17 and execute at 34.
        case 31:
            String evaluateString;
            short evaluateType;
            DKNVPair evaluateParams[];
            try
            {
                ObjectInput in = call.getInputStream();
                evaluateString = (String)in.readObject();
                evaluateType = in.readShort();
                evaluateParams = (DKNVPair[])in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            Object stringResult = datastore.evaluate(evaluateString, evaluateType, evaluateParams);
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(stringResult);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Three execute overloads occupy numbers 32, 33 and 34. Each returns a
        // dkRemoteResultSetCursor, which is handed to writeObject like any other result.
        case 32:
            DKCQExpr executeExpr;
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                executeExpr = (DKCQExpr)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            dkRemoteResultSetCursor exprCursor = datastore.execute(executeExpr);
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(exprCursor);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // The dkQuery overload of execute. One query object is read, and the cursor from execute
        // is written back.
        case 33:
            dkQuery executeQuery;
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                executeQuery = (dkQuery)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            dkRemoteResultSetCursor queryCursor = datastore.execute(executeQuery);
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(queryCursor);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // The String, short, DKNVPair[] overload of execute. The short is read between two object
        // reads, so the caller must interleave its writes the same way.
        case 34:
            String executeString;
            short executeType;
            DKNVPair executeParams[];
            try
            {
                ObjectInput in = call.getInputStream();
                executeString = (String)in.readObject();
                executeType = in.readShort();
                executeParams = (DKNVPair[])in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            dkRemoteResultSetCursor stringCursor = datastore.execute(executeString, executeType, executeParams);
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(stringCursor);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // executeWithCallback with an expression: the DKCQExpr is read first and the dkCallback
        // second, and both are passed to the datastore together. The method is void, so the reply
        // carries only the normal-return marker.
        case 35:
            DKCQExpr callbackExpr;
            dkCallback exprCallback;
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                callbackExpr = (DKCQExpr)in.readObject();
                exprCallback = (dkCallback)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            datastore.executeWithCallback(callbackExpr, exprCallback);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // executeWithCallback with a dkQuery: the query is read first, then the dkCallback. The
        // layout matches case 35 except for the first argument's type.
        case 36:
            dkQuery callbackQuery;
            dkCallback queryCallback;
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                callbackQuery = (dkQuery)in.readObject();
                queryCallback = (dkCallback)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            datastore.executeWithCallback(callbackQuery, queryCallback);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Four arguments, read as String, short, DKNVPair[], then dkCallback. This is the same as
        // execute at 34 with the callback appended at the end.
        case 37:
            String callbackString;
            short callbackType;
            DKNVPair callbackParams[];
            dkCallback stringCallback;
            try
            {
                ObjectInput in = call.getInputStream();
                callbackString = (String)in.readObject();
                callbackType = in.readShort();
                callbackParams = (DKNVPair[])in.readObject();
                stringCallback = (dkCallback)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            datastore.executeWithCallback(callbackString, callbackType, callbackParams, stringCallback);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // A single String argument passed to getExtension. The dkExtension it returns is written
        // back. This branch looks up what addExtension at 3 adds.
        case 38:
            String extensionLookupName;
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                extensionLookupName = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            dkExtension foundExtension = datastore.getExtension(extensionLookupName);
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(foundExtension);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Takes no arguments and returns the String from getLibServerName.
        case 39:
            call.releaseInputStream();
            String libServerName = datastore.getLibServerName();
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(libServerName);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // A single String argument passed to getMapping. The dkSchemaMapping it returns is written
        // back.
        case 40:
            String mappingName;
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                mappingName = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            dkSchemaMapping mapping = datastore.getMapping(mappingName);
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(mapping);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Only an int is read, so only IOException needs handling. The option value comes back as
        // a plain Object through writeObject.
        case 41:
            int getOptionId;
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                getOptionId = in.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            Object optionValue = datastore.getOption(getOptionId);
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(optionValue);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // A single String argument passed to handle. The DKHandle it returns is written back, in
        // the same way as connection() at 12.
        case 42:
            String handleType;
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                handleType = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            DKHandle namedHandle = datastore.handle(handleType);
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(namedHandle);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Takes no arguments and returns a primitive boolean.
        case 43:
            call.releaseInputStream();
            boolean connected = datastore.isConnected();
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                // The boolean is written with writeBoolean as a single byte, not as a serialized
                // object, so the caller must read it with readBoolean.
                out.writeBoolean(connected);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // The first listCatalogs overload, at 44, takes no arguments. The second, at 45, takes a
        // database String.
        case 44:
            call.releaseInputStream();
            Object catalogs = datastore.listCatalogs();
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(catalogs);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // The String overload of listCatalogs. The name is read, the input is released, and the
        // Object result is written back.
        case 45:
            String catalogsDatabase;
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                catalogsDatabase = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            Object databaseCatalogs = datastore.listCatalogs(catalogsDatabase);
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(databaseCatalogs);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Takes no arguments. The Object from listColorImages is written back.
        case 46:
            call.releaseInputStream();
            Object colorImages = datastore.listColorImages();
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(colorImages);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // The String array result is written as one serialized object. The table lists this
        // signature with the array brackets after the parameter list.
        case 47:
            call.releaseInputStream();
            String dataSourceNames[] = datastore.listDataSourceNames();
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(dataSourceNames);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Takes no arguments. The dkCollection from listDataSources is written back.
        case 48:
            call.releaseInputStream();
            dkCollection dataSources = datastore.listDataSources();
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(dataSources);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Takes no arguments. The Object from listDatabases is written back.
        case 49:
            call.releaseInputStream();
            Object databases = datastore.listDatabases();
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(databases);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Takes no arguments. The Object from listDrawImages is written back.
        case 50:
            call.releaseInputStream();
            Object drawImages = datastore.listDrawImages();
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(drawImages);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Takes no arguments. The dkCollection from listEntities is written back.
        case 51:
            call.releaseInputStream();
            dkCollection entities = datastore.listEntities();
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(entities);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // A single String argument. listEntityAttrNames returns a String array, which is written
        // as one object.
        case 52:
            String attrNamesEntity;
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                attrNamesEntity = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            String entityAttrNames[] = datastore.listEntityAttrNames(attrNamesEntity);
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(entityAttrNames);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // A single String argument. listEntityAttrs returns a dkCollection, which is written back;
        // it is the collection counterpart of case 52.
        case 53:
            String attrsEntity;
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                attrsEntity = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            dkCollection entityAttrs = datastore.listEntityAttrs(attrsEntity);
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(entityAttrs);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Takes no arguments. The String array from listEntityNames is written back.
        case 54:
            call.releaseInputStream();
            String entityNames[] = datastore.listEntityNames();
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(entityNames);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Takes no arguments. The String array from listExtensionNames is written back.
        case 55:
            call.releaseInputStream();
            String extensionNames[] = datastore.listExtensionNames();
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(extensionNames);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Takes no arguments. The Object from listFeatures is written back.
        case 56:
            call.releaseInputStream();
            Object features = datastore.listFeatures();
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(features);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Takes no arguments. The Object from listHistogramImages is written back.
        case 57:
            call.releaseInputStream();
            Object histogramImages = datastore.listHistogramImages();
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(histogramImages);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Takes no arguments. The String array from listMappingNames is written back.
        case 58:
            call.releaseInputStream();
            String mappingNames[] = datastore.listMappingNames();
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(mappingNames);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Takes no arguments. The Object from listSchema is written back.
        case 59:
            call.releaseInputStream();
            Object schema = datastore.listSchema();
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(schema);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // A single String argument passed to listSchemaAttributes. The Object result is written
        // back.
        case 60:
            String schemaEntity;
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                schemaEntity = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            Object schemaAttributes = datastore.listSchemaAttributes(schemaEntity);
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(schemaAttributes);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Takes no arguments. The call goes through the dkRemoteAbstractDatastore type, and the
        // dkCollection it returns is written back.
        case 61:
            call.releaseInputStream();
            dkCollection searchableEntities = ((dkRemoteAbstractDatastore)datastore).listSearchableEntities();
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(searchableEntities);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Takes no arguments and goes through the dkRemoteAbstractDatastore type. The String array
        // it returns is written as one object.
        case 62:
            call.releaseInputStream();
            String searchableEntityNames[] = ((dkRemoteAbstractDatastore)datastore).listSearchableEntityNames();
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(searchableEntityNames);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Takes no arguments. The Object from listServers is written back.
        case 63:
            call.releaseInputStream();
            Object servers = datastore.listServers();
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(servers);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Takes no arguments. The Object from listTextureImages is written back.
        case 64:
            call.releaseInputStream();
            Object textureImages = datastore.listTextureImages();
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(textureImages);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Takes no arguments. The Object from listUsers is written back.
        case 65:
            call.releaseInputStream();
            Object users = datastore.listUsers();
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(users);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Two String arguments, read in signature order, for openCatalog. It is the counterpart of
        // closeCatalog at 9.
        case 66:
            String openCatalogDatabase;
            String openCatalogName;
            try
            {
                ObjectInput in = call.getInputStream();
                openCatalogDatabase = (String)in.readObject();
                openCatalogName = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            datastore.openCatalog(openCatalogDatabase, openCatalogName);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // No-argument, void pattern for processImageQueue.
        case 67:
            call.releaseInputStream();
            datastore.processImageQueue();
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // The image records arrive as one serialized array, followed by an int. processImages at
        // 68 and queueImages at 69 share this layout, so only the operation number tells them
        // apart.
        case 68:
            DKImageRecordQBIC imagesToProcess[];
            int processOption;
            try
            {
                ObjectInput in = call.getInputStream();
                imagesToProcess = (DKImageRecordQBIC[])in.readObject();
                // The int is read after the array. Both values are in hand before the stream is
                // released and processImages is called.
                processOption = in.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            datastore.processImages(imagesToProcess, processOption);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Same array-then-int layout as case 68, but here the values are passed to queueImages.
        case 69:
            DKImageRecordQBIC imagesToQueue[];
            int queueOption;
            try
            {
                ObjectInput in = call.getInputStream();
                imagesToQueue = (DKImageRecordQBIC[])in.readObject();
                queueOption = in.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            datastore.queueImages(imagesToQueue, queueOption);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Only an int is read, so only IOException is caught. The value is passed to
        // reCatalogImages, followed by a void reply.
        case 70:
            int recatalogOption;
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                recatalogOption = in.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            datastore.reCatalogImages(recatalogOption);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // A single DKNVPair argument passed to registerMapping. The String it returns is written
        // back.
        case 71:
            DKNVPair mappingPair;
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                mappingPair = (DKNVPair)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            String registeredName = datastore.registerMapping(mappingPair);
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(registeredName);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // No-argument, void pattern for removeColorFeature. It mirrors addColorFeature at 0.
        case 72:
            call.releaseInputStream();
            datastore.removeColorFeature();
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // No-argument, void pattern for removeColorHistogramFeature. It mirrors case 1.
        case 73:
            call.releaseInputStream();
            datastore.removeColorHistogramFeature();
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // No-argument, void pattern for removeDrawFeature. It mirrors case 2.
        case 74:
            call.releaseInputStream();
            datastore.removeDrawFeature();
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // A single String argument passed to removeExtension, followed by a void reply.
        case 75:
            String extensionToRemove;
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                extensionToRemove = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            datastore.removeExtension(extensionToRemove);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // No-argument, void pattern for removeTextureFeature. It mirrors case 6.
        case 76:
            call.releaseInputStream();
            datastore.removeTextureFeature();
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Object in, object out: the deserialized dkDataObject is passed to retrieveObject, and
        // the object it returns is written back. That may be a different instance from the one
        // received.
        case 77:
            dkDataObject objectToRetrieve;
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                objectToRetrieve = (dkDataObject)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            dkDataObject retrievedObject = datastore.retrieveObject(objectToRetrieve);
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(retrievedObject);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // No-argument, void pattern for rollback, the counterpart of commit at 10.
        case 78:
            call.releaseInputStream();
            datastore.rollback();
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // An int followed by an Object, the reverse of createDDO's String-then-int order. The
        // value is read as Object with no cast, so any serializable value the caller sends reaches
        // setOption as is.
        case 79:
            int setOptionId;
            Object setOptionValue;
            try
            {
                ObjectInput in = call.getInputStream();
                setOptionId = in.readInt();
                setOptionValue = in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            datastore.setOption(setOptionId, setOptionValue);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // A single String argument passed to unRegisterMapping. It is the counterpart of
        // registerMapping at 71.
        case 80:
            String mappingToUnregister;
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                mappingToUnregister = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            datastore.unRegisterMapping(mappingToUnregister);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // One dkDataObject argument, deserialized here and passed to updateObject, followed by a
        // void reply.
        case 81:
            dkDataObject objectToUpdate;
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                objectToUpdate = (dkDataObject)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            datastore.updateObject(objectToUpdate);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Two Strings followed by an int, matching updateServer(String, String, int). The int is
        // read last with readInt.
        case 82:
            String serverName;
            String serverLocation;
            int serverPort;
            try
            {
                ObjectInput in = call.getInputStream();
                serverName = (String)in.readObject();
                serverLocation = (String)in.readObject();
                serverPort = in.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            datastore.updateServer(serverName, serverLocation, serverPort);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Two String arguments, read in signature order, for updateUser, followed by a void reply.
        case 83:
            String updatedUserName;
            String updatedUserValue;
            try
            {
                ObjectInput in = call.getInputStream();
                updatedUserName = (String)in.readObject();
                updatedUserValue = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            datastore.updateUser(updatedUserName, updatedUserValue);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // The last table entry, at 84. It takes no arguments and writes back the String from
        // userName.
        case 84:
            call.releaseInputStream();
            String userName = datastore.userName();
            try
            {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(userName);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Any number outside 0 through 84 reaches this branch after the hash check has passed. No
        // stream is read or released, and the UnmarshalException carries no cause.
        default:
            throw new UnmarshalException("invalid method number");
        }
    }

    // Rethrows any throwable unchecked; the return type only lets callers write "throw rethrow(...)".
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable)
        throws T
    {
        // T is erased, so this cast is not checked at run time. The original throwable object is
        // thrown unchanged, whether it is checked or not.
        throw (T)throwable;
    }

    /**
     * A public no-argument constructor with no body. All state the skeleton uses is static.
     */
    public DKRemoteDatastoreImpQBIC_Skel()
    {
    }
}
