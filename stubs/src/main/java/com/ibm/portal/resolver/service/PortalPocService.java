// Stand-in for the portal resolver framework's com.ibm.portal.resolver.service.PortalPocService (vendor code, not on Maven Central).
package com.ibm.portal.resolver.service;

/**
 * The POC service of a portal request; the mashup server has none.
 */
public interface PortalPocService extends PocService {
}
