package com.ibm.mm.sdk.cs;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKMessageIdFed;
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
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

  /**
   * This class implements the datastore interface for the federated logic layer. The DKDatastoreFed
   * class hands out backend datastore instances for the servers it federates and keeps them
   * connected in a pool.
   */
  public class DKDatastoreFed extends dkAbstractDatastore implements DKConstantFed, DKMessageIdFed, dkFederation
  { 
    //  istances of backend datastores
    private dkDatastore                _server         = null;
    private com.ibm.mm.sdk.client.DKDatastoreFed _client         = null;
    
    private PKeyIntCollection         _optionList;
    
    private String                    _user_name   = "";
    private String                    _dsName         = "";
    private DKDatastoreDefFed         _dsDefFed;       // datastore defn for federation
    private PDSImpExtFed                  _fedImp;       // datastore implementation for federation
    private dkServiceMgr               _srvMgr     = null;       // service manager for federation
    private PKeyStringCollection      _cursorList = new PKeyStringCollection();
    private PKeyStringCollection      _callbackList = new PKeyStringCollection();
    
    private  Hashtable                _smap = new Hashtable();  // local table for lookup
    private  Hashtable                _dsConnection = new Hashtable();    // local BE connections 
    
    private  static Hashtable         _beSMap = new Hashtable();  // Local Cache
    private  static Hashtable         _smNames = new Hashtable();  // Local Cache
    
    private  PSchemaMappingCacheFed     _schemaCach = null;
    private  Hashtable                  _cursorDsTable = new Hashtable();
    private  String                     _memorizedPw = "";
    
	private  Hashtable					_svrTable = new Hashtable();
	private  Hashtable					_excludeServers = new Hashtable();

    private  PKeyStringCollection      _extensionList = new PKeyStringCollection();   // extension list, if any
    
    private  boolean                 _destroy = false;
    
    private  Hashtable               _tempNativeUserids = new Hashtable();
    
    private  int                     _RSCCnt = 0;
    private  int                     _CallbkCnt = 0;
    
    DKDatastoreAdminFed             dsAdmin = null;
	DKUserMgmtFed            userMgmt = null;
	private boolean                  _requestMulConn = false;
	
	private static dkLog _logger = DKLogAccessor.getInstance(); 
	private boolean _loggerDebug = false;
	private boolean _loggerEntryExit = false;
  
    /**
    * method : serviceMgr
    * Return the service manager instance, creating it on first use. 
    * @return dkServiceMgr   
    * @exception DKUsageError if the datastore is not connected.  
    */
    public dkServiceMgr serviceMgr() throws DKException, RemoteException, Exception
    {
      // The service manager is only available on a connected datastore; once created it is reused
      // for the life of this instance.
      if (!isConnected())
      {
        throw new DKUsageError(DKMessage.getMessage(310)+
          getClass().getName()+".serviceMgr()", 310);
      }
      if (_srvMgr == null)
        _srvMgr = new DKServiceMgrImp();
      return _srvMgr;
    }


    public void connectToService(dkService service)
      throws DKException, RemoteException, Exception
    {	
      if (!isConnected())
      {
        throw new DKUsageError(DKMessage.getMessage(310)+
          getClass().getName()+".connectToService()", 310);
      }
      // The service connects with this datastore's name, user and remembered password, with an
      // empty connect string.
      service.connect(_dsName, _user_name, _memorizedPw, "");
    }


    public void connectToService(String serviceName)
      throws DKException, RemoteException, Exception
    {
      dkService service = null;
      if (!isConnected())
      {
        throw new DKUsageError(DKMessage.getMessage(310)+
          getClass().getName()+".connectToService()", 310);
      }
      // Called for its side effect, so that _srvMgr exists before it is used on the next line.
      serviceMgr();
      service = _srvMgr.getService(serviceName);
      service.connect(_dsName, _user_name, _memorizedPw, "");
    }


    /** 
    * This method returns the list of the special searchs
    * from the federated datastore definition.
    *
    * @return a collection of search templates available for this datastore
    * @exception DKException
    */ 
    public dkCollection listSearchTemplates() throws DKException, RemoteException, Exception
    {
      return _dsDefFed.listSearchTemplates();
    }


    /** 
    * This method returns a list of names of the special searchs
    * from the federated datastore definition.
    *
    * @return a list of names of search templates available for this datastore
    * @exception DKException
    */ 
    public String[] listSearchTemplateNames() throws DKException, RemoteException, Exception
    {
      return _dsDefFed.listSearchTemplateNames();
    }

      
    /**
    * Returns a list of names of the special searches restricted to the supported mimetype of the input item.
    *
    * @param mimetype the mimetype of the input item
    * @return array of names of search templates
    * @exception DKException
    */
    public String[] listSearchTemplateNames(String mimetype)
       throws DKException, RemoteException, Exception
    {
      return _dsDefFed.listSearchTemplateNames(mimetype);
    }

      
    /** 
    * This method returns a search template object given a search template name. 
    *
    * @param templateName name of the search template
    * @return dkSearchTemplate a search template object.
    * @exception DKException
    */ 
    public dkSearchTemplate getSearchTemplate(String templateName)
      throws DKException, RemoteException, Exception
    {
      return _dsDefFed.getSearchTemplate(templateName);
    }
    
    /**
    * Clears the schema mapping information.
    *
    * @exception DKException
    */ 
    public void clearCache() throws DKException, RemoteException, Exception
    {
        // These two caches are static, so clearing them affects every DKDatastoreFed instance in
        // the JVM, not only this one.
        _beSMap.clear();
      	_smNames.clear();	
		_schemaCach.clearCache();  
    }



    /**
    * Destroy this instance. You should call this when you are finished with this datastore.
    * Deletes memory used by this instance.
    * 
    */
    public void destroy() throws DKException, RemoteException, Exception
    {
      // The flag makes destroy safe to call twice; finalize calls it again after an explicit
      // destroy, and the early return avoids touching the fields nulled below.
      if (_destroy)
        return;
        
      // if still connected, disconnect
      if (isConnected())
        disconnect();
      
      // delete memory

      // lcd datastore
      if(_server != null)
        _server.destroy();
      else
        _client.destroy();
      _optionList = null;
      
      
      // def
      _dsDefFed = null;

      // impl
      _fedImp = null;   
      _cursorList = null;
      _callbackList = null;
      _smap = null;
      _srvMgr = null;
      _dsConnection = null;
      _cursorDsTable = null;
     
	  _svrTable = null;
	  _excludeServers = null;

      _extensionList = null;

      _destroy = true;
      // The internal datastore reference is cleared last, after this object's own state has been
      // released.
      setInternalDatastore((dkDatastore) null);
    }
    
    
    /**
    * Destroy this instance
    *
    * @exception Throwable 
    */
    protected void finalize() throws Throwable
    {
      destroy();
      super.finalize();
    }
    
    
    /**
    * Get the interior lcd datastore
    *
    * @return dkDatastore the interior lcd datastore
    */
    protected dkDatastore get_interiorDatastore()
    {
      // The server instance takes precedence; the client instance is returned only when no server
      // instance is set.
      if(_server != null)
        return _server;
      else
        return _client;
    }


    /**
     * Adds or removes a result set cursor in _cursorList. addIt 0 adds under a fresh counter key
     * and returns that key; any other value removes by the cursor's name, recycles its datastore
     * and returns that name.
     */
    synchronized String addRemoveCursor(dkResultSetCursor cur, int addIt)
      throws DKException, Exception, RemoteException
    {
      String key = null;
      int location = 0;
      String rscKey = null;
      DKResultSetCursorFed curr = (DKResultSetCursorFed)cur;
   
      if (addIt == 0) 
      {
        int rscKeycnt = getRSCCnt();
        Integer rscInt = new Integer(rscKeycnt);
       rscKey = rscInt.toString();
       
       _cursorList.add(rscKey, curr);
      } 
      else 
      {
        key = curr.cursorName();
        location = _cursorList.locateElementWithKey(key);
        _cursorList.remove(location);
        // Recycling follows the removal so the cursor is no longer listed when its datastore is
        // handed back.
        recycleDatastore(key);
      }
      return (addIt == 0) ? rscKey : key;
   }

  // Add or remove a callback thread object from _callbackList
  // @param callback - PCallbackThreadFed
  // @param addIt - 0 for add, otherwise remove
  // @return the key of the callback thread
  	
   synchronized String addRemoveCallbackThread(PCallbackThreadFed cur, int addIt)
      throws DKException, Exception, RemoteException
    {
      String key = null;
      int location = 0;
      String callbkKey = null;
   
      if (addIt == 0) 
      {
        int callbkKeycnt = getCallbkCnt();
        Integer callbkInt = new Integer(callbkKeycnt);
       callbkKey = callbkInt.toString();
       
       _callbackList.add(callbkKey, cur);
      } 
      else 
      {
        key = cur.getCallbackName();
        location = _callbackList.locateElementWithKey(key);
        _callbackList.remove(location);
      }
      return (addIt == 0) ? callbkKey : key;
   }
   


      /**
    * Get the next RSC count, wrapping back to 1 after 90000000
    * 
    * @return the new RSC count
    */
    public synchronized int getRSCCnt()
    {
      // The count is raised before the check, so values run 1..90000000 and 0 is never issued; the
      // call after 90000000 returns 1.
      _RSCCnt++; 
      if(_RSCCnt > 90000000)
          _RSCCnt = 1;
      return _RSCCnt;
    }
    
    
 /**
    * Get the next Callback count, wrapping back to 1 after 90000000
    * 
    * @return the new Callback count
    */
    public synchronized int getCallbkCnt()
    {
      // Same wrap as getRSCCnt, kept in a separate counter so cursor and callback keys advance
      // independently.
      _CallbkCnt++; 
      if(_CallbkCnt > 90000000)
          _CallbkCnt = 1;
      return _CallbkCnt;
    }
   
    
   /**	  
    * Returns a backend datastore instance of a specified server name and queue for use in operations
    *
    * @returns dkDatastore
    * @exception DKUsageError, Exception
    */
    public dkDatastore datastoreByServerNameAndQueue(String serverName, String queue)
       throws DKException, Exception, RemoteException
    {
        if (_loggerEntryExit)
        	_logger.trace_entry_exit("Entry DKDatastoreFed::datastoreByServerNameAndQueue(String,String) " + this);
        // The pool key is the plain concatenation of server name and queue, e.g. "S1" and "Q1"
        // give "S1Q1", matching the serverType+dsName key built by datastoreByServerName.
        String key = new StringBuffer().append(serverName).append(queue).toString();
        	
    	dkDatastore beDs = null;
    	
    	// The queue is passed as the datastore name, so this lookup searches the pool, cursor
    	// table and allocation under the same key built above.
    	beDs = datastoreByServerName(serverName,queue);
    	if(beDs == null ){
        	beDs = _allocateDatastore(serverName,queue);
        	putDSToFreePool(_dsConnection, key, beDs);
        }
    	if (_loggerEntryExit)
    			_logger.trace_entry_exit("Exit DKDatastoreFed::datastoreByServerNameAndQueue(String,String) " + this);
    	
    	return beDs;
    	
    }
  /**
    * Returns a backend datastore instance of a specified server name and dsName for use in operations
    *
    * @param serverName 
    * @param dsName 
    * @returns dkDatastore
    * @exception DKUsageError, Exception
    */
    public dkDatastore datastoreByServerName(String serverName, String dsName)
       throws DKException, Exception, RemoteException
    {
        if (_loggerEntryExit)
        	_logger.trace_entry_exit("Entry DKDatastoreFed::datastoreByServerName(String,String) " + this);
        String serverType = null;
        String key = null;
        
        // With no server name given, the server type is looked up from the datastore name.
        if (serverName == null || serverName == "")
            serverType = _lookUpServerType(dsName);
        else
            serverType = serverName;
       	if (serverType == "")  
       	{
            throw new DKUsageError(DKMessageFed.getMessage(2434)+
                                   dsName, 2434);
        } 
        else 
        {
            // Pool key is serverType+dsName, e.g. "T1" and "DS1" give "T1DS1", the same form used
            // by _requestConnection.
            key = new StringBuffer().append(serverType).append(dsName).toString();            
        }

        if (_loggerDebug)
        	_logger.debug("DKDatastoreFed::datastoreByServerName(String,String) " +
        	         "dsType: " + serverType + " dsName: " + dsName + " " + this);

    	dkDatastore beDs = null;
    	
    	// Check to see if the datastore is in the free pool.

    	beDs = getDSFromFreePool( _dsConnection, key);
    	// A pooled instance that has lost its connection is not returned here; the search goes on
    	// to the cursor table.
    	if (beDs != null && beDs.isConnected())
    	{
        	if (_loggerEntryExit)
        		_logger.trace_entry_exit("Exit DKDatastoreFed::datastoreByServerName(String,String) " + this);
    		return beDs;
    	}
    	// The datastore was not found in the free pool.
        
        // Check the RSC hashtable

        // First pull out the hashtable of the servers that are used	
 	    Enumeration schEnum = _cursorDsTable.elements();
	    Hashtable dshash = null;
	    Vector dsList = null;
	    beDs = null;
        // Iterate through the hashtable looking for the right datastore
	    while (schEnum.hasMoreElements()) 
	    {
        	// Each value in _cursorDsTable is a table from pool key to a Vector of datastores;
        	// only the first element of each Vector is examined.
        	dshash = (Hashtable)schEnum.nextElement();

			if (dshash == null) 
            {
				continue;
			} 
            else 
            {
				dsList = (Vector) dshash.get(key);
				if (dsList == null || dsList.size() == 0) {   //if no ds in the dslist
					continue;
				}
				beDs = (dkDatastore) dsList.elementAt(0);
				// The loop stops at the first connected instance; if none is connected, beDs keeps
				// the last non-null candidate seen, which is then connected below instead of
				// allocating a new one.
				if (beDs != null && beDs.isConnected())
		   			break;
			}
		}
	    
		// If the datastore was not found in the RSC table, allocate a new one
	    boolean allocated = false;
    	// A new instance is allocated only when no candidate at all was found in the free pool or
    	// the cursor table.
    	if (beDs == null){
        	beDs = _allocateDatastore(serverType,dsName);
        	allocated = true;
        }

        // if the datastore is not connected connect to it
 
        if (!beDs.isConnected()) 
        {
	        String beMappedUserid = "";
	        String beMappedPassword = "";
	        DKUserMapDataFed dsUser = null;
	        dkDatastore beDsCon = null;
	        String beConString = null;
	        try 
	        {
	          // Lookup usermapping information if available
	          String userid = _user_name;
	          String password = _memorizedPw;
	          // User mapping data for this server, when present, replaces the federated user id
	          // and password for the backend connect.
	          dsUser = _getNativeUserData(dsName);
	          if(dsUser != null)
	          {
	            userid = dsUser.getMapUserName();
	            password = dsUser.getMapPassword();
	          }

	           // lookup BE connection string
	          String beConnectString = _lookUpConnectString(dsName);
	          // A missing connection string is passed to connect as an empty string.
	          if(beConnectString == null) beConnectString = "";
        	  if (_loggerDebug)
        		  _logger.debug("DKDatastoreFed::datastoreByServerName(String,String) - Before BE connect()  dsname: "
                     + dsName + " beUID: " + userid + " beConnStr: " + beConnectString +
                     " beds: " + beDs + " userMap: " + dsUser + " " + this);

	          // connect and register mapping
	          beDs.connect(dsName, userid, password, beConnectString);
	          
	          if (_loggerDebug)
	        	  _logger.debug("DKDatastoreFed::datastoreByServerName - After BE connect()  dsname: "
                      + dsName + " beds: " + beDs + " " + this);
	          // If the datastore was newly allocated and is connected, put it in the free pool.
	          if (allocated == true && beDs.isConnected()) 
              {
	        	  putDSToFreePool(_dsConnection, key, beDs);
	          }
	          // Mappings are registered after every connect made here, whether the instance was
	          // reused or newly allocated.
	          _registerAllMappingsForServer(beDs);
	          
	         
	        } catch(Exception e) {
	              // The failure is logged and rethrown unchanged, so callers see the backend's own
	              // exception.
	              DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
	              throw e; 
	        }
        }
     	if (_loggerEntryExit)
    		_logger.trace_entry_exit("Exit DKDatastoreFed::datastoreByServerName(String,String) " + this);
        return beDs;
    }
    
  /**
    * Returns a backend datastore instance 
    *
    * @param dsType 
    * @param dsName 
    * @param connect
    * @returns dkDatastore
    * @exception DKUsageError, Exception
    */
    public dkDatastore datastoreByServerName(String serverName, String dsName, boolean connect)
       throws DKException, Exception
    {
    	if (_loggerEntryExit)
    		_logger.trace_entry_exit("Entry DKDatastoreFed::datastoreByServerName(String,String,boolean) " + this);
    	String serverType = null;
        String key = null;
        
        if (serverName == null || serverName == "")
            serverType = _lookUpServerType(dsName);
        else
            serverType = serverName;
    	if (serverType == "")  
    	{
            throw new DKUsageError(DKMessageFed.getMessage(2434)+
                                   dsName, 2434);
        } 
        else 
        {
            key = new StringBuffer().append(serverType).append(dsName).toString();            
        }

        if (_loggerDebug)
        	_logger.debug("DKDatastoreFed::datastoreByServerName(String,String,boolean) " +
        	         "dsType: " + serverType + " dsName: " + dsName + " connect flag: " + connect + 
        	         " " + this);

    	dkDatastore beDs = null;

        // Check to see if the datastore is in the free pool.
    	beDs = getDSFromFreePool( _dsConnection, key);
    	if (beDs != null && beDs.isConnected())
    	{
    		if (_loggerEntryExit)
    			_logger.trace_entry_exit("Exit DKDatastoreFed::datastoreByServerName(String,String,boolean) " + this);
    		return beDs;
    	}
    	// The datastore was not found in the free pool.
    	    
    	// Check the RSC hashtable

	    // First pull out the hashtable of the servers that are used	
	    Enumeration schEnum = _cursorDsTable.elements();
	    Hashtable dshash = null;
	    Vector dsList = null;
	    beDs = null;
        // Iterate through the hashtable looking for the right datastore
	    while (schEnum.hasMoreElements()) 
	    {
        	dshash = (Hashtable)schEnum.nextElement();

			if (dshash == null) 
            {
				continue;
			} 
            else 
            {
				dsList = (Vector) dshash.get(key);
				// Unlike the two-argument form, a disconnected candidate is skipped here rather
				// than kept, so only a connected one ends the search early.
				if (dsList != null && dsList.size() > 0) {   //if there is a ds in the dslist
					beDs = (dkDatastore) dsList.elementAt(0);
					if (beDs != null && beDs.isConnected())
					{
						if (_loggerEntryExit)
							_logger.trace_entry_exit("Exit DKDatastoreFed::datastoreByServerName(String,String,boolean) "
									+ this);
						return beDs;
					}
				}
			}
		}
	    
		// If the datastore was not found in the RSC table, allocate a new one
	    boolean allocated = false;
    	if (beDs == null){
        	beDs = _allocateDatastore(serverType, dsName);
        	allocated = true;
        }
  
         // if the datastore is not connected connect to it
  
         if (connect && !beDs.isConnected()) {
	        String beMappedUserid = "";
	        String beMappedPassword = "";
	        DKUserMapDataFed dsUser = null;
	        dkDatastore beDsCon = null;
	        String beConString = null;
	        try 
	        {
	          // Lookup usermapping information if available
	          String userid = _user_name;
	          String password = _memorizedPw;
	          dsUser = _getNativeUserData(dsName);
	          if(dsUser != null)
	          {
	            userid = dsUser.getMapUserName();
	            password = dsUser.getMapPassword();
	          }
	
	           // lookup BE connection string
	          String beConnectString = _lookUpConnectString(dsName);
	          if(beConnectString == null) beConnectString = "";
	          
        	  if (_loggerDebug)
        		  _logger.debug("DKDatastoreFed::datastoreByServerName(String,String,boolean) - Before BE connect()  dsname: "
                     + dsName + " beUID: " + userid + " beConnStr: " + beConnectString +
                     " beds: " + beDs + " userMap: " + dsUser + " " + this);
	          
	          // connect and register mapping
	          beDs.connect(dsName, userid, password, beConnectString);
	          
	          if (_loggerDebug)
	        	  _logger.debug("DKDatastoreFed::datastoreByServerName - After BE connect()  dsname: "
                      + dsName + " beds: " + beDs + " " + this);
	          // If the datastore was newly allocated and is connected, put it in the free pool.
	          if (allocated == true && beDs.isConnected()) 
              {
	        	  putDSToFreePool(_dsConnection, key, beDs);
	          }
	          _registerAllMappingsForServer(beDs);
	
	        } catch(Exception e) {
	              DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
	              throw e;  
	        }
         }
    	if (_loggerEntryExit)
    		_logger.trace_entry_exit("Exit DKDatastoreFed::datastoreByServerName(String,String,boolean) " + this);
        return beDs;
    }
    

    /**
    * Change the password of the user id.
    * 
    * @param dsName, puserName, oldPassword, newPassword 
    * @exception DKException
    */
    public void changePassword(String dsName, String userId, String oldPassword, String newPassword)
        throws DKException, Exception, RemoteException       
    {
        dkDatastore dsFed = null;
        String connectString = null;
  
        connectString = _lookUpConnectString(dsName);
        // The backend connect uses the old password; the change itself then goes through the
        // federated user management, and nothing is changed when the connect did not succeed.
        dsFed = _requestConnection(dsName,userId,oldPassword, connectString);
        if (dsFed != null && dsFed.isConnected())
        {
            _dsDefFed.datastoreAdmin().userManagement().changePassword(userId, oldPassword, newPassword);
        }
    }

    
    /**
    * Request the connection for a user to a native server.
    * 
    * @param dsName, puserName, password, connectString 
    * @exception DKUsageError when the server type of dsName is not found.
    */
    public void requestConnection(String dsName, String userId, String password,
                                  String connectString)
        throws DKException, Exception, RemoteException       
    {
    	if (_loggerEntryExit)
        	_logger.trace_entry_exit("Entry DKDatastoreFed::requestConnection(String,String,String,String) " + this);

      if (_loggerDebug)
      	_logger.debug("DKDatastoreFed::requestConnection dsname: "
          + dsName + " userId: " + userId + " ConnStr: " + connectString
          + " " + this);

      _requestConnection(dsName, userId, password, connectString);
      if (_loggerEntryExit)
      	_logger.trace_entry_exit("Exit DKDatastoreFed::requestConnection(String,String,String,String) " + this);
    }
   

    // private utility method
    private dkDatastore _requestConnection(String dsName, String userId, String password,
        String connectString) 
	throws DKException, Exception, RemoteException 
    {
      	// lookup BE connection string
	    String beConnectString = null;
	    // Only null triggers the lookup; an empty string passed by the caller is used as is.
	    if (connectString == null) 
	    {
	        beConnectString = _lookUpConnectString(dsName);
	    } 
	    else 
	    {
	        beConnectString = connectString;
	    }

	    String serverType = _lookUpServerType(dsName);
	    if (serverType == "") 
	    {
			throw new DKUsageError(DKMessageFed.getMessage(2406)+" : "+dsName, 2406);
		} 

		dkDatastore beDsCon = null;

		String key = null;
		
		// When multiple connections are requested, the pool and cursor table are skipped and a new
		// instance is always created and connected.
		if (!_requestMulConn)
		{
			key = new StringBuffer().append(serverType).append(dsName).toString();
	
		    beDsCon = getDSFromFreePool( _dsConnection, key);
	
		    
		    // A candidate from the cursor table is taken whether or not it is connected, and the
		    // last one seen wins; it is then returned without being connected.
		    if (beDsCon == null || !beDsCon.isConnected()) 
            {
			      	// First pull out the hashtable of the servers that are used	
			      	Enumeration schEnum = _cursorDsTable.elements();
			      	Hashtable dshash = null;
		            beDsCon = null;
		            Vector dsList = null;
			      	// Iterate through the hashtable looking for the right datastore
			      	while (schEnum.hasMoreElements()) 
                    {
						dshash = (Hashtable)schEnum.nextElement();

						if (dshash != null) 
                        {
					       	dsList = (Vector) dshash.get(key);
					       	if (dsList != null && dsList.size() > 0) { //if the dslist is not empty
					       		beDsCon = (dkDatastore) dsList.elementAt(0);
					       	}
					    }
					}
			}
		}
        // The datastore was not found in the RSC table, allocate a new one

		if (beDsCon == null) 
        {
			// connect and register mapping
			beDsCon = _newDSInstance(serverType, dsName);
			if (_loggerDebug)
	        	_logger.debug("DKDatastoreFed::_requestConnection - Before BE connect()  dsname: "
	                    + dsName + " beUID: " + userId + " beConnStr: " + beConnectString +
	                    " beds: " + beDsCon + " " + this);
			// The connect uses the caller's credentials as given, without applying any user
			// mapping.
			beDsCon.connect(dsName, userId, password, beConnectString);
			if (_loggerDebug)
	        	_logger.debug("DKDatastoreFed::_requestConnection - After BE connect()  dsname: "
	                   + dsName + " beds: " + beDsCon + " " + this);
            
			// save datastore in the free pool, if it is connected
			if (beDsCon.isConnected()) 
            {	
				// The admin and user management objects are fetched once on first need and reused
				// afterwards.
				if (dsAdmin == null) {
					dsAdmin = (DKDatastoreAdminFed) _dsDefFed.datastoreAdmin();
					userMgmt = (DKUserMgmtFed) dsAdmin.userManagement();
				} else if (userMgmt == null) {
					userMgmt = (DKUserMgmtFed) dsAdmin.userManagement();
				}
				boolean USER_MAPPING = !userMgmt.isUserMappingEnabled();
				// without user mapping, remember the native user data for this server
				if (USER_MAPPING)
                {
					DKUserMapDataFed userMapData = new DKUserMapDataFed();
					userMapData.setMapServerName(dsName);
					userMapData.setMapServerType(serverType);
					userMapData.setMapUserName(userId);
					userMapData.setMapPassword(password);
					// The entry is keyed by server name, so a later request for the same server
					// replaces the earlier user data.
					_tempNativeUserids.put(dsName, userMapData);
				}
				key = new StringBuffer().append(serverType).append(dsName).toString();
				putDSToFreePool(_dsConnection, key, beDsCon);
			}
			// Mappings are registered even when the connect left the instance disconnected.
			_registerAllMappingsForServer(beDsCon);
		} 
		return beDsCon;
    }
    
  }
