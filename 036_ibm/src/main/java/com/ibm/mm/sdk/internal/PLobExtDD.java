package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPidXDO;
import com.ibm.mm.sdk.common.dkExtension;

/**
 * Extension that moves LOB content between a PLobDataDD and the cabinet item named by a
 * DKPidXDO. The overloads taking a first String name the file or format explicitly.
 */
public interface PLobExtDD extends dkExtension {

	void add(DKPidXDO pid, PLobDataDD lobData)
		throws DKException, Exception;

	void add(String name, DKPidXDO pid, PLobDataDD lobData)
		throws DKException, Exception;

	void retrieve(DKPidXDO pid, PLobDataDD lobData)
		throws DKException, Exception;

	void retrieve(String name, DKPidXDO pid, PLobDataDD lobData)
		throws DKException, Exception;

	void del(boolean flag, DKPidXDO pid, PLobDataDD lobData)
		throws DKException, Exception;

	void update(DKPidXDO pid, PLobDataDD lobData)
		throws DKException, Exception;

	void update(String name, DKPidXDO pid, PLobDataDD lobData)
		throws DKException, Exception;

	String mimeType(DKPidXDO pid, PLobDataDD lobData)
		throws DKException, Exception;

	int getSize(DKPidXDO pid, PLobDataDD lobData)
		throws DKException, Exception;
}
