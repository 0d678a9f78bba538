package com.ibm.mm.beans.gui;

import java.util.EventObject;

/**
 * This event indicates that an action has been selected from the context menu
 * for the search template list.
 */
public class CMBTemplateActionEvent extends EventObject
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

  /** the search template/masterTemplate name */
  private String template;

  /**
   * @param maybeTemplate String
   */
  public CMBTemplateActionEvent(Object source, String maybeTemplate)
  {
    // A null source makes EventObject throw IllegalArgumentException.
    super( source );
    // The name is stored unchecked, so it may be empty or null and listeners must handle both.
    template = maybeTemplate;
  }
  
  /**
   * Accessor method for the search template/masterTemplate name
   * the name could also be empty
   * 
   * @return String
   */
  public String getTemplate()
  {
    return template;
  }
}
