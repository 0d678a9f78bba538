package com.ibm.stlsa.swing;

import javax.swing.event.ListSelectionListener;

/**
* Interface to be used by find dialogs
*
*/

public interface SajCmnFindInterface 
{
	/**
	 * Lets a find dialog work through any list by index. It reads each item's text with
	 * getStringAtPosition, selects the match with setSelectedItem, watches selection changes
	 * through the listener, and calls displayNotFoundMessage when nothing matches.
	 */
	static final String copyright =
		"Example Vendor Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n(c ) Copyright Example Vendor 1998, 1999.\nExample Vendor Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n(c ) Copyright Example Vendor 1994, 1999.\n\nLicensed Materials - Property of Example Vendor\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Vendor" ;
	/**
	* Returns string at (position) in the list
	*
	* @param int position
	* @return String representing the item at (position)
	*/
	public String getStringAtPosition (int position);

	/**
	* Returns the number of items 
	*
	* @return number of items
	*/
	public int getNumberOfItems ();

	/**
	* Selects an item with index (index) 
	* 
	* @param int index
	*/
	public void setSelectedItem (int index);

	/**
	* Returns the number of selections
	* 
	* @return number of selections
	*/
	public int getNumberOfSelectedItems ();

	/**
	* Adds a listener to the list to detect changes to the selection
	*/
	public void addListSelectionListener ( ListSelectionListener lsl );

	/**
	* How the interface represents the target not being found
	*/
	public void displayNotFoundMessage ();
}
