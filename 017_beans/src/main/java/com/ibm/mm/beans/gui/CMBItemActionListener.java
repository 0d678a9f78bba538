package com.ibm.mm.beans.gui;

import java.util.EventListener;

/**
 * The listener interface for receiving item action events.
 *
 * @see CMBItemActionEvent
 */
public interface CMBItemActionListener extends EventListener {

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
 * Invoked when an item action is to be performed.
 *
 * @param event the item action event.
 * @see com.ibm.mm.beans.gui.CMBItemActionEvent
 */
   public void onItemAction(CMBItemActionEvent event);

} // end CMBItemActionListener
