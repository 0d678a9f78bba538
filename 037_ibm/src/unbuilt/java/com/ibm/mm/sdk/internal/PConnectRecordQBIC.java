/*
 * Carries a return code, session, handle, reset value, lib server name and api entry struct value
 * as a dkExtension that standard Java serialization can write out. Each value has a plain getter
 * and setter; the name accessors declare throws Exception but only read or write _extName.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.dkExtension;

import java.io.Serializable;

public class PConnectRecordQBIC implements dkExtension, Serializable
{

  public PConnectRecordQBIC() {}

  public String getName()
  throws Exception {
    return( _extName );
  }

  public void setName(String extName)
  throws Exception {
    _extName = extName;
  }

  public int getRC()
  { return _rc; }

  public void setRC(int rc)
  { _rc = rc; }

  public int getSession()
  { return _session; }

  public void setSession(int session)
  { _session = session; }

  public int getHandle()
  { return _handle; }

  public void setHandle(int handle)
  { _handle = handle; }

  public int getReset()
  { return _reset; }

  public void setReset(int reset)
  { _reset = reset; }

  public String getLibServerName()
  { return _libServerName; }

  public void setLibServerName(String xx)
  { _libServerName = xx; }

  public int getApiEntryStruct()
  { return _apiEntryStruct; }

  public void setApiEntryStruct(int xx)
  { _apiEntryStruct = xx; }

  private int _rc = 0;
  private int _session;
  private int _handle = 0;
  private int _reset = 0;
  private String _libServerName;
  private int _apiEntryStruct = 0;
  /**
   * Defaults to the class's own name, so getName returns that text until setName replaces it;
   * _libServerName, by contrast, stays null until set.
   */
  private String _extName = "PConnectRecordQBIC";

}
