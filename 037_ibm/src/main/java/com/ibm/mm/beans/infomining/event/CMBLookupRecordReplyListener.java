package com.ibm.mm.beans.infomining.event;

/** 
 * CMB Events Listener interface for Reply Lookup Record segment  
 */
 
public
interface
CMBLookupRecordReplyListener
	extends java.util.EventListener
{
	/**
	 * Gets the outcome of the lookup through the event's getStatus and getError.
	 */
	public void onCMBLookupRecordReply( CMBLookupRecordReplyEvent event );
}
