package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKServerDefOD;
import com.ibm.mm.sdk.common.dkDatastore;

/**
 * Collects DKServerDefOD entries into the caller's collection. A server def is built even when no
 * datastore was set.
 */
public class PServerListOD
{

  //Server variables
  private int _rc = 0;
  private int _extrc;
  private DKSequentialCollection _col;
  private dkDatastore _ds;

  //Constructor
  public PServerListOD(DKSequentialCollection col)
  {
    super();
    _col = col;
    _extrc = 0;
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

  // Set the parent datastore.
  public void setDatastore(dkDatastore ds)
  {
    _ds = ds;
  }

  //Add a ServerDef to the collection
  public void addServerInfo(
    String name,
    String serverType,
    String serverName,
    String configFile)
    throws DKException
  {
    DKServerDefOD serverDef = null;
    // An exception from the constructor is printed to standard output with its stack trace and
    // then propagated.
    try
    {
      serverDef = new DKServerDefOD(_ds);
    }
    catch (Exception e)
    {
      System.out.println(
        "Exception message " + e.getMessage());
      e.printStackTrace();
      if (e instanceof DKException)
        throw (DKException) e;
      throw new DKException(e.getMessage());
    }
    serverDef.setName(name);
    serverDef.setServerType(serverType);
    _col.addElement(serverDef);
  }
}
//********************end of PServerListOD************************
