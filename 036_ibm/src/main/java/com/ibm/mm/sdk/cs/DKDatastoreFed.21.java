package com.ibm.mm.sdk.cs;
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
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.lang.reflect.Constructor;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class DKDatastoreFed extends dkAbstractDatastore implements DKConstantFed, DKMessageIdFed, dkFederation{

    /**
     * Calls go to _server when it is set, otherwise to _client.
     */
    private	 dkDatastore  					_server     = null;
    private	 com.ibm.mm.sdk.client.DKDatastoreFed  	_client 	= null;

    private DKDatastoreDefFed _dsDefFed;
    /**
     * Free pool: a type+name key maps to a Vector of connected instances ready for reuse.
     */
    private Hashtable _dsConnection = new Hashtable();
    /**
     * A cursor name maps to a Hashtable whose keys map to Vectors of the instances that cursor
     * holds.
     */
    private Hashtable _cursorDsTable = new Hashtable();
    /**
     * When non-empty, this is prefixed to every backend's initialization string.
     */
    private String _configuration = "";

    private static dkLog _logger = DKLogAccessor.getInstance();
    private boolean _loggerDebug = false;
    private boolean _loggerEntryExit = false;

    /**
    Return the datastores held by the given cursor to the free pool, destroying the disconnected ones.
    */
    void recycleDatastore(String cursorName) throws RemoteException{

        // Does nothing when the cursor holds no datastores.
        if(_loggerDebug) {
            _logger.debug("DKDatastoreFed::recycleDatastore cursorName : "+cursorName +" "+ this);
        }
        Hashtable cursorDsTable = (Hashtable)_cursorDsTable.get(cursorName);

        if(cursorDsTable == null){
            return;
        }


        // Hashtable's key enumeration is not fail-fast, so removing each key inside this loop does
        // not throw.
        Enumeration enumKeys = cursorDsTable.keys() ;

        dkDatastore ds = null;

        while ( enumKeys.hasMoreElements())
        {

			String selectedUser = (String)enumKeys.nextElement();

            Vector dsVector = (Vector)cursorDsTable.remove(selectedUser);

		   int size = 0;
		   if(dsVector != null) {
                    size = dsVector.size();
		   }


           for (int i=0; i<size;i++){
                ds = (dkDatastore)dsVector.elementAt(i);
                if (ds!=null){
	                // If isConnected or pooling throws, the error is swallowed and this ds is
	                // neither pooled nor destroyed. The loop then moves on to the next entry.
	                try
	                {
	                    if ( ds.isConnected())
	                    {
	                        // Pooled under the cursor table's key as it stands. _allocateDatastore
	                        // only takes back entries whose key is dsType+dsName.
	                        putDSToFreePool(_dsConnection, selectedUser, ds);
	                    }
	                    else
	                    {
                            try
                            {
                                ds.destroy();
                            }
                            catch (Exception ee) { }
                            ds = null;
                        }
                    }
                    catch (Exception e) { }
                    ds = null;
                }	   }

                dsVector = null;
        }

        // Every key was removed above, so this normally drops the cursor's entry.
        if(cursorDsTable.size() == 0) {
            _cursorDsTable.remove(cursorName);
        }
        cursorDsTable = null;
        ds = null;
    }

    /**
     * Handles only the first count entries. A count above the array length throws
     * ArrayIndexOutOfBoundsException, because the index read sits outside the try. Null entries
     * are skipped.
     */
    void returnDsArrayToPool(dkDatastore [] dsArray, int count) throws RemoteException{

        dkDatastore ds = null;
        Hashtable dsHashTable = null;

        for (int i=0; i<count;i++){
            ds = dsArray[i];
            try
            {
                if  (ds != null) {
                    if ( ds.isConnected())
                    {
                        putDSToFreePool(_dsConnection, ds);
                    }
                    else {
                        try {
                            if(_loggerDebug) {
                                _logger.debug("DKDatastoreFed::returnDsArrayToPool() Before BE ds.destroy() "+ ds + " "+ this);
                            }
                            ds.destroy();
                            if(_loggerDebug) {
                                _logger.debug("DKDatastoreFed::returnDsArrayToPool() After BE ds.destroy() "+ ds + " "+ this);
                            }

                        } catch (Exception e) { }
                        ds = null;
                    }
                }
            }
            catch (Exception e) { }
        }
        dsArray = null;
        ds = null;
        dsHashTable = null;
    }

    /**
     * Null is ignored. A connected ds goes back to the pool under its type+name key; a
     * disconnected one is destroyed. Errors are swallowed.
     */
    void returnDsToPool(dkDatastore ds) throws RemoteException{
        if(_loggerDebug) {
            _logger.debug("DKDatastoreFed::returnDsToPool() Entry ds  "+ ds + " "+ this);
            if (ds != null){
                try{	_logger.debug("DKDatastoreFed::returnDsToPool() Entry ds name "+ ds.datastoreName()+ " dsType: "+ ds.datastoreType()+" "+ this);
                }catch(Exception e){ }
            }
        }

        try {
            if  (ds != null) {
                if ( ds.isConnected())
                {
                    putDSToFreePool(_dsConnection, ds);
                }
                else {
                    try {
                        if(_loggerDebug) {
                            _logger.debug("DKDatastoreFed::returnDsToPool() Before BE ds.destroy() "+ ds + " "+ this);
                        }
                        ds.destroy();
                        if(_loggerDebug) {
                            _logger.debug("DKDatastoreFed::returnDsToPool() After BE ds.destroy() "+ ds + " "+ this);
                        }

                    } catch (Exception e) { }
                    ds = null;
                }
            }
        }

        catch (Exception e) { }

        return ;
    }

    /**
     put a "Server" object into the free pool of "Server" objects
     */
    private void putDSToFreePool(Hashtable ht, dkDatastore ds)
    {
        if(_loggerDebug) {
                _logger.debug("DKDatastoreFed::putDsToFreePool(Hashtable,dkDatastore) ds  "+ ds + " "+ this);
            if (ds != null){
                try{	_logger.debug("DKDatastoreFed::putDsToFreePool(Hashtable,dkDatastore) Entry ds name "+ ds.datastoreName()+ " dsType: "+ ds.datastoreType()+" "+ this);

                }catch(Exception e){ }
            }
        }
        try {
                // The pool key is the type followed by the name with no separator, e.g. type "A"
                // and name "B" give "AB". It must equal the dsType+dsName key built in
                // _allocateDatastore for the instance to be reused. A null ds, or a failure
                // reading type or name, is swallowed and nothing is pooled.
                putDSToFreePool( ht, (ds.datastoreType() + ds.datastoreName()), ds );
        } catch (Exception e){}
        return;
    }

    /**
     put a "Server" object into the free pool of "Server" objects
     */
    private void putDSToFreePool(Hashtable ht, String serverId, dkDatastore ds)
    {

        if(_loggerDebug) {
            _logger.debug("DKDatastoreFed::putDsToFreePool(Hashtable,String,dkDatastore) ds  "+ ds + " "+ this);
            if (ds != null){
                try{	_logger.debug("DKDatastoreFed::putDsToFreePool(Hashtable,String,dkDatastore) Entry ds name "+ ds.datastoreName()+ " dsType: "+ ds.datastoreType()+" "+ this);

                }catch(Exception e){ }
            }
        }

        Vector sharedDs =null;
        dkDatastore dsFromPool =null;
        try {
            if  (ds != null) {

                // A disconnected instance is destroyed instead of pooled, so the pool only holds
                // instances that were connected when they were returned.
                if ( ds.isConnected())
                {

                    // Vector associated with a given serverId string store the dk Ds's
                    sharedDs = (Vector)ht.get( serverId );


                    if ( sharedDs == null )
                    {
                        sharedDs = new Vector();
                        sharedDs.addElement( ds );
                        ht.put( serverId,  sharedDs );
                    }
                    else if (!sharedDs.contains(ds)) {
                        sharedDs.addElement( ds );
                    }
                }
                else {

                    try {
                        if(_loggerDebug) {
                            _logger.debug("DKDatastoreFed::putDsToFreePool(Hashtable,String,dkDatastore) Before BE ds.destroy() "+ ds + " "+ this);
                        }
                        ds.destroy();
                        if(_loggerDebug) {
                            _logger.debug("DKDatastoreFed::putDsToFreePool(Hashtable,String,dkDatastore) After BE ds.destroy() "+ ds + " "+ this);
                        }
                    } catch (Exception e) { }
                    ds = null;
                }
            }
        }
        catch (Exception e) { }

        sharedDs =null;
        dsFromPool =null;

        return;
    }

    /**
     return the last "dkDatastore" object of the free pool without removing it
     */

    private dkDatastore getDSFromFreePool(Hashtable ht, String serverId)
    {

        // Vector associated with a given serverId string store the dk Ds's
        Vector sharedDs = (Vector)ht.get( serverId );

        dkDatastore dsFromPool = null;
        // Returns the last pooled instance but leaves it in the pool, or null when there is none.
        if ( ( sharedDs != null ) && (sharedDs.size() > 0 ) )
            dsFromPool = (dkDatastore)sharedDs.lastElement();


        if(_loggerDebug) {
            _logger.debug("DKDatastoreFed::getDsFromFreePool() ds  "+ dsFromPool + " "+ this);
            if (dsFromPool != null){
                try{	_logger.debug("DKDatastoreFed::getDsFromFreePool() ds name "+ dsFromPool.datastoreName()+ " dsType: "+ dsFromPool.datastoreType()+" "+ this);

                }catch(Exception e){  }
            }
        }
        return dsFromPool;
    }

    private dkDatastore removeDSFromFreePool(Hashtable ht, String serverId)
    {

        // Vector associated with a given serverId string store the dk Ds's
        dkDatastore ds =null;
        Vector sharedDs = (Vector)ht.get( serverId );

        if ( sharedDs != null )
        {
            // Vector's own methods lock the Vector itself, so holding this monitor makes the size
            // check, the read of the last element and its removal act as one step against
            // addElement or other removals on this pool entry.
            synchronized(sharedDs)
            {
                int size = sharedDs.size() ;
                if (size> 0){
                // Takes the most recently returned instance, so each pool entry is last in, first
                // out. The Vector stays in the table even after it becomes empty.
                ds = (dkDatastore)sharedDs.lastElement();

                    if(_loggerDebug) {
                        _logger.debug("DKDatastoreFed::removeDsFromFreePool() ds  "+ ds + " "+ this);
                        if (ds != null){
                            try{	_logger.debug("DKDatastoreFed::removeDsFromFreePool() Entry ds name "+ ds.datastoreName()+ " dsType: "+ ds.datastoreType()+" "+ this);

                            }catch(Exception e){  }
                        }
                    }
                    sharedDs.removeElementAt(size -1);
                }
            }
        }

        return ds;
    }

    private void _clearConnectionPool() throws RemoteException
    {

        Enumeration enumKeys;
        Vector dsVector = null;
        Hashtable dsHashTable = null;
        dkDatastore ds = null;
        int size ;
        enumKeys = _dsConnection.elements() ;

        while ( enumKeys.hasMoreElements())
        {
            dsVector = (Vector)enumKeys.nextElement();
            if(dsVector != null) {
                size = dsVector.size();
                // Walks each Vector from the end. A failed disconnect also skips destroy for that
                // instance, since both share one try.
                while (--size  >= 0) {
                    ds = (dkDatastore)dsVector.elementAt(size);
                    try
                    {
                        if ( ds.isConnected()) {
                            if(_loggerDebug) {
                                try {
                                    _logger.debug("DKDatastoreFed::_clearConnPool() serverPool Before BE ds.disconnect() " + ds + " dsName: " + ds.datastoreName() + " dsType: " + ds.datastoreType()+" "+ this);
                                } catch (Exception e) { }
                            }
                            ds.disconnect();
                            if(_loggerDebug) {
                                _logger.debug("DKDatastoreFed::_clearConnPool() serverPool After BE ds.disconnect() " + ds +" "+ this);
                            }
                        }
                        if(_loggerDebug) {
                            _logger.debug("DKDatastoreFed::_clearConnPool() serverPool Before BE ds.destroy() "+ ds + " "+ this);
                        }
                        // Every pooled instance is destroyed, whether or not it was connected.
                        ds.destroy();
                        if(_loggerDebug) {
                            _logger.debug("DKDatastoreFed::_clearConnPool() serverPool After BE ds.destroy() "+ ds + " "+ this);
                        }
                    }
                    catch (Exception e) {  }
                    ds = null;
                }
                dsVector.removeAllElements();
                dsVector = null;
            }
        }
        // Once both maps are cleared, the next _allocateDatastore always builds a new instance.
        _dsConnection.clear();
        dsVector = null;

        // Instances still held by cursors are disconnected and destroyed too, not only those in
        // the free pool.
        enumKeys = _cursorDsTable.elements() ;
        while ( enumKeys.hasMoreElements())
        {
            dsHashTable = (Hashtable)enumKeys.nextElement();

            if(dsHashTable != null){
                Enumeration cursorKeys = dsHashTable.elements();
                while ( cursorKeys.hasMoreElements())
                {
                    dsVector = (Vector)cursorKeys.nextElement();
                    size = 0;
                    if(dsVector != null){
                        size = dsVector.size();
                        while (--size >= 0){
                            ds = (dkDatastore)dsVector.elementAt(size);
                            if (ds!=null){
                                try
                                {
                                    if ( ds.isConnected())
                                    {
                                        if(_loggerDebug) {
                                            try {
                                                _logger.debug("DKDatastoreFed::_clearConnPool() dsConnInUse Before BE ds.disconnect() " + ds + " dsName: " + ds.datastoreName() + " dsType: " + ds.datastoreType()+" "+ this);


                                            } catch (Exception ee) { }
                                        }
                                        ds.disconnect();
                                        if(_loggerDebug) {
                                            _logger.debug("DKDatastoreFed::_clearConnPool() dsConnInUse After BE ds.disconnect() " + ds +" "+ this);
                                        }


                                    }
                                    if(_loggerDebug) {
                                        _logger.debug("DKDatastoreFed::_clearConnPool() dsConnInUse Before BE ds.destroy() "+ ds + " "+ this);
                                    }
                                    ds.destroy();
                                    if(_loggerDebug) {
                                        _logger.debug("DKDatastoreFed::_clearConnPool() dsConnInUse After BE ds.destroy() "+ ds + " "+ this);
                                    }
                                }
                                catch (Exception e) {  }
                                ds = null;
                            }
                        }
                    }
                }
                dsHashTable.clear();
                dsHashTable = null;
            }
        }
        _cursorDsTable.clear();
    }

    DKDatastoreAdminFed dsAdmin = null;

    /**
     * Hands out a backend datastore for a server type and server name, preferring a pooled one.
     */
    private dkDatastore _allocateDatastore(String dsType, String dsName) throws Exception, RemoteException
    {
        if(_loggerEntryExit) {
            _logger.trace_entry_exit("Entry DKDatastoreFed::_allocateDatastore(String,String) "+ this);
        }

        dkDatastore ds=null;
        String key = dsType + dsName;

        if(_loggerDebug) {
            _logger.debug("DKDatastoreFed::_allocateDatastore(String,String) dsType: "+ dsType + " dsName: "+ dsName+" "+ this);
        }

        // get dkDatastore DataStore object out of Free pool or create new
        ds =  removeDSFromFreePool (_dsConnection, key);
        // On a pool miss a fresh instance is built. The returned ds stays out of the pool until it
        // is handed back through returnDsToPool, returnDsArrayToPool or recycleDatastore.
        if ( ds == null )
        {
            // cached dkDatastore DataStore object not found create new one
            ds = _newDSInstance(dsType, dsName);
        }


        try {
            // Copies option 69 from this datastore onto every allocated instance, reused or new,
            // so a pooled one picks up the current value. Any failure, including a value that is
            // not an Integer, is ignored.
            ds.setOption(69, (Integer)this.getOption(69));
        } catch (Exception e) { }


        if(_loggerDebug) {
            _logger.debug("DKDatastoreFed::_allocateDatastore(String,String) be ds: "+ ds+" "+ this);
        }

        if(_loggerEntryExit) {
            _logger.trace_entry_exit("Exit DKDatastoreFed::_allocateDatastore(String,String) "+ this);
        }

        return ds;

    }

    /*******************************************************
      Server table, keyed by server name
      ********************************************************/
     private	 Hashtable  	_svrTable	= new Hashtable();

    /*******************************************************
    create a new instance of the backend datastore class
    ********************************************************/
    private dkDatastore _newDSInstance(String serverType, String serverName)
    throws Exception, RemoteException {

        dkDatastore ds = null;
        // The admin object is fetched once and reused here, in _loadServerTable and in
        // _loadNativeUserids.
        if( dsAdmin == null){
            dsAdmin= ( DKDatastoreAdminFed)_dsDefFed.datastoreAdmin();
        }

        // The server type alone picks the Java class; serverName only picks the initialization
        // string.
        String javaClassName = dsAdmin.getServerType(serverType).getJavaClass();

        String initParamString = null;
        String className = null;
        String initParamsFromMapTable ="";
        // A non-empty _configuration is prefixed with ';', e.g. "a=1" and a server string "b=2"
        // give "a=1;b=2". An unknown server yields "", which gives "a=1;".
        if (!_configuration.equals("")) {
            initParamsFromMapTable = _lookUpConfigString(serverName);
            initParamsFromMapTable = _configuration+';'+initParamsFromMapTable;
        }
        else {
            initParamsFromMapTable = _lookUpConfigString(serverName);
        }

        try {
            className = javaClassName;
            Class c = Class.forName(className);
            // Non-empty parameters need a public constructor taking one String. Otherwise the
            // public no-arg constructor is used.
            if (initParamsFromMapTable != null && !initParamsFromMapTable.equals("") ) {
                 initParamString = initParamsFromMapTable;

                 Class[] argClass = {Class.forName("java.lang.String")};
                 Object[] arguments = {initParamString};
                 Constructor con = c.getConstructor(argClass);
                 ds = (dkDatastore)con.newInstance(arguments);
            }
            else {
                 ds = (dkDatastore)c.newInstance();
            }
        }
        catch (ClassNotFoundException ce) {
            // A missing class is logged and rethrown unchanged.
            DKLogAccessor.getInstance().error(com.ibm.mm.sdk.logtool.PDKLogUtil.format_msg_exception(ce));
            throw ce;
        }
        catch (Exception e){
            // Any other failure, such as a missing constructor or a class that is not a
            // dkDatastore, becomes a DKUsageError naming the class and its parameters.
            DKLogAccessor.getInstance().error (com.ibm.mm.sdk.logtool.PDKLogUtil.format_msg_exception(e));
            throw new DKUsageError(e.getMessage()+" : "+className+"("+initParamsFromMapTable+")");
        }

        return ds;
    }



    /******************************************************************************************
      Get folder result set cursor.
    *******************************************************************************************/

    public dkResultSetCursor getFolderRSC(com.ibm.mm.sdk.common.DKQExpr  queryExpr, String datastoreType ) throws DKException, java.rmi.RemoteException, Exception
    {

        dkResultSetCursor rsCursor = null;
        // _server takes precedence; _client must be set whenever _server is null.
        if (_server != null)
        {
            rsCursor = ((dkFederation)_server).getFolderRSC(queryExpr, datastoreType);
        }else
        {
            rsCursor = _client.getFolderRSC(queryExpr, datastoreType);
        }
        return rsCursor;
    } // getFolderRSC



    /******************************************************************************************
      Get folder result set cursor.
    *******************************************************************************************/

    public dkResultSetCursor getFolderRSC() throws DKException, java.rmi.RemoteException, Exception
    {
        dkResultSetCursor rsCursor = null;
        if (_server != null)
        {
            rsCursor = ((dkFederation)_server).getFolderRSC();
        }else
        {
            rsCursor = _client.getFolderRSC();
        }
        return rsCursor;
    } // getFolderRSC

    /******************************************************************************************
      method to turn the pooling off for this federated stub
    *******************************************************************************************/
    public	void turnOffPool() throws DKException,java.rmi.RemoteException , Exception
    {
        // _server must be the server-side DKDatastoreFed here, or the cast throws
        // ClassCastException.
        if (_server != null)
        {
            ((com.ibm.mm.sdk.server.DKDatastoreFed)_server).turnOffPool();
        }else
        {
            _client.turnOffPool();
        }
    }

  /* Server -> Server Mapping Methods */

    /*******************************************************
       load the servertable for FederatedServer informations
       ********************************************************/

    private void _loadServerTable() throws Exception, RemoteException
    {

        if (dsAdmin == null) {
            dsAdmin= ( DKDatastoreAdminFed)_dsDefFed.datastoreAdmin();
        }

        String [] serverNames = dsAdmin.listServerNames();
        DKServerMapDefFed iServer = null;
        // The table is emptied before it is refilled, so a failure part-way leaves only the
        // servers read so far. Entries are keyed by each definition's getName(), not by the listed
        // name.
        _svrTable.clear();
        int servArrLen = serverNames.length;
        for(int inx=0; inx<servArrLen; inx++) {
            String servName = serverNames[inx];
            iServer = dsAdmin.getServer(servName);
            _svrTable.put(iServer.getName(), iServer);
        }
        iServer = null;
    }

    /*******************************************************
      Lookup a server from the server table
      ********************************************************/
    private String _lookUpServerType(String serverName) throws Exception, RemoteException
    {
        if (serverName == null)
            return "";

        DKServerMapDefFed data = null;

        // caching user's server information
        if (isCached()){
            // The table is consulted first only when caching is on. Otherwise every call reloads
            // the whole server table.
            data = (DKServerMapDefFed)_svrTable.get(serverName);
        }

        // An unknown name reloads the table on every call and returns "" if it is still absent.
        if(data == null) {
            // reload the server table
            _loadServerTable();
            data = (DKServerMapDefFed)_svrTable.get(serverName);
            if (data == null) {
                data = null;
                return "";
            }
        }
        String srvCName = data.getServerType();
        data = null;

        return srvCName;
    }

    /*******************************************************
      Lookup a server from the server table
      ********************************************************/
    private String _lookUpConnectString(String serverName) throws Exception, RemoteException
    {
        return _lookUpConString(serverName, 0);
    }

    /*******************************************************
      Lookup a server from the server table
      ********************************************************/
    private String _lookUpConfigString(String serverName) throws Exception, RemoteException
    {
        return _lookUpConString(serverName, 1);
    }

    /*******************************************************
      Lookup a server from the server table
      ********************************************************/
    private String _lookUpConString(String serverName, int connectOrConfig) throws Exception, RemoteException
    {
        if (serverName == null)
            return "";

        String connStr = null;

        // Unlike _lookUpServerType, this reads the table without checking isCached(). A miss
        // reloads once, and an unknown server gives "".
        DKServerMapDefFed data = (DKServerMapDefFed)_svrTable.get(serverName);
        if(data == null) {
            // reload the server table
            _loadServerTable();
            data = (DKServerMapDefFed)_svrTable.get(serverName);
            if (data == null) {
                data = null;
                return "";
            }
        }

        // 0 selects the connect string, anything else the initialization string
        if (connectOrConfig == 0) {
            connStr = data.getConnectString();
        }
        else {
            connStr = data.getInitializationString();
        }
        data = null;
        return connStr;
    }

    /*******************************************************
      native user mappings, keyed by mapped server name
      *****************************************************/
    private	 Hashtable  	_nativeUserids	= new Hashtable();
    DKUserMgmtFed userMgmt = null;
    /**
     * Emptying the map makes the next _getNativeUserData reload the mappings.
     */
    void clearUserMapping() throws DKException, Exception, RemoteException
    {
        if (_nativeUserids.size() > 0)
            _nativeUserids.clear();
    }

    private void _loadNativeUserids() throws DKException, Exception
    {
        // dsAdmin and userMgmt are fetched on first need and kept for later calls.
        if (dsAdmin == null) {
            dsAdmin= ( DKDatastoreAdminFed)_dsDefFed.datastoreAdmin();
            userMgmt = (DKUserMgmtFed)dsAdmin.userManagement();
        } else if (userMgmt == null) {
            userMgmt = (DKUserMgmtFed)dsAdmin.userManagement();
        }

        if (_nativeUserids.size() > 0)
            _nativeUserids.clear();

        dkIterator listIt = userMgmt.listMapUsers().createIterator();
        DKUserMapDataFed iUser = null;
        while (listIt.more()) {
            iUser = (DKUserMapDataFed)listIt.next();
            // Keyed by mapped server name, so a later mapping for the same server replaces the
            // earlier one.
            _nativeUserids.put(iUser.getMapServerName(), iUser);
        }
        listIt = null;
        iUser = null;
    }

    private DKUserMapDataFed _getNativeUserData(String serverName) throws DKException, Exception
    {
        // Null or empty names return null without loading the mappings.
        if (serverName == null || serverName.equals(""))
            return null;

        // Loads on first use. A miss below reloads once more, so a name missing right after the
        // first load reads the list twice.
        if (_nativeUserids.size() == 0)
            _loadNativeUserids();

        DKUserMapDataFed data = (DKUserMapDataFed) _nativeUserids.get(serverName);
        if(data == null) {
            // reload the native userids
            _loadNativeUserids();
            data = (DKUserMapDataFed)_nativeUserids.get(serverName);
        }
        return data;
    }


} //DKDatastoreFed
