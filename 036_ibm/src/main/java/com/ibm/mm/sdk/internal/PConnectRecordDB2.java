/*
 * Collects a function number, return and code values, state, buffer and function-name strings, two
 * handles, an option, and autocommit, isolation and access-mode settings. Every field is private
 * and reached through a get/set pair that stores or returns the value as given. The record does no
 * validation, so callers decide which fields to fill and when.
 */
package com.ibm.mm.sdk.internal;

public class PConnectRecordDB2
{
	/**
	 * Starts every string at "" and every number at 0, so the string getters return null only if a
	 * caller passes null to a setter.
	 */
	public PConnectRecordDB2()
	{
		_rc = 0;
		_code = 0;
		_handle = 0;
		_envHandle = 0;
		_cfunc = "";
		_state = "";	
		_buffer = "";
		_option = 0;
		_func = 0;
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

	private int _rc;
	public int getRC()
	{
		return _rc;
	}

	public void setRC(int value)
	{
		_rc = value;
	}

	private int _code;
	public int getCode()
	{
		return _code;
	}

	public void setCode(int value)
	{
		_code = value;
	}

	
	private String _state;
	public String getState()
	{
		return _state;
	}

	public void setState(String value)
	{
		_state = value;
	}


	private String _buffer;
	public String getBuffer()
	{
		return _buffer;
	}

	public void setBuffer(String value)
	{
		_buffer = value;
	}

	
	private String _cfunc;
	public String getCFunc()
	{
		return _cfunc;
	}

	public void setCFunc(String value)
	{
		_cfunc = value;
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
	
	private int _envHandle;
	public int getEnvHandle()
	{
		return _envHandle;
	}

	public void setEnvHandle(int value)
	{
		_envHandle = value;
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

	/**
	 * The constructor does not set this, but field initializers run before the constructor body,
	 * so this field and the two settings below also start at 0.
	 */
	private int _autoCommit = 0;
	public int getAutoCommit(){
		return _autoCommit;
	}

	public void setAutoCommit(int value){
		_autoCommit = value;
	}


	private int _txnIsolation = 0;
	public int getTxnIsolation(){
		return _txnIsolation;
	}

	public void setTxnIsolation(int value){
		_txnIsolation = value;
	}


	private int _accessMode = 0;
	public int getAccessMode(){
		return _accessMode;
	}

	public void setAccessMode(int value){
		_accessMode = value;
	}


	private static final String copyright = "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
