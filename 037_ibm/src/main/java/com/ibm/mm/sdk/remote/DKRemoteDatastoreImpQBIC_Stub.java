package com.ibm.mm.sdk.remote;
import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.server.Operation;
import java.rmi.server.RemoteStub;

// Operation table, reflective method handles and class references of the
// remote stub for the QBIC datastore interfaces.
public final class DKRemoteDatastoreImpQBIC_Stub
    extends RemoteStub
    implements dkRemoteDatastoreQBIC, dkRemoteDatastore, Remote
{
    /**
     * Each entry's position in this array is the operation number sent to the server, so the order
     * is part of the wire contract. Entries are sorted by method name, then by parameter list,
     * giving 121 operations numbered 0 to 120. Adding, removing or reordering an entry shifts
     * every later number, and calls then reach the wrong server method unless the receiving side
     * is rebuilt from the same list. The strings must also match that side character for
     * character. This includes the spelling of array return types with the brackets after the
     * parameter list, as in "java.lang.String listAvailableServices()[]". Overloads such as the
     * three forms of addObject, retrieveObject, updateObject and deleteObject are told apart only
     * by their parameter text here.
     */
    private static final Operation[] operations = {
	new Operation("void addColorFeature()"),
	new Operation("void addColorHistogramFeature()"),
	new Operation("void addDrawFeature()"),
	new Operation("void addExtension(java.lang.String, com.ibm.mm.sdk.common.dkExtension)"),
	new Operation("void addFeature(int, boolean)"),
	new Operation("com.ibm.mm.sdk.common.dkDataObject addObject(com.ibm.mm.sdk.common.dkDataObject)"),
	new Operation("com.ibm.mm.sdk.common.dkDataObject addObject(com.ibm.mm.sdk.common.dkDataObject, int)"),
	new Operation("com.ibm.mm.sdk.common.dkDataObject addObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])"),
	new Operation("com.ibm.mm.sdk.common.dkCollection addObjects(com.ibm.mm.sdk.common.dkCollection)"),
	new Operation("com.ibm.mm.sdk.common.dkCollection addObjects(com.ibm.mm.sdk.common.dkCollection, int)"),
	new Operation("com.ibm.mm.sdk.common.dkCollection addObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])"),
	new Operation("void addTextureFeature()"),
	new Operation("java.lang.String catalogName()"),
	new Operation("void changePassword(java.lang.String, java.lang.String, java.lang.String)"),
	new Operation("void clearCache()"),
	new Operation("void clearCache(int)"),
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
	new Operation("void deleteObject(com.ibm.mm.sdk.common.dkDataObject, int)"),
	new Operation("void deleteObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])"),
	new Operation("void deleteObjects(com.ibm.mm.sdk.common.dkCollection)"),
	new Operation("void deleteObjects(com.ibm.mm.sdk.common.dkCollection, int)"),
	new Operation("void deleteObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])"),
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
	new Operation("java.lang.String listAvailableServices()[]"),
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
	new Operation("java.lang.String listSearchTemplateNames()[]"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listSearchTemplates()"),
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
	new Operation("void updateServer(java.lang.String, java.lang.String, int)"),
	new Operation("void updateUser(java.lang.String, java.lang.String)"),
	new Operation("java.lang.String userName()"),
	new Operation("short validateConnection()")
    };
    /**
     * This hash stands for the whole remote interface and is sent with calls made by operation
     * number. A receiver built from a different interface compares it against its own value and
     * refuses the call. It therefore has to be recomputed whenever any method in
     * dkRemoteDatastoreQBIC or dkRemoteDatastore is added, removed or changes signature, or every
     * such call fails.
     */
    private static final long interfaceHash = -6561429454546567144L;
    /**
     * Stub instances are serialized when they are passed to a client. This value must match the
     * one compiled into the class on the receiving side, or deserializing the stub fails. Leave it
     * at 2 unless both sides change together.
     */
    private static final long serialVersionUID = 2;
    /**
     * This flag starts false, because it is a static boolean with no initializer. It selects
     * between the call path that goes by index into operations plus interfaceHash, and the path
     * that passes the reflective Method handles below. Both sets of data have to stay consistent,
     * since either path may be taken depending on its value.
     */
    private static boolean useNewInvoke;
    /**
     * The numeric suffix on each handle equals the index of the matching entry in operations. For
     * example, $method_addObject_6 pairs with "addObject(dkDataObject, int)" at position 6, and
     * $method_validateConnection_120 pairs with the last entry. These handles are static,
     * non-final and start out null, so any path that uses them relies on their being assigned
     * before the first call. A new remote method needs both a handle and an operations entry at
     * the same index.
     */
    private static java.lang.reflect.Method $method_addColorFeature_0;
    private static java.lang.reflect.Method $method_addColorHistogramFeature_1;
    private static java.lang.reflect.Method $method_addDrawFeature_2;
    private static java.lang.reflect.Method $method_addExtension_3;
    private static java.lang.reflect.Method $method_addFeature_4;
    private static java.lang.reflect.Method $method_addObject_5;
    private static java.lang.reflect.Method $method_addObject_6;
    private static java.lang.reflect.Method $method_addObject_7;
    private static java.lang.reflect.Method $method_addObjects_8;
    private static java.lang.reflect.Method $method_addObjects_9;
    private static java.lang.reflect.Method $method_addObjects_10;
    private static java.lang.reflect.Method $method_addTextureFeature_11;
    private static java.lang.reflect.Method $method_catalogName_12;
    private static java.lang.reflect.Method $method_changePassword_13;
    private static java.lang.reflect.Method $method_clearCache_14;
    private static java.lang.reflect.Method $method_clearCache_15;
    private static java.lang.reflect.Method $method_closeCatalog_16;
    private static java.lang.reflect.Method $method_commit_17;
    private static java.lang.reflect.Method $method_connect_18;
    private static java.lang.reflect.Method $method_connectWithCredential_19;
    private static java.lang.reflect.Method $method_connectWithCredential_20;
    private static java.lang.reflect.Method $method_connection_21;
    private static java.lang.reflect.Method $method_createCatalog_22;
    private static java.lang.reflect.Method $method_createDDO_23;
    private static java.lang.reflect.Method $method_createDatabase_24;
    private static java.lang.reflect.Method $method_createQuery_25;
    private static java.lang.reflect.Method $method_createQuery_26;
    private static java.lang.reflect.Method $method_databaseName_27;
    private static java.lang.reflect.Method $method_datastoreDef_28;
    private static java.lang.reflect.Method $method_datastoreName_29;
    private static java.lang.reflect.Method $method_datastoreType_30;
    private static java.lang.reflect.Method $method_deleteCatalog_31;
    private static java.lang.reflect.Method $method_deleteDatabase_32;
    private static java.lang.reflect.Method $method_deleteObject_33;
    private static java.lang.reflect.Method $method_deleteObject_34;
    private static java.lang.reflect.Method $method_deleteObject_35;
    private static java.lang.reflect.Method $method_deleteObjects_36;
    private static java.lang.reflect.Method $method_deleteObjects_37;
    private static java.lang.reflect.Method $method_deleteObjects_38;
    private static java.lang.reflect.Method $method_deleteServer_39;
    private static java.lang.reflect.Method $method_deleteUser_40;
    private static java.lang.reflect.Method $method_destroy_41;
    private static java.lang.reflect.Method $method_disconnect_42;
    /**
     * The four evaluate overloads, 43 to 46, differ only in their first parameter type: DKCQExpr,
     * dkQuery, dkSearchTemplate, or a query string with a short and a DKNVPair[]. The same split
     * repeats for execute and executeWithCallback.
     */
    private static java.lang.reflect.Method $method_evaluate_43;
    private static java.lang.reflect.Method $method_evaluate_44;
    private static java.lang.reflect.Method $method_evaluate_45;
    private static java.lang.reflect.Method $method_evaluate_46;
    /**
     * The execute handles alternate between two return types. The overloads without an int
     * argument return dkRemoteResultSetCursor. Those taking a trailing int return
     * dkRemoteRSCursor.
     */
    private static java.lang.reflect.Method $method_execute_47;
    private static java.lang.reflect.Method $method_execute_48;
    private static java.lang.reflect.Method $method_execute_49;
    private static java.lang.reflect.Method $method_execute_50;
    private static java.lang.reflect.Method $method_execute_51;
    private static java.lang.reflect.Method $method_execute_52;
    private static java.lang.reflect.Method $method_execute_53;
    private static java.lang.reflect.Method $method_executeWithCallback_54;
    private static java.lang.reflect.Method $method_executeWithCallback_55;
    private static java.lang.reflect.Method $method_executeWithCallback_56;
    private static java.lang.reflect.Method $method_executeWithCallback_57;
    private static java.lang.reflect.Method $method_getClientId_58;
    private static java.lang.reflect.Method $method_getExtension_59;
    private static java.lang.reflect.Method $method_getLibServerName_60;
    private static java.lang.reflect.Method $method_getMapping_61;
    private static java.lang.reflect.Method $method_getOption_62;
    private static java.lang.reflect.Method $method_handle_63;
    private static java.lang.reflect.Method $method_isConnected_64;
    private static java.lang.reflect.Method $method_listAvailableServices_65;
    private static java.lang.reflect.Method $method_listCatalogs_66;
    private static java.lang.reflect.Method $method_listCatalogs_67;
    private static java.lang.reflect.Method $method_listColorImages_68;
    private static java.lang.reflect.Method $method_listDataSourceNames_69;
    private static java.lang.reflect.Method $method_listDataSources_70;
    private static java.lang.reflect.Method $method_listDatabases_71;
    private static java.lang.reflect.Method $method_listDrawImages_72;
    private static java.lang.reflect.Method $method_listEntities_73;
    private static java.lang.reflect.Method $method_listEntityAttrNames_74;
    private static java.lang.reflect.Method $method_listEntityAttrs_75;
    private static java.lang.reflect.Method $method_listEntityNames_76;
    private static java.lang.reflect.Method $method_listExtensionNames_77;
    private static java.lang.reflect.Method $method_listFeatures_78;
    private static java.lang.reflect.Method $method_listHistogramImages_79;
    private static java.lang.reflect.Method $method_listMappingNames_80;
    private static java.lang.reflect.Method $method_listSchema_81;
    private static java.lang.reflect.Method $method_listSchemaAttributes_82;
    private static java.lang.reflect.Method $method_listSearchTemplateNames_83;
    private static java.lang.reflect.Method $method_listSearchTemplates_84;
    private static java.lang.reflect.Method $method_listSearchableEntities_85;
    private static java.lang.reflect.Method $method_listSearchableEntityNames_86;
    private static java.lang.reflect.Method $method_listServers_87;
    private static java.lang.reflect.Method $method_listTextureImages_88;
    private static java.lang.reflect.Method $method_listUsers_89;
    private static java.lang.reflect.Method $method_openCatalog_90;
    private static java.lang.reflect.Method $method_processImageQueue_91;
    private static java.lang.reflect.Method $method_processImages_92;
    private static java.lang.reflect.Method $method_queueImages_93;
    private static java.lang.reflect.Method $method_reCatalogImages_94;
    private static java.lang.reflect.Method $method_registerMapping_95;
    private static java.lang.reflect.Method $method_removeColorFeature_96;
    private static java.lang.reflect.Method $method_removeColorHistogramFeature_97;
    private static java.lang.reflect.Method $method_removeDrawFeature_98;
    private static java.lang.reflect.Method $method_removeExtension_99;
    private static java.lang.reflect.Method $method_removeTextureFeature_100;
    private static java.lang.reflect.Method $method_retrieveObject_101;
    private static java.lang.reflect.Method $method_retrieveObject_102;
    private static java.lang.reflect.Method $method_retrieveObject_103;
    private static java.lang.reflect.Method $method_retrieveObjects_104;
    private static java.lang.reflect.Method $method_retrieveObjects_105;
    private static java.lang.reflect.Method $method_retrieveObjects_106;
    private static java.lang.reflect.Method $method_rollback_107;
    private static java.lang.reflect.Method $method_setOption_108;
    private static java.lang.reflect.Method $method_startTransaction_109;
    private static java.lang.reflect.Method $method_unRegisterMapping_110;
    private static java.lang.reflect.Method $method_updateObject_111;
    private static java.lang.reflect.Method $method_updateObject_112;
    private static java.lang.reflect.Method $method_updateObject_113;
    private static java.lang.reflect.Method $method_updateObjects_114;
    private static java.lang.reflect.Method $method_updateObjects_115;
    private static java.lang.reflect.Method $method_updateObjects_116;
    private static java.lang.reflect.Method $method_updateServer_117;
    private static java.lang.reflect.Method $method_updateUser_118;
    private static java.lang.reflect.Method $method_userName_119;
    /**
     * validateConnection is the final entry, so the handle count must stay at 121 to line up
     * one-to-one with the operations array.
     */
    private static java.lang.reflect.Method $method_validateConnection_120;
    /**
     * These fields cache Class objects for the types named in the method signatures above and in
     * the reflective lookups. Each name is the fully qualified class name with dots turned into
     * dollar signs, so class$java$lang$String holds String.class. They are package-private, static
     * and non-final, and they stay null until first filled in. Code reading them must therefore
     * fill them in before use.
     */
    static java.lang.Class class$java$rmi$server$RemoteRef;
    static java.lang.Class class$java$rmi$Remote;
    static java.lang.Class class$java$lang$reflect$Method;
    /**
     * An array$L prefix names the array class of the element type that follows. Here it is
     * Object[], the argument-array type of a Method-based remote invoke. Likewise,
     * array$Lcom$ibm$mm$sdk$common$DKNVPair is DKNVPair[] and
     * array$Lcom$ibm$mm$sdk$common$DKImageRecordQBIC is DKImageRecordQBIC[], the parameter types
     * of the overloads that take those arrays.
     */
    static java.lang.Class array$Ljava$lang$Object;
    /**
     * Both implemented remote interfaces appear here because a Method handle belongs to the
     * interface that declares the method. The QBIC-specific operations, such as addColorFeature
     * and processImages, and the general datastore operations can therefore come from different
     * interfaces.
     */
    static java.lang.Class class$com$ibm$mm$sdk$remote$dkRemoteDatastoreQBIC;
    static java.lang.Class class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
    static java.lang.Class class$java$lang$String;
    static java.lang.Class class$com$ibm$mm$sdk$common$dkExtension;
    static java.lang.Class class$com$ibm$mm$sdk$common$dkDataObject;
    static java.lang.Class array$Lcom$ibm$mm$sdk$common$DKNVPair;
    static java.lang.Class class$com$ibm$mm$sdk$common$dkCollection;
    static java.lang.Class class$com$ibm$mm$sdk$common$DKAuthenticationData;
    static java.lang.Class class$com$ibm$mm$sdk$common$DKCQExpr;
    /**
     * dkRemoteQueryManager and dkRemoteQueryEvaluator are not named in the implements clause, yet
     * they are kept with the other class references. Removing them breaks any handle lookup that
     * names them as the declaring type.
     */
    static java.lang.Class class$com$ibm$mm$sdk$remote$dkRemoteQueryManager;
    static java.lang.Class class$com$ibm$mm$sdk$common$dkQuery;
    static java.lang.Class class$com$ibm$mm$sdk$common$dkSearchTemplate;
    static java.lang.Class class$com$ibm$mm$sdk$remote$dkRemoteQueryEvaluator;
    static java.lang.Class class$com$ibm$mm$sdk$common$dkCallback;
    static java.lang.Class array$Lcom$ibm$mm$sdk$common$DKImageRecordQBIC;
    static java.lang.Class class$com$ibm$mm$sdk$common$DKNVPair;
    static java.lang.Class class$java$lang$Object;
}
