package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaDialogBaseEIP;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Observer;

import javax.swing.JFrame;

/**     FePropertyFedAttribDialog class
 * <P>Overview:
 * <UL><LI>This class extends FeFedAttribDialog. It is a fixed field
 * view that will be used to view an existing fed attribute.
 * </UL>
 *
 */
public class FePropertyFedAttribDialog 
	extends FeFedAttribDialog 
	implements Observer
{
	static private final String copyright =
      "Acme Enterprise Information Portal for Multiplatforms V7.1 " + 
      "(program number 5648-D03)\n" + 
      "(c) Copyright Acme 1998, 1999, 2000.\n" + 
      "Licensed Materials - Property of Acme\n" + 
      "All Rights Reserved.\n" + 
      "US Government Users Restricted Rights -\n" + 
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n" + 
      "Contract with Acme";

	// member vars
	FePropertyFedAttribModel model = null;
	/**
	 * tmpModel is the working copy that the controls edit. model itself is changed only through
	 * entityModel.modifyAttribute when OK or Apply is clicked.
	 */
	FePropertyFedAttribModel tmpModel = null;
	FeFedEntityModel entityModel = null;
		
	// flag for the length field.
	boolean invLength = false;

	protected void _updateModel() 						{}
	/**
	 * Discards edits by copying model again. The new copy must be observed again, and the buttons
	 * stay disabled until something changes.
	 */
	protected void _reInitAttrState()
	{
		// recreate the working copy of the model
		tmpModel = new FePropertyFedAttribModel(model);
		tmpModel.addObserver(this);
		this.fillInputFields();
		this.setControlButtonsEnabled(false);
		this.enableComponentsForStringType(true);
	}


	/** FePropertyFedAttribDialog constructor
   	* @param parent the parent frame.
   	* @param caller the calling CsaDialogBaseEIP
   	* @param buttonName the name to appear on the button
   	* @param model the model for this class
   	* @param entityModel the FeFedEntityModel model for the entity we are editing
   	*/
	public FePropertyFedAttribDialog(JFrame parent,
					CsaDialogBaseEIP caller,
					String buttonName,
					FePropertyFedAttribModel model,
					FeFedEntityModel entityModel)
	{
		// this calls the base constructor in FeFedAttribDialog
		super(parent, caller, buttonName);
		
		//initialise the class member variables
		this.tmpModel  = new FePropertyFedAttribModel(model);
		// The working copy is built from model, so both start out equal.
		this.model = model;
		this.entityModel = entityModel;
		tmpModel.addObserver(this);
	
		// disable the apply and ok buttons
		this.setControlButtonsEnabled(false);
		
		// make sure that the type field is good to go.
		// get the right types for this
      this.resetTypeComboBox();
      
      // fill the input comps with the information
      this.fillInputFields();
		
		// for fixed attribute, no change should be allowed for following field.
		nameTF.setEnabled(false);
		// The name and the new/existing choice of an existing attribute cannot be changed here.
		nameTF.setEditable(false);
		newRadioButton.setEnabled(false);
		existingRadioButton.setEnabled(false);
		
		// This call must be issued from the class that extends the CsaDialogBaseEIP 
		// and the parameter is the help panel ID.
		this.setHelpPanelID(1);		        
	}

	/** fills the fields with the information in FeFedAttribModel
	*/
	protected void fillInputFields()
	{
		// initialise the controls with the default values.
		setAttrName(((FeFedAttribModel)model).getName());
		// Fields are filled from model, not tmpModel, so they show the saved state.
		setDesc(((FeFedAttribModel)model).getDescription());
		// Numeric properties are shown as decimal strings.
		setLength(Integer.toString(((FeFedAttribModel)model).getSize()));
		setPrecision(Integer.toString(((FeFedAttribModel)model).getPrecision()));
		setMin(Integer.toString(((FeFedAttribModel)model).getMin()));
		setMax(Integer.toString(((FeFedAttribModel)model).getMax()));
		setScale(Integer.toString(((FeFedAttribModel)model).getScale()));
		setNullable(((FeFedAttribModel)model).isNullable());
		setUpdatable(((FeFedAttribModel)model).isUpdatable());
		setQueryable(((FeFedAttribModel)model).isQueryable());
		setTextSearchable(((FeFedAttribModel)model).isTextSearchable());
		// The stored type code is turned into its display name.
		setType(FeAttribTypeMap.getName(((FeFedAttribModel)model).getType()));
	}

	/** for each of the fields, add a listener so we know when something
	* changed and perform validation.
	*/		
	protected void addEvents() 
	{
		// add the action to the cancel button (cancels everything)
		this.setCancelAction(new ActionListener() 
		{
			public void actionPerformed(ActionEvent evt) 
			{
				// Cancel leaves model untouched and returns focus to the parent dialog if there is
				// one.
				Component c = FePropertyFedAttribDialog.this.getParentDialog();
				if (c != null)
				{
					c.requestFocus();
				}
			}
		});
				
 		// OK and Apply share this handler. OK disposes the dialog, while Apply keeps it open and
 		// disables the buttons until the next edit.
 		class Click implements ActionListener 
		{ 
			boolean bDispose = false;
			public Click(boolean dispose) 
			{
				super();
				bDispose = dispose;
			}

        	public void actionPerformed(ActionEvent e) 
			{
				entityModel.modifyAttribute(model, tmpModel);

            	if (bDispose)
					FePropertyFedAttribDialog.this.dispose();
                else                                                                                                      
					FePropertyFedAttribDialog.this.setControlButtonsEnabled(false);
         	} 
		} 
  		
		Click okClick = new Click(true);
		Click applyClick = new Click(false);
		this.setOkAction(okClick);
		this.setApplyAction(applyClick);

		// Each text field writes into tmpModel on key release.
		nameTF.addKeyListener(new NameKeyListener(this));
		descTF.addKeyListener(new DescriptionKeyListener(this));
		precisionTF.addKeyListener(new PrecisionKeyListener(this));						
		lengthTF.addKeyListener(new LengthKeyListener(this));						
		minTF.addKeyListener(new MinKeyListener(this));						
		maxTF.addKeyListener(new MaxKeyListener(this));						
		scaleTF.addKeyListener(new ScaleKeyListener(this));
		
		// add a listener for the combo box
		typeComboBox.addItemListener(new ItemListener() 
		{
			public void itemStateChanged(ItemEvent ie) 
			{
				// setType reports whether the type was accepted, and the buttons are enabled only
				// then.
				if (((FeFedAttribModel)tmpModel).setType(getType_2()))
				{
					setControlButtonsEnabled(true);
				}
				else
				{
					setControlButtonsEnabled(false);
				}
			}
		});
		
		// add a listener for the check boxes
		nullCheckBox.addActionListener(new ActionListener() 
		{
			// The check boxes write straight to the working copy and leave the button state alone.
			public void actionPerformed(ActionEvent ae) 
			{
				((FeFedAttribModel)tmpModel).setNullable(isNullable()); 
			}
		}); 

		queryCheckBox.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent ae) 
			{
				((FeFedAttribModel)tmpModel).setQueryable(isQueryable()); 
			}
		}); 

		updateCheckBox.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent ae) 
			{
				((FeFedAttribModel)tmpModel).setUpdatable(isUpdatable()); 
			}
		});
		
		tsearchCheckBox.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent ae) 
			{
				((FeFedAttribModel)tmpModel).setTextSearchable(isTextSearchable()); 
			}
		});
	}        
}
