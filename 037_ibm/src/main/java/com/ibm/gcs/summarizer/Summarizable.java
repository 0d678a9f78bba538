package com.ibm.gcs.summarizer;

import com.ibm.gcs.resourcepool.Resource;
import com.ibm.gcs.urlpool.URLContainer;

import java.net.URL;

/**
	<P>This interface is for the summarizable objects
	that resource summarizers use to manipulate
	resources.  It provides getResource(), getURL(),
	getURLContainer(), getURLString() and the parse
	state of the resource.</P>
*/

public interface Summarizable
{
	/**
	 * These values are indices into parseStateStrings. For example, RECOVERED_STATE = 3 selects
	 * "Recovered".
	 */
	int UNKNOWN_STATE = 0;
	int GOOD_STATE = 1;
	int BAD_STATE = 2;
	int RECOVERED_STATE = 3;
	String parseStateStrings[] = { "Unknown", "Good", "Bad", "Recovered" };
		// keep this in sync with above or risk an array index out of bounds!

	String getURLString();
	java.net.URL getURL();
	URLContainer getURLContainer();
	Resource getResource();
	int getParseState();
	String getParseStateComments();

	static final String copyright = "Licensed Materials - Property "
			+ "of Example\n"
			+ "Example Enterprise Information Portal  for Multiplatforms V8.1  "
			+ "(program number 5724-B43)\n"
			+ "(c ) Copyright Example Corp. 1998,2002.  All Rights Reserved.\n"
			+ "US Government Users Restricted Rights -\n"
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
			+ "Contract with Example Corporation";
}
