/*
 * Supplies the federated user mapping data for the viewer. Construction calls serverAction, which
 * obtains the mimetype management object from the connection's datastore admin. A failure goes to
 * the exception handler and leaves mimeMgmt null instead of failing construction.
 * getFedUserMappingList replaces the cached list with a new Vector and returns it, and refreshList
 * rebuilds it the same way but discards the result.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaConnectionManager;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.admin.client.CsaModelBase;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMimetypeMgmtFed;

import java.util.Vector;

public class FeFedUserMappingViewerModel extends CsaModelBase
{
	private final static String copyright =
		"IBM Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n"
			+ "(c) Copyright IBM Corp. 1998, 1999, 2000.\n"
			+ "Licensed Materials - Property of IBM\n"
			+ "All Rights Reserved.\n"
			+ "US Government Users Restricted Rights -\n"
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
			+ "Contract with IBM Corporation";

	DKMimetypeMgmtFed mimeMgmt = null;

	// list of fed user mappings
	private Vector fedUserMappingList = null;

	public FeFedUserMappingViewerModel()
	{
		serverAction();
	}

	 /* Rebuilds and returns the fed user mapping list */
	public Vector getFedUserMappingList() throws DKException, Exception
	{
		// Each call discards the previous list, so a caller keeps a Vector that later calls no
		// longer share.
		fedUserMappingList = new Vector();

		return fedUserMappingList;
	}


	public void removeFedUserMapping(String stFedName, String stUserid, String stServerType, String stServerName)throws DKException, Exception
	{
	}



	public void serverAction()
	{
		try
		{
			// The datastore admin is cast to DKDatastoreAdminFed, so any other admin type raises a
			// ClassCastException, which the second catch reports.
			mimeMgmt = ((DKDatastoreAdminFed) CsaConnectionManager.getDatastoreAdmin()).mimetypeManagement();
		}
		catch (DKException e)
		{
			CsaDKExceptionHandler.handle(e);
		}
		catch (Exception e)
		{
			CsaDKExceptionHandler.handle(e);
		}
	}

	public void refreshList() throws DKException, Exception
	{
		getFedUserMappingList();
	}

}
