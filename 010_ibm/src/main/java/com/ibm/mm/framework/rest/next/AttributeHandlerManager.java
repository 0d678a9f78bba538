/*
 * Reads attribute handler contributions from its extension point and keeps one AttributeHandler
 * for callers, falling back to a built-in default. createExtensionInfo creates the handler for
 * each matching element right away, and Activator reaches the result through getAttributeHandler.
 */
package com.ibm.mm.framework.rest.next;

import com.ibm.mm.framework.rest.next.user.AttributeHandler;
import com.ibm.mm.framework.rest.next.user.DefaultAttributeHandlerImpl;
import com.ibm.mm.framework.utils.ExtensionPointManager;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;

class AttributeHandlerManager extends ExtensionPointManager<AttributeHandlerInfo> {

  private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, " +
      ", (C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved." +
      " US Government Users Restricted Rights - Use, duplication or disclosure" +
      " restricted by GSA ADP Schedule Contract with Example Vendor.";
  private static final String ATTRIBUTE_HANDLER_EXTENSION_POINT_ID = "com.ibm.mm.framework.rest.next.attributeHandler"; //$NON-NLS-1$

  private static final String ATTRIBUTE_HANDLER_ELEMENT = "attributeHandler"; //$NON-NLS-1$

  private static final String ATTRIBUTE_HANDLER_TITLE = "title"; //$NON-NLS-1$

  private AttributeHandler attributeHandler;

  public AttributeHandlerManager(IExtensionRegistry aRegistry) {
    super(aRegistry, AttributeHandlerManager.ATTRIBUTE_HANDLER_EXTENSION_POINT_ID);
  }

  @Override
  protected AttributeHandlerInfo createExtensionInfo(IConfigurationElement aHandle) {
    // Other element names give no info and leave the current handler untouched.
    String element = aHandle.getName();
    if (!AttributeHandlerManager.ATTRIBUTE_HANDLER_ELEMENT.equals(element))
      return null;

    String title = aHandle.getAttribute(AttributeHandlerManager.ATTRIBUTE_HANDLER_TITLE);
    AttributeHandlerInfo info = new AttributeHandlerInfo();
    info.handle = aHandle;
    info.title = title;
    // Each matching element overwrites the field, so with several contributions the last one
    // processed wins. A failed creation stores null, which getAttributeHandler then replaces with
    // the default.
    this.attributeHandler = info.getAttributeHandlerInfo();
    return info;
  }

  /**
   * Creates the default handler on the first call when no contribution supplied one, and returns
   * that same instance afterwards.
   */
  public AttributeHandler getAttributeHandler() {
    if (this.attributeHandler == null)
      this.attributeHandler = new DefaultAttributeHandlerImpl();
    return this.attributeHandler;
  }

}
