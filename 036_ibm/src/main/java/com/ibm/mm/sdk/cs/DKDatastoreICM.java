/*
 * Acts as a single datastore front that, when built, picks one of two inner implementations and
 * forwards nearly every call to it. The constructors ask dkUtil.topologyHost where the datastore
 * lives. A result of 0 loads the server implementation by class name through reflection; any other
 * value creates the client implementation directly. After each successful construction exactly one
 * of _server and _client is set, and every forwarding method tests _server first. Many forwarding
 * methods then point returned or changed objects (DDOs, their XDO items, entity, attribute and
 * server definitions) back at this object. The class also caches a datastore definition and a
 * per-name extension registry, and destroy runs at most once.
 */
package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKTextIndexTypeICM;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkServerDef;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.internal.PParseSeparatedString;

import java.rmi.RemoteException;

public class DKDatastoreICM extends dkAbstractDatastore 
	implements dkDatastoreIntICM,DKConstantICM,DKMessageIdICM {
  
  /**
   * Uses only the topology for "ICM" with no datastore name; the chosen implementation is also
   * handed to the base class through setInternalDatastore.
   */
  public DKDatastoreICM() throws DKException, RemoteException, Exception
  {
    _server = null;
    _client = null;
    _dsdef = null;
    _extensionList = new PKeyStringCollection();
    // A result of 0 selects the server implementation and any other value selects the client one;
    // failure to load the server class surfaces as an exception from this constructor.
    int location = dkUtil.topologyHost("ICM");
    if(location == 0)
    {
      _server = (dkDatastoreIntICM)Class.forName("com.ibm.mm.sdk.server.DKDatastoreICM").newInstance();
      setInternalDatastore(_server);
    }
    else
    {
      _client = new com.ibm.mm.sdk.client.DKDatastoreICM();
      setInternalDatastore(_client);
    }
  }

  ///////////////////////////////////////////////////////////
  // Checks if connecting to local or remote datastore
  ///////////////////////////////////////////////////////////
  public DKDatastoreICM(String connectString) throws DKException, RemoteException, Exception {
    // Field initializers have already run, so these assignments only restate the starting state
    // before one implementation is chosen.
    _server = null;
    _client = null;
    _dsdef = null;
    _extensionList = new PKeyStringCollection();
    Object temp = null;
	  
    //check if local or remote
    String dsName = "";
    int location = 0;
    int index = 0;
    
    // The connect string is split on ';' and searched for a DSNAME token; an index of 0 means the
    // token is absent, and dsName then stays empty, so topology is looked up for the type alone.
    PParseSeparatedString strings = new PParseSeparatedString(connectString,';');
    index = strings.tokenStringNumber("DSNAME");
    if (index != 0)
    {
      dsName = strings.tokenString(index).value();
    }

    // Unlike the no-argument constructor, the topology lookup here can differ per datastore name
    // taken from the connect string.
    location = dkUtil.topologyHost("ICM",dsName);
    if (location == 0)
    {
	     // The server class is built through its one-String constructor, with the full connect
	     // string passed through unchanged.
	     Class c = Class.forName("com.ibm.mm.sdk.server.DKDatastoreICM");
	     Class[] parameterTypes = new Class[1];
	     parameterTypes[0] = Class.forName("java.lang.String");
	     Object[] args = new Object[1];
	     args[0] = connectString;
	     _server = (dkDatastoreIntICM)(c.getConstructor(parameterTypes).newInstance(args));
       setInternalDatastore(_server);		
    }
    else
    {
      _client = new com.ibm.mm.sdk.client.DKDatastoreICM(connectString);
      setInternalDatastore(_client);
    }
  
  }


  public void connect(String datastoreName, String userName, String userPassword, String schemaName) throws DKException, RemoteException, Exception
  {
    // Same dispatch as every forwarding method: a non-null _server wins, otherwise _client is
    // used, and the pair is never both set after construction.
    if (_server != null)
      _server.connect(datastoreName,userName,userPassword,schemaName);
    else
      _client.connect(datastoreName,userName,userPassword,schemaName);
  }

  public void disconnect() throws DKException, RemoteException, Exception
  {
    if (_server != null)
      _server.disconnect();
    else
      _client.disconnect();
  }


  public Object getOption(int optionName) throws DKException, RemoteException, Exception
  {
    Object o;

    if (_server != null)
      o = _server.getOption(optionName);
    else
      o = _client.getOption(optionName);

      return o;
  }

  public void setOption(int optionName, Object optionValue) throws DKException, RemoteException, Exception
  {
    if (_server != null)
      _server.setOption(optionName, optionValue);
    else
      _client.setOption(optionName, optionValue);
  }

  public void checkIn(dkDataObject dataObject) throws DKException, RemoteException, Exception
  {
    if (_server != null)
      _server.checkIn(dataObject);
    else
      _client.checkIn(dataObject);
  }

  public void checkOut(dkDataObject dataObject) throws DKException, RemoteException, Exception
  {
    if (_server != null)
      _server.checkOut(dataObject);
    else
      _client.checkOut(dataObject);
  }

  public String getCompViewName(String entityName) throws DKException, RemoteException, Exception
  {
    if (_server != null)
      return _server.getCompViewName(entityName);

    return _client.getCompViewName(entityName);
  }

  public boolean informationMiningEnabled() throws RemoteException, Exception
  {
    if(_server != null)
      return _server.informationMiningEnabled();

    return _client.informationMiningEnabled();
  }

  public boolean LDAPEnabled() throws RemoteException, Exception
  {
    if (_server != null)
      return _server.LDAPEnabled();

    return _client.LDAPEnabled();
  }

  public boolean adminDomainEnabled() throws RemoteException, Exception
  {
    if(_server != null)
     return _server.adminDomainEnabled();

    return _client.adminDomainEnabled();
  }

  public short platform() throws RemoteException, Exception
  {
    if(_server != null)
     return _server.platform();

    return _client.platform();
  }

  public boolean textSearchEnabled() throws RemoteException, Exception
  {
    if(_server != null)
      return _server.textSearchEnabled();

    return _client.textSearchEnabled();
  }

  /**
   * Never throws; errors while reading the database type or platform are printed and the defaults
   * are kept.
   */
  public DKTextIndexTypeICM getTextSearchEngine()
  {
    short dbType = 0;
    // DB2 is the fallback for any database type other than 0 or 1 and for a failed platform
    // lookup.
    DKTextIndexTypeICM textSearchEngine = DKTextIndexTypeICM.DB2;
	  
    try
    {
      // If getDBType throws, dbType stays 0, so the platform branch below is still taken.
      dbType = getDBType();
    }
    catch (DKException e)
    {
	e.printStackTrace();
    }
    catch (Exception e)
    {
	e.printStackTrace();
    }
    
    // Trace: dbType 1 gives ORACLE; dbType 0 with platform 3 gives DB2TS; dbType 0 with any other
    // platform gives DB2; dbType 2 skips both branches and keeps DB2.
    if (dbType == 1)
    {
      textSearchEngine = DKTextIndexTypeICM.ORACLE;
    }
    else if (dbType == 0)
    {
      try
      {
        if (platform() == 3)
	{
          textSearchEngine = DKTextIndexTypeICM.DB2TS;
        }
	else
	{
	  textSearchEngine = DKTextIndexTypeICM.DB2;
	}
      }
      catch (DKException e)
      {
		e.printStackTrace();
      }
      catch (Exception e)
      {
		e.printStackTrace();
      }
    }
	  
     
    return textSearchEngine;
   }

  public boolean workflowEnabled() throws RemoteException, Exception
  {
   if(_server != null)
     return _server.workflowEnabled();

   return _client.workflowEnabled();
  }

  /**
   * The inner result must be a dkCollection of DKDDO objects, otherwise a ClassCastException is
   * thrown after the query has already run; each DDO and its XDO items are then pointed at this
   * object through setDDO.
   */
  public Object evaluate(String expression,short language,DKNVPair[] optionsArray) throws DKException, RemoteException, Exception
  {
    Object o = null;
    Object dataObject = null;
    Object currentOptions = null;
    if (_server != null)
      o = _server.evaluate(expression,language,optionsArray);
    else
      o = _client.evaluate(expression,language,optionsArray);

    // An empty collection skips the loop and is returned as is.
    dkCollection coll = (dkCollection)o;
    dkIterator iter = coll.createIterator();
    while (iter.more())
    {
      dataObject = iter.next();
      setDDO((DKDDO)dataObject);
    }

    return o;
  }

  /**
   * Same handling as the string form: the result is walked and every DDO is rebound through setDDO
   * before it is returned.
   */
  public Object evaluate(DKCQExpr cqExpr) throws DKException, RemoteException, Exception
  {
    Object o = null;
    Object dataObject = null;
    Object currentOptions = null;
    if (_server != null)
      o = _server.evaluate(cqExpr);
    else
      o = _client.evaluate(cqExpr);

    o = (dkCollection)o;
    dkIterator iter = ((dkCollection)o).createIterator();
    while (iter.more())
    {
      dataObject = iter.next();
      setDDO((DKDDO)dataObject);
    }

    return o;
  }

  /**
   * The inner cursor is wrapped in DKResultSetCursorICM together with this object; no DDOs are
   * rebound here because none have been fetched yet.
   */
  public dkResultSetCursor execute(String expression,short language,DKNVPair[] optionsArray) throws DKException, RemoteException, Exception
  {
    dkResultSetCursor cursor = null;

    if (_server != null)
      cursor = _server.execute(expression,language,optionsArray);
    else
      cursor = _client.execute(expression,language,optionsArray);
    DKResultSetCursorICM cCursor = new DKResultSetCursorICM(cursor, this);

    return (dkResultSetCursor) cCursor;
  }

  /**
   * Wraps the inner cursor exactly as the string-expression form does.
   */
  public dkResultSetCursor execute(DKCQExpr cqExpr) throws DKException, RemoteException, Exception
  {
    dkResultSetCursor cursor = null;
    if (_server != null)
      cursor = _server.execute(cqExpr);
    else
      cursor = _client.execute(cqExpr);

    DKResultSetCursorICM cCursor = new DKResultSetCursorICM(cursor, this);

    return (dkResultSetCursor) cCursor;
  }

  /**
   * Results reach the callback directly from the inner datastore; this method rebinds nothing.
   */
  public void executeWithCallback(String name, short num, DKNVPair[] optionsArray, dkCallback callback) throws DKException, RemoteException, Exception
  {
    if (_server != null)
      _server.executeWithCallback(name,num,optionsArray,callback);
    else
      _client.executeWithCallback(name,num,optionsArray,callback);
  }

  public void executeWithCallback(DKCQExpr cqExpr, dkCallback callback) throws DKException, RemoteException, Exception
  {
    if (_server != null)
      _server.executeWithCallback(cqExpr,callback);
    else
      _client.executeWithCallback(cqExpr,callback);
  }

  /**
   * The add runs first, so if the object is not a DKDDO the cast in setDDO fails only after the
   * object was already added.
   */
  public void addObject(dkDataObject dataObject) throws DKException, RemoteException, Exception
  {
    if (_server != null)
      _server.addObject(dataObject);
    else
      _client.addObject(dataObject);

    setDDO((DKDDO)dataObject);
  }

  /**
   * Same as the single-argument form, with the item number forwarded unchanged.
   */
  public void addObject(dkDataObject dataObject, int repNum) throws DKException, RemoteException, Exception
  {
    if (_server != null)
      _server.addObject(dataObject,repNum);
    else
      _client.addObject(dataObject,repNum);

    setDDO((DKDDO)dataObject);

  }

  /**
   * Only the server branch points the DDO back at this object, and only the DDO itself, not its
   * XDO items; the client branch leaves the DDO as the inner datastore left it.
   */
  public void deleteObject(dkDataObject dataObject) throws DKException, RemoteException, Exception
  {
    if (_server != null)
    {
      _server.deleteObject(dataObject);
      ((DKDDO)dataObject).setDatastore(this);
    }
    else
      _client.deleteObject(dataObject);

  }

  /**
   * After the retrieve fills the object, setDDO rebinds it and each XDO data item, which may have
   * been newly created by the retrieve.
   */
  public void retrieveObject(dkDataObject dataObject) throws DKException, RemoteException, Exception 
  {
    if (_server != null)
      _server.retrieveObject(dataObject);
    else
      _client.retrieveObject(dataObject);

    setDDO((DKDDO)dataObject);
  }

  public void retrieveObject(dkDataObject dataObject, int repNum) throws DKException, RemoteException, Exception
  {
    if (_server != null)
      _server.retrieveObject(dataObject,repNum);
    else
      _client.retrieveObject(dataObject,repNum);

    setDDO((DKDDO)dataObject);
  }

  public void retrieveObject(dkDataObject dataObject, DKNVPair[] options) throws DKException, RemoteException, Exception
  {
    if (_server != null)
      _server.retrieveObject(dataObject,options);
    else
      _client.retrieveObject(dataObject,options);

    setDDO((DKDDO)dataObject);
  }

  /**
   * Rebinding after the update covers XDO items that the update may have added to the DDO.
   */
  public void updateObject(dkDataObject dataObject) throws DKException, RemoteException, Exception
  {
    if (_server != null)
      _server.updateObject(dataObject);
    else
      _client.updateObject(dataObject);

    setDDO((DKDDO)dataObject);
  }


   /**
    * Only the DDO itself is rebound through setDatastore here; its XDO items are not walked as
    * setDDO would do.
    */
   public void moveObject(dkDataObject dataObject, String completedPartDestinationPath) throws DKException, RemoteException, Exception
  {
    if (_server != null)
    {
      _server.moveObject(dataObject,completedPartDestinationPath);
    }
    else
    {
      _client.moveObject(dataObject,completedPartDestinationPath);
    }

    ((DKDDO)dataObject).setDatastore(this);
  }


   /**
    * The target DDO is the one rebound through setDDO; objectToMove is left untouched.
    */
   public void moveObject(dkDataObject objectToMove, dkDataObject targetObject, int targetChildOrAttribute) throws DKException, RemoteException, Exception
  {
      if (_server != null)
      _server.moveObject(objectToMove,targetObject,targetChildOrAttribute);
      else
      _client.moveObject(objectToMove,targetObject,targetChildOrAttribute);

      setDDO((DKDDO)targetObject);
   }


   public void commit() throws DKException, RemoteException, Exception
   {
    if (_server != null)
      _server.commit();
    else
      _client.commit();
   }


   public void rollback() throws DKException, RemoteException, Exception
   {
    if (_server != null)
      _server.rollback();
    else
      _client.rollback();
   }


   /**
    * Forwards directly; the connection state lives entirely in the inner implementation.
    */
   public boolean isConnected() throws RemoteException, Exception
   {
     if (_server != null)
       return _server.isConnected();
     else
       return _client.isConnected();
  }

   public String datastoreName() throws RemoteException, Exception
   {
    if (_server != null)
      return _server.datastoreName();

    return _client.datastoreName();
   }


   public String datastoreType() throws RemoteException, Exception
   {
    if (_server != null)
      return _server.datastoreType();
    else
      return _client.datastoreType();
   }


   public DKHandle connection() throws RemoteException, Exception
   {
    if (_server != null)
      return _server.connection();
    else
      return _client.connection();
   }

   public DKHandle handle(String name) throws RemoteException, Exception
   {
    if (_server != null)
      return _server.handle(name);
    else
      return _client.handle(name);
   }

   public String userName() throws RemoteException, Exception
   {
    if (_server != null)
      return _server.userName();
    else
      return _client.userName();
   }


   /**
    * Each element must be a dkServerDef; each one is pointed at this object before the collection
    * is returned.
    */
   public dkCollection listDataSources() throws DKException, RemoteException, Exception
   {
     Object o = null;
     Object dataObject = null;
     if (_server != null)
       o = _server.listDataSources();
     else
       o = _client.listDataSources();
     
     dkIterator iter = ((dkCollection)o).createIterator();
     dataObject = null;
     while (iter.more())
     {
       dataObject = iter.next();
       ((dkServerDef)dataObject).setDatastore(this);
     }

     return (dkCollection)o;
   }


   public String[] listDataSourceNames() throws DKException, RemoteException, Exception
   {
    if (_server != null)
      return _server.listDataSourceNames();
    else
      return _client.listDataSourceNames();
   }


   public Object listServers() throws DKException, RemoteException, Exception
   {
    if (_server != null)
      return _server.listServers();
    else
      return _client.listServers();
   }


   /**
    * Schema results pass through as plain Objects with no rebinding.
    */
   public Object listSchema() throws DKException, RemoteException, Exception
   {
    if (_server != null)
      return _server.listSchema();
    else
      return _client.listSchema();
   }

   public Object listSchemaAttributes(String entityName) throws DKException, RemoteException, Exception
   {
    if (_server != null)
      return _server.listSchemaAttributes(entityName);
    else
      return _client.listSchemaAttributes(entityName);
   }

   /**
    * Every element is cast to dkEntityDef and rebound, so an element of any other type throws
    * ClassCastException.
    */
   public dkCollection listEntities() throws DKException, RemoteException, Exception
   {
     Object o = null;
     dkEntityDef entityDef = null;
     if (_server != null)
       o = _server.listEntities();
     else
       o = _client.listEntities();

     dkIterator iter = ((dkCollection)o).createIterator();
     entityDef = null;
     while (iter.more())
     {
       entityDef = (dkEntityDef)iter.next();
       entityDef.setDatastore(this);
     }
    
     return (dkCollection)o;
   }


   /**
    * Plain names need no rebinding, so the inner array is returned as is.
    */
   public String[] listEntityNames() throws DKException, RemoteException, Exception
   {
     String[] nameArray = null;
     if (_server != null)
       nameArray = _server.listEntityNames();
     else
       nameArray = _client.listEntityNames();
    
     return nameArray;
   }

   /**
    * Every element is cast to dkAttrDef and rebound before the collection is returned.
    */
   public dkCollection listEntityAttrs(String entityName) throws DKException, RemoteException, Exception
   {
     Object o = null;
     Object attrDef = null;
     if (_server != null)
       o = _server.listEntityAttrs(entityName);
     else
       o = _client.listEntityAttrs(entityName);
    
     dkIterator iter = ((dkCollection)o).createIterator();
     attrDef = null;
     while (iter.more())
     {
       attrDef = (dkAttrDef)iter.next();
       ((dkAttrDef)attrDef).setDatastore(this);
     }
    

    return (dkCollection)o;
   }

   public String[] listEntityAttrNames(String entityName) throws DKException, RemoteException, Exception
   {
     String[] nameArray=null;
     if (_server != null)
       nameArray = _server.listEntityAttrNames(entityName);
     else
       nameArray = _client.listEntityAttrNames(entityName);
    
     return nameArray;
   }

   /**
    * Same rebinding as listEntities, applied to the searchable subset.
    */
   public dkCollection listSearchableEntities() throws DKException, RemoteException, Exception
   {
     Object o = null;
     Object entityDef = null;
     if (_server != null)
       o = _server.listSearchableEntities();
     else
       o = _client.listSearchableEntities();
  
     dkIterator iter = ((dkCollection)o).createIterator();
     entityDef = null;
     while (iter.more())
     {
       entityDef = (dkEntityDef)iter.next();
       ((dkEntityDef)entityDef).setDatastore(this);
     }

     
     return (dkCollection)o;
   }

   public String[] listSearchableEntityNames() throws DKException, RemoteException, Exception
   {
     String[] nameArray=null;
     if (_server != null)
       nameArray = _server.listSearchableEntityNames();
     else
       nameArray = _client.listSearchableEntityNames();
    
     return nameArray;
   }

   /**
    * Built on the first call and cached in _dsdef; later calls return that same instance without
    * asking the inner implementation.
    */
   public dkDatastoreDef datastoreDef() throws DKException, RemoteException
   {
     if (_dsdef == null)
     {
       _dsdef = new DKDatastoreDefICM(this);
     }
     return _dsdef;
   }

   
   /**
    * Mapping calls forward unchanged; the returned mapping name and objects are not rebound.
    */
   public String registerMapping(DKNVPair nvPair) throws DKException, RemoteException, Exception
   {
    if (_server != null)
      return _server.registerMapping(nvPair);

    return _client.registerMapping(nvPair);
   }

   public void unRegisterMapping(String mappingName) throws DKException, RemoteException, Exception
   {
    if (_server != null)
      _server.unRegisterMapping(mappingName);
    else
      _client.unRegisterMapping(mappingName);
   }

   public String[] listMappingNames() throws DKException, RemoteException, Exception
   {
    if (_server != null)
      return _server.listMappingNames();
    else
      return _client.listMappingNames();
   }

   public dkSchemaMapping getMapping(String mappingName) throws DKException, RemoteException, Exception
   {
    if (_server != null)
      return _server.getMapping(mappingName);

    return _client.getMapping(mappingName);
   }


  /**
   * Synchronized like addExtension, removeExtension and listExtensionNames, so registry lookups
   * and inserts on one instance do not interleave.
   */
  public synchronized dkExtension getExtension(String name) throws DKException, RemoteException, Exception
  {
    int index = 0;
    dkExtension ext = null;
    // Registry indices start at 1, so 0 means the name is not registered yet.
    index = _extensionList.locateElementWithKey(name);

    if (index != 0)
    {
      ext = (dkExtension) _extensionList.elementAt(index);
	} 
    else
    {
      // Only the names tested below are known; any other unregistered name returns null and
      // registers nothing. Example: the first getExtension("PUserMgmtICM") builds a
      // PUserMgmtImpICM on this object and stores it, and a second call finds a non-zero index and
      // returns that same instance.
      if (name.equals("PDatastoreDefImpICM"))
      {
        ext = new PDatastoreDefImpICM(this);
	// addExtension is synchronized too, but Java monitors are reentrant, so this nested call does
	// not block.
	addExtension("PDatastoreDefImpICM",ext);
      }
      else if (name.equals("DATASTORE_EXTENSION"))
	{
		ext = new DKDatastoreExtICM(this);
		addExtension("DATASTORE_EXTENSION",ext);
      }
	  else if (name.equals("PACLMgmtICM"))
	  {
		  ext = new PACLMgmtImpICM(this);
		  addExtension("PACLMgmtICM", ext);
	  }
	  else if (name.equals("PUserMgmtICM"))
	  {
		  ext = new PUserMgmtImpICM(this);
		  addExtension("PUserMgmtICM", ext);
	  }
	  else if (name.equals("PLSCfgMgmtICM"))
	  {
		ext = new PLSCfgMgmtImpICM(this);
		addExtension("PLSCfgMgmtICM", ext);
	  }
	  else if (name.equals("PRMCfgMgmtICM"))
	  {
		  ext = new PRMCfgMgmtImpICM(this);
		addExtension("PRMCfgMgmtICM", ext);
	  }
	  else if (name.equals("PDSAdminICM"))
	  {	
		  ext = new PDSAdminImpICM(this);
		  addExtension("PDSAdminICM", ext);
	  }
	  else if (name.equals("PTxManagerICM"))
	  {	
		  ext = new PTxManagerICM(this);
		  addExtension("PTxManagerICM", ext);
	  }
	  else if (name.equals("PWFMgmtFed"))
	  {
		  ext = new PWFMgmtImpFed(this);
		  addExtension(name, ext);
	  }
	  else if (name.equals("PWFMgmtICM"))
	  {
		  ext = new PWFMgmtImpICM(this);
		  addExtension(name, ext);
	  }
	  else if (name.equals("PMimeTypeMgmtICM"))
	  {
		  ext = new PMimeTypeMgmtImpICM(this);
		addExtension("PMimeTypeMgmtICM", ext);
	  }
	  else if (name.equals("PAdminDomainsMgmt"))
	  {
		  ext = new PAdminDomainsMgmtImpICM(this);
		  addExtension(name, ext);
	  }
	  else if (name.equals("PDocRoutingServiceICM"))
	  {
		  ext = new PDocRoutingServiceImpICM(this);
		  addExtension(name, ext);
	  }
    }

    return ext;
  }


  /**
   * Synchronized with the other registry methods; a new name is appended, while a known name keeps
   * its index and only its value changes.
   */
  public synchronized void addExtension(String name, dkExtension extension) throws DKException, RemoteException, Exception
  {
    int index = 0;

    index = _extensionList.locateElementWithKey(name);

    // If an extension is already registered under this name, replace it
    if (index == 0)
      _extensionList.add(name, extension);
    else
      _extensionList.updateAt(index, extension);
  }

  /**
   * An unregistered name is ignored without error.
   */
  public synchronized void removeExtension(String name) throws DKException, RemoteException, Exception
  {
    int index = 0;
    index = _extensionList.locateElementWithKey(name);

    if (index != 0)
    {
      _extensionList.remove(index);
    }  
  }

  public void changePassword(String userName, String oldPassword, String newPassword) throws DKException, RemoteException, Exception
  {
      if (_server != null)
	_server.changePassword(userName,oldPassword,newPassword);
      else
	_client.changePassword(userName,oldPassword,newPassword);
  }

  /**
   * The array is sized from the current count and filled from 1-based keys; with two extensions
   * registered it holds keyAt(1) and keyAt(2), and an empty registry gives a zero-length array.
   */
  public synchronized String[] listExtensionNames() throws DKException, RemoteException, Exception
  {
    Object o = null;
    int index = 0;
    String[] nameArray = new String[_extensionList.numberOfElements()];

    for (int i=0; i<_extensionList.numberOfElements(); i++)
    {
    nameArray[i] = _extensionList.keyAt(i + 1);
    }

    return nameArray;
  }


/**
 * Transaction calls forward unchanged; commit and rollback go to the same inner implementation.
 */
public void startTransaction() throws DKException, RemoteException, Exception
  {
      if (_server != null)
	_server.startTransaction();
      else
	_client.startTransaction();

  }


  /**
   * Each createDDO variant points only the new DDO at this object through setDatastore; its data
   * items are not walked as setDDO would do.
   */
  public DKDDO createDDO(String entityName, int flags) throws DKException, RemoteException, Exception
  {
    DKDDO ddo;

    if (_server != null)
      ddo = _server.createDDO(entityName,flags);
    else
      ddo = _client.createDDO(entityName,flags);

    ddo.setDatastore(this);

    return ddo;
  }

  /**
   * The server implementation is asked through createDDO with the string, the client through
   * createDDOFromPID; either result is rebound to this object.
   */
  public DKDDO createDDOFromPID(String pid) throws DKException, RemoteException, Exception
  {
    DKDDO ddo;

    if (_server != null)
      ddo = _server.createDDO(pid);
    else
      ddo = _client.createDDOFromPID(pid);

    ddo.setDatastore(this);

    return ddo;
  }

  public DKDDO createDDO(String entityName) throws DKException, RemoteException, Exception
  {
    DKDDO ddo;

    if (_server != null)
      ddo = _server.createDDO(entityName);
    else
      ddo = _client.createDDO(entityName);

    ddo.setDatastore(this);

    return ddo;
  }


  public DKDDO createDDO(String componentName, boolean subComp) throws DKException, RemoteException, Exception
  {
    DKDDO ddo;

    if (_server != null)
      ddo = _server.createDDO(componentName,subComp);
    else
      ddo = _client.createDDO(componentName,subComp);

    ddo.setDatastore(this);

    return ddo;
  }

  /**
   * As with the string form, the server side is asked through createDDO and the client side
   * through createDDOFromPID.
   */
  public DKDDO createDDOFromPID(DKPidICM pid) throws DKException, RemoteException, Exception
  {
    DKDDO ddo;

    if (_server != null)
      ddo = _server.createDDO(pid);
    else
      ddo = _client.createDDOFromPID(pid);

    ddo.setDatastore(this);

    return ddo;
  }

  public DKDDO createDDO(DKPidICM pid) throws DKException, RemoteException, Exception
  {
    DKDDO ddo;

    if (_server != null)
      ddo = _server.createDDO(pid);
    else
      ddo = _client.createDDO(pid);

    ddo.setDatastore(this);

    return ddo;
  }

  public DKDDO createDDO(DKPidICM pid, boolean subComp) throws DKException, RemoteException, Exception
  {
    DKDDO ddo;

    if (_server != null)
      ddo = _server.createDDO(pid,subComp);
    else
      ddo = _client.createDDO(pid,subComp);

    ddo.setDatastore(this);

    return ddo;
  }


  /**
   * The parent PID string and child name are forwarded unchanged, and the child DDO is rebound
   * like the other created DDOs.
   */
  public DKDDO createChildDDO(String parentPid, String childName) throws DKException, Exception
  {
    DKDDO ddo;

    if (_server != null)
      ddo = _server.createChildDDO(parentPid, childName);
    else
      ddo = _client.createChildDDO(parentPid, childName);

    ddo.setDatastore(this);

    return ddo;
  }

  /**
   * Returns whichever implementation was chosen; destroy does not clear these fields, so the same
   * object is still returned after destroy.
   */
  public dkDatastore get_interiorDatastore()
  {
    if (_server != null)
      return _server;
	else
      return _client;

  }

  /**
   * The _destroy flag makes repeated calls, including the one from finalize, no-ops after the
   * first.
   */
  public void destroy() throws DKException, RemoteException, Exception
  {
    if (_destroy == false)
    {
      if (_server != null)
	_server.destroy();
      else
	_client.destroy();

      _destroy = true;
      // Detaches the inner implementation from the base class; _server and _client stay set until
      // finalize clears them.
      setInternalDatastore((dkDatastore)null);
    }
  }


public String schemaName() throws DKException, RemoteException, Exception
  {
    String schemaName;
    if (_server != null)
      schemaName = _server.schemaName();
    else
      schemaName = _client.schemaName();
    return schemaName;
  }

    public void turnOffPool() throws DKException, RemoteException, Exception
    {
	if (_server != null)
	{
	    _server.turnOffPool();
	}
	else
	{
	    _client.turnOffPool();
	}
    }

    /**
     * Its result drives the choice in getTextSearchEngine.
     */
    @Override
    public short getDBType() throws DKException, RemoteException, Exception
    {
 	short dbType = 0;

	if (_server != null)
	{
	    dbType = _server.getDBType();
	}
	else
	{
	    dbType = _client.getDBType();
	}

	return dbType;
	
    }
    
   /**
    * Starts empty and is replaced by the inner implementation's code; an exception from the inner
    * call propagates.
    */
   public String languageCode() throws Exception
   {	   
       String code = "";	   
       if (_server != null)
	   {
           code = _server.languageCode();
	   }
       else
	   {
           code = _client.languageCode();
	   }	   
       return code;
   }
    
  ///////////////////////////////////////////////////////////////////////////
  ////////////////////////// INTERNAL METHODS ///////////////////////////////
  ///////////////////////////////////////////////////////////////////////////

  @Override
  protected void finalize() throws Throwable
  {
    // destroy does nothing if it already ran; if it throws here, the references below are not
    // cleared and super.finalize is skipped.
    destroy();
    _server = null;
    _client = null;
    _dsdef = null;
    _extensionList = null;
    super.finalize();
  }


  ///////////////////////////////////////////////////////////////////////////
  ///////////////////////////// PRIVATE ////////////////////////////////
  ///////////////////////////////////////////////////////////////////////////

  private dkDatastoreIntICM _server = null;
  /**
   * Held as the concrete client class because it is created directly, while _server is typed by
   * the interface since it is loaded by name.
   */
  private com.ibm.mm.sdk.client.DKDatastoreICM _client = null;
  /**
   * Lazily filled by datastoreDef and reused for the life of this object.
   */
  private dkDatastoreDef _dsdef;
  /**
   * Extensions keyed by name, indexed from 1, and guarded by this object's monitor in the
   * synchronized registry methods.
   */
  private PKeyStringCollection _extensionList;
  /**
   * Set once by destroy so the inner implementation is destroyed at most once.
   */
  private boolean _destroy=false;

  // Binds the DDO and its XDO data items to this datastore
  private void setDDO(DKDDO ddo) throws DKException, Exception
  {
    Object dataObject = null;
    Object attrObject = null;
    Object valueObject = null;
    Object intYleinObject = null;
    Object collectionObject = null;
    // Data items are indexed from 1 to dataCount; only items that are dkXDO are rebound, while
    // plain values and collections are left alone. Example: with three items where only item 2 is
    // an XDO, the DDO itself and item 2 are rebound.
    ddo.setDatastore(this);
    for (short i = 1; i <= ddo.dataCount(); i++)
	{
      dataObject = ddo.getData(i);

      if (dataObject instanceof dkXDO)
	  {
	  ((dkXDO)dataObject).setDatastore(this);
	  }
    }
  }

  public void copyDDO (DKDDO dkDDOSource, DKDDO dkDDOTarget ) throws DKException, Exception
  {
  }

  public DKDDO copyDDO (DKDDO dkDDOSource ) throws DKException, Exception
  {
	return null;  
  }

  /**
   * The short status from the inner implementation is returned unchanged.
   */
  public short validateConnection() throws DKException, RemoteException, Exception
  {
    if(_server != null)
	{
      return _server.validateConnection();
	}
    else
	{
      return _client.validateConnection();
	}
  }

  /**
   * Final and declared to throw only RemoteException, unlike most forwarding methods here.
   */
  public final boolean isItemExitsRegistered() throws RemoteException
  {
      if(_server != null)
	  {
      	return _server.isItemExitsRegistered();
	  }
      else
	  {
      	return _client.isItemExitsRegistered();
	  }
  }

  /**
   * Same dispatch as isItemExitsRegistered, asking about resource items instead.
   */
  public final boolean isResourceItemExitsRegistered() throws RemoteException
  {
	  if(_server != null)
	  {
        return _server.isResourceItemExitsRegistered();
	  }
	  else
	  {
        return _client.isResourceItemExitsRegistered();
	  }
  }
}
