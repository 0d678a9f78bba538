// Stand-in for the portal resolver framework's com.ibm.wps.services.vpmapping.VirtualPortalMappingException (vendor code, not on Maven Central).
package com.ibm.wps.services.vpmapping;

/**
 * A request could not be mapped to a virtual portal.
 */
public class VirtualPortalMappingException extends Exception {

	private static final long serialVersionUID = 1L;

	public VirtualPortalMappingException(String message) {
		super(message);
	}
}
