/*
 * Builds the list of QBIC servers in a collection supplied by the caller. addServerInfo creates a
 * DKServerInfoQBIC from name, host and port while no datastore is set, and a DKServerDefQBIC bound
 * to the datastore once setDatastore has been called. The return code and API entry fields are
 * holders read only by their getters.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKServerDefQBIC;
import com.ibm.mm.sdk.common.DKServerInfoQBIC;
import com.ibm.mm.sdk.common.dkDatastore;

public class PServerListQBIC
{

  //QBIC Server Variables
  private int _apiEntryStruct;
  private int _rc = 0;
  private DKSequentialCollection _col;
  private dkDatastore _ds;

  //Constructor
  public PServerListQBIC(DKSequentialCollection col)
  {
    super();
    _col = col;
    _ds = null;
    // Starts at zero; only setApiEntryStruct changes it.
    _apiEntryStruct = 0;
  }

  public int getRC()
  {
    return _rc;
  }

  public void setRC(int rc)
  {
    _rc = rc;
  }

  //If datastore is not null then add serverDef.
  //Otherwise add serverInfo.
  public void setDatastore(dkDatastore ds)
  {
    _ds = ds;
  }

  //Add a ServerDefQBIC or a ServerInfoQBIC to the collection.
  public void addServerInfo(
    String name,
    String hostName,
    String portNumber)
    throws DKException,
    Exception
  {
    DKServerInfoQBIC serverInfo = null;
    DKServerDefQBIC serverDef = null;
    // For example, with _ds null, a server "a" on host "h" at port "p" yields
    // DKServerInfoQBIC("a","h","p"); after setDatastore, the same call yields a definition with
    // those three values set.
    if (_ds == null)
    {
      serverInfo = new DKServerInfoQBIC(name, hostName, portNumber);
      _col.addElement(serverInfo);
    }
    else
    {
      serverDef = new DKServerDefQBIC(_ds);
      serverDef.setName(name);
      serverDef.setHostName(hostName);
      serverDef.setPortNumber(portNumber);
      _col.addElement(serverDef);
    }
  }

  public int getApiEntryStruct()
  {
    return _apiEntryStruct;
  }

  public void setApiEntryStruct(int api)
  {
    _apiEntryStruct = api;
  }

}
//*******************end of PServerListQBIC***********************
