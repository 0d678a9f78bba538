package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKConstantIP;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKMessageIdIP;
import com.ibm.mm.sdk.common.DKStorageManageInfoIP;

import java.io.Serializable;

public class PApiParmIP
	implements DKConstantIP, DKMessageIdIP, Serializable
{

private int _contentClass;
private int _numPages;
private String _description;
private String _FAFSite;
private boolean _isAnnotated;
private DKDDO _ddo;
private int _affiliatedType ;
private String _mimeType ;
private String _createdTimestamp;
private String _updatedTimestamp;
private DKStorageManageInfoIP _SMS;

public PApiParmIP()
{
	// Defaults live only in setDefault, so the constructor and a reset always agree.
	setDefault();
}

public PApiParmIP( PApiParmIP ip )
{
	this._contentClass = ip._contentClass;
	this._affiliatedType = ip._affiliatedType;
	this._isAnnotated = ip._isAnnotated;
	this._numPages = ip._numPages;
	// Strings are immutable, so the string fields are shared with the source and may be null.
	// _ddo is not copied and stays null.
	this._description = ip._description;
	this._FAFSite = ip._FAFSite;
	this._mimeType = ip._mimeType;
	this._createdTimestamp = ip._createdTimestamp;
	this._updatedTimestamp = ip._updatedTimestamp;

	if (ip._SMS != null)
	{
		this._SMS = new DKStorageManageInfoIP();
		this._SMS.copyData(ip._SMS);
	}
	else
		this._SMS = null;
}

/**
 * Description and FAF site are copied with new String, so a null in either throws after content
 * class, type, flag and page count have already been overwritten. Mime type and timestamps are
 * shared. _ddo is left as it was. The storage object is kept when the source has none.
 */
public void copyData(PApiParmIP ip)
{
	if (( ip == null ) || ( this == ip ))
		return;

	this._contentClass = ip._contentClass;
	this._affiliatedType = ip._affiliatedType;
	this._isAnnotated = ip._isAnnotated;
	this._numPages = ip._numPages;
	this._description = new String(ip._description);
	this._FAFSite = new String(ip._FAFSite);
	this._mimeType = ip._mimeType;
	this._createdTimestamp = ip._createdTimestamp;
	this._updatedTimestamp = ip._updatedTimestamp;

	if (ip._SMS != null)
	{
		if (_SMS == null)
			_SMS = new DKStorageManageInfoIP();

		_SMS.copyData(ip._SMS);
	}
}

/////////////////////////////////////////////////////////////////////////////
//
// Method: getContentClass
//
// Purpose: Gets the content class for a document
//
// Returns: an int indicating the content class
//
/////////////////////////////////////////////////////////////////////////////
public int getContentClass()
{
	return _contentClass;
}

/**
 *
 * Sets the content class.
 *
 * @param i the content class
 */
public void setContentClass(int i)
{
	// There is no content type field here, so only the mime type is cleared; set it after the
	// content class.
	_contentClass = i;

	// if the content class was set, clear any previously
	// set mime type.
	_mimeType = "";

}
/**
 *
 * Gets the numbers of pages
 *
 * @return int for numbers of pages in a document
 *
 * @see #setNumPages(int)
 */
public int getNumPages()
{
	return _numPages;
}

/**
 * Sets the numbers of pages
 *
 * @param numOfPages number of pages in a document
 *
 * @see #getNumPages()
 */
public void setNumPages(int numOfPages)
{
	_numPages = numOfPages;
}

/**
 *
 * Gets the collection
 *
 * @return String collection name
 *
 */
public String getCollection()
{
	// The collection name is stored in the storage object. delStorageManageData therefore drops
	// it, and setStorageManageData replaces it.
	if (_SMS == null)
		_SMS = new DKStorageManageInfoIP();

	return _SMS.getCollectionName();
}

/**
 * Sets the collection
 *
 * @param aCollectionId String value of collection name
 *
 */
public void setCollection(String aCollectionId)
{
	if (_SMS == null)
			_SMS = new DKStorageManageInfoIP();

	_SMS.setCollectionName(aCollectionId);
}

/**
 *
 * Gets the description
 *
 * @return String value of description
 *
 * @see #setDescription(String)
 */
public String getDescription()
{
   return _description;
}

/**
 * Sets the description
 *
 * @param desc String value of description
 *
 * @see #getDescription()
 */
public void setDescription(String desc)
{
	_description = desc;
}

/**
 * Gets the FAF site
 *
 * @return String
 *
 * @see #setFAFSite(String)
 */
public String getFAFSite()
{
	return _FAFSite;
}

/**
 * Sets the FAF site
 *
 * @param site String
 *
 * @see #getFAFSite()
 */
public void setFAFSite(String site)
{
	_FAFSite = site;
}

/**
 * Gets the document's DDO
 *
 * @return DKDDO.
 *
 * @see #setDDO(DKDDO)
 */
public DKDDO getDDO()
{
	return _ddo;
}

/**
 * Sets the document's DDO.
 *
 * @param ddo the DDO.
 *
 * @see #getDDO()
 */
public void setDDO(DKDDO ddo)
{
	_ddo = ddo;
}

/**
 * Determines whether a document is annotated.
 *
 * @return boolean that tells whether the document is annotated
 *
 * @see #setIsAnnotated(boolean)
 */
public boolean isAnnotated()
{
	return _isAnnotated;
}

/**
 * Sets a document as annotated
 *
 * @param isAnnot whether the document is annotated
 *
 * @see #isAnnotated()
 */
public void setIsAnnotated(boolean isAnnot)
{
	_isAnnotated = isAnnot;
}

/**
 * Gets the type of the annotation parameter
 *
 * @return int that represents annotation parameter type
 *
 * @see #setAffiliatedType(int)
 */
public int getAffiliatedType()
{
	return _affiliatedType;
}

/**
 * Sets the type of the affiliated parameter
 *
 * @param type int that represents the  annotation parameter type
 *
 * @see #getAffiliatedType
 */
public void setAffiliatedType(int type)
{
	// Only type 8 changes the flag, and only to false. Other types leave it unchanged. To mark an
	// annotation-type document as annotated, call setIsAnnotated after this.
	_affiliatedType = type;

	// If type is annotation, set isAnnotated to false.
	if ( type == 8 ) _isAnnotated = false;
}

public void setDefault()
{
	_contentClass = 0;
	_affiliatedType = 128;
	// Documents start as annotated until type 8 or setIsAnnotated clears the flag.
	_isAnnotated = true;
	_mimeType = "";
	_numPages	 = 0;				// default numPages  0
	_description = "";
	_FAFSite = "";
	_createdTimestamp = "";
	_updatedTimestamp = "";
	_SMS = null;
}

/** 
 * Returns true if the PApiParmIP object is the same as this.
 * Otherwise, false is returned
 *
 * @return true or false
 *
 */
public boolean equals(PApiParmIP apiParms)
{
	// This overloads rather than overrides Object.equals. Mime type, DDO and storage data are not
	// compared. Timestamps, description and FAF site must be non-null. A null argument throws
	// NullPointerException.
	if ( this != apiParms )
	{
		if (_contentClass != apiParms._contentClass)
			return false;

		if (!_createdTimestamp.equals(apiParms._createdTimestamp) ||
			!_updatedTimestamp.equals(apiParms._updatedTimestamp))
			return false;

		if (_affiliatedType != apiParms._affiliatedType)
			return false;

		if (_isAnnotated != apiParms._isAnnotated )
			return  false;

		if (_numPages != apiParms._numPages)
			return false;

		if (!_description.equals(apiParms._description))
			return false;

		if (!_FAFSite.equals(apiParms._FAFSite))
			return false;
	}

	return true;
}

public String getMimeType()
{
	return _mimeType;
}

public void setMimeType(String str)
{
	_mimeType = str;
}

/** 
 * Returns the date and time when the document was created.
 *
 * @return String timestamp of the document's creation date and time 
 *
 * @see #setCreatedTimestamp(String) 
 */
public String getCreatedTimestamp()
{
	return _createdTimestamp;
}

/** 
 * Sets the date and time when the document was created.
 *
 * @param timestamp String value of the document's created date and time  
 *
 * @see #getCreatedTimestamp() 
 */
public void setCreatedTimestamp(String timestamp)
{
	_createdTimestamp = timestamp;
}

/** 
 * Returns the date and time when the document was last updated.
 *
 * @return String value of the document's updated date and time 
 *
 * @see #setUpdatedTimestamp(String) 
 */
public String getUpdatedTimestamp()
{
	return _updatedTimestamp;
}

/** 
 * Sets the date and time when the document was last updated.
 *
 * @param timestamp String value of the document's updated date and time  
 *
 * @see #getUpdatedTimestamp() 
 */
public void setUpdatedTimestamp(String timestamp)
{
	_updatedTimestamp = timestamp;
}

/**
 * Specifies whether to retrieve the document annotation data upon retrieval.
 * The value is shared by all instances.
 *  
 * @param flag The retrieval value used in retrieval.
 *
 * @see #getDocAnnotate()
 */
public void setDocAnnotate(String flag)
{
	// The field is static, so this changes the flag for every instance. It is not serialized,
	// reset by setDefault, or copied.
	_checkAnnotate = flag;
}

/** 
 * Returns whether the document annotation data is going to be retrieved upon retrieval.
 *
 * @return String whether the document annotation data is going to be retrieved upon retrieval
 *
 * @see #setDocAnnotate(String)
 */
public String getDocAnnotate()
{
	return _checkAnnotate;
}

public void setStorageManageData(DKStorageManageInfoIP SMS)
{
	if (_SMS == null)
		_SMS = new DKStorageManageInfoIP();

	_SMS.copyData(SMS);
}

public DKStorageManageInfoIP getStorageManageData()
{
	if (_SMS == null)
		_SMS = new DKStorageManageInfoIP();

	return _SMS;
}

public void delStorageManageData()
{
   _SMS = null;
}

/**
 * Starts as "ANNOTATENO" each time the class is loaded and is shared by all instances.
 */
private static String _checkAnnotate = "ANNOTATENO";

private static final String copyright = "\n\n" +
  "Licensed Materials - Property of Example Vendor\n" +
  "Example Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
  "(C) Copyright Example Vendor 1998, 2004. All Rights Reserved.\n" +
  "US Government Users Restricted Rights - Use, duplication or\n" +
  "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

}
