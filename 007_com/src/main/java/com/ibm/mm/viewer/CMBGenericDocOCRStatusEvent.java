package com.ibm.mm.viewer;

import java.util.EventObject;

public class CMBGenericDocOCRStatusEvent extends EventObject {

  private static final String copyright = "Licensed Materials - Property of Example Corp\n\u00a9 Copyright Example Corp.  1998, 2006.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corporation\n";
  /**
   * This initial value is always replaced by the constructor argument.
   */
  private int statusType = 1;
  private CMBDocument document;
  private CMBPage page;
  private CMBOCRLetters letters;

 /**
  * Default constructor.
  *
  * @param source Object which threw the event.
  * @param statusType the type of event
  * @param doc The document object that is being OCR'd
  * @param page The page that is being OCR'd
  * @param letters If the event is type CMBPage.OCR_STATUS_LETTERS, then this is the
  *                 OCR results object
 */
  public CMBGenericDocOCRStatusEvent(Object source, int statusType, CMBDocument doc, CMBPage page, CMBOCRLetters letters) {

    super(source);
    this.statusType = statusType;
    this.document = doc;
    this.page = page;
    // letters is meaningful only for the letters status type and may be null otherwise.
    this.letters = letters;
  }

 /**
  * Returns the type of OCR event.
  */
  public int getStatusType() {
    return statusType;
  }

 /**
  * Returns the document object that is being OCR'd
  */
  public CMBDocument getDocument() {
    return document;
  }

 /**
  * Returns the page that is being OCR'd
  */
  public CMBPage getPage() {
    return page;
  }

 /**
  * Returns the OCR results for a OCR_STATUS_LETTERS status type,
  * otherwise returns null.
  */
  public CMBOCRLetters getLetters() {
    return letters;
  }
}
