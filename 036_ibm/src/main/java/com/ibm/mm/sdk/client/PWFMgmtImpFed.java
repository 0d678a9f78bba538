package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKAlreadyCheckedOutException;
import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNotCheckedOutException;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKWorkFlowActionFed;
import com.ibm.mm.sdk.common.DKWorkFlowActionListFed;
import com.ibm.mm.sdk.common.DKWorkFlowCollectionPointFed;
import com.ibm.mm.sdk.common.DKWorkFlowDiagramFed;
import com.ibm.mm.sdk.common.DKWorkFlowEventFed;
import com.ibm.mm.sdk.common.DKWorkListAdminFed;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PWFMgmtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.remote.PRemoteWFMgmtExtFed;
import com.ibm.mm.sdk.remote.dkRemoteMain;

import java.rmi.Naming;
import java.rmi.RemoteException;

/**
 * Client-side proxy for workflow management on a federated or ICM datastore. Every call is
 * forwarded to a remote extension object obtained over RMI, and workflow objects that come back
 * are given this proxy's datastore before they are returned.
 */
public class PWFMgmtImpFed implements PWFMgmtFed, DKConstantFed,
		DKConstantICM, DKMessageIdFed {

	/**
	 * constructor
	 * 
	 * @param ds -
	 *            the dkDatastore object
	 */
	public PWFMgmtImpFed(dkDatastore ds) throws RemoteException, Exception {

		PClientUtil client_util = null;
		int dsID = 0;
		String dsType = "";

		// Only the "Fed" and "ICM" datastore types set the datastore id and client utility. Any
		// other type leaves client_util null, so the lookup below fails inside the try block.
		if (ds.datastoreType().equals("Fed")) {
			dsID = ((DKDatastoreFed) ds).get_datastoreId();
			client_util = (PClientUtil) ((DKDatastoreFed) ds).get_clientUtil();
			dsType = "Fed";
		} else if (ds.datastoreType().equals("ICM")) {
			dsID = ((DKDatastoreICM) ds).get_datastoreId();
			client_util = (PClientUtil) ((DKDatastoreICM) ds).get_clientUtil();
			dsType = "ICM";
		}

		// A failure in this block is logged and passed on.
		try {
			// The RMI name is built from the client utility's host and port. For example, host
			// "srv1" and port 1099 give "//srv1:1099/DKPortalMain".
			_main = (dkRemoteMain) Naming.lookup("//"
					+ client_util.getRemoteHostName() + ":"
					+ client_util.getRemotePort() + "/DKPortalMain");

			// The extension is requested by class name, together with the datastore type and id
			// read above. The cast to PRemoteWFMgmtExtFed fails inside the try block if the server
			// returns another type.
			_remoteWFMgmt = (PRemoteWFMgmtExtFed) _main
					.createDSExtension(
							"com.ibm.mm.sdk.remote.PRemoteWFMgmtImpFed",
							dsType, dsID);
		} catch (Exception e) {
			DKLogAccessor.getInstance().error(
					"PRemoteACLMgmtImpFed creation error: " + e.getMessage());
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw e;
		}

		_ds = ds;

	}

	/**
	 * get the DKWorkFlowMgmt name
	 * 
	 * @returns String
	 */
	public String getName() throws RemoteException, Exception {

		// Pure pass-through. Methods without their own comment likewise forward the arguments
		// unchanged and return the remote result as is.
		return _remoteWFMgmt.getName();

	}

	/**
	 * set the DKWorkFlowMgmt name
	 * 
	 * @param name -
	 *            the name
	 */
	public void setName(String name) throws RemoteException, Exception {

		_remoteWFMgmt.setName(name);

	}

	/**
	 * get the list of all WorkFlowDiagram names
	 * 
	 * @returns String[]
	 */
	public String[] listWorkFlowDiagramNames() throws RemoteException,
			DKException, Exception {

		return _remoteWFMgmt.listWorkFlowDiagramNames();

	}

	/**
	 * get the list of all WorkFlowDiagram objects
	 * 
	 * @returns dkCollection(DKWorkFlowDiagramFed)
	 */
	public dkCollection listWorkFlowDiagrams() throws RemoteException,
			DKException, Exception {

		// Each element of the returned collection is given this proxy's datastore before the
		// collection is handed to the caller. The same holds for every list method that returns a
		// collection.
		dkCollection col = _remoteWFMgmt.listWorkFlowDiagrams();
		setDatastore(col);
		return col;

	}

	/**
	 * add a WorkFlow Diagram
	 * 
	 * @param wfdiag -
	 *            the DKWorkFlowDiagramFed object
	 * @returns long
	 */
	public long addWorkFlowDiagram(DKWorkFlowDiagramFed wfdiag)
			throws RemoteException, DKAlreadyExistException, DKException,
			Exception {

		return _remoteWFMgmt.addWorkFlowDiagram(wfdiag);

	}

	/**
	 * delete a work flow diagram
	 * 
	 * @param name -
	 *            String, the work flow diagram name
	 */
	public void delWorkFlowDiagram(String name) throws RemoteException,
			DKNotExistException, DKException, Exception {

		_remoteWFMgmt.delWorkFlowDiagram(name);

	}

	/**
	 * update a work flow diagram
	 * 
	 * @param wfdiag -
	 *            the DKWorkFlowDiagramFed object
	 */
	public void updateWorkFlowDiagram(DKWorkFlowDiagramFed wfdiag)
			throws DKNotExistException, DKException, RemoteException, Exception {

		_remoteWFMgmt.updateWorkFlowDiagram(wfdiag);

	}

	/**
	 * retrieve a work flow diagram
	 * 
	 * @param name -
	 *            String, the work flow diagram name
	 * @returns DKWorkFlowDiagramFed object
	 */
	public DKWorkFlowDiagramFed retrieveWorkFlowDiagram(String name)
			throws DKNotExistException, DKException, RemoteException,
			DKException, Exception {

		// The remote call may return null, which is passed through unchanged. Only a non-null
		// diagram is given the datastore.
		DKWorkFlowDiagramFed wfdiag = _remoteWFMgmt
				.retrieveWorkFlowDiagram(name);

		if (wfdiag != null)
			wfdiag.setDatastore(_ds);

		return wfdiag;

	}

	/**
	 * retrieve a work flow diagram by ID
	 * 
	 * @param wfID -
	 *            long, the work flow diagram Id
	 * @returns DKWorkFlowDiagramFed object
	 */
	public DKWorkFlowDiagramFed retrieveWorkFlowDiagram(long wfID)
			throws DKNotExistException, DKException, RemoteException, Exception {

		// Same as the name lookup: null is returned unchanged, and a non-null diagram gets the
		// local datastore.
		DKWorkFlowDiagramFed wfdiag = _remoteWFMgmt
				.retrieveWorkFlowDiagram(wfID);

		if (wfdiag != null)
			wfdiag.setDatastore(_ds);

		return wfdiag;

	}

	/**
	 * get the list of all WorkFlow Action names
	 * 
	 * @returns String[]
	 */
	public String[] listWorkFlowActionNames() throws DKException,
			RemoteException, Exception {
		return _remoteWFMgmt.listWorkFlowActionNames();
	}

	/**
	 * get the list of all WorkFlow Action objects
	 * 
	 * @returns dkCollection(DKWorkFlowActionFed)
	 */
	public dkCollection listWorkFlowActions() throws DKException,
			RemoteException, Exception {
		dkCollection col = _remoteWFMgmt.listWorkFlowActions();
		setDatastore(col);
		return col;
	}

	/**
	 * add a WorkFlow Action
	 * 
	 * @param action -
	 *            the DKWorkFlowActionFed object
	 * @returns long
	 */
	public long addWorkFlowAction(DKWorkFlowActionFed action)
			throws DKAlreadyExistException, DKException, RemoteException,
			Exception {
		return _remoteWFMgmt.addWorkFlowAction(action);
	}

	/**
	 * delete a work flow action
	 * 
	 * @param name -
	 *            String, the work flow action name
	 */
	public void delWorkFlowAction(String name) throws DKNotExistException,
			DKException, RemoteException, Exception {
		_remoteWFMgmt.delWorkFlowAction(name);
	}

	/**
	 * update a work flow action
	 * 
	 * @param action -
	 *            the DKWorkFlowActionFed object
	 */
	public void updateWorkFlowAction(DKWorkFlowActionFed action)
			throws DKNotExistException, DKException, RemoteException, Exception {
		_remoteWFMgmt.updateWorkFlowAction(action);
	}

	/**
	 * retrieve a work flow action
	 * 
	 * @param name -
	 *            String, the work flow action name
	 * @returns DKWorkFlowActionFed object
	 */
	public DKWorkFlowActionFed retrieveWorkFlowAction(String name)
			throws DKNotExistException, DKException, RemoteException, Exception {
		// Null is returned unchanged. A found action is given this proxy's datastore.
		DKWorkFlowActionFed action = _remoteWFMgmt.retrieveWorkFlowAction(name);
		if (action != null)
			action.setDatastore(_ds);
		return action;
	}

	/**
	 * retrieve a work flow action by ID
	 * 
	 * @param actionID -
	 *            long, the work flow action Id
	 * @returns DKWorkFlowActionFed object
	 */
	public DKWorkFlowActionFed retrieveWorkFlowAction(long actionID)
			throws DKNotExistException, DKException, RemoteException, Exception {
		DKWorkFlowActionFed action = _remoteWFMgmt
				.retrieveWorkFlowAction(actionID);
		if (action != null)
			action.setDatastore(_ds);
		return action;
	}

	/**
	 * get the list of all WorkFlow ActionList names
	 * 
	 * @returns String[]
	 */
	public String[] listWorkFlowActionListNames() throws DKException,
			RemoteException, Exception {
		return _remoteWFMgmt.listWorkFlowActionListNames();
	}

	/**
	 * get the list of all WorkFlow ActionList objects
	 * 
	 * @returns dkCollection(DKWorkFlowActionListFed)
	 */
	public dkCollection listWorkFlowActionLists() throws DKException,
			RemoteException, Exception {
		dkCollection col = _remoteWFMgmt.listWorkFlowActionLists();
		setDatastore(col);
		return col;
	}

	/**
	 * add a WorkFlow ActionList
	 * 
	 * @param actionList -
	 *            the DKWorkFlowActionListFed object
	 * @returns long
	 */
	public long addWorkFlowActionList(DKWorkFlowActionListFed actionList)
			throws DKAlreadyExistException, DKException, RemoteException,
			Exception {
		return _remoteWFMgmt.addWorkFlowActionList(actionList);
	}

	/**
	 * delete a work flow action list
	 * 
	 * @param name -
	 *            String, the work flow action list name
	 */
	public void delWorkFlowActionList(String name) throws DKNotExistException,
			DKException, RemoteException, Exception {
		_remoteWFMgmt.delWorkFlowActionList(name);
	}

	/**
	 * update a work flow action list
	 * 
	 * @param actionList -
	 *            the DKWorkFlowActionListFed object
	 * @returns long
	 */
	public long updateWorkFlowActionList(DKWorkFlowActionListFed actionList)
			throws DKNotExistException, DKException, RemoteException, Exception {
		// Unlike the other update methods, this one passes back a long from the remote call.
		return _remoteWFMgmt.updateWorkFlowActionList(actionList);
	}

	/**
	 * retrieve a work flow action list
	 * 
	 * @param name -
	 *            String, the work flow action list name
	 * @returns actionList - the DKWorkFlowActionListFed object
	 */
	public DKWorkFlowActionListFed retrieveWorkFlowActionList(String name)
			throws DKNotExistException, DKException, RemoteException, Exception {
		// Null is returned unchanged. A found action list is given the local datastore.
		DKWorkFlowActionListFed actionList = _remoteWFMgmt
				.retrieveWorkFlowActionList(name);
		if (actionList != null)
			actionList.setDatastore(_ds);

		return actionList;

	}

	/**
	 * retrieve a work flow action list by ID
	 * 
	 * @param actionListID -
	 *            long, the work flow action list Id
	 * @returns actionList - the DKWorkFlowActionListFed object
	 */
	public DKWorkFlowActionListFed retrieveWorkFlowActionList(long actionListID)
			throws DKNotExistException, DKException, RemoteException, Exception {
		DKWorkFlowActionListFed actionList = _remoteWFMgmt
				.retrieveWorkFlowActionList(actionListID);
		if (actionList != null)
			actionList.setDatastore(_ds);

		return actionList;

	}

	/**
	 * list actions in the work flow action list
	 * 
	 * @param name -
	 *            String, the work flow action list name
	 * @returns collection - the dkCollection(DKWorkFlowActionFed) object
	 */
	public dkCollection listActionInList(String name) throws DKException,
			RemoteException, Exception {
		// The elements are workflow actions. setDatastore binds them by runtime type.
		dkCollection col = _remoteWFMgmt.listActionInList(name);
		setDatastore(col);
		return col;
	}

	/**
	 * list actions in the work flow action list by ID
	 * 
	 * @param actionListID -
	 *            long, the work flow action list id
	 * @returns collection - the dkCollection(DKWorkFlowActionFed) object
	 */
	public dkCollection listActionInList(long actionListID) throws DKException,
			RemoteException, Exception {
		dkCollection col = _remoteWFMgmt.listActionInList(actionListID);
		setDatastore(col);
		return col;
	}

	/**
	 * get the list of all WorkList names
	 * 
	 * @returns String[]
	 */
	public String[] listWorkListNames() throws DKException, RemoteException,
			Exception {
		return _remoteWFMgmt.listWorkListNames();
	}

	/**
	 * get the list of all WorkList objects
	 * 
	 * @returns dkCollection(DKWorkListAdminFed)
	 */
	public dkCollection listWorkLists() throws DKException, RemoteException,
			Exception {
		dkCollection col = _remoteWFMgmt.listWorkLists();
		setDatastore(col);
		return col;
	}

	/**
	 * add a Work List
	 * 
	 * @param wl -
	 *            the DKWorkListAdminFed object
	 * @returns long
	 */
	public long addWorkList(DKWorkListAdminFed wl)
			throws DKAlreadyExistException, DKException, RemoteException,
			Exception {
		return _remoteWFMgmt.addWorkList(wl);
	}

	/**
	 * delete a work list
	 * 
	 * @param name -
	 *            String, the worklist name
	 */
	public void delWorkList(String name) throws DKNotExistException,
			DKException, RemoteException, Exception {
		_remoteWFMgmt.delWorkList(name);
	}

	/**
	 * update a work list
	 * 
	 * @param wl -
	 *            the DKWorkListAdminFed object
	 */
	public void updateWorkList(DKWorkListAdminFed wl)
			throws DKNotExistException, DKException, RemoteException, Exception {
		_remoteWFMgmt.updateWorkList(wl);
	}

	/**
	 * retrieve a work list
	 * 
	 * @param name -
	 *            String, the work list name
	 * @returns DKWorkListAdminFed object
	 */
	public DKWorkListAdminFed retrieveWorkList(String name)
			throws DKNotExistException, DKException, RemoteException, Exception {
		// Null is returned unchanged. A found work list is given the local datastore.
		DKWorkListAdminFed worklist = _remoteWFMgmt.retrieveWorkList(name);
		if (worklist != null)
			worklist.setDatastore(_ds);

		return worklist;
	}

	/**
	 * retrieve a work list by ID
	 * 
	 * @param wlID -
	 *            long, the work list Id
	 * @returns DKWorkListAdminFed object
	 */
	public DKWorkListAdminFed retrieveWorkList(long wlID)
			throws DKNotExistException, DKException, RemoteException, Exception {
		DKWorkListAdminFed worklist = _remoteWFMgmt.retrieveWorkList(wlID);
		if (worklist != null)
			worklist.setDatastore(_ds);

		return worklist;
	}

	/**
	 * get the list of all Supervised WorkList names
	 * 
	 * @param superName -
	 *            the supervisor name
	 * @returns String[]
	 */
	public String[] getWorkListNames(String superName) throws DKException,
			RemoteException, Exception {
		// Returns only the work list names the remote side associates with the given supervisor
		// name.
		return _remoteWFMgmt.getWorkListNames(superName);
	}

	/**
	 * get the list of all WorkFlowEvents
	 * 
	 * @returns dkCollection(DKWorkFlowEventFed)
	 */
	public dkCollection listWorkFlowEvents() throws DKException,
			RemoteException, Exception {
		dkCollection col = _remoteWFMgmt.listWorkFlowEvents();
		setDatastore(col);
		return col;
	}

	/**
	 * get the list of all WorkFlowEvent Activity names
	 * 
	 * @returns String[]
	 */
	public String[] listWorkFlowEventActivityNames() throws DKException,
			RemoteException, Exception {
		return _remoteWFMgmt.listWorkFlowEventActivityNames();

	}

	/**
	 * add a WorkFlowEvent
	 * 
	 * @param wfevent -
	 *            the DKWorkFlowEventFed object
	 * @returns long
	 */
	public long addWorkFlowEvent(DKWorkFlowEventFed wfevent)
			throws DKAlreadyExistException, DKException, RemoteException,
			Exception {

		return _remoteWFMgmt.addWorkFlowEvent(wfevent);

	}

	/**
	 * delete a work flow event
	 * 
	 * @param eventName -
	 *            String, the work flow Event name
	 */
	public void delWorkFlowEvent(String eventName) throws DKNotExistException,
			DKException, RemoteException, Exception {

		_remoteWFMgmt.delWorkFlowEvent(eventName);

	}

	/**
	 * update a work flow event
	 * 
	 * @param wfevent -
	 *            the DKWorkFlowEventFed object
	 */
	public void updateWorkFlowEvent(DKWorkFlowEventFed wfevent)
			throws DKNotExistException, DKException, RemoteException, Exception {

		_remoteWFMgmt.updateWorkFlowEvent(wfevent);

	}

	/**
	 * retrieve a work flow event
	 * 
	 * @param eventName -
	 *            String, the work flow event name
	 * @returns DKWorkFlowEventFed object
	 */
	public DKWorkFlowEventFed retrieveWorkFlowEvent(String eventName)
			throws DKNotExistException, DKException, RemoteException, Exception {

		// Null is returned unchanged. A found event is given the local datastore.
		DKWorkFlowEventFed wfEvent = _remoteWFMgmt
				.retrieveWorkFlowEvent(eventName);

		if (wfEvent != null)
			wfEvent.setDatastore(_ds);

		return wfEvent;

	}

	/**
	 * retrieve a work flow event by ID
	 * 
	 * @param eventID -
	 *            long, the work flow event Id
	 * @returns DKWorkFlowEventFed object
	 */
	public DKWorkFlowEventFed retrieveWorkFlowEvent(long eventID)
			throws DKNotExistException, DKException, RemoteException, Exception {

		DKWorkFlowEventFed wfEvent = _remoteWFMgmt
				.retrieveWorkFlowEvent(eventID);

		if (wfEvent != null)
			wfEvent.setDatastore(_ds);

		return wfEvent;

	}

	/**
	 * get the list of all WorkFlow collection points
	 * 
	 * @returns dkCollection(DKWorkFlowCollectionPointFed)
	 */
	public dkCollection listWorkFlowCollectionPoints() throws DKException,
			RemoteException, Exception {
		dkCollection col = _remoteWFMgmt.listWorkFlowCollectionPoints();
		setDatastore(col);
		return col;
	}

	/**
	 * add a WorkFlow collection point
	 * 
	 * @param wfcp -
	 *            the DKWorkFlowCollectionPointFed object
	 * @returns long
	 */
	public long addWorkFlowCollectionPoint(DKWorkFlowCollectionPointFed wfcp)
			throws DKAlreadyExistException, DKException, RemoteException,
			Exception {
		return _remoteWFMgmt.addWorkFlowCollectionPoint(wfcp);
	}

	/**
	 * delete a work flow collection point
	 * 
	 * @param wfcp -
	 *            the DKWorkFlowCollectionPointFed object
	 */
	public void delWorkFlowCollectionPoint(DKWorkFlowCollectionPointFed wfcp)
			throws DKNotExistException, DKException, RemoteException, Exception {
		// Takes the whole collection point object rather than a name, unlike the other delete
		// methods.
		_remoteWFMgmt.delWorkFlowCollectionPoint(wfcp);
	}

	/**
	 * update a work flow collection point
	 * 
	 * @param wfcp -
	 *            the DKWorkFlowCollectionPointFed object
	 */
	public void updateWorkFlowCollectionPoint(DKWorkFlowCollectionPointFed wfcp)
			throws DKNotExistException, DKException, RemoteException, Exception {
		_remoteWFMgmt.updateWorkFlowCollectionPoint(wfcp);
	}

	/**
	 * check out a Work Flow diagram
	 * 
	 * @param wfName
	 *            String
	 * @returns DKWorkFlowDiagramFed
	 */
	public DKWorkFlowDiagramFed checkout(String wfName)
			throws DKAlreadyCheckedOutException, DKNotExistException,
			DKException, RemoteException, Exception {

		// The checked-out diagram is given the local datastore so the caller can work with it and
		// later pass it to checkin. A null result is returned as is.
		DKWorkFlowDiagramFed wfDiag = _remoteWFMgmt.checkout(wfName);

		if (wfDiag != null)
			wfDiag.setDatastore(_ds);

		return wfDiag;
	}

	/**
	 * check in a Work Flow diagram
	 * 
	 * @param dkWfDiag -
	 *            DKWorkFlowDiagramFed object
	 */
	public void checkin(DKWorkFlowDiagramFed dkWfDiag)
			throws DKNotCheckedOutException, DKException, RemoteException,
			Exception {
		// Forwards the diagram unchanged. The remote side decides whether it was checked out.
		_remoteWFMgmt.checkin(dkWfDiag);
	}

	/**
	 * unlock a checked out Work Flow diagram
	 * 
	 * @param wfName -
	 *            String, the work flow diagram name
	 */
	public void unlockCheckedout(String wfName) throws DKNotCheckedOutException,
			DKException, RemoteException, Exception {
		_remoteWFMgmt.unlockCheckedout(wfName);
	}

	/**
	 * get the user that checked out a Work Flow diagram
	 * 
	 * @param wfName -
	 *            String, the workflow diagram name
	 * @returns String -- user ID
	 */
	public String getCheckedOutUserid(String wfName) throws DKException,
			RemoteException, Exception {
		return _remoteWFMgmt.getCheckedOutUserid(wfName);
	}

	/*
	 * private methods
	 */
	private void setDatastore(dkCollection col) throws DKException, Exception {
		// Walks the collection once and sets _ds on each element whose type is one of the six
		// workflow types. Elements of any other type are left untouched. An empty collection does
		// nothing, and a null collection throws NullPointerException.
		dkIterator iter = col.createIterator();
		while (iter.more()) {
			Object element = iter.next();
			if (element instanceof DKWorkFlowDiagramFed)
				((DKWorkFlowDiagramFed) element).setDatastore(_ds);
			else if (element instanceof DKWorkFlowActionFed)
				((DKWorkFlowActionFed) element).setDatastore(_ds);
			else if (element instanceof DKWorkFlowActionListFed)
				((DKWorkFlowActionListFed) element).setDatastore(_ds);
			else if (element instanceof DKWorkListAdminFed)
				((DKWorkListAdminFed) element).setDatastore(_ds);
			else if (element instanceof DKWorkFlowEventFed)
				((DKWorkFlowEventFed) element).setDatastore(_ds);
			else if (element instanceof DKWorkFlowCollectionPointFed)
				((DKWorkFlowCollectionPointFed) element).setDatastore(_ds);
		}
	}

	/**
	 * Datastore given to the constructor. Attached to every workflow object this proxy returns.
	 */
	private dkDatastore _ds = null;

	/**
	 * Remote extension that every public method forwards to. Set by the constructor's lookup.
	 */
	private PRemoteWFMgmtExtFed _remoteWFMgmt = null;

	/**
	 * Remote main object found through the RMI lookup. The extension above is created from it.
	 */
	private dkRemoteMain _main = null;
}
