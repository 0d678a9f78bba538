/*
 * A text field that reports a preferred width of at least 50 pixels and keeps the height the
 * superclass calculates.
 */
package com.ibm.mm.beans.gui;

import java.awt.Dimension;

import javax.swing.JTextField;

class CMBSearchTemplateViewer$3 extends JTextField {

     CMBSearchTemplateViewer$3(CMBSearchTemplateViewer.criterionFields owner) {
         this.owner = owner;
     }

 
    /**
     * Example: a computed 12x18 becomes 50x18, while 64x18 stays as is.
     */
    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();

        // ensure a preferred width of at least 50
        return new Dimension(Math.max(d.width, 50), d.height);
    }

    private final CMBSearchTemplateViewer.criterionFields owner;
}
