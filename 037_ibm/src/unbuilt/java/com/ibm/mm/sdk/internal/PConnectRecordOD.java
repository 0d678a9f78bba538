/*
 * Holds a return code, extended return code, handle and option as ints, each set to 0 by the
 * constructor and read or replaced only through its own getter and setter pair.
 */
package com.ibm.mm.sdk.internal;

public class PConnectRecordOD
{
  public PConnectRecordOD()
  {
    _rc = 0;
    _handle = 0;
    _extrc = 0;
    _option = 0;
  }

  public int getRC()
  { return( _rc ); }

  public void setRC(int rc)
  { _rc = rc; }

  public int getExtRC()
  { return( _extrc ); }

  public void setExtRC(int extrc)
  { _extrc = extrc; }

  public int getHandle()
  { return( _handle ); }

  public void setHandle(int handle)
  { _handle = handle; }

  public int getOption()
  { return( _option ); }

  public void setOption(int option)
  { _option = option; }

  private int _rc;
  private int _extrc;
  private int _handle;
  private int _option;
};
