package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PSysAdminUtilFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.Serializable;

/* Class name: DKServerMapDefFed.                                                                               */
/*                                                                                             */
/* Function: To maintain a list of mapped servers.                                 */
/* Comments: DB2 KnowledgeManager stores information using a server as the “parent object.”  Users identify */
/* a subset of data from a defined server as a table or subject.  A subject is an abstraction of the native  */
/* server name space. For example, an object server, such as ImagePlus OnDemand incorporates multiple object */
/*  collections, but the only way to access these collections is through a subject type under DB2 KnowledgeManag*/
/* er. A table is a single database table or view.  In either case, these entity types are referred to as a   */
/* single entity type.                                                                                       */

/**
 * supports the initialization and maintenance of mapped servers.
 * 
 * <p> A server is a repository of multimedia information.
 * 
 * <p> You can use DKServerMapDefFed to manage the repository,
 * which includes the following functions:
 * <ul>
 * <li> Add mapped servers and search services to the administrative database.
 * <li> Set and retrieve server properties.
 * <li> Remove mapped servers from the administrative database.
 * <li> List entities that are mapped to servers.
 * </ul>
 * 
 */
public class DKServerMapDefFed implements dkServerDef, Serializable {

  /**
   * Data holder that also runs add, retrieve and del against the federated admin. The server type
   * is kept twice: _intType and _strType are set independently and never derived from each other.
   * _name keys retrieve, del and the listings.
   */
  private int _serverID;
  private String _name;
  /**
   * Target name for a rename; getNewServerName falls back to _name while this is null or empty.
   */
  private String _newName;
  private int _intType;
  private String _strType;
  private String _remoteHost;
  /**
   * Held as an int, unlike the QBIC locators, which store the port as a string; zero until set.
   */
  private int _remotePort;
  private String _javaClass;
  private String _cppClass;
  private String _axClass;
  private String _connParam;
  private String _initParam;
  private String _description;
  /**
   * retrieve assigns this by reference, so this object shares the DKTimestamp instance returned by
   * getServer.
   */
  private DKTimestamp _refreshTime;

  /**
   * Both are transient, so after deserialization every admin method throws message 458 until
   * setDatastore is called again.
   */
  private transient DKDatastoreAdminFed _dsAdmin = null;
  protected transient dkDatastore _ds = null; // datastore obj
  private DKServerMapDefFed _searchServices[];

  /**
   * constructs a default DKServerMapDefFed.
   */
  public DKServerMapDefFed() {
	  // constructor
  }

  /**
   * constructs a default DKServerMapDefFed with a specified server name.
   *                       
   */
  public DKServerMapDefFed(String name) {
    // Leaves _ds null, so this constructor and the no-argument one need setDatastore before add,
    // retrieve, del or any listing.
    _name = name;
  }

  /**
   * constructs a default DKServerMapDefFed with a specified datastore object.
   * 
   * @param datastore  The parent datastore object.
   * 
   */
  public DKServerMapDefFed(dkDatastore datastore) throws Exception, DKException {
    // Routed through setDatastore so that a failed admin lookup is logged rather than thrown from
    // the constructor.
    setDatastore(datastore); // set back reference to datastore object
  }

  /**
   * This internal method sets back reference to a datastore object.
   * 
   * @param datastore The parent datastore object.
   * 
   */
  public void setDatastore(dkDatastore datastore)
  {
    _ds = datastore;
    try {
      // Failures here, including a null datastore, are logged and swallowed, leaving _dsAdmin
      // null. The methods below repeat the lookup lazily, and then any exception reaches the
      // caller.
      _dsAdmin = (DKDatastoreAdminFed)((DKDatastoreDefFed) datastore.datastoreDef()).datastoreAdmin();
    } catch (Exception e) {
      DKLogAccessor.getInstance().error( PDKLogUtil.format_msg_exception( e ) );
    }
  }

  /**
   * gets its parent datastore object. 
   * 
   * @return A datastore object.
   * 
   */
  public dkDatastore getDatastore()
  {
    return _ds;
  }

  /**
   * gets a datastore type. 
   * 
   * @return The datastore type.
   * 
   */
  public String datastoreType()
  {
    // Returns the server type string, the same field as getServerType and getNativeServerType, not
    // the type of the parent datastore.
    return _strType;
  }

  
   /** The locator object refers to the parent dkDatastore object to
   * add a server definition to system administration, in which
   * a relationship between the dkEntityDef object and a mapping server definition
   * object is created.
   */
  public void add() throws DKException, Exception
  {
    // Every admin operation checks the datastore first and then fetches the admin lazily, because
    // setDatastore may have left _dsAdmin null.
    if (_ds == null)
      throw new DKException(DKMessage.getMessage(458), 458);

    if (_dsAdmin == null)
      _dsAdmin = (DKDatastoreAdminFed)((DKDatastoreDefFed) _ds.datastoreDef()).datastoreAdmin();

    // The whole object is handed over, including _newName and both type fields.
    _dsAdmin.addServer(this);
  }

  /** The locator object refers to the parent dkDatastore object to
   * retrieve a server definition from system administration and copies
   * its properties into this object.
   */
  public void retrieve() throws DKException, Exception
  {
    if (_ds == null)
      throw new DKException(DKMessage.getMessage(458), 458);

    if (_dsAdmin == null)
      _dsAdmin = (DKDatastoreAdminFed)((DKDatastoreDefFed) _ds.datastoreDef()).datastoreAdmin();

    // Looked up by the current name, so setName must come first. The result is dereferenced
    // directly, and this object's datastore links are left as they are.
    DKServerMapDefFed aDef = _dsAdmin.getServer(this.getName());

    //copy back to <tt>this</tt>
    _serverID = aDef._serverID;
    _name = aDef._name;
    _newName = aDef._newName;
    _intType = aDef._intType;
    _strType = aDef._strType;
    _remoteHost = aDef._remoteHost;
    _remotePort = aDef._remotePort;
    _javaClass = aDef._javaClass;
    _cppClass = aDef._cppClass;
    _axClass = aDef._axClass;
    _connParam = aDef._connParam;
    _initParam = aDef._initParam;
    _description = aDef._description;
    _refreshTime = aDef._refreshTime;
  }

  /** The locator object refers to the parent dkDatastore object to
   * remove a server definition from system administration, in which
   * a relationship between the dkEntityDef object and a mapping server definition
   * object is removed.
   */
  public void del() throws DKException, Exception
  {
    if (_ds == null)
      throw new DKException(DKMessage.getMessage(458), 458);

    if (_dsAdmin == null)
      _dsAdmin = (DKDatastoreAdminFed)((DKDatastoreDefFed) _ds.datastoreDef()).datastoreAdmin();

    // Removal is keyed by _name, not by getNewServerName.
    _dsAdmin.removeServer(this.getName());
  }

  
   /**
   * lists all single entities for the server handled by the object.
   * 
   * @return A collection of the entities of the server.
   * 
   * @see com.ibm.mm.sdk.common.dkCollection
   */
  public dkCollection listEntities() throws DKException, Exception
  {
    if (_ds == null)
      throw new DKException(DKMessage.getMessage(458), 458);

    if (_dsAdmin == null)
      _dsAdmin = (DKDatastoreAdminFed)((DKDatastoreDefFed) _ds.datastoreDef()).datastoreAdmin();

    // Goes through the inventory manager, so TS servers list type 2 entities and all others list
    // tables.
    return _dsAdmin.inventoryManagement().listServerEntities(this.getName());
  }

  /**
   * gets a list of entity names for the server handled by the object.
   * 
   * @return The list of entity names.
   * 
   */
  public String[] listEntityNames() throws DKException, Exception
  {
    if (_ds == null)
      throw new DKException(DKMessage.getMessage(458), 458);

    if (_dsAdmin == null)
      _dsAdmin = (DKDatastoreAdminFed)((DKDatastoreDefFed) _ds.datastoreDef()).datastoreAdmin();

    return _dsAdmin.inventoryManagement().listServerEntityNames(this.getName());
  }

  /**
   * lists entity names for the server handled by the object.
   * This is used for listing native server information.
   * 
   * @param serverType  The server type, such as FB2, or DL.
   * 
   * @return The list of entity names for the server handled by the object.
   * 
   */
  public String[] listNativeEntityNames(String serverType) throws DKException, Exception
  {
    if (_ds == null)
      throw new DKException(DKMessage.getMessage(458), 458);

    // Uses the caller's serverType rather than _strType and needs no admin object, so only the
    // datastore check applies.
    return ((DKDatastoreDefFed) _ds.datastoreDef()).listNativeEntityNames(serverType, this.getName());
  }

  /**
   * gets a server name.
   * 
   * <p> Same as #getServerName.
   * 
   * @return The server name.
   * 
   */
  public String getName()
  {
    return _name;
  }

  /**
   * sets a server name.
   * 
   * <p> Same as #setServerName.
   * 
   * <br> The name must be provided before using the #add or #del methods.
   * 
   * @param name  The server name.
   * 
   */
  public void setName(String name)
  {
    _name = name;
  }

  /**
   * returns the server name as the datastore name.
   * 
   * @return The server name.
   * 
   */
  public String datastoreName() throws Exception
  {
    // The server name doubles as the datastore name for dkServerDef callers.
    return getName();
  }

  /**
   * Same as #getServerType.
   * 
   * @return The native server type.
   * 
   */
  public String getNativeServerType()
  {
    return _strType;
  }

  /**
   * Same as #setServerType.
   * 
   * @param strType  The server type.
   */
  public void setNativeServerType(String strType)
  {
    _strType = strType;
  }

  /**
   * returns the new server name, or the current server name if no new name is set.
   * 
   * @return The new server name.
   * 
   */
  public String getNewServerName()
  {
    // Example: name "SRV1" with a new name of "" or null returns "SRV1"; with a new name of "SRV2"
    // it returns "SRV2".
    if (_newName == null || _newName.length() <= 0)
      return _name;
    else return _newName;
  }

  /**
   * sets the new server name.
   * 
   * @param newName  The new server name.
   * 
   */
  public void setNewServerName(String newName)
  {
    _newName = newName;
  }

  /**
   * gets a server type.
   * 
   * @return The server type such as "FB2".
   * 
   */
  public String getServerType()
  {
    return _strType;
  }

  /**
   * sets a server type.
   * 
   * @param strType The server type.
   * 
   */
  public void setServerType(String strType)
  {
    _strType = strType;
  }

  /**
   * gets a remote host name.
   * 
   * @return The remote host name.
   * 
   */
  public String getRemoteHost()
  {
    return _remoteHost;
  }

  /**
   * sets a remote host name.
   * 
   * @param remoteHost  The remote host name.
   * 
   */
  public void setRemoteHost(String remoteHost)
  {
    _remoteHost = remoteHost;
  }

  /**
   * gets an integer value of the port number for the server connection.
   * 
   * @return A port number for the server connection.
   * 
   */
  public int getRemotePort()
  {
    return _remotePort;
  }

  /**
   * sets an integer value of the port number for the server connection.
   * 
   * @param remotePort  A port number for the server connection.
   * 
   */
  public void setRemotePort(int remotePort)
  {
    // Stored unchecked; no test against the valid port range happens here.
    _remotePort = remotePort;
  }

  /**
   * gets a Java class name for the remoting server.
   * 
   * @return The remote server Java class name.
   * 
   */
  public String getJavaClass()
  {
    return _javaClass;
  }

  /**
   * sets a Java class name for the remoting server.
   * 
   * @param javaClass  The remote server Java class name.
   * 
   */
  public void setJavaClass(String javaClass)
  {
    _javaClass = javaClass;
  }

  /**
   * gets a C++ class name for the remoting server.
   * 
   * @return The remote server C++ class name.
   * 
   */
  public String getCppClass()
  {
    return _cppClass;
  }

  /**
   * sets a C++ class name for the remoting server.
   * 
   * @param cppClass  The remote server C++ class name.
   * 
   */
  public void setCppClass(String cppClass)
  {
    _cppClass = cppClass;
  }

  /**
   * gets the AX class name for the remoting server.
   * 
   * @return The remote server AX class name.
   * 
   */
  public String getAXClass()
  {
    return _axClass;
  }

  /**
   * sets the AX class name for the remoting server.
   * 
   * @param axClass  The remote server AX class name.
   * 
   */
  public void setAXClass(String axClass)
  {
    _axClass = axClass;
  }

  /**
   * gets the description of a server.
   * 
   * @return A description of a server.
   * 
   */
  public String getDescription()
  {
    return _description;
  }

  /**
   * sets the description of a server.
   * 
   * @param description  A description of a server.
   * 
   */
  public void setDescription(String description)
  {
    _description = description;
  }

  /**
   * gets the refresh timestamp.
   * 
   * @return Last update or refresh timestamp.
   * 
   */
  public DKTimestamp getRefreshTime()
  {
    return _refreshTime;
  }

  /**
   * sets the refresh timestamp.
   * 
   * @param refreshTime  Last update or refresh timestamp.
   * 
   */
  public void setRefreshTime(DKTimestamp refreshTime)
  {
    _refreshTime = refreshTime;
  }

  /**
   * gets the connect string.
   * 
   * @return The connect string for servers with remoting server process enabled.
   * 
   */
  public String getConnectString()
  {
    return _connParam;
  }

  /**
   * sets the connect string.
   * 
   * @param connParam  The connect string for servers with remoting server process enabled.
   * 
   */
  public void setConnectString(String connParam)
  {
    _connParam = connParam;
  }

  /**
   * gets the initialization string.
   * 
   * @return The initialization string for servers with remoting server process enabled.
   * 
   */
  public String getInitializationString()
  {
    return _initParam;
  }

  /**
   * sets the initialization string.
   * 
   * @param initParam  The initialization string for servers
   * with remoting server process enabled.
   */
  public void setInitializationString(String initParam)
  {
    _initParam = initParam;
  }

  /**
   * lists the search services for the server handled by the object.
   * 
   * <p> This method is used to obtain a list of all the searching services
   * that are currently associated with a server.
   * 
   * @return A collection of dkServerDef objects.
   * 
   * @see com.ibm.mm.sdk.common.dkCollection
   */
  public dkCollection listSearchServices() throws DKException, Exception
  {
    if (_ds == null)
      throw new DKException(DKMessage.getMessage(458), 458);

    if (_dsAdmin == null)
      _dsAdmin = (DKDatastoreAdminFed) ((DKDatastoreDefFed) _ds.datastoreDef()).datastoreAdmin();

    // Lists by the current name only.
    return _dsAdmin.listAssocSearchServers(this.getName());
  }

  /**
   * sets search services to a server.
   * 
   * <p> This method is used to associate an existing search server by reference.
   * 
   * @param svrName   The server name.
   * @param searchObj The server definition of the search server.
   */
  public void setSearchService(String svrName, dkServerDef searchObj)
      throws DKException, Exception
  {
    if (_ds == null)
      throw new DKException(DKMessage.getMessage(458), 458);

    if (_dsAdmin == null)
      _dsAdmin = (DKDatastoreAdminFed) ((DKDatastoreDefFed) _ds.datastoreDef()).datastoreAdmin();

    // The association is made between svrName and the search object's name; this locator's own
    // name is not used, only its datastore.
    _dsAdmin.assocSearchServer(svrName, searchObj.getName());
  }

  /**
   * gets the server ID number assigned to the object.
   * 
   * @return The server ID number.
   * 
   */
  public int getServerID()
  {
    return _serverID;
  }

  /**
   * sets a server ID number.
   * 
   * @param serverID  The server ID number.
   * 
   */
  public void setServerID(int serverID)
  {
    _serverID = serverID;
  }

  /**
   * gets the name of the server.
   * 
   * @return The server name.  
   * 
   */
  public String getServerName()
  {
    return _name;
  }

  /**
   * sets a server name.
   * 
   * @param name  The server name.
   * 
   */
  public void setServerName(String name)
  {
    _name = name;
  }

  /**
   * gets the integer server type.
   * 
   * @return The server type.
   * 
   */
  public int getIntServerType()
  {
    return _intType;
  }

  /**
   * sets the integer server type.
   * 
   * @param intType  The server type.
   */
  public void setIntServerType(int intType)
  {
    _intType = intType;
  }

  
  /** An internal method. 
   */
  public void convertSQL()
  {
    // normalizes the string fields through PSysAdminUtilFed.mq before they are used in SQL
    _name = PSysAdminUtilFed.mq(_name);
    // Each field is reassigned in place, so calling convertSQL twice applies mq twice.
    _newName = PSysAdminUtilFed.mq(_newName);
    _remoteHost = PSysAdminUtilFed.mq(_remoteHost);
    _javaClass = PSysAdminUtilFed.mq(_javaClass);
    _cppClass = PSysAdminUtilFed.mq(_cppClass);
    _axClass = PSysAdminUtilFed.mq(_axClass);
    _initParam = PSysAdminUtilFed.mq(_initParam);
    _description = PSysAdminUtilFed.mq(_description);
  }

  private final static java.lang.String copyright = "\n\nLicensed Materials - Property of Example Corp.\nExample Content Manager V8  (program number 0000-000)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
