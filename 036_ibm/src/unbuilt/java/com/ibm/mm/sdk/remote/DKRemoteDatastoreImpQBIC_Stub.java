/*
 * Client-side RMI stub that sends each call on the dkRemoteDatastoreQBIC and dkRemoteDatastore
 * interfaces through the inherited RemoteRef field ref and hands back what the remote object
 * returns. The static initializer checks once whether RemoteRef has invoke(Remote, Method,
 * Object[], long). If it does, it resolves one reflective Method per operation, and calls then
 * take that single-step path with a per-method long hash. Otherwise every call uses the older
 * newCall, invoke, done sequence, keyed by the operation's position in the operations table and by
 * interfaceHash. The state shared by all methods is useNewInvoke, operations and the Method
 * fields; all are set during class initialization and only read after that. On the older path,
 * arguments are written and results read in a fixed order that the receiving side must read and
 * write the same way.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKImageRecordQBIC;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkSearchTemplate;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Final, and extends RemoteStub so that every method below can use the protected ref field it
 * inherits. The three interfaces listed here are the only ways clients reach this stub, so each of
 * their methods needs a forwarding body here plus an entry in operations and a Method field.
 */
public final class DKRemoteDatastoreImpQBIC_Stub
extends RemoteStub
implements dkRemoteDatastoreQBIC, dkRemoteDatastore, Remote
{
    /**
     * Fixed at 2 so a serialized stub can be read by a peer whose copy of this class has the same
     * value; changing it makes stubs written by one side unreadable by the other.
     */
    private static final long serialVersionUID = 2;

    /**
     * The position of each entry is the operation number passed to newCall on the older path.
     * Entries run from 0 to 93 in order of method name, then parameter list, and each method below
     * hard-codes its own index. For example, "java.lang.String userName()" is last, so userName
     * uses 93. Inserting, removing or reordering an entry shifts every later index, so the
     * hard-coded numbers and the receiving side's table would then point at different methods.
     */
    private static final Operation[] operations = {
	new Operation("void addColorFeature()"),
	new Operation("void addColorHistogramFeature()"),
	new Operation("void addDrawFeature()"),
	new Operation("void addExtension(java.lang.String, com.ibm.mm.sdk.common.dkExtension)"),
	new Operation("void addFeature(int, boolean)"),
	new Operation("com.ibm.mm.sdk.common.dkDataObject addObject(com.ibm.mm.sdk.common.dkDataObject)"),
	new Operation("void addTextureFeature()"),
	new Operation("java.lang.String catalogName()"),
	new Operation("void changePassword(java.lang.String, java.lang.String, java.lang.String)"),
	new Operation("void closeCatalog()"),
	new Operation("void commit()"),
	new Operation("void connect(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"),
	new Operation("void connectWithCredential(java.lang.String, com.ibm.mm.sdk.common.DKAuthenticationData, java.lang.String)"),
	new Operation("void connectWithCredential(java.lang.String, com.ibm.mm.sdk.common.DKAuthenticationData, java.lang.String, java.lang.String, java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.DKHandle connection()"),
	new Operation("void createCatalog(java.lang.String, java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.DKDDO createDDO(java.lang.String, int)"),
	new Operation("void createDatabase(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.dkQuery createQuery(com.ibm.mm.sdk.common.DKCQExpr)"),
	new Operation("com.ibm.mm.sdk.common.dkQuery createQuery(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"),
	new Operation("java.lang.String databaseName()"),
	new Operation("com.ibm.mm.sdk.common.dkDatastoreDef datastoreDef()"),
	new Operation("java.lang.String datastoreName()"),
	new Operation("java.lang.String datastoreType()"),
	new Operation("void deleteCatalog(java.lang.String, java.lang.String)"),
	new Operation("void deleteDatabase(java.lang.String)"),
	new Operation("void deleteObject(com.ibm.mm.sdk.common.dkDataObject)"),
	new Operation("void deleteServer(java.lang.String)"),
	new Operation("void deleteUser(java.lang.String)"),
	new Operation("void destroy()"),
	new Operation("void disconnect()"),
	new Operation("java.lang.Object evaluate(com.ibm.mm.sdk.common.DKCQExpr)"),
	new Operation("java.lang.Object evaluate(com.ibm.mm.sdk.common.dkQuery)"),
	new Operation("java.lang.Object evaluate(com.ibm.mm.sdk.common.dkSearchTemplate)"),
	new Operation("java.lang.Object evaluate(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"),
	new Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(com.ibm.mm.sdk.common.DKCQExpr)"),
	new Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(com.ibm.mm.sdk.common.DKCQExpr, int)"),
	new Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(com.ibm.mm.sdk.common.dkQuery)"),
	new Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(com.ibm.mm.sdk.common.dkQuery, int)"),
	new Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(com.ibm.mm.sdk.common.dkSearchTemplate, int)"),
	new Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"),
	new Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[], int)"),
	new Operation("void executeWithCallback(com.ibm.mm.sdk.common.DKCQExpr, com.ibm.mm.sdk.common.dkCallback)"),
	new Operation("void executeWithCallback(com.ibm.mm.sdk.common.dkQuery, com.ibm.mm.sdk.common.dkCallback)"),
	new Operation("void executeWithCallback(com.ibm.mm.sdk.common.dkSearchTemplate, com.ibm.mm.sdk.common.dkCallback)"),
	new Operation("void executeWithCallback(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[], com.ibm.mm.sdk.common.dkCallback)"),
	new Operation("int getClientId()"),
	new Operation("com.ibm.mm.sdk.common.dkExtension getExtension(java.lang.String)"),
	new Operation("java.lang.String getLibServerName()"),
	new Operation("com.ibm.mm.sdk.common.dkSchemaMapping getMapping(java.lang.String)"),
	new Operation("java.lang.Object getOption(int)"),
	new Operation("com.ibm.mm.sdk.common.DKHandle handle(java.lang.String)"),
	new Operation("boolean isConnected()"),
	new Operation("java.lang.Object listCatalogs()"),
	new Operation("java.lang.Object listCatalogs(java.lang.String)"),
	new Operation("java.lang.Object listColorImages()"),
	new Operation("java.lang.String listDataSourceNames()[]"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listDataSources()"),
	new Operation("java.lang.Object listDatabases()"),
	new Operation("java.lang.Object listDrawImages()"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listEntities()"),
	new Operation("java.lang.String listEntityAttrNames(java.lang.String)[]"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listEntityAttrs(java.lang.String)"),
	new Operation("java.lang.String listEntityNames()[]"),
	new Operation("java.lang.String listExtensionNames()[]"),
	new Operation("java.lang.Object listFeatures()"),
	new Operation("java.lang.Object listHistogramImages()"),
	new Operation("java.lang.String listMappingNames()[]"),
	new Operation("java.lang.Object listSchema()"),
	new Operation("java.lang.Object listSchemaAttributes(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listSearchableEntities()"),
	new Operation("java.lang.String listSearchableEntityNames()[]"),
	new Operation("java.lang.Object listServers()"),
	new Operation("java.lang.Object listTextureImages()"),
	new Operation("java.lang.Object listUsers()"),
	new Operation("void openCatalog(java.lang.String, java.lang.String)"),
	new Operation("void processImageQueue()"),
	new Operation("void processImages(com.ibm.mm.sdk.common.DKImageRecordQBIC[], int)"),
	new Operation("void queueImages(com.ibm.mm.sdk.common.DKImageRecordQBIC[], int)"),
	new Operation("void reCatalogImages(int)"),
	new Operation("java.lang.String registerMapping(com.ibm.mm.sdk.common.DKNVPair)"),
	new Operation("void removeColorFeature()"),
	new Operation("void removeColorHistogramFeature()"),
	new Operation("void removeDrawFeature()"),
	new Operation("void removeExtension(java.lang.String)"),
	new Operation("void removeTextureFeature()"),
	new Operation("com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk.common.dkDataObject)"),
	new Operation("void rollback()"),
	new Operation("void setOption(int, java.lang.Object)"),
	new Operation("void unRegisterMapping(java.lang.String)"),
	new Operation("void updateObject(com.ibm.mm.sdk.common.dkDataObject)"),
	new Operation("void updateServer(java.lang.String, java.lang.String, int)"),
	new Operation("void updateUser(java.lang.String, java.lang.String)"),
	new Operation("java.lang.String userName()")
    };
    
    /**
     * Sent by newCall on every older-path call so the receiving side can tell that this stub was
     * built against the same set of operations; the single-step path does not use it and sends
     * per-method hashes instead.
     */
    private static final long interfaceHash = 4752326288639880427L;
    
    /**
     * False by default and set only in the static block below. It ends up true only when the probe
     * for the four-argument RemoteRef.invoke succeeds and all 94 Method lookups after it also
     * succeed. Every public method reads it to choose its path.
     */
    private static boolean useNewInvoke;
    /**
     * One Method per operation, and the numeric suffix equals that operation's index in
     * operations, so addColorFeature_0 pairs with entry 0. They are passed to ref.invoke only when
     * useNewInvoke is true. If the probe fails they stay null; if a later lookup fails, the
     * earlier ones are set but unused, because the flag is reset.
     */
    private static java.lang.reflect.Method $method_addColorFeature_0;
    private static java.lang.reflect.Method $method_addColorHistogramFeature_1;
    private static java.lang.reflect.Method $method_addDrawFeature_2;
    private static java.lang.reflect.Method $method_addExtension_3;
    private static java.lang.reflect.Method $method_addFeature_4;
    private static java.lang.reflect.Method $method_addObject_5;
    private static java.lang.reflect.Method $method_addTextureFeature_6;
    private static java.lang.reflect.Method $method_catalogName_7;
    private static java.lang.reflect.Method $method_changePassword_8;
    private static java.lang.reflect.Method $method_closeCatalog_9;
    private static java.lang.reflect.Method $method_commit_10;
    private static java.lang.reflect.Method $method_connect_11;
    /**
     * The two connectWithCredential overloads get separate fields (12 and 13) because reflection,
     * the operations table and the hashes all treat overloads as different operations.
     */
    private static java.lang.reflect.Method $method_connectWithCredential_12;
    private static java.lang.reflect.Method $method_connectWithCredential_13;
    private static java.lang.reflect.Method $method_connection_14;
    private static java.lang.reflect.Method $method_createCatalog_15;
    private static java.lang.reflect.Method $method_createDDO_16;
    private static java.lang.reflect.Method $method_createDatabase_17;
    /**
     * createQuery_18 is looked up on dkRemoteDatastore, while createQuery_19 below is looked up on
     * dkRemoteQueryManager; each Method must come from the interface that declares that overload,
     * or getMethod fails.
     */
    private static java.lang.reflect.Method $method_createQuery_18;
    private static java.lang.reflect.Method $method_createQuery_19;
    private static java.lang.reflect.Method $method_databaseName_20;
    private static java.lang.reflect.Method $method_datastoreDef_21;
    private static java.lang.reflect.Method $method_datastoreName_22;
    private static java.lang.reflect.Method $method_datastoreType_23;
    private static java.lang.reflect.Method $method_deleteCatalog_24;
    private static java.lang.reflect.Method $method_deleteDatabase_25;
    private static java.lang.reflect.Method $method_deleteObject_26;
    private static java.lang.reflect.Method $method_deleteServer_27;
    private static java.lang.reflect.Method $method_deleteUser_28;
    private static java.lang.reflect.Method $method_destroy_29;
    private static java.lang.reflect.Method $method_disconnect_30;
    private static java.lang.reflect.Method $method_evaluate_31;
    private static java.lang.reflect.Method $method_evaluate_32;
    private static java.lang.reflect.Method $method_evaluate_33;
    /**
     * evaluate_34, the String/short/DKNVPair[] overload, is resolved on dkRemoteQueryEvaluator
     * rather than on dkRemoteDatastore like evaluate_31 to evaluate_33.
     */
    private static java.lang.reflect.Method $method_evaluate_34;
    /**
     * The seven execute overloads take indices 35 to 41. Those with a trailing int return
     * dkRemoteRSCursor, and the rest return dkRemoteResultSetCursor.
     */
    private static java.lang.reflect.Method $method_execute_35;
    private static java.lang.reflect.Method $method_execute_36;
    private static java.lang.reflect.Method $method_execute_37;
    private static java.lang.reflect.Method $method_execute_38;
    private static java.lang.reflect.Method $method_execute_39;
    private static java.lang.reflect.Method $method_execute_40;
    private static java.lang.reflect.Method $method_execute_41;
    /**
     * executeWithCallback has four overloads (42 to 45) that mirror the evaluate argument shapes,
     * each with a callback added as the last parameter.
     */
    private static java.lang.reflect.Method $method_executeWithCallback_42;
    private static java.lang.reflect.Method $method_executeWithCallback_43;
    private static java.lang.reflect.Method $method_executeWithCallback_44;
    private static java.lang.reflect.Method $method_executeWithCallback_45;
    private static java.lang.reflect.Method $method_getClientId_46;
    private static java.lang.reflect.Method $method_getExtension_47;
    private static java.lang.reflect.Method $method_getLibServerName_48;
    private static java.lang.reflect.Method $method_getMapping_49;
    private static java.lang.reflect.Method $method_getOption_50;
    private static java.lang.reflect.Method $method_handle_51;
    private static java.lang.reflect.Method $method_isConnected_52;
    private static java.lang.reflect.Method $method_listCatalogs_53;
    private static java.lang.reflect.Method $method_listCatalogs_54;
    private static java.lang.reflect.Method $method_listColorImages_55;
    private static java.lang.reflect.Method $method_listDataSourceNames_56;
    private static java.lang.reflect.Method $method_listDataSources_57;
    private static java.lang.reflect.Method $method_listDatabases_58;
    private static java.lang.reflect.Method $method_listDrawImages_59;
    private static java.lang.reflect.Method $method_listEntities_60;
    private static java.lang.reflect.Method $method_listEntityAttrNames_61;
    private static java.lang.reflect.Method $method_listEntityAttrs_62;
    private static java.lang.reflect.Method $method_listEntityNames_63;
    private static java.lang.reflect.Method $method_listExtensionNames_64;
    private static java.lang.reflect.Method $method_listFeatures_65;
    private static java.lang.reflect.Method $method_listHistogramImages_66;
    private static java.lang.reflect.Method $method_listMappingNames_67;
    private static java.lang.reflect.Method $method_listSchema_68;
    private static java.lang.reflect.Method $method_listSchemaAttributes_69;
    private static java.lang.reflect.Method $method_listSearchableEntities_70;
    private static java.lang.reflect.Method $method_listSearchableEntityNames_71;
    private static java.lang.reflect.Method $method_listServers_72;
    private static java.lang.reflect.Method $method_listTextureImages_73;
    private static java.lang.reflect.Method $method_listUsers_74;
    private static java.lang.reflect.Method $method_openCatalog_75;
    /**
     * processImageQueue_76, processImages_77, queueImages_78 and reCatalogImages_79 are all looked
     * up on dkRemoteDatastoreQBIC; two of them take a DKImageRecordQBIC array.
     */
    private static java.lang.reflect.Method $method_processImageQueue_76;
    private static java.lang.reflect.Method $method_processImages_77;
    private static java.lang.reflect.Method $method_queueImages_78;
    private static java.lang.reflect.Method $method_reCatalogImages_79;
    private static java.lang.reflect.Method $method_registerMapping_80;
    private static java.lang.reflect.Method $method_removeColorFeature_81;
    private static java.lang.reflect.Method $method_removeColorHistogramFeature_82;
    private static java.lang.reflect.Method $method_removeDrawFeature_83;
    private static java.lang.reflect.Method $method_removeExtension_84;
    private static java.lang.reflect.Method $method_removeTextureFeature_85;
    private static java.lang.reflect.Method $method_retrieveObject_86;
    private static java.lang.reflect.Method $method_rollback_87;
    private static java.lang.reflect.Method $method_setOption_88;
    private static java.lang.reflect.Method $method_unRegisterMapping_89;
    private static java.lang.reflect.Method $method_updateObject_90;
    private static java.lang.reflect.Method $method_updateServer_91;
    private static java.lang.reflect.Method $method_updateUser_92;
    /**
     * userName_93 is the last field and matches the last entry in operations, which keeps 94
     * fields for 94 operations.
     */
    private static java.lang.reflect.Method $method_userName_93;
    
    static {
	// Any NoSuchMethodException in this block, from the probe or from any lookup, goes to the
	// catch below and leaves the whole stub on the older path.
	try {
	    // The class is loaded by name through class$, so a missing class raises
	    // NoClassDefFoundError, which the catch below does not handle, and class initialization
	    // fails.
	    java.lang.Class c = (class$("java.rmi.server.RemoteRef"));
	    // Probe only; the returned Method is discarded. If RemoteRef lacks invoke(Remote, Method,
	    // Object[], long), getMethod throws NoSuchMethodException and control jumps straight to
	    // the catch.
	    c.getMethod("invoke", new java.lang.Class[] {
		java.rmi.Remote.class,
		java.lang.reflect.Method.class,
		java.lang.Object[].class,
		long.class
	    });
	    // Set before the lookups on purpose: if any lookup below fails, the catch turns the flag
	    // back to false, so the single-step path is never used while some Method fields are still
	    // null.
	    useNewInvoke = true;
	    // An empty Class array means the no-argument overload. The lookup is made on the
	    // interface, so the Method is the interface's, which is what RemoteRef.invoke expects.
	    $method_addColorFeature_0 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreQBIC")).getMethod("addColorFeature", new java.lang.Class[] {
	    });
	    $method_addColorHistogramFeature_1 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreQBIC")).getMethod("addColorHistogramFeature", new java.lang.Class[] {
	    });
	    $method_addDrawFeature_2 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreQBIC")).getMethod("addDrawFeature", new java.lang.Class[] {
	    });
	    // addExtension is declared on dkRemoteDatastore, so it is looked up there; a lookup on the
	    // wrong interface would throw NoSuchMethodException and send every method to the older
	    // path.
	    $method_addExtension_3 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("addExtension", new java.lang.Class[] {
		(class$("java.lang.String")),
		(class$("com.ibm.mm.sdk.common.dkExtension"))
	    });
	    // Primitive parameters are matched with int.class and boolean.class; their wrapper classes
	    // would not match the declared signature and the lookup would fail.
	    $method_addFeature_4 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreQBIC")).getMethod("addFeature", new java.lang.Class[] {
		int.class,
		boolean.class
	    });
	    $method_addObject_5 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("addObject", new java.lang.Class[] {
		(class$("com.ibm.mm.sdk.common.dkDataObject"))
	    });
	    $method_addTextureFeature_6 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreQBIC")).getMethod("addTextureFeature", new java.lang.Class[] {
	    });
	    $method_catalogName_7 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreQBIC")).getMethod("catalogName", new java.lang.Class[] {
	    });
	    $method_changePassword_8 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("changePassword", new java.lang.Class[] {
		(class$("java.lang.String")),
		(class$("java.lang.String")),
		(class$("java.lang.String"))
	    });
	    $method_closeCatalog_9 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreQBIC")).getMethod("closeCatalog", new java.lang.Class[] {
	    });
	    $method_commit_10 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("commit", new java.lang.Class[] {
	    });
	    $method_connect_11 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("connect", new java.lang.Class[] {
		(class$("java.lang.String")),
		(class$("java.lang.String")),
		(class$("java.lang.String")),
		(class$("java.lang.String"))
	    });
	    // Both connectWithCredential overloads name DKAuthenticationData by its full name; the
	    // three- and five-argument lists tell them apart.
	    $method_connectWithCredential_12 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("connectWithCredential", new java.lang.Class[] {
		(class$("java.lang.String")),
		(class$("com.ibm.mm.sdk.common.DKAuthenticationData")),
		(class$("java.lang.String"))
	    });
	    $method_connectWithCredential_13 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("connectWithCredential", new java.lang.Class[] {
		(class$("java.lang.String")),
		(class$("com.ibm.mm.sdk.common.DKAuthenticationData")),
		(class$("java.lang.String")),
		(class$("java.lang.String")),
		(class$("java.lang.String"))
	    });
	    $method_connection_14 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("connection", new java.lang.Class[] {
	    });
	    $method_createCatalog_15 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreQBIC")).getMethod("createCatalog", new java.lang.Class[] {
		(class$("java.lang.String")),
		(class$("java.lang.String"))
	    });
	    $method_createDDO_16 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("createDDO", new java.lang.Class[] {
		(class$("java.lang.String")),
		int.class
	    });
	    $method_createDatabase_17 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreQBIC")).getMethod("createDatabase", new java.lang.Class[] {
		(class$("java.lang.String"))
	    });
	    $method_createQuery_18 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("createQuery", new java.lang.Class[] {
		(class$("com.ibm.mm.sdk.common.DKCQExpr"))
	    });
	    // The array parameter is named in the form "[L<class>;" that Class.forName uses for object
	    // arrays, which yields DKNVPair[].class. This overload is looked up on
	    // dkRemoteQueryManager.
	    $method_createQuery_19 = (class$("com.ibm.mm.sdk.remote.dkRemoteQueryManager")).getMethod("createQuery", new java.lang.Class[] {
		(class$("java.lang.String")),
		short.class,
		DKRemoteDatastoreImpQBIC_Stub.class$("[Lcom.ibm.mm.sdk.common.DKNVPair;")
	    });
	    $method_databaseName_20 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreQBIC")).getMethod("databaseName", new java.lang.Class[] {
	    });
	    $method_datastoreDef_21 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("datastoreDef", new java.lang.Class[] {
	    });
	    $method_datastoreName_22 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("datastoreName", new java.lang.Class[] {
	    });
	    $method_datastoreType_23 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("datastoreType", new java.lang.Class[] {
	    });
	    $method_deleteCatalog_24 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreQBIC")).getMethod("deleteCatalog", new java.lang.Class[] {
		(class$("java.lang.String")),
		(class$("java.lang.String"))
	    });
	    $method_deleteDatabase_25 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreQBIC")).getMethod("deleteDatabase", new java.lang.Class[] {
		(class$("java.lang.String"))
	    });
	    $method_deleteObject_26 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("deleteObject", new java.lang.Class[] {
		(class$("com.ibm.mm.sdk.common.dkDataObject"))
	    });
	    $method_deleteServer_27 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreQBIC")).getMethod("deleteServer", new java.lang.Class[] {
		(class$("java.lang.String"))
	    });
	    $method_deleteUser_28 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreQBIC")).getMethod("deleteUser", new java.lang.Class[] {
		(class$("java.lang.String"))
	    });
	    $method_destroy_29 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("destroy", new java.lang.Class[] {
	    });
	    $method_disconnect_30 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("disconnect", new java.lang.Class[] {
	    });
	    $method_evaluate_31 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("evaluate", new java.lang.Class[] {
		(class$("com.ibm.mm.sdk.common.DKCQExpr"))
	    });
	    $method_evaluate_32 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("evaluate", new java.lang.Class[] {
		(class$("com.ibm.mm.sdk.common.dkQuery"))
	    });
	    $method_evaluate_33 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("evaluate", new java.lang.Class[] {
		(class$("com.ibm.mm.sdk.common.dkSearchTemplate"))
	    });
	    // The string/short/array overload of evaluate is taken from dkRemoteQueryEvaluator; the
	    // other three evaluate overloads come from dkRemoteDatastore.
	    $method_evaluate_34 = (class$("com.ibm.mm.sdk.remote.dkRemoteQueryEvaluator")).getMethod("evaluate", new java.lang.Class[] {
		(class$("java.lang.String")),
		short.class,
		DKRemoteDatastoreImpQBIC_Stub.class$("[Lcom.ibm.mm.sdk.common.DKNVPair;")
	    });
	    $method_execute_35 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("execute", new java.lang.Class[] {
		(class$("com.ibm.mm.sdk.common.DKCQExpr"))
	    });
	    $method_execute_36 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("execute", new java.lang.Class[] {
		(class$("com.ibm.mm.sdk.common.DKCQExpr")),
		int.class
	    });
	    $method_execute_37 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("execute", new java.lang.Class[] {
		(class$("com.ibm.mm.sdk.common.dkQuery"))
	    });
	    $method_execute_38 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("execute", new java.lang.Class[] {
		(class$("com.ibm.mm.sdk.common.dkQuery")),
		int.class
	    });
	    $method_execute_39 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("execute", new java.lang.Class[] {
		(class$("com.ibm.mm.sdk.common.dkSearchTemplate")),
		int.class
	    });
	    $method_execute_40 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("execute", new java.lang.Class[] {
		(class$("java.lang.String")),
		short.class,
		DKRemoteDatastoreImpQBIC_Stub.class$("[Lcom.ibm.mm.sdk.common.DKNVPair;")
	    });
	    // Four parameters: String, short, DKNVPair[] and int. This is the only execute overload
	    // whose list continues after the array.
	    $method_execute_41 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("execute", new java.lang.Class[] {
		(class$("java.lang.String")),
		short.class,
		DKRemoteDatastoreImpQBIC_Stub.class$("[Lcom.ibm.mm.sdk.common.DKNVPair;")
	    ,
		int.class
	    });
	    $method_executeWithCallback_42 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("executeWithCallback", new java.lang.Class[] {
		(class$("com.ibm.mm.sdk.common.DKCQExpr")),
		(class$("com.ibm.mm.sdk.common.dkCallback"))
	    });
	    $method_executeWithCallback_43 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("executeWithCallback", new java.lang.Class[] {
		(class$("com.ibm.mm.sdk.common.dkQuery")),
		(class$("com.ibm.mm.sdk.common.dkCallback"))
	    });
	    $method_executeWithCallback_44 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("executeWithCallback", new java.lang.Class[] {
		(class$("com.ibm.mm.sdk.common.dkSearchTemplate")),
		(class$("com.ibm.mm.sdk.common.dkCallback"))
	    });
	    // The callback type is the last element, after the same String, short and DKNVPair[]
	    // triple used by createQuery_19 and evaluate_34.
	    $method_executeWithCallback_45 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("executeWithCallback", new java.lang.Class[] {
		(class$("java.lang.String")),
		short.class,
		DKRemoteDatastoreImpQBIC_Stub.class$("[Lcom.ibm.mm.sdk.common.DKNVPair;")
	    ,
		(class$("com.ibm.mm.sdk.common.dkCallback"))
	    });
	    $method_getClientId_46 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("getClientId", new java.lang.Class[] {
	    });
	    $method_getExtension_47 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("getExtension", new java.lang.Class[] {
		(class$("java.lang.String"))
	    });
	    $method_getLibServerName_48 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreQBIC")).getMethod("getLibServerName", new java.lang.Class[] {
	    });
	    $method_getMapping_49 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("getMapping", new java.lang.Class[] {
		(class$("java.lang.String"))
	    });
	    $method_getOption_50 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("getOption", new java.lang.Class[] {
		int.class
	    });
	    $method_handle_51 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("handle", new java.lang.Class[] {
		(class$("java.lang.String"))
	    });
	    $method_isConnected_52 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("isConnected", new java.lang.Class[] {
	    });
	    $method_listCatalogs_53 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreQBIC")).getMethod("listCatalogs", new java.lang.Class[] {
	    });
	    $method_listCatalogs_54 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreQBIC")).getMethod("listCatalogs", new java.lang.Class[] {
		(class$("java.lang.String"))
	    });
	    $method_listColorImages_55 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreQBIC")).getMethod("listColorImages", new java.lang.Class[] {
	    });
	    $method_listDataSourceNames_56 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("listDataSourceNames", new java.lang.Class[] {
	    });
	    $method_listDataSources_57 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("listDataSources", new java.lang.Class[] {
	    });
	    $method_listDatabases_58 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreQBIC")).getMethod("listDatabases", new java.lang.Class[] {
	    });
	    $method_listDrawImages_59 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreQBIC")).getMethod("listDrawImages", new java.lang.Class[] {
	    });
	    $method_listEntities_60 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("listEntities", new java.lang.Class[] {
	    });
	    $method_listEntityAttrNames_61 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("listEntityAttrNames", new java.lang.Class[] {
		(class$("java.lang.String"))
	    });
	    $method_listEntityAttrs_62 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("listEntityAttrs", new java.lang.Class[] {
		(class$("java.lang.String"))
	    });
	    $method_listEntityNames_63 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("listEntityNames", new java.lang.Class[] {
	    });
	    $method_listExtensionNames_64 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("listExtensionNames", new java.lang.Class[] {
	    });
	    $method_listFeatures_65 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreQBIC")).getMethod("listFeatures", new java.lang.Class[] {
	    });
	    $method_listHistogramImages_66 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreQBIC")).getMethod("listHistogramImages", new java.lang.Class[] {
	    });
	    $method_listMappingNames_67 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("listMappingNames", new java.lang.Class[] {
	    });
	    $method_listSchema_68 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("listSchema", new java.lang.Class[] {
	    });
	    $method_listSchemaAttributes_69 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("listSchemaAttributes", new java.lang.Class[] {
		(class$("java.lang.String"))
	    });
	    $method_listSearchableEntities_70 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("listSearchableEntities", new java.lang.Class[] {
	    });
	    $method_listSearchableEntityNames_71 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("listSearchableEntityNames", new java.lang.Class[] {
	    });
	    $method_listServers_72 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("listServers", new java.lang.Class[] {
	    });
	    $method_listTextureImages_73 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreQBIC")).getMethod("listTextureImages", new java.lang.Class[] {
	    });
	    $method_listUsers_74 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreQBIC")).getMethod("listUsers", new java.lang.Class[] {
	    });
	    $method_openCatalog_75 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreQBIC")).getMethod("openCatalog", new java.lang.Class[] {
		(class$("java.lang.String")),
		(class$("java.lang.String"))
	    });
	    $method_processImageQueue_76 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreQBIC")).getMethod("processImageQueue", new java.lang.Class[] {
	    });
	    // processImages and queueImages, the next lookup, share the signature
	    // (DKImageRecordQBIC[], int); the array class is again named in the "[L...;" form.
	    $method_processImages_77 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreQBIC")).getMethod("processImages", new java.lang.Class[] {
		DKRemoteDatastoreImpQBIC_Stub.class$("[Lcom.ibm.mm.sdk.common.DKImageRecordQBIC;"),
		int.class
	    });
	    $method_queueImages_78 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreQBIC")).getMethod("queueImages", new java.lang.Class[] {
		DKRemoteDatastoreImpQBIC_Stub.class$("[Lcom.ibm.mm.sdk.common.DKImageRecordQBIC;"),
		int.class
	    });
	    $method_reCatalogImages_79 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreQBIC")).getMethod("reCatalogImages", new java.lang.Class[] {
		int.class
	    });
	    $method_registerMapping_80 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("registerMapping", new java.lang.Class[] {
		(class$("com.ibm.mm.sdk.common.DKNVPair"))
	    });
	    $method_removeColorFeature_81 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreQBIC")).getMethod("removeColorFeature", new java.lang.Class[] {
	    });
	    $method_removeColorHistogramFeature_82 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreQBIC")).getMethod("removeColorHistogramFeature", new java.lang.Class[] {
	    });
	    $method_removeDrawFeature_83 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreQBIC")).getMethod("removeDrawFeature", new java.lang.Class[] {
	    });
	    $method_removeExtension_84 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("removeExtension", new java.lang.Class[] {
		(class$("java.lang.String"))
	    });
	    $method_removeTextureFeature_85 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreQBIC")).getMethod("removeTextureFeature", new java.lang.Class[] {
	    });
	    $method_retrieveObject_86 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("retrieveObject", new java.lang.Class[] {
		(class$("com.ibm.mm.sdk.common.dkDataObject"))
	    });
	    $method_rollback_87 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("rollback", new java.lang.Class[] {
	    });
	    // setOption takes a plain Object as its second parameter, so the lookup names
	    // java.lang.Object; a narrower type would not match.
	    $method_setOption_88 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("setOption", new java.lang.Class[] {
		int.class,
		(class$("java.lang.Object"))
	    });
	    $method_unRegisterMapping_89 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("unRegisterMapping", new java.lang.Class[] {
		(class$("java.lang.String"))
	    });
	    $method_updateObject_90 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("updateObject", new java.lang.Class[] {
		(class$("com.ibm.mm.sdk.common.dkDataObject"))
	    });
	    $method_updateServer_91 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreQBIC")).getMethod("updateServer", new java.lang.Class[] {
		(class$("java.lang.String")),
		(class$("java.lang.String")),
		int.class
	    });
	    $method_updateUser_92 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreQBIC")).getMethod("updateUser", new java.lang.Class[] {
		(class$("java.lang.String")),
		(class$("java.lang.String"))
	    });
	    $method_userName_93 = (class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")).getMethod("userName", new java.lang.Class[] {
	    });
	} catch (NoSuchMethodException ex) {
	    // Reached on the first missing method, whether it is RemoteRef.invoke itself or any
	    // interface method. Every call then uses newCall with operations and interfaceHash, and
	    // the Method fields are ignored.
	    useNewInvoke = false;
	}
    }
    
    /** constructors */
    public DKRemoteDatastoreImpQBIC_Stub() {}
    
    /**
     * Wraps an existing RemoteRef; the stub holds no other instance state, so every call is routed
     * through this ref.
     */
    public DKRemoteDatastoreImpQBIC_Stub(
	RemoteRef ref)
    {
	// RemoteStub stores ref in the protected field that every method below dereferences.
	super(ref);
    }
    
    /** methods for remote interface */
    public void addColorFeature()
	throws DKException, java.lang.Exception, RemoteException
    {
	// The same test appears in every method; it costs one static read, because the decision was
	// made once when the class loaded.
	if (useNewInvoke) {
	    // The long literal identifies this exact method to the receiving side on this path; if the
	    // interface signature changes, the hash and the Method lookup must change with it.
	    ref.invoke(this, $method_addColorFeature_0, null, -7934098723278546178L);
	} else {
	    // 0 is the index of "void addColorFeature()" in operations; newCall sends it along with
	    // interfaceHash.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
	    // Sends the call and blocks until the reply arrives; an exception thrown by the remote
	    // method is thrown here to the caller.
	    ref.invoke(call);
	    // Releases the call's connection resources; a void method with no arguments has nothing to
	    // read, so done follows invoke directly.
	    ref.done(call);
	}
    }
    
    /**
     * Same no-argument void pattern as addColorFeature, using operation index 1 and its own hash
     * on the single-step path.
     */
    public void addColorHistogramFeature()
	throws DKException, java.lang.Exception, RemoteException
    {
	if (useNewInvoke) {
	    ref.invoke(this, $method_addColorHistogramFeature_1, null, 6458201095698148055L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * No-argument void forwarder at operation index 2; the single-step path passes a null argument
     * array.
     */
    public void addDrawFeature()
	throws DKException, java.lang.Exception, RemoteException
    {
	if (useNewInvoke) {
	    ref.invoke(this, $method_addDrawFeature_2, null, 4845117642591951790L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Sends a String and a dkExtension, in that order, and expects no result. On the older path
     * the order of the writes defines the wire layout, so the two writes must stay in parameter
     * order.
     */
    public void addExtension(
	java.lang.String $param_String_1, dkExtension $param_dkExtension_2)
	throws DKException, RemoteException, java.lang.Exception
    {
	// Both objects go into one Object array in parameter order; RemoteRef marshals them itself.
	if (useNewInvoke) {
	    ref.invoke(this, $method_addExtension_3, new java.lang.Object[] {
		$param_String_1, $param_dkExtension_2
	    }, 1628064864906356638L);
	} else {
	    // Operation index 3 in operations; the index and interfaceHash are fixed when the call is
	    // created, before any argument is written.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
	    try {
		// The argument stream belongs to this call; writes must finish before ref.invoke(call)
		// sends it.
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
		// A null extension is written as a null reference and arrives as null; an object that
		// cannot be serialized raises an IOException here.
		out.writeObject($param_dkExtension_2);
	    } catch (java.io.IOException ex) {
		// Any IOException while writing, such as a non-serializable dkExtension, is rethrown as
		// MarshalException with the original as its cause, and the call is never sent.
		throw new java.rmi.MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Sends an int and a boolean. The single-step path must box them because its arguments are an
     * Object array; the older path writes them as raw primitives.
     */
    public void addFeature(
	int $param_int_1, boolean $param_boolean_2)
	throws DKException, java.lang.Exception, RemoteException
    {
	if (useNewInvoke) {
	    // Boxing to Integer and Boolean lets the primitives travel in the Object array; RemoteRef
	    // unboxes them on the wire to match the int/boolean signature.
	    ref.invoke(this, $method_addFeature_4, new java.lang.Object[] {
		new java.lang.Integer($param_int_1), new java.lang.Boolean($param_boolean_2)
	    }, 1535467239910438935L);
	} else {
	    // Operation index 4.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		// For example, addFeature(3, true) writes the 4-byte int 3 and then one byte for true; the
		// receiving side must read int and then boolean, in that order.
		out.writeInt($param_int_1);
		out.writeBoolean($param_boolean_2);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Sends one dkDataObject and returns the dkDataObject read from the reply. On the older path
     * the reply is read inside a try whose finally calls done, so the call is released on success
     * and on every read failure.
     */
    public dkDataObject addObject(
	dkDataObject $param_dkDataObject_1)
	throws DKException, RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    // The Object returned by ref.invoke is cast straight to dkDataObject; a reply of another
	    // type gives ClassCastException, which is thrown to the caller unwrapped.
	    return (dkDataObject) ref.invoke(this, $method_addObject_5, new java.lang.Object[] {
		$param_dkDataObject_1
	    }, 8823308749457537151L);
	} else {
	    // Operation index 5.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_dkDataObject_1);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling arguments", ex);
	    }
	    // The reply, or a remote exception, is only available once this returns; the result stream
	    // is read after it.
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		// readObject returns null if the remote side returned null, and the cast below accepts
		// null.
		java.lang.Object $result = in.readObject();
		return (dkDataObject) $result;
	    } catch (java.io.IOException ex) {
		// IO failures while reading the result become UnmarshalException, which tells them apart
		// from argument write failures, reported as MarshalException.
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		// ClassNotFoundException is raised when the reply names a class this JVM cannot load; it
		// is wrapped the same way as an IO failure.
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } finally {
		// Runs after the return value is computed or after either exception is built, so the call
		// is always released before control leaves.
		ref.done(call);
	    }
	}
    }
    
    /**
     * No-argument void forwarder at operation index 6; identical in shape to addColorFeature
     * except for the index and hash.
     */
    public void addTextureFeature()
	throws DKException, java.lang.Exception, RemoteException
    {
	if (useNewInvoke) {
	    ref.invoke(this, $method_addTextureFeature_6, null, -6509011985676552722L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Takes no arguments and returns a String. The older path skips the write block entirely and
     * goes straight from newCall to invoke, then reads one object.
     */
    public java.lang.String catalogName()
	throws DKException, java.lang.Exception, RemoteException
    {
	if (useNewInvoke) {
	    return (java.lang.String) ref.invoke(this, $method_catalogName_7, null, -6083959435268423701L);
	} else {
	    // Operation index 7; with no arguments, the call's output stream is never opened.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		// The cast to String accepts a null reply; a non-String reply throws ClassCastException
		// after done has run in the finally.
		return (java.lang.String) $result;
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Three Strings are sent in parameter order and nothing comes back. Because the older path
     * writes them by position, swapping two parameters here would swap them on the receiving side
     * without any error.
     */
    public void changePassword(
	java.lang.String $param_String_1, java.lang.String $param_String_2, java.lang.String $param_String_3)
	throws DKException, RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    ref.invoke(this, $method_changePassword_8, new java.lang.Object[] {
		$param_String_1, $param_String_2, $param_String_3
	    }, -8413394035692197015L);
	} else {
	    // Operation index 8.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
		out.writeObject($param_String_2);
		out.writeObject($param_String_3);
	    } catch (java.io.IOException ex) {
		// For example, an IOException while writing the second String is rethrown as
		// MarshalException("error marshalling arguments") with that IOException as its cause.
		throw new java.rmi.MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /** Looks up a class by name; a missing class is rethrown as NoClassDefFoundError. */
    static java.lang.Class class$(String s) {
	// Helper for the static block: turns a class name into a Class so the lookups can be written
	// as expressions.
	try {
	    // Class.forName with one argument uses the class loader that loaded this stub, so the
	    // named interfaces must be visible to it.
	    return java.lang.Class.forName(s);
	} catch (java.lang.ClassNotFoundException ex) {
	    // Only the message of the checked exception is carried into the error; the original
	    // exception is not attached as a cause.
	    throw new java.lang.NoClassDefFoundError(ex.getMessage());
	}
    }
    
    /**
     * No-argument void forwarder at operation index 9.
     */
    public void closeCatalog()
	throws DKException, java.lang.Exception, RemoteException
    {
	if (useNewInvoke) {
	    ref.invoke(this, $method_closeCatalog_9, null, -974240142642170319L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * No-argument void forwarder at operation index 10; its throws clause lists the same three
     * types as the others in a different order, which has no effect.
     */
    public void commit()
	throws DKException, RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    ref.invoke(this, $method_commit_10, null, 8461082169793485964L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Four Strings are written in parameter order on the older path (operation index 11), and
     * nothing is read back.
     */
    public void connect(
	java.lang.String $param_String_1, java.lang.String $param_String_2, java.lang.String $param_String_3, java.lang.String $param_String_4)
	throws DKException, RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    ref.invoke(this, $method_connect_11, new java.lang.Object[] {
		$param_String_1, $param_String_2, $param_String_3, $param_String_4
	    }, -3884117110797671062L);
	} else {
	    // The index must match "void connect(java.lang.String, java.lang.String, java.lang.String,
	    // java.lang.String)" in operations.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
		out.writeObject($param_String_2);
		out.writeObject($param_String_3);
		out.writeObject($param_String_4);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Three-argument connectWithCredential: String, DKAuthenticationData, String, at operation
     * index 12. It also declares DKLogonFailure, which reaches the caller if the remote method
     * throws it.
     */
    public void connectWithCredential(
	java.lang.String $param_String_1, com.ibm.mm.sdk.common.DKAuthenticationData $param_DKAuthenticationData_2, java.lang.String $param_String_3)
	throws com.ibm.mm.sdk.common.DKLogonFailure, DKException, RemoteException, 
		   java.lang.Exception
    {
	if (useNewInvoke) {
	    ref.invoke(this, $method_connectWithCredential_12, new java.lang.Object[] {
		$param_String_1, $param_DKAuthenticationData_2, $param_String_3
	    }, -7576016364425271154L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
		// The credential object is serialized like any other argument; it must be serializable, or
		// this write fails and becomes MarshalException.
		out.writeObject($param_DKAuthenticationData_2);
		out.writeObject($param_String_3);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Five-argument overload at operation index 13 with its own hash; the receiving side tells it
     * apart from index 12 only by these values, not by the argument count.
     */
    public void connectWithCredential(
	java.lang.String $param_String_1, com.ibm.mm.sdk.common.DKAuthenticationData $param_DKAuthenticationData_2, java.lang.String $param_String_3, java.lang.String $param_String_4, java.lang.String $param_String_5)
	throws com.ibm.mm.sdk.common.DKLogonFailure, DKException, RemoteException, 
		   java.lang.Exception
    {
	if (useNewInvoke) {
	    ref.invoke(this, $method_connectWithCredential_13, new java.lang.Object[] {
		$param_String_1, $param_DKAuthenticationData_2, $param_String_3, $param_String_4, $param_String_5
	    }, -2368753447868518916L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
		out.writeObject($param_DKAuthenticationData_2);
		out.writeObject($param_String_3);
		out.writeObject($param_String_4);
		out.writeObject($param_String_5);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Takes no arguments and returns a DKHandle read from the reply. Its throws clause omits
     * DKException, but java.lang.Exception still covers anything the remote side raises.
     */
    public com.ibm.mm.sdk.common.DKHandle connection()
	throws RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    return (com.ibm.mm.sdk.common.DKHandle) ref.invoke(this, $method_connection_14, null, 7654325122654606254L);
	} else {
	    // Operation index 14.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return (com.ibm.mm.sdk.common.DKHandle) $result;
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Two Strings are sent in order at operation index 15; the method returns nothing.
     */
    public void createCatalog(
	java.lang.String $param_String_1, java.lang.String $param_String_2)
	throws DKException, java.lang.Exception, RemoteException
    {
	if (useNewInvoke) {
	    ref.invoke(this, $method_createCatalog_15, new java.lang.Object[] {
		$param_String_1, $param_String_2
	    }, 8067992780355700844L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 15, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
		out.writeObject($param_String_2);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Sends a String and an int and returns a DKDDO. The int is boxed to Integer on the
     * single-step path and written with writeInt on the older one.
     */
    public DKDDO createDDO(
	java.lang.String $param_String_1, int $param_int_2)
	throws DKException, RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    return (DKDDO) ref.invoke(this, $method_createDDO_16, new java.lang.Object[] {
		$param_String_1, new java.lang.Integer($param_int_2)
	    }, -4443337233316546506L);
	} else {
	    // Operation index 16; after the two writes, the reply is read as one object and cast to
	    // DKDDO.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 16, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
		out.writeInt($param_int_2);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return (DKDDO) $result;
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * One String is sent at operation index 17; nothing is returned.
     */
    public void createDatabase(
	java.lang.String $param_String_1)
	throws DKException, java.lang.Exception, RemoteException
    {
	if (useNewInvoke) {
	    ref.invoke(this, $method_createDatabase_17, new java.lang.Object[] {
		$param_String_1
	    }, 7587198923130072304L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 17, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Sends a DKCQExpr and returns the dkQuery object read from the reply, at operation index 18.
     * The Method comes from dkRemoteDatastore.
     */
    public dkQuery createQuery(
	DKCQExpr $param_DKCQExpr_1)
	throws DKException, RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    return (dkQuery) ref.invoke(this, $method_createQuery_18, new java.lang.Object[] {
		$param_DKCQExpr_1
	    }, -7668177686710226311L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 18, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_DKCQExpr_1);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return (dkQuery) $result;
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Sends String, short and DKNVPair[] and returns a dkQuery, at operation index 19. The short
     * is boxed to Short on the single-step path and written as two bytes with writeShort on the
     * older path.
     */
    public dkQuery createQuery(
	java.lang.String $param_String_1, short $param_short_2, com.ibm.mm.sdk.common.DKNVPair[] $param_arrayOf_DKNVPair_3)
	throws DKException, RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    return (dkQuery) ref.invoke(this, $method_createQuery_19, new java.lang.Object[] {
		$param_String_1, new java.lang.Short($param_short_2), $param_arrayOf_DKNVPair_3
	    }, -3226812685792682254L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 19, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
		out.writeShort($param_short_2);
		// The whole DKNVPair array is written as one object, so a null array arrives as null and
		// an empty array arrives empty.
		out.writeObject($param_arrayOf_DKNVPair_3);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return (dkQuery) $result;
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Takes no arguments and returns a String, at operation index 20.
     */
    public java.lang.String databaseName()
	throws DKException, java.lang.Exception, RemoteException
    {
	if (useNewInvoke) {
	    return (java.lang.String) ref.invoke(this, $method_databaseName_20, null, 3392971316429291976L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 20, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return (java.lang.String) $result;
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Takes no arguments and returns the dkDatastoreDef read from the reply, at operation index
     * 21.
     */
    public dkDatastoreDef datastoreDef()
	throws DKException, RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    return (dkDatastoreDef) ref.invoke(this, $method_datastoreDef_21, null, -6809741981394435736L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 21, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return (dkDatastoreDef) $result;
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Takes no arguments and returns a String, at operation index 22; its throws clause has no
     * DKException, but Exception covers it.
     */
    public java.lang.String datastoreName()
	throws RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    return (java.lang.String) ref.invoke(this, $method_datastoreName_22, null, 6580713408917705078L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 22, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return (java.lang.String) $result;
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Takes no arguments and returns a String, at operation index 23.
     */
    public java.lang.String datastoreType()
	throws RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    return (java.lang.String) ref.invoke(this, $method_datastoreType_23, null, -432215258384019030L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 23, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return (java.lang.String) $result;
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Two Strings are written in order at operation index 24; no reply is read.
     */
    public void deleteCatalog(
	java.lang.String $param_String_1, java.lang.String $param_String_2)
	throws DKException, java.lang.Exception, RemoteException
    {
	if (useNewInvoke) {
	    ref.invoke(this, $method_deleteCatalog_24, new java.lang.Object[] {
		$param_String_1, $param_String_2
	    }, 6753290746908350362L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 24, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
		out.writeObject($param_String_2);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * One String is written at operation index 25; nothing is returned.
     */
    public void deleteDatabase(
	java.lang.String $param_String_1)
	throws DKException, java.lang.Exception, RemoteException
    {
	if (useNewInvoke) {
	    ref.invoke(this, $method_deleteDatabase_25, new java.lang.Object[] {
		$param_String_1
	    }, 6283020836341593001L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 25, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Sends one dkDataObject at operation index 26. What the receiving side gets is the serialized
     * form of the argument; nothing is read back into it.
     */
    public void deleteObject(
	dkDataObject $param_dkDataObject_1)
	throws DKException, RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    ref.invoke(this, $method_deleteObject_26, new java.lang.Object[] {
		$param_dkDataObject_1
	    }, -4897349919443472508L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 26, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_dkDataObject_1);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * One String is written at operation index 27; nothing is returned.
     */
    public void deleteServer(
	java.lang.String $param_String_1)
	throws DKException, java.lang.Exception, RemoteException
    {
	if (useNewInvoke) {
	    ref.invoke(this, $method_deleteServer_27, new java.lang.Object[] {
		$param_String_1
	    }, -4336452955960171779L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 27, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * One String is written at operation index 28; nothing is returned.
     */
    public void deleteUser(
	java.lang.String $param_String_1)
	throws DKException, java.lang.Exception, RemoteException
    {
	if (useNewInvoke) {
	    ref.invoke(this, $method_deleteUser_28, new java.lang.Object[] {
		$param_String_1
	    }, -5740162346944931429L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 28, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * No-argument void forwarder at operation index 29.
     */
    public void destroy()
	throws DKException, RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    ref.invoke(this, $method_destroy_29, null, 6818594404755407126L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 29, interfaceHash);
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * No-argument void forwarder at operation index 30.
     */
    public void disconnect()
	throws DKException, RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    ref.invoke(this, $method_disconnect_30, null, 306233591116227310L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 30, interfaceHash);
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Sends a DKCQExpr and returns the reply as a plain Object with no cast, at operation index
     * 31; callers must check its runtime type themselves.
     */
    public java.lang.Object evaluate(
	DKCQExpr $param_DKCQExpr_1)
	throws DKException, RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    // The result of ref.invoke is returned as is, so null or any serializable type passes
	    // through unchanged.
	    return ref.invoke(this, $method_evaluate_31, new java.lang.Object[] {
		$param_DKCQExpr_1
	    }, -4901538783593599555L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 31, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_DKCQExpr_1);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return $result;
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Same as the DKCQExpr overload but sends a dkQuery, at operation index 32; the result stays
     * uncast.
     */
    public java.lang.Object evaluate(
	dkQuery $param_dkQuery_1)
	throws DKException, RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    return ref.invoke(this, $method_evaluate_32, new java.lang.Object[] {
		$param_dkQuery_1
	    }, 3192171081531551237L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 32, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_dkQuery_1);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return $result;
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Sends a dkSearchTemplate and returns an uncast Object, at operation index 33.
     */
    public java.lang.Object evaluate(
	dkSearchTemplate $param_dkSearchTemplate_1)
	throws DKException, RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    return ref.invoke(this, $method_evaluate_33, new java.lang.Object[] {
		$param_dkSearchTemplate_1
	    }, -5034074103371764952L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 33, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_dkSearchTemplate_1);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return $result;
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Sends String, short and DKNVPair[] and returns an uncast Object, at operation index 34. The
     * Method is the one resolved on dkRemoteQueryEvaluator.
     */
    public java.lang.Object evaluate(
	java.lang.String $param_String_1, short $param_short_2, com.ibm.mm.sdk.common.DKNVPair[] $param_arrayOf_DKNVPair_3)
	throws DKException, RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    return ref.invoke(this, $method_evaluate_34, new java.lang.Object[] {
		$param_String_1, new java.lang.Short($param_short_2), $param_arrayOf_DKNVPair_3
	    }, -6986839210583505971L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 34, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
		// The short goes on the stream as two bytes, between the String and the array; the
		// receiving side must read it in that position.
		out.writeShort($param_short_2);
		out.writeObject($param_arrayOf_DKNVPair_3);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return $result;
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Sends a DKCQExpr and returns a dkRemoteResultSetCursor, at operation index 35. The overload
     * that adds an int, just below, returns dkRemoteRSCursor instead.
     */
    public dkRemoteResultSetCursor execute(
	DKCQExpr $param_DKCQExpr_1)
	throws DKException, RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    return (dkRemoteResultSetCursor) ref.invoke(this, $method_execute_35, new java.lang.Object[] {
		$param_DKCQExpr_1
	    }, 5863679754955943341L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 35, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_DKCQExpr_1);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		// A reply of the wrong cursor type fails at this cast with ClassCastException, after done
		// has already run.
		return (dkRemoteResultSetCursor) $result;
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Sends DKCQExpr plus an int and returns a dkRemoteRSCursor, at operation index 36; the int is
     * boxed on the single-step path and written with writeInt after the expression on the older
     * one.
     */
    public dkRemoteRSCursor execute(
	DKCQExpr $param_DKCQExpr_1, int $param_int_2)
	throws DKException, RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    return (dkRemoteRSCursor) ref.invoke(this, $method_execute_36, new java.lang.Object[] {
		$param_DKCQExpr_1, new java.lang.Integer($param_int_2)
	    }, -6305371228731611792L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 36, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_DKCQExpr_1);
		out.writeInt($param_int_2);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return (dkRemoteRSCursor) $result;
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Sends a dkQuery and returns a dkRemoteResultSetCursor, at operation index 37.
     */
    public dkRemoteResultSetCursor execute(
	dkQuery $param_dkQuery_1)
	throws DKException, RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    return (dkRemoteResultSetCursor) ref.invoke(this, $method_execute_37, new java.lang.Object[] {
		$param_dkQuery_1
	    }, 1775306064858119762L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 37, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_dkQuery_1);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return (dkRemoteResultSetCursor) $result;
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Sends a dkQuery and an int and returns a dkRemoteRSCursor, at operation index 38; the int
     * follows the query on the stream.
     */
    public dkRemoteRSCursor execute(
	dkQuery $param_dkQuery_1, int $param_int_2)
	throws DKException, RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    return (dkRemoteRSCursor) ref.invoke(this, $method_execute_38, new java.lang.Object[] {
		$param_dkQuery_1, new java.lang.Integer($param_int_2)
	    }, 1745938496414088308L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 38, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_dkQuery_1);
		out.writeInt($param_int_2);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return (dkRemoteRSCursor) $result;
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Sends a dkSearchTemplate and an int and returns a dkRemoteRSCursor, at operation index 39.
     * There is no one-argument execute overload for dkSearchTemplate in operations.
     */
    public dkRemoteRSCursor execute(
	dkSearchTemplate $param_dkSearchTemplate_1, int $param_int_2)
	throws DKException, RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    return (dkRemoteRSCursor) ref.invoke(this, $method_execute_39, new java.lang.Object[] {
		$param_dkSearchTemplate_1, new java.lang.Integer($param_int_2)
	    }, -160737874052562587L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 39, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_dkSearchTemplate_1);
		out.writeInt($param_int_2);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return (dkRemoteRSCursor) $result;
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Sends String, short and DKNVPair[] and returns a dkRemoteResultSetCursor, at operation index
     * 40; the write order is object, short, object.
     */
    public dkRemoteResultSetCursor execute(
	java.lang.String $param_String_1, short $param_short_2, com.ibm.mm.sdk.common.DKNVPair[] $param_arrayOf_DKNVPair_3)
	throws DKException, RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    return (dkRemoteResultSetCursor) ref.invoke(this, $method_execute_40, new java.lang.Object[] {
		$param_String_1, new java.lang.Short($param_short_2), $param_arrayOf_DKNVPair_3
	    }, 6500746228662190406L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 40, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
		out.writeShort($param_short_2);
		out.writeObject($param_arrayOf_DKNVPair_3);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return (dkRemoteResultSetCursor) $result;
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Sends String, short, DKNVPair[] and int and returns a dkRemoteRSCursor, at operation index
     * 41. On the single-step path both primitives are boxed, giving four entries in the argument
     * array.
     */
    public dkRemoteRSCursor execute(
	java.lang.String $param_String_1, short $param_short_2, com.ibm.mm.sdk.common.DKNVPair[] $param_arrayOf_DKNVPair_3, int $param_int_4)
	throws DKException, RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    return (dkRemoteRSCursor) ref.invoke(this, $method_execute_41, new java.lang.Object[] {
		$param_String_1, new java.lang.Short($param_short_2), $param_arrayOf_DKNVPair_3, new java.lang.Integer($param_int_4)
	    }, -4078169147429399314L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 41, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
		out.writeShort($param_short_2);
		out.writeObject($param_arrayOf_DKNVPair_3);
		// The trailing int is written last, after the array, which matches its place in the
		// signature and in the operations entry.
		out.writeInt($param_int_4);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return (dkRemoteRSCursor) $result;
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Sends a DKCQExpr and a dkCallback at operation index 42 and returns nothing. If the callback
     * is an exported remote object, RMI marshals its stub in its place; otherwise it is serialized
     * as a copy.
     */
    public void executeWithCallback(
	DKCQExpr $param_DKCQExpr_1, com.ibm.mm.sdk.common.dkCallback $param_dkCallback_2)
	throws DKException, RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    ref.invoke(this, $method_executeWithCallback_42, new java.lang.Object[] {
		$param_DKCQExpr_1, $param_dkCallback_2
	    }, 7547717533975100110L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 42, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_DKCQExpr_1);
		// The callback is written after the expression; a callback that is neither serializable
		// nor exported makes this write fail, and the failure is thrown as MarshalException.
		out.writeObject($param_dkCallback_2);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Same as index 42 but sends a dkQuery first, at operation index 43; nothing is returned.
     */
    public void executeWithCallback(
	dkQuery $param_dkQuery_1, com.ibm.mm.sdk.common.dkCallback $param_dkCallback_2)
	throws DKException, RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    ref.invoke(this, $method_executeWithCallback_43, new java.lang.Object[] {
		$param_dkQuery_1, $param_dkCallback_2
	    }, -6133320382099828962L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 43, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_dkQuery_1);
		out.writeObject($param_dkCallback_2);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Sends a dkSearchTemplate and then the callback, at operation index 44; nothing is returned.
     */
    public void executeWithCallback(
	dkSearchTemplate $param_dkSearchTemplate_1, com.ibm.mm.sdk.common.dkCallback $param_dkCallback_2)
	throws DKException, RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    ref.invoke(this, $method_executeWithCallback_44, new java.lang.Object[] {
		$param_dkSearchTemplate_1, $param_dkCallback_2
	    }, 7816368286532135724L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 44, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_dkSearchTemplate_1);
		out.writeObject($param_dkCallback_2);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Sends String, short, DKNVPair[] and the callback, at operation index 45. The older path
     * writes object, short, object, object in that order.
     */
    public void executeWithCallback(
	java.lang.String $param_String_1, short $param_short_2, com.ibm.mm.sdk.common.DKNVPair[] $param_arrayOf_DKNVPair_3, com.ibm.mm.sdk.common.dkCallback $param_dkCallback_4)
	throws DKException, RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    ref.invoke(this, $method_executeWithCallback_45, new java.lang.Object[] {
		$param_String_1, new java.lang.Short($param_short_2), $param_arrayOf_DKNVPair_3, $param_dkCallback_4
	    }, 7671138173994978221L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 45, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
		out.writeShort($param_short_2);
		out.writeObject($param_arrayOf_DKNVPair_3);
		out.writeObject($param_dkCallback_4);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Returns a primitive int. The single-step path receives an Integer and unboxes it; the older
     * path reads four raw bytes.
     */
    public int getClientId()
	throws RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    // The cast to Integer followed by intValue turns the boxed reply into the declared int; a
	    // null reply would throw NullPointerException here.
	    return ((java.lang.Integer) ref.invoke(this, $method_getClientId_46, null, -4039637491932189335L)).intValue();
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 46, interfaceHash);
	    ref.invoke(call);
	    try {
		// DataInput is enough, because only a primitive is read; readInt cannot raise
		// ClassNotFoundException, so only IOException is caught.
		java.io.DataInput in = call.getInputStream();
		int $result = in.readInt();
		return $result;
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Sends one String and returns the dkExtension read from the reply, at operation index 47.
     */
    public dkExtension getExtension(
	java.lang.String $param_String_1)
	throws DKException, RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    return (dkExtension) ref.invoke(this, $method_getExtension_47, new java.lang.Object[] {
		$param_String_1
	    }, -1202369462260886465L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 47, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return (dkExtension) $result;
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Takes no arguments and returns a String, at operation index 48.
     */
    public java.lang.String getLibServerName()
	throws DKException, java.lang.Exception, RemoteException
    {
	if (useNewInvoke) {
	    return (java.lang.String) ref.invoke(this, $method_getLibServerName_48, null, 1336236097048080740L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 48, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return (java.lang.String) $result;
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Sends one String and returns a dkSchemaMapping, at operation index 49.
     */
    public dkSchemaMapping getMapping(
	java.lang.String $param_String_1)
	throws DKException, RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    return (dkSchemaMapping) ref.invoke(this, $method_getMapping_49, new java.lang.Object[] {
		$param_String_1
	    }, -493920700691296658L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 49, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return (dkSchemaMapping) $result;
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Sends an int and returns an uncast Object, at operation index 50. On the older path the
     * argument is a bare int, so the stream is used only through DataOutput.
     */
    public java.lang.Object getOption(
	int $param_int_1)
	throws DKException, RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    return ref.invoke(this, $method_getOption_50, new java.lang.Object[] {
		new java.lang.Integer($param_int_1)
	    }, 7518448976781376532L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 50, interfaceHash);
	    try {
		// Only writeInt is needed, so the stream is typed as DataOutput; the result is still read
		// with readObject below.
		java.io.DataOutput out = call.getOutputStream();
		out.writeInt($param_int_1);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return $result;
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Sends one String and returns a DKHandle, at operation index 51; its throws clause omits
     * DKException.
     */
    public com.ibm.mm.sdk.common.DKHandle handle(
	java.lang.String $param_String_1)
	throws RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    return (com.ibm.mm.sdk.common.DKHandle) ref.invoke(this, $method_handle_51, new java.lang.Object[] {
		$param_String_1
	    }, -340116417601111574L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 51, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return (com.ibm.mm.sdk.common.DKHandle) $result;
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Returns a primitive boolean. The single-step path unboxes a Boolean reply; the older path
     * reads one byte with readBoolean.
     */
    public boolean isConnected()
	throws RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    // A null reply would throw NullPointerException on booleanValue; a non-Boolean reply
	    // throws ClassCastException.
	    return ((java.lang.Boolean) ref.invoke(this, $method_isConnected_52, null, -6715212809260116089L)).booleanValue();
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 52, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.DataInput in = call.getInputStream();
		boolean $result = in.readBoolean();
		return $result;
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * The no-argument listCatalogs overload at operation index 53; it returns the reply as an
     * uncast Object.
     */
    public java.lang.Object listCatalogs()
	throws DKException, java.lang.Exception, RemoteException
    {
	if (useNewInvoke) {
	    return ref.invoke(this, $method_listCatalogs_53, null, -1996161971469471137L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 53, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return $result;
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * The String overload of listCatalogs at operation index 54; the two overloads differ only in
     * index, hash and whether a String is written.
     */
    public java.lang.Object listCatalogs(
	java.lang.String $param_String_1)
	throws DKException, java.lang.Exception, RemoteException
    {
	if (useNewInvoke) {
	    return ref.invoke(this, $method_listCatalogs_54, new java.lang.Object[] {
		$param_String_1
	    }, -7698604509960585311L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 54, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return $result;
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Takes no arguments and returns an uncast Object, at operation index 55.
     */
    public java.lang.Object listColorImages()
	throws DKException, java.lang.Exception, RemoteException
    {
	if (useNewInvoke) {
	    return ref.invoke(this, $method_listColorImages_55, null, -5884371231100432437L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 55, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return $result;
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Takes no arguments and returns a String array, at operation index 56. The array is
     * deserialized as a whole, so the caller gets a local array.
     */
    public java.lang.String[] listDataSourceNames()
	throws DKException, RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    return (java.lang.String[]) ref.invoke(this, $method_listDataSourceNames_56, null, -1884200969057569290L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 56, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return (java.lang.String[]) $result;
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Takes no arguments and returns the dkCollection read from the reply, at operation index 57.
     */
    public dkCollection listDataSources()
	throws DKException, RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    return (dkCollection) ref.invoke(this, $method_listDataSources_57, null, 214140621412041776L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 57, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return (dkCollection) $result;
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Takes no arguments and returns an uncast Object, at operation index 58.
     */
    public java.lang.Object listDatabases()
	throws DKException, java.lang.Exception, RemoteException
    {
	if (useNewInvoke) {
	    return ref.invoke(this, $method_listDatabases_58, null, -4213385776173080735L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 58, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return $result;
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Takes no arguments and returns an uncast Object, at operation index 59.
     */
    public java.lang.Object listDrawImages()
	throws DKException, java.lang.Exception, RemoteException
    {
	if (useNewInvoke) {
	    return ref.invoke(this, $method_listDrawImages_59, null, -4428430839620653070L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 59, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return $result;
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Takes no arguments and returns a dkCollection, at operation index 60.
     */
    public dkCollection listEntities()
	throws DKException, RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    return (dkCollection) ref.invoke(this, $method_listEntities_60, null, 2204266883336753659L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 60, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return (dkCollection) $result;
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Sends one String and returns a String array, at operation index 61; the cast accepts null.
     */
    public java.lang.String[] listEntityAttrNames(
	java.lang.String $param_String_1)
	throws DKException, RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    return (java.lang.String[]) ref.invoke(this, $method_listEntityAttrNames_61, new java.lang.Object[] {
		$param_String_1
	    }, -5885240798136887466L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 61, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return (java.lang.String[]) $result;
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Sends one String and returns a dkCollection, at operation index 62.
     */
    public dkCollection listEntityAttrs(
	java.lang.String $param_String_1)
	throws DKException, RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    return (dkCollection) ref.invoke(this, $method_listEntityAttrs_62, new java.lang.Object[] {
		$param_String_1
	    }, -5748299266843041163L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 62, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return (dkCollection) $result;
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Takes no arguments and returns a String array, at operation index 63.
     */
    public java.lang.String[] listEntityNames()
	throws DKException, RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    return (java.lang.String[]) ref.invoke(this, $method_listEntityNames_63, null, -4808309470302790461L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 63, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return (java.lang.String[]) $result;
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Takes no arguments and returns a String array, at operation index 64.
     */
    public java.lang.String[] listExtensionNames()
	throws DKException, RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    return (java.lang.String[]) ref.invoke(this, $method_listExtensionNames_64, null, -1687122459112218537L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 64, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return (java.lang.String[]) $result;
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Takes no arguments and returns an uncast Object, at operation index 65.
     */
    public java.lang.Object listFeatures()
	throws DKException, java.lang.Exception, RemoteException
    {
	if (useNewInvoke) {
	    return ref.invoke(this, $method_listFeatures_65, null, 5873158436126331896L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 65, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return $result;
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Takes no arguments and returns an uncast Object, at operation index 66.
     */
    public java.lang.Object listHistogramImages()
	throws DKException, java.lang.Exception, RemoteException
    {
	if (useNewInvoke) {
	    return ref.invoke(this, $method_listHistogramImages_66, null, 644693620727405149L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 66, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return $result;
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Takes no arguments and returns a String array, at operation index 67.
     */
    public java.lang.String[] listMappingNames()
	throws DKException, RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    return (java.lang.String[]) ref.invoke(this, $method_listMappingNames_67, null, -5978640827947243438L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 67, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return (java.lang.String[]) $result;
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Takes no arguments and returns an uncast Object, at operation index 68.
     */
    public java.lang.Object listSchema()
	throws DKException, RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    return ref.invoke(this, $method_listSchema_68, null, -3101341464165937253L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 68, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return $result;
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Sends one String and returns an uncast Object, at operation index 69.
     */
    public java.lang.Object listSchemaAttributes(
	java.lang.String $param_String_1)
	throws DKException, RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    return ref.invoke(this, $method_listSchemaAttributes_69, new java.lang.Object[] {
		$param_String_1
	    }, -4736182412896458274L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 69, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return $result;
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Takes no arguments and returns a dkCollection, at operation index 70.
     */
    public dkCollection listSearchableEntities()
	throws DKException, RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    return (dkCollection) ref.invoke(this, $method_listSearchableEntities_70, null, -5672096548828673490L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 70, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return (dkCollection) $result;
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Takes no arguments and returns a String array, at operation index 71.
     */
    public java.lang.String[] listSearchableEntityNames()
	throws DKException, RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    return (java.lang.String[]) ref.invoke(this, $method_listSearchableEntityNames_71, null, -35418676746941602L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 71, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return (java.lang.String[]) $result;
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Takes no arguments and returns an uncast Object, at operation index 72; its Method is
     * resolved on dkRemoteDatastore, unlike the neighbouring listTextureImages and listUsers.
     */
    public java.lang.Object listServers()
	throws DKException, RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    return ref.invoke(this, $method_listServers_72, null, -7203008526544544644L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 72, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return $result;
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Takes no arguments and returns an uncast Object, at operation index 73.
     */
    public java.lang.Object listTextureImages()
	throws DKException, java.lang.Exception, RemoteException
    {
	if (useNewInvoke) {
	    return ref.invoke(this, $method_listTextureImages_73, null, 7156708528161822828L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 73, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return $result;
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Takes no arguments and returns an uncast Object, at operation index 74.
     */
    public java.lang.Object listUsers()
	throws DKException, java.lang.Exception, RemoteException
    {
	if (useNewInvoke) {
	    return ref.invoke(this, $method_listUsers_74, null, 4330783691087816945L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 74, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return $result;
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Two Strings are written in order at operation index 75; nothing is returned.
     */
    public void openCatalog(
	java.lang.String $param_String_1, java.lang.String $param_String_2)
	throws DKException, java.lang.Exception, RemoteException
    {
	if (useNewInvoke) {
	    ref.invoke(this, $method_openCatalog_75, new java.lang.Object[] {
		$param_String_1, $param_String_2
	    }, 814913016850682264L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 75, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
		out.writeObject($param_String_2);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * No-argument void forwarder at operation index 76.
     */
    public void processImageQueue()
	throws DKException, java.lang.Exception, RemoteException
    {
	if (useNewInvoke) {
	    ref.invoke(this, $method_processImageQueue_76, null, 742780529876398789L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 76, interfaceHash);
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Sends a DKImageRecordQBIC array and an int at operation index 77 and returns nothing. The
     * array is written as one object, then the int as four bytes.
     */
    public void processImages(
	DKImageRecordQBIC[] $param_arrayOf_DKImageRecordQBIC_1, int $param_int_2)
	throws DKException, java.lang.Exception, RemoteException
    {
	if (useNewInvoke) {
	    ref.invoke(this, $method_processImages_77, new java.lang.Object[] {
		$param_arrayOf_DKImageRecordQBIC_1, new java.lang.Integer($param_int_2)
	    }, 8910104893856722587L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 77, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		// Every element of the array is serialized with it, so one element that cannot be
		// serialized makes the whole write fail with MarshalException.
		out.writeObject($param_arrayOf_DKImageRecordQBIC_1);
		out.writeInt($param_int_2);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Same argument shape and write order as processImages, but operation index 78 and a different
     * hash.
     */
    public void queueImages(
	DKImageRecordQBIC[] $param_arrayOf_DKImageRecordQBIC_1, int $param_int_2)
	throws DKException, java.lang.Exception, RemoteException
    {
	if (useNewInvoke) {
	    ref.invoke(this, $method_queueImages_78, new java.lang.Object[] {
		$param_arrayOf_DKImageRecordQBIC_1, new java.lang.Integer($param_int_2)
	    }, -3515213530731216039L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 78, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_arrayOf_DKImageRecordQBIC_1);
		out.writeInt($param_int_2);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Sends a single int at operation index 79. The older path writes it through DataOutput,
     * because no object is written.
     */
    public void reCatalogImages(
	int $param_int_1)
	throws DKException, java.lang.Exception, RemoteException
    {
	if (useNewInvoke) {
	    ref.invoke(this, $method_reCatalogImages_79, new java.lang.Object[] {
		new java.lang.Integer($param_int_1)
	    }, 7565348341987837627L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 79, interfaceHash);
	    try {
		java.io.DataOutput out = call.getOutputStream();
		out.writeInt($param_int_1);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Sends one DKNVPair and returns the String read from the reply, at operation index 80.
     */
    public java.lang.String registerMapping(
	com.ibm.mm.sdk.common.DKNVPair $param_DKNVPair_1)
	throws DKException, RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    return (java.lang.String) ref.invoke(this, $method_registerMapping_80, new java.lang.Object[] {
		$param_DKNVPair_1
	    }, 5128619204957764184L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 80, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_DKNVPair_1);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return (java.lang.String) $result;
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * No-argument void forwarder at operation index 81.
     */
    public void removeColorFeature()
	throws DKException, java.lang.Exception, RemoteException
    {
	if (useNewInvoke) {
	    ref.invoke(this, $method_removeColorFeature_81, null, 3740611566854789746L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 81, interfaceHash);
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * No-argument void forwarder at operation index 82.
     */
    public void removeColorHistogramFeature()
	throws DKException, java.lang.Exception, RemoteException
    {
	if (useNewInvoke) {
	    ref.invoke(this, $method_removeColorHistogramFeature_82, null, 8383375849926398657L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 82, interfaceHash);
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * No-argument void forwarder at operation index 83.
     */
    public void removeDrawFeature()
	throws DKException, java.lang.Exception, RemoteException
    {
	if (useNewInvoke) {
	    ref.invoke(this, $method_removeDrawFeature_83, null, 1673354782238206810L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 83, interfaceHash);
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * One String is written at operation index 84; nothing is returned.
     */
    public void removeExtension(
	java.lang.String $param_String_1)
	throws DKException, RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    ref.invoke(this, $method_removeExtension_84, new java.lang.Object[] {
		$param_String_1
	    }, -2243322018182452874L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 84, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * No-argument void forwarder at operation index 85.
     */
    public void removeTextureFeature()
	throws DKException, java.lang.Exception, RemoteException
    {
	if (useNewInvoke) {
	    ref.invoke(this, $method_removeTextureFeature_85, null, 6483023975374480114L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 85, interfaceHash);
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Sends a dkDataObject and returns the dkDataObject read from the reply, at operation index
     * 86. The result is read separately from the argument that was sent, so callers should use the
     * returned value.
     */
    public dkDataObject retrieveObject(
	dkDataObject $param_dkDataObject_1)
	throws DKException, RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    return (dkDataObject) ref.invoke(this, $method_retrieveObject_86, new java.lang.Object[] {
		$param_dkDataObject_1
	    }, 7936705979453410986L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 86, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_dkDataObject_1);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return (dkDataObject) $result;
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * No-argument void forwarder at operation index 87.
     */
    public void rollback()
	throws DKException, RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    ref.invoke(this, $method_rollback_87, null, -2202008398766919932L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 87, interfaceHash);
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Sends an int and an arbitrary Object at operation index 88; nothing is returned. The int is
     * boxed on the single-step path and written raw, before the object, on the older one.
     */
    public void setOption(
	int $param_int_1, java.lang.Object $param_Object_2)
	throws DKException, RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    ref.invoke(this, $method_setOption_88, new java.lang.Object[] {
		new java.lang.Integer($param_int_1), $param_Object_2
	    }, -1434431034421719390L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 88, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt($param_int_1);
		// The value may be null; a non-null value must be serializable, or writeObject throws an
		// IOException that becomes MarshalException.
		out.writeObject($param_Object_2);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * One String is written at operation index 89; nothing is returned.
     */
    public void unRegisterMapping(
	java.lang.String $param_String_1)
	throws DKException, RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    ref.invoke(this, $method_unRegisterMapping_89, new java.lang.Object[] {
		$param_String_1
	    }, -1504635005178164843L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 89, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Sends one dkDataObject at operation index 90 and reads nothing back, so no change made
     * remotely reaches the caller's object through this call.
     */
    public void updateObject(
	dkDataObject $param_dkDataObject_1)
	throws DKException, RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    ref.invoke(this, $method_updateObject_90, new java.lang.Object[] {
		$param_dkDataObject_1
	    }, 8167188795919223715L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 90, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_dkDataObject_1);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Two Strings and then an int are written at operation index 91; on the single-step path the
     * int is boxed as the third array element.
     */
    public void updateServer(
	java.lang.String $param_String_1, java.lang.String $param_String_2, int $param_int_3)
	throws DKException, java.lang.Exception, RemoteException
    {
	if (useNewInvoke) {
	    ref.invoke(this, $method_updateServer_91, new java.lang.Object[] {
		$param_String_1, $param_String_2, new java.lang.Integer($param_int_3)
	    }, 8300893906942981875L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 91, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
		out.writeObject($param_String_2);
		out.writeInt($param_int_3);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Two Strings are written in order at operation index 92; nothing is returned.
     */
    public void updateUser(
	java.lang.String $param_String_1, java.lang.String $param_String_2)
	throws DKException, java.lang.Exception, RemoteException
    {
	if (useNewInvoke) {
	    ref.invoke(this, $method_updateUser_92, new java.lang.Object[] {
		$param_String_1, $param_String_2
	    }, -8740576231608784538L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 92, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
		out.writeObject($param_String_2);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Takes no arguments and returns a String, at operation index 93, the last entry in
     * operations. Its throws clause omits DKException.
     */
    public java.lang.String userName()
	throws RemoteException, java.lang.Exception
    {
	if (useNewInvoke) {
	    return (java.lang.String) ref.invoke(this, $method_userName_93, null, -6055393106459378575L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 93, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return (java.lang.String) $result;
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
}
