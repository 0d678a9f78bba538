/*
 * A dialog for changing an existing federated text entity. The constructor locks the name and
 * description fields, installs the OK and Apply listeners, and loads the entity by name through
 * _init. Callers must check isError afterwards. OK saves and then closes this dialog and any
 * mapping dialog. Apply saves, keeps the dialog open and disables the control buttons. A failed
 * save leaves the dialog open.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.stlsa.common.SajCmnServer;
import com.ibm.stlsa.messagebox.SajCmnMessageDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

/**
 * Dialog for modifying an existing property federated text entity.
 *
 **/
public class FePropertyFedTextEntityDialog extends FeFedTextEntityDialog {
  private static final String copyright =
  "Example Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)"+
  "\n(c) Copyright Example Corp. 1998, 1999, 2000."+
  "\nLicensed Materials - Property of Example"+
  "\nAll Rights Reserved."+
  "\nUS Government Users Restricted Rights -"+
  "\nUse, duplication or disclosure restricted by GSA ADP Schedule"+
  "\nContract with Example Corporation";

  JFrame frame = null;
  /**
   * Gives the anonymous listeners a reference to the dialog, since this inside them is the
   * listener.
   */
  FeFedTextEntityDialog thisDlg = null;
  boolean isCopy = false;
  String entName =  null;
  /**
   * Set when _init fails, so the caller can drop the dialog.
   */
  boolean isError = false;
  /**
   * Federated text entity dialog
   * @param owner <code>JFrame</code> that owns this dialog box
   */
  public FePropertyFedTextEntityDialog(JFrame owner, String title, String entName, boolean isCopy) {
    super(owner, title, null);
    this.frame   = owner;
    this.entName = entName;
    // Get a reference
    thisDlg = this;
    this.isCopy = isCopy;
    addEvents();
    // Name and description are shown read-only, since only an existing entity is edited.
    nameTF.setEnabled (false);
    nameTF.setEditable (false);
    descTF.setEnabled (false);
    descTF.setEditable (false);
    if ( ! _init () )
      isError = true;
  }
  /**
  * Returns true if an error occured
  */
  public boolean isError (){
    return isError;
  }

  /**
   * Retrieves the entity and fills the dialog; displays an error message
   * if the entity could not be retrieved.
   */
  private boolean _init() {
    // Stays false when an exception is caught, so isError becomes true without an error dialog.
    boolean success = false;
    try{

       entityModel.retrieveExistingEntity (entName, true);

      if (  ((FeFedEntityModel)entityModel).getEntity () != null ) { 
        this.setEntityName ( ((FeFedEntityModel)entityModel).getName ()    );
        this.setDescription( ((FeFedEntityModel)entityModel).getDescription ());
        // With at least one selected server index, the first row is selected and removal is
        // enabled.
        if (entityModel.getSelectedSrvIx().size()>0) {
	  removeButton.setEnabled (true);
	  selSrvIxTable.setRowSelectionInterval (0, 0);
        }
          // JList ignores an index beyond its size, so this is harmless on an empty list.
          natTxtIxList.setSelectedIndex (0);
        success = true;
     }
     else{
      String []messages = {entName};
      // The entity was not found: a modal error naming entName is shown and false is returned.
      SajCmnMessageDialog msgDialog = new SajCmnMessageDialog (frame, (String) FeResourceManager.getString ("ERROR"), true,
							       1, 8, 0,
							       FeResourceManager.getMessage ("TXT_ENT_NOT_RETRIEVED", messages), null);
      msgDialog.setLocationRelativeTo (frame);
      msgDialog.showMessageDialog ();
      success = false;
    }
    }
    catch (DKException ex) {
        CsaDKExceptionHandler.handleWithoutGUI(ex);
    }
    catch (Exception e) {
        CsaDKExceptionHandler.handleWithoutGUI(e);
    }
    return success;
  } //end init

  public void addEvents () {
    super.setOkAction ( new ActionListener() {
      public void actionPerformed (ActionEvent e) {
	try {
	entityModel.updateExistingEntity ();
        String []messages = {nameTF.getText ()};
	SajCmnServer.setStatusbarMessage (FeResourceManager.getMessage ("MODIFIED", messages) );
	// This dialog is disposed before the mapping dialog; neither happens when the save throws.
	thisDlg.dispose ();
	if (mapDialog != null)
	  mapDialog.dispose ();
        }
	catch (DKException ex) {
	  // DK errors are shown against this dialog; other errors are handled without GUI.
	  CsaDKExceptionHandler.handle(frame, thisDlg, ex);
	}
	catch (Exception exx) {
          CsaDKExceptionHandler.handleWithoutGUI(exx);
        }
      }
    });
  
    // Apply saves without closing, then turns off the control buttons and reports the change in
    // the status bar.
    super.setApplyAction (new ActionListener(){
      public void actionPerformed (ActionEvent e) {
        try {
          entityModel.updateExistingEntity ();
          nameTF.selectAll ();
          thisDlg.setControlButtonsEnabled (false);
	  String []messages = {nameTF.getText ()};
          thisDlg.setStatusBarText (FeResourceManager.getMessage ("MODIFIED", messages));
        }
        catch (DKException ec) {
          CsaDKExceptionHandler.handle(frame, thisDlg, ec);
        }
        catch (Exception e1) {
          CsaDKExceptionHandler.handleWithoutGUI(e1);
        }
      }
    });
  } //end addEvents

  private void create (){
  }

}
