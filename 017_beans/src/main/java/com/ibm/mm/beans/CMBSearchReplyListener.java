package com.ibm.mm.beans;

import java.util.EventListener;

/**
 *
 *	<p> An event listener for the <code>com.ibm.mm.beans</code> packages.
 *	The java.util.EventListener interface tags all event classes as
 *	listener interfaces.
 */

public interface CMBSearchReplyListener extends EventListener
{
	/**
	 *	This method passes the reply to the class implementing the CMBSearchReplyListener
	 *	interface.
     *
     *	@return void
     *	@param event com.ibm.mm.beans.CMBSearchReplyEvent
     */
	public void onCMBSearchReply(
	CMBSearchReplyEvent event);
}
