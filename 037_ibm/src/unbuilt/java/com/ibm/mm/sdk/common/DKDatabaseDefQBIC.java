/*
 * Defines a database of catalogs, with entity type 1, through the datastore's
 * "PDatastoreDefImpQBIC" extension. Catalog definitions act as its sub-entities: they are listed
 * through the extension by this database's name, then stamped with the datastore and the database
 * name so later calls on them target this database. Creating and deleting the database itself also
 * go through that extension, while adding or removing a catalog is done by the catalog definition
 * once it has the database name. The catalog-named methods are aliases of the sub-entity ones.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDatastoreDefExtQBIC;

import java.io.Serializable;

public class DKDatabaseDefQBIC extends dkAbstractEntityDef
  implements DKConstantDL, DKMessageIdDL, Serializable
{
  public DKDatabaseDefQBIC()
  {
    this._entityType = 1;
  }
  
  public DKDatabaseDefQBIC(dkDatastore ds)
  {
    super(ds);
    this._entityType = 1;
  }
  
  /**
   * Fetches the whole catalog list just to test whether it is empty.
   */
  public boolean hasSubEntities()
    throws DKException,
      Exception
  {
    boolean booleanValue = false;
    Object obj = null;
    PDatastoreDefExtQBIC pDSDefExt = (PDatastoreDefExtQBIC)this._ds.getExtension("PDatastoreDefImpQBIC");
    obj = pDSDefExt.listCatalogs(this._entityName);
    if (((dkCollection)obj).cardinality() > 0) {
      booleanValue = true;
    }
    return booleanValue;
  }
  
  public dkEntityDef createSubEntity()
    throws DKException,
      Exception
  {
    Object obj = null;
    // The new catalog is only bound to this database's name; nothing is stored until
    // add(dkEntityDef) or its own add() runs.
    DKCatalogDefQBIC pCD = new DKCatalogDefQBIC(this._ds);
    pCD.setDatabaseName(this._entityName);
    return pCD;
  }
  
  /**
   * Matches names case-insensitively by upper-casing both sides, so a search for "cat1" finds
   * "CAT1"; entityName must be non-null. Throws usage error 303 when none match.
   */
  public dkEntityDef getSubEntity(String entityName)
    throws DKException,
      Exception
  {
    Object obj = null;
    dkIterator iter = listSubEntities().createIterator();
    Object iterObj = null;
    String name = "";
    String entityU = entityName.toUpperCase();
    boolean found = false;
    dkEntityDef pED = null;
    while ((iter.more()) && (!found)) {
      if ((pED = (dkEntityDef)iter.next())
        .getName().toUpperCase().equals(entityU)) {
        found = true;
      }
    }
    if (!found) {
      throw new DKUsageError(DKMessage.getMessage(303), 
        303);
    }
    return pED;
  }
  
  public dkCollection listSubEntities()
    throws DKException,
      Exception
  {
    Object obj = null;
    Object o = null;
    PDatastoreDefExtQBIC pDSDefExt = (PDatastoreDefExtQBIC)this._ds.getExtension("PDatastoreDefImpQBIC");
    o = pDSDefExt.listCatalogs(this._entityName);
    dkIterator iter = ((dkCollection)o).createIterator();
    Object iterObj = null;
    // Each returned definition is bound to this datastore and database before being handed out, so
    // callers can act on it directly.
    while (iter.more())
    {
      dkEntityDef ed = (dkEntityDef)iter.next();
      ed.setDatastore(this._ds);
      ((DKCatalogDefQBIC)ed).setDatabaseName(this._entityName);
    }
    return (dkCollection)o;
  }
  
  public String[] listSubEntityNames()
    throws DKException,
      Exception
  {
    Object obj = null;
    dkCollection coll = listSubEntities();
    String[] catNames = new String[coll.cardinality()];
    dkIterator iter = coll.createIterator();
    Object iterObj = null;
    // Fills the array in list order, counting in a short index, which holds values up to 32767.
    short i = 0;
    while (iter.more())
    {
      Object obj1 = iter.next();
      catNames[i] = ((dkEntityDef)obj1).getName();
      i = (short)(i + 1);
    }
    return catNames;
  }
  
  public DKCatalogDefQBIC createCatalog()
    throws DKException,
      Exception
  {
    return (DKCatalogDefQBIC)createSubEntity();
  }
  
  public DKCatalogDefQBIC getCatalog(String catName)
    throws DKException,
      Exception
  {
    return (DKCatalogDefQBIC)getSubEntity(catName);
  }
  
  public dkCollection listCatalogs()
    throws DKException,
      Exception
  {
    return listSubEntities();
  }
  
  public String[] listCatalogNames()
    throws DKException,
      Exception
  {
    return listSubEntityNames();
  }
  
  /**
   * Always false for this database definition.
   */
  public boolean isSearchable()
    throws DKException,
      Exception
  {
    return false;
  }
  
  /**
   * The argument must be a DKCatalogDefQBIC, or the cast throws; it is given this database's name
   * before its own add or del runs.
   */
  public void add(dkEntityDef ded)
    throws DKException,
      Exception
  {
    DKCatalogDefQBIC pCD = (DKCatalogDefQBIC)ded;
    pCD.setDatabaseName(this._entityName);
    ded.add();
  }
  
  public void del(dkEntityDef ded)
    throws DKException,
      Exception
  {
    DKCatalogDefQBIC pCD = (DKCatalogDefQBIC)ded;
    pCD.setDatabaseName(this._entityName);
    ded.del();
  }
  
  public void add()
    throws DKException,
      Exception
  {
    PDatastoreDefExtQBIC pDSDefExt = (PDatastoreDefExtQBIC)this._ds.getExtension("PDatastoreDefImpQBIC");
    pDSDefExt.addDatabase(this._entityName);
  }
  
  public void del()
    throws DKException,
      Exception
  {
    PDatastoreDefExtQBIC pDSDefExt = (PDatastoreDefExtQBIC)this._ds.getExtension("PDatastoreDefImpQBIC");
    pDSDefExt.delDatabase(this._entityName);
  }
  
  protected void finalize()
  {
    this._ds = null;
  }
}
