package com.ibm.mm.sdk.client;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.DKServiceMgrImp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKUserMapDataFed;
import com.ibm.mm.sdk.common.DKUserMgmtFed;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkFederation;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkSearchTemplate;
import com.ibm.mm.sdk.common.dkService;
import com.ibm.mm.sdk.common.dkServiceMgr;
import com.ibm.mm.sdk.internal.PDSImpExtFed;
import com.ibm.mm.sdk.internal.PKeyIntCollection;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.internal.PSchemaMappingCacheExtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.remote.dkRemoteConnection;
import com.ibm.mm.sdk.remote.dkRemoteDatastore;
import com.ibm.mm.sdk.remote.dkRemoteDatastoreFed;
import com.ibm.mm.sdk.remote.dkRemoteMain;
import com.ibm.mm.sdk.remote.dkRemoteRSCursor;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Federated datastore client that forwards work to the remote datastore in _dsFedRm. It pools
 * back-end datastores under a key made of server type followed by server name.
 */
public class DKDatastoreFed extends dkAbstractDatastore implements DKConstantFed, DKMessageIdFed , dkFederation, Remote 
{

    /** <p> The list of connect options. */
    private PKeyIntCollection _optionList;
    private String _user_name;
    private String _dsName ;

    private DKDatastoreDefFed _dsDefFed;
    private PDSImpExtFed _fedImp;

    private dkServiceMgr _srvMgr = null;    
    private PKeyStringCollection _cursorList = new PKeyStringCollection();
    private PKeyStringCollection _callbackList = new PKeyStringCollection();
    private Hashtable _smap = new Hashtable();
    private Hashtable _dsConnection = new Hashtable();   
    private static Hashtable _beSMap = new Hashtable();
    private static Hashtable _smNames = new Hashtable();
    private PSchemaMappingCacheExtFed _schemaCach = null;
    private java.util.Hashtable _cursorDsTable = new java.util.Hashtable();
    private String _memorizedPw = "";
    private java.util.Hashtable _svrTable = new java.util.Hashtable();
    private java.util.Hashtable _excludeServers = new java.util.Hashtable();
    private PKeyStringCollection _extensionList = new PKeyStringCollection();
    private dkRemoteMain _mainRm;
    private dkRemoteDatastoreFed _dsFedRm;
    private dkRemoteConnection _connRm;
    private int _dsIdRm;
    private PClientUtil _utilRm;
    private boolean _destroy = false;
    private Hashtable _tempNativeUserids = new Hashtable();
    private int _RSCCnt = 0;
    private int _CallbkCnt = 0;
    DKDatastoreAdminFed dsAdmin = null;
    DKUserMgmtFed userMgmt = null;
    private boolean _requestMulConn = false;
    
    private static dkLog _logger = DKLogAccessor.getInstance();
    private boolean _loggerDebug = false;
    private boolean _loggerEntryExit = false;

    /**
     * Returns the service manager for the Datastore.
     * Use result to connect to a service component.
     *
     * @see com.ibm.mm.sdk.common.DKConstant
     * @return the service manager
     * @exception DKException When the datastore is disconnected.
     * @see com.ibm.mm.sdk.common.dkService
     */
    public dkServiceMgr serviceMgr( ) throws DKException, RemoteException, java.lang.Exception
    { 

        if ( isConnected() == false )
          throw new DKUsageError( DKMessage.getMessage(310) + getClass().getName() + ".serviceMgr()", 310 ); 

        // Created on first use and then shared by later calls on this object.
        if (_srvMgr == null)
          _srvMgr = new DKServiceMgrImp();
  
        return _srvMgr;
    }

    /**
     * Connect to a service component for the current server.
     *
     * @param DKService - service component object
     * @exception DKException 
     * @see com.ibm.mm.sdk.common.DKConstant
     */
    public void connectToService(dkService srvcomp) throws DKException, RemoteException, java.lang.Exception
    {

        if ( isConnected() == false )
          throw new DKUsageError( DKMessage.getMessage(310) + getClass().getName() + ".connectToService()", 310 ); 

	// The service connects with the federated user name and remembered password, with an empty
	// connect string.
	srvcomp.connect(_dsName, _user_name, _memorizedPw, "");


    }

    /**
     * Connect to a service component for the current server.
     * @param String - name of the service component
     * @exception DKException 
     * @see com.ibm.mm.sdk.common.DKConstant
     */
    public void connectToService(String srvcomp) throws DKException, RemoteException, java.lang.Exception
    {
        dkService mysCmp = null;

        if ( isConnected() == false )
          throw new DKUsageError( DKMessage.getMessage(310) + getClass().getName() + ".connectToService()", 310 ); 

	// Called for its side effect: it creates _srvMgr if needed, which the next line reads
	// directly.
	serviceMgr();
        mysCmp = _srvMgr.getService(srvcomp);
	mysCmp.connect(_dsName, _user_name, _memorizedPw, "");

    }

    /**
     * Lists all search templates in the current datastore.
     * @return A collection of search templates.
     */
    public dkCollection listSearchTemplates() throws DKException, RemoteException, java.lang.Exception
    {
         return _dsDefFed.listSearchTemplates();
    }

    public String[] listSearchTemplateNames() throws DKException, RemoteException, java.lang.Exception
    {
         return _dsDefFed.listSearchTemplateNames();
    }

    public String[] listSearchTemplateNames( String args ) throws DKException, RemoteException, java.lang.Exception
    {
         return _dsDefFed.listSearchTemplateNames(args);
    }

    /**
     * Returns the search template information from the current
     * datastore when the name of the template is given.
     *
     * @param szSTName The name of the search template.
     * @return the template
     */
    public dkSearchTemplate getSearchTemplate(String szSTName) throws DKException, RemoteException, java.lang.Exception
    {
         return _dsDefFed.getSearchTemplate(szSTName);
    }  

    public void clearCache() throws DKException, RemoteException, java.lang.Exception
    {
	// _beSMap and _smNames are static, so clearing them affects every DKDatastoreFed in this JVM,
	// not just this one.
	_beSMap.clear();
	_smNames.clear();
	_schemaCach.clearCache();
    }

    /**
    * Disconnects if still connected and releases the remote datastore
    * and all resources held by this object.
    * @exception DKException
    */
    public void destroy()
    throws DKException, RemoteException, java.lang.Exception
    {
      String server = "";
      String port = "";
      // The flag makes destroy() run only once, so the call from finalize() after an explicit
      // destroy() does nothing.
      if ( _destroy == false ) {

        // Disconnect runs first, while the remote references it may need are still set.
        if ( isConnected() ) {
          disconnect();
        }

        _dsFedRm.destroy();

        _optionList  = null;
        _dsDefFed      = null;
        _fedImp      = null;
        _cursorList  = null;
        _callbackList = null;
        _smap        = null;
        _srvMgr      = null;
        _dsConnection = null;
        _cursorDsTable = null;
        _svrTable    = null;
        _excludeServers = null;
        _extensionList  = null;
        _dsFedRm                = null;
        // Host and port are read before _connRm is cleared, because removeDatastore needs them to
        // find the registration.
        server = _connRm.getHostName();
        port = _connRm.getPort();
        _connRm       = null;
        _utilRm       = null;

        _mainRm.removeDatastore( server, port, "Fed", _dsIdRm );
        _mainRm = null;
        _destroy = true;
        // Detaches the remote datastore from the base class as the last step.
        setInternalDatastore( (dkRemoteDatastore) null );
      }
    }

    /**
     * Releases the remote datastore if the caller never called destroy().
     */
    protected void finalize() throws java.lang.Throwable
    {
      destroy();
      super.finalize();
    }

    public dkRemoteDatastoreFed get_remoteDatastore(){ return _dsFedRm; }

    public int get_datastoreId(){ return _dsIdRm; }

    public Object get_clientUtil(){ return _utilRm; }

    synchronized String addRemoveCursor( dkResultSetCursor objCursor, int value ) throws DKException, Exception, RemoteException       
    {
       DKResultSetCursorFed myObjCursor = null;
       String cName = null;
       myObjCursor = (DKResultSetCursorFed) objCursor;

       // A value of 0 registers the cursor under a new decimal name from getRSCCnt(). Any other
       // value removes it by its own name and recycles the datastores held for that name.
       if (value == 0){
         int cursorNo = getRSCCnt();
         cName = (new Integer(cursorNo)).toString();
         _cursorList.add(cName, myObjCursor);
       }
       else{
         cName = myObjCursor.cursorName();
         int index = _cursorList.locateElementWithKey(cName);
         _cursorList.remove(index);
         // recycle datastores
         recycleDatastore(cName);
       }

       return cName; 

    }

    synchronized String addRemoveCallbackThread( PCallbackThreadFed cbThread, int value ) throws DKException, Exception, RemoteException{
       String cbName = null;
       int cursorNo = 0;

       // Same protocol as addRemoveCursor: 0 adds under a new counter name, and anything else
       // removes by the thread's name.
       if( value == 0 ){
            cursorNo = getCallbkCnt();
            cbName = (new Integer(cursorNo)).toString();
            _callbackList.add( cbName, cbThread );
       }else{
            cbName = cbThread.getCallbackName();
            int index = _callbackList.locateElementWithKey( cbName );
            _callbackList.remove( index );
       }
       return cbName;
    }


    /**
     * Wraps to 1 once past 90000000, so names stay positive. For example, after 90000000 the next
     * call gives 1. A name can repeat after a wrap.
     */
    public synchronized int getRSCCnt(){
       _RSCCnt = _RSCCnt + 1;
       if ( _RSCCnt > 90000000 ) _RSCCnt = 1;
       return _RSCCnt;
    }

    public synchronized int getCallbkCnt(){
       _CallbkCnt = _CallbkCnt + 1;
       if ( _CallbkCnt > 90000000 ) _CallbkCnt = 1;
       return _CallbkCnt;
    }
   
    public dkDatastore datastoreByServerNameAndQueue ( String dsType, String dsName ) throws DKException, Exception, RemoteException { 
       dkDatastore mydd = null;
       String key = null;
       if ( _loggerEntryExit)
              _logger.trace_entry_exit("Entry DKDatastoreFed::datastoreByServerNameAndQueue(String,String) " + this);

       mydd = null;       

       // For example, type "T" and name "S1" give the key "TS1".
       key = dsType + dsName;

       // First make sure we are not already connected to this specific server. Look into the _dsConnection hash table for the connection. 
       mydd = datastoreByServerName(dsType, dsName);
          
       // check to make sure we are not already connected to this datastore, try to avoid of getting a dup connection. 
       if (mydd == null){
           // datastoreByServerName already returns a pooled or newly allocated datastore, so this
           // branch runs only if it returned null.
           mydd = _allocateDatastore(dsType, dsName);
           putDSToFreePool(_dsConnection, key, mydd);
       }
 
       if ( _loggerEntryExit)
              _logger.trace_entry_exit("Exit DKDatastoreFed::datastoreByServerNameAndQueue(String,String) " + this);
       return mydd; 
    }

    public dkResultSetCursor getFolderRSC( DKQExpr qexp, String szFolderPrefix ) throws DKException, RemoteException, java.lang.Exception{
	int clientId = _dsFedRm.getClientId();
	dkRemoteRSCursor remoteRSC = _dsFedRm.getFolderRSC( qexp, szFolderPrefix, clientId );
	// The same client id goes to the remote call and to the wrapper, so the cursor and its wrapper
	// refer to the same client.
	DKResultSetCursorFolderFed rsrsc = new DKResultSetCursorFolderFed( ((dkRemoteRSCursor) remoteRSC), this , clientId );
	return rsrsc;
    }

    public dkResultSetCursor getFolderRSC() throws DKException, RemoteException, java.lang.Exception{
	int clientId = _dsFedRm.getClientId();
	dkRemoteRSCursor remoteRSC = _dsFedRm.getFolderRSC( clientId );
	DKResultSetCursorFolderFed rsrsc = new DKResultSetCursorFolderFed( ((dkRemoteRSCursor) remoteRSC), this , clientId );
	return rsrsc;
    }

    public void turnOffPool() throws DKException, RemoteException, java.lang.Exception{ _dsFedRm.turnOffPool(); }

    /* Returns a connected back-end datastore for the server, reusing a pooled or cursor-held one when possible. */
    public dkDatastore datastoreByServerName( String dsType, String dsName ) throws DKException, Exception, RemoteException { 
       dkDatastore mydd = null;
       DKUserMapDataFed userObj = null;
       // The federated credentials are the default, replaced below by a user mapping for the
       // server when one exists.
       String nativeUid = _user_name;   //default to the $federated uid
       String nativePw = _memorizedPw;  //default to the $federated pw
       String beUid = null;
       String bePw = null;
       String beConnStr = null;
       java.util.Hashtable cursorTable = null;
       String key = null;
       int newlyAllocated = 0; 

       if ( _loggerEntryExit)
              _logger.trace_entry_exit("Entry DKDatastoreFed::datastoreByServerName(String,String) " + this);
       Vector vdd = null;

       // Look up the server type when none is given
       if (dsType == null || dsType == "" )
          dsType = _lookUpServerType(dsName);

       // A server type that is still empty after the lookup is a usage error, code 2434.
       if (dsType == "")
         throw new DKUsageError ( DKMessageFed.getMessage(2434) + dsName, 2434 );
         
       key = dsType + dsName;
      
       if (_loggerDebug) {
          String dbgMsg = "DKDatastoreFed::datastoreByServerName(String,String) " +
                    "dsType: " + dsType + " dsName: " + dsName + " " + this;
          _logger.debug(dbgMsg);
       }
       // First make sure we are not already connected to this specific server. Look into the _dsConnection hash table for the connection.  
       mydd = getDSFromFreePool(_dsConnection, key);

       // A pooled datastore is reused only while it is still connected. Otherwise the cursor
       // tables are searched next.
       if (mydd != null &&  mydd.isConnected()) {
           if ( _loggerEntryExit)
              _logger.trace_entry_exit("Exit DKDatastoreFed::datastoreByServerName(String,String) " + this);
           return mydd;   // reuse  DS object from free pool
       }
       
       // Each value of _cursorDsTable is a table from that key to a Vector of datastores. Only
       // element 0 of each Vector is tried, and the first one that is non-null and connected is
       // taken.
       Enumeration e = _cursorDsTable.elements();
       mydd = null;
       while (e.hasMoreElements()) {
            cursorTable = (java.util.Hashtable)e.nextElement();
            if( cursorTable == null) continue;
            vdd = (Vector)cursorTable.get(key);
            if( vdd.size() == 0 ) continue;
            mydd =  (dkDatastore)vdd.elementAt(0);
            if( mydd == null || !mydd.isConnected() ) continue;
            break;
       }
       // Nothing usable was found in the pool or the cursor tables. A new datastore is allocated
       // and flagged so that it goes into the free pool only after it connects.
       if(mydd == null){
           mydd = _allocateDatastore(dsType, dsName);  
           newlyAllocated = 1;  
       }

       if (mydd.isConnected() == false)
       {
           try{
              beUid = nativeUid;
              bePw = nativePw;

              userObj = _getNativeUserData(dsName);
              if (userObj != null)
              {
                 beUid = userObj.getMapUserName();
                 bePw = userObj.getMapPassword();
              }

              beConnStr = _lookUpConnectString(dsName);
              // A missing connect string is passed to connect() as an empty string.
              if (beConnStr == null)
                 beConnStr = "";

              if (_loggerDebug) {
                 String dbgMsg = "DKDatastoreFed::datastoreByServerName(String,String) - " + 
                                  "Before BE connect()  dsname: " + dsName + " beUID: " + beUid + 
                                  " beConnStr: " + beConnStr + " beds: " + mydd + " userMap: " + userObj + " " + this;
                 _logger.debug(dbgMsg);
              }

              mydd.connect(dsName, beUid, bePw, beConnStr);

              if (_loggerDebug) {
                 String dbgMsg = "DKDatastoreFed::datastoreByServerName - " + 
                                  "After BE connect()  dsname: " + dsName + " beds: " + mydd + " " + this;
                 _logger.debug(dbgMsg); 
              }

              // Only newly allocated datastores enter the free pool. One borrowed from a cursor
              // table stays where it is. Mappings are registered after every connect attempt that
              // does not throw.
              if( newlyAllocated == 1 && mydd.isConnected() ) putDSToFreePool(_dsConnection, key, mydd);
              _registerAllMappingsForServer(mydd);
	   }
            catch(Exception de){ 
		// Logged here and rethrown unchanged to the caller.
		DKLogAccessor.getInstance().error( PDKLogUtil.format_msg_exception(de) );
		throw de; 
	    }
       }

       if ( _loggerEntryExit)
              _logger.trace_entry_exit("Exit DKDatastoreFed::datastoreByServerName(String,String) " + this);
       return mydd; 
    }


   /* Same as datastoreByServerName(String,String), but connects a newly found datastore only when conn is true */

    public dkDatastore datastoreByServerName( String dsType, String dsName, boolean conn) throws DKException, Exception { 
       dkDatastore mydd = null;
       DKUserMapDataFed userObj = null;
       String nativeUid = _user_name;   //default to the $federated uid
       String nativePw = _memorizedPw;  //default to the $federated pw
       String beUid = null;
       String bePw = null;
       String beConnStr = null;
       java.util.Hashtable cursorTable = null;
       String key = null;
       int newlyAllocated = 0;
       if ( _loggerEntryExit)
              _logger.trace_entry_exit("Entry DKDatastoreFed::datastoreByServerName(String,String,boolean) " + this);

       Vector vdd = null;

       // Look up the server type when none is given
       if (dsType == null || dsType == "" )
          dsType = _lookUpServerType(dsName);

       if (dsType == "")
         throw new DKUsageError ( DKMessageFed.getMessage(2434) + dsName, 2434 );
         
       key = dsType + dsName;      
      
       if (_loggerDebug) {
          String dbgMsg = "DKDatastoreFed::datastoreByServerName(String,String,boolean) " +
                    "dsType: " + dsType + " dsName: " + dsName + 
                    " connect flag: " + conn + " " + this;
          _logger.debug(dbgMsg);
       }
        mydd = getDSFromFreePool(_dsConnection, key);

        if (mydd != null &&  mydd.isConnected()) {
           if ( _loggerEntryExit)
              _logger.trace_entry_exit("Exit DKDatastoreFed::datastoreByServerName(String,String,boolean) " + this);
           return mydd;  //reuse oject from free pool
        }
      
       Enumeration e = _cursorDsTable.elements();
       mydd = null;
       while (e.hasMoreElements()) {
            cursorTable = (java.util.Hashtable)e.nextElement();
             if( cursorTable == null) continue;
            vdd = (Vector)cursorTable.get(key);
            if( vdd.size() == 0 ) continue;
            mydd =  (dkDatastore)vdd.elementAt(0);
            if( mydd == null || !mydd.isConnected() ) continue;
           if ( _loggerEntryExit)
              _logger.trace_entry_exit("Exit DKDatastoreFed::datastoreByServerName(String,String,boolean) " + this);
            return mydd;
       }
       if(mydd == null){
           mydd = _allocateDatastore(dsType, dsName);
           newlyAllocated = 1;
       }

       if ( conn && mydd.isConnected() == false )
       {
           beUid = nativeUid;
           bePw = nativePw;

           userObj = _getNativeUserData(dsName);
           if (userObj != null)
           {
              beUid = userObj.getMapUserName();
              bePw = userObj.getMapPassword();
           }

           beConnStr = _lookUpConnectString(dsName);
 
           if (beConnStr == null)
              beConnStr = "";

           try{
              if (_loggerDebug) {
                 String dbgMsg = "DKDatastoreFed::datastoreByServerName(String,String,boolean) - " + 
                                  "Before BE connect()  dsname: " + dsName + " beUID: " + beUid + 
                                  " beConnStr: " + beConnStr + " beds: " + mydd + " userMap: " + userObj + " " + this;
                 _logger.debug(dbgMsg);
              }

              mydd.connect(dsName, beUid, bePw, beConnStr);

              if (_loggerDebug) {
                 String dbgMsg = "DKDatastoreFed::datastoreByServerName - " + 
                                  "After BE connect()  dsname: " + dsName + " beds: " + mydd + " " + this;
                 _logger.debug(dbgMsg); 
              }

              if( newlyAllocated == 1 && mydd.isConnected() ) putDSToFreePool(_dsConnection, key, mydd);
              _registerAllMappingsForServer(mydd);
           }
               catch(Exception de){throw de;}

       }
       if ( _loggerEntryExit)
              _logger.trace_entry_exit("Exit DKDatastoreFed::datastoreByServerName(String,String,boolean) " + this);
       return mydd; 
    }

    public void changePassword( String dsName, String userId, String newPassword, String passwordConfirm )
      throws DKException, Exception, RemoteException
    {
       dkDatastore mydd = null;
       String connectString = _lookUpConnectString(dsName);
       
       // The back-end connection is requested with newPassword as the password. The change goes
       // through federated user management only if that connection is live.
       mydd = _requestConnection(dsName, userId, newPassword, connectString);
       if ( mydd != null && mydd.isConnected() )
         _dsDefFed.datastoreAdmin().userManagement().changePassword( userId, newPassword, passwordConfirm );
    }

    public void requestConnection( String dsName, String userId, String password, String connectString )
      throws DKException, Exception, RemoteException
    {
       if ( _loggerEntryExit)
              _logger.trace_entry_exit("Entry DKDatastoreFed::requestConnection(String,String,String,String) " + this);
       if (_loggerDebug) {
          String dbgMsg = "DKDatastoreFed::requestConnection " +
                    "dsname: " + dsName + " userId: " + userId +
                    " ConnStr: " + connectString + " " + this;
          _logger.debug(dbgMsg);
       }

       _requestConnection(dsName, userId, password, connectString);
       if ( _loggerEntryExit)
              _logger.trace_entry_exit("Exit DKDatastoreFed::requestConnection(String,String,String,String) " + this);
    } 

    /**
     * Request the datastore object to try to make a new connection 
     * with a different User ID.
     *
     * @param String   a native datastore name
     * @param String   a User ID of that native datastore
     * @param String   a String value of the Password for that User ID
     * @param String   the connect string for that native datastore
     * @exception DKException
     */
    private dkDatastore _requestConnection( String dsName, String userId, String password, String connectString )
      throws DKException, Exception, RemoteException
    {
    dkDatastore mydd = null;
    DKUserMapDataFed userObj = null;

    // A null connect string is looked up by server name. An empty one is passed through as given.
    if (connectString == null)
      connectString = _lookUpConnectString(dsName);
    
    String dsType = _lookUpServerType(dsName);
    boolean cntDsConn = false;

    // An unknown server type fails with code 2406 before any pool lookup.
    if (dsType == "")
      throw new DKUsageError ( DKMessageFed.getMessage(2406) + " : " + dsName, 2406 ); 

    // Unless multiple connections were requested, an existing datastore is returned as is. The
    // userId and password passed in are then not used to connect.
    if( !_requestMulConn ){
      // Reuse a pooled or cursor-held datastore unless multiple connections were requested.
      String key = dsType + dsName;
      mydd = getDSFromFreePool(_dsConnection, key);

      if( mydd == null || !mydd.isConnected() ){
         java.util.Hashtable cursorTable = null;
         Vector vdd = null;
         Enumeration e = _cursorDsTable.elements();
         mydd = null;
         while (e.hasMoreElements()) {
            cursorTable = (java.util.Hashtable)e.nextElement();
            if( cursorTable == null) continue;
            vdd = (Vector)cursorTable.get(key);
            // The loop does not stop at the first hit. The last table holding a non-empty Vector
            // supplies the datastore, and its connection is not checked.
            if( vdd != null && vdd.size() > 0 )mydd =  (dkDatastore)vdd.elementAt(0);
         }
      }
    }

    if (mydd == null){
      // Only this branch connects with the caller's credentials.
      mydd = _newDSInstance(dsType, dsName);
      
      if (_loggerDebug) {
        String dbgMsg = "DKDatastoreFed::_requestConnection - " +
                  "Before BE connect()  dsname: " + dsName +" beUID: " + userId +
                  " beConnStr: " + connectString + " beds: " + mydd + " " + this;
        _logger.debug(dbgMsg);
      }
      
      mydd.connect(dsName, userId, password, connectString);
      
      if (_loggerDebug) {
        String dbgMsg = "DKDatastoreFed::_requestConnection - " +
                  "After BE connect()  dsname: " + dsName + " beds: " + mydd + " " + this;
        _logger.debug(dbgMsg);
      }
      
      if (mydd.isConnected()){
        // Admin and user management are fetched once and kept for later calls.
        if( dsAdmin == null ) {
          dsAdmin = (DKDatastoreAdminFed) _dsDefFed.datastoreAdmin();
          userMgmt = (DKUserMgmtFed) dsAdmin.userManagement(); 
        }
        else if( userMgmt == null ) userMgmt = (DKUserMgmtFed) dsAdmin.userManagement();
        // With user mapping disabled, the credentials just used are kept per server name. A later
        // call for the same server replaces them.
        if( !userMgmt.isUserMappingEnabled())cntDsConn = true;
        if (cntDsConn){
          userObj = new DKUserMapDataFed();
          userObj.setMapServerName(dsName);
          userObj.setMapServerType(dsType);
          userObj.setMapUserName(userId);
          userObj.setMapPassword(password);
          _tempNativeUserids.put(dsName, userObj);
        }

        String key = dsType + dsName;
        putDSToFreePool(_dsConnection, key, mydd);
      }


      // Runs whenever a new datastore was created here, even if connect() left it unconnected.
      _registerAllMappingsForServer(mydd);

    }
    
    return mydd;
    }                             // _requestConnection
  }
