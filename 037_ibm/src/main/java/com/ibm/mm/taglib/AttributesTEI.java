package com.ibm.mm.taglib;

import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Returns VariableInfo object containg the particular attribute name, 
 * which is known only during runtime.And also sets the scope of the
 * varibale for which it is installed.
 * @see javax.servlet.jsp.tagext.TagExtraInfo
 */
public class AttributesTEI extends javax.servlet.jsp.tagext.TagExtraInfo {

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
		// When the tag has an "attribute" attribute, its value is the name of the scripting
		// variable. Without it the variable is called "attribute", matching the key AttributesTag
		// stores each name under.
		String varName = data.getAttributeString("attribute");
    	if(varName == null)
        	varName = "attribute";

		// AT_BEGIN exposes the String from the start tag onward, so the body can read each
		// attribute name.
		VariableInfo vi = new VariableInfo(varName, "java.lang.String", true, javax.servlet.jsp.tagext.VariableInfo.AT_BEGIN);
		return (new VariableInfo[] {
			vi
		});
	}

}
