/*
 * Edits a list of default values on a search template field model. The constructor builds the
 * layout and registers listeners, shows the dialog, then loads the model's values into vList and
 * the list and sets the Add and Remove buttons. Add, Remove and Remove All change vList, redisplay
 * it with setListData and enable OK and Apply. OK and Apply write vList back to the model. OK,
 * Cancel and closing the window call multDone on the owning dialog and dispose.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaDialogBaseEIP;
import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.swing.SajCmnUtilities;
import com.ibm.stlsa.swing.SajCmnVerifyTextField;

import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class FeCriteriaDefaultValuesDialog extends CsaDialogBaseEIP implements ListSelectionListener
{
	
	JLabel lbDefVal;
	JLabel lbList;
	
	SajCmnVerifyTextField vtfValue;
	
	// Instance Variables
	JPanel pnDefValues;
	JList lsVals;
	JButton btAdd;
	JButton btRemove;
	JButton btRemoveAll;
	/**
	 * Backs the JList. getDataFromModel replaces it with the vector the model returns, and later
	 * Add and Remove edits change that object in place.
	 */
	Vector vList = new Vector();
	//Panel Listeners
	DocumentListener lDoc;
	
	// Button condition variables
	boolean bControlButtonsState;
	
	// The FeSearchTemplateField model that the user is editing
	FeSearchTemplateFieldModel moTemplateField;
	
	// The Current FeSearchTemplateFieldDialog
	FeSearchTemplateFieldDialog dTemplateField;

	public FeCriteriaDefaultValuesDialog(java.awt.Frame parent, String title, FeSearchTemplateFieldModel dm, FeSearchTemplateFieldDialog ftfd )
	{
		super( parent, title );
		
		moTemplateField = dm;
		dTemplateField = ftfd;
		
		addComponents();
		addEvents();
		
		pack();
		setVisible(true);
		// Loading comes after addEvents, so the setSelectedIndex(0) in getDataFromModel reaches
		// valueChanged, which then does nothing because a row is selected. checkButtons then sets
		// Add and Remove to match the loaded list.
		getDataFromModel();
		checkButtons();
		vtfValue.requestFocus();
	}
	
	/**
	 *
	 * Adds all sub-components to the panel.
	 *
	*/
	private void addComponents()
	{
		pnDefValues = getUserPanel();
		pnDefValues.setLayout( new GridBagLayout() );

		lbDefVal = new JLabel( (String) FeResourceManager.getString("VALUE") );
		lsVals = new JList();
		lsVals.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		lbList = new JLabel( (String) FeResourceManager.getString("DEF_VALUES_S") );


		vtfValue = new SajCmnVerifyTextField("",10);
		vtfValue.setMaxChars( 251 );
		
		SajCmnStringKeyPair pairAdd = (SajCmnStringKeyPair) FeResourceManager.getString("ADD_BUTTON");
		btAdd = new JButton( pairAdd.string );
		btAdd.setMnemonic( pairAdd.key );
		SajCmnStringKeyPair pairRemove = (SajCmnStringKeyPair) FeResourceManager.getString("REMOVE_BUTTON");
		btRemove = new JButton( pairRemove.string );
		btRemove.setMnemonic( pairRemove.key );
		SajCmnStringKeyPair pairRemoveAll = (SajCmnStringKeyPair) FeResourceManager.getString("REMOVE_ALL_BUTTON");
		btRemoveAll = new JButton( pairRemoveAll.string );
		btRemoveAll.setMnemonic( pairRemoveAll.key );

		JPanel pnEnterValue = new JPanel( new GridBagLayout() );
		JPanel pnButtons = new JPanel( new GridBagLayout() );
		JPanel pnListValues = new JPanel( new GridBagLayout() );

		JScrollPane spVals = new JScrollPane( lsVals );

		SajCmnUtilities.gridBagLayoutHelper( pnEnterValue, lbDefVal, 0, 0, 1, 1, 2, 11, new Insets(5,15,5,15), 0, 0, 1.0, 1.0 );
		SajCmnUtilities.gridBagLayoutHelper( pnEnterValue, vtfValue, 0, 1, 1, 1, 2, 11, new Insets(5,15,5,15), 0, 0, 1.0, 1.0 );
		
		SajCmnUtilities.gridBagLayoutHelper( pnButtons, btAdd, 0, 0, 1, 1, 2, 17, new Insets(5,15,5,15), 0, 0, 1.0, 1.0 );
		SajCmnUtilities.gridBagLayoutHelper( pnButtons, btRemove, 0, 1, 1, 1, 2, 17, new Insets(5,15,5,15), 0, 0, 1.0, 1.0 );
		SajCmnUtilities.gridBagLayoutHelper( pnButtons, btRemoveAll, 0, 2, 1, 1, 2, 17, new Insets(5,15,5,15), 0, 0, 1.0, 1.0 );

		SajCmnUtilities.gridBagLayoutHelper( pnListValues, lbList, 0, 0, 1, 1, 2, 17, new Insets(5,0,5,0), 0, 0, 1.0, 1.0 );
		SajCmnUtilities.gridBagLayoutHelper( pnListValues, spVals, 0, 1, 1, 1, 2, 17, new Insets(5,0,5,0), 0, 0, 1.0, 1.0 );
		
		SajCmnUtilities.gridBagLayoutHelper( pnDefValues, pnEnterValue, 0, 0, 1, 1, 2, 11, new Insets(0,0,0,0), 0, 0, 1.0, 1.0 );
		SajCmnUtilities.gridBagLayoutHelper( pnDefValues, pnButtons, 1, 0, 1, 1, 2, 17, new Insets(0,0,0,0), 0, 0, 1.0, 1.0 );
		SajCmnUtilities.gridBagLayoutHelper( pnDefValues, pnListValues, 2, 0, 1, 1, 2, 17, new Insets(0,0,0,15), 0, 0, 1.0, 1.0 );

		// OK and Apply start disabled until the list is changed.
		enableButtons(false);
	}
	

	/**
	 *
	 *	Fills the list with the default values from the model.
	 *
	*/
	private void getDataFromModel()
	{	
		vList = moTemplateField.getDefaultValues();
		// With an empty model list the JList keeps its empty data and no row is selected.
		if (vList.size() > 0 )
		{
			lsVals.setListData( vList );
			lsVals.setSelectedIndex(0);
		}
	}

	
	/**
	 *
	 * Moves Data from Panel into Model.
	 *
	*/
	private void moveDataFromPanelToModel()
	{
		// Hands the model vList itself rather than a new vector.
		moTemplateField.setDefaultValues( vList );
	}
	
	/**
	 * checkState
	 *
	 * Based upon the contents of the current panel, enable OK and Apply buttons accordingly.
	 *
	*/
	private void checkState()
	{
		if( vList.size() > 0 )
		{
			if( bControlButtonsState == false )
			{
				enableButtons(true);
			}
		}
		else
		{
			if( bControlButtonsState )
			{
				enableButtons(false);
			}
		}
	}

	/**
	 *
	 * Implements ListSelectionListener
	 *
	 * Keeps an entry selected while the list is not empty.
	 *
	*/
	public void valueChanged( ListSelectionEvent e )
	{
		// The selection can become empty, for example when the user deselects the row or
		// setListData replaces the data. Once the change settles and values remain, row 0 is
		// selected again so Remove has a value to act on.
		if ((!e.getValueIsAdjusting()) && (lsVals.getMinSelectionIndex() < 0) && (vList.size() > 0))
		{
			lsVals.setSelectedIndex(0);
		}
	}

	/**
	 *
	 * Registers the dialog's event listeners.
	 *
	*/
	private void addEvents()
	{
		// OK saves vList before calling multDone. Cancel and closing the window call multDone
		// without saving, though values saved earlier by Apply stay in the model.
		setOkAction( new ActionListener()
		{
		public void actionPerformed( ActionEvent e )
			{
				moveDataFromPanelToModel();
				dTemplateField.multDone();
				dispose();
			}
		} );

		setApplyAction( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				moveDataFromPanelToModel();
				enableButtons(false);
			}
		} );

		setCancelAction( new ActionListener()
		{
		public void actionPerformed( ActionEvent e )
			{
				dTemplateField.multDone();
				dispose();
			}
		} );
	
		addWindowListener( new WindowAdapter() 
		{ 
			public void windowClosing(WindowEvent e) 
			{ 
				dTemplateField.multDone();
				dispose(); 
			} 
		} );

        lDoc = new DocumentListener()
		{
		    public void changedUpdate(DocumentEvent e) { return; }
		    // An insertion always leaves text in the field, so Add is enabled without a check. A
		    // removal may empty the field, so removeUpdate checks the length. Text of only spaces
		    // still enables Add.
		    public void insertUpdate(DocumentEvent e) { btAdd.setEnabled(true); }
		    public void removeUpdate(DocumentEvent e)
			{
			    if (vtfValue.getText().length() > 0)
					btAdd.setEnabled(true);
				else
					btAdd.setEnabled(false);
			}
		};
		vtfValue.getDocument().addDocumentListener(lDoc);
		
		// Pressing Enter in the field clicks Add, so a typed value is appended the same way as
		// with the button.
		vtfValue.addActionListener( new ActionListener()
			{
				public void actionPerformed (ActionEvent e)
				{
					btAdd.doClick();
				}
			} );

		lsVals.addListSelectionListener( this );

		btAdd.addActionListener( new ActionListener()
			{
				public void actionPerformed (ActionEvent e)
				{
					// Appends the typed text and selects it as the new last row. For example, with
					// [a, b] and text c the list becomes [a, b, c] with index 2 selected. Clearing
					// the field fires removeUpdate, and Add is also disabled here directly.
					vList.addElement(vtfValue.getText());
					lsVals.setListData( vList );
					lsVals.setSelectedIndex(vList.size() - 1);
					vtfValue.setText("");
					btAdd.setEnabled(false);
					btRemove.setEnabled(true);
					btRemoveAll.setEnabled(true);
					vtfValue.requestFocus();
				enableButtons(true);
				}
			} );
		
		btRemove.addActionListener( new ActionListener()
		{
				public void actionPerformed (ActionEvent e)
				{
					// removeElement drops the first entry equal to the selected string, so with
					// duplicate values the earlier copy is the one removed. The removed text goes
					// back into the field for editing and re-adding. For example, removing b from
					// [a, b, c] leaves [a, c] with c selected and b in the field.
					String dVal = (String)lsVals.getSelectedValue();
					vList.removeElement(dVal);
					lsVals.setListData( vList );
					if (vList.size() > 0)
					  lsVals.setSelectedIndex(vList.size() - 1);
					vtfValue.setText(dVal);
					vtfValue.requestFocus();
					btAdd.setEnabled(true);
					checkButtons();
					// OK and Apply are enabled after any removal, even when the list ends up
					// empty, so an empty list can be saved.
					enableButtons(true);
				}
		} );

		btRemoveAll.addActionListener( new ActionListener()
		{
				public void actionPerformed (ActionEvent e)
				{
					// Empties vList in place. checkButtons then disables Remove and Remove All,
					// and Add follows the text field.
					vList.removeAllElements();
					lsVals.setListData( vList );
					vtfValue.requestFocus();
					checkButtons();
					checkButtons();
				enableButtons(true);
				}
		} );

	}

   /**
	*
	* enableButtons.
	*
	* Enable OK and Apply buttons.
	*
	*/
	private void enableButtons( boolean bButtonState )
	{
		setControlButtonsEnabled(bButtonState);
		bControlButtonsState = bButtonState;
	}
	
	/**
	 *checkButtons
	 *
	 *Enables the Add, Remove and Remove All buttons based on the text field and the list contents.
	 *
	*/
	private void checkButtons()
	{
		// Add needs at least one character in the field, and Remove and Remove All need vList to
		// hold at least one value.
		if (vtfValue.getText().length() > 0)
			btAdd.setEnabled(true);
		else
			btAdd.setEnabled(false);

		if (vList.size() > 0)
		{
			btRemoveAll.setEnabled(true);
			btRemove.setEnabled(true);
		}
		else
		{
			btRemove.setEnabled(false);
			btRemoveAll.setEnabled(false);
		}
	}

	private static final String copyright = "Examplesoft Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n(c) Copyright Examplesoft 1998, 1999, 2000.\nLicensed Materials - Property of Examplesoft\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Examplesoft";
}
