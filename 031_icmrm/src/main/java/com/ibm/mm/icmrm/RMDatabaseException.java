/*
 * Checked exception for database failures. It only passes an optional message to Exception and
 * adds no fields or logging.
 */
package com.ibm.mm.icmrm;

public class RMDatabaseException extends Exception {

  // Copyright notice
  static final String copyright =
    "Licensed Materials-Property of IBM \n" +
    "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
    "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n" +
    "US Government Users Restricted Rights - \n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
    "Contract with IBM Corporation\n";


  public RMDatabaseException() {
        super();
  }
	
  /**
   * The message is stored as the Exception detail message, which getMessage returns.
   */
  public RMDatabaseException(String s) {
        super(s);

  }
 
}
