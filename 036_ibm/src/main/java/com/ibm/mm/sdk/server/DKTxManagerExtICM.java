package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkTxManagerExt;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.logtool.dkLog;

/**
 *  This class implements <code>dkTxManagerExt</code>, it supports
 * <code>setName(), getName(), getDatastore(), setDatastore(), checkTxManagerState()</code>
 * methods.
 */

public class DKTxManagerExtICM implements dkTxManagerExt, DKConstantICM, DKMessageIdICM
{
  /**
   * Starts with a logger that has no datastore. The datastore constructor and setDatastore replace
   * it.
   */
  private dkLog logger = (new PLogAccessorICM(null, "com.ibm.mm.sdk.server.DKTxManagerExtICM")).getLogger();

  private DKDatastoreICM _ds = null;  // datastore instance of the server
  /**
   * Creates an extension that is not attached to any
   * dkDatastore instance.
   * @exception DKException
   * @exception Exception
   * @see com.ibm.mm.sdk.server.DKDatastoreICM
   */
  public DKTxManagerExtICM()
    throws DKException, Exception {
    _ds = null;
  }

  /**
   * Attaches the extension to ds and traces entry and exit when tracing is enabled.
   */
  public DKTxManagerExtICM(DKDatastoreICM ds)
    throws DKException, Exception{
    // create extension logger.
    logger = (new PLogAccessorICM(ds, "com.ibm.mm.sdk.server.DKTxManagerExtICM")).getLogger();
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("+ DKTxManagerExtICM::DKTxManagerExtICM(dkDatastore) " + this);
    _ds = ds;
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("- DKTxManagerExtICM::DKTxManagerExtICM(dkDatastore) " + this);
  }

  /** Retrieves the DKDatastoreICM instance this extension is attached to.
   *  @return the datastore instance that this extension is attached to.
   */
  public dkDatastore getDatastore()
    throws Exception {
    return (dkDatastore) _ds;
  }
  /** Sets the DKDatastoreICM object to which this extension will attach.
   * This method only succeeds if the specified object is a DKDatastoreICM
   * instance, otherwise a DKUsageError will be thrown.
   * @param ds A DKDatastoreICM object.
   * @exception DKUsageError If ds is not a DKDatastoreICM instance.
   * @exception Exception
   */
  public void setDatastore(dkDatastore ds)
    throws DKUsageError, Exception{
    // null also fails instanceof, so a null ds throws DKUsageError 303 as well.
    if (ds instanceof DKDatastoreICM) {
        _ds = (DKDatastoreICM)ds;
        // Rebuilds the logger so that it is tied to the newly attached datastore.
        logger = (new PLogAccessorICM(_ds, "com.ibm.mm.sdk.server.DKTxManagerExtICM")).getLogger();
    }
    else
      throw new DKUsageError(DKMessage.getMessage(303),
                             303);
  }

  /** Gets the name of this extension.
   * @return the name of this extension.
   */
  public String getName()
    throws Exception{
    // Fixed name. DKRemoteTxManagerExtImpICM.setDatastore looks the extension up under this same
    // string.
    return "DKTxManagerExt";
  }
  /** Specifies the name of this dkTxManagerExt extension.
   * <br>Note:  setName method should not be called.
   * @exception Exception
   */
  public void setName(String name)
    throws Exception{
    // Always throws, because the name can't be changed.
    throw new IllegalArgumentException(DKMessage.getMessage(482)
                                     + "setName(" + name+ ").");
  }

  /*
   * Check the transaction state which will determine whether
   * an error should be thrown.
   */
  public void checkTxManagerState()
    throws DKException, Exception
  {
    // Needs an attached datastore. After the no-argument constructor _ds is null and this throws a
    // NullPointerException.
    PTxManagerICM txManager = _ds.txManager();
    int txState = txManager.getTxState();
    // State 2 is an explicit transaction. It is rolled back before the exception so the datastore
    // does not stay inside it.
    if (txState == 2){ // explicit transaction
      if (logger.isEnabled_error())
        logger.error(
      "DKTxManagerExtICM::checkTxManagerState(), the DKDatastoreICM instance is in an explicit transaction and is not allowed.  An error is thrown.  Please try again.");
      // issue the rollback on explicit transaction.
      txManager.rollbackExplicitTx();
      throw new DKException(DKMessage.getMessage(562)
           + ":: the DKDatastoreICM instance is in an explicit transaction and is not allowed.  An error is thrown.  Please try again.", 562);
    }
    else if (txState == 1) // implicit transaction
    {//check implicit transaction level is zero
      // State 1 is implicit. Its nesting level must be back to 0, and the message is used when it
      // is not. Any other state passes without a check.
      txManager.checkImplicitTxLevel(0, ":: In DKTxManagerExtICM::checkTxManagerState(), the transaction manager implicit " +
           "transaction level is not balanced.  This is not allowed.  Please try again.");
    }
 }

  private static final String copyright =

    "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\nIBM DB2 Content Manager Express Edition V8 (program number 5724-F73)\nIBM DB2 Content Manager for z/OS V8 (program number 5697-H60)\nCopyright IBM Corp. 1994, 2007.  All Rights Reserved.\nIBM DB2 Information Integrator for Content  V8 (program number 5724-B43)\nCopyright IBM Corp. 1998, 2007.  All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

}
