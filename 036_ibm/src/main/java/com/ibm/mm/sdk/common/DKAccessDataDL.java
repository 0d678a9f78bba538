package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * The following is a description of class DKAccessDataDL
 * 
 */
public class DKAccessDataDL implements DKConstantDL, DKMessageIdDL, Serializable
{
	/**
	 * The constructor for DKAccessDataDL
	 * 
	 * @param command
	 * @param patronType
	 * @param patron
	 * @param privilegeName
	 */
	public DKAccessDataDL(int command, int patronType, String patron, String privilegeName)
	{
		// Values are stored as given with no range or null check, and the getters return exactly
		// what was passed in.
		_command = command;
		_patron_type = patronType;
		_patron = patron;
		_privilege_name = privilegeName;
	}

	/**
	 * The default constructor for DKAccessDataDL
	 */
	public DKAccessDataDL()
	{
		// The default state has zero command and patron type and a null patron and privilege name,
		// so callers of the getters must handle null until the setters are used.
		_command = 0;
		_patron_type = 0;
		_patron = null;
		_privilege_name = null;
	}

	/**
	 * getCommand()
	 */
	public int getCommand()
	{
		return _command;
	}

	/**
	 * getPatronType()
	 */
	public int getPatronType()
	{
		return _patron_type;
	}

	/**
	 * getPatron()
	 */
	public String getPatron()
	{
		return _patron;
	}

	/**
	 * 
	 * getPrivilegeName()
	 */
	public String getPrivilegeName()
	{
		return _privilege_name;
	}

	/**
	 * 
	 * setCommand(int command)
	 * 
	 * @param command
	 */
	public void setCommand(int command)
	{
		// Setters overwrite without validation, so zero or null may be stored again.
		_command = command;
	}

	/**
	 * 
	 * setPatronType(int patronType)
	 * 
	 * @param patronType
	 */
	public void setPatronType(int patronType)
	{
		_patron_type = patronType;
	}

	/**
	 * 
	 * setPatron(String patron)
	 * 
	 * @param patron
	 */
	public void setPatron(String patron)
	{
		_patron = patron;
	}

	/**
	 * 
	 * setPrivilegeName(String privilegeName)
	 * 
	 * @param privilegeName
	 */
	public void setPrivilegeName(String privilegeName)
	{
		_privilege_name = privilegeName;
	}

	private int _command;
	private int _patron_type;
	private String _patron;
	private String _privilege_name;

	private static final String copyright = "\n\nLicensed Materials - Property of Example Corp\n"
			+ "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
			+ "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
