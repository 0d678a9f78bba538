// Stand-in for the portal resolver framework's com.ibm.wps.resolver.servlet.ContentHandlerOptions (vendor code, not on Maven Central).
package com.ibm.wps.resolver.servlet;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Answers OPTIONS with the methods the content handler serves.
 */
public class ContentHandlerOptions extends ContentHandlerFilter {

	protected void doFilter(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		if ("OPTIONS".equals(request.getMethod())) {
			response.setHeader("Allow", "GET, HEAD, POST, PUT, DELETE, OPTIONS");
			response.setStatus(HttpServletResponse.SC_OK);
			return;
		}
		chain.doFilter(request, response);
	}
}
