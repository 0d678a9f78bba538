package com.ibm.mm.framework.resolverbridge.services.ccpp;

/**
 * This interface contains the attribute names known to the stub
 * client profile.
 */
public interface ClientProfileConstants {

  /**
   * The "vary" attribute, indicating whether the profile varies the cache key.
   */
  public static final String ATTRIBUTE_CACHE_VARY = "CacheVary";

  /**
   * Attribute that tells whether HTTP header values may use the RFC 2231
   * encoding format.
   */
  static final String HTTP_HEADERS_RFC2231 = "HTTP_HEADERS_RFC2231";

  /**
   * Attribute that tells whether HTTP header values may use URL encoded
   * UTF-8.
   */
  public static final String HTTP_HEADERS_URL_UTF8 = "HTTP_HEADERS_URL_UTF8";
}
