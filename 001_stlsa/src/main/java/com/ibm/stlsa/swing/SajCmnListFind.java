package com.ibm.stlsa.swing;

import com.ibm.stlsa.common.SajCmnUIUtilities;
import com.ibm.stlsa.messagebox.SajCmnMessageDialog;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.event.ListSelectionListener;

/**
* SajCmnFindInterface implementation for a JList
*
*/

public class SajCmnListFind implements SajCmnFindInterface 
{
	private static final String copyright =
		"Example Vendor Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n(c ) Copyright Example Vendor 1998, 1999.\nExample Vendor Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n(c ) Copyright Example Vendor 1994, 1999.\n\nLicensed Materials - Property of Example Vendor\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Vendor" ;

	
	/**
	 * The wrapped list is used directly. Changes to its model show up in every later call.
	 */
	private JList		list		;
	
	public SajCmnListFind( JList inList )
	{
		list = inList;
	}

	/**
	* Returns string at (position) in the list
	*
	* @param int position
	* @return String representing the item at (position)
	*/
	public String getStringAtPosition (int position)
	{
	// The cast requires every model element to be a String. Any other element type throws
	// ClassCastException.
	return( (String)list.getModel().getElementAt(position) );
	}

	/**
	* Returns the number of items 
	*
	* @return number of items
	*/
	public int getNumberOfItems ()
	{
	return (list.getModel().getSize());
	}

	/**
	* Selects an item with index (index) 
	* 
	* @param int index
	*/
	public void setSelectedItem (int index)
	{
	list.setSelectedIndex( index );
	// setSelectedIndex does not scroll, so this call brings the match into view.
	list.ensureIndexIsVisible(index);
	}

	/**
	* Returns the number of selections
	* 
	* @return number of selections
	*/
	public int getNumberOfSelectedItems ()
	{
	// Returns 0 when nothing is selected.
	return( list.getSelectedIndices().length );
	}

	/**
	* Adds a listener to the list to detect changes to the selection
	*/
	public void addListSelectionListener ( ListSelectionListener lsl )
	{
		list.addListSelectionListener( lsl );
	}

	/**
	* How the interface represents the target not being found
	*/
	public void displayNotFoundMessage ()
	{
		// Both texts are looked up by key in the UI string table.
		String	message		= (String)SajCmnUIUtilities.getUIString("FIND_NOMATCH_MSG");
		String	title		= (String)SajCmnUIUtilities.getUIString("FIND_NOMATCH_TITLE");

	
		// message type 3, button set 8
		new SajCmnMessageDialog( new JFrame(),
									title,
									true, 
									3, 
									8, 
									0, 
									message, 
									null).showMessageDialog();
	}

}
