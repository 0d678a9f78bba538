/*
 * Exception derived from CMBException that the crawler service throws when opening a crawled file
 * fails with FileNotFoundException, carrying that exception's message.
 */
package com.ibm.mm.beans.infomining;

import com.ibm.mm.beans.CMBException;

public class CMBWebCrawlerFileNotFoundException extends CMBException
{
  private static final String sccsid =
    "com/ibm/mm/beans/infomining/CMBWebCrawlerFileNotFoundException.java, ikf_eipbeans, ikf3, IkfR3Fp1-7 1.2 02/01/23 11:05:25 @(#)";

  private static final String copyright =
    "Licensed Materials - Property of IBM\n"
    + "IBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n"
    + "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n"
    + "US Government Users Restricted Rights -\n"
    + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
    + "Contract with IBM Corporation\n";

  /**
   * Only the message text is kept; the original FileNotFoundException and its stack trace are not
   * attached to this exception.
   */
  public CMBWebCrawlerFileNotFoundException(String msg)
  {
    super(msg);
  }
}
