package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkPool;
import com.ibm.mm.sdk.internal.PConnectionTimed;
import com.ibm.mm.sdk.internal.PDSourcePool;
import com.ibm.mm.sdk.internal.PDSourceUser;
import com.ibm.mm.sdk.internal.PEnDeCrypt;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A pool of JDBC connections kept in two maps: idle connections grouped by user id, and handed-out
 * connections keyed by the Connection object. The two counters must match the map contents,
 * because the size limits and the setter locks read only the counters.
 */
public class DKPoolJDBC implements dkPool, DKConstant, DKMessageId, Serializable
{
  //	CM properties variables
  private int _maxPoolSize;
  private int _minPoolSize;

  //	variables for timer
  private int _idleTime;				// in second
  private int _connTime;
  private int _orphanTime;

  // used to store the JDBC URL _JDBCUrl
  // can be set and retrieved using setServerName() and getServerName()

  private String _JDBCUrl = "";		//jdbc:db2:<dbname>"

  // used to store the _JDBCDriver
  // can be set and retrieved using setConfigurationString() and getConfigurationString()

  private String _JDBCDriver = "COM.ibm.db2.jdbc.app.DB2Driver";

  // used by allSize(): return the number of existing connections
  // should be 0 <= _allSize <= _maxPoolSize
  private int _connectionInUsedPool;
  private int _connectionInFreePool;

  // used to record status of creating a connection by using driver
  private boolean _forFreePool;

  /**
   * Maps a user id to a PDSourcePool holding that user's encrypted password and idle connections.
   * An entry is removed once its vector is empty.
   */
  private Hashtable _freePool;
  /**
   * Maps each handed-out Connection to its user id and encrypted password, so returnConnection can
   * file it back under the same user.
   */
  private Hashtable _usedPool;

  private volatile TimingThreadJDBC _timingThread;
  private boolean _timeThreadStart;
  private boolean _shouldRunTh;

  /**
   * Milliseconds between idle scans. Once an idle time is set, it is replaced by _idleTime*1000
   * each cycle.
   */
  private long _sleepTime;		// used for timeout thread
  private static dkLog logTool = DKLogAccessor.getInstance(DKPoolJDBC.class.getName());
  /**
   * The repository type of the connection pool
   */
  private String _repositoryType = "DB2";
  /**
   * Default constructor for DKPoolJDBC
   * <p>
   * No connection objects are immediately created.  The connection objects will be created
   * as needed.  One or more connection objects can be created in advance by using the
   * initConnections() method.
   */

  public DKPoolJDBC()
  {
    // preset default property values; can be changed by caller
    _maxPoolSize = 0;
    _minPoolSize = 0;
    _idleTime = 0;
    _connTime = 0;
    _orphanTime = 0;

    _connectionInUsedPool = 0;
    _connectionInFreePool = 0;
    _forFreePool = true;
    _freePool = new Hashtable();
    _usedPool = new Hashtable();
    _timingThread = null;
    _timeThreadStart = false;
    _shouldRunTh = false;
    // No timing thread runs yet. A positive setIdleTimeOut starts it.
    _sleepTime = 10000;
    init();
  }

  private void init()
  {
  }

  /**
   * Returns the JDBC URL used by this connection pool.
   * <p>
   * The JDBC URL defines the relationship between the application program and
   * the content repository with which it connects.  The URL is used only with application
   * programs configured to use JDBC or ODBC.
   *
   * @return	A String representing the JDBC URL used by this connection pool.
   *
   * @see com.ibm.mm.sdk.common.dkPool#getServerName()
   */
  public String getServerName()
  {
    return _JDBCUrl;
  }

  /**
   * Assign a JDBC or ODBC URL to this connection pool.
   * <p>
   * The first call to setServerName() sets the value to be used by all connections
   * in the pool.  Subsequent calls must match the value used.  If the value provided
   * does not match the established value, a DKUsageError is thrown.  The value
   * cannot be changed once set.
   *
   * @param	url A string representing the JDBC or ODBC URL for use with this connection pool.
   *
   * @throws DKUsageError if url does not match the established value
   *
   * @see com.ibm.mm.sdk.common.dkPool#setServerName(String)
   */

  public void setServerName(String url) throws DKException, Exception
  {
    // The URL can change only while the pool holds no connections. After that, the same value is
    // accepted and any other value throws 552.
    if ( allSize() == 0 )
      _JDBCUrl = url;
    else
    if ( !url.equals(_JDBCUrl) )
      throw new DKUsageError(DKMessage.getMessage(552)
                             + getClass().getName()
                             +".setServerName", 552);
  }

  /**
   * Returns the JDBC Driver used by this connection pool.
   * <p>
   * The JDBC Driver specifies the name of the repository driver used to make the
   * connection between the client application and the content repository to store and
   * retrieve data.  The name of the JDBC driver is used only with application
   * programs configured to use JDBC or ODBC.
   *
   * @return a string representing the JDBC driver name used by this connection
   * pool.
   *
   * @see com.ibm.mm.sdk.common.dkPool#getConfigurationString()
   */

  public String getConfigurationString()
  {
    return _JDBCDriver;
  }

  /**
   * Assign a JDBC Driver to this connection pool.
   * <p>
   * The first call to setConfigurationString() sets the value to be used by all connections
   * in the pool.  Subsequent calls must match the value used.  If the value provided
   * does not match the established value, a DKUsageError is thrown.  The value
   * cannot be changed once set.
   *
   * @param	driver A string representing the JDBC driver name for use with this connection pool.
   *
   * @throws DKUsageError if the provided value does not match the established value
   *
   * @see com.ibm.mm.sdk.common.dkPool#setConfigurationString(String)
   */

  public void setConfigurationString(String driver) throws DKException, Exception
  {
    // Same lock as setServerName: the driver can change only while no connection exists.
    if ( allSize() == 0 )
      _JDBCDriver = driver;
    else
    if ( !driver.equals(_JDBCDriver) )
      throw new DKUsageError(DKMessage.getMessage(552)
                             + getClass().getName()
                             +".setConfigurationString", 552);
  }

  /**
   * Get the maximum number of connections allowed in the connection pool
   *
   * @return an int representing the maximum number of connections allowed by this connection pool
   *
   * @see com.ibm.mm.sdk.common.dkPool#getMaxPoolSize()
   */

  public int getMaxPoolSize()
  {
    return _maxPoolSize;
  }

  /**
   * Set the maximum number of connections allowed in the connection pool
   * <p>
   * Once the maximum number of connections have been created, additional connections
   * cannot be created until a connection is returned to the pool.  The default value of 0
   * indicates that there is no maximum limit.
   *
   * <p>
   * Example:
   * <br>
   * A new pool is created with a maximum size of 25.  The pool is immediately initialized
   * to 10 connection objects.  All 10 connection objects are then assigned for use.  If an
   * attempt is made to allocate a new connection at this point, the connection request will
   * be successful allowing 15 more connections to be made.  However, if an attempt is made
   * to allocate a 16th connection, a DKUsageError will be thrown.  Releasing a connection
   * back into the connection pool will allow the allocation of one additional connection.
   *
   * @param	 size integer, Maximum number of connections allowed by the pool.
   *
   * @throws DKUsageError	if the size provided does not match the established value
   *
   * @see com.ibm.mm.sdk.common.dkPool#setMaxPoolSize(int)
   */

  public void setMaxPoolSize(int size) throws DKException, Exception
  {
    // Locked once any connection exists. A value of 0 disables the upper limit in getConnection
    // and initConnections.
    if ( allSize() == 0 )
      _maxPoolSize = size;
    else
    if ( size != _maxPoolSize )
      throw new DKUsageError(DKMessage.getMessage(552)
                             + getClass().getName()
                             +".setMaxPoolSize", 552);
  }

  /**
   * Get the minimum number of connections in the connection pool
   *
   * @return an int representing the minimum number of connections that must be in the
   * connection pool.
   *
   * @see com.ibm.mm.sdk.common.dkPool#getMinPoolSize()
   */

  public int getMinPoolSize()
  {
    return _minPoolSize;
  }

  /**
   * Set the minimum number of connections in the connection pool
   * <p>
   * Timed out free connections are closed by the idle time out thread only while
   * the pool size exceeds this minimum.  The default value of 0 indicates that there
   * is no minimum limit on the number of connections that can be in the pool.
   *
   * <p>
   * The value set by this method must match the value established, if any.
   *
   * @param	 size int, Minimum number of connections that must be in the pool.
   *
   * @throws DKUsageError	if the size does not match the established value
   *
   * @see com.ibm.mm.sdk.common.dkPool#setMinPoolSize(int)
   */

  public void setMinPoolSize(int size) throws DKException, Exception
  {
    // Locked once any connection exists. The timing thread compares used plus free connections
    // against this value.
    if ( allSize() == 0 )
      _minPoolSize = size;
    else
    if ( size != _minPoolSize )
      throw new DKUsageError(DKMessage.getMessage(552)
                             + getClass().getName()
                             +".setMinPoolSize", 552);
  }

  /**
   * Get the time out value for inactive connections
   * <p>
   * This value represents the maximum time allowed between the release of a connection back
   * into the pool and a subsequent reallocation of that connection by an application program.
   *
   * @return an int representing the time out value for inactive connections.
   *
   * @see com.ibm.mm.sdk.common.dkPool#getIdleTimeOut()
   */

  public int getIdleTimeOut()
  {
    return _idleTime;
  }

  /**
   * Set the time out value for inactive connections.
   * <p>
   * This value represents the maximum time allowed between the release of a connection back
   * into the pool and a subsequent reallocation of that connection by an application program.
   *
   * @param	timeout integer, The maximum time in seconds between a return/get pair.
   *
   * @see com.ibm.mm.sdk.common.dkPool#setIdleTimeOut(int)
   */

  public void setIdleTimeOut(int timeout) throws DKException, Exception
  {
    if (logTool.isEnabled_trace_entry_exit())
      logTool.trace("DKPoolJDBC::setIdleTimeOut with idleTime="+timeout);
    // Zero and negative values are ignored, so idle checking cannot be switched off once started.
    if ( timeout > 0 )
    {
      _idleTime = timeout;
      // The thread is started only once. Later calls only change _idleTime, which the running
      // thread picks up.
      if ( !_timeThreadStart )
      {
        _shouldRunTh = true;
        _timingThread = new TimingThreadJDBC(this);
        _timingThread.start();
        _timeThreadStart = true;
      }
    }
  }

  /**
   * Get the time out value for connection requests
   *
   * @return an int representing the time out value for connection requests.
   *
   * @see com.ibm.mm.sdk.common.dkPool#getConnTimeOut()
   */

  public int getConnTimeOut()
  {
    return _connTime;
  }
  /**
   * Set the time out value for connection requests
   * <p>
   * Only values greater than zero are stored.
   *
   * @param	timeout int, The time in seconds before a time out occurs while waiting
   * for a connection.
   *
   * @see com.ibm.mm.sdk.common.dkPool#setConnTimeOut(int)
   */

  public void setConnTimeOut(int timeout) throws DKException, Exception
  {
    if (logTool.isEnabled_trace_entry_exit())
      logTool.trace("DKPoolJDBC::setConnTimeOut with connTime="+timeout);
    // Zero or negative leaves the previous value in place.
    if ( timeout > 0 )
      _connTime = timeout;
  }

  /**
   * Get the time out value for orphaned connections
   *
   * @return An int representing the time out value for orphaned connections.
   *
   * @see com.ibm.mm.sdk.common.dkPool#getOrphanTimeOut()
   */

  public int getOrphanTimeOut()
  {
    return _orphanTime;
  }

  /**
   * Set the time out value for orphaned connections
   * <p>
   * This value represents the maximum time allowed that a connection can be in use
   * without being returned to the pool.  Only values greater than zero are stored.
   *
   * @param	timeout int, The time in seconds that a connection can remain in use.
   *
   * @see com.ibm.mm.sdk.common.dkPool#setOrphanTimeOut(int)
   */

  public void setOrphanTimeOut(int timeout) throws DKException, Exception
  {
    if (logTool.isEnabled_trace_entry_exit())
      logTool.trace("DKPoolJDBC::setOrphanTimeOut with orphanTime="+timeout);
    if ( timeout > 0 )
      _orphanTime = timeout;
  }

  /**
   * Get a connection from the connection pool
   * <p>
   * Get the next free or a new connection from the connection pool.  If the pool is empty
   * and can grow both in status and size, create new connection from the pool.
   *
   * @param userId String, The user Id information
   * @param password String, The password information
   *
   * @return	an object representing a DKHandle object.  The DKHandle.handle() and DKHandle
   * .handleType() methods can be used to access useful data from the object.
   *
   * @throws DKException Any general connection error has occurred
   *
   * @see com.ibm.mm.sdk.common.dkPool#getConnection(String, String)
   */

  public synchronized DKHandle getConnection( String userId, String password )
  throws DKException, Exception
  {
    if (logTool.isEnabled_trace_entry_exit())
      logTool.trace("DKPoolJDBC::getConnection with userId="+userId);
    DKHandle handle = null;
    Connection con = null;
    // A free connection is reused only for the same user id with a matching password. Otherwise a
    // new connection is opened if the size limit allows.
    if (_connectionInFreePool > 0)
    {
      con = _getConFromFreePool( userId, password );
      if ( con != null )
      {
        // The password is stored again in encrypted form so the connection can be returned under
        // this user.
        _putConToUsedPool( con, userId, password );
        handle = new DKHandle(con, poolConnectType());
        return handle;
      }
    }
    // The limit counts used and free connections together. Idle connections held for other users
    // still count, so they can cause error 553 here.
    if ( (_maxPoolSize == 0)
         || ((_connectionInUsedPool+_connectionInFreePool) < _maxPoolSize) )
    {
      // Makes _createNewConnection record the new connection in the used pool. initConnections
      // sets this flag back to true.
      _forFreePool = false;
      con = _createNewConnection( userId, password );
      handle = new DKHandle(con, poolConnectType());
      if (logTool.isEnabled_trace_entry_exit())
        logTool.trace("  :getConnection returned con="+con+"; handle="+handle);
      return handle;
    }
    throw new DKUsageError(DKMessage.getMessage(553), 553);
  }
  /**
   * Return a connection to the connection pool
   * <p>
   * Return the connection into the free Connection vector pool.
   *
   * @param	dsInfo DKHandle, A reference to the connection object.	get from call to
   * 	getConnection().
   *
   * @see com.ibm.mm.sdk.common.dkPool#returnConnection(DKHandle)
   */

  public synchronized void returnConnection(DKHandle dsInfo) throws DKException, Exception
  {
    Connection con = (Connection) dsInfo.handle();
    if (logTool.isEnabled_trace_entry_exit())
      logTool.trace("DKPoolJDBC::returnConnection(start) return con="+con+"; handle="+dsInfo);
    PDSourceUser dsUser=null;
    // A handle that is not in the used pool throws 555. This includes a handle that was already
    // returned, since the first return removed it.
    if ( _connectionInUsedPool > 0 )
    {
      dsUser = (PDSourceUser) _usedPool.remove(con);
      if ( dsUser != null )
      {
        _connectionInUsedPool--;
        // the stored password is already encrypted
        try {
          _putConToFreePoolNoCrypt(con, dsUser.userId, dsUser.password);
        }
        catch (DKUsageError e) {
          try {
            con.close();
          }
          catch (SQLException sqle) {
            if (logTool.isEnabled_debug())
              logTool.debug(sqle+"DKPoolJDBC::returnConnection");
          }
          throw e;
        }
        if (logTool.isEnabled_trace_entry_exit())
          logTool.trace("  :returnConnection(end) _connectionInUsedPool="+_connectionInUsedPool);
        return;
      }
    }
    throw new DKUsageError(DKMessage.getMessage(555), 555);
  }

  // create connections in advance and put them into the free pool
  public synchronized void initConnections( String userId,
      String password,
      int size )
  throws DKException, Exception
  {
    if (logTool.isEnabled_trace_entry_exit())
      logTool.trace("DKPoolJDBC::initConnection with size="+size);
    // Every new connection goes to the free pool under this user. A different password for a user
    // id already pooled throws 464 after the connection has been opened.
    _forFreePool = true;
    // The limit is checked for each new connection. Connections created before error 553 stay in
    // the free pool. A size of zero or less creates nothing.
    for ( int i = 0; i < size; i++ )
    {
      if ( (_maxPoolSize == 0)
           || ((_connectionInUsedPool+_connectionInFreePool) < _maxPoolSize) )
      {
        _createNewConnection( userId, password );
      }
      else
      {
        throw new DKUsageError(DKMessage.getMessage(553), 553);
      }

    }
  }

  /**
   * Close and delete all connections in the free and used pools and prepare the object itself
   * for deletion
   * <p>
   * Destroy all the closed connections and set all counts to 0
   *
   *	@see com.ibm.mm.sdk.common.dkPool#destroy()
   */

  public void destroy() throws DKException, Exception
  {
    if (logTool.isEnabled_trace_entry_exit())
      logTool.trace("DKPoolJDBC::destroy(start)..");
    // The timing thread is stopped first so it cannot close connections while this method does.
    // The join can wait up to one idle period.
    _stopTimeoutThread();
    Vector sVec = null;
    // Each close lowers a counter, so both counters end at zero when every close succeeds. If
    // close throws, the method ends with the remaining connections still counted.
    if (_connectionInFreePool > 0)
    {
      Enumeration en = _freePool.keys();
      while ( en.hasMoreElements() )
      {
        String key = (String) en.nextElement();
        sVec = ((PDSourcePool) _freePool.get(key)).dsPool;
        int size = sVec.size();
        for ( int i = 0; i < size; i++ )
        {
          Connection con = (Connection) ((PConnectionTimed) sVec.elementAt(i)).connection;
          if (logTool.isEnabled_trace_entry_exit())
            logTool.trace("  :destroy in _freePool about to close con="+con);
          con.close();
          _connectionInFreePool--;
          if (logTool.isEnabled_trace_entry_exit())
            logTool.trace("  :destroy after close, _connectionInFreePool="+_connectionInFreePool);
        }
        sVec.removeAllElements();
        _freePool.remove(key);
      }//end while
    }
    if (_connectionInUsedPool > 0)
    {
      Enumeration enumCon = _usedPool.keys();
      while( enumCon.hasMoreElements() )
      {
        Connection con = (Connection) enumCon.nextElement();
        if (logTool.isEnabled_trace_entry_exit())
          logTool.trace("  :destroy in _usedPool about to close con="+con);
        con.close();
        _usedPool.remove(con);
        _connectionInUsedPool--;
        if (logTool.isEnabled_trace_entry_exit())
          logTool.trace("  :destroy after close, _connectionInUsedPool="+_connectionInUsedPool);
      }//end while
    }
    if (logTool.isEnabled_trace_entry_exit())
      logTool.trace("DKPoolJDBC::destroy(End)..");
  }

  /**
   *	deconstructor
   */

  protected void finalize() throws Throwable
  {
    destroy();
    super.finalize();
  }


  /**
   * Returns the connect object type handled by the connection pool
   *
   * @return a string representing the connect type of the connection pool
   *
   * @see com.ibm.mm.sdk.common.dkPool#poolConnectType()
   */

  public String poolConnectType() throws Exception
  {
    return "JDBC";
  }

  /**
   * create new connection from target server
   * <p>
   * target server may be a database or a connection cache
   */
  private Connection _createNewConnection(String userId, String password)
  throws DKException, Exception
  {
    if (logTool.isEnabled_trace_entry_exit())
      logTool.trace("DKPoolJDBC:_createNewConnection(start) with userId="+userId);
    Connection con = null;
    // _JDBCDriver is only checked for being non-empty here. DriverManager picks the driver from
    // the URL.
    if ( _JDBCDriver.equals("") || _JDBCUrl.equals("") )
    {
      throw new DKUsageError(DKMessage.getMessage(474), 474);
    }
    con = DriverManager.getConnection(_JDBCUrl, userId, password);
    if (logTool.isEnabled_trace_entry_exit())
      logTool.trace("  :_creatNewConnection(end) created con="+con+", JDBCDriver="+_JDBCDriver+", JDBCUrl="+_JDBCUrl);
    if ( con != null )
    {
      // The flag decides where the new connection is recorded: the free pool for initConnections,
      // the used pool for getConnection.
      if ( _forFreePool )
      {
        _putConToFreePool(con, userId, password);
      }
      else
      {
        _putConToUsedPool(con, userId, password);
      }
    } else   // con == null
      if (logTool.isEnabled_trace_entry_exit())
      {
        logTool.trace("  :_creatNewConnection(end) failed con is null");
      }

    return con;
  }

  /*
   * get connection from free pools
   */
  private Connection _getConFromFreePool( String userId, String password )
  throws DKException, Exception
  {
    if (logTool.isEnabled_trace_entry_exit())
      logTool.trace("DKPoolJDBC::_getConFromFreePool(start) with userId="+userId);
    Connection con = null;
    String user = userId;
    if (_connectionInFreePool > 0)
    {
      Vector sVec = null;
      // The lookup is by user id alone. A wrong password returns null and leaves the pool and the
      // counter unchanged.
      PDSourcePool dsSource = (PDSourcePool) _freePool.get(user);
      if ( dsSource != null )
      {
        if ( _decryptPw(dsSource.password).equals(password))
        {
          PConnectionTimed dsConn=null;
          sVec = dsSource.dsPool;
          if ( sVec.size() > 0 )
          {
            // Takes the oldest entry. Returned connections are appended at the end, so free
            // connections are reused first in, first out.
            dsConn = (PConnectionTimed) sVec.remove(0);
            // An emptied entry is removed so its user id does not stay in the map with no
            // connections.
            if ( sVec.size() == 0 )
              _freePool.remove(user);
            else
            {
              _freePool.put(user, dsSource);
            }
            con = (Connection) dsConn.connection;
            _connectionInFreePool--;
          }
        }
        else
          return con;
      }// dsSource!=null
    }//free>0
    if (logTool.isEnabled_trace_entry_exit())
      logTool.trace("  :_getConFromFreePool(end) _connectionInFreePool="+_connectionInFreePool);
    return con;
  }

  /*
   * put connection into free pools
   */
  private void _putConToFreePool( Connection con, String userId, String password )
  throws DKException, Exception
  {
    if (logTool.isEnabled_trace_entry_exit())
      logTool.trace("DKPoolJDBC::_putConToFreePool(start) with con="+con);
    PDSourcePool dsSource = null;
    PConnectionTimed dsConn =
      new PConnectionTimed( con, false ); // time out as false
    Vector sVec = null;
    // An empty free pool has no map entries, so the lookup is skipped and a new entry is built.
    if (_connectionInFreePool > 0)
    {
      dsSource = (PDSourcePool) _freePool.get(userId);
      if ( dsSource != null )
      {
        // Only one password is kept per user id. The stored password is decrypted and compared
        // with the plain one, and a mismatch throws 464.
        if ( _decryptPw( dsSource.password ).equals(password))
        {
          sVec = dsSource.dsPool;
          sVec.addElement(dsConn);
          _freePool.put(userId, dsSource);
          _connectionInFreePool++;
          if (logTool.isEnabled_trace_entry_exit())
            logTool.trace("  :_putConToFreePool(end) _connectionInFreePool="+_connectionInFreePool);
          return;
        } else
          throw new DKUsageError(DKMessage.getMessage(464), 464);
      }
    }
    String pwStr =  _encryptPw(password);
    dsSource = new PDSourcePool(pwStr);
    sVec = dsSource.dsPool;
    sVec.addElement(dsConn);
    _freePool.put(userId, dsSource);
    _connectionInFreePool++;
    if (logTool.isEnabled_trace_entry_exit())
      logTool.trace("  :_putConToFreePool(end) _connectionInFreePool="+_connectionInFreePool);
    return;
  }

  /*
   * put connection into free pools - NO DECRYPT UPON RETURN
   */
  private void _putConToFreePoolNoCrypt( Connection con, String userId, String password )
  throws DKException, Exception
  {
    // Like _putConToFreePool, but the password arrives already encrypted from the used pool. It is
    // stored as is and compared with the stored form without decrypting, so a match needs the same
    // encrypted output for the same password.
    if (logTool.isEnabled_trace_entry_exit())
      logTool.trace("DKPoolJDBC::_putConToFreePoolNoCrypts(start) with con="+con);
    PDSourcePool dsSource = null;
    // A fresh PConnectionTimed starts with timeOut false, so a returned connection begins a new
    // idle period even if it had been marked earlier.
    PConnectionTimed dsConn = new PConnectionTimed( con, false ); // time out as false
    Vector sVec = null;
    if (_connectionInFreePool > 0)
    {
      dsSource = (PDSourcePool) _freePool.get(userId);
      if ( dsSource != null )
      {
        if ( dsSource.password.equals(password))
        {
          sVec = dsSource.dsPool;
          sVec.addElement(dsConn);
          _freePool.put(userId, dsSource);
          _connectionInFreePool++;
          if (logTool.isEnabled_trace_entry_exit())
            logTool.trace("  :_putConToFreePoolNoCrypt(end) _connectionInFreePool="+_connectionInFreePool);
          return;
        } else
          throw new DKUsageError(DKMessage.getMessage(464), 464);
      }
    }
    String pwStr =  password;
    dsSource = new PDSourcePool(pwStr);
    sVec = dsSource.dsPool;
    sVec.addElement(dsConn);
    _freePool.put(userId, dsSource);
    _connectionInFreePool++;
    if (logTool.isEnabled_trace_entry_exit())
      logTool.trace("  :_putConToFreePoolNoCrypt(end) _connectionInFreePool="+_connectionInFreePool);
    return;
  }

  /*
   * get connection from used pools
   */
  private PDSourceUser _getConFromUsedPool( Connection con )
  throws DKException, Exception
  {
    // Removes the connection and lowers the counter only when it was present. An unknown
    // connection returns null.
    if (logTool.isEnabled_trace_entry_exit())
      logTool.trace("DKPoolJDBC::_getConFromUsedPool(start) with con="+con);
    PDSourceUser dsUser = null;
    if ( _usedPool.size() > 0 )
    {
      dsUser = (PDSourceUser) _usedPool.remove(con);
    }
    if ( dsUser != null )
      _connectionInUsedPool--;
    if (logTool.isEnabled_trace_entry_exit())
      logTool.trace("  :_getConFromUsedPool(end) _connectionInUsedPool="+_connectionInUsedPool);
    return dsUser;
  }

  /*
   * put connection into used pools
   */
  private void _putConToUsedPool( Connection con, String userId, String password )
  throws DKException, Exception
  {
    if (logTool.isEnabled_trace_entry_exit())
      logTool.trace("DKPoolJDBC::_putConToUsedPool(start) with con="+con);
    // The encrypted form stored here is later put in the free pool unchanged by
    // _putConToFreePoolNoCrypt.
    String pwStr =  _encryptPw(password);
    PDSourceUser dsUser = new PDSourceUser(userId, pwStr);
    _usedPool.put(con, dsUser);
    _connectionInUsedPool++;
    if (logTool.isEnabled_trace_entry_exit())
      logTool.trace("  :_putConToUsedPool(end) _connectionInUsedPool="+_connectionInUsedPool);
  }

  private synchronized String _encryptPw( String password )
  {
    String pw = password;
    if (logTool.isEnabled_debug())
      logTool.debug("DKPoolJDBC::_encryptPw before encrypt");
    PEnDeCrypt ency = new PEnDeCrypt();
    pw = ency.encrypt(pw);
    if (logTool.isEnabled_debug())
      logTool.debug("DKPoolJDBC::_encryptPw after encrypt");
    return pw;
  }

  private synchronized String _decryptPw( String encryptPw )
  {
    String pw = encryptPw;
    if (logTool.isEnabled_debug())
      logTool.debug("DKPoolJDBC::_decryptPw before decrypt");
    PEnDeCrypt ency = new PEnDeCrypt();
    pw = ency.decrypt(pw);
    if (logTool.isEnabled_debug())
      logTool.debug("DKPoolJDBC::_decryptPw after decrypt");
    return pw;
  }

  /**
   * Clears the run flag and waits for the thread to end. The thread checks the flag only after its
   * sleep, so this can block for up to one idle period.
   */
  private void _stopTimeoutThread() throws DKException, Exception
  {
    if (logTool.isEnabled_trace_entry_exit())
      logTool.trace("DKPoolJDBC::_stopTimeoutThread start..");
    if ( _timeThreadStart )
    {
      _shouldRunTh = false;//condition to end
      try {
        _timingThread.join();
      }
      catch (InterruptedException e ) {
        if (logTool.isEnabled_trace_entry_exit())
          logTool.trace("DKPoolJDBC::_stopTimeoutThread _timingThread.join() failed..");
        e.printStackTrace();
      }
      _timingThread = null;
      _timeThreadStart = false;
    }
    if (logTool.isEnabled_trace_entry_exit())
      logTool.trace("DKPoolJDBC::_stopTimeoutThread end..");
  }

  /**
   * The number of connections opened and not yet closed. The setters allow changes only while this
   * is zero.
   */
  private int allSize()
  {
    return (_connectionInUsedPool + _connectionInFreePool);
  }

  /**
   * Polls every 2 seconds for up to _connTime seconds. Example: _connTime 5 gives waitTime 5000,
   * which drops to 3000, 1000, then -1000, so up to three sleeps and 6 seconds. It returns on the
   * first poll that sees any free connection, even if the lookup for this user gives null.
   */
  private Connection _waitConnTimeForCon( String userId, String password )
  throws DKException, Exception
  {
    if (logTool.isEnabled_trace_entry_exit())
      logTool.trace("DKPoolJDBC::_waitConnTimeForCon start..");
    long sleepTime = 2000;	// 2 seconds
    long waitTime;
    Connection con = null;
    // With _connTime zero or unset, this returns null at once without waiting.
    if ( _connTime > 0 )
    {
      waitTime = _connTime*1000;
      while ( waitTime > 0 )
      {
        Thread.sleep(sleepTime);
        if (_connectionInFreePool > 0)
        {
          con = _getConFromFreePool( userId, password );
          return con;
        }
        waitTime -= sleepTime;
      }
    }
    if (logTool.isEnabled_trace_entry_exit())
      logTool.trace("DKPoolJDBC::_waitConnTimeForCon end - no con available!");
    return con;
  }

  /**
   * Gets the repository type of the connection pool
   *
   * @return a string representing the repository type
   */
  public String getRepositoryType()
  {
    return _repositoryType;
  }

  /**
   * Sets the repository type of the connection pool
   *
   * @param type String, the repository type
   */
  public void setRepositoryType(String type)
  {
    _repositoryType = type;
  }

  // ------------------------------------------------------------------
  // INNER class
  // ------------------------------------------------------------------

  private static class TimingThreadJDBC extends Thread
  {
    final private DKPoolJDBC owner;
    private TimingThreadJDBC(DKPoolJDBC owner)
    {
      this.owner = owner;
    }

    /**
     * Each cycle sleeps, then locks the pool and scans the free connections. A connection is
     * marked on the first scan that finds it unmarked and closed on a later scan if it is still
     * free. An idle connection therefore closes between one and two idle periods after it is
     * returned. Example: with _idleTime 60 it closes 60 to 120 seconds after being returned.
     */
    public void run()
    {
      if (logTool.isEnabled_trace_entry_exit())
        logTool.trace("TimingThread::run start....");
      Thread.currentThread();
      while ( owner._shouldRunTh )
      {
        try {
          // _idleTime is read again every cycle, so a later setIdleTimeOut takes effect at the
          // next sleep.
          if ( owner._idleTime != 0 )
            owner._sleepTime = owner._idleTime*1000;
          if (logTool.isEnabled_trace_entry_exit())
            logTool.trace("TimingThread about to sleep with _sleepTime="+owner._sleepTime);
          // The sleep is outside the lock, so the pool stays usable between scans.
          sleep(owner._sleepTime);
        }
        catch (InterruptedException ia) {
          // go on with the idle check
        }
        synchronized(owner)
        {
          Vector sVec;
          if ( owner._idleTime > 0 )
          {
            Enumeration en = owner._freePool.keys();
            while ( en.hasMoreElements() )
            {
              String currUser = (String) en.nextElement();
              PDSourcePool dsSource = (PDSourcePool) owner._freePool.get(currUser);
              sVec = dsSource.dsPool;
              int i = 0;
              while ( i < sVec.size() )
              {
                if ( ((PConnectionTimed) sVec.elementAt(i)).timeOut )
                {
                  // Closing happens only while used plus free connections exceed _minPoolSize.
                  // Marked connections beyond that limit stay in the pool and are checked again
                  // next cycle.
                  if ( owner._connectionInUsedPool+owner._connectionInFreePool > owner._minPoolSize )
                  {
                    Connection con;
                    // If close fails, the error is logged and the connection is still removed from
                    // the vector and from the count.
                    try {
                      con = (Connection) ((PConnectionTimed) sVec.elementAt(i)).connection;
                      if (logTool.isEnabled_trace_entry_exit())
                        logTool.trace("TimingThread about to close con="+con);
                      con.close();
                    }
                    catch ( SQLException sqle )
                    {
                      if (owner.logTool.isEnabled_debug())
                        owner.logTool.debug(sqle+"TimingThread::run");
                      sqle.printStackTrace();
                    }
                    catch ( java.lang.Exception jle )
                    {
                      if (owner.logTool.isEnabled_debug())
                        owner.logTool.debug(jle+"TimingThread::run");
                      jle.printStackTrace();
                    }
                    // remove the element from the vector
                    sVec.removeElementAt(i);
                    owner._connectionInFreePool--;
                    // Cancels the following i++ so the element that shifted into slot i is checked
                    // next.
                    i--;
                  }
                }
                else		// not timeout
                  ((PConnectionTimed) sVec.elementAt(i)).timeOut = true;
                i++;
              }// while sVec
              // Drops the user's entry once all its free connections are closed, so no user id is
              // left mapped to an empty vector.
              if ( sVec.size() == 0 )
                owner._freePool.remove(currUser);
            }//while en
          }
        }
      }
    }
  }
}//class DKPoolJDBC
