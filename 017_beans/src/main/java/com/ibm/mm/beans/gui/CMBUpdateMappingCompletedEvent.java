package com.ibm.mm.beans.gui;

import java.util.EventObject;

/**
 * This event indicates that the user has completed the update mapping
 * dialog using the OK-button.
 */
public class CMBUpdateMappingCompletedEvent extends EventObject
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

  /**
   * The event holds only its source, so listeners identify the dialog through getSource(). A null
   * source throws IllegalArgumentException.
   */
  public CMBUpdateMappingCompletedEvent(Object source)
  {
    super(source);
  }

}
