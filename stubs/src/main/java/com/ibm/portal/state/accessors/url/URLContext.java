// Stand-in for the portal resolver framework's com.ibm.portal.state.accessors.url.URLContext (vendor code, not on Maven Central).
package com.ibm.portal.state.accessors.url;

/**
 * Says which kind of URL (public, protected, secure) to create.
 */
public interface URLContext {
}
