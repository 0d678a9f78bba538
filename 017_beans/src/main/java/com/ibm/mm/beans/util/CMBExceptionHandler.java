package com.ibm.mm.beans.util;

import com.ibm.mm.beans.CMBExceptionEvent;
import com.ibm.mm.beans.CMBExceptionListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.StringTokenizer;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;

/**
 * The <code>CMBExceptionHandler</code> class implements a pluggable
 * exception handler to process the <code>CMBExceptionEvent</code>s
 * fired by Content Manager visual beans. If this exception handler
 * is not in muted mode, a system beep is played. In dialog display
 * mode a message frame is prompted to display the exception message.
 */
public class CMBExceptionHandler 
implements Serializable, PropertyChangeListener, CMBExceptionListener, CMBUtilConstant
{
	private final static String copyright =
		"Example Confidential\n" +
		"OCO Source Materials\n" +
		"\n" +
		"Example DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)" +
		"\n" +
		"(c ) Copyright Example Corp. 1998,2002, 2003." +
		"\n" +
		"\nThe source code for this program is not "
		+ "published or otherwise divested of its trade secrets, "
		+ "\nirrespective of what has been deposited with the U.S. Copyright Office."
		+ "\n";

	private final String _cmdClose = "close";
	private final String _cmdStack = "stack";
	/**
	 * Stands in for a null or empty message so showMessage always has text to tokenize.
	 */
	private final String _nullMsg = " ";

	private JButton closeButton = null;
	private JButton stackButton = null;
	private JCheckBox muteBox = null;
	private JDialog frame = null;
	private CMBBasePanel mainPane = null;
	private JPanel msgPane = null;

	private boolean defaultGui = true;
	private boolean mute = false;
	private int displayMode = 0;

	/**
	 * Not serialized; after deserialization it is null until the next event, so the stack button
	 * does nothing until then.
	 */
	transient private Exception exception = null;

	/**
	 * Constructs a system wide exception handler.
	 */
	public CMBExceptionHandler()
	{
		super();
		initGUI();
	}

	/**
	 * Disposes of the exception handler.
	 */
	public void finalize()
	{
		// The frame always exists here because the constructor builds it.
		frame.dispose();
	}

	/** 
	 * Processing Content Manager exception messages.
	 * A system beep is sounded if this exception is not muted.  
	 * In dialog mode a message frame is prompted with the exception message text.
	 */
	public void onCMBException(CMBExceptionEvent anEvent)
	{
		// The event data must be a non-null Exception, or the cast fails or getMessage and
		// printStackTrace throw.
		exception = (Exception) anEvent.getData();

		if (!mute) {
			Toolkit.getDefaultToolkit().beep();
		}

		// The dialog is modal, so setVisible(true) blocks until it is closed.
		switch (displayMode) {
		case 1:
			showMessage(exception.getMessage());
			frame.setVisible(true);
			break;
		default:
			exception.printStackTrace();
		}
	}

	/**
	 * Processing property change messages.
	 */
	synchronized public void propertyChange(PropertyChangeEvent evt)
	{
		// The property name must not be null, and the new value must be a Boolean.
		if (evt.getPropertyName().equals("defaultGuiLiteral")) {
			setDefaultGuiLiteral(((Boolean)(evt.getNewValue())).booleanValue());
		}
	}

	/**
	 * Gets the message display mode.
	 *
	 * @return The display mode.
	 * @see #setDisplayMode
	 */
	public int getDisplayMode()
	{
		return displayMode;
	}

	/**
	 * Sets the message display mode. In detail, 
	 * <p>
	 * <code>0</code> (silent) will print the stack trace to the standard error stream.<br>
	 * <code>1</code> (dialog) will display the message in a dialog.
	 *
	 * @param mode The one of display modes, i.e. <code>0</code> 
	 *	or <code>1</code>. Any other value is treated as <code>0</code>.
	 * @see #getDisplayMode
	 */
	public void setDisplayMode(int mode)
	{
		// Only 1 is kept as given. Any other value stores 0 and hides an open dialog.
		switch (mode) {
		case 0:
			displayMode = mode;
			if (frame.isVisible()) {
				frame.setVisible(false);
			}
			break;
		case 1:
			displayMode = mode;
			break;
		default:
			displayMode = 0;
			if (frame.isVisible()) {
				frame.setVisible(false);
			}
		}
	}

	/**
	 * Gets the flag for the default language resource the GUI uses.
	 *
	 * @return The literal flag.
	 * @see #setDefaultGuiLiteral
	 */
	public boolean isDefaultGuiLiteral()
	{
		return defaultGui;
	}

	/**
	 * Sets the flag for the default language resource the GUI uses.
	 *
	 * @param literal The specified flag.
	 * @see #isDefaultGuiLiteral
	 */
	public void setDefaultGuiLiteral(boolean literal)
	{
		defaultGui = literal;
		
		// Turning the flag off keeps the current texts; custom labels come only from later setter
		// calls.
		if (defaultGui) {
			loadDefaultGuiLiteral();
		}
	}

	/**
	 * Gets the title of the message window.
	 *
	 * @return 		The window title
	 * @see			#setWindowTitle
	 */
	public String getWindowTitle()
	{
		return frame.getTitle();
	}

	/**
	 * Sets the title of the message window.
	 *
	 * @param title The specified title.
	 * @see			#getWindowTitle
	 */
	public void setWindowTitle(String title)
	{
		// While the default flag is set, the argument is ignored and the resource text is used; a
		// null title is always ignored.
		if (defaultGui) {
			frame.setTitle(CMBUtil.getLiteralString("RID_TITLE_ERROR"));
		}		
		else if (title != null) {
			frame.setTitle(title);
		}
	}

	/**
	 * Queries whether the exception handler is in muted mode.
	 *
	 * @return <code>true</code> if the mute check box is checked
	 */
	public boolean isMute()
	{
		return mute;
	}

	/**
	 * Mutes or unmutes the exception handler.
	 *
	 * @param value <code>true</code> if sets to the mute mode.
	 */
	public void setMute(boolean value)
	{
		// Stores the flag and syncs the check box. The box's item listener then sets mute to the
		// same value.
		muteBox.setSelected(mute = value);
	}

	/**
	 * Gets the label of Close button.
	 *
	 * @return 		The label.
	 * @see			#setCloseLabel
	 */
	public String getCloseLabel()
	{
		return closeButton.getText();
	}

	/**
	 * Sets the label of Close button.
	 *
	 * @param label The specified label.
	 * @see			#getCloseLabel
	 */
	public void setCloseLabel(String label)
	{
		if (defaultGui) {
			closeButton.setText(CMBUtil.getLiteralString("RID_CLOSE"));
		}
		else if (label != null) {
			closeButton.setText(label);
		}
	}

	/**
	 * Gets the label of Mute check box.
	 *
	 * @return the label.
	 * @see			#setMuteLabel
	 */
	public String getMuteLabel()
	{
		return muteBox.getText();
	}

	/**
	 * Sets the label of Mute check box.
	 *
	 * @param label the specified label.
	 * @see			#getMuteLabel
	 */
	public void setMuteLabel(String label)
	{
		if (defaultGui) {
			muteBox.setText(CMBUtil.getLiteralString("RID_MUTE"));
		}
		else if (label != null) {
			muteBox.setText(label);
		}
	}

	/**
	 * Gets the label of Stack trace button.
	 *
	 * @return 		The label.
	 * @see			#setStackLabel
	 */
	public String getStackLabel()
	{
		return stackButton.getText();
	}

	/**
	 * Sets the label of Stack trace button.
	 *
	 * @param label The specified label.
	 * @see			#getStackLabel
	 */
	public void setStackLabel(String label)
	{
		if (defaultGui) {
			stackButton.setText(CMBUtil.getLiteralString("RID_STACK"));
		}
		else if (label != null) {
			stackButton.setText(label);
		}
	}

	/**
	 * Displays the message text in the frame.
	 * The string is divided into lines by character <code>\n</code>'s. 
	 *
	 * @param		exceptionMsg The message text.
	 */
	public void showMessage(String exceptionMsg)
	{
		msgPane.removeAll();

		String msg = (exceptionMsg == null || exceptionMsg.length() == 0) ?
			_nullMsg : exceptionMsg; 
		Dimension space = new Dimension(1, 10);

		// Delimiters are returned as tokens so blank lines can be counted. Example:
		// "Error\n\nDetail" gives "Error", "\n", "\n", "Detail": one label, one gap for the second
		// break, one label.
		StringTokenizer st = new StringTokenizer(msg, "\n", true);
		int n = st.countTokens();
		int k = 0;
		for (int i = 0; i < n; i++) {
			String partial = st.nextToken();
			if (partial.equals("\n")) { // "\n" check
				k++;
				if (k > 1) {
					// Consecutive line breaks produce a vertical gap
					msgPane.add(Box.createRigidArea(space));
				}
			}
			else {
				JLabel label = new JLabel(partial);
				msgPane.add(label);
				k = 0;
			}
		}
		// Needed after replacing children so the box layout lays out the new labels.
		msgPane.validate();

		frame.repaint();
	}

	/**
	 * Displays the stack trace of an exception in the frame.
	 *
	 * @param	error The <code>Exception</code> to be processed.
	 */
	public void showStack(Exception error)
	{
		if (error == null) {
			return;
		}

		StringWriter strw = new StringWriter();
		error.printStackTrace(new PrintWriter(strw, true));
		String exceptionMsg = strw.toString();
		String msg = "";

		// Replace "\t" with two spaces
		StringTokenizer st = new StringTokenizer(exceptionMsg, "\t", true);
		int n = st.countTokens();
		for (int i = 0; i < n; i++) {
			String partial = st.nextToken();
			if (partial.equals("\t")) { // "\t" check
				msg += "  ";
			}
			else {
				msg += partial;
			}
		}

		// Display the message
		showMessage(msg);

		// Play a beep if not mute
		if (!mute) {
			Toolkit.getDefaultToolkit().beep();
		}
	}

	/**
	 * Shows or hides this message window depending on the message display mode.
	 *
	 * @param	vis The specified visible value.
	 * @see		#isVisible
	 */
	public void setVisible(boolean vis)
	{
		// Ignored in silent mode, so the dialog never appears then.
		if (displayMode == 1) {
			frame.setVisible(vis);
		}
	}

	/**
	 * Returns <code>true</code> if this message window is visible.
	 * 
	 * @return true if this message window is visible.
	 * @see			#setVisible
	 */
	public boolean isVisible()
	{
		return frame.isVisible();
	}

	/**
	 * Returns the root node of this component.
	 *
	 * @return the root node.
	 */
	public Component getRootNode()
	{
		return frame;
	}

	// Serialization-related methods

	private void writeObject(ObjectOutputStream out)
		throws IOException
	{
		// The message labels are cleared so the last message is not written with the panel.
		msgPane.removeAll();
		out.defaultWriteObject();
	}

	private void readObject(ObjectInputStream in)
		throws Exception
	{
		in.defaultReadObject();

		// Resource texts are reloaded on read, not taken from the stream.
		if (defaultGui) {
			loadDefaultGuiLiteral();
		}

		// The exception is not serialized, so a read handler has no message to show and the
		// dialog stays hidden until the next event.
		if (displayMode == 1 && exception != null) {
			frame.setVisible(true);
		}
	}

	// GUI-related methods

	private void loadDefaultGuiLiteral()
	{
		closeButton.setText(CMBUtil.getLiteralString("RID_CLOSE"));
		stackButton.setText(CMBUtil.getLiteralString("RID_STACK"));
		muteBox.setText(CMBUtil.getLiteralString("RID_MUTE"));
		frame.setTitle(CMBUtil.getLiteralString("RID_TITLE_ERROR"));
	}

	private void initGUI()
	{
		frame = new JDialog();
		mainPane = new CMBBasePanel();
		frame.setModal(true);

		// Create and add close and stack trace buttons

		closeButton = new JButton() {
			// Fixed 6-pixel padding on every side, whatever the border reports.
			public Insets getInsets()
			{
				return new Insets(6, 6, 6, 6);
			}
		};
		
		stackButton = new JButton() {
			public Insets getInsets()
			{
				return new Insets(6, 6, 6, 6);
			}
		};

		closeButton.setActionCommand(_cmdClose);
		stackButton.setActionCommand(_cmdStack);

		CMBActionAdapter buttonAction = new CMBActionAdapter() {
			public void actionPerformed(ActionEvent e)
			{
				String cmd = e.getActionCommand();
				// One listener serves both buttons; the action command tells them apart.
				if (cmd.equals(_cmdClose)) {
					frame.setVisible(false);
				}
				else if (cmd.equals(_cmdStack)) {
					showStack(exception);
				}
			}
		};

		closeButton.addActionListener(buttonAction);
		stackButton.addActionListener(buttonAction);

		// Add "Mute" check box

		muteBox = new JCheckBox();
		muteBox.addItemListener(new CMBItemAdapter() {
			public void itemStateChanged(ItemEvent e)
			{
				// Keeps the flag in step with clicks on the check box.
				mute = (e.getStateChange() == ItemEvent.SELECTED);
			}
		});

		// Give the buttons a raised border
		SoftBevelBorder cb = new SoftBevelBorder(BevelBorder.RAISED);
		closeButton.setBorder(cb);
		stackButton.setBorder(cb);

		JPanel btnPane = new JPanel();
		// One row of four equal cells with 4-pixel gaps. The empty label fills the third cell,
		// which pushes the mute box to the right.
		btnPane.setLayout(new GridLayout(1, 4, 4, 0));
		btnPane.add(closeButton);
		btnPane.add(stackButton);
		btnPane.add(new JLabel(""));
		btnPane.add(muteBox);

		mainPane.addBottomPanel(btnPane);

		// Panel holding one label per message line

		msgPane = new JPanel() {
			public Insets getInsets()
			{
				// 40-pixel margin around the message lines.
				return new Insets(40, 40, 40, 40);
			}
		};

		msgPane.setLayout(new BoxLayout(msgPane, BoxLayout.Y_AXIS));

		JScrollPane mpPane = new JScrollPane() {
			public Dimension getPreferredSize()
			{
				// Fixed preferred size, which pack uses for the dialog's size.
				return new Dimension(540, 320);
			}

			public float getAlignmentX()
			{
				return LEFT_ALIGNMENT;
			}
		};

		mpPane.getViewport().add(msgPane);
		mainPane.addCenterPanel(mpPane);

		// Load the default labels
		loadDefaultGuiLiteral();

		frame.getContentPane().add(mainPane, BorderLayout.CENTER);
		frame.pack();

		CMBUtil.setLocation(frame, 0);
		// After construction the flag reads false even though the default texts are shown, so the
		// setters accept custom text. Dialog display mode is then set as the initial mode.
		defaultGui = false;

		// Show exceptions in the dialog by default
		setDisplayMode(1);
	}
}
