package com.ibm.mm.beans.infomining.event;

/** 
 * CMB Events Listener interface Request to LookupRecord segments
 */
 
public
interface
CMBLookupRecordRequestListener
	extends java.util.EventListener
{
	/**
	 * Receives the records to look up through the event's getItemVector.
	 */
	public void onCMBLookupRecordRequest( CMBLookupRecordRequestEvent event );
}
