/*
 * Serializable record of a return code, a message string, a service-info value and five further
 * int values, each behind a get/set pair that stores or returns it unchanged. No field is
 * transient, so default serialization writes every one of them.
 */
package com.ibm.mm.sdk.internal;

import java.io.Serializable;

public class PConnectRecordWFSFed
	implements Serializable
{
	public PConnectRecordWFSFed()
	{
	}

	public int getRC()
	{
		return _rc;
	}

	public void setRC( int value )
	{
		_rc = value;
	}

	/**
	 * Reads _wfError, the field behind both getMessage and setMessage; it is null until setMessage
	 * runs.
	 */
	public String getMessage()
	{
		return _wfError;
	}

	public void setMessage( String value )
	{
		_wfError = value;
	}

	public int getServiceInfo()
	{
		return _serviceInfo;
	}

	public void setServiceInfo( int value )
	{
		_serviceInfo = value;
	}

	public int getLibCom()
	{
		return _libCom;
	}

	public void setLibCom( int value )
	{
		_libCom = value;
	}

	public int getLibRun()
	{
		return _libRun;
	}

	public void setLibRun( int value )
	{
		_libRun = value;
	}

	public int getLibCbr()
	{
		return _libCbr;
	}

	public void setLibCbr( int value )
	{
		_libCbr = value;
	}

	public int getLibCon()
	{
		return _libCon;
	}

	public void setLibCon( int value )
	{
		_libCon = value;
	}

	public int getPwfapi()
	{
		return _pwfapi;
	}

	public void setPwfapi( int value )
	{
		_pwfapi = value;
	}

	/**
	 * Each int starts explicitly at 0, so a new record reports 0 from every int getter.
	 */
	private int _rc = 0;
	private int _serviceInfo = 0;
	private int _libCom = 0;
	private int _libRun = 0;
	private int _libCbr = 0;
	private int _libCon = 0;
	private int _pwfapi = 0;
	private String _wfError;

	private static final String copyright = "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
