/*
 * Guards an outbound proxy connection with a login check that runs before the rest of the filter
 * chain. connect() looks at the users listed in the inherited policy, and only when they include
 * the all-authenticated-users role does it fetch the servlet request from the runtime context and
 * require a user principal. A missing principal records a forbidden error with a localized message
 * and stops without connecting, while every other case delegates to super.connect().
 */
package com.ibm.mm.proxy.servlet.filter;

import com.ibm.mashups.proxy.Context;
import com.ibm.mashups.proxy.configuration.AjaxProxyConfiguration;
import com.ibm.mashups.proxy.connection.PolicyHandlingConnectionFilter;
import com.ibm.mashups.proxy.servlet.Constants;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.Principal;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

/**
 * A <tt>HttpURLConnectionFilter</tt> which implements a check for the
 * users attempting to access the mapping.
 * <br/>
 *
 */
public class UserAuthenticationFilter extends PolicyHandlingConnectionFilter {

    protected static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., , (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static final String LOG_CLASS = UserAuthenticationFilter.class.getName();
    private static final Level LOG_LEVEL = Level.FINER;
    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

    private static final String ROLE_ALL_AUTHENTICATED_USERS = "AllAuthenticatedUsers";
    private static final String UI_RESOURCE_BUNDLE = "com.ibm.mm.proxy.resources.Messages";

    protected UserAuthenticationFilter(URL url, Context context, AjaxProxyConfiguration config) {
        super(url,context,config);
    }

        /* (non-Javadoc)
     * @see com.ibm.mashups.proxy.connection.HttpURLConnectionFilter#connect()
     */
    @Override
    public void connect() throws IOException {
        boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
        if (loggable)
            LOGGER.entering(LOG_CLASS, "connect()", new Object[0]);

        // Policies that do not name this role skip the check entirely and connect as before.
        if(getPolicy().getUsers().contains(ROLE_ALL_AUTHENTICATED_USERS)) {
            HttpServletRequest request =
                    (HttpServletRequest) getRuntimeContext().getParameter(Constants.SERVLET_REQUEST_PARAMETER);
            // Without a servlet request there is no principal to inspect, so the check is skipped
            // and the connection proceeds rather than failing.
            if (null == request) {
                if (loggable)
                    LOGGER.log(LOG_LEVEL, "HttpServlet request not found in current context, skipping check");
            }
            else {
                Principal p = request.getUserPrincipal();
                if (loggable)
                    LOGGER.log(LOG_LEVEL, "User's principal is [{0}]", p);
                if( null == p ) {
                    // HTTP 403 is recorded through setError instead of throwing, and the message
                    // text is looked up under proxy_ui_access_not_allowed in the Messages bundle.
                    super.setError(HttpURLConnection.HTTP_FORBIDDEN,
                            this.getBundleFactory().getResourceBundle(
                                    UI_RESOURCE_BUNDLE).getString("proxy_ui_access_not_allowed"));
                    if (loggable)
                        LOGGER.log(LOG_LEVEL, "User not logged in or no security context!");
                    if (loggable)
                        LOGGER.exiting(LOG_CLASS, "connect()");
                    // Returning here means super.connect() is never reached, so the rest of the
                    // chain and the remote server are not contacted for this request.
                    return;
                }
            }
        }
        if (loggable)
            LOGGER.log(LOG_LEVEL, "Delegating to next in chain");

        super.connect();

        if (loggable)
            LOGGER.exiting(LOG_CLASS, "connect()");
    }
}
