/*
 * Keeps return, diagnosis, handle, reset and entry-structure values plus a caller-supplied
 * PCollection of PLibAccessItemTS entries. addLibAccessItem appends a new entry, and findItem
 * picks one by index as the current item. serverName, auth and userName then read from that item,
 * so findItem must run before those three.
 */
package com.ibm.mm.sdk.internal;

public class PConnectRecordTS
{
	/**
	 * Keeps the given collection reference, so added items appear in the caller's collection. A
	 * null col makes addLibAccessItem and numberOfLibAccessItems throw NullPointerException.
	 */
	public PConnectRecordTS( PCollection col )
	{
		_diagnosis = 0;
		_col = col;
		_currentItem = null;
		_apiEntryStruct = 0;
		_reset = 0;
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


	private int _diagnosis;
	public int getDiagnosisInfo(){
		return _diagnosis;
	}

	public void setDiagnosisInfo( int value ){
		_diagnosis = value;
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

	private PCollection _col;
	private PLibAccessItemTS _currentItem;
   private int _apiEntryStruct;

	public void addLibAccessItem( String serverName, String auth, String userName )
	{
		PLibAccessItemTS item = new PLibAccessItemTS( serverName, auth, userName );
		_col.add( item );
	}

	/**
	 * Casts the element, so anything other than a PLibAccessItemTS in the shared collection throws
	 * ClassCastException.
	 */
	public void findItem( int findIndex )
	{
		_currentItem = (PLibAccessItemTS)_col.elementAt(findIndex);
	}

	/**
	 * Throws NullPointerException if findItem has not been called, because _currentItem starts
	 * null; auth and userName behave the same.
	 */
	public String serverName()
	{
		return _currentItem.getServerName();
	}

	public String auth()
	{
		return _currentItem.getAuth();
	}

	public String userName()
	{
		return _currentItem.getUserName();
	}

	public int numberOfLibAccessItems(){
		return _col.numberOfElements();
	}


	private int _reset;
	public int getReset(){
		return _reset;
	}

	public void setReset( int value ){
		_reset = value;
	}


	public int getApiEntryStruct(){
		return _apiEntryStruct;
	}

	public void setApiEntryStruct( int value ){
		_apiEntryStruct = value;
	}

	private static final String copyright = "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
