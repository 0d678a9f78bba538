package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * The DKImageRecordQBIC class defines information relating to "Content Based
 * Image Retrieval" (QBIC) that is part of the auxiliary result information
 * for a query within a datastore.
 **/

public class DKImageRecordQBIC implements Serializable
{
	/**
	 * Holds the same three values as DKImageInfoQBIC plus an index item ID and a transaction
	 * value, but it is a separate class rather than a subclass. No value is validated.
	 */
	private String _dlItemID;
	private String _dlPartNo;
	private String _dlRepType;
	private String _indexItemID;
	private String _transaction;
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
	 *	@param indexItemId String
	 *	@param transaction String
	 **/
	public DKImageRecordQBIC(String dlItemId, String dlPartNo,
			String dlRepType, String indexItemId, String transaction)
	{
		_dlItemID = dlItemId;
		_dlPartNo = dlPartNo;
		_dlRepType = dlRepType;
		_indexItemID = indexItemId;
		_transaction = transaction;
	}

	/** Constructor to create a new QBIC Auxiliary object
	 *  initialize with all null
	 **/
	public DKImageRecordQBIC()
	{
		_dlItemID = null;
		_dlPartNo = null;
		_dlRepType = null;
		_indexItemID = null;
		_transaction = null;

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

	/* 	setIndexItemID
	 	@param String
	  **/
	public void setIndexItemID(String id)
	{
		_indexItemID = id;
	}

	/* 	setTransaction
	 	@param String
	  **/
	public void setTransaction(String transact)
	{
		_transaction = transact;
	}

	/****************  Getters   **************/
	/**
	*	Returns the _dlItemID member.
	*/
	public String getDlItemID()
	{
		return _dlItemID;
	}
	/**
	*	Returns the _dlPartNo member.
	*/
	public String getDlPartNo()
	{
		return _dlPartNo;
	}
	/**
	*	Returns the _dlRepType member.
	*/
	public String getDlRepType()
	{
		return _dlRepType;
	}
	/**
	*	Returns the _indexItemID member.
	*/
	public String getIndexItemID()
	{
		return _indexItemID;
	}
	/**
	*	Returns the _transaction member.
	*/
	public String getTransaction()
	{
		return _transaction;
	}
}
