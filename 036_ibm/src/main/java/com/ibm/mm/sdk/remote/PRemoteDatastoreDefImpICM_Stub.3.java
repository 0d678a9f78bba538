package com.ibm.mm.sdk.remote;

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

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Client-side remote stub that forwards datastore definition calls (add, delete,
 * clear cache and lookup operations) through the remote reference.
 */
public final class PRemoteDatastoreDefImpICM_Stub extends RemoteStub implements PRemoteDatastoreDefICM, Remote {
    /**
     * Each field is the Method handed to ref.invoke by the call of the same name. The trailing
     * number only keeps overloads apart: addItemTypeRelation_9 takes a DKItemTypeRelationDefICM
     * and addItemTypeRelation_10 takes a dkCollection.
     */
    private static Method $method_add_0;
    private static Method $method_addAttr_1;
    private static Method $method_addAttrGroup_2;
    private static Method $method_addAutoLink_3;
    private static Method $method_addComponentTypeIndex_4;
    private static Method $method_addEntityAttr_5;
    private static Method $method_addEventSubscription_6;
    private static Method $method_addEventType_7;
    private static Method $method_addItemType_8;
    private static Method $method_addItemTypeRelation_9;
    private static Method $method_addItemTypeRelation_10;
    private static Method $method_addItemTypeView_11;
    private static Method $method_addLinkType_12;
    private static Method $method_addMimeType_13;
    private static Method $method_addNLSLanguage_14;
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
    private static Method $method_getDatastore_54;
    private static Method $method_getDefaultLanguageCode_55;
    private static Method $method_getEntity_56;
    private static Method $method_getEntity_57;
    private static Method $method_getEventType_58;
    private static Method $method_getEventType_59;

    /**
     * The RemoteRef is kept in the inherited ref field, and every method here sends its call
     * through it. The stub keeps no other instance state.
     */
    public PRemoteDatastoreDefImpICM_Stub(RemoteRef ref) {
        super(ref);
    }

    public void add(dkEntityDef def) throws DKException, Exception, RemoteException {
        // The long argument is the RMI method hash that the server uses to choose which method to
        // run. It is tied to this exact name and parameter list, so changing either without
        // regenerating the hash makes the server reject or misroute the call.
        ref.invoke(this, $method_add_0, new Object[]{def}, -4344207877960232274L);
    }

    public void addAttr(dkAttrDef def) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_addAttr_1, new Object[]{def}, 5236662760985387000L);
    }

    public int addAttrGroup(dkAttrGroupDef def) throws DKAlreadyExistException, DKException, Exception, RemoteException {
        // invoke returns Object, so an int result arrives boxed and is cast to Integer before
        // unboxing. If the remote method returned any other type, this line would fail with
        // ClassCastException.
        return (Integer) ref.invoke(this, $method_addAttrGroup_2, new Object[]{def}, 8632795177334144599L);
    }

    public void addAutoLink(DKAutoLinkDefICM icm) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_addAutoLink_3, new Object[]{icm}, -4005296338753668494L);
    }

    public void addComponentTypeIndex(DKComponentTypeIndexDefICM icm) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_addComponentTypeIndex_4, new Object[]{icm}, -5827157278244645483L);
    }

    public int addEntityAttr(dkAttrDef def) throws DKException, Exception, RemoteException {
        return (Integer) ref.invoke(this, $method_addEntityAttr_5, new Object[]{def}, 6823530162870122179L);
    }

    public int addEventSubscription(DKEventSubscriptionDefICM icm) throws DKException, Exception, RemoteException {
        return (Integer) ref.invoke(this, $method_addEventSubscription_6, new Object[]{icm}, -5697510059187630875L);
    }

    public void addEventType(DKEventTypeDefICM icm) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_addEventType_7, new Object[]{icm}, 2404002103100831354L);
    }

    public void addItemType(DKItemTypeDefICM icm) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_addItemType_8, new Object[]{icm}, 1167845699397328587L);
    }

    public void addItemTypeRelation(DKItemTypeRelationDefICM icm) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_addItemTypeRelation_9, new Object[]{icm}, -7748582366651123535L);
    }

    public void addItemTypeRelation(dkCollection collection) throws DKException, Exception, RemoteException {
        // This has the same name as the call above but a different Method and hash, because the
        // parameter is a dkCollection. Overloads are told apart only by this pair of values.
        ref.invoke(this, $method_addItemTypeRelation_10, new Object[]{collection}, 7494631493875361817L);
    }

    public void addItemTypeView(dkEntityDef def) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_addItemTypeView_11, new Object[]{def}, -1785514602023524189L);
    }

    public int addLinkType(DKLinkTypeDefICM icm) throws DKException, Exception, RemoteException {
        return (Integer) ref.invoke(this, $method_addLinkType_12, new Object[]{icm}, -6743869383895799877L);
    }

    public void addMimeType(DKMimeTypeDefICM icm) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_addMimeType_13, new Object[]{icm}, 5150167275168431710L);
    }

    public void addNLSLanguage(String languageCode, String languageName) throws DKException, Exception, RemoteException {
        // Arguments go into the array in parameter order. The two-string and three-string
        // overloads each have their own Method and hash, so mixing them up would run the wrong
        // remote method.
        ref.invoke(this, $method_addNLSLanguage_14, new Object[]{languageCode, languageName}, 1299617835814842747L);
    }

    public void addNLSLanguage(String languageCode, String languageName, String localeName) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_addNLSLanguage_15, new Object[]{languageCode, languageName, localeName}, 3249881154665909113L);
    }

    public void addPrivilege(DKPrivilegeICM icm) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_addPrivilege_16, new Object[]{icm}, 3835300225997542191L);
    }

    public void addPrivilegeGroup(DKPrivilegeGroupICM icm) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_addPrivilegeGroup_17, new Object[]{icm}, -920242928455032649L);
    }

    public int addSemanticType(DKSemanticTypeDefICM icm) throws DKException, Exception, RemoteException {
        return (Integer) ref.invoke(this, $method_addSemanticType_18, new Object[]{icm}, 6447988851562721549L);
    }

    public void addToACLCache(String key, int id) throws DKException, Exception, RemoteException {
        // The parameter array is Object[], so the int has to be boxed. The Method's parameter
        // types tell the marshaller to send it as a primitive int again.
        ref.invoke(this, $method_addToACLCache_19, new Object[]{key, new Integer(id)}, -6762027685595198459L);
    }

    public int addXdoClassification(DKXDOClassificationDefICM icm) throws DKException, Exception, RemoteException {
        return (Integer) ref.invoke(this, $method_addXdoClassification_20, new Object[]{icm}, -8804616796518643144L);
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, which is an Error. That
     * lets it be called where checked exceptions cannot be thrown, such as a static initializer.
     * Only the message is carried over, not the original exception.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public void clearCache() throws DKException, Exception, RemoteException {
        // No-argument calls pass null rather than an empty array. With zero parameter types
        // nothing is read from the array, so both mean "no arguments".
        ref.invoke(this, $method_clearCache_21, null, 8178369660667551995L);
    }

    public void clearEventSubscriptionCache() throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_clearEventSubscriptionCache_22, null, 208047310894548667L);
    }

    public void clearEventTypeCache() throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_clearEventTypeCache_23, null, -858964664251432735L);
    }

    public void clearMimeTypeCache() throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_clearMimeTypeCache_24, null, 2159091129997911826L);
    }

    public void clearPrivilegeCache() throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_clearPrivilegeCache_25, null, -3703798219718956489L);
    }

    public void clearPrivilegeGroupCache() throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_clearPrivilegeGroupCache_26, null, -4894077892040261805L);
    }

    public void del(dkEntityDef def) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_del_27, new Object[]{def}, -3088143551697632616L);
    }

    public void delAttr(dkAttrDef def) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_delAttr_28, new Object[]{def}, 5599002193201093728L);
    }

    public void delAttrGroup(dkAttrGroupDef def) throws DKException, DKNotExistException, Exception, RemoteException {
        // Exceptions thrown by the remote method are rethrown by ref.invoke. That is how
        // DKNotExistException reaches the caller as its own type.
        ref.invoke(this, $method_delAttrGroup_29, new Object[]{def}, 1315111267970093519L);
    }

    public void delComponentTypeIndex(DKComponentTypeIndexDefICM icm) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_delComponentTypeIndex_30, new Object[]{icm}, -567084528204099394L);
    }

    public void delEventSubscription(DKEventSubscriptionDefICM icm) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_delEventSubscription_31, new Object[]{icm}, 5423300484414849955L);
    }

    public void delEventType(DKEventTypeDefICM icm) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_delEventType_32, new Object[]{icm}, -5893295334101820357L);
    }

    public void delItemTypeRelation(DKItemTypeRelationDefICM icm) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_delItemTypeRelation_33, new Object[]{icm}, -2529434097764434875L);
    }

    public void delItemTypeRelation(dkCollection collection) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_delItemTypeRelation_34, new Object[]{collection}, 1511318551500262710L);
    }

    public void delItemTypeView(dkEntityDef def) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_delItemTypeView_35, new Object[]{def}, -4803787428218625394L);
    }

    public void delLinkType(DKLinkTypeDefICM icm) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_delLinkType_36, new Object[]{icm}, 5723582729159323422L);
    }

    public void delMimeType(DKMimeTypeDefICM icm) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_delMimeType_37, new Object[]{icm}, -5816681705848567378L);
    }

    public void delPrivilege(DKPrivilegeICM icm) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_delPrivilege_38, new Object[]{icm}, 3942961612349835949L);
    }

    public void delPrivilegeGroup(DKPrivilegeGroupICM icm) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_delPrivilegeGroup_39, new Object[]{icm}, 6450012737465301946L);
    }

    public void delSemanticType(DKSemanticTypeDefICM icm) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_delSemanticType_40, new Object[]{icm}, -7712589643700588509L);
    }

    public void delSubEntity(dkEntityDef def) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_delSubEntity_41, new Object[]{def}, 4518206539684088658L);
    }

    public void delXdoClassification(DKXDOClassificationDefICM icm) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_delXdoClassification_42, new Object[]{icm}, -1301100414806297924L);
    }

    public void deleteAutoLink(DKAutoLinkDefICM icm) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_deleteAutoLink_43, new Object[]{icm}, 2742552121930074687L);
    }

    public void deleteNLSLanguage(String languageCode) throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_deleteNLSLanguage_44, new Object[]{languageCode}, -5850043299278747009L);
    }

    public short getAccessModuleStatus(int moduleType, int moduleId) throws DKException, Exception, RemoteException {
        // Both ints are boxed in declaration order, and the result comes back as a Short that is
        // unboxed here. The cast must change together with the declared return type.
        return (Short) ref.invoke(this, $method_getAccessModuleStatus_45, new Object[]{new Integer(moduleType), new Integer(moduleId)},
                -2828385097829284678L);
    }

    /**
     * RemoteException is not listed, but it is a subclass of Exception. Transport failures still
     * reach the caller through the declared Exception.
     */
    public DKComponentTypeViewDefICM getActiveComponentTypeView(String name) throws DKException, Exception {
        return (DKComponentTypeViewDefICM) ref.invoke(this, $method_getActiveComponentTypeView_46, new Object[]{name},
                2878445310832049067L);
    }

    public DKItemTypeViewDefICM getActiveItemTypeView(String name) throws DKException, Exception {
        return (DKItemTypeViewDefICM) ref.invoke(this, $method_getActiveItemTypeView_47, new Object[]{name},
                -5884904382601711563L);
    }

    public dkEntityDef getComponentType(int id) throws DKException, Exception, RemoteException {
        // The int id is boxed to match the Object[] signature. The String overload below uses a
        // separate Method and hash, so the two lookups never share a remote entry point.
        return (dkEntityDef) ref.invoke(this, $method_getComponentType_48, new Object[]{new Integer(id)},
                -5219661393969217078L);
    }

    public dkEntityDef getComponentType(String name) throws DKException, Exception, RemoteException {
        return (dkEntityDef) ref.invoke(this, $method_getComponentType_49, new Object[]{name}, 558310907106218332L);
    }

    public DKComponentTypeIndexDefICM getComponentTypeIndex(String name) throws DKException, Exception, RemoteException {
        return (DKComponentTypeIndexDefICM) ref.invoke(this, $method_getComponentTypeIndex_50, new Object[]{name},
                1928618293784628198L);
    }

    public DKComponentTypeIndexDefICM getComponentTypeIndex(String name, String owner) throws DKException, Exception,
            RemoteException {
        return (DKComponentTypeIndexDefICM) ref.invoke(this, $method_getComponentTypeIndex_51, new Object[]{name, owner},
                2664384502385859608L);
    }

    public dkEntityDef getComponentTypeView(int id) throws DKException, Exception, RemoteException {
        return (dkEntityDef) ref.invoke(this, $method_getComponentTypeView_52, new Object[]{new Integer(id)},
                7939978407092767891L);
    }

    public dkEntityDef getComponentTypeView(String name) throws DKException, Exception, RemoteException {
        return (dkEntityDef) ref.invoke(this, $method_getComponentTypeView_53, new Object[]{name}, 7395829016119677392L);
    }

    public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception {
        // The remote result is cast to dkRemoteDatastore. Whatever object the server returns must
        // be assignable to that type, or the cast fails on the client.
        return (dkRemoteDatastore) ref.invoke(this, $method_getDatastore_54, null, 7091307979028327643L);
    }

    public String getDefaultLanguageCode() throws DKException, Exception, RemoteException {
        return (String) ref.invoke(this, $method_getDefaultLanguageCode_55, null, 86500343360756405L);
    }

    public dkEntityDef getEntity(int id) throws DKException, Exception, RemoteException {
        return (dkEntityDef) ref.invoke(this, $method_getEntity_56, new Object[]{new Integer(id)}, 4755581813143913950L);
    }

    public dkEntityDef getEntity(String name) throws DKException, Exception, RemoteException {
        return (dkEntityDef) ref.invoke(this, $method_getEntity_57, new Object[]{name}, 3443453392355754604L);
    }

    public DKEventTypeDefICM getEventType(int id) throws DKException, Exception, RemoteException {
        return (DKEventTypeDefICM) ref.invoke(this, $method_getEventType_58, new Object[]{new Integer(id)},
                7966953589621144016L);
    }

    public DKEventTypeDefICM getEventType(String name) throws DKException, Exception, RemoteException {
        return (DKEventTypeDefICM) ref.invoke(this, $method_getEventType_59, new Object[]{name}, -5243652655758625729L);
    }
}
