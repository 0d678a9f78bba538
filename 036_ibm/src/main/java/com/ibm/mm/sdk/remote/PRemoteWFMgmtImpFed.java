package com.ibm.mm.sdk.remote;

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
import com.ibm.mm.sdk.internal.PWFMgmtFed;
import com.ibm.mm.sdk.server.DKDatastoreFed;
import com.ibm.mm.sdk.server.DKDatastoreICM;

import java.rmi.server.UnicastRemoteObject;

/**
 * This is the server interface class for remote PWFMgmtFed
 * 
 */
public class PRemoteWFMgmtImpFed extends UnicastRemoteObject implements java.rmi.Remote, PRemoteWFMgmtExtFed,
		DKConstantFed, DKConstantICM, DKMessageIdFed {

	/**
	 * This holds the remote wrapper exactly as it was handed to setDatastore, and getDatastore
	 * returns it unchanged. It stays null until setDatastore has matched a "Fed" or "ICM"
	 * datastore.
	 */
	private dkRemoteDatastore _remoteDS = null;

	/**
	 * This is the server-side datastore taken from _remoteDS. It is used only to look up the
	 * workflow extension, so it never leaves this class.
	 */
	private dkDatastore _ds = null;

	/**
	 * Every workflow method below forwards to this object. It is null until setDatastore finishes,
	 * so calling any of those methods earlier throws NullPointerException.
	 */
	private PWFMgmtFed _serverWFMgmt = null;

	/**
	 * the name for this PRemoteWFMgmtExtFed extension
	 */
	private String _extName = "PRemoteWFMgmtExtFed";

	/**
	 * super() exports this object through RMI as soon as it is built, so remote calls can reach it
	 * before setDatastore has run. Assigning _extName again here repeats the field initializer,
	 * and _ds starts out null.
	 */
	public PRemoteWFMgmtImpFed() throws java.rmi.RemoteException, Exception {

		super();
		_extName = "PRemoteWFMgmtExtFed";
		_ds = null;

	}

	/**
	 * Returns the default name until setName has replaced it.
	 */
	public String getName() throws java.rmi.RemoteException, Exception {
		return _extName;

	}

	/**************************************************************************
	 * This method sets the name of this extension.
	 * 
	 * @param name
	 *            name of this extension
	 **************************************************************************/
	public void setName(String name) throws java.rmi.RemoteException, Exception {
		// No checking is done here, so null or a duplicate name is stored as given and getName
		// returns it.
		_extName = name;

	}

	/**************************************************************************
	 * This method obtains a reference to the datastore from which the
	 * extensions was obtained in the first place. Some extensions are included
	 * by default and applications working with the datastore object won't have
	 * a chance to call the setDatastore method.
	 * 
	 * @param datastore
	 * @return void
	 **************************************************************************/
	public void setDatastore(dkRemoteDatastore datastore) throws DKException, java.rmi.RemoteException, Exception {

		// The type string is compared exactly, so case matters, and only "Fed" and "ICM" are
		// handled. Any other type leaves _remoteDS and _ds as they were. A null datastore throws
		// NullPointerException before any field changes.
		if (datastore.datastoreType().equals("Fed")) {
			// If an object reports "Fed" but is not a DKRemoteDatastoreImpFed, this cast throws
			// ClassCastException before either field is assigned.
			_remoteDS = (DKRemoteDatastoreImpFed) datastore;
			_ds = (DKDatastoreFed) ((DKRemoteDatastoreImpFed) _remoteDS).get_Datastore();

		}
		else if (datastore.datastoreType().equals("ICM")) {
			// A mismatched class throws ClassCastException here as well. Both branches must leave
			// _ds set before the lookup below.
			_remoteDS = (DKRemoteDatastoreImpICM) datastore;
			_ds = (DKDatastoreICM) ((DKRemoteDatastoreImpICM) _remoteDS).get_Datastore();

		}

		// Both branches look up the same extension name, so "Fed" and "ICM" datastores are served
		// by one PWFMgmtFed. If no branch matched on the first call, _ds is still null, this line
		// throws NullPointerException, and _serverWFMgmt stays null. On a later call with an
		// unmatched type, the previously stored datastore is used again. The extension registered
		// under "PWFMgmtFed" must be a PWFMgmtFed, or the cast fails.
		_serverWFMgmt = (PWFMgmtFed) _ds.getExtension("PWFMgmtFed");

	}

	/**************************************************************************
	 * This method returns a reference to the datastore from which the extension
	 * was obtained
	 * 
	 * @return a reference to the datastore on which this instance is passed
	 **************************************************************************/
	public dkRemoteDatastore getDatastore() throws DKException, java.rmi.RemoteException, Exception {
		// Returns the remote wrapper rather than the server datastore in _ds. It is null before a
		// successful setDatastore.
		return _remoteDS;
	}

	/**************************************************************************
	 * This method lists all work flow diagrams in the system.
	 * 
	 * @return String[] array of work flow diagrams
	 **************************************************************************/
	public String[] listWorkFlowDiagramNames() throws java.rmi.RemoteException, DKException, Exception {
		// Like every method below, this passes its argument straight through and returns the
		// result without copying or checking it. The server extension's return values and
		// exceptions are therefore this method's contract.
		return _serverWFMgmt.listWorkFlowDiagramNames();
	}

	/**************************************************************************
	 * This method lists a collection of work flow diagrams in the system.
	 * 
	 * @return dkCollection of work flow diagrams
	 **************************************************************************/
	public dkCollection listWorkFlowDiagrams() throws java.rmi.RemoteException, DKException, Exception {
		return _serverWFMgmt.listWorkFlowDiagrams();
	}

	/**************************************************************************
	 * This method adds a work flow diagram to the system.
	 * 
	 * @param diagram
	 *            DKWorkFlowDiagramFed diagram to be added
	 * @return long Id of the added work flow diagram
	 **************************************************************************/
	public long addWorkFlowDiagram(DKWorkFlowDiagramFed diagram) throws java.rmi.RemoteException,
			DKAlreadyExistException, DKException, Exception {
		// The id returned is the one the server extension assigned. An existing diagram is
		// reported through DKAlreadyExistException from that extension.
		return _serverWFMgmt.addWorkFlowDiagram(diagram);
	}

	/**************************************************************************
	 * This method deletes a work flow from the system.
	 * 
	 * @param name
	 *            name of the work flow diagram to be deleted
	 **************************************************************************/
	public void delWorkFlowDiagram(String name) throws java.rmi.RemoteException, DKNotExistException, DKException,
			Exception {
		_serverWFMgmt.delWorkFlowDiagram(name);
	}

	/**************************************************************************
	 * This method updates a work flow diagram from the system.
	 * 
	 * @param diagram
	 *            DKWorkFlowDiagramFed diagram to be updated
	 **************************************************************************/
	public void updateWorkFlowDiagram(DKWorkFlowDiagramFed diagram) throws DKNotExistException, DKException,
			java.rmi.RemoteException, Exception {
		_serverWFMgmt.updateWorkFlowDiagram(diagram);
	}

	/**************************************************************************
	 * This method retrieves a work flow diagram from the system.
	 * 
	 * @param name
	 *            name of the work flow diagram to be retrieved
	 * @return DKWorkFlowDiagramFed a handle to the work flow diagram
	 **************************************************************************/
	public DKWorkFlowDiagramFed retrieveWorkFlowDiagram(String name) throws DKNotExistException, DKException,
			java.rmi.RemoteException, DKException, Exception {
		// Both retrieve overloads reach the same extension. Overload resolution picks this one
		// only for a String argument.
		return _serverWFMgmt.retrieveWorkFlowDiagram(name);
	}

	/**************************************************************************
	 * This method retrieves a work flow diagram from the system.
	 * 
	 * @param id
	 *            Id of the work flow diagram to be retrieved
	 * @return DKWorkFlowDiagramFed a handle to the work flow diagram
	 **************************************************************************/
	public DKWorkFlowDiagramFed retrieveWorkFlowDiagram(long id) throws DKNotExistException, DKException,
			java.rmi.RemoteException, Exception {
		// A numeric argument, including an int literal, binds to this long overload rather than
		// the String one.
		return _serverWFMgmt.retrieveWorkFlowDiagram(id);
	}

	/**************************************************************************
	 * This method lists all work flow actions in the system.
	 * 
	 * @return String[] array of work flow actions
	 **************************************************************************/
	public String[] listWorkFlowActionNames() throws DKException, java.rmi.RemoteException, Exception {
		return _serverWFMgmt.listWorkFlowActionNames();
	}

	/**************************************************************************
	 * This method lists a collection of work flow actions in the system.
	 * 
	 * @return dkCollection of work flow actions
	 **************************************************************************/
	public dkCollection listWorkFlowActions() throws DKException, java.rmi.RemoteException, Exception {
		return _serverWFMgmt.listWorkFlowActions();
	}

	/**************************************************************************
	 * This method adds a work flow action to the system.
	 * 
	 * @param action
	 *            DKWorkFlowActionFed action to be added
	 * @return long Id of the action just added
	 **************************************************************************/
	public long addWorkFlowAction(DKWorkFlowActionFed action) throws DKAlreadyExistException, DKException,
			java.rmi.RemoteException, Exception {
		return _serverWFMgmt.addWorkFlowAction(action);
	}

	/**************************************************************************
	 * This method deletes a work flow action from the system.
	 * 
	 * @param name
	 *            name of the work flow action to be deleted
	 **************************************************************************/
	public void delWorkFlowAction(String name) throws DKNotExistException, DKException, java.rmi.RemoteException,
			Exception {
		_serverWFMgmt.delWorkFlowAction(name);
	}

	/**************************************************************************
	 * This method updates a work flow action from the system.
	 * 
	 * @param action -
	 *            action to be updated
	 **************************************************************************/
	public void updateWorkFlowAction(DKWorkFlowActionFed action) throws DKNotExistException, DKException,
			java.rmi.RemoteException, Exception {
		_serverWFMgmt.updateWorkFlowAction(action);
	}

	/**************************************************************************
	 * This method retrieves a work flow action from the system.
	 * 
	 * @param name
	 *            name of the work flow action to be retrieved
	 * @return DKWorkFlowActionFed a handle to the work flow action
	 **************************************************************************/
	public DKWorkFlowActionFed retrieveWorkFlowAction(String name) throws DKNotExistException, DKException,
			java.rmi.RemoteException, Exception {
		return _serverWFMgmt.retrieveWorkFlowAction(name);
	}

	/**************************************************************************
	 * This method retrieves a work flow action from the system.
	 * 
	 * @param id
	 *            id of the work flow action to be retrieved
	 * @return DKWorkFlowActionFed a handle to the work flow action
	 **************************************************************************/
	public DKWorkFlowActionFed retrieveWorkFlowAction(long id) throws DKNotExistException, DKException,
			java.rmi.RemoteException, Exception {
		// This is the id lookup. A name that happens to be all digits still goes to the String
		// overload.
		return _serverWFMgmt.retrieveWorkFlowAction(id);
	}

	// work flow action list operations

	/**************************************************************************
	 * This method lists all work flow action list names in the system.
	 * 
	 * @return String[] array of work flow action list names
	 **************************************************************************/
	public String[] listWorkFlowActionListNames() throws DKException, java.rmi.RemoteException, Exception {
		return _serverWFMgmt.listWorkFlowActionListNames();
	}

	/**************************************************************************
	 * This method lists a collection of work flow actionLists in the system.
	 * 
	 * @return dkCollection of work flow action lists
	 **************************************************************************/
	public dkCollection listWorkFlowActionLists() throws DKException, java.rmi.RemoteException, Exception {
		return _serverWFMgmt.listWorkFlowActionLists();
	}

	/**************************************************************************
	 * This method adds a work flow action list.
	 * 
	 * @param actionList -
	 *            action list to be added
	 * @return long Id of the action list just added
	 **************************************************************************/
	public long addWorkFlowActionList(DKWorkFlowActionListFed actionList) throws DKAlreadyExistException, DKException,
			java.rmi.RemoteException, Exception {
		return _serverWFMgmt.addWorkFlowActionList(actionList);
	}

	/**************************************************************************
	 * This method deletes a action list from the system.
	 * 
	 * @param name -
	 *            name of the action list to be deleted
	 **************************************************************************/
	public void delWorkFlowActionList(String name) throws DKNotExistException, DKException,
			java.rmi.RemoteException, Exception {
		_serverWFMgmt.delWorkFlowActionList(name);
	}

	/**************************************************************************
	 * This method updates a action list from the system.
	 * 
	 * @param actionList -
	 *            action list to be updated
	 * @return long value returned by the server for the updated action list
	 **************************************************************************/
	public long updateWorkFlowActionList(DKWorkFlowActionListFed actionList) throws DKNotExistException, DKException,
			java.rmi.RemoteException, Exception {
		// Unlike the other update methods, this one returns the server's long result unchanged.
		return _serverWFMgmt.updateWorkFlowActionList(actionList);
	}

	/**************************************************************************
	 * This method retrieves the specified action list.
	 * 
	 * @param name
	 *            name of the action list to retrieve
	 * @return DKWorkFlowActionListFed
	 *            the action list from the system
	 **************************************************************************/
	public DKWorkFlowActionListFed retrieveWorkFlowActionList(String name) throws DKNotExistException, DKException,
			java.rmi.RemoteException, Exception {
		return _serverWFMgmt.retrieveWorkFlowActionList(name);
	}

	/**************************************************************************
	 * This method retrieves the specified action list.
	 * 
	 * @param id
	 *            id of the action list to be retrieved
	 * @return DKWorkFlowActionListFed
	 *            the action list from the system
	 **************************************************************************/
	public DKWorkFlowActionListFed retrieveWorkFlowActionList(long id) throws DKNotExistException, DKException,
			java.rmi.RemoteException, Exception {
		return _serverWFMgmt.retrieveWorkFlowActionList(id);
	}

	/**************************************************************************
	 * This method lists all actions in an action list
	 * 
	 * @param listName
	 *            name of the action list
	 * @return dkCollection
	 **************************************************************************/
	public dkCollection listActionInList(String listName) throws DKException, java.rmi.RemoteException, Exception {
		return _serverWFMgmt.listActionInList(listName);
	}

	/**
	 * This is the id form of listActionInList above and returns whatever collection the extension
	 * builds for that id.
	 */
	public dkCollection listActionInList(long listId) throws DKException, java.rmi.RemoteException, Exception {
		return _serverWFMgmt.listActionInList(listId);
	}

	// work list operations

	/**************************************************************************
	 * Returns all of the work list names from the system.
	 * 
	 * @return nameArray[] string array of the work list names (no guarantee on
	 *         the order of the names in the array)
	 **************************************************************************/
	public String[] listWorkListNames() throws DKException, java.rmi.RemoteException, Exception {
		return _serverWFMgmt.listWorkListNames();
	}

	/**************************************************************************
	 * Returns all of the work lists from the system.
	 * 
	 * @return dkCollection of the work lists
	 **************************************************************************/
	public dkCollection listWorkLists() throws DKException, java.rmi.RemoteException, Exception {
		return _serverWFMgmt.listWorkLists();
	}

	/**************************************************************************
	 * This method adds a work list
	 * 
	 * @param workList
	 *            DKWorkListAdminFed
	 **************************************************************************/
	public long addWorkList(DKWorkListAdminFed workList) throws DKAlreadyExistException, DKException,
			java.rmi.RemoteException, Exception {
		return _serverWFMgmt.addWorkList(workList);
	}

	/**************************************************************************
	 * This method deletes a work list
	 * 
	 * @param name
	 *            name of the work list to be deleted
	 **************************************************************************/
	public void delWorkList(String name) throws DKNotExistException, DKException, java.rmi.RemoteException, Exception {
		_serverWFMgmt.delWorkList(name);
	}

	/**************************************************************************
	 * This method updates a work list
	 * 
	 * @param workList
	 *            DKWorkListAdminFed
	 **************************************************************************/
	public void updateWorkList(DKWorkListAdminFed workList) throws DKNotExistException, DKException,
			java.rmi.RemoteException, Exception {
		_serverWFMgmt.updateWorkList(workList);
	}

	/**************************************************************************
	 * This method retrieves a handle to the work list
	 * 
	 * @param name
	 *            name of the work list to be retrieved
	 * @return DKWorkListAdminFed a handle to the work list
	 **************************************************************************/
	public DKWorkListAdminFed retrieveWorkList(String name) throws DKNotExistException, DKException,
			java.rmi.RemoteException, Exception {
		return _serverWFMgmt.retrieveWorkList(name);
	}

	/**************************************************************************
	 * This method retrieves a handle to the work list
	 * 
	 * @param id
	 *            Id of the work list to be retrieved
	 * @return DKWorkListAdminFed a handle to the work list
	 **************************************************************************/
	public DKWorkListAdminFed retrieveWorkList(long id) throws DKNotExistException, DKException,
			java.rmi.RemoteException, Exception {
		return _serverWFMgmt.retrieveWorkList(id);
	}

	/**************************************************************************
	 * This method returns the names of work lists associated with the
	 * specified constraint
	 * 
	 * @param workFlowConstraintId
	 *            Id of the constraint
	 * @return String[] array of work list names
	 **************************************************************************/
	public String[] getWorkListNames(String workFlowConstraintId) throws DKException, java.rmi.RemoteException,
			Exception {
		// The constraint id is passed as a String, not a long, to match the extension's signature.
		return _serverWFMgmt.getWorkListNames(workFlowConstraintId);
	}

	// work flow event activity operations

	/**************************************************************************
	 * This method lists all event activities in the system.
	 * 
	 * @return String[] array of event activity names
	 **************************************************************************/
	public String[] listWorkFlowEventActivityNames() throws DKException, java.rmi.RemoteException, Exception {
		return _serverWFMgmt.listWorkFlowEventActivityNames();
	}

	/**************************************************************************
	 * This method lists a collection of work flow event activities in the
	 * system.
	 * 
	 * @return dkCollection of event activities
	 **************************************************************************/
	public dkCollection listWorkFlowEvents() throws DKException, java.rmi.RemoteException, Exception {
		return _serverWFMgmt.listWorkFlowEvents();
	}

	/**************************************************************************
	 * This method adds a work flow event activity to the system.
	 * 
	 * @param event -
	 *            event to be added
	 **************************************************************************/
	public long addWorkFlowEvent(DKWorkFlowEventFed event) throws DKAlreadyExistException, DKException,
			java.rmi.RemoteException, Exception {
		return _serverWFMgmt.addWorkFlowEvent(event);
	}

	/**************************************************************************
	 * This method deletes a work flow event activity from the system.
	 * 
	 * @param name -
	 *            name to be deleted
	 **************************************************************************/
	public void delWorkFlowEvent(String name) throws DKNotExistException, DKException, java.rmi.RemoteException,
			Exception {
		_serverWFMgmt.delWorkFlowEvent(name);
	}

	/**************************************************************************
	 * This method updates a work flow event activity from the system.
	 * 
	 * @param event -
	 *            event to be updated
	 **************************************************************************/
	public void updateWorkFlowEvent(DKWorkFlowEventFed event) throws DKNotExistException, DKException,
			java.rmi.RemoteException, Exception {
		_serverWFMgmt.updateWorkFlowEvent(event);
	}

	/**************************************************************************
	 * This method retrieves an event activity from the system.
	 * 
	 * @param name
	 *            name of the event activity to be retrieved
	 * @return DKWorkFlowEventFed a handle to the event activity
	 **************************************************************************/
	public DKWorkFlowEventFed retrieveWorkFlowEvent(String name) throws DKNotExistException, DKException,
			java.rmi.RemoteException, Exception {
		return _serverWFMgmt.retrieveWorkFlowEvent(name);
	}

	/**************************************************************************
	 * This method retrieves an event activity from the system.
	 * 
	 * @param id
	 *            id of the event activity to be retrieved
	 * @return DKWorkFlowEventFed a handle to the event activity
	 **************************************************************************/
	public DKWorkFlowEventFed retrieveWorkFlowEvent(long id) throws DKNotExistException, DKException,
			java.rmi.RemoteException, Exception {
		return _serverWFMgmt.retrieveWorkFlowEvent(id);
	}

	// work flow collection point operations
	/**************************************************************************
	 * This method lists all collection points in the system.
	 * 
	 * @return dkCollection of collection points
	 **************************************************************************/
	public dkCollection listWorkFlowCollectionPoints() throws DKException, java.rmi.RemoteException, Exception {
		return _serverWFMgmt.listWorkFlowCollectionPoints();
	}

	/**************************************************************************
	 * This method adds a collection point to the system.
	 * 
	 * @param collectionPoint -
	 *            collection point to be added
	 **************************************************************************/
	public long addWorkFlowCollectionPoint(DKWorkFlowCollectionPointFed collectionPoint)
			throws DKAlreadyExistException, DKException, java.rmi.RemoteException, Exception {
		return _serverWFMgmt.addWorkFlowCollectionPoint(collectionPoint);
	}

	/**************************************************************************
	 * This method deletes a collection point from the system.
	 * 
	 * @param collectionPoint -
	 *            collection point to be deleted
	 **************************************************************************/
	
	public void delWorkFlowCollectionPoint(DKWorkFlowCollectionPointFed collectionPoint)
			throws DKNotExistException, DKException, java.rmi.RemoteException, Exception {
		// Collection points are deleted by passing the whole object, not a name. The extension
		// decides which fields identify the point to remove.
		_serverWFMgmt.delWorkFlowCollectionPoint(collectionPoint);
	}

	/**************************************************************************
	 * This method updates a collection point in the system.
	 * 
	 * @param collectionPoint
	 *            collection point to be updated
	 **************************************************************************/
	public void updateWorkFlowCollectionPoint(DKWorkFlowCollectionPointFed collectionPoint)
			throws DKNotExistException, DKException, java.rmi.RemoteException, Exception {
		_serverWFMgmt.updateWorkFlowCollectionPoint(collectionPoint);
	}

	// checkout, checkin methods
	/**************************************************************************
	 * Checks out the work flow diagram to the current user.
	 * 
	 * @param name
	 *            name of the work flow diagram to be checked out
	 * @return DKWorkFlowDiagramFed a handle to the checked-out work flow diagram
	 **************************************************************************/
	public DKWorkFlowDiagramFed checkout(String name) throws DKAlreadyCheckedOutException, DKNotExistException,
			DKException, java.rmi.RemoteException, Exception {
		// The checkout, checkin and unlock methods must stay paired. Checkout works by name and
		// returns the diagram, while checkin takes the diagram object back.
		return _serverWFMgmt.checkout(name);
	}

	/**************************************************************************
	 * checkin a work flow diagram into the system..
	 * 
	 * @param diagram
	 *            the work flow diagram to be checked in
	 **************************************************************************/
	public void checkin(DKWorkFlowDiagramFed diagram) throws DKNotCheckedOutException, DKException,
			java.rmi.RemoteException, Exception {
		// Checking in a diagram that is not checked out is reported through
		// DKNotCheckedOutException from the server extension.
		_serverWFMgmt.checkin(diagram);
	}

	/**************************************************************************
	 * This method unlocks a work flow diagram that is currently checked out.
	 * 
	 * @param name
	 *            name of work flow diagram to unlock
	 **************************************************************************/
	public void unlockCheckedout(String name) throws DKNotCheckedOutException, DKException,
			java.rmi.RemoteException, Exception {
		// Unlocking works by name and releases a checkout without taking a diagram back in.
		_serverWFMgmt.unlockCheckedout(name);
	}

	/**************************************************************************
	 * This method will return the user id of the user to whom a work flow
	 * diagram is currently checked out to.
	 * 
	 * @param name
	 *            name of work flow diagram
	 * @return userId
	 * @throws Exception
	 * @throws java.rmi.RemoteException
	 **************************************************************************/
	public String getCheckedOutUserid(String name) throws DKException, java.rmi.RemoteException,
			Exception {
		// The user id comes straight from the server extension, unchanged.
		return _serverWFMgmt.getCheckedOutUserid(name);
	}

	private static final String copyright = 
		"\n\nLicensed Materials - Property of Example Corp\n" +
    	"Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
		"(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n" ;
}
