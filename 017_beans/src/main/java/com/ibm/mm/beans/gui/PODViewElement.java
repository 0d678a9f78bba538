/*
 * One entry of PODDocumentViewer.doclist, keyed by docId, pairing the content item with the
 * PODDocument passed to the native viewer. getNextDocument adds it on first open; callBackClose
 * removes it.
 */
package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBItem;

class PODViewElement {

  private static final String copyright =  "Licensed Materials - Property of IBM"
					                     + "\nIBM DB2 Content Manager Enterprise "
                                         + "Edition V8 (program number 5724-B19)"
										 + "\n(c ) Copyright IBM Corp.  1998, 2004.  "
                                         + "All Rights Reserved."
                                         + "\nUS Government Users Restricted Rights -"
                                         + "\nUse, duplication or disclosure restricted "
                                         + "by GSA ADP Schedule"
                                         + "\nContract with IBM Corporation\n";
             
  public String       docId;
  public CMBItem      doc;
  /**
   * The callbacks refill segments and logicalView on this same object and return it to native
   * code.
   */
  public PODDocument  odDocument;
  
} // end PODViewElement class
