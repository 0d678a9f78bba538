package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantOD;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFolderOD;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkSearchTemplate;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.internal.PUtilOD;
import com.ibm.mm.sdk.server.DKDatastoreOD;

import java.io.File;
import java.rmi.RemoteException;

/**
 * DKRemoteDatastoreImpOD implements the dkRemoteDatastoreOD interface.
 *
 */
public class DKRemoteDatastoreImpOD extends dkRemoteAbstractDatastore implements dkRemoteDatastoreOD, DKConstantOD
{

///////////////////////////////////////////////////////////////////////////////
//           CONSTANTS
///////////////////////////////////////////////////////////////////////////////
private static final String  copyright =
	"\n\nLicensed Materials - Property of Sample Vendor\n" +
	"Sample Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
	"(C) Copyright Sample Vendor 1998, 2004. All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

	//---------------------
	//  trace parms
	//---------------------

	static {
		// Runs once when the class loads, so tracing is initialised before any constructor or
		// method checks PUtilOD.traceOn.
		PUtilOD.traceInit(File.separator, File.separator, File.separator);
	}


//////////////////////////////////////////////////////////////////////////////
//            INSTANCE VARIABLES
//////////////////////////////////////////////////////////////////////////////

	private DKDatastoreOD        _dsod = null;
	/**
	 * Created lazily by the first execute call, shared across all client ids, and released in
	 * destroy.
	 */
	private dkRemoteRSCursor         _rrsc = null;
	/**
	 * Replaced by every executeWithCallback call and read by getCallbackData and isCallbackDone.
	 */
	private PRemoteCallbackOD      _callbackObj = null;
	/**
	 * Set only through callbackIsReady, and the executeWithCallback methods poll it.
	 */
	private volatile boolean     _callbackReady = false;

/**
 * Default DKRemoteDatastoreImpOD constructor. It creates remote datastore on the server
 *@throws DKException
 *@throws RemoteException
 *@throws Exception
 */
	public DKRemoteDatastoreImpOD() throws DKException, RemoteException, Exception
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("***constructor remote.DKRemoteDatastoreImpOD()***");
		// Printed to standard output whether or not tracing is on.
		System.out.println("------- remote DS OD is created -----------");
	    // Each remote instance owns its own server-side datastore, and the methods below delegate
	    // to it.
	    _dsod = new DKDatastoreOD();
		if (PUtilOD.traceOn) PUtilOD.traceln("  ------- remote DS OD is created -----------_dsod="+_dsod);
		if (PUtilOD.traceOn) PUtilOD.traceExit("***constructor remote.DKRemoteDatastoreImpOD()***");

	}

/**
 * DKRemoteDatastoreImpOD constructor with configuration parameter specified. It creates remote datastore on the server
 *@param configuration - configuration directory has to be passed
 *@throws DKException
 *@throws RemoteException
 *@throws Exception
 */
	public DKRemoteDatastoreImpOD(String configuration) throws DKException, RemoteException, Exception
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("***constructor remote.DKRemoteDatastoreImpOD(configuration)***" +
			"configuration=" + configuration);
		System.out.println("------- remote DS OD is created -----------");
	    // The configuration string is passed unchanged to the server-side datastore.
	    _dsod = new DKDatastoreOD(configuration);
		if (PUtilOD.traceOn) PUtilOD.traceln("  ------- remote DS OD is created -----------_dsod="+_dsod);
		if (PUtilOD.traceOn) PUtilOD.traceExit("***constructor remote.DKRemoteDatastoreImpOD(configuration)***");

	}

/**
 * Connects to the datastore.
 * @param datastoreName - (input) is the string representing logical database name.
 * @param userName - (input) is the string representing user name
 * @param authentication - (input) is the string representing password
 * @param connectString - (input) is the string representing the connect string to a back-end datastore
 * @throws DKException
 * @throws RemoteException
 * @throws Exception
 */

	public synchronized void connect(String datastoreName,
		                             String userName,
		                             String authentication,
		                             String connectString) throws DKException, RemoteException, Exception
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("***remote.DKRemoteDatastoreImpOD.connect(datastore_name,user_name,authentication,connect_string)***");
		// The password is kept out of the trace. Only the datastore name, user name and connect
		// string are logged.
		if (PUtilOD.traceOn) PUtilOD.traceln("  datastore_name=>" + datastoreName + "<=, user_name=>" + userName + "<=, connect_string=>" + connectString + "<=");
		System.out.println("------- remote DS OD connect ---------------");
		// connect and disconnect are synchronized on this object. The other methods are not, so
		// they can run while a connect is in progress.
		_dsod.connect(datastoreName, userName, authentication, connectString);
		if (PUtilOD.traceOn) PUtilOD.traceExit("***remote.DKRemoteDatastoreImpOD.connect(datastore_name,user_name,authentication,connect_string)***");
	}

/**
 *  Disconnects from a datastore.
 * @throws DKException
 * @throws RemoteException
 * @throws Exception
 */
	public synchronized void disconnect() throws DKException, RemoteException, Exception
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("***remote.DKRemoteDatastoreImpOD.disconnect()***");
		_dsod.disconnect();
		if (PUtilOD.traceOn) PUtilOD.traceExit("***remote.DKRemoteDatastoreImpOD.disconnect()***");
	}

/**
 * Change the existing password to new one
 * @param userId - (input) The user id for which the password is to be changed.
 * @param oldPwd - (input) The existing password.
 * @param newPwd - (input) The new password.
 * @throws DKException
 * @throws Exception
 * @throws RemoteException
 */


public void changePassword(String userId, String oldPwd, String newPwd) throws DKException, Exception, RemoteException
{
	if (PUtilOD.traceOn) PUtilOD.traceEntry("***remote.DKRemoteDatastoreImpOD.changePassword(userId,oldPwd,newPwd)***");
	// Only the user id is traced, and both passwords are left out.
	if (PUtilOD.traceOn) PUtilOD.traceln("  userId=>" + userId + "<=");
  _dsod.changePassword(userId, oldPwd, newPwd);
	if (PUtilOD.traceOn) PUtilOD.traceExit("***remote.DKRemoteDatastoreImpOD.changePassword(userId,oldPwd,newPwd)***");
}

/**
 * Retrieves the current settings for specified option
 * @param option - (input) DK_CM_OPT_IMPLICIT_COMMIT or DK_CM_OPT_CALLBACK
 * @return Object - returns the Integer object
 * @throws DKException
 * @throws RemoteException
 * @throws Exception
 */

public Object getOption(int option) throws DKException, RemoteException, Exception
{
	if (PUtilOD.traceOn) PUtilOD.traceEntry("***remote.DKRemoteDatastoreImpOD.getOption(option)***");
	if (PUtilOD.traceOn) PUtilOD.traceln("  option="+option);
    Object retObj = _dsod.getOption(option);
	if (PUtilOD.traceOn) PUtilOD.traceExit("***remote.DKRemoteDatastoreImpOD.getOption(option)***retObj=" + retObj);

	return retObj;
}

/**
 * Sets the option to the specified value
 * @param option - (input) DK_CM_OPT_IMPLICIT_COMMIT or DK_CM_OPT_CALLBACK
 * @param value - (input) DK_CM_YES or DK_CM_NO
 * @throws DKException
 * @throws RemoteException
 * @throws Exception
 */
public void setOption(int option, Object value) throws DKException, RemoteException, Exception
{
	if (PUtilOD.traceOn) PUtilOD.traceEntry("***remote.DKRemoteDatastoreImpOD.setOption(option,value)***");
	if (PUtilOD.traceOn) PUtilOD.traceln("  option=" +option+ ", value=" +value);
    _dsod.setOption(option, value);
	if (PUtilOD.traceOn) PUtilOD.traceExit("***remote.DKRemoteDatastoreImpOD.setOption(option,value)***");
}

/**
 * Evaluates a datatore query or an extended library server command against the datastore
 * @param command - (input) is a string representing the command. Can be DKQueryExpress or ESQL
 * @param commandLangType - (input) is the type of command. It can be DB2_ESQL or DK_DKQueryExpress
 * @param params[] - (input) is an array for optional parameters used to pass additional data into a command
 * @return Object - retourned data.
 * @throws DKException
 * @throws RemoteException
 * @throws Exception
 */
	public Object evaluate(String command,
		                   short commandLangType,
		                   DKNVPair       params[]) throws DKException, RemoteException, Exception
    {
		if (PUtilOD.traceOn) PUtilOD.traceEntry("***remote.DKRemoteDatastoreImpOD.evaluate(command,commandLangType,params[])***");
		if (PUtilOD.traceOn) PUtilOD.traceln("  command=>" +command+ "<=, commandLangType=" +commandLangType+ ",params[]="+params);
		Object retObj = this._dsod.evaluate(command, commandLangType, params);
		if (PUtilOD.traceOn) PUtilOD.traceExit("***remote.DKRemoteDatastoreImpOD.evaluate(command,commandLangType,params[])***" +
			"retObj=" + retObj);

		return retObj;
	}

/**
 * Executes a query and returns a query-result object.
 * @param query - (input) is the query to execute
 * @throws DKException
 * @throws RemoteException
 * @throws Exception
 */

	public Object evaluate(dkQuery query) throws DKException, RemoteException, Exception
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("***remote.DKRemoteDatastoreImpOD.evaluate(query)***");
		if (PUtilOD.traceOn) PUtilOD.traceln("  query="+query);
		// Binds the query to this server-side datastore before it runs, so a query whose datastore
		// was set elsewhere still executes here. The DKCQExpr overloads pass the expression
		// through without this step.
		query.setDatastore(_dsod);
		Object retObj = _dsod.evaluate(query);
		if (PUtilOD.traceOn) PUtilOD.traceExit("***remote.DKRemoteDatastoreImpOD.evaluate(query)***obj="+retObj);
		return retObj;
	}

/**
 * Executes a qualified filter expression and returns a query-result object.
 * @param expr - (input) is the query-expression to execute.
 * @throws DKException
 * @throws RemoteException
 * @throws Exception
 */

	public Object evaluate(DKCQExpr expr) throws DKException, RemoteException, Exception
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("***remote.DKRemoteDatastoreImpOD.evaluate(qe)***");
		if (PUtilOD.traceOn) PUtilOD.traceln("  qe="+expr);
		Object retObj = _dsod.evaluate(expr);
		if (PUtilOD.traceOn) PUtilOD.traceExit("***remote.DKRemoteDatastoreImpOD.evaluate(qe)***obj="+retObj);
		return retObj;
	}

/**
 * Evaluates a search template and returns a collection of DDO
 * @param st - (input) is the search template that defines the search parameters
 * @throws DKException
 * @throws RemoteException
 * @throws Exception
 */

	public Object evaluate(dkSearchTemplate st) throws DKException, RemoteException, Exception
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("***remote.DKRemoteDatastoreImpOD.evaluate(st)***st="+st);
    // Behaves like the two-argument form with no parameters.
    Object retObj = evaluate(st, null);
		if (PUtilOD.traceOn) PUtilOD.traceExit("***remote.DKRemoteDatastoreImpOD.evaluate(st)***obj="+retObj);
		return retObj;
	}

/**
 * Evaluates a search template and returns a collection of DDO
 * @param st - (input) is the search template that defines the search parameters
 * @param params - (input) are variable length DKNVPair instance
 * @throws DKException
 * @throws RemoteException
 * @throws Exception
 */
	public Object evaluate(dkSearchTemplate st,
		                   DKNVPair       params[]) throws DKException, RemoteException, Exception
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("***remote.DKRemoteDatastoreImpOD.evaluate(st,params)***");
		if (PUtilOD.traceOn) PUtilOD.traceln(" st=" +st+ ", params=" +params);
		Object retObj = _dsod.evaluate(st, params);
		if (PUtilOD.traceOn) PUtilOD.traceExit("***remote.DKRemoteDatastoreImpOD.evaluate(st,params)***obj="+retObj);
		return retObj;
	}


/**
 * Creates a result-set cursor which scrolls over a result set produced by querying a datastore
 * @param command - (input) is the string representing datastore command
 * @param commandLangType - (input) is used to indicate the command language type
 * @param params - (input) are used to pass additional data to be used by the datastore driver when passing the command though to the back-end datastore API.
 * @param clientId - (input) uniqely identifies a client 
 * @throws DKException
 * @throws RemoteException
 * @throws Exception
 */
	public dkRemoteRSCursor execute(String command,
		                              short commandLangType,
		                              DKNVPair params[],
		                              int clientId) throws DKException, RemoteException, Exception
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("***remote.DKRemoteDatastoreImpOD.execute(command,commandLangType,params[],clientId)***");
		if (PUtilOD.traceOn) PUtilOD.traceln("  command=>" +command+ "<=, commandLangType=" +commandLangType+ ",params[]="+params+ ", clientId="+clientId);
		dkResultSetCursor rsc = _dsod.execute(command, commandLangType, params);
		if (PUtilOD.traceOn) PUtilOD.traceln("  called _dsod.execute(command,commandLangType,params[])...rsc="+rsc);

		// One result-set cursor object is shared by every client of this datastore. It is created
		// on first use, and each new cursor is registered in it under clientId. Every execute
		// overload therefore returns the same instance.
		synchronized (this) {
		if (_rrsc == null)
			_rrsc = new DKRemoteResultSetCursorImpOD();
		}

		_rrsc.addRemoveCursor(clientId, rsc, 0);
		if (PUtilOD.traceOn) PUtilOD.traceExit("***remote.DKRemoteDatastoreImpOD.execute(command,commandLangType,params[],clientId)***_rrsc="+_rrsc);
		return _rrsc;
    }

/**
 * Creates a result-set cursor for the specified search template
 * @param st - (input) is the dkSearchTemlate object
 * @param params - (input) is spreated by KN zero or more parameters in the search template
 * @param options - (input) is used to pass additional data such as location in the hierarchy and cursor behavior to be used by the datastore
 * @param clientId - (input) is unique identifier for a client
 * @throws DKException
 * @throws RemoteException
 * @throws Exception
 */

	public dkRemoteRSCursor execute(dkSearchTemplate     st,
		                              DKNVPair             params[],
		                              DKNVPair             options[],
		                              int                  clientId) throws DKException,RemoteException, Exception
  {
		if (PUtilOD.traceOn) PUtilOD.traceEntry("***remote.DKRemoteDatastoreImpOD.execute(st,params[],options,clientId)***");
		if (PUtilOD.traceOn) PUtilOD.traceln("  st=" +st+ ", params[]=" +params+ ", options="+options + ", clientId="+clientId);
		dkResultSetCursor rsc = _dsod.execute(st, params, options);
		if (PUtilOD.traceOn) PUtilOD.traceln("  called _dsod.execute(st,params,options)...rsc="+rsc);

		// Same lazily created shared cursor as in the command form of execute.
		synchronized (this) {
		if (_rrsc == null)
			_rrsc = new DKRemoteResultSetCursorImpOD();
		}

		_rrsc.addRemoveCursor(clientId, rsc, 0);
		if (PUtilOD.traceOn) PUtilOD.traceExit("***remote.DKRemoteDatastoreImpOD.execute(st,params[],options,clientId)***_rrsc="+_rrsc);
		return _rrsc;
	}

/**
 * Executes a qualified filter expression and creates a result_set cursor
 * @param query - is the query
 * @param clientId - unique identifer for a client
 * @throws DKException
 * @throws RemoteException
 * @throws Exception
 */

	public dkRemoteRSCursor execute(dkQuery query, int clientId) throws DKException, RemoteException, Exception
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("***remote.DKRemoteDatastoreImpOD.execute(query,clientId)***");
		if (PUtilOD.traceOn) PUtilOD.traceln("  query="+query+ ", clientId="+clientId);
		// Binds the query to this datastore before executing, as evaluate(dkQuery) does.
		query.setDatastore(_dsod);
		dkResultSetCursor rsc = _dsod.execute(query);
		if (PUtilOD.traceOn) PUtilOD.traceln("  called _dsod.execute(query)...rsc="+rsc);

		// Same lazily created shared cursor as in the command form of execute.
		synchronized (this) {
		if (_rrsc == null)
			_rrsc = new DKRemoteResultSetCursorImpOD();
		}

		_rrsc.addRemoveCursor(clientId, rsc, 0);
		if (PUtilOD.traceOn) PUtilOD.traceExit("***remote.DKRemoteDatastoreImpOD.execute(query,clientId)***_rrsc="+_rrsc);
		return _rrsc;
	}


/**
 * Executes a qualifed filter expression and creates a result_set cursor
 * @param query - is the query expression
 * @param clientId - unique identifer for a client
 * @throws DKException
 * @throws RemoteException
 * @throws Exception
 */
	public dkRemoteRSCursor execute(DKCQExpr query, int clientId) throws DKException, RemoteException, Exception
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("***remote.DKRemoteDatastoreImpOD.execute(qe,clientId)***");
		if (PUtilOD.traceOn) PUtilOD.traceln("  qe="+query+ ", clientId="+clientId);
		dkResultSetCursor rsc = _dsod.execute(query);
		if (PUtilOD.traceOn) PUtilOD.traceln("  called _dsod.execute(qe)...rsc="+rsc);

		// Same lazily created shared cursor as in the command form of execute.
		synchronized (this) {
		if (_rrsc == null)
			_rrsc = new DKRemoteResultSetCursorImpOD();
		}

		_rrsc.addRemoveCursor(clientId, rsc, 0);
		if (PUtilOD.traceOn) PUtilOD.traceExit("***remote.DKRemoteDatastoreImpOD.execute(qe,clientId)***_rrsc="+_rrsc);
		return _rrsc;
	}


	/**
	 * Runs the query through a new PRemoteCallbackOD and then blocks until callbackIsReady(true)
	 * has been received. No results are returned here. The caller fetches them with
	 * getCallbackData and stops when isCallbackDone returns true.
	 */
	public void executeWithCallback(dkQuery query, int threshold) throws DKException, RemoteException, Exception
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("***remote.DKRemoteDatastoreImpOD.executeWithCallback(qo,threshold)***");
		if (PUtilOD.traceOn) PUtilOD.traceln("  qo="+query+", threshold="+threshold);
		// Binds the query to this datastore before the callback run starts.
		query.setDatastore(_dsod);
		// Each executeWithCallback call replaces the previous callback object. getCallbackData and
		// isCallbackDone always act on the latest one.
		_callbackObj = new PRemoteCallbackOD(this, threshold);
		_dsod.executeWithCallback(query, _callbackObj);
		long waitTime = 500;
		// Polls every 500 ms with no timeout, so this call blocks for as long as the flag stays
		// false. Only callbackIsReady changes the flag, and nothing here clears it, so a true
		// value left by an earlier run ends the wait at once.
		while (!_callbackReady)
		{
			if (PUtilOD.traceOn) PUtilOD.traceln("  waiting "+waitTime+"ms for the callbackReady flag...");
			Thread.sleep(waitTime);
		}
		if (PUtilOD.traceOn) PUtilOD.traceExit("***remote.DKRemoteDatastoreImpOD.executeWithCallback(qo,threshold)***");
	}

/**
 * Executes the given command with a callback object
 * @param command - (input) is the command string to execute.
 * @param commandLangType - (input) is the type of the command it depend on the ODBC driver.
 * @param  params - (input) are used to pass additional data to be used by the datastore driver when passing the command though to the back-end datastore.
 * @param threshold - (input) is the threshold
 * @throws DKException
 * @throws RemoteException
 * @throws Exception
 */

	public void executeWithCallback(String command,
		                              short commandLangType,
		                              DKNVPair params[],
		                              int threshold) throws DKException, RemoteException, Exception
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("***remote.DKRemoteDatastoreImpOD.executeWithCallback" +
			"(command,commandLangType,params[],threshold)***");
		if (PUtilOD.traceOn) PUtilOD.traceln("  command=>" +command+ "<=, commandLangType=" +commandLangType+ ",params[]="+params+",threshold="+threshold);
		_callbackObj = new PRemoteCallbackOD(this, threshold);
		_dsod.executeWithCallback(command, commandLangType, params, _callbackObj);
		long waitTime = 500;
		// Same unbounded 500 ms wait as in the dkQuery form.
		while (!_callbackReady)
		{
			if (PUtilOD.traceOn) PUtilOD.traceln("  waiting "+waitTime+"ms for the callbackReady flag...");
			Thread.sleep(waitTime);
		}
		if (PUtilOD.traceOn) PUtilOD.traceExit("***remote.DKRemoteDatastoreImpOD.executeWithCallback" +
			"(command,commandLangType,params[],threshold)***");
	}

/**
 * Execute the given dkSearchTemplate with callback object
 * @param  st - (input) is the dkSearchTemlate object.
 * @param  params - (input) is spreated by KN zero or more parameters in the search template.
 * @param threshold - (input) is the threshold
 * @throws DKException
 * @throws RemoteException
 * @throws Exception
 */

	public void executeWithCallback(dkSearchTemplate st, DKNVPair params[], int threshold) throws  DKException, RemoteException, Exception
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("***remote.DKRemoteDatastoreImpOD.executeWithCallback" +
			"(st,params[],threshold)***");
		if (PUtilOD.traceOn) PUtilOD.traceln("  st="+st+"<=, params[]="+params+", threshold="+threshold);
        // Binds the template to the server-side datastore before execution, like the dkQuery
        // overloads.
        st.setDatastore(_dsod);
		// The cast to DKFolderOD happens only while tracing is on. Criteria are traced only for
		// DKFolderOD templates.
		if (PUtilOD.traceOn && st instanceof DKFolderOD) PUtilOD.traceCriteria(((DKFolderOD)st).getCritInfo());
		_callbackObj = new PRemoteCallbackOD(this, threshold);
		_dsod.executeWithCallback(st, params, _callbackObj);
		long waitTime = 500;
		// Same unbounded 500 ms wait as in the dkQuery form.
		while (!_callbackReady)
		{
			if (PUtilOD.traceOn) PUtilOD.traceln("  waiting "+waitTime+"ms for the callbackReady flag...");
			Thread.sleep(waitTime);
		}
		if (PUtilOD.traceOn) PUtilOD.traceExit("***remote.DKRemoteDatastoreImpOD.executeWithCallback" +
			"(st,params[],threshold)***");
	}

	 public void executeWithCallback(DKCQExpr expr, int threshold) throws DKException, RemoteException, Exception
	 {
		 if (PUtilOD.traceOn) PUtilOD.traceEntry("***remote.DKRemoteDatastoreImpOD.executeWithCallback(qe,threshold)***");
		 if (PUtilOD.traceOn) PUtilOD.traceln("  qe="+expr+", threshold="+threshold);

		 _callbackObj = new PRemoteCallbackOD(this, threshold);
		 // Unlike the dkQuery and search-template forms, the expression is not bound to this
		 // datastore first.
		 _dsod.executeWithCallback(expr, _callbackObj);
		 long waitTime = 500;
		 // Same unbounded 500 ms wait as in the dkQuery form.
		 while(!_callbackReady)
		 {
			 if (PUtilOD.traceOn) PUtilOD.traceln("  waiting "+waitTime+"ms for the callbackReady flag...");
			 Thread.sleep(waitTime);
		 }
		 if (PUtilOD.traceOn) PUtilOD.traceExit("***remote.DKRemoteDatastoreImpOD.executeWithCallback(qe,threshold)***");
	 }

/**
 * Gets data in callback
 * @param cancel - (input) indicates whether there is any query or it should cancel for any query.
 * @throws DKException
 * @throws RemoteException
 * @throws Exception
 */

public dkCollection getCallbackData(boolean cancel) throws DKException, RemoteException, Exception
{
	if (PUtilOD.traceOn) PUtilOD.traceEntry("**remote.PRemoteCallbackOD.getCallbackData(cancel)...cancel="+cancel);
	// Cancellation is requested before the wait, and a cancelling call returns without
	// waiting.
	if (cancel)
	{
		if (PUtilOD.traceOn) PUtilOD.traceln("  calling _callbackObj.cancelQuery()...");
		_callbackObj.cancelQuery();
	}

	long waitTime = 500;
	// Blocks, polling every 500 ms with no timeout, until the callback object holds at least one
	// DDO or has finished. If it finishes with no further DDO, the list returned may be empty.
	// _callbackObj is set only by executeWithCallback, so calling this method first throws
	// NullPointerException.
	while (!cancel && !_callbackObj.isDone() && _callbackObj.ddoListSize() <= 0)
	{
		if (PUtilOD.traceOn) PUtilOD.traceln("  waiting " +waitTime+ "ms for ddoListSize() > 0...");
		Thread.sleep(waitTime);
	}

	dkCollection ddoList = _callbackObj.getDDoList();
	if (PUtilOD.traceOn) PUtilOD.traceExit("**remote.PRemoteCallbackOD.getCallbackData(cancel)...ddoList="+ddoList);
	return ddoList;
}


/**
 * Checks whether the callback is done or not
 * @throws DKException
 * @throws RemoteException
 * @throws Exception
 */

	public boolean isCallbackDone() throws DKException, RemoteException, Exception
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("**remote.PRemoteCallbackOD.isCallbackDone()...");
		boolean isDone = _callbackObj.isDone();
		int numDDOs = _callbackObj.ddoListSize();
		if (PUtilOD.traceOn) PUtilOD.traceExit("**remote.PRemoteCallbackOD.isCallbackDone()...isDone="+isDone);
		// Reports done only when the callback has finished and its DDO list is empty. A finished
		// callback that still holds DDOs reads as not done, so the caller keeps calling
		// getCallbackData.
		return (isDone && numDDOs == 0);
	}


/**
 * Gets calback-ready flag from the client
 * @throws DKException
 * @throws RemoteException
 * @throws Exception
 */
	public void callbackIsReady(boolean readyFlag) throws DKException, RemoteException, Exception
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("**remote.PRemoteCallbackOD.callbackIsReady(callbackReady)...callbackReady="+readyFlag);
		// This is the only place the flag changes. Passing true releases the waits in the
		// executeWithCallback methods, and passing false makes the next one wait again.
		_callbackReady = readyFlag;
		if (PUtilOD.traceOn) PUtilOD.traceExit("**remote.PRemoteCallbackOD.callbackIsReady(callbackReady)...");
	}


/**
 * Creates a query from the query statement
 * @param command - (input) is a string representing the query to excute againt a datastore.
 * @param commandLangType - (input) is the type of command.
 * @param params - (input) are used to pass additional data to be used by the datastore driver when passing the query though to the back-end datastore.
 * @throws DKException
 * @throws RemoteException
 * @throws Exception
 */

	public dkQuery createQuery (String command,
		                          short commandLangType,
		                          DKNVPair params[]) throws DKException, RemoteException, Exception
	{
		return _dsod.createQuery(command, commandLangType, params);
	}

/**
 * Create query from the query expression
 * @param qe - (input) is the qualified filter expression.
 * @throws DKException
 * @throws RemoteException
 * @throws Exception
 */
	public dkQuery createQuery(DKCQExpr qe) throws DKException, RemoteException, Exception
	{
		return _dsod.createQuery(qe);
	}


/**
 *  Adds an item to the datastore.
 * @param dataobj - dataobj is the data to be manipulated
 * @throws DKException
 * @throws RemoteException
 * @throws Exception
 */

	public dkDataObject addObject(dkDataObject dataobj) throws DKException, RemoteException, Exception
	{
    ((DKDDO)dataobj).setDatastore(_dsod);
		// setDDO binds the DDO and its nested DDOs and XDOs to this datastore, so the add works
		// against the server-side datastore. Any dkDataObject that is not a DKDDO fails the cast
		// above with ClassCastException.
		setDDO((DKDDO)dataobj);
    _dsod.addObject(dataobj);
		// Returns the same object that was passed in, as changed by addObject.
		return dataobj;
	}


/**
 *  Deletes an item in the datastore.
 * @param dataobj - dataobj is the data to be manipulated
 * @throws DKException
 * @throws RemoteException
 * @throws Exception
 */

	public void deleteObject(dkDataObject dataobj) throws DKException, RemoteException, Exception
	{
    ((DKDDO)dataobj).setDatastore(_dsod);
		// Binds the DDO tree to this datastore before the delete, for the same reason as in
		// addObject.
		setDDO((DKDDO)dataobj);
    _dsod.deleteObject(dataobj);

	}

/**
 *  Retrieves an item from the datastore.
 * @param dataobj - dataobj is the data to be manipulated
 * @throws DKException
 * @throws RemoteException
 * @throws Exception
 */

	public dkDataObject retrieveObject(dkDataObject dataobj) throws DKException, RemoteException, Exception {
    ((DKDDO)dataobj).setDatastore(_dsod);
		// Binds the DDO tree to this datastore so the retrieve fills it from the server-side
		// datastore.
		setDDO((DKDDO)dataobj);
    _dsod.retrieveObject(dataobj);
		// Returns the object passed in, filled by retrieveObject, not a new instance.
		return dataobj;
	}


/**
 *  Updates an item from the datastore.
 * @param dataobj - dataobj is the data to be manipulated
 * @throws DKException
 * @throws RemoteException
 * @throws Exception
 */

	public void updateObject(dkDataObject dataobj) throws DKException, RemoteException, Exception
	{
    ((DKDDO)dataobj).setDatastore(_dsod);
		// Binds the DDO tree to this datastore before the update, as in addObject.
		setDDO((DKDDO)dataobj);
    _dsod.updateObject(dataobj);
	}


/**
 * Commits all changes since the last commit or rollback on all added, updated, and deleted objects.
 * @throws DKException
 * @throws RemoteException
 * @throws Exception
 */

	public void commit() throws DKException, RemoteException, Exception
  {
    _dsod.commit();
	}

/**
 *  Rolls back all changes since the last commit or rollback on all added, updated, and deleted objects.
 * @throws DKException
 * @throws RemoteException
 * @throws Exception
 */


	public void rollback() throws DKException, RemoteException, Exception
  {
    _dsod.rollback();
	}

/**
 * Determines if a Content Manager EE object is connected to a library server
 * @throws RemoteException
 * @throws Exception
 */


	public boolean isConnected() throws RemoteException, Exception
  {
    return _dsod.isConnected();
	}

/**
 * Gets the dataSourceName (that is the datasource in DataJoiner, or the server name in Content Manager)
 * @throws RemoteException
 * @throws Exception
 */

	public String datastoreName() throws RemoteException, Exception
  {
    return _dsod.datastoreName();
	}


/**
 * Gets the datastoreType
 * @throws RemoteException
 * @throws Exception
 */

	public String datastoreType() throws RemoteException, Exception
  {
    return _dsod.datastoreType();
	}


/**
 * Gets the ODBC connection handle for the datastore
 * @throws RemoteException
 * @throws Exception
 */

	public DKHandle connection() throws RemoteException, Exception
  {
    return _dsod.connection();
	}


/**
 * Gets typed handle for this datastore
 * @param handleId - (input) is the id of handle.Options are DK_CM_DB_HANDLE 
 * @throws RemoteException
 * @throws Exception
 */

	public DKHandle handle(String handleId) throws RemoteException, Exception
  {
    return _dsod.handle(handleId);
	}

/**
 * Gets the current user name
 * @throws RemoteException
 * @throws Exception
 */

	public String userName() throws RemoteException, Exception
  {
    return _dsod.userName();
	}

/**
 * List the datastore and optional entity names contained in the datastore.for the current user
 * @throws DKException
 * @throws RemoteException
 * @throws Exception
 */

	public dkCollection listDataSources() throws DKException, RemoteException, Exception
  {
    return _dsod.listDataSources();
	}

/**
 * List all the servers contained in the library system
 * @throws DKException
 * @throws RemoteException
 * @throws Exception
 */

	public String[] listDataSourceNames() throws DKException, RemoteException, Exception
  {
    return _dsod.listDataSourceNames();
	}

/**
 * Lists available library servers.
 * @return an array of String containing the available library server names.
 * @throws DKException
 * @throws RemoteException
 * @throws Exception
 */

	public Object listServers() throws DKException, RemoteException, Exception
  {
    return _dsod.listServers();
	}

/**
 * List Schema.
 * @throws DKException
 * @throws RemoteException
 * @throws Exception
 */

	public Object listSchema() throws DKException, RemoteException, Exception
  {
    return _dsod.listSchema();
	}

/**
 * List Schema attributes.
 * @throws DKException
 * @throws RemoteException
 * @throws Exception
 */

	public Object listSchemaAttributes(String datastoreName) throws DKException, RemoteException, Exception
  {
    return _dsod.listSchemaAttributes(datastoreName);
	}

/**
 * List all entities that can be used in a search template
 * @throws DKException
 * @throws RemoteException
 * @throws Exception
 */

	public dkCollection listEntities() throws DKException, RemoteException, Exception
  {
    return _dsod.listEntities();
	}

/**
 * List all entity names that can be used in a search template
 * @throws DKException
 * @throws RemoteException
 * @throws Exception
 */

	public String[] listEntityNames() throws DKException, RemoteException, Exception
  {
    return _dsod.listEntityNames();
	}

/**
 * List all entity attributes
 * @throws DKException
 * @throws RemoteException
 * @throws Exception
 */

	public dkCollection listEntityAttrs(String entityName) throws DKException, RemoteException, Exception
  {
    return _dsod.listEntityAttrs(entityName);
	}


/**
 * Get entity attribute names
 * @throws DKException
 * @throws RemoteException
 * @throws Exception
 */

	public String[] listEntityAttrNames(String entityName) throws DKException, RemoteException, Exception
  {
    return _dsod.listEntityAttrNames(entityName);
	}


/**
 * Starts a transaction rollback segment. Not supported.
 * @throws DKException
 * @throws RemoteException
 * @throws Exception
 */
	public void startTransaction() throws DKException, RemoteException, Exception
	{
	}

/**
 *  Get transaction connection information. Not supported.
 * @throws DKException
 * @throws RemoteException
 * @throws Exception
 */

	public DKHandle transactionConnection() throws DKException, RemoteException, Exception
  {
    // Always returns null, so callers must handle a null handle.
    return null;
  }


/**
 * This is DB2 Library Server specific. Not supported.
 * @param serviceName - (input) is the name of service such as CBR, LAC, or RAC
 * @throws DKException
 * @throws RemoteException
 * @throws Exception
 */

	public void wakeUpService(String serviceName) throws DKException, RemoteException, Exception
  {
 	}


/**
 * Invokes a search engine command. Not supported.
 * @param searchText - (input) is the request stings passed by user
 * @param location - (input) is the bind string
 * @throws DKException
 * @throws RemoteException
 * @throws Exception
 */

	public void invokeSearchEngine(String searchText, String location) throws DKException, RemoteException, Exception
  {
	 }


/**
 * Inserts a data object into a folder. Not supported.
 * @param folder_id - folder_id is the PID representing the folder to add data to
 * @param objectId - objectId is the xdoId representing the data to add
 * @throws DKException
 * @throws RemoteException
 * @throws Exception
 */
	public void addFolderItem(String folder_id, String objectId) throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception
  {
  }


/**
 * Removes an item from a folder. Not supported.
 * @param folder_id - folder_id is the PID representing the folder to remove item from
 * @param objectId - objectId is unique id for item to remove
 * @throws DKException
 * @throws RemoteException
 * @throws Exception
 */

	public void removeFolderItem(String folder_id, String objectId) throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception
  {
  }

/**
 * Checks out an item. Not supported
 * @param dataobj - dataobj is the data to check out
 * @throws DKException
 * @throws RemoteException
 * @throws Exception
 */
	public void checkOut(dkDataObject dataobj) throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception
  {

	}

/**
 * Checks in an item. Not supported
 * @param dataobj - (input) is item to check in
 * @throws DKException
 * @throws RemoteException
 * @throws Exception
 */

	public void checkIn(dkDataObject dataobj) throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception
  {
  }

/**
 * Gets datastore definition data
 * @throws DKException
 * @throws RemoteException
 * @throws Exception
 */

	  public dkDatastoreDef datastoreDef() throws DKException, RemoteException, Exception
    {
      return _dsod.datastoreDef();
	   }


/**
 * Registers a mapping specified by the datastore mapping. A name is reurned for the mapping registered.
 * @param mapping - (input) is the datastore mapping
 * @throws DKException
 * @throws RemoteException
 * @throws Exception
 */

  public String registerMapping(DKNVPair mapping) throws DKException, RemoteException, Exception
  {
    return _dsod.registerMapping(mapping);
  }

/**
 * Unregister a datastore mapping
 * @param mappingName - (input) is the datastore mapping name
 * @throws DKException
 * @throws RemoteException
 * @throws Exception
 */
  public void unRegisterMapping(String mappingName) throws DKException, RemoteException, Exception
  {
    _dsod.unRegisterMapping(mappingName);
  }

/**
 * Lists the names of the available mappings for a datastore
 * @throws DKException
 * @throws RemoteException
 * @throws Exception
 */
  public String[] listMappingNames() throws DKException, RemoteException, Exception
  {
    return _dsod.listMappingNames();
  }


/**
 * Gets a datastore mapping
 * @param mappingName - (input) is the datastore mapping name
 * @throws DKException
 * @throws RemoteException
 * @throws Exception
 */

  public dkSchemaMapping getMapping(String mappingName) throws DKException, RemoteException, Exception
  {
	return _dsod.getMapping(mappingName);
  }

/**
 * Gets the datastore extension with the specified name. Not supported.
 * @param name - (input) is the name of datastore extension
 * @throws DKException
 * @throws RemoteException
 * @throws Exception
 */

	  public dkExtension getExtension(String name) throws DKException, RemoteException, Exception
    {
      // Always returns null, and addExtension stores nothing, so no name is ever found.
      return null;
	  }


/**
 * Add an extension to the datastore extension list. Not supported.
 * @param extensionName - (input) is the name of datastore extension
 * @param ext - (input) is datastore extension
 * @throws DKException
 * @throws RemoteException
 * @throws Exception
 */

	  public void addExtension(String extensionName, dkExtension ext) throws DKException, RemoteException, Exception
    {
	  }


/**
 * Remove a datastore extension. Not supported.
 * @param extensionName - (input) is the name of datastore extension
 * @throws DKException
 * @throws RemoteException
 * @throws Exception
 */

	  public void removeExtension(String extensionName) throws DKException, RemoteException, Exception
    {
	  }


/**
 * List the names of the registered extension. Not supported.
 *
 * @return an array of names
 */
	  public String[] listExtensionNames() throws DKException, RemoteException, Exception
    {
    // Returns null, not an empty array.
    return null;
	  }

/**
 * Creates a DDO through the local datastore
 * @param objectType - (input) is the type of data object
 * @param objectId - (input) is the object id
 * @throws DKException
 * @throws RemoteException
 * @throws Exception

 */
	public DKDDO createDDO(String objectType,
                                   int objectId) throws DKException, RemoteException, Exception
    {
      return _dsod.createDDO(objectType, objectId);
    }



/**
 * create the DKRemoteDatastoreImpOD instance from the DKDatastore
 *
 * @param datastore local datastore instance
 * @throws RemoteException
 */
	DKRemoteDatastoreImpOD(dkDatastore datastore) throws RemoteException, Exception
	{
		// Wraps an existing local datastore without tracing or printing. Anything other than a
		// DKDatastoreOD fails the cast with ClassCastException.
		_dsod = (DKDatastoreOD)datastore;
	}

	/**
	 *
	 * get the the reference of local datastore instance
	 *
	 */
	dkDatastore get_Datastore()
	{
		// Returns the wrapped instance itself, so changes made through it are seen by this remote
		// object.
		return (dkDatastore)_dsod;
	}

	// Attaches the local datastore to the item and to every nested DDO and XDO it holds
	void setDDO(DKDDO item) throws DKException, Exception, RemoteException
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("***remote.DKRemoteDatastoreImpOD.setDDO(item)***");
		if (PUtilOD.traceOn) PUtilOD.traceln("  item="+item);
		dkDatastore myDatastore = null;
		short repeatingCount = 0;
		short collection = 0;
		DKDDO neededDDO = null;
		dkCollection ncollection = null;
		dkCollection ddocollection = null;
		dkCollection xdocollection = null;
		dkCollection linkcollection = null;

		item.setDatastore(_dsod);
		repeatingCount = item.dataCount();
		// Data items are numbered from 1 up to dataCount inclusive.
		for (short i = 1; i <= repeatingCount; i++)
		{
			Object data = item.getData(i);
			// Collections are tested first so that each member is handled on its own.
			if (data instanceof com.ibm.mm.sdk.common.dkCollection)
			{
				dkIterator iter = ((dkCollection)data).createIterator();
				// Only members of a collection are walked. Nested DDOs are handled by recursion,
				// XDOs are bound, and any other protocol is left unchanged.
				while (iter.more())
				{
					dkDataObjectBase base = (dkDataObjectBase)iter.next();
					// protocol 5: nested DDO
					if (base.protocol() == 5)
					{
						neededDDO = (DKDDO)base;
						neededDDO.setDatastore(_dsod);
						// Nothing guards against revisiting a DDO, so a DDO reachable from itself
						// would recurse until the stack overflows.
						setDDO(neededDDO);
					}
					// protocol 12: XDO
					else if (base.protocol() == 12)
					{
						((dkXDO)base).setDatastore(_dsod);
					}
				} // while more
			} // end collection instanceof
			else if (data instanceof dkDataObjectBase)
			{
				// A single value outside a collection is bound only if it is an XDO. A DDO held
				// this way is not descended into.
				dkDataObjectBase base = null;
				base = (dkDataObjectBase)data;
				if (base.protocol() == 12)
				{
					((dkXDO)base).setDatastore(_dsod);
				}
			}
		} // for repeatingCount
		if (PUtilOD.traceOn) PUtilOD.traceExit("***remote.DKRemoteDatastoreImpOD.setDDO(item)***");
	}

	/**
	 * Releases the shared result-set cursor and the wrapped datastore. After this, any call that
	 * uses them throws NullPointerException.
	 */
	public void destroy() throws DKException, RemoteException, Exception {
	  System.out.println("------- remote DS OD destroy ---------------");
		// The shared cursor is destroyed before the datastore it was produced from.
		if (_rrsc != null)
		{
			_rrsc.destroy();
			_rrsc = null;
		}
		_dsod.destroy();
		_dsod = null;
	}


}
