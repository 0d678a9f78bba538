package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDSourceIdTimed;
import com.ibm.mm.sdk.internal.PDSourcePool;
import com.ibm.mm.sdk.internal.PDSourceTimed;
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
 * The DKDatastorePool class is a pool of datastore connections. The pool keeps free and used lists.
 * The pool includes methods to initially add connections to the pool, retrieve connections from
 * the pool, and return connections to the pool. A timeout thread can be used with the pool.
 */
public class DKDatastorePool implements DKConstant, DKMessageId, Serializable {
    // user setup values
    private int _maxPoolSize = 0;
    /**
     * The timeout sweep never shrinks the pool's total below this number. Nothing here creates
     * connections to reach it.
     */
    private int _minPoolSize = 0;
    /**
     * This is the idle timeout in minutes, where 0 means no sweeping. setTimeOut accepts only
     * positive values, and only clearConnections sets it back to 0.
     */
    private int _timeOut = 0;
    /**
     * This is the last session ID handed out. IDs are always positive; see _nextSessionId for
     * wraparound.
     */
    private int _sessionId = 0;
    private String _serverName = "";
    private String _connectString = "";
    private String _configString = "";
    private String _fullClassName = "";
    private String _datastoreType = "";
    private DKNVPair _nextLevel = null;
    // program controlled values
    private int _connectionInUsedPool = 0;
    private int _connectionInFreePool = 0;
    private int _connectionInFreeIdPool = 0;
    // private flags
    private boolean _forFreePool = true;
    /**
     * This routes the next connection made by _createNewConnectionWithId: true files it in the
     * session-tagged free pool, false as in use.
     */
    private boolean _forFreeIdPool = false;
    private boolean _validate = false;
    private boolean _traceEnabled = false;
    private String _poolConfig = "";
    // private pools
    private Hashtable _freePool = new Hashtable();
    /**
     * Maps each dkDatastore to a PDSourceUser with its user ID and encrypted password, so a
     * returned connection can be filed back under the right user.
     */
    private Hashtable _usedPool = new Hashtable();
    /**
     * This field is volatile because the sweeper reads it outside the pool lock to decide whether
     * to keep running.
     */
    private volatile TimeoutThread _timeoutThread;
    /**
     * The sleep between sweeps, in milliseconds. The sweeper recomputes it from _timeOut every
     * cycle.
     */
    private long _sleepTime = 10000;
    /**
     * Set once the sweeper has started, so later setTimeOut calls only change the interval instead
     * of starting another thread.
     */
    private boolean _timeThreadStart = false;
    /**
     * Maps each user ID to a PDSourcePool of PDSourceIdTimed entries, each remembering the session
     * ID it was returned with.
     */
    private Hashtable _freeIdPool = new Hashtable();
    private static dkLog logTool;

    static {
        // One logger is shared by every pool instance and by TimeoutThread.
        logTool = DKLogAccessor.getInstance("com.ibm.mm.sdk.common.DKDatastorePool");
    }

    /**
     * Constructs a connection pool for a datastore
     * 
     * @param fullClassName specifies a fully qualified Java class name for a datastore (e.g.,
     *        csdk.library.content.djc.DJCContentDatastore).
     * 
     * @exception Exception An error occurred. This includes SQLExceptions that are thrown during
     *            database initialization.
     */

    public DKDatastorePool(String fullClassName) throws DKException, Exception {
        if (logTool.isEnabled_trace()) {
            logTool.trace("DKDatastorePool constructor with fullClassName=" + fullClassName);
        }
        // Only the class name is recorded here. The class is first loaded when datastoreType() is
        // called or the first datastore is created.
        _fullClassName = fullClassName;
    }

    /**
     * Constructs a connection pool for a datastore
     * 
     * @param fullClassName specifies a fully qualified Java class name for a datastore (e.g.,
     *        csdk.library.content.djc.DJCContentDatastore).
     * 
     * @param poolConfig a configuration string for the pool, which is stored with the pool.
     *
     * @exception Exception An error occurred. This includes SQLExceptions that are thrown during
     *            database initialization.
     * 
     */

    public DKDatastorePool(String fullClassName, String poolConfig) throws DKException, Exception {

        if (logTool.isEnabled_trace()) {
            logTool.trace("DKDatastorePool constructor with fullClassName=" + fullClassName
                    + ";" + "poolConfig=" + poolConfig);
        }
        _fullClassName = fullClassName;
        _poolConfig = poolConfig;
    }

    /**
     * Retrieves a connection pool's data source name.
     * 
     * @return a String containing the connection pool's data source name.
     */

    public String getDatastoreName() {
        return _serverName;
    }

    /**
     * Sets a connection pool's data source name. The data source name must be set to a non-empty
     * value before a pool can create connections.
     * 
     * @param serverName specifies a data source name.
     * 
     * @exception Exception An error occurred. This includes SQLExceptions that are thrown during
     *            database initialization.
     */

    public void setDatastoreName(String serverName) throws DKException, Exception {
        // Settings are frozen while the pool holds any connection. Repeating the current value is
        // accepted, but a different value throws 552. Once the pool is non-empty, a null argument
        // throws NullPointerException from equals.
        if (allSize() == 0) {
            _serverName = serverName;
        } else if (!serverName.equals(_serverName)) {
            throw new DKUsageError(DKMessage.getMessage(552) + getClass().getName()
                    + ".setDatastoreName", 552);
        }
    }

    /**
     * Gets a connection pool's connection string.
     * 
     * @return a String containing a connection pool's connection string.
     */

    public String getConnectString() {
        return _connectString;
    }

    /**
     * Sets a connection pool's connection string. This parameter is only required for data sources
     * that use ODBC as their data source technology.
     * 
     * @param connectString an ODBC connection string (for example: "DSN=MM DOC1 DB2 BG").
     * 
     * @exception Exception An error occurred. This includes SQLExceptions that are thrown during
     *            database initialization.
     * 
     */

    public void setConnectString(String connectString) throws DKException, Exception {

        // This follows the same freeze rule as setDatastoreName.
        if (allSize() == 0) {
            _connectString = connectString;
        } else if (!connectString.equals(_connectString)) {
            throw new DKUsageError(DKMessage.getMessage(552) + getClass().getName()
                    + ".setConnectString", 552);
        }
    }

    /**
     * Gets the configuration string for a connection pool.
     * 
     * @return the configuration string passed to each new datastore, which is common to all pool
     *         connections.
     */

    public String getConfigurationString() {
        return _configString;
    }

    /**
     * Sets the configuration string for a connection pool. The configuration string allows
     * configuration settings common to all connections in the pool to be specified. This value can
     * only be changed while the pool holds no connections.
     * 
     * @param configString - specifies a configuration string, which is common to all pool
     *        connections.
     * 
     * @exception Exception An error occurred. This includes SQLExceptions that are thrown during
     *            database initialization.
     */

    public void setConfigurationString(String configString) throws DKException, Exception {

        // This follows the same freeze rule as setDatastoreName. The string is passed to the
        // String constructor of every new datastore.
        if (allSize() == 0) {
            _configString = configString;
        } else if (!configString.equals(_configString)) {
            throw new DKUsageError(DKMessage.getMessage(552) + getClass().getName()
                    + ".setConfigurationString", 552);
        }
    }

    /**
     * Retrieves a connection pool's maximum size.
     * 
     * @return Returns the maximum number of connections, between free and used, that the pool will
     *         retain.
     */

    public int getMaxPoolSize() {
        return _maxPoolSize;
    }

    /**
     * Sets a connection pool's maximum size. This value can only be changed while the pool holds no
     * connections. The value represents the maximum number of connections between free and used
     * that the pool maintains at any time; zero means no limit.
     * 
     * @param maxPoolSize specifies the maximum number of connections, between free and used, that
     *        the pool will retain.
     * 
     * @exception Exception An error occurred. This includes SQLExceptions that are thrown during
     *            database initialization.
     */

    public void setMaxPoolSize(int maxPoolSize) throws DKException, Exception {

        // This follows the same freeze rule, compared by value. Zero means no cap.
        if (allSize() == 0) {
            _maxPoolSize = maxPoolSize;
        } else if (maxPoolSize != _maxPoolSize) {
            throw new DKUsageError(DKMessage.getMessage(552) + getClass().getName()
                    + ".setMaxPoolSize", 552);
        }
    }

    /**
     * Retrieves a connection pool's minimum size.
     * 
     * @return the minimum number of connections, between free and used, that the pool will retain.
     */

    public int getMinPoolSize() {
        return _minPoolSize;
    }

    /**
     * Sets the minimum size for a connection pool. This value can only be changed while the pool
     * holds no connections. Idle connections are only destroyed by the timeout while the pool holds
     * more than this number of connections.
     * 
     * @param minPoolSize specifies the minimum number of connections, between free and used, that
     *        the pool will retain.
     * 
     * @exception Exception An error occurred. This includes SQLExceptions that are thrown during
     *            database initialization.
     */

    public void setMinPoolSize(int minPoolSize) throws DKException, Exception {
        // This follows the same freeze rule. The value is only read by the timeout sweep.
        if (allSize() == 0) {
            _minPoolSize = minPoolSize;
        } else if (minPoolSize != _minPoolSize) {
            throw new DKUsageError(DKMessage.getMessage(552) + getClass().getName()
                    + ".setMinPoolSize", 552);
        }
    }

    /**
     * Retrieves a connection pool's timeout.
     * 
     * @return the maximum number of minutes that pool connections are allowed to hibernate. This
     *         value can be set at any time using the setTimeout method.
     */

    public int getTimeOut() {
        return _timeOut;
    }

    /**
     * Sets a connection pool's timeout. This timeout applies to the free connections, erasing them
     * if they are hibernating for an extended time period. If the timeout value is not set,
     * connections can hibernate forever.
     * 
     * @param timeOut specifies the maximum number of minutes that pool connections are allowed to
     *        hibernate. Values that are not positive are ignored.
     * 
     * @exception Exception An error occurred. This includes SQLExceptions that are thrown during
     *            database initialization.
     */

    public void setTimeOut(int timeOut) throws DKException, Exception {

        if (logTool.isEnabled_trace()) {
            logTool.trace("DKDatastorePool::setTimeOut with timeOut=" + timeOut);
        }
        // Zero or negative values are ignored, so this method can never turn off a sweeper that is
        // already running.
        if (timeOut > 0) {
            _timeOut = timeOut;
            // Only one sweeper is ever started per pool. Later calls only change the interval,
            // which it reads on its next cycle.
            if (!_timeThreadStart) {
                _timeoutThread = new TimeoutThread(this);
                _timeoutThread.start();
                _timeThreadStart = true;
            }
        }
    }

    /**
     * Sets an additional level of pool connections. The value can only be set once.
     * 
     * @param pool specifies the next level of pool connections.
     * 
     * @exception DKException An error occurred. See the message contained in the exception for
     *            details.
     * @exception Exception An error occurred. This includes SQLExceptions that are thrown during
     *            database initialization.
     */

    public void setNextLevel(DKNVPair pool) throws DKException, Exception {

        // The value is compared by reference. After the first call, passing an equal but different
        // DKNVPair throws 552, while null is accepted until a value is set.
        if (_nextLevel == null) {
            _nextLevel = pool;
        } else if (pool != _nextLevel) {
            throw new DKUsageError(DKMessage.getMessage(552) + getClass().getName()
                    + ".setNextLevel", 552);
        }
    }

    /**
     * Returns the datastore's type. The datastore does not need to be connected to retrieve this
     * value.
     * 
     * @return Returns a String that specifies the datastore type.
     * 
     * @exception Exception An error occurred.
     */

    public String datastoreType() throws Exception {

        // The type is cached after the first lookup, which builds a throwaway instance with the
        // no-argument constructor. _createNewDS also fills this cache from the first pooled
        // datastore.
        if (_datastoreType.equals("")) {
            try {
                Class clazz = Class.forName(_fullClassName);
                dkDatastore ds = (dkDatastore) clazz.newInstance();
                _datastoreType = ds.datastoreType();
                if (logTool.isEnabled_trace()) {
                    logTool.trace("DKDatastorePool::datastoreType created =" + _datastoreType);
                }
            } catch (ClassNotFoundException e) {
                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                throw e;
            } catch (Exception e) {
                if (logTool.isEnabled_trace()) {
                    logTool.trace("DKDatastorePool::datastoreType " + e);
                }
                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                throw new DKUsageError(e.getMessage() + " : " + _fullClassName);
            }
        }

        return _datastoreType;
    }

    /**
     * Retrieves a value indicating whether datastore connections will be validated before
     * returning from the pool.
     * 
     * @return Returns True if the pool will validate all connections before returning them to the
     *         user and False if no validation will occur. The default value is False.
     */

    public boolean getValidate() {

        return _validate;
    }

    /**
     * Sets a value indicating whether a connection should be validated before returning it to the
     * calling application.
     * 
     * @param validate true to have the pool validate all connections before returning them to the
     *        user and false to not perform any validation of the connection.
     */

    public void setValidate(boolean validate) {

        _validate = validate;
    }

    /**
     * Retrieves a datastore connection with the specified user ID and password from the pool. If
     * no datastore connection is available, a new connection is created. If a new connection is
     * needed, but the maximum size of the pool has been reached, an error occurs.
     * 
     * @param userId specifies a user ID used to authorize a server connection.
     * @param password specifies a password used to authorize a server connection.
     * 
     * @return Returns a connection to the datastore component.
     * @exception DKException An error occurred. See the message contained in the exception for
     *            details.
     * @exception Exception An error occurred. This includes SQLExceptions that are thrown during
     *            database initialization.
     */

    public synchronized dkDatastore getConnection(String userId, String password) throws DKException, Exception {

        if (logTool.isEnabled_trace()) {
            logTool.trace("+ DKDatastorePool::getConnection(no sId) with" + " userId=" + userId);
        }

        dkDatastore ds = null;

        // With validation on, the validated path does everything, including moving the connection
        // into the used pool.
        if (_validate) {
            return (_getConnectionValidated(userId, password));
        }

        // Free connections are reused before new ones are made. A user's free list can only be
        // used with the same password it was stored under.
        if (_connectionInFreePool > 0) {
            ds = _getDSFromFreePool(userId, password);
            if (ds != null) {
                _putDSToUsedPool(ds, userId, password);
                if (logTool.isEnabled_trace()) {
                    logTool.trace("- DKDatastorePool::getConnection(no sId)");
                }
                return (ds);
            }
        }
        // 0 means no cap. The cap counts used, free and session-tagged free connections together.
        // For example, with a maximum of 10, 6 in use and 4 free for other users, no new
        // connection is made and 553 is thrown.
        if (_maxPoolSize == 0 || allSize() < _maxPoolSize) {

            // This makes _createNewConnection file the new connection as in use.
            _forFreePool = false;
            ds = _createNewConnection(userId, password);
            if (logTool.isEnabled_trace()) {
                logTool.trace("- DKDatastorePool::getConnection(no sId)");
            }
            return (ds);
        } else {
            // operation not allowed exception
            throw new DKUsageError(DKMessage.getMessage(553) + getClass().getName()
                    + ".getConnection", 553);
        }
    }

    /**
     * Retrieves a datastore connection with the specified user ID and password from the pool if one
     * is available. If no datastore connection is available, a new connection is created. If a new
     * connection is needed, but the maximum size of the pool has been reached, an error occurs. A
     * session ID must be provided for retrieving a connection.
     * 
     * @param userId specifies a user ID used to authorize a server connection.
     * @param password specifies a password used to authorize a server connection.
     * @param sessionId specifies a session ID associated with a connection.
     * 
     * @return Returns a connection to the datastore component and the associated session ID.
     * 
     * @exception DKException An error occurred. See the message contained in the exception for
     *            details.
     * @exception Exception An error occurred. This includes SQLExceptions that are thrown during
     *            database initialization.
     */

    public DKDatastoreSession getConnection(String userId, String password, int sessionId)
            throws DKException, Exception {

        if (logTool.isEnabled_trace()) {
            logTool.trace("+ DKDatastorePool::getConnection(sId) with" + " userId=" + userId
                    + ", sessionId=" + sessionId);
        }

        dkDatastore ds = null;
        DKDatastoreSession dsSession = null;
        int nextSessionId = 0;

        if (_validate) {
            return (_getConnectionValidated(userId, password, sessionId));
        }

        // Without a session ID, a new connection is preferred while the pool is under the cap.
        // Free connections are reused only once the pool is full, and they get a fresh session ID.
        if (sessionId <= 0) {
            if (_maxPoolSize == 0 || allSize() < _maxPoolSize) {
                // create new one
                nextSessionId = _nextSessionId();

                // This makes _createNewConnectionWithId file the new connection as in use rather
                // than idle.
                _forFreeIdPool = false;
                dsSession = _createNewConnectionWithId(userId, password, nextSessionId);
                if (logTool.isEnabled_trace()) {
                    logTool.trace("- DKDatastorePool::getConnection(sId)");
                }
                return (dsSession);
            }

            // At the cap with no free connection left there is nothing to hand out, so 553 is
            // thrown.
            if (_connectionInFreePool <= 0) {
                // operation not allowed exception
                throw new DKUsageError(DKMessage.getMessage(553) + getClass().getName()
                        + ".getConnection(..sessionId)", 553);
            }
            // This returns null when the user has no free list or used a different password.
            // Control then falls past the sessionId > 0 block and null is returned.
            ds = _getDSFromFreePool(userId, password);
            if (ds != null) {
                nextSessionId = _nextSessionId();
                dsSession = new DKDatastoreSession(ds, nextSessionId);
                _putDSToUsedPool(ds, userId, password);
                if (logTool.isEnabled_trace()) {
                    logTool.trace("- DKDatastorePool::getConnection(sId)");
                }
                return (dsSession);

            }
        }
        // With a session ID, the order is: the idle connection tagged with that ID, then any plain
        // free connection under a new ID, then a new connection if under the cap, then any idle
        // session-tagged connection of the same user.
        if (sessionId > 0) {
            // session ID has been set
            if (_connectionInFreeIdPool > 0) {

                // An exact match keeps its session ID, so the caller gets back the same session it
                // returned earlier.
                dsSession = _getDSFromFreeIdPool(userId, password, sessionId);
                if (dsSession != null) {
                    _putDSToUsedPool(dsSession.getDatastore(), userId, password);
                    if (logTool.isEnabled_trace()) {
                        logTool.trace("- DKDatastorePool::getConnection(sId)");
                    }
                    return (dsSession);
                }
            }
            if (_connectionInFreePool > 0) {

                // A plain free connection has no session of its own, so it is given the next ID
                // rather than the requested one.
                ds = _getDSFromFreePool(userId, password);
                if (ds != null) {
                    nextSessionId = _nextSessionId();
                    dsSession = new DKDatastoreSession(ds, nextSessionId);
                    _putDSToUsedPool(ds, userId, password);
                    if (logTool.isEnabled_trace()) {
                        logTool.trace("- DKDatastorePool::getConnection(sId)");
                    }
                    return (dsSession);

                }
            }
            if (_maxPoolSize == 0 || allSize() < _maxPoolSize) {

                // create new one
                nextSessionId = _nextSessionId();

                _forFreeIdPool = false;
                dsSession = _createNewConnectionWithId(userId, password, nextSessionId);
                if (logTool.isEnabled_trace()) {
                    logTool.trace("- DKDatastorePool::getConnection(sId)");
                }
                return (dsSession);
            }

            if (_connectionInFreeIdPool <= 0) {
                // operation not allowed exception
                throw new DKUsageError(DKMessage.getMessage(553) + getClass().getName()
                        + ".getConnection(..sessionId)", 553);
            }
            // Any idle session-tagged connection of the user is taken here. The session carries
            // the ID stored with that entry, not the requested sessionId.
            dsSession = _getDSFromFreeIdPool(userId, password);
            if (dsSession != null) {
                _putDSToUsedPool(dsSession.getDatastore(), userId, password);
                if (logTool.isEnabled_trace()) {
                    logTool.trace("- DKDatastorePool::getConnection(sId)");
                }
                return (dsSession);

            }
        }
        if (logTool.isEnabled_trace()) {
            logTool.trace("- DKDatastorePool::getConnection(sId)");
        }

        // This is reached only when every lookup above came back empty, for example when the
        // password does not match the stored one. The caller then gets null, not an exception.
        return (dsSession);
    }

    /**
     * Returns a datastore connection to the pool.
     * 
     * @param ds specifies a connection to the datastore that the application is returning.
     * 
     * @exception DKException An error occurred. See the message contained in the exception for
     *            details.
     * @exception Exception An error occurred. This includes SQLExceptions that are thrown during
     *            database initialization.
     */

    public synchronized void returnConnection(dkDatastore ds) throws DKException, Exception {

        if (logTool.isEnabled_trace()) {
            logTool.trace("+  DKDatastorePool::returnConnection(no sId) with" + " ds=" + ds);
        }

        PDSourceUser dsUser = null;

        // A disconnected connection is refused with 391 and stays recorded as in use.
        if (!ds.isConnected()) {
            // connection broken exception
            throw new DKUsageError(DKMessage.getMessage(391), 391);
        }
        if (_connectionInUsedPool > 0) {
            // Only connections this pool handed out are accepted. A foreign connection, or a
            // second return of the same one, throws 554.
            dsUser = (PDSourceUser) _usedPool.remove(ds);
            if (dsUser != null) {
                // The used-pool entry already holds the password in encrypted form, so the
                // no-crypt helper files it unchanged.
                _putDSToFreePoolNoCrypt(ds, dsUser.userId, dsUser.password);
                _connectionInUsedPool--;

                if (logTool.isEnabled_trace()) {
                    logTool.trace("- DKDatastorePool::returnConnection(no sId)");
                }
                return;
            }
        }
        // operation not allowed exception
        throw new DKUsageError(DKMessage.getMessage(554), 554);
    }

    /**
     * Returns a datastore connection and its associated session ID.
     * 
     * @param dsSession the datastore connection and its associated session ID.
     * 
     * @exception DKException An error occurred. See the message contained in the exception for
     *            details.
     * @exception Exception An error occurred. This includes SQLExceptions that are thrown during
     *            database initialization.
     */

    public synchronized void returnConnection(DKDatastoreSession dsSession) throws DKException,
            Exception {

        dkDatastore ds = dsSession.getDatastore();
        int sessionId = dsSession.getId();

        if (logTool.isEnabled_trace()) {
            logTool.trace("+ DKDatastorePool::returnConnection(sId) with" + " ds=" + ds
                    + ", sessionId=" + sessionId);
        }
        PDSourceUser dsUser = null;

        // A disconnected connection is refused with 391 and stays recorded as in use.
        if (!ds.isConnected()) {
            // connection broken exception
            throw new DKUsageError(DKMessage.getMessage(391), 391);
        }
        if (_connectionInUsedPool > 0) {
            dsUser = (PDSourceUser) _usedPool.remove(ds);
            if (dsUser != null) {
                // The connection goes to the session-tagged pool under the session's ID, so a
                // later getConnection with that ID can get it back.
                _putDSToFreeIdPoolNoCrypt(ds, dsUser.userId, dsUser.password, sessionId);
                _connectionInUsedPool--;

                if (logTool.isEnabled_trace()) {
                    logTool.trace("- DKDatastorePool::returnConnection(sId)");
                }
                return;
            }
        }
        // operation not allowed exception
        throw new DKUsageError(DKMessage.getMessage(554), 554);
    }

    /**
     * Create an initial set of connections and add them to the free pool, but do not return them
     * for use.
     * 
     * @param userId specifies a user ID.
     * @param password specifies a password.
     * @param initSize specifies the initial size of the pool to make available immediately.
     * 
     * @exception DKException An error occurred. See the message contained in the exception for
     *            details.
     * @exception Exception An error occurred. This includes SQLExceptions that are thrown during
     *            database initialization.
     */

    public synchronized void initConnections(String userId, String password, int initSize)
            throws DKException, Exception {

        if (logTool.isEnabled_trace()) {
            logTool.trace("+ DKDatastorePool::initConnections() with" + " userid=" + userId
                    + " ,initSize=" + initSize);
        }

        // Connections made here go straight into the free pool and are not returned.
        _forFreePool = true;
        for (int i = 0; i < initSize; i++) {
            // This stops with 553 on reaching the cap. Connections made before that point stay in
            // the pool.
            if (_maxPoolSize == 0 || allSize() < _maxPoolSize) {
                _createNewConnection(userId, password);
            } else {
                // operation not allowed exception
                throw new DKUsageError(DKMessage.getMessage(553) + getClass().getName()
                        + ".initConnections", 553);
            }
        }

        if (logTool.isEnabled_trace()) {
            logTool.trace("- DKDatastorePool::initConnections()");
        }
    }

    /**
     * Clear all pooled connections.
     * 
     * @exception DKException An error occurred. See the message contained in the exception for
     *            details.
     * @exception Exception An error occurred. This includes SQLExceptions that are thrown during
     *            database initialization.
     */

    public synchronized void clearConnections() throws DKException, Exception {

        dkDatastore ds = null;
        PDSourcePool dsPool = null;
        PDSourcePool dsIdPool = null;
        Enumeration enu = null;
        String userId = "";

        if (logTool.isEnabled_trace()) {
            logTool.trace("+ DKDatastorePool::clearConnections()");
        }

        // This is refused with 309 while any connection is checked out.
        if (_connectionInUsedPool > 0) {
            throw new DKUsageError(DKMessage.getMessage(309), 309);
        }
        if (_connectionInFreePool > 0) {
            enu = _freePool.keys();
            while (enu.hasMoreElements()) {
                userId = (String) enu.nextElement();
                dsPool = (PDSourcePool) _freePool.get(userId);
                // release or destroy all pooled connections
                Vector pool = dsPool.dsPool;
                int size = pool.size();
                for (int i = 0; i < size; i++) {
                    ds = ((PDSourceTimed) pool.elementAt(i)).ds;

                    if (logTool.isEnabled_trace()) {
                        logTool.trace(" ::clearConnections-in _freePool about to disconn/destroy ds="
                                + ds);
                    }

                    // Only connected datastores are disconnected, but every one is destroyed.
                    if (ds.isConnected()) {
                        ds.disconnect();
                    }
                    ds.destroy();
                    --_connectionInFreePool;
                }
                pool.removeAllElements();
                _freePool.remove(userId);
            }
        }
        if (_connectionInFreeIdPool > 0) {
            enu = _freeIdPool.keys();
            while (enu.hasMoreElements()) {
                userId = (String) enu.nextElement();
                dsIdPool = (PDSourcePool) _freeIdPool.get(userId);
                // release or destroy all pooled connections
                Vector pool = dsIdPool.dsPool;
                int size = pool.size();
                for (int i = 0; i < size; i++) {
                    ds = ((PDSourceIdTimed) pool.elementAt(i)).ds;

                    if (logTool.isEnabled_trace()) {
                        logTool.trace(" ::clearConnections-in _freeIdPool about to disconn/destroy ds="
                                + ds);
                    }
                    if (ds.isConnected()) {
                        ds.disconnect();
                    }
                    ds.destroy();
                    --_connectionInFreeIdPool;
                }
                pool.removeAllElements();
                _freeIdPool.remove(userId);
            }
        }

        // Unlike destroy, this also resets the settings, so the frozen setters accept new values
        // again and session IDs restart at 1. The sweeper keeps running but skips sweeping while
        // _timeOut is 0.
        _maxPoolSize = 0;
        _minPoolSize = 0;
        _timeOut = 0;
        _serverName = "";
        _connectString = "";
        _configString = "";
        _connectionInUsedPool = 0;
        _connectionInFreePool = 0;
        _connectionInFreeIdPool = 0;
        _forFreePool = true;
        _forFreeIdPool = false;
        _sessionId = 0;
        _nextLevel = null;
        _traceEnabled = false;
        _validate = false;

        if (logTool.isEnabled_trace()) {
            logTool.trace("- DKDatastorePool::clearConnections()");
        }
    }

    /**
     * Remove a datastore connection from the pool.
     * 
     * @param ds specifies the datastore connection to be removed from the pool.
     * 
     * @exception DKException An error occurred. See the message contained in the exception for
     *            details.
     * @exception Exception An error occurred. This includes SQLExceptions that are thrown during
     *            database initialization.
     */

    public synchronized void removeConnection(dkDatastore ds) throws DKException, Exception {

        if (logTool.isEnabled_trace()) {
            logTool.trace("+ DKDatastorePool::removeConnection(no sId) with" + " ds=" + ds);
        }

        PDSourceUser dsUser = null;

        // A connection that is not recorded as in use is ignored without error.
        if (_connectionInUsedPool > 0) {
            dsUser = (PDSourceUser) _usedPool.remove(ds);
            if (dsUser != null) {
                // The count drops before closing. A failure in disconnect or destroy is only
                // traced, and the connection is still gone from the pool's totals.
                _connectionInUsedPool--;
                try {
                    if (ds.isConnected()) {
                        ds.disconnect();
                    }
                    ds.destroy();
                } catch (SQLException e) {
                    if (logTool.isEnabled_trace()) {
                        logTool.trace(PDKLogUtil.format_msg_exception(e));
                    }
                } catch (DKException e) {
                    if (logTool.isEnabled_trace()) {
                        logTool.trace(PDKLogUtil.format_msg_exception(e));
                    }
                } catch (Exception e) {
                    if (logTool.isEnabled_trace()) {
                        logTool.trace(PDKLogUtil.format_msg_exception(e));
                    }
                }

                if (logTool.isEnabled_trace()) {
                    logTool.trace("- DKDatastorePool::removeConnection(no sId)");
                }
                return;
            }
        }
    }

    /**
     * Remove a connection from the pool.
     * 
     * @param dsSession - specifies the connection to be removed, which includes the connection and
     *        its session IDs.
     * 
     * @exception DKException An error occurred. See the message contained in the exception for
     *            details.
     * @exception Exception An error occurred. This includes SQLExceptions that are thrown during
     *            database initialization.
     */

    public synchronized void removeConnection(DKDatastoreSession dsSession) throws DKException,
            Exception {

        dkDatastore ds = dsSession.getDatastore();
        int sessionId = dsSession.getId();

        if (logTool.isEnabled_trace()) {
            logTool.trace("+ DKDatastorePool::removeConnection(sId) with" + " ds=" + ds
                    + ", sessionId=" + sessionId);
        }

        PDSourceUser dsUser = null;

        if (_connectionInUsedPool > 0) {
            dsUser = (PDSourceUser) _usedPool.remove(ds);
            if (dsUser != null) {
                // This behaves like removeConnection(dkDatastore); the session ID is used only for
                // tracing.
                _connectionInUsedPool--;
                try {
                    if (ds.isConnected()) {
                        ds.disconnect();
                    }
                    ds.destroy();
                } catch (SQLException e) {
                    if (logTool.isEnabled_trace()) {
                        logTool.trace(PDKLogUtil.format_msg_exception(e));
                    }
                } catch (DKException e) {
                    if (logTool.isEnabled_trace()) {
                        logTool.trace(PDKLogUtil.format_msg_exception(e));
                    }
                } catch (Exception e) {
                    if (logTool.isEnabled_trace()) {
                        logTool.trace(PDKLogUtil.format_msg_exception(e));
                    }
                }

                if (logTool.isEnabled_trace()) {
                    logTool.trace("- DKDatastorePool::removeConnection(sId)");
                }
                return;
            }
        }
    }

    /**
     * Disconnects and destroys all free and used connections in the pool and stops the timeout
     * thread.
     * 
     * @exception DKException An error occurred. See the message contained in the exception for
     *            details.
     * @exception Exception An error occurred. This includes SQLExceptions that are thrown during
     *            database initialization.
     */

    public synchronized void destroy() throws DKException, Exception {

        if (logTool.isEnabled_trace()) {
            logTool.trace("+ DKDatastorePool::destroy()");
        }

        PDSourcePool dsPool = null;
        dkDatastore ds = null;
        PDSourcePool dsIdPool = null;
        Enumeration enu = null;

        // Unlike clearConnections, this runs even with connections in use, and it keeps the pool's
        // settings.
        if (_connectionInFreePool > 0) {
            enu = _freePool.keys();
            while (enu.hasMoreElements()) {
                String userId = (String) enu.nextElement();
                dsPool = (PDSourcePool) _freePool.get(userId);
                // release or destroy all pooled connections
                Vector pool = dsPool.dsPool;
                int size = pool.size();
                for (int i = 0; i < size; i++) {
                    ds = ((PDSourceTimed) pool.elementAt(i)).ds;

                    if (logTool.isEnabled_trace()) {
                        logTool.trace(" ::destroy-in _freePool about to disconn/destroy ds=" + ds);
                    }
                    if (ds.isConnected()) {
                        ds.disconnect();
                    }
                    ds.destroy();
                    --_connectionInFreePool;
                }
                pool.removeAllElements();
                _freePool.remove(userId);
            }
        }
        if (_connectionInFreeIdPool > 0) {
            enu = _freeIdPool.keys();
            while (enu.hasMoreElements()) {
                String userId = (String) enu.nextElement();
                dsIdPool = (PDSourcePool) _freeIdPool.get(userId);
                // release or destroy all pooled connections
                Vector pool = dsIdPool.dsPool;
                int size = pool.size();
                for (int i = 0; i < size; i++) {
                    ds = ((PDSourceIdTimed) pool.elementAt(i)).ds;

                    if (logTool.isEnabled_trace()) {
                        logTool.trace(" ::destroy-in _freeIdPool about to disconn/destroy ds=" + ds);
                    }
                    if (ds.isConnected()) {
                        ds.disconnect();
                    }
                    ds.destroy();
                    --_connectionInFreeIdPool;
                }
                pool.removeAllElements();
                _freeIdPool.remove(userId);
            }
        }

        // Connections still held by callers are closed as well and removed from the used table.
        if (_connectionInUsedPool > 0) {
            enu = _usedPool.keys();
            while (enu.hasMoreElements()) {
                dkDatastore ds2 = (dkDatastore) enu.nextElement();

                if (logTool.isEnabled_trace()) {
                    logTool.trace(" ::destroy-in _usedPool about to disconn/destroy ds=" + ds2);
                }

                if (ds2.isConnected()) {
                    ds2.disconnect();
                }
                ds2.destroy();
                _usedPool.remove(ds2);
                --_connectionInUsedPool;
            }
        }
        // The sweeper is only told to stop; it leaves after its current sleep.
        _stopTimeoutThread();

        if (logTool.isEnabled_trace()) {
            logTool.trace("- DKDatastorePool::destroy()");
        }
    }

    // Private methods

    private dkDatastore _createNewDS() throws DKException, Exception {

        if (logTool.isEnabled_trace()) {
            logTool.info("+ DKDatastorePool::_createNewDS()");
        }
        dkDatastore ds = null;

        try {
            Class clazz = Class.forName(_fullClassName);
            Constructor ctor;
            Object obj;
            Object args[];

            // A non-empty configuration string needs the datastore class to have a public
            // constructor taking one String. Otherwise the no-argument constructor is used.
            if (_configString != null && !_configString.equals("")) {
                Class paramTypes[] = new Class[1];
                paramTypes[0] = Class.forName("java.lang.String");
                args = new String[1];
                args[0] = _configString;
                ctor = clazz.getConstructor(paramTypes);

                if (logTool.isEnabled_trace()) {
                    logTool.trace(" ::_createNewDS className=" + _fullClassName + ", serverName="
                            + _serverName + ", configString=" + _configString);
                }
                obj = ctor.newInstance(args);
                ds = (dkDatastore) obj;
                // The first datastore created fills the datastoreType() cache, so that call then
                // needs no extra instance.
                if (_datastoreType.equals("")) {
                    _datastoreType = ds.datastoreType();
                }
            } else {
                if (logTool.isEnabled_trace()) {
                    logTool.trace(" ::_createNewDS className=" + _fullClassName + ", serverName="
                            + _serverName);
                }
                ds = (dkDatastore) clazz.newInstance();
                if (_datastoreType.equals("")) {
                    _datastoreType = ds.datastoreType();
                }
            }
        } catch (ClassNotFoundException e) {
            // A missing class is rethrown unchanged. Other failures are wrapped in DKUsageError
            // with the class name and configuration string appended.
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw e;
        } catch (Exception e) {
            logTool.info("DKDatastorePool::_createNewDS" + e);
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKUsageError(e.getMessage() + " : " + _fullClassName + "(" + _configString
                    + ")");
        }
        if (logTool.isEnabled_trace()) {
            logTool.info("- DKDatastorePool::_createNewDS()");
        }
        return ds;
    }

    private dkDatastore _createNewConnection(String userId, String password) throws DKException,
            Exception {

        if (logTool.isEnabled_trace()) {
            logTool.trace("+ DKDatastorePool::_createNewConnection() with" + " userId=" + userId);
        }
        dkDatastore ds = null;

        // The data source name must be set first, or 474 is thrown before any datastore is built.
        if (_serverName.equals("")) {
            // parameter error exception
            throw new DKUsageError(DKMessage.getMessage(474), 474);
        }
        ds = _createNewDS();

        try {
            if (_nextLevel != null) {
                ds.connect(_serverName, userId, password, _connectString);
            } else {
                ds.connect(_serverName, userId, password, _connectString);
            }
        } catch (Exception e) {
            _destroyQuietly(ds);
            throw e;
        }

        if (logTool.isEnabled_trace()) {
            logTool.trace(" ::_createNewConnection-connected to serverName=" + _serverName
                    + ", userId=" + userId + ", connectString = " + _connectString + ", ds=" + ds);
        }
        // Only a datastore that reports itself connected is recorded. Otherwise it goes back to
        // the caller without being counted toward the pool.
        if (ds.isConnected()) {
            if (_forFreePool) {
                _putDSToFreePool(ds, userId, password);
            } else {
                _putDSToUsedPool(ds, userId, password);
            }
        }
        if (logTool.isEnabled_trace()) {
            logTool.trace("- DKDatastorePool::_createNewConnection()");
        }
        return ds;
    }

    private DKDatastoreSession _createNewConnectionWithId(String userId, String password,
            int nextSessionId) throws DKException, Exception {

        if (logTool.isEnabled_trace()) {
            logTool.trace("+ DKDatastorePool::_createNewConnectionWithId() with" + " userId="
                    + userId + ", sessionId=" + nextSessionId);
        }
        dkDatastore ds = null;

        // The data source name must be set first, or 474 is thrown.
        if (_serverName.equals("")) {
            // parameter error exception
            throw new DKUsageError(DKMessage.getMessage(474), 474);
        }
        ds = _createNewDS();

        try {
            if (_nextLevel == null) {
                ds.connect(_serverName, userId, password, _connectString);
            } else {
                ds.connect(_serverName, userId, password, _connectString);
            }
        } catch (Exception e) {
            _destroyQuietly(ds);
            throw e;
        }

        if (logTool.isEnabled_trace()) {
            logTool.trace(" ::_createNewConnectionWithId-connected to serverName=" + _serverName
                    + ", userId=" + userId + ", connectString = " + _connectString + ", ds=" + ds);
        }
        // Only a connected datastore is recorded, either as idle under nextSessionId or as in use.
        if (ds.isConnected()) {
            if (_forFreeIdPool) {
                _putDSToFreeIdPool(ds, userId, password, nextSessionId);
            } else {
                _putDSToUsedPool(ds, userId, password);
            }
        }
        // The session object is built whether or not the datastore was recorded.
        DKDatastoreSession dsSession = new DKDatastoreSession(ds, nextSessionId);
        if (logTool.isEnabled_trace()) {
            logTool.trace("- DKDatastorePool::_createNewConnectionWithId()");
        }
        return dsSession;
    }

    private void _destroyQuietly(dkDatastore ds) {
        try {
            ds.destroy();
        } catch (Exception e) {
            if (logTool.isEnabled_trace()) {
                logTool.trace(PDKLogUtil.format_msg_exception(e));
            }
        }
    }

    private synchronized dkDatastore _getDSFromFreePool(String userId, String password)
            throws DKException, Exception {

        if (logTool.isEnabled_trace()) {
            logTool.trace("+ DKDatastorePool::_getDSFromFreePool() with" + " userId=" + userId);
        }
        dkDatastore ds = null;

        if (_connectionInFreePool > 0) {
            PDSourcePool dsPool = (PDSourcePool) _freePool.get(userId);
            if (dsPool != null) {
                String decrypted = "";
                decrypted = _decryptPw(dsPool.password);

                // A wrong password returns null and leaves the user's free list untouched.
                if (!decrypted.equals(password)) {
                    return ds;
                }
                // This takes the oldest entry. Puts append at the end, so reuse is first in, first
                // out.
                if (dsPool.dsPool.size() > 0) {
                    // found a FreePool connection
                    PDSourceTimed dsTimed = (PDSourceTimed) dsPool.dsPool.remove(0);
                    // An emptied list is removed so the user key disappears from the table.
                    if (dsPool.dsPool.size() == 0) {
                        _freePool.remove(userId);
                    } else {
                        _freePool.put(userId, dsPool);
                    }
                    ds = dsTimed.ds;
                    _connectionInFreePool--;
                }
            }
        }
        if (logTool.isEnabled_trace()) {
            logTool.trace("- DKDatastorePool::_getDSFromFreePool() _connectionInFreePool="
                    + _connectionInFreePool);
        }
        return ds;
    }

    private synchronized DKDatastoreSession _getDSFromFreeIdPool(String userId, String password,
            int sessionId) throws DKException, Exception {

        if (logTool.isEnabled_trace()) {
            logTool.trace("+ DKDatastorePool::_getDSFromFreeIdPool() with" + " userId=" + userId
                    + ", sessionId=" + sessionId);
        }
        DKDatastoreSession dsSession = null;
        PDSourceIdTimed dsIdTimed;

        if (_connectionInFreeIdPool > 0) {
            PDSourcePool dsIdPool = (PDSourcePool) _freeIdPool.get(userId);
            if (dsIdPool != null) {
                String decrypted = "";
                decrypted = _decryptPw(dsIdPool.password);

                if (!decrypted.equals(password)) {
                    return dsSession;
                }
                int size = dsIdPool.dsPool.size();
                if (size > 0) {
                    boolean found = false;

                    // Linear search for the first entry with the requested session ID. If none
                    // matches, null is returned and the pool is unchanged.
                    for (int i = 0; !found && i < size; i++) {
                        int tempId = ((PDSourceIdTimed)dsIdPool.dsPool.elementAt(i)).sessionId;
                        if (logTool.isEnabled_trace()) {
                            logTool.trace(" ::_getDSFromFreeIdPool-in _freeIdPool loop i="
                                    + i + ", sessionId=" + tempId);
                        }
                        if (tempId == sessionId) {
                            // found a FreePool connection
                            dsIdTimed = (PDSourceIdTimed) dsIdPool.dsPool.remove(i);
                            dsSession = new DKDatastoreSession(dsIdTimed.ds, dsIdTimed.sessionId);
                            found = true;
                        }
                    }
                    // The counter and table change only when an entry was actually taken.
                    if (found) {
                        if (dsIdPool.dsPool.size() == 0) {
                            _freeIdPool.remove(userId);
                        }
                        _connectionInFreeIdPool--;
                    }
                }
            }
        }
        if (logTool.isEnabled_trace()) {
            logTool.trace("- DKDatastorePool::_getDSFromFreeIdPool() _connectionInFreeIdPool="
                    + _connectionInFreeIdPool);
        }
        return dsSession;
    }

    private synchronized DKDatastoreSession _getDSFromFreeIdPool(String userId, String password)
            throws DKException, Exception {

        if (logTool.isEnabled_trace()) {
            logTool.trace("+ DKDatastorePool::_getDSFromFreeIdPool() with" + " userId=" + userId);
        }
        DKDatastoreSession dsSession = null;
        PDSourceIdTimed dsIdTimed;

        if (_connectionInFreeIdPool > 0) {
            PDSourcePool dsIdPool = (PDSourcePool) _freeIdPool.get(userId);
            if (dsIdPool != null) {
                String decrypted = "";
                decrypted = _decryptPw(dsIdPool.password);

                if (!decrypted.equals(password)) {
                    return dsSession;
                }
                // This takes the oldest session-tagged entry, whatever its ID, and keeps the
                // stored ID in the session it returns.
                if (dsIdPool.dsPool.size() > 0) {
                    // found a FreePool connection
                    dsIdTimed = (PDSourceIdTimed) dsIdPool.dsPool.remove(0);
                    dsSession = new DKDatastoreSession(dsIdTimed.ds, dsIdTimed.sessionId);

                    if (dsIdPool.dsPool.size() == 0) {
                        _freeIdPool.remove(userId);
                    }
                    _connectionInFreeIdPool--;
                }
            }
        }
        if (logTool.isEnabled_trace()) {
            logTool.trace("- DKDatastorePool::_getDSFromFreeIdPool() _connectionInFreeIdPool="
                    + _connectionInFreeIdPool);
        }
        return dsSession;
    }

    private synchronized void _putDSToFreePool(dkDatastore ds, String userId, String password)
            throws DKException, Exception {

        if (logTool.isEnabled_trace()) {
            logTool.trace("+ DKDatastorePool::_putDSToFreePool() with" + " ds=" + ds
                    + " ,userId=" + userId);
        }
        String encrypted = "";
        PDSourceTimed dsTimed = new PDSourceTimed(ds, false);

        // A user keeps one password across their free list. The stored one is decrypted and
        // compared, and a different password throws 464.
        if (_connectionInFreePool > 0) {
            PDSourcePool dsPool = (PDSourcePool) _freePool.get(userId);
            if (dsPool != null) {
                String decrypted = "";
                decrypted = _decryptPw(dsPool.password);

                if (decrypted.equals(password)) {
                    // already have the password encrypted
                    // update hashtable with new pool
                    dsPool.dsPool.addElement(dsTimed);
                    _freePool.put(userId, dsPool);
                    _connectionInFreePool++;

                    if (logTool.isEnabled_trace()) {
                        logTool.trace("- DKDatastorePool::_putDSToFreePool() _connectionInFreePool= "
                                + _connectionInFreePool);
                    }
                    return;
                } else {
                    // parameter error exception
                    throw new DKUsageError(DKMessage.getMessage(464), 464);
                }
            }
        }
        // For the first entry of this user, the password is encrypted once and kept with the new
        // list.
        encrypted = _encryptPw(password);
        PDSourcePool dsPool = new PDSourcePool(encrypted);
        dsPool.dsPool.addElement(dsTimed);
        _freePool.put(userId, dsPool);
        _connectionInFreePool++;

        if (logTool.isEnabled_trace()) {
            logTool.trace("- DKDatastorePool::_putDSToFreePool() _connectionInFreePool= "
                    + _connectionInFreePool);
        }
    }

    private synchronized void _putDSToFreeIdPool(dkDatastore ds, String userId, String password,
            int sessionId) throws DKException, Exception {

        if (logTool.isEnabled_trace()) {
            logTool.trace("+ DKDatastorePool::_putDSToFreeIdPool() with" + " ds=" + ds
                    + " ,userId=" + userId + ", sessionId=" + sessionId);
        }
        String encrypted = "";
        PDSourceIdTimed dsIdTimed = new PDSourceIdTimed(ds, sessionId, false);

        // This follows the same one-password-per-user rule as _putDSToFreePool, for the
        // session-tagged table.
        if (_connectionInFreeIdPool > 0) {
            PDSourcePool dsIdPool = (PDSourcePool) _freeIdPool.get(userId);
            if (dsIdPool != null) {
                String decrypted = "";
                decrypted = _decryptPw(dsIdPool.password);

                if (decrypted.equals(password)) {
                    // already have the password encrypted
                    // update hashtable with new pool
                    dsIdPool.dsPool.addElement(dsIdTimed);
                    _freeIdPool.put(userId, dsIdPool);
                    _connectionInFreeIdPool++;

                    if (logTool.isEnabled_trace()) {
                        logTool
                                .trace("- DKDatastorePool::_putDSToFreeIdPool() _connectionInFreeIdPool= "
                                        + _connectionInFreeIdPool);
                    }
                    return;
                } else {
                    // parameter error exception
                    throw new DKUsageError(DKMessage.getMessage(464), 464);
                }
            }
        }
        encrypted = _encryptPw(password);
        PDSourcePool dsIdPool = new PDSourcePool(encrypted);
        dsIdPool.dsPool.addElement(dsIdTimed);
        _freeIdPool.put(userId, dsIdPool);
        _connectionInFreeIdPool++;

        if (logTool.isEnabled_trace()) {
            logTool.trace("- DKDatastorePool::_putDSToFreeIdPool() _connectionInFreeIdPool= "
                    + _connectionInFreeIdPool);
        }
    }

    private synchronized void _putDSToFreePoolNoCrypt(dkDatastore ds, String userId, String password)
            throws DKException, Exception {

        if (logTool.isEnabled_trace()) {
            logTool.trace("+ DKDatastorePool::_putDSToFreePoolNoCrypt() with" + " ds=" + ds
                    + " ,userId=" + userId);
        }
        PDSourceTimed dsTimed = new PDSourceTimed(ds, false);

        if (_connectionInFreePool > 0) {
            PDSourcePool dsPool = (PDSourcePool) _freePool.get(userId);
            if (dsPool != null) {
                // Both values are already in stored form here, so they are compared directly
                // without decrypting.
                if (dsPool.password.equals(password)) {
                    dsPool.dsPool.addElement(dsTimed);
                    _freePool.put(userId, dsPool);
                    _connectionInFreePool++;
                    if (logTool.isEnabled_trace()) {
                        logTool.trace("- DKDatastorePool::_putDSToFreePoolNoCrypt() "
                                + "_connectionInFreePool= " + _connectionInFreePool);
                    }
                    return;
                } else {
                    // parameter error exception
                    throw new DKUsageError(DKMessage.getMessage(464), 464);
                }
            }
        }
        // The password is stored as given, because callers pass the form taken from the used pool.
        PDSourcePool dsPool = new PDSourcePool(password);
        dsPool.dsPool.addElement(dsTimed);
        _freePool.put(userId, dsPool);
        _connectionInFreePool++;

        if (logTool.isEnabled_trace()) {
            logTool.trace("- DKDatastorePool::_putDSToFreePoolNoCrypt() _connectionInFreePool= "
                    + _connectionInFreePool);
        }
    }

    private synchronized void _putDSToFreeIdPoolNoCrypt(dkDatastore ds, String userId,
            String password, int sessionId) throws DKException, Exception {

        if (logTool.isEnabled_trace()) {
            logTool.trace("+ DKDatastorePool::_putDSToFreeIdPoolNoCrypt() with" + " ds=" + ds
                    + " ,userId=" + userId + ", sessionId=" + sessionId);
        }
        PDSourceIdTimed dsIdTimed = new PDSourceIdTimed(ds, sessionId, false);

        if (_connectionInFreeIdPool > 0) {
            PDSourcePool dsIdPool = (PDSourcePool) _freeIdPool.get(userId);
            if (dsIdPool != null) {
                // Both values are already in stored form, so they are compared directly. A
                // mismatch throws 464.
                if (dsIdPool.password.equals(password)) {
                    dsIdPool.dsPool.addElement(dsIdTimed);
                    _freeIdPool.put(userId, dsIdPool);
                    _connectionInFreeIdPool++;
                    if (logTool.isEnabled_trace()) {
                        logTool.trace("- DKDatastorePool::_putDSToFreeIdPoolNoCrypt() "
                                + "_connectionInFreeIdPool= " + _connectionInFreeIdPool);
                    }
                    return;
                } else {
                    // parameter error exception
                    throw new DKUsageError(DKMessage.getMessage(464), 464);
                }
            }
        }
        PDSourcePool dsIdPool = new PDSourcePool(password);
        dsIdPool.dsPool.addElement(dsIdTimed);
        _freeIdPool.put(userId, dsIdPool);
        _connectionInFreeIdPool++;

        if (logTool.isEnabled_trace()) {
            logTool.trace("- DKDatastorePool::_putDSToFreeIdPoolNoCrypt() _connectionInFreeIdPool= "
                    + _connectionInFreeIdPool);
        }
    }

    private synchronized PDSourceUser _getDSFromUsedPool(dkDatastore ds) {

        if (logTool.isEnabled_trace()) {
            logTool.trace("+ DKDatastorePool::_getDSFromUsedPool() with" + " ds=" + ds);
        }
        PDSourceUser dsUser = null;

        if (_usedPool.size() > 0) {
            dsUser = (PDSourceUser) _usedPool.remove(ds);
        }
        if (dsUser != null) {
            _connectionInUsedPool--;
        }
        if (logTool.isEnabled_trace()) {
            logTool.trace("- DKDatastorePool::_getDSFromUsedPool()  _connectionInUsedPool= "
                    + _connectionInUsedPool);
        }
        return dsUser;
    }

    private synchronized void _putDSToUsedPool(dkDatastore ds, String userId, String password) {
        if (logTool.isEnabled_trace()) {
            logTool.trace("+ DKDatastorePool::_putDSToUsedPool() with" + " ds=" + ds
                    + " ,userId=" + userId);
        }
        String encrypted = "";

        // The password is stored encrypted, so returnConnection can hand this same form to the
        // no-crypt helpers.
        encrypted = _encryptPw(password);

        PDSourceUser dsUser = new PDSourceUser(userId, encrypted);
        _usedPool.put(ds, dsUser);
        _connectionInUsedPool++;
        if (logTool.isEnabled_trace()) {
            logTool.trace("- DKDatastorePool::_putDSToUsedPool() _connectionInUsedPool= "
                    + _connectionInUsedPool);
        }
    }

    private synchronized String _encryptPw(String password) {
        if (logTool.isEnabled_trace()) {
            logTool.trace("DKDatastorePool::_encryptPw()");
        }
        String encrypted = "";

        PEnDeCrypt crypt = new PEnDeCrypt();
        encrypted = crypt.encrypt(password);

        return encrypted;
    }

    private synchronized String _decryptPw(String encrypted) {
        if (logTool.isEnabled_trace()) {
            logTool.trace("DKDatastorePool::_decryptPw()");
        }
        String deCrypted = "";

        PEnDeCrypt crypt = new PEnDeCrypt();
        deCrypted = crypt.decrypt(encrypted);

        return deCrypted;
    }

    private void _stopTimeoutThread() {
        if (logTool.isEnabled_trace()) {
            logTool.trace("+ DKDatastorePool::_stopTimeoutThread()");
        }
        if (_timeThreadStart) {
            if (logTool.isEnabled_trace()) {
                logTool.trace(" ::_stopTimeoutThread timeThread on set _timeoutThread to null");
            }
            // Clearing the field is the stop signal. The thread is not interrupted, so it exits
            // only after its current sleep.
            _timeoutThread = null;
        }
        if (logTool.isEnabled_trace()) {
            logTool.trace("- DKDatastorePool::_stopTimeoutThread()");
        }
    }

    /**
     * This is synchronized so that two callers can never read the same increment.
     */
    private synchronized int _nextSessionId() {
        try {
            _sessionId++;
            // The ID wraps around. After Integer.MAX_VALUE (2147483647), the increment gives a
            // negative number and numbering restarts at 1, so IDs handed out are always positive.
            if (_sessionId < 0) {
                _sessionId = 1;
            }
        } catch (Exception e) {
            _sessionId = 1;
        }
        return _sessionId;
    }

    private dkDatastore _getConnectionValidated(String userId, String password)
            throws DKException, Exception {

        if (logTool.isEnabled_trace()) {
            logTool.trace("+ DKDatastorePool::_getConnectionValidated(no sId) with" + " userId="
                    + userId);
        }
        dkDatastore ds = null;

        // The validated helper already moves the connection into the used pool, so it is not put
        // there again here.
        if (_connectionInFreePool > 0) {
            ds = _getDSFromFreePoolValidated(userId, password);
            if (ds != null) {
                if (logTool.isEnabled_trace()) {
                    logTool.trace("- DKDatastorePool::_getConnectionValidated(no sId)");
                }
                return (ds);
            }
        }
        if (_maxPoolSize == 0 || allSize() < _maxPoolSize) {

            _forFreePool = false;
            ds = _createNewConnection(userId, password);
            if (logTool.isEnabled_trace()) {
                logTool.trace("- DKDatastorePool::_getConnectionValidated(no sId)");
            }
            return (ds);
        } else {
            // operation not allowed exception
            throw new DKUsageError(DKMessage.getMessage(553) + getClass().getName()
                    + "._getConnectionValidated", 553);
        }
    }

    private DKDatastoreSession _getConnectionValidated(String userId, String password, int sessionId)
            throws DKException, Exception {

        if (logTool.isEnabled_trace()) {
            logTool.trace("+ DKDatastorePool::_getConnectionValidated(sId) with" + " userId="
                    + userId + ", sessionId=" + sessionId);
        }

        dkDatastore ds = null;
        DKDatastoreSession dsSession = null;
        int nextSessionId = 0;

        // This follows the same order as the non-validated session path, but pooled connections
        // are checked with validateConnection() before being handed out.
        if (sessionId <= 0) {
            if (_maxPoolSize == 0 || allSize() < _maxPoolSize) {
                // create new one
                nextSessionId = _nextSessionId();

                _forFreeIdPool = false;

                dsSession = _createNewConnectionWithId(userId, password, nextSessionId);

                if (logTool.isEnabled_trace()) {
                    logTool.trace("- DKDatastorePool::_getConnectionValidated(sId)");
                }
                return (dsSession);
            }

            if (_connectionInFreePool <= 0) {
                // operation not allowed exception
                throw new DKUsageError(DKMessage.getMessage(553) + getClass().getName()
                        + "._getConnectionValidated(..sessionId)", 553);
            }
            // The helper has already filed this connection as in use; only a fresh session ID is
            // attached.
            ds = _getDSFromFreePoolValidated(userId, password);
            if (ds != null) {
                nextSessionId = _nextSessionId();
                dsSession = new DKDatastoreSession(ds, nextSessionId);
                if (logTool.isEnabled_trace()) {
                    logTool.trace("- DKDatastorePool::_getConnectionValidated(sId)");
                }
                return (dsSession);

            }
        }
        if (sessionId > 0) {
            // session ID has been set
            if (_connectionInFreeIdPool > 0) {
                dsSession = _getDSFromFreeIdPoolValidated(userId, password, sessionId);
                if (dsSession != null) {
                    ds = dsSession.getDatastore();
                    if (logTool.isEnabled_trace()) {
                        logTool.trace("- DKDatastorePool::_getConnectionValidated(sId)");
                    }
                    return dsSession;
                }
            }
            if (_connectionInFreePool > 0) {
                ds = _getDSFromFreePoolValidated(userId, password);
                if (ds != null) {
                    nextSessionId = _nextSessionId();
                    dsSession = new DKDatastoreSession(ds, nextSessionId);
                    if (logTool.isEnabled_trace()) {
                        logTool.trace("- DKDatastorePool::_getConnectionValidated(sId)");
                    }
                    return (dsSession);
                }
            }
            if (_maxPoolSize == 0 || allSize() < _maxPoolSize) {
                // create new one
                nextSessionId = _nextSessionId();

                _forFreeIdPool = false;
                dsSession = _createNewConnectionWithId(userId, password, nextSessionId);
                if (logTool.isEnabled_trace()) {
                    logTool.trace("- DKDatastorePool::_getConnectionValidated(sId)");
                }
                return (dsSession);
            }

            if (_connectionInFreeIdPool <= 0) {
                // operation not allowed exception
                throw new DKUsageError(DKMessage.getMessage(553) + getClass().getName()
                        + "._getConnectionValidated(..sessionId)", 553);
            }
            dsSession = _getDSFromFreeIdPoolValidated(userId, password);
            if (dsSession != null) {
                ds = dsSession.getDatastore();
                if (logTool.isEnabled_trace()) {
                    logTool.trace("- DKDatastorePool::_getConnectionValidated(sId)");
                }
                return dsSession;
            }
        }
        if (logTool.isEnabled_trace()) {
            logTool.trace("- DKDatastorePool::_getConnectionValidated(sId)");
        }
        return (dsSession);
    }

    private synchronized dkDatastore _getDSFromFreePoolValidated(String userId, String password)
            throws DKException, Exception {

        if (logTool.isEnabled_trace()) {
            logTool.trace("+ DKDatastorePool::_getDSFromFreePoolValidated((no sId) with"
                    + " userId=" + userId);
        }
        dkDatastore ds = null;
        dkDatastore ds2 = null;
        short validate = 0;
        boolean validConn = false;

        // validation result: 0 and 3 are usable, 2 needs a reconnect, 1 is a broken connection
        while (!validConn && _connectionInFreePool > 0) {
            // Each take already lowers the free count, so a broken connection destroyed below is
            // simply dropped and the loop tries the next one. A null take means nothing matches
            // the user and password.
            ds2 = _getDSFromFreePool(userId, password);
            if (ds2 == null) {
                break;
            }
            validate = ds2.validateConnection();

            if (logTool.isEnabled_trace()) {
                logTool.trace(" ::_getDSFromFreePoolValidated((no sId)..ds2.validateConnection()="
                        + validate);
            }
            if (validate == 0 || validate == 3) {
                _putDSToUsedPool(ds2, userId, password);
                validConn = true;
            } else if (validate == 2) {
                // The connection is reconnected with the caller's credentials, which the take has
                // already matched against the stored password.
                ds2.connect(_serverName, userId, password, _connectString);

                _putDSToUsedPool(ds2, userId, password);
                validConn = true;
            } else if (validate == 1) {
                if (logTool.isEnabled_trace()) {
                    logTool.trace(" ::_getDSFromFreePoolValidated((no sId)..call destroy bad connection");
                }
                try {
                    if (ds2.isConnected()) {
                        ds2.disconnect();
                    }
                    ds2.destroy();
                } catch (SQLException e) {
                    if (logTool.isEnabled_trace()) {
                        logTool.trace(PDKLogUtil.format_msg_exception(e));
                    }
                } catch (DKException e) {
                    if (logTool.isEnabled_trace()) {
                        logTool.trace(PDKLogUtil.format_msg_exception(e));
                    }
                } catch (Exception e) {
                    if (logTool.isEnabled_trace()) {
                        logTool.trace(PDKLogUtil.format_msg_exception(e));
                    }
                }
            }
        }
        if (validConn) {
            ds = ds2;
        }
        if (logTool.isEnabled_trace()) {
            logTool.trace("- DKDatastorePool::_getDSFromFreePoolValidated(no sId)");
        }
        return ds;
    }

    private synchronized DKDatastoreSession _getDSFromFreeIdPoolValidated(String userId,
            String password) throws DKException, Exception {

        if (logTool.isEnabled_trace()) {
            logTool.trace("+ DKDatastorePool::_getDSFromFreeIdPoolValidated(no sId) with"
                    + " userId=" + userId);
        }
        DKDatastoreSession dsSession = null;
        DKDatastoreSession dsSession2 = null;
        dkDatastore ds = null;
        short validate = 0;
        boolean validConn = false;

        // validation result: 0 and 3 are usable, 2 needs a reconnect, 1 is a broken connection
        while (!validConn && _connectionInFreeIdPool > 0) {
            // Each take lowers the session-tagged count; broken entries destroyed below are not
            // put back.
            dsSession2 = _getDSFromFreeIdPool(userId, password);
            if (dsSession2 == null) {
                break;
            } else {
                ds = dsSession2.getDatastore();
                validate = ds.validateConnection();
                if (validate == 0 || validate == 3) {
                    _putDSToUsedPool(ds, userId, password);
                    validConn = true;
                } else if (validate == 2) {
                    // The connection is reconnected with the caller's credentials before being
                    // filed as in use.
                    ds.connect(_serverName, userId, password, _connectString);

                    _putDSToUsedPool(ds, userId, password);
                    validConn = true;
                } else if (validate == 1) {
                    if (logTool.isEnabled_trace()) {
                        logTool.trace(" ::_getDSFromFreeIdPoolValidated(no sId)..call destroy bad connection");
                    }
                    try {
                        if (ds.isConnected()) {
                            ds.disconnect();
                        }
                        ds.destroy();
                    } catch (SQLException e) {
                        if (logTool.isEnabled_trace()) {
                            logTool.trace(PDKLogUtil.format_msg_exception(e));
                        }
                    } catch (DKException e) {
                        if (logTool.isEnabled_trace()) {
                            logTool.trace(PDKLogUtil.format_msg_exception(e));
                        }
                    } catch (Exception e) {
                        if (logTool.isEnabled_trace()) {
                            logTool.trace(PDKLogUtil.format_msg_exception(e));
                        }
                    }
                }
            }
        }
        if (validConn) {
            dsSession = dsSession2;
        }
        if (logTool.isEnabled_trace()) {
            logTool.trace("- DKDatastorePool::_getDSFromFreeIdPoolValidated(no sId)");
        }
        return dsSession;
    }

    private synchronized DKDatastoreSession _getDSFromFreeIdPoolValidated(String userId,
            String password, int sessionId) throws DKException, Exception {

        if (logTool.isEnabled_trace()) {
            logTool.trace("+ DKDatastorePool::_getDSFromFreeIdPoolValidated(sId) with"
                    + " userId=" + userId + ", sessionId=" + sessionId);
        }
        DKDatastoreSession dsSession = null;
        DKDatastoreSession dsSession2 = null;
        dkDatastore ds = null;
        short validate = 0;
        boolean validConn = false;

        // validation result: 0 and 3 are usable, 2 needs a reconnect, 1 is a broken connection
        while (!validConn && _connectionInFreeIdPool > 0) {
            // After a broken entry with this ID is destroyed, the loop searches again for the same
            // ID and ends once none is left.
            dsSession2 = _getDSFromFreeIdPool(userId, password, sessionId);
            if (dsSession2 == null) {
                break;
            } else {
                ds = dsSession2.getDatastore();
                validate = ds.validateConnection();

                if (validate == 0 || validate == 3) {
                    _putDSToUsedPool(ds, userId, password);
                    validConn = true;
                } else if (validate == 2) {
                    ds.connect(_serverName, userId, password, _connectString);

                    _putDSToUsedPool(ds, userId, password);
                    validConn = true;
                } else if (validate == 1) {
                    if (logTool.isEnabled_trace()) {
                        logTool.trace(" ::_getDSFromFreeIdPoolValidated(sId)..call destroy bad connection");
                    }
                    try {
                        if (ds.isConnected()) {
                            ds.disconnect();
                        }
                        ds.destroy();
                    } catch (SQLException e) {
                        if (logTool.isEnabled_trace()) {
                            logTool.trace(PDKLogUtil.format_msg_exception(e));
                        }
                    } catch (DKException e) {
                        if (logTool.isEnabled_trace()) {
                            logTool.trace(PDKLogUtil.format_msg_exception(e));
                        }
                    } catch (Exception e) {
                        if (logTool.isEnabled_trace()) {
                            logTool.trace(PDKLogUtil.format_msg_exception(e));
                        }
                    }
                }
            }
        }
        if (validConn) {
            dsSession = dsSession2;
        }
        if (logTool.isEnabled_trace()) {
            logTool.trace("- DKDatastorePool::_getDSFromFreeIdPoolValidated(sId)");
        }
        return dsSession;
    }

    /**
     * This is the total of connections known to the pool: used plus both free kinds. The cap and
     * the sweep minimum are both checked against it.
     */
    private int allSize() {
        return _connectionInUsedPool + _connectionInFreePool + _connectionInFreeIdPool;
    }

    /**
     * Activates/deactivates internal tracing functions. Use this method to turn on/off internal
     * tracing of pool related functions.
     */

    public void setTraceEnabled(boolean flag) {
        // This only affects _traceMsg output; logTool tracing is switched by the log tool itself.
        _traceEnabled = flag;
    }

    private void _traceMsg(String message_label, String message_text) {
        if (_traceEnabled) {
            PUtil.logTraceMessage(message_label + ": " + message_text);
        }
    }

    private void _traceMsg(String message_label, Exception e) {
        if (_traceEnabled) {
            DKLogAccessor.getInstance().error(message_label + ": " + e.getMessage());
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
    }

    /**
     * This is the background sweeper for idle free and session-tagged connections. It is started
     * once by setTimeOut, holds its pool explicitly, and stops when the pool no longer names it in
     * _timeoutThread.
     */
    private static class TimeoutThread extends Thread {
        private final DKDatastorePool pool;

        private TimeoutThread(DKDatastorePool pool) {
            this.pool = pool;
        }

        public void run() {

            if (logTool.isEnabled_trace()) {
                logTool.trace("+ TimeoutThread::run()");
            }
            Thread thisThread = Thread.currentThread();

            // The sweeper keeps running only while the pool's _timeoutThread field still points to
            // this thread. _stopTimeoutThread clears that field, which is volatile so the change
            // is seen here. A thread already asleep wakes, runs one more sweep, then leaves on
            // this check.
            while (pool._timeoutThread == thisThread) {
                PDSourcePool dsPool = null;
                PDSourcePool dsIdPool = null;
                Enumeration enu = null;

                try {
                    if (pool._timeOut != 0) {
                        // Minutes are turned into milliseconds here. For example, a timeout of 5
                        // gives 5 * 60000 = 300000 ms per sleep. When _timeOut is 0, the last
                        // interval is kept (initially 10000 ms) and the sweep below is skipped.
                        pool._sleepTime = pool._timeOut * 60000;
                    }
                    if (logTool.isEnabled_trace()) {
                        logTool.trace(" TimeoutThread::run() _sleepTime=" + pool._sleepTime);
                    }
                    Thread.sleep(pool._sleepTime);
                } catch (InterruptedException e) {
                }

                // Locking on the pool keeps the synchronized pool methods, which also edit the
                // free tables and their counters, out while the sweep walks and edits them.
                synchronized (pool) {
                    if (pool._timeOut > 0) {
                        enu = pool._freePool.keys();
                        while (enu.hasMoreElements()) {
                            String userId = (String) enu.nextElement();
                            dsPool = (PDSourcePool) pool._freePool.get(userId);
                            Vector poolVec = dsPool.dsPool;
                            int size = poolVec.size();

                            for (int i = 0; i < size; i++) {
                                // Idle entries are aged over two passes. An entry is destroyed
                                // only if an earlier sweep already flagged it, and only while the
                                // pool's total stays above the minimum. Otherwise it is flagged
                                // now, so it goes on a later sweep if it is still idle then.
                                if (((PDSourceTimed) poolVec.elementAt(i)).timeOut
                                        && pool.allSize() > pool._minPoolSize) {
                                    // do disconnect and destroy
                                    try {
                                        // Errors from disconnect or destroy are logged and the
                                        // entry is still removed below, so one failing connection
                                        // never stops the sweep.
                                        dkDatastore ds = ((PDSourceTimed) poolVec.elementAt(i)).ds;

                                        if (logTool.isEnabled_trace()) {
                                            logTool.trace(" TimeoutThread::run() in _freePool"
                                                    + " about to disconn/destroy ds=" + ds);
                                        }

                                        if (ds.isConnected()) {
                                            ds.disconnect();
                                        }
                                        ds.destroy();
                                    } catch (DKException e) {
                                        if (logTool.isEnabled_error()) {
                                            logTool.error(" TimeoutThread::run() " + e);
                                        }
                                    } catch (Exception e) {
                                        if (logTool.isEnabled_error()) {
                                            logTool.error(" TimeoutThread::run() " + e);
                                        }
                                        DKLogAccessor.getInstance().error(
                                                PDKLogUtil.format_msg_exception(e));
                                    }

                                    // Removing shifts the later elements down, so both the index
                                    // and the bound step back to recheck the element now in slot
                                    // i. For example, removing slot 2 of 5 leaves 4 elements and
                                    // slot 2 is checked again.
                                    poolVec.removeElementAt(i);
                                    // The free count drops with every removed entry, including
                                    // ones whose close failed, so allSize() stays equal to what
                                    // the tables hold.
                                    pool._connectionInFreePool--;
                                    i--;
                                    size--;
                                } else {
                                    if (logTool.isEnabled_trace()) {
                                        logTool.trace(" TimeoutThread::run() in _freePool"
                                                + " set timOut to true for loop i=" + i);
                                    }
                                    ((PDSourceTimed) poolVec.elementAt(i)).timeOut = true;
                                }
                            }
                            // An emptied per-user list is dropped so the user key disappears. The
                            // get and put helpers treat a missing key as no free connection for
                            // that user.
                            if (poolVec.size() == 0) {
                                pool._freePool.remove(userId);
                            }
                        }

                        enu = pool._freeIdPool.keys();
                        while (enu.hasMoreElements()) {
                            String userId = (String) enu.nextElement();
                            dsIdPool = (PDSourcePool) pool._freeIdPool.get(userId);
                            Vector poolVec = dsIdPool.dsPool;
                            int size = poolVec.size();

                            for (int i = 0; i < size; i++) {
                                // This is the same aging rule as the free pool above, applied to
                                // session-tagged entries. The minimum is compared against the
                                // total of all three pools, not this table alone.
                                if (((PDSourceIdTimed) poolVec.elementAt(i)).timeOut
                                        && pool.allSize() > pool._minPoolSize) {
                                    // do disconnect and destroy
                                    try {
                                        dkDatastore ds = ((PDSourceIdTimed) poolVec.elementAt(i)).ds;

                                        if (logTool.isEnabled_trace()) {
                                            logTool.trace(" TimeoutThread::run() in _freeIdPool"
                                                    + " about to disconn/destroy ds=" + ds);
                                        }

                                        if (ds.isConnected()) {
                                            ds.disconnect();
                                        }
                                        ds.destroy();
                                    } catch (DKException e) {
                                        if (logTool.isEnabled_error()) {
                                            logTool.error(" TimeoutThread::run() " + e);
                                        }
                                    } catch (Exception e) {
                                        if (logTool.isEnabled_error()) {
                                            logTool.error(" TimeoutThread::run() " + e);
                                        }
                                        DKLogAccessor.getInstance().error(
                                                PDKLogUtil.format_msg_exception(e));
                                    }

                                    // As above, stepping i and size back keeps the element that
                                    // moved into slot i from being skipped.
                                    poolVec.removeElementAt(i);
                                    pool._connectionInFreeIdPool--;
                                    i--;
                                    size--;
                                } else {
                                    if (logTool.isEnabled_trace()) {
                                        logTool.trace(" TimeoutThread::run() in _freeIdPool"
                                                + " set timOut to true for loop i=" + i);
                                    }
                                    ((PDSourceIdTimed) poolVec.elementAt(i)).timeOut = true;
                                }
                            }
                            if (poolVec.size() == 0) {
                                pool._freeIdPool.remove(userId);
                            }
                        }
                    }
                }
            }
            if (logTool.isEnabled_trace()) {
                logTool.trace("- TimeoutThread::run()");
            }
        }
    }

}
