package com.ibm.mm.framework;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * The framework bundle: starting it starts the platform, which then reports state STARTED.
 */
public class Activator implements BundleActivator {

    public void start(BundleContext context) throws Exception {
        Platform.getInstance().start();
    }

    public void stop(BundleContext context) throws Exception {
    }
}
