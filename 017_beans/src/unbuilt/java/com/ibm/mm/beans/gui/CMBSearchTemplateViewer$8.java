/*
 * A text field whose preferred width is raised to at least 100 pixels, with the computed height
 * left unchanged.
 */
package com.ibm.mm.beans.gui;

import java.awt.Dimension;

import javax.swing.JTextField;

class CMBSearchTemplateViewer$8 extends JTextField {

     CMBSearchTemplateViewer$8(CMBSearchTemplateViewer.criterionFields owner) {
         this.owner = owner;
     }

 
    /**
     * Example: a computed 40x22 becomes 100x22, while 140x22 stays 140x22.
     */
    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        
    	return new Dimension(Math.max(d.width, 100), d.height);
    }

    private final CMBSearchTemplateViewer.criterionFields owner;
}
