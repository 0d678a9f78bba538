/*
 * Keeps return and extended return codes, a handle, transaction handle and transaction action, an
 * option, a privilege string and a checked-out user id, each stored and returned unchanged by its
 * get/set pair.
 */
package com.ibm.mm.sdk.internal;

public class PConnectRecordV4
{
	/**
	 * Zeroes only the six int fields; _privilegeString and _checkedOutUserid are left null, so
	 * their getters return null until set.
	 */
	public PConnectRecordV4()
	{
		_rc = 0;
		_extrc = 0;
		_handle = 0;
		_transHandle = 0;
		_transAction = 0;
		_option = 0;
	}

	private int _rc;
	public int getRC()
	{
		return _rc;
	}

	public void setRC(int value)
	{
		_rc = value;
	}

	private int _extrc;
	public int getExtRC()
	{
		return _extrc;
	}

	public void setExtRC(int value)
	{
		_extrc = value;
	}

	private int _handle;
	public int getHandle()
	{
		return _handle;
	}

	public void setHandle(int value)
	{
		_handle = value;
	}

	private int _transHandle;
	public int getTransHandle()
	{
		return _transHandle;
	}

	public void setTransHandle(int value)
	{
		_transHandle = value;
	}

	private int _transAction;
	public int getTransAction()
	{
		return _transAction;
	}

	public void setTransAction(int value)
	{
		_transAction = value;
	}

	private int _option;
	public int getOption()
	{
		return _option;
	}

	public void setOption(int value)
	{
		_option = value;
	}

	private String _privilegeString;
	public String getPrivilegeString()
	{
		return _privilegeString;
	}

	/**
	 * Stores the reference as given, including null; no copy or format check is made.
	 */
	public void setPrivilegeString(String value)
	{
		_privilegeString = value;
	}

	private String _checkedOutUserid;
	public String getCheckedOutUserid()
	{
		return _checkedOutUserid;
	}

	public void setCheckedOutUserid(String value)
	{
		_checkedOutUserid = value;
	}

	private static final String copyright = "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
