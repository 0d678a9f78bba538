package com.ibm.mm.capp;

import com.ibm.mm.beans.gui.CMBSearchResultsViewer;
import com.ibm.mm.beans.gui.CMBSearchTemplateViewer;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Options panel and dialog for the search template viewer and
 * search results viewer settings.
 */
public class OptionsDialog extends JPanel implements ActionListener, ItemListener
{

	//---------------------------------------------------------------------------


	private static String COPYRIGHT =
		"(c) Copyright Northwind Ltd. 1998, 1999.\n" +
		" Northwind Enterprise Information Portal for Multiplatforms V6.1 " +
		" (program number 5648-D03)\n" +
		"(c) Copyright Northwind Ltd. 1998, 1999.\n" +
		"Northwind Content Manager for Multiplatforms V6.1 " +
		" (program number 5648-D04)\n" +
		"(c) Copyright Northwind Ltd. 1994, 1999.\n\n" +
		"Licensed Materials - Property of Northwind\n" +
		"All Rights Reserved\n" +
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with Northwind Ltd.";

//---------------------------------------------------------------------------


	/**
	 * The Maximum Results string - the EMPTY string is our default
	 * value.
	 */
	private static String DEFAULT_MAXRESULTS_STRING = "";

//---------------------------------------------------------------------------


	/**
	 * The Maximum Results integer - -1 is our default
	 * value.  This is set in the Search Template Viewer Bean.
	 */
	private static int DEFAULT_MAXRESULTS_INT = -1;

//---------------------------------------------------------------------------


	/**
	 * The OK Button used to select the OK button
	 */
	private JButton okButton;

//---------------------------------------------------------------------------


	/**
	 * The CANCEL Button used to select the CANCEL button
	 */
	private JButton cancelButton;

//---------------------------------------------------------------------------


	/**
	 * The DEFAULTS Button used to select the DEFAULTS button
	 */
	private JButton defaultsButton;

//---------------------------------------------------------------------------


	/**
	 * The current HELP Button used to select the HELP button
	 */
	private JButton helpButton;

//---------------------------------------------------------------------------


	/**
	 * GBC is reused for laying out the components of the options panels
	 */
	private transient GridBagConstraints GBC;

//---------------------------------------------------------------------------


	/**
	 * sorting options panel label.
	 */
	private JLabel sortingOptionsPanelLabel;

//---------------------------------------------------------------------------


	/**
	 * search results viewer options panel label.
	 */
	private JLabel SRVOptionsPanelLabel;

//---------------------------------------------------------------------------


	/**
	 * search template viewer options panel label.
	 */
	private JLabel STVOptionsPanelLabel;

//---------------------------------------------------------------------------


	/**
	 * RadioButton for the first search template viewer option
	 */
	private JRadioButton rbstv1;

//---------------------------------------------------------------------------


	/**
	 * RadioButton for the second search template viewer option
	 */
	private JRadioButton rbstv2;

//---------------------------------------------------------------------------


	/**
	 * RadioButton for the third search template viewer option
	 */
	private JRadioButton rbstv3;

//---------------------------------------------------------------------------


	/**
	 * RadioButton for Clear Search Results
	 */
	private JRadioButton rbsrv1;

//---------------------------------------------------------------------------


	/**
	 * RadioButton for Save Search Results
	 */
	private JRadioButton rbsrv2;

//---------------------------------------------------------------------------


	/**
	 * Maximum search results label
	 */
	private JLabel maxResultsLabel1;

//---------------------------------------------------------------------------


	/**
	 * Maximum search results label
	 */
	private JLabel maxResultsLabel2;

//---------------------------------------------------------------------------


	/**
	 * Maximum search results text field
	 */
	private JTextField maxResultsTextField;

//---------------------------------------------------------------------------


	/**
	 * Sort options
	 */
	private String[] sortOptions;

//---------------------------------------------------------------------------


	/**
	 * Search Template Viewer options chosen.
	 */
	private int STVOption;

//---------------------------------------------------------------------------


	/**
	 * Search Results Viewer options chosen.
	 */
	private boolean SRVOption;

//---------------------------------------------------------------------------


	/**
	 * Search Results Viewer Options button.
	 */
	private JButton SRVOptionButton;

//---------------------------------------------------------------------------


	/**
	 * Search Template Viewer Options button.
	 */
	private JButton STVOptionButton;

//---------------------------------------------------------------------------


	/**
	 * Search template viewer.
	 */
	private CMBSearchTemplateViewer searchTemplateViewer;

//---------------------------------------------------------------------------


	/**
	 * Search results viewer.
	 */
	private CMBSearchResultsViewer searchResultsViewer;

//---------------------------------------------------------------------------


	/**
	 * The options panel for setting global session options
	 */
	private transient JPanel optionsPanel;

//---------------------------------------------------------------------------


	/**
	 * The options dialog for setting global session options
	 */
	private transient JDialog optionsDialog;

//---------------------------------------------------------------------------


	/**
	 * The client pane used for this options frame
	 */
	private CMBClientPane clientPane;

//---------------------------------------------------------------------------


	/**
	 * Constructor
	 */
	public OptionsDialog(CMBSearchTemplateViewer searchTemplateViewer, CMBSearchResultsViewer searchResultsViewer, CMBClientPane clientPane)
	{

		// Only stores references; the panel is built on first getOptionsPanel call.
		this.clientPane = clientPane;
		this.searchTemplateViewer = searchTemplateViewer;
		this.searchResultsViewer = searchResultsViewer;
		GBC = new GridBagConstraints();
	}
//---------------------------------------------------------------------------


	/**
	 * Responds to actions performed in the options dialog box components
	 * @param e The event that caused the action
	 */
	public void actionPerformed(ActionEvent e)
	{

		if (e.getSource() == maxResultsTextField)
		{
			checkTextValue();
		}
		else if (e.getSource() == getOkButton())
		{
			// Validation runs before the beans are written, so a bad value stops the update and
			// leaves the beans unchanged.
			checkTextValue();
			setBeanProperties();
			disposeDialog();
		}
		else if (e.getSource() == getCancelButton())
		{
			cancelChanges();
			disposeDialog();
		}
		else if (e.getSource() == getDefaultsButton())
		{
			setBeanDefaultProperties();
			// The controls now match the defaults, so Defaults stays disabled until a radio change
			// or key release moves them away.
			getDefaultsButton().setEnabled(false);
		}
		else if (e.getSource() == getHelpButton())
		{
			// help is not handled
		}
	}

	/**
	 * Puts the controls back to the defaults; the beans are changed only if OK follows. A pane
	 * default outside 1 to 3 selects the second template option. Needs the controls that
	 * getOptionsPanel creates.
	 */
	private void setBeanDefaultProperties()
	{
		switch (clientPane.getStvDefaultOption())
		{
			case 1:
				rbstv1.setSelected(true);
				break;
			case 2:
				rbstv2.setSelected(true);
				break;
			case 3:
				rbstv3.setSelected(true);
				break;
			default:
				rbstv2.setSelected(true);
				break;
		}
		rbsrv1.setSelected(true);
		rbsrv2.setSelected(false);
		maxResultsTextField.setText(DEFAULT_MAXRESULTS_STRING);
	} // setBeanDefaultProperties ..

//---------------------------------------------------------------------------


	private void setBeanProperties()
	{
		int option = -1;

		/*
		 * determine search template option selected by the user
		 */
		if (rbstv1.isSelected())
			option = 1;
		else if (rbstv2.isSelected())
			option = 2;
		else
			option = 3;
		// Neither the first nor the second choice selected means option 3.
		searchTemplateViewer.setDefaultsOption(option);

		/*
		 * set search results option selected by the user
		 */
		if (rbsrv1.isSelected())
			searchResultsViewer.setSaveResultsPerTemplate(false);
		else
			searchResultsViewer.setSaveResultsPerTemplate(true);

		/*
		 * set maximum search results option  selected by the user
		 */
		String maxRstTextField = maxResultsTextField.getText();
		// Blank text stands for "no limit" and is sent as -1. Any number below -1 is raised to -1,
		// so "-7" is sent as -1, "250" as 250 and "" as -1. Text that is not a whole number makes
		// new Integer throw NumberFormatException before setMaxResults runs.
		int maxRstInt = DEFAULT_MAXRESULTS_INT;
		maxRstTextField = maxRstTextField.trim();
		if (maxRstTextField != null)
		{
			if (!maxRstTextField.equals(DEFAULT_MAXRESULTS_STRING))
			{
				Integer intObject = new Integer(maxRstTextField);
				maxRstInt = intObject.intValue();
			} // if ..
		} // if ..
		if (maxRstInt < DEFAULT_MAXRESULTS_INT)
		{
			maxRstInt = DEFAULT_MAXRESULTS_INT;
		}
		searchTemplateViewer.setMaxResults(maxRstInt);

	}
//---------------------------------------------------------------------------


	/**
	 * returns the options Panel
	 * @returns the options panel
	 */
	public JPanel getOptionsPanel()
	{
		// The panel and all its controls are built once, on first call. Every other method that
		// reads rbstv1, rbsrv1 or maxResultsTextField relies on this having run.
		if (optionsPanel == null)
		{
			try
			{
				/*
				 * 1. search template viewer options.
				 * 2. search results viewer options.
				 * 3. maximum search results.
				 */
				optionsPanel = new JPanel();
				optionsPanel.setLayout(new BorderLayout());

				JPanel STVOptionsPanel = new JPanel();
				STVOptionsPanel.setLayout(new GridBagLayout());
				ButtonGroup STVRadioButtons = new ButtonGroup();
				rbstv1 = new JRadioButton(ResourceMgr.getString("STV1_OPTIONS_PANEL"));
				rbstv2 = new JRadioButton(ResourceMgr.getString("STV2_OPTIONS_PANEL"));
				rbstv3 = new JRadioButton(ResourceMgr.getString("STV3_OPTIONS_PANEL"));
				rbstv2.setSelected(true);
				STVRadioButtons.add(rbstv1);
				STVRadioButtons.add(rbstv2);
				STVRadioButtons.add(rbstv3);
				RadioListener radioLis = new RadioListener();
				rbstv1.addActionListener(radioLis);
				rbstv2.addActionListener(radioLis);
				rbstv3.addActionListener(radioLis);
				STVOptionsPanel.setBorder(BorderFactory.createEtchedBorder());
				addMyComponent(STVOptionsPanel, getSTVOptionsPanelLabel(), 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0, 0);
				addMyComponent(STVOptionsPanel, rbstv1, 1, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0, 0);
				addMyComponent(STVOptionsPanel, rbstv2, 1, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0, 0);
				addMyComponent(STVOptionsPanel, rbstv3, 1, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0, 0);
				addMyComponent(STVOptionsPanel, new JLabel(ResourceMgr.getString("STV3_OPTIONS_PANEL_CONTINUED")), 1, 4, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0, 0);

				JPanel SRVOptionsPanel = new JPanel();
				SRVOptionsPanel.setLayout(new GridBagLayout());
				ButtonGroup SRVRadioButtons = new ButtonGroup();
				rbsrv1 = new JRadioButton(ResourceMgr.getString("SEARCH_RESULTS_CLEAR_OPTIONS_PANEL"));
				rbsrv2 = new JRadioButton(ResourceMgr.getString("SEARCH_RESULTS_SAVE_OPTIONS_PANEL"));
				SRVRadioButtons.add(rbsrv1);
				SRVRadioButtons.add(rbsrv2);
				rbsrv1.setSelected(true);
				rbsrv1.addActionListener(radioLis);
				rbsrv2.addActionListener(radioLis);
				addMyComponent(SRVOptionsPanel, getSRVOptionsPanelLabel(), 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0, 0);
				addMyComponent(SRVOptionsPanel, rbsrv1, 1, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0, 0);
				addMyComponent(SRVOptionsPanel, rbsrv2, 1, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0, 0);

				JPanel MaxResultsPanel = new JPanel();
				MaxResultsPanel.setLayout(new GridBagLayout());
				maxResultsLabel1 = new JLabel(ResourceMgr.getString("MAX_SEARCH_RESULTS1"));
				maxResultsLabel2 = new JLabel(ResourceMgr.getString("MAX_SEARCH_RESULTS2"));
				// Starts from the pane's current limit string, 8 columns wide. ActionListener
				// fires on Enter and runs checkTextValue.
				maxResultsTextField = new JTextField(clientPane.getMaxResultsString(), 8);
				maxResultsTextField.addActionListener(this);
				maxResultsTextField.addKeyListener(new KeyAdapter()
					{

						public void keyReleased(KeyEvent e)
						{

							// Updates Defaults on every key release so the button follows the text
							// as it is typed.
							if (isDefaultsChosen())
								getDefaultsButton().setEnabled(false);
							else
								getDefaultsButton().setEnabled(true);
						}
					});
				addMyComponent(MaxResultsPanel, maxResultsLabel1, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0, 10);
				addMyComponent(MaxResultsPanel, maxResultsTextField, 3, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 10, 10);
				addMyComponent(MaxResultsPanel, maxResultsLabel2, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0, 10);

				/*
				 * 4. options panel's OK, Cancel and Defaults buttons
				 */
				JPanel options = new JPanel();
				options.setLayout(new FlowLayout());

				options.add(getOkButton());
				options.add(getCancelButton());
				options.add(getDefaultsButton());

				/*
				 * initialize state of the OK, Cancel, Help and Defaults buttons.
				 */
				getOkButton().setEnabled(true);
				getCancelButton().setEnabled(true);
				getHelpButton().setEnabled(true);
				// Defaults starts disabled when the initial state already equals the defaults.
				if (isDefaultsChosen())
					getDefaultsButton().setEnabled(false);
				else
					getDefaultsButton().setEnabled(true);

				STVOptionsPanel.setBorder(BorderFactory.createEtchedBorder());
				SRVOptionsPanel.setBorder(BorderFactory.createEtchedBorder());
				MaxResultsPanel.setBorder(BorderFactory.createEtchedBorder());

				JPanel optionSelectionArea = new JPanel(new GridLayout(0, 1));
				JPanel buttonArea = new JPanel(new FlowLayout());
				optionSelectionArea.add(STVOptionsPanel);
				optionSelectionArea.add(SRVOptionsPanel);
				optionSelectionArea.add(MaxResultsPanel);
				buttonArea.add(options);
				optionsPanel.add(optionSelectionArea, BorderLayout.CENTER);
				optionsPanel.add(buttonArea, BorderLayout.SOUTH);
			}
			catch (Throwable ivjExc)
			{
				// Any failure while building, such as a missing resource string, is rethrown as
				// CMBShouldNotOccurException with the original text.
				throw new CMBShouldNotOccurException(ivjExc.toString() + ":" + ivjExc.getMessage());
			}
		}

		return optionsPanel;
	}
//---------------------------------------------------------------------------


	/**
	 * adds a component to a container that has a GridBagLayout
	 * @param c Container the component is added to
	 * @x  the column number where this component to be added
	 * @y  the row number where this component to be added
	 * @gridwidth number of the cells in a row for this component
	 * @gridheight the the height of the cells in a column for this component
	 * @fill specifies how to adjust the size of the component when the display area is larger than the component's requested size
	 * @anchor specifies where the component should be placed when it is smaller than the size of display area
	 * @ipadx Indicates how much space to add to the minimum width of the component
	 * @ipady Indicates how much space to add to the minimum height of the component
	 */
	private void addMyComponent(Container c, Component component, int x, int y, int gridwidth, int gridheight, int fill, int anchor, int ipadx, int ipady) throws AWTException
	{
		LayoutManager gbl = c.getLayout();

		GBC.gridx = x;
		GBC.gridy = y;
		GBC.gridwidth = gridwidth;
		GBC.gridheight = gridheight;
		GBC.fill = fill;
		GBC.anchor = anchor;
		GBC.ipadx = ipadx;
		GBC.ipady = ipady;
		((GridBagLayout) gbl).setConstraints(component, GBC);
		c.add(component);

	}
//---------------------------------------------------------------------------


	/**
	 * Return the STVOptionsPanelLabel property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getSTVOptionsPanelLabel()
	{
		if (STVOptionsPanelLabel == null)
		{
			STVOptionsPanelLabel = new javax.swing.JLabel();
			STVOptionsPanelLabel.setText(ResourceMgr.getString("SEARCH_TEMPLATE_VIEWER_OPTIONS_PANEL"));
		} // if ..
		return STVOptionsPanelLabel;
	}
//---------------------------------------------------------------------------


	/**
	 * Return the sortingOptionsPanelLabel property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getSortingOptionsPanelLabel()
	{
		if (sortingOptionsPanelLabel == null)
		{
			sortingOptionsPanelLabel = new javax.swing.JLabel();
			sortingOptionsPanelLabel.setText(ResourceMgr.getString("SORTING_OPTIONS_PANEL"));
		} // if ..
		return sortingOptionsPanelLabel;
	}
//---------------------------------------------------------------------------


	/**
	 * Return the SRVOptionsPanelLabel property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getSRVOptionsPanelLabel()
	{
		if (SRVOptionsPanelLabel == null)
		{
			SRVOptionsPanelLabel = new javax.swing.JLabel();
			SRVOptionsPanelLabel.setText(ResourceMgr.getString("SEARCH_RESULTS_OPTIONS_PANEL"));
		} // if ..
		return SRVOptionsPanelLabel;
	}
//---------------------------------------------------------------------------


	/**
	 * Return the helpButton property value.
	 * @return javax.swing.JButton
	 */
	private JButton getHelpButton()
	{
		if (helpButton == null)
		{
			helpButton = new JButton(ResourceMgr.getString("HELP"));
			helpButton.addActionListener(this);
		} // if ..
		return helpButton;
	}
//---------------------------------------------------------------------------


	/**
	 * Return the okButton property value.
	 * @return javax.swing.JButton
	 */
	private JButton getOkButton()
	{
		if (okButton == null)
		{
			okButton = new JButton(ResourceMgr.getString("OK"));
			okButton.addActionListener(this);
		} // if ..
		return okButton;
	}
//---------------------------------------------------------------------------


	/**
	 * Return the cancelButton property value.
	 * @return javax.swing.JButton
	 */
	private JButton getCancelButton()
	{
		if (cancelButton == null)
		{
			cancelButton = new JButton(ResourceMgr.getString("CANCEL"));
			cancelButton.addActionListener(this);
		} // if ..
		return cancelButton;
	}
//---------------------------------------------------------------------------


	/**
	 * Return the Defaults property value.
	 * @return javax.swing.JButton
	 */
	final JButton getDefaultsButton()
	{
		if (defaultsButton == null)
		{
			defaultsButton = new JButton(ResourceMgr.getString("DEFAULTS"));
			defaultsButton.addActionListener(this);
		} // if ..
		return defaultsButton;
	}
//---------------------------------------------------------------------------


	public void disposeDialog()
	{
		// getDialog must have been called first; optionsDialog is null until then.
		optionsDialog.dispose();
	}
//---------------------------------------------------------------------------


	final boolean isDefaultsChosen()
	{
		switch (clientPane.getStvDefaultOption())
		{
			case 1:
				if (!rbstv1.isSelected())
					return false;
				break;
			case 2:
				if (!rbstv2.isSelected())
					return false;
				break;
			case 3:
				if (!rbstv3.isSelected())
					return false;
				break;
			default:
				return false;
		}
		if (rbsrv2.isSelected())
			return false;
		if (!maxResultsTextField.getText().trim().equals(DEFAULT_MAXRESULTS_STRING))
			return false;
		return true;
	}

	/**
	 * returns the options dialog.
	 */
	public JDialog getDialog(JFrame parent)
	{
		// Built once. Later calls return the same dialog even if a different parent is passed.
		if (optionsDialog == null)
		{
			if (parent != null)
			{
				optionsDialog = new JDialog(parent);
				parent.setIconImage(getImage("CC_SPLASH"));
			}
			else
			{
				optionsDialog = new JDialog();
			}
			optionsDialog.setTitle(ResourceMgr.getString("OPTIONS"));
			// Modal, so showing it blocks the caller until disposeDialog is called from OK or
			// Cancel.
			optionsDialog.setModal(true);
			optionsDialog.getContentPane().setLayout(new BorderLayout());
			optionsDialog.getContentPane().add(getOptionsPanel());
			// Makes the dialog displayable so that getPreferredSize includes the window insets. A
			// preferred size of 400x300 gives bounds of 440x340 placed at 300,150.
			optionsDialog.addNotify();
			optionsDialog.setBounds(300, 150, optionsDialog.getPreferredSize().width + 40, optionsDialog.getPreferredSize().height + 40);
		} // if ..
		return optionsDialog;
	}
//---------------------------------------------------------------------------


	private static Image getImage(String image_name)
	{
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Image image = null;

		MediaTracker m = new MediaTracker(new Panel());
		java.net.URL url = ResourceMgr.getImageURL(image_name);

		if (url != null)
			image = toolkit.getImage(url);

		m.addImage(image, 0);
		try
		{
			// Waits until the image has fully loaded so it is complete when set as the frame icon.
			// An interruption is only printed, and the image may then be partly loaded.
			m.waitForAll();
		}
		catch (Exception e)
		{
			System.out.println(e);
		} // try ..
		return image;
	}
//---------------------------------------------------------------------------


	private void cancelChanges()
	{

		/*
		 * revert back to the values in the viewer beans before entering the option dialog.
		 */
		if (searchResultsViewer.isSaveResultsPerTemplate())
		{
			rbsrv1.setSelected(false);
			rbsrv2.setSelected(true);
		}
		else
		{
			rbsrv1.setSelected(true);
			rbsrv2.setSelected(false);
		}
		switch (searchTemplateViewer.getDefaultsOption())
		{
			case 1:
				rbstv1.setSelected(true);
				break;
			case 2:
				rbstv2.setSelected(true);
				break;
			case 3:
				rbstv3.setSelected(true);
				break;
			default:
				rbstv1.setSelected(true);
				break;
		}
		int maxRst = searchTemplateViewer.getMaxResults();
		if (maxRst == DEFAULT_MAXRESULTS_INT)
		{
			maxResultsTextField.setText(DEFAULT_MAXRESULTS_STRING);
		}
		else
		{
			String maxResults = new String();
			maxResults = String.valueOf(maxRst);
			maxResultsTextField.setText(maxResults);
		}
	}
//---------------------------------------------------------------------------


	public void itemStateChanged(ItemEvent e)
	{
		// Only combo box events update Defaults; other item sources are ignored.
		if (e.getSource() instanceof JComboBox)
		{
			if (isDefaultsChosen())
				getDefaultsButton().setEnabled(false);
			else
				getDefaultsButton().setEnabled(true);
		}
	}
//---------------------------------------------------------------------------

	class RadioListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			if (isDefaultsChosen())
				getDefaultsButton().setEnabled(false);
			else
				getDefaultsButton().setEnabled(true);
		}
	}

	/**
	 * Checks the max-results text without writing to any bean. A value below -1 clears the field
	 * back to blank, so "-5" becomes "" while "-1" is left as typed. Non-numeric text throws
	 * NumberFormatException here, which on OK stops setBeanProperties and disposeDialog from
	 * running, so the dialog stays open.
	 */
	private void checkTextValue()
	{
		String maxRstTextField = maxResultsTextField.getText();
		int maxRstInt = DEFAULT_MAXRESULTS_INT;
		maxRstTextField = maxRstTextField.trim();
		if (maxRstTextField != null)
		{
			if (!maxRstTextField.equals(DEFAULT_MAXRESULTS_STRING))
			{
				Integer intObject = new Integer(maxRstTextField);
				maxRstInt = intObject.intValue();
			} // if ..
		} // if ..
		if (maxRstInt < DEFAULT_MAXRESULTS_INT)
			maxResultsTextField.setText(DEFAULT_MAXRESULTS_STRING);
	}

}
