package com.ibm.mm.sdk.remote;

import java.rmi.Remote;
import java.rmi.server.RemoteStub;

public final class PRemoteDatastoreDefImpICM_Stub 
    extends RemoteStub
    implements PRemoteDatastoreDefICM, Remote
{
    /**
     * One static handle per remote operation, bound in the static block below. The numeric suffix
     * keeps overloads of one name apart; for example, _9 and _10 are both addItemTypeRelation.
     * Names run in method-name order with rising numbers. A field and its lookup must use the same
     * name and suffix, or the handle is left null.
     */
    private static java.lang.reflect.Method $method_add_0;
    private static java.lang.reflect.Method $method_addAttr_1;
    private static java.lang.reflect.Method $method_addAttrGroup_2;
    private static java.lang.reflect.Method $method_addAutoLink_3;
    private static java.lang.reflect.Method $method_addComponentTypeIndex_4;
    private static java.lang.reflect.Method $method_addEntityAttr_5;
    private static java.lang.reflect.Method $method_addEventSubscription_6;
    private static java.lang.reflect.Method $method_addEventType_7;
    private static java.lang.reflect.Method $method_addItemType_8;
    private static java.lang.reflect.Method $method_addItemTypeRelation_9;
    private static java.lang.reflect.Method $method_addItemTypeRelation_10;
    private static java.lang.reflect.Method $method_addItemTypeView_11;
    private static java.lang.reflect.Method $method_addLinkType_12;
    private static java.lang.reflect.Method $method_addMimeType_13;
    private static java.lang.reflect.Method $method_addNLSLanguage_14;
    private static java.lang.reflect.Method $method_addNLSLanguage_15;
    private static java.lang.reflect.Method $method_addPrivilege_16;
    private static java.lang.reflect.Method $method_addPrivilegeGroup_17;
    private static java.lang.reflect.Method $method_addSemanticType_18;
    private static java.lang.reflect.Method $method_addToACLCache_19;
    private static java.lang.reflect.Method $method_addXdoClassification_20;
    private static java.lang.reflect.Method $method_clearCache_21;
    private static java.lang.reflect.Method $method_clearEventSubscriptionCache_22;
    private static java.lang.reflect.Method $method_clearEventTypeCache_23;
    private static java.lang.reflect.Method $method_clearMimeTypeCache_24;
    private static java.lang.reflect.Method $method_clearPrivilegeCache_25;
    private static java.lang.reflect.Method $method_clearPrivilegeGroupCache_26;
    private static java.lang.reflect.Method $method_del_27;
    private static java.lang.reflect.Method $method_delAttr_28;
    private static java.lang.reflect.Method $method_delAttrGroup_29;
    private static java.lang.reflect.Method $method_delComponentTypeIndex_30;
    private static java.lang.reflect.Method $method_delEventSubscription_31;
    private static java.lang.reflect.Method $method_delEventType_32;
    private static java.lang.reflect.Method $method_delItemTypeRelation_33;
    private static java.lang.reflect.Method $method_delItemTypeRelation_34;
    private static java.lang.reflect.Method $method_delItemTypeView_35;
    private static java.lang.reflect.Method $method_delLinkType_36;
    private static java.lang.reflect.Method $method_delMimeType_37;
    private static java.lang.reflect.Method $method_delPrivilege_38;
    private static java.lang.reflect.Method $method_delPrivilegeGroup_39;
    private static java.lang.reflect.Method $method_delSemanticType_40;
    private static java.lang.reflect.Method $method_delSubEntity_41;
    private static java.lang.reflect.Method $method_delXdoClassification_42;
    private static java.lang.reflect.Method $method_deleteAutoLink_43;
    private static java.lang.reflect.Method $method_deleteNLSLanguage_44;
    private static java.lang.reflect.Method $method_getAccessModuleStatus_45;
    private static java.lang.reflect.Method $method_getActiveComponentTypeView_46;
    private static java.lang.reflect.Method $method_getActiveItemTypeView_47;
    private static java.lang.reflect.Method $method_getComponentType_48;
    private static java.lang.reflect.Method $method_getComponentType_49;
    private static java.lang.reflect.Method $method_getComponentTypeIndex_50;
    private static java.lang.reflect.Method $method_getComponentTypeIndex_51;
    private static java.lang.reflect.Method $method_getComponentTypeView_52;
    private static java.lang.reflect.Method $method_getComponentTypeView_53;
    private static java.lang.reflect.Method $method_getDatastore_54;
    private static java.lang.reflect.Method $method_getDefaultLanguageCode_55;
    private static java.lang.reflect.Method $method_getEntity_56;
    private static java.lang.reflect.Method $method_getEntity_57;
    private static java.lang.reflect.Method $method_getEventType_58;
    private static java.lang.reflect.Method $method_getEventType_59;
    private static java.lang.reflect.Method $method_getItemTypeView_60;
    private static java.lang.reflect.Method $method_getItemTypeView_61;
    private static java.lang.reflect.Method $method_getItemTypeViewNameById_62;
    private static java.lang.reflect.Method $method_getLinkType_63;
    private static java.lang.reflect.Method $method_getLinkType_64;
    private static java.lang.reflect.Method $method_getName_65;
    private static java.lang.reflect.Method $method_getSemanticType_66;
    private static java.lang.reflect.Method $method_getSemanticType_67;
    private static java.lang.reflect.Method $method_getXdoClassification_68;
    private static java.lang.reflect.Method $method_getXdoClassification_69;
    private static java.lang.reflect.Method $method_listActiveComponentTypeViews_70;
    private static java.lang.reflect.Method $method_listActiveItemTypeViews_71;
    private static java.lang.reflect.Method $method_listAttrGroup_72;
    private static java.lang.reflect.Method $method_listAttrGroupNames_73;
    private static java.lang.reflect.Method $method_listAttrInGroup_74;
    private static java.lang.reflect.Method $method_listAttrNames_75;
    private static java.lang.reflect.Method $method_listAttrs_76;
    private static java.lang.reflect.Method $method_listComponentTypeAttrGroups_77;
    private static java.lang.reflect.Method $method_listComponentTypeAttrs_78;
    private static java.lang.reflect.Method $method_listComponentTypeAttrsInGroup_79;
    private static java.lang.reflect.Method $method_listComponentTypeIndexNames_80;
    private static java.lang.reflect.Method $method_listComponentTypeIndexNames_81;
    private static java.lang.reflect.Method $method_listComponentTypeIndexes_82;
    private static java.lang.reflect.Method $method_listComponentTypeIndexes_83;
    private static java.lang.reflect.Method $method_listComponentTypeNames_84;
    private static java.lang.reflect.Method $method_listComponentTypeNames_85;
    private static java.lang.reflect.Method $method_listComponentTypeViews_86;
    private static java.lang.reflect.Method $method_listComponentTypes_87;
    private static java.lang.reflect.Method $method_listEntities_88;
    private static java.lang.reflect.Method $method_listEntities_89;
    private static java.lang.reflect.Method $method_listEntityAttrGroup_90;
    private static java.lang.reflect.Method $method_listEntityAttrGroupNames_91;
    private static java.lang.reflect.Method $method_listEntityAttrGroupViewNames_92;
    private static java.lang.reflect.Method $method_listEntityAttrGroupViews_93;
    private static java.lang.reflect.Method $method_listEntityAttrGroupViews_94;
    private static java.lang.reflect.Method $method_listEntityAttrNames_95;
    private static java.lang.reflect.Method $method_listEntityAttrViewNames_96;
    private static java.lang.reflect.Method $method_listEntityAttrViews_97;
    private static java.lang.reflect.Method $method_listEntityAttrViews_98;
    private static java.lang.reflect.Method $method_listEntityAttrs_99;
    
    // Resolves the remote interface methods that the stub invokes.
    static {
	// All lookups sit in one try block and run during class initialisation. A single signature
	// that no longer matches its interface therefore stops the whole stub from loading, not just
	// the one call that uses it. When a remote method is added, removed or retyped, its lookup
	// here must change in step, or every operation becomes unreachable.
	try {
	    // getMethod matches parameter types exactly and does not search by assignability. This
	    // entry binds only the overload declared with dkEntityDef. Passing a subclass literal such
	    // as DKItemTypeDefICM would fail here and abort initialisation, even though a call with
	    // such an object compiles.
	    $method_add_0 = PRemoteDatastoreDefICM.class.getMethod("add", new java.lang.Class[] {com.ibm.mm.sdk.common.dkEntityDef.class});
	    $method_addAttr_1 = PRemoteDatastoreDefICM.class.getMethod("addAttr", new java.lang.Class[] {com.ibm.mm.sdk.common.dkAttrDef.class});
	    $method_addAttrGroup_2 = PRemoteDatastoreDefICM.class.getMethod("addAttrGroup", new java.lang.Class[] {com.ibm.mm.sdk.common.dkAttrGroupDef.class});
	    $method_addAutoLink_3 = PRemoteDatastoreDefICM.class.getMethod("addAutoLink", new java.lang.Class[] {com.ibm.mm.sdk.common.DKAutoLinkDefICM.class});
	    $method_addComponentTypeIndex_4 = PRemoteDatastoreDefICM.class.getMethod("addComponentTypeIndex", new java.lang.Class[] {com.ibm.mm.sdk.common.DKComponentTypeIndexDefICM.class});
	    $method_addEntityAttr_5 = PRemoteDatastoreDefICM.class.getMethod("addEntityAttr", new java.lang.Class[] {com.ibm.mm.sdk.common.dkAttrDef.class});
	    $method_addEventSubscription_6 = PRemoteDatastoreDefICM.class.getMethod("addEventSubscription", new java.lang.Class[] {com.ibm.mm.sdk.common.DKEventSubscriptionDefICM.class});
	    $method_addEventType_7 = PRemoteDatastoreDefICM.class.getMethod("addEventType", new java.lang.Class[] {com.ibm.mm.sdk.common.DKEventTypeDefICM.class});
	    $method_addItemType_8 = PRemoteDatastoreDefICM.class.getMethod("addItemType", new java.lang.Class[] {com.ibm.mm.sdk.common.DKItemTypeDefICM.class});
	    // This is the addItemTypeRelation form that takes one DKItemTypeRelationDefICM. The next
	    // line binds the form taking a dkCollection. The same pairing recurs for
	    // delItemTypeRelation and updateItemTypeRelation.
	    $method_addItemTypeRelation_9 = PRemoteDatastoreDefICM.class.getMethod("addItemTypeRelation", new java.lang.Class[] {com.ibm.mm.sdk.common.DKItemTypeRelationDefICM.class});
	    $method_addItemTypeRelation_10 = PRemoteDatastoreDefICM.class.getMethod("addItemTypeRelation", new java.lang.Class[] {com.ibm.mm.sdk.common.dkCollection.class});
	    $method_addItemTypeView_11 = PRemoteDatastoreDefICM.class.getMethod("addItemTypeView", new java.lang.Class[] {com.ibm.mm.sdk.common.dkEntityDef.class});
	    $method_addLinkType_12 = PRemoteDatastoreDefICM.class.getMethod("addLinkType", new java.lang.Class[] {com.ibm.mm.sdk.common.DKLinkTypeDefICM.class});
	    $method_addMimeType_13 = PRemoteDatastoreDefICM.class.getMethod("addMimeType", new java.lang.Class[] {com.ibm.mm.sdk.common.DKMimeTypeDefICM.class});
	    // The two addNLSLanguage overloads differ only in arity: two Strings here, three on the
	    // next line. Each array length picks out exactly one declaration.
	    $method_addNLSLanguage_14 = PRemoteDatastoreDefICM.class.getMethod("addNLSLanguage", new java.lang.Class[] {java.lang.String.class, java.lang.String.class});
	    $method_addNLSLanguage_15 = PRemoteDatastoreDefICM.class.getMethod("addNLSLanguage", new java.lang.Class[] {java.lang.String.class, java.lang.String.class, java.lang.String.class});
	    $method_addPrivilege_16 = PRemoteDatastoreDefICM.class.getMethod("addPrivilege", new java.lang.Class[] {com.ibm.mm.sdk.common.DKPrivilegeICM.class});
	    $method_addPrivilegeGroup_17 = PRemoteDatastoreDefICM.class.getMethod("addPrivilegeGroup", new java.lang.Class[] {com.ibm.mm.sdk.common.DKPrivilegeGroupICM.class});
	    $method_addSemanticType_18 = PRemoteDatastoreDefICM.class.getMethod("addSemanticType", new java.lang.Class[] {com.ibm.mm.sdk.common.DKSemanticTypeDefICM.class});
	    // Parameter types are compared in declaration order. (String, int) and (int, String) are
	    // different signatures, so swapping the literals would fail the lookup.
	    $method_addToACLCache_19 = PRemoteDatastoreDefICM.class.getMethod("addToACLCache", new java.lang.Class[] {java.lang.String.class, int.class});
	    $method_addXdoClassification_20 = PRemoteDatastoreDefICM.class.getMethod("addXdoClassification", new java.lang.Class[] {com.ibm.mm.sdk.common.DKXDOClassificationDefICM.class});
	    // The clear…Cache operations take no arguments, so an empty Class array is the full
	    // signature. Adding a parameter to any of them in the interface would make this lookup
	    // fail.
	    $method_clearCache_21 = PRemoteDatastoreDefICM.class.getMethod("clearCache", new java.lang.Class[] {});
	    $method_clearEventSubscriptionCache_22 = PRemoteDatastoreDefICM.class.getMethod("clearEventSubscriptionCache", new java.lang.Class[] {});
	    $method_clearEventTypeCache_23 = PRemoteDatastoreDefICM.class.getMethod("clearEventTypeCache", new java.lang.Class[] {});
	    $method_clearMimeTypeCache_24 = PRemoteDatastoreDefICM.class.getMethod("clearMimeTypeCache", new java.lang.Class[] {});
	    $method_clearPrivilegeCache_25 = PRemoteDatastoreDefICM.class.getMethod("clearPrivilegeCache", new java.lang.Class[] {});
	    $method_clearPrivilegeGroupCache_26 = PRemoteDatastoreDefICM.class.getMethod("clearPrivilegeGroupCache", new java.lang.Class[] {});
	    $method_del_27 = PRemoteDatastoreDefICM.class.getMethod("del", new java.lang.Class[] {com.ibm.mm.sdk.common.dkEntityDef.class});
	    $method_delAttr_28 = PRemoteDatastoreDefICM.class.getMethod("delAttr", new java.lang.Class[] {com.ibm.mm.sdk.common.dkAttrDef.class});
	    $method_delAttrGroup_29 = PRemoteDatastoreDefICM.class.getMethod("delAttrGroup", new java.lang.Class[] {com.ibm.mm.sdk.common.dkAttrGroupDef.class});
	    $method_delComponentTypeIndex_30 = PRemoteDatastoreDefICM.class.getMethod("delComponentTypeIndex", new java.lang.Class[] {com.ibm.mm.sdk.common.DKComponentTypeIndexDefICM.class});
	    $method_delEventSubscription_31 = PRemoteDatastoreDefICM.class.getMethod("delEventSubscription", new java.lang.Class[] {com.ibm.mm.sdk.common.DKEventSubscriptionDefICM.class});
	    $method_delEventType_32 = PRemoteDatastoreDefICM.class.getMethod("delEventType", new java.lang.Class[] {com.ibm.mm.sdk.common.DKEventTypeDefICM.class});
	    // Four retrieveMimeType overloads are bound in turn: (int), (int, String), (String) and
	    // (String, String). Each is keyed by its full parameter list, so the order of literals
	    // inside each array matters.
	    $method_delItemTypeRelation_33 = PRemoteDatastoreDefICM.class.getMethod("delItemTypeRelation", new java.lang.Class[] {com.ibm.mm.sdk.common.DKItemTypeRelationDefICM.class});
	    $method_delItemTypeRelation_34 = PRemoteDatastoreDefICM.class.getMethod("delItemTypeRelation", new java.lang.Class[] {com.ibm.mm.sdk.common.dkCollection.class});
	    $method_delItemTypeView_35 = PRemoteDatastoreDefICM.class.getMethod("delItemTypeView", new java.lang.Class[] {com.ibm.mm.sdk.common.dkEntityDef.class});
	    $method_delLinkType_36 = PRemoteDatastoreDefICM.class.getMethod("delLinkType", new java.lang.Class[] {com.ibm.mm.sdk.common.DKLinkTypeDefICM.class});
	    $method_delMimeType_37 = PRemoteDatastoreDefICM.class.getMethod("delMimeType", new java.lang.Class[] {com.ibm.mm.sdk.common.DKMimeTypeDefICM.class});
	    $method_delPrivilege_38 = PRemoteDatastoreDefICM.class.getMethod("delPrivilege", new java.lang.Class[] {com.ibm.mm.sdk.common.DKPrivilegeICM.class});
	    $method_delPrivilegeGroup_39 = PRemoteDatastoreDefICM.class.getMethod("delPrivilegeGroup", new java.lang.Class[] {com.ibm.mm.sdk.common.DKPrivilegeGroupICM.class});
	    $method_delSemanticType_40 = PRemoteDatastoreDefICM.class.getMethod("delSemanticType", new java.lang.Class[] {com.ibm.mm.sdk.common.DKSemanticTypeDefICM.class});
	    $method_delSubEntity_41 = PRemoteDatastoreDefICM.class.getMethod("delSubEntity", new java.lang.Class[] {com.ibm.mm.sdk.common.dkEntityDef.class});
	    $method_delXdoClassification_42 = PRemoteDatastoreDefICM.class.getMethod("delXdoClassification", new java.lang.Class[] {com.ibm.mm.sdk.common.DKXDOClassificationDefICM.class});
	    $method_deleteAutoLink_43 = PRemoteDatastoreDefICM.class.getMethod("deleteAutoLink", new java.lang.Class[] {com.ibm.mm.sdk.common.DKAutoLinkDefICM.class});
	    $method_deleteNLSLanguage_44 = PRemoteDatastoreDefICM.class.getMethod("deleteNLSLanguage", new java.lang.Class[] {java.lang.String.class});
	    // getMethod does no boxing, so int.class and Integer.class are different keys. Both
	    // parameters here must stay primitive int for the lookup to match the interface.
	    $method_getAccessModuleStatus_45 = PRemoteDatastoreDefICM.class.getMethod("getAccessModuleStatus", new java.lang.Class[] {int.class, int.class});
	    $method_getActiveComponentTypeView_46 = PRemoteDatastoreDefICM.class.getMethod("getActiveComponentTypeView", new java.lang.Class[] {java.lang.String.class});
	    $method_getActiveItemTypeView_47 = PRemoteDatastoreDefICM.class.getMethod("getActiveItemTypeView", new java.lang.Class[] {java.lang.String.class});
	    // getComponentType is bound twice, once for an int parameter and once for a String. Many
	    // getters below follow the same int/String pairing, and each pair needs both handles.
	    $method_getComponentType_48 = PRemoteDatastoreDefICM.class.getMethod("getComponentType", new java.lang.Class[] {int.class});
	    $method_getComponentType_49 = PRemoteDatastoreDefICM.class.getMethod("getComponentType", new java.lang.Class[] {java.lang.String.class});
	    $method_getComponentTypeIndex_50 = PRemoteDatastoreDefICM.class.getMethod("getComponentTypeIndex", new java.lang.Class[] {java.lang.String.class});
	    $method_getComponentTypeIndex_51 = PRemoteDatastoreDefICM.class.getMethod("getComponentTypeIndex", new java.lang.Class[] {java.lang.String.class, java.lang.String.class});
	    $method_getComponentTypeView_52 = PRemoteDatastoreDefICM.class.getMethod("getComponentTypeView", new java.lang.Class[] {int.class});
	    $method_getComponentTypeView_53 = PRemoteDatastoreDefICM.class.getMethod("getComponentTypeView", new java.lang.Class[] {java.lang.String.class});
	    // This lookup goes through dkRemoteDSExtension instead of PRemoteDatastoreDefICM. It
	    // succeeds only while that type exposes a public no-argument getDatastore. Swapping the
	    // class literal is only safe if the other type exposes the same signature.
	    $method_getDatastore_54 = dkRemoteDSExtension.class.getMethod("getDatastore", new java.lang.Class[] {});
	    $method_getDefaultLanguageCode_55 = PRemoteDatastoreDefICM.class.getMethod("getDefaultLanguageCode", new java.lang.Class[] {});
	    $method_getEntity_56 = PRemoteDatastoreDefICM.class.getMethod("getEntity", new java.lang.Class[] {int.class});
	    $method_getEntity_57 = PRemoteDatastoreDefICM.class.getMethod("getEntity", new java.lang.Class[] {java.lang.String.class});
	    $method_getEventType_58 = PRemoteDatastoreDefICM.class.getMethod("getEventType", new java.lang.Class[] {int.class});
	    $method_getEventType_59 = PRemoteDatastoreDefICM.class.getMethod("getEventType", new java.lang.Class[] {java.lang.String.class});
	    $method_getItemTypeView_60 = PRemoteDatastoreDefICM.class.getMethod("getItemTypeView", new java.lang.Class[] {int.class});
	    $method_getItemTypeView_61 = PRemoteDatastoreDefICM.class.getMethod("getItemTypeView", new java.lang.Class[] {java.lang.String.class});
	    $method_getItemTypeViewNameById_62 = PRemoteDatastoreDefICM.class.getMethod("getItemTypeViewNameById", new java.lang.Class[] {int.class});
	    $method_getLinkType_63 = PRemoteDatastoreDefICM.class.getMethod("getLinkType", new java.lang.Class[] {int.class});
	    $method_getLinkType_64 = PRemoteDatastoreDefICM.class.getMethod("getLinkType", new java.lang.Class[] {java.lang.String.class});
	    // getName is resolved on dkRemoteExtension. The lookup needs that type to expose a public
	    // getName taking no arguments; a change there breaks stub loading.
	    $method_getName_65 = dkRemoteExtension.class.getMethod("getName", new java.lang.Class[] {});
	    $method_getSemanticType_66 = PRemoteDatastoreDefICM.class.getMethod("getSemanticType", new java.lang.Class[] {int.class});
	    $method_getSemanticType_67 = PRemoteDatastoreDefICM.class.getMethod("getSemanticType", new java.lang.Class[] {java.lang.String.class});
	    $method_getXdoClassification_68 = PRemoteDatastoreDefICM.class.getMethod("getXdoClassification", new java.lang.Class[] {int.class});
	    $method_getXdoClassification_69 = PRemoteDatastoreDefICM.class.getMethod("getXdoClassification", new java.lang.Class[] {java.lang.String.class});
	    $method_listActiveComponentTypeViews_70 = PRemoteDatastoreDefICM.class.getMethod("listActiveComponentTypeViews", new java.lang.Class[] {});
	    $method_listActiveItemTypeViews_71 = PRemoteDatastoreDefICM.class.getMethod("listActiveItemTypeViews", new java.lang.Class[] {});
	    $method_listAttrGroup_72 = PRemoteDatastoreDefICM.class.getMethod("listAttrGroup", new java.lang.Class[] {});
	    $method_listAttrGroupNames_73 = PRemoteDatastoreDefICM.class.getMethod("listAttrGroupNames", new java.lang.Class[] {});
	    $method_listAttrInGroup_74 = PRemoteDatastoreDefICM.class.getMethod("listAttrInGroup", new java.lang.Class[] {int.class});
	    $method_listAttrNames_75 = PRemoteDatastoreDefICM.class.getMethod("listAttrNames", new java.lang.Class[] {});
	    $method_listAttrs_76 = PRemoteDatastoreDefICM.class.getMethod("listAttrs", new java.lang.Class[] {});
	    $method_listComponentTypeAttrGroups_77 = PRemoteDatastoreDefICM.class.getMethod("listComponentTypeAttrGroups", new java.lang.Class[] {java.lang.String.class});
	    $method_listComponentTypeAttrs_78 = PRemoteDatastoreDefICM.class.getMethod("listComponentTypeAttrs", new java.lang.Class[] {java.lang.String.class});
	    $method_listComponentTypeAttrsInGroup_79 = PRemoteDatastoreDefICM.class.getMethod("listComponentTypeAttrsInGroup", new java.lang.Class[] {java.lang.String.class});
	    $method_listComponentTypeIndexNames_80 = PRemoteDatastoreDefICM.class.getMethod("listComponentTypeIndexNames", new java.lang.Class[] {});
	    $method_listComponentTypeIndexNames_81 = PRemoteDatastoreDefICM.class.getMethod("listComponentTypeIndexNames", new java.lang.Class[] {java.lang.String.class});
	    $method_listComponentTypeIndexes_82 = PRemoteDatastoreDefICM.class.getMethod("listComponentTypeIndexes", new java.lang.Class[] {});
	    $method_listComponentTypeIndexes_83 = PRemoteDatastoreDefICM.class.getMethod("listComponentTypeIndexes", new java.lang.Class[] {java.lang.String.class});
	    $method_listComponentTypeNames_84 = PRemoteDatastoreDefICM.class.getMethod("listComponentTypeNames", new java.lang.Class[] {});
	    $method_listComponentTypeNames_85 = PRemoteDatastoreDefICM.class.getMethod("listComponentTypeNames", new java.lang.Class[] {int.class});
	    $method_listComponentTypeViews_86 = PRemoteDatastoreDefICM.class.getMethod("listComponentTypeViews", new java.lang.Class[] {});
	    $method_listComponentTypes_87 = PRemoteDatastoreDefICM.class.getMethod("listComponentTypes", new java.lang.Class[] {});
	    // An empty Class array selects only the no-argument overload of listEntities. The
	    // DKNVPair[] form on the next line needs its own handle.
	    $method_listEntities_88 = PRemoteDatastoreDefICM.class.getMethod("listEntities", new java.lang.Class[] {});
	    // The array class literal matches a parameter declared as DKNVPair[]. A varargs
	    // declaration also has an array parameter type, so it would match too. The element class
	    // alone would not.
	    $method_listEntities_89 = PRemoteDatastoreDefICM.class.getMethod("listEntities", new java.lang.Class[] {com.ibm.mm.sdk.common.DKNVPair[].class});
	    $method_listEntityAttrGroup_90 = PRemoteDatastoreDefICM.class.getMethod("listEntityAttrGroup", new java.lang.Class[] {java.lang.String.class});
	    $method_listEntityAttrGroupNames_91 = PRemoteDatastoreDefICM.class.getMethod("listEntityAttrGroupNames", new java.lang.Class[] {java.lang.String.class});
	    $method_listEntityAttrGroupViewNames_92 = PRemoteDatastoreDefICM.class.getMethod("listEntityAttrGroupViewNames", new java.lang.Class[] {java.lang.String.class});
	    $method_listEntityAttrGroupViews_93 = PRemoteDatastoreDefICM.class.getMethod("listEntityAttrGroupViews", new java.lang.Class[] {int.class});
	    $method_listEntityAttrGroupViews_94 = PRemoteDatastoreDefICM.class.getMethod("listEntityAttrGroupViews", new java.lang.Class[] {java.lang.String.class});
	    $method_listEntityAttrNames_95 = PRemoteDatastoreDefICM.class.getMethod("listEntityAttrNames", new java.lang.Class[] {java.lang.String.class});
	    $method_listEntityAttrViewNames_96 = PRemoteDatastoreDefICM.class.getMethod("listEntityAttrViewNames", new java.lang.Class[] {java.lang.String.class});
	    $method_listEntityAttrViews_97 = PRemoteDatastoreDefICM.class.getMethod("listEntityAttrViews", new java.lang.Class[] {int.class});
	    $method_listEntityAttrViews_98 = PRemoteDatastoreDefICM.class.getMethod("listEntityAttrViews", new java.lang.Class[] {java.lang.String.class});
	    $method_listEntityAttrs_99 = PRemoteDatastoreDefICM.class.getMethod("listEntityAttrs", new java.lang.Class[] {java.lang.String.class});
	    $method_listEntityNames_100 = PRemoteDatastoreDefICM.class.getMethod("listEntityNames", new java.lang.Class[] {});
	    $method_listEntityNames_101 = PRemoteDatastoreDefICM.class.getMethod("listEntityNames", new java.lang.Class[] {int.class});
	    $method_listEventSubscriptions_102 = PRemoteDatastoreDefICM.class.getMethod("listEventSubscriptions", new java.lang.Class[] {});
	    $method_listEventSubscriptions_103 = PRemoteDatastoreDefICM.class.getMethod("listEventSubscriptions", new java.lang.Class[] {java.lang.String.class});
	    $method_listEventTypeNames_104 = PRemoteDatastoreDefICM.class.getMethod("listEventTypeNames", new java.lang.Class[] {});
	    $method_listEventTypes_105 = PRemoteDatastoreDefICM.class.getMethod("listEventTypes", new java.lang.Class[] {});
	    // listEvents has a (String, short) form and a (short) form. The primitive is short, not
	    // int; widening plays no part in the lookup, so int.class would not find either one.
	    $method_listEvents_106 = PRemoteDatastoreDefICM.class.getMethod("listEvents", new java.lang.Class[] {java.lang.String.class, short.class});
	    $method_listEvents_107 = PRemoteDatastoreDefICM.class.getMethod("listEvents", new java.lang.Class[] {short.class});
	    $method_listForeignKeys_108 = PRemoteDatastoreDefICM.class.getMethod("listForeignKeys", new java.lang.Class[] {java.lang.String.class});
	    $method_listITWithALEnabled_109 = PRemoteDatastoreDefICM.class.getMethod("listITWithALEnabled", new java.lang.Class[] {});
	    $method_listItemTypeRelations_110 = PRemoteDatastoreDefICM.class.getMethod("listItemTypeRelations", new java.lang.Class[] {});
	    $method_listItemTypeViewNames_111 = PRemoteDatastoreDefICM.class.getMethod("listItemTypeViewNames", new java.lang.Class[] {int.class});
	    $method_listItemTypeViews_112 = PRemoteDatastoreDefICM.class.getMethod("listItemTypeViews", new java.lang.Class[] {});
	    $method_listItemTypeViews_113 = PRemoteDatastoreDefICM.class.getMethod("listItemTypeViews", new java.lang.Class[] {int.class});
	    $method_listLinkTypeNames_114 = PRemoteDatastoreDefICM.class.getMethod("listLinkTypeNames", new java.lang.Class[] {});
	    $method_listLinkTypes_115 = PRemoteDatastoreDefICM.class.getMethod("listLinkTypes", new java.lang.Class[] {});
	    $method_listMimeTypes_116 = PRemoteDatastoreDefICM.class.getMethod("listMimeTypes", new java.lang.Class[] {});
	    // listNLSKeyword takes (short, short, int, String) in that order. All four types,
	    // including the two shorts, must match the declaration exactly.
	    $method_listNLSKeyword_117 = PRemoteDatastoreDefICM.class.getMethod("listNLSKeyword", new java.lang.Class[] {short.class, short.class, int.class, java.lang.String.class});
	    $method_listNLSLanguages_118 = PRemoteDatastoreDefICM.class.getMethod("listNLSLanguages", new java.lang.Class[] {});
	    // listPrivInGroup takes a long in this overload and a String in the next. long.class must
	    // not be replaced by int.class, since that names a different, undeclared signature.
	    $method_listPrivInGroup_119 = PRemoteDatastoreDefICM.class.getMethod("listPrivInGroup", new java.lang.Class[] {long.class});
	    $method_listPrivInGroup_120 = PRemoteDatastoreDefICM.class.getMethod("listPrivInGroup", new java.lang.Class[] {java.lang.String.class});
	    $method_listPrivilegeGroups_121 = PRemoteDatastoreDefICM.class.getMethod("listPrivilegeGroups", new java.lang.Class[] {});
	    $method_listPrivileges_122 = PRemoteDatastoreDefICM.class.getMethod("listPrivileges", new java.lang.Class[] {});
	    $method_listSemanticTypeNames_123 = PRemoteDatastoreDefICM.class.getMethod("listSemanticTypeNames", new java.lang.Class[] {});
	    $method_listSemanticTypes_124 = PRemoteDatastoreDefICM.class.getMethod("listSemanticTypes", new java.lang.Class[] {});
	    $method_listSubEntities_125 = PRemoteDatastoreDefICM.class.getMethod("listSubEntities", new java.lang.Class[] {int.class});
	    $method_listSubEntityNames_126 = PRemoteDatastoreDefICM.class.getMethod("listSubEntityNames", new java.lang.Class[] {int.class});
	    $method_listSubEntityViews_127 = PRemoteDatastoreDefICM.class.getMethod("listSubEntityViews", new java.lang.Class[] {int.class});
	    $method_listXdoClassificationNames_128 = PRemoteDatastoreDefICM.class.getMethod("listXdoClassificationNames", new java.lang.Class[] {});
	    $method_listXdoClassifications_129 = PRemoteDatastoreDefICM.class.getMethod("listXdoClassifications", new java.lang.Class[] {});
	    $method_makeViewActive_130 = PRemoteDatastoreDefICM.class.getMethod("makeViewActive", new java.lang.Class[] {com.ibm.mm.sdk.common.DKItemTypeViewDefICM.class});
	    $method_makeViewsActive_131 = PRemoteDatastoreDefICM.class.getMethod("makeViewsActive", new java.lang.Class[] {com.ibm.mm.sdk.common.dkCollection.class});
	    $method_rebuildComponentType_132 = PRemoteDatastoreDefICM.class.getMethod("rebuildComponentType", new java.lang.Class[] {int.class});
	    $method_recreateTextIndexes_133 = PRemoteDatastoreDefICM.class.getMethod("recreateTextIndexes", new java.lang.Class[] {int.class});
	    $method_reorgTextIndexes_134 = PRemoteDatastoreDefICM.class.getMethod("reorgTextIndexes", new java.lang.Class[] {int.class});
	    $method_retrieveAttr_135 = PRemoteDatastoreDefICM.class.getMethod("retrieveAttr", new java.lang.Class[] {int.class});
	    $method_retrieveAttr_136 = PRemoteDatastoreDefICM.class.getMethod("retrieveAttr", new java.lang.Class[] {java.lang.String.class});
	    $method_retrieveAttrGroup_137 = PRemoteDatastoreDefICM.class.getMethod("retrieveAttrGroup", new java.lang.Class[] {int.class});
	    $method_retrieveAttrGroup_138 = PRemoteDatastoreDefICM.class.getMethod("retrieveAttrGroup", new java.lang.Class[] {java.lang.String.class});
	    // retrieveDesc takes (short, int, String). retrieveName further down takes (short, int),
	    // and retrieveID takes (short, String). Each primitive must be declared exactly as written
	    // for its lookup to succeed.
	    $method_retrieveDesc_139 = PRemoteDatastoreDefICM.class.getMethod("retrieveDesc", new java.lang.Class[] {short.class, int.class, java.lang.String.class});
	    $method_retrieveEntityAttr_140 = PRemoteDatastoreDefICM.class.getMethod("retrieveEntityAttr", new java.lang.Class[] {java.lang.String.class, java.lang.String.class});
	    $method_retrieveEntityAttrGroup_141 = PRemoteDatastoreDefICM.class.getMethod("retrieveEntityAttrGroup", new java.lang.Class[] {java.lang.String.class, java.lang.String.class});
	    $method_retrieveEntityAttrGroupView_142 = PRemoteDatastoreDefICM.class.getMethod("retrieveEntityAttrGroupView", new java.lang.Class[] {java.lang.String.class, java.lang.String.class});
	    $method_retrieveEntityAttrView_143 = PRemoteDatastoreDefICM.class.getMethod("retrieveEntityAttrView", new java.lang.Class[] {java.lang.String.class, java.lang.String.class});
	    // retrieveEvent takes an int followed by a short. Like the other lookups, it breaks if
	    // either parameter changes width in the interface.
	    $method_retrieveEvent_144 = PRemoteDatastoreDefICM.class.getMethod("retrieveEvent", new java.lang.Class[] {int.class, short.class});
	    $method_retrieveID_145 = PRemoteDatastoreDefICM.class.getMethod("retrieveID", new java.lang.Class[] {short.class, java.lang.String.class});
	    $method_retrieveItemTypeRelation_146 = PRemoteDatastoreDefICM.class.getMethod("retrieveItemTypeRelation", new java.lang.Class[] {int.class});
	    // Two-int overload of retrieveItemTypeRelation, kept apart from the single-int form on the
	    // previous line by arity alone.
	    $method_retrieveItemTypeRelation_147 = PRemoteDatastoreDefICM.class.getMethod("retrieveItemTypeRelation", new java.lang.Class[] {int.class, int.class});
	    $method_retrieveMimeType_148 = PRemoteDatastoreDefICM.class.getMethod("retrieveMimeType", new java.lang.Class[] {int.class});
	    $method_retrieveMimeType_149 = PRemoteDatastoreDefICM.class.getMethod("retrieveMimeType", new java.lang.Class[] {int.class, java.lang.String.class});
	    $method_retrieveMimeType_150 = PRemoteDatastoreDefICM.class.getMethod("retrieveMimeType", new java.lang.Class[] {java.lang.String.class});
	    $method_retrieveMimeType_151 = PRemoteDatastoreDefICM.class.getMethod("retrieveMimeType", new java.lang.Class[] {java.lang.String.class, java.lang.String.class});
	    $method_retrieveNLSLanguage_152 = PRemoteDatastoreDefICM.class.getMethod("retrieveNLSLanguage", new java.lang.Class[] {java.lang.String.class});
	    $method_retrieveName_153 = PRemoteDatastoreDefICM.class.getMethod("retrieveName", new java.lang.Class[] {short.class, int.class});
	    $method_retrievePrivilege_154 = PRemoteDatastoreDefICM.class.getMethod("retrievePrivilege", new java.lang.Class[] {long.class});
	    $method_retrievePrivilege_155 = PRemoteDatastoreDefICM.class.getMethod("retrievePrivilege", new java.lang.Class[] {java.lang.String.class});
	    $method_retrievePrivilegeGroup_156 = PRemoteDatastoreDefICM.class.getMethod("retrievePrivilegeGroup", new java.lang.Class[] {long.class});
	    $method_retrievePrivilegeGroup_157 = PRemoteDatastoreDefICM.class.getMethod("retrievePrivilegeGroup", new java.lang.Class[] {java.lang.String.class});
	    $method_retrieveSubEntity_158 = PRemoteDatastoreDefICM.class.getMethod("retrieveSubEntity", new java.lang.Class[] {int.class, java.lang.String.class});
	    $method_retrieveSubEntityAttr_159 = PRemoteDatastoreDefICM.class.getMethod("retrieveSubEntityAttr", new java.lang.Class[] {java.lang.String.class, java.lang.String.class});
	    $method_retrieveSubEntityAttrGroup_160 = PRemoteDatastoreDefICM.class.getMethod("retrieveSubEntityAttrGroup", new java.lang.Class[] {java.lang.String.class, java.lang.String.class});
	    $method_retrieveSubEntityView_161 = PRemoteDatastoreDefICM.class.getMethod("retrieveSubEntityView", new java.lang.Class[] {int.class, java.lang.String.class});
	    // setDatastore must be found on dkRemoteDSExtension with a parameter declared exactly as
	    // dkRemoteDatastore. A subtype or supertype literal would not match under getMethod's
	    // exact comparison.
	    $method_setDatastore_162 = dkRemoteDSExtension.class.getMethod("setDatastore", new java.lang.Class[] {dkRemoteDatastore.class});
	    // setName is bound through dkRemoteExtension with a single String parameter, matching the
	    // getName lookup above on the same type.
	    $method_setName_163 = dkRemoteExtension.class.getMethod("setName", new java.lang.Class[] {java.lang.String.class});
	    $method_update_164 = PRemoteDatastoreDefICM.class.getMethod("update", new java.lang.Class[] {com.ibm.mm.sdk.common.dkEntityDef.class});
	    $method_updateAttr_165 = PRemoteDatastoreDefICM.class.getMethod("updateAttr", new java.lang.Class[] {com.ibm.mm.sdk.common.dkAttrDef.class});
	    $method_updateAttrGroup_166 = PRemoteDatastoreDefICM.class.getMethod("updateAttrGroup", new java.lang.Class[] {com.ibm.mm.sdk.common.dkAttrGroupDef.class});
	    $method_updateAutoLink_167 = PRemoteDatastoreDefICM.class.getMethod("updateAutoLink", new java.lang.Class[] {com.ibm.mm.sdk.common.DKAutoLinkDefICM.class});
	    $method_updateEventSubscription_168 = PRemoteDatastoreDefICM.class.getMethod("updateEventSubscription", new java.lang.Class[] {com.ibm.mm.sdk.common.DKEventSubscriptionDefICM.class});
	    $method_updateEventType_169 = PRemoteDatastoreDefICM.class.getMethod("updateEventType", new java.lang.Class[] {com.ibm.mm.sdk.common.DKEventTypeDefICM.class});
	    $method_updateItemTypeRelation_170 = PRemoteDatastoreDefICM.class.getMethod("updateItemTypeRelation", new java.lang.Class[] {com.ibm.mm.sdk.common.DKItemTypeRelationDefICM.class});
	    $method_updateItemTypeRelation_171 = PRemoteDatastoreDefICM.class.getMethod("updateItemTypeRelation", new java.lang.Class[] {com.ibm.mm.sdk.common.dkCollection.class});
	    $method_updateItemTypeView_172 = PRemoteDatastoreDefICM.class.getMethod("updateItemTypeView", new java.lang.Class[] {com.ibm.mm.sdk.common.dkEntityDef.class});
	    $method_updateLinkType_173 = PRemoteDatastoreDefICM.class.getMethod("updateLinkType", new java.lang.Class[] {com.ibm.mm.sdk.common.DKLinkTypeDefICM.class});
	    $method_updateMimeType_174 = PRemoteDatastoreDefICM.class.getMethod("updateMimeType", new java.lang.Class[] {com.ibm.mm.sdk.common.DKMimeTypeDefICM.class});
	    // Second updateMimeType overload, with an extra String after the definition. It is told
	    // apart from the one-argument form only by its parameter list.
	    $method_updateMimeType_175 = PRemoteDatastoreDefICM.class.getMethod("updateMimeType", new java.lang.Class[] {com.ibm.mm.sdk.common.DKMimeTypeDefICM.class, java.lang.String.class});
	    $method_updateNLSLanguage_176 = PRemoteDatastoreDefICM.class.getMethod("updateNLSLanguage", new java.lang.Class[] {java.lang.String.class, java.lang.String.class});
	    $method_updatePrivilege_177 = PRemoteDatastoreDefICM.class.getMethod("updatePrivilege", new java.lang.Class[] {com.ibm.mm.sdk.common.DKPrivilegeICM.class});
	    $method_updatePrivilegeGroup_178 = PRemoteDatastoreDefICM.class.getMethod("updatePrivilegeGroup", new java.lang.Class[] {com.ibm.mm.sdk.common.DKPrivilegeGroupICM.class});
	    $method_updateSemanticType_179 = PRemoteDatastoreDefICM.class.getMethod("updateSemanticType", new java.lang.Class[] {com.ibm.mm.sdk.common.DKSemanticTypeDefICM.class});
	    $method_updateTextIndexes_180 = PRemoteDatastoreDefICM.class.getMethod("updateTextIndexes", new java.lang.Class[] {int.class});
	    $method_updateXdoClassification_181 = PRemoteDatastoreDefICM.class.getMethod("updateXdoClassification", new java.lang.Class[] {com.ibm.mm.sdk.common.DKXDOClassificationDefICM.class});
	    // writeEvent binds the overload declared with DKEventDefICM. A subtype literal would not
	    // match here.
	    $method_writeEvent_182 = PRemoteDatastoreDefICM.class.getMethod("writeEvent", new java.lang.Class[] {com.ibm.mm.sdk.common.DKEventDefICM.class});
	} catch (java.lang.NoSuchMethodException ex) {
	    // The checked NoSuchMethodException cannot leave a static initialiser, so it is turned
	    // into NoSuchMethodError. Because that is an Error, it propagates as is rather than
	    // wrapped in ExceptionInInitializerError. The class is then left unusable, and later uses
	    // in the same class loader fail with NoClassDefFoundError instead of retrying the lookup.
	    throw new java.lang.NoSuchMethodError(
		"stub class initialization failed");
	}
    }
}
