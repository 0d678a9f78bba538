package com.ibm.mm.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Returns VariableInfo object containg the particular entity name, 
 * which is known only during runtime.And also sets the scope of the
 * varibale for which it is installed
 * @see javax.servlet.jsp.tagext.TagExtraInfo
 */
public class EntitiesTEI extends javax.servlet.jsp.tagext.TagExtraInfo {

	/**
	 * Returns an array of VariableInfo objects describing the scripting
	 * variables created by a particular use of a tag to which this extra 
	 * tag info instance corrsponds. 
	 * @param      data
	 * @return     Array of objects describing scripting variables
	 * @see        VariableInfo
	 * @see        TagData
	 */	
	public VariableInfo[] getVariableInfo(TagData data) {
		// When the tag has an "entity" attribute, its value is the name of the scripting variable.
		// Without it the variable is called "entity".
		String varName = data.getAttributeString("entity");
    	if(varName == null)
        	varName = "entity";

		// AT_BEGIN exposes the String from the start tag onward, so the body can read each entity
		// name.
		VariableInfo vi = new VariableInfo(varName, "java.lang.String", true
			, javax.servlet.jsp.tagext.VariableInfo.AT_BEGIN);
		return (new VariableInfo[] {
			vi
		});
	}
}
