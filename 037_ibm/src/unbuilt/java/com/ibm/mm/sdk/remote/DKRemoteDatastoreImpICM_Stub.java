/*
 * Client-side RMI stub for the remote datastore interfaces: each method forwards its call to the
 * exported server object through the RemoteRef inherited as ref. Every method branches on the
 * static useNewInvoke flag. When it is set, a cached Method handle, the arguments boxed into an
 * Object array and a per-method hash go to ref.invoke in one step. Otherwise a RemoteCall is
 * opened by operation number, the arguments are written in declaration order, the call is invoked,
 * one reply is read where the method returns a value, and the call is released with done. The
 * static initializer decides the flag and fills the handles during class initialization.
 */
package com.ibm.mm.sdk.remote;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.server.RemoteStub;
import java.rmi.server.Operation;

import com.ibm.mm.sdk.common.DKAuthenticationData;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkExtension;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkSearchTemplate;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import java.io.DataInput;
/*
 * Remote stub for the datastore interfaces. The static initializer caches the reflective Method
 * handles for the remote calls and the class literals they need; when RemoteRef has no
 * invoke(Remote, Method, Object[], long), useNewInvoke is left false.
 */
public final class DKRemoteDatastoreImpICM_Stub extends RemoteStub implements dkRemoteDatastoreICM, dkRemoteDatastore,
        Remote {
    /**
     * This is false until the probe in the static block succeeds, and the catch sets it back to
     * false. False therefore means either that the RemoteRef lacks the long-taking invoke or that
     * one of the later lookups threw NoSuchMethodException.
     */
    private static boolean useNewInvoke;
    /**
     * These Class fields start null and are filled on first use. Every use site tests for null and
     * resolves the class by name only then, so each name is resolved once during initialization
     * and later lookups reuse the field.
     */
    static Class class$java$rmi$server$RemoteRef;
    /**
     * Filled only by the probe in the static block, as the first parameter class of the invoke
     * signature being tested. No remote operation in this stub takes a Remote argument, so no
     * handle lookup reads this field.
     */
    static Class class$java$rmi$Remote;
    /**
     * Also read only by the probe, as the second parameter class of that invoke signature. None of
     * the handle lookups needs it, so it stays null if the probe is never reached.
     */
    static Class class$java$lang$reflect$Method;
    /**
     * This holds the Object[] class. The name passed for it, "[Ljava.lang.Object;", is the JVM
     * binary name of an array class, not a source type name.
     */
    static Class array$Ljava$lang$Object;
    /**
     * Shared by every lookup with a String parameter. The first lookup to reach its null test
     * fills it, and every later test finds it set, so Class.forName runs for String only once per
     * successful initialization.
     */
    static Class class$java$lang$String;
    /**
     * Declaring class for the lookups of LDAPEnabled, adminDomainEnabled, checkIn, checkOut,
     * createChildDDO, four of the createDDO overloads, getCompViewName, informationMiningEnabled,
     * both moveObject overloads, platform, schemaName, textSearchEnabled, turnOffPool and
     * workflowEnabled. Every other lookup names dkRemoteDatastore, except createQuery_26 and
     * evaluate_41.
     */
    static Class class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM;
    /**
     * Declaring class for most lookups. For an interface, getMethod also finds public methods
     * inherited from its superinterfaces, so a lookup here succeeds wherever in that interface
     * hierarchy the method is declared.
     */
    static Class class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
    /**
     * Resolved only for the second parameter of addExtension, the one method here that takes a
     * dkExtension.
     */
    static Class class$com$ibm$mm$sdk$common$dkExtension;
    /**
     * Parameter class for the single-object overloads of addObject, deleteObject, retrieveObject
     * and updateObject, and for checkIn, checkOut and both moveObject lookups, where it fills one
     * or two slots.
     */
    static Class class$com$ibm$mm$sdk$common$dkDataObject;
    /**
     * Holds DKNVPair[], a different Class object from the DKNVPair element class cached further
     * down. A lookup given the element class would not match a parameter declared as an array, so
     * the two caches are kept apart.
     */
    static Class array$Lcom$ibm$mm$sdk$common$DKNVPair;
    /**
     * Parameter class for every overload of addObjects, deleteObjects, retrieveObjects and
     * updateObjects, always in the first slot.
     */
    static Class class$com$ibm$mm$sdk$common$dkCollection;
    /**
     * Read only by the two connectWithCredential lookups, where it is always the second parameter
     * class.
     */
    static Class class$com$ibm$mm$sdk$common$DKAuthenticationData;
    /**
     * Read only by the lookups for createDDO(DKPidICM) and createDDO(DKPidICM, boolean).
     */
    static Class class$com$ibm$mm$sdk$common$DKPidICM;
    /**
     * First resolved by the createQuery_25 lookup and then reused by evaluate_38, execute_42,
     * execute_43 and executeWithCallback_49.
     */
    static Class class$com$ibm$mm$sdk$common$DKCQExpr;
    /**
     * Read only by the createQuery_26 lookup, the single handle resolved on this interface.
     */
    static Class class$com$ibm$mm$sdk$remote$dkRemoteQueryManager;
    /**
     * First resolved by the evaluate_39 lookup; execute_44, execute_45 and executeWithCallback_50
     * reuse the cached value.
     */
    static Class class$com$ibm$mm$sdk$common$dkQuery;
    /**
     * First resolved by the evaluate_40 lookup; execute_46 and executeWithCallback_51 reuse it.
     */
    static Class class$com$ibm$mm$sdk$common$dkSearchTemplate;
    /**
     * Read only by the evaluate_41 lookup, the single handle resolved on this interface.
     */
    static Class class$com$ibm$mm$sdk$remote$dkRemoteQueryEvaluator;
    /**
     * Resolved by the executeWithCallback_49 lookup and reused by _50, _51 and _52, which all end
     * with a dkCallback.
     */
    static Class class$com$ibm$mm$sdk$common$dkCallback;
    /**
     * The element class itself, used only by registerMapping, which takes one DKNVPair rather than
     * an array of them.
     */
    static Class class$com$ibm$mm$sdk$common$DKNVPair;
    /**
     * Stays null whenever the static block stops before the setOption lookup, because no earlier
     * lookup resolves the Object class.
     */
    static Class class$java$lang$Object;
    /**
     * The operations table for the stream path, in operation number order.
     */
    private static final Operation[] operations = {
        new Operation("boolean LDAPEnabled()"),
        new Operation("void addExtension(java.lang.String, com.ibm.mm.sdk.common.dkExtension)"),
        new Operation("com.ibm.mm.sdk.common.dkDataObject addObject(com.ibm.mm.sdk.common.dkDataObject)"),
        new Operation("com.ibm.mm.sdk.common.dkDataObject addObject(com.ibm.mm.sdk.common.dkDataObject, int)"),
        new Operation("com.ibm.mm.sdk.common.dkDataObject addObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])"),
        new Operation("com.ibm.mm.sdk.common.dkCollection addObjects(com.ibm.mm.sdk.common.dkCollection)"),
        new Operation("com.ibm.mm.sdk.common.dkCollection addObjects(com.ibm.mm.sdk.common.dkCollection, int)"),
        new Operation("com.ibm.mm.sdk.common.dkCollection addObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])"),
        new Operation("boolean adminDomainEnabled()"),
        new Operation("void changePassword(java.lang.String, java.lang.String, java.lang.String)"),
        new Operation("void checkIn(com.ibm.mm.sdk.common.dkDataObject)"),
        new Operation("void checkOut(com.ibm.mm.sdk.common.dkDataObject)"),
        new Operation("void clearCache()"),
        new Operation("void clearCache(int)"),
        new Operation("void commit()"),
        new Operation("void connect(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"),
        new Operation("void connectWithCredential(java.lang.String, com.ibm.mm.sdk.common.DKAuthenticationData, java.lang.String)"),
        new Operation("void connectWithCredential(java.lang.String, com.ibm.mm.sdk.common.DKAuthenticationData, java.lang.String, java.lang.String, java.lang.String)"),
        new Operation("com.ibm.mm.sdk.common.DKHandle connection()"),
        new Operation("com.ibm.mm.sdk.common.DKDDO createChildDDO(java.lang.String, java.lang.String)"),
        new Operation("com.ibm.mm.sdk.common.DKDDO createDDO(com.ibm.mm.sdk.common.DKPidICM)"),
        new Operation("com.ibm.mm.sdk.common.DKDDO createDDO(com.ibm.mm.sdk.common.DKPidICM, boolean)"),
        new Operation("com.ibm.mm.sdk.common.DKDDO createDDO(java.lang.String)"),
        new Operation("com.ibm.mm.sdk.common.DKDDO createDDO(java.lang.String, int)"),
        new Operation("com.ibm.mm.sdk.common.DKDDO createDDO(java.lang.String, boolean)"),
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
        new Operation("java.lang.String getCompViewName(java.lang.String)"),
        new Operation("com.ibm.mm.sdk.common.dkExtension getExtension(java.lang.String)"),
        new Operation("com.ibm.mm.sdk.common.dkSchemaMapping getMapping(java.lang.String)"),
        new Operation("java.lang.Object getOption(int)"),
        new Operation("com.ibm.mm.sdk.common.DKHandle handle(java.lang.String)"),
        new Operation("boolean informationMiningEnabled()"),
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
        new Operation("com.ibm.mm.sdk.common.dkDataObject moveObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.dkDataObject, int)"),
        new Operation("com.ibm.mm.sdk.common.dkDataObject moveObject(com.ibm.mm.sdk.common.dkDataObject, java.lang.String)"),
        new Operation("short platform()"),
        new Operation("java.lang.String registerMapping(com.ibm.mm.sdk.common.DKNVPair)"),
        new Operation("void removeExtension(java.lang.String)"),
        new Operation("com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk.common.dkDataObject)"),
        new Operation("com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk.common.dkDataObject, int)"),
        new Operation("com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])"),
        new Operation("com.ibm.mm.sdk.common.dkCollection retrieveObjects(com.ibm.mm.sdk.common.dkCollection)"),
        new Operation("com.ibm.mm.sdk.common.dkCollection retrieveObjects(com.ibm.mm.sdk.common.dkCollection, int)"),
        new Operation("com.ibm.mm.sdk.common.dkCollection retrieveObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])"),
        new Operation("void rollback()"),
        new Operation("java.lang.String schemaName()"),
        new Operation("void setOption(int, java.lang.Object)"),
        new Operation("void startTransaction()"),
        new Operation("boolean textSearchEnabled()"),
        new Operation("void turnOffPool()"),
        new Operation("void unRegisterMapping(java.lang.String)"),
        new Operation("void updateObject(com.ibm.mm.sdk.common.dkDataObject)"),
        new Operation("void updateObject(com.ibm.mm.sdk.common.dkDataObject, int)"),
        new Operation("void updateObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])"),
        new Operation("void updateObjects(com.ibm.mm.sdk.common.dkCollection)"),
        new Operation("void updateObjects(com.ibm.mm.sdk.common.dkCollection, int)"),
        new Operation("void updateObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])"),
        new Operation("java.lang.String userName()"),
        new Operation("short validateConnection()"),
        new Operation("boolean workflowEnabled()")
    };
    /**
     * Each handle is named after its remote method plus a running index. Overloads share the
     * method name and differ only in the index, so only the index tells which parameter list a
     * handle holds; the lookups below give the mapping.
     */
    private static Method $method_addExtension_1;
    /**
     * Handle for addObject(dkDataObject). Every handle is read only inside a branch guarded by
     * useNewInvoke, so a handle left null by a failed lookup is never handed to invoke: the catch
     * in the static block turns the flag off in that case.
     */
    private static Method $method_addObject_2;
    /**
     * Handle for addObject(dkDataObject, int). When this handle is used the int travels boxed as
     * an Integer inside the argument array.
     */
    private static Method $method_addObject_3;
    /**
     * Handle for addObject(dkDataObject, DKNVPair[]), the third overload in the addObject group.
     */
    private static Method $method_addObject_4;
    /**
     * Handles _5 to _7 cover the addObjects overloads in the same order as addObject: no option,
     * an int option, then a DKNVPair[] option.
     */
    private static Method $method_addObjects_5;
    private static Method $method_addObjects_6;
    private static Method $method_addObjects_7;
    private static Method $method_adminDomainEnabled_8;
    /**
     * Handle for changePassword with three String parameters; the arguments fill its array in
     * declaration order.
     */
    private static Method $method_changePassword_9;
    private static Method $method_checkIn_10;
    private static Method $method_checkOut_11;
    /**
     * _12 and _13 are the clearCache overloads, without and with an int parameter. Only the
     * parameter list separates them when getMethod resolves them.
     */
    private static Method $method_clearCache_12;
    private static Method $method_clearCache_13;
    private static Method $method_commit_14;
    /**
     * Handle for connect with four String parameters.
     */
    private static Method $method_connect_15;
    /**
     * _16 and _17 are the three-parameter and five-parameter connectWithCredential overloads.
     */
    private static Method $method_connectWithCredential_16;
    private static Method $method_connectWithCredential_17;
    private static Method $method_connection_18;
    private static Method $method_createChildDDO_19;
    /**
     * createDDO has five handles, _20 to _24. They are split across the two interfaces, and the
     * split is fixed by which class each lookup names.
     */
    private static Method $method_createDDO_20;
    private static Method $method_createDDO_21;
    private static Method $method_createDDO_22;
    private static Method $method_createDDO_23;
    private static Method $method_createDDO_24;
    /**
     * The other createQuery handle, _26, is declared in the separate group further down and
     * resolved on a different interface.
     */
    private static Method $method_createQuery_25;
    /**
     * Index 26 is absent from this run of declarations because it is declared in the later group.
     * Indexes 0, 41, 47, 48 and 52 are handled the same way.
     */
    private static Method $method_datastoreDef_27;
    private static Method $method_datastoreName_28;
    private static Method $method_datastoreType_29;
    private static Method $method_deleteObject_30;
    private static Method $method_deleteObject_31;
    private static Method $method_deleteObject_32;
    private static Method $method_deleteObjects_33;
    private static Method $method_deleteObjects_34;
    private static Method $method_deleteObjects_35;
    /**
     * Handle for the zero-argument destroy. It differs from disconnect only by name, so both
     * handles are needed to reach two different server methods.
     */
    private static Method $method_destroy_36;
    private static Method $method_disconnect_37;
    /**
     * Handles _38 to _40 are the single-argument evaluate overloads; the String form, _41, is
     * declared below.
     */
    private static Method $method_evaluate_38;
    private static Method $method_evaluate_39;
    private static Method $method_evaluate_40;
    /**
     * This group holds the execute handles _42 to _46; the two String forms, _47 and _48, are
     * declared in the later group.
     */
    private static Method $method_execute_42;
    private static Method $method_execute_43;
    private static Method $method_execute_44;
    private static Method $method_execute_45;
    private static Method $method_execute_46;
    /**
     * _49 to _51 are declared here; the String form of executeWithCallback, _52, is declared
     * below.
     */
    private static Method $method_executeWithCallback_49;
    private static Method $method_executeWithCallback_50;
    private static Method $method_executeWithCallback_51;
    /**
     * Handle for the zero-argument getClientId, whose int result comes back boxed as an Integer on
     * the reflective path.
     */
    private static Method $method_getClientId_53;
    private static Method $method_getCompViewName_54;
    private static Method $method_getExtension_55;
    private static Method $method_getMapping_56;
    /**
     * Handle for getOption(int); the int goes into the argument array as an Integer.
     */
    private static Method $method_getOption_57;
    private static Method $method_handle_58;
    private static Method $method_informationMiningEnabled_59;
    /**
     * Handle for isConnected, whose boolean result comes back boxed on the reflective path.
     */
    private static Method $method_isConnected_60;
    /**
     * Handles _61 to _76 are the list methods, in the same order as their entries in the
     * operations table.
     */
    private static Method $method_listAvailableServices_61;
    private static Method $method_listDataSourceNames_62;
    private static Method $method_listDataSources_63;
    private static Method $method_listEntities_64;
    private static Method $method_listEntityAttrNames_65;
    private static Method $method_listEntityAttrs_66;
    private static Method $method_listEntityNames_67;
    private static Method $method_listExtensionNames_68;
    private static Method $method_listMappingNames_69;
    private static Method $method_listSchema_70;
    private static Method $method_listSchemaAttributes_71;
    private static Method $method_listSearchTemplateNames_72;
    private static Method $method_listSearchTemplates_73;
    private static Method $method_listSearchableEntities_74;
    private static Method $method_listSearchableEntityNames_75;
    private static Method $method_listServers_76;
    /**
     * _77 is the three-parameter moveObject and _78 the two-parameter one; both are resolved on
     * dkRemoteDatastoreICM.
     */
    private static Method $method_moveObject_77;
    private static Method $method_moveObject_78;
    /**
     * Handle for platform, whose short result comes back boxed as a Short.
     */
    private static Method $method_platform_79;
    private static Method $method_registerMapping_80;
    private static Method $method_removeExtension_81;
    private static Method $method_retrieveObject_82;
    private static Method $method_retrieveObject_83;
    private static Method $method_retrieveObject_84;
    private static Method $method_retrieveObjects_85;
    private static Method $method_retrieveObjects_86;
    private static Method $method_retrieveObjects_87;
    private static Method $method_rollback_88;
    private static Method $method_schemaName_89;
    /**
     * Handle for setOption(int, Object), in which the int is the first parameter.
     */
    private static Method $method_setOption_90;
    private static Method $method_startTransaction_91;
    private static Method $method_textSearchEnabled_92;
    private static Method $method_turnOffPool_93;
    private static Method $method_unRegisterMapping_94;
    /**
     * _95 to _97 are the updateObject overloads and _98 to _100 the updateObjects overloads, each
     * following the no option, int, DKNVPair[] order.
     */
    private static Method $method_updateObject_95;
    private static Method $method_updateObject_96;
    private static Method $method_updateObject_97;
    private static Method $method_updateObjects_98;
    private static Method $method_updateObjects_99;
    private static Method $method_updateObjects_100;
    private static Method $method_userName_101;
    private static Method $method_validateConnection_102;
    /**
     * The highest index. Together with the separately declared group, the handles cover every
     * index from 0 to 103, one for each entry in the operations table.
     */
    private static Method $method_workflowEnabled_103;
    /**
     * These six handles are declared apart from the others, but that has no effect on when they
     * are filled. The static block looks them up in index order along with the rest.
     */
    private static Method $method_LDAPEnabled_0;
    /**
     * Resolved on dkRemoteQueryManager. ref.invoke takes it in the same way as the handles found
     * on the two declared interfaces.
     */
    private static Method $method_createQuery_26;
    /**
     * Resolved on dkRemoteQueryEvaluator, with the same (String, short, DKNVPair[]) parameters as
     * createQuery_26.
     */
    private static Method $method_evaluate_41;
    /**
     * Handle for execute(String, short, DKNVPair[]), resolved on dkRemoteDatastore.
     */
    private static Method $method_execute_47;
    /**
     * Handle for execute(String, short, DKNVPair[], int), the four-parameter execute.
     */
    private static Method $method_execute_48;
    /**
     * Handle for executeWithCallback(String, short, DKNVPair[], dkCallback).
     */
    private static Method $method_executeWithCallback_52;

    static {

        // The probe must come first, then the flag, then the handle lookups. If the probe throws,
        // control goes straight to the catch, none of the lookups below run, and every Method
        // handle stays null.
        try {
            // This caches the RemoteRef class through the same null test used everywhere else.
            // Assigning the whole conditional at once has the same effect as the inline assignment
            // form used in the lookups below.
            DKRemoteDatastoreImpICM_Stub.class$java$rmi$server$RemoteRef = DKRemoteDatastoreImpICM_Stub.class$java$rmi$server$RemoteRef != null ? DKRemoteDatastoreImpICM_Stub.class$java$rmi$server$RemoteRef
                    : DKRemoteDatastoreImpICM_Stub.class$("java.rmi.server.RemoteRef");
            // This checks that RemoteRef has invoke(Remote, Method, Object[], long). The returned
            // Method is discarded; all that matters is whether getMethod throws
            // NoSuchMethodException. Parameter classes must match exactly: Long.TYPE is primitive
            // long, and Long.class would not match the signature.
            DKRemoteDatastoreImpICM_Stub.class$java$rmi$server$RemoteRef.getMethod("invoke", DKRemoteDatastoreImpICM_Stub.class$java$rmi$Remote != null ? DKRemoteDatastoreImpICM_Stub.class$java$rmi$Remote : (DKRemoteDatastoreImpICM_Stub.class$java$rmi$Remote = DKRemoteDatastoreImpICM_Stub.class$("java.rmi.Remote")), DKRemoteDatastoreImpICM_Stub.class$java$lang$reflect$Method != null ? DKRemoteDatastoreImpICM_Stub.class$java$lang$reflect$Method : (DKRemoteDatastoreImpICM_Stub.class$java$lang$reflect$Method = DKRemoteDatastoreImpICM_Stub.class$("java.lang.reflect.Method")), DKRemoteDatastoreImpICM_Stub.array$Ljava$lang$Object != null ? DKRemoteDatastoreImpICM_Stub.array$Ljava$lang$Object : (DKRemoteDatastoreImpICM_Stub.array$Ljava$lang$Object = DKRemoteDatastoreImpICM_Stub.class$("[Ljava.lang.Object;")), Long.TYPE);
            // This is set only after the probe returned normally, and before any handle is looked
            // up. A lookup failing after this point still turns the flag off again in the catch.
            DKRemoteDatastoreImpICM_Stub.useNewInvoke = true;

            // Index 0 is resolved on dkRemoteDatastoreICM with no parameter classes, which matches
            // only the zero-argument method of that name.
            DKRemoteDatastoreImpICM_Stub.$method_LDAPEnabled_0 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM = DKRemoteDatastoreImpICM_Stub
                    .class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreICM"))).getMethod("LDAPEnabled");

            // addExtension takes (String, dkExtension). This is the first lookup to need the
            // String, dkExtension and dkRemoteDatastore classes, so those cache fields are filled
            // here and reused by every later lookup.
            DKRemoteDatastoreImpICM_Stub.$method_addExtension_1 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("addExtension", (DKRemoteDatastoreImpICM_Stub.class$java$lang$String != null ? DKRemoteDatastoreImpICM_Stub.class$java$lang$String
                            : (DKRemoteDatastoreImpICM_Stub.class$java$lang$String = DKRemoteDatastoreImpICM_Stub
                                    .class$("java.lang.String"))),
                            (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkExtension != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkExtension
                                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkExtension = DKRemoteDatastoreImpICM_Stub
                                            .class$("com.ibm.mm.sdk.common.dkExtension"))));

            // The addObject overloads are _2 (dkDataObject), _3 (dkDataObject, int) and _4
            // (dkDataObject, DKNVPair[]).
            DKRemoteDatastoreImpICM_Stub.$method_addObject_2 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("addObject", (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject
                            : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject = DKRemoteDatastoreImpICM_Stub
                                    .class$("com.ibm.mm.sdk.common.dkDataObject"))));

            // Integer.TYPE is primitive int. A parameter declared as Integer would not match this
            // lookup.
            DKRemoteDatastoreImpICM_Stub.$method_addObject_3 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("addObject", (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject
                            : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject = DKRemoteDatastoreImpICM_Stub
                                    .class$("com.ibm.mm.sdk.common.dkDataObject"))),
                            Integer.TYPE);

            // The array parameter class is named in binary form, "[L" plus the element class name
            // plus ";", which gives DKNVPair[].
            DKRemoteDatastoreImpICM_Stub.$method_addObject_4 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("addObject", (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject
                            : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject = DKRemoteDatastoreImpICM_Stub
                                    .class$("com.ibm.mm.sdk.common.dkDataObject"))),
                            (DKRemoteDatastoreImpICM_Stub.array$Lcom$ibm$mm$sdk$common$DKNVPair != null ? DKRemoteDatastoreImpICM_Stub.array$Lcom$ibm$mm$sdk$common$DKNVPair
                                    : (DKRemoteDatastoreImpICM_Stub.array$Lcom$ibm$mm$sdk$common$DKNVPair = DKRemoteDatastoreImpICM_Stub
                                            .class$("[Lcom.ibm.mm.sdk.common.DKNVPair;"))));

            // addObjects follows the addObject pattern with a dkCollection: _5 takes
            // (dkCollection) only.
            DKRemoteDatastoreImpICM_Stub.$method_addObjects_5 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("addObjects", (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCollection != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCollection
                            : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCollection = DKRemoteDatastoreImpICM_Stub
                                    .class$("com.ibm.mm.sdk.common.dkCollection"))));

            // _6 takes (dkCollection, int).
            DKRemoteDatastoreImpICM_Stub.$method_addObjects_6 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("addObjects", (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCollection != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCollection
                            : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCollection = DKRemoteDatastoreImpICM_Stub
                                    .class$("com.ibm.mm.sdk.common.dkCollection"))),
                            Integer.TYPE);

            // _7 takes (dkCollection, DKNVPair[]).
            DKRemoteDatastoreImpICM_Stub.$method_addObjects_7 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("addObjects", (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCollection != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCollection
                            : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCollection = DKRemoteDatastoreImpICM_Stub
                                    .class$("com.ibm.mm.sdk.common.dkCollection"))),
                            (DKRemoteDatastoreImpICM_Stub.array$Lcom$ibm$mm$sdk$common$DKNVPair != null ? DKRemoteDatastoreImpICM_Stub.array$Lcom$ibm$mm$sdk$common$DKNVPair
                                    : (DKRemoteDatastoreImpICM_Stub.array$Lcom$ibm$mm$sdk$common$DKNVPair = DKRemoteDatastoreImpICM_Stub
                                            .class$("[Lcom.ibm.mm.sdk.common.DKNVPair;"))));

            // This one is resolved on dkRemoteDatastoreICM and takes no arguments.
            DKRemoteDatastoreImpICM_Stub.$method_adminDomainEnabled_8 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreICM"))).getMethod("adminDomainEnabled");

            // changePassword takes three Strings. All three slots reuse the String class cached by
            // the addExtension lookup.
            DKRemoteDatastoreImpICM_Stub.$method_changePassword_9 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("changePassword", (DKRemoteDatastoreImpICM_Stub.class$java$lang$String != null ? DKRemoteDatastoreImpICM_Stub.class$java$lang$String
                            : (DKRemoteDatastoreImpICM_Stub.class$java$lang$String = DKRemoteDatastoreImpICM_Stub
                                    .class$("java.lang.String"))),
                            (DKRemoteDatastoreImpICM_Stub.class$java$lang$String != null ? DKRemoteDatastoreImpICM_Stub.class$java$lang$String
                                    : (DKRemoteDatastoreImpICM_Stub.class$java$lang$String = DKRemoteDatastoreImpICM_Stub
                                            .class$("java.lang.String"))),
                            (DKRemoteDatastoreImpICM_Stub.class$java$lang$String != null ? DKRemoteDatastoreImpICM_Stub.class$java$lang$String
                                    : (DKRemoteDatastoreImpICM_Stub.class$java$lang$String = DKRemoteDatastoreImpICM_Stub
                                            .class$("java.lang.String"))));

            // checkIn and checkOut are both resolved on dkRemoteDatastoreICM, and each takes a
            // single dkDataObject.
            DKRemoteDatastoreImpICM_Stub.$method_checkIn_10 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreICM")))
                    .getMethod("checkIn", (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject
                            : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject = DKRemoteDatastoreImpICM_Stub
                                    .class$("com.ibm.mm.sdk.common.dkDataObject"))));

            // Mirrors the checkIn lookup just above; the method name alone separates the two
            // handles, since both take a single dkDataObject.
            DKRemoteDatastoreImpICM_Stub.$method_checkOut_11 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreICM")))
                    .getMethod("checkOut", (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject
                            : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject = DKRemoteDatastoreImpICM_Stub
                                    .class$("com.ibm.mm.sdk.common.dkDataObject"))));

            // clearCache has two overloads: _12 takes no arguments and _13 takes one int.
            DKRemoteDatastoreImpICM_Stub.$method_clearCache_12 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("clearCache");

            // Passing an explicit Class[] here is equivalent to the bare argument lists used
            // elsewhere, since getMethod takes its parameter classes as varargs.
            DKRemoteDatastoreImpICM_Stub.$method_clearCache_13 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("clearCache",
                    new Class[] { Integer.TYPE });

            // No parameter classes are passed, so only a zero-argument commit on dkRemoteDatastore
            // matches.
            DKRemoteDatastoreImpICM_Stub.$method_commit_14 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("commit");

            // connect takes four Strings.
            DKRemoteDatastoreImpICM_Stub.$method_connect_15 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("connect", new Class[] {
                            (DKRemoteDatastoreImpICM_Stub.class$java$lang$String != null ? DKRemoteDatastoreImpICM_Stub.class$java$lang$String
                                    : (DKRemoteDatastoreImpICM_Stub.class$java$lang$String = DKRemoteDatastoreImpICM_Stub
                                            .class$("java.lang.String"))),
                            (DKRemoteDatastoreImpICM_Stub.class$java$lang$String != null ? DKRemoteDatastoreImpICM_Stub.class$java$lang$String
                                    : (DKRemoteDatastoreImpICM_Stub.class$java$lang$String = DKRemoteDatastoreImpICM_Stub
                                            .class$("java.lang.String"))),
                            (DKRemoteDatastoreImpICM_Stub.class$java$lang$String != null ? DKRemoteDatastoreImpICM_Stub.class$java$lang$String
                                    : (DKRemoteDatastoreImpICM_Stub.class$java$lang$String = DKRemoteDatastoreImpICM_Stub
                                            .class$("java.lang.String"))),
                            (DKRemoteDatastoreImpICM_Stub.class$java$lang$String != null ? DKRemoteDatastoreImpICM_Stub.class$java$lang$String
                                    : (DKRemoteDatastoreImpICM_Stub.class$java$lang$String = DKRemoteDatastoreImpICM_Stub
                                            .class$("java.lang.String"))) });

            // connectWithCredential _16 takes (String, DKAuthenticationData, String). _17 adds two
            // more Strings, five parameters in all, and only the number and types of the
            // parameters tell the two apart.
            DKRemoteDatastoreImpICM_Stub.$method_connectWithCredential_16 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("connectWithCredential", new Class[] {
                            (DKRemoteDatastoreImpICM_Stub.class$java$lang$String != null ? DKRemoteDatastoreImpICM_Stub.class$java$lang$String
                                    : (DKRemoteDatastoreImpICM_Stub.class$java$lang$String = DKRemoteDatastoreImpICM_Stub
                                            .class$("java.lang.String"))),
                            (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$DKAuthenticationData != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$DKAuthenticationData
                                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$DKAuthenticationData = DKRemoteDatastoreImpICM_Stub
                                            .class$("com.ibm.mm.sdk.common.DKAuthenticationData"))),
                            (DKRemoteDatastoreImpICM_Stub.class$java$lang$String != null ? DKRemoteDatastoreImpICM_Stub.class$java$lang$String
                                    : (DKRemoteDatastoreImpICM_Stub.class$java$lang$String = DKRemoteDatastoreImpICM_Stub
                                            .class$("java.lang.String"))) });

            // getMethod compares the whole parameter list, so the two extra String entries after
            // the three that _16 uses are what select this overload.
            DKRemoteDatastoreImpICM_Stub.$method_connectWithCredential_17 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("connectWithCredential", new Class[] {
                            (DKRemoteDatastoreImpICM_Stub.class$java$lang$String != null ? DKRemoteDatastoreImpICM_Stub.class$java$lang$String
                                    : (DKRemoteDatastoreImpICM_Stub.class$java$lang$String = DKRemoteDatastoreImpICM_Stub
                                            .class$("java.lang.String"))),
                            (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$DKAuthenticationData != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$DKAuthenticationData
                                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$DKAuthenticationData = DKRemoteDatastoreImpICM_Stub
                                            .class$("com.ibm.mm.sdk.common.DKAuthenticationData"))),
                            (DKRemoteDatastoreImpICM_Stub.class$java$lang$String != null ? DKRemoteDatastoreImpICM_Stub.class$java$lang$String
                                    : (DKRemoteDatastoreImpICM_Stub.class$java$lang$String = DKRemoteDatastoreImpICM_Stub
                                            .class$("java.lang.String"))),
                            (DKRemoteDatastoreImpICM_Stub.class$java$lang$String != null ? DKRemoteDatastoreImpICM_Stub.class$java$lang$String
                                    : (DKRemoteDatastoreImpICM_Stub.class$java$lang$String = DKRemoteDatastoreImpICM_Stub
                                            .class$("java.lang.String"))),
                            (DKRemoteDatastoreImpICM_Stub.class$java$lang$String != null ? DKRemoteDatastoreImpICM_Stub.class$java$lang$String
                                    : (DKRemoteDatastoreImpICM_Stub.class$java$lang$String = DKRemoteDatastoreImpICM_Stub
                                            .class$("java.lang.String"))) });

            // connection takes no arguments.
            DKRemoteDatastoreImpICM_Stub.$method_connection_18 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("connection");

            // createChildDDO is resolved on dkRemoteDatastoreICM and takes (String, String).
            DKRemoteDatastoreImpICM_Stub.$method_createChildDDO_19 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreICM")))
                    .getMethod("createChildDDO", new Class[] {
                            (DKRemoteDatastoreImpICM_Stub.class$java$lang$String != null ? DKRemoteDatastoreImpICM_Stub.class$java$lang$String
                                    : (DKRemoteDatastoreImpICM_Stub.class$java$lang$String = DKRemoteDatastoreImpICM_Stub
                                            .class$("java.lang.String"))),
                            (DKRemoteDatastoreImpICM_Stub.class$java$lang$String != null ? DKRemoteDatastoreImpICM_Stub.class$java$lang$String
                                    : (DKRemoteDatastoreImpICM_Stub.class$java$lang$String = DKRemoteDatastoreImpICM_Stub
                                            .class$("java.lang.String"))) });

            // The createDDO overloads are split between the two interfaces. On
            // dkRemoteDatastoreICM they are _20 (DKPidICM), _21 (DKPidICM, boolean), _22 (String)
            // and _24 (String, boolean); on dkRemoteDatastore there is _23 (String, int).
            DKRemoteDatastoreImpICM_Stub.$method_createDDO_20 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreICM")))
                    .getMethod("createDDO", (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$DKPidICM != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$DKPidICM
                            : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$DKPidICM = DKRemoteDatastoreImpICM_Stub
                                    .class$("com.ibm.mm.sdk.common.DKPidICM"))));

            // Boolean.TYPE is primitive boolean, so this lookup matches (DKPidICM, boolean) and
            // not (DKPidICM, Boolean).
            DKRemoteDatastoreImpICM_Stub.$method_createDDO_21 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreICM")))
                    .getMethod("createDDO", new Class[] {
                            (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$DKPidICM != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$DKPidICM
                                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$DKPidICM = DKRemoteDatastoreImpICM_Stub
                                            .class$("com.ibm.mm.sdk.common.DKPidICM"))),
                            Boolean.TYPE });

            // A lone String parameter. Overloads _23 and _24 also begin with String, so the count
            // and type of a second parameter are what separate the three lookups.
            DKRemoteDatastoreImpICM_Stub.$method_createDDO_22 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreICM")))
                    .getMethod("createDDO", (DKRemoteDatastoreImpICM_Stub.class$java$lang$String != null ? DKRemoteDatastoreImpICM_Stub.class$java$lang$String
                            : (DKRemoteDatastoreImpICM_Stub.class$java$lang$String = DKRemoteDatastoreImpICM_Stub
                                    .class$("java.lang.String"))));

            // _23 is the only createDDO handle resolved on dkRemoteDatastore. Its second parameter
            // is an int, unlike the boolean in _21 and _24.
            DKRemoteDatastoreImpICM_Stub.$method_createDDO_23 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("createDDO", new Class[] {
                            (DKRemoteDatastoreImpICM_Stub.class$java$lang$String != null ? DKRemoteDatastoreImpICM_Stub.class$java$lang$String
                                    : (DKRemoteDatastoreImpICM_Stub.class$java$lang$String = DKRemoteDatastoreImpICM_Stub
                                            .class$("java.lang.String"))),
                            Integer.TYPE });

            // (String, boolean) on dkRemoteDatastoreICM. Boolean.TYPE here against Integer.TYPE in
            // _23 keeps the two lookups from matching the same method.
            DKRemoteDatastoreImpICM_Stub.$method_createDDO_24 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreICM")))
                    .getMethod("createDDO", new Class[] {
                            (DKRemoteDatastoreImpICM_Stub.class$java$lang$String != null ? DKRemoteDatastoreImpICM_Stub.class$java$lang$String
                                    : (DKRemoteDatastoreImpICM_Stub.class$java$lang$String = DKRemoteDatastoreImpICM_Stub
                                            .class$("java.lang.String"))),
                            Boolean.TYPE });

            // createQuery_25 takes a single DKCQExpr and is resolved on dkRemoteDatastore.
            DKRemoteDatastoreImpICM_Stub.$method_createQuery_25 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("createQuery",
                            (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$DKCQExpr != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$DKCQExpr
                                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$DKCQExpr = DKRemoteDatastoreImpICM_Stub
                                            .class$("com.ibm.mm.sdk.common.DKCQExpr"))));

            // createQuery_26 is looked up on dkRemoteQueryManager, which is not one of the
            // interfaces this class declares. Its parameters are (String, short, DKNVPair[]), and
            // Short.TYPE is primitive short.
            DKRemoteDatastoreImpICM_Stub.$method_createQuery_26 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteQueryManager != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteQueryManager
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteQueryManager = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteQueryManager")))
                    .getMethod("createQuery", new Class[] {
                            (DKRemoteDatastoreImpICM_Stub.class$java$lang$String != null ? DKRemoteDatastoreImpICM_Stub.class$java$lang$String
                                    : (DKRemoteDatastoreImpICM_Stub.class$java$lang$String = DKRemoteDatastoreImpICM_Stub
                                            .class$("java.lang.String"))),
                            Short.TYPE,
                            (DKRemoteDatastoreImpICM_Stub.array$Lcom$ibm$mm$sdk$common$DKNVPair != null ? DKRemoteDatastoreImpICM_Stub.array$Lcom$ibm$mm$sdk$common$DKNVPair
                                    : (DKRemoteDatastoreImpICM_Stub.array$Lcom$ibm$mm$sdk$common$DKNVPair = DKRemoteDatastoreImpICM_Stub
                                            .class$("[Lcom.ibm.mm.sdk.common.DKNVPair;"))) });

            // datastoreDef, datastoreName and datastoreType all take no arguments.
            DKRemoteDatastoreImpICM_Stub.$method_datastoreDef_27 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("datastoreDef");

            // getMethod matches on name and parameter classes only. The String return type of
            // datastoreName plays no part in the lookup.
            DKRemoteDatastoreImpICM_Stub.$method_datastoreName_28 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("datastoreName");

            // Same zero-argument form as datastoreName, for datastoreType.
            DKRemoteDatastoreImpICM_Stub.$method_datastoreType_29 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("datastoreType");

            // The deleteObject overloads follow the addObject pattern: _30 (dkDataObject), _31
            // (dkDataObject, int) and _32 (dkDataObject, DKNVPair[]).
            DKRemoteDatastoreImpICM_Stub.$method_deleteObject_30 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("deleteObject", (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject
                            : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject = DKRemoteDatastoreImpICM_Stub
                                    .class$("com.ibm.mm.sdk.common.dkDataObject"))));

            // Integer.TYPE as the second class selects deleteObject(dkDataObject, int) among the
            // three deleteObject overloads.
            DKRemoteDatastoreImpICM_Stub.$method_deleteObject_31 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("deleteObject", (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject
                            : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject = DKRemoteDatastoreImpICM_Stub
                                    .class$("com.ibm.mm.sdk.common.dkDataObject"))),
                            Integer.TYPE);

            // The cached DKNVPair[] class as the second parameter selects the options form of
            // deleteObject.
            DKRemoteDatastoreImpICM_Stub.$method_deleteObject_32 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("deleteObject", (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject
                            : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject = DKRemoteDatastoreImpICM_Stub
                                    .class$("com.ibm.mm.sdk.common.dkDataObject"))),
                            (DKRemoteDatastoreImpICM_Stub.array$Lcom$ibm$mm$sdk$common$DKNVPair != null ? DKRemoteDatastoreImpICM_Stub.array$Lcom$ibm$mm$sdk$common$DKNVPair
                                    : (DKRemoteDatastoreImpICM_Stub.array$Lcom$ibm$mm$sdk$common$DKNVPair = DKRemoteDatastoreImpICM_Stub
                                            .class$("[Lcom.ibm.mm.sdk.common.DKNVPair;"))));

            // The deleteObjects overloads follow the same pattern with a collection: _33
            // (dkCollection), _34 (dkCollection, int) and _35 (dkCollection, DKNVPair[]).
            DKRemoteDatastoreImpICM_Stub.$method_deleteObjects_33 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("deleteObjects", (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCollection != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCollection
                            : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCollection = DKRemoteDatastoreImpICM_Stub
                                    .class$("com.ibm.mm.sdk.common.dkCollection"))));

            // Collection with a primitive int, mirroring deleteObject_31.
            DKRemoteDatastoreImpICM_Stub.$method_deleteObjects_34 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("deleteObjects", (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCollection != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCollection
                            : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCollection = DKRemoteDatastoreImpICM_Stub
                                    .class$("com.ibm.mm.sdk.common.dkCollection"))),
                            Integer.TYPE);

            // Collection with DKNVPair[], mirroring deleteObject_32.
            DKRemoteDatastoreImpICM_Stub.$method_deleteObjects_35 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("deleteObjects", (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCollection != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCollection
                            : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCollection = DKRemoteDatastoreImpICM_Stub
                                    .class$("com.ibm.mm.sdk.common.dkCollection"))),
                            (DKRemoteDatastoreImpICM_Stub.array$Lcom$ibm$mm$sdk$common$DKNVPair != null ? DKRemoteDatastoreImpICM_Stub.array$Lcom$ibm$mm$sdk$common$DKNVPair
                                    : (DKRemoteDatastoreImpICM_Stub.array$Lcom$ibm$mm$sdk$common$DKNVPair = DKRemoteDatastoreImpICM_Stub
                                            .class$("[Lcom.ibm.mm.sdk.common.DKNVPair;"))));

            // destroy and disconnect both take no arguments.
            DKRemoteDatastoreImpICM_Stub.$method_destroy_36 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("destroy");

            // Looked up in the same way as destroy; the two handles differ because the names
            // differ.
            DKRemoteDatastoreImpICM_Stub.$method_disconnect_37 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("disconnect");

            // The evaluate overloads on dkRemoteDatastore each take one argument: _38 a DKCQExpr,
            // _39 a dkQuery and _40 a dkSearchTemplate.
            DKRemoteDatastoreImpICM_Stub.$method_evaluate_38 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("evaluate",
                            (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$DKCQExpr != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$DKCQExpr
                                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$DKCQExpr = DKRemoteDatastoreImpICM_Stub
                                            .class$("com.ibm.mm.sdk.common.DKCQExpr"))));

            // First lookup to need dkQuery, so its cache field is filled here and reused by the
            // later execute and executeWithCallback lookups.
            DKRemoteDatastoreImpICM_Stub.$method_evaluate_39 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("evaluate",
                            (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkQuery != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkQuery
                                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkQuery = DKRemoteDatastoreImpICM_Stub
                                            .class$("com.ibm.mm.sdk.common.dkQuery"))));

            // First lookup to need dkSearchTemplate, so that cache field is filled here.
            DKRemoteDatastoreImpICM_Stub.$method_evaluate_40 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("evaluate", (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkSearchTemplate != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkSearchTemplate
                            : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkSearchTemplate = DKRemoteDatastoreImpICM_Stub
                                    .class$("com.ibm.mm.sdk.common.dkSearchTemplate"))));

            // evaluate_41 is looked up on dkRemoteQueryEvaluator, not on either declared
            // interface. It takes (String, short, DKNVPair[]).
            DKRemoteDatastoreImpICM_Stub.$method_evaluate_41 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteQueryEvaluator != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteQueryEvaluator
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteQueryEvaluator = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteQueryEvaluator")))
                    .getMethod("evaluate", new Class[] {
                            (DKRemoteDatastoreImpICM_Stub.class$java$lang$String != null ? DKRemoteDatastoreImpICM_Stub.class$java$lang$String
                                    : (DKRemoteDatastoreImpICM_Stub.class$java$lang$String = DKRemoteDatastoreImpICM_Stub
                                            .class$("java.lang.String"))),
                            Short.TYPE,
                            (DKRemoteDatastoreImpICM_Stub.array$Lcom$ibm$mm$sdk$common$DKNVPair != null ? DKRemoteDatastoreImpICM_Stub.array$Lcom$ibm$mm$sdk$common$DKNVPair
                                    : (DKRemoteDatastoreImpICM_Stub.array$Lcom$ibm$mm$sdk$common$DKNVPair = DKRemoteDatastoreImpICM_Stub
                                            .class$("[Lcom.ibm.mm.sdk.common.DKNVPair;"))) });

            // execute_42 takes (DKCQExpr) and _43 takes (DKCQExpr, int).
            DKRemoteDatastoreImpICM_Stub.$method_execute_42 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("execute",
                            (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$DKCQExpr != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$DKCQExpr
                                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$DKCQExpr = DKRemoteDatastoreImpICM_Stub
                                            .class$("com.ibm.mm.sdk.common.DKCQExpr"))));

            // DKCQExpr followed by primitive int. A parameter declared as Integer would not match
            // Integer.TYPE.
            DKRemoteDatastoreImpICM_Stub.$method_execute_43 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("execute", (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$DKCQExpr != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$DKCQExpr
                            : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$DKCQExpr = DKRemoteDatastoreImpICM_Stub
                                    .class$("com.ibm.mm.sdk.common.DKCQExpr"))),
                            Integer.TYPE);

            // execute_44 takes (dkQuery) and _45 takes (dkQuery, int).
            DKRemoteDatastoreImpICM_Stub.$method_execute_44 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("execute",
                            (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkQuery != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkQuery
                                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkQuery = DKRemoteDatastoreImpICM_Stub
                                            .class$("com.ibm.mm.sdk.common.dkQuery"))));

            // dkQuery followed by primitive int, the same shape as execute_43.
            DKRemoteDatastoreImpICM_Stub.$method_execute_45 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("execute", (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkQuery != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkQuery
                            : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkQuery = DKRemoteDatastoreImpICM_Stub
                                    .class$("com.ibm.mm.sdk.common.dkQuery"))),
                            Integer.TYPE);

            // execute_46 takes (dkSearchTemplate, int).
            DKRemoteDatastoreImpICM_Stub.$method_execute_46 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("execute", (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkSearchTemplate != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkSearchTemplate
                            : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkSearchTemplate = DKRemoteDatastoreImpICM_Stub
                                    .class$("com.ibm.mm.sdk.common.dkSearchTemplate"))),
                            Integer.TYPE);

            // execute_47 takes (String, short, DKNVPair[]), and _48 adds a trailing int. Both are
            // resolved on dkRemoteDatastore, while createQuery_26 and evaluate_41 use the same
            // leading parameters on other interfaces.
            DKRemoteDatastoreImpICM_Stub.$method_execute_47 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("execute", new Class[] {
                            (DKRemoteDatastoreImpICM_Stub.class$java$lang$String != null ? DKRemoteDatastoreImpICM_Stub.class$java$lang$String
                                    : (DKRemoteDatastoreImpICM_Stub.class$java$lang$String = DKRemoteDatastoreImpICM_Stub
                                            .class$("java.lang.String"))),
                            Short.TYPE,
                            (DKRemoteDatastoreImpICM_Stub.array$Lcom$ibm$mm$sdk$common$DKNVPair != null ? DKRemoteDatastoreImpICM_Stub.array$Lcom$ibm$mm$sdk$common$DKNVPair
                                    : (DKRemoteDatastoreImpICM_Stub.array$Lcom$ibm$mm$sdk$common$DKNVPair = DKRemoteDatastoreImpICM_Stub
                                            .class$("[Lcom.ibm.mm.sdk.common.DKNVPair;"))) });

            // The _47 parameter classes with Integer.TYPE appended, four entries in all.
            DKRemoteDatastoreImpICM_Stub.$method_execute_48 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("execute", new Class[] {
                            (DKRemoteDatastoreImpICM_Stub.class$java$lang$String != null ? DKRemoteDatastoreImpICM_Stub.class$java$lang$String
                                    : (DKRemoteDatastoreImpICM_Stub.class$java$lang$String = DKRemoteDatastoreImpICM_Stub
                                            .class$("java.lang.String"))),
                            Short.TYPE,
                            (DKRemoteDatastoreImpICM_Stub.array$Lcom$ibm$mm$sdk$common$DKNVPair != null ? DKRemoteDatastoreImpICM_Stub.array$Lcom$ibm$mm$sdk$common$DKNVPair
                                    : (DKRemoteDatastoreImpICM_Stub.array$Lcom$ibm$mm$sdk$common$DKNVPair = DKRemoteDatastoreImpICM_Stub
                                            .class$("[Lcom.ibm.mm.sdk.common.DKNVPair;"))),
                            Integer.TYPE });

            // In the executeWithCallback overloads the dkCallback is always the last parameter.
            // The first parameter is a DKCQExpr in _49, a dkQuery in _50 and a dkSearchTemplate in
            // _51.
            DKRemoteDatastoreImpICM_Stub.$method_executeWithCallback_49 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod(
                            "executeWithCallback",
                            new Class[] {
                                    (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$DKCQExpr != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$DKCQExpr
                                            : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$DKCQExpr = DKRemoteDatastoreImpICM_Stub
                                                    .class$("com.ibm.mm.sdk.common.DKCQExpr"))),
                                    (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCallback != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCallback
                                            : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCallback = DKRemoteDatastoreImpICM_Stub
                                                    .class$("com.ibm.mm.sdk.common.dkCallback"))) });

            // Same shape as _49 with dkQuery first. The dkCallback class is already cached by the
            // _49 lookup.
            DKRemoteDatastoreImpICM_Stub.$method_executeWithCallback_50 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod(
                            "executeWithCallback",
                            new Class[] {
                                    (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkQuery != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkQuery
                                            : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkQuery = DKRemoteDatastoreImpICM_Stub
                                                    .class$("com.ibm.mm.sdk.common.dkQuery"))),
                                    (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCallback != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCallback
                                            : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCallback = DKRemoteDatastoreImpICM_Stub
                                                    .class$("com.ibm.mm.sdk.common.dkCallback"))) });

            // Same shape again with dkSearchTemplate first.
            DKRemoteDatastoreImpICM_Stub.$method_executeWithCallback_51 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod(
                            "executeWithCallback",
                            new Class[] {
                                    (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkSearchTemplate != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkSearchTemplate
                                            : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkSearchTemplate = DKRemoteDatastoreImpICM_Stub
                                                    .class$("com.ibm.mm.sdk.common.dkSearchTemplate"))),
                                    (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCallback != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCallback
                                            : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCallback = DKRemoteDatastoreImpICM_Stub
                                                    .class$("com.ibm.mm.sdk.common.dkCallback"))) });

            // _52 takes (String, short, DKNVPair[], dkCallback), which is the execute_47 parameter
            // list with the callback appended.
            DKRemoteDatastoreImpICM_Stub.$method_executeWithCallback_52 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("executeWithCallback", new Class[] {
                            (DKRemoteDatastoreImpICM_Stub.class$java$lang$String != null ? DKRemoteDatastoreImpICM_Stub.class$java$lang$String
                                    : (DKRemoteDatastoreImpICM_Stub.class$java$lang$String = DKRemoteDatastoreImpICM_Stub
                                            .class$("java.lang.String"))),
                            Short.TYPE,
                            (DKRemoteDatastoreImpICM_Stub.array$Lcom$ibm$mm$sdk$common$DKNVPair != null ? DKRemoteDatastoreImpICM_Stub.array$Lcom$ibm$mm$sdk$common$DKNVPair
                                    : (DKRemoteDatastoreImpICM_Stub.array$Lcom$ibm$mm$sdk$common$DKNVPair = DKRemoteDatastoreImpICM_Stub
                                            .class$("[Lcom.ibm.mm.sdk.common.DKNVPair;"))),
                            (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCallback != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCallback
                                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCallback = DKRemoteDatastoreImpICM_Stub
                                            .class$("com.ibm.mm.sdk.common.dkCallback"))) });

            // getClientId takes no arguments.
            DKRemoteDatastoreImpICM_Stub.$method_getClientId_53 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("getClientId");

            // getCompViewName is resolved on dkRemoteDatastoreICM and takes one String.
            DKRemoteDatastoreImpICM_Stub.$method_getCompViewName_54 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreICM")))
                    .getMethod("getCompViewName", (DKRemoteDatastoreImpICM_Stub.class$java$lang$String != null ? DKRemoteDatastoreImpICM_Stub.class$java$lang$String
                            : (DKRemoteDatastoreImpICM_Stub.class$java$lang$String = DKRemoteDatastoreImpICM_Stub
                                    .class$("java.lang.String"))));

            // getExtension, getMapping and handle each take a single String.
            DKRemoteDatastoreImpICM_Stub.$method_getExtension_55 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("getExtension", (DKRemoteDatastoreImpICM_Stub.class$java$lang$String != null ? DKRemoteDatastoreImpICM_Stub.class$java$lang$String
                            : (DKRemoteDatastoreImpICM_Stub.class$java$lang$String = DKRemoteDatastoreImpICM_Stub
                                    .class$("java.lang.String"))));

            // getMapping takes a single String, as getExtension does just above.
            DKRemoteDatastoreImpICM_Stub.$method_getMapping_56 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("getMapping", (DKRemoteDatastoreImpICM_Stub.class$java$lang$String != null ? DKRemoteDatastoreImpICM_Stub.class$java$lang$String
                            : (DKRemoteDatastoreImpICM_Stub.class$java$lang$String = DKRemoteDatastoreImpICM_Stub
                                    .class$("java.lang.String"))));

            // getOption takes one int.
            DKRemoteDatastoreImpICM_Stub.$method_getOption_57 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("getOption",
                    new Class[] { Integer.TYPE });

            // handle(String). getMethod needs an exact parameter list, so the lookup fails if the
            // interface declares any other parameter type.
            DKRemoteDatastoreImpICM_Stub.$method_handle_58 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("handle", (DKRemoteDatastoreImpICM_Stub.class$java$lang$String != null ? DKRemoteDatastoreImpICM_Stub.class$java$lang$String
                            : (DKRemoteDatastoreImpICM_Stub.class$java$lang$String = DKRemoteDatastoreImpICM_Stub
                                    .class$("java.lang.String"))));

            // informationMiningEnabled is resolved on dkRemoteDatastoreICM and takes no arguments.
            DKRemoteDatastoreImpICM_Stub.$method_informationMiningEnabled_59 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreICM")))
                    .getMethod("informationMiningEnabled");

            // isConnected takes no arguments.
            DKRemoteDatastoreImpICM_Stub.$method_isConnected_60 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("isConnected");

            // The list methods from index 61 to 76 take no arguments, except listEntityAttrNames,
            // listEntityAttrs and listSchemaAttributes, which each take one String.
            DKRemoteDatastoreImpICM_Stub.$method_listAvailableServices_61 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("listAvailableServices");

            // Zero-argument lookup. A String[] return type has no effect on getMethod.
            DKRemoteDatastoreImpICM_Stub.$method_listDataSourceNames_62 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("listDataSourceNames");

            // listDataSources takes no arguments.
            DKRemoteDatastoreImpICM_Stub.$method_listDataSources_63 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("listDataSources");

            // listEntities takes no arguments.
            DKRemoteDatastoreImpICM_Stub.$method_listEntities_64 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listEntities");

            // This takes a single String, as do the next lookup and listSchemaAttributes.
            DKRemoteDatastoreImpICM_Stub.$method_listEntityAttrNames_65 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("listEntityAttrNames", (DKRemoteDatastoreImpICM_Stub.class$java$lang$String != null ? DKRemoteDatastoreImpICM_Stub.class$java$lang$String
                            : (DKRemoteDatastoreImpICM_Stub.class$java$lang$String = DKRemoteDatastoreImpICM_Stub
                                    .class$("java.lang.String"))));

            // listEntityAttrs(String) has the same parameter list as listEntityAttrNames, so only
            // the method name separates the two handles.
            DKRemoteDatastoreImpICM_Stub.$method_listEntityAttrs_66 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("listEntityAttrs", (DKRemoteDatastoreImpICM_Stub.class$java$lang$String != null ? DKRemoteDatastoreImpICM_Stub.class$java$lang$String
                            : (DKRemoteDatastoreImpICM_Stub.class$java$lang$String = DKRemoteDatastoreImpICM_Stub
                                    .class$("java.lang.String"))));

            // listEntityNames takes no arguments.
            DKRemoteDatastoreImpICM_Stub.$method_listEntityNames_67 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listEntityNames");

            // listExtensionNames takes no arguments.
            DKRemoteDatastoreImpICM_Stub.$method_listExtensionNames_68 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listExtensionNames");

            // listMappingNames takes no arguments.
            DKRemoteDatastoreImpICM_Stub.$method_listMappingNames_69 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listMappingNames");

            // listSchema takes no arguments.
            DKRemoteDatastoreImpICM_Stub.$method_listSchema_70 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listSchema");

            // listSchemaAttributes(String), the third of the single-String list methods.
            DKRemoteDatastoreImpICM_Stub.$method_listSchemaAttributes_71 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("listSchemaAttributes", (DKRemoteDatastoreImpICM_Stub.class$java$lang$String != null ? DKRemoteDatastoreImpICM_Stub.class$java$lang$String
                            : (DKRemoteDatastoreImpICM_Stub.class$java$lang$String = DKRemoteDatastoreImpICM_Stub
                                    .class$("java.lang.String"))));

            // listSearchTemplateNames takes no arguments.
            DKRemoteDatastoreImpICM_Stub.$method_listSearchTemplateNames_72 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listSearchTemplateNames");

            // listSearchTemplates takes no arguments.
            DKRemoteDatastoreImpICM_Stub.$method_listSearchTemplates_73 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listSearchTemplates");

            // listSearchableEntities takes no arguments.
            DKRemoteDatastoreImpICM_Stub.$method_listSearchableEntities_74 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listSearchableEntities");

            // listSearchableEntityNames takes no arguments.
            DKRemoteDatastoreImpICM_Stub.$method_listSearchableEntityNames_75 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listSearchableEntityNames");

            // listServers, the last of the list lookups, at index 76.
            DKRemoteDatastoreImpICM_Stub.$method_listServers_76 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listServers");

            // moveObject _77 takes (dkDataObject, dkDataObject, int) and _78 takes (dkDataObject,
            // String). Both are resolved on dkRemoteDatastoreICM.
            DKRemoteDatastoreImpICM_Stub.$method_moveObject_77 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreICM")))
                    .getMethod("moveObject", new Class[] {
                            (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject
                                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject = DKRemoteDatastoreImpICM_Stub
                                            .class$("com.ibm.mm.sdk.common.dkDataObject"))),
                            (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject
                                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject = DKRemoteDatastoreImpICM_Stub
                                            .class$("com.ibm.mm.sdk.common.dkDataObject"))),
                            Integer.TYPE });

            // (dkDataObject, String): the second parameter class is String here, where _77 has a
            // second dkDataObject and a trailing int.
            DKRemoteDatastoreImpICM_Stub.$method_moveObject_78 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreICM")))
                    .getMethod("moveObject", new Class[] {
                            (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject
                                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject = DKRemoteDatastoreImpICM_Stub
                                            .class$("com.ibm.mm.sdk.common.dkDataObject"))),
                            (DKRemoteDatastoreImpICM_Stub.class$java$lang$String != null ? DKRemoteDatastoreImpICM_Stub.class$java$lang$String
                                    : (DKRemoteDatastoreImpICM_Stub.class$java$lang$String = DKRemoteDatastoreImpICM_Stub
                                            .class$("java.lang.String"))) });

            // platform is resolved on dkRemoteDatastoreICM and takes no arguments.
            DKRemoteDatastoreImpICM_Stub.$method_platform_79 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreICM"))).getMethod("platform");

            // registerMapping takes a single DKNVPair, not an array; its class name has no "[L"
            // prefix. unRegisterMapping, by contrast, takes a String.
            DKRemoteDatastoreImpICM_Stub.$method_registerMapping_80 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("registerMapping", (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$DKNVPair != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$DKNVPair
                            : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$DKNVPair = DKRemoteDatastoreImpICM_Stub
                                    .class$("com.ibm.mm.sdk.common.DKNVPair"))));

            // removeExtension takes one String.
            DKRemoteDatastoreImpICM_Stub.$method_removeExtension_81 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("removeExtension", (DKRemoteDatastoreImpICM_Stub.class$java$lang$String != null ? DKRemoteDatastoreImpICM_Stub.class$java$lang$String
                            : (DKRemoteDatastoreImpICM_Stub.class$java$lang$String = DKRemoteDatastoreImpICM_Stub
                                    .class$("java.lang.String"))));

            // The retrieveObject overloads follow the addObject pattern: _82 (dkDataObject), _83
            // (dkDataObject, int) and _84 (dkDataObject, DKNVPair[]).
            DKRemoteDatastoreImpICM_Stub.$method_retrieveObject_82 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("retrieveObject", (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject
                            : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject = DKRemoteDatastoreImpICM_Stub
                                    .class$("com.ibm.mm.sdk.common.dkDataObject"))));

            // retrieveObject with a primitive int second parameter.
            DKRemoteDatastoreImpICM_Stub.$method_retrieveObject_83 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("retrieveObject", (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject
                            : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject = DKRemoteDatastoreImpICM_Stub
                                    .class$("com.ibm.mm.sdk.common.dkDataObject"))),
                            Integer.TYPE);

            // retrieveObject with the DKNVPair[] second parameter.
            DKRemoteDatastoreImpICM_Stub.$method_retrieveObject_84 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("retrieveObject", (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject
                            : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject = DKRemoteDatastoreImpICM_Stub
                                    .class$("com.ibm.mm.sdk.common.dkDataObject"))),
                            (DKRemoteDatastoreImpICM_Stub.array$Lcom$ibm$mm$sdk$common$DKNVPair != null ? DKRemoteDatastoreImpICM_Stub.array$Lcom$ibm$mm$sdk$common$DKNVPair
                                    : (DKRemoteDatastoreImpICM_Stub.array$Lcom$ibm$mm$sdk$common$DKNVPair = DKRemoteDatastoreImpICM_Stub
                                            .class$("[Lcom.ibm.mm.sdk.common.DKNVPair;"))));

            // The retrieveObjects overloads are _85 (dkCollection), _86 (dkCollection, int) and
            // _87 (dkCollection, DKNVPair[]).
            DKRemoteDatastoreImpICM_Stub.$method_retrieveObjects_85 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("retrieveObjects", (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCollection != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCollection
                            : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCollection = DKRemoteDatastoreImpICM_Stub
                                    .class$("com.ibm.mm.sdk.common.dkCollection"))));

            // retrieveObjects with a primitive int second parameter.
            DKRemoteDatastoreImpICM_Stub.$method_retrieveObjects_86 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("retrieveObjects", (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCollection != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCollection
                            : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCollection = DKRemoteDatastoreImpICM_Stub
                                    .class$("com.ibm.mm.sdk.common.dkCollection"))),
                            Integer.TYPE);

            // retrieveObjects with the DKNVPair[] second parameter.
            DKRemoteDatastoreImpICM_Stub.$method_retrieveObjects_87 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("retrieveObjects", (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCollection != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCollection
                            : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCollection = DKRemoteDatastoreImpICM_Stub
                                    .class$("com.ibm.mm.sdk.common.dkCollection"))),
                            (DKRemoteDatastoreImpICM_Stub.array$Lcom$ibm$mm$sdk$common$DKNVPair != null ? DKRemoteDatastoreImpICM_Stub.array$Lcom$ibm$mm$sdk$common$DKNVPair
                                    : (DKRemoteDatastoreImpICM_Stub.array$Lcom$ibm$mm$sdk$common$DKNVPair = DKRemoteDatastoreImpICM_Stub
                                            .class$("[Lcom.ibm.mm.sdk.common.DKNVPair;"))));

            // rollback takes no arguments.
            DKRemoteDatastoreImpICM_Stub.$method_rollback_88 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("rollback");

            // schemaName is resolved on dkRemoteDatastoreICM and takes no arguments.
            DKRemoteDatastoreImpICM_Stub.$method_schemaName_89 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreICM"))).getMethod("schemaName");

            // setOption takes (int, Object). This is the only lookup that uses the Object class,
            // so that cache field is filled here.
            DKRemoteDatastoreImpICM_Stub.$method_setOption_90 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("setOption", new Class[] {
                    Integer.TYPE,
                    (DKRemoteDatastoreImpICM_Stub.class$java$lang$Object != null ? DKRemoteDatastoreImpICM_Stub.class$java$lang$Object
                            : (DKRemoteDatastoreImpICM_Stub.class$java$lang$Object = DKRemoteDatastoreImpICM_Stub
                                    .class$("java.lang.Object"))) });

            // startTransaction takes no arguments.
            DKRemoteDatastoreImpICM_Stub.$method_startTransaction_91 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("startTransaction");

            // textSearchEnabled and turnOffPool are both resolved on dkRemoteDatastoreICM and take
            // no arguments.
            DKRemoteDatastoreImpICM_Stub.$method_textSearchEnabled_92 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreICM")))
                    .getMethod("textSearchEnabled");

            // turnOffPool takes no arguments.
            DKRemoteDatastoreImpICM_Stub.$method_turnOffPool_93 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreICM"))).getMethod("turnOffPool");

            // unRegisterMapping takes a String, where registerMapping takes a single DKNVPair.
            DKRemoteDatastoreImpICM_Stub.$method_unRegisterMapping_94 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("unRegisterMapping", (DKRemoteDatastoreImpICM_Stub.class$java$lang$String != null ? DKRemoteDatastoreImpICM_Stub.class$java$lang$String
                            : (DKRemoteDatastoreImpICM_Stub.class$java$lang$String = DKRemoteDatastoreImpICM_Stub
                                    .class$("java.lang.String"))));

            // The updateObject overloads are _95 (dkDataObject), _96 (dkDataObject, int) and _97
            // (dkDataObject, DKNVPair[]).
            DKRemoteDatastoreImpICM_Stub.$method_updateObject_95 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("updateObject", (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject
                            : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject = DKRemoteDatastoreImpICM_Stub
                                    .class$("com.ibm.mm.sdk.common.dkDataObject"))));

            // updateObject with a primitive int second parameter.
            DKRemoteDatastoreImpICM_Stub.$method_updateObject_96 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("updateObject", (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject
                            : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject = DKRemoteDatastoreImpICM_Stub
                                    .class$("com.ibm.mm.sdk.common.dkDataObject"))),
                            Integer.TYPE);

            // updateObject with the DKNVPair[] second parameter.
            DKRemoteDatastoreImpICM_Stub.$method_updateObject_97 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("updateObject", (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject
                            : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject = DKRemoteDatastoreImpICM_Stub
                                    .class$("com.ibm.mm.sdk.common.dkDataObject"))),
                            (DKRemoteDatastoreImpICM_Stub.array$Lcom$ibm$mm$sdk$common$DKNVPair != null ? DKRemoteDatastoreImpICM_Stub.array$Lcom$ibm$mm$sdk$common$DKNVPair
                                    : (DKRemoteDatastoreImpICM_Stub.array$Lcom$ibm$mm$sdk$common$DKNVPair = DKRemoteDatastoreImpICM_Stub
                                            .class$("[Lcom.ibm.mm.sdk.common.DKNVPair;"))));

            // The updateObjects overloads are _98 (dkCollection), _99 (dkCollection, int) and _100
            // (dkCollection, DKNVPair[]).
            DKRemoteDatastoreImpICM_Stub.$method_updateObjects_98 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("updateObjects", (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCollection != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCollection
                            : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCollection = DKRemoteDatastoreImpICM_Stub
                                    .class$("com.ibm.mm.sdk.common.dkCollection"))));

            // updateObjects with a primitive int second parameter.
            DKRemoteDatastoreImpICM_Stub.$method_updateObjects_99 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("updateObjects", (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCollection != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCollection
                            : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCollection = DKRemoteDatastoreImpICM_Stub
                                    .class$("com.ibm.mm.sdk.common.dkCollection"))),
                            Integer.TYPE);

            // updateObjects with the DKNVPair[] second parameter.
            DKRemoteDatastoreImpICM_Stub.$method_updateObjects_100 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("updateObjects", (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCollection != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCollection
                            : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCollection = DKRemoteDatastoreImpICM_Stub
                                    .class$("com.ibm.mm.sdk.common.dkCollection"))),
                            (DKRemoteDatastoreImpICM_Stub.array$Lcom$ibm$mm$sdk$common$DKNVPair != null ? DKRemoteDatastoreImpICM_Stub.array$Lcom$ibm$mm$sdk$common$DKNVPair
                                    : (DKRemoteDatastoreImpICM_Stub.array$Lcom$ibm$mm$sdk$common$DKNVPair = DKRemoteDatastoreImpICM_Stub
                                            .class$("[Lcom.ibm.mm.sdk.common.DKNVPair;"))));

            // userName and validateConnection both take no arguments.
            DKRemoteDatastoreImpICM_Stub.$method_userName_101 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("userName");

            // validateConnection takes no arguments.
            DKRemoteDatastoreImpICM_Stub.$method_validateConnection_102 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("validateConnection");

            // This is the last lookup. Reaching the end of the try leaves useNewInvoke true and
            // every handle assigned.
            DKRemoteDatastoreImpICM_Stub.$method_workflowEnabled_103 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreICM"))).getMethod("workflowEnabled");
        } catch (NoSuchMethodException e) {
            // This catches NoSuchMethodException from the probe or from any of the later lookups,
            // so a single failing lookup also clears the flag set above. Handles assigned before
            // the throw keep their values, and those after it stay null. Any other exception is
            // not caught here and leaves the initializer; for an unchecked one the JVM raises
            // ExceptionInInitializerError and the class cannot be used.
            DKRemoteDatastoreImpICM_Stub.useNewInvoke = false;
        }
    }

	/**
	 * Used when the stub is rebuilt from a stream. Deserialization of the RemoteObject base
	 * supplies ref in that case.
	 */
	public DKRemoteDatastoreImpICM_Stub() {
	}

	/**
	 * ref carries the connection to the exported server object. All calls are routed through it.
	 */
	public DKRemoteDatastoreImpICM_Stub(final RemoteRef ref) {
		// Stores ref in the inherited RemoteObject field that every method below reads for
		// newCall, invoke and done.
		super(ref);
	}

	/**
	 * Like the other methods here, it declares the broad Exception beside RemoteException, so
	 * checked exceptions raised by the server method reach the caller as thrown.
	 */
	public boolean LDAPEnabled() throws Exception, RemoteException {
		// Read on every call. The static initializer sets it once, so every instance of this stub
		// in the same class loader takes the same branch.
		if (DKRemoteDatastoreImpICM_Stub.useNewInvoke) {
			// The result arrives boxed as a Boolean and is unboxed here. The long must equal the
			// value the server computes for this method, or the server rejects the call.
			return ((Boolean) ref.invoke(this, DKRemoteDatastoreImpICM_Stub.$method_LDAPEnabled_0, null, -1960519128455249992L)).booleanValue();
		}
		// The index passed to newCall must match this method's position in the operations table
		// and in the server's dispatch. The long is the same interface hash in every method here.
		// Renumbering or reordering a method breaks every client and server that still uses the
		// old numbering.
		final RemoteCall call = ref.newCall(this, DKRemoteDatastoreImpICM_Stub.operations, 0, -1457622989463542374L);
		// Nothing is written before invoke because this operation takes no arguments. The reply is
		// a single raw boolean.
		ref.invoke(call);
		// This try opens only after invoke has returned. Exceptions thrown by invoke itself pass
		// through unchanged and never reach the catch below.
		try {
			// The reply stream is positioned at the return value, with the reply header already
			// consumed by invoke.
			final ObjectInput inputStream = call.getInputStream();
			// readBoolean reads one byte and returns true for any nonzero value: a reply byte of
			// 01 gives true and 00 gives false.
			final boolean $result = inputStream.readBoolean();
			return $result;
		} catch (IOException $ex) {
			// Failures while reading the reply become UnmarshalException, so callers see a
			// RemoteException subtype rather than a bare IOException.
			throw new UnmarshalException("error unmarshalling return", $ex);
		} finally {
			// done runs even when reading the result fails, so the call's connection is always
			// released.
			ref.done(call);
		}
	}

	/**
	 * A void call with two object arguments. Neither is read back, so changes the server makes to
	 * ext stay on the server side.
	 */
	public void addExtension(final String extensionName, final dkExtension ext) throws DKException, RemoteException, Exception {
		if (DKRemoteDatastoreImpICM_Stub.useNewInvoke) {
			// The array order mirrors the Method's parameter order: slot 0 holds extensionName and
			// slot 1 holds ext.
			ref.invoke(this, DKRemoteDatastoreImpICM_Stub.$method_addExtension_1, new Object[] { extensionName, ext }, 1628064864906356638L);
		} else {
			// Operation 1 is the addExtension entry of the operations table; the index and the
			// table position must agree.
			final RemoteCall call = ref.newCall(this, DKRemoteDatastoreImpICM_Stub.operations, 1, -1457622989463542374L);
			try {
				// Opens the stream that the two argument values are written to.
				final ObjectOutput outputStream = call.getOutputStream();
				// Arguments are written in declaration order, and the server reads them back in
				// that same order. Swapping two writes passes each value into the other parameter
				// without any error when both are Strings.
				outputStream.writeObject(extensionName);
				outputStream.writeObject(ext);
			} catch (IOException $ex) {
				// Raised while writing arguments, before invoke is reached, so the server is never
				// asked to run the operation.
				throw new MarshalException("error marshalling arguments", $ex);
			}
			// Sends the call and waits for the void reply.
			ref.invoke(call);
			// No result is read for a void operation. done follows invoke straight away.
			ref.done(call);
		}
	}

	/**
	 * Returns what the server sends back. That is a deserialized object distinct from the ddo
	 * passed in, so callers must use the return value to see changes made on the server.
	 */
	public dkDataObject addObject(final dkDataObject ddo) throws DKException, RemoteException, Exception {
		if (DKRemoteDatastoreImpICM_Stub.useNewInvoke) {
			// Exceptions thrown on the server come back out of invoke, so this branch needs no try
			// block of its own.
			return (dkDataObject) ref.invoke(this, DKRemoteDatastoreImpICM_Stub.$method_addObject_2, new Object[] { ddo }, 8823308749457537151L);
		}
		// Index 2 is the one-argument addObject; 3 and 4 are its int and DKNVPair[] overloads.
		final RemoteCall call = ref.newCall(this, DKRemoteDatastoreImpICM_Stub.operations, 2, -1457622989463542374L);
		try {
			final ObjectOutput outputStream = call.getOutputStream();
			// ddo is serialized with every object it reaches. An unserializable object anywhere in
			// that graph fails here and becomes MarshalException.
			outputStream.writeObject(ddo);
		} catch (IOException $ex) {
			throw new MarshalException("error marshalling arguments", $ex);
		}
		// Blocks until the server's reply arrives.
		ref.invoke(call);
		try {
			final ObjectInput inputStream = call.getInputStream();
			// The reply is read as a plain object and then cast. A reply of an unexpected type
			// fails here with ClassCastException, not with UnmarshalException.
			final Object $result = inputStream.readObject();
			return (dkDataObject) $result;
		} catch (IOException $ex) {
			// An IOException while reading, for example from a reply cut short, becomes
			// UnmarshalException with the original as its cause.
			throw new UnmarshalException("error unmarshalling return", $ex);
		} catch (ClassNotFoundException $ex) {
			// ClassNotFoundException means the returned object's class could not be loaded on this
			// side.
			throw new UnmarshalException("error unmarshalling return", $ex);
		} finally {
			// Releases the call whether the read succeeded or failed.
			ref.done(call);
		}
	}

	/**
	 * flags travels as new Integer(flags) on the reflective path and as four big-endian bytes on
	 * the stream path; for flags 5 those bytes are 00 00 00 05.
	 */
	public dkDataObject addObject(final dkDataObject ddo, final int flags) throws DKException, RemoteException, Exception {
		if (DKRemoteDatastoreImpICM_Stub.useNewInvoke) {
			// Primitive arguments are boxed because the reflective invoke takes an Object array.
			// Their order must match the parameter order of the Method.
			return (dkDataObject) ref.invoke(this, DKRemoteDatastoreImpICM_Stub.$method_addObject_3, new Object[] { ddo, new Integer(flags) },
					9026311532500015304L);
		}
		// Index 3 is addObject(dkDataObject, int) in the operations table.
		final RemoteCall call = ref.newCall(this, DKRemoteDatastoreImpICM_Stub.operations, 3, -1457622989463542374L);
		try {
			final ObjectOutput outputStream = call.getOutputStream();
			outputStream.writeObject(ddo);
			// The int goes out with writeInt, not as an object, so the server must read it with
			// readInt. On the reflective path, the same value travels boxed as an Integer.
			outputStream.writeInt(flags);
		} catch (IOException $ex) {
			throw new MarshalException("error marshalling arguments", $ex);
		}
		ref.invoke(call);
		try {
			final ObjectInput inputStream = call.getInputStream();
			final Object $result = inputStream.readObject();
			// A null reply passes the cast and is returned as null.
			return (dkDataObject) $result;
		} catch (IOException $ex) {
			throw new UnmarshalException("error unmarshalling return", $ex);
		} catch (ClassNotFoundException $ex) {
			throw new UnmarshalException("error unmarshalling return", $ex);
		} finally {
			ref.done(call);
		}
	}

	/**
	 * options may be null. writeObject then writes a null marker, and the server receives null in
	 * that slot.
	 */
	public dkDataObject addObject(final dkDataObject ddo, final DKNVPair[] options) throws DKException, RemoteException, Exception {
		if (DKRemoteDatastoreImpICM_Stub.useNewInvoke) {
			return (dkDataObject) ref.invoke(this, DKRemoteDatastoreImpICM_Stub.$method_addObject_4, new Object[] { ddo, options },
					-9051609397960448980L);
		}
		// Index 4, the DKNVPair[] overload of addObject.
		final RemoteCall call = ref.newCall(this, DKRemoteDatastoreImpICM_Stub.operations, 4, -1457622989463542374L);
		try {
			final ObjectOutput outputStream = call.getOutputStream();
			outputStream.writeObject(ddo);
			// The whole array is written as one object, with its elements serialized inside it.
			outputStream.writeObject(options);
		} catch (IOException $ex) {
			throw new MarshalException("error marshalling arguments", $ex);
		}
		ref.invoke(call);
		try {
			final ObjectInput inputStream = call.getInputStream();
			final Object $result = inputStream.readObject();
			return (dkDataObject) $result;
		} catch (IOException $ex) {
			throw new UnmarshalException("error unmarshalling return", $ex);
		} catch (ClassNotFoundException $ex) {
			throw new UnmarshalException("error unmarshalling return", $ex);
		} finally {
			ref.done(call);
		}
	}

	/**
	 * Sends the whole collection in one call and returns the collection the server sends back,
	 * which is a separate deserialized copy.
	 */
	public dkCollection addObjects(final dkCollection objects) throws DKException, RemoteException, Exception {
		if (DKRemoteDatastoreImpICM_Stub.useNewInvoke) {
			return (dkCollection) ref.invoke(this, DKRemoteDatastoreImpICM_Stub.$method_addObjects_5, new Object[] { objects }, 5601098087407414047L);
		}
		// Index 5, the one-argument addObjects.
		final RemoteCall call = ref.newCall(this, DKRemoteDatastoreImpICM_Stub.operations, 5, -1457622989463542374L);
		try {
			final ObjectOutput outputStream = call.getOutputStream();
			outputStream.writeObject(objects);
		} catch (IOException $ex) {
			throw new MarshalException("error marshalling arguments", $ex);
		}
		ref.invoke(call);
		try {
			final ObjectInput inputStream = call.getInputStream();
			final Object $result = inputStream.readObject();
			// Cast to dkCollection; a reply of another non-null type fails here with
			// ClassCastException.
			return (dkCollection) $result;
		} catch (IOException $ex) {
			throw new UnmarshalException("error unmarshalling return", $ex);
		} catch (ClassNotFoundException $ex) {
			throw new UnmarshalException("error unmarshalling return", $ex);
		} finally {
			ref.done(call);
		}
	}

	/**
	 * For flags 0 the stream path writes 00 00 00 00 after the collection, while the reflective
	 * path sends an Integer holding 0.
	 */
	public dkCollection addObjects(final dkCollection objects, final int flags) throws DKException, RemoteException, Exception {
		if (DKRemoteDatastoreImpICM_Stub.useNewInvoke) {
			return (dkCollection) ref.invoke(this, DKRemoteDatastoreImpICM_Stub.$method_addObjects_6, new Object[] { objects, new Integer(flags) },
					-5443625030856726582L);
		}
		// Index 6, the int overload of addObjects.
		final RemoteCall call = ref.newCall(this, DKRemoteDatastoreImpICM_Stub.operations, 6, -1457622989463542374L);
		try {
			final ObjectOutput outputStream = call.getOutputStream();
			outputStream.writeObject(objects);
			outputStream.writeInt(flags);
		} catch (IOException $ex) {
			throw new MarshalException("error marshalling arguments", $ex);
		}
		ref.invoke(call);
		try {
			final ObjectInput inputStream = call.getInputStream();
			final Object $result = inputStream.readObject();
			return (dkCollection) $result;
		} catch (IOException $ex) {
			throw new UnmarshalException("error unmarshalling return", $ex);
		} catch (ClassNotFoundException $ex) {
			throw new UnmarshalException("error unmarshalling return", $ex);
		} finally {
			ref.done(call);
		}
	}

	/**
	 * Stream index 7; the options array is written after the collection.
	 */
	public dkCollection addObjects(final dkCollection objects, final DKNVPair[] options) throws DKException, RemoteException, Exception {
		if (DKRemoteDatastoreImpICM_Stub.useNewInvoke) {
			return (dkCollection) ref.invoke(this, DKRemoteDatastoreImpICM_Stub.$method_addObjects_7, new Object[] { objects, options },
					7234465231134047488L);
		}
		final RemoteCall call = ref.newCall(this, DKRemoteDatastoreImpICM_Stub.operations, 7, -1457622989463542374L);
		try {
			final ObjectOutput outputStream = call.getOutputStream();
			outputStream.writeObject(objects);
			outputStream.writeObject(options);
		} catch (IOException $ex) {
			throw new MarshalException("error marshalling arguments", $ex);
		}
		ref.invoke(call);
		try {
			final ObjectInput inputStream = call.getInputStream();
			final Object $result = inputStream.readObject();
			return (dkCollection) $result;
		} catch (IOException $ex) {
			throw new UnmarshalException("error unmarshalling return", $ex);
		} catch (ClassNotFoundException $ex) {
			throw new UnmarshalException("error unmarshalling return", $ex);
		} finally {
			ref.done(call);
		}
	}

	/**
	 * Returns a primitive boolean and takes no arguments, so neither path writes any argument
	 * data.
	 */
	public boolean adminDomainEnabled() throws Exception, RemoteException {
		if (DKRemoteDatastoreImpICM_Stub.useNewInvoke) {
			// The reflective result is a Boolean object; booleanValue unwraps it into the
			// primitive result.
			return ((Boolean) ref.invoke(this, DKRemoteDatastoreImpICM_Stub.$method_adminDomainEnabled_8, null, 445635681249945149L)).booleanValue();
		}
		// Index 8 in the operations table.
		final RemoteCall call = ref.newCall(this, DKRemoteDatastoreImpICM_Stub.operations, 8, -1457622989463542374L);
		// No argument stream is opened, so invoke follows newCall directly.
		ref.invoke(call);
		try {
			final ObjectInput inputStream = call.getInputStream();
			// Read as a raw boolean. The server must have written it with writeBoolean.
			final boolean $result = inputStream.readBoolean();
			return $result;
		} catch (IOException $ex) {
			throw new UnmarshalException("error unmarshalling return", $ex);
		} finally {
			// Released after the boolean is read, and also when reading fails.
			ref.done(call);
		}
	}

	/**
	 * Three Strings sent by position. Nothing names them on the wire, so the order adminPwd,
	 * newPwd, confirmNewPwd is all the server has to tell them apart.
	 */
	public void changePassword(final String adminPwd, final String newPwd, final String confirmNewPwd) throws DKException, RemoteException,
			Exception {
		if (DKRemoteDatastoreImpICM_Stub.useNewInvoke) {
			// All three strings are sent in the order given. The server receives them as separate
			// parameters and relies on that order.
			ref.invoke(this, DKRemoteDatastoreImpICM_Stub.$method_changePassword_9, new Object[] { adminPwd, newPwd, confirmNewPwd }, -8413394035692197015L);
		} else {
			// Index 9 in the operations table.
			final RemoteCall call = ref.newCall(this, DKRemoteDatastoreImpICM_Stub.operations, 9, -1457622989463542374L);
			try {
				final ObjectOutput outputStream = call.getOutputStream();
				outputStream.writeObject(adminPwd);
				outputStream.writeObject(newPwd);
				outputStream.writeObject(confirmNewPwd);
			} catch (IOException $ex) {
				throw new MarshalException("error marshalling arguments", $ex);
			}
			ref.invoke(call);
			// A void reply carries nothing to read, so the call is released at once.
			ref.done(call);
		}
	}

	/**
	 * A void call. The server's copy of dataObject is never sent back, so the caller's object does
	 * not reflect any change made remotely.
	 */
	public void checkIn(final dkDataObject dataObject) throws DKException, Exception, RemoteException {
		if (DKRemoteDatastoreImpICM_Stub.useNewInvoke) {
			ref.invoke(this, DKRemoteDatastoreImpICM_Stub.$method_checkIn_10, new Object[] { dataObject }, -4811168081467964466L);
		} else {
			// Index 10 in the operations table.
			final RemoteCall call = ref.newCall(this, DKRemoteDatastoreImpICM_Stub.operations, 10, -1457622989463542374L);
			try {
				final ObjectOutput outputStream = call.getOutputStream();
				outputStream.writeObject(dataObject);
			} catch (IOException $ex) {
				throw new MarshalException("error marshalling arguments", $ex);
			}
			ref.invoke(call);
			ref.done(call);
		}
	}

	/**
	 * Same protocol as checkIn, told apart by index 11 and its own method hash.
	 */
	public void checkOut(final dkDataObject dataObject) throws DKException, Exception, RemoteException {
		if (DKRemoteDatastoreImpICM_Stub.useNewInvoke) {
			ref.invoke(this, DKRemoteDatastoreImpICM_Stub.$method_checkOut_11, new Object[] { dataObject }, -9172284310138602212L);
		} else {
			// Index 11 in the operations table.
			final RemoteCall call = ref.newCall(this, DKRemoteDatastoreImpICM_Stub.operations, 11, -1457622989463542374L);
			try {
				final ObjectOutput outputStream = call.getOutputStream();
				outputStream.writeObject(dataObject);
			} catch (IOException $ex) {
				throw new MarshalException("error marshalling arguments", $ex);
			}
			ref.invoke(call);
			ref.done(call);
		}
	}

	/**
	 * Loads a class by name and turns a missing class into NoClassDefFoundError. Because that is
	 * an Error, callers need not declare or catch a checked exception.
	 */
	static Class class$(final String className) {
		try {
			// Class.forName with only a name loads through the class loader that defined this stub
			// class, and initializes the class it loads.
			return Class.forName(className);
		} catch (ClassNotFoundException $e) {
			// Only the message is carried into the Error; the ClassNotFoundException is not
			// attached as a cause.
			throw new NoClassDefFoundError($e.getMessage());
		}
	}

	/**
	 * The no-argument clearCache, operation 12.
	 */
	public void clearCache() throws DKException, RemoteException, Exception {
		if (DKRemoteDatastoreImpICM_Stub.useNewInvoke) {
			// null stands for an empty argument list on the reflective path.
			ref.invoke(this, DKRemoteDatastoreImpICM_Stub.$method_clearCache_12, null, 8178369660667551995L);
		} else {
			// Index 12 in the operations table.
			final RemoteCall call = ref.newCall(this, DKRemoteDatastoreImpICM_Stub.operations, 12, -1457622989463542374L);
			ref.invoke(call);
			ref.done(call);
		}
	}

	/**
	 * For cacheSelection 2 the reflective path sends an Integer holding 2, and the stream path
	 * writes the bytes 00 00 00 02.
	 */
	public void clearCache(final int cacheSelection) throws DKException, RemoteException, Exception {
		if (DKRemoteDatastoreImpICM_Stub.useNewInvoke) {
			// Wrapped as an Integer because a primitive cannot go into the Object array.
			ref.invoke(this, DKRemoteDatastoreImpICM_Stub.$method_clearCache_13, new Object[] { new Integer(cacheSelection) }, -4168827863999655139L);
		} else {
			// Index 13, the int overload of clearCache.
			final RemoteCall call = ref.newCall(this, DKRemoteDatastoreImpICM_Stub.operations, 13, -1457622989463542374L);
			try {
				final ObjectOutput outputStream = call.getOutputStream();
				// Sent as a raw int, matching the clearCache(int) overload and not the
				// argument-less clearCache at index 12.
				outputStream.writeInt(cacheSelection);
			} catch (IOException $ex) {
				throw new MarshalException("error marshalling arguments", $ex);
			}
			ref.invoke(call);
			ref.done(call);
		}
	}

	/**
	 * No argument and no result, so the call carries only its header.
	 */
	public void commit() throws DKException, RemoteException, Exception {
		if (DKRemoteDatastoreImpICM_Stub.useNewInvoke) {
			ref.invoke(this, DKRemoteDatastoreImpICM_Stub.$method_commit_14, null, 8461082169793485964L);
		} else {
			// Index 14 in the operations table.
			final RemoteCall call = ref.newCall(this, DKRemoteDatastoreImpICM_Stub.operations, 14, -1457622989463542374L);
			ref.invoke(call);
			ref.done(call);
		}
	}

	/**
	 * Four Strings written by position: datastoreName, userId, password, configuration. None is
	 * named on the wire, so the write order must match the server's read order.
	 */
	public void connect(final String datastoreName, final String userId, final String password, final String configuration) throws DKException,
			RemoteException, Exception {
		if (DKRemoteDatastoreImpICM_Stub.useNewInvoke) {
			ref.invoke(this, DKRemoteDatastoreImpICM_Stub.$method_connect_15, new Object[] { datastoreName, userId, password, configuration },
					-3884117110797671062L);
		} else {
			// Index 15 in the operations table.
			final RemoteCall call = ref.newCall(this, DKRemoteDatastoreImpICM_Stub.operations, 15, -1457622989463542374L);
			try {
				final ObjectOutput outputStream = call.getOutputStream();
				outputStream.writeObject(datastoreName);
				outputStream.writeObject(userId);
				outputStream.writeObject(password);
				// configuration is the last value written for this call.
				outputStream.writeObject(configuration);
			} catch (IOException $ex) {
				throw new MarshalException("error marshalling arguments", $ex);
			}
			ref.invoke(call);
			ref.done(call);
		}
	}

	/**
	 * Three-argument form, operation 16; the credential object sits between two Strings.
	 */
	public void connectWithCredential(final String datastoreName, final DKAuthenticationData userAuthenticationData, final String configuration) throws DKLogonFailure, DKException, RemoteException,
			Exception {
		if (DKRemoteDatastoreImpICM_Stub.useNewInvoke) {
			ref.invoke(this, DKRemoteDatastoreImpICM_Stub.$method_connectWithCredential_16, new Object[] { datastoreName, userAuthenticationData, configuration }, -7576016364425271154L);
		} else {
			// Index 16, the three-argument overload.
			final RemoteCall call = ref.newCall(this, DKRemoteDatastoreImpICM_Stub.operations, 16, -1457622989463542374L);
			try {
				final ObjectOutput outputStream = call.getOutputStream();
				outputStream.writeObject(datastoreName);
				// DKAuthenticationData is serialized whole, so its class must be loadable on the
				// receiving side.
				outputStream.writeObject(userAuthenticationData);
				outputStream.writeObject(configuration);
			} catch (IOException $ex) {
				throw new MarshalException("error marshalling arguments", $ex);
			}
			// An exception declared by the server method, such as DKLogonFailure, comes back out
			// of invoke.
			ref.invoke(call);
			ref.done(call);
		}
	}
	
	public void connectWithCredential(final String datastoreName, final DKAuthenticationData userAuthenticationData, final String configuration, final String catalogServiceType, final String catalogClientConfiguration) throws DKLogonFailure, DKException, RemoteException, Exception {
		if (DKRemoteDatastoreImpICM_Stub.useNewInvoke) {
			ref.invoke(this, DKRemoteDatastoreImpICM_Stub.$method_connectWithCredential_17, new Object[] { datastoreName, userAuthenticationData, configuration, catalogServiceType, catalogClientConfiguration }, -2368753447868518916L);
		} else {
			// Index 17 separates this five-argument overload from the three-argument one at 16.
			// The two extra strings are written after configuration.
			final RemoteCall call = ref.newCall(this, DKRemoteDatastoreImpICM_Stub.operations, 17, -1457622989463542374L);
			try {
				final ObjectOutput outputStream = call.getOutputStream();
				outputStream.writeObject(datastoreName);
				outputStream.writeObject(userAuthenticationData);
				outputStream.writeObject(configuration);
				outputStream.writeObject(catalogServiceType);
				outputStream.writeObject(catalogClientConfiguration);
			} catch (IOException $ex) {
				throw new MarshalException("error marshalling arguments", $ex);
			}
			ref.invoke(call);
			ref.done(call);
		}
	}
	
	public DKHandle connection() throws RemoteException, Exception {
		if (DKRemoteDatastoreImpICM_Stub.useNewInvoke) {
			// The reflective result is cast to DKHandle; a null result stays null.
			return (DKHandle) ref.invoke(this, DKRemoteDatastoreImpICM_Stub.$method_connection_18, null, 7654325122654606254L);
		}
		// Index 18 in the operations table.
		final RemoteCall call = ref.newCall(this, DKRemoteDatastoreImpICM_Stub.operations, 18, -1457622989463542374L);
		ref.invoke(call);
		try {
			final ObjectInput inputStream = call.getInputStream();
			// The handle is deserialized on this side, so its class must be loadable here.
			final Object $result = inputStream.readObject();
			// A non-DKHandle reply fails this cast with ClassCastException.
			return (DKHandle) $result;
		} catch (IOException $ex) {
			throw new UnmarshalException("error unmarshalling return", $ex);
		} catch (ClassNotFoundException $ex) {
			throw new UnmarshalException("error unmarshalling return", $ex);
		} finally {
			ref.done(call);
		}
	}

	/**
	 * On the stream path, Id is written before relTypeName. The reply is cast to DKDDO.
	 */
	public DKDDO createChildDDO(final String Id, final String relTypeName) throws DKException, Exception {
		if (DKRemoteDatastoreImpICM_Stub.useNewInvoke) {
			return (DKDDO) ref.invoke(this, DKRemoteDatastoreImpICM_Stub.$method_createChildDDO_19, new Object[] { Id, relTypeName }, -445138376478542596L);
		}
		// Index 19 in the operations table.
		final RemoteCall call = ref.newCall(this, DKRemoteDatastoreImpICM_Stub.operations, 19, -1457622989463542374L);
		try {
			final ObjectOutput outputStream = call.getOutputStream();
			outputStream.writeObject(Id);
			outputStream.writeObject(relTypeName);
		} catch (IOException $ex) {
			throw new MarshalException("error marshalling arguments", $ex);
		}
		ref.invoke(call);
		try {
			final ObjectInput inputStream = call.getInputStream();
			final Object $result = inputStream.readObject();
			// A reply that is not a DKDDO fails this cast with ClassCastException, which the
			// catches below do not cover.
			return (DKDDO) $result;
		} catch (IOException $ex) {
			throw new UnmarshalException("error unmarshalling return", $ex);
		} catch (ClassNotFoundException $ex) {
			throw new UnmarshalException("error unmarshalling return", $ex);
		} finally {
			ref.done(call);
		}
	}

	/**
	 * Operation 20, with a lone DKPidICM argument.
	 */
	public DKDDO createDDO(final DKPidICM pid) throws DKException, Exception {
		if (DKRemoteDatastoreImpICM_Stub.useNewInvoke) {
			return (DKDDO) ref.invoke(this, DKRemoteDatastoreImpICM_Stub.$method_createDDO_20, new Object[] { pid }, -4081224624412191224L);
		}
		final RemoteCall call = ref.newCall(this, DKRemoteDatastoreImpICM_Stub.operations, 20, -1457622989463542374L);
		try {
			final ObjectOutput outputStream = call.getOutputStream();
			// The pid is serialized as one object.
			outputStream.writeObject(pid);
		} catch (IOException $ex) {
			throw new MarshalException("error marshalling arguments", $ex);
		}
		ref.invoke(call);
		try {
			final ObjectInput inputStream = call.getInputStream();
			final Object $result = inputStream.readObject();
			return (DKDDO) $result;
		} catch (IOException $ex) {
			throw new UnmarshalException("error unmarshalling return", $ex);
		} catch (ClassNotFoundException $ex) {
			throw new UnmarshalException("error unmarshalling return", $ex);
		} finally {
			ref.done(call);
		}
	}

	/**
	 * templateFlag true travels as a Boolean holding true on the reflective path and as the single
	 * byte 01 on the stream path.
	 */
	public DKDDO createDDO(final DKPidICM pid, final boolean templateFlag) throws DKException, Exception {
		if (DKRemoteDatastoreImpICM_Stub.useNewInvoke) {
			return (DKDDO) ref.invoke(this, DKRemoteDatastoreImpICM_Stub.$method_createDDO_21,
					new Object[] { pid, new Boolean(templateFlag) }, -7100010805239095236L);
		}
		// Index 21 in the operations table.
		final RemoteCall call = ref.newCall(this, DKRemoteDatastoreImpICM_Stub.operations, 21, -1457622989463542374L);
		try {
			final ObjectOutput outputStream = call.getOutputStream();
			outputStream.writeObject(pid);
			// The flag is written as a raw boolean after the pid. It distinguishes this call only
			// together with operation index 21. createDDO(String, boolean) sends the same shape of
			// data under index 24.
			outputStream.writeBoolean(templateFlag);
		} catch (IOException $ex) {
			throw new MarshalException("error marshalling arguments", $ex);
		}
		ref.invoke(call);
		try {
			final ObjectInput inputStream = call.getInputStream();
			final Object $result = inputStream.readObject();
			return (DKDDO) $result;
		} catch (IOException $ex) {
			throw new UnmarshalException("error unmarshalling return", $ex);
		} catch (ClassNotFoundException $ex) {
			throw new UnmarshalException("error unmarshalling return", $ex);
		} finally {
			ref.done(call);
		}
	}

	/**
	 * Index 22 carries only the pidString object.
	 */
	public DKDDO createDDO(final String pidString) throws DKException, Exception {
		if (DKRemoteDatastoreImpICM_Stub.useNewInvoke) {
			return (DKDDO) ref.invoke(this, DKRemoteDatastoreImpICM_Stub.$method_createDDO_22, new Object[] { pidString }, -4532239427622356269L);
		}
		final RemoteCall call = ref.newCall(this, DKRemoteDatastoreImpICM_Stub.operations, 22, -1457622989463542374L);
		try {
			final ObjectOutput outputStream = call.getOutputStream();
			outputStream.writeObject(pidString);
		} catch (IOException $ex) {
			throw new MarshalException("error marshalling arguments", $ex);
		}
		ref.invoke(call);
		try {
			final ObjectInput inputStream = call.getInputStream();
			final Object $result = inputStream.readObject();
			return (DKDDO) $result;
		} catch (IOException $ex) {
			throw new UnmarshalException("error unmarshalling return", $ex);
		} catch (ClassNotFoundException $ex) {
			throw new UnmarshalException("error unmarshalling return", $ex);
		} finally {
			ref.done(call);
		}
	}

	/**
	 * For templateSelection 3 the stream holds the entityType object followed by 00 00 00 03.
	 */
	public DKDDO createDDO(final String entityType, final int templateSelection) throws DKException, RemoteException, Exception {
		if (DKRemoteDatastoreImpICM_Stub.useNewInvoke) {
			return (DKDDO) ref.invoke(this, DKRemoteDatastoreImpICM_Stub.$method_createDDO_23,
					new Object[] { entityType, new Integer(templateSelection) }, -4443337233316546506L);
		}
		// Index 23, the only createDDO entry whose handle comes from dkRemoteDatastore.
		final RemoteCall call = ref.newCall(this, DKRemoteDatastoreImpICM_Stub.operations, 23, -1457622989463542374L);
		try {
			final ObjectOutput outputStream = call.getOutputStream();
			outputStream.writeObject(entityType);
			// The template selection goes out as a raw int after the entity type. Overloads that
			// take a String are told apart only by their operation index, 22, 23 or 24.
			outputStream.writeInt(templateSelection);
		} catch (IOException $ex) {
			throw new MarshalException("error marshalling arguments", $ex);
		}
		ref.invoke(call);
		try {
			final ObjectInput inputStream = call.getInputStream();
			final Object $result = inputStream.readObject();
			return (DKDDO) $result;
		} catch (IOException $ex) {
			throw new UnmarshalException("error unmarshalling return", $ex);
		} catch (ClassNotFoundException $ex) {
			throw new UnmarshalException("error unmarshalling return", $ex);
		} finally {
			ref.done(call);
		}
	}

	/**
	 * systemType false travels as a Boolean holding false, or as the single byte 00 on the stream
	 * path.
	 */
	public DKDDO createDDO(final String entityType, final boolean systemType) throws DKException, Exception {
		if (DKRemoteDatastoreImpICM_Stub.useNewInvoke) {
			return (DKDDO) ref.invoke(this, DKRemoteDatastoreImpICM_Stub.$method_createDDO_24,
					new Object[] { entityType, new Boolean(systemType) }, 5207555048774687475L);
		}
		// Index 24 in the operations table.
		final RemoteCall call = ref.newCall(this, DKRemoteDatastoreImpICM_Stub.operations, 24, -1457622989463542374L);
		try {
			final ObjectOutput outputStream = call.getOutputStream();
			outputStream.writeObject(entityType);
			outputStream.writeBoolean(systemType);
		} catch (IOException $ex) {
			throw new MarshalException("error marshalling arguments", $ex);
		}
		ref.invoke(call);
		try {
			final ObjectInput inputStream = call.getInputStream();
			final Object $result = inputStream.readObject();
			return (DKDDO) $result;
		} catch (IOException $ex) {
			throw new UnmarshalException("error unmarshalling return", $ex);
		} catch (ClassNotFoundException $ex) {
			throw new UnmarshalException("error unmarshalling return", $ex);
		} finally {
			ref.done(call);
		}
	}
	
	/**
	 * Every non-void method here has the same shape: choose the path, marshal the arguments in
	 * declaration order, invoke, then read back one return object. It always releases the call in
	 * a finally block.
	 */
	public dkQuery createQuery(DKCQExpr expr) throws DKException, RemoteException, Exception {
	    // The newer path does its own marshalling and unmarshalling. It rethrows whatever the
	    // server method threw, so it returns straight away.
	    if (useNewInvoke)
		return (dkQuery) ref.invoke(this, $method_createQuery_25,
					    new Object[] { expr },
					    -7668177686710226311L);
	    // Operation number 25 picks this method on the stream path. The last argument is the
	    // interface hash, the same for every method in this class. Numbers 25 through 48 must stay
	    // distinct and match the receiving side.
	    RemoteCall remoteCall = ref.newCall(this, operations, 25, -1457622989463542374L);
	    try {
		ObjectOutput objectoutput = remoteCall.getOutputStream();
		// A non-serialisable expr fails here with an IOException, which is reported to the caller
		// as a MarshalException. The call is not sent.
		objectoutput.writeObject(expr);
	    } catch (IOException ioexception) {
		// MarshalException keeps the IOException as its cause.
		throw new MarshalException("error marshalling arguments", ioexception);
	    }
	    // Sends the call and blocks until the reply arrives. An exception raised by the server
	    // method is rethrown from here, which is why the methods declare Exception.
	    ref.invoke(remoteCall);
	    // Declared outside the try so the value is still in scope after the finally has run.
	    dkQuery result;
	    try {
		java.io.ObjectInput objectinput = remoteCall.getInputStream();
		// A null return casts without error. A returned object of any other type fails with
		// ClassCastException, which the catches below do not cover.
		result = (dkQuery) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return", ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		// ClassNotFoundException means the class of the returned object could not be loaded on
		// this side.
		throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
	    } finally {
		// Runs on success and on every unmarshalling failure, so the call's stream and connection
		// are always handed back.
		ref.done(remoteCall);
	    }
	    // Returned only after the finally has released the call.
	    return result;
	}
	
	/**
	 * Arguments go over the wire in the order queryString, queryType, options. The receiver reads
	 * them in that order, so the three writes must not be reordered.
	 */
	public dkQuery createQuery(String queryString, short queryType, DKNVPair[] options) throws DKException, RemoteException, Exception {
	    // queryType is boxed as new Short(queryType) for the reflective path, and the array order
	    // matches the Method's parameters.
	    if (useNewInvoke)
		return (dkQuery) ref.invoke(this, $method_createQuery_26,
					    new Object[] {
					    queryString, new Short(queryType), options },
					    -3226812685792682254L);
	    // Index 26 on the stream path, though the reflective handle comes from
	    // dkRemoteQueryManager.
	    RemoteCall remoteCall = ref.newCall(this, operations, 26, -1457622989463542374L);
	    try {
		ObjectOutput objectoutput = remoteCall.getOutputStream();
		objectoutput.writeObject(queryString);
		// writeShort puts the raw 16-bit value on the stream with no object header. Changing it to
		// writeObject would desynchronise the reader.
		objectoutput.writeShort(queryType);
		// For queryType 1 the stream holds the queryString object, then the bytes 00 01, then the
		// options array.
		objectoutput.writeObject(options);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments", ioexception);
	    }
	    ref.invoke(remoteCall);
	    dkQuery result;
	    try {
		java.io.ObjectInput objectinput = remoteCall.getInputStream();
		result = (dkQuery) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return", ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
	    } finally {
		ref.done(remoteCall);
	    }
	    // Returned after the call has been released in the finally.
	    return result;
	}
	
	/**
	 * No arguments, so the newer path passes null instead of an argument array.
	 */
	public dkDatastoreDef datastoreDef() throws DKException, RemoteException, Exception {
	    // A null argument array for the zero-parameter method.
	    if (useNewInvoke)
		return (dkDatastoreDef) ref.invoke(this, $method_datastoreDef_27,
						   null,
						   -6809741981394435736L);
	    // With no arguments the output stream is never opened. The call goes out with only its
	    // header.
	    RemoteCall remoteCall = ref.newCall(this, operations, 27, -1457622989463542374L);
	    ref.invoke(remoteCall);
	    dkDatastoreDef result;
	    try {
		java.io.ObjectInput objectinput = remoteCall.getInputStream();
		// A null reply is returned as null; any other non-dkDatastoreDef reply fails the cast.
		result = (dkDatastoreDef) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return", ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
	    } finally {
		ref.done(remoteCall);
	    }
	    return result;
	}
	
	/**
	 * Returns whatever String the server sends, including null.
	 */
	public String datastoreName() throws RemoteException, Exception {
	    if (useNewInvoke)
		return (String) ref.invoke(this, $method_datastoreName_28,
					   null, 6580713408917705078L);
	    // Index 28 in the operations table.
	    RemoteCall remoteCall = ref.newCall(this, operations, 28, -1457622989463542374L);
	    ref.invoke(remoteCall);
	    String result;
	    try {
		java.io.ObjectInput objectinput = remoteCall.getInputStream();
		// A null reply casts to null without error.
		result = (String) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return", ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
	    } finally {
		ref.done(remoteCall);
	    }
	    return result;
	}
	
	/**
	 * Same shape as datastoreName, under index 29 and its own hash.
	 */
	public String datastoreType() throws RemoteException, Exception {
	    if (useNewInvoke)
		return (String) ref.invoke(this, $method_datastoreType_29,
					   null, -432215258384019030L);
	    // Index 29 in the operations table.
	    RemoteCall remoteCall = ref.newCall(this, operations, 29, -1457622989463542374L);
	    ref.invoke(remoteCall);
	    String result;
	    try {
		java.io.ObjectInput objectinput = remoteCall.getInputStream();
		result = (String) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return", ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
	    } finally {
		ref.done(remoteCall);
	    }
	    return result;
	}
	
	/**
	 * The void methods read nothing back. done is called right after invoke rather than in a
	 * finally block, because no unmarshalling step can fail in between.
	 */
	public void deleteObject(dkDataObject dataObject) throws DKException, RemoteException, Exception {
	    // The single-object form of deleteObject, operation 30.
	    if (useNewInvoke)
		ref.invoke(this, $method_deleteObject_30, new Object[] { dataObject },
			   -4897349919443472508L);
	    else {
	    // Index 30 in the operations table.
	    RemoteCall remoteCall = ref.newCall(this, operations, 30, -1457622989463542374L);
	    try {
		ObjectOutput objectoutput = remoteCall.getOutputStream();
		// dataObject is serialized with every object it reaches.
		objectoutput.writeObject(dataObject);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments", ioexception);
	    }
	    // Waits for the server's void reply.
	    ref.invoke(remoteCall);
	    ref.done(remoteCall);
	}
	}
	
	/**
	 * The int option is boxed as an Integer for the newer path. On the stream path it is written
	 * as a raw 32-bit value after dataObject.
	 */
	public void deleteObject(dkDataObject dataObject, int option) throws DKException, RemoteException, Exception {
	    // For option 1 the stream path writes 00 00 00 01 after dataObject; the reflective path
	    // sends an Integer holding 1.
	    if (useNewInvoke)
		ref.invoke(this, $method_deleteObject_31,
			   new Object[] { dataObject, new Integer(option) },
			   -4049670275465301404L);
	    else {
	    // Index 31 in the operations table.
	    RemoteCall remoteCall = ref.newCall(this, operations, 31, -1457622989463542374L);
	    try {
		ObjectOutput objectoutput = remoteCall.getOutputStream();
		objectoutput.writeObject(dataObject);
		// Must follow the writeObject of dataObject. The receiver reads the object first, then the
		// int.
		objectoutput.writeInt(option);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments", ioexception);
	    }
	    ref.invoke(remoteCall);
	    ref.done(remoteCall);
	}
	}
	
	/**
	 * options may be null or empty. Either is serialised as is, and its meaning is left to the
	 * server.
	 */
	public void deleteObject(dkDataObject dataObject, DKNVPair[] options) throws DKException, RemoteException, Exception {
	    // Operation 32, the DKNVPair[] overload.
	    if (useNewInvoke)
		ref.invoke(this, $method_deleteObject_32,
			   new Object[] { dataObject, options },
			   -8472202775001155342L);
	    else {
	    // Index 32 in the operations table.
	    RemoteCall remoteCall = ref.newCall(this, operations, 32, -1457622989463542374L);
	    try {
		ObjectOutput objectoutput = remoteCall.getOutputStream();
		objectoutput.writeObject(dataObject);
		// A null options array is written as a null marker.
		objectoutput.writeObject(options);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments", ioexception);
	    }
	    ref.invoke(remoteCall);
	    ref.done(remoteCall);
	}
	}
	
	/**
	 * The collection is serialised as one object graph, so every element must be serialisable or
	 * the call fails before sending.
	 */
	public void deleteObjects(dkCollection collection) throws DKException, RemoteException, Exception {
	    // Operation 33, the one-argument deleteObjects.
	    if (useNewInvoke)
		ref.invoke(this, $method_deleteObjects_33,
			   new Object[] { collection }, 5225747915283510399L);
	    else {
	    // Index 33 in the operations table.
	    RemoteCall remoteCall = ref.newCall(this, operations, 33, -1457622989463542374L);
	    try {
		ObjectOutput objectoutput = remoteCall.getOutputStream();
		objectoutput.writeObject(collection);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments", ioexception);
	    }
	    ref.invoke(remoteCall);
	    ref.done(remoteCall);
	}
	}
	
	/**
	 * option is boxed or written raw, as in deleteObject(dkDataObject, int).
	 */
	public void deleteObjects(dkCollection collection, int option) throws DKException, RemoteException, Exception {
	    if (useNewInvoke)
		ref.invoke(this, $method_deleteObjects_34,
			   new Object[] { collection, new Integer(option) },
			   -6002769492855575219L);
	    else {
	    // Index 34 in the operations table.
	    RemoteCall remoteCall = ref.newCall(this, operations, 34, -1457622989463542374L);
	    try {
		ObjectOutput objectoutput = remoteCall.getOutputStream();
		objectoutput.writeObject(collection);
		// Written after the collection, as in the single-object overload.
		objectoutput.writeInt(option);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments", ioexception);
	    }
	    ref.invoke(remoteCall);
	    ref.done(remoteCall);
	}
	}
	
	/**
	 * Operation 35, the DKNVPair[] overload of deleteObjects.
	 */
	public void deleteObjects(dkCollection collection, DKNVPair[] options) throws DKException, RemoteException, Exception {
	    if (useNewInvoke)
		ref.invoke(this, $method_deleteObjects_35,
			   new Object[] { collection, options },
			   6280345208693146257L);
	    else {
	    // Index 35 in the operations table.
	    RemoteCall remoteCall = ref.newCall(this, operations, 35, -1457622989463542374L);
	    try {
		ObjectOutput objectoutput = remoteCall.getOutputStream();
		objectoutput.writeObject(collection);
		objectoutput.writeObject(options);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments", ioexception);
	    }
	    ref.invoke(remoteCall);
	    ref.done(remoteCall);
	}
	}
	
	/**
	 * No arguments travel on either path, so only the operation number or method hash tells
	 * destroy apart from disconnect.
	 */
	public void destroy() throws DKException, RemoteException, Exception {
	    // The reflective form passes null because destroy has no parameters.
	    if (useNewInvoke)
		ref.invoke(this, $method_destroy_36, null, 6818594404755407126L);
	    else {
	    // Index 36 in the operations table.
	    RemoteCall remoteCall = ref.newCall(this, operations, 36, -1457622989463542374L);
	    ref.invoke(remoteCall);
	    ref.done(remoteCall);
	}
	}
	
	/**
	 * The same empty call as destroy, under operation 37 and its own hash.
	 */
	public void disconnect() throws DKException, RemoteException, Exception {
	    if (useNewInvoke)
		ref.invoke(this, $method_disconnect_37, null, 306233591116227310L);
	    else {
	    // Index 37 in the operations table.
	    RemoteCall remoteCall = ref.newCall(this, operations, 37, -1457622989463542374L);
	    ref.invoke(remoteCall);
	    ref.done(remoteCall);
	}
	}
	
	/**
	 * The result type is Object. The caller must cast it, and any value or null the server returns
	 * is passed through unchecked.
	 */
	public Object evaluate(DKCQExpr expr) throws DKException, RemoteException, Exception {
	    // Returns the raw reflective result with no cast at all.
	    if (useNewInvoke)
		return ref.invoke(this, $method_evaluate_38,
				  new Object[] { expr },
				  -4901538783593599555L);
	    // Index 38 in the operations table.
	    RemoteCall remoteCall = ref.newCall(this, operations, 38, -1457622989463542374L);
	    try {
		ObjectOutput objectoutput = remoteCall.getOutputStream();
		objectoutput.writeObject(expr);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments", ioexception);
	    }
	    ref.invoke(remoteCall);
	    Object object;
	    try {
		java.io.ObjectInput objectinput = remoteCall.getInputStream();
		// No cast is applied, so any reply type is accepted and handed to the caller.
		object = objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return", ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
	    } finally {
		ref.done(remoteCall);
	    }
	    return object;
	}
	
	/**
	 * Same path logic as the DKCQExpr overload. A dkQuery is identified by operation number 39 and
	 * its own method hash.
	 */
	public Object evaluate(dkQuery query) throws DKException, RemoteException, Exception {
	    if (useNewInvoke)
		return ref.invoke(this, $method_evaluate_39,
				  new Object[] { query },
				  3192171081531551237L);
	    // Index 39 in the operations table.
	    RemoteCall remoteCall = ref.newCall(this, operations, 39, -1457622989463542374L);
	    try {
		ObjectOutput objectoutput = remoteCall.getOutputStream();
		objectoutput.writeObject(query);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments", ioexception);
	    }
	    ref.invoke(remoteCall);
	    Object object;
	    try {
		java.io.ObjectInput objectinput = remoteCall.getInputStream();
		object = objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return", ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
	    } finally {
		ref.done(remoteCall);
	    }
	    return object;
	}
	
	/**
	 * The search template is serialised whole, and the server evaluates it.
	 */
	public Object evaluate(dkSearchTemplate template) throws DKException, RemoteException, Exception {
	    if (useNewInvoke)
		return ref.invoke(this, $method_evaluate_40,
				  new Object[] { template },
				  -5034074103371764952L);
	    // Index 40 in the operations table.
	    RemoteCall remoteCall = ref.newCall(this, operations, 40, -1457622989463542374L);
	    try {
		ObjectOutput objectoutput = remoteCall.getOutputStream();
		objectoutput.writeObject(template);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments", ioexception);
	    }
	    ref.invoke(remoteCall);
	    Object object;
	    try {
		java.io.ObjectInput objectinput = remoteCall.getInputStream();
		object = objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return", ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
	    } finally {
		ref.done(remoteCall);
	    }
	    return object;
	}
	
	/**
	 * Same argument order and primitive encoding as createQuery(String, short, DKNVPair[]). Only
	 * the operation number and hash differ.
	 */
	public Object evaluate(String queryString, short queryType, DKNVPair[] options) throws DKException, RemoteException, Exception {
	    // Uses the handle found on dkRemoteQueryEvaluator, with the same boxing of queryType as
	    // createQuery.
	    if (useNewInvoke)
		return ref.invoke(this, $method_evaluate_41,
				  new Object[] {
				  queryString, new Short(queryType), options },
				  -6986839210583505971L);
	    // Index 41 in the operations table.
	    RemoteCall remoteCall = ref.newCall(this, operations, 41, -1457622989463542374L);
	    try {
		ObjectOutput objectoutput = remoteCall.getOutputStream();
		objectoutput.writeObject(queryString);
		// For queryType 2 this writes the two bytes 00 02.
		objectoutput.writeShort(queryType);
		objectoutput.writeObject(options);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments", ioexception);
	    }
	    ref.invoke(remoteCall);
	    Object object;
	    try {
		java.io.ObjectInput objectinput = remoteCall.getInputStream();
		object = objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return", ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
	    } finally {
		ref.done(remoteCall);
	    }
	    return object;
	}
	
	/**
	 * Without an option this overload returns a dkRemoteResultSetCursor. The overloads that take
	 * an int option return a dkRemoteRSCursor instead.
	 */
	public dkRemoteResultSetCursor execute(DKCQExpr expr) throws DKException, RemoteException, Exception {
	    if (useNewInvoke)
		return (dkRemoteResultSetCursor) ref.invoke(this,
							    $method_execute_42,
							    new Object[] {
							    expr },
							    5863679754955943341L);
	    // Index 42 in the operations table.
	    RemoteCall remoteCall = ref.newCall(this, operations, 42, -1457622989463542374L);
	    try {
		ObjectOutput objectoutput = remoteCall.getOutputStream();
		objectoutput.writeObject(expr);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments", ioexception);
	    }
	    ref.invoke(remoteCall);
	    dkRemoteResultSetCursor remoteresultsetcursor;
	    try {
		java.io.ObjectInput objectinput = remoteCall.getInputStream();
		// The cast fails with ClassCastException if the server sends a non-null object of another
		// type.
		remoteresultsetcursor = (dkRemoteResultSetCursor) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return", ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
	    } finally {
		ref.done(remoteCall);
	    }
	    return remoteresultsetcursor;
	}
	
	/**
	 * The option is the second value on the stream. Reordering the two writes would make the
	 * receiver misread the expression.
	 */
	public dkRemoteRSCursor execute(DKCQExpr expr, int option) throws DKException, RemoteException, Exception {
	    // The reflective form boxes option; its hash differs from the one-argument execute.
	    if (useNewInvoke)
		return (dkRemoteRSCursor) ref.invoke(this, $method_execute_43,
						     new Object[] {
						     expr,
						     new Integer(option) },
						     -6305371228731611792L);
	    // Index 43 in the operations table.
	    RemoteCall remoteCall = ref.newCall(this, operations, 43, -1457622989463542374L);
	    try {
		ObjectOutput objectoutput = remoteCall.getOutputStream();
		objectoutput.writeObject(expr);
		objectoutput.writeInt(option);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments", ioexception);
	    }
	    ref.invoke(remoteCall);
	    dkRemoteRSCursor remotersscursor;
	    try {
		java.io.ObjectInput objectinput = remoteCall.getInputStream();
		// Cast to dkRemoteRSCursor, the return type of every execute overload that takes an int.
		remotersscursor = (dkRemoteRSCursor) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return", ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
	    } finally {
		ref.done(remoteCall);
	    }
	    return remotersscursor;
	}
	
	/**
	 * Mirrors execute(DKCQExpr) with the query object in place of the expression: operation number
	 * 44, no option, dkRemoteResultSetCursor result.
	 */
	public dkRemoteResultSetCursor execute(dkQuery query) throws DKException, RemoteException, Exception {
	    if (useNewInvoke)
		return (dkRemoteResultSetCursor) ref.invoke(this,
							    $method_execute_44,
							    new Object[] {
							    query },
							    1775306064858119762L);
	    // Index 44 in the operations table.
	    RemoteCall remoteCall = ref.newCall(this, operations, 44, -1457622989463542374L);
	    try {
		ObjectOutput objectoutput = remoteCall.getOutputStream();
		objectoutput.writeObject(query);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments", ioexception);
	    }
	    ref.invoke(remoteCall);
	    dkRemoteResultSetCursor remoteresultsetcursor;
	    try {
		java.io.ObjectInput objectinput = remoteCall.getInputStream();
		remoteresultsetcursor = (dkRemoteResultSetCursor) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return", ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
	    } finally {
		ref.done(remoteCall);
	    }
	    return remoteresultsetcursor;
	}
	
	/**
	 * Mirrors execute(DKCQExpr, int): the option int follows the query object on the stream.
	 */
	public dkRemoteRSCursor execute(dkQuery query, int option) throws DKException, RemoteException, Exception {
	    if (useNewInvoke)
		return (dkRemoteRSCursor) ref.invoke(this, $method_execute_45,
						     new Object[] {
						     query,
						     new Integer(option) },
						     1745938496414088308L);
	    // Index 45 in the operations table.
	    RemoteCall remoteCall = ref.newCall(this, operations, 45, -1457622989463542374L);
	    try {
		ObjectOutput objectoutput = remoteCall.getOutputStream();
		objectoutput.writeObject(query);
		objectoutput.writeInt(option);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments", ioexception);
	    }
	    ref.invoke(remoteCall);
	    dkRemoteRSCursor remotersscursor;
	    try {
		java.io.ObjectInput objectinput = remoteCall.getInputStream();
		remotersscursor = (dkRemoteRSCursor) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return", ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
	    } finally {
		ref.done(remoteCall);
	    }
	    return remotersscursor;
	}
	
	/**
	 * There is no template overload without an option here. Template execution always returns a
	 * dkRemoteRSCursor.
	 */
	public dkRemoteRSCursor execute(dkSearchTemplate template, int option) throws DKException, RemoteException, Exception {
	    if (useNewInvoke)
		return (dkRemoteRSCursor) ref.invoke(this, $method_execute_46,
						     new Object[] {
						     template,
						     new Integer(option) },
						     -160737874052562587L);
	    // Index 46 in the operations table.
	    RemoteCall remoteCall = ref.newCall(this, operations, 46, -1457622989463542374L);
	    try {
		ObjectOutput objectoutput = remoteCall.getOutputStream();
		objectoutput.writeObject(template);
		objectoutput.writeInt(option);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments", ioexception);
	    }
	    ref.invoke(remoteCall);
	    dkRemoteRSCursor remotersscursor;
	    try {
		java.io.ObjectInput objectinput = remoteCall.getInputStream();
		remotersscursor = (dkRemoteRSCursor) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return", ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
	    } finally {
		ref.done(remoteCall);
	    }
	    return remotersscursor;
	}
	
	/**
	 * Stream order is queryString, then the raw short, then options, matching the other
	 * string-query methods.
	 */
	public dkRemoteResultSetCursor execute(String queryString, short queryType, DKNVPair[] options) throws DKException, RemoteException, Exception {
	    // queryType is boxed as a Short between two object arguments.
	    if (useNewInvoke)
		return (dkRemoteResultSetCursor) ref.invoke(this,
							    $method_execute_47,
							    new Object[] {
							    queryString,
							    new Short(queryType),
							    options },
							    6500746228662190406L);
	    // Index 47 in the operations table.
	    RemoteCall remoteCall = ref.newCall(this, operations, 47, -1457622989463542374L);
	    try {
		ObjectOutput objectoutput = remoteCall.getOutputStream();
		objectoutput.writeObject(queryString);
		objectoutput.writeShort(queryType);
		objectoutput.writeObject(options);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments", ioexception);
	    }
	    ref.invoke(remoteCall);
	    dkRemoteResultSetCursor remoteresultsetcursor;
	    try {
		java.io.ObjectInput objectinput = remoteCall.getInputStream();
		remoteresultsetcursor = (dkRemoteResultSetCursor) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return", ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
	    } finally {
		ref.done(remoteCall);
	    }
	    return remoteresultsetcursor;
	}
	
	/**
	 * The longest signature here. Its four values go in the order queryString, short, options,
	 * int, and the reader must consume them in exactly that order.
	 */
	public dkRemoteRSCursor execute(String queryString, short queryType, DKNVPair[] options, int option) throws DKException, RemoteException, Exception {
	    if (useNewInvoke)
		return (dkRemoteRSCursor) ref.invoke(this, $method_execute_48,
						     new Object[] {
						     queryString,
						     new Short(queryType),
						     options,
						     new Integer(option) },
						     -4078169147429399314L);
	    // Index 48 in the operations table.
	    RemoteCall remoteCall = ref.newCall(this, operations, 48, -1457622989463542374L);
	    try {
		ObjectOutput objectoutput = remoteCall.getOutputStream();
		objectoutput.writeObject(queryString);
		objectoutput.writeShort(queryType);
		objectoutput.writeObject(options);
		// The trailing int is the only difference on the wire from execute(String, short,
		// DKNVPair[]). The two are also told apart by operation number, 48 against 47.
		objectoutput.writeInt(option);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments", ioexception);
	    }
	    ref.invoke(remoteCall);
	    dkRemoteRSCursor remotersscursor;
	    try {
		java.io.ObjectInput objectinput = remoteCall.getInputStream();
		remotersscursor = (dkRemoteRSCursor) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return", ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
	    } finally {
		ref.done(remoteCall);
	    }
	    return remotersscursor;
	}
    
    /**
     * Runs expr on the server and reports through callback. Nothing is returned, so no result
     * stream is read.
     */
    public  void executeWithCallback(DKCQExpr expr, dkCallback callback)
        throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            // The long is this overload's method hash. It is the only thing telling the server
            // which of the four executeWithCallback overloads is meant, so it must equal the
            // server's value.
            ref.invoke(this, $method_executeWithCallback_49, new Object[] {expr, callback}, 7547717533975100110L);
        } else {
            // The operation number tells this overload apart from 50, 51 and 52. The long is the
            // interface hash that every operation here shares. Both must match the server's
            // dispatch.
            RemoteCall call = ref.newCall(this, operations, 49, -1457622989463542374L);
            try {
                ObjectOutput out = call.getOutputStream();
                // Arguments are written in declaration order, and the server reads them back in
                // that same order, so reordering these writes breaks the call.
                out.writeObject(expr);
                // callback follows expr and is marshalled like any other argument value.
                out.writeObject(callback);
            } catch (IOException e) {
                // A failure while writing arguments happens before anything is sent and is
                // reported as MarshalException, not as a server-side error.
                throw new MarshalException("error marshalling arguments", e);
            }
        
            // Sends the call and waits for the reply. An exception thrown by the server method is
            // rethrown here.
            ref.invoke(call);
        
            // Releases the call once the void reply has been received.
            ref.done(call);
        }
    }
    
    /**
     * The same protocol as the DKCQExpr overload, but operation 50 and its own method hash select
     * the dkQuery variant on the server.
     */
    public  void executeWithCallback(dkQuery query, dkCallback callback)
        throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            ref.invoke(this, $method_executeWithCallback_50, new Object[] {query, callback}, -6133320382099828962L);
        } else {
            // Index 50 in the operations table.
            RemoteCall call = ref.newCall(this, operations, 50, -1457622989463542374L);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(query);
                out.writeObject(callback);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
        
            ref.invoke(call);
        
            ref.done(call);
        }
    }
    
    /**
     * The dkSearchTemplate variant, selected by operation 51 and its own method hash.
     */
    public  void executeWithCallback(dkSearchTemplate searchTemplate, dkCallback callback)
        throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            ref.invoke(this, $method_executeWithCallback_51, new Object[] {searchTemplate, callback}, 7816368286532135724L);
        } else {
            // Index 51 in the operations table.
            RemoteCall call = ref.newCall(this, operations, 51, -1457622989463542374L);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(searchTemplate);
                out.writeObject(callback);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
        
            ref.done(call);
        }
    }
    
    /**
     * The only overload with a primitive argument. attrFilter travels as a Short in one form and
     * as two raw bytes in the other.
     */
    public  void executeWithCallback(java.lang.String entityName, short attrFilter, DKNVPair[] parms, dkCallback callback)
        throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            // Object[] cannot hold a short, so attrFilter is boxed. For example, 3 is sent as
            // Short 3 and unboxed on the server.
            ref.invoke(this, $method_executeWithCallback_52, new Object[] {entityName, new java.lang.Short(attrFilter), parms, callback}, 7671138173994978221L);
        } else {
            // Index 52 in the operations table.
            RemoteCall call = ref.newCall(this, operations, 52, -1457622989463542374L);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(entityName);
                // Written as a raw short between two objects, so the server must read exactly a
                // short at this position, after entityName and before parms.
                out.writeShort(attrFilter);
                out.writeObject(parms);
                // callback is last, as in every executeWithCallback overload.
                out.writeObject(callback);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
        
            ref.invoke(call);
        
            ref.done(call);
        }
    }
    
    /**
     * The int result comes back boxed in one form and as a raw int in the other.
     */
    public  int getClientId()
        throws RemoteException, Exception {
        if (useNewInvoke) {
            // null because getClientId takes no parameters.
            Object $result = ref.invoke(this, $method_getClientId_53, null, -4039637491932189335L);
            // The reflective form returns the int as an Integer and unboxes it here.
            return ((java.lang.Integer) $result).intValue();
        } else {
            // Index 53 in the operations table.
            RemoteCall call = ref.newCall(this, operations, 53, -1457622989463542374L);
        
            // No arguments, so the call is sent without opening an output stream.
            ref.invoke(call);
        
            try {
                ObjectInput in = call.getInputStream();
                // Reads exactly four bytes. The server must have written an int, not an Integer
                // object.
                return in.readInt();
            } catch (IOException e) {
                // A broken or short reply stream becomes UnmarshalException, which separates
                // transport failures from errors raised by the server method.
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                // done runs on success and on failure alike, so the call is always released after
                // the result stream has been opened.
                ref.done(call);
            }
        }
    }
    
    /**
     * Sends compView and returns the server's string as is. A null reply comes back as null.
     */
    public  java.lang.String getCompViewName(java.lang.String compView)
        throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_getCompViewName_54, new Object[] {compView}, -4070714852733073510L);
            return ((java.lang.String) $result);
        } else {
            // Index 54 in the operations table.
            RemoteCall call = ref.newCall(this, operations, 54, -1457622989463542374L);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(compView);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
        
            ref.invoke(call);
        
            try {
                ObjectInput in = call.getInputStream();
                Object $result = in.readObject();
                // A null reply casts to null.
                return ((java.lang.String) $result);
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
    /**
     * Returns the dkExtension deserialized from the reply. A reply of another type fails at the
     * cast with ClassCastException.
     */
    public  dkExtension getExtension(java.lang.String extName)
        throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_getExtension_55, new Object[] {extName}, -1202369462260886465L);
            return ((dkExtension) $result);
        } else {
            // Index 55 in the operations table.
            RemoteCall call = ref.newCall(this, operations, 55, -1457622989463542374L);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(extName);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
        
            try {
                ObjectInput in = call.getInputStream();
                Object $result = in.readObject();
                return ((dkExtension) $result);
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
    /**
     * Same single-string request as getExtension, with the reply cast to dkSchemaMapping.
     */
    public  dkSchemaMapping getMapping(java.lang.String mappingName)
        throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_getMapping_56, new Object[] {mappingName}, -493920700691296658L);
            return ((dkSchemaMapping) $result);
        } else {
            // Index 56 in the operations table.
            RemoteCall call = ref.newCall(this, operations, 56, -1457622989463542374L);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(mappingName);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
        
            ref.invoke(call);
        
            try {
                ObjectInput in = call.getInputStream();
                Object $result = in.readObject();
                return ((dkSchemaMapping) $result);
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
    /**
     * type is boxed as an Integer in one form and written with writeInt in the other. The reply is
     * returned without a cast, so callers must check its type.
     */
    public  java.lang.Object getOption(int type)
        throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_getOption_57, new Object[] {new java.lang.Integer(type)}, 7518448976781376532L);
            return $result;
        } else {
            // Index 57 in the operations table.
            RemoteCall call = ref.newCall(this, operations, 57, -1457622989463542374L);
            try {
                ObjectOutput out = call.getOutputStream();
                // Written raw, so the server must read an int at this position.
                out.writeInt(type);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
        
            ref.invoke(call);
        
            try {
                ObjectInput in = call.getInputStream();
                Object $result = in.readObject();
                // Returned as read, without a cast.
                return $result;
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
    /**
     * Only the string is sent. The DKHandle is built on the server and copied back by
     * serialization.
     */
    public  DKHandle handle(java.lang.String handleValue)
        throws RemoteException, Exception {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_handle_58, new Object[] {handleValue}, -340116417601111574L);
            return ((DKHandle) $result);
        } else {
            // Index 58 in the operations table.
            RemoteCall call = ref.newCall(this, operations, 58, -1457622989463542374L);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(handleValue);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
        
            ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                Object $result = in.readObject();
                return ((DKHandle) $result);
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
    /**
     * Takes no arguments. The boolean comes back as a Boolean in one form and as a single raw byte
     * in the other.
     */
    public  boolean informationMiningEnabled()
        throws Exception, RemoteException {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_informationMiningEnabled_59, null, 2532403460183511858L);
            return ((java.lang.Boolean) $result).booleanValue();
        } else {
            // Index 59 in the operations table.
            RemoteCall call = ref.newCall(this, operations, 59, -1457622989463542374L);
        
            ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                // The server must have written a raw boolean here, not a Boolean object.
                return in.readBoolean();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
    /**
     * Same reply handling as informationMiningEnabled. Any failure to reach the server surfaces as
     * an exception, never as a false result.
     */
    public  boolean isConnected()
        throws RemoteException, Exception {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_isConnected_60, null, -6715212809260116089L);
            return ((java.lang.Boolean) $result).booleanValue();
        } else {
            // Index 60 in the operations table.
            RemoteCall call = ref.newCall(this, operations, 60, -1457622989463542374L);
        
            ref.invoke(call);
        
            try {
                ObjectInput in = call.getInputStream();
                return in.readBoolean();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
    /**
     * Takes no arguments and returns the deserialized array, which may be empty or null as the
     * server sends it.
     */
    public  java.lang.String[] listAvailableServices()
        throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_listAvailableServices_61, null, -2734165739369276353L);
            return ((java.lang.String[]) $result);
        } else {
            // Index 61 in the operations table.
            RemoteCall call = ref.newCall(this, operations, 61, -1457622989463542374L);
        
            ref.invoke(call);
        
            try {
                ObjectInput in = call.getInputStream();
                Object $result = in.readObject();
                return ((java.lang.String[]) $result);
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
    /**
     * Same no-argument String[] pattern as listAvailableServices, using operation 62.
     */
    public  java.lang.String[] listDataSourceNames()
        throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_listDataSourceNames_62, null, -1884200969057569290L);
            return ((java.lang.String[]) $result);
        } else {
            // Index 62 in the operations table.
            RemoteCall call = ref.newCall(this, operations, 62, -1457622989463542374L);
        
            ref.invoke(call);
        
            try {
                ObjectInput in = call.getInputStream();
                Object $result = in.readObject();
                return ((java.lang.String[]) $result);
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
    /**
     * Returns the server's collection, deserialized into a local copy.
     */
    public  dkCollection listDataSources()
        throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_listDataSources_63, null, 214140621412041776L);
            return ((dkCollection) $result);
        } else {
            // Index 63 in the operations table.
            RemoteCall call = ref.newCall(this, operations, 63, -1457622989463542374L);
        
            ref.invoke(call);
        
            try {
                ObjectInput in = call.getInputStream();
                Object $result = in.readObject();
                return ((dkCollection) $result);
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
    /**
     * Same as listDataSources, using operation 64.
     */
    public  dkCollection listEntities()
        throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_listEntities_64, null, 2204266883336753659L);
            return ((dkCollection) $result);
        } else {
            // Index 64 in the operations table.
            RemoteCall call = ref.newCall(this, operations, 64, -1457622989463542374L);
            ref.invoke(call);
        
            try {
                ObjectInput in = call.getInputStream();
                Object $result = in.readObject();
                return ((dkCollection) $result);
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
    /**
     * Sends entityName and returns the names as a String[].
     */
    public  java.lang.String[] listEntityAttrNames(java.lang.String entityName)
        throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_listEntityAttrNames_65, new Object[] {entityName}, -5885240798136887466L);
            return ((java.lang.String[]) $result);
        } else {
            // Index 65 in the operations table.
            RemoteCall call = ref.newCall(this, operations, 65, -1457622989463542374L);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(entityName);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
        
            ref.invoke(call);
        
            try {
                ObjectInput in = call.getInputStream();
                Object $result = in.readObject();
                return ((java.lang.String[]) $result);
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
    /**
     * Sends entityName and returns a dkCollection, using operation 66.
     */
    public  dkCollection listEntityAttrs(java.lang.String entityName)
        throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_listEntityAttrs_66, new Object[] {entityName}, -5748299266843041163L);
            return ((dkCollection) $result);
        } else {
            // Index 66 in the operations table.
            RemoteCall call = ref.newCall(this, operations, 66, -1457622989463542374L);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(entityName);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
        
            ref.invoke(call);
        
            try {
                ObjectInput in = call.getInputStream();
                Object $result = in.readObject();
                return ((dkCollection) $result);
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
    /**
     * A no-argument String[] request using operation 67.
     */
    public  java.lang.String[] listEntityNames()
        throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_listEntityNames_67, null, -4808309470302790461L);
            return ((java.lang.String[]) $result);
        } else {
            // Index 67 in the operations table.
            RemoteCall call = ref.newCall(this, operations, 67, -1457622989463542374L);
        
            ref.invoke(call);
        
            try {
                ObjectInput in = call.getInputStream();
                Object $result = in.readObject();
                return ((java.lang.String[]) $result);
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
    /**
     * A no-argument String[] request using operation 68.
     */
    public  java.lang.String[] listExtensionNames()
        throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_listExtensionNames_68, null, -1687122459112218537L);
            return ((java.lang.String[]) $result);
        } else {
            // Index 68 in the operations table.
            RemoteCall call = ref.newCall(this, operations, 68, -1457622989463542374L);
        
            ref.invoke(call);
        
            try {
                ObjectInput in = call.getInputStream();
                Object $result = in.readObject();
                return ((java.lang.String[]) $result);
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
    /**
     * A no-argument String[] request using operation 69.
     */
    public  java.lang.String[] listMappingNames()
        throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_listMappingNames_69, null, -5978640827947243438L);
            return ((java.lang.String[]) $result);
        } else {
            // Index 69 in the operations table.
            RemoteCall call = ref.newCall(this, operations, 69, -1457622989463542374L);
        
            ref.invoke(call);
        
            try {
                ObjectInput in = call.getInputStream();
                Object $result = in.readObject();
                return ((java.lang.String[]) $result);
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
    /**
     * Returns the reply without a cast, so its type is set entirely by the server.
     */
    public  java.lang.Object listSchema()
        throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_listSchema_70, null, -3101341464165937253L);
            return $result;
        } else {
            // Index 70 in the operations table.
            RemoteCall call = ref.newCall(this, operations, 70, -1457622989463542374L);
        
            ref.invoke(call);
        
            try {
                ObjectInput in = call.getInputStream();
                Object $result = in.readObject();
                return $result;
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
    /**
     * Sends schemaName and returns the reply without a cast.
     */
    public  java.lang.Object listSchemaAttributes(java.lang.String schemaName)
        throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_listSchemaAttributes_71, new Object[] {schemaName}, -4736182412896458274L);
            return $result;
        } else {
            // Index 71 in the operations table.
            RemoteCall call = ref.newCall(this, operations, 71, -1457622989463542374L);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(schemaName);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
        
            ref.invoke(call);
        
            try {
                ObjectInput in = call.getInputStream();
                Object $result = in.readObject();
                return $result;
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
    /**
     * A no-argument String[] request using operation 72.
     */
    public  java.lang.String[] listSearchTemplateNames()
        throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_listSearchTemplateNames_72, null, -4934484204307462752L);
            return ((java.lang.String[]) $result);
        } else {
            // Index 72 in the operations table.
            RemoteCall call = ref.newCall(this, operations, 72, -1457622989463542374L);
        
            ref.invoke(call);
        
            try {
                ObjectInput in = call.getInputStream();
                Object $result = in.readObject();
                return ((java.lang.String[]) $result);
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
    /**
     * A no-argument dkCollection request using operation 73.
     */
    public  dkCollection listSearchTemplates()
        throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_listSearchTemplates_73, null, -4971974980967027254L);
            return ((dkCollection) $result);
        } else {
            // Index 73 in the operations table.
            RemoteCall call = ref.newCall(this, operations, 73, -1457622989463542374L);
        
            ref.invoke(call);
        
            try {
                ObjectInput in = call.getInputStream();
                Object $result = in.readObject();
                return ((dkCollection) $result);
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
    /**
     * A no-argument dkCollection request using operation 74.
     */
    public  dkCollection listSearchableEntities()
        throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_listSearchableEntities_74, null, -5672096548828673490L);
            return ((dkCollection) $result);
        } else {
            // Index 74 in the operations table.
            RemoteCall call = ref.newCall(this, operations, 74, -1457622989463542374L);
        
            ref.invoke(call);
        
            try {
                ObjectInput in = call.getInputStream();
                Object $result = in.readObject();
                return ((dkCollection) $result);
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
    /**
     * A no-argument String[] request using operation 75, the highest operation number in use here.
     */
    public  java.lang.String[] listSearchableEntityNames()
        throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_listSearchableEntityNames_75, null, -35418676746941602L);
            return ((java.lang.String[]) $result);
        } else {
            // Index 75 in the operations table.
            RemoteCall call = ref.newCall(this, operations, 75, -1457622989463542374L);
        
            ref.invoke(call);
        
            try {
                ObjectInput in = call.getInputStream();
                Object $result = in.readObject();
                return ((java.lang.String[]) $result);
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }

    /**
     * Takes no arguments, so the method-based path passes null as the parameter array and the
     * legacy path writes nothing before invoking.
     */
    public Object listServers()
            throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            return ref.invoke(this, $method_listServers_76, null, -7203008526544544644L);
        }
        // Declared outside the try so it can be returned after the finally has run.
        Object $result;
        // Operation 76 and the interface hash must match what the server expects for listServers.
        // A wrong index dispatches to a different remote method.
        RemoteCall call = ref.newCall(this, operations, 76, -1457622989463542374L);
        // Sends the request and waits for the reply. An exception raised by the server method is
        // thrown from here, before any result is read.
        ref.invoke(call);
        try {
            ObjectInput in = call.getInputStream();
            // readObject can fail with ClassNotFoundException when the returned class cannot be
            // loaded locally. Both that and IOException are rethrown as UnmarshalException, a
            // RemoteException.
            $result = in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            // Runs in finally so the call is released even when unmarshalling fails.
            ref.done(call);
        }
        // Returned after the call has been released.
        return $result;
    }

    /**
     * Overload selected on the server by operation 77 and its own hash. The two-argument
     * moveObject uses 78, so swapping them would run the wrong overload.
     */
    public dkDataObject moveObject(dkDataObject dataObject, dkDataObject targetObject, int option)
            throws DKException, Exception, RemoteException {
        // The reflective path boxes option and sends all three values in parameter order.
        if (useNewInvoke) {
            // The int option is boxed as Integer because the parameter array holds only objects.
            return (dkDataObject) ref
                    .invoke(this, $method_moveObject_77, new Object[] {dataObject, targetObject, new Integer(option)},
                            -1199245795468563283L);
        }
        // Declared outside the try so it can be returned after the finally.
        dkDataObject $result;
        // No bytes are written before this, so an IOException while marshalling surfaces as
        // MarshalException and the request is never sent.
        RemoteCall call = ref.newCall(this, operations, 77, -1457622989463542374L);
        try {
            ObjectOutput out = call.getOutputStream();
            // Arguments are written in declaration order, two objects then a raw int. The
            // receiving side reads in this same order, so reordering these writes corrupts the
            // call.
            out.writeObject(dataObject);
            out.writeObject(targetObject);
            out.writeInt(option);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        // Blocks until the server's reply arrives.
        ref.invoke(call);
        try {
            ObjectInput in = call.getInputStream();
            // A non-dkDataObject reply fails this cast with ClassCastException.
            $result = ((dkDataObject) in.readObject());
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }
        return $result;
    }

    /**
     * Index 78: the object and then a String target name, both written as objects, with no
     * primitives.
     */
    public dkDataObject moveObject(dkDataObject dataObject, String targetName)
            throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            return (dkDataObject) ref
                    .invoke(this, $method_moveObject_78, new Object[] {dataObject, targetName}, 1283301656844205812L);
        }
        dkDataObject $result;
        // Index 78 in the operations table.
        RemoteCall call = ref.newCall(this, operations, 78, -1457622989463542374L);
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(dataObject);
            out.writeObject(targetName);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        try {
            ObjectInput in = call.getInputStream();
            $result = ((dkDataObject) in.readObject());
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }
        return $result;
    }

    /**
     * Returns a primitive short. In the method-based path the result arrives boxed as a Short and
     * is unboxed. In the legacy path it is read as raw bytes.
     */
    public short platform()
            throws Exception, RemoteException {
        if (useNewInvoke) {
            return ((Short) ref.invoke(this, $method_platform_79, null, -7532927363934639290L)).shortValue();
        }
        short $result;
        RemoteCall call = ref.newCall(this, operations, 79, -1457622989463542374L);
        ref.invoke(call);
        try {
            // A primitive is read through DataInput, so no class lookup happens and only
            // IOException needs wrapping.
            DataInput in = call.getInputStream();
            // Two bytes read big-endian: the bytes 00 07 give 7.
            $result = in.readShort();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }
        return $result;
    }

    /**
     * The DKNVPair is written as a whole object, so its class must be serializable on both ends.
     */
    public String registerMapping(DKNVPair pair)
            throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            return (String) ref.invoke(this, $method_registerMapping_80, new Object[] {pair}, 5128619204957764184L);
        }
        String $result;
        RemoteCall call = ref.newCall(this, operations, 80, -1457622989463542374L);
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(pair);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        try {
            ObjectInput in = call.getInputStream();
            // A null reply casts to null.
            $result = ((String) in.readObject());
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }
        return $result;
    }

    /**
     * A void call reads no reply, so done follows invoke directly rather than sitting in a finally
     * block.
     */
    public void removeExtension(String extensionName)
            throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            ref.invoke(this, $method_removeExtension_81, new Object[] {extensionName}, -2243322018182452874L);
            return;
        }
        // Index 81 in the operations table.
        RemoteCall call = ref.newCall(this, operations, 81, -1457622989463542374L);
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(extensionName);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        ref.done(call);
    }

    /**
     * Single-argument form of the retrieveObject overloads 82, 83 and 84, which differ only by
     * their trailing parameter.
     */
    public dkDataObject retrieveObject(dkDataObject dataObject)
            throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            return (dkDataObject) ref
                    .invoke(this, $method_retrieveObject_82, new Object[] {dataObject}, 7936705979453410986L);
        }
        dkDataObject $result;
        // Index 82 in the operations table.
        RemoteCall call = ref.newCall(this, operations, 82, -1457622989463542374L);
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(dataObject);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        try {
            ObjectInput in = call.getInputStream();
            $result = ((dkDataObject) in.readObject());
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }
        return $result;
    }

    /**
     * The option is written with writeInt after the object, giving four raw bytes rather than a
     * serialized Integer.
     */
    public dkDataObject retrieveObject(dkDataObject dataObject, int option)
            throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            return (dkDataObject) ref
                    .invoke(this, $method_retrieveObject_83, new Object[] {dataObject, new Integer(option)},
                            2551109732022887951L);
        }
        dkDataObject $result;
        // Index 83 in the operations table.
        RemoteCall call = ref.newCall(this, operations, 83, -1457622989463542374L);
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(dataObject);
            out.writeInt(option);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        try {
            ObjectInput in = call.getInputStream();
            $result = ((dkDataObject) in.readObject());
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }
        return $result;
    }

    /**
     * The DKNVPair array is written as one object. A null array is written as null and reaches the
     * server as null.
     */
    public dkDataObject retrieveObject(dkDataObject dataObject, DKNVPair[] pairs)
            throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            return (dkDataObject) ref
                    .invoke(this, $method_retrieveObject_84, new Object[] {dataObject, pairs}, -8634638120072081379L);
        }
        dkDataObject $result;
        // Index 84 in the operations table.
        RemoteCall call = ref.newCall(this, operations, 84, -1457622989463542374L);
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(dataObject);
            out.writeObject(pairs);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        try {
            ObjectInput in = call.getInputStream();
            $result = ((dkDataObject) in.readObject());
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }
        return $result;
    }

    /**
     * Collection counterpart of retrieveObject, using operations 85 to 87. The returned collection
     * is a new deserialized object, distinct from the argument.
     */
    public dkCollection retrieveObjects(dkCollection collection)
            throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            return (dkCollection) ref
                    .invoke(this, $method_retrieveObjects_85, new Object[] {collection}, 6622100160043050303L);
        }
        dkCollection $result;
        // Index 85 in the operations table.
        RemoteCall call = ref.newCall(this, operations, 85, -1457622989463542374L);
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(collection);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        try {
            ObjectInput in = call.getInputStream();
            $result = ((dkCollection) in.readObject());
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }
        return $result;
    }

    public dkCollection retrieveObjects(dkCollection collection, int option)
            throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            return (dkCollection) ref
                    .invoke(this, $method_retrieveObjects_86, new Object[] {collection, new Integer(option)},
                            -8305601308576340825L);
        }
        dkCollection $result;
        // Index 86 in the operations table.
        RemoteCall call = ref.newCall(this, operations, 86, -1457622989463542374L);
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(collection);
            out.writeInt(option);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        try {
            ObjectInput in = call.getInputStream();
            $result = ((dkCollection) in.readObject());
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }
        return $result;
    }

    public dkCollection retrieveObjects(dkCollection collection, DKNVPair[] pairs)
            throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            return (dkCollection) ref.invoke(this, $method_retrieveObjects_87, new Object[] {collection, pairs},
                    -1207760462405807602L);
        }
        dkCollection $result;
        // Index 87 in the operations table.
        RemoteCall call = ref.newCall(this, operations, 87, -1457622989463542374L);
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(collection);
            out.writeObject(pairs);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        try {
            ObjectInput in = call.getInputStream();
            $result = ((dkCollection) in.readObject());
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }
        return $result;
    }

    /**
     * No arguments and no result; only the operation number 88 and the hash identify the call.
     */
    public void rollback()
            throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            ref.invoke(this, $method_rollback_88, null, -2202008398766919932L);
            return;
        }
        // Nothing is read after invoke, so done is the only cleanup needed.
        RemoteCall call = ref.newCall(this, operations, 88, -1457622989463542374L);
        ref.invoke(call);
        ref.done(call);
    }

    /**
     * Resolved on dkRemoteDatastoreICM in the static block; the call path is otherwise the same as
     * datastoreName.
     */
    public String schemaName()
            throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            return (String) ref.invoke(this, $method_schemaName_89, null, -3108653749610144978L);
        }
        String $result;
        // Index 89 in the operations table.
        RemoteCall call = ref.newCall(this, operations, 89, -1457622989463542374L);
        ref.invoke(call);
        try {
            ObjectInput in = call.getInputStream();
            $result = ((String) in.readObject());
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }
        return $result;
    }

    /**
     * Writes the int first and then the value object. The value must be serializable, or
     * marshalling fails before the call is sent.
     */
    public void setOption(int option, Object value)
            throws DKException, RemoteException, Exception {
        // For option 4 with value Boolean.TRUE, the reflective array is {Integer 4, Boolean.TRUE}.
        if (useNewInvoke) {
            ref.invoke(this, $method_setOption_90, new Object[] {new Integer(option), value}, -1434431034421719390L);
            return;
        }
        // Index 90 in the operations table.
        RemoteCall call = ref.newCall(this, operations, 90, -1457622989463542374L);
        try {
            ObjectOutput out = call.getOutputStream();
            // The option goes out as a raw int, matching the order of the method parameters.
            out.writeInt(option);
            out.writeObject(value);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        ref.done(call);
    }

    /**
     * Carries no payload. Whether a transaction is open is decided on the server side of this
     * connection.
     */
    public void startTransaction()
            throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            ref.invoke(this, $method_startTransaction_91, null, 4139808456167499104L);
            return;
        }
        // Index 91 in the operations table.
        RemoteCall call = ref.newCall(this, operations, 91, -1457622989463542374L);
        ref.invoke(call);
        ref.done(call);
    }

    /**
     * The boolean comes back boxed in the method-based path and as a single raw byte in the legacy
     * path.
     */
    public boolean textSearchEnabled()
            throws Exception, RemoteException {
        if (useNewInvoke) {
            return ((Boolean) ref.invoke(this, $method_textSearchEnabled_92, null, 1532684750459408845L)).booleanValue();
        }
        boolean $result;
        // Index 92 in the operations table.
        RemoteCall call = ref.newCall(this, operations, 92, -1457622989463542374L);
        ref.invoke(call);
        try {
            DataInput in = call.getInputStream();
            $result = in.readBoolean();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }
        return $result;
    }

    /**
     * Same shape as rollback and startTransaction, differing only in operation 93 and its hash.
     */
    public void turnOffPool()
            throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            ref.invoke(this, $method_turnOffPool_93, null, 7561071301420146811L);
            return;
        }
        // Index 93 in the operations table.
        RemoteCall call = ref.newCall(this, operations, 93, -1457622989463542374L);
        ref.invoke(call);
        ref.done(call);
    }

    /**
     * The mapping name is sent as a serialized String, and a null name is passed through as null.
     */
    public void unRegisterMapping(String mappingName)
            throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            ref.invoke(this, $method_unRegisterMapping_94, new Object[] {mappingName}, -1504635005178164843L);
            return;
        }
        // Index 94 in the operations table.
        RemoteCall call = ref.newCall(this, operations, 94, -1457622989463542374L);
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(mappingName);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        ref.done(call);
    }

    /**
     * The argument is copied to the server by serialization. Changes the server makes to it are
     * not reflected in the caller's object, since nothing is read back.
     */
    public void updateObject(dkDataObject dataObject)
            throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            ref.invoke(this, $method_updateObject_95, new Object[] {dataObject}, 8167188795919223715L);
            return;
        }
        // Index 95 in the operations table.
        RemoteCall call = ref.newCall(this, operations, 95, -1457622989463542374L);
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(dataObject);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        ref.done(call);
    }

    /**
     * Operation 96 carries the extra int option written after the object.
     */
    public void updateObject(dkDataObject dataObject, int option)
            throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            ref.invoke(this, $method_updateObject_96, new Object[] {dataObject, new Integer(option)},
                    -2173047490539352228L);
            return;
        }
        // Index 96 in the operations table.
        RemoteCall call = ref.newCall(this, operations, 96, -1457622989463542374L);
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(dataObject);
            out.writeInt(option);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        ref.done(call);
    }

    /**
     * Operation 97 carries a DKNVPair array instead of an int. It is told apart from 95 and 96
     * only by its number and hash.
     */
    public void updateObject(dkDataObject dataObject, DKNVPair[] pairs)
            throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            ref.invoke(this, $method_updateObject_97, new Object[] {dataObject, pairs}, 4613273546172382553L);
            return;
        }
        // Index 97 in the operations table.
        RemoteCall call = ref.newCall(this, operations, 97, -1457622989463542374L);
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(dataObject);
            out.writeObject(pairs);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        ref.done(call);
    }

    /**
     * The whole collection is serialized into a single call, so its size directly sets the request
     * size.
     */
    public void updateObjects(dkCollection collection)
            throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            ref.invoke(this, $method_updateObjects_98, new Object[] {collection}, 2728308295424462561L);
            return;
        }
        // Index 98 in the operations table.
        RemoteCall call = ref.newCall(this, operations, 98, -1457622989463542374L);
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(collection);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        ref.done(call);
    }

    public void updateObjects(dkCollection collection, int option)
            throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            ref.invoke(this, $method_updateObjects_99, new Object[] {collection, new Integer(option)},
                    -4260641211632624088L);
            return;
        }
        // Index 99 in the operations table.
        RemoteCall call = ref.newCall(this, operations, 99, -1457622989463542374L);
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(collection);
            out.writeInt(option);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        ref.done(call);
    }

    public void updateObjects(dkCollection collection, DKNVPair[] pairs)
            throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            ref.invoke(this, $method_updateObjects_100, new Object[] {collection, pairs}, 1146890299664286796L);
            return;
        }
        // Index 100 in the operations table.
        RemoteCall call = ref.newCall(this, operations, 100, -1457622989463542374L);
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(collection);
            out.writeObject(pairs);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        ref.done(call);
    }

    /**
     * Returns a String read with readObject, so a class-loading failure is also mapped to
     * UnmarshalException.
     */
    public String userName()
            throws RemoteException, Exception {
        if (useNewInvoke) {
            return (String) ref.invoke(this, $method_userName_101, null, -6055393106459378575L);
        }
        String $result;
        // Index 101 in the operations table.
        RemoteCall call = ref.newCall(this, operations, 101, -1457622989463542374L);
        ref.invoke(call);
        try {
            ObjectInput in = call.getInputStream();
            $result = ((String) in.readObject());
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }
        return $result;
    }

    /**
     * The short status is passed back as is. Its meaning is set by the server.
     */
    public short validateConnection()
            throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            return ((Short) ref.invoke(this, $method_validateConnection_102, null, -7810095544839987513L)).shortValue();
        }
        short $result;
        // Index 102 in the operations table.
        RemoteCall call = ref.newCall(this, operations, 102, -1457622989463542374L);
        ref.invoke(call);
        try {
            DataInput in = call.getInputStream();
            $result = in.readShort();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }
        return $result;
    }

    /**
     * Mirrors textSearchEnabled with operation 103. The boolean is unboxed from a Boolean in the
     * method-based path.
     */
    public boolean workflowEnabled()
            throws Exception, RemoteException {
        if (useNewInvoke) {
            return ((Boolean) ref.invoke(this, $method_workflowEnabled_103, null, -1794401143375938724L))
                    .booleanValue();
        }
        boolean $result;
        // Index 103 in the operations table.
        RemoteCall call = ref.newCall(this, operations, 103, -1457622989463542374L);
        ref.invoke(call);
        try {
            DataInput in = call.getInputStream();
            // One byte: any nonzero value reads as true.
            $result = in.readBoolean();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }
        return $result;
    }
}
