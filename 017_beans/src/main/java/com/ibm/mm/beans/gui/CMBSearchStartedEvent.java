/*
 * An event that marks the start of a search; it carries nothing but the source object given at
 * construction and is passed to CMBSearchStartedListener.onSearchStarted.
 */
package com.ibm.mm.beans.gui;

import java.util.EventObject;

public class CMBSearchStartedEvent extends EventObject
{
   private final static String copyright =
      "Licensed Materials - Property of Northwind\n" +
      "Northwind DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)\n" +
      "(c ) Copyright Northwind Software.  1998, 2004.  All Rights Reserved.\n" +
      "US Government Users Restricted Rights -\n" +
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
      "Contract with Northwind Software\n";

   public CMBSearchStartedEvent(Object source) {
      // EventObject rejects a null source with IllegalArgumentException, so a source must always
      // be supplied.
      super(source);
   }
}
