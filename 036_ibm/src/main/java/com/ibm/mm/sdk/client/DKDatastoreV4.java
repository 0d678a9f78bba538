package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKBlobV4;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantV4;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefV4;
import com.ibm.mm.sdk.common.DKDate;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdV4;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPidXDOV4;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKTime;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkDatastoreIntV4;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkServerDef;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.remote.dkRemoteConnection;
import com.ibm.mm.sdk.remote.dkRemoteDatastore;
import com.ibm.mm.sdk.remote.dkRemoteDatastoreV4;
import com.ibm.mm.sdk.remote.dkRemoteMain;
import com.ibm.mm.sdk.remote.dkRemoteRSCursor;

import java.rmi.RemoteException;
import java.util.Hashtable;

/**
 * Client-side datastore that forwards its calls to a remote V4 datastore.
 */

public class DKDatastoreV4 extends dkAbstractDatastore implements dkDatastoreIntV4, DKConstantV4, DKMessageIdV4, java.rmi.Remote {
   
  private dkRemoteMain          _main;
  private dkRemoteDatastoreV4   _dsV4;
  private dkRemoteConnection    _conn;
  /**
   * Used by destroy() together with host and port to release this connection on the main server.
   */
  private int                   _dsId;           // The datastore id for this connection
  private PClientUtil           _util;
  private dkDatastoreDef        _dsDef;          // use to cache datastoreDef.
  private PKeyStringCollection  _extensionList;  // extension list
  /**
   * Keys are decimal strings assigned by addRemoveCallbackThread; disconnect() waits until this
   * list is empty.
   */
  private PKeyStringCollection  _callbackList;   // callback list
  private int                   _callbackSeq = 0;

  public DKDatastoreV4()
    throws DKException,                                     // thrown by create
           java.rmi.RemoteException,                        // thrown by remote call
           Exception                                        // any other unexpected exception
  {
    super();

    _dsDef         = null;
    _extensionList = new PKeyStringCollection();
    _callbackList  = new PKeyStringCollection();
    _conn          = null;
    _dsId          = 0;
    _util          = new PClientUtil();
    
    String  hostname = "";
    String  port     = "";
    String  url      = "";
    
    try { 
      hostname = _util.getRemoteHostName();
      port     = _util.getRemotePort();

      // The remote main object is looked up through RMI naming under the fixed name DKPortalMain.
      // Example: host "srv" and port "1099" give "//srv:1099/DKPortalMain".
      url  = "//" + hostname + ":" + port + "/DKPortalMain";
      _main = (dkRemoteMain)java.rmi.Naming.lookup( url );

      _conn = _main.createDatastore("com.ibm.mm.sdk.remote.DKRemoteDatastoreImpV4", "V4");
      _dsV4 = (dkRemoteDatastoreV4)_conn.getDatastore();
      // The internal datastore is set only after the remote datastore has been obtained from the
      // new connection.
      setInternalDatastore(_dsV4);
      _dsId = _conn.getDatastoreId();

      // Host and port reported by the connection are written back into _util, so later lookups use
      // the values the server returned.
      hostname = _conn.getHostName();
      _util.setRemoteHostName(hostname);
      port = _conn.getPort();
      _util.setRemotePort(port);
    } 
    catch (Exception ex) {
      removeCreatedDatastore();
      // Any failure during setup, RMI or otherwise, becomes a DKUsageError with code 394. The
      // original message is appended in brackets after the class name, for example
      // "...DKDatastoreV4() [reason]".
      String msg = DKMessage.getMessage( 394 );
      msg += getClass().getName() + "() [";
      msg += ex.getMessage(); 
      msg += "]";
      throw new DKUsageError( msg, 394);
    } 
  }

  /**
   * Same setup as the no-argument constructor, except the server name is passed to
   * createDatastore.
   */
  public DKDatastoreV4(String server)
    throws DKException,                                     // thrown by create
           java.rmi.RemoteException,                        // thrown by remote call
           Exception                                        // any other unexpected exception
  {
    super();

    _dsDef         = null;
    _extensionList = new PKeyStringCollection();
    _callbackList  = new PKeyStringCollection();
    _conn          = null;
    _dsId          = 0;
    _util          = new PClientUtil();
    
    String  hostname = "";
    String  port     = "";
    String  driver   = "";
    String  url      = "";
    
    try {
      hostname = _util.getRemoteHostName();
      port     = _util.getRemotePort();
      url  = "//" + hostname + ":" + port + "/DKPortalMain";
      _main = (dkRemoteMain)java.rmi.Naming.lookup( url );
    
      _conn = _main.createDatastore("com.ibm.mm.sdk.remote.DKRemoteDatastoreImpV4", "V4", server);
      _dsV4 = (dkRemoteDatastoreV4)_conn.getDatastore();
      setInternalDatastore(_dsV4);
      _dsId = _conn.getDatastoreId();


      hostname = _conn.getHostName();
      _util.setRemoteHostName(hostname);
      port = _conn.getPort();
      _util.setRemotePort(port);
    } 
    catch (Exception ex) {
      removeCreatedDatastore();
      String msg = DKMessage.getMessage( 394 );
      msg += getClass().getName() + "() [";
      msg += ex.getMessage(); 
      msg += "]";
      throw new DKUsageError( msg, 394 );
    } 
  }

  // datastore creation failed; a datastore already created on the server is removed again
  private void removeCreatedDatastore()
  {
    if ( _conn != null )
    {
      try {
        _main.removeDatastore( _conn.getHostName(), _conn.getPort(), "V4", _conn.getDatastoreId() );
      } catch (Exception e) {}
    }
  }

   /**
    Connects to the data source.
    @param  userid    Logon ID for accessing the data source.
    @param  password  Password for the logon ID.
    @param  server    Data source to connect to.
    @param  schema    Schema, or mapping name, to use for this connection.
  */
  public  void connect(java.lang.String userid, 
                java.lang.String password, 
                java.lang.String server, 
                java.lang.String schema
                )
    throws com.ibm.mm.sdk.common.DKException,
    java.rmi.RemoteException,
    java.lang.Exception  
  {
     _dsV4.connect(userid, password, server, schema);
  }


   /**
    Disconnects from the data source after waiting for all callback threads
    to finish, and clears the schema mappings.
   */
  public  void disconnect()
    throws com.ibm.mm.sdk.common.DKException,
    java.rmi.RemoteException,
    java.lang.Exception
  {
    // Wait for all callback threads to exit
    PCallbackThreadV4 serverCT = null;
    int retry = 0;
    int callbackCount = _callbackList.numberOfElements();
    
    // Waits until the callback list is empty. Each pass joins the first live thread it finds and
    // then re-reads the count. The list only shrinks through addRemoveCallbackThread with a
    // nonzero flag, so the loop ends only once every registered thread has removed itself.
    while ( callbackCount > 0 )
    {
      boolean gotAlive = false;
      for ( int i = 1; !gotAlive; ++i )
      {
        synchronized ( this )
        {
          serverCT = ( i <= _callbackList.numberOfElements() ) ? (PCallbackThreadV4)_callbackList.elementAt(i) : null;
        }
        if ( serverCT == null )
          break;
	if ( serverCT.isAlive() )
        {
          // The priority is raised before join() so the waited-on thread is scheduled ahead of
          // others while this call blocks.
          serverCT.setPriority(Thread.MAX_PRIORITY);
	  serverCT.join();
          gotAlive = true;
        }
      }
      synchronized ( this )
      {
        callbackCount = _callbackList.numberOfElements();
      }
    }

    // The list is emptied before the remote disconnect, so no thread entry outlives the
    // connection.
    _callbackList.removeAll();

    // Call disconnect
     _dsV4.disconnect();
    
    // remove all the schema mappings in the hashtable
    _sMap.clear();
  }

   /**
    Gets a connection option.
    @param  optionName Specifies the option for which you are requesting a
                       value.
    @return  Value of the option.
   */
  public  Object getOption(int optionName)
    throws com.ibm.mm.sdk.common.DKException,
    java.rmi.RemoteException,
    java.lang.Exception
  {
    return _dsV4.getOption(optionName);
  }

   /**
    Sets a connection option.
    @param  optionName  Specifies the option for which you are setting a value.
    @param  optionValue Specifies the value to which to set the option.
   */
  public  void setOption(int optionName, java.lang.Object optionValue) 
    throws com.ibm.mm.sdk.common.DKException,
    java.rmi.RemoteException, 
    java.lang.Exception
  {
    _dsV4.setOption(optionName, optionValue);
  }

   /**
    Evaluates a query on the server and returns the resulting collection,
    with this datastore set on each returned DDO.
    @param  stmt      Statement to be evaluated.
    @param  type      Type of access/query language.
    @param  options   A variable set of optional criteria for the evaluation.
    @return  Result collection for the query.
   */
  public  Object evaluate(java.lang.String stmt, short type, DKNVPair option[])
    throws com.ibm.mm.sdk.common.DKException,
    java.rmi.RemoteException,
    java.lang.Exception
  {
    DKDDO                 ddo    = null;
    dkIterator            iter   = null;
    Object                coll   = null;

    // set the DDO
    coll = _dsV4.evaluate(stmt, type, option);

    // setDDO
    iter = ((dkCollection)coll).createIterator();
    // Every element of the returned collection must be a DKDDO, or the cast fails. setDDO rebinds
    // each one and its nested objects to this client datastore.
    while (iter.more()) 
    {
      ddo = (DKDDO)iter.next();
      setDDO(ddo);
    }



    return coll;
  }

   /**
    Evaluates a query object on the server and returns the resulting
    collection, with this datastore set on each returned DDO.
    @param  query  Query to be evaluated.
    @return  Result collection for the query.
   */
  public  Object evaluate(dkQuery query)
    throws com.ibm.mm.sdk.common.DKException,
    java.rmi.RemoteException,
    java.lang.Exception
  {
    DKDDO      ddo  =  null;
    dkIterator iter =  null;
    Object     coll =  null;

    // set the DDO
    coll = _dsV4.evaluate(query);

    // setDDO
    iter = ((dkCollection)coll).createIterator();
    while (iter.more()) 
    {
      ddo = (DKDDO)iter.next();
      setDDO(ddo);
    }


    return coll;
  }

   /**
    Evaluates a C query expression.
    @param  cqExpr    C query expression to evaluate.
    @return  Result collection for the query.
   */
  public  Object evaluate(DKCQExpr cqExpr)
    throws com.ibm.mm.sdk.common.DKException,
    java.rmi.RemoteException,
    java.lang.Exception
  {
    DKDDO      ddo  =  null;
    dkIterator iter =  null;
    Object     coll =  null;
    
    // set the DDO
    coll = _dsV4.evaluate(cqExpr);
    
    // setDDO
    iter = ((dkCollection)coll).createIterator();
    
    while (iter.more()) 
    {
      ddo = (DKDDO)iter.next();
      setDDO(ddo);
    }
    
    return coll;
  }

   /**
    Executes a query statement on the server.
    @param  stmt        Statement to be evaluated.
    @param  type        Type of access/query language.
    @param  options     Optional criteria for the execute method.
    @return  Result set cursor object; representing the results of the query.
   */
  public dkResultSetCursor execute(java.lang.String stmt, 
                            short type, 
                            DKNVPair options[])
    throws com.ibm.mm.sdk.common.DKException,
    java.rmi.RemoteException,
    java.lang.Exception
  {
    // The clientId set up 
    int clientId = _dsV4.getClientId();
    dkRemoteRSCursor cursor =null;
    
    // get the dkRemoteRSCursor - the clientId is the key, so you can send 
    // the cursor along with the callback, and we need to have a way to reference
    // the "clientId" when getMoreResultsToClient is getting called.
    // As long as the execute returns a dkRemoteRSCurosr we are ok.
    cursor = _dsV4.execute(stmt, type, options, clientId);

    // return new DKResultSetCursorV4 
    return new DKResultSetCursorV4(cursor, this, clientId);
  }

   /**
    Executes, on the server, a query as specified by dkQuery. 
    @param  query     dkQuery object to execute.
    @return  Result set cursor object; representing the results of the query.
   */
  public dkResultSetCursor execute(dkQuery query)
    throws com.ibm.mm.sdk.common.DKException,
    java.rmi.RemoteException,
    java.lang.Exception
  {
    // The clientId set up 
    int clientId = _dsV4.getClientId();
    dkRemoteRSCursor cursor =null;
    
    // get the dkRemoteRSCursor - the clientId is the key, so you can send 
    // the cursor along with the callback, and we need to have a way to reference
    // the "clientId" when getMoreResultsToClient is getting called.
    // As long as the execute returns a dkRemoteRSCurosr we are ok.
    cursor = _dsV4.execute(query, clientId);

    // return new DKResultSetCursorV4 
    return new DKResultSetCursorV4(cursor, this, clientId);
  }

   /**
    Executes, on the server, a query as specified by a C query expression.<br>
    @param  expr      C query expression to be evaluated.
    @return  Result set cursor object; representing the results of the query.
   */
  public dkResultSetCursor execute(com.ibm.mm.sdk.common.DKCQExpr expr)
    throws com.ibm.mm.sdk.common.DKException,
    java.rmi.RemoteException,
    java.lang.Exception
  {
    // The clientId set up 
    int clientId = _dsV4.getClientId();
    dkRemoteRSCursor cursor =null;
    
    // get the dkRemoteRSCursor - the clientId is the key, so you can send 
    // the cursor along with the callback, and we need to have a way to reference
    // the "clientId" when getMoreResultsToClient is getting called.
    // As long as the execute returns a dkRemoteRSCurosr we are ok.
    cursor = _dsV4.execute(expr, clientId);

    // return new DKResultSetCursorV4 
    return new DKResultSetCursorV4(cursor, this, clientId);
  }

   /**
    Executes a query and starts a daemon callback thread that delivers the
    results to the given callback.
    @param  stmt    Statement to evaluate.
    @param  type    Type of access/query operation to execute.
    @param  options A variable set of optional criteria for the execute method.
    @param  cb      Class that implements the dkCallback callback method.
   */
  public  void executeWithCallback(java.lang.String stmt, 
                            short type, 
                            DKNVPair options[],
                            com.ibm.mm.sdk.common.dkCallback cb)
    throws com.ibm.mm.sdk.common.DKException,
    java.rmi.RemoteException,
    java.lang.Exception
  {
    dkResultSetCursor         remoteCursor = null;
    
    remoteCursor = execute(stmt, type, options);
    
    // create a callback thread
    PCallbackThreadV4 ct = 
      new PCallbackThreadV4(this, remoteCursor, cb);
    
    // Daemon threads do not keep the JVM alive. The method returns as soon as the thread is
    // started, before any result reaches the callback.
    ct.setDaemon(true);
    ct.start();
  }

   /**
    Executes a query and starts a daemon callback thread that delivers the
    results to the given callback.
    @param  query   dkQuery object to execute.
    @param  cb      Class that implements the dkCallback callback method.
   */
  public  void executeWithCallback(com.ibm.mm.sdk.common.dkQuery query, 
                            com.ibm.mm.sdk.common.dkCallback cb)
    throws com.ibm.mm.sdk.common.DKException,
    java.rmi.RemoteException,
    java.lang.Exception
  {
    dkResultSetCursor         remoteCursor = null;
    
    remoteCursor = execute(query);
    
    // create a callback thread
    PCallbackThreadV4 ct = 
      new PCallbackThreadV4(this, remoteCursor, cb);
    
    ct.setDaemon(true);
    ct.start();
  }

   /**
    Executes a query and starts a daemon callback thread that delivers the
    results to the given callback.
    @param  cqExpr  C query expression to evaluate.
    @param  cb      Class that implements the dkCallback callback method.
   */
  public  void executeWithCallback(com.ibm.mm.sdk.common.DKCQExpr cqExpr, 
                            com.ibm.mm.sdk.common.dkCallback cb)
    throws com.ibm.mm.sdk.common.DKException,
    java.rmi.RemoteException,
    java.lang.Exception
  {
    dkResultSetCursor         remoteCursor = null;
    
    remoteCursor = execute(cqExpr);
    
    // create a callback thread
    PCallbackThreadV4 ct = 
      new PCallbackThreadV4(this, remoteCursor, cb);
    
    ct.setDaemon(true);
    ct.start();
  }

   /**
    Creates a dkQuery object on the server and sets this datastore on it.
    @param  stmt      Statement from which the query is built.
    @param  type      Type of access/query language.
    @param  options   Optional criteria for the query.
    @return  The query object.
   */
  public dkQuery createQuery(java.lang.String stmt, 
                          short type, 
                          DKNVPair options[])
  throws com.ibm.mm.sdk.common.DKException,
    java.rmi.RemoteException,
    java.lang.Exception
  {
    dkQuery query =  _dsV4.createQuery(stmt, type, options);
    // The query built by the server is bound to this client object before it is returned.
    query.setDatastore(this);
    return query;
  }

   /**
    Creates a dkQuery object from a C query expression and sets this
    datastore on it.
    @param  cqExpr    C query expression.
    @return  The query object.
   */
  public dkQuery createQuery(com.ibm.mm.sdk.common.DKCQExpr cqExpr)
    throws com.ibm.mm.sdk.common.DKException,
    java.rmi.RemoteException,
    java.lang.Exception
  {
    dkQuery query =  _dsV4.createQuery(cqExpr);

    query.setDatastore(this);

    return query;
  }

   /**
    Adds the specified data object to the data source and takes over the
    PID assigned by the server.
    @param  dataObject   DDO representing the dkDataObject to add.
   */
  public  void addObject(dkDataObject dataObject)
    throws com.ibm.mm.sdk.common.DKException,
    java.rmi.RemoteException,
    java.lang.Exception
  {
    // The PID assigned by the server is taken from the DDO it returns and set on the caller's
    // object.
    dataObject.setPidObject(((DKDDO)_dsV4.addObject(dataObject)).getPidObject());
    
    //------------------------------------------------------
    // must remove all the DKParts/DKFolder item after add
    //------------------------------------------------------
    Object                  item = null;
    boolean                 tracking = false;
    DKDDO                   ddo = null;
    String                  dataName;
    DKParts                 parts = null;
    DKFolder                folder = null;
    
    ddo = (DKDDO)dataObject;
    
    // Data items are 1-based. An item's lists are cleared only when both its name and its runtime
    // type are DKParts or DKFolder.
    for ( short i = 1; i <= ddo.dataCount(); i++ )
    {
      item = ddo.getData(i);
      dataName = ddo.getDataName(i);
      
      if (dataName.equals("DKParts")) 
      {
        if (item != null && (item instanceof DKParts)) 
        {
          parts = (DKParts)item;
          // Clears the item list of the caller's collection once the server call has returned.
          parts.deleteItemList();
        }
      }
      else if (dataName.equals("DKFolder")) 
      {
        if (item != null && (item instanceof DKFolder)) 
        {
          folder = (DKFolder)item;
          folder.deleteItemList();
        }
      }
    }
  }

   /**
    Deletes the specified object.
    @param  dataObj   DDO representing the object to delete.
   */
  public  void deleteObject(dkDataObject dataObj)
    throws com.ibm.mm.sdk.common.DKException,
    java.rmi.RemoteException,
    java.lang.Exception
  {
     _dsV4.deleteObject(dataObj);
  }

   /**
    Retrieves a data object from the server and copies its content into
    the given object.
    @param  dataObj      DDO representing the data object to retrieve.
   */
  public  void retrieveObject(dkDataObject dataObj)
    throws com.ibm.mm.sdk.common.DKException,
    java.rmi.RemoteException,
    java.lang.Exception
  {
    DKDDO ddo = (DKDDO)_dsV4.retrieveObject(dataObj);
    // The returned DDO is bound to this datastore before it is copied, so its blobs refer to this
    // client. The copy then replaces the entire content of dataObj.
    setDDO(ddo);
    copyDDO(ddo, (DKDDO)dataObj);
  }

   /**
    Updates the specified data object.
    @param  dataObj      DDO representing the data object to update.
   */
  public  void updateObject(dkDataObject dataObj)
    throws com.ibm.mm.sdk.common.DKException,
    java.rmi.RemoteException,
    java.lang.Exception
  {
     // After a successful update the DKParts and DKFolder item lists are cleared in the same way
     // as in addObject. If the server call throws, they are left as they were.
     _dsV4.updateObject(dataObj);

    //------------------------------------------------------
    // must remove all the DKParts/DKFolder item after update
    //------------------------------------------------------
    Object item = null;
    boolean tracking = false;
    DKDDO ddo = null;
    String dataName;
    DKParts parts = null;
    DKFolder folder = null;
    
    ddo = (DKDDO)dataObj;
    
    for ( short i = 1; i <= ddo.dataCount(); i++ )
    {
      item = ddo.getData(i);
      dataName = ddo.getDataName(i);
      
      if (dataName.equals("DKParts")) 
      {
        if (item != null && (item instanceof DKParts)) 
        {
          parts = (DKParts)item;
          parts.deleteItemList();
        }
      }
      else if (dataName.equals("DKFolder")) 
      {
        if (item != null && (item instanceof DKFolder)) 
        {
          folder = (DKFolder)item;
          folder.deleteItemList();
        }
      }
    }  
  }

   /**
    Moves the data object to the given folder and sets the PID returned
    by the server on it.
    @param  dataObj   Object to move.
    @param  folder    Destination folder.
   */
  public  void moveObject(dkDataObject dataObj, 
                java.lang.String folder)
    throws com.ibm.mm.sdk.common.DKException,
    java.rmi.RemoteException,
    java.lang.Exception
  {
    // Only the PID is taken from the DDO the server returns; the rest of dataObj is unchanged.
    dataObj.setPid(
      ((DKDDO)_dsV4.moveObject(dataObj, folder)).getPidObject());
  }

   /**
    Not supported; always throws a DKUsageError.
   */
  public  void commit()
    throws com.ibm.mm.sdk.common.DKException,
    java.rmi.RemoteException,
    java.lang.Exception
  {
    // Transactions are not available through this client; every call fails with code 341.
    // rollback() and startTransaction() behave the same way.
    throw new com.ibm.mm.sdk.common.DKUsageError(
      DKMessage.getMessage(341) +
      getClass().getName() + ".commit() ", 341);
  }

   /**
    Not supported; always throws a DKUsageError.
   */
  public  void rollback()
    throws com.ibm.mm.sdk.common.DKException,
    java.rmi.RemoteException,
    java.lang.Exception
  {
    throw new com.ibm.mm.sdk.common.DKUsageError(
      DKMessage.getMessage(341) +
      getClass().getName() + ".rollback() ", 341);
  }

   /**
    Returns the connectedness of the dkDatastore object.<br>
    @return  true if the dkDatastore object is connected.
   */
  public  boolean isConnected()
  throws java.rmi.RemoteException,
         java.lang.Exception
  {
    return _dsV4.isConnected();
  }

   /**
    Returns the name of the data source connected to the dkDatastore object.
   */
  public  java.lang.String datastoreName()
  throws java.rmi.RemoteException,
         java.lang.Exception
  {
    return _dsV4.datastoreName();
  }

   /**
    Returns the type of the dkDatastore object.
   */
  public  java.lang.String datastoreType()
  throws java.rmi.RemoteException,
         java.lang.Exception
  {
    return _dsV4.datastoreType();
  }

   /**
    Returns the connection handle of the remote datastore.
   */
  public  com.ibm.mm.sdk.common.DKHandle connection()
  throws java.rmi.RemoteException,
         java.lang.Exception
  {
    return _dsV4.connection();
  }

   /**
    Returns a handle of the given type from the remote datastore.
    @param  handleType  Handle type you want to return.
   */
  public  com.ibm.mm.sdk.common.DKHandle handle(java.lang.String handleType)
  throws java.rmi.RemoteException,
         java.lang.Exception
  {
    return _dsV4.handle(handleType);
  }

   /**
    Returns the user name of the person connected to the dkDatastore object.
   */
  public  java.lang.String userName()
  throws java.rmi.RemoteException,
         java.lang.Exception
  {
    return _dsV4.userName();
  }

   /**
    Gets the collection of server definitions from the server and sets this
    datastore on each of them.
    @return  Collection object.
   */
  public  dkCollection listDataSources()
    throws com.ibm.mm.sdk.common.DKException,
    java.rmi.RemoteException,
    java.lang.Exception
  {
    // Get the collection from the server.
    dkCollection coll =  _dsV4.listDataSources();
    dkIterator iter =  coll.createIterator();
    dkServerDef sd = null;
    
    // Set the datastore on the client side.
    while( iter.more())
    {
      sd = (dkServerDef)iter.next();
      // Every element must be a dkServerDef. Each is bound to this client object, and the server's
      // collection itself is returned.
      sd.setDatastore(this);
    }
    return coll;
  }
  
   /**
    Retrieves the names of the data sources.
    @return  Array of data source names.
   */
  public  java.lang.String[] listDataSourceNames()
  throws com.ibm.mm.sdk.common.DKException,
  java.rmi.RemoteException, 
  java.lang.Exception
  {
    return _dsV4.listDataSourceNames();
  }

   /**
    Lists the servers known to the remote datastore.
   */
  public java.lang.Object listServers()
    throws com.ibm.mm.sdk.common.DKException,
    java.rmi.RemoteException,
    java.lang.Exception
  {
    return _dsV4.listServers();
  }

   /**
    Retrieves all schema names.
   */
  public java.lang.Object listSchema()
    throws com.ibm.mm.sdk.common.DKException,
    java.rmi.RemoteException,
    java.lang.Exception
  {
    return _dsV4.listSchema();
  }

   /**
    Retrieves all attribute names for the specified schema.
    @param  schema    Name of the schema being queried.
   */
  public java.lang.Object listSchemaAttributes(java.lang.String schema)
    throws com.ibm.mm.sdk.common.DKException,
    java.rmi.RemoteException,
    java.lang.Exception
  {
    return _dsV4.listSchemaAttributes(schema);
  }

   /**
    Retrieves the entity definitions of this data source and sets this
    datastore on each of them.
   */
  public dkCollection listEntities()
    throws com.ibm.mm.sdk.common.DKException,
    java.rmi.RemoteException,
    java.lang.Exception
  {
    DKSequentialCollection coll = null;
    dkCollection                collInServer = null;
    dkIterator                         iter = null;
    dkEntityDef                          ed = null;
    
    // Get the collection from the server
    collInServer = _dsV4.listEntities();
    iter = collInServer.createIterator();
    coll = null;
    
    // Set the datastore on the client side.
    while( iter.more())
    {
      ed = (dkEntityDef)iter.next();
      // Each entity definition is bound to this client object; the server's collection is returned
      // as is.
      ed.setDatastore(this);
    }

    return collInServer;
 
  }

   /**
    Retrieves the names of the entities defined in this data source.
   */
  public java.lang.String[] listEntityNames()
    throws com.ibm.mm.sdk.common.DKException,
    java.rmi.RemoteException,
    java.lang.Exception
  {
    DKSequentialCollection coll = null;
    String entityNames[] = null;
    
    entityNames = _dsV4.listEntityNames();

    return entityNames;
  }

   /**
    Retrieves the attribute definitions of the named entity and sets this
    datastore on each of them.
    @param  entityName  Name of the entity.
    @return  Collection of dkAttrDef objects.
   */
  public dkCollection listEntityAttrs(java.lang.String entityName)
    throws com.ibm.mm.sdk.common.DKException,
    java.rmi.RemoteException,
    java.lang.Exception
  {
    DKSequentialCollection coll = null;
    dkCollection                collInServer = null;
    dkIterator                         iter = null;
    dkAttrDef                            ad = null;

    // Get the collection from the server
    collInServer = _dsV4.listEntityAttrs(entityName);
    iter = collInServer.createIterator();
    coll = null;
    
    // Set the datastore on the client side.
    while( iter.more())
    {
      ad = (dkAttrDef)iter.next();
      // Each attribute definition is bound to this client object; the server's collection is
      // returned as is.
      ad.setDatastore(this);
    }
    return collInServer;
  }

   /**
    Retrieves the attribute names of the named entity.
    @param  entityName  Name of the entity.
    @return  Names of the entity's attributes.
   */
  public java.lang.String[] listEntityAttrNames(java.lang.String entityName)
    throws com.ibm.mm.sdk.common.DKException,
    java.rmi.RemoteException,
    java.lang.Exception
  {
    DKSequentialCollection coll = null;
    String attrNames[] = null;
    
    attrNames = _dsV4.listEntityAttrNames(entityName);

    return attrNames;
  }

   /**
    Not supported; always throws a DKUsageError.
   */
  public  void startTransaction()
    throws com.ibm.mm.sdk.common.DKException,
    java.rmi.RemoteException,
    java.lang.Exception
  {
    throw new com.ibm.mm.sdk.common.DKUsageError(
      DKMessage.getMessage(341) +
      getClass().getName() + ".startTransaction() ", 341);
  }

   /**
    Gets the handle of the transaction connection.
    @return  Handle of the transaction.
   */
  public  com.ibm.mm.sdk.common.DKHandle transactionConnection()
    throws com.ibm.mm.sdk.common.DKException,
    java.rmi.RemoteException,
    java.lang.Exception
  {
    return _dsV4.transactionConnection();
  }

  /**
   * addFolderItem - Add an item to the folder.
   *
   * @param  pidFolder    folder PID string.
   * @param  pidItem      PID string for the folder component to add.
   */

  public  void addFolderItem( java.lang.String pidFolder, 
		              java.lang.String pidItem)
	  throws com.ibm.mm.sdk.common.DKUsageError,
	  com.ibm.mm.sdk.common.DKDatastoreAccessError,
	  java.rmi.RemoteException,
	  java.lang.Exception
  {
    _dsV4.addFolderItem(pidFolder, pidItem);
  }

   /**
    Removes an item from a folder.
    @param  pidFolder    Folder PID string.
    @param  pidItem      Item PID string.
   */
  public  void removeFolderItem(java.lang.String pidFolder, 
		                java.lang.String pidItem)
    throws com.ibm.mm.sdk.common.DKUsageError,
    com.ibm.mm.sdk.common.DKDatastoreAccessError,
    java.rmi.RemoteException,
    java.lang.Exception
  {
    _dsV4.removeFolderItem(pidFolder, pidItem);
  }

   /**
    Indicates whether the dkDataObject is checked out.
    @param  dataObj   DDO representing the data object.
    @return true if the data object is checked out.
   */
  public  boolean isCheckedOut(com.ibm.mm.sdk.common.dkDataObject dataObj)
    throws com.ibm.mm.sdk.common.DKUsageError,
    com.ibm.mm.sdk.common.DKDatastoreAccessError,
    java.rmi.RemoteException,
    java.lang.Exception
  {
    return _dsV4.isCheckedOut(dataObj);
  }

   /**
    Indicates which user ID checked out the data object.
    @param  dataObj      Data object.
    @return  User ID of the person who checked out the object.
   */
  public  java.lang.String checkedOutUserid(dkDataObject dataObj)
    throws com.ibm.mm.sdk.common.DKUsageError,
    com.ibm.mm.sdk.common.DKDatastoreAccessError,
    java.rmi.RemoteException,
    java.lang.Exception
  {
    return _dsV4.checkedOutUserid(dataObj);
  }

   /**
    Unlocks a checked out resource.
    @param  dataObj      Data object for the item to unlock.
   */
  public  void unlockCheckedOut(dkDataObject dataObj)
    throws com.ibm.mm.sdk.common.DKUsageError,
    com.ibm.mm.sdk.common.DKDatastoreAccessError,
    java.rmi.RemoteException,
    java.lang.Exception
  {
    _dsV4.unlockCheckedOut(dataObj);
  }

   /**
    Checks out the dkDataObject.
    @param  dataObj   DDO representing the data object to check out.
   */
  public  void checkOut(dkDataObject dataObj)
    throws com.ibm.mm.sdk.common.DKUsageError,
    com.ibm.mm.sdk.common.DKDatastoreAccessError,
    java.rmi.RemoteException,
    java.lang.Exception
  {
    // Call checkout
    _dsV4.checkOut(dataObj);
  }

   /**
    Checks in the dkDataObject.
    @param  dataObj   DDO representing the data to check in.
   */
  public void checkIn(dkDataObject dataObj)
    throws com.ibm.mm.sdk.common.DKUsageError,
    com.ibm.mm.sdk.common.DKDatastoreAccessError,
    java.rmi.RemoteException,
    java.lang.Exception
  {
    _dsV4.checkIn(dataObj);
  }

   /**
    Changes the user password. Allows the user to change his password.
    @param  userid       User ID.
    @param  oldpassword  Current password.
    @param  newpassword  Password to set.
   */
  public  void changePassword(java.lang.String userid, 
                       java.lang.String oldpassword, 
                       java.lang.String newpassword)
  throws DKException, Exception, RemoteException 
  {
    _dsV4.changePassword(userid, oldpassword, newpassword);
  }
  
   /**
    Retrieves a form overlay from the server.
    @param  pid       Pid of the form to retrieve.
    @return  dkXDO representing the form overlay.
   */
  public  com.ibm.mm.sdk.common.dkXDO retrieveFormOverlay(java.lang.String pid)
    throws com.ibm.mm.sdk.common.DKException, Exception, java.rmi.RemoteException
  {
    // Get the form from the server
    DKBlobV4 dkBlob = null;
    
    dkBlob = (DKBlobV4)_dsV4.retrieveFormOverlay(pid);
    
    // The returned object must be a DKBlobV4. It is bound to this client datastore before being
    // handed out.
    dkBlob.setDatastore(this);
    
    return (dkXDO)dkBlob;
  }

   /**
    Gets the datastore definition, creating and caching it on first use.
    @return  dkDatastoreDef object: datastore configuration data.
   */
  public  com.ibm.mm.sdk.common.dkDatastoreDef datastoreDef()
    throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception
  {
    // Created on first use and reused afterwards. destroy() clears the cached value.
    if(_dsDef == null)
      _dsDef = new DKDatastoreDefV4(this);

    return _dsDef;
  }

   /**
    Registers a schema mapping in the server. For DKNVPair, the key defines the
    name of the mapping and the value defines the mapping itself.
    @param  mapping    DKNVPair containing the key/value of the mapping.
    @return  The value returned by the server for the registration.
   */
  public  java.lang.String registerMapping(com.ibm.mm.sdk.common.DKNVPair mapping)
    throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception
  {
    return _dsV4.registerMapping(mapping);
  }

   /**
    Unregisters a Mapping object based on name.
    @param  mapName   Name given to the mapping during registration.
   */
  public  void unRegisterMapping(java.lang.String mapName)
    throws com.ibm.mm.sdk.common.DKException, 
    java.rmi.RemoteException, 
    java.lang.Exception
  {
   _dsV4.unRegisterMapping(mapName);
  }

   /**
    Lists the name of all registered mapping in the server.
    @return  Names of the registered Mapping objects.
   */
  public  java.lang.String[] listMappingNames()
    throws com.ibm.mm.sdk.common.DKException, 
    java.rmi.RemoteException, 
    java.lang.Exception
  {
    return _dsV4.listMappingNames();
  }

   /**
    Gets a Mapping object based on the Mapping Name.
    @param  name      Name of the Mapping object to retrieve.
   */
  public  com.ibm.mm.sdk.common.dkSchemaMapping getMapping(java.lang.String name)
    throws com.ibm.mm.sdk.common.DKException, 
    java.rmi.RemoteException, 
    java.lang.Exception
  {
    return _dsV4.getMapping(name);
  }

   /**
    Gets an extension to the datastore. Known extension types are created
    and registered on first request; unknown types return null.
    @param  type      Name of the extension. 
                      Example: "PAccessControlImpV4".
   */
  public synchronized dkExtension getExtension(java.lang.String type)
    throws com.ibm.mm.sdk.common.DKException, 
    java.rmi.RemoteException, 
    java.lang.Exception
  {
    dkExtension extension = null;

    // locateElementWithKey returns 0 when the key is absent; positions in the list are 1-based.
    int index = _extensionList.locateElementWithKey( type );

    // Method is synchronized, so the check and the create-and-register below happen as one step. A
    // known type is therefore created at most once per datastore.
    if ( index != 0 ) 
    {
      extension = ( dkExtension )_extensionList.elementAt( index );
    }
    else if (type.equals("PDatastoreDefImpV4")) 
    {
      extension = new PDatastoreDefImpV4(this);
      // addExtension is synchronized on the same object; the call is reentrant from here.
      addExtension("PDatastoreDefImpV4", extension);
    }
    else if ( type.equals( "PAccessControlImpV4" ) ) 
    {
      extension = new PAccessControlImpV4( this );
      addExtension( "PAccessControlImpV4", extension );
    }  
    else if ( type.equals( "PLobImpV4" ) ) 
    {
      extension = new PLobImpV4( this );
      addExtension( "PLobImpV4", extension );
    }
    else if ( type.equals( "DATASTORE_EXTENSION" ) )
    {
      extension = new DKDatastoreExtV4( this );
      addExtension( "DATASTORE_EXTENSION", extension );
    }
    // An unknown type that is not registered returns null and is not stored.
    return extension;
  }

   /**
    Adds an extension to the datastore, replacing any extension already
    registered under the same name.
    @param  type      Name of the extension.
                      Example: "PAccessControlImpV4".
    @param  extension extension to the datastore for the specified type.
   */
  public synchronized void addExtension(java.lang.String type, 
                      com.ibm.mm.sdk.common.dkExtension extension)
    throws com.ibm.mm.sdk.common.DKException, 
    java.rmi.RemoteException, 
    java.lang.Exception
  {
    int index = _extensionList.locateElementWithKey( type );

    // A name that is already registered keeps its position in the list and gets the new extension
    // in place.
    if ( index == 0 ) 
      _extensionList.add( type, extension );
    else
      _extensionList.updateAt( index, extension );
  }

   /**
    Removes an extension from the datastore.
    @param  type      Name of the extension that is to be removed.
   */
  public synchronized void removeExtension(java.lang.String type)
    throws com.ibm.mm.sdk.common.DKException, 
    java.rmi.RemoteException, 
    java.lang.Exception
  {
    int index = _extensionList.locateElementWithKey( type );

    // Removing a name that is not registered does nothing.
    if ( index != 0 ) 
      _extensionList.remove(index);
  }

   /**
    Lists the name of all extensions in the datastore.
   */
  public synchronized java.lang.String[] listExtensionNames()
    throws com.ibm.mm.sdk.common.DKException, 
    java.rmi.RemoteException, 
    java.lang.Exception
  {
    dkCollection    collExtension  = null;
    String[]        listExtension  = null;

    int             count = _extensionList.numberOfElements();

    listExtension =  new String[count];

    for( int x = 0; x < count; x ++)
    {
      // List keys are 1-based and the array is 0-based. Example: with 3 extensions, keyAt(1..3)
      // fills slots 0..2. With none, an empty array is returned.
      listExtension[x] = _extensionList.keyAt(x+1);
    }
    return listExtension;
  }

  /**
   * creates a DKDDO object
   * @param objectType
   * @param dataObjectType
   */
  public DKDDO createDDO(String objectType, int dataObjectType) 
    throws DKException, 
           java.rmi.RemoteException, 
           java.lang.Exception
  {
    DKDDO ddo = _dsV4.createDDO(objectType, dataObjectType);
    // The new DDO is bound to this client object, not the one the server used to create it.
    ddo.setDatastore(this);
    return ddo;
  }

  //-------------------------------------------------------------------------
  //    private method
  //-------------------------------------------------------------------------


  /**
   * Sets this datastore in the ddo and, recursively, in the DDOs and XDOs
   * held in its data collections.
   */
  void setDDO(DKDDO ddo) throws DKException, java.lang.Exception {

    // Binds the DDO to this client datastore, then walks its data items so nested DDOs and XDOs
    // are bound to it too.
    ddo.setDatastore(this);

    // if the ddo has child ddo in dkCollection,
    // then we need to use recursive call.
    dkDataObjectBase dataObj;
    dkIterator iter;
    dkCollection coll;
    DKDDO subDdo;
    short dataCount = ddo.dataCount();
    Object data;
    short type;
    for ( short i = 1; i <= dataCount; i++ )
    {
      // Every data item must carry a Short "type" data property; the cast fails otherwise.
      type = ((Short)ddo.getDataPropertyByName( i, "type" )).shortValue();
      switch ( type )
      {
        // Only these two item types are walked, and only when their data is a collection. All
        // other items keep whatever datastore they had.
        case 1072:
        case 1073:
          data = ddo.getData(i);

          if ( data instanceof dkCollection) 
          {
            coll = (dkCollection)data;
            iter = coll.createIterator();

            while ( iter.more() )
            {
              dataObj = (dkDataObjectBase)iter.next();

              // DDOs are walked recursively to any depth; XDOs are only rebound, since they hold
              // no further items.
              if ( dataObj.protocol() == 5 )         // DDO
              {
                subDdo = (DKDDO)dataObj;
                subDdo.setDatastore( this );
                setDDO(subDdo); // recursive call here
              }
              else if ( dataObj.protocol() == 12 )   // XDO
              {
                ((dkXDO)dataObj).setDatastore(this);
              }
            }
          } // if DKCollection
          break;
          
        default:
          break;
      }
    } // for 
  }

  /**
   * Copies srcDdo into dstDdo in place, so the caller keeps its own object reference. A null
   * srcDdo returns at once and leaves dstDdo untouched. Nested DDOs are copied through the
   * one-argument copyDDO, so the two methods recurse into each other.
   */
  public void copyDDO( DKDDO srcDdo, DKDDO dstDdo ) throws DKException, Exception 
  {
    if ( srcDdo == null )
      return;

    DKDDO ddo = dstDdo;
    dkDataObjectBase dataObj;
    dkIterator iter;
    dkCollection coll;
    DKDDO subDdo;
    DKSequentialCollection clonedColl = null;

    // Clears everything dstDdo held before. Every data item added below then gets the same 1-based
    // index as in srcDdo, which addDataProperty(i, ...) and setData(i, ...) rely on.
    ddo.reset();
    
    DKDDO src = srcDdo;
    ddo.setPid( src.getPid() );
    ddo.setObjectType( src.getObjectType() );

    short propertyCount = src.propertyCount();
    
    // Properties are copied by reference; only the data values below get new instances.
    for ( short i = 1; i <= propertyCount; i++ )
    {
      Object data = src.getProperty( i );
      ddo.addProperty( src.getPropertyName(i), data );
    }

    Object data;
    short type;
    short dataPropertyCount;
    short dataCount = src.dataCount();
    
    for ( short i = 1; i <= dataCount; i++ )
    {
      dataPropertyCount = src.dataPropertyCount( i );
      String dataName = src.getDataName( i );
      // Items are appended in source order, so after the reset item i of the copy matches item i
      // of the source.
      ddo.addData( dataName );

      for ( short j = 1; j <= dataPropertyCount; j++ )
      {
        String propertyName = src.getDataPropertyName(i, j);
        Object dataProperty = src.getDataProperty(i, j);
        ddo.addDataProperty( i, propertyName, dataProperty );
      }

      // copy the data
      data = src.getData( i );
      if ( data instanceof dkCollection ) 
      {
        boolean trackingDataChanges = false;

        // DKFolder and DKParts are rebuilt as new collections with tracking off while they are
        // filled, so the copied elements are not recorded as changes. Tracking is switched back on
        // after the loop.
        if ( dataName.equals("DKFolder")) 
        {
          clonedColl = new DKFolder();
          ((DKFolder)clonedColl).setTracking(false);
        }
        else if ( dataName.equals("DKParts")) 
        {
          trackingDataChanges = true;
          clonedColl = new DKParts();
          ((DKParts)clonedColl).setTracking(false); // turn off the tracking mechanism;
        }
        else
        {
          clonedColl = new DKSequentialCollection();
        }

        coll = (dkCollection)data;
        iter = coll.createIterator();

        while ( iter.more() )
        {
          dataObj = (dkDataObjectBase)iter.next();

          // Nested DDOs are copied deeply through the one-argument copyDDO; elements of any other
          // protocol are not added to the copy.
          if ( dataObj.protocol() == 5 )             // DDO
            clonedColl.addElement( copyDDO((DKDDO)dataObj) ); 
          else if ( dataObj.protocol() == 12 )       // XDO
          {
            // The source blob is pointed at this datastore before its attributes are read.
            DKBlobV4 srcBlob = (DKBlobV4)dataObj;
            srcBlob.setDatastore(this);
            DKPidXDOV4 srcPid = (DKPidXDOV4)srcBlob.getPid();
            DKBlobV4 dstBlob = new DKBlobV4( this );
            // The copy gets a new PID built from this datastore's type and name, with id and part
            // id taken from the source. Only the blob's attributes are copied here; no content is
            // read.
            DKPidXDOV4 cloPid = new DKPidXDOV4();
            cloPid.setDatastoreType(datastoreType());
            cloPid.setDatastoreName(datastoreName());
            cloPid.setObjectType( srcBlob.getObjectType() );
            cloPid.setId( srcPid.getId() );
            cloPid.setPartId( srcPid.getPartId() );
            dstBlob.setPid( cloPid );

            dstBlob.setRepType( srcBlob.getRepType() );
            dstBlob.setContentClass( srcBlob.getContentClass() );
            dstBlob.setAffiliatedType( srcBlob.getAffiliatedType() );
            srcBlob.setDataStore(this);
            dstBlob.setSize( srcBlob.getSize() );
            dstBlob.setCreatedTimestamp( srcBlob.getCreatedTimestamp() );
            dstBlob.setUpdatedTimestamp( srcBlob.getUpdatedTimestamp() );

            // Affiliated data is copied only for affiliated type 8; for every other type the copy
            // has none.
            if ( srcBlob.getAffiliatedType() == 8 ) 
              dstBlob.setAffiliatedData( srcBlob.getAffiliatedData() );

            dstBlob.setAffTocFlag( true );

            clonedColl.addElement(dstBlob);  
          }
        } // while

        // The copy ends with tracking on again for a DKParts or DKFolder collection.
        if ( trackingDataChanges == true ) 
          ((DKParts)clonedColl).setTracking(true);
        else if ( clonedColl instanceof DKFolder ) 
          ((DKFolder)clonedColl).setTracking(true);

        data = clonedColl;
      }
      else if ( data instanceof dkDataObjectBase ) 
      {
        DKDDO item = copyDDO((DKDDO)((dkDataObjectBase)data));
        data = item;
      }
      else if ( data instanceof DKTime ) 
      {
        DKTime time = (DKTime)data;
        // Time, date and timestamp values are rebuilt from their string form, so the copy does not
        // share the source's instance.
        DKTime clonedTime = (DKTime)DKTime.valueOf(time.toString());
        data = clonedTime;
      }
      else if ( data instanceof DKDate ) 
      {
        DKDate date = (DKDate)data;
        DKDate clonedDate = (DKDate)DKDate.valueOf(date.toString());
        data = clonedDate;
      }
      else if ( data instanceof DKTimestamp ) 
      {
        DKTimestamp timestamp = (DKTimestamp)data;
        DKTimestamp clonedTimestamp = (DKTimestamp)DKTimestamp.valueOf(timestamp.toString());
        data = clonedTimestamp;
      }

      // Values that are not collections, DDOs or time values (for example strings and numbers) are
      // stored as the same reference the source holds.
      ddo.setData( i, data );
    } 
  }


  /**
   * Returns a new DDO bound to this datastore with the same PID, type, properties and data as
   * srcDdo, or null when srcDdo is null. It copies the same way as the two-argument form.
   */
  public DKDDO copyDDO( DKDDO srcDdo ) throws DKException, Exception 
  {
    DKDDO ddo = null;
    if ( srcDdo == null )
      return ddo;

    dkDataObjectBase dataObj;
    dkIterator iter;
    dkCollection coll;
    DKDDO subDdo;
    DKSequentialCollection clonedColl = null;
 
    // The new DDO starts empty, so item indices line up with the source as items are appended.
    ddo = new DKDDO(this, "");
    
    DKDDO src = srcDdo;
    ddo.setPid( src.getPid() );
    ddo.setObjectType( src.getObjectType() );

    short propertyCount = src.propertyCount();
    
    for ( short i = 1; i <= propertyCount; i++ )
    {
      Object data = src.getProperty( i );
      ddo.addProperty( src.getPropertyName(i), data );
    }

    Object data;
    short type;
    short dataPropertyCount;
    short dataCount = src.dataCount();
    
    for ( short i = 1; i <= dataCount; i++ )
    {
      dataPropertyCount = src.dataPropertyCount( i );
      String dataName = src.getDataName( i );
      ddo.addData( dataName );

      for ( short j = 1; j <= dataPropertyCount; j++ )
      {
        String propertyName = src.getDataPropertyName(i, j);
        Object dataProperty = src.getDataProperty(i, j);
        ddo.addDataProperty( i, propertyName, dataProperty );
      }

      // copy the data
      data = src.getData( i );
      if ( data instanceof dkCollection ) 
      {
        boolean trackingDataChanges = false;

        if ( dataName.equals("DKFolder")) 
        {
          clonedColl = new DKFolder();
          ((DKFolder)clonedColl).setTracking(false);
        }
        else if ( dataName.equals("DKParts")) 
        {
          trackingDataChanges = true;
          clonedColl = new DKParts();
          ((DKParts)clonedColl).setTracking(false); // turn off the tracking mechanism;
        }
        else
        {
          clonedColl = new DKSequentialCollection();
        }

        coll = (dkCollection)data;
        iter = coll.createIterator();

        while ( iter.more() )
        {
          dataObj = (dkDataObjectBase)iter.next();

          if ( dataObj.protocol() == 5 )             // DDO
            clonedColl.addElement( copyDDO((DKDDO)dataObj) ); 
          else if ( dataObj.protocol() == 12 )       // XDO
          {
            // Unlike the two-argument copy, this branch does not set the datastore on the source
            // blob before reading its PID.
            DKBlobV4 srcBlob = (DKBlobV4)dataObj;
            DKPidXDOV4 srcPid = (DKPidXDOV4)srcBlob.getPid();
            DKBlobV4 dstBlob = new DKBlobV4( this );
            DKPidXDOV4 cloPid = new DKPidXDOV4();
            cloPid.setDatastoreType(datastoreType());
            cloPid.setDatastoreName(datastoreName());
            cloPid.setObjectType( srcBlob.getObjectType() );
            cloPid.setId( srcPid.getId() );
            cloPid.setPartId( srcPid.getPartId() );
            dstBlob.setPid( cloPid );

            dstBlob.setRepType( srcBlob.getRepType() );
            dstBlob.setContentClass( srcBlob.getContentClass() );
            dstBlob.setAffiliatedType( srcBlob.getAffiliatedType() );
            srcBlob.setDataStore(this);
            dstBlob.setSize( srcBlob.getSize() );
            dstBlob.setCreatedTimestamp( srcBlob.getCreatedTimestamp() );
            dstBlob.setUpdatedTimestamp( srcBlob.getUpdatedTimestamp() );

            if ( srcBlob.getAffiliatedType() == 8 ) 
              dstBlob.setAffiliatedData( srcBlob.getAffiliatedData() );

            dstBlob.setAffTocFlag( true );

            clonedColl.addElement(dstBlob);  
          }
        } // while

        if ( trackingDataChanges == true ) 
          ((DKParts)clonedColl).setTracking(true);
        else if ( clonedColl instanceof DKFolder ) 
          ((DKFolder)clonedColl).setTracking(true);

        data = clonedColl;
      }
      else if ( data instanceof dkDataObjectBase ) 
      {
        DKDDO item = copyDDO((DKDDO)((dkDataObjectBase)data));
        data = item;
      }
      else if ( data instanceof DKTime ) 
      {
        DKTime time = (DKTime)data;
        DKTime clonedTime = (DKTime)DKTime.valueOf(time.toString());
        data = clonedTime;
      }
      else if ( data instanceof DKDate ) 
      {
        DKDate date = (DKDate)data;
        DKDate clonedDate = (DKDate)DKDate.valueOf(date.toString());
        data = clonedDate;
      }
      else if ( data instanceof DKTimestamp ) 
      {
        DKTimestamp timestamp = (DKTimestamp)data;
        DKTimestamp clonedTimestamp = (DKTimestamp)DKTimestamp.valueOf(timestamp.toString());
        data = clonedTimestamp;
      }

      ddo.setData( i, data );
    } 
   return ddo;
  }

  /**
   * destroy(): destroy and free all the data this object keeps
   */
  public void destroy() 
    throws DKException, 
           java.rmi.RemoteException, 
           java.lang.Exception
  {
    // The _destroy flag makes repeat calls do nothing, which matters because finalize() calls
    // destroy() again after an explicit destroy.
    if (!_destroy)
    {
      _dsV4.destroy();

      // Host and port are read before _conn is cleared, because removeDatastore below needs them.
      String hostname = _conn.getHostName();
      String port     = _conn.getPort();

      _conn           = null;
      _extensionList  = null;
      _callbackList   = null;
      _sMap           = null;
      _dsDef          = null;
      _dsV4           = null;
      _util           = null;

      // _main and _dsId are still needed here to release this connection's datastore on the main
      // server, so _main is cleared only afterwards.
      _main.removeDatastore( hostname, port, "V4", _dsId );
      _main           = null;
      _destroy        = true;
  
      // The internal datastore is cleared last, once the remote side has been released.
      setInternalDatastore((dkRemoteDatastore)null);
    }
  }

  /**
   * Only _dsV4 is set here. The lists, _util, _conn and _main keep their defaults (null, or 0 for
   * _dsId), so this instance carries only the remote datastore reference.
   */
  DKDatastoreV4(dkRemoteDatastoreV4 ds)
    throws DKException,
           java.rmi.RemoteException,
           java.lang.Exception
  {
    super();
    _dsV4 = ds;
  }

  /**
   * An instance that was never destroyed explicitly still releases its remote datastore when
   * collected. If destroy() throws, super.finalize() is not reached.
   */
  protected void finalize() throws Throwable
  {
    destroy();
    super.finalize();
  }

  /**
   * get remote datastore
   */
  public dkRemoteDatastoreV4 get_remoteDatastore()
  {
    // Null after destroy().
    return _dsV4;
  }

  /**
   * get datastore id for this connection
   */
  public int get_datastoreId() 
  {
    return _dsId;
  }

  /**
   * get the PClientUtil of this datastore
   */
  public Object get_clientUtil()
  {
    return _util;
  }

  /**
   * Synchronized, so counting and adding a thread (or looking it up and removing it) cannot
   * interleave with another call on this datastore. removeFlag 0 registers serverCT; any other
   * value unregisters it by the name the thread reports.
   */
  synchronized String addRemoveCallbackThread(PCallbackThreadV4 serverCT, int removeFlag ) 
    throws DKException, Exception 
  {
    String name =  null;
    int    index = 0;
    
    if ( removeFlag == 0 ) 
    {
      // The new name is a running count that is never reused. Example: the third thread
      // registered is named "3". The name is returned so the thread can pass it back when
      // unregistering.
      int size = ++_callbackSeq;

      Integer number = new Integer(size);
      name = number.toString();

      _callbackList.add(name, serverCT);
    }
    else 
    {
      name = serverCT.getCallbackName();
      index = _callbackList.locateElementWithKey( name );
      _callbackList.remove( index );
    }

    return name;
  }
//Data Members for class attributes
  private boolean _destroy = false;
  /**
   * Field initializers run right after super() and before the constructor bodies above, so _sMap
   * already exists in every constructor despite being declared last.
   */
  private Hashtable _sMap = new Hashtable();    // To hold table schema Mapping info
//-------------------------------------------------------------------------
// Constants
//-------------------------------------------------------------------------
  private static final String copyright =
  "\n\n" +
  "Licensed Materials - Property of IBM\n" +
  "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
  "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
  "US Government Users Restricted Rights - Use, duplication or\n" +
  "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

}
