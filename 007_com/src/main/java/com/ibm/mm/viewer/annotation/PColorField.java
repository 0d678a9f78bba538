/*
 * A text field that shows a color as its opaque background and is left out of focus traversal.
 */
package com.ibm.mm.viewer.annotation;

import java.awt.Color;

import javax.swing.JTextField;

class PColorField extends JTextField {
    private static final String copyright = "Licensed Materials - Property of Example Vendor\n"
            + "Example Vendor DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)\n"
            + "(c ) Copyright Example Vendor.  1998, 2004.  All Rights Reserved.\n"
            + "US Government Users Restricted Rights -\n"
            + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
            + "Contract with Example Vendor\n";

    private int alpha = 255;

    public PColorField() {
        super();
        setOpaque(true);
    }

    public PColorField(int i) {
        super(i);
        setOpaque(true);
    }

    // shows the color without its alpha
    @Override
    public void setBackground(Color c) {
        // A null color is ignored, so the previous background stays.
        if (c == null)
            return;
        // Only red, green and blue are kept, so a transparent color shows fully opaque.
        super.setBackground(new Color(c.getRed(), c.getGreen(), c.getBlue()));
    }

    /**
     * Returning false keeps the field out of keyboard focus traversal.
     */
    @Override
    public boolean isFocusTraversable() {
        return false;
    }
}
