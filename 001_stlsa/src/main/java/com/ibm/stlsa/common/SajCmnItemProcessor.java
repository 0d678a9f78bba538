package com.ibm.stlsa.common;

/** SajCmnItemProcessor interface. Used by callers of SajCmnItem object (listener) to
 * alert the caller that they have reached a hierarchy item. Pass back to listener
 * the hierarchy item reached.
*/
interface SajCmnItemProcessor
{
  // Copyright notice text.
  public static final String copyright = 
  "Example Vendor Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n" + 
  "(c ) Copyright Example Vendor 1998, 1999.\n" +
  "Example Vendor Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n" + 
  "(c ) Copyright Example Vendor 1994, 1999.\n\n" +
  "Licensed Materials - Property of Example Vendor\n" +
  "All Rights Reserved.\n" +
  "US Government Users Restricted Rights -\n" +
  "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
  "Contract with Example Vendor";

  // -----------------------------
  public static final String ibmid =
  "Example Vendor Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n" +    
  "(c ) Copyright Example Vendor 1998, 1999.\n" +    
  "Example Vendor Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n" +    
  "(c ) Copyright Example Vendor 1994, 1999.\n\n" +    
  "Licensed Materials - Property of Example Vendor\n" +    
  "All Rights Reserved.\n" +    
  "US Government Users Restricted Rights -\n" +    
  "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +    
  "Contract with Example Vendor";

  // Compare state
  public static final int First_Less_Than_Second = -1;
  /**
   * compareItems() must return exactly one of these values, because sort() tests for -1 and 1 with
   * ==.
   */
  public static final int Items_Match = 0;
  public static final int First_Greater_Than_Second = 1;

  /**
   * Return false to stop traverse() at once. Returning true continues into the item's children
   * unless they are hidden and the caller asked to skip hidden nodes.
   */
  public boolean processItem( SajCmnItem item ,Object container );
  /**
   * Used by sort() to order the siblings of one level.
   */
  public int compareItems( SajCmnItem item1 ,SajCmnItem item2 );
}
