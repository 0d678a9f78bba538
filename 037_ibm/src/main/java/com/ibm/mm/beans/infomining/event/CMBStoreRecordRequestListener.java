package com.ibm.mm.beans.infomining.event;

/** 
 * CMB Events Listener interface Request to StoreRecord segments
 */
 
public
interface
CMBStoreRecordRequestListener
	extends java.util.EventListener
{
	/**
	 * Receives the records to store through the event's getItemVector.
	 */
	public void onCMBStoreRecordRequest( CMBStoreRecordRequestEvent event );
}
