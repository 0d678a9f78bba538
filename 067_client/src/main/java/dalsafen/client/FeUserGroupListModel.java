/*
 * Fetches the user group names from the federated datastore's user management and publishes them
 * to observers. init resolves the datastore, its admin object and the user manager only while
 * dsFed is null. getUserGroupList queries the server on every call, while getUserGroupListOri
 * queries only when no list has been loaded. Observers read the result through getUserGroups after
 * being notified.
 */
package dalsafen.client;

import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKUserMgmtFed;
import com.ibm.mm.sdk.cs.DKDatastoreFed;

public class FeUserGroupListModel extends FeModelBase implements FeConstants {
    String[]				arUserGroups;
    DKDatastoreFed			dsFed;
    DKDatastoreAdminFed 	dsAdmin;
    DKUserMgmtFed			dsUser;
    
	public FeUserGroupListModel() throws DKException, Exception {
        init();
    }
    
    void init() throws DKException, Exception {
        if(dsFed==null) {
            dsFed   = FeConnectionManager.getDatastore();
            dsAdmin = (DKDatastoreAdminFed)((DKDatastoreDefFed )dsFed.datastoreDef()).datastoreAdmin();
            dsUser  = (DKUserMgmtFed)dsAdmin.userManagement();
        }
    }
    
    public void serverAction(){

	}
    
    public String[] getUserGroups() {
    	return arUserGroups;
    }
    
    public void getUserGroupListOri() throws DKException, Exception {
    	if(arUserGroups==null)
			getUserGroupList();
    }
        
    public void getUserGroupList() throws DKException, Exception {
		arUserGroups = dsUser.listUserGroups();
        
        // setChanged is called only for a non-null result. Without it, notifyObservers reaches no
        // observer, so a null list leaves observers untouched.
        if (arUserGroups!=null) setChanged();
        notifyObservers();

        return;
    }
}
