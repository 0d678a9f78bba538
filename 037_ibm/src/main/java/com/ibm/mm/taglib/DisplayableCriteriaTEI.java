package com.ibm.mm.taglib;

import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Returns VariableInfo object containg the particular CMBSTCriterion object, 
 * which is known only during runtime.And also sets the scope of the
 * varibale for which it is installed.
 * @see javax.servlet.jsp.tagext.TagExtraInfo
 */
public class DisplayableCriteriaTEI extends javax.servlet.jsp.tagext.TagExtraInfo {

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
		// When the tag has a "criterion" attribute, its value is the name of the scripting
		// variable. Without it the variable is called "criterion".
		String varName = data.getAttributeString("criterion");
    	if(varName == null)
        	varName = "criterion";

		// Unlike the other variables, this one is typed CMBSTCriterion, because
		// DisplayableCriteriaTag stores each element as an object rather than a string.
		VariableInfo vi = new javax.servlet.jsp.tagext.VariableInfo(varName, "com.ibm.mm.beans.CMBSTCriterion", true, javax.servlet.jsp.tagext.VariableInfo.AT_BEGIN);
		return (new javax.servlet.jsp.tagext.VariableInfo[] {
			vi
		});
	}

}
