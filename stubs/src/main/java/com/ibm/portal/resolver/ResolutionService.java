// Stand-in for the portal resolver framework's com.ibm.portal.resolver.ResolutionService (vendor code, not on Maven Central).
package com.ibm.portal.resolver;

/**
 * Resolves URIs into navigational state; the mashup server has none.
 */
public interface ResolutionService {
}
