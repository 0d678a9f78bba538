/*
 * Handles a login request by asking the user model provider for the current user, then
 * redirecting. If the provider returns a user, the caller gets a browser-session cookie named
 * valid_user and is redirected to the enabler page. If not, the caller is sent back to the login
 * page. The cookie name and its "/" path must stay in step with the logout servlet, which deletes
 * the cookie by matching both.
 */
package com.ibm.mm.framework.rest.next.servlet;

import com.ibm.mashups.model.provider.ModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.rest.next.user.exception.InvalidUserException;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LoginServlet extends HttpServlet {

	protected static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, "
		+ ", (C) 5724-U69 "
		+ "Copyright Example Vendor Inc. 2008, 2010 "
		+ "- All Rights reserved. US Government Users Restricted Rights - "
		+ "Use, duplication or disclosure restricted by GSA ADP Schedule "
		+ "Contract with Example Vendor Inc.";

	/** Constant for Class name for logger */
	private static final String LOG_CLASS = LoginServlet.class.getName();

	/** Logger */
	private static final Logger LOGGER = Logger
			.getLogger(LOG_CLASS);

	
	/**
	 * Overriding service means every HTTP method (GET, POST and so on) takes this same path.
	 */
	public void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		if (LOGGER.isLoggable(Level.INFO)) {
			LOGGER.logp(Level.INFO, LOG_CLASS,
					"service", "Enter service");
		}

		
		if(isValidUsername(request)){
			if (LOGGER.isLoggable(Level.INFO)) {
				LOGGER.logp(Level.INFO, LOG_CLASS,
						"service", "Valid user name");
			}
			// The cookie has to be added before sendRedirect, because the redirect commits the
			// response and later headers would be lost.
			setCookie(request, response);
			// Both redirect targets are absolute paths and do not include
			// request.getContextPath().
			response.sendRedirect("/mum/enabler");
		}
		else{
			if (LOGGER.isLoggable(Level.INFO)) {
				LOGGER.logp(Level.INFO, LOG_CLASS,
						"service", "Invalid user name");
			}
			response.sendRedirect("/mum/bootstrap/login.jsp");
		}
		
		
		if (LOGGER.isLoggable(Level.INFO)) {
			LOGGER.logp(Level.INFO, LOG_CLASS,
					"service", "Exit service");
		}
		
	}

	public boolean isValidUsername(HttpServletRequest request)
	{
		
		ModelProvider modelProvider = Activator.getModelProvider("com.ibm.mashups.model.user");
		if (LOGGER.isLoggable(Level.INFO)) {
			LOGGER.logp(Level.INFO, LOG_CLASS,
					"isValidUsername", "modelProvider:"+modelProvider);
		}
		// The assert runs only when the JVM has assertions enabled (-ea); without them, a provider
		// of the wrong type fails at the cast with ClassCastException.
		assert(modelProvider instanceof UserModelProvider);
		final UserModelProvider userModelProvider = (UserModelProvider) modelProvider;
		// Casting null succeeds, so a missing provider reaches this check and ends the request
		// with a RuntimeException that has no message.
		if(userModelProvider == null){
			throw new RuntimeException();
		}
		User user = null;
		try {
			user = userModelProvider.getCurrentUser(request);
			if (LOGGER.isLoggable(Level.INFO)) {
				LOGGER.logp(Level.INFO, LOG_CLASS,
						"isValidUsername", "user:"+user);
			}
		} catch (InvalidUserException e) {
			user = null;
			e.printStackTrace();
		} 
        if(user != null){
        	if (LOGGER.isLoggable(Level.INFO)) {
				LOGGER.logp(Level.INFO, LOG_CLASS,
						"isValidUsername", "Exit isValidUsername with true");
			}
        	return true;
        }
        if (LOGGER.isLoggable(Level.INFO)) {
			LOGGER.logp(Level.INFO, LOG_CLASS,
					"isValidUsername", "Exit isValidUsername with false");
		}   
		return false;

	}


	public void setCookie(HttpServletRequest request, HttpServletResponse response){
		if (LOGGER.isLoggable(Level.INFO)) {
			LOGGER.logp(Level.INFO, LOG_CLASS,
					"setCookie", "Enter setCookie");
		}
		 // getRemoteUser comes from container authentication and is null for an unauthenticated
		 // request; in that case no cookie is written, even when the redirect still goes to the
		 // enabler page.
		 final String username = request.getRemoteUser();
		 if (username == null) {
			 return;
		 }
		 final String cookieValue = username.trim();
	        // No max age is set, so the servlet default of -1 applies and the browser drops the
	        // cookie when it closes. The "/" path sends the cookie with every path on the host.
	        final Cookie cookie = new Cookie("valid_user",  cookieValue);
	        cookie.setPath("/");
	        response.addCookie(cookie);
	        if (LOGGER.isLoggable(Level.INFO)) {
				LOGGER.logp(Level.INFO, LOG_CLASS,
						"setCookie", "Exit setCookie");
			}
	}
	
}
