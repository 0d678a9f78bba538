/*
 * A scroll pane around a given view that forwards getText and setText to the owner's inTextArea
 * and reports a preferred width of at least 100 pixels.
 */
package com.ibm.mm.beans.gui;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;

/**
 * Scroll pane around the "in" text area that passes its text through.
 */
class CMBSearchTemplateViewer$7 extends JScrollPane {

    CMBSearchTemplateViewer$7(CMBSearchTemplateViewer.criterionFields owner, Component view) {
        super(view);
        this.owner = owner;
    }

 
    /**
     * Reads owner.inTextArea directly, not the view passed to the constructor.
     */
    public String getText() {
        return owner.inTextArea.getText(); 
    }

    public void setText(String t) {
        owner.inTextArea.setText(t);
    }

    /**
     * Example: a computed 60x40 becomes 100x40, and the height is kept.
     */
    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();    	
    	return new Dimension(Math.max(d.width, 100), d.height);
    }
    
    private final CMBSearchTemplateViewer.criterionFields owner;
}
