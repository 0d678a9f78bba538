package com.ibm.mm.framework.resolverbridge.services.ccpp;

import java.util.Set;

import javax.ccpp.Attribute;
import javax.ccpp.Component;
import javax.ccpp.Profile;
import javax.ccpp.ProfileDescription;

/**
 * This class so far is JSR-188 compatible representation of a Profile.
 * 
 * It is a stub implementation. Actually passed out info (all true):
 *  * CacheVary
 *  * HTTP_HEADERS_RFC2231  
 *  * HTTP_HEADERS_URL_UTF8
 */
public class ProfileImpl 
  implements Profile, ClientProfileConstants {

  /**
   * @see javax.ccpp.Profile#getAttribute(java.lang.String)
   */
  public Attribute getAttribute(final String name) {
    // Only the three names from ClientProfileConstants are answered, each with a fresh attribute
    // whose value is true. The constant is on the left of equals, so a null name falls through to
    // the null result instead of throwing NullPointerException.
    if ( ClientProfileConstants.ATTRIBUTE_CACHE_VARY.equals(name) ) {
      return new AttributeImpl(); // by default true
    }
    else
    if ( ClientProfileConstants.HTTP_HEADERS_RFC2231.equals(name) ) {
      return new AttributeImpl(); // by default true
    }
    else
    if ( ClientProfileConstants.HTTP_HEADERS_URL_UTF8.equals(name) ) {
      return new AttributeImpl(); // by default true
    }
    else {
      // Any unknown name yields null, as the Profile contract expects for a missing attribute.
      return null;
    }
  }

  /**
   * @see javax.ccpp.Profile#getAttributes()
   */
  public Set getAttributes() {
    // no attributes are supported at root level inside this
    // stub profile implementation
    return null;
  }

  /**
   * @see javax.ccpp.Profile#getComponent(java.lang.String)
   */
  public Component getComponent(final String name) {
    // no components are supported at root level inside this
    // stub profile implementation
    return null;
  }

  /**
   * @see javax.ccpp.Profile#getComponents()
   */
  public Set getComponents() {
    // no components are supported at root level inside this
    // stub profile implementation
    return null;
  }

  /**
   * @see javax.ccpp.Profile#getDescription()
   */
  public ProfileDescription getDescription() {
    // no descriptions are supported at root level inside this
    // stub profile implementation
    return null;
  }
}
