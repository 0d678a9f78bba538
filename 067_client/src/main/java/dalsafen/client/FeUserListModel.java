/*
 * Fetches every user name from the federated datastore's user manager and notifies observers. init
 * resolves the datastore chain once. getUserList queries the server on each call, and
 * getUserListOri queries only when no list has been loaded yet.
 */
package dalsafen.client;

import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKUserMgmtFed;
import com.ibm.mm.sdk.cs.DKDatastoreFed;

public class FeUserListModel extends FeModelBase implements FeConstants {
    String[]				arUsers;

    DKDatastoreFed			dsFed;
    DKDatastoreAdminFed 	dsAdmin;
    DKUserMgmtFed			dsUser;
    
    public FeUserListModel() throws DKException, Exception {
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
    
    public String[] getUsers() {
    	return arUsers;
    }
    
    public void getUserListOri() throws DKException, Exception {
    	// The server is queried only while arUsers is still null, so later calls reuse the first
    	// result.
    	if(arUsers==null)
			getUserList();
    }
        
    public void getUserList() throws DKException, Exception {
		arUsers=dsUser.listUsers();
        // setChanged is called unconditionally here, so observers are notified even when listUsers
        // returns null.
        setChanged();
        notifyObservers();
    }
}
