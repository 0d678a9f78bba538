package com.ibm.mm.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Returns VariableInfo objects containg the particular variable names, 
 * which are known only during runtime.And also sets the scope of the
 * varibales for which it is installed.
 * @see javax.servlet.jsp.tagext.TagExtraInfo
 */
public class ControlServletTEI extends javax.servlet.jsp.tagext.TagExtraInfo {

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
		// Each attribute's value is the name of a String scripting variable, not its content. If
		// "action" is absent, the variable is called "default".
		String varName = data.getAttributeString("action");
    	if(varName == null) {
        	varName = "default";
		}
		VariableInfo vi = new VariableInfo(varName, "java.lang.String", true,
			 VariableInfo.AT_BEGIN);


		// The remaining five follow the same rule, each with its own fixed fallback name when its
		// attribute is absent.
		String varUserID = data.getAttributeString("userid");
    	if(varUserID == null)
        	varUserID = "cmbadmin";
		VariableInfo viUserID = new VariableInfo(varUserID, "java.lang.String", true,
			VariableInfo.AT_BEGIN);

		String varPassword = data.getAttributeString("password");
    	if(varPassword == null)
        	varPassword = "password";
		VariableInfo viPassword = new VariableInfo(varPassword, "java.lang.String", true,
			VariableInfo.AT_BEGIN);

		String varServer = data.getAttributeString("server");
    	if(varServer == null)
        	varServer = "server";
		VariableInfo viServer = new VariableInfo(varServer, "java.lang.String", true,
			VariableInfo.AT_BEGIN);

		String varConnString = data.getAttributeString("connstring");
    	if(varConnString == null)
        	varConnString = "connstring";
		VariableInfo viConnString = new VariableInfo(varConnString, "java.lang.String", true,
			VariableInfo.AT_BEGIN);

		String varInitString = data.getAttributeString("initstring");
    	if(varInitString == null)
        	varInitString = "initstring";
		VariableInfo viinitString = new VariableInfo(varInitString, "java.lang.String", true,
			VariableInfo.AT_BEGIN);

		// Six variables are declared, all AT_BEGIN, in this fixed order: action, userid, password,
		// server, connstring, initstring.
		return (new VariableInfo[] {vi, viUserID, viPassword, viServer, viConnString, viinitString});
	}
}
