package com.ibm.mm.beans.workflow.event;

import java.util.EventListener;

/**
 * Defines the listener interface.  Client implements this listener to
 * receive events signaling when calls return.
 */

public interface CMBWorkListReplyListener extends EventListener 
{ 

	/**
	 * Gets each dispatched reply; check the reply ID before reading or casting its data.
	 */
	public void onWorkListReply(CMBWorkListReplyEvent event );

}
