package com.ibm.mm.beans.gui;

import java.util.EventListener;

/**
 * Callback method for handling a popup request on a search template field.
 */
public interface CMBTemplateFieldPopupListener extends EventListener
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
   * Method onTemplateFieldPopup
   * 
   * @param theEvent CMBTemplateFieldPopupEvent object
   */
  void onTemplateFieldPopup(CMBTemplateFieldPopupEvent theEvent);
}
