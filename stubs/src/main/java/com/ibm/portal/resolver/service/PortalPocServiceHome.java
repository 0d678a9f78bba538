// Stand-in for the portal resolver framework's com.ibm.portal.resolver.service.PortalPocServiceHome (vendor code, not on Maven Central).
package com.ibm.portal.resolver.service;

/**
 * Hands out portal POC services; the mashup server's content handler gets none.
 */
public interface PortalPocServiceHome extends PocServiceHome {
}
