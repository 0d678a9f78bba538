package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKAnnotation;
import com.ibm.mm.sdk.common.DKAnnotationDL;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKMediaStreamInfoDL;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKStorageManageInfoDL;

import java.io.Serializable;

/**
 * Strings start as empty rather than null because equals calls equals on the timestamps without a
 * null check. Keep the timestamps non-null when setting them.
 */
public class PApiParmDL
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
private int _msEnabledOption;
private DKMediaStreamInfoDL _vsObj;
private DKStorageManageInfoDL _SMS;
private DKAnnotationDL _annotation;
// _mimeTypeSet is used to store the flat list of mime types of all the
// parts belonging to this ddo. If there is no part, the list is empty.
private String _mimeTypeSet;
// _contentTypeSet is used to store the flat list of db2 content types
// of all the parts belonging to this ddo. If there is no part, the list is empty.
private String _contentTypeSet;
// _contentType is used to specify the db2 content type for this ddo.
private String _contentType;

/**
 *  Constructor for PApiParmDL; sets all parameters to their defaults.
 */
public PApiParmDL()
{
	// setDefault assigns the same values as this constructor, so change the two together.
	_contentClass = 0;
	_affiliatedType = 128;
	_affiliatedData = null;
	_annotation = null;
	_SMS = null;
	_mimeType = "";
	_createdTimestamp = "";
	_updatedTimestamp = "";
	_retrievalAction = 1;
	_deleteOption = 2;
	_vsObj = null;
	_msEnabledOption = 1;
	_mimeTypeSet = "";
	_contentTypeSet = "";
	_contentType = "";
}

/**
 * Strings are shared, which is harmless because they are immutable. The annotation, media stream
 * and storage objects are copied into fresh instances, so the copy never aliases them.
 * _affiliatedData is not copied; it stays null until getAffiliatedData rebuilds it. A null
 * argument throws NullPointerException.
 */
public PApiParmDL( PApiParmDL apiParms )
{
	_contentClass = apiParms._contentClass;
	_affiliatedType = apiParms._affiliatedType;
	_mimeType = apiParms._mimeType;
	_createdTimestamp = apiParms._createdTimestamp;
	_updatedTimestamp = apiParms._updatedTimestamp;
	_retrievalAction = apiParms._retrievalAction;
	_deleteOption = apiParms._deleteOption;
	_msEnabledOption = apiParms._msEnabledOption;
	_mimeTypeSet = apiParms._mimeTypeSet;
	_contentTypeSet = apiParms._contentTypeSet;
	_contentType = apiParms._contentType;

	if (apiParms._annotation != null)
	{
		_annotation = new DKAnnotationDL();
		_annotation.copyData(apiParms._annotation);
	}
	else
		_annotation = null;

	if (apiParms._vsObj != null)
	{
		_vsObj = new DKMediaStreamInfoDL();
		_vsObj.copyData(apiParms._vsObj);
	}
	else
		_vsObj = null;

	if (apiParms._SMS != null)
	{
		_SMS = new DKStorageManageInfoDL();
		_SMS.copyData(apiParms._SMS);
	}
	else
		_SMS = null;
}

/**
 * Does nothing when given null or this object. A nested object is copied only when the source has
 * one. When the source's is null, this object keeps its own. Existing nested instances are reused,
 * so references a caller got earlier from a getter see the new values.
 */
public void copyData(PApiParmDL apiParms)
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
	_msEnabledOption = apiParms._msEnabledOption;
	_mimeTypeSet = apiParms._mimeTypeSet;
	_contentTypeSet = apiParms._contentTypeSet;
	_contentType = apiParms._contentType;

	if (apiParms._annotation != null)
	{
		if (_annotation == null)
			_annotation = new DKAnnotationDL();

		_annotation.copyData(apiParms._annotation);
	}

	if (apiParms._vsObj != null)
	{
		if (_vsObj == null)
			_vsObj = new DKMediaStreamInfoDL();

		_vsObj.copyData(apiParms._vsObj);
	}

	if (apiParms._SMS != null)
	{
		if (_SMS == null)
			_SMS = new DKStorageManageInfoDL();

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
	// Mime type and content type must be set after the content class, or this call wipes them.
	_contentClass = i;

	// if the content class was set, clear any previously
	// set mime type or content type.
	_mimeType = "";
	_contentType = "";
}

/** 
 * Gets the type of the affiliated parameters
 *
 * @return int value of the affiliated parameter type to return 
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
 * @param type int value of the affiliated parameter type to set
 *
 * @see #getAffiliatedType()
 */
public void setAffiliatedType(int type)
{
	_affiliatedType = type;
}

/** 
 * Gets the affiliated data
 *
 * @return DKAnnotation holding the annotation data
 *
 * @see #setAffiliatedData(DKAnnotation)
 */
public DKAnnotation getAffiliatedData()
{
	// Rebuilds the cached DKAnnotation from _annotation on every call. If no annotation exists, an
	// empty one is created, so merely calling this getter makes _annotation non-null. That changes
	// what equals and copyData later see.
	if (_affiliatedData == null)
		_affiliatedData = new DKAnnotation();

	if (_annotation == null)
		_annotation = new DKAnnotationDL();

	// Only part, page number, x and y are carried over. Edits to the returned object are
	// overwritten on the next call. They reach _annotation only through setAffiliatedData.
	_affiliatedData.setPart(_annotation.getPart());
	_affiliatedData.setPageNumber(_annotation.getPageNumber());
	_affiliatedData.setX(_annotation.getX());
	_affiliatedData.setY(_annotation.getY());

	return _affiliatedData;
}

/** 
 * Sets the affiliated data
 *
 * @param data DKAnnotation value of annotation
 *
 * @see #getAffiliatedData()
 */
public void setAffiliatedData(DKAnnotation data)
{
	// The four fields are copied into _annotation; the argument itself is not kept. A null
	// argument throws NullPointerException, but only after an empty annotation has already been
	// created.
	if (_annotation == null)
		_annotation = new DKAnnotationDL();

	_annotation.setPart(data.getPart());
	_annotation.setPageNumber(data.getPageNumber());
	_annotation.setX(data.getX());
	_annotation.setY(data.getY());
}

/**
 * Resets to the same values as the no-argument constructor and drops all three nested objects.
 */
public void setDefault()
{
	_contentClass = 0;
	_affiliatedType = 128;
	_affiliatedData = null;
	_annotation = null;
	_mimeType = "";
	_createdTimestamp = "";
	_updatedTimestamp = "";
	_retrievalAction = 1;
	_deleteOption = 2;
	_msEnabledOption = 1;
	_vsObj = null;
	_SMS = null;
	_mimeTypeSet = "";
	_contentTypeSet = "";
	_contentType = "";
}

/////////////////////////////////////////////////////////////////////////////
//
// Method: equals
//
// Purpose: Returns true if the PApiParmDL object is the same as this PApiParmDL.
//			Otherwise returns false.
//
// Parameters:
//	PApiParmDL apiParms input
//
// Returns: true or false
//
/////////////////////////////////////////////////////////////////////////////
public boolean equals(PApiParmDL apiParms)
{
	// This overloads rather than overrides Object.equals, so collections still compare by
	// identity. It compares content class, both timestamps and affiliated type only; mime types,
	// content types, sets, options and the other nested objects are ignored. A null argument
	// throws NullPointerException.
	if ( this != apiParms )
	{
		if (_contentClass != apiParms._contentClass)
			return false;

		if (!_createdTimestamp.equals(apiParms._createdTimestamp) ||
			!_updatedTimestamp.equals(apiParms._updatedTimestamp))
			return false;

		if (_affiliatedType != apiParms._affiliatedType)
			return false;

		// Annotations take part in the comparison only for affiliated type 8.
		if (_affiliatedType == 8)
		{
			if (_annotation == null)
			{
				// When this object has no annotation, the result is decided here by whether the
				// other one also has none.
				if (apiParms._annotation == null)
					return true;
				else
					return false;
			}
			else
			{
				if (_annotation.equals(apiParms._annotation) == false)
				   return false;
			}
		}
	}

	return true;
}

/////////////////////////////////////////////////////////////////////////////
//
// Method: getMimeType
//
// Purpose: Gets the mimetype for a document
//
// Returns: a String containing the mimetype
//
/////////////////////////////////////////////////////////////////////////////
public String getMimeType()
{
	return _mimeType;
}

/////////////////////////////////////////////////////////////////////////////
//
// Method: setMimeType
//
// Purpose: Sets the mimetype
//
// Parameters:
//	String s input	mime type
//
// Returns:	void
//
/////////////////////////////////////////////////////////////////////////////
public void setMimeType(String s)
{
	_mimeType = s;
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
 * The retrieval action indicates what a search returns.
 *
 * @param action The retrieval option value used in retrieval.
 *
 * @see #getRetrievalAction()
 */
public void setRetrievalAction(int action)
{
	_retrievalAction = action;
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
	// for content class 209, delete options 1 and 2 are replaced by option 3
	if( _contentClass == 209 && ( _deleteOption == 2 || _deleteOption == 1 ))
		_deleteOption = 3;
	// The check above writes to the field, so the substitution sticks. For example, content class
	// 209 with option 2 returns 3, and it still returns 3 after the content class is changed back
	// to 0.
	return _deleteOption;
}

public void setDeleteOption(int option)
{
	_deleteOption = option;
}

/**
 * Copies the argument into an existing or new instance; the caller's object is not kept.
 */
public void setMediaStreamData(DKMediaStreamInfoDL vsObj)
{
	if (_vsObj == null)
		_vsObj = new DKMediaStreamInfoDL();

	_vsObj.copyData(vsObj);
}

/**
 * Never returns null: an empty instance is created on demand. The returned object is live, so
 * changes made to it change this holder.
 */
public DKMediaStreamInfoDL getMediaStreamData()
{
	if (_vsObj == null)
		_vsObj = new DKMediaStreamInfoDL();

	return _vsObj;
}

/**
 * Copies into an existing or new annotation; the caller's object is not kept.
 */
public void setAnnotationData(DKAnnotationDL annotation)
{
	if (_annotation == null)
		_annotation = new DKAnnotationDL();

	_annotation.copyData(annotation);
}

/**
 * Creates an empty annotation when none exists. After this call, equals for affiliated type 8
 * compares that empty annotation.
 */
public DKAnnotationDL getAnnotationData()
{
	if (_annotation == null)
		_annotation = new DKAnnotationDL();

	return _annotation;
}

/**
 * Copies into an existing or new instance; the caller's object is not kept.
 */
public void setStorageManageData(DKStorageManageInfoDL SMS)
{
	if (_SMS == null)
		_SMS = new DKStorageManageInfoDL();

	_SMS.copyData(SMS);
}

/**
 * Never returns null. The returned object is live and owned by this holder.
 */
public DKStorageManageInfoDL getStorageManageData()
{
	if (_SMS == null)
		_SMS = new DKStorageManageInfoDL();

	return _SMS;
}

/**
 * After deletion, the next getter call returns a fresh empty instance, not the old data.
 */
public void delMediaStreamData()
{
   _vsObj = null;
}

public void delAnnotationData()
{
   _annotation = null;
}

public void delStorageManageData()
{
   _SMS = null;
}

// Gets/sets the MediaStreamer-enabled option.
public int getMSEnabledOption()
{
	return _msEnabledOption;
}

public void setMSEnabledOption(int opt)
{
	_msEnabledOption = opt;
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
// Purpose: Get the list of db2 content types for all parts of a document.
//
// Returns: a String containing the list of db2 content types for all parts of
// 		    this document.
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
// Purpose: Sets the list of db2 content types for all parts of a document.
//
// Parameters:
//	String s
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
// Purpose: Get the list of mime types for all parts of a document.
//
// Returns: a String containing the list of mime types for all parts of
// 		    this document.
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
// Purpose: Sets the list of mime types for all parts of a document.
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
