package com.ibm.mm.webservices;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

/**
 * This class is used to get the prefix part of Web services URL. The
 * incoming prefix part of URL will be set into CMBWebServicesConfiguration
 * so as to allow the usage of specific server and port number corresponding
 * to concrete Web services deployment.
 *
 */
public class WSURLPrefixFilter implements Filter {

	public WSURLPrefixFilter() {
	}

	public void destroy() {
	}

	public void init(FilterConfig config)
	throws ServletException {
	}

	/**
	 * Get the prefix part of incoming Web services URL. Put it as a property
	 * of CMBWebServicesConfiguration when it has not been initialized or been
	 * changed.
	 * @param request
	 * @param response
	 * @param chain
	 * @throws IOException
	 * @throws ServletException
	 */
	public void doFilter(ServletRequest request, ServletResponse response,
		FilterChain chain) throws IOException, ServletException {
		final CMBWebServicesLogger logger = new CMBWebServicesLogger(this);

		String urlStr = request.getScheme() + "://" + request.getLocalName() + ":"
			+ request.getLocalPort() + ((HttpServletRequest) request).getRequestURI();
		int serverPortIndexStart;
		int serverPortIndexStop;

		//The first part of URL is like: http://
		serverPortIndexStart = urlStr.indexOf("//");
		//The part of URL following the "//", starting with the server and port specification.
		String hostPart = urlStr.substring(serverPortIndexStart + 2);
		serverPortIndexStop = hostPart.indexOf("/");
		serverPortIndexStop += 2;
		String serverPortInURL =
			urlStr.substring(0, serverPortIndexStart + serverPortIndexStop);

		if (logger.isEnabled(1)) {
			logger.trace("doFilter", "The server and port part: " + serverPortInURL);
		}

		//Update it when it differs from the stored value
		if (serverPortInURL.compareTo(CMBWebServicesConfiguration.instance().getServerPortinURL()) != 0)
			CMBWebServicesConfiguration.instance().setServerPortinURL(serverPortInURL);

		chain.doFilter(request, response);
	}
}
