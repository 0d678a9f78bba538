/*
 * Exception type derived from CMBException that carries only a text message; it adds no fields or
 * behaviour of its own.
 */
package com.ibm.mm.beans.infomining;

import com.ibm.mm.beans.CMBException;

public class CMBUnsupportedLanguageException extends CMBException
{
  private static final String sccsid =
    "com/ibm/mm/beans/infomining/CMBUnsupportedLanguageException.java, ikf_eipbeans, ikf3, IkfR3Fp1-7 1.2 02/01/23 11:05:29 @(#)";

  private static final String copyright =
    "Licensed Materials - Property of IBM\n"
    + "IBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n"
    + "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n"
    + "US Government Users Restricted Rights -\n"
    + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
    + "Contract with IBM Corporation\n";

  /**
   * The message goes unchanged to the CMBException constructor, and nothing else about the failure
   * is recorded.
   */
  public CMBUnsupportedLanguageException(String msg)
  {
    super(msg);
  }
}
