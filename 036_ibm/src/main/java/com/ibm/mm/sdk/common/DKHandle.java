package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * The DKHandle class is a holder for objects, which have a type. It may be
 * assumed that the type uniquely identifies the class of the information held
 * by the object in the holder.
 */
public class DKHandle implements Serializable
{
	/**
	 * The holder stores only a reference; nothing checks that _value matches _type, and either may
	 * be null.
	 */
	private java.lang.Object _value;
	private String _type;

	private static final String copyright = "\n" +
			"\n" + 
			"Licensed Materials - Property of IBM\n" + 
			"IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" + 
			"(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" + 
			"US Government Users Restricted Rights - Use, duplication or\n" + 
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" + 
			"\n";

	/**
	 * The DKHandle constructor creates a new DKHandle object. The holder
	 * serves as a place to hold an object of a certain type.
	 * 
	 * <p><table border="1">
	 * <tr><td><b><i> DKHandle() syntax: </i></b></td></tr>
	 * <tr><td><b><i>      DKHandle (Object value, String type) </i></b></td></tr>
	 * </table>
	 * <p>
	 * 
	 * @param value
	 *            The object to be stored
	 * @param type
	 *            The string type of the object
	 */
	public DKHandle(java.lang.Object value, String type)
	{
		_value = value;
		_type = type;
	}
	
	/**
     * The DKHandle constructor creates a new DKHandle object. The holder
     * serves as a place to hold an object of a certain type.
     * 
     * @param h
     *            The holder to copy.
     */
    public DKHandle(DKHandle h)
    {
        _value = h._value;
        _type = h._type;
    }

	/*
	 * Returns the Handle
	 *  @return an Object
	 */
	public java.lang.Object handle()
	{
		return _value;
	}
	/*
	 * Returns the type of the object held by the holder
	 * return the string type of the object
	 */
	public String type()
	{
		return _type;
	}
	/*
	 * Sets the type of the object held by the holder. 
	 */
	public void setType(String type)
	{
		_type = type;
	}
}
