package com.ibm.mm.sdk.remote;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.server.RemoteStub;

/**
 * RMI stub for the remote datastore definition interface.
 */
public final class PRemoteDatastoreDefImpICM_Stub extends RemoteStub implements PRemoteDatastoreDefICM, Remote {
    /**
     * Stubs are serialized when handed to clients, so this value must match between the stub
     * classes on both ends. Changing it makes a stub serialized by one side fail to deserialize on
     * the other.
     */
    private static final long serialVersionUID = 2L;

    // cached reflection handles for the remote interface methods
    private static Method $method_add_0;
    /**
     * These handles are static, so all stub instances share one set. The numeric suffix makes each
     * field name unique across the whole interface. That lets several overloads of one remote
     * method get separate handles.
     */
    private static Method $method_addAttr_1;
    private static Method $method_addAttrGroup_2;
    private static Method $method_addAutoLink_3;
    private static Method $method_addComponentTypeIndex_4;
    private static Method $method_addEntityAttr_5;
    private static Method $method_addEventSubscription_6;
    private static Method $method_addEventType_7;
    private static Method $method_addItemType_8;
    private static Method $method_addItemTypeRelation_9;
    /**
     * This has the same method name as the field above. The differing suffix keeps the two
     * overloads apart, so each field must stay bound to exactly one parameter list. Swapping them
     * would send a call to the wrong overload.
     */
    private static Method $method_addItemTypeRelation_10;
    private static Method $method_addItemTypeView_11;
    private static Method $method_addLinkType_12;
    private static Method $method_addMimeType_13;
    private static Method $method_addNLSLanguage_14;
    /**
     * This is a second overload of addNLSLanguage. It needs its own handle for the same reason as
     * the other paired fields.
     */
    private static Method $method_addNLSLanguage_15;
    private static Method $method_addPrivilege_16;
    private static Method $method_addPrivilegeGroup_17;
    private static Method $method_addSemanticType_18;
    private static Method $method_addToACLCache_19;
    private static Method $method_addXdoClassification_20;
    private static Method $method_clearCache_21;
    private static Method $method_clearEventSubscriptionCache_22;
    private static Method $method_clearEventTypeCache_23;
    private static Method $method_clearMimeTypeCache_24;
    private static Method $method_clearPrivilegeCache_25;
    private static Method $method_clearPrivilegeGroupCache_26;
    private static Method $method_del_27;
    private static Method $method_delAttr_28;
    private static Method $method_delAttrGroup_29;
    private static Method $method_delComponentTypeIndex_30;
    private static Method $method_delEventSubscription_31;
    private static Method $method_delEventType_32;
    private static Method $method_delItemTypeRelation_33;
    /**
     * This is the second delItemTypeRelation overload. It is kept distinct from the field above so
     * each call reaches the signature it was compiled against.
     */
    private static Method $method_delItemTypeRelation_34;
    private static Method $method_delItemTypeView_35;
    private static Method $method_delLinkType_36;
    private static Method $method_delMimeType_37;
    private static Method $method_delPrivilege_38;
    private static Method $method_delPrivilegeGroup_39;
    private static Method $method_delSemanticType_40;
    private static Method $method_delSubEntity_41;
    private static Method $method_delXdoClassification_42;
    private static Method $method_deleteAutoLink_43;
    private static Method $method_deleteNLSLanguage_44;
    private static Method $method_getAccessModuleStatus_45;
    private static Method $method_getActiveComponentTypeView_46;
    private static Method $method_getActiveItemTypeView_47;
    private static Method $method_getComponentType_48;
    /**
     * Overloaded getters such as getComponentType come in pairs here. Each suffix names one
     * signature, not one name.
     */
    private static Method $method_getComponentType_49;
    private static Method $method_getComponentTypeIndex_50;
    private static Method $method_getComponentTypeIndex_51;
    private static Method $method_getComponentTypeView_52;
    private static Method $method_getComponentTypeView_53;
    private static Method $method_getDatastore_54;
    private static Method $method_getDefaultLanguageCode_55;
    private static Method $method_getEntity_56;
    private static Method $method_getEntity_57;
    private static Method $method_getEventType_58;
    private static Method $method_getEventType_59;
    private static Method $method_getItemTypeView_60;
    private static Method $method_getItemTypeView_61;
    private static Method $method_getItemTypeViewNameById_62;
    private static Method $method_getLinkType_63;
    private static Method $method_getLinkType_64;
    private static Method $method_getName_65;
    private static Method $method_getSemanticType_66;
    private static Method $method_getSemanticType_67;
    private static Method $method_getXdoClassification_68;
    private static Method $method_getXdoClassification_69;
    private static Method $method_listActiveComponentTypeViews_70;
    private static Method $method_listActiveItemTypeViews_71;
    private static Method $method_listAttrGroup_72;
    private static Method $method_listAttrGroupNames_73;
    private static Method $method_listAttrInGroup_74;
    private static Method $method_listAttrNames_75;
    private static Method $method_listAttrs_76;
    private static Method $method_listComponentTypeAttrGroups_77;
    private static Method $method_listComponentTypeAttrs_78;
    private static Method $method_listComponentTypeAttrsInGroup_79;
    private static Method $method_listComponentTypeIndexNames_80;
    private static Method $method_listComponentTypeIndexNames_81;
    private static Method $method_listComponentTypeIndexes_82;
    private static Method $method_listComponentTypeIndexes_83;
    private static Method $method_listComponentTypeNames_84;
    private static Method $method_listComponentTypeNames_85;
    private static Method $method_listComponentTypeViews_86;
    private static Method $method_listComponentTypes_87;
    private static Method $method_listEntities_88;
    private static Method $method_listEntities_89;
    private static Method $method_listEntityAttrGroup_90;
    private static Method $method_listEntityAttrGroupNames_91;
    private static Method $method_listEntityAttrGroupViewNames_92;
    private static Method $method_listEntityAttrGroupViews_93;
    private static Method $method_listEntityAttrGroupViews_94;
    private static Method $method_listEntityAttrNames_95;
    private static Method $method_listEntityAttrViewNames_96;
    private static Method $method_listEntityAttrViews_97;
    private static Method $method_listEntityAttrViews_98;
    private static Method $method_listEntityAttrs_99;
    private static Method $method_listEntityNames_100;
    private static Method $method_listEntityNames_101;
    private static Method $method_listEventSubscriptions_102;
    private static Method $method_listEventSubscriptions_103;
    private static Method $method_listEventTypeNames_104;
    private static Method $method_listEventTypes_105;
    private static Method $method_listEvents_106;
    private static Method $method_listEvents_107;
    private static Method $method_listForeignKeys_108;
    private static Method $method_listITWithALEnabled_109;
    private static Method $method_listItemTypeRelations_110;
    private static Method $method_listItemTypeViewNames_111;
    private static Method $method_listItemTypeViews_112;
    private static Method $method_listItemTypeViews_113;
    private static Method $method_listLinkTypeNames_114;
    private static Method $method_listLinkTypes_115;
    private static Method $method_listMimeTypes_116;
    private static Method $method_listNLSKeyword_117;
    private static Method $method_listNLSLanguages_118;
    private static Method $method_listPrivInGroup_119;
    private static Method $method_listPrivInGroup_120;
    private static Method $method_listPrivilegeGroups_121;
    private static Method $method_listPrivileges_122;
    private static Method $method_listSemanticTypeNames_123;
    private static Method $method_listSemanticTypes_124;
    private static Method $method_listSubEntities_125;
    private static Method $method_listSubEntityNames_126;
    private static Method $method_listSubEntityViews_127;
    private static Method $method_listXdoClassificationNames_128;
    private static Method $method_listXdoClassifications_129;
    private static Method $method_makeViewActive_130;
    private static Method $method_makeViewsActive_131;
    private static Method $method_rebuildComponentType_132;
    private static Method $method_recreateTextIndexes_133;
    private static Method $method_reorgTextIndexes_134;
    private static Method $method_retrieveAttr_135;
    private static Method $method_retrieveAttr_136;
    private static Method $method_retrieveAttrGroup_137;
    private static Method $method_retrieveAttrGroup_138;
    private static Method $method_retrieveDesc_139;
    private static Method $method_retrieveEntityAttr_140;
    private static Method $method_retrieveEntityAttrGroup_141;
    private static Method $method_retrieveEntityAttrGroupView_142;
    private static Method $method_retrieveEntityAttrView_143;
    private static Method $method_retrieveEvent_144;
    private static Method $method_retrieveID_145;
    private static Method $method_retrieveItemTypeRelation_146;
    private static Method $method_retrieveItemTypeRelation_147;
    /**
     * retrieveMimeType has four overloads, numbered 148 to 151. Each needs its own handle, and
     * reordering them would mismatch handles and parameter types.
     */
    private static Method $method_retrieveMimeType_148;
    private static Method $method_retrieveMimeType_149;
    private static Method $method_retrieveMimeType_150;
    private static Method $method_retrieveMimeType_151;
    private static Method $method_retrieveNLSLanguage_152;
    private static Method $method_retrieveName_153;
    private static Method $method_retrievePrivilege_154;
    private static Method $method_retrievePrivilege_155;
    private static Method $method_retrievePrivilegeGroup_156;
    private static Method $method_retrievePrivilegeGroup_157;
    private static Method $method_retrieveSubEntity_158;
    private static Method $method_retrieveSubEntityAttr_159;
    private static Method $method_retrieveSubEntityAttrGroup_160;
    private static Method $method_retrieveSubEntityView_161;
    private static Method $method_setDatastore_162;
    private static Method $method_setName_163;
    private static Method $method_update_164;
    private static Method $method_updateAttr_165;
    private static Method $method_updateAttrGroup_166;
    private static Method $method_updateAutoLink_167;
    private static Method $method_updateEventSubscription_168;
    private static Method $method_updateEventType_169;
    private static Method $method_updateItemTypeRelation_170;
    private static Method $method_updateItemTypeRelation_171;
    private static Method $method_updateItemTypeView_172;
    private static Method $method_updateLinkType_173;
    private static Method $method_updateMimeType_174;
    private static Method $method_updateMimeType_175;
    private static Method $method_updateNLSLanguage_176;
    private static Method $method_updatePrivilege_177;
    private static Method $method_updatePrivilegeGroup_178;
    private static Method $method_updateSemanticType_179;
    private static Method $method_updateTextIndexes_180;
    private static Method $method_updateXdoClassification_181;
    private static Method $method_writeEvent_182;

    // class references used to resolve the method handles
    static Class class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefICM = null;
    /**
     * These class references start as null. Code that builds parameter type lists from them must
     * resolve a class before use rather than assume the field is already set.
     */
    static Class class$com$ibm$mm$sdk$common$dkEntityDef = null;
    static Class class$com$ibm$mm$sdk$common$dkAttrDef = null;
    static Class class$com$ibm$mm$sdk$common$dkAttrGroupDef = null;
    static Class class$com$ibm$mm$sdk$common$DKAutoLinkDefICM = null;
    static Class class$com$ibm$mm$sdk$common$DKComponentTypeIndexDefICM = null;
    static Class class$com$ibm$mm$sdk$common$DKEventSubscriptionDefICM = null;
    static Class class$com$ibm$mm$sdk$common$DKEventTypeDefICM = null;
    static Class class$com$ibm$mm$sdk$common$DKItemTypeDefICM = null;
    static Class class$com$ibm$mm$sdk$common$DKItemTypeRelationDefICM = null;
    /**
     * dkCollection is the one type reference here that is not a definition type. A null value must
     * not be taken to mean a method takes no collection.
     */
    static Class class$com$ibm$mm$sdk$common$dkCollection = null;
    static Class class$com$ibm$mm$sdk$common$DKLinkTypeDefICM = null;
    static Class class$com$ibm$mm$sdk$common$DKMimeTypeDefICM = null;
    static Class class$java$lang$String = null;
    static Class class$com$ibm$mm$sdk$common$DKPrivilegeICM = null;
    static Class class$com$ibm$mm$sdk$common$DKPrivilegeGroupICM = null;
    static Class class$com$ibm$mm$sdk$common$DKSemanticTypeDefICM = null;
    static Class class$com$ibm$mm$sdk$common$DKXDOClassificationDefICM = null;
    static Class class$com$ibm$mm$sdk$remote$dkRemoteDSExtension = null;
    static Class class$com$ibm$mm$sdk$remote$dkRemoteExtension = null;
    static Class array$Lcom$ibm$mm$sdk$common$DKNVPair = null;
    static Class class$com$ibm$mm$sdk$common$DKItemTypeViewDefICM = null;
    static Class class$com$ibm$mm$sdk$remote$dkRemoteDatastore = null;
    static Class class$com$ibm$mm$sdk$common$DKEventDefICM = null;
}
