package com.ibm.mm.sdk.common;

/**
 * Interface defining the
 * Image component messages.
 */
public interface DKMessageIdIC  extends  DKMessageId
{
      /**
       * DKMessageIC uses this same value as its literal "3001" fallback key.
       */
      static final int DK_IC_MSG_MSGID_NOT_FOUND         =  3001;
}
