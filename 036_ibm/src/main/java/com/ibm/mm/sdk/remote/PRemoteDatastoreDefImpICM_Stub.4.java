package com.ibm.mm.sdk.remote;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKLinkTypeDefICM;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKSemanticTypeDefICM;
import com.ibm.mm.sdk.common.DKXDOClassificationDefICM;
import com.ibm.mm.sdk.common.dkCollection;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.RemoteStub;

/**
 * The <code>PRemoteDatastoreDefImpICM_Stub</code> class implements 
 * <code>PRemoteDatastoreDefICM</code> remote interface.
 *
 */

public final class PRemoteDatastoreDefImpICM_Stub extends RemoteStub implements PRemoteDatastoreDefICM, Remote {

    /**
     * Each field holds the reflected interface method that is passed to ref.invoke to name the
     * remote call. Overloads get separate fields, so the two getItemTypeView fields must stay
     * paired with their matching int and String variants.
     */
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

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#getItemTypeView(int)
     */
    public DKItemTypeViewDefICM getItemTypeView(int arg1) throws DKException, Exception {
	// The int is boxed because invoke takes its arguments as an Object array. The long is the
	// method hash the server matches to pick the operation, so it must stay identical to the hash
	// computed for this exact signature on the server side. A changed hash makes the call fail
	// instead of silently reaching another method.
	Object result = ref.invoke(this, $method_getItemTypeView_60, new Object[] {new Integer(arg1)}, 3716422492268890774L);
	// The result comes back deserialized as a plain Object. If the server returns a different type
	// for this operation, the cast throws ClassCastException here rather than inside the remote
	// call.
	return (DKItemTypeViewDefICM) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#getItemTypeView(java.lang.String)
     */
    public DKItemTypeViewDefICM getItemTypeView(String arg1) throws DKException, Exception {
	// This overload differs from the int variant only in the argument type. Both the Method field
	// and the hash differ too, and keeping all three consistent is what routes a call to the right
	// server method. A null String is sent as null without any local check.
	Object result = ref.invoke(this, $method_getItemTypeView_61, new Object[] {arg1}, -2358693712256902208L);
	return (DKItemTypeViewDefICM) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#getItemTypeViewNameById(int)
     */
    public String getItemTypeViewNameById(int arg1) throws DKException, Exception {
	Object result = ref.invoke(this, $method_getItemTypeViewNameById_62, new Object[] {new Integer(arg1)}, -48013607016789827L);
	return (String) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#getLinkType(int)
     */
    public DKLinkTypeDefICM getLinkType(int arg1) throws DKException, Exception, RemoteException {
	Object result = ref.invoke(this, $method_getLinkType_63, new Object[] {new Integer(arg1)}, 9203280668063836692L);
	return (DKLinkTypeDefICM) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#getLinkType(java.lang.String)
     */
    public DKLinkTypeDefICM getLinkType(String arg1) throws DKException, Exception, RemoteException {
	Object result = ref.invoke(this, $method_getLinkType_64, new Object[] {arg1}, -3769298773337833020L);
	return (DKLinkTypeDefICM) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#getName()
     */
    public String getName() throws RemoteException, Exception {
	// Operations without parameters pass null rather than an empty array. Any failure to reach the
	// server, or to marshal the call, surfaces as RemoteException.
	Object result = ref.invoke(this, $method_getName_65, null, 6317137956467216454L);
	return (String) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#getSemanticType(int)
     */
    public DKSemanticTypeDefICM getSemanticType(int arg1) throws DKException, Exception, RemoteException {
	Object result = ref.invoke(this, $method_getSemanticType_66, new Object[] {new Integer(arg1)}, 6817328157307247551L);
	return (DKSemanticTypeDefICM) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#getSemanticType(java.lang.String)
     */
    public DKSemanticTypeDefICM getSemanticType(String arg1) throws DKException, Exception {
	Object result = ref.invoke(this, $method_getSemanticType_67, new Object[] {arg1}, 178491461801076133L);
	return (DKSemanticTypeDefICM) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#getXdoClassification(int)
     */
    public DKXDOClassificationDefICM getXdoClassification(int arg1) throws DKException, Exception, RemoteException {
	Object result = ref.invoke(this, $method_getXdoClassification_68, new Object[] {new Integer(arg1)}, -1632191713740663969L);
	return (DKXDOClassificationDefICM) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#getXdoClassification(java.lang.String)
     */
    public DKXDOClassificationDefICM getXdoClassification(String arg1) throws DKException, Exception, RemoteException {
	Object result = ref.invoke(this, $method_getXdoClassification_69, new Object[] {arg1}, -2457644736501564232L);
	return (DKXDOClassificationDefICM) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listActiveComponentTypeViews()
     */
    public dkCollection listActiveComponentTypeViews() throws DKException, Exception {
	Object result = ref.invoke(this, $method_listActiveComponentTypeViews_70, null, -1423268347334482921L);
	return (dkCollection) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listActiveItemTypeViews()
     */
    public dkCollection listActiveItemTypeViews() throws DKException, Exception {
	Object result = ref.invoke(this, $method_listActiveItemTypeViews_71, null, -4552190800350287899L);
	return (dkCollection) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listAttrGroup()
     */
    public dkCollection listAttrGroup() throws DKException, Exception, RemoteException {
	Object result = ref.invoke(this, $method_listAttrGroup_72, null, -28507983345772043L);
	return (dkCollection) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listAttrGroupNames()
     */
    public String[] listAttrGroupNames() throws DKException, Exception, RemoteException {
	Object result = ref.invoke(this, $method_listAttrGroupNames_73, null, 6854267530219314427L);
	return (String[]) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listAttrInGroup(int)
     */
    public dkCollection listAttrInGroup(int arg1) throws DKException, Exception, RemoteException {
	Object result = ref.invoke(this, $method_listAttrInGroup_74, new Object[] {new Integer(arg1)}, 6227307408554236509L);
	return (dkCollection) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listAttrNames()
     */
    public String[] listAttrNames() throws DKException, Exception, RemoteException {
	Object result = ref.invoke(this, $method_listAttrNames_75, null, -5565412980873613770L);
	return (String[]) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listAttrs()
     */
    public dkCollection listAttrs() throws DKException, Exception, RemoteException {
	Object result = ref.invoke(this, $method_listAttrs_76, null, -4804825734869537153L);
	return (dkCollection) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listComponentTypeAttrGroups(java.lang.String)
     */
    public dkCollection listComponentTypeAttrGroups(String arg1) throws DKException, Exception, RemoteException {
	Object result = ref.invoke(this, $method_listComponentTypeAttrGroups_77, new Object[] {arg1}, -3472748113405626998L);
	return (dkCollection) result;
    }


    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listComponentTypeAttrs(java.lang.String)
     */
    public dkCollection listComponentTypeAttrs(String arg1) throws DKException, Exception, RemoteException {
	Object result = ref.invoke(this, $method_listComponentTypeAttrs_78, new Object[] {arg1}, 8321171348589105436L);
	return (dkCollection) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listComponentTypeAttrsInGroup(java.lang.String)
     */
    public dkCollection listComponentTypeAttrsInGroup(String arg1) throws DKException, Exception, RemoteException {
	Object result = ref.invoke(this, $method_listComponentTypeAttrsInGroup_79, new Object[] {arg1}, -9213373699995773066L);
	return (dkCollection) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listComponentTypeIndexNames()
     */
    public String[] listComponentTypeIndexNames() throws DKException, Exception, RemoteException {
	Object result = ref.invoke(this, $method_listComponentTypeIndexNames_80, null, 7186808527066650303L);
	return (String[]) result;
    }

    /**
     * @see
     * com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listComponentTypeIndexNames(java.lang.String)
     */
    public String[] listComponentTypeIndexNames(String arg1) throws DKException,
	    Exception, RemoteException {
	// The single String argument is sent by value. The overload without arguments uses a different
	// Method and hash, so calling one never reaches the other.
	Object result = ref.invoke(this, $method_listComponentTypeIndexNames_81,
		new Object[] { arg1 }, 1772490075917689584L);
	return (String[]) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listComponentTypeIndexes()
     */
    public dkCollection listComponentTypeIndexes() throws DKException, Exception, RemoteException {
	Object result = ref.invoke(this, $method_listComponentTypeIndexes_82, null, -3591175379570136127L);
	return (dkCollection) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listComponentTypeIndexes(java.lang.String)
     */
    public dkCollection listComponentTypeIndexes(String arg1) throws DKException, Exception, RemoteException {
	Object result = ref.invoke(this, $method_listComponentTypeIndexes_83, new Object[] {arg1}, -2597631355836207645L);
	return (dkCollection) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listComponentTypeNames()
     */
    public String[] listComponentTypeNames() throws DKException, Exception, RemoteException {
	Object result = ref.invoke(this, $method_listComponentTypeNames_84, null, 1823701867013779993L);
	return (String[]) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listComponentTypeNames(int)
     */
    public String[] listComponentTypeNames(int arg1) throws DKException, Exception, RemoteException {
	// The int is boxed as Integer for transport. The zero-argument listComponentTypeNames sends
	// null and carries a separate hash, which keeps the two overloads apart on the server.
	Object result = ref.invoke(this, $method_listComponentTypeNames_85, new Object[] {new Integer(arg1)}, -4646930050886364154L);
	return (String[]) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listComponentTypeViews()
     */
    public dkCollection listComponentTypeViews() throws DKException, Exception, RemoteException {
	Object result = ref.invoke(this, $method_listComponentTypeViews_86, null, 8375325681445818414L);
	return (dkCollection) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listComponentTypes()
     */
    public dkCollection listComponentTypes() throws DKException, Exception, RemoteException {
	Object result = ref.invoke(this, $method_listComponentTypes_87, null, 8286160660004718528L);
	return (dkCollection) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listEntities()
     */
    public dkCollection listEntities() throws DKException, Exception, RemoteException {
	Object result = ref.invoke(this, $method_listEntities_88, null, 2204266883336753659L);
	return (dkCollection) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listEntities(com.ibm.mm.sdk.common.DKNVPair[])
     */
    public dkCollection listEntities(DKNVPair[] arg1) throws DKException, Exception, RemoteException {
	// The DKNVPair array is serialized and sent by value. Changes the server makes to the array or
	// its elements never show up in the caller's copy. A null array is transmitted as null, and an
	// empty one as a zero-length array.
	Object result = ref.invoke(this, $method_listEntities_89, new Object[] {arg1}, -9019497490352268076L);
	return (dkCollection) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listEntityAttrGroup(java.lang.String)
     */
    public dkCollection listEntityAttrGroup(String arg1) throws DKException, Exception, RemoteException {
	Object result = ref.invoke(this, $method_listEntityAttrGroup_90, new Object[] {arg1}, 2884113845919739662L);
	return (dkCollection) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listEntityAttrGroupNames(java.lang.String)
     */
    public String[] listEntityAttrGroupNames(String arg1) throws DKException, Exception, RemoteException {
	Object result = ref.invoke(this, $method_listEntityAttrGroupNames_91, new Object[] {arg1}, -3983446631768250778L);
	return (String[]) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listEntityAttrGroupViewNames(java.lang.String)
     */
    public String[] listEntityAttrGroupViewNames(String arg1) throws DKException, Exception, RemoteException {
	Object result = ref.invoke(this, $method_listEntityAttrGroupViewNames_92, new Object[] {arg1}, -4501030370258402430L);
	return (String[]) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listEntityAttrGroupViews(int)
     */
    public dkCollection listEntityAttrGroupViews(int arg1) throws DKException, Exception, RemoteException {
	Object result = ref.invoke(this, $method_listEntityAttrGroupViews_93, new Object[] {new Integer(arg1)}, 7402019356149471726L);
	return (dkCollection) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listEntityAttrGroupViews(java.lang.String)
     */
    public dkCollection listEntityAttrGroupViews(String arg1) throws DKException, Exception, RemoteException {
	Object result = ref.invoke(this, $method_listEntityAttrGroupViews_94, new Object[] {arg1}, -5502072478167135146L);
	return (dkCollection) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listEntityAttrNames(java.lang.String)
     */
    public String[] listEntityAttrNames(String arg1) throws DKException, Exception, RemoteException {
	Object result = ref.invoke(this, $method_listEntityAttrNames_95, new Object[] {arg1}, -5885240798136887466L);
	return (String[]) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listEntityAttrViewNames(java.lang.String)
     */
    public String[] listEntityAttrViewNames(String arg1) throws DKException, Exception, RemoteException {
	Object result = ref.invoke(this, $method_listEntityAttrViewNames_96, new Object[] {arg1}, 5883949971673592227L);
	return (String[]) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listEntityAttrViews(int)
     */
    public dkCollection listEntityAttrViews(int arg1) throws DKException, Exception, RemoteException {
	Object result = ref.invoke(this, $method_listEntityAttrViews_97, new Object[] {new Integer(arg1)}, -7945911308832361070L);
	return (dkCollection) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listEntityAttrViews(java.lang.String)
     */
    public dkCollection listEntityAttrViews(String arg1) throws DKException, Exception, RemoteException {
	Object result = ref.invoke(this, $method_listEntityAttrViews_98, new Object[] {arg1}, 1234193665104954114L);
	return (dkCollection) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listEntityAttrs(java.lang.String)
     */
    public dkCollection listEntityAttrs(String arg1) throws DKException, Exception, RemoteException {
	Object result = ref.invoke(this, $method_listEntityAttrs_99, new Object[] {arg1}, -5748299266843041163L);
	return (dkCollection) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listEntityNames()
     */
    public String[] listEntityNames() throws DKException, Exception, RemoteException {
	// Returned arrays are deserialized copies. Altering the array here has no effect on the
	// server's data, and a null result from the server casts to null without error.
	Object result = ref.invoke(this, $method_listEntityNames_100, null, -4808309470302790461L);
	return (String[]) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listEntityNames(int)
     */
    public String[] listEntityNames(int arg1) throws DKException, Exception, RemoteException {
	// The int overload of listEntityNames uses its own Method and hash. Reusing the no-argument
	// pair would call the other server method with an unexpected argument array.
	Object result = ref.invoke(this, $method_listEntityNames_101, new Object[] {new Integer(arg1)}, 6017631988596094720L);
	return (String[]) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listEventSubscriptions()
     */
    public dkCollection listEventSubscriptions() throws DKException, Exception, RemoteException {
	Object result = ref.invoke(this, $method_listEventSubscriptions_102, null, 5071158255212782136L);
	return (dkCollection) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listEventSubscriptions(java.lang.String)
     */
    public dkCollection listEventSubscriptions(String arg1) throws DKException, Exception, RemoteException {
	Object result = ref.invoke(this, $method_listEventSubscriptions_103, new Object[] {arg1}, -3711935287008476411L);
	return (dkCollection) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listEventTypeNames()
     */
    public String[] listEventTypeNames() throws DKException, Exception, RemoteException {
	Object result = ref.invoke(this, $method_listEventTypeNames_104, null, 203320469157378837L);
	return (String[]) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listEventTypes()
     */
    public dkCollection listEventTypes() throws DKException, Exception, RemoteException {
	Object result = ref.invoke(this, $method_listEventTypes_105, null, 5881234403422080071L);
	return (dkCollection) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listEvents(java.lang.String, short)
     */
    public dkCollection listEvents(String arg1, short arg2) throws DKException, Exception, RemoteException {
	// Argument order in the array must match the remote method's parameter order, here String then
	// short. Boxing the short as Short, not Integer, keeps it matching the declared short
	// parameter when the server unmarshals it.
	Object result = ref.invoke(this, $method_listEvents_106, new Object[] {arg1, new Short(arg2)}, 3376024789712962840L);
	return (dkCollection) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listEvents(short)
     */
    public dkCollection listEvents(short arg1) throws DKException, Exception, RemoteException {
	// This is the single-argument overload. It has its own Method and hash, distinct from the
	// String-and-short variant, even though both share the name listEvents.
	Object result = ref.invoke(this, $method_listEvents_107, new Object[] {new Short(arg1)}, 1808104072104052074L);
	return (dkCollection) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listForeignKeys(java.lang.String)
     */
    public dkCollection listForeignKeys(String arg1) throws DKException, Exception, RemoteException {
	Object result = ref.invoke(this, $method_listForeignKeys_108, new Object[] {arg1}, -2071905946774027755L);
	return (dkCollection) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listITWithALEnabled()
     */
    public String[] listITWithALEnabled() throws DKException, Exception, RemoteException {
	Object result = ref.invoke(this, $method_listITWithALEnabled_109, null, -7718937497572493190L);
	return (String[]) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listItemTypeRelations()
     */
    public dkCollection listItemTypeRelations() throws DKException, Exception, RemoteException {
	Object result = ref.invoke(this, $method_listItemTypeRelations_110, null, -7485703671336566975L);
	return (dkCollection) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listItemTypeViewNames(int)
     */
    public String[] listItemTypeViewNames(int arg1) throws DKException, Exception, RemoteException {
	Object result = ref.invoke(this, $method_listItemTypeViewNames_111, new Object[] {new Integer(arg1)}, 2436107124001383265L);
	return (String[]) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listItemTypeViews()
     */
    public dkCollection listItemTypeViews() throws DKException, Exception, RemoteException {
	Object result = ref.invoke(this, $method_listItemTypeViews_112, null, 3156780070148633275L);
	return (dkCollection) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listItemTypeViews(int)
     */
    public dkCollection listItemTypeViews(int arg1) throws DKException, Exception, RemoteException {
	Object result = ref.invoke(this, $method_listItemTypeViews_113, new Object[] {new Integer(arg1)}, -5034087607867637985L);
	return (dkCollection) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listLinkTypeNames()
     */
    public String[] listLinkTypeNames() throws DKException, Exception, RemoteException {
	Object result = ref.invoke(this, $method_listLinkTypeNames_114, null, -8357583717344692453L);
	return (String[]) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listLinkTypes()
     */
    public dkCollection listLinkTypes() throws DKException, Exception, RemoteException {
	Object result = ref.invoke(this, $method_listLinkTypes_115, null, 4559196188461503177L);
	return (dkCollection) result;
    }

    /**
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listMimeTypes()
     */
    public dkCollection listMimeTypes() throws DKException, Exception, RemoteException {
    	// Same pattern as the other no-argument calls: null parameters, a fixed hash, and a cast
    	// of the returned object to dkCollection.
    	Object result = ref.invoke(this, $method_listMimeTypes_116, null, -3386804910356670227L);
    	return (dkCollection) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listNLSKeyword(short, short, int, java.lang.String)
     */
    public Object listNLSKeyword(short arg1, short arg2, int arg3, String arg4) throws DKException, Exception, RemoteException {
	// Four arguments are packed in declaration order: two Shorts, an Integer, then the String. The
	// result is passed through uncast because the interface declares Object, so callers must check
	// the runtime type themselves.
	Object result = ref.invoke(this, $method_listNLSKeyword_117, new Object[] {new Short(arg1), new Short(arg2), new Integer(arg3), arg4}, 1806556446090669376L);
	return result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listNLSLanguages()
     */
    public dkCollection listNLSLanguages() throws DKException, Exception, RemoteException {
	Object result = ref.invoke(this, $method_listNLSLanguages_118, null, 4827735226506173250L);
	return (dkCollection) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listPrivInGroup(long)
     */
    public dkCollection listPrivInGroup(long arg1) throws DKException, Exception, RemoteException {
	// The long is boxed as Long to match the declared long parameter. Passing a narrower box would
	// not match the parameter type the server expects.
	Object result = ref.invoke(this, $method_listPrivInGroup_119, new Object[] {new Long(arg1)}, 2684431215744863529L);
	return (dkCollection) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listPrivInGroup(java.lang.String)
     */
    public dkCollection listPrivInGroup(String arg1) throws DKException, Exception, RemoteException {
	// This String overload is distinct from the long one by its own Method field and hash. Names
	// and numeric ids therefore never share a server entry point.
	Object result = ref.invoke(this, $method_listPrivInGroup_120, new Object[] {arg1}, 4172689131306773886L);
	return (dkCollection) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listPrivilegeGroups()
     */
    public dkCollection listPrivilegeGroups() throws DKException, Exception, RemoteException {
	Object result = ref.invoke(this, $method_listPrivilegeGroups_121, null, 420771134325918789L);
	return (dkCollection) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listPrivileges()
     */
    public dkCollection listPrivileges() throws DKException, Exception, RemoteException {
	Object result = ref.invoke(this, $method_listPrivileges_122, null, 2639048548330135057L);
	return (dkCollection) result;
    }
    
    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listSemanticTypeNames()
     */
    public String[] listSemanticTypeNames() throws DKException, Exception, RemoteException {
	Object result = ref.invoke(this, $method_listSemanticTypeNames_123, null, -6105167887935508523L);
	return (String[]) result;
    }

    /*
     * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM#listSemanticTypes()
     */
    public dkCollection listSemanticTypes() throws DKException, Exception, RemoteException {
	Object result = ref.invoke(this, $method_listSemanticTypes_124, null, -5985768055559405043L);
	return (dkCollection) result;
    }

}
