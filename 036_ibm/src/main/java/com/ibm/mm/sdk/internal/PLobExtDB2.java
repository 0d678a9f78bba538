/*
 * Declares an extension contract for large-object data tied to a persistent identifier: add,
 * retrieve, update, delete, size and mime-type queries, and locator release. Each operation takes
 * the identifier together with a lob data holder.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPidXDODB2;
import com.ibm.mm.sdk.common.dkExtension;

public interface PLobExtDB2 extends dkExtension {

	void add(DKPidXDODB2 pid, PLobDataDB2 lobData)
		throws DKException, Exception;
	
	/**
	 * Each of add, retrieve and update has an overload that also names a server; the shorter form
	 * omits it.
	 */
	void add(String serverName, DKPidXDODB2 pid, PLobDataDB2 lobData)
		throws DKException, Exception;
	
	void retrieve(DKPidXDODB2 pid, PLobDataDB2 lobData)
		throws DKException, Exception;
		
	void retrieve(String serverName, DKPidXDODB2 pid, PLobDataDB2 lobData)
		throws DKException, Exception;
			
	/**
	 * The boolean comes first here, unlike the argument order of the other methods.
	 */
	void del(boolean fileOnly, DKPidXDODB2 pid, PLobDataDB2 lobData)
		throws DKException, Exception;
						
	void update(DKPidXDODB2 pid, PLobDataDB2 lobData)
		throws DKException, Exception;
		
	void update(String serverName, DKPidXDODB2 pid, PLobDataDB2 lobData)
		throws DKException, Exception;
		
	int getSize(DKPidXDODB2 pid, PLobDataDB2 lobData)
		throws DKException, Exception;
		
	/**
	 * Takes only the data holder, with no identifier, unlike every other method here.
	 */
	void freeLocator(PLobDataDB2 lobData)
		throws DKException, Exception;
	
	String getMimeType(DKPidXDODB2 pid, PLobDataDB2 lobData)
		throws DKException, Exception;
}
