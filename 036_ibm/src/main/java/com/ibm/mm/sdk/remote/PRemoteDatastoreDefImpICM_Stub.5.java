package com.ibm.mm.sdk.remote;
import com.ibm.mm.sdk.common.DKAutoLinkDefICM;
import com.ibm.mm.sdk.common.DKEventDefICM;
import com.ibm.mm.sdk.common.DKEventSubscriptionDefICM;
import com.ibm.mm.sdk.common.DKEventTypeDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeRelationDefICM;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKLinkTypeDefICM;
import com.ibm.mm.sdk.common.DKMimeTypeDefICM;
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
import java.rmi.server.RemoteStub;

/**
 * Client-side proxy for PRemoteDatastoreDefICM. Every method forwards its arguments through the
 * inherited remote reference "ref" and hands back whatever the server returns. No work is done
 * locally. A failure in the link itself surfaces as RemoteException, and an exception thrown by
 * the server method reaches the caller unchanged.
 */
public final class PRemoteDatastoreDefImpICM_Stub extends RemoteStub implements PRemoteDatastoreDefICM, Remote {
        /**
         * Each of these fields names the remote method that one stub method calls. A field must
         * point at a Method with the same name and parameter types as the stub method using it.
         * Otherwise the call is marshalled by the wrong signature and sent for the wrong method.
         */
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

        public dkCollection listSubEntities(final int param_int) throws DKException, Exception, RemoteException
        {
            // The int is boxed because invoke takes an Object array. The last argument is the
            // method hash that the server side uses to find the method, so it must stay paired
            // with this Method and signature. If the parameter list or return type changes, this
            // value must be recomputed to match the server's, or dispatch fails.
            return (dkCollection)ref.invoke(this, $method_listSubEntities_125, new Object[] { new Integer(param_int), }, 4922836315696629921L);
        }

        public String[] listSubEntityNames(final int param_int) throws DKException, Exception, RemoteException
        {
            return (String[])ref.invoke(this, $method_listSubEntityNames_126, new Object[] { new Integer(param_int), }, 2172391092550376731L);
        }

        public dkCollection listSubEntityViews(final int param_int) throws DKException, Exception, RemoteException
        {
            return (dkCollection)ref.invoke(this, $method_listSubEntityViews_127, new Object[] { new Integer(param_int), }, -505407244207123901L);
        }

        public String[] listXdoClassificationNames() throws DKException, Exception, RemoteException
        {
            // Nothing is sent for a method without parameters, so a null argument array takes the
            // place of an empty one. Adding a parameter here means passing a real array in its
            // place.
            return (String[])ref.invoke(this, $method_listXdoClassificationNames_128, null, -1645485749641561977L);
        }

        public dkCollection listXdoClassifications() throws DKException, Exception, RemoteException
        {
            return (dkCollection)ref.invoke(this, $method_listXdoClassifications_129, null, -8870321884726056037L);
        }

        public void makeViewActive(final DKItemTypeViewDefICM param_DKItemTypeViewDefICM) throws DKException, Exception
        {
            // This method and makeViewsActive do not list RemoteException, but the Exception in
            // the throws clause already covers it. A communication failure still reaches the
            // caller as RemoteException.
            ref.invoke(this, $method_makeViewActive_130, new Object[] { param_DKItemTypeViewDefICM, }, 7826116447498113617L);
        }

        public void makeViewsActive(final dkCollection param_dkCollection) throws DKException, Exception
        {
            ref.invoke(this, $method_makeViewsActive_131, new Object[] { param_dkCollection, }, 6429002116177593551L);
        }

        public void rebuildComponentType(final int param_int) throws DKException, Exception, RemoteException
        {
            ref.invoke(this, $method_rebuildComponentType_132, new Object[] { new Integer(param_int), }, 5195883470153197263L);
        }

        public void recreateTextIndexes(final int param_int) throws DKException, Exception, RemoteException
        {
            ref.invoke(this, $method_recreateTextIndexes_133, new Object[] { new Integer(param_int), }, -1037430590277062080L);
        }

        public void reorgTextIndexes(final int param_int) throws DKException, Exception, RemoteException
        {
            ref.invoke(this, $method_reorgTextIndexes_134, new Object[] { new Integer(param_int), }, 7630837368916061486L);
        }

        public dkAttrDef retrieveAttr(final int param_int) throws DKException, Exception, RemoteException
        {
            // retrieveAttr is overloaded. The int and String versions each have their own Method
            // field and hash. Swapping either one across the overloads sends the call to the other
            // overload on the server.
            return (dkAttrDef)ref.invoke(this, $method_retrieveAttr_135, new Object[] { new Integer(param_int), }, 6575435638614016472L);
        }

        public dkAttrDef retrieveAttr(final String param_String) throws DKException, Exception, RemoteException
        {
            // The String is placed in the array as it is. A null name is passed on to the server
            // rather than rejected here.
            return (dkAttrDef)ref.invoke(this, $method_retrieveAttr_136, new Object[] { param_String, }, 5513833630301814219L);
        }

        public dkAttrGroupDef retrieveAttrGroup(final int param_int) throws DKException, Exception
        {
            // Like makeViewActive, this overload leaves RemoteException out of its throws clause,
            // while the String overload below lists it. Callers catching by type should not expect
            // the two overloads to differ in practice.
            return (dkAttrGroupDef)ref.invoke(this, $method_retrieveAttrGroup_137, new Object[] { new Integer(param_int), }, -6440219246517253895L);
        }

        public dkAttrGroupDef retrieveAttrGroup(final String param_String) throws DKException, Exception, RemoteException
        {
            return (dkAttrGroupDef)ref.invoke(this, $method_retrieveAttrGroup_138, new Object[] { param_String, }, -6437622046745587703L);
        }

        public String retrieveDesc(final short param_short, final int param_int, final String param_String) throws DKException, Exception, RemoteException
        {
            // Arguments go in the same order as the remote method's declared parameters: short,
            // int, then String. Reordering them here without changing the method signature would
            // marshal values into the wrong slots.
            return (String)ref.invoke(this, $method_retrieveDesc_139, new Object[] { new Short(param_short), new Integer(param_int), param_String, }, -8939674378739849794L);
        }

        public dkAttrDef retrieveEntityAttr(final String param_String, final String param_String_1) throws DKException, Exception, RemoteException
        {
            return (dkAttrDef)ref.invoke(this, $method_retrieveEntityAttr_140, new Object[] { param_String, param_String_1, }, 2381288092696300428L);
        }

        public dkAttrGroupDef retrieveEntityAttrGroup(final String param_String, final String param_String_1) throws DKException, Exception, RemoteException
        {
            return (dkAttrGroupDef)ref.invoke(this, $method_retrieveEntityAttrGroup_141, new Object[] { param_String, param_String_1, }, -1705015197276902082L);
        }

        public dkAttrGroupDef retrieveEntityAttrGroupView(final String param_String, final String param_String_1) throws DKException, Exception, RemoteException
        {
            return (dkAttrGroupDef)ref.invoke(this, $method_retrieveEntityAttrGroupView_142, new Object[] { param_String, param_String_1, }, 3785819845298129264L);
        }

        public dkAttrDef retrieveEntityAttrView(final String param_String, final String param_String_1) throws DKException, Exception, RemoteException
        {
            return (dkAttrDef)ref.invoke(this, $method_retrieveEntityAttrView_143, new Object[] { param_String, param_String_1, }, 6256713526690732790L);
        }

        public dkCollection retrieveEvent(final int param_int, final short param_short) throws DKException, Exception, RemoteException
        {
            return (dkCollection)ref.invoke(this, $method_retrieveEvent_144, new Object[] { new Integer(param_int), new Short(param_short), }, -7360688402598656174L);
        }

        public int retrieveID(final short param_short, final String param_String) throws DKException, Exception, RemoteException
        {
            // The server's result comes back boxed. Casting to Integer and unboxing yields the
            // primitive. If anything but a non-null Integer were returned, this line would throw
            // ClassCastException or NullPointerException rather than return.
            return ((Integer)ref.invoke(this, $method_retrieveID_145, new Object[] { new Short(param_short), param_String, }, -1568204525882110617L)).intValue();
        }

        public dkCollection retrieveItemTypeRelation(final int param_int) throws DKException, Exception, RemoteException
        {
            return (dkCollection)ref.invoke(this, $method_retrieveItemTypeRelation_146, new Object[] { new Integer(param_int), }, 3060570650058258883L);
        }

        public DKItemTypeRelationDefICM retrieveItemTypeRelation(final int param_int, final int param_int_1) throws DKException, Exception, RemoteException
        {
            // This two-int overload returns a single relation definition, while the one-int
            // version above returns a collection. The two are told apart only by their Method
            // fields and hashes.
            return (DKItemTypeRelationDefICM)ref.invoke(this, $method_retrieveItemTypeRelation_147, new Object[] { new Integer(param_int), new Integer(param_int_1), }, 3768851470715343324L);
        }

        public DKMimeTypeDefICM retrieveMimeType(final int param_int) throws DKException, Exception, RemoteException
        {
            // retrieveMimeType has four overloads: (int), (int, String), (String) and (String,
            // String). Each uses its own field and hash, so they must be kept matched when any
            // overload is added or removed.
            return (DKMimeTypeDefICM)ref.invoke(this, $method_retrieveMimeType_148, new Object[] { new Integer(param_int), }, -213877730547262541L);
        }

        public DKMimeTypeDefICM retrieveMimeType(final int param_int, final String param_String) throws DKException, Exception, RemoteException
        {
            return (DKMimeTypeDefICM)ref.invoke(this, $method_retrieveMimeType_149, new Object[] { new Integer(param_int), param_String, }, 688633363906670168L);
        }

        public DKMimeTypeDefICM retrieveMimeType(final String param_String) throws DKException, Exception, RemoteException
        {
            return (DKMimeTypeDefICM)ref.invoke(this, $method_retrieveMimeType_150, new Object[] { param_String, }, -6841194213364851599L);
        }

        public DKMimeTypeDefICM retrieveMimeType(final String param_String, final String param_String_1) throws DKException, Exception, RemoteException
        {
            return (DKMimeTypeDefICM)ref.invoke(this, $method_retrieveMimeType_151, new Object[] { param_String, param_String_1, }, -4637399410526678936L);
        }

        public String retrieveNLSLanguage(final String param_String) throws DKException, Exception, RemoteException
        {
            return (String)ref.invoke(this, $method_retrieveNLSLanguage_152, new Object[] { param_String, }, -2678850404579118195L);
        }

        public String retrieveName(final short param_short, final int param_int) throws DKException, Exception, RemoteException
        {
            return (String)ref.invoke(this, $method_retrieveName_153, new Object[] { new Short(param_short), new Integer(param_int), }, 1791106857254208001L);
        }

        public DKPrivilegeICM retrievePrivilege(final long param_long) throws DKException, Exception, RemoteException
        {
            // The long is boxed as Long, not Integer, because the declared parameter is long.
            // Boxing it as another type would not match the parameter type the call is marshalled
            // by.
            return (DKPrivilegeICM)ref.invoke(this, $method_retrievePrivilege_154, new Object[] { new Long(param_long), }, 2271677635463800712L);
        }

        public DKPrivilegeICM retrievePrivilege(final String param_String) throws DKException, Exception, RemoteException
        {
            return (DKPrivilegeICM)ref.invoke(this, $method_retrievePrivilege_155, new Object[] { param_String, }, -2028441595388196908L);
        }

        public DKPrivilegeGroupICM retrievePrivilegeGroup(final long param_long) throws DKException, Exception, RemoteException
        {
            return (DKPrivilegeGroupICM)ref.invoke(this, $method_retrievePrivilegeGroup_156, new Object[] { new Long(param_long), }, 9154898438421797874L);
        }

        public DKPrivilegeGroupICM retrievePrivilegeGroup(final String param_String) throws DKException, Exception, RemoteException
        {
            return (DKPrivilegeGroupICM)ref.invoke(this, $method_retrievePrivilegeGroup_157, new Object[] { param_String, }, 699995851298484452L);
        }

        public dkEntityDef retrieveSubEntity(final int param_int, final String param_String) throws DKException, Exception, RemoteException
        {
            return (dkEntityDef)ref.invoke(this, $method_retrieveSubEntity_158, new Object[] { new Integer(param_int), param_String, }, 7238377557434636699L);
        }

        public dkAttrDef retrieveSubEntityAttr(final String param_String, final String param_String_1) throws DKException, Exception, RemoteException
        {
            return (dkAttrDef)ref.invoke(this, $method_retrieveSubEntityAttr_159, new Object[] { param_String, param_String_1, }, -7882308292692559803L);
        }

        public dkAttrGroupDef retrieveSubEntityAttrGroup(final String param_String, final String param_String_1) throws DKException, Exception, RemoteException
        {
            return (dkAttrGroupDef)ref.invoke(this, $method_retrieveSubEntityAttrGroup_160, new Object[] { param_String, param_String_1, }, -3615858292943995886L);
        }

        public dkEntityDef retrieveSubEntityView(final int param_int, final String param_String) throws DKException, Exception, RemoteException
        {
            return (dkEntityDef)ref.invoke(this, $method_retrieveSubEntityView_161, new Object[] { new Integer(param_int), param_String, }, 7740269998256207456L);
        }

        public void setDatastore(final dkRemoteDatastore param_dkRemoteDatastore) throws DKException, RemoteException, Exception
        {
            // The datastore reference is sent like any other argument. The throws clause lists
            // RemoteException ahead of Exception, but the order has no effect on which exceptions
            // can arise.
            ref.invoke(this, $method_setDatastore_162, new Object[] { param_dkRemoteDatastore, }, 393784201024616964L);
        }

        public void setName(final String param_String) throws RemoteException, Exception
        {
            ref.invoke(this, $method_setName_163, new Object[] { param_String, }, 1344297395548290975L);
        }

        public void update(final dkEntityDef param_dkEntityDef) throws DKException, Exception, RemoteException
        {
            // Update calls return nothing. Any result the server produces is not seen by the
            // caller unless it is read back through a retrieve method.
            ref.invoke(this, $method_update_164, new Object[] { param_dkEntityDef, }, 2632052982842871953L);
        }

        public void updateAttr(final dkAttrDef param_dkAttrDef) throws DKException, Exception, RemoteException
        {
            ref.invoke(this, $method_updateAttr_165, new Object[] { param_dkAttrDef, }, -3993672872438595642L);
        }

        public void updateAttrGroup(final dkAttrGroupDef param_dkAttrGroupDef) throws DKException, Exception, RemoteException
        {
            ref.invoke(this, $method_updateAttrGroup_166, new Object[] { param_dkAttrGroupDef, }, -814343220352118401L);
        }

        public void updateAutoLink(final DKAutoLinkDefICM param_DKAutoLinkDefICM) throws DKException, Exception, RemoteException
        {
            ref.invoke(this, $method_updateAutoLink_167, new Object[] { param_DKAutoLinkDefICM, }, 2156453541051313057L);
        }

        public void updateEventSubscription(final DKEventSubscriptionDefICM param_DKEventSubscriptionDefICM) throws DKException, Exception, RemoteException
        {
            ref.invoke(this, $method_updateEventSubscription_168, new Object[] { param_DKEventSubscriptionDefICM, }, -6343877877552904344L);
        }

        public void updateEventType(final DKEventTypeDefICM param_DKEventTypeDefICM) throws DKException, Exception, RemoteException
        {
            ref.invoke(this, $method_updateEventType_169, new Object[] { param_DKEventTypeDefICM, }, -8864107241138947452L);
        }

        public void updateItemTypeRelation(final DKItemTypeRelationDefICM param_DKItemTypeRelationDefICM) throws DKException, Exception, RemoteException
        {
            ref.invoke(this, $method_updateItemTypeRelation_170, new Object[] { param_DKItemTypeRelationDefICM, }, 5398681452576463042L);
        }

        public void updateItemTypeRelation(final dkCollection param_dkCollection) throws DKException, Exception, RemoteException
        {
            // This overload takes a whole collection, while the one above takes a single relation
            // definition. The argument's declared type is what selects between them, so passing a
            // collection typed as Object would not compile against either.
            ref.invoke(this, $method_updateItemTypeRelation_171, new Object[] { param_dkCollection, }, 5597363368968479271L);
        }

        public void updateItemTypeView(final dkEntityDef param_dkEntityDef) throws DKException, Exception, RemoteException
        {
            ref.invoke(this, $method_updateItemTypeView_172, new Object[] { param_dkEntityDef, }, 688638751107225584L);
        }

        public void updateLinkType(final DKLinkTypeDefICM param_DKLinkTypeDefICM) throws DKException, Exception, RemoteException
        {
            ref.invoke(this, $method_updateLinkType_173, new Object[] { param_DKLinkTypeDefICM, }, -3601668380414004382L);
        }

        public void updateMimeType(final DKMimeTypeDefICM param_DKMimeTypeDefICM) throws DKException, Exception, RemoteException
        {
            ref.invoke(this, $method_updateMimeType_174, new Object[] { param_DKMimeTypeDefICM, }, 8299742692084251236L);
        }

        public void updateMimeType(final DKMimeTypeDefICM param_DKMimeTypeDefICM, final String param_String) throws DKException, Exception, RemoteException
        {
            ref.invoke(this, $method_updateMimeType_175, new Object[] { param_DKMimeTypeDefICM, param_String, }, 1427863324056494389L);
        }

        public void updateNLSLanguage(final String param_String, final String param_String_1) throws DKException, Exception, RemoteException, RemoteException
        {
            // RemoteException appears twice in this throws clause. That is allowed and has the
            // same effect as listing it once.
            ref.invoke(this, $method_updateNLSLanguage_176, new Object[] { param_String, param_String_1, }, -8073898881009694715L);
        }

        public void updatePrivilege(final DKPrivilegeICM param_DKPrivilegeICM) throws DKException, Exception, RemoteException
        {
            ref.invoke(this, $method_updatePrivilege_177, new Object[] { param_DKPrivilegeICM, }, -8493112980537657456L);
        }

        public void updatePrivilegeGroup(final DKPrivilegeGroupICM param_DKPrivilegeGroupICM) throws DKException, Exception, RemoteException
        {
            ref.invoke(this, $method_updatePrivilegeGroup_178, new Object[] { param_DKPrivilegeGroupICM, }, 6770444819610923832L);
        }

        public void updateSemanticType(final DKSemanticTypeDefICM param_DKSemanticTypeDefICM) throws DKException, Exception, RemoteException
        {
            ref.invoke(this, $method_updateSemanticType_179, new Object[] { param_DKSemanticTypeDefICM, }, -1455188301081795111L);
        }

        public void updateTextIndexes(final int param_int) throws DKException, Exception, RemoteException
        {
            // Like recreateTextIndexes and reorgTextIndexes, this forwards a single int. Which
            // text-index operation runs is decided only by the Method field and hash, not by the
            // argument.
            ref.invoke(this, $method_updateTextIndexes_180, new Object[] { new Integer(param_int), }, 1359569388468445114L);
        }

        public void updateXdoClassification(final DKXDOClassificationDefICM param_DKXDOClassificationDefICM) throws DKException, Exception, RemoteException
        {
            ref.invoke(this, $method_updateXdoClassification_181, new Object[] { param_DKXDOClassificationDefICM, }, 1444001393963803160L);
        }

        public void writeEvent(final DKEventDefICM param_DKEventDefICM) throws DKException, Exception, RemoteException
        {
            ref.invoke(this, $method_writeEvent_182, new Object[] { param_DKEventDefICM, }, -3253440258834479854L);
        }

}
