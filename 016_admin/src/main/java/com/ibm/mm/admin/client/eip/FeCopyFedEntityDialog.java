package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.admin.client.CsaDialogBaseEIP;
import com.ibm.mm.sdk.common.DKException;

import javax.swing.JFrame;

    /**
    * The FeCopyFedEntityDialog class.
    * This class inherits from FePropertyFedEntityDialog.java.
    * It provides the dialog used to copy a federation entity.
    *
    * @see         	FePropertyFedEntityDialog
    *
    */
public class FeCopyFedEntityDialog extends FePropertyFedEntityDialog
{


	private static final String copyright =
		"IBM Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n" +
			"(c) Copyright IBM Corp. 1998, 1999, 2000.\n" +
		"Licensed Materials - Property of IBM\n" +
		"All Rights Reserved.\n" +
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with IBM Corporation";

    CsaDialogBaseEIP thisDlg = null;
    JFrame frame = null;

    /**
    * FeCopyFedEntityDialog constructor.
    *
    * @param    frame     The parent frame.
    * @param    entName   The name of the Fed Entity.
    * @param    title     The title of the dialog.
    */
    public FeCopyFedEntityDialog (JFrame frame, String entName, String title) throws DKException, Exception {
    // The superclass must be constructed first, because nameTF is used below.
    super(frame, entName, title, true);
    this.frame = frame;
    this.thisDlg = this;
    // Selecting the whole name before focusing lets the user type over it at once.
    nameTF.selectAll();
    nameTF.grabFocus();
  }
  private void create() {
    try {
      if (entAttrListModel != null)
			{
          entAttrListModel.getEntityList();
      }
    } catch(DKException e) {
			CsaDKExceptionHandler.handleWithoutGUI(e);
    } catch(Exception e) {
			CsaDKExceptionHandler.handleWithoutGUI(e);
  }
}
}
