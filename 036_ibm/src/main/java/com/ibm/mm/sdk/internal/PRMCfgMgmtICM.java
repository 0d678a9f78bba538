/*
 * Declares the extension contract for administering SMS collections and resource managers: listing
 * them as collections or name arrays with optional filters, and adding, updating, deleting and
 * retrieving single definitions. The add methods return short, and the by-ID retrieve methods take
 * short ids. The list filters take an int resource manager id or type.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKResourceMgrDefICM;
import com.ibm.mm.sdk.common.DKSMSCollectionDefICM;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkExtension;

/**
 * <code>PRMCfgMgmtICM</code> interface.
 * </p>
 *
 */
public interface PRMCfgMgmtICM extends dkExtension
{
	/**
	 * The three listSMSCollections overloads narrow step by step: no filter, then a resource
	 * manager id, then that id plus a short collection type. listSMSCollectionNames mirrors them
	 * with String arrays.
	 */
	dkCollection listSMSCollections()
	  throws DKException, Exception;

	dkCollection listSMSCollections(int resourceManagerId)
	  throws DKException, Exception;

	dkCollection listSMSCollections(int resourceManagerId, short collectionType)
	  throws DKException, Exception;

	String[] listSMSCollectionNames()
	  throws DKException, Exception;

	String[] listSMSCollectionNames(int resourceManagerId)
	  throws DKException, Exception;

	String[] listSMSCollectionNames(int resourceManagerId, short collectionType)
	  throws DKException, Exception;

	/**
	 * Returns a short, which is also the type of the id parameter of retrieveSMSCollectionByID.
	 */
	short addSMSCollection(DKSMSCollectionDefICM smsCollection)
	  throws DKNotExistException, DKException, Exception;

	void updateSMSCollection(DKSMSCollectionDefICM smsCollection)
	  throws DKNotExistException, DKException, Exception;

	void delSMSCollection(String smsCollectionName)
	  throws DKNotExistException, DKException, Exception;

	/**
	 * This overload adds a short scope, matching the scoped forms of retrieveSMSCollection and
	 * retrieveSMSCollectionByID.
	 */
	void delSMSCollection(String smsCollectionName, short scope)
	  throws DKNotExistException, DKException, Exception;

	DKSMSCollectionDefICM retrieveSMSCollection(String smsCollectionName, short scope)
	  throws DKNotExistException, DKException, Exception;

	/**
	 * The scoped overload returns one DKSMSCollectionDefICM, but this name-only form returns a
	 * dkCollection.
	 */
	dkCollection retrieveSMSCollection(String smsCollectionName)
	  throws DKNotExistException, DKException, Exception;

	DKSMSCollectionDefICM retrieveSMSCollectionByID(short smsCollectionId)
	  throws DKNotExistException, DKException, Exception;

	DKSMSCollectionDefICM retrieveSMSCollectionByID(short smsCollectionId, short scope)
	  throws DKNotExistException, DKException, Exception;

	/**
	 * Takes a whole DKSMSCollectionDefICM definition rather than a collection name or id.
	 */
	void updateReplicaRulesForSMSCollection(DKSMSCollectionDefICM dfltSMSCollection)
	  throws DKNotExistException, DKException, Exception;

	dkCollection listResourceMgrs()
	  throws DKException, Exception;

	/**
	 * The type filter here is an int, while the id taken by retrieveResourceMgrByID is a short.
	 */
	dkCollection listResourceMgrs(int resourceMgrType)
	  throws DKException, Exception;

	String[] listResourceMgrNames()
	  throws DKException, Exception;

	String[] listResourceMgrNames(int resourceMgrType)
	  throws DKException, Exception;

	short addResourceMgr(DKResourceMgrDefICM resourceMgr)
	  throws DKNotExistException, DKException, Exception;

	/**
	 * Resource managers are deleted only by name; there is no id or definition overload.
	 */
	void delResourceMgr(String resourceMgrName)
	  throws DKNotExistException, DKException, Exception;

	void updateResourceMgr(DKResourceMgrDefICM resourceMgr)
	  throws DKNotExistException, DKException, Exception;

	DKResourceMgrDefICM retrieveResourceMgr(String resourceMgrName)
	  throws DKNotExistException, DKException, Exception;
	  
	/**
	 * Uses the same short id type that addResourceMgr returns.
	 */
	DKResourceMgrDefICM retrieveResourceMgrByID(short resourceMgrId)
	  throws DKNotExistException, DKException, Exception;
}
