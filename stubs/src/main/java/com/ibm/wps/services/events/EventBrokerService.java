// Stand-in for the portal resolver framework's com.ibm.wps.services.events.EventBrokerService (vendor code, not on Maven Central).
package com.ibm.wps.services.events;

import java.util.EventListener;

/**
 * Hands out triggers: objects of a listener interface whose calls reach the listeners of that interface.
 */
public abstract class EventBrokerService {

	public abstract <T extends EventListener> T getTrigger(Class<T> eventInterface);

	public abstract <T extends EventListener> T getTrigger(Object group, Class<T> eventInterface);
}
