/*
 * Client-side QBIC datastore that sends almost every call over Java RMI to a remote datastore
 * object that a main server creates for it. The public constructors read the host and port from
 * PClientUtil, look up the main server and ask it to create a QBIC datastore. They then keep the
 * returned connection and remote datastore and write back the host and port that the connection
 * reports. Results from evaluate, listing and createQuery are pointed at this wrapper before they
 * are returned, and each cursor is built around the remote cursor using a client id fetched first.
 * Extensions and the datastore definition are held locally. destroy, which finalize also calls,
 * tears down the remote side once and then drops every reference.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefQBIC;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKImageRecordQBIC;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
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
import com.ibm.mm.sdk.remote.dkRemoteConnection;
import com.ibm.mm.sdk.remote.dkRemoteDatastore;
import com.ibm.mm.sdk.remote.dkRemoteDatastoreQBIC;
import com.ibm.mm.sdk.remote.dkRemoteMain;
import com.ibm.mm.sdk.remote.dkRemoteRSCursor;

import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.RemoteException;

public class DKDatastoreQBIC extends dkAbstractDatastore implements 
	dkDatastoreIntQBIC, DKConstantDL, DKMessageIdDL, Remote
{

	/**
	 * Sets only _dsqbic and leaves _conn, _main, _util and _extensionList null, so the extension
	 * methods need an instance built by one of the public constructors.
	 */
	DKDatastoreQBIC(dkRemoteDatastoreQBIC dsqbic)  throws DKException, RemoteException, Exception
	{

		_dsqbic = dsqbic;


	}


/**
 * Creates the default QBIC datastore on the main server. With host "srv" and port "1099", the
 * lookup name becomes "//srv:1099/DKPortalMain". Any failure inside the try block, whether in the
 * lookup or in a remote call, is rethrown as a DKUsageError with message id 394, after anything
 * already created remotely has been removed.
 */
public DKDatastoreQBIC()  throws DKException, RemoteException, Exception
	{
		_dsDef = null;
		_extensionList = new com.ibm.mm.sdk.internal.PKeyStringCollection();
    _conn = null;
    _dsId = 0;
    _util = new PClientUtil();
    String host_name = "";
    String port_number = "";
    String rmi_name = "";

	try {
    host_name = _util.getRemoteHostName();
    port_number = _util.getRemotePort();
    rmi_name = "//"+host_name+":"+port_number+"/DKPortalMain";
			_main  = (dkRemoteMain)Naming.lookup(rmi_name);
      // The implementation class name tells the main server which remote datastore to build. The
      // "QBIC" type string is the same one that destroy and removeCreatedDatastore later pass to
      // removeDatastore.
      _conn = _main.createDatastore("com.ibm.mm.sdk.remote.DKRemoteDatastoreImpQBIC", "QBIC");
			_dsqbic = (dkRemoteDatastoreQBIC)_conn.getDatastore();
      // Hands the remote object to the base class; destroy clears it again by passing null.
      setInternalDatastore(_dsqbic);
      // Kept in a field so destroy can still name this datastore to the main server after _conn
      // has been cleared.
      _dsId = _conn.getDatastoreId();

      /*
       * update the remote host name and the port number if necessary
       */
      host_name = _conn.getHostName(); 
      // Replaces the host and port used for the lookup with the values the connection reports.
      _util.setRemoteHostName(host_name);
      port_number = _conn.getPort(); 
      _util.setRemotePort(port_number);
	}
  catch (Exception e) {
    String mgs1;
    mgs1 = com.ibm.mm.sdk.common.DKMessage.getMessage(394);

    // The message is the text of message 394, then the runtime class name, then "() [", the
    // cause's message and "]". For a cause message "timeout", the tail reads
    // "com.ibm.mm.sdk.client.DKDatastoreQBIC() [timeout]".
    String mgs2 = mgs1 + this.getClass().getName()+"() [";
    
    String mgs3 = mgs2+e.getMessage();
    String mgsFin = mgs3+"]";

    DKException dke = new DKUsageError(mgsFin, 394);

    // Cleanup runs before the throw, so a datastore that was created but not finished is asked to
    // be removed from the main server.
    removeCreatedDatastore();

    throw dke;

  }
}

  /**
   * Removes the datastore that a failed constructor already created on the main server.
   */
  private void removeCreatedDatastore()
  {
    // Nothing exists remotely unless createDatastore returned a connection, so a failed lookup or
    // creation skips all cleanup.
    if (_conn != null) {
      // Errors raised during cleanup are swallowed, so the caller sees the construction error
      // rather than a secondary one.
      try {
        if (_dsqbic != null) {
          _dsqbic.destroy();
        }
        // Uses the connection's own host, port and id rather than the fields, because the failure
        // may have happened before those fields were set.
        _main.removeDatastore(_conn.getHostName(), _conn.getPort(), "QBIC", _conn.getDatastoreId());
        // Setting the flag stops destroy, and so finalize, from repeating the teardown.
        _destroy = true;
      } catch (Exception e2) {
      }
    }
  }

  /**
   * Follows the same steps as the no-argument constructor, except that the database name is passed
   * to createDatastore along with the implementation class and type.
   */
  public DKDatastoreQBIC(String db_name)
    throws DKException, RemoteException, Exception
	{
		_dsDef = null;
		_extensionList = new com.ibm.mm.sdk.internal.PKeyStringCollection();
    _conn = null;
    _dsId = 0;
    _util = new PClientUtil();
    String host_name = "";
    String port_number = "";
    String rmi_name = "";

	try {
    host_name = _util.getRemoteHostName();
    port_number = _util.getRemotePort();
    rmi_name = "//"+host_name+":"+port_number+"/DKPortalMain";
			_main  = (dkRemoteMain)Naming.lookup(rmi_name);
      _conn = _main.createDatastore("com.ibm.mm.sdk.remote.DKRemoteDatastoreImpQBIC", "QBIC", db_name);
			_dsqbic = (dkRemoteDatastoreQBIC)_conn.getDatastore();
      setInternalDatastore(_dsqbic);
      _dsId = _conn.getDatastoreId();

      /*
       * update the remote host name and the port number if necessary
       */
      host_name = _conn.getHostName(); 
      _util.setRemoteHostName(host_name);
      port_number = _conn.getPort(); 
      _util.setRemotePort(port_number);
	}
  catch (Exception e) {
    String mgs1;
    mgs1 = com.ibm.mm.sdk.common.DKMessage.getMessage(394);

    String mgs2 = mgs1 + this.getClass().getName()+"() [";
    
    String mgs3 = mgs2+e.getMessage();
    String mgsFin = mgs3+"]";

    DKException dke = new DKUsageError(mgsFin, 394);

    removeCreatedDatastore();

    throw dke;

  }
}

	public void connect(String db_name, String user_name, String password,
                      String user_data)
    throws DKException, RemoteException, Exception
  {

		// Like every delegating method, this goes through _dsqbic. destroy sets it to null, so
		// none of them can be used after destroy.
		_dsqbic.connect(db_name, user_name, password, user_data);
	}

	public void disconnect() throws DKException, RemoteException, Exception
	{
		_dsqbic.disconnect();
	}

	public Object getOption(int option) throws DKException, RemoteException, Exception
	{
		return _dsqbic.getOption(option);
	}

	public void setOption(int option, Object val)
    throws DKException, RemoteException, Exception
	{
		_dsqbic.setOption(option, val);
	}

	public Object evaluate(String expr, short lang, DKNVPair parms[])
    throws DKException, RemoteException, Exception
	{
    Object objQ = null;
    dkIterator it1 = null;
    DKDDO ddo = null;
    // The remote result must be a dkCollection whose elements are all DKDDO objects; otherwise the
    // casts throw ClassCastException.
    objQ = (dkCollection)_dsqbic.evaluate(expr, lang, parms);
    
    // for every DDO in the result collection objQ
    // set its data store to "this", i.e.
    // to this DKDatastoreQBIC object.
    
    it1 = ((dkCollection)objQ).createIterator();

	// iterate over the DKDDO's in collection objQ
    while (it1.more()){
      ddo = (DKDDO)it1.next();
      // Each returned DDO gets this client wrapper as its datastore instead of the remote object.
      // An empty collection comes back unchanged.
      ddo. setDatastore(this);

    }

    return objQ;	

	}
	/**
	 * Same rebinding as the string form, applied to the result of evaluating a prepared query.
	 */
	public Object evaluate(dkQuery queryObj)
    throws DKException, RemoteException, Exception
	{
    Object objQ = null;
    dkIterator it1 = null;
    DKDDO ddo = null;
    objQ = (dkCollection)_dsqbic.evaluate(queryObj);
    
    // for every DDO in the result collection objQ
    // set its data store to "this", i.e.
    // to this DKDatastoreQBIC object.
    
    it1 = ((dkCollection)objQ).createIterator();

	// iterate over the DKDDO's in collection objQ
    while (it1.more()){
      ddo = (DKDDO)it1.next();
      ddo. setDatastore(this);
    }

    return objQ;	


  }
	/**
	 * Same rebinding as the other evaluate forms, applied to a combined-query expression.
	 */
	public Object evaluate(DKCQExpr topExpr) throws DKException, RemoteException, Exception
	{
    Object objQ = null;
    dkIterator it1 = null;
    DKDDO ddo = null;
    objQ = (dkCollection)_dsqbic.evaluate(topExpr);
    
    // for every DDO in the result collection objQ
    // set its data store to "this", i.e.
    // to this DKDatastoreQBIC object.
    
    it1 = ((dkCollection)objQ).createIterator();

	// iterate over the DKDDO's in collection objQ
    while (it1.more()){
      ddo = (DKDDO)it1.next();
      ddo. setDatastore(this);
    }

    return objQ;	  
	}

	public dkResultSetCursor execute(String expr, short lang, DKNVPair parms[])
    throws DKException, RemoteException, Exception
	{
    dkResultSetCursor cursorObj = null;
    dkRemoteRSCursor remoteRSCursor;
    // The client id is fetched before the query runs because the remote execute and the client
    // cursor both need the same value.
    int clientId = _dsqbic.getClientId();
    
    remoteRSCursor = _dsqbic.execute(expr, lang, parms, clientId);
    // The cursor is given this wrapper, not the remote datastore, together with the remote cursor.
    cursorObj = new DKResultSetCursorQBIC(remoteRSCursor, this, clientId); 
    
    return cursorObj;		
	}
	public dkResultSetCursor execute(dkQuery queryObj)
    throws DKException, RemoteException, Exception
	{
    dkResultSetCursor cursorObj = null;
    dkRemoteRSCursor remoteRSCursor;
    int clientId = _dsqbic.getClientId();

    // Same two steps as the string form: fetch the client id, run remotely, then wrap the remote
    // cursor.
    remoteRSCursor =  _dsqbic.execute(queryObj, clientId);
    cursorObj = new DKResultSetCursorQBIC(remoteRSCursor, this, clientId); 
    
    return cursorObj;
	}

    public dkResultSetCursor execute(DKCQExpr topExpr)
    	throws DKException, RemoteException, Exception
	{
    dkResultSetCursor cursorObj = null;
    dkRemoteRSCursor remoteRSCursor;
   
    int clientId = _dsqbic.getClientId();
   
  
    // Same two steps for a combined-query expression.
    remoteRSCursor = _dsqbic.execute(topExpr,clientId);
    cursorObj = new DKResultSetCursorQBIC(remoteRSCursor, this, clientId); 

    return cursorObj;
	}

	public void executeWithCallback(dkQuery queryObj, dkCallback cb)
    throws DKException, RemoteException, Exception
	{
            
        // The remote datastore handles the callback run entirely; unlike evaluate, no results pass
        // through here to be rebound.
        _dsqbic.executeWithCallback(queryObj, cb);

	}
	public void executeWithCallback(String expr, short lang, DKNVPair parms[], dkCallback cb)
    throws DKException, RemoteException, Exception
	{
          
    _dsqbic.executeWithCallback(expr, lang, parms, cb);
	}

	public void executeWithCallback(DKCQExpr topExpr, dkCallback cb)
    throws DKException, RemoteException, Exception
	{
   _dsqbic.executeWithCallback(topExpr, cb);
	}

	public dkQuery createQuery(String expr, short lang, DKNVPair parms[])
    throws DKException, RemoteException, Exception
	{
    dkQuery qbicQuery;
    qbicQuery = _dsqbic.createQuery(expr, lang, parms);
    // The query is pointed at this wrapper, so it names this object as its datastore.
    qbicQuery.setDatastore(this);
    return qbicQuery;
	}

	public dkQuery createQuery(DKCQExpr topExpr)
		throws DKException, RemoteException, Exception
	{
    dkQuery qbicQuery;
    // Same rebinding as the string form.
    qbicQuery =  _dsqbic.createQuery(topExpr);
    qbicQuery.setDatastore(this);

    return qbicQuery;
	}

	public void addObject(dkDataObject dataObj)
    throws DKException, RemoteException, Exception
  {
    DKDDO ddo = null;
      
    // The remote call returns a DDO, and only its pid is copied onto the caller's object. The
    // caller's object thus gains the identifier assigned remotely, while its other contents stay
    // as passed.
    ddo = (DKDDO)_dsqbic.addObject(dataObj);
    dataObj.setPid(ddo.getPidObject());
  }
	public void deleteObject(dkDataObject dataObj)
    throws DKException, RemoteException, Exception
	{
    _dsqbic.deleteObject(dataObj);
	}
	public void retrieveObject(dkDataObject dataObj)
    throws DKException, RemoteException, Exception
	{

    DKDDO ddo = null;

    ddo = (DKDDO)_dsqbic.retrieveObject(dataObj);

	}

	public void updateObject(dkDataObject dataObj)
    throws DKException, RemoteException, Exception
	{

    _dsqbic.updateObject(dataObj);
  }

	public void commit()
    throws DKException, RemoteException, Exception
	{
    _dsqbic.commit();
	}
	public void rollback()
    throws DKException, RemoteException, Exception
	{
        _dsqbic.rollback();
	}

	public boolean isConnected()
    throws RemoteException, Exception
	{

    return _dsqbic.isConnected();
    
    
    
	}
	public String datastoreName()
    throws RemoteException, Exception
	{

        return _dsqbic.datastoreName();

	}

	public String datastoreType()
    throws RemoteException, Exception
	{
    return _dsqbic.datastoreType();
	}

	public DKHandle connection()
    throws RemoteException, Exception
	{
    return _dsqbic.connection();
	}
	public DKHandle handle(String subject)
    throws RemoteException, Exception
	{
    return _dsqbic.handle(subject);
	}

	public String userName()
      throws RemoteException, Exception
	{

    return _dsqbic.userName();
	}


   


	public dkCollection listDataSources()
		throws DKException, RemoteException, Exception
	{

    // Each server definition is pointed at this wrapper before the collection is returned.
    dkCollection col = _dsqbic.listDataSources();
    dkServerDef sd=null;
    
    dkIterator it = col.createIterator();
    while (it.more()){
      sd = (dkServerDef)it.next();
      sd.setDatastore(this);
    }
    return col;

	}
	public String[] listDataSourceNames() throws DKException, RemoteException, Exception
	{
  return _dsqbic.listDataSourceNames();
	}
	public Object listServers() throws DKException, RemoteException, Exception
	{
	return _dsqbic.listServers();
	}
	public Object listSchema()
		throws DKException, RemoteException, Exception
	{
    Object obj = _dsqbic.listSchema();
    return obj;
	}
	public Object listSchemaAttributes(String uid)
		throws DKException, RemoteException, Exception
	{
    Object obj = _dsqbic.listSchemaAttributes(uid);
    return obj;		

	}
	public dkCollection listEntities()
		throws DKException, RemoteException, Exception
	{

    dkCollection col = null;

    col =  _dsqbic.listEntities();

    dkAttrDef attrObj = null;
    dkEntityDef ent = null;
    dkCollection subEnt;
    dkCollection subEntAttr;
    dkIterator itEnt = null;
    dkIterator itSubEnt = null;
    dkIterator itSubEntAttr = null;
    // Top-level entities and their sub-entities are pointed at this wrapper. Attributes are
    // rebound only for sub-entities, because ent is reassigned to each sub-entity in the inner
    // loop.
    itEnt = col.createIterator();
    while (itEnt.more()){
      ent = (dkEntityDef)itEnt.next();
      ent.setDatastore(this);
      subEnt = ent.listSubEntities();
      itSubEnt = subEnt.createIterator();

      while (itSubEnt.more()){
        ent =(dkEntityDef) itSubEnt.next();
        ent.setDatastore(this);
        subEntAttr= ent.listAttrs();
        itSubEntAttr = subEntAttr.createIterator();
        while (itSubEntAttr.more()){
          attrObj = (dkAttrDef)itSubEntAttr.next();
          attrObj.setDatastore(this);
        }
      }
    }

    return col;
	}

	public String[] listEntityNames()
		throws DKException, RemoteException, Exception
	{
    String[] strArrEntities = null;

    strArrEntities = _dsqbic.listEntityNames();


    return strArrEntities;
	}
	public dkCollection listEntityAttrs(String csName)
		throws DKException, RemoteException, Exception
	{	   

    return null;
	}
	public String[] listEntityAttrNames(String csName)
		throws DKException, RemoteException, Exception
	{
    return null;
	}

	public dkDatastoreDef datastoreDef()
    throws DKException, RemoteException, Exception
	{
        // Built on first use and cached, so the same definition object is returned until destroy
        // clears the field.
        if (_dsDef == null){
            _dsDef= new com.ibm.mm.sdk.common.DKDatastoreDefQBIC(this);
        }
        return _dsDef;
	}

	public String registerMapping(DKNVPair parms)
    throws DKException, RemoteException, Exception
	{
    return "";

	}
	public void unRegisterMapping(String mappingName)
    throws DKException, RemoteException, Exception
	{

	}

	public String[] listMappingNames()
    throws DKException, RemoteException, Exception
	{
    return null;
	}

	public dkSchemaMapping getMapping(String mappingName)
    throws DKException, RemoteException, Exception
	{
    return null;
	}

	public synchronized dkExtension getExtension(String interfaceName)
    throws DKException, RemoteException, Exception
	{
    dkExtension ext = null;
    int i = 0;
    
    // The code treats 0 as "no match" and treats valid positions as starting at 1.
    i = _extensionList.locateElementWithKey(interfaceName);
    if (i != 0) {
        ext = (dkExtension)_extensionList.elementAt(i);
    } else {
        // This is the only name built on demand; any other unregistered name returns null.
        if (interfaceName.equals("PDatastoreDefImpQBIC")) {
            ext = new PDatastoreDefImpQBIC(this);
            // Registering the new instance means the next call with this name finds it rather than
            // creating another.
            addExtension("PDatastoreDefImpQBIC", ext);
        }
    }
    
    return ext;
	}

	public synchronized void addExtension(String interfaceName, dkExtension obj)
    throws DKException, RemoteException, Exception
	{
    int i = 0;
    i = _extensionList.locateElementWithKey(interfaceName);
    // A new name is appended. An existing name keeps its position and has its object replaced, so
    // names are never duplicated.
    if (i == 0) {   
        _extensionList.add(interfaceName, obj);
    } else {
        _extensionList.updateAt(i, obj);
    }
	}

	public synchronized void removeExtension(String interfaceName)
    throws DKException, RemoteException, Exception
	{
    int i = 0;
    i = _extensionList.locateElementWithKey(interfaceName);
    // Removing a name that is not registered does nothing.
    if (i != 0) {
        _extensionList.remove(i);
    }
  }

	public synchronized String[] listExtensionNames()
    throws DKException, RemoteException, Exception
	{
    int i = 0;
    String[] names = null;

    // Names come out in collection order; with no extensions the array has length 0.
    names = new String[_extensionList.numberOfElements()];
    for (i=0; i<_extensionList.numberOfElements(); i++) {
        // keyAt receives i + 1 because positions start at 1, matching locateElementWithKey.
        names[i] = _extensionList.keyAt(i + 1);
    }
    
    return names;
	}

	public DKDDO createDDO(String uidDdoDataName, int paramBits)
    throws DKException, RemoteException, Exception
	{
    DKDDO ddo = null;
       
    return ddo;
	  		
	}
	                          
	public String getLibServerName()
    throws DKException, RemoteException, Exception
	  {
      return _dsqbic.getLibServerName();
	  }
                


	//QBIC specific methods

	public void createDatabase(String databaseName)
    throws DKException, RemoteException, Exception
	{
    _dsqbic.createDatabase(databaseName);
	}

	public void deleteDatabase(String databaseName)
    throws DKException, RemoteException, Exception
	{
	  _dsqbic.deleteDatabase(databaseName);
	}

	public void createCatalog(String databaseName, String catalogName)
    throws DKException, RemoteException, Exception
	{
    _dsqbic.createCatalog(databaseName, catalogName);
	}

	public void deleteCatalog(String databaseName, String catalogName)
    throws DKException, RemoteException, Exception
	{
    _dsqbic.deleteCatalog(databaseName, catalogName);
	}

	public void openCatalog(String databaseName, String catalogName)
    throws DKException, RemoteException, Exception
	{
       _dsqbic.openCatalog(databaseName, catalogName);
	}

	public void closeCatalog()
    throws DKException, RemoteException, Exception
	{
	  _dsqbic.closeCatalog();
	}

	public void addColorFeature()
    throws DKException, RemoteException, Exception
	{
    _dsqbic.addColorFeature();
	}

	public void addDrawFeature()
    throws DKException, RemoteException, Exception
	{
	  _dsqbic.addDrawFeature();
	}
	
	public void addColorHistogramFeature()
    throws DKException, RemoteException, Exception
	{
    _dsqbic.addColorHistogramFeature();
	}

	public void addTextureFeature()
    throws DKException, RemoteException, Exception
	{
	  _dsqbic.addTextureFeature();
	}

	public void addFeature(int featureId, boolean blobWeights)
    throws DKException, RemoteException, Exception
	{
	  _dsqbic.addFeature(featureId, blobWeights);
	}

    public void removeColorFeature()
        throws DKException, RemoteException, Exception
    {
          _dsqbic.removeColorFeature();
    }

    public void removeDrawFeature()
        throws DKException, RemoteException, Exception
    {
          _dsqbic.removeDrawFeature();
    }

    public void removeColorHistogramFeature()
        throws DKException, RemoteException, Exception
    {
          _dsqbic.removeColorHistogramFeature();
    }

    public void removeTextureFeature()
        throws DKException, RemoteException, Exception
    {
          _dsqbic.removeTextureFeature();
    }

	public void processImages(DKImageRecordQBIC records[], int action)
    throws DKException, RemoteException, Exception
	{
	  _dsqbic.processImages(records, action);
	}

	public synchronized void queueImages(DKImageRecordQBIC records[], int action)
    throws DKException, RemoteException, Exception
	{
      // synchronized serializes concurrent queueImages calls on this object; the other image
      // methods take no lock.
      _dsqbic.queueImages(records, action);
	}

	public void processImageQueue()
    throws DKException, RemoteException, Exception
	{
	  _dsqbic.processImageQueue();
	}

	public void reCatalogImages(int action)
    throws DKException, RemoteException, Exception
		{
      _dsqbic.reCatalogImages(action);
		  
		}

	public Object listDatabases()
    throws DKException, RemoteException, Exception
	{

	  Object obj = _dsqbic.listDatabases();
      return obj;
	}

	public Object listCatalogs()
    throws DKException, RemoteException, Exception
	{
      Object obj = _dsqbic.listCatalogs();
        return obj;
	}

	public Object listCatalogs(String databaseName)
    throws DKException, RemoteException, Exception
	{
      Object obj = _dsqbic.listCatalogs(databaseName);
      return obj;
	}

	public Object listFeatures()
    throws DKException, RemoteException, Exception
	{
    return _dsqbic.listFeatures();
	}

	public Object listColorImages()
    throws DKException, RemoteException, Exception
	{
    return _dsqbic.listColorImages();
	}

	public Object listHistogramImages()
    throws DKException, RemoteException, Exception
	{
    return _dsqbic.listHistogramImages();
	}

	public Object listDrawImages()
    throws DKException, RemoteException, Exception
	{
    return _dsqbic.listDrawImages();
	}

	public Object listTextureImages()
    throws DKException, RemoteException, Exception
	{
    return _dsqbic.listTextureImages();
	}

	public String databaseName()
    throws DKException, RemoteException, Exception
	{
    return _dsqbic.databaseName();
	}

	public String catalogName()
    throws DKException, RemoteException, Exception
	{
    return _dsqbic.catalogName();
	}

	public void updateServer(String serverName, String serverType, int serverSerialNumber)
    throws DKException, RemoteException, Exception
	{
      _dsqbic.updateServer(serverName, serverType, serverSerialNumber);
	}

	public void deleteServer(String serverName)
    throws DKException, RemoteException, Exception
	{

     _dsqbic.deleteServer(serverName);
	}

	public Object listUsers()
    throws DKException, RemoteException, Exception
	{
      return _dsqbic.listUsers();
}
	public void updateUser(String userName, String password)
    throws DKException, RemoteException, Exception
	{
      _dsqbic.updateUser(userName, password);
	}

	public void deleteUser(String userName)
    throws DKException, RemoteException, Exception
	{
      _dsqbic.deleteUser(userName);
	}

   public void destroy()
    throws DKException, RemoteException, Exception
         {
		// The flag makes teardown happen once. removeCreatedDatastore also sets it when its
		// cleanup succeeds, so finalize after such a failed construction does nothing.
		if (!_destroy){
		// The remote datastore is destroyed before the local references are dropped. A wrapped
		// remote datastore (package constructor, no connection) is not ours to destroy.
		if (_conn != null)
		_dsqbic.destroy();
      		String host_name    	= null;
      		String port_number  	= null;
      		String impName      	= "QBIC";

      		// Host and port are read before _conn is cleared because removeDatastore needs them
      		// afterwards.
      		if (_conn != null) {
      		host_name = _conn.getHostName();
      		port_number = _conn.getPort(); 
      		}

      		// Local references are dropped before the main server is told to remove the datastore.
      		_conn = null;
      		_extensionList = null;
      		_dsDef = null;
      		_dsqbic = null;
      		_util = null;
            	// Instances built by the package constructor have no main server and skip this
            	// call.
            	if (_main != null) {
            	_main.removeDatastore(host_name, port_number, impName, _dsId);
            	}
		_main = null;
		_destroy=true;
		// Clears the base class reference set by the public constructors.
		setInternalDatastore((dkRemoteDatastore)null);
		}

   	
}

	  /**
	   * Returns null after destroy.
	   */
	  public com.ibm.mm.sdk.remote.dkRemoteDatastoreQBIC get_remoteDatastore()
	   {
    	   
    	   return _dsqbic;
	   }

	  /**
	   * Returns 0 for instances made by the package constructor, since only the public
	   * constructors set the id.
	   */
	  public int get_datastoreId()
	  {

	    return _dsId;
	  }

	  public Object get_clientUtil ()
	  {
  		   
  		return _util;
	  }

	/**
	 * Main server found by the RMI lookup. It creates the remote datastore and is asked to remove
	 * it on destroy or after a failed construction.
	 */
	private dkRemoteMain _main;
	/**
	 * Remote datastore that nearly every public method forwards to.
	 */
	private dkRemoteDatastoreQBIC _dsqbic;
	/**
	 * Connection returned by createDatastore. It is null when the object wraps an existing remote
	 * datastore, and destroy uses it to decide whether to destroy the remote side.
	 */
	private dkRemoteConnection _conn;
    /**
     * Id reported by the connection, passed to removeDatastore together with the host, port and
     * "QBIC".
     */
    private int _dsId;
    /**
     * Holds the remote host and port; the constructors overwrite them with the values the
     * connection reports.
     */
    private PClientUtil _util;
	private dkDatastoreDef _dsDef;
	/**
	 * Extensions keyed by interface name, with at most one entry per name.
	 */
	private PKeyStringCollection _extensionList;
	/**
	 * Set once teardown has run, by destroy or by a successful removeCreatedDatastore.
	 */
	private boolean	_destroy=false;

protected void finalize()
	throws Throwable
{

  // The _destroy flag ensures that an explicit destroy followed by garbage collection does not
  // tear down twice.
  this.destroy();
  super.finalize();
}
}
