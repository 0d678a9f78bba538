package com.ibm.mm.beans;

import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKUserMapDataFed;
import com.ibm.mm.sdk.common.DKUserMgmtFed;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkUserManagement;

import java.io.Serializable;
import java.util.Vector;

/**
* The <code>CMBUserManagement</code> lets you list all or given servers, 
* retrieve native user ID for the specified server, add, remove, or 
* change user mapping information, and change passwords.
* 
* <p><code>CMBUserManagement</code> is an <strong>administration</strong> 
* Java Bean.
*
* <p>Because it performs database access under the hood, most the methods on 
* <code>CMBUserManagement</code> throw a <code>CMBException</code>.
* 
*/
public class CMBUserManagement
	implements Serializable,
				   CMBConnectionReplyListener,
				   CMBUserRequestListener
{	
	/** 
	* creates a <code>CMBUserManagement</code> Java Bean.
	*/
	public CMBUserManagement() {
		super();
		listenerVector = new Vector();
		logSupport   = new CMBTraceSupport(this);
		// Forced tracing overrides the default of false, before any listener can be attached.
		if (CMBTraceSupport.isForceTraceEnabled()) {
		  setTraceEnabled(true);
		}
		errSupport = new CMBExceptionSupport(this);
	}

	/**
	 * Checks to see whether tracing is enabled for the Java Bean.
	 * 
	 * @return  true if tracing is enabled; false if tracing is disabled.
	 */
	public boolean isTraceEnabled()  {
		return traceEnabled;
	}
	
	/**
	 * Enables or disables the system to generate CMBTraceEvents.
	 *
	 * @param logEnabled true to enable logging, and false to disable 
	 * logging.
	 */
	public void setTraceEnabled(boolean logEnabled) {
		traceEnabled = logEnabled;
	}
	
	/**
	* Sets the <code>CMBConnection</code> bean to be used by 
	* <code>CMBUserManagement</code>.
	*
	* @param connection a <code>CMBConnection</code> object, which is 
	* connected to the data store.
	*/
	public void setConnection(CMBConnection connection) {
		// Keeps _uid in step with the connection; an empty string stands for no connection and is
		// what new mappings record as the federated user.
		_connBean = connection;
		if (connection == null)
			_uid = "";
		else
	 		_uid = connection.getUserid();
	}
	
	/**
	 * Returns the <code>CMBConnection</code> bean associated with 
	 * <code>CMBUserManagement</code>.
	 * 
	 * @return the <code>CMBConnection</code> bean.
	 */
	public CMBConnection getConnection() {
		return _connBean;
	}

	/**
	 * Returns a list of all server names.
	 * 
	 * @return an array of server names.
	 * 
	 * <p>Note: This method is usually used to retrieve server names, which is used
	 * to identify servers in the mapping table.
	 * 
	 * @exception CMBException if the method gets a non-logic error.
	 */
	public String[] getServerName() throws CMBException
	{
		_listServerNames();
		
		// Returns a new array, so callers can change it without touching the cached list.
		String[] servers = new String[_serverList.size()];
		for (int i=0; i<_serverList.size(); i++)
			servers[i] = (String)_serverList.elementAt(i);
		return servers;
	}

	/**
	 * Returns the name of the server, given an index. You can 
	 * use this method with <code>getNativeUserid()</code> to identify the 
	 * servers for which the user has registered. 
	 *
	 * @param index a zero-based index of server names.
	 *
	 * @return the name of the server identified by the given index. 
	 *
	 * @exception ArrayIndexOutOfBoundsException
	 * @exception CMBException
	 *
	 */
	public String getServerName(int index) throws ArrayIndexOutOfBoundsException,
																		  CMBException 
	{
		// Lists when the vector is null or empty, so an empty vector left by a failed listing is
		// refreshed here.
		if (_serverList == null || _serverList.size() == 0)
			_listServerNames();
		
		if (index >=0 && index < _serverList.size()) 
			return (String)_serverList.elementAt(index);
		else {
			ArrayIndexOutOfBoundsException exc = new ArrayIndexOutOfBoundsException(index);
			if (traceEnabled)
			  logSupport.fireCMBTrace(exc);
			throw exc;
		}
  }
  
  /**
   * Returns the user ID that corresponds to the
   * input server name. 
   *
   * @param serverName name of the remote server.
   * 
   * @return the user ID corresponding to the given server name. If there is no 
   * matching server  name in the mapping table, it returns null. 
   *
   * @exception CMBException
   *
   */
  public String getNativeUserid(String serverName) throws CMBException {

		// Matches the server name exactly and case-sensitively and returns the first hit, while
		// update, remove and change-password compare upper-cased names. A name differing only in
		// case can be missed here yet found there.
		if (_mapUserColl == null)
			_getMapUsers();
			
		for (int i=0; i<_mapServList.size(); i++)  {
			if  ( ((String)_mapServList.elementAt(i)).equals(serverName) )
				return (String)_mapUserList.elementAt(i);
		}
		return null;
  }
  
  /**
  * Creates an entry in the user-mapping table. The entry consists of the following information: 
  * the federated user that is used to connect to a data store, the native user to log on to 
  * a server, the native password to log on to the server, and the server name.
  *
  * @param serverName name of the remote server.
  * @param userid the native user to log on to a server.
  * @param passwd the native password to log on to a server.
  * 
  * @exception CMBException
  * @exception CMBUserAlreadyExistException
  *
  */
  public void addUserMapping(String serverName, String userid, String passwd)
  					throws CMBException, CMBUserAlreadyExistException  {
  	if (traceEnabled)
  		logSupport.fireCMBTraceEnter("CMBUserManagement.addUserMapping(serverName, uid, passwd)");
  	
		if (_mapUserColl == null)
			_getMapUsers();

		// Checks the cached table first so a known duplicate fails without a server call; the
		// server may still report an existing mapping (2403) that the cache did not hold.
		if ( getNativeUserid(serverName) != null) {
			CMBUserAlreadyExistException excep = 
				new CMBUserAlreadyExistException(CMBResourceCenter.getMessageString("MID_USR_ALREADY_EXIST"));
			if (traceEnabled) {
				logSupport.fireCMBTrace(excep);
				logSupport.fireCMBTraceExitAbnormal("CMBUserManagement.addUserMapping(serverName, uid, passwd)", excep.getMessage());
			}
			throw excep;
		}
		
		if (traceEnabled)
			logSupport.fireCMBTraceDebug(
				"CMBUserManagement.addUserMapping(serverName, uid, passwd)", 
				"Fed user id=" + _uid + ";" + 
				"Map user id=" + userid + ";" + "Map server name=" + serverName);
				
		DKUserMapDataFed mapUser = new DKUserMapDataFed();
		mapUser.setFedUserName(_uid);
		mapUser.setMapUserName(userid);
		mapUser.setMapPassword(passwd);
		mapUser.setMapServerName(serverName);
		// The cache is appended only after the server accepted the mapping, so a failed add leaves
		// the three lists unchanged.
		try {
  		_usrMgtFed.addOwnMapUser(mapUser);
			_mapServList.addElement(serverName);
			_mapUserList.addElement(userid);
			_mapPassList.addElement(passwd);
		} catch (DKUsageError exc) {
			// 2403: the user mapping already exists
			if (exc.errorCode() == 2403) {
				// This branch passes the original DKUsageError to exception listeners, while the
				// other failures pass the wrapping CMBException. An exception thrown inside this
				// handler is not caught by the Exception handler that follows.
				errSupport.fireCMBException(exc);
				CMBUserAlreadyExistException excep = 
					new CMBUserAlreadyExistException(CMBResourceCenter.getMessageString("MID_USR_ALREADY_EXIST"));
				if (traceEnabled) {
					logSupport.fireCMBTraceExitAbnormal("CMBUserManagement.addUserMapping(serverName, uid, passwd)", excep.getMessage());
					logSupport.fireCMBTrace(excep);
				}
				throw excep;
			}
			else {
				CMBException cmbExc = new CMBException(exc.getMessage(), 
				                         12, exc);
				errSupport.fireCMBException(cmbExc);
				if (traceEnabled) {
					logSupport.fireCMBTraceExitAbnormal("CMBUserManagement.addUserMapping(serverName, uid, passwd)", cmbExc.getMessage());
					logSupport.fireCMBTrace(cmbExc);
				}
				throw cmbExc;
			}
		}
		catch (Exception exc) {
			CMBException cmbExc = new CMBException(exc.getMessage(), 
			                         12, exc);
			errSupport.fireCMBException(cmbExc);
			if (traceEnabled) {
				logSupport.fireCMBTraceExitAbnormal("CMBUserManagement.addUserMapping(serverName, uid, passwd)", cmbExc.getMessage());
				logSupport.fireCMBTrace(cmbExc);
			}
			throw cmbExc;
		}
		if (traceEnabled)
  		logSupport.fireCMBTraceExit("CMBUserManagement.addUserMapping(serverName, uid, passwd)");
  }
  
  /**
  * Updates an entry in the user-mapping table. The entry consists of the user ID used to connect to
  * the data store, the server name, the native user ID used to log on to the server, and the password
  * to log on to the server.
  *
  * @param serverName name of the remote server.
  * @param userid the native user to log on to a server.
  * @param passwd the native password to log on to a server.
  * 
  * @exception CMBException
  *
  */
  public void updateUserMapping(String serverName, String userid, String passwd)
  					throws CMBException 
	{
		if (traceEnabled)
  		logSupport.fireCMBTraceEnter("CMBUserManagement.updateUserMapping(serverName, uid, passwd)");

		if (_mapUserColl == null)
			_getMapUsers();
			
		if (traceEnabled)
			logSupport.fireCMBTraceDebug(
				"CMBUserManagement.updateUserMapping(serverName, uid, passwd)", 
				"Fed user id=" + _uid + ";" + 
				"Map user id=" + userid + ";" + "Map server name=" + serverName);
				
		DKUserMapDataFed mapUser = new DKUserMapDataFed();
		mapUser.setFedUserName(_uid);
		mapUser.setMapUserName(userid);
		mapUser.setMapPassword(passwd);
		mapUser.setMapServerName(serverName);
		
		try {
			// The server is updated first; the cache then changes only the first entry whose
			// server name matches ignoring case. If no cached entry matches, nothing is added
			// locally.
			_usrMgtFed.updateOwnMapUser(mapUser);
	
			String upperServerName = serverName.toUpperCase();
			for (int i=0; i<_mapServList.size(); i++)  {
				if  (upperServerName.equals(((String)_mapServList.elementAt(i)).toUpperCase()) )  {
					_mapPassList.setElementAt(passwd, i);
					_mapUserList.setElementAt(userid, i);
					break;	
				}
			}
			if (traceEnabled)
  			logSupport.fireCMBTraceExit("CMBUserManagement.updateUserMapping(serverName, uid, passwd)");
		}
		catch (Exception exc) {
			CMBException cmbExc = new CMBException(exc.getMessage(), 
			                         12, exc);
			errSupport.fireCMBException(cmbExc);
			if (traceEnabled) {
				logSupport.fireCMBTraceExitAbnormal("CMBUserManagement.updateUserMapping(serverName, uid, passwd)", cmbExc.getMessage());
				logSupport.fireCMBTrace(cmbExc);
			}
			throw cmbExc;
		}
  }
  
  /**
  * Removes entries from the user mapping table that match the server name.
  *
  * @param serverName name of the remote server.
  *
  * @exception CMBException
  *
  */
  public void removeUserMapping(String serverName) throws CMBException {
  	if (traceEnabled)
  		logSupport.fireCMBTraceEnter("CMBUserManagement.removeUserMapping(serverName)");
  		
		if (_mapUserColl == null)
			_getMapUsers();
			
	 	try {
	 		_usrMgtFed.removeMapUser(serverName);
	
			String upperServerName = serverName.toUpperCase();
			if (traceEnabled)
				logSupport.fireCMBTraceDebug("CMBUserManagement.removeUserMapping(serverName)", 
					"Map server name=" + serverName);
					
			// Only the first case-insensitive match is removed, at the same index in all three
			// lists; the break keeps the loop from running on with shifted indexes.
			for (int i=0; i<_mapServList.size(); i++)  {
				if  (upperServerName.equals(((String)_mapServList.elementAt(i)).toUpperCase()) )  {
					_mapServList.removeElementAt(i);
					_mapUserList.removeElementAt(i);
					_mapPassList.removeElementAt(i);
					break;	
				}
			}
			if (traceEnabled)
				logSupport.fireCMBTraceExit("CMBUserManagement.removeUserMapping(serverName)");	
	  	}
  	catch (Exception exc) {
			CMBException cmbExc = new CMBException(exc.getMessage(), 
			                         12, exc);
			errSupport.fireCMBException(cmbExc);
			if (traceEnabled) {
				logSupport.fireCMBTraceExitAbnormal("CMBUserManagement.removeUserMapping(serverName)", cmbExc.getMessage());
				logSupport.fireCMBTrace(cmbExc);
			}
			throw cmbExc;
  	}
  }
  
  /**
  * Changes the user's password, given the <code>serverName</code>, <code>userid</code>, 
  * <code>passwd</code>, and <code>newPasswd</code> input parameters. 
  * It changes the password in the user-mapping entry and also the remote server if the 
  * <code>serverName</code> given as the input is on a remote server.
  *
  *	@param serverName name of the remote server.
  * @param userid the native user to log on to a server.
  * @param passwd the native password to log on to a server.
  * @param newPasswd the new native password for the user.
  *	
  * @exception CMBException
  * 
  */
  public void changePassword(String serverName, String userid, String passwd, String newPasswd)
  			throws CMBException  {
  	if (traceEnabled)
  		logSupport.fireCMBTraceEnter("CMBUserManagement.changePassword(serverName, userid, passwd, newPasswd)");

		// Outside the try block, so a null serverName raises NullPointerException directly rather
		// than a CMBException.
		String upperServerName = serverName.toUpperCase();
		if (_serverList == null || _serverList.size() == 0)
			_listServerNames();
	
		if (traceEnabled)
			logSupport.fireCMBTraceDebug(
				"CMBUserManagement.changePassword(serverName, userid, passwd, newPasswd)",
				"Native user id=" + userid + ";" + 
				"Server name=" + serverName);
				
		boolean found = false;	
		// Any case-insensitive match sets found; the loop keeps scanning after a hit.
		for (int i=0; i<_serverList.size(); i++)  {
			if ( ((String)_serverList.elementAt(i)).toUpperCase().equals(upperServerName) ) {
				found = true;
			}
		}
		if (!found) {
			CMBException wrongExc = new CMBException(CMBResourceCenter.getMessageString("MID_USR_INVALID_SERVER_NAME"));
			errSupport.fireCMBException(wrongExc);
			if (traceEnabled) {
				logSupport.fireCMBTraceExitAbnormal("CMBUserManagement.changePassword(serverName, userid, passwd, newPasswd)", wrongExc.getMessage());
				logSupport.fireCMBTrace(wrongExc);
			}
			throw wrongExc;
		}
		
		_changeMapPassword(serverName, userid, passwd, newPasswd);
		if (traceEnabled)
			logSupport.fireCMBTraceExit("CMBUserManagement.changePassword(serverName, userid, passwd, newPasswd)");
  }
  
  /**
	  * Processes the <code>CMBConnectionReplyEvent</code> connection 
	  * events fired by other Java Beans.
	  *
	  * @param evt	the <code>CMBConnectionReplyEvent</code>  to be handled.
	  */
	  public synchronized void onCMBConnectionReply(CMBConnectionReplyEvent evt)		{
	  	
	  	// status 2: the connection request failed
	  	if (evt.getStatus() == 2) {
			if (traceEnabled)
				logSupport.fireCMBTraceDebug(
					"CMBUserManagement.onCMBConnectionReply(evt)", "CMB_STATUS_FAILED");
			return;
		}
		if (traceEnabled)
			logSupport.fireCMBTraceDebug(
				"CMBUserManagement.onCMBConnectionReply(evt)", "Event id=" + evt.getID());
				
		CMBConnectionReplyEvent evtOut = null;
		// Only event 1201 changes state. Like setConnection, it updates _uid with the connection,
		// so new mappings use the federated user ID of that connection; the cached lists stay as
		// they were.
		switch (evt.getID())  {
			case 1201 : {  
				setConnection((CMBConnection)evt.getData());
				break;
			}
			default : 
				break;
		}
		evtOut = null;
	}
	
	/**
	  * Processes the <code>CMBUserRequestEvent</code> user events 
	  *	fired by other Java Beans.
	  *
	  * @param evt the <code>CMBUserRequestEvent</code> to be handled.
	  */
	public synchronized void onCMBUserRequest(CMBUserRequestEvent evt)		{
		int replyEvent = 0;  
		Object replyObject = null;
		String serverName = "";
		String passwd = "";
		String newPasswd = "";
		try {
			if (traceEnabled)
				logSupport.fireCMBTraceDebug(
					"CMBUserManagement.onCMBUserRequest(evt)", "Event id=" + evt.getID());
					
			// each request id 91xx is answered with reply id 92xx
			switch (evt.getID())  {
				case 9101 : {
					replyEvent = 9201;
					replyObject = getNativeUserid(evt.getServer());
					break;
				}
				case 9102 : {
					replyEvent = 9202;
					_listServerNames();
					// The reply carries the cached vector itself, not a copy, so a receiver that
					// changes it changes the cache.
					replyObject = _serverList;
					break;
				}
				case 9103 : {
					replyEvent = 9203;
					addUserMapping(evt.getServer(), evt.getUserid(), evt.getPassword());
					break;
				}
				case 9104 : {
					replyEvent = 9204;
					// The server name for a remove request comes from the event data, not from
					// getServer.
					serverName = (String)evt.getData();
					removeUserMapping(serverName);
					break;
				}
				case 9105 : {
					replyEvent = 9205;
					updateUserMapping(evt.getServer(), evt.getUserid(), evt.getPassword());
					break;
				}
				case 9106 : {
					replyEvent = 9206;
					serverName = evt.getServer();
					passwd = evt.getPassword();
					// Calls _changeMapPassword directly, so a request event skips the server-name
					// check that changePassword performs.
					_changeMapPassword(serverName, evt.getUserid(), passwd, evt.getNewPassword());
					break;
				}
				default : 
					break;
			}
			// An unknown request id still fires a reply, with id 0 and a null object.
			userReplyEvent = new CMBUserReplyEvent(this, replyEvent,
													                  1, 
																						replyObject);
		} catch (CMBException exc) {
			// replyEvent was set before the failing call, so the error reply carries the reply id
			// of the request. Only CMBException is caught; any other exception leaves this method
			// without firing a reply.
			userReplyEvent = new CMBUserReplyEvent(this, replyEvent, exc);
			CMBException cmbExc =
			   new CMBException(exc.getMessage(), 12, exc);
			// Sending the exception log
			if (traceEnabled)
      	logSupport.fireCMBTrace(cmbExc);
      errSupport.fireCMBException(cmbExc);
		}
		replyObject = null;
		fireCMBUserReply(userReplyEvent);
	}
  
  /**
   * Adds a <code>CMBExceptionListener</code> to the 
   * <code>CMBUserManagement</code> bean, which allows the 
   * listener to be notified of any processing errors.
   *
   * @param exceptionListener the <code>CMBExceptionListener</code> to add.
   *
   */
	public void addCMBExceptionListener(CMBExceptionListener exceptionListener) {
		errSupport.addCMBExceptionListener(exceptionListener);
	}
	
	/**
   * Removes a <code>CMBExceptionListener</code> from the 
   * <code>CMBUserManagement</code> bean. 
   *
   * @param exceptionListener the <code>CMBExceptionListener</code> to remove.
   *
   */
	public void removeCMBExceptionListener(CMBExceptionListener exceptionListener)	{
		errSupport.removeCMBExceptionListener(exceptionListener);
	}
	
	/**
   * Adds a <code>CMBTraceListener</code> to the <code>CMBUserManagement</code> 
   * bean.
   * 
   * @param traceListener  the <code>CMBTraceListener</code> to add.
   */
	public void addCMBTraceListener(CMBTraceListener traceListener) {
		logSupport.addCMBTraceListener(traceListener);
	}
	
	/**
   * Removes a <code>CMBTraceListener</code> from the 
   * <code>CMBUserManagement</code> bean. 
   *
   * @param traceListener  the <code>CMBTraceListener</code> to remove.
   *
   */
	public void removeCMBTraceListener(CMBTraceListener traceListener) {
		logSupport.removeCMBTraceListener(traceListener);
	}
	
	/**
	 * Adds a <code>CMBUserReplyListener</code> to the 
	 * <code>CMBUserManagement</code> item, which allow the listener to 
	 * be notified of any state changes.
	 *
	 * @param replyListener   <code>CMBUserReplyListener</code> to add.
	 *
	 */
	public void addCMBUserReplyListener( CMBUserReplyListener replyListener ){
		// A listener already registered is not added twice, so it receives each reply once.
		if (!listenerVector.contains(replyListener)) listenerVector.addElement(replyListener);
	}
	
	/**
	 * Removes a <code>CMBUserReplyListener</code> to the 
	 * <code>CMBUserManagement</code> item.
	 *
	 * @param replyListener   <code>CMBUserReplyListener</code>  to remove.
	 *
	 */
	public void removeCMBUserReplyListener( CMBUserReplyListener replyListener ){
		if (listenerVector.contains(replyListener)) listenerVector.removeElement(replyListener);
	}
	
	/**
	 * Returns the <code>CMBTraceEvent</code> object that was handled 
	 * last by the <code>CMBTraceListener</code>.
	 *
	 * @return the <code>CMBTraceEvent</code> object that was 
	 * handled last by the <code>CMBTraceListener</code>.
	 */
	public CMBTraceEvent getTraceEvent() {
		return logSupport.getEvent();
	}
	
   /**
	 * Returns error information for the <code>CMBUserManagement</code> 
	 * bean that has fired the <code>CMBExceptionEvent</code> object.
	 *
	 * @return the <code>CMBExceptionEvent</code> object that was 
	 * handled last by the <code>CMBExceptionListener</code>.
	 */
	public CMBExceptionEvent getExceptionEvent()	{
	  return errSupport.getEvent();
	}
	
	/**
	 * Returns the last <code>CMBUserReplyEvent</code> that was handled 
	 * by the <code>CMBUserReplyListener</code>.
	 * 
	 * @return the <code>CMBUserReplyEvent</code> object that was 
	 * handled last by the <code>CMBUserReplyListener</code>.
	 */
	public CMBUserReplyEvent getUserReplyEvent() {
		return userReplyEvent;
	}
	
	/**
	 * Stores the event first so getUserReplyEvent returns it even while listeners run. The
	 * listener vector is copied under the bean's lock and dispatch walks the copy, so a listener
	 * may add or remove listeners from inside onCMBUserReply without disturbing this loop.
	 */
	private void fireCMBUserReply(CMBUserReplyEvent evt) {
		userReplyEvent = evt;
		Vector listenerVectorClone;
		synchronized (this) {
			listenerVectorClone = (Vector)listenerVector.clone();
		}
		int numListeners = listenerVectorClone.size();
		evt = null;
		for( int i = 0; i < numListeners; i++ ) {
			CMBUserReplyListener currentListener =
				(CMBUserReplyListener)listenerVectorClone.elementAt( i );
			currentListener.onCMBUserReply( userReplyEvent );
		}
	}
	
	private void _validateConnection() throws CMBNoConnectionException
	{
		// A bean that is set but disconnected is refused the same way as a null one.
		if ((_connBean == null) || (_connBean.isConnected() == false)) {
      String sMsg = PBaseUtil.getNoConnectionMsgString(_connBean);
			throw new CMBNoConnectionException(sMsg);
    }
		else
			return;
	}
	
	private void _listServerNames() throws CMBException
	{															 
		if (traceEnabled)
			logSupport.fireCMBTraceEnter("CMBUserManagement._listServerNames()");
		
		// A non-empty list is kept for the life of the bean, so servers added later are not seen.
		// An empty list is queried again on the next call.
		if (_serverList != null && _serverList.size() != 0) {
			if (traceEnabled)
				logSupport.fireCMBTraceExitAbnormal("CMBUserManagement._listServerNames()", "Server List already populated.");
			return;
		}
		// The list is created before the connection check, so after a failed check it exists but
		// is empty.
		if (_serverList == null)
			_serverList  = new Vector();

		_validateConnection();
		
		// Locks the connection bean so listing, mapping and password calls are serialized on that
		// object; _getUsrMgt locks the same monitor, which Java allows re-entrantly.
		synchronized (_connBean) {
			try {
				if (_usrMgtFed == null)
					_getUsrMgt();
					
				// When the data store's user management is not federated, _usrMgtFed stays null
				// and the list is left empty without an error.
				if (_usrMgtFed != null) {
					dkDatastoreDef dsDef = _connBean.getDatastore().datastoreDef();
					CMBSearchTemplate[] stList = _connBean.getSchemaManagement().getSearchTemplate();
					// Templates with a null or empty entity name are skipped, and a data source
					// shared by several entities is added once.
					for (int k=0; stList != null && k<stList.length; k++)  {
						String entityName = stList[k].getEntityName();
						if ((entityName != null) && (entityName.length() > 0) )  {
							DKEntityDefFed entDefFed = (DKEntityDefFed)dsDef.getEntity(entityName);
							String[] dsNames = entDefFed.listDataSourceNames();
							for (int j=0; j<dsNames.length; j++)  {
								if (!_serverList.contains(dsNames[j])) {
									_serverList.addElement(dsNames[j]);
									if (traceEnabled)
										logSupport.fireCMBTraceDebug(
											"CMBUserManagement._listServerNames()",
											"server name=" + dsNames[j]);
								}
							}
						}
					}
				}
	  	}
	  	catch (Exception exc) {
				CMBException cmbExc = new CMBException(exc.getMessage(), 
																				 12, exc);
				errSupport.fireCMBException(cmbExc);
				if (traceEnabled) {
					logSupport.fireCMBTraceExitAbnormal("CMBUserManagement._listServerNames()", cmbExc.getMessage());
					logSupport.fireCMBTrace(cmbExc);
				}
				throw cmbExc;
    	}
    }
		if (traceEnabled)
			logSupport.fireCMBTraceExit("CMBUserManagement._listServerNames()");
	}
		
	/**
	 * Package-private; returns null, and stores null in _usrMgtFed, when the store's user
	 * management is not DKUserMgmtFed.
	 */
	DKUserMgmtFed _getUsrMgt() throws Exception
	{
		if (traceEnabled)
			logSupport.fireCMBTraceEnter("CMBUserManagement._getUsrMgt()");
			
		_validateConnection();
			
		synchronized (_connBean) {
			dkDatastoreDef dsDef = _connBean.getDatastore().datastoreDef();
			dkUserManagement usrMgt = dsDef.datastoreAdmin().userManagement();
			if (usrMgt instanceof DKUserMgmtFed) {
				_usrMgtFed = (DKUserMgmtFed)usrMgt;
			}
			else
				_usrMgtFed = null;
			if (traceEnabled)
				logSupport.fireCMBTraceExit("CMBUserManagement._getUsrMgt()");
			return _usrMgtFed;
		}
	}
	
	private void _getMapUsers() throws CMBException
	{															 
		_validateConnection();
		synchronized (_connBean) {
			try {
				if (traceEnabled)
		  		logSupport.fireCMBTraceEnter("CMBUserManagement._getMapUsers()");
		  		
    		if (_usrMgtFed == null)
					_getUsrMgt();
					
  			// Dereferences _usrMgtFed without a null check; a null value ends in the catch below
  			// and is reported as a CMBException.
  			_mapUserColl = _usrMgtFed.listMapUsers();
  			dkIterator iter = _mapUserColl.createIterator();
  			DKUserMapDataFed mapUser;
  			// The three lists are replaced, not appended to, so a reload starts from the server's
  			// current table.
  			_mapServList = new Vector();
  			_mapUserList = new Vector();
  			_mapPassList = new Vector();
			while (iter.more()) {
				mapUser = (DKUserMapDataFed)iter.next();
					_mapUserList.addElement(mapUser.getMapUserName());
					_mapServList.addElement(mapUser.getMapServerName());
					_mapPassList.addElement(mapUser.getMapPassword());
  				}  	
  				if (traceEnabled)
		  			logSupport.fireCMBTraceExit("CMBUserManagement._getMapUsers()");
  			}
  			catch (Exception exc) {
				CMBException cmbExc = new CMBException(exc.getMessage(), 
																				 12, exc);
				errSupport.fireCMBException(cmbExc);
		
				if (traceEnabled) {
					logSupport.fireCMBTraceExitAbnormal("CMBUserManagement._getMapUsers()", cmbExc.getMessage());
					logSupport.fireCMBTrace(cmbExc);
				}
				throw cmbExc;
			}
  		}
	}
	
	/**
	 * Order matters: the password is changed on the native data store first, so a wrong user ID or
	 * old password fails there and the mapping table and cache stay untouched. Any failure,
	 * including a missing connection to that server, is reported under the single
	 * change-password-failed message.
	 */
	private void _changeMapPassword(String serverName, String userid, String passwd, String newPasswd) 
				throws CMBException
	{
		_validateConnection();
	  synchronized (_connBean) {			
	  	try {
	  		if (traceEnabled)
		  		logSupport.fireCMBTraceEnter("CMBUserManagement._changeMapPassword(serverName, userid, passwd, newPasswd)");

				// check if native database user id and passwd are correct.
				
				dkDatastore ds = _connBean.getDatastore( serverName, "" );
				// A connection is requested only when the bean holds no data store for this server
				// yet; the native credentials given here are used to open it.
				if (ds == null) {
					_connBean.requestConnection(serverName, userid, passwd, "", "");
					ds = _connBean.getDatastore( serverName, "" );
				}
				ds.changePassword(userid, passwd, newPasswd);
				
				if (_mapUserColl == null)
					_getMapUsers(); 
	
				// change the user mapping table
				_usrMgtFed.changeMapPassword(serverName, newPasswd);
				
				String upperServerName = serverName.toUpperCase();
				for (int i=0; i<_mapServList.size(); i++)  {
					if  (upperServerName.equals(((String)_mapServList.elementAt(i)).toUpperCase()) )  {
						_mapPassList.setElementAt(newPasswd, i);
						break;	
					}
				}
				if (traceEnabled)
					logSupport.fireCMBTraceExit("CMBUserManagement._changeMapPassword(serverName, userid, passwd, newPasswd)");
			}
	  	catch (Exception exc) {
				CMBException cmbExc = new CMBException(
				           CMBResourceCenter.getMessageString("MID_USR_CHANGE_PASSWD_FAILED"), 
				           12, exc);
				errSupport.fireCMBException(cmbExc);
				if (traceEnabled) {
					logSupport.fireCMBTraceExitAbnormal("CMBUserManagement._changeMapPassword(serverName, userid, passwd, newPasswd)", cmbExc.getMessage());
					logSupport.fireCMBTrace(cmbExc);
				}
				throw cmbExc;
	  	}
	  }
	}
	
	private boolean traceEnabled = false;
	private CMBTraceSupport	 logSupport = null;
	private CMBExceptionSupport errSupport = null;
		
	private String _uid		= "";
	private Vector _serverList = null;
	/**
	 * _mapServList, _mapUserList and _mapPassList are parallel: entry i of each describes the same
	 * mapping. Every add, set and remove must touch all of them at the same index, or lookups
	 * return another server's user or password.
	 */
	private Vector _mapServList = null;
	private Vector _mapUserList = null;
	private Vector _mapPassList = null;
	/**
	 * Null means the mapping cache has not been loaded; every public mapping method checks this
	 * and loads it on first use.
	 */
	private dkCollection _mapUserColl = null;
	/**
	 * Transient fields come back null after deserialization, and the constructor does not run
	 * then, so the listener vector, connection and user-management handle must be set up again
	 * before use.
	 */
	private transient DKUserMgmtFed  _usrMgtFed = null;

	private transient CMBConnection _connBean = null;
	private transient String[] _nativeIDs = null;
	
	private transient Vector				  listenerVector = null;
	private transient CMBUserReplyEvent userReplyEvent = null;
	
	private static final String copyright = "IBM Confidential\n" +
"OCO Source Materials\n" +
"\n" +
"IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
"(c ) Copyright IBM Corp. 1998,2004.\n" +
"\n" +
"The source code for this program is not published or otherwise divested of its trade secrets, \n" +
"irrespective of what has been deposited with the U.S. Copyright Office.\n";
}
