package com.ibm.mm.beans;

import java.util.EventListener;

/**
 *
 *	<p> An event listener for the <code>com.ibm.mm.beans</code> packages.
 *	The java.util.EventListener interface tags all event classes as
 *	listener interfaces.
 */

public interface CMBSchemaRequestListener extends EventListener
{
	/**
	 *	The method pass event to the class implementing the CMBSchemaRequestListener interface.
	 *	@return void
	 *	@param event  Event object notifying the class implementing the listener to request schema information from the connected server.
	 */
	public void onCMBSchemaRequest(
	CMBSchemaRequestEvent event);
}
