package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

/**
 * Holds the result of a delete-expired-items run: counts of items processed and deleted, the items
 * that failed, an overall status and error info. Nothing here keeps the counts consistent with
 * each other.
 */
public class DKDeleteExpiredItemsInfoICM
{
  /**
   * Delete Expired Items Status
   */
  public enum DK_ICM_DELETE_EXPIRED_ITEMS_STATUS
  {
    /**
     * The COMPLETED values mean the run ended, possibly early on a limit. The INCOMPLETED values
     * are the ones getErrorInfo describes a reason for.
     */
    COMPLETED,
    COMPLETED_MAX_ITEMS_TO_PROCESS_REACHED,
    COMPLETED_MAX_EXECUTION_TIME_REACHED,
    INCOMPLETED_MAX_INVALID_DELETE_LIMIT_REACHED,
    INCOMPLETED_UNEXPECTED_ERROR
  }

  /**
   * Constructor.
   */
  public DKDeleteExpiredItemsInfoICM()
  {
    // The trace text is built only when entry/exit tracing is enabled.
    if (_logger.isEnabled_trace_entry_exit())
    {
      _logger.trace_entry_exit("+- DKDeleteExpiredItemsInfoICM::DKDeleteExpiredItemsInfoICM() " + this);
    }
  }

  /**
   * Get delete expired items error collection for which an error occurred.
   * 
   * @return DKSequentialCollection contains the items which couldn't be deleted because of some error.
   */
  public DKSequentialCollection getDeleteExpiredItemsInError()
  {
    return _errorDeleteExpiredItemsCollection;
  }

  /**
   * set expired items error collection for which an error occurred.
   * 
   * @param errorDeleteExpiredItemsCollection DKSequentialCollection contains items which were not deleted because of
   *        some known or unknown errors.
   * @exception Exception or DKException
   */
  public void setDeleteExpiredItemsInError(DKSequentialCollection errorDeleteExpiredItemsCollection)
      throws DKException, Exception
  {
    // This entry trace prints the collection held before the assignment, and the exit trace prints
    // the new one.
    if (_logger.isEnabled_trace_entry_exit())
    {
      _logger.trace_entry_exit("+ DKDeleteExpiredItemsInfoICM::setDeleteExpiredItemsInError()"
					+ " errorDeleteExpiredItemsCollection: "+ _errorDeleteExpiredItemsCollection +
					" " + this);
    }

    // The reference is stored, so later changes the caller makes to the collection show in
    // getDeleteExpiredItemsInError and in the error count.
    _errorDeleteExpiredItemsCollection = errorDeleteExpiredItemsCollection;

     int numItemsInErrorCollection = 0;
    // A null collection is accepted and counts as zero items.
    if (_errorDeleteExpiredItemsCollection != null)
       numItemsInErrorCollection = _errorDeleteExpiredItemsCollection.cardinality();

    if (_logger.isEnabled_trace_entry_exit())
      {
        _logger.trace_entry_exit("- DKDeleteExpiredItemsInfoICM::setDeleteExpiredItemsInError()"
						  + " errorDeleteExpiredItemsCollection: "+ _errorDeleteExpiredItemsCollection + 
						  " numItemsInErrorCollection: "+ numItemsInErrorCollection + " " + this );
      }
  }

  /**
   * Get number of expired items for which an attempt was initiated to delete but which was not successful.
   * 
   * @return int.
   */
  public int getNumberOfDeleteExpiredItemsInError()
  {
    // The count is recomputed from the current collection on each call, with null counting as
    // zero. No separate number is stored.
    int numItemsInErrorCollection = 0;
    if (_errorDeleteExpiredItemsCollection != null)
       numItemsInErrorCollection = _errorDeleteExpiredItemsCollection.cardinality();
    return numItemsInErrorCollection;
  }

  /**
   * Get the number of expired items processed.
   * 
   * @return int.
   */
  public int getNumberOfExpiredItemsProcessed()
  {
    return _numExpiredItemsProcessed;
  }

  /**
   * Set the number of expired items processed.
   * 
   * @param numExpiredItemsProcessed int.
   * @throws Exception
   * @throws DKException
   */
  public void setNumberOfExpiredItemsProcessed(int numExpiredItemsProcessed) throws DKException, Exception
  {
    // The value is stored as given, with no range check and no comparison against the deleted
    // count.
    _numExpiredItemsProcessed = numExpiredItemsProcessed;
    if (_logger.isEnabled_trace_entry_exit())
    {
      _logger.trace_entry_exit("+- DKDeleteExpiredItemsInfoICM::setNumberOfExpiredItemsProcessed()"
					+ " numExpiredItemsProcessed: "+  _numExpiredItemsProcessed
					+ " " + this);
    }
  }

  /**
   * Get number of expired items deleted
   * 
   * @return int.
   */
  public int getNumberOfExpiredItemsDeleted()
  {
    return _numExpiredItemsDeleted;
  }

  /**
   * Set number of expired items deleted.
   * 
   * @param numExpiredItemsDeleted int.
   */
  public void setNumberOfExpiredItemsDeleted(int numExpiredItemsDeleted)
  {
    // Not checked against the processed count, so the deleted count may exceed it.
    _numExpiredItemsDeleted = numExpiredItemsDeleted;
    if (_logger.isEnabled_trace_entry_exit())
    {
      _logger.trace_entry_exit("+- DKDeleteExpiredItemsInfoICM::setNumberOfExpiredItemsDeleted()"
					+ " numExpiredItemsDeleted: "+ _numExpiredItemsDeleted
					+ " " + this);
    }
  }

  /**
   * Get delete expired items process status.
   * 
   * @return DK_ICM_DELETE_EXPIRED_ITEMS_STATUS
   */
  public DK_ICM_DELETE_EXPIRED_ITEMS_STATUS getStatus()
  {
    return _deleteExpiredItemStatus;
  }

  /**
   * Set the output delete expired items status.
   * 
   * @param deleteExpiredItemStatus DK_ICM_DELETE_EXPIRED_ITEMS_STATUS.
   * @exception Exception or DKException
   */
  public void setStatus(DK_ICM_DELETE_EXPIRED_ITEMS_STATUS deleteExpiredItemStatus) throws Exception, DKException
  {
    // Replaces the default COMPLETED, and null is accepted. This body throws nothing despite the
    // declared exceptions.
    _deleteExpiredItemStatus = deleteExpiredItemStatus;
  }

  /**
   * Get the output delete expired items error info indicating why the entire delete items process failed, i.e.
   * INCOMPLETED_MAX_INVALID_DELETE_LIMIT_REACHED or INCOMPLETED_UNEXPECTED_ERROR.
   * 
   * @return DKErrorInfoICM.
   */

  public DKErrorInfoICM getErrorInfo()
  {
    return _errorInfo;
  }

  /**
   * Set the output errorInfo for a completely unexpected error condition.
   * 
   * @param errorInfo DKErrorInfoICM.
   * @exception Exception or DKException
   */
  public void setErrorInfo(DKErrorInfoICM errorInfo) throws Exception, DKException
  {
    // May hold a DKErrorInfoItemICM; type() tells the two apart.
    _errorInfo = errorInfo;
  }

  private int _numExpiredItemsProcessed = 0;
  private int _numExpiredItemsDeleted = 0;
  private DKSequentialCollection _errorDeleteExpiredItemsCollection = null;
  /**
   * Starts as COMPLETED, so a result whose status is never set reports success.
   */
  private DK_ICM_DELETE_EXPIRED_ITEMS_STATUS _deleteExpiredItemStatus = DK_ICM_DELETE_EXPIRED_ITEMS_STATUS.COMPLETED;
  private DKErrorInfoICM _errorInfo = null;
  /**
   * One logger is shared by all instances.
   */
  private static dkLog _logger = DKLogAccessor.getInstance(DKDeleteExpiredItemsInfoICM.class.getName());

  private static final String copyright =

    "\n\nLicensed Materials - Property of IBM\n"
    + "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
    + "IBM DB2 Content Manager Express Edition V8 (program number 5724-F73)\n"
    + "IBM DB2 Content Manager for z/OS V8 (program number 5697-H60)\n"
    + "Copyright IBM Corp. 1994, 2007.  All Rights Reserved.\n"
    + "IBM DB2 Information Integrator for Content  V8 (program number 5724-B43)\n"
    + "Copyright IBM Corp. 1998, 2007.  All Rights Reserved.\n"
    + "US Government Users Restricted Rights - Use, duplication or\n"
    + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

}
