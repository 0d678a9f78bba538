package com.ibm.mm.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * This TagExtraInfo class is used by the WorkItemsTag tag to specify the
 * PageContext scripting variable name defined by the workitem attribute.
 * This enables workitem to be a dynamic variable when using the tag
 * in a JSP.
 */
public class WorkItemsTEI extends TagExtraInfo {
	public VariableInfo[] getVariableInfo(TagData data) {
		VariableInfo info;

		String id = data.getAttributeString("workitem");
		
		// An absent attribute falls back to the tag's own default name, so both agree.
		if (id == null)
			id = "workitem";

		// NESTED: the variable exists only between the start and end tags.
		info = new VariableInfo(id, "com.ibm.mm.beans.workflow.CMBWorkItem", true, VariableInfo.NESTED);
		return new VariableInfo[] { info };
	}
}
