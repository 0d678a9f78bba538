package com.ibm.mm.beans.gui;

import java.util.EventListener;

/**
 * The listener interface for receiving folder pop-up events.
 *
 * @see CMBFolderPopupEvent
 */
public interface CMBFolderPopupListener extends EventListener {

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
 * Invoked when a pop-up menu is about to be displayed.
 * <p>
 * Use <code>getModifiersEx()</code> of <code>java.awt.event.MouseEvent</code>
 * to determine the kind of event (for example, left-mouse-click,
 * right-mouse-click) that originally triggered the pop-up.
 *
 * @param event the folder pop-up event.
 * @see com.ibm.mm.beans.gui.CMBFolderPopupEvent
 */
   public void onFolderPopup(CMBFolderPopupEvent event);

} // end CMBFolderPopupListener
