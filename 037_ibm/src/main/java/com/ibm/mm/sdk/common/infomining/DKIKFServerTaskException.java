/*
 * Checked exception that can carry a nested Throwable. When a cause is present, getMessage and the
 * printStackTrace forms add it to their output. Without a cause it behaves like a plain Exception.
 */
package com.ibm.mm.sdk.common.infomining;

import java.io.PrintStream;
import java.io.PrintWriter;

public class DKIKFServerTaskException extends Exception {

    private static final String sccsid
	= "com/ibm/mm/sdk/common/infomining/DKIKFServerTaskException.java, ikf_serviceapi, ikf3, IkfR3Fp1-7 1.2 02/01/21 10:33:54 @(#)";
    private static final String copyright
       = "Licensed Materials - Property of Acme\nAcme Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright Acme Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Acme Corporation\n";

    private Throwable detail ;

    public DKIKFServerTaskException() {
	super();
    }

    /**
     * Calls the no-argument Exception constructor implicitly, so the base message is null and
     * getMessage starts with the text "null" before the nested part.
     */
    public DKIKFServerTaskException(Throwable t) {
	detail = t;
    }

    public DKIKFServerTaskException(String message) {
	super(message);
    }

    public DKIKFServerTaskException(String message, Throwable t) {
	super(message);
	detail = t;
    }

    /**
     * With a cause, the result is the base message, "; nested exception is:", a newline, a tab,
     * and then the cause's toString.
     */
    public String getMessage() {
	if(detail== null)
	    return super.getMessage() ;
	else
	    return super.getMessage() + "; nested exception is: \n\t" +
		detail.toString();
    }

    public void printStackTrace(PrintStream ps) {
	if(detail == null) {
	    super.printStackTrace(ps);
	}
	else {
	    // Holding the stream's lock keeps both prints adjacent for other threads that also lock
	    // it.
	    synchronized(ps) {
		ps.println(this);
		detail.printStackTrace(ps);
	    }
	}
    }

    public void printStackTrace() {
	printStackTrace(System.err);
    }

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

}
