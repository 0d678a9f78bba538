package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKDate;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKTextIndexTypeICM;
import com.ibm.mm.sdk.common.DKTime;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDataObjectBase;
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
import com.ibm.mm.sdk.remote.dkRemoteConnection;
import com.ibm.mm.sdk.remote.dkRemoteDatastore;
import com.ibm.mm.sdk.remote.dkRemoteDatastoreICM;
import com.ibm.mm.sdk.remote.dkRemoteMain;
import com.ibm.mm.sdk.remote.dkRemoteRSCursor;

/**
 * Client-side proxy for a remote datastore reached over RMI. Calls are forwarded to _dsicm, and
 * DDOs, definitions and XDOs coming back are attached to this object instead of the remote one.
 */
public class DKDatastoreICM 
	  extends dkAbstractDatastore 
	  implements dkDatastoreIntICM, DKConstantICM, DKMessageIdICM, java.rmi.Remote
{
  // private member variables
  private dkRemoteMain _main;
  /**
   * Remote datastore that every call is forwarded to. It is null after destroy().
   */
  private dkRemoteDatastoreICM _dsicm;
  private dkDatastoreDef _dsDef;
  /**
   * Extensions keyed by name, created on demand by getExtension.
   */
  private PKeyStringCollection _extensionList;
  /**
   * Callback threads keyed by the id string from addRemoveCallbackThread.
   */
  private PKeyStringCollection _callbackList;
  private dkRemoteConnection _conn;
  /**
   * Id assigned by the remote main object. destroy() passes it back so the remote datastore can be
   * removed.
   */
  private int _dsId; 
  private PClientUtil _util;
  /**
   * Set once destroy() has run, so that it does not run twice.
   */
  private boolean _destroy = false; 
  /**
   * Last callback id handed out, kept in the range 1 to 90000000 by getCallbkCnt.
   */
  private int _CallbkCnt = 0;
  
	/**
	  * Constructs a DKDatastoreICM object with the default host and port.
	  * When you construct a DKDatastoreICM object, you still have to 
	  * use the connect method to establish a session with the
	  * datastore.
	  * @see #connect(String, String, String, String)
	  *
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public DKDatastoreICM() throws DKException, java.rmi.RemoteException, java.lang.Exception  
	{
        _dsDef = null;
         _extensionList = new PKeyStringCollection();

     	_callbackList = new PKeyStringCollection();
     	_conn = null;
     	_dsId = 0;
        _util = new PClientUtil();
        String hname = "";
        String ds = "";
        String con = "";

        try
        {
          // The lookup URL is built as "//" + host + ":" + port + "/DKPortalMain" from the values
          // held in _util.
          _main = (dkRemoteMain) java.rmi.Naming.lookup("//" + _util.getRemoteHostName()
                                                            + ":" + _util.getRemotePort()
                                                            + "/DKPortalMain");
     	  _conn = _main.createDatastore("com.ibm.mm.sdk.remote.DKRemoteDatastoreImpICM", "ICM");
          // The remote datastore is also handed to the base class, so inherited methods use the
          // same remote object.
          _dsicm = (dkRemoteDatastoreICM)_conn.getDatastore();
          this.setInternalDatastore((dkRemoteDatastore) _dsicm);
     	  _dsId = _conn.getDatastoreId();
          // The host and port the connection reports are written back into _util, replacing the
          // ones used for the lookup.
          hname = _conn.getHostName(); 
          _util.setRemoteHostName(hname);
          ds = _conn.getPort(); 
          _util.setRemotePort(ds);
        }
        catch(Exception e)
        {
          // Any failure in the lookup, the remote calls or the casts becomes a DKUsageError with
          // message 394. Its text is the message, then the class name and "() [", then the cause's
          // message, then "]". Only the cause's message text is kept.
          String msg;
		  msg  = DKMessage.getMessage(394);
		  msg += ((Object)this).getClass().getName() + "() [" ;
		  msg += e.getMessage() ;
		  msg += "]" ;
          throw new DKUsageError(msg, 394);
        }
  }

	/**
	  * Constructs a DKDatastoreICM object with the specified
	  * connect parameters. When you construct a 
	  * DKDatastoreICM object, you still have to 
	  * use the connect method to establish a session with the
	  * datastore.
	  * @see #connect(String, String, String, String)
	  *
	  * @param connectString portal server connect parameters 
	  *
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public DKDatastoreICM(String connectString) throws DKException, java.rmi.RemoteException, java.lang.Exception  
	{
        _dsDef = null;
        _extensionList = new PKeyStringCollection();
     	_callbackList = new PKeyStringCollection();
     	_conn = null;
     	_dsId = 0;
        _util = new PClientUtil();
        String hname = "";
        String ds = "";
        String con = "";

        try
        {
          _main = (dkRemoteMain) java.rmi.Naming.lookup("//" + _util.getRemoteHostName()
                                                            + ":" + _util.getRemotePort()
                                                            + "/DKPortalMain");
     	  // Same steps as the default constructor, except that the connect string is passed when
     	  // the remote datastore is created.
     	  _conn = _main.createDatastore("com.ibm.mm.sdk.remote.DKRemoteDatastoreImpICM",
          "ICM", connectString);
          _dsicm = (dkRemoteDatastoreICM)_conn.getDatastore();
          this.setInternalDatastore((dkRemoteDatastore) _dsicm);
     	  _dsId = _conn.getDatastoreId();
          hname = _conn.getHostName(); 
          _util.setRemoteHostName(hname);
          ds = _conn.getPort(); 
          _util.setRemotePort(ds);
        }
        catch(Exception e)
        {
          String msg;
		  msg  = DKMessage.getMessage(394);
		  msg += ((Object)this).getClass().getName() + "() [" ;
		  msg += e.getMessage() ;
		  msg += "]" ;
          throw new DKUsageError(msg, 394);
        }
  }

	/**
	  * Connects to the datastore.
	  *
	  * @param userName 		valid user name
	  * @param userPW 	valid user password
	  * @param conStr   valid server connect string
	  * @param connectType the type of connection to make
	  * @return None
	  
	  * @see #disconnect
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
  public void connect(String userName, String userPW, String conStr,
  					   String connectType) throws DKException,
  					   java.rmi.RemoteException,
  					   java.lang.Exception
  {
  	// The constructor only creates the remote datastore. The session starts here.
  	_dsicm.connect(userName, userPW, conStr, connectType);
  }


	/**
	  * Disconnects from the datastore.
	  * @return None

	  * @see DKDatastoreICM#connect(String, String, String, String)
	  
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public void disconnect() throws DKException, java.rmi.RemoteException, java.lang.Exception  
	{
		_dsicm.disconnect();
	}
	
	/**
	  * Retrieves the value of a datastore option. 
	  *
	  * @param option the option to retrieve
	  * @return Object
	  
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public Object getOption(int option) throws DKException, java.rmi.RemoteException, java.lang.Exception  
	{
		return _dsicm.getOption(option);
	}
	
	/**
	  * Sets the value of a datastore option.
	  *
	  * @param option the option to set
	  * @param value the value to set
	  * @return None
	  
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public void setOption(int option, Object value) throws DKException, java.rmi.RemoteException, java.lang.Exception  
	{
		_dsicm.setOption(option, value);
	}
	
    /**
	  * Checks in the specified data object. 
	  * @param dataObject the object to check in	
	  * @return None
	  
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public void checkIn(dkDataObject dataObject) throws DKException, java.rmi.RemoteException, java.lang.Exception
	{
        _dsicm.checkIn(dataObject);
	}
	  
	/**
	  * Checks out the specified data object.  
	  * @param dataObject the object to check out
	  * @return None
	  
      * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public void checkOut(dkDataObject dataObject) throws DKException, java.rmi.RemoteException, java.lang.Exception  
	{
		_dsicm.checkOut(dataObject);
	}

    /**
	  * Returns the fully qualified comp view name given a view name.
	  * @param viewName the view name
	  * @return String
	  
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	  public String getCompViewName(String viewName) throws DKException, 
	  													    java.rmi.RemoteException, 
	  													    java.lang.Exception
	  {
	  	return _dsicm.getCompViewName(viewName);
	  }

    /**
      * Examines whether Content Manager is enabled for
	  * information mining.
	  * @return a boolean value
	  
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public boolean informationMiningEnabled() throws java.rmi.RemoteException, 
													 java.lang.Exception 
	{
		return _dsicm.informationMiningEnabled();
	}
	
	/**
	  * Returns true if LDAP is enabled; otherwise, false.
	  * @return Boolean
	  
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	
	public boolean LDAPEnabled() throws java.rmi.RemoteException, 
											  java.lang.Exception 
	{
		return _dsicm.LDAPEnabled();
	}


    /**
	  * Returns true if Admin Domain is enabled.
	  *
	  * @return Boolean
	  
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */

    public boolean adminDomainEnabled() throws java.rmi.RemoteException, 
	                                           java.lang.Exception 
	{
		return _dsicm.adminDomainEnabled();
	}


    /**
      * Retrieves the platform version
      *
	  * @return Short, the platform version
	  
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
    public short platform() throws java.rmi.RemoteException, 
									  java.lang.Exception 
	{
		return _dsicm.platform();
	}

    /**
      * Retrieves whether the text search is enabled.  
      *
	  * @return Boolean
	  
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public boolean textSearchEnabled() throws java.rmi.RemoteException, 
											  java.lang.Exception 
	{
		return _dsicm.textSearchEnabled();
	}

    /**
      * Retrieves the text search engine type. 
      *
	  * @return DKTextIndexTypeICM
	  */
	public DKTextIndexTypeICM getTextSearchEngine()
	{
      DKTextIndexTypeICM type = DKTextIndexTypeICM.DB2;
      
      {

        // If getDBType throws, the error is printed and dbtype stays 0, so the result falls into
        // the DB2 branch below.
        short dbtype = 0;
        try
        {
          dbtype = this.getDBType();
        }
        catch (DKException ex1)
        {
          ex1.printStackTrace();
        }
        catch (Exception ex1)
        {
          ex1.printStackTrace();
        }
        
        // database type 1 maps to Oracle, 0 to DB2 (DB2 text search on platform 3)
        if (dbtype == 1)
          type = DKTextIndexTypeICM.ORACLE;
          
        else if (dbtype == 0)
        {
          // If platform() throws, the error is printed and the result stays DB2. This method never
          // throws, and a dbtype other than 0 or 1 also gives DB2.
          try
          {
            if (this.platform() == 3)
              type = DKTextIndexTypeICM.DB2TS;
            else
              type = DKTextIndexTypeICM.DB2;          
          }
          catch (DKException ex1)
          {
            ex1.printStackTrace();
          }
          catch (Exception ex2)
          {
            ex2.printStackTrace();
          }
        }
      }
        return type;
	}

	/**
	  * Returns true if workflow is enabled.
	  * @return Boolean
	  */
	public boolean workflowEnabled() throws java.rmi.RemoteException, java.lang.Exception  
	{
		return _dsicm.workflowEnabled();
	}
	
	
	/**
	  * Executes the included query term statement synchronously. 
	  * @param query the query expression to execute
      * @param retrieveType the type of object to retrieve
	  * @param option a set of options
	  * @return dkCollection 
	
	  * @see DKDatastoreICM#getOption(int)
	  * @see DKDatastoreICM#setOption(int, Object)
	  
      * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
    public Object evaluate(String query, short retrieveType, DKNVPair[] option) 
						throws DKException,
						java.rmi.RemoteException,
						java.lang.Exception  
	{
        dkCollection retSet = null;
        dkIterator iter1 = null;
        Object item1 = null;
        
		// Every element of the result must be a DKDDO, or the cast below throws. Each one, with
		// its nested DDOs and XDOs, is attached to this datastore before the collection is
		// returned. An empty result is returned as is.
		retSet = (dkCollection)_dsicm.evaluate(query,retrieveType, option);
		iter1 = retSet.createIterator();
		while(iter1.more())
		{
           item1 = iter1.next();   
           this.setDDO((DKDDO)item1);

		}

	    return retSet;
	}

    /**
	  * Executes the included CQ expression object synchronously. 
	  * @param cqExpr the query expression to execute
	  * @return dkCollection 
      * @see DKDatastoreICM#getOption(int)
      * @see DKDatastoreICM#setOption(int, Object)
      
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	  public Object evaluate(DKCQExpr cqExpr) 
						throws DKException,
						java.rmi.RemoteException,
						java.lang.Exception  
	  {
        dkCollection retSet = null;
        dkIterator iter1 = null;
        Object item1 = null;
        
		// Same attachment pass as the string-query form.
		retSet = (dkCollection)_dsicm.evaluate(cqExpr);
		iter1 = retSet.createIterator();
		while(iter1.more())
		{
           item1 = iter1.next();   
           this.setDDO((DKDDO)item1);

		}
	    return retSet;
	  }

   /**
 	  * Executes the included query term statement. 
	  * @param query the query expression to execute
      * @param retrieveType the type of object to retrieve
      * @param option a set of options
      * @return dkResultSetCursor object
      * @see DKDatastoreICM#getOption(int)
      * @see DKCQExpr
      
      * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
    public dkResultSetCursor execute(String query,short retrieveType,DKNVPair[] option) 
						throws DKException,
						java.rmi.RemoteException,
						java.lang.Exception
	{
		// Get callbackId
		int callbackId = _dsicm.getClientId();
		// The same client id goes to the remote execute and to the cursor, so that both refer to
		// the same caller.
		dkRemoteRSCursor rrset = _dsicm.execute(query, retrieveType, option, callbackId);

		// A null remote cursor is returned as null, so callers must check for it.
		if (rrset == null) {
			return null;
		}
		else {
			return new DKResultSetCursorICM(rrset, this, callbackId);   
		}
	}

     /**
	  * Executes the included CQ expression object. 
	  * @param cqExpr the query expression to execute
      * @return dkResultSetCursor object
      * @see DKDatastoreICM#getOption(int)
      * @see DKCQExpr
      
      * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
  public dkResultSetCursor execute(DKCQExpr cqExpr) 
						throws DKException,
						java.rmi.RemoteException,
						java.lang.Exception
  {
		// Get callbackId
		int callbackId = _dsicm.getClientId();

		// Same id handling and null check as the string-query form.
		dkRemoteRSCursor rrset = _dsicm.execute(cqExpr, callbackId);

		if (rrset == null) {
			return null;
		}
		else {
			return new DKResultSetCursorICM(rrset, this, callbackId);
		}
   }

    /**
	  * Executes the included query term statement asynchronously. 
	  * The results are handed to the callback from a daemon thread.
	  * @param query the query expression to execute
      * @param retrieveType the type of object to retrieve
      * @param option a set of options
      * @param callback the callback instance
       
      * @return None
      * @see DKDatastoreICM#getOption(int)
      * @see DKDatastoreICM#setOption(int, Object)
	  
      * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public void executeWithCallback(String query,short retrieveType,DKNVPair[] option, 
	                                 dkCallback callback) 
						throws DKException,
						java.rmi.RemoteException,
						java.lang.Exception  	
	{
        dkResultSetCursor rrset = null; 
        PCallbackThreadICM cbThread = null; 
        // The query runs on the caller's thread, so its exceptions are thrown here. Only the
        // handing of results to the callback happens on the new thread.
        rrset = this.execute(query,retrieveType,option);
        cbThread = new PCallbackThreadICM(this,rrset, callback);
        // As a daemon, the callback thread does not keep the JVM running.
        cbThread.setDaemon(true);
		cbThread.start();
	}

     /**
	  * Executes the included CQ expression object asynchronously. 
	  * The results are handed to the callback from a daemon thread.
	  * @param cqExpr the CQ to execute.
      * @param callback the callback instance
      * @return None
      * @see DKDatastoreICM#getOption(int)
      * @see DKCQExpr
      
      * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
  public void executeWithCallback(DKCQExpr cqExpr, dkCallback callback) 
						throws DKException,
						java.rmi.RemoteException,
						java.lang.Exception  
  {
        dkResultSetCursor rrset = null;
        PCallbackThreadICM cbThread = null;
        // Same split as the string-query form: execution on the caller's thread, delivery on a
        // daemon thread.
        rrset = this.execute(cqExpr);
        cbThread = new PCallbackThreadICM(this,rrset,callback);
        cbThread.setDaemon(true);
		cbThread.start();

   }

	/**
	  * Adds the data object to the datastore and sets its pid.
	  * @param dataObject the object to add
	  * @return None
	  
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public void addObject(dkDataObject dataObject) throws DKException, java.rmi.RemoteException, java.lang.Exception
	{
		// Only the pid of the object returned by the server is copied back into dataObject.
		dataObject.setPid(((DKDDO)_dsicm.addObject(dataObject)).getPidObject());
	}

	/**
	  * Adds the data object to the datastore.
	  * @param dataObject the object to add
	  * @param option the add option
	  * @return None
	  
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public void addObject(dkDataObject dataObject, int option) throws DKException, java.rmi.RemoteException, java.lang.Exception
	{
		// This overload copies nothing back into dataObject.
		_dsicm.addObject(dataObject, option);
	}

	/**
	  * Deletes the data object from the datastore.
	  * @param dataObject the object to delete
	  * @return None
	  
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public void deleteObject(dkDataObject dataObject) throws DKException, java.rmi.RemoteException, java.lang.Exception
	{
		_dsicm.deleteObject(dataObject);
	}

	/**
	  * Retrieves the data object and copies the result into it.
	  * @param dataObject the object to retrieve
	  * @return None
	  
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public void retrieveObject(dkDataObject dataObject) throws DKException, java.rmi.RemoteException, java.lang.Exception
	{
		// The retrieved DDO is a separate object. It is attached to this datastore and then copied
		// into dataObject, which is reset first.
		DKDDO ddo = (DKDDO)_dsicm.retrieveObject(dataObject);
		ddo.setDatastore(this);
		copyDDO(ddo, (DKDDO)dataObject);
	}

	/**
	  * Retrieves the data object with the given option and copies
	  * the result into it.
	  * @param dataObject the object to retrieve
	  * @param option the retrieve option
	  * @return None
	  
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public void retrieveObject(dkDataObject dataObject, int option) throws DKException, java.rmi.RemoteException, java.lang.Exception
	{
		DKDDO ddo = (DKDDO)_dsicm.retrieveObject(dataObject, option);
		ddo.setDatastore(this);
		copyDDO(ddo, (DKDDO)dataObject);
	}

	/**
	  * Retrieves the data object with the given options and copies
	  * the result into it.
	  * @param dataObject the object to retrieve
	  * @param options the retrieve options
	  * @return None
	  
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public void retrieveObject(dkDataObject dataObject, DKNVPair[] options) throws DKException, java.rmi.RemoteException, java.lang.Exception
	{
		DKDDO ddo = (DKDDO)_dsicm.retrieveObject(dataObject, options);
		ddo.setDatastore(this);
		copyDDO(ddo, (DKDDO)dataObject);
	}

	/**
	  * Updates the data object in the datastore.
	  * @param dataObject the object to update
	  * @return None
	  
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public void updateObject(dkDataObject dataObject) throws DKException, java.rmi.RemoteException, java.lang.Exception
	{
		_dsicm.updateObject(dataObject);
	}

	/**
	  * Updates the data object in the datastore.
	  * @param dataObject the object to update
	  * @param option the update option
	  * @return None
	  
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public void updateObject(dkDataObject dataObject, int option) throws DKException, java.rmi.RemoteException, java.lang.Exception
	{
		_dsicm.updateObject(dataObject, option);
	}

	/**
	  * Moves the data object to the given entity and sets its new pid.
	  * @param dataObject the object to move
	  * @param entityName the target entity name
	  * @return None
	  
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public void moveObject(dkDataObject dataObject, String entityName) throws DKException, java.rmi.RemoteException, java.lang.Exception
	{
		// Only the new pid is copied back, and it must be a DKPidICM. The rest of dataObject is
		// left as it was.
		dataObject.setPidObject((DKPidICM)((DKDDO)_dsicm.moveObject(dataObject, entityName)).getPidObject());
	}

	/**
	  * Moves the data object and copies the result into the target object.
	  * @param dataObject the object to move
	  * @param targetObject the object receiving the result
	  * @param option the move option
	  * @return None
	  
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public void moveObject(dkDataObject dataObject, dkDataObject targetObject, int option) throws DKException, java.rmi.RemoteException, java.lang.Exception
	{
		// The move result replaces the contents of targetObject. dataObject itself is not updated.
		DKDDO ddo = (DKDDO)_dsicm.moveObject(dataObject, targetObject, option);
		ddo.setDatastore(this);
		copyDDO(ddo, (DKDDO)targetObject);
	}

	/**
	  * Starts a transaction.
	  * @return None
	  * @see #commit()
	  * @see #rollback()
	  */
	public void startTransaction() throws DKException, java.rmi.RemoteException, java.lang.Exception  
	{
      _dsicm.startTransaction();
	}

   /**
   * Commits all changes since the user started the last transaction. 
   * @return None
    * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
   */
  public void commit() throws DKException, java.rmi.RemoteException, java.lang.Exception
  {
      _dsicm.commit();

  }

	/**
   * Rollback all changes since the user started the last transaction. 
   * @return None
    * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
   */
  public void rollback() throws DKException, java.rmi.RemoteException, java.lang.Exception
  {
     _dsicm.rollback();
  }

	/**
        * Verifies the connection to a datastore.
        * @return Boolean
        * @exception java.rmi.RemoteException
        * @exception java.lang.Exception
        */
  public boolean isConnected() throws java.rmi.RemoteException, java.lang.Exception
  {
    return _dsicm.isConnected();
  }

	/**
	  * Gets the value of the name attribute of the datastore object.
	  * @return String name of datastore
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public String datastoreName() throws java.rmi.RemoteException, java.lang.Exception   
	{
		return _dsicm.datastoreName();
	}

	/**
	  * Gets the value of the dstype attribute of the datastore object
	  * @return String type of datastore
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public String datastoreType() throws java.rmi.RemoteException, java.lang.Exception
	{
		return _dsicm.datastoreType();
	}


	/**
	  * Gets the connection handle.
	  * @return DKHandle 
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public DKHandle connection() throws java.rmi.RemoteException, java.lang.Exception
	{
		return _dsicm.connection();
	}	

	/**
	  * Returns the handle in the datastore object.
	  * @return DKHandle
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public DKHandle handle(String methodName) throws java.rmi.RemoteException, 
													 java.lang.Exception
	{
		return _dsicm.handle(methodName);
	}	



	/**
	  * Gets the user name from the datastore object 
	  * that is currently connected.
	  * @return String the user name
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public String userName() throws java.rmi.RemoteException, java.lang.Exception
	{
		return _dsicm.userName();
	}

	/**
	  * Datastore management.
	  *
	  * Gets the list of data sources (servers). 
	  * @return dkCollection of server definitions
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */

public dkCollection listDataSources()throws DKException, java.rmi.RemoteException, java.lang.Exception 
{
	dkCollection dcoll = null;
	dkIterator iterds =null;
	dkServerDef ds = null;

	dcoll = _dsicm.listDataSources(); 
			
    iterds = dcoll.createIterator();
	/* setting the datastore to this datastore */
	while(iterds.more())
	{
		// Every element must be a dkServerDef, and each one is pointed at this datastore.
		ds = (dkServerDef)iterds.next();
		ds.setDatastore(this);
	}
	return dcoll;
}

public String[] listDataSourceNames() throws DKException, java.rmi.RemoteException, java.lang.Exception
{
	return _dsicm.listDataSourceNames();
}
	/**
        *Schema management.
        *
	  */
    public Object listServers() throws DKException, java.rmi.RemoteException, java.lang.Exception
 	{	
 		return _dsicm.listServers();
 	}

    public Object listSchema() throws DKException, java.rmi.RemoteException, java.lang.Exception
 	{	
 		return _dsicm.listSchema();
 	}
     
    public Object listSchemaAttributes(String schemaName) throws DKException, java.rmi.RemoteException, java.lang.Exception
 	{	
 		return _dsicm.listSchemaAttributes(schemaName);
 	}


public dkCollection listEntities()throws DKException, java.rmi.RemoteException, java.lang.Exception
{
	dkCollection dcoll = null;
	dkIterator iterds =null;
	dkEntityDef ed = null;

	dcoll = _dsicm.listEntities();

	iterds = dcoll.createIterator();

    	while(iterds.more())
	{
		// Every element must be a dkEntityDef, and each one is pointed at this datastore.
		ed = (dkEntityDef)iterds.next();
		ed.setDatastore(this);
	}
	return dcoll;
}

public String[] listEntityNames() throws DKException, java.rmi.RemoteException, java.lang.Exception
{
	dkIterator iterds =null;
	
	return _dsicm.listEntityNames();
}

public dkCollection listEntityAttrs(String entityName)  throws DKException, java.rmi.RemoteException, java.lang.Exception
{
	dkCollection dcoll = null;
	dkIterator iterds =null;
	dkAttrDef attrdef = null;
	
	dcoll = _dsicm.listEntityAttrs(entityName);
	
    iterds = dcoll.createIterator();
	
    while(iterds.more())
	{
		// Every element must be a dkAttrDef, and each one is pointed at this datastore.
		attrdef = (dkAttrDef)iterds.next();
		attrdef.setDatastore(this);
	}
	return dcoll;
}

public String[] listEntityAttrNames(String entityName) throws DKException, java.rmi.RemoteException, java.lang.Exception
{
	dkIterator iterds = null;
	
	return _dsicm.listEntityAttrNames(entityName);
}

public dkDatastoreDef datastoreDef()  throws DKException, java.rmi.RemoteException, java.lang.Exception
{
    // Created on the first call and reused afterwards.
    if (_dsDef == null)
	    _dsDef = new DKDatastoreDefICM(this);

	return _dsDef;

}


public String registerMapping(DKNVPair nvp) throws DKException, java.rmi.RemoteException, java.lang.Exception
{
	  return _dsicm.registerMapping(nvp);
}

public void unRegisterMapping(String mappingname) throws DKException, java.rmi.RemoteException, java.lang.Exception
{

    _dsicm.unRegisterMapping(mappingname);
}

public String[] listMappingNames() throws DKException, java.rmi.RemoteException, java.lang.Exception
{

return _dsicm.listMappingNames();
}

public dkSchemaMapping getMapping(String mappingname) throws DKException, java.rmi.RemoteException, java.lang.Exception
{
	  return _dsicm.getMapping(mappingname);
}


	/**
	  * Gets an object that represents extended features associated
      * with a DKDatastoreICM object.  Known extensions are created
      * and registered on first use; unknown ids return null.
	  * @param extensionId the Extension Id identifying the type of extension
	  * @return dkExtension 
	  
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public synchronized dkExtension getExtension(String extensionId) throws DKException, 
																			java.rmi.RemoteException, 
																			java.lang.Exception  
	{
		int i = 0;
		// A result of 0 means the id is not registered yet.
		i = _extensionList.locateElementWithKey(extensionId);

        dkExtension ke = null;
        // An id that is already registered returns the instance made earlier, so each extension is
        // created only once per datastore.
        if (i != 0)
					 ke = (dkExtension)_extensionList.elementAt(i);
        
	else
      if (extensionId.equals("PDatastoreDefImpICM"))
      {
         ke = new PDatastoreDefImpICM(this);
        addExtension("PDatastoreDefImpICM", ke);
      }

      else if (extensionId.equals("DATASTORE_EXTENSION"))
      {
         ke = new DKDatastoreExtICM(this);
        addExtension("DATASTORE_EXTENSION", ke);
      }
		 
      else if (extensionId.equals("PACLMgmtICM"))
      {
         ke = new PACLMgmtImpICM(this);
        addExtension("PACLMgmtICM", ke);
      }

      else if (extensionId.equals("PUserMgmtICM"))
      {
         ke = new PUserMgmtImpICM(this);
        addExtension("PUserMgmtICM", ke);
      }

      else if (extensionId.equals("PLSCfgMgmtICM"))
      {
         ke = new PLSCfgMgmtImpICM(this);
        addExtension("PLSCfgMgmtICM", ke);
      }

      else if (extensionId.equals("PRMCfgMgmtICM"))
      {
         ke = new PRMCfgMgmtImpICM(this);
        addExtension("PRMCfgMgmtICM", ke);
      }

      else if (extensionId.equals("PDSAdminICM"))
      {
         ke = new PDSAdminImpICM(this);
        addExtension("PDSAdminICM", ke);
      }

      else if (extensionId.equals("PWFMgmtFed"))
      {
         ke = new PWFMgmtImpFed(this);
        addExtension(extensionId, ke);
      }
      
      else if (extensionId.equals("PWFMgmtICM"))
      {
         ke = new PWFMgmtImpICM(this);
        addExtension(extensionId, ke);
      }
      
      else if (extensionId.equals("PMimeTypeMgmtICM"))
      {
        ke = new PMimeTypeMgmtImpICM(this);
        addExtension("PMimeTypeMgmtICM", ke);
      }
      
      else if(extensionId.equals("PAdminDomainsMgmt"))
      {
        ke = new PAdminDomainsMgmtImpICM(this);
        addExtension(extensionId, ke);
      }
      
      else if(extensionId.equals("PDocRoutingServiceICM"))
      {
        ke = new PDocRoutingServiceImpICM(this);
        addExtension(extensionId, ke);
      }

		return ke;
	}

	/**
	  * Adds a new extension to a datastore, or replaces the one
	  * registered under the same name.
	  * @param extensionName the name of the extension
	  * @param extension the Extension to add
	  * @return None
	  
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public synchronized void addExtension(String extensionName, dkExtension extension) 
                            throws DKException, java.rmi.RemoteException, java.lang.Exception 
	{

		int i = 0;

		i = _extensionList.locateElementWithKey(extensionName);

		// A name that is not found is appended. A name already present has its entry replaced, so
		// each name appears only once.
		if (i == 0)
			_extensionList.add(extensionName, extension);
		else
			_extensionList.updateAt(i,extension);
	}
	
	/**
	  * Removes an extension from a datastore.
	  * @param extensionName the name of the extension
	  * @return None
	  
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public synchronized void removeExtension(String extensionName) throws DKException, 
                                                                          java.rmi.RemoteException, 
                                                                          java.lang.Exception 
	{

		int i = 0;
		i = _extensionList.locateElementWithKey(extensionName);
		// A name that is not registered is ignored.
		if (i != 0) 
			_extensionList.remove(i);
	}
	
	/**
	  * Returns a list of the names of all the extensions in a datastore.
	  * @return String[]
	  
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public synchronized String[] listExtensionNames() throws DKException, 
                                                                 java.rmi.RemoteException, 
                                                                 java.lang.Exception
	{
		dkIterator iterator = null;
		int length = 0;

		// The array has one slot per registered extension. An empty list gives an empty array.
		String[] list = new String[_extensionList.numberOfElements()];
		
		for (int i = 0; i < _extensionList.numberOfElements(); i++)
			list[i] =  _extensionList.keyAt(i + 1);
		
		return list;
	}
	
	/**
	  * Changes the password of user userName to new password.
	  * @param userName the user name
	  * @param oldPW the old password
	  * @param newPW the new password
	  * @return None
	  
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public void changePassword(String userName, 
							   String oldPW, 
							   String newPW) throws DKException, java.rmi.RemoteException, java.lang.Exception
	{
		_dsicm.changePassword(userName, oldPW, newPW);
	}
	/**
	  * Creates a data definition object (DDO).
	  * @param objectName the name of the object
	  * @param retrieveType the type of object to retrieve
	  * @return DKDDO
	  
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception

	  */
	public DKDDO createDDO(String objectName, int retrieveType) throws DKException, 
                                                                       java.rmi.RemoteException, 
                                                                       java.lang.Exception 
	{
		// As in every createDDO variant, the new DDO is attached to this datastore, so operations
		// on it go through this proxy.
		DKDDO ddo = _dsicm.createDDO(objectName, retrieveType);
		ddo.setDatastore(this);

		return ddo;
	}
	
	
	/**
	  * Creates a data definition object (DDO) that represents the 
      * item specified by the pid.
	  * @param pidstring the PID for the data object used for bootstrapping
	  * @return DKDDO
	  
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception

	  */
	public DKDDO createDDOFromPID(String pidstring) throws DKException, 
                                                                java.rmi.RemoteException, 
                                                                java.lang.Exception 
	{
        DKDDO ddo =  _dsicm.createDDOFromPID(pidstring);
		ddo.setDatastore(this);
		return ddo;

	}
	
	/**
  * Creates a data definition object (DDO) with the 
      * entity type specified by the entityName.
	  * @param entityName the entity type for the data object
	  * @return DKDDO
	  *
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception

	  */
	public DKDDO createDDO(String entityName) throws DKException, 
                                                         java.rmi.RemoteException, 
                                                         java.lang.Exception 
	{
		DKDDO ddo =  _dsicm.createDDO(entityName);
		ddo.setDatastore(this);

		return ddo;
	}
	/**
	  * Creates a data definition object (DDO) with the 
      * entity type specified by the entityName.  
      * If isChild is true, it creates a child type
      * DDO object.
	  * @param entityName the entity type for the data object
	  * @param isChild the boolean to determine if the data object is a child or not
	  * @return DKDDO
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception

	  */
	public DKDDO createDDO(String entityName, boolean isChild) throws DKException, 
                                                                          java.rmi.RemoteException, 
                                                                          java.lang.Exception
	{
		DKDDO ddo = _dsicm.createDDO(entityName, isChild);
		ddo.setDatastore(this);

		return ddo;
	}
	
	/**
	  * Creates a data definition object (DDO) that represents the 
      * item specified by the pid.
	  * @param pidobj the PID for the data object used for bootstrapping
	  * @return DKDDO
	  
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception

	  */
	  
	public DKDDO createDDOFromPID(DKPidICM pidobj) throws DKException, 
                                                                java.rmi.RemoteException, 
                                                                java.lang.Exception 
	{
		DKDDO ddo = _dsicm.createDDOFromPID(pidobj);
		ddo.setDatastore(this);

		return ddo;
	}
	
	/**
	  * Creates a data definition object (DDO) for the given pid.  
      * If isChild is true, it creates a child type
      * DDO object.
	  * @param pidobj the pid for the data object
	  * @param isChild the boolean to determine if the data object is a child or not
	  * @return DKDDO
	  
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception

	  */
	public DKDDO createDDO(DKPidICM pidobj, boolean isChild) throws DKException, 
                                                                         java.rmi.RemoteException, 
                                                                         java.lang.Exception 
	{
		DKDDO ddo =  _dsicm.createDDO(pidobj, isChild);
		ddo.setDatastore(this);

		return ddo;
	}
		
	/**
	  * Creates a data definition object (DDO) for the given pid.
	  * @param pidobj the pid for the data object
	  * @return DKDDO
	 
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	  
	public DKDDO createDDO(DKPidICM pidobj) throws DKException, 
                                                       java.rmi.RemoteException, 
                                                       java.lang.Exception 
	{
		DKDDO ddo = _dsicm.createDDO(pidobj);
		ddo.setDatastore(this);

		return ddo;
	}

    /**
     *  This method always creates a child data object.
     *  @param parentPidStr
     *  @param entityName
     *  @return DKDDO
     */
    public DKDDO createChildDDO(String parentPidStr, String entityName) throws DKException,java.lang.Exception 
    {
        DKDDO ddo = _dsicm.createChildDDO(parentPidStr, entityName);
        ddo.setDatastore(this);

        return ddo;
    }

	/**
	  * Gets the value of the schemaName attribute of the datastore object.	
	  *
	  * @return String schema name
	  *
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public String schemaName() throws DKException, java.rmi.RemoteException, java.lang.Exception 
	{
		return _dsicm.schemaName();
	}

	
	// --------------------------------------------------------------------------
	// Internal method: attaches this datastore to the DDO and to the DDOs and
	// XDOs held in its collection and reference attributes
	// --------------------------------------------------------------------------
	void setDDO(DKDDO data)  throws DKException, java.lang.Exception 
	{
        dkCollection coll = null;
        dkIterator iter = null;
        dkDataObjectBase ddo = null;
        DKDDO DDO = null;
        short dc = 0;
        short vt = 0;
        dkIterator iter1 = null;
        dkDataObjectBase item1 = null;
        DKDDO ddo1 = null;
        Object vo = null;

        // Attaches this datastore to the DDO, then walks its data items and attaches it to nested
        // DDOs and XDOs as well. Nested DDOs are handled by recursion, so the whole tree is
        // covered.
        data.setDatastore(this);
      	dc = data.dataCount();
		for (short z = 1; z<= dc; z++)
		{
		 	// Every data item must carry a "type" data property holding a Short. A missing
		 	// property or a value of another type makes the cast throw.
		 	vt = ((Short)data.getDataPropertyByName(z, "type")).shortValue();
           	// Only items whose type is 1072 or 1073 can hold nested objects here. Values of other
           	// types are left alone.
           	if ((vt == 1072) || 
         	   (vt == 1073))
        	{
              vo = data.getData(z);  
              // A value that is not a dkCollection, including null, is skipped.
              if (vo instanceof dkCollection)
              {
	           	iter1 = ((dkCollection) vo).createIterator();
            	while (iter1.more())
            	{
					item1 = (dkDataObjectBase)iter1.next();  
					// Protocol 5 elements are treated as DKDDO and recursed into. Protocol 12
					// elements are treated as dkXDO and only get their datastore set. Elements
					// with any other protocol are ignored.
					if (item1.protocol() == 5)
					{
						ddo1 = (DKDDO)item1;
						ddo1.setDatastore(this);
						setDDO(ddo1);
					}
					else if (item1.protocol() == 12)
					{
						((dkXDO)item1).setDatastore(this);
					}
            	}
              }

         	}

       }
   }

	
	/**
	 * Rebuilds targetDDO in place from sourceDDO, so callers who hold a reference to the target
	 * see the retrieved or moved contents. When sourceDDO is null, nothing happens and the target
	 * is not even reset.
	 */
	public void copyDDO(DKDDO sourceDDO, DKDDO targetDDO) throws DKException, java.lang.Exception 
	{
       dkCollection coll = null;
       dkIterator iter = null;
       dkDataObjectBase ddo = null;
       DKDDO DDO = null;

       short ct = 0;
       short dc = 0;
       int z = 0;
       short vt = 0;
       short pc = 0;
       short i = 0;
       dkIterator iter1 = null;
       dkCollection vo = null;
       dkDataObjectBase item1 = null;
       DKDDO ddo1 = null;
       Object o = null;
       Object vo2 = null;
       Short vo3 = null;

		if (sourceDDO != null)
        {
			// Reset comes first so that no property or data item from the target's earlier
			// contents survives. The add calls below then fill it with only the source's entries.
			targetDDO.reset();
		    targetDDO.setPidObject(sourceDDO.getPidObject());
		    targetDDO.setObjectType(sourceDDO.getObjectType());
		    
		    ct = sourceDDO.propertyCount();
		
		   	// Properties and data items are numbered from 1 up to and including the count. A count
		   	// of 0 skips the loop.
		   	for (short x = 1; x<= ct; x++)
		   	{
			   	o = sourceDDO.getProperty(x);
			   	targetDDO.addProperty(sourceDDO.getPropertyName(x), o);

		   	}

		   	dc = sourceDDO.dataCount();
		   	for (short y = 1; y<= dc; y++)
		   	{
			    pc = sourceDDO.dataPropertyCount(y);
				// Data item y has to exist before addDataProperty(y, ...) and setData(y, ...) can
				// refer to it. This relies on the target's items being numbered 1, 2, ... in the
				// same order as the source's after the reset.
				targetDDO.addData(sourceDDO.getDataName(y));
				
				for (i = 1; i<= pc; i++)
			   		targetDDO.addDataProperty(y, sourceDDO.getDataPropertyName(y, i), sourceDDO.getDataProperty(y,i));

				// XDO values are passed on as the same object, and this call switches that object
				// to this datastore. DKTime, DKDate and DKTimestamp values are rebuilt through
				// toString and valueOf instead of being handed over by reference. Every other
				// value is passed unchanged.
				vo2 = sourceDDO.getData(y);
				if (vo2 instanceof dkXDO)
				{
				   ((dkXDO)vo2).setDatastore(this);
				}
				else
				if (vo2 instanceof DKTime)
				   vo2 = (DKTime) DKTime.valueOf(((DKTime)vo2).toString());
				else
    				if (vo2 instanceof DKDate)
						vo2 = (DKDate) DKDate.valueOf(((DKDate)vo2).toString());
					else
						if (vo2 instanceof DKTimestamp)
							vo2 = (DKTimestamp) DKTimestamp.valueOf(((DKTimestamp)vo2).toString());

			   	// The value is set only after all of the item's data properties have been added.
			   	targetDDO.setData(y, vo2);
		   	}

        }
    }
    
   /**
    * Releases the remote datastore and its registration with the portal main object, then drops
    * every reference. After this call the object cannot be used.
    */
   public void destroy() throws DKException, java.rmi.RemoteException, java.lang.Exception 
   {
       	String hn = "";
        String ds = "";
   		// The _destroy flag makes a second call a no-op, for example an explicit destroy()
   		// followed later by finalize().
   		if (_destroy || _conn == null) return;
   		else
   		{
	        _dsicm.destroy();
		// Host and port have to be read from _conn before it is set to null, because
		// removeDatastore needs them together with _dsId to find this datastore's entry.
		hn = _conn.getHostName();
		ds = _conn.getPort();
   		_conn = null;
   		_extensionList = null;
                _callbackList = null;
		_dsDef = null;
		_dsicm = null;
		_util = null;
		_main.removeDatastore(hn, ds, "ICM", _dsId);			
		_main = null;
   		// The flag is set only after removeDatastore has returned. If an exception is thrown
   		// earlier, the flag stays false.
   		_destroy = true;
   		this.setInternalDatastore((dkRemoteDatastore) null);
		
   	}
   }

   /**
    * Wraps an existing remote datastore. Only _dsicm is set: _main, _conn, _dsDef, both lists and
    * _util stay null, and _dsId stays 0.
    */
   DKDatastoreICM(dkRemoteDatastoreICM dsicm) throws DKException, java.rmi.RemoteException, java.lang.Exception 
   {
		_dsicm = dsicm;
   }


	/**
	 * Calls destroy() when the object is collected. For an object that was already destroyed, this
	 * does nothing because of the _destroy flag.
	 */
	protected void finalize() throws java.lang.Throwable 
	{
     	destroy(); 
	    super.finalize();
	}
	
	public dkRemoteDatastoreICM get_remoteDatastore()
	{
		return _dsicm;
	}

	public int get_datastoreId()
	{
		return _dsId;
	}

	public Object get_clientUtil()
	{
		return _util;
	}

    /**
     * An addRem of 0 registers cb under a new sequential id and returns that id. For example, a
     * counter value of 7 gives the key "7". Any other addRem value removes cb and returns its key.
     */
    synchronized String addRemoveCallbackThread(PCallbackThreadICM cb, int addRem)
    throws DKException, java.lang.Exception
    {
      if (addRem == 0) // 0 = add, anything else = remove
      {
        int id = 0;
        String sid = null;

        id = getCallbkCnt();
        // the callback thread id is sequential; it only
        // serves to identify the thread in the list
        sid = new Integer(id).toString();
        _callbackList.add(sid, cb);

        return sid;
      }
      else // remove
      {
        int index = 0;
        String sid = null;

        // Removal finds the entry through cb.getCallbackName(), so that name must equal the key
        // returned when the thread was added.
        sid = cb.getCallbackName();
        index = _callbackList.locateElementWithKey(sid);
        _callbackList.remove(index);
        return sid;
      }
    }
    /**
     * Shares this object's lock with addRemoveCallbackThread, so two threads never receive the
     * same value at once.
     */
    public  synchronized int getCallbkCnt()
    {
       _CallbkCnt++;
       // Values run from 1 to 90000000 and are never 0. The call after 90000000 returns 1 again.
       if (_CallbkCnt > 90000000)
           _CallbkCnt = 1;
       return _CallbkCnt; 
    }

  public void turnOffPool() throws DKException,java.rmi.RemoteException,java.lang.Exception
  {
    _dsicm.turnOffPool();
  }

  public short getDBType() throws DKException,java.rmi.RemoteException,java.lang.Exception
  {
       return _dsicm.getDBType();
  }
  
  public short validateConnection() throws DKException,java.rmi.RemoteException,java.lang.Exception 
  {
    int docid = -1;
    return _dsicm.validateConnection();
  }
  
  public final boolean isItemExitsRegistered() throws java.rmi.RemoteException
  {
    return _dsicm.isItemExitsRegistered();
  }  
  
  public final boolean isResourceItemExitsRegistered() throws java.rmi.RemoteException
  {
    return _dsicm.isResourceItemExitsRegistered();
  }
  
  public String languageCode() throws java.rmi.RemoteException, java.lang.Exception
  {
  	return _dsicm.languageCode();
  }
  
  private static final String  copyright =
    "\n\nLicensed Materials - Property of IBM\n"
  + "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
  + "IBM DB2 Content Manager Express Edition V8 (program number 5724-F73)\n"
  + "IBM DB2 Content Manager for z/OS V8 (program number 5697-H60)\n"
  + "Copyright IBM Corp. 1994, 2007.  All Rights Reserved.\n"
  + "IBM DB2 Information Integrator for Content  V8 (program number 5724-B43)\n"
  + "Copyright IBM Corp. 1998, 2007.  All Rights Reserved.\n"
  + "US Government Users Restricted Rights - Use, duplication or\n"
  + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
