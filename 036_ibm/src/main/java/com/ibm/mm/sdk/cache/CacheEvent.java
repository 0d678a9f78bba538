package com.ibm.mm.sdk.cache;

import java.util.EventObject;

/**
 * A generic event that can be delivered to an event listener for
 * the distributed cache
 * 
 */
public class CacheEvent extends EventObject
{
	private static final long serialVersionUID = 6939367647158323145L;

/**
    *Construct an event object for the given source.
    */
   public CacheEvent(Object source) {
      super(source);
   }
   
	/**
	 * Returns the id of this event
	 * @return the id
	 */
	public synchronized int getId() {
		// No shown code changes eventID, so every event reports id 1.
		return eventID;
	}

	// fields
	private int eventID = 1;
}
