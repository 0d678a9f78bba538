/*
 * Client-side proxy that forwards datastore operations over RMI to a remote IC datastore, which a
 * main service looked up by host and port creates. The public constructors look up that service,
 * ask it to create the remote datastore, and keep the connection, stub and id; destroy later asks
 * the same service to remove it. Objects returned by the remote side are re-pointed at this proxy:
 * evaluate and setDDO walk nested DDOs and XDOs, retrieveObject copies into the caller's DDO
 * through copyDDO, and createDDO and listDataSources set the datastore directly. Callback queries
 * run on daemon threads tracked in a keyed list that disconnect waits on before the remote
 * disconnect.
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

public class DKDatastoreIC
    extends  dkAbstractDatastore
    implements dkDatastoreIntIC, DKConstantIC, DKMessageIdIC, Remote {
    
    
    /**
     * Resolves the main service at //host:port/DKPortalMain from the host and port held by
     * PClientUtil, asks it to create an IC datastore, and keeps the stub, its id and the host and
     * port the connection reports. On any failure it destroys the remote datastore and removes it
     * from the main service if a connection was already made, then throws DKUsageError 394
     * carrying the cause's message.
     */
    public DKDatastoreIC() throws DKException, RemoteException, Exception {
        
        super();
        
        // Both lists must exist before use, since disconnect, addExtension and
        // addRemoveCallbackThread call them without null checks.
        _extensionList = new PKeyStringCollection();
        _callbackList = new PKeyStringCollection();
        _conn = null;
        _dsId = 0;
        _util = new PClientUtil();
      	    
        String address = "", 
               url = "", 
               host = "";
               
        try { 
            // For example, host h and port 1099 give the address h:1099 and the URL
            // //h:1099/DKPortalMain.
            address = _util.getRemoteHostName() + ":" + _util.getRemotePort();
            url = "//" + address + "/DKPortalMain";
            _main = (dkRemoteMain) Naming.lookup(url);
            _conn = _main.createDatastore(
            "com.ibm.mm.sdk.remote.DKRemoteDatastoreImpIC", "IC");
            _dsic = (dkRemoteDatastoreIC) _conn.getDatastore();	
            // Hands the stub to the base class as well, so inherited behaviour works on the same
            // remote object.
            setInternalDatastore(_dsic);
            _dsId = _conn.getDatastoreId();
            // remember where the remote datastore actually lives
            host = _conn.getHostName();
            // Later uses of this PClientUtil then see the host and port the connection reports,
            // which may differ from the ones used for the lookup.
            _util.setRemoteHostName(host);
            String port = _conn.getPort();
            _util.setRemotePort(port);
        } // end try
        
        catch (Exception e) { 
       
           // Cleanup runs only once createDatastore has returned; errors raised during it are
           // swallowed so the original cause is the one reported.
           if (_conn != null) {
               try {
                   if (_dsic != null)
                       _dsic.destroy();
                   _main.removeDatastore(_conn.getHostName(), _conn.getPort(), "IC",
                                         _conn.getDatastoreId());
               } catch (Exception e2) { }
           }
           // The message reads as message 394, then the class name, then "() [", the cause's
           // message and "]".
           String msg = DKMessage.getMessage(394);
           msg += this.getClass().getName(); 
           msg += "() [";                   	
           msg += e.getMessage();
           msg +=  "]";
           throw new DKUsageError(msg, 394);
        	  
        } //end catch
		    
    } // end DKDataStoreIC
    
    
     /**
      * Same flow as the no-argument constructor but passes name on to createDatastore; its catch
      * block only builds and throws DKUsageError 394.
      */
     public DKDatastoreIC(String name) throws DKException, 
                               RemoteException, Exception {
        
        super();
        
        _extensionList = new PKeyStringCollection();
        _callbackList = new PKeyStringCollection();
        _conn = null;
        _dsId = 0;
        _util = new PClientUtil();
      	    
        String address = "", 
               url = "", 
               host = "";
               
        try { 
            address = _util.getRemoteHostName() + ":" + _util.getRemotePort();
            url = "//" + address + "/DKPortalMain";
            _main = (dkRemoteMain) Naming.lookup(url);
            _conn = _main.createDatastore(
            "com.ibm.mm.sdk.remote.DKRemoteDatastoreImpIC", "IC", name);
            _dsic = ( dkRemoteDatastoreIC) _conn.getDatastore();	
            setInternalDatastore(_dsic);	
            _dsId = _conn.getDatastoreId();
            // remember where the remote datastore actually lives
            host = _conn.getHostName();
            _util.setRemoteHostName(host);
            String port = _conn.getPort();
            _util.setRemotePort(port);
        } // end try
        
        catch (Exception e) { 
       
           String msg = DKMessage.getMessage(394);
           msg += this.getClass().getName(); 
           msg += "() [";                   	
           msg += e.getMessage();
           msg +=  "]";
           throw new DKUsageError(msg, 394);
        	  
        } //end catch
    } // end DKDataStoreIC
    
    
    
    /**
     * Releases the remote datastore when the proxy is collected; because of the _destroy flag,
     * destroy does nothing if it already ran.
     */
    protected void finalize() throws java.lang.Throwable {
        
        destroy();
        super.finalize();
    } // end finalize
    
    
    
    public dkRemoteDatastoreIC get_remoteDatastore() {
        
        return _dsic;
    } // end get_RemoteDatastore
    
    
    public int get_datastoreId() {

	return _dsId;

    } // end get_datastore_id
    
    
    public Object get_clientUtil() {

	return _util;

    } // end get_client_util
    
    
    // operation 0 registers the thread under a new key, any other value removes it
    synchronized String addRemoveCallbackThread( PCallbackThreadIC thread, int operation)
    throws DKException, Exception {
	
	int i = 0, n = 0;
	String name = null;
	
	if ( operation == 0 ) {
	    // Incremented under the method's lock, so concurrent registrations get distinct keys.
	    _callbackSeq++;
	    n = _callbackSeq;
	    // The key is a running count as a decimal string that is never reused; for example, the
	    // third thread ever registered is keyed "3".
	    name = new Integer(n).toString();
	    _callbackList.add(name, thread);
	}
	else { 
	    // Removal looks the thread up by the key it was given at registration.
	    name = thread.getCallbackName();
	    // Positions in PKeyStringCollection are 1-based, as disconnect's loop and addExtension's
	    // test for 0 also show.
	    i = _callbackList.locateElementWithKey(name);
	    _callbackList.remove(i);
	} // end if
	
	// Returns the key in both cases: the new one on add, the removed one on remove.
	return name; 
    } // end addRemoveCallbackThread
    
    

    final static String copyright =
    "IBM Enterprise Information Portal for Multiplatforms V8.1 (program number 5724-B43)\n"+
    "(c) Copyright IBM Corp. 1998,2002.\n\n"+
    "Licensed Materials - Property of IBM\n" +
    "All Rights Reserved\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with IBM Corporation";
    
    /**
     * Main service; kept so destroy can ask it to remove the remote datastore.
     */
    private dkRemoteMain _main;
    /**
     * Remote stub that receives nearly every forwarded call; null after destroy.
     */
    private dkRemoteDatastoreIC _dsic;
    private dkRemoteConnection _conn;
    /**
     * Id assigned by the connection, passed to removeDatastore together with host and port.
     */
    private int _dsId;
    private PClientUtil _util;
    /**
     * Built lazily by datastoreDef and cleared by destroy.
     */
    private dkDatastoreDef _dsDef = null;
    /**
     * Extension adapters keyed by type string, one per type.
     */
    private PKeyStringCollection _extensionList;
    /**
     * Callback threads keyed by the decimal strings issued in addRemoveCallbackThread.
     */
    private PKeyStringCollection _callbackList;
    /**
     * Last key issued; never decremented, so keys stay unique for the life of the proxy.
     */
    private int _callbackSeq = 0;
 

    /**
     * Passes the credentials straight to the remote datastore; no local state changes.
     */
    public void connect(String userName, String authentication,
    String realm, String type) throws DKException, RemoteException, Exception { 
    
        _dsic.connect(userName, authentication, realm, type);
    } // end connect
    
    
    /**
     * Waits for live callback threads registered in _callbackList, then empties the list and
     * disconnects the remote datastore.
     */
    public void disconnect() throws DKException, RemoteException, Exception {
        
        // wait for running callback threads before disconnecting
        PCallbackThreadIC callbackThread = null;
        boolean foundThread;
        int i=0;
        int c = _callbackList.numberOfElements();
        // Repeats while the list is non-empty; c is re-read after each entry examined because
        // addRemoveCallbackThread can change the list while this thread is blocked in join.
        while (c > 0) {
	    foundThread = false;
	    for (i = 1; i <= _callbackList.numberOfElements(); i++) {
		// Only the first live thread of a pass is joined; the remaining indexes are skipped and
		// the next pass starts again from index 1.
		if ( ! foundThread ) {
		    callbackThread = (PCallbackThreadIC) _callbackList.elementAt(i);
		    if (callbackThread.isAlive())  {
			// Raised to MAX_PRIORITY so the scheduler favours it while this thread waits in join.
			callbackThread.setPriority( Thread.MAX_PRIORITY );
			callbackThread.join();
			foundThread = true;
		    }
		    c = _callbackList.numberOfElements();
		} // end if
	    } // end for
	} // end while
	_callbackList.removeAll();
        
        _dsic.disconnect();
    } // end disconnect
    
    
    /**
     * Options are read and written only on the remote datastore.
     */
    public Object getOption(int option) throws DKException, RemoteException, Exception {
        
        return _dsic.getOption(option);
    } // end getOption
    
    public void setOption(int option, Object value) throws DKException, RemoteException, Exception {
        
        _dsic.setOption(option, value);
    } // end setOption
    
    
    /**
     * Runs the query remotely, then passes every returned DDO through setDDO so it and its nested
     * DDOs and XDOs refer to this proxy, and returns the same collection.
     */
    public Object evaluate(String query, short queryLanguage, DKNVPair options[]) 
    throws DKException, RemoteException, Exception {
        
        DKDDO ddo;
        dkCollection objects = null;
        dkIterator iterator = null;
        
        objects = (dkCollection) _dsic.evaluate(query, queryLanguage, options);
        iterator = objects.createIterator();
        while (iterator.more()) {
            // Each element is cast to DKDDO, so a result holding any other type raises
            // ClassCastException.
            ddo = (DKDDO) iterator.next();		    
	    setDDO(ddo);
        } // end while
        return objects;
       
    } // end evaluate
    
    
    /**
     * Same flow as the string form, using a prepared query object.
     */
    public Object evaluate(dkQuery query) throws DKException, RemoteException, Exception {
        
        DKDDO ddo = null;
        dkCollection objects = null;
	dkIterator iterator = null;
        
        objects = (dkCollection) _dsic.evaluate(query);
	iterator = objects.createIterator();
        while (iterator.more()) {
            ddo = (DKDDO) iterator.next();	
            setDDO(ddo);
        } // end while
        return objects;
    } // end evaluate
    
    
    
    /**
     * Same flow as the string form, using a combined query expression.
     */
    public Object evaluate(DKCQExpr queryExpr) throws DKException, RemoteException, Exception {
        
        DKDDO ddo = null;
        dkCollection objects = null;
        dkIterator iterator = null;
        
        objects = (dkCollection) _dsic.evaluate(queryExpr);
        iterator = objects.createIterator();
        while (iterator.more()) {
            ddo = (DKDDO) iterator.next();	 
            setDDO(ddo);
        } // end while
        return objects;
        
    } // end evaluate
    
    
    /**
     * Gets the caller's client id from the remote side and passes it both to the remote execute
     * and to the DKResultSetCursorIC wrapper, so the wrapper holds the id under which the remote
     * cursor was opened.
     */
    public dkResultSetCursor execute(String query, short queryLanguage, DKNVPair[] options)
    throws DKException, RemoteException, Exception {
        
        dkResultSetCursor cursor = null;
        dkRemoteRSCursor rsCursor = null;
        int clientId = _dsic.getClientId();
        rsCursor = _dsic.execute(query, queryLanguage, options, clientId);
        cursor = new DKResultSetCursorIC(rsCursor, this, clientId );
        
        return cursor;
    } // end execute
    
 
    /**
     * Same as the string form of execute, for a prepared query object.
     */
    public dkResultSetCursor execute(dkQuery query) throws DKException, RemoteException, Exception {
        
        dkResultSetCursor cursor = null;
        dkRemoteRSCursor rsCursor = null;
        int clientId = _dsic.getClientId();
        rsCursor = _dsic.execute(query, clientId);
        cursor = new DKResultSetCursorIC(rsCursor, this, clientId);
        
        return cursor;
    } // end execute
    
    
    public dkResultSetCursor execute(DKCQExpr queryExpr) throws DKException, RemoteException, Exception {
        
        dkResultSetCursor cursor = null;
        dkRemoteRSCursor rsCursor = null;
        int clientId = _dsic.getClientId();
        rsCursor = _dsic.execute(queryExpr, clientId);
        cursor = new DKResultSetCursorIC(rsCursor, this, clientId);
        
        return cursor;
    } // end execute
    
    
    
    /**
     * Same cursor wrapping as execute, but calls the remote executeDB2.
     */
    public dkResultSetCursor executeDB2(String query, short queryLanguage,
    DKNVPair options[]) throws DKException, RemoteException, Exception
    {   
        dkResultSetCursor cursor = null;
        dkRemoteRSCursor rsCursor = null;
        int clientId = _dsic.getClientId();
    
        rsCursor = _dsic.executeDB2(query, queryLanguage, options, clientId);
        cursor = new DKResultSetCursorIC(rsCursor, this, clientId);
        return cursor;
    } // end executeDB2
    
    
    /**
     * Opens the cursor synchronously, so query errors reach the caller, then hands cursor and
     * callback to a PCallbackThreadIC and returns at once.
     */
    public void executeWithCallback(dkQuery query, dkCallback callback)
    throws DKException, RemoteException, Exception {
	
        dkResultSetCursor cursor = null;
        Thread callbackThread = null;
        
        cursor = execute(query);
        callbackThread = (PCallbackThreadIC) new PCallbackThreadIC( 
                                            this, cursor, callback ); 
        // setDaemon must come before start, or Thread throws IllegalThreadStateException; as a
        // daemon the thread does not keep the JVM running.
        callbackThread.setDaemon(true);
        callbackThread.start();
        
    } // end executeWithCallback
    
    
    /**
     * Same as the query-object form, but runs the string query through execute first.
     */
    public void executeWithCallback(String query, short queryLanguage,
    DKNVPair options[], dkCallback callback) throws DKException, RemoteException, Exception
    {
        
        dkResultSetCursor cursor = null;
        Thread callbackThread = null;
        
        cursor = execute(query, queryLanguage, options);
        callbackThread = (PCallbackThreadIC) new PCallbackThreadIC( 
        this, cursor, callback );
        callbackThread.setDaemon(true);
        callbackThread.start();
        
    } // end executeWithCallback
    
    
    public void executeWithCallback(DKCQExpr queryExpr, dkCallback callback)
    throws DKException, RemoteException, Exception {
        dkResultSetCursor cursor = null;
        Thread callbackThread = null;
        
        cursor = execute(queryExpr);
        callbackThread = (PCallbackThreadIC) new PCallbackThreadIC( 
                                            this, cursor, callback );
        callbackThread.setDaemon(true);
        callbackThread.start();
    } // end executeWithCallback
    
    
    
    /**
     * Re-points the remotely built query at this proxy instead of the remote object.
     */
    public dkQuery createQuery(String query, short queryLanguage, DKNVPair options[])
    throws DKException, RemoteException, Exception {
        
        dkQuery query2;
        
        query2= _dsic.createQuery(query, queryLanguage, options);
        query2.setDatastore(this);
        return query2;
    } // end createQuery
    
    
    
    public dkQuery createQuery(DKCQExpr queryExpr ) throws DKException, RemoteException, Exception {
        
        dkQuery query;
        
        query= _dsic.createQuery(queryExpr);
        query.setDatastore(this);
        return query;
    } // end createQuery
    
    
    /**
     * The remote side returns the stored object; only its pid is copied back into obj, so other
     * values it carries are not applied locally.
     */
    public void addObject(dkDataObject obj) throws DKException, RemoteException, Exception
    {
        obj.setPid(((DKDDO) _dsic.addObject(obj)).getPidObject());
    } // end add object
    
    
    public void deleteObject(dkDataObject obj) throws DKException, RemoteException, Exception
    {
        _dsic.deleteObject(obj);
    } // end deleteObject
    
    
    /**
     * The remote call returns a separate DDO; copyDDO overwrites obj in place with its pid, type,
     * properties and data, so obj must be a DKDDO.
     */
    public void retrieveObject(dkDataObject obj) throws DKException, RemoteException, Exception
    {
        DKDDO ddo = null;
        ddo = (DKDDO) _dsic.retrieveObject(obj);
        ddo.setDatastore(this);
        copyDDO(ddo, (DKDDO) obj);
    } // end retrieveObject
    
    
    public void updateObject(dkDataObject obj) throws DKException, RemoteException, Exception
    {
        _dsic.updateObject(obj);
    }
    
    
    public boolean isConnected() throws RemoteException, Exception
    {
        return _dsic.isConnected();
    }
    
    
    public String datastoreName() throws RemoteException, Exception
    {   
        return _dsic.datastoreName();
    }
    
    
    
    public String datastoreType() throws RemoteException, Exception
    {
        return _dsic.datastoreType();
    }
    
    
    public String userName() throws RemoteException, Exception
    {                
        return _dsic.userName();
    }
    
    
    /**
     * Each returned server definition is re-pointed at this proxy before the list is returned.
     */
    public dkCollection listDataSources() throws DKException, RemoteException, Exception
    {
    
        dkCollection list = null;
        dkIterator i = null;
        dkServerDef serverDef = null;
        
        list = (dkCollection) _dsic.listDataSources();
        i = list.createIterator();
        while ( i.more() ) {
        serverDef = (dkServerDef) i.next();
        serverDef.setDatastore(this);
        }
        return list;
    }
    
    
    
    public String[] listDataSourceNames() throws DKException, RemoteException, Exception
    {
        return _dsic.listDataSourceNames();
    }
    
    
    /**
     * Built once and then cached until destroy clears it.
     */
    public dkDatastoreDef datastoreDef() throws DKException, RemoteException, Exception
    {
        if (_dsDef == null)
            _dsDef = new DKDatastoreDefIC(this);
        return _dsDef;
    }
    
    /**
     * Entity listings go through the cached datastore definition, not directly through the stub.
     */
    public dkCollection listEntities() throws DKException, Exception 
    {
        return datastoreDef().listEntities();
    }
    
    public String[] listEntityNames() throws DKException, Exception 
    {
        return datastoreDef().listEntityNames();
    }

    
    public dkCollection listEntityAttrs(String entity) throws DKException, Exception
    {
        return datastoreDef().listEntityAttrs(entity);
    }
    
    public String[] listEntityAttrNames(String entity) 
    throws DKException, Exception
    {
        return datastoreDef().listEntityAttrNames(entity);
    }
    
    
    /**
     * Mapping registration, removal and lookup are forwarded to the remote datastore unchanged.
     */
    public String registerMapping(DKNVPair value) throws DKException, RemoteException, Exception
    {
        return _dsic.registerMapping(value);
    }
    
    public void unRegisterMapping(String mappingName) throws DKException, RemoteException, Exception
    {
        _dsic.unRegisterMapping(mappingName);
    }
    
    public String[] listMappingNames() throws DKException, RemoteException, Exception
    {
        return _dsic.listMappingNames();
    }
    
    public dkSchemaMapping getMapping(String mappingName) throws DKException, RemoteException, Exception
    {
        return _dsic.getMapping(mappingName);
    }
    
    
    public synchronized dkExtension getExtension(String type) 
    throws DKException, RemoteException, Exception {
	
	return (dkExtension) null;
	    
    } // end getExtension
    
    
    /**
     * Index 0 from locateElementWithKey means the type is absent, so the adapter is added;
     * otherwise the adapter at that position is replaced, keeping one entry per type.
     */
    public synchronized void addExtension(String type, dkExtension adapter) 
    throws DKException, RemoteException, Exception {
	
	int i = 0;
	
	i = _extensionList.locateElementWithKey(type);
	if ( i == 0 ) 
	    _extensionList.add(type, adapter);
	else
	    _extensionList.updateAt(i, adapter);
	
    } // end addExtension
    
    
    
    /**
     * Re-points the DDO only when the remote side returned one; a null result is passed through.
     */
    public DKDDO createDDO(String name, int type) throws DKException, RemoteException, Exception {
        
        DKDDO ddo = null;
  
        ddo = _dsic.createDDO(name, type);
        if (ddo != null)
            ddo.setDatastore(this);
        return ddo;
    } // end createDDO
    
    
    
    // attaches this datastore to the DDO and, recursively, to its child DDOs and XDOs
    void setDDO(DKDDO o) throws DKException, Exception {
        
        DKDDO ddo = null;
        DKDDO childDdo = null;
        dkCollection collection = null;
        dkIterator i = null;
        dkDataObjectBase obj = null;
        Object value = null;
        short c = 0;
	short type = 0;
        
        ddo = o;
        ddo.setDatastore(this);
        // Data items are indexed from 1 to dataCount.
        c = ddo.dataCount();
	type = 0;
        for (short x = 1; x <= c; x++) {
	    // Each item's "type" data property must be a Short; only items whose type is 1072 or 1073
	    // are searched for nested objects.
	    type = ((Short)ddo.getDataPropertyByName((short)x, "type")).shortValue();
            if ((type == 1072)|| (type == 1073)) {
                value = ddo.getData(x);
                // Values that are not collections are left alone, even for those two types.
                if (value instanceof dkCollection) {
                    collection = (dkCollection) value;
                    i = collection.createIterator();
                    while (i.more()) {
                        obj = (dkDataObjectBase) i.next();
                        // Protocol 5 elements are cast to DKDDO and recursed into, so nesting of
                        // any depth is re-pointed; protocol 12 elements are cast to dkXDO and only
                        // re-pointed; other elements are skipped.
                        if (obj.protocol() == 5) {
                            childDdo = (DKDDO) obj;
                            childDdo.setDatastore(this);
                            setDDO(childDdo);
                        } // end if
                        else {
                            if (obj.protocol() == 12)
                                ( (dkXDO) obj).setDatastore(this);
                        } // end else
                    } // end while
                } // end if
            }
        } // end for
    } // end setDDO
    
    
    /**
     * Overwrites target with source: reset, pid and object type, then every property and every
     * data item with its data properties and value. Blob values become new DKBlobIC objects with a
     * new DKPidXDOIC built from this datastore's type and name and the source blob's object type
     * and primary id. Collections are rebuilt element by element and dates are recreated; other
     * values go to setData unchanged.
     */
    public void copyDDO(DKDDO source, DKDDO target) throws DKException, Exception
    {
            
        short pCount = 0;
        short dpCount =0;
        short iCount = 0;
        short x = 0;
        short y = 0; 
        String name = "";
        String childName = "";
        Object o = null;
    
    
        // A null source leaves target untouched, not even reset.
        if (source == null)
            return;
        target.reset();
        target.setPid(source.getPid());
        target.setObjectType(source.getObjectType());  
        pCount = source.propertyCount();  
        for (x = 1; x <= pCount; x++) {
            o = source.getProperty(x);
            name = source.getPropertyName(x);     	  
	    target.addProperty(name, o);
        } // end for
        iCount = source.dataCount();
        for (y = 1; y <= iCount; y++)
        {           
	    childName = source.getDataName(y);
	    System.out.println("item name: " + childName);
	    // The item is added first so index y exists in target for addDataProperty and setData;
	    // this holds because target was reset and items are added in source order.
	    target.addData(childName);
	    dpCount = source.dataPropertyCount(y);
	    for (x = 1; x <= dpCount; x++) {
		name = source.getDataPropertyName(y, x);
		o = source.getDataProperty(y, x);
	      	target.addDataProperty(y, name, o);			
	    } // end for
            o = source.getData(y);	    
	
            if (o instanceof DKBlobIC) {		
		DKBlobIC blob = new DKBlobIC((DKBlobIC) o);
		DKPid pid = new DKPidXDOIC();
		pid.setDatastoreType(datastoreType());
		pid.setDatastoreName(datastoreName());
		( (DKBlobIC) o).setDatastore(this);
		DKPid p = (DKPidXDOIC) ( (DKBlobIC) o).getPid();
		pid.setObjectType(( (DKBlobIC) o).getObjectType());
		pid.setPrimaryId(p.getPrimaryId());
                blob.setPid(pid);
                o = blob;
            }
            else if (o instanceof dkCollection) {        		
                DKSequentialCollection newCollection = null;
		// DKParts is tested first so a parts collection stays a DKParts in the copy.
		if ( o instanceof DKParts)
		    newCollection = new DKParts();
		else
                    newCollection = new DKSequentialCollection();
                dkIterator i = ((dkCollection) o).createIterator();
                while (i.more()) {            				    
                    o = i.next();
		    // Only blobs are replaced inside collections; other elements are added unchanged.
		    if (o instanceof DKBlobIC) {		
			DKBlobIC blob = new DKBlobIC((DKBlobIC) o);
			DKPid pid = new DKPidXDOIC();
			pid.setDatastoreType(datastoreType());
			pid.setDatastoreName(datastoreName());
			((DKBlobIC)o).setDatastore(this);
			DKPid p = (DKPidXDOIC) ( (DKBlobIC) o).getPid();
			pid.setObjectType(( (DKBlobIC) o).getObjectType());
			pid.setPrimaryId(p.getPrimaryId());
			blob.setPid(pid);
			o = blob;
		    }
		    newCollection.addElement(o);
                } 
                o = newCollection;				
            } // end else if
	    else if (o instanceof DKDate) {
		// Passing through toString and valueOf yields a new DKDate with the same text value.
		String str = ((DKDate) o).toString();
		o = (DKDate) DKDate.valueOf(str);
	    }
            target.setData(y, o); 
        } // end for
        
    } // end copyDDO
    
    public DKDDO copyDDO(DKDDO source) throws DKException, Exception
    {    
	return null;
    }
    
    
    /**
     * Runs only once per proxy: the _destroy flag turns later calls, including the one from
     * finalize, into no-ops. Host and port are read from the connection before the fields are
     * cleared because removeDatastore needs them with the id; afterwards any method that uses
     * _dsic throws NullPointerException.
     */
    public void destroy() throws DKException, RemoteException, Exception {
	String host = "";
	String port = "";
	
	if ( !_destroy ) {
	    _dsic.destroy();
	    host = _conn.getHostName();
	    port = _conn.getPort();
	    _conn = null;
	    _extensionList = null;
	    _callbackList = null;
	    _dsDef = null;
	    _dsic = null;
	    _util = null;
	    _main.removeDatastore(host, port, "IC", _dsId);
	    _main = null;
	    _destroy = true;
            setInternalDatastore( (dkRemoteDatastore) null );
	}
    } // end destroy
    
    
    /**
     * Wraps an existing stub without contacting the main service; connection, main service,
     * utility and both lists stay null and the id stays 0.
     */
    DKDatastoreIC(dkRemoteDatastoreIC ic) throws DKException, RemoteException, Exception {
        
        _dsic = ic;
    } // end DKDataStoreIC
    
    /**
     * Set by destroy so its cleanup runs once.
     */
    private boolean _destroy = false;  
     
} // end DKDatastoreIC
