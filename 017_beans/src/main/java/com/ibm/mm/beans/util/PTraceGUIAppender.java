/*
 * A log4j appender that shows each logged message in a Swing window with Close, Clear and Mute
 * controls. The constructor builds the whole window once and leaves it hidden. Each append adds a
 * line to a read-only text area and shows the frame if it is hidden. The Close button only hides
 * the frame, so later messages bring it back, while close() disposes it. Package code reaches the
 * components through the getters.
 */
package com.ibm.mm.beans.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.io.BufferedWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.spi.LoggingEvent;

/************************************************************************
 * 
 * class		PTraceGUIAppender
 *
 * Used to construct the GUI. GUI is created once. After closing, the GUI
 * does not go away. It is hidden. It is made visible again whenever
 * an append() goes through. The close() method disposes the GUI.
 * 
 ************************************************************************/
class
PTraceGUIAppender
	extends AppenderSkeleton
	implements CMBUtilConstant
{
	/**
	 * constructor
	 */
	public PTraceGUIAppender()
	{
		// Field initializers have already run by this point, so the values initGUI assigns, such
		// as defaultGui false, replace the declared ones.
		initGUI();
	}

	public void
	append( LoggingEvent event )
	{
		// The event message is rendered to a String, whatever its type.
		String msg = event.getRenderedMessage();
		msgArea.append( msg + "\n" );
		
		// Showing the frame here is what brings back a window that the Close button hid.
		if( !frame.isVisible() )
			frame.setVisible( true );
	}

	public void
	append( String str )
	{
		// Same display path as the event form, for text that does not arrive as a log4j
		// LoggingEvent.
		msgArea.append( str + "\n" );

		if( !frame.isVisible() )
			frame.setVisible( true );
	}

	public void
	close()
	{
		// Unlike the Close button, which only hides the frame, this releases the window's native
		// resources.
		frame.dispose();
	}

	public boolean
	requiresLayout()
	{
		// Returning false tells log4j that no Layout is needed, since the event's own rendered
		// message is displayed.
		return false;
	}
	
	
	/************************************************************************
	 *                                                                      *
	 *                              GUI-related                             *
	 *                                                                      *
	 ************************************************************************/
 
	public boolean
	isMute()
	{
		// The mute state is held only by the checkbox, so clicks by the user and calls to setMute
		// change the same flag.
		return muteBox.isSelected();
	}

	public void
	setMute(boolean b)
	{
		muteBox.setSelected(b);
	}

	private void
	initGUI()
	{
		frame = new JFrame();
		mainPane = new CMBBasePanel();

		// button margins
		closeButton = new JButton() {
			// A new 6-pixel inset on every side is returned on each call, which pads the button
			// text.
			public Insets getInsets() { return new Insets(6,6,6,6); }
			};
		clearButton = new JButton() {
			public Insets getInsets() { return new Insets(6,6,6,6); }
			};

		// set up action listeners
		closeButton.setActionCommand(_cmdClose);
		clearButton.setActionCommand(_cmdClear);

		// One listener serves both buttons and dispatches on the action command strings set above.
		// Close hides the frame without disposing it, and Clear empties the text area.
		CMBActionAdapter optionsButtonListener = new CMBActionAdapter() {
			public void	actionPerformed(ActionEvent e)
			{
				String cmd = e.getActionCommand();

				if( cmd.equals(_cmdClose) ) {
					PTraceGUIAppender.this.frame.setVisible(false);
				}
				else if( cmd.equals(_cmdClear) ) {
					PTraceGUIAppender.this.msgArea.setText("");
				}
			}
		};

		closeButton.addActionListener(optionsButtonListener);
		clearButton.addActionListener(optionsButtonListener);

		// mute checkbox
		muteBox = new JCheckBox();

		// border
		SoftBevelBorder border = new SoftBevelBorder(BevelBorder.RAISED);

		closeButton.setBorder(border);
		clearButton.setBorder(border);

		// add buttons and mute to a bottom panel
		JPanel bottomPane = new JPanel();
		// One row of four cells with 4-pixel horizontal gaps. The empty label fills the third
		// cell, so the mute box lands in the last one.
		bottomPane.setLayout(new GridLayout(1,4,4,0));
		bottomPane.add(closeButton);
		bottomPane.add(clearButton);
		bottomPane.add(new JLabel(""));
		bottomPane.add(muteBox);

		// add that panel to the designated place in the default panel
		mainPane.addBottomPanel(bottomPane);

		// create the message area
		msgArea = new TextArea();
		msgArea.setEditable(false);
		msgArea.setBackground(Color.lightGray);

		// add it to the default panel
		mainPane.addCenterPanel(msgArea);
		
		// preset all literal strings to default
		loadDefaultGuiLiteral();

		// add the default panel to the frame
		frame.getContentPane().add(mainPane, BorderLayout.CENTER);

		// pack sizes the frame from its components' preferred sizes, so the literals must be
		// loaded before this call for the buttons to fit their text.
		frame.pack();

		// positioning
		CMBUtil.setLocation(frame, 4, 1);

		// default-setting
		defaultGui = false;
		displayMode = DISPLAY_MESSAGE_ON_STDERR;
		// The frame starts hidden, and the first append makes it visible.
		frame.setVisible( false );
	}
	
	void 
	loadDefaultGuiLiteral()
	{
		// Package code can call this again to restore the default texts after changing them
		// through the getters below.
		closeButton.setText( CMBUtil.getLiteralString( "RID_CLOSE" ) );
		clearButton.setText( CMBUtil.getLiteralString( "RID_CLEAR" ) );
		muteBox.setText( CMBUtil.getLiteralString( "RID_MUTE" ) );
		frame.setTitle( CMBUtil.getLiteralString( "RID_TITLE_INFO_CONSOLE" ) );
	}
	
	JFrame
	getFrame()
	{
		return frame;
	}

	JButton
	getCloseButton()
	{
		return closeButton;
	}

	JButton
	getClearButton()
	{
		return clearButton;
	}

	JCheckBox
	getMuteBox()
	{
		return muteBox;
	}

	
	/************************************************************************
	 * Members
	 ************************************************************************/
	private final String _cmdClose = "close";
	private final String _cmdClear = "clear";

	private final String _nullMsg = " ";

	// buttons & checkbox
	private JButton closeButton = null;
	private JButton clearButton = null;
	private JCheckBox muteBox = null;

	private JFrame frame = null;
	private CMBBasePanel mainPane = null;
	private TextArea msgArea = null;

	private boolean defaultGui = true;
	private int displayMode = DISPLAY_MESSAGE_ON_STDERR;
	
	/**
	 * These message strings are fetched from CMBUtil each time an instance is created.
	 */
	private String logPrologue = CMBUtil.getMessageString("MID_LOG_SESSION_PROLOGUE");
	private String logEpilogue = CMBUtil.getMessageString("MID_LOG_SESSION_EPILOGUE");
	private int logPriority = 40000;
	
	private transient BufferedWriter logWriter = null;
	private transient StringWriter stringWriter = null;
	private transient PrintWriter printWriter = null;
	
	private final static String copyright =
	"Examplesoft Confidential\nOCO Source Materials\n\n"+
	"Examplesoft DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
	"(c ) Copyright Examplesoft Corp. 1998,2002, 2003.\n\n"+
	"The source code for this program is not published or otherwise divested of its trade secrets, \n"+
	"irrespective of what has been deposited with the U.S. Copyright Office.\n";
}
