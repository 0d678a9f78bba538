package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDSourceIdTimed;
import com.ibm.mm.sdk.internal.PDSourcePool;
import com.ibm.mm.sdk.internal.PDSourceUser;
import com.ibm.mm.sdk.internal.PEnDeCrypt;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Use the DKDatastorePool class to pre-allocate dkDatastore objects that
 * allows multiple users to share the connections between the dkDatastore
 * objects and content servers. The DKDatastorePool class provides methods to
 * create a database connection, to add a connection into the pool, to remove
 * a connection from the pool, and to clear all the connections in the pool.<br>
 *
 */
public class DKDatastorePool implements DKConstant, DKMessageId, Serializable
{
    private int         _maxPoolSize         = 0;
    private int         _minPoolSize         = 0;
    private int         _timeOut             = 0;
    private int         _sessionId           = 0;
    private String      _serverName          = "";
    private String      _connectString       = "";
    private String      _configString        = "";
    private String      _fullClassName       = "";
    private String      _datastoreType       = "";
    private DKNVPair    _nextLevel           = null;
    private int         _connectionInUsedPool = 0;
    // number of connections in the free pool
    private int         _connectionInFreePool = 0;
    // validate connection if true
    private boolean     _validate       = false;
    private boolean     _traceEnabled   = false;
    private String      _poolConfig     = "";

    // free pool maps a user id to its PDSourcePool
    private Hashtable   _freePool       = new Hashtable();
    // used pool contains PDSourceUser
    private Hashtable   _usedPool       = new Hashtable();

    // time out thread
    volatile private TimeoutThread      _timeoutThread;
    private long        _sleepTime      = 10000;
    // indicate if time out thread has started
    private boolean     _timeThreadStart= false;

    private boolean     _reclaimUnusedConnection    = false;

    private static dkLog logTool =
      DKLogAccessor.getInstance("com.ibm.mm.sdk.common.DKDatastorePool");

    private static final String copyright =
        "\n\n"
      + "Licensed Materials - Property of Example Corp\n"
      + "Example Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
      + "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
      + "US Government Users Restricted Rights - Use, duplication or\n"
      + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n"
      + "\n";

    /**
     *  Constructor. Enter the full class name of the object of type
     *  dkDatastore to store in this pool of these objects.
     *
     * @param  sClassName Enter a full class name for a dkDatastore object
     *                    that you want to store in this pool of these objects.
     * @exception DKException
     * @exception Exception
     */
    public DKDatastorePool(String sClassName)
                    throws DKException, Exception
    {
        if(logTool.isEnabled_trace())
            logTool.trace("DKDatastorePool constructor with fullClassName="
               + sClassName);

        _fullClassName    = sClassName;
    }

    /**
     *  Constructor. Enter the full class name of the object of type
     *  dkDatastore to store in this pool of these objects.
     *
     * @param  sClassName Enter a full class name for a dkDatastore object
     *                    that you want to store in this pool of these objects.
     * @param  poolConfig the configuration of the pool.<br>
     *      Not used for now.
     * @exception DKException
     * @exception Exception
     */
    public DKDatastorePool(String sClassName, String poolConfig)
                    throws DKException, Exception
    {
        if(logTool.isEnabled_trace())
            logTool.trace("DKDatastorePool constructor with fullClassName="
               +sClassName + ";poolConfig=" + poolConfig);

        _fullClassName    = sClassName;
        _poolConfig    = poolConfig;
    }

    /**
     * Specifies whether to reclaim a connection for reuse that has been used
     * but that should return to the pool. The default is false.
     *
     * @return True if the connection can be reclaimed; otherwise, false.
     */
    public boolean getReclaimUnusedConnection()
    {
        return _reclaimUnusedConnection;
    }

    /**
     * Specifies whether to reclaim a connection for reuse that has been used
     * but that should return to the pool. The default is false.
     *
     * @param type boolean 'true' or 'false'.
     */
    public void setReclaimUnusedConnection(boolean type)
    {
        _reclaimUnusedConnection = type;
    }

    /**
     * Reclaims unused connections.
     *
     * @exception DKException
     * @exception Exception
     */
    public void reclaimUnusedConnections()
        throws DKException, Exception
    {
    	if(logTool.isEnabled_trace())
    		logTool.trace("+ DKDatastorePool::reclaimUnusedConnections()");
             // destroy free pool connections down to the minimum pool size
             _processConnections( 4, "", "" , 0, 1, null);
		if(logTool.isEnabled_trace())
			logTool.trace("- DKDatastorePool::reclaimUnusedConnections()");
    }

    /**
     * Gets the name of the content server associated with this pool.
     *
     *@return The content server name.
     */
    public String getDatastoreName()
    {
        return _serverName;
    }

    /**
     * Sets the name of the content server associated with this pool.
     *
     * @param serverName The name of the content server. The default is no name.
     * @throws DKUsageError
     * @exception DKException
     * @exception Exception
     */
    public void setDatastoreName( String serverName)
                throws  DKException,  Exception
    {
        // Set-once: the first non-empty name sticks, and a different one throws 552 until
        // clearConnections resets it. Setting the empty string leaves the name settable.
        if(_serverName.equals(""))
        {
            _serverName = serverName;
        }
        else
        {
            if(!(serverName.equals(_serverName)))
            {
                throw new DKUsageError(DKMessage.getMessage(552)
                  + this.getClass().getName() + ".setDatastoreName", 552);
            }
        }
    }

    /**
     * Gets the connect strings associated with this pool.
     *
     * @return The connect strings.
     */
    public String getConnectString()
    {
        return _connectString;
    }

    /**
     *  Sets the connect strings associated with this pool.
     *
     *  @param  connectString The connect strings. The default is empty.
     *  @exception DKException
     *  @exception Exception
     */
    public void setConnectString( String connectString)
                throws DKException, Exception
    {
        if(logTool.isEnabled_trace())
          logTool.trace ("+ DKDatastorePool::setConnectString() connectString=" +connectString);

        // Follows the same set-once rule as setDatastoreName.
        if(_connectString.equals(""))
        {
            _connectString = connectString;
        }
        else
        {
            if(!(connectString.equals(_connectString)))
            {
                throw new DKUsageError(DKMessage.getMessage(552)
                  + this.getClass().getName() + ".setConnectString", 552);
            }
        }
        if(logTool.isEnabled_trace())
          logTool.trace("- DKDatastorePool::setConnectString()");
    }

    /**
     * Gets the connection configuration string for the content server associated with this pool.
     *
     * @return The configuration string.
     */
    public String getConfigurationString()
    {
        return _configString;
    }

    /**
     * Sets the connection configuration string for the content server associated with this pool.
     *
     * @param configString The configuration string. The default
     *        is no configuration string.
     * @exception DKException
     * @exception Exception
     */
    public void setConfigurationString( String configString)
                throws DKException, Exception
    {
        // Follows the same set-once rule as setDatastoreName.
        if(_configString.equals(""))
            _configString = configString;
        else
        {
            if(!(configString.equals(_configString)))
            {
                throw new DKUsageError(DKMessage.getMessage(552)
                  + this.getClass().getName() + ".setConfigurationString", 552);
            }
        }
    }

    /**
     * Gets the maximum number of connections that can be created.
     *
     * @return The maximum pool size.
     */
    public int getMaxPoolSize()
    {
        return _maxPoolSize;
    }

    /**
     * Sets the maximum number of connections that is created.
     *
     * @param maxPoolSize The maximum pool size. Enter 0 for no limit.
     *        The default is zero.
     * @throws DKException
     * @throws Exception
     */
    public void setMaxPoolSize( int maxPoolSize)
                throws DKException, Exception
    {
        // Set-once: the value can change only while it is still 0 (no limit). Repeating the same
        // value is accepted, any other value afterwards throws 552, and setting 0 keeps it
        // changeable.
        if(_maxPoolSize == 0)
        {
            // A maximum below an already set minimum is rejected.
            if(_minPoolSize>maxPoolSize)
               throw new  DKUsageError(DKMessage.getMessage(552)
               + this.getClass().getName() + ".setMaxPoolSize - Min. pool size = " +_minPoolSize
               + " cannot be greater than Max. pool size = " +maxPoolSize);

            _maxPoolSize = maxPoolSize;
        }
        else
        {
            if(maxPoolSize!= _maxPoolSize)
                throw new DKUsageError(DKMessage.getMessage(552)
                  + this.getClass().getName() + ".setMaxPoolSize", 552);
        }
    }

    /**
     * Gets the minimum number of connections to keep in this pool.
     *
     * @return The minimum number of connections.
     */
    public int getMinPoolSize()
    {
        return _minPoolSize;
    }

    /**
     * Sets the minimum number of connections to keep in this pool.
     *
     * @param minPoolSize The minimum number of connections.
     *        The default is zero.
     * @throws DKUsageError
     * @execption DKException
     * @exception Exception
     */
    public void setMinPoolSize( int minPoolSize)
                throws DKException, Exception
    {
        if(_minPoolSize == 0)
        {
            // With no maximum set (0), any positive minimum fails this check, e.g.
            // setMinPoolSize(2) before setMaxPoolSize throws. Set the maximum first.
            if(minPoolSize>_maxPoolSize)
               throw new  DKUsageError(DKMessage.getMessage(552)
               + this.getClass().getName() + ".setMinPoolSize - Min. pool size = " +minPoolSize
               + " cannot be greater than Max. pool size = " +_maxPoolSize);

            _minPoolSize = minPoolSize;
        }
        else
        {
            if(minPoolSize != _minPoolSize)
                throw new DKUsageError(DKMessage.getMessage(552)
                  + this.getClass().getName() + ".setMinPoolSize", 552);
        }
    }

    /**
     * Retrieves the time out period in minutes.
     *
     * @return The time out value.
     */
    public int getTimeOut()
    {
      return _timeOut;
   }

    /**
      * Sets the time out period for inactive objects from the beginning
      * of the inactivity. Time out period is a number between 1 minute and
      * maximum integer. Default is 0(minuteTimeout) which does not activate
      * the time out thread.
      *
      * @param timeOut Period in which a time out occurs for an inactive object.
      * @exception DKException
      * @exception Exception
      */
    public void setTimeOut(int timeOut)  throws DKException, Exception
    {
        if(logTool.isEnabled_trace())
            logTool.trace("+ DKDatastorePool::setTimeOut with timeOut");
        // Zero or negative leaves both the timeout and the thread untouched. The thread is started
        // once; later positive values only change the period it reads on its next pass.
        if(timeOut > 0) //if timeOut=0 then does not need to set in _timeout
        {
           _timeOut = timeOut;
            if(!_timeThreadStart) // if first time enter
            {
                // create and start the timeoutThread
                _timeoutThread = new TimeoutThread();
                _timeoutThread.start();
                _timeThreadStart = true;
            }
        }
        if(logTool.isEnabled_trace())
          logTool.trace("- DKDatastorePool::setTimeOut with timeOut");

        return;
    }

    /**
     * Sets next level query with parameters associated with this pool.
     *
     * @param nextLevel The next level query with parameters.
     * @throws DKUsageError
     */
    public void setNextLevel( DKNVPair nextLevel)
         throws DKException, Exception
    {
        if(_nextLevel == null)
        {
            _nextLevel = nextLevel;
        }
        else
        {
            // The comparison is by reference, so an equal but different DKNVPair throws 552.
            if(nextLevel != _nextLevel)
            {
                throw new DKUsageError(DKMessage.getMessage(552)
                  + this.getClass().getName() + ".setNextLevel", 552);
            }
        }
    }

    /**
     * Returns the type of the receiving datastore.
     *
     * @return The type of the receiving datastore.
     * @exception Exception
     */
    public String datastoreType ()  throws Exception
    {
        dkDatastore object = null;

        // The type is cached after the first call or the first created connection. This probe
        // instance uses the no-argument constructor even when a configuration string is set.
        if( _datastoreType.equals("") )
        {
            try
            {
                object          = (dkDatastore)(Class.forName(_fullClassName).newInstance());
               _datastoreType  = object.datastoreType();

                if(logTool.isEnabled_trace())
                  logTool.trace( "DKDatastorePool::datastoreType created =" + _datastoreType);
            }
            catch (ClassNotFoundException e)
            {
                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                throw e;
            }
            catch (Exception e)
            {
                if(logTool.isEnabled_trace())
                  logTool.trace("DKDatastorePool::datastoreType " +e);

                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                // Other failures, such as a class that is not a dkDatastore, come back as
                // DKUsageError naming the class. ClassNotFoundException goes out unchanged.
                throw new DKUsageError(e.getMessage() + " : " + _fullClassName);
            }
        }
        return _datastoreType;
    }

    /**
     * Specifies whether connections from the poolsource are validated before they are given
     * to an application by the Connection manager.
     *
     * @return True if connections from the poolsource are validated.
     */
    public boolean getValidate()
    {
        return _validate;
    }

    /**
     * Specifies whether connections from the poolsource must be validated before they are given
     * to an application by the Connection manager.
     *
     * @param validate Validates connections if true. The default is false.
     */
    public void setValidate(boolean validate)
    {
        _validate = validate;
    }

    /**
      * Returns a dkDatastore object with a valid database connection.
      * Use this method only in a pooled environment. This method returns a
      * valid dkDatastore object from this pool of them with an active
      * database connection that is associated with the user ID and password
      * that are passed in. You must perform this operation before using
      * a connection in the pool.
      *
     * @param userid The user ID associated with the dkDatastore object
     * @param password of the user associated with the dkDatastore object
     * @return The specified datastore.
     * @exception DKException
     * @exception Exception
      */
    public dkDatastore getConnection (String userid, String password)
                       throws DKException, Exception
    {
        dkDatastore   ds  = null;
        Object objDS         = null;
        if(logTool.isEnabled_trace())
           logTool.trace("+ DKDatastorePool::getConnection(no sId) with userId=" + userid);
        // May hand back a free connection of the same user and password, validated first if
        // enabled; otherwise a new one is opened. At the limit it throws 553 unless a free
        // connection can be reclaimed.
        objDS = _processConnections( 1, userid, password, 0, 0, null);

        if(objDS != null)
           ds = (dkDatastore) objDS;

        if(logTool.isEnabled_trace())
           logTool.trace("- DKDatastorePool::getConnection(no sId) with userId=" + userid);

        return ds;
    }

    /**
      * Returns a dkDatastore object with a valid database connection
      * using an ID assigned by the caller. Use this method only in a
      * pooled environment. This method returns a valid dkDatastorePool
      * object from this pool of them with an active database connection
      * that is associated with the user ID, password and sessionId that
      * are passed in. You must perform this operation before using a connection
      * in the pool.
      *
      * @param userid The user ID associated with the dkDatastore object
      * @param password Password of the above userid
      * @param sessionId Indicates the datastore in the pool to return with for this sessionId.
      * @return The specified datastore session. If the specified sessionId was not in the pool,
      *         Function a free datastore if exists, otherwise create a new datastore
      *         connection with the specified sessionId. If sessionId less than or equal to zero,
      *         function a free datastore if exists, otherwise create a new datastore connection
      *         with a new sessionId assigned.
      * @exception DKException
      * @exception Exception
      */
    public DKDatastoreSession getConnection (String userid, String password, int sessionId)
                      throws DKException, Exception
    {
        int  sid        = sessionId;
        DKDatastoreSession   ds  = null;
        Object objDS         = null;

        if(logTool.isEnabled_trace())
            logTool.trace("+ DKDatastorePool::getConnection(sId) with userId=" + userid + ", sessionId=" + sid);
        // sid <= 0 asks for a generated id. A positive id is honoured only when a free entry with
        // that id exists.
        objDS = _processConnections( 1, userid, password, sid, 1, null);

        if(objDS != null)
           ds = (DKDatastoreSession) objDS;
        if(logTool.isEnabled_trace())
            logTool.trace("- DKDatastorePool::getConnection(sId) with userid="+ userid + ", sessionId=" + sid);

        return ds;
    }

    /**
     * Returns a dkDatastore to the pool.
     *
     * @param ds The return value of the connect() method.
     * @exception DKException
     * @exception Exception
     */
    public void returnConnection (dkDatastore ds )
                throws DKException, Exception
    {
        if(logTool.isEnabled_trace())
            logTool.trace("+  DKDatastorePool::returnConnection(no sId) with ds="+ ds);

        if(!(ds.isConnected())) //if not connected, throws exception
        {
            throw new  DKUsageError(DKMessage.getMessage(391)
            , 391);
        }

        _processConnections( 2, "", "" , 0, 0, ds);
        if(logTool.isEnabled_trace())
            logTool.trace("-  DKDatastorePool::returnConnection(no sId) with ds="+ ds);
    }

    /**
      * Returns a dkDatastoreSession object to the pool.
      *
      *
      * @param ds The return value of the connect() method.
      * @exception DKException
      * @exception Exception
      */
    public void returnConnection (DKDatastoreSession ds)
               throws DKException, Exception
    {
        dkDatastore realDS;
        int         sessionId;

        realDS      = ds.getDatastore();
        sessionId   = ds.getId();

        if(logTool.isEnabled_trace())
            logTool.trace("+ DKDatastorePool::returnConnection(sId) with ds="+ realDS + ", sessionId=" + sessionId);

        _processConnections( 2, "", "" , sessionId, 1, ds);
        if(logTool.isEnabled_trace())
            logTool.trace("- DKDatastorePool::returnConnection(sId)with ds="+ realDS+ ", sessionId=" + sessionId);
    }

    /**
      * Establishes connections to the content server. This method
      * keeps for each connection a separate dkDatastore object in this pool.
      *
      * @param userid The user ID associated with the dkDatastore object
      * @param password Password of the above userid
      * @param initSize Number of connections that you want in the pool
      * @exception DKException
      * @exception Exception
      */
    public void initConnections( String userid, String password, int initSize)
                   throws  DKException,  Exception
    {
        if(logTool.isEnabled_trace())
            logTool.trace("+ DKDatastorePool::initConnections() with userid=" + userid +" ,initSize="+ initSize);

        // Each pass adds one free connection with session id 0. At the limit, 553 ends the loop,
        // and connections already added stay.
        for (int i = 0; i < initSize; i++)
        {
            _processConnections( 5, userid, password, 0, 0, null);
        }

        if(logTool.isEnabled_trace())
            logTool.trace("- DKDatastorePool::initConnections()");

    }

    /**
      * Disconnects all database connections in the free pool and resets
      * the settings of this pool. Fails if connections are still in use.
      * @exception DKException
      * @exception Exception
      */
    public void clearConnections( )
                   throws  DKException,  Exception
    {
        if(logTool.isEnabled_trace())
          logTool.trace("+ DKDatastorePool::clearConnections()");

             // Fails with 309 if any connection is in use; otherwise it also resets every setting
             // and stops the timeout thread.
             _processConnections( 4, "", "" , 0, 0, null);

        if(logTool.isEnabled_trace())
          logTool.trace("- DKDatastorePool::clearConnections()");
    }

    /**
      * Removes a database connection from this pool.
      * Caller of this method should disconnect the connection prior to
      * calling the removeConnection() method. If the caller does not do so,
      * this method will do it but without throwing errors.
      *
      * @param ds  The dkDatastore that you want to remove.
      * @exception DKException
      * @exception Exception
      */
    public void removeConnection (dkDatastore ds )
                       throws  DKException,  Exception
    {
        if(logTool.isEnabled_trace())
           logTool.trace("+ DKDatastorePool::removeConnection(no sId) with ds="+ ds);

        // Only connections currently in use are accepted, and anything else fails with 554. The
        // connection is destroyed, not put back in the free pool.
        _processConnections( 3, "", "", 0, 0, ds);

        if(logTool.isEnabled_trace())
          logTool.trace("- DKDatastorePool::removeConnection(no sId) with ds="+ ds);
    }


    /**
      * Removes a database connection from this pool. Caller of
      * this method should disconnect the connection before
      * calling the removeConnection()method. Otherwise, this method will do it
      * but without throwing errors.
      *
      * @param  ds The dkDatastoreSession that you want to remove.
      * @exception DKException
      * @exception Exception
      */
    public void removeConnection (DKDatastoreSession ds)
                       throws  DKException,  Exception
    {
        dkDatastore realDS;
        int         sessionId;
        realDS      = ds.getDatastore();
        sessionId   = ds.getId();

        if(logTool.isEnabled_trace())
          logTool.trace("+ DKDatastorePool::removeConnection(sId) with ds="+ realDS + ", sessionId=" + sessionId);
        _processConnections( 3, "" , "", sessionId, 1, ds);

        if(logTool.isEnabled_trace())
        logTool.trace("- DKDatastorePool::removeConnection(sId) with ds="+ realDS+ ", sessionId=" + sessionId);
    }

    /**
     * Basic cleanup methods that release all connections in this pool and the pool itself.<br>
     * This method <b>must</b> be called prior to the termination of the application and not
     * just disconnect(). By doing this, you ensure that all the connections have
     * been properly disconnected from the database, otherwise, a memory leak may exist.
     *
     * @exception DKException
     * @exception Exception
     */
    public void destroy() throws DKException, Exception
    {
        if(logTool.isEnabled_trace())
        logTool.trace("+ DKDatastorePool::destroy()");

        try
        {
            // Type 2 also destroys connections that are still in use.
            _processConnections( 4, "", "" , 0, 2, null);
        }
        catch(Exception e)
        {   // Need to terminate TimeOutThread regardless
            _stopTimeoutThread();
            throw e;
        }

        // Need to terminate TimeOutThread
        _stopTimeoutThread();

        if(logTool.isEnabled_trace())
        logTool.trace("- DKDatastorePool::destroy()");
    }

    //---------------------------   private methods follow  --------------------------------------------
    private dkDatastore _createNewDS()  throws DKException, Exception
    {

        if(logTool.isEnabled_trace()) logTool.info("+ DKDatastorePool::_createNewDS()");
        Object  []args      = new Object[1];  // 1 arg for the configstring
        Class   []argsType  = new Class[1];
        dkDatastore               ds    = null;
        Class                     dsClass;

        try
        {
            dsClass     = Class.forName(_fullClassName); // to throw ClassNotFoundException
            // use configuration string to distinguish versions
            if( (_configString == null) || (_configString.equals("")) )
            {
                    if(logTool.isEnabled_trace()) logTool.trace (" ::_createNewDS className="
                        + _fullClassName + ", serverName=" + _serverName);

                    ds  = (dkDatastore)(dsClass.newInstance());
                    if(_datastoreType.equals(""))    //if never get _datastoreType before
                       _datastoreType  = ds.datastoreType();
            }
            else
            {
                // A non-empty configuration string requires a public constructor taking one
                // String. Without one, getConstructor fails and the failure becomes DKUsageError
                // below.
                argsType    = new Class[1]; //1 arg for the configstring.
                argsType[0] = (Class.forName("java.lang.String"));
                args        = new String[1];
                args[0]     = _configString;
                Constructor ctor = dsClass.getConstructor( argsType );
                if(logTool.isEnabled_trace()) logTool.trace (" ::_createNewDS className="
                        + _fullClassName + ", serverName=" + _serverName
                        + ", configString=" + _configString);
                ds  = (dkDatastore)(ctor.newInstance(  args));
                if(_datastoreType.equals(""))    //if never get _datastoreType before
                   _datastoreType  = ds.datastoreType();
            }
        } //end try
        catch (ClassNotFoundException e1)
        {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e1));
            throw e1;
        }
        catch (Exception e1)
        {
            logTool.info("DKDatastorePool::_createNewDS" +e1);
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e1));
            throw new DKUsageError(e1.getMessage()+ " : " + _fullClassName + "("+_configString+")");
        }

        if(logTool.isEnabled_trace()) logTool.info("- DKDatastorePool::_createNewDS()");

        return ds;
    }

    private dkDatastore _createNewConnection(String   userid, String   password)
                      throws DKException, Exception
    {
        dkDatastore   ds    = null;

        if(logTool.isEnabled_trace())
        logTool.trace("+ DKDatastorePool::_createNewConnection() with userId=" + userid);

        if(_serverName.equals("") ) //never assigned a serverName
        {
            throw new DKUsageError(DKMessage.getMessage(474), 474);
        }

        // need new ds
        ds = _createNewDS();
        // A failed connect destroys the new datastore and propagates before it is counted or
        // stored, so the pool counts do not include it.
        try
        {
            ds.connect( _serverName, userid, password, _connectString);
        }
        catch (Exception e)
        {
            try
            {
                ds.destroy();
            }
            catch (Exception e2)
            {
                if(logTool.isEnabled_trace()) logTool.trace(PDKLogUtil.format_msg_exception(e2));
            }
            throw e;
        }
        if(logTool.isEnabled_trace()) logTool.trace (" ::_createNewConnection-connected to serverName=" +
                   _serverName + ", userId=" + userid+ ", connectString = "
                   + _connectString + ", ds="+ds);
        if(logTool.isEnabled_trace()) logTool.trace("- DKDatastorePool::_createNewConnection()");

        return ds;
    }

    /*
     * whichMethod: 1 get, 2 return, 3 remove, 4 destroy/clear, 5 add connection.
     * connectType: 0 dkDatastore, 1 DKDatastoreSession; for whichMethod 4 it is
     * 0 clear, 1 reclaim free pool to minimum, 2 destroy free and used pools.
     */
    private Object _processConnections( int   whichMethod, String      userid,   String   password,
                                         int   sid,         int         connectType, Object obj )
            throws DKException, Exception
    {
        Object                    returnDS          = null;
        dkDatastore               ds                = null;
        String                    encryptedPassword = "";
        String                    realPwd           = "";
        PDSourceIdTimed             dsPoolIdTimed     = null;
        PDSourceUser                userSet           = null;
        PDSourcePool                dsSet             = null;
        int                       i                 = 0;
        boolean                   sidPool           = true;
        int                       ct                = sid;
        int                       foundDiffId       = 0;
        int                       holdIdx           = 0;
        int                       newSession        = 0;
        int                       availIdx          = 0;
        int                       foundAvailId      = 0;
        int                       assigned          = 0;

        int                       poolSize          = 0;
        boolean                   fDone             = false;

        boolean                   reclaimUnusedConn = false;

        // Every change to the pool state happens under this lock. The timeout thread also enters
        // here, through reclaimUnusedConnections.
        synchronized(this)
        {
          if(logTool.isEnabled_trace()) logTool.trace ("+ DKDatastorePool::_processConnections() with op:"
                  + whichMethod + " userId:" + userid
                  + " sessionId:" + sid + " type:" + connectType + " obj: " + obj);

          if(whichMethod == 1)  // Get pDS from available pool
          {
              // A session request without an id gets a generated id and skips the free pool, so a
              // new connection is opened, unless the pool is already at its limit.
              if(connectType == 1 && sid <= 0) //if sid not assigned
              {
                sidPool     = false;        // Will not search in free pool
                ct          = _nextSessionId();
                assigned    = 1;
                newSession  = 1;

                // Check if we have too many connections
                if(_maxPoolSize != 0)
                {
                    // At the limit the free pool is searched anyway. newSession keeps another
                    // session's entry from being taken, so only a matching or inactive entry can
                    // be reused.
                    if( (_connectionInFreePool + _connectionInUsedPool) >= _maxPoolSize)
                    {
                        if(logTool.isEnabled_trace()) logTool.trace ("  DKDatastorePool::_processConnections() sessionId was generated search in free pool because connections at max");
                        sidPool = true; // Need to search in free pool to find session that can be dropped
                    }
                }
              }

              if(logTool.isEnabled_trace())
                 logTool.trace ("  ::_processConnections()-Begin searchFreepool: "
                    +sidPool      + " connInFreePool: " + _connectionInFreePool
                    + " totalConns: " + (_connectionInFreePool + _connectionInUsedPool)
                    + " SessionId: " + ct);

              // Entries are reused only for the same user id and, after decryption, the same
              // password. A mismatch leaves ds null, so a new connection is opened below.
              if( sidPool && _connectionInFreePool > 0 ) // Look in free pool for available connection
              {
                  dsSet  = ( PDSourcePool )_freePool.get( userid); //dsSet contain all entries for a userId
                  if( dsSet != null)
                  {
                    {
                        if(_decryptPw( dsSet.password).equals(password))
                        {
                          encryptedPassword     =   dsSet.password;
                          poolSize = dsSet.dsPool.size();
                          if (poolSize > 0 )
                          {
                            if(connectType == 0)
                            {
                              // A plain datastore takes the oldest free entry whatever its session
                              // id; returns append at the end and gets remove from the front.
                              dsPoolIdTimed = ( PDSourceIdTimed ) (dsSet.dsPool.remove( 0));
                              _connectionInFreePool--;

                              poolSize = dsSet.dsPool.size();
                            }
                            else //For session object..look for specific session id match
                            {
                                // The scan stops at the first entry whose session id matches. On
                                // the way it also records the first inactive entry (id zero or
                                // less) and the first entry of another session, so one pass yields
                                // all the fallbacks. Removing an entry shifts later indexes, but
                                // the recorded indexes are used only when nothing was removed.
                                for(i=0; (fDone==false) && (i< poolSize); i++)
                                {
                                  int testid  = ((PDSourceIdTimed)dsSet.dsPool.elementAt(i)).sessionId;
                                  if(logTool.isEnabled_trace())
                                     logTool.trace (" ::_processConnections() loop i=" + i + ", sessionId=" + testid);

                                  if(testid == ct) //Found sessionId
                                  {
                                    dsPoolIdTimed = ( PDSourceIdTimed ) (dsSet.dsPool.remove(i));
                                    fDone         = true;
                                    assigned      = 1;
                                    _connectionInFreePool--;

                                     poolSize = dsSet.dsPool.size();
                                  }
                                  if(foundAvailId == 0 && testid <= 0)
                                  {
                                    // Found inactive entry in pool
                                    // Will use this entry if not connection found for the sessionId
                                    foundAvailId  = 1;
                                    availIdx      = i;
                                  }
                                  else if(foundDiffId == 0 && testid != 0 && testid != ct)
                                  {
                                    // Found active entry in pool with a different sessionId
                                    // Use this as candidate to remove to make room for new connection
                                    // Could have multiple db connections for same session so
                                    // choose the first connection found
                                     foundDiffId = 1;
                                     holdIdx     = i;
                                  }
                                }

                                if(!fDone)//If not, choose an available entry..must have one..
                                {
                                  if(foundAvailId == 1)
                                  {
                                     dsPoolIdTimed = ( PDSourceIdTimed ) (dsSet.dsPool.remove(availIdx));
                                     fDone         = true;
                                     _connectionInFreePool--;

                                     poolSize = dsSet.dsPool.size();
                                  }
                                  else if(foundDiffId == 1 && newSession == 0 && _maxPoolSize != 0
                                          && (_connectionInFreePool + _connectionInUsedPool) >= _maxPoolSize)
                                  {
                                    // Limit on number of connections so need to
                                    // remove entry from free pool to make room
                                    // for this connection so a new connection string
                                    // will get spun up to service this session
                                    // Use session id from removed entry
                                    dsPoolIdTimed = ( PDSourceIdTimed ) (dsSet.dsPool.remove(holdIdx));
                                    // Only an explicit session id at the connection limit reaches
                                    // this branch. The entry of another session is handed out, and
                                    // the returned session takes that entry's id, not the
                                    // requested one.
                                    ct            = dsPoolIdTimed.sessionId;
                                     fDone         = true;
                                     assigned      = 1;
                                     _connectionInFreePool--;

                                     poolSize = dsSet.dsPool.size();
                                  }
                                }
                            }

                            if(logTool.isEnabled_trace())
                               logTool.trace (" ::_processConnections() userId: " + userid + " poolSize: " + poolSize);
                            // A user key is dropped as soon as its list empties, so keys left in
                            // the free pool hold entries. The single-connection reclaim relies on
                            // the first key having one.
                            if ( poolSize == 0)
                            {
                                _freePool.remove(userid);
                            }

                            if(dsPoolIdTimed != null)
                                ds    = dsPoolIdTimed.ds;

                            if(_validate) //param is true, must validate
                            {
                                if(logTool.isEnabled_trace())
                                    logTool.trace ("  ::_processConnections()- validate conn: ");

                                if (ds != null)  //ds from Pool
                                {
                                    short rc = ds.validateConnection();

                                    if(logTool.isEnabled_trace())
                                       logTool.trace("  ::_processConnections()- validated conn: rc="+rc);

                                    // On result 2 the connection is reconnected to the same server
                                    // with the caller's credentials. On result 1 it is destroyed
                                    // and ds is cleared, so a new connection is opened below.
                                    if( rc == 2)
                                    {
                                        try
                                        {
                                            ds.connect(_serverName, userid, password, _connectString); // connect to same server
                                        }
                                        catch (Exception reconnectE)
                                        {
                                            if(logTool.isEnabled_trace()) logTool.trace(PDKLogUtil.format_msg_exception(reconnectE));
                                            rc = 1;
                                        }
                                    }
                                    if (rc == 1) // connection is bad
                                    {
                                       if(logTool.isEnabled_trace()) logTool.trace( " ::_processConnections..call destroy bad connection");
                                       try
                                       {
                                            if(ds.isConnected())
                                                 ds.disconnect();
                                            ds.destroy();
                                       }
                                       catch (SQLException trashE)
                                       {
                                          if(logTool.isEnabled_trace()) logTool.trace(PDKLogUtil.format_msg_exception(trashE));
                                       }
                                       catch (DKException trashE)
                                       {
                                            if(logTool.isEnabled_trace()) logTool.trace(PDKLogUtil.format_msg_exception(trashE));
                                       }
                                       catch (Exception trashE)
                                       {
                                            if(logTool.isEnabled_trace()) logTool.trace(PDKLogUtil.format_msg_exception(trashE));
                                       }
                                       finally
                                       {
                                            // The entry has already left the free count, so the
                                            // total is one lower when the limit check below runs.
                                            ds = null;
                                       }
                                    }

                                }

                            }

                          } //end if (poolSize > 0)

                        } //end if password matches
                    }
                  } // end if ( dsSet != null
                } //end if ( sidPool && _connectionInFreePool > 0)

                if(logTool.isEnabled_trace())
                   logTool.trace ("  ::_processConnections()- ds: " + ds + " totalConn: " + (_connectionInFreePool + _connectionInUsedPool) + " maxPool: " + _maxPoolSize
                        +" reclaim: " +_reclaimUnusedConnection+" connectionInFreePool: "+_connectionInFreePool+" connectionInUsedPool: "+_connectionInUsedPool);

               // Example with a maximum of 5: free 2 plus used 3 make 5. With reclaiming on, one
               // free connection of whichever user comes first is destroyed (total 4) and a new
               // one is opened. With reclaiming off, 553 is thrown.
               if(ds == null ) //FreePool Not contains the user or password mismatched or pool was empty
               {
                  if(_maxPoolSize == 0) //allow any number to create
                  {
                     ds = _createNewConnection(  userid,  password );
                  }
                  else
                  {
                      if( (_connectionInFreePool + _connectionInUsedPool)< _maxPoolSize)
                      {
                          ds = _createNewConnection(  userid,  password );
                      }
                      else //conn more than maxPool
                      {
                          if (_reclaimUnusedConnection)
                          {
                              reclaimUnusedConn =  reclaimUnusedAllOrOneConnections( false, false);

                              if(logTool.isEnabled_trace())
                                logTool.trace ("  ::_processConnections()- Attempt reclaim unused connections: "
                                  + reclaimUnusedConn + " totalConn: "
                                  + (_connectionInFreePool + _connectionInUsedPool)
                                  + " maxPool: " + _maxPoolSize +
                                  " minPool: "+ _minPoolSize + " ConnectionInFreePool: "+_connectionInFreePool+ " ConnectionInUsedPool: "+_connectionInUsedPool);

                              // false means the free pool had no connection to destroy.
                              if( reclaimUnusedConn == false)
                                 throw new  DKUsageError (DKMessage.getMessage(553), 553);

                              ds = _createNewConnection(  userid,  password );
                          }
                          else //cannot reclaim unused conn
                          {
                              throw new DKUsageError(DKMessage.getMessage(553), 553);
                          }
                      }
                  }
              } //end if ( ds == null)

               //into here then ds may from free pool or new created
              if(ds != null)
              {
                 // Save userId/encrypted password for this connection
                 if(encryptedPassword.equals(""))
                 {
                      // Empty here means no free-pool entry was used, so the caller's password is
                      // encrypted now. The used-pool entry keeps the credentials that file the
                      // connection under its user on return.
                      encryptedPassword   = _encryptPw(password);
                 }

                 userSet  = new PDSourceUser( userid, encryptedPassword);

                 // The datastore itself is the key. Return and remove must pass the object that
                 // was handed out, or the session wrapping it.
                 _usedPool.put( ds, userSet);
                 _connectionInUsedPool++;
                 if( connectType == 0)  //caller wants dkDatastore
                     returnDS  = ds;
                 else if (connectType == 1) //caller wants dkDatastoreSession
                 {
                  // Get the sessionId assigned

                    if(assigned == 0) // If no sessionId was assigned yet
                    {
                      // The caller's session id survives only an exact match in the free pool. An
                      // inactive entry or a newly opened connection gets a fresh id here, so a
                      // request for id 7 that finds no free entry 7 comes back as a session with
                      // another id.
                      ct         = _nextSessionId();   //increment the sessionId
                      assigned   = 1;
                    }

                  returnDS  = new DKDatastoreSession( ds, ct);
                 }
              }

              if(logTool.isEnabled_trace())
                 logTool.trace ("  ::_processConnections()- End return obj: " + returnDS + " totalConn: "
                       + (_connectionInFreePool+_connectionInUsedPool) + " maxPool: "
                        + _maxPoolSize
                    +" minPool: "+ _minPoolSize +  " connInUsedPool: "+_connectionInUsedPool
                    + " connInFreePool: "+_connectionInFreePool);

          } //end if (whichMethod == 1
          else if ( whichMethod == 2) // return conn to pool
          {

              if(logTool.isEnabled_trace())
                 logTool.trace ("  ::_processConnections()- Begin connectionInUsedPool: "+ _connectionInUsedPool
                       + " totalConn: " + (_connectionInFreePool+_connectionInUsedPool)
                       + " maxPool: " + _maxPoolSize + " obj: " + obj);

              // Returning while nothing is in use fails with 554 before the object is looked at.
              if ( _connectionInUsedPool == 0)
              {
                 throw new  DKUsageError (DKMessage.getMessage(554), 554);
              }

             // Need to get the ds from the obj
             if(connectType == 0)
                 ds = (dkDatastore) obj;
             else if(connectType == 1)
                 ds = ((DKDatastoreSession) obj).getDatastore();

             // Check if the dkDatastore connection came from used pool
            userSet = (PDSourceUser) _usedPool.remove(ds);
            if (userSet != null)
            {
                // With no free connections the existing-user lookup is skipped, and a new list is
                // created for the user below.
                if(_connectionInFreePool > 0)
                {
                   //Add connection to free pool if there is a user entry
                   dsSet = (PDSourcePool) _freePool.get(userSet.userId);
                   if ( dsSet != null )
                   {
                     if(!_decryptPw(dsSet.password).equals(_decryptPw(userSet.password)))  //password mismatched
                     {
                         _connectionInUsedPool--;
                         if(ds.isConnected())
                             ds.disconnect();
                         ds.destroy();
                         throw new DKUsageError(DKMessage.getMessage(464), 464);
                     }

                      // ct is the session id for a session and 0 for a plain datastore. Plain
                      // returns therefore become inactive entries that any session request may
                      // take.
                      dsPoolIdTimed = new PDSourceIdTimed(ds, ct, false);
                      //Add the connection to the free pool
                      dsSet.dsPool.addElement( dsPoolIdTimed);
                      _connectionInFreePool++;
                    }
                 }

                 // If the dkDatastore connection came from used pool and user never created in Free Pool, create a user entry
                 if( dsPoolIdTimed == null)
                 {
                    // The stored password is already encrypted and goes into the new list
                    // unchanged.
                    realPwd         = userSet.password;   //is an encrypted one
                    dsSet           = new PDSourcePool( realPwd);
                    dsPoolIdTimed   = new PDSourceIdTimed( ds, ct, false);

                    dsSet.dsPool.addElement( dsPoolIdTimed);
                    _freePool.put( userSet.userId, dsSet);
                    _connectionInFreePool++;
                 }

                _connectionInUsedPool --;
            }
            else
                throw new  DKUsageError (DKMessage.getMessage(554), 554);

            if(logTool.isEnabled_trace())
              logTool.trace ("  ::_processConnections()- End " + " totalConn: "
                + (_connectionInFreePool+_connectionInUsedPool) + " maxPool: "
                + _maxPoolSize
                +" minPool: "+ _minPoolSize +  " connInUsedPool: "+_connectionInUsedPool
                + " connInFreePool: "+_connectionInFreePool);

          }//end else if ( whichMethod == 2
          else if (whichMethod == 3)  // remove conn from pool
          {
            if(logTool.isEnabled_trace())
              logTool.trace ("  ::_processConnections()- Begin connectionInUsedPool: "+ _connectionInUsedPool
              + " totalConn: " + (_connectionInFreePool+_connectionInUsedPool)
              + " maxPool: " + _maxPoolSize + " obj: " + obj);


             // Only connections currently handed out can be removed; the free pool is not
             // searched.
             if ( _connectionInUsedPool == 0)
             {
                throw new  DKUsageError (DKMessage.getMessage(554), 554);
             }

            // Need to get the real ds from the obj
             if(connectType == 0)
                 ds = (dkDatastore) obj;
             else if(connectType == 1)
                 ds = ((DKDatastoreSession) obj).getDatastore();

             // Remove the dkDatastore connection from _usedPool
            userSet = (PDSourceUser) _usedPool.remove(ds);
            if (userSet == null) //It is null, must found
              throw new  DKUsageError (DKMessage.getMessage(554), 554);


               // The connection is counted out before disconnecting, and disconnect or destroy
               // failures are only traced. A removed connection therefore never stays counted.
               _connectionInUsedPool--;
               // Disconnect and destroy the ds(dkDatastore) connection
               if(logTool.isEnabled_trace())
                 logTool.trace (" ::_processConnections() -  remove from _usePool about to disconn/destroy ds for user:"+userSet.userId+" ds:"+ds);
               try
               {
                    if(ds.isConnected())
                         ds.disconnect();
                    ds.destroy();
               }
               catch (SQLException trashE)
               {
                 if(logTool.isEnabled_trace()) logTool.trace(PDKLogUtil.format_msg_exception(trashE));
               }
               catch (DKException trashE)
               {
                    if(logTool.isEnabled_trace()) logTool.trace(PDKLogUtil.format_msg_exception(trashE));
               }
               catch (Exception trashE)
               {
                    if(logTool.isEnabled_trace()) logTool.trace(PDKLogUtil.format_msg_exception(trashE));
               }

            if(logTool.isEnabled_trace()) logTool.trace ("  ::_processConnections()- End totalConn: "
                + (_connectionInFreePool+_connectionInUsedPool)
                + " maxPool: " + _maxPoolSize
                +" minPool: "+ _minPoolSize +  " connInUsedPool: "+_connectionInUsedPool
                + " connInFreePool: "+_connectionInFreePool);
          }//end else if (whichMethod == 3
          else if( whichMethod == 4) // destroy or clear the pool
          {
            if(logTool.isEnabled_trace())
                logTool.trace ("  ::_processConnections()- Begin totalConn: "
                        + (_connectionInFreePool+_connectionInUsedPool) + " maxPool: "
                        + _maxPoolSize
                        + " connInUsedPool: "+ _connectionInUsedPool + " connInFreePool: "
                        + _connectionInFreePool);

             // Clearing refuses to run while anything is in use (309). Destroy (type 2) tears down
             // both pools regardless.
             if(connectType == 0 && _connectionInUsedPool > 0) //clear pool but have connection in use
             {
                 throw new  DKUsageError(DKMessage.getMessage(309), 309);
             }
             if( connectType == 1)
             {
                 // Type 1 trims free connections until free plus used is at or below a non-zero minimum.
                 // Types 0 and 2 destroy every free connection.
                 reclaimUnusedAllOrOneConnections(true, true);
             }
             else
             {

                 reclaimUnusedAllOrOneConnections(true, false);

             }

             if(connectType == 2) //Also need to destroy used pool
             {
                 reclaimUsedAllConnections();
             }  //now all entries in free pool and in use connections are dropped

             // Resetting the settings to their defaults is what lets the set-once setters accept
             // new values after a clear. The used count is already zero here, since a clear with
             // connections in use threw above.
             if(connectType == 0)  //clearConnections, must reinitialize all settings
             {   _maxPoolSize         = 0;
                 _minPoolSize         = 0;
                 _serverName          = "";
                 _connectString       = "";
                 _configString        = "";
                 _connectionInUsedPool = 0;
                 _connectionInFreePool = 0;
                 _nextLevel           = null;
                 _traceEnabled    = false;
                 _validate        = false;
                 _sessionId       = 0;
                 _reclaimUnusedConnection = false;
                 // No reclaiming runs after a clear until setTimeOut is called again with a
                 // positive value.
                 _stopTimeoutThread();
                 _timeOut = 0;
             }
             if(logTool.isEnabled_trace()) logTool.trace ("  ::_processConnections()- End totalConn: "
                 + (_connectionInFreePool+_connectionInUsedPool)
                 +" maxPool: "+ _maxPoolSize +" minPool: "+ _minPoolSize
                 + " connInUsedPool: "+_connectionInUsedPool
                 + " connInFreePool: "+_connectionInFreePool);
          }
          else if( whichMethod == 5) // add a new connection to the free pool
          {
               if(logTool.isEnabled_trace())
                 logTool.trace ("  ::_processConnections()- Begin totalConn: "
                         + (_connectionInFreePool+_connectionInUsedPool) + " maxPool: "
                         + _maxPoolSize + " connInUsedPool: "
                         + _connectionInUsedPool + " connInFreePool: "
                         + _connectionInFreePool);

               // Each added connection counts toward the limit. At the limit 553 is thrown and
               // nothing is added.
               if(_maxPoolSize == 0) //allow any number to create
               {
                     ds = _createNewConnection(  userid,  password );
               }
               else if( (_connectionInFreePool+_connectionInUsedPool)< _maxPoolSize)
               {
                      ds = _createNewConnection(  userid,  password );
               }
               else //conn more than maxPool
               {
                     throw new DKUsageError(DKMessage.getMessage(553), 553);
               }

               if(ds != null)
               {
                    dsSet  = ( PDSourcePool )_freePool.get( userid); //dsSet contain all entries for a userId
                    if( dsSet != null)
                    {
                        realPwd     =   dsSet.password;
                        if(!(_decryptPw(realPwd).equals(password)))  //password mismatched
                          throw new DKUsageError(DKMessage.getMessage(464)
                               , 464);

                        poolSize      = dsSet.dsPool.size();
                        // ct equals sid, which is 0 for added connections, so they are stored as
                        // inactive entries.
                        dsPoolIdTimed = new PDSourceIdTimed( ds, ct, false);  //Set sessionId = ct
                        dsSet.dsPool.addElement( dsPoolIdTimed);
                        _connectionInFreePool++;
                    }

                    // Only the branch above sets this, so null means the user had no list yet.
                    if(dsPoolIdTimed == null) //free pool did not have the user
                    {
                        encryptedPassword   = _encryptPw(password);
                        dsSet           = new PDSourcePool( encryptedPassword);
                        dsPoolIdTimed   = new PDSourceIdTimed( ds, ct, false);

                        dsSet.dsPool.addElement( dsPoolIdTimed);
                        _freePool.put( userid, dsSet);
                        _connectionInFreePool++;
                    }
               }
               if(logTool.isEnabled_trace()) logTool.trace ("  ::_processConnections()- End totalConn: "
                    + (_connectionInFreePool+_connectionInUsedPool) + " maxPool: "
                    + _maxPoolSize + " minPool: "+ _minPoolSize + " connInUsedPool: "
                    + _connectionInUsedPool + " connInFreePool: "+_connectionInFreePool);
          }
          if(logTool.isEnabled_trace()) logTool.trace("- DKDatastorePool::_processConnections() ");
        }

        return returnDS;
    }

      private String _encryptPw( String pw)
      {
        String newPw;
          if(logTool.isEnabled_trace())
             logTool.trace ( "DKDatastorePool::_encryptPw()");
          // Pool entries keep only the encrypted form. Comparisons decrypt the stored value and
          // compare plain text.
          PEnDeCrypt pc = new  PEnDeCrypt();
          newPw  =  pc.encrypt( pw);
          return newPw;
      }

      private String _decryptPw(  String pw)
      {
          String newPw;
          if(logTool.isEnabled_trace())
             logTool.trace ( "DKDatastorePool::_decryptPw()");
          PEnDeCrypt pc = new  PEnDeCrypt();
          newPw  =  pc.decrypt( pw);
          return newPw;
      }


      private void _stopTimeoutThread()  throws Exception
      {
        TimeoutThread temp  = null;
        if(logTool.isEnabled_trace()) logTool.trace ( "+ DKDatastorePool::_stopTimeoutThread()");

        if(_timeThreadStart) //means timeThread was created
        {
            if(_timeoutThread!= null)
            {
                // Clearing the field ends the run loop by itself, since the loop requires the
                // field to be the running thread; the flag is a second stop condition. The thread
                // is neither interrupted nor joined, so it may outlive this call by up to one
                // sleep period.
                temp = _timeoutThread;
                _timeoutThread= null;
                temp.stopThread();
                if(logTool.isEnabled_trace()) logTool.trace ( " ::_stopTimeoutThread timeThread on set _timeoutThread to null");
            }
            _timeThreadStart = false;
        }
        if(logTool.isEnabled_trace()) logTool.trace ( "- DKDatastorePool::_stopTimeoutThread()");
      }



   /**
    * Background reclaimer. Every timeout period it trims the free pool toward the minimum through
    * reclaimUnusedConnections.
    */
   private  class TimeoutThread  extends  Thread
   {
        private boolean stopThread;

       private TimeoutThread()
       {
          stopThread = false;
       }

       public void stopThread()
       {
          stopThread = true;
       }

       public void run()
       {
           if(logTool.isEnabled_trace()) logTool.trace ("+ TimeoutThread::run()");
          Thread  thisThread = Thread.currentThread();

           // The loop ends when this thread is no longer the pool's current one or is flagged to
           // stop. Neither is checked during sleep, so a stopped thread wakes at the end of its
           // period, runs one more reclaim and then exits.
           while (_timeoutThread == thisThread  && !stopThread)
           {
                  	try
            		{
                		// The timeout is read again on every pass, so a changed value applies from
                		// the next sleep. The cast widens before multiplying, e.g. 60 minutes
                		// gives 3600000 ms with no int overflow for large values. With 0 the
                		// previous sleep time stays, 10 seconds by default.
                		if(_timeOut != 0)
                    		 _sleepTime = (long) _timeOut*60*1000;
                		// Sleep the number of minutes as specified by the timeOut
                  		if(logTool.isEnabled_trace())
                     		logTool.trace (" TimeoutThread::run() _sleepTime=" +_sleepTime );
                    	sleep( _sleepTime);
                }
                catch ( InterruptedException e) {}

                // The reclaim runs after every wake-up, interrupted or not. Its failures are
                // dropped so that one bad connection does not end the thread.
                try
                {
                     if(logTool.isEnabled_trace())
                         logTool.trace (" TimeoutThread::run() Begin reclaimUnusedConnections");

                      reclaimUnusedConnections();

                     if(logTool.isEnabled_trace())
                         logTool.trace (" TimeoutThread::run() End reclaimUnusedConnections");
                }
               catch (Exception e ){}
           }
         if(logTool.isEnabled_trace()) logTool.trace ("- TimeoutThread::run()");
       }
   }

    private int _nextSessionId()
    {
       try
       {
          // Ids stay positive. Past Integer.MAX_VALUE the increment goes negative and restarts at
          // 1, which keeps generated ids apart from 0 and negative values; those mark inactive
          // entries and requests without an id.
          if( ++_sessionId < 0)
             _sessionId = 1;
       }
       catch(Exception e)
       {
          _sessionId = 1;
       }
       return _sessionId;
    }

    /**
     * Destroys free connections while the caller holds the pool lock. With reclaimAll false it
     * destroys one connection of whichever user the key enumeration yields first, and returns true
     * if the free pool had any key. Otherwise it destroys every free connection or, with
     * reclaimToMin, stops once free plus used is at or below a non-zero minimum. Disconnect and
     * destroy failures propagate to the caller only when a single connection is reclaimed.
     */
    private boolean reclaimUnusedAllOrOneConnections(boolean reclaimAll, boolean reclaimToMin)
    throws DKException, Exception
    {
        boolean reclaimUnusedConn = false;
        if(logTool.isEnabled_trace()) logTool.trace("+ DKDatastorePool::reclaimUnusedAllOrOneConnections()");

        dkDatastore               ds        = null;
        String                    userid    = "";
        int                       i         = 0;
        int                       j         = 0;
        int                       poolSize  = 0;
        PDSourceIdTimed             dsPoolIdTimed   = null;
        boolean                   fDone     = false;

        if(logTool.isEnabled_trace())
            logTool.trace (" ::reclaimUnusedAllOrOneConnections() - all connections:"+reclaimAll
                +" reclaim to min: " +reclaimToMin+" connInFreePool:"+ _connectionInFreePool);

            if(_connectionInFreePool > 0) // Look in free pool for connection
            {
                Enumeration dsTable = _freePool.keys();
                boolean eNext = dsTable.hasMoreElements();
                if(logTool.isEnabled_trace())
                    logTool.trace(" ::reclaimUnusedAllOrOneConnections() -  keys:"+eNext);

               if(!reclaimAll && eNext) // reclaim one connection of the first user found
               {
                     userid         = (String) dsTable.nextElement();
                     PDSourcePool     dsSet   = ( PDSourcePool )_freePool.get( userid);
                     Vector    tmpPool = dsSet.dsPool;
                     poolSize        = tmpPool.size();
                     if(logTool.isEnabled_trace())
                        logTool.trace (" ::reclaimUnusedAllOrOneConnections() -  UserId:"
                            +userid+" poolSize: "+poolSize);

                     if ( poolSize > 0)
                     {
                        // The oldest entry goes first, as in getConnection.
                        dsPoolIdTimed       = (PDSourceIdTimed) (tmpPool.remove(0));
                        _connectionInFreePool--;
                        poolSize            = tmpPool.size();

                        ds = dsPoolIdTimed.ds;
                        if(logTool.isEnabled_trace())
                           logTool.trace (" ::reclaimUnusedAllOrOneConnections -  _freePool about to disconn/destroy ds for user:"
                               +userid+" ds:"+ds +" poolSize: "+poolSize);

                         if(ds.isConnected())
                             ds.disconnect();
                         ds.destroy();
                     }

                     if ( poolSize == 0)
                     {
                         _freePool.remove(userid);
                     }
                     reclaimUnusedConn = true;
               }
               else if(eNext) // reclaim all connections, or down to the minimum pool size
               {
                  while( !fDone && dsTable.hasMoreElements())
                  {
                     userid        = (String) dsTable.nextElement();
                     PDSourcePool     dsSet   = ( PDSourcePool )_freePool.get( userid);
                     Vector    tmpPool = dsSet.dsPool;
                     poolSize        = tmpPool.size();

                     if(logTool.isEnabled_trace())
                        logTool.trace (" ::reclaimUnusedAllOrOneConnections - _freePool user: "+userid+" poolSize:"+poolSize);

                     // The minimum is also checked before touching a user, so once it is reached
                     // no further list is visited.
                     if( reclaimToMin && _minPoolSize != 0
                            && (_minPoolSize >=  (_connectionInFreePool+_connectionInUsedPool)))
                     {  //current conn reached known minPoolSize
                        fDone = true;
                     }

                     // Example: minimum 2, used 1, free 3 in one list. Two connections are
                     // destroyed, the total reaches 2, and the loop ends with i = 2 because i is
                     // still incremented after the stopping pass. i is always the number
                     // destroyed.
                     for( i = 0; !fDone &&  (i < poolSize); i++)
                     {
                       ds      = ( (PDSourceIdTimed )tmpPool.elementAt( i)).ds;
                       if(logTool.isEnabled_trace())
                           logTool.trace (" ::reclaimUnusedAllOrOneConnections - _freePool about to disconn/destroy ds for user:"
                               +userid+" ds:"+ds);

                       try
                       {
                           if(ds.isConnected())
                             ds.disconnect();
                           ds.destroy();
                       }
                       catch (Exception trashE)
                       {
                           if(logTool.isEnabled_trace()) logTool.trace(PDKLogUtil.format_msg_exception(trashE));
                       }
                       _connectionInFreePool--;

                       if( reclaimToMin && _minPoolSize != 0
                            && (_minPoolSize >=  (_connectionInFreePool+_connectionInUsedPool)))
                       {  //current conn reached known minPoolSize
                          fDone = true;
                       }

                     }

                     if(logTool.isEnabled_trace())
                       logTool.trace (" ::reclaimUnusedAllOrOneConnections() i: "+i+" poolSize: "+poolSize+" fDone: "+fDone);
                     // Every entry of this user was destroyed, so the list and its key both go.
                     if ( i == poolSize) //means all connections of this user were destroyed
                     {
                        tmpPool.removeAllElements();
                        poolSize = tmpPool.size();
                        logTool.trace (" ::reclaimUnusedAllOrOneConnections() poolSize: "+poolSize);
                        _freePool.remove(userid);
                     }
                     else if( poolSize > 0 && (i < poolSize)) //means some of the connections were destroyed
                     {
                         // drop the destroyed entries from the front of the pool
                         for ( j=0; j < i; j++)
                         {
                           tmpPool.remove(0);
                           poolSize = tmpPool.size();
                           logTool.trace (" ::reclaimUnusedAllOrOneConnections() j: "+j+" poolSize: "+poolSize);
                         }
                     }
                  } //end while
                  if(logTool.isEnabled_trace())
                      logTool.trace (" ::reclaimUnusedAllOrOneConnections() _minPoolSize: "+_minPoolSize
                           +" totalConnections: "+(_connectionInFreePool+_connectionInUsedPool));
               }

            } //end if ( _connectionInFreePool > 0

        if(logTool.isEnabled_trace())
            logTool.trace("- DKDatastorePool::reclaimUnusedAllOrOneConnections() conInFree: "+_connectionInFreePool);

        return reclaimUnusedConn;
    }


  /**
   * Destroys every in-use connection even though callers still hold them. Afterwards, returning or
   * removing those objects fails with 554, because they are no longer in the used pool.
   */
  private void reclaimUsedAllConnections()
    throws DKException, Exception
  {
     if(logTool.isEnabled_trace()) logTool.trace("+ DKDatastorePool::reclaimUsedAllConnections()");

     dkDatastore               ds        = null;
     Enumeration               dsTable   = null;
     boolean                   eNext     = false;

     if( _connectionInUsedPool > 0)
     {
        dsTable = _usedPool.keys();
        eNext = dsTable.hasMoreElements();

        while( eNext)
        {
          ds  = (dkDatastore)dsTable.nextElement();
          if(logTool.isEnabled_trace())
            logTool.trace (" ::reclaimUsedAllConnections _usedPool about to disconn/destroy ds="+ds);
          if(ds.isConnected())
            ds.disconnect();
          ds.destroy();
          _usedPool.remove(ds);
          _connectionInUsedPool--;
          eNext = dsTable.hasMoreElements();
        }

     }//end if( _connectionInUsedPool > 0

     if(logTool.isEnabled_trace()) logTool.trace("- DKDatastorePool::reclaimUsedAllConnections()");
  }

    public void setTraceEnabled( boolean enabled )
    {
        // Only _traceMsg reads this flag; the logTool tracing elsewhere is controlled separately.
        _traceEnabled = enabled;
    }

    // to aid logging
    private void _traceMsg( String msg1, String msg2 )
    {
        if( _traceEnabled )
        {
            PUtil.logTraceMessage( msg1 + ": " + msg2 );
        }
    }

    // to aid logging
    private void _traceMsg( String msg, Exception e )
    {
        if( _traceEnabled )
        {
            DKLogAccessor.getInstance().error(msg+": "+e.getMessage());
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
    }

   /**
     * Retrieves the number of connections in pool.
     *
     * @return The number of connections in pool.
     */
    public int getFreeConnections()
    {
        return _connectionInFreePool;
    }

    /**
      * Retrieves the number of used connections in pool.
      *
      * @return The number of used connections.
      */
    public int getUsedConnections()
    {
        return _connectionInUsedPool;
    }

}
