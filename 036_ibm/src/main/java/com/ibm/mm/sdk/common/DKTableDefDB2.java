/*
 * Read-only DB2 table definition: column definitions are fetched through the datastore's
 * PDatastoreDefImpDB2 extension, by entity name for attributes and by getName() for keys, and
 * every add or delete call throws DKUsageError with message 341. The schema name is only held and
 * returned here; none of the lookups pass it on.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDatastoreDefExtDB2;

import java.io.Serializable;

public class DKTableDefDB2
  extends dkAbstractEntityDef
  implements DKConstantDB2, DKMessageIdDB2, Serializable
{
  private static final String copyright = "\n\nLicensed Materials - Property of Acme\nAcme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Acme Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";
  private String _schemaName = "";
  
  public DKTableDefDB2() {}
  
  public DKTableDefDB2(dkDatastore ds)
  {
    super(ds);
  }
  
  /**
   * Returns a new column definition bound to the same datastore; it is not added to this table.
   */
  public dkAttrDef createAttr()
    throws DKException, Exception
  {
    return new DKColumnDefDB2(_ds);
  }
  
  /**
   * Linear scan with case-sensitive equals, first match wins; no match, including an empty list or
   * a null name, throws DKUsageError 303 rather than returning null.
   */
  public dkAttrDef getAttr(String name)
    throws DKException, Exception
  {
    dkAttrDef a = null;
    dkIterator i = listAttrs().createIterator();
    String n = "";
    boolean f = false;
    Object o = null;
    while ((i.more()) && (!f))
    {
      a = (dkAttrDef)i.next();
      if (a.getName().equals(name))
      {
        f = true;
        break;
      }
      a = null;
    }
    if (!f) {
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    }
    return a;
  }
  
  public dkCollection listAttrs()
    throws DKException, Exception
  {
    Object o = null;
    // The cast needs the extension registered under this key to be a PDatastoreDefExtDB2, or it
    // fails with ClassCastException.
    PDatastoreDefExtDB2 dsdf = (PDatastoreDefExtDB2)_ds.getExtension("PDatastoreDefImpDB2");
    return dsdf.listEntityAttrs(_entityName);
  }
  
  public String[] listAttrNames()
    throws DKException, Exception
  {
    Object o = null;
    PDatastoreDefExtDB2 dsdf = (PDatastoreDefExtDB2)_ds.getExtension("PDatastoreDefImpDB2");
    return dsdf.listEntityAttrNames(_entityName);
  }
  
  public void add()
    throws DKException, Exception
  {
    // Table definitions cannot be changed through this class; all four add and del forms throw the
    // same usage error naming the method.
    throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".add ", 341);
  }
  
  public void del()
    throws DKException, Exception
  {
    throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".del ", 341);
  }
  
  public void add(dkAttrDef a)
    throws DKException, Exception
  {
    throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".add ", 341);
  }
  
  public void del(dkAttrDef a)
    throws DKException, Exception
  {
    throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".del ", 341);
  }
  
  public String getSchemaName()
    throws Exception
  {
    return _schemaName;
  }
  
  public void setSchemaName(String string)
    throws Exception
  {
    _schemaName = string;
  }
  
  public String[] listPrimaryKeyNames()
    throws DKException, Exception
  {
    Object o = null;
    // Keys are listed by the table name from getName(), while attribute lookups use _entityName.
    String tableName = getName();
    PDatastoreDefExtDB2 dsdf = (PDatastoreDefExtDB2)_ds.getExtension("PDatastoreDefImpDB2");
    return dsdf.listPrimaryKeyNames(tableName);
  }
  
  public String[] listForeignKeyNames()
    throws DKException, Exception
  {
    Object o = null;
    String tableName = getName();
    PDatastoreDefExtDB2 dsdf = (PDatastoreDefExtDB2)_ds.getExtension("PDatastoreDefImpDB2");
    return dsdf.listForeignKeyNames(tableName);
  }
}
