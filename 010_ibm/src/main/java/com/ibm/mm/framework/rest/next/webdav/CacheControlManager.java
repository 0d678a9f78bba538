package com.ibm.mm.framework.rest.next.webdav;

import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.user.Group;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.persistence.filestore.ConfirmableFileStore;
import com.ibm.mm.framework.persistence.filestore.FileStoreInstanceHome;
import com.ibm.mm.framework.persistence.filestore.exceptions.FileNotFoundException;
import com.ibm.mm.framework.services.IConfigService;
import com.ibm.portal.resolver.data.CacheControlDataSource.CACHE_POLICY;
import com.ibm.portal.resolver.data.CacheControlDataSource.CACHE_SCOPE;
import com.ibm.utilities.collections.stl.Functional;

import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Cache Control Manager. Consults the configuration file for pattern of URL
 * (scheme specific part) and max-age in seconds and returns an expiration
 * date for caching proxies. The configuration follows this notation:
 *
 *     filestore.cache.<key>.re
 *     filestore.cache.<key>.expiration.seconds
 *     filestore.cache.<key>.cachescope
 *     filestore.cache.<key>.cachepolicy
 */
public class CacheControlManager {

    // Logging.
    private static final String LOG_CLASS = CacheControlManager.class.getName();

    private static final Level LOG_LEVEL = Level.FINER;

    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

    public static final String CACHE_SERVICE_PROVIDER = "CacheService";

    public static final String DEFAULT_MAX_AGE_CONFIG_KEY = "http.default.max-age";

    /**
     * Ten minutes, used when http.default.max-age is not configured.
     */
    private static final int DEFAULT_MAX_AGE = 600;

    // Caching
    private int defaultMaxAge = DEFAULT_MAX_AGE;

    /**
     * The three lists are built in loadConfig and only replaced as a whole, never changed in
     * place. Each pairs a compiled pattern with its setting.
     */
    private List<? extends Entry<? extends Pattern, ? extends Integer>> expirationConfig;

    private List<? extends Entry<? extends Pattern, ? extends CACHE_SCOPE>> cacheScopeConfig;

    private List<? extends Entry<? extends Pattern, ? extends CACHE_POLICY>> cachePolicyConfig;

    private final boolean iEnforceACLs;

    private final UserModelProvider iUserModelProvider;
    private final IConfigService iCacheConfigService;

    private final FileStoreInstanceHome fileStore;    
    private final ConfirmableFileStore _cfs;

    public CacheControlManager(final IConfigService iCacheConfigService, final UserModelProvider iUserModelProvider, final FileStoreInstanceHome fileStore, final boolean iEnforceACLs) {
    	this.iUserModelProvider = iUserModelProvider;
    	this.iCacheConfigService = iCacheConfigService;
    	this.iEnforceACLs = iEnforceACLs;
    	this.fileStore = fileStore;
        // _cfs stays null unless the store supports read confirmation, and getCacheScope then
        // never raises a scope to PUBLIC.
        if ( ConfirmableFileStore.class.isInstance( this.fileStore ) )
            this._cfs = (ConfirmableFileStore)this.fileStore;
        else
            this._cfs = null;

        // Runs last, after the config service field it reads has been set.
        loadConfig();
    }

    @SuppressWarnings("unchecked")
	private void loadConfig() {
        final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);

        if (isLoggable) {
            LOGGER.entering(LOG_CLASS, "loadExpirationConfig ()", new Object[0]); //$NON-NLS-1$
        }

        final List<Entry<Pattern, Integer>> newExpirationConfig = new ArrayList<Entry<Pattern, Integer>>();
        final List<Entry<Pattern, CACHE_SCOPE>> newCacheScopeConfig = new ArrayList<Entry<Pattern, CACHE_SCOPE>>();
        final List<Entry<Pattern, CACHE_POLICY>> newCachePolicyConfig = new ArrayList<Entry<Pattern, CACHE_POLICY>>();

        // A pattern that fails to compile ends the scan. The lists keep the entries gathered
        // before it and are still assigned, but later entries are lost.
        try {
        	// Read before the entries because it is the fallback for entries without
        	// expiration.seconds.
        	defaultMaxAge = this.iCacheConfigService.getInteger(DEFAULT_MAX_AGE_CONFIG_KEY, DEFAULT_MAX_AGE);

        	// The greedy group lets keys contain dots, so "filestore.cache.a.b.re" gives key
        	// "a.b". Only names ending in .re start an entry; the other settings are looked up
        	// through its key.
        	final Pattern reLoad = Pattern.compile("filestore\\.cache\\.(.*)\\.re"); //$NON-NLS-1$
        	// Iterate over all properties.
        	for (Iterator<?> it = this.iCacheConfigService.names(); it.hasNext();) {
        		// Match like "filestore.cache.<name>.re"
        		final String name = it.next().toString();

        		if (isLoggable) {
        			LOGGER.logp(LOG_LEVEL, LOG_CLASS, "loadExpirationConfig ()", "name: " + name); //$NON-NLS-1$ //$NON-NLS-2$
        		}

        		final Matcher m = reLoad.matcher(name);
        		if (m.matches()) {
        			final String key = m.group(1);
        			if (isLoggable) {
        				LOGGER.logp(LOG_LEVEL, LOG_CLASS, "loadExpirationConfig ()", "key: " + key); //$NON-NLS-1$ //$NON-NLS-2$
        			}

        			// Retrieve actual data
        			final String re = this.iCacheConfigService.getString("filestore.cache." + key + ".re"); //$NON-NLS-1$ //$NON-NLS-2$
        			
        			final Integer value = this.iCacheConfigService.getInteger("filestore.cache." + key + ".expiration.seconds", defaultMaxAge); //$NON-NLS-1$ //$NON-NLS-2$
        			
        			final String cacheScopeValue = this.iCacheConfigService.getString("filestore.cache." + key + ".cachescope"); //$NON-NLS-1$ //$NON-NLS-2$
        			// The scope text must be an exact, case-sensitive constant name. Anything else
        			// makes valueOf throw IllegalArgumentException, which the catch below does not
        			// handle, so construction fails.
        			CACHE_SCOPE cacheScope = cacheScopeValue != null ? CACHE_SCOPE.valueOf(cacheScopeValue) : CACHE_SCOPE.UNDEFINED;
        			if (null == cacheScope) {
        				cacheScope = CACHE_SCOPE.UNDEFINED;
        			}

        			final String cachePolicyValue = this.iCacheConfigService.getString("filestore.cache." + key + ".cachepolicy"); //$NON-NLS-1$ //$NON-NLS-2$
        			// The same rule applies as for the scope: an unknown policy name aborts
        			// construction.
        			CACHE_POLICY cachePolicy = cachePolicyValue != null ? CACHE_POLICY.valueOf(cachePolicyValue) : CACHE_POLICY.UNDEFINED;
        			if (null == cachePolicy) {
        				cachePolicy = CACHE_POLICY.UNDEFINED;
        			}
        			
        			if (isLoggable) {
        				LOGGER.logp(LOG_LEVEL, LOG_CLASS, "loadExpirationConfig ()", "re     : " + re); //$NON-NLS-1$ //$NON-NLS-2$
        				LOGGER.logp(LOG_LEVEL, LOG_CLASS, "loadExpirationConfig ()", "seconds: " + value); //$NON-NLS-1$ //$NON-NLS-2$
        				LOGGER.logp(LOG_LEVEL, LOG_CLASS, "loadExpirationConfig ()", "cachescope: " + cacheScope); //$NON-NLS-1$ //$NON-NLS-2$
        				LOGGER.logp(LOG_LEVEL, LOG_CLASS, "loadExpirationConfig ()", "cachepolicy: " + cachePolicy); //$NON-NLS-1$ //$NON-NLS-2$
        			}

        			// Entries without a pattern are ignored. Otherwise the same Pattern object is
        			// added to all three lists.
        			if (re != null) {
        				final Pattern pattern = Pattern.compile(re);

        				if (value != null) {
        					newExpirationConfig.add(Functional.pair(pattern, value));
        				}

        				if (cacheScope != null) {
        					newCacheScopeConfig.add(Functional.pair(pattern, cacheScope));
        				}

        				if (cachePolicy != null) {
        					newCachePolicyConfig.add(Functional.pair(pattern, cachePolicy));
        				}
        				
        			}
        		}
        	}
        } catch (final PatternSyntaxException pse) {
        	// Log error creating pattern.
        	LOGGER.logp(Level.WARNING, LOG_CLASS, "loadExpirationConfig ()", pse.getMessage(), pse); //$NON-NLS-1$
        }

        // Assign
        this.expirationConfig = newExpirationConfig;
        this.cacheScopeConfig = newCacheScopeConfig;
        this.cachePolicyConfig = newCachePolicyConfig;

        if (isLoggable) {
        	LOGGER.exiting(LOG_CLASS, "loadExpirationConfig ()"); //$NON-NLS-1$
        }
    }

    /**
     *
     * @return a non-null expiration configuration list.
     */
    public List<? extends Entry<? extends Pattern, ? extends Integer>> getExpirationConfig() {
    	return this.expirationConfig;
    }

    /**
     *
     * @return a non-null cacheScope configuration list.
     */
    public List<? extends Entry<? extends Pattern, ? extends CACHE_SCOPE>> getCacheScopeConfig() {
    	return this.cacheScopeConfig;
    }

    /**
     * Get expiration date based on the configured max-age.  If no pattern
     * matches, use the default max-age.
     *
     * @param uri resource identifier.
     * @return non-null Date of expiration for cached resource.
     *
     */
    public Date getExpiration(final URI uri) {
    	final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);

    	if (isLoggable) {
    		LOGGER.entering(LOG_CLASS, "getExpiration (uri)", new Object[] { uri }); //$NON-NLS-1$
    	}

        final long now = System.currentTimeMillis();
    	final Date result;

        // The 1000L keeps the product in long arithmetic; in int it would overflow for max-ages
        // above about 2.1 million seconds. For example, 600 gives now + 600000 ms.
        if (this.expirationConfig.isEmpty() || uri == null)
        {
            result = new Date( now + this.defaultMaxAge * 1000L );
        }
        else
        {
            final String key;

            // use the scheme specific identifier, drop the scheme.
            key = uri.getRawSchemeSpecificPart();

            boolean matched = false;
            // Determine maximum
            long maxAgeSeconds = 0;

            for (Entry<? extends Pattern, ? extends Integer> entry : this.expirationConfig) {
                if (entry.getKey().matcher(key).matches()) {
                    // Get maximum age in seconds
                    maxAgeSeconds = Math.max(maxAgeSeconds, entry.getValue());

                    matched = true;
                }
            }

            // The default applies only when nothing matched. A matched 0 stays 0, so the resource
            // expires now.
            if ( !matched )
                maxAgeSeconds = this.defaultMaxAge;

            result = new Date( now + maxAgeSeconds * 1000L );
        }

    	if (isLoggable) {
    		LOGGER.exiting(LOG_CLASS, "getExpiration (uri)", result); //$NON-NLS-1$
    	}

    	return result;
    }

    /**
     * Get cache scope based on configuration.
     *
     * @param uri resource identifier.
     * @return CacheScope
     */
    public CACHE_SCOPE getCacheScope(final URI uri, final Map<URI, Object> context) {
        final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);

        if (isLoggable) {
            LOGGER.entering(LOG_CLASS, "getCacheScope (uri)", new Object[] { uri }); //$NON-NLS-1$
        }

        CACHE_SCOPE result = CACHE_SCOPE.UNDEFINED; // by default we have not been able to determine the cache scope yet.


        if (this.cacheScopeConfig.isEmpty() || uri == null) {
            // without configuration or without a uri the configured
            // cache scope stays undefined.
        } else {
            final String key;

            // use the scheme specific identifier, drop the scheme.
            key = uri.getRawSchemeSpecificPart();

            for (Entry<? extends Pattern, ? extends CACHE_SCOPE> entry : this.cacheScopeConfig) {
                if (entry.getKey().matcher(key).matches()) {
                    final CACHE_SCOPE configuredScope = entry.getValue();

                    // The outcome does not depend on list order: a later PUBLIC cannot undo
                    // PRIVATE, and scope values without a case here leave the result unchanged.
                    switch (configuredScope) {
                        case PRIVATE: // PRIVATE takes precedence over every other configured scope
                            result = CACHE_SCOPE.PRIVATE;
                            break;

                        case PUBLIC:
                            if ( result.equals( CACHE_SCOPE.PRIVATE) ) {
                                // if matched two configurations, and one is private, and the other public, then remain private
                            } else {
                                result = configuredScope;
                            }
                            break;

                        case UNDEFINED: // an undefined configuration leaves the result unchanged
                            break;
                    }
                }
            }
        }

        //Override CacheScope to PUBLIC, if it is not PUBLIC but has anonymous accessibility.
        try {
            // This also overrides a configured PRIVATE scope. Whenever ACLs are enforced and both
            // the anonymous user and the all-authenticated group may read the resource, the result
            // becomes PUBLIC.
            if (!CACHE_SCOPE.PUBLIC.equals( result ) && this.iEnforceACLs ) {
                if ( this._cfs != null ) {
                    final Group welGroup = this.iUserModelProvider.getAllAuthenticatedGroup();
                    final User anonymousUser = this.iUserModelProvider.getAnonymousUser();

                    // Both reads must be confirmed. A null user or group skips the checks and
                    // leaves the configured scope.
                    if ( anonymousUser != null && welGroup != null &&
                            this._cfs.confirmRead(anonymousUser, uri, context) &&
                            this._cfs.confirmRead(welGroup, uri, context) ) {
                        result = CACHE_SCOPE.PUBLIC;
                    }
                }
            }
        } catch (final FileNotFoundException e) {
            // A missing file keeps the configured scope; the error is logged only at FINER.
            if (isLoggable) {
                LOGGER.logp(LOG_LEVEL, LOG_CLASS, "getCacheScope (uri)", "Error in calculating cacheScope", e);
            }
        }

        if (isLoggable) {
            LOGGER.exiting(LOG_CLASS, "getCacheScope (uri)", result); //$NON-NLS-1$
        }

        return result;
    }

    /**
     * Get cache policy based on configuration.
     *
     * @param uri resource identifier.
     * @return CACHE_POLICY
     */
    public CACHE_POLICY getCachePolicy(final URI uri) {
    	final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);

    	if (isLoggable) {
    		LOGGER.entering(LOG_CLASS, "getCachePolicy (uri)", new Object[] { uri }); //$NON-NLS-1$
    	}

    	// by default we have not been able to determine the cache policy yet.
    	CACHE_POLICY result = CACHE_POLICY.UNDEFINED;

    	if (this.cachePolicyConfig.isEmpty() || uri == null)
    	{
    		// without configuration or without a uri the cache policy
    		// stays undefined.
    	}
    	else
    	{
    		final String key;

    		// use the scheme specific identifier, drop the scheme.
    		key = uri.getRawSchemeSpecificPart();

    		for (Entry<? extends Pattern, ? extends CACHE_POLICY> entry : this.cachePolicyConfig) {
    			if (entry.getKey().matcher(key).matches()) {
    				final CACHE_POLICY cachePolicy = entry.getValue();

    				switch (cachePolicy) {
    					case UNDEFINED: // an undefined configured policy leaves the result unchanged
    						break;

    					default:
    						result = cachePolicy;
    						break;
    				}
    			}
    		}
    	}

    	if (isLoggable) {
    		LOGGER.exiting(LOG_CLASS, "getCachePolicy (uri)", result); //$NON-NLS-1$
    	}

    	return result;
    }

    /**
     * Vary headers are not configured, so this value is always null.
     * 
     * @param uri
     * @return
     */
    public String[] getVaryHeaders(final URI uri) {
        return null;
    }

    public interface Dependencies {

        /**
         *
         * @return the {@link UserModelProvider} reference
         */
        UserModelProvider getUserModelProvider();
    }
}
