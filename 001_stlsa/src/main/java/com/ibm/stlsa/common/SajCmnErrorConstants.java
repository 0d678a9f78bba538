/*
 * Holds the message identifiers for UI exceptions. Each constant is a two-element String array
 * whose element 0 is a code and element 1 is the description text. Codes CSA0001 to CSA0010 cover
 * argument, menu, resource and toolbar errors, and CSA0100 covers container errors. Several texts
 * end in ": ", ready for a name to follow.
 */
package com.ibm.stlsa.common;

public interface SajCmnErrorConstants
{
   public static final String copyright =
      "Acme Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n(c ) Copyright Acme Corp. 1998, 1999.\nAcme Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n(c ) Copyright Acme Corp. 1994, 1999.\n\nLicensed Materials - Property of Acme\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Acme Corporation";

   /**
    * ibmid refers to the same notice string, so implementing classes see it under either name.
    */
   public static final String ibmid = copyright;

   // Exception identifiers for SajCmnUIException.
   public static final String[] NULL_ARGUEMENT =
      { "CSA0001", "Null arguement passed to method" };
   /**
    * Same layout as every other constant here: index 0 is the CSA code and index 1 is the text.
    */
   public static final String[] ILLEGAL_ARGUEMENT =
      { "CSA0002", "Illegal arguement passed to method" };
   public static final String[] MENUITEM_EXISTS =
      { "CSA0003", "Menu item with this name already exists: " };
   public static final String[] EDIT_MENU_NOT_SET =
      { "CSA0004", "Edit menu not set on menu bar" };
   public static final String[] MISSING_RESOURCE =
      { "CSA0005", "Cannot find resource for: " };
   public static final String[] MENU_NOT_EXISTS =
      { "CSA0006", "Menu does not exist: " };
   public static final String[] MENU_EXISTS =
      { "CSA0007", "Menu with this name already exists: " };
   public static final String[] MENUITEM_NOT_EXISTS =
      { "CSA0008", "Menu item does not exist: " };
   /**
    * The text gives 20x20 pixels as the expected toolbar image size.
    */
   public static final String[] IMAGE_TOO_LARGE =
      { "CSA0009", "Image for toolbar too large.  Use 20x20" };
   /**
    * Reported when arrays passed together differ in length.
    */
   public static final String[] TOOLBAR_BUTTON_ARRAYS_NOT_EQUAL =
      { "CSA0010", "Arrays arguements not equal in length. " };
   // ------ Container Class Input Errors --------
   public static final String[] CN_ITEM_NOT_REMOVE =
      { "CSA0100", "Unable to remove container item: " };

};
