package com.ibm.ikf.analysis;

import java.io.PrintStream;
import java.io.PrintWriter;

public class IkfTextAnalysisRuntimeException extends RuntimeException {

    /**
     * Nested exception kept in this class instead of the Throwable cause chain, because super() is
     * called without it, so getCause() does not return it. It is null after the no-argument
     * constructor, and every method below then falls back to the superclass behaviour.
     */
    Throwable detail = null;
    
    // Static data members
    private static final String sccsid = "com/ibm/ikf/analysis/IkfTextAnalysisRuntimeException.java, ikf_analysis, ikf3, IkfR3Fp1-7 1.4 02/01/23 09:52:24 @(#)";
    private static final String copyright = "Licensed Materials - Property of Acme\n" +
                                            "Acme Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" + 
                                            "(c) Copyright Acme Corp. 1998, 2002.  All Rights Reserved.\n" +
                                            "US Government Users Restricted Rights -\n" + "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
                                            "Contract with Acme Corporation\n";
                                        
    public IkfTextAnalysisRuntimeException() {
        super();
    }

    /**
     * A null detail behaves the same as the no-argument constructor.
     */
    public IkfTextAnalysisRuntimeException(Throwable detail) {
        super();
        this.detail = detail;
    }

    /**
     * Returns a detailed message for this exception.
     *
     * @return A String containing a detailed message of the exception.
     */
    public String getMessage() {
        // No message is ever passed to super, so super.getMessage() is null here and the combined
        // text starts with "null;".
        if (detail == null) {
            return super.getMessage();
        } 
        else { return super.getMessage() + ";\n\t" + detail.toString(); }
    }

    /**
     * Prints the exception and nested exceptions, if any, onto the specified
     * printstream.
     *
     * @param ps The printstream to print onto. The ps is synchronized
     * @see #printStackTrace()
     */
    public void printStackTrace(PrintStream ps) {
        if (detail == null) {
            super.printStackTrace(ps);
        } else {
            // Locking the stream keeps this line and the nested trace together when other threads
            // print to it. Only toString of this exception is printed, not its own frames.
            synchronized(ps) {
                ps.println(this);
                detail.printStackTrace(ps);
            }
        }
    }

    /**
     * Prints this exception and nested exceptions onto System.err.
     *
     * @see #printStackTrace(java.io.PrintStream)
     */
    public void printStackTrace() {
        // Delegates to the PrintStream overload so the embedded exception is printed
        printStackTrace(System.err);
    }

    /**
     * Prints this exception and nested exceptions onto a PrintWriter.
     *
     * @see #printStackTrace(java.io.PrintStream)
     */
    public void printStackTrace(PrintWriter pw) {
        if (detail == null) {
            super.printStackTrace(pw);
        } else {
            // Same as the PrintStream overload: the writer is locked, and only this exception's
            // toString and the nested trace are printed.
            synchronized(pw) {
                pw.println(this);
                detail.printStackTrace(pw);
            }
        }
    }

  /**
   * Returns the exception embedded in this exception.
   * @return a <code>Throwable</code> object.
   */
  public Throwable getEmbeddedThrowable() 
  {
      return detail;
  }

}
