package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKWorkFlowActionICM;
import com.ibm.mm.sdk.common.DKWorkFlowActionListICM;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PWFMgmtICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.remote.PRemoteWFMgmtExtICM;
import com.ibm.mm.sdk.remote.dkRemoteMain;

import java.rmi.Naming;
import java.rmi.RemoteException;

/**
 * Client-side proxy for workflow management on an ICM datastore only. It covers workflow actions,
 * action lists and name/ID lookups, forwarding each call to a remote extension obtained over RMI.
 */
public class PWFMgmtImpICM implements PWFMgmtICM, DKConstantFed, DKConstantICM,
		DKMessageIdICM {

	// ********************************************************************
	// Public methods
	// *********************************************************************

	/**
	 * constructor
	 * 
	 * @param ds -
	 *            the dkDatastore object
	 */

	public PWFMgmtImpICM(dkDatastore ds) throws RemoteException, Exception {

		PClientUtil client_util = null;
		int dsID = 0;
		String dsType = "";

		// Only an ICM datastore is accepted. Any other type throws DKUsageError with message 387
		// before any remote lookup is tried.
		if (ds.datastoreType().equals("ICM")) {
			dsID = ((DKDatastoreICM) ds).get_datastoreId();
			client_util = (PClientUtil) ((DKDatastoreICM) ds).get_clientUtil();
			dsType = "ICM";

			// A lookup or creation failure is logged and passed on.
			try {
				// The RMI name has the form "//host:port/DKPortalMain". For example, host "srv1"
				// and port 1099 give "//srv1:1099/DKPortalMain".
				_main = (dkRemoteMain) Naming.lookup("//"
						+ client_util.getRemoteHostName() + ":"
						+ client_util.getRemotePort() + "/DKPortalMain");

				// The extension is requested by class name, together with the datastore type and
				// id. The cast fails inside the try block if another type is returned.
				_remoteWFMgmt = (PRemoteWFMgmtExtICM) _main
						.createDSExtension(
								"com.ibm.mm.sdk.remote.PRemoteWFMgmtImpICM",
								dsType, dsID);
			} catch (Exception e) {
				DKLogAccessor.getInstance().error(
						"PRemoteACLMgmtImpICM creation error: " + e.getMessage());
				DKLogAccessor.getInstance().error(
						PDKLogUtil.format_msg_exception(e));
				throw e;
			}

			// Set only on the ICM branch.
			_ds = ds;
		} else
			throw new DKUsageError(DKMessage.getMessage(387), 387);
	}

	/**
	 * get the DKWorkFlowMgmt name
	 * 
	 * @returns String
	 */
	public String getName() throws RemoteException, Exception {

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
	 * @returns dkCollection(DKWorkFlowActionICM)
	 */
	public dkCollection listWorkFlowActions() throws DKException,
			RemoteException, Exception {
		// Each returned action is given this proxy's datastore before the collection is handed
		// out.
		dkCollection col = _remoteWFMgmt.listWorkFlowActions();
		setDatastore(col);
		return col;
	}

	/**
	 * add a WorkFlow Action
	 * 
	 * @param action -
	 *            the DKWorkFlowActionICM object
	 * @returns long
	 */
	public long addWorkFlowAction(DKWorkFlowActionICM action)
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
	 *            the DKWorkFlowActionICM object
	 */
	public void updateWorkFlowAction(DKWorkFlowActionICM action)
			throws DKNotExistException, DKException, RemoteException, Exception {
		_remoteWFMgmt.updateWorkFlowAction(action);
	}

	/**
	 * retrieve a work flow action
	 * 
	 * @param name -
	 *            String, the work flow action name
	 * @returns DKWorkFlowActionICM object
	 */
	public DKWorkFlowActionICM retrieveWorkFlowAction(String name)
			throws DKNotExistException, DKException, RemoteException, Exception {
		// Null is returned unchanged. A found action is given the local datastore.
		DKWorkFlowActionICM action = _remoteWFMgmt.retrieveWorkFlowAction(name);
		if (action != null)
			action.setDatastore(_ds);
		return action;
	}

	/**
	 * retrieve a work flow action by ID
	 * 
	 * @param actionID -
	 *            long, the work flow action Id
	 * @returns DKWorkFlowActionICM object
	 */
	public DKWorkFlowActionICM retrieveWorkFlowAction(long actionID)
			throws DKNotExistException, DKException, RemoteException, Exception {
		DKWorkFlowActionICM action = _remoteWFMgmt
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
	 * @returns dkCollection(DKWorkFlowActionListICM)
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
	 *            the DKWorkFlowActionListICM object
	 * @returns long
	 */
	public long addWorkFlowActionList(DKWorkFlowActionListICM actionList)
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
	 *            the DKWorkFlowActionListICM object
	 * @returns long
	 */
	public long updateWorkFlowActionList(DKWorkFlowActionListICM actionList)
			throws DKNotExistException, DKException, RemoteException, Exception {
		// Passes back the long returned by the remote update.
		return _remoteWFMgmt.updateWorkFlowActionList(actionList);
	}

	/**
	 * retrieve a work flow action list
	 * 
	 * @param name -
	 *            String, the work flow action list name
	 * @returns actionList - the DKWorkFlowActionListICM object
	 */
	public DKWorkFlowActionListICM retrieveWorkFlowActionList(String name)
			throws DKNotExistException, DKException, RemoteException, Exception {
		// Null is returned unchanged. A found action list is given the local datastore.
		DKWorkFlowActionListICM actionList = _remoteWFMgmt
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
	 * @returns actionList - the DKWorkFlowActionListICM object
	 */
	public DKWorkFlowActionListICM retrieveWorkFlowActionList(long actionListID)
			throws DKNotExistException, DKException, RemoteException, Exception {
		DKWorkFlowActionListICM actionList = _remoteWFMgmt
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
	 * @returns collection - the dkCollection(DKWorkFlowActionICM) object
	 */
	public dkCollection listActionInList(String name) throws DKException,
			RemoteException, Exception {
		dkCollection col = _remoteWFMgmt.listActionInList(name);
		setDatastore(col);
		return col;
	}

	/**
	 * list actions in the work flow action list by ID
	 * 
	 * @param actionListID -
	 *            long, the work flow action list id
	 * @returns collection - the dkCollection(DKWorkFlowActionICM) object
	 */
	public dkCollection listActionInList(long actionListID) throws DKException,
			RemoteException, Exception {
		dkCollection col = _remoteWFMgmt.listActionInList(actionListID);
		setDatastore(col);
		return col;
	}

	/**
	 * retrieve a name for a work flow object by ID
	 * 
	 * @param objtype -
	 *            object type
	 * @param objID -
	 *            work flow object Id
	 * @returns name of the object
	 */
	public String retrieveName(short objtype, long objID) throws DKException,
			RemoteException, Exception {
		// objtype is passed through unchecked. Which values are valid is decided by the remote
		// side.
		return _remoteWFMgmt.retrieveName(objtype, objID);
	}

	/**
	 * retrieve an ID for a work flow object by name
	 * 
	 * @param objtype -
	 *            object type
	 * @param objName -
	 *            work flow object name
	 * @returns ID of the object
	 */
	public long retrieveID(short objtype, String objName) throws DKException,
			RemoteException, Exception {
		// Reverse of retrieveName. The type and name are forwarded unchanged and the remote ID is
		// returned.
		return _remoteWFMgmt.retrieveID(objtype, objName);
	}

	/*
	 * private methods
	 */
	private void setDatastore(dkCollection col) throws DKException, Exception {
		// Only ICM actions and action lists are given _ds. Any other element is left as is, an
		// empty collection does nothing, and a null collection throws NullPointerException.
		dkIterator iter = col.createIterator();
		while (iter.more()) {
			Object element = iter.next();
			if (element instanceof DKWorkFlowActionICM)
				((DKWorkFlowActionICM) element).setDatastore(_ds);
			else if (element instanceof DKWorkFlowActionListICM)
				((DKWorkFlowActionListICM) element).setDatastore(_ds);
		}
	}

	private dkDatastore _ds = null;

	/**
	 * Remote extension that all public methods forward to. Set by the constructor.
	 */
	private PRemoteWFMgmtExtICM _remoteWFMgmt = null;

	/**
	 * Remote main object from the RMI lookup. The extension above is created from it.
	 */
	private dkRemoteMain _main = null;
}
