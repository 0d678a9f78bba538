/*
 * Client-side stub that forwards every remote datastore call to a server object through the
 * inherited RemoteRef ref and hands the server's result or exception back to the caller. A static
 * initializer chooses one of two call forms for the whole class. If RemoteRef has the reflective
 * invoke(Remote, Method, Object[], long), each call passes a cached Method, its boxed arguments
 * and a per-method hash. Otherwise each call opens a RemoteCall numbered by its index in the
 * operations table, writes its arguments to the call's stream, invokes it, reads back any reply
 * and releases the call with done. The operations table, the numbered Method fields and the opnum
 * literal in each method share one order, so moving or inserting an entry shifts every later
 * number. Write failures become MarshalException and read failures become UnmarshalException;
 * exceptions from the remote method itself come out of ref.invoke unchanged.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkSearchTemplate;
import com.ibm.mm.sdk.common.dkXDO;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.server.RemoteRef;

/**
 * Implementing both dkRemoteDatastoreV4 and dkRemoteDatastore lets one stub serve callers typed as
 * either interface. The static block resolves the V4 operations (folder items, check-in and
 * check-out, moveObject, retrieveFormOverlay, transactionConnection) against dkRemoteDatastoreV4
 * and most of the rest against dkRemoteDatastore. The class is final and keeps no instance state
 * beyond the inherited ref, so all routing data is static and shared by every stub instance.
 */
public final class DKRemoteDatastoreImpV4_Stub extends java.rmi.server.RemoteStub implements com.ibm.mm.sdk.remote.dkRemoteDatastoreV4, com.ibm.mm.sdk.remote.dkRemoteDatastore, java.rmi.Remote
{
    /**
     * Operation descriptors for the older call form; an operation's number is its index in this
     * array, passed as the third argument to newCall. The 96 entries are grouped by method name in
     * character-code order (uppercase before lowercase, so checkIn comes before checkedOutUserid),
     * with each method's overloads next to each other. Each method below hard-codes its own index,
     * e.g. clearCache() uses 12 and clearCache(int) uses 13. Changing the order renumbers
     * everything after the change, so the literals and the receiving side's table must change with
     * it.
     */
    private static final java.rmi.server.Operation[] operations = {
        new java.rmi.server.Operation("void addExtension(java.lang.String, com.ibm.mm.sdk.common.dkExtension)"),
        new java.rmi.server.Operation("void addFolderItem(java.lang.String, java.lang.String)"),
        new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkDataObject addObject(com.ibm.mm.sdk.common.dkDataObject)"),
        new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkDataObject addObject(com.ibm.mm.sdk.common.dkDataObject, int)"),
        new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkDataObject addObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])"),
        new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkCollection addObjects(com.ibm.mm.sdk.common.dkCollection)"),
        new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkCollection addObjects(com.ibm.mm.sdk.common.dkCollection, int)"),
        new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkCollection addObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])"),
        new java.rmi.server.Operation("void changePassword(java.lang.String, java.lang.String, java.lang.String)"),
        new java.rmi.server.Operation("void checkIn(com.ibm.mm.sdk.common.dkDataObject)"),
        new java.rmi.server.Operation("void checkOut(com.ibm.mm.sdk.common.dkDataObject)"),
        new java.rmi.server.Operation("java.lang.String checkedOutUserid(com.ibm.mm.sdk.common.dkDataObject)"),
        new java.rmi.server.Operation("void clearCache()"),
        new java.rmi.server.Operation("void clearCache(int)"),
        new java.rmi.server.Operation("void commit()"),
        new java.rmi.server.Operation("void connect(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"),
        new java.rmi.server.Operation("void connectWithCredential(java.lang.String, com.ibm.mm.sdk.common.DKAuthenticationData, java.lang.String)"),
        new java.rmi.server.Operation("void connectWithCredential(java.lang.String, com.ibm.mm.sdk.common.DKAuthenticationData, java.lang.String, java.lang.String, java.lang.String)"),
        new java.rmi.server.Operation("com.ibm.mm.sdk.common.DKHandle connection()"),
        new java.rmi.server.Operation("com.ibm.mm.sdk.common.DKDDO createDDO(java.lang.String, int)"),
        new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkQuery createQuery(com.ibm.mm.sdk.common.DKCQExpr)"),
        new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkQuery createQuery(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"),
        new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkDatastoreDef datastoreDef()"),
        new java.rmi.server.Operation("java.lang.String datastoreName()"),
        new java.rmi.server.Operation("java.lang.String datastoreType()"),
        new java.rmi.server.Operation("void deleteObject(com.ibm.mm.sdk.common.dkDataObject)"),
        new java.rmi.server.Operation("void deleteObject(com.ibm.mm.sdk.common.dkDataObject, int)"),
        new java.rmi.server.Operation("void deleteObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])"),
        new java.rmi.server.Operation("void deleteObjects(com.ibm.mm.sdk.common.dkCollection)"),
        new java.rmi.server.Operation("void deleteObjects(com.ibm.mm.sdk.common.dkCollection, int)"),
        new java.rmi.server.Operation("void deleteObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])"),
        new java.rmi.server.Operation("void destroy()"),
        new java.rmi.server.Operation("void disconnect()"),
        new java.rmi.server.Operation("java.lang.Object evaluate(com.ibm.mm.sdk.common.DKCQExpr)"),
        new java.rmi.server.Operation("java.lang.Object evaluate(com.ibm.mm.sdk.common.dkQuery)"),
        new java.rmi.server.Operation("java.lang.Object evaluate(com.ibm.mm.sdk.common.dkSearchTemplate)"),
        new java.rmi.server.Operation("java.lang.Object evaluate(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"),
        new java.rmi.server.Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(com.ibm.mm.sdk.common.DKCQExpr)"),
        new java.rmi.server.Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(com.ibm.mm.sdk.common.DKCQExpr, int)"),
        new java.rmi.server.Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(com.ibm.mm.sdk.common.dkQuery)"),
        new java.rmi.server.Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(com.ibm.mm.sdk.common.dkQuery, int)"),
        new java.rmi.server.Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(com.ibm.mm.sdk.common.dkSearchTemplate, int)"),
        new java.rmi.server.Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"),
        new java.rmi.server.Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[], int)"),
        new java.rmi.server.Operation("void executeWithCallback(com.ibm.mm.sdk.common.DKCQExpr, com.ibm.mm.sdk.common.dkCallback)"),
        new java.rmi.server.Operation("void executeWithCallback(com.ibm.mm.sdk.common.dkQuery, com.ibm.mm.sdk.common.dkCallback)"),
        new java.rmi.server.Operation("void executeWithCallback(com.ibm.mm.sdk.common.dkSearchTemplate, com.ibm.mm.sdk.common.dkCallback)"),
        new java.rmi.server.Operation("void executeWithCallback(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[], com.ibm.mm.sdk.common.dkCallback)"),
        new java.rmi.server.Operation("int getClientId()"),
        new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkExtension getExtension(java.lang.String)"),
        new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkSchemaMapping getMapping(java.lang.String)"),
        new java.rmi.server.Operation("java.lang.Object getOption(int)"),
        new java.rmi.server.Operation("com.ibm.mm.sdk.common.DKHandle handle(java.lang.String)"),
        new java.rmi.server.Operation("boolean isCheckedOut(com.ibm.mm.sdk.common.dkDataObject)"),
        new java.rmi.server.Operation("boolean isConnected()"),
        new java.rmi.server.Operation("java.lang.String listAvailableServices()[]"),
        new java.rmi.server.Operation("java.lang.String listDataSourceNames()[]"),
        new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkCollection listDataSources()"),
        new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkCollection listEntities()"),
        new java.rmi.server.Operation("java.lang.String listEntityAttrNames(java.lang.String)[]"),
        new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkCollection listEntityAttrs(java.lang.String)"),
        new java.rmi.server.Operation("java.lang.String listEntityNames()[]"),
        new java.rmi.server.Operation("java.lang.String listExtensionNames()[]"),
        new java.rmi.server.Operation("java.lang.String listMappingNames()[]"),
        new java.rmi.server.Operation("java.lang.Object listSchema()"),
        new java.rmi.server.Operation("java.lang.Object listSchemaAttributes(java.lang.String)"),
        new java.rmi.server.Operation("java.lang.String listSearchTemplateNames()[]"),
        new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkCollection listSearchTemplates()"),
        new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkCollection listSearchableEntities()"),
        new java.rmi.server.Operation("java.lang.String listSearchableEntityNames()[]"),
        new java.rmi.server.Operation("java.lang.Object listServers()"),
        new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkDataObject moveObject(com.ibm.mm.sdk.common.dkDataObject, java.lang.String)"),
        new java.rmi.server.Operation("java.lang.String registerMapping(com.ibm.mm.sdk.common.DKNVPair)"),
        new java.rmi.server.Operation("void removeExtension(java.lang.String)"),
        new java.rmi.server.Operation("void removeFolderItem(java.lang.String, java.lang.String)"),
        new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkXDO retrieveFormOverlay(java.lang.String)"),
        new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk.common.dkDataObject)"),
        new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk.common.dkDataObject, int)"),
        new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])"),
        new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkCollection retrieveObjects(com.ibm.mm.sdk.common.dkCollection)"),
        new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkCollection retrieveObjects(com.ibm.mm.sdk.common.dkCollection, int)"),
        new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkCollection retrieveObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])"),
        new java.rmi.server.Operation("void rollback()"),
        new java.rmi.server.Operation("void setOption(int, java.lang.Object)"),
        new java.rmi.server.Operation("void startTransaction()"),
        new java.rmi.server.Operation("com.ibm.mm.sdk.common.DKHandle transactionConnection()"),
        new java.rmi.server.Operation("void unRegisterMapping(java.lang.String)"),
        new java.rmi.server.Operation("void unlockCheckedOut(com.ibm.mm.sdk.common.dkDataObject)"),
        new java.rmi.server.Operation("void updateObject(com.ibm.mm.sdk.common.dkDataObject)"),
        new java.rmi.server.Operation("void updateObject(com.ibm.mm.sdk.common.dkDataObject, int)"),
        new java.rmi.server.Operation("void updateObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])"),
        new java.rmi.server.Operation("void updateObjects(com.ibm.mm.sdk.common.dkCollection)"),
        new java.rmi.server.Operation("void updateObjects(com.ibm.mm.sdk.common.dkCollection, int)"),
        new java.rmi.server.Operation("void updateObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])"),
        new java.rmi.server.Operation("java.lang.String userName()"),
        new java.rmi.server.Operation("short validateConnection()")
    };
    
    /**
     * Sent with every newCall in the older call form so the receiving side can check that stub and
     * server were built from the same remote interface before it dispatches on the operation
     * number. The reflective form does not use it; there each call instead carries its own
     * per-method hash, the long literal in each ref.invoke call.
     */
    private static final long interfaceHash = 7573130433338491292L;
    /**
     * Stream identity used when the stub itself is serialized, which is how a stub travels to
     * another JVM. Changing it makes stubs serialized under the old value fail to deserialize
     * against this class.
     */
    private static final long serialVersionUID = 2L;
    
    // Set when RemoteRef offers the reflective invoke; otherwise the Operation-based protocol is used.
    private static boolean useNewInvoke;

    /**
     * One Method per remote operation, numbered to match the operations index, set by the static
     * block and read only inside the useNewInvoke branch. If the lookups stop part way, the fields
     * already set stay non-null but are never read, because the catch clears the flag. When the
     * older form is chosen, the remaining fields stay null.
     */
    private static Method addExtensionMethod0;
    private static Method addFolderItemMethod1;
    private static Method addObjectMethod2;
    private static Method addObjectMethod3;
    private static Method addObjectMethod4;
    private static Method addObjectsMethod5;
    private static Method addObjectsMethod6;
    private static Method addObjectsMethod7;
    private static Method changePasswordMethod8;
    private static Method checkInMethod9;
    private static Method checkOutMethod10;
    private static Method checkedOutUseridMethod11;
    private static Method clearCacheMethod12;
    private static Method clearCacheMethod13;
    private static Method commitMethod14;
    private static Method connectMethod15;
    private static Method connectWithCredentialMethod16;
    private static Method connectWithCredentialMethod17;
    private static Method connectionMethod18;
    private static Method createDDOMethod19;
    private static Method createQueryMethod20;
    private static Method createQueryMethod21;
    private static Method datastoreDefMethod22;
    private static Method datastoreNameMethod23;
    private static Method datastoreTypeMethod24;
    private static Method deleteObjectMethod25;
    private static Method deleteObjectMethod26;
    private static Method deleteObjectMethod27;
    private static Method deleteObjectsMethod28;
    private static Method deleteObjectsMethod29;
    private static Method deleteObjectsMethod30;
    private static Method destroyMethod31;
    private static Method disconnectMethod32;
    private static Method evaluateMethod33;
    private static Method evaluateMethod34;
    private static Method evaluateMethod35;
    private static Method evaluateMethod36;
    private static Method executeMethod37;
    private static Method executeMethod38;
    private static Method executeMethod39;
    private static Method executeMethod40;
    private static Method executeMethod41;
    private static Method executeMethod42;
    private static Method executeMethod43;
    private static Method executeWithCallbackMethod44;
    private static Method executeWithCallbackMethod45;
    private static Method executeWithCallbackMethod46;
    private static Method executeWithCallbackMethod47;
    private static Method getClientIdMethod48;
    private static Method getExtensionMethod49;
    private static Method getMappingMethod50;
    private static Method getOptionMethod51;
    private static Method handleMethod52;
    private static Method isCheckedOutMethod53;
    private static Method isConnectedMethod54;
    private static Method listAvailableServicesMethod55;
    private static Method listDataSourceNamesMethod56;
    private static Method listDataSourcesMethod57;
    private static Method listEntitiesMethod58;
    private static Method listEntityAttrNamesMethod59;
    private static Method listEntityAttrsMethod60;
    private static Method listEntityNamesMethod61;
    private static Method listExtensionNamesMethod62;
    private static Method listMappingNamesMethod63;
    private static Method listSchemaMethod64;
    private static Method listSchemaAttributesMethod65;
    private static Method listSearchTemplateNamesMethod66;
    private static Method listSearchTemplatesMethod67;
    private static Method listSearchableEntitiesMethod68;
    private static Method listSearchableEntityNamesMethod69;
    private static Method listServersMethod70;
    private static Method moveObjectMethod71;
    private static Method registerMappingMethod72;
    private static Method removeExtensionMethod73;
    private static Method removeFolderItemMethod74;
    private static Method retrieveFormOverlayMethod75;
    private static Method retrieveObjectMethod76;
    private static Method retrieveObjectMethod77;
    private static Method retrieveObjectMethod78;
    private static Method retrieveObjectsMethod79;
    private static Method retrieveObjectsMethod80;
    private static Method retrieveObjectsMethod81;
    private static Method rollbackMethod82;
    private static Method setOptionMethod83;
    private static Method startTransactionMethod84;
    private static Method transactionConnectionMethod85;
    private static Method unRegisterMappingMethod86;
    private static Method unlockCheckedOutMethod87;
    private static Method updateObjectMethod88;
    private static Method updateObjectMethod89;
    private static Method updateObjectMethod90;
    private static Method updateObjectsMethod91;
    private static Method updateObjectsMethod92;
    private static Method updateObjectsMethod93;
    private static Method userNameMethod94;
    private static Method validateConnectionMethod95;
    /**
     * Class objects cached for the lookups below. Each "x != null ? x : (x = classForName(...))"
     * loads its class at most once and reuses it for every later parameter list, so the many
     * String and dkDataObject parameters cost one Class.forName each.
     */
    static Class remoteRefClass;
    static Class remoteClass;
    static Class methodClass;
    static Class objectArrayClass;
    static Class dkRemoteDatastoreClass;
    static Class stringClass;
    static Class dkExtensionClass;
    static Class dkRemoteDatastoreV4Class;
    static Class dkDataObjectClass;
    static Class dkNVPairArrayClass;
    static Class dkCollectionClass;
    static Class dkAuthenticationDataClass;
    static Class dkCQExprClass;
    static Class dkRemoteQueryManagerClass;
    static Class dkQueryClass;
    static Class dkSearchTemplateClass;
    static Class dkRemoteQueryEvaluatorClass;
    static Class dkCallbackClass;
    static Class dkNVPairClass;
    static Class objectClass;
    static {
        // Any NoSuchMethodException thrown in this block, from the RemoteRef probe or from any
        // single operation lookup, reaches the catch below and selects the older call form for the
        // whole class. No mix of forms is possible.
        try
        {
            // The probe looks for invoke(Remote, Method, Object[], long) on RemoteRef. getMethod
            // throws NoSuchMethodException when the RemoteRef type in use lacks that method, and
            // that is the only test used to pick the call form.
            Class refCls = (remoteRefClass != null ? remoteRefClass : (remoteRefClass = classForName("java.rmi.server.RemoteRef")));
            // "[Ljava.lang.Object;" is the JVM binary name of Object[], which Class.forName needs
            // because it does not accept source-style names such as "Object[]". long.class is the
            // primitive type, matching the declared long hash parameter.
            refCls.getMethod("invoke", 
                remoteClass != null ? remoteClass : (remoteClass = classForName("java.rmi.Remote")),
                methodClass != null ? methodClass : (methodClass = classForName("java.lang.reflect.Method")),
                objectArrayClass != null ? objectArrayClass : (objectArrayClass = classForName("[Ljava.lang.Object;")),
                long.class);
            // The flag is set before the operation lookups, not after. A failure in any later
            // getMethod therefore has to reset it in the catch. Without that reset the flag would
            // stay true with some Method fields null, and those calls would hand a null Method to
            // ref.invoke.
            useNewInvoke = true;
        // Each lookup names the interface to search and the exact parameter classes. Primitive
        // parameters use Integer.TYPE or Short.TYPE, the Class objects for int and short, because
        // the boxed classes would not match the declared signature and getMethod would throw.
        addExtensionMethod0 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("addExtension", new Class[] {stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),dkExtensionClass != null ? dkExtensionClass : (dkExtensionClass = classForName("com.ibm.mm.sdk.common.dkExtension"))});
        // addFolderItem is looked up on dkRemoteDatastoreV4. getMethod finds only methods that the
        // named type declares or inherits, so searching a type that lacks the method would throw
        // NoSuchMethodException and push the whole class onto the older call form.
        addFolderItemMethod1 = (dkRemoteDatastoreV4Class != null ? dkRemoteDatastoreV4Class : (dkRemoteDatastoreV4Class = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastoreV4"))).getMethod("addFolderItem", new Class[] {stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))});
        addObjectMethod2 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("addObject", new Class[] {dkDataObjectClass != null ? dkDataObjectClass : (dkDataObjectClass = classForName("com.ibm.mm.sdk.common.dkDataObject"))});
        addObjectMethod3 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("addObject", new Class[] {dkDataObjectClass != null ? dkDataObjectClass : (dkDataObjectClass = classForName("com.ibm.mm.sdk.common.dkDataObject")),Integer.TYPE});
        // DKNVPair[] parameters are loaded by the binary array name
        // "[Lcom.ibm.mm.sdk.common.DKNVPair;". The resulting Class is cached in dkNVPairArrayClass
        // and reused by every overload that takes an options array.
        addObjectMethod4 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("addObject", new Class[] {dkDataObjectClass != null ? dkDataObjectClass : (dkDataObjectClass = classForName("com.ibm.mm.sdk.common.dkDataObject")),dkNVPairArrayClass != null ? dkNVPairArrayClass : (dkNVPairArrayClass = classForName("[Lcom.ibm.mm.sdk.common.DKNVPair;"))});
        addObjectsMethod5 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("addObjects", new Class[] {dkCollectionClass != null ? dkCollectionClass : (dkCollectionClass = classForName("com.ibm.mm.sdk.common.dkCollection"))});
        addObjectsMethod6 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("addObjects", new Class[] {dkCollectionClass != null ? dkCollectionClass : (dkCollectionClass = classForName("com.ibm.mm.sdk.common.dkCollection")),Integer.TYPE});
        addObjectsMethod7 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("addObjects", new Class[] {dkCollectionClass != null ? dkCollectionClass : (dkCollectionClass = classForName("com.ibm.mm.sdk.common.dkCollection")),dkNVPairArrayClass != null ? dkNVPairArrayClass : (dkNVPairArrayClass = classForName("[Lcom.ibm.mm.sdk.common.DKNVPair;"))});
        changePasswordMethod8 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("changePassword", new Class[] {stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))});
        checkInMethod9 = (dkRemoteDatastoreV4Class != null ? dkRemoteDatastoreV4Class : (dkRemoteDatastoreV4Class = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastoreV4"))).getMethod("checkIn", new Class[] {dkDataObjectClass != null ? dkDataObjectClass : (dkDataObjectClass = classForName("com.ibm.mm.sdk.common.dkDataObject"))});
        checkOutMethod10 = (dkRemoteDatastoreV4Class != null ? dkRemoteDatastoreV4Class : (dkRemoteDatastoreV4Class = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastoreV4"))).getMethod("checkOut", new Class[] {dkDataObjectClass != null ? dkDataObjectClass : (dkDataObjectClass = classForName("com.ibm.mm.sdk.common.dkDataObject"))});
        checkedOutUseridMethod11 = (dkRemoteDatastoreV4Class != null ? dkRemoteDatastoreV4Class : (dkRemoteDatastoreV4Class = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastoreV4"))).getMethod("checkedOutUserid", new Class[] {dkDataObjectClass != null ? dkDataObjectClass : (dkDataObjectClass = classForName("com.ibm.mm.sdk.common.dkDataObject"))});
        // A no-argument method is looked up with an empty Class array. That selects the
        // zero-parameter overload, so clearCacheMethod12 and clearCacheMethod13 (int) resolve to
        // different Methods.
        clearCacheMethod12 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("clearCache", new Class[] {});
        clearCacheMethod13 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("clearCache", new Class[] {Integer.TYPE});
        commitMethod14 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("commit", new Class[] {});
        connectMethod15 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("connect", new Class[] {stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))});
        connectWithCredentialMethod16 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("connectWithCredential", new Class[] {stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),dkAuthenticationDataClass != null ? dkAuthenticationDataClass : (dkAuthenticationDataClass = classForName("com.ibm.mm.sdk.common.DKAuthenticationData")),stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))});
        connectWithCredentialMethod17 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("connectWithCredential", new Class[] {stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),dkAuthenticationDataClass != null ? dkAuthenticationDataClass : (dkAuthenticationDataClass = classForName("com.ibm.mm.sdk.common.DKAuthenticationData")),stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))});
        connectionMethod18 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("connection", new Class[] {});
        createDDOMethod19 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("createDDO", new Class[] {stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),Integer.TYPE});
        createQueryMethod20 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("createQuery", new Class[] {dkCQExprClass != null ? dkCQExprClass : (dkCQExprClass = classForName("com.ibm.mm.sdk.common.DKCQExpr"))});
        // The (String, short, DKNVPair[]) overload of createQuery is taken from
        // dkRemoteQueryManager rather than dkRemoteDatastore. getMethod also returns public
        // methods inherited from superinterfaces, so the lookup succeeds wherever that overload is
        // declared in dkRemoteQueryManager's hierarchy.
        createQueryMethod21 = (dkRemoteQueryManagerClass != null ? dkRemoteQueryManagerClass : (dkRemoteQueryManagerClass = classForName("com.ibm.mm.sdk.remote.dkRemoteQueryManager"))).getMethod("createQuery", new Class[] {stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),Short.TYPE,dkNVPairArrayClass != null ? dkNVPairArrayClass : (dkNVPairArrayClass = classForName("[Lcom.ibm.mm.sdk.common.DKNVPair;"))});
        datastoreDefMethod22 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("datastoreDef", new Class[] {});
        datastoreNameMethod23 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("datastoreName", new Class[] {});
        datastoreTypeMethod24 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("datastoreType", new Class[] {});
        deleteObjectMethod25 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("deleteObject", new Class[] {dkDataObjectClass != null ? dkDataObjectClass : (dkDataObjectClass = classForName("com.ibm.mm.sdk.common.dkDataObject"))});
        deleteObjectMethod26 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("deleteObject", new Class[] {dkDataObjectClass != null ? dkDataObjectClass : (dkDataObjectClass = classForName("com.ibm.mm.sdk.common.dkDataObject")),Integer.TYPE});
        deleteObjectMethod27 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("deleteObject", new Class[] {dkDataObjectClass != null ? dkDataObjectClass : (dkDataObjectClass = classForName("com.ibm.mm.sdk.common.dkDataObject")),dkNVPairArrayClass != null ? dkNVPairArrayClass : (dkNVPairArrayClass = classForName("[Lcom.ibm.mm.sdk.common.DKNVPair;"))});
        deleteObjectsMethod28 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("deleteObjects", new Class[] {dkCollectionClass != null ? dkCollectionClass : (dkCollectionClass = classForName("com.ibm.mm.sdk.common.dkCollection"))});
        deleteObjectsMethod29 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("deleteObjects", new Class[] {dkCollectionClass != null ? dkCollectionClass : (dkCollectionClass = classForName("com.ibm.mm.sdk.common.dkCollection")),Integer.TYPE});
        deleteObjectsMethod30 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("deleteObjects", new Class[] {dkCollectionClass != null ? dkCollectionClass : (dkCollectionClass = classForName("com.ibm.mm.sdk.common.dkCollection")),dkNVPairArrayClass != null ? dkNVPairArrayClass : (dkNVPairArrayClass = classForName("[Lcom.ibm.mm.sdk.common.DKNVPair;"))});
        destroyMethod31 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("destroy", new Class[] {});
        disconnectMethod32 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("disconnect", new Class[] {});
        evaluateMethod33 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("evaluate", new Class[] {dkCQExprClass != null ? dkCQExprClass : (dkCQExprClass = classForName("com.ibm.mm.sdk.common.DKCQExpr"))});
        evaluateMethod34 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("evaluate", new Class[] {dkQueryClass != null ? dkQueryClass : (dkQueryClass = classForName("com.ibm.mm.sdk.common.dkQuery"))});
        evaluateMethod35 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("evaluate", new Class[] {dkSearchTemplateClass != null ? dkSearchTemplateClass : (dkSearchTemplateClass = classForName("com.ibm.mm.sdk.common.dkSearchTemplate"))});
        // The (String, short, DKNVPair[]) overload of evaluate comes from dkRemoteQueryEvaluator,
        // the third interface searched here. A lookup failure on that type falls into the same
        // NoSuchMethodException handler as the others.
        evaluateMethod36 = (dkRemoteQueryEvaluatorClass != null ? dkRemoteQueryEvaluatorClass : (dkRemoteQueryEvaluatorClass = classForName("com.ibm.mm.sdk.remote.dkRemoteQueryEvaluator"))).getMethod("evaluate", new Class[] {stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),Short.TYPE,dkNVPairArrayClass != null ? dkNVPairArrayClass : (dkNVPairArrayClass = classForName("[Lcom.ibm.mm.sdk.common.DKNVPair;"))});
        executeMethod37 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("execute", new Class[] {dkCQExprClass != null ? dkCQExprClass : (dkCQExprClass = classForName("com.ibm.mm.sdk.common.DKCQExpr"))});
        executeMethod38 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("execute", new Class[] {dkCQExprClass != null ? dkCQExprClass : (dkCQExprClass = classForName("com.ibm.mm.sdk.common.DKCQExpr")),Integer.TYPE});
        executeMethod39 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("execute", new Class[] {dkQueryClass != null ? dkQueryClass : (dkQueryClass = classForName("com.ibm.mm.sdk.common.dkQuery"))});
        executeMethod40 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("execute", new Class[] {dkQueryClass != null ? dkQueryClass : (dkQueryClass = classForName("com.ibm.mm.sdk.common.dkQuery")),Integer.TYPE});
        executeMethod41 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("execute", new Class[] {dkSearchTemplateClass != null ? dkSearchTemplateClass : (dkSearchTemplateClass = classForName("com.ibm.mm.sdk.common.dkSearchTemplate")),Integer.TYPE});
        executeMethod42 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("execute", new Class[] {stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),Short.TYPE,dkNVPairArrayClass != null ? dkNVPairArrayClass : (dkNVPairArrayClass = classForName("[Lcom.ibm.mm.sdk.common.DKNVPair;"))});
        executeMethod43 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("execute", new Class[] {stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),Short.TYPE,dkNVPairArrayClass != null ? dkNVPairArrayClass : (dkNVPairArrayClass = classForName("[Lcom.ibm.mm.sdk.common.DKNVPair;")),Integer.TYPE});
        executeWithCallbackMethod44 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("executeWithCallback", new Class[] {dkCQExprClass != null ? dkCQExprClass : (dkCQExprClass = classForName("com.ibm.mm.sdk.common.DKCQExpr")),dkCallbackClass != null ? dkCallbackClass : (dkCallbackClass = classForName("com.ibm.mm.sdk.common.dkCallback"))});
        executeWithCallbackMethod45 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("executeWithCallback", new Class[] {dkQueryClass != null ? dkQueryClass : (dkQueryClass = classForName("com.ibm.mm.sdk.common.dkQuery")),dkCallbackClass != null ? dkCallbackClass : (dkCallbackClass = classForName("com.ibm.mm.sdk.common.dkCallback"))});
        executeWithCallbackMethod46 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("executeWithCallback", new Class[] {dkSearchTemplateClass != null ? dkSearchTemplateClass : (dkSearchTemplateClass = classForName("com.ibm.mm.sdk.common.dkSearchTemplate")),dkCallbackClass != null ? dkCallbackClass : (dkCallbackClass = classForName("com.ibm.mm.sdk.common.dkCallback"))});
        executeWithCallbackMethod47 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("executeWithCallback", new Class[] {stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),Short.TYPE,dkNVPairArrayClass != null ? dkNVPairArrayClass : (dkNVPairArrayClass = classForName("[Lcom.ibm.mm.sdk.common.DKNVPair;")),dkCallbackClass != null ? dkCallbackClass : (dkCallbackClass = classForName("com.ibm.mm.sdk.common.dkCallback"))});
        getClientIdMethod48 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("getClientId", new Class[] {});
        getExtensionMethod49 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("getExtension", new Class[] {stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))});
        getMappingMethod50 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("getMapping", new Class[] {stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))});
        getOptionMethod51 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("getOption", new Class[] {Integer.TYPE});
        handleMethod52 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("handle", new Class[] {stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))});
        isCheckedOutMethod53 = (dkRemoteDatastoreV4Class != null ? dkRemoteDatastoreV4Class : (dkRemoteDatastoreV4Class = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastoreV4"))).getMethod("isCheckedOut", new Class[] {dkDataObjectClass != null ? dkDataObjectClass : (dkDataObjectClass = classForName("com.ibm.mm.sdk.common.dkDataObject"))});
        isConnectedMethod54 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("isConnected", new Class[] {});
        listAvailableServicesMethod55 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listAvailableServices", new Class[] {});
        listDataSourceNamesMethod56 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listDataSourceNames", new Class[] {});
        listDataSourcesMethod57 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listDataSources", new Class[] {});
        listEntitiesMethod58 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listEntities", new Class[] {});
        listEntityAttrNamesMethod59 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listEntityAttrNames", new Class[] {stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))});
        listEntityAttrsMethod60 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listEntityAttrs", new Class[] {stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))});
        listEntityNamesMethod61 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listEntityNames", new Class[] {});
        listExtensionNamesMethod62 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listExtensionNames", new Class[] {});
        listMappingNamesMethod63 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listMappingNames", new Class[] {});
        listSchemaMethod64 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listSchema", new Class[] {});
        listSchemaAttributesMethod65 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listSchemaAttributes", new Class[] {stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))});
        listSearchTemplateNamesMethod66 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listSearchTemplateNames", new Class[] {});
        listSearchTemplatesMethod67 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listSearchTemplates", new Class[] {});
        listSearchableEntitiesMethod68 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listSearchableEntities", new Class[] {});
        listSearchableEntityNamesMethod69 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listSearchableEntityNames", new Class[] {});
        listServersMethod70 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listServers", new Class[] {});
        moveObjectMethod71 = (dkRemoteDatastoreV4Class != null ? dkRemoteDatastoreV4Class : (dkRemoteDatastoreV4Class = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastoreV4"))).getMethod("moveObject", new Class[] {dkDataObjectClass != null ? dkDataObjectClass : (dkDataObjectClass = classForName("com.ibm.mm.sdk.common.dkDataObject")),stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))});
        // registerMapping takes a single DKNVPair, so it uses the element Class dkNVPairClass, not
        // the array Class used by the options overloads. Mixing them up would make getMethod miss
        // the method.
        registerMappingMethod72 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("registerMapping", new Class[] {dkNVPairClass != null ? dkNVPairClass : (dkNVPairClass = classForName("com.ibm.mm.sdk.common.DKNVPair"))});
        removeExtensionMethod73 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("removeExtension", new Class[] {stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))});
        removeFolderItemMethod74 = (dkRemoteDatastoreV4Class != null ? dkRemoteDatastoreV4Class : (dkRemoteDatastoreV4Class = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastoreV4"))).getMethod("removeFolderItem", new Class[] {stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))});
        retrieveFormOverlayMethod75 = (dkRemoteDatastoreV4Class != null ? dkRemoteDatastoreV4Class : (dkRemoteDatastoreV4Class = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastoreV4"))).getMethod("retrieveFormOverlay", new Class[] {stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))});
        retrieveObjectMethod76 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("retrieveObject", new Class[] {dkDataObjectClass != null ? dkDataObjectClass : (dkDataObjectClass = classForName("com.ibm.mm.sdk.common.dkDataObject"))});
        retrieveObjectMethod77 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("retrieveObject", new Class[] {dkDataObjectClass != null ? dkDataObjectClass : (dkDataObjectClass = classForName("com.ibm.mm.sdk.common.dkDataObject")),Integer.TYPE});
        retrieveObjectMethod78 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("retrieveObject", new Class[] {dkDataObjectClass != null ? dkDataObjectClass : (dkDataObjectClass = classForName("com.ibm.mm.sdk.common.dkDataObject")),dkNVPairArrayClass != null ? dkNVPairArrayClass : (dkNVPairArrayClass = classForName("[Lcom.ibm.mm.sdk.common.DKNVPair;"))});
        retrieveObjectsMethod79 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("retrieveObjects", new Class[] {dkCollectionClass != null ? dkCollectionClass : (dkCollectionClass = classForName("com.ibm.mm.sdk.common.dkCollection"))});
        retrieveObjectsMethod80 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("retrieveObjects", new Class[] {dkCollectionClass != null ? dkCollectionClass : (dkCollectionClass = classForName("com.ibm.mm.sdk.common.dkCollection")),Integer.TYPE});
        retrieveObjectsMethod81 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("retrieveObjects", new Class[] {dkCollectionClass != null ? dkCollectionClass : (dkCollectionClass = classForName("com.ibm.mm.sdk.common.dkCollection")),dkNVPairArrayClass != null ? dkNVPairArrayClass : (dkNVPairArrayClass = classForName("[Lcom.ibm.mm.sdk.common.DKNVPair;"))});
        rollbackMethod82 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("rollback", new Class[] {});
        // setOption's second parameter is declared Object, so the lookup uses java.lang.Object
        // (objectClass). Matching is by declared parameter types, never by the runtime type of a
        // value a caller might pass.
        setOptionMethod83 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("setOption", new Class[] {Integer.TYPE,objectClass != null ? objectClass : (objectClass = classForName("java.lang.Object"))});
        startTransactionMethod84 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("startTransaction", new Class[] {});
        transactionConnectionMethod85 = (dkRemoteDatastoreV4Class != null ? dkRemoteDatastoreV4Class : (dkRemoteDatastoreV4Class = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastoreV4"))).getMethod("transactionConnection", new Class[] {});
        unRegisterMappingMethod86 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("unRegisterMapping", new Class[] {stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))});
        unlockCheckedOutMethod87 = (dkRemoteDatastoreV4Class != null ? dkRemoteDatastoreV4Class : (dkRemoteDatastoreV4Class = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastoreV4"))).getMethod("unlockCheckedOut", new Class[] {dkDataObjectClass != null ? dkDataObjectClass : (dkDataObjectClass = classForName("com.ibm.mm.sdk.common.dkDataObject"))});
        updateObjectMethod88 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("updateObject", new Class[] {dkDataObjectClass != null ? dkDataObjectClass : (dkDataObjectClass = classForName("com.ibm.mm.sdk.common.dkDataObject"))});
        updateObjectMethod89 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("updateObject", new Class[] {dkDataObjectClass != null ? dkDataObjectClass : (dkDataObjectClass = classForName("com.ibm.mm.sdk.common.dkDataObject")),Integer.TYPE});
        updateObjectMethod90 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("updateObject", new Class[] {dkDataObjectClass != null ? dkDataObjectClass : (dkDataObjectClass = classForName("com.ibm.mm.sdk.common.dkDataObject")),dkNVPairArrayClass != null ? dkNVPairArrayClass : (dkNVPairArrayClass = classForName("[Lcom.ibm.mm.sdk.common.DKNVPair;"))});
        updateObjectsMethod91 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("updateObjects", new Class[] {dkCollectionClass != null ? dkCollectionClass : (dkCollectionClass = classForName("com.ibm.mm.sdk.common.dkCollection"))});
        updateObjectsMethod92 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("updateObjects", new Class[] {dkCollectionClass != null ? dkCollectionClass : (dkCollectionClass = classForName("com.ibm.mm.sdk.common.dkCollection")),Integer.TYPE});
        updateObjectsMethod93 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("updateObjects", new Class[] {dkCollectionClass != null ? dkCollectionClass : (dkCollectionClass = classForName("com.ibm.mm.sdk.common.dkCollection")),dkNVPairArrayClass != null ? dkNVPairArrayClass : (dkNVPairArrayClass = classForName("[Lcom.ibm.mm.sdk.common.DKNVPair;"))});
        userNameMethod94 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("userName", new Class[] {});
        validateConnectionMethod95 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("validateConnection", new Class[] {});

        }
        catch (java.lang.NoSuchMethodException e) 
        {
            // From here on every method uses newCall with its operations index and interfaceHash.
            // The Method fields, whether set or null, are ignored.
            useNewInvoke = false;
        }
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError so it can be called
     * inside the ternaries of the static block without its own try. An Error is not caught by the
     * NoSuchMethodException handler, so a missing class fails class initialization with
     * ExceptionInInitializerError instead of falling back to the older form.
     */
    static Class classForName(String name)
    {
        try
        {
            return(Class.forName(name));
        }
        catch (ClassNotFoundException e)
        {
            // Only the message of the ClassNotFoundException is carried over; the exception itself
            // is not attached as a cause.
            throw(new java.lang.NoClassDefFoundError(e.getMessage()));
        }
    }

    /*
     *******************************************************************************************
     * Constructors
     *******************************************************************************************
     */
    public DKRemoteDatastoreImpV4_Stub() {
        // Leaves the inherited ref null. Every remote method dereferences ref, so an instance
        // built this way must receive a ref, for example through RemoteObject's own
        // deserialization, before any call is made.
        super();
    }

    /**
     * The RMI runtime supplies ref, the handle to the remote object. Every method below sends its
     * call through it in either call form.
     */
    public DKRemoteDatastoreImpV4_Stub(RemoteRef ref) {
        super(ref);
    }

    /*
     *******************************************************************************************
     * Remote Methods
     *******************************************************************************************
     */
    public void addExtension(java.lang.String extname, dkExtension ext) throws DKException, RemoteException, java.lang.Exception
    {
        // Operation 0. In the reflective branch the two arguments go into an Object[] in
        // declaration order, alongside this method's hash. In the older branch they are written in
        // the same order, extname then ext, because the receiving side reads them back by
        // position. Neither value is checked: a null is written as a serialized null, and an
        // unserializable extension fails inside writeObject.
        if (useNewInvoke)
        {
            ref.invoke(this, addExtensionMethod0, new java.lang.Object[] {extname,ext}, 1628064864906356638L);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 0, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(extname);
                out.writeObject(ext);
            }
            catch (java.io.IOException exception)
            {
                // The MarshalException keeps the IOException as its detail. A
                // NotSerializableException that names the offending class can therefore still be
                // read from what the caller catches.
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            // invoke(RemoteCall) sends the call and waits for the reply. An exception thrown by
            // the remote method is rethrown from this point, which is how the declared DK
            // exceptions reach the caller.
            ref.invoke(remoteCall);
    
            // done releases the call. A void operation has no reply to read, so it follows invoke
            // directly.
            ref.done(remoteCall);
        }
    }

    /**
     * Operation 1, whose Method comes from dkRemoteDatastoreV4. The two Strings travel as fdr then
     * item, and a null name reaches the server as null instead of failing here. The declared
     * exceptions (DKDatastoreAccessError, DKUsageError) are forwarded only because ref.invoke
     * throws them; the stub never checks exception types.
     */
    public void addFolderItem(java.lang.String fdr, java.lang.String item) throws DKDatastoreAccessError, DKUsageError, java.lang.Exception, RemoteException
    {
        if (useNewInvoke)
        {
            ref.invoke(this, addFolderItemMethod1, new java.lang.Object[] {fdr,item}, -1460722178585068765L);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 1, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(fdr);
                out.writeObject(item);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            ref.done(remoteCall);
        }
    }

    /**
     * Operation 2, the first that reads a reply. After invoke returns, exactly one object is read
     * from the call's input stream and cast to dkDataObject. A reply of another type raises
     * ClassCastException, which is not wrapped, while IOException and ClassNotFoundException from
     * readObject become UnmarshalException.
     */
    public dkDataObject addObject(dkDataObject ddo) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            // The reflective invoke returns the already unmarshalled result as Object, so this
            // branch only needs the cast.
            Object $result = ref.invoke(this, addObjectMethod2, new java.lang.Object[] {ddo}, 8823308749457537151L);
            return ((dkDataObject) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 2, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(ddo);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            // The read runs only after invoke has returned normally. If the remote method threw,
            // invoke has already rethrown it and no reply object is read.
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((dkDataObject) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                // done runs on every exit from the read: after a normal return value is read,
                // after an unmarshalling failure, and after a ClassCastException.
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 3. options is boxed to Integer for the reflective branch and written as four raw
     * bytes with writeInt in the older branch. For options 5 the reflective call sends Object[]
     * {ddo, Integer 5}, while the older call sends a serialized ddo followed by the int 5. The
     * receiving side reads an int at that position, so the choice of write method is part of the
     * wire format.
     */
    public dkDataObject addObject(dkDataObject ddo, int options) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, addObjectMethod3, new java.lang.Object[] {ddo,new java.lang.Integer(options)}, 9026311532500015304L);
            return ((dkDataObject) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 3, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(ddo);
                // writeInt, not writeObject. Switching to an object write would put a serialized
                // Integer where the server expects four raw bytes.
                out.writeInt(options);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((dkDataObject) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 4. The DKNVPair[] is written as one object, so the array and every element are
     * serialized together. A null array is sent as null, and an unserializable element fails the
     * whole call with MarshalException before invoke runs.
     */
    public dkDataObject addObject(dkDataObject ddo,  com.ibm.mm.sdk.common.DKNVPair[] param_ArrayOf_DKNVPair_2) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, addObjectMethod4, new java.lang.Object[] {ddo,param_ArrayOf_DKNVPair_2}, -9051609397960448980L);
            return ((dkDataObject) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 4, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(ddo);
                out.writeObject(param_ArrayOf_DKNVPair_2);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((dkDataObject) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 5. The whole collection is serialized in one writeObject, and the reply is a
     * separate object cast to dkCollection. The caller gets the deserialized reply; this stub does
     * not modify the ddcoll passed in.
     */
    public dkCollection addObjects(dkCollection ddcoll) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, addObjectsMethod5, new java.lang.Object[] {ddcoll}, 5601098087407414047L);
            return ((dkCollection) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 5, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(ddcoll);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((dkCollection) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 6: the collection, then options as an int. Each overload pairs its own hash
     * literal with its own opnum. A copied method body that keeps either value from the original
     * would route the call to the original overload on the server.
     */
    public dkCollection addObjects(dkCollection ddcoll, int options) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, addObjectsMethod6, new java.lang.Object[] {ddcoll,new java.lang.Integer(options)}, -5443625030856726582L);
            return ((dkCollection) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 6, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(ddcoll);
                out.writeInt(options);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((dkCollection) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 7, the last add operation. deleteObjects, retrieveObjects and updateObjects repeat
     * the same three overloads (plain, int options, DKNVPair[] options) with consecutive operation
     * numbers.
     */
    public dkCollection addObjects(dkCollection ddcoll,  com.ibm.mm.sdk.common.DKNVPair[] param_ArrayOf_DKNVPair_2) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, addObjectsMethod7, new java.lang.Object[] {ddcoll,param_ArrayOf_DKNVPair_2}, 7234465231134047488L);
            return ((dkCollection) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 7, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(ddcoll);
                out.writeObject(param_ArrayOf_DKNVPair_2);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((dkCollection) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 8. Three Strings are written in the order newPW, confirmPW, userID. Nothing in the
     * stream labels them, so swapping two writes would not fail here but would give the server the
     * values in the wrong positions. No reply is read.
     */
    public void changePassword(java.lang.String newPW, java.lang.String confirmPW, java.lang.String userID) throws DKException, java.lang.Exception, RemoteException
    {
        if (useNewInvoke)
        {
            ref.invoke(this, changePasswordMethod8, new java.lang.Object[] {newPW,confirmPW,userID}, -8413394035692197015L);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 8, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(newPW);
                out.writeObject(confirmPW);
                out.writeObject(userID);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            ref.done(remoteCall);
        }
    }

    /**
     * Operation 9, resolved on dkRemoteDatastoreV4 together with checkOut, checkedOutUserid,
     * isCheckedOut and unlockCheckedOut. The data object is written as one argument and nothing is
     * read back, so this stub never touches the caller's ddo after the call.
     */
    public void checkIn(dkDataObject ddo) throws DKDatastoreAccessError, DKUsageError, java.lang.Exception, RemoteException
    {
        if (useNewInvoke)
        {
            ref.invoke(this, checkInMethod9, new java.lang.Object[] {ddo}, -4811168081467964466L);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 9, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(ddo);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            ref.done(remoteCall);
        }
    }

    /**
     * Operation 10, the same shape as checkIn: one object argument and no reply. The parameter is
     * named doh here and ddo in checkIn; only position matters on the wire, so renaming parameters
     * has no effect on the server.
     */
    public void checkOut(dkDataObject doh) throws DKDatastoreAccessError, DKUsageError, java.lang.Exception, RemoteException
    {
        if (useNewInvoke)
        {
            ref.invoke(this, checkOutMethod10, new java.lang.Object[] {doh}, -9172284310138602212L);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 10, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(doh);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            ref.done(remoteCall);
        }
    }

    /**
     * Operation 11. The reply is one object cast to String, and a null reply passes the cast and
     * is returned as null. Because done sits in finally, the call is released before the String
     * reaches the caller.
     */
    public java.lang.String checkedOutUserid(dkDataObject doh) throws DKDatastoreAccessError, DKUsageError, java.lang.Exception, RemoteException
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, checkedOutUseridMethod11, new java.lang.Object[] {doh}, -1919450904583076821L);
            return ((java.lang.String) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 11, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(doh);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((java.lang.String) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 12, no arguments. The reflective branch passes null, not an empty array, as the
     * argument list. The older branch never calls getOutputStream, so nothing is written before
     * invoke.
     */
    public void clearCache() throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            ref.invoke(this, clearCacheMethod12, null, 8178369660667551995L);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 12, interfaceHash);
            ref.invoke(remoteCall);
    
            ref.done(remoteCall);
        }
    }

    /**
     * Operation 13, with timeLimit as the only argument, written by writeInt. clearCache(30) sends
     * Object[] {Integer 30} in the reflective branch, or the four bytes of 30 under opnum 13 in
     * the older one. In the older form the opnum is the only thing that tells this overload apart
     * from clearCache() at 12.
     */
    public void clearCache(int timeLimit) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            ref.invoke(this, clearCacheMethod13, new java.lang.Object[] {new java.lang.Integer(timeLimit)}, -4168827863999655139L);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 13, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeInt(timeLimit);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            ref.done(remoteCall);
        }
    }

    /**
     * Operation 14, with no arguments and no reply. commit, rollback and startTransaction are
     * separate calls on the same ref. The stub keeps no transaction state, so it checks nothing
     * about how those calls are ordered.
     */
    public void commit() throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            ref.invoke(this, commitMethod14, null, 8461082169793485964L);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 14, interfaceHash);
            ref.invoke(remoteCall);
    
            ref.done(remoteCall);
        }
    }

    /**
     * Operation 15. Four Strings are written in order server, serverType, userid, pw, and nothing
     * is read back. Success is signalled only by invoke returning without an exception, so a
     * failed connect reaches the caller as the exception rethrown by invoke.
     */
    public void connect(java.lang.String server, java.lang.String serverType, java.lang.String userid, java.lang.String pw) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            ref.invoke(this, connectMethod15, new java.lang.Object[] {server,serverType,userid,pw}, -3884117110797671062L);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 15, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(server);
                out.writeObject(serverType);
                out.writeObject(userid);
                out.writeObject(pw);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            ref.done(remoteCall);
        }
    }

    /**
     * Operation 16. The DKAuthenticationData object sits between two Strings and is written with
     * writeObject like them, so its class must be serializable and loadable on the receiving side.
     * DKLogonFailure is declared but, like the other remote exceptions, reaches the caller only by
     * being rethrown from ref.invoke.
     */
    public void connectWithCredential(java.lang.String param_String_1, com.ibm.mm.sdk.common.DKAuthenticationData param_DKAuthenticationData_2, java.lang.String param_String_3) throws DKLogonFailure, DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            ref.invoke(this, connectWithCredentialMethod16, new java.lang.Object[] {param_String_1,param_DKAuthenticationData_2,param_String_3}, -7576016364425271154L);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 16, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(param_String_1);
                out.writeObject(param_DKAuthenticationData_2);
                out.writeObject(param_String_3);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            ref.done(remoteCall);
        }
    }

    /**
     * Operation 17: the three arguments of operation 16 followed by two more Strings in positions
     * four and five. On the wire the two overloads differ by opnum, method hash and the extra
     * writes, so the write count here must stay five.
     */
    public void connectWithCredential(java.lang.String param_String_1, com.ibm.mm.sdk.common.DKAuthenticationData param_DKAuthenticationData_2, java.lang.String param_String_3, java.lang.String param_String_4, java.lang.String param_String_5) throws DKLogonFailure, DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            ref.invoke(this, connectWithCredentialMethod17, new java.lang.Object[] {param_String_1,param_DKAuthenticationData_2,param_String_3,param_String_4,param_String_5}, -2368753447868518916L);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 17, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(param_String_1);
                out.writeObject(param_DKAuthenticationData_2);
                out.writeObject(param_String_3);
                out.writeObject(param_String_4);
                out.writeObject(param_String_5);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            ref.done(remoteCall);
        }
    }

    /**
     * Operation 18: no arguments, and a single object reply cast to DKHandle. Only IOException and
     * ClassNotFoundException from the read become UnmarshalException; any other exception passes
     * through unchanged after done runs.
     */
    public DKHandle connection() throws RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, connectionMethod18, null, 7654325122654606254L);
            return ((DKHandle) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 18, interfaceHash);
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((DKHandle) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 19. The String is written as an object and the int as raw bytes, in that order,
     * and the reply is cast to DKDDO. In the reflective branch the int travels as an Integer
     * inside the argument array.
     */
    public DKDDO createDDO(java.lang.String param_String_1, int param_int_2) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, createDDOMethod19, new java.lang.Object[] {param_String_1,new java.lang.Integer(param_int_2)}, -4443337233316546506L);
            return ((DKDDO) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 19, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(param_String_1);
                out.writeInt(param_int_2);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((DKDDO) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 20, resolved on dkRemoteDatastore. The DKCQExpr is sent as one object and the
     * reply is cast to dkQuery. It shares its name with operation 21 but differs in opnum, hash
     * and the number of values written.
     */
    public dkQuery createQuery(DKCQExpr expr) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, createQueryMethod20, new java.lang.Object[] {expr}, -7668177686710226311L);
            return ((dkQuery) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 20, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(expr);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((dkQuery) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 21, whose Method comes from dkRemoteQueryManager. The short is boxed to Short for
     * the reflective branch and written with writeShort, two bytes, in the older one. An int write
     * here would shift the bytes the server reads for the following DKNVPair[]. For ("t", 10,
     * null) the stream carries the String, the two bytes of 10, then a null object.
     */
    public dkQuery createQuery(java.lang.String param_String_1, short param_short_2,  com.ibm.mm.sdk.common.DKNVPair[] param_ArrayOf_DKNVPair_3) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, createQueryMethod21, new java.lang.Object[] {param_String_1,new java.lang.Short(param_short_2),param_ArrayOf_DKNVPair_3}, -3226812685792682254L);
            return ((dkQuery) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 21, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(param_String_1);
                out.writeShort(param_short_2);
                out.writeObject(param_ArrayOf_DKNVPair_3);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((dkQuery) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 22: no arguments, and a single object reply cast to dkDatastoreDef. Each
     * reply-reading method reads exactly one value, so the receiving side must write exactly one
     * for this opnum.
     */
    public dkDatastoreDef datastoreDef() throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, datastoreDefMethod22, null, -6809741981394435736L);
            return ((dkDatastoreDef) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 22, interfaceHash);
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((dkDatastoreDef) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 23, one of several no-argument String getters (see also datastoreType and
     * userName). The reply is read with readObject and cast, so a null name comes back as null
     * rather than failing.
     */
    public java.lang.String datastoreName() throws RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, datastoreNameMethod23, null, 6580713408917705078L);
            return ((java.lang.String) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 23, interfaceHash);
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((java.lang.String) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 24. Its body is the same as datastoreName's apart from the Method field, hash and
     * opnum. Those three values are what keep the two getters apart on the server.
     */
    public java.lang.String datastoreType() throws RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, datastoreTypeMethod24, null, -432215258384019030L);
            return ((java.lang.String) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 24, interfaceHash);
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((java.lang.String) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 25: one data object sent, no reply. Like the other void operations it closes with
     * done straight after invoke; there is no return value to convert.
     */
    public void deleteObject(dkDataObject ddo) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            ref.invoke(this, deleteObjectMethod25, new java.lang.Object[] {ddo}, -4897349919443472508L);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 25, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(ddo);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            ref.done(remoteCall);
        }
    }

    /**
     * Operation 26: the data object, then options by writeInt. In the reflective branch options is
     * boxed to Integer, matching the Integer.TYPE parameter used when deleteObjectMethod26 was
     * looked up.
     */
    public void deleteObject(dkDataObject ddo, int options) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            ref.invoke(this, deleteObjectMethod26, new java.lang.Object[] {ddo,new java.lang.Integer(options)}, -4049670275465301404L);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 26, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(ddo);
                out.writeInt(options);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            ref.done(remoteCall);
        }
    }

    /**
     * Operation 27: the data object, then the DKNVPair[] written as one object. A null options
     * array is sent as a serialized null.
     */
    public void deleteObject(dkDataObject ddo,  com.ibm.mm.sdk.common.DKNVPair[] param_ArrayOf_DKNVPair_2) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            ref.invoke(this, deleteObjectMethod27, new java.lang.Object[] {ddo,param_ArrayOf_DKNVPair_2}, -8472202775001155342L);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 27, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(ddo);
                out.writeObject(param_ArrayOf_DKNVPair_2);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            ref.done(remoteCall);
        }
    }

    /**
     * Operation 28: the whole collection is serialized as one argument and nothing is read back.
     * The size of the collection only affects how much is written before invoke.
     */
    public void deleteObjects(dkCollection ddcoll) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            ref.invoke(this, deleteObjectsMethod28, new java.lang.Object[] {ddcoll}, 5225747915283510399L);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 28, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(ddcoll);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            ref.done(remoteCall);
        }
    }

    /**
     * Operation 29: the collection, then options as an int. The writes follow the parameter order,
     * and the receiving side reads them in that order.
     */
    public void deleteObjects(dkCollection ddcoll, int options) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            ref.invoke(this, deleteObjectsMethod29, new java.lang.Object[] {ddcoll,new java.lang.Integer(options)}, -6002769492855575219L);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 29, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(ddcoll);
                out.writeInt(options);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            ref.done(remoteCall);
        }
    }

    /**
     * Operation 30, the last delete variant: the collection, then the options array, both written
     * as objects.
     */
    public void deleteObjects(dkCollection ddcoll,  com.ibm.mm.sdk.common.DKNVPair[] param_ArrayOf_DKNVPair_2) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            ref.invoke(this, deleteObjectsMethod30, new java.lang.Object[] {ddcoll,param_ArrayOf_DKNVPair_2}, 6280345208693146257L);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 30, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(ddcoll);
                out.writeObject(param_ArrayOf_DKNVPair_2);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            ref.done(remoteCall);
        }
    }

    /**
     * Operation 31: no arguments, no reply. The stub passes the call on and keeps no state of its
     * own, so after destroy returns the same stub can still issue calls; what they do is up to the
     * server.
     */
    public void destroy() throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            ref.invoke(this, destroyMethod31, null, 6818594404755407126L);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 31, interfaceHash);
            ref.invoke(remoteCall);
    
            ref.done(remoteCall);
        }
    }

    /**
     * Operation 32: no arguments, no reply. isConnected and validateConnection are separate round
     * trips; this stub caches no connection state between them.
     */
    public void disconnect() throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            ref.invoke(this, disconnectMethod32, null, 306233591116227310L);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 32, interfaceHash);
            ref.invoke(remoteCall);
    
            ref.done(remoteCall);
        }
    }

    /**
     * Operation 33. The DKCQExpr is written as one object, and the reply is read as Object and
     * returned without narrowing. The cast to Object cannot fail, so the only read failures are
     * IOException and ClassNotFoundException, both wrapped as UnmarshalException.
     */
    public java.lang.Object evaluate(DKCQExpr param_DKCQExpr_1) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, evaluateMethod33, new java.lang.Object[] {param_DKCQExpr_1}, -4901538783593599555L);
            return ((java.lang.Object) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 33, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(param_DKCQExpr_1);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((java.lang.Object) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 34: same shape as operation 33 but with a dkQuery argument. Overloads that take
     * one object of different types are told apart on the wire only by opnum and hash, never by
     * the type written.
     */
    public java.lang.Object evaluate(dkQuery query) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, evaluateMethod34, new java.lang.Object[] {query}, 3192171081531551237L);
            return ((java.lang.Object) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 34, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(query);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((java.lang.Object) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 35: a dkSearchTemplate argument with an Object reply. The three single-object
     * evaluate overloads use consecutive opnums 33 to 35.
     */
    public java.lang.Object evaluate(dkSearchTemplate st) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, evaluateMethod35, new java.lang.Object[] {st}, -5034074103371764952L);
            return ((java.lang.Object) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 35, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(st);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((java.lang.Object) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 36, whose Method comes from dkRemoteQueryEvaluator. Arguments are written as
     * String, then writeShort, then the DKNVPair[] object, the same layout as createQuery's
     * operation 21. Only the opnum, the hash and the reply handling differ.
     */
    public java.lang.Object evaluate(java.lang.String param_String_1, short param_short_2,  com.ibm.mm.sdk.common.DKNVPair[] param_ArrayOf_DKNVPair_3) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, evaluateMethod36, new java.lang.Object[] {param_String_1,new java.lang.Short(param_short_2),param_ArrayOf_DKNVPair_3}, -6986839210583505971L);
            return ((java.lang.Object) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 36, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(param_String_1);
                out.writeShort(param_short_2);
                out.writeObject(param_ArrayOf_DKNVPair_3);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((java.lang.Object) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 37. The reply is cast to dkRemoteResultSetCursor. The operations entry for this
     * opnum names the same return type, so a change to one must be matched in the other.
     */
    public dkRemoteResultSetCursor execute(DKCQExpr ddquery1) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, executeMethod37, new java.lang.Object[] {ddquery1}, 5863679754955943341L);
            return ((dkRemoteResultSetCursor) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 37, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(ddquery1);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((dkRemoteResultSetCursor) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 38. With the extra int the reply is cast to dkRemoteRSCursor, not
     * dkRemoteResultSetCursor; the int overloads 38, 40, 41 and 43 all return this type. The int
     * is written after the expression with writeInt.
     */
    public dkRemoteRSCursor execute(DKCQExpr param_DKCQExpr_1, int param_int_2) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, executeMethod38, new java.lang.Object[] {param_DKCQExpr_1,new java.lang.Integer(param_int_2)}, -6305371228731611792L);
            return ((dkRemoteRSCursor) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 38, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(param_DKCQExpr_1);
                out.writeInt(param_int_2);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((dkRemoteRSCursor) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 39: a dkQuery argument and a dkRemoteResultSetCursor reply, otherwise the same as
     * operation 37.
     */
    public dkRemoteResultSetCursor execute(dkQuery ddquery1) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, executeMethod39, new java.lang.Object[] {ddquery1}, 1775306064858119762L);
            return ((dkRemoteResultSetCursor) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 39, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(ddquery1);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((dkRemoteResultSetCursor) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 40: the dkQuery, then an int written with writeInt, and a dkRemoteRSCursor reply.
     * In the reflective branch the int travels as new Integer.
     */
    public dkRemoteRSCursor execute(dkQuery param_dkQuery_1, int param_int_2) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, executeMethod40, new java.lang.Object[] {param_dkQuery_1,new java.lang.Integer(param_int_2)}, 1745938496414088308L);
            return ((dkRemoteRSCursor) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 40, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(param_dkQuery_1);
                out.writeInt(param_int_2);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((dkRemoteRSCursor) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 41. The dkSearchTemplate form has only this int overload; there is no
     * single-argument execute for templates in the operations table. Reply handling matches
     * operation 40.
     */
    public dkRemoteRSCursor execute(dkSearchTemplate param_dkSearchTemplate_1, int param_int_2) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, executeMethod41, new java.lang.Object[] {param_dkSearchTemplate_1,new java.lang.Integer(param_int_2)}, -160737874052562587L);
            return ((dkRemoteRSCursor) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 41, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(param_dkSearchTemplate_1);
                out.writeInt(param_int_2);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((dkRemoteRSCursor) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 42. The writes are template as an object, maxResults by writeShort and options as
     * an object, in that order. execute("t", 50, opts) sends the String, the two bytes of 50, then
     * the serialized array, and the cursor reply is cast to dkRemoteResultSetCursor.
     */
    public dkRemoteResultSetCursor execute(java.lang.String template, short maxResults,  com.ibm.mm.sdk.common.DKNVPair[] options) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, executeMethod42, new java.lang.Object[] {template,new java.lang.Short(maxResults),options}, 6500746228662190406L);
            return ((dkRemoteResultSetCursor) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 42, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(template);
                out.writeShort(maxResults);
                out.writeObject(options);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((dkRemoteResultSetCursor) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 43: operation 42's three writes plus fetchSize by writeInt at the end, with a
     * dkRemoteRSCursor reply. Both primitive widths appear here, so the short and the int must
     * keep their own write methods.
     */
    public dkRemoteRSCursor execute(java.lang.String template, short maxResults,  com.ibm.mm.sdk.common.DKNVPair[] options, int fetchSize) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, executeMethod43, new java.lang.Object[] {template,new java.lang.Short(maxResults),options,new java.lang.Integer(fetchSize)}, -4078169147429399314L);
            return ((dkRemoteRSCursor) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 43, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(template);
                out.writeShort(maxResults);
                out.writeObject(options);
                out.writeInt(fetchSize);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((dkRemoteRSCursor) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 44. The query goes first and cancelCB second, both by writeObject. Nothing is read
     * back, and ref.invoke waits for the server's reply, so this method returns only after the
     * remote call completes.
     */
    public void executeWithCallback( com.ibm.mm.sdk.common.DKCQExpr theQuery, dkCallback cancelCB) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            ref.invoke(this, executeWithCallbackMethod44, new java.lang.Object[] {theQuery,cancelCB}, 7547717533975100110L);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 44, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(theQuery);
                out.writeObject(cancelCB);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            ref.done(remoteCall);
        }
    }

    /**
     * Operation 45: a dkQuery and a callback, with the same write order and no reply, as in
     * operation 44.
     */
    public void executeWithCallback(dkQuery ddquery1, dkCallback cancelCB) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            ref.invoke(this, executeWithCallbackMethod45, new java.lang.Object[] {ddquery1,cancelCB}, -6133320382099828962L);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 45, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(ddquery1);
                out.writeObject(cancelCB);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            ref.done(remoteCall);
        }
    }

    /**
     * Operation 46: a dkSearchTemplate and a callback, otherwise the same as operations 44 and 45.
     */
    public void executeWithCallback(dkSearchTemplate st, dkCallback cancelCB) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            ref.invoke(this, executeWithCallbackMethod46, new java.lang.Object[] {st,cancelCB}, 7816368286532135724L);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 46, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(st);
                out.writeObject(cancelCB);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            ref.done(remoteCall);
        }
    }

    /**
     * Operation 47. template, maxResults by writeShort and options are written first, and the
     * callback goes last. The Short boxing in the reflective branch mirrors the Short.TYPE
     * parameter used in the lookup of executeWithCallbackMethod47.
     */
    public void executeWithCallback(java.lang.String template, short maxResults,  com.ibm.mm.sdk.common.DKNVPair[] options, dkCallback cancelCB) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            ref.invoke(this, executeWithCallbackMethod47, new java.lang.Object[] {template,new java.lang.Short(maxResults),options,cancelCB}, 7671138173994978221L);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 47, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(template);
                out.writeShort(maxResults);
                out.writeObject(options);
                out.writeObject(cancelCB);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            ref.done(remoteCall);
        }
    }

    /**
     * Operation 48, an int reply. The reflective branch gets an Integer and the cast unboxes it,
     * so the reply must be a non-null Integer. The older branch reads four raw bytes with readInt,
     * then boxes and unboxes them: a reply of 7 becomes Integer 7 and returns as int 7.
     */
    public int getClientId() throws RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, getClientIdMethod48, null, -4039637491932189335L);
            return ((java.lang.Integer) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 48, interfaceHash);
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                // readInt cannot throw ClassNotFoundException, which is why only IOException is
                // caught around this read.
                Object $result = in.readInt();
                return (Integer) ($result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 49: the extension name is sent as a String and the reply is cast to dkExtension.
     * Its class must be loadable on the client, or readObject fails with ClassNotFoundException,
     * reported as UnmarshalException.
     */
    public com.ibm.mm.sdk.common.dkExtension getExtension(java.lang.String extname) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, getExtensionMethod49, new java.lang.Object[] {extname}, -1202369462260886465L);
            return ((com.ibm.mm.sdk.common.dkExtension) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 49, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(extname);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((com.ibm.mm.sdk.common.dkExtension) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 50: a String in, a dkSchemaMapping out. The fully qualified type is written in the
     * signature and the cast because dkSchemaMapping is not imported.
     */
    public com.ibm.mm.sdk.common.dkSchemaMapping getMapping(java.lang.String param_String_1) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, getMappingMethod50, new java.lang.Object[] {param_String_1}, -493920700691296658L);
            return ((com.ibm.mm.sdk.common.dkSchemaMapping) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 50, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(param_String_1);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((com.ibm.mm.sdk.common.dkSchemaMapping) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 51. optionName goes out with writeInt, and the reply is returned as a plain
     * Object. Callers must narrow it themselves, since the stub applies no type to option values.
     */
    public java.lang.Object getOption(int optionName) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, getOptionMethod51, new java.lang.Object[] {new java.lang.Integer(optionName)}, 7518448976781376532L);
            return ((java.lang.Object) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 51, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeInt(optionName);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((java.lang.Object) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 52: a String in, a DKHandle out, read in the same way as connection() and
     * transactionConnection(). Only the opnum, hash and argument tell them apart.
     */
    public DKHandle handle(java.lang.String param_String_1) throws RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, handleMethod52, new java.lang.Object[] {param_String_1}, -340116417601111574L);
            return ((DKHandle) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 52, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(param_String_1);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((DKHandle) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 53, a boolean reply. The older branch reads one byte with readBoolean, boxes it
     * and unboxes it on return. The reflective branch unboxes the Boolean returned by invoke, so
     * that reply must be a non-null Boolean.
     */
    public boolean isCheckedOut(dkDataObject doh) throws DKDatastoreAccessError, DKUsageError, java.lang.Exception, RemoteException
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, isCheckedOutMethod53, new java.lang.Object[] {doh}, 350697529171383530L);
            return ((java.lang.Boolean) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 53, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(doh);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                // readBoolean reads a primitive, so the server must write this reply as a boolean,
                // not as a serialized Boolean object.
                Object $result = in.readBoolean();
                return (Boolean) ($result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 54: no arguments and a boolean reply, decoded like isCheckedOut. Each call is a
     * full round trip through ref.invoke; the stub keeps no cached connection state.
     */
    public boolean isConnected() throws RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, isConnectedMethod54, null, -6715212809260116089L);
            return ((java.lang.Boolean) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 54, interfaceHash);
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readBoolean();
                return (Boolean) ($result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 55. The reply is cast to String[]. The operations entry writes this return type as
     * "java.lang.String listAvailableServices()[]", with the array brackets after the parameter
     * list; the other String[] listers use the same form.
     */
    public java.lang.String[] listAvailableServices() throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, listAvailableServicesMethod55, null, -2734165739369276353L);
            return ((java.lang.String[]) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 55, interfaceHash);
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((java.lang.String[]) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 56: no arguments and a String[] reply. A null array from the server is returned as
     * null.
     */
    public java.lang.String[] listDataSourceNames() throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, listDataSourceNamesMethod56, null, -1884200969057569290L);
            return ((java.lang.String[]) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 56, interfaceHash);
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((java.lang.String[]) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 57: no arguments and a dkCollection reply. Together with listDataSourceNames at 56
     * it forms one of several pairs that return the same listing as names or as a collection.
     */
    public com.ibm.mm.sdk.common.dkCollection listDataSources() throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, listDataSourcesMethod57, null, 214140621412041776L);
            return ((com.ibm.mm.sdk.common.dkCollection) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 57, interfaceHash);
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((com.ibm.mm.sdk.common.dkCollection) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 58: no arguments and a dkCollection reply, read and released through the same
     * try/finally as the other reply-reading methods.
     */
    public com.ibm.mm.sdk.common.dkCollection listEntities() throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, listEntitiesMethod58, null, 2204266883336753659L);
            return ((com.ibm.mm.sdk.common.dkCollection) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 58, interfaceHash);
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((com.ibm.mm.sdk.common.dkCollection) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 59: entityName goes out by writeObject and a String[] comes back. A null
     * entityName is sent as null and not checked here.
     */
    public java.lang.String[] listEntityAttrNames(java.lang.String entityName) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, listEntityAttrNamesMethod59, new java.lang.Object[] {entityName}, -5885240798136887466L);
            return ((java.lang.String[]) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 59, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(entityName);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((java.lang.String[]) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 60: a String in and a dkCollection out. It is the collection partner of
     * listEntityAttrNames at 59, with its own opnum and hash.
     */
    public com.ibm.mm.sdk.common.dkCollection listEntityAttrs(java.lang.String param_String_1) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, listEntityAttrsMethod60, new java.lang.Object[] {param_String_1}, -5748299266843041163L);
            return ((com.ibm.mm.sdk.common.dkCollection) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 60, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(param_String_1);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((com.ibm.mm.sdk.common.dkCollection) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 61: no arguments and a String[] reply.
     */
    public java.lang.String[] listEntityNames() throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, listEntityNamesMethod61, null, -4808309470302790461L);
            return ((java.lang.String[]) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 61, interfaceHash);
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((java.lang.String[]) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 62: no arguments and a String[] reply. The names are whatever the server side
     * returns; this stub never reads the extensions registered through addExtension.
     */
    public java.lang.String[] listExtensionNames() throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, listExtensionNamesMethod62, null, -1687122459112218537L);
            return ((java.lang.String[]) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 62, interfaceHash);
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((java.lang.String[]) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 63: no arguments and a String[] reply. registerMapping and unRegisterMapping are
     * separate remote calls at opnums 72 and 86.
     */
    public java.lang.String[] listMappingNames() throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, listMappingNamesMethod63, null, -5978640827947243438L);
            return ((java.lang.String[]) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 63, interfaceHash);
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((java.lang.String[]) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 64. The reply is returned as a plain Object with no cast to a narrower type, so
     * its runtime class depends entirely on what the server sends.
     */
    public java.lang.Object listSchema() throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, listSchemaMethod64, null, -3101341464165937253L);
            return ((java.lang.Object) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 64, interfaceHash);
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((java.lang.Object) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 65: schmName goes out as an object, and the reply is returned as a plain Object,
     * like listSchema's.
     */
    public java.lang.Object listSchemaAttributes(java.lang.String schmName) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, listSchemaAttributesMethod65, new java.lang.Object[] {schmName}, -4736182412896458274L);
            return ((java.lang.Object) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 65, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(schmName);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((java.lang.Object) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 66: no arguments and a String[] reply. Its opnum is lower than
     * listSearchTemplates' because 'N' sorts before 's'.
     */
    public java.lang.String[] listSearchTemplateNames() throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, listSearchTemplateNamesMethod66, null, -4934484204307462752L);
            return ((java.lang.String[]) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 66, interfaceHash);
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((java.lang.String[]) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 67: no arguments and a dkCollection reply.
     */
    public com.ibm.mm.sdk.common.dkCollection listSearchTemplates() throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, listSearchTemplatesMethod67, null, -4971974980967027254L);
            return ((com.ibm.mm.sdk.common.dkCollection) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 67, interfaceHash);
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((com.ibm.mm.sdk.common.dkCollection) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 68: no arguments and a dkCollection reply. It sorts after the template listers
     * because uppercase 'T' sorts before lowercase 'a'.
     */
    public com.ibm.mm.sdk.common.dkCollection listSearchableEntities() throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, listSearchableEntitiesMethod68, null, -5672096548828673490L);
            return ((com.ibm.mm.sdk.common.dkCollection) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 68, interfaceHash);
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((com.ibm.mm.sdk.common.dkCollection) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 69: no arguments and a String[] reply, the names partner of operation 68.
     */
    public java.lang.String[] listSearchableEntityNames() throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, listSearchableEntityNamesMethod69, null, -35418676746941602L);
            return ((java.lang.String[]) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 69, interfaceHash);
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((java.lang.String[]) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 70: no arguments and a plain Object reply, the last of the list operations.
     */
    public java.lang.Object listServers() throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, listServersMethod70, null, -7203008526544544644L);
            return ((java.lang.Object) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 70, interfaceHash);
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((java.lang.Object) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 71, resolved on dkRemoteDatastoreV4. doh and pathname are written in that order,
     * and the reply is read back as a dkDataObject. The caller receives the object read from the
     * reply, and doh is left as it was passed in.
     */
    public dkDataObject moveObject(dkDataObject doh, java.lang.String pathname) throws DKException, java.lang.Exception, RemoteException
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, moveObjectMethod71, new java.lang.Object[] {doh,pathname}, 1283301656844205812L);
            return ((dkDataObject) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 71, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(doh);
                out.writeObject(pathname);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((dkDataObject) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 72: a single DKNVPair, written as one object (not an array), with a String reply.
     * The Method lookup uses dkNVPairClass to match this single-element parameter.
     */
    public java.lang.String registerMapping(com.ibm.mm.sdk.common.DKNVPair mapInfo) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, registerMappingMethod72, new java.lang.Object[] {mapInfo}, 5128619204957764184L);
            return ((java.lang.String) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 72, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(mapInfo);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((java.lang.String) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 73: the extension name as a String, and no reply. It is the counterpart of
     * addExtension at opnum 0.
     */
    public void removeExtension(java.lang.String extname) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            ref.invoke(this, removeExtensionMethod73, new java.lang.Object[] {extname}, -2243322018182452874L);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 73, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(extname);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            ref.done(remoteCall);
        }
    }

    /**
     * Operation 74, resolved on dkRemoteDatastoreV4: fdr then item, written like addFolderItem's
     * arguments, with no reply.
     */
    public void removeFolderItem(java.lang.String fdr, java.lang.String item) throws DKDatastoreAccessError, DKUsageError, java.lang.Exception, RemoteException
    {
        if (useNewInvoke)
        {
            ref.invoke(this, removeFolderItemMethod74, new java.lang.Object[] {fdr,item}, -1888196085125272850L);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 74, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(fdr);
                out.writeObject(item);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            ref.done(remoteCall);
        }
    }

    /**
     * Operation 75, resolved on dkRemoteDatastoreV4: linkage as a String, and the reply cast to
     * dkXDO. A reply of another class raises ClassCastException from the cast, after which done
     * still runs.
     */
    public dkXDO retrieveFormOverlay(java.lang.String linkage) throws DKException, java.lang.Exception, RemoteException
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, retrieveFormOverlayMethod75, new java.lang.Object[] {linkage}, -4300681763343801155L);
            return ((dkXDO) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 75, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(linkage);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((dkXDO) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 76: one data object in and one out, with the reply cast to dkDataObject. The
     * result is a separate object read from the reply stream, not doh updated in place.
     */
    public dkDataObject retrieveObject(dkDataObject doh) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, retrieveObjectMethod76, new java.lang.Object[] {doh}, 7936705979453410986L);
            return ((dkDataObject) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 76, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(doh);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((dkDataObject) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 77: doh, then retrievePart by writeInt, with the same reply handling as operation
     * 76. In the reflective branch retrievePart is boxed to Integer.
     */
    public dkDataObject retrieveObject(dkDataObject doh, int retrievePart) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, retrieveObjectMethod77, new java.lang.Object[] {doh,new java.lang.Integer(retrievePart)}, 2551109732022887951L);
            return ((dkDataObject) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 77, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(doh);
                out.writeInt(retrievePart);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((dkDataObject) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 78: doh, then the DKNVPair[] options as an object, with a dkDataObject reply.
     */
    public dkDataObject retrieveObject(dkDataObject doh,  com.ibm.mm.sdk.common.DKNVPair[] options) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, retrieveObjectMethod78, new java.lang.Object[] {doh,options}, -8634638120072081379L);
            return ((dkDataObject) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 78, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(doh);
                out.writeObject(options);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((dkDataObject) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 79: a collection in and a collection out. The returned dkCollection is whatever
     * the reply stream holds, and ddcoll is not modified by the stub.
     */
    public dkCollection retrieveObjects(dkCollection ddcoll) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, retrieveObjectsMethod79, new java.lang.Object[] {ddcoll}, 6622100160043050303L);
            return ((dkCollection) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 79, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(ddcoll);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((dkCollection) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 80: the collection, then retrievePart by writeInt.
     */
    public dkCollection retrieveObjects(dkCollection ddcoll, int retrievePart) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, retrieveObjectsMethod80, new java.lang.Object[] {ddcoll,new java.lang.Integer(retrievePart)}, -8305601308576340825L);
            return ((dkCollection) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 80, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(ddcoll);
                out.writeInt(retrievePart);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((dkCollection) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 81: the collection, then the options array, with a dkCollection reply. Its
     * parameter is named collection instead of ddcoll; names do not affect the wire format.
     */
    public dkCollection retrieveObjects(dkCollection collection,  com.ibm.mm.sdk.common.DKNVPair[] options) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, retrieveObjectsMethod81, new java.lang.Object[] {collection,options}, -1207760462405807602L);
            return ((dkCollection) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 81, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(collection);
                out.writeObject(options);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((dkCollection) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 82: no arguments, no reply. Success or failure of the remote rollback is known
     * only from whether invoke throws.
     */
    public void rollback() throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            ref.invoke(this, rollbackMethod82, null, -2202008398766919932L);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 82, interfaceHash);
            ref.invoke(remoteCall);
    
            ref.done(remoteCall);
        }
    }

    /**
     * Operation 83. property goes out by writeInt, then value by writeObject. value is declared
     * Object, so its runtime class must be serializable or the older branch fails with
     * MarshalException. setOption(7, "x") sends the int 7, then a serialized String.
     */
    public void setOption(int property, java.lang.Object value) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            ref.invoke(this, setOptionMethod83, new java.lang.Object[] {new java.lang.Integer(property),value}, -1434431034421719390L);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 83, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeInt(property);
                out.writeObject(value);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            ref.done(remoteCall);
        }
    }

    /**
     * Operation 84: no arguments, no reply. The transaction, if any, lives on the server; no flag
     * is kept in this stub.
     */
    public void startTransaction() throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            ref.invoke(this, startTransactionMethod84, null, 4139808456167499104L);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 84, interfaceHash);
            ref.invoke(remoteCall);
    
            ref.done(remoteCall);
        }
    }

    /**
     * Operation 85, resolved on dkRemoteDatastoreV4: no arguments, with the reply cast to DKHandle
     * in the same way as connection() at 18.
     */
    public DKHandle transactionConnection() throws DKException, java.lang.Exception, RemoteException
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, transactionConnectionMethod85, null, -8559372874157294660L);
            return ((DKHandle) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 85, interfaceHash);
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((DKHandle) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 86: dbName is sent as a String and nothing is read back.
     */
    public void unRegisterMapping(java.lang.String dbName) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            ref.invoke(this, unRegisterMappingMethod86, new java.lang.Object[] {dbName}, -1504635005178164843L);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 86, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(dbName);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            ref.done(remoteCall);
        }
    }

    /**
     * Operation 87, the last operation resolved on dkRemoteDatastoreV4: one data object and no
     * reply, like checkIn and checkOut.
     */
    public void unlockCheckedOut(dkDataObject doh) throws DKDatastoreAccessError, DKUsageError, java.lang.Exception, RemoteException
    {
        if (useNewInvoke)
        {
            ref.invoke(this, unlockCheckedOutMethod87, new java.lang.Object[] {doh}, -1079451184225352005L);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 87, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(doh);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            ref.done(remoteCall);
        }
    }

    /**
     * Operation 88: one data object and no reply. Unlike addObject, no updated object comes back,
     * so the caller's ddo is the only copy on the client after the call.
     */
    public void updateObject(dkDataObject ddo) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            ref.invoke(this, updateObjectMethod88, new java.lang.Object[] {ddo}, 8167188795919223715L);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 88, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(ddo);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            ref.done(remoteCall);
        }
    }

    /**
     * Operation 89: ddo, then options by writeInt, matching the Integer.TYPE parameter of
     * updateObjectMethod89.
     */
    public void updateObject(dkDataObject ddo, int options) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            ref.invoke(this, updateObjectMethod89, new java.lang.Object[] {ddo,new java.lang.Integer(options)}, -2173047490539352228L);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 89, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(ddo);
                out.writeInt(options);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            ref.done(remoteCall);
        }
    }

    /**
     * Operation 90: ddo, then the DKNVPair[] written as one object. A null array is sent as null.
     */
    public void updateObject(dkDataObject ddo,  com.ibm.mm.sdk.common.DKNVPair[] param_ArrayOf_DKNVPair_2) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            ref.invoke(this, updateObjectMethod90, new java.lang.Object[] {ddo,param_ArrayOf_DKNVPair_2}, 4613273546172382553L);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 90, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(ddo);
                out.writeObject(param_ArrayOf_DKNVPair_2);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            ref.done(remoteCall);
        }
    }

    /**
     * Operation 91: the whole collection serialized in one write, with no reply.
     */
    public void updateObjects(dkCollection ddcoll) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            ref.invoke(this, updateObjectsMethod91, new java.lang.Object[] {ddcoll}, 2728308295424462561L);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 91, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(ddcoll);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            ref.done(remoteCall);
        }
    }

    /**
     * Operation 92: the collection, then options as an int. In the reflective branch the int is
     * boxed before it goes into the argument array.
     */
    public void updateObjects(dkCollection ddcoll, int options) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            ref.invoke(this, updateObjectsMethod92, new java.lang.Object[] {ddcoll,new java.lang.Integer(options)}, -4260641211632624088L);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 92, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(ddcoll);
                out.writeInt(options);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            ref.done(remoteCall);
        }
    }

    /**
     * Operation 93, the last of the three-overload object groups: the collection, then the options
     * array.
     */
    public void updateObjects(dkCollection ddcoll,  com.ibm.mm.sdk.common.DKNVPair[] param_ArrayOf_DKNVPair_2) throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            ref.invoke(this, updateObjectsMethod93, new java.lang.Object[] {ddcoll,param_ArrayOf_DKNVPair_2}, 1146890299664286796L);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 93, interfaceHash);
            try
            {
                java.io.ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(ddcoll);
                out.writeObject(param_ArrayOf_DKNVPair_2);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.MarshalException("error marshalling arguments", exception);
            }
    
            ref.invoke(remoteCall);
    
            ref.done(remoteCall);
        }
    }

    /**
     * Operation 94: no arguments and a String reply, read and released like datastoreName's.
     */
    public java.lang.String userName() throws RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, userNameMethod94, null, -6055393106459378575L);
            return ((java.lang.String) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 94, interfaceHash);
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                Object $result = in.readObject();
                return ((java.lang.String) $result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            catch (java.lang.ClassNotFoundException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

    /**
     * Operation 95, the last entry in operations, with a short reply. The older branch reads two
     * bytes with readShort, then boxes and unboxes them: a reply of 1 returns as (short) 1. The
     * reflective branch unboxes the Short returned by invoke, so that reply must be a non-null
     * Short.
     */
    public short validateConnection() throws DKException, RemoteException, java.lang.Exception
    {
        if (useNewInvoke)
        {
            Object $result = ref.invoke(this, validateConnectionMethod95, null, -7810095544839987513L);
            return ((java.lang.Short) $result);
        }
        else
        {
            java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 95, interfaceHash);
            ref.invoke(remoteCall);
    
            try
            {
                java.io.ObjectInput in = remoteCall.getInputStream();
                // readShort reads a primitive, so the server must write this reply with
                // writeShort; an int or object written in its place would be misread.
                Object $result = in.readShort();
                return (Short) ($result);
            }
            catch (java.io.IOException exception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling return", exception);
            }
            finally
            {
                ref.done(remoteCall);
            }
        }
    }

}
