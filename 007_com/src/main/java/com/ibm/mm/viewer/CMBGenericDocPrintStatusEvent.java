package com.ibm.mm.viewer;

import java.util.EventObject;

import javax.print.CancelablePrintJob;

public class CMBGenericDocPrintStatusEvent extends EventObject {

  private static final String copyright = "Licensed Materials - Property of Example Corp\n\u00a9 Copyright Example Corp.  1998, 2006.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corporation\n";
  /**
   * This initial value is always replaced by the constructor argument.
   */
  private int statusType = 0;
  private int documentsQueued;
  private int pagesQueued;
  /**
   * Exposed so that listeners can stop the job through CancelablePrintJob.cancel. It may be
   * whatever the raiser passed, including null.
   */
  private CancelablePrintJob printJob;
  private CMBDocument document;

 /**
  * Default constructor.
  *
  * @param source Object which threw the event.
  * @param statusType the type of event
  * @param documentsQueued number of total documents queued
  * @param pagesQueued number of total pages queued
  * @param printJob The JDKs CancelablePrintJob object
  * @param doc The document object that is being printed
  */
  public CMBGenericDocPrintStatusEvent(Object source, int statusType,
                                       int documentsQueued, int pagesQueued,
                                       CancelablePrintJob printJob,
                                       CMBDocument doc) {

    super(source);
    this.statusType = statusType;
    this.documentsQueued = documentsQueued;
    // The queued counts are totals across the whole print request, not per document.
    this.pagesQueued = pagesQueued;
    this.printJob = printJob;
    this.document = doc;
  }

 /**
  * Returns the type of status event.
  */
  public int getStatusType() {
    return statusType;
  }

 /**
  * Returns the total number of documents queued.
  */
  public int getDocumentsQueued() {
    return documentsQueued;
  }

 /**
  * Returns the total number of pages queued.
  */
  public int getPagesQueued() {
    return pagesQueued;
  }

 /**
  * Returns the javax.print.CancelablePrintJob object.
  */
  public CancelablePrintJob getPrintJob() {
    return printJob;
  }

 /**
  * Returns the document object that is being printed.
  */
  public CMBDocument getDocument() {
    return document;
  }

}
