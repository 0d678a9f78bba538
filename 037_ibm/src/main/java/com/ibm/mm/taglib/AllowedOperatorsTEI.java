package com.ibm.mm.taglib;

import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Returns VariableInfo object containg the particular operator name, 
 * which is known only during runtime.And also sets the scope of the
 * variable for which it is installed.
 * @see javax.servlet.jsp.tagext.TagExtraInfo
 */
public class AllowedOperatorsTEI extends javax.servlet.jsp.tagext.TagExtraInfo {

	/**
	 * Returns an array of VariableInfo objects describing the scripting
	 * variables created by a particular use of a tag to which this extra 
	 * tag info instance corrsponds. 
	 * @param      data
	 * @return     Array of objects describing scripting variables
	 * @see        javax.servlet.jsp.tagext.VariableInfo
	 * @see        javax.servlet.jsp.tagext.TagData
	 */	
	public javax.servlet.jsp.tagext.VariableInfo[] getVariableInfo(javax.servlet.jsp.tagext.TagData data) {
		// When the tag has an "operator" attribute, its value is the name of the scripting
		// variable. Without it the variable is called "operator", the same key AllowedOperatorsTag
		// stores each value under.
		String varName = data.getAttributeString("operator");
    	if(varName == null)
        	varName = "operator";

		// AT_BEGIN makes the String visible from the start tag onward, so the body can read each
		// operator. The true flag declares a new variable.
		VariableInfo vi = new VariableInfo(varName, "java.lang.String", true, javax.servlet.jsp.tagext.VariableInfo.AT_BEGIN);
		return (new VariableInfo[] {
			vi
		});
	}

}
