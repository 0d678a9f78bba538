package com.ibm.mm.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * This TagExtraInfo class is used, by the WorkNotificationsTag tag
 * to specify the PageContext scripting variable name defined by
 * the worknotification attribute. This enables worknotification
 * to be a dynamic variable when using the tag in a JSP.
 */
public class WorkNotificationsTEI extends TagExtraInfo {
	public VariableInfo[] getVariableInfo(TagData data) {
		VariableInfo info;

		String id = data.getAttributeString("worknotification");
		// An absent attribute falls back to "worknotification", matching the tag's default name.
		if (id == null)
			id = "worknotification";

		// NESTED with declare true: a CMBWorkNotification variable visible only inside the tag
		// body.
		info = new VariableInfo(id, "com.ibm.mm.beans.workflow.CMBWorkNotification", true, VariableInfo.NESTED);
		return new VariableInfo[] { info };
	}
}
