/*
 * Carries a search's index class, result limit and query text, and can also parse a sort string
 * into two parallel lists: attribute names and sort orders. The four-argument constructor
 * validates each sort item and fills both lists in step, so position n in one matches position n
 * in the other. The getters and setAttrName then read or change an entry by that position.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.DKUsageError;

public class PCriteriaDL implements DKConstantDL, DKMessageIdDL{
	public PCriteriaDL(int docType, int maxResults, String qry){
		_indexClass = docType;
		_maxResults = maxResults;
        _qry = qry;
	}

	/**
	 * Each sort item must be non-empty and wrapped in parentheses. It must hold exactly two
	 * comma-separated parts, the second being exactly ASC or DESC, case-sensitive. Otherwise a
	 * DKUsageError with code 303 or 405 is thrown.
	 */
	public PCriteriaDL(int docType,int maxResults, String qry, String strSort) throws DKException, Exception{
		String attrName;
		short sortOrder = 0;
		String strOrder = "";
		String issueParmList = "";
		PCollection	colAttrName = null;
		PCollection colSortOrder = null;


		PParseSeparatedString strOrderList = new PParseSeparatedString(strSort,',');

		_indexClass = docType;
		_maxResults = maxResults;
        _qry = qry;
        _numberOfSortItems = strOrderList.numberOfStrings();
		// The collections exist only when at least one sort item is present. With the
		// three-argument constructor they stay null and _strSort is never set.
		if (_numberOfSortItems > 0){
			_colAttrNames = new PCollection();
			_colSortOrder = new PCollection();
		}
		// each sort item has the form (attrName,ASC) or (attrName,DESC)
		for(int cnt=0;cnt<_numberOfSortItems;cnt++){
			strOrder = strOrderList.string(cnt+1);

			int len = strOrder.length();
			if(len == 0)
				throw new DKUsageError(DKMessage.getMessage(303),303);

			if(strOrder.charAt(0) != '(')
				throw new DKUsageError(DKMessage.getMessage(405),405);
			if(strOrder.charAt(len-1) != ')')
				throw new DKUsageError(DKMessage.getMessage(405),405);

			// For example "(Title,DESC)" becomes "Title,DESC", which splits into "Title" and
			// "DESC" and stores sort order 1.
			strOrder = strOrder.substring(1,len-1);
			PParseSeparatedString strOrderRule = new PParseSeparatedString(strOrder,',');
			if (strOrderRule.numberOfStrings()!=2)
				throw new DKUsageError(DKMessage.getMessage(303),303);
			attrName = strOrderRule.string(1);
			_colAttrNames.add(attrName);
			String strSortOrder = "";
			strSortOrder = strOrderRule.string(2);
			int sortone = 0;
			if ((strSortOrder.equals("ASC"))==true)
				sortone = 0;
			else if ((strSortOrder.equals("DESC"))==true)
				sortone = 1;
			else
				throw new DKUsageError(DKMessage.getMessage(303),303);
			Short val = new Short ((short)sortone);
			_colSortOrder.add(val);
		}
		_strSort = strSort;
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

	public String sortString(){
		return _strSort;
	}

	public int numSortItems(){
		return _numberOfSortItems;
	}

	/**
	 * A num of zero or less returns 0, the same value as ASC, without reading the collection.
	 */
	public short getSortOrder(int num)throws DKException{
		short val = 0;
		Short temp = null;
		if (num > 0){
			val = ((Short)_colSortOrder.elementAt(num)).shortValue();
		}
		return (val);
	}

	/**
	 * A num of zero or less yields an empty string.
	 */
	public String getAttrName(int num) throws DKException {
		String attrName = "";

		if (num > 0){
			attrName = (String)_colAttrNames.elementAt(num);
		}
		return (attrName);
	}

	/**
	 * Replaces only the name; the sort order at the same position is unchanged, and num of zero or
	 * less does nothing.
	 */
	public void setAttrName(int num,String newAttr) throws DKException {
		if (num > 0){
			_colAttrNames.updateAt(num,newAttr);
		}
	}

	public int _indexClass;
	public int _maxResults;
	public String _qry;
	public String _strSort;

	public int _numberOfSortItems = 0;
	private PCollection	_colAttrNames = null;
	private PCollection _colSortOrder = null;

	private static final String copyright = "\n\nLicensed Materials - Property of Example Corp.\n(C) Copyright Example Corp. All Rights Reserved.\n\n";
};
