/*
 * Client-side RMI stub that forwards each call on the remote DB2 datastore interfaces to a server
 * object through the inherited RemoteRef field ref. The static initializer checks whether
 * RemoteRef offers invoke(Remote, Method, Object[], long). If it does, and every interface method
 * can be found by reflection, useNewInvoke becomes true and each call is made in one step with a
 * cached Method, its arguments boxed into an Object[], and a per-method hash. Otherwise each call
 * uses the older protocol: newCall with the method's index into operations and interfaceHash, then
 * write the arguments to the call's stream, invoke, read any result, and done. The index, the
 * argument order and the primitive read and write kinds must all match what the server side
 * expects.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKAuthenticationData;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkSearchTemplate;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class DKRemoteDatastoreImpDB2_Stub extends RemoteStub implements dkRemoteDatastoreDB2, dkRemoteDatastore,
		Remote {
	private static final long serialVersionUID = 2L;

	/**
	 * Passed with every old-protocol newCall to identify the remote interface. The server must
	 * expect the same value, so this number changes only together with the interface and the
	 * server side. Unused when useNewInvoke is true.
	 */
	private static final long interfaceHash = -4998561126105099384L;

	/**
	 * Signatures in the position each old-protocol call passes to newCall as its operation number,
	 * from addExtension at 0 to validateConnection at 86, so 87 entries. Inserting, removing or
	 * reordering an entry shifts every later index, and calls would then reach the wrong server
	 * method. Keep this order in step with the literal indexes in the methods below and with the
	 * server.
	 */
	private static final Operation[] operations = {
			new java.rmi.server.Operation("void addExtension(java.lang.String, com.ibm.mm.sdk.common.dkExtension)"),
			new java.rmi.server.Operation(
					"com.ibm.mm.sdk.common.dkDataObject addObject(com.ibm.mm.sdk.common.dkDataObject)"),
			new java.rmi.server.Operation(
					"com.ibm.mm.sdk.common.dkDataObject addObject(com.ibm.mm.sdk.common.dkDataObject, int)"),
			new java.rmi.server.Operation(
					"com.ibm.mm.sdk.common.dkDataObject addObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])"),
			new java.rmi.server.Operation(
					"com.ibm.mm.sdk.common.dkCollection addObjects(com.ibm.mm.sdk.common.dkCollection)"),
			new java.rmi.server.Operation(
					"com.ibm.mm.sdk.common.dkCollection addObjects(com.ibm.mm.sdk.common.dkCollection, int)"),
			new java.rmi.server.Operation(
					"com.ibm.mm.sdk.common.dkCollection addObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])"),
			new java.rmi.server.Operation("void changePassword(java.lang.String, java.lang.String, java.lang.String)"),
			new java.rmi.server.Operation("void clearCache()"), new java.rmi.server.Operation("void clearCache(int)"),
			new java.rmi.server.Operation("void commit()"),
			new java.rmi.server.Operation("void connect(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"),
			new java.rmi.server.Operation(
					"void connectWithCredential(java.lang.String, com.ibm.mm.sdk.common.DKAuthenticationData, java.lang.String)"),
			new java.rmi.server.Operation(
					"void connectWithCredential(java.lang.String, com.ibm.mm.sdk.common.DKAuthenticationData, java.lang.String, java.lang.String, java.lang.String)"),
			new java.rmi.server.Operation("com.ibm.mm.sdk.common.DKHandle connection()"),
			new java.rmi.server.Operation("com.ibm.mm.sdk.common.DKDDO createDDO(java.lang.String, int)"),
			new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkQuery createQuery(com.ibm.mm.sdk.common.DKCQExpr)"),
			new java.rmi.server.Operation(
					"com.ibm.mm.sdk.common.dkQuery createQuery(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"),
			new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkDatastoreDef datastoreDef()"),
			new java.rmi.server.Operation("java.lang.String datastoreName()"),
			new java.rmi.server.Operation("java.lang.String datastoreType()"),
			new java.rmi.server.Operation("void deleteObject(com.ibm.mm.sdk.common.dkDataObject)"),
			new java.rmi.server.Operation("void deleteObject(com.ibm.mm.sdk.common.dkDataObject, int)"),
			new java.rmi.server.Operation(
					"void deleteObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])"),
			new java.rmi.server.Operation("void deleteObjects(com.ibm.mm.sdk.common.dkCollection)"),
			new java.rmi.server.Operation("void deleteObjects(com.ibm.mm.sdk.common.dkCollection, int)"),
			new java.rmi.server.Operation(
					"void deleteObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])"),
			new java.rmi.server.Operation("void destroy()"), new java.rmi.server.Operation("void disconnect()"),
			new java.rmi.server.Operation("com.ibm.mm.sdk.common.DKHandle environment()"),
			new java.rmi.server.Operation("java.lang.Object evaluate(com.ibm.mm.sdk.common.DKCQExpr)"),
			new java.rmi.server.Operation("java.lang.Object evaluate(com.ibm.mm.sdk.common.dkQuery)"),
			new java.rmi.server.Operation("java.lang.Object evaluate(com.ibm.mm.sdk.common.dkSearchTemplate)"),
			new java.rmi.server.Operation(
					"java.lang.Object evaluate(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"),
			new java.rmi.server.Operation(
					"com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(com.ibm.mm.sdk.common.DKCQExpr)"),
			new java.rmi.server.Operation(
					"com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(com.ibm.mm.sdk.common.DKCQExpr, int)"),
			new java.rmi.server.Operation(
					"com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(com.ibm.mm.sdk.common.dkQuery)"),
			new java.rmi.server.Operation(
					"com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(com.ibm.mm.sdk.common.dkQuery, int)"),
			new java.rmi.server.Operation(
					"com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(com.ibm.mm.sdk.common.dkSearchTemplate, int)"),
			new java.rmi.server.Operation(
					"com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"),
			new java.rmi.server.Operation(
					"com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[], int)"),
			new java.rmi.server.Operation(
					"void executeWithCallback(com.ibm.mm.sdk.common.DKCQExpr, com.ibm.mm.sdk.common.dkCallback)"),
			new java.rmi.server.Operation(
					"void executeWithCallback(com.ibm.mm.sdk.common.dkQuery, com.ibm.mm.sdk.common.dkCallback)"),
			new java.rmi.server.Operation(
					"void executeWithCallback(com.ibm.mm.sdk.common.dkSearchTemplate, com.ibm.mm.sdk.common.dkCallback)"),
			new java.rmi.server.Operation(
					"void executeWithCallback(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[], com.ibm.mm.sdk.common.dkCallback)"),
			new java.rmi.server.Operation("int getClientId()"),
			new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkExtension getExtension(java.lang.String)"),
			new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkSchemaMapping getMapping(java.lang.String)"),
			new java.rmi.server.Operation("java.lang.Object getOption(int)"),
			new java.rmi.server.Operation("com.ibm.mm.sdk.common.DKHandle handle(java.lang.String)"),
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
			new java.rmi.server.Operation("java.lang.String registerMapping(com.ibm.mm.sdk.common.DKNVPair)"),
			new java.rmi.server.Operation("void removeExtension(java.lang.String)"),
			new java.rmi.server.Operation(
					"com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk.common.dkDataObject)"),
			new java.rmi.server.Operation(
					"com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk.common.dkDataObject, int)"),
			new java.rmi.server.Operation(
					"com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])"),
			new java.rmi.server.Operation(
					"com.ibm.mm.sdk.common.dkCollection retrieveObjects(com.ibm.mm.sdk.common.dkCollection)"),
			new java.rmi.server.Operation(
					"com.ibm.mm.sdk.common.dkCollection retrieveObjects(com.ibm.mm.sdk.common.dkCollection, int)"),
			new java.rmi.server.Operation(
					"com.ibm.mm.sdk.common.dkCollection retrieveObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])"),
			new java.rmi.server.Operation("void rollback()"),
			new java.rmi.server.Operation("void setOption(int, java.lang.Object)"),
			new java.rmi.server.Operation("void startTransaction()"),
			new java.rmi.server.Operation("void unRegisterMapping(java.lang.String)"),
			new java.rmi.server.Operation("void updateObject(com.ibm.mm.sdk.common.dkDataObject)"),
			new java.rmi.server.Operation("void updateObject(com.ibm.mm.sdk.common.dkDataObject, int)"),
			new java.rmi.server.Operation(
					"void updateObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])"),
			new java.rmi.server.Operation("void updateObjects(com.ibm.mm.sdk.common.dkCollection)"),
			new java.rmi.server.Operation("void updateObjects(com.ibm.mm.sdk.common.dkCollection, int)"),
			new java.rmi.server.Operation(
					"void updateObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])"),
			new java.rmi.server.Operation("java.lang.String userName()"),
			new java.rmi.server.Operation("short validateConnection()") };

	/**
	 * Chosen once in the static initializer and read at the start of every method. True selects
	 * the single-step RemoteRef.invoke with a Method and hash; false selects the newCall and
	 * stream path. It starts false, is set true after the probe succeeds, and is reset to false if
	 * any later lookup throws NoSuchMethodException.
	 */
	private static boolean useNewInvoke;
	/**
	 * Each $method_ field holds the interface Method used by the new-style call. Its numeric
	 * suffix equals the same method's index in operations. The fields are assigned only in the
	 * static initializer and read only when useNewInvoke is true, so after a failed lookup some
	 * may stay null without harm.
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
	private static java.lang.reflect.Method $method_environment_29;
	private static java.lang.reflect.Method $method_evaluate_30;
	private static java.lang.reflect.Method $method_evaluate_31;
	private static java.lang.reflect.Method $method_evaluate_32;
	private static java.lang.reflect.Method $method_evaluate_33;
	private static java.lang.reflect.Method $method_execute_34;
	private static java.lang.reflect.Method $method_execute_35;
	private static java.lang.reflect.Method $method_execute_36;
	private static java.lang.reflect.Method $method_execute_37;
	private static java.lang.reflect.Method $method_execute_38;
	private static java.lang.reflect.Method $method_execute_39;
	private static java.lang.reflect.Method $method_execute_40;
	private static java.lang.reflect.Method $method_executeWithCallback_41;
	private static java.lang.reflect.Method $method_executeWithCallback_42;
	private static java.lang.reflect.Method $method_executeWithCallback_43;
	private static java.lang.reflect.Method $method_executeWithCallback_44;
	private static java.lang.reflect.Method $method_getClientId_45;
	private static java.lang.reflect.Method $method_getExtension_46;
	private static java.lang.reflect.Method $method_getMapping_47;
	private static java.lang.reflect.Method $method_getOption_48;
	private static java.lang.reflect.Method $method_handle_49;
	private static java.lang.reflect.Method $method_isConnected_50;
	private static java.lang.reflect.Method $method_listAvailableServices_51;
	private static java.lang.reflect.Method $method_listDataSourceNames_52;
	private static java.lang.reflect.Method $method_listDataSources_53;
	private static java.lang.reflect.Method $method_listEntities_54;
	private static java.lang.reflect.Method $method_listEntityAttrNames_55;
	private static java.lang.reflect.Method $method_listEntityAttrs_56;
	private static java.lang.reflect.Method $method_listEntityNames_57;
	private static java.lang.reflect.Method $method_listExtensionNames_58;
	private static java.lang.reflect.Method $method_listMappingNames_59;
	private static java.lang.reflect.Method $method_listSchema_60;
	private static java.lang.reflect.Method $method_listSchemaAttributes_61;
	private static java.lang.reflect.Method $method_listSearchTemplateNames_62;
	private static java.lang.reflect.Method $method_listSearchTemplates_63;
	private static java.lang.reflect.Method $method_listSearchableEntities_64;
	private static java.lang.reflect.Method $method_listSearchableEntityNames_65;
	private static java.lang.reflect.Method $method_listServers_66;
	private static java.lang.reflect.Method $method_registerMapping_67;
	private static java.lang.reflect.Method $method_removeExtension_68;
	private static java.lang.reflect.Method $method_retrieveObject_69;
	private static java.lang.reflect.Method $method_retrieveObject_70;
	private static java.lang.reflect.Method $method_retrieveObject_71;
	private static java.lang.reflect.Method $method_retrieveObjects_72;
	private static java.lang.reflect.Method $method_retrieveObjects_73;
	private static java.lang.reflect.Method $method_retrieveObjects_74;
	private static java.lang.reflect.Method $method_rollback_75;
	private static java.lang.reflect.Method $method_setOption_76;
	private static java.lang.reflect.Method $method_startTransaction_77;
	private static java.lang.reflect.Method $method_unRegisterMapping_78;
	private static java.lang.reflect.Method $method_updateObject_79;
	private static java.lang.reflect.Method $method_updateObject_80;
	private static java.lang.reflect.Method $method_updateObject_81;
	private static java.lang.reflect.Method $method_updateObjects_82;
	private static java.lang.reflect.Method $method_updateObjects_83;
	private static java.lang.reflect.Method $method_updateObjects_84;
	private static java.lang.reflect.Method $method_userName_85;
	private static java.lang.reflect.Method $method_validateConnection_86;

	/**
	 * Lazily filled Class cache. Each $class$ field starts null and is set by the first ternary in
	 * the static initializer that needs it, through loadClass, so later parameter lists reuse the
	 * same Class instead of loading it again.
	 */
	static Class $class$java$rmi$server$RemoteRef;

	static Class $class$java$rmi$Remote;

	static Class $class$java$lang$reflect$Method;

	/**
	 * Holds the Object[] class, loaded by its binary name because it is the third parameter type
	 * in the new invoke signature being probed.
	 */
	static Class $class$$Ljava$lang$Object;

	/**
	 * Interface on which most $method_ lookups are made; bound to the local dklass in the
	 * initializer.
	 */
	static Class $class$com$ibm$mm$sdk$remote$dkRemoteDatastore;

	static Class $class$java$lang$String;

	static Class $class$com$ibm$mm$sdk$common$dkExtension;

	static Class $class$com$ibm$mm$sdk$common$dkDataObject;

	/**
	 * The DKNVPair[] array class, shared by every lookup whose signature has an optionList
	 * parameter.
	 */
	static Class $class$$Lcom$ibm$mm$sdk$common$DKNVPair;

	static Class $class$com$ibm$mm$sdk$common$dkCollection;

	static Class $class$com$ibm$mm$sdk$common$DKAuthenticationData;

	static Class $class$com$ibm$mm$sdk$common$DKCQExpr;

	/**
	 * Interface used for one lookup only: createQuery(String, short, DKNVPair[]).
	 */
	static Class $class$com$ibm$mm$sdk$remote$dkRemoteQueryManager;

	/**
	 * Interface used only for the environment() lookup.
	 */
	static Class $class$com$ibm$mm$sdk$remote$dkRemoteDatastoreDB2;

	static Class $class$com$ibm$mm$sdk$common$dkQuery;

	static Class $class$com$ibm$mm$sdk$common$dkSearchTemplate;

	/**
	 * Interface used only for the String form of evaluate.
	 */
	static Class $class$com$ibm$mm$sdk$remote$dkRemoteQueryEvaluator;

	static Class $class$com$ibm$mm$sdk$common$dkCallback;

	/**
	 * The plain DKNVPair class, used only by registerMapping, whose single parameter is not an
	 * array.
	 */
	static Class $class$com$ibm$mm$sdk$common$DKNVPair;

	static Class $class$java$lang$Object;

	static {
		// A NoSuchMethodException from the probe or from any later Method lookup lands in the
		// catch below. A missing class is not caught here, because loadClass turns it into
		// NoClassDefFoundError, which escapes this block and makes class initialization fail.
		try {
			// The new-style RemoteRef.invoke is only used if the runtime provides it
			Class cl = ($class$java$rmi$server$RemoteRef != null ? $class$java$rmi$server$RemoteRef
					: ($class$java$rmi$server$RemoteRef = DKRemoteDatastoreImpDB2_Stub
							.loadClass("java.rmi.server.RemoteRef")));
			// Only whether this method exists matters; the Method it returns is discarded. If it
			// is absent the throw skips the rest of the block, so useNewInvoke stays false and no
			// $method_ field is filled.
			cl.getMethod(
					"invoke",
					new Class[]{
							$class$java$rmi$Remote != null ? $class$java$rmi$Remote
									: ($class$java$rmi$Remote = DKRemoteDatastoreImpDB2_Stub
											.loadClass("java.rmi.Remote")),
							$class$java$lang$reflect$Method != null ? $class$java$lang$reflect$Method
									: ($class$java$lang$reflect$Method = DKRemoteDatastoreImpDB2_Stub
											.loadClass("java.lang.reflect.Method")),
							$class$$Ljava$lang$Object != null ? $class$$Ljava$lang$Object
									: ($class$$Ljava$lang$Object = DKRemoteDatastoreImpDB2_Stub
											.loadClass("[Ljava.lang.Object;")), long.class });
			// Set before the per-method lookups, so a lookup that fails further down still resets
			// it to false in the catch.
			useNewInvoke = true;
			// Most Method objects below come from dkRemoteDatastore. Three come from other
			// interfaces: createQuery with a String expression, environment, and evaluate with a
			// String expression.
			Class dklass = ($class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? $class$com$ibm$mm$sdk$remote$dkRemoteDatastore
					: ($class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpDB2_Stub
							.loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore")));
			// The Class array must list the exact declared parameter types in order. Any mismatch
			// makes getMethod throw NoSuchMethodException, and the whole stub then falls back to
			// the old protocol.
			$method_addExtension_0 = dklass.getMethod(
					"addExtension",
					new Class[]{
							$class$java$lang$String != null ? $class$java$lang$String
									: ($class$java$lang$String = DKRemoteDatastoreImpDB2_Stub
											.loadClass("java.lang.String")),
							$class$com$ibm$mm$sdk$common$dkExtension != null ? $class$com$ibm$mm$sdk$common$dkExtension
									: ($class$com$ibm$mm$sdk$common$dkExtension = DKRemoteDatastoreImpDB2_Stub
											.loadClass("com.ibm.mm.sdk.common.dkExtension")) });
			$method_addObject_1 = dklass.getMethod(
					"addObject",
					new Class[]{$class$com$ibm$mm$sdk$common$dkDataObject != null ? $class$com$ibm$mm$sdk$common$dkDataObject
							: ($class$com$ibm$mm$sdk$common$dkDataObject = DKRemoteDatastoreImpDB2_Stub
									.loadClass("com.ibm.mm.sdk.common.dkDataObject")) });
			$method_addObject_2 = dklass.getMethod(
					"addObject",
					new Class[]{$class$com$ibm$mm$sdk$common$dkDataObject != null ? $class$com$ibm$mm$sdk$common$dkDataObject
							: ($class$com$ibm$mm$sdk$common$dkDataObject = DKRemoteDatastoreImpDB2_Stub
									.loadClass("com.ibm.mm.sdk.common.dkDataObject")), int.class });
			// Array classes are loaded by their binary name, since Class.forName needs the [L...;
			// form to return DKNVPair[].
			$method_addObject_3 = dklass
					.getMethod(
							"addObject",
							new Class[]{
									$class$com$ibm$mm$sdk$common$dkDataObject != null ? $class$com$ibm$mm$sdk$common$dkDataObject
											: ($class$com$ibm$mm$sdk$common$dkDataObject = DKRemoteDatastoreImpDB2_Stub
													.loadClass("com.ibm.mm.sdk.common.dkDataObject")),
									$class$$Lcom$ibm$mm$sdk$common$DKNVPair != null ? $class$$Lcom$ibm$mm$sdk$common$DKNVPair
											: ($class$$Lcom$ibm$mm$sdk$common$DKNVPair = DKRemoteDatastoreImpDB2_Stub
													.loadClass("[Lcom.ibm.mm.sdk.common.DKNVPair;")) });
			$method_addObjects_4 = dklass.getMethod(
					"addObjects",
					new Class[]{$class$com$ibm$mm$sdk$common$dkCollection != null ? $class$com$ibm$mm$sdk$common$dkCollection
							: ($class$com$ibm$mm$sdk$common$dkCollection = DKRemoteDatastoreImpDB2_Stub
									.loadClass("com.ibm.mm.sdk.common.dkCollection")) });
			$method_addObjects_5 = dklass.getMethod(
					"addObjects",
					new Class[]{$class$com$ibm$mm$sdk$common$dkCollection != null ? $class$com$ibm$mm$sdk$common$dkCollection
							: ($class$com$ibm$mm$sdk$common$dkCollection = DKRemoteDatastoreImpDB2_Stub
									.loadClass("com.ibm.mm.sdk.common.dkCollection")), int.class });
			$method_addObjects_6 = dklass
					.getMethod(
							"addObjects",
							new Class[]{
									$class$com$ibm$mm$sdk$common$dkCollection != null ? $class$com$ibm$mm$sdk$common$dkCollection
											: ($class$com$ibm$mm$sdk$common$dkCollection = DKRemoteDatastoreImpDB2_Stub
													.loadClass("com.ibm.mm.sdk.common.dkCollection")),
									$class$$Lcom$ibm$mm$sdk$common$DKNVPair != null ? $class$$Lcom$ibm$mm$sdk$common$DKNVPair
											: ($class$$Lcom$ibm$mm$sdk$common$DKNVPair = DKRemoteDatastoreImpDB2_Stub
													.loadClass("[Lcom.ibm.mm.sdk.common.DKNVPair;")) });
			// Only the first String entry uses the null-check ternary. Array initializers evaluate
			// left to right, so by the time the second and third entries are read the cache field
			// has been filled. Putting a bare cache reference before any filling ternary would
			// place null in the parameter array and the lookup would not match.
			$method_changePassword_7 = dklass.getMethod(
					"changePassword",
					new Class[]{
							$class$java$lang$String != null ? $class$java$lang$String
									: ($class$java$lang$String = DKRemoteDatastoreImpDB2_Stub
											.loadClass("java.lang.String")),
							$class$java$lang$String, $class$java$lang$String });
			// Methods with no parameters use the varargs form of getMethod with no Class
			// arguments.
			$method_clearCache_8 = dklass.getMethod("clearCache");
			$method_clearCache_9 = dklass.getMethod("clearCache", new Class[]{int.class});
			$method_commit_10 = dklass.getMethod("commit");
			// Same left-to-right reliance as changePassword: the three bare String references
			// after the first entry depend on the first ternary having filled the cache.
			$method_connect_11 = dklass.getMethod(
					"connect",
					new Class[]{
							$class$java$lang$String != null ? $class$java$lang$String
									: ($class$java$lang$String = DKRemoteDatastoreImpDB2_Stub
											.loadClass("java.lang.String")),
							$class$java$lang$String, $class$java$lang$String, $class$java$lang$String });
			// Matches the three-argument overload. The five-argument overload below is a separate
			// Method with its own index, 13.
			$method_connectWithCredential_12 = dklass.getMethod(
					"connectWithCredential",
					new Class[]{
							$class$java$lang$String != null ? $class$java$lang$String
									: ($class$java$lang$String = DKRemoteDatastoreImpDB2_Stub
											.loadClass("java.lang.String")),
							$class$com$ibm$mm$sdk$common$DKAuthenticationData != null ? $class$com$ibm$mm$sdk$common$DKAuthenticationData
									: ($class$com$ibm$mm$sdk$common$DKAuthenticationData = DKRemoteDatastoreImpDB2_Stub
											.loadClass("com.ibm.mm.sdk.common.DKAuthenticationData")),
							$class$java$lang$String });
			$method_connectWithCredential_13 = dklass.getMethod(
					"connectWithCredential",
					new Class[]{
							$class$java$lang$String != null ? $class$java$lang$String
									: ($class$java$lang$String = DKRemoteDatastoreImpDB2_Stub
											.loadClass("java.lang.String")),
							$class$com$ibm$mm$sdk$common$DKAuthenticationData != null ? $class$com$ibm$mm$sdk$common$DKAuthenticationData
									: ($class$com$ibm$mm$sdk$common$DKAuthenticationData = DKRemoteDatastoreImpDB2_Stub
											.loadClass("com.ibm.mm.sdk.common.DKAuthenticationData")),
							$class$java$lang$String, $class$java$lang$String, $class$java$lang$String });
			$method_connection_14 = dklass.getMethod("connection");
			$method_createDDO_15 = dklass.getMethod("createDDO", new Class[]{
					$class$java$lang$String != null ? $class$java$lang$String
							: ($class$java$lang$String = DKRemoteDatastoreImpDB2_Stub
									.loadClass("java.lang.String")), int.class});
			$method_createQuery_16 = dklass.getMethod(
					"createQuery",
					new Class[]{$class$com$ibm$mm$sdk$common$DKCQExpr != null ? $class$com$ibm$mm$sdk$common$DKCQExpr
							: ($class$com$ibm$mm$sdk$common$DKCQExpr = DKRemoteDatastoreImpDB2_Stub
									.loadClass("com.ibm.mm.sdk.common.DKCQExpr")) });
			// The lookup uses dkRemoteQueryManager rather than dkRemoteDatastore, so that
			// interface must declare exactly createQuery(String, short, DKNVPair[]), or the new
			// protocol is dropped for every method.
			Class dkqmclass = ($class$com$ibm$mm$sdk$remote$dkRemoteQueryManager != null ? $class$com$ibm$mm$sdk$remote$dkRemoteQueryManager
					: ($class$com$ibm$mm$sdk$remote$dkRemoteQueryManager = DKRemoteDatastoreImpDB2_Stub
							.loadClass("com.ibm.mm.sdk.remote.dkRemoteQueryManager")));
			// Short.TYPE is the primitive short class, matching the short lang parameter; the
			// boxed Short class would not match.
			$method_createQuery_17 = dkqmclass
					.getMethod(
							"createQuery",
							new Class[]{
									$class$java$lang$String != null ? $class$java$lang$String
											: ($class$java$lang$String = DKRemoteDatastoreImpDB2_Stub
													.loadClass("java.lang.String")),
									Short.TYPE,
									$class$$Lcom$ibm$mm$sdk$common$DKNVPair != null ? $class$$Lcom$ibm$mm$sdk$common$DKNVPair
											: ($class$$Lcom$ibm$mm$sdk$common$DKNVPair = DKRemoteDatastoreImpDB2_Stub
													.loadClass("[Lcom.ibm.mm.sdk.common.DKNVPair;")) });
			$method_datastoreDef_18 = dklass.getMethod("datastoreDef");
			$method_datastoreName_19 = dklass.getMethod("datastoreName");
			$method_datastoreType_20 = dklass.getMethod("datastoreType");
			$method_deleteObject_21 = dklass
					.getMethod(
							"deleteObject",
							new Class[]{$class$com$ibm$mm$sdk$common$dkDataObject != null ? $class$com$ibm$mm$sdk$common$dkDataObject
									: ($class$com$ibm$mm$sdk$common$dkDataObject = DKRemoteDatastoreImpDB2_Stub
											.loadClass("com.ibm.mm.sdk.common.dkDataObject")) });
			$method_deleteObject_22 = dklass
					.getMethod(
							"deleteObject",
							new Class[]{$class$com$ibm$mm$sdk$common$dkDataObject != null ? $class$com$ibm$mm$sdk$common$dkDataObject
									: ($class$com$ibm$mm$sdk$common$dkDataObject = DKRemoteDatastoreImpDB2_Stub
											.loadClass("com.ibm.mm.sdk.common.dkDataObject")), int.class });
			$method_deleteObject_23 = dklass
					.getMethod(
							"deleteObject",
							new Class[]{
									$class$com$ibm$mm$sdk$common$dkDataObject != null ? $class$com$ibm$mm$sdk$common$dkDataObject
											: ($class$com$ibm$mm$sdk$common$dkDataObject = DKRemoteDatastoreImpDB2_Stub
													.loadClass("com.ibm.mm.sdk.common.dkDataObject")),
									$class$$Lcom$ibm$mm$sdk$common$DKNVPair != null ? $class$$Lcom$ibm$mm$sdk$common$DKNVPair
											: ($class$$Lcom$ibm$mm$sdk$common$DKNVPair = DKRemoteDatastoreImpDB2_Stub
													.loadClass("[Lcom.ibm.mm.sdk.common.DKNVPair;")) });
			$method_deleteObjects_24 = dklass
					.getMethod(
							"deleteObjects",
							new Class[]{$class$com$ibm$mm$sdk$common$dkCollection != null ? $class$com$ibm$mm$sdk$common$dkCollection
									: ($class$com$ibm$mm$sdk$common$dkCollection = DKRemoteDatastoreImpDB2_Stub
											.loadClass("com.ibm.mm.sdk.common.dkCollection")) });
			$method_deleteObjects_25 = dklass
					.getMethod(
							"deleteObjects",
							new Class[]{$class$com$ibm$mm$sdk$common$dkCollection != null ? $class$com$ibm$mm$sdk$common$dkCollection
									: ($class$com$ibm$mm$sdk$common$dkCollection = DKRemoteDatastoreImpDB2_Stub
											.loadClass("com.ibm.mm.sdk.common.dkCollection")), int.class });
			$method_deleteObjects_26 = dklass
					.getMethod(
							"deleteObjects",
							new Class[]{
									$class$com$ibm$mm$sdk$common$dkCollection != null ? $class$com$ibm$mm$sdk$common$dkCollection
											: ($class$com$ibm$mm$sdk$common$dkCollection = DKRemoteDatastoreImpDB2_Stub
													.loadClass("com.ibm.mm.sdk.common.dkCollection")),
									$class$$Lcom$ibm$mm$sdk$common$DKNVPair != null ? $class$$Lcom$ibm$mm$sdk$common$DKNVPair
											: ($class$$Lcom$ibm$mm$sdk$common$DKNVPair = DKRemoteDatastoreImpDB2_Stub
													.loadClass("[Lcom.ibm.mm.sdk.common.DKNVPair;")) });
			$method_destroy_27 = dklass.getMethod("destroy");
			$method_disconnect_28 = dklass.getMethod("disconnect");
			// dkRemoteDatastoreDB2 is the interface this stub implements directly. It is the only
			// one consulted for environment().
			Class dkdklass = ($class$com$ibm$mm$sdk$remote$dkRemoteDatastoreDB2 != null ? $class$com$ibm$mm$sdk$remote$dkRemoteDatastoreDB2
					: ($class$com$ibm$mm$sdk$remote$dkRemoteDatastoreDB2 = DKRemoteDatastoreImpDB2_Stub
							.loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreDB2")));
			$method_environment_29 = dkdklass.getMethod("environment");
			$method_evaluate_30 = dklass.getMethod(
					"evaluate",
					new Class[]{$class$com$ibm$mm$sdk$common$DKCQExpr != null ? $class$com$ibm$mm$sdk$common$DKCQExpr
							: ($class$com$ibm$mm$sdk$common$DKCQExpr = DKRemoteDatastoreImpDB2_Stub
									.loadClass("com.ibm.mm.sdk.common.DKCQExpr")) });
			$method_evaluate_31 = dklass.getMethod(
					"evaluate",
					new Class[]{$class$com$ibm$mm$sdk$common$dkQuery != null ? $class$com$ibm$mm$sdk$common$dkQuery
							: ($class$com$ibm$mm$sdk$common$dkQuery = DKRemoteDatastoreImpDB2_Stub
									.loadClass("com.ibm.mm.sdk.common.dkQuery")) });
			$method_evaluate_32 = dklass
					.getMethod(
							"evaluate",
							new Class[]{$class$com$ibm$mm$sdk$common$dkSearchTemplate != null ? $class$com$ibm$mm$sdk$common$dkSearchTemplate
									: ($class$com$ibm$mm$sdk$common$dkSearchTemplate = DKRemoteDatastoreImpDB2_Stub
											.loadClass("com.ibm.mm.sdk.common.dkSearchTemplate")) });
			// The String-expression evaluate is resolved on dkRemoteQueryEvaluator; the other
			// three evaluate overloads come from dklass.
			Class dkqeclass = ($class$com$ibm$mm$sdk$remote$dkRemoteQueryEvaluator != null ? $class$com$ibm$mm$sdk$remote$dkRemoteQueryEvaluator
					: ($class$com$ibm$mm$sdk$remote$dkRemoteQueryEvaluator = DKRemoteDatastoreImpDB2_Stub
							.loadClass("com.ibm.mm.sdk.remote.dkRemoteQueryEvaluator")));
			$method_evaluate_33 = dkqeclass
					.getMethod(
							"evaluate",
							new Class[]{
									$class$java$lang$String != null ? $class$java$lang$String
											: ($class$java$lang$String = DKRemoteDatastoreImpDB2_Stub
													.loadClass("java.lang.String")),
									Short.TYPE,
									$class$$Lcom$ibm$mm$sdk$common$DKNVPair != null ? $class$$Lcom$ibm$mm$sdk$common$DKNVPair
											: ($class$$Lcom$ibm$mm$sdk$common$DKNVPair = DKRemoteDatastoreImpDB2_Stub
													.loadClass("[Lcom.ibm.mm.sdk.common.DKNVPair;")) });
			$method_execute_34 = dklass
					.getMethod(
							"execute",
							new Class[]{$class$com$ibm$mm$sdk$common$DKCQExpr != null ? $class$com$ibm$mm$sdk$common$DKCQExpr
									: ($class$com$ibm$mm$sdk$common$DKCQExpr = DKRemoteDatastoreImpDB2_Stub
											.loadClass("com.ibm.mm.sdk.common.DKCQExpr")) });
			$method_execute_35 = dklass
					.getMethod(
							"execute",
							new Class[]{$class$com$ibm$mm$sdk$common$DKCQExpr != null ? $class$com$ibm$mm$sdk$common$DKCQExpr
									: ($class$com$ibm$mm$sdk$common$DKCQExpr = DKRemoteDatastoreImpDB2_Stub
											.loadClass("com.ibm.mm.sdk.common.DKCQExpr")), int.class });
			$method_execute_36 = dklass
					.getMethod(
							"execute",
							new Class[]{$class$com$ibm$mm$sdk$common$dkQuery != null ? $class$com$ibm$mm$sdk$common$dkQuery
									: ($class$com$ibm$mm$sdk$common$dkQuery = DKRemoteDatastoreImpDB2_Stub
											.loadClass("com.ibm.mm.sdk.common.dkQuery")) });
			$method_execute_37 = dklass
					.getMethod(
							"execute",
							new Class[]{$class$com$ibm$mm$sdk$common$dkQuery != null ? $class$com$ibm$mm$sdk$common$dkQuery
									: ($class$com$ibm$mm$sdk$common$dkQuery = DKRemoteDatastoreImpDB2_Stub
											.loadClass("com.ibm.mm.sdk.common.dkQuery")), int.class });
			$method_execute_38 = dklass
					.getMethod(
							"execute",
							new Class[]{
									$class$com$ibm$mm$sdk$common$dkSearchTemplate != null ? $class$com$ibm$mm$sdk$common$dkSearchTemplate
											: ($class$com$ibm$mm$sdk$common$dkSearchTemplate = DKRemoteDatastoreImpDB2_Stub
													.loadClass("com.ibm.mm.sdk.common.dkSearchTemplate")),
									int.class });
			$method_execute_39 = dklass
					.getMethod(
							"execute",
							new Class[]{
									$class$java$lang$String != null ? $class$java$lang$String
											: ($class$java$lang$String = DKRemoteDatastoreImpDB2_Stub
													.loadClass("java.lang.String")),
									Short.TYPE,
									$class$$Lcom$ibm$mm$sdk$common$DKNVPair != null ? $class$$Lcom$ibm$mm$sdk$common$DKNVPair
											: ($class$$Lcom$ibm$mm$sdk$common$DKNVPair = DKRemoteDatastoreImpDB2_Stub
													.loadClass("[Lcom.ibm.mm.sdk.common.DKNVPair;")) });
			// Differs from the previous lookup only by a trailing int.class for cursorType. The
			// parameter count and order are part of the match, so each overload gets its own
			// Method.
			$method_execute_40 = dklass
					.getMethod(
							"execute",
							new Class[]{
									$class$java$lang$String != null ? $class$java$lang$String
											: ($class$java$lang$String = DKRemoteDatastoreImpDB2_Stub
													.loadClass("java.lang.String")),
									Short.TYPE,
									$class$$Lcom$ibm$mm$sdk$common$DKNVPair != null ? $class$$Lcom$ibm$mm$sdk$common$DKNVPair
											: ($class$$Lcom$ibm$mm$sdk$common$DKNVPair = DKRemoteDatastoreImpDB2_Stub
													.loadClass("[Lcom.ibm.mm.sdk.common.DKNVPair;")),
									int.class });
			$method_executeWithCallback_41 = dklass
					.getMethod(
							"executeWithCallback",
							new Class[]{
									$class$com$ibm$mm$sdk$common$DKCQExpr != null ? $class$com$ibm$mm$sdk$common$DKCQExpr
											: ($class$com$ibm$mm$sdk$common$DKCQExpr = DKRemoteDatastoreImpDB2_Stub
													.loadClass("com.ibm.mm.sdk.common.DKCQExpr")),
									$class$com$ibm$mm$sdk$common$dkCallback != null ? $class$com$ibm$mm$sdk$common$dkCallback
											: ($class$com$ibm$mm$sdk$common$dkCallback = DKRemoteDatastoreImpDB2_Stub
													.loadClass("com.ibm.mm.sdk.common.dkCallback")) });
			$method_executeWithCallback_42 = dklass
					.getMethod(
							"executeWithCallback",
							new Class[]{
									$class$com$ibm$mm$sdk$common$dkQuery != null ? $class$com$ibm$mm$sdk$common$dkQuery
											: ($class$com$ibm$mm$sdk$common$dkQuery = DKRemoteDatastoreImpDB2_Stub
													.loadClass("com.ibm.mm.sdk.common.dkQuery")),
									$class$com$ibm$mm$sdk$common$dkCallback != null ? $class$com$ibm$mm$sdk$common$dkCallback
											: ($class$com$ibm$mm$sdk$common$dkCallback = DKRemoteDatastoreImpDB2_Stub
													.loadClass("com.ibm.mm.sdk.common.dkCallback")) });
			$method_executeWithCallback_43 = dklass
					.getMethod(
							"executeWithCallback",
							new Class[]{
									$class$com$ibm$mm$sdk$common$dkSearchTemplate != null ? $class$com$ibm$mm$sdk$common$dkSearchTemplate
											: ($class$com$ibm$mm$sdk$common$dkSearchTemplate = DKRemoteDatastoreImpDB2_Stub
													.loadClass("com.ibm.mm.sdk.common.dkSearchTemplate")),
									$class$com$ibm$mm$sdk$common$dkCallback != null ? $class$com$ibm$mm$sdk$common$dkCallback
											: ($class$com$ibm$mm$sdk$common$dkCallback = DKRemoteDatastoreImpDB2_Stub
													.loadClass("com.ibm.mm.sdk.common.dkCallback")) });
			// Four parameters in declared order, ending with the callback type; Short.TYPE again
			// stands for the primitive short evalMode.
			$method_executeWithCallback_44 = dklass
					.getMethod(
							"executeWithCallback",
							new Class[]{
									$class$java$lang$String != null ? $class$java$lang$String
											: ($class$java$lang$String = DKRemoteDatastoreImpDB2_Stub
													.loadClass("java.lang.String")),
									Short.TYPE,
									$class$$Lcom$ibm$mm$sdk$common$DKNVPair != null ? $class$$Lcom$ibm$mm$sdk$common$DKNVPair
											: ($class$$Lcom$ibm$mm$sdk$common$DKNVPair = DKRemoteDatastoreImpDB2_Stub
													.loadClass("[Lcom.ibm.mm.sdk.common.DKNVPair;")),
									$class$com$ibm$mm$sdk$common$dkCallback != null ? $class$com$ibm$mm$sdk$common$dkCallback
											: ($class$com$ibm$mm$sdk$common$dkCallback = DKRemoteDatastoreImpDB2_Stub
													.loadClass("com.ibm.mm.sdk.common.dkCallback")) });
			$method_getClientId_45 = dklass.getMethod("getClientId");
			$method_getExtension_46 = dklass.getMethod(
					"getExtension",
					new Class[]{$class$java$lang$String != null ? $class$java$lang$String
							: ($class$java$lang$String = DKRemoteDatastoreImpDB2_Stub
									.loadClass("java.lang.String")) });
			$method_getMapping_47 = dklass.getMethod(
					"getMapping",
					new Class[]{$class$java$lang$String != null ? $class$java$lang$String
							: ($class$java$lang$String = DKRemoteDatastoreImpDB2_Stub
									.loadClass("java.lang.String")) });
			$method_getOption_48 = dklass.getMethod("getOption", new Class[]{int.class});
			$method_handle_49 = dklass.getMethod(
					"handle",
					new Class[]{$class$java$lang$String != null ? $class$java$lang$String
							: ($class$java$lang$String = DKRemoteDatastoreImpDB2_Stub
									.loadClass("java.lang.String")) });
			$method_isConnected_50 = dklass.getMethod("isConnected");
			$method_listAvailableServices_51 = dklass.getMethod("listAvailableServices");
			$method_listDataSourceNames_52 = dklass.getMethod("listDataSourceNames");
			$method_listDataSources_53 = dklass.getMethod("listDataSources");
			$method_listEntities_54 = dklass.getMethod("listEntities");
			$method_listEntityAttrNames_55 = dklass.getMethod(
					"listEntityAttrNames",
					new Class[]{$class$java$lang$String != null ? $class$java$lang$String
							: ($class$java$lang$String = DKRemoteDatastoreImpDB2_Stub
									.loadClass("java.lang.String")) });
			$method_listEntityAttrs_56 = dklass.getMethod(
					"listEntityAttrs",
					new Class[]{$class$java$lang$String != null ? $class$java$lang$String
							: ($class$java$lang$String = DKRemoteDatastoreImpDB2_Stub
									.loadClass("java.lang.String")) });
			$method_listEntityNames_57 = dklass.getMethod("listEntityNames");
			$method_listExtensionNames_58 = dklass.getMethod("listExtensionNames");
			$method_listMappingNames_59 = dklass.getMethod("listMappingNames");
			$method_listSchema_60 = dklass.getMethod("listSchema");
			$method_listSchemaAttributes_61 = dklass.getMethod(
					"listSchemaAttributes",
					new Class[]{$class$java$lang$String != null ? $class$java$lang$String
							: ($class$java$lang$String = DKRemoteDatastoreImpDB2_Stub
									.loadClass("java.lang.String")) });
			$method_listSearchTemplateNames_62 = dklass.getMethod("listSearchTemplateNames");
			$method_listSearchTemplates_63 = dklass.getMethod("listSearchTemplates");
			$method_listSearchableEntities_64 = dklass.getMethod("listSearchableEntities");
			$method_listSearchableEntityNames_65 = dklass.getMethod("listSearchableEntityNames");
			$method_listServers_66 = dklass.getMethod("listServers");
			// registerMapping takes one DKNVPair, so the plain class is used here rather than the
			// array class used for optionList parameters.
			$method_registerMapping_67 = dklass
					.getMethod(
							"registerMapping",
							new Class[]{$class$com$ibm$mm$sdk$common$DKNVPair != null ? $class$com$ibm$mm$sdk$common$DKNVPair
									: ($class$com$ibm$mm$sdk$common$DKNVPair = DKRemoteDatastoreImpDB2_Stub
											.loadClass("com.ibm.mm.sdk.common.DKNVPair")) });
			$method_removeExtension_68 = dklass.getMethod(
					"removeExtension",
					new Class[]{$class$java$lang$String != null ? $class$java$lang$String
							: ($class$java$lang$String = DKRemoteDatastoreImpDB2_Stub
									.loadClass("java.lang.String")) });
			$method_retrieveObject_69 = dklass
					.getMethod(
							"retrieveObject",
							new Class[]{$class$com$ibm$mm$sdk$common$dkDataObject != null ? $class$com$ibm$mm$sdk$common$dkDataObject
									: ($class$com$ibm$mm$sdk$common$dkDataObject = DKRemoteDatastoreImpDB2_Stub
											.loadClass("com.ibm.mm.sdk.common.dkDataObject")) });
			$method_retrieveObject_70 = dklass
					.getMethod(
							"retrieveObject",
							new Class[]{$class$com$ibm$mm$sdk$common$dkDataObject != null ? $class$com$ibm$mm$sdk$common$dkDataObject
									: ($class$com$ibm$mm$sdk$common$dkDataObject = DKRemoteDatastoreImpDB2_Stub
											.loadClass("com.ibm.mm.sdk.common.dkDataObject")), int.class });
			$method_retrieveObject_71 = dklass
					.getMethod(
							"retrieveObject",
							new Class[]{
									$class$com$ibm$mm$sdk$common$dkDataObject != null ? $class$com$ibm$mm$sdk$common$dkDataObject
											: ($class$com$ibm$mm$sdk$common$dkDataObject = DKRemoteDatastoreImpDB2_Stub
													.loadClass("com.ibm.mm.sdk.common.dkDataObject")),
									$class$$Lcom$ibm$mm$sdk$common$DKNVPair != null ? $class$$Lcom$ibm$mm$sdk$common$DKNVPair
											: ($class$$Lcom$ibm$mm$sdk$common$DKNVPair = DKRemoteDatastoreImpDB2_Stub
													.loadClass("[Lcom.ibm.mm.sdk.common.DKNVPair;")) });
			$method_retrieveObjects_72 = dklass
					.getMethod(
							"retrieveObjects",
							new Class[]{$class$com$ibm$mm$sdk$common$dkCollection != null ? $class$com$ibm$mm$sdk$common$dkCollection
									: ($class$com$ibm$mm$sdk$common$dkCollection = DKRemoteDatastoreImpDB2_Stub
											.loadClass("com.ibm.mm.sdk.common.dkCollection")) });
			$method_retrieveObjects_73 = dklass
					.getMethod(
							"retrieveObjects",
							new Class[]{$class$com$ibm$mm$sdk$common$dkCollection != null ? $class$com$ibm$mm$sdk$common$dkCollection
									: ($class$com$ibm$mm$sdk$common$dkCollection = DKRemoteDatastoreImpDB2_Stub
											.loadClass("com.ibm.mm.sdk.common.dkCollection")), int.class });
			$method_retrieveObjects_74 = dklass
					.getMethod(
							"retrieveObjects",
							new Class[]{
									$class$com$ibm$mm$sdk$common$dkCollection != null ? $class$com$ibm$mm$sdk$common$dkCollection
											: ($class$com$ibm$mm$sdk$common$dkCollection = DKRemoteDatastoreImpDB2_Stub
													.loadClass("com.ibm.mm.sdk.common.dkCollection")),
									$class$$Lcom$ibm$mm$sdk$common$DKNVPair != null ? $class$$Lcom$ibm$mm$sdk$common$DKNVPair
											: ($class$$Lcom$ibm$mm$sdk$common$DKNVPair = DKRemoteDatastoreImpDB2_Stub
													.loadClass("[Lcom.ibm.mm.sdk.common.DKNVPair;")) });
			$method_rollback_75 = dklass.getMethod("rollback");
			// int.class comes first, following the setOption(int, Object) signature; swapping the
			// two entries would not match.
			$method_setOption_76 = dklass.getMethod(
					"setOption",
					new Class[]{int.class, $class$java$lang$Object != null ? $class$java$lang$Object
							: ($class$java$lang$Object = DKRemoteDatastoreImpDB2_Stub
									.loadClass("java.lang.Object")) });
			$method_startTransaction_77 = dklass.getMethod("startTransaction");
			$method_unRegisterMapping_78 = dklass.getMethod(
					"unRegisterMapping",
					new Class[]{$class$java$lang$String != null ? $class$java$lang$String
							: ($class$java$lang$String = DKRemoteDatastoreImpDB2_Stub
									.loadClass("java.lang.String")) });
			$method_updateObject_79 = dklass
					.getMethod(
							"updateObject",
							new Class[]{$class$com$ibm$mm$sdk$common$dkDataObject != null ? $class$com$ibm$mm$sdk$common$dkDataObject
									: ($class$com$ibm$mm$sdk$common$dkDataObject = DKRemoteDatastoreImpDB2_Stub
											.loadClass("com.ibm.mm.sdk.common.dkDataObject")) });
			$method_updateObject_80 = dklass
					.getMethod(
							"updateObject",
							new Class[]{$class$com$ibm$mm$sdk$common$dkDataObject != null ? $class$com$ibm$mm$sdk$common$dkDataObject
									: ($class$com$ibm$mm$sdk$common$dkDataObject = DKRemoteDatastoreImpDB2_Stub
											.loadClass("com.ibm.mm.sdk.common.dkDataObject")), int.class });
			$method_updateObject_81 = dklass
					.getMethod(
							"updateObject",
							new Class[]{
									$class$com$ibm$mm$sdk$common$dkDataObject != null ? $class$com$ibm$mm$sdk$common$dkDataObject
											: ($class$com$ibm$mm$sdk$common$dkDataObject = DKRemoteDatastoreImpDB2_Stub
													.loadClass("com.ibm.mm.sdk.common.dkDataObject")),
									$class$$Lcom$ibm$mm$sdk$common$DKNVPair != null ? $class$$Lcom$ibm$mm$sdk$common$DKNVPair
											: ($class$$Lcom$ibm$mm$sdk$common$DKNVPair = DKRemoteDatastoreImpDB2_Stub
													.loadClass("[Lcom.ibm.mm.sdk.common.DKNVPair;")) });
			$method_updateObjects_82 = dklass
					.getMethod(
							"updateObjects",
							new Class[]{$class$com$ibm$mm$sdk$common$dkCollection != null ? $class$com$ibm$mm$sdk$common$dkCollection
									: ($class$com$ibm$mm$sdk$common$dkCollection = DKRemoteDatastoreImpDB2_Stub
											.loadClass("com.ibm.mm.sdk.common.dkCollection")) });
			$method_updateObjects_83 = dklass
					.getMethod(
							"updateObjects",
							new Class[]{$class$com$ibm$mm$sdk$common$dkCollection != null ? $class$com$ibm$mm$sdk$common$dkCollection
									: ($class$com$ibm$mm$sdk$common$dkCollection = DKRemoteDatastoreImpDB2_Stub
											.loadClass("com.ibm.mm.sdk.common.dkCollection")), int.class });
			$method_updateObjects_84 = dklass
					.getMethod(
							"updateObjects",
							new Class[]{
									$class$com$ibm$mm$sdk$common$dkCollection != null ? $class$com$ibm$mm$sdk$common$dkCollection
											: ($class$com$ibm$mm$sdk$common$dkCollection = DKRemoteDatastoreImpDB2_Stub
													.loadClass("com.ibm.mm.sdk.common.dkCollection")),
									$class$$Lcom$ibm$mm$sdk$common$DKNVPair != null ? $class$$Lcom$ibm$mm$sdk$common$DKNVPair
											: ($class$$Lcom$ibm$mm$sdk$common$DKNVPair = DKRemoteDatastoreImpDB2_Stub
													.loadClass("[Lcom.ibm.mm.sdk.common.DKNVPair;")) });
			$method_userName_85 = dklass.getMethod("userName");
			$method_validateConnection_86 = dklass.getMethod("validateConnection");
		}
		catch (NoSuchMethodException e) {
			// Falls back for the whole stub: every method then takes the newCall path, whatever
			// Method fields were already filled.
			useNewInvoke = false;
		}
	}

	/**
	 * Method: DKRemoteDatastoreImpDB2_Stub
	 * 
	 */
	public DKRemoteDatastoreImpDB2_Stub() {
	}

	/**
	 * Method: DKRemoteDatastoreImpDB2_Stub
	 * 
	 * @param ref RemoteRef
	 */
	public DKRemoteDatastoreImpDB2_Stub(RemoteRef ref) {
		// Stores the reference that each method below uses for invoke, newCall and done. The
		// no-argument constructor above leaves it unset until the RMI runtime supplies one.
		super(ref);
	}

	/**
	 * Method: addExtension
	 * 
	 * @param key String
	 * @param ext dkExtension
	 */
	public void addExtension(String key, dkExtension ext) throws DKException, RemoteException, Exception {
		// The new path packs key and ext into an Object[] in declared order with the method hash,
		// and the runtime marshals them. The else branch does the same work by hand with the old
		// protocol.
		if (useNewInvoke) {
			ref.invoke(this, $method_addExtension_0, new Object[]{key, ext}, 1628064864906356638L);
		} else {
			// Index 0 is addExtension's position in operations. A different number would call a
			// different server method with these arguments.
			RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				// key is written before ext because the server reads arguments positionally;
				// swapping the writes would hand each value to the other parameter.
				out.writeObject(key);
				out.writeObject(ext);
			}
			catch (IOException e) {
				// A write failure is wrapped as MarshalException, a RemoteException, so callers
				// handle it like any other remote failure.
				throw new MarshalException("error marshalling arguments", e);
			}
			// Void method: nothing is read back. Exceptions raised by the server method come out
			// of this invoke.
			ref.invoke(call);
			// done releases the call once the exchange is over.
			ref.done(call);
		}
	}

	/**
	 * Method: addObject
	 * 
	 * @param remotedo dkDataObject
	 * @return dkDataObject
	 */
	public dkDataObject addObject(dkDataObject remotedo) throws DKException, RemoteException, Exception {
		// The server's result comes back as Object and is cast to dkDataObject; a result of
		// another type would fail here with ClassCastException.
		if (useNewInvoke) {
			return (dkDataObject) ref.invoke(this, $method_addObject_1, new Object[]{remotedo},
					8823308749457537151L);
		}
		// Index 1 selects the one-argument addObject in operations, distinct from indexes 2 and 3
		// for the other overloads.
		RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
		try {
			ObjectOutput out = call.getOutputStream();
			out.writeObject(remotedo);
		}
		catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			// The return value is read back as one serialized object once invoke has completed.
			return (dkDataObject) in.readObject();
		}
		catch (IOException e) {
			// Read failures and an unknown result class both become UnmarshalException, so the
			// caller sees one remote exception type for either.
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			// In finally so done runs whether the read returns, fails or is converted to
			// UnmarshalException.
			ref.done(call);
		}
	}

	/**
	 * Method: addObject
	 * 
	 * @param remotedo dkDataObject
	 * @param semantic int
	 * @return dkDataObject
	 */
	public dkDataObject addObject(dkDataObject remotedo, int semantic) throws DKException, RemoteException, Exception {
		// The int semantic is boxed into an Integer for the Object[], since the new invoke carries
		// only objects.
		if (useNewInvoke) {
			return (dkDataObject) ref.invoke(this, $method_addObject_2, new Object[]{remotedo,
					new Integer(semantic)}, 9026311532500015304L);
		}
		RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
		try {
			ObjectOutput out = call.getOutputStream();
			out.writeObject(remotedo);
			// writeInt, not writeObject: the server reads a primitive int at this position, and
			// writing a boxed Integer would put different bytes in the stream.
			out.writeInt(semantic);
		}
		catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			return (dkDataObject) in.readObject();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			ref.done(call);
		}
	}

	/**
	 * Method: addObject
	 * 
	 * @param remotedo dkDataObject
	 * @param optionList DKNVPair[]
	 * @return dkDataObject
	 */
	public dkDataObject addObject(dkDataObject remotedo, DKNVPair[] optionList) throws DKException, RemoteException,
			Exception {
		// optionList travels as one object; writeObject accepts a null array, which arrives as
		// null at the server.
		if (useNewInvoke) {
			return (dkDataObject) ref.invoke(this, $method_addObject_3, new Object[]{remotedo, optionList},
					-9051609397960448980L);
		}
		// Index 3, the DKNVPair[] overload of addObject.
		RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
		try {
			ObjectOutput out = call.getOutputStream();
			out.writeObject(remotedo);
			// The array follows the data object, matching the declared parameter order.
			out.writeObject(optionList);
		}
		catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			return (dkDataObject) in.readObject();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			ref.done(call);
		}
	}

	/**
	 * Method: addObjects
	 * 
	 * @param remotedoCol dkCollection
	 * @return dkCollection
	 */
	public dkCollection addObjects(dkCollection remotedoCol) throws DKException, RemoteException, Exception {
		// Collection form of addObject: the whole dkCollection is sent as one object and a
		// dkCollection is cast from the result.
		if (useNewInvoke) {
			return (dkCollection) ref.invoke(this, $method_addObjects_4, new Object[]{remotedoCol},
					5601098087407414047L);
		}
		// Index 4 is the one-argument addObjects.
		RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
		try {
			ObjectOutput out = call.getOutputStream();
			out.writeObject(remotedoCol);
		}
		catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			// The server's collection is cast from the deserialized result.
			return (dkCollection) in.readObject();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			ref.done(call);
		}
	}

	/**
	 * Method: addObjects
	 * 
	 * @param remotedoCol dkCollection
	 * @param semantic int
	 * @return dkCollection
	 */
	public dkCollection addObjects(dkCollection remotedoCol, int semantic) throws DKException, RemoteException,
			Exception {
		// semantic is boxed for the new path; the old path below writes it with writeInt.
		if (useNewInvoke) {
			return (dkCollection) ref.invoke(this, $method_addObjects_5,
					new Object[]{remotedoCol, new Integer(semantic)}, -5443625030856726582L);
		}
		// Index 5, addObjects with an int semantic.
		RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
		try {
			ObjectOutput out = call.getOutputStream();
			out.writeObject(remotedoCol);
			// Primitive int after the collection, in declared order.
			out.writeInt(semantic);
		}
		catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			return (dkCollection) in.readObject();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			ref.done(call);
		}
	}

	/**
	 * Method: addObjects
	 * 
	 * @param remotedoCol dkCollection
	 * @param optionList DKNVPair[]
	 * @return dkCollection
	 */
	public dkCollection addObjects(dkCollection remotedoCol, DKNVPair[] optionList) throws DKException,
			RemoteException, Exception {
		// Both arguments are objects here, so neither needs boxing.
		if (useNewInvoke) {
			return (dkCollection) ref.invoke(this, $method_addObjects_6, new Object[]{remotedoCol, optionList},
					7234465231134047488L);
		}
		// Index 6, addObjects with an option list.
		RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
		try {
			ObjectOutput out = call.getOutputStream();
			out.writeObject(remotedoCol);
			// The DKNVPair[] goes second, after the collection.
			out.writeObject(optionList);
		}
		catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			return (dkCollection) in.readObject();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			ref.done(call);
		}
	}

	/**
	 * Method: changePassword
	 * 
	 * @param oldPassword String
	 * @param newPassword String
	 * @param anotherNewPassword String
	 */
	public void changePassword(String oldPassword, String newPassword, String anotherNewPassword)
			throws DKException, RemoteException, Exception {
		// The three password strings are passed in declared order; the server tells them apart by
		// position alone.
		if (useNewInvoke) {
			ref.invoke(this, $method_changePassword_7, new Object[]{oldPassword, newPassword,
					anotherNewPassword}, -8413394035692197015L);
		} else {
			// Index 7, changePassword.
			RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				out.writeObject(oldPassword);
				out.writeObject(newPassword);
				// The third string is written last; reordering these writes would swap which value
				// the server takes as old or new.
				out.writeObject(anotherNewPassword);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}
			// No result to read; a failure on the server arrives as an exception from this invoke.
			ref.invoke(call);
			ref.done(call);
		}
	}

	/**
	 * Method: loadClass
	 * 
	 * @param className String
	 * @return Class
	 */
	static Class loadClass(String className) {
		// Used only by the static initializer to fill the $class$ cache. Class.forName resolves
		// the name through the loader of this stub class.
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			// Turns the checked ClassNotFoundException into NoClassDefFoundError, keeping only its
			// message. As an Error it escapes the static block's NoSuchMethodException catch and
			// fails class initialization instead of silently using the old protocol.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Method: clearCache
	 * 
	 */
	public void clearCache() throws DKException, RemoteException, Exception {
		// Methods without parameters pass null instead of an empty array as the argument list.
		if (useNewInvoke) {
			ref.invoke(this, $method_clearCache_8, null, 8178369660667551995L);
		} else {
			// No output stream is opened because there is nothing to marshal; the call goes
			// straight to invoke.
			RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
			ref.invoke(call);
			ref.done(call);
		}
	}

	/**
	 * Method: clearCache
	 * 
	 * @param control int
	 */
	public void clearCache(int control) throws DKException, RemoteException, Exception {
		// control is boxed to Integer for the new path only.
		if (useNewInvoke) {
			ref.invoke(this, $method_clearCache_9, new Object[]{new Integer(control)}, -4168827863999655139L);
		} else {
			// Index 9, the int overload; the no-argument clearCache is 8.
			RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				// Raw int, matching the int parameter the server reads.
				out.writeInt(control);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			ref.done(call);
		}
	}

	/**
	 * Method: commit
	 * 
	 */
	public void commit() throws DKException, RemoteException, Exception {
		// No arguments and no result: the call only triggers the server-side method.
		if (useNewInvoke) {
			ref.invoke(this, $method_commit_10, null, 8461082169793485964L);
		} else {
			// Index 10, commit.
			RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
			ref.invoke(call);
			ref.done(call);
		}
	}

	/**
	 * Method: connect
	 * 
	 * @param database String
	 * @param userName String
	 * @param password String
	 * @param schema String
	 */
	public void connect(String database, String userName, String password, String schema) throws DKException,
			RemoteException, Exception {
		// The four strings are sent as database, userName, password and schema. Their positions,
		// not their names, decide how the server interprets them.
		if (useNewInvoke) {
			ref.invoke(this, $method_connect_11, new Object[]{database, userName, password, schema},
					-3884117110797671062L);
		} else {
			// Index 11, connect.
			RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				out.writeObject(database);
				out.writeObject(userName);
				out.writeObject(password);
				// schema is last; the write order must follow the declared parameter order.
				out.writeObject(schema);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			ref.done(call);
		}
	}

	/**
	 * Method: connectWithCredential
	 * 
	 * @param datastore String
	 * @param authData DKAuthenticationData
	 * @param schema String
	 */
	public void connectWithCredential(String datastore, DKAuthenticationData authData, String schema)
			throws DKLogonFailure, DKException, RemoteException, Exception {
		// The three-argument credential overload, carrying no user name or password strings.
		if (useNewInvoke) {
			ref.invoke(this, $method_connectWithCredential_12, new Object[]{datastore, authData, schema},
					-7576016364425271154L);
		} else {
			// Index 12, distinct from 13 for the five-argument overload.
			RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				out.writeObject(datastore);
				// authData is written as an object between the two strings, as declared.
				out.writeObject(authData);
				out.writeObject(schema);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			ref.done(call);
		}
	}

	/**
	 * Method: connectWithCredential
	 * 
	 * @param datastore String
	 * @param authData DKAuthenticationData
	 * @param userName String
	 * @param password String
	 * @param schema String
	 */
	public void connectWithCredential(String datastore, DKAuthenticationData authData, String userName,
			String password, String schema) throws DKLogonFailure, DKException, RemoteException, Exception {
		// Five arguments in declared order: datastore, authData, userName, password and schema.
		if (useNewInvoke) {
			ref.invoke(this, $method_connectWithCredential_13, new Object[]{datastore, authData,
					userName, password, schema}, -2368753447868518916L);
		} else {
			// Index 13, the five-argument connectWithCredential.
			RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				out.writeObject(datastore);
				out.writeObject(authData);
				out.writeObject(userName);
				out.writeObject(password);
				// schema is the last value the server reads.
				out.writeObject(schema);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			ref.done(call);
		}
	}

	/**
	 * Method: connection
	 * 
	 * @return DKHandle
	 */
	public DKHandle connection() throws RemoteException, Exception {
		// Return-only method: nothing is written, invoke runs at once, and the DKHandle is read
		// back.
		if (useNewInvoke) {
			return (DKHandle) ref.invoke(this, $method_connection_14, null, 7654325122654606254L);
		}
		// Index 14, connection.
		RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			// The handle is cast from the deserialized result.
			return (DKHandle) in.readObject();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			// In finally so the call is released on both the success and the exception paths.
			ref.done(call);
		}
	}

	/**
	 * Method: createDDO
	 * 
	 * @param entityType String
	 * @param propertyCount int
	 * @return DKDDO
	 */
	public DKDDO createDDO(String entityType, int propertyCount) throws DKException, RemoteException, Exception {
		// propertyCount is boxed into an Integer on the new path.
		if (useNewInvoke) {
			return (DKDDO) ref.invoke(this, $method_createDDO_15, new Object[]{entityType,
					new Integer(propertyCount)}, -4443337233316546506L);
		}
		// Index 15, createDDO.
		RemoteCall call = ref.newCall(this, operations, 15, interfaceHash);
		try {
			ObjectOutput out = call.getOutputStream();
			out.writeObject(entityType);
			// entityType goes first as an object, then propertyCount as a primitive int.
			out.writeInt(propertyCount);
		}
		catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			// The result is cast to DKDDO, the concrete class named in the return type.
			return (DKDDO) in.readObject();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			ref.done(call);
		}
	}

	/**
	 * Method: createQuery
	 * 
	 * @param expr DKCQExpr
	 * @return dkQuery
	 */
	public dkQuery createQuery(DKCQExpr expr) throws DKException, RemoteException, Exception {
		// Single DKCQExpr argument; the dkQuery built on the server comes back as the result.
		if (useNewInvoke) {
			return (dkQuery) ref.invoke(this, $method_createQuery_16, new Object[]{expr}, -7668177686710226311L);
		}
		// Index 16, the DKCQExpr overload of createQuery.
		RemoteCall call = ref.newCall(this, operations, 16, interfaceHash);
		try {
			ObjectOutput out = call.getOutputStream();
			out.writeObject(expr);
		}
		catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			// The query object is deserialized and cast to dkQuery.
			return (dkQuery) in.readObject();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			ref.done(call);
		}
	}

	/**
	 * Method: createQuery
	 * 
	 * @param expr String
	 * @param lang short
	 * @param optionList DKNVPair[]
	 * @return dkQuery
	 */
	public dkQuery createQuery(String expr, short lang, DKNVPair[] optionList) throws DKException, RemoteException,
			Exception {
		// lang is boxed as a Short, matching the Short.TYPE parameter in the dkRemoteQueryManager
		// lookup.
		if (useNewInvoke) {
			return (dkQuery) ref.invoke(this, $method_createQuery_17,
					new Object[]{expr, new Short(lang), optionList}, -3226812685792682254L);
		}
		// Index 17, even though the new path resolves this method on a different interface.
		RemoteCall call = ref.newCall(this, operations, 17, interfaceHash);
		try {
			ObjectOutput out = call.getOutputStream();
			out.writeObject(expr);
			// writeShort writes two bytes; the server must read a short here, not an int.
			out.writeShort(lang);
			// optionList comes last, after the primitive.
			out.writeObject(optionList);
		}
		catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			return (dkQuery) in.readObject();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			ref.done(call);
		}
	}

	/**
	 * Method: datastoreDef
	 * 
	 * @return dkDatastoreDef
	 */
	public dkDatastoreDef datastoreDef() throws DKException, RemoteException, Exception {
		// Return-only call; the datastore definition is cast from the result.
		if (useNewInvoke) {
			return (dkDatastoreDef) ref.invoke(this, $method_datastoreDef_18, null, -6809741981394435736L);
		}
		// Index 18, datastoreDef.
		RemoteCall call = ref.newCall(this, operations, 18, interfaceHash);
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			return (dkDatastoreDef) in.readObject();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			ref.done(call);
		}
	}

	/**
	 * Method: datastoreName
	 * 
	 * @return String
	 */
	public String datastoreName() throws RemoteException, Exception {
		// Return-only call giving a String.
		if (useNewInvoke) {
			return (String) ref.invoke(this, $method_datastoreName_19, null, 6580713408917705078L);
		}
		// Index 19, datastoreName.
		RemoteCall call = ref.newCall(this, operations, 19, interfaceHash);
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			// The name arrives as a serialized String, so an IOException or ClassNotFoundException
			// is possible here.
			return (String) in.readObject();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			ref.done(call);
		}
	}

	/**
	 * Method: datastoreType
	 * 
	 * @return String
	 */
	public String datastoreType() throws RemoteException, Exception {
		// Same shape as datastoreName, with its own Method and hash.
		if (useNewInvoke) {
			return (String) ref.invoke(this, $method_datastoreType_20, null, -432215258384019030L);
		}
		// Index 20, datastoreType.
		RemoteCall call = ref.newCall(this, operations, 20, interfaceHash);
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			return (String) in.readObject();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			ref.done(call);
		}
	}

	/**
	 * Method: deleteObject
	 * 
	 * @param remotedo dkDataObject
	 */
	public void deleteObject(dkDataObject remotedo) throws DKException, RemoteException, Exception {
		// Void delete of one data object; nothing comes back.
		if (useNewInvoke) {
			ref.invoke(this, $method_deleteObject_21, new Object[]{remotedo}, -4897349919443472508L);
		} else {
			// Index 21, the one-argument deleteObject.
			RemoteCall call = ref.newCall(this, operations, 21, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				out.writeObject(remotedo);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			ref.done(call);
		}
	}

	/**
	 * Method: deleteObject
	 * 
	 * @param remotedo dkDataObject
	 * @param semantic int
	 */
	public void deleteObject(dkDataObject remotedo, int semantic) throws DKException, RemoteException, Exception {
		// semantic is boxed for the new path.
		if (useNewInvoke) {
			ref.invoke(this, $method_deleteObject_22, new Object[]{remotedo, new Integer(semantic)},
					-4049670275465301404L);
		} else {
			// Index 22, deleteObject with an int.
			RemoteCall call = ref.newCall(this, operations, 22, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				out.writeObject(remotedo);
				// Raw int after the object.
				out.writeInt(semantic);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			ref.done(call);
		}
	}

	/**
	 * Method: deleteObject
	 * 
	 * @param remotedo dkDataObject
	 * @param optionList DKNVPair[]
	 */
	public void deleteObject(dkDataObject remotedo, DKNVPair[] optionList) throws DKException, RemoteException,
			Exception {
		// Two object arguments; no boxing needed.
		if (useNewInvoke) {
			ref.invoke(this, $method_deleteObject_23, new Object[]{remotedo, optionList}, -8472202775001155342L);
		} else {
			// Index 23, deleteObject with an option list.
			RemoteCall call = ref.newCall(this, operations, 23, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				out.writeObject(remotedo);
				// The array follows the data object.
				out.writeObject(optionList);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			ref.done(call);
		}
	}

	/**
	 * Method: deleteObjects
	 * 
	 * @param remotedoCol dkCollection
	 */
	public void deleteObjects(dkCollection remotedoCol) throws DKException, RemoteException, Exception {
		// Collection delete; the server gets the whole dkCollection as one object.
		if (useNewInvoke) {
			ref.invoke(this, $method_deleteObjects_24, new Object[]{remotedoCol}, 5225747915283510399L);
		} else {
			// Index 24, the one-argument deleteObjects.
			RemoteCall call = ref.newCall(this, operations, 24, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				out.writeObject(remotedoCol);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			ref.done(call);
		}
	}

	/**
	 * Method: deleteObjects
	 * 
	 * @param remotedoCol dkCollection
	 * @param semantic int
	 */
	public void deleteObjects(dkCollection remotedoCol, int semantic) throws DKException, RemoteException, Exception {
		// semantic is boxed on the new path only.
		if (useNewInvoke) {
			ref.invoke(this, $method_deleteObjects_25, new Object[]{remotedoCol, new Integer(semantic)},
					-6002769492855575219L);
		} else {
			// Index 25, deleteObjects with an int.
			RemoteCall call = ref.newCall(this, operations, 25, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				out.writeObject(remotedoCol);
				// Primitive int written after the collection.
				out.writeInt(semantic);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			ref.done(call);
		}
	}

	/**
	 * Method: deleteObjects
	 * 
	 * @param remotedoCol dkCollection
	 * @param optionList DKNVPair[]
	 */
	public void deleteObjects(dkCollection remotedoCol, DKNVPair[] optionList) throws DKException, RemoteException,
			Exception {
		// Collection and option array, both as objects.
		if (useNewInvoke) {
			ref.invoke(this, $method_deleteObjects_26, new Object[]{remotedoCol, optionList},
					6280345208693146257L);
		} else {
			// Index 26, deleteObjects with an option list.
			RemoteCall call = ref.newCall(this, operations, 26, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				out.writeObject(remotedoCol);
				// The array is written second, as declared.
				out.writeObject(optionList);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			ref.done(call);
		}
	}

	/**
	 * Method: destroy
	 * 
	 */
	public void destroy() throws DKException, RemoteException, Exception {
		// No arguments and no result.
		if (useNewInvoke) {
			ref.invoke(this, $method_destroy_27, null, 6818594404755407126L);
		} else {
			// Index 27, destroy.
			RemoteCall call = ref.newCall(this, operations, 27, interfaceHash);
			ref.invoke(call);
			ref.done(call);
		}
	}

	/**
	 * Method: disconnect
	 * 
	 */
	public void disconnect() throws DKException, RemoteException, Exception {
		// No arguments and no result.
		if (useNewInvoke) {
			ref.invoke(this, $method_disconnect_28, null, 306233591116227310L);
		} else {
			// Index 28, disconnect.
			RemoteCall call = ref.newCall(this, operations, 28, interfaceHash);
			ref.invoke(call);
			ref.done(call);
		}
	}

	/**
	 * Method: environment
	 * 
	 * @return DKHandle
	 */
	public DKHandle environment() throws Exception, RemoteException {
		// The Method for this call was looked up on dkRemoteDatastoreDB2; the result is cast to
		// DKHandle.
		if (useNewInvoke) {
			return (DKHandle) ref.invoke(this, $method_environment_29, null, 6149670427648948107L);
		}
		// The old path indexes operations at 29 like any other method, whatever interface the
		// Method came from.
		RemoteCall call = ref.newCall(this, operations, 29, interfaceHash);
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			// The handle is read back as one object.
			return (DKHandle) in.readObject();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			ref.done(call);
		}
	}

	/**
	 * Method: evaluate
	 * 
	 * @param expr DKCQExpr
	 * @return Object
	 */
	public Object evaluate(DKCQExpr expr) throws DKException, RemoteException, Exception {
		// The result is returned as a plain Object with no cast, so whatever the server returns
		// reaches the caller with its own runtime type.
		if (useNewInvoke) {
			return ref.invoke(this, $method_evaluate_30, new Object[]{expr}, -4901538783593599555L);
		}
		// Index 30, the DKCQExpr overload of evaluate.
		RemoteCall call = ref.newCall(this, operations, 30, interfaceHash);
		try {
			ObjectOutput out = call.getOutputStream();
			out.writeObject(expr);
		}
		catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			// No cast: readObject's result is returned as it is.
			return in.readObject();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			ref.done(call);
		}
	}

	/**
	 * Method: evaluate
	 * 
	 * @param wkQuery dkQuery
	 * @return Object
	 */
	public Object evaluate(dkQuery wkQuery) throws DKException, RemoteException, Exception {
		// dkQuery overload; the result is again returned uncast.
		if (useNewInvoke) {
			return ref.invoke(this, $method_evaluate_31, new Object[]{wkQuery}, 3192171081531551237L);
		}
		// Index 31.
		RemoteCall call = ref.newCall(this, operations, 31, interfaceHash);
		try {
			ObjectOutput out = call.getOutputStream();
			out.writeObject(wkQuery);
		}
		catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			return in.readObject();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			ref.done(call);
		}
	}

	/**
	 * Method: evaluate
	 * 
	 * @param wkTemplate dkSearchTemplate
	 * @return Object
	 */
	public Object evaluate(dkSearchTemplate wkTemplate) throws DKException, RemoteException, Exception {
		// dkSearchTemplate overload, result uncast.
		if (useNewInvoke) {
			return ref.invoke(this, $method_evaluate_32, new Object[]{wkTemplate}, -5034074103371764952L);
		}
		// Index 32.
		RemoteCall call = ref.newCall(this, operations, 32, interfaceHash);
		try {
			ObjectOutput out = call.getOutputStream();
			out.writeObject(wkTemplate);
		}
		catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			return in.readObject();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			ref.done(call);
		}
	}

	/**
	 * Method: evaluate
	 * 
	 * @param expr String
	 * @param evalMode short
	 * @param optionList DKNVPair[]
	 * @return Object
	 */
	public Object evaluate(String expr, short evalMode, DKNVPair[] optionList) throws DKException, RemoteException,
			Exception {
		// evalMode is boxed as Short; the Method came from dkRemoteQueryEvaluator.
		if (useNewInvoke) {
			return ref.invoke(this, $method_evaluate_33, new Object[]{expr, new Short(evalMode), optionList},
					-6986839210583505971L);
		}
		// Index 33, the String form of evaluate.
		RemoteCall call = ref.newCall(this, operations, 33, interfaceHash);
		try {
			ObjectOutput out = call.getOutputStream();
			out.writeObject(expr);
			// Two-byte short between the two objects, matching the declared order.
			out.writeShort(evalMode);
			// optionList comes last.
			out.writeObject(optionList);
		}
		catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			return in.readObject();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			ref.done(call);
		}
	}

	/**
	 * Method: execute
	 * 
	 * @param expr DKCQExpr
	 * @return dkRemoteResultSetCursor
	 */
	public dkRemoteResultSetCursor execute(DKCQExpr expr) throws DKException, RemoteException, Exception {
		// Returns a dkRemoteResultSetCursor; the overloads that take a cursorType return
		// dkRemoteRSCursor instead.
		if (useNewInvoke) {
			return (dkRemoteResultSetCursor) ref.invoke(this, $method_execute_34, new Object[]{expr},
					5863679754955943341L);
		}
		// Index 34, execute with an expression only.
		RemoteCall call = ref.newCall(this, operations, 34, interfaceHash);
		try {
			ObjectOutput out = call.getOutputStream();
			out.writeObject(expr);
		}
		catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			// The cursor is cast from the deserialized result.
			return (dkRemoteResultSetCursor) in.readObject();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			ref.done(call);
		}
	}

	/**
	 * Method: execute
	 * 
	 * @param expr DKCQExpr
	 * @param cursorType int
	 * @return dkRemoteRSCursor
	 */
	public dkRemoteRSCursor execute(DKCQExpr expr, int cursorType) throws DKException, RemoteException, Exception {
		// cursorType is boxed into an Integer for the new path.
		if (useNewInvoke) {
			return (dkRemoteRSCursor) ref.invoke(this, $method_execute_35, new Object[]{expr,
					new Integer(cursorType)}, -6305371228731611792L);
		}
		// Index 35, execute with an expression and a cursor type.
		RemoteCall call = ref.newCall(this, operations, 35, interfaceHash);
		try {
			ObjectOutput out = call.getOutputStream();
			out.writeObject(expr);
			// cursorType goes after the expression as a primitive int.
			out.writeInt(cursorType);
		}
		catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			return (dkRemoteRSCursor) in.readObject();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			ref.done(call);
		}
	}

	/**
	 * Method: execute
	 * 
	 * @param wkQuery dkQuery
	 * @return dkRemoteResultSetCursor
	 */
	public dkRemoteResultSetCursor execute(dkQuery wkQuery) throws DKException, RemoteException, Exception {
		// dkQuery overload without a cursor type.
		if (useNewInvoke) {
			return (dkRemoteResultSetCursor) ref.invoke(this, $method_execute_36, new Object[]{wkQuery},
					1775306064858119762L);
		}
		// Index 36.
		RemoteCall call = ref.newCall(this, operations, 36, interfaceHash);
		try {
			ObjectOutput out = call.getOutputStream();
			out.writeObject(wkQuery);
		}
		catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			return (dkRemoteResultSetCursor) in.readObject();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			ref.done(call);
		}
	}

	/**
	 * Method: execute
	 * 
	 * @param wkQuery dkQuery
	 * @param cursorType int
	 * @return dkRemoteRSCursor
	 */
	public dkRemoteRSCursor execute(dkQuery wkQuery, int cursorType) throws DKException, RemoteException, Exception {
		// dkQuery with cursorType, which is boxed here.
		if (useNewInvoke) {
			return (dkRemoteRSCursor) ref.invoke(this, $method_execute_37, new Object[]{wkQuery,
					new Integer(cursorType)}, 1745938496414088308L);
		}
		// Index 37.
		RemoteCall call = ref.newCall(this, operations, 37, interfaceHash);
		try {
			ObjectOutput out = call.getOutputStream();
			out.writeObject(wkQuery);
			// Raw int written after the query object.
			out.writeInt(cursorType);
		}
		catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			return (dkRemoteRSCursor) in.readObject();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			ref.done(call);
		}
	}

	/**
	 * Method: execute
	 * 
	 * @param wkTemplate dkSearchTemplate
	 * @param cursorType int
	 * @return dkRemoteRSCursor
	 */
	public dkRemoteRSCursor execute(dkSearchTemplate wkTemplate, int cursorType) throws DKException, RemoteException,
			Exception {
		// For dkSearchTemplate only the cursorType form of execute exists in this class.
		if (useNewInvoke) {
			return (dkRemoteRSCursor) ref.invoke(this, $method_execute_38, new Object[]{wkTemplate,
					new Integer(cursorType)}, -160737874052562587L);
		}
		// Index 38.
		RemoteCall call = ref.newCall(this, operations, 38, interfaceHash);
		try {
			ObjectOutput out = call.getOutputStream();
			out.writeObject(wkTemplate);
			// cursorType follows the template as a primitive.
			out.writeInt(cursorType);
		}
		catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			return (dkRemoteRSCursor) in.readObject();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			ref.done(call);
		}
	}

	/**
	 * Method: execute
	 * 
	 * @param expr String
	 * @param evalMode short
	 * @param optionList DKNVPair[]
	 * @return dkRemoteResultSetCursor
	 */
	public dkRemoteResultSetCursor execute(String expr, short evalMode, DKNVPair[] optionList) throws DKException,
			RemoteException, Exception {
		// evalMode is boxed as Short, optionList passed as one object.
		if (useNewInvoke) {
			return (dkRemoteResultSetCursor) ref.invoke(this, $method_execute_39, new Object[]{expr,
					new Short(evalMode), optionList}, 6500746228662190406L);
		}
		// Index 39, the String form of execute without a cursor type.
		RemoteCall call = ref.newCall(this, operations, 39, interfaceHash);
		try {
			ObjectOutput out = call.getOutputStream();
			out.writeObject(expr);
			// The short sits between the two objects, as declared.
			out.writeShort(evalMode);
			out.writeObject(optionList);
		}
		catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			return (dkRemoteResultSetCursor) in.readObject();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			ref.done(call);
		}
	}

	/**
	 * Method: execute
	 * 
	 * @param expr String
	 * @param evalMode short
	 * @param optionList DKNVPair[]
	 * @param cursorType int
	 * @return dkRemoteRSCursor
	 */
	public dkRemoteRSCursor execute(String expr, short evalMode, DKNVPair[] optionList, int cursorType)
			throws DKException, RemoteException, Exception {
		// Four values in declared order: expr, evalMode boxed as Short, optionList, and cursorType
		// boxed as Integer.
		if (useNewInvoke) {
			return (dkRemoteRSCursor) ref.invoke(this, $method_execute_40, new Object[]{expr,
					new Short(evalMode), optionList, new Integer(cursorType)}, -4078169147429399314L);
		}
		// Index 40, the String form of execute with a cursor type.
		RemoteCall call = ref.newCall(this, operations, 40, interfaceHash);
		try {
			ObjectOutput out = call.getOutputStream();
			out.writeObject(expr);
			out.writeShort(evalMode);
			out.writeObject(optionList);
			// A short and an int appear at different positions; each must be written with its own
			// primitive method.
			out.writeInt(cursorType);
		}
		catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			return (dkRemoteRSCursor) in.readObject();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			ref.done(call);
		}
	}

	/**
	 * Method: executeWithCallback
	 * 
	 * @param expr DKCQExpr
	 * @param resultCallback dkCallback
	 */
	public void executeWithCallback(DKCQExpr expr, dkCallback resultCallback) throws DKException, RemoteException,
			Exception {
		// resultCallback is sent as an ordinary argument, so RMI's usual rules for its runtime
		// type decide whether the server gets a copy or a remote reference.
		if (useNewInvoke) {
			ref.invoke(this, $method_executeWithCallback_41, new Object[]{expr, resultCallback},
					7547717533975100110L);
		} else {
			// Index 41, executeWithCallback with a DKCQExpr.
			RemoteCall call = ref.newCall(this, operations, 41, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				out.writeObject(expr);
				// The callback is written after the expression.
				out.writeObject(resultCallback);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			ref.done(call);
		}
	}

	/**
	 * Method: executeWithCallback
	 * 
	 * @param wkQuery dkQuery
	 * @param resultCallback dkCallback
	 */
	public void executeWithCallback(dkQuery wkQuery, dkCallback resultCallback) throws DKException, RemoteException,
			Exception {
		// dkQuery form; no result is returned.
		if (useNewInvoke) {
			ref.invoke(this, $method_executeWithCallback_42, new Object[]{wkQuery, resultCallback},
					-6133320382099828962L);
		} else {
			// Index 42.
			RemoteCall call = ref.newCall(this, operations, 42, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				out.writeObject(wkQuery);
				out.writeObject(resultCallback);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			ref.done(call);
		}
	}

	/**
	 * Method: executeWithCallback
	 * 
	 * @param wkTemplate dkSearchTemplate
	 * @param resultCallback dkCallback
	 */
	public void executeWithCallback(dkSearchTemplate wkTemplate, dkCallback resultCallback) throws DKException,
			RemoteException, Exception {
		// dkSearchTemplate form; no result is returned.
		if (useNewInvoke) {
			ref.invoke(this, $method_executeWithCallback_43, new Object[]{wkTemplate, resultCallback},
					7816368286532135724L);
		} else {
			// Index 43.
			RemoteCall call = ref.newCall(this, operations, 43, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				out.writeObject(wkTemplate);
				out.writeObject(resultCallback);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			ref.done(call);
		}
	}

	/**
	 * Method: executeWithCallback
	 * 
	 * @param expr String
	 * @param evalMode short
	 * @param optionList DKNVPair[]
	 * @param resultCallback dkCallback
	 */
	public void executeWithCallback(String expr, short evalMode, DKNVPair[] optionList, dkCallback resultCallback)
			throws DKException, RemoteException, Exception {
		// Four arguments; evalMode is boxed as Short.
		if (useNewInvoke) {
			ref.invoke(this, $method_executeWithCallback_44, new Object[]{expr, new Short(evalMode),
					optionList, resultCallback}, 7671138173994978221L);
		} else {
			// Index 44.
			RemoteCall call = ref.newCall(this, operations, 44, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				out.writeObject(expr);
				// writeShort for the primitive evalMode, then the two objects.
				out.writeShort(evalMode);
				out.writeObject(optionList);
				out.writeObject(resultCallback);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			ref.done(call);
		}
	}

	/**
	 * Method: getClientId
	 * 
	 * @return int
	 */
	public int getClientId() throws RemoteException, Exception {
		// The new path returns the int boxed as an Integer, which intValue unwraps.
		if (useNewInvoke) {
			return ((Integer) ref.invoke(this, $method_getClientId_45, null, -4039637491932189335L)).intValue();
		}
		// Index 45, getClientId.
		RemoteCall call = ref.newCall(this, operations, 45, interfaceHash);
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			// readInt reads a primitive, so only an IOException can occur; there is no
			// ClassNotFoundException branch.
			return in.readInt();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			// Released in finally, as in the object-returning methods.
			ref.done(call);
		}
	}

	/**
	 * Method: getExtension
	 * 
	 * @param key String
	 * @return dkExtension
	 */
	public dkExtension getExtension(String key) throws DKException, RemoteException, Exception {
		// The extension for key comes back cast to dkExtension.
		if (useNewInvoke) {
			return (dkExtension) ref.invoke(this, $method_getExtension_46, new Object[]{key}, -1202369462260886465L);
		}
		// Index 46.
		RemoteCall call = ref.newCall(this, operations, 46, interfaceHash);
		try {
			ObjectOutput out = call.getOutputStream();
			// key is the only argument.
			out.writeObject(key);
		}
		catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			return (dkExtension) in.readObject();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			ref.done(call);
		}
	}

	/**
	 * Method: getMapping
	 * 
	 * @param mappingName String
	 * @return dkSchemaMapping
	 */
	public dkSchemaMapping getMapping(String mappingName) throws DKException, RemoteException, Exception {
		// The schema mapping for mappingName comes back cast to dkSchemaMapping.
		if (useNewInvoke) {
			return (dkSchemaMapping) ref.invoke(this, $method_getMapping_47, new Object[]{mappingName},
					-493920700691296658L);
		}
		// Index 47.
		RemoteCall call = ref.newCall(this, operations, 47, interfaceHash);
		try {
			ObjectOutput out = call.getOutputStream();
			out.writeObject(mappingName);
		}
		catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			return (dkSchemaMapping) in.readObject();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			ref.done(call);
		}
	}

	/**
	 * Method: getOption
	 * 
	 * @param optionId int
	 * @return Object
	 */
	public Object getOption(int optionId) throws DKException, RemoteException, Exception {
		// optionId is boxed; the option value is returned uncast as an Object.
		if (useNewInvoke) {
			return ref.invoke(this, $method_getOption_48, new Object[]{new Integer(optionId)},
					7518448976781376532L);
		}
		// Index 48.
		RemoteCall call = ref.newCall(this, operations, 48, interfaceHash);
		try {
			ObjectOutput out = call.getOutputStream();
			// Raw int argument, matching getOption(int).
			out.writeInt(optionId);
		}
		catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			return in.readObject();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			ref.done(call);
		}
	}

	/**
	 * Method: handle
	 * 
	 * @param name String
	 * @return DKHandle
	 */
	public DKHandle handle(String name) throws RemoteException, Exception {
		// The handle for name is cast to DKHandle.
		if (useNewInvoke) {
			return (DKHandle) ref.invoke(this, $method_handle_49, new Object[]{name}, -340116417601111574L);
		}
		// Index 49.
		RemoteCall call = ref.newCall(this, operations, 49, interfaceHash);
		try {
			ObjectOutput out = call.getOutputStream();
			out.writeObject(name);
		}
		catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			return (DKHandle) in.readObject();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			ref.done(call);
		}
	}

	/**
	 * Method: isConnected
	 * 
	 * @return boolean
	 */
	public boolean isConnected() throws RemoteException, Exception {
		// The new path returns a boxed Boolean that booleanValue unwraps.
		if (useNewInvoke) {
			return ((Boolean) ref.invoke(this, $method_isConnected_50, null, -6715212809260116089L)).booleanValue();
		}
		// Index 50.
		RemoteCall call = ref.newCall(this, operations, 50, interfaceHash);
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			// readBoolean reads one primitive, so only IOException is caught.
			return in.readBoolean();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			ref.done(call);
		}
	}

	/**
	 * Method: listAvailableServices
	 * 
	 * @return String[]
	 */
	public String[] listAvailableServices() throws DKException, RemoteException, Exception {
		// The String[] arrives as one serialized array object and is cast as a whole.
		if (useNewInvoke) {
			return (String[]) ref.invoke(this, $method_listAvailableServices_51, null, -2734165739369276353L);
		}
		// Index 51.
		RemoteCall call = ref.newCall(this, operations, 51, interfaceHash);
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			return (String[]) in.readObject();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			ref.done(call);
		}
	}

	/**
	 * Method: listDataSourceNames
	 * 
	 * @return String[]
	 */
	public String[] listDataSourceNames() throws DKException, RemoteException, Exception {
		// Whole String[] result, cast in one step.
		if (useNewInvoke) {
			return (String[]) ref.invoke(this, $method_listDataSourceNames_52, null, -1884200969057569290L);
		}
		// Index 52.
		RemoteCall call = ref.newCall(this, operations, 52, interfaceHash);
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			return (String[]) in.readObject();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			ref.done(call);
		}
	}

	/**
	 * Method: listDataSources
	 * 
	 * @return dkCollection
	 */
	public dkCollection listDataSources() throws DKException, RemoteException, Exception {
		// Return-only call giving a dkCollection.
		if (useNewInvoke) {
			return (dkCollection) ref.invoke(this, $method_listDataSources_53, null, 214140621412041776L);
		}
		// Index 53.
		RemoteCall call = ref.newCall(this, operations, 53, interfaceHash);
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			return (dkCollection) in.readObject();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			ref.done(call);
		}
	}

	/**
	 * Method: listEntities
	 * 
	 * @return dkCollection
	 */
	public dkCollection listEntities() throws DKException, RemoteException, Exception {
		// Return-only call giving a dkCollection.
		if (useNewInvoke) {
			return (dkCollection) ref.invoke(this, $method_listEntities_54, null, 2204266883336753659L);
		}
		// Index 54.
		RemoteCall call = ref.newCall(this, operations, 54, interfaceHash);
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			return (dkCollection) in.readObject();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			ref.done(call);
		}
	}

	/**
	 * Method: listEntityAttrNames
	 * 
	 * @param entityName String
	 * @return String[]
	 */
	public String[] listEntityAttrNames(String entityName) throws DKException, RemoteException, Exception {
		// entityName selects which names come back as a String[].
		if (useNewInvoke) {
			return (String[]) ref.invoke(this, $method_listEntityAttrNames_55, new Object[]{entityName},
					-5885240798136887466L);
		}
		// Index 55.
		RemoteCall call = ref.newCall(this, operations, 55, interfaceHash);
		try {
			ObjectOutput out = call.getOutputStream();
			out.writeObject(entityName);
		}
		catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			return (String[]) in.readObject();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			ref.done(call);
		}
	}

	/**
	 * Method: listEntityAttrs
	 * 
	 * @param entityName String
	 * @return dkCollection
	 */
	public dkCollection listEntityAttrs(String entityName) throws DKException, RemoteException, Exception {
		// Like listEntityAttrNames, but the result is a dkCollection.
		if (useNewInvoke) {
			return (dkCollection) ref.invoke(this, $method_listEntityAttrs_56, new Object[]{entityName},
					-5748299266843041163L);
		}
		// Index 56.
		RemoteCall call = ref.newCall(this, operations, 56, interfaceHash);
		try {
			ObjectOutput out = call.getOutputStream();
			out.writeObject(entityName);
		}
		catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			return (dkCollection) in.readObject();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			ref.done(call);
		}
	}

	/**
	 * Method: listEntityNames
	 * 
	 * @return String[]
	 */
	public String[] listEntityNames() throws DKException, RemoteException, Exception {
		// Return-only String[] result.
		if (useNewInvoke) {
			return (String[]) ref.invoke(this, $method_listEntityNames_57, null, -4808309470302790461L);
		}
		// Index 57.
		RemoteCall call = ref.newCall(this, operations, 57, interfaceHash);
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			return (String[]) in.readObject();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			ref.done(call);
		}
	}

	/**
	 * Method: listExtensionNames
	 * 
	 * @return String[]
	 */
	public String[] listExtensionNames() throws DKException, RemoteException, Exception {
		// Return-only String[] result.
		if (useNewInvoke) {
			return (String[]) ref.invoke(this, $method_listExtensionNames_58, null, -1687122459112218537L);
		}
		// Index 58.
		RemoteCall call = ref.newCall(this, operations, 58, interfaceHash);
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			return (String[]) in.readObject();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			ref.done(call);
		}
	}

	/**
	 * Method: listMappingNames
	 * 
	 * @return String[]
	 */
	public String[] listMappingNames() throws DKException, RemoteException, Exception {
		// Return-only String[] result.
		if (useNewInvoke) {
			return (String[]) ref.invoke(this, $method_listMappingNames_59, null, -5978640827947243438L);
		}
		// Index 59.
		RemoteCall call = ref.newCall(this, operations, 59, interfaceHash);
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			return (String[]) in.readObject();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			ref.done(call);
		}
	}

	/**
	 * Method: listSchema
	 * 
	 * @return Object
	 */
	public Object listSchema() throws DKException, RemoteException, Exception {
		// Result passed through uncast as an Object.
		if (useNewInvoke) {
			return ref.invoke(this, $method_listSchema_60, null, -3101341464165937253L);
		}
		// Index 60.
		RemoteCall call = ref.newCall(this, operations, 60, interfaceHash);
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			return in.readObject();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			ref.done(call);
		}
	}

	/**
	 * Method: listSchemaAttributes
	 * 
	 * @param name String
	 * @return Object
	 */
	public Object listSchemaAttributes(String name) throws DKException, RemoteException, Exception {
		// name is the only argument; the result is returned uncast.
		if (useNewInvoke) {
			return ref.invoke(this, $method_listSchemaAttributes_61, new Object[]{name}, -4736182412896458274L);
		}
		// Index 61.
		RemoteCall call = ref.newCall(this, operations, 61, interfaceHash);
		try {
			ObjectOutput out = call.getOutputStream();
			out.writeObject(name);
		}
		catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			return in.readObject();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			ref.done(call);
		}
	}

	/**
	 * Method: listSearchTemplateNames
	 * 
	 * @return String[]
	 */
	public String[] listSearchTemplateNames() throws DKException, RemoteException, Exception {
		// Return-only String[] result.
		if (useNewInvoke) {
			return (String[]) ref.invoke(this, $method_listSearchTemplateNames_62, null, -4934484204307462752L);
		}
		// Index 62.
		RemoteCall call = ref.newCall(this, operations, 62, interfaceHash);
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			return (String[]) in.readObject();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			ref.done(call);
		}
	}

	/**
	 * Method: listSearchTemplates
	 * 
	 * @return dkCollection
	 */
	public dkCollection listSearchTemplates() throws DKException, RemoteException, Exception {
		// Return-only dkCollection result.
		if (useNewInvoke) {
			return (dkCollection) ref.invoke(this, $method_listSearchTemplates_63, null, -4971974980967027254L);
		}
		// Index 63.
		RemoteCall call = ref.newCall(this, operations, 63, interfaceHash);
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			return (dkCollection) in.readObject();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			ref.done(call);
		}
	}

	/**
	 * Method: listSearchableEntities
	 * 
	 * @return dkCollection
	 */
	public dkCollection listSearchableEntities() throws DKException, RemoteException, Exception {
		// Return-only dkCollection result.
		if (useNewInvoke) {
			return (dkCollection) ref.invoke(this, $method_listSearchableEntities_64, null, -5672096548828673490L);
		}
		// Index 64.
		RemoteCall call = ref.newCall(this, operations, 64, interfaceHash);
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			return (dkCollection) in.readObject();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			ref.done(call);
		}
	}

	/**
	 * Method: listSearchableEntityNames
	 * 
	 * @return String[]
	 */
	public String[] listSearchableEntityNames() throws DKException, RemoteException, Exception {
		// Return-only String[] result.
		if (useNewInvoke) {
			return (String[]) ref.invoke(this, $method_listSearchableEntityNames_65, null, -35418676746941602L);
		}
		// Index 65.
		RemoteCall call = ref.newCall(this, operations, 65, interfaceHash);
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			return (String[]) in.readObject();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			ref.done(call);
		}
	}

	/**
	 * Method: listServers
	 * 
	 * @return Object
	 */
	public Object listServers() throws DKException, RemoteException, Exception {
		// Result returned uncast as an Object.
		if (useNewInvoke) {
			return ref.invoke(this, $method_listServers_66, null, -7203008526544544644L);
		}
		// Index 66.
		RemoteCall call = ref.newCall(this, operations, 66, interfaceHash);
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			return in.readObject();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			ref.done(call);
		}
	}

	/**
	 * Method: registerMapping
	 * 
	 * @param opn DKNVPair
	 * @return String
	 */
	public String registerMapping(DKNVPair opn) throws DKException, RemoteException, Exception {
		// A single DKNVPair, not an array, is sent; the server's answer is cast to String.
		if (useNewInvoke) {
			return (String) ref.invoke(this, $method_registerMapping_67, new Object[]{opn}, 5128619204957764184L);
		}
		// Index 67.
		RemoteCall call = ref.newCall(this, operations, 67, interfaceHash);
		try {
			ObjectOutput out = call.getOutputStream();
			out.writeObject(opn);
		}
		catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			// The String result is deserialized and cast.
			return (String) in.readObject();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			ref.done(call);
		}
	}

	/**
	 * Method: removeExtension
	 * 
	 * @param key String
	 */
	public void removeExtension(String key) throws DKException, RemoteException, Exception {
		// Void call with one String argument.
		if (useNewInvoke) {
			ref.invoke(this, $method_removeExtension_68, new Object[]{key}, -2243322018182452874L);
		} else {
			// Index 68.
			RemoteCall call = ref.newCall(this, operations, 68, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				out.writeObject(key);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			ref.done(call);
		}
	}

	/**
	 * Method: retrieveObject
	 * 
	 * @param remotedo dkDataObject
	 * @return dkDataObject
	 */
	public dkDataObject retrieveObject(dkDataObject remotedo) throws DKException, RemoteException, Exception {
		// Sends a data object and returns the server's dkDataObject.
		if (useNewInvoke) {
			return (dkDataObject) ref.invoke(this, $method_retrieveObject_69, new Object[]{remotedo},
					7936705979453410986L);
		}
		// Index 69, the one-argument retrieveObject.
		RemoteCall call = ref.newCall(this, operations, 69, interfaceHash);
		try {
			ObjectOutput out = call.getOutputStream();
			out.writeObject(remotedo);
		}
		catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			return (dkDataObject) in.readObject();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			ref.done(call);
		}
	}

	/**
	 * Method: retrieveObject
	 * 
	 * @param remotedo dkDataObject
	 * @param semantic int
	 * @return dkDataObject
	 */
	public dkDataObject retrieveObject(dkDataObject remotedo, int semantic) throws DKException, RemoteException,
			Exception {
		// semantic is boxed for the new path.
		if (useNewInvoke) {
			return (dkDataObject) ref.invoke(this, $method_retrieveObject_70, new Object[]{remotedo,
					new Integer(semantic)}, 2551109732022887951L);
		}
		// Index 70.
		RemoteCall call = ref.newCall(this, operations, 70, interfaceHash);
		try {
			ObjectOutput out = call.getOutputStream();
			out.writeObject(remotedo);
			// Raw int after the data object.
			out.writeInt(semantic);
		}
		catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			return (dkDataObject) in.readObject();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			ref.done(call);
		}
	}

	/**
	 * Method: retrieveObject
	 * 
	 * @param remotedo dkDataObject
	 * @param optionList DKNVPair[]
	 * @return dkDataObject
	 */
	public dkDataObject retrieveObject(dkDataObject remotedo, DKNVPair[] optionList) throws DKException,
			RemoteException, Exception {
		// Data object plus option array, both as objects.
		if (useNewInvoke) {
			return (dkDataObject) ref.invoke(this, $method_retrieveObject_71, new Object[]{remotedo, optionList},
					-8634638120072081379L);
		}
		// Index 71.
		RemoteCall call = ref.newCall(this, operations, 71, interfaceHash);
		try {
			ObjectOutput out = call.getOutputStream();
			out.writeObject(remotedo);
			out.writeObject(optionList);
		}
		catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			return (dkDataObject) in.readObject();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			ref.done(call);
		}
	}

	/**
	 * Method: retrieveObjects
	 * 
	 * @param remotedoCol dkCollection
	 * @return dkCollection
	 */
	public dkCollection retrieveObjects(dkCollection remotedoCol) throws DKException, RemoteException, Exception {
		// Collection in, collection out.
		if (useNewInvoke) {
			return (dkCollection) ref.invoke(this, $method_retrieveObjects_72, new Object[]{remotedoCol},
					6622100160043050303L);
		}
		// Index 72.
		RemoteCall call = ref.newCall(this, operations, 72, interfaceHash);
		try {
			ObjectOutput out = call.getOutputStream();
			out.writeObject(remotedoCol);
		}
		catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			return (dkCollection) in.readObject();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			ref.done(call);
		}
	}

	/**
	 * Method: retrieveObjects
	 * 
	 * @param remotedoCol dkCollection
	 * @param semantic int
	 * @return dkCollection
	 */
	public dkCollection retrieveObjects(dkCollection remotedoCol, int semantic) throws DKException, RemoteException,
			Exception {
		// semantic is boxed for the new path.
		if (useNewInvoke) {
			return (dkCollection) ref.invoke(this, $method_retrieveObjects_73, new Object[]{remotedoCol,
					new Integer(semantic)}, -8305601308576340825L);
		}
		// Index 73.
		RemoteCall call = ref.newCall(this, operations, 73, interfaceHash);
		try {
			ObjectOutput out = call.getOutputStream();
			out.writeObject(remotedoCol);
			// Raw int after the collection.
			out.writeInt(semantic);
		}
		catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			return (dkCollection) in.readObject();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			ref.done(call);
		}
	}

	/**
	 * Method: retrieveObjects
	 * 
	 * @param remotedoCol dkCollection
	 * @param optionList DKNVPair[]
	 * @return dkCollection
	 */
	public dkCollection retrieveObjects(dkCollection remotedoCol, DKNVPair[] optionList) throws DKException,
			RemoteException, Exception {
		// Collection plus option array, both as objects.
		if (useNewInvoke) {
			return (dkCollection) ref.invoke(this, $method_retrieveObjects_74, new Object[]{remotedoCol,
					optionList}, -1207760462405807602L);
		}
		// Index 74.
		RemoteCall call = ref.newCall(this, operations, 74, interfaceHash);
		try {
			ObjectOutput out = call.getOutputStream();
			out.writeObject(remotedoCol);
			out.writeObject(optionList);
		}
		catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			return (dkCollection) in.readObject();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			ref.done(call);
		}
	}

	/**
	 * Method: rollback
	 * 
	 */
	public void rollback() throws DKException, RemoteException, Exception {
		// No arguments and no result.
		if (useNewInvoke) {
			ref.invoke(this, $method_rollback_75, null, -2202008398766919932L);
		} else {
			// Index 75, rollback.
			RemoteCall call = ref.newCall(this, operations, 75, interfaceHash);
			ref.invoke(call);
			ref.done(call);
		}
	}

	/**
	 * Method: setOption
	 * 
	 * @param optionID int
	 * @param optionValue Object
	 */
	public void setOption(int optionID, Object optionValue) throws DKException, RemoteException, Exception {
		// optionID is boxed. optionValue may be any value RMI can marshal, including null.
		if (useNewInvoke) {
			ref.invoke(this, $method_setOption_76, new Object[]{new Integer(optionID), optionValue},
					-1434431034421719390L);
		} else {
			// Index 76.
			RemoteCall call = ref.newCall(this, operations, 76, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				// optionID goes first as a primitive int, then optionValue as an object.
				out.writeInt(optionID);
				out.writeObject(optionValue);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			ref.done(call);
		}
	}

	/**
	 * Method: startTransaction
	 * 
	 */
	public void startTransaction() throws DKException, RemoteException, Exception {
		// No arguments and no result.
		if (useNewInvoke) {
			ref.invoke(this, $method_startTransaction_77, null, 4139808456167499104L);
		} else {
			// Index 77, startTransaction.
			RemoteCall call = ref.newCall(this, operations, 77, interfaceHash);
			ref.invoke(call);
			ref.done(call);
		}
	}

	/**
	 * Method: unRegisterMapping
	 * 
	 * @param mappingName String
	 */
	public void unRegisterMapping(String mappingName) throws DKException, RemoteException, Exception {
		// Void call with one String argument.
		if (useNewInvoke) {
			ref.invoke(this, $method_unRegisterMapping_78, new Object[]{mappingName}, -1504635005178164843L);
		} else {
			// Index 78.
			RemoteCall call = ref.newCall(this, operations, 78, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				out.writeObject(mappingName);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			ref.done(call);
		}
	}

	/**
	 * Method: updateObject
	 * 
	 * @param remotedo dkDataObject
	 */
	public void updateObject(dkDataObject remotedo) throws DKException, RemoteException, Exception {
		// Void update of one data object.
		if (useNewInvoke) {
			ref.invoke(this, $method_updateObject_79, new Object[]{remotedo}, 8167188795919223715L);
		} else {
			// Index 79, the one-argument updateObject.
			RemoteCall call = ref.newCall(this, operations, 79, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				out.writeObject(remotedo);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			ref.done(call);
		}
	}

	/**
	 * Method: updateObject
	 * 
	 * @param remotedo dkDataObject
	 * @param semantic int
	 */
	public void updateObject(dkDataObject remotedo, int semantic) throws DKException, RemoteException, Exception {
		// semantic is boxed for the new path.
		if (useNewInvoke) {
			ref.invoke(this, $method_updateObject_80, new Object[]{remotedo, new Integer(semantic)},
					-2173047490539352228L);
		} else {
			// Index 80.
			RemoteCall call = ref.newCall(this, operations, 80, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				out.writeObject(remotedo);
				// Raw int after the data object.
				out.writeInt(semantic);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			ref.done(call);
		}
	}

	/**
	 * Method: updateObject
	 * 
	 * @param remotedo dkDataObject
	 * @param optionList DKNVPair[]
	 */
	public void updateObject(dkDataObject remotedo, DKNVPair[] optionList) throws DKException, RemoteException,
			Exception {
		// Data object plus option array.
		if (useNewInvoke) {
			ref.invoke(this, $method_updateObject_81, new Object[]{remotedo, optionList}, 4613273546172382553L);
		} else {
			// Index 81.
			RemoteCall call = ref.newCall(this, operations, 81, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				out.writeObject(remotedo);
				out.writeObject(optionList);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			ref.done(call);
		}
	}

	/**
	 * Method: updateObjects
	 * 
	 * @param remotedoCol dkCollection
	 */
	public void updateObjects(dkCollection remotedoCol) throws DKException, RemoteException, Exception {
		// Void update of a whole collection.
		if (useNewInvoke) {
			ref.invoke(this, $method_updateObjects_82, new Object[]{remotedoCol}, 2728308295424462561L);
		} else {
			// Index 82.
			RemoteCall call = ref.newCall(this, operations, 82, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				out.writeObject(remotedoCol);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			ref.done(call);
		}
	}

	/**
	 * Method: updateObjects
	 * 
	 * @param remotedoCol dkCollection
	 * @param semantic int
	 */
	public void updateObjects(dkCollection remotedoCol, int semantic) throws DKException, RemoteException, Exception {
		// semantic is boxed for the new path.
		if (useNewInvoke) {
			ref.invoke(this, $method_updateObjects_83, new Object[]{remotedoCol, new Integer(semantic)},
					-4260641211632624088L);
		} else {
			// Index 83.
			RemoteCall call = ref.newCall(this, operations, 83, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				out.writeObject(remotedoCol);
				// Raw int after the collection.
				out.writeInt(semantic);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			ref.done(call);
		}
	}

	/**
	 * Method: updateObjects
	 * 
	 * @param remotedoCol dkCollection
	 * @param optionList DKNVPair[]
	 */
	public void updateObjects(dkCollection remotedoCol, DKNVPair[] optionList) throws DKException, RemoteException,
			Exception {
		// Collection plus option array.
		if (useNewInvoke) {
			ref.invoke(this, $method_updateObjects_84, new Object[]{remotedoCol, optionList}, 1146890299664286796L);
		} else {
			// Index 84.
			RemoteCall call = ref.newCall(this, operations, 84, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				out.writeObject(remotedoCol);
				out.writeObject(optionList);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			ref.done(call);
		}
	}

	/**
	 * Method: userName
	 * 
	 * @return String
	 */
	public String userName() throws RemoteException, Exception {
		// Return-only String result.
		if (useNewInvoke) {
			return (String) ref.invoke(this, $method_userName_85, null, -6055393106459378575L);
		}
		// Index 85.
		RemoteCall call = ref.newCall(this, operations, 85, interfaceHash);
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			return (String) in.readObject();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			ref.done(call);
		}
	}

	/**
	 * Method: validateConnection
	 * 
	 * @return short
	 */
	public short validateConnection() throws DKException, RemoteException, Exception {
		// The new path returns a boxed Short that shortValue unwraps; the old path reads the raw
		// two-byte value.
		if (useNewInvoke) {
			return ((Short) ref.invoke(this, $method_validateConnection_86, null, -7810095544839987513L))
					.shortValue();
		}
		// Index 86, the last entry in operations.
		RemoteCall call = ref.newCall(this, operations, 86, interfaceHash);
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			// readShort must match a short written by the server; only IOException can occur.
			return in.readShort();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			// Released in finally, like every other value-returning method here.
			ref.done(call);
		}
	}
}
