package com.ibm.mm.capp;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.text.BreakIterator;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.EmptyBorder;

/** A reusable modal message box that wraps its text and can be
 *  shown either synchronously or on its own thread.
 */

public class CMBMessageBox implements Runnable, ActionListener, WindowListener, KeyListener {

    private static String COPYRIGHT =
        "(c) Copyright Examplesoft Inc. 1998, 1999.\n"
            + " Examplesoft Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n"
            + "(c) Copyright Examplesoft Inc. 1998, 1999.\n"
            + "Examplesoft Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n"
            + "(c) Copyright Examplesoft Inc. 1994, 1999.\n"
            + "\n"
            + "Licensed Materials - Property of Examplesoft\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -\n"
            + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
            + "Contract with Examplesoft Incorporated";

    private transient ActionListener fieldListener;
    private transient Frame fieldFrame;
    private transient boolean fieldFrameNotProvided = false;
    private transient JPanel fieldButtonPanel;
    private transient String fieldMessageText;
    private transient JDialog fieldMessageBox;
    private String fieldCloseWindowCommand = "Message Closed";
    private transient int fieldWidth;
    private String fieldTitle;
    private transient String fieldMessageID;
    private transient boolean fieldSynchronousMode = false;
    private transient JButton fieldFirstButton;

    private static final int minWidth = 10;
    private static int maxWidth;

    static class JNFTextArea extends JTextArea {
        private CMBMessageBox owner;

        public JNFTextArea(CMBMessageBox msgBox, String text, int rows, int columns) {
            super(text, rows, columns);
            owner = msgBox;
            owner = msgBox;
        }
        /**
         * The message area is made uneditable in display, so it is skipped by focus traversal,
         * leaving focus to the buttons.
         */
        public boolean isFocusTraversable() {
            if (isEditable() == true && isEnabled() == true) {
                return true;
            }
            return false;
        }
        protected int getColumnWidth() {
            int ret = super.getColumnWidth();
            // Enforce a minimum column width for the Chinese locale
            if (Locale.getDefault().getLanguage().equals(Locale.CHINESE.getLanguage())) {
                if (ret < 13)
                    ret = 13;
            }
            return ret;
        }
    }

    public CMBMessageBox() {
        // This sets the system look and feel for the whole application each time a box is built.
        // Failures are ignored and the current look and feel stays.
        setLookAndFeel();
        fieldButtonPanel = new JPanel();
        fieldWidth = minWidth;
        // maxWidth is static and starts at 0, so the first instance measures the screen and all
        // later instances share the result.
        if (maxWidth < minWidth) {
            setMaximumWidth();
        }
    }

    /** Initializes minimum values
     * @param aTitle          The title of the message box when displayed.
     * @param aWidth          The requested width of the message box.  The width is expressed
     * as the number of characters displayed on a single line.
     * @param aListener       A reference to an object that implements the ActionListener
     * interface which is used to handle the callback for the objects
     * response.
     */

    public CMBMessageBox(String aTitle, int aWidth, ActionListener aListener) {
        // Complete intialization of the CMBMessageBox
        this();
        // This form does not display anything. Set the message, add choices, then call display().
        fieldListener = aListener;
        setTitle(aTitle);
        setWidth(aWidth);
    }

    
    /**  Initializes minimum values and default values for the 
         remaining values for the caller.
		 *
	 * @param aFrame          Owner frame for the message box if available. A null reference
	 * is acceptable.
	 * @param aTitle          The title of the message box when displayed.
	 * @param aMessage        The message that the object will display in the main
	 * window.
	 * @param aWidth          The requested width of the message box.  The width is expressed
	 * as the number of characters that will be displayed on a single line.
	 * @param aListener       A reference to an object that implements the ActionListener
	 * interface which is used to handle the callback for the objects
	 * response.
	 */

    public CMBMessageBox(
        Frame aFrame,
        String aTitle,
        String aMessage,
        int aWidth,
        ActionListener aListener) {
        // Complete intialization of the CMBMessageBox
        this();
        fieldFrame = aFrame;
        fieldListener = aListener;
        fieldMessageText = aMessage;
        setTitle(aTitle);
        setWidth(aWidth);
        addChoice(ResourceMgr.getString("OK"));
        // The box is displayed before a caller could call setSynchronousMode, so this form always
        // shows on its own thread. Its only button is OK, whose label is also its action command.
        display(fieldMessageText);
    }

    /**  Initializes minimum values and default values for the 
         remaining values for the caller.
	 * @param aFrame          Owner frame for the message box if available. A null reference
	 * is acceptable.
	 * @param aTitle          The title of the message box when displayed.
	 * @param aKey            The key that represents the message that the object will 
	 * display in the main window.
	 * @param aArgs           The Object[] that will be passed to MessageFormat to represent
	 * inserts in the text message.
	 * @param aNumberFlag     Indicates that the message number is included if true.
	 * @param aWidth          The requested width of the message box.  The width is expressed
	 * as the number of characters that will be displayed on a single line.
	 * @param aListener       A reference to an object that implements the ActionListener
	 * interface which is used to handle the callback for the objects
	 * response.
	 */
         
    public CMBMessageBox(
        Frame aFrame,
        String aTitle,
        String aKey,
        Object[] aArgs,
        boolean aNumberFlag,
        int aWidth,
        ActionListener aListener) {
        // Complete intialization of the CMBMessageBox
        this();
        fieldFrame = aFrame;
        fieldListener = aListener;
        fieldMessageID = aKey;
        setMessageText(aKey, aArgs, aNumberFlag);
        setTitle(aTitle);
        setWidth(aWidth);
        addChoice(ResourceMgr.getString("OK"));
        // Same as above: always asynchronous, with a single OK button.
        display(fieldMessageText);
    }

    /**  Initializes minimum values and default values for the
	 * remaining values for the caller.
	 * @param aFrame          Owner frame for the message box if available. A null reference
	 * is acceptable.
	 * @param aTitle          The title of the message box when displayed.
         * @param aKey            The key that represents the message that the object will
	 * display in the main window.
	 * @param aArg            The Object that will be passed to MessageFormat to represent
	 * inserts in the text message.
	 * @param aNumberFlag     Indicates that the message number is included if true.
	 * @param aWidth          The requested width of the message box.  The width is expressed
	 * as the number of characters that will be displayed on a single line.
	 * @param aListener       A reference to an object that implements the ActionListener
	 * interface which is used to handle the callback for the objects
	 * response.
	 */
    
    public CMBMessageBox(
        Frame aFrame,
        String aTitle,
        String aKey,
        Object aArg,
        boolean aNumberFlag,
        int aWidth,
        ActionListener aListener) {
        // Complete intialization of the CMBMessageBox
        this();
        fieldFrame = aFrame;
        fieldListener = aListener;
        fieldMessageID = aKey;
        setMessageText(aKey, aArg, aNumberFlag);
        setTitle(aTitle);
        setWidth(aWidth);
        addChoice(ResourceMgr.getString("OK"));
        // Same as above: always asynchronous, with a single OK button.
        display(fieldMessageText);
    }

	/**  Method run.  Code required to implement Runnable.
         */
    
    public void run() {
        if (fieldFirstButton != null)
            fieldFirstButton.requestFocus();
        // Body of the thread started by display in asynchronous mode. The modal setVisible blocks
        // this thread, not the caller of display.
        fieldMessageBox.setVisible(true);
    }

    /**  Method actionPerformed.  Required to handle any button events.
	 * @param e ActionEvent
	 */
         
    public void actionPerformed(ActionEvent e) {
        // Destroy the messagebox and the Frame

        String cmd = e.getActionCommand();
        // The dialog is hidden and disposed before forwarding, so the listener runs with it
        // already gone. The listener receives the original event, carrying either the button's
        // action command or the close command.
        fieldMessageBox.setVisible(false);
        fieldMessageBox.dispose();
        // Only a frame created by display is disposed; a frame passed in by the caller stays open.
        if (fieldFrameNotProvided) {
            fieldFrame.dispose();
            fieldFrame = null;
        }
        if (fieldListener != null)
            fieldListener.actionPerformed(e);
    }

    /** Close requested
     * @param e WindowEvent
     */
    public void windowClosing(WindowEvent e) {
        fireCloseRequested();
    }

    /** Window closed
     * @param e WindowEvent
     */
    public void windowClosed(WindowEvent e) {
    }

    /** Window deiconified
     * @param e WindowEvent
     */
    public void windowDeiconified(WindowEvent e) {
    }

    /**  Method windowIconified.
	 * @param e WindowEvent
	 */
         
    public void windowIconified(WindowEvent e) {
    }

    /**  Method windowOpened.
	 * @param e WindowEvent
	 */
         
    public void windowOpened(WindowEvent e) {
    }

    /**  Method windowActivated.
	 * @param e WindowEvent
	 */
         
    public void windowActivated(WindowEvent e) {
    }

    /**Method windowDeactivated.
	 * @param e WindowEvent
	 */
         
    public void windowDeactivated(WindowEvent e) {
    }

    /**  Method keyTyped.
	 * @param e KeyEvent
	 */
         
    public void keyTyped(KeyEvent e) {
    }

    /**  Method keyPressed.  This will handle the escape key for the message dialog.
	 * @param e KeyEvent
	 */
         
    public void keyPressed(KeyEvent e) {
        // The dialog and every button register this listener, so Escape closes the box from
        // either.
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            fireCloseRequested();
        }
        if (e.getKeyCode() == KeyEvent.VK_TAB) {
        }
    }

    /**  Method keyReleased.
	 * @param e KeyEvent
	 */
         
    public void keyReleased(KeyEvent e) {
    }

    /**  Method fireCloseRequested.  Call registered callback listeners.
	 */
         
    private void fireCloseRequested() {
        // Escape and the window close button both reach the listener as an ActionEvent from this
        // box, carrying fieldCloseWindowCommand ("Message Closed" unless changed).
        actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, fieldCloseWindowCommand));
    }

    /** Method setActionListener
	 * @param values ActionListener
	 */
         
    public void setActionListener(ActionListener values) {
        fieldListener = values;
    }

    /** Method setTitle
	 * @param values String
	 */
         
    public void setTitle(String values) {
        // Null becomes "", since the title is passed straight to the dialog.
        if (values != null) {
            fieldTitle = values;
        } else
            fieldTitle = "";
    }

    /** Method setWidth
	 * @param values int
	 */
         
    public void setWidth(int values) {
        // The upper cap is tested last and against the requested value, so maxWidth wins even when
        // it is below minWidth. Example with maxWidth 120: 5 becomes 10 and 200 becomes 120.
        if (values >= minWidth) {
            fieldWidth = values;
        } else
            fieldWidth = minWidth;

        if (values > maxWidth)
            fieldWidth = maxWidth;
    }

    /** Method setMessageText
	 * @param values String
	 */
         
    public void setMessageText(String values) {
        if (values == null) {
            values = "";
        }
        fieldMessageText = values;
    }

    /**  Method setMessageText.
         * 
	 * @param aKey String
	 * @param aArgs Object[]
	 * @param aNumberFlag boolean                                             
	 */
         
    public void setMessageText(String aKey, Object[] aArgs, boolean aNumberFlag) {
        // A null key gives empty text instead of a lookup. Null args selects the lookup without
        // inserts, and aNumberFlag selects the variant with the message number. fieldMessageID is
        // not changed here.
        if (aKey == null) {
            fieldMessageText = "";
        } else {
            if (aArgs == null) {
                if (aNumberFlag) {
                    fieldMessageText = ResourceMgr.getStringWithMessageNumber(aKey);
                } else {
                    fieldMessageText = ResourceMgr.getString(aKey);
                }
            } else {
                if (aNumberFlag) {
                    fieldMessageText = ResourceMgr.getStringWithMessageNumber(aKey, aArgs);
                } else {
                    fieldMessageText = ResourceMgr.getString(aKey, aArgs);
                }
            }
        }
    }
    /**
     * Method setMessageText.
     * @param aKey String
     * @param aArg Object
     * @param aNumberFlag boolean
     */
    public void setMessageText(String aKey, Object aArg, boolean aNumberFlag) {
        // Same rules as the Object[] form, for a single insert.
        if (aKey == null) {
            fieldMessageText = "";
        } else {
            if (aArg == null) {
                if (aNumberFlag) {
                    fieldMessageText = ResourceMgr.getStringWithMessageNumber(aKey);
                } else {
                    fieldMessageText = ResourceMgr.getString(aKey);
                }
            } else {
                if (aNumberFlag) {
                    fieldMessageText = ResourceMgr.getStringWithMessageNumber(aKey, aArg);
                } else {
                    fieldMessageText = ResourceMgr.getString(aKey, aArg);
                }
            }
        }
    }
    /**
     * @param frame
     */
    public void setFrame(Frame frame) {
        // The frame is used as the dialog owner at the next display. Null makes display create,
        // and later dispose, its own frame.
        fieldFrame = frame;
    }

    /**
     * @return boolean
     */
    public boolean isSynchronous() {
        return fieldSynchronousMode;
    }

    /**
     * @param b boolean
     */
    public void setSynchronousMode(boolean b) {
        fieldSynchronousMode = b;
    }

    /**
     * @param command String
     */
    public void setCloseWindowCommand(String command) {
        fieldCloseWindowCommand = command;
    }


    /**  Method addChoice.    Add button to messagebox button panel.
	 * @param aString String
	 * @param aActionCommand String
	 */
         
    public void addChoice(String aString, String aActionCommand) {
        // The label and the action command are independent, and the listener sees only the
        // command.
        JButton tempButton = new JButton(aString);
        tempButton.setActionCommand(aActionCommand);
        tempButton.addActionListener(this);
        tempButton.addKeyListener(this);
        // display packs the dialog around this panel, so buttons added after display are not
        // included in its size.
        fieldButtonPanel.add(tempButton);
        // The first button added receives focus when the dialog is shown.
        if (fieldFirstButton == null)
            fieldFirstButton = tempButton;
    }

    /**  Method addChoice.
	 * @param aString String
	 */
         
    public void addChoice(String aString) {
        addChoice(aString, aString);
    }

    /** Method display
                            */
    public void display() {
        // Throws if no text has been set; setMessageText(String) maps null to "" instead.
        if (fieldMessageText != null)
            display(fieldMessageText);
        else
            throw new CMBShouldNotOccurException("Display message is null");
    }

    /** Method display
	 * @param aMessage String
	 */
         
    public void display(String aMessage) {

        JNFTextArea msgTextArea;
        int messageTextLen;

        // first wrap the message text
        if (aMessage == null)
            throw new CMBShouldNotOccurException("Display message is null");

        // The area shows the wrapped text, while traceLog receives the unwrapped fieldMessageText.
        String tempMessageText = wrap2(aMessage, fieldWidth, null);
        messageTextLen = tempMessageText.length();

        // A message shorter than the width shrinks the box to fit it, but setWidth still raises it
        // to at least minWidth. The length counts any newlines. Example: "Done" (4 chars) at width
        // 40 asks for 5, gets 10, and the text area gets 11 columns.
        if (messageTextLen < fieldWidth) {
            messageTextLen++;
            setWidth(messageTextLen);
        }

        // With no owner, a hidden Frame is created for the modal dialog and flagged so that
        // actionPerformed disposes it along with the dialog.
        if (fieldFrame == null) {
            fieldFrame = new Frame();
            fieldFrameNotProvided = true;
        } else
            fieldFrameNotProvided = false;

        fieldMessageBox = new JDialog(fieldFrame, true);
        fieldMessageBox.addWindowListener(this);
        fieldMessageBox.addKeyListener(this);
        fieldMessageBox.setTitle(fieldTitle);
        fieldMessageBox.getContentPane().setLayout(new BorderLayout(10, 15));
        fieldMessageBox.setResizable(false);

        // wrap2 lines are at most fieldWidth chars, and the area gets one column more. One row is
        // only a minimum: pack sizes the area from the wrapped lines.
        msgTextArea = new JNFTextArea(this, tempMessageText, 1, fieldWidth + 1);

        msgTextArea.setOpaque(false);
        msgTextArea.setEditable(false);
        msgTextArea.setBorder(new EmptyBorder(1, 1, 1, 1));

        JPanel messagePanel = new JPanel(new FlowLayout());
        messagePanel.add(msgTextArea);

        fieldMessageBox.getContentPane().add(messagePanel, "Center");
        fieldMessageBox.getContentPane().add(fieldButtonPanel, "South");
        fieldMessageBox.getContentPane().add(new JPanel(), "North");
        fieldMessageBox.getContentPane().add(new JPanel(), "West");
        fieldMessageBox.getContentPane().add(new JPanel(), "East");
        fieldMessageBox.pack();
        // This runs after pack, so the packed size is only ever enlarged, to at least 200 by 100
        // pixels.
        enforceMinimumSize(fieldMessageBox, 200, 100);
        centerWindow(fieldMessageBox);

        // Pass the message to the trace hook
        traceLog(fieldMessageID, fieldMessageText);

        // In synchronous mode, the modal setVisible blocks the caller until a button, Escape or
        // the window close ends the dialog. Otherwise a new thread blocks in run() and display
        // returns at once.
        if (fieldSynchronousMode == true) {

            if (fieldFirstButton != null)
                fieldFirstButton.requestFocus();
            fieldMessageBox.setVisible(true);
        } else
            new Thread(this).start();
    }

    /**  Method setMaximumWidth.
	 */
         
    private void setMaximumWidth() {
        Dimension screenSize;
        JTextArea testFont;
        screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        testFont = new JTextArea();
        // This is the number of 'm' widths that fit across the screen in the default text-area
        // font, less 8, capped at 120. Example: a 1024-pixel screen with an 8-pixel 'm' gives 128
        // - 8 = 120; a 1280-pixel screen gives 152, capped to 120.
        maxWidth = screenSize.width / testFont.getFontMetrics(testFont.getFont()).charWidth('m');
        maxWidth = maxWidth - 8;
        if (maxWidth > 120)
            maxWidth = 120;
    }

    /** Place the Window in the center of the screen
	 * @param aWindow java.awt.Window
	 */
         
    private void centerWindow(Window aWindow) {
        Dimension screenSize;
        screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        if (screenSize.width < aWindow.getSize().width)
            aWindow.setSize(screenSize.width, aWindow.getSize().height);

        if (screenSize.height < aWindow.getSize().height)
            aWindow.setSize(aWindow.getSize().width, screenSize.height);

        // The window was shrunk to the screen above, so these offsets are never negative.
        aWindow.setLocation(
            (screenSize.width - aWindow.getSize().width) / 2,
            (screenSize.height - aWindow.getSize().height) / 2);
    }

    /** Method enforceMinimumSize
	 * @param aComp java.awt.Component
	 * @param width int
	 * @param height int
	 */
         
    private void enforceMinimumSize(Component aComp, int width, int height) {
        if (aComp.getSize().width < width)
            aComp.setSize(width, aComp.getSize().height);

        if (aComp.getSize().height < height)
            aComp.setSize(aComp.getSize().width, height);
    }

    /** Method setLookAndFeel
                */
    private void setLookAndFeel() {
        try {
            String lnf = UIManager.getSystemLookAndFeelClassName();
            UIManager.setLookAndFeel(lnf);
        } catch (IllegalAccessException e) {
        } catch (InstantiationException e) {
        } catch (ClassNotFoundException e) {
        } catch (UnsupportedLookAndFeelException e) {
        }
    }

    /** Wrap the message text to allow for multiple line messages
	 * 
	 * @param aMessage String
	 * @param width int
	 * @param aLinePrefix String
	 * @return String
	 */
         
    private String wrap(String aMessage, int width, String aLinePrefix) {
        int start;
        int end;
        StringBuffer s;
        int newend;
        int increment = 0;
        char mchar[];
        s = new StringBuffer();

        if (aMessage == null)
            throw new CMBShouldNotOccurException("CMBMessageBox - null message");

        if (width < 0)
            throw new CMBShouldNotOccurException("CMBMessageBox - width too small: " + width);

        if (aLinePrefix != null)
            s.append(aLinePrefix);

        mchar = aMessage.toCharArray();
        for (start = 0, end = 0; start < mchar.length; start = newend) {

            for (;;) {
                if (end == mchar.length)
                    break;
                if (mchar[end] == '\n')
                    break;
                if (end - start >= width)
                    break;
                ++end;
            }

            if (end == mchar.length) {
                s.append(aMessage.substring(start, end));
                return s.toString();
            }
            if (mchar[end] == '\n') {

                s.append(aMessage.substring(start, end + 1));

                if (aLinePrefix != null)
                    s.append(aLinePrefix);

                newend = ++end;
            } else {

                newend = end - 1;

                if (end < mchar.length) {
                    if (isspace(mchar[end]))
                        increment = 1;
                    else {
                        for (; newend > start; --newend)
                            if (isspace(mchar[newend]))
                                break;
                        increment = 0;
                    }
                }

                if (newend == start)
                    newend = end - 1;

                if (!isspace(mchar[newend]))
                    s.append(aMessage.substring(start, newend + 1));
                else
                    s.append(aMessage.substring(start, newend));

                if (end < mchar.length) {
                    s.append(System.getProperty("line.separator"));

                    if (aLinePrefix != null)
                        s.append(aLinePrefix);
                }

                newend = newend + 1 + increment;
                end = newend;
            }
        }
        return s.toString();
    }

    /**  Method wrap.
	 * @param aMessage String
	 * @param width int
	 * @return String
	 */
         
    private String wrap(String aMessage, int width) {
        return wrap2(aMessage, width, null);
    }

    /** Method isspace.
	 * @param c char
	 * @return boolean
	 */
         
    private boolean isspace(char c) {
        if (c == '\n' || c == ' ' || c == '\t')
            return true;
        return false;
    }

    /**  Method traceLog.
	 * @param aMessageID String
	 * @param aText String
	 */
         
    private void traceLog(String aMessageID, String aText) {
        if (aMessageID == null || aMessageID.length() < 8)
            return;

        if (aText.length() == 8 && aMessageID.startsWith("EJM") && aMessageID.charAt(7) == 'I')
            return;

        if (aText.length() == 8 && aMessageID.startsWith("EJM") && aMessageID.charAt(7) == 'W')
            return;

        if (aText.length() == 8 && aMessageID.startsWith("CMB") && aMessageID.charAt(7) == 'A')
            return;
    }

    /**  Method readObject.
	 * @param in ObjectInputStream
	 */
         
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Only fieldTitle and fieldCloseWindowCommand come from the stream. Transient fields
        // return to constructor defaults, with a fresh button panel so addChoice works again.
        in.defaultReadObject();
        fieldListener = null;
        fieldFrame = null;
        fieldFrameNotProvided = false;
        fieldButtonPanel = new JPanel();
        fieldMessageText = null;
        fieldMessageBox = null;
        fieldWidth = minWidth;
        fieldMessageID = null;
        fieldFirstButton = null;
    }

    /**  Method wrap2
	 * @param aMessage String
	 * @param width int
	 * @param aLinePrefix String
	 * @return String
	 */
         
    private String wrap2(String aMessage, int width, String aLinePrefix) {
        BreakIterator breaks;
        String result = new String();
        int start;
        int end;
        String mySubstring;
        // Use BreakIterator to search sentence for
        // line breaks.
        if (aMessage == null)
            throw new CMBShouldNotOccurException("CMBMessageBox - null message");

        if (width < 0)
            throw new CMBShouldNotOccurException("CMBMessageBox - width too small: " + width);

        // The line instance yields the places where a line may break, such as after spaces,
        // following the default locale's rules.
        breaks = BreakIterator.getLineInstance();
        // The prefix counts against the width, so a longer prefix leaves less room for text on
        // each line.
        if (aLinePrefix != null)
            width -= aLinePrefix.length();
        else
            aLinePrefix = "";

        breaks.setText(aMessage);

        start = breaks.first();
        end = breaks.next();
        while (end != BreakIterator.DONE) {
            // A boundary more than width chars from start means the line must end at the previous
            // boundary. Example at width 10: "The quick brown fox" has boundaries at 0, 4, 10, 16
            // and 19; at 16 the text breaks after "The quick " (10 chars, trailing space kept),
            // and the next line starts at 10.
            if ((end - start) > width) {
                int previous = breaks.previous();
                // previous() moves the iterator back, so the next() that follows returns the same
                // end again, and it is tested against the new start. This repeats hard splits of
                // width chars until the rest fits.
                if (start >= previous) {
                    // A single segment is wider than the line, so split it hard
                    mySubstring = aMessage.substring(start, start + width);
                    result = result.concat(aLinePrefix + mySubstring + "\n");
                    start += width;
                    end = breaks.next();
                    continue;
                }
                mySubstring = aMessage.substring(start, previous);
                start = previous;
                result = result.concat(aLinePrefix + mySubstring + "\n");
            }
            // After a previous() above, this returns the same boundary again, so it is rechecked
            // against the moved start before advancing.
            end = breaks.next();
        }

        // The remainder always ends the result, with no trailing newline. An empty message yields
        // just the prefix.
        mySubstring = aMessage.substring(start);
        result = result.concat(aLinePrefix + mySubstring);

        return result;
    }
}
