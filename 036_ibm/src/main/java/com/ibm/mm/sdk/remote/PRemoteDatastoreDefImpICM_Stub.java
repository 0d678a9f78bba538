/*
 * Client-side RMI proxy for the datastore definition interface: each interface method packs its
 * arguments into an Object array, boxing int, short and long values, and hands that array to the
 * inherited RemoteRef together with a cached java.lang.reflect.Method handle and a fixed long
 * method hash, and RemoteRef.invoke performs the network round trip. The static initializer
 * resolves all 183 Method handles once when the class is initialized, most from
 * PRemoteDatastoreDefICM and four from dkRemoteDSExtension and dkRemoteExtension, so every
 * instance shares them. Replies arrive as Object and are cast to the declared return type, or cast
 * and unboxed where the method returns int or short. Exceptions thrown by invoke propagate
 * unchanged, except in clearCache, which wraps undeclared checked exceptions. The stub keeps no
 * per-instance state beyond the RemoteRef given to its only constructor.
 */
package com.ibm.mm.sdk.remote;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.server.RemoteStub;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKAutoLinkDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeIndexDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKEventSubscriptionDefICM;
import com.ibm.mm.sdk.common.DKEventTypeDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKItemTypeRelationDefICM;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKLinkTypeDefICM;
import com.ibm.mm.sdk.common.DKMimeTypeDefICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKPrivilegeGroupICM;
import com.ibm.mm.sdk.common.DKPrivilegeICM;
import com.ibm.mm.sdk.common.DKSemanticTypeDefICM;
import com.ibm.mm.sdk.common.DKXDOClassificationDefICM;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkAttrGroupDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkEntityDef;
import java.rmi.RemoteException;
import java.rmi.server.RemoteRef;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKEventDefICM;
/**
 * RMI stub for the remote datastore definition interface.
 */
public final class PRemoteDatastoreDefImpICM_Stub extends RemoteStub implements PRemoteDatastoreDefICM, Remote {
    /**
     * Remote stubs are serializable through RemoteObject and are written out when passed between
     * virtual machines, so this value must match the class on the receiving side or
     * deserialization fails with InvalidClassException.
     */
    private static final long serialVersionUID = 2L;

    // cached reflection handles for the remote interface methods
    private static Method $method_add_0;
    /**
     * Each handle is assigned once, in the static initializer, and read by the stub method of the
     * same name; the numeric suffix orders them and keeps overloads with the same name apart.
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
     * Second addItemTypeRelation handle, bound to the dkCollection overload; the handle at index 9
     * is bound to the single-definition overload, and swapping them would send a call to the wrong
     * server method.
     */
    private static Method $method_addItemTypeRelation_10;
    private static Method $method_addItemTypeView_11;
    private static Method $method_addLinkType_12;
    private static Method $method_addMimeType_13;
    private static Method $method_addNLSLanguage_14;
    /**
     * The addNLSLanguage handle with three String parameters; index 14 holds the two-parameter
     * version.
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
    private static Method $method_getComponentType_49;
    private static Method $method_getComponentTypeIndex_50;
    private static Method $method_getComponentTypeIndex_51;
    private static Method $method_getComponentTypeView_52;
    private static Method $method_getComponentTypeView_53;
    /**
     * Resolved from dkRemoteDSExtension, not from PRemoteDatastoreDefICM, in the static
     * initializer below.
     */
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
    /**
     * Resolved from dkRemoteExtension, like the setName handle further down.
     */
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
    /**
     * Paired with the getDatastore handle; both are looked up on dkRemoteDSExtension.
     */
    private static Method $method_setDatastore_162;
    /**
     * Looked up on dkRemoteExtension with a single String parameter.
     */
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
    static Class class$com$ibm$mm$sdk$common$dkEntityDef = null;
    static Class class$com$ibm$mm$sdk$common$dkAttrDef = null;
    static Class class$com$ibm$mm$sdk$common$dkAttrGroupDef = null;
    static Class class$com$ibm$mm$sdk$common$DKAutoLinkDefICM = null;
    static Class class$com$ibm$mm$sdk$common$DKComponentTypeIndexDefICM = null;
    static Class class$com$ibm$mm$sdk$common$DKEventSubscriptionDefICM = null;
    static Class class$com$ibm$mm$sdk$common$DKEventTypeDefICM = null;
    static Class class$com$ibm$mm$sdk$common$DKItemTypeDefICM = null;
    static Class class$com$ibm$mm$sdk$common$DKItemTypeRelationDefICM = null;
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
    
    // Resolves the remote interface methods that the stub invokes.
    static {
	// Every lookup in this block must succeed for the class to initialize; getMethod matches the
	// exact name and parameter types, so a signature change in the interface that is not mirrored
	// here makes the stub unusable from the first attempt to load it.
	try {
	    // The Class array must list parameter types in the same order as the interface declares
	    // them; a dkEntityDef subtype would not match, because getMethod compares declared types
	    // exactly.
	    $method_add_0 = PRemoteDatastoreDefICM.class.getMethod("add", new java.lang.Class[] {com.ibm.mm.sdk.common.dkEntityDef.class});
	    $method_addAttr_1 = PRemoteDatastoreDefICM.class.getMethod("addAttr", new java.lang.Class[] {com.ibm.mm.sdk.common.dkAttrDef.class});
	    $method_addAttrGroup_2 = PRemoteDatastoreDefICM.class.getMethod("addAttrGroup", new java.lang.Class[] {com.ibm.mm.sdk.common.dkAttrGroupDef.class});
	    $method_addAutoLink_3 = PRemoteDatastoreDefICM.class.getMethod("addAutoLink", new java.lang.Class[] {com.ibm.mm.sdk.common.DKAutoLinkDefICM.class});
	    $method_addComponentTypeIndex_4 = PRemoteDatastoreDefICM.class.getMethod("addComponentTypeIndex", new java.lang.Class[] {com.ibm.mm.sdk.common.DKComponentTypeIndexDefICM.class});
	    $method_addEntityAttr_5 = PRemoteDatastoreDefICM.class.getMethod("addEntityAttr", new java.lang.Class[] {com.ibm.mm.sdk.common.dkAttrDef.class});
	    $method_addEventSubscription_6 = PRemoteDatastoreDefICM.class.getMethod("addEventSubscription", new java.lang.Class[] {com.ibm.mm.sdk.common.DKEventSubscriptionDefICM.class});
	    $method_addEventType_7 = PRemoteDatastoreDefICM.class.getMethod("addEventType", new java.lang.Class[] {com.ibm.mm.sdk.common.DKEventTypeDefICM.class});
	    $method_addItemType_8 = PRemoteDatastoreDefICM.class.getMethod("addItemType", new java.lang.Class[] {com.ibm.mm.sdk.common.DKItemTypeDefICM.class});
	    $method_addItemTypeRelation_9 = PRemoteDatastoreDefICM.class.getMethod("addItemTypeRelation", new java.lang.Class[] {com.ibm.mm.sdk.common.DKItemTypeRelationDefICM.class});
	    // Same method name as the line above but a dkCollection parameter, so getMethod returns
	    // the other overload.
	    $method_addItemTypeRelation_10 = PRemoteDatastoreDefICM.class.getMethod("addItemTypeRelation", new java.lang.Class[] {com.ibm.mm.sdk.common.dkCollection.class});
	    $method_addItemTypeView_11 = PRemoteDatastoreDefICM.class.getMethod("addItemTypeView", new java.lang.Class[] {com.ibm.mm.sdk.common.dkEntityDef.class});
	    $method_addLinkType_12 = PRemoteDatastoreDefICM.class.getMethod("addLinkType", new java.lang.Class[] {com.ibm.mm.sdk.common.DKLinkTypeDefICM.class});
	    $method_addMimeType_13 = PRemoteDatastoreDefICM.class.getMethod("addMimeType", new java.lang.Class[] {com.ibm.mm.sdk.common.DKMimeTypeDefICM.class});
	    // Two-String overload; the three-String one on the next line is found only by the longer
	    // type array.
	    $method_addNLSLanguage_14 = PRemoteDatastoreDefICM.class.getMethod("addNLSLanguage", new java.lang.Class[] {java.lang.String.class, java.lang.String.class});
	    $method_addNLSLanguage_15 = PRemoteDatastoreDefICM.class.getMethod("addNLSLanguage", new java.lang.Class[] {java.lang.String.class, java.lang.String.class, java.lang.String.class});
	    $method_addPrivilege_16 = PRemoteDatastoreDefICM.class.getMethod("addPrivilege", new java.lang.Class[] {com.ibm.mm.sdk.common.DKPrivilegeICM.class});
	    $method_addPrivilegeGroup_17 = PRemoteDatastoreDefICM.class.getMethod("addPrivilegeGroup", new java.lang.Class[] {com.ibm.mm.sdk.common.DKPrivilegeGroupICM.class});
	    $method_addSemanticType_18 = PRemoteDatastoreDefICM.class.getMethod("addSemanticType", new java.lang.Class[] {com.ibm.mm.sdk.common.DKSemanticTypeDefICM.class});
	    // int.class, not Integer.class: the interface method takes a primitive, and the boxed
	    // Integer that the stub later passes is written as a primitive int because of this
	    // declared type.
	    $method_addToACLCache_19 = PRemoteDatastoreDefICM.class.getMethod("addToACLCache", new java.lang.Class[] {java.lang.String.class, int.class});
	    $method_addXdoClassification_20 = PRemoteDatastoreDefICM.class.getMethod("addXdoClassification", new java.lang.Class[] {com.ibm.mm.sdk.common.DKXDOClassificationDefICM.class});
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
	    // Two primitive int parameters; getAccessModuleStatus later boxes both into Integer
	    // objects in this order.
	    $method_getAccessModuleStatus_45 = PRemoteDatastoreDefICM.class.getMethod("getAccessModuleStatus", new java.lang.Class[] {int.class, int.class});
	    $method_getActiveComponentTypeView_46 = PRemoteDatastoreDefICM.class.getMethod("getActiveComponentTypeView", new java.lang.Class[] {java.lang.String.class});
	    $method_getActiveItemTypeView_47 = PRemoteDatastoreDefICM.class.getMethod("getActiveItemTypeView", new java.lang.Class[] {java.lang.String.class});
	    $method_getComponentType_48 = PRemoteDatastoreDefICM.class.getMethod("getComponentType", new java.lang.Class[] {int.class});
	    $method_getComponentType_49 = PRemoteDatastoreDefICM.class.getMethod("getComponentType", new java.lang.Class[] {java.lang.String.class});
	    $method_getComponentTypeIndex_50 = PRemoteDatastoreDefICM.class.getMethod("getComponentTypeIndex", new java.lang.Class[] {java.lang.String.class});
	    $method_getComponentTypeIndex_51 = PRemoteDatastoreDefICM.class.getMethod("getComponentTypeIndex", new java.lang.Class[] {java.lang.String.class, java.lang.String.class});
	    $method_getComponentTypeView_52 = PRemoteDatastoreDefICM.class.getMethod("getComponentTypeView", new java.lang.Class[] {int.class});
	    $method_getComponentTypeView_53 = PRemoteDatastoreDefICM.class.getMethod("getComponentTypeView", new java.lang.Class[] {java.lang.String.class});
	    // Looked up on dkRemoteDSExtension, so that type must declare a public getDatastore with
	    // no parameters for initialization to succeed.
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
	    // Looked up on dkRemoteExtension with no parameters.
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
	    $method_listEntities_88 = PRemoteDatastoreDefICM.class.getMethod("listEntities", new java.lang.Class[] {});
	    // The array class DKNVPair[] is the single parameter type, so the whole array travels as
	    // one argument.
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
	    // Parameter order String then short; the single-short overload of listEvents is resolved
	    // on the next line.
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
	    // Four parameters in this exact order, two shorts, an int and a String; listNLSKeyword
	    // boxes its arguments in the same order.
	    $method_listNLSKeyword_117 = PRemoteDatastoreDefICM.class.getMethod("listNLSKeyword", new java.lang.Class[] {short.class, short.class, int.class, java.lang.String.class});
	    $method_listNLSLanguages_118 = PRemoteDatastoreDefICM.class.getMethod("listNLSLanguages", new java.lang.Class[] {});
	    // long.class selects the numeric overload of listPrivInGroup; the String overload is
	    // resolved next.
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
	    // Order short, int, String; retrieveDesc builds its argument array in this same order.
	    $method_retrieveDesc_139 = PRemoteDatastoreDefICM.class.getMethod("retrieveDesc", new java.lang.Class[] {short.class, int.class, java.lang.String.class});
	    $method_retrieveEntityAttr_140 = PRemoteDatastoreDefICM.class.getMethod("retrieveEntityAttr", new java.lang.Class[] {java.lang.String.class, java.lang.String.class});
	    $method_retrieveEntityAttrGroup_141 = PRemoteDatastoreDefICM.class.getMethod("retrieveEntityAttrGroup", new java.lang.Class[] {java.lang.String.class, java.lang.String.class});
	    $method_retrieveEntityAttrGroupView_142 = PRemoteDatastoreDefICM.class.getMethod("retrieveEntityAttrGroupView", new java.lang.Class[] {java.lang.String.class, java.lang.String.class});
	    $method_retrieveEntityAttrView_143 = PRemoteDatastoreDefICM.class.getMethod("retrieveEntityAttrView", new java.lang.Class[] {java.lang.String.class, java.lang.String.class});
	    $method_retrieveEvent_144 = PRemoteDatastoreDefICM.class.getMethod("retrieveEvent", new java.lang.Class[] {int.class, short.class});
	    // Order short, String; retrieveID boxes the short first.
	    $method_retrieveID_145 = PRemoteDatastoreDefICM.class.getMethod("retrieveID", new java.lang.Class[] {short.class, java.lang.String.class});
	    $method_retrieveItemTypeRelation_146 = PRemoteDatastoreDefICM.class.getMethod("retrieveItemTypeRelation", new java.lang.Class[] {int.class});
	    // Two ints select the two-argument retrieveItemTypeRelation, which returns a single
	    // definition rather than a collection.
	    $method_retrieveItemTypeRelation_147 = PRemoteDatastoreDefICM.class.getMethod("retrieveItemTypeRelation", new java.lang.Class[] {int.class, int.class});
	    // The four retrieveMimeType handles differ only in parameter types: int, int with String,
	    // String, and two Strings.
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
	    // setDatastore takes a dkRemoteDatastore and, like getDatastore, is looked up on
	    // dkRemoteDSExtension.
	    $method_setDatastore_162 = dkRemoteDSExtension.class.getMethod("setDatastore", new java.lang.Class[] {dkRemoteDatastore.class});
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
	    // updateMimeType has a second overload whose extra String parameter comes after the
	    // definition.
	    $method_updateMimeType_175 = PRemoteDatastoreDefICM.class.getMethod("updateMimeType", new java.lang.Class[] {com.ibm.mm.sdk.common.DKMimeTypeDefICM.class, java.lang.String.class});
	    $method_updateNLSLanguage_176 = PRemoteDatastoreDefICM.class.getMethod("updateNLSLanguage", new java.lang.Class[] {java.lang.String.class, java.lang.String.class});
	    $method_updatePrivilege_177 = PRemoteDatastoreDefICM.class.getMethod("updatePrivilege", new java.lang.Class[] {com.ibm.mm.sdk.common.DKPrivilegeICM.class});
	    $method_updatePrivilegeGroup_178 = PRemoteDatastoreDefICM.class.getMethod("updatePrivilegeGroup", new java.lang.Class[] {com.ibm.mm.sdk.common.DKPrivilegeGroupICM.class});
	    $method_updateSemanticType_179 = PRemoteDatastoreDefICM.class.getMethod("updateSemanticType", new java.lang.Class[] {com.ibm.mm.sdk.common.DKSemanticTypeDefICM.class});
	    $method_updateTextIndexes_180 = PRemoteDatastoreDefICM.class.getMethod("updateTextIndexes", new java.lang.Class[] {int.class});
	    $method_updateXdoClassification_181 = PRemoteDatastoreDefICM.class.getMethod("updateXdoClassification", new java.lang.Class[] {com.ibm.mm.sdk.common.DKXDOClassificationDefICM.class});
	    $method_writeEvent_182 = PRemoteDatastoreDefICM.class.getMethod("writeEvent", new java.lang.Class[] {com.ibm.mm.sdk.common.DKEventDefICM.class});
	} catch (java.lang.NoSuchMethodException ex) {
	    throw new java.lang.NoSuchMethodError(
		"stub class initialization failed");
	}
    }

    /**
     * The RMI runtime builds stubs through a public constructor taking a RemoteRef; the reference
     * is kept in the inherited ref field that every remote method below calls.
     */
    public PRemoteDatastoreDefImpICM_Stub(RemoteRef ref) {
        super(ref);
    }

    /**
     * Sends def as the only element of the argument array under handle 0; the call blocks until
     * the server replies, and any exception raised by invoke reaches the caller unchanged.
     */
    public void add(dkEntityDef def) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_add_0, new Object[]{def}, -4344207877960232274L);
    }

    /**
     * Same single-argument pattern as add, but with its own handle and hash; pairing a handle with
     * the wrong hash would make the server run a different operation on def.
     */
    public void addAttr(dkAttrDef def) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_addAttr_1, new Object[]{def}, 5236662760985387000L);
    }

    /**
     * The reply is cast to Integer and auto-unboxed to int, so the server must return a non-null
     * Integer; a null reply gives NullPointerException and any other type gives ClassCastException
     * here.
     */
    public int addAttrGroup(dkAttrGroupDef def) throws DKAlreadyExistException, DKException, Exception, RemoteException {
        return (Integer) ref.invoke(this, $method_addAttrGroup_2, new Object[]{def}, 8632795177334144599L);
    }

    /**
     * Void call: the Object that invoke returns is dropped, and success is signalled only by the
     * absence of an exception.
     */
    public void addAutoLink(DKAutoLinkDefICM icm) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_addAutoLink_3, new Object[]{icm}, -4005296338753668494L);
    }

    /**
     * RMI marshals arguments by value unless they are exported remote objects, so changes the
     * server makes to its copy of icm are not reflected in the caller's object.
     */
    public void addComponentTypeIndex(DKComponentTypeIndexDefICM icm) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_addComponentTypeIndex_4, new Object[]{icm}, -5827157278244645483L);
    }

    /**
     * Returns the server's Integer unboxed to int in the same way as addAttrGroup; the stub does
     * no range or null check on it.
     */
    public int addEntityAttr(dkAttrDef def) throws DKException, Exception, RemoteException {
        return (Integer) ref.invoke(this, $method_addEntityAttr_5, new Object[]{def}, 6823530162870122179L);
    }

    /**
     * The int result is whatever Integer the server sends back; a null reply would fail during
     * unboxing.
     */
    public int addEventSubscription(DKEventSubscriptionDefICM icm) throws DKException, Exception, RemoteException {
        return (Integer) ref.invoke(this, $method_addEventSubscription_6, new Object[]{icm}, -5697510059187630875L);
    }

    /**
     * The one-element array matches the single DKEventTypeDefICM parameter of handle 7.
     */
    public void addEventType(DKEventTypeDefICM icm) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_addEventType_7, new Object[]{icm}, 2404002103100831354L);
    }

    /**
     * One-argument void call under handle 8; failures arrive only as thrown exceptions.
     */
    public void addItemType(DKItemTypeDefICM icm) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_addItemType_8, new Object[]{icm}, 1167845699397328587L);
    }

    /**
     * Java picks this overload at compile time for a DKItemTypeRelationDefICM argument, and it
     * goes out under handle 9 with its own hash.
     */
    public void addItemTypeRelation(DKItemTypeRelationDefICM icm) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_addItemTypeRelation_9, new Object[]{icm}, -7748582366651123535L);
    }

    /**
     * Overload chosen for a dkCollection argument; it uses handle 10, so the server runs the
     * collection variant rather than the single-relation one.
     */
    public void addItemTypeRelation(dkCollection collection) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_addItemTypeRelation_10, new Object[]{collection}, 7494631493875361817L);
    }

    /**
     * The definition goes out under handle 11, which is distinct from the handle used by add even
     * though both take a dkEntityDef.
     */
    public void addItemTypeView(dkEntityDef def) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_addItemTypeView_11, new Object[]{def}, -1785514602023524189L);
    }

    /**
     * The int result comes from unboxing the Integer reply; an empty or non-Integer reply fails at
     * the cast.
     */
    public int addLinkType(DKLinkTypeDefICM icm) throws DKException, Exception, RemoteException {
        return (Integer) ref.invoke(this, $method_addLinkType_12, new Object[]{icm}, -6743869383895799877L);
    }

    /**
     * Void call carrying one DKMimeTypeDefICM; nothing is returned to the caller.
     */
    public void addMimeType(DKMimeTypeDefICM icm) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_addMimeType_13, new Object[]{icm}, 5150167275168431710L);
    }

    /**
     * The array order languageCode, languageName must follow the parameter order in handle 14's
     * type list, or the server would receive the values swapped.
     */
    public void addNLSLanguage(String languageCode, String languageName) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_addNLSLanguage_14, new Object[]{languageCode, languageName}, 1299617835814842747L);
    }

    /**
     * localeName goes last; both addNLSLanguage overloads share a name, so only the handle and
     * hash tell them apart on the server.
     */
    public void addNLSLanguage(String languageCode, String languageName, String localeName) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_addNLSLanguage_15, new Object[]{languageCode, languageName, localeName}, 3249881154665909113L);
    }

    /**
     * One-argument void call; a DKException thrown on the server propagates through invoke
     * unwrapped.
     */
    public void addPrivilege(DKPrivilegeICM icm) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_addPrivilege_16, new Object[]{icm}, 3835300225997542191L);
    }

    /**
     * Single privilege group argument under handle 17; any reply value is ignored.
     */
    public void addPrivilegeGroup(DKPrivilegeGroupICM icm) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_addPrivilegeGroup_17, new Object[]{icm}, -920242928455032649L);
    }

    /**
     * Unboxes the Integer reply to int, like the other add methods that return a number.
     */
    public int addSemanticType(DKSemanticTypeDefICM icm) throws DKException, Exception, RemoteException {
        return (Integer) ref.invoke(this, $method_addSemanticType_18, new Object[]{icm}, 6447988851562721549L);
    }

    /**
     * The id is boxed with new Integer because the argument array holds objects; for key "k" and
     * id 7 the array is {"k", Integer 7}, and handle 19's int.class parameter makes RMI write 7 as
     * a primitive int.
     */
    public void addToACLCache(String key, int id) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_addToACLCache_19, new Object[]{key, new Integer(id)}, -6762027685595198459L);
    }

    /**
     * Returns the unboxed Integer from the server; a null reply would throw NullPointerException
     * during unboxing.
     */
    public int addXdoClassification(DKXDOClassificationDefICM icm) throws DKException, Exception, RemoteException {
        return (Integer) ref.invoke(this, $method_addXdoClassification_20, new Object[]{icm}, -8804616796518643144L);
    }

    /**
     * Uses Class.forName, which also initializes the class, and turns the checked
     * ClassNotFoundException into NoClassDefFoundError so callers need no try block; the error
     * carries the original exception's message.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Declares only RemoteException, so checked exceptions from invoke have to be sorted: runtime
     * and remote ones are rethrown as they are, and any other checked exception is wrapped in
     * UnexpectedException, which is itself a RemoteException.
     */
    public void clearCache() throws RemoteException {
        try {
            // null stands for no arguments, matching the empty parameter list of handle 21.
            ref.invoke(this, $method_clearCache_21, null, 8178369660667551995L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            // For example, an IOException that is not a RemoteException reaches the caller as
            // UnexpectedException with that IOException as its cause.
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Unlike clearCache, this declares Exception, so whatever invoke throws passes straight
     * through without wrapping.
     */
    public void clearEventSubscriptionCache() throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_clearEventSubscriptionCache_22, null, 208047310894548667L);
    }

    /**
     * No arguments, so null is passed; any exception from the server arrives unchanged because
     * Exception is declared.
     */
    public void clearEventTypeCache() throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_clearEventTypeCache_23, null, -858964664251432735L);
    }

    /**
     * Same no-argument pattern as the other cache-clearing calls, with its own handle and hash.
     */
    public void clearMimeTypeCache() throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_clearMimeTypeCache_24, null, 2159091129997911826L);
    }

    /**
     * Argument array is null because handle 25 has no parameters; the reply is ignored.
     */
    public void clearPrivilegeCache() throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_clearPrivilegeCache_25, null, -3703798219718956489L);
    }

    /**
     * No-argument void call; exceptions are not wrapped here as they are in clearCache.
     */
    public void clearPrivilegeGroupCache() throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_clearPrivilegeGroupCache_26, null, -4894077892040261805L);
    }

    /**
     * Sends the entity definition under handle 27; the void result is dropped.
     */
    public void del(dkEntityDef def) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_del_27, new Object[]{def}, -3088143551697632616L);
    }

    /**
     * One attribute definition under handle 28; nothing is returned.
     */
    public void delAttr(dkAttrDef def) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_delAttr_28, new Object[]{def}, 5599002193201093728L);
    }

    /**
     * DKNotExistException is listed, but since Exception is also declared, any exception from
     * invoke reaches the caller as thrown.
     */
    public void delAttrGroup(dkAttrGroupDef def) throws DKException, DKNotExistException, Exception, RemoteException {
        ref.invoke(this, $method_delAttrGroup_29, new Object[]{def}, 1315111267970093519L);
    }

    /**
     * One-argument void call under handle 30.
     */
    public void delComponentTypeIndex(DKComponentTypeIndexDefICM icm) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_delComponentTypeIndex_30, new Object[]{icm}, -567084528204099394L);
    }

    /**
     * The subscription definition is the only argument; server errors come back as thrown
     * exceptions.
     */
    public void delEventSubscription(DKEventSubscriptionDefICM icm) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_delEventSubscription_31, new Object[]{icm}, 5423300484414849955L);
    }

    /**
     * Void call carrying a DKEventTypeDefICM under handle 32.
     */
    public void delEventType(DKEventTypeDefICM icm) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_delEventType_32, new Object[]{icm}, -5893295334101820357L);
    }

    /**
     * Overload for one relation definition, routed through handle 33.
     */
    public void delItemTypeRelation(DKItemTypeRelationDefICM icm) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_delItemTypeRelation_33, new Object[]{icm}, -2529434097764434875L);
    }

    /**
     * Overload for a dkCollection, routed through handle 34 so the server runs the collection
     * variant.
     */
    public void delItemTypeRelation(dkCollection collection) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_delItemTypeRelation_34, new Object[]{collection}, 1511318551500262710L);
    }

    /**
     * Sends the view definition under handle 35, separate from the handle used by del for the same
     * parameter type.
     */
    public void delItemTypeView(dkEntityDef def) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_delItemTypeView_35, new Object[]{def}, -4803787428218625394L);
    }

    /**
     * One link type definition; the reply is ignored.
     */
    public void delLinkType(DKLinkTypeDefICM icm) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_delLinkType_36, new Object[]{icm}, 5723582729159323422L);
    }

    /**
     * Void call under handle 37 with one DKMimeTypeDefICM.
     */
    public void delMimeType(DKMimeTypeDefICM icm) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_delMimeType_37, new Object[]{icm}, -5816681705848567378L);
    }

    /**
     * One privilege argument; failures surface only as exceptions.
     */
    public void delPrivilege(DKPrivilegeICM icm) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_delPrivilege_38, new Object[]{icm}, 3942961612349835949L);
    }

    /**
     * One privilege group argument under handle 39.
     */
    public void delPrivilegeGroup(DKPrivilegeGroupICM icm) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_delPrivilegeGroup_39, new Object[]{icm}, 6450012737465301946L);
    }

    /**
     * Void call with one semantic type definition.
     */
    public void delSemanticType(DKSemanticTypeDefICM icm) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_delSemanticType_40, new Object[]{icm}, -7712589643700588509L);
    }

    /**
     * Uses handle 41, distinct from del, although both take a dkEntityDef.
     */
    public void delSubEntity(dkEntityDef def) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_delSubEntity_41, new Object[]{def}, 4518206539684088658L);
    }

    /**
     * One-argument void call under handle 42.
     */
    public void delXdoClassification(DKXDOClassificationDefICM icm) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_delXdoClassification_42, new Object[]{icm}, -1301100414806297924L);
    }

    /**
     * Sends the auto-link definition under handle 43; nothing is returned.
     */
    public void deleteAutoLink(DKAutoLinkDefICM icm) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_deleteAutoLink_43, new Object[]{icm}, 2742552121930074687L);
    }

    /**
     * The language code is the only argument; a null code is marshalled as null, since the stub
     * does not check it.
     */
    public void deleteNLSLanguage(String languageCode) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_deleteNLSLanguage_44, new Object[]{languageCode}, -5850043299278747009L);
    }

    /**
     * Both ints are boxed in the order moduleType, moduleId; arguments 3 and 12 travel as {Integer
     * 3, Integer 12}, and the reply must be a non-null Short for the cast and unboxing to succeed.
     */
    public short getAccessModuleStatus(int moduleType, int moduleId) throws DKException, Exception, RemoteException {
        return (Short) ref.invoke(this, $method_getAccessModuleStatus_45, new Object[]{new Integer(moduleType), new Integer(moduleId)},
                -2828385097829284678L);
    }

    /**
     * RemoteException is not listed, but Exception is, so communication failures still reach the
     * caller.
     */
    public DKComponentTypeViewDefICM getActiveComponentTypeView(String name) throws DKException, Exception {
        return (DKComponentTypeViewDefICM) ref.invoke(this, $method_getActiveComponentTypeView_46, new Object[]{name},
                2878445310832049067L);
    }

    /**
     * Casts the reply to DKItemTypeViewDefICM; a null reply passes through the cast as null.
     */
    public DKItemTypeViewDefICM getActiveItemTypeView(String name) throws DKException, Exception {
        return (DKItemTypeViewDefICM) ref.invoke(this, $method_getActiveItemTypeView_47, new Object[]{name},
                -5884904382601711563L);
    }

    /**
     * Lookup by numeric id; the int is boxed and handle 48 selects the int overload.
     */
    public dkEntityDef getComponentType(int id) throws DKException, Exception, RemoteException {
        return (dkEntityDef) ref.invoke(this, $method_getComponentType_48, new Object[]{new Integer(id)},
                -5219661393969217078L);
    }

    /**
     * Lookup by name through handle 49; the result is cast to dkEntityDef without a null check.
     */
    public dkEntityDef getComponentType(String name) throws DKException, Exception, RemoteException {
        return (dkEntityDef) ref.invoke(this, $method_getComponentType_49, new Object[]{name}, 558310907106218332L);
    }

    /**
     * One-name lookup; the two-argument overload below also passes an owner.
     */
    public DKComponentTypeIndexDefICM getComponentTypeIndex(String name) throws DKException, Exception, RemoteException {
        return (DKComponentTypeIndexDefICM) ref.invoke(this, $method_getComponentTypeIndex_50, new Object[]{name},
                1928618293784628198L);
    }

    /**
     * Sends name and owner in that order under handle 51, matching its String, String parameter
     * list.
     */
    public DKComponentTypeIndexDefICM getComponentTypeIndex(String name, String owner) throws DKException, Exception,
            RemoteException {
        return (DKComponentTypeIndexDefICM) ref.invoke(this, $method_getComponentTypeIndex_51, new Object[]{name, owner},
                2664384502385859608L);
    }

    /**
     * The int id is boxed; the reply is cast to dkEntityDef.
     */
    public dkEntityDef getComponentTypeView(int id) throws DKException, Exception, RemoteException {
        return (dkEntityDef) ref.invoke(this, $method_getComponentTypeView_52, new Object[]{new Integer(id)},
                7939978407092767891L);
    }

    /**
     * Name-based overload under handle 53.
     */
    public dkEntityDef getComponentTypeView(String name) throws DKException, Exception, RemoteException {
        return (dkEntityDef) ref.invoke(this, $method_getComponentTypeView_53, new Object[]{name}, 7395829016119677392L);
    }

    /**
     * Handle 54 comes from dkRemoteDSExtension; the returned object is whatever RMI unmarshals,
     * cast to dkRemoteDatastore.
     */
    public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception {
        return (dkRemoteDatastore) ref.invoke(this, $method_getDatastore_54, null, 7091307979028327643L);
    }

    /**
     * No arguments; the reply is cast to String and may be null if the server returns null.
     */
    public String getDefaultLanguageCode() throws DKException, Exception, RemoteException {
        return (String) ref.invoke(this, $method_getDefaultLanguageCode_55, null, 86500343360756405L);
    }

    /**
     * Numeric overload; the id travels as a boxed Integer under handle 56.
     */
    public dkEntityDef getEntity(int id) throws DKException, Exception, RemoteException {
        return (dkEntityDef) ref.invoke(this, $method_getEntity_56, new Object[]{new Integer(id)}, 4755581813143913950L);
    }

    /**
     * Name overload under handle 57.
     */
    public dkEntityDef getEntity(String name) throws DKException, Exception, RemoteException {
        return (dkEntityDef) ref.invoke(this, $method_getEntity_57, new Object[]{name}, 3443453392355754604L);
    }

    /**
     * Boxes the id; the cast fails with ClassCastException if the server returns another type.
     */
    public DKEventTypeDefICM getEventType(int id) throws DKException, Exception, RemoteException {
        return (DKEventTypeDefICM) ref.invoke(this, $method_getEventType_58, new Object[]{new Integer(id)},
                7966953589621144016L);
    }

    /**
     * Lookup by name; the result is cast to DKEventTypeDefICM.
     */
    public DKEventTypeDefICM getEventType(String name) throws DKException, Exception, RemoteException {
        return (DKEventTypeDefICM) ref.invoke(this, $method_getEventType_59, new Object[]{name}, -5243652655758625729L);
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#getItemTypeView(int)
     */
    public DKItemTypeViewDefICM getItemTypeView(int arg1) throws DKException, Exception {
	// The int is boxed into an Integer for the argument array, and the untyped reply is held
	// before the cast below.
	Object result = ref.invoke(this, $method_getItemTypeView_60, new Object[] {new Integer(arg1)}, 3716422492268890774L);
	return (DKItemTypeViewDefICM) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#getItemTypeView(java.lang.String)
     */
    public DKItemTypeViewDefICM getItemTypeView(String arg1) throws DKException, Exception {
	// String overload; the reply is cast to DKItemTypeViewDefICM and may be null.
	Object result = ref.invoke(this, $method_getItemTypeView_61, new Object[] {arg1}, -2358693712256902208L);
	return (DKItemTypeViewDefICM) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#getItemTypeViewNameById(int)
     */
    public String getItemTypeViewNameById(int arg1) throws DKException, Exception {
	// Boxes the id; the reply must be a String or null for the cast to succeed.
	Object result = ref.invoke(this, $method_getItemTypeViewNameById_62, new Object[] {new Integer(arg1)}, -48013607016789827L);
	return (String) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#getLinkType(int)
     */
    public DKLinkTypeDefICM getLinkType(int arg1) throws DKException, Exception, RemoteException {
	// Numeric lookup; the boxed id travels under handle 63.
	Object result = ref.invoke(this, $method_getLinkType_63, new Object[] {new Integer(arg1)}, 9203280668063836692L);
	return (DKLinkTypeDefICM) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#getLinkType(java.lang.String)
     */
    public DKLinkTypeDefICM getLinkType(String arg1) throws DKException, Exception, RemoteException {
	// Name lookup under handle 64; a null reply gives a null result.
	Object result = ref.invoke(this, $method_getLinkType_64, new Object[] {arg1}, -3769298773337833020L);
	return (DKLinkTypeDefICM) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#getName()
     */
    public String getName() throws RemoteException, Exception {
	// Handle 65 is taken from dkRemoteExtension; no arguments are sent.
	Object result = ref.invoke(this, $method_getName_65, null, 6317137956467216454L);
	return (String) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#getSemanticType(int)
     */
    public DKSemanticTypeDefICM getSemanticType(int arg1) throws DKException, Exception, RemoteException {
	// Boxes the int id; the cast below checks the reply's type.
	Object result = ref.invoke(this, $method_getSemanticType_66, new Object[] {new Integer(arg1)}, 6817328157307247551L);
	return (DKSemanticTypeDefICM) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#getSemanticType(java.lang.String)
     */
    public DKSemanticTypeDefICM getSemanticType(String arg1) throws DKException, Exception {
	// RemoteException is not declared, but Exception covers it, so network failures still
	// propagate.
	Object result = ref.invoke(this, $method_getSemanticType_67, new Object[] {arg1}, 178491461801076133L);
	return (DKSemanticTypeDefICM) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#getXdoClassification(int)
     */
    public DKXDOClassificationDefICM getXdoClassification(int arg1) throws DKException, Exception, RemoteException {
	// Numeric overload; the Integer-boxed id goes out under handle 68.
	Object result = ref.invoke(this, $method_getXdoClassification_68, new Object[] {new Integer(arg1)}, -1632191713740663969L);
	return (DKXDOClassificationDefICM) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#getXdoClassification(java.lang.String)
     */
    public DKXDOClassificationDefICM getXdoClassification(String arg1) throws DKException, Exception, RemoteException {
	// Name overload under handle 69.
	Object result = ref.invoke(this, $method_getXdoClassification_69, new Object[] {arg1}, -2457644736501564232L);
	return (DKXDOClassificationDefICM) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listActiveComponentTypeViews()
     */
    public dkCollection listActiveComponentTypeViews() throws DKException, Exception {
	// No arguments; the reply is cast to dkCollection and returned as is, with no copy made on
	// this side.
	Object result = ref.invoke(this, $method_listActiveComponentTypeViews_70, null, -1423268347334482921L);
	return (dkCollection) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listActiveItemTypeViews()
     */
    public dkCollection listActiveItemTypeViews() throws DKException, Exception {
	// Same no-argument pattern; the collection is returned to the caller after the cast.
	Object result = ref.invoke(this, $method_listActiveItemTypeViews_71, null, -4552190800350287899L);
	return (dkCollection) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listAttrGroup()
     */
    public dkCollection listAttrGroup() throws DKException, Exception, RemoteException {
	// The reply's type is checked only by the cast to dkCollection.
	Object result = ref.invoke(this, $method_listAttrGroup_72, null, -28507983345772043L);
	return (dkCollection) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listAttrGroupNames()
     */
    public String[] listAttrGroupNames() throws DKException, Exception, RemoteException {
	// Cast to String[]; an array of another component type would fail the cast.
	Object result = ref.invoke(this, $method_listAttrGroupNames_73, null, 6854267530219314427L);
	return (String[]) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listAttrInGroup(int)
     */
    public dkCollection listAttrInGroup(int arg1) throws DKException, Exception, RemoteException {
	// Boxes the int; the reply is a dkCollection cast from Object.
	Object result = ref.invoke(this, $method_listAttrInGroup_74, new Object[] {new Integer(arg1)}, 6227307408554236509L);
	return (dkCollection) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listAttrNames()
     */
    public String[] listAttrNames() throws DKException, Exception, RemoteException {
	// No arguments; the cast expects a String array.
	Object result = ref.invoke(this, $method_listAttrNames_75, null, -5565412980873613770L);
	return (String[]) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listAttrs()
     */
    public dkCollection listAttrs() throws DKException, Exception, RemoteException {
	// No-argument call returning a dkCollection.
	Object result = ref.invoke(this, $method_listAttrs_76, null, -4804825734869537153L);
	return (dkCollection) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listComponentTypeAttrGroups(java.lang.String)
     */
    public dkCollection listComponentTypeAttrGroups(String arg1) throws DKException, Exception, RemoteException {
	// The String is passed unchanged; null is sent as null.
	Object result = ref.invoke(this, $method_listComponentTypeAttrGroups_77, new Object[] {arg1}, -3472748113405626998L);
	return (dkCollection) result;
    }


    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listComponentTypeAttrs(java.lang.String)
     */
    public dkCollection listComponentTypeAttrs(String arg1) throws DKException, Exception, RemoteException {
	// One String argument under handle 78; the reply is cast to dkCollection.
	Object result = ref.invoke(this, $method_listComponentTypeAttrs_78, new Object[] {arg1}, 8321171348589105436L);
	return (dkCollection) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listComponentTypeAttrsInGroup(java.lang.String)
     */
    public dkCollection listComponentTypeAttrsInGroup(String arg1) throws DKException, Exception, RemoteException {
	// Handle 79 has a single String parameter; the reply must be a dkCollection or null.
	Object result = ref.invoke(this, $method_listComponentTypeAttrsInGroup_79, new Object[] {arg1}, -9213373699995773066L);
	return (dkCollection) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listComponentTypeIndexNames()
     */
    public String[] listComponentTypeIndexNames() throws DKException, Exception, RemoteException {
	// No-argument overload; the one taking a String is below.
	Object result = ref.invoke(this, $method_listComponentTypeIndexNames_80, null, 7186808527066650303L);
	return (String[]) result;
    }

    /**
     * @see
     * com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listComponentTypeIndexNames(java.lang.String)
     */
    public String[] listComponentTypeIndexNames(String arg1) throws DKException,
	    Exception, RemoteException {
	// The String overload uses handle 81, distinct from the no-argument variant above.
	Object result = ref.invoke(this, $method_listComponentTypeIndexNames_81,
		new Object[] { arg1 }, 1772490075917689584L);
	// The cast requires a String[]; null passes through.
	return (String[]) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listComponentTypeIndexes()
     */
    public dkCollection listComponentTypeIndexes() throws DKException, Exception, RemoteException {
	// No-argument overload returning a dkCollection.
	Object result = ref.invoke(this, $method_listComponentTypeIndexes_82, null, -3591175379570136127L);
	return (dkCollection) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listComponentTypeIndexes(java.lang.String)
     */
    public dkCollection listComponentTypeIndexes(String arg1) throws DKException, Exception, RemoteException {
	// String overload under handle 83.
	Object result = ref.invoke(this, $method_listComponentTypeIndexes_83, new Object[] {arg1}, -2597631355836207645L);
	return (dkCollection) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listComponentTypeNames()
     */
    public String[] listComponentTypeNames() throws DKException, Exception, RemoteException {
	// No-argument overload returning String[].
	Object result = ref.invoke(this, $method_listComponentTypeNames_84, null, 1823701867013779993L);
	return (String[]) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listComponentTypeNames(int)
     */
    public String[] listComponentTypeNames(int arg1) throws DKException, Exception, RemoteException {
	// The int is boxed into an Integer; handle 85 selects the int overload.
	Object result = ref.invoke(this, $method_listComponentTypeNames_85, new Object[] {new Integer(arg1)}, -4646930050886364154L);
	return (String[]) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listComponentTypeViews()
     */
    public dkCollection listComponentTypeViews() throws DKException, Exception, RemoteException {
	// No arguments; the reply is cast to dkCollection.
	Object result = ref.invoke(this, $method_listComponentTypeViews_86, null, 8375325681445818414L);
	return (dkCollection) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listComponentTypes()
     */
    public dkCollection listComponentTypes() throws DKException, Exception, RemoteException {
	// No-argument call; only the cast checks the reply type.
	Object result = ref.invoke(this, $method_listComponentTypes_87, null, 8286160660004718528L);
	return (dkCollection) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listEntities()
     */
    public dkCollection listEntities() throws DKException, Exception, RemoteException {
	// Overload with no arguments; the other one takes a DKNVPair array.
	Object result = ref.invoke(this, $method_listEntities_88, null, 2204266883336753659L);
	return (dkCollection) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listEntities(com.ibm.mm.sdk.common.DKNVPair[])
     */
    public dkCollection listEntities(DKNVPair[] arg1) throws DKException, Exception, RemoteException {
	// The whole DKNVPair array is one element of the outer Object array; it must not be spread
	// into separate elements, because handle 89 has a single array-typed parameter.
	Object result = ref.invoke(this, $method_listEntities_89, new Object[] {arg1}, -9019497490352268076L);
	return (dkCollection) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listEntityAttrGroup(java.lang.String)
     */
    public dkCollection listEntityAttrGroup(String arg1) throws DKException, Exception, RemoteException {
	// One String argument; the reply is cast to dkCollection.
	Object result = ref.invoke(this, $method_listEntityAttrGroup_90, new Object[] {arg1}, 2884113845919739662L);
	return (dkCollection) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listEntityAttrGroupNames(java.lang.String)
     */
    public String[] listEntityAttrGroupNames(String arg1) throws DKException, Exception, RemoteException {
	// The reply must be a String array or null.
	Object result = ref.invoke(this, $method_listEntityAttrGroupNames_91, new Object[] {arg1}, -3983446631768250778L);
	return (String[]) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listEntityAttrGroupViewNames(java.lang.String)
     */
    public String[] listEntityAttrGroupViewNames(String arg1) throws DKException, Exception, RemoteException {
	// One String argument under handle 92.
	Object result = ref.invoke(this, $method_listEntityAttrGroupViewNames_92, new Object[] {arg1}, -4501030370258402430L);
	return (String[]) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listEntityAttrGroupViews(int)
     */
    public dkCollection listEntityAttrGroupViews(int arg1) throws DKException, Exception, RemoteException {
	// Numeric overload; the int is boxed.
	Object result = ref.invoke(this, $method_listEntityAttrGroupViews_93, new Object[] {new Integer(arg1)}, 7402019356149471726L);
	return (dkCollection) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listEntityAttrGroupViews(java.lang.String)
     */
    public dkCollection listEntityAttrGroupViews(String arg1) throws DKException, Exception, RemoteException {
	// String overload under handle 94.
	Object result = ref.invoke(this, $method_listEntityAttrGroupViews_94, new Object[] {arg1}, -5502072478167135146L);
	return (dkCollection) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listEntityAttrNames(java.lang.String)
     */
    public String[] listEntityAttrNames(String arg1) throws DKException, Exception, RemoteException {
	// String in, String[] out, checked only by the cast.
	Object result = ref.invoke(this, $method_listEntityAttrNames_95, new Object[] {arg1}, -5885240798136887466L);
	return (String[]) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listEntityAttrViewNames(java.lang.String)
     */
    public String[] listEntityAttrViewNames(String arg1) throws DKException, Exception, RemoteException {
	// One String argument; the reply is cast to String[].
	Object result = ref.invoke(this, $method_listEntityAttrViewNames_96, new Object[] {arg1}, 5883949971673592227L);
	return (String[]) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listEntityAttrViews(int)
     */
    public dkCollection listEntityAttrViews(int arg1) throws DKException, Exception, RemoteException {
	// Numeric overload; boxes the int into an Integer.
	Object result = ref.invoke(this, $method_listEntityAttrViews_97, new Object[] {new Integer(arg1)}, -7945911308832361070L);
	return (dkCollection) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listEntityAttrViews(java.lang.String)
     */
    public dkCollection listEntityAttrViews(String arg1) throws DKException, Exception, RemoteException {
	// String overload under handle 98.
	Object result = ref.invoke(this, $method_listEntityAttrViews_98, new Object[] {arg1}, 1234193665104954114L);
	return (dkCollection) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listEntityAttrs(java.lang.String)
     */
    public dkCollection listEntityAttrs(String arg1) throws DKException, Exception, RemoteException {
	// One String argument returning a dkCollection.
	Object result = ref.invoke(this, $method_listEntityAttrs_99, new Object[] {arg1}, -5748299266843041163L);
	return (dkCollection) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listEntityNames()
     */
    public String[] listEntityNames() throws DKException, Exception, RemoteException {
	// No-argument overload returning String[].
	Object result = ref.invoke(this, $method_listEntityNames_100, null, -4808309470302790461L);
	return (String[]) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listEntityNames(int)
     */
    public String[] listEntityNames(int arg1) throws DKException, Exception, RemoteException {
	// The boxed int selects handle 101.
	Object result = ref.invoke(this, $method_listEntityNames_101, new Object[] {new Integer(arg1)}, 6017631988596094720L);
	return (String[]) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listEventSubscriptions()
     */
    public dkCollection listEventSubscriptions() throws DKException, Exception, RemoteException {
	// No-argument overload; the String overload follows.
	Object result = ref.invoke(this, $method_listEventSubscriptions_102, null, 5071158255212782136L);
	return (dkCollection) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listEventSubscriptions(java.lang.String)
     */
    public dkCollection listEventSubscriptions(String arg1) throws DKException, Exception, RemoteException {
	// String overload under handle 103.
	Object result = ref.invoke(this, $method_listEventSubscriptions_103, new Object[] {arg1}, -3711935287008476411L);
	return (dkCollection) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listEventTypeNames()
     */
    public String[] listEventTypeNames() throws DKException, Exception, RemoteException {
	// No arguments; cast to String[].
	Object result = ref.invoke(this, $method_listEventTypeNames_104, null, 203320469157378837L);
	return (String[]) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listEventTypes()
     */
    public dkCollection listEventTypes() throws DKException, Exception, RemoteException {
	// No arguments; cast to dkCollection.
	Object result = ref.invoke(this, $method_listEventTypes_105, null, 5881234403422080071L);
	return (dkCollection) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listEvents(java.lang.String, short)
     */
    public dkCollection listEvents(String arg1, short arg2) throws DKException, Exception, RemoteException {
	// The short is boxed with new Short after the String, in the order handle 106 declares; for
	// "x" and 2 the array is {"x", Short 2}.
	Object result = ref.invoke(this, $method_listEvents_106, new Object[] {arg1, new Short(arg2)}, 3376024789712962840L);
	return (dkCollection) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listEvents(short)
     */
    public dkCollection listEvents(short arg1) throws DKException, Exception, RemoteException {
	// Single-short overload; the boxed Short selects handle 107.
	Object result = ref.invoke(this, $method_listEvents_107, new Object[] {new Short(arg1)}, 1808104072104052074L);
	return (dkCollection) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listForeignKeys(java.lang.String)
     */
    public dkCollection listForeignKeys(String arg1) throws DKException, Exception, RemoteException {
	// One String argument; the reply is cast to dkCollection.
	Object result = ref.invoke(this, $method_listForeignKeys_108, new Object[] {arg1}, -2071905946774027755L);
	return (dkCollection) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listITWithALEnabled()
     */
    public String[] listITWithALEnabled() throws DKException, Exception, RemoteException {
	// No arguments; the reply must be a String array or null.
	Object result = ref.invoke(this, $method_listITWithALEnabled_109, null, -7718937497572493190L);
	return (String[]) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listItemTypeRelations()
     */
    public dkCollection listItemTypeRelations() throws DKException, Exception, RemoteException {
	// No-argument call returning a dkCollection.
	Object result = ref.invoke(this, $method_listItemTypeRelations_110, null, -7485703671336566975L);
	return (dkCollection) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listItemTypeViewNames(int)
     */
    public String[] listItemTypeViewNames(int arg1) throws DKException, Exception, RemoteException {
	// Boxes the int; the cast expects String[].
	Object result = ref.invoke(this, $method_listItemTypeViewNames_111, new Object[] {new Integer(arg1)}, 2436107124001383265L);
	return (String[]) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listItemTypeViews()
     */
    public dkCollection listItemTypeViews() throws DKException, Exception, RemoteException {
	// No-argument overload of listItemTypeViews.
	Object result = ref.invoke(this, $method_listItemTypeViews_112, null, 3156780070148633275L);
	return (dkCollection) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listItemTypeViews(int)
     */
    public dkCollection listItemTypeViews(int arg1) throws DKException, Exception, RemoteException {
	// Int overload; the boxed Integer selects handle 113.
	Object result = ref.invoke(this, $method_listItemTypeViews_113, new Object[] {new Integer(arg1)}, -5034087607867637985L);
	return (dkCollection) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listLinkTypeNames()
     */
    public String[] listLinkTypeNames() throws DKException, Exception, RemoteException {
	// No arguments; cast to String[].
	Object result = ref.invoke(this, $method_listLinkTypeNames_114, null, -8357583717344692453L);
	return (String[]) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listLinkTypes()
     */
    public dkCollection listLinkTypes() throws DKException, Exception, RemoteException {
	// No arguments; cast to dkCollection.
	Object result = ref.invoke(this, $method_listLinkTypes_115, null, 4559196188461503177L);
	return (dkCollection) result;
    }

    /**
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listMimeTypes()
     */
    public dkCollection listMimeTypes() throws DKException, Exception, RemoteException {
    	// No-argument call; the cast is the only check on the reply.
    	Object result = ref.invoke(this, $method_listMimeTypes_116, null, -3386804910356670227L);
    	return (dkCollection) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listNLSKeyword(short, short, int, java.lang.String)
     */
    public Object listNLSKeyword(short arg1, short arg2, int arg3, String arg4) throws DKException, Exception, RemoteException {
	// Arguments are boxed in declared order, Short, Short, Integer, then the String; the reply is
	// returned as a plain Object, so callers must test and cast it themselves.
	Object result = ref.invoke(this, $method_listNLSKeyword_117, new Object[] {new Short(arg1), new Short(arg2), new Integer(arg3), arg4}, 1806556446090669376L);
	return result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listNLSLanguages()
     */
    public dkCollection listNLSLanguages() throws DKException, Exception, RemoteException {
	// No arguments; reply cast to dkCollection.
	Object result = ref.invoke(this, $method_listNLSLanguages_118, null, 4827735226506173250L);
	return (dkCollection) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listPrivInGroup(long)
     */
    public dkCollection listPrivInGroup(long arg1) throws DKException, Exception, RemoteException {
	// The long is boxed with new Long; handle 119 declares long.class, which selects this
	// overload.
	Object result = ref.invoke(this, $method_listPrivInGroup_119, new Object[] {new Long(arg1)}, 2684431215744863529L);
	return (dkCollection) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listPrivInGroup(java.lang.String)
     */
    public dkCollection listPrivInGroup(String arg1) throws DKException, Exception, RemoteException {
	// String overload under handle 120.
	Object result = ref.invoke(this, $method_listPrivInGroup_120, new Object[] {arg1}, 4172689131306773886L);
	return (dkCollection) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listPrivilegeGroups()
     */
    public dkCollection listPrivilegeGroups() throws DKException, Exception, RemoteException {
	// No-argument call returning a dkCollection.
	Object result = ref.invoke(this, $method_listPrivilegeGroups_121, null, 420771134325918789L);
	return (dkCollection) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listPrivileges()
     */
    public dkCollection listPrivileges() throws DKException, Exception, RemoteException {
	// No arguments; reply cast to dkCollection.
	Object result = ref.invoke(this, $method_listPrivileges_122, null, 2639048548330135057L);
	return (dkCollection) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listSemanticTypeNames()
     */
    public String[] listSemanticTypeNames() throws DKException, Exception, RemoteException {
	// No arguments; cast to String[].
	Object result = ref.invoke(this, $method_listSemanticTypeNames_123, null, -6105167887935508523L);
	return (String[]) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listSemanticTypes()
     */
    public dkCollection listSemanticTypes() throws DKException, Exception, RemoteException {
	// No arguments; cast to dkCollection.
	Object result = ref.invoke(this, $method_listSemanticTypes_124, null, -5985768055559405043L);
	return (dkCollection) result;
    }

        /**
         * Boxes the int into an Integer; the trailing comma in the array initializer adds no
         * element.
         */
        public dkCollection listSubEntities(final int param_int) throws DKException, Exception, RemoteException
        {
            // The reply is cast straight to dkCollection; a null reply is returned as null.
            return (dkCollection)ref.invoke(this, $method_listSubEntities_125, new Object[] { new Integer(param_int), }, 4922836315696629921L);
        }

        /**
         * Int argument, String[] result, checked only by the cast.
         */
        public String[] listSubEntityNames(final int param_int) throws DKException, Exception, RemoteException
        {
            return (String[])ref.invoke(this, $method_listSubEntityNames_126, new Object[] { new Integer(param_int), }, 2172391092550376731L);
        }

        /**
         * Boxes the int; the reply is cast to dkCollection.
         */
        public dkCollection listSubEntityViews(final int param_int) throws DKException, Exception, RemoteException
        {
            return (dkCollection)ref.invoke(this, $method_listSubEntityViews_127, new Object[] { new Integer(param_int), }, -505407244207123901L);
        }

        /**
         * No arguments; null is passed as the argument array.
         */
        public String[] listXdoClassificationNames() throws DKException, Exception, RemoteException
        {
            return (String[])ref.invoke(this, $method_listXdoClassificationNames_128, null, -1645485749641561977L);
        }

        /**
         * No-argument call returning a dkCollection.
         */
        public dkCollection listXdoClassifications() throws DKException, Exception, RemoteException
        {
            return (dkCollection)ref.invoke(this, $method_listXdoClassifications_129, null, -8870321884726056037L);
        }

        /**
         * Void call; RemoteException is not declared, but Exception covers it.
         */
        public void makeViewActive(final DKItemTypeViewDefICM param_DKItemTypeViewDefICM) throws DKException, Exception
        {
            ref.invoke(this, $method_makeViewActive_130, new Object[] { param_DKItemTypeViewDefICM, }, 7826116447498113617L);
        }

        /**
         * Sends the whole collection as one argument under handle 131.
         */
        public void makeViewsActive(final dkCollection param_dkCollection) throws DKException, Exception
        {
            ref.invoke(this, $method_makeViewsActive_131, new Object[] { param_dkCollection, }, 6429002116177593551L);
        }

        /**
         * The int is boxed; the void reply is ignored.
         */
        public void rebuildComponentType(final int param_int) throws DKException, Exception, RemoteException
        {
            ref.invoke(this, $method_rebuildComponentType_132, new Object[] { new Integer(param_int), }, 5195883470153197263L);
        }

        /**
         * One boxed int under handle 133; nothing is returned.
         */
        public void recreateTextIndexes(final int param_int) throws DKException, Exception, RemoteException
        {
            ref.invoke(this, $method_recreateTextIndexes_133, new Object[] { new Integer(param_int), }, -1037430590277062080L);
        }

        /**
         * Same shape as recreateTextIndexes, with its own handle and hash.
         */
        public void reorgTextIndexes(final int param_int) throws DKException, Exception, RemoteException
        {
            ref.invoke(this, $method_reorgTextIndexes_134, new Object[] { new Integer(param_int), }, 7630837368916061486L);
        }

        /**
         * Numeric overload; the boxed int selects handle 135.
         */
        public dkAttrDef retrieveAttr(final int param_int) throws DKException, Exception, RemoteException
        {
            return (dkAttrDef)ref.invoke(this, $method_retrieveAttr_135, new Object[] { new Integer(param_int), }, 6575435638614016472L);
        }

        /**
         * Name overload under handle 136.
         */
        public dkAttrDef retrieveAttr(final String param_String) throws DKException, Exception, RemoteException
        {
            return (dkAttrDef)ref.invoke(this, $method_retrieveAttr_136, new Object[] { param_String, }, 5513833630301814219L);
        }

        /**
         * Numeric overload; declares only DKException and Exception, which still covers remote
         * failures.
         */
        public dkAttrGroupDef retrieveAttrGroup(final int param_int) throws DKException, Exception
        {
            return (dkAttrGroupDef)ref.invoke(this, $method_retrieveAttrGroup_137, new Object[] { new Integer(param_int), }, -6440219246517253895L);
        }

        /**
         * Name overload under handle 138.
         */
        public dkAttrGroupDef retrieveAttrGroup(final String param_String) throws DKException, Exception, RemoteException
        {
            return (dkAttrGroupDef)ref.invoke(this, $method_retrieveAttrGroup_138, new Object[] { param_String, }, -6437622046745587703L);
        }

        /**
         * Boxes the short and the int in the order short, int, String; for 1, 5, "en" the array is
         * {Short 1, Integer 5, "en"}.
         */
        public String retrieveDesc(final short param_short, final int param_int, final String param_String) throws DKException, Exception, RemoteException
        {
            return (String)ref.invoke(this, $method_retrieveDesc_139, new Object[] { new Short(param_short), new Integer(param_int), param_String, }, -8939674378739849794L);
        }

        /**
         * Two Strings in declared order under handle 140.
         */
        public dkAttrDef retrieveEntityAttr(final String param_String, final String param_String_1) throws DKException, Exception, RemoteException
        {
            return (dkAttrDef)ref.invoke(this, $method_retrieveEntityAttr_140, new Object[] { param_String, param_String_1, }, 2381288092696300428L);
        }

        /**
         * Two Strings; the reply is cast to dkAttrGroupDef.
         */
        public dkAttrGroupDef retrieveEntityAttrGroup(final String param_String, final String param_String_1) throws DKException, Exception, RemoteException
        {
            return (dkAttrGroupDef)ref.invoke(this, $method_retrieveEntityAttrGroup_141, new Object[] { param_String, param_String_1, }, -1705015197276902082L);
        }

        /**
         * Two Strings under handle 142.
         */
        public dkAttrGroupDef retrieveEntityAttrGroupView(final String param_String, final String param_String_1) throws DKException, Exception, RemoteException
        {
            return (dkAttrGroupDef)ref.invoke(this, $method_retrieveEntityAttrGroupView_142, new Object[] { param_String, param_String_1, }, 3785819845298129264L);
        }

        /**
         * Two Strings; the reply is cast to dkAttrDef.
         */
        public dkAttrDef retrieveEntityAttrView(final String param_String, final String param_String_1) throws DKException, Exception, RemoteException
        {
            return (dkAttrDef)ref.invoke(this, $method_retrieveEntityAttrView_143, new Object[] { param_String, param_String_1, }, 6256713526690732790L);
        }

        /**
         * Boxes the int then the short; the reply is cast to dkCollection.
         */
        public dkCollection retrieveEvent(final int param_int, final short param_short) throws DKException, Exception, RemoteException
        {
            return (dkCollection)ref.invoke(this, $method_retrieveEvent_144, new Object[] { new Integer(param_int), new Short(param_short), }, -7360688402598656174L);
        }

        /**
         * Boxes the short before the String; the reply is cast to Integer and unboxed with
         * intValue, so a null reply throws NullPointerException.
         */
        public int retrieveID(final short param_short, final String param_String) throws DKException, Exception, RemoteException
        {
            return ((Integer)ref.invoke(this, $method_retrieveID_145, new Object[] { new Short(param_short), param_String, }, -1568204525882110617L)).intValue();
        }

        /**
         * One int returns a collection; the two-int overload below returns one definition.
         */
        public dkCollection retrieveItemTypeRelation(final int param_int) throws DKException, Exception, RemoteException
        {
            return (dkCollection)ref.invoke(this, $method_retrieveItemTypeRelation_146, new Object[] { new Integer(param_int), }, 3060570650058258883L);
        }

        /**
         * Both ints are boxed in order; handle 147 selects the two-argument overload.
         */
        public DKItemTypeRelationDefICM retrieveItemTypeRelation(final int param_int, final int param_int_1) throws DKException, Exception, RemoteException
        {
            return (DKItemTypeRelationDefICM)ref.invoke(this, $method_retrieveItemTypeRelation_147, new Object[] { new Integer(param_int), new Integer(param_int_1), }, 3768851470715343324L);
        }

        /**
         * Int overload under handle 148.
         */
        public DKMimeTypeDefICM retrieveMimeType(final int param_int) throws DKException, Exception, RemoteException
        {
            return (DKMimeTypeDefICM)ref.invoke(this, $method_retrieveMimeType_148, new Object[] { new Integer(param_int), }, -213877730547262541L);
        }

        /**
         * Int then String under handle 149.
         */
        public DKMimeTypeDefICM retrieveMimeType(final int param_int, final String param_String) throws DKException, Exception, RemoteException
        {
            return (DKMimeTypeDefICM)ref.invoke(this, $method_retrieveMimeType_149, new Object[] { new Integer(param_int), param_String, }, 688633363906670168L);
        }

        /**
         * Single-String overload under handle 150.
         */
        public DKMimeTypeDefICM retrieveMimeType(final String param_String) throws DKException, Exception, RemoteException
        {
            return (DKMimeTypeDefICM)ref.invoke(this, $method_retrieveMimeType_150, new Object[] { param_String, }, -6841194213364851599L);
        }

        /**
         * Two Strings under handle 151, the last of the four retrieveMimeType variants.
         */
        public DKMimeTypeDefICM retrieveMimeType(final String param_String, final String param_String_1) throws DKException, Exception, RemoteException
        {
            return (DKMimeTypeDefICM)ref.invoke(this, $method_retrieveMimeType_151, new Object[] { param_String, param_String_1, }, -4637399410526678936L);
        }

        /**
         * One String; the reply is cast to String.
         */
        public String retrieveNLSLanguage(final String param_String) throws DKException, Exception, RemoteException
        {
            return (String)ref.invoke(this, $method_retrieveNLSLanguage_152, new Object[] { param_String, }, -2678850404579118195L);
        }

        /**
         * Boxes the short then the int, in handle 153's order.
         */
        public String retrieveName(final short param_short, final int param_int) throws DKException, Exception, RemoteException
        {
            return (String)ref.invoke(this, $method_retrieveName_153, new Object[] { new Short(param_short), new Integer(param_int), }, 1791106857254208001L);
        }

        /**
         * The long is boxed with new Long; handle 154 declares long.class.
         */
        public DKPrivilegeICM retrievePrivilege(final long param_long) throws DKException, Exception, RemoteException
        {
            return (DKPrivilegeICM)ref.invoke(this, $method_retrievePrivilege_154, new Object[] { new Long(param_long), }, 2271677635463800712L);
        }

        /**
         * String overload under handle 155.
         */
        public DKPrivilegeICM retrievePrivilege(final String param_String) throws DKException, Exception, RemoteException
        {
            return (DKPrivilegeICM)ref.invoke(this, $method_retrievePrivilege_155, new Object[] { param_String, }, -2028441595388196908L);
        }

        /**
         * Long overload under handle 156.
         */
        public DKPrivilegeGroupICM retrievePrivilegeGroup(final long param_long) throws DKException, Exception, RemoteException
        {
            return (DKPrivilegeGroupICM)ref.invoke(this, $method_retrievePrivilegeGroup_156, new Object[] { new Long(param_long), }, 9154898438421797874L);
        }

        /**
         * String overload under handle 157.
         */
        public DKPrivilegeGroupICM retrievePrivilegeGroup(final String param_String) throws DKException, Exception, RemoteException
        {
            return (DKPrivilegeGroupICM)ref.invoke(this, $method_retrievePrivilegeGroup_157, new Object[] { param_String, }, 699995851298484452L);
        }

        /**
         * Boxes the int before the String; the reply is cast to dkEntityDef.
         */
        public dkEntityDef retrieveSubEntity(final int param_int, final String param_String) throws DKException, Exception, RemoteException
        {
            return (dkEntityDef)ref.invoke(this, $method_retrieveSubEntity_158, new Object[] { new Integer(param_int), param_String, }, 7238377557434636699L);
        }

        /**
         * Two Strings under handle 159; the reply is cast to dkAttrDef.
         */
        public dkAttrDef retrieveSubEntityAttr(final String param_String, final String param_String_1) throws DKException, Exception, RemoteException
        {
            return (dkAttrDef)ref.invoke(this, $method_retrieveSubEntityAttr_159, new Object[] { param_String, param_String_1, }, -7882308292692559803L);
        }

        /**
         * Two Strings; the reply is cast to dkAttrGroupDef.
         */
        public dkAttrGroupDef retrieveSubEntityAttrGroup(final String param_String, final String param_String_1) throws DKException, Exception, RemoteException
        {
            return (dkAttrGroupDef)ref.invoke(this, $method_retrieveSubEntityAttrGroup_160, new Object[] { param_String, param_String_1, }, -3615858292943995886L);
        }

        /**
         * Int then String under handle 161.
         */
        public dkEntityDef retrieveSubEntityView(final int param_int, final String param_String) throws DKException, Exception, RemoteException
        {
            return (dkEntityDef)ref.invoke(this, $method_retrieveSubEntityView_161, new Object[] { new Integer(param_int), param_String, }, 7740269998256207456L);
        }

        /**
         * Handle 162 comes from dkRemoteDSExtension; the datastore argument is marshalled like any
         * other argument.
         */
        public void setDatastore(final dkRemoteDatastore param_dkRemoteDatastore) throws DKException, RemoteException, Exception
        {
            ref.invoke(this, $method_setDatastore_162, new Object[] { param_dkRemoteDatastore, }, 393784201024616964L);
        }

        /**
         * Handle 163 comes from dkRemoteExtension; the void reply is ignored.
         */
        public void setName(final String param_String) throws RemoteException, Exception
        {
            ref.invoke(this, $method_setName_163, new Object[] { param_String, }, 1344297395548290975L);
        }

        /**
         * One entity definition under handle 164.
         */
        public void update(final dkEntityDef param_dkEntityDef) throws DKException, Exception, RemoteException
        {
            ref.invoke(this, $method_update_164, new Object[] { param_dkEntityDef, }, 2632052982842871953L);
        }

        /**
         * One attribute definition; nothing is returned.
         */
        public void updateAttr(final dkAttrDef param_dkAttrDef) throws DKException, Exception, RemoteException
        {
            ref.invoke(this, $method_updateAttr_165, new Object[] { param_dkAttrDef, }, -3993672872438595642L);
        }

        /**
         * One attribute group definition under handle 166.
         */
        public void updateAttrGroup(final dkAttrGroupDef param_dkAttrGroupDef) throws DKException, Exception, RemoteException
        {
            ref.invoke(this, $method_updateAttrGroup_166, new Object[] { param_dkAttrGroupDef, }, -814343220352118401L);
        }

        /**
         * One auto-link definition; server errors come back as exceptions.
         */
        public void updateAutoLink(final DKAutoLinkDefICM param_DKAutoLinkDefICM) throws DKException, Exception, RemoteException
        {
            ref.invoke(this, $method_updateAutoLink_167, new Object[] { param_DKAutoLinkDefICM, }, 2156453541051313057L);
        }

        /**
         * One subscription definition under handle 168.
         */
        public void updateEventSubscription(final DKEventSubscriptionDefICM param_DKEventSubscriptionDefICM) throws DKException, Exception, RemoteException
        {
            ref.invoke(this, $method_updateEventSubscription_168, new Object[] { param_DKEventSubscriptionDefICM, }, -6343877877552904344L);
        }

        /**
         * One event type definition; the void reply is dropped.
         */
        public void updateEventType(final DKEventTypeDefICM param_DKEventTypeDefICM) throws DKException, Exception, RemoteException
        {
            ref.invoke(this, $method_updateEventType_169, new Object[] { param_DKEventTypeDefICM, }, -8864107241138947452L);
        }

        /**
         * Single-definition overload under handle 170.
         */
        public void updateItemTypeRelation(final DKItemTypeRelationDefICM param_DKItemTypeRelationDefICM) throws DKException, Exception, RemoteException
        {
            ref.invoke(this, $method_updateItemTypeRelation_170, new Object[] { param_DKItemTypeRelationDefICM, }, 5398681452576463042L);
        }

        /**
         * dkCollection overload under handle 171.
         */
        public void updateItemTypeRelation(final dkCollection param_dkCollection) throws DKException, Exception, RemoteException
        {
            ref.invoke(this, $method_updateItemTypeRelation_171, new Object[] { param_dkCollection, }, 5597363368968479271L);
        }

        /**
         * The view definition goes out under handle 172.
         */
        public void updateItemTypeView(final dkEntityDef param_dkEntityDef) throws DKException, Exception, RemoteException
        {
            ref.invoke(this, $method_updateItemTypeView_172, new Object[] { param_dkEntityDef, }, 688638751107225584L);
        }

        /**
         * One link type definition; nothing is returned.
         */
        public void updateLinkType(final DKLinkTypeDefICM param_DKLinkTypeDefICM) throws DKException, Exception, RemoteException
        {
            ref.invoke(this, $method_updateLinkType_173, new Object[] { param_DKLinkTypeDefICM, }, -3601668380414004382L);
        }

        /**
         * One-argument overload under handle 174.
         */
        public void updateMimeType(final DKMimeTypeDefICM param_DKMimeTypeDefICM) throws DKException, Exception, RemoteException
        {
            ref.invoke(this, $method_updateMimeType_174, new Object[] { param_DKMimeTypeDefICM, }, 8299742692084251236L);
        }

        /**
         * Definition then String, in handle 175's parameter order.
         */
        public void updateMimeType(final DKMimeTypeDefICM param_DKMimeTypeDefICM, final String param_String) throws DKException, Exception, RemoteException
        {
            ref.invoke(this, $method_updateMimeType_175, new Object[] { param_DKMimeTypeDefICM, param_String, }, 1427863324056494389L);
        }

        /**
         * Two Strings in declared order; RemoteException is listed twice, which changes nothing.
         */
        public void updateNLSLanguage(final String param_String, final String param_String_1) throws DKException, Exception, RemoteException, RemoteException
        {
            ref.invoke(this, $method_updateNLSLanguage_176, new Object[] { param_String, param_String_1, }, -8073898881009694715L);
        }

        /**
         * One privilege under handle 177.
         */
        public void updatePrivilege(final DKPrivilegeICM param_DKPrivilegeICM) throws DKException, Exception, RemoteException
        {
            ref.invoke(this, $method_updatePrivilege_177, new Object[] { param_DKPrivilegeICM, }, -8493112980537657456L);
        }

        /**
         * One privilege group; the reply is ignored.
         */
        public void updatePrivilegeGroup(final DKPrivilegeGroupICM param_DKPrivilegeGroupICM) throws DKException, Exception, RemoteException
        {
            ref.invoke(this, $method_updatePrivilegeGroup_178, new Object[] { param_DKPrivilegeGroupICM, }, 6770444819610923832L);
        }

        /**
         * One semantic type definition under handle 179.
         */
        public void updateSemanticType(final DKSemanticTypeDefICM param_DKSemanticTypeDefICM) throws DKException, Exception, RemoteException
        {
            ref.invoke(this, $method_updateSemanticType_179, new Object[] { param_DKSemanticTypeDefICM, }, -1455188301081795111L);
        }

        /**
         * The int is boxed; the void reply is dropped.
         */
        public void updateTextIndexes(final int param_int) throws DKException, Exception, RemoteException
        {
            ref.invoke(this, $method_updateTextIndexes_180, new Object[] { new Integer(param_int), }, 1359569388468445114L);
        }

        /**
         * One definition under handle 181.
         */
        public void updateXdoClassification(final DKXDOClassificationDefICM param_DKXDOClassificationDefICM) throws DKException, Exception, RemoteException
        {
            ref.invoke(this, $method_updateXdoClassification_181, new Object[] { param_DKXDOClassificationDefICM, }, 1444001393963803160L);
        }

        /**
         * Sends the event definition under handle 182, the last entry resolved in the static
         * initializer.
         */
        public void writeEvent(final DKEventDefICM param_DKEventDefICM) throws DKException, Exception, RemoteException
        {
            ref.invoke(this, $method_writeEvent_182, new Object[] { param_DKEventDefICM, }, -3253440258834479854L);
        }
}
