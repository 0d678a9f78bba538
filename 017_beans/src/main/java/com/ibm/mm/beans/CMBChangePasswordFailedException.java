/*
 * Exception for a failed password change, carrying a numeric id, the datastore type and optionally
 * the user id, which getUserid returns.
 */
package com.ibm.mm.beans;

public class CMBChangePasswordFailedException
	extends CMBException
{
	public static final int CMB_USAGE_ERROR = 1;
	public static final int CMB_MANUAL_CHANGE_REQUIRED = 2;
	
	
	/**
	 * With this constructor the user id stays "", from the field initializer.
	 */
	public CMBChangePasswordFailedException(String message, int id, Object dsType)
	{
		super(message, id, dsType);
	}
	
	public CMBChangePasswordFailedException(String message, int id, Object dsType, Object userid)
	{
		super(message, id, dsType, userid);
		// The initializer on _userid runs before this body, so this assignment wins. A non-String
		// userid throws ClassCastException here, and a null userid is stored as null.
		_userid = (String)userid;
	}
	
	public String getUserid()
	{
		return _userid;
	}
	
	@Override
	public String name()
	{
		return "CMBChangePasswordFailedException";
	}
	
    private String _userid = "";
    
	private static final String copyright =
		"IBM Confidential\nOCO Source Materials\n\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
		"(c ) Copyright IBM Corp. 1998,2004.\n\n" +
		"The source code for this program is not published or otherwise divested of its trade secrets, \n" +
		"irrespective of what has been deposited with the U.S. Copyright Office.\n";
}
