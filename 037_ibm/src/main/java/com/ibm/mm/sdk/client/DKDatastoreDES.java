package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKBlobDES;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantDES;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefDES;
import com.ibm.mm.sdk.common.DKDate;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDES;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPidXDODES;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkDatastoreIntDES;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkServerDef;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.remote.DKRemoteDatastoreImpDES;
import com.ibm.mm.sdk.remote.dkRemoteConnection;
import com.ibm.mm.sdk.remote.dkRemoteDatastore;
import com.ibm.mm.sdk.remote.dkRemoteMain;
import com.ibm.mm.sdk.remote.dkRemoteRSCursorScrollable;

import java.rmi.RemoteException;
import java.util.Hashtable;

/**
 * Implements the dkDatastoreIntDES interface.
 *
 * <p>
 *
 * This class represents a DES data store on the client side.  It
 * extends the dkAbstractDatastore class and forwards its calls to a
 * remote datastore obtained over RMI.
 * <p>
 *
 * Sample:
 * <p><pre>
 * <blockquote><code>
 * try
 * {
 *    DKDatastoreDES ds = new DKDatastoreDES();
 *    ds.connect("xyz",null,"db2des.sample",null);
 *    // your code
 *    ds.disconnect();
 * }
 * catch (DKException ex)
 * {
 *    // your error handler
 *    System.err.println(ex.getMessage());
 * }
 * catch (Exception ex)
 * {
 *   // your error handler
 *   System.err.println(ex.getMessage());
 * }
 * </code></blockquote></pre></p>
 */
public class DKDatastoreDES extends dkAbstractDatastore implements dkDatastoreIntDES, DKConstantDES ,DKMessageIdDES, java.rmi.Remote
{

/**
 * Creates a new <code>DKDatastoreDES</code> instance.
 *
 * @exception com.ibm.mm.sdk.common.DKException general datastore exception
 * @exception java.rmi.RemoteException general distributed objects exception
 * @exception java.lang.Exception general exception
 */
public DKDatastoreDES() throws DKException, RemoteException, Exception
{
	_dsDef      = null;
	_extensionList = new PKeyStringCollection();
	_callbackList  = new PKeyStringCollection();
	_conn          = null;
	_dsId          = 0;
  _util = new PClientUtil();

	String tmpHostName = "";
	String tmpPort     = "";
	try
	{
    // Builds an RMI name of the form "//host:port/DKPortalMain". For example, host "srv1" and port
    // "1099" give "//srv1:1099/DKPortalMain".
    String conkey = "//" + _util.getRemoteHostName() + ":" + _util.getRemotePort() + "/DKPortalMain";

    // establish the connection to the remote object

    _main = (dkRemoteMain)java.rmi.Naming.lookup(conkey);

		// The server creates an instance of the named remote class for type "DES". The returned
		// connection supplies the datastore, its id, and the host and port used later by
		// destroy().
		_conn = _main.createDatastore("com.ibm.mm.sdk.remote.DKRemoteDatastoreImpDES", "DES");
		_dsdes= _conn.getDatastore();
		// The remote datastore must be handed to the base class before any inherited member uses
		// it.
		setInternalDatastore(_dsdes);
		_dsId = _conn.getDatastoreId();

		tmpHostName = _conn.getHostName();
		// The host and port stored in _util are replaced with the values the connection reports.
		_util.setRemoteHostName(tmpHostName);

		tmpPort = _conn.getPort();
		_util.setRemotePort(tmpPort);
	}
	catch (Exception ex)
  {
    // Every failure, including the lookup and RemoteException, is rethrown as DKUsageError 394,
    // with the class name and the original message appended.
    throw new DKUsageError(DKMessage.getMessage(394) + getClass().getName() +
			"() [" + ex.getMessage() + "]", 394);
	}
}

/**
 * Creates a new <code>DKDatastoreDES</code> instance.
 *
 * @param config configuration string passed to the remote datastore
 *
 * @exception com.ibm.mm.sdk.common.DKException general datastore exception
 * @exception java.rmi.RemoteException general distributed objects exception
 * @exception java.lang.Exception general exception
 */
public DKDatastoreDES(String config) throws DKException, RemoteException, Exception
{
	_dsDef      = null;
	_extensionList = new PKeyStringCollection();
	_callbackList  = new PKeyStringCollection();
	_conn          = null;
	_dsId          = 0;
  _util = new PClientUtil();

	String tmpHostName = "";
	String tmpPort     = "";
	try
	{
    String conkey = "//" + _util.getRemoteHostName() + ":" + _util.getRemotePort() + "/DKPortalMain";

    // establish the connection to the remote object

    _main = (dkRemoteMain)java.rmi.Naming.lookup(conkey);

		// The only difference from the no-argument constructor: config is passed on to
		// createDatastore.
		_conn = _main.createDatastore("com.ibm.mm.sdk.remote.DKRemoteDatastoreImpDES", "DES", config);
		_dsdes= _conn.getDatastore();
		setInternalDatastore(_dsdes);
		_dsId = _conn.getDatastoreId();

		tmpHostName = _conn.getHostName();
		_util.setRemoteHostName(tmpHostName);

		tmpPort = _conn.getPort();
		_util.setRemotePort(tmpPort);
	}
	catch (Exception ex)
  {
    throw new DKUsageError(DKMessage.getMessage(394) + getClass().getName() +
			"() [" + ex.getMessage() + "]", 394);
	}
}

/**
 * @see dkDatastore#connect
 */
public void connect(String uname,String pass,String server,String schema)
                     throws DKException, RemoteException, Exception {
  _dsdes.connect(uname, pass, server, schema);
}

/**
 * @see dkDatastore#disconnect
 */
public void disconnect() throws DKException, RemoteException, Exception {

  // stop any callback threads still running
  PCallbackThreadDES callbackThread = null;
  // _callbackList is read from index 1 to numberOfElements() here. Running threads are stopped
  // before the list is emptied and before the remote disconnect.
  for (int i=1; i<=_callbackList.numberOfElements(); i++) {
		callbackThread = (PCallbackThreadDES)_callbackList.elementAt(i);
		if (callbackThread.isAlive())
			callbackThread.stop();
  }
  _callbackList.removeAll();
  _dsdes.disconnect();
  // _smap is only cleared, not removed. It is null after destroy(), so disconnect() must come
  // before destroy().
  _smap.clear();
}

/**
 * @see dkDatastore#getOption
 */
public Object getOption(int iOpt) throws DKException, RemoteException, Exception {
  return _dsdes.getOption(iOpt);
}

/**
 * @see dkDatastore#setOption
 */
public void setOption(int iOpt, Object oVal) throws DKException, RemoteException, Exception {
  _dsdes.setOption(iOpt, oVal);
}

// dks interface implementation

/**
 * @see dkDatastore#evaluate(java.lang.String,short,com.ibm.mm.sdk.common.DKNVPair[])
 */
public Object evaluate(String queryString, short qlanguage, DKNVPair options[])
				throws DKException, RemoteException, Exception
{
  dkCollection coll = null;
	coll = (dkCollection)_dsdes.evaluate(queryString, qlanguage, options);

	// The objects come back from the remote call, so setDDO rebinds each one, and the objects
	// nested in it, to this client object. Every element must be a DKDDO or the cast throws.
	dkIterator iter = coll.createIterator();
	//set this datastore on the returned DKDDO objects
	//and on the objects nested in them
	while (iter.more())
		setDDO((DKDDO)iter.next());

	return (Object)coll;
}

/**
 * @see dkDatastore#evaluate(dkQuery)
 */
public Object evaluate(dkQuery query)
				throws DKException, RemoteException, Exception
{
System.out.println("client.ds.evaluate " + query);
  dkCollection coll = null;
	coll = (dkCollection)_dsdes.evaluate(query);

System.out.println("client.ds.evaluate coll: " + coll);
	// Same rebinding as evaluate(String, short, DKNVPair[]).
	dkIterator iter = coll.createIterator();
	//set this datastore on the returned DKDDO objects
	//and on the objects nested in them
	while (iter.more())
		setDDO((DKDDO)iter.next());

	return (Object)coll;
}

/**
 * @see dkDatastore#evaluate(com.ibm.mm.sdk.common.DKCQExpr)
 */
public Object evaluate(DKCQExpr expr)
  throws DKException, RemoteException, Exception {

  dkCollection coll = null;

	coll = (dkCollection)_dsdes.evaluate(expr);

	// Same rebinding as evaluate(String, short, DKNVPair[]).
	dkIterator iter = coll.createIterator();
	//set this datastore on the returned DKDDO objects
	//and on the objects nested in them
	while (iter.more())
		setDDO((DKDDO)iter.next());

	return (Object)coll;
}

/**
 * @see dkDatastore#execute
 */
public dkResultSetCursor execute(String queryString, short qlanguage,
                                 DKNVPair parms[]) throws DKException,
                                                         RemoteException, Exception
{
	// The same client id goes to the remote execute and to the cursor wrapper, so both refer to
	// the same client session.
	int clientId = _dsdes.getClientId();
	dkRemoteRSCursorScrollable persCursor= (dkRemoteRSCursorScrollable)_dsdes.execute(queryString, qlanguage, parms, clientId);

	return (new DKResultSetCursorDES(persCursor, this, clientId));
}

/**
 * @see dkDatastore#execute(dkQuery)
 */
public dkResultSetCursor execute(dkQuery query)
  throws DKException, RemoteException, Exception {

	int clientId = _dsdes.getClientId();
	dkRemoteRSCursorScrollable persCursor= (dkRemoteRSCursorScrollable)_dsdes.execute(query, clientId);
	return (new DKResultSetCursorDES(persCursor, this, clientId));
}

/**
 * @see dkDatastore#execute(com.ibm.mm.sdk.common.DKCQExpr)
 */
public dkResultSetCursor execute(DKCQExpr expr)
  throws DKException, RemoteException, Exception {

	int clientId = _dsdes.getClientId();
	dkRemoteRSCursorScrollable persCursor= (dkRemoteRSCursorScrollable)_dsdes.execute(expr, clientId);
	return (new DKResultSetCursorDES(persCursor, this, clientId));
}

/**
 * @see dkDatastore#executeWithCallback(dkQuery, dkCallback)
 */
public void executeWithCallback(dkQuery query, dkCallback callback)
    throws DKException, RemoteException, Exception {

  PCallbackThreadDES callbackThread;

  // The query runs in the caller's thread, so execution errors are thrown here. Only the cursor
  // and the callback go to the new thread, and this method returns without waiting for it.
  dkResultSetCursor cursor = execute(query);

  callbackThread = new PCallbackThreadDES(this,cursor,callback);
  callbackThread.start();
}

/**
 * @see dkDatastore#executeWithCallback(java.lang.String,short,com.ibm.mm.sdk.common.DKNVPair[],com.ibm.mm.sdk.common.dkCallback)
 */
public void executeWithCallback(String queryString,
                                short qlanguage,
                                DKNVPair options[],com.ibm.mm.sdk.common.dkCallback callback) throws DKException,
                                                                                       RemoteException,
                                                                                       Exception {

  PCallbackThreadDES callbackThread = null;

  // As in executeWithCallback(dkQuery, dkCallback), execution happens before the thread starts.
  dkResultSetCursor result = execute(queryString, qlanguage, options);
  callbackThread = new PCallbackThreadDES(this, result, callback);
  callbackThread.start();
}

/**
 * @see dkDatastore#executeWithCallback(com.ibm.mm.sdk.common.DKCQExpr, dkCallback)
 */
public void executeWithCallback(DKCQExpr expr, dkCallback callback)
    throws DKException, RemoteException, Exception {

  PCallbackThreadDES callbackThread;

  dkResultSetCursor cursor = execute(expr);

  callbackThread = new PCallbackThreadDES(this,cursor,callback);
  callbackThread.start();
}

/**
 * @see dkDatastore#createQuery
 */
public dkQuery createQuery(String queryString, short qlanguage,
                           DKNVPair parms[])
  throws DKException, RemoteException, Exception {

  dkQuery query = _dsdes.createQuery(queryString, qlanguage, parms);
	// The query created by the server is rebound to this client object.
	query.setDatastore(this);
	return query;
}

/**
 * @see dkDatastore#createQuery(com.ibm.mm.sdk.common.DKCQExpr)
 */
public dkQuery createQuery(DKCQExpr expr)
  throws DKException, RemoteException, Exception {

  dkQuery query = _dsdes.createQuery(expr);
  query.setDatastore(this);
	return query;
}

/**
 void addObject(dkDataObject)
   Adds the given object through the remote datastore and
   sets the pid of the added object on it.
 */
public void addObject(dkDataObject ddo) throws DKException, RemoteException, Exception {

  // The pid is taken from the object returned by the remote add and set on the caller's ddo, so
  // the caller sees the pid the add produced.
  DKDDO addDDO = (DKDDO)_dsdes.addObject(ddo);
	// set same pid in the original ddo
	ddo.setPid(addDDO.getPidObject());
}

/**
 void deleteObject(dkDataObject)
   Deletes the given object through the remote datastore.
 */
public void deleteObject(dkDataObject ddo) throws DKException, RemoteException, Exception {
  _dsdes.deleteObject(ddo);
}

/**
 void retrieveObject(dkDataObject)
   Retrieves the given object through the remote datastore
   and copies the retrieved data into it.
 */
public void retrieveObject(dkDataObject ddo) throws DKException, RemoteException, Exception {
  DKDDO resultDDO = (DKDDO)_dsdes.retrieveObject(ddo);
  // The result is rebound to this datastore before copying. copyDDO then replaces the contents of
  // ddo in place, so the caller's reference keeps its identity. ddo must be a DKDDO.
  resultDDO.setDatastore(this);
  DKDDO inDDO = (DKDDO)ddo;
  copyDDO(resultDDO,(DKDDO)inDDO);
}

/**
 void updateObject(dkDataObject)
   Updates the given object through the remote datastore.
 */
public void updateObject(dkDataObject ddo) throws DKException, RemoteException, Exception {
  _dsdes.updateObject(ddo);
}

/**
 * @see dkDatastoreIntDES#commit()
 */
public void commit() throws DKException, RemoteException, Exception {
  _dsdes.commit();
}

/**
 * @see dkDatastoreIntDES#rollback()
 */
public void rollback() throws DKException, RemoteException, Exception {
  _dsdes.rollback();
}

/**
 * @see dkDatastoreIntDES#isConnected()
 * @return boolean
 */
public boolean isConnected() throws RemoteException, Exception {
  return _dsdes.isConnected();
}

/**
 * @see dkDatastoreIntDES#datastoreName()
 * @return String
 */
public String datastoreName() throws RemoteException, Exception {
  return _dsdes.datastoreName();
}

/**
 * @see dkDatastoreIntDES#datastoreType()
 * @return String
 */
public String datastoreType() throws RemoteException, Exception {
  return _dsdes.datastoreType();
}

/**
 * @see dkDatastoreIntDES#connection()
 * @return DKHandle
 */
public DKHandle connection() throws RemoteException, Exception {
  return _dsdes.connection();
}

/**
 * @see dkDatastoreIntDES#handle(java.lang.String)
 * @return DKHandle
 * @param name java.lang.String
 */
public DKHandle handle(String name) throws RemoteException, Exception {
  return _dsdes.handle(name);
}

/**
 * @see dkDatastoreIntDES#userName()
 */
public String userName() throws RemoteException, Exception {
  return _dsdes.userName();
}

/**
 * @see dkDatastoreIntDES#listDataSources()
 */
public dkCollection listDataSources()
				throws DKException, RemoteException, Exception {
	dkCollection srvColl = (dkCollection)_dsdes.listDataSources();
	dkIterator iter = srvColl.createIterator();

	dkServerDef srvDef = null;
	while (iter.more()) {
		srvDef = (dkServerDef)iter.next();
		// Each server definition returned by the remote call is rebound to this client object.
		srvDef.setDatastore(this);
	}
	return srvColl;
}

/**
 * @see dkDatastoreIntDES#listDataSourceNames()
 */
public String[] listDataSourceNames()
				throws DKException, RemoteException, Exception {
  return _dsdes.listDataSourceNames();
}

/**
 * listServers
 * @return java.lang.Object
 *
 * Returns the servers listed by the remote datastore.
 */
public Object listServers() throws DKException, RemoteException, Exception {
  return _dsdes.listServers();
}

/**
 * listSchema
 * @return java.lang.Object
 *
 * Returns the schema listed by the remote datastore.
 */
public Object listSchema() throws DKException, RemoteException, Exception {
  return _dsdes.listSchema();
}

/**
 * listSchemaAttributes
 * @param schemaName java.lang.String
 * @return java.lang.Object
 *
 * Returns the schema attributes listed by the remote datastore.
 */
public Object listSchemaAttributes(String schemaName) throws DKException,RemoteException,Exception {
  return _dsdes.listSchemaAttributes(schemaName);
}

/**
 * @see dkDatastoreIntDES#listEntities()
 */
public dkCollection listEntities()
				throws DKException, RemoteException, Exception {

	dkCollection entityColl = null;
	dkIterator iter = null;
	dkEntityDef entityDef = null;

	entityColl = (dkCollection)_dsdes.listEntities();
	iter = entityColl.createIterator();
	entityDef = null;
	while (iter.more()) {
		// Each entity definition is rebound to this client object.
		entityDef = (dkEntityDef)iter.next();
		entityDef.setDatastore(this);  //local set_ds
	}
	return entityColl;
}

/**
 * @see dkDatastoreIntDES#listEntityNames()
 */
public String[] listEntityNames()
				throws DKException, RemoteException, Exception {
  String[] entityNames = null;

	// get the whole array of entity name per entity
	// instead of using iterator and collection
	entityNames = (String[])_dsdes.listEntityNames();

	// now assume it returns the whole array of names
	return entityNames;
}

/**
 * listEntityAttrs
 * @param entityName java.lang.String
 * @return dkCollection
 *
 * This operation lists dkAttrDef for an entityDef
 * hence dkCollection .
 */
public dkCollection listEntityAttrs(String entityName) throws DKException,
																							RemoteException,
																							Exception {
	dkCollection attrColl = null;
	dkIterator iter= null;
	dkAttrDef attrDef = null;

	attrColl = (dkCollection)_dsdes.listEntityAttrs(entityName);
	iter = attrColl.createIterator();
	attrDef = null;
	while (iter.more()) {
		// Each attribute definition is rebound to this client object.
		attrDef = (dkAttrDef)iter.next();
		attrDef.setDatastore(this);  //local set_ds
	}
	return attrColl;
}

/**
 * listEntityAttrNames
 * @param entityName java.lang.String, not used
 * @return java.lang.String[]
 *
 * This operation returns the entity names listed by the remote datastore.
 */
public String[] listEntityAttrNames(String entityName) throws DKException,
																							RemoteException,
																							Exception {
  String[] entityNames = null;

	// get the whole array of entity name per entity
	// instead of using iterator and collection
	entityNames = (String[])_dsdes.listEntityNames();

	// now assume it returns the whole array of names
	return entityNames;
}

/**
 * @see dkDatastoreIntDES#datastoreDef()
 */
public dkDatastoreDef datastoreDef () throws DKException, RemoteException, Exception {
	// Created on the first call and reused afterwards. destroy() drops it.
	if (_dsDef == null)
		_dsDef = new DKDatastoreDefDES(this);
	return _dsDef;
}

/**
 * registerMapping
 * @return ID of the schema.
 *
 */
public String registerMapping(DKNVPair props) throws DKException, RemoteException, Exception {
  return _dsdes.registerMapping(props);
}

/**
 * unRegisterMapping
 * @return void
 *
 */
public void unRegisterMapping(String schemaId) throws DKException, RemoteException, Exception {
  _dsdes.unRegisterMapping(schemaId);
}

/**
 * listMappingNames
 * @return IDs of all registered schemas
 *
 */
public String[] listMappingNames() throws DKException, RemoteException, Exception {
  return _dsdes.listMappingNames();
}

/**
 * getMapping returns the schema map for the given ID
 *
 */
public dkSchemaMapping getMapping(String schemaName) throws DKException, RemoteException, Exception {
  return _dsdes.getMapping(schemaName);
}

/**
 * getExtension
 * @param name java.lang.String
 * @return com.ibm.mm.sdk.common.dkExtension
 */
public synchronized dkExtension getExtension(String name)
				throws DKException, RemoteException, Exception {
	dkExtension tmpExt = null;
	int index= 0;
	// locateElementWithKey returns 0 for an absent key. Only the three names below are created on
	// demand and cached, so later calls return the same instance. Any other unknown name returns
	// null.
	index = _extensionList.locateElementWithKey(name);
	if (index != 0)
		tmpExt = (dkExtension)_extensionList.elementAt(index);
	else if (name.equals("PDatastoreDefImpDES")) {
		tmpExt = new PDatastoreDefImpDES(this);
		addExtension("PDatastoreDefImpDES",tmpExt);
	}
	else if (name.equals("PLobImpDES")) {
		tmpExt = new PLobImpDES(this);
		addExtension("PLobImpDES",tmpExt);
	}
	else if (name.equals("DATASTORE_EXTENSION")) {
		tmpExt = new DKDatastoreExtDES(this);
		addExtension("DATASTORE_EXTENSION",tmpExt);
	}
	return tmpExt;
}

/**
 * addExtension
 * @param name java.lang.String
 * @param ext com.ibm.mm.sdk.common.dkExtension
 */
public synchronized void addExtension(String name, dkExtension ext)
				throws DKException, RemoteException, Exception {
	int index= 0;
	index = _extensionList.locateElementWithKey(name);
	// An existing entry under the same name is replaced, so each name appears at most once.
	if (index == 0)
		_extensionList.add(name,ext);
	else
		_extensionList.updateAt(index,ext);
}

/**
 * removeExtension
 * @param name java.lang.String
 */
public synchronized void removeExtension(String name)
				throws DKException, RemoteException, Exception {
	int index= 0;
	index = _extensionList.locateElementWithKey(name);
	// Removing a name that is not present does nothing.
	if (index != 0)
		_extensionList.remove(index);
}

/**
 * listExtensionNames
 */
public synchronized String[] listExtensionNames()
				throws DKException, RemoteException, Exception {
  String[] list = null;
	list = new String[_extensionList.numberOfElements()];
	int i= 0;
	for (i=0; i<_extensionList.numberOfElements(); i++)
		list[i] = _extensionList.keyAt(i+1);
	return list;
}

/**
 * @return com.ibm.mm.sdk.common.DKDDO
 * @param objectType java.lang.String
 * @param  type int
 *
 */
public DKDDO createDDO(String objectType, int type) throws DKException, RemoteException, Exception {
	DKDDO newObj = _dsdes.createDDO(objectType,type);
	// The new DDO is bound to this client object.
	newObj.setDatastore(this);
	return newObj;
}

/*
 * set this data store on the DDO and on the DDOs and XDOs
 * in its nested collections
 */
void setDDO(DKDDO dd)
			throws DKException, Exception {

	Object val = null;
	dkCollection childColl = null;
  dkIterator iter = null;
	Object child = null;

	// Only data items that are collections are walked. DDOs found in them (protocol 5) are handled
	// recursively. XDOs (protocol 12) are only rebound. Data items are indexed 1..dataCount().
	dd.setDatastore(this);

	short tmpdnum= dd.dataCount();
	for (short j=1; j <= tmpdnum; j++) {
		val = dd.getData(j);
		if (val instanceof dkCollection)
		{
			childColl = (dkCollection)val;
			iter = childColl.createIterator();
			while (iter.more())
			{
				child = iter.next();
				if (child instanceof dkDataObjectBase) {
					// protocol 5 is a DDO, protocol 12 an XDO
					if (((dkDataObjectBase)child).protocol() == 5) {
						((DKDDO)child).setDatastore(this);
						setDDO((DKDDO)child);
					} else if (((dkDataObjectBase)child).protocol() == 12) {
						((dkXDO)child).setDatastore(this);
					}
				}
			}
		}
	}
}
/**
 * Copy one ddo to another ddo
 */
public void copyDDO(DKDDO from,DKDDO to) throws DKException, Exception {
  short i= 0;
	short j= 0;

	dkCollection childColl = null;
	dkIterator iter = null;
	Object value = null;
	Object child = null;

  if (from == null)
	return;

	// reset() empties the target first, so the properties and data below start from index 1 and
	// match the source one for one. A null source leaves the target untouched.
	to.reset();
	to.setPid(from.getPid());
	to.setObjectType(from.getObjectType());

  short pnum= from.propertyCount();
	for (i=1; i <= pnum; i++)
	{
		value = from.getProperty(i);
		to.addProperty(from.getPropertyName(i),value);
	}
	short dnum= from.dataCount();

 for (i=1; i<= dnum; i++)
 {
		String tempStr=from.getDataName(i);
		System.out.println("item name: "+tempStr);
		// addData must run before addDataProperty and setData for index i, because it creates slot
		// i in the target.
		to.addData(tempStr);

		short dpnum= from.dataPropertyCount(i);
		for (j=1; j<= dpnum; j++)
		{

			to.addDataProperty(i,
				from.getDataPropertyName(i,j),
					from.getDataProperty(i,j));
		}
		value = from.getData(i);

		// A new DKBlobDES is built from the original and given a fresh pid carrying this
		// datastore's type and name, while the object type, primary id and field name come from
		// the original. The original's pid must be a DKPidXDODES or the cast throws. The original
		// blob is also rebound to this datastore.
		if (value instanceof DKBlobDES) {
      DKBlobDES tmpBlobPart= null;
			tmpBlobPart = new DKBlobDES((DKBlobDES)value);
			DKPidXDODES pid = new DKPidXDODES();
			pid.setDatastoreType(this.datastoreType());
			pid.setDatastoreName(this.datastoreName());
			((DKBlobDES)value).setDatastore(this);
			DKPidXDODES value_pid=((DKPidXDODES)((DKBlobDES)value).getPid());
			pid.setObjectType(((DKBlobDES)value).getObjectType());
			pid.setPrimaryId(value_pid.getPrimaryId());
			pid.setFieldName(value_pid.getFieldName());
			tmpBlobPart.setPid(pid);
			value = tmpBlobPart;
		} else if (value instanceof dkCollection) {
      DKSequentialCollection tmpColl = null;
			// DKParts is tested first so a parts collection stays DKParts; any other collection
			// becomes a DKSequentialCollection. Elements that are not DKBlobDES are added as the
			// same references, not copies.
			if (value instanceof DKParts) {
				tmpColl = new DKParts();
			} else {
				tmpColl = new DKSequentialCollection();
			}
			childColl = (dkCollection)value;
      iter = childColl.createIterator();
			child = null;
			DKBlobDES tmpBlobPart = null;
			while (iter.more()) {
				child = iter.next();
					// Blobs inside a collection get the same treatment as a blob held directly as
					// a data item.
					if (child instanceof DKBlobDES) {
						tmpBlobPart = new DKBlobDES((DKBlobDES)child);
      DKPidXDODES pid = new DKPidXDODES();
			pid.setDatastoreType(this.datastoreType());
			pid.setDatastoreName(this.datastoreName());
						((DKBlobDES)child).setDatastore(this);
	DKPidXDODES child_pid=(DKPidXDODES)((DKBlobDES)child).getPid();
			pid.setObjectType(((DKBlobDES)child).getObjectType());
			pid.setPrimaryId(child_pid.getPrimaryId());
			pid.setFieldName(child_pid.getFieldName());
			tmpBlobPart.setPid(pid);
						child = tmpBlobPart;
			}
				tmpColl.addElement(child);
			}
			value = tmpColl;
		}
		else if (value instanceof DKDate)
		{
			// A DKDate is rebuilt through a toString/valueOf round trip, which yields a new DKDate
			// with the same text. Values of any other type are set by reference.
			value= (DKDate)DKDate.valueOf((((DKDate)value).toString()));
			}
		to.setData(i,value);
	}

}

/**
 * destroy the DKDatastoreDES object.
 *
 * @exception com.ibm.mm.sdk.common.DKException general datastore exception
 * @exception java.rmi.RemoteException general distributed objects exception
 * @exception java.lang.Exception general exception
 */
public void destroy() throws DKException, RemoteException, Exception
{
  String tmpHost = "";
  String tmpPort = "";

  // _destroy makes repeated calls do nothing, including the call from finalize() after an explicit
  // destroy().
  if (! _destroy)
  {
    // Host and port are read before _conn is cleared because removeDatastore needs them, together
    // with _dsId, to name the server-side datastore.
    tmpHost = _conn.getHostName();
    tmpPort = _conn.getPort();

	  _conn          = null;
	  _extensionList = null;
	  _callbackList  = null;
    _smap          = null;
    _dsDef         = null;
    _dsdes         = null;
    _util          = null;
    _main.removeDatastore(tmpHost, tmpPort, "DES", _dsId);
    _main          = null;
    _destroy       = true;
    // After this point every method that forwards to _dsdes fails.
    setInternalDatastore((dkRemoteDatastore)null);
  }
}

/**
 *
 * @exception com.ibm.mm.sdk.common.DKException general datastore exception
 * @exception java.rmi.RemoteException general distributed objects exception
 * @exception java.lang.Exception general exception
 */
DKDatastoreDES(dkRemoteDatastore dstore)
     throws DKException, RemoteException, Exception
{
	// Only _dsdes is set. _main, _conn, _util and both lists keep their default null, and _dsId
	// stays 0.
	_dsdes = dstore;
}

protected void finalize() throws Throwable
{
  // Releases the server-side datastore when the object is collected without an explicit destroy().
  destroy();
  super.finalize();
}

public dkRemoteDatastore get_remoteDatastore()
{
  return _dsdes;
}

public int get_datastoreId()
{
  return _dsId;
}

public Object get_clientUtil()
{
  return _util;
}

synchronized String  addRemoveCallbackThread(PCallbackThreadDES callbackThread, int addOrRemove)
                                             throws DKException, Exception {

	String result = null;
	int index = 0;

	// An addOrRemove of 0 adds the thread; any other value removes it. The key for a new thread is
	// the number of threads added so far plus one, as a decimal string. For example, after two
	// threads were added the new key is "3".
	if (addOrRemove == 0) {
		// add new callback thread
		index = ++_callbackSeq;
		result = new Integer(index).toString();
		_callbackList.add(result,callbackThread);
	} else {
		// remove existing callback thread
		result = callbackThread.getCallbackName();
		index  = _callbackList.locateElementWithKey(result);
		_callbackList.remove(index);
	}
	return result;
}

public String[] listEntityCategoryNames()
				throws DKException, Exception {
  // This call and the ones below require _dsdes to be a DKRemoteDatastoreImpDES; any other
  // implementation makes the cast throw ClassCastException.
  return (String[])((DKRemoteDatastoreImpDES)_dsdes).listEntityCategoryNames();
}

public String[] listEntityNamesByCategory(String categoryName)
				throws DKException, Exception {
  return (String[])((DKRemoteDatastoreImpDES)_dsdes).listEntityNamesByCategory(categoryName);
}

public String[] listEntityNamesByCategoryAndType(String categoryName, String entityType)
                throws DKException, Exception {
  return (String[])((DKRemoteDatastoreImpDES)_dsdes).listEntityNamesByCategoryAndType(categoryName, entityType);
}

public String getEntitySourceType(String entityName)
				throws DKException, Exception {
  return (String)((DKRemoteDatastoreImpDES)_dsdes).getEntitySourceType(entityName);
}

/**
 * listFileSystemEntities
 * @return java.lang.String[]
 */
public String[] listFileSystemEntities()
				throws DKException, Exception {
  return (String[])((DKRemoteDatastoreImpDES)_dsdes).listFileSystemEntities();
}

// end dks interface implementation

private dkRemoteMain              _main;           // object from the main DES Access object
/**
 * Every delegating method forwards to this field. It is null after destroy().
 */
private dkRemoteDatastore         _dsdes;          // object from the server DES Access object
private dkRemoteConnection        _conn;
private int                       _dsId;
private PClientUtil               _util;

private dkDatastoreDef   _dsDef;          // local set in get
private PKeyStringCollection  _extensionList;   // local
/**
 * Keyed by the decimal strings produced in addRemoveCallbackThread.
 */
private PKeyStringCollection  _callbackList;    // local - contains active threads which process callbacks
private int                   _callbackSeq = 0; // number of callback threads added so far

private Hashtable _smap = new Hashtable();

// set once destroy() has run
private boolean _destroy = false;

} // end class DKDatastoreDES
