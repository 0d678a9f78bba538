/*
 * Exception derived from CMBException that the crawler service throws when reading a crawled
 * file's header line fails with an IOException, after closing the stream.
 */
package com.ibm.mm.beans.infomining;

import com.ibm.mm.beans.CMBException;

public class CMBWebCrawlerIOException extends CMBException
{
  private static final String sccsid =
    "com/ibm/mm/beans/infomining/CMBWebCrawlerIOException.java, ikf_eipbeans, ikf3, IkfR3Fp1-7 1.2 02/01/23 11:05:23 @(#)";

  private static final String copyright =
    "Licensed Materials - Property of IBM\n"
    + "IBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n"
    + "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n"
    + "US Government Users Restricted Rights -\n"
    + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
    + "Contract with IBM Corporation\n";

  /**
   * Holds only the IOException's message; the crawler service catches it and reports it through
   * its exception support instead of letting it escape.
   */
  public CMBWebCrawlerIOException(String msg)
  {
    super(msg);
  }
}
