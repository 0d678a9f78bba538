package com.ibm.mm.admin.client.eip;

import com.ibm.stlsa.swing.SajCmnCommonDialog;

import java.util.Observer;

import javax.swing.JFrame;

/**
 * Admin api federated entity mapping creation dialog.
 *
 **/
public class FePropertyFedEntityMappingDialog extends FeFedEntityMappingDialog
						implements Observer {

  private static final String copyright =
  "Example Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)"+
  "\n(c) Copyright Example Corp. 1998, 1999, 2000."+
  "\nLicensed Materials - Property of Example"+
  "\nAll Rights Reserved."+
  "\nUS Government Users Restricted Rights -"+
  "\nUse, duplication or disclosure restricted by GSA ADP Schedule"+
  "\nContract with Example Corporation";
  /**
   * attribute mapping dialog
   * @param mainFrame frame that owns this dialog
   * @param fedEntityDialog federated entity dialog where the attribute mapping
   * dialog will be created
   * @param title title of the dialog
   * @param m model of the property federated entity
   */
  public FePropertyFedEntityMappingDialog(JFrame mainFrame,
                                  FeFedEntityDialog fedEntityDialog,
			          String title,
			          FePropertyFedEntityModel m){
			
    // The parent constructor runs first, so whatever it installs already exists when
    // removeDefaultActions strips the Ok and Apply actions. Together with the empty addEvents,
    // this leaves the dialog with no event listeners of its own.
    super(mainFrame, fedEntityDialog, title, m);
    // Remove Ok and Apply action listeners
    ((SajCmnCommonDialog) this).removeDefaultActions();
  } 
  /**
  * Don't add any event listeners. Overides the inherited method of the parent class.
  */
  protected void addEvents (){}
}
