/*
 * Gives a client program a datastore object whose work is done by a datastore in another process,
 * reached over RMI. The constructors look up a remote main object, have it create a remote
 * datastore of type "IP", and keep the returned connection, id and stub. Most methods pass
 * straight through to that stub. Objects that come back (DDOs, query objects, server, entity and
 * attribute definitions, blobs) are re-pointed at this object so later calls on them come back
 * through it. Callback queries run on PCallbackThreadIP threads kept in a keyed list that
 * disconnect waits on, and destroy releases the remote side and clears every field.
 */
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

public class DKDatastoreIP
    extends dkAbstractDatastore
    implements dkDatastoreIntIP, DKConstantIP, DKMessageIdIP, Remote
{

    /**
     * Reads the remote host and port from a new PClientUtil, then writes back the host and port
     * the connection reports. Any failure in the lookup or creation becomes a DKUsageError with id
     * 394, whose text is message 394 followed by the class name, "() [", the cause's message and
     * "]". For a cause "Connection refused" the text ends in "DKDatastoreIP() [Connection
     * refused]".
     */
    public DKDatastoreIP()
        throws DKException, RemoteException, Exception
    {
        // _smap, _callbackSeq and _destroy are set by their field initializers, so only the other
        // fields are reset here.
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
            // Builds the RMI name "//host:port/DKPortalMain"; with host "hostA" and port "1099"
            // the lookup name is "//hostA:1099/DKPortalMain".
            _main = (dkRemoteMain)Naming.lookup((new StringBuffer("//")).append(_util.getRemoteHostName()).append(":").append(_util.getRemotePort()).append("/DKPortalMain").toString());
            // The main object creates the remote datastore from this implementation class name and
            // type "IP" and returns the connection that leads to it.
            _conn = _main.createDatastore("com.ibm.mm.sdk.remote.DKRemoteDatastoreImpIP", "IP");
            _dsIP = (dkRemoteDatastoreIP)_conn.getDatastore();
            // Hands the remote stub to the inherited setInternalDatastore; destroy later passes
            // null to the same method.
            setInternalDatastore(_dsIP);
            // The id is kept because destroy needs it, together with host, port and type, to ask
            // the main object to remove this datastore.
            _dsId = _conn.getDatastoreId();
            hostName = _conn.getHostName();
            // The host and port the connection reports replace the ones used for the lookup.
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

    /**
     * Same steps as the no-argument constructor, except that the configuration string is passed on
     * to createDatastore.
     */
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
            // Set to 1 after one join so the inner scan stops and the outer loop reads the list
            // size again, since the list may change while this thread waits.
            int joined = 0;
            // List indexes start at 1, and the size is read again on each step because other
            // threads can add or remove entries meanwhile.
            for(int index = 1; index <= callbackCount() && joined == 0; index++)
            {
                // callbackAt returns null when the index is past the current end, which covers an
                // entry removed between the size check and this fetch.
                PCallbackThreadIP callbackThread = callbackAt(index);
                if(callbackThread != null && callbackThread.isAlive())
                {
                    // Raises the thread to maximum priority, then blocks until that thread ends.
                    callbackThread.setPriority(Thread.MAX_PRIORITY);
                    callbackThread.join();
                    joined = 1;
                }
            }

        }

        // Drops whatever entries remain once no pass finds more to wait for, before the remote
        // side is disconnected.
        _callbackList.removeAll();
        _dsIP.disconnect();
        // _smap is emptied on every disconnect; destroy later sets it to null.
        _smap.clear();
    }

    /**
     * Synchronized on this, the same lock addRemoveCallbackThread holds, so a size read cannot
     * interleave with a registration or removal.
     */
    private synchronized int callbackCount()
        throws Exception
    {
        return _callbackList.numberOfElements();
    }

    /**
     * Returns null instead of failing when the index is past the end, so disconnect can cope with
     * a list that shrank.
     */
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

    /**
     * The remote result must be a dkCollection of DKDDO elements; every element goes through
     * setDDO so it and its nested parts point at this object. The same collection object is
     * returned.
     */
    public Object evaluate(String command, short commandLangType, DKNVPair params[])
        throws DKException, RemoteException, Exception
    {
        Object results = null;
        // The cast throws ClassCastException if the remote result is not a dkCollection.
        results = (dkCollection)_dsIP.evaluate(command, commandLangType, params);
        dkIterator iter = ((dkCollection) results).createIterator();
        while(iter.more()) 
        {
            DKDDO ddo = (DKDDO)iter.next();
            setDDO(ddo);
        }
        return results;
    }

    /**
     * Same steps as the command-string evaluate, for a query object.
     */
    public Object evaluate(dkQuery query)
        throws DKException, RemoteException, Exception
    {
        Object results = null;
        results = (dkCollection)_dsIP.evaluate(query);
        dkIterator iter = ((dkCollection) results).createIterator();
        while(iter.more()) 
        {
            DKDDO ddo = (DKDDO)iter.next();
            setDDO(ddo);
        }
        return results;
    }

    /**
     * Same steps as the command-string evaluate, for a DKCQExpr.
     */
    public Object evaluate(DKCQExpr cqExpr)
        throws DKException, RemoteException, Exception
    {
        Object results = null;
        results = (dkCollection)_dsIP.evaluate(cqExpr);
        dkIterator iter = ((dkCollection) results).createIterator();
        while(iter.more()) 
        {
            DKDDO ddo = (DKDDO)iter.next();
            setDDO(ddo);
        }
        return results;
    }

    /**
     * Gets a client id from the remote side and passes it to execute. The same id goes into the
     * DKResultSetCursorIP so the cursor's later calls name the same client.
     */
    public dkResultSetCursor execute(String command, short commandLangType, DKNVPair params[])
        throws DKException, RemoteException, Exception
    {
        int clientId = _dsIP.getClientId();
        dkRemoteRSCursor remoteCursor = _dsIP.execute(command, commandLangType, params, clientId);
        return new DKResultSetCursorIP(remoteCursor, this, clientId);
    }

    /**
     * Same as the command-string execute, for a query object.
     */
    public dkResultSetCursor execute(dkQuery query)
        throws DKException, RemoteException, Exception
    {
        int clientId = _dsIP.getClientId();
        dkRemoteRSCursor remoteCursor = _dsIP.execute(query, clientId);
        return new DKResultSetCursorIP(remoteCursor, this, clientId);
    }

    /**
     * Same as the command-string execute, for a DKCQExpr.
     */
    public dkResultSetCursor execute(DKCQExpr cqExpr)
        throws DKException, RemoteException, Exception
    {
        int clientId = _dsIP.getClientId();
        dkRemoteRSCursor remoteCursor = _dsIP.execute(cqExpr, clientId);
        return new DKResultSetCursorIP(remoteCursor, this, clientId);
    }

    /**
     * The cursor is opened on the caller's thread, so an error in the query is thrown from here.
     * Only after that is the callback thread started on the open cursor.
     */
    public void executeWithCallback(dkQuery query, dkCallback callback)
        throws DKException, RemoteException, Exception
    {
        dkResultSetCursor cursor = execute(query);
        new PCallbackThreadIP(this, cursor, callback).start();
    }

    public void executeWithCallback(String command, short commandLangType, DKNVPair params[], dkCallback callback)
        throws DKException, RemoteException, Exception
    {
        dkResultSetCursor cursor = execute(command, commandLangType, params);
        new PCallbackThreadIP(this, cursor, callback).start();
    }

    public void executeWithCallback(DKCQExpr cqExpr, dkCallback callback)
        throws DKException, RemoteException, Exception
    {
        dkResultSetCursor cursor = execute(cqExpr);
        new PCallbackThreadIP(this, cursor, callback).start();
    }

    /**
     * The remote side builds the query; setDatastore then ties it to this object so running it
     * comes back through here.
     */
    public dkQuery createQuery(String command, short commandLangType, DKNVPair params[])
        throws DKException, RemoteException, Exception
    {
        dkQuery query = _dsIP.createQuery(command, commandLangType, params);
        query.setDatastore(this);
        return query;
    }

    public dkQuery createQuery(DKCQExpr cqExpr)
        throws DKException, RemoteException, Exception
    {
        dkQuery query = _dsIP.createQuery(cqExpr);
        query.setDatastore(this);
        return query;
    }

    /**
     * Only the pid of the object the remote side returns is copied onto the caller's object, which
     * setDDO then re-points. setDDO casts to DKDDO, so dataObject must be a DKDDO, and the remote
     * add has already happened when that cast runs.
     */
    public void addObject(dkDataObject dataObject)
        throws DKException, RemoteException, Exception
    {
        dataObject.setPid(((DKDDO)_dsIP.addObject(dataObject)).getPidObject());
        setDDO((DKDDO)dataObject);
    }

    /**
     * The object is re-pointed at this datastore even after a delete.
     */
    public void deleteObject(dkDataObject dataObject)
        throws DKException, RemoteException, Exception
    {
        _dsIP.deleteObject(dataObject);
        setDDO((DKDDO)dataObject);
    }

    /**
     * The remote side returns a separate DDO. It is re-pointed first, and then its contents are
     * copied into the caller's object, which keeps its own reference but loses its old contents.
     */
    public void retrieveObject(dkDataObject dataObject)
        throws DKException, RemoteException, Exception
    {
        DKDDO ddo = null;
        ddo = (DKDDO)_dsIP.retrieveObject(dataObject);
        setDDO(ddo);
        copyDDO(ddo, (DKDDO)dataObject);
    }

    public void updateObject(dkDataObject dataObject)
        throws DKException, RemoteException, Exception
    {
        // updateObjectIP returns the pid, which is set back onto the caller's object.
        dataObject.setPid(_dsIP.updateObjectIP(dataObject));
        setDDO((DKDDO)dataObject);
    }

    /**
     * Commit and rollback act on the remote datastore's transaction; this object keeps no
     * transaction state of its own.
     */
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

    /**
     * Each element must be a dkServerDef. The loop body sits in the for header and sets this
     * object as each element's datastore, then the same collection is returned.
     */
    public dkCollection listDataSources()
        throws DKException, RemoteException, Exception
    {
        dkCollection dataSources = _dsIP.listDataSources();
        dkIterator iter = dataSources.createIterator();
        for(; iter.more(); ((dkServerDef)iter.next()).setDatastore(this));
        return dataSources;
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

    /**
     * Same re-pointing as listDataSources, with each element cast to dkEntityDef.
     */
    public dkCollection listEntities()
        throws DKException, RemoteException, Exception
    {
        Object entities = null;
        entities = _dsIP.listEntities();
        dkIterator iter = ((dkCollection) entities).createIterator();
        for(; iter.more(); ((dkEntityDef)iter.next()).setDatastore(this));
        return ((dkCollection) entities);
    }

    public String[] listEntityNames()
        throws DKException, RemoteException, Exception
    {
        return _dsIP.listEntityNames();
    }

    /**
     * Same re-pointing as listDataSources, with each element cast to dkAttrDef.
     */
    public dkCollection listEntityAttrs(String entityName)
        throws DKException, RemoteException, Exception
    {
        Object attrs = null;
        attrs = _dsIP.listEntityAttrs(entityName);
        dkIterator iter = ((dkCollection) attrs).createIterator();
        for(; iter.more(); ((dkAttrDef)iter.next()).setDatastore(this));
        return ((dkCollection) attrs);
    }

    public String[] listEntityAttrNames(String entityName)
        throws DKException, RemoteException, Exception
    {
        return _dsIP.listEntityAttrNames(entityName);
    }

    /**
     * The check-out methods do nothing locally; each passes the object to the remote datastore.
     */
    public boolean isCheckedOut(dkDataObject dataObject)
        throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception
    {
        return _dsIP.isCheckedOut(dataObject);
    }

    public String checkedOutUserid(dkDataObject dataObject)
        throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception
    {
        return _dsIP.checkedOutUserid(dataObject);
    }

    public void unlockCheckedOut(dkDataObject dataObject)
        throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception
    {
        _dsIP.unlockCheckedOut(dataObject);
    }

    public void checkOut(dkDataObject dataObject)
        throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception
    {
        _dsIP.checkOut(dataObject);
    }

    public void checkIn(dkDataObject dataObject)
        throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception
    {
        _dsIP.checkIn(dataObject);
    }

    public void changePassword(String userId, String oldPassword, String newPassword)
        throws DKException, Exception, RemoteException
    {
        _dsIP.changePassword(userId, oldPassword, newPassword);
    }

    /**
     * The remote result must be a DKBlobIP; it is re-pointed at this object before it is returned.
     */
    public dkXDO retrieveFormOverlay(String overlayId)
        throws DKException, Exception, RemoteException
    {
        DKBlobIP blob = null;
        blob = (DKBlobIP)_dsIP.retrieveFormOverlay(overlayId);
        blob.setDatastore(this);
        return blob;
    }

    /**
     * Built on the first call and reused after that, until destroy sets it back to null.
     */
    public dkDatastoreDef datastoreDef()
        throws DKException, RemoteException, Exception
    {
        if(_dsDef == null)
            _dsDef = new DKDatastoreDefIP(this);
        return _dsDef;
    }

    public String registerMapping(DKNVPair pair)
        throws DKException, RemoteException, Exception
    {
        return _dsIP.registerMapping(pair);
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

    /**
     * A key that is not found gives index 0. Only "PLobImpIP" and "DATASTORE_EXTENSION" are
     * created on demand and stored through addExtension, so a second call returns the same
     * instance. Any other unknown name returns null.
     */
    public synchronized dkExtension getExtension(String extensionName)
        throws DKException, RemoteException, Exception
    {
        dkExtension extension = null;
        int index = 0;
        index = _extensionList.locateElementWithKey(extensionName);
        if(index != 0)
            extension = (dkExtension)_extensionList.elementAt(index);
        else
        if(extensionName.equals("PLobImpIP"))
        {
            extension = new PLobImpIP(this);
            addExtension("PLobImpIP", extension);
        } else
        if(extensionName.equals("DATASTORE_EXTENSION"))
        {
            extension = new DKDatastoreExtIP(this);
            addExtension("DATASTORE_EXTENSION", extension);
        }
        return extension;
    }

    /**
     * An existing key has its value replaced in place, so a name never appears twice in the list.
     */
    public synchronized void addExtension(String extensionName, dkExtension extension)
        throws DKException, RemoteException, Exception
    {
        int index = 0;
        index = _extensionList.locateElementWithKey(extensionName);
        if(index == 0)
            _extensionList.add(extensionName, extension);
        else
            _extensionList.updateAt(index, extension);
    }

    /**
     * A name that is not present is ignored.
     */
    public synchronized void removeExtension(String extensionName)
        throws DKException, RemoteException, Exception
    {
        int index = 0;
        index = _extensionList.locateElementWithKey(extensionName);
        if(index != 0)
            _extensionList.remove(index);
    }

    /**
     * Keys are read from 1 to size, so array slot i holds keyAt(i + 1); with two extensions the
     * array holds keys 1 and 2 in list order.
     */
    public synchronized String[] listExtensionNames()
        throws DKException, RemoteException, Exception
    {
        int i = 0;
        String names[] = new String[_extensionList.numberOfElements()];
        for(i = 0; i < _extensionList.numberOfElements(); i++)
        {
            names[i] = _extensionList.keyAt(i + 1);
        }

        return names;
    }

    /**
     * The remote side builds the DDO and it is tied to this object before it is returned. Unlike
     * setDDO, this does not walk nested data.
     */
    public DKDDO createDDO(String objectType, int flags)
        throws DKException, RemoteException, Exception
    {
        DKDDO ddo = _dsIP.createDDO(objectType, flags);
        ddo.setDatastore(this);
        return ddo;
    }

    // Attaches this datastore to the DDO and to the objects nested in its collection attributes
    void setDDO(DKDDO ddo)
        throws DKException, Exception
    {
        // Data ids start at 1. Only items whose "type" data property is 1072 or 1073 and whose
        // value is a dkCollection are walked. The property must be a Short, or the cast throws.
        ddo.setDatastore(this);
        short dataCount = 0;
        dataCount = ddo.dataCount();
        for(short dataId = 1; dataId <= dataCount; dataId++)
        {
            short type = -1;
            type = ((Short)ddo.getDataPropertyByName(dataId, "type")).shortValue();
            if(type == 1072 || type == 1073)
            {
                Object data = ddo.getData(dataId);
                if(data instanceof dkCollection)
                {
                    dkIterator iter = ((dkCollection) data).createIterator();
                    while(iter.more()) 
                    {
                        dkDataObjectBase element = (dkDataObjectBase)iter.next();
                        // Elements reporting protocol 5 are treated as DDOs and handled
                        // recursively; protocol 12 elements are treated as dkXDO and re-pointed.
                        // Elements with any other protocol are left untouched.
                        if(element.protocol() == 5)
                        {
                            DKDDO nestedDdo = (DKDDO)element;
                            nestedDdo.setDatastore(this);
                            setDDO(nestedDdo);
                        } else
                        if(element.protocol() == 12)
                            ((dkXDO)element).setDatastore(this);
                    }
                }
            }
        }

    }

    /**
     * With a null source nothing happens and target keeps its contents. Otherwise target is reset
     * and rebuilt: a new pid, the object type, every property, then every data item with its data
     * properties and a copied value.
     */
    public void copyDDO(DKDDO source, DKDDO target)
        throws DKException, Exception
    {
        DKSequentialCollection collection = null;
        if(source != null)
        {
            target.reset();
            // Copies the source pid into a new DKPidIP so that target does not share a pid object
            // with source.
            DKPidIP pid = new DKPidIP();
            pid.copyData(source.getPidObject());
            target.setPidObject(pid);
            target.setObjectType(source.getObjectType());
            short count = 0;
            count = source.propertyCount();
            Object propertyValue = null;
            String dataName = "";
            for(short propertyId = 1; propertyId <= count; propertyId++)
            {
                propertyValue = source.getProperty(propertyId);
                // Property values are added as the same objects, not copies.
                target.addProperty(source.getPropertyName(propertyId), propertyValue);
            }

            short dataCount = source.dataCount();
            for(short dataId = 1; dataId <= dataCount; dataId++)
            {
                count = source.dataPropertyCount(dataId);
                dataName = source.getDataName(dataId);
                // setData below uses the source's dataId, so the data items must be added in
                // source order, starting from the empty target left by reset.
                target.addData(dataName);
                String dataPropertyName = "";
                Object dataPropertyValue = null;
                Object data = null;
                for(short dataPropertyId = 1; dataPropertyId <= count; dataPropertyId++)
                {
                    dataPropertyName = source.getDataPropertyName(dataId, dataPropertyId);
                    dataPropertyValue = source.getDataProperty(dataId, dataPropertyId);
                    target.addDataProperty(dataId, dataPropertyName, dataPropertyValue);
                }

                data = source.getData(dataId);
                Object value = null;
                if(data instanceof dkCollection)
                {
                    boolean isParts = false;
                    collection = null;
                    // Only collections named "DKFolder" or "DKParts" are rebuilt. Tracking stays
                    // off while they are filled and is turned back on after; any other collection
                    // is reused as it is.
                    if(dataName.equals("DKFolder"))
                    {
                        collection = new DKFolder();
                        ((DKFolder)collection).setTracking(false);
                    } else
                    if(dataName.equals("DKParts"))
                    {
                        isParts = true;
                        collection = new DKParts();
                        ((DKParts)collection).setTracking(false);
                    }
                    dkIterator iter = ((dkCollection)data).createIterator();
                    while(collection != null && iter.more()) 
                    {
                        dkDataObjectBase element = (dkDataObjectBase)iter.next();
                        if(element.protocol() == 5)
                        {
                            // DDO elements are copied in full through the one-argument copyDDO,
                            // which calls this method again.
                            value = copyDDO((DKDDO)element);
                        } else
                        if(element.protocol() == 12)
                        {
                            DKBlobIP blob = (DKBlobIP)element;
                            DKPidXDOIP blobPid = (DKPidXDOIP)blob.getPidObject();
                            // Each blob gets a new object and a new pid, and the pid's datastore
                            // type and name are set from this object. Both are remote calls, made
                            // once per blob.
                            DKBlobIP blobCopy = new DKBlobIP(blob);
                            blobCopy.setDatastore(this);
                            DKPidXDOIP pidCopy = new DKPidXDOIP();
                            pidCopy.copyData(blobPid);
                            pidCopy.setDatastoreType(datastoreType());
                            pidCopy.setDatastoreName(datastoreName());
                            blobCopy.setPidObject(pidCopy);
                            value = blobCopy;
                        }
                        collection.addElement(value);
                    }
                    if(isParts)
                        ((DKParts)collection).setTracking(true);
                    else if(collection != null)
                        ((DKFolder)collection).setTracking(true);
                    value = (collection != null) ? (Object)collection : data;
                } else
                if(data instanceof dkDataObjectBase)
                {
                    // A single data object that is not a collection is copied as a DDO, so it must
                    // be a DKDDO.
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
                target.setData(dataId, value);
            }

        }
    }

    /**
     * Makes a new DDO bound to this object with an empty object type and fills it. A null source
     * gives that empty DDO.
     */
    public DKDDO copyDDO(DKDDO source)
        throws DKException, Exception
    {
        DKDDO copy = new DKDDO(this, "");
        copyDDO(source, copy);
        return copy;
    }

    /**
     * The _destroy flag makes a second call, including the one from finalize, do nothing. Once
     * destroyed, every forwarding method would meet a null _dsIP, so the object must not be used
     * again.
     */
    public void destroy()
        throws DKException, RemoteException, Exception
    {
        String hostName = "";
        String port = "";
        if(!_destroy)
        {
            // A wrapped remote datastore (package constructor, no connection) is not ours to destroy.
            if (_conn != null)
              _dsIP.destroy();
            if(_conn != null)
            {
                // Host and port are read before _conn is cleared, because removeDatastore below
                // needs them.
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
            if(_main != null)
                _main.removeDatastore(hostName, port, "IP", _dsId);
            _main = null;
            _destroy = true;
            setInternalDatastore((dkRemoteDatastore)null);
        }
    }

    /**
     * Only _dsIP is set. _main, _conn, _util, the extension and callback lists and _dsDef stay
     * null, and _dsId stays 0, so destroy only clears fields.
     */
    DKDatastoreIP(dkRemoteDatastoreIP remoteDatastore)
        throws DKException, RemoteException, Exception
    {
        _dsIP = remoteDatastore;
    }

    /**
     * Runs destroy when the object is collected; after an explicit destroy this step does nothing.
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

    /**
     * Typed as Object, so callers must cast to PClientUtil.
     */
    public Object get_clientUtil()
    {
        return _util;
    }

    // Mode 0 registers the callback thread under a new name; any other mode removes it
    synchronized String addRemoveCallbackThread(PCallbackThreadIP callbackThread, int mode)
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
            _callbackList.add(callbackName, callbackThread);
        } else
        {
            callbackName = callbackThread.getCallbackName();
            index = _callbackList.locateElementWithKey(callbackName);
            _callbackList.remove(index);
        }
        return callbackName;
    }

    private static final String copyright = "\n\nLicensed Materials - Property of Example Corp\nExample Content Server V8  (program number 0000-X00)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
    /**
     * Remote main object found by the RMI lookup; null for the package constructor and after
     * destroy.
     */
    private dkRemoteMain _main;
    /**
     * Stub that nearly every public method calls.
     */
    private dkRemoteDatastoreIP _dsIP;
    private dkRemoteConnection _conn;
    /**
     * Id from the connection, 0 until the constructor sets it.
     */
    private int _dsId;
    /**
     * Holds the remote host and port: read for the lookup, then overwritten with the values the
     * connection reports.
     */
    private PClientUtil _util;
    private dkDatastoreDef _dsDef;
    /**
     * Keyed by extension name; the code treats index 0 as "not found" and valid indexes as
     * starting at 1.
     */
    private PKeyStringCollection _extensionList;
    /**
     * Keyed by the callback names that addRemoveCallbackThread hands out; disconnect waits on
     * these threads.
     */
    private PKeyStringCollection _callbackList;
    /**
     * Only ever increased, so callback names are not reused within one instance even after threads
     * are removed.
     */
    private int _callbackSeq = 0;
    private boolean _destroy = false;
    /**
     * Emptied in disconnect and set to null in destroy.
     */
    private Hashtable _smap = new Hashtable();

}
