package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKAutoLinkDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeIndexDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKEventDefICM;
import com.ibm.mm.sdk.common.DKEventTypeDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKItemTypeRelationDefICM;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKLinkTypeDefICM;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKSemanticTypeDefICM;
import com.ibm.mm.sdk.common.DKXDOClassificationDefICM;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkAttrGroupDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkEntityDef;

import java.rmi.RemoteException;

/**
 * Remote view of a datastore's definition extension. Every method declares RemoteException because
 * each call can fail in transport. Most also declare Exception, so callers must handle any checked
 * exception, not only DKException.
 */
public interface PRemoteDatastoreDefICM extends dkRemoteDSExtension
{
	/**
	 * Reports the name this extension goes by. In the DB2 and DD classes it is a plain field that
	 * setName overwrites.
	 */
	public abstract String getName() throws RemoteException, Exception;

	/**
	 * Replaces the reported name only. No lookup depends on it, so renaming does not rebind the
	 * extension to another datastore.
	 */
	public abstract void setName(String str) throws RemoteException, Exception;

	/**
	 * Must be called before any method that reads definitions. The DB2 and DD classes cast ds to
	 * their own remote datastore class and fetch the server extension here. A datastore of the
	 * other kind fails with a ClassCastException.
	 */
	public abstract void setDatastore(dkRemoteDatastore ds) throws DKException, RemoteException, Exception;

	/**
	 * Returns whatever setDatastore stored, or null if it was never called.
	 */
	public abstract dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception;

	/**
	 * Looks up by name; the int overload looks up by numeric id.
	 */
	public abstract dkEntityDef getEntity(String id) throws DKException, RemoteException, Exception;

	/**
	 * The same lookup as the String overload, keyed by numeric id.
	 */
	public abstract dkEntityDef getEntity(int id) throws DKException, RemoteException, Exception;

	/**
	 * Lists without options. The overload below takes name/value pairs that narrow or shape the
	 * result.
	 */
	public abstract dkCollection listEntities() throws DKException, RemoteException, Exception;

	/**
	 * optionList is a DKNVPair array, so several options can be passed in one call.
	 */
	public abstract dkCollection listEntities(DKNVPair optionList[]) throws DKException, RemoteException, Exception;

	/**
	 * This method returns a collection of itemtype names.
	 */
	public abstract String[] listEntityNames() throws DKException, RemoteException, Exception;

	/**
	 * This method returns a collection of subentities by type for an itemtype.
	 */
	public abstract String[] listEntityNames(int entityType) throws DKException, RemoteException, Exception;

	/**
	 * This method lists the child information about an itemtype.
	 */
	public abstract dkCollection listEntityAttrs(String id) throws DKException, RemoteException, Exception;

	/**
	 * This method returns a list of basic atributte names for an itemtype or subentity.
	 */
	public abstract String[] listEntityAttrNames(String id) throws DKException, RemoteException, Exception;

	/**
	 * This method retrieves an attribute def object for an itemtype or subentity.
	 */
	public abstract dkAttrDef retrieveEntityAttr(String entityId, String attrId) throws DKException, RemoteException, Exception;

	/**
	 * This method retrieves an attribute def object for a subentity.
	 */
	public abstract dkAttrDef retrieveSubEntityAttr(String subEntityId, String attrId) throws DKException, RemoteException, Exception;

	/**
	 * This method retrieves an attribute group of a sub-entity.
	 */
	public abstract dkAttrGroupDef retrieveSubEntityAttrGroup(String subEntityId, String groupId) throws DKException, RemoteException, Exception;

	/**
	 * Adds, updates and deletes top-level entities. delSubEntity is the separate path for
	 * subentities.
	 */
	public abstract void add(dkEntityDef ed) throws DKException, RemoteException, Exception;

	public abstract void update(dkEntityDef ed) throws DKException, RemoteException, Exception;

	public abstract void del(dkEntityDef ed) throws DKException, RemoteException, Exception;

	/**
	 * Takes the same dkEntityDef type as del, so the caller picks the right method for the entity
	 * kind.
	 */
	public abstract void delSubEntity(dkEntityDef ed) throws DKException, RemoteException, Exception;

	/**
	 * updateTextIndexes, reorgTextIndexes and recreateTextIndexes all take the same int options
	 * value.
	 */
	public abstract void updateTextIndexes(int indexOptions) throws DKException, RemoteException, Exception;

	public abstract void reorgTextIndexes(int indexOptions) throws DKException, RemoteException, Exception;

	public abstract void recreateTextIndexes(int indexOptions) throws DKException, RemoteException, Exception;

	/**
	 * This method returns a collection of attributes.
	 */
	public abstract dkCollection listAttrs() throws DKException, RemoteException, Exception;

	/**
	 * This method returns a collection of attribute names.
	 */
	public abstract String[] listAttrNames() throws DKException, RemoteException, Exception;

	/**
	 * Works on attribute definitions at datastore level, not per entity. addEntityAttr returns an
	 * int, and this method returns nothing.
	 */
	public abstract void addAttr(dkAttrDef attrDef) throws DKException, RemoteException, Exception;

	/**
	 * Counterpart of addAttr and takes the same dkAttrDef type.
	 */
	public abstract void delAttr(dkAttrDef attrDef) throws DKException, RemoteException, Exception;

	/**
	 * This method retrieves the name for the given type and id.
	 */
	public abstract String retrieveName(short type, int id) throws DKException, RemoteException, Exception;

	/**
	 * This method retrieves the id for the given type and name.
	 */
	public abstract int retrieveID(short type, String name) throws DKException, RemoteException, Exception;

	/**
	 * The return type is Object, so callers must cast to whatever the implementation returns for
	 * the given type and dataType.
	 */
	public abstract Object listNLSKeyword(short type, short dataType, int id, String language) throws DKException, RemoteException, Exception;

	/**
	 * This method retrieves a collection of link information
	 */
	public abstract dkCollection listLinkTypes() throws DKException, RemoteException, Exception;

	/**
	 * Names only. listLinkTypes returns the full definitions.
	 */
	public abstract String[] listLinkTypeNames() throws DKException, RemoteException, Exception;

	/**
	 * This method retrieves active relationship information by name.
	 */
	public abstract DKLinkTypeDefICM getLinkType(String name) throws DKException, RemoteException, Exception;

	/**
	 * Same lookup as the String overload, keyed by id.
	 */
	public abstract DKLinkTypeDefICM getLinkType(int id) throws DKException, RemoteException, Exception;

	/**
	 * Returns an int, while delLinkType and updateLinkType return nothing.
	 */
	public abstract int addLinkType(DKLinkTypeDefICM pLinkTypeDef) throws DKException, RemoteException, Exception;

	/**
	 * This method deletes an active relationship.
	 */
	public abstract void delLinkType(DKLinkTypeDefICM pLinkTypeDef) throws DKException, RemoteException, Exception;

	/**
	 * This method updates the link type definition.
	 */
	public abstract void updateLinkType(DKLinkTypeDefICM pLinkTypeDef) throws DKException, RemoteException, Exception;

	/**
	 * Add SemanticType
	 * 
	 * @param semanticType
	 *            SemanticType to add
	 */
	public abstract int addSemanticType(DKSemanticTypeDefICM semanticType) throws DKException, RemoteException, Exception;

	/**
	 * Delete SemanticType
	 * 
	 * @param semanticType
	 *            SemanticType to delete
	 */
	public abstract void delSemanticType(DKSemanticTypeDefICM semanticType) throws DKException, RemoteException, Exception;

	/**
	 * Update SemanticType
	 * 
	 * @param semanticType
	 *            SemanticType to update
	 */
	public abstract void updateSemanticType(DKSemanticTypeDefICM semanticType) throws DKException, RemoteException, Exception;

	/**
	 * This method lists the SemanticType.
	 */
	public abstract dkCollection listSemanticTypes() throws DKException, RemoteException, Exception;

	/**
	 * This method lists the SemanticType names.
	 */
	public abstract String[] listSemanticTypeNames() throws DKException, RemoteException, Exception;

	/**
	 * This method gets the SemanticType with the given name.
	 */
	public abstract DKSemanticTypeDefICM getSemanticType(String name) throws DKException, Exception;

	/**
	 * This method gets the SemanticType with the given ID.
	 */
	public abstract DKSemanticTypeDefICM getSemanticType(int id) throws DKException, RemoteException, Exception;

	/**
	 * Adds the specified event type
	 * 
	 * @param eventType
	 *            The event type
	 */
	public abstract void addEventType(DKEventTypeDefICM eventType) throws DKException, RemoteException, Exception;

	/**
	 * Deletes the specified event type
	 * 
	 * @param eventType
	 *            The event type
	 */
	public abstract void delEventType(DKEventTypeDefICM eventType) throws DKException, RemoteException, Exception;

	/**
	 * Updates the specified event type
	 * 
	 * @param eventType
	 *            The event type
	 */
	public abstract void updateEventType(DKEventTypeDefICM eventType) throws DKException, RemoteException, Exception;

	/**
	 * Gets all event types
	 * 
	 * @return collection of DKEventTypeDefICM objects
	 */
	public abstract dkCollection listEventTypes() throws DKException, RemoteException, Exception;

	/**
	 * Gets the names of all available event types
	 * 
	 * @return array of names
	 */
	public abstract String[] listEventTypeNames() throws DKException, RemoteException, Exception;

	/**
	 * Retrieves the event type of the given name
	 * 
	 * @return an instance of DKEventTypeDefICM
	 */
	public abstract DKEventTypeDefICM getEventType(String name) throws DKException, RemoteException, Exception;

	/**
	 * Retrieves the event type of the given id
	 * 
	 * @return an instance of DKEventTypeDefICM
	 */
	public abstract DKEventTypeDefICM getEventType(int id) throws DKException, RemoteException, Exception;

	/**
	 * Retrieves the attribute of the given name
	 * 
	 * @return an instance of dkAttrDef
	 */
	public abstract dkAttrDef retrieveAttr(String attrName) throws DKException, RemoteException, Exception;

	/**
	 * Retrieves the attribute of the given id
	 * 
	 * @return an instance of dkAttrDef
	 */
	public abstract dkAttrDef retrieveAttr(int attrId) throws DKException, RemoteException, Exception;

	/**
	 * Gets all attr group (not attr)
	 * 
	 * @return collection of dkAttrGroupDef objects
	 */
	public abstract dkCollection listAttrGroup() throws DKException, RemoteException, Exception;

	/**
	 * Gets all attr group names (not attr names)
	 * 
	 * @return array of attr group names
	 */
	public abstract String[] listAttrGroupNames() throws DKException, RemoteException, Exception;

	/**
	 * Gets all the attribute (dkAttrDef objects) that belong to the specified attr group id.
	 * 
	 * @param attrGroupId
	 *            the attr group id
	 * 
	 * @return collection of attribute definitions
	 */
	public abstract dkCollection listAttrInGroup(int attrGroupId) throws DKException, RemoteException, Exception;

	/**
	 * DKAlreadyExistException is declared apart from DKException, so callers can tell an existing
	 * group from other failures. delAttrGroup declares DKNotExistException in the same way.
	 */
	public abstract int addAttrGroup(dkAttrGroupDef attrGroup) throws DKAlreadyExistException, DKException, RemoteException, Exception;

	/**
	 * Deletes attr group
	 * 
	 * @param attrGroup
	 *            the attr group to delete
	 */
	public abstract void delAttrGroup(dkAttrGroupDef attrGroup) throws DKNotExistException, DKException, RemoteException, Exception;

	/**
	 * This method updates the given attribute group
	 */
	public abstract void updateAttrGroup(dkAttrGroupDef attrGroup) throws DKException, RemoteException, Exception;

	/**
	 * This method updates the given attribute
	 */
	public abstract void updateAttr(dkAttrDef attr) throws DKException, RemoteException, Exception;

	/**
	 * This method retrieves an attribute group with the given name
	 * 
	 * @return dkAttrGroupDef
	 */
	public abstract dkAttrGroupDef retrieveAttrGroup(String attrGroupName) throws DKException, RemoteException, Exception;

	/**
	 * This method retrieves an attribute group with the given id
	 * 
	 * @return dkAttrGroupDef
	 */
	public abstract dkAttrGroupDef retrieveAttrGroup(int attrGroupId) throws DKException, Exception;

	/**
	 * Takes the concrete DKItemTypeDefICM, while add takes the general dkEntityDef.
	 */
	public abstract void addItemType(DKItemTypeDefICM itemType) throws DKException, RemoteException, Exception;

	/**
	 * Adds the given attribute definition.
	 */
	public abstract int addEntityAttr(dkAttrDef attr) throws DKException, RemoteException, Exception;

	/**
	 * Lists attribute groups of one entity, keyed by entity name. listAttrGroup covers the whole
	 * datastore.
	 */
	public abstract dkCollection listEntityAttrGroup(String entityId) throws DKException, RemoteException, Exception;

	/**
	 * Names only; listEntityAttrGroup returns the group definitions.
	 */
	public abstract String[] listEntityAttrGroupNames(String entityId) throws DKException, RemoteException, Exception;

	/**
	 * sourceId is an int, while the entity-name methods above take a String.
	 */
	public abstract dkCollection listSubEntities(int sourceId) throws DKException, RemoteException, Exception;

	/**
	 * Names only; listSubEntities returns the definitions.
	 */
	public abstract String[] listSubEntityNames(int sourceId) throws DKException, RemoteException, Exception;

	/**
	 * Both keys are Strings. retrieveSubEntityAttrGroup takes the same pair of arguments for
	 * subentities.
	 */
	public abstract dkAttrGroupDef retrieveEntityAttrGroup(String entityId, String groupId) throws DKException, RemoteException, Exception;

	/**
	 * Takes a type as well as the id, so the same id string may resolve differently under
	 * different types.
	 */
	public abstract dkEntityDef retrieveSubEntity(int type, String id) throws DKException, RemoteException, Exception;

	/**
	 * Declares DKException and Exception but not RemoteException. Exception already covers
	 * RemoteException, so transport failures still reach the caller.
	 */
	public abstract DKItemTypeViewDefICM getItemTypeView(String name) throws DKException, Exception;

	/**
	 * Same lookup as the String overload, keyed by id. Like it, it omits RemoteException, which
	 * Exception covers.
	 */
	public abstract DKItemTypeViewDefICM getItemTypeView(int id) throws DKException, Exception;

	/**
	 * Returns only the name for an id, without building the view definition.
	 */
	public abstract String getItemTypeViewNameById(int id) throws DKException, Exception;

	/**
	 * The return type is the general dkEntityDef, so callers must cast to use component-type
	 * detail.
	 */
	public abstract dkEntityDef getComponentType(String id) throws DKException, RemoteException, Exception;

	/**
	 * Same lookup as the String overload, keyed by id.
	 */
	public abstract dkEntityDef getComponentType(int id) throws DKException, RemoteException, Exception;

	/**
	 * Lists every component type. The overloads below return names only.
	 */
	public abstract dkCollection listComponentTypes() throws DKException, RemoteException, Exception;

	/**
	 * Names of every component type.
	 */
	public abstract String[] listComponentTypeNames() throws DKException, RemoteException, Exception;

	/**
	 * Names only for the given semantic type, which is passed as an int.
	 */
	public abstract String[] listComponentTypeNames(int semanticType) throws DKException, RemoteException, Exception;

	/**
	 * Adds the specified Xdo Classification
	 * 
	 * @param xdoClassification
	 *            the Xdo Classification
	 */
	public abstract int addXdoClassification(DKXDOClassificationDefICM xdoClassification) throws DKException, RemoteException, Exception;

	/**
	 * Deletes the specified Xdo Classification
	 * 
	 * @param xdoClassification
	 *            the Xdo Classification
	 */
	public abstract void delXdoClassification(DKXDOClassificationDefICM xdoClassification) throws DKException, RemoteException, Exception;

	/**
	 * Updates the specified Xdo Classification
	 * 
	 * @param xdoClassification
	 *            the Xdo Classification
	 */
	public abstract void updateXdoClassification(DKXDOClassificationDefICM xdoClassification) throws DKException, RemoteException, Exception;

	/**
	 * Gets all Xdo Classifications.
	 * 
	 * @return collection of DKXDOClassificationDefICM objects
	 */
	public abstract dkCollection listXdoClassifications() throws DKException, RemoteException, Exception;

	/**
	 * Gets the names of all available Xdo Classifications
	 * 
	 * @return array of names
	 */
	public abstract String[] listXdoClassificationNames() throws DKException, RemoteException, Exception;

	/**
	 * Retrieves the Xdo Classification with the given name
	 * 
	 * @return an instance of DKXDOClassificationDefICM
	 */
	public abstract DKXDOClassificationDefICM getXdoClassification(String name) throws DKException, RemoteException, Exception;

	/**
	 * Retrieves the Xdo Classification of the given id
	 * 
	 * @return an instance of DKXDOClassificationDefICM
	 */
	public abstract DKXDOClassificationDefICM getXdoClassification(int id) throws DKException, RemoteException, Exception;

	/**
	 * Adds the specified index to the specified component type
	 * 
	 * @param componentTypeIndex
	 *            the index
	 */
	public abstract void addComponentTypeIndex(DKComponentTypeIndexDefICM componentTypeIndex) throws DKException, RemoteException, Exception;

	/**
	 * Deletes the specified index to the specified component type
	 * 
	 * @param componentTypeIndex
	 *            the index
	 */
	public abstract void delComponentTypeIndex(DKComponentTypeIndexDefICM componentTypeIndex) throws DKException, RemoteException, Exception;

	/**
	 * Gets all component type index available for the specified type
	 * 
	 * @param name
	 *            name of component type to search
	 * 
	 * @return collection of ComponentTypeIndexes
	 */
	public abstract dkCollection listComponentTypeIndexes(String name) throws DKException, RemoteException, Exception;

	/**
	 * Gets the names of all available component type index for the specified component type
	 * 
	 * @param name
	 *            name of component type
	 * 
	 * @return array of component type index names
	 */
	public abstract String[] listComponentTypeIndexNames(String name) throws DKException, RemoteException, Exception;

	/**
	 * Gets all component type index available
	 * 
	 * @return collection of ComponentTypeIndexes
	 */
	public abstract dkCollection listComponentTypeIndexes() throws DKException, RemoteException, Exception;

	/**
	 * Gets the names of all available component type index
	 * 
	 * @return array of component type index names
	 */
	public abstract String[] listComponentTypeIndexNames() throws DKException, RemoteException, Exception;

	/**
	 * Retrieves the component type index of the given component type name and component type index name
	 * 
	 * @param compTypeName
	 *            name of component type
	 * @param compTypeIndexName
	 *            name of index
	 * 
	 * @return an instance of DKComponentTypeIndexDefICM
	 */
	public abstract DKComponentTypeIndexDefICM getComponentTypeIndex(String compTypeName, String compTypeIndexName) throws DKException,
			RemoteException, Exception;

	/**
	 * Retrieves the component type index of the given compound name
	 * 
	 * @param compoundCompTypeIndexName
	 *            compound name of component type index
	 * 
	 * @return an instance of DKComponentTypeIndexDefICM
	 */
	public abstract DKComponentTypeIndexDefICM getComponentTypeIndex(String compoundCompTypeIndexName) throws DKException, RemoteException, Exception;

	/**
	 * This method lists the attributes view of an itemtype.
	 */
	public abstract dkCollection listEntityAttrViews(String id) throws DKException, RemoteException, Exception;

	/**
	 * Same listing as the String overload, keyed by numeric id.
	 */
	public abstract dkCollection listEntityAttrViews(int id) throws DKException, RemoteException, Exception;

	/**
	 * This method returns a list of basic attribute names for an itemtype or subentity view.
	 */
	public abstract String[] listEntityAttrViewNames(String id) throws DKException, RemoteException, Exception;

	/**
	 * This method retrieves an attribute def object for an itemtype or subentity view.
	 */
	public abstract dkAttrDef retrieveEntityAttrView(String entityId, String attrId) throws DKException, RemoteException, Exception;

	/**
	 * This method lists the attribute group views of an itemtype.
	 */
	public abstract dkCollection listEntityAttrGroupViews(String id) throws DKException, RemoteException, Exception;

	/**
	 * Same listing as the String overload, keyed by numeric id.
	 */
	public abstract dkCollection listEntityAttrGroupViews(int id) throws DKException, RemoteException, Exception;

	/**
	 * This method returns a list of basic attribute group names for an itemtype or subentity view.
	 */
	public abstract String[] listEntityAttrGroupViewNames(String id) throws DKException, RemoteException, Exception;

	/**
	 * This method retrieves an attribute group def object for an itemtype or subentity view.
	 */
	public abstract dkAttrGroupDef retrieveEntityAttrGroupView(String entityId, String attrId) throws DKException, RemoteException, Exception;

	/**
	 * The view methods take dkEntityDef, while getItemTypeView returns DKItemTypeViewDefICM.
	 */
	public abstract void addItemTypeView(dkEntityDef ed) throws DKException, RemoteException, Exception;

	/**
	 * Takes the same dkEntityDef type as addItemTypeView.
	 */
	public abstract void delItemTypeView(dkEntityDef ed) throws DKException, RemoteException, Exception;

	/**
	 * Takes the same dkEntityDef type as addItemTypeView.
	 */
	public abstract void updateItemTypeView(dkEntityDef ed) throws DKException, RemoteException, Exception;

	/**
	 * This method lists subentity views for a semantictype.
	 */
	public abstract dkCollection listSubEntityViews(int semanticType) throws DKException, RemoteException, Exception;

	/**
	 * This method retrieves the subentity view definition for a subentity view A subentity view of the specified name
	 * must already exist.
	 */
	public abstract dkEntityDef retrieveSubEntityView(int semanticType, String subentityViewName) throws DKException, RemoteException, Exception;

	/**
	 * This method lists ItemType views for a semantictype.
	 */
	public abstract dkCollection listItemTypeViews(int semanticType) throws DKException, RemoteException, Exception;

	/**
	 * This method lists the names of item type views for a semantictype.
	 */
	public abstract String[] listItemTypeViewNames(int semanticType) throws DKException, RemoteException, Exception;

	/**
	 * This method retrieves a componenttype view.
	 */
	public abstract dkEntityDef getComponentTypeView(String name) throws DKException, RemoteException, Exception;

	/**
	 * Same lookup as the String overload, keyed by id.
	 */
	public abstract dkEntityDef getComponentTypeView(int id) throws DKException, RemoteException, Exception;

	/**
	 * Takes no semantic-type filter, unlike listSubEntityViews.
	 */
	public abstract dkCollection listComponentTypeViews() throws DKException, RemoteException, Exception;

	/**
	 * The unfiltered form of listItemTypeViews(int).
	 */
	public abstract dkCollection listItemTypeViews() throws DKException, RemoteException, Exception;

	/**
	 * Retrieves the component type active view of the given name
	 * 
	 * @return an instance of DKComponentTypeViewDefICM
	 */
	public abstract DKComponentTypeViewDefICM getActiveComponentTypeView(String name) throws DKException, Exception;

	/**
	 * Retrieves active item type view of the given name
	 * 
	 * @return an instance of DKItemTypeViewDefICM
	 */
	public abstract DKItemTypeViewDefICM getActiveItemTypeView(String name) throws DKException, Exception;

	/**
	 * Activates the given item type view.
	 * 
	 * @param itemTypeView
	 *            the view to activate.
	 */
	public abstract void makeViewActive(DKItemTypeViewDefICM itemTypeView) throws DKException, Exception;

	/**
	 * Activates the given views.
	 * 
	 * @param views
	 *            the views to activate.
	 */
	public abstract void makeViewsActive(dkCollection views) throws DKException, Exception;

	/**
	 * Gets all active component type view names
	 * 
	 * @return collection of names
	 */
	public abstract dkCollection listActiveComponentTypeViews() throws DKException, Exception;

	/**
	 * Gets all active item type view names
	 * 
	 * @return collection of names
	 */
	public abstract dkCollection listActiveItemTypeViews() throws DKException, Exception;

	/**
	 * Retrieve the foreign key for a FPO or master table.
	 */
	public abstract dkCollection listForeignKeys(String itemTypeOrSubentity) throws DKException, RemoteException, Exception;

	/**
	 * List all attributes given the name of a component type.
	 * 
	 * @param componentTypeName
	 *            name of the component type.
	 * @return a collection of all attrs.
	 */
	public abstract dkCollection listComponentTypeAttrs(String componentTypeName) throws DKException, RemoteException, Exception;

	/**
	 * List all attributes in groups given the name of a component type.
	 * 
	 * @param componentTypeName
	 *            name of the component type.
	 * @return a collection of attrs.
	 */
	public abstract dkCollection listComponentTypeAttrsInGroup(String componentTypeName) throws DKException, RemoteException, Exception;

	/**
	 * List all attribute groups given the name of a component type.
	 * 
	 * @param componentTypeName
	 *            name of the component type.
	 * @return a collection of all attribute groups.
	 */
	public abstract dkCollection listComponentTypeAttrGroups(String componentTypeName) throws DKException, RemoteException, Exception;

	/**
	 * Adds an autolink definition.
	 * 
	 * @param autoLink
	 *            the autolink definition
	 */
	public abstract void addAutoLink(DKAutoLinkDefICM autoLink) throws DKException, RemoteException, Exception;

	/**
	 * Updates an autolink definition.
	 * 
	 * @param autoLink
	 *            the autolink definition
	 */
	public abstract void updateAutoLink(DKAutoLinkDefICM autoLink) throws DKException, RemoteException, Exception;

	/**
	 * Removes an autolink definition.
	 * 
	 * @param autoLink
	 *            the autolink definition
	 */
	public abstract void deleteAutoLink(DKAutoLinkDefICM autoLink) throws DKException, RemoteException, Exception;

	/**
	 * Stores the event into the event journal
	 * 
	 * @param event
	 *            DKEventDefICM
	 */
	public abstract void writeEvent(DKEventDefICM event) throws DKException, RemoteException, Exception;

	/**
	 * Retrieves a collection of event definition
	 * 
	 * @param eventName
	 *            name of the event
	 * @param eventStatus
	 *            status of the event
	 * 
	 * @return collection of events
	 */
	public abstract dkCollection listEvents(String eventName, short eventStatus) throws DKException, RemoteException, Exception;

	/**
	 * Retrieves a collection of event definition
	 * 
	 * @param eventStatus
	 *            status of event
	 * 
	 * @return collection of events
	 */
	public abstract dkCollection listEvents(short eventStatus) throws DKException, RemoteException, Exception;

	/**
	 * Retrieves event information
	 * 
	 * @param eventId
	 *            id of event
	 * @param eventStatus
	 *            status of event
	 * 
	 * @return collection of event information
	 */
	public abstract dkCollection retrieveEvent(int eventId, short eventStatus) throws DKException, RemoteException, Exception;

	/**
	 * Each relation method has a single form and a collection form, so several changes can go in
	 * one remote call instead of one call per relation.
	 */
	public abstract void addItemTypeRelation(dkCollection relations) throws DKException, RemoteException, Exception;

	/**
	 * Single-relation form of the collection overload above.
	 */
	public abstract void addItemTypeRelation(DKItemTypeRelationDefICM r) throws DKException, RemoteException, Exception;

	/**
	 * Single form; the collection overload below deletes several in one call.
	 */
	public abstract void delItemTypeRelation(DKItemTypeRelationDefICM rel) throws DKException, RemoteException, Exception;

	/**
	 * Collection form of delItemTypeRelation.
	 */
	public abstract void delItemTypeRelation(dkCollection c) throws DKException, RemoteException, Exception;

	/**
	 * Single form; the collection overload below updates several in one call.
	 */
	public abstract void updateItemTypeRelation(DKItemTypeRelationDefICM rel) throws DKException, RemoteException, Exception;

	/**
	 * Collection form of updateItemTypeRelation.
	 */
	public abstract void updateItemTypeRelation(dkCollection colOfRels) throws DKException, RemoteException, Exception;

	/**
	 * Lists every relation with no key.
	 */
	public abstract dkCollection listItemTypeRelations() throws DKException, RemoteException, Exception;

	/**
	 * With one id the result is a collection. With a relation type id and a source item type id
	 * the result is one definition.
	 */
	public abstract dkCollection retrieveItemTypeRelation(int id) throws DKException, RemoteException, Exception;

	/**
	 * Both ints are needed to pick a single relation.
	 */
	public abstract DKItemTypeRelationDefICM retrieveItemTypeRelation(int relationTypeId, int sourceItemTypeId) throws DKException, RemoteException,
			Exception;

	/**
	 * Keyed by the component's numeric id.
	 */
	public abstract void rebuildComponentType(int componentId) throws DKException, RemoteException, Exception;

	/**
	 * The status comes back as a short.
	 */
	public abstract short getAccessModuleStatus(int accessModuleType, int accessModuleId) throws DKException, RemoteException, Exception;

	/**
	 * The three-argument form also takes a name.
	 */
	public abstract void addNLSLanguage(String language, String locale) throws DKException, RemoteException, Exception;

	/**
	 * Adds the name argument that the two-argument form leaves out.
	 */
	public abstract void addNLSLanguage(String language, String name, String locale) throws DKException, RemoteException, Exception;

	/**
	 * Changes the name for an existing language code.
	 */
	public abstract void updateNLSLanguage(String language, String name) throws DKException, RemoteException, RemoteException, Exception;

	/**
	 * Deletes by name only.
	 */
	public abstract void deleteNLSLanguage(String name) throws DKException, RemoteException, Exception;

	/**
	 * Returns a single String for the language given.
	 */
	public abstract String retrieveNLSLanguage(String language) throws DKException, RemoteException, Exception;

	/**
	 * Lists every language entry.
	 */
	public abstract dkCollection listNLSLanguages() throws DKException, RemoteException, Exception;

	/**
	 * Returns the default code as a String.
	 */
	public abstract String getDefaultLanguageCode() throws DKException, RemoteException, Exception;

	/**
	 * Declares only RemoteException, so callers need not catch DKException or Exception here.
	 */
	public abstract void clearCache() throws RemoteException;

	/**
	 * Takes the name type, id and language together.
	 */
	public abstract String retrieveDesc(short nameType, int id, String lang) throws DKException, RemoteException, Exception;

	/**
	 * Returns a String array, not a dkCollection.
	 */
	public abstract String[] listITWithALEnabled() throws DKException, RemoteException, Exception;
}
