package com.ibm.mm.framework;

import com.ibm.mm.framework.services.IBlobConfigService;
import com.ibm.mm.framework.services.IConfigChangeListener;
import com.ibm.mm.framework.services.IConfigService;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The platform: its services by id, its configuration services and its properties (such as
 * "state"). Configuration values of a configuration service named N are read from the class path
 * resource <code>config/N.properties</code>; the blob configuration service
 * (<code>com.ibm.mashups.service.blobconfig</code>) reads its documents from the class path.
 */
public class Platform {

    private static final String BLOB_CONFIG_SERVICE_ID = "com.ibm.mashups.service.blobconfig";

    private static final String DEFAULT_CONFIG_SERVICE = "ConfigService";

    private static final Platform INSTANCE = new Platform();

    private final Map<String, IPlatformService> services = new ConcurrentHashMap<String, IPlatformService>();

    private final Map<String, IConfigService> configServices = new ConcurrentHashMap<String, IConfigService>();

    private final PropertyChangeSupport propertyChanges = new PropertyChangeSupport(this);

    private Platform() {
        services.put(BLOB_CONFIG_SERVICE_ID, new ClassPathBlobConfigService());
    }

    public static Platform getInstance() {
        return INSTANCE;
    }

    /**
     * @return the service registered under the id, or <code>null</code>
     */
    public IPlatformService getPlatformService(String id) {
        return services.get(id);
    }

    public void registerPlatformService(String id, IPlatformService service) {
        services.put(id, service);
    }

    public IConfigService getConfigService() {
        return getConfigService(DEFAULT_CONFIG_SERVICE);
    }

    public IConfigService getConfigService(String name) {
        IConfigService service = configServices.get(name);
        if (service == null) {
            service = new PropertiesConfigService("config/" + name + ".properties");
            configServices.put(name, service);
        }
        return service;
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        propertyChanges.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        propertyChanges.removePropertyChangeListener(propertyName, listener);
    }

    void start() {
        propertyChanges.firePropertyChange("state", null, "STARTED");
    }

    private static InputStream getResource(String name) {
        return Platform.class.getClassLoader().getResourceAsStream(name);
    }

    private static class PropertiesConfigService implements IConfigService {

        private final Properties properties = new Properties();

        PropertiesConfigService(String resource) {
            InputStream in = getResource(resource);
            if (in != null) {
                try {
                    properties.load(in);
                } catch (IOException e) {
                    throw new IllegalStateException("Cannot read " + resource, e);
                } finally {
                    try {
                        in.close();
                    } catch (IOException e) {
                        // already read
                    }
                }
            }
        }

        public String getString(String name) {
            return properties.getProperty(name);
        }

        public String getString(String name, String defaultValue) {
            return properties.getProperty(name, defaultValue);
        }

        public int getInteger(String name, int defaultValue) {
            String value = properties.getProperty(name);
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        }

        public Iterator<String> names() {
            return Collections.unmodifiableSet(properties.stringPropertyNames()).iterator();
        }
    }

    private static class ClassPathBlobConfigService implements IBlobConfigService {

        public InputStream getResourceAsStream(String name) {
            return getResource(name);
        }

        public void addConfigChangeListener(IConfigChangeListener listener) {
            // documents on the class path do not change while the platform runs
        }
    }
}
