package com.ibm.mm.sdk.common;

/**
 * Interface containing constants defining the
 * message IDs of the document encryption implementation component.
 */

public interface DKMessageIdDES extends DKMessageId
{
      /**
       * This is the only ID for this component, and its bundle key is "2801".
       */
      static final int DK_DES_MSG_MSGID_NOT_FOUND = 2801;
}
