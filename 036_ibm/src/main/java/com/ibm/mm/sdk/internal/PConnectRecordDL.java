/*
 * Collects return, extended and reason codes, a function number, handle, transaction handle and
 * action, search engine and index names, four SQL-related strings, the DE handle, error string and
 * connected value, a checked-out user id and a list of folder item ids. Scalar fields use plain
 * get/set pairs. The id list must be created by createFolderItemIdList before addFolderItemId can
 * fill it.
 */
package com.ibm.mm.sdk.internal;

public class PConnectRecordDL
{
	/**
	 * Every string except _checkedOutUserid starts at "" and every int at 0; _checkedOutUserid and
	 * _itemIdList stay null until set.
	 */
	public PConnectRecordDL()
	{
		_rc = 0;
		_handle = 0;
		_func = 0;
		_transHandle = 0;
		_transAction = 0;
		_extrc = 0;
		_srchEngine = "";
		_srchIndex = "";
		_option = 0;
		_sqlDSType = "";
		_sqlUID = "";
		_sqlPWD = "";
		_sqlLSUID = "";
		_dehandle = 0;
		_deStrError = "";
		_deConnected = 0;
		_reason = 0;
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

	private int _reason;
	public int getReason()
	{
		return _reason;
	}

	public void setReason(int value)
	{
		_reason = value;
	}

	private int _func;
	public int getFunc()
	{
		return _func;
	}

	public void setFunc(int value)
	{
		_func = value;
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

	private String _srchEngine;
	public String getSrchEngine()
	{
		return _srchEngine;
	}

	public void setSrchEngine(String value)
	{
		_srchEngine = value;
	}

	private String _srchIndex;
	public String getSrchIndex()
	{
		return _srchIndex;
	}

	public void setSrchIndex(String value)
	{
		_srchIndex = value;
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

	private String _sqlDSType;
	public String getSQLDSType()
	{
		return _sqlDSType;
	}

	public void setSQLDSType(String value)
	{
		_sqlDSType = value;
	}

	private String _sqlUID;
	public String getSQLUID()
	{
		return _sqlUID;
	}

	public void setSQLUID(String value)
	{
		_sqlUID = value;
	}

	private String _sqlPWD;
	public String getSQLPWD()
	{
		return _sqlPWD;
	}

	public void setSQLPWD(String value)
	{
		_sqlPWD = value;
	}

	private String _sqlLSUID;
	public String getSQLLSUID()
	{
		return _sqlLSUID;
	}

	public void setSQLLSUID(String value)
	{
		_sqlLSUID = value;
	}

	private int _dehandle;
	public int getDEHandle()
	{
		return _dehandle;
	}

	public void setDEHandle(int value)
	{
		_dehandle = value;
	}

	private String _deStrError;
	public String getDEStrError()
	{
		return _deStrError;
	}

	public void setDEStrError(String value)
	{
		_deStrError = value;
	}

	private int _deConnected;
	public int getDEConnected()
	{
		return _deConnected;
	}

	public void setDEConnected(int value)
	{
		_deConnected = value;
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

	private String[] _itemIdList = null;

	/**
	 * Replaces any earlier list with a fresh array of listLength null slots. A negative length
	 * throws NegativeArraySizeException, and 0 gives an empty array.
	 */
	public void createFolderItemIdList(int listLength)
	{
		_itemIdList = new String[listLength];
	}

	/**
	 * Calls made before createFolderItemIdList are silently ignored. After it, index must be in
	 * 0..listLength-1 or ArrayIndexOutOfBoundsException is thrown. For example, after
	 * createFolderItemIdList(3), calls with indexes 0 and 2 leave {a, null, c}, and a call with 3
	 * throws.
	 */
	public void addFolderItemId(int index, String value)
	{
		if (_itemIdList != null)
			_itemIdList[index] = value;
	}

	/**
	 * Returns the record's own array rather than a copy, so writes through it change the record;
	 * returns null if no list was created.
	 */
	public String[] folderItemIdList()
	{
		return _itemIdList;
	}

	private static final String copyright = "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
