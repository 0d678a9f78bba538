package com.ibm.mm.viewer;

import java.util.EventObject;

/**
 * Fired after a document closes; the document can be read, and source is the object that raised
 * it.
 */
public class CMBGenericDocClosedEvent extends EventObject {

  private static final String copyright = "Licensed Materials - Property of Example Corp\n\u00a9 Copyright Example Corp.  1998, 2006.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corporation\n";
  private CMBDocument document;

 /**
  * Default constructor.
  *
  * @param source Object which threw the event.
  * @param doc The closed Document object
  */
  public CMBGenericDocClosedEvent(Object source, CMBDocument doc) {

    super(source);
    document = doc;
  }

 /**
  * Returns the closed document object.
  */
  public CMBDocument getDocument() {
    return document;
  }
}
