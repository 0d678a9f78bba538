package com.ibm.mm.beans;

import java.util.EventListener;

/**
 *
 *	<p> An event listener for the <code>com.ibm.mm.beans</code> packages.
 *	The java.util.EventListener interface tags all event classes as
 *	listener interfaces.</p>
 */

public interface CMBSchemaReplyListener extends EventListener
{
	/**
	 *	Reply to the class implementing the CMBSchemaReplyListener interface.
	 *
     *	@param event	com.ibm.mm.beans.CMBSchemaReplyEvent
     */
	public void onCMBSchemaReply(
	CMBSchemaReplyEvent event);
}
