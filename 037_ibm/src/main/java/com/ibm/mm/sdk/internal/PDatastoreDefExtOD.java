package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSearchCriteria;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkExtension;

/**
 * Every method except getNumFolders also declares plain Exception, so callers must catch or
 * rethrow Exception and not just DKException. getNumFolders is the only member here that declares
 * no checked exception at all.
 */
public interface PDatastoreDefExtOD extends dkExtension {

  /**
   * Searches for an entity definition of the specified entity
   * within the datastore.
   * @param entityName The entity to search for.
   * @return entity The entity's definition, if found,
   *     otherwise <tt>null</tt>.
   * @throws DKException If an error occurs. 
   */
  dkEntityDef getEntity(String entityName) throws DKException, Exception;

  /**
   * List entities contained in the library datastore configuration.
   * @return List of entity definition objects
   * @throws DKException If an error occurs. 
   */
  dkCollection listEntities() throws DKException, Exception;

  /**
  * Return the names of all entities
  * contained in the library datastore configuration.
  * @return aNames[] The names list of entities 
  * @throws DKException If an error occurs. 
  */
  String[] listEntityNames() throws DKException, Exception;

  /**
   * Get the folderId for the specified entityName.
   * @param entityName Name of an entity.
   * @return long Folder id for entityName.
   * @throws DKException If an error occurs.
   */
  long getFolderId(String entityName) throws DKException, Exception;

  /**
   * Set the folderId for the specified entityName.
   * @param entityName Name of an entity.
   * @param folderID Folder id for entityName.
   * @throws DKException If an error occurs.
   */
  void setFolderId(String entityName, long folderID)
    throws DKException, Exception;

  /**
   * Gets the parametric operator value from the specified entity.
   * @return short Parametric operator value.
   * @throws DKException If an error occurs.
   */
  short getParametricOp(String entityName)
    throws DKException, Exception;

  /**
   * Sets the parametric operator value for the specified entity.
   * @param paramOp Parametric operator value.
   * @throws DKException If an error occurs.
   */
  void setParametricOp(String entityName, short paramOp)
    throws DKException, Exception;

    /**
   * Gets the sort order list from the specified entity.
   * @return Order list for sort order.
   * @throws DKException If an error occurs.
   */
   int [] getSortOrders(String entityName)
    throws DKException, Exception;
  /**
   * Gets the number of search criteria from the specified entity.
   * @return short Number of search criteria.
   * @throws DKException If an error occurs.
   */
  short getNumCrit(String entityName)
    throws DKException, Exception;

  /**
   * Gets the number of query fields from the specified entity.
   * @return short Number of query fields.
   * @throws DKException If an error occurs.
   */
  short getNumQueryCrit(String entityName)
    throws DKException, Exception;

  /**
   * Gets the number of display fields from the specified entity.
   * @return short Number of display fields.
   * @throws DKException If an error occurs.
   */
  short getNumDisplayCrit(String entityName)
    throws DKException, Exception;

  /**
   * Gets the number of sort fields from the specified entity.
   * @return short Number of sort fields.
   * @throws DKException If an error occurs.
   */
  short getNumSortCrit(String entityName)
    throws DKException, Exception;

  /**
   * Gets the query order of the selected search criteria field.
   * @return The query order list.
   * @throws DKException If an error occurs.
   */
  int[] getQueryOrder(String entityName)
    throws DKException, Exception;

  /**
   * Gets the display order of the selected search criteria field.
   * @return The display order list.
   * @throws DKException If an error occurs.
   */
  int[] getDisplayOrder(String entityName)
    throws DKException, Exception;

  /**
   * Gets the search criteria information of the specified entity.
   * @param entityName Name of the entity.
   * @return The search criteria of the entity.
   * @throws DKException If an error occurs.
   */
  DKSearchCriteria[] getCritInfo(String entityName)
    throws DKDatastoreAccessError, DKException, Exception ;

  /**
   * Gets field information of the specified entity.
   * @param entityName Name of the entity.
   * @return The field structures of the entity.
   * @throws DKException If an error occurs.
   */
  PFieldStructOD[] getFieldInfo(String entityName)
    throws DKDatastoreAccessError, DKException, Exception;

  /**
   * List the DKSearchTemplateDef templates in the current
   * datastore.
   * @return A collection of DKSearchTemplateDef objects
   *     representing search criteria templates.
   * @throws DKException If an error occurs.
   */
  dkCollection listSearchTemplates() throws DKException, Exception;

  /**
  * Return the names of all searchTemplates
  * contained in the library datastore configuration.
  * @return aNames[] The names list of searchTemplates 
  * @throws DKException If an error occurs. 
  */
  String[] listSearchTemplateNames() throws DKException, Exception;

  /**
   * Adds a search criteria to the specified entity.
   * @param critDef The search criteria definition object to add.
   * @throws DKException If an error occurs.
   */
  void addSearchCriteria(String entityName,
    DKSearchCriteria critDef) throws DKException, Exception;

  /**
   * Searches for a search criteria in the specified entity.
   * @param critName The name of the search criteria to search for.
   * @return DKSearchCriteria The DKSearchCriteria object found.
   * @throws DKException If an error occurs.
   */
  DKSearchCriteria getSearchCriteria(String entityName,
    String critName) throws DKException, Exception;

 /**
   * Searches for a search criteria in the specified entity.
   * @param critIndex The index of the search criteria in the CriteriaTable to search for.
   *        
   * @return DKSearchCriteria The DKSearchCriteria object found.
   * @throws DKException If an error occurs.
   */
  DKSearchCriteria getSearchCriteria(String entityName,
   int  critIndex)  throws DKException, Exception; 
 
  /**
   * Gets a set of query creteria stored in the internal CriteriaList based on
   * the sequence number order in the gpQueryOrder list.
   * @param index Specify the order number of the query criteria in the
   * query order list.
   * @return A search criteria object based on
   *         the index in the data member gpQueryOrder list.
   * @throws DKException If an error occurs.
   */
  DKSearchCriteria getQueryCriteria(String entityName,
    int index) throws DKException, Exception;

  /**
   * List the search criterias in the current datastore.
   * @return A collection of DKSearchCriteria objects.
   * @throws DKException If an error occurs.
   */
  dkCollection listSearchCriteria(String entityName)
    throws DKException, Exception;

  /**
  * returns the names of all searchCriteria for a given entityName
  * @return aNames[] The names list of searchCriteria, if the entityName is found,
  *     otherwise an empty array.
  * @throws DKException If an error occurs. 
  */
  String[] listSearchCriteriaNames(String entityName)
    throws DKException, Exception;

 /**
 * Returns the names of all searchable (ordered)
 * search criteria for the specified entity.
 * @param entityName The name of the entity.
 * @return array The names list of searchCriteria
 *     if the entityName is found, otherwise an empty array.
 * @throws DKException DK class exception.
 */
  String[] listSearchableCriteriaNames(String entityName)
    throws DKException, Exception;

  /**
  * Returns the display names of all searchCriteria
  * contained in the library datastore configuration.
  * @param entityName The entity that contains the search criteria.
  * @return aNames[] The display names list of searchCriteria
  *    if the entityName is found, otherwise
  *    an empty array.
  * @throws DKException If an error occurs. 
  */
  String[] listSearchCriteriaDisplayNames(String entityName)
    throws DKException, Exception;

  /**
   * Get a collection of the searchable entities in this collection.
   * @param query 1 for query
   *              0 for connect
   * @return The collection of entities.
   * @throws DKException If an error occurs.
   */
  dkCollection listSearchableEntities(int query)
    throws DKException, Exception;

  /**
   * List the EntityAttrDef attribute definitions of the specified entity.
   * @param entityName The entity whose attributes are listed.
   * @return A collection of attributes.
   * @throws DKException If an error occurs.
   */
  dkCollection listEntityAttrs(String entityName)
    throws DKException, Exception;

 /**
  * Return the names of all entityAttrs for a given entityName
  * @param entityName The entity that contains the attributes.
  * @return aNames[] The names list of entityAttrs,
  *     if the entityName is found, otherwise an empty array.
  * @throws DKException If an error occurs. 
  */
  String[] listEntityAttrNames(String entityName)
    throws DKException, Exception;

  /**
   * Adds an entity definition to the datastore.
   * @param entity The entity to add.
   * @throws DKException If an error occurs. 
   */
  void add(dkEntityDef entity) throws DKException, Exception;

  /**
   * Deletes an entity definition from the datastore.
   * @param entity The entity to delete.
   * @throws DKException If an error occurs.
   */
  void del(dkEntityDef entity) throws DKException, Exception;

  /**
   * List the attribute definitions in the current datastore.
   * @return A collection of attributes.
   * @throws DKException If an error occurs.
   */
  dkCollection listAttrs() throws DKException, Exception;

  /**
  * Return the names of all attributes
  * contained in the library datastore configuration.
  * @return aNames[] The names list of attributes
  * @throws DKException If an error occurs. 
  */
  String[] listAttrNames() throws DKException, Exception;

  /**
   * Adds an attribute to the datastore.
   * @param attr The attribute to add.
   * @throws DKException If an error occurs.
   */
  void addAttr(dkAttrDef attr) throws DKException, Exception;

  /**
   * Removes an attribute from the datastore.
   * @param attr The attribute to delete.
   * @throws DKException If an error occurs.
   */
  void delAttr(dkAttrDef attr) throws DKException, Exception;

  /**
   * Gets the number of folders in the datastore.
   * @return Number of folders.
   */
  int getNumFolders();

  /**
   * Gets a list of folders.
   * @return List of names (dkResDef type).
   * @throws DKException If an error occurs.
   */
  dkCollection listFolders() throws DKException, Exception;
}
