package com.ibm.mm.sdk.common;

/**
 * Defines message id numbers for the DJ datastore.<br>
 */

public interface DKMessageIdDJ extends DKMessageId {

   /**
    * Same number as the key getMessage falls back to for ids without an entry.
    */
   public static final int DK_DJ_MSG_MSGID_NOT_FOUND    = 1201;

}
