/*
 * Gives ItemListener a do-nothing implementation so a subclass overrides only what it needs.
 * CMBExceptionHandler subclasses it anonymously to keep its mute flag in step with the mute check
 * box.
 */
package com.ibm.mm.beans.util;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * This class provides an empty implementation of the ItemListener interface
 * to be used internally.
 */
public class CMBItemAdapter implements ItemListener
{
    private static final String copyright = 
        "Acme Confidential\n" + 
        "OCO Source Materials\n" + 
        "\n" + 
        "Acme Enterprise Information Portal  " + 
        "for Multiplatforms V8.1  (program number 5724-B43)\n" + 
        "(c ) Copyright Acme Corp. 1998,2002.\n" + 
        "\n" + 
        "The source code for this program is not published or otherwise divested " + 
        "of its trade secrets, \n" + 
        "irrespective of what has been deposited with the U.S. Copyright Office.\n";

    /**
     * Ignores every item event. A subclass overriding this method can read
     * ItemEvent.getStateChange to tell selection from deselection.
     */
    public void itemStateChanged(ItemEvent evt) 
    {
    }
}
