package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * The following is a description of class DKAccessDataV4
 * 
 */
public class DKAccessDataV4 implements DKConstantV4, DKMessageIdV4, Serializable
{
	/**
	 * The constructor for DKAccessDataV4
	 * 
	 * @param command
	 * @param patronType
	 * @param patron
	 * @param privilegeName
	 */
	public DKAccessDataV4(int command, int patronType, String patron, String privilegeName)
	{
		// The arguments are kept in fields, but the getters below return fixed values rather than
		// these fields.
		_command = command;
		_patron_type = patronType;
		_patron = patron;
		_privilege_name = privilegeName;
	}

	/**
	 * The default constructor for DKAccessDataV4
	 */
	public DKAccessDataV4()
	{
		_command = 0;
		_patron_type = 0;
		_patron = null;
		_privilege_name = null;
	}

	/**
	 * getCommand()
	 * 
	 * @return always -1
	 */
	public int getCommand()
	{
		// Always -1, whichever constructor built the object, so the command passed in is never
		// returned.
		return -1;
	}

	/**
	 * getPatronType()
	 * 
	 * @return always -1
	 */
	public int getPatronType()
	{
		// Always -1, like getCommand.
		return -1;
	}

	/**
	 * getPatron()
	 * 
	 * @return always an empty string
	 */
	public String getPatron()
	{
		// Always an empty string, never null, even when the constructor received null.
		return "";
	}

	/**
	 * 
	 * getPrivilegeName()
	 * 
	 * @return always an empty string
	 */
	public String getPrivilegeName()
	{
		return "";
	}

	/**
	 * 
	 * setCommand(int command)
	 * 
	 * @param command
	 * @throws DKUsageError always, the method is not available
	 */
	public void setCommand(int command) throws DKException, Exception
	{
		// Every setter throws a usage error with message 341 followed by the class and method
		// name, so the object cannot be changed after construction through these methods.
		throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".setCommand() ",
				341);
	}

	/**
	 * 
	 * setPatronType(int patronType)
	 * 
	 * @param patronType
	 * @throws DKUsageError always, the method is not available
	 */
	public void setPatronType(int patronType) throws DKException, Exception
	{
		throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".setPatronType() ",
				341);
	}

	/**
	 * 
	 * setPatron(String patron)
	 * 
	 * @param patron
	 * @throws DKUsageError always, the method is not available
	 */
	public void setPatron(String patron) throws DKException, Exception
	{
		throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".setPatron() ",
				341);
	}

	/**
	 * 
	 * setPrivilegeName(String privilegeName)
	 * 
	 * @param privilegeName
	 * @throws DKUsageError always, the method is not available
	 */
	public void setPrivilegeName(String privilegeName) throws DKException, Exception
	{
		throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".setPrivilegeName() ",
				341);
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
