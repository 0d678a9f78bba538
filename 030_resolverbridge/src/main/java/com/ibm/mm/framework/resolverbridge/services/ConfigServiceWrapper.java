/*
 * Adapts an IConfigService to ConfigService by exposing its settings as NameValuePairs. The
 * constructor builds one ConfigServiceWrapperNVPairs over the delegate. getParameters returns that
 * same instance on every call, so reads go to the delegate rather than to a snapshot. Entry and
 * exit are traced at FINER.
 */
package com.ibm.mm.framework.resolverbridge.services;

import com.ibm.mm.framework.services.IConfigService;
import com.ibm.wps.services.config.ConfigService;
import com.ibm.mm.util.NameValuePairs;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ConfigServiceWrapper
    extends ConfigService
{
    protected static final String COPYRIGHT =
        "Licensed Materials - Property of Acme, " //$NON-NLS-1$
            + ", " //$NON-NLS-1$
            + "(C) 5724-U69 Copyright Acme Corp. 2008, 2010 - " //$NON-NLS-1$
            + "All Rights reserved. US Government Users Restricted Rights - " //$NON-NLS-1$
            + "Use, duplication or disclosure restricted " //$NON-NLS-1$
            + "by GSA ADP Schedule Contract with Acme Corp."; //$NON-NLS-1$

    private static final String LOG_CLASS = ConfigServiceWrapper.class.getName();
    /**
     * Entering and exiting records are written only when the logger is enabled at this level.
     */
    private static final Level LOG_LEVEL = Level.FINER;
    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

    private final IConfigService delegate;
    private final NameValuePairs nvPairs;
    
    public ConfigServiceWrapper(IConfigService delegate) {
        // Checked once so that the entering and exiting records are written together or not at
        // all.
        final boolean isTraceable = LOGGER.isLoggable(LOG_LEVEL);
        if (isTraceable) {
            LOGGER.entering(LOG_CLASS, "ConfigServiceWrapper(delegate)", new Object[] {delegate}); //$NON-NLS-1$
        }

        // Enforced only when assertions are enabled; otherwise a null delegate is accepted and
        // stored.
        assert(delegate != null);
        this.delegate = delegate;

        this.nvPairs = new ConfigServiceWrapperNVPairs(this.delegate);

        if (isTraceable) {
            LOGGER.exiting(LOG_CLASS, "ConfigServiceWrapper(delegate)"); //$NON-NLS-1$
        }
    }

    public NameValuePairs getParameters() {
        final boolean isTraceable = LOGGER.isLoggable(LOG_LEVEL);
        if (isTraceable) {
            LOGGER.entering(LOG_CLASS, "getParameters()", new Object[0]); //$NON-NLS-1$
        }

        // The instance built in the constructor, shared across calls.
        NameValuePairs result = this.nvPairs;

        if (isTraceable) {
            LOGGER.exiting(LOG_CLASS, "getParameters()", result); //$NON-NLS-1$
        }
        return result;
    }

    
}
