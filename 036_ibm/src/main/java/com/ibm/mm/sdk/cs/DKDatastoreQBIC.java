/*
 * Acts as a facade for a query-by-image-content datastore and forwards almost every call to one of
 * two interior implementations. The constructors pick that implementation from a topology lookup:
 * a server class loaded by reflection when the lookup returns 0, or a client class otherwise. Each
 * delegating method tests _server first and uses _client when it is null. Results that carry a
 * datastore reference (DDOs, server, entity and attribute definitions, created queries) are
 * rebound to this facade, and cursors are wrapped in DKResultSetCursorQBIC, so follow-up calls
 * made through them come back here. Query objects passed in are bound to the interior store for
 * the call and rebound to this facade afterwards, while extensions live in a local keyed
 * collection and destroy runs its shutdown at most once.
 */
package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefQBIC;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKImageRecordQBIC;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkDatastoreIntQBIC;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkServerDef;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.internal.PParseSeparatedString;

import java.rmi.RemoteException;

/**
 * This class provides the ability to work with query by image content
 * data stores.
 */
public class DKDatastoreQBIC extends dkAbstractDatastore
   implements  dkDatastoreIntQBIC,
               DKConstantDL,
               DKMessageIdDL
{
   /**
    * Constructs a datastore object using the specified parameters.
    *
    * <p>The parameter contains name-value pairs separated by
    * semicolons (;). The <code>DSNAME</code> entry, if present,
    * selects the data source used to locate the interior datastore.
    *
    * @param connectionStr             a String value.
    * @exception DKException           any error.
    * @exception RemoteException       RemoteException
    * @exception Exception             Exception
    */
   public DKDatastoreQBIC(String connectionStr) throws DKException, RemoteException, Exception
   {
      // use super class
      super();

      // The extension collection is created before either branch runs, so getExtension,
      // addExtension and the other extension methods work whichever interior implementation is
      // chosen.
      _extensionList = new PKeyStringCollection();
      String hostName = null;
      String dsName = "";
      int token = 0;
      // Splits the connection string on ';' into name-value tokens, from which only the DSNAME
      // entry is read here; the whole string is still passed to the interior datastore.
      PParseSeparatedString ps = new PParseSeparatedString(connectionStr, ';');

      // A token number of 0 means DSNAME is absent, and dsName then keeps its empty default; any
      // other number indexes the matching token.
      token = ps.tokenStringNumber("DSNAME");
      if (token != 0)
      {
         dsName = ps.tokenString(token).value();
      }

      // The topology lookup decides where the datastore lives: 0 selects the server implementation
      // loaded by name, and any other value selects the client implementation.
      int locator = dkUtil.topologyHost("QBIC", dsName);
      if (locator == 0)
      {
         // Loading the server class by name leaves this class with no compile-time reference to
         // it. A missing class, a missing one-String constructor or a failure inside that
         // constructor surfaces as an exception from this constructor.
         Class objectClass = Class.forName("com.ibm.mm.sdk.server.DKDatastoreQBIC");
         Class[] parm_types = new Class[1];
         parm_types[0] = Class.forName("java.lang.String");
         String[] constrParms = new String[1];
         constrParms[0] = connectionStr;
         java.lang.reflect.Constructor constructor = objectClass.getConstructor(parm_types);
         // The same connection string is handed to the server constructor, and the instance must
         // implement dkDatastoreIntQBIC or the cast throws ClassCastException.
         _server = (dkDatastoreIntQBIC)constructor.newInstance(constrParms);
         // Registers the chosen implementation with the superclass as well, so the superclass and
         // the _server field refer to the same object.
         setInternalDatastore(_server);
      }
      else
      {
         // The client branch receives the unchanged connection string, DSNAME entry included.
         _client = new com.ibm.mm.sdk.client.DKDatastoreQBIC(connectionStr);
         setInternalDatastore(_client);
      }
   }

   /**
    * Constructor that creates a non-connected data store.
    *
    * @exception DKException           any error.
    * @exception RemoteException       RemoteException
    * @exception Exception             Exception
    */
   public DKDatastoreQBIC() throws DKException, RemoteException, Exception
   {
      // use super class
      super();

      // As in the other constructor, the extension collection exists before the interior store is
      // chosen.
      _extensionList = new PKeyStringCollection();
      // With no connection string there is no DSNAME to pass, so the lookup is made by type name
      // alone.
      int locator = dkUtil.topologyHost("QBIC");
      if (locator == 0)
      {
         // Uses the server class's no-argument constructor through Class.newInstance, and the
         // result is cast to the QBIC interface.
         _server = (dkDatastoreIntQBIC)Class.forName("com.ibm.mm.sdk.server.DKDatastoreQBIC").newInstance();
         setInternalDatastore(_server);
      }
      else
      {
         // The client is built with no connection string, which leaves connecting to a later
         // connect call.
         _client = new com.ibm.mm.sdk.client.DKDatastoreQBIC();
         setInternalDatastore(_client);
      }
   }

   /**
    * {@inheritDoc}
    */
   public void connect(
      String userName,
      String userPassword,
      String serverName,
      String connectionStr
      ) throws DKException, RemoteException, Exception
   {
      // Every delegating method follows this pattern: a non-null _server means the server branch
      // was chosen at construction, otherwise the call goes to _client.
      if (_server != null)
         _server.connect(userName, userPassword, serverName, connectionStr);
      else
         _client.connect(userName, userPassword, serverName, connectionStr);
   }

   /**
    * {@inheritDoc}
    */
   public void disconnect() throws DKException, RemoteException, Exception
   {
      // Forwards unchanged; connection state lives only in the interior datastore, not in this
      // facade.
      if (_server != null)
         _server.disconnect();
      else
         _client.disconnect();
   }

   /**
    * {@inheritDoc}
    */
   public Object getOption(int option) throws  DKException, RemoteException, Exception
   {
      // Option values are neither read nor stored here; both getOption and setOption go straight
      // to the interior store.
      if (_server != null)
         return _server.getOption(option);
      else
         return _client.getOption(option);
   }

   /**
    * {@inheritDoc}
    */
   public void setOption(int option, Object value) throws DKException, RemoteException, Exception
   {
      if (_server != null)
         _server.setOption(option, value);
      else
         _client.setOption(option, value);
   }

   /**
    * {@inheritDoc}
    */
   public Object evaluate(String condition,
      short semanticType, DKNVPair[] options) throws DKException, RemoteException, Exception
   {
      dkCollection results = null;
      DKDDO retDDO = null;
      if (_server != null)
         results = (dkCollection)_server.evaluate(condition, semanticType, options);
      else
         results = (dkCollection)_client.evaluate(condition, semanticType, options);
      // The interior store's result is cast to dkCollection and iterated without a null check.
      // Each member is cast to DKDDO, which throws ClassCastException for any other element type,
      // and is rebound to this facade so its later datastore calls route through the wrapper.
      dkIterator iter = results.createIterator();

      while(iter.more())
      {
         retDDO = (DKDDO)iter.next();
         retDDO.setDatastore(this);
      }

      return results;
   }

   /**
    * {@inheritDoc}
    */
   public Object evaluate(dkQuery queryObj)
      throws DKException, RemoteException, Exception
   {
      dkCollection results = null;
      DKDDO retDDO = null;
      if (_server != null)
      {
         // The query is bound to the interior store first so that store evaluates a query that
         // refers to itself.
         queryObj.setDatastore(_server);
         results = (dkCollection)_server.evaluate(queryObj);
      }
      else
      {
         queryObj.setDatastore(_client);
         results = (dkCollection)_client.evaluate(queryObj);
      }
      // Rebinds the query to this facade once evaluation returns. An exception from the interior
      // evaluate skips this step and leaves the query bound to the interior store.
      queryObj.setDatastore(this);

      dkIterator iter = results.createIterator();
      while(iter.more())
      {
         retDDO = (DKDDO)iter.next();
         retDDO.setDatastore(this);
      }

      return results;
   }

   /**
    * {@inheritDoc}
    */
   public Object evaluate(DKCQExpr expr)
      throws DKException, RemoteException, Exception
   {
      dkCollection results = null;
      DKDDO retDDO = null;
      // A combined-query expression carries no datastore binding, so only the returned DDOs need
      // rebinding.
      if (_server != null)
         results = (dkCollection)_server.evaluate(expr);
      else
         results = (dkCollection)_client.evaluate(expr);

      dkIterator iter = results.createIterator();
      while(iter.more())
      {
         retDDO = (DKDDO)iter.next();
         retDDO.setDatastore(this);
      }
      return results;
   }

   /**
    * {@inheritDoc}
    */
   public dkResultSetCursor execute(String condition,
      short semanticType, DKNVPair[] options) throws DKException, RemoteException, Exception
   {
      dkResultSetCursor rsCursor = null;
      if (_server != null)
         rsCursor = _server.execute(condition, semanticType, options);
      else
         rsCursor = _client.execute(condition, semanticType, options);
      // The interior cursor is wrapped together with this facade instead of being returned
      // directly, so callers always receive a DKResultSetCursorQBIC.
      DKResultSetCursorQBIC qbicRsCursor = new DKResultSetCursorQBIC(rsCursor, this);

      return qbicRsCursor;
   }

   /**
    * {@inheritDoc}
    */
   public dkResultSetCursor execute(dkQuery queryObj)
      throws DKException, RemoteException, Exception
   {
      dkResultSetCursor rsCursor = null;
      if (_server != null)
      {
         // Same bind-then-restore sequence as evaluate(dkQuery), but the result is a cursor
         // wrapped before the query is rebound.
         queryObj.setDatastore(_server);
         rsCursor = _server.execute(queryObj);
      }
      else
      {
         queryObj.setDatastore(_client);
         rsCursor = _client.execute(queryObj);
      }
      DKResultSetCursorQBIC qbicRsCursor = new DKResultSetCursorQBIC(rsCursor, this);
      // Runs after the cursor is wrapped, so the caller gets back both the cursor and the query
      // pointing at this facade.
      queryObj.setDatastore(this);

      return qbicRsCursor;
   }

   /**
    * {@inheritDoc}
    */
   public dkResultSetCursor execute(DKCQExpr expr)
      throws DKException, RemoteException, Exception
   {
      dkResultSetCursor rsCursor = null;
      if (_server != null)
         rsCursor = _server.execute(expr);
      else
         rsCursor = _client.execute(expr);
      // The expression form wraps the interior cursor the same way; there is no query object to
      // rebind.
      DKResultSetCursorQBIC qbicRsCursor = new DKResultSetCursorQBIC(rsCursor, this);

      return qbicRsCursor;
   }

   /**
    * {@inheritDoc}
    */
   public void executeWithCallback(dkQuery queryObj, dkCallback callback)
      throws DKException, RemoteException, Exception
   {
      if (_server != null)
      {
         // During the callback-driven execution the query stays bound to the interior store, and
         // it is only rebound to this facade after the interior call returns.
         queryObj.setDatastore(_server);
         _server.executeWithCallback(queryObj, callback);
      }
      else
      {
         queryObj.setDatastore(_client);
         _client.executeWithCallback(queryObj, callback);
      }
      queryObj.setDatastore(this);
   }

   /**
    * {@inheritDoc}
    */
   public void executeWithCallback(String condition, short queryVersion,
      DKNVPair[] options, dkCallback callback)
      throws DKException, RemoteException, Exception
   {
      // The condition string and callback pass through unchanged; with no query object there is
      // nothing to rebind.
      if (_server != null)
         _server.executeWithCallback(condition, queryVersion, options, callback);
      else
         _client.executeWithCallback(condition, queryVersion, options, callback);
   }

   /**
    * {@inheritDoc}
    */
   public void executeWithCallback(DKCQExpr expr, dkCallback callback)
      throws DKException, RemoteException, Exception
   {
      // Results reach the caller only through the callback, so this method does not touch them.
      if (_server != null)
         _server.executeWithCallback(expr, callback);
      else
         _client.executeWithCallback(expr, callback);
   }

   /**
    * {@inheritDoc}
    */
   public dkQuery createQuery(String condition,
      short semanticType, DKNVPair[] options) throws DKException, RemoteException, Exception
   {
      dkQuery query = null;
      if (_server != null)
         query = _server.createQuery(condition, semanticType, options);
      else
         query = _client.createQuery(condition, semanticType, options);
      // The interior store returns a query bound to itself; rebinding it here means later work on
      // the query reaches this facade first.
      query.setDatastore(this);

      return query;
   }

   /**
    * {@inheritDoc}
    */
   public dkQuery createQuery(DKCQExpr expr)
      throws DKException, RemoteException, Exception
   {
      dkQuery query = null;
      if (_server != null)
         query = _server.createQuery(expr);
      else
         query = _client.createQuery(expr);
      // Same rebinding as the string form, so every query this facade creates refers to the
      // facade.
      query.setDatastore(this);

      return query;
   }

   /**
    * {@inheritDoc}
    */
   public void addObject(dkDataObject obj) throws DKException, RemoteException, Exception
   {
      // Add, delete and update forward the object as given and do not change its datastore
      // binding.
      if (_server != null)
         _server.addObject(obj);
      else
         _client.addObject(obj);
   }

   /**
    * {@inheritDoc}
    */
   public void deleteObject(dkDataObject obj) throws DKException, RemoteException, Exception
   {
      if (_server != null)
         _server.deleteObject(obj);
      else
         _client.deleteObject(obj);
   }

   /**
    * {@inheritDoc}
    */
   public void retrieveObject(dkDataObject obj) throws DKException, RemoteException, Exception
   {
      if (_server != null)
         _server.retrieveObject(obj);
      else
         _client.retrieveObject(obj);
      ((DKDDO)obj).setDatastore(this);
   }

   /**
    * {@inheritDoc}
    */
   public void updateObject(dkDataObject obj) throws DKException, RemoteException, Exception
   {
      if (_server != null)
         _server.updateObject(obj);
      else
         _client.updateObject(obj);
   }

   /**
    * {@inheritDoc}
    */
   public void commit() throws DKException, RemoteException, Exception
   {
      // Commit and rollback act only on the interior store's transaction state; this facade keeps
      // none.
      if (_server != null)
         _server.commit();
      else
         _client.commit();
   }

   /**
    * {@inheritDoc}
    */
   public void rollback() throws DKException, RemoteException, Exception
   {
      if (_server != null)
         _server.rollback();
      else
         _client.rollback();
   }

   /**
    * {@inheritDoc}
    */
   public boolean isConnected() throws RemoteException, Exception
   {
      // Reports the interior store's state, so a facade whose interior store was destroyed reports
      // whatever that object returns.
      if (_server != null)
         return _server.isConnected();
      else
         return _client.isConnected();
   }

   /**
    * {@inheritDoc}
    */
   public String datastoreName() throws RemoteException, Exception
   {
      if (_server != null)
         return _server.datastoreName();
      else
         return _client.datastoreName();
   }

   /**
    * {@inheritDoc}
    */
   public String datastoreType() throws RemoteException, Exception
   {
      if (_server != null)
         return _server.datastoreType();
      else
         return _client.datastoreType();
   }

   /**
    * {@inheritDoc}
    */
   public DKHandle connection() throws RemoteException, Exception
   {
      // The connection handle and the named handles come straight from the interior store.
      if (_server != null)
         return _server.connection();
      else
         return _client.connection();
   }

   /**
    * {@inheritDoc}
    */
   public DKHandle handle(String hType) throws RemoteException, Exception
   {
      if (_server != null)
         return _server.handle(hType);
      else
         return _client.handle(hType);
   }

   /**
    * {@inheritDoc}
    */
   public String userName() throws RemoteException, Exception
   {
      if (_server != null)
         return _server.userName();
      else
         return _client.userName();
   }

   /**
    * {@inheritDoc}
    */
   public dkCollection listDataSources() throws DKException, RemoteException, Exception
   {
      // The collection is used without a null check; each element must be a dkServerDef, and every
      // one is rebound to this facade before the collection is returned.
      dkCollection col = null;
      if (_server != null)
         col = _server.listDataSources();
      else
         col = _client.listDataSources();

      dkServerDef retDEF = null;
      dkIterator iter = col.createIterator();
      while(iter.more())
      {
         retDEF = (dkServerDef)iter.next();
         retDEF.setDatastore(this);
      }
      return col;
   }

   /**
    * {@inheritDoc}
    */
   public String[] listDataSourceNames() throws DKException, RemoteException, Exception
   {
      // Plain name arrays carry no datastore reference, so they are returned exactly as the
      // interior store produced them.
      String[] names = null;
      if (_server != null)
         names = _server.listDataSourceNames();
      else
         names = _client.listDataSourceNames();
      return names;
   }

   /**
    * {@inheritDoc}
    */
   public Object listServers() throws DKException, RemoteException, Exception
   {
      // The schema and server listings are returned as untyped Objects, and nothing is rebound.
      if (_server != null)
         return _server.listServers();
      else
         return _client.listServers();
   }

   /**
    * {@inheritDoc}
    */
   public Object listSchema()
      throws DKException, RemoteException, Exception
   {
      if (_server != null)
         return _server.listSchema();
      else
         return _client.listSchema();
   }

   /**
    * {@inheritDoc}
    */
   public Object listSchemaAttributes(String entityName)
      throws DKException, RemoteException, Exception
   {
      if (_server != null)
         return _server.listSchemaAttributes(entityName);
      else
         return _client.listSchemaAttributes(entityName);
   }

   /**
    * {@inheritDoc}
    */
   public dkCollection listEntities() throws DKException, RemoteException, Exception
   {
      // Each entity definition is rebound to this facade, the same as in listSearchableEntities.
      dkCollection col = null;
      if (_server != null)
         col = _server.listEntities();
      else
         col = _client.listEntities();

      dkEntityDef retDEF = null;
      dkIterator iter = col.createIterator();
      while(iter.more())
      {
         retDEF = (dkEntityDef)iter.next();
         retDEF.setDatastore(this);
      }
      return col;
   }

   /**
    * {@inheritDoc}
    */
   public String[] listEntityNames() throws DKException, RemoteException, Exception
   {
      String[] names = null;
      if (_server != null)
         names = _server.listEntityNames();
      else
         names = _client.listEntityNames();
      return names;
   }

   /**
    * {@inheritDoc}
    */
   public dkCollection listEntityAttrs(String entityName) throws DKException, RemoteException, Exception
   {
      // Attribute definitions for the named entity are rebound one by one; a non-dkAttrDef element
      // throws ClassCastException.
      dkCollection col = null;
      if (_server != null)
         col = _server.listEntityAttrs(entityName);
      else
         col = _client.listEntityAttrs(entityName);

      dkAttrDef retAD = null;
      dkIterator iter = col.createIterator();
      while(iter.more())
      {
         retAD = (dkAttrDef)iter.next();
         retAD.setDatastore(this);
      }
      return col;
   }

   /**
    * {@inheritDoc}
    */
   public String[] listEntityAttrNames(String entityName) throws DKException, RemoteException, Exception
   {
      String[] names = null;
      if (_server != null)
         names = _server.listEntityAttrNames(entityName);
      else
         names = _client.listEntityAttrNames(entityName);
      return names;
   }

   /**
    * {@inheritDoc}
    */
   public dkCollection listSearchableEntities() throws DKException, RemoteException, Exception
   {
      // Searchable entities are returned as entity definitions and rebound the same way as
      // listEntities.
      dkCollection col = null;
      if (_server != null)
         col = _server.listSearchableEntities();
      else
         col = _client.listSearchableEntities();

      dkEntityDef retDEF = null;
      dkIterator iter = col.createIterator();
      while(iter.more())
      {
         retDEF = (dkEntityDef)iter.next();
         retDEF.setDatastore(this);
      }
      return col;
   }

   /**
    * {@inheritDoc}
    */
   public String[] listSearchableEntityNames() throws DKException, RemoteException, Exception
   {
      String[] names = null;
      if (_server != null)
         names = _server.listSearchableEntityNames();
      else
         names = _client.listSearchableEntityNames();
      return names;
   }

   /**
    * {@inheritDoc}
    */
   public dkDatastoreDef datastoreDef() throws DKException, RemoteException, Exception
   {
      // Built on the first call from this facade rather than from the interior store, then cached
      // in _dsdef and returned on every later call.
      if (_dsdef == null)
         _dsdef = (dkDatastoreDef)new DKDatastoreDefQBIC(this);
      return _dsdef;
   }

   /**
    * {@inheritDoc}
    */
   public String registerMapping(DKNVPair options)throws DKException,RemoteException,Exception
   {
      // Registering, unregistering and listing mappings are handled entirely by the interior
      // store.
      if (_server != null)
         return _server.registerMapping(options);
      else
         return _client.registerMapping(options);
   }

   /**
    * {@inheritDoc}
    */
   public void unRegisterMapping(String mappingName)throws DKException,RemoteException,Exception
   {
      if (_server != null)
         _server.unRegisterMapping(mappingName);
      else
         _client.unRegisterMapping(mappingName);
   }

   /**
    * {@inheritDoc}
    */
   public String[] listMappingNames()throws DKException,RemoteException,Exception
   {
      if (_server != null)
         return _server.listMappingNames();
      else
         return _client.listMappingNames();
   }

   /**
    * {@inheritDoc}
    */
   public dkSchemaMapping getMapping(String mappingName)throws DKException,RemoteException,Exception
   {
      if (_server != null)
         return _server.getMapping(mappingName);
      else
         return _client.getMapping(mappingName);
   }

   /**
    * {@inheritDoc}
    */
   public synchronized dkExtension getExtension(String extensionName) throws DKException,RemoteException,Exception
   {
      dkExtension ext = null;
      int location = 0;
      // locateElementWithKey returns 0 when the name is absent; otherwise the returned position is
      // used directly with elementAt.
      location = _extensionList.locateElementWithKey(extensionName);
      if (location != 0)
      {
         ext = (dkExtension)_extensionList.elementAt(location);
      }
      else
      {
         // See if this DKDatastoreQBIC has the requested extension.
         if (extensionName.equals("PDatastoreDefImpQBIC"))
         {
            ext = (dkExtension)new PDatastoreDefImpQBIC(this);
            addExtension("PDatastoreDefImpQBIC", ext);
         }
      }
      return ext;
   }

   /**
    * {@inheritDoc}
    */
   public synchronized void addExtension(String eName, dkExtension eImp) throws DKException,RemoteException,Exception
   {
      int location = 0;
      location = _extensionList.locateElementWithKey(eName);
      // A new name is appended and an existing one has its value replaced in place, so a name
      // never appears twice in the collection.
      if (location == 0)
         _extensionList.add(eName, eImp);
      else
         _extensionList.updateAt(location, eImp);
   }

   /**
    * {@inheritDoc}
    */
   public synchronized void removeExtension(String extensionName) throws DKException,RemoteException,Exception
   {
      int location = 0;
      location = _extensionList.locateElementWithKey(extensionName);
      // Removing a name that is not present does nothing and raises no error.
      if (location != 0)
         _extensionList.remove(location);
   }

   /**
    * {@inheritDoc}
    */
   public synchronized String[] listExtensionNames() throws DKException, RemoteException, Exception
   {
      String [] sList = null;
      int i = 0;
      // Collection positions start at 1, so array index i reads key i + 1; with two extensions,
      // keys at positions 1 and 2 fill sList[0] and sList[1].
      sList = new String[_extensionList.numberOfElements()];
      for (i=0; i<_extensionList.numberOfElements(); i++)
      {
         sList[i] = _extensionList.keyAt(i + 1);
      }
      return sList;
   }

   /**
    * {@inheritDoc}
    */
   public DKDDO createDDO(String entityName, int kind) throws DKException, RemoteException, Exception
   {
      // The new DDO comes back exactly as the interior store built it and is not rebound to this
      // facade.
      if (_server != null)
         return _server.createDDO(entityName, kind);
      else
         return _client.createDDO(entityName, kind);
   }

   /**
    * {@inheritDoc}
    */
   public void createDatabase(String databaseName) throws DKException, RemoteException, Exception
   {
      // Database and catalog creation, deletion, opening and closing are forwarded with their
      // names unchanged.
      if (_server != null)
         _server.createDatabase(databaseName);
      else
         _client.createDatabase(databaseName);
   }

   /**
    * {@inheritDoc}
    */
   public void deleteDatabase(String databaseName) throws DKException, RemoteException, Exception
   {
      if (_server != null)
         _server.deleteDatabase(databaseName);
      else
         _client.deleteDatabase(databaseName);
   }

   /**
    * {@inheritDoc}
    */
   public void createCatalog(String databaseName, String catalogName) throws DKException, RemoteException, Exception
   {
      if (_server != null)
         _server.createCatalog(databaseName, catalogName);
      else
         _client.createCatalog(databaseName, catalogName);
   }

   /**
    * {@inheritDoc}
    */
   public void deleteCatalog(String databaseName, String catalogName) throws DKException, RemoteException, Exception
   {
      if (_server != null)
         _server.deleteCatalog(databaseName, catalogName);
      else
         _client.deleteCatalog(databaseName, catalogName);
   }

   /**
    * {@inheritDoc}
    */
   public void openCatalog(String databaseName, String catalogName) throws DKException, RemoteException, Exception
   {
      if (_server != null)
         _server.openCatalog(databaseName, catalogName);
      else
         _client.openCatalog(databaseName, catalogName);
   }

   /**
    * {@inheritDoc}
    */
   public void closeCatalog() throws DKException, RemoteException, Exception
   {
      if (_server != null)
         _server.closeCatalog();
      else
         _client.closeCatalog();
   }

   /**
    * {@inheritDoc}
    */
   public void addColorFeature() throws DKException, RemoteException, Exception
   {
      // The feature add and remove calls keep no local record of which features are active; the
      // interior store holds that state.
      if (_server != null)
         _server.addColorFeature();
      else
         _client.addColorFeature();
   }

   /**
    * {@inheritDoc}
    */
   public void addDrawFeature() throws DKException, RemoteException, Exception
   {
      if (_server != null)
         _server.addDrawFeature();
      else
         _client.addDrawFeature();
   }

   /**
    * {@inheritDoc}
    */
   public void addColorHistogramFeature() throws DKException, RemoteException, Exception
   {
      if (_server != null)
         _server.addColorHistogramFeature();
      else
         _client.addColorHistogramFeature();
   }

   /**
    * {@inheritDoc}
    */
   public void addTextureFeature() throws DKException, RemoteException, Exception
   {
      if (_server != null)
         _server.addTextureFeature();
      else
         _client.addTextureFeature();
   }

   /**
    * {@inheritDoc}
    */
   public void addFeature(int feature, boolean process) throws DKException, RemoteException, Exception
   {
      // The feature code and the process flag reach the interior store untouched.
      if (_server != null)
         _server.addFeature(feature, process);
      else
         _client.addFeature(feature, process);
   }

   /**
    * {@inheritDoc}
    */
   public void removeColorFeature() throws DKException, RemoteException, Exception
   {
      if (_server != null)
         _server.removeColorFeature();
      else
         _client.removeColorFeature();
   }

   /**
    * {@inheritDoc}
    */
   public void removeDrawFeature() throws DKException, RemoteException, Exception
   {
      if (_server != null)
         _server.removeDrawFeature();
      else
         _client.removeDrawFeature();
   }

   /**
    * {@inheritDoc}
    */
   public void removeColorHistogramFeature() throws DKException, RemoteException, Exception
   {
      if (_server != null)
         _server.removeColorHistogramFeature();
      else
         _client.removeColorHistogramFeature();
   }

   /**
    * {@inheritDoc}
    */
   public void removeTextureFeature() throws DKException, RemoteException, Exception
   {
      if (_server != null)
         _server.removeTextureFeature();
      else
         _client.removeTextureFeature();
   }

   /**
    * {@inheritDoc}
    */
   public void processImages(DKImageRecordQBIC[] imageRecords, int mode) throws DKException, RemoteException, Exception
   {
      // The image records and mode are passed through as given.
      if (_server != null)
         _server.processImages(imageRecords, mode);
      else
         _client.processImages(imageRecords, mode);
   }

   /**
    * {@inheritDoc}
    */
   public synchronized void queueImages(DKImageRecordQBIC[] imageRecords, int feature_mask)
      throws DKException, RemoteException, Exception
   {
      // Unlike processImages and processImageQueue, this forward is synchronized on the facade, so
      // queueImages calls through one facade never overlap each other.
      if (_server != null)
         _server.queueImages(imageRecords, feature_mask);
      else
         _client.queueImages(imageRecords, feature_mask);
   }

   /**
    * {@inheritDoc}
    */
   public void processImageQueue() throws DKException, RemoteException, Exception
   {
      // Processing of queued images happens entirely in the interior store.
      if (_server != null)
         _server.processImageQueue();
      else
         _client.processImageQueue();
   }

   /**
    * {@inheritDoc}
    */
   public void reCatalogImages(int scope) throws DKException, RemoteException, Exception
   {
      // The scope value is forwarded without being checked here.
      if (_server != null)
         _server.reCatalogImages(scope);
      else
         _client.reCatalogImages(scope);
   }

   /**
    * {@inheritDoc}
    */
   public Object listDatabases() throws DKException, RemoteException, Exception
   {
      // Database, catalog, feature and image listings are returned as untyped Objects straight
      // from the interior store.
      if (_server != null)
         return _server.listDatabases();
      else
         return _client.listDatabases();
   }

   /**
    * {@inheritDoc}
    */
   public Object listCatalogs() throws DKException, RemoteException, Exception
   {
      if (_server != null)
         return _server.listCatalogs();
      else
         return _client.listCatalogs();
   }

   /**
    * {@inheritDoc}
    */
   public Object listCatalogs(String databaseName) throws DKException, RemoteException, Exception
   {
      if (_server != null)
         return _server.listCatalogs(databaseName);
      else
         return _client.listCatalogs(databaseName);
   }

   /**
    * {@inheritDoc}
    */
   public Object listFeatures() throws DKException, RemoteException, Exception
   {
      if (_server != null)
         return _server.listFeatures();
      else
         return _client.listFeatures();
   }

   /**
    * {@inheritDoc}
    */
   public Object listColorImages() throws DKException, RemoteException, Exception
   {
      if (_server != null)
         return _server.listColorImages();
      else
         return _client.listColorImages();
   }

   /**
    * {@inheritDoc}
    */
   public Object listHistogramImages() throws DKException, RemoteException, Exception
   {
      if (_server != null)
         return _server.listHistogramImages();
      else
         return _client.listHistogramImages();
   }

   /**
    * {@inheritDoc}
    */
   public Object listDrawImages() throws DKException, RemoteException, Exception
   {
      if (_server != null)
         return _server.listDrawImages();
      else
         return _client.listDrawImages();
   }

   /**
    * {@inheritDoc}
    */
   public Object listTextureImages() throws DKException, RemoteException, Exception
   {
      if (_server != null)
         return _server.listTextureImages();
      else
         return _client.listTextureImages();
   }

   /**
    * {@inheritDoc}
    */
   public String databaseName() throws DKException, RemoteException, Exception
   {
      // The current database and catalog names are reported by the interior store, not by this
      // facade.
      if (_server != null)
         return _server.databaseName();
      else
         return _client.databaseName();
   }

   /**
    * {@inheritDoc}
    */
   public String catalogName() throws DKException, RemoteException, Exception
   {
      if (_server != null)
         return _server.catalogName();
      else
         return _client.catalogName();
   }

   /**
    * {@inheritDoc}
    */
   public String getLibServerName() throws DKException, RemoteException, Exception
   {
      if (_server != null)
         return _server.getLibServerName();
      else
         return _client.getLibServerName();
   }

   /**
    * {@inheritDoc}
    */
   public void updateServer(
      String hostName, String logonName, int portNumber)
      throws DKException, RemoteException, Exception
   {
      // Server and user maintenance calls are forwarded with their arguments unchanged.
      if (_server != null)
         _server.updateServer(hostName, logonName, portNumber);
      else
         _client.updateServer(hostName, logonName, portNumber);
   }

   /**
    * {@inheritDoc}
    */
   public void deleteServer(String hostName)
      throws DKException, RemoteException, Exception
   {
      if (_server != null)
         _server.deleteServer(hostName);
      else
         _client.deleteServer(hostName);
   }

   /**
    * {@inheritDoc}
    */
   public Object listUsers()
      throws DKException, RemoteException, Exception
   {
      // The user list comes back as an untyped Object from the interior store.
      if (_server != null)
         return _server.listUsers();
      else
         return _client.listUsers();
   }

   /**
    * {@inheritDoc}
    */
   public void updateUser(
      String logonName, String logonPassword)
      throws DKException, RemoteException, Exception
   {
      if (_server != null)
         _server.updateUser(logonName, logonPassword);
      else
         _client.updateUser(logonName, logonPassword);
   }

   /**
    * {@inheritDoc}
    */
   public void deleteUser(String logonName)
      throws DKException, RemoteException, Exception
   {
      if (_server != null)
         _server.deleteUser(logonName);
      else
         _client.deleteUser(logonName);
   }

   /**
    * This method is the same as
    * <code>{@link dkAbstractDatastore#get_interiorDatastore get_interiorDatastore}</code>.
    */
   public dkDatastore get_interiorDatastore()
   {
      // Reads the local fields rather than the superclass reference, so after destroy it still
      // returns the interior object until finalize clears both fields, and after that it returns
      // null.
      if (_server != null)
         return (dkDatastore)_server;
      else
         return (dkDatastore)_client;
   }

   /**
    * Shuts down the interior data store and sets the local reference
    * to <code>null</code>.
    */
   public void destroy() throws DKException, RemoteException, Exception
   {
      // The flag means only the first call shuts down the interior store; later calls, including
      // the one finalize makes, do nothing.
      if (_destroy == false)
      {
         if (_server != null)
            _server.destroy();
         else
            _client.destroy();
         // Set only after the interior destroy returns, so if that call throws, a later destroy
         // will try again.
         _destroy = true;
         // Clears the superclass's reference while leaving _server and _client set.
         setInternalDatastore((dkDatastore)null);
      }
   }

   /**
    * Removes the interior and local references to the datastore.
    * Releases all associated resources.
    * @exception Throwable         any error.
    */
   protected void finalize() throws Throwable
   {
      // Shuts down the interior store first if destroy was never called, then drops the local
      // references before the superclass finalizer runs.
      destroy();
      _server = null;
      _client = null;
      _dsdef = null;
      _extensionList = null;
      super.finalize();
   }

   // =================================================================
   // Data member definition.
   // =================================================================

   private dkDatastoreIntQBIC _server = null;
   /**
    * Holds the client implementation; it is set only when the topology lookup returns a nonzero
    * value, and _server is null in that case.
    */
   private com.ibm.mm.sdk.client.DKDatastoreQBIC _client = null;
   /**
    * Cache filled lazily by datastoreDef.
    */
   private dkDatastoreDef _dsdef;
   /**
    * Maps extension names to implementations; positions start at 1, and 0 from a lookup means the
    * name is absent.
    */
   private PKeyStringCollection _extensionList;
   /**
    * Becomes true once destroy has completed.
    */
   private boolean _destroy = false;

   private static final String copyright = "\n\nLicensed Materials - Property of Example Vendor\n(C) Copyright Example Vendor. All Rights Reserved.\n\n";
}
