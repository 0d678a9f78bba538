/*
 * Holds a serializable snapshot of a resource manager's quiesce state: a status code, three delay
 * or period counters, and the store it belongs to. Each value is set and read through plain
 * accessors with no checks or side effects, so callers fill it field by field. Any value not yet
 * set keeps its default of ACTIVE, -1 or a null store. The status and counter accessors declare
 * checked exceptions that none of them throws, so callers must still handle them.
 */
package com.ibm.mm.sdk.rm;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.Serializable;

public class DKRMQuiesceStatusSMS implements Serializable {

	/**
	 * Leaves the store null while the other fields keep their declared defaults, so a new instance
	 * reports ACTIVE with every counter at -1.
	 */
	public DKRMQuiesceStatusSMS() {
		_rmStore = null;
	}

	/**
	 * Goes through setRMStore, so a null argument is stored as is, giving the same state as the
	 * no-argument constructor.
	 */
	public DKRMQuiesceStatusSMS(dkRMStore aRMStore) {
		this.setRMStore(aRMStore);
	}

	// Public setter/getter for the RM store

	public void setRMStore(dkRMStore aRMStore) {
		_rmStore = aRMStore;
	}

	public dkRMStore getRMStore() {
		return _rmStore;
	}

	// Enumeration for DK_ICM_RM_QUIESCE_STATUS_CODE
	public enum DK_ICM_RM_QUIESCE_STATUS_CODE {
		ACTIVE,
		QUIESCE_SCHEDULED,
		QUIESCING,
		QUIESCED,
		QUIESCED_AND_ACTIVATE_SCHEDULED
	}


	// Public methods of DKRMQuiesceStatusSMS

	// statusCode: The status of the RM System
	public DKRMQuiesceStatusSMS.DK_ICM_RM_QUIESCE_STATUS_CODE statusCode() throws DKException, Exception {
		return _rmQuiesceStatusCode;
	}

	public void setStatusCode(DK_ICM_RM_QUIESCE_STATUS_CODE aStatusCode) throws DKException, Exception {
		_rmQuiesceStatusCode = aStatusCode; 
	}

	// remainingQuiesceDelay: The remaining quiesce delay
	//                        Return -1 for undefined
	public int remainingQuiesceDelay() throws DKException, Exception {
		return _rmRemainingQuiesceDelay;
	}

	/**
	 * Any int is stored, including negatives other than -1, since only -1 is given a meaning and
	 * nothing checks the range.
	 */
	public void setRemainingQuiesceDelay(int aRemainingQuiesceDelay) throws DKException, Exception {
		_rmRemainingQuiesceDelay = aRemainingQuiesceDelay;
	}

	// remainingActivationDelay: The remaining scheduled activation delay
	//                         Return -1 for undefined
	public int remainingActivationDelay() throws DKException, Exception {
		return _rmRemainingActivationDelay;
	}

	public void setRemainingActivationDelay(int aRemainingActivationDelay) throws DKException, Exception {
		_rmRemainingActivationDelay = aRemainingActivationDelay;
	}

	// gracePeriod: The current system grace period
	//              Return -1 for undefined
	public int gracePeriod() throws DKException, Exception {
		return _rmGracePeriod;
	}

	public void setGracePeriod(int aGracePeriod) throws DKException, Exception {
		_rmGracePeriod = aGracePeriod;
	}

	// Private attributes of DKRMQuiesceStatusSMS

	private dkRMStore _rmStore = null;
	/**
	 * Each counter starts at -1, the documented undefined value, until its setter runs.
	 */
	private int _rmRemainingQuiesceDelay = -1, _rmRemainingActivationDelay = -1, _rmGracePeriod = -1;
	private DK_ICM_RM_QUIESCE_STATUS_CODE _rmQuiesceStatusCode = DK_ICM_RM_QUIESCE_STATUS_CODE.ACTIVE;

	private static dkLog logger_ = DKLogAccessor.getInstance(DKRMQuiesceStatusSMS.class.getName());
	private static final String copyright =
      "\n\nLicensed Materials - Property of Acme\n"
      + "Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
      + "Acme DB2 Content Manager Express Edition V8 (program number 5724-F73)\n"
      + "Acme DB2 Content Manager for z/OS V8 (program number 5697-H60)\n"
      + "Copyright Acme Corp. 1994, 2007.  All Rights Reserved.\n"
      + "Acme DB2 Information Integrator for Content  V8 (program number 5724-B43)\n"
      + "Copyright Acme Corp. 1998, 2007.  All Rights Reserved.\n"
      + "US Government Users Restricted Rights - Use, duplication or\n"
      + "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";
}
