package com.ibm.gcs.gatherer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Creates the individual bars on the graphically based monitor.
 */
class GraphBarComponent extends JPanel {
    /**
     * Range 0 to 10. The progress bar's model clamps values outside it, while the label still
     * shows the raw number.
     */
    JProgressBar bar = new JProgressBar(JProgressBar.VERTICAL, 0, 10);
    JLabel label = new JLabel("0");
    boolean labelDisplayed = true;

    public GraphBarComponent(int startValue) {
        this.setLayout(new BorderLayout());

        setValue(startValue);
        this.setBackground(Color.black);

        // adjust bar
        bar.setBorderPainted(false); // no border
        bar.setBackground(Color.black); // bg = none
        bar.setForeground(Color.orange); // but fg = bright goodness!

        // adjust labels
        label.setBackground(Color.black);
        label.setForeground(Color.orange);
        label.setAlignmentX(JLabel.CENTER_ALIGNMENT);
        label.setAlignmentY(JLabel.CENTER_ALIGNMENT);
        this.add(label, BorderLayout.SOUTH);

        // add the bar
        this.add(bar, BorderLayout.CENTER);

        // add component listener so that we can hide the label if
        // the component gets too small
        this.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                Dimension myDim = getSize();
                // Hides the number once the bar is 6 pixels wide or less and shows it again above
                // that. labelDisplayed makes each switch happen only once.
                if (labelDisplayed && (myDim.getWidth() <= 6)) {
                    labelDisplayed = false;
                    label.setVisible(false);
                }
                else if (!labelDisplayed && (myDim.getWidth() > 6)) {
                    labelDisplayed = true;
                    label.setVisible(true);
                }
            }
        });
    }

    public void setValue(int value) {
        bar.setValue(value);
        label.setText(value + "");
    }

    /**
     * Sets the background color of the bar (propagates it down).
     */
    public void setBackground(Color c) {
        Color old = getBackground();
        super.setBackground(c);
        // The null checks are needed because the JPanel constructor can call this before bar and
        // label are initialized.
        if (bar != null) bar.setBackground(c);
        if (label != null) label.setBackground(c);
        if (c != old) {  /* hack to make it force a repaint */
            repaint();
        }
    }

    /**
     * Sets the foreground color of the bar (propagates it down).
     */
    public void setForeground(Color c) {
        Color old = getForeground();
        super.setForeground(c);
        if (bar != null) bar.setForeground(c);
        // Copied as a plain, opaque Color, so it is not a UIResource that a look-and-feel update
        // would replace.
        if (label != null) label.setForeground(new Color(c.getRGB()));
        if (c != old) {  /* hack to make it force a repaint */
            repaint();
        }
    }

    private static final String copyright =
	"Licensed Materials - Property of Examplesoft\n" +
	"Examplesoft Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
	"(c ) Copyright Examplesoft 1998,2002.  All Rights Reserved.\n" +
	"US Government Users Restricted Rights -\n" +
	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
	"Contract with Examplesoft";

}
