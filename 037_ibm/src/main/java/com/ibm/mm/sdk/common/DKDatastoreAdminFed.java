package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDSAdminFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

/**
   Provides datastore-level administration support for the Federation (FED) version of the
   datastore, and inherits common administration support from its parent.
*/
public class DKDatastoreAdminFed extends dkAbstractDatastoreAdmin implements DKConstantFed, DKMessageIdFed {

    private static final String copyright =
	"Examplesoft Enterprise Information Portal for Multiplatforms V8.1 \n"
	    + "(program number 5724-B43)\n"
	    + "(C) Copyright Examplesoft 1998, 2002\n"
	    + "Licensed Materials - Property of Examplesoft\n"
	    + "All Rights Reserved\n"
	    + "US Government Users Restricted Rights -\n"
	    + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
	    + "Contract with Examplesoft";

    private int _accessLevel = 0;

    private DKServerTypeMgmtImpFed _dkServerType = null;
    private DKServerMgmtImpFed _dkServer = null;
    private transient PDSAdminFed _admFed = null;
    private DKUserMgmtFed _usrMgmt = null;
    private DKFolderMgmtFed _fdrMgmt = null;
    private DKACLMgmtFed _aclMgmt = null;
    private DKWorkFlowMgmtFed _wfMgmt = null;
    private DKErrorLogMgmtFed _errMgmt = null;
    private DKServerInventoryMgmtFed _invMgmt = null;
    private DKMimetypeMgmtFed _mimeMgmt = null;
    private DKAdminDomainsMgmtFed _admDomainMgmt = null;
    private static final long SYSTEM_ADMIN_PRIV_SET = 3;
    private static final long ALL_PRIV_SET = 1;
    private static final long NO_PRIV_SET = 2;
    private boolean _isAdmin = false;
    private boolean _isRetrieved = false;
    private String _retrievedUserId = null;

    private void init_dkServer()
        throws DKException, Exception {
        if (_dkServer == null) {
            _dkServer = new DKServerMgmtImpFed(_admFed);
        }
    }

    private void init_dkServerType()
        throws DKException, Exception {
        if (_dkServerType == null) {
            _dkServerType = new DKServerTypeMgmtImpFed(_admFed);
        }

    }

    /**
    	 * package level constructor
    	 * 
    	 * @param ds the federated datastore
    	 */
    DKDatastoreAdminFed(dkDatastore ds) throws DKException, Exception {
        super(ds);
        // Every server and server type manager is built on this extension, so it must be set
        // before any of them is created.
        _admFed = (PDSAdminFed) ds.getExtension("PDSAdminFed");
        
        _ds.userName();
    	
        // User management is created eagerly because isAdminUser, and so every admin-only call,
        // relies on it.
        _usrMgmt = new DKUserMgmtFed(ds);
    }
    
    /**
     * Checks the connection's own user. It throws 2402 for a non-administrator before the guarded
     * work starts.
     */
    private void adminOnly()
        throws DKException, Exception {
        if (!isAdminUser(getDatastore().userName())) {
            throw new DKException(DKMessageFed.getMessage(2402), 2402);
        }
    }

    /**
     * Checks whether the specified userId is a system administrator.
     * The result of the last check is cached and returned for later calls with the same userId.
     * 
     * @param userId The user ID of the user you are checking.
     * @return True if the user is a system administrator; otherwise, false.
     * 
     * @exception DKNotExistException
     * @exception DKException
     * @exception Exception
     */
    public boolean isAdminUser(String userId)
        throws DKNotExistException, DKException, Exception {
        // The answer is kept only for the userId it was retrieved for; another userId is checked
        // again.
        if (!_isRetrieved
            || (userId == null ? _retrievedUserId != null : !userId.equals(_retrievedUserId))) {
            _isAdmin = _usrMgmt.isAdminUser(userId);
            _retrievedUserId = userId;
            _isRetrieved = true;
        }
        return _isAdmin;
    }

    /**
     * Queries the datastore to see if the specified service is available
     * on the datastore.
     * 
     * @param service Specifies the desired service in integer:
     * <ul>
     * <li><code>DK_DATASTORE_SERVICE_SERVERS</code>
     * <li><code>DK_DATASTORE_SERVICE_ERRORLOG</code>
     * <li><code>DK_DATASTORE_SERVICE_WORKFLOW</code>
     * <li><code>DK_DATASTORE_SERVICE_AUTHORIZATION</code>
     * <li><code>DK_DATASTORE_SERVICE_FOLDERS</code>
     * <li><code>DK_DATASTORE_SERVICE_MIMETYPES </code>
     * <li><code>DK_DATASTORE_SERVICE_SYNCHRONIZER</code>
     * <li><code>DK_DATASTORE_SERVICE_CLASSIFIER</code>
     * </ul>
     * 
     * @return True if the service is available; otherwise, false.
     */
    public boolean isServiceAvailable(int service) {
        int iControlFlag = 0;
        try {
            // Admin domains availability is not kept in the control flag
            if (service == 16) {
                return _admFed.isAdminDomainsAvailable();
            }
            // If reading the flag throws, the error is logged and iControlFlag stays 0, so the
            // service is reported as unavailable.
            iControlFlag = _admFed.getControlFlag();
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
        // Do the bitwise-AND comparison
        if ((iControlFlag & service) > 0) {
            return true;
        }
        return false;
    }

    /**
     * Queries the datastore to see if the specified services are available
     * on the datastore.
     * 
     * @param services Specifies an array of services in integers:
     * <ul>
     * <li><code>DK_DATASTORE_SERVICES_ALL</code> 
     * <li><code>DK_DATASTORE_SERVICES_NONE</code> 
     * <li><code>DK_DATASTORE_SERVICE_SERVERS</code>
     * <li><code>DK_DATASTORE_SERVICE_ERRORLOG</code>
     * <li><code>DK_DATASTORE_SERVICE_WORKFLOW</code>
     * <li><code>DK_DATASTORE_SERVICE_AUTHORIZATION</code>
     * <li><code>DK_DATASTORE_SERVICE_FOLDERS</code>
     * <li><code>DK_DATASTORE_SERVICE_MIMETYPES </code>
     * <li><code>DK_DATASTORE_SERVICE_SYNCHRONIZER</code>
     * <li><code>DK_DATASTORE_SERVICE_CLASSIFIER</code>
     * </ul>
     * 
     * @return An array of boolean values <code>true</code> or <code>false</code>.
     * If <code>true</code>, the service is available; otherwise it is not.
     */
    public boolean[] areServicesAvailable(int[] services)
        throws DKException, Exception {
        // A null array throws here. An empty one returns an empty result.
        int servicesCount = services.length;
        boolean[] result = new boolean[servicesCount];

        int iControlFlag = 0;

        try {
            // A failed read leaves the flag at 0, so every entry other than 16 comes back false.
            iControlFlag = _admFed.getControlFlag();
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }

        for (int idx = 0; idx < servicesCount; idx++) {
            // Service 16 is answered by isAdminDomainsAvailable, and an exception from that call
            // is not caught here.
            if (services[idx] == 16) {
                result[idx] = _admFed.isAdminDomainsAvailable();
            } else if ((iControlFlag & services[idx]) > 0) {
                result[idx] = true;
            } else {
                result[idx] = false;
            }
        }

        return result;
    }

    /**
     * Activates or deactivates the specified service in the datastore.
     * 
     * @param service Specifies the desired service in integers:
     * <ul>
     * <li><code>DK_DATASTORE_SERVICE_SERVERS</code>
     * <li><code>DK_DATASTORE_SERVICE_ERRORLOG</code>
     * <li><code>DK_DATASTORE_SERVICE_WORKFLOW</code>
     * <li><code>DK_DATASTORE_SERVICE_AUTHORIZATION</code>
     * <li><code>DK_DATASTORE_SERVICE_FOLDERS</code>
     * <li><code>DK_DATASTORE_SERVICE_MIMETYPES </code>
     * <li><code>DK_DATASTORE_SERVICE_SYNCHRONIZER</code>
     * <li><code>DK_DATASTORE_SERVICE_CLASSIFIER</code>
     * </ul>
     * @param isAvailable If true, activate the service; otherwise the service
     * will be deactivated.
     * 
     */
    public void setServiceAvailable(int service, boolean isAvailable)
        throws DKException, Exception {
        // Only an administrator may change service availability.
        adminOnly();
        // Only turning service 16 on uses setAdminDomainsAvailable. Turning it off goes through
        // the control flag like any other service.
        if (service == 16 && isAvailable) {
            _admFed.setAdminDomainsAvailable();
        } else {
            int iControlFlag = 0;
            iControlFlag = _admFed.getControlFlag();
            // Subtracting clears the bit only when service is a single bit. For example, flag 5
            // and service 4 give 1, and turning it back on adds 4 to give 5.
            if ((iControlFlag & service) > 0) {
                iControlFlag = iControlFlag - service;
            }
            if (isAvailable) {
                iControlFlag = iControlFlag + service;
            }
            _admFed.updateControlFlag(iControlFlag);
        }
    }

    /**
     * Activates or deactivates the specified services in the datastore.
     *
     * @param services Specifies an array of services in integers:
     * <ul>
     * <li><code>DK_DATASTORE_SERVICES_ALL</code>
     * <li><code>DK_DATASTORE_SERVICES_NONE</code>
     * <li><code>DK_DATASTORE_SERVICE_SERVERS</code>
     * <li><code>DK_DATASTORE_SERVICE_ERRORLOG</code>
     * <li><code>DK_DATASTORE_SERVICE_WORKFLOW</code>
     * <li><code>DK_DATASTORE_SERVICE_AUTHORIZATION</code>
     * <li><code>DK_DATASTORE_SERVICE_FOLDERS</code>
     * <li><code>DK_DATASTORE_SERVICE_MIMETYPES</code>
     * <li><code>DK_DATASTORE_SERVICE_SYNCHRONIZER</code>
     * <li><code>DK_DATASTORE_SERVICE_CLASSIFIER</code>
     * </ul>
     *
     * @param isAvailable An array of boolean values where <code>true</code>
     * means the service at the same index in the services array
     * is to be turned on; otherwise it is turned off.
     *
     */
    public void setServicesAvailable(int[] services, boolean[] isAvailable)
        throws DKException, Exception {
        adminOnly();

        int controlFlag = 0;
        int servicesCount = services.length;
        int iActualControlFlag = 0;
        iActualControlFlag = _admFed.getControlFlag();

        int iControlFlag = iActualControlFlag;
        // Every listed service that is set in the stored flag is cleared first. Services not
        // listed keep their bits.
        for (int idx = 0; idx < servicesCount; idx++) {
            if ((iActualControlFlag & services[idx]) > 0) {
                //(remove that service, will add the service again if required in the next loop)
                iControlFlag = iControlFlag - services[idx];
            }
        }
        // Set bits are added back from the cleared value. For example, stored 7, services {2,4}
        // and isAvailable {true,false} give 7-2-4=1, then 1+2=3.
        for (int idx = 0; idx < servicesCount; idx++) {
            // isAvailable must be at least as long as services, or this index throws.
            if (isAvailable[idx]) {
                // Service 16 is switched on separately and never added to the control flag here.
                if (services[idx] == 16) {
                    _admFed.setAdminDomainsAvailable();
                } else {
                    iControlFlag = iControlFlag + services[idx];
                }
            }
        }
        _admFed.updateControlFlag(iControlFlag);
    }

    /**
     * Retrieves the default user ID used by the current connection.
     *
     * @return The default user ID for this connection.
     *
     */
    public String getConnectionUserID() throws DKException, Exception {
        return
            _admFed.getConnectionUserID();
    }

    /**
        * Returns the datastore associated with this administrator.
        * 
        */
    public dkDatastore datastore() {
        return _ds;
    }

    /**
     * Returns a reference to the datastore's user management object.
     *
     */
    public dkUserManagement userManagement() throws DKException, Exception {
        return _usrMgmt;
    }

    /**
     * Returns a reference to the FED folder management object.
     *
     */
    public DKFolderMgmtFed folderManagement() throws DKException, Exception {
        if (_fdrMgmt == null) {
            _fdrMgmt = new DKFolderMgmtFed(_ds);
        }
        return _fdrMgmt;
    }

    /**
     * Returns a reference to the server inventory management object.
     *
     */
    public DKServerInventoryMgmtFed inventoryManagement()
        throws DKException, Exception {
            // The admin check runs on every call, even after the manager is cached.
            adminOnly();

        if (_invMgmt == null) {
            try {
                _invMgmt =
                    new DKServerInventoryMgmtFed(_ds, _admFed, _accessLevel);
            } catch (DKException dke) {
                throw dke;
            } catch (Exception e) {
                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                // Only the message is kept in the new DKException. DKException itself is rethrown
                // unchanged.
                throw new DKException(e.getMessage());
            }
        }
        return _invMgmt;
    }

    /**
     * Returns a reference to the datastore's Error Log management object.
     *
     */
    public DKErrorLogMgmtFed logManagement() throws DKException, Exception {
        adminOnly();

        if (_errMgmt == null) {
            try {
                _errMgmt = new DKErrorLogMgmtFed(_ds, _admFed, _accessLevel);
            } catch (DKException dke) {
                throw dke;
            } catch (Exception e) {
                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                throw new DKException(e.getMessage());
            }
        }
        return _errMgmt;
    }

    /**
     * Returns a reference to the FED workflow management object.
     *
     */
    public dkWorkFlowMgmt workFlowManagement() throws DKException {
        if (_wfMgmt == null) {
            try {
                _wfMgmt = new DKWorkFlowMgmtFed(_ds);
            } catch (DKException dke) {
                throw dke;
            } catch (Exception e) {
                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                throw new DKException(e.getMessage());
            }
        }

        return _wfMgmt;
    }

    /**
     * Returns a reference to the FED Administrator Domains management object.
     *
     * @return the FED Administrator Domains management object
     *
     * @exception DKException if there are errors in creating the object.
     */
    public dkAdminDomainsMgmt adminDomainsMgmt() throws DKException, Exception {
        adminOnly();

        if (_admDomainMgmt == null) {
            try {
                _admDomainMgmt = new DKAdminDomainsMgmtFed(_ds);
            } catch (DKException dke) {
                throw dke;
            } catch (Exception e) {
                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                throw new DKException(e.getMessage());
            }
        }
        return _admDomainMgmt;
    }

    /**
     * Returns a reference to the FED MIME type management object.
     *
     */
    public DKMimetypeMgmtFed mimetypeManagement()
        throws DKException, Exception {
        if (_mimeMgmt == null) {
            try {
                _mimeMgmt = new DKMimetypeMgmtFed(_ds, _accessLevel);
            } catch (DKException dke) {
                throw dke;
            } catch (Exception e) {
                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                throw new DKException(e.getMessage());
            }
        }
        return _mimeMgmt;
    }

    /**
     * Returns a reference to the FED ACL management object.
     *
     */
    public DKACLMgmtFed aclManagement() throws DKException {
        // aclManagement and authorizationMgmt share this one instance, so whichever is called
        // first creates it for both.
        if (_aclMgmt == null) {
            _aclMgmt = new DKACLMgmtFed(_ds, _accessLevel);
        }
        return _aclMgmt;
    }

    /**
     * Returns a reference to the FED Authorization management object.
     *
     */
    public dkAuthorizationMgmt authorizationMgmt() throws DKException {
        if (_aclMgmt == null) {
            _aclMgmt = new DKACLMgmtFed(_ds, _accessLevel);
        }

        return _aclMgmt;
    }

    /**
     * Sets the default language for controlling the API return codes message 
     * language, which can be used in exceptions and error messages.
     *
     * @param language Language preference of the control text to be returned with return codes
     * from the API.
     */
    public void setDefLanguage(String language) {
        // A static call on dkSysAdminImpFed, not on this administrator's _admFed.
        dkSysAdminImpFed.setDefLanguage(language);
    }

    public dkCollection listServers() throws DKException, Exception {
        // Reads need no admin rights. The server manager is created on first use and reused.
        this.init_dkServer();
        return _dkServer.listServers();
    }

    public String[] listServerNames() throws DKException, Exception {
        this.init_dkServer();
        return _dkServer.list();
    }

    public String[] listServerNames(String serverType) throws DKException, Exception {
        this.init_dkServer();
        return _dkServer.listByType(serverType);
    }

    public void addServer(DKServerMapDefFed serverMapDef) throws DKException, Exception {
        // Write operations check admin rights before the server manager is created, so a
        // non-administrator never creates it.
        adminOnly();
        this.init_dkServer();
        _dkServer.add(serverMapDef);
    }

    public DKServerMapDefFed getServer(String serverName) throws DKException, Exception {
        this.init_dkServer();
        return _dkServer.get(serverName);
    }

    public void updateServer(DKServerMapDefFed serverMapDef) throws DKException, Exception {
        adminOnly();
        this.init_dkServer();
        _dkServer.update(serverMapDef);
    }

    public void removeServer(String serverName) throws DKException, Exception {
        adminOnly();
        this.init_dkServer();
        _dkServer.remove(serverName);
    }

    public dkCollection listAssocSearchServers(String backEndServerName)
        throws DKException, Exception {
        this.init_dkServer();
        return (_dkServer.listAssocSearchServers(backEndServerName));
    }

    public String[] listAssocBackendServerNames(String searchServerName)
        throws DKException, Exception {
        this.init_dkServer();
        return (_dkServer.listAssocBackendServerNames(searchServerName));
    }

    public String[] listAllAssocSearchServerNames()
        throws DKException, Exception {
        this.init_dkServer();
        return (_dkServer.listAllAssocSearchServerNames());
    }

    public void assocSearchServer(String backEndServerName, String searchServerName)
        throws DKException, Exception {
        adminOnly();
        this.init_dkServer();
        _dkServer.assocSearchServer(backEndServerName, searchServerName);
    }

    public void disassocSearchServer(
        String backEndServerName,
        String searchServerName)
        throws DKException, Exception {
        adminOnly();
        this.init_dkServer();
        _dkServer.disassocSearchServer(backEndServerName, searchServerName);
    }

    public String[] listServerTypeNames() throws DKException, Exception {
        this.init_dkServerType();
        return _dkServerType.list();
    }

    public dkCollection listServerTypes() throws DKException, Exception {
        this.init_dkServerType();
        return _dkServerType.listServerTypes();
    }

    public DKServerTypeDefFed getServerType(String serverTypeName)
        throws DKException, Exception {
        this.init_dkServerType();
        return _dkServerType.get(serverTypeName);
    }

    public void addServerType(DKServerTypeDefFed serverTypeDef)
        throws DKException, Exception {
            // As with servers, changes to server types are for administrators only, and the check
            // runs before the type manager is created.
            adminOnly();

        this.init_dkServerType();
        _dkServerType.add(serverTypeDef);

    }

    public void removeServerType(String serverTypeName)
        throws DKException, Exception {
            adminOnly();
        this.init_dkServerType();
        _dkServerType.remove(serverTypeName);
    }

    public void updateServerType(DKServerTypeDefFed serverTypeDef)
        throws DKException, Exception {
            adminOnly();

        this.init_dkServerType();
        _dkServerType.update(serverTypeDef);
    }

}
