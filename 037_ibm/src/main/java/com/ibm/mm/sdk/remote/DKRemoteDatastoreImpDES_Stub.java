/*
 * Client-side RMI proxy for the dkRemoteDatastore interface: each public method forwards its
 * arguments to the remote object behind the ref inherited from RemoteObject and returns whatever
 * comes back. The static initializer picks one of two calling conventions once, for every
 * instance. When RemoteRef has invoke(Remote, Method, Object[], long), a call passes a cached
 * Method, an Object array of boxed arguments and a per-method hash. Otherwise it opens a
 * RemoteCall by position in the operations table, streams the arguments in declaration order and
 * reads the result back from the call. The operations array, the numeric suffixes of the $method_
 * fields and the operation numbers given to newCall share one ordering, 0 through 85, so adding or
 * reordering a method means changing all three together.
 */
package com.ibm.mm.sdk.remote;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteObject;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Final, so no subclass can change the two call paths. It declares no instance fields: all
 * per-instance state is the ref inherited from RemoteObject, and every method below reads that ref
 * and nothing else.
 */
public final class DKRemoteDatastoreImpDES_Stub extends RemoteStub implements dkRemoteDatastore, Remote {
    /**
     * Interface hash that every stream-path newCall sends alongside the operation number. The
     * Method path never reads it; it passes a separate hash literal per method instead.
     */
    private static final long interfaceHash = -4823214502427824215L;

    // true when RemoteRef offers the Method-based invoke; otherwise calls go through the operations table
    private static boolean useNewInvoke;
    /**
     * Fixed serial version, so a serialized instance of this stub stays readable by this class
     * even after recompilation.
     */
    private static final long serialVersionUID = 2;
    /**
     * Each $method_ field holds the interface Method whose suffix equals its row in operations, so
     * $method_addExtension_0 pairs with operations[0]. Only the static block assigns them. Only
     * branches guarded by useNewInvoke read them, so they can stay null when the probe fails.
     */
    private static Method $method_addExtension_0;
    private static Method $method_addObject_1;
    private static Method $method_addObject_2;
    private static Method $method_addObject_3;
    private static Method $method_addObjects_4;
    private static Method $method_addObjects_5;
    private static Method $method_addObjects_6;
    private static Method $method_changePassword_7;
    private static Method $method_clearCache_8;
    private static Method $method_clearCache_9;
    private static Method $method_commit_10;
    private static Method $method_connect_11;
    private static Method $method_connectWithCredential_12;
    private static Method $method_connectWithCredential_13;
    private static Method $method_connection_14;
    private static Method $method_createDDO_15;
    /**
     * Unlike most neighbours, the static block fills this one from dkRemoteQueryManager rather
     * than dkRemoteDatastore.
     */
    private static Method $method_createQuery_16;
    private static Method $method_createQuery_17;
    private static Method $method_datastoreDef_18;
    private static Method $method_datastoreName_19;
    private static Method $method_datastoreType_20;
    private static Method $method_deleteObject_21;
    private static Method $method_deleteObject_22;
    private static Method $method_deleteObject_23;
    private static Method $method_deleteObjects_24;
    private static Method $method_deleteObjects_25;
    private static Method $method_deleteObjects_26;
    private static Method $method_destroy_27;
    private static Method $method_disconnect_28;
    private static Method $method_evaluate_29;
    private static Method $method_evaluate_30;
    /**
     * Also filled from a different interface than its neighbours, dkRemoteQueryEvaluator, in the
     * static block.
     */
    private static Method $method_evaluate_31;
    private static Method $method_evaluate_32;
    private static Method $method_execute_33;
    private static Method $method_execute_34;
    private static Method $method_execute_35;
    private static Method $method_execute_36;
    private static Method $method_execute_37;
    private static Method $method_execute_38;
    private static Method $method_execute_39;
    private static Method $method_executeWithCallback_40;
    private static Method $method_executeWithCallback_41;
    private static Method $method_executeWithCallback_42;
    private static Method $method_executeWithCallback_43;
    private static Method $method_getClientId_44;
    private static Method $method_getExtension_45;
    private static Method $method_getMapping_46;
    private static Method $method_getOption_47;
    private static Method $method_handle_48;
    private static Method $method_isConnected_49;
    private static Method $method_listAvailableServices_50;
    private static Method $method_listDataSourceNames_51;
    private static Method $method_listDataSources_52;
    private static Method $method_listEntities_53;
    private static Method $method_listEntityAttrNames_54;
    private static Method $method_listEntityAttrs_55;
    private static Method $method_listEntityNames_56;
    private static Method $method_listExtensionNames_57;
    private static Method $method_listMappingNames_58;
    private static Method $method_listSchema_59;
    private static Method $method_listSchemaAttributes_60;
    private static Method $method_listSearchTemplateNames_61;
    private static Method $method_listSearchTemplates_62;
    private static Method $method_listSearchableEntities_63;
    private static Method $method_listSearchableEntityNames_64;
    private static Method $method_listServers_65;
    private static Method $method_registerMapping_66;
    private static Method $method_removeExtension_67;
    private static Method $method_retrieveObject_68;
    private static Method $method_retrieveObject_69;
    private static Method $method_retrieveObject_70;
    private static Method $method_retrieveObjects_71;
    private static Method $method_retrieveObjects_72;
    private static Method $method_retrieveObjects_73;
    private static Method $method_rollback_74;
    private static Method $method_setOption_75;
    private static Method $method_startTransaction_76;
    private static Method $method_unRegisterMapping_77;
    private static Method $method_updateObject_78;
    private static Method $method_updateObject_79;
    private static Method $method_updateObject_80;
    private static Method $method_updateObjects_81;
    private static Method $method_updateObjects_82;
    private static Method $method_updateObjects_83;
    private static Method $method_userName_84;
    /**
     * Last entry, index 85. With 86 Method fields, a new method added at the end would be index
     * 86, with a matching operations row.
     */
    private static Method $method_validateConnection_85;
    /**
     * Stream-path dispatch table. newCall receives this array plus an index, so each signature's
     * position is the operation number. Entries are sorted by method name and then by parameter
     * list, which is why the three addObject overloads sit at 1, 2 and 3. Array returns are
     * written with the brackets after the parameter list, as in listAvailableServices()[].
     * Inserting a row shifts every later number, and every index passed to newCall below would
     * then point at the wrong signature.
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
        new Operation("short validateConnection()"),
    };
    
    static {
	    // Probe first, then cache. Any NoSuchMethodException from the probe or from a later lookup
	    // lands in the catch. Only NoSuchMethodException is caught, so a SecurityException from
	    // getMethod would escape and fail class initialization with ExceptionInInitializerError.
	    try {
		// Tests whether RemoteRef declares the four-argument invoke taking a Method and a long
		// hash. If it does not, control jumps straight to the catch and none of the Method fields
		// below are assigned.
		RemoteRef.class.getMethod("invoke", new java.lang.Class[] {java.rmi.Remote.class, java.lang.reflect.Method.class, java.lang.Object[].class, long.class});
		// Set before the lookups that follow. If one of them then throws, the catch resets the
		// flag to false, so a partly filled set of Method fields is never used.
		useNewInvoke = true;
		// getMethod matches parameter types exactly and in order, so this finds
		// addExtension(String, dkExtension) and would miss an overload with the two types swapped.
		$method_addExtension_0 = dkRemoteDatastore.class.getMethod("addExtension", new java.lang.Class[] {java.lang.String.class, com.ibm.mm.sdk.common.dkExtension.class});
		$method_addObject_1 = dkRemoteDatastore.class.getMethod("addObject", new java.lang.Class[] {com.ibm.mm.sdk.common.dkDataObject.class});
		// int.class, not Integer.class: the lookup must name the declared primitive type, or it
		// throws NoSuchMethodException and switches every call to the stream path.
		$method_addObject_2 = dkRemoteDatastore.class.getMethod("addObject", new java.lang.Class[] {com.ibm.mm.sdk.common.dkDataObject.class, int.class});
		// DKNVPair[].class selects the array overload, the third addObject, matching
		// operations[3].
		$method_addObject_3 = dkRemoteDatastore.class.getMethod("addObject", new java.lang.Class[] {com.ibm.mm.sdk.common.dkDataObject.class, com.ibm.mm.sdk.common.DKNVPair[].class});
		$method_addObjects_4 = dkRemoteDatastore.class.getMethod("addObjects", new java.lang.Class[] {com.ibm.mm.sdk.common.dkCollection.class});
		$method_addObjects_5 = dkRemoteDatastore.class.getMethod("addObjects", new java.lang.Class[] {com.ibm.mm.sdk.common.dkCollection.class, int.class});
		$method_addObjects_6 = dkRemoteDatastore.class.getMethod("addObjects", new java.lang.Class[] {com.ibm.mm.sdk.common.dkCollection.class, com.ibm.mm.sdk.common.DKNVPair[].class});
		$method_changePassword_7 = dkRemoteDatastore.class.getMethod("changePassword", new java.lang.Class[] {java.lang.String.class, java.lang.String.class, java.lang.String.class});
		// An empty Class array selects the no-argument clearCache, as opposed to clearCache(int)
		// on the next line.
		$method_clearCache_8 = dkRemoteDatastore.class.getMethod("clearCache", new java.lang.Class[] {});
		$method_clearCache_9 = dkRemoteDatastore.class.getMethod("clearCache", new java.lang.Class[] {int.class});
		$method_commit_10 = dkRemoteDatastore.class.getMethod("commit", new java.lang.Class[] {});
		$method_connect_11 = dkRemoteDatastore.class.getMethod("connect", new java.lang.Class[] {java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class});
		// The two connectWithCredential overloads differ only in trailing String count, three
		// versus five parameters in total, which is what keeps entries 12 and 13 apart.
		$method_connectWithCredential_12 = dkRemoteDatastore.class.getMethod("connectWithCredential", new java.lang.Class[] {java.lang.String.class, com.ibm.mm.sdk.common.DKAuthenticationData.class, java.lang.String.class});
		$method_connectWithCredential_13 = dkRemoteDatastore.class.getMethod("connectWithCredential", new java.lang.Class[] {java.lang.String.class, com.ibm.mm.sdk.common.DKAuthenticationData.class, java.lang.String.class, java.lang.String.class, java.lang.String.class});
		$method_connection_14 = dkRemoteDatastore.class.getMethod("connection", new java.lang.Class[] {});
		$method_createDDO_15 = dkRemoteDatastore.class.getMethod("createDDO", new java.lang.Class[] {java.lang.String.class, int.class});
		$method_createQuery_16 = dkRemoteDatastore.class.getMethod("createQuery", new java.lang.Class[] {com.ibm.mm.sdk.common.DKCQExpr.class});
		// Resolved on dkRemoteQueryManager, not dkRemoteDatastore. The Method object passed to
		// ref.invoke for createQuery(String, short, DKNVPair[]) therefore has dkRemoteQueryManager
		// as its declaring interface.
		$method_createQuery_17 = com.ibm.mm.sdk.remote.dkRemoteQueryManager.class.getMethod("createQuery", new java.lang.Class[] {java.lang.String.class, short.class, com.ibm.mm.sdk.common.DKNVPair[].class});
		$method_datastoreDef_18 = dkRemoteDatastore.class.getMethod("datastoreDef", new java.lang.Class[] {});
		$method_datastoreName_19 = dkRemoteDatastore.class.getMethod("datastoreName", new java.lang.Class[] {});
		$method_datastoreType_20 = dkRemoteDatastore.class.getMethod("datastoreType", new java.lang.Class[] {});
		$method_deleteObject_21 = dkRemoteDatastore.class.getMethod("deleteObject", new java.lang.Class[] {com.ibm.mm.sdk.common.dkDataObject.class});
		$method_deleteObject_22 = dkRemoteDatastore.class.getMethod("deleteObject", new java.lang.Class[] {com.ibm.mm.sdk.common.dkDataObject.class, int.class});
		$method_deleteObject_23 = dkRemoteDatastore.class.getMethod("deleteObject", new java.lang.Class[] {com.ibm.mm.sdk.common.dkDataObject.class, com.ibm.mm.sdk.common.DKNVPair[].class});
		$method_deleteObjects_24 = dkRemoteDatastore.class.getMethod("deleteObjects", new java.lang.Class[] {com.ibm.mm.sdk.common.dkCollection.class});
		$method_deleteObjects_25 = dkRemoteDatastore.class.getMethod("deleteObjects", new java.lang.Class[] {com.ibm.mm.sdk.common.dkCollection.class, int.class});
		$method_deleteObjects_26 = dkRemoteDatastore.class.getMethod("deleteObjects", new java.lang.Class[] {com.ibm.mm.sdk.common.dkCollection.class, com.ibm.mm.sdk.common.DKNVPair[].class});
		$method_destroy_27 = dkRemoteDatastore.class.getMethod("destroy", new java.lang.Class[] {});
		$method_disconnect_28 = dkRemoteDatastore.class.getMethod("disconnect", new java.lang.Class[] {});
		$method_evaluate_29 = dkRemoteDatastore.class.getMethod("evaluate", new java.lang.Class[] {com.ibm.mm.sdk.common.DKCQExpr.class});
		$method_evaluate_30 = dkRemoteDatastore.class.getMethod("evaluate", new java.lang.Class[] {com.ibm.mm.sdk.common.dkQuery.class});
		$method_evaluate_31 = dkRemoteDatastore.class.getMethod("evaluate", new java.lang.Class[] {com.ibm.mm.sdk.common.dkSearchTemplate.class});
		// Like createQuery above, evaluate(String, short, DKNVPair[]) is looked up on
		// dkRemoteQueryEvaluator; the other three evaluate overloads come from dkRemoteDatastore.
		$method_evaluate_32 = com.ibm.mm.sdk.remote.dkRemoteQueryEvaluator.class.getMethod("evaluate", new java.lang.Class[] {java.lang.String.class, short.class, com.ibm.mm.sdk.common.DKNVPair[].class});
		$method_execute_33 = dkRemoteDatastore.class.getMethod("execute", new java.lang.Class[] {com.ibm.mm.sdk.common.DKCQExpr.class});
		$method_execute_34 = dkRemoteDatastore.class.getMethod("execute", new java.lang.Class[] {com.ibm.mm.sdk.common.DKCQExpr.class, int.class});
		$method_execute_35 = dkRemoteDatastore.class.getMethod("execute", new java.lang.Class[] {com.ibm.mm.sdk.common.dkQuery.class});
		$method_execute_36 = dkRemoteDatastore.class.getMethod("execute", new java.lang.Class[] {com.ibm.mm.sdk.common.dkQuery.class, int.class});
		// There is no one-argument execute(dkSearchTemplate); the template form always carries the
		// trailing int, and operations has no row for the shorter form.
		$method_execute_37 = dkRemoteDatastore.class.getMethod("execute", new java.lang.Class[] {com.ibm.mm.sdk.common.dkSearchTemplate.class, int.class});
		$method_execute_38 = dkRemoteDatastore.class.getMethod("execute", new java.lang.Class[] {java.lang.String.class, short.class, com.ibm.mm.sdk.common.DKNVPair[].class});
		$method_execute_39 = dkRemoteDatastore.class.getMethod("execute", new java.lang.Class[] {java.lang.String.class, short.class, com.ibm.mm.sdk.common.DKNVPair[].class, int.class});
		// Callback overloads follow the same query-form order as evaluate and execute: DKCQExpr,
		// dkQuery, dkSearchTemplate, then the String, short, DKNVPair[] form.
		$method_executeWithCallback_40 = dkRemoteDatastore.class.getMethod("executeWithCallback", new java.lang.Class[] {com.ibm.mm.sdk.common.DKCQExpr.class, com.ibm.mm.sdk.common.dkCallback.class});
		$method_executeWithCallback_41 = dkRemoteDatastore.class.getMethod("executeWithCallback", new java.lang.Class[] {com.ibm.mm.sdk.common.dkQuery.class, com.ibm.mm.sdk.common.dkCallback.class});
		$method_executeWithCallback_42 = dkRemoteDatastore.class.getMethod("executeWithCallback", new java.lang.Class[] {com.ibm.mm.sdk.common.dkSearchTemplate.class, com.ibm.mm.sdk.common.dkCallback.class});
		$method_executeWithCallback_43 = dkRemoteDatastore.class.getMethod("executeWithCallback", new java.lang.Class[] {java.lang.String.class, short.class, com.ibm.mm.sdk.common.DKNVPair[].class, com.ibm.mm.sdk.common.dkCallback.class});
		$method_getClientId_44 = dkRemoteDatastore.class.getMethod("getClientId", new java.lang.Class[] {});
		$method_getExtension_45 = dkRemoteDatastore.class.getMethod("getExtension", new java.lang.Class[] {java.lang.String.class});
		$method_getMapping_46 = dkRemoteDatastore.class.getMethod("getMapping", new java.lang.Class[] {java.lang.String.class});
		$method_getOption_47 = dkRemoteDatastore.class.getMethod("getOption", new java.lang.Class[] {int.class});
		$method_handle_48 = dkRemoteDatastore.class.getMethod("handle", new java.lang.Class[] {java.lang.String.class});
		$method_isConnected_49 = dkRemoteDatastore.class.getMethod("isConnected", new java.lang.Class[] {});
		$method_listAvailableServices_50 = dkRemoteDatastore.class.getMethod("listAvailableServices", new java.lang.Class[] {});
		$method_listDataSourceNames_51 = dkRemoteDatastore.class.getMethod("listDataSourceNames", new java.lang.Class[] {});
		$method_listDataSources_52 = dkRemoteDatastore.class.getMethod("listDataSources", new java.lang.Class[] {});
		$method_listEntities_53 = dkRemoteDatastore.class.getMethod("listEntities", new java.lang.Class[] {});
		$method_listEntityAttrNames_54 = dkRemoteDatastore.class.getMethod("listEntityAttrNames", new java.lang.Class[] {java.lang.String.class});
		$method_listEntityAttrs_55 = dkRemoteDatastore.class.getMethod("listEntityAttrs", new java.lang.Class[] {java.lang.String.class});
		$method_listEntityNames_56 = dkRemoteDatastore.class.getMethod("listEntityNames", new java.lang.Class[] {});
		$method_listExtensionNames_57 = dkRemoteDatastore.class.getMethod("listExtensionNames", new java.lang.Class[] {});
		$method_listMappingNames_58 = dkRemoteDatastore.class.getMethod("listMappingNames", new java.lang.Class[] {});
		$method_listSchema_59 = dkRemoteDatastore.class.getMethod("listSchema", new java.lang.Class[] {});
		$method_listSchemaAttributes_60 = dkRemoteDatastore.class.getMethod("listSchemaAttributes", new java.lang.Class[] {java.lang.String.class});
		$method_listSearchTemplateNames_61 = dkRemoteDatastore.class.getMethod("listSearchTemplateNames", new java.lang.Class[] {});
		$method_listSearchTemplates_62 = dkRemoteDatastore.class.getMethod("listSearchTemplates", new java.lang.Class[] {});
		$method_listSearchableEntities_63 = dkRemoteDatastore.class.getMethod("listSearchableEntities", new java.lang.Class[] {});
		$method_listSearchableEntityNames_64 = dkRemoteDatastore.class.getMethod("listSearchableEntityNames", new java.lang.Class[] {});
		$method_listServers_65 = dkRemoteDatastore.class.getMethod("listServers", new java.lang.Class[] {});
		$method_registerMapping_66 = dkRemoteDatastore.class.getMethod("registerMapping", new java.lang.Class[] {com.ibm.mm.sdk.common.DKNVPair.class});
		$method_removeExtension_67 = dkRemoteDatastore.class.getMethod("removeExtension", new java.lang.Class[] {java.lang.String.class});
		$method_retrieveObject_68 = dkRemoteDatastore.class.getMethod("retrieveObject", new java.lang.Class[] {com.ibm.mm.sdk.common.dkDataObject.class});
		$method_retrieveObject_69 = dkRemoteDatastore.class.getMethod("retrieveObject", new java.lang.Class[] {com.ibm.mm.sdk.common.dkDataObject.class, int.class});
		$method_retrieveObject_70 = dkRemoteDatastore.class.getMethod("retrieveObject", new java.lang.Class[] {com.ibm.mm.sdk.common.dkDataObject.class, com.ibm.mm.sdk.common.DKNVPair[].class});
		$method_retrieveObjects_71 = dkRemoteDatastore.class.getMethod("retrieveObjects", new java.lang.Class[] {com.ibm.mm.sdk.common.dkCollection.class});
		$method_retrieveObjects_72 = dkRemoteDatastore.class.getMethod("retrieveObjects", new java.lang.Class[] {com.ibm.mm.sdk.common.dkCollection.class, int.class});
		$method_retrieveObjects_73 = dkRemoteDatastore.class.getMethod("retrieveObjects", new java.lang.Class[] {com.ibm.mm.sdk.common.dkCollection.class, com.ibm.mm.sdk.common.DKNVPair[].class});
		$method_rollback_74 = dkRemoteDatastore.class.getMethod("rollback", new java.lang.Class[] {});
		$method_setOption_75 = dkRemoteDatastore.class.getMethod("setOption", new java.lang.Class[] {int.class, java.lang.Object.class});
		$method_startTransaction_76 = dkRemoteDatastore.class.getMethod("startTransaction", new java.lang.Class[] {});
		$method_unRegisterMapping_77 = dkRemoteDatastore.class.getMethod("unRegisterMapping", new java.lang.Class[] {java.lang.String.class});
		$method_updateObject_78 = dkRemoteDatastore.class.getMethod("updateObject", new java.lang.Class[] {com.ibm.mm.sdk.common.dkDataObject.class});
		$method_updateObject_79 = dkRemoteDatastore.class.getMethod("updateObject", new java.lang.Class[] {com.ibm.mm.sdk.common.dkDataObject.class, int.class});
		$method_updateObject_80 = dkRemoteDatastore.class.getMethod("updateObject", new java.lang.Class[] {com.ibm.mm.sdk.common.dkDataObject.class, com.ibm.mm.sdk.common.DKNVPair[].class});
		$method_updateObjects_81 = dkRemoteDatastore.class.getMethod("updateObjects", new java.lang.Class[] {com.ibm.mm.sdk.common.dkCollection.class});
		$method_updateObjects_82 = dkRemoteDatastore.class.getMethod("updateObjects", new java.lang.Class[] {com.ibm.mm.sdk.common.dkCollection.class, int.class});
		$method_updateObjects_83 = dkRemoteDatastore.class.getMethod("updateObjects", new java.lang.Class[] {com.ibm.mm.sdk.common.dkCollection.class, com.ibm.mm.sdk.common.DKNVPair[].class});
		$method_userName_84 = dkRemoteDatastore.class.getMethod("userName", new java.lang.Class[] {});
		// Final lookup; reaching the end of the try without an exception is the only way
		// useNewInvoke stays true.
		$method_validateConnection_85 = dkRemoteDatastore.class.getMethod("validateConnection", new java.lang.Class[] {});

    } catch (java.lang.NoSuchMethodException e) {
		// Every stub method then takes the stream path. Method fields assigned before the failing
		// lookup keep their values but are not read again.
		useNewInvoke = false;
    }
    }

    /* Stub Constructors */
    public DKRemoteDatastoreImpDES_Stub() {
	// Leaves the inherited ref unset. Until a ref is supplied, for example through RemoteObject
	// deserialization, any call here dereferences null at ref.invoke or ref.newCall and throws
	// NullPointerException.
	super();
    }
    public DKRemoteDatastoreImpDES_Stub(RemoteRef ref) {
	// Normal construction: every call on this instance goes through this ref on either path.
	super(ref);
    }

    // implementation of addExtension(String, dkExtension)

    public void addExtension(final String $param_String_1, final com.ibm.mm.sdk.common.dkExtension $param_dkExtension_2) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	// Void method with two object arguments. On the Method path the arguments go in an Object
	// array in parameter order and the reply is discarded. On the stream path they are written one
	// by one to operation 0.
	if (useNewInvoke) {
	    // The long literal is the method hash that RemoteRef.invoke takes along with the Method.
	    // Each stub method passes its own, and changing one breaks the match for that method
	    // alone.
	    Object $result = ref.invoke(this, $method_addExtension_0, new java.lang.Object[] {$param_String_1, $param_dkExtension_2}, 1628064864906356638L);
	    return;
	}
	// Operation 0 is addExtension(String, dkExtension) in the operations table. newCall opens the
	// call and tags it with interfaceHash.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 0, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    java.lang.String objTarget = (java.lang.String) $param_String_1;
	    // Arguments are positional on the stream: the String goes first and the extension second,
	    // and the far side must read them in this same order.
	    out.writeObject(objTarget);
		com.ibm.mm.sdk.common.dkExtension objTarget0 = (com.ibm.mm.sdk.common.dkExtension) $param_dkExtension_2;
	    out.writeObject(objTarget0);
	}
	catch (java.io.IOException e) {
		    // Any IOException while writing is wrapped, including NotSerializableException for an
		    // extension that cannot be serialized. Callers therefore see a RemoteException subtype
		    // rather than a raw I/O error.
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	// Sends the call and waits for the reply. Exceptions the remote method throws, such as
	// DKException, are rethrown from here.
	ref.invoke(call);

	// Reached only when invoke returns normally. An exception from invoke leaves the method before
	// this line, and there is no finally around it in the void methods.
	ref.done(call);
    }

    // implementation of addObject(dkDataObject)

    public com.ibm.mm.sdk.common.dkDataObject addObject(final com.ibm.mm.sdk.common.dkDataObject $param_dkDataObject_1) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	// Returns the server's dkDataObject. Both paths cast the reply, so a reply of another type
	// fails with ClassCastException in the caller rather than in transport.
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, $method_addObject_1, new java.lang.Object[] {$param_dkDataObject_1}, 8823308749457537151L);
	    return (com.ibm.mm.sdk.common.dkDataObject) $result;
	}
	// Operation 1 is the one-argument addObject. Its result is read back from the same call after
	// invoke returns.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 1, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    com.ibm.mm.sdk.common.dkDataObject objTarget = (com.ibm.mm.sdk.common.dkDataObject) $param_dkDataObject_1;
	    out.writeObject(objTarget);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
		// readObject may have to load the reply's class locally. A ClassNotFoundException from
		// that is wrapped in UnmarshalException just like an I/O failure.
		Object $result = in.readObject();
	    return (com.ibm.mm.sdk.common.dkDataObject) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	}
	catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    // In finally, so the call is released whether reading succeeds, the read throws or the
	    // cast throws.
	    ref.done(call);
	}
    }

    // implementation of addObject(dkDataObject, int)

    public com.ibm.mm.sdk.common.dkDataObject addObject(final com.ibm.mm.sdk.common.dkDataObject $param_dkDataObject_1, final int $param_int_2) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // The int is boxed into an Integer because the reflective path takes only Objects; an int
	    // of 7 travels as Integer 7 beside the data object.
	    Object $result = ref.invoke(this, $method_addObject_2, new java.lang.Object[] {$param_dkDataObject_1, new java.lang.Integer($param_int_2)}, 9026311532500015304L);
	    return (com.ibm.mm.sdk.common.dkDataObject) $result;
	}
	// Operation 2, addObject(dkDataObject, int); distinguishing it from operation 1 depends
	// entirely on this index.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 2, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    com.ibm.mm.sdk.common.dkDataObject objTarget = (com.ibm.mm.sdk.common.dkDataObject) $param_dkDataObject_1;
	    out.writeObject(objTarget);
		int intTarget = (int) $param_int_2;
	    // Primitives on the stream path are written raw with writeInt, four bytes after the
	    // serialized object, with no type tag, so the reader must expect exactly an int here.
	    out.writeInt(intTarget);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
		// The reply is always read as an object even though the argument side mixed object and
		// primitive writes.
		Object $result = in.readObject();
	    return (com.ibm.mm.sdk.common.dkDataObject) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	}
	catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }

    // implementation of addObject(dkDataObject, DKNVPair[])

    public com.ibm.mm.sdk.common.dkDataObject addObject(final com.ibm.mm.sdk.common.dkDataObject $param_dkDataObject_1, final com.ibm.mm.sdk.common.DKNVPair[] $param_arrayOf_DKNVPair_2) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // The DKNVPair array is a single element of the argument array, not spread out. A call
	    // with three pairs still sends a two-element Object array.
	    Object $result = ref.invoke(this, $method_addObject_3, new java.lang.Object[] {$param_dkDataObject_1, $param_arrayOf_DKNVPair_2}, -9051609397960448980L);
	    return (com.ibm.mm.sdk.common.dkDataObject) $result;
	}
	// Operation 3, the name-value-pair form of addObject.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 3, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    com.ibm.mm.sdk.common.dkDataObject objTarget = (com.ibm.mm.sdk.common.dkDataObject) $param_dkDataObject_1;
	    out.writeObject(objTarget);
		com.ibm.mm.sdk.common.DKNVPair[] objTarget0 = (com.ibm.mm.sdk.common.DKNVPair[]) $param_arrayOf_DKNVPair_2;
	    // The whole array is one writeObject, so a null array arrives as null and an empty one as
	    // a zero-length array, and the stub checks neither.
	    out.writeObject(objTarget0);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
		// The cast is the only check on the returned object; its concrete class is whatever the
		// server serialized.
		Object $result = in.readObject();
	    return (com.ibm.mm.sdk.common.dkDataObject) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	}
	catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }

    // implementation of addObjects(dkCollection)

    public com.ibm.mm.sdk.common.dkCollection addObjects(final com.ibm.mm.sdk.common.dkCollection $param_dkCollection_1) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // Same pattern as addObject(dkDataObject) with a dkCollection in and out; the collection
	    // is the only element of the argument array.
	    Object $result = ref.invoke(this, $method_addObjects_4, new java.lang.Object[] {$param_dkCollection_1}, 5601098087407414047L);
	    return (com.ibm.mm.sdk.common.dkCollection) $result;
	}
	// Operation 4, the one-argument addObjects.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 4, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    com.ibm.mm.sdk.common.dkCollection objTarget = (com.ibm.mm.sdk.common.dkCollection) $param_dkCollection_1;
	    // The collection is serialized in one writeObject, including whatever members it holds, so
	    // a member that cannot be serialized fails here as a MarshalException.
	    out.writeObject(objTarget);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
	    return (com.ibm.mm.sdk.common.dkCollection) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	}
	catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    // Released in finally whatever happens while reading the returned collection.
	    ref.done(call);
	}
    }

    // implementation of addObjects(dkCollection, int)

    public com.ibm.mm.sdk.common.dkCollection addObjects(final com.ibm.mm.sdk.common.dkCollection $param_dkCollection_1, final int $param_int_2) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // Collection plus boxed int, mirroring addObject(dkDataObject, int) at the collection
	    // level.
	    Object $result = ref.invoke(this, $method_addObjects_5, new java.lang.Object[] {$param_dkCollection_1, new java.lang.Integer($param_int_2)}, -5443625030856726582L);
	    return (com.ibm.mm.sdk.common.dkCollection) $result;
	}
	// Operation 5; the index alone separates it from operations 4 and 6, which share the method
	// name.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 5, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    com.ibm.mm.sdk.common.dkCollection objTarget = (com.ibm.mm.sdk.common.dkCollection) $param_dkCollection_1;
	    out.writeObject(objTarget);
		int intTarget = (int) $param_int_2;
	    // The int follows the collection as four raw bytes.
	    out.writeInt(intTarget);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
	    // Returned collection is cast as-is, and the stub does no null check.
	    return (com.ibm.mm.sdk.common.dkCollection) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	}
	catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }

    // implementation of addObjects(dkCollection, DKNVPair[])

    public com.ibm.mm.sdk.common.dkCollection addObjects(final com.ibm.mm.sdk.common.dkCollection $param_dkCollection_1, final com.ibm.mm.sdk.common.DKNVPair[] $param_arrayOf_DKNVPair_2) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // Collection and DKNVPair array travel as two elements, whatever the array's length.
	    Object $result = ref.invoke(this, $method_addObjects_6, new java.lang.Object[] {$param_dkCollection_1, $param_arrayOf_DKNVPair_2}, 7234465231134047488L);
	    return (com.ibm.mm.sdk.common.dkCollection) $result;
	}
	// Operation 6, the last addObjects overload.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 6, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    com.ibm.mm.sdk.common.dkCollection objTarget = (com.ibm.mm.sdk.common.dkCollection) $param_dkCollection_1;
	    out.writeObject(objTarget);
		com.ibm.mm.sdk.common.DKNVPair[] objTarget0 = (com.ibm.mm.sdk.common.DKNVPair[]) $param_arrayOf_DKNVPair_2;
	    // Second writeObject; the array's own length and elements go with it.
	    out.writeObject(objTarget0);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
	    return (com.ibm.mm.sdk.common.dkCollection) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	}
	catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }

    // implementation of changePassword(String, String, String)

    public void changePassword(final String $param_String_1, final String $param_String_2, final String $param_String_3) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // Three Strings, passed in parameter order, with the reply discarded.
	    Object $result = ref.invoke(this, $method_changePassword_7, new java.lang.Object[] {$param_String_1, $param_String_2, $param_String_3}, -8413394035692197015L);
	    return;
	}
	// Operation 7, changePassword.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 7, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    // All three arguments are Strings, so writing them in a different order would not fail.
	    // The values would silently reach the wrong parameters on the far side.
	    java.lang.String objTarget = (java.lang.String) $param_String_1;
	    out.writeObject(objTarget);
		java.lang.String objTarget0 = (java.lang.String) $param_String_2;
	    out.writeObject(objTarget0);
		java.lang.String objTarget1 = (java.lang.String) $param_String_3;
	    out.writeObject(objTarget1);
	}
	catch (java.io.IOException e) {
		    // Wrapped like every argument-writing failure in this class.
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	ref.invoke(call);

	// Only reached after a normal return from invoke.
	ref.done(call);
    }

    // implementation of clearCache()

    public void clearCache() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // null, not an empty array, is what this stub passes for a method with no arguments.
	    Object $result = ref.invoke(this, $method_clearCache_8, null, 8178369660667551995L);
	    return;
	}
	// Operation 8, the no-argument clearCache.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 8, interfaceHash);

	// Nothing to marshal, so no output stream is requested and the call goes straight from newCall
	// to invoke.
	ref.invoke(call);

	ref.done(call);
    }

    // implementation of clearCache(int)

    public void clearCache(final int $param_int_1) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // The single int becomes a one-element array holding an Integer.
	    Object $result = ref.invoke(this, $method_clearCache_9, new java.lang.Object[] {new java.lang.Integer($param_int_1)}, -4168827863999655139L);
	    return;
	}
	// Operation 9. clearCache(int) shares its name with operation 8, and only this number and the
	// written int tell them apart.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 9, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    int intTarget = (int) $param_int_1;
	    // The whole argument payload is these four bytes.
	    out.writeInt(intTarget);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	ref.invoke(call);

	ref.done(call);
    }

    // implementation of commit()

    public void commit() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // No arguments and no result; only the hash and the Method identify the call.
	    Object $result = ref.invoke(this, $method_commit_10, null, 8461082169793485964L);
	    return;
	}
	// Operation 10, commit.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 10, interfaceHash);

	// Failures raised by the remote commit surface here as the exceptions the method declares.
	ref.invoke(call);

	ref.done(call);
    }

    // implementation of connect(String, String, String, String)

    public void connect(final String $param_String_1, final String $param_String_2, final String $param_String_3, final String $param_String_4) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // Four Strings, kept in parameter order in the argument array.
	    Object $result = ref.invoke(this, $method_connect_11, new java.lang.Object[] {$param_String_1, $param_String_2, $param_String_3, $param_String_4}, -3884117110797671062L);
	    return;
	}
	// Operation 11, connect.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 11, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    java.lang.String objTarget = (java.lang.String) $param_String_1;
	    // First of four positional String writes; the reader takes them strictly in sequence, so
	    // their order carries their meaning.
	    out.writeObject(objTarget);
		java.lang.String objTarget0 = (java.lang.String) $param_String_2;
	    out.writeObject(objTarget0);
		java.lang.String objTarget1 = (java.lang.String) $param_String_3;
	    out.writeObject(objTarget1);
		java.lang.String objTarget2 = (java.lang.String) $param_String_4;
	    out.writeObject(objTarget2);
	}
	catch (java.io.IOException e) {
		    // A failure while writing any of the four Strings ends the call before invoke runs.
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	// The remote connect runs here. A failure it reports comes back as a thrown exception rather
	// than as a return value.
	ref.invoke(call);

	ref.done(call);
    }

    // implementation of connectWithCredential(String, DKAuthenticationData, String)

    public void connectWithCredential(final String $param_String_1, final com.ibm.mm.sdk.common.DKAuthenticationData $param_DKAuthenticationData_2, final String $param_String_3) throws com.ibm.mm.sdk.common.DKException, com.ibm.mm.sdk.common.DKLogonFailure, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // String, authentication data and String, in parameter order; this overload also declares
	    // DKLogonFailure, which can only arrive through invoke.
	    Object $result = ref.invoke(this, $method_connectWithCredential_12, new java.lang.Object[] {$param_String_1, $param_DKAuthenticationData_2, $param_String_3}, -7576016364425271154L);
	    return;
	}
	// Operation 12, the three-argument connectWithCredential.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 12, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    java.lang.String objTarget = (java.lang.String) $param_String_1;
	    out.writeObject(objTarget);
		com.ibm.mm.sdk.common.DKAuthenticationData objTarget0 = (com.ibm.mm.sdk.common.DKAuthenticationData) $param_DKAuthenticationData_2;
	    // DKAuthenticationData is serialized with everything it holds, in the same stream as the
	    // two Strings.
	    out.writeObject(objTarget0);
		java.lang.String objTarget1 = (java.lang.String) $param_String_3;
	    out.writeObject(objTarget1);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	// A DKLogonFailure thrown remotely is rethrown from this call.
	ref.invoke(call);

	ref.done(call);
    }

    // implementation of connectWithCredential(String, DKAuthenticationData, String, String, String)

    public void connectWithCredential(final String $param_String_1, final com.ibm.mm.sdk.common.DKAuthenticationData $param_DKAuthenticationData_2, final String $param_String_3, final String $param_String_4, final String $param_String_5) throws com.ibm.mm.sdk.common.DKException, com.ibm.mm.sdk.common.DKLogonFailure, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // Same as the previous overload plus two more Strings, five elements in all.
	    Object $result = ref.invoke(this, $method_connectWithCredential_13, new java.lang.Object[] {$param_String_1, $param_DKAuthenticationData_2, $param_String_3, $param_String_4, $param_String_5}, -2368753447868518916L);
	    return;
	}
	// Operation 13; entry 12 differs only by the last two Strings, so both numbers must stay
	// aligned with the table.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 13, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    java.lang.String objTarget = (java.lang.String) $param_String_1;
	    out.writeObject(objTarget);
		com.ibm.mm.sdk.common.DKAuthenticationData objTarget0 = (com.ibm.mm.sdk.common.DKAuthenticationData) $param_DKAuthenticationData_2;
	    out.writeObject(objTarget0);
		java.lang.String objTarget1 = (java.lang.String) $param_String_3;
	    out.writeObject(objTarget1);
		java.lang.String objTarget2 = (java.lang.String) $param_String_4;
	    out.writeObject(objTarget2);
		java.lang.String objTarget3 = (java.lang.String) $param_String_5;
	    // Fifth and last positional write; the two trailing Strings follow the three shared with
	    // operation 12.
	    out.writeObject(objTarget3);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	// As with operation 12, remote logon failures come out of this invoke.
	ref.invoke(call);

	ref.done(call);
    }

    // implementation of connection()

    public com.ibm.mm.sdk.common.DKHandle connection() throws java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // No arguments; the reply is cast to DKHandle.
	    Object $result = ref.invoke(this, $method_connection_14, null, 7654325122654606254L);
	    return (com.ibm.mm.sdk.common.DKHandle) $result;
	}
	// Operation 14, connection().
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 14, interfaceHash);

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
		// The handle arrives as a serialized object, so its class must be loadable here or
		// UnmarshalException results.
		Object $result = in.readObject();
	    return (com.ibm.mm.sdk.common.DKHandle) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	}
	catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    // Released in finally on every exit from the read.
	    ref.done(call);
	}
    }

    // implementation of createDDO(String, int)

    public com.ibm.mm.sdk.common.DKDDO createDDO(final String $param_String_1, final int $param_int_2) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // String and boxed int; the reply is cast to DKDDO.
	    Object $result = ref.invoke(this, $method_createDDO_15, new java.lang.Object[] {$param_String_1, new java.lang.Integer($param_int_2)}, -4443337233316546506L);
	    return (com.ibm.mm.sdk.common.DKDDO) $result;
	}
	// Operation 15, createDDO.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 15, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    java.lang.String objTarget = (java.lang.String) $param_String_1;
	    out.writeObject(objTarget);
		int intTarget = (int) $param_int_2;
	    // The int is written raw after the String, four bytes.
	    out.writeInt(intTarget);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
		// Whatever object the server builds is deserialized here and cast to DKDDO on the next
		// line.
		Object $result = in.readObject();
	    return (com.ibm.mm.sdk.common.DKDDO) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	}
	catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }

    // implementation of createQuery(DKCQExpr)

    public com.ibm.mm.sdk.common.dkQuery createQuery(final com.ibm.mm.sdk.common.DKCQExpr $param_DKCQExpr_1) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // Single DKCQExpr argument, cast back to dkQuery.
	    Object $result = ref.invoke(this, $method_createQuery_16, new java.lang.Object[] {$param_DKCQExpr_1}, -7668177686710226311L);
	    return (com.ibm.mm.sdk.common.dkQuery) $result;
	}
	// Operation 16, the expression form of createQuery.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 16, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    com.ibm.mm.sdk.common.DKCQExpr objTarget = (com.ibm.mm.sdk.common.DKCQExpr) $param_DKCQExpr_1;
	    // The expression object is serialized whole.
	    out.writeObject(objTarget);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
	    // Cast to dkQuery; a different reply type fails here.
	    return (com.ibm.mm.sdk.common.dkQuery) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	}
	catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }

    // implementation of createQuery(String, short, DKNVPair[])

    public com.ibm.mm.sdk.common.dkQuery createQuery(final java.lang.String $param_String_1, final short $param_short_2, final com.ibm.mm.sdk.common.DKNVPair[] $param_arrayOf_DKNVPair_3) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
	if (useNewInvoke) {
	    // The short is boxed into a Short. The Method used here came from dkRemoteQueryManager,
	    // which is where the static block resolved createQuery(String, short, DKNVPair[]).
	    Object $result = ref.invoke(this, $method_createQuery_17, new java.lang.Object[] {$param_String_1, new java.lang.Short($param_short_2), $param_arrayOf_DKNVPair_3}, -3226812685792682254L);
	    return (com.ibm.mm.sdk.common.dkQuery) $result;
	}
	// Operation 17; in the operations table this form follows the DKCQExpr form at 16.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 17, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    java.lang.String objTarget = (java.lang.String) $param_String_1;
	    out.writeObject(objTarget);
		short shortTarget = (short) $param_short_2;
	    // writeShort puts exactly two bytes between the String and the array. A reader expecting
	    // an int here would misread everything after it.
	    out.writeShort(shortTarget);
		com.ibm.mm.sdk.common.DKNVPair[] objTarget0 = (com.ibm.mm.sdk.common.DKNVPair[]) $param_arrayOf_DKNVPair_3;
	    out.writeObject(objTarget0);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
	    // Same cast as the expression form, so both overloads return a dkQuery to the caller.
	    return (com.ibm.mm.sdk.common.dkQuery) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	}
	catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }

    // implementation of datastoreDef()

    public com.ibm.mm.sdk.common.dkDatastoreDef datastoreDef() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // No arguments, result cast to dkDatastoreDef.
	    Object $result = ref.invoke(this, $method_datastoreDef_18, null, -6809741981394435736L);
	    return (com.ibm.mm.sdk.common.dkDatastoreDef) $result;
	}
	// Operation 18, datastoreDef.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 18, interfaceHash);

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
	    // If the reply class cannot be loaded, readObject throws and the catch below wraps it.
	    return (com.ibm.mm.sdk.common.dkDatastoreDef) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	}
	catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }

    // implementation of datastoreName()

    public java.lang.String datastoreName() throws java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // No arguments, reply cast to String.
	    Object $result = ref.invoke(this, $method_datastoreName_19, null, 6580713408917705078L);
	    return (java.lang.String) $result;
	}
	// Operation 19, datastoreName.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 19, interfaceHash);

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
	    // A null reply passes the cast and is returned as null.
	    return (java.lang.String) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	}
	catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }

    // implementation of datastoreType()

    public java.lang.String datastoreType() throws java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // Mirrors datastoreName with its own hash and Method.
	    Object $result = ref.invoke(this, $method_datastoreType_20, null, -432215258384019030L);
	    return (java.lang.String) $result;
	}
	// Operation 20, datastoreType.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 20, interfaceHash);

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
	    // String reply, cast like datastoreName's.
	    return (java.lang.String) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	}
	catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }

    // implementation of deleteObject(dkDataObject)

    public void deleteObject(final com.ibm.mm.sdk.common.dkDataObject $param_dkDataObject_1) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // One data object and no reply; the deletion outcome is known only by whether invoke
	    // throws.
	    Object $result = ref.invoke(this, $method_deleteObject_21, new java.lang.Object[] {$param_dkDataObject_1}, -4897349919443472508L);
	    return;
	}
	// Operation 21, the one-argument deleteObject.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 21, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    com.ibm.mm.sdk.common.dkDataObject objTarget = (com.ibm.mm.sdk.common.dkDataObject) $param_dkDataObject_1;
	    // The data object is serialized whole before invoke sends it.
	    out.writeObject(objTarget);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	// Success is signalled only by returning without an exception; there is no result stream to
	// read.
	ref.invoke(call);

	ref.done(call);
    }

    // implementation of deleteObject(dkDataObject, int)

    public void deleteObject(final com.ibm.mm.sdk.common.dkDataObject $param_dkDataObject_1, final int $param_int_2) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // Data object plus boxed int.
	    Object $result = ref.invoke(this, $method_deleteObject_22, new java.lang.Object[] {$param_dkDataObject_1, new java.lang.Integer($param_int_2)}, -4049670275465301404L);
	    return;
	}
	// Operation 22.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 22, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    com.ibm.mm.sdk.common.dkDataObject objTarget = (com.ibm.mm.sdk.common.dkDataObject) $param_dkDataObject_1;
	    out.writeObject(objTarget);
		int intTarget = (int) $param_int_2;
	    // Four raw bytes after the object.
	    out.writeInt(intTarget);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	ref.invoke(call);

	// Not in a finally block; an exception from invoke skips it.
	ref.done(call);
    }

    // implementation of deleteObject(dkDataObject, DKNVPair[])

    public void deleteObject(final com.ibm.mm.sdk.common.dkDataObject $param_dkDataObject_1, final com.ibm.mm.sdk.common.DKNVPair[] $param_arrayOf_DKNVPair_2) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // Data object and DKNVPair array as two elements.
	    Object $result = ref.invoke(this, $method_deleteObject_23, new java.lang.Object[] {$param_dkDataObject_1, $param_arrayOf_DKNVPair_2}, -8472202775001155342L);
	    return;
	}
	// Operation 23, last deleteObject overload.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 23, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    com.ibm.mm.sdk.common.dkDataObject objTarget = (com.ibm.mm.sdk.common.dkDataObject) $param_dkDataObject_1;
	    out.writeObject(objTarget);
		com.ibm.mm.sdk.common.DKNVPair[] objTarget0 = (com.ibm.mm.sdk.common.DKNVPair[]) $param_arrayOf_DKNVPair_2;
	    // The pair array travels in one writeObject.
	    out.writeObject(objTarget0);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	// No result follows, so the call is released right after invoke.
	ref.invoke(call);

	ref.done(call);
    }

    // implementation of deleteObjects(dkCollection)

    public void deleteObjects(final com.ibm.mm.sdk.common.dkCollection $param_dkCollection_1) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // Collection form of deleteObject, void.
	    Object $result = ref.invoke(this, $method_deleteObjects_24, new java.lang.Object[] {$param_dkCollection_1}, 5225747915283510399L);
	    return;
	}
	// Operation 24.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 24, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    com.ibm.mm.sdk.common.dkCollection objTarget = (com.ibm.mm.sdk.common.dkCollection) $param_dkCollection_1;
	    // The collection is serialized with its members in one write.
	    out.writeObject(objTarget);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	// Success is known only by invoke returning.
	ref.invoke(call);

	ref.done(call);
    }

    // implementation of deleteObjects(dkCollection, int)

    public void deleteObjects(final com.ibm.mm.sdk.common.dkCollection $param_dkCollection_1, final int $param_int_2) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // Collection with a boxed int.
	    Object $result = ref.invoke(this, $method_deleteObjects_25, new java.lang.Object[] {$param_dkCollection_1, new java.lang.Integer($param_int_2)}, -6002769492855575219L);
	    return;
	}
	// Operation 25.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 25, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    com.ibm.mm.sdk.common.dkCollection objTarget = (com.ibm.mm.sdk.common.dkCollection) $param_dkCollection_1;
	    out.writeObject(objTarget);
		int intTarget = (int) $param_int_2;
	    // The int goes after the collection, matching parameter order.
	    out.writeInt(intTarget);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	// Exceptions from the remote delete come out here.
	ref.invoke(call);

	ref.done(call);
    }

    // implementation of deleteObjects(dkCollection, DKNVPair[])

    public void deleteObjects(final com.ibm.mm.sdk.common.dkCollection $param_dkCollection_1, final com.ibm.mm.sdk.common.DKNVPair[] $param_arrayOf_DKNVPair_2) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // Collection and DKNVPair array.
	    Object $result = ref.invoke(this, $method_deleteObjects_26, new java.lang.Object[] {$param_dkCollection_1, $param_arrayOf_DKNVPair_2}, 6280345208693146257L);
	    return;
	}
	// Operation 26, last deleteObjects overload.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 26, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    com.ibm.mm.sdk.common.dkCollection objTarget = (com.ibm.mm.sdk.common.dkCollection) $param_dkCollection_1;
	    out.writeObject(objTarget);
		com.ibm.mm.sdk.common.DKNVPair[] objTarget0 = (com.ibm.mm.sdk.common.DKNVPair[]) $param_arrayOf_DKNVPair_2;
	    // Second object write.
	    out.writeObject(objTarget0);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	// No return value to unmarshal.
	ref.invoke(call);

	ref.done(call);
    }

    // implementation of destroy()

    public void destroy() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // No arguments, no reply.
	    Object $result = ref.invoke(this, $method_destroy_27, null, 6818594404755407126L);
	    return;
	}
	// Operation 27, destroy.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 27, interfaceHash);

	// Nothing is written before invoke since there are no arguments.
	ref.invoke(call);

	ref.done(call);
    }

    // implementation of disconnect()

    public void disconnect() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // No arguments, no reply.
	    Object $result = ref.invoke(this, $method_disconnect_28, null, 306233591116227310L);
	    return;
	}
	// Operation 28, disconnect.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 28, interfaceHash);

	// An exception raised by the remote disconnect surfaces from this invoke.
	ref.invoke(call);

	ref.done(call);
    }

    // implementation of evaluate(DKCQExpr)

    public java.lang.Object evaluate(final com.ibm.mm.sdk.common.DKCQExpr $param_DKCQExpr_1) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // Returns a plain Object, so the cast on either path is a no-op and any deserialized type
	    // reaches the caller unchanged.
	    Object $result = ref.invoke(this, $method_evaluate_29, new java.lang.Object[] {$param_DKCQExpr_1}, -4901538783593599555L);
	    return (java.lang.Object) $result;
	}
	// Operation 29, the expression form of evaluate.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 29, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    com.ibm.mm.sdk.common.DKCQExpr objTarget = (com.ibm.mm.sdk.common.DKCQExpr) $param_DKCQExpr_1;
	    // The expression is serialized whole.
	    out.writeObject(objTarget);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
		// The reply's class still has to be loadable, even though the declared type is Object.
		Object $result = in.readObject();
	    return (java.lang.Object) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	}
	catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }

    // implementation of evaluate(dkQuery)

    public java.lang.Object evaluate(final com.ibm.mm.sdk.common.dkQuery $param_dkQuery_1) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // dkQuery form of evaluate, again returning Object.
	    Object $result = ref.invoke(this, $method_evaluate_30, new java.lang.Object[] {$param_dkQuery_1}, 3192171081531551237L);
	    return (java.lang.Object) $result;
	}
	// Operation 30.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 30, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    com.ibm.mm.sdk.common.dkQuery objTarget = (com.ibm.mm.sdk.common.dkQuery) $param_dkQuery_1;
	    // Single object write.
	    out.writeObject(objTarget);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
	    // The Object cast passes every reply, including null.
	    return (java.lang.Object) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	}
	catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }

    // implementation of evaluate(dkSearchTemplate)

    public java.lang.Object evaluate(final com.ibm.mm.sdk.common.dkSearchTemplate $param_dkSearchTemplate_1) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // Search-template form of evaluate.
	    Object $result = ref.invoke(this, $method_evaluate_31, new java.lang.Object[] {$param_dkSearchTemplate_1}, -5034074103371764952L);
	    return (java.lang.Object) $result;
	}
	// Operation 31.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 31, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    com.ibm.mm.sdk.common.dkSearchTemplate objTarget = (com.ibm.mm.sdk.common.dkSearchTemplate) $param_dkSearchTemplate_1;
	    // The template is serialized whole.
	    out.writeObject(objTarget);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
	    // Returned unchanged as Object.
	    return (java.lang.Object) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	}
	catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }

    // implementation of evaluate(String, short, DKNVPair[])

    public java.lang.Object evaluate(final java.lang.String $param_String_1, final short $param_short_2, final com.ibm.mm.sdk.common.DKNVPair[] $param_arrayOf_DKNVPair_3) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
	if (useNewInvoke) {
	    // The short is boxed into a Short. As with createQuery's matching form, the Method came
	    // from dkRemoteQueryEvaluator rather than dkRemoteDatastore.
	    Object $result = ref.invoke(this, $method_evaluate_32, new java.lang.Object[] {$param_String_1, new java.lang.Short($param_short_2), $param_arrayOf_DKNVPair_3}, -6986839210583505971L);
	    return (java.lang.Object) $result;
	}
	// Operation 32, the last evaluate overload.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 32, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    java.lang.String objTarget = (java.lang.String) $param_String_1;
	    out.writeObject(objTarget);
		short shortTarget = (short) $param_short_2;
	    // Two raw bytes between the String and the array.
	    out.writeShort(shortTarget);
		com.ibm.mm.sdk.common.DKNVPair[] objTarget0 = (com.ibm.mm.sdk.common.DKNVPair[]) $param_arrayOf_DKNVPair_3;
	    out.writeObject(objTarget0);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
	    // Whatever object comes back is returned as Object.
	    return (java.lang.Object) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	}
	catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }

    // implementation of execute(DKCQExpr)

    public com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(final com.ibm.mm.sdk.common.DKCQExpr $param_DKCQExpr_1) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // One-argument execute returns dkRemoteResultSetCursor. The overload with an int returns
	    // dkRemoteRSCursor instead, so callers get a different cursor type depending on which form
	    // they use.
	    Object $result = ref.invoke(this, $method_execute_33, new java.lang.Object[] {$param_DKCQExpr_1}, 5863679754955943341L);
	    return (com.ibm.mm.sdk.remote.dkRemoteResultSetCursor) $result;
	}
	// Operation 33, the expression form of execute.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 33, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    com.ibm.mm.sdk.common.DKCQExpr objTarget = (com.ibm.mm.sdk.common.DKCQExpr) $param_DKCQExpr_1;
	    // Expression written as the only argument.
	    out.writeObject(objTarget);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
	    // The cursor arrives as a deserialized object and is cast to dkRemoteResultSetCursor.
	    return (com.ibm.mm.sdk.remote.dkRemoteResultSetCursor) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	}
	catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }

    // implementation of execute(DKCQExpr, int)

    public com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(final com.ibm.mm.sdk.common.DKCQExpr $param_DKCQExpr_1, final int $param_int_2) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // Expression plus boxed int; the reply is cast to dkRemoteRSCursor, not the result-set
	    // cursor type of the one-argument form.
	    Object $result = ref.invoke(this, $method_execute_34, new java.lang.Object[] {$param_DKCQExpr_1, new java.lang.Integer($param_int_2)}, -6305371228731611792L);
	    return (com.ibm.mm.sdk.remote.dkRemoteRSCursor) $result;
	}
	// Operation 34.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 34, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    com.ibm.mm.sdk.common.DKCQExpr objTarget = (com.ibm.mm.sdk.common.DKCQExpr) $param_DKCQExpr_1;
	    out.writeObject(objTarget);
		int intTarget = (int) $param_int_2;
	    // The int follows the expression as four raw bytes.
	    out.writeInt(intTarget);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
	    // A reply of the wrong cursor type fails this cast with ClassCastException.
	    return (com.ibm.mm.sdk.remote.dkRemoteRSCursor) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	}
	catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }

    // implementation of execute(dkQuery)

    public com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(final com.ibm.mm.sdk.common.dkQuery $param_dkQuery_1) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // dkQuery form, returning dkRemoteResultSetCursor like operation 33.
	    Object $result = ref.invoke(this, $method_execute_35, new java.lang.Object[] {$param_dkQuery_1}, 1775306064858119762L);
	    return (com.ibm.mm.sdk.remote.dkRemoteResultSetCursor) $result;
	}
	// Operation 35.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 35, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    com.ibm.mm.sdk.common.dkQuery objTarget = (com.ibm.mm.sdk.common.dkQuery) $param_dkQuery_1;
	    // Query serialized whole.
	    out.writeObject(objTarget);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
	    // Same cast as the expression form without an int.
	    return (com.ibm.mm.sdk.remote.dkRemoteResultSetCursor) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	}
	catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }

    // implementation of execute(dkQuery, int)

    public com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(final com.ibm.mm.sdk.common.dkQuery $param_dkQuery_1, final int $param_int_2) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // dkQuery plus boxed int, returning dkRemoteRSCursor.
	    Object $result = ref.invoke(this, $method_execute_36, new java.lang.Object[] {$param_dkQuery_1, new java.lang.Integer($param_int_2)}, 1745938496414088308L);
	    return (com.ibm.mm.sdk.remote.dkRemoteRSCursor) $result;
	}
	// Operation 36.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 36, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    com.ibm.mm.sdk.common.dkQuery objTarget = (com.ibm.mm.sdk.common.dkQuery) $param_dkQuery_1;
	    out.writeObject(objTarget);
		int intTarget = (int) $param_int_2;
	    // Raw int after the query object.
	    out.writeInt(intTarget);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
	    // Cast to dkRemoteRSCursor.
	    return (com.ibm.mm.sdk.remote.dkRemoteRSCursor) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	}
	catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }

    // implementation of execute(dkSearchTemplate, int)

    public com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(final com.ibm.mm.sdk.common.dkSearchTemplate $param_dkSearchTemplate_1, final int $param_int_2) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // The search-template form exists only with the int and returns dkRemoteRSCursor.
	    Object $result = ref.invoke(this, $method_execute_37, new java.lang.Object[] {$param_dkSearchTemplate_1, new java.lang.Integer($param_int_2)}, -160737874052562587L);
	    return (com.ibm.mm.sdk.remote.dkRemoteRSCursor) $result;
	}
	// Operation 37.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 37, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    com.ibm.mm.sdk.common.dkSearchTemplate objTarget = (com.ibm.mm.sdk.common.dkSearchTemplate) $param_dkSearchTemplate_1;
	    out.writeObject(objTarget);
		int intTarget = (int) $param_int_2;
	    // Raw int after the template object.
	    out.writeInt(intTarget);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
	    // Cast to dkRemoteRSCursor like the other forms that take an int.
	    return (com.ibm.mm.sdk.remote.dkRemoteRSCursor) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	}
	catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }

    // implementation of execute(String, short, DKNVPair[])

    public com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(final java.lang.String $param_String_1, final short $param_short_2, final com.ibm.mm.sdk.common.DKNVPair[] $param_arrayOf_DKNVPair_3) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // String, boxed short and DKNVPair array; returns dkRemoteResultSetCursor.
	    Object $result = ref.invoke(this, $method_execute_38, new java.lang.Object[] {$param_String_1, new java.lang.Short($param_short_2), $param_arrayOf_DKNVPair_3}, 6500746228662190406L);
	    return (com.ibm.mm.sdk.remote.dkRemoteResultSetCursor) $result;
	}
	// Operation 38.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 38, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    java.lang.String objTarget = (java.lang.String) $param_String_1;
	    out.writeObject(objTarget);
		short shortTarget = (short) $param_short_2;
	    // Two-byte short between two object writes.
	    out.writeShort(shortTarget);
		com.ibm.mm.sdk.common.DKNVPair[] objTarget0 = (com.ibm.mm.sdk.common.DKNVPair[]) $param_arrayOf_DKNVPair_3;
	    out.writeObject(objTarget0);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
	    // Cast to the result-set cursor type, as in every execute form without a trailing int.
	    return (com.ibm.mm.sdk.remote.dkRemoteResultSetCursor) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	}
	catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }

    // implementation of execute(String, short, DKNVPair[], int)

    public com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(final java.lang.String $param_String_1, final short $param_short_2, final com.ibm.mm.sdk.common.DKNVPair[] $param_arrayOf_DKNVPair_3, final int $param_int_4) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // Four elements: String, Short, array and Integer, in parameter order.
	    Object $result = ref.invoke(this, $method_execute_39, new java.lang.Object[] {$param_String_1, new java.lang.Short($param_short_2), $param_arrayOf_DKNVPair_3, new java.lang.Integer($param_int_4)}, -4078169147429399314L);
	    return (com.ibm.mm.sdk.remote.dkRemoteRSCursor) $result;
	}
	// Operation 39, last execute overload.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 39, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    java.lang.String objTarget = (java.lang.String) $param_String_1;
	    out.writeObject(objTarget);
		short shortTarget = (short) $param_short_2;
	    // The payload order is object, short, object, int: 2 then 4 raw bytes in their positions.
	    // Moving any write shifts how the far side decodes the rest.
	    out.writeShort(shortTarget);
		com.ibm.mm.sdk.common.DKNVPair[] objTarget0 = (com.ibm.mm.sdk.common.DKNVPair[]) $param_arrayOf_DKNVPair_3;
	    out.writeObject(objTarget0);
		int intTarget = (int) $param_int_4;
	    // Trailing int, the only thing separating this from operation 38.
	    out.writeInt(intTarget);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
	    // Cast to dkRemoteRSCursor.
	    return (com.ibm.mm.sdk.remote.dkRemoteRSCursor) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	}
	catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }

    // implementation of executeWithCallback(DKCQExpr, dkCallback)

    public void executeWithCallback(final com.ibm.mm.sdk.common.DKCQExpr $param_DKCQExpr_1, final com.ibm.mm.sdk.common.dkCallback $param_dkCallback_2) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // Expression and callback; void, so results reach the caller only through whatever the
	    // callback does.
	    Object $result = ref.invoke(this, $method_executeWithCallback_40, new java.lang.Object[] {$param_DKCQExpr_1, $param_dkCallback_2}, 7547717533975100110L);
	    return;
	}
	// Operation 40.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 40, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    com.ibm.mm.sdk.common.DKCQExpr objTarget = (com.ibm.mm.sdk.common.DKCQExpr) $param_DKCQExpr_1;
	    out.writeObject(objTarget);
		com.ibm.mm.sdk.common.dkCallback objTarget0 = (com.ibm.mm.sdk.common.dkCallback) $param_dkCallback_2;
	    // The callback is written like any other argument. If it cannot be serialized, the write
	    // fails and surfaces as MarshalException.
	    out.writeObject(objTarget0);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	// The call returns after the remote method returns; nothing is read back here.
	ref.invoke(call);

	ref.done(call);
    }

    // implementation of executeWithCallback(dkQuery, dkCallback)

    public void executeWithCallback(final com.ibm.mm.sdk.common.dkQuery $param_dkQuery_1, final com.ibm.mm.sdk.common.dkCallback $param_dkCallback_2) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // dkQuery and callback.
	    Object $result = ref.invoke(this, $method_executeWithCallback_41, new java.lang.Object[] {$param_dkQuery_1, $param_dkCallback_2}, -6133320382099828962L);
	    return;
	}
	// Operation 41.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 41, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    com.ibm.mm.sdk.common.dkQuery objTarget = (com.ibm.mm.sdk.common.dkQuery) $param_dkQuery_1;
	    out.writeObject(objTarget);
		com.ibm.mm.sdk.common.dkCallback objTarget0 = (com.ibm.mm.sdk.common.dkCallback) $param_dkCallback_2;
	    // Callback written second, after the query.
	    out.writeObject(objTarget0);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	// Remote exceptions are rethrown here; no result stream follows.
	ref.invoke(call);

	ref.done(call);
    }

    // implementation of executeWithCallback(dkSearchTemplate, dkCallback)

    public void executeWithCallback(final com.ibm.mm.sdk.common.dkSearchTemplate $param_dkSearchTemplate_1, final com.ibm.mm.sdk.common.dkCallback $param_dkCallback_2) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // Search template and callback.
	    Object $result = ref.invoke(this, $method_executeWithCallback_42, new java.lang.Object[] {$param_dkSearchTemplate_1, $param_dkCallback_2}, 7816368286532135724L);
	    return;
	}
	// Operation 42.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 42, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    com.ibm.mm.sdk.common.dkSearchTemplate objTarget = (com.ibm.mm.sdk.common.dkSearchTemplate) $param_dkSearchTemplate_1;
	    out.writeObject(objTarget);
		com.ibm.mm.sdk.common.dkCallback objTarget0 = (com.ibm.mm.sdk.common.dkCallback) $param_dkCallback_2;
	    // Callback written after the template.
	    out.writeObject(objTarget0);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	// Completion is signalled only by returning.
	ref.invoke(call);

	ref.done(call);
    }

    // implementation of executeWithCallback(String, short, DKNVPair[], dkCallback)

    public void executeWithCallback(final java.lang.String $param_String_1, final short $param_short_2, final com.ibm.mm.sdk.common.DKNVPair[] $param_arrayOf_DKNVPair_3, final com.ibm.mm.sdk.common.dkCallback $param_dkCallback_4) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // Four elements, with the short boxed and the callback last.
	    Object $result = ref.invoke(this, $method_executeWithCallback_43, new java.lang.Object[] {$param_String_1, new java.lang.Short($param_short_2), $param_arrayOf_DKNVPair_3, $param_dkCallback_4}, 7671138173994978221L);
	    return;
	}
	// Operation 43, last executeWithCallback overload.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 43, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    java.lang.String objTarget = (java.lang.String) $param_String_1;
	    out.writeObject(objTarget);
		short shortTarget = (short) $param_short_2;
	    // Two-byte short after the String.
	    out.writeShort(shortTarget);
		com.ibm.mm.sdk.common.DKNVPair[] objTarget0 = (com.ibm.mm.sdk.common.DKNVPair[]) $param_arrayOf_DKNVPair_3;
	    out.writeObject(objTarget0);
		com.ibm.mm.sdk.common.dkCallback objTarget1 = (com.ibm.mm.sdk.common.dkCallback) $param_dkCallback_4;
	    // Callback is the final object in the stream.
	    out.writeObject(objTarget1);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	// Void, so only exceptions come back.
	ref.invoke(call);

	ref.done(call);
    }

    // implementation of getClientId()

    public int getClientId() throws java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // No arguments; the reply is an Integer that the next line unboxes.
	    Object $result = ref.invoke(this, $method_getClientId_44, null, -4039637491932189335L);
	    // Unboxes the Integer reply to the primitive return type; a Boolean or Short there would
	    // fail this cast.
	    return (int) ((java.lang.Integer) $result).intValue();
	}
	// Operation 44, getClientId.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 44, interfaceHash);

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
	    // The stream path reads a raw four-byte int, so only IOException is possible and no class
	    // loading is involved, which is why ClassNotFoundException is not caught here.
	    int $result = in.readInt();
	    return (int) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    // Released in finally whether or not readInt succeeds.
	    ref.done(call);
	}
    }

    // implementation of getExtension(String)

    public com.ibm.mm.sdk.common.dkExtension getExtension(final java.lang.String $param_String_1) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // One String argument, dkExtension reply.
	    Object $result = ref.invoke(this, $method_getExtension_45, new java.lang.Object[] {$param_String_1}, -1202369462260886465L);
	    return (com.ibm.mm.sdk.common.dkExtension) $result;
	}
	// Operation 45.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 45, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    java.lang.String objTarget = (java.lang.String) $param_String_1;
	    // Name written as an object, so null is sent as null.
	    out.writeObject(objTarget);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
	    // The extension object is deserialized here, so its class must be loadable on this side.
	    return (com.ibm.mm.sdk.common.dkExtension) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	}
	catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }

    // implementation of getMapping(String)

    public com.ibm.mm.sdk.common.dkSchemaMapping getMapping(final java.lang.String $param_String_1) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // One String, dkSchemaMapping reply.
	    Object $result = ref.invoke(this, $method_getMapping_46, new java.lang.Object[] {$param_String_1}, -493920700691296658L);
	    return (com.ibm.mm.sdk.common.dkSchemaMapping) $result;
	}
	// Operation 46.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 46, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    java.lang.String objTarget = (java.lang.String) $param_String_1;
	    // Single String write.
	    out.writeObject(objTarget);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
	    // Cast to dkSchemaMapping.
	    return (com.ibm.mm.sdk.common.dkSchemaMapping) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	}
	catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }

    // implementation of getOption(int)

    public java.lang.Object getOption(final int $param_int_1) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // Boxed int argument, plain Object reply.
	    Object $result = ref.invoke(this, $method_getOption_47, new java.lang.Object[] {new java.lang.Integer($param_int_1)}, 7518448976781376532L);
	    return (java.lang.Object) $result;
	}
	// Operation 47.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 47, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    int intTarget = (int) $param_int_1;
	    // The only payload is the four-byte int.
	    out.writeInt(intTarget);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
	    // Passed back unchanged as Object.
	    return (java.lang.Object) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	}
	catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }

    // implementation of handle(String)

    public com.ibm.mm.sdk.common.DKHandle handle(final java.lang.String $param_String_1) throws java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // One String, DKHandle reply; the one-argument counterpart of connection().
	    Object $result = ref.invoke(this, $method_handle_48, new java.lang.Object[] {$param_String_1}, -340116417601111574L);
	    return (com.ibm.mm.sdk.common.DKHandle) $result;
	}
	// Operation 48.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 48, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    java.lang.String objTarget = (java.lang.String) $param_String_1;
	    // The String is written as an object.
	    out.writeObject(objTarget);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
	    // Cast to DKHandle.
	    return (com.ibm.mm.sdk.common.DKHandle) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	}
	catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }

    // implementation of isConnected()

    public boolean isConnected() throws java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // No arguments; the reply is a Boolean unboxed on the next line.
	    Object $result = ref.invoke(this, $method_isConnected_49, null, -6715212809260116089L);
	    return (boolean) ((java.lang.Boolean) $result).booleanValue();
	}
	// Operation 49, isConnected.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 49, interfaceHash);

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
	    // A single raw boolean byte; as with getClientId, no class loading, so only IOException is
	    // handled.
	    boolean $result = in.readBoolean();
	    return (boolean) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    // Released in finally on every path through the read.
	    ref.done(call);
	}
    }

    // implementation of listAvailableServices()

    public java.lang.String[] listAvailableServices() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // No arguments; the reply is cast to String[].
	    Object $result = ref.invoke(this, $method_listAvailableServices_50, null, -2734165739369276353L);
	    return (java.lang.String[]) $result;
	}
	// Operation 50; in operations the array return is written with the brackets after the
	// parameter list.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 50, interfaceHash);

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
	    // A String array arrives as one serialized object.
	    return (java.lang.String[]) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	}
	catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }

    // implementation of listDataSourceNames()

    public java.lang.String[] listDataSourceNames() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // No arguments, String[] reply.
	    Object $result = ref.invoke(this, $method_listDataSourceNames_51, null, -1884200969057569290L);
	    return (java.lang.String[]) $result;
	}
	// Operation 51.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 51, interfaceHash);

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
	    // Cast to String[]; an empty array and null both pass.
	    return (java.lang.String[]) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	}
	catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }

    // implementation of listDataSources()

    public com.ibm.mm.sdk.common.dkCollection listDataSources() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // No arguments, dkCollection reply, the object form of listDataSourceNames.
	    Object $result = ref.invoke(this, $method_listDataSources_52, null, 214140621412041776L);
	    return (com.ibm.mm.sdk.common.dkCollection) $result;
	}
	// Operation 52.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 52, interfaceHash);

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
	    // Cast to dkCollection.
	    return (com.ibm.mm.sdk.common.dkCollection) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	}
	catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }

    // implementation of listEntities()

    public com.ibm.mm.sdk.common.dkCollection listEntities() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // No arguments, dkCollection reply.
	    Object $result = ref.invoke(this, $method_listEntities_53, null, 2204266883336753659L);
	    return (com.ibm.mm.sdk.common.dkCollection) $result;
	}
	// Operation 53.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 53, interfaceHash);

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
	    // Cast to dkCollection.
	    return (com.ibm.mm.sdk.common.dkCollection) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	}
	catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }

    // implementation of listEntityAttrNames(String)

    public java.lang.String[] listEntityAttrNames(final java.lang.String $param_String_1) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // Entity name in, String[] of attribute names out.
	    Object $result = ref.invoke(this, $method_listEntityAttrNames_54, new java.lang.Object[] {$param_String_1}, -5885240798136887466L);
	    return (java.lang.String[]) $result;
	}
	// Operation 54.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 54, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    java.lang.String objTarget = (java.lang.String) $param_String_1;
	    // Single String write.
	    out.writeObject(objTarget);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
	    // Cast to String[].
	    return (java.lang.String[]) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	}
	catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }

    // implementation of listEntityAttrs(String)

    public com.ibm.mm.sdk.common.dkCollection listEntityAttrs(final java.lang.String $param_String_1) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // Entity name in, dkCollection of attributes out.
	    Object $result = ref.invoke(this, $method_listEntityAttrs_55, new java.lang.Object[] {$param_String_1}, -5748299266843041163L);
	    return (com.ibm.mm.sdk.common.dkCollection) $result;
	}
	// Operation 55.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 55, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    java.lang.String objTarget = (java.lang.String) $param_String_1;
	    // Single String write.
	    out.writeObject(objTarget);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
	    // Cast to dkCollection.
	    return (com.ibm.mm.sdk.common.dkCollection) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	}
	catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }

    // implementation of listEntityNames()

    public java.lang.String[] listEntityNames() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // No arguments, String[] reply.
	    Object $result = ref.invoke(this, $method_listEntityNames_56, null, -4808309470302790461L);
	    return (java.lang.String[]) $result;
	}
	// Operation 56.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 56, interfaceHash);

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
	    // Cast to String[].
	    return (java.lang.String[]) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	}
	catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }

    // implementation of listExtensionNames()

    public java.lang.String[] listExtensionNames() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // No arguments, String[] reply.
	    Object $result = ref.invoke(this, $method_listExtensionNames_57, null, -1687122459112218537L);
	    return (java.lang.String[]) $result;
	}
	// Operation 57.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 57, interfaceHash);

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
	    // Cast to String[].
	    return (java.lang.String[]) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	}
	catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }

    // implementation of listMappingNames()

    public java.lang.String[] listMappingNames() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // No arguments, String[] reply.
	    Object $result = ref.invoke(this, $method_listMappingNames_58, null, -5978640827947243438L);
	    return (java.lang.String[]) $result;
	}
	// Operation 58.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 58, interfaceHash);

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
	    // Cast to String[].
	    return (java.lang.String[]) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	}
	catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }

    // implementation of listSchema()

    public java.lang.Object listSchema() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // No arguments, plain Object reply.
	    Object $result = ref.invoke(this, $method_listSchema_59, null, -3101341464165937253L);
	    return (java.lang.Object) $result;
	}
	// Operation 59, listSchema.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 59, interfaceHash);

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
	    // Returned as Object without any type check.
	    return (java.lang.Object) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	}
	catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }

    // implementation of listSchemaAttributes(String)

    public java.lang.Object listSchemaAttributes(final java.lang.String $param_String_1) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // One String argument, plain Object reply.
	    Object $result = ref.invoke(this, $method_listSchemaAttributes_60, new java.lang.Object[] {$param_String_1}, -4736182412896458274L);
	    return (java.lang.Object) $result;
	}
	// Operation 60.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 60, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    java.lang.String objTarget = (java.lang.String) $param_String_1;
	    // Single String write.
	    out.writeObject(objTarget);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
	    // Returned as Object.
	    return (java.lang.Object) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	}
	catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }

    // implementation of listSearchTemplateNames()

    public java.lang.String[] listSearchTemplateNames() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // No arguments, String[] reply.
	    Object $result = ref.invoke(this, $method_listSearchTemplateNames_61, null, -4934484204307462752L);
	    return (java.lang.String[]) $result;
	}
	// Operation 61.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 61, interfaceHash);

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
	    // Cast to String[].
	    return (java.lang.String[]) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	}
	catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }

    // implementation of listSearchTemplates()

    public com.ibm.mm.sdk.common.dkCollection listSearchTemplates() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // No arguments, dkCollection reply.
	    Object $result = ref.invoke(this, $method_listSearchTemplates_62, null, -4971974980967027254L);
	    return (com.ibm.mm.sdk.common.dkCollection) $result;
	}
	// Operation 62.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 62, interfaceHash);

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
	    // Cast to dkCollection.
	    return (com.ibm.mm.sdk.common.dkCollection) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	}
	catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }

    // implementation of listSearchableEntities()

    public com.ibm.mm.sdk.common.dkCollection listSearchableEntities() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // No arguments, dkCollection reply.
	    Object $result = ref.invoke(this, $method_listSearchableEntities_63, null, -5672096548828673490L);
	    return (com.ibm.mm.sdk.common.dkCollection) $result;
	}
	// Operation 63.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 63, interfaceHash);

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
	    // Cast to dkCollection.
	    return (com.ibm.mm.sdk.common.dkCollection) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	}
	catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }

    // implementation of listSearchableEntityNames()

    public java.lang.String[] listSearchableEntityNames() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // No arguments, String[] reply.
	    Object $result = ref.invoke(this, $method_listSearchableEntityNames_64, null, -35418676746941602L);
	    return (java.lang.String[]) $result;
	}
	// Operation 64.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 64, interfaceHash);

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
	    // Cast to String[].
	    return (java.lang.String[]) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	}
	catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }

    // implementation of listServers()

    public java.lang.Object listServers() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // No arguments; the reply stays a plain Object.
	    Object $result = ref.invoke(this, $method_listServers_65, null, -7203008526544544644L);
	    return (java.lang.Object) $result;
	}
	// Operation 65, listServers.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 65, interfaceHash);

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
	    // Returned unchanged.
	    return (java.lang.Object) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	}
	catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }

    // implementation of registerMapping(DKNVPair)

    public java.lang.String registerMapping(final com.ibm.mm.sdk.common.DKNVPair $param_DKNVPair_1) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // Takes a single DKNVPair, not an array, and returns a String.
	    Object $result = ref.invoke(this, $method_registerMapping_66, new java.lang.Object[] {$param_DKNVPair_1}, 5128619204957764184L);
	    return (java.lang.String) $result;
	}
	// Operation 66.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 66, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    com.ibm.mm.sdk.common.DKNVPair objTarget = (com.ibm.mm.sdk.common.DKNVPair) $param_DKNVPair_1;
	    // One DKNVPair object write.
	    out.writeObject(objTarget);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
	    // Cast to String.
	    return (java.lang.String) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	}
	catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }

    // implementation of removeExtension(String)

    public void removeExtension(final java.lang.String $param_String_1) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // One String argument, no reply.
	    Object $result = ref.invoke(this, $method_removeExtension_67, new java.lang.Object[] {$param_String_1}, -2243322018182452874L);
	    return;
	}
	// Operation 67.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 67, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    java.lang.String objTarget = (java.lang.String) $param_String_1;
	    // Single String write.
	    out.writeObject(objTarget);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	// Void; only exceptions come back.
	ref.invoke(call);

	ref.done(call);
    }

    // implementation of retrieveObject(dkDataObject)

    public com.ibm.mm.sdk.common.dkDataObject retrieveObject(final com.ibm.mm.sdk.common.dkDataObject $param_dkDataObject_1) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // Data object in, data object out; the argument array holds just the object.
	    Object $result = ref.invoke(this, $method_retrieveObject_68, new java.lang.Object[] {$param_dkDataObject_1}, 7936705979453410986L);
	    return (com.ibm.mm.sdk.common.dkDataObject) $result;
	}
	// Operation 68, the one-argument retrieveObject.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 68, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    com.ibm.mm.sdk.common.dkDataObject objTarget = (com.ibm.mm.sdk.common.dkDataObject) $param_dkDataObject_1;
	    // The whole data object is serialized as the request.
	    out.writeObject(objTarget);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
	    // The returned object is a separate deserialized instance, cast to dkDataObject.
	    return (com.ibm.mm.sdk.common.dkDataObject) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	}
	catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }

    // implementation of retrieveObject(dkDataObject, int)

    public com.ibm.mm.sdk.common.dkDataObject retrieveObject(final com.ibm.mm.sdk.common.dkDataObject $param_dkDataObject_1, final int $param_int_2) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // Data object plus boxed int.
	    Object $result = ref.invoke(this, $method_retrieveObject_69, new java.lang.Object[] {$param_dkDataObject_1, new java.lang.Integer($param_int_2)}, 2551109732022887951L);
	    return (com.ibm.mm.sdk.common.dkDataObject) $result;
	}
	// Operation 69.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 69, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    com.ibm.mm.sdk.common.dkDataObject objTarget = (com.ibm.mm.sdk.common.dkDataObject) $param_dkDataObject_1;
	    out.writeObject(objTarget);
		int intTarget = (int) $param_int_2;
	    // Raw int after the object.
	    out.writeInt(intTarget);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
	    // Cast to dkDataObject.
	    return (com.ibm.mm.sdk.common.dkDataObject) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	}
	catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }

    // implementation of retrieveObject(dkDataObject, DKNVPair[])

    public com.ibm.mm.sdk.common.dkDataObject retrieveObject(final com.ibm.mm.sdk.common.dkDataObject $param_dkDataObject_1, final com.ibm.mm.sdk.common.DKNVPair[] $param_arrayOf_DKNVPair_2) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // Data object and DKNVPair array as two elements.
	    Object $result = ref.invoke(this, $method_retrieveObject_70, new java.lang.Object[] {$param_dkDataObject_1, $param_arrayOf_DKNVPair_2}, -8634638120072081379L);
	    return (com.ibm.mm.sdk.common.dkDataObject) $result;
	}
	// Operation 70.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 70, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    com.ibm.mm.sdk.common.dkDataObject objTarget = (com.ibm.mm.sdk.common.dkDataObject) $param_dkDataObject_1;
	    out.writeObject(objTarget);
		com.ibm.mm.sdk.common.DKNVPair[] objTarget0 = (com.ibm.mm.sdk.common.DKNVPair[]) $param_arrayOf_DKNVPair_2;
	    // Pair array in one write.
	    out.writeObject(objTarget0);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
	    // Cast to dkDataObject.
	    return (com.ibm.mm.sdk.common.dkDataObject) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	}
	catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }

    // implementation of retrieveObjects(dkCollection)

    public com.ibm.mm.sdk.common.dkCollection retrieveObjects(final com.ibm.mm.sdk.common.dkCollection $param_dkCollection_1) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // Collection in, collection out.
	    Object $result = ref.invoke(this, $method_retrieveObjects_71, new java.lang.Object[] {$param_dkCollection_1}, 6622100160043050303L);
	    return (com.ibm.mm.sdk.common.dkCollection) $result;
	}
	// Operation 71.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 71, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    com.ibm.mm.sdk.common.dkCollection objTarget = (com.ibm.mm.sdk.common.dkCollection) $param_dkCollection_1;
	    // The collection is serialized with its members.
	    out.writeObject(objTarget);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
	    // Cast to dkCollection.
	    return (com.ibm.mm.sdk.common.dkCollection) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	}
	catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }

    // implementation of retrieveObjects(dkCollection, int)

    public com.ibm.mm.sdk.common.dkCollection retrieveObjects(final com.ibm.mm.sdk.common.dkCollection $param_dkCollection_1, final int $param_int_2) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // Collection plus boxed int.
	    Object $result = ref.invoke(this, $method_retrieveObjects_72, new java.lang.Object[] {$param_dkCollection_1, new java.lang.Integer($param_int_2)}, -8305601308576340825L);
	    return (com.ibm.mm.sdk.common.dkCollection) $result;
	}
	// Operation 72.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 72, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    com.ibm.mm.sdk.common.dkCollection objTarget = (com.ibm.mm.sdk.common.dkCollection) $param_dkCollection_1;
	    out.writeObject(objTarget);
		int intTarget = (int) $param_int_2;
	    // Raw int after the collection.
	    out.writeInt(intTarget);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
	    // Cast to dkCollection.
	    return (com.ibm.mm.sdk.common.dkCollection) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	}
	catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }

    // implementation of retrieveObjects(dkCollection, DKNVPair[])

    public com.ibm.mm.sdk.common.dkCollection retrieveObjects(final com.ibm.mm.sdk.common.dkCollection $param_dkCollection_1, final com.ibm.mm.sdk.common.DKNVPair[] $param_arrayOf_DKNVPair_2) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // Collection and DKNVPair array.
	    Object $result = ref.invoke(this, $method_retrieveObjects_73, new java.lang.Object[] {$param_dkCollection_1, $param_arrayOf_DKNVPair_2}, -1207760462405807602L);
	    return (com.ibm.mm.sdk.common.dkCollection) $result;
	}
	// Operation 73, last retrieveObjects overload.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 73, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    com.ibm.mm.sdk.common.dkCollection objTarget = (com.ibm.mm.sdk.common.dkCollection) $param_dkCollection_1;
	    out.writeObject(objTarget);
		com.ibm.mm.sdk.common.DKNVPair[] objTarget0 = (com.ibm.mm.sdk.common.DKNVPair[]) $param_arrayOf_DKNVPair_2;
	    // Pair array in one write.
	    out.writeObject(objTarget0);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
	    // Cast to dkCollection.
	    return (com.ibm.mm.sdk.common.dkCollection) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	}
	catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }

    // implementation of rollback()

    public void rollback() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // No arguments, no reply.
	    Object $result = ref.invoke(this, $method_rollback_74, null, -2202008398766919932L);
	    return;
	}
	// Operation 74, rollback.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 74, interfaceHash);

	// Remote failures are rethrown here.
	ref.invoke(call);

	ref.done(call);
    }

    // implementation of setOption(int, java.lang.Object)

    public void setOption(final int $param_int_1, final java.lang.Object $param_Object_2) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // The int comes first here, boxed, with the Object second, the reverse of the
	    // object-then-int overloads elsewhere.
	    Object $result = ref.invoke(this, $method_setOption_75, new java.lang.Object[] {new java.lang.Integer($param_int_1), $param_Object_2}, -1434431034421719390L);
	    return;
	}
	// Operation 75, setOption.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 75, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    int intTarget = (int) $param_int_1;
	    // The int is written before the object because it is the first parameter. The stream order
	    // follows the parameter list, not a fixed object-first rule.
	    out.writeInt(intTarget);
		java.lang.Object objTarget = (java.lang.Object) $param_Object_2;
	    // The value can be any Object, and writing it fails with MarshalException if it is not
	    // serializable.
	    out.writeObject(objTarget);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	// Void; only exceptions come back.
	ref.invoke(call);

	ref.done(call);
    }

    // implementation of startTransaction()

    public void startTransaction() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // No arguments, no reply.
	    Object $result = ref.invoke(this, $method_startTransaction_76, null, 4139808456167499104L);
	    return;
	}
	// Operation 76, startTransaction.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 76, interfaceHash);

	// Remote failures are rethrown here.
	ref.invoke(call);

	ref.done(call);
    }

    // implementation of unRegisterMapping(String)

    public void unRegisterMapping(final java.lang.String $param_String_1) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // One String argument, no reply.
	    Object $result = ref.invoke(this, $method_unRegisterMapping_77, new java.lang.Object[] {$param_String_1}, -1504635005178164843L);
	    return;
	}
	// Operation 77.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 77, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    java.lang.String objTarget = (java.lang.String) $param_String_1;
	    // Single String write.
	    out.writeObject(objTarget);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	// Void; there is no result stream to read.
	ref.invoke(call);

	ref.done(call);
    }

    // implementation of updateObject(dkDataObject)

    public void updateObject(final com.ibm.mm.sdk.common.dkDataObject $param_dkDataObject_1) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // Data object in, nothing returned; the caller's object is not updated by the call.
	    Object $result = ref.invoke(this, $method_updateObject_78, new java.lang.Object[] {$param_dkDataObject_1}, 8167188795919223715L);
	    return;
	}
	// Operation 78, the one-argument updateObject.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 78, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    com.ibm.mm.sdk.common.dkDataObject objTarget = (com.ibm.mm.sdk.common.dkDataObject) $param_dkDataObject_1;
	    // The object is serialized as the request payload.
	    out.writeObject(objTarget);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	// Completion is known only by returning without an exception.
	ref.invoke(call);

	ref.done(call);
    }

    // implementation of updateObject(dkDataObject, int)

    public void updateObject(final com.ibm.mm.sdk.common.dkDataObject $param_dkDataObject_1, final int $param_int_2) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // Data object plus boxed int.
	    Object $result = ref.invoke(this, $method_updateObject_79, new java.lang.Object[] {$param_dkDataObject_1, new java.lang.Integer($param_int_2)}, -2173047490539352228L);
	    return;
	}
	// Operation 79.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 79, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    com.ibm.mm.sdk.common.dkDataObject objTarget = (com.ibm.mm.sdk.common.dkDataObject) $param_dkDataObject_1;
	    out.writeObject(objTarget);
		int intTarget = (int) $param_int_2;
	    // Raw int after the object.
	    out.writeInt(intTarget);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	// Void; exceptions only.
	ref.invoke(call);

	ref.done(call);
    }

    // implementation of updateObject(dkDataObject, DKNVPair[])

    public void updateObject(final com.ibm.mm.sdk.common.dkDataObject $param_dkDataObject_1, final com.ibm.mm.sdk.common.DKNVPair[] $param_arrayOf_DKNVPair_2) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // Data object and DKNVPair array.
	    Object $result = ref.invoke(this, $method_updateObject_80, new java.lang.Object[] {$param_dkDataObject_1, $param_arrayOf_DKNVPair_2}, 4613273546172382553L);
	    return;
	}
	// Operation 80.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 80, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    com.ibm.mm.sdk.common.dkDataObject objTarget = (com.ibm.mm.sdk.common.dkDataObject) $param_dkDataObject_1;
	    out.writeObject(objTarget);
		com.ibm.mm.sdk.common.DKNVPair[] objTarget0 = (com.ibm.mm.sdk.common.DKNVPair[]) $param_arrayOf_DKNVPair_2;
	    // Pair array in one write.
	    out.writeObject(objTarget0);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	// Void; exceptions only.
	ref.invoke(call);

	ref.done(call);
    }

    // implementation of updateObjects(dkCollection)

    public void updateObjects(final com.ibm.mm.sdk.common.dkCollection $param_dkCollection_1) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // Collection form of updateObject; void.
	    Object $result = ref.invoke(this, $method_updateObjects_81, new java.lang.Object[] {$param_dkCollection_1}, 2728308295424462561L);
	    return;
	}
	// Operation 81.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 81, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    com.ibm.mm.sdk.common.dkCollection objTarget = (com.ibm.mm.sdk.common.dkCollection) $param_dkCollection_1;
	    // The collection is serialized whole.
	    out.writeObject(objTarget);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	// Void; exceptions only.
	ref.invoke(call);

	ref.done(call);
    }

    // implementation of updateObjects(dkCollection, int)

    public void updateObjects(final com.ibm.mm.sdk.common.dkCollection $param_dkCollection_1, final int $param_int_2) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // Collection plus boxed int.
	    Object $result = ref.invoke(this, $method_updateObjects_82, new java.lang.Object[] {$param_dkCollection_1, new java.lang.Integer($param_int_2)}, -4260641211632624088L);
	    return;
	}
	// Operation 82.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 82, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    com.ibm.mm.sdk.common.dkCollection objTarget = (com.ibm.mm.sdk.common.dkCollection) $param_dkCollection_1;
	    out.writeObject(objTarget);
		int intTarget = (int) $param_int_2;
	    // Raw int after the collection.
	    out.writeInt(intTarget);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	// Void; exceptions only.
	ref.invoke(call);

	ref.done(call);
    }

    // implementation of updateObjects(dkCollection, DKNVPair[])

    public void updateObjects(final com.ibm.mm.sdk.common.dkCollection $param_dkCollection_1, final com.ibm.mm.sdk.common.DKNVPair[] $param_arrayOf_DKNVPair_2) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // Collection and DKNVPair array.
	    Object $result = ref.invoke(this, $method_updateObjects_83, new java.lang.Object[] {$param_dkCollection_1, $param_arrayOf_DKNVPair_2}, 1146890299664286796L);
	    return;
	}
	// Operation 83, last updateObjects overload.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 83, interfaceHash);

	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    com.ibm.mm.sdk.common.dkCollection objTarget = (com.ibm.mm.sdk.common.dkCollection) $param_dkCollection_1;
	    out.writeObject(objTarget);
		com.ibm.mm.sdk.common.DKNVPair[] objTarget0 = (com.ibm.mm.sdk.common.DKNVPair[]) $param_arrayOf_DKNVPair_2;
	    // Pair array in one write.
	    out.writeObject(objTarget0);
	}
	catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	}

	// Void; exceptions only.
	ref.invoke(call);

	ref.done(call);
    }

    // implementation of userName()

    public java.lang.String userName() throws java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // No arguments, String reply.
	    Object $result = ref.invoke(this, $method_userName_84, null, -6055393106459378575L);
	    return (java.lang.String) $result;
	}
	// Operation 84, userName.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 84, interfaceHash);

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
	    // Cast to String; null passes through.
	    return (java.lang.String) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	}
	catch (java.lang.ClassNotFoundException e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }

    // implementation of validateConnection()

    public short validateConnection() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // No arguments; the reply is a Short, unboxed on the next line.
	    Object $result = ref.invoke(this, $method_validateConnection_85, null, -7810095544839987513L);
	    // Unboxes to the primitive short return value, mirroring how getClientId and isConnected
	    // unbox Integer and Boolean.
	    return (short) ((java.lang.Short) $result).shortValue();
	}
	// Operation 85, the last row of the operations table.
	RemoteCall call = ref.newCall((RemoteObject) this, operations, 85, interfaceHash);

	ref.invoke(call);

	try {
	    java.io.ObjectInput in = call.getInputStream();
	    // Exactly two raw bytes. As with the other primitive replies, no class is loaded, so only
	    // IOException is handled.
	    short $result = in.readShort();
	    return (short) $result;
	}
	catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	} finally {
	    // Released in finally whether or not readShort succeeds.
	    ref.done(call);
	}
    }
}
