package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * The following is a description of class DKAccessTypeDef
 * 
 */
public class DKAccessTypeDef implements Serializable
{
	/**
	 * 
	 * The constructor for DKAccessTypeDef
	 * 
	 */
	public DKAccessTypeDef()
	{
	}

	/**
	 * The constructor for DKAccessTypeDef
	 * 
	 * @param accessType
	 * @param name
	 * @param description
	 * @param accessData
	 */
	public DKAccessTypeDef(int accessType, String name, String description, String accessData)
	{
		// The port number is not a constructor argument and stays 0 until setPortNumber is called.
		_accessType = accessType;
		_accessTypeName = name;
		_accessTypeDesc = description;
		_accessData = accessData;
	}

	/**
	 * setAccessType(int accessType)
	 * 
	 * @param accessType
	 */
	public void setAccessType(int accessType)
	{
		_accessType = accessType;
	}

	/**
	 * getAccessType()
	 */
	public int getAccessType()
	{
		return _accessType;
	}

	/**
	 * setName(String name)
	 * 
	 * @param name
	 */
	public void setName(String name)
	{
		_accessTypeName = name;
	}

	/**
	 * getName()
	 */
	public String getName()
	{
		return _accessTypeName;
	}

	/**
	 * setDescription(String description)
	 * 
	 * @param description
	 */
	public void setDescription(String description)
	{
		_accessTypeDesc = description;
	}

	/**
	 * getDescription()
	 */
	public String getDescription()
	{
		return _accessTypeDesc;
	}

	/**
	 * setPortNumber(int portNumber)
	 * 
	 * @param portNumber
	 */
	public void setPortNumber(int portNumber)
	{
		_portNumber = portNumber;
	}

	/**
	 * getPortNumber()
	 */
	public int getPortNumber()
	{
		return _portNumber;
	}

	/**
	 * setAccessData(String accessData)
	 * 
	 * @param accessData
	 */
	public void setAccessData(String accessData)
	{
		// Stored without checking, so null is accepted and returned as is.
		_accessData = accessData;
	}

	/**
	 * getAccessData()
	 */
	public String getAccessData()
	{
		return _accessData;
	}

	/**
	 * These defaults apply to both constructors. Strings start empty rather than null and numbers
	 * start at 0, so the getters return non-null until a setter stores null.
	 */
	private int _accessType = 0;
	private String _accessTypeName = "";
	private String _accessTypeDesc = "";
	private String _accessData = "";
	private int _portNumber = 0;

	private static final String copyright = "\n\nLicensed Materials - Property of Example Corp\n"
			+ "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
			+ "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
