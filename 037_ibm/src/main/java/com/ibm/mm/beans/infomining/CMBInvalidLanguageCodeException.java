/*
 * Reports an invalid language code as a message-only CMBException.
 * CMBInformationExtractionService.analyze throws it when the IKF extractor raises
 * DKIKFInvalidLanguageCodeException, copying that exception's message and dropping the original.
 */
package com.ibm.mm.beans.infomining;

import com.ibm.mm.beans.CMBException;

/**
 * Invalid Language Code Exception.
 */
public class CMBInvalidLanguageCodeException extends CMBException {
  private final static String sccsid = 
      "com/ibm/mm/beans/infomining/CMBInvalidLanguageCodeException.java, ikf_eipbeans, ikf3, IkfR3Fp1-7 1.2 02/01/23 11:05:16 @(#)";

  private final static String copyright = 
      "Licensed Materials - Property of IBM\n" +
      "IBM Enterprise Information Portal "+
      " for Multiplatforms V8.1"+
      "(program number 5724-B43)\n"+
      "(c) Copyright IBM Corp. 1998, 2002."+
      "  All Rights Reserved.\n"+
      "US Government Users Restricted Rights -\n"+
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
      "Contract with IBM Corporation\n";

  /**
   * Constructs a CMBInvalidLanguageCodeException.
   *
   * @param s The exception message
   */
  public CMBInvalidLanguageCodeException(String s) {
    // The message goes to CMBException unchanged and no nested cause is kept, so the IKF
    // exception's stack trace is not reachable from here.
    super(s);
  }
}
