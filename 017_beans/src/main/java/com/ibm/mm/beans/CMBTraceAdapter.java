/*
 * A no-op CMBTraceListener to subclass when only some handling is wanted. It is Serializable, so
 * CMBTraceSupport's writeObject keeps instances in its saved listener list, while non-serializable
 * listeners are skipped there.
 */
package com.ibm.mm.beans;

import java.io.Serializable;

public class CMBTraceAdapter
implements Serializable, CMBTraceListener
{
  private final static String copyright =
    "Example Corp Confidential\n" +
    "OCO Source Materials\n" +
    "\n" +
    "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
    "(c ) Copyright Example Corp. 1998,2004.\n" +
    "\n" +
    "The source code for this program is not published or otherwise " +
	"divested of its trade secrets, \n" +
	"irrespective of what has been deposited with the U.S. Copyright Office.\n";

	// Does nothing; subclasses override to handle trace events.
	public void onCMBTrace(CMBTraceEvent e)
	{
	}
}
