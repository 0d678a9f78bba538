package com.ibm.mm.icmrm;

/**
 * Interface fields are implicitly public, static and final, so the explicit modifiers change
 * nothing. The ID_ and DK_ICM_ID_ values are tags and the *_LENGTH values are maximum lengths. The
 * two sets of action codes both use 0 and 1, so a value alone does not show which set it belongs
 * to.
 */
public interface ARConstants
{
    /**
     * Licence notice held as a string constant.
     */
    static final String copyright =
        "Licensed Materials-Property of IBM " +
        "\nIBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) " +
        "\n(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. " +
        "\nUS Government Users Restricted Rights - " +
        "\nUse, duplication or disclosure restricted by GSA ADP Schedule " +
        "\nContract with IBM Corporation" +
        "\n";

  /**
   *  Item Id tag.
   */
  static final short ID_ITEM_ID  = 53;

  /**
   *  Version Id tag.
   */
  static final short ID_VERSION_ID  = 107;

  /**
   *  Collection Code Id tag.
   */
  static final short ID_COLL_CODE  = 27;

  /**
   *  Collection Name tag.
   */
  static final short ID_COLLNAME  = 26;

  /**
   *  Extended Object Name tag.
   */
  static final short ID_EXTOBJNAME  = 44;

  /**
   *  data access action to execute asynchronous recociliation
   */
  static final short ACTION_ASYNCR_RECONCILE_TX = 0;

    /**
     *  data access action to execute asynchronous cleanup 
     */
  static final short ACTION_ASYNCR_CLEANUP_TX = 1;

  /**
   *  data access action lock row, open cursor.
   */
  public static final short ICM_ASYNCR_LOCKROW_CURSOR_OPEN  = 0;

  /**
   *  data access action lock row, close cursor.
   */
  public static final short ICM_ASYNCR_LOCKROW_CURSOR_CLOSE  = 1;


  /**
   *  Used to identify messages that should only be logged/traced
   *  if the needed logging/traceing level is set.
   */
  static public final short ICMTRACE_BASIC  = (short)(0x0001);

  /**
   *  Transaction Id tag.
   */
  static final short DK_ICM_ID_TXID = (short)141;

  /**
   *  Transaction status tag.
   */
  static final short DK_ICM_ID_TXSTATUS = (short)142;

  /**
   *  Maximum Transaction Id Length.
   */
  static final short DK_ICM_TXID_LENGTH  = 26;

  /**
   *  Maximum Item Id length.
   */
  static final int ICM_ITEMID_LENGTH = 26;

  /**
   *  Maximum Collection NAME LENGTH
   */
  static final int ICM_COLLNAME_LENGTH = 244 ;

  /**
   *  Maximum Extended Object length.
   */
  static final int ICM_EXTOBJNAME_LENGTH = 128 ;


}
