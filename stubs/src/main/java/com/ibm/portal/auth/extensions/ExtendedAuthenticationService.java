// Stand-in for the portal resolver framework's com.ibm.portal.auth.extensions.ExtendedAuthenticationService (vendor code, not on Maven Central).
package com.ibm.portal.auth.extensions;

import com.ibm.portal.auth.extensions.exceptions.SecurityContextNotRetrievableException;

import javax.servlet.http.HttpServletRequest;

/**
 * Tells whether the user of a request is logged in.
 */
public interface ExtendedAuthenticationService {

	public boolean isUserLoggedIn(HttpServletRequest request) throws SecurityContextNotRetrievableException;
}
