/*
 * Requests a document operation with a load or drop code. One constructor names the target item;
 * the other passes only the code, which suits requests that name no item, such as dropping all
 * documents.
 */
package com.ibm.mm.beans;

public class CMBDocumentRequestEvent extends CMBEventBase 
{
  /**
   * <BR>Possible values for the requestType of a DocumentRequestEvent.
   */
  public static final int CMB_REQUEST_LOAD_DOCUMENT    = 10101;
  public static final int CMB_REQUEST_DROP_DOCUMENT    = 10102;
  public static final int CMB_REQUEST_DROP_ALL_DOCUMENTS    = 10103;

  /**
   * Class to represent a Request for a document.
   */
  public CMBDocumentRequestEvent(Object source, int requestType, CMBItem item) 
  {
     super(source, requestType, item);
  }
  /**
   * Without an item, the base event receives only the source and the code.
   */
  public CMBDocumentRequestEvent(Object source, int requestType) 
  {
     super(source, requestType);
  }

    private static final String copyright = "Example Corp Confidential\n"+"OCO Source Materials\n\n"+"Example Corp Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n"+"(c ) Copyright Example Corp. 1998,2002.\n\n"+"The source code for this program is not published or otherwise divested of its "+"trade secrets, \nirrespective of what has been deposited with the U.S. Copyright Office.\n";

}
