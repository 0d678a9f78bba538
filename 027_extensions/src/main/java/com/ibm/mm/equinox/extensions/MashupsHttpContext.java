/*
 * Serves requested resources from bundles that contributed them, getting those bundles from the
 * resource manager through the static activator instance. getMimeType returns null, leaving the
 * MIME type to the Http Service, and handleSecurity lets every request through.
 */
package com.ibm.mm.equinox.extensions;

import java.io.IOException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.osgi.framework.Bundle;
import org.osgi.service.http.HttpContext;

public class MashupsHttpContext implements HttpContext {
    private static final String LOG_CLASS = MashupsHttpContext.class.getName();
    private static final Level LOG_LEVEL = Level.FINER;
    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

    public String getMimeType(String name) {
        return null;
    }

    public URL getResource(String name) {
        boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
        if (isLoggable) {
            LOGGER.entering(LOG_CLASS, "getResource(name)", new Object[] { name });
        }
        // Drops everything up to and including the first slash, so res/js/a.js becomes js/a.js,
        // the path inside the bundle; a name without a slash stays whole because indexOf returns
        // -1.
        String realName = name.substring(name.indexOf("/") + 1);
        if (isLoggable) {
            LOGGER.log(LOG_LEVEL, "Real resource name is {0}", realName);
        }
        Bundle[] bundles = Activator.getDefault().getResourceManager().getBundlesByResource(name);
        if (bundles == null) {
            if (isLoggable) {
                LOGGER.log(LOG_LEVEL, "No matching bundle found");
            }
            if (isLoggable) {
                LOGGER.exiting(LOG_CLASS, "getResource(name)", null);
            }
            return null;
        }

        /*
         * Iterate over all bundles beginning with the last one. This allows multiple bundles contributing resources
         * for one resource name, with the last contribution overriding previous ones.
         */
        URL url = null;
        for (int i = bundles.length - 1; i >= 0; i--) {
            Bundle bundle = bundles[i];
            if (isLoggable) {
                LOGGER.log(LOG_LEVEL, "Looking up resource in bundle {0}", bundle);
            }
            // getEntry searches only the bundle itself; url stays null when no bundle has the
            // entry.
            url = bundle.getEntry(realName);
            if (url != null) {
                break;
            }
        }
        if (isLoggable) {
            LOGGER.exiting(LOG_CLASS, "getResource(name)", url);
        }
        return url;
    }

    public boolean handleSecurity(HttpServletRequest request, HttpServletResponse response) throws IOException {
        return true;
    }
}
