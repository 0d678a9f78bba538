/*
 * Defines an exception that can wrap another Throwable as its cause. When a nested one is present,
 * it is appended to getMessage and its stack trace is printed after this exception's own line;
 * when there is none, every method defers to the superclass.
 */
package com.ibm.mm.beans.infomining;

import com.ibm.mm.beans.CMBException;

public class CMBDocumentProcessingException
    extends CMBException {
   //   Standard class header for the com.ibm.mm.beans package
   private static final String sccsid =
      "com/ibm/mm/beans/infomining/CMBDocumentProcessingException.java, ikf_eipbeans, ikf3, IkfR3Fp1-7 1.2 02/01/23 11:05:09 @(#)";
   private static final String copyright =
      "Licensed Materials - Property of Example Corp\n" +
      "Example Enterprise Information Portal  for Multiplatforms V8.1" +
      "(program number 5724-B43)\n" +
      "(c) Copyright Example Corp. 1998, 2002.  All Rights Reserved.\n" +
      "US Government Users Restricted Rights -\n" +
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
      "Contract with Example Corporation\n";
   /**
    * Stays null when built from a message only; each override tests it to choose between
    * superclass behaviour and the nested output.
    */
   private Throwable detail;
   public CMBDocumentProcessingException(String msg) {
      super(msg);
   }

   public CMBDocumentProcessingException(Throwable ex) {
      super("");
      detail = ex;
   }

   public CMBDocumentProcessingException(String msg,
                                         Throwable ex) {
      super(msg);
      detail = ex;
   }

   public String getMessage() {
      if (detail == null) {
         return super.getMessage();
      }
      else {
         return super.getMessage() +
            "; nested exception is: \n\t" +
            detail.toString();
      }
   }

   public void printStackTrace(java.io.PrintStream ps) {
      if (detail == null) {
         super.printStackTrace(ps);
         return;
      }
      // Locking the stream keeps this line and the nested trace together when other threads lock
      // the same stream while printing.
      synchronized(ps) {
         ps.println(this);
         detail.printStackTrace(ps);
      }
   }

   /**
    * Routes through the PrintStream overload so the nested detail is printed here too.
    */
   public void printStackTrace() {
      printStackTrace(System.err);
   }

   public void printStackTrace(java.io.PrintWriter pw) {
      if (detail == null) {
         super.printStackTrace(pw);
         return;
      }
      synchronized (pw) {
         pw.println(this);
         detail.printStackTrace(pw);
      }
   }
} /* end of CMBDocumentProcessingException */
