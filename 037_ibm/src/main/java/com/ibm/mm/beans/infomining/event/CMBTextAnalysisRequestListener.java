package com.ibm.mm.beans.infomining.event;

/** 
 * CMB Events Listener interface Request to TextAnalysis segments
 */
 
public
interface
CMBTextAnalysisRequestListener
	extends java.util.EventListener
{
	/**
	 * Receives the records to analyse through the event's getItemVector.
	 */
	public void onCMBTextAnalysisRequest( CMBTextAnalysisRequestEvent event );
}
