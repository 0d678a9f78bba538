/*
 * Event that carries one page of crawl results to result listeners: the base event's data holds
 * the items, and a second vector holds the matching text documents, added in pairs so index i in
 * one matches index i in the other.
 */
package com.ibm.mm.beans.infomining;

import com.ibm.mm.beans.CMBEventBase;
import com.ibm.mm.beans.CMBResultEvent;

import java.util.Vector;

class CMBWebCrawlerResultEvent extends CMBResultEvent
{
  // Vector of text documents.
  private Vector documentVector = null;
  
  private static final String sccsid =
    "com/ibm/mm/beans/infomining/CMBWebCrawlerResultEvent.java, ikf_eipbeans, ikf3, IkfR3Fp1-7 1.2 02/01/23 11:04:26 @(#)";

  private static final String copyright =
    "Licensed Materials - Property of IBM\n"
    + "IBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n"
    + "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n"
    + "US Government Users Restricted Rights -\n"
    + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
    + "Contract with IBM Corporation\n";

  CMBWebCrawlerResultEvent(Object source, int id, Vector data, Vector docData)
  {
    super(source,id,data);
    documentVector = docData;
  }

  /**
   * Leaves the document vector null, so getDocumentVector returns null for events built this way.
   */
  CMBWebCrawlerResultEvent(Object source, int id)
  {
    super(source,id);
  }

  Vector getItemVector()
  {
    // The four-argument constructor stores the items as the base event's data, and the cast
    // assumes that data is a Vector.
    return (Vector) ((CMBEventBase) this).getData();
  }
  
  Vector getDocumentVector()
  {
    return documentVector;
  }
}
