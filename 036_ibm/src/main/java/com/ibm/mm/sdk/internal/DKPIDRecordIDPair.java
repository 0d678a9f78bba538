/*
 * Holds a DKPidICM together with a long record ID, both fixed at construction and exposed through
 * getters.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKPidICM;

public class DKPIDRecordIDPair {

	DKPidICM pid;
	long recordID;

	public DKPIDRecordIDPair( DKPidICM pid, long recordID ) {
		this.pid = pid;
		this.recordID = recordID;
	}

	public DKPidICM getPID() {
		return pid;
	}

	public long getRecordID() {
		return recordID;
	}

}
