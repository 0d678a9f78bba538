/*
 * Forwards datastore calls to a remote object through the RemoteRef held by RemoteStub. The calls
 * cover connecting, transactions, catalogs, object add, retrieve, update and delete, queries,
 * schema listing and QBIC image feature handling. Each method picks one of two wire paths by the
 * static flag useNewInvoke. The reflective path hands ref.invoke a Method handle, a boxed argument
 * array and a per-method hash. The older path opens a RemoteCall by index into the operations
 * table plus the interface hash, writes the arguments, invokes, reads any result and then calls
 * ref.done. Table positions, write order and primitive widths must match the receiving side
 * exactly.
 */
package com.ibm.mm.sdk.remote;
import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.server.Operation;
import java.rmi.server.RemoteStub;

import com.ibm.mm.sdk.common.DKAuthenticationData;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkQuery;
import java.io.DataOutput;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkSearchTemplate;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.DKImageRecordQBIC;
// Operation table, reflective method handles and class references of the
// remote stub for the QBIC datastore interfaces.
public final class DKRemoteDatastoreImpQBIC_Stub
    extends RemoteStub
    implements dkRemoteDatastoreQBIC, dkRemoteDatastore, Remote
{
    /**
     * Indexed by operation number: each older-path method passes its own position here to newCall.
     * For example, addExtension passes 3, which is the fourth entry, "void
     * addExtension(java.lang.String, com.ibm.mm.sdk.common.dkExtension)". Entries are in ASCII
     * order of method name, with overloads kept together. Inserting, removing or reordering an
     * entry shifts every later index, so the hard-coded numbers in the methods below would then
     * name the wrong operation.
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
     * Identifies the remote interface on the older protocol. Every newCall below passes a literal
     * equal to this value rather than the field itself, so a change to the interface means
     * changing this field and each of those literals together.
     */
    private static final long interfaceHash = -6561429454546567144L;
    /**
     * Stubs are serialized when passed between virtual machines, so this fixed value keeps a stub
     * written by one side readable by the other. Changing it breaks deserialization of stubs
     * serialized with the old value.
     */
    private static final long serialVersionUID = 2;
    /**
     * Chooses the wire path in every method below. True sends calls through the $method_ handles
     * and per-method hashes; false sends them through the operations table and the interface hash.
     * Being static, the choice is shared by every instance of this stub class loaded by the same
     * class loader.
     */
    private static boolean useNewInvoke;
    /**
     * Method handles for the reflective path, one per operation. Each handle's numeric suffix
     * equals the operations index of the same signature; for instance, $method_addExtension_3
     * pairs with operations[3]. Overloads are told apart only by that suffix.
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
    private static java.lang.reflect.Method $method_evaluate_43;
    private static java.lang.reflect.Method $method_evaluate_44;
    private static java.lang.reflect.Method $method_evaluate_45;
    private static java.lang.reflect.Method $method_evaluate_46;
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
    private static java.lang.reflect.Method $method_validateConnection_120;
    /**
     * Class objects named after the type each stands for: platform classes, the remote interfaces,
     * parameter types and array types. The class$ helper below resolves a class by name for them.
     */
    static java.lang.Class class$java$rmi$server$RemoteRef;
    static java.lang.Class class$java$rmi$Remote;
    static java.lang.Class class$java$lang$reflect$Method;
    static java.lang.Class array$Ljava$lang$Object;
    static java.lang.Class class$com$ibm$mm$sdk$remote$dkRemoteDatastoreQBIC;
    static java.lang.Class class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
    static java.lang.Class class$java$lang$String;
    static java.lang.Class class$com$ibm$mm$sdk$common$dkExtension;
    static java.lang.Class class$com$ibm$mm$sdk$common$dkDataObject;
    static java.lang.Class array$Lcom$ibm$mm$sdk$common$DKNVPair;
    static java.lang.Class class$com$ibm$mm$sdk$common$dkCollection;
    static java.lang.Class class$com$ibm$mm$sdk$common$DKAuthenticationData;
    static java.lang.Class class$com$ibm$mm$sdk$common$DKCQExpr;
    static java.lang.Class class$com$ibm$mm$sdk$remote$dkRemoteQueryManager;
    static java.lang.Class class$com$ibm$mm$sdk$common$dkQuery;
    static java.lang.Class class$com$ibm$mm$sdk$common$dkSearchTemplate;
    static java.lang.Class class$com$ibm$mm$sdk$remote$dkRemoteQueryEvaluator;
    static java.lang.Class class$com$ibm$mm$sdk$common$dkCallback;
    static java.lang.Class array$Lcom$ibm$mm$sdk$common$DKImageRecordQBIC;

        /**
         * Creates a stub whose ref is not yet set. RemoteObject deserialization fills ref in, so a
         * stub built this way is only usable after its state has been restored.
         */
        public DKRemoteDatastoreImpQBIC_Stub() {
        }

        /**
         * Binds the stub to the given reference. Every method below calls through it, so this
         * reference decides which remote object and which transport receive the calls.
         */
        public DKRemoteDatastoreImpQBIC_Stub(RemoteRef remoteRef) {
                super(remoteRef);
        }

        /**
         * Sends an argument-free call that returns nothing. The older path uses operations[0],
         * "void addColorFeature()", and never opens an input stream because no result comes back.
         */
        public void addColorFeature()
                throws DKException, Exception, RemoteException {
                if (useNewInvoke) {
                        // The null argument array tells RemoteRef.invoke there are no parameters.
                        // The long is this method's own hash, distinct from the interface hash
                        // used on the other path; a different value would not match the remote
                        // method.
                        ref.invoke(this, $method_addColorFeature_0, null, -7934098723278546178L);
                }
                else {
                        // No arguments means getOutputStream is never requested; newCall, invoke
                        // and done are the whole exchange.
                        RemoteCall call = ref.newCall(this, operations, 0, -6561429454546567144L);
                        ref.invoke(call);
                        // done lets the reference release or reuse the connection newCall opened.
                        // Without it, that connection would be left tied to a finished call.
                        ref.done(call);
                }
        }

        public void addColorHistogramFeature()
                throws DKException, Exception, RemoteException {

                if (useNewInvoke) {
                        ref.invoke(this, $method_addColorHistogramFeature_1, null, 6458201095698148055L);
                }
                else {
                        // Index 1 must keep naming "void addColorHistogramFeature()". If a new
                        // entry were inserted ahead of it in the table, this literal would have to
                        // move with it.
                        RemoteCall call = ref.newCall(this, operations, 1, -6561429454546567144L);
                        ref.invoke(call);
                        ref.done(call);
                }
        }

        public void addDrawFeature()
                throws DKException, Exception, RemoteException {

                if (useNewInvoke) {
                        // Same shape as addColorFeature. Only the Method handle and its hash
                        // select the draw feature operation on this path.
                        ref.invoke(this, $method_addDrawFeature_2, null, 4845117642591951790L);
                }
                else {
                        // Position 2 in operations is "void addDrawFeature()". The table and this
                        // literal stay in step.
                        RemoteCall call = ref.newCall(this, operations, 2, -6561429454546567144L);
                        ref.invoke(call);
                        ref.done(call);
                }
        }

        public void addExtension(String extensionName, dkExtension extension)
                throws DKException, RemoteException, Exception {

                if (useNewInvoke) {
                    // The argument array is built element by element. Position 0 is the name and
                    // position 1 the extension, matching the declared parameter order of the
                    // Method handle; swapping them would pass values of the wrong types.
                    Object[] args = new Object[2];
                    args[0] = extensionName;
                    args[1] = extension;
	        	    ref.invoke(this, $method_addExtension_3, args, 1628064864906356638L);
                    // The early return keeps the older path below from also running. Unlike most
                    // methods here, this one has no else branch, so the return is what separates
                    // the two paths.
                    return;
                }
                // Call 3 is the addExtension entry. The interface hash literal travels with the
                // index so the receiving side can match the operation against the interface.
                RemoteCall call  = ref.newCall(this, operations, 3, -6561429454546567144L);
                try {
                        ObjectOutput output = call.getOutputStream();
                        // Name first, then extension: the receiving side reads them in this order,
                        // so reordering these writes hands it the wrong types. writeObject
                        // serializes each object graph, and a part that cannot be serialized makes
                        // it throw IOException.
                        output.writeObject(extensionName);
                        output.writeObject(extension);
                }
                catch (IOException e) {
                        // Turns a stream failure into MarshalException, a RemoteException
                        // subclass, before invoke runs. Callers then see argument-encoding
                        // problems as remote failures with the original IOException kept as cause.
                        throw new MarshalException("error marshalling arguments", e);
                }

                ref.invoke(call);
                ref.done(call);
               
        }

        public void addFeature(int featureType, boolean flag)
                throws DKException, Exception, RemoteException {
                if (useNewInvoke) {
                        // The argument array holds objects only, so the int and the boolean are
                        // boxed here as Integer and Boolean. The older path below writes them as
                        // raw primitives instead.
                        ref.invoke(this, $method_addFeature_4, new Object[] { new Integer(featureType), new Boolean(flag) }, 1535467239910438935L);
                }
                else {
                        RemoteCall call = ref.newCall(this, operations, 4, -6561429454546567144L);
                        try {
                                // Both arguments are primitives, so only DataOutput methods are
                                // needed. The stream is still the call's ObjectOutput, viewed
                                // through its DataOutput side.
                                DataOutput output = call.getOutputStream();
                                // Four bytes for the int, then one for the boolean. For example,
                                // featureType 2 and flag true go out as 00 00 00 02 followed by
                                // 01, and the receiver must read them with the same widths and
                                // order.
                                output.writeInt(featureType);
                                output.writeBoolean(flag);
                        }
                        catch (IOException e) {
                                throw new MarshalException("error marshalling arguments", e);
                        }
                        ref.invoke(call);
                        ref.done(call);
                }
        }

        public dkDataObject addObject(dkDataObject dataObject)
                throws DKException, RemoteException, Exception {

                if (useNewInvoke) {
                        // ref.invoke returns the remote result as Object. The cast turns it into
                        // dkDataObject and throws ClassCastException if the result is of another
                        // type; a null result passes the cast unchanged.
                        return (dkDataObject)ref.invoke(this, $method_addObject_5, new Object[] { dataObject }, 8823308749457537151L);
                }
                // Index 5 is the single-argument overload of addObject. Overloads share a name, so
                // on this path the index alone picks which one runs remotely.
                RemoteCall call = ref.newCall(this, operations, 5, -6561429454546567144L);
                try {
                        ObjectOutput output = call.getOutputStream();
                        output.writeObject(dataObject);
                }
                catch (IOException e) {
                        throw new MarshalException("error marshalling arguments", e);
                }
                // invoke sends the written arguments and waits for the reply. An exception thrown
                // by the remote method surfaces here, before the input stream is ever read.
                ref.invoke(call);
                try {
                        // The reply is read only after invoke has returned normally. It holds
                        // exactly one serialized object, the returned data object.
                        ObjectInput input = call.getInputStream();
                        Object result = input.readObject();
                        return (dkDataObject)result;
                }
                catch (IOException e) {
                        // A broken stream during the read is reported as UnmarshalException, with
                        // the IOException attached as cause.
                        throw new UnmarshalException("error unmarshalling return", e);
                }
                catch (ClassNotFoundException e) {
                        // Also wrapped: the reply named a class this side cannot load, which
                        // readObject reports as ClassNotFoundException.
                        throw new UnmarshalException("error unmarshalling return", e);
                }
                finally {
                        // finally makes done run on every exit after invoke, including a failed
                        // read or a failed cast. The call is therefore always released once a
                        // reply has arrived.
                        ref.done(call);
                }
        }

        public dkDataObject addObject(dkDataObject dataObject, int option)
                throws DKException, RemoteException, Exception {

                if (useNewInvoke) {
                        // option is boxed into an Integer for the reflective path. The older path
                        // writes it as a raw four-byte int after the object.
                        return (dkDataObject)ref.invoke(this, $method_addObject_6, new Object[] { dataObject, new Integer(option) }, 9026311532500015304L);
                }
                // Index 6 selects the (dkDataObject, int) overload. The same written object with
                // index 5 would run the one-argument version instead.
                RemoteCall call = ref.newCall(this, operations, 6, -6561429454546567144L);
                try {
                        ObjectOutput output = call.getOutputStream();
                        output.writeObject(dataObject);
                        // The int follows the object on the stream. The receiver reads the object
                        // first and then four bytes, so swapping these two writes would corrupt
                        // both values.
                        output.writeInt(option);
                }
                catch (IOException e) {
                        throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                try {
                        ObjectInput input = call.getInputStream();
                        Object result = input.readObject();
                        return (dkDataObject)result;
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

        public dkDataObject addObject(dkDataObject dataObject, DKNVPair[] options)
                throws DKException, RemoteException, Exception {

                if (useNewInvoke) {
                        // The DKNVPair array travels as one element of the argument array, not
                        // spread out. The Method handle expects exactly two arguments.
                        return (dkDataObject)ref.invoke(this, $method_addObject_7, new Object[] { dataObject, options }, -9051609397960448980L);
                }
                // Index 7 is the DKNVPair[] overload of addObject, the last of the three addObject
                // entries in the table.
                RemoteCall call = ref.newCall(this, operations, 7, -6561429454546567144L);
                try {
                        ObjectOutput output = call.getOutputStream();
                        output.writeObject(dataObject);
                        // The whole array is written with one writeObject. A null array arrives as
                        // null and an empty one as a zero-length array; the stub passes either
                        // through without checking.
                        output.writeObject(options);
                }
                catch (IOException e) {
                        throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                try {
                        ObjectInput input = call.getInputStream();
                        Object result = input.readObject();
                        return (dkDataObject)result;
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

        public dkCollection addObjects(dkCollection collection)
                throws DKException, RemoteException, Exception {

                if (useNewInvoke) {
                        // The collection is the only argument. The result is cast to dkCollection,
                        // so a returned object of another type fails here with ClassCastException.
                        return (dkCollection)ref.invoke(this, $method_addObjects_8, new Object[] { collection }, 5601098087407414047L);
                }
                // Index 8 is the one-argument addObjects. Its entries sit right after the three
                // addObject entries because of the table's name order.
                RemoteCall call = ref.newCall(this, operations, 8, -6561429454546567144L);
                try {
                        ObjectOutput output = call.getOutputStream();
                        // The entire collection and its members are serialized in one writeObject,
                        // so the whole batch is sent in a single request.
                        output.writeObject(collection);
                }
                catch (IOException e) {
                        throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                try {
                        ObjectInput input = call.getInputStream();
                        Object result = input.readObject();
                        // The cast runs inside the try, so a wrong result type still reaches the
                        // finally that calls done.
                        return (dkCollection)result;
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

        public dkCollection addObjects(dkCollection collection, int option)
                throws DKException, RemoteException, Exception {
                if (useNewInvoke) {
                        // Same boxing rule as addObject with an option: the int becomes an Integer
                        // only on this path.
                        return (dkCollection)ref.invoke(this, $method_addObjects_9, new Object[] { collection, new Integer(option) }, -5443625030856726582L);
                }
                // Index 9 is the (dkCollection, int) overload. The option value is written after
                // the collection, mirroring addObject at index 6.
                RemoteCall call = ref.newCall(this, operations, 9, -6561429454546567144L);
                try {
                        ObjectOutput output = call.getOutputStream();
                        output.writeObject(collection);
                        // Four bytes after the serialized collection. For example, option 3 is
                        // written as 00 00 00 03.
                        output.writeInt(option);
                }
                catch (IOException e) {
                        throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                try {
                        ObjectInput input = call.getInputStream();
                        Object result = input.readObject();
                        return (dkCollection)result;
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

        public dkCollection addObjects(dkCollection collection, DKNVPair[] options)
                throws DKException, RemoteException, Exception {
                if (useNewInvoke) {
                        // Collection and options travel as two array elements in declared order.
                        return (dkCollection)ref.invoke(this, $method_addObjects_10, new Object[] { collection, options }, 7234465231134047488L);
                }
                // Index 10 is the last addObjects overload, taking a DKNVPair array written as a
                // single object after the collection.
                RemoteCall call = ref.newCall(this, operations, 10, -6561429454546567144L);
                try {
                        ObjectOutput output = call.getOutputStream();
                        output.writeObject(collection);
                        output.writeObject(options);
                }
                catch (IOException e) {
                        throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                try {
                        ObjectInput input = call.getInputStream();
                        Object result = input.readObject();
                        // The result is read as one object and cast. A null reply passes the cast,
                        // so callers may receive null.
                        return (dkCollection)result;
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

        public void addTextureFeature()
                throws DKException, Exception, RemoteException {

                if (useNewInvoke) {
                        // No arguments and no result, like the other feature toggles. The
                        // reflective path passes null for the arguments.
                        ref.invoke(this, $method_addTextureFeature_11, null, -6509011985676552722L);
                }
                else {
                        // Index 11 sits after the addObjects group, following ASCII name order
                        // ("addT" after "addO").
                        RemoteCall call = ref.newCall(this, operations, 11, -6561429454546567144L);
                        ref.invoke(call);
                        ref.done(call);
                }
        }

        public String catalogName()
                throws DKException, Exception, RemoteException {

                if (useNewInvoke) {
                        // A null returned by the remote side passes this String cast unchanged.
                        return (String)ref.invoke(this, $method_catalogName_12, null, -6083959435268423701L);
                }
                // No arguments, so only the input side of the call is used, after invoke.
                RemoteCall call = ref.newCall(this, operations, 12, -6561429454546567144L);
                ref.invoke(call);
                try {
                        ObjectInput input = call.getInputStream();
                        // readObject yields null when null was written, so catalogName can return
                        // null on either path.
                        Object result = input.readObject();
                        return (String)result;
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

        public void changePassword(String userId, String oldPassword, String newPassword)
                throws DKException, RemoteException, Exception {
                if (useNewInvoke) {
                        // The three strings go in declared order: userId, oldPassword,
                        // newPassword. They are placed in the argument array exactly as given.
                        ref.invoke(this, $method_changePassword_13, new Object[] { userId, oldPassword, newPassword }, -8413394035692197015L);
                }
                else {
                        // Index 13 is "void changePassword(java.lang.String, java.lang.String,
                        // java.lang.String)", three string arguments and no result.
                        RemoteCall call = ref.newCall(this, operations, 13, -6561429454546567144L);
                        try {
                                ObjectOutput output = call.getOutputStream();
                                // Write order is userId, oldPassword, newPassword. Swapping the
                                // last two writes would make the receiver take the new password as
                                // the old one.
                                output.writeObject(userId);
                                output.writeObject(oldPassword);
                                output.writeObject(newPassword);
                        }
                        catch (IOException e) {
                                throw new MarshalException("error marshalling arguments", e);
                        }
                        ref.invoke(call);
                        ref.done(call);
                }
        }

        /**
         * Resolves a class by its fully qualified name with Class.forName. It turns a missing
         * class into NoClassDefFoundError, an unchecked Error, so callers need no handler for the
         * checked exception; class$("java.lang.String") yields String.class.
         */
        static Class class$(String className)
        {
                try {
                        return Class.forName(className);
                } catch (ClassNotFoundException e) {
                        // Only the message of the ClassNotFoundException is carried into the
                        // Error; the exception itself is not set as cause.
                        throw new NoClassDefFoundError(e.getMessage());
                }
        }

        public void clearCache()
                throws DKException, RemoteException, Exception {
                if (useNewInvoke) {
                        // The no-argument clearCache is a separate operation from clearCache(int).
                        // Its own hash selects it on this path.
                        ref.invoke(this, $method_clearCache_14, null, 8178369660667551995L);
                }
                else {
                        // Index 14 is the argument-free overload; index 15, just after it, takes
                        // an int.
                        RemoteCall call = ref.newCall(this, operations, 14, -6561429454546567144L);
                        ref.invoke(call);
                        ref.done(call);
                }
        }

        public void clearCache(int option)
                throws DKException, RemoteException, Exception {

                if (useNewInvoke) {
                        // The option is boxed into a one-element argument array.
                        ref.invoke(this, $method_clearCache_15, new Object[] { new Integer(option) }, -4168827863999655139L);
                }
                else {
                        RemoteCall call = ref.newCall(this, operations, 15, -6561429454546567144L);
                        try {
                                ObjectOutput output = call.getOutputStream();
                                // The sole argument is written as four bytes; for example, option
                                // 5 goes out as 00 00 00 05.
                                output.writeInt(option);
                        }
                        catch (IOException e) {
                                throw new MarshalException("error marshalling arguments", e);
                        }
                        ref.invoke(call);
                        ref.done(call);
                }
        }

        public void closeCatalog()
                throws DKException, Exception, RemoteException {
                if (useNewInvoke) {
                        // No arguments and no result. The hash alone identifies closeCatalog on
                        // this path.
                        ref.invoke(this, $method_closeCatalog_16, null, -974240142642170319L);
                }
                else {
                        // Index 16, "void closeCatalog()". Nothing is written or read, so the call
                        // is invoke followed by done.
                        RemoteCall call = ref.newCall(this, operations, 16, -6561429454546567144L);
                        ref.invoke(call);
                        ref.done(call);
                }
        }

        public void commit()
                throws DKException, RemoteException, Exception {
                if (useNewInvoke) {
                        // commit takes no arguments. Any failure raised remotely comes back as an
                        // exception from ref.invoke rather than as a return value.
                        ref.invoke(this, $method_commit_17, null, 8461082169793485964L);
                }
                else {
                        // Index 17. Because the method is void, an exception from invoke is the
                        // only way a failed commit is reported.
                        RemoteCall call = ref.newCall(this, operations, 17, -6561429454546567144L);
                        ref.invoke(call);
                        ref.done(call);
                }
        }

        public void connect(String datastoreName, String userName, String password, String connectString)
                throws DKException, RemoteException, Exception {
                if (useNewInvoke) {
                        // All four strings go in declared order: datastoreName, userName,
                        // password, connectString.
                        ref.invoke(this, $method_connect_18, new Object[] { datastoreName, userName, password, connectString }, -3884117110797671062L);
                }
                else {
                        // Index 18 is "void connect" with four String parameters. Argument count
                        // and types must match that entry for the receiver to decode the call.
                        RemoteCall call = ref.newCall(this, operations, 18, -6561429454546567144L);
                        try {
                                ObjectOutput output = call.getOutputStream();
                                // Writes follow the parameter order exactly. The receiver decodes
                                // positionally, so a reordering would connect with mismatched
                                // values.
                                output.writeObject(datastoreName);
                                output.writeObject(userName);
                                output.writeObject(password);
                                output.writeObject(connectString);
                        }
                        catch (IOException e) {
                                throw new MarshalException("error marshalling arguments", e);
                        }
                        ref.invoke(call);
                        ref.done(call);
                }
        }

        public void connectWithCredential(String datastoreName, DKAuthenticationData authData, String connectString)
                throws DKLogonFailure, DKException, RemoteException, Exception {
                if (useNewInvoke) {
                        // Three arguments: the datastore name, the serialized authentication data,
                        // and the connect string. DKLogonFailure is declared separately from
                        // DKException so callers can catch a failed logon on its own.
                        ref.invoke(this, $method_connectWithCredential_19, new Object[] { datastoreName, authData, connectString }, -7576016364425271154L);
                }
                else {
                        // Index 19 is the three-argument connectWithCredential; the five-argument
                        // overload is index 20.
                        RemoteCall call = ref.newCall(this, operations, 19, -6561429454546567144L);
                        try {
                                ObjectOutput output = call.getOutputStream();
                                output.writeObject(datastoreName);
                                // authData is serialized in full with writeObject. Any part of it
                                // that cannot be serialized throws IOException, which becomes the
                                // MarshalException below.
                                output.writeObject(authData);
                                output.writeObject(connectString);
                        }
                        catch (IOException e) {
                                throw new MarshalException("error marshalling arguments", e);
                        }
                        ref.invoke(call);
                        ref.done(call);
                }
        }

        public void connectWithCredential(String datastoreName, DKAuthenticationData authData, String userName, String password, String connectString)
                throws DKLogonFailure, DKException, RemoteException, Exception {
                if (useNewInvoke) {
                        // Five arguments, in the order datastoreName, authData, userName,
                        // password, connectString.
                        ref.invoke(this, $method_connectWithCredential_20, new Object[] { datastoreName, authData, userName, password, connectString }, -2368753447868518916L);
                }
                else {
                        // Index 20 is the five-argument overload. Its write sequence below has to
                        // stay in this order to match.
                        RemoteCall call = ref.newCall(this, operations, 20, -6561429454546567144L);
                        try {
                                ObjectOutput output = call.getOutputStream();
                                output.writeObject(datastoreName);
                                output.writeObject(authData);
                                // userName and password sit between authData and connectString on
                                // the stream, the same positions they hold in the parameter list.
                                output.writeObject(userName);
                                output.writeObject(password);
                                output.writeObject(connectString);
                        }
                        catch (IOException e) {
                                throw new MarshalException("error marshalling arguments", e);
                        }
                        ref.invoke(call);
                        ref.done(call);
                }
        }

        public DKHandle connection()
                throws RemoteException, Exception {

                if (useNewInvoke) {
                        // Returns a DKHandle without any argument, unlike handle(String) which
                        // selects one by name.
                        return (DKHandle)ref.invoke(this, $method_connection_21, null, 7654325122654606254L);
                }
                // Index 21, "com.ibm.mm.sdk.common.DKHandle connection()". No arguments, one
                // object result.
                RemoteCall call = ref.newCall(this, operations, 21, -6561429454546567144L);
                ref.invoke(call);
                try {
                        ObjectInput input = call.getInputStream();
                        Object result = input.readObject();
                        // The cast is inside the try, so a result of another type still ends in
                        // done through the finally.
                        return (DKHandle)result;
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

        public void createCatalog(String catalogName, String databaseName)
                throws DKException, Exception, RemoteException {
                if (useNewInvoke) {
                        // Both strings go into the argument array in declared order: catalogName,
                        // then databaseName.
                        ref.invoke(this, $method_createCatalog_22, new Object[] { catalogName, databaseName }, 8067992780355700844L);
                }
                else {
                        // Index 22 is createCatalog with two String parameters and no result.
                        RemoteCall call = ref.newCall(this, operations, 22, -6561429454546567144L);
                        try {
                                ObjectOutput output = call.getOutputStream();
                                output.writeObject(catalogName);
                                output.writeObject(databaseName);
                        }
                        catch (IOException e) {
                                throw new MarshalException("error marshalling arguments", e);
                        }
                        ref.invoke(call);
                        ref.done(call);
                }
        }

        public DKDDO createDDO(String objectType, int flags)
                throws DKException, RemoteException, Exception {
                if (useNewInvoke) {
                        // The int flags value is boxed into an Integer alongside the type name.
                        return (DKDDO)ref.invoke(this, $method_createDDO_23, new Object[] { objectType, new Integer(flags) }, -4443337233316546506L);
                }
                // Index 23 is "com.ibm.mm.sdk.common.DKDDO createDDO(java.lang.String, int)".
                RemoteCall call = ref.newCall(this, operations, 23, -6561429454546567144L);
                try {
                        ObjectOutput output = call.getOutputStream();
                        output.writeObject(objectType);
                        // The object type name is written first, then the four-byte flags. For
                        // example, flags 1 is 00 00 00 01.
                        output.writeInt(flags);
                }
                catch (IOException e) {
                        throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                try {
                        ObjectInput input = call.getInputStream();
                        Object result = input.readObject();
                        // The reply is cast to DKDDO; a null result passes unchanged.
                        return (DKDDO)result;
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

        public void createDatabase(String databaseName)
                throws DKException, Exception, RemoteException {
                if (useNewInvoke) {
                        // One String argument and no result.
                        ref.invoke(this, $method_createDatabase_24, new Object[] { databaseName }, 7587198923130072304L);
                }
                else {
                        // Index 24 is createDatabase, between createDDO and the createQuery pair
                        // in the table's ASCII order ("createDD" before "createDa").
                        RemoteCall call = ref.newCall(this, operations, 24, -6561429454546567144L);
                        try {
                                ObjectOutput output = call.getOutputStream();
                                output.writeObject(databaseName);
                        }
                        catch (IOException e) {
                                throw new MarshalException("error marshalling arguments", e);
                        }
                        ref.invoke(call);
                        ref.done(call);
                }
        }

        public dkQuery createQuery(DKCQExpr queryExpr)
                throws DKException, RemoteException, Exception {
                if (useNewInvoke) {
                        // The query expression is the only argument, and the result is cast to
                        // dkQuery.
                        return (dkQuery)ref.invoke(this, $method_createQuery_25, new Object[] { queryExpr }, -7668177686710226311L);
                }
                // Index 25 is the DKCQExpr overload of createQuery; index 26 takes a command
                // string, a short and parameters.
                RemoteCall call = ref.newCall(this, operations, 25, -6561429454546567144L);
                try {
                        ObjectOutput output = call.getOutputStream();
                        // The expression object is serialized whole, with any nested parts it
                        // references.
                        output.writeObject(queryExpr);
                }
                catch (IOException e) {
                        throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                try {
                        ObjectInput input = call.getInputStream();
                        Object result = input.readObject();
                        return (dkQuery)result;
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

        public dkQuery createQuery(String command, short commandLangType, DKNVPair[] params)
                throws DKException, RemoteException, Exception {
                if (useNewInvoke) {
                        // The short is boxed into a Short, not an Integer, to match the declared
                        // parameter type of the Method handle.
                        return (dkQuery)ref.invoke(this, $method_createQuery_26, new Object[] { command, new Short(commandLangType), params }, -3226812685792682254L);
                }
                // Index 26, "createQuery(java.lang.String, short,
                // com.ibm.mm.sdk.common.DKNVPair[])".
                RemoteCall call = ref.newCall(this, operations, 26, -6561429454546567144L);
                try {
                        ObjectOutput output = call.getOutputStream();
                        output.writeObject(command);
                        // Two bytes between two objects. For example, commandLangType 3 is written
                        // as 00 03, and the receiver must read object, short, object in that
                        // order.
                        output.writeShort(commandLangType);
                        output.writeObject(params);
                }
                catch (IOException e) {
                        throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                try {
                        ObjectInput input = call.getInputStream();
                        Object result = input.readObject();
                        return (dkQuery)result;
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

        public String databaseName()
                throws DKException, Exception, RemoteException {

                if (useNewInvoke) {
                        // No argument; the String result may be null.
                        return (String)ref.invoke(this, $method_databaseName_27, null, 3392971316429291976L);
                }
                // Index 27 is databaseName. Only the input stream is used, after invoke.
                RemoteCall call = ref.newCall(this, operations, 27, -6561429454546567144L);
                ref.invoke(call);
                try {
                        ObjectInput input = call.getInputStream();
                        Object result = input.readObject();
                        // The return sits inside the try, but the finally still runs done before
                        // control leaves the method.
                        return (String)result; } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling return", e);
                }
                finally {
                        ref.done(call);
                }
        }

        public dkDatastoreDef datastoreDef()
                throws DKException, RemoteException, Exception {
                if (useNewInvoke) {
                        // No arguments. The result is cast to dkDatastoreDef.
                        return (dkDatastoreDef)ref.invoke(this, $method_datastoreDef_28, null, -6809741981394435736L);
                }
                // Index 28, "com.ibm.mm.sdk.common.dkDatastoreDef datastoreDef()".
                RemoteCall call = ref.newCall(this, operations, 28, -6561429454546567144L);
                ref.invoke(call);
                try {
                        ObjectInput input = call.getInputStream();
                        Object result = input.readObject();
                        // A wrong result type throws ClassCastException, and the finally still
                        // releases the call.
                        return (dkDatastoreDef)result; } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                        ref.done(call);
                }
        }

        public String datastoreName()
                throws RemoteException, Exception {

                if (useNewInvoke) {
                        // Declares only RemoteException and Exception, not DKException, unlike
                        // databaseName.
                        return (String)ref.invoke(this, $method_datastoreName_29, null, 6580713408917705078L);
                }
                // Index 29 is datastoreName, immediately before datastoreType at 30.
                RemoteCall call = ref.newCall(this, operations, 29, -6561429454546567144L);
                ref.invoke(call);
                try {
                        ObjectInput input = call.getInputStream();
                        Object result = input.readObject();
                        return (String)result; } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling return", e);
                }
                finally {
                        ref.done(call);
                }
        }

    public String datastoreType()
	throws RemoteException, Exception
    {
	    if (useNewInvoke) {
		// The cast applies to whatever the remote side returned; null is allowed.
		return (String) ref.invoke(this, $method_datastoreType_30, null, -432215258384019030L);
	    } else {
		// Index 30, "java.lang.String datastoreType()".
		RemoteCall call = ref.newCall(this, operations, 30, -6561429454546567144L);
		ref.invoke(call);	
		// The result is held in a local so that the return happens after the finally. done
		// therefore completes before the value reaches the caller.
		String $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    // The cast sits inside the try, so a wrong type still runs the finally.
		    $result = (String) in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;
	    }
    }

    public void deleteCatalog(String i_catMgrName, String i_catMgrPswd)
	throws DKException, Exception, RemoteException
    {
	    if (useNewInvoke) {
		// Two strings, i_catMgrName then i_catMgrPswd, in declared order.
		ref.invoke(this, $method_deleteCatalog_31, new Object[] {i_catMgrName, i_catMgrPswd}, 6753290746908350362L);
	    } else {
		// Index 31 is deleteCatalog. It takes the same two-String shape as createCatalog at 22 but
		// is a different operation.
		RemoteCall call = ref.newCall(this, operations, 31, -6561429454546567144L);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    // The name is written before the password; the receiver reads them positionally.
		    out.writeObject(i_catMgrName);
		    out.writeObject(i_catMgrPswd);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
    }
    public void deleteDatabase(String i_databaseName)
	throws DKException, Exception, RemoteException
    {
	    if (useNewInvoke) {
		// A single database name and no result.
		ref.invoke(this, $method_deleteDatabase_32, new Object[] {i_databaseName}, 6283020836341593001L);
	    } else {
		// Index 32, "void deleteDatabase(java.lang.String)".
		RemoteCall call = ref.newCall(this, operations, 32, -6561429454546567144L);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(i_databaseName);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
    }
    public void deleteObject(dkDataObject i_dobj)
	throws DKException, RemoteException, Exception
    {
	    if (useNewInvoke) {
		// The data object is the only argument. Nothing is returned, so the call reports failure
		// only by throwing.
		ref.invoke(this, $method_deleteObject_33, new Object[] {i_dobj}, -4897349919443472508L);
	    } else {
		// Index 33 is the one-argument deleteObject. Indices 34 and 35 add an int or a DKNVPair
		// array.
		RemoteCall call = ref.newCall(this, operations, 33, -6561429454546567144L);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    // The whole data object is serialized, not just an identifier for it.
		    out.writeObject(i_dobj);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
    }

    public void deleteObject(dkDataObject i_dobj, int i_deleteType)
	throws DKException, RemoteException, Exception
    {
	    if (useNewInvoke) {
		// i_deleteType is boxed into an Integer for the argument array.
		ref.invoke(this, $method_deleteObject_34, new Object[] {i_dobj, new Integer(i_deleteType)}, -4049670275465301404L);
	    } else {
		// Index 34 is deleteObject(dkDataObject, int).
		RemoteCall call = ref.newCall(this, operations, 34, -6561429454546567144L);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(i_dobj);
		    // Four bytes after the object. For example, i_deleteType 2 is written as 00 00 00 02.
		    out.writeInt(i_deleteType);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
    }

    /**
     * Delete an object from the data store with some additional parameters
     * @param i_dobj The object to be deleted
     * @param i_paraArray additional parameters
     */
    public void deleteObject(dkDataObject i_dobj, DKNVPair[] i_paraArray)
	throws DKException, RemoteException, Exception
    {
	    if (useNewInvoke) {
		// The parameter array travels as one element; a null array stays null.
		ref.invoke(this, $method_deleteObject_35, new Object[] {i_dobj, i_paraArray}, -8472202775001155342L);
	    } else {
		// Index 35 is the DKNVPair[] overload, the last deleteObject entry.
		RemoteCall call = ref.newCall(this, operations, 35, -6561429454546567144L);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(i_dobj);
		    // One writeObject for the entire parameter array, after the data object.
		    out.writeObject(i_paraArray);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
    }

    /**
     * Delete all objects specified in the collection object
     * @param i_colObj the collection object
     */
    public void deleteObjects(dkCollection i_colObj)
	throws DKException, RemoteException, Exception
    {
	    if (useNewInvoke) {
		// The collection is the single argument and nothing comes back.
		ref.invoke(this, $method_deleteObjects_36, new Object[] {i_colObj}, 5225747915283510399L);
	    } else {
		// Index 36 is deleteObjects with only a collection, the first of three deleteObjects
		// entries.
		RemoteCall call = ref.newCall(this, operations, 36, -6561429454546567144L);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    // Every member of the collection is serialized in this one write, so the whole batch
		    // travels in one request.
		    out.writeObject(i_colObj);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
    }

    /**
     * Delete all objects specified in the collection object
     * @param i_colObj the collection object
     * @param i_deleteType the type of deletion
     */
    public void deleteObjects(dkCollection i_colObj, int i_deleteType)
	throws DKException, RemoteException, Exception
    {
	    if (useNewInvoke) {
		// i_deleteType is boxed for the reflective path.
		ref.invoke(this, $method_deleteObjects_37, new Object[] {i_colObj, new Integer(i_deleteType)}, -6002769492855575219L);
	    } else {
		// Index 37, deleteObjects(dkCollection, int).
		RemoteCall call = ref.newCall(this, operations, 37, -6561429454546567144L);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(i_colObj);
		    // The raw four-byte int follows the serialized collection.
		    out.writeInt(i_deleteType);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
    }

    /**
     * Delete objects from the datastore with some additional parameters
     * @param i_colObj the dkCollection object to be deleted
     * @param i_paraArray additional parameters
     */
    public void deleteObjects(dkCollection i_colObj, DKNVPair[] i_paraArray)
	throws DKException, RemoteException, Exception
    {
	    if (useNewInvoke) {
		// Collection then parameters, in declared order, as two argument-array elements.
		ref.invoke(this, $method_deleteObjects_38, new Object[] {i_colObj, i_paraArray}, 6280345208693146257L);
	    } else {
		// Index 38 is deleteObjects with a DKNVPair array.
		RemoteCall call = ref.newCall(this, operations, 38, -6561429454546567144L);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(i_colObj);
		    // The parameter array is serialized as a single object after the collection.
		    out.writeObject(i_paraArray);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
    }
    public void deleteServer(String i_datastoreName)
	throws DKException, Exception, RemoteException
    {
	    if (useNewInvoke) {
		// One string argument named i_datastoreName, passed as given.
		ref.invoke(this, $method_deleteServer_39, new Object[] {i_datastoreName}, -4336452955960171779L);
	    } else {
		// Index 39, "void deleteServer(java.lang.String)". It sits just before deleteUser in ASCII
		// name order.
		RemoteCall call = ref.newCall(this, operations, 39, -6561429454546567144L);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(i_datastoreName);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
    }
    public void deleteUser(String i_userName)
	throws DKException, Exception, RemoteException
    {
	    if (useNewInvoke) {
		// A single user name and no result.
		ref.invoke(this, $method_deleteUser_40, new Object[] {i_userName}, -5740162346944931429L);
	    } else {
		// Index 40 is deleteUser.
		RemoteCall call = ref.newCall(this, operations, 40, -6561429454546567144L);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(i_userName);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
    }
    public void destroy()
	throws DKException, RemoteException, Exception
    {
	    if (useNewInvoke) {
		// No arguments and no result; any remote failure comes back as an exception from invoke.
		ref.invoke(this, $method_destroy_41, null, 6818594404755407126L);
	    } else {
		// Index 41, "void destroy()".
		RemoteCall call = ref.newCall(this, operations, 41, -6561429454546567144L);
		ref.invoke(call);
		ref.done(call);
	    }
    }
    public void disconnect()
	throws DKException, RemoteException, Exception
    {
	    if (useNewInvoke) {
		// No arguments and no result, like destroy.
		ref.invoke(this, $method_disconnect_42, null, 306233591116227310L);
	    } else {
		// Index 42, "void disconnect()". Nothing is written before invoke.
		RemoteCall call = ref.newCall(this, operations, 42, -6561429454546567144L);	
		ref.invoke(call);
		ref.done(call);
	    }
    }
    public Object evaluate(DKCQExpr i_expr)
	throws DKException, RemoteException, Exception
    {
	    if (useNewInvoke) {
		// The result is returned as a plain Object with no cast, so any result type the remote
		// side sends reaches the caller unchanged.
		return ref.invoke(this, $method_evaluate_43, new Object[] {i_expr}, -4901538783593599555L);
	    } else {
		// Index 43 is evaluate(DKCQExpr), the first of four evaluate overloads at 43 to 46.
		RemoteCall call = ref.newCall(this, operations, 43, -6561429454546567144L);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(i_expr);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}	
		ref.invoke(call);
		Object $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    // No cast after readObject, so only stream and class-loading failures can occur here.
		    $result = in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;
	    }
    }
    public Object evaluate(dkQuery i_query)
	throws DKException, RemoteException, Exception
    {
	    if (useNewInvoke) {
		// The query object is the only argument; the result stays untyped.
		return ref.invoke(this, $method_evaluate_44, new Object[] {i_query}, 3192171081531551237L);
	    } else {
		// Index 44 is evaluate(dkQuery).
		RemoteCall call = ref.newCall(this, operations, 44, -6561429454546567144L);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(i_query);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}	
		ref.invoke(call);
		Object $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;
	    }
    }
    public Object evaluate(dkSearchTemplate i_template)
	throws DKException, RemoteException, Exception
    {
	    if (useNewInvoke) {
		// Evaluates a search template; the untyped Object result is returned as is.
		return ref.invoke(this, $method_evaluate_45, new Object[] {i_template}, -5034074103371764952L);
	    } else {
		// Index 45 is evaluate(dkSearchTemplate).
		RemoteCall call = ref.newCall(this, operations, 45, -6561429454546567144L);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(i_template);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}	
		ref.invoke(call);
		Object $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;
	    }
    }
    public Object evaluate(String i_name, short i_type, DKNVPair[] i_paraArray)
	throws DKException, RemoteException, Exception
    {
	    if (useNewInvoke) {
		// i_type is boxed as a Short to match the declared short parameter.
		return ref.invoke(this, $method_evaluate_46, new Object[] {i_name, new Short(i_type), i_paraArray}, -6986839210583505971L);
	    } else {
		// Index 46 is evaluate(String, short, DKNVPair[]).
		RemoteCall call = ref.newCall(this, operations, 46, -6561429454546567144L);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(i_name);
		    // The two-byte short sits between the name and the parameter array. For example,
		    // i_type 4 goes out as 00 04.
		    out.writeShort(i_type);
		    out.writeObject(i_paraArray);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}	
		ref.invoke(call);
		Object $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;
	    }
    }
    public dkRemoteResultSetCursor execute(DKCQExpr i_expr)
	throws DKException, RemoteException, Exception
    {
	    if (useNewInvoke) {
		// The result is cast to dkRemoteResultSetCursor, the cursor type of the overloads without
		// a cursor-type argument.
		return (dkRemoteResultSetCursor) ref.invoke(this, $method_execute_47, new Object[] {i_expr}, 5863679754955943341L);
	    } else {
		// Index 47 is execute(DKCQExpr). Index 48 adds an int and returns dkRemoteRSCursor
		// instead.
		RemoteCall call = ref.newCall(this, operations, 47, -6561429454546567144L);	
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(i_expr);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		dkRemoteResultSetCursor $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    // The cast is inside the try, so a result of another type still ends with done.
		    $result = (dkRemoteResultSetCursor) in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;
	    }
    }

    /**
     * Execute an expression, returning a cursor of the given type
     * @param i_expr the expression to execute
     * @param i_cursorType the type of cursor to return
     */
    public dkRemoteRSCursor execute(DKCQExpr i_expr, int i_cursorType)
	throws DKException, RemoteException, Exception
    {
	    if (useNewInvoke) {
		// i_cursorType is boxed into an Integer; the result is cast to dkRemoteRSCursor.
		return (dkRemoteRSCursor) ref.invoke(this, $method_execute_48, new Object[] {i_expr, new Integer(i_cursorType)}, -6305371228731611792L);
	    } else {
		// Index 48, "com.ibm.mm.sdk.remote.dkRemoteRSCursor
		// execute(com.ibm.mm.sdk.common.DKCQExpr, int)".
		RemoteCall call = ref.newCall(this, operations, 48, -6561429454546567144L);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(i_expr);
		    // Four bytes after the expression object. For example, cursor type 1 is written as 00
		    // 00 00 01.
		    out.writeInt(i_cursorType);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		dkRemoteRSCursor $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = (dkRemoteRSCursor) in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;
	    }
    }
    public dkRemoteResultSetCursor execute(dkQuery i_query)
	throws DKException, RemoteException, Exception
    {
	    if (useNewInvoke) {
		// A single query argument; the result is cast to dkRemoteResultSetCursor.
		return (dkRemoteResultSetCursor) ref.invoke(this, $method_execute_49, new Object[] {i_query}, 1775306064858119762L);
	    } else {
		// Index 49 is execute(dkQuery).
		RemoteCall call = ref.newCall(this, operations, 49, -6561429454546567144L);	
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(i_query);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		dkRemoteResultSetCursor $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = (dkRemoteResultSetCursor) in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;
	    }
    }
    public dkRemoteRSCursor execute(dkQuery i_query, int i_cursorType)
	throws DKException, RemoteException, Exception
    {
	    if (useNewInvoke) {
		// Query plus boxed cursor type; the result is dkRemoteRSCursor.
		return (dkRemoteRSCursor) ref.invoke(this, $method_execute_50, new Object[] {i_query, new Integer(i_cursorType)}, 1745938496414088308L);
	    } else {
		// Index 50, execute(dkQuery, int).
		RemoteCall call = ref.newCall(this, operations, 50, -6561429454546567144L);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(i_query);
		    // The raw int follows the serialized query, in declared order.
		    out.writeInt(i_cursorType);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		dkRemoteRSCursor $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = (dkRemoteRSCursor) in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;
	    }
    }

    public dkRemoteRSCursor execute(dkSearchTemplate i_template, int i_cursorType)
	throws DKException, RemoteException, Exception
    {
	    if (useNewInvoke) {
		// A search template with a cursor type. This is the only template overload of execute in
		// the table.
		return (dkRemoteRSCursor) ref.invoke(this, $method_execute_51, new Object[] {i_template, new Integer(i_cursorType)}, -160737874052562587L);
	    } else {
		// Index 51, execute(dkSearchTemplate, int).
		RemoteCall call = ref.newCall(this, operations, 51, -6561429454546567144L);	
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(i_template);
		    // Template object first, then four bytes for the cursor type.
		    out.writeInt(i_cursorType);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		dkRemoteRSCursor $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = (dkRemoteRSCursor) in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;
	    }
    }

    public dkRemoteResultSetCursor execute(String i_name, short i_type, DKNVPair[] i_paraArray)
	throws DKException, RemoteException, Exception
    {
	    if (useNewInvoke) {
		// i_type is boxed as a Short; the result is cast to dkRemoteResultSetCursor.
		return (dkRemoteResultSetCursor) ref.invoke(this, $method_execute_52, new Object[] {i_name, new Short(i_type), i_paraArray}, 6500746228662190406L);
	    } else {
		// Index 52 is execute(String, short, DKNVPair[]).
		RemoteCall call = ref.newCall(this, operations, 52, -6561429454546567144L);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(i_name);
		    // The short occupies two bytes between the name and the parameter array.
		    out.writeShort(i_type);
		    out.writeObject(i_paraArray);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		dkRemoteResultSetCursor $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = (dkRemoteResultSetCursor) in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;
	    }
    }

    public dkRemoteRSCursor execute(String i_name, short i_type, DKNVPair[] i_paraArray, int i_cursorType)
	throws DKException, RemoteException, Exception
    {
	    if (useNewInvoke) {
		// Four arguments: the name, a boxed Short, the parameter array and a boxed Integer cursor
		// type.
		return (dkRemoteRSCursor) ref.invoke(this, $method_execute_53, new Object[] {i_name, new Short(i_type), i_paraArray, new Integer(i_cursorType)}, -4078169147429399314L);
	    } else {
		// Index 53 is the four-argument execute, the last execute entry before
		// executeWithCallback.
		RemoteCall call = ref.newCall(this, operations, 53, -6561429454546567144L);	
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    // Wire order is object, two-byte short, object, four-byte int. For example, type 2 and
		    // cursor 1 give 00 02 and 00 00 00 01 around the serialized array.
		    out.writeObject(i_name);
		    out.writeShort(i_type);
		    out.writeObject(i_paraArray);
		    out.writeInt(i_cursorType);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		dkRemoteRSCursor $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = (dkRemoteRSCursor) in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;
	    }
    }

    public void executeWithCallback(DKCQExpr i_expr, dkCallback i_cb)
	throws DKException, RemoteException, Exception
    {
	    if (useNewInvoke) {
		// The expression and callback go as two arguments. The method is void, so results are not
		// returned through this call.
		ref.invoke(this, $method_executeWithCallback_54, new Object[] {i_expr, i_cb}, 7547717533975100110L);
	    } else {
		// Index 54 is executeWithCallback(DKCQExpr, dkCallback), the first of four at 54 to 57.
		RemoteCall call = ref.newCall(this, operations, 54, -6561429454546567144L);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(i_expr);
		    // The callback object is written after the expression using ordinary object
		    // serialization.
		    out.writeObject(i_cb);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
    }

    public void executeWithCallback(dkQuery i_query, dkCallback i_cb)
	throws DKException, RemoteException, Exception
    {
	    if (useNewInvoke) {
		// Query and callback in declared order.
		ref.invoke(this, $method_executeWithCallback_55, new Object[] {i_query, i_cb}, -6133320382099828962L);
	    } else {
		// Index 55, executeWithCallback(dkQuery, dkCallback).
		RemoteCall call = ref.newCall(this, operations, 55, -6561429454546567144L);	
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(i_query);
		    out.writeObject(i_cb);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
    }

    public void executeWithCallback(dkSearchTemplate i_template, dkCallback i_cb)
	throws DKException, RemoteException, Exception
    {
	    if (useNewInvoke) {
		// A search template and a callback; nothing is read back.
		ref.invoke(this, $method_executeWithCallback_56, new Object[] {i_template, i_cb}, 7816368286532135724L);
	    } else {
		// Index 56, executeWithCallback(dkSearchTemplate, dkCallback).
		RemoteCall call = ref.newCall(this, operations, 56, -6561429454546567144L);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(i_template);
		    out.writeObject(i_cb);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
    }

    public void executeWithCallback(String i_name, short i_type, DKNVPair[] i_paraArray, dkCallback i_cb)
	throws DKException, RemoteException, Exception
    {
	    if (useNewInvoke) {
		// Four arguments: the name, a boxed Short, the parameter array and the callback.
		ref.invoke(this, $method_executeWithCallback_57, new Object[] {i_name, new Short(i_type), i_paraArray, i_cb}, 7671138173994978221L);
	    } else {
		// Index 57 is the four-argument executeWithCallback.
		RemoteCall call = ref.newCall(this, operations, 57, -6561429454546567144L);	
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(i_name);
		    // The short is written as two bytes between the name and the array, then the callback
		    // follows as an object.
		    out.writeShort(i_type);
		    out.writeObject(i_paraArray);
		    out.writeObject(i_cb);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
    }

    public int getClientId() throws RemoteException, Exception {
        if (useNewInvoke) {
            // The Integer cast is followed by unboxing to int, so a null result would throw
            // NullPointerException here.
            return (Integer) ref.invoke(this, $method_getClientId_58, null, -4039637491932189335L);
        }
        // Index 58, "int getClientId()". The reply carries a raw int rather than an object.
        RemoteCall call = ref.newCall(this, operations, 58, -6561429454546567144L);
        ref.invoke(call);

        int result;
        try {
            ObjectInput in = call.getInputStream();
            // readInt reads exactly four bytes, so no ClassNotFoundException can arise. That is
            // why this method has only the IOException handler.
            result = in.readInt();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    public dkExtension getExtension(String name) throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            // The name is the only argument; the result is cast to dkExtension.
            return (dkExtension) ref.invoke(this, $method_getExtension_59, new Object[]{name}, -1202369462260886465L);
        }
        // Index 59, "com.ibm.mm.sdk.common.dkExtension getExtension(java.lang.String)".
        RemoteCall call = ref.newCall(this, operations, 59, -6561429454546567144L);

        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(name);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }

        ref.invoke(call);
        dkExtension result;
        try {
            ObjectInput in = call.getInputStream();
            // A null reply passes the cast, so callers may receive null from either path.
            result = (dkExtension) in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    public String getLibServerName() throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            // No arguments; the String result may be null.
            return (String) ref.invoke(this, $method_getLibServerName_60, null, 1336236097048080740L);
        }
        // Index 60 is getLibServerName.
        RemoteCall call = ref.newCall(this, operations, 60, -6561429454546567144L);
        ref.invoke(call);

        String result;
        try {
            ObjectInput in = call.getInputStream();
            result = (String) in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    public dkSchemaMapping getMapping(String name) throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            // The mapping name is the only argument; the result is cast to dkSchemaMapping.
            return (dkSchemaMapping) ref.invoke(this, $method_getMapping_61, new Object[]{name}, -493920700691296658L);
        }
        // Index 61, getMapping(String).
        RemoteCall call = ref.newCall(this, operations, 61, -6561429454546567144L);

        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(name);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }

        ref.invoke(call);
        dkSchemaMapping result;
        try {
            ObjectInput in = call.getInputStream();
            result = (dkSchemaMapping) in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    public Object getOption(int option) throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            // The option number is boxed; the Object result comes back uncast.
            return ref.invoke(this, $method_getOption_62, new Object[]{new Integer(option)}, 7518448976781376532L);
        }
        // Index 62, "java.lang.Object getOption(int)".
        RemoteCall call = ref.newCall(this, operations, 62, -6561429454546567144L);

        try {
            ObjectOutput out = call.getOutputStream();
            // Four bytes for the option number, the call's only argument.
            out.writeInt(option);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }

        ref.invoke(call);
        Object result;
        try {
            ObjectInput in = call.getInputStream();
            result = in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    public DKHandle handle(String name) throws RemoteException, Exception {
        if (useNewInvoke) {
            // Looks a handle up by name, where connection() takes no argument.
            return (DKHandle) ref.invoke(this, $method_handle_63, new Object[]{name}, -340116417601111574L);
        }
        // Index 63, "com.ibm.mm.sdk.common.DKHandle handle(java.lang.String)".
        RemoteCall call = ref.newCall(this, operations, 63, -6561429454546567144L);

        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(name);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }

        ref.invoke(call);
        DKHandle result;
        try {
            ObjectInput in = call.getInputStream();
            result = (DKHandle) in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    public boolean isConnected() throws RemoteException, Exception {
        if (useNewInvoke) {
            // The Boolean cast is followed by unboxing, so a null result would throw
            // NullPointerException.
            return (Boolean) ref.invoke(this, $method_isConnected_64, null, -6715212809260116089L);
        }
        // Index 64, "boolean isConnected()".
        RemoteCall call = ref.newCall(this, operations, 64, -6561429454546567144L);
        ref.invoke(call);

        boolean result;
        try {
            ObjectInput in = call.getInputStream();
            // readBoolean reads one byte, nonzero meaning true. As with getClientId, only
            // IOException is possible.
            result = in.readBoolean();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    public String[] listAvailableServices() throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            // The result is cast to String[].
            return (String[]) ref.invoke(this, $method_listAvailableServices_65, null, -2734165739369276353L);
        }
        // Index 65. The table writes array returns with [] after the parameter list, as in
        // "java.lang.String listAvailableServices()[]".
        RemoteCall call = ref.newCall(this, operations, 65, -6561429454546567144L);
        ref.invoke(call);

        String[] result;
        try {
            ObjectInput in = call.getInputStream();
            // The array arrives as one serialized object; a null array passes the cast.
            result = (String[]) in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    public Object listCatalogs() throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            // No arguments; the untyped Object result is returned as is.
            return ref.invoke(this, $method_listCatalogs_66, null, -1996161971469471137L);
        }
        // Index 66 is the argument-free listCatalogs; index 67 takes a String.
        RemoteCall call = ref.newCall(this, operations, 66, -6561429454546567144L);
        ref.invoke(call);

        Object result;
        try {
            ObjectInput in = call.getInputStream();
            result = in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    public Object listCatalogs(String name) throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            // The name is the single argument; the result remains an Object.
            return ref.invoke(this, $method_listCatalogs_67, new Object[]{name}, -7698604509960585311L);
        }
        // Index 67, listCatalogs(String).
        RemoteCall call = ref.newCall(this, operations, 67, -6561429454546567144L);

        try {
            ObjectOutput out = call.getOutputStream();
            // One serialized string, which may be null.
            out.writeObject(name);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }

        ref.invoke(call);
        Object result;
        try {
            ObjectInput in = call.getInputStream();
            result = in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    public Object listColorImages() throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            // No arguments; the raw Object result is returned with no cast.
            return ref.invoke(this, $method_listColorImages_68, null, -5884371231100432437L);
        }
        // Index 68, "java.lang.Object listColorImages()".
        RemoteCall call = ref.newCall(this, operations, 68, -6561429454546567144L);
        ref.invoke(call);

        Object result;
        try {
            ObjectInput in = call.getInputStream();
            result = in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    public String[] listDataSourceNames() throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            // The result is cast to String[].
            return (String[]) ref.invoke(this, $method_listDataSourceNames_69, null, -1884200969057569290L);
        }
        // Index 69, listDataSourceNames. Its neighbor listDataSources at 70 returns a dkCollection
        // instead.
        RemoteCall call = ref.newCall(this, operations, 69, -6561429454546567144L);
        ref.invoke(call);

        String[] result;
        try {
            ObjectInput in = call.getInputStream();
            result = (String[]) in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    public dkCollection listDataSources() throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            // The result is cast to dkCollection.
            return (dkCollection) ref.invoke(this, $method_listDataSources_70, null, 214140621412041776L);
        }
        // Index 70. In the table it follows listDataSourceNames because "N" sorts before "s".
        RemoteCall call = ref.newCall(this, operations, 70, -6561429454546567144L);
        ref.invoke(call);

        dkCollection result;
        try {
            ObjectInput in = call.getInputStream();
            result = (dkCollection) in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    public Object listDatabases() throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            // No arguments; the Object result comes back uncast.
            return ref.invoke(this, $method_listDatabases_71, null, -4213385776173080735L);
        }
        // Index 71. listDatabases sorts after listDataSources since "S" precedes "b" in ASCII.
        RemoteCall call = ref.newCall(this, operations, 71, -6561429454546567144L);
        ref.invoke(call);

        Object result;
        try {
            ObjectInput in = call.getInputStream();
            result = in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    public Object listDrawImages() throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            // No arguments; the Object result is returned as is.
            return ref.invoke(this, $method_listDrawImages_72, null, -4428430839620653070L);
        }
        // Index 72, listDrawImages.
        RemoteCall call = ref.newCall(this, operations, 72, -6561429454546567144L);
        ref.invoke(call);

        Object result;
        try {
            ObjectInput in = call.getInputStream();
            result = in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    public dkCollection listEntities() throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            // The result is cast to dkCollection.
            return (dkCollection) ref.invoke(this, $method_listEntities_73, null, 2204266883336753659L);
        }
        // Index 73, "com.ibm.mm.sdk.common.dkCollection listEntities()".
        RemoteCall call = ref.newCall(this, operations, 73, -6561429454546567144L);
        ref.invoke(call);

        dkCollection result;
        try {
            ObjectInput in = call.getInputStream();
            result = (dkCollection) in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    public String[] listEntityAttrNames(String entityName) throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            // The entity name is sent; the result is cast to String[].
            return (String[]) ref.invoke(this, $method_listEntityAttrNames_74, new Object[]{entityName}, -5885240798136887466L);
        }
        // Index 74, listEntityAttrNames(String).
        RemoteCall call = ref.newCall(this, operations, 74, -6561429454546567144L);

        try {
            ObjectOutput out = call.getOutputStream();
            // A single serialized string identifies the entity.
            out.writeObject(entityName);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }

        ref.invoke(call);
        String[] result;
        try {
            ObjectInput in = call.getInputStream();
            result = (String[]) in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    public dkCollection listEntityAttrs(String entityName) throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            // The entity name is sent; the result is cast to dkCollection.
            return (dkCollection) ref.invoke(this, $method_listEntityAttrs_75, new Object[]{entityName}, -5748299266843041163L);
        }
        // Index 75, listEntityAttrs(String).
        RemoteCall call = ref.newCall(this, operations, 75, -6561429454546567144L);

        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(entityName);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }

        ref.invoke(call);
        dkCollection result;
        try {
            ObjectInput in = call.getInputStream();
            result = (dkCollection) in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    public String[] listEntityNames() throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            // No arguments; the result is cast to String[].
            return (String[]) ref.invoke(this, $method_listEntityNames_76, null, -4808309470302790461L);
        }
        // Index 76, listEntityNames.
        RemoteCall call = ref.newCall(this, operations, 76, -6561429454546567144L);
        ref.invoke(call);

        String[] result;
        try {
            ObjectInput in = call.getInputStream();
            result = (String[]) in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    public String[] listExtensionNames() throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            // The result is cast to String[].
            return (String[]) ref.invoke(this, $method_listExtensionNames_77, null, -1687122459112218537L);
        }
        // Index 77, listExtensionNames. It sorts after listEntityNames since "n" precedes "x".
        RemoteCall call = ref.newCall(this, operations, 77, -6561429454546567144L);
        ref.invoke(call);

        String[] result;
        try {
            ObjectInput in = call.getInputStream();
            result = (String[]) in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    public Object listFeatures() throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            // No arguments; the untyped result is returned.
            return ref.invoke(this, $method_listFeatures_78, null, 5873158436126331896L);
        }
        // Index 78, "java.lang.Object listFeatures()".
        RemoteCall call = ref.newCall(this, operations, 78, -6561429454546567144L);
        ref.invoke(call);

        Object result;
        try {
            ObjectInput in = call.getInputStream();
            result = in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    public Object listHistogramImages() throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            // No arguments; the Object result is returned unchanged.
            return ref.invoke(this, $method_listHistogramImages_79, null, 644693620727405149L);
        }
        // Index 79, listHistogramImages.
        RemoteCall call = ref.newCall(this, operations, 79, -6561429454546567144L);
        ref.invoke(call);

        Object result;
        try {
            ObjectInput in = call.getInputStream();
            result = in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    public String[] listMappingNames() throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            // The result is cast to String[].
            return (String[]) ref.invoke(this, $method_listMappingNames_80, null, -5978640827947243438L);
        }
        // Index 80, listMappingNames.
        RemoteCall call = ref.newCall(this, operations, 80, -6561429454546567144L);
        ref.invoke(call);

        String[] result;
        try {
            ObjectInput in = call.getInputStream();
            result = (String[]) in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    public Object listSchema() throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            // No arguments; the Object result comes back without a cast.
            return ref.invoke(this, $method_listSchema_81, null, -3101341464165937253L);
        }
        // Index 81, listSchema. listSchemaAttributes follows at 82.
        RemoteCall call = ref.newCall(this, operations, 81, -6561429454546567144L);
        ref.invoke(call);

        Object result;
        try {
            ObjectInput in = call.getInputStream();
            result = in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    public Object listSchemaAttributes(String name) throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            // The name is sent; the Object result is returned uncast.
            return ref.invoke(this, $method_listSchemaAttributes_82, new Object[]{name}, -4736182412896458274L);
        }
        // Index 82, listSchemaAttributes(String).
        RemoteCall call = ref.newCall(this, operations, 82, -6561429454546567144L);

        try {
            ObjectOutput out = call.getOutputStream();
            // One serialized string, possibly null.
            out.writeObject(name);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }

        ref.invoke(call);
        Object result;
        try {
            ObjectInput in = call.getInputStream();
            result = in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    public String[] listSearchTemplateNames() throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            // The result is cast to String[].
            return (String[]) ref.invoke(this, $method_listSearchTemplateNames_83, null, -4934484204307462752L);
        }
        // Index 83, listSearchTemplateNames. It precedes listSearchableEntities because uppercase
        // "T" sorts before lowercase "a".
        RemoteCall call = ref.newCall(this, operations, 83, -6561429454546567144L);
        ref.invoke(call);

        String[] result;
        try {
            ObjectInput in = call.getInputStream();
            result = (String[]) in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    public dkCollection listSearchTemplates() throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            // The result is cast to dkCollection.
            return (dkCollection) ref.invoke(this, $method_listSearchTemplates_84, null, -4971974980967027254L);
        }
        // Index 84, listSearchTemplates.
        RemoteCall call = ref.newCall(this, operations, 84, -6561429454546567144L);
        ref.invoke(call);

        dkCollection result;
        try {
            ObjectInput in = call.getInputStream();
            result = (dkCollection) in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    public dkCollection listSearchableEntities() throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            // The result is cast to dkCollection.
            return (dkCollection) ref.invoke(this, $method_listSearchableEntities_85, null, -5672096548828673490L);
        }
        // Index 85, listSearchableEntities.
        RemoteCall call = ref.newCall(this, operations, 85, -6561429454546567144L);
        ref.invoke(call);

        dkCollection result;
        try {
            ObjectInput in = call.getInputStream();
            result = (dkCollection) in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    public String[] listSearchableEntityNames() throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            // The result is cast to String[]; the method hash is the literal continued on the next
            // line.
            return (String[]) ref.invoke(this, $method_listSearchableEntityNames_86, null,
                    -35418676746941602L);
        }
        // Index 86, listSearchableEntityNames.
        RemoteCall call = ref.newCall(this, operations, 86, -6561429454546567144L);
        ref.invoke(call);

        String[] result;
        try {
            ObjectInput in = call.getInputStream();
            result = (String[]) in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    public Object listServers() throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            // No arguments; the Object result is returned unchanged.
            return ref.invoke(this, $method_listServers_87, null, -7203008526544544644L);
        }
        // Index 87, "java.lang.Object listServers()".
        RemoteCall call = ref.newCall(this, operations, 87, -6561429454546567144L);
        ref.invoke(call);

        Object result;
        try {
            ObjectInput in = call.getInputStream();
            result = in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }
    
    public Object listTextureImages() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        if (useNewInvoke) {
            // The result is held in a local and returned with no cast.
            Object $result = ref.invoke(this, $method_listTextureImages_88,
                    null, 7156708528161822828L);
            return $result;
        } else {
            // Index 88, listTextureImages.
            RemoteCall call = ref.newCall(this, operations, 88, -6561429454546567144L);
            ref.invoke(call);
            // The nested try keeps the read-failure handlers inside and done in the outer finally.
            // The effect is the same as a single try with finally: done runs on every exit.
            try {
                try {
                    java.io.ObjectInput in = call.getInputStream();
                    // The cast to Object is a no-op; the value is returned as read.
                    Object $result = (Object) in.readObject();
                    return ($result);
                } catch (java.io.IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
                }
            } finally {
                ref.done(call);
            }
        }
    }
    
    public Object listUsers() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        if (useNewInvoke) {
            // No arguments; the result is returned uncast.
            Object $result = ref.invoke(this, $method_listUsers_89,
                    null, 4330783691087816945L);
            return $result;
        } else {
            // Index 89, listUsers.
            RemoteCall call = ref.newCall(this, operations, 89, -6561429454546567144L);
            ref.invoke(call);
            try {
                try {
                    java.io.ObjectInput in = call.getInputStream();
                    // Any serialized object, including null, reaches the caller unchanged.
                    Object $result = (Object) in.readObject();
                    return ($result);
                } catch (java.io.IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
                }
            } finally {
                ref.done(call);
            }
        }
    }
    
    public void openCatalog(java.lang.String s1, java.lang.String s2) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        if (useNewInvoke) {
            // Two strings, s1 and s2, passed in declared order.
            ref.invoke(this, $method_openCatalog_90,
                    new java.lang.Object[] {s1, s2}, 814913016850682264L);
        } else {
            // Index 90, "void openCatalog(java.lang.String, java.lang.String)".
            RemoteCall call = ref.newCall(this, operations, 90, -6561429454546567144L);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                // s1 is written before s2, matching the parameter order of the table entry.
                out.writeObject(s1);
                out.writeObject(s2);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    public void processImageQueue() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        if (useNewInvoke) {
            // No arguments and no result.
            ref.invoke(this, $method_processImageQueue_91,
                    null, 742780529876398789L);
        } else {
            // Index 91, processImageQueue. It sorts before processImages since "Q" precedes "s".
            RemoteCall call = ref.newCall(this, operations, 91, -6561429454546567144L);
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    public void processImages(DKImageRecordQBIC[] images, int value) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        if (useNewInvoke) {
            // The image record array and the boxed int form the two-element argument array.
            ref.invoke(this, $method_processImages_92,
                    new java.lang.Object[] {images, new Integer(value)}, 8910104893856722587L);
        } else {
            // Index 92, "void processImages(com.ibm.mm.sdk.common.DKImageRecordQBIC[], int)".
            RemoteCall call = ref.newCall(this, operations, 92, -6561429454546567144L);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                // The whole DKImageRecordQBIC array is serialized in one write, then four bytes
                // for value. For example, value 10 is 00 00 00 0A.
                out.writeObject(images);
                out.writeInt(value);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    public void queueImages(com.ibm.mm.sdk.common.DKImageRecordQBIC[] images, int value) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        if (useNewInvoke) {
            // Same argument layout as processImages; only the Method handle and hash differ.
            ref.invoke(this, $method_queueImages_93,
                    new java.lang.Object[] {images, new Integer(value)}, -3515213530731216039L);
        } else {
            // Index 93, queueImages. It shares processImages' parameter types but is a separate
            // operation.
            RemoteCall call = ref.newCall(this, operations, 93, -6561429454546567144L);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                // Array first, then the raw int, identical in shape to processImages.
                out.writeObject(images);
                out.writeInt(value);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    public void reCatalogImages(int value) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        if (useNewInvoke) {
            // The single int is boxed into an Integer.
            ref.invoke(this, $method_reCatalogImages_94,
                    new java.lang.Object[] {new Integer(value)}, 7565348341987837627L);
        } else {
            // Index 94, "void reCatalogImages(int)".
            RemoteCall call = ref.newCall(this, operations, 94, -6561429454546567144L);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                // Four bytes and nothing else are written.
                out.writeInt(value);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    public java.lang.String registerMapping(com.ibm.mm.sdk.common.DKNVPair pair) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        if (useNewInvoke) {
            // The DKNVPair is sent and the result is cast to String; null passes.
            Object $result = ref.invoke(this, $method_registerMapping_95,
                    new java.lang.Object[] {pair}, 5128619204957764184L);
            return ((java.lang.String) $result);
        } else {
            // Index 95, "java.lang.String registerMapping(com.ibm.mm.sdk.common.DKNVPair)".
            RemoteCall call = ref.newCall(this, operations, 95, -6561429454546567144L);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                // A single DKNVPair, serialized whole, not an array.
                out.writeObject(pair);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            try {
                java.io.ObjectInput in = call.getInputStream();
                Object $result = (Object) in.readObject();
                // The cast is inside the try, so done still runs through the finally if the type
                // is wrong.
                return ((java.lang.String) $result);
            } catch (java.io.IOException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
    public void removeColorFeature() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        if (useNewInvoke) {
            // No arguments and no result; this mirrors addColorFeature.
            ref.invoke(this, $method_removeColorFeature_96,
                    null, 3740611566854789746L);
        } else {
            // Index 96, removeColorFeature.
            RemoteCall call = ref.newCall(this, operations, 96, -6561429454546567144L);
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    public void removeColorHistogramFeature() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        if (useNewInvoke) {
            // No arguments and no result.
            ref.invoke(this, $method_removeColorHistogramFeature_97,
                    null, 8383375849926398657L);
        } else {
            // Index 97, removeColorHistogramFeature.
            RemoteCall call = ref.newCall(this, operations, 97, -6561429454546567144L);
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    public void removeDrawFeature() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        if (useNewInvoke) {
            // No arguments and no result.
            ref.invoke(this, $method_removeDrawFeature_98,
                    null, 1673354782238206810L);
        } else {
            // Index 98, removeDrawFeature.
            RemoteCall call = ref.newCall(this, operations, 98, -6561429454546567144L);
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    public void removeExtension(java.lang.String name) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        if (useNewInvoke) {
            // The extension name is the only argument.
            ref.invoke(this, $method_removeExtension_99,
                    new java.lang.Object[] {name}, -2243322018182452874L);
        } else {
            // Index 99, "void removeExtension(java.lang.String)".
            RemoteCall call = ref.newCall(this, operations, 99, -6561429454546567144L);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                // One serialized string, possibly null.
                out.writeObject(name);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    public void removeTextureFeature() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        if (useNewInvoke) {
            // No arguments and no result.
            ref.invoke(this, $method_removeTextureFeature_100,
                    null, 6483023975374480114L);
        } else {
            // Index 100, removeTextureFeature, the last of the remove entries.
            RemoteCall call = ref.newCall(this, operations, 100, -6561429454546567144L);
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    public com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk.common.dkDataObject dataObject) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        if (useNewInvoke) {
            // The data object is sent and the result is cast to dkDataObject.
            Object $result = ref.invoke(this, $method_retrieveObject_101,
                    new java.lang.Object[] {dataObject}, 7936705979453410986L);
            return ((com.ibm.mm.sdk.common.dkDataObject) $result);
        } else {
            // Index 101 is the one-argument retrieveObject; 102 and 103 add an int or a DKNVPair
            // array.
            RemoteCall call = ref.newCall(this, operations, 101, -6561429454546567144L);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                // The whole data object is serialized as the single argument.
                out.writeObject(dataObject);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            try {
                java.io.ObjectInput in = call.getInputStream();
                Object $result = (Object) in.readObject();
                // The reply is a separate dkDataObject read from the stream; a null result passes
                // the cast.
                return ((com.ibm.mm.sdk.common.dkDataObject) $result);
            } catch (java.io.IOException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
    public com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk.common.dkDataObject dataObject, int option) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        if (useNewInvoke) {
            // The option is boxed into an Integer beside the data object.
            Object $result = ref.invoke(this, $method_retrieveObject_102,
                    new java.lang.Object[] {dataObject, new Integer(option)}, 2551109732022887951L);
            return ((com.ibm.mm.sdk.common.dkDataObject) $result);
        } else {
            // Index 102, retrieveObject(dkDataObject, int).
            RemoteCall call = ref.newCall(this, operations, 102, -6561429454546567144L);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(dataObject);
                // Four bytes after the object. For example, option 8 is written as 00 00 00 08.
                out.writeInt(option);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            try {
                java.io.ObjectInput in = call.getInputStream();
                Object $result = (Object) in.readObject();
                return ((com.ibm.mm.sdk.common.dkDataObject) $result);
            } catch (java.io.IOException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
    public com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk.common.dkDataObject dataObject, com.ibm.mm.sdk.common.DKNVPair[] pairs) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        if (useNewInvoke) {
            // Data object and pairs array in declared order.
            Object $result = ref.invoke(this, $method_retrieveObject_103,
                    new java.lang.Object[] {dataObject, pairs}, -8634638120072081379L);
            return ((com.ibm.mm.sdk.common.dkDataObject) $result);
        } else {
            // Index 103, retrieveObject(dkDataObject, DKNVPair[]).
            RemoteCall call = ref.newCall(this, operations, 103, -6561429454546567144L);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(dataObject);
                // The pairs array is one serialized object; null or empty arrays pass through
                // unchanged.
                out.writeObject(pairs);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            try {
                java.io.ObjectInput in = call.getInputStream();
                Object $result = (Object) in.readObject();
                return ((com.ibm.mm.sdk.common.dkDataObject) $result);
            } catch (java.io.IOException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
    public com.ibm.mm.sdk.common.dkCollection retrieveObjects(com.ibm.mm.sdk.common.dkCollection collection) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        if (useNewInvoke) {
            // The collection is sent and the result is cast to dkCollection.
            Object $result = ref.invoke(this, $method_retrieveObjects_104,
                    new java.lang.Object[] {collection}, 6622100160043050303L);
            return ((com.ibm.mm.sdk.common.dkCollection) $result);
        } else {
            // Index 104, the one-argument retrieveObjects.
            RemoteCall call = ref.newCall(this, operations, 104, -6561429454546567144L);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                // The entire collection goes out in one write.
                out.writeObject(collection);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            try {
                java.io.ObjectInput in = call.getInputStream();
                Object $result = (Object) in.readObject();
                return ((com.ibm.mm.sdk.common.dkCollection) $result);
            } catch (java.io.IOException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
    public com.ibm.mm.sdk.common.dkCollection retrieveObjects(com.ibm.mm.sdk.common.dkCollection collection, int option) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        if (useNewInvoke) {
            // The option is boxed for the argument array.
            Object $result = ref.invoke(this, $method_retrieveObjects_105,
                    new java.lang.Object[] {collection, new Integer(option)}, -8305601308576340825L);
            return ((com.ibm.mm.sdk.common.dkCollection) $result);
        } else {
            // Index 105, retrieveObjects(dkCollection, int).
            RemoteCall call = ref.newCall(this, operations, 105, -6561429454546567144L);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(collection);
                // The raw four-byte int follows the serialized collection.
                out.writeInt(option);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            try {
                java.io.ObjectInput in = call.getInputStream();
                Object $result = (Object) in.readObject();
                return ((com.ibm.mm.sdk.common.dkCollection) $result);
            } catch (java.io.IOException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
    public com.ibm.mm.sdk.common.dkCollection retrieveObjects(com.ibm.mm.sdk.common.dkCollection collection, com.ibm.mm.sdk.common.DKNVPair[] pairs) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        if (useNewInvoke) {
            // Collection and pairs in declared order.
            Object $result = ref.invoke(this, $method_retrieveObjects_106,
                    new java.lang.Object[] {collection, pairs}, -1207760462405807602L);
            return ((com.ibm.mm.sdk.common.dkCollection) $result);
        } else {
            // Index 106, retrieveObjects(dkCollection, DKNVPair[]).
            RemoteCall call = ref.newCall(this, operations, 106, -6561429454546567144L);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(collection);
                // The pairs array follows the collection as a single serialized object.
                out.writeObject(pairs);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            try {
                java.io.ObjectInput in = call.getInputStream();
                Object $result = (Object) in.readObject();
                return ((com.ibm.mm.sdk.common.dkCollection) $result);
            } catch (java.io.IOException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
    public void rollback() throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        if (useNewInvoke) {
            // No arguments and no result; a remote failure arrives as an exception from invoke.
            ref.invoke(this, $method_rollback_107,
                    null, -2202008398766919932L);
        } else {
            // Index 107, "void rollback()".
            RemoteCall call = ref.newCall(this, operations, 107, -6561429454546567144L);
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    public void setOption(int option, java.lang.Object value) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        if (useNewInvoke) {
            // The int option is boxed and placed before the value, matching the parameter order.
            ref.invoke(this, $method_setOption_108,
                    new java.lang.Object[] {new Integer(option), value}, -1434431034421719390L);
        } else {
            // Index 108, "void setOption(int, java.lang.Object)". The int comes first on the
            // stream, unlike most methods where objects lead.
            RemoteCall call = ref.newCall(this, operations, 108, -6561429454546567144L);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                // Four bytes for the option, then the value object. For example, option 12 is 00
                // 00 00 0C followed by the serialized value.
                out.writeInt(option);
                // value may be any object; it has to be serializable, or writeObject throws
                // IOException, reported as MarshalException.
                out.writeObject(value);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    public void startTransaction() throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        if (useNewInvoke) {
            // No arguments and no result.
            ref.invoke(this, $method_startTransaction_109,
                    null, 4139808456167499104L);
        } else {
            // Index 109, "void startTransaction()".
            RemoteCall call = ref.newCall(this, operations, 109, -6561429454546567144L);
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    public void unRegisterMapping(java.lang.String name) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        if (useNewInvoke) {
            // The mapping name is the only argument; nothing is returned, unlike registerMapping,
            // which returns a String.
            ref.invoke(this, $method_unRegisterMapping_110,
                    new java.lang.Object[] {name}, -1504635005178164843L);
        } else {
            // Index 110, unRegisterMapping. The uppercase "R" keeps it ahead of the update entries
            // in ASCII order.
            RemoteCall call = ref.newCall(this, operations, 110, -6561429454546567144L);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                // One serialized string.
                out.writeObject(name);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    public void updateObject(com.ibm.mm.sdk.common.dkDataObject dataObject) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        if (useNewInvoke) {
            // The data object is the only argument; nothing is returned.
            ref.invoke(this, $method_updateObject_111,
                    new java.lang.Object[] {dataObject}, 8167188795919223715L);
        } else {
            // Index 111, the one-argument updateObject; 112 and 113 add an int or a DKNVPair
            // array.
            RemoteCall call = ref.newCall(this, operations, 111, -6561429454546567144L);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                // The whole object is serialized and sent.
                out.writeObject(dataObject);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    public void updateObject(com.ibm.mm.sdk.common.dkDataObject dataObject, int option) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        if (useNewInvoke) {
            // The option is boxed into an Integer.
            ref.invoke(this, $method_updateObject_112,
                    new java.lang.Object[] {dataObject, new Integer(option)}, -2173047490539352228L);
        } else {
            // Index 112, updateObject(dkDataObject, int).
            RemoteCall call = ref.newCall(this, operations, 112, -6561429454546567144L);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(dataObject);
                // Four bytes after the object, read back in the same order.
                out.writeInt(option);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    public void updateObject(com.ibm.mm.sdk.common.dkDataObject dataObject, com.ibm.mm.sdk.common.DKNVPair[] pairs) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        if (useNewInvoke) {
            // Data object and pairs in declared order.
            ref.invoke(this, $method_updateObject_113,
                    new java.lang.Object[] {dataObject, pairs}, 4613273546172382553L);
        } else {
            // Index 113, updateObject(dkDataObject, DKNVPair[]).
            RemoteCall call = ref.newCall(this, operations, 113, -6561429454546567144L);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(dataObject);
                // The pairs array is one serialized object after the data object.
                out.writeObject(pairs);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    public void updateObjects(com.ibm.mm.sdk.common.dkCollection collection) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        if (useNewInvoke) {
            // The collection is the single argument and nothing is returned.
            ref.invoke(this, $method_updateObjects_114,
                    new java.lang.Object[] {collection}, 2728308295424462561L);
        } else {
            // Index 114, the one-argument updateObjects.
            RemoteCall call = ref.newCall(this, operations, 114, -6561429454546567144L);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                // Every member of the collection is serialized in this one write.
                out.writeObject(collection);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    public void updateObjects(com.ibm.mm.sdk.common.dkCollection collection, int option) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        if (useNewInvoke) {
            // The option is boxed for the reflective path.
            ref.invoke(this, $method_updateObjects_115,
                    new java.lang.Object[] {collection, new Integer(option)}, -4260641211632624088L);
        } else {
            // Index 115, updateObjects(dkCollection, int).
            RemoteCall call = ref.newCall(this, operations, 115, -6561429454546567144L);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(collection);
                // The raw int follows the collection.
                out.writeInt(option);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    public void updateObjects(com.ibm.mm.sdk.common.dkCollection collection, com.ibm.mm.sdk.common.DKNVPair[] pairs) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        if (useNewInvoke) {
            // Collection then pairs, as two argument-array elements.
            ref.invoke(this, $method_updateObjects_116,
                    new java.lang.Object[] {collection, pairs}, 1146890299664286796L);
        } else {
            // Index 116, updateObjects(dkCollection, DKNVPair[]).
            RemoteCall call = ref.newCall(this, operations, 116, -6561429454546567144L);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(collection);
                // The pairs array is serialized whole after the collection.
                out.writeObject(pairs);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    public void updateServer(java.lang.String s1, java.lang.String s2, int value) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        if (useNewInvoke) {
            // Two strings and a boxed Integer, in declared order s1, s2, value.
            ref.invoke(this, $method_updateServer_117,
                    new java.lang.Object[] {s1, s2, new Integer(value)}, 8300893906942981875L);
        } else {
            // Index 117, "void updateServer(java.lang.String, java.lang.String, int)".
            RemoteCall call = ref.newCall(this, operations, 117, -6561429454546567144L);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                // Wire order is s1, s2, then four bytes for value. For example, value 1 is 00 00
                // 00 01 after the two strings.
                out.writeObject(s1);
                out.writeObject(s2);
                out.writeInt(value);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    public void updateUser(java.lang.String s1, java.lang.String s2) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        if (useNewInvoke) {
            // Two strings, s1 and s2, in declared order.
            ref.invoke(this, $method_updateUser_118,
                    new java.lang.Object[] {s1, s2}, -8740576231608784538L);
        } else {
            // Index 118, "void updateUser(java.lang.String, java.lang.String)".
            RemoteCall call = ref.newCall(this, operations, 118, -6561429454546567144L);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                // s1 is written before s2; the receiver reads them positionally.
                out.writeObject(s1);
                out.writeObject(s2);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    public java.lang.String userName() throws java.rmi.RemoteException, java.lang.Exception {
        if (useNewInvoke) {
            // No arguments; the result is cast to String and may be null.
            Object $result = ref.invoke(this, $method_userName_119,
                    null, -6055393106459378575L);
            return ((java.lang.String) $result);
        } else {
            // Index 119, userName. It sorts after updateUser since "p" precedes "s".
            RemoteCall call = ref.newCall(this, operations, 119, -6561429454546567144L);
            ref.invoke(call);
            try {
                java.io.ObjectInput in = call.getInputStream();
                Object $result = (Object) in.readObject();
                // The cast runs inside the try, so done still executes if the type is wrong.
                return ((java.lang.String) $result);
            } catch (java.io.IOException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
    public short validateConnection() throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        if (useNewInvoke) {
            // The reflective path returns a boxed Short. shortValue unwraps it, and a null result
            // would throw NullPointerException.
            Object $result = ref.invoke(this, $method_validateConnection_120,
                    null, -7810095544839987513L);
            return ((java.lang.Short) $result).shortValue();
        } else {
            // Index 120, "short validateConnection()", the last entry of the table.
            RemoteCall call = ref.newCall(this, operations, 120, -6561429454546567144L);
            ref.invoke(call);
            try {
                java.io.ObjectInput in = call.getInputStream();
                // readShort reads two bytes; autoboxing wraps the value into a Short that the next
                // line unwraps again. For example, a reply of 00 07 yields 7. Only IOException can
                // occur, so there is no ClassNotFoundException handler.
                Object $result = (Object) in.readShort();
                return ((java.lang.Short) $result).shortValue();
            } catch (java.io.IOException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
}
