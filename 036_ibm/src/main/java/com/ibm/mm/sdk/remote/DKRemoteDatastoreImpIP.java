package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantIP;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.server.DKDatastoreIP;

import java.rmi.RemoteException;

/**
 * Server-side remote wrapper that forwards each call to the one DKDatastoreIP instance held in
 * _dsIP. Before each object operation it binds the passed DDO, and the DDOs and XDOs nested in its
 * collections, to that instance. Every execute call hands out the same shared remote cursor.
 */
public class DKRemoteDatastoreImpIP extends dkRemoteAbstractDatastore implements dkRemoteDatastoreIP, DKConstantIP
{

  /** The copyright statement */
  private static final String copyright =
      "\n\nLicensed Materials - Property of Example Corp\nExample Corp DB2 Content Manager Enterprise Edition V8" +
      "  (program number 5724-B19)" + "\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\ndisclosure restricted " +
      "by GSA ADP Schedule Contract with Example Corp.\n\n";

  /** reference the internal datastore object */
  private DKDatastoreIP _dsIP = null;

  /** reference RemoteRSCursor object */
  private dkRemoteRSCursor _rrsc = null;

  /**
   * Initializes a DKRemoteDatastoreImpIP object
   *
   */
  public DKRemoteDatastoreImpIP() throws DKException, RemoteException, Exception
  {
    System.out.println("------- remote DS IP is created -----------");
    // The datastore is created first and then registered with the superclass, so both hold the
    // same instance.
    _dsIP = new DKDatastoreIP();
    setInternalDatastore( _dsIP );
  }

  /**
   * Initializes a DKRemoteDatastoreImpIP object
   *
   * @param dsName the name of the datastore to which to attach this
   */
  public DKRemoteDatastoreImpIP(String dsName) throws DKException, RemoteException, Exception
  {
    System.out.println("------- remote DS IP is created -----------");
    // Same order as the no-argument constructor; dsName is passed on unchanged.
    _dsIP = new DKDatastoreIP(dsName);
    setInternalDatastore( _dsIP );
  }

  /**
   * Connects to the named datastore.
   *
   * @param dsName name of the datastore to connect to
   * @param uid user id to be used in the connection
   * @param pw password to be used in the connection
   * @param authToken authentication token to be used in the connection
   */
  public synchronized void connect(String dsName, String uid, String pw, String authToken) throws DKException, RemoteException, Exception 
  {
    System.out.println("------- remote DS IP connect ---------------");
    // connect and disconnect are synchronized on this object, so they never overlap each other;
    // the other methods are not synchronized and do not wait for them.
    _dsIP.connect(dsName, uid, pw, authToken);
  }


  /**
   * Disconnects from the datastore.
   */
  public synchronized void disconnect() throws DKException, RemoteException, Exception 
  {
    System.out.println("------- remote DS IP disconnect ---------------");
    _dsIP.disconnect();
  }

  /**
   * Gets a datastore option value.
   *
   * @param optionName option to retrieve
   * @return option value.
   */
  public Object getOption( int optionName ) throws DKException, RemoteException, Exception 
  {
    return _dsIP.getOption(optionName);
  }


  /**
   * Sets a datastore option.
   *
   * @param option option to set
   * @param optionValue value for the datastore option that is being set
   */
  public void setOption( int option, Object optionValue ) throws DKException, RemoteException, Exception 
  {
    _dsIP.setOption(option, optionValue);
  }

  /**
   * Evaluates a datastore expression.
   *
   * @param operationName expression to be evaluated
   * @param operationFlag query language flag
   * @param params parameters for the expression
   * @return the evaluated result
   */
   public Object evaluate
      (String operationName, short operationFlag, DKNVPair[]params)
      throws DKException, RemoteException, Exception 
   {    
     return _dsIP.evaluate( operationName, operationFlag, params);
   }

  /**
   * Evaluates a datastore query expression.
   *
   * @param query query object
   * @return the evaluated result
   */
   public Object evaluate(dkQuery query)
      throws DKException, RemoteException, Exception
   {
     // The query is rebound to this server-side datastore before it runs, whatever datastore it
     // was built against.
     query.setDatastore( _dsIP );
     return _dsIP.evaluate( query );
   }

  /**
   * Evaluates the query expression.
   *
   * @param queryFilter filter that contains the query expression to be
   * evaluated.
   *
   * @return the evaluated result
   */
   public Object evaluate(DKCQExpr queryFilter)
      throws DKException, RemoteException, Exception
   {
     return _dsIP.evaluate( queryFilter );
   }

  /**
   * Executes a datastore query expression for a collection of objects or
   * cursor.
   *
   * @param operationName expression to be executed
   * @param operationFlag query language flag
   * @param params parameters for the expression
   * @param chunk chunk value passed to the remote cursor
   * @return dkRemoteRSCursor object
   */
   public dkRemoteRSCursor execute
      (String operationName, short operationFlag,
       DKNVPair[]params, int chunk)
      throws DKException, RemoteException, Exception
   {
     // The query runs first, so if it throws, the shared cursor is neither created nor changed.
     dkResultSetCursor rscursor = _dsIP.execute( operationName, operationFlag, params);
     // One remote cursor is created lazily and kept for the life of this object. All three execute
     // overloads return this same reference, each time loaded with the newest result set.
     synchronized (this) {
     if ( _rrsc == null ) {
       _rrsc = new DKRemoteResultSetCursorImpIP();
     }
     }
     // The chunk value is passed through unchanged to the remote cursor.
     _rrsc.addRemoveCursor( chunk, rscursor, 0 );
     return _rrsc;
   }


  /**
   * Executes a datastore query expression returning a collection of objects
   * or a cursor.
   *
   * @param query query object
   * @param chunk chunk value
   * @return dkRemoteRSCursor object
   */
   public dkRemoteRSCursor execute
      (dkQuery query, int chunk)
      throws DKException, RemoteException, Exception
   {
     // Rebind before running, as in evaluate(dkQuery).
     query.setDatastore( _dsIP );
     dkResultSetCursor rscursor = _dsIP.execute( query );
     // Shares the cursor with the other execute overloads; see the first one.
     synchronized (this) {
     if ( _rrsc == null ) {
       _rrsc = new DKRemoteResultSetCursorImpIP();
     }
     }
     _rrsc.addRemoveCursor( chunk, rscursor, 0 );
     return _rrsc;
   }

  /**
   * Executes a query expression that returns a collection of
   * objects or a cursor.
   *
   * @param queryFilter the filter that contains the query expression that is
   * to be executed.
   *
   * @param chunk chunk value passed to the remote cursor
   *
   * @return dkRemoteRSCursor object
   */
   public dkRemoteRSCursor execute
      (DKCQExpr queryFilter, int chunk)
      throws DKException, RemoteException, Exception
   {
     dkResultSetCursor rscursor = _dsIP.execute( queryFilter );
     // Shares the cursor with the other execute overloads; see the first one.
     synchronized (this) {
     if ( _rrsc == null ) {
       _rrsc = new DKRemoteResultSetCursorImpIP();
     }
     }
     _rrsc.addRemoveCursor( chunk, rscursor, 0 );
     return _rrsc;
   }

  /**
   * Executes a query expression that returns data objects to the
   * callback object during query execution.
   *
   * @param operationName datastore expression that is to be executed.
   * @param operationFlag query language
   * @param params PARMS
   * @param callback callback function
   */
   public void executeWithCallback
      (String operationName, short operationFlag,
       DKNVPair[]params, dkCallback callback)
      throws DKException, RemoteException, Exception 
   {
     _dsIP.executeWithCallback
       ( operationName, operationFlag, params, callback);
   }

  /**
   * Executes a query expression that returns data objects to the
   * callback object during query execution.
   *
   * @param query query object
   * @param callback callback function
   */
   public void executeWithCallback
      (dkQuery query, dkCallback callback)
      throws DKException, RemoteException, Exception 
   {
     // Rebind before the callback run, as in evaluate(dkQuery).
     query.setDatastore( _dsIP );
     _dsIP.executeWithCallback( query, callback );
   }

  /**
   * Executes a query expression that returns data objects to the
   * callback object during query execution.
   *
   * @param queryFilter filter that contains the query expression
   * @param callback callback function
   */
   public void executeWithCallback
      (DKCQExpr queryFilter, dkCallback callback)
      throws DKException, RemoteException, Exception 
   {
     _dsIP.executeWithCallback( queryFilter, callback );
   }

  /**
   * Creates a query object for the given statement.
   *
   * @param statement the query statement
   * @param language the language of the statement
   * @param queryParms any DKNVPair parameters
   * @return dkQuery object.
   */
   public dkQuery createQuery(String statement,
                              short language,
                              DKNVPair[]queryParms)
      throws DKException, RemoteException, Exception 
   {
     return _dsIP.createQuery ( statement, language, queryParms );
   }

  /**
   * Creates a dkQuery object.
   *
   * @param queryFilter expression that contains the query expression for this
   * object
   */
   public dkQuery createQuery(DKCQExpr queryFilter)
      throws DKException, RemoteException, Exception 
   {
     return _dsIP.createQuery ( queryFilter );
   }

  /**
   * Adds the object's data to the entities in the datastore.
   *
   * @param obj DDO
   * @return dkDataObject
   */
   public dkDataObject addObject(dkDataObject obj) 
      throws DKException, RemoteException, Exception 
   {
     // Binding comes before the datastore call, so that call sees the DDO and its nested objects
     // pointing at this datastore. The cast requires a DKDDO; any other dkDataObject fails with
     // ClassCastException before the datastore is reached.
     setDDO((DKDDO)obj);
     _dsIP.addObject ( obj );
     // The caller gets back the same object it passed in, not a copy.
     return obj;
   }

  /**
   * Deletes an object from the datastore.
   *
   * @param obj DDO
   */
   public void deleteObject(dkDataObject obj) 
      throws DKException, RemoteException, Exception 
   {
     // As in addObject, binding comes before the datastore call, and a non-DKDDO fails at the
     // cast.
     setDDO((DKDDO)obj);
     _dsIP.deleteObject ( obj );
   }

  /**
   * Retrieves the data that is associated with the object.
   *
   * @param obj DDO
   * @return dkDataObject object
   */
   public dkDataObject retrieveObject(dkDataObject obj)
      throws DKException, RemoteException, Exception 
   {
     // As in addObject, binding comes before the datastore call.
     setDDO((DKDDO)obj);
     _dsIP.retrieveObject ( obj );
     // Nothing returned by retrieveObject is used; the caller gets obj itself.
     return obj;
   }

  /**
   * Updates the data that is associated with the object.
   *
   * @param obj DDO
   */
   public void updateObject(dkDataObject obj)
      throws DKException, RemoteException, Exception 
   {
     // As in addObject, binding comes before the datastore call.
     setDDO((DKDDO)obj);
     _dsIP.updateObject ( obj );
   }

  /**
   * Updates the data that is associated with the object.
   *
   * @param obj DDO
   * @return the pid of the updated object
   */
   public DKPid updateObjectIP(dkDataObject obj)
      throws DKException, RemoteException, Exception 
   {
     // Same binding as updateObject.
     setDDO((DKDDO)obj);
     _dsIP.updateObject ( obj );
     // The pid is read only after the update returns, so it reflects obj as it stands after the
     // update.
     return obj.getPidObject();
   }

  /**
   * Commits all the changes that are made to this datastore.
   */
   public void commit()
      throws DKException, RemoteException, Exception 
   {
     _dsIP.commit ();
   }

  /**
   * Rolls back all the changes that are made to this datastore.
   */
   public void rollback()
      throws DKException, RemoteException, Exception 
   {
     _dsIP.rollback ();
   }

  /**
   * Verifies the connectivity of a datastore connection.
   *
   * @return true if connected
   */
   public boolean isConnected( )
      throws RemoteException, Exception
   {
     return _dsIP.isConnected ();
   }

  /**
   * Retrieves the datastore name that you are connected to.
   *
   * @return the datastore name
   */
   public String datastoreName()
      throws RemoteException, Exception
   {
     return _dsIP.datastoreName ();
   }

  /**
   * Retrieves the current datastore type.
   *
   * @return the datastore type
   */
   public String datastoreType()
      throws RemoteException, Exception
   {
     return  _dsIP.datastoreType ();
   }

  /**
   * Returns the connection handle.
   *
   * @return the DKHandle object
   */
   public DKHandle connection()
      throws RemoteException, Exception
   {
     return _dsIP.connection ();
   }

  /**
   * Returns the implementation-specific handle.
   *
   * @param requestedHandleType handle type
   * @return the implementation_specific handle
   */
   public DKHandle handle(String requestedHandleType)
      throws RemoteException, Exception
   {
     return _dsIP.handle ( requestedHandleType );
   }

  /**
   * Retrieves the current user's id.
   *
   * @return user id
   */
   public String  userName()
      throws RemoteException, Exception
   {
     return _dsIP.userName ();
   }

  /**
   * Retrieves the list of data objects that represent currently
   * defined data sources.
   *
   * @return collection of the data sources
   */
   public dkCollection listDataSources()
      throws DKException, RemoteException, Exception 
   {
     return _dsIP.listDataSources();
   }

  /**
   * Retrieves the names of the currently defined data sources.
   *
   * @return an array of the data source names
   */
   public String[] listDataSourceNames()
      throws DKException, RemoteException, Exception 
   {
     return _dsIP.listDataSourceNames();
   }

  /**
   * Retrieves information about the servers that are associated with a datastore.
   *
   * @return the server information
   */
   public Object listServers()
      throws DKException, RemoteException, Exception 
   {
     return _dsIP.listServers();
   }

  /**
   * Retrieves the metadata that describes the structure of the datastore.
   *
   * @return the schema information
   */
   public Object listSchema()
      throws DKException, RemoteException, Exception 
   {
     return _dsIP.listSchema();
   }

  /**
   * Retrieves the list of attributes for a particular schema name.
   *
   * @param schemaName schema name
   * @return the schema attributes
   */
   public Object listSchemaAttributes(String schemaName)
      throws DKException, RemoteException, Exception 
   {
     return _dsIP.listSchemaAttributes( schemaName );
   }

  /**
   * Retrieves a list of the currently defined entities.
   *
   * @return collection that describes the entities
   */
   public dkCollection listEntities()
      throws DKException, RemoteException, Exception 
   {
     return _dsIP.listEntities();
   }

  /**
   * Retrieves the names of the currently defined entities.
   *
   * @return an array of the entity names
   */
   public String[] listEntityNames()
      throws DKException, RemoteException, Exception 
   {
     return _dsIP.listEntityNames();
   }

  /**
   * Obtains a list of attributes that is associated with
   * a particular entity name.
   *
   * @param entityName entity name
   * @return collection that describes each entity attribute.
   */
   public dkCollection listEntityAttrs(String entityName)
      throws DKException, RemoteException, Exception 
   {
     return _dsIP.listEntityAttrs( entityName );
   }

  /**
   * Retrieves the attribute names of an entity.
   *
   * @param entityName entity name
   *
   * @return an array of attribute names
   */
   public String[] listEntityAttrNames(String entityName)
      throws DKException, RemoteException, Exception  
   {
     return _dsIP.listEntityAttrNames( entityName );
   }

  /**
   * Checks whether or not an object is checked out.
   *
   * @param objectDDO the object whose status is to be checked
   * @return true if object is checked out.
   */
   public boolean isCheckedOut(dkDataObject objectDDO)
      throws DKUsageError, DKDatastoreAccessError, RemoteException,
             Exception
   {
     return _dsIP.isCheckedOut( objectDDO );
   }

  /**
   * Retrieves the user_id of the user who checked out the object.
   *
   * @param objectDDO the object whose status is to be checked
   * @return the user ID of the user who checked out this object
   */
   public String checkedOutUserid(dkDataObject objectDDO)
      throws DKUsageError, DKDatastoreAccessError,
             RemoteException, Exception
   {
     return _dsIP.checkedOutUserid( objectDDO );
   }

  /**
   * Unlocks the object that is checked out.
   *
   * @param objectDDO the object that you want to unlock
   */
   public void unlockCheckedOut(dkDataObject objectDDO)
      throws DKUsageError, DKDatastoreAccessError,
             RemoteException, Exception
   {
     _dsIP.unlockCheckedOut( objectDDO );
   }

  /**
   * Checks out the item from the datastore.
   *
   * @param objectDDO the object that you want to check out
   */
   public void checkOut(dkDataObject objectDDO)
      throws DKUsageError, DKDatastoreAccessError,
             RemoteException, Exception
   {
     _dsIP.checkOut( objectDDO );
   }

  /**
   * Checks in the item to the datastore.
   *
   * @param objectDDO the object that you want to check in
   */
   public void checkIn( dkDataObject objectDDO)
      throws DKUsageError, DKDatastoreAccessError,
             RemoteException, Exception
   {
     _dsIP.checkIn( objectDDO );
   }

  /**
   * Changes the password for the current connected datastore.
   *
   * @param dsName name of the datastore
   * @param oldPassword old password
   * @param newPassword new password
   */
   public void changePassword(String dsName, String oldPassword, String newPassword)
      throws DKException, Exception, RemoteException
   {
     _dsIP.changePassword( dsName, oldPassword, newPassword );
   }

  /**
   * Retrieves a form overlay XDO from the datastore.
   *
   * @param pidObject identifier of the form overlay
   * @return dkXDO
   */
   public dkXDO retrieveFormOverlay( String pidObject )
      throws DKException, Exception, RemoteException
   {
     return _dsIP.retrieveFormOverlay( pidObject );
   }

  /**
   * Retrieves the definition of the datastore.
   *
   * @return definition of this datastore
   */
   public dkDatastoreDef datastoreDef()
      throws DKException, RemoteException, Exception
   {
     return _dsIP.datastoreDef();
   }

  /**
   * Registers a schema mapping.
   *
   * @param mapping DKNVPair describing the schema mapping
   * @return the handle of the schema mapping
   */
   public String registerMapping( DKNVPair mapping )
     throws DKException, RemoteException, Exception
   {
     return _dsIP.registerMapping( mapping );
   }

  /**
   * Removes a schema mapping.
   *
   * @param name name of registered mapping.
   */
   public void unRegisterMapping( String name )
     throws DKException, RemoteException, Exception
   {
     _dsIP.unRegisterMapping( name );
   }

  /**
   * Retrieves the names of the registered mappings.
   *
   * @return an array of the names of registered mapping.
   */
   public String[] listMappingNames()
     throws DKException, RemoteException, Exception
   {
     return _dsIP.listMappingNames();
   }

  /**
   * Retrieves the currently registered schema mapping.
   *
   * @param handle schema mapping handle
   * @return the schema mapping of the specified handle
   */
   public dkSchemaMapping getMapping( String handle )
     throws DKException, RemoteException, Exception
   {
     return _dsIP.getMapping( handle );
   }

  /**
   * Gets the extension for the specified class name registered to the datastore.
   *
   * @param name name of the class of the extension
   * @return dkExtension object
   */
   public dkExtension getExtension( String name )
     throws DKException, RemoteException, Exception
   {
     return _dsIP.getExtension( name );
   }

  /**
   * Adds an extension for the specified class name to the datastore.
   *
   * @param key name of the class of the extension that is to add to the datastore
   * @param value dkExtension object
   */
   public void addExtension( String key, dkExtension value )
     throws DKException, RemoteException, Exception
   {
     _dsIP.addExtension( key, value );
   }


  /**
   * Removes an extension for the specified class name from the datastore.
   *
   * @param name the name of the class of the extension that is to be removed
   */
   public void removeExtension( String name )
     throws DKException, RemoteException, Exception
   {
     _dsIP.removeExtension( name );
   }

  /**
   * Retrieves the class names of the currently registered extensions.
   *
   * @return list of the names of registered extensions
   */
   public String[] listExtensionNames()
     throws DKException, RemoteException, Exception
   {
     return _dsIP.listExtensionNames();
   }

  /**
   * Creates a DDO from an item type.
   *
   * @param itemTypeName entity type
   * @param optionsFlag options for the DDO
   * @return DDO
   */
   public DKDDO createDDO( String itemTypeName, int optionsFlag )
     throws DKException, RemoteException, Exception
   {
     return _dsIP.createDDO( itemTypeName, optionsFlag );
   }

  /**
   * Initializes a DKRemoteDatastoreImpIP object around an existing datastore
   *
   */
   DKRemoteDatastoreImpIP(dkDatastore ds) throws RemoteException, Exception
   {
     // The argument must be a DKDatastoreIP; anything else throws ClassCastException here.
     _dsIP = (DKDatastoreIP) ds;
     setInternalDatastore( _dsIP );
   }

  /**
   * Returns the internal datastore object.
   *
   * @return dkDatastore
   */
   dkDatastore get_Datastore() 
   { 
     // Returns null once destroy has run.
     return _dsIP; 
   }

  /**
   * Sets the datastore object for the ddo and the DDOs and XDOs in its
   * collections.
   *
   * @param ddo the DDO to update
   */
   void setDDO(DKDDO ddo) throws DKException, Exception, RemoteException
   {
     dkDataObjectBase dob = null;
     dkXDO xo = null;
     dkIterator iterator = null;
     DKDDO ddox = null;
     // The DDO itself is bound first; its data items are examined afterwards.
     ddo.setDatastore( _dsIP );
     short count = ddo.dataCount();
     Object dataItem = null;
     // Data items are numbered from 1 through dataCount inclusive. A DDO with no items only gets
     // its own datastore set.
     for ( short i=1; i<= count; i++ )
     {
       // Only items that are collections are walked; all other items are left as they are.
       if ((dataItem=ddo.getData(i)) instanceof com.ibm.mm.sdk.common.dkCollection )
       {
         iterator = ((dkCollection)dataItem).createIterator();
         while (iterator.more())
         {
           // Each element is cast to dkDataObjectBase; an element of any other type throws
           // ClassCastException.
           dob = (dkDataObjectBase)(iterator.next());
           // Elements whose protocol() is 5 are handled as DKDDO and recursed into. Nested DDOs
           // are therefore bound at any depth, limited only by the call stack.
           if (dob.protocol() == 5)
           {
             ddox = (DKDDO)dob;
             ddox.setDatastore( _dsIP );
             setDDO(ddox);
           }
           else if (dob.protocol() == 12 )
           {
             // Elements whose protocol() is 12 are handled as dkXDO and only bound, not walked
             // further. Elements with any other protocol value are skipped.
             xo = (dkXDO) dob;
             xo.setDatastore( _dsIP );
           }
         }
       }
     }
   }

  /**
   * Destroys all components contained in this remote datastore object.
   *
   * @exception DKException, RemoteException and Exception
   */
   public void destroy() throws DKException, RemoteException, Exception
   {
     System.out.println("------- remote DS IP destroy ---------------");
     // The shared cursor is destroyed before the datastore it reads from, then dropped so it
     // cannot be handed out again.
     if (_rrsc != null) {
       _rrsc.destroy();
       _rrsc = null;
     }
     // After this, _dsIP is null, so any further call on this object, including a second destroy,
     // throws NullPointerException.
     _dsIP.destroy();
     _dsIP = null;
     // Clears the superclass reference too, matching the registration done in the public
     // constructors.
     setInternalDatastore( (dkDatastore) null );
   }

}
