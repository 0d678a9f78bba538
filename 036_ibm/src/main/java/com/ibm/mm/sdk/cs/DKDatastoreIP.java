/*
 * Builds one datastore object that, when constructed, chooses between a server-side implementation
 * loaded by reflection and a client-side pass-through. It then forwards connection, option, query,
 * object, transaction, schema, mapping and check-out calls to whichever one it holds. Results that
 * come back from the delegate, such as DDOs, definitions, cursors, queries and overlays, are
 * rebound to this wrapper with setDatastore, so objects obtained through it refer back to the
 * wrapper instead of the delegate. Queries passed in are pointed at the delegate for the call and
 * then pointed back. Extensions are cached by name, copyDDO makes deep copies bound to this
 * wrapper, and destroy releases the delegate at most once.
 */
package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKBlobIP;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantIP;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreDefIP;
import com.ibm.mm.sdk.common.DKDate;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessageIdIP;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPidIP;
import com.ibm.mm.sdk.common.DKPidXDOIP;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKTime;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkDatastoreIntIP;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkServerDef;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.internal.PParseSeparatedString;

import java.rmi.RemoteException;

/**
 * After either constructor returns normally, exactly one of _server and _client is non-null. Every
 * delegating method tests _server first and otherwise uses _client.
 */
public class DKDatastoreIP extends dkAbstractDatastore 
                  implements dkDatastoreIntIP, DKConstantIP, DKMessageIdIP
{

   /* constructor
    */
   public DKDatastoreIP() throws DKException, java.rmi.RemoteException, Exception 
   {
      // The extension collection is created here, so getExtension and its companion methods work
      // right after construction, before any connect.
      super();
      
      _server       = null; 
      _client       = null;
      _dsdef        = null;
      _extensionList =  new PKeyStringCollection();

      // When topologyHost returns 0 the server-side branch is taken; any other value selects the
      // client pass-through. The server class is named only as a string and resolved at run time,
      // so if it cannot be loaded or instantiated, the exception comes out of this constructor.
      if (dkUtil.topologyHost("IP")==0)
      {
        //  If DKDatastoreIP is in server side, instantiate the server
        //  class; otherwise, instantiate DKDatastore class on client  
        //  side to do the pass-through.
        _server = (dkDatastoreIntIP)
           Class.forName("com.ibm.mm.sdk.server.DKDatastoreIP").newInstance();
        // The chosen delegate is also handed to the base class; the other constructor does the
        // same in both of its branches.
        setInternalDatastore(_server);
      }
      else
      {
        _client = new com.ibm.mm.sdk.client.DKDatastoreIP();
        setInternalDatastore(_client);
      } 

   }

   /* constructor
    * @param option ';'-separated option string.
    */
   public DKDatastoreIP( String option ) 
                  throws DKException, java.rmi.RemoteException, Exception
   {
      super();
      PParseSeparatedString parms = null;
      String dsName = null;
      _server        = null;
      _client        = null;
      _dsdef         = null;
      _extensionList = new PKeyStringCollection();

      int tokenIndex = 0;
      dsName = "";
      // The option string is split on ';' and searched for a DSNAME token. An index of 0 means no
      // such token, and in that case dsName keeps its default.
      parms = new PParseSeparatedString(option, ';');
      tokenIndex = parms.tokenStringNumber("DSNAME"); 
      if (tokenIndex != 0) {
         dsName = parms.tokenString(tokenIndex).value();
      }

      // Unlike the no-argument constructor, the topology decision also receives the data source
      // name, so the side chosen may depend on it.
      if (dkUtil.topologyHost("IP",dsName)==0)
      {
         //  If DKDatastoreIP is in server side, instantiate the server
         //  class; otherwise, instantiate DKDatastore class on client  
         //  side to do the pass-through. 

         Class cls = Class.forName("com.ibm.mm.sdk.server.DKDatastoreIP");
         // Reflection looks up a public constructor that takes a single String. It is called with
         // the whole unparsed option string, so the server implementation receives the same
         // options, DSNAME included.
         Class args[] = {Class.forName("java.lang.String")};
         java.lang.reflect.Constructor cons = cls.getConstructor(args);
         Object intArgs[] = {option};
         _server = (dkDatastoreIntIP) cons.newInstance(intArgs);
         setInternalDatastore(_server);
      } 
      else 
      {
         // The client delegate also gets the complete option string, not only the parsed name.
         _client = new com.ibm.mm.sdk.client.DKDatastoreIP(option);
         setInternalDatastore(_client);
      } 
   }

   //-------------------------------------------------
   //  Connection Management
   //-------------------------------------------------

   public void connect( String logonparms, String password, 
                        String userid, String isolation ) 
                     throws DKException, java.rmi.RemoteException, Exception 
   {
      // Credentials and the isolation string are passed through unchanged; this wrapper neither
      // checks nor stores them.
      if (_server != null) 
         _server.connect(logonparms, password, userid, isolation);
      else
         _client.connect(logonparms, password, userid, isolation);
   }

   public void disconnect() throws DKException, java.rmi.RemoteException, Exception
   {
      if (_server != null) 
         _server.disconnect();
      else
         _client.disconnect();
   }


   //-------------------------------------------------
   //  Option Management
   //-------------------------------------------------

   public Object getOption( int option ) 
                          throws DKException, java.rmi.RemoteException, Exception  
   {
      // Options are not cached here, so every read and write goes to the delegate.
      return ((_server != null) ? _server.getOption( option ) 
              : _client.getOption( option ));
   }

   public void setOption( int option, Object value )
                        throws DKException, java.rmi.RemoteException, Exception
   {
      if (_server != null)
         _server.setOption( option, value );
      else
         _client.setOption( option, value );
   }

   
   //-------------------------------------------------
   //  Query Processing
   //-------------------------------------------------

   public Object evaluate(String queryText, short queryType, DKNVPair parms[])
                         throws DKException, java.rmi.RemoteException, Exception
   {

      // The delegate's result is cast to dkCollection, so a delegate that returns any other type
      // makes this method throw ClassCastException.
      dkCollection  results           = null;
      dkIterator iter                 = null;
      dkDataObject obj                = null;
      DKDDO ddo                       = null;

      if (_server != null)
         results = (dkCollection)_server.evaluate(queryText, queryType, parms); 
      else
         results = (dkCollection)_client.evaluate(queryText, queryType, parms); 

      // Each element is cast to DKDDO and passed to setDDO, which rebinds it and its nested DDOs
      // and XDOs to this wrapper; a non-DDO element would throw ClassCastException. The same
      // collection object is returned once the rebinding is done.
      iter = results.createIterator();

      while (iter.more()) {
         obj = (dkDataObject)iter.next();
         ddo = (DKDDO) obj;
         setDDO(ddo);
      }
      
      return results;
   }

   public Object evaluate( dkQuery query )
                         throws DKException, java.rmi.RemoteException, Exception
   {
      dkDataObject obj = null;
      dkIterator iter  = null;
      DKDDO ddo = null;
      dkCollection results = null; 

      // The query is pointed at the delegate because the delegate evaluates it. The finally block
      // restores it even when evaluation throws, so the caller's query never stays bound to the
      // internal datastore.
      try {
      if (_server != null) {
         query.setDatastore(_server);
         results = (dkCollection)_server.evaluate( query ); 
      }
      else {
         query.setDatastore(_client);
         results = (dkCollection)_client.evaluate( query ); 
      }

      } finally {
      //  Point the query handle back at this datastore instance.
      query.setDatastore(this);
      }
      
      // Rebinding starts only after the query has been restored; an exception from the delegate
      // skips it entirely.
      iter = results.createIterator();

      while (iter.more()) {
         obj = (dkDataObject)iter.next();
         ddo = (DKDDO) obj;
         setDDO(ddo);
      } 

      return results;
   }



   public Object evaluate( DKCQExpr queryExpr )
                         throws DKException, java.rmi.RemoteException, Exception
   {
      dkDataObject            obj     = null;
      dkIterator              iter    = null;
      DKDDO ddo                       = null;
      dkCollection            results = null; 

      // No datastore is set on the expression, so unlike the dkQuery overload there is nothing to
      // restore; the results are rebound in the same way.
      if (_server != null) 
         results = (dkCollection)_server.evaluate( queryExpr );
      else
         results = (dkCollection)_client.evaluate( queryExpr );

      iter = results.createIterator();
      
      while (iter.more()) {
         obj = (dkDataObject)iter.next();
         ddo = (DKDDO) obj;
         setDDO(ddo);
      } 

      return results;
   }


   public dkResultSetCursor execute( String queryText, short queryType, 
                                     DKNVPair parms[] )
                                   throws DKException, java.rmi.RemoteException, Exception
   {
      // Two cursor variables are needed because the server and client delegates return different
      // cursor classes, and the cast must match the delegate's side. Either cursor is wrapped in
      // this package's DKResultSetCursorIP together with this wrapper.
      com.ibm.mm.sdk.server.DKResultSetCursorIP rsCur = null;
      com.ibm.mm.sdk.client.DKResultSetCursorIP rsCur2 = null;
      DKResultSetCursorIP serObj = null;

      if (_server != null) {
         rsCur = (com.ibm.mm.sdk.server.DKResultSetCursorIP) 
                  _server.execute(queryText, queryType, parms);
         serObj = new DKResultSetCursorIP(rsCur, this);
      } else {
         rsCur2 = (com.ibm.mm.sdk.client.DKResultSetCursorIP) 
                   _client.execute(queryText, queryType, parms);
         serObj = new DKResultSetCursorIP(rsCur2, this);
      }
      return (dkResultSetCursor)serObj;
   }

   public dkResultSetCursor execute( dkQuery hQuery ) 
                                   throws DKException, java.rmi.RemoteException, Exception
   {
      com.ibm.mm.sdk.server.DKResultSetCursorIP rsCur = null;
      com.ibm.mm.sdk.client.DKResultSetCursorIP rsCur2 = null;
      DKResultSetCursorIP serObj = null;

      if (_server != null) {
         // The query is bound to the delegate for execution and rebound to this wrapper once the
         // cursor has been wrapped.
         hQuery.setDatastore(_server);
         rsCur = (com.ibm.mm.sdk.server.DKResultSetCursorIP) 
                  _server.execute(hQuery);
         serObj = new DKResultSetCursorIP(rsCur, this);
      } else { 
         hQuery.setDatastore(_client);
         rsCur2 = (com.ibm.mm.sdk.client.DKResultSetCursorIP) 
                  _client.execute(hQuery);
         serObj = new DKResultSetCursorIP(rsCur2, this);
      }
      //  Point the query handle back at this datastore instance.
      hQuery.setDatastore(this);
      return (dkResultSetCursor)serObj;
   }

   public dkResultSetCursor execute( DKCQExpr queryExpr ) 
                             throws DKException, java.rmi.RemoteException, Exception
   {
      com.ibm.mm.sdk.server.DKResultSetCursorIP rsCur = null;
      com.ibm.mm.sdk.client.DKResultSetCursorIP rsCur2 = null;
      DKResultSetCursorIP objIP = null;

      // No datastore binding changes for a DKCQExpr, matching evaluate(DKCQExpr).
      if (_server != null) {
         rsCur = (com.ibm.mm.sdk.server.DKResultSetCursorIP) 
                  _server.execute(queryExpr);
         objIP = new DKResultSetCursorIP(rsCur, this);
      }
      else {
         rsCur2 = (com.ibm.mm.sdk.client.DKResultSetCursorIP) 
                   _client.execute(queryExpr);
         objIP = new DKResultSetCursorIP(rsCur2, this);
      }
      return (dkResultSetCursor) objIP;
   }

   public void executeWithCallback( dkQuery hQuery, dkCallback callback ) 
                                  throws DKException, java.rmi.RemoteException, Exception
   {
      // This method calls setDDO on nothing, unlike evaluate; results reach the callback from the
      // delegate as it produces them.
      if (_server != null) {
         hQuery.setDatastore(_server);
         _server.executeWithCallback( hQuery, callback );
      } else {
         hQuery.setDatastore(_client);
         _client.executeWithCallback( hQuery, callback );
      }
      hQuery.setDatastore(this);
      
      return;
   }

   public void executeWithCallback( String queryText, short queryType, 
                                    DKNVPair parms[], dkCallback callback ) 
                                  throws DKException, java.rmi.RemoteException, Exception
   {
      // A text query carries no datastore binding here, so the call is a plain pass-through.
      if (_server != null)
         _server.executeWithCallback( queryText, queryType, parms, callback );
      else
         _client.executeWithCallback( queryText, queryType, parms, callback );

      return;
   }

   public void executeWithCallback( DKCQExpr queryExpr, dkCallback callback ) 
                                  throws DKException, java.rmi.RemoteException, Exception
   {
      if (_server != null)
         _server.executeWithCallback( queryExpr, callback );
      else
         _client.executeWithCallback( queryExpr, callback );
      return;
   }

   //-------------------------------------------------
   //  Query Management
   //-------------------------------------------------

   public dkQuery createQuery( String queryText, short queryType, DKNVPair parms[] )
                             throws DKException, java.rmi.RemoteException, Exception
   {
      dkQuery queryObject = null;

      // The query built by the delegate is rebound to this wrapper. When it is later passed to
      // execute or evaluate, those methods point it at the delegate for the call and then restore
      // it.
      if (_server != null) 
         queryObject = _server.createQuery( queryText, queryType, parms );
      else
         queryObject = _client.createQuery( queryText, queryType, parms );

      queryObject.setDatastore((dkDatastore) this);
      return queryObject;
   }

   public dkQuery createQuery( DKCQExpr queryExpr )
                             throws DKException, java.rmi.RemoteException, Exception
   {
      dkQuery queryObject = null;

      if (_server != null) 
         queryObject = _server.createQuery( queryExpr );
      else
         queryObject = _client.createQuery( queryExpr );

      // Same rebinding as the text overload.
      queryObject.setDatastore((dkDatastore) this);
      return queryObject; 
   }

   //-------------------------------------------------
   //  Data Object Management.  The following methods
   //  manage actions associated with DKDataObjects
   //-------------------------------------------------
    
   public void addObject( dkDataObject hObject ) 
                        throws DKException, java.rmi.RemoteException, Exception
   {
      // Add, delete and update pass the object through without rebinding it; among the object
      // methods, only retrieveObject sets this wrapper on the object afterwards.
      if (_server != null)
         _server.addObject( hObject );
      else
         _client.addObject( hObject );
      return;
   }

   public void deleteObject( dkDataObject hObject ) 
                           throws DKException, java.rmi.RemoteException, Exception
   {
      if (_server != null)
         _server.deleteObject( hObject );
      else
         _client.deleteObject( hObject );
   }

   public void retrieveObject( dkDataObject hObject ) 
                             throws DKException, java.rmi.RemoteException, Exception
   {
      DKDDO ddo = null; 
      if (_server != null)
         _server.retrieveObject( hObject );
      else
         _client.retrieveObject( hObject );

      // The object is cast to DKDDO only after the delegate has filled it, so any other
      // dkDataObject subtype throws ClassCastException at this point. Only the top-level DDO is
      // rebound, not its nested parts as setDDO would do.
      ddo = (DKDDO) hObject;
      ddo.setDatastore(this);
   }

   public void updateObject( dkDataObject hObject ) 
                           throws DKException, java.rmi.RemoteException, Exception
   {
      if (_server != null)
         _server.updateObject( hObject );
      else
         _client.updateObject( hObject );
   }

   //  The following method is used to retrieve references to 
   //  XDO objects.  Only DKBlobIP objects are returned.
   public dkXDO retrieveFormOverlay(String objectType) 
                           throws DKException, Exception,
                                  java.rmi.RemoteException 
   {
      dkXDO hObject = null;
      // The delegate's result is cast to DKBlobIP; a null result would make the setDatastore call
      // below throw NullPointerException.
      if (_server != null)
         hObject = (DKBlobIP) _server.retrieveFormOverlay(objectType);
      else
         hObject = (DKBlobIP) _client.retrieveFormOverlay(objectType);

      hObject.setDatastore(this);
      return hObject;
   }

   //-------------------------------------------------
   //  Transaction manipulation
   //-------------------------------------------------

   public void commit() throws DKException, java.rmi.RemoteException, Exception
   {
      // Transactions are handled entirely by the delegate; this wrapper holds no transaction
      // state.
      if (_server != null) 
         _server.commit();
      else
         _client.commit();
   }
   public void rollback() throws DKException, java.rmi.RemoteException, Exception
   {
      if (_server != null)
         _server.rollback();
      else
         _client.rollback();
   }

   /**
    * Connection state lives in the delegate, and the wrapper keeps no flag of its own.
    */
   public boolean isConnected() throws java.rmi.RemoteException, Exception
   {
      if (_server != null)
         return _server.isConnected();
      else
         return _client.isConnected();
   }

   public String datastoreName() throws java.rmi.RemoteException, Exception
   {
      if (_server != null)
         return _server.datastoreName();
      else
         return _client.datastoreName();
   }

   public String datastoreType() throws java.rmi.RemoteException, Exception
   {
      if (_server != null)
         return _server.datastoreType();
      else
         return _client.datastoreType();
   }

   public DKHandle connection() throws java.rmi.RemoteException, Exception
   {
      // The handles returned belong to the delegate and are not wrapped or rebound.
      if (_server != null)
         return _server.connection();
      else
         return _client.connection();
   }

   public DKHandle handle(String da) throws java.rmi.RemoteException, Exception
   {
      if (_server != null)
         return _server.handle(da);
      else
         return _client.handle(da);
   }

   public String userName() throws java.rmi.RemoteException, Exception
   {
      if (_server != null)
         return _server.userName();
      else
         return _client.userName();
   }


   public dkCollection listDataSources() 
                                throws DKException, java.rmi.RemoteException, Exception
   {
      dkCollection dsList = null;
      dkIterator  iter = null;
      dkServerDef dsdef = null;

      if (_server != null)
         dsList = _server.listDataSources(); 
      else
         dsList = _client.listDataSources(); 

      // Each server definition is rebound to this wrapper, in the same way as listEntities,
      // listEntityAttrs and listSearchableEntities; the name-only list methods return strings and
      // need no rebinding.
      iter = dsList.createIterator();

      while (iter.more())
      {
         dsdef = (dkServerDef) iter.next();
         dsdef.setDatastore((dkDatastore) this);
      }

      return dsList;
   }

   public String[] listDataSourceNames()
                                throws DKException, java.rmi.RemoteException,
                                       Exception
   {
      if (_server != null)      
         return _server.listDataSourceNames();
      else
         return _client.listDataSourceNames();
   }

   public Object listServers()
                                throws DKException, java.rmi.RemoteException,
                                       Exception
   {
      if (_server != null)      
         return _server.listServers();
      else
         return _client.listServers();
   }

   public Object listSchema() throws DKException, java.rmi.RemoteException, Exception
   {
      // Schema lists are returned exactly as the delegate built them, and their element types are
      // not inspected here.
      if (_server != null)
         return _server.listSchema();
      else
         return _client.listSchema();
   }

   public Object listSchemaAttributes( String schemaName ) 
                         throws DKException, java.rmi.RemoteException, Exception
   {
      if (_server != null)
         return _server.listSchemaAttributes( schemaName );
      else
         return _client.listSchemaAttributes( schemaName );
   }

   public dkCollection listEntities() 
                                throws DKException, java.rmi.RemoteException, Exception
   {
      dkCollection results          = null;
      dkIterator iter               = null;
      dkEntityDef entityDef         = null;

      if (_server != null)
         results = _server.listEntities();
      else
         results = _client.listEntities();

      iter = results.createIterator();

      while (iter.more()) {
         // Every element must be a dkEntityDef or the cast throws ClassCastException before the
         // collection is returned.
         entityDef = (dkEntityDef) iter.next();
         entityDef.setDatastore((dkDatastore)this);
      }
        
      return results;
   }

   public String[] listEntityNames()
                                throws DKException, java.rmi.RemoteException,
                                       Exception
   {
      String[] entityArray = null;
      if (_server != null)      
         entityArray = _server.listEntityNames();
      else
         entityArray = _client.listEntityNames();
      return entityArray;
   }

   public dkCollection listEntityAttrs( String name ) 
                                throws DKException, java.rmi.RemoteException, Exception
   {
      //  Sets the datastore reference on each returned attribute
      dkCollection results = null;
      dkIterator iter      = null;
      dkAttrDef  attrDef   = null;

      if (_server != null)
         results = _server.listEntityAttrs(name);
      else
         results = _client.listEntityAttrs(name);

      iter = results.createIterator();

      while (iter.more()) {
         // Each attribute must be a dkAttrDef; the collection itself is returned after its
         // elements have been rebound.
         attrDef = (dkAttrDef) iter.next();
         attrDef.setDatastore((dkDatastore)this);
      }

      return results;
   }

   public String[] listEntityAttrNames( String entityName )
                                 throws DKException, java.rmi.RemoteException,
                                        Exception
   {
      String[] entityAttrArray = null;

      if (_server != null)      
         entityAttrArray = _server.listEntityAttrNames( entityName );
      else
         entityAttrArray = _client.listEntityAttrNames( entityName );

      return entityAttrArray;
   }

   public dkCollection listSearchableEntities() 
                                throws DKException, java.rmi.RemoteException,
                                       Exception
   {

      /*
       * Sets the datastore reference for the entities returned in this call.
       */

       dkCollection srchEntityCol = null;
       dkIterator iter            = null;
       dkEntityDef srchEntityDef  = null;
  
       if (_server != null)
          srchEntityCol = _server.listSearchableEntities();
       else
          srchEntityCol = _client.listSearchableEntities();

       iter = srchEntityCol.createIterator();

       while (iter.more()) {
          // Searchable entities are rebound just like the full entity list.
          srchEntityDef = (dkEntityDef) iter.next();
          srchEntityDef.setDatastore((dkDatastore)this);
       }

       return srchEntityCol;
   }

   public String[] listSearchableEntityNames() 
                                throws DKException, java.rmi.RemoteException,
                                       Exception
   {
      String[] srchEntityArray = null;
 
      if (_server != null)      
         srchEntityArray = _server.listSearchableEntityNames();
      else
         srchEntityArray = _client.listSearchableEntityNames();
      return srchEntityArray;
   }

   /**
    * Returns the DKDatastoreDefIP object describing the capabilities of the connected datastore
    * @return DKDatastoreDefIP
    * @exception DKException
    * @see DKDatastoreDefIP
    */
   public dkDatastoreDef datastoreDef() throws DKException, java.rmi.RemoteException { 
      // The definition is created on the first request and cached in _dsdef. It is built around
      // this wrapper rather than the delegate, and it is the one query in this group not answered
      // by the delegate.
      if (_dsdef == null)  
         _dsdef = new DKDatastoreDefIP(this);
      return _dsdef;
   }

   //-----------------------------------------------------
   //  Mapping define, undefine, list, and get methods
   //-----------------------------------------------------
   
   public String registerMapping(DKNVPair schemaMap)
                                throws DKException, java.rmi.RemoteException,
                                       Exception
   {
      String mapName = null;

      // Mapping registration, lookup, listing and removal are forwarded unchanged; the wrapper
      // keeps no mapping state.
      if (_server != null)      
         mapName = _server.registerMapping(schemaMap);
      else
         mapName = _client.registerMapping(schemaMap);
      return mapName;
   }

   public void unRegisterMapping(String mapName)
                                throws DKException, java.rmi.RemoteException,
                                       Exception
   {
      if (_server != null)      
         _server.unRegisterMapping(mapName);
      else
         _client.unRegisterMapping(mapName);
   }

   public String[] listMappingNames()
                                throws DKException, java.rmi.RemoteException,
                                       Exception
   {
      String[] mapArray = null;

      if (_server != null)      
         mapArray = _server.listMappingNames();
      else
         mapArray = _client.listMappingNames();

      return mapArray;
   }

   public dkSchemaMapping getMapping(String mapName)
                                 throws DKException, java.rmi.RemoteException,
                                        Exception
   {
      dkSchemaMapping schema = null;

      if (_server != null)      
         schema = _server.getMapping(mapName);
      else
         schema = _client.getMapping(mapName);

      return schema;
   }

   public synchronized dkExtension getExtension(String extensionName)
                                 throws DKException, java.rmi.RemoteException,
                                        Exception
   {

      dkExtension extObject = null;
      int extIndex = 0;

      // locateElementWithKey returns 0 when the name is absent, as every caller here assumes;
      // positions that are found are 1-based.
      extIndex = _extensionList.locateElementWithKey(extensionName);
     
      if (extIndex != 0)
      {
         // A cached extension is returned as is, so repeated calls for the same name share one
         // instance.
         extObject = (dkExtension) _extensionList.elementAt(extIndex);
      } 
      else
      { 
         //  Create and register the known extensions on first request
         if (extensionName.equals("PLobImpIP"))
         {
            // Only these two names are created on demand, each built around this wrapper and
            // cached through addExtension. Calling the synchronized addExtension while holding
            // this lock works because Java monitors are reentrant. Any other name that is not
            // already registered yields null.
            extObject = new PLobImpIP(this);
            this.addExtension("PLobImpIP", extObject);
         }
         else
         if (extensionName.equals("DATASTORE_EXTENSION"))
         {
            extObject = new DKDatastoreExtIP(this);
            this.addExtension("DATASTORE_EXTENSION", extObject);
         }
      }
      return extObject;
   }

   //  SDK-defined extension collection methods
   public synchronized void addExtension(String name, dkExtension extObject)
                                 throws DKException, java.rmi.RemoteException,
                                        Exception
   {
      int extensionIndex = 0;

      // An existing key has its object replaced at the same position, so names stay unique; a new
      // key is appended.
      extensionIndex = _extensionList.locateElementWithKey(name);
      if (extensionIndex == 0)
         _extensionList.add(name, extObject);
      else
         _extensionList.updateAt(extensionIndex, extObject);
   }

   public synchronized void removeExtension(String name)
                                 throws DKException, java.rmi.RemoteException,
                                        Exception 
   {
      int extensionIndex = 0;
      extensionIndex = _extensionList.locateElementWithKey(name);
      // Removing an unknown name does nothing.
      if (extensionIndex != 0)
         _extensionList.remove(extensionIndex);
   }
   
   public synchronized String[] listExtensionNames()
                                throws DKException, java.rmi.RemoteException,
                                       Exception 
   {
      String[] extensionList = null;
      int extensionCount = 0;
      // The keyed collection is 1-based, so array slot i reads key i + 1. With three extensions,
      // for example, slots 0, 1 and 2 receive keys 1, 2 and 3.
      extensionCount = _extensionList.numberOfElements();
      extensionList = new String[extensionCount];

      for (int i = 0; i < extensionCount; ++i)
         extensionList[i] = _extensionList.keyAt(i + 1);

      return extensionList;
   }

   //-----------------------------------------------------
   //  createDDO
   //-----------------------------------------------------
   public DKDDO createDDO( String objectType, int protocolType )
               throws DKException, java.rmi.RemoteException, Exception
   {
      // Only the new top-level DDO is rebound; its data items are left as the delegate made them.
      DKDDO ddo = null;
      if (_server != null)
         ddo = _server.createDDO(objectType, protocolType);
      else
         ddo = _client.createDDO(objectType, protocolType);
      ddo.setDatastore(this);
      return ddo;
   }

   public void changePassword(String logonID, String oldPass, String newPass)
                              throws DKException, java.rmi.RemoteException, 
                                     Exception
   {
      // Passwords are forwarded without being kept in this object.
      if (_server != null)
         _server.changePassword(logonID, oldPass, newPass);
      else
         _client.changePassword(logonID, oldPass, newPass);
   }


   /**
    * isCheckedOut - Determines if the Item is checked out or not.
    *
    * @param Item object of the item to be checked.
    * @return boolean TRUE if the item is checked out.
    * @exception DKUsageError
    * @exception DKDatastoreAccessError
    */
   public boolean isCheckedOut( dkDataObject item ) throws DKUsageError,
                                DKDatastoreAccessError, java.rmi.RemoteException, 
                                Exception 
   {
      // Check-out state is kept by the delegate. This method and the four that follow forward the
      // item unchanged and never rebind it.
      if (_server != null)
         return _server.isCheckedOut(item);
      else
         return _client.isCheckedOut(item);
   }

   /**
    * checkedOutUserid - Determines who has checked out the Item.
    *
    * @param Item object of the item to be checked.
    * @return java.lang.String the Userid who has the specified Item checked out.  
    * @exception DKUsageError
    * @exception DKDatastoreAccessError
    */
   public String checkedOutUserid( dkDataObject item ) throws DKUsageError,
                                   DKDatastoreAccessError, java.rmi.RemoteException, 
                                   Exception 
   {
      if (_server != null)
         return _server.checkedOutUserid(item);
      else
         return _client.checkedOutUserid(item);
   }

   /**
    * unlockCheckedOut - Forces the unlocking of an Item that was checked out.
    *
    * @param Item object of the item to be checked.
    * @exception DKUsageError
    * @exception DKDatastoreAccessError
    */

   public void unlockCheckedOut( dkDataObject item ) throws DKUsageError,
                                 DKDatastoreAccessError, java.rmi.RemoteException, 
                                 Exception 
   {
      if (_server != null)
         _server.unlockCheckedOut(item);
      else
         _client.unlockCheckedOut(item);
   }

   /**
    * checkOut - Checks out a copy of the object in the datastore.
    * <br> Use checkIn() method to complete the check out cycle.
    *
    * @param Item object of the item to be checked.
    * @exception DKUsageError
    * @exception DKDatastoreAccessError
    */
   public void checkOut( dkDataObject item ) throws DKUsageError,
                         DKDatastoreAccessError, java.rmi.RemoteException, 
                         Exception 
   {
      if (_server != null)
         _server.checkOut(item);
      else
         _client.checkOut(item);
   }

   /**
    * checkIn - Checks in the item that was checked out.
    *
    * @param Item object of the item to be checked.
    * @exception DKUsageError
    * @exception DKDatastoreAccessError
    */

   public void checkIn( dkDataObject item ) throws DKUsageError,
                        DKDatastoreAccessError, java.rmi.RemoteException, 
                        Exception 
   {
      if (_server != null)
         _server.checkIn(item);
      else
         _client.checkIn(item);
   }

    /** 
     * get_interiorDatastore - Returns a reference to the interior dkDatastore object.
     * @return dkDatastore reference to the interior dkDatastore object
     */
    public dkDatastore get_interiorDatastore() {
      // Returns whichever delegate the constructor chose. The reference stays set after destroy,
      // because destroy clears only the base class's copy.
      return ((_server != null) ? (dkDatastore)_server : (dkDatastore)_client);
    }

    // Destroys the interior datastore once and clears the 
    // reference to it.
         public void destroy() 
             throws DKException, java.rmi.RemoteException, Exception 
         {
                    // The _destroy flag makes repeated calls do nothing, including the call from
                    // finalize after an explicit destroy. It is set only after the delegate's
                    // destroy returns, so if that call throws, a later destroy tries again.
                    if (_destroy == false) {
                      if (_server != null)
                         _server.destroy();
                      else
                         _client.destroy();
                      _destroy=true;
                      // Afterwards the base class holds no internal datastore, while _server or
                      // _client still refers to the destroyed delegate.
                      setInternalDatastore((dkDatastore)null);
                    }
          }

    /**
     * finalize - Releases all resources held by the object.
     * This method is called prior to the object being destroyed and the
     * resources being reclaimed by the system.
     * @exception Throwable
     */
    protected void finalize() throws Throwable
    {
         // Calling destroy first releases the delegate if the user never did; the fields are then
         // cleared before the superclass finalizer runs.
         destroy();
         _server        = null;
         _client        = null;
         _dsdef         = null;
         _extensionList = null;
         super.finalize();
    }

    /**
     * Set only on the server side, from the reflectively loaded class; when non-null it takes
     * precedence in every delegating method.
     */
    private dkDatastoreIntIP _server = null;
    /**
     * Set only on the client side and used whenever _server is null.
     */
    private com.ibm.mm.sdk.client.DKDatastoreIP _client = null;
    /**
     * Cached result of datastoreDef; null until it is first requested.
     */
    private dkDatastoreDef _dsdef;

    // collection of dkExtension objects keyed by name
    private PKeyStringCollection _extensionList;
    /**
     * True once the delegate has been destroyed through destroy.
     */
    private boolean _destroy = false;

 
   private static final String copyright =
   "\n\nLicensed Materials - Property of IBM\n" +
   "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
   "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
   "US Government Users Restricted Rights - Use, duplication or\n" +
   "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

         //  Sets this datastore on the DDO and, recursively, on the
         //  DDOs and XDOs held in its collections.
         private void setDDO(DKDDO collObj) throws DKException, Exception {
            // Data items are numbered from 1 to dataCount, and only items that are collections are
            // walked. An element whose protocol() is 12 is cast to dkXDO and rebound; one whose
            // protocol() is 5 is cast to DKDDO, rebound and recursed into; any other element is
            // left alone. A data item that is not a collection, even a single nested DDO, is not
            // visited.
            dkDataObjectBase obj = null;
            short count = 0;
            short i = 0; 
            Object value  = null;
            dkIterator iter = null;
            dkCollection dataCol = null;
            DKDDO refDDO = null;
            collObj.setDatastore((dkDatastore)this);

            count = collObj.dataCount();
            for (i = 1; i <= count; ++i) {
                value = collObj.getData(i);
                if (value instanceof dkCollection) {
                   dataCol = (dkCollection)value;
                   iter = dataCol.createIterator();
                   while (iter.more()) {
                      obj = (dkDataObjectBase) iter.next();
                      if (obj.protocol()==12)
                         ((dkXDO)obj).setDatastore((dkDatastore)this);
                      else if (obj.protocol()==5) {
                         refDDO = (DKDDO)obj;
                         refDDO.setDatastore((dkDatastore)this);
                         // Recursion follows nested DDOs to any depth, visiting a nested DDO once
                         // for each path that reaches it.
                         setDDO(refDDO);
                      }
                   }
                }
            }

         }

         /**
          * Copies sourceDDO into ddo: the pid, object type, properties, and data items with their
          * data properties and values. DKFolder and DKParts collections are rebuilt with copied
          * elements, blobs get fresh pids naming this wrapper's datastore, nested DDOs are copied
          * recursively and date and time values are rebuilt. Every other value is shared with the
          * source.
          */
         public void copyDDO(DKDDO sourceDDO, DKDDO ddo) throws DKException, Exception {
            DKSequentialCollection innerCol = null;
            dkDataObjectBase obj = null;
            DKDDO refDDO = null;

            Object value   = null;
            short i        = 0;
            short j        = 0;
            short count    = 0;
            DKBlobIP blob = null;
            DKBlobIP blob2 = null;
            DKPidXDOIP pidXdo1 = null;
            DKPidXDOIP pidXdo2 = null;
            dkIterator iter = null;
            DKPidIP newPid = null;
           
            // A null source leaves ddo untouched; it is not even reset.
            if (sourceDDO == null)
               return;

            // ddo is reset first so the copy does not mix with what it held. The pid is copied
            // into a new DKPidIP, so the two DDOs do not share one pid object.
            ddo.reset();
            newPid = new DKPidIP();
            newPid.copyData(sourceDDO.getPidObject());
            ddo.setPidObject(newPid);
            ddo.setObjectType(sourceDDO.getObjectType());

            //  Copy all DKDDO properties from the input instance to this instance.
            count = sourceDDO.propertyCount();
            // Properties are 1-based. Names and values are added in source order, with values
            // shared by reference.
            for (i=1; i<=count; i++) {
               value = sourceDDO.getProperty(i);
               ddo.addProperty(sourceDDO.getPropertyName(i), value);
            }

            //  Copy all objects and properties from the input instance to this instance
            count = sourceDDO.dataCount();
            // Each data item is added by name before its data properties. Because ddo was reset,
            // target item i lines up with source item i, which addDataProperty and setData rely
            // on.
            for (i=1; i<=count; i++) {
                short pCount = sourceDDO.dataPropertyCount(i);
                String dataName = sourceDDO.getDataName(i);
                ddo.addData(dataName);
                for (j=1; j<=pCount; j++) {
                      String pname = sourceDDO.getDataPropertyName(i,j);
                      value = sourceDDO.getDataProperty(i,j);
                      ddo.addDataProperty(i, pname ,value); 
                }
                Object data = sourceDDO.getData(i);
                if (data instanceof dkCollection) {
                   boolean isParts = false;
                   innerCol = null;
                   // Only collections named DKFolder or DKParts are rebuilt. For any other name
                   // innerCol stays null, the loop below does not run, and the source collection
                   // itself is stored in the copy.
                   if (dataName.equals("DKFolder")) {
                      innerCol = new DKFolder();
                      ((DKFolder)innerCol).setTracking(false);
                   } else if (dataName.equals("DKParts")) {
                      isParts = true;
                      innerCol = new DKParts();
                      ((DKParts)innerCol).setTracking(false);
                   }

                   iter = ((dkCollection)data).createIterator();
                   // The innerCol != null test in the loop condition skips the walk entirely for
                   // collections that are not rebuilt.
                   while (innerCol != null && iter.more()) {
                      obj = (dkDataObjectBase) iter.next();
                      // An element with protocol() 12 is cast to DKBlobIP and copied with a new
                      // DKPidXDOIP. That pid's datastore type and name come from this wrapper's
                      // delegate, so the copy names this datastore.
                      if (obj.protocol()==12) {
                         blob = (DKBlobIP)obj;
                         pidXdo1 = (DKPidXDOIP)blob.getPidObject();
                         blob2 = new DKBlobIP(blob); 
                         blob2.setDatastore(this);
                         pidXdo2 = new DKPidXDOIP();
                         pidXdo2.copyData(pidXdo1);
                         pidXdo2.setDatastoreType(datastoreType());
                         pidXdo2.setDatastoreName(datastoreName());
                         blob2.setPidObject(pidXdo2);
                         value = (Object) blob2;
                      }
                      else if (obj.protocol()==5) {
                         // An element with protocol() 5 is deep-copied through the one-argument
                         // copyDDO, which builds a new DDO bound to this wrapper.
                         refDDO = (DKDDO)obj;
                         refDDO = copyDDO(refDDO);
                         value = (Object) refDDO;
                      }
                      innerCol.addElement(value);
                   } // end of while loop
                   
                   // Tracking is switched back on only after every element is in place, on
                   // whichever of the two collection types was built.
                   if (isParts)
                      ((DKParts)innerCol).setTracking(true);
                   else if (innerCol != null)
                      ((DKFolder)innerCol).setTracking(true);
                   // For a DKParts item that holds two blobs, for example, value becomes a new
                   // DKParts holding two new blobs. For an item with any other name, value is the
                   // source's collection.
                   value = (innerCol != null) ? (Object)innerCol : data;

               } // end of if instanceof dkCollection
               else if (data instanceof dkDataObjectBase) {
                  // A single data object is cast to DKDDO and deep-copied recursively.
                  refDDO = (DKDDO)((dkDataObjectBase)data);
                  refDDO = copyDDO(refDDO);
                  value = (Object) refDDO;
               }
               //  Date and time values are rebuilt as new objects
               else if (data instanceof DKTime) {
                  // The round trip through toString and valueOf gives the copy its own DKTime
                  // instance with the same text value; DKDate and DKTimestamp below are handled
                  // the same way.
                  value = (DKTime) DKTime.valueOf(((DKTime)data).toString());
               }
               else if (data instanceof DKDate) {
                  value = (DKDate) DKDate.valueOf(((DKDate)data).toString());
               }
               else if (data instanceof DKTimestamp) {
                  value = (DKTimestamp) DKTimestamp.valueOf(((DKTimestamp)data).toString());
               }
               else {
                  // Any other value is shared with the source by reference.
                  value = data;
               }
               // setData uses the same 1-based index the item was added under.
               ddo.setData(i, value);
            } // end of collection for loop
                
         } // end of copyDDO 

         public DKDDO copyDDO(DKDDO sourceDDO) throws DKException, Exception {
            DKDDO ddo = null;
           
            // A fresh DDO bound to this wrapper receives the copy; if the source is null, it is
            // returned unchanged.
            ddo = new DKDDO(this, "");
            copyDDO(sourceDDO, ddo);
            return ddo;
         } // end of copyDDO 


}
