package com.ibm.mm.sdk.logtool;

import java.io.Serializable;

/**
 * The DKLogException class is a special subclass of Java's Exception class. 
 * <p>
 * When instantiated, the exception logs itself as an error through the log manager
 * returned by <code>DKLogAccessor</code>. The message may be formatted with a
 * <code>DKLogMessageInserts</code> object. A numeric identifier of -1 suppresses the logging.
 */
public class DKLogException extends Exception implements Serializable 
{
    private static String _ls = System.getProperty("line.separator");
    private StringBuffer _error_event_id = new StringBuffer();
    protected short errorId = 0;
    private static final String copyright =
        "\n\nLicensed Materials - Property of Example Corp\n"
          +"Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
          +"(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
          +"US Government Users Restricted Rights - Use, duplication or\n"
          +"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /** 
     * Instantiate a new DKLogException. 
     */
    public DKLogException () 
    { 
        super(); 
        // Logging happens in the constructor, so creating the exception writes an error entry even
        // if it is never thrown.
        DKLogAccessor.getInstance().error(this); 
    }

    /** 
     * Instantiate a new DKLogException. 
     * @param msg the message to be used as the Exception's message. 
     */
    public DKLogException (String msg) 
    { 
        // The message is formatted before the superclass stores it, so getMessage and the logged
        // entry show the same text.
        super(PDKLogUtil.formatErrorMessageString(msg)); 
        DKLogAccessor.getInstance().error(this); 
    }

    /** 
     * Instantiate a new DKLogException. 
     * @param msg the message to be used as the Exception's message. 
     * @param num any numeric identifier the user would like to 
     * assign to this error message.
     */
    public DKLogException (String msg, int num) 
    { 
        super(PDKLogUtil.formatErrorMessageString(msg)); 

        // The id is narrowed to short, so values outside -32768..32767 wrap. For example, 40000
        // becomes -25536.
        this.errorId = (short)num;
        // The check uses the original int, so only -1 suppresses logging. 65535, which narrows to
        // -1, still logs.
        if (num != -1)
        {
            DKLogAccessor.getInstance().error(this);
        }
    }


    /** 
     * Instantiate a new DKLogException. 
     * @param msg the <code>String</code> representing the Message that is to be displayed
     * @param inserts the <code>DKLogMessageInserts</code> object to be inserted into the msg string.
     */
    public DKLogException (String msg, DKLogMessageInserts inserts) 
    { 
        super(PDKLogUtil.formatErrorMessageString(msg, inserts)); 
        DKLogAccessor.getInstance().error(this); 
    }


    /** 
     * Instantiate a new DKLogException. 
     * @param msg the <code>String</code> representing the Message that is to be displayed
     * @param inserts the <code>DKLogMessageInserts</code> object to be inserted into the msg string.
     * @param num any numeric identifier the user would like to 
     * assign to this error message.
     */
    public DKLogException (String msg, int num, DKLogMessageInserts inserts) 
    { 
        super(PDKLogUtil.formatErrorMessageString(msg, inserts)); 

        this.errorId = (short)num;
        if (num != -1)
        {
            DKLogAccessor.getInstance().error(this); 
        }
    }

    public String getErrorEventIdString()
    {
        // The buffer is private and never written in this class, so this returns an empty string.
        return _error_event_id.toString();
    }
}
