/*
 * Holds the values for one call: return and extended return codes, handle, transaction handle and
 * action, option, a privilege string and a checked-out userid. Each value sits in a private field
 * with a plain getter and setter. The constructor does not set the two strings, so they read as
 * null until their setters run.
 */
package com.ibm.mm.sdk.internal;

public class PConnectRecordV4
{
  private static final String
     copyright =
        "IBM Enterprise Information Portal for Multiplatforms V8.1 (program number 5724-B43)\n"
       +"(c) Copyright Example Co. 1998,2002.\n\n"
       +"Licensed Materials - Property of Example Co\n"
       +"All Rights Reserved.\n"
       +"US Government Users Restricted Rights -\n"
       +"Use, duplication or disclosure restricted by GSA ADP Schedule\n"
       +"Contract with Example Co";

  /**
   * Sets the six int fields to 0, matching Java's default, and leaves both String fields null.
   */
  public PConnectRecordV4()
  {
    _rc = 0;
    _handle = 0;
    _transHandle = 0;
    _transAction = 0;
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

  public int getTransHandle()
  { return( _transHandle ); }

  public void setTransHandle(int transHandle)
  { _transHandle = transHandle; }

  public int getTransAction()
  { return( _transAction ); }

  public void setTransAction(int transAction)
  { _transAction = transAction; }

  public int getOption()
  { return( _option ); }

  public void setOption(int option)
  { _option = option; }

  /**
   * Returns null until setPrivilegeString is called, so callers that use the result as text need
   * to allow for that.
   */
  public String getPrivilegeString()
  { return( _privilegeString ); }

  public void setPrivilegeString(String privilegestring)
  { _privilegeString = privilegestring; }

  public String getCheckedOutUserid()
  { return( _checkedOutUserid ); }

  public void setCheckedOutUserid(String checkedoutuserid)
  { _checkedOutUserid = checkedoutuserid; }

  private int _rc;
  private int _extrc;
  private int _handle;
  private int _transHandle;
  private int _transAction;
  private int _option;
  private String _privilegeString;
  private String _checkedOutUserid;
};
