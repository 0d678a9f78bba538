/*
 * Wraps a throwable raised while a document is processed, reporting it as a DKIKFException. It
 * adds the cause to getMessage and to the stack-trace output. When the cause is an
 * IkfDocumentProcessingException from the analysis library, it can also return the name of the
 * document that failed.
 */
package com.ibm.mm.sdk.common.infomining.analysis;

import com.ibm.ikf.analysis.IkfDocumentProcessingException;
import com.ibm.mm.sdk.common.infomining.DKIKFException;

import java.io.PrintStream;
import java.io.PrintWriter;

public class DKIKFDocumentProcessingException extends DKIKFException
{
    /**
     * The wrapped cause. It may be null, and the message and trace methods then use the superclass
     * behaviour alone.
     */
    private Throwable detail;

    private final static String sccsid = "com/ibm/mm/sdk/common/infomining/analysis/DKIKFDocumentProcessingException.java, ikf_serviceapi, ikf3, IkfR3Fp1-7 1.2 02/01/21 10:34:09 @(#)";
    private final static String copyright = "Licensed Materials - Property of IBM\n"
    + "IBM Enterprise Information Portal  for Multiplatforms V8.1"
    + "(program number 5724-B43)\n" + "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n"
    + "US Government Users Restricted Rights -\n"
    + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
    + "Contract with IBM Corporation\n";
    
    public DKIKFDocumentProcessingException(Throwable detail) 
    {
        super();
        this.detail = detail;
    }

    public String getDocumentName() 
    {
        // Returns null when there is no cause or when the cause is of another type, so callers
        // must be ready for a null name.
        if ( detail == null || !(detail instanceof IkfDocumentProcessingException) ) {
            return null;
        } else {
            return ((IkfDocumentProcessingException) detail).getDocumentName();
        }
    }

    public String getMessage() 
    {
        // With no cause the message is the superclass message alone. Otherwise the cause's
        // toString is added after "; nested exception is:", a line break and a tab.
        if (detail == null) {
            return super.getMessage();
        } else {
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
            // The lock keeps this summary line and the cause's full trace next to each other when
            // several threads share the stream.
            synchronized(ps) {
                ps.println(this);
                detail.printStackTrace(ps);
            }
        }
    }

    public void printStackTrace()
    {
        // Goes through the PrintStream overload, so the default output goes to standard error with
        // the cause included.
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
