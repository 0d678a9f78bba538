/*
 * Client-side wrapper that forwards datastore operations over Java RMI to a remote datastore
 * object and adapts what comes back. A constructor looks up a registry entry, asks it to create a
 * remote datastore, and keeps the returned stub in _dsic, and most public methods then delegate to
 * that stub. Results are reworked before they are returned: data objects, queries, server
 * definitions and nested parts get this wrapper set as their datastore, retrieved objects are
 * copied into the caller's object, and cursors are wrapped together with a client id. Callback
 * queries run on daemon threads tracked in _callbackList, which disconnect waits on before closing
 * the remote connection, and destroy releases the remote datastore at most once.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKBlobIC;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantIC;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefIC;
import com.ibm.mm.sdk.common.DKDate;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdIC;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKPidXDOIC;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkDatastoreIntIC;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkServerDef;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.remote.dkRemoteConnection;
import com.ibm.mm.sdk.remote.dkRemoteDatastore;
import com.ibm.mm.sdk.remote.dkRemoteDatastoreIC;
import com.ibm.mm.sdk.remote.dkRemoteMain;
import com.ibm.mm.sdk.remote.dkRemoteRSCursor;

import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.RemoteException;

public class DKDatastoreIC extends dkAbstractDatastore
  implements Remote, dkDatastoreIntIC, DKMessageIdIC, 
             DKConstantIC
{
  /**
   * Creates a remote datastore with no configuration argument; the String constructor below
   * repeats these steps and only adds the configuration to createDatastore.
   */
  public DKDatastoreIC() throws DKException, RemoteException, Exception
  {
    _dsDef = null;
    _extensionList = new PKeyStringCollection();
    _callbackList = new PKeyStringCollection();
    _conn = null;
    _dsId = 0;
    _util = new PClientUtil();
    String hostName = "";
    String portId = "";
    String unknown_err = "";
    int err_code = 0;
    try
    {
      // The registry URL comes from the host and port PClientUtil holds at this point, so host "h"
      // and port "p" give "//h:p/DKPortalMain".
      _main = (dkRemoteMain)Naming.lookup("//" + _util.getRemoteHostName() + ":" + _util.getRemotePort() + "/DKPortalMain");
      
      _conn = _main.createDatastore("com.ibm.mm.sdk.remote.DKRemoteDatastoreImpIC", "IC");
      _dsic = (dkRemoteDatastoreIC)_conn.getDatastore();
      setInternalDatastore(_dsic);
    
      _dsId = _conn.getDatastoreId();      
      hostName = _conn.getHostName();
      // The host and port reported by the connection replace the ones used for the lookup, so
      // _util afterwards holds the address of the connection's server.
      _util.setRemoteHostName(hostName);
      portId = _conn.getPort();
      _util.setRemotePort(portId);
      // Returning from inside the try means the throw at the end runs only after a failure.
      return;
    }
    catch(Exception e)
    {
      // Cleanup runs first so that a remote datastore created before the failure is not left on
      // the server.
      removeCreatedDatastore();
      err_code = 394;
      unknown_err = DKMessage.getMessage(err_code);
      // The message joins the text for code 394, the runtime class name and the cause, e.g. text +
      // "com.ibm.mm.sdk.client.DKDatastoreIC() [" + cause + "]".
      unknown_err += getClass().getName() + "() [";
      unknown_err += e.getMessage();
      unknown_err += "]";
    }
    throw new DKUsageError(unknown_err, err_code);
  }
  
  // datastore creation failed; a datastore already created on the server is removed again
  private void removeCreatedDatastore()
  {
    // _conn is set only after createDatastore succeeded, so null means nothing exists on the
    // server yet; _dsic can still be null if getDatastore or the cast failed.
    if (_conn != null)
    {
      // Any failure during cleanup is dropped, so the caller sees the error built from the
      // original cause.
      try
      {
        if (_dsic != null)
          _dsic.destroy();
        _main.removeDatastore(_conn.getHostName(), _conn.getPort(), "IC", _conn.getDatastoreId());
      }
      catch (Exception e2) {}
    }
  }

  /**
   * Same steps as the no-argument constructor, with configuration handed to createDatastore.
   */
  public DKDatastoreIC(String configuration) throws DKException, RemoteException, Exception
  {
    _dsDef = null;
    _extensionList = new PKeyStringCollection();
    _callbackList = new PKeyStringCollection();
    _conn = null;
    _dsId = 0;
    _util = new PClientUtil();
    String hostName = "";
    String portId = "";
    String unknown_err = "";
    int err_code = 0;
    try
    {
      _main = (dkRemoteMain)Naming.lookup("//" + _util.getRemoteHostName() + ":" + _util.getRemotePort() + "/DKPortalMain");
      
      _conn = _main.createDatastore("com.ibm.mm.sdk.remote.DKRemoteDatastoreImpIC", "IC", configuration);
      _dsic = (dkRemoteDatastoreIC)_conn.getDatastore();
      setInternalDatastore(_dsic);
    
      _dsId = _conn.getDatastoreId();      
      hostName = _conn.getHostName();
      _util.setRemoteHostName(hostName);
      portId = _conn.getPort();
      _util.setRemotePort(portId);
      return;
    }
    catch(Exception e)
    {
      removeCreatedDatastore();
      err_code = 394;
      unknown_err = DKMessage.getMessage(err_code);
      unknown_err += getClass().getName() + "() [";
      unknown_err += e.getMessage();
      unknown_err += "]";
    }

    throw new DKUsageError(unknown_err, err_code);
  }


  public void connect(String datastoreName, String userName, String authenticate, String connectString)
    throws DKException, RemoteException, Exception
  {
    _dsic.connect(datastoreName, userName, authenticate, connectString);
  }

  /**
   * Waits for the callback threads started by executeWithCallback before the remote disconnect, so
   * no thread keeps reading from a cursor after the connection is gone.
   */
  public void disconnect()
    throws DKException, RemoteException, Exception
  {
    PCallbackThreadIC pCallback=null;
    int i=0;
    int cnt;
    cnt = _callbackList.numberOfElements();
    // Each pass joins at most one live thread and then rescans from the first entry, because the
    // list can shrink while that thread ends; the loop repeats while any entry is left.
    while (cnt > 0)
    {
      boolean fQuit=false;
      for (i=1; i<=_callbackList.numberOfElements() && !fQuit; i++)
      {
        pCallback = (PCallbackThreadIC)_callbackList.elementAt(i);
        if (pCallback.isAlive())
        {
          pCallback.setPriority(Thread.MAX_PRIORITY);
          pCallback.join();
          fQuit = true;
        }
        cnt = _callbackList.numberOfElements();
      }
      cnt = _callbackList.numberOfElements();
    }
    // Entries are cleared only after the loop, and only then is the remote connection closed.
    _callbackList.removeAll();

    _dsic.disconnect();
  }
  
  public Object getOption(int optionId)
    throws DKException, RemoteException, Exception
  {
    return _dsic.getOption(optionId);
  }
  public void setOption(int optionId, Object optionValue)
    throws DKException, RemoteException, Exception
  {
    _dsic.setOption(optionId, optionValue);
  }

  /**
   * Remote evaluation returns a collection whose elements must all be DKDDO, or the cast below
   * fails.
   */
  public Object evaluate(String queryText, short languageId, DKNVPair options[])
    throws DKException, RemoteException, Exception
  {
    dkCollection coll=null;
    dkIterator iter=null;
    DKDDO item=null;
    
    coll = (dkCollection)_dsic.evaluate(queryText, languageId, options);
    iter = coll.createIterator();
    while (iter.more())
    {
      item = (DKDDO)iter.next();
      // setDDO attaches this wrapper to each item and to its nested parts, since objects arriving
      // from the server are not bound to the client-side datastore.
      setDDO(item);
    }
    return coll;
  }

  /**
   * Same post-processing as the query-text overload, for a prepared query object.
   */
  public Object evaluate(dkQuery qry)
    throws DKException, RemoteException, Exception
  {
    dkCollection coll=null;
    dkIterator iter=null;
    DKDDO item=null;
    
    coll = (dkCollection)_dsic.evaluate(qry);
    iter = coll.createIterator();
    while (iter.more())
    {
      item = (DKDDO)iter.next();
      setDDO(item);
    }
    return coll;
  }
  /**
   * Same post-processing again, for a combined query expression.
   */
  public Object evaluate(DKCQExpr qe)
    throws DKException, RemoteException, Exception
  {
    dkCollection coll=null;
    dkIterator iter=null;
    DKDDO item=null;
    
    coll = (dkCollection)_dsic.evaluate(qe);
    iter = coll.createIterator();
    while (iter.more())
    {
      item = (DKDDO)iter.next();
      setDDO(item);
    }
    return coll;
  }

  /**
   * Returns a client cursor instead of a materialized collection; items are not post-processed
   * here.
   */
  public dkResultSetCursor execute(String queryText, short languageId, DKNVPair options[])
    throws DKException, RemoteException, Exception
  {
    int clientId;
    // The same client id is sent to the server and kept by the cursor wrapper, tying the remote
    // cursor to this client.
    clientId = _dsic.getClientId();
    dkRemoteRSCursor rrsc = _dsic.execute(queryText, languageId, options, clientId);
    dkResultSetCursor rsc = new DKResultSetCursorIC(rrsc, this, clientId);
    return rsc;
  }
  
  public dkResultSetCursor execute(dkQuery query)
    throws DKException, RemoteException, Exception
  {
    int clientId;
    clientId = _dsic.getClientId();
    dkRemoteRSCursor rrsc = _dsic.execute(query, clientId);
    dkResultSetCursor rsc = new DKResultSetCursorIC(rrsc, this, clientId);
    return rsc;
  }
  
  public dkResultSetCursor execute(DKCQExpr qe)
    throws DKException, RemoteException, Exception
  {
    int clientId;
    clientId = _dsic.getClientId();
    dkRemoteRSCursor rrsc = _dsic.execute(qe, clientId);
    dkResultSetCursor rsc = new DKResultSetCursorIC(rrsc, this, clientId);
    return rsc;
  }

  /**
   * Like execute, but runs the remote executeDB2 call.
   */
  public dkResultSetCursor executeDB2(String queryText, short languageId, DKNVPair options[])
    throws DKException, RemoteException, Exception
  {
    dkResultSetCursor rsc;
    int clientId;
    clientId = _dsic.getClientId();
    dkRemoteRSCursor rrsc = _dsic.executeDB2(queryText, languageId, options, clientId);
    rsc = new DKResultSetCursorIC(rrsc, this, clientId);
    return rsc;
  }

  /**
   * Errors from execute reach the caller directly; only afterwards are the cursor and callback
   * handed to a new thread.
   */
  public void executeWithCallback(dkQuery query, dkCallback callback)
    throws DKException, RemoteException, Exception
  {
    PCallbackThreadIC pCallback=null;
    dkResultSetCursor pCur=null;

    pCur = execute(query);

    // Now need to fire off a thread for this
    // since we're using a cursor, we might as well use it
    pCallback = new PCallbackThreadIC(this, pCur, callback);
    // As a daemon the thread does not keep the JVM alive; disconnect is the place that joins live
    // callback threads.
    pCallback.setDaemon(true);
    pCallback.start();
  }
  public void executeWithCallback(String queryText, short languageId, DKNVPair options[], dkCallback callback)
    throws DKException, RemoteException, Exception
  {
    PCallbackThreadIC pCallback=null;
    dkResultSetCursor pCur=null;

    pCur = execute(queryText, languageId, options);

    // Now need to fire off a thread for this
    // since we're using a cursor, we might as well use it
    pCallback = new PCallbackThreadIC(this, pCur, callback);
    pCallback.setDaemon(true);
    pCallback.start();

  }
  public void executeWithCallback(DKCQExpr qe, dkCallback callback)
    throws DKException, RemoteException, Exception
  {
    PCallbackThreadIC pCallback=null;
    dkResultSetCursor pCur=null;

    pCur = execute(qe);

    // Now need to fire off a thread for this
    // since we're using a cursor, we might as well use it
    pCallback = new PCallbackThreadIC(this, pCur, callback);
    pCallback.setDaemon(true);
    pCallback.start();

  }

  /**
   * The returned query is pointed at this wrapper instead of the remote datastore that built it.
   */
  public dkQuery createQuery(String queryText, short languageId, DKNVPair options[])
    throws DKException, RemoteException, Exception
  {
    dkQuery qry = _dsic.createQuery(queryText, languageId, options);
    
    qry.setDatastore(this);
    
    return qry;
  }

  public dkQuery createQuery(DKCQExpr qe)
    throws DKException, RemoteException, Exception
  {
    dkQuery qry = _dsic.createQuery(qe);
    
    qry.setDatastore(this);

    return qry;
  }

  /**
   * Only the pid of the object returned by the server is written back into ddo; its other contents
   * are not copied.
   */
  public void addObject(dkDataObject ddo)
    throws DKException, RemoteException, Exception
  {
    DKDDO rddo=null;
    DKPid pid=null;

    rddo = (DKDDO)_dsic.addObject(ddo);
    pid = rddo.getPidObject();
    ddo.setPid(pid);
  }

  public void deleteObject(dkDataObject ddo)
    throws DKException, RemoteException, Exception
  {
    _dsic.deleteObject(ddo);
  }

  /**
   * The server returns a separate DDO whose contents replace those of the caller's object, so ddo
   * must be a DKDDO and loses everything it held before.
   */
  public void retrieveObject(dkDataObject ddo)
    throws DKException, RemoteException, Exception
  {
    DKDDO rddo=null;

    rddo = (DKDDO)_dsic.retrieveObject(ddo);
    rddo.setDatastore(this);
    copyDDO(rddo, (DKDDO)ddo);
  }

  public void updateObject(dkDataObject ddo)
    throws DKException, RemoteException, Exception
  {
    _dsic.updateObject(ddo);
  }

  public boolean isConnected()
    throws RemoteException, Exception
  {
    return _dsic.isConnected();
  }

  public String datastoreName()
    throws RemoteException, Exception
  {
    return _dsic.datastoreName();
  }

  public String datastoreType()
    throws RemoteException, Exception
  {
    return _dsic.datastoreType();
  }

  public String userName()
    throws RemoteException, Exception
  {
    return _dsic.userName();
  }
  
  /**
   * Each server definition is rebound to this wrapper before the collection is returned.
   */
  public dkCollection listDataSources()
    throws DKException, RemoteException, Exception
  {
    dkCollection coll = _dsic.listDataSources();
    dkIterator iter = coll.createIterator();
    dkServerDef item = null;
    while (iter.more())
    {
      item = (dkServerDef)iter.next();
      item.setDatastore(this);
    }
    return coll;
  }

  public String[] listDataSourceNames()
    throws DKException, RemoteException, Exception
  {
    return _dsic.listDataSourceNames();
  }

  /**
   * The definition is built on first use and cached until destroy clears it.
   */
  public dkDatastoreDef datastoreDef()
    throws DKException, RemoteException, Exception
  {
    if (_dsDef == null)
    {
      _dsDef = new DKDatastoreDefIC(this);
    }
    return _dsDef;
  }

  /**
   * The entity listing methods all go through the cached definition object.
   */
  public dkCollection listEntities()
    throws DKException, Exception
  {
    return datastoreDef().listEntities();
  }

  public String[] listEntityNames()
    throws DKException, Exception
  {
    return datastoreDef().listEntityNames();
  }

  public dkCollection listEntityAttrs(String conceptName)
    throws DKException, Exception
  {
    return datastoreDef().listEntityAttrs(conceptName);
  }

  public String[] listEntityAttrNames(String conceptName)
    throws DKException, Exception
  {
    return datastoreDef().listEntityAttrNames(conceptName);
  }
  
  public String registerMapping(DKNVPair sourceMap)
    throws DKException, RemoteException, Exception
  {
    return _dsic.registerMapping(sourceMap);
  }
  public void unRegisterMapping(String name)
    throws DKException, RemoteException, Exception
  {
    _dsic.unRegisterMapping(name);
  }
  public String[] listMappingNames()
    throws DKException, RemoteException, Exception
  {
    return _dsic.listMappingNames();
  }

  public dkSchemaMapping getMapping(String name)
    throws DKException, RemoteException, Exception
  {
    return _dsic.getMapping(name);
  }

  // Extensions are not looked up; always returns null.
  public synchronized dkExtension getExtension(String name)
    throws DKException, RemoteException, Exception
  {
    dkExtension ret=null;
    return ret;
  }

  public synchronized void addExtension(String name, dkExtension obj)
    throws DKException, RemoteException, Exception
  {
    int loc;
    // Position 0 is treated as absent; any other value is a position that updateAt overwrites, so
    // a name maps to at most one extension.
    loc = _extensionList.locateElementWithKey(name);
    if (loc == 0)
      _extensionList.add(name, obj);
    else
      _extensionList.updateAt(loc, obj);
  }

  /**
   * A null result from the server is passed through unchanged.
   */
  public DKDDO createDDO(String objectType, int mimeType)
    throws DKException, RemoteException, Exception
  {
    DKDDO rddo=null;
    rddo = _dsic.createDDO(objectType, mimeType);
    if (rddo != null)
      rddo.setDatastore(this);
    return rddo;
  }

  /**
   * Walks the data items of item recursively, setting this wrapper as datastore on the DDO and on
   * the elements of any collection-valued item of type 1072 or 1073. Indices start at 1.
   */
  void setDDO(DKDDO item)
    throws DKException, Exception
  {
    dkCollection coll=null;
    short i=0;
    short cnt=0;
    Object data=null;
    dkIterator iter=null;
    dkXDO xdo=null;
    DKDDO ddo=null;
    dkDataObjectBase pDOBase=null;

    item.setDatastore(this);
    cnt = item.dataCount();
    short dataItemProp = 0;
    for (i=1; i<=cnt; i++)
    {
      // Every data item must carry a "type" data property holding a Short, or the cast fails.
      dataItemProp = ((Short) item.getDataPropertyByName( i, "type")).shortValue();
      // attribute or multi-valued attribute
      if (dataItemProp == 1072 ||
          dataItemProp == 1073)
      {
        data = item.getData(i);
        if (data instanceof dkCollection)
        {
          coll = (dkCollection)data;
          iter = coll.createIterator();
          while (iter.more())
          {
            pDOBase = (dkDataObjectBase)iter.next();
            // Nested DDOs are handled recursively, so parts at any depth get the datastore.
            if (pDOBase.protocol() == 5)
            {
              //for multi-valued attribute components
              ddo = (DKDDO)pDOBase;
              ddo.setDatastore(this);
              setDDO(ddo);
            }
            else if (pDOBase.protocol() == 12)
            {
              // Elements of protocol 12 are cast to dkXDO and only rebound; they are not visited
              // further.
              xdo = (dkXDO)pDOBase;
              xdo.setDatastore(this);
            }
          }
        }
      }
    }
  }

  /**
   * Copies the pid, object type, properties and every data item from inddo into outddo. Blob
   * values get new pids, DKDate values are rebuilt and other values are shared by reference.
   */
  public void copyDDO(DKDDO inddo, DKDDO outddo)
    throws DKException, Exception
  {
    int count=0;
    int count2=0;
    short i=0;
    short j=0;
    DKSequentialCollection seqColl=null;
    dkCollection inColl=null;
    dkIterator iter=null;
    Object anyObject1=null;
    Object anyObject2=null;
    DKBlobIC xdo=null;
    DKBlobIC xdoTmp=null;
    DKPidXDOIC xdoPid=null;
    DKPidXDOIC xdoPidTmp=null;
    DKDate date=null;
    
    if (inddo == null)
      return;

    String strTmp="";
    String strName="";
    
    // After the reset, each addData call appends, so output index i matches input index i for
    // setData and addDataProperty.
    outddo.reset();

    DKPid pid=null;
    pid = inddo.getPid();
    outddo.setPid(pid);

    strTmp = inddo.getObjectType();
    outddo.setObjectType(strTmp);

    count = inddo.propertyCount();
    for (i=1; i <= count; i++)
    {
      anyObject1 = inddo.getProperty(i);
      strTmp = inddo.getPropertyName(i);
      outddo.addProperty(strTmp, anyObject1);
    }

    count = inddo.dataCount();
    for (i=1; i <= count; i++)
    {
      strName = inddo.getDataName(i);
      // Each data item's name is written to standard output.
      System.out.println("item name: " + strName);
      outddo.addData(strName);

      count2 = inddo.dataPropertyCount(i);
      for (j=1; j <= count2; j++)
      {
          strTmp = inddo.getDataPropertyName(i, j);
          anyObject1 = inddo.getDataProperty(i, j);
          outddo.addDataProperty(i, strTmp, anyObject1);
      }

      anyObject2 = inddo.getData(i);

      // The copied blob gets a new DKPidXDOIC built from this datastore's type and name plus the
      // source blob's object type and primary id; datastoreType and datastoreName are remote calls
      // made for each blob.
      if (anyObject2 instanceof DKBlobIC)
      {
        xdo = new DKBlobIC((DKBlobIC)anyObject2);
        xdoPid = new DKPidXDOIC();
        strTmp = datastoreType();
        xdoPid.setDatastoreType(strTmp);
        strTmp = datastoreName();
        xdoPid.setDatastoreName(strTmp);
        xdoTmp = (DKBlobIC)anyObject2;
        // The source blob in inddo is also rebound to this datastore, so the input object changes
        // too.
        xdoTmp.setDatastore(this);
        xdoPidTmp = (DKPidXDOIC)xdoTmp.getPid();
        strTmp = xdoTmp.getObjectType();
        xdoPid.setObjectType(strTmp);
        strTmp = xdoPidTmp.getPrimaryId();
        xdoPid.setPrimaryId(strTmp);
        xdo.setPid(xdoPid);
        anyObject1 = xdo;
      }
      else if (anyObject2 instanceof dkCollection)
      {
        //could be a DKParts or some other collection
        if (anyObject2 instanceof DKParts)
        {
          seqColl = new DKParts();
        }
        else
        {
          seqColl = new DKSequentialCollection();
        }
        inColl = (dkCollection)anyObject2;
        iter = inColl.createIterator();
        while (iter.more())
        {
          anyObject1 = iter.next();
          if (anyObject1 instanceof DKBlobIC)
          {
            xdo = new DKBlobIC((DKBlobIC)anyObject1);
            xdoPid = new DKPidXDOIC();
            strTmp = datastoreType();
            xdoPid.setDatastoreType(strTmp);
            strTmp = datastoreName();
            xdoPid.setDatastoreName(strTmp);
            xdoTmp = (DKBlobIC)anyObject1;
            xdoTmp.setDatastore(this);
            xdoPidTmp = (DKPidXDOIC)xdoTmp.getPid();
            strTmp = xdoTmp.getObjectType();
            xdoPid.setObjectType(strTmp);
            strTmp = xdoPidTmp.getPrimaryId();
            xdoPid.setPrimaryId(strTmp);
            xdo.setPid(xdoPid);
            anyObject1 = xdo;
          }
          // Elements that are not blobs are added to the new collection as the same objects.
          seqColl.addElement(anyObject1);
        }
        anyObject1 = seqColl;
      }
      else if (anyObject2 instanceof DKDate)
      {
        // The date goes through toString and valueOf, so outddo gets a separate DKDate instance.
        date = (DKDate)anyObject2;
        strTmp = date.toString();
        date = (DKDate)DKDate.valueOf(strTmp);
        anyObject1 = date;
      }
      else
      {
        // Any other value, including null, is shared with inddo.
        anyObject1 = anyObject2;
      }
      outddo.setData(i, anyObject1);
    }
  }
  
  // Not implemented; always returns null.
  public DKDDO copyDDO(DKDDO ddo)
    throws DKException, Exception
  {
    DKDDO ddoCopy=null;
    return ddoCopy;
  }

  /**
   * Releases the remote datastore, asks the registry to remove it and drops every reference; the
   * _destroy flag makes later calls, including the one from finalize, do nothing.
   */
  public void destroy()
    throws DKException, RemoteException, Exception
  {
    String hostName = "";
    String portId = "";

    if (!_destroy)
    {
      // A wrapped remote datastore (package constructor, no connection) is not ours to destroy.
      if (_conn != null)
        _dsic.destroy();
      if (_conn != null)
      {
        // Host and port are read before _conn is cleared because removeDatastore needs them.
        hostName = _conn.getHostName();
        portId = _conn.getPort();
      }
      _conn = null;
      _extensionList = null;
      _callbackList = null;
      _dsDef = null;
      _dsic = null;
      _util = null;

      // _main is null for a wrapper made by the package constructor, so no removal is requested
      // then.
      if (_main != null)
        _main.removeDatastore(hostName, portId, "IC", _dsId);
      _main = null;
      _destroy = true;
      // The base class is detached as well, so it keeps no reference to the released stub.
      setInternalDatastore((dkRemoteDatastore)null);
    }
  }

  /**
   * Wraps an existing remote datastore without the registry lookup. Only _dsic and an empty
   * callback list are set here.
   */
  DKDatastoreIC(dkRemoteDatastoreIC dsic) throws DKException, RemoteException, Exception
  {
    _dsic = dsic;
    _callbackList = new PKeyStringCollection();
  }

  /**
   * Runs destroy at garbage collection for instances never destroyed explicitly; thanks to the
   * flag, one destroyed earlier is left alone.
   */
  protected void finalize() throws Throwable
  {
    destroy();
    super.finalize();
  }

  /**
   * Exposes the remote stub, which is null after destroy.
   */
  public dkRemoteDatastoreIC get_remoteDatastore()
  {
    return _dsic;
  }

  /**
   * Id the registry gave the remote datastore; 0 if construction went through the package
   * constructor.
   */
  public int get_datastoreId()
  {
    return _dsId;
  }

  public Object get_clientUtil()
  {
    return _util;
  }
  
  // reason 0 adds the callback thread, anything else removes it
  synchronized String addRemoveCallbackThread(PCallbackThreadIC cb, int reason)
    throws DKException, Exception
  {
    String c=null;
    int callbackItem=0;
    Integer iVal=null;
    int loc=0;
   // Reason 0 registers the thread under the decimal string of a running count that is never
   // reused. For example, the third thread ever registered is keyed "3". The key is returned so
   // that the thread can later remove itself by its callback name.
   if (reason == 0)
    {
      callbackItem = ++_callbackSeq;
      iVal = new Integer(callbackItem);
      c = iVal.toString();
      _callbackList.add(c, cb);
    }
    else
    {
      // Removal finds the thread by its callback name, which must equal the key returned when it
      // was registered.
      c = cb.getCallbackName();
      loc = _callbackList.locateElementWithKey(c);
      _callbackList.remove(loc);
    }
    return c;
  }

  /**
   * Set once destroy has run; guards against releasing the remote datastore twice.
   */
  private boolean _destroy=false;
  /**
   * Registry stub that created the remote datastore and is asked to remove it in destroy.
   */
  private dkRemoteMain _main;
  private dkRemoteDatastoreIC _dsic;
  /**
   * Connection record returned by createDatastore; its host, port and id identify the remote
   * datastore on removal.
   */
  private dkRemoteConnection _conn;
  private int _dsId;
  private PClientUtil _util;

  /**
   * Cached definition built lazily by datastoreDef.
   */
  private dkDatastoreDef _dsDef;
  private PKeyStringCollection _extensionList;
  /**
   * Callback threads keyed by the decimal strings produced in addRemoveCallbackThread.
   */
  private PKeyStringCollection _callbackList;
  /**
   * Running counter behind the callback keys; it only grows, starting from 0.
   */
  private int _callbackSeq = 0;

  static final String copyright =
    "IBM Enterprise Information Portal for Multiplatforms V8.1 " +
    "(program number 5724-B43)\n" +
    "(c) Copyright IBM Corp. 1998,2002." +
    "\n\nLicensed Materials - Property of IBM" +
    "\nAll Rights Reserved" +
    "\nUS Government Users Restricted Rights -" +
    "\nUse, duplication or disclosure restricted by GSA ADP Schedule" +
    "\nContract with IBM Corporation";
}
