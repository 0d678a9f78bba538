package com.ibm.mm.sdk.xml;

/**
 *	PXMLSysAdminConstant contains constants of the system administration XML toolkit.
 */

public class PXMLSysAdminConstant {

 	/**
 	 * Its value is also what getDefaultPassword returns.
 	 */
 	public final static String DK_CM_XML_ATTR_USER_PASSWORD = "password";

   	//this is hardcoded default user password
	public final static String getDefaultPassword()
	{
		return DK_CM_XML_ATTR_USER_PASSWORD;
	}

  }
