/*
 * Keeps a return code, extended return code, handle and option, each read and written unchanged
 * through its get/set pair.
 */
package com.ibm.mm.sdk.internal;

public class PConnectRecordOD
{
	/**
	 * Sets all four values to 0; _rc and _handle already hold 0 from their initializers, so the
	 * result is the same.
	 */
	public PConnectRecordOD()
	{
		_rc = 0;
		_extrc = 0;
		_handle = 0;
		_option = 0;
	}
	
	private int _rc = 0;
	public int getRC()
	{
		return _rc;
	}

	public void setRC( int value )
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

	private int _handle = 0;
	public int getHandle()
	{
		return _handle;
	}

	public void setHandle( int value )
	{
		_handle = value;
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

	private static final String copyright = "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
