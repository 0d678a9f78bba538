package com.ibm.mm.sdk.common;

/**
* Callback implementation with empty behaviour: no threshold is kept,
* queries are not cancelled, and data callbacks always let the search
* continue.
*
* @see dkResultSetCursor
* @see dkClientSideIterator
*/
public class DKCallbackIP implements dkCallback, DKConstantIP
{
  /**
   * These public fields are never read or written by any method of this class.
   */
  public int hSync;
  public int fOption;
  public int ulMsgId;
  public int ulMsgparm1;
  public int ulMsgparm2;
  

  /**
  * Constructs a DKCallbackIP object.
  */
  public DKCallbackIP()
  {
  }

  /**
  * Ignores the given threshold.
  * 
  * @param threshold
  *          The number of items after which the dataCallback() method would
  *          be called.
  */
  public void setThreshold(int threshold)
  {
      // The value is not stored, so getThreshold() returns 0 whatever is passed here.
      return;
  }

  /**
  * Retrieves the threshold.
  * 
  * @return Always 0.
  */
  public int getThreshold()
  {
      return 0;
  }

  /**
  * Does nothing.
  */
  public void cancelQuery()
  {
      return;
  }

  /**
  * Receives retrieved items; does nothing with them.
  * 
  * @param collection
  *          The retrieved items.
  * @param incoming
  *          Flag passed by the caller.
  * @return Always false, so the search continues.
  */
  public boolean dataCallback(dkCollection collection, boolean incoming)
  {
      // The collection is neither read nor kept, and false is returned for every call.
      return false;
  }
  
  /**
  * Ignores the reported exception.
  */
  public void reportException( DKException ex )
  {
      // The exception is dropped, so nothing reaches the caller through this callback.
      return;
  }

  private static final String copyright = "\n\nLicensed Materials - Property of IBM\n" +
                                          "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
                                          "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
                                          "US Government Users Restricted Rights - Use, duplication or\n" +
                                          "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
  
}
