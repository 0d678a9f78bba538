package com.ibm.mm.beans.gui;

import java.util.EventObject;

/**
 * This event indicates that help was requested on the update mapping
 * dialog.
 */
public class CMBUpdateMappingHelpEvent extends EventObject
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
   * Only the source is carried, so listeners find the dialog via getSource(). A null source throws
   * IllegalArgumentException.
   */
  public CMBUpdateMappingHelpEvent( Object source )
  {
    super ( source );
  }

}
