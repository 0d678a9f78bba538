// Stand-in for the portal resolver framework's com.ibm.wps.resolver.servlet.ContentHandlerDecoder (vendor code, not on Maven Central).
package com.ibm.wps.resolver.servlet;

import com.ibm.wps.resolver.impl.cache.URICache;
import com.ibm.wps.resolver.servlet.exceptions.URISyntaxIOException;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.servlet.DispatcherType;
import javax.servlet.FilterChain;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Reads the URI that a request addresses and its mode, and puts them on the request for the handlers after it.
 * The URI is the "uri" parameter, or the path after the codec separator: ".../<separator>/scheme/rest" is
 * "scheme:rest". The mode is the "mode" parameter, else the default mode.
 */
public class ContentHandlerDecoder extends ContentHandlerFilter {

	public static final String URI_ATTRIBUTE = "com.ibm.wps.resolver.servlet.uri";

	public static final String MODE_ATTRIBUTE = "com.ibm.wps.resolver.servlet.mode";

	private final String defaultMode;

	private final Parameters parameters;

	public ContentHandlerDecoder(String defaultMode, Parameters parameters) {
		this.defaultMode = defaultMode;
		this.parameters = parameters;
	}

	protected void doFilter(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		// an include (a res: source) addresses the included path, not the path or "uri" of the request that includes it
		boolean included = request.getDispatcherType() == DispatcherType.INCLUDE;
		String path = included ? (String) request.getAttribute(RequestDispatcher.INCLUDE_PATH_INFO) : request.getPathInfo();
		String prefix = "/" + parameters.getCodecSeparator() + "/";
		String uri = included && path != null && path.startsWith(prefix) ? null : request.getParameter("uri");
		if (uri == null && path != null && path.startsWith(prefix)) {
			String rest = path.substring(prefix.length());
			int slash = rest.indexOf('/');
			uri = slash < 0 ? rest + ":" : rest.substring(0, slash) + ":" + rest.substring(slash + 1);
		}
		if (uri == null) {
			response.sendError(HttpServletResponse.SC_BAD_REQUEST, "The request names no URI");
			return;
		}
		try {
			request.setAttribute(URI_ATTRIBUTE, parameters.getURICache().getURI(uri));
		} catch (URISyntaxException e) {
			throw new URISyntaxIOException(e);
		}
		String mode = request.getParameter("mode");
		request.setAttribute(MODE_ATTRIBUTE, mode != null ? mode : defaultMode);
		chain.doFilter(request, response);
	}

	/** The URI that the decoder read from the request. */
	public static URI getURI(HttpServletRequest request) {
		return (URI) request.getAttribute(URI_ATTRIBUTE);
	}

	/** The mode that the decoder read from the request. */
	public static String getMode(HttpServletRequest request) {
		return (String) request.getAttribute(MODE_ATTRIBUTE);
	}

	/**
	 * What the decoder gets from the servlet.
	 */
	public interface Parameters {

		public String getCodecSeparator();

		public URICache getURICache();
	}
}
