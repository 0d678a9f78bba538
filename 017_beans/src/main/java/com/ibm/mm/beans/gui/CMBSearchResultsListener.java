package com.ibm.mm.beans.gui;

import java.util.EventListener;

/**
 * PUBLIC INTERFACE: recieves messages when the results of a search are available.
 */
public interface CMBSearchResultsListener extends EventListener
{
    /**
     * This is implicitly public static final, and every implementing class inherits it.
     */
    String copyright = "Licensed Materials - Property of Example Corp.\nExample Content Product\n(c ) Copyright Example Corp.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corp.\n";

    //PUBLIC METHODS/////////////////////////////////////////////////////////////

    /**
     * Called when the results of an asynchronous search have been recieved.
     *
     * @param rcv CMBSearchResultsEvent that contains the vector of results.
     */
    public void onSearchResults(CMBSearchResultsEvent rcv);
}
