// Stand-in for the portal resolver framework's com.ibm.wps.resolver.servlet.ContentHandlerCleanup (vendor code, not on Maven Central).
package com.ibm.wps.resolver.servlet;

import java.io.IOException;

import javax.servlet.DispatcherType;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * First of the chain: after the other handlers it drops what the decoder put on the request and sends what the
 * response still buffers, unless the content handler is included in another servlet's response.
 */
public class ContentHandlerCleanup extends ContentHandlerFilter {

	protected void doFilter(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		try {
			chain.doFilter(request, response);
		} finally {
			request.removeAttribute(ContentHandlerDecoder.URI_ATTRIBUTE);
			request.removeAttribute(ContentHandlerDecoder.MODE_ATTRIBUTE);
		}
		if (!response.isCommitted() && request.getDispatcherType() != DispatcherType.INCLUDE) {
			response.flushBuffer();
		}
	}
}
