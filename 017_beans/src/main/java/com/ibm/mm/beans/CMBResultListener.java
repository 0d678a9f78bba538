package com.ibm.mm.beans;

import java.util.EventListener;

/**
 * The CMBResultListener interface identifies a class that can receive
 * and process result events.
 */
public interface CMBResultListener extends EventListener
{
	/**
	 * The callback method for CMBResultEvent.
	 *
	 * @param event The instance of an event that occurs.
	 */
	public void onCMBResult(CMBResultEvent event);
}
