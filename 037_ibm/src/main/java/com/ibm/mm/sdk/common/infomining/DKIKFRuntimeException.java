package com.ibm.mm.sdk.common.infomining;

import com.ibm.mm.sdk.nls.infomining.DKIKFMessageService;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Unchecked base exception. The message is either a raw string cut at "##" or text from
 * DKIKFMessageService for an id. Only the id constructors set errorCode, so otherwise getErrorId
 * returns 0.
 */
public class DKIKFRuntimeException extends RuntimeException {

    private static final String sccsid
	= "com/ibm/mm/sdk/common/infomining/DKIKFRuntimeException.java, ikf_serviceapi, ikf3, IkfR3Fp1-7 1.7 02/03/11 13:33:55 @(#)";
    private static final String copyright
       = "Licensed Materials - Property of Acme\nAcme Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright Acme Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Acme Corporation\n";

    private Throwable detail;
    private int errorCode;

    public DKIKFRuntimeException() {
	super();
    }

    protected DKIKFRuntimeException(String s) {
	super(prepare(s));
    }

    /**
     * No message is set, so getMessage returns "null; nested exception is: ..." followed by the
     * nested toString.
     */
    public DKIKFRuntimeException(Throwable nestedException) {
	detail = nestedException;
    }

    protected DKIKFRuntimeException(String s, Throwable nestedException) {
	super(prepare(s));
	detail = nestedException;
    }

    public DKIKFRuntimeException(int messageId) {
        super(DKIKFMessageService.getMessage(messageId));
        errorCode = messageId;
    }

    public DKIKFRuntimeException(int messageId, Object messageParam) {
        super(DKIKFMessageService.getMessage(messageId, messageParam));
        errorCode = messageId;
    }

    public DKIKFRuntimeException(int messageId, Object[] messageParams) {
        super(DKIKFMessageService.getMessage(messageId, messageParams));
        errorCode = messageId;
    }

    public String getMessage() {
	if(detail== null)
	    return super.getMessage() ;
	else
	    return super.getMessage()
			+ "; nested exception is: \n\t"
			+ detail.toString() ;
    }

    /**
     * @return the nested exception
     */
    public Throwable getNestedException() {
	return detail;
    }

    /**
     * Prints this <code>DKIKFRuntimeException</code> and its backtrace to
     * the specified print stream.
     *
     * @param ps <code>PrintStream</code> to use for output
     */
    public void printStackTrace(PrintStream ps) {
	if(detail == null) {
	    super.printStackTrace(ps);
	}
	else {
	    // Holding the stream lock keeps this line and the nested trace together. println(this)
	    // already includes the nested toString through getMessage.
	    synchronized(ps) {
		ps.println(this);
		detail.printStackTrace(ps);
	    }
	}
    }

    public void printStackTrace() {
	printStackTrace(System.err);
    }

    /**
     * Prints this <code>DKIKFRuntimeException</code> and its backtrace to
     * the specified print writer.
     *
     * @param pw <code>PrintWriter</code> to use for output
     */
    public void printStackTrace(PrintWriter pw) {
	if(detail == null) {
	    super.printStackTrace(pw);
	}
	else {
	    synchronized(pw) {
	    pw.println(this);
	    detail.printStackTrace(pw);
	    }
    }

    }

    /*
     * Utility method used by the constructors to prepare the string that will
     * actually get passed to the superclass constructor: everything from the
     * first "##" on is cut off.
     */

    private static String prepare(String s)
    {
	    // Example: "Bad term##42" becomes "Bad term", and "##x" becomes "". A null s throws
	    // NullPointerException here.
	    int i = s.indexOf("##");
	    if (i >= 0)
		return s.substring(0, i);
	    return s;
    }

    public int getErrorId() {
        return errorCode;
    }
}
