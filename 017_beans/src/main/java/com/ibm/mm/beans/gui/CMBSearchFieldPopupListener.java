package com.ibm.mm.beans.gui;

import java.util.EventListener;

/**
 * PUBLIC INTERFACE: recieves messages when a popup is to be activated by the edit field.
 */
public interface CMBSearchFieldPopupListener extends EventListener
{
    /**
     * This field is implicitly public static final, and every implementing class inherits it.
     */
    String copyright = "Licensed Materials - Property of Example Corp.\nExample Content Product\n(c ) Copyright Example Corp.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corp.\n";

    //PUBLIC METHODS/////////////////////////////////////////////////////////////

    /**
     * Called when a popup is to be shown for the edit box.
     * @param pe CMBSearchFieldPopupEvent that contains details about the event.
     */
    public void onSearchFieldPopup(CMBSearchFieldPopupEvent pe);
}
