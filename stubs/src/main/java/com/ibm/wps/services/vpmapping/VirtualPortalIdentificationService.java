// Stand-in for the portal resolver framework's com.ibm.wps.services.vpmapping.VirtualPortalIdentificationService (vendor code, not on Maven Central).
package com.ibm.wps.services.vpmapping;

import com.ibm.portal.ObjectID;

import javax.servlet.http.HttpServletRequest;

/**
 * Knows which virtual portal a request is for.
 */
public interface VirtualPortalIdentificationService {

	public ObjectID getVirtualPortalID(HttpServletRequest request);

	public boolean isVirtualPortalIDSet(HttpServletRequest request);

	public void setVirtualPortalID(HttpServletRequest request, ObjectID virtualPortal) throws VirtualPortalMappingException;

	public void cleanUp(HttpServletRequest request);
}
