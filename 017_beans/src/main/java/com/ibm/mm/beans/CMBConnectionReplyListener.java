/*
 * Callback interface through which connection reply events are delivered.
 */
package com.ibm.mm.beans;

import java.util.EventListener;

public interface CMBConnectionReplyListener
	extends EventListener
{
    public void onCMBConnectionReply(CMBConnectionReplyEvent e);
}
