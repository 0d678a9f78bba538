package com.ibm.mm.beans.gui;

import java.util.EventObject;

/**
 * This event indicates that the help button was pushed on the
 * prompt-on-server-unavailable panel.
 */
public class CMBServerUnavailableHelpEvent extends EventObject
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
   * The event carries only its source, so listeners must use getSource() to find the panel. A null
   * source makes EventObject throw IllegalArgumentException.
   */
  public CMBServerUnavailableHelpEvent(Object source)
  {
    super( source );
  }

}
