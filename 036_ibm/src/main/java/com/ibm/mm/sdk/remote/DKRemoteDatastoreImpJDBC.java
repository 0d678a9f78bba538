package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.server.DKDatastoreJDBC;

import java.rmi.RemoteException;

/**
 * Server-side remote wrapper that forwards each call to the one DKDatastoreJDBC instance held in
 * _dsjdbc. Query-filter evaluation and extensions are answered here with null or no action. Object
 * operations first bind the DDO and its direct XDO attributes to this datastore. Execute hands out
 * one shared remote cursor.
 */
public class DKRemoteDatastoreImpJDBC extends dkRemoteAbstractDatastore implements dkRemoteDatastoreJDBC
{

  /** The copyright statement */
  private static final String copyright =
      "\n\nLicensed Materials - Property of Example Corp\nExample Corp DB2 Content Manager Enterprise Edition V8" +
      "  (program number 5724-B19)" + "\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\ndisclosure restricted " +
      "by GSA ADP Schedule Contract with Example Corp.\n\n";

  /** object reference to DKDatastoreJDBC */
  private DKDatastoreJDBC _dsjdbc = null;

  /** reference to dkRemoteRSCursor object */
  private dkRemoteRSCursor _rrsc = null;

  /**
   * Initializes a DKRemoteDatastoreImpJDBC object
   *
   */
  public DKRemoteDatastoreImpJDBC() throws DKException, RemoteException, Exception
  {
    System.out.println("------- remote DS JDBC is created -----------");
    // The datastore is created first and then registered with the superclass, so both hold the
    // same instance.
    _dsjdbc = new DKDatastoreJDBC();
    setInternalDatastore( _dsjdbc );
  }

  /**
   * Initializes a DKRemoteDatastoreImpJDBC object
   *
   * @param dsName the name of the datastore to which to attach this
   */
  public DKRemoteDatastoreImpJDBC(String dsName) 
      throws DKException, RemoteException, Exception
  {
    System.out.println("------- remote DS JDBC is created -----------");
    // Same order as the no-argument constructor; dsName is passed on unchanged.
    _dsjdbc = new DKDatastoreJDBC(dsName);
    setInternalDatastore( _dsjdbc );
  }

  /**
   * Connects to the named datastore.
   *
   * @param dsName name of the datastore to connect to
   * @param uid user id to be used in the connection
   * @param pw password to be used in the connection
   * @param authToken authentication token to be used in the connection
   */
  public synchronized void connect(String dsName, String uid, String pw, String authToken) 
     throws DKException, RemoteException, Exception 
  {
    System.out.println("------- remote DS JDBC connect ---------------");
    // connect and disconnect are synchronized on this object, so they never overlap each other;
    // the other methods are not synchronized and do not wait for them.
    _dsjdbc.connect(dsName, uid, pw, authToken);
  }


  /**
   * Disconnects from the datastore.
   */
  public synchronized void disconnect() throws DKException, RemoteException, Exception
  {
    System.out.println("------- remote DS JDBC disconnect ---------------");
    _dsjdbc.disconnect();
  }

  /**
   * Gets a datastore option value.
   *
   * @param optionName option to retrieve
   * @return option value.
   */
  public Object getOption( int optionName ) throws DKException, RemoteException, Exception
  {
    return _dsjdbc.getOption(optionName);
  }


  /**
   * Sets a datastore option.
   *
   * @param option option to set
   * @param optionValue value for the datastore option that is being set
   */
  public void setOption( int option, Object optionValue ) throws DKException, RemoteException, Exception
  {
    _dsjdbc.setOption(option, optionValue);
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
      (String operationName, short operationFlag, DKNVPair []params)
      throws DKException, RemoteException, Exception 
   {
     Object objResult = null;
     objResult = _dsjdbc.evaluate
                  ( operationName, operationFlag, params);
     return objResult;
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
     query.setDatastore( _dsjdbc );
     return _dsjdbc.evaluate( query );
   }

  /**
   * Evaluation of a query filter is not supported; always returns null.
   *
   * @param queryFilter filter that contains the query expression
   *
   * @return null
   */
   public Object evaluate(DKCQExpr queryFilter)
      throws DKException, RemoteException, Exception
   {
     // queryFilter is never read, so even a null filter returns null without error.
     Object obj = null;
     return obj;
   }


  /**
   * Executes a datastore query expression for a collection of objects or
   * cursor.
   *
   * @param operationName expression to be executed
   * @param operationFlag query language flag
   * @param params parameters for the expression
   * @param chunk chunk value passed to the remote cursor
   * @return dkRemoteRSCursor object, or null if no cursor was returned
   */
  public dkRemoteRSCursor execute(String operationName, short operationFlag, DKNVPair []params, int chunk)
   throws DKException, RemoteException, Exception 
  {
    // The query runs first, so if it throws, the shared cursor is neither created nor changed.
    dkResultSetCursor rscursor = _dsjdbc.execute(operationName, operationFlag, params);

    // When the datastore gives no cursor, null is returned at once. No shared cursor is created,
    // and an existing one keeps its previous contents. Callers must check for null.
    if ( rscursor == null ) {
      return null;
    }
    // Created lazily once and shared by all three execute overloads; each call reloads it with the
    // newest result set and returns the same reference.
    synchronized (this) {
    if ( _rrsc == null ) {
        _rrsc = new DKRemoteResultSetCursorImpJDBC();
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
   * @param chunk chunk value passed to the remote cursor
   * @return dkRemoteRSCursor object, or null if no cursor was returned
   */
   public dkRemoteRSCursor execute
      (dkQuery query, int chunk)
      throws DKException, RemoteException, Exception
   {
     // Rebind before running, as in evaluate(dkQuery).
     query.setDatastore( _dsjdbc );
     dkResultSetCursor rscursor = _dsjdbc.execute( query );

     // Same null rule as the first execute overload.
     if ( rscursor == null ) {
       return null;
     }
     synchronized (this) {
     if ( _rrsc == null ) {
         _rrsc = new DKRemoteResultSetCursorImpJDBC();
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
   * @return dkRemoteRSCursor object, or null if no cursor was returned
   */
   public dkRemoteRSCursor execute
      (DKCQExpr queryFilter, int chunk)
      throws DKException, RemoteException, Exception
   {
     dkResultSetCursor rscursor = _dsjdbc.execute( queryFilter );

     // Same null rule as the first execute overload.
     if ( rscursor == null ) {
       return null;
     }
     synchronized (this) {
     if ( _rrsc == null ) {
         _rrsc = new DKRemoteResultSetCursorImpJDBC();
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
     _dsjdbc.executeWithCallback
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
     query.setDatastore( _dsjdbc );
     _dsjdbc.executeWithCallback( query, callback );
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
     _dsjdbc.executeWithCallback( queryFilter, callback );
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
     return _dsjdbc.createQuery ( statement, language, queryParms );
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
     return _dsjdbc.createQuery ( queryFilter );
   }

  /**
   * Adds an item to the entities in the datastore.
   *
   * @param obj DDO
   * @return dkDataObject
   */
   public dkDataObject addObject(dkDataObject obj)
      throws DKException, RemoteException, Exception 
   {
     ((DKDDO)obj).setDatastore(_dsjdbc);
     // setDDO also binds the DDO's direct XDO attributes; this must finish before the datastore
     // call. A non-DKDDO argument fails with ClassCastException before the datastore is reached.
     setDDO((DKDDO)obj);
     _dsjdbc.addObject ( obj );
     // The caller gets back the same object it passed in, not a copy.
     return obj;
   }

  /**
   * Deletes an item from the datastore.
   *
   * @param obj DDO
   */
   public void deleteObject(dkDataObject obj)
      throws DKException, RemoteException, Exception 
   {
     ((DKDDO)obj).setDatastore(_dsjdbc);
     // As in addObject, binding comes before the datastore call.
     setDDO((DKDDO)obj);
     _dsjdbc.deleteObject ( obj );
   }

  /**
   * Retrieves the content of an item.
   *
   * @param obj DDO
   * @return dkDataObject object
   */
   public dkDataObject retrieveObject(dkDataObject obj)
      throws DKException, RemoteException, Exception 
   {
     ((DKDDO)obj).setDatastore(_dsjdbc);
     // As in addObject, binding comes before the datastore call.
     setDDO((DKDDO)obj);
     _dsjdbc.retrieveObject ( obj );
     // Nothing returned by retrieveObject is used; the caller gets obj itself.
     return obj;
   }

  /**
   * Updates the content of an item.
   *
   * @param obj DDO
   */
   public void updateObject(dkDataObject obj)
      throws DKException, RemoteException, Exception 
   {
     ((DKDDO)obj).setDatastore(_dsjdbc);
     // As in addObject, binding comes before the datastore call.
     setDDO((DKDDO)obj);
     _dsjdbc.updateObject ( obj );
   }

  /**
   * Commits all the changes that are made to this datastore.
   */
   public void commit()
      throws DKException, RemoteException, Exception 
   {
     _dsjdbc.commit ();
   }

  /**
   * Rolls back all the changes that are made to this datastore.
   */
   public void rollback()
      throws DKException, RemoteException, Exception 
   {
     _dsjdbc.rollback ();
   }

  /**
   * Verifies the connectivity of a datastore connection.
   *
   * @return true if connected
   */
   public boolean isConnected()
   throws RemoteException, Exception 
   {
     return _dsjdbc.isConnected();
   }

  /**
   * Retrieves the datastore name that you are connected to.
   *
   * @return the datastore name
   */
   public String datastoreName()
      throws RemoteException, Exception 
   {
     return  _dsjdbc.datastoreName();
   }

  /**
   * Retrieves the current datastore type.
   *
   * @return the datastore type
   */
   public String datastoreType()
      throws RemoteException, Exception
   {
     return _dsjdbc.datastoreType();
   }

  /**
   * Returns the connection handle.
   *
   * @return the DKHandle object
   */
   public DKHandle connection()
      throws RemoteException, Exception 
   {
     return _dsjdbc.connection ();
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
     return _dsjdbc.handle ( requestedHandleType );
   }

  /**
   * Retrieves the current user's id.
   *
   * @return user id
   */
   public String  userName()
      throws RemoteException, Exception 
   {
     return _dsjdbc.userName ();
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
     return _dsjdbc.listDataSources();
   }

  /**
   * Retrieves the names of the currently defined data sources.
   *
   * @return an array of the data source names
   */
   public String[] listDataSourceNames()
   throws DKException, RemoteException, Exception 
   {
     return _dsjdbc.listDataSourceNames();
   }

  /**
   * Retrieves information about the servers that are associated with a datastore.
   *
   * @return the server information
   */
   public Object listServers()
      throws DKException, RemoteException, Exception 
   {
     return _dsjdbc.listServers();
   }

  /**
   * Retrieves the metadata that describes the structure of the datastore.
   *
   * @return the schema information
   */
   public Object listSchema()
      throws DKException, RemoteException, Exception 
   {
     return _dsjdbc.listSchema();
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
     return _dsjdbc.listSchemaAttributes( schemaName );
   }

  /**
   * Retrieves a list of the currently defined entities.
   *
   * @return collection that describes the entities
   */
   public dkCollection listEntities()
      throws DKException, RemoteException, Exception 
   {
     return _dsjdbc.listEntities();
   }

  /**
   * Retrieves the names of the currently defined entities.
   *
   * @return an array of the entity names
   */
   public String[] listEntityNames()
      throws DKException, RemoteException, Exception 
   {
     return _dsjdbc.listEntityNames();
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
     return _dsjdbc.listEntityAttrs( entityName );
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
     return _dsjdbc.listEntityAttrNames( entityName );
   }

  /**
   * Retrieves the definition of the datastore.
   *
   * @return definition of this datastore
   */
   public dkDatastoreDef datastoreDef()
      throws DKException, RemoteException, Exception
   {
     return _dsjdbc.datastoreDef();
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
     return _dsjdbc.registerMapping( mapping );
   }

  /**
   * Removes a schema mapping.
   *
   * @param name name of registered mapping.
   */
   public void unRegisterMapping( String name )
     throws DKException, RemoteException, Exception 
   {
     _dsjdbc.unRegisterMapping( name );
   }

  /**
   * Retrieves the names of the registered mappings.
   *
   * @return an array of the names of registered mapping.
   */
   public String[] listMappingNames()
      throws DKException, RemoteException, Exception 
   {
     return _dsjdbc.listMappingNames();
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
     return _dsjdbc.getMapping( handle );
   }

  /**
   * Extensions are not supported; always returns null.
   *
   * @param name name of the class of the extension
   * @return null
   */
   public dkExtension getExtension( String name)
      throws DKException, RemoteException, Exception 
   {
     dkExtension ext = null;
     return ext;
   }

  /**
   * Extensions are not supported; does nothing.
   *
   * @param key name of the class of the extension
   * @param value dkExtension object
   */
   public void addExtension( String key, dkExtension value )
     throws DKException, RemoteException, Exception
   {

   }


  /**
   * Extensions are not supported; does nothing.
   *
   * @param name the name of the class of the extension
   */
   public void removeExtension( String name )
      throws DKException, RemoteException, Exception
   {

   }

  /**
   * Extensions are not supported; always returns null.
   *
   * @return null
   */
   public String[] listExtensionNames()
     throws DKException, RemoteException, Exception
   {
     // Callers looping over the names must check for null first, since no empty array is given.
     return null;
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
     return _dsjdbc.createDDO( itemTypeName, optionsFlag );
   }

  /**
   * Sets the datastore object for the ddo and its XDO attributes.
   *
   * @param ddo the DDO to update
   */
   void setDDO(DKDDO ddo) throws DKException, Exception, RemoteException
   {
     dkXDO xo = null;
     // The DDO itself is bound first; its data items are examined afterwards.
     ddo.setDatastore( _dsjdbc );
     short count = ddo.dataCount();
     Object dataItem = null;
     // Data items are numbered from 1 through dataCount inclusive. A DDO with no items only gets
     // its own datastore set.
     for ( short i=1; i<= count; i++ )
     {
       // Only items that are dkXDO themselves are bound. Collections are not walked, so objects
       // inside them keep whatever datastore they already had.
       if ((dataItem=ddo.getData(i)) instanceof com.ibm.mm.sdk.common.dkXDO )
       {
           xo = (dkXDO) dataItem;
           xo.setDatastore( _dsjdbc );
       }
     }
   }

  /**
   * Destroys all components contained in this remote datastore object.
   *
   * @exception DKException, RemoteException and Exception
   */
   public void destroy()
     throws DKException, RemoteException, Exception 
   {
     System.out.println("------- remote DS JDBC destroy ---------------");
     // The shared cursor is destroyed before the datastore it reads from, then dropped so it
     // cannot be handed out again.
     if (_rrsc != null) {
       _rrsc.destroy();
       _rrsc = null;
     }
     // After this, _dsjdbc is null, so any further call on this object, including a second
     // destroy, throws NullPointerException.
     _dsjdbc.destroy();
     _dsjdbc = null;
     // Clears the superclass reference too, matching the registration done in the public
     // constructors.
     setInternalDatastore( (dkDatastore) null );
   }

  /**
   * Initializes a DKRemoteDatastoreImpJDBC object around an existing datastore
   *
   */
   DKRemoteDatastoreImpJDBC(dkDatastore ds) 
    throws RemoteException, Exception
   {
     // The argument must be a DKDatastoreJDBC; anything else throws ClassCastException here.
     _dsjdbc = (DKDatastoreJDBC) ds;
     setInternalDatastore( _dsjdbc );
   }

  /**
   * Returns the internal datastore object.
   *
   * @return dkDatastore
   */
   dkDatastore get_Datastore() 
   { 
     // Returns null once destroy has run.
     return _dsjdbc; 
   }

}
