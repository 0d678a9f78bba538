/*
 * Collects server entries and attribute definitions into a collection supplied by the caller.
 * Whether setDatastore has been called decides what addServerInfo creates: a datastore-free
 * DKServerInfoDL before, a DKServerDefDL bound to the datastore after. addAttrDef adds entries
 * only once a datastore is set. The return code, extended return code and reason fields are
 * holders that only their getters read.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAttrDefDL;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKServerDefDL;
import com.ibm.mm.sdk.common.DKServerInfoDL;
import com.ibm.mm.sdk.common.dkAbstractAttrDef;
import com.ibm.mm.sdk.common.dkDatastore;

public class PServerListDL
{

  //Server Variables
  private int _rc = 0;
  private int _extrc;
  private int _reason;
  private DKSequentialCollection _col;
  private dkDatastore _ds;

  //Constructor
  public PServerListDL(DKSequentialCollection col)
  {
    super();
    _col = col;
    _extrc = 0;
    _reason = 0;
    _ds = null;
  }

  public int getRC()
  {
    return _rc;
  }

  public void setRC(int rc)
  {
    _rc = rc;
  }

  public int getExtRC()
  {
    return _extrc;
  }

  public void setExtRC(int extrc)
  {
    _extrc = extrc;
  }

  public int getReason()
  {
    return _reason;
  }

  public void setReason(int reason)
  {
    _reason = reason;
  }

  // Set the parent datastore.
  public void setDatastore(dkDatastore ds)
  {
    _ds = ds;
  }

//If datastore is not null then add serverDef.
   //Otherwise add serverInfo.
   public void addServerInfo(String name, String serverType)
  throws DKException,
  Exception
  {
    DKServerInfoDL serverInfo = null;
    DKServerDefDL serverDef = null;
    // With setDatastore not yet called, each server becomes a DKServerInfoDL; after it, a
    // DKServerDefDL. Calling setDatastore between two adds therefore mixes both kinds in one
    // collection.
    if(_ds == null)
    {
      serverInfo = new DKServerInfoDL(name, serverType);
      _col.addElement(serverInfo);
    }
    else
    {
      serverDef = new DKServerDefDL(_ds);
      serverDef.setName(name);
      serverDef.setServerType(serverType);
      _col.addElement(serverDef);
    }
  }

 //If datastore is not null, add a DKAttrDefDL to the collection.
   public void addAttrDef(
		String name,
		short id,
		short type,
		int precision,
		int scale,
		int size,
		int stringType)
  throws DKException,
  Exception
  {
    dkAbstractAttrDef attrDef = null;
    // Without a datastore the call returns without adding anything and without any error, so the
    // attribute is dropped.
    if(_ds != null)
    {
      // Every attribute property is set from the arguments before the definition is appended;
      // duplicates are not checked.
      attrDef = new DKAttrDefDL();
      attrDef.setDatastore(_ds);
      attrDef.setName(name);
      attrDef.setId(id);
      attrDef.setType(type);
      attrDef.setPrecision(precision);
      attrDef.setScale(scale);
      attrDef.setSize(size);
      attrDef.setStringType(stringType);
      _col.addElement(attrDef);
    }
  }

}
//*******************end of PServerListDL********************
