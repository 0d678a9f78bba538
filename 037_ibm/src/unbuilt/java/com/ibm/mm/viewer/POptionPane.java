package com.ibm.mm.viewer;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dialog;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Description:
 * 
 * Class POptionPane extends JOptionPane. JOptionPane displays a modal
 * dialog to enter a simple value,inform the user about something.or ask the
 * user a question.
 * This POptionPane override JOptionPane and have same function of JOptionPane,
 * the only diffence is that POptionPane can display reading from right to left
 * on right-to-left language operation system, such as Arabic.
 */

class POptionPane extends JOptionPane{

	/**
	 * Show an option dialog with correct reading orientation
	 *
	 * @param parentComponent
	 * @param title
	 * @param message
	 * @param messageType
	 * @param optionType
	 * @param icon
	 * @return the index of the chosen option, or -1 if none was chosen
	 */
	static int showOptionDialog(Component parentComponent,
								 String title,
								 Object message,
								 int messageType,
								 int optionType,
								 Icon icon){
		boolean isLeftToRight = (PViewerUtilities.isLeftToRight());
		// Set the correct reading orientation flag
		ComponentOrientation orientation = ComponentOrientation.LEFT_TO_RIGHT;
		// The buttons are always OK and Cancel taken from the print dialog messages. Because
		// options are supplied, JOptionPane shows these buttons instead of the ones optionType
		// would give.
		String yesStr = PViewerUtilities.getMessage("printDialog.button.OK");
		String noStr = PViewerUtilities.getMessage("printDialog.button.Cancel");
		Object[] options = {yesStr, noStr};
		// yesStr is the initial value, so OK is the button selected by default.
		JOptionPane pane = new JOptionPane(message,messageType,optionType,icon,options,yesStr);

		// Set the orientation correctly
		if (! isLeftToRight) {
			orientation = ComponentOrientation.RIGHT_TO_LEFT;
		}
		pane.setComponentOrientation(orientation);
		
		// Create a dialog for the JOptionPane
		JDialog dialog = pane.createDialog(parentComponent,title);
		// The orientation is set on the pane, the content pane and the dialog, so the whole dialog
		// is mirrored for right-to-left locales.
		dialog.getContentPane().setComponentOrientation(orientation);
		dialog.setComponentOrientation(orientation);
		// The dialog returned by createDialog is modal, so show() blocks until the dialog is
		// closed.
		dialog.show();
		dialog.dispose();
		
		// Return user selection
		Object selectedValue = pane.getValue();
		// A null value means the dialog was closed without pressing a button.
		if(selectedValue == null)
		    return -1;
		if(options == null) {
		    if(selectedValue instanceof Integer)
			return ((Integer)selectedValue).intValue();
		    return -1;
		}
		int counter = 0;
		// The result is the index of the chosen button: 0 for OK and 1 for Cancel.
		for(int maxCounter = options.length; counter < maxCounter; counter++)
		    if(options[counter].equals(selectedValue))
			return counter;

		return -1;
	}

	/**
	 * Show an input dialog with correct reading orientation
	 *
	 * @param parentComponent
	 * @param message
	 * @param title
	 * @param items
	 * @param defaultItem
	 * @return the entered or selected value, or null if none was given
	 */
	static Object showInputDialog(Component parentComponent,
									Object message,
									String title,
									Object [] items,
									Object defaultItem	){
		boolean isLeftToRight = (PViewerUtilities.isLeftToRight());
		// Set the correct reading orientation flag
		ComponentOrientation orientation = ComponentOrientation.LEFT_TO_RIGHT;
		String yesStr = PViewerUtilities.getMessage("printDialog.button.OK");
		String noStr = PViewerUtilities.getMessage("printDialog.button.Cancel");
		Object[] options = {yesStr, noStr};
		JOptionPane pane = new JOptionPane(message,JOptionPane.PLAIN_MESSAGE,JOptionPane.OK_CANCEL_OPTION,null,options,yesStr);

		// Set the orientation correctly
		if (! isLeftToRight) {
			orientation = ComponentOrientation.RIGHT_TO_LEFT;
		}
		pane.setComponentOrientation(orientation);
		// With wantsInput set, the pane shows an input field, or a choice among the items when
		// items is not null.
		pane.setWantsInput(true);
		pane.setSelectionValues(items);
		pane.setInitialSelectionValue(defaultItem);
		Dialog dialog = pane.createDialog(parentComponent,title);
		// The initial value is selected after createDialog has built the dialog.
		pane.selectInitialValue();
		dialog.show();
		dialog.dispose();
		// Cancel drops the input.
		if(pane.getValue() == noStr)
		    return null;
		Object inputValue = pane.getInputValue();
		// UNINITIALIZED_VALUE means no input value was ever set, and that case is returned as
		// null.
		if(inputValue == JOptionPane.UNINITIALIZED_VALUE)
		    return null;
		else
		    return inputValue;

	}
}
