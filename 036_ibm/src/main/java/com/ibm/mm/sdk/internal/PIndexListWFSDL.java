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
 * Maintain a list of files for indexing into a workbasket(s).
 * 
 * @see DKMessageIdDL
*/
public class PIndexListWFSDL implements DKMessageIdDL, Serializable {
    /**
     * All fields are public and can also be reached through the accessors. _rc starts at 0, and
     * the counts and flags start at their Java defaults.
     */
    public int                    _rc = 0;
    public DKSequentialCollection _col;              
    public String                 _workflowName;         
    public String                 _accessList;           
    public int                    _historyDisposition;   
    public int                    _itemCount;            
    public int                    _workbasketCount;      
    public String                 _privilegeString;      
    public boolean                _removeAfterIndex;     
    public boolean                _systemControl;        
    public String                 _userFunction;         
    public String                 _userDll;
	private static final String copyright = 
		"\n\nLicensed Materials - Property of Example Vendor\n" +
		"Example Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
		"(C) Copyright Example Vendor 1998, 2004. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
                    
	/**
	  *   Constructor for PIndexListWFSDL.
	  *
	  @param col  Collection where strings will be kept for each PIndexListWFSDL
	 *
	 * @see com.ibm.mm.sdk.common.dkCollection
	  */
	public PIndexListWFSDL(DKSequentialCollection col) {
		_col = col;
	}
	/**
	  *   Get collection for PIndexListWFSDL.
	  @return _col  Collection where strings are kept for each PIndexListWFSDL
	 *
	 * @see com.ibm.mm.sdk.common.dkCollection
	  */
	public dkCollection getColl() {
		return _col;
	}
	/**
	  *   Get return code for PIndexListWFSDL
	  @return _rc PIndexListWFSDL return code
	  */
	public int getRC() {
		return _rc;
	}
	/**
	  *   Set return code for PIndexListWFSDL
	  *
	  @param rc PIndexListWFSDL return code
	  */
	public void setRC(int rc) {
		_rc = rc;
	}
	/**
	  *   Add a string to the collection of strings.
	  *   This method assumes that the elements added 
	  *   to the collection is kept in sorted order.
	 *
	  @param str String to be added to collection.
	 *
	 * @exception DKException
	  */
	public void addStringWithSort(String str) throws DKException {
		// Keeps _col in ascending String.compareTo order, which is case-sensitive and compares by
		// UTF-16 code unit. This relies on the collection already being sorted. Example: with
		// ["b","d"], adding "c" lands before "d", adding "e" goes to the end, and adding "b"
		// throws error 310 with the collection unchanged.
		String                exStr;

		// If no elements exist in the PIndexList, add to the
		// end of the collection.
		if (_col.cardinality() == 0) {
			// With an empty collection no comparison is made, so even a null string is added. Once
			// elements exist, a null str fails at compareTo.
			_col.addElement(str);
			return;
		}

		DKSequentialIterator iterCol = (DKSequentialIterator)_col.createIterator();

		while ( iterCol.more() ) {
			exStr = (String)iterCol.next();

			// Only the first element that is not less than str is examined. A duplicate further
			// along is not detected unless the order holds.
			if (str.compareTo(exStr) <= 0 ) {
				if (str.compareTo(exStr) < 0 ) {
					// The position comes from the iterator, which has just returned exStr, the
					// first element greater than str.
					_col.insertElementAt(str, iterCol);
				} else {
					// duplicate entry
					String  message = DKMessage.getMessage(310);
					// The same number serves as both the message id and the error code.
					throw new DKUsageError( message, 310);
				} 

				break;
			} 

			// The last element has been reached and the
			// string has to be added to the end of the collection.
			if (!iterCol.more()) {
				// str is greater than every element, so it becomes the new last one.
				_col.addElement(str);
				break;
			} 
		}

		return;
	}

	/**
	  *   Add a string to the collection of strings.
	  *   This method adds the element to the end of the collection.
	 *
	  @param str String to be added to collection.
	 *
	 * @exception DKException
	  */
	public void addString(String str) throws DKException {
		// No ordering or duplicate check is done here. Mixing this with addStringWithSort can
		// break the sorted order that method assumes.
		_col.addElement(str);
	}
	/**
	  *   Set work flow name
	  *
	  @param String
	  */
	public void setWorkflowName(String  workflowName) {
		_workflowName = workflowName;
	}
	/**
	  *   Get work flow name
	  *
	  @return String 
	  */
	public String getWorkflowName() {
		return _workflowName;
	}
	/**
	  *   Set access list ID to be assigned to the new items.
	  *
	  @param String
	  */
	public void setAccessList(String accessList) {
		_accessList = accessList;
	}
	/**
	  *   Get access list ID to be assigned to the new items.
	  *
	  @return String 
	  */
	public String getAccessList() {
		return _accessList;
	}
	/**
	  *   Set history disposition
	  *
	  @param int
	  */
	public void setHistoryDisposition(int historyDisposition) {
		_historyDisposition = historyDisposition;
	}
	/**
	  *   Get history disposition
	  *
	  @return int  
	  */
	public int getHistoryDisposition() {
		return _historyDisposition;
	}
	/**
	  *   Set item count
	  *
	  @param int
	  */
	public void setItemCount(int itemCount) {
		_itemCount = itemCount;
	}
	/**
	  *   Get item count
	  *
	  @return int  
	  */
	public int getItemCount() {
		return _itemCount;
	}
	/**
	  *   Set workbasket count
	  *
	  @param int
	  */
	public void setWorkBasketCount(int workbasketCount) {
		_workbasketCount = workbasketCount;
	}
	/**
	  *   Get workbasket count
	  *
	  @return int  
	  */
	public int getWorkBasketCount() {
		return _workbasketCount;
	}
	/**
	  *   Set privilege string
	  *
	  @param String
	  */
	public void setPrivilegeString(String  privilegeString) {
		_privilegeString = privilegeString;
	}
	/**
	  *   Get privilege string
	  *
	  @return String 
	  */
	public String getPrivilegeString() {
		return _privilegeString;
	}
	/**
	  *   Set remove after index
	  *
	  @param int
	  */
	public void setRemoveAfterIndex(int removeAfterIndex) {
		// Any nonzero value, including a negative one, counts as true.
		if (removeAfterIndex == 0){
			_removeAfterIndex = false;
		} else {
			_removeAfterIndex = true;
		}
	}
	/**
	  *   Get remove after index
	  *
	  @return boolean  
	  */
	public boolean getRemoveAfterIndex() {
		return _removeAfterIndex;
	}
	/**
	  *   Set system control
	  *
	  @param int
	  */
	public void setSystemControl(int systemControl) {
		// As with removeAfterIndex, zero means false and every other value means true.
		if (systemControl == 0){
			_systemControl = false;
		} else {
			_systemControl = true;
		}
	}
	/**
	  *   Get system control
	  *
	  @return boolean  
	  */
	public boolean getSystemControl() {
		return _systemControl;
	}
	/**
	  *   Set user function
	  *
	  @param String 
	  */
	public void setUserFunction(String userFunction) {
		_userFunction = userFunction;
	}
	/**
	  *   Get user function
	  *
	  @return String  
	  */
	public String getUserFunction() {
		return _userFunction;
	}
	/**
	  *   Set user dll
	  *
	  @param String 
	  */
	public void setUserDll(String userDll) {
		_userDll = userDll;
	}
	/**
	  *   Get user dll
	  *
	  @return String
	  */
	public String getUserDll() {
		return _userDll;
	}
}
