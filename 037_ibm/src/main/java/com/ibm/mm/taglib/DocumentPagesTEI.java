package com.ibm.mm.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Returns VariableInfo object containg the particular pages of a document, 
 * which is known only during runtime.And also sets the scope of the
 * varibale for which it is installed.
 * @see javax.servlet.jsp.tagext.TagExtraInfo
 */

public class DocumentPagesTEI extends TagExtraInfo {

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
		// When the tag has a "docpage" attribute, its value is the name of the scripting variable.
		// Without it the variable is called "docpage", the key DocumentPagesTag stores pages
		// under.
		String varName = data.getAttributeString("docpage");
    	if(varName == null)
        	varName = "docpage";

		// The variable is typed CMBPage, because pages are stored as objects rather than strings.
		VariableInfo vi = new VariableInfo(varName, "com.ibm.mm.viewer.CMBPage", true, VariableInfo.AT_BEGIN);
		return (new VariableInfo[] {vi});
	}
}
