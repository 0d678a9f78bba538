package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPidXDOJDBC;
import com.ibm.mm.sdk.common.dkExtension;

/**
 * Extension that moves LOB content between a PLobDataJDBC and the datastore item named by a
 * DKPidXDOJDBC. The overloads taking serverName name the server explicitly. Locators are released
 * through freeLocator.
 */
public interface PLobExtJDBC extends dkExtension {

	void add(DKPidXDOJDBC pid, PLobDataJDBC lobData)
		throws DKException, Exception;
	
	void add(String serverName, DKPidXDOJDBC pid, PLobDataJDBC lobData)
		throws DKException, Exception;
	
	void retrieve(DKPidXDOJDBC pid, PLobDataJDBC lobData)
		throws DKException, Exception;
		
	void retrieve(String serverName, DKPidXDOJDBC pid, PLobDataJDBC lobData)
		throws DKException, Exception;
			
	void del(boolean fileOnly, DKPidXDOJDBC pid, PLobDataJDBC lobData)
		throws DKException, Exception;
						
	void update(DKPidXDOJDBC pid, PLobDataJDBC lobData)
		throws DKException, Exception;
		
	void update(String serverName, DKPidXDOJDBC pid, PLobDataJDBC lobData)
		throws DKException, Exception;
		
	int getSize(DKPidXDOJDBC pid, PLobDataJDBC lobData)
		throws DKException, Exception;
		
	void freeLocator(PLobDataJDBC lobData)
		throws DKException, Exception;
	
	String getMimeType(DKPidXDOJDBC pid, PLobDataJDBC lobData)
		throws DKException, Exception;
}
