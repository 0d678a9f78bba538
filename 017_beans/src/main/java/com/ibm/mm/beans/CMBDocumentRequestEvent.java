package com.ibm.mm.beans;

/**
 * Document request events.
 * <p>CMB beans document request events are propagated from CMB beans to registered event listeners.
 */

public class CMBDocumentRequestEvent
  extends CMBEventBase
{
  
    /* <!-- CMB public constants --> */
	  /** Load document request.
   */
  public static final int CMB_REQUEST_LOAD_DOCUMENT    = 10101;

    /** Drop document request.
   */
  public static final int CMB_REQUEST_DROP_DOCUMENT    = 10102;

    /** Drop all documents request.
   */
  public static final int CMB_REQUEST_DROP_ALL_DOCUMENTS = 10103;

  /******************************************************************************
   * Constructors.
   *
   */

    public CMBDocumentRequestEvent(Object sourceObj, int requestType, CMBItem item)
  {
    // Request that names the item the document belongs to.
    super(sourceObj, requestType, item);
  }

    /**
     * Form without an item, for requests that name none; the request type alone says what to do.
     */
    public CMBDocumentRequestEvent(Object sourceObj, int requestType)
  {
    super(sourceObj, requestType);
  }


	
  private static final String copyright =  
    "Northwind Confidential" + '\n' +
    "OCO Source Materials" + '\n' + '\n' +
    "Northwind DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)" + '\n' +
    "(c ) Copyright Northwind Ltd. 1998,2004." + '\n' + '\n' + 
    "The source code for this program is not published or otherwise divested of its trade secrets, " + '\n' +
    "irrespective of what has been deposited with the U.S. Copyright Office." + '\n';
}
