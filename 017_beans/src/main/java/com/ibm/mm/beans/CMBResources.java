package com.ibm.mm.beans;

import com.ibm.mm.sdk.common.dkXDO;

import java.io.Serializable;

/**
 * CMBResources is a container for objects or text.
 * The CMBResources class is used by various Content Manager Beans classes
 * to represent resources that contain text or data.
 */
public class CMBResources implements Serializable, CMBBaseConstant
{

	/** The default constructor. */
	public CMBResources()
	{
		_data = null;
		_isRequired=false;
		_xdoObj = null;
	}

	/**
	* A constructor that sets the data and required attributes on a new object.
	* @param data The Object data
	* @param required Indicates whether the data is required.
	*/
	public CMBResources( byte[] data, boolean required)
	{
		// This constructor leaves the dkXDO reference null, so getXDO returns null until setXDO is
		// called.
		_data = data;
		_isRequired=required;
	}

	/**
	* Returns a boolean indicating whether this Resources object
	* is required for the creation of the source document.
	* @return True if Resources is required for the creation of the source document;
	* false otherwise.
	*/
	public boolean isRequired()
	{
		return _isRequired;
	}

	/**
	* Sets the current value that indicates whether this Resources object
	* is required for the creation of the source document.
	*
	* @param required True if Resources is required for the creation of the source document;
	* false otherwise.
	*/
	public void setRequired(boolean required)
	{
		_isRequired=required;
	}

	/**
	* Returns a byte array that contains the data for this Resources object.
	* @return The data for this Resources object.
	*/
	public byte[] getData()
	{
		return _data;
	}

	/**
	* Sets the CMBResources object internal data to the byte array
	* passed as a parameter.
	* @param data The data to be set to the CMBResources object.
	*/
	public void setData(byte[] data)
	{
		_data = data;
	}

	String toXML()
	{
		String resourceString="";
		return resourceString;
	}

	void setXDO(dkXDO xdo)
	{
		// The reference is kept even when reading fails.
		_xdoObj = xdo;
		try
		{
			// The content is copied into _data when set. Later changes to the dkXDO are not
			// reflected in getData.
			_data = _xdoObj.getContent();
		}
		catch(Exception excep)
		{
			// On any failure, including a null xdo, data becomes an empty array, not null.
			_data = new byte[0];
		}
	}

	dkXDO getXDO()
	{
		return _xdoObj;
	}

	//////////////////////////////////
	//Private area
	/////////////////////////////////

	private byte[] _data = null;
	private boolean _isRequired=false;
	/**
	 * Transient, so after deserialization getXDO returns null while _data and _isRequired survive.
	 */
	private transient dkXDO _xdoObj = null;
	private static final String copyright =
		 "Example Corp Confidential\n" +
		 "OCO Source Materials\n\n" +
		 "Example Corp DB2 Content Manager Enterprise Edition V8" + "  " +
		 "(program number 5724-B19)\n" +
		 "(c ) Copyright Example Corp. 1998,2004.\n\n" +
		 "The source code for this program is not published " +
		 "or otherwise divested of its trade secrets, \n" +
		 "irrespective of what has been deposited with " +
		 "the U.S. Copyright Office.\n";
}
