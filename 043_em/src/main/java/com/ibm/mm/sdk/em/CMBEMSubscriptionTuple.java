/*
 * Holds one subscription key, an item type id paired with an event code, together with a vector of
 * related subscription entries. compareTo() returns true only when both ids equal the arguments;
 * it is a plain equality test, not a Comparable ordering.
 */
package com.ibm.mm.sdk.em;

import java.util.Vector;

public class CMBEMSubscriptionTuple 
{
	private int _itemTypeID = 0;
	private int _eventCode = 0;
	
	private Vector _eventSubVector = null;
	
	// copyright statement
	private static final String copyright = 
			"\n\nLicensed Materials - Property of Example Corp\n" + 
			"Example Corp DB2 Content Manager Enterprise Edition V8  (program number " + 
			
			"5724-B19)\n" + 
			"Example Corp DB2 Content Manager Express Edition V8 (program number 5724-F73)\n" + 
			"Example Corp DB2 Content Manager for z/OS V8 (program number 5697-H60)\n" + 
			"Copyright Example Corp. 1994, 2007.  All Rights Reserved.\n" + 
			"Example Corp DB2 Information Integrator for Content  V8 (program number 5724-B43)\n" + 
			"Copyright Example Corp. 1998, 2007.  All Rights Reserved.\n" + 
			"US Government Users Restricted Rights - Use, duplication or\n" + 
			"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";	
	
	
	CMBEMSubscriptionTuple(int itemTypeID, int eventCode)
	{
		_itemTypeID = itemTypeID;
		_eventCode = eventCode;		
	}
	
	public int getItemTypeID()
	{
		return _itemTypeID;
	}
	
	public int getEventCode()
	{
		return _eventCode;
	}
	
	public Vector getEventSubVector()
	{
		return _eventSubVector;
	}

	/**
	 * Replacing a different, non-empty vector first clears the old one, which also empties it for
	 * any other code still holding it. Passing the same vector, or replacing an empty one, leaves
	 * the old contents alone. Null is accepted and unsets the vector.
	 */
	public void setEventSubVector(Vector eventSubVector)
	{
		if (_eventSubVector != null && _eventSubVector != eventSubVector) 
			if (_eventSubVector.size() > 0) {
				_eventSubVector.clear();
				_eventSubVector = null;
			}
		_eventSubVector = eventSubVector;
	}
		
	public boolean compareTo(int itemTypeID, int eventCode)
	{
		if (_itemTypeID == itemTypeID && _eventCode == eventCode) {
    		return true;
    	} else {
    		return false;
    	}
	}

	
}
