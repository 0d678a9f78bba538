// Stand-in for the portal resolver framework's com.ibm.wps.resolver.client.ClientService (vendor code, not on Maven Central).
package com.ibm.wps.resolver.client;

import com.ibm.portal.Identifiable;
import com.ibm.portal.ModelException;

import javax.servlet.http.HttpServletRequest;

/**
 * Knows the client (the device) that sent a request.
 */
public interface ClientService {

	public Identifiable getClient(HttpServletRequest request) throws ModelException;
}
