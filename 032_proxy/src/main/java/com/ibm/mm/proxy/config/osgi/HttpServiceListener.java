/*
 * Keeps proxy servlets registered on each OSGi HttpService according to the configured mappings.
 * serviceChanged sends REGISTERED events to registerServlets and UNREGISTERING events to
 * unregisterServlets, and both walk configuredMappings to add or remove one servlet per mapping
 * under the alias from getAlias. setConfiguredMappings replaces the set by unregistering from all
 * current services with the old mappings, then registering again with the new ones. heldServices
 * records which references this listener keeps a usage count for. Both public entry points
 * synchronize on the instance, so events and reloads do not interleave.
 */
package com.ibm.mm.proxy.config.osgi;

import com.ibm.mashups.proxy.configuration.Mapping;
import com.ibm.mm.proxy.servlet.AjaxProxyServlet;

import java.util.Dictionary;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceReference;
import org.osgi.service.http.HttpService;

public class HttpServiceListener implements ServiceListener {
	
    protected static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , (C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
 
    private static final String LOG_CLASS = HttpServiceListener.class.getName();
    private static final Level LOG_LEVEL = Level.FINER;
    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);
    
	private final BundleContext bc;

	/**
	 * Starts empty, so events that arrive before the first setConfiguredMappings register no
	 * servlets. Only setConfiguredMappings changes it.
	 */
	private final Set<Mapping> configuredMappings = new HashSet<Mapping>();

	/**
	 * Each reference in this set stands for one getService count that stays open while its
	 * servlets are registered.
	 */
	private final Set<ServiceReference> heldServices = new HashSet<ServiceReference>();

	public HttpServiceListener(BundleContext bc) {
	    final boolean isTraceActive = LOGGER.isLoggable(LOG_LEVEL);
	    
        if (isTraceActive) {
            LOGGER.entering(LOG_CLASS, "HttpServiceListener(bc)", new Object[] { bc }); //$NON-NLS-1$
        }
        
		this.bc = bc;
		
        if (isTraceActive) {
            LOGGER.exiting(LOG_CLASS, "HttpServiceListener(bc)"); //$NON-NLS-1$
        }
	}
	
	/**
	 * 
	 * @see org.osgi.framework.ServiceListener#serviceChanged(org.osgi.framework.ServiceEvent)
	 */
	public synchronized void serviceChanged(ServiceEvent event) {
	    final boolean isTraceActive = LOGGER.isLoggable(LOG_LEVEL);
	    
	    if (isTraceActive) {
	        LOGGER.entering(LOG_CLASS, "serviceChanged(event)", new Object[] { event }); //$NON-NLS-1$
	    }
	    
		assert(bc != null);
		
		ServiceReference sr = event.getServiceReference();
		// For a ServiceEvent the source is the ServiceReference itself, so despite its name this
		// value only supplies a class name for the trace.
		Object httpService = event.getSource();
		
		if (isTraceActive) {
		    LOGGER.log(LOG_LEVEL, "serviceChange Event for: {0}", httpService.getClass().getName()); //$NON-NLS-1$
		}
		
		// Other event types, such as MODIFIED, are ignored, so a property change on an HttpService
		// leaves its servlets in place. An IllegalStateException from either branch reaches the
		// caller.
		switch (event.getType()) {
		case org.osgi.framework.ServiceEvent.REGISTERED:
			if (isTraceActive) {
	            LOGGER.log(LOG_LEVEL, "serviceChanged Event: REGISTERED"); //$NON-NLS-1$
			}
			registerServlets(sr);
			break;
		case org.osgi.framework.ServiceEvent.UNREGISTERING:
			if (isTraceActive) {
	            LOGGER.log(LOG_LEVEL, "serviceChanged Event: UNREGISTERING"); //$NON-NLS-1$
			}
			unregisterServlets(sr);
			break;
		}
		
		if (isTraceActive) {
		    LOGGER.exiting(LOG_CLASS, "serviceChanged(event)"); //$NON-NLS-1$
		}
	}
	
	/**
	 * Old servlets are removed while configuredMappings still holds the old set, because
	 * unregisterServlets derives its aliases from that set; clearing it first would leave the old
	 * aliases registered. The nested serviceChanged calls re-enter this instance's monitor, which
	 * Java allows.
	 */
	public synchronized void setConfiguredMappings(Set<Mapping> mappings) throws Exception {
	    final boolean isTraceActive = LOGGER.isLoggable(LOG_LEVEL);
	    
        if (isTraceActive) {
            LOGGER.entering(LOG_CLASS, "setConfiguredMappings(mappings)", new Object[] { mappings }); //$NON-NLS-1$
        }
	    
		assert (bc != null);
		ServiceReference[] serviceRefs = null;

		String filter = "(objectclass=" + HttpService.class.getName() + ")"; //$NON-NLS-1$ //$NON-NLS-2$
		
		if (isTraceActive) {
            LOGGER.log(LOG_LEVEL, "Loading service references for filter {0}", filter); //$NON-NLS-1$
		}
		
		serviceRefs = bc.getServiceReferences((String) null, filter);

		if (isTraceActive) {
            LOGGER.log(LOG_LEVEL, "Unregistering old servlet entries"); //$NON-NLS-1$
		}
		
		// foreach service reference
		if (serviceRefs != null) {
			for (ServiceReference serviceRef : serviceRefs) {
				ServiceEvent event = new ServiceEvent(ServiceEvent.UNREGISTERING,
						serviceRef);
				serviceChanged(event);
			}
		}

		if (isTraceActive) {
            LOGGER.log(LOG_LEVEL, "Resetting mappings"); //$NON-NLS-1$
		}
		
		// The caller's set is copied, so later changes to it have no effect here. A null argument
		// makes addAll throw NullPointerException after the old servlets are already removed and
		// the set already cleared.
		configuredMappings.clear();
		configuredMappings.addAll(mappings);

		if (isTraceActive) {
            LOGGER.log(LOG_LEVEL, "Registering new servlet entries"); //$NON-NLS-1$
		}
		
		// foreach service reference
		if (serviceRefs != null) {
			for (ServiceReference serviceRef : serviceRefs) {
				ServiceEvent event = new ServiceEvent(ServiceEvent.REGISTERED,
						serviceRef);
				serviceChanged(event);
			}
		}

		if (isTraceActive) {
            LOGGER.exiting(LOG_CLASS, "setConfiguredMappings(mappings)"); //$NON-NLS-1$
		}
	}

	/**
	 * This method is called to add the servlets mapped to a http service.
	 * 
	 * @param sr
	 *            reference to the http service
	 */
	private void registerServlets(ServiceReference sr) {
	    final boolean isTraceActive = LOGGER.isLoggable(LOG_LEVEL);
	    
        if (isTraceActive) {
            LOGGER.entering(LOG_CLASS, "registerServlets(sr)", new Object[] { sr }); //$NON-NLS-1$
        }
		
		if (isTraceActive) {
            LOGGER.log(LOG_LEVEL, "Getting HttpService"); //$NON-NLS-1$
		}
		
		// A null service throws IllegalStateException out of serviceChanged before any servlet is
		// changed.
		HttpService httpService = ((HttpService) bc.getService(sr));

		if (httpService == null) {
            LOGGER.log(Level.SEVERE, "The HttpService couldn't be loaded"); //$NON-NLS-1$
			throw new IllegalStateException("The HttpService couldn't be loaded"); //$NON-NLS-1$
		}
		
		// Each getService call raises the framework's usage count. Trace: the first REGISTERED
		// event for a reference brings the count to 1 and adds the reference to the set. A
		// duplicate REGISTERED event while the reference is still held brings the count to 2,
		// finds the reference already present and ungets it back to 1. So at most one count is
		// kept per reference.
		if (!heldServices.add(sr)) {
		    bc.ungetService(sr);
		}
		
		if (isTraceActive) {
            LOGGER.log(LOG_LEVEL, "Class is {0}", httpService.getClass().getName()); //$NON-NLS-1$
		}
		
		// One dictionary serves all mappings; both keys are set to "false" again before each
		// mapping's metadata is read.
		Dictionary<String, String> initParams = new Hashtable<String, String>();

		try {
		    if (configuredMappings != null && configuredMappings.size() > 0) {		        
		        for (Mapping m : configuredMappings) {
		            String path = m.getPath();
		            
	                if (isTraceActive) {
	                    LOGGER.log(LOG_LEVEL, "Processing path {0}", path); //$NON-NLS-1$
	                }
	                
		            // The default-mapping path is skipped here and in unregisterServlets, so
		            // registration and removal stay symmetric.
		            if ("/com.ibm.mashups.proxy.defaultmapping".equals(path)) { //$NON-NLS-1$
	                    if (isTraceActive) {
	                        LOGGER.log(LOG_LEVEL, "Found entry is ROOT mapping, skipping"); //$NON-NLS-1$
	                    }
		                // the default mapping gets no servlet of its own
		                continue;
		            }
		            
	                // we currently don't use JNDI here
	                initParams.put("useJNDI", "false");  //$NON-NLS-1$ //$NON-NLS-2$
		            
	                // check metadata for ctx-path for cookies
	                initParams.put("useCtxPathForCookies", "false"); //$NON-NLS-1$ //$NON-NLS-2$
	                
	                // Only the first path segment becomes the alias, so /a/x and /a/y both map to
	                // alias /a, and the HttpService rejects the second registration; the inner
	                // catch logs that rejection.
	                String alias = getAlias(path);
	                
	                String metaDataUseContextPathForCookies = m.getMetaData().get("use-context-path-for-cookies"); //$NON-NLS-1$
	                
	                // Any letter case of "true", such as "TRUE", turns the flag on; a missing key
	                // or any other value leaves it "false". Locale.ENGLISH keeps the lower-casing
	                // independent of the default locale.
	                if (metaDataUseContextPathForCookies != null && metaDataUseContextPathForCookies.toLowerCase(Locale.ENGLISH).equals("true")) { //$NON-NLS-1$
	                    if (isTraceActive) {
	                        LOGGER.log(LOG_LEVEL, "Meta-Data for {0} set to true, using value", "use-context-path-for-cookies"); //$NON-NLS-1$ //$NON-NLS-2$
	                    }
	                    
	                    initParams.put("useCtxPathForCookies", "true"); //$NON-NLS-1$ //$NON-NLS-2$
	                }
	                
                    if (isTraceActive) {
                        LOGGER.log(LOG_LEVEL, "Registering proxy-mapping path {0}", path); //$NON-NLS-1$
                    }
                    
                    // register a proxy servlet at the alias
	                try {
	                    httpService.registerServlet(alias, new AjaxProxyServlet(),
	                            initParams, null);
	                } catch (Exception e) {
	                    LOGGER.log(Level.SEVERE, "An error occured while registering the AjaxProxy mappings", e); //$NON-NLS-1$
	                }
	            }
		    }
	    } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "An error occured while registering the AjaxProxy mappings", e); //$NON-NLS-1$
	    }
		
		if (isTraceActive) {
            LOGGER.exiting(LOG_CLASS, "registerServlets(sr)"); //$NON-NLS-1$
		}
	}
	
	/**
	 * 
	 * This method is called to remove the servlets mapped to a http service.
	 * 
	 * @param sr
	 *            reference to the http service
	 */
	private void unregisterServlets(ServiceReference sr) {
	    final boolean isTraceActive = LOGGER.isLoggable(LOG_LEVEL);
	    
        if (isTraceActive) {
            LOGGER.entering(LOG_CLASS, "unregisterServlets(sr)", new Object[] { sr }); //$NON-NLS-1$
        }
		
	    if (isTraceActive) {
            LOGGER.log(LOG_LEVEL, "Getting HttpService"); //$NON-NLS-1$
	    }
			
		// This getService call is balanced by the first ungetService below, whether or not the
		// reference was held.
		HttpService httpService = ((HttpService) bc.getService(sr));
		if (httpService == null) {
		    LOGGER.log(Level.SEVERE, "The HttpService couldn't be loaded"); //$NON-NLS-1$
			throw new IllegalStateException("The HttpService couldn't be loaded"); //$NON-NLS-1$
		}
		
		if (configuredMappings != null && configuredMappings.size() > 0) {
			for (Mapping m : configuredMappings) {
				String path = m.getPath();
				
                if (isTraceActive) {
                    LOGGER.log(LOG_LEVEL, "Processing path {0}", path); //$NON-NLS-1$
                }
                
	            if ("/com.ibm.mashups.proxy.defaultmapping".equals(path)) { //$NON-NLS-1$
                    if (isTraceActive) {
                        LOGGER.log(LOG_LEVEL, "Found entry is ROOT mapping, skipping"); //$NON-NLS-1$
                    }
	                // the default mapping was never registered
	                continue;
	            }
	            
				String alias = getAlias(path);
				
                if (isTraceActive) {
                    LOGGER.log(LOG_LEVEL, "Unregistering entry for alias {0}", alias); //$NON-NLS-1$
                }
                
				// HttpService.unregister throws IllegalArgumentException for an alias that is not
				// registered. It is logged and skipped, so ungetService below still runs.
				try {
				    httpService.unregister(alias);
				} catch (IllegalArgumentException e) {
				    LOGGER.log(Level.WARNING, "Alias {0} was not registered", alias); //$NON-NLS-1$
				}
			}
		}
		
        if (isTraceActive) {
            LOGGER.log(LOG_LEVEL, "Returning HttpService"); //$NON-NLS-1$
        }
        
		// The first unget returns the count taken at the top of this method. The second unget runs
		// only if the reference was recorded as held and releases the count kept since
		// registerServlets, so the count reaches zero.
		bc.ungetService(sr);
		if (heldServices.remove(sr)) {
		    bc.ungetService(sr);
		}
		
        if (isTraceActive) {
            LOGGER.exiting(LOG_CLASS, "unregisterServlets(sr)"); //$NON-NLS-1$
        }
	}
	
	private String getAlias(String path) {
	    // Searching from index 1 skips the leading slash. For example, "/proxy/a/b" gives index 6
	    // and alias "/proxy", while "/proxy" gives -1 and is returned whole. A null path throws
	    // NullPointerException.
	    int index = path.indexOf("/", 1); //$NON-NLS-1$
	    if (index == -1) {
	        // indicates we have only one slash at the beginning
	        return path;
	    }
	    
	    return path.substring(0, index);
	}
}
