/*
 * Shows a modal dialog that hosts an annotation's own properties panel above an Apply Now check
 * box and a row of OK, Cancel and, when help listeners exist, Help buttons. The constructor calls
 * setAnnotation, which sets the title and fills the center panel from the annotation; initLayout
 * must then be called once to assemble the panels and wire the buttons. OK pushes the edited
 * values with updateValues(101) and sets okPressed, which callers read through isOkPressed after
 * the modal dialog returns. Help passes a CMBAnnotationHelpEvent to every registered help
 * listener.
 */
package com.ibm.mm.viewer.annotation;

import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

class PPropertiesDialog extends JDialog implements CMBAnnotationConstants
{
	private static final String copyright =
		"Licensed Materials - Property of Acme Ltd\n" +
		"Acme Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n" +
		"(c ) Copyright Acme Ltd. 1998, 2002.  All Rights Reserved.\n" +
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with Acme Ltd\n";

	/**
	 * The annotation being edited; replacing it through setAnnotation also rebuilds the center
	 * panel.
	 */
	protected CMBPageAnnotation annotation;
	// annotation help listeners
	protected Vector annotationHelpListeners = new Vector();
	/**
	 * Holds only the annotation's properties panel, or a fallback label, and is emptied on each
	 * buildPropertiesPanel call.
	 */
	protected Box centerPanel = Box.createHorizontalBox();
	protected Box buttonPanel = Box.createHorizontalBox();
	protected Box mainPanel = Box.createVerticalBox();
	protected JButton okButton = new JButton(PAnnotationUtilities.getMessage("PropertiesDialog.ok"));
	protected JButton cancelButton = new JButton(PAnnotationUtilities.getMessage("PropertiesDialog.cancel"));

	protected JButton helpButton = new JButton(PAnnotationUtilities.getMessage("PropertiesDialog.help"));

	protected JCheckBox applyNowBox = new JCheckBox(PAnnotationUtilities.getMessage("PropertiesDialog.applyNow"));

	/**
	 * Set true by OK or by checking Apply Now, and reset to false by setAnnotation.
	 */
	boolean okPressed = false;

	public PPropertiesDialog(Frame frame, CMBPageAnnotation annotation)
	{
		// The annotation must not be null, because setAnnotation calls getName on it.
		super(frame);
		setModal(true);
		setAnnotation(annotation);
	}

	/**
	 * Call this once after construction and after help listeners are added; calling it again adds
	 * the panels and listeners a second time.
	 */
	public void initLayout()
	{
		boolean l2r = PAnnotationUtilities.isLeftToRight();
		if (!l2r)
		{
			// mirror the OK, Cancel and Help buttons and the Apply Now box
			okButton.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
			cancelButton.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
			helpButton.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
			applyNowBox.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		}
		// The center panel goes in first, so the properties appear above the check box and
		// buttons.
		mainPanel.add(centerPanel);

		// create Apply Now panel
		Container applyNowPane = Box.createHorizontalBox();
		applyNowPane.add(applyNowBox);

		// Stacks the Apply Now row above the button row.
		Container emptyPane = Box.createVerticalBox();
		emptyPane.add(applyNowPane);

		// create Button panel
		int buttonGap = 16;
		// Left to right gives OK, Cancel, Help; right to left reverses this to Help, Cancel, OK.
		// Help appears only if a listener was registered before this call, and later listeners do
		// not add it.
		if (l2r == true)
		{
			buttonPanel.add(okButton);
			buttonPanel.add(Box.createHorizontalStrut(buttonGap));
			buttonPanel.add(cancelButton);
			if (!annotationHelpListeners.isEmpty())
			{
				buttonPanel.add(Box.createHorizontalStrut(buttonGap));
				buttonPanel.add(helpButton);
			}
		}
		else
		{
			if (!annotationHelpListeners.isEmpty())
			{
				buttonPanel.add(helpButton);
				buttonPanel.add(Box.createHorizontalStrut(buttonGap));
			}
			buttonPanel.add(cancelButton);
			buttonPanel.add(Box.createHorizontalStrut(buttonGap));
			buttonPanel.add(okButton);
		}

		emptyPane.add(buttonPanel);

		Container helpPane = Box.createHorizontalBox();
		helpPane.add(emptyPane);
		mainPanel.add(helpPane);
		getContentPane().add(mainPanel);

		// The mnemonic is the first character of the localized message, so an empty message throws
		// StringIndexOutOfBoundsException.
		applyNowBox.setMnemonic(PAnnotationUtilities.getMessage("PropertiesDialog.applyNow.mnemonic").charAt(0));
		applyNowBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				onApplyNow();
			}
		});

		okButton.setMnemonic(PAnnotationUtilities.getMessage("PropertiesDialog.ok.mnemonic").charAt(0));
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				onOK();
			}
		});
		// Pressing Enter in the dialog triggers OK.
		getRootPane().setDefaultButton(okButton);

		cancelButton.setMnemonic(PAnnotationUtilities.getMessage("PropertiesDialog.cancel.mnemonic").charAt(0));
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				onCancel();
			}
		});

		helpButton.setMnemonic(PAnnotationUtilities.getMessage("PropertiesDialog.help.mnemonic").charAt(0));
		helpButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				onHelp();
			}
		});

		// Sizes the dialog to its preferred size once every component is in place.
		pack();

		// Escape hides the dialog
		AbstractAction action = new AbstractAction()
		{
			public void actionPerformed(ActionEvent ae)
			{
				PPropertiesDialog.this.setVisible(false);
			}
		};
		// WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child has focus. Because it hides the
		// dialog directly and skips onCancel, okPressed and any override of onCancel are left
		// untouched.
		getRootPane().registerKeyboardAction(
			action,
			KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
			JComponent.WHEN_IN_FOCUSED_WINDOW);

		// Closing the window also hides the dialog without calling onCancel. The source check
		// limits this to this dialog, and any exception from hiding is ignored.
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				if (e.getSource() == PPropertiesDialog.this)
				{
					try
					{
						PPropertiesDialog.this.setVisible(false);
					}
					catch (Exception ex)
					{
					}
				}
			}
		});
	}

	public static void main(String args[])
	{
		try
		{
			// Test entry point: input 1 to 9 picks an annotation class, and any other number
			// leaves the annotation null. Non-numeric input throws NumberFormatException, which
			// the empty catch swallows.
			String anType = JOptionPane.showInputDialog(null, "Please enter the anno type:");
			CMBPageAnnotation annotation = null;
			switch (Integer.parseInt(anType))
			{
				case 1 :
					annotation = new CMBArrowAnnotation();
					break;
				case 2 :
					annotation = new CMBCircleAnnotation();
					break;
				case 3 :
					annotation = new CMBHighlightAnnotation();
					break;
				case 4 :
					annotation = new CMBLineAnnotation();
					break;
				case 5 :
					annotation = new CMBNoteAnnotation();
					break;
				case 6 :
					annotation = new CMBPenAnnotation();
					break;
				case 7 :
					annotation = new CMBRectAnnotation();
					break;
				case 8 :
					annotation = new CMBStampAnnotation();
					break;
				case 9 :
					annotation = new CMBTextAnnotation();
					break;
				default:
					break;
			}
			PPropertiesDialog propDialog = new PPropertiesDialog(null, annotation);
			propDialog.initLayout();
			propDialog.pack();
			// show blocks until the modal dialog is hidden, so the exit runs only after OK,
			// Cancel, Escape or close.
			propDialog.show();
			System.exit(0);
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Rebuilds the center panel from the annotation's properties panel.
	 */
	public void buildPropertiesPanel()
	{
		try
		{
			JComponent propertyPanel = null;

			// Clearing first keeps repeated calls from stacking several properties panels.
			centerPanel.removeAll();

			propertyPanel = annotation.getPropertiesPanel();

			// Syncs the annotation's apply-now flag with the check box before calling
			// updateValues(102).
			annotation.setApplyNow(applyNowBox.isSelected());
			annotation.updateValues(102);

			// A null properties panel fails here and falls through to the catch, which shows the
			// no-properties label instead.
			propertyPanel.revalidate();
			centerPanel.add(propertyPanel);
			pack();
		}
		catch (Exception e)
		{
			System.out.println(e);
			e.printStackTrace();
			centerPanel.add(new JLabel(PAnnotationUtilities.getMessage("PropertiesDialog.noProperties")));
		}
	}

	public void setAnnotation(CMBPageAnnotation annotation)
	{
		this.annotation = annotation;
		if (PAnnotationUtilities.isLeftToRight())
		{
			// Title order follows text direction: an annotation named "Arrow" gives "Arrow"
			// followed by the title text when left to right, and the title text followed by
			// "Arrow" when right to left.
			setTitle(annotation.getName() + " " + PAnnotationUtilities.getMessage("PropertiesDialog.title"));
		}
		else
		{
			setTitle(PAnnotationUtilities.getMessage("PropertiesDialog.title") + " " + annotation.getName());
		}
		getRootPane().setDefaultButton(okButton);

		buildPropertiesPanel();
		// Reset after the rebuild so a newly set annotation starts unconfirmed.
		okPressed = false;
	}

	public CMBPageAnnotation getAnnotation()
	{
		return annotation;
	}

	protected void onApplyNow()
	{
		boolean now = applyNowBox.isSelected();
		annotation.setApplyNow(now);
		// Unchecking only clears the flag. Checking pushes the values right away and marks
		// okPressed, which a later Cancel does not undo.
		if (now == true)
		{
			annotation.updateValues(101);
			okPressed = true;
		}
	}

	protected void onOK()
	{
		// update
		annotation.updateValues(101);
		okPressed = true;
		setVisible(false);
	}

	protected void onCancel()
	{
		// Only hides the dialog, so okPressed keeps whatever Apply Now set.
		setVisible(false);
	}

	protected void onHelp()
	{
		fireCMBAnnHelpEvent();
	}

	boolean isOkPressed()
	{
		return okPressed;
	}

	/**
	 * Adds annotation help event listener.
	 */
	void addAnnHelpListener(CMBAnnotationHelpListener ahListener)
	{
		// No duplicate check: a listener added twice is notified twice, and removeElement drops
		// only its first entry.
		annotationHelpListeners.addElement(ahListener);
	}

	/**
	 * Removes annotation help event listener.
	 */
	void removeAnnHelpListener(CMBAnnotationHelpListener ahListener)
	{
		annotationHelpListeners.removeElement(ahListener);
	}

	/**
	 * Fires annotation help event.
	 * This method could be override.
	 */
	public void fireCMBAnnHelpEvent()
	{
		// The dialog is the event source; listeners run in registration order on the calling
		// thread.
		CMBAnnotationHelpEvent ahEvent = new CMBAnnotationHelpEvent(this);
		for (int i = 0; i < annotationHelpListeners.size(); i++)
		{
			((CMBAnnotationHelpListener) annotationHelpListeners.elementAt(i)).onAnnotationHelp(ahEvent);
		}
	}

	/**
	 * Refreshes the UI of the component tree before the dialog is shown.
	 */
	public void setVisible(boolean flag)
	{
		// The UI tree is refreshed only when a hidden dialog becomes visible, so look-and-feel
		// changes made since the last showing are applied. Calling setVisible(true) again while
		// shown skips this.
		if (flag && !isVisible())
		{
			SwingUtilities.updateComponentTreeUI(this);
		}
		super.setVisible(flag);
	}
}
