package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDocRoutingServiceICM;

import java.io.Serializable;

/**
 * Workflow package data. The resume list and container data are fetched lazily from the
 * datastore's routing service when they have not been set.
 */
public class DKWorkPackageICM implements Serializable{
private static final String copyright =
	"\n" +
	"\n" +
	"Licensed Materials - Property of Acme\n" +
	"Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" + 
	"(C) Copyright Acme Corp. 1998, 2004. All Rights Reserved.\n" + 
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n" +
	"\n";

	/**
	 * Without a datastore, getResumeList and getContainerData throw DKException 458 unless their
	 * values were set directly.
	 */
	public DKWorkPackageICM() {
	}

	/**
	 * Supplies the datastore that the lazy getters use to fetch the resume list and container
	 * data.
	 */
	public DKWorkPackageICM(dkDatastore dsVal) {
		_ds = dsVal;
	}

	/**
	 * Sets the datastore object associated with this ICM work package.
	 *
	 * @sdk.parm dsVal The datastore to associate with this work package.
	 * @sdk.parm WfPkg.datastore 
	 */ 
	public void setDatastore(dkDatastore dsVal) {
		// Replacing the datastore does not discard a resume list or container data that was
		// already fetched.
		_ds = dsVal;
	}

	/**
	 * Gets the datastore object associated with this ICM work package.
	 *
	 * @sdk.return The datastore object associated with this work package.
	 * @sdk.parm WfPkg.datastore 
	 */ 
	public dkDatastore getDatastore() {
		return _ds;
	}

	/**
	 * Sets the work package pid string.
	 *
	 * @sdk.parm newPidString A string that represents the pid of this work package.
	 * @sdk.parm WfPkg.id 
	 */ 
	public void setPidString(String newPidString) {
		// Changing the pid does not refresh data already fetched for the old pid. To force a
		// refetch, set that data to null.
		_pidString = newPidString;
	}

	/**
	 * Gets the work package pid string.
	 *
	 * @sdk.return A string that represents the pid of this work package.
	 * @sdk.parm WfPkg.id 
	 */ 
	public String getPidString() {
		return _pidString;
	}

	/**
	 * Gets the instance of this workflow package.
	 *
	 * This value is used to keep track of how many times this work package has 
	 * been started.  If the work package reenters the workflow process (due to a loop), then 
	 * the work package enters the node with a different instance value.  This enables the user to
	 * coordinate different data for different instances of the same node.  For example, 
	 * node A could be started for instance x, and then node A could be started for instance y
	 * before the work package has left node A for instance x.
	 *
	 * @sdk.return Integer representing the instance for this work package.
	 * @sdk.parm WfPkg.instance 
	 */ 
	public int getInstance() {
		return _instance;
	}

	/**
	 * Sets the instance of this workflow package.
	 *
	 * @sdk.parm instance - Instance value for this work package.
	 * @sdk.parm WfPkg.instance 
	 */ 
	public void setInstance(int instance) {
		_instance = instance;
	}

	/**
	 * Gets the priority for this workflow package.
	 *
	 * @sdk.return Integer representing the priority for this work package.
	 * @sdk.parm WfPkg.priority 
	 */ 
	public int getPriority() {
		return _priority;
	}

	/**
	 * Sets the priority for this workflow package.
	 *
	 * @sdk.parm priority New priority for the ICM workflow package.
	 * @sdk.parm WfPkg.priority 
	 */ 
	public void setPriority(int priority) {
		_priority = priority;
	}

	/**
	 * Gets the user's ID for the last user that
	 * moved this work package to this node.
	 *
	 * @sdk.return A string that represents the name of the last user to move this work package.
	 * @sdk.parm WfPkg.userLastMoved 
	 */ 
	public String getUserLastMoved() {
		return _user;
	}

	/**
	 * Sets the user's ID for the last user that
	 * moved this work package to this node.
	 *
	 * @sdk.parm user - A string that represents the name of the last user to move this work package.
	 * @sdk.parm WfPkg.userLastMoved 
	 */ 
	public void setUserLastMoved(String user) {
		_user = user;
	}

	/**
	 * Gets the ICM system timestamp during which
	 * this work node was reentered.
	 *
	 * @sdk.return DKTimestamp object that represents the timestamp.
	 * @sdk.parm WfPkg.timeLastMoved 
	 */ 
	public DKTimestamp getTimeLastMoved() {
		return _lastMovedTime;
	}

	/**
	 * Sets the ICM system timestamp to be reported
	 * that indicates when this work package was reentered.
	 *
	 * @sdk.parm timeLastMoved - DKTimestamp object that represents the timestamp.
	 * @sdk.parm WfPkg.timeLastMoved 
	 */ 
	public void setTimeLastMoved(DKTimestamp timeLastMoved) {
		_lastMovedTime = timeLastMoved;
	}

	/**
	 * Gets the suspend state of the work package.
	 *
	 * @sdk.return Returns an Integer that can be any of the following values;
	 * <br>0 = resumable (retrievable if resume criteria has been met)
	 * <br>1 = suspendable (reenterable with droppackets)
	 * @sdk.parm WfPkg.suspendState 
	 */ 
	public int getSuspendState() {
		return _suspendState;
	}

	/**
	 * Sets the suspend state of the work package.
	 *
	 * @sdk.parm newState Can be one of the following values;
	 * <br>0 = resumable (retrievable if resume criteria has been met)
	 * <br>1 = suspendable (reenterable with droppackets)
	 * <br>Default = 0.
	 * @sdk.parm WfPkg.suspendState 
	 */ 
	public void setSuspendState(int newState) {
		_suspendState = newState;
	}

	/**
	 * Gets the notification state of this 
	 * work package.
	 *
	 * @sdk.return Returns an Integer that can be any of the following values;
	 * <br>0 = Not notified
	 * <br>1 = Notified
	 * <br>2 = Notified and reporter has been notified
	 * @sdk.parm WfPkg.notifyState 
	 */ 
	public int getNotifyState() {
		return _notifyState;
	}

	/**
	 * Sets the notification state of this work package.
	 *
	 * @sdk.parm notifyStateVal Can be any of the following values;
	 * <br>0 = Not notified
	 * <br>1 = Notified
	 * <br>2 = Notified and reporter has been notified
	 * @sdk.parm WfPkg.notifyState 
	 */ 
	public void setNotifyState(int notifyStateVal) {
		_notifyState = notifyStateVal;
	}

	/**
	 * Gets the time this work package is to be reported to the reporting
	 * program as having been selected for deletion from the workflow process.
	 *
	 * @sdk.return DKTimestamp object that represents the notification time of this work package.
	 * @sdk.parm WfPkg.notifyTime 
	 */ 
	public DKTimestamp getNotifyTime() {
		return _notifyTime;
	}

	/**
	 * Sets the time this work package is to be reported to the reporting
	 * program as having been selected for deletion from the workflow process.
	 *
	 * @sdk.parm timeVal - DKTimestamp object that represents the notification time of this work package.
	 * @sdk.parm WfPkg.notifyTime 
	 */ 
	public void setNotifyTime(DKTimestamp timeVal) {
		_notifyTime = timeVal;
	}

	/**
	 * Sets the start and end date/times of completed processes
	 * associated with this work package.
	 *
	 * @sdk.parm time - DKTimestamp object that represents start and end date/times of completed processes
	 *	associated with this work package.
	 * @sdk.parm WfPkg.processCompletionTime 
	 */ 
	public void setProcessCompletionTime(DKTimestamp time) {
		_processCompletionTime = time;
	}

	/**
	 * Gets the start and end date/times of completed processes
	 * associated with this work package.
	 *
	 * @sdk.return DKTimestamp object that represents start and end date/times of completed processes
	 *	associated with this work package.
	 * @sdk.parm WfPkg.processCompletionTime 
	 */ 
	public DKTimestamp getProcessCompletionTime() {
		return _processCompletionTime;
	}

	/**
	 * Sets the time to reenter this work package back into the workflow process.
	 *
	 * @sdk.parm resumeTime - Timestamp when a work package will reenter process.
	 * @sdk.parm WfPkg.resumeTime 
	 */ 
	public void setResumeTime(DKTimestamp resumeTime) {
		_resumeTime = resumeTime;
	}

	/**
	 * Gets the time to reenter this work package back into the workflow process.
	 *
	 * @sdk.return resumeTime Timestamp when a work package will reenter process.
	 * @sdk.parm WfPkg.resumeTime 
	 */ 
	public DKTimestamp getResumeTime() {
		return _resumeTime;
	}

	/**
	 * Gets the conditions for a relationship stored in a child's
	 * work package.
	 *
	 * Conditions correspond to past events
	 * (or possibly the negation of past events of importance to a workflow process).
	 *
	 *
	 * Each DKResumeConditionICM
	 * object in this array has an ID that defines a condition.  Hence, if 

	 *
	 * <ul>
	 *	<li>List in WfPkg_A.resumeList(...B=[end] ...)
	 *	<li>and List in WfPkg_B.resumeList(...C=[end] ...)
	 *	<li>then a workflow client can surmise that
	 *	<li>WfPkg_B resumes if event A=[end]>B=[end]
	 *	<li>and WfPkg_A resumes if event B=[end]>C=[end].
	 * </ul>
	 *
	 * Having resumeList exposed also helps a workflow client notify a
	 * given process/user about anticipated competition (for an item or user resource).
	 * In this context, the conditions should be independent of any routing decision.  
	 * That is, if conditions were on which branch was chosen, resumeList would be 
	 * non-dynamic except for conditions associated with fixed graphic path in which branch
	 * data is removed from conditional splits and joins.
	 * <p>
	 * If the list has not been set, it is fetched from the routing service
	 * of the associated datastore.

	 * @sdk.return A dkCollection of DKResumeCondtionICM objects.
	 * @sdk.parm WfPkg.ResumeList 
	 */ 
	public dkCollection getResumeList() throws DKException, Exception {
		// Null means the list has not been loaded. The first call fetches it and caches it, and
		// later calls return the cached collection.
		if(_resumeList==null) {
			// Throws DKException 458 when there is no datastore to fetch from.
			if(_ds==null)
				throw new DKException(DKMessage.getMessage(458), 458);
			// The datastore must provide an extension named "PDocRoutingServiceICM". The current
			// pid is passed to it and may still be null.
			_resumeList = ((PDocRoutingServiceICM)_ds.getExtension(
				"PDocRoutingServiceICM")).getResumeList(_pidString);
		}
		return _resumeList;
	}

	/**
	 * Sets the conditions for a relationship stored in a child's 
	 * work package.
	 *
	 * @sdk.parm resumeList - One or more DKResumeCondtionICM objects.
	 * @sdk.parm WfPkg.ResumeList 
	 */ 
	public void setResumeList(dkCollection resumeList) {
		// Setting null clears the cache, so the next getResumeList fetches the list again.
		_resumeList = resumeList;
	}

	/**
	 * Gets the pid for this associated document type item.
	 *
	 * @sdk.return The associated document pid.
	 * @sdk.parm WfPkg.itemID 
	 */ 
	public String getItemPidString() {
		return _itemPidString;
	}

	/**
	 * Sets the pid for this associated document type item.
	 *
	 * @sdk.parm itemPidString The pid for this associated document type item.
	 * @sdk.parm WfPkg.itemID 
	 */ 
	public void setItemPidString(String itemPidString) {
		_itemPidString = itemPidString;
	}

	/**
	 * Gets the name of the process the workpackage operates on.
	 *
	 * @sdk.return The name of the process the workpackage operates on.
	 * @sdk.parm WfPkg.processName 
	 */ 
	public String getProcessName() {
		return _process;
	}

	/**
	 * Sets the name of the process this work package operates on.
	 *
	 * @sdk.parm processNameVal - the name of the process this work package operates on.
	 * @sdk.parm WfPkg.processName 
	 */ 
	public void setProcessName(String processNameVal) {
		_process = processNameVal;
	}

	/**
	 * Gets the name of the work node this work package operates on.
	 *
	 * @sdk.return String that represents the name of the work node this work package operates on.
	 * @sdk.parm WfPkg.workNodeName 
	 */ 
	public String getWorkNodeName() {
		return _workNodeName;
	}

	/**
	 * Sets the name of the work node this work package operates on.
	 *
	 * @sdk.parm workNodeName - the name of the work node this work package operates on.
	 * @sdk.parm WfPkg.workNodeName 
	 */ 
	public void setWorkNodeName(String workNodeName) {
		_workNodeName = workNodeName;
	}

	/**
	 * Gets the work package object owner.
	 *
	 * @sdk.return The work package object owner.
	 * @sdk.parm WfPkg.owner 
	 */ 
	public String getOwner() {
		return _owner;
	}

	/**
	 * Sets the work package object owner.
	 *
	 * @sdk.parm owner Specifies the work package object owner.
	 * @sdk.parm WfPkg.owner 
	 */ 
	public void setOwner(String owner) {
		_owner = owner;
	}

	/**
	 * Sets a collection of Container Data objects for this work package.
	 * <br>
	 * To modify a container variable, first you must retrieve the collection of data
	 * by calling <em>getContainerData</em>, then modify the value field in the 
	 * DKWorkNodeVariableICM object.  Once you have finished modifying the values in the
	 * <em>dkCollection</em>, you can set the collection back by calling this method.
	 * @sdk.parm data A collection of DKWorkNodeVariableICM objects.
	 * @sdk.parm WfNode.ContainerDataList
	 */
	public void setContainerData(dkCollection data) {
		// Setting null makes the next getContainerData fetch the data from the datastore again.
		_containerDataColl = data;
	}

	/**
	 * Gets a collection of Container Data objects for this work package.
	 * <br>
	 * To change a variable, first you must get this collection,
	 * then use standard <em>dkCollection</em> functionality to change this variable, 
	 * then call the <em>setContainerData</em> method to save your changes.
	 * @sdk.return  A collection of DKWorkNodeVariableICM objects
	 * @sdk.parm WfNode.ContainerDataList
	 */
	public dkCollection getContainerData() throws DKException, Exception {
		// This uses the same lazy load and cache as getResumeList. A datastore is needed only when
		// nothing has been set or fetched.
		if(_containerDataColl==null) {
			if(_ds==null)
				throw new DKException(DKMessage.getMessage(458), 458);
			// The fetch is keyed by the current pid string. The result is cached even if it is
			// null, in which case the next call fetches again.
			_containerDataColl = ((PDocRoutingServiceICM)_ds.getExtension(
				"PDocRoutingServiceICM")).getContainerData(_pidString);
		}
		return _containerDataColl;
	}

	private dkDatastore _ds = null;
	private int _priority = 0;
	private int _instance = 0;
	private String _user = "";
	private DKTimestamp _lastMovedTime = null;
	private DKTimestamp _processCompletionTime = null;
	private int _suspendState = 0;
	private int _notifyState = 0;
	private DKTimestamp _notifyTime = null;
	private DKTimestamp _resumeTime = null;
	/**
	 * The resume list and container data both start null. This is what triggers the lazy fetch.
	 */
	private dkCollection _resumeList = null;
	private String _pidString = null;
	private String _itemPidString = null;
	private String _process = null;
	private String _workNodeName = null;
	private String _currentNode = null;
	private String _owner = null;
	private dkCollection _containerDataColl = null;
	private boolean _readFlag = false;
	private String _actionList = null;
}
