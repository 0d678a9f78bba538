package com.ibm.mm.viewer;

import java.util.EventListener;

/**
 * CMBGenericDocHelpListener.java
 *
 * <p>Listener for getting help.
 */
public interface CMBGenericDocHelpListener extends EventListener
{
    /**
     * Fields of an interface are implicitly public, static and final, so every implementing class
     * inherits this string.
     */
    static final String  copyright =
        "Licensed Materials - Property of IBM\n" + 
        "IBM Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n" + 
        "(c ) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" + 
        "US Government Users Restricted Rights -\n" + 
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" + 
        "Contract with IBM Corporation\n";

    /**
     * Called when help is requested.
     * 
     * @param e CMBGenericDocHelpEvent generated when help is requested.
     */
    public void onHelp(CMBGenericDocHelpEvent e);
}
