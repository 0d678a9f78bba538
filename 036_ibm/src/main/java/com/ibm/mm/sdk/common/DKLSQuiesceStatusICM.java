package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.Serializable;

/**
 * Holds the quiesce status of a library server (LS): the status code, the
 * remaining quiesce and activation delays, and the grace period.
 */
public class DKLSQuiesceStatusICM implements DKMessageId, Serializable 
{
  public enum DK_ICM_LS_QUIESCE_STATUS_CODE
  {
    /**
     * Enum constants are serialized by name. Renaming one breaks the reading of previously
     * serialized statuses, but reordering them does not.
     */
    ACTIVE, QUIESCE_SCHEDULED, QUIESCING, QUIESCED, QUIESCED_AND_ACTIVATE_SCHEDULED
  };

  public DKLSQuiesceStatusICM() {
    // There is no datastore yet, so getDatastore() returns null until setDatastore is called.
    _ds = null;
  }

  public DKLSQuiesceStatusICM(dkDatastore ds) {
    setDatastore(ds);
  }

  /**
   * Sets the datastore.
   * 
   * @param dataStore the datastore
   */
  public void setDatastore(dkDatastore dataStore) {
    _ds = dataStore;
  }

  /**
   * Gets the data store.
   *
   * @return the data store
   */
  public dkDatastore getDatastore() {
    return _ds;
    }

  /**
  * Returns the current quiesce status of the LS.
  */
  public DK_ICM_LS_QUIESCE_STATUS_CODE statusCode() throws DKException, Exception 
  {
    // The method declares DKException and Exception although it only returns a field. Callers must
    // still handle both.
    return _lsQuiesceStatusCode;
  }

  /**
   * Sets the current quiesce status of the LS.
   */
  public void setStatusCode(DK_ICM_LS_QUIESCE_STATUS_CODE code) throws DKException, Exception 
  {
    _lsQuiesceStatusCode = code;
  }

  /**
   * Returns the remaining quiesce delay.
   */
  public int remainingQuiesceDelay() throws DKException, Exception 
  {
    return _lsRemainingQuiesceDelay;
  }

  /**
   * Sets the remaining quiesce delay.
   */
  public void setRemainingQuiesceDelay(int remaingQuiesceDelay) throws DKException, Exception 
  {
    _lsRemainingQuiesceDelay = remaingQuiesceDelay;
  }

  /**
   * Returns the remaining activation delay.
   */
  public int remainingActivationDelay() throws DKException, Exception 
  {
    return _lsRemainingActivationDelay;
  }

  /**
   * Sets the remaining activation delay.
   */
  public void setRemainingActivationDelay(int remaingActivationDelay) throws DKException, Exception 
  {
    _lsRemainingActivationDelay = remaingActivationDelay;
  }
	 
  /**
   * Returns the grace period.
   */
  public int gracePeriod() throws DKException, Exception 
  {
    return _lsGracePeriod;
  }

  /**
   * Sets the grace period.
   */
  public void setGracePeriod(int gracePeriod) throws DKException, Exception 
  {
    _lsGracePeriod = gracePeriod;
  }


  /**
   * The delays and the grace period start at -1, not 0, so a value that was never set can be told
   * apart from a real zero.
   */
  private int _lsRemainingQuiesceDelay = -1;
  private int _lsRemainingActivationDelay = -1;
  private int _lsGracePeriod = -1;
  /**
   * The datastore is transient, so a deserialized status has no datastore until setDatastore is
   * called.
   */
  private transient dkDatastore _ds;
  /**
   * A new status reports ACTIVE until setStatusCode changes it.
   */
  private DK_ICM_LS_QUIESCE_STATUS_CODE _lsQuiesceStatusCode = DK_ICM_LS_QUIESCE_STATUS_CODE.ACTIVE;

  private static dkLog logger_ = DKLogAccessor.getInstance(DKLSQuiesceStatusICM.class.getName());
  private static final String copyright = "\n\nLicensed Materials - Property of IBM\n" +
        "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
        "IBM DB2 Content Manager Express Edition V8 (program number 5724-F73)\n" +
        "IBM DB2 Content Manager for z/OS V8 (program number 5697-H60)\n" +
        "Copyright IBM Corp. 1994, 2007.  All Rights Reserved.\n" +
        "IBM DB2 Information Integrator for Content  V8 (program number 5724-B43)\n" +
        "Copyright IBM Corp. 1998, 2007.  All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
