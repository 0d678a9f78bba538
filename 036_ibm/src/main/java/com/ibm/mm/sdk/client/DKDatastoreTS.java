package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefTS;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKIndexFuncStatusTS;
import com.ibm.mm.sdk.common.DKIndexInfoTS;
import com.ibm.mm.sdk.common.DKMatchesInfoTS;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkDatastoreIntTS;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkServerDef;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.remote.dkRemoteConnection;
import com.ibm.mm.sdk.remote.dkRemoteDatastore;
import com.ibm.mm.sdk.remote.dkRemoteDatastoreTS;
import com.ibm.mm.sdk.remote.dkRemoteMain;
import com.ibm.mm.sdk.remote.dkRemoteRSCursor;

import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**********************************************************************
 * Class DKDatastoreTS can be used in any kind of application running
 * locally or remotely.
 *********************************************************************/

public class DKDatastoreTS extends dkAbstractDatastore
                           implements dkDatastoreIntTS, DKConstantDL,
                                      DKMessageIdDL, Remote {

    private static final String copyright =
    "\n\nLicensed Materials - Property of Example Vendor\n" +
    "Example Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
    "(C) Copyright Example Vendor 1998, 2004. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

    /**
     * The remote main object, the connection and the remote datastore are all set by the public
     * constructors and cleared by destroy. _dsId is the server's id for this datastore and is
     * needed to remove it again.
     */
    private dkRemoteMain _main;
    private dkRemoteDatastoreTS _dsts;
    private dkRemoteConnection _conn;
    private int      _dsId;
    private PClientUtil _util;
    private dkDatastoreDef      _dsDef;
    /**
     * Both lists are keyed by name. Extensions use their given names, and callback threads use the
     * counter text from getCallbkCnt.
     */
    private PKeyStringCollection _extensionList;
    private PKeyStringCollection _callbackList;

    /*********************************************************************
     * Constructor used to create a blank datastore instance where the
     * connect method is used to logon to a given datastore.
     *********************************************************************/
    public DKDatastoreTS( ) throws DKException, RemoteException, Exception
    {
      _dsDef = null;
      _extensionList = new PKeyStringCollection();
      _callbackList = new PKeyStringCollection();
      _conn = null;
      _dsId = 0;
      _util = new PClientUtil();
      String host = "";
      String port = "";
      String objName = "";

      // Every failure during the remote setup becomes a DKUsageError with message 394. Only the
      // message of the original exception is kept, together with the class name.
      try {

         host = _util.getRemoteHostName();
         port = _util.getRemotePort();
         // The portal main object is found by its RMI name on the host and port that PClientUtil
         // currently holds.
         objName = "//" + host + ":" + port + "/DKPortalMain";
         _main = (dkRemoteMain)Naming.lookup(objName);
         _conn = _main.createDatastore("com.ibm.mm.sdk.remote.DKRemoteDatastoreImpTS", "TS");
         _dsts = (dkRemoteDatastoreTS)_conn.getDatastore();
                   // The base class has to get the remote datastore before any inherited method
                   // that relies on it is used.
                   super.setInternalDatastore(_dsts);
         _dsId = _conn.getDatastoreId();

         // The host and port reported by the connection are written back into _util, so later
         // lookups through this util use the server that created the connection.
         host = _conn.getHostName();
         _util.setRemoteHostName(host);

         port = _conn.getPort();
         _util.setRemotePort(port);

      } catch (Exception e) {

         throw new DKUsageError
         (DKMessage.getMessage(394)
          + getClass().getName() + "() " + "["
          + e.getMessage() + "]",
          394);

      }

    }

    // ---------------------------------------------
    public DKDatastoreTS( String dsName ) throws DKException, RemoteException, Exception
    {
      _dsDef = null;
      _extensionList = new PKeyStringCollection();
      _callbackList = new PKeyStringCollection();
      _conn = null;
      _dsId = 0;
      _util = new PClientUtil();
      String host = "";
      String port = "";
      String objName = "";

      try {

         host = _util.getRemoteHostName();
         port = _util.getRemotePort();
         objName = "//" + host + ":" + port + "/DKPortalMain";
         _main = (dkRemoteMain)Naming.lookup(objName);

         // This is the same setup as the no-argument constructor, except that the datastore name
         // is passed to the server when the remote datastore is created.
         _conn = _main.createDatastore("com.ibm.mm.sdk.remote.DKRemoteDatastoreImpTS", "TS", dsName);
         _dsts = (dkRemoteDatastoreTS)_conn.getDatastore();
                   super.setInternalDatastore(_dsts);
         _dsId = _conn.getDatastoreId();

         host = _conn.getHostName();
         _util.setRemoteHostName(host);

         port = _conn.getPort();
         _util.setRemotePort(port);

      } catch (Exception e) {

         throw new DKUsageError
         (DKMessage.getMessage(394)
          + getClass().getName() + "() " + "["
          + e.getMessage() + "]",
          394);

      }
    }

    /*********************************************************************
     * This method connects a user to the Datastore by using
     * a user name and password.
     *
     * @param dataSource String value of datastore to connect to
     *
     * @param userId accepts the DB userid as a String.
     *
     * @param password accepts the DB password a String.
     *
     * @param schema accepts either empty string for default
     *        mapping or the name of the mapping.
     *********************************************************************/

    @Override
    public void connect( String dataSource, String userId, String password,
                String schema ) throws DKException, RemoteException, Exception
    {
       _dsts.connect(dataSource, userId, password, schema);
    }

    /*********************************************************************
     * This method waits for running callback threads to finish and then
     * disconnects from the Datastore.
     *********************************************************************/

    @Override
    public void disconnect( ) throws DKException, RemoteException, Exception
    {
        PCallbackThreadTS callbk = null;
        int totalCallbkCnt = 0;
        int callbkCnt = _callbackList.numberOfElements();
        while (callbkCnt > 0) {
			// The outer loop ends only when the callback list is empty, so it relies on each
			// finished callback thread taking its own entry out through addRemoveCallbackThread;
			// this method removes nothing until the final removeAll.
			int nameSet = 0;
			// Callback positions start at 1. The scan stops after the first join so that it
			// restarts from position 1, because the list may have shrunk while this thread was
			// waiting.
			for(int i=1; nameSet==0; i++) {
				synchronized (this) {
					callbkCnt = _callbackList.numberOfElements();
					if (i > callbkCnt) {
						break;
					}
					callbk =(PCallbackThreadTS)_callbackList.elementAt(i);
				}
				if(callbk.isAlive()) {
					// The awaited thread gets the highest priority so that it is more likely to
					// finish sooner while disconnect blocks on it.
					callbk.setPriority(Thread.MAX_PRIORITY);
					callbk.join();
					nameSet = 1;
				}
				// The count is reread after every element, because callback threads can add or
				// remove entries while this thread is waiting.
				callbkCnt = _callbackList.numberOfElements();
			}	
        }
        // Any entries left in the list are dropped before the remote disconnect.
        _callbackList.removeAll();
        _dsts.disconnect();
    }

    /*********************************************************************
     * This method gets the Datastore's options and gives information
     * about SQL level, language level, etc. DKConstant class includes
     * all the option constants. The following is the format of getOption:
     *        Object getOption ( int option )
     *
     * @param option accepts an int parameter of a given option.
     *
     * @return an object cast to the appropriate data type.
     *********************************************************************/

    @Override
    public Object getOption( int option ) throws DKException, RemoteException, Exception
    {
        return _dsts.getOption(option);
    }

    /*********************************************************************
     * This method sets resource manager options.
     *
     * @param option accepts an int parameter of a given option.
     *
     * @param data accepts an Object of the data to set to the option.
     *********************************************************************/

    @Override
    public void setOption( int option, Object data ) throws DKException, RemoteException, Exception
    {
        _dsts.setOption(option, data);
    }

    /*********************************************************************
     * This method evaluates a query statement and returns a list of the
     * DDOs meeting the search criteria.
     *
     * @param queryStmt accepts the query SQL statement.
     *
     * @param queryLanguage accepts the query language type number.
     *
     * @param parameters accepts an array object of name value pairs.
     *
     * @return a collection of DKDDO objects.
     *********************************************************************/

    @Override
    public Object evaluate( String queryStmt, short queryLanguage, DKNVPair parameters[] )
    throws DKException, RemoteException, Exception
    {
        Object ddo = null;
        dkIterator iter = null;
        // The cast requires the remote evaluate to return a dkCollection, and every element must
        // be a DKDDO. An empty collection is returned unchanged.
        dkCollection collection = (dkCollection)
                  _dsts.evaluate(queryStmt, queryLanguage, parameters);
        iter = collection.createIterator();
        while (iter.more()) {
           ddo = iter.next();
           ((DKDDO)ddo).setDatastore(this);
        }
        return collection;
    }

    /*********************************************************************
     * This method evaluates a query statement and returns a list of the
     * DDOs meeting the search criteria.
     *
     * @param queryObj accepts a query object.
     *
     * @return a collection of DKDDO object references.
     *********************************************************************/

    @Override
    public Object evaluate( dkQuery queryObj ) throws DKException, RemoteException, Exception
    {
        Object ddo = null;
        dkIterator iter = null;
        dkCollection collection = (dkCollection)_dsts.evaluate(queryObj);
        iter = collection.createIterator();
        while (iter.more()) {
           ddo = iter.next();
           ((DKDDO)ddo).setDatastore(this);
        }
        return collection;
    }

    /*********************************************************************
     * This method evaluates a query statement and returns a list of the
     * DDOs meeting the search criteria.
     *
     * @param queryExpr accepts a query expression object.
     *
     * @return a collection of DKDDO object references.
     *********************************************************************/

    @Override
    public Object evaluate( DKCQExpr queryExpr ) throws DKException, RemoteException, Exception
    {
        Object ddo = null;
        dkIterator iter = null;
        dkCollection collection = (dkCollection)
                  _dsts.evaluate(queryExpr);
        iter = collection.createIterator();
        while (iter.more()) {
           ddo = iter.next();
           ((DKDDO)ddo).setDatastore(this);
        }
        return collection;
    }

    /*********************************************************************
     * This method returns a result-set cursor to retrieve all DDOs
     * meeting the search criteria.
     *
     * @param queryStmt accepts a String value as the SQL query statement.
     *
     * @param queryLanguage accepts the query language type number.
     *        For example, you can use DK_CM_EXE_SQLQUERY
     *        (for executable SQL statement) or
     *        DK_CM_EXP_CQ (for query expression).
     *
     * @param parameters accepts an array object of name value pairs.
     *
     * @return a result set cursor object of the resulting DDO list.
     *         The result set cursor object can be used
     *         as an iterator.
     *********************************************************************/

    @Override
    public dkResultSetCursor execute ( String queryStmt, short queryLanguage,
                              DKNVPair parameters[] ) throws DKException, RemoteException, Exception
    {
       // A correlation id is fetched for each query, and that same id is passed both to the remote
       // execute and to the cursor, so that later cursor calls and getMatches refer to the same
       // remote result.
       int clntCorrId = _dsts.getClientId();
       dkRemoteRSCursor remoteRSCursor = 
                 _dsts.execute(queryStmt, queryLanguage, parameters, clntCorrId);
       return new DKResultSetCursorTS( remoteRSCursor, this, clntCorrId);
    }

    /*********************************************************************
     * This method returns a result set cursor to retrieve all DDOs
     * meeting the search criteria.
     *
     * @param queryObj accepts a query object.
     *
     * @return a result set cursor of the resulting DDO list.
     *********************************************************************/

    @Override
    public dkResultSetCursor execute( dkQuery queryObj ) throws DKException, RemoteException, Exception
    {
       int clntCorrId = _dsts.getClientId();
       dkRemoteRSCursor remoteRSCursor = _dsts.execute(queryObj, clntCorrId);
       return new DKResultSetCursorTS( remoteRSCursor, this, clntCorrId);
    }

    /*********************************************************************
     * This method returns a result set cursor to retrieve all DDOs
     * meeting the search criteria.
     *
     * @param queryExpr accepts a query expression object.
     *
     * @return a result set cursor of the resulting DDO list.
     *********************************************************************/

    @Override
    public dkResultSetCursor execute( DKCQExpr queryExpr ) throws DKException, RemoteException, Exception
    {
       int clntCorrId = _dsts.getClientId();
       dkRemoteRSCursor remoteRSCursor = _dsts.execute(queryExpr, clntCorrId);
       return new DKResultSetCursorTS( remoteRSCursor, this, clntCorrId);
    }

    /*********************************************************************
     * This method runs the query and hands the resulting cursor to a
     * daemon callback thread that calls the callback object as rows
     * become available.
     *
     * @param queryObj accepts a query object.
     *
     * @param callbackObj accepts the callback object (derived from the
     *        dkCallback interface).
     *********************************************************************/

    @Override
    public void executeWithCallback( dkQuery queryObj,
                            dkCallback callbackObj )
                            throws DKException, RemoteException, Exception
    {
       dkResultSetCursor queryResult = null;
       PCallbackThreadTS callback = null;
       // The query runs in the caller's thread, so query errors are thrown here and no thread is
       // started. Only the reading of results is handed to the callback thread.
       queryResult = execute(queryObj);
       callback = new PCallbackThreadTS( this, queryResult, callbackObj);
       // The thread is a daemon, so it does not keep the JVM alive. Callers that need every row
       // delivered must call disconnect, which joins these threads.
       callback.setDaemon(true);
       callback.start();
     }

    /*********************************************************************
     * This method runs the query and hands the resulting cursor to a
     * daemon callback thread that calls the callback object as rows
     * become available.
     *
     * @param queryStmt accepts the query SQL statement.
     *
     * @param queryLanguage accepts the query language type number.
     *
     * @param parameters accepts an array object of name value pairs.
     *
     * @param callbackObj accepts the callback object (derived from the
     *        dkCallback interface).
     *********************************************************************/

    @Override
    public void executeWithCallback( String queryStmt,
                                     short queryLanguage,
                                     DKNVPair parameters[],
                                     dkCallback callbackObj )
                                    throws DKException, RemoteException, Exception
    {
       dkResultSetCursor queryResult = null;
       PCallbackThreadTS callback = null;

       queryResult = execute(queryStmt, queryLanguage, parameters );
       callback = new PCallbackThreadTS( this, queryResult, callbackObj);
       callback.setDaemon(true);
       callback.start();
     }

    /*********************************************************************
     * This method runs the query and hands the resulting cursor to a
     * daemon callback thread that calls the callback object as rows
     * become available.
     *
     * @param queryExpr accepts a query expression object.
     *
     * @param callbackObj accepts the callback object (derived from the
     *        dkCallback interface).
     *********************************************************************/

    @Override
    public void executeWithCallback( DKCQExpr queryExpr,
                                     dkCallback callbackObj )
                                    throws DKException, RemoteException, Exception
    {
       dkResultSetCursor queryResult = null;
       PCallbackThreadTS callback = null;
       queryResult = execute(queryExpr);
       callback = new PCallbackThreadTS( this, queryResult, callbackObj);
       callback.setDaemon(true);
       callback.start();
     }

    /*********************************************************************
     * This method creates a query object and specifies search criteria
     * used to retrieve DDOs.
     *
     * @param queryStmt accepts a String value as the query statement.
     *
     * @param queryLanguage accepts the query language type number.
     *        For example, you can use DK_CM_EXE_SQLQUERY
     *        (for executable SQL statement) or
     *        DK_CM_EXP_CQ (for query expression).
     *
     * @param parameters accepts an array object of Name/Value pairs.
     *
     * @return an object of the query.
     *********************************************************************/

    @Override
    public dkQuery createQuery( String queryStmt, short queryLanguage,
                                      DKNVPair parameters[]) throws DKException, RemoteException, Exception
    {
        dkQuery query = _dsts.createQuery(queryStmt, queryLanguage, parameters);
        // The query is bound to this client object, so running it later goes through this wrapper.
        query.setDatastore(this);
        return query;
    }

    /*********************************************************************
     * This method creates a query object and specifies search criteria
     * used to retrieve DDOs.
     *
     * @param queryExpr accepts a query expression object.
     *
     * @return An object of the query.
     *********************************************************************/

    @Override
    public dkQuery createQuery(DKCQExpr queryExpr) throws DKException, RemoteException, Exception
    {
        dkQuery query = _dsts.createQuery(queryExpr);
        query.setDatastore(this);
        return query;
    }

    /*********************************************************************
     * This method adds a DDO to the Datastore.
     *
     * @param ddo accepts the DDO to be added.
     *********************************************************************/

    @Override
    public void addObject( dkDataObject ddo ) throws DKException, RemoteException, Exception
    {
        DKDDO myDDO = (DKDDO)_dsts.addObject(ddo);
        // Only the pid is taken from the DDO returned by the server. Other values that the server
        // changed in it are not applied to ddo.
        ddo.setPid(myDDO.getPidObject());
    }

    /*********************************************************************
     * This method deletes the DDO from the Datastore.
     *
     * @param ddo accepts a DDO to delete.
     *********************************************************************/

    @Override
    public void deleteObject( dkDataObject  ddo ) throws DKException, RemoteException, Exception
    {
        _dsts.deleteObject(ddo);
    }

    /*********************************************************************
     * This method retrieves a DDO from the Datastore.
     *
     *********************************************************************/

    @Override
    public void retrieveObject( dkDataObject ddo )
    throws DKException, RemoteException, Exception
    {
        DKDDO myDDO = (DKDDO)_dsts.retrieveObject(ddo);
    }

    /*********************************************************************
     * This method updates a DDO from the Datastore.
     *
     *********************************************************************/

    @Override
    public void updateObject( dkDataObject ddo ) throws DKException, RemoteException, Exception
    {
        _dsts.updateObject(ddo);
    }

    /*********************************************************************
     * This method commits the work.
     *
     *********************************************************************/

    @Override
    public void commit( ) throws DKException, RemoteException, Exception
    {
        _dsts.commit();
    }

    /*********************************************************************
     * This method rolls back the work.
     *
     *********************************************************************/

    @Override
    public void rollback( ) throws DKException, RemoteException, Exception
    {
        _dsts.rollback();
    }

    /*********************************************************************
     * This method provides the connection status of the Datastore.
     *
     *********************************************************************/

    @Override
    public boolean isConnected() throws RemoteException, Exception
    {
        return _dsts.isConnected();
    }

    @Override
    public String datastoreName() throws RemoteException, Exception
    {
        return _dsts.datastoreName();
    }

    @Override
    public String datastoreType() throws RemoteException, Exception
    {
        return _dsts.datastoreType();
    }

    @Override
    public DKHandle connection() throws RemoteException, Exception
    {
        return _dsts.connection();
    }

    @Override
    public DKHandle handle(String extension) throws RemoteException, Exception
    {
        return _dsts.handle(extension);
    }

    @Override
    public String userName() throws RemoteException, Exception
    {
        return _dsts.userName();
    }

    @Override
    public dkCollection listDataSources() throws DKException, RemoteException, Exception
    {
        dkCollection collection = null;
        dkServerDef serverDef = null;
        dkIterator iter = null;
        collection = _dsts.listDataSources();
        iter = collection.createIterator();
        while (iter.more()) {
           serverDef = (dkServerDef)iter.next();
           // Each server definition is bound to this client object, in the same way as the DDOs
           // returned by evaluate.
           serverDef.setDatastore(this);
        }
        return collection;
    }

    @Override
    public String[] listDataSourceNames() throws DKException, RemoteException, Exception
    {
        return _dsts.listDataSourceNames();
    }

    @Override
    public Object listServers( ) throws DKException, RemoteException, Exception
    {
        return _dsts.listServers();
    }

    @Override
    public Object listSchema( ) throws DKException, RemoteException, Exception
    {
        return _dsts.listSchema();
    }

    @Override
    public Object listSchemaAttributes( String tabName ) throws DKException, RemoteException, Exception
    {
        return _dsts.listSchemaAttributes(tabName);
    }

    @Override
    public dkCollection listEntities( ) throws DKException, RemoteException, Exception
    {
        dkCollection collection = null;
        dkEntityDef entityDef = null;
        dkIterator iter = null;
        collection = _dsts.listEntities();
        iter = collection.createIterator();
        while (iter.more()) {
           entityDef = (dkEntityDef)iter.next();
           // Each entity definition is bound to this client object.
           entityDef.setDatastore(this);
        }
        return collection;
    }

    @Override
    public String[] listEntityNames ( ) throws DKException, RemoteException, Exception
    {
        return _dsts.listEntityNames();
    }
    @Override
    public dkCollection listEntityAttrs( String entityName ) throws DKException, RemoteException, Exception
    {
        return null;
    }
    @Override
    public String[] listEntityAttrNames( String entityName ) throws DKException, RemoteException, Exception
    {
        return null;
    }
	@Override
    public void connect(String dataSource, String userId,
			char password) throws DKException, RemoteException, Exception
    {
        _dsts.connect(dataSource, userId, password);
    }

	@Override
    public void startUpdateIndex(String pIndexName) throws DKException, RemoteException, Exception
    {
        _dsts.startUpdateIndex(pIndexName);
    }
	@Override
    public void clearIndex(String pIndexName) throws DKException, RemoteException, Exception
    {
       _dsts.clearIndex(pIndexName);
    }
	@Override
	 public void createIndex(DKIndexInfoTS index) throws DKException, RemoteException, Exception
    {
       _dsts.createIndex(index);
    }
	@Override
	public void deleteIndex(String pIndexName) throws DKException, RemoteException, Exception
    {
       _dsts.deleteIndex(pIndexName);
    }
	@Override
	public DKIndexInfoTS getIndexInformation(String pIndexName) throws DKException, RemoteException, Exception
    {
        return _dsts.getIndexInformation(pIndexName);
    }
	@Override
	public DKIndexFuncStatusTS getIndexFunctionStatus(String pIndexName) throws DKException, RemoteException, Exception
    {
        return _dsts.getIndexFunctionStatus(pIndexName);
    }
	@Override
	public void setIndexFunctionStatus(String pIndexName, int functionFlag) throws DKException, RemoteException, Exception
    {
       _dsts.setIndexFunctionStatus(pIndexName, functionFlag);
    }

	@Override
    public dkDatastoreDef datastoreDef(  ) throws DKException, RemoteException, Exception
    {
        // The definition is created on first use and cached. destroy clears the cache.
        if (_dsDef == null) {
           _dsDef = new DKDatastoreDefTS( this );
        }
        return _dsDef;
    }

	@Override
    public DKMatchesInfoTS getMatches(
              dkResultSetCursor cursor, String indexName,
              String ddName, boolean extractDocument) throws DKException, RemoteException, Exception
    {
        int clntCorrId;
        dkRemoteRSCursor remoteRSCursor = null;
        clntCorrId = -1;
        // The cursor has to be a DKResultSetCursorTS produced by execute; any other cursor type
        // fails at this cast.
        remoteRSCursor = ((DKResultSetCursorTS)cursor).get_remoteRSCursor();   
        // The id stored in the cursor replaces the initial -1, so the server can match this call
        // with the query that produced the cursor.
        clntCorrId = ((DKResultSetCursorTS)cursor).getClientId();
        return _dsts.getMatches(remoteRSCursor, indexName, ddName, 
                          extractDocument, clntCorrId);
    }

    @Override
    public String registerMapping( DKNVPair mapstring ) throws DKException, RemoteException, Exception
    {
       String stmt = "";
       return stmt;
    }

    @Override
    public void unRegisterMapping( String mapName) 
                   throws DKException, RemoteException, Exception
    {
    }

	@Override
    public String [] listMappingNames( ) 
                   throws DKException, RemoteException, Exception
    {
        return null;
    }

	@Override
    public dkSchemaMapping getMapping( String mapName ) 
                   throws DKException, RemoteException, Exception
    {
        return null;
    }

    /* Get extension object by name.
     * If not found locally, the datastore definition and administration
     * extensions are created and registered on demand; any other
     * unknown name returns null.
     */
    @Override
    public synchronized dkExtension getExtension(String extnName)
             throws DKException, RemoteException, Exception
    {
        dkExtension extn = null;
        int extnPos = 0;
        // locateElementWithKey returns 0 when the key is absent, and positions of found elements
        // start at 1.
        extnPos = _extensionList.locateElementWithKey(extnName);
        if (extnPos != 0) {
            extn = (dkExtension)_extensionList.elementAt(extnPos);
        } else if( extnName.equals("PDatastoreDefImpTS")) {
              extn = new PDatastoreDefImpTS(this); 
              this.addExtension("PDatastoreDefImpTS", extn);
        } else if( extnName.equals("PDatastoreAdminImpTS")) {
              extn = new PDatastoreAdminImpTS(this); 
              this.addExtension("PDatastoreAdminImpTS", extn);
        }
        return(extn);
    }

    /* Add new extension object - replace if already exists.
     */
    @Override
    public synchronized void addExtension(String extnName, dkExtension extn)
           throws	DKException, RemoteException, Exception
    {
        int extnPos = 0;
        extnPos = _extensionList.locateElementWithKey(extnName);
        // When the name already exists, the extension is replaced at its current position, so the
        // order of the names does not change.
        if (extnPos == 0) {
            _extensionList.add(extnName, extn);
        } else {
            _extensionList.updateAt(extnPos, extn);
        }
    }

    /* Remove extension object - if found
     */
    @Override
    public synchronized void removeExtension(String extnName)
           throws DKException, RemoteException, Exception
    {
        int extnPos = 0;
        extnPos = _extensionList.locateElementWithKey(extnName);
        // Removing a name that is not registered does nothing.
        if (extnPos != 0) {
            _extensionList.remove(extnPos);
        }
    }

    /* List extension names
     * Return array of names
     */
    @Override
    public synchronized String[] listExtensionNames()
           throws DKException, RemoteException, Exception
    {
        String[] extnNames = null;
        int extnPos = 0;
        // The array has one slot per registered extension, so it is empty when no extension has
        // been added.
        extnNames = new String[_extensionList.numberOfElements()];
        for (extnPos = 0; extnPos < _extensionList.numberOfElements(); extnPos++) {
          extnNames[extnPos] = _extensionList.keyAt(extnPos + 1);
        }
        return(extnNames);
    }

    @Override
    public DKDDO createDDO(String className, int nullFillOutput)
              throws DKException, RemoteException, Exception
    {
       return null;
    }
    @Override
    public void destroy( ) throws DKException, RemoteException, Exception
    {
        String host = "";
        String port = "";
        // The flag makes destroy run only once, so an explicit call followed later by finalize
        // does not repeat the remote cleanup.
        if (!_destroy) {
            // A wrapped remote datastore (package constructor, no connection) is not ours to
            // destroy.
            if (_conn != null) {
                _dsts.destroy();
            }
            // Host and port are read before _conn is cleared, because removeDatastore needs them
            // to find this datastore on the server.
            if (_conn != null) {
                host = _conn.getHostName();
                port = _conn.getPort();
            }
            _conn = null;
            _extensionList = null;
            _callbackList = null;
            _dsDef = null;
            _dsts = null;
            _util = null;
            // The server entry is identified by host, port, the type "TS" and the id taken from
            // the connection when this object was built.
            if (_main != null) {
                _main.removeDatastore(host, port, "TS", _dsId);
            }
            _main = null;
            _destroy = true;
            // The base class is detached last, after every remote call that needs the links has
            // finished.
            super.setInternalDatastore((dkRemoteDatastore)null);
         }
    }
    /**
     * This field is set to false before any constructor body runs, even though it is declared
     * after the methods.
     */
    private boolean _destroy = false;

    /*********************************************************************
     * Package-level constructor that wraps an existing remote datastore.
     *********************************************************************/
    DKDatastoreTS(dkRemoteDatastoreTS dsts) throws DKException, RemoteException, Exception
    {
       _dsts = dsts;
       _extensionList = new PKeyStringCollection();
       _callbackList = new PKeyStringCollection();
       super.setInternalDatastore(_dsts);
    }

	protected void finalize( ) throws  Throwable {
	   // Cleanup goes through destroy, so the _destroy flag also protects objects that were
	   // already destroyed.
	   destroy();
       super.finalize();
    }

	public dkRemoteDatastoreTS get_remoteDatastore() {
       return _dsts;
	}

	public int get_datastoreId() {
	   return _dsId;
	}

	public Object get_clientUtil() {
	   return _util;
	}

	synchronized String addRemoveCallbackThread(PCallbackThreadTS callbk, int addRemove)
                      throws DKException, Exception 
    {
	   int position = 0;
       String name ="";
	   int callbkCnt = 0;
       // An addRemove of 0 registers the thread, and any other value unregisters it. Both branches
       // run under the datastore lock, so they cannot interleave with each other or with
       // getCallbkCnt.
       if (addRemove == 0) {
		  callbkCnt = this.getCallbkCnt();  
          // The key is the decimal text of the next counter value. For example, the first thread
          // registered on a new datastore gets the name "1".
          name =  new Integer(callbkCnt).toString();
          _callbackList.add(name, callbk);
       } else {
          // Removal looks the entry up by the name given out when it was added, so the thread has
          // to keep that name.
          name = callbk.getCallbackName(); 
          position = _callbackList.locateElementWithKey(name);
          _callbackList.remove(position);
       }
       return (name);	
    }

    public synchronized int getCallbkCnt() {
	   // The counter is incremented before it is returned, so 0 is never handed out. After
	   // 90000000 it wraps, and the next value is 1 again. A key can therefore repeat only after
	   // 90 million registrations.
	   _CallbkCnt++;
	   if(_CallbkCnt > 90000000) {
          _CallbkCnt = 1;
	   }
       return _CallbkCnt;
	}

    private int _CallbkCnt = 0;
}
