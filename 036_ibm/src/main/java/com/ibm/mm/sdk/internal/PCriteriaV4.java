/*
 * Holds the index class, result limit and query text of a search, set in the constructor but kept
 * in public fields that callers can change directly.
 */
package com.ibm.mm.sdk.internal;

public class PCriteriaV4{

	public PCriteriaV4(int docType, int maxResults, String qry){
		_indexClass = docType;
		_maxResults = maxResults;
        _qry = qry;
	}

	public int indexClass(){
		return _indexClass;
	}

	public int maxResults(){
		return _maxResults;
	}

	public String query(){
		return _qry;
	}

	public int _indexClass;
	public int _maxResults;
	public String _qry;

	private static final String copyright = "\n\nLicensed Materials - Property of Example Corp.\n(C) Copyright Example Corp. All Rights Reserved.\n\n";
};
