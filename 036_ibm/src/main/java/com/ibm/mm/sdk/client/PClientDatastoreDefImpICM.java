/*
 * Answers each schema, entity, attribute, link, event, view, language, MIME type and privilege
 * query of PDatastoreDefExtICM with a fixed constant and reads none of its arguments. The class
 * has no fields, so there is no shared state: a definition passed to an add, update or delete call
 * is never visible to a later get, list or retrieve call. Call order therefore never matters, and
 * repeated calls give identical results. Every throws clause lists checked exceptions, but no
 * method body raises any of them.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKAutoLinkDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeIndexDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKEventDefICM;
import com.ibm.mm.sdk.common.DKEventSubscriptionDefICM;
import com.ibm.mm.sdk.common.DKEventTypeDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKItemTypeRelationDefICM;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKLinkTypeDefICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKMimeTypeDefICM;
import com.ibm.mm.sdk.common.DKNLSKeywordDefICM;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKPrivilegeGroupICM;
import com.ibm.mm.sdk.common.DKPrivilegeICM;
import com.ibm.mm.sdk.common.DKSemanticTypeDefICM;
import com.ibm.mm.sdk.common.DKXDOClassificationDefICM;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkAttrGroupDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.internal.PDatastoreDefExtICM;

/**
 * Client-side implementation of PDatastoreDefExtICM. Every method is a no-op
 * that returns an empty string, null, 0 or -1.
 */
public class PClientDatastoreDefImpICM implements PDatastoreDefExtICM,
		DKConstantICM, DKMessageIdICM {

	/**
	 * The empty string comes back, not null, so callers can call String methods on it without a
	 * null check.
	 */
	public java.lang.String getSchemaName() throws Exception {
		return "";
	}

	/**
	 * The argument is discarded, so getSchemaName still returns the empty string after this call,
	 * even for null.
	 */
	public void setSchemaName(String strName) throws Exception {
		return;
	}

	/**
	 * Unlike retrieveName and getItemTypeViewNameById, which return null, this name getter yields
	 * the empty string, so the two kinds of name getter need different checks.
	 */
	public java.lang.String getName() throws Exception {
		return "";
	}

	/**
	 * The name is not stored; getName is unaffected and a null argument is accepted without error.
	 */
	public void setName(String strName) throws Exception {
		return;
	}

	/**
	 * Every name, including null or one just passed to add, gives null, because no entity
	 * definitions are held.
	 */
	public dkEntityDef getEntity(String strName) throws DKException,
			java.rmi.RemoteException, Exception {
		return null;
	}

	/**
	 * Lookup by numeric id gives null for any id, including zero and negative values.
	 */
	public dkEntityDef getEntity(int iId) throws DKException,
			java.rmi.RemoteException, Exception {
		return null;
	}

	/**
	 * A null collection is returned rather than an empty one, so iterating the result without a
	 * null check throws NullPointerException.
	 */
	public dkCollection listEntities() throws DKException,
			java.rmi.RemoteException, Exception {
		return null;
	}

	/**
	 * The option pairs are never read, so a null or empty array yields the same null as the
	 * no-argument overload.
	 */
	public dkCollection listEntities(DKNVPair tgtOptions[])
			throws DKException, java.rmi.RemoteException, Exception {
		return null;
	}

	/**
	 * A null array, not a zero-length one, comes back; reading its length without a check throws
	 * NullPointerException.
	 */
	public String[] listEntityNames() throws DKException,
			java.rmi.RemoteException, Exception {
		return null;
	}

	/**
	 * The type filter is ignored and every value gives the same null array.
	 */
	public String[] listEntityNames(int type) throws DKException,
			java.rmi.RemoteException, Exception {
		return null;
	}

	public dkCollection listEntityAttrs(String strName) throws DKException,
			java.rmi.RemoteException, Exception {
		return null;
	}

	public String[] listEntityAttrNames(String strName) throws DKException,
			java.rmi.RemoteException, Exception {
		return null;
	}

	/**
	 * Both names are ignored, so a null attribute definition is returned for any combination,
	 * including two nulls.
	 */
	public dkAttrDef retrieveEntityAttr(String cmEntityName, String cmAttrName)
			throws DKException, java.rmi.RemoteException, Exception {
		return null;
	}

	/**
	 * Returns normally without keeping a reference to the definition, so neither getEntity nor
	 * listEntities reflects the addition.
	 */
	public void add(dkEntityDef tgtNetrev) throws DKException,
			java.rmi.RemoteException, Exception {
		return;
	}

	public void update(dkEntityDef tgtNetrev) throws DKException,
			java.rmi.RemoteException, Exception {
		return;
	}

	/**
	 * Any block value is accepted, including zero or a negative number; the call returns
	 * immediately and touches no index.
	 */
	public void updateTextIndexes(int iBlock4) throws DKException,
			java.rmi.RemoteException, Exception {
		return;
	}

	public void reorgTextIndexes(int iBlock4) throws DKException,
			java.rmi.RemoteException, Exception {
		return;
	}

	public void recreateTextIndexes(int iBlock4) throws DKException,
			java.rmi.RemoteException, Exception {
		return;
	}

	/**
	 * Deleting returns normally whether or not the entity was ever added, and a null argument is
	 * accepted.
	 */
	public void del(dkEntityDef tgtNetrev) throws DKException,
			java.rmi.RemoteException, Exception {
		return;
	}

	/**
	 * The throws clause leaves out RemoteException, so callers of this method need not handle it,
	 * unlike most methods here.
	 */
	public void delSubEntity(dkEntityDef tgtNetrev) throws DKException,
			Exception {
		return;
	}

	public dkCollection listAttrs() throws DKException,
			java.rmi.RemoteException, Exception {
		return null;
	}

	public String[] listAttrNames() throws DKException,
			java.rmi.RemoteException, Exception {
		return null;
	}

	public void addAttr(dkAttrDef tgtNetrev) throws DKException,
			java.rmi.RemoteException, Exception {
		return;
	}

	public void delAttr(dkAttrDef tgtNetrev) throws DKException,
			java.rmi.RemoteException, Exception {
		return;
	}

	/**
	 * Returns null for every type and id pair, unlike getName, which yields the empty string.
	 */
	public String retrieveName(short iType, int strName) throws DKException,
			java.rmi.RemoteException, Exception {
		return null;
	}

	/**
	 * Gives -1 for every type and name, a value distinct from the 0 that addLinkType,
	 * addSemanticType and the other id-returning add methods produce.
	 */
	public int retrieveID(short iType, String strName) throws DKException,
			java.rmi.RemoteException, Exception {
		return -1;
	}
	
	/**
	 * The declared result type is Object and the value is always null, so any cast the caller
	 * applies succeeds but yields null.
	 */
	public Object listNLSKeyword(short iType, short iSal, int iType4,
			String strName) throws DKException, java.rmi.RemoteException, Exception
	{
		return null;
	}
		

	/**
	 * Null rather than an empty collection; listLinkTypeNames likewise gives a null array.
	 */
	public dkCollection listLinkTypes() throws DKException,
			java.rmi.RemoteException, Exception {
		return null;
	}

	public String[] listLinkTypeNames() throws DKException,
			java.rmi.RemoteException, Exception {
		return null;
	}

	public DKLinkTypeDefICM getLinkType(String strName) throws DKException,
			java.rmi.RemoteException, Exception {
		return null;
	}

	public DKLinkTypeDefICM getLinkType(int iId) throws DKException,
			java.rmi.RemoteException, Exception {
		return null;
	}

	/**
	 * Reports 0 for every link type, so repeated adds all return the same value and the definition
	 * is not stored for getLinkType.
	 */
	public int addLinkType(DKLinkTypeDefICM tgt) throws DKException,
			java.rmi.RemoteException, Exception {
		return 0;
	}

	public void delLinkType(DKLinkTypeDefICM tgt) throws DKException,
			java.rmi.RemoteException, Exception {
		return;
	}

	public void updateLinkType(DKLinkTypeDefICM tgt) throws DKException,
			java.rmi.RemoteException, Exception {
		return;
	}

	/**
	 * Returns 0 regardless of the definition; getSemanticType still returns null afterwards.
	 */
	public int addSemanticType(DKSemanticTypeDefICM tgt) throws DKException,
			java.rmi.RemoteException, Exception {
		return 0;
	}

	public void delSemanticType(DKSemanticTypeDefICM tgt) throws DKException,
			java.rmi.RemoteException, Exception {
		return;
	}

	public void updateSemanticType(DKSemanticTypeDefICM tgt)
			throws DKException, java.rmi.RemoteException, Exception {
		return;
	}

	public dkCollection listSemanticTypes() throws DKException,
			java.rmi.RemoteException, Exception {
		return null;
	}

	public String[] listSemanticTypeNames() throws DKException,
			java.rmi.RemoteException, Exception {
		return null;
	}

	public DKSemanticTypeDefICM getSemanticType(String strName)
			throws DKException, java.rmi.RemoteException, Exception {
		return null;
	}

	public DKSemanticTypeDefICM getSemanticType(int iId) throws DKException,
			java.rmi.RemoteException, Exception {
		return null;
	}

	/**
	 * The event type is not recorded, so getEventType and listEventTypes keep returning null.
	 */
	public void addEventType(DKEventTypeDefICM tgtNetrev) throws DKException,
			java.rmi.RemoteException, Exception {
		return;
	}

	public void delEventType(DKEventTypeDefICM tgtNetrev) throws DKException,
			java.rmi.RemoteException, Exception {
		return;
	}

	public void updateEventType(DKEventTypeDefICM tgtNetrev)
			throws DKException, java.rmi.RemoteException, Exception {
		return;
	}

	public dkCollection listEventTypes() throws DKException,
			java.rmi.RemoteException, Exception {
		return null;
	}

	public String[] listEventTypeNames() throws DKException,
			java.rmi.RemoteException, Exception {
		return null;
	}

	public DKEventTypeDefICM getEventType(String strEventName)
			throws DKException, java.rmi.RemoteException, Exception {
		return null;
	}

	public DKEventTypeDefICM getEventType(int etypeId) throws DKException,
			java.rmi.RemoteException, Exception {
		return null;
	}

	/**
	 * The class holds no cached event types, so calling this before or after any other method
	 * changes nothing.
	 */
	public void clearEventTypeCache() throws DKException, Exception {
		return;
	}

	/**
	 * The local variable is set to null and returned unchanged, giving the same result as the
	 * integer overload below.
	 */
	public dkAttrDef retrieveAttr(String strName) throws DKException,
			java.rmi.RemoteException, Exception {
		dkAttrDef tgtAttr = null;
		return tgtAttr;
	}

	public dkAttrDef retrieveAttr(int tgtId) throws DKException,
			java.rmi.RemoteException, Exception {
		dkAttrDef tgtAttr = null;
		return tgtAttr;
	}

	public dkCollection listAttrGroup() throws DKException,
			java.rmi.RemoteException, Exception {
		return null;
	}

	public String[] listAttrGroupNames() throws DKException,
			java.rmi.RemoteException, Exception {
		return null;
	}

	public dkCollection listAttrInGroup(int iAttrGroupId) throws DKException,
			java.rmi.RemoteException, Exception {
		return null;
	}

	public dkCollection listAttrInGroupFromDB(int iAttrGroupId)
			throws DKException, java.rmi.RemoteException, Exception {
		return null;
	}

	/**
	 * Although DKAlreadyExistException is declared, adding the same group twice returns 0 both
	 * times without throwing.
	 */
	public int addAttrGroup(dkAttrGroupDef grp) throws DKAlreadyExistException,
			DKException, java.rmi.RemoteException, Exception {
		return 0;
	}

	/**
	 * DKNotExistException is declared but never raised; deleting a group that was never added
	 * returns normally.
	 */
	public void delAttrGroup(dkAttrGroupDef grp) throws DKNotExistException,
			DKException, java.rmi.RemoteException, Exception {
		return;
	}

	public void updateAttrGroup(dkAttrGroupDef grp) throws DKException,
			java.rmi.RemoteException, Exception {
		return;
	}

	public void updateAttr(dkAttrDef grp) throws DKException,
			java.rmi.RemoteException, Exception {
		return;
	}

	public dkAttrGroupDef retrieveAttrGroup(String grpNames)
			throws DKException, java.rmi.RemoteException, Exception {
		return null;
	}

	public dkAttrGroupDef retrieveAttrGroup(int tgtId) throws DKException,
			java.rmi.RemoteException, Exception {
		return null;
	}

	/**
	 * The item type definition is discarded, so it does not appear in listEntities or
	 * getComponentType results.
	 */
	public void addItemType(DKItemTypeDefICM tgt) throws DKException,
			java.rmi.RemoteException, Exception {
		return;
	}

	/**
	 * Always reports 0, as does addEntityAttr, whatever attribute definition, including null, is
	 * supplied.
	 */
	public int addItemTypeAttr(dkAttrDef tgt) throws DKException,
			java.rmi.RemoteException, Exception {
		return 0;
	}

	public dkCollection listEntityAttrGroup(String cmEntityName)
			throws DKException, java.rmi.RemoteException, Exception {
		return null;
	}

	public int addEntityAttr(dkAttrDef tgt) throws DKException,
			java.rmi.RemoteException, Exception {
		return 0;
	}

	public String[] listEntityAttrGroupNames(String cmEntityName)
			throws DKException, java.rmi.RemoteException, Exception {
		return null;
	}

	public dkCollection listSubEntities(int id) throws DKException,
			java.rmi.RemoteException, Exception {
		return null;
	}

	public String[] listSubEntityNames(int id) throws DKException,
			java.rmi.RemoteException, Exception {
		return null;
	}

	public dkAttrGroupDef retrieveEntityAttrGroup(String cmEntityName,
			String GroupName) throws DKException, java.rmi.RemoteException,
			Exception {
		return null;
	}

	public dkAttrDef retrieveSubEntityAttr(String cmEntityName,
			String cmAttrName) throws DKException, java.rmi.RemoteException,
			Exception {
		return null;
	}

	public dkAttrGroupDef retrieveSubEntityAttrGroup(String cmEntityName,
			String groupName) throws DKException, java.rmi.RemoteException,
			Exception {
		return null;
	}

	public dkEntityDef retrieveSubEntity(int id, String name)
			throws DKException, java.rmi.RemoteException, Exception {
		return null;
	}

	/**
	 * Any view name yields null, and the integer overload does the same for any view id.
	 */
	public DKItemTypeViewDefICM getItemTypeView(String viewName)
			throws DKException, Exception {
		return null;
	}

	public DKItemTypeViewDefICM getItemTypeView(int viewId) throws DKException,
			Exception {
		return null;
	}

	/**
	 * Returns null rather than the empty string, so callers that concatenate the name will see the
	 * text null.
	 */
	public String getItemTypeViewNameById(int viewId) throws DKException,
			Exception {
		return null;
	}

	public dkEntityDef getComponentType(String cmEntityName)
			throws DKException, java.rmi.RemoteException, Exception {
		return null;
	}

	public dkEntityDef getComponentType(int iType) throws DKException,
			java.rmi.RemoteException, Exception {
		return null;
	}

	public dkCollection listComponentTypes() throws DKException,
			java.rmi.RemoteException, Exception {
		return null;
	}

	public String[] listComponentTypeNames() throws DKException,
			java.rmi.RemoteException, Exception {
		return null;
	}

	/**
	 * The access module argument is ignored; the result equals the no-argument overload's null
	 * array.
	 */
	public String[] listComponentTypeNames(int iAccessModule)
			throws DKException, java.rmi.RemoteException, Exception {
		return null;
	}

	public void addAutoLink(DKAutoLinkDefICM tgt) throws DKException,
			java.rmi.RemoteException, Exception {
		return;
	}

	public void updateAutoLink(DKAutoLinkDefICM tgt) throws DKException,
			java.rmi.RemoteException, Exception {
		return;
	}

	public void deleteAutoLink(DKAutoLinkDefICM tgt) throws DKException,
			java.rmi.RemoteException, Exception {
		return;
	}

	/**
	 * Returns 0 for every classification; getXdoClassification still gives null afterwards by name
	 * or id.
	 */
	public int addXdoClassification(DKXDOClassificationDefICM tgt)
			throws DKException, java.rmi.RemoteException, Exception {
		return 0;
	}

	public void delXdoClassification(DKXDOClassificationDefICM tgt)
			throws DKException, java.rmi.RemoteException, Exception {
		return;
	}

	public void updateXdoClassification(DKXDOClassificationDefICM tgt)
			throws DKException, java.rmi.RemoteException, Exception {
		return;
	}

	public dkCollection listXdoClassifications() throws DKException,
			java.rmi.RemoteException, Exception {
		return null;
	}

	public String[] listXdoClassificationNames() throws DKException,
			java.rmi.RemoteException, Exception {
		return null;
	}

	public DKXDOClassificationDefICM getXdoClassification(String strEventName)
			throws DKException, java.rmi.RemoteException, Exception {
		return null;
	}

	public DKXDOClassificationDefICM getXdoClassification(int typeID)
			throws DKException, java.rmi.RemoteException, Exception {
		return null;
	}

	public void addComponentTypeIndex(DKComponentTypeIndexDefICM cidx)
			throws DKException, java.rmi.RemoteException, Exception {
		return;
	}

	public void delComponentTypeIndex(DKComponentTypeIndexDefICM cidx)
			throws DKException, java.rmi.RemoteException, Exception {
		return;
	}

	public dkCollection listComponentTypeIndexes(String componentTypeName)
			throws DKException, java.rmi.RemoteException, Exception {
		return null;
	}

	public dkCollection listComponentTypeIndexes() throws DKException,
			java.rmi.RemoteException, Exception {
		return null;
	}

	public String[] listComponentTypeIndexNames(String componentTypeName)
			throws DKException, java.rmi.RemoteException, Exception {
		return null;
	}

	public String[] listComponentTypeIndexNames() throws DKException,
			java.rmi.RemoteException, Exception {
		return null;
	}

	/**
	 * Both the component type name and the index name are ignored, so every pair gives null.
	 */
	public DKComponentTypeIndexDefICM getComponentTypeIndex(
			String componentTypeName, String indexName) throws DKException,
			java.rmi.RemoteException, Exception {
		return null;
	}

	public DKComponentTypeIndexDefICM getComponentTypeIndex(String indexName)
			throws DKException, java.rmi.RemoteException, Exception {
		return null;
	}

	public dkCollection listEntityAttrViews(String cmEntityName)
			throws DKException, java.rmi.RemoteException, Exception {
		return null;
	}

	public dkCollection listEntityAttrViews(int viewId) throws DKException,
			java.rmi.RemoteException, Exception {
		return null;
	}

	public String[] listEntityAttrViewNames(String cmEntityName)
			throws DKException, java.rmi.RemoteException, Exception {
		return null;
	}

	public dkAttrDef retrieveEntityAttrView(String viewName, String cmAttrName)
			throws DKException, java.rmi.RemoteException, Exception {
		return null;
	}

	public dkCollection listEntityAttrGroupViews(String cmEntityName)
			throws DKException, java.rmi.RemoteException, Exception {
		return null;
	}

	public String[] listEntityAttrGroupViewNames(String cmEntityName)
			throws DKException, java.rmi.RemoteException, Exception {
		return null;
	}

	public dkAttrGroupDef retrieveEntityAttrGroupView(String viewName,
			String groupName) throws DKException, java.rmi.RemoteException,
			Exception {
		return null;
	}

	/**
	 * The view is not stored; listItemTypeViews and getItemTypeView continue to return null.
	 */
	public void addItemTypeView(dkEntityDef tgtView) throws DKException,
			java.rmi.RemoteException, Exception {
		return;
	}

	public void delItemTypeView(dkEntityDef tgtView) throws DKException,
			java.rmi.RemoteException, Exception {
		return;
	}

	public void updateItemTypeView(dkEntityDef tgtView) throws DKException,
			java.rmi.RemoteException, Exception {
		return;
	}

	public dkCollection listSubEntityViews(int id) throws DKException,
			java.rmi.RemoteException, Exception {
		return null;
	}

	public dkEntityDef retrieveSubEntityView(int id, String itemTypeViewName)
			throws DKException, java.rmi.RemoteException, Exception {
		return null;
	}

	public dkCollection listItemTypeViews(int id) throws DKException,
			java.rmi.RemoteException, Exception {
		return null;
	}

	public String[] listItemTypeViewNames(int id) throws DKException,
			java.rmi.RemoteException, Exception {
		return null;
	}

	public dkEntityDef getComponentTypeView(String componentTypeViewName)
			throws DKException, java.rmi.RemoteException, Exception {
		return null;
	}

	public dkEntityDef getComponentTypeView(int componentTypeViewId)
			throws DKException, java.rmi.RemoteException, Exception {
		return null;
	}

	public dkCollection listComponentTypeViews() throws DKException,
			java.rmi.RemoteException, Exception {
		return null;
	}

	public dkCollection listItemTypeViews() throws DKException,
			java.rmi.RemoteException, Exception {
		return null;
	}

	/**
	 * No view is ever active here, so null comes back for every component type name.
	 */
	public DKComponentTypeViewDefICM getActiveComponentTypeView(
			String componentTypeName) throws DKException, Exception {
		return null;
	}

	public DKItemTypeViewDefICM getActiveItemTypeView(String itemtypeName)
			throws DKException, Exception {
		return null;
	}

	/**
	 * getActiveItemTypeView still returns null after this call, since nothing is recorded.
	 */
	public void makeViewActive(DKItemTypeViewDefICM itemTypeView)
			throws DKException, Exception {
		return;
	}

	/**
	 * The collection is never read, so a null or empty collection is accepted and returns
	 * normally.
	 */
	public void makeViewsActive(dkCollection activeViewCol) throws DKException,
			Exception {
		return;
	}

	public dkCollection listActiveComponentTypeViews() throws DKException,
			Exception {
		return null;
	}

	public dkCollection listActiveItemTypeViews() throws DKException, Exception {
		return null;
	}

	public dkCollection listForeignKeys(String cmEntityName)
			throws DKException, java.rmi.RemoteException, Exception {
		return null;
	}

	public dkCollection listComponentTypeAttrs(String componentTypeName)
			throws DKException, java.rmi.RemoteException, Exception {
		return null;
	}

	public dkCollection listComponentTypeAttrsInGroup(String componentTypeName)
			throws DKException, java.rmi.RemoteException, Exception {
		return null;
	}

	public dkCollection listComponentTypeAttrGroups(String componentTypeName)
			throws DKException, java.rmi.RemoteException, Exception {
		return null;
	}

	/**
	 * The event is not written anywhere this class can read, so listEvents and retrieveEvent still
	 * return null.
	 */
	public void writeEvent(DKEventDefICM tgtNetrev) throws DKException,
			java.rmi.RemoteException, Exception {
		return;
	}

	/**
	 * The printed flag and the pid are both ignored; every value pair gives null.
	 */
	public dkCollection listEvents(String drPid, short printed)
			throws DKException, java.rmi.RemoteException, Exception {
		return null;
	}

	public dkCollection listEvents(short printed) throws DKException,
			java.rmi.RemoteException, Exception {
		return null;
	}

	public dkCollection retrieveEvent(int srcKey, short eventTypeId)
			throws DKException, java.rmi.RemoteException, Exception {
		return null;
	}

	/**
	 * The collection overload and the single-definition overload behave identically and store
	 * nothing.
	 */
	public void addItemTypeRelation(dkCollection xelst) throws DKException,
			Exception {
		return;
	}

	public void addItemTypeRelation(DKItemTypeRelationDefICM obj)
			throws DKException, Exception {
		return;
	}

	public void delItemTypeRelation(DKItemTypeRelationDefICM obj)
			throws DKException, Exception {
		return;
	}

	public void delItemTypeRelation(dkCollection xelst) throws DKException,
			Exception {
		return;
	}

	public void updateItemTypeRelation(DKItemTypeRelationDefICM obj)
			throws DKException, Exception {
		return;
	}

	public void updateItemTypeRelation(dkCollection xelst)
			throws DKException, Exception {
		return;
	}

	public dkCollection listItemTypeRelations() throws DKException,
			Exception {
		return null;
	}

	public dkCollection retrieveItemTypeRelation(int leiId)
			throws DKException, Exception {
		return null;
	}

	/**
	 * Any source and destination pair, including identical ids, gives null.
	 */
	public DKItemTypeRelationDefICM retrieveItemTypeRelation(int srcItid,
			int dstItid) throws DKException, Exception {
		return null;
	}

	/**
	 * Returns immediately for any component type number; rebuildAllComponentTypes behaves the
	 * same.
	 */
	public void rebuildComponentType(int ctype) throws DKException,
			java.rmi.RemoteException, Exception {
		return;
	}

	public void rebuildAllComponentTypes() throws DKException,
			java.rmi.RemoteException, Exception {
		return;
	}

	/**
	 * The status is the short value 0 for every access module and registration pair.
	 */
	public short getAccessModuleStatus(int xacmId, int regId)
			throws DKException, java.rmi.RemoteException, Exception {
		return 0;
	}

	/**
	 * Yields the empty string, not null, for any type, id and name combination.
	 */
	public String retrieveDesc(short iTypeId, int iId, String strName)
			throws DKException, Exception {
		return "";
	}

	/**
	 * Returns -1 where the other define and add methods that return an int give 0, so callers
	 * cannot treat both results alike.
	 */
	public int defineNLSKeyword(DKNLSKeywordDefICM obj, short iType)
			throws DKException, Exception {
		return -1;
	}

	/**
	 * Returns normally with no state to discard, so ordering it before or after other calls has no
	 * effect.
	 */
	public void clearCache() throws DKException, java.rmi.RemoteException,
			Exception {
		return;
	}

	public String[] listITWithALEnabled() throws DKException,
			java.rmi.RemoteException, Exception {
		return null;
	}

	/**
	 * Neither code is stored, and the three-argument overload also ignores the MIME encoding.
	 */
	public void addNLSLanguage(String IMMlangCode, String langCode)
			throws DKException, java.rmi.RemoteException, Exception {
		return;
	}

	public void addNLSLanguage(String IMMlangCode, String langCode,
			String mimeEncode) throws DKException, java.rmi.RemoteException,
			Exception {
		return;
	}

	public void updateNLSLanguage(String IMMlangCode, String langCode)
			throws DKException, java.rmi.RemoteException, Exception {
		return;
	}

	public void deleteNLSLanguage(String langCode) throws DKException,
			java.rmi.RemoteException, Exception {
		return;
	}

	/**
	 * Any language code, including null, gives the empty string rather than null.
	 */
	public String retrieveNLSLanguage(String langCode) throws DKException,
			java.rmi.RemoteException, Exception {
		return "";
	}

	public dkCollection listNLSLanguages() throws DKException,
			java.rmi.RemoteException, Exception {
		return null;
	}

	/**
	 * The empty string is returned; callers that need a real code must check for it.
	 */
	public String getDefaultLanguageCode() throws DKException,
			java.rmi.RemoteException, Exception {
		return "";
	}

	/**
	 * The definition is not kept, so retrieveMimeType and listMimeTypes still return null.
	 */
	public void addMimeType(DKMimeTypeDefICM mimeType) throws DKException,
			java.rmi.RemoteException, Exception {
		return;
	}

	public void updateMimeType(DKMimeTypeDefICM mimeType) throws DKException,
			java.rmi.RemoteException, Exception {
		return;
	}

	public void updateMimeType(DKMimeTypeDefICM mimeType, String lang)
			throws DKException, java.rmi.RemoteException, Exception {
		return;
	}

	public void delMimeType(DKMimeTypeDefICM mimeType) throws DKException,
			java.rmi.RemoteException, Exception {
		return;
	}

	/**
	 * Every lookup overload, by name or id and with or without a language, returns null.
	 */
	public DKMimeTypeDefICM retrieveMimeType(String mimeType)
			throws DKException, java.rmi.RemoteException, Exception {
		return null;
	}

	public DKMimeTypeDefICM retrieveMimeType(int mimeTypeID)
			throws DKException, java.rmi.RemoteException, Exception {
		return null;
	}

	public DKMimeTypeDefICM retrieveMimeType(String mimeType, String lang)
			throws DKException, java.rmi.RemoteException, Exception {
		return null;
	}

	public DKMimeTypeDefICM retrieveMimeType(int mimeTypeID, String lang)
			throws DKException, java.rmi.RemoteException, Exception {
		return null;
	}

	public dkCollection listMimeTypes() throws DKException,
			java.rmi.RemoteException, Exception {
		return null;
	}

	/**
	 * Nothing is cached, so this call is safe to make at any point and changes no result.
	 */
	public void clearMimeTypeCache() throws DKException, Exception {
		return;
	}

	/**
	 * The privilege is not recorded; retrievePrivilege and listPrivileges keep returning null.
	 */
	public void addPrivilege(DKPrivilegeICM privilege) throws DKException,
			java.rmi.RemoteException, Exception {
		return;
	}

	public void delPrivilege(DKPrivilegeICM privilege) throws DKException,
			java.rmi.RemoteException, Exception {
		return;
	}

	public void updatePrivilege(DKPrivilegeICM privilege)
			throws DKException, java.rmi.RemoteException, Exception {
		return;
	}

	public DKPrivilegeICM retrievePrivilege(String name)
			throws DKException, java.rmi.RemoteException, Exception {
		return null;
	}

	/**
	 * The long id is not range checked; every value, including negatives, gives null.
	 */
	public DKPrivilegeICM retrievePrivilege(long id) throws DKException,
			java.rmi.RemoteException, Exception {
		return null;
	}

	public dkCollection listPrivileges() throws DKException,
			java.rmi.RemoteException, Exception {
		return null;
	}

	public void clearPrivilegeCache() throws DKException,
			java.rmi.RemoteException, Exception {
		return;
	}

	/**
	 * The group is discarded, so retrievePrivilegeGroup and listPrivInGroup return null
	 * afterwards.
	 */
	public void addPrivilegeGroup(DKPrivilegeGroupICM privilege)
			throws DKException, java.rmi.RemoteException, Exception {
		return;
	}

	public void delPrivilegeGroup(DKPrivilegeGroupICM privilege)
			throws DKException, java.rmi.RemoteException, Exception {
		return;
	}

	public void updatePrivilegeGroup(DKPrivilegeGroupICM privilege)
			throws DKException, java.rmi.RemoteException, Exception {
		return;
	}

	public DKPrivilegeGroupICM retrievePrivilegeGroup(String name)
			throws DKException, java.rmi.RemoteException, Exception {
		return null;
	}

	public DKPrivilegeGroupICM retrievePrivilegeGroup(long id)
			throws DKException, java.rmi.RemoteException, Exception {
		return null;
	}

	public dkCollection listPrivilegeGroups() throws DKException,
			java.rmi.RemoteException, Exception {
		return null;
	}

	public void clearPrivilegeGroupCache() throws DKException,
			java.rmi.RemoteException, Exception {
		return;
	}

	/**
	 * Both overloads, by numeric group id or by name, yield null for every input.
	 */
	public dkCollection listPrivInGroup(long groupId) throws DKException,
			java.rmi.RemoteException, Exception {
		return null;
	}

	public dkCollection listPrivInGroup(String aclName)
			throws DKException, java.rmi.RemoteException, Exception {
		return null;
	}

	/**
	 * The name and flag are ignored and nothing is added to any cache.
	 */
	public void addToACLCache(String aclName, int flag)
			throws DKException, java.rmi.RemoteException, Exception {
		return;
	}

	/**
	 * Reports 0 for every subscription; listEventSubscriptions still gives null afterwards.
	 */
	public int addEventSubscription(DKEventSubscriptionDefICM eventSub)
			throws DKException, java.rmi.RemoteException, Exception {
		return 0;
	}

	public void delEventSubscription(DKEventSubscriptionDefICM eventSub)
			throws DKException, java.rmi.RemoteException, Exception {
		return;
	}

	public void updateEventSubscription(DKEventSubscriptionDefICM eventSub)
			throws DKException, java.rmi.RemoteException, Exception {
		return;
	}

	public dkCollection listEventSubscriptions() throws DKException,
			java.rmi.RemoteException, Exception {
		return null;
	}

	public dkCollection listEventSubscriptions(String lang)
			throws DKException, java.rmi.RemoteException, Exception {
		return null;
	}

	/**
	 * No subscriptions are cached, so the call returns immediately without changing later results.
	 */
	public void clearEventSubscriptionCache() throws DKException,
			java.rmi.RemoteException, Exception {
		return;
	}

}
