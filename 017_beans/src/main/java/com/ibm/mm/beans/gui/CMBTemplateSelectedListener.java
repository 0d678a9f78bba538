/*
 * Declares the callback for a CMBTemplateSelectedEvent, whose getSelectedTemplate holds the
 * template chosen in the search template list.
 */
package com.ibm.mm.beans.gui;

import java.util.EventListener;

/**
 * Extending EventListener lets bean introspection treat this as an event listener type.
 */
public interface CMBTemplateSelectedListener extends EventListener
{
  /** Copyright notice. */
  static final String copyright =
      "Licensed Materials - Property of Northwind\n" 
      + "Northwind DB2 Content Manager Enterprise Edition V8 " 
      + "(program number 5724-B19)\n"
      + "(c ) Copyright Northwind.  1998, 2004.  All Rights Reserved.\n" 
      + "US Government Users Restricted Rights -\n" 
      + "Use, duplication or disclosure restricted by GSA " 
      + "ADP Schedule\n" 
      + "Contract with Northwind\n";

  /**
   * Method onTemplateSelected
   * 
   * @param theEvent CMBTemplateSelectedEvent object
   */
  void onTemplateSelected(CMBTemplateSelectedEvent theEvent);
}
