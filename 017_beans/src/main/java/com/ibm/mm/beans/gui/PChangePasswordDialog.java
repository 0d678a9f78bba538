/*
 * Runs a modal dialog that asks for a new password twice and, on OK or Apply, hands it to the
 * logon panel to perform the change. The constructor builds the layout, picks the texts from a
 * locale-specific resource bundle and wires shared listener objects onto the fields and buttons.
 * Each key release in either password field re-evaluates whether OK and Apply are enabled. F1
 * anywhere fires help events to the registered help listeners, and Escape clicks Cancel. The two
 * fields are compared only when the change is requested, and the logon panel's answer decides
 * whether OK hides the dialog.
 */
package com.ibm.mm.beans.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

/**
 * Represents the "ChangePasswordDialog" class.
 * 
 * <p>This dialog is used by the logon panel to change passwords.
 */
class PChangePasswordDialog extends JDialog
{
    private final static String copyright = "Licensed Materials - Property of Example Vendor\n" +
        "Example Vendor Content Manager Enterprise Edition V8 (program number 5724-B19)\n" +
        "(c ) Copyright Example Vendor Corp.  1998, 2004.  All Rights Reserved.\n" +
        "US Government Users Restricted Rights -\n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
        "Contract with Example Vendor Corporation\n";

    /**
     * Constructor for <code>PChangePasswordDialog</code>.
     */
    public PChangePasswordDialog(Frame f, CMBLogonPanel logonPanel, Vector helpListeners, boolean pwdHasExpired)
    {
        // Passing true makes the dialog modal, so showing it blocks input to the owner frame until
        // it is hidden.
        super(f, true);
        // The panel is stored first because the next lines read its locale and changePasswords
        // later delegates to it; a null panel fails at the getLocale call below.
        setLogonPanel(logonPanel);
        setHelpListeners(helpListeners);
        setLocationRelativeTo(logonPanel);
        setLocale(logonPanel.getLocale());

        // Every title, label and mnemonic below is looked up in this bundle, so a missing key
        // throws during construction.
        resourceBundle = PUtilities.getResourceBundle(getLocale());

        setTitle(resourceBundle.getString("ChangePasswordDialog.title"));

        //We have to use the getContentPane from the JDialog class to do anything!
        this.getContentPane().setLayout(new BorderLayout(0, 0));
        // BorderLayout string constraints place the padded main panel in the center and, later,
        // the button row in the south.
        this.getContentPane().add("Center", JPanel2);

        //==========================================
        //Add the dialog panel
        //==========================================
        JPanel2.setLayout(new BorderLayout(0, 0));
        JPanel2.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));

        //==========================================
        //Add the text area
        //==========================================
        if(pwdHasExpired)
            JTextArea1.setText(resourceBundle.getString("ChangePasswordDialog.instructionsExpired"));
        else
            JTextArea1.setText(resourceBundle.getString("ChangePasswordDialog.instructions"));

        // Word wrapping plus the panel's background, the label's font and colour, and no border
        // make the read-only instructions look like a label, not an input.
        JTextArea1.setLineWrap(true);
        JTextArea1.setWrapStyleWord(true);
        JTextArea1.setEditable(false);
        JTextArea1.setBackground(JPanel2.getBackground());
        JTextArea1.setFont(JLabel4.getFont());           // Make it look like labels
        JTextArea1.setForeground(JLabel4.getForeground());
        JTextArea1.setBorder(null);
        JPanel2.add("North", JTextArea1);

        //==========================================
        //Add the center panel
        //==========================================
        JPanel centerPanel = new JPanel();
        // Prompts go in grid column 0 and password fields in column 1; the layout is told there
        // are two columns.
        PGridBagLayout gridBagLayout = new PGridBagLayout();
        gridBagLayout.setWidth(2);
        centerPanel.setLayout(gridBagLayout);

        //Add the new password prompt
        // JLabel4 new pwd
        JLabel4.setText(resourceBundle.getString("ChangePasswordDialog.newPasswordPrompt"));
        // Linking the label to its field lets the label's mnemonic move focus into the password
        // field.
        JLabel4.setLabelFor(JTextField4);
        String mnemonic = resourceBundle.getString("ChangePasswordDialog.newPasswordMnemonic");
        // Only the first character of the resource string is used as the mnemonic.
        JLabel4.setDisplayedMnemonic(mnemonic.charAt(0));

        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0; c.gridy = 2;
        c.weightx = 1.0;
        // A 5-pixel top inset spaces the rows; the fields add a 5-pixel left inset to separate
        // them from their prompts.
        c.insets = new Insets(5, 0, 0, 0);
        c.fill = GridBagConstraints.HORIZONTAL;
        gridBagLayout.setConstraints(JLabel4, c);
        centerPanel.add(JLabel4);

        //Add the new password field
        // JTextField4 new pwd
        c = new GridBagConstraints();
        c.gridx = 1; c.gridy = 2;
        c.weightx = 1.0;
        c.insets = new Insets(5, 5, 0, 0);
        c.fill = GridBagConstraints.HORIZONTAL;

        gridBagLayout.setConstraints(JTextField4, c);
        centerPanel.add(JTextField4);

        //Add the confirm password prompt
        // JLabel5 confirm pwd
        c = new GridBagConstraints();
        JLabel5.setText(resourceBundle.getString("ChangePasswordDialog.confirmPasswordPrompt"));
        JLabel5.setLabelFor(JTextField5);
        mnemonic = resourceBundle.getString("ChangePasswordDialog.confirmPasswordMnemonic");
        JLabel5.setDisplayedMnemonic(mnemonic.charAt(0));

        c.gridx = 0; c.gridy = 3;
        c.weightx = 1.0;
        c.insets = new Insets(5, 0, 0, 0);
        c.fill = GridBagConstraints.HORIZONTAL;
        gridBagLayout.setConstraints(JLabel5, c);
        centerPanel.add(JLabel5);

        //Add the confirm password field
        // JTextField5 confirm pwd
        c = new GridBagConstraints();
        c.gridx = 1; c.gridy = 3;
        c.weightx = 1.0;
        c.insets = new Insets(5, 5, 0, 0);
        c.fill = GridBagConstraints.HORIZONTAL;

        gridBagLayout.setConstraints(JTextField5, c);
        centerPanel.add(JTextField5);

        JPanel2.add("Center", centerPanel);

        //==========================================
        //Add the button panel
        //==========================================
        JPanel3.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));
        JPanel3.setBorder(new EmptyBorder(new Insets(0, 10, 10, 10)));
        // The button row sits in the content pane, not inside the padded main panel, so it carries
        // its own side and bottom padding.
        this.getContentPane().add("South", JPanel3);

        //Add the dialog buttons
        OKButton.setText(resourceBundle.getString("ChangePasswordDialog.okButtonLabel"));
        OKButton.setActionCommand("OK");
        mnemonic = resourceBundle.getString("ChangePasswordDialog.okButtonMnemonic");
        OKButton.setMnemonic(mnemonic.charAt(0));

        CancelButton.setText(resourceBundle.getString("ChangePasswordDialog.cancelButtonLabel"));
        // Cancel gets no mnemonic; the Escape key reaches it through EscEvents.
        CancelButton.setActionCommand("Cancel");

        ApplyButton.setText(resourceBundle.getString("ChangePasswordDialog.applyButtonLabel"));
        ApplyButton.setActionCommand("Apply");
        mnemonic = resourceBundle.getString("ChangePasswordDialog.applyButtonMnemonic");
        ApplyButton.setMnemonic(mnemonic.charAt(0));

        // The Help button is labelled and added to the row only when at least one help listener
        // exists; without listeners it still gets the action listener but is never shown.
        if (helpListeners != null && helpListeners.size() > 0)
        {
            HelpButton.setText(resourceBundle.getString("ChangePasswordDialog.helpButtonLabel"));
            HelpButton.setActionCommand("Help");
            mnemonic = resourceBundle.getString("ChangePasswordDialog.helpButtonMnemonic");
            HelpButton.setMnemonic(mnemonic.charAt(0));
        }

        if (PUtilities.isLeftToRight())
        {
            JPanel3.add(OKButton);
            JPanel3.add(CancelButton);
            JPanel3.add(ApplyButton);
            if (helpListeners != null && helpListeners.size() > 0)
            {
                JPanel3.add(HelpButton);
            }
        }
        else
        {
            //RTL
            JPanel3.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
            if (helpListeners != null && helpListeners.size() > 0)
            {
                JPanel3.add(HelpButton);
            }
            JPanel3.add(ApplyButton);
            JPanel3.add(CancelButton);
            JPanel3.add(OKButton);
        }


        //==========================================
        //Connect the events
        //==========================================
        ActionEvents actionEvents = new ActionEvents();
        // One ActionEvents instance serves all four buttons and dispatches on the event source.
        OKButton.addActionListener(actionEvents);
        CancelButton.addActionListener(actionEvents);
        ApplyButton.addActionListener(actionEvents);
        HelpButton.addActionListener(actionEvents);

        TextEvents textEvents = new TextEvents();
        JTextField4.addKeyListener(textEvents); // JTextField new pwd
        JTextField5.addKeyListener(textEvents); // JTextFeild confirm pwd

        HelpEvents helpEvents = new HelpEvents();
        // Key events go to the focused component, so the F1 and Escape listeners are attached to
        // the glass pane, the dialog and every focusable child to work wherever focus is.
        this.getRootPane().getGlassPane().addKeyListener(helpEvents);
        addKeyListener(helpEvents);
        JTextArea1.addKeyListener(helpEvents);
        JTextField4.addKeyListener(helpEvents); // JTextField new pwd
        JTextField5.addKeyListener(helpEvents); // JTextField confirm pwd
        OKButton.addKeyListener(helpEvents);
        ApplyButton.addKeyListener(helpEvents);
        CancelButton.addKeyListener(helpEvents);
        HelpButton.addKeyListener(helpEvents);

        EscEvents escEvents = new EscEvents();
        addKeyListener(escEvents);
        this.getRootPane().getGlassPane().addKeyListener(escEvents);
        JTextArea1.addKeyListener(escEvents);
        JTextField4.addKeyListener(escEvents); // JTextField new pwd
        JTextField5.addKeyListener(escEvents); // JTextField confirm pwd
        OKButton.addKeyListener(escEvents);
        ApplyButton.addKeyListener(escEvents);
        CancelButton.addKeyListener(escEvents);
        HelpButton.addKeyListener(escEvents);

        //set the default button
        this.getRootPane().setDefaultButton(OKButton);

        // Both fields start empty, so this first call disables OK and Apply.
        setButtonStates();

        //Calculate the dialog bounds using button widths
        int width = OKButton.getPreferredSize().width + 5;
        width += CancelButton.getPreferredSize().width + 5;
        width += ApplyButton.getPreferredSize().width + 5;
        if (helpListeners != null && helpListeners.size() > 0)
        {
            width += HelpButton.getPreferredSize().width + 5;
        }
        width += 25;
        setBounds(50, 50, Math.max(300, width), 250);

        // text fields are right aligned in a rtl context
        if (!ltr)
        {
            JTextField4.setHorizontalAlignment(JPasswordField.RIGHT);
            JTextField5.setHorizontalAlignment(JPasswordField.RIGHT);
        }

        addWindowListener(new WindowAdapter()
        {
            public void windowOpened(WindowEvent evt)
            {
                // Once the window opens, typing starts in the new password field.
                JTextField4.requestFocus();
            }
        });
    }

    /**
     * Constructor for <code>PChangePasswordDialog</code>.
     */
    public PChangePasswordDialog(Frame f, CMBLogonPanel logonPanel, Vector helpListeners, String title)
    {
        // Builds the non-expired variant and then replaces the bundle title with the caller's.
        this(f, logonPanel, helpListeners, false);
        setTitle(title);
    }

    /**
     * Receive notify that the dialog's native peer was created.
     */
    @Override
    public void addNotify()
    {
        // The size is read before the native peer exists; once super.addNotify has run, getInsets
        // reports the real frame decorations.
        Dimension d = getSize();

        super.addNotify();

        JTextField4.requestFocus();

        // The flag makes the inset growth happen once, so a repeated addNotify does not enlarge
        // the dialog again.
        if (frameSizeAdjusted)
        {
            return;
        }
        frameSizeAdjusted = true;

        //Adjust to different fonts and look-and-feel
        Insets insets = this.getInsets();
        // Adds the decoration insets so the content keeps the size set in the constructor; 300×250
        // with insets of 8 left, 8 right, 30 top and 8 bottom becomes 316×288.
        setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
        PUtilities.centerWindow(this);
    }

    /**
     * Change the button states.
     * 
     * <p>If user has not enter required fields in the dialog,
     * disable certain buttons.
     */
    private void setButtonStates()
    {
        // Only non-emptiness is checked here; whether the two entries match is checked later by
        // isNewPasswordValid.
        if (JTextField4.getPassword().length > 0 && JTextField5.getPassword().length > 0)
        {
            // JTextField new pwd && JTextFeild confirm pwd
            OKButton.setEnabled(true);
            ApplyButton.setEnabled(true);
        }
        else
        {
            OKButton.setEnabled(false);
            ApplyButton.setEnabled(false);
        }
    }

    /**
     * Ask the logon panel to change the password.
     */
    public boolean changePasswords()
    {
        // On a mismatch the error has already been shown, and false keeps OK from hiding the
        // dialog.
        if (!isNewPasswordValid())
        {
            return false;
        }

        // The logon panel's result is returned unchanged; OK hides the dialog only when it is
        // true.
        return logonPanel.performChangePasswords(getNewPassword1());
    }

    /**
     * Validate the two new passwords entered are identical.
     */

    private boolean isNewPasswordValid()
    {
        //First the two new passwords must match
        if (!getNewPassword1().equals(getNewPassword2()))
        {
            // Receives the message key, not the text, and the method returns false without
            // contacting the logon panel.
            PUtilities.displayErrorMessage("ChangePasswordDialog.passwordsNonMatch");
            return false;
        }
        return true;
    }

    /**
     * Guards addNotify so the window is grown by its insets and recentred only once.
     */
    boolean frameSizeAdjusted = false;
    MatteBorder matteBorder1 = new MatteBorder(10, 10, 10, 10, Color.lightGray);
    JPanel JPanel2 = new JPanel();
    JPanel JPanel3 = new JPanel();
    JTextArea JTextArea1 = new JTextArea();
    JButton OKButton = new JButton();
    JButton CancelButton = new JButton();
    JButton ApplyButton = new JButton();
    JButton HelpButton = new JButton();
    JLabel JLabel2 = new JLabel();
    JLabel JLabel3 = new JLabel();
    JLabel JLabel4 = new JLabel();
    JLabel JLabel5 = new JLabel();
    JPasswordField JTextField4 = new JPasswordField();  // JPasswordField for new pwd
    JPasswordField JTextField5 = new JPasswordField();  // JPasswordField for confirm pwd

    ResourceBundle resourceBundle;

    CMBLogonPanel logonPanel = null;
    /**
     * Replaced by the constructor's argument, which may be null; fireChangePasswordHelpEvent
     * checks for that.
     */
    Vector helpListeners = new Vector();

    /**
     * Set when the dialog is created and used after construction to right-align the password text
     * in right-to-left locales.
     */
    boolean ltr = PUtilities.isLeftToRight();

    /**
     * Set the logon panel.
     * 
     * @param logonPanel The logon panel
     */
    public void setLogonPanel(CMBLogonPanel logonPanel)
    {
        this.logonPanel = logonPanel;
    }

    /**
     * Set the help listeners.
     * 
     * @param helpListeners The vector of help listeners
     */
    public void setHelpListeners(Vector helpListeners)
    {
        this.helpListeners = helpListeners;
    }

    /** 
     * Get the new password.
     * 
     * @return The new password
     */
    public String getNewPassword1()
    {
        // Builds a new String from the field's char array on each call; isNewPasswordValid
        // compares two such strings.
        return new String(JTextField4.getPassword()); //JTextField for new pwd
    }

    /** 
     * Get the verify password.
     * 
     * @return The confirmation of the new password
     */
    public String getNewPassword2()
    {
        return new String(JTextField5.getPassword()); //JTextField for confirm pwd
    }

    /**
     * Fire a change password help event.
     */
    private void fireChangePasswordHelpEvent()
    {
        // With null listeners F1 and Help do nothing; an empty vector also fires nothing.
        if (helpListeners == null)
        {
            return;
        }
        // The event's source is the logon panel, not this dialog; each listener element is cast to
        // CMBChangePasswordHelpListener.
        CMBChangePasswordHelpEvent event = new CMBChangePasswordHelpEvent(logonPanel);
        for (int i = 0; i < helpListeners.size(); i++)
        {
            ((CMBChangePasswordHelpListener) helpListeners.elementAt(i)).onChangePasswordHelp(event);
        }
    }

    /**
     * Inner class to handle window events.
     */
    class WindowEvents extends WindowAdapter
    {
        public void windowClosing(WindowEvent event)
        {
            // Disposing releases the native window resources, unlike Cancel, which only hides the
            // dialog.
            PChangePasswordDialog.this.dispose();
        }
    }

    class ActionEvents implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {

            Object sourceObject = event.getSource();

            // OK hides the dialog only after a successful change; Apply tries the change but
            // leaves the dialog open; Cancel hides it without changing anything.
            if (sourceObject == OKButton)
            {
                if (changePasswords())
                {
                    PChangePasswordDialog.this.setVisible(false);
                }
            }
            else if (sourceObject == CancelButton)
            {
                PChangePasswordDialog.this.setVisible(false);
            }
            else if (sourceObject == ApplyButton)
            {
                changePasswords();
            }
            else if (sourceObject == HelpButton)
            {
                fireChangePasswordHelpEvent();
            }
        }
    }

    class TextEvents extends KeyAdapter
    {
        public void keyReleased(KeyEvent e)
        {
            // Every key release in either field recomputes the enabled state, so deleting down to
            // empty disables OK and Apply again.
            setButtonStates();
        }
    }

    class HelpEvents extends KeyAdapter
    {
        public void keyReleased(KeyEvent e)
        {
            // Acts on release, matching the other key listeners here.
            if (e.getKeyCode() == KeyEvent.VK_F1)
            {
                fireChangePasswordHelpEvent();
            }
        }
    }

    class EscEvents extends KeyAdapter
    {
        public void keyReleased(KeyEvent e)
        {
            // Escape acts only while Cancel is enabled, and doClick routes through ActionEvents
            // just as a mouse click would.
            if (e.getKeyCode() == KeyEvent.VK_ESCAPE && CancelButton.isEnabled())
            {
                CancelButton.doClick();
            }
        }
    }
}
