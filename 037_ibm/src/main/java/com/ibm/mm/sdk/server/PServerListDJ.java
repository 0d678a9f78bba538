/*
 * Collects server definitions into a collection supplied by the caller. Each addServerDef call
 * wraps a name in a DKServerDefDJ bound to whatever datastore setDatastore last stored, so
 * setDatastore must come first for the definitions to carry a datastore. The function, return
 * code, code, state, buffer and function-name fields are plain holders: within this class only
 * their getters read them.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKServerDefDJ;
import com.ibm.mm.sdk.common.dkAbstractServerDef;
import com.ibm.mm.sdk.common.dkDatastore;

public class PServerListDJ
{

  //Server variables
  private int _func;
  private int _rc = 0;
  private int _code = 0;
  private String _state;
  private String _buffer;
  private String _cfunc;
  /**
   * Passed to every server definition created here; it stays null until setDatastore is called.
   */
  private dkDatastore _ds;

  //ServerDefs to be listed
  private DKSequentialCollection _col;

  //Constructor
  public PServerListDJ(DKSequentialCollection col)
  {
    super();
    // Only the reference is kept, so addServerDef appends straight into the caller's own
    // collection.
    _col = col;
    _cfunc = "";
    _state = "";
    _buffer = "";
    _ds = null;
    _func = 0;

  }

  public int getFunc()
  {
    return _func;
  }

  public void setFunc(int func)
  {
    _func = func;
  }

  public int getRC()
  {
    return _rc;
  }

  public void setRC(int rc)
  {
    _rc = rc;
  }

  public int getCode()
  {
    return _code;
  }

  public void setCode(int code)
  {
    _code = code;
  }

  public String getState()
  {
    return _state;
  }

  public void setState(String state)
  {
    _state = state;
  }

  public String getBuffer()
  {
    return _buffer;
  }

  public void setBuffer(String buffer)
  {
    _buffer = buffer;
  }

  public String getCFunc()
  {
    return _cfunc;
  }

  public void setCFunc(String cfunc)
  {
    _cfunc = cfunc;
  }

  // Set the parent datastore.
  public void setDatastore(dkDatastore ds)
  {
    _ds = ds;
  }

  //Add a serverDef to the collection
  public void addServerDef(String name) throws DKException
  {
    dkAbstractServerDef serverDef = null;
    // The current _ds is passed as-is, so a definition built before setDatastore receives null.
    serverDef = new DKServerDefDJ(_ds);
    serverDef.setName(name);
    // Each call appends a new entry with no duplicate check, so adding the same name twice yields
    // two definitions.
    _col.addElement(serverDef);
  }

}
//*******************end of PServerListDJ********************
