/*
 * Holds one attribute handler contribution and creates its handler lazily. handle starts as the
 * configuration element and is replaced by the created AttributeHandler on the first request, or
 * by null if creation fails.
 */
package com.ibm.mm.framework.rest.next;

import com.ibm.mm.framework.rest.next.user.AttributeHandler;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;

final class AttributeHandlerInfo {

  private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, " +
      ", (C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved." +
      " US Government Users Restricted Rights - Use, duplication or disclosure" +
      " restricted by GSA ADP Schedule Contract with Example Vendor.";
  private static final String CLASS = "class"; //$NON-NLS-1$

  String uriScheme;

  Object handle;

  String title;

  /**
   * Later calls reuse the created instance. After a failure handle is null, so every call returns
   * null without trying again.
   */
  public AttributeHandler getAttributeHandlerInfo() {
    if (this.handle instanceof IConfigurationElement) {
      try {
        this.handle = (AttributeHandler) ((IConfigurationElement) this.handle).createExecutableExtension(AttributeHandlerInfo.CLASS);
      } catch (CoreException e) {
        e.printStackTrace();
        this.handle = null;
      }
    }
    if (this.handle instanceof AttributeHandler)
      return (AttributeHandler) this.handle;
    return null;
  }
}
