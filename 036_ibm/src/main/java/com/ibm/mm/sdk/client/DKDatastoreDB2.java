package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantDB2;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDatastoreDefDB2;
import com.ibm.mm.sdk.common.DKDate;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDB2;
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
import com.ibm.mm.sdk.common.dkDatastoreIntDB2;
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
import com.ibm.mm.sdk.remote.dkRemoteDatastoreDB2;
import com.ibm.mm.sdk.remote.dkRemoteMain;
import com.ibm.mm.sdk.remote.dkRemoteRSCursor;

import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * DKDatastoreDB2 is the RMI client's entry
 * point to datastore interactions.  All requests to interact with the datastore are passed
 * through an instance of this class to the remote DB2 datastore.
 */
public class DKDatastoreDB2 extends dkAbstractDatastore implements
                 dkDatastoreIntDB2, DKConstantDB2, DKMessageIdDB2, Remote
{

    /**
     * Constructs a DKDatastoreDB2 object. The remote DB2 datastore is created
     * through the DKPortalMain RMI service.
     */
    public DKDatastoreDB2() throws DKException, RemoteException, Exception
    {
        _dsDef = null;
        _extensionList = new PKeyStringCollection();
        _callbackList  = new PKeyStringCollection();
        _conn          = null;
        _dsId          = 0;
        _util = new PClientUtil();

        String hostName = "";
        String port = "";

        try
        {
            // The RMI name has the form //host:port/DKPortalMain, with host and port taken from
            // the client utility. For host "server1" and port "1099" it is
            // "//server1:1099/DKPortalMain".
            _main = (dkRemoteMain) Naming.lookup("//"+_util.getRemoteHostName()+":"+
                       _util.getRemotePort() + "/DKPortalMain");
            _conn = _main.createDatastore("com.ibm.mm.sdk.remote.DKRemoteDatastoreImpDB2", "DB2");

            _dsdb2 = (dkRemoteDatastoreDB2) _conn.getDatastore();
            // The remote datastore is handed to the superclass before the id, host and port are
            // read from the connection.
            setInternalDatastore(_dsdb2);
            _dsId = _conn.getDatastoreId();
            hostName = _conn.getHostName();
            // The client utility is overwritten with the host and port the connection reports, so
            // later use of _util refers to those values rather than to the ones used for the
            // lookup.
            _util.setRemoteHostName(hostName);
            port = _conn.getPort();
            _util.setRemotePort(port);
        } catch (Exception e) {
            // Any failure above, including the lookup, the remote creation or the cast, becomes a
            // DKUsageError with message 394. Only the text of the original exception is kept, in
            // the form "<message 394><runtime class name>() [original message]".
            String msg = DKMessage.getMessage(394);
            String clsname = this.getClass().getName();
            msg += (clsname + "() [");
            msg += (e.getMessage());
            msg += "]";
            throw new DKUsageError(msg, 394);
        }
    }  /* end of DKDatastoreDB2() */

    /**
     * Constructs a DKDatastoreDB2 object for the given datastore name. The remote
     * DB2 datastore is created through the DKPortalMain RMI service.
     * @param datastoreName      Name of the resource to use
     */
    public DKDatastoreDB2(String datastoreName) throws DKException, RemoteException, Exception
    {
        _dsDef = null;
        _extensionList = new PKeyStringCollection();
        _callbackList  = new PKeyStringCollection();
        _conn          = null;
        _dsId          = 0;
        _util = new PClientUtil();

        String hostName = "";
        String port = "";

        try
        {
            _main = (dkRemoteMain) Naming.lookup("//"+_util.getRemoteHostName()+":"+
                       _util.getRemotePort() + "/DKPortalMain");
            // Same steps as the no-argument constructor, except that the datastore name is passed
            // on to the remote creation.
            _conn = _main.createDatastore("com.ibm.mm.sdk.remote.DKRemoteDatastoreImpDB2", "DB2",datastoreName);

            _dsdb2 = (dkRemoteDatastoreDB2) _conn.getDatastore();
            setInternalDatastore(_dsdb2);
            _dsId = _conn.getDatastoreId();
            hostName = _conn.getHostName();
            _util.setRemoteHostName(hostName);
            port = _conn.getPort();
            _util.setRemotePort(port);
        } catch (Exception e) {
            // Failures are reported the same way as in the no-argument constructor.
            String msg = DKMessage.getMessage(394);
            String clsname = this.getClass().getName();
            msg += (clsname + "() [");
            msg += (e.getMessage());
            msg += "]";
            throw new DKUsageError(msg, 394);
        }
    }  /* end of DKDatastoreDB2(String) */


    /**
     * Connects the application to the datastore.
     * @param userID             Id of the user for the database.
     * @param userPW             Password for the database.
     * @param serverName         Server to which you are connecting
     * @param dataSource         Datastore name.
     */

    public void  connect(String userID,
                         String userPW,
                         String serverName,
                         String dataSource) throws DKException, RemoteException, Exception
    {
        _dsdb2.connect(userID, userPW, serverName, dataSource);
    }  /* end of connect() */

    /**
     * Disconnects the application from the datastore.
     */
    public void  disconnect() throws DKException, RemoteException, Exception
    {
        _dsdb2.disconnect();
    }   /* end of disconnect() */

    /**
     * Retrieves the value of the given datastore option.
     * @param optionName Name of the option to retrieve.
     * @see #setOption
     */
    public Object getOption(int optionName) throws DKException, RemoteException, Exception
    {
        return _dsdb2.getOption(optionName);
    } /* end of getOption(int) */


    /**
     * Sets the value of the given datastore option.
     * @param optionName Name of the option to set.
     * @param optionValue Value of the option.
     */
    public void setOption(int optionName, Object optionValue) throws DKException, RemoteException, Exception
    {
        _dsdb2.setOption(optionName, optionValue);
    } /* end of setOption(int, Object) */


    /**
     * Evaluates the specified query string of the given query language type
     * and attaches every returned DDO to this datastore.
     * @param qryString         Actual string executed.
     * @param qryLanguageType         Query language type.
     * @param parms         Query options data
     * @return dkCollection of the results.
     */

    public Object evaluate(String qryString, short qryLanguageType, DKNVPair[] parms) throws
                   DKException, RemoteException, Exception
    {
        Object result = null;
        dkIterator iter = null;
        DKDDO tempDDO = null;

        result = _dsdb2.evaluate(qryString, qryLanguageType, parms);
        // The result must be a dkCollection whose elements are all DKDDO objects, and any other
        // element fails the cast. Every returned DDO, with the DDOs and XDOs nested in it, is
        // attached to this client object before the collection is returned. An empty collection is
        // returned as is.
        iter = ((dkCollection) result).createIterator();
        while (iter.more()) {
           tempDDO = (DKDDO)iter.next();
           setDDO(tempDDO);
        }

        return result;
    }  /* end of evaluate(String, short, DKNVPair[]) */


    /**
     * Evaluates the specified query object and attaches every returned DDO
     * to this datastore.
     * @param qry         Query Object passed in.
     * @return dkCollection of the results.
     */

    public Object evaluate(dkQuery qry) throws DKException, RemoteException,
                   Exception
    {
        Object result = null;
        dkIterator iter = null;
        DKDDO tempDDO = null;

        result = _dsdb2.evaluate(qry);
        // Returned DDOs are attached the same way as in the query-string evaluate.
        iter = ((dkCollection) result).createIterator();
        while (iter.more()) {
           tempDDO = (DKDDO)iter.next();
           setDDO(tempDDO);
        }

        return result;
    }  /* end of evaluate(dkQuery) */

    /**
     * Evaluates the specified query expression and attaches every returned DDO
     * to this datastore.
     * @param expQuery    Expression query object.
     * @return dkCollection of the results.
     */
    public Object evaluate(DKCQExpr expQuery) throws DKException, RemoteException,
                   Exception
    {
        Object result = null;
        dkIterator iter = null;
        DKDDO tempDDO = null;

        result = _dsdb2.evaluate(expQuery);
        // Returned DDOs are attached the same way as in the query-string evaluate.
        iter = ((dkCollection) result).createIterator();
        while (iter.more()) {
           tempDDO = (DKDDO)iter.next();
           setDDO(tempDDO);
        }

        return result;
    }  /* end of evaluate(DKCQExpr) */

    /**
     * Executes the specified query and returns a result set cursor
     * based on the specified query language type.
     * @param qryString         Actual string executed.
     * @param qryLanguageType Specifies the query language type.
     * @param parms Query optional data
     * @return dkResultSetCursor Result set cursor of the query, or null if none was returned.
     */

    public dkResultSetCursor execute(String qryString, short qryLanguageType, DKNVPair[] parms) throws
                   DKException, RemoteException, Exception
    {
        DKResultSetCursorDB2 cursor = null;
        // The same client id is passed to the remote execute and to the cursor, so both refer to
        // the same client. A null remote cursor gives null, not an empty cursor.
        int clientId = _dsdb2.getClientId();

        dkRemoteRSCursor returnCursor =
                        _dsdb2.execute(qryString, qryLanguageType, parms, clientId);
        if (returnCursor == null) {
            return null;
        } else {
            cursor = new DKResultSetCursorDB2(returnCursor, this, clientId);
            return (dkResultSetCursor)cursor;
        }
    }  /* end of execute(String, short, DKNVPair[]) */

    /**
     * Executes the specified query object and returns a result set cursor.
     * @param qry  Query object to execute.
     * @return dkResultSetCursor Result set cursor from the query, or null if none was returned.
     */

    public dkResultSetCursor execute(dkQuery qry) throws DKException,
                  RemoteException, Exception
    {
        DKResultSetCursorDB2 cursor = null;
        // The client id is shared by the remote execute and the cursor, as in the query-string
        // execute.
        int clientId = _dsdb2.getClientId();
        dkRemoteRSCursor returnCursor = _dsdb2.execute(qry, clientId);
        if (returnCursor == null) {
            return null;
        } else {
            cursor = new DKResultSetCursorDB2(returnCursor, this, clientId);
            return (dkResultSetCursor)cursor;
        }
    }  /* end of execute(dkQuery) */

    /**
     * Executes the specified query expression and returns a result set cursor.
     * @param expQuery Query Expression object to execute.
     * @return dkResultSetCursor Result set cursor from the query, or null if none was returned.
     */
    public dkResultSetCursor execute(DKCQExpr expQuery) throws DKException, RemoteException,
                   Exception
    {
        DKResultSetCursorDB2 cursor = null;
        // The client id is shared by the remote execute and the cursor, as in the query-string
        // execute.
        int clientId = _dsdb2.getClientId();
        dkRemoteRSCursor returnCursor = _dsdb2.execute(expQuery, clientId);
        if (returnCursor == null) {
            return null;
        } else {
            cursor = new DKResultSetCursorDB2(returnCursor, this, clientId);
            return (dkResultSetCursor)cursor;
        }
    }  /* end of execute(DKCQExpr) */

    /**
     * Executes a query object and hands the results to the callback
     * on a daemon thread.
     * @param  qry       Query object to execute.
     * @param  callback     Callback to be notified of the results.
     */

    public void executeWithCallback(dkQuery qry, dkCallback callback) throws
                   DKException, RemoteException, Exception
    {
        dkResultSetCursor cursor = null;
        Thread th = null;

        // The query runs on the calling thread, so its exceptions reach the caller and no thread
        // is started. A null cursor is still handed to the thread. Only delivery to the callback
        // runs on the new thread.
        cursor = execute(qry);
        th = new PCallbackThreadDB2(this, cursor, callback);
        th.setDaemon(true); // the callback thread does not keep the JVM alive
        th.start();
        return ;
    }  /* end of executeWithCallback(dkQuery, dkCallback) */

    /**
     * Executes a query string of the given query language type and hands the
     * results to the callback on a daemon thread.
     * @param  qryString        Actual string executed.
     * @param  qryLanguageType        Specifies the query language type.
     * @param  parms      Query options data
     * @param  callback     Callback to be notified of the results.
     */
    public void executeWithCallback(String qryString,
                                    short qryLanguageType,
                                    DKNVPair[] parms,
                                    dkCallback callback) throws DKException, RemoteException,
                   Exception
    {
        dkResultSetCursor cursor = null;
        Thread th = null;

        // As above, execution happens on the caller's thread and only delivery to the callback
        // runs on the new thread.
        cursor = execute(qryString,qryLanguageType,parms);
        th = new PCallbackThreadDB2(this, cursor, callback);
        th.setDaemon(true); // the callback thread does not keep the JVM alive
        th.start();
        return ;
    }  /* end of executeWithCallback(String, short, DKNVPair[], dkCallback) */

    /**
     * Executes a query expression and hands the results to the callback
     * on a daemon thread.
     * @param  expQuery       Query expression to use in the search.
     * @param  callback     Callback to be notified of the results.
     */
    public void executeWithCallback(DKCQExpr expQuery, dkCallback callback) throws DKException, RemoteException,
                   Exception
    {
        dkResultSetCursor cursor = null;
        Thread th = null;

        // As above, execution happens on the caller's thread and only delivery to the callback
        // runs on the new thread.
        cursor = execute(expQuery);
        th = new PCallbackThreadDB2(this, cursor, callback);
        th.setDaemon(true); // the callback thread does not keep the JVM alive
        th.start();
        return ;
    }  /* end of executeWithCallback(DKCQExpr, dkCallback) */

    /**
     * Create a Query object for the given query string and language type
     * and attach it to this datastore.
     * @param qryString          A string containing a valid query expression.
     * @param qryLanguageType    Query language type.
     * @param parms              Query options data
     * @return A dkQuery instance
     */
    public dkQuery createQuery(String qryString, short qryLanguageType, DKNVPair[] parms)  throws
                   DKException, RemoteException, Exception
    {
        dkQuery qry = null;

        qry = _dsdb2.createQuery(qryString, qryLanguageType,parms);
        // The returned query is pointed at this client object instead of the remote datastore.
        qry.setDatastore(this);
        return qry;
    }  /* end of createQuery(String, short, DKNVPair[]) */

    /**
     * Create a dkQuery object.
     * @param expQuery    DKCQExpr object passed in.
     * @return          A dkQuery instance.
     */
    public dkQuery createQuery(DKCQExpr expQuery) throws DKException, RemoteException,
                   Exception
    {
        dkQuery qry = null;

        qry = _dsdb2.createQuery(expQuery);
        // The query is attached to this client object, as in the query-string createQuery.
        qry.setDatastore(this);
        return qry;
    }  /* end of createQuery(DKCQExpr) */

    /**
     * Adds the specified object to the database and sets the PID
     * returned by the datastore on it.
     * @param  ddoToAdd   DDO to be added.
     */
    public void addObject(dkDataObject ddoToAdd) throws DKException,
                  RemoteException, Exception
    {
        DKDDO tempDDO = null;

        // Only the PID from the object returned by the remote add is copied back to the caller's
        // object. Its other contents stay as the caller set them.
        tempDDO = (DKDDO)_dsdb2.addObject(ddoToAdd);
        ddoToAdd.setPid(tempDDO.getPidObject());
    } /* end of addObject(dkDataObject) */

    /**
     * Deletes the object with the corresponding PID from the database.
     * @param ddoToDelete    DDO object to be deleted.
     */
    public void deleteObject(dkDataObject ddoToDelete) throws DKException,
                  RemoteException, Exception
    {
        _dsdb2.deleteObject(ddoToDelete);
    } /* end of deleteObject(dkDataObject) */

    /**
     * Retrieves the object with the corresponding PID from the datastore
     * and copies its content into the given object.
     * @param NeedObject    DDO object needed to be retrieved.
     */
    public void retrieveObject(dkDataObject NeedObject) throws DKException,
                  RemoteException, Exception
    {
        DKDDO tempDDO = null;

        // The caller's object must be a DKDDO. copyDDO replaces all of its properties and data
        // items with those of the retrieved copy.
        tempDDO = (DKDDO)_dsdb2.retrieveObject(NeedObject);
        tempDDO.setDatastore(this);
        copyDDO(tempDDO, (DKDDO) NeedObject);
    } /* end of retrieveObject(dkDataObject) */

    /**
     * Updates the specified object with the corresponding PID in the datastore.
     * @param ddoToUpdate    DDO object to be updated.
     */
    public void updateObject(dkDataObject ddoToUpdate) throws DKException,
                  RemoteException, Exception
    {
        _dsdb2.updateObject(ddoToUpdate);
    } /* end of updateObject(dkDataObject) */

    /**
     * Commits the current transaction on the database.
     */
    public void commit() throws DKException, RemoteException, Exception
    {
        _dsdb2.commit();
    } /* end of commit() */

    /**
     * Rollback the current transaction on the database.
     */
    public void  rollback() throws DKException, RemoteException, Exception
    {
        _dsdb2.rollback();
    } /* end of rollback() */

    /**
    * Checks whether or not the connection to a database is established.
     * @return boolean Returns true if a connection to a datastore has been established, it returns false otherwise.
     */
    public boolean  isConnected() throws RemoteException, Exception
    {
        return (_dsdb2.isConnected());
    }   /* end of isConnected() */

    /**
    * Return the resource name being used.
     * @return String datastore or resource name being used.
     */

     public String datastoreName() throws RemoteException, Exception
     {
         return (_dsdb2.datastoreName());
     }


    /**
    * Return the data source type used.
     * @return the data source type
     */
    public String datastoreType() throws RemoteException, Exception
    {
        return (_dsdb2.datastoreType());
    }


    /**
    * Retrieves the current connection handle for the resource manager.
     * @return A DKHandle object
     */
    public DKHandle connection() throws RemoteException, Exception
    {
        return _dsdb2.connection();
    }

    /**
     * Retrieves the current environment handle for the resource manager.
     * @return A DKHandle object
     */
    public DKHandle environment() throws RemoteException, Exception
    {
        return _dsdb2.environment();
    }

    /**
     * Retrieves the specified handle for the resource manager.
    * @param handleName Name of the handle to return.
    */
    public DKHandle handle(String handleName) throws RemoteException, Exception
    {
        return _dsdb2.handle(handleName);
    }

    /**
    * Return user name used in the current connection.
     * @return User name in the current connection.
     */
    public String userName() throws RemoteException, Exception
    {
        return (_dsdb2.userName());
    }

    /**
    * Return a list of Data Sources available, each attached to this datastore.
     * @return a dkCollection of dkServerDef objects.
     */
    public dkCollection listDataSources() throws DKException,
                  RemoteException, Exception
    {
        dkCollection dsList = null;
        dkIterator iter = null;
        dkServerDef ds = null;

        dsList = _dsdb2.listDataSources();
        iter = dsList.createIterator();
        ds = null;
        while (iter.more()) {
            // Each data source is pointed at this client object, and every element must be a
            // dkServerDef.
            ds = (dkServerDef)iter.next();
            ds.setDatastore(this);
        }
        return dsList;
    }  /* end of listDataSources()  */

    /**
    * Return an array of the names of the Data Sources.
     * @return an array of data source names
     */
    public String[] listDataSourceNames() throws DKException, RemoteException,
                   Exception
    {
        return (_dsdb2.listDataSourceNames());
    }

    /**
     * Return a list of Servers available for this datastore.
     * @return      the servers.
     */
    public Object listServers() throws DKException, RemoteException, Exception
    {
        return _dsdb2.listServers();
    }

    /**
     * Return a list of supported schemas by this datastore.
     * @return the schemas
     */
    public Object listSchema() throws DKException, RemoteException, Exception
    {
        return _dsdb2.listSchema();
    }

        /**
         * Return attributes of the requested schema.
         * @param   schemaType         Requested schema type.  Should be one of the schema
         * type returned from listSchema() method.
         * @return the attributes of the schema.
         */
    public Object listSchemaAttributes(String schemaType) throws DKException,
                  RemoteException, Exception
    {
        return _dsdb2.listSchemaAttributes(schemaType);
    }

        /**
         * Return definitions of the entities, each attached to this datastore.
         * @return      A dkCollection of dkEntityDef objects.
         */
    public dkCollection listEntities() throws DKException, RemoteException,
                   Exception
    {
        dkCollection entityList = null;
        dkIterator iter = null;
        dkEntityDef entityDef = null;

        entityList = _dsdb2.listEntities();
        iter = entityList.createIterator();
        entityDef = null;
        while (iter.more()) {
            // Each entity definition is pointed at this client object, and every element must be a
            // dkEntityDef.
            entityDef = (dkEntityDef)iter.next();
            entityDef.setDatastore(this);
        }
        return entityList;
    }

        /**
         * Return list of entity names that are available for this resource for mapping.
         * @return      An array of String objects, each representing an entity name.
         */
    public String[] listEntityNames() throws DKException, RemoteException,
                   Exception
    {
        String[] entityNames = null;

        entityNames = _dsdb2.listEntityNames();
        return entityNames;
    }

        /**
         * Return list of attributes of the specified entity, each attached to this datastore.
         * @param  entityName  Name of entity desired
         * @return      A dkCollection of dkAttrDef objects.
         */
    public dkCollection listEntityAttrs(String entityName) throws DKException,
                  RemoteException, Exception
    {
        dkCollection attrList = null;
        dkIterator iter = null;
        dkAttrDef attrDef = null;

        attrList = _dsdb2.listEntityAttrs(entityName);
        iter = attrList.createIterator();
        attrDef = null;

        while (iter.more()) {
            // Each attribute definition is pointed at this client object, and every element must
            // be a dkAttrDef.
            attrDef = (dkAttrDef)iter.next();
            attrDef.setDatastore(this);
        }
        return attrList;
    }

    /**
    * Return an array of attribute names of the given entity available for mapping.
     * @param  entityName  Name of entity desired
     * @return An array of the attributes for the requested entity.
     */
    public String[] listEntityAttrNames(String entityName) throws DKException,
                   RemoteException, Exception
    {
        String[] attrList = null;

        attrList = _dsdb2.listEntityAttrNames(entityName);
        return attrList;
    }

    /**
    * Return the datastore-definition object used to manipulate the metadata of the datastore.
    * The object is created on the first call and reused afterwards.
     * @return An instance of DKDatastoreDefDB2.
     */
    public dkDatastoreDef datastoreDef() throws DKException, RemoteException,
                   Exception
    {
        // The definition object is created on the first call and reused afterwards. destroy()
        // clears it.
        if (_dsDef == null) {
            _dsDef = new DKDatastoreDefDB2(this);
        }
        return _dsDef;
    }  /* end of datastoreDef() */

        /**
         * Associate the specified mapping definitions.
         * @param nvp  A name/value pair with the mapping options.
         */
        public String registerMapping(DKNVPair nvp) throws DKException, RemoteException, Exception
        {
                return _dsdb2.registerMapping(nvp);
        }

        /**
         * Remove association between the mapping name and its mapping definitions.
         * @param  name  Name of the mapping name.
         */
        public void unRegisterMapping(String name) throws DKException, RemoteException, Exception
        {
                _dsdb2.unRegisterMapping(name);
        }

        /**
        * Return an array of names of current mapping registered with this resource.
         * @return     An array of names of mapping registered.
         */
        public String[] listMappingNames() throws DKException, RemoteException, Exception
        {
                return _dsdb2.listMappingNames();
        }

        /**
         * Return the mapping object identified by the given name.
         * @param  name     Name of the mapping.
         * @return A dkSchemaMapping object.
         */
        public dkSchemaMapping getMapping(String name) throws DKException, RemoteException, Exception
        {
                return _dsdb2.getMapping(name);
        }

    /**
     * Return the specified datastore extension object.
     * @param  extName  Name of the extension to return.
     * @return The requested extension object or null if the extension is not found
     */
    public synchronized dkExtension getExtension(String extName) throws DKException,
                  RemoteException, Exception
    {
        dkExtension extensionObject = null;
        int found = 0;

        // A result of 0 means the name is not in the list. The names "PDatastoreDefImpDB2",
        // "DATASTORE_EXTENSION" and "PLobImpDB2" are created on first request and cached through
        // addExtension. Any other unknown name returns null, and nothing is cached.
        found = _extensionList.locateElementWithKey(extName);
        if (found != 0) {
            extensionObject = (dkExtension)_extensionList.elementAt(found);
        } else {
            if (extName.equals("PDatastoreDefImpDB2")) {
                extensionObject = new PDatastoreDefImpDB2(this);
                addExtension("PDatastoreDefImpDB2",
                     extensionObject);
            } else if (extName.equals("DATASTORE_EXTENSION")) {
                extensionObject = new DKDatastoreExtDB2(this);
                addExtension("DATASTORE_EXTENSION",
                     extensionObject);
            } else if (extName.equals("PLobImpDB2")) {
                extensionObject = new PLobImpDB2(this);
                addExtension("PLobImpDB2", extensionObject);
            }
        }
        return extensionObject;
    }  /* end of getExtension(String) */

    /**
     * Add an extension object.  If an object with the same name already exists, the
     * new object replaces the old object.
     * @param  extName  Name of the extension object to add.
     * @param  extObject    Extension object to add to the extension object list.
     */
    public synchronized void addExtension(String extName,
                                          dkExtension extObject) throws DKException,
                  RemoteException, Exception
    {
        // check if the extension exists
        int found = 0;

        // An existing entry is replaced rather than added again, so each name is stored once.
        found = _extensionList.locateElementWithKey(extName);
        if (found == 0) {
            // does not exists
            _extensionList.add(extName, extObject);
        } else {
            // new extension replaces extension old one
            _extensionList.updateAt(found, extObject);
        }
    }  /* end of addExtension(String, dkExtension) */

    /**
     * Remove the specified extension from the list of extension objects.
     * @param  extName  Name of the extension to remove from the extension object list.
     */
    public synchronized void removeExtension(String extName) throws DKException,
                  RemoteException, Exception
    {
        int found = 0;

        // An unknown name is ignored.
        found = _extensionList.locateElementWithKey(extName);
        if (found != 0) {
            _extensionList.remove(found);
        }
    }  /* end of removeExtension(String) */

    /**
     * Return a list of extension names.
     * @return An array of the add on extension names.
     */
    public synchronized String[] listExtensionNames() throws DKException,
                  RemoteException, Exception
    {
        String[] extNames = null;
        int i = 0;

        // The array is sized from the current count. Holding the lock keeps the other synchronized
        // methods of this object from changing the list while it is read.
        extNames = new String[_extensionList.numberOfElements()];
        for (i = 0; i < _extensionList.numberOfElements(); i++) {
            extNames[i] = _extensionList.keyAt(i + 1);
        }
        return extNames;
    }  /* end of listExtensionNames() */

    public DKDDO createDDO(String objectType, int mask) throws DKException,
                  RemoteException, Exception
    {
        DKDDO ddo = null;

        // The new DDO is pointed at this client object rather than the remote datastore.
        ddo = _dsdb2.createDDO(objectType, mask);
        ddo.setDatastore(this);
        return ddo;
    }

    /*--------------------------------------------------------------------*/
    /* setDDO attaches the DDO, and the DDOs and XDOs nested in its       */
    /* collection-valued data items, to this datastore                    */
    /*--------------------------------------------------------------------*/
    void setDDO(DKDDO ddo) throws DKException, Exception
    {
        DKDDO tempDDO  = null;
        short type = 0;
        short dataNums = 0;
        short j = 0;
        Object seqData = null;
        dkIterator iter = null;
        dkDataObjectBase dataObjectBase = null;

        // The DDO is pointed at this client object before its items are inspected. Data items are
        // numbered from 1 to dataCount(), and each item's "type" data property must hold a Short.
        ddo.setDatastore(this);
        dataNums = ((DKDDOBase)ddo).dataCount();
        for (j = 1; j <= dataNums; j++) {
            type=((Short) ((DKDDOBase)ddo).getDataPropertyByName(j, "type")).shortValue();
            // data item types that may hold a collection of data objects
            if (type == 1072 || type == 1073)
            {
                seqData = ((DKDDOBase)ddo).getData(j);
                // A collection-typed item whose value is not a dkCollection, for example null, is
                // skipped.
                if (seqData instanceof dkCollection)
                {
                   iter = ((dkCollection) seqData).createIterator();
                   while (iter.more())
                   {
                        dataObjectBase = (dkDataObjectBase) iter.next();
                        // protocol 5 is a DDO, protocol 12 an XDO
                        if (dataObjectBase.protocol() == 5)
                        {
                            tempDDO = (DKDDO) dataObjectBase;
                            tempDDO.setDatastore(this);
                            // Nested DDOs are handled recursively, so DDOs at any depth inside
                            // collection-valued items end up attached to this datastore. Items of
                            // other types, and collection elements of any other protocol, are left
                            // alone.
                            setDDO(tempDDO);
                        }
                        else if (dataObjectBase.protocol() == 12)
                        {
                                    ((dkXDO) dataObjectBase).setDatastore(this);
                            }
                    }
            }
            }
        }
    }

    /*--------------------------------------------------------------------*/
    /* copyDDO copies the content of the source DKDDO object into the     */
    /* destination DKDDO object                                           */
    /*--------------------------------------------------------------------*/
    public void copyDDO(DKDDO srcDDO,
                        DKDDO  desDDO) throws DKException, Exception
    {
        short pCount = 0;
        short i = 0;
        short k = 0;
        String propName = null;
        String dataName = null;
        Object propData = null;
        short dataCount = 0;
        short dataPCnt = 0;
        Object oneData = null;
        Object oneData1 = null;
        dkXDO tempXDO = null;
        String dataPName = null;
        Object dataPValue = null;

            // A null source leaves the destination untouched. The destination is reset first so
            // none of its old properties or data items remain and its data slots are numbered from
            // 1 like the source's. addDataProperty(i, ...) below depends on that numbering.
            if (srcDDO != null) {
            ((DKDDOBase)desDDO).reset();
                desDDO.setPidObject(srcDDO.getPidObject());
            ((DKDDOBase)desDDO).setObjectType(((DKDDOBase)srcDDO).getObjectType());
            // Properties are copied by 1-based index, under their source names and with their
            // source values.
            pCount = ((DKDDOBase)srcDDO).propertyCount();
            /* -------------------------------------*/
            /*                                      */
            /* copy the properties of srcDDO        */
            /*                                      */
            /* -------------------------------------*/
            for (i = 1; i <= pCount; i++) {
                propData = ((DKDDOBase)srcDDO).getProperty(i);
                propName = ((DKDDOBase)srcDDO).getPropertyName(i);
                    ((DKDDOBase)desDDO).addProperty(propName, propData);
            }

            /* --------------------------------------*/
            /*                                       */
            /* copy the data collection of srcDDO    */
            /*                                       */
            /* --------------------------------------*/
            dataCount = ((DKDDOBase)srcDDO).dataCount();
            // Data items are copied by 1-based position. addData creates slot i in the
            // destination, its data properties are copied next, and the value is set last with
            // setData(i, ...). A source with three items gives destination slots 1, 2 and 3 in the
            // same order.
            for (i = 1; i <= dataCount; i++) {
                dataPCnt = ((DKDDOBase)srcDDO).dataPropertyCount(i);
                dataName = ((DKDDOBase)srcDDO).getDataName(i);
                ((DKDDOBase)desDDO).addData(dataName);
                for (k = 1; k <= dataPCnt; k++) {
                    dataPName =
                            ((DKDDOBase)srcDDO).getDataPropertyName(i, k);
                    dataPValue =
                            ((DKDDOBase)srcDDO).getDataProperty(i, k);
                    ((DKDDOBase)desDDO).addDataProperty(i, dataPName,
                                   dataPValue);
                }
                // XDOs are shared with the source but pointed at this datastore. Time, date and
                // timestamp values are rebuilt through toString() and valueOf(), so the
                // destination holds a new object with the same value instead of the source's
                // instance. Any other value is shared as is.
                oneData1 = ((DKDDOBase)srcDDO).getData(i);
                if (oneData1 instanceof dkXDO) {
                    tempXDO = (dkXDO)oneData1;
                    tempXDO.setDatastore(this);
                    oneData = tempXDO;
                } else
                if (oneData1 instanceof com.ibm.mm.sdk.common.DKTime) {
                    oneData = DKTime.valueOf(((DKTime) oneData1).toString());
                }
                else if (oneData1 instanceof com.ibm.mm.sdk.common.DKDate) {
                    oneData = DKDate.valueOf(((DKDate) oneData1).toString());
                    }
                    else if (oneData1 instanceof com.ibm.mm.sdk.common.DKTimestamp) {
                    oneData = DKTimestamp.valueOf(((DKTimestamp) oneData1).toString());
                }
                else {
                    oneData = oneData1;
                }
                ((DKDDOBase)desDDO).setData(i, oneData);
            }
        } else {
            return ;
        }
    }  /* end of copyDDO */

    /*-----------------------------------------------------------------*/
    /* destroy releases the remote datastore and removes it from the   */
    /* remote main object.  It is also called from finalize().         */
    /*-----------------------------------------------------------------*/
    public void destroy() throws DKException,
                  RemoteException, Exception
    {
        String hName = "";
        String portNo = "";

        // The _destroy flag lets the body run only once, so a direct call followed by the call
        // from finalize() does nothing the second time. After the body has run, _dsdb2, _conn and
        // _main are null, and any method of this object that delegates to them throws a
        // NullPointerException.
        if (!_destroy)
        {
            _dsdb2.destroy();
            // Host and port are read from the connection before _conn is cleared because
            // removeDatastore below needs them to find the remote entry. Moving these reads after
            // the clearing would fail.
            hName = _conn.getHostName();
            portNo = _conn.getPort();
            _conn = null;
            _extensionList = null;
            _callbackList = null;
            _dsDef = null;
            _dsdb2 = null;
                _util = null;
            // The remote main object is told to drop this datastore by host, port, type "DB2" and
            // the id saved at construction. _main is cleared only after this call.
            _main.removeDatastore(hName, portNo, "DB2", _dsId);
            _main = null;
            // If any call above throws, the flag stays false and the fields cleared so far stay
            // cleared, so a later call runs the body again.
            _destroy = true;

            // The superclass reference to the remote datastore is cleared last, after the remote
            // side has been released.
            setInternalDatastore((dkRemoteDatastore) null);
        }
    } /* end of destroy() */

    /**
     * This constructor sets only the remote datastore. _main, _conn, _util, _dsDef and the
     * extension and callback lists keep their default null values, and _dsId stays 0.
     */
    DKDatastoreDB2(dkRemoteDatastoreDB2 dataStoreDB2) throws DKException,
                  RemoteException, Exception
    {
        _dsdb2 = dataStoreDB2;
    } /* end of DKDatastoreDB2(dkRemoteDatastoreDB2) */

    /**
     * Finalization releases the remote datastore if the application never called destroy().
     */
    protected void finalize() throws Throwable
    {
        destroy();
        super.finalize();
    }

    public dkRemoteDatastoreDB2 get_remoteDatastore()
    {
        return _dsdb2;
    }

    public int get_datastoreId()
    {
        return _dsId;
    }


    public Object get_clientUtil()
    {
        return _util;
    }

    /*--------------------------------------------------------------------*/
    /* addRemoveCallbackThread is used to add (flag 0) or remove the      */
    /* callback and return the string representation of the modified      */
    /* entry in the _callbackList                                         */
    /*--------------------------------------------------------------------*/
    synchronized String addRemoveCallbackThread(PCallbackThreadDB2 callbackThread,
                                                int              flag) throws DKException, Exception
    {
        int idx = 0;
        String cbkName = null;
        int cbkCnt = 0;

        // Flag 0 adds the thread under the next counter value as a decimal string, for example
        // "17". Any other flag value removes the entry named by the thread's own callback name.
        // Both paths hold this object's lock, and getCallbkCnt takes the same lock re-entrantly.
        if (flag == 0) {
            cbkCnt = getCallbkCnt();
            cbkName = (new Integer(cbkCnt)).toString();
            _callbackList.add(cbkName, callbackThread);
        } else {
            cbkName = callbackThread.getCallbackName();
            idx = _callbackList.locateElementWithKey(cbkName);
            _callbackList.remove(idx);
        }
        return cbkName;
    }  /* end of addRemoveCallbackThread */

    /*--------------------------------------------------------------------*/
    /* getCallbkCnt() returns the next callback count, wrapping back to 1 */
    /* after 90000000                                                     */
    /*--------------------------------------------------------------------*/
    public synchronized int getCallbkCnt()
    {
        // The counter runs 1, 2, ..., 90000000 and then starts again at 1, and the first call
        // returns 1. After 90000000 callbacks a name can come round again.
        _CallbkCnt++;
        if (_CallbkCnt > 90000000) {
            _CallbkCnt = 1;
        }
        return _CallbkCnt;
    }
    /**
     * Remote main object found through RMI. It creates the remote datastore and later removes it
     * in destroy().
     */
    private dkRemoteMain _main;
    private dkRemoteDatastoreDB2 _dsdb2;
    /**
     * Connection returned by createDatastore. It supplies the remote datastore, its id, host and
     * port.
     */
    private dkRemoteConnection _conn;
    private int _dsId;

    private PClientUtil _util;
    private dkDatastoreDef _dsDef;
    private PKeyStringCollection _extensionList;
    private PKeyStringCollection _callbackList;


    /**
     * Set only by destroy(). It guards against releasing the remote datastore twice.
     */
    private boolean _destroy = false;

    /**
     * Starts at 0, so the first callback is named "1".
     */
    private int _CallbkCnt = 0;
    private static final String copyright =
        "Example Enterprise Information Portal for Multiplatforms V8.1 (" +
        "program number 5724-B43)\n" +
        "(c) Copyright Example Corp. 1998,2002.\n\n" +
        "Licensed Materials - Property of Example Corp.\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -\n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
        "Contract with Example Corporation";
}  /*  end of DKDatastoreDB2   */
