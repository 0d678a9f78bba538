/*
 * Gives the OSGi framework a bundle activator whose start and stop callbacks are empty, so
 * activation runs no setup or cleanup.
 */
package com.ibm.mm.server.themes;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 *
 * Bundle Activator class to activate the bundle
 *
 */
public class Activator implements BundleActivator {

    public void start(BundleContext bundleContext) throws Exception {
    }

    public void stop(BundleContext bundleContext) throws Exception {
    }
}
