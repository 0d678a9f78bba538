/*
 * Holds one queued request for the display thread: the document's PID, the item to open, and
 * whether to display or focus it. addDocid creates one per request and appends it to docViewList.
 * getNextDocument takes requests from the front, and stopOpen removes the first one whose docId
 * matches.
 */
package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBItem;

/**
* PODIssueCommand stores all data needed to communicate with 
* PODDocViewThread (docThread). These commands are stored in docViewList.
*/
class PODIssueCommand {

  private static final String copyright =  "Licensed Materials - Property of IBM"
										 + "\nIBM DB2 Content Manager Enterprise "
										 + "Edition V8 (program number 5724-B19)"
										 + "\n(c ) Copyright IBM Corp.  1998, 2004.  "
                                         + "All Rights Reserved."
                                         + "\nUS Government Users Restricted Rights -"
                                         + "\nUse, duplication or disclosure restricted "
                                         + "by GSA ADP Schedule"
                                         + "\nContract with IBM Corporation\n";

  public String docId;
  /**
   * Either PODDocumentViewer.DISPLAY or FOCUS; getNextDocument changes DISPLAY to FOCUS when docId
   * is already in doclist.
   */
  public int command;
  public CMBItem doc;

  PODIssueCommand(String docId, CMBItem doc, int command) {
    this.docId = docId;
    this.command = command;
    this.doc = doc;
  }
  
} // end PODIssueCommand class
