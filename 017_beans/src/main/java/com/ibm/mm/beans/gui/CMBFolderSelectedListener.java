package com.ibm.mm.beans.gui;

import java.util.EventListener;

/**
 * The listener interface for receiving folder selected events.
 *
 * @see CMBFolderSelectedEvent
 */
public interface CMBFolderSelectedListener extends EventListener {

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
 * Invoked when the user chooses <b><i>Open</i></b> from a folder's pop-up menu
 * or double-clicks a folder.
 *
 * @param event the folder selected event.
 * @see com.ibm.mm.beans.gui.CMBFolderSelectedEvent
 */
   public void onFolderSelected(CMBFolderSelectedEvent event);

} // end CMBFolderSelectedListener
