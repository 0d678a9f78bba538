package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * The DKImageInfoQBIC class defines information relating to "Content Based
 * Image Retrieval" (QBIC) that is part of the auxiliary result information
 * for a query within a datastore.
 **/

public class DKImageInfoQBIC implements Serializable
{
	/**
	 * Plain holder with no validation: any value may be null or empty, and the setters accept
	 * anything.
	 */
	private String _dlItemID;
	private String _dlPartNo;
	private String _dlRepType;
	private static final String copyright = "\n" +
			"\n" + 
			"Licensed Materials - Property of IBM\n" + 
			"IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" + 
			"(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" + 
			"US Government Users Restricted Rights - Use, duplication or\n" + 
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" + 
			"\n";

	/** Constructor to create a new QBIC Auxiliary object
	 *	@param dlItemId String
	 *	@param dlPartNo String
	 *  @param dlRepType String
	  **/
	public DKImageInfoQBIC(String dlItemId, String dlPartNo, String dlRepType)
	{
		_dlItemID = dlItemId;
		_dlPartNo = dlPartNo;
		_dlRepType = dlRepType;

	}

	/** Constructor to create a new QBIC Auxiliary object
	 *  initialize with all null
	  **/
	public DKImageInfoQBIC()
	{
		_dlItemID = null;
		_dlPartNo = null;
		_dlRepType = null;

	}

	/* 	setDlItemID
	 	@param String
	  **/
	public void setDlItemID(String id)
	{
		_dlItemID = id;
	}

	/* 	setDlPartNo
	 	@param String
	  **/
	public void setDlPartNo(String partno)
	{
		_dlPartNo = partno;
	}

	/* 	setDlRepType
	 	@param String
	  **/
	public void setDlRepType(String reptype)
	{
		_dlRepType = reptype;
	}

	/****************  Getters   **************/
	/**
	*	Returns the _dlItemID member.
	* 	return the string type of the image object's item id
	*/
	public String getDlItemID()
	{
		return _dlItemID;
	}
	/**
	*	Returns the _dlPartNo member.
	* 	return the string type of the image object's part number
	*/
	public String getDlPartNo()
	{
		return _dlPartNo;
	}
	/**
	*	Returns the _dlRepType member.
	* 	return the string type of the image object's representation type
	*/
	public String getDlRepType()
	{
		return _dlRepType;
	}
}
