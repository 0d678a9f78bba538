package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDatastoreDefExtDES;

import java.io.Serializable;

/**
 * Definition object whose new entities are DKDatabaseDefDES. add, del and datastoreAdmin are not
 * supported and always throw.
 */
public class DKDatastoreDefDES
extends dkAbstractDatastoreDef
implements DKMessageId, DKConstantDES, Serializable
{


    /**
        Creates a dkDatastoreDefDES object.

        @see com.ibm.mm.sdk.common.DKDatastore#datastoreDef
     */
/*begin-method-DKDatastoreDefDES*/
  public DKDatastoreDefDES (   // begin-method-DKDatastoreDefDES
      dkDatastore datastore)
  {
      super (datastore);
  }   // end-method-DKDatastoreDefDES
/*end-method-DKDatastoreDefDES*/

  /**
   * Creates a new entity. This type of entity does not exist until its add()
   * method is called.
   * <p>
   * @return The new entity definition.
   *
   * @see dkEntityDef#add
   *
   */

/*begin-method-createEntity*/
  public dkEntityDef createEntity (  // begin-method-createEntity
      )
  throws DKException, Exception
  {
      // Returns a new, unsaved DKDatabaseDefDES bound to this datastore.
      return (new DKDatabaseDefDES(_ds));

  }   // end-method-createEntity
/*end-method-createEntity*/

  /**
   * Retrieves an entity definition with a specific entity name.
   * <p>
   * @return The entity definition associated with the entity name,
   *         or null if there is none.
   *
   * @param name - name of entity for which a definition is needed.
   *
   * @see dkEntityDef
   *
   */

/*begin-method-getEntity*/
  public dkEntityDef getEntity (  // begin-method-getEntity
      String name)
  throws DKException, Exception
  {
      dkEntityDef       entity   = null;
      dkCollection entities = null;
      dkIterator   iter     = null;
      String     entName  = "";
      int        found    = 0;

      // Matching here is exact and case-sensitive, unlike the lookups in the DB2, DD and DJ
      // classes, and it stops at the first equal name.
      entities = this.listEntities();
      if (entities == null)
          return (null);
      for (iter = entities.createIterator (); iter.more() && (found==0);)
      {
          entity = (dkEntityDef)iter.next();
          entName = entity.getName();
          if (entName.equals(name))
          {
              /* entity found - exit loop */
              found = 1;
          }
      }

      // No match returns null instead of throwing, so callers must check the result.
      if (found == 0)
          entity = null;

      return (entity);

  }   // end-method-getEntity
/*end-method-getEntity*/

  /**
   * Returns a collection of all entity definitions in the datastore.
   *<br>
   * Returns null if the datastore extension is not available.
   *
   * @return A Collection of entity definitions.
   *
   */

/*begin-method-listEntities*/
  public dkCollection listEntities (     // begin-method-listEntities
      )
  throws DKException, Exception
  {
      dkCollection          set         = null;
      PDatastoreDefExtDES extensionObj = null;

      extensionObj = (PDatastoreDefExtDES)_ds.getExtension ("PDatastoreDefImpDES");
      // When the extension is absent, the result is null rather than an empty collection.
      if (extensionObj != null)
      {
          set = extensionObj.listEntities ();
      }

      return (set);

  }   // end-method-listEntities
/*end-method-listEntities*/

  /**
   * Returns a string array of all entity definition names in the datastore.
   *<br>
   * The string array will be empty if there are no entities in the datastore.
   *
   * @return A array of entity definition names.
   *
   */

/*begin-method-listEntityNames*/
  public String[] listEntityNames (     // begin-method-listEntityNames
      )
  throws DKException, Exception
  {
      String[] strings;
      PDatastoreDefExtDES extensionObj;
      extensionObj = (PDatastoreDefExtDES)_ds.getExtension ("PDatastoreDefImpDES");
      strings = extensionObj.listEntityNames();

      return (strings);
  }   // end-method-listEntityNames
/*end-method-listEntityNames*/

  /**
   * Returns a collection of all attribute definitions associated with an entity
   * that are contained in the datastore.
   *<br>
   * The Collection will be empty if there are no attributes in the entity.
   *
   * @return A Collection of attribute definitions.
   *
   * @param entityName - name of entity to list attributes.
   *
   */

/*begin-method-listEntityAttrs*/
  public dkCollection listEntityAttrs (     // begin-method-listEntityAttrs
      String entityName)
  throws DKException, Exception
  {
      dkCollection coll = null;
      PDatastoreDefExtDES extensionObj;
      extensionObj = (PDatastoreDefExtDES) _ds.getExtension("PDatastoreDefImpDES");
      coll = extensionObj.listEntityAttrs( entityName );

      return (coll);

  }   // end-method-listEntityAttrs
/*end-method-listEntityAttrs*/

  /**
   * Returns a string array of all attribute names in an entity definition that are
   * contained in the datastore.
   *<br>
   * The string array will be empty if there are no attributes in the entity.
   *
   * @return A array of attribute definition names.
   *
   * @param entityName - name of entity to list attributes.
   *
   */

/*begin-method-listEntityAttrNames*/
  public String[] listEntityAttrNames (     // begin-method-listEntityAttrNames
      String entityName)
  throws DKException, Exception
  {
      String[] strings;

      PDatastoreDefExtDES extensionObj;
      extensionObj = (PDatastoreDefExtDES)_ds.getExtension("PDatastoreDefImpDES");
      strings = extensionObj.listEntityAttrNames( entityName );

      return (strings);

  }   // end-method-listEntityAttrNames
/*end-method-listEntityAttrNames*/

  /**
   * Not supported; always throws a DKUsageError.
   *
   * @param entityObj - entity to create.
   *
   */

/*begin-method-add*/
  public void add ( // begin-method-add
                    dkEntityDef entityObj)
                throws DKException, Exception
  {

    throw new DKUsageError (DKMessage.getMessage( 341 ) +
                                      this.getClass().getName() + ".add " ,
                            341);
} // end-method-add
/*end-method-add*/

  /**
   * Not supported; always throws a DKUsageError.
   *
   * @param entityObj - entity to delete.
   *
   */

/*begin-method-del*/
  public void del ( // begin-method-del
                    dkEntityDef entityObj)
      throws DKException, Exception
{

    throw new DKUsageError (DKMessage.getMessage( 341 ) +
                            this.getClass().getName() + ".del ",
                            341);
} // end-method-del
/*end-method-del*/

  /**
   * Not supported for this datastore; always throws a DKUsageError.
   */

/*begin-method-datastoreAdmin*/
  public dkDatastoreAdmin datastoreAdmin (   // begin-method-datastoreAdmin
      )
      throws DKException, Exception
{
    // Always throws error 341; this datastore type has no admin object.
    throw new DKUsageError (DKMessage.getMessage( 341 ) +
                            this.getClass().getName() + ".datastoreAdmin " ,
                            341);
} // end-method-datastoreAdmin
/*end-method datastoreAdmin*/



  /**
  * Returns a string array of 'category names' for this DES datastore
  *
  * @return A array of entity category names.
  */
/*begin-method-listEntityCategoryNames*/
  public String [] listEntityCategoryNames(    // begin-method-listEntityCategoryNames
      )
      throws DKException, Exception
{
    PDatastoreDefExtDES extensionObj;
    extensionObj = (PDatastoreDefExtDES)_ds.getExtension("PDatastoreDefImpDES");
    // The category names returned here are the values that listEntityNamesByCategory takes.
    return extensionObj.listEntityCategoryNames ();
}   // end-method-listEntityCategoryNames
/*end-method-listEntityCategoryNames*/

  /**
  * Returns a string array of all entity definition names for this
  *  DES datastore for the specified entity category.
  *
  * @param entityCatName - name of category to list entity names for.
  * @return A array of entity definition names.
  */
 /*begin-method-listEntityNamesByCategory*/
 public String [] listEntityNamesByCategory (     // begin-method-listEntityNamesByCategory
       String entityCatName)
       throws DKException, Exception
 {
   PDatastoreDefExtDES extensionObj;
   extensionObj =
     (PDatastoreDefExtDES)_ds.getExtension("PDatastoreDefImpDES");
   return extensionObj.listEntityNamesByCategory(
                                                 entityCatName
                                                 );
  }   // end-method-listEntityNamesByCategory
 /*end-method-listEntityNamesByCategory*/

 /**
  * Returns a string array of all entity definition names for this
  *  DES datastore for the input entity category and entity type.
  *
  * @param entityCatName - name of category to list entity names for.
  * @param entityTypeName - name of entity type to list entity names for.
  * @return A array of entity definition names.
  * @see #listEntityNamesByCategory
  * @see #getEntitySourceType
  */

 /*begin-method-listEntityNamesByCategoryAndType*/
 public String [] listEntityNamesByCategoryAndType (     // begin-method-listEntityNamesByCategoryAndType
       String entityCatName,
       String entityTypeName)
       throws DKException, Exception
 {
   PDatastoreDefExtDES extensionObj;
   extensionObj =
     (PDatastoreDefExtDES)_ds.getExtension("PDatastoreDefImpDES");
   // Both filters go to the extension unchanged; no check is made here that the category or type
   // exists.
   return extensionObj.listEntityNamesByCategoryAndType(
                                                        entityCatName,entityTypeName
                                                        );
  }   // end-method-listEntityNamesByCategoryAndType
/*end-method-listEntityNamesByCategoryAndType*/


/**
      Returns the source type of the given entity.

  @param entityName String name of entity
  @return String source type
  @exception Exception when failed.
  */
/*begin-method-getEntitySourceType*/
 public String getEntitySourceType(
                                   String entityName
                                   )
     throws DKException, Exception
{
   PDatastoreDefExtDES extensionObj;
   extensionObj =
     (PDatastoreDefExtDES)_ds.getExtension("PDatastoreDefImpDES");
   // The source type comes back as a string from the extension. listFileSystemEntities returns the
   // entities whose source is a file-system folder.
   return extensionObj.getEntitySourceType(entityName);
  }   // end-method-getEntitySourceType
/*end-method-getEntitySourceType*/

/**
     Convenience API to list the Entities which correspond to folders on a
     file system.

  @return a string array of entity names which correspond to folders on a file
          system.

  @exception Exception when failed.
  @see #getEntitySourceType
  */

/*begin-method-listFileSystemEntities*/
 public String [] listFileSystemEntities()
     throws DKException, Exception
{
   PDatastoreDefExtDES extensionObj;
   extensionObj =
     (PDatastoreDefExtDES)_ds.getExtension("PDatastoreDefImpDES");
   return extensionObj.listFileSystemEntities();
  }   // end-method-listFileSystemEntities
/*end-method-listFileSystemEntities*/




      /**
       * This method cleans up the DK object prior to garbage collection.
       *
       *
       */
       /*begin-method-finalize*/
      protected void finalize()
        /*end-method-finalize*/
    {
        // Clean up
   _dsAdmin = null;
   // Drops the references to the admin object and the datastore. Nothing is disconnected here.
   _ds = null;
}

}   // end-class-DKDatastoreDefDES
