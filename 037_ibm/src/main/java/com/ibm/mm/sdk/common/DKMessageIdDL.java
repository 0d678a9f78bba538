/*
 * Holds the DL component's message IDs; DKMessageDL turns them into resource bundle keys.
 */
package com.ibm.mm.sdk.common;

public interface DKMessageIdDL extends DKMessageId
{
	static final int DK_DL_MSG_MSGID_NOT_FOUND 		= 1000;
	static final int DK_DL_MSG_INVNBR_TEXTMAPPING 	= 1006;

}
