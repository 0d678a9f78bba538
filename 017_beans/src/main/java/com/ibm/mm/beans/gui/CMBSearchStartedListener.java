/*
 * A callback interface with one method that is handed a CMBSearchStartedEvent when a search
 * starts; extending EventListener marks it for standard bean event handling.
 */
package com.ibm.mm.beans.gui;

import java.util.EventListener;

public interface CMBSearchStartedListener extends EventListener {
   void onSearchStarted(CMBSearchStartedEvent event);

   /**
    * Interface fields are implicitly public, static and final, so every implementing class
    * inherits this constant.
    */
   public final static String copyright =
      "Licensed Materials - Property of Northwind\n" +
      "Northwind DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)\n" +
      "(c ) Copyright Northwind Software.  1998, 2004.  All Rights Reserved.\n" +
      "US Government Users Restricted Rights -\n" +
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
      "Contract with Northwind Software\n";
}
