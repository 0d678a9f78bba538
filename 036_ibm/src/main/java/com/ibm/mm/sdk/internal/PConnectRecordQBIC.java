/*
 * Extension record that keeps a name, return code, session, handle, reset value, server name and
 * entry-structure value behind get/set pairs with no checks. It is Serializable, and its instance
 * fields are only ints and Strings with none transient, so default serialization writes all of
 * them.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.dkExtension;

import java.io.Serializable;

public class PConnectRecordQBIC
	implements dkExtension, Serializable
{
	public PConnectRecordQBIC()
	{
	}

	/**
	 * Declared to throw Exception although the body throws nothing, so callers must still catch or
	 * declare it. Returns "PConnectRecordQBIC" until setName changes it.
	 */
	public String getName() throws Exception
	{
		return _extName;
	}

	/**
	 * Stores null as given, after which getName returns null.
	 */
	public void setName( String extensionName ) throws Exception
	{
		_extName = extensionName;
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

	private int _session;
	public int getSession()
	{
		return _session;
	}

	public void setSession( int value )
	{
		_session = value;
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

	private int _reset = 0;
	public int getReset()
	{
		return _reset;
	}

	public void setReset( int value )
	{
		_reset = value;
	}


	/**
	 * Null until setLibServerName is called.
	 */
	private String _libServerName;
	public String getLibServerName(){
		return _libServerName;
	}

	public void setLibServerName( String value ){
		_libServerName = value;
	}


	private int _apiEntryStruct = 0;
	public int getApiEntryStruct(){
		return _apiEntryStruct;
	}

	public void setApiEntryStruct( int value ){
		_apiEntryStruct = value;
	}

	private String _extName = "PConnectRecordQBIC";

	private static final String copyright = "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
