// Stand-in for the portal resolver framework's com.ibm.wps.state.phases.ServerContextFactory (vendor code, not on Maven Central).
package com.ibm.wps.state.phases;

import com.ibm.portal.state.accessors.url.ServerContext;
import com.ibm.wps.state.phases.exceptions.ServerContextException;

import javax.servlet.http.HttpServletRequest;

/**
 * Makes the server context (host, ports, paths) of a request.
 */
public interface ServerContextFactory {

	public ServerContext newServerContext(HttpServletRequest request) throws ServerContextException;
}
