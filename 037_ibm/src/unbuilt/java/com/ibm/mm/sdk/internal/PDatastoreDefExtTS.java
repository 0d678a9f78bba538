package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkExtension;

/**
 * This interface offers only entity lookup, listing, add and del. getEntity takes the entity name
 * even though its parameter is called entity, while add and del take a dkEntityDef. Every member
 * also declares Exception.
 */
public interface PDatastoreDefExtTS extends dkExtension
{

  /**
   * Searches for an entity definition of the specified entity
   * within the datastore.
   * @param entity The entity to search for.
   * @return entity The entity's definition, if found,
   *     otherwise <tt>null</tt>.
   * @throws DKException If an error occurs. 
   */
  dkEntityDef getEntity(String entity) throws DKException, Exception;

  /**
   * List entities contained in the library datastore configuration.
   * @return List of entity definition objects
   * @throws DKException If an error occurs. 
   */
  dkCollection listEntities() throws DKException, Exception;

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
}
