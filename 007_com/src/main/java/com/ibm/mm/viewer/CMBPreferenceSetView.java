/*
 * Abstract Swing panel that shows a preference set, with its content placed in the center and
 * optional Apply and Restore buttons stacked on the trailing edge. The constructor builds the
 * controller first and then the button panel, because each button registers the controller as its
 * action listener. Apply runs the model's applyAction and then has the model's viewer update user
 * preferences from this set. Restore runs the model's restoreDefaultsAction.
 */
package com.ibm.mm.viewer;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

public abstract class CMBPreferenceSetView extends JPanel 
{
	private static final String copyright = 
	    "Licensed Materials - Property of Northwind Imaging\n" +
	    "© Copyright Northwind Imaging  1998, 2006.  All Rights Reserved.\n" +
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with Northwind Imaging\n";
	
	private JButton applyButton = null;
	private JButton restoreButton = null;
	

	protected JPanel buttonPanel = new JPanel();


	
	/** Button flags for the constructor */
	public static final long NO_BUTTONS = 0x0L;
	/**
	 * The flags are bits meant to be OR-ed: APPLY_BUTTON | RESTORE_BUTTON is 0x3 and shows both
	 * buttons.
	 */
	public static final long APPLY_BUTTON = 0x1L;	
	public static final long RESTORE_BUTTON = 0x2L;
	

	public static final String APPLY_COMMAND = "Apply";
	public static final String RESTORE_COMMAND = "Restore";

	private PPreferenceSetController controller = null; 
	
	
	public CMBPreferenceSetView(CMBPreferenceSet model)
	{
		this(model, NO_BUTTONS);
	}
	
	public CMBPreferenceSetView(CMBPreferenceSet model, long buttons)
	{
		// Must run before makeButtonPanel, or the buttons would register the still-null controller
		// field as their listener.
		controller = new PPreferenceSetController(model, this);
		setLayout(new BorderLayout());
		// Any nonzero value builds a panel, so an unknown flag such as 0x4 adds an empty panel
		// with no buttons.
		if (buttons != NO_BUTTONS)
		{
			JPanel bp = makeButtonPanel(buttons);
			add(bp, BorderLayout.LINE_END);
		}				
	}


	public void setCenterPanel(JPanel panel)
	{
		add(panel, BorderLayout.CENTER);
		
	}

	/** Constructs a panel containing the buttons named by buttons.
	*/

	private JPanel makeButtonPanel(long buttons)
	{
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout(FlowLayout.LEADING));
   		JPanel inner = new JPanel();
		// One column, any number of rows, 5-pixel gaps; Restore is added first, so it sits above
		// Apply.
		inner.setLayout(new GridLayout(0, 1, 5,  5));
		if ((buttons & RESTORE_BUTTON) != 0)
			inner.add(getRestoreButton());
		if ((buttons & APPLY_BUTTON) != 0)
			inner.add(getApplyButton());
		panel.add(inner);
		return panel;

	}


	private JButton getApplyButton()
	{
		// Created once and then reused, so later calls return the same wired button.
		if (applyButton == null)
		{
			applyButton = new JButton(PViewerUtilities.getMessage("preference.button.PreferenceSetApply"));
			// The mnemonic message must be non-empty, since its first character is taken.
			applyButton.setMnemonic(PViewerUtilities.getMessage("preference.button.PreferenceSetApply.mnemonic").charAt(0));
			applyButton.setActionCommand(APPLY_COMMAND);
			applyButton.addActionListener(controller);	
		}
		return applyButton;
	}


	private JButton getRestoreButton()
	{
		if (restoreButton == null)
		{
			restoreButton = new JButton(PViewerUtilities.getMessage("preference.button.PreferenceSetRestore"));
			restoreButton.setMnemonic(PViewerUtilities.getMessage("preference.button.PreferenceSetRestore.mnemonic").charAt(0));
			restoreButton.setActionCommand(RESTORE_COMMAND);
			restoreButton.addActionListener(controller);	
		}
		return restoreButton;
	}

		
	private class PPreferenceSetController implements ActionListener
	{
		private CMBPreferenceSet model = null;
		private CMBPreferenceSetView view = null;
		
		PPreferenceSetController(CMBPreferenceSet model, CMBPreferenceSetView view)

		{
			this.model = model;
			this.view = view;
		}


		public void actionPerformed(ActionEvent e)
		{
			if (e.getActionCommand() == APPLY_COMMAND)
			{
				model.applyAction();
				// note, model is a CMBPreferenceSet
				model.viewer.updateUserPreferencesFromPreferenceSet(model);
			}
			else if (e.getActionCommand() == RESTORE_COMMAND)
				model.restoreDefaultsAction();
		}
	}	

}
