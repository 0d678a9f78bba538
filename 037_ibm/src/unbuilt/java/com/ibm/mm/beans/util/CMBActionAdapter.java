/*
 * Gives AbstractAction a do-nothing actionPerformed, so a subclass overrides only the behavior it
 * needs. CMBExceptionHandler subclasses it anonymously to route the Close and Stack button
 * commands.
 */
package com.ibm.mm.beans.util;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * This class provides an empty implementation of the ActionListener interface
 * to be used internally.
 */
public class CMBActionAdapter extends AbstractAction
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
     * Empty on purpose: AbstractAction leaves this method abstract, so this body is what lets the
     * class be instantiated or subclassed with one override.
     */
    public void actionPerformed(ActionEvent evt) 
    {
    }
}
