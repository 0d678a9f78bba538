// Stand-in for the portal resolver framework's com.ibm.portal.resolver.service.PocServiceHome (vendor code, not on Maven Central).
package com.ibm.portal.resolver.service;

/**
 * Hands out the services that resolve pieces of content (POCs).
 */
public interface PocServiceHome {

	/** The kinds of servlet filters a POC service home creates. */
	public enum FilterType { DOWNLOAD, UPLOAD }
}
