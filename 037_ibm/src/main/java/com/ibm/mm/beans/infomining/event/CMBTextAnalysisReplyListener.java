package com.ibm.mm.beans.infomining.event;

/** 
 * CMB Events Listener interface for Reply TextAnalysis segment  
 */
 
public
interface
CMBTextAnalysisReplyListener
	extends java.util.EventListener
{
	/**
	 * Gets the outcome of the analysis through the event's getStatus and getError.
	 */
	public void onCMBTextAnalysisReply( CMBTextAnalysisReplyEvent event );
}
