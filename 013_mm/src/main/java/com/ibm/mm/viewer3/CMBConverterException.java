package com.ibm.mm.viewer3;

/**
 * The method of handling document conversions is not specified in the interface, 
 * so any conversion-related exceptions thrown should take the form of
 * CMBConverterException.  This exception can contain additional information
 * which may be useful for handling the exception.
 */
public class CMBConverterException extends RuntimeException {

	private static final String COPYRIGHT = "IBM Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n"
											+ "(c) Copyright IBM Corp. 1998, 1999.\n"
											+ "IBM Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n"
											+ "(c) Copyright IBM Corp. 1994, 1999.\n\n"
											+ "Licensed Materials - Property of IBM\nAll Rights Reserved.\n"
											+ "US Government Users Restricted Rights -\n"
											+ "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
											+ "Contract with IBM Corporation";

  /**
   * constructor.
   */
  public CMBConverterException() {
  }

  /**
   * constructor.
   *
   * @param s the detail message
   */
  public CMBConverterException(String s) {
    // Unchecked, since this extends RuntimeException: the throws clauses on converter methods do
    // not force callers to catch it. Only a message is kept, so callers pass just the text of the
    // exceptions they wrap.
    super(s);
  }
}
