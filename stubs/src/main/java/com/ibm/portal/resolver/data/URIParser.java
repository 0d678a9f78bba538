// Stand-in for the portal resolver framework's com.ibm.portal.resolver.data.URIParser (vendor code, not on Maven Central).
package com.ibm.portal.resolver.data;

/**
 * Reads URIs from content; the mashup server has none.
 */
public interface URIParser {
}
