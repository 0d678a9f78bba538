package com.ibm.mm.beans.gui;

import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CMBSearchTemplateViewer$6 extends MouseAdapter {
    
    CMBSearchTemplateViewer$6(CMBSearchTemplateViewer.criterionFields owner) {
         this.owner = owner;
     }


    /**
     * Checked on both press and release, since the popup trigger differs by platform.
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
            e.translatePoint(ins.left + ins.right, ins.top + ins.bottom);
            ins = owner.viewer.JPanel1.getInsets();
            e.translatePoint(ins.left + ins.right, ins.top + ins.bottom);
            // The text area's own location is used for the offset, and the event reports field
            // index 0 for it. Shifts accumulate because the event is modified in place.
            Point p = owner.inTextArea.getLocation();

            // translate location from component space to panel space
            e.translatePoint(p.x, p.y);
            // field index 0: first input field
            owner.viewer.fireTemplateFieldPopupEvent(owner.getCriterion(), 0, e.getX(), e.getY());
        }
    }

    private final CMBSearchTemplateViewer.criterionFields owner;
}
