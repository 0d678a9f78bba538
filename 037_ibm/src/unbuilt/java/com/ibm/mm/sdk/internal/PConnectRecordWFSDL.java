/*
 * Holds return, extended return and reason codes, a session value, an item count and a name for
 * one call, each reached through its own getter and setter. The four codes are zeroed twice, by
 * field initializers and again by the constructor; _numOfItem starts at 0 and _name at null by
 * Java defaults.
 */
package com.ibm.mm.sdk.internal;

public class PConnectRecordWFSDL
{
  public PConnectRecordWFSDL() {
    _rc = 0;
    _extrc = 0;
    _reason = 0;
    _session = 0;
  }

  public int getRC()
  { return _rc; }

  public void setRC(int rc)
  { _rc = rc; }

  public int getExtRC()
  { return _extrc; }

  public void setExtRC(int extrc)
  { _extrc = extrc; }

  public int getReason()
  { return _reason; }

  public void setReason(int reason)
  { _reason = reason; }

  public int getSession()
  { return _session; }

  public void setSession(int session)
  { _session = session; }

  public int getNumOfItem()
  { return _numOfItem; }

  public void setNumOfItem(int numOfItem)
  { _numOfItem = numOfItem; }

  public String getName()
  { return _name; }

  public void setName(String name)
  { _name = name; }

  private int _rc		= 0;
  private int _extrc		= 0;
  private int _reason		= 0;
  private int _session		= 0;
  private int _numOfItem;
  private String _name;
}
