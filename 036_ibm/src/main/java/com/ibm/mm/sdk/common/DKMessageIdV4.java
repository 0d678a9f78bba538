package com.ibm.mm.sdk.common;

/** 
 * IDL error return codes
 *
 */
public interface DKMessageIdV4 extends DKMessageId {

    /************************************************
     *                                              *  
     * No acceptable set of public transport 
     * methods matched the resource identifier (MsgId)
     *                                              *
     ***********************************************/
    public static final int DK_V4_MSG_MSGID_NOT_FOUND = 1401;

}
