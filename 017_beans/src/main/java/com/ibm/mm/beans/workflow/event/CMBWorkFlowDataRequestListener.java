package com.ibm.mm.beans.workflow.event;

import java.util.EventListener;

/**
 * Defines the listener interface.  Client implements this listener to
 * receive events signaling when a call is being made.
 */

public  interface CMBWorkFlowDataRequestListener extends EventListener
{

	/**
	 * Gets each request; the request ID selects which getters hold meaningful data.
	 */
	public void onWorkFlowDataRequest(CMBWorkFlowDataRequestEvent event );

}
