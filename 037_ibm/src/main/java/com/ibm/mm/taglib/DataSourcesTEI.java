package com.ibm.mm.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Returns VariableInfo object containg the particular datasource name, 
 * which is known only during runtime.And also sets the scope of the
 * varibale for which it is installed.
 * @see javax.servlet.jsp.tagext.TagExtraInfo
 */
public class DataSourcesTEI extends TagExtraInfo {

	/**
	 * Returns an array of VariableInfo objects describing the scripting
	 * variables created by a particular use of a tag to which this extra 
	 * tag info instance corrsponds. 
	 * @param      data
	 * @return     Array of objects describing scripting variables
	 * @see        javax.servlet.jsp.tagext.VariableInfo
	 * @see        javax.servlet.jsp.tagext.TagData
	 */	
	public VariableInfo[] getVariableInfo(TagData data) {
		// When the tag has a "datasource" attribute, its value is the name of the scripting
		// variable. Without it the variable is called "datasource", the key DataSourcesTag stores
		// each name under.
		String varName = data.getAttributeString("datasource");
    	if(varName == null)
        	varName = "datasource";

		// AT_BEGIN exposes the String from the start tag onward, so the body can read each data
		// source name.
		VariableInfo vi = new VariableInfo(varName, "java.lang.String", true, VariableInfo.AT_BEGIN);
		return (new VariableInfo[] {vi});
	}
}
