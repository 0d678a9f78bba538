package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKServerMapDefFed;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKUserMapDataFed;
import com.ibm.mm.sdk.common.DKUserMgmtFed;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkFederation;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import java.lang.reflect.Constructor;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class DKDatastoreFed extends dkAbstractDatastore implements DKConstantFed, DKMessageIdFed, dkFederation, Remote
{
  private DKDatastoreDefFed _dsDefFed;

  private Hashtable _dsConnection = new Hashtable(); // Pool of (one-shot) connections to a backend server

  private Hashtable _cursorDsTable = new Hashtable(); // The table of connections in use

  /**
   * Server map definitions keyed by server name; filled by _loadServerTable.
   */
  private Hashtable _svrTable = new Hashtable();
  private String _configuration = ""; // local logon configuration string

  /**
   * User map data keyed by map server name; filled by _loadNativeUserids.
   */
  private Hashtable _nativeUserids = new Hashtable();
  DKDatastoreAdminFed dsAdmin = null;
  DKUserMgmtFed userMgmt = null;

  static private dkLog _logger = DKLogAccessor.getInstance();
  private boolean _loggerDebug = false;
  private boolean _loggerEntryExit = false;

  /**
   * Pool key is datastore type and name joined with no separator, for example "ICM" + "LIBSRV"
   * gives "ICMLIBSRV"; putDSToFreePool(Hashtable,dkDatastore) must build the same key or returned
   * datastores land in a different pool.
   */
  private dkDatastore _allocateDatastore(String dsType, String dsName) throws Exception, RemoteException
  {
    if ( _loggerEntryExit ) _logger.trace_entry_exit("Entry DKDatastoreFed::_allocateDatastore(String,String) "+this);
    String key = dsType + dsName;
    if ( _loggerDebug ) _logger.debug("DKDatastoreFed::_allocateDatastore(String,String) dsType: "+dsType+" dsName: "+dsName+" "+this);
    dkDatastore ds = removeDSFromFreePool(_dsConnection, key);

    if (ds == null)
    {
      ds = _newDSInstance(dsType, dsName);
    }
    // Copying option 69 is best effort: any failure, including a non-Integer value from getOption,
    // is ignored and the datastore is still returned.
    try
    {
      // pass option 69 of this federated datastore on to the backend datastore
      ds.setOption(69, (Integer)getOption(69));
    }
    catch (Exception e){}

    if ( _loggerDebug ) _logger.debug("DKDatastoreFed::_allocateDatastore(String,String) be ds: "+ds+" "+this);
    if ( _loggerEntryExit ) _logger.trace_entry_exit("Exit DKDatastoreFed::_allocateDatastore(String,String) "+this);
    return ds;
  }

  private dkDatastore _newDSInstance(String dsType, String dsName) throws Exception, RemoteException
  {
    dkDatastore ds = null;
    Class c = null;

    if (dsAdmin == null)
      dsAdmin = (DKDatastoreAdminFed)_dsDefFed.datastoreAdmin();
    String dsClassName = dsAdmin.getServerType(dsType).getJavaClass();
    String className = null;
    String  configStr = "";
    Constructor con = null;

    // A non-empty local configuration is placed before the server's initialization string, so "A"
    // and "B" give "A;B". If the server has no string the result is "A;", which is non-empty and
    // still takes the String constructor.
    if (!_configuration.equals(""))
    {
      configStr = _lookUpConfigString(dsName);
      configStr = _configuration + ";" + configStr;
    }
    else
    {
      configStr = _lookUpConfigString(dsName);
    }

    try
    {
      className = dsClassName;
      c = Class.forName(className);

      // An empty or null configuration uses the no-argument constructor, so the backend class
      // needs a public no-argument constructor or a public String constructor, depending on
      // configuration.
      if (configStr != null && !(configStr.equals("")))
      {
        Class con_params[] = new Class[1];
        con_params[0] = Class.forName("java.lang.String");

        Object con_args[] = new Object[1];
        con_args[0] = configStr;

        con = c.getConstructor(con_params);
        ds = (dkDatastore)con.newInstance(con_args);
      }
      else
      {
        ds = (dkDatastore)c.newInstance();
      }
    }
    catch (ClassNotFoundException classex)
    {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(classex));
      throw classex;
    }
    catch (Exception ex)
    {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
      throw new DKUsageError(ex.getMessage() + " : " + className + "(" + configStr + ")");
    }

    return ds;
  }

  /**
  *
  *  RecycleDatastore
  *     returns the dkDatastore object to the free pool
  */
  void recycleDatastore(String cursorId) throws RemoteException
  {
    if ( _loggerDebug ) _logger.debug("DKDatastoreFed::recycleDatastore cursorName : "+cursorId+" "+this);
    Hashtable dsTable = (Hashtable)_cursorDsTable.get(cursorId);

    if (dsTable == null) // no datastores recorded for this cursor
    {
      return;
    }

    // Each key is removed as it is handled. Connected datastores go back to the free pool under
    // that same key; disconnected ones are destroyed, not pooled.
    Enumeration keyList = dsTable.keys();
    String key;
    Vector dsVector;

    while (keyList.hasMoreElements())
    {
      key = (String)keyList.nextElement();
      dsVector = (Vector)dsTable.remove(key);
      int numOfDS = 0;

      if (dsVector != null) numOfDS = dsVector.size();
      for (int i=0; i<numOfDS; i++)
      {
        dkDatastore ds = (dkDatastore)dsVector.elementAt(i);

        if (ds != null)
        {
          try
          {
            if (ds.isConnected())
            {
              putDSToFreePool(_dsConnection, key, ds);
            }
            else
            {
              try
              {
                ds.destroy();
              }
              catch (Exception ex) {}
              ds = null;
            }
          }
          catch (Exception e) {}
        }
      }
    }

    // After the loop has removed every key the table is empty, so the cursor's entry is dropped
    // and a second call for this cursor returns at once.
    if (dsTable.size() == 0)
    {
          _cursorDsTable.remove(cursorId);
    }
  }


  /**
  *
  *  returnDsArrayToPool
  *     returns the array of dkDatastore object to the free pool
  */
  void returnDsArrayToPool(dkDatastore[] dslist, int num_ds) throws RemoteException
  {

    dkDatastore ds = null;

    // Only the first num_ds entries are handled; num_ds must not exceed dslist.length, because the
    // array read is outside the try block. Null entries are skipped.
    for (int i=0; i<num_ds; i++)
    {
      ds = dslist[i];

      try
      {
        if (ds != null)
        {
          if (ds.isConnected())
          {
            putDSToFreePool(_dsConnection, ds);
          }
          else
          {
            try
            {
              if ( _loggerDebug ) _logger.debug("DKDatastoreFed::returnDsArrayToPool() Before BE ds.destroy() "+ds+" "+this);
              ds.destroy();
              if ( _loggerDebug ) _logger.debug("DKDatastoreFed::returnDsArrayToPool() After BE ds.destroy() "+ds+" "+this);
            }
            catch (Exception e) {}
            ds = null;
          }
        }
      }
      catch (Exception e) {}
    }
  }

  /**
  *
  *  returnDsToPool
  *     returns the dkDatastore object to the free pool
  */
  void returnDsToPool(dkDatastore ds) throws RemoteException
  {
    if ( _loggerDebug )
    {
      _logger.debug("DKDatastoreFed::returnDsToPool() Entry ds  "+ds+" "+this);
      if (ds!=null)
        try {_logger.debug("DKDatastoreFed::returnDsToPool() Entry ds name "+ds.datastoreName() + " dsType: "+ds.datastoreType()+" "+this);} catch(Exception e) {}
    }

    try
    {
      if (ds != null)
      {
        if (ds.isConnected())
        {
          putDSToFreePool(_dsConnection, ds);
        }
        else
        {
          try
          {
            if ( _loggerDebug ) _logger.debug("DKDatastoreFed::returnDsToPool() Before BE ds.destroy() "+ds+" "+this);
            ds.destroy();
            if ( _loggerDebug ) _logger.debug("DKDatastoreFed::returnDsToPool() After BE ds.destroy() "+ds+" "+this);
          }
          catch (Exception e) {}
        }
      }
    }
    catch (Exception e) {}
  }

  /**
  *
  *  putDsToFreePool
  *     Put a datastore into the specified pool
  */
  private void putDSToFreePool(Hashtable conPool, dkDatastore ds)
  {
    if ( _loggerDebug )
    {
      _logger.debug("DKDatastoreFed::putDsToFreePool(Hashtable,dkDatastore) ds  "+ds+" "+this);
      if (ds!=null)
        try {_logger.debug("DKDatastoreFed::putDsToFreePool(Hashtable,dkDatastore) Entry ds name "+ds.datastoreName() + " dsType: "+ds.datastoreType()+" "+this);} catch(Exception e) {}
    }
    String key;

    // If datastoreType() or datastoreName() throws, the datastore is neither pooled nor destroyed.
    try
    {
      key = ds.datastoreType() + ds.datastoreName();
      putDSToFreePool(conPool,key,ds);
    }
    catch (Exception e1) {}
  }

  /**
  *
  *  putDsToFreePool
  *     Put a datastore into the specified pool
  */
  private void putDSToFreePool(Hashtable conPool, String key, dkDatastore ds)
  {
    if ( _loggerDebug )
    {
      _logger.debug("DKDatastoreFed::putDsToFreePool(Hashtable,String,dkDatastore) ds  "+ds+" "+this);
      if (ds!=null)
        try {_logger.debug("DKDatastoreFed::putDsToFreePool(Hashtable,String,dkDatastore) Entry ds name "+ds.datastoreName() + " dsType: "+ds.datastoreType()+" "+this);} catch(Exception e) {}
    }
    Vector dsPool = null;

    try
    {
      if (ds != null)
      {
        if (ds.isConnected())
        {
          dsPool = (Vector)conPool.get(key);

          if (dsPool == null)
          {
            dsPool = new Vector();
            dsPool.addElement(ds);
            conPool.put(key,dsPool);
          }
          else
          {
            // The contains check stops one datastore being pooled twice, which would let two
            // callers take the same instance.
            if (!dsPool.contains(ds))
              dsPool.addElement(ds);
          }
        }
        else
        {
          try
          {
            if ( _loggerDebug ) _logger.debug("DKDatastoreFed::putDsToFreePool(Hashtable,String,dkDatastore) Before BE ds.destroy() "+ds+" "+this);
            ds.destroy();
            if ( _loggerDebug ) _logger.debug("DKDatastoreFed::putDsToFreePool(Hashtable,String,dkDatastore) After BE ds.destroy() "+ds+" "+this);
          }
          catch (Exception e) {}
        }
      }
    }
    catch (Exception e1) {}
  }

  /**
  *
  *  getDsFromFreePool
  *     Get a datastore from the specified pool
  */
  private dkDatastore getDSFromFreePool(Hashtable conPool, String key)
  {
    dkDatastore ds = null;
    Vector dsPool = (Vector)conPool.get(key);

    if (dsPool != null && dsPool.size() > 0)
    {
      // Unlike removeDSFromFreePool, this only peeks and leaves the datastore in the pool.
      ds = (dkDatastore)dsPool.lastElement();
    }
    if ( _loggerDebug )
    {
      _logger.debug("DKDatastoreFed::getDsFromFreePool() ds  "+ds+" "+this);
      if (ds!=null)
        try {_logger.debug("DKDatastoreFed::getDsFromFreePool() ds name "+ds.datastoreName() + " dsType: "+ds.datastoreType()+" "+this);} catch(Exception e) {}
    }
    return ds;
  }

  /**
  *
  *  removeDsFromFreePool
  *     Remove a datastore from the specified pool
  */
  private dkDatastore removeDSFromFreePool(Hashtable conPool, String key)
  {
    dkDatastore ds = null;
    int size;

    Vector dsPool = (Vector)conPool.get(key);
    if (dsPool != null)
    {
      // Locking the vector keeps the size check and the removal together, so two callers cannot
      // take the same datastore. An emptied vector stays in the pool under its key.
      synchronized (dsPool)
      {
        size = dsPool.size();
        if (size > 0)
        {
          // The pool works last in, first out: the most recently returned datastore is reused
          // first.
          ds = (dkDatastore)dsPool.lastElement();
          if ( _loggerDebug )
          {
            _logger.debug("DKDatastoreFed::removeDsFromFreePool() ds  "+ds+" "+this);
            if (ds!=null)
              try {_logger.debug("DKDatastoreFed::removeDsFromFreePool() Entry ds name "+ds.datastoreName() + " dsType: "+ds.datastoreType()+" "+this);} catch(Exception e) {}
          }
          dsPool.removeElementAt(size - 1);
        }
      }
    }

    return ds;
  }

  /**
  *
  *  _clearConnectionPool
  *     clear information used by this datastore object
  *
  *
  */
  private void _clearConnectionPool() throws RemoteException
  {
    Vector serverPool;
    Hashtable dsTable;
    dkDatastore ds;

    Enumeration VectorList = _dsConnection.elements();

    while (VectorList.hasMoreElements())
    {
      // close all datastores in the connection pool
      serverPool = (Vector)VectorList.nextElement();
      if (serverPool != null)
      {
        int i = serverPool.size();
        // Disconnect only when connected but always destroy. Each datastore has its own catch, so
        // one failure does not stop the rest from being closed.
        while (--i >= 0)
        {
          // loop through the vector and do the disconnect and destroy
          ds = (dkDatastore) serverPool.elementAt(i);
          try
          {
            if (ds.isConnected())
            {
              try
              {
                if ( _loggerDebug )
                  _logger.debug("DKDatastoreFed::_clearConnPool() serverPool Before BE ds.disconnect() "+ds+" dsName: "+ds.datastoreName()+" dsType: "+ds.datastoreType()+" "+this);
              }
              catch (Exception e) {}

              ds.disconnect();
              
              if ( _loggerDebug ) _logger.debug("DKDatastoreFed::_clearConnPool() serverPool After BE ds.disconnect() "+ds+" "+this);
            }
            if ( _loggerDebug ) _logger.debug("DKDatastoreFed::_clearConnPool() serverPool Before BE ds.destroy() "+ds+" "+this);
            ds.destroy();
            if ( _loggerDebug ) _logger.debug("DKDatastoreFed::_clearConnPool() serverPool After BE ds.destroy() "+ds+" "+this);
          }
          catch (Exception ex) {}
          ds = null;
        }
        serverPool.removeAllElements();
        serverPool = null;
      }
    }
    _dsConnection.clear(); // Pool of (one-shot) connections to a backend server
    // Datastores still in use by cursors are closed too, so cursors open at this point lose their
    // backend connections.
    Enumeration dsTableList = _cursorDsTable.elements();

    while (dsTableList.hasMoreElements())
    {
      dsTable = (Hashtable)dsTableList.nextElement();
      if (dsTable != null)
      {
        Enumeration vectorList = dsTable.elements();
        while (vectorList.hasMoreElements())
        {
          serverPool = (Vector)vectorList.nextElement();
          if (serverPool != null)
          {
            int i = serverPool.size();
            while (--i >= 0)
            {
              // loop through the vector and do the disconnect and destroy
              ds = (dkDatastore) serverPool.elementAt(i);
              if (ds != null)
              {
                try
                {
                  if (ds.isConnected())
                  {
                    try
                    {
                      if ( _loggerDebug )
                        _logger.debug("DKDatastoreFed::_clearConnPool() dsConnInUse Before BE ds.disconnect() "+ds+" dsName: "+ds.datastoreName()+" dsType: "+ds.datastoreType()+" "+this);
                    }
                    catch (Exception e) {}

                    ds.disconnect();
                    
                    if ( _loggerDebug ) _logger.debug("DKDatastoreFed::_clearConnPool() dsConnInUse After BE ds.disconnect() "+ds+" "+this);
                  }
                  if ( _loggerDebug ) _logger.debug("DKDatastoreFed::_clearConnPool() dsConnInUse Before BE ds.destroy() "+ds+" "+this);
                  ds.destroy();
                  if ( _loggerDebug ) _logger.debug("DKDatastoreFed::_clearConnPool() dsConnInUse After BE ds.destroy() "+ds+" "+this);
                }
                catch (Exception ex) {}
                ds = null;
              }
            }
          }
        }
        dsTable.clear();
        dsTable = null;
      }
    }
    _cursorDsTable.clear();
  }


  private void _loadServerTable() throws Exception, RemoteException
  {
    if (dsAdmin == null)
      dsAdmin = (DKDatastoreAdminFed)_dsDefFed.datastoreAdmin();
    String [] serverMapNames = dsAdmin.listServerNames();
    DKServerMapDefFed serverMapDef;

    // The table is emptied before reloading, so servers that no longer exist drop out. Entries are
    // keyed by getName() of each definition.
    _svrTable.clear();

    for (int i=0; i < serverMapNames.length; i++)
    {
      serverMapDef = dsAdmin.getServer(serverMapNames[i]);
      _svrTable.put(serverMapDef.getName(), serverMapDef);
    }
  }

  private String _lookUpServerType(String serverName) throws Exception, RemoteException
  {
    if (serverName == null)
      return "";

    DKServerMapDefFed serverMapDef = null;
    // The cache is read only when isCached() is true; otherwise every call reloads the whole
    // server table.
    if (isCached())
      serverMapDef = (DKServerMapDefFed)_svrTable.get(serverName);

    // An unknown or null server name gives "" rather than an exception.
    if (serverMapDef == null)
    {
      _loadServerTable();
      serverMapDef = (DKServerMapDefFed)_svrTable.get(serverName);
      if (serverMapDef == null)
        return "";
    }
    return serverMapDef.getServerType();
  }

  private String _lookUpConnectString(String serverName) throws Exception, RemoteException
  {
    return _lookUpConString(serverName, 0);
  }

  private String _lookUpConfigString(String serverName) throws Exception, RemoteException
  {
    return _lookUpConString(serverName, 1);
  }

  // confTag 0 selects the connect string, any other value the initialization string
  private String _lookUpConString(String serverName, int confTag) throws Exception, RemoteException
  {
    if (serverName == null)
      return "";

    DKServerMapDefFed serverMapDef = null;
    // Unlike _lookUpServerType, this reads the cache whatever isCached() says. A miss reloads all
    // servers once, and a name still unknown gives "".
    serverMapDef = (DKServerMapDefFed)_svrTable.get(serverName);

    if (serverMapDef == null)
    {
      _loadServerTable();
      serverMapDef = (DKServerMapDefFed)_svrTable.get(serverName);
      if (serverMapDef == null)
        return "";
    }

    String initStr = "";

    if (confTag == 0)
    {
      initStr = serverMapDef.getConnectString();
    }
    else
    {
      initStr = serverMapDef.getInitializationString();
    }

    return initStr;
  }

  /**
   * Emptying the map makes the next _getNativeUserData call reload all mappings.
   */
  void clearUserMapping() throws DKException, RemoteException, Exception
  {
    if (_nativeUserids.size() > 0)
      _nativeUserids.clear();
  }

  private void _loadNativeUserids() throws DKException, Exception
  {
    // dsAdmin and userMgmt are fetched lazily and then kept for reuse.
    if (dsAdmin == null)
    {
      dsAdmin = (DKDatastoreAdminFed)_dsDefFed.datastoreAdmin();
      userMgmt = (DKUserMgmtFed)dsAdmin.userManagement();
    }
    else if (userMgmt == null)
    {
      userMgmt = (DKUserMgmtFed)dsAdmin.userManagement();
    }

    if (_nativeUserids.size()>0)
      _nativeUserids.clear();

    // cache all map user table info
    dkIterator iter = userMgmt.listMapUsers().createIterator();
    DKUserMapDataFed userMapData;

    while (iter.more())
    {
      userMapData = (DKUserMapDataFed)iter.next();
      // When two mappings share a map server name, the later one replaces the earlier.
      _nativeUserids.put(userMapData.getMapServerName(), userMapData);
    }
  }

  private DKUserMapDataFed _getNativeUserData(String serverName) throws DKException, Exception
  {
    // Null or empty server names give null without touching the cache.
    if (serverName == null || serverName.equals(""))
      return null;
    if (_nativeUserids.size()==0)
      _loadNativeUserids();

    DKUserMapDataFed userMapData = (DKUserMapDataFed)_nativeUserids.get(serverName);
    // A miss reloads every mapping, so a server with no mapping costs one full reload on each call
    // and still returns null.
    if (userMapData == null)
    {
      _loadNativeUserids();
      userMapData = (DKUserMapDataFed)_nativeUserids.get(serverName);
    }
    return userMapData;
  }

}
