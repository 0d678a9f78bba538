/*
 * Sets up the proxy bundle's mapping service and connects it to the platform. start creates and
 * starts an AjaxProxyMappingRegistrationService and registers it with the platform under its
 * SERVICE_ID. It then listens for the platform's "state" property and offers a console command.
 * stop finds that same instance through the platform, stops it and removes the listener. When the
 * platform reports STARTED, propertyChange builds a default proxy service home and asks it for its
 * mapping paths.
 */
package com.ibm.mm.proxy.config.activator;

import com.ibm.mashups.proxy.AjaxProxyServiceHome;
import com.ibm.mashups.proxy.exceptions.AjaxProxyServiceHomeException;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.proxy.DefaultAjaxProxyServiceHome;
import com.ibm.mm.proxy.config.osgi.AjaxProxyMappingRegistrationService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.osgi.framework.console.CommandInterpreter;
import org.eclipse.osgi.framework.console.CommandProvider;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

@SuppressWarnings("restriction")
public class Activator implements BundleActivator, CommandProvider,
        PropertyChangeListener {
    protected static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , (C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    /**
     * Tracing is written at FINER; each method checks isLoggable once and reuses the flag, so no
     * argument arrays are built when tracing is off.
     */
    private static final String LOG_CLASS = Activator.class.getName();
    private static final Level LOG_LEVEL = Level.FINER;
    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);
    
  
    public void start(BundleContext bc) throws Exception {
        final boolean isTraceActive = LOGGER.isLoggable(LOG_LEVEL);
        
        if (isTraceActive) {
            LOGGER.entering(LOG_CLASS, "start(bc)", new Object[] { bc }); //$NON-NLS-1$
        }
        
        if (isTraceActive) {
            LOGGER.log(LOG_LEVEL, "Creating and starting mapping service"); //$NON-NLS-1$
        }
        
        // The service is started before it is registered with the platform, so anyone who looks it
        // up by SERVICE_ID finds its HttpService listener already subscribed.
        AjaxProxyMappingRegistrationService ajaxProxyMapping = new AjaxProxyMappingRegistrationService();
        
        ajaxProxyMapping.start(bc);
        
        Platform platform = Platform.getInstance();
        
        if (isTraceActive) {
            LOGGER.log(LOG_LEVEL, "Registering mapping service as platform service"); //$NON-NLS-1$
        }
        
        // This registration is the only way stop finds this instance again, because no field of
        // this class keeps it.
        platform.registerPlatformService(AjaxProxyMappingRegistrationService.SERVICE_ID,
                ajaxProxyMapping);
        
        if (isTraceActive) {
            LOGGER.log(LOG_LEVEL, "Adding property change listener for state to the platform"); //$NON-NLS-1$
        }
        
        // Only changes to the platform's "state" property reach propertyChange; stop removes the
        // listener again.
        platform.addPropertyChangeListener("state", this); //$NON-NLS-1$

        // Registering as a CommandProvider makes _proxyff available on the Equinox console; stop
        // does not unregister it, because the framework drops a bundle's services when the bundle
        // stops.
        bc.registerService(CommandProvider.class.getName(), this, null);

        if (isTraceActive) {
            LOGGER.exiting(LOG_CLASS, "start(bc)"); //$NON-NLS-1$
        }
    }
    
    public void stop(BundleContext bc) throws Exception {
        final boolean isTraceActive = LOGGER.isLoggable(LOG_LEVEL);
        
        if (isTraceActive) {
            LOGGER.entering(LOG_CLASS, "stop(bc)", new Object[] { bc }); //$NON-NLS-1$
        }
        
        Platform platform = Platform.getInstance();
        
        // If the lookup returns null, the stop call is skipped, but the property listener is still
        // removed.
        AjaxProxyMappingRegistrationService s = (AjaxProxyMappingRegistrationService) platform
                .getPlatformService(AjaxProxyMappingRegistrationService.SERVICE_ID);
        
        if (s != null) {
            s.stop(bc);
        }
        
        platform.removePropertyChangeListener("state", this); //$NON-NLS-1$

        if (isTraceActive) {
            LOGGER.exiting(LOG_CLASS, "stop(bc)"); //$NON-NLS-1$
        }
    }

    // =======================================================================
    //                       OSGi equinox command provider
    // =======================================================================
    public String getHelp() {
        return ""; //$NON-NLS-1$
    }

    /**
     * Equinox runs public underscore-prefixed methods that take a CommandInterpreter as console
     * commands, so this one runs as "proxyff". It prints one line for each element contributed to
     * the filter-factory extension point: the ordinal attribute in brackets, then the class
     * attribute. A missing attribute prints as null.
     */
    public void _proxyff(CommandInterpreter ci) {
        ci.println("Currently registered HttpURLConnectionFilterFactory classes:"); //$NON-NLS-1$

        IExtensionRegistry reg = org.eclipse.core.runtime.Platform.getExtensionRegistry();
        assert(reg != null);

        for (IConfigurationElement ce : reg
                .getConfigurationElementsFor("com.ibm.mm.proxy.common.httpURLConnectionFilterFactory")) { //$NON-NLS-1$
            String clazz = ce.getAttribute("class"); //$NON-NLS-1$
            String ordinal = ce.getAttribute("ordinal"); //$NON-NLS-1$
            ci.println("\t[" + ordinal + "] \t" + clazz); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }
    }

    // =======================================================================
    //                       PropertyChangeListener Implementation
    // =======================================================================
    @Override
    public void propertyChange(PropertyChangeEvent event) {
        final boolean isTraceActive = LOGGER.isLoggable(LOG_LEVEL);
        
        if (isTraceActive) {
            LOGGER.entering(LOG_CLASS, "propertyChange(event)", new Object[] { event }); //$NON-NLS-1$
        }
        
        // The new value is cast to String, so a non-string "state" value throws ClassCastException
        // here.
        String newState = (String) event.getNewValue();

        if (isTraceActive) {
            LOGGER.log(LOG_LEVEL, "The Platform state changed to {0}", newState); //$NON-NLS-1$
        }
        
        // The comparison is made on the literal, so a null state does not throw. Any state other
        // than STARTED leaves the proxy configuration alone.
        if ("STARTED".equals(newState)) { //$NON-NLS-1$
            if (isTraceActive) {
                LOGGER.log(LOG_LEVEL, "State changed to started, initializing proxy-configuration"); //$NON-NLS-1$
            }
            
            if (isTraceActive) {
                LOGGER.log(LOG_LEVEL, "Instantiating DefaultAjaxProxyServiceHome"); //$NON-NLS-1$
            }
            
            DefaultAjaxProxyServiceHome ajaxProxyServiceHome = new DefaultAjaxProxyServiceHome();
            
            if (isTraceActive) {
                LOGGER.log(LOG_LEVEL, "Got default AjaxProxyServiceHome: {0}", ajaxProxyServiceHome); //$NON-NLS-1$
            }
            
            // A new home is built and queried each time STARTED arrives, and the returned paths
            // are discarded. A failure is logged as SEVERE with only its message and is not passed
            // back to whoever fired the event.
            try {
                ((AjaxProxyServiceHome) ajaxProxyServiceHome).getMappingPaths();
            } catch (AjaxProxyServiceHomeException ex) {
                LOGGER.log(Level.SEVERE, ex.getMessage());
            }
        }

        if (isTraceActive) {
            LOGGER.exiting(LOG_CLASS, "propertyChange(event)"); //$NON-NLS-1$
        }
    }
}
