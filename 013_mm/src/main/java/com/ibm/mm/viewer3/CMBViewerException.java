package com.ibm.mm.viewer3;

/**
 * Any viewer-related exceptions thrown should take the form of
 * CMBViewerException.  This exception can contain additional information
 * which may be useful for handling the exception.
 */
public class CMBViewerException extends RuntimeException {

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
  public CMBViewerException() {
  }

  /**
   * constructor.
   *
   * @param s the detail message
   */
  public CMBViewerException(String s) {
    // Unchecked, since this extends RuntimeException: callers are not forced to catch it. Only a
    // detail message is carried; no underlying cause is stored.
    super(s);
  }
}
