package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKAnnotation;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKStorageManageInfoICM;

import java.io.Serializable;

/**
 *  Holds API parameters for ICM documents
 */
public class PApiParmICM 
	implements DKConstant, DKMessageId, Serializable
{
private int _contentClass;
private int _affiliatedType;
private DKAnnotation _affiliatedData;
private String _mimeType;
private String _createdTimestamp;
private String _updatedTimestamp;
private int _retrievalAction;
private int _deleteOption;
private DKStorageManageInfoICM _SMS;
// _mimeTypeSet is used to store the flat list of mime types of all the
// parts belonging to this ddo. If there is no part, the list is empty.
private String _mimeTypeSet;
// _contentTypeSet is used to store the flat list of db2 content types
// of all the parts belonging to this ddo. If there is no part, the list is empty.
private String _contentTypeSet;
// _contentType is used to specify the db2 content type for this ddo.
private String _contentType;

public PApiParmICM()
{
	_contentClass = 0;
	_affiliatedType = 128;

	_affiliatedData = null;
	_SMS = null;
	// A new instance starts with mime type "application/binary", but setDefault and
	// setContentClass set it to empty. A new object and a reset one therefore differ in mime type.
	_mimeType = "application/binary";
	_createdTimestamp = "";
	_updatedTimestamp = "";
	_retrievalAction = 1;
	_deleteOption = 2;
	_mimeTypeSet = "";
	_contentTypeSet = "";
	_contentType = "";
}

/**
 * Strings are shared. The storage object is copied into a fresh instance so the two holders never
 * alias it. _affiliatedData is not copied. A null argument throws NullPointerException.
 */
public PApiParmICM( PApiParmICM apiParms )
{
	_contentClass = apiParms._contentClass;
	_affiliatedType = apiParms._affiliatedType;
	_mimeType = apiParms._mimeType;
	_createdTimestamp = apiParms._createdTimestamp;
	_updatedTimestamp = apiParms._updatedTimestamp;
	_retrievalAction = apiParms._retrievalAction;
	_deleteOption = apiParms._deleteOption;
	_mimeTypeSet = apiParms._mimeTypeSet;
	_contentTypeSet = apiParms._contentTypeSet;
	_contentType = apiParms._contentType;

	if (apiParms._SMS != null)
	{
		_SMS = new DKStorageManageInfoICM();
		_SMS.copyData(apiParms._SMS);		
	}
	else
		_SMS = null;
}

/**
 * Does nothing when given null or this object. The storage object is copied only when the source
 * has one; otherwise this object keeps its own. An existing instance is reused, so references a
 * caller got earlier see the new values.
 */
public void copyData(PApiParmICM apiParms)
{
	if (( apiParms == null ) || ( this == apiParms ))
		return;

	_contentClass = apiParms._contentClass;
	_affiliatedType = apiParms._affiliatedType;
	_mimeType = apiParms._mimeType;
	_createdTimestamp = apiParms._createdTimestamp;
	_updatedTimestamp = apiParms._updatedTimestamp;
	_retrievalAction = apiParms._retrievalAction;
	_deleteOption = apiParms._deleteOption;
	_mimeTypeSet = apiParms._mimeTypeSet;
	_contentTypeSet = apiParms._contentTypeSet;
	_contentType = apiParms._contentType;

	if (apiParms._SMS != null)
	{
		if (_SMS == null)
			_SMS = new DKStorageManageInfoICM();

		_SMS.copyData(apiParms._SMS);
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

/////////////////////////////////////////////////////////////////////////////
//
// Method: setContentClass
//
// Purpose: Sets the content class
//
// Parameters:
//	int	i input
//
// Returns:	void
//
/////////////////////////////////////////////////////////////////////////////
public void setContentClass(int i)
{
	// Also drops the "application/binary" default, so set mime type and content type after the
	// content class.
	_contentClass = i;

	// if the content class was set, clear any previously
	// set mime type or content type.
	_mimeType = "";
	_contentType = "";
}

/** 
 * Gets the type of the affiliated parameters
 *
 * @return int value of the affiliated parameter type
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
 * @param how int value of the affiliated parameter type
 *
 * @see #getAffiliatedType()
 */
public void setAffiliatedType(int how)
{
	_affiliatedType = how;
}

/**
 * Unlike the constructor, this leaves the mime type empty.
 */
public void setDefault()
{
	_contentClass = 0;
	_affiliatedType = 128;
	_affiliatedData = null;
	_mimeType = "";
	_createdTimestamp = "";
	_updatedTimestamp = "";
	_retrievalAction = 1;
	_deleteOption = 2;
	_SMS = null;
	_mimeTypeSet = "";
	_contentTypeSet = "";
	_contentType = "";
}

/////////////////////////////////////////////////////////////////////////////
//
// Method: equals
//
// Purpose: Returns true if the PApiParmICM object is the same as this
//			PApiParmICM.  Otherwise returns false.
//
// Parameters:
//	PApiParmICM apiParms input
//
// Returns: true or false
//
/////////////////////////////////////////////////////////////////////////////
public boolean equals(PApiParmICM apiParms)
{
	// This overloads rather than overrides Object.equals. It compares content class, both
	// timestamps and affiliated type only; unlike the DL holder, no annotation data is compared.
	// Timestamps must be non-null. A null argument throws NullPointerException.
	if ( this != apiParms )
	{
		if (_contentClass != apiParms._contentClass)
			return false;

		if (!_createdTimestamp.equals(apiParms._createdTimestamp) ||
			!_updatedTimestamp.equals(apiParms._updatedTimestamp))
			return false;

		if (_affiliatedType != apiParms._affiliatedType)
			return false;
	}

	return true;
}

/** 
 * Returns the mime type.
 *
 * @return String value of mime type
 *
 * @see #setMimeType(String)
 */
public String getMimeType()
{
	return _mimeType;
}

/** 
 * Sets the mime type for a document. 
 *
 * @param str String value that holds the mime type
 *
 * @see #getMimeType()
 */
public void setMimeType(String str)
{
	_mimeType = str;
}

/** 
 * Gets the date and time that the document was created.
 *
 * @return String value of the document's creation date and time 
 *
 * @see #setCreatedTimestamp(String) 
 */
public String getCreatedTimestamp()
{
	return _createdTimestamp;
}

/** 
 * Sets the date and time that the document was created.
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
 * Gets the date and time that the document was last updated.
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


/////////////////////////////////////////////////////////////////////////////
//
// Method: getRetrievalAction/setRetrievalAction
//
// Purpose: Gets/sets the retrieval action for a document.
//
// Returns: an int value indicating the retrieval action
//
/////////////////////////////////////////////////////////////////////////////
public int getRetrievalAction()
{
	return _retrievalAction;
}

/**
 * Sets the retrieval option value for a document upon retrieval.
 *
 * @param into The retrieval option value used in retrieval.
 *
 * @see #getRetrievalAction()
 */
public void setRetrievalAction(int into)
{
	_retrievalAction = into;
}

/////////////////////////////////////////////////////////////////////////////
//
// Method: getDeleteOption/setDeleteOption
//
// Purpose: Gets/sets the delete option.
//
// Returns: an int value indicating the delete option
//
/////////////////////////////////////////////////////////////////////////////
public int getDeleteOption()
{
	// Unlike the DL holder, no content-class substitution is applied here.
	return _deleteOption;
}

public void setDeleteOption(int option)
{
	_deleteOption = option;
}

/**
 * Copies into an existing or new instance; the caller's object is not kept.
 */
public void setStorageManageData(DKStorageManageInfoICM SMS)
{
	if (_SMS == null)
		_SMS = new DKStorageManageInfoICM();

	_SMS.copyData(SMS);
}

/**
 * Never returns null. The returned object is live, so changes made to it change this holder.
 */
public DKStorageManageInfoICM getStorageManageData()
{
	if (_SMS == null)
		_SMS = new DKStorageManageInfoICM();

	return _SMS;
}

/**
 * After deletion, the next getter call returns a fresh empty instance.
 */
public void delStorageManageData()
{
   _SMS = null;
}
/////////////////////////////////////////////////////////////////////////////
//
// Method: getContentType
//
// Purpose: Gets the db2 content type for a document
//
// Returns: a String containing the db2 content type for this document
//
/////////////////////////////////////////////////////////////////////////////
public String getContentType()
{
	return _contentType;
}

/////////////////////////////////////////////////////////////////////////////
//
// Method: setContentType
//
// Purpose: Sets the db2 content type for a document
//
// Parameters:
//	String s
//
// Returns: void
//
/////////////////////////////////////////////////////////////////////////////
public void setContentType(String s)
{
	_contentType = s;
}

/////////////////////////////////////////////////////////////////////////////
//
// Method: getContentTypeSet
//
// Purpose: Gets the flat list of content types of this document's parts.
//
// Returns: a String containing the list of all contentType for this document
//
/////////////////////////////////////////////////////////////////////////////
public String getContentTypeSet()
{
	return _contentTypeSet;
}

/////////////////////////////////////////////////////////////////////////////
//
// Method: setContentTypeSet
//
// Purpose: Sets the flat list of content types of this document's parts.
//
// Parameters:
//	String s input
//
// Returns: void
//
/////////////////////////////////////////////////////////////////////////////
public void setContentTypeSet(String s)
{
	_contentTypeSet = s;
}

/////////////////////////////////////////////////////////////////////////////
//
// Method: getMimeTypeSet
//
// Purpose: Gets the flat list of mime types of this document's parts.
//
// Returns: a String containing the flat list of all mime types from this document's parts
//
/////////////////////////////////////////////////////////////////////////////
public String getMimeTypeSet()
{
	return _mimeTypeSet;
}

/////////////////////////////////////////////////////////////////////////////
//
// Method: setMimeTypeSet
//
// Purpose: Sets the flat list of mime types of this document's parts.
//
// Parameters:
//	String s
//
// Returns: void
//
/////////////////////////////////////////////////////////////////////////////
public void setMimeTypeSet(String s)
{
	_mimeTypeSet = s;
}

private static final String copyright = "\n\n" +
  "Licensed Materials - Property of Example Vendor\n" +
  "Example Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
  "(C) Copyright Example Vendor 1998, 2004. All Rights Reserved.\n" +
  "US Government Users Restricted Rights - Use, duplication or\n" +
  "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

}
