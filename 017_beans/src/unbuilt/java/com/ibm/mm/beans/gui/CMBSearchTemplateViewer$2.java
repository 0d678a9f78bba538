/*
 * A text field whose preferred width never falls below 50 pixels, while the height stays whatever
 * the superclass computes.
 */
package com.ibm.mm.beans.gui;

import java.awt.Dimension;

import javax.swing.JTextField;

class CMBSearchTemplateViewer$2 extends JTextField {

     CMBSearchTemplateViewer$2(CMBSearchTemplateViewer.criterionFields owner) {
         this.owner = owner;
     }

 
    /**
     * Example: a computed 32x20 becomes 50x20, while 80x20 is returned unchanged.
     */
    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();

        // ensure a preferred width of at least 50
        return new Dimension(Math.max(d.width, 50), d.height);
    }

    private final CMBSearchTemplateViewer.criterionFields owner;
}
