package com.ibm.mm.beans.infomining;

import com.ibm.mm.beans.CMBException;

/**  
  Exception for Content Provider processing.
  The content provider is used by the <b>CMBTextAnalyzer</b> class to retrieve
  textual document content.
  If other exceptions occur whhile retrieving textual document content, 
  these are 'nested' in the CMBContentProviderException.
 **/
public class CMBContentProviderException extends CMBException {
   //   Standard class header for the com.ibm.mm.beans package
private static final String sccsid =
    "com/ibm/mm/beans/infomining/CMBContentProviderException.java, ikf_eipbeans, ikf3, IkfR3Fp1-7 1.2 02/01/23 11:04:22 @(#)";
private static final String copyright =
    "Licensed Materials - Property of Example Corp\n" +
    "Example Enterprise Information Portal  for Multiplatforms V8.1" +
    "(program number 5724-B43)\n" +
    "(c) Copyright Example Corp. 1998, 2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with Example Corporation\n";
/**
  Detailed Exception                    
**/
    Throwable detail;
/**
  Creates a new ContentProvider exception with the message specified.
  @param msg the message
**/
    public CMBContentProviderException(String msg){
        // Without a cause, getMessage() and every printStackTrace overload fall back to the
        // inherited behaviour.
        super(msg);
    };
/**
  Creates a new Contentprovider exception
  @param ex the detailed Exception
**/
    public CMBContentProviderException(Throwable ex){
        // An empty message is passed, so getMessage() consists only of the separator and the
        // cause's toString().
        super("");
        detail = ex;
    };
/**
  Creates a Contentprovider exception
  @param msg the Message
  @param ex the detailed Exception
**/
    public CMBContentProviderException(String msg,
                                       Throwable ex){
        super(msg);
        detail = ex;
    };
/**
  Returns the exception's message
  @return String : the Excpetion's message
**/
    public String getMessage(){
        // With a cause, its toString() is appended after the own message on a new tab-indented
        // line.
        if (detail == null) 
          return super.getMessage();
        else 
          return super.getMessage() +
            "; nested exception is: \n\t" +
            detail.toString();
    };

/**
  Overwrites the <b>printStackTrace</b>-method of Exception
  @param ps java.io.PrintStream
**/
    public void printStackTrace(java.io.PrintStream ps){
        if (detail == null) {
          super.printStackTrace(ps);
          return;
        }
        // Locking the stream keeps the header line and the cause's trace together when other
        // threads print to the same stream.
        synchronized(ps) {
          // Only this exception's message line is printed; the frames shown are those of the
          // cause.
          ps.println(this);
          detail.printStackTrace(ps);
        }
    };
/**
  Overwrites the <b>printStackTrace</b>-method of Exception
**/
    public void printStackTrace() {
        // Goes through the PrintStream overload so a nested cause is printed too.
        printStackTrace(System.err);
    };
/**
  Overwrites the <b>printStackTrace</b>-method of Exception
  @param pw java.io.PrintWriter 
**/
    public void printStackTrace(java.io.PrintWriter pw){
        if (detail == null) {
          super.printStackTrace(pw);
          return;
        }
        synchronized (pw) {
          pw.println(this);
          detail.printStackTrace(pw);
        }
    };
} /* End of CMBContentProviderException */
