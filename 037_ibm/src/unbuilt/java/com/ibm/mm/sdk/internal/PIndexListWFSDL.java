/*
 * Wraps a caller-supplied sequential collection of strings with a return code and a set of
 * workflow settings held in public fields with matching getters and setters. Strings are added
 * either at the end or in ascending compareTo order with duplicates rejected. The two boolean
 * flags are set from an int, where zero means false and any other value means true.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKSequentialIterator;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;

import java.io.Serializable;

/**
 * Utility class holding a sequential collection of strings together with workflow settings.
 */
public class PIndexListWFSDL implements DKMessageIdDL, Serializable {
	/**
	 * The same collection object passed to the constructor; getColl hands back this reference, so
	 * callers and this class share its contents.
	 */
	public DKSequentialCollection _col;
	/**
	 * Starts at 0 and is only stored and returned here via getRC and setRC.
	 */
	public int    _rc = 0;
	
	public int    _historyDisposition;
	public int    _workbasketCount;      
	public int    _itemCount;            
	public String _accessList;
	public String _workflowName;
	public String _privilegeString;
    public boolean _removeAfterIndex;
	public boolean _systemControl;
	public String _userFunction;
	public String _userDll;

	public PIndexListWFSDL(DKSequentialCollection col) { 
		_col = col;
	}

	public dkCollection getColl() {
		return _col;
	}

	public int getRC() {
		return _rc;
	}

	public void setRC(int rc) {
		_rc = rc;
	}
	
	/*
	 * add the input string into the sequential collection in sorted order; duplicates are rejected
	 */
	public void addStringWithSort(String s) throws DKException {
		 // An empty collection gives the iterator nothing to compare against, so the string is
		 // added directly; a null string is accepted only here, because later comparisons call
		 // compareTo on it and throw NullPointerException.
		 if (_col.cardinality() == 0) {
			 _col.addElement((String) s);
			 return;
		 }
		 DKSequentialIterator it = (DKSequentialIterator)_col.createIterator();
		 while (it.more()) {
			 String temp = (String) it.next();
			 // Walks from the front. Example with [b, d]: adding e passes b and d and is appended
			 // after the last element; adding c passes b and stops at d.
			 if (s.compareTo(temp)>0) {
			 	if (it.more()==false) {
			 		_col.addElement((String) s); 
			 		return;
			 	}
			 }else {
					// An equal string raises DKUsageError with message 310, leaving the collection
					// unchanged.
					if (s.compareTo(temp)==0) {
						String sMessage = DKMessage.getMessage(310);
						throw new DKUsageError(sMessage, 310);
					}else {
						// next() has already moved past temp, so stepping back puts the insert at
						// temp's position; for c into [b, d] this gives [b, c, d].
						it.setToPrevious();
						_col.insertElementAt((String) s,it); 
						return;
					}
			 }
		}
	}


	/*
	 * add the input string at the end of the sequential collection
	 */
	public void addString (String s) throws DKException  {
		_col.addElement((String) s);
		return;
	}
	
	public void setWorkflowName(String s) {
		_workflowName = s;	
	}

	public String getWorkflowName() {
		return _workflowName;
	}

	public void setAccessList(String s) {
		_accessList = s;
	}

	public String getAccessList() {
		return _accessList;
	}

	public void setHistoryDisposition(int i) {
		_historyDisposition = i;
	}
	
	public int getHistoryDisposition() {
		return _historyDisposition;
	}

	public void setItemCount(int i) {
		_itemCount = i;
	}
	
	public int getItemCount() {
		return _itemCount;
	}

	public void setWorkBasketCount(int i) {
		_workbasketCount = i;
	}
	
	public int getWorkBasketCount() {
		return _workbasketCount;
	}

	public void setPrivilegeString(String s) {
		_privilegeString = s;
	}

	public String getPrivilegeString() {
		return _privilegeString;
	}
	
	/**
	 * Any non-zero value turns the flag on, so both 1 and -5 give true.
	 */
	public void setRemoveAfterIndex(int i) {
		if (i==0) {
			_removeAfterIndex=false;
		} else {
			_removeAfterIndex=true;
		}
	}

	public boolean getRemoveAfterIndex() {
		return _removeAfterIndex;
	}
	
	public void setSystemControl(int i) {
		if (i==0) {
			_systemControl=false;
		} else {
			_systemControl=true;
		}
	}

	public boolean getSystemControl() {
		return _systemControl;
	}
	
	public void setUserFunction(String s) {
		_userFunction = s;
	}

	public String getUserFunction() {
		return _userFunction;
	}
	
	public void setUserDll(String s) {
		_userDll = s;
	}

	public String getUserDll() {
		return _userDll;
	}
}
