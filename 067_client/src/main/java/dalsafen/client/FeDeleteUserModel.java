package dalsafen.client;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKUserMgmtFed;

/**
 * Model for deleting a federated user: serverAction removes the named user through the
 * federated datastore's user management. Errors go to the caller.
 */
public class FeDeleteUserModel extends FeModelBase
{
	String name = null;

	public FeDeleteUserModel(String name)
	{
		super();
		this.name = name;
	}

	public void serverAction() throws DKException, Exception
	{
		DKUserMgmtFed userMgmt = (DKUserMgmtFed)FeConnectionManager.getDatastoreAdminFed().userManagement();
		userMgmt.removeUser(name);
	}
}
