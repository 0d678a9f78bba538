/*
 * Gives Java access to a native workflow server API. A static initializer loads the native library
 * once and keeps the library handles and a load return code in a class-wide record, and each
 * constructor copies those handles into the instance's own record. connect must succeed before the
 * list and lookup methods, which otherwise throw usage error 307. Unless connectInfo carries a
 * remote marker, connect checks the caller against a parent datastore set earlier through
 * setDatastore. The thin wrappers forward their arguments and that record to a native method and
 * return a PListWFSFed result holder. The list methods read that holder's return code and turn the
 * raw names into workflow, work item, template and worklist objects.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKSequentialIterator;
import com.ibm.mm.sdk.common.DKSystemError;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKWorkFlowFed;
import com.ibm.mm.sdk.common.DKWorkFlowDiagramFed;
import com.ibm.mm.sdk.common.DKWorkFlowMgmtFed;
import com.ibm.mm.sdk.common.DKWorkFlowTemplateFed;
import com.ibm.mm.sdk.common.DKWorkItemFed;
import com.ibm.mm.sdk.common.DKWorkListAdminFed;
import com.ibm.mm.sdk.common.DKWorkListFed;
import com.ibm.mm.sdk.common.PListWFSFed;
import com.ibm.mm.sdk.common.PWorkflowUtil;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreAdmin;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkWorkFlowServiceFed;
import com.ibm.mm.sdk.internal.PConnectRecordWFSFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

/**
 * Implements the federated workflow service interface together with the constant and message id
 * interfaces, so their constants can be used here without qualification.
 */
public class DKWorkFlowServiceFed extends dkAbstractService implements dkWorkFlowServiceFed, DKConstantFed, DKMessageIdFed {

	/**
	 * Set to true only after a native connect leaves return code 0, and cleared only after a
	 * native disconnect succeeds. connect refuses a second connection while this is true, and
	 * connection() and the list and lookup methods require it.
	 */
	private boolean _connected = false;
	/**
	 * Per-instance connect record, passed as the last argument to every instance native. It holds
	 * the library handles copied in the constructor and the integer service info that connection()
	 * wraps. It also holds the return code and message that connect, disconnect and the list error
	 * texts read after a native call.
	 */
	private PConnectRecordWFSFed _conRec;
	/**
	 * Set by connect on success and reset to an empty string by disconnect.
	 */
	private String _serviceName = "";
	/**
	 * Fixed value returned by serviceType; no method in this class assigns it.
	 */
	private String _serviceType = "MQWF";
	private String _serviceCategory = "WORKFLOW";
	/**
	 * Recorded by connect on success and cleared by disconnect. importFDL and exportFDL derive the
	 * native user id and encrypted password from it, so it must be non-null before those calls.
	 */
	private String _userName;
	private String _authentication;
	/**
	 * Parent datastore. setDatastore admits only the types Fed or ICM. connect checks the user
	 * against it, listWorkFlowTemplates needs it to be of type Fed, and listWorkLists passes it to
	 * each worklist admin lookup.
	 */
	private dkDatastore _ds = null;
	private boolean _auto_connect = false;
	/**
	 * Guards destroy so that its disconnect and state change take effect at most once per
	 * instance.
	 */
	private boolean _destroyed = false;
	private boolean _server = false;
	private String _cmbwfacloff = "";

	private boolean WFSvcDLLLoaded = false;

	private static final String copyright = "\n" +
	                                        "\n" +
	                                        "Licensed Materials - Property of Example\n" +
	                                        "Example DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
	                                        "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
	                                        "US Government Users Restricted Rights - Use, duplication or\n" +
	                                        "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n" +
	                                        "\n" +
	                                        "";

	/**
	 * Class-wide record that the native loader fills in the static initializer. Constructors read
	 * only its load return code and library handles from it; per-connection state lives in each
	 * instance's own record.
	 */
	static PConnectRecordWFSFed _conRecDLL = null;
	/**
	 * Shared logger. Each log message below is built inside an enabled-level check, so its string
	 * concatenation does no work when that level is off.
	 */
	static dkLog _logger = DKLogAccessor.getInstance("com.ibm.mm.sdk.server.DKWorkFlowServiceFed");

	static {
		// The field is initialized to null just above, so this branch runs during the single class
		// initialization.
		if (_conRecDLL == null)
		{
			_conRecDLL = new PConnectRecordWFSFed();

			// System.loadLibrary throws UnsatisfiedLinkError if the library cannot be found, which
			// fails class initialization, and later uses of the class then fail too. The native
			// loader must come after it because loadDLLNative is implemented in that library.
			System.loadLibrary ("cmbdsfed81");
			// Fills the shared record with handles for further libraries and a return code. A
			// failure here is not thrown; it stays in that code for each constructor to report.
			loadDLLNative (_conRecDLL); //call native

			//logging
			if (_logger.isEnabled_debug())
				_logger.debug("DKWorFlowServiceFed loads MQWF libraries : " +
					"fmcjdcom at " + _conRecDLL.getLibCom() +
					", fmcjdrun at " + _conRecDLL.getLibRun() +
					", fmcjdcbr at " + _conRecDLL.getLibCbr() +
					", fmcjdcon at " + _conRecDLL.getLibCon() +
					", WFAPI = " + _conRecDLL.getPwfapi() +
					" : rc = " + _conRecDLL.getRC());

		}
	}

	/**
	* Constructor: creates a new workflow service object using the
	* library information loaded by the native layer.
	*/
	public DKWorkFlowServiceFed() throws DKException, Exception
	{
		// Each instance gets its own record, so service info, return codes and messages are not
		// shared between service objects even though the library handles are.
		_conRec = new PConnectRecordWFSFed();

		// A nonzero code left by the static loader makes every construction fail with system error
		// 394. The message for 394 gets the code appended: for example, code 2 adds ':LoadLibrary
		// Function [RC=2]', and 2 is also passed to the exception.
		int rc = _conRecDLL.getRC();
		if (rc != 0)
		{
			String dbgMsg = ":LoadLibrary Function [RC=" + rc + "]";
			String errorMsg = DKMessage.getMessage(394);
			errorMsg = errorMsg + dbgMsg;
			throw new DKSystemError(errorMsg, 394, "", rc);
		}

		// Copies the handles from the one-time load so that the instance natives reach the library
		// entry points through this instance's own record.
		_conRec.setPwfapi (_conRecDLL.getPwfapi());
		_conRec.setLibCbr (_conRecDLL.getLibCbr());
		_conRec.setLibCom (_conRecDLL.getLibCom());
		_conRec.setLibCon (_conRecDLL.getLibCon());
		_conRec.setLibRun (_conRecDLL.getLibRun());

	}

	/**
	* Constructor: creates a new workflow service object.
	*/
	public DKWorkFlowServiceFed(String owner_object) throws DKException, Exception
	{
		// Performs the same load-code check and handle copy as the no-argument constructor.
		_conRec = new PConnectRecordWFSFed();

		int rc = _conRecDLL.getRC();
		if (rc != 0)
		{
			String dbgMsg = ":LoadLibrary Function [RC=" + rc + "]";
			String errorMsg = DKMessage.getMessage(394);
			errorMsg = errorMsg + dbgMsg;
			throw new DKSystemError(errorMsg, 394, "", rc);
		}

		_conRec.setPwfapi (_conRecDLL.getPwfapi());
		_conRec.setLibCbr (_conRecDLL.getLibCbr());
		_conRec.setLibCom (_conRecDLL.getLibCom());
		_conRec.setLibCon (_conRecDLL.getLibCon());
		_conRec.setLibRun (_conRecDLL.getLibRun());

	}

	/**
	* Connects to workflow service.
	*
	* @param serviceName Name of the workflow service to connect to.
	* @param userName User name to logon to the service.
	* @param authentication Password for the user to logon to the service.
	* @param connectInfo User automatic connect information.
	*/
	public synchronized void connect(String serviceName, String userName, String authentication, String connectInfo) throws DKException, Exception
	{
		// A null user name is rejected with usage error 303 before any other check, because the
		// later steps call toUpperCase on it.
		if (userName == null)
			throw new DKUsageError(DKMessage.getMessage(303), 303);

		//a connectInfo prefixed with :R:E:M:O:T:E: skips the datastore user check,
		//the prefix is stripped before connecting.
		if (connectInfo == null) connectInfo = "";
		// The marker is exactly 13 characters, so substring(13) removes only the marker:
		// ':R:E:M:O:T:E:abc' becomes 'abc'. With the marker, no parent datastore is needed at all.
		if (connectInfo.startsWith(":R:E:M:O:T:E:") == true)
		{
			connectInfo = connectInfo.substring(13);
		}
		else
		{
			//the user must match the connected parent datastore
			if (_ds == null)
			{
				// Without the marker, a parent datastore must have been set through setDatastore;
				// otherwise connect fails with usage error 307.
				String errorMsg = DKMessage.getMessage(307);
				throw new DKUsageError(errorMsg, 307);
			}
			else
			{
				// Both names are compared after upper-casing, so 'user1' matches a parent logged
				// on as 'USER1'. The parent must also still report itself connected, or connect
				// fails with 307.
				if ((!_ds.userName().toUpperCase().equals(userName.toUpperCase())) || (!_ds.isConnected()))
				{
					String errorMsg = DKMessage.getMessage(307);
					throw new DKUsageError(errorMsg, 307);
				}
			}
		}

		// This check comes after the user checks, so a wrong user reports 307 even on a connected
		// service. A second connect without a disconnect in between fails with datastore error
		// 309.
		if (_connected)
			throw new DKDatastoreError(DKMessage.getMessage(309), 309);

		if (_logger.isEnabled_trace())
			_logger.trace(this + " ::connectNative --> WFAPI = " + _conRec.getPwfapi () + ", serviceInfo = " + _conRec.getServiceInfo());

		// The native receives a user id and an encrypted password that PWorkflowUtil derives from
		// the upper-cased user name; the authentication argument is not among the native
		// arguments. connectInfo arrives with any remote marker already removed, and a null
		// connectInfo has become an empty string.
		connectNative (serviceName, PWorkflowUtil.getWorkflowUserid (userName.toUpperCase()), PWorkflowUtil.getWorkflowEncryptedPW (userName.toUpperCase()), connectInfo, _conRec);
		// connectNative returns nothing; success or failure is read from the return code it leaves
		// in this instance's record.
		int rc = _conRec.getRC ();
		if (rc == 0)
		{
			// State changes only on success, so a failed connect leaves the service disconnected,
			// with its earlier name and user.
			setServiceName(serviceName);
			setUserName(userName);
			_authentication = authentication;
			_connected = true;
		}
		else
		{
			// The failure text is the message for 307 followed by the native message and the code,
			// for example ':<native text> [RC=5]'. The code is also passed to the
			// DKDatastoreAccessError.
			String dbgMsg = ":" + _conRec.getMessage () + " [RC=" + rc + "]";
			String errorMsg = DKMessage.getMessage(307);
			errorMsg = errorMsg + dbgMsg;
			throw new DKDatastoreAccessError(errorMsg, 307, rc);
		}
	}

	/**
	* Disconnects from the connected Workflow service.
	*
	*/
	public synchronized void disconnect() throws DKException, Exception
	{
		// Disconnecting a service that is not connected does nothing and raises no error.
		if (_connected)
		{
			if (_logger.isEnabled_trace())
				_logger.trace(this + " ::disconnectNative --> WFAPI = " +  _conRec.getPwfapi () + ", serviceInfo = " + _conRec.getServiceInfo());

			disconnectNative (_conRec);

			int rc = _conRec.getRC ();
			// A native failure throws error 308 before any state is cleared, so the object still
			// reports connected and disconnect can be retried.
			if (rc != 0)
			{
				String dbgMsg = ":" + _conRec.getMessage () + " [RC=" + rc + "]";
				String errorMsg = DKMessage.getMessage(308);
				errorMsg = errorMsg + dbgMsg;
				throw new DKDatastoreAccessError(errorMsg, 308, rc);
			}

			// After a successful native disconnect, the flag, name and user are cleared and the
			// record's service info is reset to 0, so a later connect starts from empty state.
			_connected = false;
			setServiceName("");
			setUserName("");
			_conRec.setServiceInfo(0);

		}
	}

	/**
	* Returns the service name.
	* @return A String representing the name of the workflow service.
	*/
	public String serviceName() throws Exception
	{
		return _serviceName;
	}

	/**
	* Returns the service type.
	* @return A String representing the type. For example, MQWF is the type of service object for Content Manager Workflow.
	*/
	public String serviceType() throws Exception
	{
		return _serviceType;
	}

	/**
	* Returns the service category.
	* @return A string indicating the category of the service, WORKFLOW.
	*/
	public String serviceCategory() throws Exception
	{
		return _serviceCategory;
	}

	/**
	* Returns the user name used to connect to the workflow service.
	* @return A String representing the user name used to connect to the workflow service.
	*/
	public String userName() throws Exception
	{
		return _userName;
	}

	/**
	* Returns a handle to the connection.
	*
	* @exception com.ibm.mm.sdk.common.DKException
	*
	* @return A handle representing the connection.
	*/
	public DKHandle connection() throws Exception
	{
		// A handle is issued only while connected; otherwise usage error 307 is thrown.
		if (!isConnected())
		{
			String errorMsg = DKMessage.getMessage(307);
			throw new DKUsageError(errorMsg, 307);
		}
		// The handle wraps the integer service info that the native connect stored in the record,
		// tagged 'Integer', so users can cast handle() back to Integer as retrieveWC does.
		Integer intHandle = new Integer(_conRec.getServiceInfo());
		return (new DKHandle(intHandle, "Integer"));
	}

	/**
	* Determines if the workflow service is currently connected to the service.
	*
	* @return True if the service is connected.
	*/
	public boolean isConnected() throws Exception
	{
		return _connected;
	}

	/**
	* Sets the name of the workflow service.
	*
	* @param serviceName Name of the workflow service.
	*/
	public void setServiceName (String serviceName) throws Exception
	{
		_serviceName = serviceName;
	}

	/**
	* Sets the user name used to connect to the workflow service.
	*
	* @param userName User name to connect to workflow service.
	*/
	public void setUserName (String userName) throws Exception
	{
		_userName = userName;
	}

	public dkExtension getExtension(String s) throws DKException, Exception
	{
		return null;
	}

	public void addExtension(String s, dkExtension dkextension) throws DKException, Exception
	{
	}

	public void removeExtension(String s) throws DKException, Exception
	{
	}

	public String[] listExtensionNames() throws DKException, Exception
	{
		return null;
	}

	/**
	* Return the parent data store.
	*
	* @return A handle to a parent data store.
	*/
	public dkDatastore getDatastore() throws Exception
	{
		return _ds;
	}

	/**
	* sets the parent data store.
	*
	* @param ds Handle to a parent data store.
	*/
	public void setDatastore(dkDatastore ds) throws DKUsageError, Exception
	{
		// A null datastore and one of an unsupported type both fail with usage error 303. Only the
		// types 'Fed' and 'ICM' are stored, and a rejected call leaves any earlier parent in
		// place.
		if (ds == null)
			throw new DKUsageError(DKMessage.getMessage(303), 303);

		if ((ds.datastoreType().equals("Fed")) ||
			(ds.datastoreType().equals("ICM")))
			_ds = ds;
		else
			throw new DKUsageError(DKMessage.getMessage(303), 303);
	}

	/**
	* Returns a list of workflows defined on the workflow server.
	*
	* @return A list of workflows defined on the Workflow server.
	*/
	public synchronized  dkCollection listWorkFlows() throws DKException, Exception
	{
		// The result is null, not an empty collection, when the native layer hands back no
		// collection; isWorkFlow checks for that case.
		DKSequentialCollection wfCollection = null;
		DKSequentialCollection wfs = null;
		PListWFSFed wfList = null;

		if (!isConnected())
		{
			String errorMsg = DKMessage.getMessage(307);
			throw new DKUsageError(errorMsg, 307);
		}

		int rc = 0;
		// Calls the same native listing as the filtered overload, here with empty name and owner
		// strings and criteria -1.
		wfList = listWF("", "", -1);
		rc = wfList.getRC();
		// A failed listing throws usage error 2451. The message text comes from the connect
		// record, while the code comes from the list result.
		if (rc != 0)
		{
			String dbgMsg = " : " + _conRec.getMessage() + " [RC=" + rc + "]";
			String errorHeader = DKMessageFed.getMessage(2451);
			String errorMsg = errorHeader + dbgMsg;
			throw new DKUsageError(errorMsg, 2451);
		}
		wfCollection = wfList.getWFCollection();

		if (wfCollection != null)
		{
			wfs = new DKSequentialCollection();
			String wf = null;
			// Each raw entry is a workflow name string. Each name becomes a DKWorkFlowFed bound to
			// this service, so the new objects make their later calls through this connection.
			dkIterator wfIterator = (DKSequentialIterator)wfCollection.createIterator();
			while (wfIterator.more())
			{
				wf = (String) wfIterator.next();
				String workflowName = wf;
				DKWorkFlowFed workflow = new DKWorkFlowFed (this, workflowName);
				wfs.addElement(workflow);
			}
			// Once the names are copied out, the native-built collection is emptied, and only the
			// new collection of workflow objects is returned.
			wfCollection.removeAllElements ();
			wfCollection = null;
		}
		return wfs;
	}

	/**
	 * Returns the available work flows defined on the workflow server with filter.
	 *
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @param  nameFilter : name filter
	 * @param  ownerFilter : owner filter
	 * @param  flag : work flow state
	 * @return DKCollection
	 */
	public synchronized  dkCollection listWorkFlows(String nameFilter, String ownerFilter, int flag) throws DKException, Exception
	{
		DKSequentialCollection wfCollection = null;
		DKSequentialCollection wfs = null;
		PListWFSFed wfList = null;
		String filter;
		String owner;

		// Null filters become empty strings before the native call, so null and empty filters
		// behave the same; flag is passed on unchanged.
		if(nameFilter == null) 
			filter = "";
		else
			filter=nameFilter;
		if(ownerFilter == null)
			owner = "";
		else
			owner = ownerFilter;

		// The connection check runs after filter normalisation but before any native call, and
		// fails with 307.
		if (!isConnected())
		{
			String errorMsg = DKMessage.getMessage(307);
			throw new DKUsageError(errorMsg, 307);
		}

		int rc = 0;
		wfList = listWF(filter, owner, flag);
		// Failures use the same 2451 error as the unfiltered listing, with the native message from
		// the connect record.
		rc = wfList.getRC();
		if (rc != 0)
		{
			String dbgMsg = " : " + _conRec.getMessage() + " [RC=" + rc + "]";
			String errorHeader = DKMessageFed.getMessage(2451);
			String errorMsg = errorHeader + dbgMsg;
			throw new DKUsageError(errorMsg, 2451);
		}
		wfCollection = wfList.getWFCollection();

		if (wfCollection != null)
		{
			// Builds the result exactly as the unfiltered overload does: one DKWorkFlowFed per
			// returned name, or null if no collection came back.
			wfs = new DKSequentialCollection();
			String wf = null;
			dkIterator wfIterator = (DKSequentialIterator)wfCollection.createIterator();
			while (wfIterator.more())
			{
				wf = (String) wfIterator.next();
				String workflowName = wf;
				DKWorkFlowFed workflow = new DKWorkFlowFed (this, workflowName);
				wfs.addElement(workflow);
			}
			wfCollection.removeAllElements ();
			wfCollection = null;
		}
		return wfs;
	}

	/**
	 * Return the available work items defined on the workflow server with filter.
	 *
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @param  wfiName : work item name filter
	 * @param  ownerFilter : owner filter
	 * @param  flag : work item state
	 * @return DKCollection
	 */
	public synchronized  dkCollection listWorkItems(String wfiName, String ownerFilter, int flag) throws DKException, Exception
	{
		DKSequentialCollection wfiCollection = null;
		DKSequentialCollection wfis = null;
		PListWFSFed  wfiList = null;
		String filter;
		String owner;

		// As in listWorkFlows, null name and owner filters are replaced by empty strings.
		if(wfiName == null)
			filter = "";
		else
			filter=wfiName;
 	    if(ownerFilter == null)
            owner = "";
		else
            owner = ownerFilter;

		String wfi[] = new String [3];

		if (!isConnected())
		{
			String errorMsg = DKMessage.getMessage(307);
			throw new DKUsageError(errorMsg, 307);
		}

		int rc = 0;

		// Work items come from their own native listing. A nonzero code becomes usage error 2464
		// with the connect record's message appended.
		wfiList = listWI(filter, owner, flag);
		rc = wfiList.getRC();
		if (rc != 0)
		{
			String dbgMsg = " : " + _conRec.getMessage() + " [RC=" + rc + "]";
			String errorHeader = DKMessageFed.getMessage(2464);
			String errorMsg = errorHeader + dbgMsg;
			throw new DKUsageError(errorMsg, 2464);
		}
		wfiCollection = wfiList.getCollection();

		if (wfiCollection != null)
		{
			wfis = new DKSequentialCollection();
			String[] wfiPath = null;
			//each entry holds work item name, workflow name and owner
			dkIterator wfiIterator = (DKSequentialIterator)wfiCollection.createIterator();
			while (wfiIterator.more())
			{
				// Each entry is cast to a String array and read at indexes 0 to 2, so an entry
				// with fewer than three elements would throw ArrayIndexOutOfBoundsException.
				wfiPath = (String[]) wfiIterator.next();

				String workitemName = wfiPath[0];
				String workflowName = wfiPath[1];
				String ownerName = wfiPath[2];

				int workFlowFlag=0, workItemFlag=0;
				// Only owners longer than four characters that start with CMB_ are kept, and the
				// prefix is removed: 'CMB_USER1' becomes owner 'USER1'. An owner of exactly
				// 'CMB_', a null owner or 'USER1' without the prefix is skipped.
				if(ownerName != null && ownerName.length() > 4)
					if(ownerName.substring(0,4).equals("CMB_"))
					{
						ownerName = ownerName.substring(4);
						workFlowFlag = 1;
					}

				//only owners with the CMB_ prefix are listed
				workItemFlag = workItemFlag|workFlowFlag;
                if (workItemFlag == 0)
					continue;

				// Kept entries become DKWorkItemFed objects on this service, named by item and
				// workflow, with the stripped owner set.
				DKWorkItemFed workItem = new DKWorkItemFed (this, workitemName, workflowName);
				workItem.setOwner(ownerName);
				wfis.addElement(workItem);

			}
			// As in the workflow listing, the raw collection is emptied, and the result stays null
			// when the native returned none.
			wfiCollection.removeAllElements ();
			wfiCollection = null;
		}
		return wfis;
	 }

	/**
	* Returns a list of workflow templates defined on the workflow server.
	*
	* @return A list of workflow templates defined on the workflow server.
	*/

	public synchronized  dkCollection listWorkFlowTemplates() throws DKException, Exception
	{
		DKSequentialCollection wfCollection = null;
		DKSequentialCollection wfs = null;
		PListWFSFed wfList = null;

		if (!isConnected())
		{
			String errorMsg = DKMessage.getMessage(307);
			throw new DKUsageError(errorMsg, 307);
		}

		int rc = 0;
		// Templates come from a separate native listing; a nonzero code becomes usage error 2474.
		wfList = listWT();
		rc = wfList.getRC();
		if (rc != 0)
		{
			String dbgMsg = " : " + _conRec.getMessage() + " [RC=" + rc + "]";
			String errorHeader = DKMessageFed.getMessage(2474);
			String errorMsg = errorHeader + dbgMsg;
			throw new DKUsageError(errorMsg, 2474);
		}
		wfCollection = wfList.getWTCollection();

		if (wfCollection != null)
		{
			wfs = new DKSequentialCollection();
			String wf = null;
			dkIterator wfIterator = (DKSequentialIterator)wfCollection.createIterator();
			// The datastore definition is fetched only if a parent exists, so a null parent does
			// not throw before the type check below.
			dkDatastoreDef dsDef = (_ds == null) ? null : _ds.datastoreDef ();
			dkDatastoreAdmin dsAdmin = null;
			DKWorkFlowMgmtFed wfMgmt = null;
			DKWorkFlowTemplateFed wfTemplate = null;
			// Template listing needs a parent of type Fed; an ICM parent or none gives usage error
			// 307. This check runs only when the native returned a collection, so a null
			// collection still returns null even without a suitable parent.
			if(_ds != null && _ds.datastoreType().equals("Fed") == true)
			{
				dsAdmin = dsDef.datastoreAdmin();
				// Workflow management is reached through the Fed datastore admin. Its diagram
				// lookup decides which template names are returned.
				wfMgmt = (DKWorkFlowMgmtFed) ((DKDatastoreAdminFed) dsAdmin).workFlowManagement();
			}
			else
				throw new DKUsageError(DKMessage.getMessage(307), 307);

			while (wfIterator.more())
			{
				wf = (String) wfIterator.next();
				String templateName = wf;

				// A name whose diagram lookup returns null is dropped, so the result lists only
				// templates that have a diagram in the datastore's workflow management.
				DKWorkFlowDiagramFed diagram = wfMgmt.retrieveWorkFlowDiagram (wf);
				if (diagram == null)
					continue;

				wfTemplate = new DKWorkFlowTemplateFed (this, templateName);
				wfs.addElement(wfTemplate);
			}
			// Local references are cleared and the native collection emptied before the template
			// objects are returned.
			wfMgmt = null;
			dsAdmin = null;
			dsDef = null;
			wfTemplate = null;
			wfCollection.removeAllElements ();
			wfCollection = null;
		}
		return wfs;
	}

	/*
	 * Returns a collection of worklists on workflow server.
	 *
	 */
	public synchronized dkCollection listWorkLists() throws DKException, Exception
	{
		DKSequentialCollection wlCollection = null;
		DKSequentialCollection wls = null;
		PListWFSFed wlList = null;

		if (!isConnected())
		{
			String errorMsg = DKMessage.getMessage(307);
			throw new DKUsageError(errorMsg, 307);
		}

		int rc = 0;
		// Worklist names come from their own native listing; a nonzero code becomes usage error
		// 2456.
		wlList = listWL();
		rc = wlList.getRC();
		if (rc != 0)
		{
			String dbgMsg = " : " + _conRec.getMessage() + " [RC=" + rc + "]";
			String errorHeader = DKMessageFed.getMessage(2456);
			String errorMsg = errorHeader + dbgMsg;
			throw new DKUsageError(errorMsg, 2456);
		}
		wlCollection = wlList.getWLCollection();

		if (wlCollection != null)
		{
			wls = new DKSequentialCollection();
			String wl = null;
			dkIterator wlIterator = (DKSequentialIterator)wlCollection.createIterator();
			while (wlIterator.more())
			{
				wl = (String) wlIterator.next();
				String workListName = wl;

				DKWorkListFed worklist = null;
				try
				{
					// A fresh admin object is built for each name and retrieved against the parent
					// datastore. Only DKNotExistException skips the name; any other exception from
					// the lookup aborts the whole listing.
					DKWorkListAdminFed worklistadmin =
						new DKWorkListAdminFed(_ds, "", "");
					worklistadmin.setName(workListName);
					worklistadmin.retrieve();
				}
				catch (DKNotExistException ex)
				{
					//don't add the worklist to collection if worklist does not exist
					continue;
				}

				// Names the parent datastore knows become DKWorkListFed objects on this service.
				worklist = new DKWorkListFed(this, wl);
				wls.addElement(worklist);
			}
			wlCollection.removeAllElements();
			wlCollection = null;
		}
		return wls;
	}

	 /**
	  * Checks if the named workflow already exists on the workflow server.
	  *
	  * @param workFlowName The name of the workflow on the workflow server.
	  * @return True if the named workflow exists on the workflow server.
	  */
	public boolean isWorkFlow(String workFlowName) throws DKException, Exception
	{
		DKSequentialCollection wfCollection = null;
		DKWorkFlowFed workflowFound = null;
		boolean isWorkFlow = false;
		// This method is not synchronized itself, but the listing it calls is. The check here
		// raises 307 before any listing starts.
		if (!isConnected())
		{
			String errorMsg = DKMessage.getMessage(307);
			throw new DKUsageError(errorMsg, 307);
		}
		// Existence is found by listing every workflow and scanning the list in order. The match
		// is exact and case-sensitive, and a null name never matches.
		wfCollection = (DKSequentialCollection)listWorkFlows();
		if (wfCollection != null)
		{
			dkIterator wfIterator = (DKSequentialIterator)wfCollection.createIterator();
			while (wfIterator.more())
			{
				workflowFound = (DKWorkFlowFed)wfIterator.next();
				if ( workflowFound.getName().equals(workFlowName) )
				{
					isWorkFlow = true;
					break;
				}
			}
			workflowFound = null;
			// The listing is a temporary copy and is emptied after the scan, whether or not a
			// match was found.
			wfCollection.removeAllElements ();
			wfCollection = null;
		}
		return isWorkFlow;
	}

	 /**
	  * Checks if the named workflow template already exists on the workflow server.
	  *
	  * @param workflowTemplateName The name of the workflow template on the workflow server.
	  * @return True if the named workflow template exists on the workflow server.
	  */
	public boolean isWorkFlowTemplate(String workflowTemplateName) throws DKException, Exception
	{
		DKSequentialCollection wfCollection = null;
		DKWorkFlowTemplateFed templateFound = null;
		boolean isTemplate = false;
		if (!isConnected())
		{
			String errorMsg = DKMessage.getMessage(307);
			throw new DKUsageError(errorMsg, 307);
		}
		// Uses the template listing, so it needs the same Fed parent and finds only templates
		// whose diagram exists.
		wfCollection = (DKSequentialCollection)listWorkFlowTemplates();
		if (wfCollection != null)
		{
			dkIterator wfIterator = (DKSequentialIterator)wfCollection.createIterator();
			while (wfIterator.more())
			{
				templateFound = (DKWorkFlowTemplateFed)wfIterator.next();
				// Templates are compared through name(), while workflows and worklists are
				// compared through getName(); all three comparisons are exact.
				if ( templateFound.name().equals (workflowTemplateName) )
				{
					isTemplate = true;
					break;
				}
			}
			templateFound = null;
			wfCollection.removeAllElements ();
			wfCollection = null;
		}
		return isTemplate;
	}

	 /**
	  * Checks if the named worklist already exists on the workflow server.
	  *
	  * @param workListName The name of the worklist on the workflow server.
	  * @return True if the named worklist exists.
	  */
	public boolean isWorkList(String workListName)
			throws DKException, Exception
	{
		DKSequentialCollection wlCollection = null;
		DKWorkListFed workListFound = null;
		boolean isList = false;
		if (!isConnected())
		{
			String errorMsg = DKMessage.getMessage(307);
			throw new DKUsageError(errorMsg, 307);
		}
		// Uses the worklist listing, so a name the native layer lists but the parent datastore
		// does not know is reported as absent.
		wlCollection = (DKSequentialCollection)listWorkLists();
		if (wlCollection != null)
		{
			dkIterator wlIterator = (DKSequentialIterator)wlCollection.createIterator();
			while (wlIterator.more())
			{
				workListFound = (DKWorkListFed)wlIterator.next();
				if ( workListFound.getName().equals(workListName) )
				{
					isList = true;
					break;
				}
			}
			workListFound = null;
			wlCollection.removeAllElements ();
			wlCollection = null;
		}
		return isList;
	}

	/**
	 * Imports a FDL workflow template

	 * @param wfTemplateName    : a workflow template name
	 * @param owner             : owner
	 * @param folder            : folder
	 * @param wfTemplateBody    : a workflow template body
	 * @return PListWFSFed      : listwfs
	 */
	public synchronized PListWFSFed importFDL (String wfTemplateName, String owner, String folder, String wfTemplateBody) throws DKException, Exception
	{
		// The template body reaches the native import inside the result holder, so it must be set
		// before the call.
		PListWFSFed listwfs = new PListWFSFed();
		listwfs.setFDL (wfTemplateBody);

		// Credentials are derived from the connected user name. _userName must be non-null, set by
		// connect or setUserName, or toUpperCase throws NullPointerException. There is no
		// isConnected check here, so the caller must make sure a connection exists.
		importFDLNative (wfTemplateName, owner, folder,
			PWorkflowUtil.getWorkflowUserid (_userName.toUpperCase()),
			PWorkflowUtil.getWorkflowEncryptedPW (_userName.toUpperCase()), listwfs, _conRec);

		// Returns the same holder with whatever the native import wrote into it; no return code is
		// checked here.
		return listwfs;
	}

	/**
	 * Exports a FDL workflow template

	 * @param wfTemplateName    : a workflow template name
	 * @param owner             : owner
	 * @param folder            : folder
	 * @return PListWFSFed      : listwfs
	 */
	public synchronized PListWFSFed exportFDL (String wfTemplateName, String owner, String folder) throws DKException, Exception
	{
		PListWFSFed listwfs = new PListWFSFed();

		// Uses the same credential derivation as importFDL. The exported template is whatever the
		// native call writes into the returned holder.
		exportFDLNative (wfTemplateName, owner, folder,
			PWorkflowUtil.getWorkflowUserid (_userName.toUpperCase()),
			PWorkflowUtil.getWorkflowEncryptedPW (_userName.toUpperCase()), listwfs, _conRec);

		return listwfs;
	}

	/**
	 * Imports a FDL workflow template for the given user

	 * @param wfTemplateName  : a workflow template name
	 * @param owner           : owner
	 * @param folder          : folder
	 * @param wfTemplateBody  : a workflow template body
	 * @param usrName : user name
	 * @param pwd : password
	 * @return PListWFSFed    : listwfs
	 */
	public synchronized PListWFSFed importFDLDirect (String wfTemplateName, String owner, String folder, String wfTemplateBody, String usrName, String pwd) throws DKException, Exception
	{
		PListWFSFed listwfs = new PListWFSFed();
		listwfs.setFDL (wfTemplateBody);

		// Unlike importFDL, credentials are derived from the usrName argument rather than the
		// connected user, so usrName must be non-null.
		importFDLNative (wfTemplateName, owner, folder,
			PWorkflowUtil.getWorkflowUserid (usrName.toUpperCase()),
			PWorkflowUtil.getWorkflowEncryptedPW (usrName.toUpperCase()), listwfs, _conRec);

		return listwfs;
	}

	/**
	 * Exports a FDL workflow template for the given user

	 * @param wfTemplateName    : a workflow template name
	 * @param owner             : owner
	 * @param folder            : folder
	 * @param usrName : user name
	 * @param pwd : password
	 * @return PListWFSFed    : listwfs
	 */
	public synchronized PListWFSFed exportFDLDirect (String wfTemplateName, String owner, String folder, String usrName, String pwd) throws DKException, Exception
	{
		PListWFSFed listwfs = new PListWFSFed();

		// Like exportFDL, but credentials come from the usrName argument, which must be non-null.
		exportFDLNative (wfTemplateName, owner, folder,
			PWorkflowUtil.getWorkflowUserid (usrName.toUpperCase()),
			PWorkflowUtil.getWorkflowEncryptedPW (usrName.toUpperCase()), listwfs, _conRec);

		return listwfs;
	}

	/**
	 * Retrieves the information about a workflow template

	 * @param wfTemplateName    : a workflow template name
	 * @return PListWFSFed      : listwfs
	 */
	 public synchronized PListWFSFed retrieveWT (String wfTemplateName) throws DKException, Exception
	 {
		 // Like the wrappers that follow, it uses a fresh holder for each call. The native fills
		 // the holder and the caller reads its return code and data; nothing is checked here.
		 PListWFSFed listwfs = new PListWFSFed();

		 if (_logger.isEnabled_trace())
			_logger.debug(this + " ::retrieveWTNative --> WFAPI = " +  _conRec.getPwfapi () + ", serviceInfo = " + _conRec.getServiceInfo() + ", name = " + wfTemplateName);

		 retrieveWTNative (wfTemplateName, listwfs, _conRec);
		 return listwfs;
	 }

	/**
	 * Remove a FDL workflow template

	 * @param wfTemplateName    : a workflow template name
	 * @return PListWFSFed      : listwfs
	 */
	public synchronized PListWFSFed deleteWT (String wfTemplateName) throws DKException, Exception
	{
		PListWFSFed listwfs = new PListWFSFed();

		if (_logger.isEnabled_trace())
			_logger.debug(this + " ::deleteWTNative --> WFAPI = " +  _conRec.getPwfapi () + ", serviceInfo = " + _conRec.getServiceInfo() + ", name = " + wfTemplateName);

		// Only the template name and a fresh holder reach the native, which reports its outcome in
		// that holder.
		deleteWTNative (wfTemplateName, listwfs, _conRec);

		return listwfs;
	}


	public synchronized PListWFSFed inConWF(int process) throws DKException, Exception
	{
		PListWFSFed listwfs = new PListWFSFed();

		if (_logger.isEnabled_trace())
			_logger.debug(this + " ::inConWFNative --> WFAPI = " +  _conRec.getPwfapi () + ", serviceInfo = " + _conRec.getServiceInfo() + ", process = " + process);

		// Forwards the process number with a fresh holder. Like the other thin wrappers below,
		// this does no connection check and no return-code check.
		inConWFNative (process, listwfs, _conRec);

		return listwfs;
	 }


	public synchronized PListWFSFed startWF(int vwid, int obid, String server, PListWFSFed wfIds) throws DKException, Exception
	{
		// Unlike most wrappers, this one fills and returns the caller's holder. Its name field is
		// overwritten with the server argument before the native call, so any name set earlier is
		// lost.
		wfIds.setName(server);

		if (_logger.isEnabled_trace())
			_logger.debug(this + " ::startWFNative --> WFAPI = " +  _conRec.getPwfapi () + ", serviceInfo = " + _conRec.getServiceInfo() + ", process = " + vwid);

		startWFNative (vwid, obid, wfIds, _conRec);

		return wfIds;
	}

	/* Terminates the workflow process.
	 */
	public synchronized PListWFSFed terminateWF(int process, String objecttype) throws DKException, Exception{
	    PListWFSFed listwfs = new PListWFSFed();
	    // The object type travels in the holder's name field; the native itself receives only the
	    // process number and the holder.
	    listwfs.setName(objecttype);

	    if (_logger.isEnabled_trace())
			_logger.debug(this + " ::terminateWFNative --> WFAPI = " +  _conRec.getPwfapi () + ", serviceInfo = " + _conRec.getServiceInfo() + ", process = " + process);

	    terminateWFNative(process, listwfs, _conRec);

	    return listwfs;
	}


	public synchronized PListWFSFed suspendWF(int process, int immediate, String objecttype) throws DKException, Exception
	{
		PListWFSFed listwfs = new PListWFSFed();
		listwfs.setName(objecttype);

		if (_logger.isEnabled_trace())
			_logger.debug(this + " ::suspendWFNative --> WFAPI = " +  _conRec.getPwfapi () + ", serviceInfo = " + _conRec.getServiceInfo() + ", process = " + process);

		// The immediate value is forwarded as an int unchanged, with the object type carried in
		// the holder's name.
		suspendWFNative (process, immediate, listwfs, _conRec);

		return listwfs;
	}


	public synchronized PListWFSFed suspendUntilWF(int process, DKTimestamp suspend_until, int immediate, String objecttype) throws DKException, Exception
	{
		PListWFSFed listwfs = new PListWFSFed();
		listwfs.setName(objecttype);
		// The code adds 1900 to the year value and 1 to the month value before passing separate
		// calendar fields; for example, a month value of 0 is passed as 1. Day, hour, minute and
		// second are passed as returned.
		int year = suspend_until.getYear() + 1900;
		int month = suspend_until.getMonth() + 1;
		int day = suspend_until.getDate();
		int hour = suspend_until.getHours();
		int minute = suspend_until.getMinutes();
		int second = suspend_until.getSeconds();

		if (_logger.isEnabled_trace())
			_logger.debug(this + " ::suspendWFUntilNative --> WFAPI = " +  _conRec.getPwfapi () + ", serviceInfo = " + _conRec.getServiceInfo() + ", process = " + process);

		// The native receives the six calendar fields in year-to-second order, then immediate, the
		// holder and the record.
		suspendWFUntilNative (process, year, month, day, hour, minute, second, immediate, listwfs, _conRec);

		return listwfs;
	}


	public synchronized PListWFSFed resumeWF(int process, int immediate, String objecttype) throws DKException, Exception
	{
		PListWFSFed listwfs = new PListWFSFed();
		listwfs.setName(objecttype);

		if (_logger.isEnabled_trace())
			_logger.debug(this + " ::resumeWFNative --> WFAPI = " +  _conRec.getPwfapi () + ", serviceInfo = " + _conRec.getServiceInfo() + ", process = " + process);

		// Mirrors suspendWF: the process number and immediate go to the native, and the object
		// type rides in the holder's name.
		resumeWFNative (process, immediate, listwfs, _conRec);

		return listwfs;
	}

	public synchronized PListWFSFed addWF(String name, String priority) throws DKException, Exception
	{
		PListWFSFed listwfs = new PListWFSFed();

		if (_logger.isEnabled_trace())
			_logger.debug(this + " ::addWFNative --> WFAPI = " +  _conRec.getPwfapi () + ", serviceInfo = " + _conRec.getServiceInfo() + ", name = " + name);

		// Name and priority go straight to the native, and the fresh holder receives the result.
		addWFNative (name, priority, listwfs, _conRec);

		return listwfs;
	}

	public synchronized PListWFSFed updateWF(int vwid, String priority, String name) throws DKException, Exception
	{
		PListWFSFed listwfs = new PListWFSFed();
		// The name rides in the holder. The process is identified by vwid, and the priority string
		// is forwarded.
		listwfs.setName(name);

		if (_logger.isEnabled_trace())
			_logger.debug(this + " ::updateWFNative --> WFAPI = " +  _conRec.getPwfapi () + ", serviceInfo = " + _conRec.getServiceInfo() + ", process = " + vwid);

		updateWFNative (vwid, priority, listwfs, _conRec);

		return listwfs;
	}

	public synchronized PListWFSFed delWF(int process, String objecttype) throws DKException, Exception
	{
		PListWFSFed listwfs = new PListWFSFed();
		listwfs.setName(objecttype);

		if (_logger.isEnabled_trace())
			_logger.debug(this + " ::delWFNative --> WFAPI = " +  _conRec.getPwfapi () + ", serviceInfo = " + _conRec.getServiceInfo() + ", process = " + process);

		// Only the process number and the holder, with the object type as its name, reach the
		// native.
		delWFNative (process, listwfs, _conRec);

		return listwfs;
	}

	public synchronized PListWFSFed retrieveWF(String name) throws DKException, Exception
	{
		PListWFSFed listwfs = new PListWFSFed();

		if (_logger.isEnabled_trace())
			_logger.debug(this + " ::retrieveWFNative --> WFAPI = " +  _conRec.getPwfapi () + ", serviceInfo = " + _conRec.getServiceInfo() + ", name = " + name);

		// The name is a native argument here rather than a holder field, and the holder receives
		// the retrieved data.
		retrieveWFNative (name, listwfs, _conRec);

		return listwfs;
	}


	public synchronized PListWFSFed addWL(String newname, String owner, int worklisttype, String worklistkeyword, String CAT_type, String folder, int flag) throws DKException, Exception
	{
		PListWFSFed listId = new PListWFSFed();

		if (_logger.isEnabled_trace())
			_logger.debug(this + " ::addWLNative --> WFAPI = " +  _conRec.getPwfapi () + ", serviceInfo = " + _conRec.getServiceInfo() + ", name = " + newname + ", type = " + worklisttype);

		// All seven worklist values are forwarded in this method's order. The native declares them
		// under different names, but the positions match one to one.
		addWLNative (newname, owner, worklisttype, worklistkeyword, CAT_type, folder, flag, listId, _conRec);

		return listId;
	}

	public synchronized PListWFSFed updateWL(int worklisttype, String owner, int flag, String CAT_type, String worklistkeyword, String folder, int worklistlockid, String worklistname) throws DKException, Exception
	{
		PListWFSFed listId = new PListWFSFed();
		// The worklist name is carried in the holder rather than as a native argument. The other
		// seven values are forwarded in this method's own parameter order.
		listId.setName(worklistname);

		if (_logger.isEnabled_trace())
			_logger.debug(this + " ::updateWLNative --> WFAPI = " +  _conRec.getPwfapi () + ", serviceInfo = " + _conRec.getServiceInfo() + ", name = " + worklistname);

		updateWLNative (worklisttype, owner, flag, CAT_type, worklistkeyword, folder, worklistlockid, listId, _conRec);

		return listId;
	}

	public synchronized PListWFSFed delWL(int worklisttype, String objectname) throws DKException, Exception
	{
		PListWFSFed listId = new PListWFSFed();
		listId.setName(objectname);

		if (_logger.isEnabled_trace())
			_logger.debug(this + " ::delWLNative --> WFAPI = " +  _conRec.getPwfapi () + ", serviceInfo = " + _conRec.getServiceInfo() + ", name = " + objectname);

		// Only the worklist type and the holder, with the object name as its name, reach the
		// native.
		delWLNative (worklisttype, listId, _conRec);

		return listId;
	}


	public synchronized PListWFSFed retrieveWL(String name) throws DKException, Exception
	{
		PListWFSFed listId = new PListWFSFed();

		if (_logger.isEnabled_trace())
			_logger.debug(this + " ::retrieveWLNative --> WFAPI = " +  _conRec.getPwfapi () + ", serviceInfo = " + _conRec.getServiceInfo() + ", name = " + name);

		// The name is the native argument, and the holder returned carries the result and its
		// return code.
		retrieveWLNative (name, listId, _conRec);

		return listId;
	}

	/**
	 * This method and the next two share one shape: the object name goes into the holder, and only
	 * the worklist type and the holder reach the native. Each calls a different native entry.
	 */
	public synchronized PListWFSFed retrieveWLWI(int worklisttype, String objectname) throws DKException, Exception
	{
		PListWFSFed listId = new PListWFSFed();
		listId.setName(objectname);

		if (_logger.isEnabled_trace())
			_logger.debug(this + " ::retrieveWLWINative --> WFAPI = " +  _conRec.getPwfapi () + ", serviceInfo = " + _conRec.getServiceInfo() + ", name = " + objectname);

		retrieveWLWINative (worklisttype, listId, _conRec);

		return listId;
	}

	public synchronized PListWFSFed retrieveWLPN(int worklisttype, String objectname) throws DKException, Exception
	{
		PListWFSFed listId = new PListWFSFed();
		listId.setName(objectname);

		if (_logger.isEnabled_trace())
			_logger.debug(this + " ::retrieveWLPNNative --> WFAPI = " +  _conRec.getPwfapi () + ", serviceInfo = " + _conRec.getServiceInfo() + ", name = " + objectname);

		retrieveWLPNNative (worklisttype, listId, _conRec);

		return listId;
	}

	public synchronized PListWFSFed retrieveWLAN(int worklisttype, String objectname) throws DKException, Exception
	{
		PListWFSFed listId = new PListWFSFed();
		listId.setName(objectname);

		if (_logger.isEnabled_trace())
			_logger.debug(this + " ::retrieveWLANNative --> WFAPI = " +  _conRec.getPwfapi () + ", serviceInfo = " + _conRec.getServiceInfo() + ", name = " + objectname);

		retrieveWLANNative (worklisttype, listId, _conRec);

		return listId;
	}

	public synchronized PListWFSFed retrieveWI(String objectname, String userid, String objecttype) throws DKException, Exception
	{
		PListWFSFed listId = new PListWFSFed();
		// The object type is stored as the holder's owner name, while objectname and userid are
		// the native arguments.
		listId.setOwnerName(objecttype);

		if (_logger.isEnabled_trace())
			_logger.debug(this + " ::retrieveWINative --> WFAPI = " +  _conRec.getPwfapi () + ", serviceInfo = " + _conRec.getServiceInfo() + ", name = " + objectname);

		retrieveWINative (objectname, userid, listId, _conRec);

		return listId;
	}

	public synchronized PListWFSFed startWI(int vwid, int fid, String stepname, String type, String wtype) throws DKException, Exception
	{
		// Step name, type and wtype are packed into the holder's activity, name and owner fields.
		// finishWI, checkInWI, checkOutWI, cancelCheckOutWI, transferWI and cancelWI use the same
		// packing.
		PListWFSFed listId = new PListWFSFed();
		listId.setActivityName(stepname);
		listId.setName(type);
		listId.setOwnerName(wtype);

		if (_logger.isEnabled_trace())
			_logger.debug(this + " ::startWINative --> WFAPI = " +  _conRec.getPwfapi () + ", serviceInfo = " + _conRec.getServiceInfo() + ", workitem = " + vwid);

		// fid is forwarded as the native's second int argument, after the work item id.
		startWINative (vwid, fid, listId, _conRec);

		return listId;
	}

	public synchronized PListWFSFed finishWI(int vwid, String stepname, String type, String wtype) throws DKException, Exception
	{
		PListWFSFed listId = new PListWFSFed();
		listId.setActivityName(stepname);
		listId.setName(type);
		listId.setOwnerName(wtype);

		if (_logger.isEnabled_trace())
			_logger.debug(this + " ::finishWINative --> WFAPI = " +  _conRec.getPwfapi () + ", serviceInfo = " + _conRec.getServiceInfo() + ", workitem = " + vwid);

		// Only the work item id and the packed holder reach the native.
		finishWINative (vwid, listId, _conRec);

		return listId;
	}

	public synchronized PListWFSFed checkInWI(int vwid, int checkin, String stepname, String type, String wtype, PListWFSFed listId) throws DKException, Exception
	{
		// Fills the caller's holder rather than a new one, overwriting its activity, name and
		// owner fields, and returns that same object.
		listId.setActivityName(stepname);
		listId.setName(type);
		listId.setOwnerName(wtype);

		if (_logger.isEnabled_trace())
			_logger.debug(this + " ::checkInWINative --> WFAPI = " +  _conRec.getPwfapi () + ", serviceInfo = " + _conRec.getServiceInfo() + ", workitem = " + vwid);

		// checkin is forwarded as the native's second int argument.
		checkInWINative (vwid, checkin, listId, _conRec);

		return listId;
	}

	public synchronized PListWFSFed checkOutWI(int vwid, String stepname, String type, String wtype) throws DKException, Exception
	{
		PListWFSFed listId = new PListWFSFed();
		listId.setActivityName(stepname);
		listId.setName(type);
		listId.setOwnerName(wtype);

		if (_logger.isEnabled_trace())
			_logger.debug(this + " ::checkOutWINative --> WFAPI = " +  _conRec.getPwfapi () + ", serviceInfo = " + _conRec.getServiceInfo() + ", workitem = " + vwid);

		// Same packing as startWI, but only the work item id is passed besides the holder.
		checkOutWINative (vwid, listId, _conRec);

		return listId;
	}

	public synchronized PListWFSFed cancelCheckOutWI(int vwid, String stepname, String type, String wtype) throws DKException, Exception
	{
		PListWFSFed listId = new PListWFSFed();
		listId.setActivityName(stepname);
		listId.setName(type);
		listId.setOwnerName(wtype);

		if (_logger.isEnabled_trace())
			_logger.debug(this + " ::cancelCheckOutWINative --> WFAPI = " +  _conRec.getPwfapi () + ", serviceInfo = " + _conRec.getServiceInfo() + ", workitem = " + vwid);

		// Same packing as checkOutWI, calling the native that cancels a check-out.
		cancelCheckOutWINative (vwid, listId, _conRec);

		return listId;
	}

	public synchronized PListWFSFed transferWI(int vwid, String worklist, String stepname, String type, String wtype) throws DKException, Exception
	{
		PListWFSFed listId = new PListWFSFed();
		listId.setActivityName(stepname);
		listId.setName(type);
		listId.setOwnerName(wtype);

		if (_logger.isEnabled_trace())
			_logger.debug(this + " ::transferWINative --> WFAPI = " +  _conRec.getPwfapi () + ", serviceInfo = " + _conRec.getServiceInfo() + ", workitem = " + vwid);

		// The target worklist name is the only argument passed besides the work item id and the
		// holder.
		transferWINative (vwid, worklist, listId, _conRec);

		return listId;
	}

	public synchronized PListWFSFed cancelWI(int vwid, String stepname, String type, String wtype) throws DKException, Exception
	{
		PListWFSFed listId = new PListWFSFed();
		listId.setActivityName(stepname);
		listId.setName(type);
		listId.setOwnerName(wtype);

		if (_logger.isEnabled_trace())
			_logger.debug(this + " ::cancelWINative --> WFAPI = " +  _conRec.getPwfapi () + ", serviceInfo = " + _conRec.getServiceInfo() + ", workitem = " + vwid);

		// Same packing as the other work item wrappers; only the id and the holder reach the
		// native.
		cancelWINative (vwid, listId, _conRec);

		return listId;
	}

	public synchronized PListWFSFed inConWI(int vwid) throws DKException, Exception
	{
		PListWFSFed listId = new PListWFSFed();

		if (_logger.isEnabled_trace())
			_logger.debug(this + " ::inConWINative --> WFAPI = " +  _conRec.getPwfapi () + ", serviceInfo = " + _conRec.getServiceInfo() + ", workitem = " + vwid);

		// Only the work item id and a fresh, empty holder reach the native.
		inConWINative (vwid, listId, _conRec);

		return listId;
	}

	public synchronized PListWFSFed outConWI(int vwid) throws DKException, Exception
	{
		PListWFSFed listId = new PListWFSFed();

		if (_logger.isEnabled_trace())
			_logger.debug(this + " ::outConWINative --> WFAPI = " +  _conRec.getPwfapi () + ", serviceInfo = " + _conRec.getServiceInfo() + ", workitem = " + vwid);

		// Same shape as inConWI, calling the outgoing-connector native.
		outConWINative (vwid, listId, _conRec);

		return listId;
	}

	public synchronized PListWFSFed retrieveWN(String actName, String prcName, int mode, String woRef) throws DKException, Exception
	{
		PListWFSFed listId = new PListWFSFed();
		// woRef is carried as the owner name, while the activity name, process name and mode are
		// native arguments.
		listId.setOwnerName(woRef);

		if (_logger.isEnabled_trace())
			_logger.debug(this + " ::retrieveWNNative --> WFAPI = " +  _conRec.getPwfapi () + ", serviceInfo = " + _conRec.getServiceInfo() + ", name = " + actName);

		retrieveWNNative (actName, prcName, mode, listId, _conRec);

		return listId;
	}

	public synchronized PListWFSFed transferWN(int mode, String TsviId, String actName, String ruleName, int flag, String ruleDFT) throws DKException, Exception
	{
		PListWFSFed listId = new PListWFSFed();
		// Activity name, rule name and rule default are packed into the holder's activity, name
		// and owner fields. The native receives flag and TsviId as its explicit arguments.
		listId.setActivityName(actName);
		listId.setName(ruleName);
		listId.setOwnerName(ruleDFT);

		if (_logger.isEnabled_trace())
			_logger.debug(this + " ::transferWNNative --> WFAPI = " +  _conRec.getPwfapi () + ", serviceInfo = " + _conRec.getServiceInfo() + ", name = " + actName);

		transferWNNative (flag, TsviId, listId, _conRec);

		return listId;
	}

	public synchronized PListWFSFed cancelWN(int mode, String actName, String fId, int otId, String clErr) throws DKException, Exception
	{
		PListWFSFed listId = new PListWFSFed();
		// actName, fId and clErr go into the holder's activity, name and owner fields; otId is the
		// native's int argument.
		listId.setActivityName(actName);
		listId.setName(fId);
		listId.setOwnerName(clErr);

		if (_logger.isEnabled_trace())
			_logger.debug(this + " ::cancelWNNative --> WFAPI = " +  _conRec.getPwfapi () + ", serviceInfo = " + _conRec.getServiceInfo() + ", name = " + actName);

		cancelWNNative (otId, listId, _conRec);

		return listId;
	}

	public synchronized PListWFSFed retrieveWC(DKHandle hdl, String actName, String prcName, int mode, String woRef) throws DKException, Exception
	{
		PListWFSFed listId = new PListWFSFed();
		// Holder fields carry the activity, the process and woRef, and mode is the native's int
		// argument. The handle's content must be an Integer, such as the one connection() returns,
		// or the cast throws ClassCastException before the native call.
		listId.setActivityName(actName);
		listId.setName(prcName);
		listId.setOwnerName(woRef);
		((Integer)hdl.handle()).intValue();

		if (_logger.isEnabled_trace())
			_logger.debug(this + " ::retrieveWCNative --> WFAPI = " +  _conRec.getPwfapi () + ", serviceInfo = " + _conRec.getServiceInfo() + ", name = " + actName);

		retrieveWCNative (mode, listId, _conRec);

		return listId;
	}

	public synchronized PListWFSFed updateWC(DKHandle hdl, PListWFSFed listId, String actId, String actName, int version, String woRef) throws DKException, Exception
	{
		// The caller's holder is updated in place: actId becomes its activity name, actName its
		// name and woRef its owner. version is the native's int argument.
		listId.setActivityName(actId);
		listId.setName(actName);
		listId.setOwnerName(woRef);

		if (_logger.isEnabled_trace())
			_logger.debug(this + " ::updateWCNative --> WFAPI = " +  _conRec.getPwfapi () + ", serviceInfo = " + _conRec.getServiceInfo() + ", name = " + actId);

		updateWCNative (version, listId, _conRec);

		return listId;
	}

	/**
	 * Low-level listing used by both listWorkFlows overloads. The names and return code stay in
	 * the returned holder, and those methods check the code.
	 */
	public synchronized PListWFSFed listWF(String server, String fid, int criteria) throws DKException, Exception
	{
		PListWFSFed listwf = new PListWFSFed();

		if (_logger.isEnabled_trace())
			_logger.debug(this + " ::listWFNative --> WFAPI = " +  _conRec.getPwfapi () + ", serviceInfo = " + _conRec.getServiceInfo() + ", filter = " + server);

		listWFNative (server, fid, criteria, listwf, _conRec);

		return listwf;
	}

	/**
	 * Used by listWorkItems, which reads getCollection and expects three-element String arrays in
	 * it.
	 */
	public synchronized PListWFSFed listWI(String replic, String wfid, int criteria) throws DKException, Exception
	{
		PListWFSFed listwi = new PListWFSFed();

		if (_logger.isEnabled_trace())
			_logger.debug(this + " ::listWINative --> WFAPI = " +  _conRec.getPwfapi () + ", serviceInfo = " + _conRec.getServiceInfo() + ", filter = " + replic);

		listWINative (replic, wfid, criteria, listwi, _conRec);

		return listwi;
	}

	/**
	 * Used by listWorkFlowTemplates, which reads getWTCollection from the returned holder.
	 */
	public synchronized PListWFSFed listWT() throws DKException, Exception
	{
		PListWFSFed listwt = new PListWFSFed();

		if (_logger.isEnabled_trace())
			_logger.debug(this + " ::listWTNative --> WFAPI = " +  _conRec.getPwfapi () + ", serviceInfo = " + _conRec.getServiceInfo());

		listWTNative (listwt, _conRec);

		return listwt;
	}

	/**
	 * Used by listWorkLists, which reads getWLCollection from the returned holder.
	 */
	public synchronized PListWFSFed listWL() throws DKException, Exception
	{
		PListWFSFed listwl = new PListWFSFed();

		if (_logger.isEnabled_trace())
			_logger.debug(this + " ::listWLNative --> WFAPI = " +  _conRec.getPwfapi () + ", serviceInfo = " + _conRec.getServiceInfo());

		listWLNative (listwl, _conRec);

		return listwl;
	}

	public boolean isCMBWFACLOFF() throws DKException, Exception
	{
		return true;
	}

	public boolean isAuthorized(String s, int i)
		throws DKException, Exception
	{
		int k = 0;
		int l = 0;
		return true;
	}

	//Free native resources
	public synchronized void freeWF(int handle, int flags) throws DKException, Exception
	{
		// Passes the handle and flags to the native release. No outcome is read back, so a failure
		// is not reported to the caller here.
		freeWFNative (handle, flags, _conRec);
	}

	public synchronized void freeWL(int handle, int flags) throws DKException, Exception
	{
		freeWLNative (handle, flags, _conRec);
	}

	public synchronized void freeWI(int handle, int flags) throws DKException, Exception
	{
		freeWINative (handle, flags, _conRec);
	}

	/**
	 * Like the other release methods, but it also forwards nclass to its native.
	 */
	public synchronized void freeWN(int handle, int flags, int nclass) throws DKException, Exception
	{
		freeWNNative (handle, flags, nclass, _conRec);
	}

	public synchronized void destroy() throws DKException, Exception
	{
		// _destroyed is set only after any disconnect succeeds, so if disconnect throws, a later
		// destroy tries again. Once it is set, destroy does nothing.
		if (!_destroyed)
		{
			if (isConnected()) disconnect();
			_destroyed = true;
		}
	}

	protected void finalize() throws Throwable
	{
		// Garbage collection triggers the same cleanup as destroy. An exception from destroy
		// leaves finalize before _conRec is cleared and before super.finalize runs.
		destroy ();
		_conRec = null;
		super.finalize();
	}

	public PConnectRecordWFSFed getConnectRecord() throws DKException, Exception
	{
		// Returns the live record that every native call on this instance uses, so changes made
		// through it affect later operations.
		return _conRec;
	}

	/**
	 * Called only from the static initializer with the shared record. Being static and
	 * synchronized, it locks on the class object.
	 */
	private synchronized static native void loadDLLNative(PConnectRecordWFSFed conRec);
	private synchronized native void unloadDLLNative(PConnectRecordWFSFed conRec);

	/**
	 * Both connection natives report through the record's return code and message, which connect
	 * and disconnect read right after the call.
	 */
	private synchronized native void connectNative (String serviceName, String userName, String authentication, String connectInfo, PConnectRecordWFSFed conRec);
	private synchronized native void disconnectNative (PConnectRecordWFSFed conRec);


	/**
	 * The FDL import and export natives receive an explicit user id and encrypted password in
	 * addition to the holder and the record.
	 */
	private synchronized native void importFDLNative (String wfTemplateName, String owner, String folder, String userid, String encryptedPW, PListWFSFed list, PConnectRecordWFSFed conRec);
	private synchronized native void exportFDLNative (String wfTemplateName, String owner, String folder, String userid, String encryptedPW, PListWFSFed list, PConnectRecordWFSFed conRec);
	private synchronized native void retrieveWTNative( String wfTemplateName, PListWFSFed listwfs, PConnectRecordWFSFed conRec);
	private synchronized native void deleteWTNative(String wfTemplateName, PListWFSFed listwfs, PConnectRecordWFSFed conRec);

	/**
	 * Each process, worklist and work item native takes the result holder and this instance's
	 * record as its last two arguments.
	 */
	private synchronized native void inConWFNative(int stepId, PListWFSFed listwfs, PConnectRecordWFSFed conRec);
	private synchronized native void startWFNative(int vwid, int obid, PListWFSFed listwfs, PConnectRecordWFSFed conRec);
	private synchronized native void terminateWFNative(int stepId, PListWFSFed listwfs, PConnectRecordWFSFed conRec);
	private synchronized native void suspendWFNative(int stepId, int immediate, PListWFSFed listwfs, PConnectRecordWFSFed conRec);
	private synchronized native void suspendWFUntilNative(int stepId, int suspendUntilYear, int suspendUntilMonth,int suspendUntilDate, int suspendUntilHrs, int suspendUntilMin,int suspendUntilSec, int immediate, PListWFSFed listwfs, PConnectRecordWFSFed conRec);
	private synchronized native void resumeWFNative(int stepId, int immediate, PListWFSFed listwfs, PConnectRecordWFSFed conRec);
	private synchronized native void addWFNative(String name, String priority, PListWFSFed listwfs, PConnectRecordWFSFed conRec);
	private synchronized native void updateWFNative(int stepId, String priority, PListWFSFed listwfs, PConnectRecordWFSFed conRec);
	private synchronized native void delWFNative(int stepId, PListWFSFed listwfs, PConnectRecordWFSFed conRec);
	private synchronized native void retrieveWFNative(String name, PListWFSFed listwfs, PConnectRecordWFSFed conRec);

	private synchronized native void addWLNative(String wlName, String job, int wlType, String assignOption, String CAT_type, String folder, int flag, PListWFSFed listId, PConnectRecordWFSFed conRec);
	private synchronized native void updateWLNative(int flag, String assignOption, int lockFlag, String CAT_type, String job, String folder, int lockOp, PListWFSFed listId, PConnectRecordWFSFed conRec);
	private synchronized native void delWLNative(int lockOp, PListWFSFed listId, PConnectRecordWFSFed conRec);
	private synchronized native void retrieveWLNative(String wlName, PListWFSFed listId, PConnectRecordWFSFed conRec);
	private synchronized native void retrieveWLWINative(int lockOp, PListWFSFed listId, PConnectRecordWFSFed conRec);
	private synchronized native void retrieveWLPNNative(int lockOp, PListWFSFed listId, PConnectRecordWFSFed conRec);
	private synchronized native void retrieveWLANNative(int lockOp, PListWFSFed listId, PConnectRecordWFSFed conRec);

	private synchronized native void retrieveWINative(String wi, String wType, PListWFSFed listId, PConnectRecordWFSFed conRec);
	private synchronized native void startWINative(int stepId, int assess, PListWFSFed listId, PConnectRecordWFSFed conRec);
	private synchronized native void finishWINative(int stepId, PListWFSFed listId, PConnectRecordWFSFed conRec);
	private synchronized native void checkInWINative(int stepId, int immediate, PListWFSFed listId, PConnectRecordWFSFed conRec);
	private synchronized native void checkOutWINative(int stepId, PListWFSFed listId, PConnectRecordWFSFed conRec);
	private synchronized native void cancelCheckOutWINative( int stepId, PListWFSFed listId, PConnectRecordWFSFed conRec);
	private synchronized native void transferWINative(int stepId, String toValue, PListWFSFed listId, PConnectRecordWFSFed conRec);
	private synchronized native void cancelWINative(int stepId, PListWFSFed listId, PConnectRecordWFSFed conRec);
	private synchronized native void inConWINative(int stepId, PListWFSFed listId, PConnectRecordWFSFed conRec);
	private synchronized native void outConWINative(int stepId, PListWFSFed listId, PConnectRecordWFSFed conRec);

	/**
	 * The notification and container natives also end with the holder and the record. Any names
	 * they need arrive in the holder's activity, name and owner fields set by the wrappers above.
	 */
	private synchronized native void retrieveWNNative(String fdlp_activity, String prcOwner,int flag, PListWFSFed listId, PConnectRecordWFSFed conRec);
	private synchronized native void transferWNNative(int flag, String toValue, PListWFSFed listId, PConnectRecordWFSFed conRec);
	private synchronized native void cancelWNNative(int flag, PListWFSFed listId, PConnectRecordWFSFed conRec);

	private synchronized native void retrieveWCNative(int flag, PListWFSFed listId, PConnectRecordWFSFed conRec);
	private synchronized native void updateWCNative(int flag, PListWFSFed listId, PConnectRecordWFSFed conRec);

	/**
	 * The four listing natives fill the holder that the list methods above read collections and
	 * return codes from. The release natives that follow take only handles, flags and the record.
	 */
	private synchronized native void listWFNative(String server, String fId, int filter, PListWFSFed listwfs, PConnectRecordWFSFed conRec);
	private synchronized native void listWINative(String replic, String fId, int filter, PListWFSFed listwfs, PConnectRecordWFSFed conRec);
	private synchronized native void listWTNative(PListWFSFed listwfs, PConnectRecordWFSFed conRec);
	private synchronized native void listWLNative(PListWFSFed listwfs, PConnectRecordWFSFed conRec);
	private synchronized native void freeWFNative(int handle, int flags, PConnectRecordWFSFed conRec);
	private synchronized native void freeWLNative(int handle, int flags, PConnectRecordWFSFed conRec);
	private synchronized native void freeWINative(int handle, int flags, PConnectRecordWFSFed conRec);
	private synchronized native void freeWNNative(int handle, int flags, int nclass, PConnectRecordWFSFed conRec);

}
