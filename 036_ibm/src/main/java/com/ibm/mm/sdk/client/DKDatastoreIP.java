package com.ibm.mm.sdk.client;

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
import com.ibm.mm.sdk.common.DKMessage;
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
import com.ibm.mm.sdk.remote.dkRemoteConnection;
import com.ibm.mm.sdk.remote.dkRemoteDatastore;
import com.ibm.mm.sdk.remote.dkRemoteDatastoreIP;
import com.ibm.mm.sdk.remote.dkRemoteMain;
import com.ibm.mm.sdk.remote.dkRemoteRSCursor;

import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;

/**
 * Client-side datastore that forwards each call to a remote datastore obtained over RMI, and
 * rebinds the objects it gets back to itself instead of the remote one.
 */
public class DKDatastoreIP
    extends dkAbstractDatastore
    implements dkDatastoreIntIP, DKConstantIP, DKMessageIdIP, Remote
{

    public DKDatastoreIP()
        throws DKException, RemoteException, Exception
    {
        _dsDef = null;
        _extensionList = new PKeyStringCollection();
        _callbackList = new PKeyStringCollection();
        _conn = null;
        _dsId = 0;
        _util = new PClientUtil();
        String hostName = "";
        String port = "";
        try
        {
            // The server is found through RMI at //host:port/DKPortalMain, using the host and port
            // currently held by PClientUtil.
            _main = (dkRemoteMain)Naming.lookup((new StringBuffer("//")).append(_util.getRemoteHostName()).append(":").append(_util.getRemotePort()).append("/DKPortalMain").toString());
            _conn = _main.createDatastore("com.ibm.mm.sdk.remote.DKRemoteDatastoreImpIP", "IP");
            _dsIP = (dkRemoteDatastoreIP)_conn.getDatastore();
            setInternalDatastore(_dsIP);
            _dsId = _conn.getDatastoreId();
            hostName = _conn.getHostName();
            // The host and port reported by the connection then replace those in PClientUtil, so
            // later use of _util sees the server's values.
            _util.setRemoteHostName(hostName);
            port = _conn.getPort();
            _util.setRemotePort(port);
        }
        catch(Exception exception)
        {
            // Any failure, remote or local, becomes DKUsageError 394. Its text is the message,
            // then the class name and "() [", then the cause's message and "]".
            String errorText = (new StringBuffer(String.valueOf(DKMessage.getMessage(394)))).append(getClass().getName()).append("() [").toString();
            errorText = (new StringBuffer(String.valueOf(errorText))).append(exception.getMessage()).toString();
            errorText = (new StringBuffer(String.valueOf(errorText))).append("]").toString();
            throw new DKUsageError(errorText, 394);
        }
    }

    public DKDatastoreIP(String configuration)
        throws DKException, RemoteException, Exception
    {
        _dsDef = null;
        _extensionList = new PKeyStringCollection();
        _callbackList = new PKeyStringCollection();
        _conn = null;
        _dsId = 0;
        _util = new PClientUtil();
        String hostName = "";
        String port = "";
        try
        {
            _main = (dkRemoteMain)Naming.lookup((new StringBuffer("//")).append(_util.getRemoteHostName()).append(":").append(_util.getRemotePort()).append("/DKPortalMain").toString());
            // Same steps as the no-argument constructor, except that the configuration string is
            // passed to createDatastore.
            _conn = _main.createDatastore("com.ibm.mm.sdk.remote.DKRemoteDatastoreImpIP", "IP", configuration);
            _dsIP = (dkRemoteDatastoreIP)_conn.getDatastore();
            setInternalDatastore(_dsIP);
            _dsId = _conn.getDatastoreId();
            hostName = _conn.getHostName();
            _util.setRemoteHostName(hostName);
            port = _conn.getPort();
            _util.setRemotePort(port);
        }
        catch(Exception exception)
        {
            String errorText = (new StringBuffer(String.valueOf(DKMessage.getMessage(394)))).append(getClass().getName()).append("() [").toString();
            errorText = (new StringBuffer(String.valueOf(errorText))).append(exception.getMessage()).toString();
            errorText = (new StringBuffer(String.valueOf(errorText))).append("]").toString();
            throw new DKUsageError(errorText, 394);
        }
    }

    public void connect(String datastoreName, String userName, String password, String connectString)
        throws DKException, RemoteException, Exception
    {
        _dsIP.connect(datastoreName, userName, password, connectString);
    }

    public void disconnect()
        throws DKException, RemoteException, Exception
    {
        // Wait for the running callback threads to finish before disconnecting
        for(int remaining = callbackCount(); remaining > 0; remaining = callbackCount())
        {
            int joined = 0;
            // Only one live thread is joined per pass. The count is reread because
            // addRemoveCallbackThread can remove entries from another thread while this one waits.
            for(int index = 1; index <= callbackCount() && joined == 0; index++)
            {
                PCallbackThreadIP pcallbackthreadip = callbackAt(index);
                if(pcallbackthreadip != null && pcallbackthreadip.isAlive())
                {
                    // Priority 10 is Thread.MAX_PRIORITY, so the awaited thread gets the most
                    // scheduling weight.
                    pcallbackthreadip.setPriority(10);
                    pcallbackthreadip.join();
                    joined = 1;
                }
            }

        }

        // Callback threads are joined before the remote disconnect because each one reads from a
        // result cursor of this datastore.
        _callbackList.removeAll();
        _dsIP.disconnect();
        _smap.clear();
    }

    private synchronized int callbackCount()
        throws Exception
    {
        return _callbackList.numberOfElements();
    }

    private synchronized PCallbackThreadIP callbackAt(int index)
        throws Exception
    {
        return index <= _callbackList.numberOfElements() ? (PCallbackThreadIP)_callbackList.elementAt(index) : null;
    }

    public Object getOption(int option)
        throws DKException, RemoteException, Exception
    {
        return _dsIP.getOption(option);
    }

    public void setOption(int option, Object value)
        throws DKException, RemoteException, Exception
    {
        _dsIP.setOption(option, value);
    }

    public Object evaluate(String command, short commandLangType, DKNVPair params[])
        throws DKException, RemoteException, Exception
    {
        Object results = null;
        // Every element of the result must be a DKDDO. Each one is rebound through setDDO so that
        // it and its nested objects point at this client-side datastore.
        results = (dkCollection)_dsIP.evaluate(command, commandLangType, params);
        dkIterator dkiterator = ((dkCollection) (results)).createIterator();
        while(dkiterator.more()) 
        {
            DKDDO dkddo = (DKDDO)dkiterator.next();
            setDDO(dkddo);
        }
        return results;
    }

    public Object evaluate(dkQuery dkquery)
        throws DKException, RemoteException, Exception
    {
        Object results = null;
        results = (dkCollection)_dsIP.evaluate(dkquery);
        dkIterator dkiterator = ((dkCollection) (results)).createIterator();
        while(dkiterator.more()) 
        {
            DKDDO dkddo = (DKDDO)dkiterator.next();
            setDDO(dkddo);
        }
        return results;
    }

    public Object evaluate(DKCQExpr dkcqexpr)
        throws DKException, RemoteException, Exception
    {
        Object results = null;
        results = (dkCollection)_dsIP.evaluate(dkcqexpr);
        dkIterator dkiterator = ((dkCollection) (results)).createIterator();
        while(dkiterator.more()) 
        {
            DKDDO dkddo = (DKDDO)dkiterator.next();
            setDDO(dkddo);
        }
        return results;
    }

    public dkResultSetCursor execute(String command, short commandLangType, DKNVPair params[])
        throws DKException, RemoteException, Exception
    {
        // The same client id goes to the remote execute and to the client cursor so both sides
        // refer to the same client.
        int clientId = _dsIP.getClientId();
        dkRemoteRSCursor dkremotersCursor = _dsIP.execute(command, commandLangType, params, clientId);
        return new DKResultSetCursorIP(dkremotersCursor, this, clientId);
    }

    public dkResultSetCursor execute(dkQuery dkquery)
        throws DKException, RemoteException, Exception
    {
        int clientId = _dsIP.getClientId();
        dkRemoteRSCursor dkremotersCursor = _dsIP.execute(dkquery, clientId);
        return new DKResultSetCursorIP(dkremotersCursor, this, clientId);
    }

    public dkResultSetCursor execute(DKCQExpr dkcqexpr)
        throws DKException, RemoteException, Exception
    {
        int clientId = _dsIP.getClientId();
        dkRemoteRSCursor dkremotersCursor = _dsIP.execute(dkcqexpr, clientId);
        return new DKResultSetCursorIP(dkremotersCursor, this, clientId);
    }

    /**
     * Returns as soon as the thread has started. Results reach the callback on that thread, and
     * disconnect waits for it.
     */
    public void executeWithCallback(dkQuery dkquery, dkCallback dkcallback)
        throws DKException, RemoteException, Exception
    {
        dkResultSetCursor dkrsc = execute(dkquery);
        new PCallbackThreadIP(this, dkrsc, dkcallback).start();
    }

    public void executeWithCallback(String command, short commandLangType, DKNVPair params[], dkCallback dkcallback)
        throws DKException, RemoteException, Exception
    {
        dkResultSetCursor dkrsc = execute(command, commandLangType, params);
        new PCallbackThreadIP(this, dkrsc, dkcallback).start();
    }

    public void executeWithCallback(DKCQExpr dkcqexpr, dkCallback dkcallback)
        throws DKException, RemoteException, Exception
    {
        dkResultSetCursor dkrsc = execute(dkcqexpr);
        new PCallbackThreadIP(this, dkrsc, dkcallback).start();
    }

    public dkQuery createQuery(String command, short commandLangType, DKNVPair params[])
        throws DKException, RemoteException, Exception
    {
        dkQuery query = _dsIP.createQuery(command, commandLangType, params);
        // The query is bound to this client-side datastore instead of the remote one.
        query.setDatastore(this);
        return query;
    }

    public dkQuery createQuery(DKCQExpr dkcqexpr)
        throws DKException, RemoteException, Exception
    {
        dkQuery query = _dsIP.createQuery(dkcqexpr);
        query.setDatastore(this);
        return query;
    }

    public void addObject(dkDataObject dkdataobject)
        throws DKException, RemoteException, Exception
    {
        // Only the pid from the remote result is copied back. The caller's object is then rebound
        // to this datastore.
        dkdataobject.setPid(((DKDDO)_dsIP.addObject(dkdataobject)).getPidObject());
        setDDO((DKDDO)dkdataobject);
    }

    public void deleteObject(dkDataObject dkdataobject)
        throws DKException, RemoteException, Exception
    {
        _dsIP.deleteObject(dkdataobject);
        setDDO((DKDDO)dkdataobject);
    }

    /**
     * The remote call returns a separate DDO. Its content is copied into the caller's object,
     * replacing what that object held.
     */
    public void retrieveObject(dkDataObject dkdataobject)
        throws DKException, RemoteException, Exception
    {
        DKDDO dkddo = null;
        dkddo = (DKDDO)_dsIP.retrieveObject(dkdataobject);
        setDDO(dkddo);
        copyDDO(dkddo, (DKDDO)dkdataobject);
    }

    public void updateObject(dkDataObject dkdataobject)
        throws DKException, RemoteException, Exception
    {
        // The pid returned by the remote update replaces the object's pid.
        dkdataobject.setPid(_dsIP.updateObjectIP(dkdataobject));
        setDDO((DKDDO)dkdataobject);
    }

    public void commit()
        throws DKException, RemoteException, Exception
    {
        _dsIP.commit();
    }

    public void rollback()
        throws DKException, RemoteException, Exception
    {
        _dsIP.rollback();
    }

    public boolean isConnected()
        throws RemoteException, Exception
    {
        return _dsIP.isConnected();
    }

    public String datastoreName()
        throws RemoteException, Exception
    {
        return _dsIP.datastoreName();
    }

    public String datastoreType()
        throws RemoteException, Exception
    {
        return _dsIP.datastoreType();
    }

    public DKHandle connection()
        throws RemoteException, Exception
    {
        return _dsIP.connection();
    }

    public DKHandle handle(String type)
        throws RemoteException, Exception
    {
        return _dsIP.handle(type);
    }

    public String userName()
        throws RemoteException, Exception
    {
        return _dsIP.userName();
    }

    public dkCollection listDataSources()
        throws DKException, RemoteException, Exception
    {
        dkCollection dkcollection = _dsIP.listDataSources();
        dkIterator dkiterator = dkcollection.createIterator();
        // Each server definition is bound to this datastore before the collection is returned.
        for(; dkiterator.more(); ((dkServerDef)dkiterator.next()).setDatastore(this));
        return dkcollection;
    }

    public String[] listDataSourceNames()
        throws DKException, RemoteException, Exception
    {
        return _dsIP.listDataSourceNames();
    }

    public Object listServers()
        throws DKException, RemoteException, Exception
    {
        return _dsIP.listServers();
    }

    public Object listSchema()
        throws DKException, RemoteException, Exception
    {
        return _dsIP.listSchema();
    }

    public Object listSchemaAttributes(String schemaEntry)
        throws DKException, RemoteException, Exception
    {
        return _dsIP.listSchemaAttributes(schemaEntry);
    }

    public dkCollection listEntities()
        throws DKException, RemoteException, Exception
    {
        Object entities = null;
        entities = _dsIP.listEntities();
        dkIterator dkiterator = ((dkCollection) (entities)).createIterator();
        // Entity definitions are rebound the same way as server definitions.
        for(; dkiterator.more(); ((dkEntityDef)dkiterator.next()).setDatastore(this));
        return ((dkCollection) (entities));
    }

    public String[] listEntityNames()
        throws DKException, RemoteException, Exception
    {
        return _dsIP.listEntityNames();
    }

    public dkCollection listEntityAttrs(String entityName)
        throws DKException, RemoteException, Exception
    {
        Object attrs = null;
        attrs = _dsIP.listEntityAttrs(entityName);
        dkIterator dkiterator = ((dkCollection) (attrs)).createIterator();
        for(; dkiterator.more(); ((dkAttrDef)dkiterator.next()).setDatastore(this));
        return ((dkCollection) (attrs));
    }

    public String[] listEntityAttrNames(String entityName)
        throws DKException, RemoteException, Exception
    {
        return _dsIP.listEntityAttrNames(entityName);
    }

    public boolean isCheckedOut(dkDataObject dkdataobject)
        throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception
    {
        return _dsIP.isCheckedOut(dkdataobject);
    }

    public String checkedOutUserid(dkDataObject dkdataobject)
        throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception
    {
        return _dsIP.checkedOutUserid(dkdataobject);
    }

    public void unlockCheckedOut(dkDataObject dkdataobject)
        throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception
    {
        _dsIP.unlockCheckedOut(dkdataobject);
    }

    public void checkOut(dkDataObject dkdataobject)
        throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception
    {
        _dsIP.checkOut(dkdataobject);
    }

    public void checkIn(dkDataObject dkdataobject)
        throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception
    {
        _dsIP.checkIn(dkdataobject);
    }

    public void changePassword(String userId, String oldPassword, String newPassword)
        throws DKException, Exception, RemoteException
    {
        _dsIP.changePassword(userId, oldPassword, newPassword);
    }

    public dkXDO retrieveFormOverlay(String overlayId)
        throws DKException, Exception, RemoteException
    {
        DKBlobIP dkblobip = null;
        dkblobip = (DKBlobIP)_dsIP.retrieveFormOverlay(overlayId);
        dkblobip.setDatastore(this);
        return dkblobip;
    }

    public dkDatastoreDef datastoreDef()
        throws DKException, RemoteException, Exception
    {
        // Built on first use and reused afterwards.
        if(_dsDef == null)
            _dsDef = new DKDatastoreDefIP(this);
        return _dsDef;
    }

    public String registerMapping(DKNVPair dknvpair)
        throws DKException, RemoteException, Exception
    {
        return _dsIP.registerMapping(dknvpair);
    }

    public void unRegisterMapping(String mappingName)
        throws DKException, RemoteException, Exception
    {
        _dsIP.unRegisterMapping(mappingName);
    }

    public String[] listMappingNames()
        throws DKException, RemoteException, Exception
    {
        return _dsIP.listMappingNames();
    }

    public dkSchemaMapping getMapping(String mappingName)
        throws DKException, RemoteException, Exception
    {
        return _dsIP.getMapping(mappingName);
    }

    public synchronized dkExtension getExtension(String extensionName)
        throws DKException, RemoteException, Exception
    {
        dkExtension dkextension = null;
        int index = 0;
        // The lookup returns 0 when the key is absent, so a nonzero index means a cached
        // extension.
        index = _extensionList.locateElementWithKey(extensionName);
        if(index != 0)
            dkextension = (dkExtension)_extensionList.elementAt(index);
        else
        if(extensionName.equals("PLobImpIP"))
        {
            dkextension = new PLobImpIP(this);
            addExtension("PLobImpIP", dkextension);
        } else
        if(extensionName.equals("DATASTORE_EXTENSION"))
        {
            dkextension = new DKDatastoreExtIP(this);
            addExtension("DATASTORE_EXTENSION", dkextension);
        }
        return dkextension;
    }

    /**
     * An existing name has its extension replaced rather than getting a second entry.
     */
    public synchronized void addExtension(String extensionName, dkExtension dkextension)
        throws DKException, RemoteException, Exception
    {
        int index = 0;
        index = _extensionList.locateElementWithKey(extensionName);
        if(index == 0)
            _extensionList.add(extensionName, dkextension);
        else
            _extensionList.updateAt(index, dkextension);
    }

    public synchronized void removeExtension(String extensionName)
        throws DKException, RemoteException, Exception
    {
        int index = 0;
        index = _extensionList.locateElementWithKey(extensionName);
        // Removing a name that is not present does nothing.
        if(index != 0)
            _extensionList.remove(index);
    }

    public synchronized String[] listExtensionNames()
        throws DKException, RemoteException, Exception
    {
        int i = 0;
        // The array is sized to the number of registered extensions, so it is empty when none are
        // registered.
        String names[] = new String[_extensionList.numberOfElements()];
        for(i = 0; i < _extensionList.numberOfElements(); i++)
        {
            String key = "";
            key = _extensionList.keyAt(i + 1);
            names[i] = key;
        }

        return names;
    }

    public DKDDO createDDO(String objectType, int flags)
        throws DKException, RemoteException, Exception
    {
        DKDDO dkddo = _dsIP.createDDO(objectType, flags);
        dkddo.setDatastore(this);
        return dkddo;
    }

    // Attaches this datastore to the DDO and to the objects nested in its collection attributes
    void setDDO(DKDDO dkddo)
        throws DKException, Exception
    {
        dkddo.setDatastore(this);
        short dataCount = 0;
        dataCount = dkddo.dataCount();
        // Data ids are 1-based. Every item must carry a "type" property holding a Short, or the
        // cast below fails.
        for(short dataId = 1; dataId <= dataCount; dataId++)
        {
            short type = -1;
            type = ((Short)dkddo.getDataPropertyByName(dataId, "type")).shortValue();
            // Only items of type 1072 or 1073 are walked. In those, elements with protocol 5 are
            // treated as DDOs and walked recursively, and elements with protocol 12 as XDOs.
            if(type == 1072 || type == 1073)
            {
                Object data = dkddo.getData(dataId);
                if(data instanceof dkCollection)
                {
                    dkIterator dkiterator = ((dkCollection) (data)).createIterator();
                    while(dkiterator.more()) 
                    {
                        dkDataObjectBase dkdataobjectbase = (dkDataObjectBase)dkiterator.next();
                        if(dkdataobjectbase.protocol() == 5)
                        {
                            DKDDO dkddo1 = (DKDDO)dkdataobjectbase;
                            dkddo1.setDatastore(this);
                            setDDO(dkddo1);
                        } else
                        if(dkdataobjectbase.protocol() == 12)
                            ((dkXDO)dkdataobjectbase).setDatastore(this);
                    }
                }
            }
        }

    }

    /**
     * Makes the target a copy of the source. The target is reset first, so anything it held is
     * discarded; a null source leaves the target unchanged.
     */
    public void copyDDO(DKDDO dkddo, DKDDO dkddo1)
        throws DKException, Exception
    {
        DKSequentialCollection dksequentialcollection = null;
        if(dkddo != null)
        {
            dkddo1.reset();
            // The pid is copied into a fresh DKPidIP so the target does not share the source's pid
            // object.
            DKPidIP dkpidip = new DKPidIP();
            dkpidip.copyData(dkddo.getPidObject());
            dkddo1.setPidObject(dkpidip);
            dkddo1.setObjectType(dkddo.getObjectType());
            short count = 0;
            count = dkddo.propertyCount();
            Object propertyValue = null;
            String dataName = "";
            for(short propertyId = 1; propertyId <= count; propertyId++)
            {
                propertyValue = dkddo.getProperty(propertyId);
                dkddo1.addProperty(dkddo.getPropertyName(propertyId), propertyValue);
            }

            short dataCount = dkddo.dataCount();
            for(short dataId = 1; dataId <= dataCount; dataId++)
            {
                count = dkddo.dataPropertyCount(dataId);
                dataName = dkddo.getDataName(dataId);
                // After the reset, addData creates items in the same order as the source, so
                // dataId names the same item in both objects for the property copy below.
                dkddo1.addData(dataName);
                String dataPropertyName = "";
                Object dataPropertyValue = null;
                Object data = null;
                for(short dataPropertyId = 1; dataPropertyId <= count; dataPropertyId++)
                {
                    dataPropertyName = dkddo.getDataPropertyName(dataId, dataPropertyId);
                    dataPropertyValue = dkddo.getDataProperty(dataId, dataPropertyId);
                    dkddo1.addDataProperty(dataId, dataPropertyName, dataPropertyValue);
                }

                data = dkddo.getData(dataId);
                Object value = null;
                if(data instanceof dkCollection)
                {
                    boolean isParts = false;
                    dksequentialcollection = null;
                    if(dataName.equals("DKFolder"))
                    {
                        // Tracking is off while the copied elements are added and is switched back
                        // on after the loop, so the new collection ends in tracking mode holding
                        // the copied elements.
                        dksequentialcollection = new DKFolder();
                        ((DKFolder)dksequentialcollection).setTracking(false);
                    } else
                    if(dataName.equals("DKParts"))
                    {
                        isParts = true;
                        dksequentialcollection = new DKParts();
                        ((DKParts)dksequentialcollection).setTracking(false);
                    }
                    dkIterator dkiterator = ((dkCollection)data).createIterator();
                    while(dksequentialcollection != null && dkiterator.more()) 
                    {
                        dkDataObjectBase dkdataobjectbase = (dkDataObjectBase)dkiterator.next();
                        if(dkdataobjectbase.protocol() == 5)
                        {
                            // Nested DDOs are copied recursively through copyDDO(DKDDO), so each
                            // copy is bound to this datastore.
                            value = copyDDO((DKDDO)dkdataobjectbase);
                        } else
                        if(dkdataobjectbase.protocol() == 12)
                        {
                            DKBlobIP dkblobip = (DKBlobIP)dkdataobjectbase;
                            DKPidXDOIP dkpidxdoip = (DKPidXDOIP)dkblobip.getPidObject();
                            // Blobs get a new DKBlobIP and a new pid copy stamped with this
                            // datastore's type and name. datastoreType() and datastoreName() are
                            // remote calls, so each blob costs two extra round trips.
                            DKBlobIP dkblobip1 = new DKBlobIP(dkblobip);
                            dkblobip1.setDatastore(this);
                            DKPidXDOIP dkpidxdoip1 = new DKPidXDOIP();
                            dkpidxdoip1.copyData(dkpidxdoip);
                            dkpidxdoip1.setDatastoreType(datastoreType());
                            dkpidxdoip1.setDatastoreName(datastoreName());
                            dkblobip1.setPidObject(dkpidxdoip1);
                            value = dkblobip1;
                        }
                        dksequentialcollection.addElement(value);
                    }
                    if(isParts)
                        ((DKParts)dksequentialcollection).setTracking(true);
                    else if(dksequentialcollection != null)
                        ((DKFolder)dksequentialcollection).setTracking(true);
                    value = (dksequentialcollection != null) ? (Object)dksequentialcollection : data;
                } else
                if(data instanceof dkDataObjectBase)
                {
                    value = copyDDO((DKDDO)(dkDataObjectBase)data);
                } else
                if(data instanceof DKTime)
                    value = DKTime.valueOf(((DKTime)data).toString());
                else
                if(data instanceof DKDate)
                    value = DKDate.valueOf(((DKDate)data).toString());
                else
                if(data instanceof DKTimestamp)
                    value = DKTimestamp.valueOf(((DKTimestamp)data).toString());
                else
                    value = data;
                dkddo1.setData(dataId, value);
            }

        }
    }

    public DKDDO copyDDO(DKDDO dkddo)
        throws DKException, Exception
    {
        // The empty object type is overwritten by copyDDO from the source.
        DKDDO dkddo1 = new DKDDO(this, "");
        copyDDO(dkddo, dkddo1);
        return dkddo1;
    }

    public void destroy()
        throws DKException, RemoteException, Exception
    {
        String hostName = "";
        String port = "";
        // The _destroy flag makes a second call a no-op, such as the call from finalize after an
        // explicit destroy.
        if(!_destroy)
        {
            // A wrapped remote datastore (package constructor, no connection) is not ours to destroy.
            if (_conn != null)
              _dsIP.destroy();
            // Host and port are read from _conn before it is cleared because removeDatastore needs
            // them.
            if(_conn != null)
            {
                hostName = _conn.getHostName();
                port = _conn.getPort();
            }
            _conn = null;
            _extensionList = null;
            _callbackList = null;
            _smap = null;
            _dsDef = null;
            _dsIP = null;
            _util = null;
            // The remote datastore is destroyed first, and only then removed from _main using the
            // host, port, type and id of this connection.
            if(_main != null)
                _main.removeDatastore(hostName, port, "IP", _dsId);
            _main = null;
            _destroy = true;
            setInternalDatastore((dkRemoteDatastore)null);
        }
    }

    DKDatastoreIP(dkRemoteDatastoreIP remoteDatastore)
        throws DKException, RemoteException, Exception
    {
        // Only _dsIP is set here. _main, _conn, _util, the extension and callback lists and _dsId
        // keep their defaults of null or 0.
        _dsIP = remoteDatastore;
    }

    /**
     * Releases the remote datastore when the object is collected. The destroy flag keeps this from
     * repeating an explicit destroy.
     */
    protected void finalize()
        throws Throwable
    {
        destroy();
        super.finalize();
    }

    public dkRemoteDatastoreIP get_remoteDatastore()
    {
        return _dsIP;
    }

    public int get_datastoreId()
    {
        return _dsId;
    }

    public Object get_clientUtil()
    {
        return _util;
    }

    // Mode 0 registers the callback thread under a new name; any other mode removes it
    synchronized String addRemoveCallbackThread(PCallbackThreadIP pcallbackthreadip, int mode)
        throws DKException, Exception
    {
        int index = 0;
        String callbackName = "";
        if(mode == 0)
        {
            // The name is a running count that is never reused, so the third thread registered
            // is named "3".
            int callbackNumber = ++_callbackSeq;
            callbackName = (new Integer(callbackNumber)).toString();
            _callbackList.add(callbackName, pcallbackthreadip);
        } else
        {
            // Removal finds the entry by the name the thread received when it was registered.
            callbackName = pcallbackthreadip.getCallbackName();
            index = _callbackList.locateElementWithKey(callbackName);
            _callbackList.remove(index);
        }
        return callbackName;
    }

    private static final String copyright = "\n\nLicensed Materials - Property of Example Corp\nExample Content Server V8  (program number 0000-X00)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
    private dkRemoteMain _main;
    private dkRemoteDatastoreIP _dsIP;
    private dkRemoteConnection _conn;
    private int _dsId;
    private PClientUtil _util;
    private dkDatastoreDef _dsDef;
    private PKeyStringCollection _extensionList;
    private PKeyStringCollection _callbackList;
    private int _callbackSeq = 0;
    /**
     * Set once destroy has run; it guards against releasing the remote datastore twice.
     */
    private boolean _destroy = false;
    /**
     * Cleared on disconnect and dropped on destroy.
     */
    private Hashtable _smap = new Hashtable();

}
