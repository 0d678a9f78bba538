package com.ibm.mm.framework;

import com.ibm.mm.framework.services.IBlobConfigService;
import com.ibm.mm.framework.services.IConfigChangeListener;
import com.ibm.mm.framework.services.IConfigService;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;

/**
 * The platform: its services by id, its configuration services and its properties (such as
 * "state"). Configuration values of a configuration service named N are read from the class path
 * resource <code>config/N.properties</code>, where a system property of the same name overrides
 * a value; the blob configuration service (<code>com.ibm.mashups.service.blobconfig</code>) reads
 * its documents from the class path; the default configuration service is also the platform service
 * <code>com.ibm.mashups.service.config</code>. The platform's own settings (space root folder, ports,
 * security) are values of the default configuration service.
 */
public class Platform {

    private static final String BLOB_CONFIG_SERVICE_ID = "com.ibm.mashups.service.blobconfig";

    private static final String CONFIG_SERVICE_ID = "com.ibm.mashups.service.config";

    private static final String DEFAULT_CONFIG_SERVICE = "ConfigService";

    private static final Platform INSTANCE = new Platform();

    private final Map<String, IPlatformService> services = new ConcurrentHashMap<String, IPlatformService>();

    private final Map<String, IConfigService> configServices = new ConcurrentHashMap<String, IConfigService>();

    private final PropertyChangeSupport propertyChanges = new PropertyChangeSupport(this);

    private final String secureToken = UUID.randomUUID().toString();

    private Platform() {
        services.put(BLOB_CONFIG_SERVICE_ID, new ClassPathBlobConfigService());
        services.put(CONFIG_SERVICE_ID, getConfigService());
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

    /**
     * @return the service registered under the id for the property set, else the one registered
     *         under the id alone, or <code>null</code>
     */
    public IPlatformService getPlatformService(String id, String propertySetID) {
        IPlatformService service = services.get(id + "/" + propertySetID);
        return service != null ? service : services.get(id);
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

    /**
     * @return the folder under which spaces, pages and the other resources are stored
     *         (<code>com.ibm.mashups.space.root</code>)
     */
    public String getSpaceRootDir() {
        return getConfigService().getString("com.ibm.mashups.space.root");
    }

    public String getHttpPort() {
        return getConfigService().getString("com.ibm.mashups.port.http");
    }

    public String getHttpsPort() {
        return getConfigService().getString("com.ibm.mashups.port.https");
    }

    /**
     * @return the token, new at each start of the platform, that trusted requests of the platform
     *         to itself carry
     */
    public String getSecureToken() {
        return secureToken;
    }

    /**
     * @return "true" if the request comes from no authenticated user, else "false"
     */
    public String isAnonymousAccess(HttpServletRequest request) {
        return String.valueOf(request == null || request.getRemoteUser() == null);
    }

    public boolean isSecurityEnabled() {
        return getConfigService().getBoolean("com.ibm.mashups.security.enabled", false);
    }

    /**
     * @return whether the platform runs in the application server (else in a plain servlet
     *         container)
     */
    public boolean isWASBased() {
        return getConfigService().getBoolean("com.ibm.mashups.platform.was", false);
    }

    /**
     * @return whether the platform has its settings
     */
    public boolean isValid() {
        return getSpaceRootDir() != null;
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

        /**
         * The setting that names the settings handed to the browser.
         */
        private static final String CLIENT_NAMES = "com.ibm.mashups.client.names";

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
            return System.getProperty(name, properties.getProperty(name));
        }

        public String getString(String name, String defaultValue) {
            String value = getString(name);
            return value == null ? defaultValue : value;
        }

        public int getInteger(String name, int defaultValue) {
            String value = getString(name);
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        }

        public Boolean getBoolean(String name) {
            String value = getString(name);
            if (value == null) {
                return null;
            }
            value = value.trim();
            if ("true".equalsIgnoreCase(value) || "yes".equalsIgnoreCase(value)) {
                return Boolean.TRUE;
            }
            if ("false".equalsIgnoreCase(value) || "no".equalsIgnoreCase(value)) {
                return Boolean.FALSE;
            }
            return null;
        }

        public boolean getBoolean(String name, boolean defaultValue) {
            Boolean value = getBoolean(name);
            return value == null ? defaultValue : value.booleanValue();
        }

        public String[] getStrings(String name) {
            String value = getString(name);
            if (value == null) {
                return null;
            }
            String[] items = value.split(",");
            for (int i = 0; i < items.length; i++) {
                items[i] = items[i].trim();
            }
            return items;
        }

        public Iterator<String> names() {
            return Collections.unmodifiableSet(properties.stringPropertyNames()).iterator();
        }

        public Iterator<String> clientNames() {
            List<String> names = new ArrayList<String>();
            String[] clientNames = getStrings(CLIENT_NAMES);
            if (clientNames != null) {
                names.addAll(Arrays.asList(clientNames));
            }
            return names.iterator();
        }
    }

    private static class ClassPathBlobConfigService implements IBlobConfigService {

        private static final String BLOB_INDEX = "config/blobs.properties";

        public InputStream getResourceAsStream(String name) {
            return getResource(name);
        }

        public void addConfigChangeListener(IConfigChangeListener listener) {
            // documents on the class path do not change while the platform runs
        }

        /**
         * @return the text of the named document, or <code>null</code> if there is none
         */
        public String getString(String name) {
            InputStream in = getResource(name);
            if (in == null) {
                return null;
            }
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int read; (read = in.read(buffer)) != -1;) {
                    out.write(buffer, 0, read);
                }
                return out.toString("UTF-8");
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + name, e);
            } finally {
                try {
                    in.close();
                } catch (IOException e) {
                    // already read
                }
            }
        }

        /**
         * @return the names of the documents listed in <code>config/blobs.properties</code>
         */
        public Iterator<String> names() {
            Properties index = new Properties();
            InputStream in = getResource(BLOB_INDEX);
            if (in != null) {
                try {
                    index.load(in);
                    in.close();
                } catch (IOException e) {
                    throw new IllegalStateException("Cannot read " + BLOB_INDEX, e);
                }
            }
            return new ArrayList<String>(index.stringPropertyNames()).iterator();
        }
    }
}
