package com.ibm.mm.beans.gui;

import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CMBSearchTemplateViewer$4 extends MouseAdapter {
     CMBSearchTemplateViewer$4(CMBSearchTemplateViewer.criterionFields owner) {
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
            // translatePoint changes this event in place, so the shifts add up. With viewer insets
            // of 2 on every side, panel insets of 1, and the field at (10,20), a click at (5,5) is
            // reported at (21,31).
            e.translatePoint(ins.left + ins.right, ins.top + ins.bottom);
            ins = owner.viewer.JPanel1.getInsets();
            e.translatePoint(ins.left + ins.right, ins.top + ins.bottom);
            Point p = owner.component1.getLocation();

            // translate location from component space to panel space
            e.translatePoint(p.x, p.y);
            // field index 0: first input field
            owner.viewer.fireTemplateFieldPopupEvent(owner.getCriterion(), 0, e.getX(), e.getY());
        }
    }

    private final CMBSearchTemplateViewer.criterionFields owner;

}
