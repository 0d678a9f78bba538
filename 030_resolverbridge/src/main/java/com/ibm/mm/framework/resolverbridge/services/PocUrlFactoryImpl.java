/*
 * Meets the PocURLFactory contract by returning null from the no-argument getServerContext and
 * from each newURL overload, so callers get no URL from this class. Only getServerContext(Boolean)
 * produces a value: it fetches the InstanceManager service from the Platform singleton and asks it
 * for its ServerContext dependency.
 */
package com.ibm.mm.framework.resolverbridge.services;

import com.ibm.mm.framework.Platform;
import com.ibm.portal.resolver.PocURL;
import com.ibm.portal.resolver.accessors.url.PocURLFactory;
import com.ibm.portal.state.Constants;
import com.ibm.portal.state.StateHolder;
import com.ibm.portal.state.accessors.url.ServerContext;
import com.ibm.portal.state.accessors.url.URLContext;
import com.ibm.portal.state.exceptions.StateException;

import java.io.IOException;

public class PocUrlFactoryImpl implements PocURLFactory {

	public ServerContext getServerContext() {
		return null;
	}

	/**
	 * None of the newURL overloads read their arguments or throw the IOException or StateException
	 * they declare.
	 */
	public PocURL newURL(final Boolean isPortalJsp) throws IOException {
		return null;
	}

	public PocURL newURL(final Constants.Clone clone, final Boolean isPortalJsp) throws StateException {
		return null;
	}

	public PocURL newURL(final URLContext urlContext, final Boolean isPortalJsp)
			throws IOException {
		return null;
	}

	public PocURL newURL(final StateHolder stateHolder, final Constants.Clone clone, final Boolean isPortalJsp)
			throws StateException {
		return null;
	}

	public PocURL newURL(final URLContext urlContext, final Constants.Clone clone, final Boolean isPortalJsp)
			throws StateException {
		return null;
	}

	public PocURL newURL(final StateHolder stateHolder, final URLContext urlContext, final Constants.Clone clone, final Boolean isPortalJsp)
			throws StateException {
		return null;
	}

	/**
	 * The verbose argument is not read, so both Boolean values give the same result.
	 */
	public ServerContext getServerContext(Boolean verbose) {

		// the server context is provided by the platform's instance manager service
		final InstanceManager im = (InstanceManager)
				Platform.getInstance().getPlatformService(InstanceManager.class.getName());
		// If no service is registered under InstanceManager's class name, im is null and this call
		// throws NullPointerException.
		final ServerContext serverContext =
				im.getDependency(ServerContext.class);
		return serverContext;
	}
}
