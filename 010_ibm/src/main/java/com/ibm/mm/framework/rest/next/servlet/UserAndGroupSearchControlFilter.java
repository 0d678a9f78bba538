/*
 * Blocks, when the configured user-search setting is true, requests whose parameters target the um
 * URI for user and group lookups, unless the caller has the Admin role; blocked callers get a 400.
 * init loads the setting into lockedDownMode and marks initSuccessful, and doFilter chooses
 * between passing the request on and calling isRequestAllowed. isRequestAllowed joins all
 * parameters into one string, which patternHit tests against RESTRICTED_URIS.
 */
package com.ibm.mm.framework.rest.next.servlet;

import com.ibm.mm.framework.Platform;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class UserAndGroupSearchControlFilter implements Filter {

	/**
	 * Matched as substrings of the joined text: uri=um covers any uri value starting with um, e.g.
	 * uri=um:users:profiles, and the unprefixed forms hit such names inside any parameter.
	 */
	static final Pattern RESTRICTED_URIS = Pattern.compile("uri=um|uri%3Dum|uri=um%3Agroups%3Aprofile|uri=um%3Ausers%3Aprofiles|um:users:profiles|um:groups:profiles");

	boolean initSuccessful = false;
	/**
	 * Holds the setting; only true and false, in any case, are expected values.
	 */
	String lockedDownMode = "false";

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, , (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	private static final String LOG_CLASS = UserAndGroupSearchControlFilter.class.getName();
	private static final Level LOG_LEVEL = Level.FINE;
	private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);


	public void destroy () {
	}

	public void init (FilterConfig config) throws ServletException {		
		// An unset key means user search stays open; both branches mark initSuccessful.
		String locked = Platform.getInstance().getConfigService().getString("com.ibm.mashups.usersearch.blocked");
		if (locked!= null){
			this.lockedDownMode = locked;
			this.initSuccessful = true; 
			LOGGER.log(LOG_LEVEL, "Servlet init(), ", "usersearch.blocked = " + this.lockedDownMode);
		}
		else {
			this.lockedDownMode = "false";
			this.initSuccessful = true;
			LOGGER.log(LOG_LEVEL, "Servlet init(), ", "lockedDownMode set to false");
		}
	}

	public void doFilter (ServletRequest req, ServletResponse resp,
			FilterChain chain) throws IOException, ServletException {

		// The cast assumes an HTTP response.
		HttpServletResponse httpServletResponse = (HttpServletResponse) resp;
		// A false setting skips inspection, true defers to isRequestAllowed, and any other value
		// refuses every request with a 400.
		if (lockedDownMode.equalsIgnoreCase("false") || (lockedDownMode.equalsIgnoreCase("true") && isRequestAllowed(req, resp))) {
			LOGGER.log(LOG_LEVEL, "doFilter ()", "Usear and Group search is allowed");
			chain.doFilter(req, resp);
		}
		else {
			LOGGER.log(LOG_LEVEL, "doFilter ()", "Usear and Group search is NOT allowed because the com.ibm.mashups.usersearch.blocked is set to true");
			httpServletResponse.sendError(HttpServletResponse.SC_BAD_REQUEST, "Only administrators are allowed to search the user registry");
		}	
	}


	boolean
	isRequestAllowed(ServletRequest req, ServletResponse resp)
	throws IOException, ServletException {

		assert (req instanceof HttpServletRequest);
		HttpServletRequest httpServletRequest = (HttpServletRequest) req;
		String uri = httpServletRequest.getRequestURI();
		// Parameters from the query string and, for form posts, from the body.
		List<String> allParams = new ArrayList<String>(req.getParameterMap().keySet());

		if (allParams == null || allParams.size() == 0) {
			LOGGER.log(LOG_LEVEL, "isRequestAllowed ()", "URI does not contain parameters. Let the flow continue. B" + " " + uri);
			return true;   // Not a restricted URI because the request has no parms 
		}

		StringBuilder paramAndValueString = new StringBuilder();
		// Joins the first value of each parameter as name=value, e.g.
		// uri=um:users:profiles,count=10, in map order.
		for (String param : allParams) { 
			paramAndValueString.append(param+"="+httpServletRequest.getParameter(param)+",");
		}

		LOGGER.log(LOG_LEVEL, "isRequestAllowed ()", "all params = " + paramAndValueString.toString());

		// No match anywhere in the joined text means the request is not a registry search and
		// passes.
		if (paramAndValueString == null || !patternHit(RESTRICTED_URIS, paramAndValueString.toString())){ // URI not restricted
			LOGGER.log(LOG_LEVEL, "isRequestAllowed ()", "URI not restricted - Locked down mode not applicable for the URI - C" + " " + uri);
			return true;  // Not a restricted URI 
		}

		if (!this.initSuccessful) {  // if the doFilter is called before the init
			LOGGER.log(LOG_LEVEL, "Servlet doFilter(), ", "lockedDownMode was not set D");
			String lockedDown = Platform.getInstance().getConfigService().getString("com.ibm.mashups.usersearch.blocked");
			if (lockedDown != null){
				this.lockedDownMode = lockedDown;
				this.initSuccessful = true;
			} else {
				LOGGER.log(LOG_LEVEL, "Servlet doFilter(), ", "lockedDownMode could not be read. Will assume it was not set i.e. false - E");
				this.lockedDownMode = "false";
				this.initSuccessful = true; // true since set. 
				return true;
			}
		}

		// The Admin role lifts the block; every other caller reaching this point is denied.
		if (httpServletRequest != null && httpServletRequest.isUserInRole("Admin")) {
			LOGGER.log(LOG_LEVEL, "isRequestAllowed ()", "J2EERole Mode, admin user - Locked down mode not applicable - F");

			return true;
		}
		System.err.println("A non administrator attempted to use a locked down mode feature. Only administrators are allowed to search the user registry");
		// Names the principal, or says the caller is unauthenticated when there is none, together
		// with the remote address.
		LOGGER.severe("A non administrator attempted to use a locked down mode feature. Only administrators are allowed to search the user registry. " +
						(httpServletRequest.getUserPrincipal() != null ? httpServletRequest.getUserPrincipal().getName() : "An unauthenticated user") + " from host - " + httpServletRequest.getRemoteAddr()  + 
						" attempted to bypass Business Space user search locked down mode. The request was denied. G");
		return false;
	}

	private static boolean
	patternHit(Pattern pattern, String string) {
		// find succeeds on a match at any position in the string.
		Matcher matcher = pattern.matcher (string);		
		return matcher.find ();
	}

}
