package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.logtool.DKLogMessageInserts;

import java.io.Serializable;

/**
 * Represents error conditions that occur in the XML class
 * framework.
 *
 */
public class DKXMLException extends DKException implements Serializable {

  //copyright statement
  private static final String copyright =
  
      "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\nIBM DB2 Content Manager Express Edition V8 (program number 5724-F73)\nIBM DB2 Content Manager for z/OS V8 (program number 5697-H60)\nCopyright IBM Corp. 1994, 2007.  All Rights Reserved.\nIBM DB2 Information Integrator for Content  V8 (program number 5724-B43)\nCopyright IBM Corp. 1998, 2007.  All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  /**
   * Public default constructor
   */
  public DKXMLException()
  {
    super ();
  }

  /**
   * Construct new DKXMLException object with its description
   */
  public DKXMLException( String message )
  {
    super (message);
  }

  /**
   * Public constructor
   * @param message	a string containing the error message
   * @param errorId	number identifying errorId
   */
  public DKXMLException( String message, int errorId )
  {
    // The errorId is kept by DKException and is independent of exceptionId, which always stays 4.
    super (message, errorId);
  }

  /**
   * Public constructor
   * @param message		a string containing the error message
   * @param errorId		number identifying errorId
   * @param secondaryId extra information describing error
   */
  public DKXMLException( String message, int errorId, int secondaryId )
  {
    super (message, errorId, secondaryId);
  }

  /**
   * Public constructor
   * @param message		a string containing the error message
   * @param errorId		number identifying errorId
   * @param extraText	extra information describing error
   * @param extraErrId	extra information describing error
   */
  public DKXMLException( String message, int errorId, String extraText, int extraErrId )
  {
    super (message, errorId, extraText, extraErrId);
  }

  /**
   * returns the "DKXMLException" string;
   */
  public String name() {
     // Always returns this fixed name, whatever message or ids were passed in.
     return "DKXMLException";
  }

  /**
   * Returns the exception id of XML exceptions.
   */
  public short exceptionId() {
     // Always returns 4 for every instance, regardless of the errorId given to the constructor.
     return 4;
  }


  /**
   * Construct new DKXMLException object with its description
   */
  public DKXMLException( String message, DKLogMessageInserts inserts )
  {
    // The message inserts are passed straight to DKException; this class keeps no state of its
    // own.
    super ( message,  inserts);
  }

  /**
   * Construct new DKXMLException object with its description and error id
   * @param message 		  the message returned by the exception
   * @param errorId 		  an identifier for this exception
   * @param inserts		  message inserts
   */
  public DKXMLException( String message, int errorId, DKLogMessageInserts inserts )
  {
    super ( message,  errorId,  inserts);
  }

  /**
   * Construct new DKXMLException object with its description
   */
  public DKXMLException( String message, int errorId, int secondaryId, DKLogMessageInserts inserts )
  {
    super ( message, errorId, secondaryId, inserts);
  }

  /**
   * Construct new DKXMLException object with its description
   */
  public DKXMLException( String message, int errorId, String extraText, int extraErrId, DKLogMessageInserts inserts )
  {
    super ( message, errorId, extraText,  extraErrId,  inserts);
  }
}
