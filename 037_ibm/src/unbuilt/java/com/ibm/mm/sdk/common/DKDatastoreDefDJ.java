package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDatastoreDefExtDJ;
import com.ibm.mm.sdk.internal.PParseSeparatedString;

import java.io.Serializable;

/**
 * Same structure as DKDatastoreDefDB2, but bound to the PDatastoreDefImpDJ extension. Entities are
 * DKTableDefDJ tables, and add and del always refuse.
 */
public class DKDatastoreDefDJ
extends dkAbstractDatastoreDef
implements DKConstantDJ, DKMessageIdDJ, Serializable
{

  // create Def. object for DB2 Document Joiner
  /*begin-ctor-DKDatastoreDefDJ*/
  public DKDatastoreDefDJ (     // begin-ctor-DKDatastoreDefDJ
        dkDatastore datastore)
  {
    super (datastore);
  }   // end-ctor-DKDatastoreDefDJ
  /*end-ctor-DKDatastoreDefDJ*/

//////////
  /**
      Returns the schema qualifier for the connected user.

      @return schemaName name of the schema
      @exception Exception failed.
  */
/*begin-method-getSchemaName*/
  public String getSchemaName     // begin-method-getSchemaName
    ( )
      throws Exception
        {
          PDatastoreDefExtDJ extensionObj;
          extensionObj = (PDatastoreDefExtDJ)_ds.getExtension ("PDatastoreDefImpDJ");
          // Asks the extension on every call, so the result reflects any earlier setSchemaName.
          return extensionObj.getSchemaName();
        }   // end-method-getSchemaName
/*end-method-getSchemaName*/

//////////
  /**
      Sets the schema qualifier for the connected user.
      For database access, an unqualified object is assumed to belong
      the the connected schema, which is either the user name, or as
      overridden by this method.

  @param schemaName name of the schema.
  @exception Exception if problem encountered.
  */
/*begin-method-setSchemaName*/
  public void setSchemaName       // begin-method-setSchemaName
      (String schemaName)
        throws Exception
        {
          PDatastoreDefExtDJ extensionObj;
          extensionObj = (PDatastoreDefExtDJ)_ds.getExtension ("PDatastoreDefImpDJ");
          // This becomes the default schema that getEntity searches for unqualified names.
          extensionObj.setSchemaName(schemaName);
        }       // end-method-setSchemaName
/*end-method-setSchemaName*/

  /**
   * Creates a new entity. This type of entity does not exist until its add()
   * method is called. <p>
   *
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
          // Returns a fresh, unsaved DKTableDefDJ bound to this datastore; nothing is created in
          // the store here.
          return (new DKTableDefDJ (_ds));
        }   // end-method-createEntity
/*end-method-createEntity*/

  /**
   * Retrieves an entity definition with a specific entity name. <p>
   *
   * @return The entity definition associated with the entity name.
   *
   * @param entityName - name of entity for which a definition is needed.
   *
   * @see dkEntityDef
   *
   */

/*begin-method-getEntity*/
  public dkEntityDef getEntity (      // begin-method-getEntity
      String entityName)
        throws DKException, Exception
        {
          String           compName  = "";
          dkEntityDef      entity    = null;
          dkIterator       iter      = null;
          dkCollection     entities  = null;
          int              found     = 0;

          int                    curEntSepCount     = 0;
          int                    iterEntSepCount    = 0;
          String                 entityNameT        = entityName;

          // an unqualified name is only searched in the current schema,
          // i.e. searching for TABLE1 in schema SCHEMA1 finds SCHEMA1.TABLE1
          String       entityNameNoSchema  = entityName;
          // Default schema for unqualified names; it is replaced below when the name carries a
          // schema part.
          String       currentSchema       = this.getSchemaName(); // get user

          // the name may be qualified in two or three parts:
          //    schema.entityname or
          //    db.schema.entityname
          //  so, break up original 'entityName' to string tokens

          // then, depending on number of tokens,
          //   override the 'default' schema name

          PParseSeparatedString entitiesNamesInDS =
                new PParseSeparatedString (entityName,'.');
          // Parts are split on '.', and string(n) counts from 1, so string(count) is the last
          // part. Example: "DB1.SCH1.TAB1" gives 3 parts, schema "SCH1" (part 2) and name "TAB1"
          // (part 3). "TAB1" gives 1 part and keeps the default schema.
          curEntSepCount = entitiesNamesInDS.numberOfStrings();

          // if number of 'parts' of name is > 1
          //  then the schema part is there, and need
          //  to set entityNameNoSchema to the last part,
          //  and set currentSchema to the part before it.

          if (curEntSepCount > 1)
          {
              currentSchema =
                entitiesNamesInDS.string(curEntSepCount-1);
              entityNameNoSchema =
                entitiesNamesInDS.string(curEntSepCount);
          }

          // get the set of entities
          entities = this.listEntities(currentSchema);

          // declare returned parsing object
          PParseSeparatedString iterESObj = null;

          // stop at the first match
          for (iter = entities.createIterator (); iter.more() && (found == 0);)
          {
            // The loop condition tests found, so after a match the loop ends and entity still
            // holds the matching definition.
            entity = (dkEntityDef)iter.next();
            compName = entity.getName();
            iterESObj = new PParseSeparatedString (compName,'.');
            iterEntSepCount = iterESObj.numberOfStrings();

            // relax the search to include
            // dbname / dbname.schemaname / schemaname / rawTablename
            if      (curEntSepCount > 1 &&
                     iterEntSepCount > 1    )
            {
             // compare the unqualified part of the given name against
             // the last portion of the entity name
             entityNameT = entityNameNoSchema;
             // A qualified request is matched by its last part against the last part of a qualified
             // listed name, e.g. "DB1.SCH1.TAB1" matches "SCH1.TAB1".
             compName = iterESObj.string(iterEntSepCount);
            }
            else if (curEntSepCount == 1 &&
                     iterEntSepCount > 1    )
            {
            // compare against the last portion of the entity name
              compName = iterESObj.string(iterEntSepCount);
            }
            else if (curEntSepCount > 1 &&
                     iterEntSepCount == 1    )
            {
             // compare the unqualified part of the given name
             // against the raw entity name
             entityNameT = entityNameNoSchema;
            }

            // now compare:
            String compNameU = compName.toUpperCase();
            // Both sides are upper-cased, so the comparison ignores case: "tab1" finds "TAB1".
            String entityNameL = entityNameT.toUpperCase();

            if (compNameU.equals (entityNameL))
            {
              /* entity found - exit loop */
              found = 1;
            }

          } // end-for

          // Also reached when the schema lists no entities at all. Error 303 carries the requested
          // name in brackets, e.g. "... [SCH1.TAB1]".
          if (found == 0)
          {
              throw new DKUsageError (DKMessage.getMessage( 303 ) +
                                      " [" + entityName + "]", 303);
          }

          return (entity);
        }   // end-method-getEntity
/*end-method-getEntity*/

  /**
   * Returns a collection of all entity definitions in the datastore.
   *<br>
   * The Collection will be empty if there are no entities in the datastore. <p>
   *
   * @return A Collection of entity definitions.
   *
   */

/*begin-method-listEntities*/
  public dkCollection listEntities (     // begin-method-listEntities
      )
        throws DKException, Exception
        {
          dkCollection set = null;
          PDatastoreDefExtDJ extensionObj;
          extensionObj = (PDatastoreDefExtDJ)_ds.getExtension ("PDatastoreDefImpDJ");
          // Unlike listEntities(String), this passes no schema filter.
          set = extensionObj.listEntities();
          return set;
        }   // end-method-listEntities
/*end-method-listEntities*/

  /**
   * Returns a collection of all entity definitions in the given schema.
   *
   * @param schema - name of the schema.
   * @return A Collection of entity definitions.
   */
      /*begin-method-listEntities*/
  public dkCollection listEntities (     // begin-method-listEntities2
        String schema)
      throws DKException, Exception
      {
        dkCollection set = null;
        PDatastoreDefExtDJ extensionObj;
        extensionObj = (PDatastoreDefExtDJ)_ds.getExtension ("PDatastoreDefImpDJ");
        // getEntity uses this overload, which limits its search to one schema.
        set = extensionObj.listEntities(schema);
        return set;
      }   // end-method-listEntities2
      /*end-method-listEntities*/

  /**
   * Returns a string array of all entity definition names in the datastore.
   *<br>
   * The string array will be empty if there are no entities in the datastore. <p>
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
          PDatastoreDefExtDJ extensionObj;
          extensionObj = (PDatastoreDefExtDJ)_ds.getExtension ("PDatastoreDefImpDJ");
          strings = extensionObj.listEntityNames();
          return strings;
        }   // end-method-listEntityNames
/*end-method-listEntityNames*/


  /**
   * Returns a collection of all attribute definitions associated with an entity
   * that are contained in the datastore.
   *<br>
   * The Collection will be empty if there are no attributes in the entity. <p>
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
            PDatastoreDefExtDJ extensionObj;
            extensionObj = (PDatastoreDefExtDJ)_ds.getExtension ("PDatastoreDefImpDJ");
            coll = extensionObj.listEntityAttrs (entityName);
            return coll;
          }   // end-method-listEntityAttrs
/*end-method-listEntityAttrs*/

  /**
   * Returns a string array of all attribute names in an entity definition that are
   * contained in the datastore.
   *<br>
   * The string array will be empty if there are no attributes in the entity. <p>
   *
   * @return A array of attribute definition names.
   *
   * @param entityName - name of entity to list attributes.
   *
   */

/*begin-method-listEntityAttrNames*/
  public String[] listEntityAttrNames ( // begin-method-listEntityAttrNames
        String entityName)
          throws DKException, Exception
          {

            String[] strings;
            PDatastoreDefExtDJ extensionObj;
            extensionObj = (PDatastoreDefExtDJ)_ds.getExtension ("PDatastoreDefImpDJ");
            strings = extensionObj.listEntityAttrNames( entityName );
            return strings;
          }   // end-method-listEntityAttrNames
/*end-method-listEntityAttrNames*/

  /**
   * Not supported; always throws a DKUsageError.
   *
   *
   * @param entityObj - entity to create.
   *
   */

/*begin-method-add*/
  public void add ( // begin-method-add
                    dkEntityDef entityObj)
                throws DKException, Exception
  {
    // Tables cannot be added through this object; error 341 names the class and the method.
    throw new DKUsageError (DKMessage.getMessage( 341 ) +
                                      this.getClass().getName() + ".add ", 341);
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
                                      this.getClass().getName() + ".del ", 341);
  } // end-method-del
/*end-method-del*/

  /**
  * Returns a dkDatastoreAdmin object, which can be used for all generic database
  * administration, to have more specific functions
  * use  dkDatastoreAdminDJ
  *
  * @return dkDatastoreAdmin object valid for administration.
  */
/*begin-method datastoreAdmin*/
  public dkDatastoreAdmin datastoreAdmin (   // begin-method-datastoreAdmin
      )
      throws DKException, Exception
      {
      // Created once and cached in _dsAdmin. It is typed as dkDatastoreAdmin but is always a
      // DKDatastoreAdminDJ, so callers may cast to it.
      if(_dsAdmin == null ) _dsAdmin = new DKDatastoreAdminDJ(_ds);
        return _dsAdmin;
      }   // end-method-datastoreAdmin
/*end-method datastoreAdmin*/


  /**
   * Retrieves the primary key names of an entity.
   *<p>
   * @return An array of primary key names.
   *
   * @param entityName - name of entity to list primary keys.
   *
   */

/*begin-method-listPrimaryKeyNames*/
  public String[] listPrimaryKeyNames (     // begin-method-listPrimaryKeyNames
        String entityName)
          throws DKException, Exception
          {
            String[] strings;
            PDatastoreDefExtDJ extensionObj;
            extensionObj = (PDatastoreDefExtDJ)_ds.getExtension ("PDatastoreDefImpDJ");
            // The entity name is passed as given; none of getEntity's schema handling happens
            // here.
            strings = extensionObj.listPrimaryKeyNames (entityName);
            return strings;
          }   // end-method-listPrimaryKeyNames
/*end-method-listPrimaryKeyNames*/

  /**
   * Retrieves the foreign key names of an entity.
   * @return An array of foreign key names.
   *
   * @param entityName - name of entity to list foreign keys.
   *
   */

/*begin-method-listForeignKeyNames*/
  public String[] listForeignKeyNames (     // begin-method-listForeignKeyNames
        String entityName)
          throws DKException, Exception
          {
            String[] strings;
            PDatastoreDefExtDJ extensionObj;
            extensionObj = (PDatastoreDefExtDJ)_ds.getExtension ("PDatastoreDefImpDJ");
            // Same as listPrimaryKeyNames: the name goes to the extension unchanged, without
            // schema resolution.
            strings = extensionObj.listForeignKeyNames(entityName);
            return strings;
          }   // end-method-listForeignKeyNames
/*end-method-listForeignKeyNames*/



}   // end-class-DKDatastoreDefDJ
