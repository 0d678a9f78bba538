package com.ibm.mm.beans.infomining.event;

/** 
 * CMB Events Listener interface for Reply Store Record segment  
 */
 
public
interface
CMBStoreRecordReplyListener
	extends java.util.EventListener
{
	/**
	 * Gets the outcome of the store through the event's getStatus and getError.
	 */
	public void onCMBStoreRecordReply( CMBStoreRecordReplyEvent event );
}
