/*
 * Edits a low and high default value on a search template field model, with the heading worded for
 * either between or not between. The constructor builds the layout, copies the model's first two
 * default values into the fields, then registers listeners and shows the dialog. Typing in either
 * field runs checkState, which sets OK and Apply. OK and Apply save both texts to the model. OK,
 * Cancel and closing the window each report back to the owning template field dialog and dispose.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaDialogBaseEIP;
import com.ibm.stlsa.swing.SajCmnUtilities;
import com.ibm.stlsa.swing.SajCmnVerifyTextField;

import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class FeCriteriaBetweenValuesDialog extends CsaDialogBaseEIP
{
	
	JLabel lbBetween;
	JLabel lbAnd;
	
	SajCmnVerifyTextField vtfLowValue;
	SajCmnVerifyTextField vtfHighValue;
	
	// Instance Variables
	JPanel pnDefValues;
	
	//Panel Listeners
	DocumentListener lDoc;
	
	// Button condition variables
	boolean bControlButtonsState;
	
	// The FeSearchTemplateField model that the user is editing
	FeSearchTemplateFieldModel moTemplateField;
	
	// The Current FeSearchTemplateFieldDialog
	FeSearchTemplateFieldDialog dTemplateField;
	
	// Indicates whether the dialog is for Between or NOT Between
	boolean bNotBetween;

	/**
	 * Values are loaded before addEvents, so filling the fields does not reach the document
	 * listener, and OK and Apply stay disabled until the user edits a field.
	 */
	public FeCriteriaBetweenValuesDialog(java.awt.Frame parent, String title, FeSearchTemplateFieldModel dm, 
										 boolean bNB, FeSearchTemplateFieldDialog ftfd )
	{
		super( parent, title );
		
		moTemplateField = dm;
		dTemplateField = ftfd;
		bNotBetween = bNB;
		
		addComponents(bNB);
		getDataFromModel(true);
		addEvents();
		
		pack();
		setVisible(true);
		vtfLowValue.requestFocus();
	}
	
	/**
	 *
	 * Adds all sub-components to the panel.
	 *
	*/
	private void addComponents( boolean bNB )
	{
		pnDefValues = getUserPanel();
		pnDefValues.setLayout( new GridBagLayout() );

		if( bNB )
		{
			lbBetween = new JLabel( (String) FeResourceManager.getString("BETWEEN_NOT") );
		}
		else
		{
			lbBetween = new JLabel( (String) FeResourceManager.getString("BETWEEN") );
		}
		lbAnd = new JLabel( (String) FeResourceManager.getString("AND_LOWER") );

		SajCmnUtilities.gridBagLayoutHelper( pnDefValues, lbBetween, 0, 0, 3, 1, 10, 17, new Insets(5,15,5,15), 0, 0, 1.0, 1.0 );

		vtfLowValue = new SajCmnVerifyTextField("",10);
		vtfHighValue = new SajCmnVerifyTextField("",10);
		vtfLowValue.setMaxChars( 251 );
		vtfHighValue.setMaxChars( 251 );
		
		SajCmnUtilities.gridBagLayoutHelper( pnDefValues, vtfLowValue, 0, 1, 1, 1, 2, 17, new Insets(10,15,0,5), 0, 0, 1.0, 1.0 );
		SajCmnUtilities.gridBagLayoutHelper( pnDefValues, lbAnd, 1, 1, 1, 1, 2, 17, new Insets(10,5,0,5), 0, 0, 1.0, 1.0 );
		SajCmnUtilities.gridBagLayoutHelper( pnDefValues, vtfHighValue, 2, 1, 1, 1, 2, 17, new Insets(10,5,0,15), 0, 0, 1.0, 1.0 );

		// OK and Apply start disabled, and bControlButtonsState is set to match.
		enableButtons(false);
	}
	

	/**
	 *
	 *	Fills the panel with data from the model.
	 *
	*/
	private void getDataFromModel(boolean doInit)
	{	
		// Only the first two default values are read. With one stored value only the low field is
		// filled, and with none both stay empty.
		Vector vVals = moTemplateField.getDefaultValues();
		if (vVals.size() > 0 )
			vtfLowValue.setText(  (String) vVals.elementAt(0) );
		if (vVals.size() > 1 )
			vtfHighValue.setText( (String) vVals.elementAt(1) );
	}

	
	/**
	 *
	 * Moves Data from Panel into Model.
	 *
	*/
	private void moveDataFromPanelToModel()
	{
		// Always stores exactly two entries, low then high, in place of the model's previous list.
		// Blank texts are stored as they are.
		Vector vVals = new Vector();
		vVals.addElement( vtfLowValue.getText() );
		vVals.addElement( vtfHighValue.getText() );
		moTemplateField.setDefaultValues( vVals );
	}
	
	/**
	 * checkState
	 *
	 * Based upon the contents of the current panel, enable OK and Apply buttons accordingly.
	 *
	*/
	private void checkState()
	{
		String sLow = vtfLowValue.getText();
		String sHigh = vtfHighValue.getText();

		// Text is trimmed first, so whitespace counts as blank. For example, low "5" with high "9"
		// enables the buttons, and both blank also enables them, but low "5" with a blank high
		// disables them.
		if( ((!sLow.trim().equals( "" )) && (!sHigh.trim().equals( "" ))) ||
		    ((sLow.trim().equals( "" )) && (sHigh.trim().equals( "" ))) )
		{
			// bControlButtonsState holds the last value passed to enableButtons, so the base class
			// is only called when the state changes.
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
	 * Registers the dialog's event listeners.
	 *
	*/
	private void addEvents()
	{
		// Each exit path calls notBetweenDone or betweenDone on the owning dialog, chosen by
		// bNotBetween, before disposing, so that dialog is told the editor closed whichever way it
		// was left.
		setOkAction( new ActionListener()
		{
		public void actionPerformed( ActionEvent e )
			{
				moveDataFromPanelToModel();
				if( bNotBetween )
				{
					dTemplateField.notBetweenDone();
				}
				else
				{
					dTemplateField.betweenDone();
				}
				dispose();
			}
		} );

		setApplyAction( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				moveDataFromPanelToModel();
				// Apply saves without closing, then disables OK and Apply until the next edit
				// re-runs checkState.
				enableButtons(false);
			}
		} );

		// Cancel does not call moveDataFromPanelToModel, but values already saved by Apply stay in
		// the model.
		setCancelAction( new ActionListener()
		{
		public void actionPerformed( ActionEvent e )
			{
				if( bNotBetween )
				{
					dTemplateField.notBetweenDone();
				}
				else
				{
					dTemplateField.betweenDone();
				}
				dispose();
			}
		} );
	
		addWindowListener( new WindowAdapter() 
		{ 
			public void windowClosing(WindowEvent e) 
			{ 
				if( bNotBetween )
				{
					dTemplateField.notBetweenDone();
				}
				else
				{
					dTemplateField.betweenDone();
				}
				dispose(); 
			} 
		} );

		// Only inserts and removals re-check the state, because changedUpdate reports attribute
		// changes, not text changes.
		lDoc = new DocumentListener()
		{
		    public void changedUpdate(DocumentEvent e) { return; }
		    public void insertUpdate(DocumentEvent e) { checkState(); }
		    public void removeUpdate(DocumentEvent e) { checkState(); }
		};
		vtfLowValue.getDocument().addDocumentListener(lDoc);
		vtfHighValue.getDocument().addDocumentListener(lDoc);
		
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
	
	private static final String copyright = "Examplesoft Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n(c) Copyright Examplesoft 1998, 1999, 2000.\nLicensed Materials - Property of Examplesoft\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Examplesoft";
}
