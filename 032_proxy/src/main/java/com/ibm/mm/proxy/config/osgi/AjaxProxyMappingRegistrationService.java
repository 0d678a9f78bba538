/*
 * Owns one HttpServiceListener and connects it to the OSGi service registry. start creates the
 * listener, subscribes it to HttpService events, and replays each HttpService already present as a
 * REGISTERED event. stop replays them as UNREGISTERING events and then unsubscribes.
 * reloadMappings hands a new mapping set to the listener, which swaps its servlets on each current
 * HttpService. The Activator registers the instance as a platform service, so all these calls
 * reach the same object.
 */
package com.ibm.mm.proxy.config.osgi;

import com.ibm.mashups.proxy.configuration.Mapping;
import com.ibm.mm.framework.IPlatformService;

import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceReference;
import org.osgi.service.http.HttpService;

/**
 * 
 * This class is responsible of starting and stopping the services which register a set of http path for servlets
 * Those servlets will get automatically a service listener attached which in return allows to cleanly
 * register and unregister those servlets in a http service.
 * 
 */
@SuppressWarnings("restriction")
public class AjaxProxyMappingRegistrationService implements
        IPlatformService {
    protected static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , (C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    private static final String LOG_CLASS = AjaxProxyMappingRegistrationService.class.getName();
    private static final Level LOG_LEVEL = Level.FINER;
    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);
    
    /**
     * The Activator uses this key to register the instance with the platform and to look it up
     * again in stop.
     */
    public static final String SERVICE_ID = "com.ibm.mashups.service.ajaxproxy.mapping"; //$NON-NLS-1$

    /**
     * Null until start runs, and reloadMappings and stop both treat null as nothing to do. stop
     * does not reset it.
     */
    private HttpServiceListener serviceListener;

    public AjaxProxyMappingRegistrationService() {
        super();
    }

    public void start(BundleContext bc) throws Exception {
        final boolean isTraceActive = LOGGER.isLoggable(LOG_LEVEL);
        
        if (isTraceActive) {
            LOGGER.entering(LOG_CLASS, "start(bc)", new Object[] { bc }); //$NON-NLS-1$
        }
        
        registerServiceListener(bc);

        if (isTraceActive) {
            LOGGER.exiting(LOG_CLASS, "start(bc)"); //$NON-NLS-1$
        }
    }
    
    public void stop(BundleContext bc) throws Exception {
        final boolean isTraceActive = LOGGER.isLoggable(LOG_LEVEL);
        
        if (isTraceActive) {
            LOGGER.entering(LOG_CLASS, "stop(bc)", new Object[] { bc }); //$NON-NLS-1$
        }
        
        unregisterServiceListener(bc);

        if (isTraceActive) {
            LOGGER.exiting(LOG_CLASS, "stop(bc)"); //$NON-NLS-1$
        }
    }

    /**
     * Before start, this returns without error and the mappings are dropped, not queued. After
     * start, the set is passed on unchanged, and any exception from the listener reaches the
     * caller.
     */
    public void reloadMappings(Set<Mapping> mappings) throws Exception {
        final boolean isTraceActive = LOGGER.isLoggable(LOG_LEVEL);
        
        if (isTraceActive) {
            LOGGER.entering(LOG_CLASS, "reloadMappings(mappings)", new Object[] { mappings }); //$NON-NLS-1$
        }
        
        if (serviceListener == null) {
            if (isTraceActive) {
                LOGGER.log(LOG_LEVEL, "Service listener not yet loaded"); //$NON-NLS-1$
                LOGGER.exiting(LOG_CLASS, "reloadMappings(mappings)"); //$NON-NLS-1$
            }
            
            return;
        }

        serviceListener.setConfiguredMappings(mappings);

        if (isTraceActive) {
            LOGGER.exiting(LOG_CLASS, "reloadMappings(mappings)"); //$NON-NLS-1$
        }
    }

    private void registerServiceListener(BundleContext bc)
            throws InvalidSyntaxException {
        final boolean isTraceActive = LOGGER.isLoggable(LOG_LEVEL);
        
        if (isTraceActive) {
            LOGGER.entering(LOG_CLASS, "registerServiceListener(bc)", new Object[] { bc }); //$NON-NLS-1$
        }
        
        // register the service listener
        serviceListener = new HttpServiceListener(bc);
        
        // The filter matches every service registered under the HttpService interface name, so
        // servlets are placed on each HTTP service in the framework, not on just one.
        String filter = "(objectclass=" + HttpService.class.getName() + ")"; //$NON-NLS-1$ //$NON-NLS-2$
        
        if (isTraceActive) {
            LOGGER.log(LOG_LEVEL, "Adding service listener {0} for filter {1}", new Object[] { serviceListener, filter }); //$NON-NLS-1$
        }
        
        // The listener is subscribed before existing services are queried, so an HttpService that
        // arrives between the two steps is not missed. If such a service is seen by both paths,
        // heldServices keeps its extra usage count at one.
        bc.addServiceListener(serviceListener, filter);

        // get existing HttpServices and register already loaded servlets
        ServiceReference[] serviceRefs = bc.getServiceReferences((String) null, filter);
        
        if (serviceRefs != null) {
            // foreach service reference
            for (ServiceReference serviceRef : serviceRefs) {
                ServiceEvent event = new ServiceEvent(ServiceEvent.REGISTERED,
                        serviceRef);
                
                // Each service already present is fed to serviceChanged as a synthetic REGISTERED
                // event, so start-up and late arrivals share one code path.
                serviceListener.serviceChanged(event);
            }
        }

        if (isTraceActive) {
            LOGGER.exiting(LOG_CLASS, "registerServiceListener(bc)"); //$NON-NLS-1$
        }
    }

    private void unregisterServiceListener(BundleContext bc)
            throws InvalidSyntaxException {
        final boolean isTraceActive = LOGGER.isLoggable(LOG_LEVEL);
        
        if (isTraceActive) {
            LOGGER.entering(LOG_CLASS, "unregisterServiceListener(bc)", new Object[] { bc }); //$NON-NLS-1$
        }
        
        if (serviceListener == null) {
            if (isTraceActive) {
                LOGGER.log(LOG_LEVEL, "Service listener not yet loaded"); //$NON-NLS-1$
                LOGGER.exiting(LOG_CLASS, "unregisterServiceListener(bc)"); //$NON-NLS-1$
            }
            
            return;
        }
        
        String filter = "(objectclass=" + HttpService.class.getName() + ")"; //$NON-NLS-1$ //$NON-NLS-2$

        // get existing HttpServices and unregister servlets
        ServiceReference[] serviceRefs = bc.getServiceReferences((String) null, filter);
        if (serviceRefs != null) {
            // foreach service reference
            for (ServiceReference sr : serviceRefs) {
                ServiceEvent event = new ServiceEvent(
                        ServiceEvent.UNREGISTERING, sr);
                serviceListener.serviceChanged(event);
            }
        }

        if (isTraceActive) {
            LOGGER.log(LOG_LEVEL, "Removing service listener {0}", serviceListener); //$NON-NLS-1$
        }
        
        bc.removeServiceListener(serviceListener);

        if (isTraceActive) {
            LOGGER.exiting(LOG_CLASS, "unregisterServiceListener(bc)"); //$NON-NLS-1$
        }
    }

}
