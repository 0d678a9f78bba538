/*
 * Exposes work-basket and workflow operations on a datastore by forwarding each request to a
 * native method from a library loaded when the class initializes. Each public operation picks a
 * session handle and stores it in one shared connect record. The session is the datastore's
 * transaction connection if one exists, otherwise its regular connection. The operation then calls
 * the native method and reads the return code, extended code and reason back from that same
 * record. A nonzero return code becomes a DKDatastoreAccessError carrying all three values, while
 * data comes back either in the record (a name or a count) or through a PIndexListWFSDL wrapper
 * around a fresh collection. Because all calls share one record, a result must be read from it
 * before the next native call on the same instance.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKWorkBasketDL;
import com.ibm.mm.sdk.common.DKWorkFlowServiceDL;
import com.ibm.mm.sdk.common.DKWorkManagementInfoDL;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PConnectRecordWFSDL;
import com.ibm.mm.sdk.internal.PIndexListWFSDL;
import com.ibm.mm.sdk.internal.PWorkFlowServiceExtDL;

public class PWorkFlowServiceImpDL implements PWorkFlowServiceExtDL,
		DKConstantDL, DKMessageIdDL {

	/**
	 * Datastore whose isConnected state gates most operations and whose connection handles become
	 * the native session; the constructor casts its argument to this type, so any other
	 * dkDatastore fails there with a ClassCastException.
	 */
	private DKDatastoreDL _ds;
	/**
	 * Returned by getName and replaced by setName; it starts as the class name and no other code
	 * here reads it.
	 */
	private String _extName;
	/**
	 * Return code that getNextHighPriorityItem accepts alongside 0 instead of throwing an access
	 * error.
	 */
	public static final int OIM_EMPTY_WORKBASKET = 8487;

	// carries the session to the native calls and their return codes back
	private PConnectRecordWFSDL _conStruct;

	private static final String copyright = "\n\nLicensed Materials - Property of IBM\n"
			+ "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
			+ "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	static {
		// Loads the native library behind every private native method below; it runs once during
		// class initialization, so a library that cannot be loaded makes the class itself fail to
		// initialize.
		System.loadLibrary("cmbdsdl81");
	}

	/**
	 * Sets an initial session from the plain connection handle, which must wrap an Integer; every
	 * operation sets the session again before its own native call, so this value holds only until
	 * the first one.
	 */
	public PWorkFlowServiceImpDL(dkDatastore ds) throws DKException, Exception {
		_ds = (DKDatastoreDL) ds;
		_extName = "PWorkFlowServiceImpDL";
		_conStruct = new PConnectRecordWFSDL();
		_conStruct.setSession(((Integer) _ds.connection().handle()))	;
	}

	public String getName() throws Exception {
		return _extName;
	}

	public void setName(String name) throws Exception {
		_extName = name;
	}

	/**
	 * Checks the connection, selects the session, then passes the item id, queue id, access name,
	 * RM flag and priority unchanged to the native call; nothing is returned, so success shows
	 * only as the absence of an exception.
	 */
	public void startWorkFlowItem(String aId, String aQueueId,
			String acessName, boolean RM, int priority) throws DKException,
			Exception {

		int sess = 0;
		// A disconnected datastore is rejected with usage error 307 before any handle is read or
		// the native layer is reached.
		if (!_ds.isConnected()) {
			String msg = DKMessage
					.getMessage(307);
			throw new DKUsageError(msg, 307);
		}
		// An open transaction connection takes precedence, so the native call runs on that
		// transaction's session; without one, the plain connection's handle is used. Either handle
		// must wrap an Integer or the cast throws.
		DKHandle ch = _ds.transactionConnection();
		if (ch != null) {
			sess = ((Integer) ch.handle()).intValue();
		} else {
			sess = ((Integer) _ds.connection().handle()).intValue();
		}

		// The session is written into the shared record right before the call, because an earlier
		// call may have left a different session there.
		_conStruct.setSession(sess);
		this.startWorkFlowItemNative(aId, aQueueId, acessName, RM, priority, _conStruct);
		// The native layer reports through the record: getRC is the code that decides success,
		// while getExtRC and getReason only feed the error text.
		int a = _conStruct.getRC();
		int b = _conStruct.getExtRC();
		int c = _conStruct.getReason();

		// Any nonzero code throws. For example, RC 12, ExtRC 0 and reason 3 give the text for 394
		// followed by " :WorkFlowService [FRN=12,ExtRC=0,ReasonCode=3]", and the exception also
		// carries 12 as its own code.
		if (a != 0) {
			String msg = DKMessage
					.getMessage(394);
			msg = msg + " :WorkFlowService [FRN=" + a + ",ExtRC=" + b
					+ ",ReasonCode=" + c + "]";
			throw new DKDatastoreAccessError(msg,
					394, a);
		}

	}

	/**
	 * Same sequence as startWorkFlowItem, with only the item id and target queue id sent to the
	 * native call.
	 */
	public void changeWorkFlowItem(String aId, String aQueueId)
			throws DKException, Exception {
		int sess = 0;
		if (!_ds.isConnected()) {
			String msg = DKMessage
					.getMessage(307);
			throw new DKUsageError(msg, 307);
		}
		DKHandle ch = _ds.transactionConnection();
		if (ch != null) {
			sess = ((Integer) ch.handle()).intValue();
		} else {
			sess = ((Integer) _ds.connection().handle()).intValue();
		}
		_conStruct.setSession(sess);
		this.changeWorkFlowItemNative(aId, aQueueId, _conStruct);
		int a = _conStruct.getRC();
		int b = _conStruct.getExtRC();
		int c = _conStruct.getReason();
		if (a != 0) {
			String msg = DKMessage
					.getMessage(394);
			msg = msg + " :WorkFlowService [FRN=" + a + ",ExtRC=" + b
					+ ",ReasonCode=" + c + "]";
			throw new DKDatastoreAccessError(msg,
					394, a);
		}

	}

	/**
	 * Same connection check, session choice and return-code handling as the other operations, with
	 * the item id as the only argument.
	 */
	public void removeWorkFlowItem(String aId) throws DKException, Exception {
		int sess = 0;
		if (!_ds.isConnected()) {
			String msg = DKMessage
					.getMessage(307);
			throw new DKUsageError(msg, 307);
		}
		DKHandle ch = _ds.transactionConnection();
		if (ch != null) {
			sess = ((Integer) ch.handle()).intValue();
		} else {
			sess = ((Integer) _ds.connection().handle()).intValue();
		}
		_conStruct.setSession(sess);
		removeWorkFlowItemNative(aId, _conStruct);

		int a = _conStruct.getRC();
		int b = _conStruct.getExtRC();
		int c = _conStruct.getReason();
		if (a != 0) {
			String msg = DKMessage
					.getMessage(394);
			msg = msg + " :WorkFlowService [FRN=" + a + ",ExtRC=" + b
					+ ",ReasonCode=" + c + "]";
			throw new DKDatastoreAccessError(msg,
					394, a);
		}
	}

	/**
	 * Follows the shared pattern; only the item id goes to the native call, and success is
	 * signalled by returning normally.
	 */
	public void completeWorkFlowItem(String aId) throws DKException, Exception {
		int sess = 0;
		if (!_ds.isConnected()) {
			String msg = DKMessage
					.getMessage(307);
			throw new DKUsageError(msg, 307);
		}
		DKHandle ch = _ds.transactionConnection();
		if (ch != null) {
			sess = ((Integer) ch.handle()).intValue();
		} else {
			sess = ((Integer) _ds.connection().handle()).intValue();
		}
		_conStruct.setSession(sess);
		completeWorkFlowItemNative(aId, _conStruct);
		int a = _conStruct.getRC();
		int b = _conStruct.getExtRC();
		int c = _conStruct.getReason();
		if (a != 0) {
			String msg = DKMessage
					.getMessage(394);
			msg = msg + " :WorkFlowService [FRN=" + a + ",ExtRC=" + b
					+ ",ReasonCode=" + c + "]";
			throw new DKDatastoreAccessError(msg,
					394, a);
		}

	}

	/**
	 * Forwards item id, queue id, RM flag and priority in the same order the native method
	 * declares them.
	 */
	public void routeWipItem(String aId, String aQId, boolean RM, int priority)
			throws DKException, Exception {
		int sess = 0;
		if (!_ds.isConnected()) {
			String msg = DKMessage
					.getMessage(307);
			throw new DKUsageError(msg, 307);
		}
		DKHandle ch = _ds.transactionConnection();
		if (ch != null) {
			sess = ((Integer) ch.handle()).intValue();
		} else {
			sess = ((Integer) _ds.connection().handle()).intValue();
		}
		_conStruct.setSession(sess);
		routeWipItemNative(aId, aQId, RM, priority, _conStruct);
		int a = _conStruct.getRC();
		int b = _conStruct.getExtRC();
		int c = _conStruct.getReason();
		if (a != 0) {
			String msg = DKMessage
					.getMessage(394);
			msg = msg + " :WorkFlowService [FRN=" + a + ",ExtRC=" + b
					+ ",ReasonCode=" + c + "]";
			throw new DKDatastoreAccessError(msg,
					394, a);
		}

	}

	/**
	 * After a successful call, it reads two results from the record: a count that must be 0 or 1
	 * and, when the count is 1, the id held in the name field.
	 */
	public String getNextWorkBasketID(String aQId) throws DKException,
			Exception {
		int sess = 0;
		String nextWorkBasketId = "";
		int numItem;
		if (!_ds.isConnected()) {
			String msg = DKMessage
					.getMessage(307);
			throw new DKUsageError(msg, 307);
		}
		DKHandle ch = _ds.transactionConnection();
		if (ch != null) {
			sess = ((Integer) ch.handle()).intValue();
		} else {
			sess = ((Integer) _ds.connection().handle()).intValue();
		}
		_conStruct.setSession(sess);
		getNextWorkBasketIDNative(aQId, _conStruct);
		int a = _conStruct.getRC();
		int b = _conStruct.getExtRC();
		int c = _conStruct.getReason();

		if (a != 0) {
			String msg = DKMessage
					.getMessage(394);
			msg = msg + " :WorkFlowService [FRN=" + a + ",ExtRC=" + b
					+ ",ReasonCode=" + c + "]";
			throw new DKDatastoreAccessError(msg,
					394, a);
		}
		// if numItem is not 0 or 1 error.
		numItem = _conStruct.getNumOfItem();
		// A count of 2, for instance, throws usage error 303 even though the native return code
		// was 0.
		if (numItem != 1 && numItem != 0) {
			String msg = DKMessage
					.getMessage(303);

			msg = msg + " :WorkFlowService";
			throw new DKUsageError(msg,
					303);
		}
		// When there is no next basket, the method yields null rather than the empty string the
		// local starts with, so callers must handle null.
		if (numItem == 0)
			return null;
		nextWorkBasketId = _conStruct.getName();
		return nextWorkBasketId;

	}

	/**
	 * Delegates the lookup to getNextWorkBasketID, so its connection check and errors apply here.
	 * It then binds wfs to this datastore before wrapping the id. When no next basket exists, the
	 * id passed to DKWorkBasketDL is null.
	 */
	public DKWorkBasketDL getNextWorkBasket(DKWorkFlowServiceDL wfs, String aQId)
			throws DKException, Exception {
		String nextBID = null;
		nextBID = getNextWorkBasketID(aQId);

		// setDatastore changes the caller's service object, so the binding persists after this
		// method returns.
		wfs.setDatastore(_ds);
		DKWorkBasketDL td = new DKWorkBasketDL(wfs, nextBID);
		return td;
	}

	/**
	 * The native call returns the priority in the record's item-count field, which is read only
	 * after the return-code check passes.
	 */
	public int getWorkBasketItemPriority(String aQId) throws DKException,
			Exception {
		int sess = 0;
		int priority = 0;
		if (!_ds.isConnected()) {
			String msg = DKMessage
					.getMessage(307);
			throw new DKUsageError(msg, 307);
		}
		DKHandle ch = _ds.transactionConnection();
		if (ch != null) {
			sess = ((Integer) ch.handle()).intValue();
		} else {
			sess = ((Integer) _ds.connection().handle()).intValue();
		}
		_conStruct.setSession(sess);
		this.getWorkBasketItemPriorityNative(aQId, _conStruct);
		int a = _conStruct.getRC();
		int b = _conStruct.getExtRC();
		int c = _conStruct.getReason();
		if (a != 0) {
			String msg = DKMessage
					.getMessage(394);
			msg = msg + " :WorkFlowService [FRN=" + a + ",ExtRC=" + b
					+ ",ReasonCode=" + c + "]";
			throw new DKDatastoreAccessError(msg,
					394, a);
		}
		priority = _conStruct.getNumOfItem();

		return priority;
	}

	/**
	 * newPriority is not range-checked here; whatever the native layer rejects surfaces as the 394
	 * access error.
	 */
	public void setWorkBasketItemPriority(String aInstId, int newPriority)
			throws DKException, Exception {
		int sess = 0;
		if (!_ds.isConnected()) {
			String msg = DKMessage
					.getMessage(307);
			throw new DKUsageError(msg, 307);
		}
		DKHandle ch = _ds.transactionConnection();
		if (ch != null) {
			sess = ((Integer) ch.handle()).intValue();
		} else {
			sess = ((Integer) _ds.connection().handle()).intValue();
		}
		_conStruct.setSession(sess);
		this.setWorkBasketItemPriorityNative(aInstId, newPriority, _conStruct);
		int a = _conStruct.getRC();
		int b = _conStruct.getExtRC();
		int c = _conStruct.getReason();
		if (a != 0) {
			String msg = DKMessage
					.getMessage(394);
			msg = msg + " :WorkFlowService [FRN=" + a + ",ExtRC=" + b
					+ ",ReasonCode=" + c + "]";
			throw new DKDatastoreAccessError(msg,
					394, a);
		}

	}

	/**
	 * The collection is created before the session is chosen and reaches the native call only
	 * through the PIndexListWFSDL wrapper, so any entries it holds on return come from that call.
	 * On failure it is dropped with the exception.
	 */
	public dkCollection listWorkFlowIDs() throws DKException, Exception {
		dkCollection wfl = null;
		int sess = 0;
		if (!_ds.isConnected()) {
			String msg = DKMessage
					.getMessage(307);
			throw new DKUsageError(msg, 307);
		}
		wfl = new DKSequentialCollection();
		PIndexListWFSDL lean = new PIndexListWFSDL(
				(DKSequentialCollection) wfl);
		DKHandle ch = _ds.transactionConnection();
		if (ch != null) {
			sess = ((Integer) ch.handle()).intValue();
		} else {
			sess = ((Integer) _ds.connection().handle()).intValue();
		}
		_conStruct.setSession(sess);
		this.listWorkFlowIDsNative(lean, _conStruct);
		int a = _conStruct.getRC();
		int b = _conStruct.getExtRC();
		int c = _conStruct.getReason();
		if (a != 0) {
			String msg = DKMessage
					.getMessage(394);
			msg = msg + " :WorkFlowService [FRN=" + a + ",ExtRC=" + b
					+ ",ReasonCode=" + c + "]";
			throw new DKDatastoreAccessError(msg,
					394, a);
		}
		return wfl;

	}

	/**
	 * Same shape as listWorkFlowIDs: a fresh collection is wrapped, handed to the native call, and
	 * returned unchanged after a zero return code.
	 */
	public dkCollection listWorkBasketIDs() throws DKException, Exception {
		int sess = 0;
		dkCollection col = null;
		if (!_ds.isConnected()) {
			String msg = DKMessage
					.getMessage(307);
			throw new DKUsageError(msg, 307);
		}

		col = new DKSequentialCollection();
		PIndexListWFSDL li = new PIndexListWFSDL(
				(DKSequentialCollection) col);
		DKHandle ch = _ds.transactionConnection();
		if (ch != null) {
			sess = ((Integer) ch.handle()).intValue();
		} else {
			sess = ((Integer) _ds.connection().handle()).intValue();
		}
		_conStruct.setSession(sess);
		this.listWorkBasketIDsNative(li, _conStruct);
		int a = _conStruct.getRC();
		int b = _conStruct.getExtRC();
		int c = _conStruct.getReason();

		if (a != 0) {
			String msg = DKMessage
					.getMessage(394);
			msg = msg + " :WorkFlowService [FRN=" + a + ",ExtRC=" + b
					+ ",ReasonCode=" + c + "]";
			throw new DKDatastoreAccessError(msg,
					394, a);
		}
		return col;

	}

	/**
	 * The type code comes back in the record's item-count field; workManagementInfo uses it to
	 * reject types 32 and 4 before fetching details.
	 */
	public int itemIDType(String itemID) throws DKException, Exception {
		int sess = 0;
		int retType = 0;
		if (!_ds.isConnected()) {
			String msg = DKMessage
					.getMessage(307);
			throw new DKUsageError(msg, 307);
		}
		DKHandle ch = _ds.transactionConnection();
		if (ch != null) {
			sess = ((Integer) ch.handle()).intValue();
		} else {
			sess = ((Integer) _ds.connection().handle()).intValue();
		}
		_conStruct.setSession(sess);
		this.itemIDTypeNative(itemID, _conStruct);
		int a = _conStruct.getRC();
		int b = _conStruct.getExtRC();
		int c = _conStruct.getReason();
		if (a != 0) {
			String msg = DKMessage
					.getMessage(394);
			msg = msg + " :WorkFlowService [FRN=" + a + ",ExtRC=" + b
					+ ",ReasonCode=" + c + "]";
			throw new DKDatastoreAccessError(msg,
					394, a);
		}
		retType = _conStruct.getNumOfItem();

		return retType;
	}

	/**
	 * Makes two native calls on the shared record. itemIDType runs first to screen the item, then
	 * the info call fills a wrapper that has no collection. The wrapper's fields are copied into
	 * the returned DKWorkManagementInfoDL.
	 */
	public DKWorkManagementInfoDL workManagementInfo(String itemID)
			throws DKException, Exception {
		int sess = 0;
		if (!_ds.isConnected()) {
			String msg = DKMessage
					.getMessage(307);
			throw new DKUsageError(msg, 307);
		}
		// itemIDType repeats the connection check and may itself throw the 394 access error before
		// any information is fetched.
		int id = this.itemIDType(itemID);
		// item types 32 and 4 carry no work management information
		if (id == 32
				|| id == 4) {
			String msg = DKMessage
					.getMessage(303);
			throw new DKUsageError(msg,
					303);
		}
		// No collection is needed, because only the wrapper's scalar fields are read afterwards.
		PIndexListWFSDL li = new PIndexListWFSDL(null);

		DKHandle ch = _ds.transactionConnection();
		if (ch != null) {
			sess = ((Integer) ch.handle()).intValue();
		} else {
			sess = ((Integer) _ds.connection().handle()).intValue();
		}
		// The session is set again, since itemIDType has already used the record.
		_conStruct.setSession(sess);
		this.workManagementInfoNative(itemID, li, _conStruct);
		int a = _conStruct.getRC();
		int b = _conStruct.getExtRC();
		int c = _conStruct.getReason();
		if (a != 0) {
			String msg = DKMessage
					.getMessage(394);
			msg = msg + " :WorkFlowService [FRN=" + a + ",ExtRC=" + b
					+ ",ReasonCode=" + c + "]";
			throw new DKDatastoreAccessError(msg,
					394, a);
		}
		// A zero in the wrapper's own RC field is rejected with usage error 303 even when the
		// record's return code was 0; a nonzero value is passed on as the placeholder argument.
		if (li.getRC() == 0) {
			String msg = DKMessage
					.getMessage(303);
			throw new DKUsageError(msg,
					303);
		}

		// Each getter feeds the constructor argument at the same position, so reordering these
		// reads or the argument list changes which field receives which value.
		int placeholder = li.getRC();
		int disposition = li.getHistoryDisposition();
		int isWIP = li.getItemCount();
		int wbc = li.getWorkBasketCount();
		String evaluator = li.getWorkflowName();
		String workbasket = li.getAccessList();
		String workbasketID = li.getUserFunction();
		String name = li.getUserDll();

		DKWorkManagementInfoDL wmi = new DKWorkManagementInfoDL(itemID,
				placeholder, disposition, isWIP, wbc, evaluator, workbasket,
				workbasketID, name);
		return wmi;

	}

	/**
	 * The native call takes startRM before priority, the reverse of this method's parameter order,
	 * so both must be kept in step when either signature changes.
	 */
	public void addItem(String itemID, String queueName, int priority,
			boolean startRM) throws DKException, Exception {
		int sess = 0;
		if (!_ds.isConnected()) {
			String msg = DKMessage
					.getMessage(307);
			throw new DKUsageError(msg, 307);
		}

		DKHandle ch = _ds.transactionConnection();
		if (ch != null) {
			sess = ((Integer) ch.handle()).intValue();
		} else {
			sess = ((Integer) _ds.connection().handle()).intValue();
		}
		_conStruct.setSession(sess);
		this.addItemNative(itemID, queueName, startRM, priority, _conStruct);
		int a = _conStruct.getRC();
		int b = _conStruct.getExtRC();
		int c = _conStruct.getReason();
		if (a != 0) {
			String msg = DKMessage
					.getMessage(394);
			msg = msg + " :WorkFlowService [FRN=" + a + ",ExtRC=" + b
					+ ",ReasonCode=" + c + "]";
			throw new DKDatastoreAccessError(msg,
					394, a);
		}

	}

	/**
	 * Item id and queue name are passed without null checks; only the connection is validated
	 * before the native call.
	 */
	public void removeItem(String itemID, String queueName)
			throws DKException, Exception {
		int sess = 0;

		if (!_ds.isConnected()) {
			String msg = DKMessage
					.getMessage(307);
			throw new DKUsageError(msg, 307);
		}

		DKHandle ch = _ds.transactionConnection();
		if (ch != null) {
			sess = ((Integer) ch.handle()).intValue();
		} else {
			sess = ((Integer) _ds.connection().handle()).intValue();
		}

		_conStruct.setSession(sess);
		this.removeItemNative(itemID, queueName, _conStruct);
		int a = _conStruct.getRC();
		int b = _conStruct.getExtRC();
		int c = _conStruct.getReason();

		if (a != 0) {
			String msg = DKMessage
					.getMessage(394);
			msg = msg + " :WorkFlowService [FRN=" + a + ",ExtRC=" + b
					+ ",ReasonCode=" + c + "]";
			throw new DKDatastoreAccessError(msg,
					394, a);
		}
	}

	/**
	 * queueName is checked for null first, with the same message 307 as the disconnected case, so
	 * a caller cannot tell the two failures apart by code.
	 */
	public String getNextHighPriorityItem(String queueName)
			throws DKException, Exception {
		int sess = 0;

		String nextItemId = "";
		if (queueName == null) {
			String msg = DKMessage
					.getMessage(307);
			throw new DKUsageError(msg, 307);
		}
		if (!_ds.isConnected()) {

			String msg = DKMessage
					.getMessage(307);
			throw new DKUsageError(msg, 307);
		}
		DKHandle ch = _ds.transactionConnection();
		if (ch != null) {
			sess = ((Integer) ch.handle()).intValue();
		} else {
			sess = ((Integer) _ds.connection().handle()).intValue();
		}
		_conStruct.setSession(sess);
		// queue offset 0
		this.getNextHighPriorityItemNative(queueName, 0, _conStruct);
		int a = _conStruct.getRC();
		int b = _conStruct.getExtRC();
		int c = _conStruct.getReason();
		// an empty work basket is not treated as an error
		if ((a != OIM_EMPTY_WORKBASKET) && (a != 0)) {
			String msg = DKMessage
					.getMessage(394);

			msg = msg + " :WorkFlowService [FRN=" + a + ",ExtRC=" + b
					+ ",ReasonCode=" + c + "]";
			throw new DKDatastoreAccessError(msg,
					394, a);
		}
		// With an empty basket the name is read anyway, so the result is whatever the native layer
		// left in the record's name field for that case.
		nextItemId = _conStruct.getName();
		return nextItemId;
	}

	/**
	 * Validation runs in a fixed order: item type, then queueId, then connection. A bad type is
	 * therefore reported as 303 even when the datastore is disconnected.
	 */
	public dkCollection listItemIDs(int itemIDType, String queueId)
			throws DKException, Exception {
		int sess = 0;
		dkCollection items = null;

		// Only the five codes 1, 2, 4, 8 and 128 pass; for example, 3 or 16 throws usage error 303
		// without any native call.
		if (itemIDType != 1
				&& itemIDType != 2
				&& itemIDType != 4
				&& itemIDType != 8
				&& itemIDType != 128) {

			String msg = DKMessage
					.getMessage(303);
			throw new DKUsageError(msg,
					303);
		}
		if (queueId == null) {
			String msg = DKMessage
					.getMessage(307);
			throw new DKUsageError(msg, 307);
		}

		if (!_ds.isConnected()) {
			String msg = DKMessage
					.getMessage(307);
			throw new DKUsageError(msg, 307);
		}

		items = new DKSequentialCollection();
		PIndexListWFSDL li = new PIndexListWFSDL(
				(DKSequentialCollection) items);
		// Both options are cast to Integer and unboxed in the native call's argument list, so each
		// must hold a non-null Integer. Otherwise a ClassCastException or NullPointerException
		// occurs before the native method runs.
		Integer maxRetVal = (Integer) _ds.getOption(1008); 
		Integer firstResult = (Integer) _ds.getOption(1009);
		
		DKHandle ch = _ds.transactionConnection();
		if (ch != null) {
			sess = ((Integer) ch.handle()).intValue();
		} else {
			sess = ((Integer) _ds.connection().handle()).intValue();
		}
      
		_conStruct.setSession(sess);
		// The two option values go last, as max and firstresult, after the record; swapping them
		// would exchange the limit and the starting position.
		this.listItemIDsNative(queueId, itemIDType, li, _conStruct,
				maxRetVal.intValue(), firstResult.intValue());  
		int a = _conStruct.getRC();
		int b = _conStruct.getExtRC();
		int c = _conStruct.getReason();
		if (a != 0) {
			String msg = DKMessage
					.getMessage(394);
			msg = msg + " :WorkFlowService [FRN=" + a + ",ExtRC=" + b
					+ ",ReasonCode=" + c + "]";
			throw new DKDatastoreAccessError(msg,
					394, a);
		}
		return items;

	}

	/**
	 * Creates a work basket from the given settings and returns the id the native layer writes to
	 * the record's name field; no argument is validated here.
	 */
	public String addWB(String name, String userfunc, int capacity,
			boolean authreq, boolean history, String access, String userDll)
			throws DKException, Exception {
		int sess = 0;
		String newWBID = "";
		if (!_ds.isConnected()) {
			String msg = DKMessage
					.getMessage(307);
			throw new DKUsageError(msg, 307);
		}
		DKHandle ch = _ds.transactionConnection();
		if (ch != null) {
			sess = ((Integer) ch.handle()).intValue();
		} else {
			sess = ((Integer) _ds.connection().handle()).intValue();
		}
		_conStruct.setSession(sess);
		this.addNative(name, userfunc, capacity, authreq, history, access,
				userDll, _conStruct);

		int a = _conStruct.getRC();
		int b = _conStruct.getExtRC();
		int c = _conStruct.getReason();
		if (a != 0) {
			String msg = DKMessage
					.getMessage(394);
			msg = msg + " :WorkFlowService [FRN=" + a + ",ExtRC=" + b
					+ ",ReasonCode=" + c + "]";
			throw new DKDatastoreAccessError(msg,
					394, a);
		}
		newWBID = _conStruct.getName();

		return newWBID;

	}

	/**
	 * Only workbasketID is required. It is checked after the connection, so a disconnected
	 * datastore reports 307 first, and a null id reports 303.
	 */
	public void updateWB(String workbasketID, String workbasketName,
			String userfunc, int capacity, boolean authreq, boolean history,
			String access, String functionName)
			throws DKException, Exception {

		int sess = 0;
		if (!_ds.isConnected()) {
			String msg = DKMessage
					.getMessage(307);
			throw new DKUsageError(msg, 307);
		}
		if (workbasketID == null) {
			String msg = DKMessage
					.getMessage(303);
			throw new DKUsageError(msg,
					303);

		}
		DKHandle ch = _ds.transactionConnection();
		if (ch != null) {
			sess = ((Integer) ch.handle()).intValue();
		} else {
			sess = ((Integer) _ds.connection().handle()).intValue();
		}
		_conStruct.setSession(sess);
		this.updateNative(workbasketID, workbasketName, userfunc, capacity,
				authreq, history, access, functionName, _conStruct);

		int a = _conStruct.getRC();
		int b = _conStruct.getExtRC();
		int c = _conStruct.getReason();
		if (a != 0) {
			String msg = DKMessage
					.getMessage(394);
			msg = msg + " :WorkFlowService [FRN=" + a + ",ExtRC=" + b
					+ ",ReasonCode=" + c + "]";
			throw new DKDatastoreAccessError(msg,
					394, a);
		}

	}

	/**
	 * A null name is rejected with 303 after the connection check; otherwise the name is passed
	 * unchanged to delNative.
	 */
	public void delWB(String name) throws DKException, Exception {
		int sess = 0;

		if (!_ds.isConnected()) {
			String msg = DKMessage
					.getMessage(307);
			throw new DKUsageError(msg, 307);
		}
		if (name == null) {
			String msg = DKMessage
					.getMessage(303);
			throw new DKUsageError(msg,
					303);
		}

		DKHandle ch = _ds.transactionConnection();
		if (ch != null) {
			sess = ((Integer) ch.handle()).intValue();
		} else {
			sess = ((Integer) _ds.connection().handle()).intValue();
		}
		_conStruct.setSession(sess);
		this.delNative(name, _conStruct);
		int a = _conStruct.getRC();
		int b = _conStruct.getExtRC();
		int c = _conStruct.getReason();
		if (a != 0) {
			String msg = DKMessage
					.getMessage(394);
			msg = msg + " :WorkFlowService [FRN=" + a + ",ExtRC=" + b
					+ ",ReasonCode=" + c + "]";
			throw new DKDatastoreAccessError(msg,
					394, a);
		}

	}

	/**
	 * Rejects a null item with 303, then selects the session and calls the native fetch. The
	 * wrapper, created without a collection, is returned for the caller to read once the return
	 * code is 0.
	 */
	public PIndexListWFSDL retrieveWB(String item) throws DKException, Exception {
		int sess = 0;

		if (item == null) {
			String msg = DKMessage
					.getMessage(303);
			throw new DKUsageError(msg,
					303);
		}
		PIndexListWFSDL li = new PIndexListWFSDL(null);
		DKHandle ch = _ds.transactionConnection();
		if (ch != null) {
			sess = ((Integer) ch.handle()).intValue();
		} else {
			sess = ((Integer) _ds.connection().handle()).intValue();
		}

		_conStruct.setSession(sess);
		this.getInstanceNative(item, li, _conStruct);
		int a = _conStruct.getRC();
		int b = _conStruct.getExtRC();
		int c = _conStruct.getReason();
		if (a != 0) {
			String msg = DKMessage
					.getMessage(394);
			msg = msg + " :WorkFlowService [FRN=" + a + ",ExtRC=" + b
					+ ",ReasonCode=" + c + "]";
			throw new DKDatastoreAccessError(msg,
					394, a);
		}
		return li;

	}

	/**
	 * wfName is passed to the native call without a null check; the returned collection holds
	 * whatever ids reached it through the wrapper.
	 */
	public dkCollection listItemIDsWF(String wfName) throws DKException, Exception {
		int sess = 0;
		dkCollection itemIds = null;
		if (!_ds.isConnected()) {
			String msg = DKMessage
					.getMessage(307);
			throw new DKUsageError(msg, 307);
		}
		itemIds = new DKSequentialCollection();
		PIndexListWFSDL li = new PIndexListWFSDL(
				(DKSequentialCollection) itemIds);
  
        DKHandle ch = _ds.transactionConnection();
        if (ch != null)  {
           sess = ((Integer) ch.handle()).intValue();
        } else  {
           sess = ((Integer) _ds.connection().handle()).intValue();
        }		
		_conStruct.setSession(sess);
		this.listItemIDsWFNative(wfName, li, _conStruct);
		int a = _conStruct.getRC();
		int b = _conStruct.getExtRC();
		int c = _conStruct.getReason();
		if (a != 0) {
			String msg = DKMessage
					.getMessage(394);
			msg = msg + " :WorkFlowService [FRN=" + a + ",ExtRC=" + b
					+ ",ReasonCode=" + c + "]";
			throw new DKDatastoreAccessError(msg,
					394, a);
		}
		return itemIds;

	}

	/**
	 * The item id array and other settings go to the native call as is; the new workflow id is
	 * read from the record's name field after a zero return code.
	 */
	public String addWF(String[] itemids, String workBasketID, String access, int priority,int historyDisp)
			throws DKException, Exception {
		int sess = 0;
		String newWFID = "";

		if (!_ds.isConnected()) {
			String msg = DKMessage
					.getMessage(307);
			throw new DKUsageError(msg, 307);
		}
		DKHandle ch = _ds.transactionConnection();
		if (ch != null) {
			sess = ((Integer) ch.handle()).intValue();
		} else {
			sess = ((Integer) _ds.connection().handle()).intValue();
		}
		
		_conStruct.setSession(sess);
		this.addWFNative(itemids, workBasketID, access, priority,historyDisp, _conStruct);
		int a = _conStruct.getRC();
		int b = _conStruct.getExtRC();
		int c = _conStruct.getReason();
		if (a != 0) {
			String msg = DKMessage
					.getMessage(394);
			msg = msg + " :WorkFlowService [FRN=" + a + ",ExtRC=" + b
					+ ",ReasonCode=" + c + "]";
			throw new DKDatastoreAccessError(msg,
					394, a);
		}
		newWFID = _conStruct.getName();
		return newWFID;
	}

	/**
	 * workflowID must be non-null and is checked after the connection; the remaining arguments,
	 * including the item id array, are forwarded unchecked.
	 */
	public void updateWF(String workflowID, String[] itemIds, String workBasketID,
			String access, int priority,int historyDisp) throws DKException, Exception {
		int sess = 0;
		if (!_ds.isConnected()) {
			String msg = DKMessage
					.getMessage(307);
			throw new DKUsageError(msg, 307);
		}

		if (workflowID == null) {
			String msg = DKMessage
					.getMessage(303);
			throw new DKUsageError(msg,
					303);

		}
		DKHandle ch = _ds.transactionConnection();
		if (ch != null) {
			sess = ((Integer) ch.handle()).intValue();
		} else {
			sess = ((Integer) _ds.connection().handle()).intValue();
		}

		_conStruct.setSession(sess);
		this.updateWFNative(workflowID, itemIds, workBasketID, access,
				priority,historyDisp, _conStruct);
		int a = _conStruct.getRC();
		int b = _conStruct.getExtRC();
		int c = _conStruct.getReason();
		if (a != 0) {
			String msg = DKMessage
					.getMessage(394);
			msg = msg + " :WorkFlowService [FRN=" + a + ",ExtRC=" + b
					+ ",ReasonCode=" + c + "]";
			throw new DKDatastoreAccessError(msg,
					394, a);
		}

	}

	/**
	 * The id is passed unchanged to delWFNative after the connection and null checks, both of
	 * which report as usage errors.
	 */
	public void delWF(String workbasketID) throws DKException, Exception {
		int sess = 0;
		if (!_ds.isConnected()) {
			String msg = DKMessage
					.getMessage(307);
			throw new DKUsageError(msg, 307);
		}
		if (workbasketID == null) {
			String msg = DKMessage
					.getMessage(303);
			throw new DKUsageError(msg,
					303);

		}

		DKHandle ch = _ds.transactionConnection();
		if (ch != null) {
			sess = ((Integer) ch.handle()).intValue();
		} else {
			sess = ((Integer) _ds.connection().handle()).intValue();
		}
		_conStruct.setSession(sess);
		this.delWFNative(workbasketID, _conStruct);
		int a = _conStruct.getRC();
		int b = _conStruct.getExtRC();
		int c = _conStruct.getReason();
		if (a != 0) {
			String msg = DKMessage
					.getMessage(394);
			msg = msg + " :WorkFlowService [FRN=" + a + ",ExtRC=" + b
					+ ",ReasonCode=" + c + "]";
			throw new DKDatastoreAccessError(msg,
					394, a);
		}

	}

	/**
	 * Unlike retrieveWB, the wrapper here is built around a fresh collection, which stays
	 * reachable only through the returned wrapper.
	 */
	public PIndexListWFSDL retrieveWF(String item) throws DKException, Exception {
		int sess = 0;
		if (item == null) {
			String msg = DKMessage
					.getMessage(303);
			throw new DKUsageError(msg,
					303);

		}
		DKSequentialCollection temp = new DKSequentialCollection();
		PIndexListWFSDL li = new PIndexListWFSDL(temp);

		DKHandle ch = _ds.transactionConnection();
		if (ch != null) {
			sess = ((Integer) ch.handle()).intValue();
		} else {
			sess = ((Integer) _ds.connection().handle()).intValue();
		}
      
		_conStruct.setSession(sess);
		this.getInstanceWFNative(item, li, _conStruct);

		int a = _conStruct.getRC();
		int b = _conStruct.getExtRC();
		int c = _conStruct.getReason();

		if (a != 0) {
			String msg = DKMessage
					.getMessage(394);
			msg = msg + " :WorkFlowService [FRN=" + a + ",ExtRC=" + b
					+ ",ReasonCode=" + c + "]";
			throw new DKDatastoreAccessError(msg,
					394, a);
		}
		return li;

	}

	/**
	 * Clears the datastore reference before the superclass finalizer runs; the shared record is
	 * not touched.
	 */
	protected void finalize() throws Throwable {
		_ds = null;
		super.finalize();
	}

	/**
	 * Each native method receives the shared record and writes its return code, extended code and
	 * reason into it. It may also leave a name or count there for the Java caller to read.
	 */
	private native void startWorkFlowItemNative(String aId, String aQueueId,
			String acessName, boolean RM, int priority, PConnectRecordWFSDL conStruct);

	private native void changeWorkFlowItemNative(String aId, String aQueueId, PConnectRecordWFSDL conStruct);

	private native void removeWorkFlowItemNative(String aId, PConnectRecordWFSDL conStruct);

	private native void completeWorkFlowItemNative(String aId, PConnectRecordWFSDL conStruct);

	private native void routeWipItemNative(String aId, String aQId, boolean RM,
			int priority, PConnectRecordWFSDL conStruct);

	private native void getNextWorkBasketIDNative(String aQId, PConnectRecordWFSDL conStruct);

	private native void getWorkBasketItemPriorityNative(String aQId, PConnectRecordWFSDL conStruct);

	private native void setWorkBasketItemPriorityNative(String aInstId,
			int newPriority, PConnectRecordWFSDL cs);

	/**
	 * The list variants take a PIndexListWFSDL wrapper created by the Java caller, which is the
	 * only route by which collections and extra fields come back.
	 */
	private native void listWorkFlowIDsNative(PIndexListWFSDL li, PConnectRecordWFSDL conStruct);

	private native void listWorkBasketIDsNative(PIndexListWFSDL li, PConnectRecordWFSDL conStruct);

	private native void itemIDTypeNative(String itemID, PConnectRecordWFSDL cs);

	private native void workManagementInfoNative(String itemID,
			PIndexListWFSDL li, PConnectRecordWFSDL cs);

	// WorkFlowService
	private native void listItemIDsWFNative(String wfName, PIndexListWFSDL li, PConnectRecordWFSDL conStruct);

	private native void getInstanceWFNative(String item, PIndexListWFSDL li, PConnectRecordWFSDL conStruct);

	private native void addWFNative(String[] itemids, String workBasketID,
			String access, int priority,int historyDisp, PConnectRecordWFSDL cs);

	private native void updateWFNative(String workflowID, String[] itemIds,
			String workBasketID, String access, int priority,int historyDisp, PConnectRecordWFSDL cs);

	private native void delWFNative(String workbasketID, PConnectRecordWFSDL cs);

	/**
	 * Parameter order is id, queue, flag, priority; addItem maps its startRM argument to attach.
	 */
	private native void addItemNative(String aId, String aQ, boolean attach,
			int priority, PConnectRecordWFSDL conStruct);

	private native void removeItemNative(String aId, String aQId, PConnectRecordWFSDL conStruct);

	/**
	 * The offset argument is always 0 when called from getNextHighPriorityItem.
	 */
	private native void getNextHighPriorityItemNative(String aQueueId,
			int queueOffset, PConnectRecordWFSDL conStruct);

	// WorkBasketService
	private native void listItemIDsNative(String aQId, int itemType, PIndexListWFSDL li, PConnectRecordWFSDL conStruct, int max, int firstresult);

	/**
	 * Fills the wrapper that retrieveWB returns, which was created with no collection.
	 */
	private native void getInstanceNative(String item, PIndexListWFSDL li, PConnectRecordWFSDL conStruct);

	/**
	 * Reports the new basket's id through the record's name field, where addWB reads it.
	 */
	private native void addNative (String name, String userfunc, int capacity, boolean authreq, boolean history, String access, String userDll, PConnectRecordWFSDL cs);
	private native void updateNative(String workbasketID, String workbasketName, String userfunc, int capacity, boolean authreq, boolean history, String access, String functionName, PConnectRecordWFSDL cs);
	private native void delNative(String name, PConnectRecordWFSDL cs);

}
