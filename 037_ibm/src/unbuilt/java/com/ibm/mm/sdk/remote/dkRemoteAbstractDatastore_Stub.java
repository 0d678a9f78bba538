/*
 * Acts as the client-side proxy for a dkRemoteDatastore that lives in another JVM: each public
 * method turns its arguments into a remote call on the inherited RemoteRef field ref and hands
 * back what the server replies, cast to the declared return type. Two call protocols coexist, and
 * the static block picks one once, at class load, by probing whether RemoteRef offers
 * invoke(Remote, Method, Object[], long). On that newer path a method passes its cached reflective
 * Method, its arguments boxed into an Object array and its own long hash. Otherwise a method opens
 * a RemoteCall by its index in operations plus interfaceHash, writes its arguments in declared
 * order, calls invoke, reads any reply and then calls done. The index numbers written into the
 * method bodies, the order of operations and the numbering of the $method fields must stay in step
 * for the older path to reach the right server method.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkSearchTemplate;

import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Final RemoteStub that also implements dkRemoteDatastore, so code holding the interface type
 * reaches the server without seeing the wire protocol. All state is static apart from the
 * inherited ref, which the RemoteRef constructor supplies; every method below reads useNewInvoke
 * to choose its path and then works only through ref.
 */
public final class dkRemoteAbstractDatastore_Stub
    extends RemoteStub
    implements dkRemoteDatastore, Remote
{
    /**
     * Signature table for the older protocol: a method passes its index into this array to
     * newCall, so entry 0 is addExtension and entry 85 is validateConnection, 86 entries in all.
     * The entries are sorted by signature text, and inserting, removing or reordering one shifts
     * every later index, which sends calls to the wrong server method unless each newCall index
     * below is renumbered to match. The text of each entry must also match the interface signature
     * exactly, including array suffixes such as []
     */
    private static final Operation[] operations = {
	new Operation("void addExtension(java.lang.String, com.ibm.mm.sdk.common.dkExtension)"),
	new Operation("com.ibm.mm.sdk.common.dkDataObject addObject(com.ibm.mm.sdk.common.dkDataObject)"),
	new Operation("com.ibm.mm.sdk.common.dkDataObject addObject(com.ibm.mm.sdk.common.dkDataObject, int)"),
	new Operation("com.ibm.mm.sdk.common.dkDataObject addObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])"),
	new Operation("com.ibm.mm.sdk.common.dkCollection addObjects(com.ibm.mm.sdk.common.dkCollection)"),
	new Operation("com.ibm.mm.sdk.common.dkCollection addObjects(com.ibm.mm.sdk.common.dkCollection, int)"),
	new Operation("com.ibm.mm.sdk.common.dkCollection addObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])"),
	new Operation("void changePassword(java.lang.String, java.lang.String, java.lang.String)"),
	new Operation("void clearCache()"),
	new Operation("void clearCache(int)"),
	new Operation("void commit()"),
	new Operation("void connect(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"),
	new Operation("void connectWithCredential(java.lang.String, com.ibm.mm.sdk.common.DKAuthenticationData, java.lang.String)"),
	new Operation("void connectWithCredential(java.lang.String, com.ibm.mm.sdk.common.DKAuthenticationData, java.lang.String, java.lang.String, java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.DKHandle connection()"),
	new Operation("com.ibm.mm.sdk.common.DKDDO createDDO(java.lang.String, int)"),
	new Operation("com.ibm.mm.sdk.common.dkQuery createQuery(com.ibm.mm.sdk.common.DKCQExpr)"),
	new Operation("com.ibm.mm.sdk.common.dkQuery createQuery(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"),
	new Operation("com.ibm.mm.sdk.common.dkDatastoreDef datastoreDef()"),
	new Operation("java.lang.String datastoreName()"),
	new Operation("java.lang.String datastoreType()"),
	new Operation("void deleteObject(com.ibm.mm.sdk.common.dkDataObject)"),
	new Operation("void deleteObject(com.ibm.mm.sdk.common.dkDataObject, int)"),
	new Operation("void deleteObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])"),
	new Operation("void deleteObjects(com.ibm.mm.sdk.common.dkCollection)"),
	new Operation("void deleteObjects(com.ibm.mm.sdk.common.dkCollection, int)"),
	new Operation("void deleteObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])"),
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
	new Operation("com.ibm.mm.sdk.common.dkSchemaMapping getMapping(java.lang.String)"),
	new Operation("java.lang.Object getOption(int)"),
	new Operation("com.ibm.mm.sdk.common.DKHandle handle(java.lang.String)"),
	new Operation("boolean isConnected()"),
	new Operation("java.lang.String listAvailableServices()[]"),
	new Operation("java.lang.String listDataSourceNames()[]"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listDataSources()"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listEntities()"),
	new Operation("java.lang.String listEntityAttrNames(java.lang.String)[]"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listEntityAttrs(java.lang.String)"),
	new Operation("java.lang.String listEntityNames()[]"),
	new Operation("java.lang.String listExtensionNames()[]"),
	new Operation("java.lang.String listMappingNames()[]"),
	new Operation("java.lang.Object listSchema()"),
	new Operation("java.lang.Object listSchemaAttributes(java.lang.String)"),
	new Operation("java.lang.String listSearchTemplateNames()[]"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listSearchTemplates()"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listSearchableEntities()"),
	new Operation("java.lang.String listSearchableEntityNames()[]"),
	new Operation("java.lang.Object listServers()"),
	new Operation("java.lang.String registerMapping(com.ibm.mm.sdk.common.DKNVPair)"),
	new Operation("void removeExtension(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk.common.dkDataObject)"),
	new Operation("com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk.common.dkDataObject, int)"),
	new Operation("com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])"),
	new Operation("com.ibm.mm.sdk.common.dkCollection retrieveObjects(com.ibm.mm.sdk.common.dkCollection)"),
	new Operation("com.ibm.mm.sdk.common.dkCollection retrieveObjects(com.ibm.mm.sdk.common.dkCollection, int)"),
	new Operation("com.ibm.mm.sdk.common.dkCollection retrieveObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])"),
	new Operation("void rollback()"),
	new Operation("void setOption(int, java.lang.Object)"),
	new Operation("void startTransaction()"),
	new Operation("void unRegisterMapping(java.lang.String)"),
	new Operation("void updateObject(com.ibm.mm.sdk.common.dkDataObject)"),
	new Operation("void updateObject(com.ibm.mm.sdk.common.dkDataObject, int)"),
	new Operation("void updateObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])"),
	new Operation("void updateObjects(com.ibm.mm.sdk.common.dkCollection)"),
	new Operation("void updateObjects(com.ibm.mm.sdk.common.dkCollection, int)"),
	new Operation("void updateObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])"),
	new Operation("java.lang.String userName()"),
	new Operation("short validateConnection()")
    };
    
    /**
     * Interface-wide hash given to every newCall on the older path; the server side checks it
     * against its own value for the interface, so it has to match the interface the server was
     * built from. The newer path sends a separate per-method hash instead and never reads this
     * field.
     */
    private static final long interfaceHash = -4823214502427824215L;
    
    /**
     * Serialization version of the stub class itself; stubs are serialized when passed between
     * JVMs, so sender and receiver need the same value to read one another's stubs.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Selects the call protocol for every method in this class: the static block sets it true once
     * the newer RemoteRef.invoke overload is found, and its catch sets it false when any
     * NoSuchMethodException escapes. It is written only during class initialization, so all calls
     * in one JVM take the same path.
     */
    private static boolean useNewInvoke;
    /**
     * Each $method field holds the reflective Method for one remote operation, filled in the
     * static block and read only when useNewInvoke is true. The numeric suffix equals the index of
     * the same signature in operations, so addExtension_0 pairs with operations[0] and
     * validateConnection_85 with operations[85].
     */
    private static java.lang.reflect.Method $method_addExtension_0;
    private static java.lang.reflect.Method $method_addObject_1;
    private static java.lang.reflect.Method $method_addObject_2;
    private static java.lang.reflect.Method $method_addObject_3;
    private static java.lang.reflect.Method $method_addObjects_4;
    private static java.lang.reflect.Method $method_addObjects_5;
    private static java.lang.reflect.Method $method_addObjects_6;
    private static java.lang.reflect.Method $method_changePassword_7;
    private static java.lang.reflect.Method $method_clearCache_8;
    private static java.lang.reflect.Method $method_clearCache_9;
    private static java.lang.reflect.Method $method_commit_10;
    private static java.lang.reflect.Method $method_connect_11;
    private static java.lang.reflect.Method $method_connectWithCredential_12;
    private static java.lang.reflect.Method $method_connectWithCredential_13;
    private static java.lang.reflect.Method $method_connection_14;
    private static java.lang.reflect.Method $method_createDDO_15;
    private static java.lang.reflect.Method $method_createQuery_16;
    /**
     * Unlike its neighbours, this Method is looked up on dkRemoteQueryManager in the static block,
     * not on dkRemoteDatastore.
     */
    private static java.lang.reflect.Method $method_createQuery_17;
    private static java.lang.reflect.Method $method_datastoreDef_18;
    private static java.lang.reflect.Method $method_datastoreName_19;
    private static java.lang.reflect.Method $method_datastoreType_20;
    private static java.lang.reflect.Method $method_deleteObject_21;
    private static java.lang.reflect.Method $method_deleteObject_22;
    private static java.lang.reflect.Method $method_deleteObject_23;
    private static java.lang.reflect.Method $method_deleteObjects_24;
    private static java.lang.reflect.Method $method_deleteObjects_25;
    private static java.lang.reflect.Method $method_deleteObjects_26;
    private static java.lang.reflect.Method $method_destroy_27;
    private static java.lang.reflect.Method $method_disconnect_28;
    private static java.lang.reflect.Method $method_evaluate_29;
    private static java.lang.reflect.Method $method_evaluate_30;
    private static java.lang.reflect.Method $method_evaluate_31;
    /**
     * Unlike its neighbours, this Method is looked up on dkRemoteQueryEvaluator in the static
     * block, not on dkRemoteDatastore.
     */
    private static java.lang.reflect.Method $method_evaluate_32;
    private static java.lang.reflect.Method $method_execute_33;
    private static java.lang.reflect.Method $method_execute_34;
    private static java.lang.reflect.Method $method_execute_35;
    private static java.lang.reflect.Method $method_execute_36;
    private static java.lang.reflect.Method $method_execute_37;
    private static java.lang.reflect.Method $method_execute_38;
    private static java.lang.reflect.Method $method_execute_39;
    private static java.lang.reflect.Method $method_executeWithCallback_40;
    private static java.lang.reflect.Method $method_executeWithCallback_41;
    private static java.lang.reflect.Method $method_executeWithCallback_42;
    private static java.lang.reflect.Method $method_executeWithCallback_43;
    private static java.lang.reflect.Method $method_getClientId_44;
    private static java.lang.reflect.Method $method_getExtension_45;
    private static java.lang.reflect.Method $method_getMapping_46;
    private static java.lang.reflect.Method $method_getOption_47;
    private static java.lang.reflect.Method $method_handle_48;
    private static java.lang.reflect.Method $method_isConnected_49;
    private static java.lang.reflect.Method $method_listAvailableServices_50;
    private static java.lang.reflect.Method $method_listDataSourceNames_51;
    private static java.lang.reflect.Method $method_listDataSources_52;
    private static java.lang.reflect.Method $method_listEntities_53;
    private static java.lang.reflect.Method $method_listEntityAttrNames_54;
    private static java.lang.reflect.Method $method_listEntityAttrs_55;
    private static java.lang.reflect.Method $method_listEntityNames_56;
    private static java.lang.reflect.Method $method_listExtensionNames_57;
    private static java.lang.reflect.Method $method_listMappingNames_58;
    private static java.lang.reflect.Method $method_listSchema_59;
    private static java.lang.reflect.Method $method_listSchemaAttributes_60;
    private static java.lang.reflect.Method $method_listSearchTemplateNames_61;
    private static java.lang.reflect.Method $method_listSearchTemplates_62;
    private static java.lang.reflect.Method $method_listSearchableEntities_63;
    private static java.lang.reflect.Method $method_listSearchableEntityNames_64;
    private static java.lang.reflect.Method $method_listServers_65;
    private static java.lang.reflect.Method $method_registerMapping_66;
    private static java.lang.reflect.Method $method_removeExtension_67;
    private static java.lang.reflect.Method $method_retrieveObject_68;
    private static java.lang.reflect.Method $method_retrieveObject_69;
    private static java.lang.reflect.Method $method_retrieveObject_70;
    private static java.lang.reflect.Method $method_retrieveObjects_71;
    private static java.lang.reflect.Method $method_retrieveObjects_72;
    private static java.lang.reflect.Method $method_retrieveObjects_73;
    private static java.lang.reflect.Method $method_rollback_74;
    private static java.lang.reflect.Method $method_setOption_75;
    private static java.lang.reflect.Method $method_startTransaction_76;
    private static java.lang.reflect.Method $method_unRegisterMapping_77;
    private static java.lang.reflect.Method $method_updateObject_78;
    private static java.lang.reflect.Method $method_updateObject_79;
    private static java.lang.reflect.Method $method_updateObject_80;
    private static java.lang.reflect.Method $method_updateObjects_81;
    private static java.lang.reflect.Method $method_updateObjects_82;
    private static java.lang.reflect.Method $method_updateObjects_83;
    private static java.lang.reflect.Method $method_userName_84;
    private static java.lang.reflect.Method $method_validateConnection_85;
    
    static {
	// Every lookup shares this one try, so the first NoSuchMethodException, whether from the
	// RemoteRef probe or from any later interface lookup, jumps straight to the catch. Method
	// fields not yet assigned then stay null, and they are not read afterwards because the catch
	// leaves useNewInvoke false.
	try {
	    // RemoteRef is loaded by name through class$, which turns a ClassNotFoundException into
	    // NoClassDefFoundError; that Error is not caught below, so a missing class aborts class
	    // initialization instead of falling back to the older protocol.
	    java.lang.Class<?> remoteRefCl = 
		class$("java.rmi.server.RemoteRef");
	    java.lang.Class<?> remoteCl = java.rmi.Remote.class;
	    java.lang.Class<?> methodCl = java.lang.reflect.Method.class;
	    // Probe only, and the returned Method is discarded: if RemoteRef declares invoke(Remote,
	    // Method, Object[], long) the lookup succeeds and the next line enables the newer
	    // protocol, otherwise NoSuchMethodException lands in the catch.
	    remoteRefCl.getMethod("invoke", new java.lang.Class<?>[] {
		remoteCl, methodCl, java.lang.Object[].class, long.class
	    });
	    // Set before the interface lookups have finished; a failure in any lookup further down
	    // still resets it to false in the catch, so true survives only when the whole block
	    // completes.
	    useNewInvoke = true;
	    // Class objects for parameter types are fetched once into locals and reused by every
	    // getMethod call that needs them; each declaration appears just before its first use.
	    java.lang.Class<?> $type_com_ibm_mm_sdk_remote_dkRemoteDatastore =
		com.ibm.mm.sdk.remote.dkRemoteDatastore.class;
	    java.lang.Class<?> $type_java_lang_String =
		java.lang.String.class;
	    java.lang.Class<?> $type_com_ibm_mm_sdk_common_dkExtension =
		com.ibm.mm.sdk.common.dkExtension.class;
	    // getMethod finds only public methods, inherited ones included, whose name and exact
	    // parameter type list match, so the order of this Class array must follow the declaration
	    // order of the parameters in the interface.
	    $method_addExtension_0 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("addExtension", new java.lang.Class<?>[] {
		    $type_java_lang_String, $type_com_ibm_mm_sdk_common_dkExtension
		});
	    java.lang.Class<?> $type_com_ibm_mm_sdk_common_dkDataObject =
		com.ibm.mm.sdk.common.dkDataObject.class;
	    $method_addObject_1 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("addObject", new java.lang.Class<?>[] {
		    $type_com_ibm_mm_sdk_common_dkDataObject
		});
	    // Primitive parameters are matched by the primitive Class, Integer.TYPE here;
	    // Integer.class would not match an int parameter and the lookup would throw.
	    java.lang.Class<?> $type_int = java.lang.Integer.TYPE;
	    $method_addObject_2 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("addObject", new java.lang.Class<?>[] {
		    $type_com_ibm_mm_sdk_common_dkDataObject, $type_int
		});
	    // Array parameters need the array Class: DKNVPair[].class matches a DKNVPair[] parameter,
	    // while the single DKNVPair.class declared further down matches only registerMapping's
	    // one-pair parameter.
	    java.lang.Class<?> $type_com_ibm_mm_sdk_common_DKNVPair$2 =
		DKNVPair[].class;
	    $method_addObject_3 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("addObject", new java.lang.Class<?>[] {
		    $type_com_ibm_mm_sdk_common_dkDataObject, $type_com_ibm_mm_sdk_common_DKNVPair$2
		});
	    java.lang.Class<?> $type_com_ibm_mm_sdk_common_dkCollection =
		com.ibm.mm.sdk.common.dkCollection.class;
	    $method_addObjects_4 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("addObjects", new java.lang.Class<?>[] {
		    $type_com_ibm_mm_sdk_common_dkCollection
		});
	    $method_addObjects_5 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("addObjects", new java.lang.Class<?>[] {
		    $type_com_ibm_mm_sdk_common_dkCollection, $type_int
		});
	    $method_addObjects_6 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("addObjects", new java.lang.Class<?>[] {
		    $type_com_ibm_mm_sdk_common_dkCollection, $type_com_ibm_mm_sdk_common_DKNVPair$2
		});
	    $method_changePassword_7 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("changePassword", new java.lang.Class<?>[] {
		    $type_java_lang_String, $type_java_lang_String, $type_java_lang_String
		});
	    // Methods without parameters are looked up with an empty Class array.
	    $method_clearCache_8 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("clearCache",
									new java.lang.Class<?>[] {  });
	    $method_clearCache_9 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("clearCache", new java.lang.Class<?>[] {
		    $type_int
		});
	    $method_commit_10 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("commit",
									new java.lang.Class<?>[] {  });
	    $method_connect_11 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("connect", new java.lang.Class<?>[] {
		    $type_java_lang_String, $type_java_lang_String, $type_java_lang_String, $type_java_lang_String
		});
	    // Authentication data for the two connectWithCredential overloads; both share this Class
	    // object, and they differ only by the two extra trailing String parameters of the second.
	    java.lang.Class<?> $type_com_ibm_mm_sdk_common_DKAuthenticationData =
		com.ibm.mm.sdk.common.DKAuthenticationData.class;
	    $method_connectWithCredential_12 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("connectWithCredential", new java.lang.Class<?>[] {
		    $type_java_lang_String, $type_com_ibm_mm_sdk_common_DKAuthenticationData, $type_java_lang_String
		});
	    $method_connectWithCredential_13 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("connectWithCredential", new java.lang.Class<?>[] {
		    $type_java_lang_String, $type_com_ibm_mm_sdk_common_DKAuthenticationData, $type_java_lang_String,
		    $type_java_lang_String, $type_java_lang_String
		});
	    $method_connection_14 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("connection",
									new java.lang.Class<?>[] {  });
	    $method_createDDO_15 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("createDDO", new java.lang.Class<?>[] {
		    $type_java_lang_String, $type_int
		});
	    java.lang.Class<?> $type_com_ibm_mm_sdk_common_DKCQExpr =
		com.ibm.mm.sdk.common.DKCQExpr.class;
	    $method_createQuery_16 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("createQuery", new java.lang.Class<?>[] {
		    $type_com_ibm_mm_sdk_common_DKCQExpr
		});
	    // createQuery with a string query is resolved on dkRemoteQueryManager, so this lookup
	    // succeeds only if that interface has a public createQuery(String, short, DKNVPair[]).
	    java.lang.Class<?> $type_com_ibm_mm_sdk_remote_dkRemoteQueryManager =
		com.ibm.mm.sdk.remote.dkRemoteQueryManager.class;
	    // Short.TYPE matches the short style parameter that every string-query overload of
	    // createQuery, evaluate, execute and executeWithCallback takes.
	    java.lang.Class<?> $type_short = java.lang.Short.TYPE;
	    $method_createQuery_17 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteQueryManager.getMethod("createQuery", new java.lang.Class<?>[] {
		    $type_java_lang_String, $type_short, $type_com_ibm_mm_sdk_common_DKNVPair$2
		});
	    $method_datastoreDef_18 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("datastoreDef",
									new java.lang.Class<?>[] {  });
	    $method_datastoreName_19 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("datastoreName",
									new java.lang.Class<?>[] {  });
	    $method_datastoreType_20 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("datastoreType",
									new java.lang.Class<?>[] {  });
	    $method_deleteObject_21 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("deleteObject", new java.lang.Class<?>[] {
		    $type_com_ibm_mm_sdk_common_dkDataObject
		});
	    $method_deleteObject_22 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("deleteObject", new java.lang.Class<?>[] {
		    $type_com_ibm_mm_sdk_common_dkDataObject, $type_int
		});
	    $method_deleteObject_23 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("deleteObject", new java.lang.Class<?>[] {
		    $type_com_ibm_mm_sdk_common_dkDataObject, $type_com_ibm_mm_sdk_common_DKNVPair$2
		});
	    $method_deleteObjects_24 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("deleteObjects",
									new java.lang.Class<?>[] {
									    $type_com_ibm_mm_sdk_common_dkCollection
									});
	    $method_deleteObjects_25 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("deleteObjects", new java.lang.Class<?>[] {
		    $type_com_ibm_mm_sdk_common_dkCollection, $type_int
		});
	    $method_deleteObjects_26 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("deleteObjects", new java.lang.Class<?>[] {
		    $type_com_ibm_mm_sdk_common_dkCollection, $type_com_ibm_mm_sdk_common_DKNVPair$2
		});
	    $method_destroy_27 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("destroy",
									new java.lang.Class<?>[] {  });
	    $method_disconnect_28 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("disconnect",
									new java.lang.Class<?>[] {  });
	    $method_evaluate_29 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("evaluate",
									new java.lang.Class<?>[] {
									    $type_com_ibm_mm_sdk_common_DKCQExpr
									});
	    java.lang.Class<?> $type_com_ibm_mm_sdk_common_dkQuery =
		com.ibm.mm.sdk.common.dkQuery.class;
	    $method_evaluate_30 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("evaluate",
									new java.lang.Class<?>[] {
									    $type_com_ibm_mm_sdk_common_dkQuery
									});
	    java.lang.Class<?> $type_com_ibm_mm_sdk_common_dkSearchTemplate =
		com.ibm.mm.sdk.common.dkSearchTemplate.class;
	    $method_evaluate_31 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("evaluate",
									new java.lang.Class<?>[] {
									    $type_com_ibm_mm_sdk_common_dkSearchTemplate
									});
	    // evaluate with a string query is resolved on dkRemoteQueryEvaluator, so this lookup
	    // succeeds only if that interface has a public evaluate(String, short, DKNVPair[]).
	    java.lang.Class<?> $type_com_ibm_mm_sdk_remote_dkRemoteQueryEvaluator =
		com.ibm.mm.sdk.remote.dkRemoteQueryEvaluator.class;
	    $method_evaluate_32 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteQueryEvaluator.getMethod("evaluate", new java.lang.Class<?>[] {
		    $type_java_lang_String, $type_short, $type_com_ibm_mm_sdk_common_DKNVPair$2
		});
	    $method_execute_33 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("execute",
									new java.lang.Class<?>[] {
									    $type_com_ibm_mm_sdk_common_DKCQExpr
									});
	    $method_execute_34 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("execute", new java.lang.Class<?>[] {
		    $type_com_ibm_mm_sdk_common_DKCQExpr, $type_int
		});
	    $method_execute_35 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("execute",
									new java.lang.Class<?>[] {
									    $type_com_ibm_mm_sdk_common_dkQuery
									});
	    $method_execute_36 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("execute", new java.lang.Class<?>[] {
		    $type_com_ibm_mm_sdk_common_dkQuery, $type_int
		});
	    $method_execute_37 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("execute", new java.lang.Class<?>[] {
		    $type_com_ibm_mm_sdk_common_dkSearchTemplate, $type_int
		});
	    $method_execute_38 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("execute", new java.lang.Class<?>[] {
		    $type_java_lang_String, $type_short, $type_com_ibm_mm_sdk_common_DKNVPair$2
		});
	    $method_execute_39 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("execute", new java.lang.Class<?>[] {
		    $type_java_lang_String, $type_short, $type_com_ibm_mm_sdk_common_DKNVPair$2, $type_int
		});
	    java.lang.Class<?> $type_com_ibm_mm_sdk_common_dkCallback =
		com.ibm.mm.sdk.common.dkCallback.class;
	    $method_executeWithCallback_40 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("executeWithCallback", new java.lang.Class<?>[] {
		    $type_com_ibm_mm_sdk_common_DKCQExpr, $type_com_ibm_mm_sdk_common_dkCallback
		});
	    $method_executeWithCallback_41 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("executeWithCallback", new java.lang.Class<?>[] {
		    $type_com_ibm_mm_sdk_common_dkQuery, $type_com_ibm_mm_sdk_common_dkCallback
		});
	    $method_executeWithCallback_42 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("executeWithCallback", new java.lang.Class<?>[] {
		    $type_com_ibm_mm_sdk_common_dkSearchTemplate, $type_com_ibm_mm_sdk_common_dkCallback
		});
	    $method_executeWithCallback_43 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("executeWithCallback", new java.lang.Class<?>[] {
		    $type_java_lang_String, $type_short, $type_com_ibm_mm_sdk_common_DKNVPair$2,
		    $type_com_ibm_mm_sdk_common_dkCallback
		});
	    $method_getClientId_44 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("getClientId",
									new java.lang.Class<?>[] {  });
	    $method_getExtension_45 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("getExtension", new java.lang.Class<?>[] {
		    $type_java_lang_String
		});
	    $method_getMapping_46 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("getMapping", new java.lang.Class<?>[] {
		    $type_java_lang_String
		});
	    $method_getOption_47 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("getOption", new java.lang.Class<?>[] {
		    $type_int
		});
	    $method_handle_48 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("handle", new java.lang.Class<?>[] {
		    $type_java_lang_String
		});
	    $method_isConnected_49 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("isConnected",
									new java.lang.Class<?>[] {  });
	    $method_listAvailableServices_50 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("listAvailableServices",
									new java.lang.Class<?>[] {  });
	    $method_listDataSourceNames_51 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("listDataSourceNames",
									new java.lang.Class<?>[] {  });
	    $method_listDataSources_52 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("listDataSources",
									new java.lang.Class<?>[] {  });
	    $method_listEntities_53 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("listEntities",
									new java.lang.Class<?>[] {  });
	    $method_listEntityAttrNames_54 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("listEntityAttrNames",
									new java.lang.Class<?>[] {
									    $type_java_lang_String
									});
	    $method_listEntityAttrs_55 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("listEntityAttrs",
									new java.lang.Class<?>[] {
									    $type_java_lang_String
									});
	    $method_listEntityNames_56 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("listEntityNames",
									new java.lang.Class<?>[] {  });
	    $method_listExtensionNames_57 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("listExtensionNames",
									new java.lang.Class<?>[] {  });
	    $method_listMappingNames_58 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("listMappingNames",
									new java.lang.Class<?>[] {  });
	    $method_listSchema_59 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("listSchema",
									new java.lang.Class<?>[] {  });
	    $method_listSchemaAttributes_60 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("listSchemaAttributes",
									new java.lang.Class<?>[] {
									    $type_java_lang_String
									});
	    $method_listSearchTemplateNames_61 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("listSearchTemplateNames",
									new java.lang.Class<?>[] {  });
	    $method_listSearchTemplates_62 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("listSearchTemplates",
									new java.lang.Class<?>[] {  });
	    $method_listSearchableEntities_63 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("listSearchableEntities",
									new java.lang.Class<?>[] {  });
	    $method_listSearchableEntityNames_64 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("listSearchableEntityNames",
									new java.lang.Class<?>[] {  });
	    $method_listServers_65 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("listServers",
									new java.lang.Class<?>[] {  });
	    // Single-pair Class, distinct from the DKNVPair[] Class above; registerMapping takes one
	    // pair rather than an options array.
	    java.lang.Class<?> $type_com_ibm_mm_sdk_common_DKNVPair =
		com.ibm.mm.sdk.common.DKNVPair.class;
	    $method_registerMapping_66 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("registerMapping", new java.lang.Class<?>[] {
		    $type_com_ibm_mm_sdk_common_DKNVPair
		});
	    $method_removeExtension_67 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("removeExtension", new java.lang.Class<?>[] {
		    $type_java_lang_String
		});
	    $method_retrieveObject_68 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("retrieveObject", new java.lang.Class<?>[] {
		    $type_com_ibm_mm_sdk_common_dkDataObject
		});
	    $method_retrieveObject_69 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("retrieveObject", new java.lang.Class<?>[] {
		    $type_com_ibm_mm_sdk_common_dkDataObject, $type_int
		});
	    $method_retrieveObject_70 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("retrieveObject", new java.lang.Class<?>[] {
		    $type_com_ibm_mm_sdk_common_dkDataObject, $type_com_ibm_mm_sdk_common_DKNVPair$2
		});
	    $method_retrieveObjects_71 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("retrieveObjects",
									new java.lang.Class<?>[] {
									    $type_com_ibm_mm_sdk_common_dkCollection
									});
	    $method_retrieveObjects_72 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("retrieveObjects", new java.lang.Class<?>[] {
		    $type_com_ibm_mm_sdk_common_dkCollection, $type_int
		});
	    $method_retrieveObjects_73 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("retrieveObjects", new java.lang.Class<?>[] {
		    $type_com_ibm_mm_sdk_common_dkCollection, $type_com_ibm_mm_sdk_common_DKNVPair$2
		});
	    $method_rollback_74 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("rollback",
									new java.lang.Class<?>[] {  });
	    // Object.class matches setOption's second parameter, which accepts a value of any type.
	    java.lang.Class<?> $type_java_lang_Object = java.lang.Object.class;
	    $method_setOption_75 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("setOption", new java.lang.Class<?>[] {
		    $type_int, $type_java_lang_Object
		});
	    $method_startTransaction_76 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("startTransaction",
									new java.lang.Class<?>[] {  });
	    $method_unRegisterMapping_77 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("unRegisterMapping", new java.lang.Class<?>[] {
		    $type_java_lang_String
		});
	    $method_updateObject_78 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("updateObject", new java.lang.Class<?>[] {
		    $type_com_ibm_mm_sdk_common_dkDataObject
		});
	    $method_updateObject_79 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("updateObject", new java.lang.Class<?>[] {
		    $type_com_ibm_mm_sdk_common_dkDataObject, $type_int
		});
	    $method_updateObject_80 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("updateObject", new java.lang.Class<?>[] {
		    $type_com_ibm_mm_sdk_common_dkDataObject, $type_com_ibm_mm_sdk_common_DKNVPair$2
		});
	    $method_updateObjects_81 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("updateObjects",
									new java.lang.Class<?>[] {
									    $type_com_ibm_mm_sdk_common_dkCollection
									});
	    $method_updateObjects_82 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("updateObjects", new java.lang.Class<?>[] {
		    $type_com_ibm_mm_sdk_common_dkCollection, $type_int
		});
	    $method_updateObjects_83 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("updateObjects", new java.lang.Class<?>[] {
		    $type_com_ibm_mm_sdk_common_dkCollection, $type_com_ibm_mm_sdk_common_DKNVPair$2
		});
	    $method_userName_84 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("userName",
									new java.lang.Class<?>[] {  });
	    $method_validateConnection_85 = 
		$type_com_ibm_mm_sdk_remote_dkRemoteDatastore.getMethod("validateConnection",
									new java.lang.Class<?>[] {  });
	} catch (java.lang.NoSuchMethodException e) {
	    // Reached when the probe or any getMethod fails; every method then takes the older newCall
	    // path, which needs only operations and interfaceHash, never the Method fields.
	    useNewInvoke = false;
	}
    }
    
    
    /**
     * Binds the stub to a remote reference; RemoteStub stores it in the inherited ref field, which
     * every method below calls, so this is the constructor that yields a working proxy.
     */
    public dkRemoteAbstractDatastore_Stub(RemoteRef ref) {
	super(ref);
    }
    
    
    /**
     * Calls the no-argument RemoteStub constructor, which supplies no reference; every method
     * dereferences ref, so such a stub is usable only once a reference is in place, as
     * deserialization of a stub provides.
     */
    public dkRemoteAbstractDatastore_Stub() {
	super();
    }
    
    
    /**
     * Sends a name and an extension object and expects no reply. A non-remote argument travels by
     * serialization, so changes the server makes to its copy of obj are not seen in the caller's
     * instance.
     */
    public void addExtension(java.lang.String name,
			     com.ibm.mm.sdk.common.dkExtension obj)
	throws DKException,
	       java.lang.Exception, RemoteException {
	// Newer path: one call carries the cached Method, the arguments in declared order and this
	// method's hash; RemoteRef does the marshalling itself, and for a void method its return value
	// is discarded.
	if (useNewInvoke) {
	    ref.invoke
		(this, $method_addExtension_0, new java.lang.Object[] {
		    name, obj
		}, 1628064864906356638L);
	} else {
	    // Older path: newCall opens a call for operations[0] under interfaceHash, and the
	    // arguments must then be written in exactly the order the server reads them, name first
	    // and obj second.
	    RemoteCall call = ref.newCall(this, operations, 0,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        out.writeObject(name);
	        out.writeObject(obj);
	    } catch (java.io.IOException e) {
	        // An IOException while writing means the request was not sent complete; it is rethrown
	        // as MarshalException, a RemoteException subtype, with the original as cause.
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    // invoke sends the request and waits for the outcome; an exception raised by the server
	    // method is thrown from this call to the caller.
	    ref.invoke(call);
	    // done releases the call; a void method has no reply to read, so it follows invoke
	    // directly.
	    ref.done(call);
	}
    }
    
    /**
     * Sends one data object and returns the data object the server replies with. The reply is
     * deserialized from the stream, so it is a separate instance from obj unless the object is
     * remote; callers see server-side changes only through the return value.
     */
    public dkDataObject addObject
	(dkDataObject obj) throws DKException,
			       java.lang.Exception, RemoteException {
	Object result;
	// Both branches leave the reply in result so that one cast at the end serves either protocol.
	if (useNewInvoke) {
	    result = ref.invoke(this, $method_addObject_1,
				new java.lang.Object[] { obj },
				8823308749457537151L);
	} else {
	    // Index 1 selects operations[1], the one-argument addObject signature; using 2 or 3 here
	    // would make the server read an int or an options array that was never written.
	    RemoteCall call = ref.newCall(this, operations, 1,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        out.writeObject(obj);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    // Reading the reply can fail with IOException, or with ClassNotFoundException when this
	    // JVM cannot load the class of the returned object; both are rethrown as
	    // UnmarshalException.
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        java.lang.Object $result = in.readObject();
		result = $result;
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		// done sits in finally so the call is released even when reading the reply fails.
		ref.done(call);
	    }
	}
	// A ClassCastException here means the server returned something other than a dkDataObject; a
	// null reply passes through the cast unchanged.
	return (dkDataObject) result;
    }
    
    /**
     * Same request as the one-argument form plus an int. For reason 3 the newer path puts
     * Integer(3) into the argument array and RemoteRef unboxes it for the int parameter, while the
     * older path writes the four bytes of 3 with writeInt; either way the server method receives
     * 3.
     */
    public dkDataObject addObject(dkDataObject obj, int reason)
	throws DKException, java.lang.Exception, RemoteException {
	Object result;
	if (useNewInvoke) {
	    // The int is boxed because an Object array cannot hold primitives; the matching Method was
	    // looked up with Integer.TYPE, so the server still sees an int parameter.
	    result = ref.invoke(this, $method_addObject_2,
				new java.lang.Object[] {
				    obj, new java.lang.Integer(reason)
				}, 9026311532500015304L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 2,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        out.writeObject(obj);
	        // writeInt, not writeObject, because the server reads a primitive int at this
	        // position; writing a boxed Integer would put object bytes where four int bytes are
	        // expected and break the read.
	        out.writeInt(reason);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        java.lang.Object $result = in.readObject();
		result = $result;
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	// Same final cast as the one-argument form; only the request differs, the reply is handled
	// identically.
	return (dkDataObject) result;
    }
    
    /**
     * Variant taking an options array. The whole DKNVPair[] is written as one object, so a null
     * array arrives as null and an empty array arrives as an empty array; the stub itself neither
     * checks nor copies it.
     */
    public com.ibm.mm.sdk.common.dkDataObject addObject
	(com.ibm.mm.sdk.common.dkDataObject obj,
	 com.ibm.mm.sdk.common.DKNVPair[] options)
	    throws DKException,
		   java.lang.Exception, RemoteException {
	Object result;
	if (useNewInvoke) {
	    // Two references go into the array in declared order, obj then options; no boxing is
	    // needed because neither parameter is primitive.
	    result = ref.invoke(this, $method_addObject_3,
				new java.lang.Object[] { obj, options },
				-9051609397960448980L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 3,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        out.writeObject(obj);
	        // options follows obj, matching the parameter order of operations[3]; swapping the two
	        // writes would make the server read the array as the data object.
	        out.writeObject(options);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        java.lang.Object $result = in.readObject();
		result = $result;
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	return (dkDataObject) result;
    }
    
    /**
     * Collection counterpart of addObject: the collection is written with a single writeObject, so
     * it and what it holds are copied by serialization, and the reply is read back as one object
     * and cast to dkCollection.
     */
    public dkCollection addObjects(dkCollection col)
	throws DKException, java.lang.Exception, RemoteException {
	Object result;
	if (useNewInvoke) {
	    // The collection is the only element of the argument array; the hash passed alongside
	    // identifies this one-argument addObjects overload.
	    result = ref.invoke(this, $method_addObjects_4,
				new java.lang.Object[] { col },
				5601098087407414047L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 4,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        // One writeObject covers the entire collection; the server reads it back with a single
	        // readObject at index 4.
	        out.writeObject(col);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        java.lang.Object $result = in.readObject();
		result = $result;
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	return (dkCollection) result;
    }
    
    /**
     * addObjects with an int: for reason 0 the newer path sends Integer(0) and the older path
     * writes four zero bytes after the collection, and either way the server receives the int 0 at
     * the second position.
     */
    public dkCollection addObjects(dkCollection col, int reason)
	throws DKException, java.lang.Exception, RemoteException {
	Object result;
	if (useNewInvoke) {
	    // Boxing mirrors the single-object form; the order col, then the Integer, must match the
	    // Class array used to look up $method_addObjects_5.
	    result = ref.invoke(this, $method_addObjects_5,
				new java.lang.Object[] {
				    col, new java.lang.Integer(reason)
				}, -5443625030856726582L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 5,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        out.writeObject(col);
	        // The int follows the collection on the wire; the server reads the object first and
	        // the int second, so this order cannot be swapped.
	        out.writeInt(reason);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        java.lang.Object $result = in.readObject();
		result = $result;
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	return (dkCollection) result;
    }
    
    /**
     * addObjects with an options array; the call is built exactly like addObject with options, but
     * it targets index 6 and casts the reply to dkCollection.
     */
    public com.ibm.mm.sdk.common.dkCollection addObjects
	(com.ibm.mm.sdk.common.dkCollection col,
	 com.ibm.mm.sdk.common.DKNVPair[] options)
	    throws DKException,
		   java.lang.Exception, RemoteException {
	Object result;
	if (useNewInvoke) {
	    result = ref.invoke(this, $method_addObjects_6,
				new java.lang.Object[] { col, options },
				7234465231134047488L);
	} else {
	    // Index 6 is the DKNVPair[] overload in operations; the three addObjects entries sit at 4,
	    // 5 and 6 in the order plain, int, options.
	    RemoteCall call = ref.newCall(this, operations, 6,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        out.writeObject(col);
	        out.writeObject(options);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        java.lang.Object $result = in.readObject();
		result = $result;
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	return (dkCollection) result;
    }
    
    /**
     * Sends three strings in the order name, old password, new password and expects no reply. All
     * three parameters share the type String, so the compiler cannot catch arguments passed in the
     * wrong order at a call site.
     */
    public void changePassword(java.lang.String name,
			       java.lang.String oldPword,
			       java.lang.String newPword)
	throws DKException,
	       java.lang.Exception, RemoteException {
	if (useNewInvoke) {
	    // The argument array keeps the declared order name, oldPword, newPword, which RemoteRef
	    // matches against the three String parameters of the cached Method.
	    ref.invoke
		(this, $method_changePassword_7, new java.lang.Object[] {
		    name, oldPword, newPword
		}, -8413394035692197015L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 7,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        // Three writeObject calls in declared order; the server reads them in the same order,
	        // so the second value is taken as the old password and the third as the new one.
	        out.writeObject(name);
	        out.writeObject(oldPword);
	        out.writeObject(newPword);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Loads a class by name with Class.forName and turns a ClassNotFoundException into
     * NoClassDefFoundError. Because that is an Error, the static block's catch for
     * NoSuchMethodException does not absorb it, and class initialization fails instead.
     */
    static java.lang.Class<?> class$(java.lang.String s) {
	try {
	    return java.lang.Class.forName(s);
	} catch (java.lang.ClassNotFoundException _exception) {
	    // Only the message of the original exception is kept; NoClassDefFoundError is built here
	    // without a cause.
	    throw new java.lang.NoClassDefFoundError(_exception.getMessage());
	}
    }
    
    /**
     * Argument-free cache clear that expects no reply.
     */
    public void clearCache()
	throws DKException, java.lang.Exception, RemoteException {
	if (useNewInvoke) {
	    // With no arguments the newer path passes null rather than an argument array.
	    ref.invoke(this, $method_clearCache_8, null,
		       8178369660667551995L);
	} else {
	    // With nothing to write, the older path never asks for the output stream and goes straight
	    // from newCall to invoke.
	    RemoteCall call = ref.newCall(this, operations, 8,
					  interfaceHash);
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Cache clear with an int selector. For reason 2 the newer path sends Integer(2) as the only
     * argument and the older path writes 2 with writeInt; the server receives 2 either way.
     */
    public void clearCache(int reason)
	throws DKException, java.lang.Exception, RemoteException {
	if (useNewInvoke) {
	    // The one-element argument array holds the boxed int; its hash tells this overload apart
	    // from the argument-free clearCache.
	    ref.invoke(this, $method_clearCache_9,
		       new java.lang.Object[] {
			   new java.lang.Integer(reason)
		       }, -4168827863999655139L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 9,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        // The only thing written is the int, so the request is four bytes of arguments after
	        // the call header.
	        out.writeInt(reason);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Commit request with no arguments and no reply; any failure reaches the caller only as the
     * exception thrown from invoke.
     */
    public void commit()
	throws DKException, java.lang.Exception, RemoteException {
	if (useNewInvoke) {
	    // null argument array, as for every argument-free method on the newer path.
	    ref.invoke(this, $method_commit_10, null,
		       8461082169793485964L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 10,
					  interfaceHash);
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Sends four strings, data store name, login name, password and login string, in that order,
     * and expects no reply; whatever connection state results is kept on the server, not in this
     * stub.
     */
    public void connect(java.lang.String dsName, java.lang.String loginName,
			java.lang.String loginPwd, java.lang.String loginString)
	throws DKException,
	       java.lang.Exception, RemoteException {
	if (useNewInvoke) {
	    ref.invoke
		(this, $method_connect_11, new java.lang.Object[] {
		    dsName, loginName, loginPwd, loginString
		}, -3884117110797671062L);
	} else {
	    // Index 11 selects the four-String connect signature in operations.
	    RemoteCall call = ref.newCall(this, operations, 11,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        // Four writeObject calls in declared order; a null String is written as null and
	        // reaches the server as null.
	        out.writeObject(dsName);
	        out.writeObject(loginName);
	        out.writeObject(loginPwd);
	        out.writeObject(loginString);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Three-argument credential connect; besides the usual exceptions it declares DKLogonFailure,
     * and any exception the server method throws is rethrown from invoke on either path.
     */
    public void connectWithCredential
	(java.lang.String dsName,
	 com.ibm.mm.sdk.common.DKAuthenticationData authData,
	 java.lang.String loginString)
	    throws DKException, DKLogonFailure, java.lang.Exception,
		   RemoteException {
	if (useNewInvoke) {
	    ref.invoke
		(this, $method_connectWithCredential_12,
		 new java.lang.Object[] { dsName, authData, loginString },
		 -7576016364425271154L);
	} else {
	    // Index 12 is the three-argument overload; the five-argument one sits at 13, immediately
	    // after it in operations.
	    RemoteCall call = ref.newCall(this, operations, 12,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        out.writeObject(dsName);
	        // authData is written between the two strings, its declared position; it is serialized
	        // like any other argument, so its class must be loadable on the server.
	        out.writeObject(authData);
	        out.writeObject(loginString);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Five-argument credential connect: the same first three values as the shorter overload, then
     * an option string and an application name, all sent in that order with no reply.
     */
    public void connectWithCredential
	(java.lang.String dsName,
	 com.ibm.mm.sdk.common.DKAuthenticationData authData,
	 java.lang.String loginString, java.lang.String optionString,
	 java.lang.String appName)
	throws DKException, DKLogonFailure, java.lang.Exception, RemoteException
    {
	if (useNewInvoke) {
	    ref.invoke
		(this, $method_connectWithCredential_13,
		 new java.lang.Object[] {
		     dsName, authData, loginString, optionString, appName
		 }, -2368753447868518916L);
	} else {
	    // Index 13 pairs this overload with the five-parameter entry in operations; the shorter
	    // overload's index 12 would make the server stop reading after three values.
	    RemoteCall call = ref.newCall(this, operations, 13,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        out.writeObject(dsName);
	        out.writeObject(authData);
	        out.writeObject(loginString);
	        out.writeObject(optionString);
	        out.writeObject(appName);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Returns the DKHandle the server replies with; this method declares no DKException, only
     * Exception and RemoteException.
     */
    public com.ibm.mm.sdk.common.DKHandle connection()
	throws java.lang.Exception, RemoteException {
	Object result;
	if (useNewInvoke) {
	    // Argument-free request; the reply returned by RemoteRef is cast at the end like every
	    // other object result.
	    result = ref.invoke(this, $method_connection_14, null,
				7654325122654606254L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 14,
					  interfaceHash);
	    // No output stream is opened; the reply is read straight after invoke.
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        java.lang.Object $result = in.readObject();
		result = $result;
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	return (com.ibm.mm.sdk.common.DKHandle) result;
    }
    
    /**
     * Sends an entity name and an int mode and returns the DKDDO the server builds. For mode 1 the
     * newer path sends Integer(1) and the older path writes 1 with writeInt after the string.
     */
    public com.ibm.mm.sdk.common.DKDDO createDDO
	(java.lang.String entity, int mode)
	    throws DKException, java.lang.Exception, RemoteException {
	Object result;
	if (useNewInvoke) {
	    // Arguments go in declared order, entity then the boxed mode, matching the String and int
	    // Class array used for $method_createDDO_15.
	    result = ref.invoke(this, $method_createDDO_15,
				new java.lang.Object[] {
				    entity, new java.lang.Integer(mode)
				}, -4443337233316546506L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 15,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        out.writeObject(entity);
	        // The mode is written as a primitive int after the entity string, the order the server
	        // reads them in.
	        out.writeInt(mode);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        java.lang.Object $result = in.readObject();
		result = $result;
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	return (com.ibm.mm.sdk.common.DKDDO) result;
    }
    
    /**
     * Sends a DKCQExpr and returns a query object built by the server; the reply is deserialized
     * here and cast to dkQuery.
     */
    public com.ibm.mm.sdk.common.dkQuery createQuery
	(com.ibm.mm.sdk.common.DKCQExpr cqExpr)
	    throws DKException, java.lang.Exception, RemoteException {
	Object result;
	if (useNewInvoke) {
	    result = ref.invoke(this, $method_createQuery_16,
				new java.lang.Object[] { cqExpr },
				-7668177686710226311L);
	} else {
	    // Index 16 is the expression overload; the string-query overload follows at 17.
	    RemoteCall call = ref.newCall(this, operations, 16,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        out.writeObject(cqExpr);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        java.lang.Object $result = in.readObject();
		result = $result;
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	return (com.ibm.mm.sdk.common.dkQuery) result;
    }
    
    /**
     * Builds a query from a string, a short style and options; for style 2 the newer path sends
     * Short(2) and the older path writes the two bytes of 2 with writeShort, and either way the
     * server receives 2.
     */
    public dkQuery createQuery(java.lang.String query, short style,
			       DKNVPair[] options)
	throws DKException, RemoteException, java.lang.Exception {
	Object result;
	if (useNewInvoke) {
	    // The short is boxed in Short, not Integer, so that RemoteRef can match it to the short
	    // parameter of the cached Method.
	    result = ref.invoke(this, $method_createQuery_17,
				new java.lang.Object[] {
				    query, new java.lang.Short(style),
				    options
				}, -3226812685792682254L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 17,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        out.writeObject(query);
	        // writeShort puts two bytes between the two objects; writing four with writeInt would
	        // shift everything the server reads after it.
	        out.writeShort(style);
	        out.writeObject(options);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        java.lang.Object $result = in.readObject();
		result = $result;
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	return (dkQuery) result;
    }
    
    /**
     * Returns the definition object the server replies with, cast to dkDatastoreDef; no arguments
     * are sent.
     */
    public dkDatastoreDef datastoreDef()
	throws DKException, java.lang.Exception, RemoteException {
	Object result;
	if (useNewInvoke) {
	    result = ref.invoke(this, $method_datastoreDef_18, null,
				-6809741981394435736L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 18,
					  interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        java.lang.Object $result = in.readObject();
		result = $result;
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	// The reply is cast to the definition type; a null reply passes through unchanged.
	return (com.ibm.mm.sdk.common.dkDatastoreDef) result;
    }
    
    /**
     * Returns the server-side data store name as a String; no arguments are sent.
     */
    public java.lang.String datastoreName()
	throws java.lang.Exception, RemoteException {
	Object result;
	if (useNewInvoke) {
	    result = ref.invoke(this, $method_datastoreName_19, null,
				6580713408917705078L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 19,
					  interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        java.lang.Object $result = in.readObject();
		result = $result;
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	// Cast to String; a reply of another type fails here with ClassCastException rather than
	// inside the remote call.
	return (java.lang.String) result;
    }
    
    /**
     * Returns the data store type string from the server; built exactly like datastoreName, but at
     * index 20 with its own hash.
     */
    public java.lang.String datastoreType()
	throws java.lang.Exception, RemoteException {
	Object result;
	if (useNewInvoke) {
	    result = ref.invoke(this, $method_datastoreType_20, null,
				-432215258384019030L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 20,
					  interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        java.lang.Object $result = in.readObject();
		result = $result;
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	return (java.lang.String) result;
    }
    
    /**
     * Deletes through the server: one data object is sent and nothing is read back, so the
     * caller's copy of obj is not updated by the call.
     */
    public void deleteObject(dkDataObject obj)
	throws DKException, java.lang.Exception, RemoteException {
	if (useNewInvoke) {
	    ref.invoke(this, $method_deleteObject_21,
		       new java.lang.Object[] { obj },
		       -4897349919443472508L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 21,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        out.writeObject(obj);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    // No reply to read, so done follows invoke at once.
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Delete with an int: for reason 4 the newer path sends Integer(4) and the older path writes 4
     * with writeInt after obj.
     */
    public void deleteObject(dkDataObject obj, int reason)
	throws DKException, java.lang.Exception, RemoteException {
	if (useNewInvoke) {
	    ref.invoke(this, $method_deleteObject_22,
		       new java.lang.Object[] { obj,
						new java.lang.Integer
						    (reason) },
		       -4049670275465301404L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 22,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        out.writeObject(obj);
	        // The int follows the object on the wire, matching the parameter order of
	        // operations[22].
	        out.writeInt(reason);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Delete with an options array; obj and then the array are sent, each as one serialized
     * object, and nothing is read back.
     */
    public void deleteObject
	(com.ibm.mm.sdk.common.dkDataObject obj,
	 com.ibm.mm.sdk.common.DKNVPair[] options)
	    throws DKException, java.lang.Exception, RemoteException {
	if (useNewInvoke) {
	    ref.invoke(this, $method_deleteObject_23,
		       new java.lang.Object[] { obj, options },
		       -8472202775001155342L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 23,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        out.writeObject(obj);
	        out.writeObject(options);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Deletes a collection through the server; the collection is written with one writeObject, and
     * nothing is read back.
     */
    public void deleteObjects(com.ibm.mm.sdk.common.dkCollection col)
	throws DKException, java.lang.Exception, RemoteException {
	if (useNewInvoke) {
	    ref.invoke(this, $method_deleteObjects_24,
		       new java.lang.Object[] { col },
		       5225747915283510399L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 24,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        out.writeObject(col);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Collection delete with an int; for reason 1 the newer path sends Integer(1) and the older
     * path writes 1 with writeInt after the collection.
     */
    public void deleteObjects(com.ibm.mm.sdk.common.dkCollection col,
			      int reason)
	throws DKException, java.lang.Exception, RemoteException {
	if (useNewInvoke) {
	    ref.invoke(this, $method_deleteObjects_25,
		       new java.lang.Object[] { col,
						new java.lang.Integer
						    (reason) },
		       -6002769492855575219L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 25,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        out.writeObject(col);
	        out.writeInt(reason);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Collection delete with an options array; the array follows the collection, matching
     * operations[26].
     */
    public void deleteObjects
	(com.ibm.mm.sdk.common.dkCollection col,
	 com.ibm.mm.sdk.common.DKNVPair[] options)
	    throws DKException, java.lang.Exception, RemoteException {
	if (useNewInvoke) {
	    ref.invoke(this, $method_deleteObjects_26,
		       new java.lang.Object[] { col, options },
		       6280345208693146257L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 26,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        out.writeObject(col);
	        out.writeObject(options);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Argument-free request with no reply; built exactly like commit, but it uses index 27 and its
     * own hash.
     */
    public void destroy()
	throws DKException, java.lang.Exception, RemoteException {
	if (useNewInvoke) {
	    ref.invoke(this, $method_destroy_27, null,
		       6818594404755407126L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 27,
					  interfaceHash);
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Argument-free disconnect request with no reply; as with the other void calls, a failure
     * shows only as an exception from invoke.
     */
    public void disconnect()
	throws DKException, java.lang.Exception, RemoteException {
	if (useNewInvoke) {
	    ref.invoke(this, $method_disconnect_28, null,
		       306233591116227310L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 28,
					  interfaceHash);
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Evaluates a DKCQExpr on the server and returns the result as a plain Object; callers must
     * check or cast its runtime type themselves.
     */
    public java.lang.Object evaluate
	(com.ibm.mm.sdk.common.DKCQExpr cqExpr)
	    throws DKException, java.lang.Exception, RemoteException {
	Object result;
	if (useNewInvoke) {
	    result = ref.invoke(this, $method_evaluate_29,
				new java.lang.Object[] { cqExpr },
				-4901538783593599555L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 29,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        out.writeObject(cqExpr);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        java.lang.Object $result = in.readObject();
		result = $result;
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	// The cast to Object never fails; it only keeps the shape of the other result-returning
	// methods.
	return (java.lang.Object) result;
    }
    
    /**
     * Evaluates a dkQuery object; same shape as the expression overload but at index 30 with its
     * own hash.
     */
    public java.lang.Object evaluate
	(com.ibm.mm.sdk.common.dkQuery query)
	    throws DKException, java.lang.Exception, RemoteException {
	Object result;
	if (useNewInvoke) {
	    result = ref.invoke(this, $method_evaluate_30,
				new java.lang.Object[] { query },
				3192171081531551237L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 30,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        out.writeObject(query);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        java.lang.Object $result = in.readObject();
		result = $result;
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	return (java.lang.Object) result;
    }
    
    /**
     * Evaluates a search template; the template is serialized as the only argument and the reply
     * is returned as a plain Object.
     */
    public java.lang.Object evaluate
	(com.ibm.mm.sdk.common.dkSearchTemplate template)
	    throws DKException, java.lang.Exception, RemoteException {
	Object result;
	if (useNewInvoke) {
	    result = ref.invoke(this, $method_evaluate_31,
				new java.lang.Object[] { template },
				-5034074103371764952L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 31,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        out.writeObject(template);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        java.lang.Object $result = in.readObject();
		result = $result;
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	return (java.lang.Object) result;
    }
    
    /**
     * Evaluates a string query with a short style and options; for style 0 the newer path sends
     * Short(0) and the older path writes two zero bytes between the query string and the options
     * array.
     */
    public java.lang.Object evaluate
	(java.lang.String query, short style,
	 com.ibm.mm.sdk.common.DKNVPair[] options)
	    throws DKException, RemoteException, java.lang.Exception {
	Object result;
	if (useNewInvoke) {
	    // Its cached Method comes from dkRemoteQueryEvaluator, while the hash and the older path's
	    // index 32 refer to the same string-query evaluate signature.
	    result = ref.invoke(this, $method_evaluate_32,
				new java.lang.Object[] {
				    query, new java.lang.Short(style),
				    options
				}, -6986839210583505971L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 32,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        out.writeObject(query);
	        out.writeShort(style);
	        out.writeObject(options);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        java.lang.Object $result = in.readObject();
		result = $result;
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	return (java.lang.Object) result;
    }
    
    /**
     * Runs a DKCQExpr and returns the reply cast to dkRemoteResultSetCursor; the cursor comes back
     * as whatever the server writes into the reply stream.
     */
    public com.ibm.mm.sdk.remote.dkRemoteResultSetCursor
	execute(com.ibm.mm.sdk.common.DKCQExpr cqExpr)
	    throws DKException, java.lang.Exception, RemoteException {
	Object result;
	if (useNewInvoke) {
	    result = ref.invoke(this, $method_execute_33,
				new java.lang.Object[] { cqExpr },
				5863679754955943341L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 33,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        out.writeObject(cqExpr);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        java.lang.Object $result = in.readObject();
		result = $result;
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	// Without a cursor type the reply is cast to dkRemoteResultSetCursor; the overloads that take
	// a cursorType cast to dkRemoteRSCursor.
	return (dkRemoteResultSetCursor) result;
    }
    
    /**
     * Runs a DKCQExpr with an int cursor type and returns a dkRemoteRSCursor; for cursorType 2 the
     * newer path sends Integer(2) and the older path writes 2 with writeInt after the expression.
     */
    public dkRemoteRSCursor execute
	(com.ibm.mm.sdk.common.DKCQExpr query,
	 int cursorType) throws DKException, java.lang.Exception,
				RemoteException
    {
	Object result;
	if (useNewInvoke) {
	    result = ref.invoke(this, $method_execute_34,
				new java.lang.Object[] {
				    query, new java.lang.Integer(cursorType)
				}, -6305371228731611792L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 34,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        out.writeObject(query);
	        out.writeInt(cursorType);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        java.lang.Object $result = in.readObject();
		result = $result;
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	// The reply is cast to dkRemoteRSCursor, the return type every cursorType overload shares.
	return (dkRemoteRSCursor) result;
    }
    
    /**
     * Runs a dkQuery and returns a dkRemoteResultSetCursor; same flow as the expression overload
     * at index 35.
     */
    public com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute
	(com.ibm.mm.sdk.common.dkQuery query)
	    throws DKException, java.lang.Exception, RemoteException {
	Object result;
	if (useNewInvoke) {
	    result = ref.invoke(this, $method_execute_35,
				new java.lang.Object[] { query },
				1775306064858119762L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 35,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        out.writeObject(query);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        java.lang.Object $result = in.readObject();
		result = $result;
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	return (dkRemoteResultSetCursor) result;
    }
    
    /**
     * Runs a dkQuery with an int cursor type; the int follows the query on the wire and the reply
     * is cast to dkRemoteRSCursor.
     */
    public dkRemoteRSCursor execute
	(dkQuery query, int cursorType) throws DKException,
					       java.lang.Exception,
					       RemoteException
    {
	Object result;
	if (useNewInvoke) {
	    result = ref.invoke(this, $method_execute_36,
				new java.lang.Object[] {
				    query, new java.lang.Integer(cursorType)
				}, 1745938496414088308L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 36,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        out.writeObject(query);
	        out.writeInt(cursorType);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        java.lang.Object $result = in.readObject();
		result = $result;
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	return (dkRemoteRSCursor) result;
    }
    
    /**
     * Runs a search template with an int cursor type. There is no template overload without
     * cursorType in operations, so index 37 sits between the dkQuery overloads and the string
     * overloads.
     */
    public dkRemoteRSCursor execute
	(dkSearchTemplate template, int cursorType)
	    throws DKException, java.lang.Exception, RemoteException {
	Object result;
	if (useNewInvoke) {
	    result = ref.invoke(this, $method_execute_37,
				new java.lang.Object[] {
				    template,
				    new java.lang.Integer(cursorType)
				}, -160737874052562587L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 37,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        out.writeObject(template);
	        out.writeInt(cursorType);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        java.lang.Object $result = in.readObject();
		result = $result;
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	return (dkRemoteRSCursor) result;
    }
    
    /**
     * Runs a string query with style and options and returns a dkRemoteResultSetCursor; the three
     * values are written as object, short and object, in that order.
     */
    public com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute
	(java.lang.String query, short style,
	 com.ibm.mm.sdk.common.DKNVPair[] options)
	    throws DKException, java.lang.Exception, RemoteException {
	Object result;
	if (useNewInvoke) {
	    result = ref.invoke(this, $method_execute_38,
				new java.lang.Object[] {
				    query, new java.lang.Short(style),
				    options
				}, 6500746228662190406L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 38,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        out.writeObject(query);
	        out.writeShort(style);
	        out.writeObject(options);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        java.lang.Object $result = in.readObject();
		result = $result;
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	return (dkRemoteResultSetCursor) result;
    }
    
    /**
     * The widest execute overload: string, short, options and int cursor type. For style 1 and
     * cursorType 3 the older path writes the query object, the two bytes of 1, the options object
     * and the four bytes of 3, and the server reads them back in the same order.
     */
    public com.ibm.mm.sdk.remote.dkRemoteRSCursor execute
	(java.lang.String query, short style,
	 com.ibm.mm.sdk.common.DKNVPair[] options, int cursorType)
	    throws DKException, java.lang.Exception, RemoteException {
	Object result;
	if (useNewInvoke) {
	    result = ref.invoke(this, $method_execute_39,
				new java.lang.Object[] {
				    query, new java.lang.Short(style),
				    options, new java.lang.Integer(cursorType)
				}, -4078169147429399314L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 39,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        out.writeObject(query);
	        // The options array follows the short and precedes the int; a reorder here would make
	        // the server read bytes of the array as the cursor type.
	        out.writeShort(style);
	        out.writeObject(options);
	        out.writeInt(cursorType);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        java.lang.Object $result = in.readObject();
		result = $result;
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	return (dkRemoteRSCursor) result;
    }
    
    /**
     * Runs a DKCQExpr and hands results to a callback instead of returning them. The callback is
     * marshalled like any other argument: if it is an exported remote object the server receives a
     * reference through which it can call back into this JVM, otherwise it receives a serialized
     * copy.
     */
    public void executeWithCallback
	(com.ibm.mm.sdk.common.DKCQExpr cqExpr,
	 com.ibm.mm.sdk.common.dkCallback callback)
	    throws DKException, java.lang.Exception, RemoteException {
	if (useNewInvoke) {
	    ref.invoke
		(this, $method_executeWithCallback_40, new java.lang.Object[] {
		    cqExpr, callback
		}, 7547717533975100110L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 40,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        out.writeObject(cqExpr);
	        // The callback is written after the expression, matching operations[40]; no reply is
	        // read.
	        out.writeObject(callback);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Callback execution for a dkQuery; the query and then the callback are sent, and nothing is
     * read back.
     */
    public void executeWithCallback
	(dkQuery query, dkCallback callback)
	    throws DKException, java.lang.Exception, RemoteException {
	if (useNewInvoke) {
	    ref.invoke(this, $method_executeWithCallback_41,
		       new java.lang.Object[] { query, callback },
		       -6133320382099828962L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 41,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        out.writeObject(query);
	        out.writeObject(callback);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Callback execution for a search template; same order, template then callback, at index 42.
     */
    public void executeWithCallback
	(dkSearchTemplate template, dkCallback callback)
	    throws DKException, java.lang.Exception, RemoteException {
	if (useNewInvoke) {
	    ref.invoke(this, $method_executeWithCallback_42,
		       new java.lang.Object[] { template, callback },
		       7816368286532135724L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 42,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        out.writeObject(template);
	        out.writeObject(callback);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Callback execution for a string query: query, boxed Short style, options and callback on the
     * newer path; writeObject, writeShort, writeObject and writeObject on the older one.
     */
    public void executeWithCallback
	(java.lang.String query, short style,
	 com.ibm.mm.sdk.common.DKNVPair[] options,
	 com.ibm.mm.sdk.common.dkCallback callback)
	    throws DKException, java.lang.Exception, RemoteException {
	if (useNewInvoke) {
	    ref.invoke(this, $method_executeWithCallback_43,
		       new java.lang.Object[] {
			   query, new java.lang.Short(style), options,
			   callback
		       }, 7671138173994978221L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 43,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        out.writeObject(query);
	        out.writeShort(style);
	        out.writeObject(options);
	        out.writeObject(callback);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Returns the client id as a primitive int. The older path reads it with readInt, which throws
     * only IOException, so this catch has no ClassNotFoundException branch.
     */
    public int getClientId()
	throws java.lang.Exception, RemoteException {
	Object result;
	if (useNewInvoke) {
	    result = ref.invoke(this, $method_getClientId_44, null,
				-4039637491932189335L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 44,
					  interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        // The int read is wrapped in an Integer so that both protocols leave a boxed value in
	        // result and share one unboxing step.
	        result = new java.lang.Integer((int) in.readInt());
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	// Unboxes the Integer from either path; a server reply of 7 becomes Integer(7) in result and 7
	// here.
	return ((java.lang.Integer) result).intValue();
    }
    
    /**
     * Looks up an extension by name on the server and returns the reply cast to dkExtension; the
     * name is the only argument sent.
     */
    public com.ibm.mm.sdk.common.dkExtension getExtension
	(java.lang.String name)
	    throws DKException, java.lang.Exception, RemoteException {
	Object result;
	if (useNewInvoke) {
	    result = ref.invoke(this, $method_getExtension_45,
				new java.lang.Object[] { name },
				-1202369462260886465L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 45,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        out.writeObject(name);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        java.lang.Object $result = in.readObject();
		result = $result;
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	return (com.ibm.mm.sdk.common.dkExtension) result;
    }
    
    /**
     * Looks up a schema mapping by name and returns the reply cast to dkSchemaMapping.
     */
    public com.ibm.mm.sdk.common.dkSchemaMapping getMapping
	(java.lang.String name)
	    throws DKException, java.lang.Exception, RemoteException {
	Object result;
	if (useNewInvoke) {
	    result = ref.invoke(this, $method_getMapping_46,
				new java.lang.Object[] { name },
				-493920700691296658L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 46,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        out.writeObject(name);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        java.lang.Object $result = in.readObject();
		result = $result;
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	return (com.ibm.mm.sdk.common.dkSchemaMapping) result;
    }
    
    /**
     * Reads an option by int key and returns it as a plain Object. For key 5 the newer path sends
     * Integer(5) and the older path writes 5 with writeInt.
     */
    public java.lang.Object getOption(int reason)
	throws DKException, java.lang.Exception, RemoteException {
	Object result;
	if (useNewInvoke) {
	    result = ref.invoke(this, $method_getOption_47,
				new java.lang.Object[] {
				    new java.lang.Integer(reason)
				}, 7518448976781376532L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 47,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        // The int is the only argument, so the request body holds just those four bytes.
	        out.writeInt(reason);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        java.lang.Object $result = in.readObject();
		result = $result;
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	return (java.lang.Object) result;
    }
    
    /**
     * Asks the server for the DKHandle of a named data store; declares only Exception and
     * RemoteException, not DKException.
     */
    public com.ibm.mm.sdk.common.DKHandle handle
	(java.lang.String dataStoreName)
	    throws java.lang.Exception, RemoteException {
	Object result;
	if (useNewInvoke) {
	    result = ref.invoke(this, $method_handle_48,
				new java.lang.Object[] { dataStoreName },
				-340116417601111574L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 48,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        out.writeObject(dataStoreName);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        java.lang.Object $result = in.readObject();
		result = $result;
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	return (com.ibm.mm.sdk.common.DKHandle) result;
    }
    
    /**
     * Returns the server's connected state as a primitive boolean; the older path reads it with
     * readBoolean.
     */
    public boolean isConnected()
	throws java.lang.Exception, RemoteException {
	Object result;
	if (useNewInvoke) {
	    result = ref.invoke(this, $method_isConnected_49, null,
				-6715212809260116089L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 49,
					  interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        // Wrapped in Boolean so both paths leave a boxed value in result; readBoolean throws
	        // only IOException, so there is no ClassNotFoundException branch.
	        result = new java.lang.Boolean((boolean) in.readBoolean());
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	// Unboxes the Boolean from either path; a reply of true becomes Boolean.TRUE in result and
	// true here.
	return ((java.lang.Boolean) result).booleanValue();
    }
    
    /**
     * Returns a String array read as one object from the reply; the array is a fresh copy owned by
     * the caller.
     */
    public java.lang.String[] listAvailableServices()
	throws DKException, java.lang.Exception, RemoteException {
	Object result;
	if (useNewInvoke) {
	    result = ref.invoke(this, $method_listAvailableServices_50,
				null, -2734165739369276353L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 50,
					  interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        java.lang.Object $result = in.readObject();
		result = $result;
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	// Arrays are cast like any other object; a null reply stays null rather than becoming an empty
	// array.
	return (java.lang.String[]) result;
    }
    
    /**
     * Returns data source names as a String array; same flow as listAvailableServices, at index
     * 51.
     */
    public java.lang.String[] listDataSourceNames()
	throws DKException, java.lang.Exception, RemoteException {
	Object result;
	if (useNewInvoke) {
	    result = ref.invoke(this, $method_listDataSourceNames_51, null,
				-1884200969057569290L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 51,
					  interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        java.lang.Object $result = in.readObject();
		result = $result;
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	return (java.lang.String[]) result;
    }
    
    /**
     * Returns the data sources as a dkCollection read from the reply; no arguments are sent.
     */
    public com.ibm.mm.sdk.common.dkCollection listDataSources()
	throws DKException, java.lang.Exception, RemoteException {
	Object result;
	if (useNewInvoke) {
	    result = ref.invoke(this, $method_listDataSources_52, null,
				214140621412041776L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 52,
					  interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        java.lang.Object $result = in.readObject();
		result = $result;
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	return (com.ibm.mm.sdk.common.dkCollection) result;
    }
    
    /**
     * Returns the entities as a dkCollection; argument-free, at index 53.
     */
    public com.ibm.mm.sdk.common.dkCollection listEntities()
	throws DKException, java.lang.Exception, RemoteException {
	Object result;
	if (useNewInvoke) {
	    result = ref.invoke(this, $method_listEntities_53, null,
				2204266883336753659L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 53,
					  interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        java.lang.Object $result = in.readObject();
		result = $result;
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	return (com.ibm.mm.sdk.common.dkCollection) result;
    }
    
    /**
     * Sends an entity name and returns its attribute names as a String array.
     */
    public java.lang.String[] listEntityAttrNames
	(java.lang.String name)
	    throws DKException, java.lang.Exception, RemoteException {
	Object result;
	if (useNewInvoke) {
	    result = ref.invoke(this, $method_listEntityAttrNames_54,
				new java.lang.Object[] { name },
				-5885240798136887466L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 54,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        out.writeObject(name);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        java.lang.Object $result = in.readObject();
		result = $result;
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	return (java.lang.String[]) result;
    }
    
    /**
     * Sends an entity name and returns its attributes as a dkCollection; paired with
     * listEntityAttrNames, which returns only the names.
     */
    public com.ibm.mm.sdk.common.dkCollection listEntityAttrs
	(java.lang.String name)
	    throws DKException, java.lang.Exception, RemoteException {
	Object result;
	if (useNewInvoke) {
	    result = ref.invoke(this, $method_listEntityAttrs_55,
				new java.lang.Object[] { name },
				-5748299266843041163L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 55,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        out.writeObject(name);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        java.lang.Object $result = in.readObject();
		result = $result;
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	return (com.ibm.mm.sdk.common.dkCollection) result;
    }
    
    /**
     * Returns entity names as a String array; argument-free, at index 56.
     */
    public java.lang.String[] listEntityNames()
	throws DKException, java.lang.Exception, RemoteException {
	Object result;
	if (useNewInvoke) {
	    result = ref.invoke(this, $method_listEntityNames_56, null,
				-4808309470302790461L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 56,
					  interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        java.lang.Object $result = in.readObject();
		result = $result;
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	return (java.lang.String[]) result;
    }
    
    /**
     * Returns extension names as a String array; argument-free, at index 57.
     */
    public java.lang.String[] listExtensionNames()
	throws DKException, java.lang.Exception, RemoteException {
	Object result;
	if (useNewInvoke) {
	    result = ref.invoke(this, $method_listExtensionNames_57, null,
				-1687122459112218537L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 57,
					  interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        java.lang.Object $result = in.readObject();
		result = $result;
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	return (java.lang.String[]) result;
    }
    
    /**
     * Returns mapping names as a String array; argument-free, at index 58.
     */
    public java.lang.String[] listMappingNames()
	throws DKException, java.lang.Exception, RemoteException {
	Object result;
	if (useNewInvoke) {
	    result = ref.invoke(this, $method_listMappingNames_58, null,
				-5978640827947243438L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 58,
					  interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        java.lang.Object $result = in.readObject();
		result = $result;
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	return (java.lang.String[]) result;
    }
    
    /**
     * Returns the schema as a plain Object; callers must check its runtime type, because the stub
     * does not narrow it.
     */
    public java.lang.Object listSchema()
	throws DKException, java.lang.Exception, RemoteException {
	Object result;
	if (useNewInvoke) {
	    result = ref.invoke(this, $method_listSchema_59, null,
				-3101341464165937253L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 59,
					  interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        java.lang.Object $result = in.readObject();
		result = $result;
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	return (java.lang.Object) result;
    }
    
    /**
     * Sends an entity name and returns its schema attributes as a plain Object.
     */
    public java.lang.Object listSchemaAttributes
	(java.lang.String entityName)
	    throws DKException, java.lang.Exception, RemoteException {
	Object result;
	if (useNewInvoke) {
	    result = ref.invoke(this, $method_listSchemaAttributes_60,
				new java.lang.Object[] { entityName },
				-4736182412896458274L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 60,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        out.writeObject(entityName);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        java.lang.Object $result = in.readObject();
		result = $result;
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	return (java.lang.Object) result;
    }
    
    /**
     * Returns search template names as a String array; argument-free, at index 61.
     */
    public java.lang.String[] listSearchTemplateNames()
	throws DKException, java.lang.Exception, RemoteException {
	Object result;
	if (useNewInvoke) {
	    result = ref.invoke(this, $method_listSearchTemplateNames_61,
				null, -4934484204307462752L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 61,
					  interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        java.lang.Object $result = in.readObject();
		result = $result;
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	return (java.lang.String[]) result;
    }
    
    /**
     * Returns the search templates as a dkCollection; argument-free, at index 62.
     */
    public com.ibm.mm.sdk.common.dkCollection listSearchTemplates()
	throws DKException, java.lang.Exception, RemoteException {
	Object result;
	if (useNewInvoke) {
	    result = ref.invoke(this, $method_listSearchTemplates_62, null,
				-4971974980967027254L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 62,
					  interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        java.lang.Object $result = in.readObject();
		result = $result;
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	return (com.ibm.mm.sdk.common.dkCollection) result;
    }
    
    /**
     * Returns searchable entities as a dkCollection; argument-free, at index 63.
     */
    public com.ibm.mm.sdk.common.dkCollection listSearchableEntities()
	throws DKException, java.lang.Exception, RemoteException {
	Object result;
	if (useNewInvoke) {
	    result = ref.invoke(this, $method_listSearchableEntities_63,
				null, -5672096548828673490L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 63,
					  interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        java.lang.Object $result = in.readObject();
		result = $result;
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	return (com.ibm.mm.sdk.common.dkCollection) result;
    }
    
    /**
     * Returns searchable entity names as a String array; argument-free, at index 64.
     */
    public java.lang.String[] listSearchableEntityNames()
	throws DKException, java.lang.Exception, RemoteException {
	Object result;
	if (useNewInvoke) {
	    result = ref.invoke(this, $method_listSearchableEntityNames_64,
				null, -35418676746941602L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 64,
					  interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        java.lang.Object $result = in.readObject();
		result = $result;
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	return (java.lang.String[]) result;
    }
    
    /**
     * Returns the server list as a plain Object; argument-free, at index 65.
     */
    public java.lang.Object listServers()
	throws DKException, java.lang.Exception, RemoteException {
	Object result;
	if (useNewInvoke) {
	    result = ref.invoke(this, $method_listServers_65, null,
				-7203008526544544644L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 65,
					  interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        java.lang.Object $result = in.readObject();
		result = $result;
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	return (java.lang.Object) result;
    }
    
    /**
     * Sends a single DKNVPair, not an array, and returns the String the server replies with.
     */
    public java.lang.String registerMapping
	(com.ibm.mm.sdk.common.DKNVPair obj)
	    throws DKException, java.lang.Exception, RemoteException {
	Object result;
	if (useNewInvoke) {
	    result = ref.invoke(this, $method_registerMapping_66,
				new java.lang.Object[] { obj },
				5128619204957764184L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 66,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        out.writeObject(obj);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        java.lang.Object $result = in.readObject();
		result = $result;
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	return (java.lang.String) result;
    }
    
    /**
     * Sends an extension name and expects no reply.
     */
    public void removeExtension(java.lang.String name)
	throws DKException, java.lang.Exception, RemoteException {
	if (useNewInvoke) {
	    ref.invoke(this, $method_removeExtension_67,
		       new java.lang.Object[] { name },
		       -2243322018182452874L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 67,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        out.writeObject(name);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Sends a data object and returns the one the server replies with; the returned instance, not
     * the argument, carries whatever the server filled in.
     */
    public dkDataObject retrieveObject(dkDataObject obj)
	throws DKException, java.lang.Exception, RemoteException {
	Object result;
	if (useNewInvoke) {
	    result = ref.invoke(this, $method_retrieveObject_68,
				new java.lang.Object[] { obj },
				7936705979453410986L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 68,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        out.writeObject(obj);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        java.lang.Object $result = in.readObject();
		result = $result;
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	return (dkDataObject) result;
    }
    
    /**
     * Retrieve with an int: for reason 2 the newer path sends Integer(2) and the older path writes
     * 2 with writeInt after obj.
     */
    public dkDataObject retrieveObject(dkDataObject obj, int reason)
	throws DKException, java.lang.Exception, RemoteException {
	Object result;
	if (useNewInvoke) {
	    result = ref.invoke(this, $method_retrieveObject_69,
				new java.lang.Object[] {
				    obj, new java.lang.Integer(reason)
				}, 2551109732022887951L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 69,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        out.writeObject(obj);
	        out.writeInt(reason);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        java.lang.Object $result = in.readObject();
		result = $result;
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	return (dkDataObject) result;
    }
    
    /**
     * Retrieve with an options array; obj then options are each written as one object at index 70.
     */
    public com.ibm.mm.sdk.common.dkDataObject retrieveObject
	(com.ibm.mm.sdk.common.dkDataObject obj,
	 com.ibm.mm.sdk.common.DKNVPair[] options)
	    throws DKException, java.lang.Exception, RemoteException {
	Object result;
	if (useNewInvoke) {
	    result = ref.invoke(this, $method_retrieveObject_70,
				new java.lang.Object[] { obj, options },
				-8634638120072081379L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 70,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        out.writeObject(obj);
	        out.writeObject(options);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        java.lang.Object $result = in.readObject();
		result = $result;
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	return (dkDataObject) result;
    }
    
    /**
     * Collection retrieve: the collection goes out in one writeObject and the reply comes back as
     * a new collection cast to dkCollection.
     */
    public dkCollection retrieveObjects(dkCollection col)
	throws DKException, java.lang.Exception, RemoteException {
	Object result;
	if (useNewInvoke) {
	    result = ref.invoke(this, $method_retrieveObjects_71,
				new java.lang.Object[] { col },
				6622100160043050303L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 71,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        out.writeObject(col);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        java.lang.Object $result = in.readObject();
		result = $result;
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	return (dkCollection) result;
    }
    
    /**
     * Collection retrieve with an int; for reason 1 the int follows the collection on the wire.
     */
    public dkCollection retrieveObjects
	(dkCollection col, int reason)
	    throws DKException, java.lang.Exception, RemoteException {
	Object result;
	if (useNewInvoke) {
	    result = ref.invoke(this, $method_retrieveObjects_72,
				new java.lang.Object[] {
				    col, new java.lang.Integer(reason)
				}, -8305601308576340825L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 72,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        out.writeObject(col);
	        out.writeInt(reason);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        java.lang.Object $result = in.readObject();
		result = $result;
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	return (dkCollection) result;
    }
    
    /**
     * Collection retrieve with an options array; the array follows the collection, matching
     * operations[73].
     */
    public com.ibm.mm.sdk.common.dkCollection retrieveObjects
	(com.ibm.mm.sdk.common.dkCollection col,
	 com.ibm.mm.sdk.common.DKNVPair[] options)
	    throws DKException, java.lang.Exception, RemoteException {
	Object result;
	if (useNewInvoke) {
	    result = ref.invoke(this, $method_retrieveObjects_73,
				new java.lang.Object[] { col, options },
				-1207760462405807602L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 73,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        out.writeObject(col);
	        out.writeObject(options);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        java.lang.Object $result = in.readObject();
		result = $result;
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	return (dkCollection) result;
    }
    
    /**
     * Argument-free rollback request with no reply; built like commit and startTransaction, but at
     * index 74.
     */
    public void rollback()
	throws DKException, java.lang.Exception, RemoteException {
	if (useNewInvoke) {
	    ref.invoke(this, $method_rollback_74, null,
		       -2202008398766919932L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 74,
					  interfaceHash);
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Sets an option: an int key and a value of any type. For key 6 the newer path sends
     * Integer(6) followed by the value, and the older path writes 6 with writeInt and then the
     * value with writeObject.
     */
    public void setOption(int reason, java.lang.Object schemaRef)
	throws DKException, java.lang.Exception, RemoteException {
	if (useNewInvoke) {
	    ref.invoke(this, $method_setOption_75,
		       new java.lang.Object[] {
			   new java.lang.Integer(reason), schemaRef
		       }, -1434431034421719390L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 75,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        // Here the int comes first, unlike the overloads where it trails an object; the writes
	        // follow this method's own parameter order.
	        out.writeInt(reason);
	        out.writeObject(schemaRef);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Argument-free transaction start with no reply, at index 76.
     */
    public void startTransaction()
	throws DKException, java.lang.Exception, RemoteException {
	if (useNewInvoke) {
	    ref.invoke(this, $method_startTransaction_76, null,
		       4139808456167499104L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 76,
					  interfaceHash);
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Sends a mapping name and expects no reply.
     */
    public void unRegisterMapping(java.lang.String name)
	throws DKException, java.lang.Exception, RemoteException {
	if (useNewInvoke) {
	    ref.invoke(this, $method_unRegisterMapping_77,
		       new java.lang.Object[] { name },
		       -1504635005178164843L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 77,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        out.writeObject(name);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Update through the server: one data object is sent and nothing is read back, so the caller's
     * obj is not refreshed by the call.
     */
    public void updateObject(dkDataObject obj)
	throws DKException, java.lang.Exception, RemoteException {
	if (useNewInvoke) {
	    ref.invoke(this, $method_updateObject_78,
		       new java.lang.Object[] { obj },
		       8167188795919223715L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 78,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        out.writeObject(obj);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Update with an int; for reason 3 the int follows obj as Integer(3) or as four bytes from
     * writeInt.
     */
    public void updateObject(dkDataObject obj, int reason)
	throws DKException, java.lang.Exception, RemoteException {
	if (useNewInvoke) {
	    ref.invoke(this, $method_updateObject_79,
		       new java.lang.Object[] { obj,
						new java.lang.Integer
						    (reason) },
		       -2173047490539352228L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 79,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        out.writeObject(obj);
	        out.writeInt(reason);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Update with an options array; obj then the array, at index 80.
     */
    public void updateObject
	(com.ibm.mm.sdk.common.dkDataObject obj,
	 com.ibm.mm.sdk.common.DKNVPair[] options)
	    throws DKException, java.lang.Exception, RemoteException {
	if (useNewInvoke) {
	    ref.invoke(this, $method_updateObject_80,
		       new java.lang.Object[] { obj, options },
		       4613273546172382553L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 80,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        out.writeObject(obj);
	        out.writeObject(options);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Collection update: one writeObject for the whole collection and no reply.
     */
    public void updateObjects(dkCollection col)
	throws DKException, java.lang.Exception, RemoteException {
	if (useNewInvoke) {
	    ref.invoke(this, $method_updateObjects_81,
		       new java.lang.Object[] { col },
		       2728308295424462561L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 81,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        out.writeObject(col);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Collection update with an int; the int follows the collection on the wire.
     */
    public void updateObjects(dkCollection col, int reason)
	throws DKException, java.lang.Exception, RemoteException {
	if (useNewInvoke) {
	    ref.invoke(this, $method_updateObjects_82,
		       new java.lang.Object[] { col,
						new java.lang.Integer
						    (reason) },
		       -4260641211632624088L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 82,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        out.writeObject(col);
	        out.writeInt(reason);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Collection update with an options array; the last of the three updateObjects entries, at
     * index 83.
     */
    public void updateObjects
	(com.ibm.mm.sdk.common.dkCollection col,
	 com.ibm.mm.sdk.common.DKNVPair[] options)
	    throws DKException, java.lang.Exception, RemoteException {
	if (useNewInvoke) {
	    ref.invoke(this, $method_updateObjects_83,
		       new java.lang.Object[] { col, options },
		       1146890299664286796L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 83,
					  interfaceHash);
	    try {
	        java.io.ObjectOutput out = call.getOutputStream();
	        out.writeObject(col);
	        out.writeObject(options);
	    } catch (java.io.IOException e) {
	        throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Returns the user name as a String; declares only Exception and RemoteException.
     */
    public java.lang.String userName()
	throws java.lang.Exception, RemoteException {
	Object result;
	if (useNewInvoke) {
	    result = ref.invoke(this, $method_userName_84, null,
				-6055393106459378575L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 84,
					  interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        java.lang.Object $result = in.readObject();
		result = $result;
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	return (java.lang.String) result;
    }
    
    /**
     * Returns the server's validation code as a primitive short; the older path reads it with
     * readShort.
     */
    public short validateConnection()
	throws DKException, java.lang.Exception, RemoteException {
	Object result;
	if (useNewInvoke) {
	    result = ref.invoke(this, $method_validateConnection_85, null,
				-7810095544839987513L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 85,
					  interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
	        // Wrapped in Short so both paths leave a boxed value in result; readShort throws only
	        // IOException, so there is no ClassNotFoundException branch.
	        result = new java.lang.Short((short) in.readShort());
	    } catch (java.io.IOException e) {
	        throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
	// Unboxes the Short from either path; a reply of 1 becomes Short(1) in result and 1 here.
	return ((java.lang.Short) result).shortValue();
    }
}
