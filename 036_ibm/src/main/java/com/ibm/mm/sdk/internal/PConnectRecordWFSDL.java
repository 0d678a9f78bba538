/*
 * Keeps a return code, extended return code, reason, session number, item count and name, each
 * stored and returned unchanged by its get/set pair. The same fields appear in PConnectRecordACDL.
 */
package com.ibm.mm.sdk.internal;

public class PConnectRecordWFSDL
{
	/**
	 * Zeroes the four codes; _numOfItem is 0 by Java default and _name stays null until setName.
	 */
	public PConnectRecordWFSDL()
	{
		_rc = 0;
		_extrc = 0;
		_reason = 0;
		_session = 0;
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

	private int _session;
	public int getSession()
	{
		return _session;
	}

	public void setSession(int value)
	{
		_session = value;
	}

	private int _numOfItem;
	public int getNumOfItem()
	{
		return _numOfItem;
	}

	public void setNumOfItem(int value)
	{
		_numOfItem = value;
	}

	private String _name;
	public String getName()
	{
		return _name;
	}

	public void setName(String value)
	{
		_name = value;
	}

	private static final String copyright = "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
