package com.ibm.mm.beans.workflow.event;

import java.util.EventListener;

/**
 * Defines the listener interface.  Client implements this listener to
 * receive events signaling when a call is being made.
 */

public  interface CMBWorkListRequestListener extends EventListener
{

	/**
	 * Gets each request; the request ID decides which getters carry values.
	 */
	public void onWorkListRequest(CMBWorkListRequestEvent event );

}
