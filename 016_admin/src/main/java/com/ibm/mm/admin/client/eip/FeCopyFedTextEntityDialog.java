/*
 * Builds a dialog filled from an existing text entity whose contents are stored as a new entity
 * through entityModel.createNew. The constructor keeps its arguments, installs the OK and Apply
 * handlers, then loads the entity through _init. When loading does not succeed, isError reports
 * that to the caller, while the dialog object itself is still built.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.stlsa.common.SajCmnServer;
import com.ibm.stlsa.messagebox.SajCmnMessageDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.text.JTextComponent;

public class FeCopyFedTextEntityDialog extends FeFedTextEntityDialog
{
    private static final String copyright =
        "IBM Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n" +
            "(c) Copyright IBM Corp. 1998, 1999, 2000.\n" +
            "Licensed Materials - Property of IBM\n" +
            "All Rights Reserved.\n" +
            "US Government Users Restricted Rights -\n" +
            "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
            "Contract with IBM Corporation";

	JFrame frame = null;
        /**
         * Kept because inside the anonymous listeners this means the listener, so they pass
         * thisDlg to the exception handler instead.
         */
        FeFedTextEntityDialog thisDlg = null;
        boolean isCopy = false;
        String entName = null;
        boolean isError = false;

    /**
     *  Initialize the dialog with the data of an existing entity
     *  @param entName       The name of the entity to copy
     *
     */
    public FeCopyFedTextEntityDialog(JFrame frame, String title, String entName,
                                     FeFedTextEntityListModel parentModel) {

		super( frame, title, parentModel );
		this.frame = frame;
		this.entName = entName;
                this.thisDlg = this;
                this.isCopy  = isCopy;

		// Installed before loading, so the OK and Apply handlers are in place even when _init does
		// not succeed.
		addEvents();

		// _init returns false both when no entity is found and when retrieval throws, so isError
		// covers both cases.
		if(! _init())
			isError = true;
    }

    public boolean isError()
    {
       return isError;
    }

    private boolean _init() 
	{
		boolean result = false;

        try {

            // Retrieve the existing Fed Entity
            entityModel.retrieveExistingEntity(this.entName, true);

            // A null entity means the name was not found; if entityModel is not a FeFedEntityModel
            // the cast throws ClassCastException, caught below, and _init returns false.
            if (((FeFedEntityModel)entityModel).getEntity() != null)
            {
               // initialize entity name and description fields
               setEntityName(   ((FeFedEntityModel)entityModel).getName()     );
               setDescription(  ((FeFedEntityModel)entityModel).getDescription() );
                                                                
               ( (JComponent) nameTF ).requestFocus();

               // Initialize selected server list
               if ( entityModel.getSelectedSrvIx().size() > 0 )
               {
                  // Only with at least one server already selected is Remove enabled and the first
                  // row selected; an empty list leaves both untouched.
                  removeButton.setEnabled( true );
                  selSrvIxTable.setRowSelectionInterval(0,0 );
               }

					result = true;
            }
            else
			{
					String[] msgArgs = {this.entName};
					SajCmnMessageDialog msgDlg = new SajCmnMessageDialog(frame,
								(String)FeResourceManager.getString("ERROR"),
								true, 1,
								8,
								0,
								FeResourceManager.getMessage("TXT_ENT_NOT_RETRIEVED", msgArgs),
								null);
					msgDlg.setLocationRelativeTo(frame);
					msgDlg.showMessageDialog();
					result = false;
            }

        } catch (DKException e) {
			// Errors are reported without a GUI parent, and result keeps its starting false.
			CsaDKExceptionHandler.handleWithoutGUI(e);
        } catch (Exception e) {
			CsaDKExceptionHandler.handleWithoutGUI(e);
        }

		return result;
    }


	/**
	 *  Add events for GUI Components
	 *
	 */
	public void addEvents() {

		//  OK event processing
		setOkAction( new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				try {
                  // The dialog and any mapDialog close only after createNew returns; on a
                  // DKException the dialog stays open and the error goes to the handler.
                  entityModel.createNew();

                  SajCmnServer.setStatusbarMessage(FeResourceManager.getMessage( "STORED",
                  new String[] {nameTF.getText()}) );
                  dispose();
                  if (mapDialog != null)
                      mapDialog.dispose();
                } catch (DKException ex) {
                  CsaDKExceptionHandler.handle(frame, thisDlg,  ex);
                } catch (Exception ex) {
					CsaDKExceptionHandler.handleWithoutGUI(ex);
                }
			}
		});

        //  Apply event processing
		setApplyAction( new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
					try {
                  // Unlike OK, Apply keeps the dialog open: after a store it selects the name text
                  // and disables the control buttons.
                  entityModel.createNew();

                  ( (JTextComponent) nameTF).selectAll();
                  setControlButtonsEnabled(false);
							String[] args1 = { nameTF.getText() };
							// The STORED message goes to this dialog's own status bar, whereas OK
							// uses SajCmnServer's status bar because that dialog is then disposed.
							setStatusBarText(FeResourceManager.getMessage("STORED",args1));
					} catch (DKException ex) {
                  CsaDKExceptionHandler.handle(frame, thisDlg, ex);
                } catch (Exception ex) {
						CsaDKExceptionHandler.handleWithoutGUI(ex);
                }
			}
		});

	}



}
