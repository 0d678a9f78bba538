/*
 * Lets the user set a column title, column position, column width and criteria order for each
 * field listed from an FeAddDisplayResultsModel. Selecting a list entry asks the model to load
 * that field and copies its values into the text fields. OK and Apply validate through
 * checkPositions, write the fields back to the model and notify its observers. OK, Cancel and
 * closing the window each call dParent.displayResultsDone before disposing. Document listeners
 * keep the control buttons in step with whether the required fields are filled, and key listeners
 * check numeric ranges as the user types.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaDialogBaseEIP;
import com.ibm.stlsa.swing.SajCmnUtilities;
import com.ibm.stlsa.swing.SajCmnVerifyTextField;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 *  Search Template DisplayResult Dialog
 */
public class FeAddDisplayResultsDialog extends CsaDialogBaseEIP implements ListSelectionListener 
{

   	private static final String copyright = "Acme Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n"
   	             + "(c) Copyright Acme Corp. 1998, 1999, 2000.\n" + "Licensed Materials - Property of Acme\n"
   	             + "All Rights Reserved.\n"
   	             + "US Government Users Restricted Rights -\n"
   	             + "Use, duplication or disclosure restricted by GSA ADP Schedule\n" + "Contract with Acme Corporation";

  // elements from result-dialog
   JLabel lbSTField,lbColTitle,lbColPos, lbColWidth,lbCriteriaOrder;
   SajCmnVerifyTextField vtfColTitle, vtfColPos, vtfColWidth,vtfCriteriaOrder;
   GridBagLayout gbl ; 
   JPanel pnAddDR ;    
   JList lsSTF ;
   FeAddDisplayResultsModel moAddDR ;
   FeSearchTemplateDialog dParent ;
   /**
    * One listener instance is registered on all four text field documents, so an edit to any of
    * them runs the same checkState.
    */
   DocumentListener lDoc ;
   /**
    * Holds the last value passed through enableButtons, and checkState reads it to skip redundant
    * calls. Direct calls to setControlButtonsEnabled, as in the key listeners, leave it unchanged,
    * so it can differ from the real button state.
    */
   boolean bControlButtonsState ;


	/**
	 *  Create and initialize dialog
	 */
   public FeAddDisplayResultsDialog(Frame owner, String title, FeAddDisplayResultsModel moAddDR ,FeSearchTemplateDialog dParent) 
   {
      super(owner,title);
      this.dParent = dParent ;
      // Components must exist before getDataFromModel fills them. addEvents runs after the fill,
      // so the initial setSelectedIndex(0) and setText calls reach neither valueChanged nor
      // checkState.
      addComponents();
      this.moAddDR = moAddDR ;
      getDataFromModel(this.moAddDR);
      addEvents();
      pack();
      setVisible(true);
      lsSTF.requestFocus();
   }


	/**
	 *  Add the components to the dialog
	 */
   private void addComponents() 
   {
       	pnAddDR = getUserPanel() ;
      	gbl = new GridBagLayout() ;
      	pnAddDR.setLayout(gbl) ;
      	lsSTF = new JList() ;
    	lsSTF.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      	lbSTField = new JLabel((String) FeResourceManager.getString ("SRCH_T_FLD")) ;
      	lbColTitle = new JLabel((String) FeResourceManager.getString("COL_TITLE") );
      	lbColPos = new JLabel((String)  FeResourceManager.getString("COL_POS") );
	   	lbColWidth = new JLabel((String) FeResourceManager.getString("COL_WIDTH") );
		lbCriteriaOrder = new JLabel((String)  FeResourceManager.getString("DISP_ORDER") );
    	JScrollPane jsp = new JScrollPane (lsSTF);
		SajCmnUtilities.gridBagLayoutHelper(pnAddDR,lbSTField, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, 
                  GridBagConstraints.NORTHWEST, new Insets(5,15,5,5), 0,0,1.0,1.0);
      	// The list spans three columns and three rows from row 0, which is why the labelled rows
      	// below start at row 3; labels sit in column 0 and inputs start in column 1.
      	SajCmnUtilities.gridBagLayoutHelper(pnAddDR,jsp, 1, 0, 3, 3, GridBagConstraints.HORIZONTAL , 
                  GridBagConstraints.WEST, new Insets(5,15,0,20), 0,0,1.0,1.0);
      	SajCmnUtilities.gridBagLayoutHelper(pnAddDR,lbColTitle, 0, 3, 1, 1, GridBagConstraints.HORIZONTAL, 
					   GridBagConstraints.WEST, new Insets(5,15,0,5), 0,0,1.0,1.0);
      	SajCmnUtilities.gridBagLayoutHelper(pnAddDR,lbColPos, 0, 4, 1, 1, GridBagConstraints.HORIZONTAL, 
                  GridBagConstraints.WEST, new Insets(5,15,0,5), 0,0,1.0,1.0);
      	SajCmnUtilities.gridBagLayoutHelper(pnAddDR,lbColWidth, 0, 5, 1, 1, GridBagConstraints.HORIZONTAL, 
                  GridBagConstraints.WEST, new Insets(5,15,0,5), 0,0,1.0,1.0);
      	SajCmnUtilities.gridBagLayoutHelper(pnAddDR, lbCriteriaOrder, 0, 6, 1, 1, GridBagConstraints.HORIZONTAL, 
                  GridBagConstraints.WEST, new Insets(5,15,0,5), 0,0,1.0,1.0);

      	vtfColTitle = new SajCmnVerifyTextField(15);
      	vtfColTitle.setMaxChars(251);
		vtfColPos = new SajCmnVerifyTextField();
		vtfColPos.setAllowNumbersOnly(true) ;
		vtfColPos.setAllowIntSize(Short.MAX_VALUE) ;
		vtfColWidth = new SajCmnVerifyTextField();
		vtfColWidth.setAllowNumbersOnly(true) ;
		vtfColWidth.setAllowIntSize(Short.MAX_VALUE) ;
		vtfCriteriaOrder = new SajCmnVerifyTextField();
		vtfCriteriaOrder.setAllowNumbersOnly(true) ;
		vtfCriteriaOrder.setAllowIntSize(Short.MAX_VALUE) ;

      	lbColTitle.setLabelFor(vtfColTitle);
      	lbColPos.setLabelFor(vtfColPos);
      	lbColWidth.setLabelFor(vtfColWidth);
      	lbCriteriaOrder.setLabelFor(vtfCriteriaOrder);

      	SajCmnUtilities.gridBagLayoutHelper(pnAddDR, vtfColTitle, 1, 3, 3, 1, GridBagConstraints.HORIZONTAL , GridBagConstraints.WEST, new Insets(5,15,0,20), 0,0,1.0,1.0);
		SajCmnUtilities.gridBagLayoutHelper(pnAddDR, vtfColPos, 1, 4, 2, 1, GridBagConstraints.HORIZONTAL , GridBagConstraints.WEST, new Insets(5,15,0,45), 0,0,1.0,1.0);
      	SajCmnUtilities.gridBagLayoutHelper(pnAddDR, vtfColWidth, 1, 5, 2, 1, GridBagConstraints.HORIZONTAL , GridBagConstraints.WEST, new Insets(5,15,0,45), 0,0,1.0,1.0);
      	SajCmnUtilities.gridBagLayoutHelper(pnAddDR, vtfCriteriaOrder, 1, 6, 2, 1, GridBagConstraints.HORIZONTAL , GridBagConstraints.WEST, new Insets(5,15,0,45), 0,0,1.0,1.0);
      	// Buttons start disabled with the remembered state false, so the first complete set of
      	// entries seen by checkState enables them.
      	enableButtons (false);
   }


	/**
	 *  Get the data from the model to fill the dialog
	 */
   private void getDataFromModel(FeAddDisplayResultsModel moAddDR) 
   {
      	lsSTF.setListData(moAddDR.getListData());
      	// Selects the first field before any selection listener exists; on an empty list JList
      	// ignores index 0 and nothing is selected.
      	lsSTF.setSelectedIndex(0);
      	getFieldDataFromModel(moAddDR);
   }


	/**
	 *  Refresh the data from the model to update the dialog
	 */
   public void refreshList(Vector v) 
   {
      // The model rebuilds its list from v first, so getListData returns the new entries. The
      // listener is attached by now, so any selection change made below reaches valueChanged and
      // reloads the text fields.
      moAddDR.refreshList(v);
      lsSTF.setListData(moAddDR.getListData());
      lsSTF.setSelectedIndex(0);
   }


	/**
	 *  Get the data from the model to fill the dialog fields
	 */
   private void getFieldDataFromModel(FeAddDisplayResultsModel moAddDR) 
   {
      // Once listeners are attached, each setText fires lDoc, so checkState runs for each field as
      // it is loaded.
      vtfColTitle.setText(moAddDR.getColTitleForDisplay());
      vtfColPos.setText(moAddDR.getColPosForDisplay());
      vtfColWidth.setText(moAddDR.getColWidthForDisplay());
      vtfCriteriaOrder.setText(moAddDR.getCriteriaOrderForDisplay());
      // A display-only field gets a disabled, read-only criteria order input.
      setDisplayOnly(moAddDR.getDisplayOnly());
   }

   
	/**
	 *  Get the data from the dialog entry fields to update the model
	 */
   private void moveDataFromPanelToModel() 
   {
      // The model is told the selected row before it gets the four values; getMinSelectionIndex
      // gives -1 when nothing is selected.
      moAddDR.setSelectedField(lsSTF.getMinSelectionIndex());
      moAddDR.setColTitle(vtfColTitle.getText());
      moAddDR.setColWidth(vtfColWidth.getText());
      moAddDR.setColPos(vtfColPos.getText());
      // For a display-only field the model's criteria order is left as it was, since its input is
      // disabled.
      if (!moAddDR.getDisplayOnly())
         moAddDR.setCriteriaOrder(vtfCriteriaOrder.getText());
   }


	/**
	 *  This listener method is called when an item in the list is selected, which then updates the model and all related fields.
	 */
   public void valueChanged(ListSelectionEvent lev) 
   {
      // Skips the events fired while a selection gesture is still in progress, so each completed
      // selection loads data once.
      if (!lev.getValueIsAdjusting()) 
      {
         moAddDR.setDataForField(lsSTF.getMinSelectionIndex());
         // When the selection was cleared, the model has just been given -1; selecting row 0 fires
         // this method again for a valid row, which loads that field.
         if (lsSTF.getMinSelectionIndex()<0)
            lsSTF.setSelectedIndex(0);
         getFieldDataFromModel(moAddDR);
         // Runs after the reload because each setText above triggers checkState, which may enable
         // the buttons for fully filled fields; a newly selected field starts with its buttons
         // disabled until the user edits it.
         enableButtons(false);
      }
   }

	/**
	 *  This is to make sure that proper data is entered for each field
	 */
   private void checkState() 
   {
      String strColTitle;
      String strColPos;
      String strColWidth;
      String strCriteriaOrder;
      strColTitle  = vtfColTitle.getText();
      strColPos  = vtfColPos.getText();
      strColWidth  = vtfColWidth.getText();
      strCriteriaOrder  = vtfCriteriaOrder.getText();

      // Blank means empty after trim. Example: title Name, position 2, width 10 and a blank order
      // enable the buttons only for a display-only field.
      if (strColTitle.trim().equals("")||((strCriteriaOrder.trim().equals("")) && !moAddDR.getDisplayOnly())||
                             strColPos.trim().equals("")||strColWidth.trim().equals("")) {
         // The remembered state avoids calling enableButtons again when the buttons already have
         // the wanted state.
         if (bControlButtonsState) 
            enableButtons(false);
      }
      else 
      {
         if (!bControlButtonsState)  
            enableButtons(true);
      }
   }


	/**
	 *  Add all the listeners for the dialog
	 */
   private void addEvents() 
   {
		setOkAction (new ActionListener() 
		{
         	public void actionPerformed(ActionEvent lev) 
			{
				// On failure the dialog stays open and the model is not touched; checkPositions
				// has already moved focus to the field that failed.
				if (checkPositions()) 
				{
					moveDataFromPanelToModel();
					// The model is marked changed before notifyObservers, which passes 11 as the
					// argument observers receive; the parent is then told the dialog is finished
					// before it is disposed.
					moAddDR.setChanged();
					moAddDR.notifyObservers(new Integer(11));
					dParent.displayResultsDone() ;
					dispose();
				}
				else
				{
					setControlButtonsEnabled(false);
				}
         	}
      	});

      	setApplyAction (new ActionListener() 
		{
         	public void actionPerformed(ActionEvent lev) 
			{
				if (checkPositions())
				{
					moveDataFromPanelToModel();
					moAddDR.setChanged();
					moAddDR.notifyObservers(new Integer(11));
					// Apply keeps the dialog open and disables the buttons until the next edit.
					enableButtons(false);	
				}
				else
				{
					setControlButtonsEnabled(false);
				}
        	}
      	});

      	setCancelAction (new ActionListener() 
		{
         	public void actionPerformed(ActionEvent lev) 
			{
				// Cancel writes nothing to the model and only tells the parent that the dialog is
				// done.
				dParent.displayResultsDone() ;
				dispose();
         	}
      	});

      	lDoc = new DocumentListener() 
	  	{
         	public void changedUpdate(DocumentEvent lev) 
		 	{
         	}

         	public void insertUpdate(DocumentEvent lev) 
		 	{
            	// Each typed or deleted character clears the previous status message before the
            	// completeness check runs.
            	setStatusBarText("");
            	checkState();
         	}

         	public void removeUpdate(DocumentEvent lev)
		 	{
            	setStatusBarText("");
            	checkState();
         	}
      	};

      	vtfColTitle.getDocument().addDocumentListener(lDoc);
      	vtfColPos.getDocument().addDocumentListener(lDoc);
	  	vtfColWidth.getDocument().addDocumentListener(lDoc);
      	vtfCriteriaOrder.getDocument().addDocumentListener(lDoc);

      	// Pressing Enter in any text field runs clickOK, a listener inherited from the base
      	// dialog.
      	vtfColTitle.addActionListener (clickOK);
      	vtfColPos.addActionListener (clickOK);
      	vtfColWidth.addActionListener (clickOK);
      	vtfCriteriaOrder.addActionListener (clickOK);
  
      	// Registered after the initial selection in getDataFromModel, so only later selections
      	// reach valueChanged.
      	lsSTF.addListSelectionListener(this);
      	addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent lev) {
            // Closing the window behaves like Cancel and writes nothing to the model.
            dParent.displayResultsDone();
            dispose();
         }
      });

      // Runs after each key release in the position field. Empty text disables the buttons, 0 or
      // more enables them, and a negative number shows the message and selects the text for
      // retyping.
      vtfColPos.addKeyListener( new KeyAdapter() {
         public void keyReleased(KeyEvent ke) {
            String buf = vtfColPos.getText();
            if ((buf == null) || (buf.length() == 0))
               setControlButtonsEnabled(false);
            else {
               Integer num = new Integer(buf);
               if (num.intValue() >= 0)
                  setControlButtonsEnabled(true);
               else {
                  setStatusBarText(FeResourceManager.getMessage("VALUE_MUST_BE_GREATER_ZERO"),true);
                  vtfColPos.selectAll();
                  setControlButtonsEnabled(false);
               }
            }
         }
      });

      vtfColWidth.addKeyListener( new KeyAdapter() {
         public void keyReleased (KeyEvent ke) {
            String buf = vtfColWidth.getText();
            if ((buf == null) || (buf.length() == 0))
               setControlButtonsEnabled(false);
            else {
               Integer num = new Integer(buf);
               // An empty position field counts as null, which rules out a width of 0 below.
               Integer colPos = (vtfColPos.getText().length() == 0) ? null : new Integer(vtfColPos.getText());
               // Width must be above 0, except that 0 is accepted when the position is also 0.
               // Example: width 0 with position 0 passes, while width 0 with position 3 fails.
               if ((num.intValue() > 0) || ((num.intValue() == 0) && (colPos != null) && (colPos.intValue() == 0))) {
                  // A valid width is written to the model at once, before OK or Apply.
                  moAddDR.setColWidth(buf);
                  setControlButtonsEnabled(true);
               }
               else {
                  setStatusBarText(FeResourceManager.getMessage("VALUE_MUST_BE_GREATER_ZERO"),true);
                  vtfColWidth.selectAll();
                  setControlButtonsEnabled(false);
               }
            }
         }
      });

      vtfCriteriaOrder.addKeyListener( new KeyAdapter() {
         public void keyReleased(KeyEvent ke) {
            String buf = vtfCriteriaOrder.getText();
            if ((buf == null) || (buf.length() == 0))
               setControlButtonsEnabled(false);
            else {
               Integer num = new Integer(buf);
               // Criteria order accepts 0 or more and, like width, is written to the model as soon
               // as it is valid.
               if (num.intValue() >= 0) {
                  moAddDR.setCriteriaOrder(buf);
                  setControlButtonsEnabled(true);
               }
               else {
                  setStatusBarText(FeResourceManager.getMessage("VALUE_MUST_BE_GREATER_ZERO"),true);
                  vtfCriteriaOrder.selectAll();
                  setControlButtonsEnabled(false);
               }
            }
         }
      });

   }


	/**
	 *  This is to set the Display Only dialog, which is determined by the attribute in the field.  
	 */
   private void setDisplayOnly(boolean dispOnly) {
      // Disabling the input and making it read-only keep the user from editing the criteria order;
      // checkState and checkPositions skip that field for display-only fields.
      if (dispOnly) {
         lbCriteriaOrder.setEnabled(false);
         vtfCriteriaOrder.setEnabled(false);
         vtfCriteriaOrder.setEditable(false);
      }
      else {
         lbCriteriaOrder.setEnabled(true);
         vtfCriteriaOrder.setEnabled(true);
         vtfCriteriaOrder.setEditable(true);
      }
   }


	/**
	 *  Enables or disables the control buttons and remembers the state
	 */
	private void enableButtons(boolean enabled) 
   {

      // Button changes that must be remembered go through here, so bControlButtonsState matches
      // what was last set.
      setControlButtonsEnabled(enabled);
      bControlButtonsState=enabled ;
   }

	/**
	 *  This is to make sure that duplicate position values are not entered on this dialog
	 */

	private boolean checkPositions()
	{
		Integer colWidth =  null;
		Integer colPos   =  null;
		Integer critOrder = null;


		// The checks run in this order: title, width, position, criteria order, then duplicates. Width
		// must be above 0, while position and criteria order must be 0 or more.
		if ( vtfColTitle.getText().trim().length() == 0 )
		{
			// A blank title only moves focus; unlike the other checks, it sets no status message.
			vtfColTitle.requestFocus();
			return false;
		}
		String text = vtfColWidth.getText();
		if ( text == null || text.length() == 0 )
		{
			//No column width set
			setStatusBarText ( FeResourceManager.getMessage ( "DISWIDTH_NOT_SET" ), true );
			vtfColWidth.requestFocus();
			return false;
		}
		else
		{
			colWidth = new Integer ( text );
			// Example: a width of 0 or -5 fails here with the must-be-greater message, and 1
			// passes.
			if ( colWidth == null || colWidth.intValue() <= 0 )
			{
				setStatusBarText ( FeResourceManager.getMessage ( "DISWIDTH_MUST_BE_GRT_ZERO" ), true );
				vtfColWidth.requestFocus();
				return false;
			}
			else
			{
				//Good there
			}
		}


		text = vtfColPos.getText();
		if ( text == null || text.length() == 0 )
		{
			//No column position set
			setStatusBarText ( FeResourceManager.getMessage ( "DISPOS_NOT_SET" ), true );
			vtfColPos.requestFocus();
			return false;

		}
		else
		{
			//0 or more entered
			colPos = new Integer ( text );
			// Position 0 is allowed here, unlike width.
			if ( colPos == null || colPos.intValue() < 0 )
			{
				setStatusBarText ( FeResourceManager.getMessage ( "DISPOS_MUST_BE_GRT_ZERO" ), true );
				vtfColPos.requestFocus();
				return false;
			}
			else
			{
				//Position is good, keep going
			}
		}

		if ( !moAddDR.getDisplayOnly() )
		{
			//Only need criteria order if it is not a display only field
			text = vtfCriteriaOrder.getText();
			if ( text == null || text.length() == 0 )
			{
				//No order position was set
				setStatusBarText ( FeResourceManager.getMessage ( "CRITPOS_NOT_SET" ), true );
				vtfCriteriaOrder.requestFocus();
				return false;
			}
			else
			{
				//0 or more entered
				critOrder = new Integer ( vtfCriteriaOrder.getText());
				if ( critOrder == null || critOrder.intValue() < 0 )
				{
					setStatusBarText ( FeResourceManager.getMessage ( "CRITPOS_MUST_BE_GRT_ZERO" ), true );
					vtfCriteriaOrder.requestFocus();
					return false;
				}
				else
				{
					//Criteria order is good, keep going
				}
			}
		}


		//Checks to make sure values have not been used already
		if ( !moAddDR.checkColPos ( vtfColPos.getText()) )
		{
			//Column Position chosen is a duplicate
			vtfColPos.requestFocus();
			// The model judges duplicates from the raw text, and the message is built from the
			// DUPLICATE template with the display-position insert.
			setStatusBarText ( FeResourceManager.getMessage ( "DUPLICATE",
				new Object[] { FeResourceManager.getMessageInsert ( "DISPLAY_POSITION" )}), true );
			
			return false;
		}
		
		if ( !moAddDR.getDisplayOnly() )
		{
			//Only need to check criteria order if the field is not display only
			if ( !moAddDR.checkCriteriaOrder ( vtfCriteriaOrder.getText()))
			{
				//Order chosen is a duplicate
				vtfCriteriaOrder.requestFocus();
				setStatusBarText ( FeResourceManager.getMessage ( "DUPLICATE",
					new Object[] { FeResourceManager.getMessageInsert ( "CRITERIA_ORDER" )}), true );
				
				return false;
			}
		}
		
		//A display only field must not have a negative column position
		Integer dispPos = new Integer ( vtfColPos.getText());
		if ( moAddDR.getDisplayOnly() && dispPos.intValue() < 0 )
		{
			vtfColPos.requestFocus();
			setStatusBarText ( FeResourceManager.getMessage ( "DISPLAYONLYERR", null), true );
			return false;
		}
		else
		{
			//Column Position is good, continue
		}


		// Reaching here means each required value was present, in range and not a duplicate.
		return true;
	}


}
