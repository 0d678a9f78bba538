/*
 * Takes incoming remote calls for a PRemoteDatastoreDefImpICM server object and turns each one
 * into a local method call on that object. The runtime passes dispatch the target, the call, an
 * operation number and a hash. dispatch first settles which operation is meant, either by mapping
 * a method hash to an index or by checking a whole-interface hash. A switch on that index then
 * reads the arguments from the call's input stream, releases the stream, invokes the matching
 * server method and writes the result, or only a success header, to the result stream. Stream
 * failures become UnmarshalException or MarshalException, while exceptions thrown by the server
 * methods leave dispatch unchanged.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKAutoLinkDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeIndexDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKEventDefICM;
import com.ibm.mm.sdk.common.DKEventTypeDefICM;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKItemTypeRelationDefICM;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKLinkTypeDefICM;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKSemanticTypeDefICM;
import com.ibm.mm.sdk.common.DKXDOClassificationDefICM;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkAttrGroupDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkEntityDef;

import java.io.DataInput;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

/**
 * Holds no instance state. dispatch reads nothing from the instance, and the only shared data are
 * the two static final fields below, so every call depends only on its own arguments.
 */
public final class PRemoteDatastoreDefImpICM_Skel
    implements Skeleton {              

    /**
     * Describes each remote method by its signature string, in the same order as the switch cases
     * in dispatch: entry 0 is add(dkEntityDef) and case 0 calls server.add, and entry 16 is
     * clearCache() and case 16 calls server.clearCache. Overloads such as the two
     * addItemTypeRelation forms get separate entries and therefore separate indices. dispatch
     * never reads this array, but keeping it in step with the cases means the index of a method
     * here equals the opnum that dispatch routes to it.
     */
    private static final Operation[] operations = new Operation[] {
	new Operation("void add(com.ibm.mm.sdk.common.dkEntityDef)"),
	new Operation("void addAttr(com.ibm.mm.sdk.common.dkAttrDef)"),
	new Operation("int addAttrGroup(com.ibm.mm.sdk.common.dkAttrGroupDef)"),
	new Operation("void addAutoLink(com.ibm.mm.sdk.common.DKAutoLinkDefICM)"),
	new Operation("void addComponentTypeIndex(com.ibm.mm.sdk.common.DKComponentTypeIndexDefICM)"),
	new Operation("int addEntityAttr(com.ibm.mm.sdk.common.dkAttrDef)"),
	new Operation("void addEventType(com.ibm.mm.sdk.common.DKEventTypeDefICM)"),
	new Operation("void addItemType(com.ibm.mm.sdk.common.DKItemTypeDefICM)"),
	new Operation("void addItemTypeRelation(com.ibm.mm.sdk.common.DKItemTypeRelationDefICM)"),
	new Operation("void addItemTypeRelation(com.ibm.mm.sdk.common.dkCollection)"),
	new Operation("void addItemTypeView(com.ibm.mm.sdk.common.dkEntityDef)"),
	new Operation("int addLinkType(com.ibm.mm.sdk.common.DKLinkTypeDefICM)"),
	new Operation("void addNLSLanguage(java.lang.String, java.lang.String)"),
	new Operation("void addNLSLanguage(java.lang.String, java.lang.String, java.lang.String)"),
	new Operation("int addSemanticType(com.ibm.mm.sdk.common.DKSemanticTypeDefICM)"),
	new Operation("int addXdoClassification(com.ibm.mm.sdk.common.DKXDOClassificationDefICM)"),
	new Operation("void clearCache()"),
	new Operation("void del(com.ibm.mm.sdk.common.dkEntityDef)"),
	new Operation("void delAttr(com.ibm.mm.sdk.common.dkAttrDef)"),
	new Operation("void delAttrGroup(com.ibm.mm.sdk.common.dkAttrGroupDef)"),
	new Operation("void delComponentTypeIndex(com.ibm.mm.sdk.common.DKComponentTypeIndexDefICM)"),
	new Operation("void delEventType(com.ibm.mm.sdk.common.DKEventTypeDefICM)"),
	new Operation("void delItemTypeRelation(com.ibm.mm.sdk.common.DKItemTypeRelationDefICM)"),
	new Operation("void delItemTypeRelation(com.ibm.mm.sdk.common.dkCollection)"),
	new Operation("void delItemTypeView(com.ibm.mm.sdk.common.dkEntityDef)"),
	new Operation("void delLinkType(com.ibm.mm.sdk.common.DKLinkTypeDefICM)"),
	new Operation("void delSemanticType(com.ibm.mm.sdk.common.DKSemanticTypeDefICM)"),
	new Operation("void delSubEntity(com.ibm.mm.sdk.common.dkEntityDef)"),
	new Operation("void delXdoClassification(com.ibm.mm.sdk.common.DKXDOClassificationDefICM)"),
	new Operation("void deleteAutoLink(com.ibm.mm.sdk.common.DKAutoLinkDefICM)"),
	new Operation("void deleteNLSLanguage(java.lang.String)"),
	new Operation("short getAccessModuleStatus(int, int)"),
	new Operation("com.ibm.mm.sdk.common.DKComponentTypeViewDefICM getActiveComponentTypeView(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.DKItemTypeViewDefICM getActiveItemTypeView(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.dkEntityDef getComponentType(int)"),
	new Operation("com.ibm.mm.sdk.common.dkEntityDef getComponentType(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.DKComponentTypeIndexDefICM getComponentTypeIndex(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.DKComponentTypeIndexDefICM getComponentTypeIndex(java.lang.String, java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.dkEntityDef getComponentTypeView(int)"),
	new Operation("com.ibm.mm.sdk.common.dkEntityDef getComponentTypeView(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"),
	new Operation("java.lang.String getDefaultLanguageCode()"),
	new Operation("com.ibm.mm.sdk.common.dkEntityDef getEntity(int)"),
	new Operation("com.ibm.mm.sdk.common.dkEntityDef getEntity(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.DKEventTypeDefICM getEventType(int)"),
	new Operation("com.ibm.mm.sdk.common.DKEventTypeDefICM getEventType(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.DKItemTypeViewDefICM getItemTypeView(int)"),
	new Operation("com.ibm.mm.sdk.common.DKItemTypeViewDefICM getItemTypeView(java.lang.String)"),
	new Operation("java.lang.String getItemTypeViewNameById(int)"),
	new Operation("com.ibm.mm.sdk.common.DKLinkTypeDefICM getLinkType(int)"),
	new Operation("com.ibm.mm.sdk.common.DKLinkTypeDefICM getLinkType(java.lang.String)"),
	new Operation("java.lang.String getName()"),
	new Operation("com.ibm.mm.sdk.common.DKSemanticTypeDefICM getSemanticType(int)"),
	new Operation("com.ibm.mm.sdk.common.DKSemanticTypeDefICM getSemanticType(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.DKXDOClassificationDefICM getXdoClassification(int)"),
	new Operation("com.ibm.mm.sdk.common.DKXDOClassificationDefICM getXdoClassification(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listActiveComponentTypeViews()"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listActiveItemTypeViews()"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listAttrGroup()"),
	new Operation("java.lang.String listAttrGroupNames()[]"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listAttrInGroup(int)"),
	new Operation("java.lang.String listAttrNames()[]"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listAttrs()"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listComponentTypeAttrGroups(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listComponentTypeAttrs(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listComponentTypeAttrsInGroup(java.lang.String)"),
	new Operation("java.lang.String listComponentTypeIndexNames()[]"),
	new Operation("java.lang.String listComponentTypeIndexNames(java.lang.String)[]"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listComponentTypeIndexes()"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listComponentTypeIndexes(java.lang.String)"),
	new Operation("java.lang.String listComponentTypeNames()[]"),
	new Operation("java.lang.String listComponentTypeNames(int)[]"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listComponentTypeViews()"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listComponentTypes()"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listEntities()"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listEntities(com.ibm.mm.sdk.common.DKNVPair[])"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listEntityAttrGroup(java.lang.String)"),
	new Operation("java.lang.String listEntityAttrGroupNames(java.lang.String)[]"),
	new Operation("java.lang.String listEntityAttrGroupViewNames(java.lang.String)[]"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listEntityAttrGroupViews(int)"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listEntityAttrGroupViews(java.lang.String)"),
	new Operation("java.lang.String listEntityAttrNames(java.lang.String)[]"),
	new Operation("java.lang.String listEntityAttrViewNames(java.lang.String)[]"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listEntityAttrViews(int)"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listEntityAttrViews(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listEntityAttrs(java.lang.String)"),
	new Operation("java.lang.String listEntityNames()[]"),
	new Operation("java.lang.String listEntityNames(int)[]"),
	new Operation("java.lang.String listEventTypeNames()[]"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listEventTypes()"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listEvents(java.lang.String, short)"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listEvents(short)"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listForeignKeys(java.lang.String)"),
	new Operation("java.lang.String listITWithALEnabled()[]"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listItemTypeRelations()"),
	new Operation("java.lang.String listItemTypeViewNames(int)[]"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listItemTypeViews()"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listItemTypeViews(int)"),
	new Operation("java.lang.String listLinkTypeNames()[]"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listLinkTypes()"),
	new Operation("java.lang.Object listNLSKeyword(short, short, int, java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listNLSLanguages()"),
	new Operation("java.lang.String listSemanticTypeNames()[]"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listSemanticTypes()"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listSubEntities(int)"),
	new Operation("java.lang.String listSubEntityNames(int)[]"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listSubEntityViews(int)"),
	new Operation("java.lang.String listXdoClassificationNames()[]"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listXdoClassifications()"),
	new Operation("void makeViewActive(com.ibm.mm.sdk.common.DKItemTypeViewDefICM)"),
	new Operation("void makeViewsActive(com.ibm.mm.sdk.common.dkCollection)"),
	new Operation("void rebuildComponentType(int)"),
	new Operation("void recreateTextIndexes(int)"),
	new Operation("void reorgTextIndexes(int)"),
	new Operation("com.ibm.mm.sdk.common.dkAttrDef retrieveAttr(int)"),
	new Operation("com.ibm.mm.sdk.common.dkAttrDef retrieveAttr(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.dkAttrGroupDef retrieveAttrGroup(int)"),
	new Operation("com.ibm.mm.sdk.common.dkAttrGroupDef retrieveAttrGroup(java.lang.String)"),
	new Operation("java.lang.String retrieveDesc(short, int, java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.dkAttrDef retrieveEntityAttr(java.lang.String, java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.dkAttrGroupDef retrieveEntityAttrGroup(java.lang.String, java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.dkAttrGroupDef retrieveEntityAttrGroupView(java.lang.String, java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.dkAttrDef retrieveEntityAttrView(java.lang.String, java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.dkCollection retrieveEvent(int, short)"),
	new Operation("int retrieveID(short, java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.dkCollection retrieveItemTypeRelation(int)"),
	new Operation("com.ibm.mm.sdk.common.DKItemTypeRelationDefICM retrieveItemTypeRelation(int, int)"),
	new Operation("java.lang.String retrieveNLSLanguage(java.lang.String)"),
	new Operation("java.lang.String retrieveName(short, int)"),
	new Operation("com.ibm.mm.sdk.common.dkEntityDef retrieveSubEntity(int, java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.dkAttrDef retrieveSubEntityAttr(java.lang.String, java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.dkAttrGroupDef retrieveSubEntityAttrGroup(java.lang.String, java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.dkEntityDef retrieveSubEntityView(int, java.lang.String)"),
	new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"),
	new Operation("void setName(java.lang.String)"),
	new Operation("void update(com.ibm.mm.sdk.common.dkEntityDef)"),
	new Operation("void updateAttr(com.ibm.mm.sdk.common.dkAttrDef)"),
	new Operation("void updateAttrGroup(com.ibm.mm.sdk.common.dkAttrGroupDef)"),
	new Operation("void updateAutoLink(com.ibm.mm.sdk.common.DKAutoLinkDefICM)"),
	new Operation("void updateEventType(com.ibm.mm.sdk.common.DKEventTypeDefICM)"),
	new Operation("void updateItemTypeRelation(com.ibm.mm.sdk.common.DKItemTypeRelationDefICM)"),
	new Operation("void updateItemTypeRelation(com.ibm.mm.sdk.common.dkCollection)"),
	new Operation("void updateItemTypeView(com.ibm.mm.sdk.common.dkEntityDef)"),
	new Operation("void updateLinkType(com.ibm.mm.sdk.common.DKLinkTypeDefICM)"),
	new Operation("void updateNLSLanguage(java.lang.String, java.lang.String)"),
	new Operation("void updateSemanticType(com.ibm.mm.sdk.common.DKSemanticTypeDefICM)"),
	new Operation("void updateTextIndexes(int)"),
	new Operation("void updateXdoClassification(com.ibm.mm.sdk.common.DKXDOClassificationDefICM)"),
	new Operation("void writeEvent(com.ibm.mm.sdk.common.DKEventDefICM)")
    };
    
    /**
     * Checked only when the caller supplies a non-negative opnum. A caller whose hash differs gets
     * a SkeletonMismatchException, so its opnum is not routed to whatever method happens to sit at
     * that index.
     */
    private static final long interfaceHash = 7930412300313728252L;

    /**
     * Returns the operation table as an array in switch-case order, for callers that look
     * operations up by index.
     */
    public Operation[] getOperations() {
	// Cloned so that a caller writing into the returned array cannot change the static table. The
	// clone is shallow, so the Operation objects themselves are still shared with the table.
	return (Operation[]) operations.clone();
    }

    /**
     * Handles one incoming call in three stages: resolve opnum, unmarshal the arguments and invoke
     * the server method, then marshal the reply. The throws Exception clause lets checked
     * exceptions from the server methods pass straight out, because no case wraps the server call
     * in a try. obj must be a PRemoteDatastoreDefImpICM, and call must still have its argument
     * stream unread when dispatch starts.
     */
    public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
	throws java.lang.Exception
    {
	// A negative opnum means the caller named the method by its own hash rather than by index, so
	// the chain below translates that hash into an index. A non-negative opnum is taken as the
	// index directly, and only the interface hash is checked.
	if (opnum < 0) {
	    // Each branch compares the incoming long with one fixed value and sets opnum to the case
	    // that handles it. The tests run in order until one matches, so an unknown hash is
	    // compared against every value before it reaches the final else. The values that set 12
	    // and 13 lead to the two addNLSLanguage cases, which read two and three strings
	    // respectively.
	    if (hash == -4344207877960232274L) {
		// The first branch sets opnum 0, which the switch routes to server.add. Every later branch
		// likewise sets the index of the case that calls the method it stands for.
		opnum = 0;
	    } else if (hash == 5236662760985387000L) {
		opnum = 1;
	    } else if (hash == 8632795177334144599L) {
		opnum = 2;
	    } else if (hash == -4005296338753668494L) {
		opnum = 3;
	    } else if (hash == -5827157278244645483L) {
		opnum = 4;
	    } else if (hash == 6823530162870122179L) {
		opnum = 5;
	    } else if (hash == 2404002103100831354L) {
		opnum = 6;
	    } else if (hash == 1167845699397328587L) {
		opnum = 7;
	    } else if (hash == -7748582366651123535L) {
		opnum = 8;
	    } else if (hash == 7494631493875361817L) {
		// This branch and the one before it select the two addItemTypeRelation overloads, cases 8
		// and 9. If their indices were crossed, each call would reach a case that casts to the
		// other parameter type, and the cast would fail unless the object happened to be of both
		// types.
		opnum = 9;
	    } else if (hash == -1785514602023524189L) {
		opnum = 10;
	    } else if (hash == -6743869383895799877L) {
		opnum = 11;
	    } else if (hash == 1299617835814842747L) {
		opnum = 12;
	    } else if (hash == 3249881154665909113L) {
		opnum = 13;
	    } else if (hash == 6447988851562721549L) {
		opnum = 14;
	    } else if (hash == -8804616796518643144L) {
		opnum = 15;
	    } else if (hash == 8178369660667551995L) {
		opnum = 16;
	    } else if (hash == -3088143551697632616L) {
		opnum = 17;
	    } else if (hash == 5599002193201093728L) {
		opnum = 18;
	    } else if (hash == 1315111267970093519L) {
		opnum = 19;
	    } else if (hash == -567084528204099394L) {
		opnum = 20;
	    } else if (hash == -5893295334101820357L) {
		opnum = 21;
	    } else if (hash == -2529434097764434875L) {
		opnum = 22;
	    } else if (hash == 1511318551500262710L) {
		opnum = 23;
	    } else if (hash == -4803787428218625394L) {
		opnum = 24;
	    } else if (hash == 5723582729159323422L) {
		opnum = 25;
	    } else if (hash == -7712589643700588509L) {
		opnum = 26;
	    } else if (hash == 4518206539684088658L) {
		opnum = 27;
	    } else if (hash == -1301100414806297924L) {
		opnum = 28;
	    } else if (hash == 2742552121930074687L) {
		opnum = 29;
	    } else if (hash == -5850043299278747009L) {
		opnum = 30;
	    } else if (hash == -2828385097829284678L) {
		opnum = 31;
	    } else if (hash == 2878445310832049067L) {
		opnum = 32;
	    } else if (hash == -5884904382601711563L) {
		opnum = 33;
	    } else if (hash == -5219661393969217078L) {
		opnum = 34;
	    } else if (hash == 558310907106218332L) {
		opnum = 35;
	    } else if (hash == 1928618293784628198L) {
		opnum = 36;
	    } else if (hash == 2664384502385859608L) {
		opnum = 37;
	    } else if (hash == 7939978407092767891L) {
		opnum = 38;
	    } else if (hash == 7395829016119677392L) {
		opnum = 39;
	    } else if (hash == 7091307979028327643L) {
		opnum = 40;
	    } else if (hash == 86500343360756405L) {
		opnum = 41;
	    } else if (hash == 4755581813143913950L) {
		opnum = 42;
	    } else if (hash == 3443453392355754604L) {
		opnum = 43;
	    } else if (hash == 7966953589621144016L) {
		opnum = 44;
	    } else if (hash == -5243652655758625729L) {
		opnum = 45;
	    } else if (hash == 3716422492268890774L) {
		opnum = 46;
	    } else if (hash == -2358693712256902208L) {
		opnum = 47;
	    } else if (hash == -48013607016789827L) {
		opnum = 48;
	    } else if (hash == 9203280668063836692L) {
		opnum = 49;
	    } else if (hash == -3769298773337833020L) {
		opnum = 50;
	    } else if (hash == 6317137956467216454L) {
		opnum = 51;
	    } else if (hash == 6817328157307247551L) {
		opnum = 52;
	    } else if (hash == 178491461801076133L) {
		opnum = 53;
	    } else if (hash == -1632191713740663969L) {
		opnum = 54;
	    } else if (hash == -2457644736501564232L) {
		opnum = 55;
	    } else if (hash == -1423268347334482921L) {
		opnum = 56;
	    } else if (hash == -4552190800350287899L) {
		opnum = 57;
	    } else if (hash == -28507983345772043L) {
		opnum = 58;
	    } else if (hash == 6854267530219314427L) {
		opnum = 59;
	    } else if (hash == 6227307408554236509L) {
		opnum = 60;
	    } else if (hash == -5565412980873613770L) {
		opnum = 61;
	    } else if (hash == -4804825734869537153L) {
		opnum = 62;
	    } else if (hash == -3472748113405626998L) {
		opnum = 63;
	    } else if (hash == 8321171348589105436L) {
		opnum = 64;
	    } else if (hash == -9213373699995773066L) {
		opnum = 65;
	    } else if (hash == 7186808527066650303L) {
		opnum = 66;
	    } else if (hash == 1772490075917689584L) {
		opnum = 67;
	    } else if (hash == -3591175379570136127L) {
		opnum = 68;
	    } else if (hash == -2597631355836207645L) {
		opnum = 69;
	    } else if (hash == 1823701867013779993L) {
		opnum = 70;
	    } else if (hash == -4646930050886364154L) {
		opnum = 71;
	    } else if (hash == 8375325681445818414L) {
		opnum = 72;
	    } else if (hash == 8286160660004718528L) {
		opnum = 73;
	    } else if (hash == 2204266883336753659L) {
		opnum = 74;
	    } else if (hash == -9019497490352268076L) {
		opnum = 75;
	    } else if (hash == 2884113845919739662L) {
		opnum = 76;
	    } else if (hash == -3983446631768250778L) {
		opnum = 77;
	    } else if (hash == -4501030370258402430L) {
		opnum = 78;
	    } else if (hash == 7402019356149471726L) {
		opnum = 79;
	    } else if (hash == -5502072478167135146L) {
		opnum = 80;
	    } else if (hash == -5885240798136887466L) {
		opnum = 81;
	    } else if (hash == 5883949971673592227L) {
		opnum = 82;
	    } else if (hash == -7945911308832361070L) {
		opnum = 83;
	    } else if (hash == 1234193665104954114L) {
		opnum = 84;
	    } else if (hash == -5748299266843041163L) {
		opnum = 85;
	    } else if (hash == -4808309470302790461L) {
		opnum = 86;
	    } else if (hash == 6017631988596094720L) {
		opnum = 87;
	    } else if (hash == 203320469157378837L) {
		opnum = 88;
	    } else if (hash == 5881234403422080071L) {
		opnum = 89;
	    } else if (hash == 3376024789712962840L) {
		opnum = 90;
	    } else if (hash == 1808104072104052074L) {
		opnum = 91;
	    } else if (hash == -2071905946774027755L) {
		opnum = 92;
	    } else if (hash == -7718937497572493190L) {
		opnum = 93;
	    } else if (hash == -7485703671336566975L) {
		opnum = 94;
	    } else if (hash == 2436107124001383265L) {
		opnum = 95;
	    } else if (hash == 3156780070148633275L) {
		opnum = 96;
	    } else if (hash == -5034087607867637985L) {
		opnum = 97;
	    } else if (hash == -8357583717344692453L) {
		opnum = 98;
	    } else if (hash == 4559196188461503177L) {
		opnum = 99;
	    } else if (hash == 1806556446090669376L) {
		opnum = 100;
	    } else if (hash == 4827735226506173250L) {
		opnum = 101;
	    } else if (hash == -6105167887935508523L) {
		opnum = 102;
	    } else if (hash == -5985768055559405043L) {
		opnum = 103;
	    } else if (hash == 4922836315696629921L) {
		opnum = 104;
	    } else if (hash == 2172391092550376731L) {
		opnum = 105;
	    } else if (hash == -505407244207123901L) {
		opnum = 106;
	    } else if (hash == -1645485749641561977L) {
		opnum = 107;
	    } else if (hash == -8870321884726056037L) {
		opnum = 108;
	    } else if (hash == 7826116447498113617L) {
		opnum = 109;
	    } else if (hash == 6429002116177593551L) {
		opnum = 110;
	    } else if (hash == 5195883470153197263L) {
		opnum = 111;
	    } else if (hash == -1037430590277062080L) {
		opnum = 112;
	    } else if (hash == 7630837368916061486L) {
		opnum = 113;
	    } else if (hash == 6575435638614016472L) {
		opnum = 114;
	    } else if (hash == 5513833630301814219L) {
		opnum = 115;
	    } else if (hash == -6440219246517253895L) {
		opnum = 116;
	    } else if (hash == -6437622046745587703L) {
		opnum = 117;
	    } else if (hash == -8939674378739849794L) {
		opnum = 118;
	    } else if (hash == 2381288092696300428L) {
		opnum = 119;
	    } else if (hash == -1705015197276902082L) {
		opnum = 120;
	    } else if (hash == 3785819845298129264L) {
		opnum = 121;
	    } else if (hash == 6256713526690732790L) {
		opnum = 122;
	    } else if (hash == -7360688402598656174L) {
		opnum = 123;
	    } else if (hash == -1568204525882110617L) {
		opnum = 124;
	    } else if (hash == 3060570650058258883L) {
		opnum = 125;
	    } else if (hash == 3768851470715343324L) {
		opnum = 126;
	    } else if (hash == -2678850404579118195L) {
		opnum = 127;
	    } else if (hash == 1791106857254208001L) {
		opnum = 128;
	    } else if (hash == 7238377557434636699L) {
		opnum = 129;
	    } else if (hash == -7882308292692559803L) {
		opnum = 130;
	    } else if (hash == -3615858292943995886L) {
		opnum = 131;
	    } else if (hash == 7740269998256207456L) {
		opnum = 132;
	    } else if (hash == 393784201024616964L) {
		opnum = 133;
	    } else if (hash == 1344297395548290975L) {
		opnum = 134;
	    } else if (hash == 2632052982842871953L) {
		opnum = 135;
	    } else if (hash == -3993672872438595642L) {
		opnum = 136;
	    } else if (hash == -814343220352118401L) {
		opnum = 137;
	    } else if (hash == 2156453541051313057L) {
		opnum = 138;
	    } else if (hash == -8864107241138947452L) {
		opnum = 139;
	    } else if (hash == 5398681452576463042L) {
		opnum = 140;
	    } else if (hash == 5597363368968479271L) {
		opnum = 141;
	    } else if (hash == 688638751107225584L) {
		opnum = 142;
	    } else if (hash == -3601668380414004382L) {
		opnum = 143;
	    } else if (hash == -8073898881009694715L) {
		opnum = 144;
	    } else if (hash == -1455188301081795111L) {
		opnum = 145;
	    } else if (hash == 1359569388468445114L) {
		opnum = 146;
	    } else if (hash == 1444001393963803160L) {
		opnum = 147;
	    } else if (hash == -3253440258834479854L) {
		// The last accepted value maps to 148, the highest case in the switch, so every index this
		// chain can produce has a matching case.
		opnum = 148;
	    } else {
		// Reached only when no branch matched. At that point nothing has been read from the call's
		// input stream and no server method has run.
		throw new UnmarshalException("invalid method hash");
	    }
	} else {
	    // With an explicit opnum the method hash is never consulted. opnum is trusted as an index
	    // once the interface hash matches, and an index past the last case still fails later, at
	    // the default branch.
	    if (hash != interfaceHash)
		throw new SkeletonMismatchException("interface hash mismatch");
	}

	// The cast comes after opnum is settled, so a bad method hash is reported before a wrong
	// target type. If obj is some other Remote class, the cast throws ClassCastException, which
	// dispatch does not wrap.
	PRemoteDatastoreDefImpICM server = (PRemoteDatastoreDefImpICM) obj;
	// Every case keeps the same order: read the arguments, release the input stream, call the
	// server, open the result stream with success true, write any return value, then break.
	// getResultStream(true) is reached only if the server method returned normally, because any
	// exception from it leaves dispatch first.
	switch (opnum) {
	// This is the plain single-object shape that most cases below repeat: one readObject cast to
	// the parameter type, then a void call whose reply is only the success header.
	case 0: // add(dkEntityDef)
	{
	    dkEntityDef $param_dkEntityDef_1;
	    // The local is declared outside the try so that it is still in scope for the server call
	    // after the finally block has run.
	    try {
		ObjectInput in = call.getInputStream();
		// readObject and the cast both sit inside the try, but only IOException and
		// ClassNotFoundException are translated. A payload of another class fails the cast with
		// ClassCastException, which escapes untranslated after the finally block releases the
		// stream.
		$param_dkEntityDef_1 = (dkEntityDef) in.readObject();
	    } catch (java.io.IOException e) {
		// Both checked failures get the same message and keep the original exception as the cause,
		// so a truncated stream and a missing class can be told apart only by inspecting the
		// cause.
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		// Placed in the finally so the stream is released on success and on every failure path.
		// The server call below runs only after this release.
		call.releaseInputStream();
	    }
	    // Called outside any try, so any exception thrown by add leaves dispatch as it is, and no
	    // success header is written for this call.
	    server.add($param_dkEntityDef_1);
	    try {
		// The returned stream is ignored because add is void. The call still matters:
		// getResultStream(true) is what puts out the success indication for a call that returns
		// nothing.
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		// An IOException here happens after add has already run, so the server-side change stands
		// even though the caller receives a MarshalException.
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Same shape as case 0, but the payload is cast to dkAttrDef and passed to addAttr. Case 5
	// reads the same type for addEntityAttr, and only the opnum tells the two apart.
	case 1: // addAttr(dkAttrDef)
	{
	    dkAttrDef $param_dkAttrDef_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_dkAttrDef_1 = (dkAttrDef) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.addAttr($param_dkAttrDef_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Unmarshals like case 0, but addAttrGroup returns an int, so the reply carries a payload
	// after the success header.
	case 2: // addAttrGroup(dkAttrGroupDef)
	{
	    dkAttrGroupDef $param_dkAttrGroupDef_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_dkAttrGroupDef_1 = (dkAttrGroupDef) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    // The int is held in a local before the result stream is opened, so if addAttrGroup
	    // throws, no partial reply has been started.
	    int $result = server.addAttrGroup($param_dkAttrGroupDef_1);
	    try {
		// The stream is kept this time because the result must be written into it, right after the
		// header that getResultStream(true) puts out.
		ObjectOutput out = call.getResultStream(true);
		// Written with writeInt as four raw bytes rather than as an Integer object, so the caller
		// must read it back with readInt. A result of 7, for example, goes out as the bytes 00 00
		// 00 07.
		out.writeInt($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// addAutoLink pairs with deleteAutoLink at case 29 and updateAutoLink at case 138. All three
	// read one DKAutoLinkDefICM the same way and reply with the success header only.
	case 3: // addAutoLink(DKAutoLinkDefICM)
	{
	    DKAutoLinkDefICM $param_DKAutoLinkDefICM_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_DKAutoLinkDefICM_1 = (DKAutoLinkDefICM) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.addAutoLink($param_DKAutoLinkDefICM_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Reads one DKComponentTypeIndexDefICM. delComponentTypeIndex at case 20 reads the same type,
	// while the getters at cases 36 and 37 take string keys and send a definition back.
	case 4: // addComponentTypeIndex(DKComponentTypeIndexDefICM)
	{
	    DKComponentTypeIndexDefICM $param_DKComponentTypeIndexDefICM_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_DKComponentTypeIndexDefICM_1 = (DKComponentTypeIndexDefICM) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.addComponentTypeIndex($param_DKComponentTypeIndexDefICM_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Same unmarshalling as case 1, but addEntityAttr returns an int. Its reply therefore carries
	// a four-byte writeInt value after the header, where addAttr's reply is empty.
	case 5: // addEntityAttr(dkAttrDef)
	{
	    dkAttrDef $param_dkAttrDef_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_dkAttrDef_1 = (dkAttrDef) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    // As in case 2, the result is captured before any output is opened, so a server exception
	    // leaves the result stream untouched.
	    int $result = server.addEntityAttr($param_dkAttrDef_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeInt($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// A void add for DKEventTypeDefICM. The same read appears in delEventType at case 21 and
	// updateEventType at case 139, while getEventType at cases 44 and 45 goes the other way and
	// writes one back.
	case 6: // addEventType(DKEventTypeDefICM)
	{
	    DKEventTypeDefICM $param_DKEventTypeDefICM_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_DKEventTypeDefICM_1 = (DKEventTypeDefICM) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.addEventType($param_DKEventTypeDefICM_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// The only case that reads a DKItemTypeDefICM. Other item-type operations in this switch pass
	// views or relations instead.
	case 7: // addItemType(DKItemTypeDefICM)
	{
	    DKItemTypeDefICM $param_DKItemTypeDefICM_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_DKItemTypeDefICM_1 = (DKItemTypeDefICM) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.addItemType($param_DKItemTypeDefICM_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// The first of two addItemTypeRelation overloads. The local here is declared as
	// DKItemTypeRelationDefICM, so the compiler binds the call to that overload whatever subtype
	// actually arrives.
	case 8: // addItemTypeRelation(DKItemTypeRelationDefICM)
	{
	    DKItemTypeRelationDefICM $param_DKItemTypeRelationDefICM_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_DKItemTypeRelationDefICM_1 = (DKItemTypeRelationDefICM) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    // Overload choice is fixed at compile time by the local's declared type, not by the
	    // runtime class of the deserialized object.
	    server.addItemTypeRelation($param_DKItemTypeRelationDefICM_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// The local's declared type, dkCollection, selects the collection overload. A caller that sent
	// a single relation definition under this opnum would fail the cast instead of reaching case
	// 8.
	case 9: // addItemTypeRelation(dkCollection)
	{
	    dkCollection $param_dkCollection_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_dkCollection_1 = (dkCollection) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    // Binds to addItemTypeRelation(dkCollection). The collection is passed on as deserialized,
	    // and the skeleton does not check what it contains.
	    server.addItemTypeRelation($param_dkCollection_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// addItemTypeView takes a plain dkEntityDef here, even though the getters at cases 46 and 47
	// return DKItemTypeViewDefICM. The skeleton casts only to the declared parameter type, so any
	// dkEntityDef subclass passes.
	case 10: // addItemTypeView(dkEntityDef)
	{
	    dkEntityDef $param_dkEntityDef_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_dkEntityDef_1 = (dkEntityDef) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.addItemTypeView($param_dkEntityDef_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Returns an int written with writeInt, like cases 2, 5, 14, 15 and 124. Those six are the
	// only cases whose reply is a raw int.
	case 11: // addLinkType(DKLinkTypeDefICM)
	{
	    DKLinkTypeDefICM $param_DKLinkTypeDefICM_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_DKLinkTypeDefICM_1 = (DKLinkTypeDefICM) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    int $result = server.addLinkType($param_DKLinkTypeDefICM_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeInt($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Reads two String objects in the order the parameters are declared. The caller must have
	// written them in that same order, because nothing in the stream labels which string is which.
	case 12: // addNLSLanguage(String, String)
	{
	    java.lang.String $param_String_1;
	    java.lang.String $param_String_2;
	    try {
		ObjectInput in = call.getInputStream();
		// The first string read becomes the first argument. If the two reads were swapped, the
		// strings would reach the server reversed without any error being raised.
		$param_String_1 = (java.lang.String) in.readObject();
		$param_String_2 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    // Binds to the two-argument overload of addNLSLanguage, chosen by the number of arguments
	    // in this call.
	    server.addNLSLanguage($param_String_1, $param_String_2);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// The three-argument overload reads one more String than case 12. Since both overloads take
	// only Strings, the opnum alone keeps a two-string call from being read as three. A missing
	// third object would show up as an UnmarshalException from the read.
	case 13: // addNLSLanguage(String, String, String)
	{
	    java.lang.String $param_String_1;
	    java.lang.String $param_String_2;
	    java.lang.String $param_String_3;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
		$param_String_2 = (java.lang.String) in.readObject();
		// The third read depends on the caller having written exactly three objects. An extra
		// trailing object would be left unread when the stream is released.
		$param_String_3 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    // Binds to the three-string addNLSLanguage. Any of the strings may be null if the caller
	    // wrote null, since readObject returns null for a null reference.
	    server.addNLSLanguage($param_String_1, $param_String_2, $param_String_3);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// An int-returning add, as in case 11. The same DKSemanticTypeDefICM payload is read by
	// delSemanticType at case 26 and updateSemanticType at case 145, which reply with the header
	// only.
	case 14: // addSemanticType(DKSemanticTypeDefICM)
	{
	    DKSemanticTypeDefICM $param_DKSemanticTypeDefICM_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_DKSemanticTypeDefICM_1 = (DKSemanticTypeDefICM) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    int $result = server.addSemanticType($param_DKSemanticTypeDefICM_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeInt($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// An int-returning add for DKXDOClassificationDefICM. delXdoClassification at case 28 and
	// updateXdoClassification at case 147 read the same type but are void.
	case 15: // addXdoClassification(DKXDOClassificationDefICM)
	{
	    DKXDOClassificationDefICM $param_DKXDOClassificationDefICM_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_DKXDOClassificationDefICM_1 = (DKXDOClassificationDefICM) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    int $result = server.addXdoClassification($param_DKXDOClassificationDefICM_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeInt($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// The first case with no parameters. Its handling shows the minimal path through the switch.
	case 16: // clearCache()
	{
	    // With no parameters there is nothing to read, so the input stream is released at once and
	    // no UnmarshalException can arise in this case.
	    call.releaseInputStream();
	    // Runs after the release, and any exception it throws skips the success header below.
	    server.clearCache();
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// del reads the same dkEntityDef payload as add at case 0 and update at case 135. The three
	// differ only in which server method the opnum selects.
	case 17: // del(dkEntityDef)
	{
	    dkEntityDef $param_dkEntityDef_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_dkEntityDef_1 = (dkEntityDef) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.del($param_dkEntityDef_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// A void removal keyed by a whole dkAttrDef object rather than a name or number, so the full
	// object is deserialized before delAttr sees it.
	case 18: // delAttr(dkAttrDef)
	{
	    dkAttrDef $param_dkAttrDef_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_dkAttrDef_1 = (dkAttrDef) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.delAttr($param_dkAttrDef_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// The counterpart of addAttrGroup at case 2, but void, so nothing follows the success header.
	case 19: // delAttrGroup(dkAttrGroupDef)
	{
	    dkAttrGroupDef $param_dkAttrGroupDef_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_dkAttrGroupDef_1 = (dkAttrGroupDef) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.delAttrGroup($param_dkAttrGroupDef_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Reads a DKComponentTypeIndexDefICM just as case 4 does. A failure to deserialize it is
	// reported as UnmarshalException before delComponentTypeIndex is called, so the server is
	// never reached with a half-read argument.
	case 20: // delComponentTypeIndex(DKComponentTypeIndexDefICM)
	{
	    DKComponentTypeIndexDefICM $param_DKComponentTypeIndexDefICM_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_DKComponentTypeIndexDefICM_1 = (DKComponentTypeIndexDefICM) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.delComponentTypeIndex($param_DKComponentTypeIndexDefICM_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Single-object void removal. It mirrors addEventType at case 6 and differs from it only by
	// opnum and server method.
	case 21: // delEventType(DKEventTypeDefICM)
	{
	    DKEventTypeDefICM $param_DKEventTypeDefICM_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_DKEventTypeDefICM_1 = (DKEventTypeDefICM) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.delEventType($param_DKEventTypeDefICM_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Like cases 8 and 9, the two delItemTypeRelation overloads at cases 22 and 23 differ only in
	// the local's declared type, which fixes the overload at compile time.
	case 22: // delItemTypeRelation(DKItemTypeRelationDefICM)
	{
	    DKItemTypeRelationDefICM $param_DKItemTypeRelationDefICM_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_DKItemTypeRelationDefICM_1 = (DKItemTypeRelationDefICM) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.delItemTypeRelation($param_DKItemTypeRelationDefICM_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// The collection overload of delItemTypeRelation. A payload that is not a dkCollection fails
	// the cast after the stream has already been consumed.
	case 23: // delItemTypeRelation(dkCollection)
	{
	    dkCollection $param_dkCollection_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_dkCollection_1 = (dkCollection) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.delItemTypeRelation($param_dkCollection_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Removes by dkEntityDef, mirroring addItemTypeView at case 10 and updateItemTypeView at case
	// 142, which take the same parameter type.
	case 24: // delItemTypeView(dkEntityDef)
	{
	    dkEntityDef $param_dkEntityDef_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_dkEntityDef_1 = (dkEntityDef) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.delItemTypeView($param_dkEntityDef_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// delLinkType is void although addLinkType at case 11 returns an int, so this reply carries no
	// payload.
	case 25: // delLinkType(DKLinkTypeDefICM)
	{
	    DKLinkTypeDefICM $param_DKLinkTypeDefICM_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_DKLinkTypeDefICM_1 = (DKLinkTypeDefICM) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.delLinkType($param_DKLinkTypeDefICM_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Void removal by a full DKSemanticTypeDefICM, the same type that case 14 adds and case 145
	// updates.
	case 26: // delSemanticType(DKSemanticTypeDefICM)
	{
	    DKSemanticTypeDefICM $param_DKSemanticTypeDefICM_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_DKSemanticTypeDefICM_1 = (DKSemanticTypeDefICM) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.delSemanticType($param_DKSemanticTypeDefICM_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// delSubEntity reads a dkEntityDef, whereas the sub-entity lookups at cases 104 to 106, 129
	// and 132 take an int or an int plus a String.
	case 27: // delSubEntity(dkEntityDef)
	{
	    dkEntityDef $param_dkEntityDef_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_dkEntityDef_1 = (dkEntityDef) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.delSubEntity($param_dkEntityDef_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Void removal by DKXDOClassificationDefICM. The matching getters at cases 54 and 55 take an
	// int or a String key instead.
	case 28: // delXdoClassification(DKXDOClassificationDefICM)
	{
	    DKXDOClassificationDefICM $param_DKXDOClassificationDefICM_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_DKXDOClassificationDefICM_1 = (DKXDOClassificationDefICM) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.delXdoClassification($param_DKXDOClassificationDefICM_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Handled exactly like the other single-object void cases. Only the server method differs.
	case 29: // deleteAutoLink(DKAutoLinkDefICM)
	{
	    DKAutoLinkDefICM $param_DKAutoLinkDefICM_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_DKAutoLinkDefICM_1 = (DKAutoLinkDefICM) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.deleteAutoLink($param_DKAutoLinkDefICM_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Takes a single String key, where addNLSLanguage takes two or three. A null sent by the
	// caller comes out of readObject as null and reaches the server unchanged.
	case 30: // deleteNLSLanguage(String)
	{
	    java.lang.String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.deleteNLSLanguage($param_String_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// The first case whose parameters are all primitives. Such cases read with DataInput methods
	// only.
	case 31: // getAccessModuleStatus(int, int)
	{
	    int $param_int_1;
	    int $param_int_2;
	    try {
		// Declared as DataInput because only readInt is needed. No objects are read, so
		// ClassNotFoundException cannot occur and only IOException is caught.
		DataInput in = call.getInputStream();
		$param_int_1 = in.readInt();
		// The two ints are read in parameter order, eight bytes in all. Reading them in the other
		// order would pass the arguments swapped without any error.
		$param_int_2 = in.readInt();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    // The short result is held before output starts, as with the int-returning cases.
	    short $result = server.getAccessModuleStatus($param_int_1, $param_int_2);
	    try {
		ObjectOutput out = call.getResultStream(true);
		// A short result goes out as two raw bytes via writeShort; a status of 1, for example, is
		// sent as 00 01. This is the only case that returns a short.
		out.writeShort($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Reads one String key and replies with a whole DKComponentTypeViewDefICM object rather than a
	// primitive.
	case 32: // getActiveComponentTypeView(String)
	{
	    java.lang.String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    DKComponentTypeViewDefICM $result = server.getActiveComponentTypeView($param_String_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		// writeObject accepts null, so a null return from the server reaches the caller as null.
		// Any non-null result must be serializable, or this write fails with an IOException that
		// surfaces as MarshalException.
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// The item-type counterpart of case 32, with the same String-in, object-out shape.
	case 33: // getActiveItemTypeView(String)
	{
	    java.lang.String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    DKItemTypeViewDefICM $result = server.getActiveItemTypeView($param_String_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// getComponentType is overloaded by key type. This case reads a raw int with readInt, and case
	// 35 reads a String object, so sending a call under the wrong opnum would misread the stream.
	case 34: // getComponentType(int)
	{
	    int $param_int_1;
	    try {
		DataInput in = call.getInputStream();
		// A four-byte int read. Any shorter remainder in the stream makes this throw an
		// IOException, which is turned into UnmarshalException.
		$param_int_1 = in.readInt();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    dkEntityDef $result = server.getComponentType($param_int_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// The String-keyed getComponentType. Its read can also fail with ClassNotFoundException, which
	// the int overload cannot.
	case 35: // getComponentType(String)
	{
	    java.lang.String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    dkEntityDef $result = server.getComponentType($param_String_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// The one-string overload of getComponentTypeIndex. Case 37 is the two-string overload and
	// reads one more object.
	case 36: // getComponentTypeIndex(String)
	{
	    java.lang.String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    DKComponentTypeIndexDefICM $result = server.getComponentTypeIndex($param_String_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// A two-string lookup in which the first string read becomes the first parameter. Case 36
	// reads only one string, so the opnum decides how many objects are taken from the stream.
	case 37: // getComponentTypeIndex(String, String)
	{
	    java.lang.String $param_String_1;
	    java.lang.String $param_String_2;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
		$param_String_2 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    // Both strings are fully read and the stream released before this call runs.
	    DKComponentTypeIndexDefICM $result = server.getComponentTypeIndex($param_String_1, $param_String_2);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// getComponentTypeView by int. Case 39 is the String-keyed overload and returns the same
	// dkEntityDef type.
	case 38: // getComponentTypeView(int)
	{
	    int $param_int_1;
	    try {
		DataInput in = call.getInputStream();
		$param_int_1 = in.readInt();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    dkEntityDef $result = server.getComponentTypeView($param_int_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// The String-keyed getComponentTypeView, read as an object and cast.
	case 39: // getComponentTypeView(String)
	{
	    java.lang.String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    dkEntityDef $result = server.getComponentTypeView($param_String_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Has no argument to read. The result is written with writeObject like other object results,
	// and setDatastore at case 133 reads one back with readObject and a cast.
	case 40: // getDatastore()
	{
	    // Released immediately because there are no arguments, exactly as in case 16.
	    call.releaseInputStream();
	    dkRemoteDatastore $result = server.getDatastore();
	    try {
		ObjectOutput out = call.getResultStream(true);
		// A dkRemoteDatastore goes through the same writeObject path as any other object result.
		// If it cannot be serialized, the IOException becomes MarshalException after the server
		// call has completed.
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Returns a String through writeObject, so a null return is sent as null.
	case 41: // getDefaultLanguageCode()
	{
	    call.releaseInputStream();
	    java.lang.String $result = server.getDefaultLanguageCode();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// getEntity by int. As with getComponentType, the same method can be reached by int here or by
	// String at case 43.
	case 42: // getEntity(int)
	{
	    int $param_int_1;
	    try {
		DataInput in = call.getInputStream();
		$param_int_1 = in.readInt();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    dkEntityDef $result = server.getEntity($param_int_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// getEntity by String. The reply type is dkEntityDef in both overloads.
	case 43: // getEntity(String)
	{
	    java.lang.String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    dkEntityDef $result = server.getEntity($param_String_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// getEventType by int, read with readInt through DataInput.
	case 44: // getEventType(int)
	{
	    int $param_int_1;
	    try {
		DataInput in = call.getInputStream();
		$param_int_1 = in.readInt();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    DKEventTypeDefICM $result = server.getEventType($param_int_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// getEventType by String, the object-keyed sibling of case 44.
	case 45: // getEventType(String)
	{
	    java.lang.String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    DKEventTypeDefICM $result = server.getEventType($param_String_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// getItemTypeView by int. Unlike addItemTypeView at case 10, the value sent back is typed
	// DKItemTypeViewDefICM.
	case 46: // getItemTypeView(int)
	{
	    int $param_int_1;
	    try {
		DataInput in = call.getInputStream();
		$param_int_1 = in.readInt();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    DKItemTypeViewDefICM $result = server.getItemTypeView($param_int_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// getItemTypeView by String, with the same result type as case 46.
	case 47: // getItemTypeView(String)
	{
	    java.lang.String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    DKItemTypeViewDefICM $result = server.getItemTypeView($param_String_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Reads an int and returns a String, the reverse direction of the name-keyed getItemTypeView
	// at case 47.
	case 48: // getItemTypeViewNameById(int)
	{
	    int $param_int_1;
	    try {
		DataInput in = call.getInputStream();
		$param_int_1 = in.readInt();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    java.lang.String $result = server.getItemTypeViewNameById($param_int_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// getLinkType by int. Its reply is an object, whereas addLinkType at case 11 replies with a
	// raw int.
	case 49: // getLinkType(int)
	{
	    int $param_int_1;
	    try {
		DataInput in = call.getInputStream();
		$param_int_1 = in.readInt();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    DKLinkTypeDefICM $result = server.getLinkType($param_int_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// getLinkType by String, read as one object and cast.
	case 50: // getLinkType(String)
	{
	    java.lang.String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    DKLinkTypeDefICM $result = server.getLinkType($param_String_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// A no-argument getter that pairs with setName at case 134. The String goes out through
	// writeObject.
	case 51: // getName()
	{
	    call.releaseInputStream();
	    java.lang.String $result = server.getName();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// getSemanticType by int, with a DataInput read and no class loading.
	case 52: // getSemanticType(int)
	{
	    int $param_int_1;
	    try {
		DataInput in = call.getInputStream();
		$param_int_1 = in.readInt();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    DKSemanticTypeDefICM $result = server.getSemanticType($param_int_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// getSemanticType by String, the object-keyed twin of case 52.
	case 53: // getSemanticType(String)
	{
	    java.lang.String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    DKSemanticTypeDefICM $result = server.getSemanticType($param_String_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// getXdoClassification by int, with the same shape as the other int-keyed getters.
	case 54: // getXdoClassification(int)
	{
	    int $param_int_1;
	    try {
		DataInput in = call.getInputStream();
		$param_int_1 = in.readInt();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    DKXDOClassificationDefICM $result = server.getXdoClassification($param_int_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// getXdoClassification by String, read with readObject and cast.
	case 55: // getXdoClassification(String)
	{
	    java.lang.String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    DKXDOClassificationDefICM $result = server.getXdoClassification($param_String_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// The first of the list cases with no arguments. Each of them releases the stream at once and
	// writes one collection object.
	case 56: // listActiveComponentTypeViews()
	{
	    call.releaseInputStream();
	    dkCollection $result = server.listActiveComponentTypeViews();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// A no-argument list returning a dkCollection, written as a single object.
	case 57: // listActiveItemTypeViews()
	{
	    call.releaseInputStream();
	    dkCollection $result = server.listActiveItemTypeViews();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Lists attribute groups as a dkCollection, where case 59 lists only their names as a String
	// array.
	case 58: // listAttrGroup()
	{
	    call.releaseInputStream();
	    dkCollection $result = server.listAttrGroup();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// String array results go through writeObject as a single array object. The caller gets the
	// whole array, null if the server returned null, or a zero-length array if it returned one.
	case 59: // listAttrGroupNames()
	{
	    call.releaseInputStream();
	    java.lang.String[] $result = server.listAttrGroupNames();
	    try {
		ObjectOutput out = call.getResultStream(true);
		// The array is written in one call, so its elements are not sent separately and the caller
		// reads it back with one readObject.
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Takes an int key, unlike listAttrGroup and listAttrs around it, which take no arguments.
	case 60: // listAttrInGroup(int)
	{
	    int $param_int_1;
	    try {
		DataInput in = call.getInputStream();
		$param_int_1 = in.readInt();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    dkCollection $result = server.listAttrInGroup($param_int_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Returns attribute names as a String array, alongside listAttrs at case 62, which returns the
	// definitions as a collection.
	case 61: // listAttrNames()
	{
	    call.releaseInputStream();
	    java.lang.String[] $result = server.listAttrNames();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// A no-argument collection result. An IOException while writing it arrives after listAttrs has
	// already run.
	case 62: // listAttrs()
	{
	    call.releaseInputStream();
	    dkCollection $result = server.listAttrs();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Reads a String key and returns a dkCollection. Cases 64 and 65 share this exact
	// unmarshalling shape.
	case 63: // listComponentTypeAttrGroups(String)
	{
	    java.lang.String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    dkCollection $result = server.listComponentTypeAttrGroups($param_String_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// A String-keyed list with the same reads as case 63. Only the server method differs.
	case 64: // listComponentTypeAttrs(String)
	{
	    java.lang.String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    dkCollection $result = server.listComponentTypeAttrs($param_String_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Another String-keyed list that returns a collection, with the same stream handling as cases
	// 63 and 64.
	case 65: // listComponentTypeAttrsInGroup(String)
	{
	    java.lang.String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    dkCollection $result = server.listComponentTypeAttrsInGroup($param_String_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// A no-argument overload of listComponentTypeIndexNames. Case 67 is the one-String overload.
	case 66: // listComponentTypeIndexNames()
	{
	    call.releaseInputStream();
	    java.lang.String[] $result = server.listComponentTypeIndexNames();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// The String-keyed overload. Its opnum differs from case 66 even though both return String
	// arrays.
	case 67: // listComponentTypeIndexNames(String)
	{
	    java.lang.String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    java.lang.String[] $result = server.listComponentTypeIndexNames($param_String_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// A no-argument overload of listComponentTypeIndexes. Case 69 takes a String.
	case 68: // listComponentTypeIndexes()
	{
	    call.releaseInputStream();
	    dkCollection $result = server.listComponentTypeIndexes();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// The one-String overload of listComponentTypeIndexes, which returns a dkCollection.
	case 69: // listComponentTypeIndexes(String)
	{
	    java.lang.String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    dkCollection $result = server.listComponentTypeIndexes($param_String_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// A no-argument overload of listComponentTypeNames. Case 71 takes an int.
	case 70: // listComponentTypeNames()
	{
	    call.releaseInputStream();
	    java.lang.String[] $result = server.listComponentTypeNames();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// The int-keyed overload, read with readInt. Its result is again a String array sent as one
	// object.
	case 71: // listComponentTypeNames(int)
	{
	    int $param_int_1;
	    try {
		DataInput in = call.getInputStream();
		$param_int_1 = in.readInt();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    java.lang.String[] $result = server.listComponentTypeNames($param_int_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// A no-argument list of component type views, written as one collection object.
	case 72: // listComponentTypeViews()
	{
	    call.releaseInputStream();
	    dkCollection $result = server.listComponentTypeViews();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// A no-argument list of component types. It takes the same path as case 72.
	case 73: // listComponentTypes()
	{
	    call.releaseInputStream();
	    dkCollection $result = server.listComponentTypes();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// The no-argument overload of listEntities. Case 75 takes a DKNVPair array.
	case 74: // listEntities()
	{
	    call.releaseInputStream();
	    dkCollection $result = server.listEntities();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// The array-taking overload of listEntities. Its argument is deserialized as a single array
	// object.
	case 75: // listEntities(DKNVPair[])
	{
	    DKNVPair[] $param_arrayOf_DKNVPair_1;
	    try {
		ObjectInput in = call.getInputStream();
		// The whole DKNVPair[] is read and cast in one step. A caller sending a single DKNVPair
		// instead of an array fails the cast with ClassCastException, not UnmarshalException.
		$param_arrayOf_DKNVPair_1 = (DKNVPair[]) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    dkCollection $result = server.listEntities($param_arrayOf_DKNVPair_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Reads a String and returns a collection, with the same shape as the other String-keyed list
	// cases.
	case 76: // listEntityAttrGroup(String)
	{
	    java.lang.String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    dkCollection $result = server.listEntityAttrGroup($param_String_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// String in, String array out. The array goes back as one writeObject.
	case 77: // listEntityAttrGroupNames(String)
	{
	    java.lang.String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    java.lang.String[] $result = server.listEntityAttrGroupNames($param_String_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// String in, String array out, matching case 77 except for the server method.
	case 78: // listEntityAttrGroupViewNames(String)
	{
	    java.lang.String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    java.lang.String[] $result = server.listEntityAttrGroupViewNames($param_String_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// The int-keyed overload of listEntityAttrGroupViews. Case 80 is the String-keyed one.
	case 79: // listEntityAttrGroupViews(int)
	{
	    int $param_int_1;
	    try {
		DataInput in = call.getInputStream();
		$param_int_1 = in.readInt();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    dkCollection $result = server.listEntityAttrGroupViews($param_int_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// The String-keyed overload of listEntityAttrGroupViews. It also catches
	// ClassNotFoundException because it reads an object.
	case 80: // listEntityAttrGroupViews(String)
	{
	    java.lang.String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    dkCollection $result = server.listEntityAttrGroupViews($param_String_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Returns entity attribute names for a String key as a String array.
	case 81: // listEntityAttrNames(String)
	{
	    java.lang.String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    java.lang.String[] $result = server.listEntityAttrNames($param_String_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// String in, String array out, with handling identical to case 81.
	case 82: // listEntityAttrViewNames(String)
	{
	    java.lang.String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    java.lang.String[] $result = server.listEntityAttrViewNames($param_String_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// The int-keyed overload of listEntityAttrViews, read with readInt.
	case 83: // listEntityAttrViews(int)
	{
	    int $param_int_1;
	    try {
		DataInput in = call.getInputStream();
		$param_int_1 = in.readInt();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    dkCollection $result = server.listEntityAttrViews($param_int_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// The String-keyed overload of listEntityAttrViews, read as one object.
	case 84: // listEntityAttrViews(String)
	{
	    java.lang.String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    dkCollection $result = server.listEntityAttrViews($param_String_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Returns a collection for a String key. The stream is released before the server call, as in
	// every case.
	case 85: // listEntityAttrs(String)
	{
	    java.lang.String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    dkCollection $result = server.listEntityAttrs($param_String_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// The no-argument overload of listEntityNames. Case 87 takes an int.
	case 86: // listEntityNames()
	{
	    call.releaseInputStream();
	    java.lang.String[] $result = server.listEntityNames();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// The int-keyed listEntityNames. Its four-byte argument is read with readInt.
	case 87: // listEntityNames(int)
	{
	    int $param_int_1;
	    try {
		DataInput in = call.getInputStream();
		$param_int_1 = in.readInt();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    java.lang.String[] $result = server.listEntityNames($param_int_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// No arguments. Returns event type names as one String array object.
	case 88: // listEventTypeNames()
	{
	    call.releaseInputStream();
	    java.lang.String[] $result = server.listEventTypeNames();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// No arguments. Returns event types as one collection object.
	case 89: // listEventTypes()
	{
	    call.releaseInputStream();
	    dkCollection $result = server.listEventTypes();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Mixes an object and a primitive, so the stream is typed as ObjectInput and
	// ClassNotFoundException is caught. Case 91 is the short-only overload and uses DataInput.
	case 90: // listEvents(String, short)
	{
	    java.lang.String $param_String_1;
	    short $param_short_2;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
		// Read after the String because the short is the second parameter. A value of 3 arrives as
		// the two bytes 00 03.
		$param_short_2 = in.readShort();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    dkCollection $result = server.listEvents($param_String_1, $param_short_2);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// The short-only overload of listEvents, selected by opnum rather than by inspecting the
	// stream.
	case 91: // listEvents(short)
	{
	    short $param_short_1;
	    try {
		// Only a short is read, so DataInput suffices and only IOException can occur.
		DataInput in = call.getInputStream();
		$param_short_1 = in.readShort();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    dkCollection $result = server.listEvents($param_short_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Reads a String key and returns a dkCollection through writeObject.
	case 92: // listForeignKeys(String)
	{
	    java.lang.String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    dkCollection $result = server.listForeignKeys($param_String_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// No arguments. The result is a String array, sent whole.
	case 93: // listITWithALEnabled()
	{
	    call.releaseInputStream();
	    java.lang.String[] $result = server.listITWithALEnabled();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// No arguments. Returns all item type relations as one collection.
	case 94: // listItemTypeRelations()
	{
	    call.releaseInputStream();
	    dkCollection $result = server.listItemTypeRelations();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Int in, String array out, read and written like the other int-keyed name lists.
	case 95: // listItemTypeViewNames(int)
	{
	    int $param_int_1;
	    try {
		DataInput in = call.getInputStream();
		$param_int_1 = in.readInt();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    java.lang.String[] $result = server.listItemTypeViewNames($param_int_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// The no-argument overload of listItemTypeViews. Case 97 takes an int.
	case 96: // listItemTypeViews()
	{
	    call.releaseInputStream();
	    dkCollection $result = server.listItemTypeViews();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// The int-keyed listItemTypeViews, read with readInt.
	case 97: // listItemTypeViews(int)
	{
	    int $param_int_1;
	    try {
		DataInput in = call.getInputStream();
		$param_int_1 = in.readInt();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    dkCollection $result = server.listItemTypeViews($param_int_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// No arguments. Returns link type names as a String array.
	case 98: // listLinkTypeNames()
	{
	    call.releaseInputStream();
	    java.lang.String[] $result = server.listLinkTypeNames();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// No arguments. Returns link types as a collection.
	case 99: // listLinkTypes()
	{
	    call.releaseInputStream();
	    dkCollection $result = server.listLinkTypes();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// The widest argument list in this switch: two shorts, an int and a String, read in that
	// order. That is 2 + 2 + 4 = 8 bytes of primitive data followed by one object.
	case 100: // listNLSKeyword(short, short, int, String)
	{
	    short $param_short_1;
	    short $param_short_2;
	    int $param_int_3;
	    java.lang.String $param_String_4;
	    try {
		ObjectInput in = call.getInputStream();
		$param_short_1 = in.readShort();
		$param_short_2 = in.readShort();
		$param_int_3 = in.readInt();
		// The String comes last because it is the fourth parameter. Reading it earlier would
		// consume the primitive bytes as if they were an object.
		$param_String_4 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    // The declared result is plain Object, so whatever runtime class the server returns is
	    // serialized, and the caller must be able to load that class to read the reply.
	    java.lang.Object $result = server.listNLSKeyword($param_short_1, $param_short_2, $param_int_3, $param_String_4);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// No arguments. Returns the NLS languages as one collection.
	case 101: // listNLSLanguages()
	{
	    call.releaseInputStream();
	    dkCollection $result = server.listNLSLanguages();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// No arguments. Returns semantic type names as a String array.
	case 102: // listSemanticTypeNames()
	{
	    call.releaseInputStream();
	    java.lang.String[] $result = server.listSemanticTypeNames();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// No arguments. Returns semantic types as a collection.
	case 103: // listSemanticTypes()
	{
	    call.releaseInputStream();
	    dkCollection $result = server.listSemanticTypes();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Int in, collection out. This is one of three sub-entity lists keyed by the same kind of int.
	case 104: // listSubEntities(int)
	{
	    int $param_int_1;
	    try {
		DataInput in = call.getInputStream();
		$param_int_1 = in.readInt();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    dkCollection $result = server.listSubEntities($param_int_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Int in, String array out, for the same int key as case 104.
	case 105: // listSubEntityNames(int)
	{
	    int $param_int_1;
	    try {
		DataInput in = call.getInputStream();
		$param_int_1 = in.readInt();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    java.lang.String[] $result = server.listSubEntityNames($param_int_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Int in, collection out. Handled exactly like case 104.
	case 106: // listSubEntityViews(int)
	{
	    int $param_int_1;
	    try {
		DataInput in = call.getInputStream();
		$param_int_1 = in.readInt();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    dkCollection $result = server.listSubEntityViews($param_int_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// No arguments. Returns names as a String array.
	case 107: // listXdoClassificationNames()
	{
	    call.releaseInputStream();
	    java.lang.String[] $result = server.listXdoClassificationNames();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// No arguments. Returns the DKXDOClassificationDefICM list as a collection.
	case 108: // listXdoClassifications()
	{
	    call.releaseInputStream();
	    dkCollection $result = server.listXdoClassifications();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// The single-view form. Case 110 takes a dkCollection instead and calls makeViewsActive.
	case 109: // makeViewActive(DKItemTypeViewDefICM)
	{
	    DKItemTypeViewDefICM $param_DKItemTypeViewDefICM_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_DKItemTypeViewDefICM_1 = (DKItemTypeViewDefICM) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.makeViewActive($param_DKItemTypeViewDefICM_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// The collection form. The whole dkCollection is deserialized before makeViewsActive runs, so
	// a failure partway through the read never reaches the server.
	case 110: // makeViewsActive(dkCollection)
	{
	    dkCollection $param_dkCollection_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_dkCollection_1 = (dkCollection) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.makeViewsActive($param_dkCollection_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// A void call keyed by a single int. Nothing is written after the header.
	case 111: // rebuildComponentType(int)
	{
	    int $param_int_1;
	    try {
		DataInput in = call.getInputStream();
		$param_int_1 = in.readInt();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.rebuildComponentType($param_int_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// A void int-keyed call with the same handling as case 111.
	case 112: // recreateTextIndexes(int)
	{
	    int $param_int_1;
	    try {
		DataInput in = call.getInputStream();
		$param_int_1 = in.readInt();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.recreateTextIndexes($param_int_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// A void int-keyed call with the same handling as cases 111 and 112.
	case 113: // reorgTextIndexes(int)
	{
	    int $param_int_1;
	    try {
		DataInput in = call.getInputStream();
		$param_int_1 = in.readInt();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.reorgTextIndexes($param_int_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// retrieveAttr by int. Case 115 is the String-keyed overload, with the same dkAttrDef result
	// type.
	case 114: // retrieveAttr(int)
	{
	    int $param_int_1;
	    try {
		DataInput in = call.getInputStream();
		$param_int_1 = in.readInt();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    dkAttrDef $result = server.retrieveAttr($param_int_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// retrieveAttr by String, read as one object.
	case 115: // retrieveAttr(String)
	{
	    java.lang.String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    dkAttrDef $result = server.retrieveAttr($param_String_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// retrieveAttrGroup by int, read with readInt.
	case 116: // retrieveAttrGroup(int)
	{
	    int $param_int_1;
	    try {
		DataInput in = call.getInputStream();
		$param_int_1 = in.readInt();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    dkAttrGroupDef $result = server.retrieveAttrGroup($param_int_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// retrieveAttrGroup by String. This overload also catches ClassNotFoundException because it
	// reads an object.
	case 117: // retrieveAttrGroup(String)
	{
	    java.lang.String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    dkAttrGroupDef $result = server.retrieveAttrGroup($param_String_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Reads a short, an int, then a String object: six bytes of primitives before the object, all
	// in parameter order.
	case 118: // retrieveDesc(short, int, String)
	{
	    short $param_short_1;
	    int $param_int_2;
	    java.lang.String $param_String_3;
	    try {
		ObjectInput in = call.getInputStream();
		$param_short_1 = in.readShort();
		$param_int_2 = in.readInt();
		$param_String_3 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    java.lang.String $result = server.retrieveDesc($param_short_1, $param_int_2, $param_String_3);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Two Strings are read in order; the first becomes the first parameter of retrieveEntityAttr.
	case 119: // retrieveEntityAttr(String, String)
	{
	    java.lang.String $param_String_1;
	    java.lang.String $param_String_2;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
		$param_String_2 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    dkAttrDef $result = server.retrieveEntityAttr($param_String_1, $param_String_2);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Two-String read, identical in shape to case 119 but routed to retrieveEntityAttrGroup.
	case 120: // retrieveEntityAttrGroup(String, String)
	{
	    java.lang.String $param_String_1;
	    java.lang.String $param_String_2;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
		$param_String_2 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    dkAttrGroupDef $result = server.retrieveEntityAttrGroup($param_String_1, $param_String_2);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Two-String read routed to retrieveEntityAttrGroupView.
	case 121: // retrieveEntityAttrGroupView(String, String)
	{
	    java.lang.String $param_String_1;
	    java.lang.String $param_String_2;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
		$param_String_2 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    dkAttrGroupDef $result = server.retrieveEntityAttrGroupView($param_String_1, $param_String_2);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Two-String read routed to retrieveEntityAttrView.
	case 122: // retrieveEntityAttrView(String, String)
	{
	    java.lang.String $param_String_1;
	    java.lang.String $param_String_2;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
		$param_String_2 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    dkAttrDef $result = server.retrieveEntityAttrView($param_String_1, $param_String_2);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// retrieveEvent reads the int before the short, the reverse of retrieveName at case 128, which
	// reads the short first. Each case must match its own parameter order, six bytes in both.
	case 123: // retrieveEvent(int, short)
	{
	    int $param_int_1;
	    short $param_short_2;
	    try {
		DataInput in = call.getInputStream();
		$param_int_1 = in.readInt();
		$param_short_2 = in.readShort();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    dkCollection $result = server.retrieveEvent($param_int_1, $param_short_2);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Reads a short and then a String. The reply is a raw int via writeInt, making this the only
	// retrieve case with a primitive result.
	case 124: // retrieveID(short, String)
	{
	    short $param_short_1;
	    java.lang.String $param_String_2;
	    try {
		ObjectInput in = call.getInputStream();
		$param_short_1 = in.readShort();
		$param_String_2 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    int $result = server.retrieveID($param_short_1, $param_String_2);
	    try {
		ObjectOutput out = call.getResultStream(true);
		// As in case 2, the four bytes must be read with readInt on the caller's side, not with
		// readObject.
		out.writeInt($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// One int returns a dkCollection. The two-int overload at case 126 returns a single
	// DKItemTypeRelationDefICM.
	case 125: // retrieveItemTypeRelation(int)
	{
	    int $param_int_1;
	    try {
		DataInput in = call.getInputStream();
		$param_int_1 = in.readInt();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    dkCollection $result = server.retrieveItemTypeRelation($param_int_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Two ints, eight bytes, read in parameter order, as in case 31.
	case 126: // retrieveItemTypeRelation(int, int)
	{
	    int $param_int_1;
	    int $param_int_2;
	    try {
		DataInput in = call.getInputStream();
		$param_int_1 = in.readInt();
		$param_int_2 = in.readInt();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    DKItemTypeRelationDefICM $result = server.retrieveItemTypeRelation($param_int_1, $param_int_2);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// String in, String out, both sent as objects. A null goes through unchanged in either
	// direction.
	case 127: // retrieveNLSLanguage(String)
	{
	    java.lang.String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    java.lang.String $result = server.retrieveNLSLanguage($param_String_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Reads the short first and then the int, opposite to case 123.
	case 128: // retrieveName(short, int)
	{
	    short $param_short_1;
	    int $param_int_2;
	    try {
		DataInput in = call.getInputStream();
		$param_short_1 = in.readShort();
		$param_int_2 = in.readInt();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    java.lang.String $result = server.retrieveName($param_short_1, $param_int_2);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Reads an int and then a String. As with every mixed read, the primitive and the object must
	// arrive in exactly this order.
	case 129: // retrieveSubEntity(int, String)
	{
	    int $param_int_1;
	    java.lang.String $param_String_2;
	    try {
		ObjectInput in = call.getInputStream();
		$param_int_1 = in.readInt();
		$param_String_2 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    dkEntityDef $result = server.retrieveSubEntity($param_int_1, $param_String_2);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// A two-String read like case 119, routed to retrieveSubEntityAttr.
	case 130: // retrieveSubEntityAttr(String, String)
	{
	    java.lang.String $param_String_1;
	    java.lang.String $param_String_2;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
		$param_String_2 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    dkAttrDef $result = server.retrieveSubEntityAttr($param_String_1, $param_String_2);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// A two-String read like case 155's siblings, routed to retrieveSubEntityAttrGroup.
	case 131: // retrieveSubEntityAttrGroup(String, String)
	{
	    java.lang.String $param_String_1;
	    java.lang.String $param_String_2;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
		$param_String_2 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    dkAttrGroupDef $result = server.retrieveSubEntityAttrGroup($param_String_1, $param_String_2);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// An int then a String, the same order as case 129, routed to retrieveSubEntityView.
	case 132: // retrieveSubEntityView(int, String)
	{
	    int $param_int_1;
	    java.lang.String $param_String_2;
	    try {
		ObjectInput in = call.getInputStream();
		$param_int_1 = in.readInt();
		$param_String_2 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    dkEntityDef $result = server.retrieveSubEntityView($param_int_1, $param_String_2);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Receives a dkRemoteDatastore by readObject and a cast and hands it to the server. The reply
	// carries nothing back, so the caller learns only that the call completed.
	case 133: // setDatastore(dkRemoteDatastore)
	{
	    dkRemoteDatastore $param_dkRemoteDatastore_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_dkRemoteDatastore_1 = (dkRemoteDatastore) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.setDatastore($param_dkRemoteDatastore_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Pairs with getName at case 51. A null name read from the stream is passed on as null.
	case 134: // setName(String)
	{
	    java.lang.String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.setName($param_String_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// The third dkEntityDef void call, after add at case 0 and del at case 17, with identical
	// unmarshalling.
	case 135: // update(dkEntityDef)
	{
	    dkEntityDef $param_dkEntityDef_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_dkEntityDef_1 = (dkEntityDef) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.update($param_dkEntityDef_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Void update by a full dkAttrDef, read the same way as addAttr and delAttr.
	case 136: // updateAttr(dkAttrDef)
	{
	    dkAttrDef $param_dkAttrDef_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_dkAttrDef_1 = (dkAttrDef) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.updateAttr($param_dkAttrDef_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Void update by dkAttrGroupDef. Unlike addAttrGroup at case 2, it returns no int.
	case 137: // updateAttrGroup(dkAttrGroupDef)
	{
	    dkAttrGroupDef $param_dkAttrGroupDef_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_dkAttrGroupDef_1 = (dkAttrGroupDef) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.updateAttrGroup($param_dkAttrGroupDef_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// The update member of the auto-link trio with cases 3 and 29.
	case 138: // updateAutoLink(DKAutoLinkDefICM)
	{
	    DKAutoLinkDefICM $param_DKAutoLinkDefICM_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_DKAutoLinkDefICM_1 = (DKAutoLinkDefICM) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.updateAutoLink($param_DKAutoLinkDefICM_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// The update member of the event-type trio with cases 6 and 21.
	case 139: // updateEventType(DKEventTypeDefICM)
	{
	    DKEventTypeDefICM $param_DKEventTypeDefICM_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_DKEventTypeDefICM_1 = (DKEventTypeDefICM) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.updateEventType($param_DKEventTypeDefICM_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// The single-definition overload of updateItemTypeRelation, bound by the local's declared type
	// as in case 8.
	case 140: // updateItemTypeRelation(DKItemTypeRelationDefICM)
	{
	    DKItemTypeRelationDefICM $param_DKItemTypeRelationDefICM_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_DKItemTypeRelationDefICM_1 = (DKItemTypeRelationDefICM) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.updateItemTypeRelation($param_DKItemTypeRelationDefICM_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// The collection overload of updateItemTypeRelation, bound by the local's declared type as in
	// case 9.
	case 141: // updateItemTypeRelation(dkCollection)
	{
	    dkCollection $param_dkCollection_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_dkCollection_1 = (dkCollection) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.updateItemTypeRelation($param_dkCollection_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Void update by dkEntityDef, matching addItemTypeView at case 10 and delItemTypeView at case
	// 24.
	case 142: // updateItemTypeView(dkEntityDef)
	{
	    dkEntityDef $param_dkEntityDef_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_dkEntityDef_1 = (dkEntityDef) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.updateItemTypeView($param_dkEntityDef_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Void update by DKLinkTypeDefICM, so no int comes back, unlike addLinkType.
	case 143: // updateLinkType(DKLinkTypeDefICM)
	{
	    DKLinkTypeDefICM $param_DKLinkTypeDefICM_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_DKLinkTypeDefICM_1 = (DKLinkTypeDefICM) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.updateLinkType($param_DKLinkTypeDefICM_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Reads two Strings in parameter order, like the two-argument addNLSLanguage at case 12.
	case 144: // updateNLSLanguage(String, String)
	{
	    java.lang.String $param_String_1;
	    java.lang.String $param_String_2;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
		$param_String_2 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.updateNLSLanguage($param_String_1, $param_String_2);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Void update by DKSemanticTypeDefICM, the last of the semantic-type trio.
	case 145: // updateSemanticType(DKSemanticTypeDefICM)
	{
	    DKSemanticTypeDefICM $param_DKSemanticTypeDefICM_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_DKSemanticTypeDefICM_1 = (DKSemanticTypeDefICM) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.updateSemanticType($param_DKSemanticTypeDefICM_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Like rebuildComponentType, recreateTextIndexes and reorgTextIndexes at cases 111 to 113,
	// this is a void call taking a single int read with readInt.
	case 146: // updateTextIndexes(int)
	{
	    int $param_int_1;
	    try {
		DataInput in = call.getInputStream();
		$param_int_1 = in.readInt();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.updateTextIndexes($param_int_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Void update by DKXDOClassificationDefICM, the last of its add, delete and update trio.
	case 147: // updateXdoClassification(DKXDOClassificationDefICM)
	{
	    DKXDOClassificationDefICM $param_DKXDOClassificationDefICM_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_DKXDOClassificationDefICM_1 = (DKXDOClassificationDefICM) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.updateXdoClassification($param_DKXDOClassificationDefICM_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// The last valid index. writeEvent is the only case that reads a DKEventDefICM, a type
	// distinct from the DKEventTypeDefICM read by the event-type cases.
	case 148: // writeEvent(DKEventDefICM)
	{
	    DKEventDefICM $param_DKEventDefICM_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_DKEventDefICM_1 = (DKEventDefICM) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.writeEvent($param_DKEventDefICM_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Reachable only through the non-negative opnum path, because every hash the chain accepts
	// maps to an index from 0 to 148. An opnum such as 149 with a matching interface hash lands
	// here, after obj has already been cast and before anything is read from the call.
	default:
	    throw new UnmarshalException("invalid method number");
	}
    }
}
