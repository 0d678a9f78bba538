/*
 * Declares the extension contract for managing retention policy definitions: adding, updating and
 * deleting them, listing policies or their names, listing item types linked to a named policy, and
 * retrieving one policy by id or name. The interface fixes no order among these calls.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKRetentionPolicyDefICM;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkExtension;

/**
 * <code>PPolicyMgmtICM</code> interface.
 * </p>
 *
 */
public interface PPolicyMgmtICM extends dkExtension
{
	/**
	 * Unlike the update and delete methods, which declare DKNotExistException, this method
	 * declares DKAlreadyExistException.
	 */
	int addPolicy(DKRetentionPolicyDefICM policy)
	  throws DKAlreadyExistException, DKException, Exception;

	void updatePolicy(DKRetentionPolicyDefICM policy)
	  throws DKNotExistException, DKException, Exception;

	void delPolicy(DKRetentionPolicyDefICM policy)
	  throws DKNotExistException, DKException, Exception;

	/**
	 * The three delPolicy overloads identify the policy by definition object, int id or String
	 * name, and each declares DKNotExistException.
	 */
	void delPolicy(int policyId)
	  throws DKNotExistException, DKException, Exception;

	void delPolicy(String policyName)
	  throws DKNotExistException, DKException, Exception;

	dkCollection listRetentionPolicies()
	  throws DKException, Exception;

	String[] listRetentionPolicyNames()
	  throws DKException, Exception;

	/**
	 * Takes the policy by name only, as does the name listing below; neither has an id overload.
	 */
	dkCollection listItemTypesByRetentionPolicy(String policyName)
	  throws DKNotExistException, DKException, Exception;

	String[] listItemTypeNamesByRetentionPolicy(String policyName)
	  throws DKNotExistException, DKException, Exception;

	DKRetentionPolicyDefICM retrieveRetentionPolicy(int policyId)
	  throws DKNotExistException, DKException, Exception;

	DKRetentionPolicyDefICM retrieveRetentionPolicy(String policyName)
	  throws DKNotExistException, DKException, Exception;

	/**
	 * Declares the same checked exceptions as the list methods, while clearCache declares none.
	 */
	void checkCached() throws DKException, Exception;

	void clearCache();
}
