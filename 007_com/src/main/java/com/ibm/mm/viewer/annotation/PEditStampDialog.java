/*
 * Lets the user edit a stamp's settings by working on a private scratch stamp annotation, not on a
 * live one. A caller passes the annotation to a stamp object with editStampObject, shows the modal
 * dialog, checks isOkPressed, and passes it again with updateStampObject. The layout is built on
 * the first show: the annotation's properties panel fills the upper row, with OK, Cancel and an
 * optional Help button below it. OK hides the dialog only when the annotation's image-file check
 * passes. Cancel, Escape and the close box hide it with okPressed false, and Help is forwarded to
 * the registered help listeners.
 */
package com.ibm.mm.viewer.annotation;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

class PEditStampDialog extends JDialog implements CMBAnnotationConstants {

    /**
     * Holds CMBAnnotationHelpListener instances in the order they were added; a listener added
     * twice is called twice, and remove drops only its first occurrence.
     */
    protected ArrayList helpListeners = new ArrayList();
    protected JButton cancelButton;
    private JPanel buttonPanel;
    protected Box centerPanel = Box.createHorizontalBox();
    private ComponentOrientation compOri = null;
    protected JButton helpButton;
    protected Box mainPanel = Box.createVerticalBox();
    /**
     * Set at the end of initLayout, so the components are built on the first show only and later
     * shows reuse them.
     */
    private boolean initialized;
    protected JButton okButton;
    /**
     * True only after OK passed the image-file check; every other way of hiding sets it false.
     * Read it through isOkPressed once the modal show returns.
     */
    boolean okPressed = false;
    /**
     * Scratch stamp annotation that the properties panel is taken from; stamp objects meet it only
     * through editStampObject and updateStampObject.
     */
    private CMBStampAnnotation dummyAnnotation = new CMBStampAnnotation();
    protected CMBPropertiesPanel propertiesPanel = null;

    public PEditStampDialog(JPanel parent, CMBAnnotationServices anservices) {
        // The owner lookup is a static method because it must finish before the superclass
        // constructor runs. No components are built here; they wait for the first show.
        super(getParentDialog(parent));
        setTitle(PAnnotationUtilities.getMessage("EditStamp.title"));
        setModal(true);
        // The annotation set is attached before initLayout asks this annotation for its properties
        // panel.
        dummyAnnotation.setAnnotationSet(new CMBAnnotationSet(anservices, null, null, 0));
    }

    /**
     * The dialog never calls this or editStampObject itself, so the caller decides whether a
     * cancelled edit is taken over, typically by checking isOkPressed first.
     */
    public void updateStampObject(StampObject stampObject) {
        stampObject.updateValuesFromAnnotation(dummyAnnotation);
    }

    /**
     * Lets the stamp object work on the scratch annotation.
     */
    public void editStampObject(StampObject stampObject) {
        stampObject.updateAnnotation(dummyAnnotation);
    }

    public void show() {
        // Deferring the layout to the first show lets help listeners added after construction
        // still decide whether a Help button exists.
        if (!initialized)
            initLayout();
        super.show();
    }

    /**
     * Climbs the container chain one ancestor at a time until it reaches a JDialog, so the panel
     * must sit inside a dialog; the loop ends only when one is found.
     */
    private static JDialog getParentDialog(JPanel parent) {
        JDialog p = null;
        Component o = parent;
        while (p == null) {
            if (o instanceof JDialog)
                p = (JDialog) o;
            else
                o = o.getParent();
        }
        return p;
    }

    public void addHelpListener(CMBAnnotationHelpListener listener) {
        helpListeners.add(listener);
    }

    /**
     * Builds one event with this dialog as its source and delivers it synchronously to each
     * listener, in list order.
     */
    private void fireCMBAnnHelpEvent() {
        CMBAnnotationHelpEvent e = new CMBAnnotationHelpEvent(this);
        for (int i = 0; i < helpListeners.size(); i++)
            ((CMBAnnotationHelpListener) helpListeners.get(i)).onAnnotationHelp(e);
    }

    private void initLayout() {
        // The properties panel goes in first and the buttons below it, both stacked in the
        // vertical mainPanel.
        makePropertiesPanel();
        mainPanel.add(centerPanel);
        Box pnlAllButtons = Box.createHorizontalBox();
        Box infobox = Box.createVerticalBox();
        infobox.add(pnlAllButtons);
        infobox.add(makeButtonPanel());
        Box buttonBox = Box.createHorizontalBox();
        buttonBox.add(infobox);
        mainPanel.add(buttonBox);
        getContentPane().add(mainPanel);
        // okButton exists at this point because makeButtonPanel created it above.
        getRootPane().setDefaultButton(okButton);
        // The dialog is packed first so that setLocationRelativeTo centers it using its final
        // size.
        pack();
        setLocationRelativeTo(getOwner());
        // Escape and the window close box hide the dialog and clear okPressed, as Cancel does.
        AbstractAction actionEscape = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                okPressed = false;
                setVisible(false);
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever component inside the dialog has
        // focus.
        getRootPane().registerKeyboardAction(actionEscape, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e) {
                if (e.getSource() == PEditStampDialog.this) {
                    okPressed = false;
                    try {
                        setVisible(false);
                    } catch (Exception exception) {
                    }
                }
            }
        });
        // Applied last so the orientation reaches every component added above, including the
        // properties panel.
        applyComponentOrientation(PAnnotationUtilities.getComponentOrientation());
        initialized = true;
    }

    public boolean isOkPressed() {
        return okPressed;
    }

    /**
     * Built once and cached. The Help button is added only if a help listener is registered when
     * the layout is first built; listeners added later get no button.
     */
    private JPanel makeButtonPanel() {
        if (buttonPanel == null) {
            buttonPanel = new JPanel();
            buttonPanel.setLayout(new FlowLayout(FlowLayout.TRAILING));
            JPanel p = new JPanel();
            // One row with any number of columns and 5-pixel gaps gives the two or three buttons
            // equal widths.
            p.setLayout(new GridLayout(1, 0, 5, 5));
            p.add(makeOkButton());
            p.add(makeCancelButton());
            if (!helpListeners.isEmpty())
                p.add(makeHelpButton());
            p.setComponentOrientation(PAnnotationUtilities.getComponentOrientation());
            buttonPanel.add(p, BorderLayout.AFTER_LINE_ENDS);
            buttonPanel.setComponentOrientation(PAnnotationUtilities.getComponentOrientation());
        }
        return buttonPanel;
    }

    private JButton makeCancelButton() {
        if (cancelButton == null) {
            cancelButton = new JButton(PAnnotationUtilities.getMessage("EditStamp.cancelButton"));
            cancelButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    onCancel();
                }
            });
        }
        return cancelButton;
    }

    private JButton makeHelpButton() {
        if (helpButton == null) {
            helpButton = new JButton(PAnnotationUtilities.getMessage("EditStamp.helpButton"));
            // The mnemonic is the first character of that message, so the message must not be
            // empty.
            helpButton.setMnemonic(PAnnotationUtilities.getMessage("EditStamp.helpButton.mnemonic").charAt(0));
            helpButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    onHelp();
                }
            });
        }
        return helpButton;
    }

    private JButton makeOkButton() {
        if (okButton == null) {
            okButton = new JButton(PAnnotationUtilities.getMessage("EditStamp.okButton"));
            okButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    onOK();
                }
            });
            getRootPane().setDefaultButton(okButton);
        }
        return okButton;
    }

    private void makePropertiesPanel() {
        try {
            Object fromObject = null;
            // Clears any earlier content so a rebuild does not place a second panel beside the
            // first.
            centerPanel.removeAll();
            propertiesPanel = dummyAnnotation.getAnnotationPropertiesPanel();
            JPanel panel = propertiesPanel.getInteriorPanel();
            dummyAnnotation.updateValues(102);
            panel.revalidate();
            centerPanel.add(panel);
            pack();
        } catch (Exception ex) {
            System.out.println(ex);
            ex.printStackTrace();
            centerPanel.add(new JLabel(PAnnotationUtilities.getMessage("PropertiesDialog.noProperties")));
        }
    }

    private void onCancel() {
        okPressed = false;
        setVisible(false);
        okPressed = false;
        setVisible(false);
    }

    private void onHelp() {
        fireCMBAnnHelpEvent();
    }

    private void onOK() {
        // If the check fails the dialog stays open and okPressed keeps its value.
        if (dummyAnnotation.isValidImageFile(this)) {
            okPressed = true;
            setVisible(false);
            // A modal show returns to its caller only after this handler has finished, so this
            // call is complete before the caller reads isOkPressed.
            dummyAnnotation.updateValues(101);
        }
    }

    public void removeHelpListener(CMBAnnotationHelpListener listener) {
        helpListeners.remove(listener);
    }

    /**
     * propertiesPanel stays null until the first show, so a dialog that was never shown skips this
     * step.
     */
    public void dispose() {
        if (propertiesPanel != null)
            propertiesPanel.dispose();
        super.dispose();
    }

    private static final String copyright = "Licensed Materials - Property of Northwind\nNorthwind Content Manager Enterprise Edition V8 (program number 5724-B19)\n(c ) Copyright Northwind Corp.  1998, 2004.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Northwind Corporation\n";
}
