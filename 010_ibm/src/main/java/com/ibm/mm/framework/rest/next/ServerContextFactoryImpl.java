/*
 * Supplies server contexts by returning a fresh ServerContextImpl on each call; the request
 * argument is never read, so every caller gets the same configuration-backed values.
 */
package com.ibm.mm.framework.rest.next;

import com.ibm.portal.state.accessors.url.ServerContext;
import com.ibm.wps.state.phases.ServerContextFactory;
import com.ibm.wps.state.phases.exceptions.ServerContextException;

import javax.servlet.http.HttpServletRequest;

public class ServerContextFactoryImpl implements ServerContextFactory {

	@Override
	public ServerContext newServerContext(HttpServletRequest request)
	throws ServerContextException {
		// Create a new server context.
		return new ServerContextImpl();
	}

}
