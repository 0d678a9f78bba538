package com.ibm.mm.sdk.remote;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.server.RemoteStub;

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
    static Class class$java$rmi$Remote;
    static Class class$java$lang$reflect$Method;
    /**
     * This holds the Object[] class. The name passed for it, "[Ljava.lang.Object;", is the JVM
     * binary name of an array class, not a source type name.
     */
    static Class array$Ljava$lang$Object;
    static Class class$java$lang$Object;
    static Class class$java$lang$String;
    static Class class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM;
    static Class class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
    static Class class$com$ibm$mm$sdk$common$dkExtension;
    /**
     * Each handle is named after its remote method plus a running index. Overloads share the
     * method name and differ only in the index, so only the index tells which parameter list a
     * handle holds; the lookups below give the mapping.
     */
    private static Method $method_addExtension_1;
    private static Method $method_addObject_2;
    private static Method $method_addObject_3;
    private static Method $method_addObject_4;
    private static Method $method_addObjects_5;
    private static Method $method_addObjects_6;
    private static Method $method_addObjects_7;
    private static Method $method_adminDomainEnabled_8;
    private static Method $method_changePassword_9;
    private static Method $method_checkIn_10;
    private static Method $method_checkOut_11;
    private static Method $method_clearCache_12;
    private static Method $method_clearCache_13;
    private static Method $method_commit_14;
    private static Method $method_connect_15;
    private static Method $method_connectWithCredential_16;
    private static Method $method_connectWithCredential_17;
    private static Method $method_connection_18;
    private static Method $method_createChildDDO_19;
    private static Method $method_createDDO_20;
    private static Method $method_createDDO_21;
    private static Method $method_createDDO_22;
    private static Method $method_createDDO_23;
    private static Method $method_createDDO_24;
    private static Method $method_createQuery_25;
    private static Method $method_datastoreDef_27;
    private static Method $method_datastoreName_28;
    private static Method $method_datastoreType_29;
    private static Method $method_deleteObject_30;
    private static Method $method_deleteObject_31;
    private static Method $method_deleteObject_32;
    private static Method $method_deleteObjects_33;
    private static Method $method_deleteObjects_34;
    private static Method $method_deleteObjects_35;
    private static Method $method_destroy_36;
    private static Method $method_disconnect_37;
    private static Method $method_evaluate_38;
    private static Method $method_evaluate_39;
    private static Method $method_evaluate_40;
    private static Method $method_execute_42;
    private static Method $method_execute_43;
    private static Method $method_execute_44;
    private static Method $method_execute_45;
    private static Method $method_execute_46;
    private static Method $method_executeWithCallback_49;
    private static Method $method_executeWithCallback_50;
    private static Method $method_executeWithCallback_51;
    private static Method $method_getClientId_53;
    private static Method $method_getCompViewName_54;
    private static Method $method_getExtension_55;
    private static Method $method_getMapping_56;
    private static Method $method_getOption_57;
    private static Method $method_handle_58;
    private static Method $method_informationMiningEnabled_59;
    private static Method $method_isConnected_60;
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
    private static Method $method_moveObject_77;
    private static Method $method_moveObject_78;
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
    private static Method $method_setOption_90;
    private static Method $method_startTransaction_91;
    private static Method $method_textSearchEnabled_92;
    private static Method $method_turnOffPool_93;
    private static Method $method_unRegisterMapping_94;
    private static Method $method_updateObject_95;
    private static Method $method_updateObject_96;
    private static Method $method_updateObject_97;
    private static Method $method_updateObjects_98;
    private static Method $method_updateObjects_99;
    private static Method $method_updateObjects_100;
    private static Method $method_userName_101;
    private static Method $method_validateConnection_102;
    private static Method $method_workflowEnabled_103;
    /**
     * These six handles are declared apart from the others, but that has no effect on when they
     * are filled. The static block looks them up in index order along with the rest.
     */
    private static Method $method_LDAPEnabled_0;
    private static Method $method_createQuery_26;
    private static Method $method_evaluate_41;
    private static Method $method_execute_47;
    private static Method $method_execute_48;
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

            DKRemoteDatastoreImpICM_Stub.$method_datastoreName_28 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("datastoreName");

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

            DKRemoteDatastoreImpICM_Stub.$method_deleteObject_31 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("deleteObject", (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject
                            : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject = DKRemoteDatastoreImpICM_Stub
                                    .class$("com.ibm.mm.sdk.common.dkDataObject"))),
                            Integer.TYPE);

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

            DKRemoteDatastoreImpICM_Stub.$method_deleteObjects_34 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("deleteObjects", (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCollection != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCollection
                            : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCollection = DKRemoteDatastoreImpICM_Stub
                                    .class$("com.ibm.mm.sdk.common.dkCollection"))),
                            Integer.TYPE);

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

            DKRemoteDatastoreImpICM_Stub.$method_evaluate_39 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("evaluate",
                            (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkQuery != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkQuery
                                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkQuery = DKRemoteDatastoreImpICM_Stub
                                            .class$("com.ibm.mm.sdk.common.dkQuery"))));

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

            DKRemoteDatastoreImpICM_Stub.$method_listDataSourceNames_62 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("listDataSourceNames");

            DKRemoteDatastoreImpICM_Stub.$method_listDataSources_63 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("listDataSources");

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

            DKRemoteDatastoreImpICM_Stub.$method_listEntityAttrs_66 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("listEntityAttrs", (DKRemoteDatastoreImpICM_Stub.class$java$lang$String != null ? DKRemoteDatastoreImpICM_Stub.class$java$lang$String
                            : (DKRemoteDatastoreImpICM_Stub.class$java$lang$String = DKRemoteDatastoreImpICM_Stub
                                    .class$("java.lang.String"))));

            DKRemoteDatastoreImpICM_Stub.$method_listEntityNames_67 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listEntityNames");

            DKRemoteDatastoreImpICM_Stub.$method_listExtensionNames_68 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listExtensionNames");

            DKRemoteDatastoreImpICM_Stub.$method_listMappingNames_69 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listMappingNames");

            DKRemoteDatastoreImpICM_Stub.$method_listSchema_70 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listSchema");

            DKRemoteDatastoreImpICM_Stub.$method_listSchemaAttributes_71 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("listSchemaAttributes", (DKRemoteDatastoreImpICM_Stub.class$java$lang$String != null ? DKRemoteDatastoreImpICM_Stub.class$java$lang$String
                            : (DKRemoteDatastoreImpICM_Stub.class$java$lang$String = DKRemoteDatastoreImpICM_Stub
                                    .class$("java.lang.String"))));

            DKRemoteDatastoreImpICM_Stub.$method_listSearchTemplateNames_72 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listSearchTemplateNames");

            DKRemoteDatastoreImpICM_Stub.$method_listSearchTemplates_73 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listSearchTemplates");

            DKRemoteDatastoreImpICM_Stub.$method_listSearchableEntities_74 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listSearchableEntities");

            DKRemoteDatastoreImpICM_Stub.$method_listSearchableEntityNames_75 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listSearchableEntityNames");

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

            DKRemoteDatastoreImpICM_Stub.$method_retrieveObject_83 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("retrieveObject", (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject
                            : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject = DKRemoteDatastoreImpICM_Stub
                                    .class$("com.ibm.mm.sdk.common.dkDataObject"))),
                            Integer.TYPE);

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

            DKRemoteDatastoreImpICM_Stub.$method_retrieveObjects_86 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("retrieveObjects", (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCollection != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCollection
                            : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCollection = DKRemoteDatastoreImpICM_Stub
                                    .class$("com.ibm.mm.sdk.common.dkCollection"))),
                            Integer.TYPE);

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

            DKRemoteDatastoreImpICM_Stub.$method_turnOffPool_93 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastoreICM = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreICM"))).getMethod("turnOffPool");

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

            DKRemoteDatastoreImpICM_Stub.$method_updateObject_96 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("updateObject", (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject
                            : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkDataObject = DKRemoteDatastoreImpICM_Stub
                                    .class$("com.ibm.mm.sdk.common.dkDataObject"))),
                            Integer.TYPE);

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

            DKRemoteDatastoreImpICM_Stub.$method_updateObjects_99 = (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore
                    : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$remote$dkRemoteDatastore = DKRemoteDatastoreImpICM_Stub
                            .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                    .getMethod("updateObjects", (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCollection != null ? DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCollection
                            : (DKRemoteDatastoreImpICM_Stub.class$com$ibm$mm$sdk$common$dkCollection = DKRemoteDatastoreImpICM_Stub
                                    .class$("com.ibm.mm.sdk.common.dkCollection"))),
                            Integer.TYPE);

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

}
