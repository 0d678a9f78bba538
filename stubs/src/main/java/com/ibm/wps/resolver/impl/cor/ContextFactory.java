// Stand-in for the portal resolver framework's com.ibm.wps.resolver.impl.cor.ContextFactory (vendor code, not on Maven Central).
package com.ibm.wps.resolver.impl.cor;

import com.ibm.portal.resolver.ServletContext;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Creates the content operation context of a request.
 */
public interface ContextFactory {

	public ServletContext newContext(HttpServletRequest request, HttpServletResponse response);
}
