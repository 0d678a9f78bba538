package com.ibm.mm.beans.infomining;

import com.ibm.mm.beans.CMBEventBase;
import com.ibm.mm.beans.CMBResultEvent;

import java.util.Vector;

/**
 * Information Mining ResultEvent.
 */
class CMBInfoMiningResultEvent extends CMBResultEvent {
  /**
   * Stays null when the two-argument constructor is used, so getDocumentVector then returns null.
   */
  private Vector documentVector = null;
  private final static String sccsid = 
      "com/ibm/mm/beans/infomining/CMBInfoMiningResultEvent.java, ikf_eipbeans, ikf3, IkfR3Fp1-7 1.3 02/01/23 11:05:18 @(#)";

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
   * Constructs an CMBInfoMiningResultEvent object with the specified
   * source bean, transaction id, item vector and document vector.
   */
  CMBInfoMiningResultEvent(Object source, int transactionID, 
                           Vector itemVector, Vector documentVector) {
    super(source, transactionID, itemVector);
    this.documentVector = documentVector;
  }
  CMBInfoMiningResultEvent(Object source, int transactionID) {
    super(source, transactionID);
  }

  /**
   * Returns the vector of items which this event has been created with.
   */
  Vector getItemVector() {
    // The item vector is not kept in a field here. The four-argument constructor passes it to the
    // superclass, and this cast reads it back from the event data.
    return (Vector) ((CMBEventBase) this).getData();
  }
  /**
   * Returns the vector of documents which this event has been created with.
   */
  Vector getDocumentVector() {
    return documentVector;
  }
}
