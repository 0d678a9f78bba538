package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKServiceMgrImp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKUserMapDataFed;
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
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <code>DKDatastoreFed</code> represents a connection to a federated datastore
 * <p>
 * Federated datastore is a specific kind of datastore. It acts as an access 
 * point to all other datastores in the same federation. Some tasks can only be
 * done through a connection to a federated datastore.
 */
public class DKDatastoreFed
	extends dkAbstractDatastore
	implements DKConstantFed,
	DKConstant,
	DKMessageIdFed,
	DKMessageId,
	dkFederation,
	Serializable
{

	private PKeyIntCollection _optionList;

	private String _user_name = ""; // Initial user id used in connect
	private String _dsName = ""; // Database name used to connect
	private DKDatastoreDefFed _dsDefFed;
	private PDSImpExtFed _fedImp; // Implementation

	private dkServiceMgr _srvMgr = null;

	// cursor list
	private PKeyStringCollection _cursorList = new PKeyStringCollection();

	// callback list
	private PKeyStringCollection _callbackList = new PKeyStringCollection();

	private Hashtable _smap = new Hashtable(); // datastore/attribute/schema
											   // mapping list

	// keep backend datastore connection references; key is dstype+dsname;
	// value is dkDatastore
	private Hashtable _dsConnection = new Hashtable();

	// keep backend schema mapping references
	private static Hashtable _beSMap = new Hashtable();
	/**
	 * Static, shared by all instances; clearCache empties it for every instance.
	 */
	private static Hashtable _smNames = new Hashtable(); // keep backend schema names

	private PSchemaMappingCacheFed _schemaCach = null;

	/**
	 * Each value is a Hashtable mapping dsType+dsName to a Vector of dkDatastore; only the first
	 * element of each Vector is examined when looking for a connection.
	 */
	private Hashtable _cursorDsTable = new Hashtable(); // for query only

	/**
	 * Kept from connect so that services and backend datastores without a user mapping can connect
	 * with the same password.
	 */
	private String _memorizedPw = "";

	// Datastore server types to be excluded
	private Hashtable _excludeServers = new Hashtable();

	private PKeyStringCollection _extensionList = new PKeyStringCollection();

	/**
	 * True once destroy has released all resources.
	 */
	private boolean _destroy = false;

	/**
	 * Source of cursor names; see getRSCCnt.
	 */
	private int _RSCCnt = 0;

	/**
	 * Source of callback thread names; see getCallbkCnt.
	 */
	private int _CallbkCnt = 0;

	// logger static initialization
	private static dkLog _logger = DKLogAccessor.getInstance();

	private boolean _loggerDebug = false;

	private boolean _loggerEntryExit = false;

	private PENimmenseFed key = new PENimmenseFed(1919512923,362); 
	private int[] bit = new int[33];
	private PENgreatFed[] kns;
	private PENimmenseFed icd = new PENimmenseFed();

	/**
	 * Get federation service management service manager
	 *
	 * @return       Federation service management service manager
	 * @exception    DKException  if not connected
	 * @exception    Exception
	 * @see          dkServiceMgr
	 */
	public dkServiceMgr serviceMgr() throws DKException, Exception
	{
		// The service manager is only available while connected.
		if (!isConnected()) {
			throw new DKUsageError(DKMessage.getMessage(310) + this.getClass().getName() + ".serviceMgr()",
					310);
		}
		// Created lazily on first use and kept until destroy.
		if (_srvMgr == null) {
			_srvMgr = new DKServiceMgrImp();
		}
		return _srvMgr;
	}

	/**
	 * Connects a service with the same connection settings as the database.
	 *
	 * @param srv    the service to connect
	 *
	 * @exception DKException   if not connected
	 * @exception Exception
	 */
	public void connectToService(dkService srv) throws DKException, Exception
	{
		if (!isConnected()) {
			throw new DKUsageError(DKMessage.getMessage(310)
					+ this.getClass().getName() + ".connectToService()", 310);
		}
		// Uses the federated connection's datastore name, user and password, with an empty connect
		// string.
		srv.connect(_dsName, _user_name, _memorizedPw, "");
	}

	/**
	 * Connects a service with the same connection settings as the database.
	 *
	 * @param serviceName    name of the service to connect
	 *
	 * @exception DKException   if not connected
	 * @exception Exception
	 */
	public void connectToService(String serviceName) throws DKException,
			Exception
	{
		dkService ds = null;
		if (!isConnected()) {
			throw new DKUsageError(DKMessage.getMessage(310)
					+ this.getClass().getName() + ".connectToService()", 310);
		}

		// Called only so that _srvMgr is created before use.
		serviceMgr();

		ds = _srvMgr.getService(serviceName);

		ds.connect(_dsName, _user_name, _memorizedPw, "");
	}


	/**
	 * List all the search templates on the federation
	 *
	 * @return 	list of search templates
	 *
	 * @exception DKException
	 * @exception Exception
	 */
	public dkCollection listSearchTemplates() throws DKException, Exception
	{
		return _dsDefFed.listSearchTemplates();
	}

	/**
	 * List all search template names on the federation
	 *
	 * @return 	list of search template names
	 *
	 * @exception DKException
	 * @exception Exception
	 */
	public String[] listSearchTemplateNames() throws DKException, Exception
	{
		return _dsDefFed.listSearchTemplateNames();
	}

	/**
	 * List all search template names for the given class
	 *
	 * @param 	whichClass class name
	 *
	 * @return 	list of search template names
	 *
	 * @exception DKException
	 * @exception Exception
	 */
	public String[] listSearchTemplateNames(String whichClass)
			throws DKException, Exception
	{
		return _dsDefFed.listSearchTemplateNames(whichClass);
	}

	/**
	 * Retrieve the search template with the given name from the federation
	 *
	 * @param searchTemplateName      	a search template name
	 * @return search template object
	 *
	 * @exception DKException
	 * @exception Exception
	 */
	public dkSearchTemplate getSearchTemplate(String searchTemplateName)
			throws DKException, Exception
	{
		return _dsDefFed.getSearchTemplate(searchTemplateName);
	}

	/**
	 * Clears the cache for schemas, search templates and schema maps.
	 *
	 * @exception DKException
	 * @exception Exception
	 */
	public void clearCache() throws DKException, Exception
	{
		// These maps are static, so clearing them affects every DKDatastoreFed instance in the
		// JVM, not just this one.
		_beSMap.clear();
		_smNames.clear();

		//command schema cach to clear its cache
		if (_schemaCach != null) {
			_schemaCach.clearCache();
		}
	}

	/**
	 * Set/get connection options.
	 *
	 * @param optionId    option id
	 * @param optionData  option value to set
	 * @param mode        0 to get, otherwise set
	 * @return         the option value when getting, otherwise null
	 */
	protected synchronized Object getSetOption(int optionId, Object optionData,
			int mode) throws DKException
	{
		Object option = null;
		Object optionVal = null;
		int ktr = 0;
		int optionLocation = 0;

		if (mode == 0) //get
		{
			optionLocation = _optionList.locateElementWithKey(optionId);

			// A location of 0 means no entry exists for this option id; options must be set before
			// they can be read.
			if (optionLocation == 0) {
				throw new DKUsageError(DKMessage.getMessage(311), 311);
			}

			option = _optionList.elementAt(optionLocation);
		}
		else {
			optionLocation = _optionList.locateElementWithKey(optionId);
			optionVal = new Integer(0);

			if (optionData == null) {
				throw new DKUsageError(DKMessage.getMessage(303), 303);
			}

			// Every known option is validated before it is stored. Options 1, 58, 69, 71 and 72
			// take Integer 0 or 1, option 60 takes Integer 61 or 62, and option 300 takes Short 8,
			// 16 or 32.
			switch (optionId) {
				case 1:
				{
					if (!(optionData instanceof Integer)) {
						throw new DKUsageError(DKMessage.getMessage(313), 313);
					}
					int tempOption = ((Integer) optionData).intValue();
					if ((tempOption != 1) && (tempOption != 0)) {
						throw new DKUsageError(DKMessage.getMessage(314), 314);
					}
					break;
				}
				case 58: {
					if (!(optionData instanceof Integer)) {
						throw new DKUsageError(DKMessage.getMessage(313), 313);
					}
					int tempOption = ((Integer) optionData).intValue();
					if ((tempOption != 1) && (tempOption != 0)) {
						throw new DKUsageError(DKMessage.getMessage(314), 314);
					}
					break;
				}
				case 60: {
					if (!(optionData instanceof Integer)) {
						throw new DKUsageError(DKMessage.getMessage(313), 313);
					}
					int tempOption = ((Integer) optionData).intValue();
					if ((tempOption != 61) && (tempOption != 62)) {
						throw new DKUsageError(DKMessage.getMessage(314), 314);
					}
					break;
				}
				case 69: {
					if (!(optionData instanceof Integer)) {
						throw new DKUsageError(DKMessage.getMessage(313), 313);
					}
					int tempOption = ((Integer) optionData).intValue();
					if ((tempOption != 1) && (tempOption != 0)) {
						throw new DKUsageError(DKMessage.getMessage(314), 314);
					}
					break;
				}
				case 71: {
					if (!(optionData instanceof Integer)) {
						throw new DKUsageError(DKMessage.getMessage(313), 313);
					}
					int tempOption = ((Integer) optionData).intValue();
					if ((tempOption != 1) && (tempOption != 0)) {
						throw new DKUsageError(DKMessage.getMessage(314), 314);
					}

					// if false is set clear the cache even for the local
					// federated datastore
					if (tempOption == 0) {
						// Setting option 71 to 0 clears the caches at once, before the new value
						// is stored. If clearing fails, the option is left unchanged and error 314
						// is reported.
						try {
							clearCache();
						}
						catch (Exception e) {
							throw new DKUsageError(DKMessage.getMessage(314),
									314);
						}
					}
					break;
				}
				case 72: {
					if (!(optionData instanceof Integer)) {
						throw new DKUsageError(DKMessage.getMessage(313), 313);
					}
					int tempOption = ((Integer) optionData).intValue();
					if ((tempOption != 1) && (tempOption != 0)) {
						throw new DKUsageError(DKMessage.getMessage(314), 314);
					}
					break;
				}
				case 300: {
					if (!(optionData instanceof Short)) {
						throw new DKUsageError(DKMessage.getMessage(313), 313);
					}
					short tempOption = ((Short) optionData).shortValue();
					if ((tempOption != 8)
							&& (tempOption != 16)
							&& (tempOption != 32))
					{
						throw new DKUsageError(DKMessage.getMessage(314), 314);
					}
					break;
				}
				// Ids not listed above can never be set, and so can never be read either.
				default: {
					// unknown option
					throw new DKUsageError(DKMessage.getMessage(312), 312);
				}
			}

			// update an existing entry or insert a new one keyed by optionId
			if (optionLocation != 0) {
				_optionList.updateAt(optionLocation, optionData);
			}
			else
				_optionList.add(optionId, optionData);
		}
		// Always null when setting; only a get returns a value.
		return option;
	}

	/**
	 * Releases all resources held by this datastore object. It is not usable
	 * after this method is called.
	 *
	 * @exception DKException
	 * @exception Exception
	 */
	public void destroy() throws DKException, Exception
	{
		try {
			// Makes destroy idempotent, so finalize after an explicit destroy does nothing.
			if (!_destroy) {
				// Backend connections are closed before the implementation object is destroyed.
				if (isConnected())
					disconnect();

				_fedImp.destroy();

				// After this, all members except the static caches are null, and methods other
				// than destroy will fail.
				_optionList = null;
				_dsDefFed = null;
				_fedImp = null;
				_cursorList = null;
				_callbackList = null;
				_smap = null;
				_srvMgr = null;

				_dsConnection = null;
				_cursorDsTable = null;

				_excludeServers = null;
				_extensionList = null;
				key = null;
				bit = null;
				kns = null;
				icd = null;
				// Set last, so that if disconnect or _fedImp.destroy throws, _destroy stays false
				// and destroy can be called again.
				_destroy = true;
			}
		}
		catch (DKException dke) {
			throw dke;
		}
		catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Releases the instance variables and calls the super class finalize().
	 * 
	 * @exception Throwable  
	 */
	protected void finalize() throws Throwable
	{
		// Calls destroy first, so an object that was never destroyed explicitly still releases its
		// connections when collected.
		destroy();
		super.finalize();
	}

	/**
	 * Add or remove result set cursor
	 *
	 * @param cursor        dkResultSetCursor object
	 * @param addOrRemove	0 to add, otherwise remove
	 *
	 * @return the cursor name
	 * @exception          DKException
	 * @exception          Exception
	 *
	 */
	synchronized String addRemoveCursor(dkResultSetCursor cursor,
			int addOrRemove) throws DKException, Exception
	{
		int posi;
		Object temp = null;
		int cursorNo = 0;
		int mc = 0;
		String cursorName;
		DKResultSetCursorFed c = (DKResultSetCursorFed) cursor;

		// New names are the decimal form of the next counter value, e.g. "17"; the cursor is
		// stored under that name.
		if (addOrRemove == 0) {
			cursorNo = getRSCCnt();
			cursorName = new Integer(cursorNo).toString();

			//add him to the list.
			_cursorList.add(cursorName, c);
		}
		else { //remove him from _list
			// Removal goes by the name the cursor reports, and the datastores tied to that name
			// are recycled afterwards.
			cursorName = c.cursorName();
			posi = _cursorList.locateElementWithKey(cursorName);
			_cursorList.remove(posi);
			//remove the specific cursor name and recycle DS			
			recycleDatastore(cursorName);
		}

		return cursorName;
	}

	/**
	 * Add or remove callback thread
	 *
	 * @param callbackThread    PCallbackThreadFed object
	 * @param addOrRemove	0 to add, otherwise remove
	 *
	 * @return the callback thread name
	 * @exception          DKException
	 * @exception          Exception
	 *
	 */
	synchronized String addRemoveCallbackThread(
			PCallbackThreadFed callbackThread, int addOrRemove)
			throws DKException, Exception
	{
		int posi;
		Object temp = null;
		int cBThrdNo = 0;
		int mc = 0;
		String callbackThrdName;

		PCallbackThreadFed c = callbackThread;
		if (addOrRemove == 0) {
			cBThrdNo = getCallbkCnt();
			callbackThrdName = new Integer(cBThrdNo).toString();

			//add him to the list.
			_callbackList.add(callbackThrdName, c);
		}
		else { //remove him from _list
			// Removal goes by the name the thread reports; it must be the name given when it was
			// added.
			callbackThrdName = c.getCallbackName();
			posi = _callbackList.locateElementWithKey(callbackThrdName);
			_callbackList.remove(posi);
		}
		return callbackThrdName;
	}

	/**
	 * get the result set cursor counter. DKDatastore holds this info.
	 *
	 */
	public synchronized int getRSCCnt()
	{
		_RSCCnt++;
		// rsCursor number rolled back to 1
		if (_RSCCnt > 90000000) {
			_RSCCnt = 1;
		}
		return _RSCCnt;
	}

	/**
	 * get the call back thread counter. DKDatastore holds this info.
	 *
	 */
	public synchronized int getCallbkCnt()
	{
		_CallbkCnt++;
		// Wraps to 1 after 90000000, like the cursor counter.
		if (_CallbkCnt > 90000000) {
			_CallbkCnt = 1;
		}
		return _CallbkCnt;
	}

	/**
	 *
	 * @param  dsType 			datastore type (fed, mvs, 390, etc)
	 * @param  dsName 			datatstore name
	 * @return                  dkDatastore object
	 * @exception  DKException
	 * @exception  Exception
	 */
	public dkDatastore datastoreByServerNameAndQueue(String dsType,
			String dsName) throws DKException, Exception
	{
		if (_loggerEntryExit) {
			_logger
					.trace_entry_exit("Entry DKDatastoreFed::datastoreByServerNameAndQueue(String,String) "
							+ this);
		}
		dkDatastore dsImp = null;

		// The key is the plain concatenation of type and name, e.g. dsType "fed" and dsName "DB1"
		// give "fedDB1"; it must match the key built in datastoreByServerName.
		String dsTypeQueue = dsType + dsName;

		dsImp = datastoreByServerName(dsType, dsName);

		// Falls back to allocating a new datastore and pools it under the same key without
		// connecting it.
		if (dsImp == null) {
			dsImp = _allocateDatastore(dsType, dsName);
			putDSToFreePool(_dsConnection, dsTypeQueue, dsImp);
		}

		if (_loggerEntryExit) {
			_logger
					.trace_entry_exit("Exit DKDatastoreFed::datastoreByServerNameAndQueue(String,String) "
							+ this);
		}
		return dsImp;
	}

	/**
	 *
	 * @param  dsType 			datastore type (fed, mvs, 390, etc)
	 * @param  dsName 			datatstore name
	 * @return                  dkDatastore object
	 * @exception  DKException
	 * @exception  Exception
	 */
	public dkDatastore datastoreByServerName(String dsType, String dsName)
			throws DKException, Exception
	{
		dkDatastore beds = null;
		String beUserName = ""; // Initial user id used in connect
		String beConnectString = ""; // Connect String used in connect
		DKUserMapDataFed userMap = null;

		String password = "";
		Object freeDSList = null;
		boolean newDSCreate = false;
		String dsTypeQueue = "";

		if (_loggerEntryExit) {
			_logger
					.trace_entry_exit("Entry DKDatastoreFed::datastoreByServerName(String,String) "
							+ this);
		}

		// An empty or null type is resolved from the datastore name. If that still gives "", error
		// 2434 is raised with the name.
		if ((dsType == null) || "".equals(dsType)) {
			dsType = _lookUpServerType(dsName);
		}

		if ("".equals(dsType)) {
			throw new DKUsageError(DKMessageFed.getMessage(2434) + dsName, 2434);
		}

		dsTypeQueue = dsType + dsName;

		if (_loggerDebug) {
			_logger
					.debug("DKDatastoreFed::datastoreByServerName(String,String) dsType: "
							+ dsType
							+ " dsName: "
							+ dsName
							+ " "
							+ this);
		}

		// reuse a connected datastore from the free pool
		beds = getDSFromFreePool(_dsConnection, dsTypeQueue);

		// A pooled datastore is reused only if it is still connected; otherwise the cursor tables
		// are searched next.
		if ((beds != null) && (beds.isConnected())) {
			if (_loggerEntryExit) {
				_logger
						.trace_entry_exit("Exit DKDatastoreFed::datastoreByServerName(String,String) "
								+ this);
			}
			return beds;
		}

		// otherwise look for a connected datastore held by a cursor
		Enumeration rsCursorEnum = _cursorDsTable.elements();

		// Reset so that an unconnected pooled datastore is not reused below.
		beds = null;
		for (; rsCursorEnum.hasMoreElements();) {
			Hashtable mapDsOfCursor = (Hashtable) rsCursorEnum.nextElement();
			Vector d1;

			if (mapDsOfCursor != null) {
				d1 = (Vector) mapDsOfCursor.get(dsTypeQueue);
			}
			else {
				continue;
			}

			// If no cursor holds a connected datastore, beds keeps the last first element seen,
			// even an unconnected one. It is then connected below rather than replaced by a new
			// allocation.
			if (d1.size() != 0) {
				beds = (dkDatastore) d1.elementAt(0);

				if ((beds != null) && (beds.isConnected())) {
					break;
				}
			}
		}

		// if there is no available connection yet, allocate a new one.
		if (beds == null) {
			beds = _allocateDatastore(dsType, dsName);
			newDSCreate = true;
		}
		// The connection with backend is not established yet
		if (!beds.isConnected()) {
			String userName = ""; // Initial user id used in connect
			String connectString = ""; // Connect String used in connect

			try {
				// Find the native user id
				beUserName = _user_name;
				password = _memorizedPw;
				userMap = null;
				userMap = _getNativeUserData(dsName);
				if (userMap != null) {
					beUserName = userMap.getMapUserName();
					password = userMap.getMapPassword();
				}

				// Find connect string
				userName = beUserName;
				beConnectString = connectString;

				beConnectString = _lookUpConnectString(dsName);

				// A missing connect string is passed to the backend as "".
				if (beConnectString == null) {
					beConnectString = "";
				}
				if (_loggerDebug) {
					_logger
							.debug("DKDatastoreFed::datastoreByServerName(String,String) - Before BE connect() "
									+ " dsname: "
									+ dsName
									+ " beUID: "
									+ beUserName
									+ " beConnStr: "
									+ beConnectString
									+ " beds: "
									+ beds
									+ " userMap: "
									+ userMap
									+ " " + this);
				}
				beds.connect(dsName, beUserName, password, beConnectString);

				if (_loggerDebug) {
					_logger
							.debug("DKDatastoreFed::datastoreByServerName - After BE connect() "
									+ " dsname: "
									+ dsName
									+ " beds: "
									+ beds
									+ " " + this);
				}
				// Only datastores allocated here, and only once connected, go into the free pool.
				// A datastore borrowed from a cursor's table stays with that cursor.
				if (newDSCreate == true) {
					if (beds.isConnected()) {
						putDSToFreePool(_dsConnection, dsTypeQueue, beds);
					}
				}
				// Mappings are registered after every new backend connect, whether or not the
				// datastore was pooled.
				_registerAllMappingsForServer(beds);
			}
			catch (Exception excp) {
				// Logs the failure and rethrows it unchanged; a datastore allocated here is then
				// not pooled.
				DKLogAccessor.getInstance().error(
						PDKLogUtil.format_msg_exception(excp));
				throw excp;
			}
		}

		if (_loggerEntryExit) {
			_logger
					.trace_entry_exit("Exit DKDatastoreFed::datastoreByServerName(String,String) "
							+ this);
		}
		return beds;

	}

	/**
	 *
	 * @param  dsType 			datastore type (fed, mvs, 390, etc)
	 * @param  dsName 			datatstore name
	 * @param connect  			True if connect
	 * @return                  dkDatastore object
	 * @exception  DKException
	 * @exception  Exception
	 */
	public dkDatastore datastoreByServerName(String dsType, String dsName,
			boolean connect) throws DKException, Exception
	{
		dkDatastore beds = null;
		String beUserName = ""; // Initial user id used in connect
		String beConnectString = ""; // Connect String used in connect
		DKUserMapDataFed userMap = null;

		String password = "";
		Object freeDSList = null;
		boolean newDSCreate = false;
		String dsTypeQueue = "";

		if (_loggerEntryExit) {
			_logger
					.trace_entry_exit("Entry DKDatastoreFed::datastoreByServerName(String,String,boolean) "
							+ this);
		}

		// Same type resolution and 2434 error as in the two-argument version.
		if ((dsType == null) || "".equals(dsType)) {
			dsType = _lookUpServerType(dsName);
		}

		if ("".equals(dsType)) {
			throw new DKUsageError(DKMessageFed.getMessage(2434) + dsName, 2434);
		}

		dsTypeQueue = dsType + dsName;

		if (_loggerDebug) {
			_logger
					.debug("DKDatastoreFed::datastoreByServerName(String,String,boolean) dsType: "
							+ dsType
							+ " dsName: "
							+ dsName
							+ " connect flag: "
							+ connect + " " + this);
		}

		// reuse a connected datastore from the free pool
		beds = getDSFromFreePool(_dsConnection, dsTypeQueue);

		if ((beds != null) && (beds.isConnected())) {

			if (_loggerEntryExit) {
				_logger
						.trace_entry_exit("Exit DKDatastoreFed::datastoreByServerName(String,String,boolean) "
								+ this);
			}
			return beds;
		}

		// otherwise look for a connected datastore held by a cursor
		Enumeration rsCursorEnum = _cursorDsTable.elements();

		beds = null;
		// Unlike the two-argument version, this returns as soon as a connected datastore is found.
		for (; rsCursorEnum.hasMoreElements();) {
			Hashtable mapDsOfCursor = (Hashtable) rsCursorEnum.nextElement();
			Vector d1;

			if (mapDsOfCursor != null) {
				d1 = (Vector) mapDsOfCursor.get(dsTypeQueue);
				// Check to see that the vector is not empty.
				if (d1.size() > 0) {
					beds = (dkDatastore) d1.elementAt(0);

					if ((beds != null) && (beds.isConnected())) {
						if (_loggerEntryExit) {
							_logger
									.trace_entry_exit("Exit DKDatastoreFed::datastoreByServerName(String,String,boolean) "
											+ this);
						}
						return beds;
					}
				}
			}
		}

		// As in the two-argument version, beds may still hold an unconnected datastore borrowed
		// from a cursor. Only a null result leads to a new allocation.
		if (beds == null) {
			beds = _allocateDatastore(dsType, dsName);
			newDSCreate = true;
		}

		// With connect false the datastore is returned as it is, possibly unconnected, and a newly
		// allocated one is not put into the free pool.
		if ((connect == true) && !(beds.isConnected())) {
			String userName = ""; // Initial user id used in connect
			String connectString = ""; // Ini connect string used in connect

			try {
				// Find the native user id
				beUserName = _user_name;
				password = _memorizedPw;

				userMap = null;
				userMap = _getNativeUserData(dsName);
				if (userMap != null) {
					beUserName = userMap.getMapUserName();
					password = userMap.getMapPassword();
				}

				// Find connect string
				userName = beUserName;

				beConnectString = _lookUpConnectString(dsName);

				if (beConnectString == null) {
					beConnectString = "";
				}

				if (_loggerDebug) {
					_logger
							.debug("DKDatastoreFed::datastoreByServerName(String,String,boolean) - Before BE connect() "
									+ " dsname: "
									+ dsName
									+ " beUID: "
									+ beUserName
									+ " beConnStr: "
									+ beConnectString
									+ " beds: "
									+ beds
									+ " userMap: "
									+ userMap
									+ " " + this);
				}
				// Connect only if the caller ask to.
				beds.connect(dsName, beUserName, password, beConnectString);

				if (_loggerDebug) {
					_logger
							.debug("DKDatastoreFed::datastoreByServerName - After BE connect() "
									+ " dsname: "
									+ dsName
									+ " beds: "
									+ beds
									+ " " + this);
				}

				if (newDSCreate == true) {
					if (beds.isConnected()) {
						putDSToFreePool(_dsConnection, dsTypeQueue, beds);
					}
				}
				_registerAllMappingsForServer(beds);
			}
			catch (Exception excp) {
				DKLogAccessor.getInstance().error(
						PDKLogUtil.format_msg_exception(excp));
				throw excp;
			}
		}

		if (_loggerEntryExit) {
			_logger
					.trace_entry_exit("Exit DKDatastoreFed::datastoreByServerName(String,String,boolean) "
							+ this);
		}
		return beds;

	}

	/**
	 * Changes password.
	 *
	 * @param dsName        datastore name
	 * @param userId        user id
	 * @param password      current password
	 * @param newPassword   new password
	 * @exception DKException
	 * @exception Exception
	 */
	public void changePassword(String dsName, String userId, String password,
			String newPassword) throws DKException, Exception
	{
		dkDatastore beds = null;

		//Establishes the connection with the local federated data store if it
		// is not yet...
		beds = _requestConnection(dsName, userId, password, _lookUpConnectString(dsName));
		// The password is changed only if the connection was established; otherwise the call does
		// nothing.
		if ((beds != null) && beds.isConnected()) {
			_dsDefFed.datastoreAdmin().userManagement().changePassword(userId,
					password, newPassword);
		}
	}


	/**
	 *
	 * @param  dsName 			datatstore name
	 * @param  userId  			User id
	 * @param  password  		Password
	 * @param  connectStr  		Connect String
	 *
	 * @exception  DKException
	 * @exception  Exception
	 */
	public void requestConnection(
		String dsName,
		String userId,
		String password,
		String connectStr
	)
		throws DKException, Exception
	{
		if (_loggerEntryExit) {
			_logger
				.trace_entry_exit(
					"Entry DKDatastoreFed::requestConnection(String,String,String,String) "
						+ this);
		}
		if (_loggerDebug) {
			_logger
				.debug(
					"DKDatastoreFed::requestConnection dsname: "
						+ dsName
						+ " userId: "
						+ userId
						+ " ConnStr: "
						+ connectStr
						+ " "
						+ this);
		}

		// The returned datastore is not kept here.
		_requestConnection(dsName, userId, password, connectStr);

		if (_loggerEntryExit) {
			_logger
				.trace_entry_exit(
					"Exit DKDatastoreFed::requestConnection(String,String,String,String) "
						+ this);
		}
	}

}
