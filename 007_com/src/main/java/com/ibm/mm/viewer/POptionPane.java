package com.ibm.mm.viewer;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Frame;

import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.ListCellRenderer;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * Static helpers that show JOptionPane dialogs parented to the viewer's owning frame. They mirror
 * the layout for right-to-left locales and register the open dialog with the viewer while it is
 * up.
 */
class POptionPane extends JOptionPane
{
	/**
	 * Always shows a localized OK and Cancel pair, whatever optionType says. Returns the index of
	 * the pressed button (0 for OK, 1 for Cancel) or CLOSED_OPTION when the window is closed
	 * without a button.
	 */
	static int showOptionDialog(CMBGenericDocViewer theGdv, String title, Object message, int messageType, int optionType, Icon icon)
	{
		Frame owningFrame = theGdv.getOwningFrame();
		boolean rtoDisplay = (!PViewerUtilities.isLeftToRight());
		ComponentOrientation dialogOrientation = ComponentOrientation.LEFT_TO_RIGHT;
		
		String okString = PViewerUtilities.getMessage("printDialog.button.OK");
		String cancelString = PViewerUtilities.getMessage("printDialog.button.Cancel");
		
		Object[] buttons = { okString, cancelString };
		
		// First create a JOptionPane, so we can set its orientation before creating a new dialog
		JOptionPane jop = new JOptionPane(message, messageType, optionType, icon, buttons, okString);
		
		if (rtoDisplay)
			dialogOrientation = ComponentOrientation.RIGHT_TO_LEFT;	
		
		jop.setComponentOrientation(dialogOrientation);
		
		JDialog theDialog = jop.createDialog(owningFrame, title);

		theDialog.setResizable(true);
		theDialog.getContentPane().setComponentOrientation(dialogOrientation);
		// The orientation is set again on the dialog and its content pane because createDialog
		// builds new containers that do not take it from the pane.
		theDialog.setComponentOrientation(dialogOrientation);
		
		// The viewer holds this dialog only while show() blocks on the modal dialog. It is cleared
		// as soon as show() returns.
		theGdv.setDialogDisplayed(theDialog);
		
		theDialog.show();
		theDialog.dispose();
		
		theGdv.setDialogDisplayed(null);
		
		Object selectedValue = jop.getValue();

		// A null value means the dialog was closed without pressing either button.
		if(selectedValue == null)
		{
			return CLOSED_OPTION;
		}
		if(buttons == null) 
		{
			if(selectedValue instanceof Integer)
			{
				return ((Integer)selectedValue).intValue();
			}
			return CLOSED_OPTION;
		}
		for(int counter = 0, maxCounter = buttons.length; counter < maxCounter;
			counter++) 
		{
			// The match is by equals on the localized labels. If OK and Cancel were ever
			// translated to the same text, the first match (index 0, OK) would win.
			if(buttons[counter].equals(selectedValue))
			return counter;
		}
		return CLOSED_OPTION;
	}
	/**
	 * @param theGdv    Parent of Modal dialog
	 * @param message   the Object to display
	 * @param title     the title string for the dialog
	 * @param optionType an int designating the options available on the dialog:
	 *                  YES_NO_OPTION, or YES_NO_CANCEL_OPTION
	 * @param messageType an int designating the message type:
	 *                    ERROR_MESSAGE, INFORMATION_MESSAGE, WARNING_MESSAGE, 
	 *                    QUESTION_MESSAGE, or PLAIN_MESSAGE
	 * @param icon      an icon to display in the dialog that helps the user 
	 *                  identify the kind of message that is being displayed
	 * @return an int indicating the option selected by the user
	 */
	public static int showConfirmDialog(
			CMBGenericDocViewer theGdv,
			Object message, 
			String title, 
			int optionType,
			int messageType,
			Icon icon) 
	{		
		Frame owningFrame = theGdv.getOwningFrame();
			
		JOptionPane pane = new JOptionPane(message, messageType, optionType, icon);
		
		ComponentOrientation dialogOrientation = ComponentOrientation.LEFT_TO_RIGHT;
				
		if (!PViewerUtilities.isLeftToRight())
			dialogOrientation = ComponentOrientation.RIGHT_TO_LEFT;
		
		pane.setComponentOrientation(dialogOrientation);
		
		JDialog dialog = pane.createDialog(owningFrame, title);
		
		dialog.getContentPane().setComponentOrientation(dialogOrientation);
		dialog.setComponentOrientation(dialogOrientation);

		theGdv.setDialogDisplayed(dialog);

		dialog.show();

		theGdv.setDialogDisplayed(null);

		// Stays -1 when the dialog is closed without a choice or the value was never set. The cast
		// below relies on the pane's default buttons, which report their choice as an Integer.
		int retVal = -1;
		if (pane.getValue() != null && pane.getValue() != UNINITIALIZED_VALUE) 
		{
			retVal = ((Integer)pane.getValue()).intValue();
		}
		return retVal;
	}
	/**
	 * Shows a plain input dialog with OK and Cancel buttons, parented
	 * to the frame of <code>theGdv</code>, with the dialog having the title
	 * <code>title</code>.
	 * Allows for a set of possible values to be treated as selection
	 * values.
	 *
	 * @param theGdv    the viewer whose owning <code>Frame</code> parents the dialog
	 * @param message   the <code>Object</code> to display
	 * @param title     the title string for the dialog
	 * @param values    an array of values to choose from
	 * @param initialValue the value used to initialize the input field
	 * @return user's input, or <code>null</code> meaning the user
	 *		   canceled the input
	 */
	static Object showInputDialog(
		CMBGenericDocViewer theGdv,
	    Object message, 
		String title, 
		Object[] values, 
		Object initialValue)
	{
		Frame owningFrame = theGdv.getOwningFrame();

		boolean rtoDisplay = (!PViewerUtilities.isLeftToRight());
		ComponentOrientation dialogOrientation = ComponentOrientation.LEFT_TO_RIGHT;
		String okString = PViewerUtilities.getMessage("printDialog.button.OK");
		String cancelString = PViewerUtilities.getMessage("printDialog.button.Cancel");
		
		Object[] buttons = { okString, cancelString };
		
		// First create a JOptionPane, so we can set its orientation before creating a new dialog
		JOptionPane jop = new JOptionPane(message, JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION, null, buttons, okString);
		
		if (rtoDisplay)
			dialogOrientation = ComponentOrientation.RIGHT_TO_LEFT;
		
		jop.setComponentOrientation(dialogOrientation);
		jop.setWantsInput(true);
		jop.setSelectionValues(values);
		jop.setInitialSelectionValue(initialValue);
		
		// Runs after setWantsInput and setSelectionValues, so it reaches the input component built
		// for the values. Only combo box renderers are changed.
		setComboBoxRendererOrientations(jop, dialogOrientation);
		
		JDialog dialog = jop.createDialog(owningFrame, title);
		
		dialog.setComponentOrientation(dialogOrientation);
		
		dialog.getContentPane().setComponentOrientation(dialogOrientation);
					
		// Gives the input field the initial selection and focus before the modal show() blocks.
		jop.selectInitialValue();
		
		theGdv.setDialogDisplayed(dialog);
		
		dialog.show();
		dialog.dispose();
		
		theGdv.setDialogDisplayed(null);
		
		Object selectedValue = jop.getInputValue();
		Object opValue = jop.getValue();
						
		// An uninitialized input value means no input was committed, so the result is null
		// whichever button was pressed.
		if(selectedValue == JOptionPane.UNINITIALIZED_VALUE)
		{
			return null;
		}
				
		if(opValue instanceof String)
		{
			String stringValue = opValue.toString();
			
			// Cancel is tested first, so a label that matches both strings counts as cancelled.
			// Any other or non-String value also yields null.
			if (stringValue.compareToIgnoreCase(cancelString) == 0)
				return null;
			else if (stringValue.compareToIgnoreCase(okString) == 0)
				return selectedValue;
		}
		
		return null;
	}
	
	/**
	 * Walks the component tree depth first. A JComboBox ends its branch: its renderer is updated,
	 * but its own children are not searched. Renderers of any class other than
	 * BasicComboBoxRenderer are left unchanged.
	 */
	private static void setComboBoxRendererOrientations(JComponent comp, ComponentOrientation theCO)
	{
		for (int x = 0; x < comp.getComponentCount(); x++)
		{
			Component subComp = comp.getComponent(x);

			if (subComp instanceof JComboBox)
			{
				ListCellRenderer lcr = ((JComboBox) subComp).getRenderer();

				if (lcr instanceof BasicComboBoxRenderer)
				{
					((BasicComboBoxRenderer) lcr).setComponentOrientation(theCO);
				}
			}
			else if (subComp instanceof JComponent)
			{
				setComboBoxRendererOrientations((JComponent) subComp, theCO);
			}
		}
	}
}
