package com.ibm.mm.beans.util;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The action adapter for Beans.
 */
public class CMBActionAdapter 
extends AbstractAction
{
	private final static String copyright =
		"Example Confidential\n" +
		"OCO Source Materials\n" +
		"\n" +
		"Example DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)" +
		"\n" +
		"(c ) Copyright Example Corp. 1998,2002, 2003." +
		"\n" +
		"\nThe source code for this program is not "
		+ "published or otherwise divested of its trade secrets, "
		+ "\nirrespective of what has been deposited with the U.S. Copyright Office."
		+ "\n";

	/**
	 * Constructs a default action adapter.
	 */
	public CMBActionAdapter()
	{
		// Calls the no-argument AbstractAction constructor, so the action starts with no name or
		// icon. Subclasses give it behaviour by overriding actionPerformed, which does nothing
		// here.
		super();
	}

	/**
	 * Invoked when an action occurs.
	 *
	 * @param	e The event that caused the action
	 */
	public void actionPerformed(ActionEvent e)
	{
		// override this method to handle actions
	}
}
