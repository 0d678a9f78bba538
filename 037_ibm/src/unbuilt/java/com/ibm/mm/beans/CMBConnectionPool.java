package com.ibm.mm.beans;

import com.ibm.mm.sdk.common.DKDatastorePool;
import com.ibm.mm.sdk.common.DKDatastoreSession;
import com.ibm.mm.sdk.common.dkDatastore;

import java.beans.PropertyVetoException;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * <p>
 * 
 * <em><b>CMBConnectionPool</b></em> is the class that represents a
 * connection pool which can be used to recycle database connections.
 * By using a CMBConnectionPool, a client only needs to get a connection
 * through the getConnection() method. The CMBConnectionPool instance
 * will get the connection from the pool if one is available; otherwise,
 * a new one will be created.
 * 
 * @see CMBConnection
 */
public class CMBConnectionPool implements CMBBaseConstant, Serializable
{
// Instance variables.

   private int _maxFreeConnections = 100;
   /**
    * Stored and returned by its getter; none of the shown code passes it on to a datastore pool.
    */
   private int _maxFreeConnectionsPerUserid = 100;

   /**
    * Held in milliseconds. initConnections divides it by 60000 and hands the pool whole minutes.
    */
   private long _timeOut = 0L;
   private String _CC2MimeURL = "";

   /**
    * Selects the package in getDataStoreClassName: 0 is server, 1 is client, 2 is cs. Any other
    * value yields no class name.
    */
   private short _connectionType = 0;
   private short _serviceConnectionType = 0;

   /**
    * Appended to "DKDatastore" to form the datastore class name and pool key. It is also compared
    * with "DB2", "JDBC" and "DJ" to decide whether AUTOCOMMIT is forced.
    */
   private String _dsType = "Fed";
   private int _portNumber = 0;
   private int _servicePortNumber = 0;

   private String _RMIHostname = "";
   private String _serviceRMIHostname = "";
   private String _serverName = "";

   private boolean _traceEnabled = false;
   private boolean _dataManagementEnabled = true;
   private boolean _schemaManagementEnabled = true;
   private boolean _workflowDataManagementEnabled = true;

   /**
    * null is a legal value and is passed unchanged to each new connection.
    */
   private String _clientURLString = null;
   private String _csURLString = null;

   private String _serviceClientURLString = null;
   private String _serviceCsURLString = null;

   private String _connectString = "";
   private boolean _connectToWorkFlow = true;

   private CMBTraceSupport _traceSupport = null;
   /**
    * null or blank means that no configuration string is supplied.
    */
   private String _configString = null;
   
   // min number of free connections
   private int _minFreeConnections;
   
   // datastore pools keyed by datastore class name
   private Hashtable _datastorePools = new Hashtable(5);
   // default size for init
   private int _initSize = 5;
   
   
/**
 * Constructs a default instance of CMBConnectionPool.
 * Default values are as follows:<BR>                                 <BR>
 * <table>
 *   <tr> <td>connectionType</td>          <td>= SERVER    </td></tr>
 *   <tr> <td>serviceConnectionType</td>   <td>= SERVER    </td></tr>
 *   <tr> <td>dataStoreType</td>           <td>= Fed       </td></tr>
 *   <tr> <td>portNumber</td>              <td>= 0         </td></tr>
 *   <tr> <td>servicePortNumber</td>       <td>= 0         </td></tr>
 *   <tr> <td>RMIHostname</td>             <td>= ""        </td></tr>
 *   <tr> <td>serviceRMIHostname</td>      <td>= ""        </td></tr>
 *   <tr> <td>serverName</td>              <td>= ""        </td></tr>
 *   <tr> <td>traceEnabled</td>            <td>= false     </td></tr>
 *   <tr> <td>dataManagementEnabled</td>   <td>= true      </td></tr>
 *   <tr> <td>schemaManagementEnabled</td> <td>= true      </td></tr>
 *   <tr> <td>clientURLString</td>         <td>= null      </td></tr>
 *   <tr> <td>csURLString</td>             <td>= null      </td></tr>
 *   <tr> <td>connectionString</td>        <td>= ""        </td></tr>
 *   <tr> <td>maxFreeConnections</td>      <td>= 100       </td></tr>
 *   <tr> <td>maxFreeConnectionsPerUserid</td> <td>= 100       </td></tr>
 *   <tr> <td>timeOut</td>                 <td>= 0         </td></tr>
 *   <tr> <td>CC2MimeURLString</td>        <td>= ""        </td></tr> 
 * </table>
 */
public CMBConnectionPool()
{
   // The trace support must exist before setTraceEnabled, because every trace call goes through
   // _traceSupport.
   _traceSupport = new CMBTraceSupport(this);
   // A forced trace overrides the false default from the start.
   if (CMBTraceSupport.isForceTraceEnabled() == true)
      setTraceEnabled(true);
}
/**
 * Destroy the connection pool including all of the connections in
 * the pool.
 */
public void destroy() 
   throws CMBException
{
   // The first pool that fails stops the loop and is reported as code 12 with the cause attached.
   // Entries are not removed from _datastorePools.
   try
   {
      // close all pools
      Enumeration pools = this._datastorePools.elements();
      while (pools.hasMoreElements() == true)
      {
         DKDatastorePool pool = (DKDatastorePool)pools.nextElement();
         pool.destroy();
      }
   }
   catch(Exception e)
   {
      throw new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR"), 12, e);
   }
}
/**
 * Set the Connection configuration string.  All the connections will be
 * managed using the same configuration string.
 *
 * @param configurationString The configuration string to used.
 * @exception com.ibm.mm.beans.CMBException
 *            The exception that is thrown when an error occurs.
 */
public synchronized void setConfigurationString(String configurationString) 
   throws CMBException
{
	// Read only when a pool is first created. A pool that already exists keeps the string it was
	// built with.
	this._configString = configurationString;
}
/**
 * Clear the connections in all datastore pools.
 */
public void clearConnections() 
   throws CMBException
{
   // As in destroy, the first failing pool stops the loop, and the pools after it are not cleared.
   try
   {
      // close all connections in all pools
      Enumeration pools = this._datastorePools.elements();
      while (pools.hasMoreElements() == true)
      {
         DKDatastorePool pool = (DKDatastorePool)pools.nextElement();
         pool.clearConnections();
      }
   }
   catch(Exception e)
   {
      throw new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR"), 12, e);
   }
}

   /**
    * Specifies if the connection should connect to the workflow server
    * after connection.
    *
    * @param enabled <B>true</B> if connection should connect to workflow
    * server.
    * 
    */
public synchronized void setConnectToWorkFlow(boolean enabled)
{
   this._connectToWorkFlow = enabled;   
}
   /**
    * Returns <B>true</B> if connecting to Workflow
    *
    * @return <B>true</B> if connecting to Workflow
    */
public synchronized boolean getConnectToWorkFlow()
{
   return this._connectToWorkFlow;   
}
/**
 * Return the maximum number of free connections in the pool. The default
 * is 100.
 *
 * @return The number of free connections.
 */
public int getMaxFreeConnections()
{
   return _maxFreeConnections;
}
/**
 * Set the maximum number of free connections allowed in the pool.
 *
 * @param maxFreeConnections The maximum number of free connections
 * in the pool.
 */
public synchronized void setMaxFreeConnections(int maxFreeConnections)
{
   // This value also becomes the maximum size of any pool created later. A value of 0 is passed to
   // the pool as it is.
   _maxFreeConnections = maxFreeConnections;
   // init pools to size indicated, else to 5
   if ( maxFreeConnections != 0 )
      this._initSize = maxFreeConnections;
   else
      this._initSize = 5;
}
/**
 * Return the maximum number of free connections allowed for one
 * user id in the pool. The default is 100.
 *
 * @return The number of free connections for one user id.
 */
public int getMaxFreeConnectionsPerUserid()
{
   return _maxFreeConnectionsPerUserid;
}
/**
 * Sets the minimum number of free connections in the pool.
 * @param minFreeConnections The minimum number of connections
 * allowed in the pool.
 */
public synchronized void setMinFreeConnections(int minFreeConnections)
{
   // Only pools created after this call receive the new minimum.
   this._minFreeConnections = minFreeConnections;
}
/**
 * Set the maximum number of free connections allowed
 * for one user id in the pool.
 *
 * @param maxFreeConnectionsPerUserid The maximum number of free
 * connections for one user id in the connection pool.
 */
public synchronized void setMaxFreeConnectionsPerUserid(int maxFreeConnectionsPerUserid)
{
   _maxFreeConnectionsPerUserid = maxFreeConnectionsPerUserid;
}
/**
 * Get the timeout value setting in the pool.
 *
 * @return The timeout value.
 */
public long getTimeOut()
{
   return _timeOut;
}
/**
 * Set the timeout value.
 *
 * @param timeOut The timeout value.
 */
public synchronized void setTimeOut(long timeOut)
{
   // Given in milliseconds. For example, 300000 becomes a 5-minute pool timeout.
   _timeOut = timeOut;
}
/**
 * Get the URL of the CC2Mime server. 
 *
 * @return The URL String.
 */
public String getCC2MimeURL()
{
   return _CC2MimeURL;
}
/**
 * Set the URL of the CC2MIME server. 
 *
 * @param s The URL String.
 */
public synchronized void setCC2MimeURL(String s)
{
   _CC2MimeURL = s;
}
/**
 * Get the connection type in the pool. 
 *
 * @return The connection type. See CMBConnection.
 * @see com.ibm.mm.beans.CMBConnection
 */
public short getConnectionType()
{
   return _connectionType;
}
/**
 * Set the connection type of the connections in the pool.
 *
 * @param connectionType The connection type. See CMBConnection.
 * @see com.ibm.mm.beans.CMBConnection
 */
public synchronized void setConnectionType(short connectionType)
{
   _connectionType = connectionType;
}

/**
 * Get the service connection type in the pool. 
 *
 * @return The connection type. See CMBConnection.
 * @see com.ibm.mm.beans.CMBConnection
 */
public short getServiceConnectionType()
{
   return _serviceConnectionType;
}
/**
 * Set the service connection type of the connections in the pool.
 *
 * @param serviceConnectionType The connection type. See CMBConnection.
 * @see com.ibm.mm.beans.CMBConnection
 */
public synchronized void setServiceConnectionType(short serviceConnectionType)
{
   _serviceConnectionType = serviceConnectionType;
}
/**
 * Get the connection data source type in the pool. 
 *
 * @return The connection data source type. See CMBConnection.
 * @see com.ibm.mm.beans.CMBConnection
 */
public String getDsType()
{
   return _dsType;
}
/**
 * Set the connection data source type of the connections in the pool.
 *
 * @param s The connection data source type. See CMBConnection.
 * @see com.ibm.mm.beans.CMBConnection
 */
public synchronized void setDsType(String s)
{
   _dsType = s;
}
/** 
 * Get the port number setting of the connections in the pool.
 * @return The port number of the connections.
 */
public int getPortNumber()
{
   return _portNumber;
}
/** 
 * Set the port number of the connections in the pool.
 * @param portNumber The port number of the connections.
 */
public synchronized void setPortNumber(int portNumber)
{
   _portNumber = portNumber;
}
/**
 * Return the host name of the RMI server.
 *
 * @return The RMI host name.
 */
public String getRMIHostname()
{
   return _RMIHostname;
}
/**
 * Set the RMI host name of the connections in the pool.
 *
 * @param RMIHostname The RMI host name of the connections.
 */
public synchronized void setRMIHostname(String RMIHostname)
{
   _RMIHostname = RMIHostname;
}


/** 
 * Get the service port number setting of the connections in the pool.
 * @return The service port number of the connections.
 */
public int getServicePortNumber()
{
   return _servicePortNumber;
}
/** 
 * Set the service port number of the connections in the pool.
 * @param servicePortNumber The service port number of the connections.
 */
public synchronized void setServicePortNumber(int servicePortNumber)
{
   _servicePortNumber = servicePortNumber;
}
/**
 * Return the host name of the service RMI server.
 *
 * @return The service RMI host name.
 */
public String getServiceRMIHostname()
{
   return _serviceRMIHostname;
}
/**
 * Set the service RMI host name of the connections in the pool.
 *
 * @param serviceRMIHostname The service RMI host name of the connections.
 */
public synchronized void setServiceRMIHostname(String serviceRMIHostname)
{
   _serviceRMIHostname = serviceRMIHostname;
}


/**
 * Return the InfoSphere Enterprise Information Portal server name in the pool.
 * See CMBConnection
 * 
 * @return The InfoSphere Enterprise Information Portal server name.
 * @see com.ibm.mm.beans.CMBConnection
 */
public String getServerName() 
{
   return _serverName;
}
/**
 * Set the InfoSphere Enterprise Information Portal server name.
 *
 * @param s The InfoSphere Enterprise Information Portal server name.
 */
public synchronized void setServerName(String s)
{
   _serverName = s;
}
/**
 * Get the trace flag setting.
 *
 * @return The trace flag setting. Default is disabled(false).
 */
public boolean getTraceEnabled()
{
   return _traceEnabled;
}
/**
 * Get the trace flag setting.
 *
 * @return The trace flag setting. Default is disabled(false).
 */
public boolean isTraceEnabled()
{
   return _traceEnabled;
}
/**
 * Set the trace flag setting.
 *
 * @param traceEnabled The enabled(true) or disabled (false) setting.
 */
public synchronized void setTraceEnabled(boolean traceEnabled)
{
   _traceEnabled = traceEnabled;
}
/**
 * Get the DataManagement enabled flag.
 *
 * @return The enabled(true) or disabled(false) flag. The default is enabled
 * (true).
 */
public boolean getDataManagementEnabled()
{
   return _dataManagementEnabled;
}
/**
 * Set the DataManagement enabled flag.
 *
 * @param dataManagementEnabled The enabled(true) or disable (false) flag.
 */
public synchronized void setDataManagementEnabled(boolean dataManagementEnabled)
{
   _dataManagementEnabled = dataManagementEnabled;
}
/**
 * Get the Workflow DataManagement enabled flag.
 *
 * @return The enabled(true) or disabled(false) flag. The default is enabled
 * (true).
 */
public boolean getWorkflowDataManagementEnabled()
{
   return _workflowDataManagementEnabled;
}
/**
 * Return the Workflow DataManagement enabled flag.
 *
 * @return The enabled (true) or disabled (false) flag. Default is 
 * enabled (true).
 */
public boolean isWorkflowDataManagementEnabled()
{
   return _workflowDataManagementEnabled;
}
/**
 * Set the Workflow DataManagement enabled flag.
 *
 * @param enabled The enabled(true) or disable (false) flag.
 */
public synchronized void setWorkflowDataManagementEnabled(boolean enabled)
{
   _workflowDataManagementEnabled = enabled;
}


/**
 * Get the Schema Management enabled flag.
 *
 * @return The enabled (true) or disabled (false) flag. Default is 
 * enabled (true).
 */
public boolean getSchemaManagementEnabled()
{
   return _schemaManagementEnabled;
}
/**
 * Set the Schema Management enabled flag.
 *
 * @param schemaManagementEnabled The enabled(true) or disable (false) flag.
 */
public synchronized void setSchemaManagementEnabled(boolean schemaManagementEnabled)
{
   _schemaManagementEnabled = schemaManagementEnabled;
}
/**
 * Get the client URL String.
 *
 * @return The client URL String.
 */
public String getClientURLString()
{
   return _clientURLString;
}
/**
 * Set the client URL String.
 *
 * @param clientURLString The client URL string.
 */
public synchronized void setClientURLString(String clientURLString)
{
   _clientURLString = clientURLString;
}

/**
 * Get the service client URL String.
 *
 * @return The service client URL String.
 */
public String getServiceClientURLString()
{
   return _serviceClientURLString;
}
/**
 * Set the service client URL String.
 *
 * @param serviceClientURLString The service client URL string.
 */
public synchronized void setServiceClientURLString(String serviceClientURLString)
{
   _serviceClientURLString = serviceClientURLString;
}

/**
 * Get the content server URL string of the connections.
 *
 * @return The content server URL String.
 */
public String getCsURLString()
{
   return _csURLString;
}
/**
 * Set the content server URL string of the connections.
 *
 * @param csURLString The content server URL string.
 */
public synchronized void setCsURLString(String csURLString)
{
   _csURLString = csURLString;
}

/**
 * Get the service content server URL string of the connections.
 *
 * @return The service content server URL String.
 */
public String getServiceCsURLString()
{
   return _serviceCsURLString;
}
/**
 * Set the service content server URL string of the connections.
 *
 * @param serviceCsURLString The service content server URL string.
 */
public synchronized void setServiceCsURLString(String serviceCsURLString)
{
   _serviceCsURLString = serviceCsURLString;
}

/**
 * Get the connectString under which to start the connection.
 *
 * @return The connectString.
 */
public String getConnectString()
{
   return _connectString;
}
/**
 * Set the connectString under which to start the connection.
 *
 * @param connectString The connectString.
 */
public synchronized void setConnectString(String connectString)
{
   _connectString = connectString;
}
/**
 * Returns an available database connection (CMBConnection) from the pool when the
 * connection pool is not empty. When the pool is empty, this method will
 * make a new connection then return it.
 *
 * @param userid The user id used to connect to the server.
 * @param password The password used to connect to the server.
 * @return A database connection.
 * @exception com.ibm.mm.beans.CMBException
 *            The exception that is thrown when an error occurs.
 */
public synchronized CMBConnection getConnection(String userid, String password)
   throws Exception, CMBException, 
          PropertyVetoException, ClassNotFoundException,
          IllegalAccessException, InstantiationException, 
          MalformedURLException, NoClassDefFoundError
{
     
   // Passes the current _serverName, so the three-argument overload sets the server name back to
   // the value it already has.
   return(this.getConnection(_serverName, userid, password));

}
   /**
    * Returns an available database connection (CMBConnection) from the pool when the
    * connection pool is not empty. When the pool is empty, this method will
    * create a new connection before returning it.
    *
    * @param userid The user id used to connect to the server.
    * @param password The password used to connect to the server.
    * @param connectOption The flag that determines what type of connection to use.
    *
    * @return A database connection.
    * @exception com.ibm.mm.beans.CMBException
    *            The exception that is thrown when an error occurs.
    */
   public synchronized CMBConnection getConnection(String userid, String password, int connectOption)
      throws Exception, CMBException, 
             PropertyVetoException, ClassNotFoundException,
             IllegalAccessException, InstantiationException, 
             MalformedURLException, NoClassDefFoundError
   {
      
      
      // check if the pool exists
      String poolName = this.getDataStoreClassName();
      DKDatastorePool datastorePool;

      // The pool is looked up by datastore class name and server name, not by user.
      String poolKey = poolName.concat(";" + _serverName);
      if ( _datastorePools.containsKey(poolKey) )
         datastorePool = (DKDatastorePool)_datastorePools.get(poolKey);
      else {
         // create pool & put it in our list
         datastorePool = initConnections(poolName, userid, password, this._initSize);
         _datastorePools.put(poolKey, datastorePool);
      }

      // now create connection
      return(createConnection(datastorePool, _serverName, userid, password, connectOption));
   }
/**
 * Returns an available database connection (CMBConnection) from the pool when the
 * connection pool is not empty. When the pool is empty, this method will
 * make a new connection then return it.
 *
 * @param serverName the name of the server to connect to
 * @param userid The user id used to connect to the server.
 * @param password The password used to connect to the server.
 * @return A database connection.
 * @exception com.ibm.mm.beans.CMBException
 *            The exception that is thrown when an error occurs.
 */
public synchronized CMBConnection getConnection(String serverName, String userid, String password)
   throws Exception, CMBException, 
          PropertyVetoException, ClassNotFoundException,
          IllegalAccessException, InstantiationException, 
          MalformedURLException, NoClassDefFoundError
{
   // The password is never written to the trace.
   if (_traceEnabled == true)
   {
      this._traceSupport.fireCMBTraceEnter("CMBConnectionPool.getConnection(serverName, userid)");
      this._traceSupport.fireCMBTraceDebug("CMBConnectionPool.getConnection(serverName, userid)",
                                   "server name=" + serverName + ";" +
                                   "userid=" + userid);
   }

   // change servername to the passed-in value
   this.setServerName(serverName);
   
   // check if the pool exists
   String poolName = this.getDataStoreClassName();
   DKDatastorePool datastorePool;
   
   // Same lookup as in the four-argument overload; the server name forms part of the key.
   String poolKey = poolName.concat(";" + _serverName);
   if ( _datastorePools.containsKey(poolKey) )
      datastorePool = (DKDatastorePool)_datastorePools.get(poolKey);
   else
   {
      // create pool & put it in our list
      datastorePool = initConnections(poolName, userid, password, this._initSize);
      _datastorePools.put(poolKey, datastorePool);
   }
   
   // now create connection
   return(createConnection(datastorePool, serverName, userid, password));
}
/**
 * Return the database connection to the pool.
 *
 * @param connection The database connection to be returned.
 */
public synchronized void freeConnection(CMBConnection connection)
{
   if (_traceEnabled == true)
      this._traceSupport.fireCMBTraceEnter("CMBConnectionPool.freeConnection(connection)");
	/* veto the connection free if a search is in progress */
   if (connection.getQueryService().isSearchInProgress() == true)
   {
      if (_traceEnabled == true)
         this._traceSupport.fireCMBTraceExitAbnormal("CMBConnectionPool.freeConnection(connection)",CMBResourceCenter.getMessageString("MID_VETO_CONNECTION_POOL"));
      return;
   }
      
   try
   {
      // free connection
      DKDatastorePool pool = connection.getDatastorePool();
      dkDatastore connectedDataStore = connection.getDatastore();
      int sessionId = connection.getSessionId();
      // A session id of -1 or less means the connection has no session. Otherwise the datastore is
      // handed back together with its session id.
      if (sessionId > -1)
      {
         // release connection with session
         pool.returnConnection(new DKDatastoreSession(connectedDataStore, sessionId));
      }
      else
      {
         // release connection without session
         pool.returnConnection(connectedDataStore);
      }
      
      // Marked disconnected only after the pool accepted it. The session listener checks
      // isConnected, so it does not free the connection a second time.
      connection._isConnected = false;
      connectedDataStore = null;
   }
   catch(Exception e)
   {
      // Every failure becomes an unchecked exception carrying only the message text; the original
      // exception is not attached as the cause.
      throw new RuntimeException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR") + " " + e.getMessage());
   }
}
/*
 * Create a datastore pool configured with the settings of this connection pool.
 *
 * @return The configured DKDatastorePool.
 */
private DKDatastorePool initConnections(String poolName, String userid, String password, int count)
   throws CMBException
{
   DKDatastorePool pool = null;
   
   try
   {
      pool = new DKDatastorePool(poolName);
      
      // build configuration string
      String configurationString = null;
      // A string made only of blanks counts as absent.
      if ( this._configString != null && this._configString.trim().length() > 0 )
         configurationString = this._configString;
      
      // The CC2MIME entry is appended with ";" as separator. For example, "X=1" with URL u becomes
      // "X=1;CC2MIMEURL=(u)", or just "CC2MIMEURL=(u)" when there was no earlier string.
      if (this._CC2MimeURL != null && this._CC2MimeURL.length() > 0)
      {
         if ( configurationString == null )
            configurationString = new StringBuffer()
                                      .append("CC2MIMEURL=(")
                                      .append(this._CC2MimeURL)
                                      .append(")").toString();
         else
            configurationString = new StringBuffer()
                                      .append(configurationString)
                                      .append(";")
                                      .append("CC2MIMEURL=(")
                                      .append(this._CC2MimeURL)
                                      .append(")").toString();
      }
      // force autocommit for DB2, JDBC and DJ datastores
      if ( (_dsType.equals("DB2") == true) || 
            (_dsType.equals("JDBC") == true) || 
            (_dsType.equals("DJ") == true) )
      {
         if ( configurationString == null )
            configurationString = "AUTOCOMMIT=ON";
         else
            configurationString = new StringBuffer()
                                      .append(configurationString)
                                      .append(";AUTOCOMMIT=ON")
                                      .toString();
      }
                                             
      // now add parameters to pool
      pool.setConfigurationString(configurationString);
      // The pool is tied to the server name current at the time it is created.
      pool.setDatastoreName(_serverName);
      pool.setConnectString(_connectString);
      pool.setMaxPoolSize(this._maxFreeConnections);
      pool.setMinPoolSize(this._minFreeConnections);
      // The cast applies to _timeOut before the division, so the milliseconds must fit in an int.
      // 300000 gives 5 minutes; anything below 60000 gives 0.
      pool.setTimeOut((int)this._timeOut/(1000*60));
      
      return(pool);
   }
   catch ( Exception e )
   {
      // Any failure while building the pool is reported as code 12 with the cause attached.
      throw new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR"), 12, e);
   }
}
/*
 * Return a newly created CMBConnection object with the client info. 
 * stored in this object and connected to the specified server with
 * the provided userid and password.
 *
 * @param userid The user id.
 * @param password The password.
 *
 * @return A connected InfoSphere Enterprise Information Portal connection.
 *
 * @exception com.ibm.mm.beans.CMBException
 *            Exception thrown when CMBConnection not created.
 */
private CMBConnection createConnection(DKDatastorePool datastorePool, String serverName, String userid, String password)
   throws CMBException, PropertyVetoException, ClassNotFoundException,
          IllegalAccessException, InstantiationException,
          MalformedURLException, NoClassDefFoundError
{
   if (_traceEnabled == true)
      this._traceSupport.fireCMBTraceEnter("CMBConnectionPool.createConnection(serverName, userid, password)");
   
   // A new CMBConnection is built on every call. Every setting is applied before connectPooled,
   // which is the step that connects.
   CMBConnection connection = new CMBConnection();
   
   // get and set various settable values in connection pool
   if (connection.getCC2MimeURL().equals(_CC2MimeURL) == false)
      connection.setCC2MimeURL(_CC2MimeURL);
   // The connection type is passed together with both URL strings, either of which may be null.
   connection.setConnectionType(_connectionType, _clientURLString, _csURLString);
   connection.setServiceConnectionType(_serviceConnectionType, _serviceClientURLString, _serviceCsURLString);
   connection.setWorkflowDataManagementEnabled(_workflowDataManagementEnabled);
   connection.setDsType(_dsType);
   // The server name comes from the argument, not from _serverName, although the callers pass the
   // same value.
   connection.setServerName(serverName);
   connection.setPortNumber(_portNumber);
   connection.setServicePortNumber(_servicePortNumber);
   connection.setRMIHostname(_RMIHostname);
   connection.setServiceRMIHostname(_serviceRMIHostname);
   connection.setTraceEnabled(_traceEnabled);
   connection.setUserid(userid);
   // The password is handed to the connection but never written to the trace.
   connection.setPassword(password);
   connection.setConnectString(_connectString);
   
   // set datastore pool object so connection can get pool
   connection.setDatastorePool(datastorePool);
   
   // now connect it
   connection.connectPooled();
                     
   if (_traceEnabled == true)
   {
      this._traceSupport.fireCMBTraceDebug("CMBConnectionPool.createConnection(serverName, userid, password)",
                                   "Connection created with =" + connection);
      this._traceSupport.fireCMBTraceExit("CMBConnectionPool.createConnection(serverName, userid, password)");
   }
   
   return connection;
}
   /*
    * Return a newly created CMBConnection object with the client info. 
    * stored in this object and connected to the specified server with
    * the provided userid and password.
    *
    * @param userid The user id.
    * @param password The password.
    * @param connectOption The flag that determines what type of connection
    * to use.
    *
    * @return A connected InfoSphere Enterprise Information Portal connection.
    *
    * @exception com.ibm.mm.beans.CMBException
    *            Exception thrown when CMBConnection not created.
    */
   private CMBConnection createConnection(DKDatastorePool datastorePool, 
                                          String serverName, String userid, 
                                          String password, int connectOption)
      throws CMBException, PropertyVetoException, ClassNotFoundException,
             IllegalAccessException, InstantiationException,
             MalformedURLException, NoClassDefFoundError
   {
      if (_traceEnabled == true)
         this._traceSupport.fireCMBTraceEnter("CMBConnectionPool.createConnection(serverName, userid, password)");
      
      // Same sequence as the four-argument version except for the connectOption passed to
      // connectPooled; keep the two setter lists in step.
      CMBConnection connection = new CMBConnection();
      
      // get and set various settable values in connection pool
      if (connection.getCC2MimeURL().equals(_CC2MimeURL) == false)
         connection.setCC2MimeURL(_CC2MimeURL);
      connection.setConnectionType(_connectionType, _clientURLString, _csURLString);
      connection.setServiceConnectionType(_serviceConnectionType, _serviceClientURLString, _serviceCsURLString);
      connection.setWorkflowDataManagementEnabled(_workflowDataManagementEnabled);
      connection.setDsType(_dsType);
      connection.setServerName(serverName);
      connection.setPortNumber(_portNumber);
      connection.setServicePortNumber(_servicePortNumber);
      connection.setRMIHostname(_RMIHostname);
      connection.setServiceRMIHostname(_serviceRMIHostname);
      connection.setTraceEnabled(_traceEnabled);
      connection.setUserid(userid);
      connection.setPassword(password);
      connection.setConnectString(_connectString);
      
      // set datastore pool object so connection can get pool
      connection.setDatastorePool(datastorePool);
      
      // now connect it
      connection.connectPooled(connectOption);
                        
      if (_traceEnabled == true)
      {
         this._traceSupport.fireCMBTraceDebug("CMBConnectionPool.createConnection(serverName, userid, password)",
                                      "Connection created with =" + connection);
         this._traceSupport.fireCMBTraceExit("CMBConnectionPool.createConnection(serverName, userid, password)");
      }
      
      return connection;
   }
/**
 * Build the name of the datastore class for the connection type
 * and data source type.
 * 
 * @return the name of the appropriate DKDatastore version.
 */
private String getDataStoreClassName()
{
   // For a connection type other than 0, 1 or 2 this stays null. getConnection then throws
   // NullPointerException while building the pool key.
   String className = null;
      // get classname based on client type & data source type
      switch(_connectionType)
      {
         case 0:
            // For example, type 0 with "Fed" gives "com.ibm.mm.sdk.server.DKDatastoreFed", which
            // is also the pool key.
            className = (new StringBuffer("com.ibm.mm.sdk.server.DKDatastore").
                                           append(_dsType)).toString();
            break;
         case 1:
            className = (new StringBuffer("com.ibm.mm.sdk.client.DKDatastore").
                                           append(_dsType)).toString();
            break;
         case 2:
            className = (new StringBuffer("com.ibm.mm.sdk.cs.DKDatastore").
                                           append(_dsType)).toString();
            break;
      }
      
      return(className);
}
/*
 * Destroy the connection.
 *
 * @param connection Disconnect and free the connection.
 */
private void destroyConnection(CMBConnection connection)
{
   if (_traceEnabled == true)
      this._traceSupport.fireCMBTraceEnter("CMBConnectionPool.destroyConnection(connection)");
   
   try
   {
      connection.disconnect();
      this.freeConnection(connection);
   }
   catch (CMBException e)
   {
      System.out.println(e);
      if (_traceEnabled == true)
         this._traceSupport.fireCMBTrace(e);
   }
   
   if (_traceEnabled == true)
   {
      this._traceSupport.fireCMBTraceDebug("CMBConnectionPool.destroyConnection(connection)",
                                   "Connection " + connection + " destroyed.");
      this._traceSupport.fireCMBTraceExit("CMBConnectionPool.destroyConnection(connection)");
   }
}
   private static final String copyright = 
     "IBM Confidential\n" +
     "OCO Source Materials\n\n" +
     "IBM Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
     "(c ) Copyright IBM Corp. 1998,2002.\n\n" +
     "The source code for this program is not published or otherwise divested of its trade secrets, \n" +
     "irrespective of what has been deposited with the U.S. Copyright Office.\n";
}
