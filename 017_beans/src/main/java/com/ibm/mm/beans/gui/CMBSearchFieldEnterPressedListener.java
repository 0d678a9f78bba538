package com.ibm.mm.beans.gui;

import java.util.EventListener;

/**
 * PUBLIC INTERFACE: recieves messages when the ENTER key is pressed in the search field edit list.
 */
public interface CMBSearchFieldEnterPressedListener extends EventListener
{
    /**
     * Interface fields are implicitly public static final, so every class implementing this
     * listener inherits this constant.
     */
    String copyright = "Licensed Materials - Property of Example Corp.\nExample Content Product\n(c ) Copyright Example Corp.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corp.\n";

    //PUBLIC METHODS/////////////////////////////////////////////////////////////

    /**
     * Called when the ENTER key is pressed in the edit box.
     *
     * @param fe CMBSearchFieldEnterPressedEvent that contains details about the event.
     */
    public void onSearchFieldEnterPressed(CMBSearchFieldEnterPressedEvent fe);
}
