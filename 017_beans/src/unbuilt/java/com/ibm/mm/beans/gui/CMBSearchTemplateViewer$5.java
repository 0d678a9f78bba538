package com.ibm.mm.beans.gui;

import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CMBSearchTemplateViewer$5 extends MouseAdapter {
     CMBSearchTemplateViewer$5(CMBSearchTemplateViewer.criterionFields owner) {
         this.owner = owner;
     }


    /**
     * Platforms differ in whether press or release is the popup trigger, so both are checked.
     */
    public void mousePressed(MouseEvent e) {
        doPopup(e);
    }

    
    public void mouseReleased(MouseEvent e) {
        doPopup(e);
    }

    
    public void doPopup(MouseEvent e) {
        if (e.isPopupTrigger()) {
            // offset by the insets of the viewer and of its panel
            Insets ins = owner.viewer.getInsets();
            // Shifts accumulate on the event itself. With viewer insets of 2 all round, panel
            // insets of 1, and the second field at (40,0), a click at (3,3) becomes (49,9).
            e.translatePoint(ins.left + ins.right, ins.top + ins.bottom);
            ins = owner.viewer.JPanel1.getInsets();
            e.translatePoint(ins.left + ins.right, ins.top + ins.bottom);
            Point p = owner.component2.getLocation();

            // translate location from component space to panel space
            e.translatePoint(p.x, p.y);
            // field index 1: second input field
            owner.viewer.fireTemplateFieldPopupEvent(owner.getCriterion(), 1, e.getX(), e.getY());
        }
    }

    private final CMBSearchTemplateViewer.criterionFields owner;
}
