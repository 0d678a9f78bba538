package com.ibm.mm.framework.rest.next.servlet;

import com.ibm.mm.framework.Platform;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The AnonymousServlet is used to provide support for public rendering of gadgets.
 * Depending on the configured anonymous mode, requests are either forwarded to the
 * enabler or redirected to the configured URLs.
 */
public class AnonymousServlet extends HttpServlet implements Constants
{
	/** The copyright notice */
	protected static final String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/** Class name. */
	private static final String LOG_CLASS = AnonymousServlet.class.getName();
	
	/** Default log level. */
	private static final Level LOG_LEVEL = Level.FINER;
	  
	/** java.util.logging logger. */
	private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);
   
	/*
	 * (non-Javadoc)
	 * @see javax.servlet.http.HttpServlet#service(javax.servlet.http.HttpServletRequest,
	 *      javax.servlet.http.HttpServletResponse)
	 */
	public void service(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		final String methodName = "service";
		if (LOGGER.isLoggable(LOG_LEVEL)) {
			LOGGER.logp(LOG_LEVEL, LOG_CLASS, methodName, "Enter " + methodName);
		}
	
	
			if (LOGGER.isLoggable(LOG_LEVEL)) {
				LOGGER.logp(LOG_LEVEL, LOG_CLASS, methodName, "Valid user name");
			}
			
			
			// All seven settings are read before any is checked. A missing key fails every request
			// with a RuntimeException, and the first failing check below decides which key the
			// message names.
			String anonymousMode = Platform.getInstance().getConfigService().getString(ANONYMOUS_MODE_KEY);
			// If anonymous mode is disabled, the user will be redirected to 'secureURL',
			// otherwise the request is forwarded to the enabler.
			String anonymousURL = Platform.getInstance().getConfigService().getString(ANONYMOUS_URL_KEY);			
			String secureURL = Platform.getInstance().getConfigService().getString(SECURE_LOGIN_URL_KEY);
			String publicGadgetEmbeddingURL = Platform.getInstance().getConfigService().getString(PUBLIC_EMBEDDING_KEY);
			String privateGadgetEmbeddingURL = Platform.getInstance().getConfigService().getString(PRIVATE_EMBEDDING_KEY);
			String contextRootEnabler = Platform.getInstance().getConfigService().getString(CONTEXT_ROOT_KEY);
			String publicCHURL = Platform.getInstance().getConfigService().getString(PUBLIC_CH_KEY);
			
			// Only the exact lowercase strings "true" and "false" are accepted. "TRUE" or " true"
			// throws, as a null value does.
			if (anonymousMode == null || (! anonymousMode.equals("true") && ! anonymousMode.equals("false"))) {
				throw new RuntimeException("Error access anonymous url, the " + ANONYMOUS_MODE_KEY + " configuration property does not exist or its value is incorrect");
	        }
			if (anonymousURL == null) {
				throw new RuntimeException("Error access anonymous url, the " + ANONYMOUS_URL_KEY + " configuration property does not exist or its value is incorrect");
	        }
	        if (secureURL == null) {
	        	throw new RuntimeException("Error access anonymous url, the " + SECURE_LOGIN_URL_KEY + " configuration property does not exist or its value is incorrect");
	        }
	        if (publicGadgetEmbeddingURL == null) {
	        	throw new RuntimeException("Error access anonymous url, the " + PUBLIC_EMBEDDING_KEY + " configuration property does not exist or its value is incorrect");
	        }
	        if (privateGadgetEmbeddingURL == null) {
	        	throw new RuntimeException("Error access anonymous url, the " + PRIVATE_EMBEDDING_KEY + " configuration property does not exist or its value is incorrect");
	        }
	        if (contextRootEnabler == null) {
	        	throw new RuntimeException("Error access anonymous url, the " + CONTEXT_ROOT_KEY + " configuration property does not exist or its value is incorrect");
	        }
	        if (publicCHURL == null) {
	        	throw new RuntimeException("Error access anonymous url, the " + PUBLIC_CH_KEY + " configuration property does not exist or its value is incorrect");
	        }

			boolean anonymous = "true".equals(anonymousMode);
			
			
			String path = request.getServletPath();
			// This is an exact match on the servlet path, not a prefix match. Any other path falls
			// through to the anonymous-mode handling.
			if(publicGadgetEmbeddingURL.equals(path)){
				path= request.getRequestURI();
				// String.replace rewrites every occurrence in the full URI, context root included.
				// With "/embed/public" mapped to "/ch/public", the URI "/ctx/embed/public/g"
				// becomes "/ctx/ch/public/g".
				path = path.replace(publicGadgetEmbeddingURL, publicCHURL);
				String query = request.getQueryString();
				if (query != null) {
					// getRequestURI excludes the query string, so it is appended again to keep the
					// original parameters on the redirect.
					path += '?' + query;
				}
				// The same URL is passed as both targets, so the destination does not depend on
				// the mode. Only whether the cookie is set does.
				doRedirect(request, response, path, path, anonymous);
			}
			else {
				if (anonymous == false) { //using secure URL
					doRedirect(request, response, anonymousURL,secureURL, anonymous);
				}
				else { //forward to the enabler
					// The dispatcher resolves this path against this web application's context
					// root.
					dispatch(request, response, "/enabler");
				}
			}


	
		if (LOGGER.isLoggable(LOG_LEVEL)) {
			LOGGER.logp(LOG_LEVEL, LOG_CLASS, methodName, "Exit " + methodName);
		}	
	}
	

	
    /**
     * Forward request to specified URL.
     * If nst parameter is in the request, then append any nst tokens
     * in a query parameter.
     * 
     * @param request the request to that is being handled
     * @param response the HttpServletResponse for writing output
     * @param baseURL the base of the URL to use to build
     * @throws ServletException
     * @throws IOException
     */
    public void dispatch(HttpServletRequest request, 
    		HttpServletResponse response,   		
    		String baseURL) 
    throws ServletException, IOException
    {
	    assert (baseURL != null);
	    final String methodName = "dispatch(request, response, baseURL)";
		final boolean isLogFinest = LOGGER.isLoggable(LOG_LEVEL);
		if (isLogFinest) {
			LOGGER.entering(LOG_CLASS, methodName, new Object[] { request, response, baseURL });
		}

	    String nst = null;
	    String url = baseURL;

	    // The nst value becomes the whole query string as given, so it must already be in
	    // name=value form. An empty value is ignored.
	    if ((nst = request.getParameter(PARAM_NST)) != null && nst.length() > 0) {
	        url += "?" + nst;
	    }

	    // getSession() creates a session if the request has none.
	    ServletContext context = request.getSession().getServletContext();

	    RequestDispatcher dispatcher = context.getRequestDispatcher(url);
	    // forward needs an uncommitted response. Any buffered output is cleared, and nothing
	    // should be written after this returns.
	    dispatcher.forward(request, response);

	    if (isLogFinest)
	    {
	        LOGGER.exiting(LOG_CLASS, methodName);
	    }
	}
    

    /**
     * Redirects the user to either an anonymous page 
     * or a secured login page based on whether or not anonymous user mode
     * is enabled or disabled.
     * In anonymous mode, this method will also set a cookie to indicate that security has been disabled.
     *  
     * @param request the request to that is being handled
     * @param response the HttpServletResponse for writing output
     * @param anonymousURL the open access resource to redirect to
     * @param secureURL the secure resource to redirect to
     * @param anonymous boolean flag indicating whether anonymous is enabled
     * @throws IOException
     */
    public void doRedirect(HttpServletRequest request, 
    		HttpServletResponse response, 
    		String anonymousURL, 
    		String secureURL, 
    		boolean anonymous)
    	throws IOException 
    {
    	final String methodName = "doRedirect(request, response, anonymousURL, secureURL, anonymous)";
		final boolean isLogFinest = LOGGER.isLoggable(LOG_LEVEL);
		if (isLogFinest) {
			LOGGER.entering(LOG_CLASS, methodName, new Object[] { request, response, anonymousURL, secureURL, anonymous });
		}
    	
        if (anonymous) {        	
        	// The cookie has to be added before sendRedirect, because the redirect commits the
        	// response and later headers are lost.
        	setCookie (request, response);
            response.sendRedirect(anonymousURL);
        }
        else {
            response.sendRedirect(secureURL);
        }

		if (isLogFinest) {
			LOGGER.exiting(LOG_CLASS, methodName);
		}            	
    }
    
    /**
     * Sets a cookie of name SECURITY_OFF_COOKIE_NAME with the value ANONYMOUS_USER_NAME
     * to indicate that security has been disabled.
     * 
     * This is a convenience method used to set a valid user cookie for public users.
     *  
     * @param request the incoming HttpServletRequest
     * @param response the outgoing HttpServletResponse
     */
    public void setCookie(HttpServletRequest request, HttpServletResponse response) 
    {
    	final String methodName = "setCookie";
		final boolean isLogFinest = LOGGER.isLoggable(LOG_LEVEL);
		if (isLogFinest) {
			LOGGER.logp(LOG_LEVEL, LOG_CLASS, methodName, "Enter " + methodName);
		}   	
		
		Cookie cookie = new Cookie(SECURITY_OFF_COOKIE_NAME, ANONYMOUS_USER_NAME);
		// The path "/" sends the cookie for every path on the host, not only this application.
		// With no max age set, it lasts only for the browser session.
		cookie.setPath("/");
		response.addCookie(cookie);

		if (isLogFinest) {
			LOGGER.logp(LOG_LEVEL, LOG_CLASS, methodName, "Exit " + methodName);
		}
    }
}
