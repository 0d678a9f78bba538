package com.ibm.mm.sdk.common;

/**
 * Contains the message IDs of the messages, warnings and errors that can result from invoking
 * the API.
 *
 * 
 */

public interface DKMessageIdDB2 extends DKMessageId
{

  /**
   * Message ID used when a requested message ID is not found.
   */
  public final static int DK_DB2_MSG_MSGID_NOT_FOUND = 1201;

}
