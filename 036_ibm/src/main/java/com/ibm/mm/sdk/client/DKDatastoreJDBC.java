package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantJDBC;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefJDBC;
import com.ibm.mm.sdk.common.DKDate;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdJDBC;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKTime;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkDatastoreIntJDBC;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkServerDef;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.remote.dkRemoteConnection;
import com.ibm.mm.sdk.remote.dkRemoteDatastore;
import com.ibm.mm.sdk.remote.dkRemoteDatastoreJDBC;
import com.ibm.mm.sdk.remote.dkRemoteMain;
import com.ibm.mm.sdk.remote.dkRemoteRSCursor;

import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Contains the methods that manage a user's interaction with a remote JDBC datastore using RMI.
 */
public class DKDatastoreJDBC extends dkAbstractDatastore
        implements dkDatastoreIntJDBC, DKConstantJDBC, DKMessageIdJDBC, Remote {

    /**
     * Instantiates a DKDatastoreJDBC object.
     * <p/>
     * Looks up the remote main object on the configured remote host and port
     * and creates a remote JDBC datastore through it.
     * <p/>
     * @exception DKException	              If the remote datastore cannot be created.
     * @exception java.rmi.RemoteException  If a connection failure occurs.
     */
    public DKDatastoreJDBC() throws DKException, RemoteException, Exception
    {
        _dsDef = null;
        _callbackList = new PKeyStringCollection();
        _extensionList = new PKeyStringCollection();
        _conn = null;
        _dsId = 0;
        _util = new PClientUtil();
        String errorText = "";
        String debugStr = "";
        String openParen = "";
        try
        {
            // RMI URL of the remote main object. For example, host "myhost" and port "1099" give
            // "//myhost:1099/DKPortalMain".
            String lookupStr = "//" + _util.getRemoteHostName() + ":" +
                    _util.getRemotePort() + "/DKPortalMain";
            _main = (dkRemoteMain) Naming.lookup(lookupStr);
            _conn = _main.createDatastore("com.ibm.mm.sdk.remote.DKRemoteDatastoreImpJDBC",
                    "JDBC");
            _dsjdbc = (dkRemoteDatastoreJDBC) _conn.getDatastore();
            this.setInternalDatastore(_dsjdbc);
            _dsId = _conn.getDatastoreId();

            // The host and port reported by the connection replace the configured ones, so later
            // work through _util uses the server's view of the address.
            String hostName = _conn.getHostName();
            _util.setRemoteHostName(hostName);
            String port = _conn.getPort();
            _util.setRemotePort(port);
        }
        catch (ClassNotFoundException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            errorText = DKMessage.getMessage(394);
            // The message is the text for 394 followed by this class name and the cause in
            // brackets, e.g. "...DKDatastoreJDBC() [Connection refused]".
            errorText = errorText + getClass().getName() + "() [";
            errorText = errorText + e.getMessage();
            errorText = errorText + "]";
            throw new DKUsageError(errorText, 394);
        }
    }

    /**
     * Instantiates a DKDatastoreJDBC object.
     * <p/>
     * Looks up the remote main object on the configured remote host and port
     * and creates a remote JDBC datastore through it.
     *
     * @param dataStoreName The name of the datastore to create
     *
     * @exception DKException	              If the remote datastore cannot be created.
     * @exception java.rmi.RemoteException  If a connection failure occurs.
     */
    public DKDatastoreJDBC(String dataStoreName) throws DKException, RemoteException, Exception
    {
        _dsDef = null;
        _callbackList = new PKeyStringCollection();
        _extensionList = new PKeyStringCollection();
        _conn = null;
        _dsId = 0;
        _util = new PClientUtil();
        String errorText = "";
        String debugStr = "";
        String openParen = "";
        try
        {
            String lookupStr = "//" + _util.getRemoteHostName() + ":" +
                    _util.getRemotePort() + "/DKPortalMain";
            _main = (dkRemoteMain) Naming.lookup(lookupStr);
            _conn = _main.createDatastore("com.ibm.mm.sdk.remote.DKRemoteDatastoreImpJDBC",
                    "JDBC", dataStoreName);
            _dsjdbc = (dkRemoteDatastoreJDBC) _conn.getDatastore();
            this.setInternalDatastore(_dsjdbc);
            _dsId = _conn.getDatastoreId();

            String hostName = _conn.getHostName();
            _util.setRemoteHostName(hostName);
            String port = _conn.getPort();
            _util.setRemotePort(port);
        }
        catch (ClassNotFoundException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            errorText = DKMessage.getMessage(394);
            errorText = errorText + getClass().getName() + "() [";
            errorText = errorText + e.getMessage();
            errorText = errorText + "]";
            throw new DKUsageError(errorText, 394);
        }
    }

	/**
     * Connects the application to a remote JDBC datastore.
     * <p/>
     * To disconnect from the datastore, call {@link #disconnect()}
     * <p/>
     *
     * @param strDsName The name of the JDBC datasource to whom you want to connect
     * @param strUserId   The user name to be used on the connection
     * @param strAuthString    The password to be used on the connection
     * @param strSchemaName   The connection string to be used on the connection
     */
    public void connect(String strDsName, String strUserId,
                        String strAuthString, String strSchemaName)
            throws DKException, RemoteException, Exception
    {
        _dsjdbc.connect(strDsName, strUserId, strAuthString, strSchemaName);
    }

	/**
	 * Disconnects the application from the server.
	 * Waits for running callback threads to finish first.
	 */
    public void disconnect() throws DKException, RemoteException, Exception
    {
        PCallbackThreadJDBC pctJDBC = null;
        boolean pWaitForCallback = false;
        int pCount = 0;

        pCount = _callbackList.numberOfElements();
        // The loop ends only when the callback list is empty, so it relies on each callback thread
        // removing itself through addRemoveCallbackThread when it finishes. Each pass joins the
        // first live thread it finds and then rescans from the start, because the list can shrink
        // while the join is waiting.
        while (pCount > 0)
        {
            boolean foundCallback = false;
            for (int i = 1; (i <= _callbackList.numberOfElements()) && !foundCallback; i++)
            {
                pctJDBC = (PCallbackThreadJDBC)
                        _callbackList.elementAt(i);
                if (pctJDBC.isAlive())
                {
                    // Priority 10 is Thread.MAX_PRIORITY; it is raised so the awaited callback
                    // finishes sooner.
                    pctJDBC.setPriority(10);
                    pctJDBC.join();
                    foundCallback = true;
                }
                pCount = _callbackList.numberOfElements();
            }
            pCount = _callbackList.numberOfElements();
        }
        // The list is cleared before the remote disconnect, so no callback entries survive the
        // connection.
        _callbackList.removeAll();
        _dsjdbc.disconnect();
    }

	/**
	 * Returns the current setting of an environment option for the datastore connection.
	 *
	 * @param   option   An integer identifying the option to be queried.
	 * @return An object representing the current setting of the option.
	 */
    public Object getOption(int option)
            throws DKException, RemoteException, Exception
    {
        return _dsjdbc.getOption(option);
    }

	/**
	 * Sets an environment option for the current connection to the datastore.
	 *
	 * @param   option   An integer identifying the option to be set.
	 * @param optionValue An object representing the value to be set.
	 */
    public void setOption(int option, Object optionValue)
            throws DKException, RemoteException, Exception
    {
        _dsjdbc.setOption(option, optionValue);
    }

	/**
	 * Evaluates a query string on the JDBC datastore with named-value options.
	 * The results are placed in a dkCollection of DDOs.
	 * <p/>
	 *
	 * @param	queryStr	      The query string.
	 * @param	objectType	      The query type.
	 * @param	options	 	      An array of named-value pairs containing the query options.
	 *
	 * @return  The query results, contained in a dkCollection of DKDDOs.
	 */
    public Object evaluate(String queryStr, short objectType, DKNVPair options[])
            throws DKException, RemoteException, Exception
    {
        DKDDO ddo = null; // DDO object from the collections
        DKDDO parent = null;
        DKDDO tempDdo = null;
        dkCollection coll = (dkCollection)
                _dsjdbc.evaluate(queryStr, objectType, options);
        // point each returned DDO to this datastore
        if (coll != null)
        {
            for (dkIterator iterParent = coll.createIterator();
                 iterParent.more();
                    )
            {
                // get DKDDO object out of the collection
                ddo = (DKDDO) iterParent.next();
                // DDOs come back from the remote side pointing elsewhere. Repointing them to this
                // wrapper makes later calls made through a DDO go through this client. A null
                // collection is returned as is.
                ddo.setDatastore(this);
            }
        }
        return coll;
    }

	/**
	 * Evaluates the query contained in a dkQuery object on the JDBC datastore.
	 * The results are placed in a dkCollection of DKDDOs.
	 *
	 * @param    query   A dkQuery object.
	 *
	 * @return  The query results, contained in a dkCollection of DKDDOs.
	 */
    public Object evaluate(dkQuery query)
            throws DKException, RemoteException, Exception
    {
        DKDDO ddo = null; // DDO object from the collections
        DKDDO child = null;
        DKDDO tempDdo = null;
        dkCollection coll = (dkCollection)
                _dsjdbc.evaluate(query);
        // point each returned DDO to this datastore
        if (coll != null)
        {
            for (dkIterator iterParent = coll.createIterator();
                 iterParent.more();
                    )
            {
                // get DKDDO object out of the collection
                ddo = (DKDDO) iterParent.next();
                // Same repointing as for the query-string form.
                ddo.setDatastore(this);
            }
        }
        return coll;
    }

	/**
	 * Evaluates the query contained in a DKCQExpr on the JDBC datastore.
	 * The results are placed in a dkCollection of DKDDOs.
	 *
	 * @param cq   A DKCQExpr object.
	 *
	 * @return  The query results, contained in a dkCollection of DKDDOs.
	 */
    public Object evaluate(DKCQExpr cq)
            throws DKException, RemoteException, Exception
    {
        DKDDO ddo = null; // DDO object from the collections
        DKDDO child = null;
        DKDDO tempDdo = null;
        dkCollection coll = (dkCollection)
                _dsjdbc.evaluate(cq);
        // point each returned DDO to this datastore
        if (coll != null)
        {
            for (dkIterator iterParent = coll.createIterator();
                 iterParent.more();
                    )
            {
                // get DKDDO object out of the collection
                ddo = (DKDDO) iterParent.next();
                // Same repointing as for the query-string form.
                ddo.setDatastore(this);
            }
        }
        return coll;
    }

	/**
	 * Executes a query string on the JDBC datastore and returns the results in a
	 * dkResultSetCursor object.
	 *
	 * @param	queryStr	      The query string.
	 * @param	objectType	      The query type.
	 * @param	options	 	      An array of named-value pairs containing the query options.
	 *
	 * @return  A dkResultSetCursor, or null if the remote datastore returned no cursor.
	 */
    public dkResultSetCursor execute(String queryStr, short objectType, DKNVPair options[])
            throws DKException, RemoteException, Exception
    {
        DKResultSetCursorJDBC resultSetCursor = null;
        // The same client id goes to the remote execute and to the cursor, so cursor calls are
        // matched to this client's result set.
        int clientId = _dsjdbc.getClientId();
        dkRemoteRSCursor searcher =
                _dsjdbc.execute(queryStr, objectType, options, clientId);
        if (searcher != null)
        {
            // A null remote cursor yields null rather than an empty cursor.
            resultSetCursor =
                    new DKResultSetCursorJDBC(searcher, this, clientId);
        }

        return resultSetCursor;
    }

	/**
	 * Executes the query contained in a dkQuery object on the JDBC datastore and returns the results in a
	 * dkResultSetCursor object.
	 *
	 * @param    query   A dkQuery object.
	 *
	 * @return  A dkResultSetCursor, or null if the remote datastore returned no cursor.
	 */
    public dkResultSetCursor execute(dkQuery query)
            throws DKException, RemoteException, Exception
    {
        DKResultSetCursorJDBC resultSetCursor = null;
        int clientId = _dsjdbc.getClientId();
        dkRemoteRSCursor searcher =
                _dsjdbc.execute(query, clientId);
        if (searcher != null)
        {
            resultSetCursor =
                    new DKResultSetCursorJDBC(searcher, this, clientId);
        }
        return resultSetCursor;
    }

	/**
	 * Executes the query contained in a DKCQExpr on the JDBC datastore and returns the results in a
	 * dkResultSetCursor object.
	 *
	 * @param cq   A DKCQExpr object.
	 *
	 * @return  A dkResultSetCursor, or null if the remote datastore returned no cursor.
	 */
    public dkResultSetCursor execute(DKCQExpr cq)
            throws DKException, RemoteException, Exception
    {
        DKResultSetCursorJDBC resultSetCursor = null;
        int clientId = _dsjdbc.getClientId();
        dkRemoteRSCursor searcher =
                _dsjdbc.execute(cq, clientId);
        if (searcher != null)
        {
            resultSetCursor =
                    new DKResultSetCursorJDBC(searcher, this, clientId);
        }
        return resultSetCursor;
    }

	/**
	 * Executes the query contained in a dkQuery object and hands the resulting cursor
	 * to the callback on a separate daemon thread.
	 *
	 * @param query    The query object to execute.
	 * @param    canceller   An object that implements the dkCallback interface.
	 * @see com.ibm.mm.sdk.common.dkCallback
	 */
    public void executeWithCallback(dkQuery query, dkCallback canceller)
            throws DKException, RemoteException, Exception
    {
        PCallbackThreadJDBC exeThread = null;
        dkResultSetCursor resultSetCursor = null;
        // result set secured
        resultSetCursor = this.execute(query);
        exeThread = new PCallbackThreadJDBC(this, resultSetCursor,
                canceller);
        // As a daemon, the callback thread does not keep the JVM alive. disconnect still waits for
        // registered callback threads.
        exeThread.setDaemon(true);
        exeThread.start();
    }

	/**
	 * Executes a query string with named-value options and hands the resulting cursor
	 * to the callback on a separate daemon thread.
	 *
	 * @param    queryStr	      The query string.
	 * @param	objectType	      The query type.
	 * @param	options	 	      An array of named-value pairs containing the query options.
	 * @param    canceller   An object that implements the dkCallback interface.
	 * @see com.ibm.mm.sdk.common.dkCallback
	 */
    public void executeWithCallback(String queryStr, short objectType, DKNVPair options[],
                                    dkCallback canceller)
            throws DKException, RemoteException, Exception
    {
        PCallbackThreadJDBC exeThread = null;
        dkResultSetCursor resultSetCursor = null;
        // result set secured
        resultSetCursor = this.execute(queryStr, objectType, options);
        exeThread = new PCallbackThreadJDBC(this, resultSetCursor,
                canceller);

        // Daemon thread, as in the dkQuery form.
        exeThread.setDaemon(true);
        exeThread.start();
    }

	/**
	 * Executes the query contained in a DKCQExpr and hands the resulting cursor
	 * to the callback on a separate daemon thread.
	 *
	 * @param cq   A DKCQExpr object.
	 * @param    canceller   An object that implements the dkCallback interface.
	 * @see com.ibm.mm.sdk.common.dkCallback
	 */
    public void executeWithCallback(DKCQExpr cq, dkCallback canceller)
            throws DKException, RemoteException, Exception
    {
        PCallbackThreadJDBC exeThread = null;
        dkResultSetCursor resultSetCursor = null;
        // result set secured
        resultSetCursor = this.execute(cq);
        exeThread = new PCallbackThreadJDBC(this, resultSetCursor,
                canceller);

        // Daemon thread, as in the dkQuery form.
        exeThread.setDaemon(true);
        exeThread.start();
    }

	/**
	 * Creates a dkQuery object with the specified query string and query language.
	 *
	 * @param spec          The query string.
	 * @param queryLanguage  The query language.
	 * @param options        An array of options for the dkQuery object as named-value
	 *                       pairs.
	 *
	 * @return   An instance of the dkQuery object.
	 */
    public dkQuery createQuery(String spec, short queryLanguage, DKNVPair options[])
            throws DKException, RemoteException, Exception
    {
        dkQuery dkQueryObj = null;
        dkQueryObj = _dsjdbc.createQuery(spec, queryLanguage, options);
        // The query is bound to this client wrapper, so running it goes through this object.
        dkQueryObj.setDatastore(this);
        return dkQueryObj;
    }

	/**
	 * Creates a dkQuery object from the contents of a DKCQExpr object.
	 *
	 * @param cq   A DKCQExpr object.
	 *
	 * @return   An instance of the dkQuery object.
	 */
    public dkQuery createQuery(DKCQExpr cq)
            throws DKException, RemoteException, Exception
    {
        dkQuery dkQueryObj = null;
        dkQueryObj = _dsjdbc.createQuery(cq);
        // Same binding as for the query-string form.
        dkQueryObj.setDatastore(this);
        return dkQueryObj;
    }

	/**
	 * Adds a dkDataObject to the JDBC datastore.
	 * The PID assigned by the datastore is copied into the given object.
	 *
	 * @param ddo     The dkDataObject object to be added to a JDBC datastore.
	 * @see com.ibm.mm.sdk.common.DKDDO
	 * @see com.ibm.mm.sdk.common.dkDataObject
	 */
    public void addObject(dkDataObject ddo)
            throws DKException, RemoteException, Exception
    {
        DKDDO returnDDO = null;
        returnDDO = (DKDDO) _dsjdbc.addObject(ddo);
        // copy the pid
        ddo.setPid(returnDDO.getPidObject());
    }

	/**
	 * Deletes a dkDataObject from the JDBC datastore.
	 *
	 * @param ddo   The dkDataObject object to be deleted from a JDBC datastore.
	 * @see com.ibm.mm.sdk.common.DKDDO
	 * @see com.ibm.mm.sdk.common.dkDataObject
	 */
    public void deleteObject(dkDataObject ddo)
            throws DKException, RemoteException, Exception
    {
        _dsjdbc.deleteObject(ddo);
    }

	/**
	 * Retrieves a dkDataObject from the JDBC datastore.  The given object is
	 * overwritten with the retrieved contents.
	 *
	 * @param ddo   The dkDataObject object to be retrieved from a JDBC datastore.
	 *
	 * @see com.ibm.mm.sdk.common.DKDDO
	 * @see com.ibm.mm.sdk.common.dkDataObject
	 */
    public void retrieveObject(dkDataObject ddo)
            throws DKException, RemoteException, Exception
    {
        DKDDO objDDO = null;
        objDDO = (DKDDO)
                _dsjdbc.retrieveObject(ddo);
        // set datastore for the returned DDO
        objDDO.setDatastore(this);
        // copy the returned dkDataObject into the input dkDataObject
        copyDDO(objDDO, (DKDDO) ddo);
    }

	/**
	 * Updates a dkDataObject in the JDBC datastore.
	 *
	 * @param ddo  The dkDataObject object to be updated to a JDBC datastore.
	 * @see com.ibm.mm.sdk.common.DKDDO
	 * @see com.ibm.mm.sdk.common.dkDataObject
	 */
    public void updateObject(dkDataObject ddo)
            throws DKException, RemoteException, Exception
    {
        _dsjdbc.updateObject(ddo);
    }

	/**
	 * Commits the current transaction.
	 * @see #rollback
	 */
    public void commit()
            throws DKException, RemoteException, Exception
    {
        _dsjdbc.commit();
    }

	/**
	 * Rolls back the current transaction.
	 * @see #commit
	 */
    public void rollback()
            throws DKException, RemoteException, Exception
    {
        _dsjdbc.rollback();
    }

	/**
	 * Returns whether the datastore is connected.
	 * @return boolean A boolean value corresponding to the connection.
	 * @exception java.rmi.RemoteException  If there is a problem with the RMI communication.
	 *
	 */

    public boolean isConnected()
            throws RemoteException, Exception
    {
        return _dsjdbc.isConnected();
    }

	/**
	 * Returns the datastore name.
	 * @return String A string specifying the datastore name.
	 * @exception java.rmi.RemoteException  If there is a problem with the RMI communication.
	 */

    public String datastoreName()
            throws RemoteException, Exception
    {
        return _dsjdbc.datastoreName();
    }

	/**
	 * Returns the datastore type.
	 *
	 * @return String A string specifying the datastore type.
	 * @exception java.rmi.RemoteException  If there is a problem with the RMI communication.
	 *
	 */

    public String datastoreType()
            throws RemoteException, Exception
    {
        return _dsjdbc.datastoreType();
    }

	/**
	 * Retrieves the DKHandle object associated with the connection.
	 *
	 * @return DKHandle A handle to the connection object.
	 * @exception java.rmi.RemoteException  If there is a problem with the RMI communication.
	 *
	 */

    public DKHandle connection()
            throws RemoteException, Exception
    {
        return _dsjdbc.connection();
    }

	/**
	 * Retrieves the DKHandle object for the given qualifier.
	 *
	 * @param qualifier The qualifier of the handle.
	 * @return handle A handle object.
     * @exception java.rmi.RemoteException  If there is a problem with the RMI communication.
	 */

    public DKHandle handle(String qualifier)
            throws RemoteException, Exception
    {
        return _dsjdbc.handle(qualifier);
    }

	/**
	 * Retrieves the user id currently associated with this datastore object.
	 * @return String The user id.
	 * @exception java.rmi.RemoteException  If there is a problem with the RMI communication.
	 *
	 */

    public String userName()
            throws RemoteException, Exception
    {
        return _dsjdbc.userName();
    }

	/**
	 * Returns a list of data sources, each as a dkServerDef pointing to this datastore.
     * <p/>
	 * @return A dkCollection of dkServerDef objects.
	 *
	 */

    public dkCollection listDataSources()
            throws DKException, RemoteException, Exception
    {
        // Each server definition is pointed to this wrapper. The remote call is expected to return
        // a collection, never null.
        dkCollection datasourceDefList = _dsjdbc.listDataSources();
        dkIterator iterator = datasourceDefList.createIterator();
        dkServerDef collElement = null;
        while (iterator.more())
        {
            collElement = (dkServerDef) iterator.next();
            collElement.setDatastore(this);
        }
        return datasourceDefList;
    }

	/**
	 * Retrieves the names of the available data sources.
     * <p/>
	 * @return A String[] that contains the names of the available data sources.
	 */

    public String[] listDataSourceNames()
            throws DKException, RemoteException, Exception
    {
        return _dsjdbc.listDataSourceNames();
    }

	/**
	 * Retrieves a list of the servers.
     * <p/>
	 * @return An object that contains the list of available servers.
	 * @see com.ibm.mm.sdk.common.dkServerDef
	 */

    public Object listServers()
            throws DKException, RemoteException, Exception
    {
        return _dsjdbc.listServers();
    }

	/**
	 * Retrieves a list of the schema of the datastore.
     * <p/>
	 * @return Object An Object containing the list of available schema.
	 *
	 */

    public Object listSchema()
            throws DKException, RemoteException, Exception
    {
        return _dsjdbc.listSchema();
    }

	/**
	 * Retrieves the attributes of a schema of the datastore.
     * <p/>
	 * @param schemaName The name of the schema.
	 *
	 * @return Object An Object containing the attributes of the schema.
	 *
	 */

    public Object listSchemaAttributes(String schemaName)
            throws DKException, RemoteException, Exception
    {
        return _dsjdbc.listSchemaAttributes(schemaName);
    }

	/**
	 * Retrieves the entity definitions for the datastore, each pointing to this datastore.
     * <p/>
	 * @return A dkCollection of dkEntityDef objects.
	 * @see com.ibm.mm.sdk.common.dkEntityDef
	 */

    public dkCollection listEntities()
            throws DKException, RemoteException, Exception
    {
        dkCollection entityCol = null;
        entityCol = _dsjdbc.listEntities();
        // Each entity definition is pointed to this wrapper. The remote call is expected to return
        // a collection, never null.
        dkIterator iterator = entityCol.createIterator();
        dkEntityDef collElement = null;
        while (iterator.more())
        {
            collElement = (dkEntityDef) iterator.next();
            collElement.setDatastore(this);
        }
        return entityCol;
    }

	/**
	 * Retrieves the names of all entities associated with the datastore.
     * <p/>
	 * @return An array of entity names.
	 */

    public String[] listEntityNames()
            throws DKException, RemoteException, Exception
    {
        String[] entityNames = null;
        entityNames = _dsjdbc.listEntityNames();
        return entityNames;
    }

	/**
	 * Retrieves the attribute definitions of an entity, each pointing to this datastore.
     * <p/>
	 * @param entityName The name of the entity to inspect.
	 * @return    A dkCollection of dkAttrDef objects.
	 * @see com.ibm.mm.sdk.common.dkAttrDef
	 */

    public dkCollection listEntityAttrs(String entityName)
            throws DKException, RemoteException, Exception
    {
        dkCollection attrCol = null;
        attrCol = _dsjdbc.listEntityAttrs(entityName);
        // Each attribute definition is pointed to this wrapper. The remote call is expected to
        // return a collection, never null.
        dkIterator iterator = attrCol.createIterator();
        dkAttrDef collElement = null;
        while (iterator.more())
        {
            collElement = (dkAttrDef) iterator.next();
            collElement.setDatastore(this);
        }
        return attrCol;
    }

	/**
	 * Retrieves the names of all the attributes in an entity.
     * <p/>
	 * @param entityName The name of the entity to inspect.
	 * @return An array of attribute names.
	 */

    public String[] listEntityAttrNames(String entityName)
            throws DKException, RemoteException, Exception
    {
        return _dsjdbc.listEntityAttrNames(entityName);
    }

	/**
	 * Returns the dkDatastoreDef object of this datastore, creating it on first use.
     * <p/>
	 * @return    A dkDatastoreDef object.
	 * @see com.ibm.mm.sdk.common.dkDatastoreDef
	 *
	 */

    public dkDatastoreDef datastoreDef()
            throws DKException, RemoteException, Exception
    {
        // The definition is created once and reused until destroy clears it.
        if (_dsDef == null)
            _dsDef = new DKDatastoreDefJDBC(this);
        return _dsDef;
    }

	/**
	 * Registers a new schema mapping.
     * <p/>
	 * @param SchemaMapping The details of the mapping.
	 * @return Returns the name of the new mapping.
	 */

    public String registerMapping(DKNVPair SchemaMapping)
            throws DKException, RemoteException, Exception
    {
        return _dsjdbc.registerMapping(SchemaMapping);
    }

	/**
	 * Removes a previously registered schema mapping.
     * <p/>
	 * @param mappingName The name of the mapping to be removed.
	 */

    public void unRegisterMapping(String mappingName)
            throws DKException, RemoteException, Exception
    {
        _dsjdbc.unRegisterMapping(mappingName);
    }

	/**
	 * Retrieves the names of the registered mappings.
     * <p/>
	 * @return A list of names, one name per mapping.
	 *
	 */

    public String[] listMappingNames()
            throws DKException, RemoteException, Exception
    {
        String[] mapNames = null;
        mapNames = _dsjdbc.listMappingNames();
        return mapNames;
    }

	/**
	 * Retrieves a schema mapping.
     * <p/>
	 * @param mappingName The name of the mapping to retrieve.
	 * @return  The dkSchemaMapping with that name.
	 */

    public dkSchemaMapping getMapping(String mappingName)
            throws DKException, RemoteException, Exception
    {
        return _dsjdbc.getMapping(mappingName);
    }

	/**
	 * Retrieves the datastore extension object for a given extension name.
	 * Known extensions are created on first request and stored in the extension list.
	 * <p/>
	 * Names of the extension objects created on demand:
	 * <ul>
	 * <li>PDatastoreDefImpJDBC</li>
	 * <li>DATASTORE_EXTENSION</li>
	 * <li>PLobImpJDBC</li>
	 * </ul>
	 *
	 * @param name The extension name.
	 * @return An extension object, or null for an unknown name.
	 */

    public synchronized dkExtension getExtension(String name)
            throws DKException, RemoteException, Exception
    {
        dkExtension dkExt = null;
        int position = 0;

        // check for extension point definition
        position =
                _extensionList.locateElementWithKey(name);
        // Positions in the extension list start at 1; 0 means the name is not present.
        if (position != 0)
        {
            dkExt = (dkExtension)
                    _extensionList.elementAt(position);
        }
        else if (name.equals("PDatastoreDefImpJDBC"))
        {
            dkExt = new PDatastoreDefImpJDBC(this);
            this.addExtension("PDatastoreDefImpJDBC", dkExt);
        }
        else if (name.equals("DATASTORE_EXTENSION"))
        {
            dkExt = new DKDatastoreExtJDBC(this);
            this.addExtension("DATASTORE_EXTENSION", dkExt);
        }
        else if (name.equals("PLobImpJDBC"))
        {
            dkExt = new PLobImpJDBC(this);
            this.addExtension("PLobImpJDBC", dkExt);
        }
        return dkExt;
    }

	/**
	 * Adds a datastore extension object to the list of known extensions.
	 * If an extension with the same name exists in the list, it is replaced.
     * <p/>
	 * @param name The name of the datastore extension object in the list.
	 * @param extension An extension object to be added to the list.
	 */

    public synchronized void addExtension(String name, dkExtension extension)
            throws DKException, RemoteException, Exception
    {
        int position = 0;

        // check for extension point definition
        position =
                _extensionList.locateElementWithKey(name);
        // An existing entry is replaced in place, so it keeps its position and the list never
        // holds two entries for one name.
        if (position == 0)
            _extensionList.add(name, extension);
        else
            _extensionList.updateAt(position, extension);
    }

	/**
	 * Removes the datastore extension object of a given extension name from the extension list.
	 * Does nothing if there is no extension with that name.
     * <p/>
	 * @param name The name of the datastore extension object to be removed.
	 */

    public synchronized void removeExtension(String name)
            throws DKException, RemoteException, Exception
    {
        int position = 0;

        position =
                _extensionList.locateElementWithKey(name);
        // An unknown name is ignored.
        if (position != 0)
            _extensionList.remove(position);
    }

	/**
	 * Returns a list of the names of the datastore extensions.
     * <p/>
	 * @return A String[] of the names of the datastore extensions.
	 */

    public synchronized String[] listExtensionNames()
            throws DKException, RemoteException, Exception
    {
        String[] extNames = null;
        // The array is sized by the current count. Callers that change the list take the same
        // monitor, so it cannot change while the array is filled.
        extNames = new String[_extensionList.numberOfElements()];

        for (int i = 0; i < _extensionList.numberOfElements(); i++)
        {
            extNames[i] = _extensionList.keyAt(i + 1);
        }
        return extNames;
    }

	/**
	 * Creates a new DKDDO for the given entity, pointing to this datastore.
	 *
	 * @param entityName  The name of the entity.
	 * @param val The creation flag passed to the remote datastore.
     * <p/>
	 * @return A new DKDDO object.
	 * @see com.ibm.mm.sdk.common.DKDDO
	 */

    public DKDDO createDDO(String entityName, int val)
            throws DKException, RemoteException, Exception
    {
        DKDDO ddo = _dsjdbc.createDDO(entityName, val);
        // New DDOs point to this client wrapper rather than to the remote datastore.
        ddo.setDatastore(this);
        return ddo;
    }

	/**
	 * Sets this datastore in a DKDDO and, recursively, in the DDOs and XDOs
	 * held in its collection-valued data items.
     * <p/>
	 * @param myDDO The DKDDO to update.
	 */

    void setDDO(DKDDO myDDO)
            throws DKException, Exception
    {
        short objType = 0;
        Object collObj = null;
        Object embDDO = null;
        Object embDDOObj = null;
        Object embDDOData = null;
        Object collData = null;
        Object justAddedData = null;
        myDDO.setDatastore(this);
        short max = myDDO.dataCount();
        // Data items are numbered from 1 to dataCount.
        for (short i = 1; i <= max; i++)
        {
            objType = ((Short)
                    myDDO.getDataPropertyByName(i, "type")).shortValue();

            // only collection-typed data items can hold embedded objects
            if (objType == 1072
                    || objType == 1073)
            {
                // Items of these types that do not actually hold a dkCollection are left alone.
                collObj = myDDO.getData(i);
                if (collObj instanceof dkCollection)
                {
                    for (dkIterator iter1 = ((dkCollection) collObj).createIterator();
                         iter1.more();
                            )
                    {
                        // Elements whose protocol is neither 5 nor 12 are skipped. Embedded DDOs
                        // are handled recursively, so nested collections at any depth are
                        // repointed.
                        embDDO = iter1.next();
                        // protocol 5 marks a DDO, 12 an XDO
                        if (((dkDataObjectBase) embDDO).protocol()
                                == 5)
                        {
                            ((DKDDO) embDDO).setDatastore(this);
                            setDDO((DKDDO) embDDO);
                        }
                        else if (((dkDataObjectBase) embDDO).protocol()
                                == 12)
                        {
                            ((dkXDO) embDDO).setDatastore(this);
                        }
                    }
                }
            }
        }
    }

	/**
	 * Copies the contents of one DKDDO into another.
	 * The target is reset first; XDO data is pointed to this datastore and
	 * date and time values are copied by value.
     * <p/>
	 * @param source The DKDDO to copy from; nothing is done if it is null.
	 * @param target The DKDDO to copy into.
	 */

    public void copyDDO(DKDDO source, DKDDO target)
            throws DKException, Exception
    {
        short max = 0;
        short max1 = 0;
        short pos = 0;
        short objType = 0;
        short dataType;
        Object collObj = null;
        Object tempDataValue = null;
        Object absoluteDataValue = null;
        Object absoluteColValue = null;
        Object collValue = null;
        Object emtDDO = null;
        Object embDDO = null;
        DKDDO absoluteDDOValue = null;
        DKDDO targetDDO = target;
        DKDDO sourceDDO = source;
        // With a null source the target is left untouched. A null target with a non-null source
        // fails on reset.
        if (source != null)
        {
            // The target is cleared first, so none of its earlier properties or data items survive
            // the copy. Embedded DDOs inside collections are copied by reference, not recursively.
            targetDDO.reset();
            targetDDO.setPidObject(sourceDDO.getPidObject());
            targetDDO.setObjectType(sourceDDO.getObjectType());
            max = sourceDDO.propertyCount();
            for (pos = 1; pos <= max; pos++)
            {
                tempDataValue = sourceDDO.getProperty(pos);
                targetDDO.addProperty(sourceDDO.getPropertyName(pos), tempDataValue);
            }
            max = sourceDDO.dataCount();
            // clone the data items
            for (pos = 1; pos <= max; pos++)
            {
                max1 = sourceDDO.dataPropertyCount(pos);

                // The data item must exist before its properties can be added at the same 1-based
                // position.
                targetDDO.addData(sourceDDO.getDataName(pos));
                for (int pPos = 1; pPos <= max1; pPos++)
                {
                    targetDDO.addDataProperty(pos,
                            sourceDDO.getDataPropertyName(pos, (short) pPos),
                            sourceDDO.getDataProperty(pos, (short) pPos));
                }

                tempDataValue = sourceDDO.getData(pos);
                if (tempDataValue instanceof dkXDO)
                {
                    // XDOs are not copied. The same instance is shared with the source and is
                    // pointed to this client datastore.
                    absoluteDataValue = (dkXDO) tempDataValue;
                    ((dkXDO) absoluteDataValue).setDatastore(this);
                }
                else if (tempDataValue instanceof DKTime)
                {
                    // Date and time values are rebuilt from their string form, so the target never
                    // shares the same mutable instance with the source.
                    absoluteDataValue = (DKTime)
                            DKTime.valueOf(((DKTime) tempDataValue).toString());
                }
                else if (tempDataValue instanceof DKDate)
                {
                    absoluteDataValue = (DKDate)
                            DKDate.valueOf(((DKDate) tempDataValue).toString());
                }
                else if (tempDataValue instanceof DKTimestamp)
                {
                    absoluteDataValue = (DKTimestamp)
                            DKTimestamp.valueOf(((DKTimestamp) tempDataValue).toString());
                }
                else
                {
                    absoluteDataValue = tempDataValue;
                }
                targetDDO.setData(pos, absoluteDataValue);
            }
        }
    }

	/**
	 * Destroys the remote datastore and releases the references held by this object.
	 * Calls after the first one do nothing.
	 */

    public void destroy()
            throws DKException, RemoteException, Exception
    {
        // The flag makes repeated calls do nothing. This covers an explicit destroy followed by
        // the one from finalize, so the remote datastore is removed only once.
        if (!_destroy)
        {
            _dsjdbc.destroy();
            // Host and port must be read before _conn is cleared, because removeDatastore needs
            // them after the remote object has been destroyed.
            String hostName = _conn.getHostName();
            String port = _conn.getPort();

            _conn = null;
            _extensionList = null;
            _dsDef = null;
            _dsjdbc = null;

            _util = null;

            // The main object removes the datastore by the host, port, type and id it was created
            // with.
            _main.removeDatastore(hostName, port, "JDBC", _dsId);
            _main = null;
            _destroy = true;
            // The base class is told there is no remote datastore any more, so nothing there keeps
            // it reachable.
            this.setInternalDatastore((dkRemoteDatastore) null);
        }
    }

    /**
     * This constructor wraps an existing remote datastore without an RMI lookup. Only _dsjdbc is
     * set; the callback and extension lists, _util, _main and _conn stay null.
     */
    DKDatastoreJDBC(dkRemoteDatastoreJDBC dsJDBC)
            throws DKException, RemoteException, Exception
    {
        _dsjdbc = dsJDBC;
    }

    protected void finalize()
            throws java.lang.Throwable
    {
        // make sure we always destroy our underlying object
        destroy();

        // release resources being held in the base class
        super.finalize();
    }

    public dkRemoteDatastoreJDBC get_remoteDatastore()
    {
        return _dsjdbc;
    }

    public int get_datastoreId()
    {
        return _dsId;
    }

    public Object get_clientUtil()
    {
        return _util;
    }

    // operation 0 registers the thread under a new name, any other value unregisters it
    synchronized String addRemoveCallbackThread(PCallbackThreadJDBC pctJDBC, int operation)
            throws DKException, Exception
    {
        String errorText = "";
        String callbackName = "";
        int tempCnt = 0;
        if (operation == 0)
        {
            // getCallbkCnt synchronizes on the same object, so taking the counter and adding the
            // entry happen as one step.
            tempCnt = this.getCallbkCnt();
            // Callback names are the counter in decimal, e.g. "1", "2", so each registered thread
            // gets a distinct key.
            callbackName = (new Integer(tempCnt)).toString();
            _callbackList.add(callbackName, pctJDBC);
        }
        else
        {
            // Removal finds the entry by the name handed out at registration. That name is read
            // back from the thread itself.
            callbackName = pctJDBC.getCallbackName();
            int index =
                    _callbackList.locateElementWithKey(callbackName);
            _callbackList.remove(index);
        }

        // return result
        return callbackName;
    }

    public synchronized int getCallbkCnt()
    {
        _CallbkCnt++;
        // The counter wraps from 90000000 back to 1, so callback names stay positive and well
        // inside the int range. For example, after 90000000 the next call returns 1. Names can
        // only repeat once that many callbacks have been registered.
        if (_CallbkCnt > 90000000) _CallbkCnt = 1;
        return _CallbkCnt;
    }

    //  fields
    private dkRemoteMain _main;
    private dkRemoteDatastoreJDBC _dsjdbc;
    private dkRemoteConnection _conn;
    /**
     * Id assigned by the remote connection; it stays 0 until the constructor gets it.
     */
    private int _dsId;
    private PClientUtil _util;
    private dkDatastoreDef _dsDef;
    /**
     * Callback threads keyed by their decimal counter name. disconnect waits on them and empties
     * the list.
     */
    private PKeyStringCollection _callbackList;
    // extension objects of this datastore, keyed by name
    private PKeyStringCollection _extensionList;
    // destroy state
    private boolean _destroy = false;
    /**
     * The last value handed out by getCallbkCnt, from 1 up to 90000000.
     */
    private int _CallbkCnt = 0;
}
