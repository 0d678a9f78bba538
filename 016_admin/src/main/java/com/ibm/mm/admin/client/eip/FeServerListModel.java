package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaConnectionManager;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.admin.client.CsaModelBase;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.cs.DKDatastoreFed;

public class FeServerListModel extends CsaModelBase implements FeConstants {
    
    String[] servers = null;

    public void serverAction() {
    }

    /**
     * Returns list of servers, refreshing first if not yet loaded
     * @return the list of servers
     */
    public String[] getServers() {
        // The list is loaded once. A failed refresh leaves servers null, so the next call tries
        // again.
        if (servers == null) {
            refreshServerList();
        }
        return servers;
    }

    /**
     * Refresh entire list of servers and notifies view
     */
    public void refreshServerList() {
        try {
			DKDatastoreAdminFed dsAdmin = (DKDatastoreAdminFed)CsaConnectionManager.getDatastoreAdmin();

            // Observers are notified only when the listing succeeds. On failure the previous array
            // stays.
            servers = dsAdmin.listServerNames();
            setChanged();
            notifyObservers();
        } catch (DKException e) {
            CsaDKExceptionHandler.handle(e);
        } catch (Exception ex) {
            CsaDKExceptionHandler.handle(ex);
        }
    }

    /**
     * Gets the server type for the given server
     * @param serverName the server name
     * @return the server type
     */
    public String getServerType(String serverName) {
        String result = null;
        try {
            // The admin comes from the datastore definition, not from the connection manager. The
            // result is null when the lookup fails.
            DKDatastoreDefFed ds = (DKDatastoreDefFed) ((DKDatastoreFed) CsaConnectionManager.getDatastore()).datastoreDef();
            DKDatastoreAdminFed dsAdmin = (DKDatastoreAdminFed) ds.datastoreAdmin();
            result = dsAdmin.getServer(serverName).getServerType();
        } catch (DKException e) {
            CsaDKExceptionHandler.handle(e);
        } catch (Exception ex) {
            CsaDKExceptionHandler.handle(ex);
        }
        return result;
    }

} // FeServerListModel
