package com.ibm.mm.proxy.config;

import com.ibm.mashups.proxy.Context;
import com.ibm.mashups.proxy.configuration.AjaxProxyConfiguration;
import com.ibm.mashups.proxy.configuration.Mapping;
import com.ibm.mashups.proxy.configuration.ProxyConfigParser;
import com.ibm.mashups.proxy.configuration.ProxyConfigParserFactory;
import com.ibm.mashups.proxy.configuration.ProxyConfigProvider;
import com.ibm.mashups.proxy.exceptions.AjaxProxyConfigurationException;
import com.ibm.mashups.proxy.util.SimpleMap;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.services.IBlobConfigService;
import com.ibm.mm.framework.services.IConfigChangeListener;
import com.ibm.mm.framework.services.IConfigService;
import com.ibm.mm.proxy.config.osgi.AjaxProxyMappingRegistrationService;
import com.ibm.mm.proxy.parser.DefaultProxyConfigParserFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;
import javax.xml.transform.stream.StreamSource;

import org.xml.sax.SAXException;

/**
 * Configuration provider that reads the proxy-config.xml resource from the
 * blob configuration service and maintains the resulting proxy configuration.
 * A new configuration is created every time the underlying configuration
 * changes.
 */
public class ProxyConfigProviderImpl 
            implements IConfigChangeListener, ProxyConfigProvider, Constants {

    /**
     * Copyright notice.
     */
    protected static final String COPYRIGHT =
                          "Licensed Materials - Property of Acme, , "
                        + "(C) 5724-U69 Copyright Acme Corp. 2008, 2010 - All Rights reserved. "
                        + "US Government Users Restricted Rights - Use, duplication or disclosure "
                        + "restricted by GSA ADP Schedule Contract with Acme Corp.";

    // Perform class level initialization of the logger.
    private final static String LOG_CLASS = ProxyConfigProviderImpl.class.getName();
    private final static Level LOG_LEVEL = Level.FINER;
    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS); 
    
    private static final String DEFAULT_PATH = "/proxy"; 

    /**
     * the extension used to indicate an endpoint URL
     */
    private final static String URL_STRING = ".url";
    
    protected final ProxyConfigParserFactory parserFct;
    protected AjaxProxyConfiguration proxyConfig;
    
    private final IBlobConfigService blobConfigService;

    /**
     * Uses the shared default parser factory.
     */
    public ProxyConfigProviderImpl() {
        this(DefaultProxyConfigParserFactory.SINGLETON);
    }
    
    public ProxyConfigProviderImpl(final ProxyConfigParserFactory parserFct) {
        
        this.parserFct = parserFct;
        // Registering in the constructor means configChanged can run as soon as the blob config
        // service reports a change, possibly before the first getConfiguration call.
        blobConfigService = (IBlobConfigService)Platform.getInstance().getPlatformService("com.ibm.mashups.service.blobconfig");
        blobConfigService.addConfigChangeListener(this);
        
    }
    
    /**
     * Gets the configuration of this proxy, creating it from the
     * proxy configuration resource on first use.
     * 
     * @param context
     *            the context to use.
     */
    public synchronized AjaxProxyConfiguration getConfiguration(final Context context)
            throws AjaxProxyConfigurationException {
        // Checked once per call so the entering and exiting traces agree even if the level changes
        // midway.
        final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
        if (loggable)
            LOGGER.entering(LOG_CLASS, "getConfiguration(Context)", context);
        
        // Only checked when assertions are enabled; the context is not otherwise read here.
        assert(context!=null);
        
        // Built lazily on first use. If creation throws, proxyConfig stays null and the next call
        // tries again.
        if (proxyConfig==null) {
            proxyConfig=createProxyConfiguration();
        }
        
        if (loggable)
            LOGGER.exiting(LOG_CLASS, "getConfiguration(Context)", proxyConfig);
        return proxyConfig;
    }
    
    public String getDefaultMappingPath() {
        final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
        if (loggable)
            LOGGER.entering(LOG_CLASS, "getDefaultMappingPath()", new Object[0]);

        final IConfigService service = Platform.getInstance().getConfigService();        
        // Falls back to /proxy when the config service has no com.ibm.mashups.proxy.defaultpath
        // entry.
        final String defaultPath = service.getString("com.ibm.mashups.proxy.defaultpath", DEFAULT_PATH);

        
        if (loggable)
            LOGGER.exiting(LOG_CLASS, "getDefaultMappingPath()", defaultPath);        
        return defaultPath;
    }
    
    /**
     * Creates a new configuration and returns it
     * @return configuration
     */
    private AjaxProxyConfiguration createProxyConfiguration() throws AjaxProxyConfigurationException {
        final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
        if (loggable)
            LOGGER.entering(LOG_CLASS, "createProxyConfiguration()", new Object[0]);        
        try {
            // The parser is given this provider, so parsing may call back into it.
            final ProxyConfigParser parser = parserFct.newParser(this);           
            final Source source=newConfigSource();
            try {
                parser.parse(source);
            } finally {
                if (source instanceof StreamSource && ((StreamSource)source).getInputStream() != null) {
                    try {
                        ((StreamSource)source).getInputStream().close();
                    } catch (IOException e) {
                        LOGGER.log(LOG_LEVEL, "Couldn't close proxy configuration stream", e);
                    }
                }
            }
            final AjaxProxyConfiguration proxyConfig=parser.getConfig();
            if (loggable)
                LOGGER.log(LOG_LEVEL, "Updating servlet mappings");
            // The mapping registration service is optional; without it the configuration is still
            // returned but no mappings are pushed.
            AjaxProxyMappingRegistrationService regService = (AjaxProxyMappingRegistrationService)
                    Platform.getInstance().getPlatformService("com.ibm.mashups.service.ajaxproxy.mapping");
            if(regService != null){
                if (proxyConfig != null) {
                    SimpleMap mappings = proxyConfig.getMappings();
                    // Collected into a set, so mappings that are equal under Mapping's equals are
                    // registered once even if stored under several keys.
                    Set<Mapping> mappingSet = new HashSet<Mapping>();
                    for (Iterator<String> iter = mappings.keySet().iterator(); iter.hasNext();) {
                        String key = iter.next();
                        Mapping mapping = (Mapping)mappings.get(key);
                        mappingSet.add(mapping);
                    }
                    // Mappings are reloaded before the caller installs the new configuration.
                    regService.reloadMappings(mappingSet);
                }
            }
            if (loggable)
                LOGGER.exiting(LOG_CLASS, "createProxyConfiguration()", proxyConfig);
            return proxyConfig;
        } catch (TransformerException e) {
            throw new AjaxProxyConfigurationException(e);
        } catch (IOException e) {
            throw new AjaxProxyConfigurationException(e);
        } catch (SAXException e) {
            throw new AjaxProxyConfigurationException(e);
        } catch (Exception e) {
            throw new AjaxProxyConfigurationException(e);
        }
    }

    protected Source newConfigSource() throws TransformerException, SAXException, IOException {
        final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
        if (loggable)
            LOGGER.entering(LOG_CLASS, "newConfigSource()", new Object[0]);
        
        // A missing proxy-config.xml ends in an IOException, which createProxyConfiguration wraps.
        InputStream inputStream = blobConfigService.getResourceAsStream(PROXY_CONFIG_KEY);
        if(inputStream != null){
            final StreamSource source = new StreamSource(inputStream);            
            if(loggable)
                LOGGER.exiting(LOG_CLASS, "newConfigSource()");                
            return source;
        }
       
        throw new IOException("Cannot find " + PROXY_CONFIG_KEY);
    }

    /**
     * Synchronized on the same lock as getConfiguration, so readers see the swapped configuration.
     */
    protected synchronized void setProxyConfig(AjaxProxyConfiguration ajaxProxyConfiguration) {
        proxyConfig=ajaxProxyConfiguration;
    }

    /**
     * The new configuration is built outside the lock and swapped in only on success. On failure
     * the previous configuration stays active.
     */
    public void configChanged() {
        final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
        if (loggable)
            LOGGER.entering(LOG_CLASS, "configChanged()", new Object[0]);
        
        if (loggable)
            LOGGER.log(LOG_LEVEL, "Creating new proxy config");
        AjaxProxyConfiguration newConfig;
        try {
            newConfig = createProxyConfiguration();
            
            if (loggable)
                LOGGER.log(LOG_LEVEL, "Switching configurations");
            setProxyConfig(newConfig);
        } catch (AjaxProxyConfigurationException e) {
            // Log the refresh error, but leave the current configuration in place
            LOGGER.log(Level.SEVERE, "Couldn't refresh proxy configuration", e);
        }
        
        if (loggable)
            LOGGER.exiting(LOG_CLASS, "configChanged()");
        
    }

    /**
     * Resolve the given URL. There are 3 possibilities:
     * <ol>
     *   <li>The URL does not match the expected endpoint URL pattern (<code>endpoint://</code>). This
     *       way we want to avoid scanning the list of endpoints every time this method is called.</li>
     *   <li>The URL is an endpoint URL and matches to precisely one endpoint. In this case we create
     *       the URL and return the list with one item.</li>
     *   <li>The URL is an endpoint URL and matches to more than one endpoint. In this case we create 
     *       the list of URLs which are returned.</li>
     * </ol>
     * @param url URL to resolve. This can be an endpoint URL or a normal URL. Never null.
     * @return List of URL strings or null. Multiple entries are possible if the URL is 
     *         an endpoint URL and matches to more than one endpoint. Null is returned
     *         when the URL is a normal URL or does not match any configured endpoint.
     * @throws AjaxProxyConfigurationException if URL creation failed.
     */
    public List<String> resolveEndpointURL(final String url) throws AjaxProxyConfigurationException {
        final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);

        if (loggable)
            LOGGER.entering(LOG_CLASS, "resolveEndpointURL(url)", new Object[]{url});
        
        // skip if not an endpoint URL
        if (!url.startsWith(ENDPOINT)) {
            if (loggable)
                LOGGER.log(LOG_LEVEL, "URL {0} is not an endpoint URL", url);
            if (loggable)
                LOGGER.exiting(LOG_CLASS, "resolveEndpointURL(url)", null);

            return null;
        }
        
        final List<String> urlList = new ArrayList<String>();

        // get the endpoints
        // iterate through the names and get the properties for all enabled name.url
        // searching for the endpoint name which is used to identify the endpoint
        final IConfigService configService = Platform.getInstance().getConfigService("Endpoints");
        // Only names ending in .url are used; other endpoint properties are skipped.
        final Iterator configNames = configService.names();
        
        final String qualifierPath = url.replace(ENDPOINT, "");
        
        try{
            while (configNames.hasNext()){
                
                final String endpointURLName = (String)configNames.next();
                
                if (endpointURLName.endsWith(URL_STRING)){
                    
                    if (loggable)
                        LOGGER.log(LOG_LEVEL, "Retrieving endpoint name: " + endpointURLName);
                    
                    // The "*" comparison ignores case; with it every endpoint with an http or
                    // https URL is collected.
                    if (qualifierPath.equalsIgnoreCase(ALL_ENDPOINTS)){
                        final String evaluatedEndpoint = 
                            getEndpointMappedURL(
                                configService.getString(endpointURLName), 
                                qualifierPath, 
                                endpointURLName);
                        // Null means a non-http(s) endpoint URL, which is left out rather than
                        // failing the lookup.
                        if (evaluatedEndpoint != null){
                            urlList.add(evaluatedEndpoint);
                        }
                    } else {
                        if (matchEndpointName(qualifierPath, endpointURLName)) {
                            if (loggable)
                                LOGGER.log(LOG_LEVEL, "Matched an endpoint name: " + endpointURLName);
                            
                            final String evaluatedEndpoint = 
                                getEndpointMappedURL(
                                    configService.getString(endpointURLName), 
                                    qualifierPath, 
                                    endpointURLName);
                            if (evaluatedEndpoint != null){
                                urlList.add(evaluatedEndpoint);
                            }
                        }
                    }
                }
            }
        } catch (MalformedURLException mUrlExc){
            // One malformed endpoint URL aborts the whole resolution, even if other endpoints
            // matched.
            throw new AjaxProxyConfigurationException(mUrlExc);
        }
        
        // An empty result is reported as null, never as an empty list.
        if (urlList.size() > 0) {
            if (loggable)
                LOGGER.exiting(LOG_CLASS, "resolveEndpointURL(url)");            
            return urlList;
        } else {
            if (loggable)
                LOGGER.exiting(LOG_CLASS, "resolveEndpointURL(url)");
            return null;
        }
    }

    private boolean matchEndpointName(final String url, final String endpointURLName) {
        final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
        if (loggable)
            LOGGER.entering(LOG_CLASS, "matchEndpointName(url, endpointURLName)", new Object[]{url, endpointURLName});
        
        // get the name of the endpoint
        // search from the start to the first slash to find the endpoint name
        final String endpointName = endpointURLName.substring(0, endpointURLName.indexOf(URL_STRING));
        
        // split drops trailing empty strings, so the array is empty only when the qualifier
        // consists of slashes alone. A leading slash yields an empty first element that matches no
        // named endpoint.
        final String[] path = url.split(SLASH);
        String pathEndpointName = null;
        
        if (path.length == 0){
            if (loggable)
                LOGGER.log(LOG_LEVEL, "No path was found for the endpointURL, return false");
            if (loggable)
                LOGGER.exiting(LOG_CLASS, "matchEndpointName(url, endpointURLName)");
            return false;
        } else {
            pathEndpointName = path[0];
            if (loggable)
                LOGGER.log(LOG_LEVEL, "Endpoint name: " + pathEndpointName);
        }
        
        // Endpoint names match regardless of case, so FOO/x matches foo.url.
        if (pathEndpointName.equalsIgnoreCase(endpointName)){
            if (loggable)
                LOGGER.log(LOG_LEVEL, "Found a matching Endpoint, returning true");
            if (loggable)
                LOGGER.exiting(LOG_CLASS, "matchEndpointName(url, endpointURLName)");            
            return true;
        } else {
            if (loggable)
                LOGGER.log(LOG_LEVEL, "No matching endpoint was found, returning false");
            if (loggable)
                LOGGER.exiting(LOG_CLASS, "matchEndpointName(url, endpointURLName)");            
            return false;
        }
    }
    
    private String getEndpointMappedURL(
        final String url, 
        final String qualifierPath,
        final String endpointURLName) throws MalformedURLException {
        
        final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
        if (loggable)
            LOGGER.entering(LOG_CLASS, "getEndpointMappedURL(url, qualifierPath, endpointURLName)", new Object[]{url, qualifierPath, endpointURLName});
        
        final StringBuffer newMappedURLPath = new StringBuffer();
        
        // The prefix check is case-sensitive; only lowercase http: and https: endpoint URLs are
        // mapped.
        if (!(url.startsWith("http:") || url.startsWith("https:"))) {
            if (loggable)
                LOGGER.log(LOG_LEVEL, "Skipping unsupported URL {0}", url);
            
            if (loggable)
                LOGGER.exiting(LOG_CLASS, "getEndpointMappedURL(url, qualifierPath, endpointURLName)");
            return null;
        }

        final URL endpointURL = new URL(url);
        
        newMappedURLPath.append(qualifierPath);

        // For "*" the qualifier is not stripped and is resolved as a relative reference against
        // each endpoint URL.
        if (!qualifierPath.equalsIgnoreCase(ALL_ENDPOINTS)){
            // remove the endpoint name from the qualifier path          
            newMappedURLPath.replace(0, endpointURLName.substring(0, endpointURLName.indexOf(URL_STRING)).length(), "");

            // test for leading slash, remove it if necessary
            if (newMappedURLPath.toString().startsWith(SLASH)) {
                // Strips one leading slash so the rest resolves relative to the endpoint path
                // instead of its host root.
                newMappedURLPath.replace(0, 1, "");
            }
        }
        
        URL actualURL;
        if (newMappedURLPath.length() > 0) {
            actualURL = new URL(endpointURL, newMappedURLPath.toString());
        } else {
            actualURL = endpointURL;
        }
        
        if (loggable)
            LOGGER.log(LOG_LEVEL, "Actual Endpoint URL: " + actualURL.toString());
        
        if (loggable)
            LOGGER.exiting(LOG_CLASS, "getEndpointMappedURL(url, qualifierPath, endpointURLName)");
        
        return actualURL.toString();
        
    }
}
