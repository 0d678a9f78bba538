package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * One workflow node definition. Only setType validates its argument, and the collection resume
 * list is tied to the node type.
 */
public class DKWorkNodeICM implements Serializable {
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
	 * Returns the name of the ICM workflow Node.
	 * Use this method to get information about this workflow node.
	 *
	 * @sdk.return String that represents the name of the workflow node.
	 * @sdk.parm WfNode.name 
	 */
	public String getName() {
		return _name;
	}

	/**
	 * Sets the name of the ICM workflow node.
	 * Every node must have a unique name.
	 *
	 * @sdk.parm nodeName - String representing name of workflow node.
	 * @sdk.parm WfNode.name 
	 */
	public void setName(String nodeName) {
		// A null name is stored as null, and any other name is trimmed. setActionList handles null
		// differently and stores an empty string.
		_name = ((nodeName == null) ? null : nodeName.trim());
	}

	/**
	 * Returns the long description of a workflow node.
	 * Use this method to get information about this workflow node.
	 *
	 * @sdk.return String that represents the long description of a workflow node.
	 * <p>
	 * Default is blank (empty string).
	 * @sdk.parm WfNode.longDesc 
	 */
	public String getLongDescription() {
		return _longDesc;
	}

	/**
	 * Sets the long description of a workflow node.
	 * You can use a long description to help describe this
	 * node to users.
	 *
	 * @sdk.parm longDesc - Long description of workflow node.
	 * @sdk.parm WfNode.longDesc 
	 */
	public void setLongDescription(String longDesc) {
		_longDesc = ((longDesc == null) ? null : longDesc.trim());
	}

	/**
	 * Returns the description of a workflow node.
	 * Use this method to get information about this workflow node.
	 * @sdk.return String that represents the description of a workflow node.
	 *
	 * <p>Default is blank (empty string).
	 * @sdk.parm WfNode.description 
	 */
	public String getDescription() {
		return _desc;
	}

	/**
	 * Sets the description of an ICM workflow node.
	 * You can use a description to describe the workflow node.
	 *
	 * @sdk.parm description - description of workflow node.
	 * @sdk.parm WfNode.description 
	 */
	public void setDescription(String description) {
		_desc = ((description == null) ? null : description.trim());
	}

	/**
	 * Gets the access control list (ACL) name for this workflow node.
	 * ACL name, ICM ACLs are predefined privileges. The ACLs
	 * are Public, All-Privileges, CheckIn-CheckOut among others.
	 *
	 * @sdk.return String that represents the name of the ACL.
	 * @sdk.parm WfNode.ACLName 
	 */
	public String getACLName() {
		return _aclName;
	}

	/**
	 * Sets the access control list (ACL) name for this workflow node.
	 * ICM ACLs are predefined privileges. The ACLs
	 * are Public, All-Privileges, CheckIn-CheckOut among others.
	 *
	 * @sdk.parm newAclName - name of the ACL.
	 * @sdk.parm WfNode.ACLName 
	 */
	public void setACLName(String newAclName) {
		// Null passes through unchanged, and other ACL names lose their surrounding blanks.
		_aclName = ((newAclName == null) ? null : newAclName.trim());
	}

	/**
	 * Gets the Access Control List (ACL) code for this workflow 
	 * node. ACL Code, ICM ACLs are predefined privileges.  The ACLs
	 * are Public, All-Privileges, CheckIn-CheckOut among others.
	 * 
	 * @sdk.return Integer representing the ACL Code for this workflow node.
	 * @sdk.parm WfNode.ACLCode 
	 */
	public int getACLCode() {
		return _aclCode;
	}

	/**
	 * Sets the ACL Code for this workflow node.
	 * ACL Code, ICM ACLs are predefined privileges. The ACLs
	 * are Public, All-Privileges, CheckIn-CheckOut among others. 
	 * The default value is -1.
	 *
	 * @sdk.parm aclCode Integer value of the ACL Code.
	 * @sdk.parm WfNode.ACLCode 
	 */
	public void setACLCode(int aclCode) {
		// Any int is stored. The field's initial value of 0xFFFFFFFF is -1.
		_aclCode = aclCode;
	}

	/**
	 * Gets the type of this ICM workflow node.
	 * @sdk.return Integer value between 0 and 8:
	 * <br>0 = Queue 
	 * <br>1 = Collection
	 * <br>2 = Route 
	 * <br>3 = Condition
	 * <br>4 = Connector 
	 * <br>5 = Start 
	 * <br>6 = End
	 * <br>7 = Double
	 * <br>8 = Event
	 * @sdk.parm WfNode.type 
	 */
	public int getType() {
		return _type;
	}
	/**
	 * Sets the type of the workflow node.
	 * This value should be one of the following:
	 * <br>0 = Queue 
	 * <br>1 = Collection
	 * <br>2 = Route 
	 * <br>3 = Condition
	 * <br>4 = Connector 
	 * <br>5 = Start 
	 * <br>6 = End
	 * <br>7 = Double
	 * <br>8 = Event
	 *
	 * @sdk.parm nodeType Integer value between 0 and 8.
	 * @sdk.parm WfNode.type 
	 */
	public void setType(int nodeType) throws DKException {
		// The type must be in the range 0 to 8. Outside it, DKUsageError 303 is thrown and the
		// previous type stays in place. For example, 9 and -1 are both rejected.
		if((nodeType < 0)||(nodeType > 8)) {
			throw new DKUsageError(DKMessage.getMessage(303), 303);
		} else {
			_type = nodeType;
		}
	}

	/**
	 * Returns the time limit for this ICM workflow node.
	 * @sdk.return Integer that represents time limit in seconds.
	 * @sdk.parm WfNode.timeLimit 
	 */
	public int getTimeLimit() {
		return _timeLimit;
	}

	/**
	 * Sets the time limit for this workflow node.
	 * Time Limit specifies the maximum time expected for completing the process 
	 * associated with this node in seconds.
	 *
	 * @sdk.parm times - cannot be a negative value.
	 * Default is 0.
	 * @sdk.parm WfNode.timeLimit 
	 */
	public void setTimeLimit(int times) {
		_timeLimit = times;
	}

	/**
	 * Returns the overload limit defined for this ICM 
	 * workflow node.
	 * @sdk.return Integer value that represents the node's overload limit.
	 * @sdk.parm WfNode.overloadLimit 
	 */
	public int getOverloadLimit() {
		return _overloadLimit;
	}

	/**
	 * Sets the load limit for the work node.
	 * The overloadLimit specifies the maximum number of work packages 
	 * that users can concurrently work on for the work node. 
	 * Value cannot be negative.
	 * @sdk.parm overloadLimit - default is 0.
	 * 	Negative number indicates an invalid value.
	 * @sdk.parm WfNode.overloadLimit 
	 */
	public void setOverloadLimit(int overloadLimit) {
		_overloadLimit = overloadLimit;
	}

	/**
	 * Gets the name of the user application that
	 * is invoked when the limit for an operation is reached on a work node.
	 * The workflow engine will invoke the limit application
	 * when it has reached the workload limit for an operation on a work node.
	 * These parameters will be passed to the limit program:
	 * packageId and overloadLimit.
	 *
	 * @sdk.return String that represents the name of the user limit application.
	 * @sdk.parm WfNode.overloadUserFunction 
	 */
	public String getOverloadUserFunction() {
		return _overloadUserFunction;
	}

	/**
	 * Sets the name of the user application that
	 * is invoked when the limit for an operation is reached on a work node.
	 * The workflow engine will invoke the limit application
	 * when it has reached the workload limit for an operation on a work node. 
	 * These parameters will be passed to the limit program:
	 * packageId and overloadLimit.
	 * <p>
	 * <b>Note:</b> Be sure to set the overloadUserDll parameter when
	 * you use this parameter.
	 *
	 * @sdk.parm overloadUserFunction - Name of user limit application.
	 * @sdk.parm WfNode.overloadUserFunction 
	 */
	public void setOverloadUserFunction(String overloadUserFunction) {
		// Trimmed when non-null. setOverloadUserDll below stores its argument without trimming.
		_overloadUserFunction = ((overloadUserFunction == null) ? null : overloadUserFunction.trim());
	}

	/**
	 * Gets the name of the user dll in which the
	 * limit application indicated in overloadUserFunction is located.
	 *
	 * @sdk.return String representing name of the user DLL.
	 * @sdk.parm WfNode.overloadUserDll 
	 */
	public String getOverloadUserDll() {
		return _overloadUserDll;
	}

	/**
	 * Sets the name of the user dll in which the
	 * limit application indicated in overloadUserFunction is located.
	 *
	 * @sdk.parm overloadUserDll - name of user DLL.
	 * @sdk.parm WfNode.overloadUserDll 
	 */

	public void setOverloadUserDll(String overloadUserDll) {
		// Stored exactly as passed, with no trim and no null handling.
		_overloadUserDll = overloadUserDll;
	}

	/**
	 * Gets the name of the user application which is
	 * invoked when this work node is entered or the process is 
	 * initialized.
	 *
	 * @sdk.return String representing name of the user application.
	 * @sdk.parm WfNode.enterUserFunction 
	 */ 
	public String getEnterUserFunction() {
		return _enterUserFunction;
	}

	/**
	 * Sets the name of the user application to be called for a work node.
	 * This application will be invoked when this work 
	 * node is entered or the process is initialized.
	 * It will be passed the packageId, workflowId, and nodeId.
	 * <p>
	 * <b>Note:</b> Be sure to set the enterUserDll parameter when
	 * you use this parameter.
	 *
	 * @sdk.parm enterUserFunction - name of user application.
	 * @sdk.parm WfNode.enterUserFunction 
	 */ 
	public void setEnterUserFunction(String enterUserFunction) {
		_enterUserFunction = ((enterUserFunction == null) ? null : enterUserFunction.trim());
	}

	/**
	 * Gets the name of the dll where the user application indicated
	 * in enterUserFunction is located.
	 *
	 * @sdk.return String representing the name of the user DLL.
	 * @sdk.parm WfNode.enterUserDll 
	 */ 
	public String getEnterUserDll()  {
		return _enterUserDll;
	}

	/**
	 * Sets the name of the dll where the user application indicated
	 * in enterUserFunction is located.
	 *
	 * @sdk.parm enterUserDll - name of user DLL.
	 * @sdk.parm WfNode.enterUserDll 
	 */ 
	public void setEnterUserDll(String enterUserDll)  {
		// Null passes through, and other values are trimmed.
		_enterUserDll = ((enterUserDll == null) ? null : enterUserDll.trim());
	}

	/**
	 * Gets the name of the user application which is
	 * invoked when the workflow process has completed operating on this
	 * work node.
	 *
	 * @sdk.return String that represents the name of the user application.
	 * @sdk.parm WfNode.leaveUserFunction 
	 */ 
	public String getLeaveUserFunction() {
		return _leaveUserFunction;
	}

	/**
	 * Sets the name of a user application which is invoked
	 * when the workflow process has completed operating on this work node.
	 * The startTime, endTime, packageId, workflowId, nodeId and userId are
	 * passed to the application.
	 * <p>
	 * <b>Note:</b> Be sure to set the leaveUserDll parameter when
	 * you use this parameter.
	 *
	 * @sdk.parm leaveUserFunction - Name of application.
	 * @sdk.parm WfNode.leaveUserFunction 
	 */ 
	public void setLeaveUserFunction(String leaveUserFunction) {
		_leaveUserFunction = ((leaveUserFunction == null) ? null : leaveUserFunction.trim());
	}

	/**
	 * Gets the name of the dll where the user application indicated
	 * in leaveUserFunction is located.
	 *
	 * @sdk.return String representing name of DLL.
	 * @sdk.parm WfNode.leaveUserDll 
	 */ 
	public String getLeaveUserDll()  {
		return _leaveUserDll;
	}

	/**
	 * Sets the name of the dll where the user application indicated
	 * in leaveUserFunction is located.
	 *
	 * @sdk.parm leaveUserDll - name of DLL.
	 * @sdk.parm WfNode.leaveUserDll 
	 */ 
	public void setLeaveUserDll(String leaveUserDll)  {
		// Stored exactly as passed, with no trim.
		_leaveUserDll = leaveUserDll;
	}

	/**
	 * Gets collection of work packages that this node is
	 * waiting on for a finish event.
	 * Returns null unless this is a Collection node (type 1).
	 *
	 * @sdk.return dkCollection of work packages.
	 * @sdk.parm WfNode.collectionResumelist 
	 */ 
	public dkCollection getCollectionResumeList() throws DKException {
		// The type is checked on every read. If the node is changed away from type 1 after the
		// list was set, this returns null while the stored list is still kept.
		if(_type != 1) {
			return null;
		} else {
			return _resumeColl;
		}
	}

	/**
	 * Sets collection of work packages that this node is
	 * waiting on for a finish event.
	 * Only allowed on a Collection node (type 1).
	 *
	 * @sdk.parm resumeColl - dkCollection of work package IDs.
	 * @sdk.parm WfNode.collectionResumelist 
	 */ 
	public void setCollectionResumeList(dkCollection resumeColl) throws DKException {
		// Throws DKException 4059 unless the node is already a Collection node. setType(1) must
		// therefore be called before this setter.
		if(_type != 1) {
			throw new DKException(DKMessageICM.getMessage(4059), 4059);
		} else {
			_resumeColl = resumeColl;
		}
	}

	/**
	 * Gets a list of all the Workflow Container variable definitions 
	 * for a workflow node.
	 * @sdk.return dkCollection of DKWorkNodeContainerDefICM objects.
	 * @sdk.parm WfNode.containerDefList 
	 */
	public dkCollection getContainerDef() throws DKException {
		// Returns the live collection, so changes made through it alter this node without a call
		// to setContainerDef.
		return _wfvDefColl;
	}

	/**
	 * Sets the list of Container variable definitions for a workflow node.
	 * <b>Note:</b> You cannot use this method to add or delete container
	 * variable definitions.  To modify a container variable definitions,
	 * first get the variable definition using <em>getContainerDef</em>, then 
	 * modify the <em>DKWorkNodeContainerDefICM</em> object using its set methods, then
	 * add the newly modified <em>DKWorkNodeContainerDefICM</em> object back into the 
	 * collection and call this method to set the new collection.
	 * @sdk.parm wfvDefColl - dkCollection of DKWorkNodeContainerDefICM objects
	 * @sdk.parm WfNode.containerDefList 
	 */
	public void setContainerDef(dkCollection wfvDefColl) throws DKException {
		// The reference is stored without a copy, and a null collection is accepted.
		_wfvDefColl = wfvDefColl;
	}

	/**
	 * Sets the pid string for this work node.
	 *
	 * @sdk.parm newPidString - String that represents the pid of the work node.
	 * @sdk.parm WfNode.id 
	 */ 
	public void setPidString(String newPidString) {
		_pidString = newPidString;
	}

	/**
	 * Gets the pid string for this work node.
	 *
	 * @sdk.return String that represents the pid of this work node.
	 * @sdk.parm WfNode.id 
	 */ 
	public String getPidString() {
		return _pidString;
	}

	/**
	 * Sets the extension object for this work node.
	 *
	 * @sdk.parm extVal - DKWorkNodeExtICM object
	 * @sdk.parm WfNode.ext 
	 */ 
	public void setExtension(DKWorkNodeExtICM extVal) {
		_ext = extVal;
	}

	/**
	 * Gets the extension object for this work node.
	 *
	 * @sdk.return The DKWorkNodeExtICM object of this work node.
	 * @sdk.parm WfNode.ext 
	 */ 
	public DKWorkNodeExtICM getExtension() {
		return _ext;
	}

	/**
	 * Gets a list of actions for this work node.
	 *
	 * @sdk.return String representing list of actions for this work node.
	 * @sdk.parm WfNode.actionList 
	 */ 
	public String getActionList() {
		return _actionList;
	}

	/**
	 * Sets a list of actions for this work node.
	 * This value will be a set of action and application name/function
	 * name pairs that will be administered into the control table 
	 * and passed to the user when the work packets are received.
	 *
	 * @sdk.parm givenList - String representing the actions for this work node.
	 * @sdk.parm WfNode.actionList 
	 */ 
	public void setActionList(String givenList) {
		// Unlike the other string setters, null becomes an empty string. This getter therefore
		// never returns null.
		_actionList = ((givenList == null) ? "" : givenList.trim());
	}

	private String _name = "";
	private String _desc = "";
	private String _longDesc = "";	
	private dkCollection _wfvDefColl = new DKSequentialCollection();
	private String _aclName = "";
	/**
	 * 0xFFFFFFFF is the int value -1. That is the default ACL code the setter comment describes.
	 */
	private int _aclCode = 0xFFFFFFFF;
	/**
	 * The resume list starts as an empty collection. The getter still returns null for nodes whose
	 * type is not 1.
	 */
	private dkCollection _resumeColl = new DKSequentialCollection();
	private int _type = 0;
	private int _timeLimit = 0;
	private int _overloadLimit = 0;
	private String _overloadUserFunction = "";
	private String _overloadUserDll = "";
	private String _enterUserFunction = "";
	private String _enterUserDll = "";
	private String _leaveUserFunction = "";
	private String _leaveUserDll = "";
	private String _notifyUserFunction = "";
	private String _notifyUserDll = "";
	/**
	 * The pid and the extension stay null until they are set.
	 */
	private String _pidString = null;
	private DKWorkNodeExtICM _ext = null;
	private String _actionList = "";
}
