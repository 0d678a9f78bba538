package com.ibm.mm.framework;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.service.http.HttpService;
import org.osgi.util.tracker.ServiceTracker;

/**
 * The framework bundle: starting it starts the platform, which then reports state STARTED. It
 * follows the HttpService on which the bundles register their servlets and resources.
 */
public class Activator implements BundleActivator {

    private static ServiceTracker httpServiceTracker;

    public void start(BundleContext context) throws Exception {
        httpServiceTracker = new ServiceTracker(context, HttpService.class.getName(), null);
        httpServiceTracker.open();
        Platform.getInstance().start();
    }

    public void stop(BundleContext context) throws Exception {
        httpServiceTracker.close();
        httpServiceTracker = null;
    }

    /**
     * @return the HttpService, or null while there is none (or the bundle is not started)
     */
    public static HttpService getHttpService() {
        ServiceTracker tracker = httpServiceTracker;
        return tracker == null ? null : (HttpService) tracker.getService();
    }
}
