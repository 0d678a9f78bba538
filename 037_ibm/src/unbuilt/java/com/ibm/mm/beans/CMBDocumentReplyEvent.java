/*
 * Answers a document request, carrying either the loaded CMBDocument or just a return code.
 */
package com.ibm.mm.beans;

import com.ibm.mm.viewer.CMBDocument;

public class CMBDocumentReplyEvent extends CMBEventBase 
{
  /**
   * <BR>Possible values for the replyType of a DocumentReplyEvent.
   */
  public static final int CMB_REPLY_LOAD_DOCUMENT    = 10201;
  /**
   * Each reply code is its request code plus 100; for example, load request 10101 becomes reply
   * 10201.
   */
  public static final int CMB_REPLY_DROP_DOCUMENT    = 10202;
  public static final int CMB_REPLY_DROP_ALL_DOCUMENTS    = 10203;

  /**
   * Class to represent a Reply to a document request.
   */
  public CMBDocumentReplyEvent(Object source, int requestType, CMBDocument document)
  {
    // The third base argument is fixed at 1 here; the other constructor fills that slot with the
    // caller's return code. The document goes in as data.
    super(source, requestType, 1, document);
  }
  public CMBDocumentReplyEvent(Object source, int requestType, int returnCode)
  {
    super(source, requestType, returnCode);
  }

    private static final String copyright = "Example Corp Confidential\n"+"OCO Source Materials\n\n"+"Example Corp Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n"+"(c ) Copyright Example Corp. 1998,2002.\n\n"+"The source code for this program is not published or otherwise divested of its "+"trade secrets, \nirrespective of what has been deposited with the U.S. Copyright Office.\n";

}
