package com.ibm.mm.beans.gui;

import java.util.EventListener;

/**
 * The listener interface for receiving help events.
 *
 * @see CMBHelpEvent
 */
public interface CMBHelpListener extends EventListener {

/**
 * @hidden
 */
   static final String copyright =
   "Licensed Materials - Property of Contoso\n" +
   "Contoso DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)\n" +
   "(c ) Copyright Contoso  1998, 2004.  All Rights Reserved.\n" +
   "US Government Users Restricted Rights -\n" +
   "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
   "Contract with Contoso\n";

/**
 * Invoked when help is requested by the user.
 *
 * @param event the help event.
 * @see com.ibm.mm.beans.gui.CMBHelpEvent
 */
   public void onHelp(CMBHelpEvent event);

} // end CMBHelpListener
