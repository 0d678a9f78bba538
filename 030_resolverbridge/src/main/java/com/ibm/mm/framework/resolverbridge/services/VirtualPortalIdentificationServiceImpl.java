package com.ibm.mm.framework.resolverbridge.services;

import com.ibm.portal.ObjectID;
import com.ibm.wps.services.vpmapping.VirtualPortalMappingException;

import javax.servlet.http.HttpServletRequest;

/**
 * Overrides the VirtualPortal default implementation, by replacing all methods
 * with a non-op variant.
 */
public class VirtualPortalIdentificationServiceImpl
  extends com.ibm.wps.services.vpmapping.VirtualPortalIdentificationServiceImpl {

  /** Copyright output. */
  protected static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , " +
    "(C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved. US Government Users " +
    "Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +
    "Contract with Example Vendor.";

  /**
   * Does nothing.
   * 
   * @param request
   *        the servlet request
   */
  public void cleanUp(final HttpServletRequest request) {
    /* no-op */
  }

  /**
   * Not implemented inside resolver-bridge.
   * It always returns null.
   */
  public ObjectID getVirtualPortalID(final HttpServletRequest request) {
    // Null for every request, which is consistent with isVirtualPortalIDSet returning false and
    // setVirtualPortalID discarding its argument.
    return null;    
  }

  /**
   * Identifies if an ObjectID is set on request.
   * It always returns false.
   */
  public boolean isVirtualPortalIDSet(final HttpServletRequest request) {
    // Returns false even right after setVirtualPortalID, because nothing is ever stored.
    return false;
  }

  /**
   * Set an ObjectID for a request.
   * Does nothing.
   */
  public void setVirtualPortalID(final HttpServletRequest request, final ObjectID virtualPortal) 
    throws VirtualPortalMappingException {

    /* no-op */
  }
}
