package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * One container variable definition for a workflow node. None of the setters validate their input;
 * the values are kept exactly as given, except that the strings are trimmed.
 */
public class DKWorkNodeContainerDefICM implements Serializable {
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
	 * Sets the length of the ICM workflow Container variable.
	 * Use this method when you create a new workflow node, or
	 * when adding a container definition to an existing workflow
	 * node.
	 * Default for this field is <em>0</em>.
	 * @sdk.parm WfContainerVariable.userLength 
	 */
	public void setVariableLength(int len) {
		// Any int is accepted here, including zero and negative values, and nothing relates it to
		// the length of the current value.
		_length = len;
	}

	/**
	 * Returns the length of the ICM workflow Container variable.
	 * Use this method to get information about this container variable.
	 * Default for this field is <em>0</em>.
	 *
	 * @sdk.return A 4 byte integer value will be returned.
	 * @sdk.parm WfContainerVariable.userLength 
	 */
	public int getVariableLength() {
		return _length;
	}

	/**
	 * Sets the ICM workflow Container variable type.
	 * Use this method when you create a new workflow node, or
	 * when adding a container definition to an existing workflow
	 * node.
	 *
	 * @sdk.parm newType - 0 = Integer
	 * <br>1 = String
	 * <br>2 = Date
	 * <br>3 = Time
	 * <br>4 = Timedate
	 * <br>5 = Float
	 * @sdk.parm WfContainerVariable.userType 
	 */
	public void setVariableType(int newType) {
		// The code does no range check, so a value outside 0 to 5 is stored without error.
		// DKWorkNodeICM.setType, by contrast, rejects values outside its range.
		_type = newType;
	}

	/**
	 * Returns the ICM workflow Container variable type.
	 * Use this method to get information about this container variable.
	 *
	 * Returned value will be one of the following:
	 * <li><em>0</em> = Integer</li>
	 * <li><em>1</em> = String </li>
	 * <li><em>2</em> = Date </li>
	 * <li><em>3</em> = Time </li>
	 * <li><em>4</em> = Timedate </li>
	 * <li><em>5</em> = Float </li>
	 * @sdk.return A 4 byte integer value will be returned.
	 * @sdk.parm WfContainerVariable.userType 
	 */
	public int getVariableType() {
		return _type;
	}

	/**
	 * Returns the <em>showToUser</em> field of this Container definition.
	 * Use this method to get information about this container variable.
	 *
	 * If this field is set to true, then this field will
	 * be displayed to the user when the work package is
	 * retrieved.
	 *
	 * @sdk.return A boolean value will be returned.
	 * @sdk.parm WfContainerVariable.showToUser 
	 */
	public boolean getShowToUser() {
		return _showToUser;
	}

	/**
	 * Sets the <em>showToUser</em> field of this Container definition. 
	 * Use this method when you create a new workflow node, or
	 * when adding a container definition to an existing workflow
	 * node.
	 *
	 * @sdk.parm showToUserVal - boolean value.
	 * <ul>
	 * If this field is set to true, then this field will
	 * be displayed to the user when the work package is
	 * retrieved.
	 * </ul>
	 * @sdk.parm WfContainerVariable.showToUser
	 */
	public void setShowToUser(boolean showToUserVal){
		_showToUser = showToUserVal;
	}

	/**
	 * Returns the <em>readOnly</em> field of this Container definition.
	 * Use this method to get information about this container variable.
	 *
	 * If this value is set to true, the user is only allowed to
	 * view this value.  If this value is set to false, the user
	 * can modify this field when the work package is retrieved.
	 *
	 * @sdk.return A boolean value will be returned.
	 * @sdk.parm WfContainerVariable.readOnly 
	 */
	public boolean getReadOnly() {
		return _readOnly;
	}

	/**
	 * Sets the <em>readOnly</em> field of this Container definition.
	 * Use this method when you create a new workflow node, or
	 * when adding a container definition to an existing workflow
	 * node.
	 * 
	 * @sdk.parm roFlag - boolean value to set <em>readOnly</em> flag.
	 * <ul>
	 * If this value is set to true, the user is only allowed to
	 * view this value.  If this value is set to false, the user
	 * can modify this field when the work package is retrieved.
	 * </ul>
	 * @sdk.parm WfContainerVariable.readOnly 
	 */
	public void setReadOnly(boolean roFlag) {
		_readOnly = roFlag;
	}

	/**
	 * Sets the workflow Container variable <em>value</em>.
	 * Use this method to set the value of this container variable. 
	 * If the container's type is 'Date', then the string supplied must
	 * be in the format yyyy-mm-dd.  If the type is 'Time', then the string 
	 * supplied must be in the format hh:mm:ss.  If the type is 'Timedate',
	 * then the string supplied must be in the format yyyy-mm-dd hh:mm:ss,ssssss.
	 *
	 * Default for this field is blank.
	 *
	 * @sdk.parm varField - String that specifies the value of this container variable.
	 * @sdk.parm WfContainerVariable.userValue 
	 */
	public void setVariableValue(String varField) {
		// The value is trimmed, so leading and trailing blanks are lost. A null argument throws
		// NullPointerException instead of clearing the value. The date and time formats in the
		// comment above are not checked here.
		_value = varField.trim();
	}

	/**
	 * Returns the workflow Container variable value.
	 * Use this method to get information about this container variable.
	 * 
	 * Default for this field is blank.
	 * @sdk.return String that contains the workflow container variable value.
	 * @sdk.parm WfContainerVariable.userValue 
	 */
	public String getVariableValue() {
		return _value;
	}

	/**
	 * Returns the value of the workflow Container variable
	 * prompt.
	 * Use this method to get information about this container variable.
	 *
	 * Default for this field is blank.
	 * @sdk.return String that contains the workflow container variable prompt.
	 * @sdk.parm WfContainerVariable.prompt
	 */ 
	public String getVariablePrompt() {
		return _prompt;
	}

	/**
	 * Sets the value of the workflow Container variable
	 * prompt.
	 * Use this method when you create a new workflow node, or
	 * when adding a container definition to an existing workflow
	 * node.
	 *
	 * Default for this field is blank.
	 * @sdk.parm prompt - String that contains the container variable prompt.
	 * @sdk.parm WfContainerVariable.prompt
	 */ 
	public void setVariablePrompt(String prompt) {
		// A null prompt throws NullPointerException because of trim(). To clear the prompt, pass
		// an empty string.
		_prompt = prompt.trim();
	}

	/**
	 * Returns the value of the workflow Container variable
	 * required field.
	 * Use this method to get information about this container variable.
	 *
	 * Returns <em>true</em> if this field is required.
	 * 
	 * Default for this field is false.
	 * @sdk.return boolean value that specifies if this variable is required.
	 * @sdk.parm WfContainerVariable.required
	 */ 
	public boolean getRequired() {
		return _required;
	}

	/**
	 * Sets the required field of the workflow Container variable.
	 * Use this method when you create a new workflow node, or
	 * when adding a container definition to an existing workflow
	 * node.
	 *
	 * @sdk.parm required - boolean value of required field 
	 * <ul>
	 * If this field is set to true, a user will be forced
	 * to enter a value for this field when the work package
	 * is retrieved.
	 * </ul>
	 * <p>
	 * Default for this field is false.
	 * @sdk.parm WfContainerVariable.required
	 */ 
	public void setRequired(boolean required) {
		_required = required;
	}

	/**
	 * Sets the workflow Container variable name. 
	 * Use this method when you create a new workflow node, or
	 * when adding a container definition to an existing workflow
	 * node.
	 *
	 * @sdk.parm newName - String value of container variable name.
	 * @sdk.parm WfContainerVariable.userName 
	 */ 
	public void setVariableName(String newName) {
		// Trimmed like the other string setters, so names that differ only in surrounding blanks
		// are stored the same. A null name throws NullPointerException.
		_name = newName.trim();
	}

	/**
	 * Returns the workflow Container variable name.
	 * Use this method to get information about this container variable.
	 *
	 * @sdk.return String value of container variable name.
	 * @sdk.parm WfContainerVariable.userName 
	 */ 
	public String getVariableName() {
		return _name;
	}

	/**
	 * The string fields start as empty strings rather than null. Until a setter is called, the
	 * getters never return null.
	 */
	private String _name = "";
	private String _prompt = "";
	private String _value = "";
	/**
	 * Type 0 and length 0 are the defaults, and all three flags start false.
	 */
	private int    _type = 0;
	private int    _length = 0;
	private boolean _required = false;
	private boolean _showToUser = false;
	private boolean _readOnly = false;
}
