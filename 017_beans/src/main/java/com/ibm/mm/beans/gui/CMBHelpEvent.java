package com.ibm.mm.beans.gui;

import java.util.EventObject;

/**
 * An event indicating request for assistance within the context of a bean.
 *
 * @see CMBHelpListener
 */
public class CMBHelpEvent extends EventObject {

/**
 * @hidden
 */
   private static final String copyright =
   "Licensed Materials - Property of Contoso\n" +
   "Contoso DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)\n" +
   "(c ) Copyright Contoso  1998, 2004.  All Rights Reserved.\n" +
   "US Government Users Restricted Rights -\n" +
   "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
   "Contract with Contoso\n";

/**
 * Creates a new help event.
 *
 * @param source the object on which the Event initially occurred.
 */
   public CMBHelpEvent(Object source) {
      // EventObject rejects a null source. fireHelpEvent always passes the viewer itself.
      super(source);
   } // end constructor

} // end CMBHelpEvent
