/*
 * Wraps another Throwable as the cause of a query failure and adds that cause to the message and
 * to the stack-trace output. The only constructor stores the cause. getMessage and all three
 * printStackTrace forms then branch on whether the cause is null.
 */
package com.ibm.mm.sdk.common.infomining;

import java.io.PrintStream;
import java.io.PrintWriter;

public class DKIKFQueryException extends DKIKFException {
	
    private static final String sccsid 
	= "com/ibm/mm/sdk/common/infomining/DKIKFQueryException.java, ikf_serviceapi, ikf3, IkfR3Fp1-7 1.2 02/01/21 10:34:07 @(#)";
    private static final String copyright
       = "Licensed Materials - Property of Acme\nAcme Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright Acme Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Acme Corporation\n";
    
    private Throwable detail ;

    public DKIKFQueryException(Throwable detail) {
	this.detail = detail;
    }

    /**
     * With a cause, appends the cause's toString to the base text. For example, a cause
     * IOException("x") adds "; nested exception is:", a newline, a tab and "java.io.IOException:
     * x".
     */
    public String getMessage() {
	if(detail== null)	
	    return super.getMessage() ;
	else	
	    return super.getMessage() +"; nested exception is: \n\t" +
		detail.toString();  
    }

    public void printStackTrace(PrintStream ps) {
	if(detail == null) {
	    super.printStackTrace(ps);
	}
	else {
	    // Locking the stream keeps this exception's line and the cause's trace together, as seen
	    // by other threads that lock the same stream.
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
