package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdV4;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;

import java.io.Serializable;

/**
 * This class is a collection holder for access control data.
 * Adding its data to a collection is not supported.
 */
public class PCollACV4 implements DKMessageIdV4, Serializable
{
  /**
   * Class constructor. Sets the data, refers to the datastore connection.
   * @param ds <code>datastore</code>
   * @param c <code>DKSequentialCollection</code>
   * @param d <code>PListACV4</code> data
   */
	public PCollACV4(dkDatastore ds, DKSequentialCollection c, PListACV4 d)
  {
    _ds = ds;
    // The RC starts at 0 and changes only through setRC.
    _rc = 0;
    _col = c;
    _data = d;
  }

  /**
   * @return always null
   */
	public dkCollection getColl()
  {
    // Returns null whatever collection was passed to the constructor.
    return null;
  }

  /**
   * @return returns its own RC.
   */
	public int getRC()
  {
    return _rc;
  }

  /**
   * Sets the RC in itself.
   * @param rc <code>int</code>
   */
	public void setRC(int rc)
  {
    _rc = rc;
  }

  /**
   * Always throws a usage error.
   */
	public void addData() throws DKException
  {
    // Throw an exception because adding to a collection of ACs is not supported
    String message = DKMessage.getMessage(341);
    // The class and method name are appended to the catalog text, so the message ends with
    // "PCollACV4.addData() ".
    message += this.getClass().getName() + ".addData() ";
    // Thrown on every call, so this class never adds anything to the collection it holds.
    throw new DKUsageError(message, 341);
  }

  // --- private attributes ---
  private dkDatastore _ds;
  private int _rc;
  private DKSequentialCollection _col;
  private PListACV4 _data;
  
  private static final String copyright = 
    "Acme Systems Enterprise Information Portal for Multiplatforms V8.1 (program number 5724-B43)\n" +
    "(c) Copyright Acme Systems 1998,2002.\n\n" +
    "Licensed Materials - Property of Acme Systems\n" + 
    "All Rights Reserved.\n" + 
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with Acme Systems";
}
