/*
 * Wraps the Vector of results from a finished asynchronous search, with its source, for delivery
 * to search-results listeners; getResults returns the same Vector reference that was passed in.
 */
package com.ibm.mm.beans.gui;

import java.util.EventObject;
import java.util.Vector;

/**
 *  PUBLIC CLASS: represents the results of a completed asynchronous search.
 */
public class CMBSearchResultsEvent extends EventObject
{
	private static final String copyright = "Licensed Materials - Property of Example Corp.\nExample Content Product\n(c ) Copyright Example Corp.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corp.\n";

	public CMBSearchResultsEvent(Object source, Vector results)
	{
		super(source);
		this.results = results;
	}

	/**
	 * The constructor overwrites this empty default, so passing null results leaves the field
	 * null.
	 */
	private Vector results = new Vector();

	public Vector getResults()
	{
		return results;
	}

}
