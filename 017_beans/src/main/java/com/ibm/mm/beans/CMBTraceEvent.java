/*
 * Trace event carrying a message and a numeric kind: progress, debug or error. Convenience
 * constructors pick the kind. A plain string becomes progress, and a Throwable becomes error.
 */
package com.ibm.mm.beans;

public class CMBTraceEvent
extends CMBEventBase
{
    /**
     * These kind codes are passed to CMBEventBase as the event type.
     * CMBTraceSupport.fireCMBTraceDebug uses the debug code.
     */
    public    static final int CMB_TRACE_PROGRESS = 6001;
	public    static final int CMB_TRACE_DEBUG    = 6002;
   	public    static final int CMB_TRACE_ERROR    = 6003;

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

    public CMBTraceEvent(Object source, int type, String msg)
    {
        super(source, type, msg);
    }

	/**
	 * Enter, exit and plain-message traces all use this constructor, so they are reported as
	 * progress.
	 */
	public CMBTraceEvent(Object source, String msg)
	{
		super(source, CMB_TRACE_PROGRESS, msg);
	}

    /**
     * The Throwable itself is passed on as the message, and the kind is set to error.
     */
    public CMBTraceEvent(Object source, Throwable msg)
    {
        super(source, CMB_TRACE_ERROR, msg);
    }
}
