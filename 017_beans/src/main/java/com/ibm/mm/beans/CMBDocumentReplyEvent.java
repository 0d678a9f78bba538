package com.ibm.mm.beans;

import com.ibm.mm.viewer.CMBDocument;

/**
 * Document reply event.
 * <p>CM beans document reply events are propagated from CM beans to registered event listeners.
 */
public class CMBDocumentReplyEvent
  extends CMBEventBase
{
	  /* <!-- CMB public constants --> */
  
    /** Load document reply.
   */
  static public final int CMB_REPLY_LOAD_DOCUMENT = 10201;

    /**
   * Drop document reply.
   */
  static public final int CMB_REPLY_DROP_DOCUMENT = 10202;

    /**
   * Drop all documents reply.
   */
  static public final int CMB_REPLY_DROP_ALL_DOCUMENTS = 10203;

  /******************************************************************************
   * Constructors.
   *
   */
    public CMBDocumentReplyEvent(Object sourceObj, int replyType, CMBDocument doc)
  {
    // Status is always 1 when a document is attached. Use the status constructor to report any
    // other status.
    super(sourceObj, replyType, 1, doc);
  }


    /**
     * Reply with a status and no document attached.
     */
    public CMBDocumentReplyEvent(Object sourceObj, int replyType, int status)
  {
    super(sourceObj, replyType, status);
  }

	
  private static final String copyright =  
    "Northwind Confidential" + '\n' +
    "OCO Source Materials" + '\n' + '\n' +
    "Northwind DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)" + '\n' +
    "(c ) Copyright Northwind Ltd. 1998,2004." + '\n' + '\n' + 
    "The source code for this program is not published or otherwise divested of its trade secrets, " + '\n' +
    "irrespective of what has been deposited with the U.S. Copyright Office." + '\n';
}
