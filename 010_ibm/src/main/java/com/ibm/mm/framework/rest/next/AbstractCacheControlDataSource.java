/*
 * Base for data sources that describe how their responses may be cached. It holds the cache
 * policy, scope, Vary headers, Cache-Control extensions, a checksum with a weak flag, and an
 * optional last-modified time; subclasses set these through protected setters and callers read
 * them through public getters. getExpiration derives an expiry date from a max-age read from the
 * config service named CacheService. It gives no date when the policy is no-cache, or when a
 * last-modified time exists while forced expiry is off. Subclasses choose the config key by
 * overriding getMaxAgeConfigKey.
 */
package com.ibm.mm.framework.rest.next;

import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.services.IConfigService;
import com.ibm.portal.resolver.data.CacheControlDataSource;
import com.ibm.portal.resolver.data.DataSourceChecksum;
import com.ibm.portal.resolver.data.VaryDataSource;
import com.ibm.portal.resolver.helper.DefaultDataSource;

import java.util.Date;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class AbstractCacheControlDataSource extends DefaultDataSource
    implements CacheControlDataSource, VaryDataSource, DataSourceChecksum {

  protected static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, " +
      ", (C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved." +
      " US Government Users Restricted Rights - Use, duplication or disclosure" +
      " restricted by GSA ADP Schedule Contract with Example Vendor.";

  // ===========================================================
  // Constants
  // ===========================================================

  private static final String LOG_CLASS = AbstractCacheControlDataSource.class.getName();

  /**
   * Entry, exit and decision messages are logged at FINER, and getExpiration checks isLoggable
   * once so it can skip building them otherwise.
   */
  private static final Level LOG_LEVEL = Level.FINER;

  private static final Logger LOGGER = Logger.getLogger(AbstractCacheControlDataSource.LOG_CLASS);

  // ===========================================================
  // Constants
  // ===========================================================

  public static final String DEFAULT_MAX_AGE_CONFIG_KEY = "http.default.max-age";

  public static final String CACHE_SERVICE_PROVIDER = "CacheService";

  /**
   * Fallback max-age in seconds. It applies when neither the subclass key nor the default key
   * gives a value, or when no config service exists.
   */
  private static final int DEFAULT_MAX_AGE = 600;

  /**
   * headers commonly included in the Vary header to indicate that different responses should be
   * cached against those headers(language,encoding,range).
   */
  public static final String[] PUBLIC_VARY = { "Accept-Encoding", "Accept-Language", "Range" };

  /**
   * Starts as the inherited unknown-headers marker rather than null, so getVaryHeaders returns
   * that marker until a subclass calls setVaryHeaders.
   */
  private String[] iVaryHeaders = AbstractCacheControlDataSource.VARY_HEADERS_UNKNOWN;

  private CACHE_POLICY iCachePolicy = CacheControlDataSource.CACHE_POLICY.UNDEFINED;

  private CACHE_SCOPE iCacheScope = CacheControlDataSource.CACHE_SCOPE.UNDEFINED;

  private Map<String, String> iCacheControlExtensions = AbstractCacheControlDataSource.CACHE_CONTROL_EXTENSIONS_UNDEFINED;

  /**
   * The checksum and the weak flag stay 0 and false until setChecksum and setWeak are called.
   */
  private long checksum = 0L;

  private boolean weak = false;

  private Date lastMod = null;

  /**
   * True by default, so an expiry date is computed even when a last-modified time exists; a
   * subclass must set it to false to rely on Last-Modified alone.
   */
  private boolean forceExpirationDate = true;

  public Date getExpiration() {
    final boolean loggable = AbstractCacheControlDataSource.LOGGER
        .isLoggable(AbstractCacheControlDataSource.LOG_LEVEL);
    if (loggable) {
      AbstractCacheControlDataSource.LOGGER.entering(AbstractCacheControlDataSource.LOG_CLASS,
                                                     "getExpiration()", new Object[0]);
    }
    // The null check lets a subclass set the policy to null without failing here. Only an explicit
    // NO_CACHE policy suppresses the expiry date.
    if (this.iCachePolicy != null
        && this.iCachePolicy.equals(CacheControlDataSource.CACHE_POLICY.NO_CACHE)) {
      if (loggable) {
        AbstractCacheControlDataSource.LOGGER.log(AbstractCacheControlDataSource.LOG_LEVEL,
                                                  "Cache policy set to no-cache, not setting expiry");
      }
      if (loggable) {
        AbstractCacheControlDataSource.LOGGER.exiting(AbstractCacheControlDataSource.LOG_CLASS,
                                                      "getExpiration()", null);
      }
      return null;
    }
    Date result = null;
    // Expiry is skipped only when both conditions hold: a last-modified time is known, from
    // setLastMod or the superclass, and forced expiry is off. In that case result stays null.
    if (this.getLastModified() != null && !this.forceExpirationDate) {
      if (loggable) {
        AbstractCacheControlDataSource.LOGGER.log(AbstractCacheControlDataSource.LOG_LEVEL,
                                                  "Last-Modified is set, skipping expiration");
      }
    } else {
      if (loggable) {
        AbstractCacheControlDataSource.LOGGER.log(AbstractCacheControlDataSource.LOG_LEVEL,
                                                  "Laste-Modified not set, returning expiration");
      }

      final IConfigService cacheConfig = Platform.getInstance().getConfigService(
                                                                                 AbstractCacheControlDataSource.CACHE_SERVICE_PROVIDER);
      final long now = System.currentTimeMillis();
      int maxAge = AbstractCacheControlDataSource.DEFAULT_MAX_AGE;
      // An overriding subclass may return null, and that falls back to the default key.
      String maxAgeKey = this.getMaxAgeConfigKey();
      if (maxAgeKey == null) {
        maxAgeKey = AbstractCacheControlDataSource.DEFAULT_MAX_AGE_CONFIG_KEY;
      }
      if (cacheConfig != null) {
        // The lookup nests: the subclass key first, with the default key's value as its fallback,
        // which in turn falls back to 600. For example, with custom.max-age unset and
        // http.default.max-age at 300, maxAge becomes 300.
        maxAge = cacheConfig.getInteger(maxAgeKey, cacheConfig.getInteger(
                                                                          AbstractCacheControlDataSource.DEFAULT_MAX_AGE_CONFIG_KEY,
                                                                          AbstractCacheControlDataSource.DEFAULT_MAX_AGE));
        if (loggable) {
          AbstractCacheControlDataSource.LOGGER.log(AbstractCacheControlDataSource.LOG_LEVEL,
                                                    "Max-Age for key {0} is {1}", new Object[] {
                                                      maxAgeKey, Integer.valueOf(maxAge) });
        }
      } else {
        if (loggable) {
          AbstractCacheControlDataSource.LOGGER.log(AbstractCacheControlDataSource.LOG_LEVEL,
                                                    "Could not find CacheConfig Service");
        }
      }
      // maxAge is in seconds. Multiplying by the long 1000L does the arithmetic in long, so a
      // large max-age cannot overflow int on its way to milliseconds. For example, 600 gives
      // 600000 ms, an expiry ten minutes after now.
      final long expirationSecond = maxAge * 1000L;
      final long expires = now + expirationSecond;
      result = new Date(expires);
    }
    if (loggable) {
      AbstractCacheControlDataSource.LOGGER.exiting(AbstractCacheControlDataSource.LOG_CLASS,
                                                    "getExpiration()", result);
    }
    return result;

  }

  /**
   * Default hook returning the shared key; the null fallback in getExpiration covers overrides
   * that return null.
   */
  public String getMaxAgeConfigKey() {
    return AbstractCacheControlDataSource.DEFAULT_MAX_AGE_CONFIG_KEY;
  }

  /**
   * Access the iCacheControlExtensions field value
   * 
   * @return the iCacheControlExtensions field value
   */
  public Map<String, String> getCacheControlExtensions() {
    return this.iCacheControlExtensions;
  }

  /**
   * Access the field iCacheControlExtensions
   * 
   * @param pCacheControlExtensions
   *          the iCacheControlExtensions to set
   */
  protected void setCacheControlExtensions(Map<String, String> pCacheControlExtensions) {
    this.iCacheControlExtensions = pCacheControlExtensions;
  }

  /**
   * Access the iCachePolicy field value
   * 
   * @return the iCachePolicy field value
   */
  public CACHE_POLICY getCachePolicy() {
    return this.iCachePolicy;
  }

  /**
   * Access the field iCachePolicy
   * 
   * @param pCachePolicy
   *          the iCachePolicy to set
   */
  protected void setCachePolicy(CACHE_POLICY pCachePolicy) {
    this.iCachePolicy = pCachePolicy;
  }

  /**
   * Access the iCacheScope field value
   * 
   * @return the iCacheScope field value
   */
  public CACHE_SCOPE getCacheScope() {
    return this.iCacheScope;
  }

  /**
   * Access the field iCacheScope
   * 
   * @param pCacheScope
   *          the iCacheScope to set
   */
  protected void setCacheScope(CACHE_SCOPE pCacheScope) {
    this.iCacheScope = pCacheScope;
  }

  /**
   * Access the iVaryHeaders field value
   * 
   * @return the iVaryHeaders field value
   */
  public String[] getVaryHeaders() {
    return this.iVaryHeaders;
  }

  /**
   * Access the field iVaryHeaders
   * 
   * @param pVaryHeaders
   *          the iVaryHeaders to set
   */
  protected void setVaryHeaders(String[] pVaryHeaders) {
    this.iVaryHeaders = pVaryHeaders;
  }

  /**
   * Access the checksum field value
   * 
   * @return the checksum field value
   */
  public long getChecksum() {
    return this.checksum;
  }

  /**
   * Access the field checksum
   * 
   * @param pChecksum
   *          the checksum to set
   */
  protected void setChecksum(long pChecksum) {
    this.checksum = pChecksum;
  }

  /**
   * Access the weak field value
   * 
   * @return the weak field value
   */
  public boolean isWeak() {
    return this.weak;
  }

  /**
   * Access the field weak
   * 
   * @param pWeak
   *          the weak to set
   */
  protected void setWeak(boolean pWeak) {
    this.weak = pWeak;
  }

  protected boolean isForceExpirationDate() {
    return this.forceExpirationDate;
  }

  protected void setForceExpirationDate(boolean forceExpirationDate) {
    this.forceExpirationDate = forceExpirationDate;
  }

  /**
   * @return the time set by {@link #setLastMod(Date)}, else the data source's own
   */
  public Date getLastModified() {
    // A date set through setLastMod takes precedence, and passing null to setLastMod restores the
    // superclass value. The result also decides whether getExpiration skips expiry.
    return this.lastMod != null ? this.lastMod : super.getLastModified();
  }

  protected void setLastMod(Date pLastMod) {
    this.lastMod = pLastMod;
  }
}
