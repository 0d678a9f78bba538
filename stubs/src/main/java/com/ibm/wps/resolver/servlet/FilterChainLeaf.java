// Stand-in for the portal resolver framework's com.ibm.wps.resolver.servlet.FilterChainLeaf (vendor code, not on Maven Central).
package com.ibm.wps.resolver.servlet;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The end of the content handler's chain: a request that no handler took has a method the content handler
 * does not serve.
 */
public final class FilterChainLeaf implements FilterChain {

	public static final FilterChainLeaf SINGLETON = new FilterChainLeaf();

	public void doFilter(ServletRequest request, ServletResponse response) throws IOException {
		((HttpServletResponse) response).sendError(HttpServletResponse.SC_NOT_IMPLEMENTED,
				"The method " + ((HttpServletRequest) request).getMethod() + " is not served");
	}
}
