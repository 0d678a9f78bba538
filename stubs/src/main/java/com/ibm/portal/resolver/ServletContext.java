// Stand-in for the portal resolver framework's com.ibm.portal.resolver.ServletContext (vendor code, not on Maven Central).
package com.ibm.portal.resolver;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The context of a content operation that serves a servlet request.
 */
public interface ServletContext extends DigestContext {

	public HttpServletRequest getRequest();

	public HttpServletResponse getResponse();
}
