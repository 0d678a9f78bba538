/*
 * Offers the same methods as the other access-list classes in this package, but refuses almost
 * every operation. Mutators fetch the text of message 341, append the class and method name, and
 * throw a DKUsageError. Getters return fixed placeholders. Only the return code, the authority
 * flag and the privilege string are stored and read back. A caller that drives the list through
 * createIter and fetch therefore fails on the first call instead of reading empty data.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdV4;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;

import java.io.Serializable;

public class PListACV4 implements DKMessageIdV4, Serializable {

	/**
	 * Changed only through setRC, so it reads 0 until a caller assigns it.
	 */
	private int _rc =0;

	private DKSequentialCollection _col;

	private String _name;

	private String _description;

	private DKSequentialCollection _access_data;

	private boolean _authorized;

	private String _privilege_string;

	private dkIterator _iter;

	private int _command;

	private int _patron_type;

	private String _patron;

	private String _privilege_name;
	
	private static final String copyright =
		"IBM Enterprise Information Portal for Multiplatforms V7.1 "
	  + " (program number 5697-G29)\n"
	  + "(c ) Copyright IBM Corp. 1998, 2000.\n"
	  + "IBM Content Manager for Multiplatforms V6.1 "
	  + " (program number 5648-D03)\n"
	  + "(c ) Copyright IBM Corp. 1994, 2000.\n"
	  + "\nLicensed Materials - Property of IBM"
	  + "\nAll Rights Reserved."
	  + "\nUS Government Users Restricted Rights -"
	  + "\nUse, duplication or disclosure restricted by GSA ADP Schedule"
	  + "\nContract with IBM Corporation";

	/**
	 * Keeps the given collection in _col and resets the other fields. No getter reads these fields
	 * back except getAuthority and getPrivilegeString.
	 */
	public PListACV4(DKSequentialCollection sequentialCollection) {
		_col = sequentialCollection;
		_name = null;
		_description = null;
		_access_data = null;
		_authorized = false;
		_privilege_string = null;
		_command = 0;
		_patron_type = 0;
		_patron = null;
		_privilege_name = null;
	}

	/**
	 * Returns null even when the constructor was given a collection, so callers must not
	 * dereference the result.
	 */
	public dkCollection getColl() {
		return null;
	}


	public int getRC() {
		return _rc;
	}
	

	public void setRC(int a) {
	   _rc =  a;
	}
	
	public void addStringWithSort(String str)
		throws DKException {

		// The message text comes first and the runtime class name plus method name are appended.
		// For a direct instance the text ends with
		// com.ibm.mm.sdk.internal.PListACV4.addStringWithSort(). Each refusing method below builds
		// its text the same way.
		String msgText = DKMessage.getMessage(341);

		throw new DKUsageError(
			msgText + getClass().getName() + ".addStringWithSort() ",
			341);

	}


	public void addString(String str)
		throws DKException {

		String msgText = DKMessage.getMessage(341);

		throw new DKUsageError(
			msgText + getClass().getName() + ".addString() ",
			341);
	}


	public void addAccessData(
		int command,
		int patron_type,
		String patron,
		String privilege_name)
	throws DKException {

		String msgText = DKMessage.getMessage(341);

		throw new DKUsageError(
			msgText + getClass().getName() + ".addAccessData() ",
			341);
	}

	/**
	 * Returns an empty string rather than null, and setName always throws, so the name always
	 * reads as empty.
	 */
	public String getName() throws DKException {
		return "";
	}

	public void setName(String strName) throws DKException {

		String msgText = DKMessage.getMessage(341);

		throw new DKUsageError(
			msgText + getClass().getName() + ".setName() ",
			341);
	}


	public String getDescription() throws DKException {
		return "";
	 }

	public void setDescription(String strDescription)
	throws DKException {

		String msgText = DKMessage.getMessage(341);

		throw new DKUsageError(
		msgText + getClass().getName() + ".setDescription() ",
		341);
	}


	/**
	 * Returns null. There is no way to fill access data here, because createAccessDataColl,
	 * setAccessData and addAccessData all throw.
	 */
	public dkCollection getAccessData() throws DKException {
		return null;
	}

	public void setAccessData(DKSequentialCollection colAccessData)
		throws DKException {

		String msgText = DKMessage.getMessage(341);

		throw new DKUsageError(
			msgText + getClass().getName() + ".setAccessData() ",
			341);
	}

	 /**
	  * Declares DKException but never throws it; the flag is kept for getAuthority.
	  */
	 public void setAuthority(boolean fAuthority) throws DKException {
		_authorized = fAuthority;
	 }

	 public boolean getAuthority() {
		return _authorized;
	}


	public void setPrivilegeString(String szPrivilegeString)
	throws DKException {
		_privilege_string = szPrivilegeString; }


	public String getPrivilegeString() {
		return _privilege_string;
	}


	public void createAccessDataColl() throws DKException {
		
		String msgText = DKMessage.getMessage(341);

		throw new DKUsageError(
			msgText + getClass().getName() + ".createAccessDataColl() ",
			341);
	}


	public void createIter() throws DKException {
		
		String msgText = DKMessage.getMessage(341);

		throw new DKUsageError(
			msgText + getClass().getName() + ".createIter() ",
			341);
	}


	/**
	 * Throws at once, so no current-row values are ever loaded and the row getters keep their
	 * placeholders.
	 */
	public void fetch()
		throws DKUsageError, DKException {
		
		String msgText = DKMessage.getMessage(341);

		throw new DKUsageError(
			msgText + getClass().getName() + ".fetch() ",
			341);
	}


	public void setCommand(int command) throws DKException {
		
		String msgText = DKMessage.getMessage(341);

		throw new DKUsageError(
			msgText + getClass().getName() + ".setCommand() ",
			341);	}


	/**
	 * A fixed -1, as getPatronType also returns, while getPatron and getPrivilegeName return empty
	 * strings.
	 */
	public int getCommand() { return -1; }


	public void setPatronType(int patron_type) throws DKException {
		
		String msgText = DKMessage.getMessage(341);

		throw new DKUsageError(
			msgText + getClass().getName() + ".setPatronType() ",
			341);	}

	
	public int getPatronType() { return -1; }


	public void setPatron(String patron) throws DKException {
		
		String msgText = DKMessage.getMessage(341);

		throw new DKUsageError(
			msgText + getClass().getName() + ".setPatron() ",
			341);
		
	}


	public String getPatron() throws DKException
	{
		return ""; 
	}


	public void setPrivilegeName(String privilege_name)
	throws DKException {

		String msgText = DKMessage.getMessage(341);

		throw new DKUsageError(
			msgText + getClass().getName() + ".setPrivilegeName() ",
			341);
	}


	public String getPrivilegeName() { return ""; }

}
