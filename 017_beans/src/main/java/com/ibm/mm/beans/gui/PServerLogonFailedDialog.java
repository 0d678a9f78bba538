package com.ibm.mm.beans.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.font.TextAttribute;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

class PServerLogonFailedDialog extends JDialog {

	private static final String copyright =
		  "Licensed Materials - Property of Acme Software\n"
		+ "Acme Software DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)\n"
		+ "(c ) Copyright Acme Software.  1998, 2004.  All Rights Reserved.\n"
		+ "US Government Users Restricted Rights -\n"
		+ "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
		+ "Contract with Acme Software\n";


	boolean frameSizeAdjusted = false;
	MatteBorder matteBorder1 = new MatteBorder(10, 10, 10, 10, Color.lightGray);
	JPanel JPanel2 = new JPanel();
	JPanel JPanel3 = new JPanel();
	JTextArea JTextArea1 = new JTextArea();

	JButton RetryLogonButton = new JButton();
	JButton SkipServerButton = new JButton();
	JButton HelpButton = new JButton();
	JButton ChangePasswordButton = new JButton();

	JLabel JLabel2 = new JLabel();
	JLabel JLabel3 = new JLabel();

	JTextField JTextField2 = new JTextField() {
		// BoxLayout stretches children up to their maximum size. Capping the height at the
		// preferred height keeps the field one line tall, while the width may grow to 1000.
		public Dimension getMaximumSize() {
			return new Dimension(1000, getPreferredSize().height);
		}
	};
	
	JPasswordField JTextField3 = new JPasswordField() {
		public Dimension getMaximumSize() {
			return new Dimension(1000, getPreferredSize().height);
		}
	};

	// Search template viewer
	CMBSearchTemplateViewer searchTemplateViewer = null;

	// Server name
	String serverName;

	// New Password
	String newPassword;

	// Resource bundle
	ResourceBundle resourceBundle;

	// Log in failed help listeners
	java.util.Vector helpListeners = new java.util.Vector();
	java.util.Vector changePasswordHelpListeners = new java.util.Vector();

	// Left to right?
	boolean ltr = PUtilities.isLeftToRight();


/**
 * Set the search template viewer.
 */
public void setSearchTemplateViewer(CMBSearchTemplateViewer searchTemplateViewer) 
{
	this.searchTemplateViewer = searchTemplateViewer;
}

/**
 * Set the log in failed help listeners.
 */
public void setHelpListeners(java.util.Vector helpListeners)
{
	this.helpListeners = helpListeners;
}

/**
 * Set the change password help listeners.
 */
public void setChangePasswordHelpListeners(java.util.Vector changePasswordHelpListeners)
{
	this.changePasswordHelpListeners = changePasswordHelpListeners;
}


/**
 * Set the server name.
 */
public void setServerName(String serverName) 
{
	this.serverName = serverName;
}

/**
 * Returns the server name.
 */
public String getServerName()
{
	return serverName;
}

/**
 * Returns the user ID.
 */
public String getUserID()
{
	return JTextField2.getText();
}

/**
 * Return the password.
 */
public String getPassword()
{
	// The password is copied from the char array into a String.
	return new String(JTextField3.getPassword());
}


/**
 * Returns the new password.
 */
public String getNewPassword()
{
	return newPassword;
}


/**
 * Set the new password.
 */
public void setNewPassword(String newPassword)
{
	this.newPassword = newPassword;
}


/** 
 * Constructor.
 */
public PServerLogonFailedDialog(Frame parent, CMBSearchTemplateViewer searchTemplateViewer, java.util.Vector helpListeners, java.util.Vector changePasswordHelpListeners, String serverName, String userID) 
{
	// The dialog is modal. searchTemplateViewer must be non-null, because its locale and template
	// are read during construction.
	super(parent, true);

	// Set the server name
	setServerName(serverName);

	// Set the search template viewer
	setSearchTemplateViewer(searchTemplateViewer);

	// Set the log in failed help listeners
	setHelpListeners(helpListeners);

	// Set the change password help listeners
	setChangePasswordHelpListeners(changePasswordHelpListeners);

	// Initialize the initial bounds
	setBounds(50, 50, 250, 250);

	// Set the JDialog locale
	this.setLocale(searchTemplateViewer.getLocale());

	// Get the resource bundle
	resourceBundle = PUtilities.getResourceBundle(getLocale());

	// Determine if the dialog should be laid out left to right, or right
	// to left.
	boolean langRtL = PUtilities.isLeftToRight();

	// Set the JDialog title
	this.setTitle(resourceBundle.getString("ServerLogonFailedDialog.title"));
	
	// Get the dialog's content pane
	getContentPane().setLayout(new BorderLayout(0, 0));
	getContentPane().add("Center", JPanel2);
	
	// Set up the dialog's main panel. The main panel will contain
	// the user ID and password prompts.
	JPanel2.setLayout(new BorderLayout(0, 0));
	JPanel2.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));

	// Set up the text area at the top of the dialog.
	// The text area contains instructions...

	// Set up the instructions text area.
	JTextArea1.setText(PUtilities.getMessage("ServerLogonFailedDialog.instructions", new String[] {getServerName()}));
	JTextArea1.setLineWrap(true);
	JTextArea1.setWrapStyleWord(true);
	JTextArea1.setEditable(false);
	// Background, foreground, border and font are copied from a label so the instructions read as
	// static text.
	JTextArea1.setBackground(JLabel2.getBackground());
	JTextArea1.setForeground(JLabel2.getForeground());
	JTextArea1.setBorder(null);
	JTextArea1.setFont(JLabel2.getFont());
	JPanel2.add("North", JTextArea1);

	// If the component orientation is right-to-left, set the text area's run
	// direction to RTL.
	if (!langRtL) {
		// This branch runs only when PUtilities.isLeftToRight() returned false, because langRtL
		// holds that call's result as is. The text area then gets a right-to-left run direction.
		JTextArea1.getDocument().putProperty(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
	}

	// Set up the center panel. The center panel contains the user prompts.
	Box box = Box.createVerticalBox();
	JPanel2.add("Center", box);

	// Make the center box "grow"
	box.add(Box.createGlue());
	box.add(new JPanel());

	// Set up the user prompt
	Box box1 = Box.createHorizontalBox();
	
	// Set up the user id label and text field.
	// Determine the maximum size of the labels and set the label to
	// that maximum size.
	JLabel2.setText(resourceBundle.getString("ServerLogonFailedDialog.useridPrompt"));
	JLabel3.setText(resourceBundle.getString("ServerLogonFailedDialog.passwordPrompt"));
	// Both labels get the wider of the two preferred widths, so the user ID and password fields
	// start at the same position.
	int w = Math.max(JLabel2.getPreferredSize().width, JLabel3.getPreferredSize().width);
	JLabel2.setAlignmentX(10f);
	JLabel2.setLabelFor(JTextField2);
	String userIDMnemonic = resourceBundle.getString("ServerLogonFailedDialog.useridMnemonic");
	// Each mnemonic resource must hold at least one character; an empty string makes charAt(0)
	// throw.
	JLabel2.setDisplayedMnemonic(userIDMnemonic.charAt(0));
	JLabel2.setPreferredSize(new Dimension(w, JLabel2.getPreferredSize().height));
	// When langRtL is true (left to right), the label comes first; otherwise the field comes first
	// and the label sits at the far end.
	if (langRtL) {
		box1.add(JLabel2);
		box1.add(Box.createHorizontalStrut(5));
		box1.add(JTextField2);
	}
	else {
		box1.add(JTextField2);
		box1.add(Box.createHorizontalStrut(5));
		box1.add(JLabel2);
	}

	box.add(box1);
	Box box2 = Box.createHorizontalBox();

	// Set up the password label and text field, using the same
	// label width as the user id label.
	JLabel3.setAlignmentX(10f);
	JLabel3.setLabelFor(JTextField3);
	String passwordMnemonic = resourceBundle.getString("ServerLogonFailedDialog.passwordMnemonic");
	JLabel3.setDisplayedMnemonic(passwordMnemonic.charAt(0));

	ChangePasswordButton.setText(resourceBundle.getString("ServerLogonFailedDialog.changePasswordButtonLabel"));
	String changePasswordButtonMnemonic = resourceBundle.getString("ServerLogonFailedDialog.changePasswordButtonMnemonic");
	ChangePasswordButton.setMnemonic(changePasswordButtonMnemonic.charAt(0));

	JLabel3.setPreferredSize(new Dimension(w, JLabel3.getPreferredSize().height));
	if (langRtL) {
		box2.add(JLabel3);
		box2.add(Box.createHorizontalStrut(5));
		box2.add(JTextField3);
		box2.add(Box.createHorizontalStrut(5));
		box2.add(ChangePasswordButton);
	}
	else {
		box2.add(ChangePasswordButton);
		box2.add(Box.createHorizontalStrut(5));
		box2.add(JTextField3);
		box2.add(Box.createHorizontalStrut(5));
		box2.add(JLabel3);
	}

	box.add(box2);

	// Make the center box "grow"
	box.add(Box.createGlue());
	box.add(new JPanel());

	// Set up the button panel. This panel contains the Retry Logon
	// Skip Server, and Help buttons.
	JPanel3.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));
	JPanel3.setBorder(new EmptyBorder(new Insets(0, 10, 10, 10)));
	getContentPane().add("South", JPanel3);

	// Set up the Logon button first.
	RetryLogonButton.setText(resourceBundle.getString("ServerLogonFailedDialog.retryLogonButtonLabel"));
	RetryLogonButton.setActionCommand("Retry Logon");
	String retryLogonButtonMnemonic = resourceBundle.getString("ServerLogonFailedDialog.retryLogonButtonMnemonic");
	RetryLogonButton.setMnemonic(retryLogonButtonMnemonic.charAt(0));

	// Set the Skip Server button up next.
	SkipServerButton.setText(resourceBundle.getString("ServerLogonFailedDialog.skipServerButtonLabel"));
	SkipServerButton.setActionCommand("Skip Server");
	String skipServerButtonMnemonic = resourceBundle.getString("ServerLogonFailedDialog.skipServerButtonMnemonic");
	SkipServerButton.setMnemonic(skipServerButtonMnemonic.charAt(0));

	// Set the Help button up next.
	if ((helpListeners != null) && helpListeners.size() > 0) {
		HelpButton.setText(resourceBundle.getString("ServerLogonFailedDialog.helpButtonLabel"));
		HelpButton.setActionCommand("Help");
		String helpButtonMnemonic = resourceBundle.getString("ServerLogonFailedDialog.helpButtonMnemonic");
		HelpButton.setMnemonic(helpButtonMnemonic.charAt(0));
	}
	
	// Add the buttons to the dialog based on the dialog's locale.
	if (langRtL) {
		JPanel3.add(RetryLogonButton);
		JPanel3.add(SkipServerButton);
		if ((helpListeners != null) && helpListeners.size() > 0) {
			JPanel3.add(HelpButton);
		}
	}
	else {
		((FlowLayout) JPanel3.getLayout()).setAlignment(FlowLayout.LEFT);
		if ((helpListeners != null) && helpListeners.size() > 0) {
			JPanel3.add(HelpButton);
		}
		JPanel3.add(SkipServerButton);
		JPanel3.add(RetryLogonButton);
	}


	// Add the dialog's event listeners
	ActionEvents actionEvents = new ActionEvents();
	RetryLogonButton.addActionListener(actionEvents);
	SkipServerButton.addActionListener(actionEvents);
	// The Help button listener is registered even when the button is not added to the panel.
	HelpButton.addActionListener(actionEvents);
	ChangePasswordButton.addActionListener(actionEvents);

	// Add the text event listeners
	TextEvents textEvents = new TextEvents();
	JTextField2.addKeyListener(textEvents);
	JTextField3.addKeyListener(textEvents);
	
	// Add the help key listeners for window components
	HelpEvents helpEvents = new HelpEvents();
	// Key events go to the focused component, so the F1 and Escape listeners are attached to every
	// focusable component and to the dialog itself.
	this.getRootPane().getGlassPane().addKeyListener(helpEvents);
	this.addKeyListener(helpEvents);
	JTextArea1.addKeyListener(helpEvents);
	JTextField2.addKeyListener(helpEvents);
	JTextField3.addKeyListener(helpEvents);
	RetryLogonButton.addKeyListener(helpEvents);
	SkipServerButton.addKeyListener(helpEvents);
	HelpButton.addKeyListener(helpEvents);
	ChangePasswordButton.addKeyListener(helpEvents);
	
	// Add the escape key listeners for window components
	EscEvents escEvents = new EscEvents();
	this.getRootPane().getGlassPane().addKeyListener(escEvents);
	this.addKeyListener(escEvents);
	JTextArea1.addKeyListener(escEvents);
	JTextField2.addKeyListener(escEvents);
	JTextField3.addKeyListener(escEvents);
	RetryLogonButton.addKeyListener(escEvents);
	SkipServerButton.addKeyListener(escEvents);
	HelpButton.addKeyListener(escEvents);
	ChangePasswordButton.addKeyListener(escEvents);

	// If the search template's skip server setting is 2, hide the
	// Skip Server button
	if (searchTemplateViewer.getTemplate().getSkipServer() == 2) {
		// A template skip-server setting of 2 means the user cannot skip this server, only retry
		// or leave.
		SkipServerButton.setVisible(false);
	}

	// Set the dialog size
	int dialogWidth = 25 + RetryLogonButton.getPreferredSize().width
		+ 5 + SkipServerButton.getPreferredSize().width
		+ 5;

	if ((helpListeners != null) && helpListeners.size() > 0) {
		dialogWidth += 5 + HelpButton.getPreferredSize().width;
	}
	// Width is at least 300. For example, Retry at 90 and Skip at 100 give 25+90+5+100+5 = 225,
	// which becomes 300. Adding a Help button of 80 gives 310. The Skip width is counted even when
	// the button is hidden.
	setBounds(50, 50, Math.max(300, dialogWidth), 250);
	this.getRootPane().setDefaultButton(RetryLogonButton);

	// Set the user ID
	JTextField2.setText(userID);

	// Set the button states
	setButtonStates();

	// If the component orientation is right-to-left, set the text
	// fields to trailing justification
	if (!langRtL) {
		// Right-to-left layouts use trailing, right-aligned text in both fields.
		JTextField2.setHorizontalAlignment(SwingConstants.RIGHT);
		JTextField3.setHorizontalAlignment(SwingConstants.RIGHT);
	}
}

/** 
 * Constructor.
 */
public PServerLogonFailedDialog(Frame parent, CMBSearchTemplateViewer searchTemplateViewer, java.util.Vector helpListeners, java.util.Vector changePasswordHelpListeners, String serverName, String userID, String title)
{
	// The given title replaces the one from the resource bundle.
	this(parent, searchTemplateViewer, helpListeners, changePasswordHelpListeners, serverName, userID);
	setTitle(title);
}


/**
 * Overrides addNotify.
 */
public void addNotify() 
{
	Dimension d = getSize();
	super.addNotify();

	// Focus goes to the user ID field each time the peer is created.
	JTextField2.requestFocus();

	// The flag makes the insets adjustment and centering happen once, so a later addNotify does
	// not grow the dialog again.
	if (frameSizeAdjusted)
		return;
	
	frameSizeAdjusted = true;
	Insets insets = getInsets();
	// The size is read before super.addNotify() because the insets are only known once the peer
	// exists. Adding them makes the 250-pixel height the content area, not the outer frame. For
	// example, with insets of 4 left, 4 right, 30 top and 4 bottom, 300x250 becomes 308x284.
	setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);

	PUtilities.centerWindow(this);
}

/**
 * Sets the state of the buttons based on the current
 * user ID and password field values
 */
private void setButtonStates()
{
	// Retry is enabled only when both the user ID and the password are non-empty. This also covers
	// Enter, because Retry is the default button.
	if (!JTextField2.getText().equals("") && (JTextField3.getPassword().length > 0)) {
		RetryLogonButton.setEnabled(true);
	}
	else {
		RetryLogonButton.setEnabled(false);
	}
}

/**
 * Fires a CMBLoginFailedHelpEvent.
 */
private void fireLoginFailedHelpEvent()
{
	CMBLoginFailedHelpEvent CMBLoginFailedHelpEvent = new CMBLoginFailedHelpEvent(searchTemplateViewer);

	// With an empty listener vector, F1 and Help do nothing.
	for (int i=0; helpListeners != null && i<helpListeners.size(); i++) {
		((CMBLoginFailedHelpListener) helpListeners.elementAt(i)).onLoginFailedHelp(CMBLoginFailedHelpEvent);
	}
}

// Window events
class WindowEvents extends WindowAdapter {

	public void windowClosing(WindowEvent event) {
		dispose();
	}
}

// Action button Events
class ActionEvents implements ActionListener {

	public void actionPerformed(ActionEvent e) {
		
		Object source = e.getSource();

		// The dialog is hidden before the viewer is called. Only Escape disposes it.
		if (source == RetryLogonButton) {
			setVisible(false);
			// The fourth argument is always an empty string.
			searchTemplateViewer.retryLogon(getServerName(), getUserID(), getPassword(), "");
		}
		else if (source == SkipServerButton) {
			setVisible(false);
			searchTemplateViewer.skipServer(getServerName());
		}
		else if (source == ChangePasswordButton) {
			// The change password dialog opens over this one, and this dialog stays open
			// underneath.
			PServerChangePasswordDialog changePasswordDialog =
				new PServerChangePasswordDialog((Frame) getParent(), searchTemplateViewer, changePasswordHelpListeners, getServerName());
			changePasswordDialog.setVisible(true);
		}
		else if (source == HelpButton) {
			fireLoginFailedHelpEvent();
		}
	}
}

class TextEvents extends KeyAdapter {

	public void keyReleased(KeyEvent event) {
		// The state is rechecked on key release, after the field text has changed.
		setButtonStates();
	}
}

class HelpEvents extends KeyAdapter {

	public void keyReleased(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.VK_F1) {
			fireLoginFailedHelpEvent();
		}
	}
}

class EscEvents extends KeyAdapter {

	public void keyReleased(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.VK_ESCAPE) {
			// Escape closes the dialog without calling retryLogon or skipServer on the viewer.
			setVisible(false);
			dispose();
		}
	}
}

}
