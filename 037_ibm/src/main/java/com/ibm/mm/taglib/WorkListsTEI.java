package com.ibm.mm.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * This TagExtraInfo class is used by the WorkListsTag tag to specify the
 * PageContext scripting variable name defined by the worklist attribute.
 * This enables worklist to be a dynamic variable when using the tag
 * in a JSP.
 */
public class WorkListsTEI extends TagExtraInfo {
	public VariableInfo[] getVariableInfo(TagData data) {
		VariableInfo info;
		String id = data.getAttributeString("worklist");
		// An absent attribute falls back to "worklist", the tag's own default name.
		if (id == null)
			id = "worklist";
		// NESTED: the variable exists only inside the tag body.
		info = new VariableInfo(id, "com.ibm.mm.beans.workflow.CMBWorkList", true, VariableInfo.NESTED);
		return new VariableInfo[] { info };
	}
}
