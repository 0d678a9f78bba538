/*
 * Wraps a throwable raised during clustering so it can be reported as a DKIKFException. The
 * constructor stores the cause. getMessage and the printStackTrace overloads check it and, when it
 * is present, add it after this exception's own text.
 */
package com.ibm.mm.sdk.common.infomining.analysis;

import com.ibm.mm.sdk.common.infomining.DKIKFException;

import java.io.PrintStream;
import java.io.PrintWriter;

public class DKIKFClusteringException extends DKIKFException
{
    /**
     * The wrapped cause. It may be null, and every override then falls back to the superclass
     * behaviour.
     */
    private Throwable detail;

    private final static String sccsid = "com/ibm/mm/sdk/common/infomining/analysis/DKIKFClusteringException.java, ikf_serviceapi, ikf3, IkfR3Fp1-7 1.2 02/01/21 10:33:59 @(#)";
    private final static String copyright = "Licensed Materials - Property of IBM\n"
    + "IBM Enterprise Information Portal  for Multiplatforms V8.1"
    + "(program number 5724-B43)\n" + "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n"
    + "US Government Users Restricted Rights -\n"
    + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
    + "Contract with IBM Corporation\n";
    
    public DKIKFClusteringException(Throwable detail) 
    {
        super();
        this.detail = detail;
    }

    public String getMessage() 
    {
        if (detail == null) {
            return super.getMessage();
        } else {
            // Example: if the cause's toString gives X, the result is the superclass message, then
            // "; nested exception is:", a newline, a tab and X.
            return super.getMessage() + 
                "; nested exception is: \n\t" +
                detail.toString();
        }
    }

    public void printStackTrace(PrintStream ps) 
    {
        if (detail == null) {
            super.printStackTrace(ps);
        } else {
            // Locking the stream keeps this exception's line and the cause's trace together when
            // other threads print to the same stream. Only the cause's frames are printed, not
            // this exception's own.
            synchronized(ps) {
                ps.println(this);
                detail.printStackTrace(ps);
            }
        }
    }

    public void printStackTrace()
    {
        // Goes through the PrintStream overload, so the cause is included on standard error too.
        printStackTrace (System.err);
    }

    public void printStackTrace(PrintWriter pw) 
    {
        if (detail == null) {
            super.printStackTrace(pw);
        } else {
            synchronized(pw) {
                pw.println(this);
                detail.printStackTrace(pw);
            }
        }
    }
}
