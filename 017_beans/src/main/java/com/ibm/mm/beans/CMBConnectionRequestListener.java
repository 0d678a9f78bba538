/*
 * Callback interface through which connection request events are delivered.
 */
package com.ibm.mm.beans;

import java.util.EventListener;

public interface CMBConnectionRequestListener
	extends EventListener
{
    public void onCMBConnectionRequest(CMBConnectionRequestEvent e);
}
