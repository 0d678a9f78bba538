package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBSearchTemplate;

import java.util.EventObject;

/**
 * This event indicates that a new template has been selected in the
 * search template list.
 */
public class CMBTemplateSelectedEvent extends EventObject
{
  /** Copyright notice. */
  private static final String copyright =
      "Licensed Materials - Property of Northwind\n" 
      + "Northwind DB2 Content Manager Enterprise Edition V8 " 
      + "(program number 5724-B19)\n"
      + "(c ) Copyright Northwind.  1998, 2004.  All Rights Reserved.\n" 
      + "US Government Users Restricted Rights -\n" 
      + "Use, duplication or disclosure restricted by GSA " 
      + "ADP Schedule\n" 
      + "Contract with Northwind\n";

  /** reference to the newly selected search template/masterTemplate */
  private CMBSearchTemplate selectedTemplate = null;

  /**
   * @param theSelectedTemplate newly selected search template/masterTemplate
   */
  public CMBTemplateSelectedEvent(Object source,
      CMBSearchTemplate theSelectedTemplate)
  {
    // A null source makes EventObject throw IllegalArgumentException.
    super(source);
    // The template is held by reference, not copied, so listener changes affect the shared object.
    // Null is accepted.
    selectedTemplate = theSelectedTemplate;
  }
  
  /**
   * Accessor method for the search template/masterTemplate reference
   * 
   * @return CMBSearchTemplate
   */
  public CMBSearchTemplate getSelectedTemplate()
  {
    return selectedTemplate;
  }
}
