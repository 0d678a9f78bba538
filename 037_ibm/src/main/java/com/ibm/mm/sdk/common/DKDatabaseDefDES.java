/*
 * Describes one entity in a datastore as a read-only definition whose attributes are fetched on
 * each call. listAttrs and listAttrNames ask the datastore's "PDatastoreDefImpDES" extension for
 * this entity's attributes by _entityName, and getAttr searches that list. Every add and del
 * overload throws usage error 341 instead of changing the datastore. The other properties are
 * plain values kept only in this object.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDatastoreDefExtDES;

import java.io.Serializable;

public class DKDatabaseDefDES extends dkAbstractEntityDef
  implements Serializable, DKConstantDES
{
  private String _dispName = "";
  private String _lang = "";
  private String _helpText = "";
  private int _schema = 0;
  private int _numVals = 0;
  private boolean _textSearchable = true;
  
  /**
   * Sets text searching on explicitly, through the setter, in both constructors.
   */
  public DKDatabaseDefDES()
    throws DKException,
      Exception
  {
    setTextSearchable(true);
  }
  
  public DKDatabaseDefDES(dkDatastore ds)
    throws DKException,
      Exception
  {
    super(ds);
    setTextSearchable(true);
  }
  
  public dkAttrDef createAttr()
    throws DKException,
      Exception
  {
    // The new field definition is bound to the same datastore but is not attached to this entity.
    return new DKFieldDefDES(this._ds);
  }
  
  /**
   * Fetches the whole attribute list on every call and returns the first attribute whose name
   * matches exactly, case-sensitive; throws usage error 303 when none match.
   */
  public dkAttrDef getAttr(String attrName)
    throws DKException,
      Exception
  {
    dkIterator iter = listAttrs().createIterator();
    Object obj = null;
    String name = "";
    boolean found = false;
    dkAttrDef pAD = null;
    while ((iter.more()) && (!found))
    {
      pAD = (dkAttrDef)iter.next();
      name = pAD.getName();
      if (name.equals(attrName))
      {
        found = true;
        obj = pAD;
      }
    }
    if (!found) {
      throw new DKUsageError(DKMessage.getMessage(303), 
        303);
    }
    return (dkAttrDef)obj;
  }
  
  public dkCollection listAttrs()
    throws DKException,
      Exception
  {
    Object obj = null;
    // The datastore must supply this extension, or the cast fails; the entity name set on the base
    // class selects the attributes.
    PDatastoreDefExtDES pDSDefExt = (PDatastoreDefExtDES)this._ds.getExtension("PDatastoreDefImpDES");
    obj = pDSDefExt.listEntityAttrs(this._entityName);
    return (dkCollection)obj;
  }
  
  public String[] listAttrNames()
    throws DKException,
      Exception
  {
    Object obj = null;
    PDatastoreDefExtDES pDSDefExt = (PDatastoreDefExtDES)this._ds.getExtension("PDatastoreDefImpDES");
    obj = pDSDefExt.listEntityAttrNames(this._entityName);
    return (String[])obj;
  }
  
  public void add()
    throws DKException,
      Exception
  {
    // The message is the text for 341 with the class and method name appended, for example
    // "...DKDatabaseDefDES.add ".
    throw new DKUsageError(DKMessage.getMessage(341) + 
      getClass().getName() + ".add ", 
      341);
  }
  
  public void del()
    throws DKException,
      Exception
  {
    throw new DKUsageError(DKMessage.getMessage(341) + 
      getClass().getName() + ".del ", 
      341);
  }
  
  public void add(dkAttrDef attr)
    throws DKException,
      Exception
  {
    throw new DKUsageError(DKMessage.getMessage(341) + 
      getClass().getName() + ".add ", 
      341);
  }
  
  public void del(dkAttrDef attr)
    throws DKException,
      Exception
  {
    throw new DKUsageError(DKMessage.getMessage(341) + 
      getClass().getName() + ".del ", 
      341);
  }
  
  public String getDisplayName()
  {
    return this._dispName;
  }
  
  public void setDisplayName(String dispName)
  {
    this._dispName = dispName;
  }
  
  public String getLanguage()
  {
    return this._lang;
  }
  
  public void setLanguage(String language)
  {
    this._lang = language;
  }
  
  public String getHelpText()
  {
    return this._helpText;
  }
  
  public void setHelpText(String text)
  {
    this._helpText = text;
  }
  
  public int getSchema()
  {
    return this._schema;
  }
  
  public void setSchema(int schema)
  {
    this._schema = schema;
  }
  
  public int getNumVals()
  {
    return this._numVals;
  }
  
  public void setNumValues(int numVals)
  {
    this._numVals = numVals;
  }
  
  public boolean isTextSearchable()
  {
    return this._textSearchable;
  }
  
  public void setTextSearchable(boolean truthVal)
    throws DKException,
      Exception
  {
    this._textSearchable = truthVal;
  }
  
  /**
   * Clears the datastore reference when the object is collected.
   */
  protected void finalize()
  {
    this._ds = null;
  }
}
