package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKAnnotationOD;
import com.ibm.mm.sdk.common.DKBlobOD;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantOD;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreDefOD;
import com.ibm.mm.sdk.common.DKDate;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFixedViewDataOD;
import com.ibm.mm.sdk.common.DKFolderOD;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdOD;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPidXDOOD;
import com.ibm.mm.sdk.common.DKTime;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKViewDataDefOD;
import com.ibm.mm.sdk.common.DKViewDataOD;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkDatastoreIntOD;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkSearchTemplate;
import com.ibm.mm.sdk.common.dkServerDef;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.internal.PUtilOD;
import com.ibm.mm.sdk.remote.dkRemoteConnection;
import com.ibm.mm.sdk.remote.dkRemoteDatastoreOD;
import com.ibm.mm.sdk.remote.dkRemoteMain;
import com.ibm.mm.sdk.remote.dkRemoteRSCursor;

import java.io.File;
import java.io.Serializable;
import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;

/**
 * This class provides a Java object model for CMBROOT DataStore access services.
 * It allows for searching, retrieving, and managing CMBROOT Data Objects.
 */
public class DKDatastoreOD extends dkAbstractDatastore implements dkDatastoreIntOD, DKConstantOD, DKMessageIdOD, Remote, Serializable  {

  private dkRemoteMain    _main;
  /**
   * Every datastore operation in this class is delegated to this remote object.
   */
  private dkRemoteDatastoreOD 		_dsOD;
  private dkRemoteConnection		_conn;
  private int             _dsId;
  private PClientUtil              _util;
  private dkDatastoreDef 	_dsDef;
  /**
   * Keyed by extension name. Positions are 1-based for lookup and removal.
   */
  private PKeyStringCollection 	_extensionList;
  /**
   * Keyed by the counter strings from getCallbkCnt. disconnect() waits until this list is empty.
   */
  private PKeyStringCollection 	_callbackList;

  /**
   * Constructs an uninitialized datastore object.
   * This constructor does not create a connection to a library server.
   * To connect, use the connect method.
   */
  public DKDatastoreOD() throws DKException, RemoteException, Exception { 

	if (PUtilOD.traceOn)
		PUtilOD.traceEntry("**default constructor client.DKDatastoreOD()**"); 

	_dsDef = null;
	_extensionList   = new PKeyStringCollection();
    _callbackList    = new PKeyStringCollection();
    _conn 			 = null;
    _dsId 			 = 0;
    _util 			 = new PClientUtil(); 

    String hostName="";
    String port="";
    try
    {
  	  // The RMI registry URL has the form //host:port/DKPortalMain, built from the host and port
  	  // that PClientUtil starts with.
  	  _main = (dkRemoteMain) Naming.lookup("//" + _util.getRemoteHostName() + ":" + _util.getRemotePort() + "/DKPortalMain");

	  // The same "OD" type string is passed again to removeDatastore in destroy().
	  _conn = _main.createDatastore("com.ibm.mm.sdk.remote.DKRemoteDatastoreImpOD", "OD");
	  _dsOD = (dkRemoteDatastoreOD) _conn.getDatastore();
	  // _dsId identifies this datastore to the server and is passed back to removeDatastore in
	  // destroy().
	  _dsId = _conn.getDatastoreId();
	   
	  // The host and port reported by the connection replace the ones used for the lookup, so
	  // afterwards _util holds the values the server gave.
	  hostName = _conn.getHostName();
	  _util.setRemoteHostName(hostName);
	  port 	   = _conn.getPort();
	  _util.setRemotePort(port);
	  
	  if (PUtilOD.traceOn)
		PUtilOD.traceln("_dsOD=" + _dsOD + ", hostName=" + hostName + ", port=" + port);
    }
    catch (Exception e)
    {
		// Unlike the configured constructor, a failure here is only printed and the object is
		// still built. _main, _conn and _dsOD may be left null and _dsId 0.
		System.out.println("Datastore creation error: " + e.getMessage());
		e.printStackTrace();
    }
      
	if (PUtilOD.traceOn)
		PUtilOD.traceExit("**default constructor client.DKDatastoreOD()**"); }

  /**
   * Constructs an uninitialized datastore object.
   * This constructor does not create a connection to a library server.
   * To connect, use the connect method.
   * 
   * @param strConfig The string of parameters to be used to customize the datastore connection.
   */
  public DKDatastoreOD(final String strConfig) throws DKException, RemoteException, Exception { 

	if (PUtilOD.traceOn)
		PUtilOD.traceEntry("**constructor client.DKDatastoreOD(configuration=\"" + strConfig + "\")**");

	_dsDef = null;
	_extensionList   = new PKeyStringCollection();
    _callbackList    = new PKeyStringCollection();
    _conn 			 = null;
    _dsId 			 = 0;
    _util 			 = new PClientUtil(); 

    String hostName="";
    String port="";
    try
    {
  	  _main = (dkRemoteMain) Naming.lookup("//" + _util.getRemoteHostName() + ":" + _util.getRemotePort() + "/DKPortalMain");

	  // Same steps as the default constructor, except that strConfig is passed on to the server.
	  _conn = _main.createDatastore("com.ibm.mm.sdk.remote.DKRemoteDatastoreImpOD", "OD", strConfig);
	  _dsOD = (dkRemoteDatastoreOD) _conn.getDatastore();
	  _dsId = _conn.getDatastoreId();
	  
	  hostName = _conn.getHostName();
	  _util.setRemoteHostName(hostName);
	  port 	   = _conn.getPort();
	  _util.setRemotePort(port);
	  
	  if (PUtilOD.traceOn)
		PUtilOD.traceln("_dsOD=" + _dsOD + ", hostName=" + hostName + ", port=" + port);
    }
    catch (Exception e)
    {
    
		// The failure is rethrown as DKUsageError 394. Its text is the catalogue message, then the
		// class name, then "()", then the cause in brackets, e.g. "<message
		// 394>com.ibm.mm.sdk.client.DKDatastoreOD() [cause]".
		throw new DKUsageError( DKMessage.getMessage(394) + this.getClass().getName() +"() [" + e.getMessage() + "]", 394 );	
    }
      
	if (PUtilOD.traceOn)
		PUtilOD.traceExit("**constructor client.DKDatastoreOD(configuration)"); 
  }

  /**
   * Sets this datastore on a retrieved DDO and on the XDOs it contains.
   */
  void setDDO( DKDDO item ) throws DKException, Exception { 

	// Rebinds a retrieved DDO to this client object. This covers the item itself and every XDO it
	// holds, either directly or inside a collection-valued data item. Data items are numbered from
	// 1 to dataCount().
	if (PUtilOD.traceOn)
		PUtilOD.traceEntry("client.DKDatastoreOD.setDDO(item)...item="+item);

	dkDataObjectBase ddo=null;
	Object rdata=null;
	short ndata=0;

 	// Reset datastore here
	item.setDatastore(this);

	ndata = item.dataCount();
	for (short i=1; i<=ndata; i++)	
	{
		rdata = item.getData(i);
		if (rdata instanceof dkCollection) 
		{
			// Convert the datastore object reference inside the collection
			// to the current datastore.
			dkCollection coll = (dkCollection)rdata;
			dkIterator iter = coll.createIterator();
			while (iter.more())
			{
				ddo = (dkDataObjectBase) iter.next();
				// Only elements whose protocol() is 12 are treated as dkXDO and rebound. Other
				// elements are left as they are.
				if (ddo.protocol() == 12)
					((dkXDO)ddo).setDatastore(this); // set new datastore

			} // end while
		} // end if
		else if (rdata instanceof dkDataObjectBase)
		{
			ddo = (dkDataObjectBase)rdata;
			if (ddo.protocol() == 12)
				((dkXDO)ddo).setDatastore(this); // set new datastore
		} // end if/else if
	} // end for	

	if (PUtilOD.traceOn)
		PUtilOD.traceExit("client.DKDatastoreOD.setDDO(item)...");
  }

  /**
   * Passes the four strings straight to the remote datastore. The password is handed on but,
   * unlike the other three values, is never written to the trace.
   */
  public void connect(String datastoreName,
                      String userName,
                      String password,
                      String connectTerm)
    throws DKException, RemoteException, Exception
  {

	if (PUtilOD.traceOn)
		PUtilOD.traceEntry("client.DKDatastoreOD.connect()");

	if (PUtilOD.traceOn)
		PUtilOD.traceln("  datastore_name=>"+datastoreName+"<=");
	if (PUtilOD.traceOn)
		PUtilOD.traceln("  user_name=>"+userName+"<=");
	if (PUtilOD.traceOn)
		PUtilOD.traceln("  connect_string=>"+connectTerm+"<=");

	_dsOD.connect(datastoreName, userName, password, connectTerm);

	if (PUtilOD.traceOn)
		PUtilOD.traceExit("client.DKDatastoreOD.connect()");
  }

  /**
   * Closes the connection to the datastore.
   */
  public void disconnect() throws DKException, RemoteException, Exception
  {

	if (PUtilOD.traceOn)
		PUtilOD.traceEntry("client.DKDatastoreOD.disconnect()");

	// Wait for running callback threads to finish
	PCallbackThreadOD obj = null;
	// Waits until the callback list is empty. The outer loop ends only when numberOfElements()
	// reaches zero, so entries have to be taken off the list while this waits, as
	// addRemoveCallbackThread does for a non-zero action.
	int count = _callbackList.numberOfElements();
	while(count > 0)
	{
		boolean found = false;
		// The scan stops at the first thread that is still alive. After joining it, the count is
		// read again and the outer loop starts a new scan from element 1.
		for(int i=1; i<=_callbackList.numberOfElements() && !found; i++)
		{
			synchronized(this)
			{
				obj = (i <= _callbackList.numberOfElements()) ? (PCallbackThreadOD)_callbackList.elementAt(i) : null;
			}
			if(obj != null && obj.isAlive())
			{
				// The priority is raised before join() so that the thread being waited on is
				// favoured while this caller blocks.
				obj.setPriority(Thread.MAX_PRIORITY);
				obj.join();
				found = true;
			}
			count = _callbackList.numberOfElements();
		}
	}
	_callbackList.removeAll();

	// The remote session is closed only after the callback threads are gone, since each of them
	// was handed _dsOD when it was started.
	_dsOD.disconnect();
	// _smap is emptied here and set to null only by destroy().
	_smap.clear();

	if (PUtilOD.traceOn)
		PUtilOD.traceExit("client.DKDatastoreOD.disconnect()");
  }

  /**
   * Changes the user's password.
   *
   * @param userId A user identification string.
   * @param oldPassword A String value representing the old password.
   * @param newPassword A String new password value.
   */
  public void changePassword(String userId, String oldPassword, String newPassword)
    throws DKException, RemoteException, Exception
  { _dsOD.changePassword( userId, oldPassword, newPassword); }

  /**
   * Returns the current setting for the specified option.
   *
   * @param nOptCode The option code.
   * @return The option value.
   */
  public Object getOption(int nOptCode)
    throws DKException, RemoteException, Exception
  { return _dsOD.getOption(nOptCode); }

  /**
   * Sets the option code to the specified value.
   *
   * @param nOptCode The option code to set.
   * @param opaObject (Object) The value of <code>nOptCode</code>.
   */
  public void setOption(int nOptCode, Object opaObject)
    throws DKException, RemoteException, Exception
  { _dsOD.setOption( nOptCode, opaObject); }

  /**
   * Returns results as a dkCollection object based on a string-based query.
   *
   * @param query A String containing a query string.
   * @param queryLangType A short identifying the query language.
   * @param queryParms The value of queryParms.
   * @return dkCollection object containing the results of the operation.
   */
  public Object evaluate(String query, short queryLangType, DKNVPair[] queryParms )
    throws DKException, RemoteException, Exception
  { 

	if (PUtilOD.traceOn)
		PUtilOD.traceEntry("client.DKDatastoreOD.evaluate(command, commandLangType, params[])...");

	if (PUtilOD.traceOn)
		PUtilOD.traceln("  command=>"+query+"<=");
	if (PUtilOD.traceOn)
		PUtilOD.traceln("  commandLangType="+queryLangType);
	if (PUtilOD.traceOn)
		PUtilOD.traceln("  params[]="+queryParms);

	dkCollection  coll 	= null;
	dkIterator 	  iter 	= null;
	DKDDO   ddo = null;

	// Every element of the returned collection is cast to DKDDO, so the remote side must return
	// only DDOs. Each is rebound to this object before the collection is handed back, and an empty
	// collection is returned unchanged.
	coll = (dkCollection)_dsOD.evaluate(query, queryLangType, queryParms);
	iter = coll.createIterator();
	while (iter.more() == true )
	{
		ddo = (DKDDO) iter.next();
		this.setDDO(ddo);
	} // end while

	if (PUtilOD.traceOn)
		PUtilOD.traceExit("client.DKDatastoreOD.evaluate(command, commandLangType, params[])...coll="+coll);
	return coll;
  }

  /**
   * Returns results as a dkCollection object based on a dkQuery object.
   * 
   * @param query The query object. 
   * @return dkCollection object containing the results of the operation.
   */
  public Object evaluate( dkQuery query )
    throws DKException, RemoteException, Exception
  { 

	if (PUtilOD.traceOn)
		PUtilOD.traceEntry("client.DKDatastoreOD.evaluate(query)...query="+query);

	dkCollection  coll 	= null;
	dkIterator 	  iter 	= null;
	DKDDO 		  ddo 	= null;

	// As with the string query, each result DDO is rebound to this object before returning.
	coll = (dkCollection) _dsOD.evaluate(query);
	iter = coll.createIterator();
	while (iter.more() == true )
	{
		ddo = (DKDDO) iter.next();
		this.setDDO(ddo);
	} // end while

	if (PUtilOD.traceOn)
		PUtilOD.traceExit("client.DKDatastoreOD.evaluate(query)...coll="+coll);
	return coll;
  }

  /**
   * Returns results as a dkCollection object based on a DKCQExpr object.
   *
   * @param expr A DKCQExpr object.
   * @return A dkCollection object that results from the operation.
   */
  public Object evaluate( DKCQExpr expr )
    throws DKException, RemoteException, Exception
  { 

	if (PUtilOD.traceOn)
		PUtilOD.traceEntry("client.DKDatastoreOD.evaluate(qe)...qe="+expr);

	dkCollection  coll 	= null;
	dkIterator 	  iter 	= null;
	DKDDO 		  ddo 	= null;

	// As with the string query, each result DDO is rebound to this object before returning.
	coll = (dkCollection) _dsOD.evaluate(expr);
	iter = coll.createIterator();
	while (iter.more() == true )
	{
		ddo = (DKDDO) iter.next();
		this.setDDO(ddo);
	} // end while

	if (PUtilOD.traceOn)
		PUtilOD.traceExit("client.DKDatastoreOD.evaluate(qe)...coll="+coll);
	return coll;
  }


  /**
   * Returns a dkCollection based on a search template.
   *
   * @param searchTmpl A dkSearchTemplate object.
   * @return A dkCollection object that results from the operation.
   */
  public Object evaluate(dkSearchTemplate searchTmpl ) throws DKException, RemoteException, Exception { 

	if (PUtilOD.traceOn)
		PUtilOD.traceEntry("client.DKDatastoreOD.evaluate(st)...st="+searchTmpl);

	// Delegates with null parameters, so both template overloads share one code path.
	Object retObj = evaluate(searchTmpl, null);

	if (PUtilOD.traceOn)
		PUtilOD.traceExit("client.DKDatastoreOD.evaluate(st)...coll="+retObj);

	return retObj;
  }

  /**
   * Returns a dkCollection based on a search template and
   * specified parameter list.
   *
   * @param searchTmpl A dkSearchTemplate object.
   * @param params A DKNVPair object.
   * @return A dkCollection object that results from the operation.
   */
  public Object evaluate(dkSearchTemplate searchTmpl, DKNVPair[] params )
    throws DKException, RemoteException, Exception
  { 

	if (PUtilOD.traceOn)
		PUtilOD.traceEntry("client.DKDatastoreOD.evaluate(st,params)...");

	if (PUtilOD.traceOn)
		PUtilOD.traceln(" st="+searchTmpl+", params="+params);

	dkCollection  coll 	= null;
	dkIterator 	  iter 	= null;
   	DKDDO 		  ddo 	= null;

	// As with the string query, each result DDO is rebound to this object before returning.
	coll = (dkCollection) _dsOD.evaluate(searchTmpl, params);
	iter = coll.createIterator();
	while (iter.more() == true)
	{
		ddo = (DKDDO) iter.next();
		this.setDDO(ddo);
	} // end while

	if (PUtilOD.traceOn)
		PUtilOD.traceExit("client.DKDatastoreOD.evaluate(st,params)...coll="+coll);
	return coll;
  }

  /**
   * Returns a result set object based on a string-based query.
   *
   * @param query A String containing the query.
   * @param queryLangType The selected query language.
   * @param queryParms A DKNVPair object.
   * @return A dkResultSetCursor object that results from the operation.
   */
  public dkResultSetCursor execute( String query, short queryLangType, DKNVPair[] queryParms)
    throws DKException, RemoteException, Exception
  {

	if (PUtilOD.traceOn)
		PUtilOD.traceEntry("client.DKDatastoreOD.execute(command, commandLangType, params[])...");

	if (PUtilOD.traceOn)
		PUtilOD.traceln("  command=>"+query+"<=");
	if (PUtilOD.traceOn)
		PUtilOD.traceln("  commandLangType="+queryLangType);
	if (PUtilOD.traceOn)
		PUtilOD.traceln("  params[]="+queryParms);

    dkResultSetCursor rsc = null;
    int    clientId = _dsOD.getClientId();
  	// The same client id is passed to the remote execute and to DKResultSetCursorOD, so the remote
  	// cursor and its client-side wrapper carry the same id.
  	dkRemoteRSCursor dksc = _dsOD.execute(query, queryLangType, queryParms, clientId );
    rsc = (dkResultSetCursor) new DKResultSetCursorOD( dksc, this, clientId );

	if (PUtilOD.traceOn)
		PUtilOD.traceExit("client.DKDatastoreOD.execute(command, commandLangType, params[])...rsc="+rsc);
    return rsc;
  }

  /**
   * Returns a result set based on a search template.
   *
   * @param searchTmpl A dkSearchTemplate object.
   * @param params A DKNVPair object.
   * @param fetchTags A DKNVPair object.
   * @return A result set object that results from the operation.
   */
  public dkResultSetCursor execute( dkSearchTemplate searchTmpl, DKNVPair[] params, DKNVPair[] fetchTags )
    throws DKException, RemoteException, Exception
  {
	if (PUtilOD.traceOn)
		PUtilOD.traceEntry("client.DKDatastoreOD.execute(st,params[],options[])...this="+this);

	if (PUtilOD.traceOn)
		PUtilOD.traceln("  st="+searchTmpl+", params[]="+params+", options[]="+fetchTags);

    dkResultSetCursor rsc = null;
    int    clientId = _dsOD.getClientId();
    dkRemoteRSCursor dksc = _dsOD.execute(searchTmpl, params, fetchTags, clientId);
    rsc = (dkResultSetCursor) new DKResultSetCursorOD( dksc, this, clientId );

	if (PUtilOD.traceOn)
		PUtilOD.traceExit("client.DKDatastoreOD.execute(st,params[],options[])...rsc="+rsc);
    return rsc;
  }

  /**
   * Returns a result set using the specified query.
   *
   * @param query The query to use to search the datastore.
   * @return A dkResultSetCursor object.
   */
  public dkResultSetCursor execute( dkQuery query )
    throws DKException, RemoteException, Exception
  { 

	if (PUtilOD.traceOn)
		PUtilOD.traceEntry("client.DKDatastoreOD.execute(query)...query="+query);

    dkResultSetCursor rsc = null;
    int    clientId = _dsOD.getClientId();
  	dkRemoteRSCursor dksc = _dsOD.execute(query, clientId);
    rsc = (dkResultSetCursor) new DKResultSetCursorOD( dksc, this, clientId);

	if (PUtilOD.traceOn)
		PUtilOD.traceExit("client.DKDatastoreOD.execute(query)...rsc="+rsc);
    return rsc;
  }

  /**
   * Returns a result set using the specified expression.
   *
   * @param expr The expression to use to search the datastore.
   * @return A dkResultSetCursor object.
   */
  public dkResultSetCursor execute( DKCQExpr expr )
    throws DKException, RemoteException, Exception
  { 

	if (PUtilOD.traceOn)
		PUtilOD.traceEntry("client.DKDatastoreOD.execute(qe)...qe="+expr);

    dkResultSetCursor rsc = null;
    int    clientId = _dsOD.getClientId();
  	dkRemoteRSCursor dksc = _dsOD.execute(expr, clientId);
    rsc = (dkResultSetCursor) new DKResultSetCursorOD( dksc, this, clientId);

	if (PUtilOD.traceOn)
		PUtilOD.traceExit("client.DKDatastoreOD.execute(qe)...rsc="+rsc);
    return rsc;
  }


  /**
   * Executes a string-based query in callback mode on the remote datastore.
   *
   * @param Command A selection statement based on the query language.
   * @param LangType A short identifying the query language.
   * @param Parms A DKNVPair object.
   * @param Threshold The threshold value for callback mode.
   * @return Always null.
   */
  public dkResultSetCursor execute(String Command, short LangType, DKNVPair[] Parms, int Threshold)
  	throws DKException, RemoteException, Exception
  {

	if (PUtilOD.traceOn)
		PUtilOD.traceEntry("client.DKDatastoreOD.execute(command,commandLangType,params[],callbackObj)...");

	if (PUtilOD.traceOn)
		PUtilOD.traceln("  command=>"+Command+"<=");
	if (PUtilOD.traceOn)
		PUtilOD.traceln("  commandLangType="+LangType);
	if (PUtilOD.traceOn)
		PUtilOD.traceln("  params[]="+Parms);
	if (PUtilOD.traceOn)
		PUtilOD.traceln("  threshold="+Threshold);

	dkResultSetCursor rsc    = null;
	// In callback mode no results are returned here, and this method always returns null.
	_dsOD.executeWithCallback(Command, LangType, Parms, Threshold);

	if (PUtilOD.traceOn)
		PUtilOD.traceExit("client.DKDatastoreOD.execute(command,commandLangType,params[],callbackObj)...rsc="+rsc);
  	return rsc;
  }

  /**
   * Executes a search template in callback mode on the remote datastore.
   *
   * @param Template A dkSearchTemplate object.
   * @param Parms A DKNVPair object.
   * @param Threshold The threshold value for callback mode.
   * @return Always null.
   */
  public dkResultSetCursor execute(dkSearchTemplate Template, DKNVPair[] Parms, int Threshold)
  	throws DKException, RemoteException, Exception
  {

	if (PUtilOD.traceOn)
		PUtilOD.traceEntry("client.DKDatastoreOD.execute(st,params[],threshold)...this="+this);

	if (PUtilOD.traceOn)
		PUtilOD.traceln("  st="+Template+", params[]="+Parms+", threshold="+Threshold);

	// Criteria are traced only for a DKFolderOD template.
	if (PUtilOD.traceOn && Template instanceof DKFolderOD)
		PUtilOD.traceCriteria(((DKFolderOD)Template).getCritInfo());


	dkResultSetCursor rsc    = null;
	_dsOD.executeWithCallback(Template, Parms, Threshold);

	if (PUtilOD.traceOn)
		PUtilOD.traceExit("client.DKDatastoreOD.execute(st,params[],threshold)...rsc="+rsc);
  	return rsc;
  }

  /**
   * Executes a query in callback mode on the remote datastore.
   *
   * @param qob The query object.
   * @param threshold The threshold value for callback mode.
   * @return Always null.
   */
  public dkResultSetCursor execute(dkQuery qob, int threshold)
  	throws DKException, RemoteException, Exception
  {

	if (PUtilOD.traceOn)
		PUtilOD.traceEntry("client.DKDatastoreOD.execute(query,threshold)...");

	if (PUtilOD.traceOn)
		PUtilOD.traceln("  query="+qob+", threshold="+threshold);

	dkResultSetCursor rsc    = null;
	_dsOD.executeWithCallback(qob, threshold);

	if (PUtilOD.traceOn)
		PUtilOD.traceExit("client.DKDatastoreOD.execute(query,threshold)...rsc="+rsc);
  	return rsc;
  }

  /**
   * Executes a query expression in callback mode on the remote datastore.
   * See executeWithCallback.
   *
   * @param qe The query expression.
   * @param threshold The threshold value for callback mode.
   * @return Always null.
   */
  public dkResultSetCursor execute(DKCQExpr qe, int threshold)
  	throws DKException, RemoteException, Exception
  {

	if (PUtilOD.traceOn)
		PUtilOD.traceEntry("client.DKDatastoreOD.execute(qe,threshold)...");

	if (PUtilOD.traceOn)
		PUtilOD.traceln("  qe="+qe+", threshold="+threshold);

	dkResultSetCursor rsc    = null;
	_dsOD.executeWithCallback(qe, threshold);

	if (PUtilOD.traceOn)
		PUtilOD.traceExit("client.DKDatastoreOD.execute(qe,threshold)...rsc="+rsc);
  	return rsc;
  }

  /**
   * Executes a query and places the results in an application callback object.
   *
   * @param qo The query object.
   * @param callbackObj An instance of a class that implements the dkCallback interface.
   */
  public void executeWithCallback(dkQuery qo, dkCallback callbackObj)
    throws DKException, RemoteException, Exception
  {

	if (PUtilOD.traceOn)
		PUtilOD.traceEntry("client.DKDatastoreOD.executeWithCallback(qo,callbackObj)...");

	if (PUtilOD.traceOn)
		PUtilOD.traceln("  qo="+qo+", callbackObj="+callbackObj);

	PCallbackThreadOD th = null;
	// The thread receives both this object and _dsOD. It is a daemon, so it does not keep the JVM
	// alive, and this method returns before the query finishes. disconnect() waits for such
	// threads.
	th = new PCallbackThreadOD(this, _dsOD, qo, callbackObj);
	th.setDaemon(true);
	th.start();

	if (PUtilOD.traceOn)
		PUtilOD.traceExit("client.DKDatastoreOD.executeWithCallback(qo,callbackObj)...");
  }

  /**
   * Executes a string-based query and places the results in an
   * application callback object.
   *
   * @param command A selection statement based on the query language.
   * @param commandLangType A short identifying the query language.
   * @param params A DKNVPair object.
   * @param callbackObj An instance of a class that implements the dkCallback interface.
   */
  public void executeWithCallback(String command, short commandLangType, DKNVPair[] params, dkCallback callbackObj)
    throws DKException, RemoteException, Exception
  {
	if (PUtilOD.traceOn)
		PUtilOD.traceEntry("client.DKDatastoreOD.executeWithCallback(command,commandLangType,params,callbackObj)...");

	if (PUtilOD.traceOn)
		PUtilOD.traceln(" command=>"+command+"<=, commandLangType="+commandLangType+", params="+params+", callbackObj="+callbackObj);

	PCallbackThreadOD th = null;
	th = new PCallbackThreadOD(this, _dsOD, command, commandLangType, params, callbackObj);
	th.setDaemon(true);
	th.start();

	if (PUtilOD.traceOn)
		PUtilOD.traceExit("client.DKDatastoreOD.executeWithCallback(command,commandLangType,params,callbackObj)...");
  }

  /**
   * Executes a query expression and places the results
   * in an application callback object.
   *
   * @param qe The query expression.
   * @param callbackObj An instance of a class that implements the dkCallback interface.
   */
  public void executeWithCallback(DKCQExpr qe, dkCallback callbackObj)
    throws DKException, RemoteException, Exception
  {
	if (PUtilOD.traceOn)
		PUtilOD.traceEntry("client.DKDatastoreOD.executeWithCallback(qe,callbackObj)...");

	if (PUtilOD.traceOn)
		PUtilOD.traceln("  qe="+qe+", callbackObj="+callbackObj);

	PCallbackThreadOD th = null;
	th = new PCallbackThreadOD(this, _dsOD, qe, callbackObj);
	th.setDaemon(true);
	th.start();

	if (PUtilOD.traceOn)
		PUtilOD.traceExit("client.DKDatastoreOD.executeWithCallback(qe,callbackObj)...");
  }

  /**
   * Executes a search template and places the results in an
   * application callback object.
   *
   * @param Template A search template to search the datastore.
   * @param callbackObj An instance of a class that implements the dkCallback interface.
   */
  public void executeWithCallback(dkSearchTemplate Template, dkCallback callbackObj)
    throws DKException, RemoteException, Exception
  {

	if (PUtilOD.traceOn)
		PUtilOD.traceEntry("client.DKDatastoreOD.executeWithCallback(st,callbackObj)...");

	if (PUtilOD.traceOn)
		PUtilOD.traceln("  st="+Template+", callbackObj="+callbackObj);

	// An empty DKNVPair array is passed rather than null.
	executeWithCallback(Template, new DKNVPair[0], callbackObj);

	if (PUtilOD.traceOn)
		PUtilOD.traceExit("client.DKDatastoreOD.executeWithCallback(st,callbackObj)...");
  }

  /**
   * Executes a search template and stores the results
   * in an application callback object.
   *
   * @param Template A search template to search the datastore.   
   * @param Parms A DKNVPair object.
   * @param callbackObj An instance of a class that implements the dkCallback interface.
   */
  public void executeWithCallback(dkSearchTemplate Template, DKNVPair[] Parms, dkCallback callbackObj)
    throws DKException, RemoteException, Exception
  {

	if (PUtilOD.traceOn)
		PUtilOD.traceEntry("client.DKDatastoreOD.executeWithCallback(st,params,callbackObj)...");

	if (PUtilOD.traceOn)
		PUtilOD.traceln("  st="+Template+", params="+Parms+", callbackObj="+callbackObj);

	// Criteria are traced only for a DKFolderOD template.
	if (PUtilOD.traceOn && Template instanceof DKFolderOD)
		PUtilOD.traceCriteria(((DKFolderOD)Template).getCritInfo());


	PCallbackThreadOD th = null;
	th = new PCallbackThreadOD(this, _dsOD, Template, Parms, callbackObj);
	th.setDaemon(true);
	th.start();

	if (PUtilOD.traceOn)
		PUtilOD.traceExit("client.DKDatastoreOD.executeWithCallback(st,params,callbackObj)...");
  }

  /**
   * Creates a dkQuery based on a query string.
   *
   * @param query A String containing a query string.
   * @param queryLangType A short value indicating the type of query language to be used.
   * @param queryParms A collection of DKNVPair objects used in the query processing.
   * @return A dkQuery object.
   * @see dkQuery
   */
  public dkQuery createQuery(String query, short queryLangType, DKNVPair[] queryParms)
    throws DKException, RemoteException, Exception
  { 
	  dkQuery q = null;
	  q = _dsOD.createQuery(query, queryLangType, queryParms);
	  // The query created by the remote datastore is rebound to this client object before it is
	  // returned.
	  q.setDatastore(this);
	  return q;
  }

  /**
   * Creates a dkQuery based on a query expression.
   *
   * @param expr A query expression.
   * @return A dkQuery object.
   */
  public dkQuery createQuery(DKCQExpr expr)
    throws DKException, RemoteException, Exception
  { 
	  dkQuery q = null;
	  q = _dsOD.createQuery(expr);
	  q.setDatastore(this);
	  return q;
  }

  /**
   * Inserts an XDO into the datastore and sets the PID returned
   * by the datastore on it.
   *
   * @param xdo A DDO object.
   */
  public void addObject(dkDataObject xdo) throws DKException, RemoteException, Exception {
        if (PUtilOD.traceOn) PUtilOD.traceEntry("client.DKDatastoreOD.addObject(ddo)...ddo="+xdo);
        // The remote call returns a DDO, which is cast to DKDDO. Only its PID is copied onto xdo,
        // and the rest of that DDO is discarded.
        xdo.setPid(((DKDDO) _dsOD.addObject(xdo)).getPidObject());
	  if (PUtilOD.traceOn) PUtilOD.traceExit("client.DKDatastoreOD.addObject(ddo)...");
  }

  /**
   * Deletes an XDO from the datastore.
   *
   * @param xdo dkDataObject object representing the item to delete.
   */
  public void deleteObject(dkDataObject xdo) throws DKException, RemoteException, Exception {

	if (PUtilOD.traceOn)
		PUtilOD.traceEntry("client.DKDatastoreOD.deleteObject(ddo)...ddo="+xdo);

	  _dsOD.deleteObject(xdo);

	if (PUtilOD.traceOn)
		PUtilOD.traceExit("client.DKDatastoreOD.deleteObject(ddo)...");
  }

  /**
   * Retrieves an XDO from the datastore and copies the retrieved
   * contents into the passed object.
   * 
   * @param xdo The object to be retrieved. 
   */
  public void retrieveObject(dkDataObject xdo)
      throws DKException, RemoteException, Exception
  { 

	if (PUtilOD.traceOn)
		PUtilOD.traceEntry("client.DKDatastoreOD.retrieveObject(ddo)...ddo="+xdo);

	DKDDO ddo = null;
	// The remote side returns a separate DDO, so after rebinding, its contents are copied into
	// xdo, which must be a DKDDO. copyDDO calls reset() on xdo before filling it.
	ddo = (DKDDO)_dsOD.retrieveObject(xdo);
	ddo.setDatastore(this);
	this.setDDO(ddo);
	this.copyDDO(ddo, (DKDDO)xdo);

	if (PUtilOD.traceOn)
		PUtilOD.traceExit("client.DKDatastoreOD.retrieveObject(ddo)...");
  }

  /**
   * Updates an XDO's data and attributes in the datastore.
   *
   * @param obj dkDataObject to update.
   */
  public void updateObject(dkDataObject obj)
      throws DKException, RemoteException, Exception
  { 

	if (PUtilOD.traceOn)
		PUtilOD.traceEntry("client.DKDatastoreOD.updateObject(ddo)...ddo="+obj);

	_dsOD.updateObject(obj);

	if (PUtilOD.traceOn)
		PUtilOD.traceExit("client.DKDatastoreOD.updateObject(ddo)...");
  }

  /**
   * Commits changes to the specified datastore.
   */
  public void commit()
      throws DKException, RemoteException, Exception
  { _dsOD.commit(); }

  /**
   * Rolls back changes on the datastore.
   */
  public void rollback()
      throws DKException, RemoteException, Exception
  { _dsOD.rollback(); }

  /**
   * Indicates whether a connection exists to the datastore.
   *
   * @return true if a connection exists.
   */
  public boolean isConnected() throws RemoteException, Exception
  { return _dsOD.isConnected(); }

  /**
   * Returns the name of the datastore.
   *
   * @return A String representing the name of the datastore.
   * @see #datastoreType()
   */
  public String datastoreName() throws RemoteException, Exception
  { return _dsOD.datastoreName(); }

  /**
   * Returns the type of datastore.
   *
   * @return A String containing the datastore type.
   * @see #datastoreName()
   */
  public String datastoreType() throws RemoteException, Exception
  { return _dsOD.datastoreType(); }

  /**
   * Returns a handle to the instance of the connected datastore.
   *
   * @return Handle to the datastore.
   */
  public DKHandle connection() throws RemoteException, Exception
  { return _dsOD.connection(); }

  /**
   * Returns the native datastore handle managed by the datastore implementation.
   *
   * @param connectDef A String identifying the handle.
   * @return A DKHandle object.
   */
  public DKHandle handle(String connectDef) throws RemoteException, Exception
  { return _dsOD.handle(connectDef); }

  /**
   * Returns the name of the current user.
   *
   * @return A String indicating the name of the current user.
   */
  public String userName() throws RemoteException, Exception
  { return _dsOD.userName(); }

  public dkCollection listDataSources() throws DKException, RemoteException, Exception
  {
	if (PUtilOD.traceOn)
		PUtilOD.traceEntry("client.DKDatastoreOD.listDataSources()...");

	dkCollection  coll = _dsOD.listDataSources();
 	dkIterator 	  iter = coll.createIterator();
 	dkServerDef		 def = null;
	// Each server definition is rebound to this object. Entity and attribute definitions are
	// rebound the same way below.
	while (iter.more() == true ) { def = (dkServerDef) iter.next(); def.setDatastore(this); }

	if (PUtilOD.traceOn)
		PUtilOD.traceExit("client.DKDatastoreOD.listDataSources()...coll="+coll);

	return coll;
  }

  /**
   * Returns the strings for all the datasource names.
   *
   * @return A String[] object that contains the names for each datastore.
   */
  public String[] listDataSourceNames() throws DKException, RemoteException, Exception
  { return _dsOD.listDataSourceNames(); }

  /**
   * Returns configuration parameters for the servers associated with
   * this datastore.
   *
   * @return The server definitions.
   */
  public Object listServers()
    throws DKException, RemoteException, Exception
  { return _dsOD.listServers(); }

  /**
   * Returns the base schema information for the connected datastore.
   *
   * @return An Object containing the schema information.
   */
  public Object listSchema()
    throws DKException, RemoteException, Exception
  { return _dsOD.listSchema(); }

  /**
   * Gets the schema attributes for the specified schema name.
   *
   * @param schemaName A String containing a schema name.
   * @return An Object containing the schema attributes.
   */
  public Object listSchemaAttributes( String schemaName )
    throws DKException, RemoteException, Exception
  { return _dsOD.listSchemaAttributes( schemaName ); }

  /**
   * Returns the definition for all the entities defined to this datastore.
   *
   * @return a dkCollection of entity definitions.
   */
  public dkCollection listEntities() throws DKException, RemoteException, Exception
  {
	if (PUtilOD.traceOn)
		PUtilOD.traceEntry("client.DKDatastoreOD.listEntities()...");

	dkCollection  coll = null;
	dkIterator 	  iter = null;
 	dkEntityDef		 def = null;

 	coll = _dsOD.listEntities();
 	iter = coll.createIterator();
	// Each entity definition is rebound to this object before the collection is returned.
	while (iter.more() == true ) { def = (dkEntityDef) iter.next(); def.setDatastore(this); }

	if (PUtilOD.traceOn)
		PUtilOD.traceExit("client.DKDatastoreOD.listEntities()...coll="+coll);
	return coll;
  }

  /**
   * Returns the entity names for all entities defined to this
   * connected datastore.
   *
   * @return A list of entity names defined to this connected
   * datastore.
   */
  public String[] listEntityNames() throws DKException, RemoteException, Exception
  {
	if (PUtilOD.traceOn)
		PUtilOD.traceEntry("client.DKDatastoreOD.listEntityNames()...");

	String[] ret = null;
	ret = _dsOD.listEntityNames();

	if (PUtilOD.traceOn)
		PUtilOD.traceExit("client.DKDatastoreOD.listEntityNames()...ret="+ret);
	return ret;
  }

  /**
   * Returns the attributes for an entity defined for this
   * connected datastore.
   *
   * @param entityName entity name defined to this connected
   * datastore.
   * @return Collection containing the attributes definitions for
   * the entity.
   */
  public dkCollection listEntityAttrs(String entityName) throws DKException, RemoteException, Exception
  {
	if (PUtilOD.traceOn)
		PUtilOD.traceEntry("client.DKDatastoreOD.listEntityAttrs(entityName)...entityName="+entityName);

	dkCollection  coll = null;
	dkIterator 	  iter = null;
 	dkAttrDef		 def = null;

 	coll = _dsOD.listEntityAttrs(entityName);
	iter = coll.createIterator();
	// Each attribute definition is rebound to this object before the collection is returned.
	while (iter.more() == true ) { def = (dkAttrDef) iter.next(); def.setDatastore(this); }

	if (PUtilOD.traceOn)
		PUtilOD.traceExit("client.DKDatastoreOD.listEntityAttrs(entityName)...coll="+coll);
	return coll;
  }

  /**
   * Returns names for the given entity.
   *
   * @param entityName entity name defined to this connected
   * datastore.
   * @return An array of names.
   */
  public String[] listEntityAttrNames(String entityName) throws DKException, RemoteException, Exception
  {
	if (PUtilOD.traceOn)
		PUtilOD.traceEntry("client.DKDatastoreOD.listEntityAttrNames(entityName)...entityName="+entityName);

	String[]  ret  = null;

	ret = _dsOD.listEntityAttrNames(entityName);
	if (PUtilOD.traceOn)
		PUtilOD.traceExit("client.DKDatastoreOD.listEntityAttrNames(entityName)...ret="+ret);
	return ret;
  }

  /**
   * Starts a transaction on the datastore.
   */
  public void startTransaction() throws DKException, RemoteException, Exception
  { _dsOD.startTransaction(); }

  /**
   * Returns the connection handle used for transactions.
   *
   * @return A connection handle.
   */
  public DKHandle transactionConnection() throws DKException, RemoteException, Exception
  { return _dsOD.transactionConnection(); }


  /**
   * Adds an item to a folder.
   *
   * @param parId The folder id.
   * @param item The member id.
   */
  public void addFolderItem(String parId, String item) throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception
  {
	if (PUtilOD.traceOn)
		PUtilOD.traceEntry("client.DKDatastoreOD.addFolderItem(folderId,memberId)...");

	if (PUtilOD.traceOn)
		PUtilOD.traceln("  folderId=>"+parId+"<=, memberId=>"+item+"<=");

	_dsOD.addFolderItem(parId, item);

	if (PUtilOD.traceOn)
		PUtilOD.traceExit("client.DKDatastoreOD.addFolderItem(folderId,memberId)...");
  }

  /**
   * Invokes a search engine on the remote datastore.
   *
   * @param resultSetName The search engine.
   * @param resultsFilename The search index.
   */
  public void invokeSearchEngine(String resultSetName, String resultsFilename) throws DKException, RemoteException, Exception
  {

	if (PUtilOD.traceOn)
		PUtilOD.traceEntry("client.DKDatastoreOD.invokeSearchEngine(searchEngine,searchIndex)...");

	if (PUtilOD.traceOn)
		PUtilOD.traceln("  searchEngine=>"+resultSetName+"<=, searchIndex=>"+resultsFilename+"<=");

	_dsOD.invokeSearchEngine(resultSetName, resultsFilename);

	if (PUtilOD.traceOn)
		PUtilOD.traceExit("client.DKDatastoreOD.invokeSearchEngine(searchEngine,searchIndex)...");

  }

  /**
   * Removes an item from a folder.
   *
   * @param parId The folder id.
   * @param item The member id.
   */
  public void removeFolderItem(String parId, String item) throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception
  { _dsOD.removeFolderItem(parId, item); }

  /**
   * Places an XDO under check-out control.
   *
   * @param ddo The object to be checked out.
   */
  public void checkOut(dkDataObject ddo) throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception
  { _dsOD.checkOut( ddo ); }

  /**
   * Checks an XDO back in.
   *
   * @param ddo The object to be checked in.
   */
  public void checkIn(dkDataObject ddo) throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception
  { _dsOD.checkIn( ddo ); }

  /**
   * Returns an object representing the current datastore.
   *@return A Datastore Definition object.
   */
  public dkDatastoreDef datastoreDef() throws DKException, RemoteException, Exception
  {
	if (PUtilOD.traceOn)
		PUtilOD.traceEntry("client.DKDatastoreOD.datastoreDef()...");

	// Created on the first call and then reused. destroy() sets it back to null.
	if (_dsDef == null)
		_dsDef = new DKDatastoreDefOD(this);

	if (PUtilOD.traceOn)
		PUtilOD.traceExit("client.DKDatastoreOD.datastoreDef()..._dsDef="+_dsDef);
	return _dsDef;
  }

  /**
   * Registers a schema mapping.
   *
   * @param rootEntityMap The mapping to register.
   * @return The mapping name.
   * @exception DKException If the method encountered errors.
   */
  public String registerMapping(DKNVPair rootEntityMap) throws DKException, RemoteException, Exception
  {

	if (PUtilOD.traceOn)
		PUtilOD.traceEntry("client.DKDatastoreOD.registerMapping(sourceMap)...sourceMap="+rootEntityMap);

	String ret = null;

	ret =_dsOD.registerMapping(rootEntityMap);

	if (PUtilOD.traceOn)
		PUtilOD.traceExit("client.DKDatastoreOD.registerMapping(sourceMap)...ret=>"+ret+"<=");

	return ret;
  }

  /** Removes an existing mapping.
   *
   * @param mapAttrName The name of the mapping to be removed.
   * @exception DKException If the method encountered errors.
   */
  public void unRegisterMapping(String mapAttrName) throws DKException, RemoteException, Exception
  {

	if (PUtilOD.traceOn)
		PUtilOD.traceEntry("client.DKDatastoreOD.unRegisterMapping(sourceMap)...mappingName=>"+mapAttrName+"<=");

	_dsOD.unRegisterMapping(mapAttrName);

	if (PUtilOD.traceOn)
		PUtilOD.traceExit("client.DKDatastoreOD.unRegisterMapping(sourceMap)...");
  }

  /**
   * Lists all current session mappings.
   *
   * @return A String[] containing the mapping names.
   * @exception DKException If the method encountered errors.
   */
  public String[] listMappingNames() throws DKException, RemoteException, Exception
  {

	if (PUtilOD.traceOn)
		PUtilOD.traceEntry("client.DKDatastoreOD.listMappingNames()...");

	String[] ret = null;

	ret = _dsOD.listMappingNames();

	if (PUtilOD.traceOn)
		PUtilOD.traceExit("client.DKDatastoreOD.listMappingNames()...ret="+ret);
	return ret;
  }

  /**
   * Returns the schema mapping object with the specified mapping name.
   * @param mapAttrName The name of the mapping to be retrieved.
   *
   * @return A dkSchemaMapping object.
   * @exception DKException If the method encountered errors.
   */
  public dkSchemaMapping getMapping(String mapAttrName) throws DKException, RemoteException, Exception
  {

	if (PUtilOD.traceOn)
		PUtilOD.traceEntry("client.DKDatastoreOD.getMapping(mappingName)...mappingName=>"+mapAttrName+"<=");

	dkSchemaMapping ret = null;

	ret = _dsOD.getMapping(mapAttrName);

	if (PUtilOD.traceOn)
		PUtilOD.traceExit("client.DKDatastoreOD.getMapping(mappingName)...ret="+ret);
	return ret;
  }

  /**
   * Gets the named extension of this datastore object. Known extensions
   * are created and added on first use.
   *@param extName A String containing the extension name.
   * @return The extension object, or null if none is known by that name.
   */
  public synchronized dkExtension getExtension(String extName) throws DKException, RemoteException, Exception
  {

	if (PUtilOD.traceOn)
		PUtilOD.traceEntry("client.DKDatastoreOD.getExtension(extensionName)...extensionName=>"+extName+"<=");

	dkExtension ext = null;

	int index=0;
	// locateElementWithKey returns 0 when the key is absent, so positions in _extensionList start
	// at 1.
	if((index=_extensionList.locateElementWithKey(extName)) != 0)
		ext = (dkExtension)_extensionList.elementAt(index);
	else if(extName.equals("PDatastoreDefImpOD"))
	{
                    // Three names are known and are built on first use, then cached through
                    // addExtension. Any other unknown name returns null. addExtension synchronizes
                    // on this object, which the current thread already holds.
                    ext = (dkExtension)new PDatastoreDefImpOD(this);
                    addExtension("PDatastoreDefImpOD", ext);
                }
		else if(extName.equals("PLobImpOD") )
		{
                    ext = (dkExtension)new PLobImpOD(this);
                    addExtension("PLobImpOD", ext);
                }
		else if(extName.equals("DATASTORE_EXTENSION"))
		{
			ext = (dkExtension)new DKDatastoreExtOD(this);
			addExtension("DATASTORE_EXTENSION", ext);
	    }

	if (PUtilOD.traceOn)
		PUtilOD.traceExit("client.DKDatastoreOD.getExtension(extensionName)...ret="+ext);

	return ext;
  }

  /**
   * Adds the named extension, replacing an existing one with the same name.
   *@param extName Contains the extension name.
   *@param extObj Contains the extension object to be added.
   */
  public synchronized void addExtension(String extName, dkExtension extObj) throws DKException, RemoteException, Exception
  {

	if (PUtilOD.traceOn)
		PUtilOD.traceEntry("client.DKDatastoreOD.addExtension(extensionName,extensionObj)...");

	if (PUtilOD.traceOn)
		PUtilOD.traceln("  extensionName=>"+extName+"<=, extensionObj="+extObj);

	int index=0;
	// An existing name is replaced in place with updateAt and keeps its position. A new name is
	// appended.
	if ((index=_extensionList.locateElementWithKey(extName)) == 0)
		_extensionList.add(extName,  extObj);
	else
		_extensionList.updateAt(index, extObj);

	if (PUtilOD.traceOn)
		PUtilOD.traceExit("client.DKDatastoreOD.addExtension(extensionName,extensionObj)...");

  }

  /**
   * Removes the named extension entry.
   *@param extName The extension name.
   */
  public synchronized void removeExtension(String extName) throws DKException, RemoteException, Exception
  {

	if (PUtilOD.traceOn)
		PUtilOD.traceEntry("client.DKDatastoreOD.removeExtension(extensionName)...extensionName=>"+extName+"<=");

	int index=0;
	// Removing a name that is not present does nothing.
	if ((index=_extensionList.locateElementWithKey(extName)) != 0)
		_extensionList.remove(index);

	if (PUtilOD.traceOn)
		PUtilOD.traceExit("client.DKDatastoreOD.removeExtension(extensionName)...");

  }

  /**
   * Gets a list of all extension names that have been added.
   *@return Array of strings containing extension object names.
   */
  public synchronized String[] listExtensionNames() throws DKException, RemoteException, Exception
  {

	if (PUtilOD.traceOn)
		PUtilOD.traceEntry("client.DKDatastoreOD.listExtensionNames()...");

	String ret[] = null;

	ret = new String[ _extensionList.numberOfElements() ]; // zero-based only.
	for (int i=0; i < _extensionList.numberOfElements(); i++)
		ret[i] = _extensionList.keyAt(i + 1);

	if (PUtilOD.traceOn)
		PUtilOD.traceExit("client.DKDatastoreOD.listExtensionNames()...ret="+ret);

	return ret;
  }

	/**
	 * Returns a new DDO created by the remote datastore.
	 * @param pidStr The object type.
	 * @param opt Operation flags.
	 *
	 * @exception 	DKException		This is an IBM exception.
	 *
	 * @return      The new DDO.
	 */
	public DKDDO createDDO(String pidStr, int opt)  throws DKException, RemoteException, Exception
	{

		if (PUtilOD.traceOn)
			PUtilOD.traceEntry("***client.DKDatastoreOD.createDDO(objectType,Flags)***");

		if (PUtilOD.traceOn)
			PUtilOD.traceln(" objectType=>" +pidStr +"<=, Flags=" + opt);

		DKDDO rddo = _dsOD.createDDO(pidStr, opt);
		// The new DDO is rebound to this client object, as query results are.
		rddo.setDatastore(this);

		if (PUtilOD.traceOn)
			PUtilOD.traceExit("***client.DKDatastoreOD.createDDO(objectType,Flags)***rddo="+rddo);

		return rddo;
	}

	/**
	 * destroy() checks _destroy, so finalization after an explicit destroy() does nothing more.
	 */
	protected void finalize() throws Throwable
	{
		this.destroy();
		super.finalize();
	}
    
    /**
     * Returns the remote datastore, or null after destroy().
     */
    public dkRemoteDatastoreOD get_remoteDatastore() {
        return _dsOD;
    }
    
    public int get_datastoreId() {
        return _dsId;
    }
    
    /**
     * Returned as Object. It is the PClientUtil that holds the server host and port, or null after
     * destroy().
     */
    public Object get_clientUtil() {
        return (Object) _util;
    }

	/**
	 * Releases the remote datastore and deregisters it from the server. Later calls do nothing
	 * because of _destroy.
	 */
	public void destroy() throws DKException, RemoteException, Exception
	{
	  String hostName="";
	  String port="";
	  	
	  if (!_destroy)
	  {
		  boolean registered = (_conn != null);
		  // The remote datastore is destroyed first, while _dsOD still refers to it. A wrapped
		  // remote datastore (package constructor, no connection) is not ours to destroy.
		  if (registered && _dsOD != null)
			  _dsOD.destroy();

		  // Host and port must be read before _conn is cleared, because removeDatastore still
		  // needs them after the references are dropped.
		  if (registered)
		  {
			  hostName  = _conn.getHostName();
			  port   = _conn.getPort();
		  }

		  _conn = null;
		  _extensionList = null;
		  _smap = null;
		  _dsDef = null;
		  _dsOD = null;
		  _util = null;

		  // Deregisters with the same "OD" type and _dsId that were obtained in the constructor.
		  if (registered)
			  _main.removeDatastore(hostName, port, "OD", _dsId);
		  _main = null;

		  // The flag is set only after every step has succeeded, so an exception part way through
		  // leaves it false.
		  _destroy = true;
	  }
	}

	/**
	 * Creates a local datastore object wrapping the given remote datastore.
	 */
	DKDatastoreOD(dkRemoteDatastoreOD inDs ) throws DKException, RemoteException, Exception
	{ 
		// Only _dsOD is set here. _util, _conn, _main, _extensionList and _callbackList stay null,
		// while _smap, _destroy and _CallbkCnt get their field initialisers.
		_dsOD = inDs;
	}

  /**
   * Copies inDDO into outDDO, both of which must be DKDDO. Each XDO is rebuilt as a new DKBlobOD
   * bound to this datastore. Its new PID carries this datastore's type and name but keeps the
   * primary id, part id and type of the source PID. Nested DDOs are copied with copyDDO(DKDDO).
   * DKTime, DKDate and DKTimestamp values are copied through toString() and valueOf(). Any other
   * value is stored as the same reference. When inDDO is null, outDDO is left as it was and is not
   * reset.
   */
  public void copyDDO( DKDDO inDDO, DKDDO outDDO)
  	throws DKException, Exception
  {
	if (PUtilOD.traceOn)
		PUtilOD.traceEntry("client.DKDatastoreOD.copyDDO(inddo,outddo)...");

	if (PUtilOD.traceOn)
		PUtilOD.traceln("inddo="+inDDO+", outddo="+outDDO);

	DKDDO output_ddo  = outDDO;
	DKDDO input_ddo   = inDDO;
	short nprops=0,i=0,j=0,ndata=0,nDataProperties=0;
	dkIterator iter=null;
	String strName = null;
	Object rdata=null;
	DKBlobOD inBlobXDO=null, outBlobXDO=null;
	dkDataObjectBase dataImpl=null;
	DKAnnotationOD origOdisAnn=null;
	DKPidXDOOD inp=null,outp=null;
	DKViewDataDefOD vdd;

	// Target collection for DKParts and DKAnnotations data.
	DKParts wrkParts       = null;

	// Target collection for DKViews data.
	DKViewDataOD wrkViewData = null;

	// Collection being filled; kept across data items.
	dkCollection wrkColl    = null;

	Object propValObj = null;


	if ( inDDO != null)
	{
		// outDDO is reset before anything is copied, so the result holds only what inDDO has.
		output_ddo.reset();
		output_ddo.setPid(input_ddo.getPidObject());
		output_ddo.setObjectType(input_ddo.getObjectType());
		nprops = input_ddo.propertyCount();
		// Properties and data items are numbered from 1. Each data item is added with addData
		// before its data properties, which are addressed by the same index i.
		for (i=1;i<=nprops;i++)
		{
			propValObj = input_ddo.getProperty(i);
			output_ddo.addProperty(input_ddo.getPropertyName(i), propValObj);
		}
		ndata = input_ddo.dataCount();
		for (i=1;i<=ndata;i++)
		{
			nDataProperties = input_ddo.dataPropertyCount(i);
			strName = input_ddo.getDataName(i);
			output_ddo.addData(strName);
			for (j=1;j<=nDataProperties;j++)
			{
				propValObj = input_ddo.getDataProperty(i,j);
				output_ddo.addDataProperty(i,input_ddo.getDataPropertyName(i,j), propValObj);
			 }

			rdata = input_ddo.getData(i);
			if (rdata instanceof dkCollection)
			{
				// DKParts and DKAnnotations are copied into a DKParts,
				// DKViews into a DKViewDataOD.
				if (PUtilOD.traceOn)
					PUtilOD.traceln("  i="+i+", instanceof dkCollection, strName=>"+strName+"<=");

				// Only these three names get a fresh target collection. DKParts and DKAnnotations
				// both go into a DKParts.
				if (strName.equals("DKParts") || strName.equals("DKAnnotations"))
				{
					wrkParts = new DKParts();
					wrkParts.setTracking(false);
					wrkColl = (dkCollection)wrkParts;
			    }
				else if (strName.equals("DKViews"))
				{
					wrkViewData = new DKViewDataOD();
					wrkColl = (dkCollection)wrkViewData;
			    }

				iter = ((dkCollection)rdata).createIterator();
				while (iter.more() == true )
				{
					dataImpl = (dkDataObjectBase)iter.next();
					// Only elements whose protocol() is 12 are cast to DKBlobOD and rebuilt. Other
					// elements go into the target collection unchanged.
					if (dataImpl.protocol() == 12)
					{
						inBlobXDO = (DKBlobOD)dataImpl;
						outBlobXDO = new DKBlobOD(this);
						inp = (DKPidXDOOD)inBlobXDO.getPidObject();
						outp  = new DKPidXDOOD();
						// datastoreType() and datastoreName() are remote calls, made again for
						// every copied XDO.
						outp.setDatastoreType( this.datastoreType() );
						outp.setDatastoreName( this.datastoreName() );
						outp.setObjectType(inBlobXDO.getObjectType());
						outp.setPrimaryId(inp.getPrimaryId());
						outp.setPartId(inp.getPartId());
						outp.setType(inp.getType());
						outBlobXDO.setPidObject(outp);
						outBlobXDO.setSize(inBlobXDO.getSize());
						outBlobXDO.setMimeType(inBlobXDO.getMimeType());
						outBlobXDO.setEntityId(inBlobXDO.getEntityId());

						// 8: annotation part, 4: view part
						if (inp.getType() == 8)
						{
							origOdisAnn = (DKAnnotationOD)inBlobXDO.getExtension("dkAnnotationExt");
							// The annotation extension is both registered on the copy and set as
							// its affiliated data with type 8.
							outBlobXDO.addExtension("dkAnnotationExt", origOdisAnn);
							outBlobXDO.setAffiliatedType(8);
							outBlobXDO.setAffiliatedData(origOdisAnn);
					    }
						else if (inp.getType() == 4)
						{
							vdd = (DKViewDataDefOD)inBlobXDO.getExtension("DKViewDataDefOD");
							outBlobXDO.addExtension("DKViewDataDefOD", vdd);
						}

						dataImpl = outBlobXDO;
					} // end if xdo

					// Turn tracking on again for parts
					if ( strName.equals("DKParts"))
						(wrkParts).setTracking(true);

					// For "DKParts", tracking is switched back on before the first element is
					// added, so every add is tracked. For "DKAnnotations" it stays off for all
					// adds, and an empty DKParts also keeps tracking off.
					wrkColl.addElement((Object)dataImpl); // add inputs dkDataObjectBase
				} // end while
				// The collection is stored on the output only after all of its elements have been
				// added.
				output_ddo.setData(i, wrkColl);
			} // end if
			else if (rdata instanceof DKBlobOD)
			{
				// Create new BlobXDO set inputs and return reference.
				if (PUtilOD.traceOn)
					PUtilOD.traceln("  i="+i+", instanceof DKBlobOD");

				inBlobXDO = (DKBlobOD)rdata;
				outBlobXDO = new DKBlobOD(this);
				inp = (DKPidXDOOD)inBlobXDO.getPidObject();
				outp  = new DKPidXDOOD();
				outp.setDatastoreType( this.datastoreType() );
				outp.setDatastoreName( this.datastoreName() );
				outp.setObjectType(inBlobXDO.getObjectType());
				outp.setPrimaryId(inp.getPrimaryId());
				outp.setPartId(inp.getPartId());
				outp.setType(inp.getType());
				outBlobXDO.setPidObject(outp);
				outBlobXDO.setSize(inBlobXDO.getSize());
				outBlobXDO.setMimeType(inBlobXDO.getMimeType());
				outBlobXDO.setEntityId(inBlobXDO.getEntityId());

				// 5: fixed view data
				if (inp.getType() == 5)
				{
					// Only a stand-alone blob carries the fixed view data extension. Inside
					// collections only types 8 and 4 are handled.
					outBlobXDO.addExtension("DKFixedViewDataOD", (DKFixedViewDataOD)inBlobXDO.getExtension("DKFixedViewDataOD"));
				}

				dataImpl = outBlobXDO;

				output_ddo.setData(i, (Object)dataImpl);
			} // end if/else-if
			else if (rdata instanceof dkDataObjectBase)
			{
				// Nested DDO: copy recursively
				if (PUtilOD.traceOn)
					PUtilOD.traceln("  i="+i+", instanceof dkDataObjectBase");

				dataImpl = (dkDataObjectBase)rdata;

				// A nested data object must be a DKDDO, since it is cast before the recursive
				// copy.
				dataImpl = copyDDO( (DKDDO)dataImpl );

				output_ddo.setData(i, (Object)dataImpl);
			} // end if/else-if
			else if (rdata instanceof DKTime)
			{
				// Copy the value through its string form.
				if (PUtilOD.traceOn)
					PUtilOD.traceln("  i="+i+", instanceof DKTime");

				// The round trip through the string form stores a DKTime parsed from the text
				// rather than the source object. The DKDate and DKTimestamp branches below do the
				// same.
				propValObj = (DKTime)DKTime.valueOf(((DKTime)rdata).toString());
				output_ddo.setData(i, propValObj);
			}
			else if (rdata instanceof DKDate)
			{
				// Copy the value through its string form.
				if (PUtilOD.traceOn)
					PUtilOD.traceln("  i="+i+", instanceof DKDate");

				propValObj = (DKDate)DKDate.valueOf(((DKDate)rdata).toString());
				output_ddo.setData(i, propValObj);
			}
			else if (rdata instanceof DKTimestamp)
			{
				// Copy the value through its string form.
				if (PUtilOD.traceOn)
					PUtilOD.traceln("  i="+i+", instanceof DKTimestamp");

				propValObj = (DKTimestamp)DKTimestamp.valueOf(((DKTimestamp)rdata).toString());
				output_ddo.setData(i, propValObj);
			}
			else
			{
				if (PUtilOD.traceOn)
					PUtilOD.traceln("  i="+i+", other type");

				// Any other value is passed to setData as the same reference that inDDO holds.
				output_ddo.setData(i, rdata);
			}

		} // end for outer
	} // end if

	if (PUtilOD.traceOn)
		PUtilOD.traceExit("client.DKDatastoreOD.copyDDO(inddo,outddo)...");
	return;

  }

  /**
   * Follows the same copy rules as copyDDO(DKDDO, DKDDO), but builds a new DKDDO bound to this
   * datastore. Returns null when inDDO is null.
   */
  public DKDDO copyDDO( DKDDO inDDO )
    	throws DKException, Exception
  {
	if (PUtilOD.traceOn)
		PUtilOD.traceEntry("client.DKDatastoreOD.copyDDO(ddo)...ddo="+inDDO);

	DKDDO p            = null;
	DKDDO input_ddo    = inDDO;
	short nprops=0,i=0,j=0,ndata=0,nDataProperties=0;
	dkIterator iter=null;
	String strName = null;
	Object rdata=null;
	DKBlobOD inBlobXDO=null, outBlobXDO=null;
	dkDataObjectBase dataImpl=null;
	DKAnnotationOD origOdisAnn=null;
	DKPidXDOOD inp=null,outp=null;
	DKViewDataDefOD vdd;

	// Target collection for DKParts and DKAnnotations data.
	DKParts wrkParts       = null;

	// Target collection for DKViews data.
	DKViewDataOD wrkViewData = null;

	// Collection being filled; kept across data items.
	dkCollection wrkColl    = null;

	Object propValObj = null;


	if ( inDDO != null)
	{
		// Created with an empty object type, which the next lines replace with the one from inDDO.
		p = new DKDDO(this,"");
		p.setPid(input_ddo.getPidObject());
		p.setObjectType(input_ddo.getObjectType());
		nprops = input_ddo.propertyCount();
		for (i=1;i<=nprops;i++)
		{
			propValObj = input_ddo.getProperty(i);
			p.addProperty(input_ddo.getPropertyName(i), propValObj);
		}
		ndata = input_ddo.dataCount();
		for (i=1;i<=ndata;i++)
		{
			nDataProperties = input_ddo.dataPropertyCount(i);
			strName = input_ddo.getDataName(i);
			p.addData(strName);
			for (j=1;j<=nDataProperties;j++)
			{
				propValObj = input_ddo.getDataProperty(i,j);
				p.addDataProperty(i,input_ddo.getDataPropertyName(i,j), propValObj);
			 }

			rdata = input_ddo.getData(i);
			if (rdata instanceof dkCollection)
			{
				// DKParts and DKAnnotations are copied into a DKParts,
				// DKViews into a DKViewDataOD.
				if (PUtilOD.traceOn)
					PUtilOD.traceln("  i="+i+", instanceof dkCollection, strName=>"+strName+"<=");

				if (strName.equals("DKParts") || strName.equals("DKAnnotations"))
				{
					wrkParts = new DKParts();
					wrkParts.setTracking(false);
					wrkColl = (dkCollection)wrkParts;
			    }
				else if (strName.equals("DKViews"))
				{
					wrkViewData = new DKViewDataOD();
					wrkColl = (dkCollection)wrkViewData;
			    }

				iter = ((dkCollection)rdata).createIterator();
				while (iter.more() == true )
				{
					dataImpl = (dkDataObjectBase)iter.next();
					if (dataImpl.protocol() == 12)
					{
						inBlobXDO = (DKBlobOD)dataImpl;
						outBlobXDO = new DKBlobOD(this);
						inp = (DKPidXDOOD)inBlobXDO.getPidObject();
						outp  = new DKPidXDOOD();
						outp.setDatastoreType( this.datastoreType() );
						outp.setDatastoreName( this.datastoreName() );
						outp.setObjectType(inBlobXDO.getObjectType());
						outp.setPrimaryId(inp.getPrimaryId());
						outp.setPartId(inp.getPartId());
						outp.setType(inp.getType());
						outBlobXDO.setPidObject(outp);
						outBlobXDO.setSize(inBlobXDO.getSize());
						outBlobXDO.setMimeType(inBlobXDO.getMimeType());
						outBlobXDO.setEntityId(inBlobXDO.getEntityId());

						// 8: annotation part, 4: view part
						if (inp.getType() == 8)
						{
							origOdisAnn = (DKAnnotationOD)inBlobXDO.getExtension("dkAnnotationExt");
							outBlobXDO.addExtension("dkAnnotationExt", origOdisAnn);
							outBlobXDO.setAffiliatedType(8);
							outBlobXDO.setAffiliatedData(origOdisAnn);
					    }
						else if (inp.getType() == 4)
						{
							vdd = (DKViewDataDefOD)inBlobXDO.getExtension("DKViewDataDefOD");
							outBlobXDO.addExtension("DKViewDataDefOD", vdd);
						}

						dataImpl = outBlobXDO;
					} // end if xdo

					// Turn tracking on again for parts
					if ( strName.equals("DKParts"))
						(wrkParts).setTracking(true);

					wrkColl.addElement((Object)dataImpl); // add inputs dkDataObjectBase
				} // end while
				p.setData(i, wrkColl);
			} // end if
			else if (rdata instanceof DKBlobOD)
			{
				// Create new BlobXDO set inputs and return reference.
				if (PUtilOD.traceOn)
					PUtilOD.traceln("  i="+i+", instanceof DKBlobOD");

				inBlobXDO = (DKBlobOD)rdata;
				outBlobXDO = new DKBlobOD(this);
				inp = (DKPidXDOOD)inBlobXDO.getPidObject();
				outp  = new DKPidXDOOD();
				outp.setDatastoreType( this.datastoreType() );
				outp.setDatastoreName( this.datastoreName() );
				outp.setObjectType(inBlobXDO.getObjectType());
				outp.setPrimaryId(inp.getPrimaryId());
				outp.setPartId(inp.getPartId());
				outp.setType(inp.getType());
				outBlobXDO.setPidObject(outp);
				outBlobXDO.setSize(inBlobXDO.getSize());
				outBlobXDO.setMimeType(inBlobXDO.getMimeType());
				outBlobXDO.setEntityId(inBlobXDO.getEntityId());

				// 5: fixed view data
				if (inp.getType() == 5)
				{
					outBlobXDO.addExtension("DKFixedViewDataOD", (DKFixedViewDataOD)inBlobXDO.getExtension("DKFixedViewDataOD"));
				}

				dataImpl = outBlobXDO;

				p.setData(i, (Object)dataImpl);
			} // end if/else-if
			else if (rdata instanceof dkDataObjectBase)
			{
				// Nested DDO: copy recursively
				if (PUtilOD.traceOn)
					PUtilOD.traceln("  i="+i+", instanceof dkDataObjectBase");

				dataImpl = (dkDataObjectBase)rdata;

				dataImpl = copyDDO( (DKDDO)dataImpl );

				p.setData(i, (Object)dataImpl);
			} // end if/else-if
			else if (rdata instanceof DKTime)
			{
				// Copy the value through its string form.
				if (PUtilOD.traceOn)
					PUtilOD.traceln("  i="+i+", instanceof DKTime");

				propValObj = (DKTime)DKTime.valueOf(((DKTime)rdata).toString());
				p.setData(i, propValObj);
			}
			else if (rdata instanceof DKDate)
			{
				// Copy the value through its string form.
				if (PUtilOD.traceOn)
					PUtilOD.traceln("  i="+i+", instanceof DKDate");

				propValObj = (DKDate)DKDate.valueOf(((DKDate)rdata).toString());
				p.setData(i, propValObj);
			}
			else if (rdata instanceof DKTimestamp)
			{
				// Copy the value through its string form.
				if (PUtilOD.traceOn)
					PUtilOD.traceln("  i="+i+", instanceof DKTimestamp");

				propValObj = (DKTimestamp)DKTimestamp.valueOf(((DKTimestamp)rdata).toString());
				p.setData(i, propValObj);
			}
			else
			{
				if (PUtilOD.traceOn)
					PUtilOD.traceln("  i="+i+", other type");

				p.setData(i, rdata);
			}

		} // end for outer
	} // end if

	if (PUtilOD.traceOn)
		PUtilOD.traceExit("client.DKDatastoreOD.copyDDO(ddo)...p="+p);

	return p;
  }

  /**
   * Registers a callback thread in _callbackList when action is 0, and deregisters it for any
   * other action. The key is a decimal counter string such as "1" or "2" and is returned. On
   * removal the key comes from ht.getCallbackName(), which must match the key returned when the
   * thread was added.
   */
  synchronized String addRemoveCallbackThread(PCallbackThreadOD ht, int action)
	  throws DKException, Exception
	{

		if (PUtilOD.traceOn)
			PUtilOD.traceEntry("**client.DKDatastoreOD.addRemoveCallbackThread(pCallback,action)..");

		String c = null;
		int j=0;
		if(action == 0)
		{
			j = getCallbkCnt();
			// The key is the counter's decimal text, e.g. 42 gives "42".
			c = new Integer(j).toString();
			_callbackList.add(c, ht);
		}
		else
		{
			c = ht.getCallbackName();
			j = _callbackList.locateElementWithKey(c);
			_callbackList.remove(j);
		}

		if (PUtilOD.traceOn)
			PUtilOD.traceExit("**client.DKDatastoreOD.addRemoveCallbackThread(pCallback,action)..c=" + c);

		return c;
	}
	/**
	 * Increments and returns the callback counter. It is synchronized so that two callers never
	 * receive the same value from one increment.
	 */
	public synchronized int getCallbkCnt()
	{
		if (PUtilOD.traceOn)
			PUtilOD.traceEntry("**client.DKDatastoreOD.getCallbkCnt()..");

		_CallbkCnt++;
		// Wraps back to 1 after 90,000,000, so the value after 90000000 is 1 and a key is never
		// "0". A key repeats only after 90 million registrations.
		if(_CallbkCnt > 90000000)
			_CallbkCnt=1;

		if (PUtilOD.traceOn)
			PUtilOD.traceExit("**client.DKDatastoreOD.getCallbkCnt().._CallbkCnt=" + _CallbkCnt);
		return _CallbkCnt;
	}

	/**
	 * Tracing is initialised once, when the class loads, before any constructor or method writes
	 * trace output.
	 */
	static
	{
	  PUtilOD.traceInit(File.separator, File.separator, File.separator);
	}
 	/**
 	 * Set by destroy() once teardown has completed, so a completed teardown is not repeated.
 	 */
 	private boolean 				_destroy = false;
	/**
	 * Emptied by disconnect() and set to null by destroy().
	 */
	private Hashtable 				_smap = new Hashtable();
	private int 					_CallbkCnt = 0;
}
