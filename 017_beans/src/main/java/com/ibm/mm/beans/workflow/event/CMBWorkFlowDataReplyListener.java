package com.ibm.mm.beans.workflow.event;

import java.util.EventListener;

/**
 * Defines the listener interface.  Client implements this listener to
 * receive events signaling when calls return.
 */

public interface CMBWorkFlowDataReplyListener extends EventListener 
{ 

	/**
	 * Gets each dispatched reply; use the event's reply ID to tell which request it answers.
	 */
	public void onWorkFlowDataReply(CMBWorkFlowDataReplyEvent event);

}
