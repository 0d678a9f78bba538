// Stand-in for the portal resolver framework's com.ibm.wps.services.vpmapping.VirtualPortalIdentificationServiceImpl (vendor code, not on Maven Central).
package com.ibm.wps.services.vpmapping;

/**
 * Base of the virtual portal identification services; the mashup server's own one says what it does.
 */
public abstract class VirtualPortalIdentificationServiceImpl implements VirtualPortalIdentificationService {
}
