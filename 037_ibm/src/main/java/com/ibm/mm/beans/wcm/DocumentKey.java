package com.ibm.mm.beans.wcm;

/**
 * <p>The DocumentKey is utilized to get a handle to a resident Document
 * as defined within the Content Management Libraries.  It holds the
 * PID string of the Document and is used to get an
 * ExtendedDocumentAccessBean from the Content Store.
 * 
 * <p><code>
 * DocumentKey myDocKey = new DocumentKey(thePidString); <br>
 * ExtendedDocumentAccessBean myDocument0 = new ExtendedDocumentAccessBean(myDocKey, request); 
 *</code>
 * 
 * @see BinderKey
 * @see ExtendedDocumentAccessBean
 */
public class DocumentKey {
  private String pid = null;

  /**
   * A null pid is rejected by the public ExtendedDocumentAccessBean constructor. Through the
   * package constructor it makes initialize create a new WCM_Document item.
   */
  public DocumentKey(String thePidString) {
    this.pid = thePidString;
  }
  String _getDocumentPid() {
    return this.pid;
  }
}
