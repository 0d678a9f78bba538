/*
 * Represents one work item of a named workflow and runs its actions through a workflow service
 * object. A caller builds it from the service, the workflow name, the item name and optionally an
 * owner, then calls retrieve(). retrieve() loads the item's attributes from the service and
 * creates a DKWorkFlowFed for the workflow's process. Until a retrieve succeeds, every action and
 * most accessors throw DKUsageError. Each action first checks both the item's state and the
 * process's state, then calls the service and turns a nonzero return code into a DKUsageError.
 * destroy(), also called from finalize(), releases the process and the service reference once.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public class DKWorkItemFed implements Serializable, DKConstantFed,
		DKMessageIdFed {

	/**
	 * Created and retrieved fresh on each successful retrieve(); its state() is the second
	 * condition that start, finish, cancelCheckOut, transfer, cancel and checkOut test.
	 */
	private DKWorkFlowFed _process = null;

	/**
	 * These string fields start as "" rather than null, so the equals("") tests in retrieve() need
	 * no null checks.
	 */
	private String _workflow_name = new String("");

	private String _workflow_template_name = new String("");

	private String _name = new String("");

	private String _acl_name = new String("");

	private String _description = new String("");

	/**
	 * Filled by retrieve() or setState(); read through state(), which refuses to answer before a
	 * retrieve.
	 */
	private int _state = 0;

	private int _priority = 0;

	private String _owner = new String("");

	/**
	 * The timestamps stay null until retrieve() or the package setters fill them.
	 */
	private DKTimestamp _start_time = null;

	private DKTimestamp _creation_time = null;

	private DKTimestamp _modified_time = null;

	private DKTimestamp _notification_time = null;

	private DKTimestamp _received_time = null;

	private int _receive_reason = 0;

	/**
	 * Every server call goes through this service; destroy() sets it to null.
	 */
	private dkWorkFlowServiceFed _wfs = null;

	/**
	 * Passed as the first argument of every service action call; it is set here only by
	 * setWorkItem(), and cleanup() or destroy() reset it to 0.
	 */
	private int _workitem = 0;

	private int _workitemVector = 0;

	/**
	 * Guard flag for the accessors and actions; it becomes true only at the end of a complete
	 * retrieve().
	 */
	private boolean _retrieved = false;

	/**
	 * Makes destroy() run its body once, so finalize() after an explicit destroy() does nothing
	 * more.
	 */
	private boolean _destroyed = false;

	private static final String copyright = "\n\n"
			+ "Licensed Materials - Property of Example Corp\n"
			+ "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
			+ "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp."
			+ "\n\n";

	/**
	 * A null workflow name or item name becomes "". The owner stays "", so retrieve() rejects this
	 * object until setOwner() supplies one.
	 */
	public DKWorkItemFed(dkWorkFlowServiceFed wfs, String workflowName,
			String name) throws DKException, Exception {
		_wfs = wfs;

		if (workflowName == null) {
			_workflow_name = new String("");
		} else {
			_workflow_name = workflowName;
		}

		if (name == null) {
			_name = new String("");
		} else {
			_name = name;
		}
	}

	/**
	 * The owner goes through setOwner(), so it is stored upper-cased, and a null owner becomes "".
	 */
	public DKWorkItemFed(dkWorkFlowServiceFed wfs, String workflowName,
			String name, String owner) throws DKException, Exception {
		_wfs = wfs;

		if (workflowName == null) {
			_workflow_name = new String("");
		} else {
			_workflow_name = workflowName;
		}

		if (name == null) {
			_name = new String("");
		} else {
			_name = name;
		}

		setOwner(owner);
	}

	// //////////////////////
	// methods
	// //////////////////////
	public String name() throws DKException, Exception {
		return _name;
	}

	public String description() throws DKException, Exception {
		return _description;
	}

	/**
	 * Returns the state from the last retrieve(), or from setState() once a retrieve has set the
	 * flag.
	 */
	public int state() throws DKException, Exception {
		if (_retrieved == false)
			throw new DKUsageError(DKMessageFed
					.getMessage(2465),
					2465);
		return _state;
	}

	public String workFlowName() throws DKException, Exception {
		return _workflow_name;
	}

	public String workFlowTemplateName() throws DKException, Exception {
		if (_retrieved == false)
			throw new DKUsageError(DKMessageFed
					.getMessage(2465),
					2465);

		return _workflow_template_name;
	}

	public int priority() throws DKException, Exception {
		if (_retrieved == false)
			throw new DKUsageError(DKMessageFed
					.getMessage(2465),
					2465);

		return _priority;
	}

	public String owner() throws DKException, Exception {
		return _owner;
	}

	public DKTimestamp startTime() throws DKException, Exception {
		if (_retrieved == false)
			throw new DKUsageError(DKMessageFed
					.getMessage(2465),
					2465);
		return _start_time;
	}

	public DKTimestamp creationTime() throws DKException, Exception {

		if (_retrieved == false)
			throw new DKUsageError(DKMessageFed
					.getMessage(2465),
					2465);

		return _creation_time;
	}

	public DKTimestamp notificationTime() throws DKException, Exception {
		if (_retrieved == false)
			throw new DKUsageError(DKMessageFed
					.getMessage(2465),
					2465);

		return _notification_time;
	}

	public DKTimestamp modifiedTime() throws DKException, Exception {
		if (_retrieved == false)
			throw new DKUsageError(DKMessageFed
					.getMessage(2465),
					2465);

		return _modified_time;
	}

	public DKTimestamp receivedTime() throws DKException, Exception {
		if (_retrieved == false)
			throw new DKUsageError(DKMessageFed
					.getMessage(2465),
					2465);

		return _received_time;
	}

	public int receiveReason() throws DKException, Exception {
		if (_retrieved == false)
			throw new DKUsageError(DKMessageFed
					.getMessage(2465),
					2465);

		return _receive_reason;
	}

	/**
	 * Re-retrieving first destroys the old process and clears the flag. If this attempt then
	 * throws, the object is left unretrieved rather than holding stale data.
	 */
	synchronized public void retrieve() throws DKException, Exception {

		int rc = 0;

		PListWFSFed user_info = null;

		if (_retrieved == true) {
			cleanup();
			_process.destroy();
			_process = null;

			_retrieved = false; // Reset
		}

		// All three of item name, workflow name and owner must be non-empty before the server is
		// asked.
		if (_name.equals("") || _workflow_name.equals("") || _owner.equals("")) {
			throw new DKUsageError(DKMessageFed
					.getMessage(2464),
					2464);

		} else {
			// The owner is upper-cased and mapped to a workflow userid, the same form every action
			// below sends.
			PListWFSFed PLWFS = _wfs.retrieveWI(_name, _workflow_name,
					PWorkflowUtil.getWorkflowUserid(_owner.toUpperCase()));

			// Check return code from WFS
			rc = PLWFS.getRC();

			// The error text appends the service's connect-record message and the code, for
			// example "<message 2464> : <server message> [RC=5]".
			if (rc != 0) {

				throw new DKUsageError(DKMessageFed
						.getMessage(2464)
						+ " : "
						+ _wfs.getConnectRecord().getMessage()
						+ " [RC="
						+ rc
						+ "]",
						2464);

			} else { // success retrieve message

				// The process must be retrieved before its template name is read on the next line.
				_process = new DKWorkFlowFed(_wfs, _workflow_name);

				_process.retrieve();

				_workflow_template_name = _process.workFlowTemplateName();

				_notification_time = PLWFS.getNotificationTime();
				_start_time = PLWFS.getStartTime();
				_creation_time = PLWFS.getCreationTime();
				_modified_time = PLWFS.getModifiedTime();
				_state = PLWFS.getState();
				_priority = PLWFS.getPriority();
				// The stored owner loses a leading "CMB_" prefix, so "CMB_USER1" becomes "USER1",
				// while "USER1" is kept as is.
				_owner = PLWFS.getOwnerName();

				// strip the workflow userid prefix
				_owner = _owner.startsWith("CMB_") ? _owner
						.substring(4) : _owner;

				_description = PLWFS.getDescription();

				// When the server reports no received time, the creation time is used instead.
				_received_time = PLWFS.getReceivedTime();
				if (_received_time == null)
					_received_time = _creation_time;
				_receive_reason = PLWFS.getReceiveReason();

				user_info = null;
				// The flag is set only after every field is filled, so accessors never see a
				// half-loaded item.
				_retrieved = true;

			}
		}

	} // retrieve

	/**
	 * Sends 1 as the second startWI argument when the item state is one of 2, 64, 128, 256, 8 or
	 * 8192 and the process state is 2, 16 or 64, and sends 0 otherwise. For example, item state 1
	 * with process state 2 sends 0. Unlike the other actions, it never refuses on state.
	 */
	synchronized public void start() throws DKException, Exception {

		int rc = 0;
		if (_retrieved == false) {
			throw new DKUsageError(DKMessageFed
					.getMessage(2465),
					2465);
		}

		PListWFSFed user_info = null;
		PListWFSFed PLWFS;

		// work item and process state codes as reported by the workflow server
		if ((state() == 2 || state() == 64
				|| state() == 128 || state() == 256
				|| state() == 8 || state() == 8192)
				&& (_process.state() == 2
						|| _process.state() == 16 || _process
						.state() == 64)) {

			PLWFS = _wfs.startWI(_workitem, 1, _name, _workflow_name,
					PWorkflowUtil.getWorkflowUserid(_owner.toUpperCase()));

		} else {
			PLWFS = _wfs.startWI(_workitem, 0, _name, _workflow_name,
					PWorkflowUtil.getWorkflowUserid(_owner.toUpperCase()));
		}

		// Check return code from WFS
		rc = PLWFS.getRC();

		if (rc != 0) {

			throw new DKUsageError(DKMessageFed
					.getMessage(2458)
					+ " : "
					+ _wfs.getConnectRecord().getMessage()
					+ " [RC="
					+ rc
					+ "]",
					2458);
		} else { // success start message

			user_info = null;

		}

	}

	/**
	 * Calls finishWI only for item states 1, 2, 128, 256, 8 or 8192 together with process states
	 * 2, 16, 64 or 32. Any other pair throws usage error 2476 without contacting the server.
	 */
	synchronized public void finish() throws DKException, Exception {

		int rc = 0;
		if (_retrieved == false) {
			throw new DKUsageError(DKMessageFed
					.getMessage(2465),
					2465);
		}

		PListWFSFed PLWFS;

		if ((state() == 1 || state() == 2
				|| state() == 128 || state() == 256
				|| state() == 8 || state() == 8192)
				&& (_process.state() == 2
						|| _process.state() == 16
						|| _process.state() == 64 || _process
						.state() == 32)) {

			PLWFS = _wfs.finishWI(_workitem, _name, _workflow_name,
					PWorkflowUtil.getWorkflowUserid(_owner.toUpperCase()));

		} else {
			throw new DKUsageError(DKMessageFed
					.getMessage(2476),
					2476);
		}

		// Check return code from WFS
		rc = PLWFS.getRC();

		if (rc != 0) {

			throw new DKUsageError(DKMessageFed
					.getMessage(2459)
					+ " : "
					+ _wfs.getConnectRecord().getMessage()
					+ " [RC="
					+ rc
					+ "]",
					2459);
		}

	}

	/**
	 * With a null container, the handle is 0 and an empty PListWFSFed is sent. Otherwise the
	 * container's handle, priority, work packet, action data, persistent ID, classification and
	 * user variables are copied into it.
	 */
	synchronized public void checkIn(DKWorkFlowContainerFed container)
			throws DKException, Exception {

		int rc = 0;
		int contHandle = 0;

		if (_retrieved == false) {
			throw new DKUsageError(DKMessageFed
					.getMessage(2465),
					2465);
		}

		PListWFSFed userInfo = null;
		PListWFSFed PLWFS;
		PListWFSFed infoFromContainer;

		userInfo = new PListWFSFed();

		if (container != null) {
			// The container handle's inner object must be an Integer, or this cast throws
			// ClassCastException.
			contHandle = ((Integer) container.handle().handle()).intValue();

			userInfo.setPriority(container.getPriority());
			userInfo.setWorkpacketID(container.getWorkPacketID());
			userInfo.setActionList(container.getActionList());
			userInfo.setActionPerformed(container.getActionPerformed());

			// Copies user-variable slots 0 through 4, each as a prompt, name and value triple.
			for (int i = 0; i < 5; i++) {
				userInfo.setUserVarPrompt(container.getUserVariablePrompt(i), i);
				userInfo.setUserVarName(container.getUserVariableName(i), i);
				userInfo.setUserVarValue(container.getUserVariableValue(i), i);
			}

			userInfo.setPersistentID(container.getPersistentID());
			userInfo.setSemanticClassification(container
					.getSemanticClassification());

		}

		PLWFS = _wfs.checkInWI(_workitem, contHandle, _name, _workflow_name,
				PWorkflowUtil.getWorkflowUserid(_owner.toUpperCase()), userInfo);

		// Check return code from WFS
		rc = PLWFS.getRC();

		if (rc != 0) {

			throw new DKUsageError(DKMessageFed
					.getMessage(2460)
					+ " : "
					+ _wfs.getConnectRecord().getMessage()
					+ " [RC="
					+ rc
					+ "]",
					2460);

		} else { // success check-in message

			userInfo = null;
			infoFromContainer = null;

		}

	}

	/**
	 * Checking out is allowed only when the item state is 1 and the process state is 2; any other
	 * pair throws 2476.
	 */
	synchronized public void checkOut() throws DKException, Exception {

		int rc = 0;

		if (_retrieved == false) {
			throw new DKUsageError(DKMessageFed
					.getMessage(2465),
					2465);
		}

		PListWFSFed PLWFS;

		if (state() == 1
				&& _process.state() == 2) {

			PLWFS = _wfs.checkOutWI(_workitem, _name, _workflow_name,
					PWorkflowUtil.getWorkflowUserid(_owner.toUpperCase()));

		} else {
			throw new DKUsageError(DKMessageFed
					.getMessage(2476),
					2476);
		}
		// Check return code from WFS
		rc = PLWFS.getRC();

		if (rc != 0) {

			throw new DKUsageError(DKMessageFed
					.getMessage(2461)
					+ " : "
					+ _wfs.getConnectRecord().getMessage()
					+ " [RC="
					+ rc
					+ "]",
					2461);
		} 

	}

	/**
	 * Allowed only for item state 64 with process state 2, 16, 64 or 32.
	 */
	synchronized public void cancelCheckOut() throws DKException, Exception {

		int rc = 0;
		if (_retrieved == false) {
			throw new DKUsageError(DKMessageFed
					.getMessage(2465),
					2465);
		}

		PListWFSFed user_info;
		PListWFSFed PLWFS;

		if (state() == 64
				&& (_process.state() == 2
						|| _process.state() == 16
						|| _process.state() == 64 || _process
						.state() == 32)) {

			PLWFS = _wfs.cancelCheckOutWI(_workitem, _name, _workflow_name,
					PWorkflowUtil.getWorkflowUserid(_owner.toUpperCase()));

		} else {
			throw new DKUsageError(DKMessageFed
					.getMessage(2476),
					2476);

		}

		// Check return code from WFS
		rc = PLWFS.getRC();

		if (rc != 0) {

			throw new DKUsageError(DKMessageFed
					.getMessage(2463)
					+ " : "
					+ _wfs.getConnectRecord().getMessage()
					+ " [RC="
					+ rc
					+ "]",
					2463);
		} else { // success cancel check-out message

			user_info = null;

		}

	}

	/**
	 * The target userid is upper-cased and mapped the same way as the owner, so it must not be
	 * null.
	 */
	synchronized public void transfer(String userid) throws DKException,
			Exception {

		int rc = 0;
		if (_retrieved == false) {
			throw new DKUsageError(DKMessageFed
					.getMessage(2465),
					2465);
		}

		PListWFSFed user_info = null;
		PListWFSFed PLWFS;

		// The item state must be 1, 16, 128, 256 or 16384, and the process state 2, 16 or 64.
		if ((state() == 1 || state() == 16
				|| state() == 128 || state() == 256 || state() == 16384)
				&& (_process.state() == 2
						|| _process.state() == 16 || _process
						.state() == 64)) {

			PLWFS = _wfs.transferWI(_workitem, PWorkflowUtil
					.getWorkflowUserid(userid.toUpperCase()), _name,
					_workflow_name, PWorkflowUtil.getWorkflowUserid(_owner
							.toUpperCase()));

		} else {
			throw new DKUsageError(DKMessageFed
					.getMessage(2476),
					2476);

		}

		// Check return code from WFS
		rc = PLWFS.getRC();

		if (rc != 0) {

			throw new DKUsageError(DKMessageFed
					.getMessage(2462)
					+ " : "
					+ _wfs.getConnectRecord().getMessage()
					+ " [RC="
					+ rc
					+ "]",
					2462);

		} else { // success transfer message

			user_info = null;

		}

	}

	/**
	 * This uses the same state pairs as finish(), but calls cancelWI and reports failures with
	 * message 2463.
	 */
	synchronized public void cancel() throws DKException, Exception {

		int rc = 0;
		if (_retrieved == false) {
			throw new DKUsageError(DKMessageFed
					.getMessage(2465),
					2465);
		}

		PListWFSFed PLWFS;

		if ((state() == 1 || state() == 2
				|| state() == 128 || state() == 256
				|| state() == 8 || state() == 8192)
				&& (_process.state() == 2
						|| _process.state() == 16
						|| _process.state() == 64 || _process
						.state() == 32)) {

			PLWFS = _wfs.cancelWI(_workitem, _name, _workflow_name, PWorkflowUtil
					.getWorkflowUserid(_owner.toUpperCase()));

		} else {
			throw new DKUsageError(DKMessageFed
					.getMessage(2476),
					2476);

		}

		// Check return code from WFS
		rc = PLWFS.getRC();

		if (rc != 0) {

			throw new DKUsageError(DKMessageFed
					.getMessage(2463)
					+ " : "
					+ _wfs.getConnectRecord().getMessage()
					+ " [RC="
					+ rc
					+ "]",
					2463);
		}

	}

	/**
	 * Builds the container locally with fixed handle value 1, without any server call. It carries
	 * this item's name, workflow and owner so the container can address the same item.
	 */
	synchronized public DKWorkFlowContainerFed inContainer()
			throws DKException, Exception {

		if (_retrieved == false) {
			throw new DKUsageError(DKMessageFed
					.getMessage(2465),
					2465);
		}

		DKHandle handle = null;
		Integer tmphandle = new Integer(1);
		DKWorkFlowContainerFed container = null;

		handle = new DKHandle(tmphandle, "FmcjReadOnlyContainerHandle");

		container = new DKWorkFlowContainerFed(_wfs, handle);
		container.setName(_name);
		container.setWorkflow(_workflow_name);
		container.setOwner(_owner);

		return container;
	}

	/**
	 * This is the same as inContainer(), but with handle value 2 and the read-write handle type
	 * string.
	 */
	synchronized public DKWorkFlowContainerFed outContainer()
			throws DKException, Exception {

		if (_retrieved == false) {
			throw new DKUsageError(DKMessageFed
					.getMessage(2465),
					2465);
		}

		DKHandle handle = null;
		Integer tmphandle = new Integer(2);
		DKWorkFlowContainerFed container = null;

		handle = new DKHandle(tmphandle, "FmcjReadWriteContainerHandle");

		container = new DKWorkFlowContainerFed(_wfs, handle);
		container.setName(_name);
		container.setWorkflow(_workflow_name);
		container.setOwner(_owner);

		return container;
	}

	// ------------------------
	// private methods
	// -----------------------
	synchronized private void cleanup() throws DKException, Exception {

		_workitem = 0;
		_workitemVector = 0;

	}

	/**
	 * A retrieved object also has its process destroyed. Afterwards, the service reference and the
	 * handles are cleared and the destroyed flag blocks any repeat.
	 */
	synchronized public void destroy() throws DKException, Exception {

		if (_destroyed == false) {
			if (_retrieved == true) {
				cleanup();
				_process.destroy();
				_retrieved = false;
			}

			_wfs = null;
			_workitem = 0;
			_workitemVector = 0;
			_process = null;
			_destroyed = true;

		}

	}

	protected void finalize() throws Throwable {
		destroy();
		super.finalize();
	}

	/**
	 * These package setters fill fields directly but leave the retrieved flag alone, so the
	 * guarded accessors still throw until retrieve() succeeds.
	 */
	void setState(int state) {
		_state = state;
	}

	void setWorkItem(int workitem) {
		_workitem = workitem;
	}

	int getWorkItem() {
		return _workitem;
	}

	/**
	 * A year of 0 clears the timestamp to null. Otherwise the fraction field is always 0, so
	 * (2004, 3, 1, 9, 30, 0) stores 09:30:00 with no sub-second part.
	 */
	void setStartTime(int year, int month, int day, int hour, int minute,
			int second) {
		if (year == 0)
			_start_time = null;
		else
			_start_time = new DKTimestamp(year, month, day, hour, minute,
					second, 0);
	}

	void setCreationTime(int year, int month, int day, int hour, int minute,
			int second) {
		if (year == 0)
			_creation_time = null;
		else
			_creation_time = new DKTimestamp(year, month, day, hour, minute,
					second, 0);
	}

	void setNotificationTime(int year, int month, int day, int hour,
			int minute, int second) {
		if (year == 0)
			_notification_time = null;
		else
			_notification_time = new DKTimestamp(year, month, day, hour,
					minute, second, 0);
	}

	void setModifiedTime(int year, int month, int day, int hour, int minute,
			int second) {
		if (year == 0)
			_modified_time = null;
		else
			_modified_time = new DKTimestamp(year, month, day, hour, minute,
					second, 0);
	}

	void setPriority(int priority) throws DKException, Exception {
		_priority = priority;
	}

	/**
	 * Stores an upper-cased copy, so "user1" becomes "USER1", and null becomes "". retrieve()
	 * upper-cases it again, which changes nothing.
	 */
	public void setOwner(String owner) throws DKException, Exception {
		if (owner == null)
			_owner = new String("");
		else
			_owner = new String(owner.toUpperCase());
	}

}
