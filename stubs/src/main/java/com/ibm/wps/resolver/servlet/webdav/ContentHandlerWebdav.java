// Stand-in for the portal resolver framework's com.ibm.wps.resolver.servlet.webdav.ContentHandlerWebdav (vendor code, not on Maven Central).
package com.ibm.wps.resolver.servlet.webdav;

import com.ibm.portal.resolver.LookupService;
import com.ibm.wps.resolver.servlet.ContentHandlerFilter;
import com.ibm.wps.state.phases.ServerContextFactory;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The WebDAV handler. WebDAV is a server of its own that this stand-in does not rebuild: it answers the WebDAV
 * methods with 501 (not implemented) and passes everything else on.
 */
public class ContentHandlerWebdav extends ContentHandlerFilter {

	private static final List<String> WEBDAV_METHODS = Arrays.asList("PROPFIND", "PROPPATCH", "MKCOL", "COPY", "MOVE", "LOCK", "UNLOCK");

	public ContentHandlerWebdav(ServerContextFactory serverContextFactory, LookupService lookup, Parameters parameters) {
	}

	protected void doFilter(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		if (WEBDAV_METHODS.contains(request.getMethod())) {
			response.sendError(HttpServletResponse.SC_NOT_IMPLEMENTED, "WebDAV is not served");
			return;
		}
		chain.doFilter(request, response);
	}

	/**
	 * What the WebDAV handler gets from the servlet.
	 */
	public interface Parameters {
	}
}
