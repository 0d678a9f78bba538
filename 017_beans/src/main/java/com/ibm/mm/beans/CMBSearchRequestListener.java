package com.ibm.mm.beans;

import java.util.EventListener;

/**
 *
 *	<p> An event listener for the <code>com.ibm.mm.beans</code> packages.
 *	The java.util.EventListener interface tags all event classes as
 *	listener interfaces.
 */

public interface CMBSearchRequestListener extends EventListener
{
	/**
	 *	The method pass event to the class implementing the CMBSearchRequestListener interface.
	 *	@return void
	 */
	public void onCMBSearchRequest(
	CMBSearchRequestEvent event);
}
