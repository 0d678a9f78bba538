/*
 * Answers whether a request carries an authenticated user by checking the container's user
 * principal. Every portal login or logout assertion is refused by throwing IllegalStateException.
 */
package com.ibm.mm.framework.resolverbridge.services;

import com.ibm.portal.auth.exceptions.AuthenticationFailedException;
import com.ibm.portal.auth.exceptions.LogoutException;
import com.ibm.portal.auth.exceptions.SystemLoginException;
import com.ibm.portal.auth.extensions.ExtendedAuthenticationService;
import com.ibm.portal.auth.extensions.exceptions.SecurityContextNotRetrievableException;

import java.security.Principal;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This implementation of an extended authentication service only handles the
 * {@link #isUserLoggedIn(HttpServletRequest)} method. Everything else is not possible.
 */
public class ExtendedAuthenticationServiceImpl implements ExtendedAuthenticationService {

    /*
     * ===================================================================
     * ExtendedAuthenticationService
     * ===================================================================
     */
    public boolean isUserLoggedIn(HttpServletRequest request) throws SecurityContextNotRetrievableException {
        // True exactly when the servlet container reports a principal for this request; no other
        // request state is examined. A null request causes a NullPointerException.
        final boolean result;
        final Principal userPrincipal = request.getUserPrincipal();
        if (userPrincipal != null) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /*
     * Not implemented in the following methods
     */

    public boolean assertPortalLogin(HttpServletRequest request, HttpServletResponse response)
            throws SecurityContextNotRetrievableException, AuthenticationFailedException, SystemLoginException,
            LogoutException {
        // IllegalStateException is unchecked, so callers receive it although it is not among the
        // declared exceptions, and neither overload attempts a login.
        throw new IllegalStateException();
    }

    public boolean assertPortalLogin(HttpServletRequest request, HttpServletResponse response, boolean flag)
            throws SecurityContextNotRetrievableException, AuthenticationFailedException, SystemLoginException,
            LogoutException {
        throw new IllegalStateException();
    }

    /**
     * Logout is refused the same way, and nothing on the request or response is changed.
     */
    public String assertPortalLogout(HttpServletRequest request, HttpServletResponse response) throws LogoutException {
        throw new IllegalStateException();
    }
}
