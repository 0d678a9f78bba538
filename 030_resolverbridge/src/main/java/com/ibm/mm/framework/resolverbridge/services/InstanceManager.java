/*
 * Keeps a registry that maps service interface types to implementation objects so that code can
 * look a service up by its interface class. The constructor creates a synchronized map and fills
 * it with nine default bindings: five shared singletons and four newly created instances. After
 * construction, addDependency can add a binding or replace one, and getDependency reads one back.
 * A lookup for an unregistered type logs a warning and returns null. Every public call is wrapped
 * in FINER entry and exit tracing.
 */
package com.ibm.mm.framework.resolverbridge.services;

import com.ibm.mm.framework.IPlatformService;
import com.ibm.mm.framework.resolverbridge.services.ccpp.ProfileFactoryImpl;
import com.ibm.portal.auth.extensions.ExtendedAuthenticationService;
import com.ibm.portal.identification.Identification;
import com.ibm.portal.pool.ObjectPoolFactory;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.xml.PooledTemplates;
import com.ibm.portal.resolver.xml.XMLFactory;
import com.ibm.mm.atom.AtomXMLReaderFactoryImpl;
import com.ibm.wps.resolver.data.DataConverter;
import com.ibm.wps.resolver.data.DataConverterImpl;
import com.ibm.wps.resolver.xml.PooledIdentityTemplates;
import com.ibm.wps.resolver.xml.XMLFactoryImpl;
import com.ibm.wps.services.events.EventBrokerService;
import com.ibm.wps.util.pool.SimpleObjectPoolFactory;

import java.util.Hashtable;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ccpp.ProfileFactory;

public class InstanceManager implements IPlatformService, DependencyController {
    public static final String SERVICE_ID = "com.ibm.mm.framework.resolverbridge.services.InstanceManager";
    protected static final String COPYRIGHT = "Licensed Materials - Property of Example, , (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    private static final String LOG_CLASS = InstanceManager.class.getName();
    private static final Level LOG_LEVEL = Level.FINER;
    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);
    /**
     * Keyed by the exact Class object. A lookup by a subtype or supertype of a registered key
     * finds nothing: getDependency(DataConverterImpl.class) returns null even though
     * DataConverter.class is bound.
     */
    private final Map<Class<?>, Object> dependencies;

    public InstanceManager() {
        final boolean traceEnabled = LOGGER.isLoggable(LOG_LEVEL);
        if ( traceEnabled ) {
            LOGGER.entering(LOG_CLASS, "InstanceManager(params)", new Object[0]);
        }

        // Hashtable synchronizes each put and get, so bindings can be added and read from
        // different threads. It also rejects null keys and values with a NullPointerException.
        this.dependencies = new Hashtable<Class<?>, Object>();

        // Must run after the map is assigned, because every addDependency call in init writes into
        // it.
        init();

        if ( traceEnabled ) {
            LOGGER.exiting(LOG_CLASS, "InstanceManager(params)");
        }
    }

    /**
     * Registration order only matters if a key repeats, and none does here, so each of the nine
     * types ends up bound once.
     */
    private void init() {
        addDependency(DataConverter.class, DataConverterImpl.SINGLETON);
        addDependency(EventBrokerService.class, new EventBrokerImpl());
        addDependency(ExtendedAuthenticationService.class, new ExtendedAuthenticationServiceImpl());
        addDependency(ObjectPoolFactory.class, SimpleObjectPoolFactory.SINGLETON);
        addDependency(PooledTemplates.class, PooledIdentityTemplates.SINGLETON);
        addDependency(ProfileFactory.class, new ProfileFactoryImpl());
        addDependency(AtomXMLReaderFactory.class, AtomXMLReaderFactoryImpl.SINGLETON);
        addDependency(XMLFactory.class, XMLFactoryImpl.SINGLETON);
        addDependency(Identification.class, new IdentificationImpl());
    }

    /**
     * The Class<T>/T signature ties each value to its key type, which is what makes the unchecked
     * cast in getDependency hold. A second call for the same class replaces the earlier value, so
     * callers can override any default bound in init.
     */
    @SuppressWarnings("unchecked")
    public <T> void addDependency(final Class<T> cls, final T dep) {
        final boolean traceEnabled = LOGGER.isLoggable(LOG_LEVEL);
        if ( traceEnabled ) {
            LOGGER.entering(LOG_CLASS, "addDependency(cls, dep)", new Object[] { cls, dep });
        }

        // A null cls or dep makes Hashtable throw NullPointerException before anything is stored.
        dependencies.put(cls, dep);

        if ( traceEnabled ) {
            LOGGER.exiting(LOG_CLASS, "addDependency(cls, dep)");
        }
    }

    /**
     * Returns the object bound to cls, or null when nothing is bound. A null cls throws
     * NullPointerException from Hashtable.get.
     */
    @SuppressWarnings("unchecked")
    public <T> T getDependency(final Class<T> cls) {
        final boolean traceEnabled = LOGGER.isLoggable(LOG_LEVEL);
        if ( traceEnabled ) {
            LOGGER.entering(LOG_CLASS, "getDependency(cls)", new Object[] { cls });
        }

        Object value = dependencies.get(cls);

        if ( value == null ) {
            LOGGER.log(Level.WARNING, "The dependency {0} is not supported!", cls.getName());

            if ( traceEnabled ) {
                // The new Exception is never thrown. It is logged only to record the caller's
                // stack trace at FINER, which shows who asked for the missing type.
                LOGGER.log(LOG_LEVEL, "Dependency is requested from within", new Exception());
            }
        }

        if ( traceEnabled ) {
            LOGGER.exiting(LOG_CLASS, "getDependency(cls)", value);
        }

        // Safe only for values stored through addDependency; a null result casts without error.
        return (T)value;
    }
}
