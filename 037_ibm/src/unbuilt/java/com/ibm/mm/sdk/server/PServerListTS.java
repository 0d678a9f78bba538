/*
 * Builds the list of text search servers in a collection supplied by the caller. addServerInfo
 * takes a name and a one-character location and creates a DKServerInfoTS while no datastore is
 * set, or a DKServerDefTS bound to the datastore once setDatastore has been called. The return
 * code, diagnosis and API entry fields are holders read only by their getters.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKServerDefTS;
import com.ibm.mm.sdk.common.DKServerInfoTS;
import com.ibm.mm.sdk.common.dkDatastore;

public class PServerListTS
{

  //TextSearch Server Variables
  private int _rc = 0;
  /**
   * Starts at zero and changes only through setDiagnosis.
   */
  private int _diag;
  private int _apiEntryStruct;
  private DKSequentialCollection _col;
  private dkDatastore _ds;

  //Constructor
  public PServerListTS(DKSequentialCollection col)
  {
    super();
    _col = col;
    _diag = 0;
    _apiEntryStruct = 0;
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

  public int getDiagnosis()
  {
    return _diag;
  }

  public void setDiagnosis(int diag)
  {
    _diag = diag;
  }

  //If datastore is not null then add serverDef.
  //Otherwise add serverInfo
  public void setDatastore(dkDatastore ds)
  {
    _ds = ds;
  }

  public void addServerInfo(String name, char location)
    throws DKException, Exception
  {
    DKServerInfoTS serverInfo = null;
    DKServerDefTS serverDef = null;
    char serverLocation;
    // The location char is stored unchanged in either kind of entry; no range of characters is
    // checked here.
    serverLocation = location;
    // The branch is re-evaluated on every call, so calling setDatastore between two adds mixes
    // info entries and definitions in one collection.
    if (_ds == null)
    {
      serverInfo = new DKServerInfoTS(name, serverLocation);
      _col.addElement(serverInfo);
    }
    else
    {
      serverDef = new DKServerDefTS(_ds);
      serverDef.setName(name);
      serverDef.setServerLocation(serverLocation);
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
// ********************* end of PServerListTS******************
