/*
 * Hands out JDBC connections for a named datastore in one of three modes chosen once from a
 * properties file: pooled through DKPoolJDBC, pooled through DKPoolWAS, or a fresh unpooled
 * DriverManager connection. The shared instance reads its configuration in the constructor, and
 * getConnection, returnConnection and initConnections then dispatch on the pool type to private
 * helpers. Those helpers build a key by joining a prefix to the datastore name, lazily create and
 * cache one pool per key in one of two tables, and apply the size and timeout settings only when a
 * pool is first made. A connection must be returned under the datastore name it was obtained with,
 * so that the same key is rebuilt; destroy empties both tables.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKPropertyPoolJDBC;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkPool;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/*****
 * DKPoolManagerJDBC
 * is used to obtain the JDBC connection; it has methods of:
 *   getInstance
 *   getConnection
 *   returnConnection
 *   initConnections
 *   destroy
 * internal functions:
 *   DKPoolManagerJDBC
 *   _getConnectionJDBC
 *   _getConnectionWAS
 *   _returnConnectionWAS
 *   _returnConnectionJDBC
 *   _initConnectionsJDBC
 *   _createNewConnection
 *   _createNewPool
 *****/
public class DKPoolManagerJDBC implements DKConstant, DKMessageId, Serializable {

    /**
     * The lazily created shared instance. getInstance fills it on first use, so init and the file
     * read run only once for this class.
     */
    private static DKPoolManagerJDBC instance = null;
    /**
     * The five numeric settings are read from the ini file in init. Each stays 0 when its key is
     * absent or empty, and also when parsing stopped at an earlier bad value. They are copied into
     * a pool only when that pool is created.
     */
    private int _maxPoolSize = 0;
    private int _minPoolSize = 0;
    private int _idleTime = 0;
    private int _connTime = 0;
    private int _orphanTime = 0;
    /**
     * This default prefix is used in DKPoolWAS mode when the ini file gives no JDBCPrefix. Once it
     * is copied into _jdbcPrefix it stays there for later calls.
     */
    private String _wasPrefix = "java:comp/env/jdbc/";
    /**
     * This default prefix is used in DKPoolJDBC mode and in unpooled mode when no JDBCPrefix is
     * configured.
     */
    private String _db2Prefix = "jdbc:db2:";
    private String _dsName = "";
    /**
     * Holds "DKPoolWAS", "DKPoolJDBC" or "". init rewrites any other value, or a missing one, to
     * "", and "" selects unpooled connections.
     */
    private String _javaPool = "";
    private String _jdbcPrefix = "";
    private Connection _noPoolConn = null;
    /**
     * The key or URL from the most recent call, overwritten by every helper. Each helper sets it
     * just before it reads it.
     */
    private String _JDBCUrl = "";
    private String _JDBCDriver = "";
    /**
     * Holds DKPoolJDBC pools keyed by the full prefix-plus-name string. The table is created on
     * first use and set back to null by destroy.
     */
    private Hashtable _urlPools = null;
    /**
     * Holds DKPoolWAS pools under the same kind of key as _urlPools, with the same lifecycle.
     */
    private Hashtable _wasPools = null;
    /**
     * The parsed ini file. It stays null when the file could not be opened, because init returns
     * before it is built.
     */
    private DKPropertyPoolJDBC _propJDBC = null;
    private String _iniFileName = "cmbpool.ini";
    /**
     * Exactly one of _strURL and _strFile picks the ini source. init tries _strURL first and uses
     * _strFile only when _strURL is still empty.
     */
    private String _strFile = "";
    private String _strURL = "";
    /**
     * Set after the driver class is loaded once, and shared by all three places that load it. A
     * later change to _JDBCDriver will not load the new class.
     */
    private boolean _JDBCDrvRegisted = false;

    private static dkLog logTool = DKLogAccessor.getInstance(DKPoolManagerJDBC.class.getName());

    // Private constructor...
    private DKPoolManagerJDBC() {
        //Initialize the enhanced JDBC features
        init();
    }

    /**
     * Loads the pool settings. A missing ini file or a missing resource bundle is not an error: it
     * leaves _javaPool empty, which means unpooled connections. Every other failure is logged and
     * swallowed, so construction never throws.
     */
    private void init() {
        //Initialize the enhanced JDBC features
        if (logTool.isEnabled_trace_entry_exit()) {
            logTool.trace("+ DKPoolManagerJDBC::init()");
        }

        ResourceBundle bundle = null;
        FileInputStream configFileStream = null;
        try {
            // The cmbcmenv bundle supplies either a URL or a config directory for the ini file. If
            // the bundle itself is missing, the outer catch uses the bare file name, which is
            // resolved against the working directory.
            bundle = ResourceBundle.getBundle("cmbcmenv");
            try {
                _strURL = bundle.getString("CMCOMMON_URL");
                _strURL = _strURL + "/" + _iniFileName;
            }
            catch (MissingResourceException e) {
                // If CMCOMMON_URL is missing, the directory is tried here. Should CMCFGDIR also be
                // missing, that exception escapes to the outer catch, which then sets the bare
                // file name.
                _strFile = bundle.getString("CMCFGDIR");
                _strFile = _strFile + "/" + _iniFileName;
            }
            // Reached with an empty _strFile only when CMCOMMON_URL was found. _strFile is still
            // filled, but the non-empty _strURL wins at the check below.
            if (_strFile.equals("")) {
                try {
                    _strFile = bundle.getString("CMCFGDIR");
                    _strFile = _strFile + "/" + _iniFileName;
                }
                catch (MissingResourceException e) {
                    _strFile = _iniFileName;
                }
            }
        }
        catch (MissingResourceException e) {
            _strFile = _iniFileName;
        }
        try {
            FilterInputStream configFileIn = null;

            if (!_strURL.equals("")) {
                if (logTool.isEnabled_trace_entry_exit()) {
                    logTool.trace(" DKPoolManagerJDBC::init() with properties file=" + _strURL);
                }
                URL cmbCMConfig = new URL(_strURL);
                // The stream is opened only to test that the resource exists and is then closed.
                // DKPropertyPoolJDBC reads it again from the URL itself.
                try {
                    configFileIn = new DataInputStream(cmbCMConfig.openStream());
                }
                catch (FileNotFoundException e) {
                    if (logTool.isEnabled_trace_entry_exit()) {
                        logTool.trace(" DKPoolManagerJDBC::init() cmbpool.ini not exist");
                    }
                    _javaPool = "";
                    // Returning here skips every property read, so all settings keep their
                    // defaults and getConnection falls through to _createNewConnection.
                    return;
                }
                configFileIn.close();
                _propJDBC = new DKPropertyPoolJDBC(cmbCMConfig);
            }
            else if (!_strFile.equals("")) {
                if (logTool.isEnabled_trace_entry_exit()) {
                    logTool.trace(" DKPoolManagerJDBC::init() with properties file=" + _strFile);
                }
                try {
                    configFileStream = new FileInputStream(_strFile);
                }
                catch (FileNotFoundException e) {
                    if (logTool.isEnabled_trace_entry_exit()) {
                        logTool.trace(" DKPoolManagerJDBC::init() cmbpool.ini not exist");
                    }
                    _javaPool = "";
                    return;
                }
                configFileStream.close();
                _propJDBC = new DKPropertyPoolJDBC(_strFile);
            }
            _javaPool = _propJDBC.getProperty("JavaPool");
            if (logTool.isEnabled_trace_entry_exit()) {
                logTool.trace(" DKPoolManagerJDBC::init() JavaPool=" + _javaPool);
            }
            // Only the two known pool names are kept. A typo or a missing key silently selects
            // unpooled mode rather than failing.
            if (_javaPool != null && (_javaPool.equals("DKPoolWAS") || _javaPool.equals("DKPoolJDBC"))) {
                ;
            }
            else {
                _javaPool = "";
            }
            // _JDBCDriver and _jdbcPrefix may come back empty. The connection helpers then fill in
            // a default per mode on first use.
            _JDBCDriver = _propJDBC.getProperty("JDBCDriver");
            _jdbcPrefix = _propJDBC.getProperty("JDBCPrefix");
            String maxPoolSize = _propJDBC.getProperty("MaxPoolSize");
            if (maxPoolSize != null && !maxPoolSize.equals("")) {
                // Integer.valueOf throws NumberFormatException on non-numeric text, and the
                // generic catch below absorbs it. For example, MaxPoolSize=abc leaves it and every
                // later setting at 0, while JavaPool, JDBCDriver and JDBCPrefix are already set.
                _maxPoolSize = Integer.valueOf(maxPoolSize).intValue();
            }
            else {
                _maxPoolSize = 0;
            }
            String minPoolSize = _propJDBC.getProperty("MinPoolSize");
            if (minPoolSize != null && !minPoolSize.equals("")) {
                _minPoolSize = Integer.valueOf(minPoolSize).intValue();
            }
            else {
                _minPoolSize = 0;
            }
            String idleTime = _propJDBC.getProperty("IdleTimeOut");
            if (idleTime != null && !idleTime.equals("")) {
                _idleTime = Integer.valueOf(idleTime).intValue();
            }
            else {
                _idleTime = 0;
            }
            String connTime = _propJDBC.getProperty("ConnTimeOut");
            if (connTime != null && !connTime.equals("")) {
                _connTime = Integer.valueOf(connTime).intValue();
            }
            else {
                _connTime = 0;
            }
            String orphanTime = _propJDBC.getProperty("OrphanTimeOut");
            if (orphanTime != null && !orphanTime.equals("")) {
                _orphanTime = Integer.valueOf(orphanTime).intValue();
            }
            else {
                _orphanTime = 0;
            }
        }
        catch (IOException IOEx) {
            if (logTool.isEnabled_debug()) {
                logTool.debug(IOEx + "DKPoolManagerJDBC::init() failed..");
            }
            IOEx.printStackTrace();
        }
        catch (Exception Ex) {
            if (logTool.isEnabled_debug()) {
                logTool.debug(Ex + "DKPoolManagerJDBC::init() failed..");
            }
            Ex.printStackTrace();
        }
        // This dump runs on both the success path and the failure path, so it shows exactly which
        // settings survived a partial parse.
        if (logTool.isEnabled_trace_entry_exit()) {
            logTool.trace("Properties obtained:");
            logTool.trace("  JavaPool = " + _javaPool);
            logTool.trace("  JDBCDriver = " + _JDBCDriver);
            logTool.trace("  JDBCPrefix = " + _jdbcPrefix);
            logTool.trace("  MaxPoolSize = " + _maxPoolSize);
            logTool.trace("  MinPoolSize = " + _minPoolSize);
            logTool.trace("  IdleTimeOut = " + _idleTime);
            logTool.trace("  ConnTimeOut = " + _connTime);
            logTool.trace("  OrphanTimeOut = " + _orphanTime);
        }
        if (logTool.isEnabled_trace_entry_exit()) {
            logTool.trace("- DKPoolManagerJDBC::init()");
        }
    }

    /***
     * getInstance
     **/
    public static synchronized DKPoolManagerJDBC getInstance() {
        // Synchronized, so concurrent first calls cannot build two instances or read the
        // configuration twice.
        if (instance == null) {
            instance = new DKPoolManagerJDBC();
        }
        return instance;
    }

    /********************************************************
     *
     * getConnection
     * get the JDBC connection
     *
     ********************************************************/
    public DKHandle getConnection(
        String datastoreName, String username, String password)
        throws DKException, Exception {
        if (logTool.isEnabled_trace_entry_exit()) {
            logTool.trace(
                "+ DKPoolManagerJDBC::getConnection()"
                    + " with dsName="
                    + datastoreName
                    + ", userId="
                    + username
                    + ", poolType="
                    + _javaPool);
        }
        DKHandle ls_connection = null;
        // A null or empty name is rejected with message 303 before any mode is chosen, so no pool
        // is ever keyed by a bare prefix.
        if (datastoreName == null || datastoreName.equals("")) {
            String msg =
                DKMessage.getMessage(303)
                    + this.getClass().getName()
                    + ".getConnection with dsName="
                    + datastoreName;
            throw new DKUsageError(msg, 303);
        }
        // The mode is fixed by init. For example, with JavaPool=DKPoolJDBC and no JDBCPrefix, the
        // name SAMPLE becomes the key _db2Prefix + "SAMPLE", and that key's pool supplies the
        // handle.
        if (_javaPool.equals("DKPoolWAS")) {
            ls_connection = _getConnectionWAS(datastoreName, username, password);
        }
        else if (_javaPool.equals("DKPoolJDBC")) {
            ls_connection = _getConnectionJDBC(datastoreName, username, password);
        }
        else {
            // In unpooled mode every call opens a new physical connection. It may return null if
            // the driver gives back no connection.
            ls_connection = _createNewConnection(datastoreName, username, password);
        }
        if (logTool.isEnabled_trace_entry_exit()) {
            logTool.trace("- DKPoolManagerJDBC::getConnection()" + " poolType=" + _javaPool);
        }
        return ls_connection;
    }

    /********************************************************
     *
     * returnConnection
     *
     ********************************************************/
    public void returnConnection(DKHandle connection, String datastoreName)
        throws DKException, Exception {
        if (logTool.isEnabled_trace_entry_exit()) {
            logTool.trace(
                "+ DKPoolManagerJDBC::returnConnection()"
                    + " return with dsName="
                    + datastoreName
                    + "; poolType="
                    + _javaPool);
        }
        if (datastoreName == null || datastoreName.equals("")) {
            String msg =
                DKMessage.getMessage(303)
                    + this.getClass().getName()
                    + ".returnConnection with dsName="
                    + datastoreName;
            throw new DKUsageError(msg, 303);
        }
        // In unpooled mode neither branch runs, so the handle is not closed or tracked here.
        if (_javaPool.equals("DKPoolJDBC")) {
            _returnConnectionJDBC(connection, datastoreName);
        }
        else if (_javaPool.equals("DKPoolWAS")) {
            _returnConnectionWAS(connection, datastoreName);
        }
        if (logTool.isEnabled_trace_entry_exit()) {
            logTool.trace("- DKPoolManagerJDBC::returnConnection()");
        }
    }

    /********************************************************
     *
     * initConnections
     *
     ********************************************************/
    public void initConnections(
        String datastoreName,
        String username,
        String password,
        int numConn)
        throws DKException, Exception {
        if (logTool.isEnabled_trace_entry_exit()) {
            logTool.trace(
                "+ DKPoolManagerJDBC::initConnections()"
                    + " with dsName="
                    + datastoreName
                    + "; userId="
                    + username
                    + "; size="
                    + numConn);
        }
        if (datastoreName == null || datastoreName.equals("")) {
            String msg =
                DKMessage.getMessage(303)
                    + this.getClass().getName()
                    + ".initConnections with dsName="
                    + datastoreName;
            throw new DKUsageError(msg, 303);
        }
        // Pre-filling happens only for DKPoolJDBC. In DKPoolWAS mode and in unpooled mode the call
        // only validates the name and logs.
        if (_javaPool.equals("DKPoolJDBC")) {
            _initConnectionsJDBC(datastoreName, username, password, numConn);
        }
        else if (_javaPool.equals("DKPoolWAS")) {
            ;
        }
        if (logTool.isEnabled_trace_entry_exit()) {
            logTool.trace("- DKPoolManagerJDBC::initConnections()");
        }
    }

    /********************************************************
     *
     * destroy
     *
     ********************************************************/
    public void destroy() throws DKException, Exception {
        if (logTool.isEnabled_trace_entry_exit()) {
            logTool.trace("+ DKPoolManagerJDBC::destroy(start)..");
        }
        String url = null;
        DKPoolJDBC pool_jdbc = null;
        // Each DKPoolJDBC pool has destroy called on it before it is dropped. The cast holds
        // because only DKPoolJDBC objects are ever put into _urlPools.
        if (_urlPools != null) {
            Enumeration urlKeys = _urlPools.keys();
            while (urlKeys.hasMoreElements()) {
                url = (String) urlKeys.nextElement();
                pool_jdbc = (DKPoolJDBC) _urlPools.get(url);
                if (pool_jdbc != null) {
                    if (logTool.isEnabled_trace_entry_exit()) {
                        logTool.trace(
                            "  ::destroy in _urlPools about to destroy url="
                                + url);
                    }
                    pool_jdbc.destroy();
                    if (logTool.isEnabled_trace_entry_exit()) {
                        logTool.trace(
                            "  ::destroy in _urlPools after to destroy url="
                                + url);
                    }
                }
                _urlPools.remove(url);
            }
            // Nulling the tables makes the next getConnection or initConnections create fresh
            // pools. The settings from init are kept, so the new pools get the same limits.
            _urlPools = null;
        }

        String wasDS = null;
        // DKPoolWAS entries are only removed from the table; no destroy call is made on them.
        if (_wasPools != null) {
            Enumeration wasKeys = _wasPools.keys();
            while (wasKeys.hasMoreElements()) {
                wasDS = (String) wasKeys.nextElement();
                if (logTool.isEnabled_trace_entry_exit()) {
                    logTool.trace(
                        "  ::destroy in _wasPools about to remove wasDS="
                            + wasDS);
                }
                _wasPools.remove(wasDS);
                if (logTool.isEnabled_trace_entry_exit()) {
                    logTool.trace(
                        "  ::destroy in _wasPools after to remove wasDS="
                            + wasDS);
                }
            }
            _wasPools = null;
        }
        if (logTool.isEnabled_trace_entry_exit()) {
            logTool.trace("- DKPoolManagerJDBC::destroy(End)..");
        }
    }

    /**
     * destroy runs when the collector finalizes the object, then the superclass finalizer runs.
     */
    protected void finalize() throws Throwable {
        destroy();
        super.finalize();
    }

    public String poolType() {
        return _javaPool;
    }

    /**
     * Returns true only when init accepted one of the two pool names, and false for unpooled mode.
     */
    public boolean isPoolDefined() {
        if (_javaPool.equals("")) {
            return false;
        }
        else {
            return true;
        }
    }

    public DKPropertyPoolJDBC propertyObject() {
        return _propJDBC;
    }

    /**
     * serverName must be the full key, prefix plus datastore name, as built by the helpers; a bare
     * datastore name finds nothing. The result is null when the matching table has not been
     * created yet or when the mode is unpooled.
     */
    public Object getPool(String serverName) {
        Object objPool = null;
        if (_javaPool.equals("DKPoolJDBC")) {
            objPool = (_urlPools == null) ? null : _urlPools.get(serverName);
        }
        else if (_javaPool.equals("DKPoolWAS")) {
            objPool = (_wasPools == null) ? null : _wasPools.get(serverName);
        }
        return objPool;
    }

    /********************************************************
     *
     * _getConnectionJDBC
     *
     ********************************************************/
    private DKHandle _getConnectionJDBC(
        String wsName, String userName, String password)
        throws DKException, Exception {
        // Gets a pooled handle for the DKPoolJDBC mode. It builds the key, loads the driver once,
        // finds or creates the pool for that key, then asks the pool for a connection.
        if (logTool.isEnabled_trace_entry_exit()) {
            logTool.trace(
                "+ DKPoolManagerJDBC::_getConnectionJDBC()"
                    + " with dsName="
                    + wsName
                    + ", userId="
                    + userName);
        }
        // fall back to the default JDBC prefix
        if (_jdbcPrefix.equals("")) {
            // The default is written into the shared field, so later calls in any helper reuse it
            // instead of checking again.
            _jdbcPrefix = _db2Prefix;
        }
        String jdbcUrl = _jdbcPrefix + wsName;
        _JDBCUrl = jdbcUrl;

        // if no driver is defined in ini file, use app.DB2Driver
        if ((_JDBCDriver == null) || _JDBCDriver.equals("")) {
            _JDBCDriver = "COM.ibm.db2.jdbc.app.DB2Driver";
        }
        // register the JDBC driver
        if (!_JDBCDrvRegisted) {
            // Loading the class lets a JDBC driver register itself with DriverManager. A
            // ClassNotFoundException propagates to the caller, and the flag is left false so the
            // next call retries.
            Class.forName(_JDBCDriver);
            _JDBCDrvRegisted = true;
        }
        if (logTool.isEnabled_trace_entry_exit()) {
            logTool.trace(
                " DKPoolManagerJDBC:getConnectionJDBC.. _JDBCUrl="
                    + jdbcUrl);
        }

        DKHandle handle = null;
        String fullClassName = "com.ibm.mm.sdk.server.DKPoolJDBC";
        dkPool dsPool = null;
        //check if the pool is already in the _urlPools
        if (_urlPools == null) {
            _urlPools = new Hashtable();
        } else {
            // The lookup uses the full key, so two datastore names share a pool only if they
            // produce the same prefixed string.
            dsPool = (dkPool) _urlPools.get(jdbcUrl);
        }
        if (dsPool == null) {
            // Settings are applied only to a newly created pool; an existing pool keeps the values
            // it was built with. The driver class name is passed as the configuration string.
            dsPool = (dkPool) _createNewPool(fullClassName);
            dsPool.setServerName(jdbcUrl);
            dsPool.setConfigurationString(_JDBCDriver);
            dsPool.setMaxPoolSize(_maxPoolSize);
            dsPool.setMinPoolSize(_minPoolSize);
            dsPool.setIdleTimeOut(_idleTime);
            dsPool.setConnTimeOut(_connTime);
            dsPool.setOrphanTimeOut(_orphanTime);
            _urlPools.put(jdbcUrl, dsPool);
        }
        // The pool decides whether to reuse or open a connection under these credentials. Any
        // exception from it reaches the caller of getConnection unchanged.
        handle = dsPool.getConnection(userName, password);
        if (logTool.isEnabled_trace_entry_exit()) {
            logTool.trace("- DKPoolManagerJDBC::_getConnectionJDBC()");
        }
        return handle;
    }

    /********************************************************
     *
     * _getConnectionWAS
     *
     ********************************************************/
    private DKHandle _getConnectionWAS(
        String wsName, String userName, String password)
        throws DKException, Exception {
        if (logTool.isEnabled_trace_entry_exit()) {
            logTool.trace(
                "+ DKPoolManagerJDBC::_getConnectionWAS()"
                    + " with dsName="
                    + wsName
                    + ", userId="
                    + userName);
        }
        // fall back to the default WAS prefix
        if (_jdbcPrefix.equals("")) {
            // This mode falls back to _wasPrefix, not _db2Prefix. Because the field is shared, the
            // prefix chosen on first use sticks for every later call.
            _jdbcPrefix = _wasPrefix;
        }
        String jdbcUrl = _jdbcPrefix + wsName;
        _JDBCUrl = jdbcUrl;

        // if no driver is defined in cmbpool.ini, use
        // COM.ibm.db2.jdbc.DB2ConnectionPoolDataSource
        if ((_JDBCDriver == null) || _JDBCDriver.equals("")) {
            // No Class.forName happens in this mode. The default name only reaches the pool as its
            // configuration string.
            _JDBCDriver = "COM.ibm.db2.jdbc.DB2ConnectionPoolDataSource";
        }

        if (logTool.isEnabled_trace_entry_exit()) {
            logTool.trace(
                " DKPoolManagerJDBC:_getConnectionWAS() _JDBCUrl="
                    + jdbcUrl);
        }

        DKHandle handle = null;
        String fullClassName = "com.ibm.mm.sdk.server.DKPoolWAS";
        dkPool dsPool = null;
        //check if the pool is already in the _wasPools
        if (_wasPools == null) {
            _wasPools = new Hashtable();
        } else {
            // Same find-or-create pattern as _getConnectionJDBC, but against _wasPools and with
            // DKPoolWAS created by reflection.
            dsPool = (dkPool) _wasPools.get(jdbcUrl);
        }
        if (dsPool == null) {
            dsPool = (dkPool) _createNewPool(fullClassName);
            dsPool.setServerName(jdbcUrl);
            dsPool.setConfigurationString(_JDBCDriver);
            dsPool.setMaxPoolSize(_maxPoolSize);
            dsPool.setMinPoolSize(_minPoolSize);
            dsPool.setIdleTimeOut(_idleTime);
            dsPool.setConnTimeOut(_connTime);
            dsPool.setOrphanTimeOut(_orphanTime);
            _wasPools.put(jdbcUrl, dsPool);
        }
        handle = dsPool.getConnection(userName, password);
        if (logTool.isEnabled_trace_entry_exit()) {
            logTool.trace(
                "- DKPoolManagerJDBC::_getConnectionWAS() with handle="
                    + handle);
        }
        return handle;
    }

    /********************************************************
     *
     * _returnConnectionWAS
     *
     ********************************************************/
    private void _returnConnectionWAS(DKHandle connection, String datastoreName)
        throws DKException, Exception {
        if (logTool.isEnabled_trace_entry_exit()) {
            logTool.trace(
                "+ DKPoolManagerJDBC::_returnConnectionWAS()"
                    + " return with dsName="
                    + datastoreName
                    + "; handle="
                    + connection);
        }
        // fall back to the default WAS prefix
        if (_jdbcPrefix.equals("")) {
            // The key must be rebuilt exactly as _getConnectionWAS built it, with the same prefix
            // and name. Otherwise no pool is found.
            _jdbcPrefix = _wasPrefix;
        }
        _JDBCUrl = _jdbcPrefix + datastoreName;
        // Returning to a datastore that never had a pool, or after destroy has cleared the table,
        // raises message 555 instead of dropping the handle silently.
        dkPool dsPool = (_wasPools == null) ? null : (dkPool) _wasPools.get(_JDBCUrl);
        if (dsPool != null) {
            dsPool.returnConnection(connection);
        } else {
            String msg = DKMessage.getMessage(555);
            throw new DKUsageError(msg, 555);
        }
        if (logTool.isEnabled_trace_entry_exit()) {
            logTool.trace(
                "- DKPoolManagerJDBC::_returnConnectionWAS()"
                    + " return with dsName="
                    + datastoreName
                    + "; handle="
                    + connection);
        }
    }

    /********************************************************
     *
     * _returnConnectionJDBC
     *
     ********************************************************/
    private void _returnConnectionJDBC(
        DKHandle connection, String datastoreName)
        throws DKException, Exception {
        if (logTool.isEnabled_trace_entry_exit()) {
            logTool.trace(
                "+ DKPoolManagerJDBC::_returnConnectionJDBC(start)"
                    + " return with dsName="
                    + datastoreName
                    + "; handle="
                    + connection);
        }
        // fall back to the default JDBC prefix
        if (_jdbcPrefix.equals("")) {
            _jdbcPrefix = _db2Prefix;
        }
        _JDBCUrl = _jdbcPrefix + datastoreName;
        // Mirrors _returnConnectionWAS against _urlPools. A name with no pool, or a cleared table,
        // raises message 555.
        DKPoolJDBC dsPool_jdbc = (_urlPools == null) ? null : (DKPoolJDBC) _urlPools.get(_JDBCUrl);
        if (dsPool_jdbc != null) {
            dsPool_jdbc.returnConnection(connection);
        } else {
            String msg = DKMessage.getMessage(555);
            throw new DKUsageError(msg, 555);
        }
        if (logTool.isEnabled_trace_entry_exit()) {
            logTool.trace(
                "- DKPoolManagerJDBC::_returnConnectionJDBC(start)"
                    + " return with dsName="
                    + datastoreName
                    + "; handle="
                    + connection);
        }
    }

    /********************************************************
     *
     * _initConnectionsJDBC
     *
     ********************************************************/
    private void _initConnectionsJDBC(
        String wsName, String userName, String password, int numConn)
        throws DKException, Exception {
        // Pre-opens numConn connections in the DKPoolJDBC pool for this datastore, creating and
        // configuring the pool first when it does not yet exist. It uses the same key, driver
        // defaults and one-time driver load as _getConnectionJDBC, so a later getConnection finds
        // this same pool.
        if (logTool.isEnabled_trace_entry_exit()) {
            logTool.trace(
                "+ DKPoolManagerJDBC::_initConnectionsJDBC()"
                    + " with dsName="
                    + wsName
                    + "; userId="
                    + userName
                    + "; size="
                    + numConn);
        }
        // fall back to the default JDBC prefix
        if (_jdbcPrefix.equals("")) {
            _jdbcPrefix = _db2Prefix;
        }
        _JDBCUrl = _jdbcPrefix + wsName;

        // if no driver is defined in cmbpool.ini, use app.DB2Driver
        if ((_JDBCDriver == null) || _JDBCDriver.equals("")) {
            _JDBCDriver = "COM.ibm.db2.jdbc.app.DB2Driver";
        }
        // register the JDBC driver
        if (!_JDBCDrvRegisted) {
            Class.forName(_JDBCDriver);
            _JDBCDrvRegisted = true;
        }

        DKPoolJDBC dsPool_jdbc = null;
        //check if the pool is already in the _urlPools
        if (_urlPools == null) {
            _urlPools = new Hashtable();
        } else {
            dsPool_jdbc = (DKPoolJDBC) _urlPools.get(_JDBCUrl);
        }
        if (dsPool_jdbc == null) {
            // The pool is built directly rather than through _createNewPool, but it gets the same
            // settings as a pool created on the getConnection path.
            dsPool_jdbc = new DKPoolJDBC();
            dsPool_jdbc.setServerName(_JDBCUrl);
            dsPool_jdbc.setConfigurationString(_JDBCDriver);
            dsPool_jdbc.setMaxPoolSize(_maxPoolSize);
            dsPool_jdbc.setMinPoolSize(_minPoolSize);
            dsPool_jdbc.setIdleTimeOut(_idleTime);
            dsPool_jdbc.setConnTimeOut(_connTime);
            dsPool_jdbc.setOrphanTimeOut(_orphanTime);
            _urlPools.put(_JDBCUrl, dsPool_jdbc);
        }
        // How numConn relates to the pool's minimum and maximum sizes is decided inside
        // DKPoolJDBC.
        dsPool_jdbc.initConnections(userName, password, numConn);
        _urlPools.put(_JDBCUrl, dsPool_jdbc);
        if (logTool.isEnabled_trace_entry_exit()) {
            logTool.trace(
                "- DKPoolManagerJDBC::_initConnectionsJDBC()"
                    + " with dsName="
                    + wsName
                    + "; userId="
                    + userName
                    + "; size="
                    + numConn);
        }
    }

    /********************************************************
     *
     * _createNewConnection
     *
     ********************************************************/
    private DKHandle _createNewConnection(
        String dataSourceName, String userName, String password)
        throws DKException, Exception {
        // Opens one unpooled connection for unpooled mode. It shares the JDBC prefix default, the
        // driver default and the one-time driver load with the pooled JDBC path.
        if (logTool.isEnabled_trace_entry_exit()) {
            logTool.trace(
                "+ DKPoolManagerJDBC::_createNewConnection()"
                    + " with dsName="
                    + dataSourceName
                    + "; userId="
                    + userName);
        }
        DKHandle connection = null;
        Connection con = null;
        // fall back to the default JDBC prefix
        if (_jdbcPrefix.equals("")) {
            _jdbcPrefix = _db2Prefix;
        }
        _JDBCUrl = _jdbcPrefix + dataSourceName;
        // if no driver is defined in ini file, use app.DB2Driver
        if ((_JDBCDriver == null) || _JDBCDriver.equals("")) {
            _JDBCDriver = "COM.ibm.db2.jdbc.app.DB2Driver";
        }
        // register the JDBC driver
        if (!_JDBCDrvRegisted) {
            Class.forName(_JDBCDriver);
            _JDBCDrvRegisted = true;
        }

        if (logTool.isEnabled_trace_entry_exit()) {
            logTool.trace(
                " DKPoolManagerJDBC::_createNewConnection()"
                    + " call DriverManager.getConnection"
                    + " with _JDBCUrl="
                    + _JDBCUrl
                    + ";dsName="
                    + dataSourceName
                    + "; userId="
                    + userName);
        }
        // A failed connect throws SQLException, which propagates through getConnection. The null
        // check below covers a driver that returns null instead.
        con = DriverManager.getConnection(_JDBCUrl, userName, password);
        if (con != null) {
            // The raw Connection is wrapped in a DKHandle tagged "JDBC", so callers receive the
            // same handle type as in the pooled modes.
            connection = new DKHandle(con, "JDBC");
            if (logTool.isEnabled_trace_entry_exit()) {
                logTool.trace(
                    "- DKPoolManagerJDBC::creatNewConnection()"
                        + " created conn="
                        + con
                        + ", JDBCDriver="
                        + _JDBCDriver
                        + ", JDBCUrl="
                        + _JDBCUrl);
            }
        }
        else {
            if (logTool.isEnabled_trace_entry_exit()) {
                logTool.trace("- DKPoolManagerJDBC::_creatNewConnection(end) failed con is null");
            }
        }
        return connection;
    }

    /********************************************************
     *
     * _createNewPool
     *
     ********************************************************/
    private dkPool _createNewPool(String fullClassName)
        throws DKException, Exception {

        // Builds a pool by class name through reflection. This needs a public no-argument
        // constructor, and the result must implement dkPool.
        if (logTool.isEnabled_trace_entry_exit()) {
            logTool.trace(
                "+ DKPoolManagerJDBC::_createNewPool"
                    + " with fullClassName="
                    + fullClassName);
        }
        dkPool objPool = null;
        try {
            // A class that is not a dkPool fails the cast inside this try, so it is reported as a
            // DKUsageError that carries the class name.
            objPool = (dkPool) Class.forName(fullClassName).newInstance();

            if (logTool.isEnabled_trace_entry_exit()) {
                logTool.trace(
                    " ::_createNewPool created pool="
                        + objPool
                        + ";poolConnectType="
                        + objPool.poolConnectType());
            }
        }
        catch (ClassNotFoundException ce) {
            DKLogAccessor.getInstance().error(
                PDKLogUtil.format_msg_exception(ce));
            // A missing class is logged and rethrown unchanged, so callers can tell it apart from
            // a class that loaded but could not be instantiated.
            throw ce;
        }
        catch (Exception e) {
            if (logTool.isEnabled_trace_entry_exit()) {
                logTool.trace(" DKDatastorePool::_createNewPool" + e);
            }
            DKLogAccessor.getInstance().error(
                PDKLogUtil.format_msg_exception(e));
            // Instantiation, access and cast failures are all wrapped here. The original message
            // is joined to the class name with " : ".
            throw new DKUsageError(e.getMessage() + " : " + fullClassName);
        }
        if (logTool.isEnabled_trace_entry_exit()) {
            logTool.trace(
                "- DKPoolManagerJDBC::_createNewPool" + " with fullClassName=" + fullClassName);
        }
        return objPool;
    }

    // Loads a class by name; a missing class is reported as
    // NoClassDefFoundError.
    static Class classForName(String name) {
        try {
            // Unlike _createNewPool, this helper turns a missing class into an unchecked error, so
            // callers need no throws clause.
            return Class.forName(name);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
