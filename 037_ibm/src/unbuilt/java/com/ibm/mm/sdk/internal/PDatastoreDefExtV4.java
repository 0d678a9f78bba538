package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkExtension;

/**
 * This interface repeats the entity and attribute members of PDatastoreDefExtOD without the folder
 * or search criteria ones. listEntityAttrs takes the entity name as a String.
 */
public interface PDatastoreDefExtV4 extends dkExtension
{
  /**
   * Interface fields are implicitly public, static and final, so this compile-time constant is
   * shared by every implementing class. Compilers may inline such constants into callers, so
   * editing it means recompiling the code that reads it.
   */
  String copyright = "Acme Enterprise Information Portal for Multiplatforms "
    + "V8.1 (program number 5724-B43)\n"
    + "(c) Copyright Acme Corp. 1998,2002.\n\n"
    + "Licensed Materials - Property of Acme\n"
    + "All Rights Reserved.\nUS Government Users Restricted Rights -\n"
    + "Use, duplication or disclosure restricted by "
    + "GSA ADP Schedule\nContract with Acme Corporation";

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
  * List the names of the entities contained
  * in the library datastore configuration.
  * @return list The entity names.
  * @throws DKException If an error occurs.
  */
  String[] listEntityNames() throws DKException, Exception;

  /**
   * List the EntityAttrDef attribute definitions of the specified entity.
   * @param entity The entity whose attributes are listed.
   * @return A collection of attributes.
   * @throws DKException If an error occurs.
   */
  dkCollection listEntityAttrs(String entity) throws DKException, Exception;

  /**
  * List the names of all entityAttrs for a given entityName
  * @param entityName The entity that contains the attributes.
  * @return aNames[] The names list of entityAttrs,
  *     if the entityName is found, otherwise an empty array.
  * @throws DKException If an error occurs. 
  */
  String[] listEntityAttrNames(String entityName) throws DKException, Exception;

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
  * List the names of the attributes contained
  * in the library datastore configuration.
  * @return list The attribute names.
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
}
