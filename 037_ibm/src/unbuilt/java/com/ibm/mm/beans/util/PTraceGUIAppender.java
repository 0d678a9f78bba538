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
import javax.swing.border.SoftBevelBorder;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.spi.LoggingEvent;

/**
 * This class is a default TextArea appender.
 */
class PTraceGUIAppender extends AppenderSkeleton implements CMBUtilConstant {

  //--------------------------------------------------------------------------
  // Constructors
  //--------------------------------------------------------------------------

  /**
   * Creates the appender and builds its window.
   */
  public PTraceGUIAppender() {
    // The window is built here but stays hidden until the first message is appended.
    initGUI();
  }

  //--------------------------------------------------------------------------
  // Methods
  //--------------------------------------------------------------------------

  /**
   * Appends the message of the LoggingEvent to the TextArea.
   *
   * @param event the LoggingEvent to be displayed
   */
  public void append(LoggingEvent event) {
    // The event message is rendered to a String, whatever its type. No layout is
    // applied.
    String message = event.getRenderedMessage();
    msgArea.append(message+"\n");
    // Every append makes the window visible again, even after Close has hidden it.
    if (frame.isVisible() == false) frame.setVisible(true);
  }

  /**
   * Appends a message to the TextArea.
   *
   * @param msg the message to be displayed for this process
   */
  public void append(String msg) {
    msgArea.append(msg+"\n");
    if (frame.isVisible() == false) frame.setVisible(true);
  }

  /**
   * Frees the GUI resources of this appender.
   */
  public void close() {
    // Disposing the frame frees its native window resources.
    frame.dispose();
  }

  /**
   * Do not use a layout for this appender.
   */
  public boolean requiresLayout() {
    // Returning false tells log4j that no layout is needed, because append writes the raw message.
    return false;
  }

  /**
   * Returns true if the mute is enabled.
   *
   * @return the flag to indicate that the mute is enabled
   */
  public boolean isMute() {
    return (muteBox.isSelected());
  }

  /**
   * Sets a flag of the mute mode.
   *
   * @param val the flag of mute mode
   */
  public void setMute(boolean val) {
    muteBox.setSelected(val);
  }

  //--------------------------------------------------------------------------
  // Private methods
  //--------------------------------------------------------------------------

  /**
   * Initializes the GUI components.
   */
  private void initGUI() {
    frame = new JFrame();
    mainPane = new CMBBasePanel();
    // Fixed 6-pixel padding on every side, whatever the border's own insets are.
    closeButton = new JButton() {
      public Insets getInsets() {
        return new Insets(6, 6, 6, 6);
      }
    };
    clearButton = new JButton() {
      public Insets getInsets() {
        return new Insets(6, 6, 6, 6);
      }
    };
    closeButton.setActionCommand(_cmdClose);
    clearButton.setActionCommand(_cmdClear);
    // One listener serves both buttons and dispatches on the action commands set just above, so
    // the strings must match.
    CMBActionAdapter listener = new CMBActionAdapter() {
      public void actionPerformed(ActionEvent event) {
        String command = event.getActionCommand();
        if (command.equals(_cmdClose)) {
          // Close only hides the window; the next append shows it again with its text kept.
          frame.setVisible(false);
        }
        else if (command.equals(_cmdClear)) {
          msgArea.setText("");
        }
      }
    };
    closeButton.addActionListener(listener);
    clearButton.addActionListener(listener);
    muteBox = new JCheckBox();

    // Create a border for each button
    SoftBevelBorder border;
    // Both buttons share one border instance.
    border = new SoftBevelBorder(SoftBevelBorder.RAISED);
    closeButton.setBorder(border);
    clearButton.setBorder(border);

    // Create a panel for the components at the bottom
    JPanel southPane = new JPanel();
    // One row of four cells with 4-pixel gaps. The empty label fills the third cell so the mute
    // box sits in the last one.
    southPane.setLayout(new GridLayout(1,4,4,0));
    southPane.add(closeButton);
    southPane.add(clearButton);
    southPane.add(new JLabel(""));
    southPane.add(muteBox);
    mainPane.addBottomPanel(southPane);

    // Create the text area in the center position
    msgArea = new TextArea();
    msgArea.setEditable(false);
    msgArea.setBackground(Color.lightGray);
    mainPane.addCenterPanel(msgArea);

    // Texts are set before pack so the preferred sizes account for them.
    loadDefaultGuiLiteral();

    frame.getContentPane().add(mainPane, BorderLayout.CENTER);
    // pack must come before placement because setLocation uses the window's size; RIGHT, TOP puts
    // it in the screen's top-right corner.
    frame.pack();
    CMBUtil.setLocation(frame, CMBUtil.RIGHT, CMBUtil.TOP);
    // Field initializers run before the constructor body, so this overrides the initial value of
    // true.
    defaultGui = false;
    displayMode = DISPLAY_MESSAGE_ON_STDERR;
    frame.setVisible(false);
    return;
  }

  /**
   * Puts the literal strings on the GUI components.
   */
  void loadDefaultGuiLiteral() {
    closeButton.setText(CMBUtil.getLiteralString("RID_CLOSE"));
    clearButton.setText(CMBUtil.getLiteralString("RID_CLEAR"));
    muteBox.setText(CMBUtil.getLiteralString("RID_MUTE"));
    frame.setTitle(CMBUtil.getLiteralString("RID_TITLE_INFO_CONSOLE"));
  }

  //--------------------------------------------------------------------------
  // Accessor methods
  //--------------------------------------------------------------------------

  /**
   * Gets the instance of JFrame component.
   */
  JFrame getFrame() {
    return frame;
  }

  /**
   * Gets the instance of Close button.
   */
  JButton getCloseButton() {
    return closeButton;
  }

  /**
   * Gets the instance of Clear button.
   */
  JButton getClearButton() {
    return clearButton;
  }

  /**
   * Gets the instance of Mute check box.
   */
  JCheckBox getMuteBox() {
    return muteBox;
  }

  //--------------------------------------------------------------------------
  // Private fields
  //--------------------------------------------------------------------------
  private final String _cmdClose = "close";
  private final String _cmdClear = "clear";
  private final String _nullMsg  = " ";

  /**
   * The GUI components
   */
  private JButton closeButton = null;
  private JButton clearButton = null;
  private JCheckBox muteBox = null;
  JFrame frame = null;
  private CMBBasePanel mainPane = null;
  TextArea msgArea = null;

  private boolean defaultGui   = true;
  private int     displayMode  = DISPLAY_MESSAGE_ON_STDERR;
  /**
   * These messages are loaded when field initializers run, before initGUI.
   */
  private String  logPrologue  = CMBUtil.getMessageString("MID_LOG_SESSION_PROLOGUE");
  private String  logEpilogue  = CMBUtil.getMessageString("MID_LOG_SESSION_EPILOGUE");
  /**
   * The default priority is ERROR.
   */
  private int     logPriority  = Level.ERROR_INT;
  private transient BufferedWriter logWriter   = null;
  private transient StringWriter   stringWriter = null;
  private transient PrintWriter    printWriter  = null;

  //--------------------------------------------------------------------------
  // Copyright
  //--------------------------------------------------------------------------
  private static final String copyright =
    "Example Corp. Confidential\n" +
    "OCO Source Materials\n" +
    "\n" +
    "Example Suite  for Multiplatforms V8.1  (program number 5724-B43)\n" +
    "(c ) Copyright Example Corp. 1998,2002.\n"+
    "\n"+
    "The source code for this program is not published or otherwise divested of its trade secrets, \n"+
    "irrespective of what has been deposited with the U.S. Copyright Office.\n";

}
