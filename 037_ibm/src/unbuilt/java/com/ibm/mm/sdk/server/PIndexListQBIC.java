/*
 * Builds index-related objects from names and appends them to a collection the caller supplies.
 * The kind of object comes from the func code fixed at construction: 0 gives a plain index, 1 a
 * database definition, 2 a catalog definition, and 3 a feature definition whose type is derived
 * from its class name. Any other func value makes addIndex add nothing. addImageInfo always adds a
 * three-value index, whatever func is. The rc value is only stored and returned; nothing here sets
 * it except the constructor and setRC.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKCatalogDefQBIC;
import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKDatabaseDefQBIC;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFeatureDefQBIC;
import com.ibm.mm.sdk.common.DKIndexQBIC;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkAbstractAttrDef;
import com.ibm.mm.sdk.common.dkAbstractEntityDef;
import com.ibm.mm.sdk.common.dkDatastore;

public class PIndexListQBIC implements DKConstantDL
{
  public int _rc;
  public DKSequentialCollection _col;
  /**
   * Chooses which branch addIndex takes. It is never changed after construction.
   */
  public int _func;
  /**
   * Passed to the definition constructors for func 1, 2 and 3. It is not used for func 0.
   */
  public dkDatastore _ds;

  public PIndexListQBIC(DKSequentialCollection collection, int func, dkDatastore datastore)
  {
    this._rc = 0;
    this._col = collection;
    this._func = func;
    this._ds = datastore;
  }

  public int getRC()
  {
    return this._rc;
  }

  public void setRC(int rc)
  {
    this._rc = rc;
  }

  public void addIndex(String name)
    throws DKException, Exception
  {
    if (this._func == 0)
    {
      DKIndexQBIC index = new DKIndexQBIC(name);
      this._col.addElement(index);
    }
    else if (this._func == 1)
    {
      dkAbstractEntityDef entityDef = new DKDatabaseDefQBIC(this._ds);
      entityDef.setName(name);
      this._col.addElement(entityDef);
    }
    else if (this._func == 2)
    {
      dkAbstractEntityDef entityDef = new DKCatalogDefQBIC(this._ds);
      entityDef.setName(name);
      this._col.addElement(entityDef);
    }
    else if (this._func == 3)
    {
      dkAbstractAttrDef featureDef = new DKFeatureDefQBIC(this._ds);
      featureDef.setName(name);
      // Each known feature class name gets its own bit value: 1, 2, 4 or 8. An unknown name skips
      // setType, so the definition is added with whatever type it already had.
      if (name.equals("QbColorFeatureClass"))
        featureDef.setType((short)1);
      else if (name.equals("QbColorHistogramFeatureClass"))
        featureDef.setType((short)2);
      else if (name.equals("QbDrawFeatureClass"))
        featureDef.setType((short)4);
      else if (name.equals("QbTextureFeatureClass"))
        featureDef.setType((short)8);
      this._col.addElement(featureDef);
    }
  }

  public void addImageInfo(String value1, String value2, String value3)
    throws DKException
  {
    // Ignores _func, so the same collection can end up holding objects of different kinds.
    DKIndexQBIC index = new DKIndexQBIC(value1, value2, value3);
    this._col.addElement(index);
  }
}
