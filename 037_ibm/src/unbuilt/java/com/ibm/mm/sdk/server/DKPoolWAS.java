package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.dkPool;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

/**
 * A class for connection pooling in Websphere Application Server environment.
 * It has implemented the interfaces <code>DKPool</code> and
 * <code>DKConstant</code>.
 * 
 * @see com.ibm.mm.sdk.common.dkPool
 * @see com.ibm.mm.sdk.common.DKConstant
 */

public class DKPoolWAS implements dkPool, DKConstant, DKMessageId, Serializable
{
  //initial value should be 0
  private int         _maxPoolSize = 0;
  /**
   * These pool settings are only stored and reported back; nothing in this class reads them when a
   * connection is handed out.
   */
  private int         _minPoolSize = 0;
  private int         _idleTime = 0;
  private int         _connTime = 0;
  private int         _orphanTime = 0;
  
  private String      _dsName = "";
 
  /**
   * Returned by getConfigurationString only; no driver is loaded from this name here.
   */
  private String 	  _JDBCDriver = "COM.ibm.db2.jdbc.DB2ConnectionPoolDataSource";
  /**
   * Trace output from this class is filed under the logger name given here, which differs from the
   * class name.
   */
  private static dkLog logTool = (com.ibm.mm.sdk.logtool.DKLogAccessor.getInstance
	 ("com.ibm.mm.sdk.server.DKPoolJWAS"));
  /**
   * Null until the first getConnection looks it up by _dsName; from then on the same data source
   * is reused.
   */
  private DataSource  _ds = null;


/**
 * Returns the server name of this connection pool.
 * 
 * @return the server name.
 */

  public String getServerName() { return _dsName ;}

/**
 * Sets the server name of this connection pool.
 * 
  * @param dsName The server name to be set.
 * @exception  DKException    Raised for backward compatibility (never raised)
 * @exception  Exception      Raised for backward compatibility (never raised)
 */

  public void setServerName(String dsName) throws DKException, Exception
  {
    // Because _ds is cached, a new name only takes effect if it is set before the first
    // getConnection.
    _dsName = dsName;
  }

/**
 * Returns additional configuration data of the connection pool.
 * 
 * @return Additional configuration data of the connection pool.
 */

  public String getConfigurationString() { return _JDBCDriver; }

/**
 * Sets additional configuration data of the connection pool.
 * 
  * @param configurationData Additional configuration data to be set
 * @exception  DKException    Raised for backward compatibility (never raised)
 * @exception  Exception      Raised for backward compatibility (never raised)
 */

  public void setConfigurationString(String configurationData) throws DKException, Exception
  {
    _JDBCDriver = configurationData;
  }

/**
 * Retrieves the maximum size for this pool.
 * 
 * @return The maximum size for this pool
 */

  public int getMaxPoolSize()
  {
    return _maxPoolSize;
  }

/**
 * Sets the maximum size for this pool.
 * 
  * @param maxPoolSize The maximum size for this pool
 * @exception  DKException    Raised for backward compatibility (never raised)
 * @exception  Exception      Raised for backward compatibility (never raised)
 */

  public void setMaxPoolSize(int maxPoolSize) throws DKException, Exception {
    _maxPoolSize = maxPoolSize;
  }

/**
 * Retrieves minimum size for this pool.  
 * 
 * @return The minimum size for this pool.
 */

  public int getMinPoolSize()
  {
    return _minPoolSize;
  }

/**
 * Sets the minimum size for this pool.
 * 
  * @param minPoolSize The minimum size for this pool
 * @exception  DKException    Raised for backward compatibility (never raised)
 * @exception  Exception      Raised for backward compatibility (never raised)
 */

  public void setMinPoolSize(int minPoolSize) throws DKException, Exception {
    _minPoolSize = minPoolSize;
  }
/**
 * Retrieves the length of time before an idle connection in the pool 
 * is closed.
 * 
 * @return The idle timeout
 */

  public int getIdleTimeOut()
  {
    return _idleTime;
  }

/**
 * Sets the idle timeout.
 * 
  * @param idleTime The idle timeout to set
 * @exception  DKException    Raised for backward compatibility (never raised)
 * @exception  Exception      Raised for backward compatibility (never raised)
 */

  public void setIdleTimeOut(int idleTime) throws DKException, Exception {
    _idleTime = idleTime;
  }

/**
 * Retrieves the interval that a connection request waits 
 * for a connection from the pool to become available before returning an error.
 * 
  * @return The connection timeout
 */

  public int getConnTimeOut()
  {
    return _connTime;
  }

/**
 * Sets the interval that a connection request waits 
 * for a connection from the pool to become available before returning an error. 
 * 
  * @param connTime The conn timeout to be set
 * @exception  DKException    Raised for backward compatibility (never raised)
 * @exception  Exception      Raised for backward compatibility (never raised)
 */

  public void setConnTimeOut(int connTime) throws DKException, Exception {
    _connTime = connTime;
  }

/**
 * Retrieves the interval for checking on orphaned connections.
 * 
  * @return the orphan timeout
 */

  public int getOrphanTimeOut()
  {
    return _orphanTime;
  }

/**
 * Sets the interval for checking on orphaned connections.
 * 
  * @param orphanTime The orphan timeout to be set
 * @exception  DKException    Raised for backward compatibility (never raised)
 * @exception  Exception      Raised for backward compatibility (never raised)
 */

  public void setOrphanTimeOut(int orphanTime) throws DKException, Exception {
    _orphanTime = orphanTime;
  }

/**
 * Retrieves a <code>DKHandle</code> object from the pool. 
 * The userId is only used for tracing; the password is not used.
 * 
  * @param userId The user id for retrieving the <code>DKHandle</code>
 * @param password The password for retrieving the <code>DKHandle</code>
 * @return <code>DKHandle</code> object obtained from the pool
 * @exception  DKException    Raised for backward compatibility (never raised)
 * @exception  Exception      Raised if the data source cannot be looked up or
 *                            no connection can be obtained
 */

  public DKHandle getConnection(String userId, String password) throws DKException, Exception
  {
    // The password is never read; only userId and the data source name are traced.
    if(logTool.isEnabled_trace_entry_exit()) {
	logTool.trace("+ DKPoolWAS::getConnection() with userId=" + userId + "; dsName=" + _dsName);
    } 
    Connection  theCon = null;   
    DKHandle    theHandle = null;
  
    // If the lookup throws, _ds stays null and the next call tries the lookup again.
    if( _ds == null )
		_getDS();

    // No credentials are passed, so the data source's own configured authentication applies.
    theCon = _ds.getConnection();
    if(logTool.isEnabled_trace_entry_exit())
      logTool.trace(" DKPoolWAS::getConnection obtain con=" + theCon);
    // The type string "JDBC" tells callers that the handle wraps a java.sql.Connection.
    theHandle = new DKHandle(theCon, poolConnectType());
    if(logTool.isEnabled_trace_entry_exit())
      logTool.trace("- DKPoolWAS::getConnection() with userId=" + userId + "; dsName=" + _dsName);
	return theHandle;
  }

/**
 * Returns a <code>DKHandle</code> back to the pool.  UserId and password are not supplied.
 * 
  * @param Handle The returned <code>DKHandle</code>
 * @exception  DKException    Raised for backward compatibility (never raised)
 * @exception  Exception      Raised if the connection cannot be closed
 */

  public void returnConnection(DKHandle Handle) throws DKException, Exception
  {
    // Precondition: the handle came from getConnection. A handle wrapping anything other than a
    // Connection fails here with ClassCastException, and a null handle fails with
    // NullPointerException.
    Connection theCon = (Connection) Handle.handle();
    if(logTool.isEnabled_trace_entry_exit())
	  logTool.trace("+ DKPoolWAS::returnConnection() return con=" + theCon + "; handle=" + Handle);
    // Closing the connection is what gives it back to the data source; the handle must not be used
    // afterward.
    theCon.close();

    if(logTool.isEnabled_trace_entry_exit())
	  logTool.trace("- DKPoolWAS::returnConnection()");
  }

/**
 * An empty implementation of this method, which is defined in interface <code>DKPool</code>. 
 * It only writes a trace entry.
 * 
  * @param userID The user id for getting connections
 * @param password The password for getting connections
 * @param initialSize The initial size to be set
 * @exception  DKException    Raised for backward compatibility (never raised)
 * @exception  Exception      Raised for backward compatibility (never raised)
 */

  public void initConnections( String userID, String password, int initialSize )
	throws DKException, Exception
  {
  	// initialSize is only traced; no connections are created ahead of time.
  	if(logTool.isEnabled_trace_entry_exit())
	  logTool.trace("DKPoolWAS::initConnection with size=" + initialSize);
  }
/**
 * Cleans up the pool after you have finished using it.
 * This implementation only writes trace entries.
 * 
 * @exception  DKException    Raised for backward compatibility (never raised)
 * @exception  Exception      Raised for backward compatibility (never raised)
 */

  public void destroy() throws DKException, Exception
  {
    // Nothing is released: _ds stays cached, and connections already handed out stay open until
    // they are returned.
    if(logTool.isEnabled_trace_entry_exit())
      logTool.trace("+ DKPoolWAS::destroy(start)..");

    
    if(logTool.isEnabled_trace_entry_exit())
      logTool.trace("- DKPoolWAS::destroy(End)..");
  }

/**
 * Returns the connection type supported by this connection pool, which is always
 * "JDBC".  
 * 
 * @return The connection type supported by this connection pool.
 * @exception  Exception      Raised for backward compatibility (never raised)
 */

  public String poolConnectType() throws Exception
  {
    // getConnection stamps every handle with this value.
    return "JDBC";
  }

  /* Looks up the javax.sql.DataSource named by _dsName
   * in the WebSphere naming service.
   */
  private void _getDS() throws DKException, Exception {
	if(logTool.isEnabled_trace_entry_exit()) {
	  logTool.trace("+ DKPoolWAS::_getDS with dsName=" + _dsName );
	}
	Properties env = new Properties();
    // The WebSphere factory class must be available to the class loader, or the InitialContext
    // cannot be created.
    env.setProperty(Context.INITIAL_CONTEXT_FACTORY,
   		 "com.ibm.websphere.naming.WsnInitialContextFactory");
    Context initialContext = new InitialContext(env);
    try {
    // _dsName must be a name bound to a DataSource in that naming service; any other bound object
    // fails the cast with ClassCastException.
    _ds = (DataSource)
     initialContext.lookup(_dsName);
    } finally {
      initialContext.close();
    }
  	if(logTool.isEnabled_trace_entry_exit()) {
	  logTool.trace("- DKPoolWAS::_getDS with dsName=" + _dsName );
	}
  }
}
