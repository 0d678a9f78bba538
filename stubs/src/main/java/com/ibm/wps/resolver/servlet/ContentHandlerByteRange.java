// Stand-in for the portal resolver framework's com.ibm.wps.resolver.servlet.ContentHandlerByteRange (vendor code, not on Maven Central).
package com.ibm.wps.resolver.servlet;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The byte range handler. This stand-in serves whole entities only and says so (Accept-Ranges: none), which
 * HTTP allows for any request with a Range header.
 */
public class ContentHandlerByteRange extends ContentHandlerFilter {

	protected void doFilter(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		response.setHeader("Accept-Ranges", "none");
		chain.doFilter(request, response);
	}
}
