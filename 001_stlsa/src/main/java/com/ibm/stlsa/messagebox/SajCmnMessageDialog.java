package com.ibm.stlsa.messagebox;

import com.ibm.stlsa.common.SajCmnImageLoader;
import com.ibm.stlsa.common.SajCmnMultiLineLabel;
import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.common.SajCmnUIUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.BreakIterator;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * This class implements a dialog displaying a SajCmnMultiLineLabel, an optional icon
 * and a set of buttons.
 * <p>
 * Use a <code>SajCmnMessageDialog</code> to display an application message to the user. 
 * For example use SajCmnMessageDialog to display an error or information message.  
 * <p>
 * The message is wrapped on line-break boundaries to 60 characters, or to the width
 * given to the constructor. With the default width, a message that already contains
 * a '\n' is displayed as it is.
 */

public class SajCmnMessageDialog extends JDialog implements SwingConstants 
{
	/* Copyright section of this class */
	private static final String copyright =
		"Acme Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n(c ) Copyright Acme Corp. 1998, 1999.\nAcme Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n(c ) Copyright Acme Corp. 1994, 1999.\n\nLicensed Materials - Property of Acme\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Acme Corporation";
	/* static method to return the copyright */
	public static String IBM_Copyright() 
	{
		return copyright;
	}

    private JButton[] _buttons;
    private SajCmnMultiLineLabel _label;
    private ImageIcon _icon;
	private JLabel _iconLabel;
    private JPanel _labelPanel;
    private JPanel _buttonPanel;
    /**
     * Set only by the constructors that take a Dialog. When non-null, it takes precedence over
     * _frame for positioning.
     */
    private Dialog _dialog;
    private Frame _frame;

    /**
    * Used to set the image of this <code>SajCmnMessageDialog</code>
    * to the plain-message image.
    */
    public static final int PLAIN_MESSAGE = 0;
    /**
    * Used to set the image of this <code>SajCmnMessageDialog</code>
    * to the error-message image.
    */
    public static final int ERROR_MESSAGE = 1;
    /**
    * Used to set the image of this <code>SajCmnMessageDialog</code>
    * to the warning-message image.
    */
    public static final int WARNING_MESSAGE = 2;
    /**
    * Used to set the image of this <code>SajCmnMessageDialog</code>
    * to the information-message image.
    */
    public static final int INFORMATION_MESSAGE = 3;
    /**
    * Used to set the buttons of this <code>SajCmnMessageDialog</code> to Yes, No and Help.
    */
    public static final int YES_NO_HELP_BUTTONS = 5;
    /**
    * Used to set the buttons of this <code>SajCmnMessageDialog</code> to Yes, No, Cancel and Help.
    */
    public static final int YES_NO_CANCEL_HELP_BUTTONS = 6;
    /**
    * Used to set the buttons of this <code>SajCmnMessageDialog</code> to OK, Cancel and Help.
    */
    public static final int OK_CANCEL_HELP_BUTTONS = 7;
    /**
    * Used to set the button of this <code>SajCmnMessageDialog</code> to OK only.
    */
    public static final int OK_BUTTON = 8;
    /**
    * Used to set the buttons of this <code>SajCmnMessageDialog</code> to Retry, Cancel and Help
    */
    public static final int RETRY_CANCEL_HELP_BUTTONS = 9;
    /**
    * Used to set the buttons of this <code>SajCmnMessageDialog</code> to Yes and No
    */
    public static final int YES_NO_BUTTONS = 15;
    /**
    * Used to set the buttons of this <code>SajCmnMessageDialog</code> to OK and Cancel
    */
    public static final int OK_CANCEL_BUTTONS = 16;
    /**
    * Used to set the buttons of this <code>SajCmnMessageDialog</code> to Retry, Cancel
    */
    public static final int RETRY_CANCEL_BUTTONS = 17;
    /**
    * Used to set the buttons of this <code>SajCmnMessageDialog</code> to Yes, No and Cancel
    */
    public static final int YES_NO_CANCEL_BUTTONS = 18;
    
    /* values returned by showMessageDialog for the clicked button */
    public static final int OK = 10;
    /**
     * Result values 10 to 14 do not overlap any buttonType value.
     */
    public static final int CANCEL = 11;
    public static final int YES = 12;
    public static final int NO = 13;
    public static final int RETRY = 14;

    private int _messageType = 0;
    private int _buttonType = OK_BUTTON;
    private int _defaultButton;
    private ActionListener _helpAction;
    private String _message;
    /**
     * Stays -1 until a result button is pressed.
     */
    private int _userSelection = -1;

    /**
     * Constructs a <code>SajCmnMessageDialog</code>;
	 * @param aFrame the parent <code>Frame</code> of this dialog
	 * @param title the title of this <code>Dialog</code>
	 * @param modal if this <code>Dialog</code> is modal
	 * @param messageType this <code>SajCmnMessageDialog</code> image to be displayed
	 * @param buttonType the buttons that are to be displayed
	 * @param defaultButton the default button (i.e. the initial button to
     *			receive focus
	 * @param message the text message to be displayed.  
     * @param helpAction a listener for the help button which should implement
     *			an action to display the help.
	 */
    public SajCmnMessageDialog(Frame aFrame, String title, boolean modal,
                               int messageType, int buttonType,
							   int defaultButton, String message,
							   ActionListener helpAction) throws IllegalArgumentException
    {
        super(aFrame, title, modal);
        _frame = aFrame;
        _messageType = messageType;
        _buttonType = buttonType;
		// A null message or one with its own '\n' skips wrap and is shown as is. The width
		// constructor always calls wrap, so there a null message throws IllegalArgumentException.
		if (message == null || message.indexOf("\n") > -1)
			_message = message;			
		else 
			_message = wrap(message, 60, null);
        _helpAction = helpAction;		
        _defaultButton = defaultButton;
        _createComponents();
        _doLayout();
    }
    /**
     * Constructs a <code>SajCmnMessageDialog</code>;
	 * @param aFrame the parent <code>Frame</code> of this dialog
     * @param aDialog the parent <code>Dialog</code> of this dialog.  Null if there is
     *          no parent or if the parent isn't a Dialog.
     * @param title the title of this <code>Dialog</code>
	 * @param modal if this <code>Dialog</code> is modal
	 * @param messageType this <code>SajCmnMessageDialog</code> image to be displayed
	 * @param buttonType the buttons that are to be displayed
	 * @param defaultButton the default button (i.e. the initial button to
     *			receive focus
	 * @param message the text message to be displayed.  
     * @param helpAction a listener for the help button which should implement
     *			an action to display the help.
	 */
    public SajCmnMessageDialog(Frame aFrame, Dialog aDialog, String title, boolean modal,
                               int messageType, int buttonType,
							   int defaultButton, String message,
							   ActionListener helpAction) throws IllegalArgumentException
    {
        // The Frame stays the Swing owner. aDialog is stored only afterwards and is used solely
        // for positioning and for returning focus in showMessageDialog.
        this(aFrame, title, modal, messageType, buttonType, defaultButton, 
                message, helpAction);
        _dialog = aDialog;        
    }
	/**
     * Constructs a <code>SajCmnMessageDialog</code>;
	 * @param aFrame the parent <code>Frame</code> of this dialog
	 * @param title the title of this <code>Dialog</code>
	 * @param modal if this <code>Dialog</code> is modal
	 * @param messageType this <code>SajCmnMessageDialog</code> image to be displayed
	 * @param buttonType the buttons that are to be displayed
	 * @param defaultButton the default button (i.e. the initial button to
     *			receive focus
	 * @param message the text message to be displayed.  
	 * @param width of lines in characters.
     * @param helpAction a listener for the help button which should implement
     *			an action to display the help.
	 */
    public SajCmnMessageDialog(Frame aFrame, String title, boolean modal,
                               int messageType, int buttonType,
							   int defaultButton, String message, int width,
							   ActionListener helpAction) throws IllegalArgumentException
    {
        super(aFrame, title, modal);
        _frame = aFrame;
        _messageType = messageType;
        _buttonType = buttonType;
		_message = wrap(message, width, null);
        _helpAction = helpAction;		
        _defaultButton = defaultButton;
        _createComponents();
        _doLayout();
    }
	/**
     * Constructs a <code>SajCmnMessageDialog</code>;
	 * @param aFrame the parent <code>Frame</code> of this dialog
     * @param aDialog the parent <code>Dialog</code> of this dialog.  Null if there is
     *          no parent or if the parent isn't a Dialog.
     * @param title the title of this <code>Dialog</code>
	 * @param modal if this <code>Dialog</code> is modal
	 * @param messageType this <code>SajCmnMessageDialog</code> image to be displayed
	 * @param buttonType the buttons that are to be displayed
	 * @param defaultButton the default button (i.e. the initial button to
     *			receive focus
	 * @param message the text message to be displayed.  
	 * @param width of lines in characters.
     * @param helpAction a listener for the help button which should implement
     *			an action to display the help.
	 */
    public SajCmnMessageDialog(Frame aFrame, Dialog aDialog, String title, boolean modal,
                               int messageType, int buttonType,
							   int defaultButton, String message, int width,
							   ActionListener helpAction) throws IllegalArgumentException
    {
        // As in the other Dialog constructor, aDialog does not become the owner and is only used
        // by showMessageDialog.
        this(aFrame, title, modal, messageType, buttonType, defaultButton, 
                message, width, helpAction);
        _dialog = aDialog;        
    }
	/**
	 * After making a SajCmnMessageDialog, invoke this method to display it.
     * This will send back the value (OK, CANCEL, YES, NO or RETRY) of the
     * button which was clicked, or -1 if none was.
	 */
	public int showMessageDialog()
	{
		// pack must come before positioning, because setLocationRelativeTo centres using the
		// dialog's current size.
		pack();
        // _defaultButton is an index into _buttons, not a result value such as OK. It must be
        // below the button count of the chosen buttonType, or this throws
        // ArrayIndexOutOfBoundsException.
        _buttons[_defaultButton].requestFocus();
        if (_dialog != null)
        {
            setLocationRelativeTo(_dialog);
        }
        else
        {
            setLocationRelativeTo(_frame);
        }
        // For a modal dialog this blocks until a result button disposes the dialog. For a
        // non-modal dialog it returns at once, so the result is normally still -1.
        show();
        if (_dialog != null)
        {
            // give the focus back to the parent dialog
            _dialog.requestFocus();
        }
                
        // -1 means no result button was pressed, for example when the window was closed or only
        // Help was used.
        return _userSelection;
	}
    /**
     * Replaces java.awt.Window's method: centers this dialog over the given
     * component, or over the screen.
     */
    public void setLocationRelativeTo(Component c) 
    {
		// window is the Window that contains c, or c itself when c is a Window. It stays null when c
		// has no Window ancestor.
		Component window = null;
        if (c != null) 
        {
			if (c instanceof Window)
				window = (Container)c;
			else
			{
				for (Container parent = c.getParent(); parent != null; parent = parent.getParent())
				{
					if (parent instanceof Window)
					{
						window = parent;
						break;
					}
				}
			}

        }              
		// Fall back to centring on the screen when there is no component, or the component or its
		// window is not showing. getLocationOnScreen would throw for a component that is not
		// showing. For a 1024x768 screen and a 300x200 dialog, the dialog goes to (362, 284).
		if ((c == null) || (!c.isShowing()) || (window == null) || (! window.isShowing())) 
		{
			Dimension dlgSize = this.getSize();
			Dimension screenSize = getToolkit().getScreenSize();
		    setLocation((screenSize.width - dlgSize.width) >> 1, (screenSize.height - dlgSize.height) >> 1);
		    return;
		}

		// Have the dialog centered over the application window.  However, if
		// that places the dialog off the screen, adjust the positioning.
		Dimension dlgSize = this.getSize();
		Dimension screenSize = getToolkit().getScreenSize();

		Dimension compSize = c.getSize();
		Point compLocation = c.getLocationOnScreen();
		Rectangle myBounds = this.getBounds();
		
        // If there was an applicable component, then set the location relative to the
        // component (in the center).
		int xPos = compLocation.x + ((compSize.width - myBounds.width) >> 1);
		int yPos = compLocation.y + ((compSize.height - myBounds.height) >> 1);
		Dimension wScreenSize = getToolkit().getScreenSize();
        // keep 30 pixels clear at the bottom of the screen.
		if (yPos + myBounds.height > wScreenSize.height - 30) // do something if the dialog is going to be off the screen
		{
		    yPos = (screenSize.height - dlgSize.height) >> 1;
		    xPos = (screenSize.width - dlgSize.width) >> 1;
		}
		if (xPos + myBounds.width > wScreenSize.width)  // off the side of the screen.
		{
		    yPos = (screenSize.height - dlgSize.height) >> 1;
		    xPos = (screenSize.width - dlgSize.width) >> 1;
		}
		// Negative coordinates, from a dialog larger than the screen or a parent partly off the
		// top or left, are clamped to 0.
		if (xPos < 0)
		    xPos = 0;
		if (yPos < 0)
		    yPos = 0;
		this.setLocation(xPos, yPos);
    }
	/* create the label and buttons to be displayed */
    private void _createComponents()
	  throws IllegalArgumentException
    {
        // Buttons are built before the message type is checked, so a bad buttonType fails first.
        // Either check throws before any layout is done.
        switch (_buttonType) 
        {
            case(OK_BUTTON): 
                _createOKButton();
                break;
            case(YES_NO_HELP_BUTTONS): 
                _createYesNoHelpButtons();
                break;
            case(YES_NO_CANCEL_HELP_BUTTONS):
                _createYesNoCancelHelpButtons();
                break;
            case(OK_CANCEL_HELP_BUTTONS): 
                _createOKCancelHelpButtons();
                break;
            case(RETRY_CANCEL_HELP_BUTTONS): 
                _createRetryCancelHelpButtons();
                break;
            case(YES_NO_BUTTONS):
                _createYesNoButtons();
                break;
            case(YES_NO_CANCEL_BUTTONS):
                _createYesNoCancelButtons();
                break;
            case(RETRY_CANCEL_BUTTONS):
                _createRetryCancelButtons();
                break;
            case(OK_CANCEL_BUTTONS):
                _createOkCancelButtons();
                break;
            default:
                throw new IllegalArgumentException("Undefined buttonType in SajCmnMessageDialog");                
        }
        // Images are loaded on first use, before any icon is read from the loader.
        if (!SajCmnImageLoader.isLoaded)
            SajCmnImageLoader.loadImages();
        switch (_messageType)
        {
            case(PLAIN_MESSAGE):
                break;
            case (ERROR_MESSAGE):
                _icon = new ImageIcon(SajCmnImageLoader.errorIcon);
                break;
            case (WARNING_MESSAGE):
                _icon = new ImageIcon(SajCmnImageLoader.warningIcon); 
                break;
            case (INFORMATION_MESSAGE):
                _icon = new ImageIcon(SajCmnImageLoader.infoIcon);
                break;
            default:
                throw new IllegalArgumentException("undefined messageType in SajCmnMessageDialog"); 
                
        }
        _label = new SajCmnMultiLineLabel(_message);            
        // PLAIN_MESSAGE leaves _icon null. An empty JLabel still fills the icon slot so that
        // _doLayout can add it unconditionally.
        if (_icon != null)
			_iconLabel = new JLabel(_icon);
        else
            _iconLabel = new JLabel();
    }
    private void _createOKButton()
    {
        _buttons = new JButton[1];
		_buttons[0] = _createGenericButton(((SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("OK")).getName(), OK,
                ((SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("OK")).getKeyCode());
    }
    private void _createYesNoHelpButtons()
    {
        // Array order is both the on-screen order and the index space for _defaultButton. Help,
        // when present, is always the last entry.
        _buttons = new JButton[3];
		_buttons[0] = _createGenericButton(
				((SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("YES")).getName(), YES,
                ((SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("YES")).getKeyCode());
		_buttons[1] = _createGenericButton(
				((SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("NO")).getName(), NO,
                ((SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("NO")).getKeyCode());
        _buttons[2] = _createHelpButton(_helpAction);
    }
    private void _createYesNoCancelHelpButtons()
    {
        _buttons = new JButton[4];
		_buttons[0] = _createGenericButton(
				((SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("YES")).getName(), YES,
                ((SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("YES")).getKeyCode());
		_buttons[1] = _createGenericButton(
				((SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("NO")).getName(), NO,
                ((SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("NO")).getKeyCode());
		_buttons[2] = _createGenericButton(
				((SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("CANCEL")).getName(), CANCEL,
                ((SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("CANCEL")).getKeyCode());
        _buttons[3] = _createHelpButton(_helpAction);            
    }
    private void _createOKCancelHelpButtons()
    {
        _buttons = new JButton[3];
		_buttons[0] = _createGenericButton(
				((SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("OK")).getName(), OK,
                ((SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("OK")).getKeyCode());
		_buttons[1] = _createGenericButton(
				((SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("CANCEL")).getName(), CANCEL,
                ((SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("CANCEL")).getKeyCode());
        _buttons[2] = _createHelpButton(_helpAction);
    }
    private void _createRetryCancelHelpButtons()
    {
        _buttons = new JButton[3];
		_buttons[0] = _createGenericButton(
				((SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("RETRY")).getName(), RETRY,
                ((SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("RETRY")).getKeyCode());
		_buttons[1] = _createGenericButton(
				((SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("CANCEL")).getName(), CANCEL,
                ((SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("CANCEL")).getKeyCode());
        _buttons[2] = _createHelpButton(_helpAction);
    }
    private void _createYesNoButtons()
    {
        _buttons = new JButton[2];
        _buttons[0] = _createGenericButton(
				((SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("YES")).getName(), YES,
                ((SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("YES")).getKeyCode());
        _buttons[1] = _createGenericButton(
				((SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("NO")).getName(), NO,
                ((SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("NO")).getKeyCode());
    }
	private void _createYesNoCancelButtons()
	{
		_buttons = new JButton[3];
        _buttons[0] = _createGenericButton(
				((SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("YES")).getName(), YES,
                ((SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("YES")).getKeyCode());
        _buttons[1] = _createGenericButton(
				((SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("NO")).getName(), NO,
                ((SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("NO")).getKeyCode());
		_buttons[2] = _createGenericButton(
				((SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("CANCEL")).getName(), CANCEL,
                ((SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("CANCEL")).getKeyCode());
	}
    private void _createOkCancelButtons()
    {
        _buttons = new JButton[2];
		_buttons[0] = _createGenericButton(
				((SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("OK")).getName(), OK,
                ((SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("OK")).getKeyCode());
		_buttons[1] = _createGenericButton(
				((SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("CANCEL")).getName(), CANCEL,
                ((SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("CANCEL")).getKeyCode());
    }
    private void _createRetryCancelButtons()
	{
        _buttons = new JButton[2];
        _buttons[0] = _createGenericButton(
				((SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("RETRY")).getName(), RETRY,
                ((SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("RETRY")).getKeyCode());
		_buttons[1] = _createGenericButton(
				((SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("CANCEL")).getName(), CANCEL,
                ((SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("CANCEL")).getKeyCode());
    }
    private JButton _createGenericButton(
       String name, final int num, int aKeyCode)
    {
        JButton b = new JButton(name);
        b.setMnemonic(aKeyCode);
        b.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                // The result is recorded before dispose, so it is already set when a modal show()
                // returns.
                _userSelection = num;
                dispose();
            }
        });
        return b;
    }
	/**
	 * create the help button
	 */
	private JButton _createHelpButton(ActionListener actListener)
	{
        SajCmnStringKeyPair keyString = (SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("HELP");
		JButton tmpButton = new JButton(keyString.string);
		tmpButton.setMnemonic(keyString.key);
        tmpButton.addActionListener(actListener);
        return tmpButton;
    }
    private void _doLayout()
    {
        
        _labelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10,0));
        _buttonPanel = new JPanel(new FlowLayout());
        
        // FlowLayout ignores the BorderLayout constraints. The order of the add calls is what
        // places the icon to the left of the text, with a 10 pixel gap.
        _labelPanel.add(_iconLabel, BorderLayout.WEST);
        _labelPanel.add(_label, BorderLayout.CENTER);
        getContentPane().add(_labelPanel, BorderLayout.CENTER);
        for (int i=0;i<_buttons.length;i++)
            _buttonPanel.add(_buttons[i]);
        // Buttons are added in array order along the bottom of the dialog.
        getContentPane().add(_buttonPanel, BorderLayout.SOUTH);
    }

	private String wrap( String s, int width, String prefix )
	{
			if( s == null )
			{
					throw new IllegalArgumentException("SajCmnMessageDialog - null message");
			}

			// Widths below one are rejected here.
			if( width < 1 )
			{		
					throw new IllegalArgumentException("SajCmnMessageDialog - width too small: " + width);
			}

		BreakIterator lineBreaks = BreakIterator.getLineInstance();
		String s2 = "";
		String text = null;

		// Each line's width is reduced by the prefix length, so prefix plus text stays within the
		// requested width. A null prefix is treated as empty.
		if (prefix != null)
			width -= prefix.length();
		else 
			prefix = "";

		lineBreaks.setText( s );

		int i = lineBreaks.first();

		int j = lineBreaks.next();

		while( j != BreakIterator.DONE )
			{
			// A line is only emitted once the span from i to the next break j exceeds width. Then
			// the iterator steps back to the last break k that still fits, so each emitted line
			// ends on a break and keeps its trailing space. For width 10, "hello wonderful world"
			// becomes "hello \nwonderful \nworld".
			if( j - i > width )
				{
				int k = lineBreaks.previous();

				// When no break lies after i (k <= i), one word is longer than width and is cut
				// hard at width characters. For width 4, "abcdefghij" becomes "abcd\nefgh\nij".
				// Since j - i > width and j <= s.length(), i + width never runs past the string.
				if( i >= k )
				{
					// Can't break the word -- just cut it
					text = s.substring( i, i + width );

					s2 = s2.concat(prefix.concat(text).concat("\n"));

					i += width;

					// After previous() the iterator sits at k, so next() returns the same j again.
					// That break is then re-tested against the new i.
					j = lineBreaks.next();
				}
				else
				{
					text = s.substring( i, k );
					i = k;
					s2 = s2.concat(prefix.concat(text).concat("\n"));

					j = lineBreaks.next();
				}
				}
				else
				{
					j = lineBreaks.next();
				}
			}
		// Whatever follows the last emitted newline is appended as the final line with no trailing
		// newline. A message no longer than width is returned as one prefixed line.
		text = s.substring(i);
		s2 = s2.concat(prefix.concat(text));

		return s2;
	}
}
