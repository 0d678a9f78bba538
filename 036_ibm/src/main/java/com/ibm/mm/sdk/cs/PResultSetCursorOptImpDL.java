/*
 * Creates result set cursors for a DL datastore through one of two extension objects and wraps
 * each result for the caller. The constructor looks up the extension on the interior datastore and
 * keeps it in _server or _client according to the topology host. Each method then forwards to
 * whichever field is set, preferring _server. Unlike plain forwarding, both cursor factories wrap
 * the delegate's cursor in a DKResultSetCursorDL bound to the datastore passed to the constructor.
 */
package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.internal.PResultSetCursorOptExtDL;

import java.rmi.RemoteException;

/** 
 * PResultSetCursorOptImpDL is a concrete implementation of PResultSetCursorOptExtDL interface.
 */

public class PResultSetCursorOptImpDL 
       implements PResultSetCursorOptExtDL, DKConstantDL, DKMessageIdDL
{
  /**
   * ds must be a DKDatastoreDL, or the cast throws ClassCastException; it is kept in _ds because
   * the cursor wrappers need it.
   */
  public PResultSetCursorOptImpDL(dkDatastore ds) throws DKException, RemoteException, Exception
  {
    dkDatastore _intds = ((DKDatastoreDL)ds).get_interiorDatastore();
    // a topology host of 0 means the extension runs locally
    if (((dkUtil.topologyHost("DL", _intds.datastoreName()))!= 0)) 
      _client = (com.ibm.mm.sdk.client.PResultSetCursorOptImpDL)
          _intds.getExtension("PResultSetCursorOptImpDL"); 
    else
      _server = (com.ibm.mm.sdk.internal.PResultSetCursorOptExtDL)
          _intds.getExtension("PResultSetCursorOptImpDL");
    _ds = ds;
  }
 
  public String getName() throws RemoteException, Exception 
  {         
    if (_server != null)
       return _server.getName();
    else
       return _client.getName();
  }

  public void setName(String name) throws RemoteException, Exception 
  {         
    if (_server != null)
       _server.setName(name);
    else
       _client.setName(name);
  }

  /**
   * The twelve arguments go to the delegate in the same order and unchanged. A new wrapper is
   * built on every call, even when the delegate returns null.
   */
  public dkResultSetCursor createResultSetCursor (String o1, String o2, boolean o3, int o4, int o5,
                                                  int o6, String[] o7, int[] o8, short o9, int o10,
                                                  String[] o11, String[] o12) throws DKException, RemoteException, Exception {
    dkResultSetCursor _dks = null;
    if (_server != null)
      _dks = _server.createResultSetCursor(o1,o2,o3,o4,o5,o6,o7,o8,o9,o10,o11,o12);   
    else
      _dks = _client.createResultSetCursor(o1,o2,o3,o4,o5,o6,o7,o8,o9,o10,o11,o12);  
    return new DKResultSetCursorDL(_dks, _ds);
  }
   
  /**
   * Follows the same wrap-and-return path as createResultSetCursor, only with no arguments to
   * forward.
   */
  public dkResultSetCursor createResultSetCursorEmpty () throws DKException, RemoteException, Exception {
    dkResultSetCursor _dks = null;
    if (_server != null)
      _dks = _server.createResultSetCursorEmpty();   
    else
      _dks = _client.createResultSetCursorEmpty();  
    return new DKResultSetCursorDL(_dks, _ds);
  }
   
  private PResultSetCursorOptExtDL _server = null;
  private com.ibm.mm.sdk.client.PResultSetCursorOptImpDL _client = null;
  
  /**
   * Holds the outer datastore, not the interior one, so wrapped cursors refer to the datastore the
   * caller passed in.
   */
  private dkDatastore _ds;
  
  private static final String copyright =
        "\n\n" +
		"Licensed Materials - Property of Example Corp\n" +
		"Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
		"(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

}
