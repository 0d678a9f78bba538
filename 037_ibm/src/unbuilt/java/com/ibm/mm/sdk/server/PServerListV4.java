/*
 * Collects V4 server definitions into a collection supplied by the caller. Each addServerInfo call
 * creates a DKServerDefV4 bound to the datastore from setDatastore, sets its name and server type,
 * and appends it. Any failure while creating the definition is reported as a DKUsageError, so
 * callers catch a single exception type. The return code and extended return code fields are
 * holders read only by their getters.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKServerDefV4;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastore;

public class PServerListV4 implements DKMessageId
{

  //Server variables
  private int _rc = 0;
  private int _extrc;
  private DKSequentialCollection _col;
  private dkDatastore _ds;

  //Constructor
  public PServerListV4(DKSequentialCollection col)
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
    String serverType)
    throws DKException
  {
    // A creation failure throws before the collection is touched, so a failed call adds nothing.
    DKServerDefV4 serverDef = null;
    try
    {
      serverDef = new DKServerDefV4(_ds);
    }
    catch (Exception e)
    {
      // Every exception, including a DKException, is rewrapped. The message is message 394's text
      // plus the runtime class name, "() [", the original message and "]". For an original message
      // "x" from this class it ends with "com.ibm.mm.sdk.server.PServerListV4() [x]".
      throw new DKUsageError(
        DKMessage.getMessage(394)
          + getClass().getName()
          + "() ["
          + e.getMessage()
          + "]",
        394);
    }
    serverDef.setName(name);
    serverDef.setServerType(serverType);
    // Entries are appended in call order with no duplicate check.
    _col.addElement(serverDef);
  }
  private static final String copyright =
    "Example Information Portal for Multiplatforms V8.1 (program number 5724-B43)\n"
      + "(c) Copyright Example Corp. 1998,2002.\n"
      + "\n"
      + "Licensed Materials - Property of Example Corp.\n"
      + "All Rights Reserved.\n"
      + "US Government Users Restricted Rights -\n"
      + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
      + "Contract with Example Corporation";
}
//********************end of PServerListV4************************
