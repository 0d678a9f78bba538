package com.ibm.mm.beans.infomining.event;

/** 
 * CMB Events Listener interface for Reply Delete Record segment  
 */
 
public
interface
CMBDeleteRecordReplyListener
	extends java.util.EventListener
{
	/**
	 * Gets the outcome of the delete through the event's getStatus and getError.
	 */
	public void onCMBDeleteRecordReply( CMBDeleteRecordReplyEvent event );
}
