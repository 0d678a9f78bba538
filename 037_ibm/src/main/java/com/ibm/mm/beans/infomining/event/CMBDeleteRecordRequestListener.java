package com.ibm.mm.beans.infomining.event;

/** 
 * CMB Events Listener interface Request to DeleteRecord segments
 */
 
public
interface
CMBDeleteRecordRequestListener
	extends java.util.EventListener
{
	/**
	 * Receives the records to delete through the event's getItemVector.
	 */
	public void onCMBDeleteRecordRequest( CMBDeleteRecordRequestEvent event );
}
