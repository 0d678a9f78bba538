/*
 * Signals a category that cannot be found, as a CMBException that carries only a message and no
 * nested cause.
 */
package com.ibm.mm.beans.infomining;

import com.ibm.mm.beans.CMBException;

/**
 * No such Category Exception.
 */
public class CMBNoSuchCategoryException extends CMBException {
  private final static String sccsid = 
      "com/ibm/mm/beans/infomining/CMBNoSuchCategoryException.java, ikf_eipbeans, ikf3, IkfR3Fp1-7 1.2 02/01/23 11:04:39 @(#)";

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
   * Constructs a CMBNoSuchCategoryException.
   *
   * @param s The exception message
   */
  public CMBNoSuchCategoryException(String s) {
    // The text goes unchanged to the CMBException constructor. Because there is no detail field,
    // getMessage and printStackTrace keep their inherited behaviour.
    super(s);
  }
}
