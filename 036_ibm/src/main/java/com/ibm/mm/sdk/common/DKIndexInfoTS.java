package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * The DKIndexInfoTS class defines index information from text search engine.
 */
public class DKIndexInfoTS implements Serializable
{
	/**
	 * Holds index details as reported, with no cross-field checks. String fields start empty and
	 * int fields start at 0, so getters return null only after a setter stores null.
	 */
	private String _indexName;
	private int _indexType;
	private int _indexFeature;
	/**
	 * The CCSID values are stored as given. Zero is only the default and is not checked for
	 * validity.
	 */
	private int _indexCCSID;
	private String _libId;
	private String _libClientSrv;
	private String _libServerSrv;
	private String _indexDataArea;
	private String _indexWorkArea;
	private String _indexTitle;
	/**
	 * The title and its CCSID are set separately. Changing one never adjusts the other, and the
	 * same applies to the description.
	 */
	private int _indexTitleCCSID;
	private String _indexDesc;
	private int _indexDescCCSID;
	private static final String copyright = "\n" +
			"\n" + 
			"Licensed Materials - Property of IBM\n" + 
			"IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" + 
			"(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" + 
			"US Government Users Restricted Rights - Use, duplication or\n" + 
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" + 
			"\n";

	/** Constructor for DKIndexInfoTS. */
	public DKIndexInfoTS()
	{
		// These defaults mean a freshly built object is indistinguishable from one whose setters
		// were given empty strings and zeros.
		_indexName = "";
		_indexType = 0;
		_indexFeature = 0;
		_indexCCSID = 0;
		// The client and server services are independent strings; setting one leaves the other as
		// it was.
		_libClientSrv = "";
		_libServerSrv = "";
		_libId = "";
		// The data area and work area are kept as plain strings; no path or format checks are
		// made.
		_indexDataArea = "";
		_indexWorkArea = "";
		_indexTitle = "";
		_indexTitleCCSID = 0;
		_indexDesc = "";
		_indexDescCCSID = 0;
	}

	/** Method to retrieve the index name. */
	public String getIndexName()
	{
		return _indexName;
	}

	/** Method to set the index name.
		@param indexName, new index name
	*/
	public void setIndexName(String indexName)
	{
		_indexName = indexName;
	}

	/** Method to retrieve the index type. */
	public int getIndexType()
	{
		return _indexType;
	}

	/** Method to set the index type.
		@param indexType, new index type
	*/
	public void setIndexType(int indexType)
	{
		_indexType = indexType;
	}

	/** Method to retrieve the index feature. */
	public int getIndexFeature()
	{
		return _indexFeature;
	}

	/** Method to set the index feature.
		@param indexFeature, new index feature
	*/
	public void setIndexFeature(int indexFeature)
	{
		_indexFeature = indexFeature;
	}

	/** Method to retrieve the index CCSID. */
	public int getIndexCCSID()
	{
		return _indexCCSID;
	}

	/** Method to set the index CCSID.
		@param indexCcsid, new index CCSID
	*/
	public void setIndexCCSID(int indexCcsid)
	{
		_indexCCSID = indexCcsid;
	}

	/** Method to retrieve the library ID. */
	public String getLibraryId()
	{
		return _libId;
	}

	/** Method to set the library ID.
		@param libId, new library ID
	*/
	public void setLibraryId(String libId)
	{
		_libId = libId;
	}
	/** Method to retrieve the library client services. */
	public String getLibraryClientServices()
	{
		return _libClientSrv;
	}

	/** Method to set the library client services.
		@param libClientSrv, new Library client services
	*/
	public void setLibraryClientServices(String libClientSrv)
	{
		_libClientSrv = libClientSrv;
	}

	/** Method to retrieve the library server services. */
	public String getLibraryServerServices()
	{
		return _libServerSrv;
	}

	/** Method to set the library server services.
	@param libServerSrv, new Library server services
	*/
	public void setLibraryServerServices(String libServerSrv)
	{
		_libServerSrv = libServerSrv;
	}

	/** Method to retrieve the index data area. */
	public String getIndexDataArea()
	{
		return _indexDataArea;
	}

	/** Method to set the index data area.
		@param indexDataArea, new index data area
	*/
	public void setIndexDataArea(String indexDataArea)
	{
		_indexDataArea = indexDataArea;
	}

	/** Method to retrieve the index work area. */
	public String getIndexWorkArea()
	{
		return _indexWorkArea;
	}

	/** Method to set the index work area.
		@param indexWorkArea, new index work area
	*/
	public void setIndexWorkArea(String indexWorkArea)
	{
		_indexWorkArea = indexWorkArea;
	}

	/** Method to retrieve the index title CCSID. */
	public int getIndexTitleCCSID()
	{
		return _indexTitleCCSID;
	}

	/** Method to set the index title CCSID.
		@param indexTitleCcsid, new title CCSID
	*/
	public void setIndexTitleCCSID(int indexTitleCcsid)
	{
		_indexTitleCCSID = indexTitleCcsid;
	}

	/** Method to retrieve the index title. */
	public String getIndexTitle()
	{
		return _indexTitle;
	}

	/** Method to set the index title.
		@param indexTitle, new title
	*/
	public void setIndexTitle(String indexTitle)
	{
		_indexTitle = indexTitle;
	}

	/** Method to retrieve the index description CCSID. */
	public int getIndexDescriptionCCSID()
	{
		return _indexDescCCSID;
	}

	/** Method to set the index description CCSID.
		@param indexDescriptionCcsid, new index description CCSID
	*/
	public void setIndexDescriptionCCSID(int indexDescriptionCcsid)
	{
		_indexDescCCSID = indexDescriptionCcsid;
	}

	/** Method to retrieve the index description. */
	public String getIndexDescription()
	{
		return _indexDesc;
	}

	/** Method to set the index description.
		@param indexDescription, new index description
	*/
	public void setIndexDescription(String indexDescription)
	{
		_indexDesc = indexDescription;
	}
}
