package com.ibm.stlsa.swing;

import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.common.SajCmnUIUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * Base dialog with an empty user panel in the centre, and OK, Cancel, Apply and Help buttons above
 * a status bar at the bottom. Subclasses fill getUserPanel() and attach the button listeners.
 */
public class SajCmnCommonDialog extends JDialog
{
	private static final String copyright =
		"Example Vendor Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n(c ) Copyright Example Vendor 1998, 1999.\nExample Vendor Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n(c ) Copyright Example Vendor 1994, 1999.\n\nLicensed Materials - Property of Example Vendor\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Vendor" ;
	/**
	 * Holds this dialog so that the anonymous window listener can pass it to the registry.
	 */
	JDialog dialog;
	private Window	parentWindow;

	/**
	* Default cancel action of this dialog
	*/
	class CancelAction implements ActionListener 
	{
		/**
		* Default action performed when the button is clicked.
		* Disposes of the dialog.
		*/
		public void actionPerformed(ActionEvent e) 
		{
			// This calls the outer dialog's dispose(), so the title is also removed from the
			// SajCmnUtilities registry.
			dispose();
		}
	}

	/**
	 * Public so that callers can add it to their text fields. Pressing Enter in such a field then
	 * runs the OK button's listeners.
	 */
	public ClickOK clickOK = new ClickOK();

	/**
	* Inner Class which is used to click the okButton when the
	* user hits return in one of the text fields.
	*/
	class ClickOK implements ActionListener
   	{
		public void actionPerformed(ActionEvent e)
		{
			okButton.doClick();
		}
	}

	//for "inside components"

	/**
	* main panel of this dialog
	* @serial
	*/
	private JPanel userPanel;

	/**
	* bottom panel of this dialog
	* @serial
	*/
	private JPanel bottomPanel;
	/**
	* status bar of this dialog
	* @serial
	*/
	private JLabel statusBar;

	//for "bottom panel"
	/**
	* @serial
	*/
	private JPanel buttonPanel ;
	/**
	* OK button of this dialog
	* @serial
	*/
	protected JButton okButton;

	/**
	* Cancel button of this dialog
	* @serial
	*/
	protected JButton cancelButton;

	/**
	* Apply button of this dialog
	* @serial
	*/
	protected JButton applyButton;

	/**
	* Help button of this dialog
	* @serial
	*/
	protected JButton helpButton;

	/**
	* Constructs a new dialog
	*/
	public SajCmnCommonDialog (Frame frame) 
	{
		this(frame, false) ;
		parentWindow	= frame ;
	}

	/**
	* Constructs a new dialog
	*/
	public SajCmnCommonDialog (Frame frame, boolean modal) 
	{
		this(frame,(String)null, modal) ;
		parentWindow	= frame ;

	}

	/**
	* Contructs a new dialog with title.
	*/
	public SajCmnCommonDialog (Frame frame, String title) 
	{
		this(frame, title, false) ;
		parentWindow	= frame ;
	}

	/**
	* Constructor
	*/
	public SajCmnCommonDialog (Frame frame, String title, boolean modal) 
	{
		// The other constructors all come here through this(...). commonConstructor creates the
		// panels and buttons, so none of the button fields can be used before it runs.
		super (frame, title, modal);
		parentWindow	= frame ;
		commonConstructor () ;
	}

	/**
	* turn off this dialog's default cancel button behavior.
	*/
	public void removeDefaultActions()
	{
		// Removes only the built-in dispose listener. Listeners added through setCancelAction stay
		// attached.
		cancelButton.removeActionListener(defCancelAction);
	}

	/**
	* @return main panel of this dialog
	*/

	protected JPanel getUserPanel()
	{
		return userPanel ;
	}
	public void pack () 
	{
		super.pack();
		// Centres the dialog over the parent on every pack(). A null parent centres it on the
		// screen.
		setLocationRelativeTo(parentWindow);
	}

	/**
	* @param text status bar text, displayed as no error
	*/
	public void setStatusBarText( String text )
	{
		setStatusBarText( text, false ) ;
	}

	/**
	* @param text status bar text
	* @param isError if error set status bar to red
	*/
	public void setStatusBarText( String text, boolean isError )
	{
		// A single space keeps the label one line high instead of letting it collapse. The colour
		// is left as it was.
		if( text == null || text.length() == 0 )
		{
			statusBar.setText( " " ) ;
		}
		else
		{
			if( isError )
			{
				statusBar.setForeground( Color.red ) ;
			}
			else
			{
				// Normal text takes the Cancel button's colour, which undoes an earlier red error
				// colour.
				statusBar.setForeground( cancelButton.getForeground() ) ;
			}
			statusBar.setText( text ) ;
		}
	}

	/**
	* @return statusbar string
	*/
	public String getStatusBarText()
	{
		return statusBar.getText() ;
	}

	/**
	*hourglass cursor
	*/
	public void setWaitCursor()
	{
		setCursor( new Cursor( Cursor.WAIT_CURSOR )) ;
	}

	/**
	* Default cursor
	*/
	public void setDefaultCursor()
	{
		setCursor( new Cursor( Cursor.DEFAULT_CURSOR )) ;
	}

	/**
	* @param visible True = apply is visible
	*/
	protected void setApplyButtonVisible( boolean visible )
	{
		applyButton.setVisible( visible ) ;
	}

	/**
	* @param enabled OK and Apply buttons enabled or disabled
	*/
	public void setControlButtonsEnabled( boolean enabled )
	{
		// Help and Cancel stay enabled.
		okButton.setEnabled( enabled ) ;
		applyButton.setEnabled( enabled ) ;
	}

	/**
	* @param listener Update listener
	*/
	protected void setOkAction(ActionListener listener )
	{
		// Adds a listener rather than replacing one, so registering the same listener twice runs
		// it twice.
		okButton.addActionListener( listener ) ;
	}

	/**
	* @param listener Update listener
	*/
	protected void setApplyAction(ActionListener listener )
	{
		applyButton.addActionListener( listener ) ;
	}

	/**
	* @param listener Update listener
	*/
	protected void setHelpAction(ActionListener listener )
	{
		helpButton.addActionListener( listener ) ;
	}

	/**
	* @param listener Update listener
	*/
	protected void setCancelAction(ActionListener listener )
	{
		cancelButton.addActionListener( listener ) ;
	}

	private void commonConstructor()
	{
		dialog	= this ;
		// Registering here relies on super(...) having already set the title. registerDialog skips
		// untitled dialogs and does not replace a title that is already registered.
		SajCmnUtilities.registerDialog(dialog) ;

		buildUserPanel () ;
		// Must run before buildBottomPanel, which places buttonPanel.
		buildButtonPanel () ;
		buildBottomPanel () ;

		// Leaves a 20 pixel gap between the user panel and the bottom panel.
		getContentPane ().setLayout (new BorderLayout (20, 20)) ;
		getContentPane ().add (userPanel, BorderLayout.CENTER);
		getContentPane ().add (bottomPanel, BorderLayout.SOUTH);

		attachEvents () ;
	}

	private void buildUserPanel ()
	{
		userPanel = new JPanel ();
	}

	private void buildButtonPanel ()
	{
		buttonPanel = new JPanel (new FlowLayout (FlowLayout.RIGHT));

		SajCmnStringKeyPair str = (SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("OK");
		okButton = new JButton (str.string);
		okButton.setMnemonic(str.key) ;
		str = (SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("CANCEL");
		cancelButton = new JButton(str.string);
		cancelButton.setMnemonic(str.key) ;
		str = (SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("APPLY");
		applyButton = new JButton(str.string);
		applyButton.setMnemonic(str.key) ;
		str = (SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("HELP");
		helpButton = new JButton(str.string);
		helpButton.setMnemonic(str.key) ;

		buttonPanel.add (okButton);
		buttonPanel.add (cancelButton);
		buttonPanel.add (applyButton);
		buttonPanel.add (helpButton);
	}

	private void buildBottomPanel ()
	{
		bottomPanel = new JPanel (new BorderLayout ());

		statusBar = new JLabel("  ") ;
		statusBar.setBorder(LineBorder.createBlackLineBorder()) ;

		bottomPanel.add (buttonPanel, BorderLayout.CENTER) ;
		bottomPanel.add (statusBar, BorderLayout.SOUTH) ;
	}

	private void attachEvents ()
	{
		// defCancelAction is already set at this point, because field initializers run right after
		// super(...) and before commonConstructor. By default Cancel disposes the dialog.
		setCancelAction (defCancelAction) ;

		addWindowListener(new WindowAdapter() 
		{
			public void windowOpened(WindowEvent e) 
			{
				// Registers again on open, since closing the dialog removed its entry.
				SajCmnUtilities.registerDialog(dialog) ;
			}
			public void windowClosing(WindowEvent e) 
			{
				// Closing from the title bar removes the entry even when the window is only
				// hidden.
				SajCmnUtilities.unregisterDialog(dialog) ;
			}
		});
	}

	/**
	* Default cancel action performed when the button is clicked.
	*/
	CancelAction defCancelAction = new CancelAction() ;

	public void dispose()
	{
		// Unregisters before disposing, so the title is free again for a new dialog.
		SajCmnUtilities.unregisterDialog(dialog) ;
		super.dispose() ;
	}

}
