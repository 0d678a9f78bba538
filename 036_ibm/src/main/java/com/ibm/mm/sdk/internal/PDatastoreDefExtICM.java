package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKAutoLinkDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeIndexDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKEventDefICM;
import com.ibm.mm.sdk.common.DKEventSubscriptionDefICM;
import com.ibm.mm.sdk.common.DKEventTypeDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKItemTypeRelationDefICM;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKLinkTypeDefICM;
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
import com.ibm.mm.sdk.common.dkExtension;

import java.rmi.RemoteException;

/**
 * This interface is used to manipulate information about what is in the
 * database, and generically defined data.

 @see dkEntityDef
 @see dkCollection The dkCollection interface in the com.ibm.mm.sdk.common
 package.
 */
public interface PDatastoreDefExtICM extends dkExtension {

    /**
     * Retrieves a data definition entity by name.
     *
     * @param entityName A String object that contains the name of an entity,
     *                   maximum 32 double byte or 64 single byte character
     * string.
     *
     * @return A dkEntityDef Object with the name specified
     *         by entityName, null if nothing found
     *
     * @exception DKException
     * @exception Exception
     */
    public dkEntityDef getEntity(String entityName)throws DKException,Exception;


    /**
     * Retrieves a data definition entity by id.
     *
     * @param entityId An int object that identifies the entity id.
     *
     * @return A dkEntityDef Object with the id specified
     *         by entityId.
     *
     * @exception DKException
     * @exception Exception
     */
    public dkEntityDef getEntity(int entityId)throws DKException,Exception;


    /**
     * Retrieves a collection containing all data definition entities with number
     * of entities that
     * index server allows to retrieve at a time
     *
     * @return A dkCollection object of dkEntityDef Objects
     *
     * @exception DKException
     * @exception Exception
     *
     * @see dkIterator
     */
    public dkCollection listEntities()throws DKException, Exception;


    /**
     * Retrives a collection containing all entities of a particular type.
     *
     * @param options A DKNVPair [] object that contains an array of options.
     *                  valid options are "entityType" and "rowLimit"
     *                  entityType options can be set to:
     *
<pre>
     *           DK_CM_ITEMTYPE_LIST
     *           DK_CM_BLOCK_DATA_LIST
     *           DK_CM_PROCEDURE_LIST
     *           DK_CM_DATA_LIST
     *           DK_CM_LINKTYPE_LIST
     *           DK_CM_COMPONENTTYPE_LIST
     *           DK_CM_XDOCLASSIFICATION_LIST
     *           DK_CM_ITEMTYPEVIEW_LIST
     *           DK_CM_LINKITEM_LIST
     *           DK_CM_INDEX_LIST
     *           DK_CM_ATTRIBUTE_LIST
     *           DK_CM_AUTOLINK_LIST
     *           DK_CM_CONSTRAINT_LIST
     *           DK_CM_DDOCLASSIFICATION_LIST
     *           DK_CM_DOMAIN_LIST
     *           DK_CM_ATTRIBUTEGROUP_LIST
     *           DK_CM_TABLE_LIST
     *           DK_CM_TABLESPACE_LIST
     *           DK_CM_XREF_LIST
     *           DK_CM_RELATIONSHIP_LIST
     *           DK_CM_FOREIGNKEY_LIST
     *           DK_CM_COLUMN_LIST
     *           DK_CM_KEYCOLUMN_LIST
     *           DK_CM_STORAGEGROUP_LIST
     *           DK_CM_MIMETYPE_LIST
     *           DK_CM_KEYWORD_LANGUAGE_LIST
     *           DK_CM_CM_ATTRDEF
     *           DK_CM_LinkItemData_EntityName
     *           DK_CM_RDS_EntityName
</pre>
     *
     *         For example:
     *         <code>DKNVPair options[] = new DKNVPair [2];
     *
     *             options[0].setName("entityType");
     *             options[0].setValue(""+datastoreDef.DK_CM_ITEMTYPE_LIST);
     *
     *             options[1].setName("rowLimit");
     *             options[1].setValue("10");
     *         </code>
     *
     * @return A dkCollection object of dkEntityDef Objects
     *
     * @exception DKException
     * @exception Exception
     */
    public dkCollection listEntities(DKNVPair[] options)throws DKException,Exception;

    /**
     * Retrieves a String array containing all data definition entity names with
     * number of entities that
     * index server allows to retrieve at a time
     *
     * @return A String[] array object of entity names
     *
     * @exception DKException
     * @exception Exception
     */
    public String[] listEntityNames()throws DKException, Exception;


    /**
     * Retrieves a String array containing all data definition entity names of a
     * particular type
     *
     * @param entityType An int object that contain one of the following values:
     *
<pre>
     *          DK_CM_ITEMTYPE_LIST
     *          DK_CM_BLOCK_DATA_LIST
     *          DK_CM_PROCEDURE_LIST
     *          DK_CM_DATA_LIST
     *          DK_CM_LINKTYPE_LIST
     *          DK_CM_COMPONENTTYPE_LIST
     *          DK_CM_XDOCLASSIFICATION_LIST
     *          DK_CM_ITEMTYPEVIEW_LIST
     *          DK_CM_LINKITEM_LIST
     *          DK_CM_INDEX_LIST
     *          DK_CM_ATTRIBUTE_LIST
     *          DK_CM_AUTOLINK_LIST
     *          DK_CM_CONSTRAINT_LIST
     *          DK_CM_DDOCLASSIFICATION_LIST
     *          DK_CM_DOMAIN_LIST
     *          DK_CM_ATTRIBUTEGROUP_LIST
     *          DK_CM_TABLE_LIST
     *          DK_CM_TABLESPACE_LIST
     *          DK_CM_XREF_LIST
     *          DK_CM_RELATIONSHIP_LIST
     *          DK_CM_FOREIGNKEY_LIST
     *          DK_CM_COLUMN_LIST
     *          DK_CM_KEYCOLUMN_LIST
     *          DK_CM_STORAGEGROUP_LIST
     *          DK_CM_MIMETYPE_LIST
     *          DK_CM_KEYWORD_LANGUAGE_LIST
</pre>
     *
     * @return String[] of available entity names
     *
     * @exception DKException
     * @exception Exception
     */
    public String[] listEntityNames(int entityType)throws DKException, Exception;

    /**
     * Retrieves a collection containing all data definition attributes of a
     * particular entity the index server supports.
     *
     * @param entityName A String object that contains the name of an entity,
     *                   maximum 32 double byte or 64 single byte character
     *                   string.
     *
     * @return A dkCollection object of dkAttrDef Objects
     *
     * @exception DKException
     * @exception Exception
     * @see dkIterator
     */
    public dkCollection listEntityAttrs(String entityName)throws DKException, Exception;


    /**
     * Retrieves a String array containing all data definition attribute names
     * of a particular entity.
     *
     *
     * @param entityName A String object that contains the name of an entity,
     *                   maximum 32 double byte or 64 single byte character
     *                   string.
     *
     * @return A String[] array object of attribute names
     *
     * @exception DKException
     * @exception Exception
     * @see dkIterator
     */
    public String[] listEntityAttrNames(String entityName)throws DKException, Exception;


    /**
     * Retrieves a collection containing all data definition attribute groups of
     * a particular entity the index server supports.
     *
     * @param  entityName A String object that contains the name of an entity,
     *                    maximum 32 double byte or 64 single byte character
     *                    string.
     *
     * @return A dkCollection object of dkAttrGroupDef Objects
     *
     * @exception DKException
     * @exception Exception
     * @see dkIterator
     */
    public dkCollection listEntityAttrGroup(String entityName)throws DKException, Exception;

    /**
     *
     * Retrieves a String array containing all data definition attribute group
     * names of a particular entity the index server supports.
     *
     * @param  entityName A String object that contains the name of an entity,
     *                    maximum 32 double byte or 64 single byte character
     *                    string.
     *
     * @return A String[] array object of attribute group names
     * @exception DKException
     * @exception Exception
     * @see dkIterator
     */
    public String[] listEntityAttrGroupNames(String entityName)throws DKException, Exception;


    /**
     * Retrieves a collection containing all sub entity data definition objects
     * of a particular entity.
     *
     * @param entityId An int object that identifies the entity id
     *
     * @return A dkCollection object of dkEntityDef Objects
     *
     * @exception DKException
     * @exception Exception
     * @see dkIterator
     */
    public dkCollection listSubEntities(int entityId)throws DKException, Exception;


    /**
     * Retrieves a String array containing the names of all sub entity objects
     * of a particular entity.
     *
     * @param entityId An int object that identifies the entity id
     *
     * @return A String[] array object of sub entity objects
     *
     * @exception DKException
     * @exception Exception
     * @see dkIterator
     */
    public String[] listSubEntityNames(int entityId)throws DKException, Exception;

    /**
     * Retrieves an data definition attribute group object of a particular
     * entity associated with the index server.
     *
     * @param entityName An String object that specifies the parent entity name
     * @param entityAttrGroupName A String object that specifies the attribute
     *                            group name
     * @return dkAttrGroupDef object of a particular entity (item type or link
     *                            type) associated with the index server
     *
     * @exception DKException
     *
     * @exception Exception
     * @see dkIterator
     */
    public dkAttrGroupDef retrieveEntityAttrGroup(String entityName,String entityAttrGroupName)throws DKException,RemoteException, Exception;


    /**
     * Retrieves an data definition attribute object of a particular entity
     * associated with the index server.
     *
     * @param entityName An String object that specifies the parent entity name
     * @param entityAttrName An String object that specifies the attribute name
     *
     * @return dkAttrDef data defintion object of a particular entity (item type
     *                    or link type) associated with the index server
     *
     * @exception DKException
     * @exception Exception
     */
    public dkAttrDef retrieveEntityAttr(String entityName,String entityAttrName)throws DKException,RemoteException, Exception;


    /**
     * Retrieves an data definition entity object of a particular entity
     * associated with the index server.
     *
     * @param parentId An int object that specifies the parent entity id
     * @param subEntityName An String object that specifies the sub entity name
     *
     * @return dkEntityDef data defintion object of a particular entity associated
     *                     with the index server
     *
     * @exception DKException
     * @exception Exception
     */
    public dkEntityDef retrieveSubEntity(int parentId,String subEntityName)throws DKException,RemoteException, Exception;

    /**
     * Adds any data definition entity. Unlike addLinkType or addAttrGroup, this returns no id, so
     * a caller that needs the new id has to look the entity up again.
     */
    public void add(dkEntityDef entity)throws DKException, Exception;

    /**
     * The entity passed in is the only input, so it must identify which stored definition it
     * replaces.
     */
    public void update(dkEntityDef entity)throws DKException, Exception;

    /**
     * Removes the entity itself. Sub entities have their own delete method, delSubEntity, below.
     */
    public void del(dkEntityDef entity)throws DKException, Exception;

    /**
     * Deletes an entity that sits under a parent entity, the kind listed by listSubEntities and
     * retrieveSubEntity.
     */
    public void delSubEntity(dkEntityDef entity)throws DKException, Exception;

    /**
     * All three text index operations take the numeric item type id rather than a name.
     */
    public void updateTextIndexes(int itemTypeId)throws DKException, Exception;

    /**
     * Same item type id as updateTextIndexes.
     */
    public void reorgTextIndexes(int itemTypeId)throws DKException, Exception;

    /**
     * Same item type id as updateTextIndexes.
     */
    public void recreateTextIndexes(int itemTypeId)throws DKException, Exception;

    // attributes
    public dkCollection listAttrs()throws DKException, Exception;
    /**
     * Name-only form of listAttrs. It returns a String[] instead of a collection of dkAttrDef
     * objects.
     */
    public String[] listAttrNames()throws DKException, Exception;
    /**
     * Returns nothing. addEntityAttr further down takes the same dkAttrDef type and returns the
     * new attribute id.
     */
    public void addAttr(dkAttrDef ad)throws DKException, Exception;
    /**
     * The definition passed in must identify the attribute to remove.
     */
    public void delAttr(dkAttrDef ad)throws DKException, Exception;
    /**
     * The definition passed in carries the new values.
     */
    public void updateAttr(dkAttrDef attrDef)throws DKException, Exception;

    // attribute groups
    public dkCollection listAttrGroup()throws DKException, Exception;
    /**
     * Name-only form of listAttrGroup, returned as a String[].
     */
    public String[] listAttrGroupNames()throws DKException, Exception;

    /**
     * Takes the attribute group id, not its name. retrieveAttrGroup(String) gives the group that
     * holds that id.
     */
    public dkCollection listAttrInGroup(int agregid)throws DKException, Exception;
    /**
     * Takes the same group id as listAttrInGroup and returns a dkCollection. It is kept as a
     * separate method from listAttrInGroup.
     */
    public dkCollection listAttrInGroupFromDB(int agregid)throws DKException, Exception;

    /**
     * This is the only attribute group call that returns an int. Every method here also declares
     * Exception, so the listed DKNotExistException does not narrow what callers must catch.
     */
    public int addAttrGroup(dkAttrGroupDef agrp)throws DKNotExistException,DKException, Exception;
    /**
     * Declares DKNotExistException like addAttrGroup. Callers still have to handle the general
     * Exception.
     */
    public void delAttrGroup(dkAttrGroupDef agrp)throws DKNotExistException,DKException, Exception;
    /**
     * The group passed in carries the new values. DKNotExistException is not listed, but Exception
     * still covers it.
     */
    public void updateAttrGroup(dkAttrGroupDef agrp)throws DKException, Exception;

    /**
     * Looks up by entity name and attribute name. Unlike retrieveEntityAttr, RemoteException is
     * not listed, though Exception covers it.
     */
    public dkAttrDef retrieveSubEntityAttr(String entityName,String entityAttrName)throws DKException, Exception;

    /**
     * Sub entity form of retrieveEntityAttrGroup, keyed by entity name and group name.
     */
    public dkAttrGroupDef retrieveSubEntityAttrGroup(String entityName,String entityAttrGroupName)throws DKException, Exception;

    /**
     * By group name. The int overload below looks up by group id.
     */
    public dkAttrGroupDef retrieveAttrGroup(String name)throws DKException, Exception;
    /**
     * By group id, the same id that listAttrInGroup takes.
     */
    public dkAttrGroupDef retrieveAttrGroup(int agid)throws DKException, Exception;

    // retrieve item/feature_type name given id
    public String retrieveName(short type, int id)throws DKException, Exception;
    // retrieve item/feature_type id given name
    public int retrieveID(short type, String fname)throws DKException, Exception;
    // add item type
    public void addItemType(DKItemTypeDefICM itemtypeendef)throws DKException, Exception;


    // List the keywords in the attribute in the selected language
    public Object listNLSKeyword(short desctype, short keytype, int id, String lang)throws DKException, Exception;

    // link types

    /**
     * This method returns all of the linktypes for the datastore
     * @return dkCollection A collection of DKLinkTypeDefICM
     * @exception DKException
     * @exception Exception
     * @see DKLinkTypeDefICM
     */
    public dkCollection listLinkTypes()throws DKException, Exception;

    /**
     * This method returns all of the linktype names for the datasotre
     * @return A String[] of linktype names
     * @exception DKException
     * @exception Exception
     */
    public String[] listLinkTypeNames()throws DKException, Exception;

    /**
     * This method returns the DKLinkTypeDefICM with the name that matches the
     * passed in String
     * @param name A String name to match
     * @return the linktype
     * @exception DKException
     * @exception Exception
     * @see DKLinkTypeDefICM
     */
    public DKLinkTypeDefICM getLinkType(String name)throws DKException, Exception;

    /**
     * This method returns the DKLinkTypeDefICM with the id that matches the
     * passed in id
     * @param lid A int id to match
     * @return the linktype
     * @exception DKException
     * @exception Exception
     * @see DKLinkTypeDefICM
     */
    public DKLinkTypeDefICM getLinkType(int lid)throws DKException, Exception;

    /**
     * This method adds a linktype to the datastore
     * @param ltdef A DKLinkTypeDefICM containing the information about the
     * linktype
     * @return an int referencing the id of the newly added linktype
     * @exception DKException
     * @exception Exception
     * @see DKLinkTypeDefICM
     */
    public int addLinkType(DKLinkTypeDefICM ltdef)throws DKException, Exception;

    /**
     * This method deletes the passed in linktype from the datastore
     * @param ltdef A DKLinkTypeDefICM containing the information about the
     * linktype
     * @exception DKException
     * @exception Exception
     * @see DKLinkTypeDefICM
     */
    public void delLinkType(DKLinkTypeDefICM ltdef)throws DKException, Exception;

    /**
     * This method updates the datastore linktype that matches the passed in
     * linktype
     * @param ltdef A DKLinkTypeDefICM containing the information about the
     * linktypes new values
     * @exception DKException
     * @exception Exception
     * @see DKNLSKeywordDefICM
     * @see DKLinkTypeDefICM
     */
    public void updateLinkType(DKLinkTypeDefICM ltdef)throws DKException, Exception;

    // semantic types

    /**
     * This method adds a semantic type to the datastore
     * @param stdef A DKSemanticTypeDefICM containing the information about the
     * semantic type
     * @return an int referencing the id of the newly added semantic type
     * @exception DKException
     * @exception Exception
     * @see DKSemanticTypeDefICM
     */
    public int addSemanticType(DKSemanticTypeDefICM stdef)throws DKException, Exception;

    /**
     * This method deletes the passed in semantic type from the datastore
     * @param stdef A DKSemanticTypeDefICM containing the information about the
     * semantic type
     * @exception DKException
     * @exception Exception
     * @see DKSemanticTypeDefICM
     */
    public void delSemanticType(DKSemanticTypeDefICM stdef)throws DKException, Exception;

    /**
     * This method updates the datastore semantic type that matches the passed
     * in
     * semantic type
     * @param stdef A DKSemanticTypeDefICM containing the information about the
     * semantic types new values
     * @exception DKException
     * @exception Exception
     * @see DKSemanticTypeDefICM
     */
    public void updateSemanticType(DKSemanticTypeDefICM stdef)throws DKException, Exception;

    /**
     * This method returns all of the semanticTypes for the datastore
     * @return A dkCollection of DKSemanticTypeDefICM
     * @exception DKException
     * @exception Exception
     * @see DKSemanticTypeDefICM
     */
    public dkCollection listSemanticTypes()throws DKException, Exception;

    /**
     * This method returns all of the semantic type names for the datastore
     * @return A String[] of DKSemanticTypeDefICM names
     * @exception DKException
     * @exception Exception
     * @see DKSemanticTypeDefICM
     */
    public String[] listSemanticTypeNames()throws DKException, Exception;

    /**
     * This method returns the DKSemanticTypeDefICM with the name that matches
     * the
     * passed in String
     * @param name A String representing the name of the semantic type
     * @return A DKSemanticTypeDefICM object
     * @exception DKException
     * @exception Exception
     * @see DKSemanticTypeDefICM
     */
    public DKSemanticTypeDefICM getSemanticType(String name)throws DKException, Exception;

    /**
     * This method returns the DKSemanticTypeDefICM with the id that matches
     * the passed in int
     * @param id A int representing the id of the semantic type
     * @return A DKSemanticTypeDefICM object
     * @exception DKException
     * @exception Exception
     * @see DKSemanticTypeDefICM
     */
    public DKSemanticTypeDefICM getSemanticType(int id)throws DKException, Exception;


    /**
     * <p>
     * This method adds an event type to the datastore. The definition of the
     * passed in DKEventTypeDefICM will be updated with the type id value
     * on a successful add to the datastore.
     * </p>
     * @param etdef A DKEventTypeDefICM containing the information about the
     * event type
     * @exception DKException
     * @exception Exception
     * @see DKEventTypeDefICM
     */
    public void addEventType(DKEventTypeDefICM etdef)throws DKException, Exception;

    /**
     * <p>
     * This method delete an event type. This delete does not allow for the
     * removal
     * of event types that have subscriptions.
     * </p>
     * @param etdef The type to delete which must contain a type name or name
     * id.
     * @exception DKException
     * @exception Exception
     * @see DKEventTypeDefICM
     */
    public void delEventType(DKEventTypeDefICM etdef)throws DKException, Exception;

    /**
     * <p>
     * This method updates the datastore event type that matches the passed in
     * event type
     * </p>
     * @param etdef A DKEventTypeDefICM containing the information about the
     * event types new values
     * @exception DKException
     * @exception Exception
     * @see DKEventTypeDefICM
     */
    public void updateEventType(DKEventTypeDefICM etdef)throws DKException, Exception;

    /**
     * This method returns all of the event types for the datastore
     * @return A dkCollection of DKEventTypeDefICM
     * @exception DKException
     * @exception Exception
     * @see DKEventTypeDefICM
     */
    public dkCollection listEventTypes()throws DKException, Exception;

    /**
     * This method returns all of the event type names for the datastore
     * @return A String[] of DKEventTypeDefICM names
     * @exception DKException
     * @exception Exception
     * @see DKEventTypeDefICM
     */
    public String[] listEventTypeNames()throws DKException, Exception;

    /**
     * This method returns the DKEventTypeDefICM with the name that matches
     * the passed in name
     * @param name A String representing the name of the event type
     * @return A DKEventTypeDefICM object
     * @exception DKException
     * @exception Exception
     * @see DKEventTypeDefICM
     */
    public DKEventTypeDefICM getEventType(String name)throws DKException, Exception;

    /**
     * This method returns the DKEventTypeDefICM with the id that matches
     * the passed in id
     * @param id A int representing the id of the event type
     * @return A DKEventTypeDefICM object
     * @exception DKException
     * @exception Exception
     * @see DKEventTypeDefICM
     */
    public DKEventTypeDefICM getEventType(int id)throws DKException, Exception;

    /**
     * Clear the EventType cache on the server if there is one
     */
    public void clearEventTypeCache()throws DKException,RemoteException,Exception;


    /**
     * Create an Entity attribute.
     *
     * @param attr The meta data for the new attribute created
     * @return The id for newly added attribute
     * @exception DKException
     * @exception Exception
     */
    public int addEntityAttr(dkAttrDef attr) throws DKException, Exception;


    /**
     * Retrieve the metadata for an attribute by name.
     *
     * @param attrName The attribute name.
     * @return The attribute definition.
     *
     * @exception DKException
     * @exception Exception
     */
    public dkAttrDef retrieveAttr(String attrName) throws DKException, Exception;


    /**
     * Retrieve the metadata for an attribute by id.
     *
     * @param attrId The id of the attribute.
     *
     * @return The attribute definition.
     * @exception DKException
     * @exception Exception
     */
    public dkAttrDef retrieveAttr(int attrId) throws DKException, Exception;


    /**
     * Retrieve the DKItemTypeViewDef for an Item Type View by name.
     *
     * @param viewName The name of the Item Type View
     * @return The DKItemTypeViewDef, or null if not found
     *
     * @exception DKException
     * @exception Exception
     */
    public DKItemTypeViewDefICM getItemTypeView(String viewName) throws DKException, Exception;


    /**
     * Retrieve the DKItemTypeViewDef for an Item Type View by entity id.
     *
     * @param viewId The id of the Item Type View
     *
     * @return The DKItemTypeViewDef, or null if not found
     *
     * @exception DKException
     * @exception Exception
     */
    public DKItemTypeViewDefICM getItemTypeView(int viewId) throws DKException, Exception;


    /**
     * This method returns the name of the item type view specified by viewId
     *
     * @param viewId The id of the Item Type View
     *
     * @return The view name.
     *
     * @exception DKException
     * @exception Exception
     */
    public String getItemTypeViewNameById(int viewId) throws DKException, Exception;


    /**
     * This method returns the dkEntityDef object specified by name of a component type
     *
     *
     * @param ctName Specifies the name of a component type
     *
     * @exception DKException
     * @exception Exception
     */
    public dkEntityDef getComponentType(String ctName)throws DKException,Exception;


    /**
     * This method returns the dkEntityDef object specified by entityId
     *
     * @param entityId Specifies the dkEntityDef object Id - an attribute of the item/entity.
     *
     * @exception DKException
     * @exception Exception
     */
    public dkEntityDef getComponentType(int entityId)throws DKException,Exception;



    /**
     * This method returns a dkCollection of dkEntityDef objects for all the component types
     *
     * @exception DKException
     * @exception Exception
     */

    public dkCollection listComponentTypes()throws DKException, Exception;


    /**
     *
     * This method returns an array of component type names
     *
     * @exception DKException
     * @exception Exception
     */
    public String[] listComponentTypeNames()throws DKException, Exception;


    /**
     *
     * This method returns an array of component type names in the database,
     * only component types that begin with the given value are listed
     *
     *
     * @param typeFilter
     * @exception DKException
     * @exception Exception
     */
    public String[] listComponentTypeNames(int typeFilter)throws DKException, Exception;




    /**
     * This call adds a DKXDOClassificationDefICM object to the list
     * of classifications in the datastore.
     *
     * @param cdef The classification definition to add.
     *
     * @return An int the id of the created classification definition.
     *
     * @exception DKException
     * @exception Exception
     *
     * @see DKXDOClassificationDefICM
     */

    public int addXdoClassification(DKXDOClassificationDefICM cdef)throws DKException, Exception;

    /**
     * This call deletes the DKXDOClassificationDefICM object to the list
     * of classifications in the datastore.
     *
     * @param cdef The classification definition to delete. May contain an id
     *               or a name.
     *
     * @exception DKException
     * @exception Exception
     * @see DKXDOClassificationDefICM
     */
    public void delXdoClassification(DKXDOClassificationDefICM cdef)throws DKException, Exception;

    /**
     * This call updates the DKXDOClassificationDefICM object in the list
     * of classifications in the datastore.
     *
     * @param cdef The classification definition to update.
     *
     * @exception DKException
     * @exception Exception
     * @see DKXDOClassificationDefICM
     */
    public void updateXdoClassification(DKXDOClassificationDefICM cdef)throws DKException, Exception;

    /**
     * This call returns a dkCollection of DKXDOClassificationDefICM objects
     * of all of the classifications in the datastore.
     *
     * @return A dkCollection of DKXDOClassificationDefICM objects.
     *
     * @exception DKException
     * @exception Exception
     * @see DKXDOClassificationDefICM
     */
    public dkCollection listXdoClassifications()throws DKException, Exception;

    /**
     * This call returns a String[] of the classification names in the
     * datastore.  The name was created by the user.
     *
     * @return A String[] of classification names.
     * @exception DKException
     * @exception Exception
     */
    public String[] listXdoClassificationNames()throws DKException, Exception;

    /**
     * This call returns the DKXDOClassificationDefICM object with the name
     * that matches the one passed in.
     *
     * @param name A String name.
     *
     * @return The DKXDOClassificationDefICM object.
     *
     * @exception DKException
     * @exception Exception
     *
     * @see DKXDOClassificationDefICM
     */
    public DKXDOClassificationDefICM getXdoClassification(String name)throws DKException, Exception;

    /**
     * This call returns the DKXDOClassificationDefICM object with the id
     * that matches the one passed in.
     *
     * @param cid An id.
     *
     * @return The DKXDOClassificationDefICM object.
     *
     * @exception DKException
     * @exception Exception
     *
     * @see DKXDOClassificationDefICM
     */
    public DKXDOClassificationDefICM getXdoClassification(int cid)throws DKException, Exception;


    // Component Type Index Methods


    /**
     * This call adds a DKComponentTypeIndexDefICM object to the list
     * of component type indexes definitions in the datastore.
     *
     * @param index The component type index definition to add.
     *
     * @exception DKException
     * @exception Exception
     *
     * @see DKComponentTypeIndexDefICM
     */
    public void addComponentTypeIndex(DKComponentTypeIndexDefICM index)throws DKException, Exception;


    /**
     * This call removes a component type index from the datastore.
     *
     * @param index The component type index definition to delete. May contain an id
     *               or a name.
     *
     * @exception DKException
     * @exception Exception
     * @see DKComponentTypeIndexDefICM
     */
    public void delComponentTypeIndex(DKComponentTypeIndexDefICM index)throws DKException, Exception;



    /**
     * This call returns a dkCollection of DKComponentTypeIndexDefICM objects
     * for all of the indexes on the specified Component Type.
     *
     * @param dataSourceName The name of the component type to list. If null, all component type indexes are returned
     *
     * @return A dkCollection of DKComponentTypeIndexDefICM objects.
     * @exception DKException
     * @exception Exception
     * @see DKComponentTypeIndexDefICM
     */
    public dkCollection listComponentTypeIndexes(String dataSourceName)throws DKException, Exception;


    /**
     * This call returns a dkCollection of DKComponentTypeIndexDefICM.
     *
     * @return A dkCollection of DKComponentTypeIndexDefICM.
     * @exception DKException
     * @exception Exception
     * @see DKComponentTypeIndexDefICM
     */

    public dkCollection listComponentTypeIndexes()throws DKException, Exception;


    /**
     * This call returns a String[] of the component type index names in the
     * datastore.
     *
     * @return A String[] of component type index names.
     * @exception DKException
     * @exception Exception
     */
    public String[] listComponentTypeIndexNames(String dataSourceName)throws DKException, Exception;

    /**
     * This call returns a String[] of the component type index names in the
     * datastore.
     *
     * @return A String[] of component type index names.
     * @exception DKException
     * @exception Exception
     */
    public String[] listComponentTypeIndexNames()throws DKException, Exception;




    /**
     * This call returns a DKComponentTypeIndexDefICM object for the named index on the specified
     * component type.
     *
     * @param name the name of the index on the component type
     *
     * @return the specified DKComponentTypeIndexDefICM object
     *
     * @exception DKException
     * @exception Exception
     *
     * @see DKComponentTypeIndexDefICM
     */
    public DKComponentTypeIndexDefICM getComponentTypeIndex(String name)throws DKException, Exception;

    /**
     * This call returns a DKComponentTypeIndexDefICM object for the named index on the specified
     * Component Type.
     *
     * @param dataSourceName the name of the component type
     * @param name the name of the index on the component type
     *
     * @return the specified DKComponentTypeIndexDefICM object
     *
     * @exception DKException
     * @exception Exception
     *
     * @see DKComponentTypeIndexDefICM
     */
    public DKComponentTypeIndexDefICM getComponentTypeIndex(String dataSourceName,String name)throws DKException, Exception;


    // AutoLink related methods

    /**
     * This call returns a dkCollection of DKAttrDefICM objects
     * for all of the indexes for a given cmimt
     *
     * @param componentTypeName The name of the component type
     * @return A dkCollection of DKAttrDefICM objects.
     * @exception DKException
     * @exception Exception
     * @see DKAttrDefICM
     */
    public dkCollection listForeignKeys(String componentTypeName)throws DKException, Exception;



    /**
     * This call adds an Item Type to Component Type Auto
     * Link into the datastore.
     *
     * @param autoLink The Auto Link object to add
     *
     * @exception DKException
     * @exception Exception
     *
     * @see DKAutoLinkDefICM
     */
    public void addAutoLink(DKAutoLinkDefICM autoLink)throws DKException, Exception;



    /**
     *
     * This call updates an Item Type to Component Type Auto
     * Link in the datastore.
     *
     * @param autoLink The Auto Link object to update
     *
     *
     * @exception DKException
     * @exception Exception
     *
     * @see DKAutoLinkDefICM
     */
    public void updateAutoLink(DKAutoLinkDefICM autoLink)throws DKException, Exception;


    /**
     * This call removes an Item Type to Component Type Auto
     * Link from the system.
     *
     * @param autoLink The Auto Link object to delete.
     *
     * @exception DKException
     * @exception Exception
     * @see DKAutoLinkDefICM
     */
    public void deleteAutoLink(DKAutoLinkDefICM autoLink)throws DKException, Exception;


    /**
     * This call returns a dkCollection of dkAttrDef objects
     * for all of the attributes for a given component type
     *
     * @param componentTypeName The component type name
     *
     * @return A dkCollection of dkAttrDef objects.
     *
     * @exception DKException
     * @exception Exception
     *
     * @see dkAttrDef
     */
    public dkCollection listComponentTypeAttrs(String componentTypeName)throws DKException, Exception;


    /**
     * This call returns a dkCollection of dkAttrDef objects
     * for all of the attributes for a given collection
     *
     * @param componentTypeName The component type name
     *
     * @return A dkCollection of dkAttrDef objects.
     *
     * @exception DKException
     * @exception Exception
     *
     * @see dkAttrDef
     */
    public dkCollection listComponentTypeAttrsInGroup(String componentTypeName)throws DKException, Exception;


    /**
     * List the attribute group s associated to this component type
     *
     * @param componentTypeName The feature name for which one needs the list of attrs
     *
     * @return A dkCollection Of dkAttrGroupDef Objects
     *
     * @exception DKException
     * @exception Exception
     *
     * @see dkAttrGroupDef
     */
    public dkCollection listComponentTypeAttrGroups(String componentTypeName)throws DKException, Exception;



    // item type views
    public dkCollection listEntityAttrViews(String entityName) throws DKException,Exception;

    /**
     * Same listing as the String overload above, keyed by entity id instead of name.
     */
    public dkCollection listEntityAttrViews(int entityId) throws DKException,Exception;

    /**
     * Name-only form of listEntityAttrViews(String).
     */
    public String[] listEntityAttrViewNames(String entityName) throws DKException,Exception;

    /**
     * Single attribute view, looked up by entity name and view name.
     */
    public dkAttrDef retrieveEntityAttrView(String entityName,String name)throws DKException,Exception;

    /**
     * Attribute group views of the named entity, as a dkCollection.
     */
    public dkCollection listEntityAttrGroupViews(String entityName) throws DKException,Exception;

    /**
     * Name-only form of listEntityAttrGroupViews.
     */
    public String[] listEntityAttrGroupViewNames(String entityName) throws DKException,Exception;

    /**
     * Single attribute group view, looked up by entity name and view name.
     */
    public dkAttrGroupDef retrieveEntityAttrGroupView(String entityName,String name)throws DKException,Exception;

    /**
     * Takes a generic dkEntityDef, not DKItemTypeViewDefICM, so the caller passes the view
     * definition as an entity.
     */
    public void addItemTypeView(dkEntityDef controlEnt) throws DKException, Exception;

    /**
     * The entity passed in must identify the view to remove.
     */
    public void delItemTypeView(dkEntityDef controlEnt) throws DKException, Exception;

    /**
     * The entity passed in carries the new view values.
     */
    public void updateItemTypeView(dkEntityDef controlEnt) throws DKException, Exception;

    /**
     * Keyed by the numeric id, like listSubEntities.
     */
    public dkCollection listSubEntityViews(int id)throws DKException, Exception;

    /**
     * Single sub entity view, looked up by id and name.
     */
    public dkEntityDef retrieveSubEntityView(int id, String name) throws DKException, Exception;

    /**
     * Views for the given id. The no-argument overload below lists all of them.
     */
    public dkCollection listItemTypeViews(int id)throws DKException, Exception;

    /**
     * Name-only form of listItemTypeViews(int).
     */
    public String[] listItemTypeViewNames(int id)throws DKException, Exception;

    /**
     * By view name. The int overload looks up by entity id.
     */
    public dkEntityDef getComponentTypeView(String name)throws DKException, Exception;

    /**
     * By entity id.
     */
    public dkEntityDef getComponentTypeView(int entityId)throws DKException, Exception;

    /**
     * No filter. Unlike most listings here, this one declares RemoteException explicitly.
     */
    public dkCollection listComponentTypeViews()throws DKException,RemoteException, Exception;

    /**
     * All item type views, with no id filter.
     */
    public dkCollection listItemTypeViews()throws DKException, RemoteException, Exception;

    /**
     * Returns the single view currently marked active for the given name.
     */
    public DKComponentTypeViewDefICM getActiveComponentTypeView(String DDOname)throws DKException, Exception;

    /**
     * Item type form of getActiveComponentTypeView.
     */
    public DKItemTypeViewDefICM getActiveItemTypeView(String ErmName)throws DKException, Exception;

    /**
     * Marks one view active. makeViewsActive takes a whole collection.
     */
    public void makeViewActive (DKItemTypeViewDefICM view)throws DKException, Exception;

    /**
     * Collection form of makeViewActive.
     */
    public void makeViewsActive (dkCollection views)throws DKException, Exception;

    /**
     * Only views that are active, as opposed to listComponentTypeViews.
     */
    public dkCollection listActiveComponentTypeViews()throws DKException, Exception;

    /**
     * Only active item type views, as opposed to listItemTypeViews.
     */
    public dkCollection listActiveItemTypeViews()throws DKException, Exception;

    // events
    public void writeEvent(DKEventDefICM xevent)throws DKException, RemoteException, Exception;

    /**
     * Narrows the listing by user as well as event type.
     */
    public dkCollection listEvents(String user, short type)throws DKException, RemoteException, Exception;
    /**
     * Same as the overload above but for every user.
     */
    public dkCollection listEvents(short type)throws DKException, RemoteException, Exception;
    /**
     * Returns a dkCollection even though it is given a single id.
     */
    public dkCollection retrieveEvent(int id,short type)throws DKException, RemoteException, Exception;


    // store minimal NLS info in the back end
    public void addNLSLanguage(String code, String desc)throws DKException, RemoteException, Exception;

    /**
     * Same as the two-argument form, with an extra directory string.
     */
    public void addNLSLanguage(String code, String desc, String directory)throws DKException, RemoteException, Exception;

    /**
     * Only the description can be changed. The code passed in selects the language.
     */
    public void updateNLSLanguage(String code, String desc)throws DKException, RemoteException, Exception;

    /**
     * Removes the language by its code.
     */
    public void deleteNLSLanguage(String code)throws DKException, RemoteException, Exception;

    /**
     * Returns a String for the given code, not a language object.
     */
    public String retrieveNLSLanguage(String code)throws DKException, RemoteException, Exception;

    /**
     * All languages stored by addNLSLanguage.
     */
    public dkCollection listNLSLanguages()throws DKException, RemoteException, Exception;

    /**
     * Returns the code only, in the same form addNLSLanguage takes.
     */
    public String getDefaultLanguageCode()throws DKException, RemoteException, Exception;

    // privilege related methods

    // add a new privilege
    public void addPrivilege(DKPrivilegeICM priv)throws DKException, RemoteException, Exception;

    // delete an existing priviege
    public void delPrivilege(DKPrivilegeICM priv)throws DKException, RemoteException, Exception;

    // update an existing privilege
    public void updatePrivilege(DKPrivilegeICM priv)throws DKException, RemoteException, Exception;

    //retrieve an  existing privilege given the name
    public DKPrivilegeICM retrievePrivilege(String name)throws DKException, RemoteException, Exception;

    // retrieve a  privilege given the id
    public DKPrivilegeICM retrievePrivilege(long id)throws DKException, RemoteException, Exception;

    //list all privileges
    public dkCollection listPrivileges()throws DKException, RemoteException, Exception;

    /**
     * Takes no arguments, so it clears the whole privilege cache and not a single entry.
     */
    public void clearPrivilegeCache()throws DKException, RemoteException, Exception;

    // privilege group related methods

    // add a new privilegeGroup
    public void addPrivilegeGroup(DKPrivilegeGroupICM grp)throws DKException, RemoteException, Exception;

    // delete an existing privilegeGroup
    public void delPrivilegeGroup(DKPrivilegeGroupICM grp)throws DKException, RemoteException, Exception;

    // update an existing privilege group
    public void updatePrivilegeGroup(DKPrivilegeGroupICM grp)throws DKException, RemoteException, Exception;

    //retrieve an  existing privilege group given the name
    public DKPrivilegeGroupICM retrievePrivilegeGroup(String name)throws DKException, RemoteException, Exception;

    // retrieve a privilege group given the id
    public DKPrivilegeGroupICM retrievePrivilegeGroup(long id)throws DKException, RemoteException, Exception;

    //list all privilege groups
    public dkCollection listPrivilegeGroups()throws DKException, RemoteException, Exception;

    /**
     * Whole-cache clear for privilege groups, like clearPrivilegeCache.
     */
    public void clearPrivilegeGroupCache()throws DKException, RemoteException, Exception;

    // list all privileges in this group
    public dkCollection listPrivInGroup(long id)throws DKException, RemoteException, Exception;

    /**
     * Name form of listPrivInGroup(long). Privilege group ids here are long, not int.
     */
    public dkCollection listPrivInGroup(String name)throws DKException, RemoteException, Exception;

    // add a new mimetype
    public void addMimeType(DKMimeTypeDefICM mtd)throws DKException, RemoteException, Exception;

    /**
     * The definition passed in carries the new values.
     */
    public void updateMimeType(DKMimeTypeDefICM mtd)throws DKException, RemoteException, Exception;

    /**
     * oldExt names the extension being changed, so the stored entry can still be found when mtd
     * already carries a different one.
     */
    public void updateMimeType(DKMimeTypeDefICM mtd,String oldExt)throws DKException, RemoteException, Exception;

    // delete an existing mimetype
    public void delMimeType(DKMimeTypeDefICM mtd)throws DKException, RemoteException, Exception;

    //retrieve an  existing mimetype given the name
    public DKMimeTypeDefICM retrieveMimeType(String name)throws DKException, RemoteException, Exception;

    // retrieve a mimetype given the id
    public DKMimeTypeDefICM retrieveMimeType(int id)throws DKException, RemoteException, Exception;

    // retrieve a mimetype given the name and default ext
    public DKMimeTypeDefICM retrieveMimeType(String name, String ext)throws DKException, RemoteException, Exception;

    // retrieve a mimetype given the id and default ext
    public DKMimeTypeDefICM retrieveMimeType(int id, String ext)throws DKException, RemoteException, Exception;

    //list all mimetypes
    public dkCollection listMimeTypes()throws DKException, RemoteException, Exception;

    /**
     * Whole-cache clear for mime types.
     */
    public void clearMimeTypeCache()throws DKException, RemoteException, Exception;

    //item type relation related methods
    public void addItemTypeRelation(dkCollection relations) throws DKException,RemoteException, Exception;

    /**
     * Single-relation form. The dkCollection overload above adds several at once.
     */
    public void addItemTypeRelation(DKItemTypeRelationDefICM relation) throws DKException,RemoteException, Exception;

    /**
     * Single-relation delete. A collection form follows.
     */
    public void delItemTypeRelation(DKItemTypeRelationDefICM relation)  throws DKException,RemoteException, Exception;

    /**
     * Collection form of delItemTypeRelation.
     */
    public void delItemTypeRelation(dkCollection relations)  throws DKException,RemoteException, Exception;

    /**
     * Single-relation update. A collection form follows.
     */
    public void updateItemTypeRelation(DKItemTypeRelationDefICM relation)  throws DKException,RemoteException, Exception;

    /**
     * Collection form of updateItemTypeRelation.
     */
    public void updateItemTypeRelation(dkCollection relations)  throws DKException,RemoteException, Exception;

    //list all relations
    public dkCollection listItemTypeRelations()  throws DKException,RemoteException, Exception;

    //list all relations given the itemtype id
    public dkCollection retrieveItemTypeRelation(int itemtypeId)  throws DKException,RemoteException, Exception;

    //retrieve itemtyperelation of given sorce and target itemtype
    public DKItemTypeRelationDefICM retrieveItemTypeRelation(int source, int target)throws DKException,RemoteException, Exception;

    // rebuild the component type if it is out of sync
    public void rebuildComponentType(int itemTypeId) throws DKException,RemoteException, Exception;

    /**
     * No-argument form of rebuildComponentType that covers every item type.
     */
    public void rebuildAllComponentTypes() throws DKException,RemoteException, Exception;

    // get access control module on or off, return value meaning: 0->off, 1->on, 2->error
    public short getAccessModuleStatus(int infoFlags, int infoValidation)throws DKException,RemoteException, Exception;

    //add pseudo attribute, desc
    //this method will create the nls keyword, regardless what the type of the keyword is.
    //the use of this method should be limited between the dkAttrDefICM and the appserver layers.
    public int defineNLSKeyword (DKNLSKeywordDefICM nlskey, short type)throws DKException, Exception;

    //this method retrieve the nls string regardles of what type of nls the key is.
    public String retrieveDesc(short type, int key, String language)throws DKException, Exception;

    /**
     * Takes no filter and returns names only, as a String[].
     */
    public String[] listITWithALEnabled()throws DKException, Exception;

    // clears the client cache after a successful connection to the server
    public void clearCache() throws Exception;

    //-- ACL treatment
    public void addToACLCache(String one, int two) throws DKException, Exception;

    //--event subscription--
    public int addEventSubscription(DKEventSubscriptionDefICM subscription)throws DKException, Exception  ;

    /**
     * The subscription passed in must identify which one to remove. Unlike addEventSubscription,
     * no id is returned.
     */
    public void delEventSubscription(DKEventSubscriptionDefICM subscription)throws DKException, Exception;

    /**
     * The subscription passed in carries the new values.
     */
    public void updateEventSubscription(DKEventSubscriptionDefICM subscription)throws DKException, Exception;

    /**
     * All subscriptions. The String overload filters by type.
     */
    public dkCollection listEventSubscriptions()throws DKException, Exception;

    /**
     * Takes the type as a String, unlike the short event types used by listEvents.
     */
    public dkCollection listEventSubscriptions(String type)throws DKException, Exception;

    /**
     * Whole-cache clear for event subscriptions.
     */
    public void clearEventSubscriptionCache()throws DKException, Exception;
}
