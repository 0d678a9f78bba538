package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKBlobDD;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantDD;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefDD;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDD;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPidXDO;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkDatastoreIntDD;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.remote.dkRemoteConnection;
import com.ibm.mm.sdk.remote.dkRemoteDatastore;
import com.ibm.mm.sdk.remote.dkRemoteMain;
import com.ibm.mm.sdk.remote.dkRemoteRSCursor;

import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;

/**
 * Client-side datastore of the DD type. It wraps a remote datastore
 * object obtained over RMI and forwards most calls to it.
 */
public class DKDatastoreDD extends dkAbstractDatastore implements dkDatastoreIntDD, DKConstantDD, DKMessageIdDD, Remote
{
    private static final boolean _DEBUG = false;

    /**
     * Datastore copyright statement.
     */
    private static final String copyright =
         "\n\nLicensed Materials - Property of Example Corp.\n"
             + "Content Manager Enterprise Edition V8  "
             + "(program number 5724-B19)\n"
             + "(C) Copyright Example Corp. 1998, 2004. "
             + "All Rights Reserved.\n"
             + "US Government Users Restricted Rights - Use, duplication or\n"
             + "disclosure restricted by GSA ADP Schedule Contract "
             + "with Example Corp.\n\n";

    /**
     * Cleared on disconnect and dropped in destroy.
     */
    private Hashtable _sMap = new Hashtable();

    /**
     * Set once the datastore has been destroyed.
     */
    private boolean _destroy = false;

    /**
     * Defines the variable to hold the remote server(RMI server)
     * main interface.
     */
    private dkRemoteMain _main;

    /**
     * Defines the variable to hold the remote server(RMI server)
     * datastore(definition) interface.
     */
    private dkRemoteDatastore _dsDD;

    /**
     * Defines the variable to hold the remote server(RMI server)
     * connection interface.
     */
    private dkRemoteConnection _conn;

    /**
     * Defines the variable to hold the remote server(RMI server)
     * datastore id.
     */
    private int _dsId;

    /**
     * Defines the variable to hold the RMI host name and port number.
     */
    private PClientUtil _util;

    /**
     * Defines the variable to hold the datastore definition.
     */
    private dkDatastoreDef _dsDef;

    /**
     * Defines the variable to keep track for all temporary registered
     * extensions.
     */
    private PKeyStringCollection _extensionList;

    /**
     * Defines the variable to keep track for all pending callback threads
     */
    private PKeyStringCollection _callbackList;
    private int _callbackSeq = 0;


    /**
     * Initializes a newly created DKDatastoreDD instance. By looking up
     * the remote main object on the configured host and port, a remote
     * datastore object reference of type DD is retrieved and
     * contained in the derived object.
     *
     * @exception DKException
     *    The object cannot be created normally.
     */
    public DKDatastoreDD()
        throws DKException, RemoteException, Exception
    {
        _dsDef = null;
        _extensionList = new PKeyStringCollection();
        _callbackList = new PKeyStringCollection();
        _conn = null;
        _dsId = 0;
        _util = new PClientUtil();
        String rmiHost = "", rmiPort = "";

        try {
            // The RMI name is built from PClientUtil's host and port. With host "myhost" and port
            // "1099" it reads "//myhost:1099/DKPortalMain".
            _main = (dkRemoteMain)Naming.lookup(
                        "//" + _util.getRemoteHostName() + ":" +
            _util.getRemotePort() + "/DKPortalMain");
            _conn = _main.createDatastore("com.ibm.mm.sdk.remote.DKRemoteDatastoreImpDD",
                                          "DD");
            _dsDD = _conn.getDatastore();

			// The base class is given the remote datastore right after it is obtained, before
			// anything else uses it.
			super.setInternalDatastore(_dsDD);

            _dsId = _conn.getDatastoreId();
            // The host and port reported by the connection replace the ones used for the lookup.
            // get_clientUtil then returns the server that actually holds this datastore.
            rmiHost = _conn.getHostName();
            _util.setRemoteHostName(rmiHost);
            rmiPort = _conn.getPort();
            _util.setRemotePort(rmiPort);
        }
        catch (Exception exp)
        {
            // Any failure in the lookup or in the remote calls surfaces as the same DKUsageError
            // with message 394.
            throw new DKUsageError(
                          DKMessage.getMessage(394)
                         + getClass().getName()
                         + ".DKDatastoreDD() ",
                     394);
        }//end of catch statement

    }//end of DKDatastoreDD() constructor


    /**
     * Initializes a newly created DKDatastoreDD instance using the
     * specified property file. By looking up the remote main object on
     * the configured host and port, a remote datastore object reference
     * of type DD is retrieved and contained in the derived object.
     *
     * @exception DKException
     *    The object cannot be created normally.
     */
    public DKDatastoreDD(String propfile)
        throws DKException, RemoteException, Exception
    {
        super();

        _dsDef = null;
        _extensionList = new PKeyStringCollection();
        _callbackList = new PKeyStringCollection();
        _conn = null;
        _dsId = 0;
        _util = new PClientUtil();
        String rmiHost = "", rmiPort = "";

        try {
            _main = (dkRemoteMain)Naming.lookup(
                        "//" + _util.getRemoteHostName() +
                        ":" + _util.getRemotePort() +
                        "/DKPortalMain");

            // The property file name is handed to the remote createDatastore. The RMI lookup
            // itself still uses PClientUtil's host and port.
            _conn = _main.createDatastore("com.ibm.mm.sdk.remote.DKRemoteDatastoreImpDD",
                                          "DD",
                                          propfile);

            _dsDD = _conn.getDatastore();

			// The base class is given the remote datastore right after it is obtained, before
			// anything else uses it.
			super.setInternalDatastore(_dsDD);

            _dsId = _conn.getDatastoreId(); 
            rmiHost = _conn.getHostName();
            _util.setRemoteHostName(rmiHost);
            rmiPort = _conn.getPort();
            _util.setRemotePort(rmiPort);
        }
        catch (Exception exp)
        {
            // Any failure in the lookup or in the remote calls surfaces as the same DKUsageError
            // with message 394.
            throw new DKUsageError(
                  DKMessage.getMessage(394)
                         + getClass().getName()
                         + ".DKDatastoreDD() ",
                     394);
        }//end of catch statement

    }//end of DKDatastoreDD() constructor


    /**
     * Makes an explicit connection to the datastore source. After
     * a connection is established, the datastore can be accessed.
     *
     * @param datastoreDefName The target datastore name.
     * @param userId The target server datastore user id.
     * @param userpw The target server datastore password.
     * @param option Optional connect options.
     *
     * @exception DKException, RemoteException, Exception
     * @see DKDatastoreDD#disconnect
     */
    public void connect(String datastoreDefName, String userId,
                        String userpw, String option)
        throws DKException, RemoteException, Exception
    {
        _dsDD.connect(datastoreDefName, userId, userpw, option);
    }//end of connect


    /**
     * Disconnects from a datastore. Pending callback threads are
     * stopped before the remote datastore is disconnected.
     *
     * @exception DKException
     * @see DKDatastoreDD#connect
     */
    public void disconnect() 
        throws DKException, RemoteException, Exception
    {
       PCallbackThreadDD cbt = null;

       //cleanup necessary at disconnect time
       int j = 0;
       // Callback list positions start at 1. Every pending callback thread is stopped and
       // forgotten before the remote datastore disconnects.
       for(j = 1; j <= _callbackList.numberOfElements(); j++)
       {
           cbt = (PCallbackThreadDD)_callbackList.elementAt(j);
           if (cbt.isAlive())
           {
               // Thread.stop() is deprecated; it stops the thread
               // without releasing its locks cleanly.
               cbt.stop();
			}
       }
       _callbackList.removeAll();

        _dsDD.disconnect();
        // The map is cleared only after the remote disconnect has returned.
        _sMap.clear();
    }//end of disconnect


    /**
     * Retrieves a Datastore option.
     *
     * @param property The option to retrieve.
     *
     * @return The datastore option is returned.
     *
     * @exception DKException
     * @see DKDatastoreDD#setOption
     */
    public Object getOption(int property)
        throws DKException, RemoteException, Exception
    {
        Object ret = _dsDD.getOption(property);

        return ret;
    }//end of getOption


    /**
     * Sets a datastore option.
     *
     * @param property The option to set.
     * @param value The value of the <property> option.
     *
     * @exception DKException
     * @see DKDatastoreDD#getOption
     */
    public void setOption(int property, Object value)
        throws DKException, RemoteException, Exception
    {
        _dsDD.setOption(property, value);
    }//end of setOption


    /**
     * Initiates a query from specified query expression in the
     * Datastore data source.
     *
     * @param expression The query expression.
     * @param language The language type of <expression>.
     * @param parmList A list of name-value pairs containing
     *                 additional information for the search
     *                 or retrieval.
     * @return dkCollection Contains a collection of DKDDO objects.
     *
     * @exception DKException
     * @see DKDatastoreDD#execute
     */
    public Object evaluate(String expression, short language, DKNVPair[] parmList)
        throws DKException, RemoteException, Exception
    {
        dkCollection hitList = null;
        DKDDO ddo = null;
        //execute the search and get a resultSet
        hitList = (dkCollection) _dsDD.evaluate(expression, language, parmList);
        dkIterator iter = hitList.createIterator();
        while (iter.more())
        {
            ddo = (DKDDO) iter.next();
            setDDO(ddo);
        }

        return (Object)hitList;

    }//end of evaluate


    /**
     * Initiates a query from specified dkQuery class in
     * the Datastore data source.
     *
     * @param query A query class back by expression and its access flag.
     *
     * @return dkCollection Contains a collection of DKDDO objects.
     *
     * @exception DKException
     * @see DKDatastoreDD#execute
     */
    public Object evaluate(dkQuery query)
        throws DKException, RemoteException, Exception
    {
        dkCollection hitList = null;
        DKDDO ddo = null;
        //execute the search and get a resultSet
        hitList = (dkCollection) _dsDD.evaluate(query);
        dkIterator iter = hitList.createIterator();
        while (iter.more())
        {
            ddo = (DKDDO) iter.next();
            setDDO(ddo);
        }

        return (Object)hitList;

    }//end of evaluate - dkQuery


    /**
    * Initiates an evaluate on a query from the specified
    * Content Based Query Expression.
    *
    * @param expr - A Content Based Query Expression to evaluate.
    * 
    * @return dkCollection Contains a collection of DKDDO objects.
    * 
    * @exception DKException
    * @see DKDatastoreDD#execute
    */
    public Object evaluate(DKCQExpr expr)
        throws DKException, RemoteException, Exception
    {
        dkCollection hitList = null;
        DKDDO ddo = null;
        //execute the search and get a resultSet
        hitList = (dkCollection) _dsDD.evaluate(expr);
        dkIterator iter = hitList.createIterator();
        while (iter.more())
        {
            ddo = (DKDDO) iter.next();
            setDDO(ddo);
        }

        return (Object)hitList;

    }//end of evaluate - DKCQExpr


    /**
     * Initiates a query from the specified query expression and
     * returns a dkResultSetCursor object.
     *
     * @param expression The query expression.
     * @param language The language type of <expression>.
     * @param parmList A list of name-value pairs containing additional
     *                 information for the search or retrieval.
     * @return dkResultSetCursor Cursor set containing search results.
     *
     * @exception DKException
     * @see DKDatastoreDD#evaluate
     * @see DKDatastoreDD#execute(dkQuery)
     * @see DKDatastoreDD#execute(DKCQExpr)
     */
    public dkResultSetCursor execute(String expression, short language,
                        DKNVPair[] parmList)
        throws DKException, RemoteException, Exception
    {
        dkResultSetCursor hitCursor = null;
        // The client id is fetched once and passed both to the remote execute and to the cursor,
        // so the cursor uses the same id the server ran the query with.
        int clientId = _dsDD.getClientId();
        dkRemoteRSCursor remoteRS = _dsDD.execute(expression,
                                                  language,
                                                  parmList,
                                                  clientId);
        hitCursor = new DKResultSetCursorDD(remoteRS, this, clientId);

        return hitCursor;

    }//end of execute


    /**
     * Initiates a query from specified dkQuery class.
     *
     * @param query A query class back by expression and its access flag.
     *
     * @return dkResultSetCursor cursor set containing search results.
     *
     * @exception DKException
     * @see dkQuery
     * @see DKDatastoreDD#execute(java.lang.String, short, DKNVPair[])
     * @see DKDatastoreDD#execute(DKCQExpr)
     */
    public dkResultSetCursor execute(dkQuery query)
        throws DKException, RemoteException, Exception
    {
        dkResultSetCursor hitCursor = null;
        // The client id is fetched once and passed both to the remote execute and to the cursor,
        // so the cursor uses the same id the server ran the query with.
        int clientId = _dsDD.getClientId();
        dkRemoteRSCursor remoteRS = _dsDD.execute(query,
		                  clientId
		        );

        hitCursor = new DKResultSetCursorDD(remoteRS, this, clientId);    

        return hitCursor;

    }//end of query execute


    /**
     * Initiates a query from the specified Content Based Query
     * Expression, or simply "CBQ Expr".
     *
     * @param expr A Content Based Query Expression to evaluate.
     *
     * @return dkResultSetCursor cursor set containing search results.
     *
     * @exception DKException
     * @see DKCQExpr
     * @see DKDatastoreDD#execute(java.lang.String, short, DKNVPair[])
     * @see DKDatastoreDD#execute(dkQuery)
     */
    public dkResultSetCursor execute(DKCQExpr expr)
        throws DKException, RemoteException, Exception
    {
        dkResultSetCursor hitCursor = null;
        // The client id is fetched once and passed both to the remote execute and to the cursor,
        // so the cursor uses the same id the server ran the query with.
        int clientId = _dsDD.getClientId();
        dkRemoteRSCursor remoteRS = _dsDD.execute(expr,
		                  clientId
		          );

        hitCursor = new DKResultSetCursorDD(remoteRS, this, clientId);

        return hitCursor;

    }//end of DKCQExpr execute


    /**
     * Initiates an asynchronous query from specified
     * dkQuery class in the Datastore data source.
     *
     * @param query A query class backed by the expression and its language.
     * @param callback The user callback after the query completes with a hitList.
     *
     * @see dkQuery
     * @see DKDatastoreDD#execute(com.ibm.mm.sdk.common.dkQuery)
     */
    public void executeWithCallback(dkQuery query, dkCallback callback)
        throws DKException, RemoteException, Exception
    {
        dkResultSetCursor hitCursor = null;
        // The query runs synchronously in execute. Only the handing of the cursor to the callback
        // happens on the new thread, so query errors are thrown to the caller before any thread
        // starts.
        hitCursor = execute(query);
        PCallbackThreadDD cbt = new PCallbackThreadDD( this,
                                                     hitCursor,
                                                     callback );
        cbt.start(); //This will call PCallbackThreadDD.run()

    }//end of query executeWithCallback


    /**
     * Initiates an asynchronous query from specified query expression in
     * the Datastore data source through the <execute> APIs.
     *
     * @param expression The query expression to evaluate.
     * @param language The language type of <expression>.
     * @param parmList A list of name-value pairs containing additional information
     *                 for the search or retrieval.
     * @param callback The user callback after the query completes with a hitList
     *
     * @see DKDatastoreDD#execute(java.lang.String, short, DKNVPair[])
     */
    public void executeWithCallback(String expression, short language, 
                                DKNVPair[] parmList, dkCallback callback)
        throws DKException, RemoteException, Exception
    {
        dkResultSetCursor hitCursor = null;
							  
        // The query runs synchronously in execute. Only the handing of the cursor to the callback
        // happens on the new thread, so query errors are thrown to the caller before any thread
        // starts.
        hitCursor = execute(expression, language, parmList);
			
        PCallbackThreadDD cbt = new PCallbackThreadDD( this, hitCursor, callback );
        cbt.start();

    }//end of executeWithCallback


    /**
     * Initiates an asynchronous query from specified Content Based
     * Query Expression, or simply "CBQ Expr".
     *
     * @param expr Content Based Query Expr to evaluate.
     * @param callback The user callback after the query completes with a hitList
     *
     * @see DKCQExpr
     * @see DKDatastoreDD#execute(DKCQExpr)
     */
    public void executeWithCallback(DKCQExpr expr, dkCallback callback)
        throws DKException, RemoteException, Exception
    {
        dkResultSetCursor hitCursor = null;

        // The query runs synchronously in execute. Only the handing of the cursor to the callback
        // happens on the new thread, so query errors are thrown to the caller before any thread
        // starts.
        hitCursor = execute(expr);

        PCallbackThreadDD cbt = new PCallbackThreadDD(this, hitCursor, callback);
        cbt.start();

    }//end of executeWithCallback


    /**
     * Creates and initializes a query that is associated with this
     * datastore.
     *
     * @param expression A query expression.
     * @param language The language type of <expression>.
     * @param parmList A list of name-value paired parameters.
     *
     * @return dkQuery Returns the dkQuery object for the passed
     *                 query expression.
     *
     * @exception DKException
     * @see dkQuery
     */
    public dkQuery createQuery(String expression,
                               short language,
                               DKNVPair[] parmList)
        throws DKException, RemoteException, Exception
    {
         dkQuery query =
            _dsDD.createQuery(expression, language, parmList);
        // The query is bound to this client-side wrapper rather than to the remote datastore that
        // created it.
        query.setDatastore(this);

        return query;

    }//end of createQuery

    /**
     * Creates a query from a Content Based Query Expression.
     *
     * @param expr Content Based Query Expression.
     *
     * @return dkQuery Returns the dkQuery object for the passed query expression.
     *
     * @exception DKException
     * @see DKCQExpr
     */
    public dkQuery createQuery(DKCQExpr expr)
        throws DKException, RemoteException, Exception
    {
         dkQuery query =
            _dsDD.createQuery(expr);
        // The query is bound to this client-side wrapper rather than to the remote datastore that
        // created it.
        query.setDatastore(this);

        return query;

    }//end of DKCQExpr createQuery


    /**
     * Retrieves an object from the datastore.
     *
     * @param dataObject The object to retrieve. It will be filled with
     *                   the data returned from the datastore server.
     *
     * @exception DKException
     */
    public void retrieveObject(dkDataObject dataObject)
        throws DKException, RemoteException, Exception
    {
        // The remote call returns a separate DDO rather than filling the argument. That result is
        // bound to this datastore and then copied into the caller's object, which must be a DKDDO.
        DKDDO retrieved = (DKDDO) _dsDD.retrieveObject(dataObject);
        setDDO(retrieved);
        // The copy also rebinds any blobs in the result to this datastore and gives them new PIDs.
        copyDDO(retrieved, (DKDDO)dataObject);

    }//end of retrieveObject


    //
    // _remoteDatastore APIs Interface
    //
    /**
     * Tells whether the remote datastore is connected.
     */
    public boolean isConnected()
        throws RemoteException, Exception
    {
        return _dsDD.isConnected();
    }//end of isConnected


    /**
     * Retrieves the name of the DKDatastoreDD.
     */
    public String datastoreName()
        throws RemoteException, Exception
    {
        String name = _dsDD.datastoreName();

        return name;
    }//end of datastoreName


    /**
     * Retrieves the type of the DKDatastoreDD.
     */
    public String datastoreType()
        throws RemoteException, Exception
    {
        String type = _dsDD.datastoreType();

        return type;
    }//end of datastoreType


    /**
     * Retrieves the connection handle of the remote datastore.
     *
     * @return The connection handle.
     */
    public DKHandle connection()
        throws RemoteException, Exception
    {
        DKHandle handle = _dsDD.connection();

        return handle;
    }//end of connection


    /**
     * Retrieves an internal DKHandle object associated with the DKDatastoreDD.
     *
     * @param name The handle name.
     *
     * @return the DKHandle object associated with the DKDatastoreDD.
     */
    public DKHandle handle(String name)
        throws RemoteException, Exception
    {
        DKHandle h = _dsDD.handle(name);

        return h;
    }//end of handle


    /**
     * Retrieves the name of the current user of the DKDatastoreDD.
     *
     * @return The name of the current user of the DKDatastoreDD.
     */
    public String userName()
        throws RemoteException, Exception
    {
        String name = _dsDD.userName();

        return name;
    }//end of userName


    /**
     * Retrieves a list of dkEntityDef objects for this datastore.
     * <b>Returns:</b> A list of all EntityDefs for the datastore connected.
     * <b>Error checking:</b> On error, an exception is thrown.
     */
    public dkCollection listEntities()
        throws DKException, RemoteException, Exception
    {
        dkCollection retLst = null;

        retLst = _dsDD.listEntities();
        dkIterator it = retLst.createIterator();
        dkEntityDef eDef = null;
        while (it.more())
        {
            eDef = (dkEntityDef)it.next();
            // Each entity definition is rebound to this client-side datastore before the list is
            // returned.
            eDef.setDatastore(this);
        }//end while loop

        return retLst;
    }//end of listEntities


    /**
     * Retrieves the names of the entities of this datastore.
     * <b>Returns:</b> A list of all entity names for the datastore connected.
     * <b>Error checking:</b> On error, an exception is thrown.
     */
    public String[] listEntityNames()
        throws DKException, RemoteException, Exception
    {
        String[] ret = null;
        ret = _dsDD.listEntityNames();

        return ret;

    }//end of listEntityNames


    /**
     * Retrieves a list of dkEntityDef objects that have a
     * searchable attribute.
     * <b>Returns:</b> A list of all searchable EntityDefs for the datastore connected.
     * <b>Error checking:</b> On error, an exception is thrown.
     */
    public dkCollection listSearchableEntities()
        throws DKException, Exception
    {
        dkCollection retLst = null;
        
        retLst = _dsDD.listSearchableEntities();
        dkIterator it = retLst.createIterator();
        dkEntityDef eDef = null;
        while (it.more())
        {
            eDef = (dkEntityDef)it.next();
            // Each searchable entity definition is rebound to this client-side datastore before
            // the list is returned.
            eDef.setDatastore(this);
        }//end while loop

        return retLst;
    }//end of listSearchableEntities


    /**
     * Retrieves a list of names of dkEntityDef objects that have a
     * searchable attribute.
     * <b>Returns:</b> A list of all searchable entity names for the datastore connected.
     * <b>Error checking:</b> On error, an exception is thrown.
     */
    public String[] listSearchableEntityNames()
        throws DKException, Exception
    {
        return _dsDD.listSearchableEntityNames();
    }//end of listSearchableEntityNames


    /**
     * Retrieves a list of dkAttrDef objects for the specified entity.
     *
     * @param entityName Name of the entity to list entity attributes.
     *
     * @return A list of dkAttrDef objects for <entityName>.
     *
     * @exception DKException
     */
    public dkCollection listEntityAttrs(String entityName)
        throws DKException, RemoteException, Exception
    {
        dkCollection col = _dsDD.listEntityAttrs(entityName);
        dkCollection retLst = null;
        dkIterator it = col.createIterator();
        retLst = col;
        dkAttrDef attrDef = null;
        while (it.more())
        {
            attrDef = (dkAttrDef)it.next();
            // Each attribute definition is rebound to this client-side datastore. The collection
            // returned is the same one received from the remote call.
            attrDef.setDatastore(this);
        }//end while loop

        return retLst;

    }//end of listEntityAttrs


    /**
     * Retrieves a list of names of dkAttrDef objects for the specified entity.
     *
     * @param entityName Name of the entity to list entity attributes.
     *
     * @return A list of names of dkAttrDef objects for <entityName>.
     *
     * @exception DKException
     */
    public String[] listEntityAttrNames(String entityName)
        throws DKException, RemoteException, Exception
    {
        String[] myStr = null;
        myStr = _dsDD.listEntityAttrNames(entityName);

        return myStr;
    }//end of listEntityAttrNames


    //
    // end of _remoteDsDD APIs Interface
    //

    /**
     * Retrieves the datastoreDef object for the connected datastore.
     */
    public dkDatastoreDef datastoreDef()
        throws DKException, RemoteException, Exception
    {
         // The definition is created on first use and cached. Later calls return the same object
         // until destroy clears it.
         if (_dsDef == null)
         {
            _dsDef = new DKDatastoreDefDD(this);
        }

        return _dsDef;

    }//end of datastoreDef


    /**
     * Registers a mapped schema.
     *
     * @param accessInfo Information necessary to register a mapped schema.
     * @return Returns a name of the registered mapping.
     *
     * @exception DKException
     * @see dkDatastoreIntDD#getMapping
     * @see dkDatastoreIntDD#listMappingNames
     * @see dkDatastoreIntDD#unRegisterMapping
     */
    public String registerMapping(DKNVPair accessInfo)
        throws DKException, RemoteException, Exception
    {
        return _dsDD.registerMapping(accessInfo);

    }//end of registerMapping


    /**
     * Unregisters a schema mapping that has been registered.
     *
     * @param accInfo Name of the previously registered mapping.
     *
     * @exception DKException
     * @see dkDatastoreIntDD#getMapping
     * @see dkDatastoreIntDD#listMappingNames
     * @see dkDatastoreIntDD#registerMapping
     */
    public void unRegisterMapping(String accInfo)
        throws DKException, RemoteException, Exception
    {
        _dsDD.unRegisterMapping(accInfo);
    }//end of unRegisterMapping


    /**
     * Retrieves a list of registered schema mapping names.
     *
     * @return Returns a list of registered schema mapping names.
     *
     * @exception DKException
     * @see dkDatastoreIntDD#registerMapping
     * @see dkDatastoreIntDD#getMapping
     * @see dkDatastoreIntDD#unRegisterMapping
     */
    public String[] listMappingNames()
        throws DKException, RemoteException, Exception
    {
        return _dsDD.listMappingNames();

    }//end of listMappingNames


    /**
     * Retrieves an internal schema mapped by schemaName.
     *
     * @param schemaName The schema name being retrieved.
     *
     * @return Returns the dkSchemaMapping object of the remote datastore.
     *
     * @exception DKException
     * @see dkDatastoreIntDD#registerMapping
     * @see dkDatastoreIntDD#listMappingNames
     * @see dkDatastoreIntDD#unRegisterMapping
     */
    public dkSchemaMapping getMapping(String schemaName)
        throws DKException, RemoteException, Exception
    {
        dkSchemaMapping ret = null;
        ret = _dsDD.getMapping(schemaName);

        return ret;

    }//end of getMapping


    /**
     * Retrieves a datastore extension. The known extensions are
     * created and added on first use.
     *
     * @param extName The name of the extension.
     *
     * @return The dkExtension object, or null if the name is unknown.
     *
     * @exception DKException Processing error.
     * @see dkDatastoreIntDD#addExtension
     * @see dkDatastoreIntDD#listExtensionNames
     * @see dkDatastoreIntDD#removeExtension
     */
    synchronized public dkExtension getExtension(String extName)
        throws DKException, RemoteException, Exception
    {
        dkExtension ext = null;
        int index = 0;
        // A located index of 0 means no extension with that name is registered. Found positions
        // start at 1.
        index = _extensionList.locateElementWithKey(extName);
        if (index != 0)
        {
            ext = (dkExtension) _extensionList.elementAt(index);
        }
        else
        {
            // Only these three names are created on demand. Any other unknown name returns null.
            if (extName.equals("PLobImpDD"))
            {
                ext = new PLobImpDD(this);
                // The new extension is registered, so later calls return this same instance. Both
                // methods are synchronized, so two threads cannot create two instances for one
                // name.
                addExtension("PLobImpDD", ext);
            }
            else if (extName.equals("DATASTORE_EXTENSION"))
            {
                ext = new DKDatastoreExtDD(this);
                addExtension("DATASTORE_EXTENSION", ext);
            }
            else if (extName.equals("PDatastoreDefImpDD"))
            {
                ext = new PDatastoreDefImpDD(this);
                addExtension("PDatastoreDefImpDD", ext);
            }
        }

        return ext;

    }//end of getExtension


    /**
     * Adds a datastore extension to the list managed by this
     * Datastore, or replaces the one with the same name.
     *
     * @param extName The name of the extension to add.
     * @param ext The extension object to add.
     *
     * @exception DKException Processing error.
     * @see dkDatastoreIntDD#getExtension
     * @see dkDatastoreIntDD#listExtensionNames
     * @see dkDatastoreIntDD#removeExtension
     */
    synchronized public void addExtension
               (String extName, dkExtension ext)
        throws DKException, RemoteException, Exception
    {
        int index = 0;
        index  = _extensionList.locateElementWithKey(extName);
        // An existing name is updated in place, so the list never holds two extensions with the
        // same name.
        if (index == 0)
        {
            _extensionList.add(extName, ext);
        }
        else
        {
            _extensionList.updateAt(index, ext);
        }

    }//end of addExtension


    /**
     * Removes a datastore extension.
     *
     * @param extName The name of the extension to remove.
     *
     * @exception DKException Processing error.
     * @see dkDatastoreIntDD#addExtension
     * @see dkDatastoreIntDD#getExtension
     * @see dkDatastoreIntDD#listExtensionNames
     */
    synchronized public void removeExtension(String extName)
        throws DKException, RemoteException, Exception
    {
        int index = 0;
        index = _extensionList.locateElementWithKey(extName);
        // Removing a name that is not registered does nothing.
        if (index != 0)
        {
            _extensionList.remove(index);
        }

    }//end of removeExtension


    /**
     * Retrieves a list of the temporary registered extension names.
     *
     * @return A string array containing the name of every temporary
     *         registered extension.
     *
     * @exception DKException Processing error.
     * @see dkDatastoreIntDD#addExtension
     * @see dkDatastoreIntDD#getExtension
     * @see dkDatastoreIntDD#removeExtension
     */
    synchronized public String[] listExtensionNames()
        throws DKException, RemoteException, Exception
    {
        String[] listOfName = null;
        // The array has one slot per registered extension at the moment of the call.
        listOfName = new String[_extensionList.numberOfElements()];
        for (int i = 0; i < _extensionList.numberOfElements(); i++)
        {
            listOfName[i] = _extensionList.keyAt(i + 1);
        }

        return listOfName;

    }//end of listExtensionNames


    /**
     * Creates a DKDDO object through the remote datastore and associates
     * it with this datastore.
     *
     * @param objectType The object type of the new DDO.
     * @param objType Flags passed on to the remote datastore.
     * @return Returns a DKDDO object of the objectType specified.
     *
     * @exception DKException
     */
    public DKDDO createDDO(String objectType, int objType)
        throws DKException, RemoteException, Exception
    {
        DKDDO ddo =  _dsDD.createDDO(objectType, objType);
        // The new DDO is bound to this client-side wrapper rather than to the remote datastore
        // that created it.
        ddo.setDatastore(this);

        return ddo;
    }//end of createDDO


    /**
     * Sets this datastore on the DDO and on the nested DDOs and XDOs
     * held in its collection-valued data items.
     */
    void setDDO(DKDDO ddo)
        throws DKException, Exception
    {
        short j = 0;
        Object obj = null;
        Object obj2 = null;
        dkIterator iter2 = null;
        short propcount = 0;

        // The DDO itself is bound before its data items are scanned, so a DDO with no data items
        // still ends up bound to this datastore.
        ddo.setDatastore(this);
        propcount = ddo.dataCount();
        // Data items are numbered from 1 to dataCount inclusive. Only collection-valued items are
        // inspected; plain values need no datastore.
        for (j = 1; j <= propcount; j++)
        {
            obj = ddo.getData(j);

           if (obj instanceof dkCollection)
           {
                iter2 = ((dkCollection)obj).createIterator();
                while (iter2.more())
                {
                    obj2 = iter2.next();
                    // Nested objects reporting protocol 5 are treated as DDOs and handled
                    // recursively, so the datastore is set at every nesting depth. Protocol 12
                    // objects are treated as XDOs and only get the datastore. Any other element is
                    // left as it is.
                    if (((dkDataObjectBase) obj2).protocol() == 5)
                    {
                        ((DKDDO)obj2).setDatastore(this);
                        setDDO((DKDDO) obj2);
                    }//end of nested DDO

                    else if (((dkDataObjectBase) obj2).protocol() == 12)
                     ((dkXDO) obj2).setDatastore(this);

                }//end while iteration of collection
            }//end of obj is a collection
        }

    }//end of setDDO


    /**
     * Copies data of a DKDDO object into another DKDDO object.
     * <target> is reset and then filled with the data of <source>.
     *
     * @param source	The DKDDO object to copy from.
     * @param target   The DKDDO object to copy to.
     *
     * @exception DKException
     * @see DKDatastoreDD#copyDDO(DKDDO)
     */
    public void copyDDO(DKDDO source, DKDDO target)
        throws DKException, Exception
    {
        DKDDO newVar = target;
        DKDDO source_ = source;
        Object _tDoc = target;
        int j = 0;
        int k = 0;
        int d = 0;
        int d_ = 0;
        String st = null;
        Object s_val = null;
        Object t_val = null;
        dkIterator s_iter = null;
        DKSequentialCollection t_vec = null;
        DKBlobDD ixp = null;
        DKBlobDD ixp_copy = null;
        String s_str = null;
        DKPidXDO rPid = null;
        DKPidXDO rPid_copy = null;
        int numID = 0;

        // A null source leaves the target exactly as it was. It is not even reset.
        if (source != null)
        {
              // Reset tDoc
               ((DKDDO)_tDoc).reset();

            // Set the target Pid from the source Pid
            ((DKDDO)_tDoc).setPid(source_.getPid());

            // Set the ObjectType
            ((DKDDO)_tDoc).setObjectType(source_.getObjectType());

            // Now copy all of the Property attributes
            d = (int)source_.propertyCount();
            // Properties are numbered from 1 to propertyCount inclusive and are added to the
            // target in the same order.
            for (j = 1; j <= d; j++)
            {
                t_val = source_.getProperty((short)j);

               ((DKDDO)_tDoc).addProperty(source_.getPropertyName((short)j),
                                        t_val);
            }//end of property scoop

            // Now copy all of the Data attributes
            d = source_.dataCount();
            for (j = 1; j <= d; j++)
            {

                // The number of data properties is read separately for each data item, because
                // each item can carry a different count.
                d_ = (int)source_.dataPropertyCount((short)j);
                st = source_.getDataName((short)j);
                ((DKDDO)_tDoc).addData(st);

                for (k = 1; k <= d_; k++)
                {
                    s_str = source_.getDataPropertyName((short)j,(short)k);
                    t_val = source_.getDataProperty((short)j, (short)k);

                   ((DKDDO)_tDoc).addDataProperty((short)j,s_str,t_val);
                }//end of dataProperty scoop

                //now the real data

                s_val = source_.getData((short)j);
                if (s_val instanceof dkCollection)
                {
                    boolean parts_flag = false;
                    // A data item named "DKParts" is rebuilt as a DKParts collection. Tracking is
                    // off while the copied elements are added and is switched back on only after
                    // the last one, in the parts_flag check below.
                    if (st.equals("DKParts"))
                    {
                         parts_flag = true;
                         t_vec = new DKParts();
                        ((DKParts) t_vec).setTracking(false);
                    }
                    else
                    {
                         t_vec = new DKSequentialCollection();
                    }
                    // Iterate through all items of the collection
                    s_iter = ((dkCollection)s_val).createIterator();
                    while (s_iter.more())
                    {
                        dkDataObjectBase obj = (dkDataObjectBase) s_iter.next();
                        t_val = obj;
                        // XDO elements (protocol 12) are not shared with the source. Each gets a
                        // new DKBlobDD with a new PID built from this datastore's type and name
                        // and the original object type.
                        if (obj.protocol() == 12)
                        {
                            ixp = (DKBlobDD) obj;
                           // The original blob is also rebound to this datastore, not only the
                           // copy.
                           ixp.setDatastore(this);
			                rPid = (DKPidXDO) ixp.getPidObject();

                            ixp_copy = new DKBlobDD(this);
                            rPid_copy = new DKPidXDO();

                            // datastoreType and datastoreName forward to the remote datastore, so
                            // every copied blob costs remote calls.
                            rPid_copy.setDatastoreType(this.datastoreType());
                            rPid_copy.setDatastoreName(this.datastoreName());
                            rPid_copy.setObjectType(ixp.getObjectType());
                            // Copy the id strings of the original PID
                            // into the new PID
                            numID = rPid.getIdStringCount();
                            rPid_copy.setIdStringCount(numID);

                            for ( int i_ = 0; i_ < numID; i_++ )
                            {
                                 s_str = rPid.getIdString(i_);
                                 rPid_copy.setIdString(i_,s_str);
                            } // for

                            ixp_copy.setPidObject(rPid_copy);

                           ixp.setDatastore(this);
			                t_val = ixp_copy;
                        }//end of protocol type dkXDO
                        t_vec.addElement(t_val);
                    }//end while iteration of Collection
                    if (parts_flag == true)
                    {
                         ((DKParts) t_vec).setTracking(true);
                    }
                    t_val = t_vec;
                }
                else
                {
                    if (s_val instanceof DKDDO)
                    {
                        // A single DKDDO value is deep-copied through copyDDO(DKDDO). Other
                        // values are assigned as they are, and target and source then share the
                        // same reference.
                        t_val = copyDDO((DKDDO) s_val);
                    }
                    else
                        t_val = s_val;
                }
                // The copied value goes into the target at the same index j it had in the source.
                newVar.setData((short)j,t_val);
            }//end of data scoop
        }//end of checking source is null or not

    }//end of copyDDO


    /**
     * Returns a copy of a DKDDO object.
     *
     * @param source The DDO to be copied.

     * @return Returns a new DKDDO object with the data of <source>.
     *
     * @exception DKException
     * @see DKDatastoreDD#copyDDO(DKDDO,DKDDO)
     */
    public DKDDO copyDDO(DKDDO source)
        throws DKException, Exception
    {
        // The new DDO is bound to this datastore. Its content comes entirely from the two-argument
        // copyDDO, which resets it first. A null source returns this DDO unfilled.
        DKDDO ddo = new DKDDO(this, "");
        copyDDO( source, ddo);

        return ddo;
    }//end of copyDDO(DKDDO source)


    /**
     * Destroys the remote datastore, releases all references and
     * removes the datastore from the remote main object. Does nothing
     * if the datastore has already been destroyed.
     *
     * @exception DKException
     */
    public void destroy()
        throws DKException, RemoteException, Exception
    {
        String rmiHost = "", rmiPort = "";

        // The flag makes repeated calls do nothing, so an explicit destroy followed by finalize
        // releases the remote datastore only once.
        if (!_destroy)
        {
            // The remote datastore is destroyed first, while all references are still set.
            _dsDD.destroy();
            // Host and port are read from the connection before it is dropped, because
            // removeDatastore needs them after _conn is cleared.
            rmiHost = _conn.getHostName();
            rmiPort = _conn.getPort();
            _conn = null;
            _extensionList = null;
            _callbackList = null;
            _sMap = null;
            _dsDef = null;
            _dsDD = null;
            _util = null;
            // This runs after the remote datastore is destroyed and before _main is released.
            // _dsId identifies which datastore the main object removes.
            _main.removeDatastore(rmiHost, rmiPort, "DD", _dsId);
            _main = null;
            _destroy = true;
            // After this point _dsDD is null, so none of the forwarding methods can be used on
            // this instance.
            setInternalDatastore((dkRemoteDatastore) null);
        }
    }//end of destroy


    //
    //==============================================================
    // un-supported APIs for this datastore
    //==============================================================
    //

    /**
     * un-supported for this type of datastore.
     *
     * @exception DKException always
     * @see DKDatastoreDD#listDataSourceNames
     */
    public com.ibm.mm.sdk.common.dkCollection listDataSources()
      throws DKException, RemoteException, Exception
    {
        // Every unsupported operation throws a DKUsageError with message 341 followed by the class
        // and method name.
        throw new DKUsageError(
                          DKMessage.getMessage(341)
                        + getClass().getName() + ".listDataSources "
                        , 341);

    }//end of listDataSources


    
    /**
     * un-supported for this type of datastore.
     *
     * @exception DKException always
     * @see DKDatastoreDD#listDataSources
     */
    public String[] listDataSourceNames()
      throws DKException, RemoteException, Exception
    {
        throw new DKUsageError(
                         DKMessage.getMessage(341)
                        + getClass().getName() + ".listDataSourceNames "
                        , 341);

    }//end of listDataSourceNames


    /**
     * Unsupported. Adding objects is not available for this datastore.
     *
     * @param dataObject Object instance to add to the datastore.
     *
     * @exception DKException always
     * @see DKDatastoreDD#deleteObject
     * @see DKDatastoreDD#retrieveObject
     * @see DKDatastoreDD#updateObject
     */
    public void addObject(dkDataObject dataObject)
        throws DKException, RemoteException, Exception
    {
        throw new DKUsageError(
                    DKMessage.getMessage(341)
                    + getClass().getName() + ".addObject "
                    , 341);

    }//end of addObject


    /**
     * Unsupported. Deleting objects is not available for this datastore.
     *
     * @param dataObject The object to delete from the datastore.
     *
     * @exception DKException always
     * @see DKDatastoreDD#addObject
     * @see DKDatastoreDD#retrieveObject
     * @see DKDatastoreDD#updateObject
     */
    public void deleteObject(dkDataObject dataObject)
        throws DKException, RemoteException, Exception
    {
        throw new DKUsageError(
                    DKMessage.getMessage(341)
                    + getClass().getName() + ".deleteObject "
                    , 341);

    }//end of deleteObject


    /**
     * Unsupported. Updating objects is not available for this datastore.
     *
     * @param dataObject Object instance to update in the datastore.
     *
     * @exception DKException always
     * @see DKDatastoreDD#addObject
     * @see DKDatastoreDD#deleteObject
     * @see DKDatastoreDD#retrieveObject
     */
    public void updateObject(dkDataObject dataObject)
        throws DKException, RemoteException, Exception
    {
        throw new DKUsageError(
                     DKMessage.getMessage(341)
                    + getClass().getName() + ".updateObject "
                    , 341);

    }//end of updateObject

    /**
     * Unsupported. Commits a transaction.
     *
     * @exception DKException always
     */
    public void commit()
        throws DKException, RemoteException, Exception
    {
        throw new DKUsageError(
                     DKMessage.getMessage(341)
                    + getClass().getName() + ".commit() "
                    , 341);

    }//end of commit


    /**
     * Unsupported. Rolls back a transaction.
     *
     * @exception DKException always
     */
    public void rollback()
        throws DKException, RemoteException, Exception
    {
        throw new DKUsageError(
                     DKMessage.getMessage(341)
                    + getClass().getName() + ".rollback() "
                    , 341);

    }//end of rollback


   /**
    * Unsupported. Changes the password for the specified user.
    *
    * @param userId        User name to change the password for.
    * @param oldPassword   Old password for this userId.
    * @param newPassword   New password for this userId.
    *
    * @exception DKException always
    */
    public void changePassword(String userId, 
                               String oldPassword, 
                               String newPassword)
        throws DKException, Exception
    {
        throw new DKUsageError(
                    DKMessage.getMessage(341)
                   + getClass().getName() + ".changePassword "
                   , 341);

    }//end of changePassword


    /**
     * Constructs a DKDatastoreDD object that only wraps the given
     * remote datastore.
     */
    DKDatastoreDD(dkRemoteDatastore remoteDs)
        throws DKException, RemoteException, Exception
    {
        // Only the remote reference is set here. The connection, utility object, extension list
        // and callback list keep their field defaults.
        _dsDD = remoteDs;

    }//end of DKDatastoreDD(dkRemoteDatastore) constructor


   /**
    * Finalizes an instance of DKDatastoreDD.
    */
    protected void finalize()
        throws Throwable
    {
        // destroy is guarded by _destroy, so finalizing an instance that was already destroyed
        // causes no second remote removal. An instance that only wraps a remote datastore has
        // no connection and destroys nothing.
        if (_conn != null)
        {
            destroy();
        }
       super.finalize();

    }//end of finalize


    /**
     * Gets the remote datastore object reference.
     *
     * @return The _remoteDatastore object reference.
     */
    public dkRemoteDatastore get_remoteDatastore()
    {
        return _dsDD;
    }//end of get_remoteDatastore


    /**
     * Gets the Datastore generated ID during connection.
     *
     * @return The Datastore generated ID during connection.
     */
    public int get_datastoreId()
    {
        return _dsId;
    }//end of get_datastoreId


    /**
     * Gets the Util object that contains the RMI host and port.
     *
     * @return The Utility class instance representing the host and port.
     */
    public Object get_clientUtil()
    {
        return _util;
    }//end of get_clientUtil

    /**
    * Registers (addRemove == 0) or unregisters a pending callback
    * thread of a user query.
    *
    * @return The name of the callback thread.
    */
    synchronized String addRemoveCallbackThread( PCallbackThreadDD cbt, 
                                                 int addRemove ) 
    throws DKException, Exception
    {
        String returnName = null;
        String newName = null;
        int index = 0;

        // An addRemove of 0 registers the thread. Any other value removes it.
        if (addRemove == 0 ) //add it
        {
             // The name is a running count that is never reused, as a decimal string. The third
             // thread registered is named "3".
             int size = ++_callbackSeq;
             returnName = (new Integer(size)).toString();
             _callbackList.add(returnName,cbt);
        }
        else //remove it
        {
            // Removal looks the thread up by the name it reports, which is the name this method
            // returned when the thread was added.
            newName = cbt.getCallbackName();
            returnName = newName;
            index = _callbackList.locateElementWithKey(newName);
            _callbackList.remove(index);
        }

        return returnName;

    }//end of addRemoveCallbackThread

}//end of DKDatastoreDD class
