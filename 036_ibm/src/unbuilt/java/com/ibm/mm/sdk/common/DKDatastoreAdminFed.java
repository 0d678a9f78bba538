package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDSAdminFed;

/**
 * Administration front end over a federated datastore. Listing and getting are open to any
 * logged-on user. Calls that change servers, server types or associations, and the inventory and
 * log accessors, first pass through adminOnly(). Helper objects are created on first use and then
 * reused by this instance.
 */
public class DKDatastoreAdminFed implements dkDatastoreAdmin, DKConstantFed, DKMessageIdFed {
  private static final String copyright = "IBM ContentConnect for Multiplatforms\n"
      + "(program number 5648-D03)\nVersion 3\n"
      + "Licensed Materials - Property of IBM\n"
      + "(C) Copyright IBM Corp. 1998, 1999\n" + "All Rights Reserved\n"
      + "US Government Users Restricted Rights -\n"
      + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
      + "Contract with IBM Corporation";

  /**
   * Transient, so Java serialization skips it; a deserialized instance has a null _ds and a null
   * _admFed.
   */
  private transient dkDatastore _ds = null; // Federated datastore connection
  /**
   * Read once in the constructor and never refreshed. Every adminOnly() check on this instance
   * uses that snapshot.
   */
  private int _accessLevel; // logged on user's access level
  private DKServerTypeMgmtImpFed _dkServerType;
  private DKServerMgmtImpFed _dkServer;
  // extension for Federated specific
  private transient PDSAdminFed _admFed;
  /**
   * No access modifier, so other classes in this package can read and replace it directly.
   */
  DKUserMgmtFed _usrMgmt;
  private DKServerInventoryMgmtFed _invMgmt;
  private DKErrorLogMgmtFed _logMgmt;

  /**
   * This internal method raise an exception if the logged on user is not a server administrator.
   *
   * @exception DKException is an exception occurred at IBMDKAPI layer.
   */
  private void adminOnly() throws DKException {

    // Only an exact match with DK_FED_FA_ADMIN (1) passes. DK_FED_FA_USER (0), or any other value,
    // raises DKException 2402.
    if (_accessLevel != DK_FED_FA_ADMIN) // check whether is administrator?
      throw new DKException(DKMessageFed.getMessage(2402), 2402);
  }

  /**
   * Creates the DKServerMgmtImpFed object.
   *
   * @exception DKException is an exception occurred at API layer.
   * @exception Exception is an exception outside API layer.
   */
  private void init_dkServer() throws DKException, Exception {
    // Built once, using the _admFed held at that moment; every later call reuses the same object.
    if (_dkServer == null)
      _dkServer = new DKServerMgmtImpFed(_admFed);
  }

  /**
   * Creates the DKServerTypeMgmtImpFed object.
   *
   * @exception DKException is an exception occurred at API layer.
   * @exception Exception is an exception outside API layer.
   */
  private void init_dkServerType() throws DKException, Exception {
    // Built once on first use, independently of the server helper, and reused afterwards.
    if (_dkServerType == null)
      _dkServerType = new DKServerTypeMgmtImpFed(_admFed);
  }

  /**
   * Creates the administration object for the given federated datastore; the user management
   * object also uses this dkDatastore.
   *
   * @param datastore is dkDatastore object to where it communicates.
   * @exception DKException is an exception occurred at API layer.
   * @exception Exception is an exception outside API layer.
   */
  DKDatastoreAdminFed(dkDatastore datastore) throws DKException, Exception {
    // Order matters here. _admFed must be fetched before DKUserMgmtFed is built, because it is
    // passed in. The access level can only be read once the user management object exists.
    _ds = datastore; // set a connection of dkDatastore
    // The cast throws ClassCastException if the extension is some other type. A null result passes
    // the cast, leaving _admFed null for every helper built from it.
    _admFed = (PDSAdminFed) datastore.getExtension("PDSAdminFed"); // set PDSAdminFed object.
    _ds.userName();
    _usrMgmt = new DKUserMgmtFed(datastore, _admFed);
    _accessLevel = _usrMgmt.getAccessLevel();
  }

  public dkDatastore datastore() {
    return _ds;
  } // end of datastore()

  /**
   * Replaces only _ds. _admFed, _usrMgmt, _accessLevel and any helper already built keep what the
   * constructor set up. Inventory or log helpers created after this call get the new _ds together
   * with the old _admFed.
   */
  public void setDatastore(dkDatastore datastore) {
    _ds = datastore;
  } // end of setDatastore()

  public dkDatastore getDatastore() {
    return _ds;
  } // end of getDatastore()

  /**
   * Callers always get null here, never an object, and must check for it.
   */
  public dkAccessControl accessControl() throws DKException, Exception {
    return null; // this is not supported - CM backend has its own access
    // control
  } // end of accessControl()

  public dkUserManagement userManagement() throws DKException, Exception {
    // Returns the single instance built in the constructor, not a new one per call.
    return _usrMgmt; // re-distributed method
  } // end of userManagement()

  /**
   * Gets the instance of DKServerInventoryMgmtFed object for administering service server inventory.
   * An user can change, remove or update existing inventory attributes. Not supported to add
   * inventory attributes from this object. This operation is allowed only for the administrator. The
   * object is valid only until the administrator disconnects.
   *
   * @return an instance of DKServerInventoryMgmtFed object.
   * @exception DKException is an exception occurred at API layer.
   * @exception Exception is an exception outside API layer.
   * @see DKServerInventoryMgmtFed
   */
  public DKServerInventoryMgmtFed inventoryManagement() throws DKException, Exception {
    // The check runs on every call and before the lazy creation, so a non-administrator instance
    // never builds or receives this helper.
    adminOnly();
    if (_invMgmt == null)
      _invMgmt = new DKServerInventoryMgmtFed(_ds, _admFed, _accessLevel);
    return _invMgmt;
  }

  /**
   * Gets the instance of DKErrorLogMgmtFed object for administering all log entries in the error log
   * table. An user can list, retrieve, or remove log entries of all users. Not supported to update
   * log entries from this object. This operation is allowed only for the administrator. The object is
   * valid only until the administrator disconnects.
   *
   * @return an instance of DKErrorLogMgmtFed object.
   * @exception DKException is an exception occurred at API layer.
   * @exception Exception is an exception outside API layer.
   * @see DKErrorLogMgmtFed
   */
  public DKErrorLogMgmtFed logManagement() throws DKException, Exception {
    // Same gate as inventoryManagement(). The helper receives _accessLevel as it was captured at
    // construction.
    adminOnly();
    if (_logMgmt == null)
      _logMgmt = new DKErrorLogMgmtFed(_ds, _admFed, _accessLevel);
    return _logMgmt;
  }


  // DKServer interface implementation

  /**
   * Sets the default language for this administrator object.
   *
   * @param language is the language preference.
   */
  public void setDefLanguage(String language) {
    // Goes through a static method of dkSysAdminImpFed, so no field of this instance records the
    // language.
    dkSysAdminImpFed.setDefLanguage(language);
  }

  /**
   * Lists all servers currently in the federated system.
   *
   * @return a dkCollection of DKServerMapDefFed objects.
   * @exception DKException is an exception occurred at API layer.
   * @exception Exception is an exception outside API layer.
   * @see DKServerMapDefFed
   */
  public dkCollection listServers()throws DKException, Exception {
    // No adminOnly() here; listing and getting servers is open to every logged-on user.
    init_dkServer();
    return _dkServer.listServers();
  }

  /**
   * Lists the name of all servers currently in the federated system.
   *
   * @return an unordered array of the server names.
   * @exception DKException is an exception occurred at API layer.
   * @exception Exception is an exception outside API layer.
   */
  public String[] listServerNames() throws DKException, Exception {
    init_dkServer();
    // Returns names only, in no set order, unlike listServers(), which returns DKServerMapDefFed
    // objects.
    return _dkServer.list();
  }

  /**
   * Lists the name of all servers of a specified server type currently in the federated system.
   *
   * @param serverType is a server type.
   * @return an unordered array of the server names.
   * @exception DKException is an exception occurred at API layer.
   * @exception Exception is an exception outside API layer.
   */
  public String[] listServerNames(String serverType) throws DKException, Exception {
    init_dkServer();
    return _dkServer.listByType(serverType);
  }

  /**
   * Adds a new server to the federated system. If the operation succeeds, then the new server is
   * recorded in the federation's server table, a new backend table is registered, a DKServerDefFed
   * object is created, and an Attribute Model is instantiated. The new server and backend entity can
   * participate in queries immediately after the add operation completes. Only the administrator can
   * perform this operation.
   *
   * @param serverMapDef DKServerMapMDdefFed object.
   * @exception DKException is an exception occurred at API layer.
   * @exception Exception is an exception outside API layer.
   */
  public void addServer(DKServerMapDefFed serverMapDef) throws DKException, Exception {
    // adminOnly() runs before init_dkServer(), so a rejected call never creates the server helper.
    adminOnly();
    init_dkServer();
    _dkServer.add(serverMapDef);
  }

  /**
   * Gets the DKServerMapDefFed object of the server with given name. The server definition includes
   * the definition of the inventory we need to administer. So this call returns the DKServerMapDefFed
   * object, and the inventory items list can be retrieved, updated or removed through this object.
   * Note that the inventory items list cannot be added. In other words, attribute mapping cannot be
   * added or removed from this object.
   *
   * @param serverName is the name of the server to be retrieved.
   * @return a DKServerMapDefFed object of the server.
   * @exception DKException is an exception occurred at API layer.
   * @exception Exception is an exception outside API layer.
   * @see DKServerMapDefFed
   */
  public DKServerMapDefFed getServer(String serverName) throws DKException, Exception {
    init_dkServer();
    return _dkServer.get(serverName);
  }

  /**
   * Updates the definition of a federation server. Only the administrator can perform this
   * operation.
   *
   * @param serverMapDef DKServerMapMDdefFed object.
   * @exception DKException is an exception occurred at API layer.
   * @exception Exception is an exception outside API layer.
   */
  public void updateServer(DKServerMapDefFed serverMapDef) throws DKException, Exception {
    adminOnly();
    init_dkServer();
    _dkServer.update(serverMapDef);
  }

  /**
   * Removes (unregister) a federation server from the federated system. If the operation succeeds,
   * then the backend server's information is removed from the federation's server table. Note that if
   * the federated system cannot connect to the backend server, remove operation is not allowed.
   * Remove operation can only be performed by the administrator.
   *
   * @param serverName is the name of the server.
   * @exception DKException is an exception occurred at API layer.
   * @exception Exception is an exception outside API layer.
   */
  public void removeServer(String serverName) throws DKException, Exception {
    adminOnly();
    init_dkServer();
    _dkServer.remove(serverName);
  }

  /**
   * Lists collection of search servers associated with the specified backend server. For each backend
   * server, one or more search servers, such as TextSearch or QBIC can be associated with it. This is
   * so that any search on the backend server will be routed to the search servers for the server hit
   * measurements. The search server(s) must be entered into the federated system before they can be
   * associated with any backend servers.
   *
   * @param serverName is the backend server name.
   * @return a dkCollection of DKBackendServerAssocIndexFed objects.
   * @exception DKException is an exception occurred at API layer.
   * @exception Exception is an exception outside API layer.
   * @see DKBackendServerAssocIndexFed
   */
  public dkCollection listAssocSearchServers(String serverName) throws DKException, Exception {
    // Read-only, so there is no admin check; creating or removing associations below does require
    // one.
    init_dkServer();
    return _dkServer.listAssocSearchServers(serverName);
  }

  /**
   * Lists search servers associated with the specified backend server. For each backend server, one
   * or more search servers, such as TextSearch or QBIC can be associated with it. This is so that any
   * search on the backend server will be routed to the search servers for the server hit measurements.
   * The search server(s) must be entered into the federated system before they can be associated with
   * any backend servers.
   *
   * @param serverName is the backend server name.
   * @return a string array of search server names associated with the specified backend server.
   * @exception DKException is an exception occurred at API layer.
   * @exception Exception is an exception outside API layer.
   * @see DKBackendServerAssocIndexFed
   */
  public String[] listAssocBackendServerNames(String serverName) throws DKException, Exception {
    init_dkServer();
    return _dkServer.listAssocBackendServerNames(serverName);
  }

  /**
   * Lists all registered search server names in the federated system.
   *
   * @return a string array of the search server names.
   * @exception DKException is an exception occurred at API layer.
   * @exception Exception is an exception outside API layer.
   */
  public String[] listAllAssocSearchServerNames() throws DKException, Exception {
    init_dkServer();
    return _dkServer.listAllAssocSearchServerNames();
  }

  /**
   * Associates a backend server with a search server.
   * <p>
   * Example of associating search server Qbic with backend server ICM:<br>
   * <code>dkServerAdm.assocSearchServer("ICM", "Qbic");</code>
   *
   * @param serverName is the backend server name.
   * @param assocServerName is the search server name.
   * @exception DKException is an exception occurred at API layer.
   * @exception Exception is an exception outside API layer.
   */
  public void assocSearchServer(String serverName, String assocServerName)
      throws DKException, Exception {
    // Same order as addServer(): non-administrators are rejected before the helper is created or
    // any association is written.
    adminOnly();
    init_dkServer();
    _dkServer.assocSearchServer(serverName, assocServerName);
  }

  /**
   * Removes the association of a backend server with a search server.
   * <p>
   * Example of disassociating search server Qbic with backend server ICM:<br>
   * <code>dkServer.disassocSearchServer("ICM", "Qbic");</code>
   *
   * @param serverName is the backend server name.
   * @param assocServerName is the search server name.
   * @exception DKException is an exception occurred at API layer.
   * @exception Exception is an exception outside API layer.
   */
  public void disassocSearchServer(String serverName, String assocServerName)
      throws DKException, Exception {
    adminOnly();
    init_dkServer();
    _dkServer.disassocSearchServer(serverName, assocServerName);
  }

  // DKServerType interface implementation

  /**
   * Lists the names of all server types currently registered into the federated system.
   *
   * @return an unordered array of the server type names.
   * @exception DKException is an exception occurred at API layer.
   * @exception Exception is an exception outside API layer.
   */
  public String[] listServerTypeNames() throws DKException, Exception {
    // The server type helper is separate from the server helper; listing types does not create
    // _dkServer.
    init_dkServerType();
    return _dkServerType.list();
  }

  /**
   * Lists all server types currently registered into the federated system.
   *
   * @return a dkCollection of DKServerTypeDefFed objects.
   * @exception DKException is an exception occurred at API layer.
   * @exception Exception is an exception outside API layer.
   * @see DKServerTypeDefFed
   */
  public dkCollection listServerTypes() throws DKException, Exception {
    init_dkServerType();
    return _dkServerType.listServerTypes();
  }

  /**
   * Gets the DKServerTypeDefFed object of a federation server type. Note that the ObjectType field
   * is not filled in the object retrieved.
   *
   * @param typeName is the name of the server type.
   * @return a DKServerTypeDefFed object of the server type.
   * @exception DKException is an exception occurred at API layer.
   * @exception Exception is an exception outside API layer.
   */
  public DKServerTypeDefFed getServerType(String typeName) throws DKException, Exception {
    init_dkServerType();
    return _dkServerType.get(typeName);
  }

  /**
   * Registers a new server type into the federated system. Fails if the server type already existed.
   * Only the administrator can perform this operation.
   *
   * @param serverTypeDef DKServerTypeMetadataDefFed object.
   * @exception DKException is an exception occurred at API layer.
   * @exception Exception is an exception outside API layer.
   */
  public void addServerType(DKServerTypeDefFed serverTypeDef) throws DKException, Exception {
    // Only add, remove and update of server types are gated by adminOnly(); listing and getting
    // types are not.
    adminOnly();
    init_dkServerType();
    _dkServerType.add(serverTypeDef);
  }

  /**
   * Removes a registered server type from the federation. Fails if the server type is in-use or if it
   * is the "builtin" server type. Only the administrator can perform this operation.
   *
   * @param typeName is the name of the server type.
   * @exception DKException is an exception occurred at API layer.
   * @exception Exception is an exception outside API layer.
   */
  public void removeServerType(String typeName) throws DKException, Exception {
    adminOnly();
    init_dkServerType();
    _dkServerType.remove(typeName);
  }

  /**
   * Updates the description of a registered server type from the federation server. Only the
   * administrator can perform this operation.
   *
   * @param serverTypeDef DKServerTypeMetadataDefFed object.
   * @exception DKException is an exception occurred at API layer.
   * @exception Exception is an exception outside API layer.
   */
  public void updateServerType(DKServerTypeDefFed serverTypeDef) throws DKException, Exception {
    adminOnly();
    init_dkServerType();
    _dkServerType.update(serverTypeDef);
  }

} // end of DKDatastoreAdminFed
