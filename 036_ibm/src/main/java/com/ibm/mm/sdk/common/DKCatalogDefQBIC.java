package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PConnectRecordQBIC;
import com.ibm.mm.sdk.internal.PDatastoreDefExtQBIC;

import java.io.Serializable;

/**
* Represents the catalog definition of the IBM DB2 Content Manager system.
* New catalogs can be added to the IBM DB2 Content Manager system or existing
* catalogs can be modifyed.
*/
public class DKCatalogDefQBIC extends dkAbstractEntityDef
  implements DKConstantDL, DKMessageIdDL, Serializable
{
   /**
   * Default constructor for the DKCatalogDefQBIC class.
   */
   public DKCatalogDefQBIC() 
   { 
   	  // Without a datastore there is no connect record, so only the other constructor prepares
   	  // _conStruct for catalog calls.
   	  super(); 
   	  _dbname  = "";
   	  _conStruct = null;
   	  // Both constructors set the same entity type, 2.
   	  _entityType = 2;
   }


   /**
   * Constructs a DKCatalogDefQBIC object.
   *
   * @param ds
   *    The datastore where the catalog is located.
   */
   public DKCatalogDefQBIC(dkDatastore ds) throws DKException, Exception
   {
      super(ds);
      _dbname  		 = "";
      _entityType = 2;
      
      // The datastore's connect record supplies the API entry structure and the session. They are
      // copied into a separate record, so later reassignments of _conStruct do not touch the
      // datastore's own record.
      PConnectRecordQBIC parent = (PConnectRecordQBIC)_ds.getExtension("PConnectRecordQBIC");
      _conStruct = new PConnectRecordQBIC();
      int apiEntryStruct = parent.getApiEntryStruct();
      _conStruct.setApiEntryStruct(apiEntryStruct);
      int session = parent.getSession();
      _conStruct.setSession(session);
   }


   /**
   * Creates the definition for an attribute in a catalog; but it does not add
   * the attribute to the database.
   *
   * @return Definition of the new attribute.
   * @exception DKException
   * @exception Exception
   */
   public dkAttrDef createAttr() throws DKException, Exception
   {
      // The new feature is bound to this catalog's database and catalog names as they are now.
      // Renaming the catalog later does not update it.
      DKFeatureDefQBIC f = null;
      f = new DKFeatureDefQBIC(_ds);
      f.setDatabaseName(_dbname);
      f.setCatalogName(_entityName);
      return f;
   }


   /**
   * Gets the attribute definition with the given name.
   *
   * @throws DKException
   * @throws Exception
   */
   public dkAttrDef getAttr(String name) throws DKException, Exception
   {
      dkIterator i = null;
      String upperName = "", upperCaseAttrName = "";
      boolean found = false;
      dkAttrDef attr = null;

      // Each lookup lists every attribute again, which opens and closes the catalog on the
      // datastore.
      i = listAttrs().createIterator();
      // Matching ignores case. A null name throws NullPointerException.
      upperName = name.toUpperCase();
      while (i.more() && !found)
      {
         attr = (dkAttrDef)i.next();
         
         /*****************************************************************
          * Define a variable to store the name of the current attribute
          * in UPPER case.
          *****************************************************************/ 
         upperCaseAttrName = attr.getName().toUpperCase();
         if (upperCaseAttrName.equals(upperName))
            found = true;
         attr = null;
      }
      // An unknown name raises message 303.
      if (!found)
         throw new DKUsageError (DKMessage.getMessage(303),
                                 303);
      // A fresh definition is returned. It carries the caller's spelling of the name, not the
      // listed object.
      attr = new DKFeatureDefQBIC(_ds);
      attr.setName(name);
      attr.setEntity(this);
      ((DKFeatureDefQBIC)attr).setDatabaseName(_dbname);
      ((DKFeatureDefQBIC)attr).setCatalogName(_entityName);
      return attr;
   }

   /**
   * Lists attributes in a catalog definition.
   *
   * @return list of attributes of the catalog definition
   * @throws DKException
   * @throws Exception
   * @see com.ibm.mm.sdk.common.dkCollection
   */
   public dkCollection listAttrs() throws DKException, Exception
   {
      dkCollection return_value = null;
      dkAttrDef f; 
      dkIterator i = null;
      PDatastoreDefExtQBIC parent = null;
      parent = (PDatastoreDefExtQBIC)_ds.getExtension("PDatastoreDefImpQBIC");
      // The catalog is opened and closed around the listing, and _conStruct takes the record
      // returned by openCatalog.
      _conStruct = parent.openCatalog(_conStruct, _dbname, _entityName);
      try
      {
         return_value = parent.listFeatures(_conStruct);
      }
      finally
      {
         parent.closeCatalog(_conStruct);
      }
      i = return_value.createIterator();
      // Each listed feature is stamped with this datastore, entity, database and catalog, so add()
      // or del() on it targets this catalog.
      while (i.more())
      {
         f = (dkAttrDef)i.next();
         f.setDatastore(_ds);
         f.setEntity(this);
         ((DKFeatureDefQBIC)f).setDatabaseName(_dbname);
         ((DKFeatureDefQBIC)f).setCatalogName(_entityName);
         f = null;
      }
      return return_value;
   }

   /**
   * Lists attribute names of the catalog definitions.
   *
   * @return list of attribute names of the catalog definition
   * @throws DKException
   * @throws Exception
   */
   public String[] listAttrNames() throws DKException, Exception
   {
      String return_value[] = null;
      short k = 0;
      dkCollection con = listAttrs();
      // The array is sized by the collection's cardinality, so names come back in iteration order
      // with one slot per attribute.
      return_value = new String[con.cardinality()];
      dkIterator i = con.createIterator();
      dkAttrDef f = null;
      while (i.more())
      {
         f = (dkAttrDef) i.next();
         return_value[k] = f.getName();
         k++;
         f = null;
      }
      return return_value;
   }

   /**
   * Inserts a new catalog into the system.
   * All attributes of the catalog definition
   * must be set before this method is called.
   *
   * @throws DKException
   * @throws Exception
   */
   public void add() throws DKException, Exception
   {
   	  // _dbname and the entity name must be set before this call. _conStruct is replaced by the
   	  // record that addCatalog returns.
   	  PDatastoreDefExtQBIC parent = (PDatastoreDefExtQBIC)_ds.getExtension("PDatastoreDefImpQBIC");
      _conStruct = parent.addCatalog(_conStruct, _dbname, _entityName); 
   }


   /**
   * Deletes the catalog definition from the current datastore.
   * This will remove all the attributes of this entity definition.
   *
   * @throws DKException
   * @throws Exception
   */
   public void del() throws DKException, Exception
   {   	  
   	  // The catalog is identified by the current _dbname and entity name. _conStruct is replaced
   	  // by the record that delCatalog returns.
   	  PDatastoreDefExtQBIC parent = (PDatastoreDefExtQBIC)_ds.getExtension("PDatastoreDefImpQBIC");
      _conStruct = parent.delCatalog(_conStruct, _dbname, _entityName);
   }


   /**
   * Adds a new attribute definition to the catalog.
   *
   * @param adef
   *    Definition of the attribute to add.
   * @throws DKException
   * @throws Exception
   */
   public void add( dkAttrDef adef )
     throws DKException, Exception
   {
    	// adef must be a DKFeatureDefQBIC, otherwise ClassCastException. Its database and catalog
    	// names are overwritten with this catalog's.
    	DKFeatureDefQBIC f = (DKFeatureDefQBIC)adef;
    	f.setDatabaseName(_dbname);
    	f.setCatalogName(_entityName);
    	f.add();
   }


   /**
   * Removes an attribute from the catalog.
   *
   * @param adef
   *    Definition of the attribute to remove.
   * @throws DKException
   * @throws Exception
   */
   public void del( dkAttrDef adef )
     throws DKException, Exception
   {
   	  // Same cast rule as add(). The feature is retargeted to this catalog before it is deleted.
   	  DKFeatureDefQBIC f = (DKFeatureDefQBIC)adef;
    	f.setDatabaseName(_dbname);
    	f.setCatalogName(_entityName);
    	f.del();
   }


   /**
   * Returns the name of the database where the catalog is located.
   */
   public String getDatabaseName()
   {
   	return _dbname;
   }


   /**
   * Sets the name of the database where the catalog is located.
   */
   public void setDatabaseName(String name)
   {
   	_dbname = name;
   }


	  /**
	   * Destructor.
	   */
	   protected void finalize() 
	   {
	   	_ds = null;
	   }


      //Private and protected members
      private String _dbname;
      /**
       * Package-level access to the connect record. It is null for an object built with the
       * default constructor.
       */
      PConnectRecordQBIC get_ConnectRecord() {return _conStruct;};
      private PConnectRecordQBIC _conStruct = null;
      private static final String copyright = "\n\nLicensed Materials - Property of IBM\n"
         + "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
         + "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
         + "US Government Users Restricted Rights - Use, duplication or\n"
         + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    } // end class DKCatalogDefQBIC
