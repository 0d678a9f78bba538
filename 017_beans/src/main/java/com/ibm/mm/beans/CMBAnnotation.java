package com.ibm.mm.beans;

import com.ibm.mm.sdk.common.DKAnnotationOD;
import com.ibm.mm.sdk.common.DKAnnotationV4;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAnnotationExt;
import com.ibm.mm.sdk.common.dkXDO;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Serializable;

/**
 * Each getter and setter uses the dkAnnotationExt object when one is present and falls back to the
 * local fields otherwise. That object is transient, so after deserialization only the local fields
 * hold values until getAnnoObj() fetches it again from the CMBObject.
 */
public class CMBAnnotation implements Serializable
{

	/**
	 * Defines the constant for annotation type STRING.
	 */
	public static final int CMB_ANNOTATION_TYPE_STRING = 1;
	/**
	 * Defines the constant for annotation type BINARY.
	 */
	public static final int CMB_ANNOTATION_TYPE_BINARY = 2;

/**
 * Constructs an empty CMBAnnotation component.
 */
public CMBAnnotation() {
	// _type stays 0, which is neither constant. getStringData() and getComplexData() both throw
	// until a type or data is set.
	super();
	_data = null;
	_dsType = null;
}
/**
 * Constructs a CMBAnnotation component with non multi-byte character 
 * data in the byte array.
 *
 * @param data byte[]: The byte array containing the data.
 * @param type int: Defines whether the data in the byte array is of  
 *               type CMB_ANNOTATION_TYPE_STRING or CMB_ANNOTATION_TYPE_BINARY.
 */
public CMBAnnotation(byte[] data, int type) {
	super();
	_data = data;
	_type = type;
	_annoObj = null;
	_dsType = "";
}
/**
 * Constructs a CMBAnnotation component with non multi-byte character 
 * data in the byte array.
 *
 * @param data byte[]: The byte array containing the data.
 * @param type int: Defines whether the data in the byte array is of  
 *               type CMB_ANNOTATION_TYPE_STRING or CMB_ANNOTATION_TYPE_BINARY.
 * @param dsType java.lang.String: The datastore type for the annotation.
 */
public CMBAnnotation(byte[] data, int type, String dsType) {
	super();
	_data = data;
	_type = type;
	_annoObj = null;
	_dsType = dsType;
}
/**
 * CMBAnnotation constructor.
 *
 * @param text java.lang.String: The text to be used for the annotation.
 * @param dsType java.lang.String: The datastore type for the annotation.
 */
public CMBAnnotation(String text, String dsType)
{

	super();

	_dataString = text;
	_type = CMB_ANNOTATION_TYPE_STRING;
	_dsType = dsType;

	try
	{
		// The class name is built from the datastore type, so "OD" gives DKAnnotationOD. A null
		// dsType joins as "null", which names no class and ends in the catch.
		_annoObj = (dkAnnotationExt) Class.forName("com.ibm.mm.sdk.common.DKAnnotation" + dsType).newInstance();

		// Only DKAnnotationOD takes the text. For other extension types the text is kept only in
		// _dataString.
		if (_annoObj instanceof DKAnnotationOD)
		{
			((DKAnnotationOD) _annoObj)._text = text;			
		}

	}
	catch (Exception e)
	{
		// Any failure here is silent. Afterwards coordinates, page and id live only in the local
		// fields, and the text only in _dataString.
		_annoObj = null;
	}

}
/**
 * Creates a data wrapper.
 */
CMBAnnotation(CMBObject dataObject) {
	super();
	_dataObj = dataObject;
	_type = CMB_ANNOTATION_TYPE_BINARY;
	try
	{
		_annoObj = (dkAnnotationExt) dataObject.getXDO().getExtension("dkAnnotationExt");

		// The type stays BINARY unless the OD extension already carries text. An OD extension with
		// null text still counts as binary.
		if (_annoObj instanceof DKAnnotationOD && ((DKAnnotationOD) _annoObj).getText() != null)
		{
			_type = CMB_ANNOTATION_TYPE_STRING;
		}

	}
	catch (Exception e)
	{
		_annoObj = null;
	}

	try
	{
		_dsType = dataObject.getXDO().getDatastore().datastoreType();
	}
	catch (Exception e)
	{
		// An empty string, not null, marks an unknown datastore type.
		_dsType = "";
	}
}
/**
 * Returns the page number for this annotation.
 *
 * @return int: The page number
 */
public int getPageNumber()
{
	if (_annoObj != null)
	{
		return _annoObj.getPageNumber();
	}
	else
	{
		return _pageNumber;
	}
}
/**
 * Sets the page number for this annotation.
 *
 * @param pageNumber int: The page number.
 */
public void setPageNumber(int pageNumber)
{
	// Values set while _annoObj is null stay in the local field. Setting an extension later does
	// not copy them across.
	if (_annoObj != null)
		_annoObj.setPageNumber(pageNumber);
	else
		_pageNumber = pageNumber;
}
/**
 * Sets the mime type for this annotation.
 *
 * @param mimeType java.lang.String
 * @exception com.ibm.mm.beans.CMBException The exception description.
 */
public void setMimeType(String mimeType) throws CMBException {
	// Both are written so the value survives if _dataObj is later cleared by setByteArrayData().
	if (_dataObj != null) {
		_dataObj.setMimeType(mimeType); 
	}
	_mimeType = mimeType;
}
/**
 * Returns the mime type for this annotation.
 *
 * @return java.lang.String
 * @exception com.ibm.mm.beans.CMBException The exception description.
 */
public String getMimeType() throws CMBException {
	// The data object's value takes precedence over the locally stored one.
	if (_dataObj != null) {
		return _dataObj.getMimeType(); 
	}
		return _mimeType;
}
/**
 * Returns the x coordinate for this annotation.
 *
 * @return short: The x-coordinate for this annotation.
 */
public short getX()
{
	if (_annoObj != null)
	{
		return _annoObj.getX();
	}
	else
	{
		return _x;
	}
}
/**
 * Sets the x coordinate for this annotation.
 *
 * @param x short: The x-coordinate for this annotation.
 */
public void setX(short x)
{
	if (_annoObj != null)
		_annoObj.setX(x);
	else
		_x = x;
}
/**
 * Returns the y coordinate for this annotation.
 *
 * @return short: The y-coordinate for this annotation.
 */
public short getY()
{
	if (_annoObj != null)
	{
		return _annoObj.getY();
	}
	else
	{
		return _y;
	}
}
/**
 * Sets the y coordinate for this annotation.
 *
 * @param y short: The y-coordinate for this annotation.
 */
public void setY(short y)
{
	if (_annoObj != null)
		_annoObj.setY(y);
	else
		_y = y;
}
/**
 * Returns the non multi-byte character data for this (String type) 
 * annotation.
 *
 * @return java.lang.String
 * @exception com.ibm.mm.beans.CMBException If the annotation is not of type String.
 */
public String getStringData() throws CMBException
{
	// OD text is returned even when _type is BINARY.
	if (_annoObj != null && _annoObj instanceof DKAnnotationOD)
	{
		return ((DKAnnotationOD) _annoObj).getText();
	}
	else if (_type == CMBAnnotation.CMB_ANNOTATION_TYPE_STRING)
	{
		return _dataString;
	}
	throw new CMBException(CMBResourceCenter.getMessageString("MID_DATA_WRONG_TYPE"));
}
/**
 * Sets the String data. If the existing annotation type (as from setAnnotationType) 
 * is other than String, this method changes the type to String.
 *
 * @param text java.lang.String: The text for this annotation.
 */
public void setStringData(String text)
{
	// With an OD extension, _dataString does not change; the extension's text does.
	if (_annoObj != null && _annoObj instanceof DKAnnotationOD)
	{
		((DKAnnotationOD) _annoObj)._text = text;
		_type = CMB_ANNOTATION_TYPE_STRING;
	}
	else
	{
		_dataString = text;
		_type = CMB_ANNOTATION_TYPE_STRING;
	}
}
/**
 * Returns the complex datastore data for this (complex type) annotation.
 *
 * @return com.ibm.mm.beans.CMBObject
 * @exception com.ibm.mm.beans.CMBException If the annotation is not of type binary.
 */
public CMBObject getComplexData() throws CMBException
{
	// With an OD extension, _dataObj is returned whatever _type says, and it may be null.
	if (_annoObj != null && _annoObj instanceof DKAnnotationOD)
	{
		return _dataObj;
	}
	else if (_type == CMB_ANNOTATION_TYPE_BINARY)
	{
		return _dataObj;
	}
	throw new CMBException(CMBResourceCenter.getMessageString("MID_DATA_WRONG_TYPE"));
}
/**
 * Sets the complex datastore data. If the existing annotation type is 
 * char, this method changes the type to complex.
 *
 * @param dataObject CMBObject: The CMBObject containing the annotation 
 *              data.
 */
public void setComplexData(CMBObject dataObject)
{
	_dataObj = dataObject;
	_type = CMB_ANNOTATION_TYPE_BINARY;
	try
	{
		// A null dataObject throws here and is caught, leaving _annoObj null while _dataObj is set
		// to null.
		_annoObj = (dkAnnotationExt) _dataObj.getXDO().getExtension("dkAnnotationExt");

		if (_annoObj instanceof DKAnnotationOD && ((DKAnnotationOD) _annoObj).getText() != null)
		{
			_type = CMB_ANNOTATION_TYPE_STRING;
		}

	}
	catch (Exception e)
	{
		_annoObj = null;
	}
	
	try
	{
		// On failure _dsType keeps its earlier value, unlike the constructor, which sets it to "".
		_dsType = _dataObj.getXDO().getDatastore().datastoreType();
	}
	catch (Exception e)
	{
	}	
}
/**
 * Returns the annotation type, which is either 
 * CMBAnnotation.CMB_ANNOTATION_TYPE_STRING or CMBAnnotation.CMB_ANNOTATION_TYPE_BINARY.
 *
 * @return int: The type number for this annotation.
 */
public int getAnnotationType()
{
	return _type;
}
/**
 * Sets the annotation type, which is either of the constants 
 * CMBAnnotation.CMB_ANNOTATION_TYPE_STRING or CMBAnnotation.CMB_ANNOTATION_TYPE_BINARY.
 *
 * @param type int: The type number for this annotation.
 */
public void setAnnotationType(int type)
{
	_type = type;
}
/**
 * Returns the contents of the annotation as a byte array.
 *
 * @return byte[]: The annotation data, or null if there is no data.
 * @throws Exception Exception
 */
public byte[] getByteArrayData() throws Exception
{
	// _data is used only when there is no data object. It may be null, for example after the empty
	// constructor.
	if (_dataObj == null)
		return _data;
	else
		return _dataObj.getData();
}
/**
 * Returns the contents of the annotation as an InputStream.
 *
 * @return java.io.InputStream
 * @exception java.lang.Exception The exception description.
 */
public InputStream getDataStream() throws Exception
{
	InputStream instream;
	if (_dataObj != null)
	{
		instream = _dataObj.getDataStream();
	}
	else
	{
		// With neither _dataObj nor _data set, ByteArrayInputStream throws NullPointerException on
		// the null array.
		instream = new ByteArrayInputStream(_data);
	}
	return instream;
}
/**
 * Sets the annotation data using a byte array.
 *
 * @param data byte[]: The byte array containing the data.
 */
public void setByteArrayData(byte[] data)
{
	// Dropping both objects sends every later getter to the local fields. _type is left as it was.
	_data = data;
	_dataObj = null;
	_annoObj = null;
}
/**
 * Returns the user id of the user who created this annotation. Note: 
 * valid only for DKAnnotationOD annotations.
 *
 * @return java.lang.String
 */
public String getUserID()
{
	if (_annoObj != null && _annoObj instanceof DKAnnotationOD)
	{
		return ((DKAnnotationOD) _annoObj).getUserID();
	}
	else
		return null;
}
/**
 * Returns the part number for this annotation.
 *
 * @return int
 */
public int getId()
{
	// For both extension kinds the id is the part number. Any other extension type uses _id.
	if (_annoObj != null && _annoObj instanceof DKAnnotationOD)
	{
		return ((DKAnnotationOD)_annoObj).getPart();
	}
	else if (_annoObj != null && _annoObj instanceof DKAnnotationV4)
	{
		return ((DKAnnotationV4)_annoObj).getPart();
	}
	else
		return _id;
}
/**
 * Sets the part number for this annotation.
 *
 * @param id int: The part number.
 */
public void setId(int id)
{
	if (_annoObj != null && _annoObj instanceof DKAnnotationOD)
	{
		((DKAnnotationOD) _annoObj).setPart(id);
	}
	else if (_annoObj != null && _annoObj instanceof DKAnnotationV4)
	{
		((DKAnnotationV4) _annoObj).setPart(id);
	}
	else
		_id = id;
}
/**
 * Returns the time stamp for this annotation. Note: valid only for 
 * DKAnnotationOD annotations.
 *
 * @return java.lang.String
 */
public String getTimestamp()
{
	if (_annoObj != null && _annoObj instanceof DKAnnotationOD)
	{
		return ((DKAnnotationOD)_annoObj).getTimestamp();
	}
	else
		return null;
}
/**
 * Sets the time stamp for this annotation. Note: valid only for 
 * DKAnnotationOD annotations.
 *
 * @param timestamp java.lang.String: The time stamp for this 
 *                   annotation.
 */
public void setTimestamp(String timestamp)
{
	if (_annoObj != null && _annoObj instanceof DKAnnotationOD)
	{
		((DKAnnotationOD) _annoObj).setTimestamp(timestamp);
	}
}
/**
 * Returns true or false depending on whether this note is set public. 
 * Valid only for DKAnnotationOD annotations.
 *
 * @return boolean: True means this note is set public, false means it is 
 * not.
 */
public boolean isPublic()
{
	if (_annoObj != null && _annoObj instanceof DKAnnotationOD)
	{
		return ((DKAnnotationOD) _annoObj).isPublic();
	}
	else
		return false;
}
/**
 * Sets whether this note is flagged public. Note: valid only for 
 * DKAnnotationOD annotations.
 *
 * @param value boolean: The value for the note's public flag.
 */
public void setPublic(boolean value)
{
	if (_annoObj != null && _annoObj instanceof DKAnnotationOD)
	{
		((DKAnnotationOD) _annoObj).setPublic(value);
	}
}
/**
 * Returns the color flag for this annotation. Note: valid only for 
 * DKAnnotationOD annotations.
 *
 * @return char: The value of the color flag.
 */
public char getColor()
{
	if (_annoObj != null && _annoObj instanceof DKAnnotationOD)
	{
		return ((DKAnnotationOD)_annoObj).getColor();
	}
	else
		return ' ';
}
/**
 * Sets the color flag for this annotation. Note: valid only for 
 * DKAnnotationOD annotations.
 *
 * @param color char: The value of the color flag.
 */
public void setColor(char color)
{
	if (_annoObj != null && _annoObj instanceof DKAnnotationOD)
	{
		((DKAnnotationOD) _annoObj).setColor(color);
	}
}
/**
 * Returns the group name for this annotation. Note: valid only for 
 * DKAnnotationOD annotations.
 *
 * @return java.lang.String
 */
public String getGroupName()
{
	if (_annoObj != null && _annoObj instanceof DKAnnotationOD)
	{
		return ((DKAnnotationOD)_annoObj).getGroupName();
	}
	else
		return null;
}
/**
 * Sets the group name for this annotation. Note: valid only for 
 * DKAnnotationOD annotations.
 *
 * @param groupName java.lang.String: The group name for this annotation.
 */
public void setGroupName(String groupName)
{
	if (_annoObj != null && _annoObj instanceof DKAnnotationOD)
	{
		((DKAnnotationOD) _annoObj)._groupName = (groupName);
	}
}
/**
 * Returns whether this annotation can be copied. Valid only for 
 * DKAnnotationOD annotations.
 *
 * @return boolean: True means annotation can be copied, false means it
 * cannot.
 */
public boolean isOkToCopy()
{
	if (_annoObj != null && _annoObj instanceof DKAnnotationOD)
	{
		return ((DKAnnotationOD) _annoObj).isOkToCopy();
	}
	else
		return false;
}
/**
 * Sets whether this annotation can be copied or not. Note: valid only 
 * for DKAnnotationOD annotations.
 *
 * @param value boolean: The value of the annotation copy flag.
 */
public void setOkToCopy(boolean value)
{
	if (_annoObj != null && _annoObj instanceof DKAnnotationOD)
	{
		((DKAnnotationOD) _annoObj).setOkToCopy(value);
	}
}
/**
 * Checks for equality with another CMBAnnotation object.
 *
 * @param annotation com.ibm.mm.beans.CMBAnnotation: The 
 *                    CMBAnnotation to use for comparison.
 * @return boolean: True means this annotation and the input annotation are 
 * the
 * same, false means they are not.
 */
public boolean equals(CMBAnnotation annotation)
{

	// This is an overload, not an override of Object.equals, so collections and Object-typed
	// callers never reach it. The other annotation's extension may be fetched lazily here, while
	// this object's field is compared as it stands.
	dkAnnotationExt annoObj = annotation.getAnnoObj();

	// When both extensions are null, only the types are compared. Data, text and coordinates are
	// not.
	if (annoObj == null)
	{
		if (_annoObj != null)
		{
			return false;
		}
	}
	else if (_annoObj == null)
	{
		return false;
	}

	if (annoObj != null && !annoObj.equals(_annoObj))
	{
		return false;
	}

	if (annotation.getAnnotationType() != _type)
	{
		return false;
	}

	return true;

}
/**
 * Returns information about an annotation in String form.
 *
 * @return java.lang.String
 */
public String toString(){
   
   		String result = new String();

   		// A type that matches neither constant, such as the default 0, yields an empty string.
   		if(this.getAnnotationType() == CMB_ANNOTATION_TYPE_STRING) {
		 
				result = "String annotation: "; 
	   		
				try {
					result += this.getStringData();
	   		}	

				catch (CMBException ex) {
					result +="Could not get String data for annotation";  
				}	
		}
	
		else if(this.getAnnotationType() == CMB_ANNOTATION_TYPE_BINARY) {
		 
				result = "Binary annotation"; 
		}

   return result;
}
/**
 * Returns the XML form of this annotation, which is always empty.
 * @return java.lang.String
 */
String toXML(){
   return "";
}
/**
 * Set the dkAnnotationExt object
 *
 * protected method
 */
protected void setAnnoObj(dkAnnotationExt annoObj)
{
	_annoObj = annoObj;
}
/**
 * Return the dkAnnotationExt object
 *
 * protected method
 */
protected dkAnnotationExt getAnnoObj()
{
	// A failed fetch leaves _annoObj null, so the fetch is retried on the next call.
	if (_annoObj == null && _dataObj != null)
	{
		try
		{
			_annoObj = (dkAnnotationExt) _dataObj.getXDO().getExtension("dkAnnotationExt");
		}
		catch (DKUsageError ex)
		{
			_annoObj = null;
		}
		catch (Exception e)
		{
		}
	}
	return _annoObj;
}
/**
 * Return the dkXDO object inside a CMBObject
 *
 * protected method
 */
protected dkXDO getXDO()
{
	if (_dataObj == null)
	{
		return null;
	}
	else
	{
		return _dataObj.getXDO();
	}
}
//The byte-array that stores the information of the Annotation.
private byte[] _data = null;

//The CMBObject holding the annotation data, if any.
private CMBObject _dataObj = null;

//This attribute is used for string annotations
private String _dataString = null;

//Defines whether the data stored is a String of MBCS characters
//or a complex type.
private int _type = 0;

//The x coordinate for the CMBAnnotation.
private short _x = 0;

//The y coordinate for the CMBAnnotation.
private short _y = 0;

//The page number for this annotation
private int _pageNumber = 0;

//Annotation object
private transient dkAnnotationExt _annoObj = null;

//The datastore type of the annotation
private String _dsType = "";

//MIME type of certain types of annotation (related to _dataObj)
private String _mimeType = "";

//part number
private int _id = 0;
/**
 * Copyright notice.
 */
private final static String copyright = 
"Acme Confidential\n" + 
"OCO Source Materials\n" + 
"\n" + 
"Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" + 
"(c ) Copyright Acme Corp. 1998,2004.\n" + 
"\n" + 
"The source code for this program is not published or otherwise divested of its trade secrets, \n" + 
"irrespective of what has been deposited with the U.S. Copyright Office.\n";  
}
