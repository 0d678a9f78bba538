/*
 * Serves event triggers by delegating to a ControllerImpl that each broker creates for itself and
 * keeps for its lifetime. Both getTrigger overloads log entry and exit at FINER when that level is
 * enabled, and cast the controller's result to the requested listener type. The addListener
 * methods and getRegistry return null, and the removal methods do nothing, so only trigger lookup
 * ever reaches the controller.
 */
package com.ibm.mm.framework.resolverbridge.services;

import com.ibm.cei.GenericListener;
import com.ibm.wps.cei.ControllerImpl;
import com.ibm.wps.services.events.EventBrokerService;
import com.ibm.wps.services.registry.EventHandlerRegistry;

import java.util.EventListener;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EventBrokerImpl extends EventBrokerService {

	protected static final String COPYRIGHT = "Licensed Materials - Property of IBM, , "
			+ "(C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. "
			+ "US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule "
			+ "Contract with IBM Corp.";

	private static final String LOG_CLASS = EventBrokerImpl.class.getName();
	private static final Level LOG_LEVEL = Level.FINER;
	private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

	/**
	 * Owned by this broker alone; every trigger request, with or without a group, goes through it.
	 */
	private final ControllerImpl controller;

	public EventBrokerImpl() {
		super();

		this.controller = new ControllerImpl();
	}

	/*
	 * ===================================================================
	 * EventBrokerService
	 * ===================================================================
	 */

    public EventListener addListener(Class[] eventInterfaces, GenericListener listener) {
        return null;
    }

    public EventListener addListener(EventListener listener) {
        return null;
    }

    public EventListener addListener(Object group, EventListener listener) {
        return null;
    }

    public EventHandlerRegistry getRegistry() {
        return null;
    }

	public <T extends EventListener> T getTrigger(final Class<T> eventInterface) {

		final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
		if (isLoggable)
			LOGGER.entering(LOG_CLASS, "getTrigger(eventInterface)",
					new Object[] { eventInterface });

		// Unchecked cast: the controller's result is returned as T without a check, so a mismatch
		// surfaces as ClassCastException where the caller uses the trigger.
		final T result = (T) controller.getTrigger(eventInterface);

		if (isLoggable)
			LOGGER.exiting(LOG_CLASS, "getTrigger(eventInterface)",
					result);
		return result;
	}

	public <T extends EventListener> T getTrigger(final Object group,
			final Class<T> eventInterface) {

		final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
		if (isLoggable)
			LOGGER.entering(LOG_CLASS, "getTrigger(group, eventInterface)",
					new Object[] { group, eventInterface });

		// The group is passed to the controller unchanged, alongside the event interface.
		final T result = (T) controller.getTrigger(group, eventInterface);

		if (isLoggable)
			LOGGER.exiting(LOG_CLASS, "getTrigger(group, eventInterface)",
					result);
		return result;
	}

    /**
     * No-op for any listener, matching the addListener methods that register nothing.
     */
    public void removeListener(EventListener listener) {
    }

    public void removeListener(Object group, EventListener listener) {
    }
}
