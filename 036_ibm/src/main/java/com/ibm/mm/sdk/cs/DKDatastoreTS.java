package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefTS;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKIndexFuncStatusTS;
import com.ibm.mm.sdk.common.DKIndexInfoTS;
import com.ibm.mm.sdk.common.DKMatchesInfoTS;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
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
import com.ibm.mm.sdk.internal.PParseSeparatedString;

import java.lang.reflect.Constructor;
import java.rmi.RemoteException;

/** This class inherits the dkAbstractDatastore class and implements the 
 * dkDatastoreIntTS interface. Every call is delegated either to a local
 * server implementation or to a client implementation, depending on the
 * configured topology for Text Search.
 */
public class DKDatastoreTS extends dkAbstractDatastore 
  implements dkDatastoreIntTS, DKConstantDL, DKMessageIdDL
{
  /**
    * Default constructor for the DKDatastoreTS object.
    *@exception Exception When failing to initialize the datastore internally.
    */
  public DKDatastoreTS() throws DKException, RemoteException, Exception
  {
	_extensionList = new PKeyStringCollection();
	if (dkUtil.topologyHost("TS") == 0) {
		// Topology host 0 selects the in-process server implementation. It is loaded by name, so
		// that class only has to be present at run time. Any other value uses the client
		// implementation.
		_server = (dkDatastoreIntTS)Class.forName("com.ibm.mm.sdk.server.DKDatastoreTS").newInstance();
		setInternalDatastore(_server);
	} else	{
		_client = new com.ibm.mm.sdk.client.DKDatastoreTS();
		setInternalDatastore(_client);
	}
  }

  /**
    * Constructor for creating DKDatastoreTS object with the specified
    * configuration string. The DSNAME token selects the topology host.
    *@param dsname given configuration string, separated by ';'
    */
  public DKDatastoreTS(String dsname) 
    throws DKException, RemoteException, Exception
  {
    _extensionList = new PKeyStringCollection();
    String strdsname = "";
    int pos = 0;

    PParseSeparatedString obj = new PParseSeparatedString(dsname, ';');
    // A result of 0 is treated as "no DSNAME token". strdsname then keeps its initial value, and
    // the topology lookup below is made with it.
    pos = obj.tokenStringNumber("DSNAME");
    if (pos != 0) {
      strdsname = obj.tokenString(pos).value();
    }

    // The server class is built through its String constructor by reflection, and it gets the full
    // configuration string, not only the DSNAME value. A missing class or constructor throws here,
    // and neither _server nor _client is set.
    if (dkUtil.topologyHost("TS", strdsname) == 0) {
      Class clazz = Class.forName("com.ibm.mm.sdk.server.DKDatastoreTS"); 
      Class[] paramTypes = new Class[1]; paramTypes[0] = Class.forName("java.lang.String");
      String[] params = new String[1]; params[0] = dsname; 
      Constructor ctor = clazz.getConstructor(paramTypes);
      _server = (dkDatastoreIntTS)ctor.newInstance(params);
      setInternalDatastore(_server);
    } else {
      _client = new com.ibm.mm.sdk.client.DKDatastoreTS(dsname);
      setInternalDatastore(_client);
    }
  }

  /** Connect to the type of datastore specified for this connection.
    *@param dsName The name of the datastore to which to connect.
    *@param userId The user ID.
    *@param password The password that goes with the user ID.
    *@param schema The connect string.
    */
  public void connect ( String dsName, String userId, 
                        String password, String schema ) 
    throws DKException, RemoteException, Exception
  {
    // After construction exactly one of _server and _client is non-null. Every method below relies
    // on this, testing _server first and otherwise using _client.
    if (_server != null)
      _server.connect(dsName, userId, password, schema);
    else 
      _client.connect(dsName, userId, password, schema);
  }
   
  /** Disconnect from the datastore.
    */
  public void disconnect() 
    throws DKException, RemoteException, Exception 
  {
    if (_server != null)
      _server.disconnect();
    else
      _client.disconnect();
  }

  /** Get the value for the specified datastore option.
    *@param option The option you wish to get.
    *@return The value of the option specified.
    */
  public Object getOption(int option)
    throws DKException, RemoteException, Exception 
  {
    Object o = null;
    if (_server != null)
      o = _server.getOption(option);
    else
      o = _client.getOption(option);
    return o;
  }

  /** Set or modify the value for an option associated with a datastore.
    *@param option The option to be set.
    *@param value The value for the option.
    */
  public void setOption(int option, Object value)
    throws DKException, RemoteException, Exception
  {
    if (_server != null)
      _server.setOption(option, value);
    else
      _client.setOption(option, value);
  }

  /** Search datastore for objects by using the string parameter provided.
    *@param searchString The string containing the search criteria for this
    * query.
    *@param languageType The query language type.
    *@param parameters The parameters for this query.
    *@return A collection of items representing the result of the query,
    * each attached to this datastore.
    */
  public Object evaluate( String searchString, 
                          short languageType, DKNVPair parameters[] )
    throws DKException, RemoteException, Exception
  {
    dkCollection retCol = null;
    dkIterator iterator = null;
    DKDDO ddo = null;

    if (_server != null)
      retCol = (dkCollection)_server.evaluate(searchString, 
                                              languageType, parameters);
    else
      retCol = (dkCollection)_client.evaluate(searchString,
                                              languageType, parameters);
    // Each result is re-attached to this wrapper so that callers reach the datastore through this
    // object. Every element must be a DKDDO or the cast throws ClassCastException. A null
    // collection from the inner call throws NullPointerException.
    iterator = retCol.createIterator();
    while(iterator.more()) {
      ddo = (DKDDO)iterator.next();
      ddo.setDatastore(this);
    }
    return ((Object)retCol);
  }

  /** Search datastore for objects by using the query parameter provided.
    *@param query An object that implements the dkQuery interface that
    * encapsulates the query.
    *@return A collection of items representing the result of the query,
    * each attached to this datastore.
    */
  public Object evaluate(dkQuery query) 
    throws DKException, RemoteException, Exception 
  {
    dkCollection retCol = null;
    dkIterator iterator = null;
    DKDDO ddo = null;

    if (_server != null) {
      // The query is pointed at the inner datastore while it runs, then reset to this wrapper
      // below. If the inner evaluate throws, the reset is not reached and the query keeps the
      // inner datastore.
      query.setDatastore(_server);
      retCol = (dkCollection)_server.evaluate(query);
    } else {
      query.setDatastore(_client);
      retCol = (dkCollection)_client.evaluate(query);
    }
    // This restores the wrapper as the query's datastore before the results are handed back.
    query.setDatastore(this);
    iterator = retCol.createIterator();
    while(iterator.more()) {
      ddo = (DKDDO)iterator.next();
      ddo.setDatastore(this);
    }
    return ((Object)retCol);
  }

  /** Search datastore for objects by using the query expression provided.
    *@return A collection of items representing the result of the query,
    * each attached to this datastore.
    */
  public Object evaluate(DKCQExpr query) 
    throws DKException, RemoteException, Exception 
  {
    dkCollection retCol = null;
    dkIterator iterator = null;
    DKDDO ddo = null;

    if (_server != null)
      retCol = (dkCollection)_server.evaluate(query);
    else
      retCol = (dkCollection)_client.evaluate(query);

    // Unlike the dkQuery form, a DKCQExpr carries no datastore, so only the results need
    // re-attaching.
    iterator = retCol.createIterator();
    while(iterator.more()) {
      ddo = (DKDDO)iterator.next();
      ddo.setDatastore(this);
    }
    return ((Object)retCol);
  }

  /** Search datastore for objects by using the string parameter provided.
    *@param searchString The string containing the search criteria for this
    * query.
    *@param typeLanguage The query language type.
    *@param parameters The parameters for this query.
    *@return A dkResultSetCursor object wrapping the result of the query.
    */
  public dkResultSetCursor execute(String searchString, 
    short typeLanguage, DKNVPair parameters[])
    throws DKException, RemoteException, Exception 
  {
    dkResultSetCursor cursor = null;

    if (_server != null)
      cursor = _server.execute(searchString, typeLanguage, parameters);
    else
      cursor = _client.execute(searchString, typeLanguage, parameters);
    // The inner cursor is wrapped so that its owner is this datastore. getMatches relies on
    // receiving this wrapper type back.
    return ((dkResultSetCursor) new DKResultSetCursorTS(cursor, this));
  }

  /** Search datastore for objects by using the query parameter provided.
    *@param query An object that implements the dkQuery interface that
    * encapsulates the query.
    *@return A dkResultSetCursor object that can be used to step through the result 
    * set of the query.
    */
  public dkResultSetCursor execute(dkQuery query) 
    throws DKException, RemoteException, Exception
  {
    dkResultSetCursor cursor = null;

    if (_server != null) {
      // As in evaluate(dkQuery), the query runs against the inner datastore and is reset
      // afterwards. An exception skips the reset.
      query.setDatastore(_server);
      cursor = _server.execute(query);
    } else {
      query.setDatastore(_client);
      cursor = _client.execute(query);
    }
    // The wrapper is created before the query is reset. The order has no effect on the cursor,
    // which only holds the inner cursor and this object.
    DKResultSetCursorTS newcursor = new DKResultSetCursorTS(cursor, this);
    query.setDatastore(this);
    return ( (dkResultSetCursor) newcursor);
  }

  /**
    * Search datastore for objects by using the query expression provided.
    *@return A dkResultSetCursor object wrapping the result of the query.
    */
  public dkResultSetCursor execute(DKCQExpr query) 
    throws DKException, RemoteException, Exception
  {
    dkResultSetCursor cursor = null;

    if (_server != null)
      cursor = _server.execute(query);
    else
      cursor = _client.execute(query);
    return ((dkResultSetCursor) new DKResultSetCursorTS(cursor, this));
  }

  /** Search datastore for objects by using the query parameter provided with 
    * the notification callback output mechanism.
    *@param query An object that implements the dkQuery interface that
    * encapsulates the query.
    *@param callback An object that implements the dkCallback interface and is
    * to be used for notification of progress of the search query.
    */
  public void executeWithCallback(dkQuery query, dkCallback callback)
    throws DKException, RemoteException, Exception
  {
    if (_server != null) {
      // The query is attached to the inner datastore for the search and reattached to this wrapper
      // after the call returns.
      query.setDatastore(_server);
      _server.executeWithCallback(query, callback);
    } else {
      query.setDatastore(_client);
      _client.executeWithCallback(query, callback);
    }
    query.setDatastore(this);
  }

  /** Search datastore for objects by using the string parameter provided with 
    * the notification callback output mechanism.
    *@param searchString A string containing the search criteria for this
    * query.
    *@param languageType The query language type.
    *@param parameters The parameters for this query.
    *@param callback An object that implements the dkCallback interface and is
    * to be used for notification of progress of the search query.
    */
  public void executeWithCallback( String searchString, short languageType, 
      DKNVPair parameters[], dkCallback callback)
    throws DKException, RemoteException, Exception
  {
    // Results go to the callback, and this form and the DKCQExpr form do not re-attach anything to
    // this wrapper.
    if (_server != null)
      _server.executeWithCallback(searchString,languageType,parameters,callback);
    else
      _client.executeWithCallback(searchString,languageType,parameters,callback);
  }

  /**
    * Search datastore for objects by using the query expression provided with 
    * the notification callback output mechanism.
    */
  public void executeWithCallback(DKCQExpr query, dkCallback callback)
    throws DKException, RemoteException, Exception
  {
    if (_server != null)
      _server.executeWithCallback(query, callback);
    else
      _client.executeWithCallback(query, callback);
  }

  /** Create a dkQuery object that can be used to return a 
    * collection of objects from the datastore.
    *@param searchString A string containing the search criteria for this
    * query.
    *@param languageType The query language type.
    *@param parameters The parameters for this query.
    *@return dkQuery A dkQuery object that can be used to execute the query.
    */
  public dkQuery createQuery(String searchString, 
                             short languageType, 
                             DKNVPair parameters[]) 
    throws DKException, RemoteException, Exception
  {
    dkQuery query = null; 

    if (_server != null)
      query = _server.createQuery(searchString, languageType, parameters); 
    else
      query = _client.createQuery(searchString, languageType, parameters); 

    // attach the query to this wrapper so that later requests
    // for its datastore are handled by this object.
    query.setDatastore(this);

    return (query);
  }

  /**
    * Create a dkQuery object from the query expression provided.
    */
  public dkQuery createQuery(DKCQExpr query)
    throws DKException, RemoteException, Exception
  {
    dkQuery ds_query = null;

    if (_server != null)
      ds_query = _server.createQuery(query);
    else
      ds_query = _client.createQuery(query);
    // Same rule as above: the returned query belongs to this wrapper, not the inner datastore.
    ds_query.setDatastore(this);
    return ds_query;
  }

  /** Add a dkDataObject to the datastore.
    */
  public void addObject(dkDataObject obj)
    throws DKException, RemoteException, Exception
  {
    if (_server != null) 
      _server.addObject(obj);
    else 
      _client.addObject(obj);
  }

  /** Delete the given object from the datastore.
    *@param obj An object that implements the dkDataObject interface that you
    * have to delete.
    */
  public void deleteObject(dkDataObject obj)
    throws DKException, RemoteException, Exception
  {
    if (_server != null) 
      _server.deleteObject(obj);
    else
      _client.deleteObject(obj);
  }

  /** Retrieve the attribute list from the datastore and fill it in the object
    * that is passed.
    *@param obj A dkDataObject object for which you need to retrieve the attribute
    * list.
    */
  public void retrieveObject(dkDataObject obj)
    throws DKException, RemoteException, Exception
  {
    if (_server != null) 
      _server.retrieveObject(obj);
    else
      _client.retrieveObject(obj);

    // set the datastore to this object
    ((DKDDO)obj).setDatastore(this);
  }

  /**
    * Update the given object in the datastore.
    */
  public void updateObject(dkDataObject obj)
    throws DKException, RemoteException, Exception
  {
    if (_server != null) 
      _server.updateObject(obj);
    else
      _client.updateObject(obj);
  }

  /** Commit work since the last datastore was committed or rolled back.
    */
  public void commit() throws DKException, RemoteException, Exception
  {
    if (_server != null) 
      _server.commit();
    else
      _client.commit();
  }

  /** Roll back work since last datastore was committed or rolled back.
    */
  public void rollback() throws DKException, RemoteException, Exception
  {
    if (_server != null) 
      _server.rollback();
    else
      _client.rollback();
  }

  /** Return whether the datastore is connected.
    */
  public boolean isConnected() throws RemoteException, Exception
  {
    if (_server != null)
      return (_server.isConnected()); 
    else
      return (_client.isConnected());
  }

  /** Return the name of the datastore connected.
    */
  public String datastoreName() throws RemoteException, Exception
  {
    if (_server != null)
      return (_server.datastoreName()); 
    else
      return (_client.datastoreName());
  }

  /** Return the type of the datastore.
    */
  public String datastoreType() throws RemoteException, Exception
  {
    if (_server != null)
      return (_server.datastoreType());
    else
      return (_client.datastoreType());
  }

  /** Return the connection handle.
    */
  public DKHandle connection() throws RemoteException, Exception
  {
    if (_server != null)
      return (_server.connection());
    else
      return (_client.connection());
  }

  /** Return the handle of the given type.
    */
  public DKHandle handle(String type) throws RemoteException, Exception
  {
    if (_server != null)
      return (_server.handle(type));
    else 
      return (_client.handle(type));
  }

  /** Return the user name of the connection.
    */
  public String userName() throws RemoteException, Exception
  {
    if (_server != null)
      return (_server.userName());
    else
      return (_client.userName());
  }

  /** Return the data sources, each attached to this datastore.
    */
  public dkCollection listDataSources() 
    throws DKException, RemoteException, Exception
  {
    dkCollection dsc = null;

    if (_server != null)
      dsc = _server.listDataSources();
    else
      dsc = _client.listDataSources();
   
    // Each server definition is re-attached to this wrapper. Elements must all be dkServerDef.
    dkIterator iter = dsc.createIterator();
    dkServerDef ds = null;
    while(iter.more()) {
      ds = (dkServerDef)iter.next();
      ds.setDatastore(this);
    }

    return dsc;
  }

  /** Return the names of the data sources.
    */
  public String[] listDataSourceNames()
    throws DKException, RemoteException, Exception
  {
    String[] dslist = null;

    if (_server != null)
      dslist = _server.listDataSourceNames();
    else
      dslist = _client.listDataSourceNames();
    return dslist;
  }

  /** Return the servers.
    */
  public Object listServers()
    throws DKException, RemoteException, Exception
  {
    Object servers = null;

    if (_server != null)
      servers = _server.listServers();
    else
      servers = _client.listServers();
    return servers;
  }

  /** Return the schema.
    */
  public Object listSchema() 
    throws DKException, RemoteException, Exception 
  { 
    Object obj = null;

    if (_server != null)
      obj = _server.listSchema();
    else
      obj = _client.listSchema();
    return obj;
   
  }

  /** Return the attributes of the given schema.
    */
  public Object listSchemaAttributes(String schema) 
    throws DKException, RemoteException, Exception 
  { 
    Object obj = null;

    if (_server != null)
      obj = _server.listSchemaAttributes(schema);
    else
      obj = _client.listSchemaAttributes(schema);
    return obj;
  }

  /**
    * Return the entities, each attached to this datastore.
    */
  public dkCollection listEntities() 
    throws DKException, RemoteException, Exception 
  { 
    dkCollection dc = null;

    if (_server != null)
      dc = _server.listEntities();
    else
      dc = _client.listEntities();

    // Entity definitions are re-attached to this wrapper. Elements must all be dkEntityDef.
    dkIterator iter = dc.createIterator();
    dkEntityDef edef = null;
    while(iter.more()) {
      edef = (dkEntityDef)iter.next();
      edef.setDatastore(this);
    }
    return dc;
  }

  /**
    * Return the names of the entities.
    */
  public String[] listEntityNames() 
    throws DKException, RemoteException, Exception
  { 
    String[] entities = null;

    if (_server != null)
      entities = _server.listEntityNames();
    else
      entities = _client.listEntityNames();
    return entities;
  }

  /**
    * Return the attributes of the given entity, each attached to this datastore.
    */
  public dkCollection listEntityAttrs(String entity)
    throws DKException, RemoteException, Exception
  {
    dkCollection dc = null;

    if (_server != null)
      dc = _server.listEntityAttrs(entity);
    else
      dc = _client.listEntityAttrs(entity);

    // Attribute definitions are re-attached to this wrapper. Elements must all be dkAttrDef.
    dkIterator iter = dc.createIterator();
    dkAttrDef adef = null;
    while(iter.more()) {
      adef = (dkAttrDef)iter.next();
      adef.setDatastore(this);
    }

    return dc;
  }

  /**
    * Return the attribute names of the given entity.
    */
  public String[] listEntityAttrNames(String entity)
    throws DKException, RemoteException, Exception
  {
    String[] names = null; 

    if (_server != null)
      names = _server.listEntityAttrNames(entity); 
    else
      names = _client.listEntityAttrNames(entity);
    return names;
  }

  /**
    * Return the searchable entities, each attached to this datastore.
    */
  public dkCollection listSearchableEntities()
    throws DKException, RemoteException, Exception
  {
    dkCollection dc = null;
    if (_server != null)
      dc = _server.listSearchableEntities();
    else
      dc = _client.listSearchableEntities();

    // Same re-attachment as listEntities. Elements must all be dkEntityDef.
    dkIterator iter = dc.createIterator();
    dkEntityDef ent = null;
    while(iter.more()) {
      ent = (dkEntityDef)iter.next();
      ent.setDatastore(this);
    }

    return dc;
  }

  /**
    * Return the names of the searchable entities.
    */
  public String[] listSearchableEntityNames()
    throws DKException, RemoteException, Exception
  {
    String[] names = null;

    if (_server != null)
      names = _server.listSearchableEntityNames();
    else
      names = _client.listSearchableEntityNames();
    return names;
  }

  /** Connect to a datastore with the given authorization type.
    *@param ds Name of a datastore to which to connect.
    *@param userId User ID with which to connect.
    *@param authType Authorization type.
    */
  public void connect ( String ds, String userId, char authType )
    throws DKException, RemoteException, Exception
  {
    if (_server != null)
      _server.connect(ds, userId, authType);
    else 
      _client.connect(ds, userId, authType);
  }

  /** Starts an update of an index.
    *@param indexName The name of the index to be updated.
    */
  public void startUpdateIndex(String indexName) 
    throws DKException, RemoteException, Exception
  {
    if (_server != null)
      _server.startUpdateIndex(indexName);
    else
      _client.startUpdateIndex(indexName);
  }

  /**
    * Removes all entries from an index.
    */
  public void clearIndex(String indexName)
    throws DKException, RemoteException, Exception
  {
    if (_server != null)
      _server.clearIndex(indexName);
    else
      _client.clearIndex(indexName);
  }

  /** Creates an index using the supplied index information.
    */
  public void createIndex(DKIndexInfoTS info) 
    throws DKException, RemoteException, Exception
  {
    if (_server != null)
      _server.createIndex(info);
    else
      _client.createIndex(info);
  }

  /**
    * Deletes the specified index.
    */
  public void deleteIndex(String indexName)
    throws DKException, RemoteException, Exception
  {
    if (_server != null)
      _server.deleteIndex(indexName);
    else
      _client.deleteIndex(indexName);
  }

  /** Returns information about an index.
    */
  public DKIndexInfoTS getIndexInformation(String indexName)
    throws DKException, RemoteException, Exception
  {
    if (_server != null)
      return (_server.getIndexInformation(indexName));
    else
      return (_client.getIndexInformation(indexName));
  }

  /** Change the state of automatic index updates for the text search engine.
    */
  public void setIndexFunctionStatus(String dataStore, int status)
    throws DKException, RemoteException, Exception
  {
    if (_server != null)
      _server.setIndexFunctionStatus(dataStore, status);
    else
      _client.setIndexFunctionStatus(dataStore, status);
  }

  /** Get the status of automatic index updates for the text search engine.
    */
  public DKIndexFuncStatusTS getIndexFunctionStatus(String dataStore)
    throws DKException, RemoteException, Exception
  {
    if (_server != null)
      return (_server.getIndexFunctionStatus(dataStore));
    else
      return (_client.getIndexFunctionStatus(dataStore));
  }

  /** Get a datastore definition object for the datastore, created on first use.
    *@return The datastore definition object.
    */
  public dkDatastoreDef datastoreDef()
    throws DKException, RemoteException, Exception
  {
    // The definition is created on first use and then reused. The check is not synchronized, so
    // two threads calling at once may each create one.
    if (_dsdef == null) {
      _dsdef = new DKDatastoreDefTS(this);
    }
    return _dsdef;
  }

  /** Gets a list of matches from the specified cursor for the given search 
    * string.
    */
  public DKMatchesInfoTS getMatches(dkResultSetCursor cursor, 
      String searchString, String attrName, boolean automatic)
    throws DKException, RemoteException, Exception
  {
    // The cursor must come from execute on this class. Any other cursor type throws
    // ClassCastException. The inner cursor is unwrapped because the inner datastore works on its
    // own cursor type.
    DKResultSetCursorTS newcursor = (DKResultSetCursorTS)cursor;

    dkResultSetCursor tsc = newcursor.get_interiorResultSetCursor();

    if (_server != null)
      return (_server.getMatches(tsc, searchString, attrName, automatic));
    else
      return (_client.getMatches(tsc, searchString, attrName, automatic));
  }

  /** Register a schema mapping.
    *@return The name for this mapping.
    */
  public String registerMapping(DKNVPair mapping)
    throws DKException, RemoteException, Exception
  {
    String value = null;

    if (_server != null) {
      value = _server.registerMapping(mapping);
    } else {
      value = _client.registerMapping(mapping);
    }
    return (value);
  }

  /** Un-register a schema mapping.
    *@param mapping The name of the mapping to delete.
    */
  public void unRegisterMapping(String mapping)
    throws DKException, RemoteException, Exception
  {
    if (_server != null)
      _server.unRegisterMapping(mapping);
    else
      _client.unRegisterMapping(mapping);
  }

  /** Return a list of all registered schema mapping names.
    *@return An array of strings containing the mapping names 
    * registered.
    */
  public String[] listMappingNames()
    throws DKException, RemoteException, Exception
  {
    String[] names = null;

    if (_server != null) {
      names = _server.listMappingNames();
    } else{
      names = _client.listMappingNames();
    }
    return (names);
  }

  /** Get a schema mapping object from its name.
    *@param mapping The name of an existing schema mapping.
    *@return A dkSchemaMapping object describing the mapping.
    */
  public dkSchemaMapping getMapping(String mapping)
    throws DKException, RemoteException, Exception
  {
    dkSchemaMapping dks = null;

    if (_server != null) {
      dks = _server.getMapping(mapping);
    } else{
      dks = _client.getMapping(mapping);
    }
    return (dks);
  }

  /** Gets an extension providing management capabilities for special 
    * aspects of the datastore.
    */
  public synchronized dkExtension getExtension(String extName)
    throws DKException, RemoteException, Exception
  {
    dkExtension ext = null;
    int pos = 0;

    //
    // return a registered extension if there is one; otherwise
    // the supported extensions are created on first request and
    // registered, and any other name returns null
    //
    pos = _extensionList.locateElementWithKey(extName);
    // A position of 0 means the name is not registered.
    if (pos != 0) {
      ext = (dkExtension)_extensionList.elementAt(pos);
    } else {
      // Only these two names are created on demand. They are registered through addExtension,
      // which holds the same monitor as this synchronized method. Any other unregistered name
      // returns null and nothing is stored.
      if(extName.equals("PDatastoreDefImpTS")){
	ext = new PDatastoreDefImpTS(this);
        this.addExtension("PDatastoreDefImpTS", ext);
      } else if(extName.equals("PDatastoreAdminImpTS")){
        ext = new PDatastoreAdminImpTS(this);
        this.addExtension("PDatastoreAdminImpTS", ext);
      }
    }
    return (ext);
  }

  /** Add an extension object under the given name, replacing any
    * existing one with that name.
    */
  public synchronized void addExtension(String extName, dkExtension ext) 
    throws DKException, RemoteException, Exception
  {
    int pos = 0;

    pos = _extensionList.locateElementWithKey(extName);
    // A new name is appended. An existing name keeps its position and has its object replaced, so
    // there are never duplicate keys.
    if (pos == 0) {
      _extensionList.add(extName, (Object)ext);
    } else {
      _extensionList.updateAt(pos, (Object)ext);
    }
  }

  /** Remove a specific datastore extension from the list of extensions.
    */
  public synchronized void removeExtension(String extName) 
    throws DKException, RemoteException, Exception
  {
    int pos = 0;

    pos = _extensionList.locateElementWithKey(extName);
    // Removing a name that is not registered does nothing.
    if (pos != 0) {
      _extensionList.remove(pos);
    }
  }

  /** Return a list of names for all registered datastore 
    * extensions.
    */
  public synchronized String[] listExtensionNames()
    throws DKException, RemoteException, Exception
  {
    String[] names = null;
    int pos = 0;

    // The array size is read once. The loop re-reads the count, which matches because this method
    // holds the monitor that guards every change to the list.
    names = new String[_extensionList.numberOfElements()];
    for (pos = 0; pos < _extensionList.numberOfElements(); pos++)
      names[pos] = _extensionList.keyAt(pos + 1);
    return (names);
  }

  /**
    * Create a new data object (DDO) of the type specified with the given
    * number of parts.
    */
  public DKDDO createDDO(String type, int parts)
    throws DKException, RemoteException, Exception
  {
    DKDDO ddo = null;

    if (_server != null) 
      ddo = _server.createDDO(type, parts);
    else 
      ddo = _client.createDDO(type, parts);

    return (ddo);
  }

  /**
    * Return the interior datastore object, either the server or the
    * client implementation.
    */
  public dkDatastore get_interiorDatastore()
  {
    // The server implementation is returned when present, otherwise the client one. After destroy
    // this is still the destroyed inner object, because destroy does not clear these fields.
    if (_server != null) 
      return ((dkDatastore)_server);
    else 
      return ((dkDatastore)_client);
  }

  /**
    * Call the destroy method for the contained internal datastore object.
    */
  public void destroy() throws DKException, RemoteException, Exception
  { 
    // The flag makes repeated calls, including the one from finalize, do nothing. If the inner
    // destroy throws, the flag stays false and a later call tries again.
    if (!_destroy) {
      if (_server != null)
        _server.destroy();
      else 
        _client.destroy();

      _destroy = true;
      // This clears the internal datastore held by the superclass. _server and _client keep their
      // references until finalize.
      setInternalDatastore((dkDatastore)null);
    }
  }

  /** Destroy the internal datastore and release the references.
    */
  protected void finalize() throws Throwable
  {
    // The call does nothing if destroy already ran. If it throws, the fields below are not cleared
    // and super.finalize is not reached.
    this.destroy();
    _server = null;
    _client = null;
    _dsdef = null;
    _extensionList = null;
    super.finalize();
  }

  /**
   * Set at most once, in a constructor, and only when the topology selects the server.
   */
  private dkDatastoreIntTS                _server = null;
  /**
   * Set only when _server is not. Methods treat a null _server as meaning this one is in use.
   */
  private com.ibm.mm.sdk.client.DKDatastoreTS  _client = null; 
  /**
   * Built lazily by datastoreDef.
   */
  private dkDatastoreDef                  _dsdef;
  /**
   * Maps extension names to extension objects. A lookup position of 0 means the name is absent.
   * Access goes through synchronized methods.
   */
  private PKeyStringCollection            _extensionList;
  /**
   * Becomes true only after the inner destroy returns normally.
   */
  private boolean                         _destroy = false;

}
