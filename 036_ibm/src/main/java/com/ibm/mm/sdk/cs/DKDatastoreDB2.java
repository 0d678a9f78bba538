/*
 * Wraps a DB2 datastore that is either a server-side object, loaded by class name through
 * reflection, or a client-side object. The constructor chooses one, based on what
 * dkUtil.topologyHost reports, and registers it with the base class. Most calls then go to that
 * inner object: each method checks _server first and uses _client otherwise. Collections,
 * definitions, queries and DDOs that come back are re-pointed at this wrapper through
 * setDatastore, so later calls on them come back through it instead of the inner datastore. The
 * wrapper also keeps its own lazily built datastore definition, a keyed list of extensions, and a
 * flag that makes destroy run only once.
 */
package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantDB2;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDatastoreDefDB2;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessageIdDB2;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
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
import com.ibm.mm.sdk.internal.PParseSeparatedString;

import java.lang.reflect.Constructor;
import java.rmi.RemoteException;

/**
 * Implements the DB2 datastore interface by delegation. After a constructor returns, only one of
 * _server and _client has been assigned, and every branch below relies on that to pick a target.
 */
public class DKDatastoreDB2 extends dkAbstractDatastore  implements dkDatastoreIntDB2, DKConstantDB2, DKMessageIdDB2
{

   /**
    * A topologyHost result of 0 selects the server implementation. Any other value builds the
    * client implementation directly.
    */
   public DKDatastoreDB2()throws DKException, RemoteException, Exception
   {
      _server = null;
      _client = null;
      _dsdef = null;
      _extensionList = new PKeyStringCollection();
      if (dkUtil.topologyHost("DB2") == 0)
      {
         // The server class is resolved by name at run time, so it must be loadable and have a
         // public no-argument constructor. Any failure to load or create it leaves this
         // constructor with an exception, and no inner datastore is set.
         _server =(dkDatastoreIntDB2) Class.forName("com.ibm.mm.sdk.server.DKDatastoreDB2").newInstance();
         // Hands the chosen inner datastore to the base class. destroy later clears this
         // registration by passing null.
         setInternalDatastore((dkDatastore) _server);
      }
      else //client topology
      {
         _client = new com.ibm.mm.sdk.client.DKDatastoreDB2();
         setInternalDatastore(_client);
      }
   }

   /**
    * Same choice as the no-argument constructor. Here the topology lookup is also keyed by the
    * DSNAME entry taken from the connection string.
    */
   public DKDatastoreDB2(String dsn)throws DKException, RemoteException, Exception
   {
	   _server = null;
	   _client = null;
	   _dsdef = null;
	   _extensionList = new PKeyStringCollection();

	   int errorNum = 0;
	   String dsname = "";
	   // The connection string is split on ';' into tokens that can be looked up by name.
	   PParseSeparatedString ps = new PParseSeparatedString(dsn,';');
	   errorNum = ps.tokenStringNumber("DSNAME");
	   // A token number of 0 is treated as "DSNAME not present", and dsname then keeps its initial
	   // value.
	   if(errorNum != 0)
	   {
		   dsname = ps.tokenString(errorNum).value();
	   }
	   if (dkUtil.topologyHost("DB2",dsname) == 0)
	   {
		   // Reflection finds the server class's public constructor that takes one String. The
		   // whole dsn string is passed to it, not just the extracted name.
		   Class cls =Class.forName("com.ibm.mm.sdk.server.DKDatastoreDB2");
		   Class parms[] = new Class[1];
		   parms[0] = Class.forName("java.lang.String");
		   Constructor con = cls.getConstructor(parms);
		   Object initargs[] = new Object[1];
		   initargs[0] = dsn;
		   _server = (dkDatastoreIntDB2) con.newInstance(initargs);
		   setInternalDatastore((dkDatastore) _server);
	   }
	   else //client topology
	   {
		   _client = new com.ibm.mm.sdk.client.DKDatastoreDB2(dsn);
		   setInternalDatastore(_client);
	   }
   }

   /**
    * Typical forwarding method: the call goes to the server object when present, otherwise to the
    * client. No extra work is done here.
    */
   public void connect(String dsName, String userId, String password, String options) throws DKException, RemoteException, Exception
   {
      if (_server != null)
         ((dkDatastore) _server).connect(dsName,userId,password,options);
      else
         _client.connect(dsName,userId,password,options);
   }

   public void disconnect() throws DKException, RemoteException,  Exception
   {
      if (_server != null)
         ((dkDatastore) _server).disconnect();
      else
         _client.disconnect();
   }

   public Object getOption(int optionName) throws DKException, RemoteException,  Exception
   {
      if (_server != null)
         return ((dkDatastore) _server).getOption(optionName);
      else
         return _client.getOption(optionName);
   }

   public void setOption(int optName,Object optValue) throws DKException, RemoteException,  Exception
   {
      if (_server != null)
         ((dkDatastore) _server).setOption(optName,optValue);
      else
         _client.setOption(optName,optValue);
   }

   /**
    * Evaluates through the inner datastore and casts the result to a collection. Each element is
    * then cast to DKDDO and re-pointed by setDDO, so any element of another type ends the loop
    * with a ClassCastException.
    */
   public Object evaluate(String queryExpr,short queryType,DKNVPair[] options) throws DKException, RemoteException,  Exception
   {
      dkIterator iter = null;
      dkCollection item = null;
      DKDDO itemDDO = null;

      if (_server != null){
         item = (dkCollection )((dkDatastore) _server).evaluate(queryExpr,queryType,options);
      }
      else{
         item = (dkCollection)_client.evaluate(queryExpr,queryType,options);
      }

      // The loop walks the whole result before returning it. Every DDO and every dkXDO inside it
      // then reports this wrapper as its datastore.
      iter = item.createIterator();

      while(iter.more())
      {
         itemDDO = (DKDDO) iter.next();
         setDDO(itemDDO);
      }

      return item;
   }

   public Object evaluate(dkQuery query) throws DKException, RemoteException,  Exception
   {
      dkIterator iter = null;
      dkCollection item = null;
      DKDDO itemDDO = null;
      if (_server != null){
         // The query is bound to the inner datastore just for the inner evaluation, so the inner
         // implementation sees itself as the query's owner.
         query.setDatastore((dkDatastore) _server);
         item = (dkCollection )((dkDatastore) _server).evaluate(query);
      }
      else{
         query.setDatastore(_client);
         item = (dkCollection)_client.evaluate(query);
      }

      // Rebinds the caller's query to this wrapper once the inner call has returned. Later runs of
      // the same query object then go through the wrapper again.
      query.setDatastore(this);

      iter = item.createIterator();

      while(iter.more())
      {
         itemDDO = (DKDDO) iter.next();
         setDDO(itemDDO);
      }
      return item;
   }

   /**
    * Same re-pointing loop as the other evaluate overloads, applied to a compound query
    * expression.
    */
   public Object evaluate(DKCQExpr cqExpression) throws DKException, RemoteException, Exception
   {
      dkIterator iter = null;
      dkCollection item = null;
      DKDDO itemDDO = null;

      if (_server != null)
      {
         item = (dkCollection) ((dkDatastore) _server).evaluate(cqExpression);
      }
      else
      {
         item = (dkCollection) _client.evaluate(cqExpression);
      }
      iter = item.createIterator();
      while (iter.more())
      {
         itemDDO = (DKDDO) iter.next();
         setDDO(itemDDO);
      }
      return(item);
   }

   /**
    * The inner cursor is not returned as is. It is wrapped in a DKResultSetCursorDB2 together with
    * this wrapper.
    */
   public dkResultSetCursor execute(String queryExpr,short queryType,DKNVPair[] options) throws DKException, RemoteException, Exception
   {
      dkResultSetCursor item = null;
      if (_server != null)
         item = ((dkDatastore) _server).execute(queryExpr,queryType,options);
      else
         item = _client.execute(queryExpr,queryType,options);
      return(new DKResultSetCursorDB2(item, this));

   }

   public dkResultSetCursor execute(dkQuery query) throws DKException, RemoteException, Exception
   {
    dkResultSetCursor item = null;
    DKResultSetCursorDB2 mysqc = null;

    if (_server != null){
         // Same temporary binding as evaluate(dkQuery): inner datastore during the call, this
         // wrapper afterwards.
         query.setDatastore((dkDatastore) _server);
         item = ((dkDatastore) _server).execute(query);
    }
    else{
         query.setDatastore(_client);
         item = _client.execute(query);
    }

    // The cursor wrapper is built before the query is rebound to this object.
    mysqc = new DKResultSetCursorDB2(item,this);
    query.setDatastore(this);
    return(mysqc);
   }

   public dkResultSetCursor execute(DKCQExpr cqExpression) throws DKException, RemoteException, Exception
   {
      dkResultSetCursor item = null;
      if (_server != null)
         item = ((dkDatastore) _server).execute(cqExpression);
      else
         item = _client.execute(cqExpression);
      return(new DKResultSetCursorDB2(item, this));

   }

   /**
    * Callback execution follows the same bind, run, rebind order as execute(dkQuery). No result
    * comes back to re-point, because results go to callbackObj.
    */
   public void executeWithCallback(dkQuery query, dkCallback callbackObj) throws DKException, RemoteException, Exception
   {
      if (_server != null){
         query.setDatastore((dkDatastore) _server);
         ((dkDatastore) _server).executeWithCallback(query,callbackObj);
      }
      else{
         query.setDatastore(_client);
         _client.executeWithCallback(query,callbackObj);
      }
      query.setDatastore(this);

   }

   public void executeWithCallback(String queryExpr,short queryType,DKNVPair[] options, dkCallback callbackObj) throws DKException, RemoteException, Exception
   {
      if (_server != null)
         ((dkDatastore) _server).executeWithCallback(queryExpr,queryType,options,callbackObj);
      else
          _client.executeWithCallback(queryExpr,queryType,options,callbackObj);
   }

   public void executeWithCallback(DKCQExpr cqExpression, dkCallback callbackObj) throws DKException, RemoteException, Exception
   {
      if (_server != null)
         ((dkDatastore) _server).executeWithCallback(cqExpression,callbackObj);
      else
         _client.executeWithCallback(cqExpression,callbackObj);
   }

   /**
    * The inner datastore builds the query, which is then bound to this wrapper, so a caller who
    * executes it later goes through this object.
    */
   public dkQuery createQuery(String queryExpr,short queryType,DKNVPair[] options) throws DKException, RemoteException, Exception
   {
    dkQuery query = null;

    if (_server != null)
         query = ((dkDatastore) _server).createQuery(queryExpr,queryType,options);
    else
         query = _client.createQuery(queryExpr,queryType,options);
    query.setDatastore(this);
    return(query);
   }

   public dkQuery createQuery(DKCQExpr cqExpression) throws DKException, RemoteException, Exception
   {
    dkQuery query = null;

    if (_server != null)
         query = ((dkDatastore) _server).createQuery(cqExpression);
    else
         query = _client.createQuery(cqExpression);
    query.setDatastore(this);
    return(query);
   }

   /**
    * After the inner add, the object is re-pointed through setDDO. It must be a DKDDO or the cast
    * fails after the add has already happened.
    */
   public void addObject(dkDataObject DDO) throws DKException, RemoteException, Exception
   {
      if (_server != null)
         ((dkDatastore) _server).addObject(DDO);
      else
         _client.addObject(DDO);
      setDDO((DKDDO) DDO);
   }

   /**
    * No re-pointing follows a delete, unlike add, retrieve and update.
    */
   public void deleteObject(dkDataObject DDO) throws DKException, RemoteException, Exception
   {
      if (_server != null)
         ((dkDatastore) _server).deleteObject(DDO);
      else
         _client.deleteObject(DDO);
   }

   /**
    * Retrieval can fill the DDO with new data items, so setDDO runs afterwards to re-point any
    * dkXDO parts it now holds.
    */
   public void retrieveObject(dkDataObject DDO) throws DKException, RemoteException, Exception
   {
      if (_server != null)
         ((dkDatastore) _server).retrieveObject(DDO);
      else
         _client.retrieveObject(DDO);
      setDDO((DKDDO) DDO);
   }

   /**
    * Same order as addObject: inner update first, then the DKDDO cast and re-pointing.
    */
   public void updateObject(dkDataObject dataObj) throws DKException, RemoteException, Exception
   {
      if (_server != null)
         ((dkDatastore) _server).updateObject(dataObj);
      else
         _client.updateObject(dataObj);
      setDDO((DKDDO) dataObj);
   }

   public void copyDDO(DKDDO DDOFrom, DKDDO DDOTo) throws DKException, Exception
   {

   }

   public DKDDO copyDDO(DKDDO DDOSrc) throws DKException, Exception
   {

      return(null);
   }

   /**
    * Transaction control goes straight to the inner datastore. This wrapper keeps no transaction
    * state.
    */
   public void commit()  throws DKException, RemoteException, Exception
   {
      if (_server != null)
         ((dkDatastore) _server).commit();
      else
         _client.commit();
   }

   public void rollback() throws DKException, RemoteException, Exception
   {
      if (_server != null)
         ((dkDatastore) _server).rollback();
      else
         _client.rollback();
   }

   /**
    * Connection state is read from the inner datastore on every call and is not cached here.
    */
   public boolean isConnected() throws RemoteException, Exception
   {
      if (_server != null)
         return (((dkDatastore) _server).isConnected());
      else
         return(_client.isConnected());
   }

   public String  datastoreName() throws RemoteException, Exception
   {
      if (_server != null)
         return (((dkDatastore) _server).datastoreName());
      else
         return(_client.datastoreName());
   }

   public String  datastoreType() throws RemoteException, Exception
   {
      if (_server != null)
         return (((dkDatastore) _server).datastoreType());
      else
         return(_client.datastoreType());
   }

   public DKHandle connection() throws RemoteException, Exception
   {
      if (_server != null)
         return (((dkDatastore) _server).connection());
      else
         return(_client.connection());
   }

   /**
    * Unlike its neighbours, the server branch calls environment on the DB2 interface type itself,
    * without casting to dkDatastore.
    */
   public DKHandle environment() throws RemoteException, Exception
   {
      if (_server != null)
         return (_server.environment());
      else
         return(_client.environment());
   }

   public DKHandle handle(String aType) throws RemoteException, Exception
   {
      if (_server != null)
         return (((dkDatastore) _server).handle(aType));
      else
         return(_client.handle(aType));
   }

   public String  userName() throws RemoteException, Exception
   {
      if (_server != null)
         return (((dkDatastore) _server).userName());
      else
         return(_client.userName());
   }

   /**
    * Each server definition in the returned collection is re-pointed to this wrapper. Every
    * element must be a dkServerDef or the cast fails.
    */
   public dkCollection listDataSources() throws DKException, RemoteException, Exception
   {
      dkIterator iter = null;
      dkCollection item = null;
      dkServerDef serverDef = null;
      if (_server != null)
         item = ((dkDatastore) _server).listDataSources();
      else
         item = _client.listDataSources();

      iter = item.createIterator();
      serverDef = null;
      while (iter.more())
      {
         serverDef = (dkServerDef) iter.next();
         serverDef.setDatastore(this);
      }

      return(item);
   }

   public String []  listDataSourceNames() throws DKException, RemoteException, Exception
   {
      if (_server != null)
         return (((dkDatastore) _server).listDataSourceNames());
      else
         return(_client.listDataSourceNames());
   }

   public Object listServers() throws DKException, RemoteException, Exception
   {
      if (_server != null)
         return (((dkDatastore) _server).listServers());
      else
         return(_client.listServers());
   }

   public Object listSchema() throws DKException, RemoteException, Exception
   {
      if (_server != null)
         return (((dkDatastore) _server).listSchema());
      else
         return(_client.listSchema());
   }

   public Object listSchemaAttributes(String schema) throws DKException, RemoteException, Exception
   {
      if (_server != null)
         return (((dkDatastore) _server).listSchemaAttributes(schema));
      else
         return(_client.listSchemaAttributes(schema));
   }

   /**
    * Entity definitions are re-pointed the same way, so work started from a definition comes back
    * through this wrapper.
    */
   public dkCollection listEntities() throws DKException, RemoteException, Exception
   {
      dkIterator iter = null;
      dkCollection item = null;
      dkEntityDef entityDef = null;

      if (_server != null)
         item = ((dkDatastore) _server).listEntities();
      else
         item = _client.listEntities();

      iter = item.createIterator();
      entityDef = null;
      while (iter.more())
      {
         entityDef = (dkEntityDef) iter.next();
         entityDef.setDatastore(this);
      }
      return(item);
   }

   /**
    * Plain name arrays are returned unchanged, because they carry no datastore reference.
    */
   public String []  listEntityNames() throws DKException, RemoteException, Exception
   {
      String names[] = null;

      if (_server != null)
         names = ((dkDatastore) _server).listEntityNames();
      else
         names = _client.listEntityNames();

      return(names);
   }

   /**
    * Attribute definitions for the named entity are re-pointed to this wrapper before the
    * collection is returned.
    */
   public dkCollection listEntityAttrs(String entityName) throws DKException, RemoteException, Exception
   {
      dkIterator iter = null;
      dkCollection item = null;
      dkAttrDef attrDef = null;
      if (_server != null)
         item = ((dkDatastore) _server).listEntityAttrs(entityName);
      else
         item = _client.listEntityAttrs(entityName);
      iter = item.createIterator();
      attrDef = null;
      while (iter.more())
      {
         attrDef = (dkAttrDef) iter.next();
         attrDef.setDatastore(this);
      }
      return(item);
   }

   public String []  listEntityAttrNames(String entityName) throws DKException, RemoteException, Exception
   {
      String names[] = null;
      if (_server != null)
         names = ((dkDatastore) _server).listEntityAttrNames(entityName);
      else
         names = _client.listEntityAttrNames(entityName);
      return(names);
   }

   /**
    * In client topology this call is reached through the client package's dkAbstractDatastore type
    * rather than the client DB2 class.
    */
   public dkCollection listSearchableEntities() throws DKException, RemoteException, Exception
   {
      dkIterator iter = null;
      dkCollection item = null;
      dkEntityDef entityDef = null;
      if (_server != null)
         item = ((dkDatastore) _server).listSearchableEntities();
      else
         item = ( (com.ibm.mm.sdk.client.dkAbstractDatastore)_client).listSearchableEntities();
      iter = item.createIterator();
      entityDef = null;
      while (iter.more())
      {
         entityDef = (dkEntityDef) iter.next();
         entityDef.setDatastore(this);
      }
      return(item);
   }

   /**
    * Uses the same client-side cast as listSearchableEntities.
    */
   public String []  listSearchableEntityNames() throws DKException, RemoteException, Exception
   {
      String names[] = null;
      if (_server != null)
         names = ((dkDatastore) _server).listSearchableEntityNames();
      else
         names = ((com.ibm.mm.sdk.client.dkAbstractDatastore)_client).listSearchableEntityNames();
      return(names);
   }

   /**
    * Built once from this wrapper, not from the inner datastore, and cached in _dsdef. The method
    * is not synchronized, so two threads arriving together may each create one.
    */
   public dkDatastoreDef datastoreDef() throws DKException, RemoteException
   {
      if (_dsdef == null)
      {
         _dsdef = new DKDatastoreDefDB2(this);
      }
      return(_dsdef);
   }

   /**
    * Schema mapping registration and lookup below are plain forwards to the inner datastore.
    */
   public java.lang.String registerMapping(DKNVPair schemaMapping) throws DKException, RemoteException, Exception
   {
      if (_server != null)
         return(((dkDatastore) _server).registerMapping(schemaMapping));
      else
         return(_client.registerMapping(schemaMapping));
   }

   public void unRegisterMapping(java.lang.String schemaMapping) throws DKException, RemoteException, Exception
   {
      if (_server != null)
         ((dkDatastore) _server).unRegisterMapping(schemaMapping);
      else
         _client.unRegisterMapping(schemaMapping);
   }

   public java.lang.String [] listMappingNames() throws DKException, RemoteException, Exception
   {
      if (_server != null)
         return(((dkDatastore) _server).listMappingNames());
      else
         return(_client.listMappingNames());
   }

   public dkSchemaMapping getMapping(java.lang.String mappingName) throws DKException, RemoteException, Exception
   {
      if (_server != null)
         return(((dkDatastore) _server).getMapping(mappingName));
      else
         return(_client.getMapping(mappingName));
   }

   /**
    * Looks the id up in the extension list, where 0 means "not found". Three known ids are created
    * on first request and stored through addExtension. For example, the first
    * getExtension("PLobImpDB2") builds and stores a PLobImpDB2, and later calls return that same
    * instance. An unknown id that was never added returns null.
    */
   public synchronized dkExtension getExtension(String id) throws DKException, RemoteException, Exception
   {
      dkExtension ext = null;
      int index = 0;
      index = _extensionList.locateElementWithKey(id);
      if (index != 0)
      {
         ext = (dkExtension)_extensionList.elementAt(index);
      }
      else if (id.equals("PDatastoreDefImpDB2"))
      {
         ext = new PDatastoreDefImpDB2(this);
         // addExtension is also synchronized. The monitor is already held here, so this nested
         // call re-enters it without blocking.
         addExtension("PDatastoreDefImpDB2", ext);
      }
      else if (id.equals("DATASTORE_EXTENSION"))
      {
         ext = new DKDatastoreExtDB2(this);
         addExtension("DATASTORE_EXTENSION", ext);
      }
      else if (id.equals("PLobImpDB2"))
      {
         ext = new PLobImpDB2(this);
         addExtension("PLobImpDB2", ext);
      }
      return( ext);
   }

   /**
    * Adding under an existing key replaces the stored extension, so each id maps to at most one
    * entry.
    */
   public synchronized void addExtension(String id, dkExtension ext) throws DKException, RemoteException, Exception
   {
    int index = 0;
    index = _extensionList.locateElementWithKey(id);
    if (index == 0)
    {
        _extensionList.add(id,ext);
    }
    else _extensionList.updateAt(index,ext);

   }

   /**
    * Removing an id that is not registered does nothing.
    */
   public synchronized void removeExtension(String id) throws DKException, RemoteException, Exception
   {
    int index = 0;
    index = _extensionList.locateElementWithKey(id);
    if (index != 0)
    {
        _extensionList.remove(index);
    }

   }

   public synchronized String[] listExtensionNames() throws DKException, RemoteException, Exception
   {
      int index = 0;
      String idList[] = null;
      // The array is sized from the current count. The synchronized modifier keeps add and remove
      // from changing that count mid-copy.
      idList = new String[_extensionList.numberOfElements()];
      for (index = 0; index < _extensionList.numberOfElements(); index ++)
      {
         // Keys in the collection are numbered from 1, so array slot index takes key index+1. With
         // two extensions, slots 0 and 1 hold keys 1 and 2.
         idList[index] = _extensionList.keyAt(index + 1);
      }
      return(idList);
   }

   public DKDDO createDDO(String type,int mode) throws DKException, RemoteException, Exception
   {
       DKDDO ddo = null;
       if (_server != null)
           ddo =  ((dkDatastore)_server).createDDO(type,mode);
       else
           ddo =  _client.createDDO(type,mode);
       ddo.setDatastore(this);
       return ddo;
   }

   /**
    * Returns whichever inner datastore the constructor chose. destroy does not clear the fields,
    * so the same object is returned after destroy.
    */
   public dkDatastore get_interiorDatastore() {
      if ( _server != null )
         return (dkDatastore)_server;
       else
         return (dkDatastore)_client;
   }

   /**
    * The _destroy flag lets only the first call reach the inner datastore. Later calls, including
    * the one made by finalize, do nothing.
    */
   public void destroy()   throws DKException, RemoteException, Exception   {
     if ( _destroy == false )      {
        if (_server != null)
           ((dkDatastore)_server).destroy();
        else
           _client.destroy();
        _destroy = true;
        // Detaches the inner datastore from the base class after it has been destroyed.
        setInternalDatastore((dkDatastore) null);
     }

   }

   /**
    * Runs destroy first, which is skipped if it already ran, then drops every reference this
    * wrapper holds before the superclass finalizer.
    */
   protected void finalize() throws Throwable
   {
     destroy();
     _server = null;
     _client = null;
     _dsdef = null;
     _extensionList = null;
     super.finalize();
   }
   // private variables
   private dkDatastoreIntDB2 _server = null;
   /**
    * Client-topology inner datastore. It stays null when the server implementation was chosen.
    */
   private com.ibm.mm.sdk.client.DKDatastoreDB2 _client = null;
   /**
    * Cached definition, created lazily by datastoreDef.
    */
   private dkDatastoreDef _dsdef;
   /**
    * Extensions keyed by id string. Indexes are 1-based, and 0 from a lookup means absent.
    */
   private PKeyStringCollection  _extensionList;
   /**
    * Set by the first destroy so that it is not repeated.
    */
   private boolean _destroy = false;
   // private methods

   private void setDDO(DKDDO ddo) throws DKException, Exception
   {
      short i;
      Object data = null;
      short count;

      // Re-points the DDO itself first, then scans its data items.
      ddo.setDatastore(this);
      count = ((DKDDOBase)ddo).dataCount();

      // Data items are numbered from 1 to dataCount inclusive. With a count of 3, items 1, 2 and 3
      // are read.
      for (i=1; i<=count; i++)
      {
         data = ((DKDDOBase)ddo).getData(i);
         // Only dkXDO items carry their own datastore reference. Other values are left unchanged.
         if (data instanceof dkXDO)
         {
            dkXDO  xdo = (dkXDO)data;
            xdo.setDatastore(this);
         }
      }
   }
}
