package com.ibm.mm.beans.util;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The item adapter for Beans.
 */
public class CMBItemAdapter 
implements ItemListener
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
	 * Constructs a default item adapter.
	 */
	public CMBItemAdapter()
	{
		// ItemListener with an empty handler, so subclasses override only itemStateChanged. The
		// exception handler's mute check box listener is built this way.
		super();
	}

	/**
	 * Invoked when an item has been selected or deselected.
	 * The code written for this method performs the operations 
	 * that need to occur when an item is selected (or deselected).
	 */
	public void itemStateChanged(ItemEvent e)
	{
		// override this method to handle items
	}
}
