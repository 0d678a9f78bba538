/*
 * Presents an IConfigService as NameValuePairs. Value lookups are forwarded to getStrings and name
 * enumeration to names, with FINER tracing around each call. Nothing is cached here, so each call
 * reads the delegate's current state. size is unsupported and throws.
 */
package com.ibm.mm.framework.resolverbridge.services;

import com.ibm.mm.framework.services.IConfigService;
import com.ibm.mm.util.NameValuePairs;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ConfigServiceWrapperNVPairs
    extends NameValuePairs
{
    protected static final String COPYRIGHT =
        "Licensed Materials - Property of Acme, " //$NON-NLS-1$
            + ", " //$NON-NLS-1$
            + "(C) 5724-U69 Copyright Acme Corp. 2008, 2010 - " //$NON-NLS-1$
            + "All Rights reserved. US Government Users Restricted Rights - " //$NON-NLS-1$
            + "Use, duplication or disclosure restricted " //$NON-NLS-1$
            + "by GSA ADP Schedule Contract with Acme Corp."; //$NON-NLS-1$

    private static final String LOG_CLASS = ConfigServiceWrapperNVPairs.class
            .getName();
    private static final Level LOG_LEVEL = Level.FINER;
    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

    /**
     * Source of every name and value; it is not null-checked here.
     */
    private final IConfigService delegate;

    public ConfigServiceWrapperNVPairs(IConfigService delegate) {
        super();
        // Tracing starts only after the superclass constructor has run, since super() must come
        // first.
        final boolean isTraceable = LOGGER.isLoggable(LOG_LEVEL);
        if (isTraceable) {
            LOGGER
                    .entering(LOG_CLASS, "ConfigServiceWrapperNVPairs(delegate)", new Object[] { delegate }); //$NON-NLS-1$
        }

        this.delegate = delegate;

        if (isTraceable) {
            LOGGER
                    .exiting(LOG_CLASS, "ConfigServiceWrapperNVPairs(delegate)"); //$NON-NLS-1$
        }

    }

    @Override
    protected String[] getValues(String name) {
        final boolean isTraceable = LOGGER.isLoggable(LOG_LEVEL);
        if (isTraceable) {
            LOGGER.entering(LOG_CLASS, "getValues(name)", new Object[] { name }); //$NON-NLS-1$
        }

        // Whatever array the delegate returns is passed back unchanged, with no copy and no
        // defaulting.
        final String[] value = this.delegate.getStrings(name);

        if (isTraceable) {
            LOGGER.exiting(LOG_CLASS, "getValues(name)", value); //$NON-NLS-1$
        }

        return value;
    }

    @Override
    public Iterator names() {
        final boolean isTraceable = LOGGER.isLoggable(LOG_LEVEL);
        if (isTraceable) {
            LOGGER.entering(LOG_CLASS, "names()"); //$NON-NLS-1$
        }

        // The delegate's own iterator is handed out, not a copy.
        final Iterator names = this.delegate.names();

        if (isTraceable) {
            LOGGER.exiting(LOG_CLASS, "names()", names); //$NON-NLS-1$
        }

        return names;
    }

    @Override
    public int size() {
            // Callers needing a count must walk names() instead, because this always throws
            // IllegalStateException.
            throw new IllegalStateException("Size is not impemented"); //$NON-NLS-1$
    }
    
}
