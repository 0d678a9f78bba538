/*
 * Dialog that copies an existing text entity into a new one. The constructor installs the OK and
 * Apply listeners first, then loads the named entity into the shared entity model and fills the
 * name and description fields from it; if loading fails, isError() reports it after construction.
 * OK and Apply both store through entityModel.createNew(). OK then reports on the main status bar
 * and closes this dialog and any open mapping dialog, while Apply keeps the dialog open, selects
 * the name and disables the control buttons.
 */
package dalsafen.client;
import com.ibm.mm.admin.client.eip.FeFedTextEntityListModel;
import com.ibm.mm.admin.client.eip.FeFedEntityModel;
import com.ibm.mm.admin.client.eip.FeFedTextEntityDialog;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.stlsa.messagebox.SajCmnMessageDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

/** 
 * <p>
 * This dialog class provides a view to checkings, receives model updates, 
 * and calls the view to repaint upon model changes.
 * </p>
 *
 */
public class FeCopyFedTextEntityDialog extends FeFedTextEntityDialog
{
   private static final String copyright = "IBM Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n" +
                                "(c) Copyright IBM Corp. 1998, 1999.\n" +
                                "Licensed Materials - Property of IBM\n" +
                                "All Rights Reserved.\n" +
                                "US Government Users Restricted Rights -\n" +
                                "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
                                "Contract with IBM Corporation";

    JFrame frame;
    FeFedTextEntityDialog thisDlg;
    boolean isCopy = false;
    String entName;
    boolean isError = false;

    public FeCopyFedTextEntityDialog(JFrame parent, String title,
                                     String entName,
                                     FeFedTextEntityListModel
                                     entityListModel) {
         // entName is saved after super() returns, so _init, run later in this constructor, can
         // read it.
         super(parent, title, entityListModel);
         this.frame = parent;
         this.entName = entName;
         thisDlg = this;
         this.isCopy = isCopy;
         // Listeners are installed before loading, so the buttons are wired even when _init fails.
         addEvents();
         // A failed load does not stop construction; the dialog object still exists, and callers
         // learn of the failure only through isError().
         if ( !_init() )
            isError = true;
    }

    public boolean isError() {
        return isError;
    }

    /**
     * Returns false when the entity comes back null or when any exception is thrown, and true
     * otherwise.
     */
    private boolean _init() {
        boolean bSuccess = true;

        try
        {
            boolean isRealSet = true;

            // Set entity on model and fill the dialog from it
            entityModel.retrieveExistingEntity( entName, isRealSet );
            // A null entity after retrieval is treated as not found: the user sees a modal error
            // with entName as the single message argument, and nothing is filled in.
            if ( ((FeFedEntityModel)entityModel).getEntity()
                                            == null ) {
               String list [] = new String[1];
               list[0] = entName;
               // Entity not retrieved
               SajCmnMessageDialog err = new SajCmnMessageDialog( frame,
                  (String)FeResourceManager.getString("ERROR"),true,1,
                  8,0,
                  FeResourceManager.getMessage("TXT_ENT_NOT_RETRIEVED", list), null);
               err.setLocationRelativeTo(frame);
               err.showMessageDialog();
               bSuccess = false;
            } else {
               String name = ((FeFedEntityModel)entityModel).getName();
               String descr = ((FeFedEntityModel)entityModel).getDescription();
               setEntityName( name );
               setDescription( descr );
               (nameTF).requestFocus();

               // The remove button is enabled and row 0 selected only when at least one server
               // index is already chosen; the size check keeps row 0 in range, since
               // JTable.setRowSelectionInterval throws IllegalArgumentException for a row that
               // does not exist.
               if ( entityModel.getSelectedSrvIx().size() > 0 ) {
                  removeButton.setEnabled(true);
                  selSrvIxTable.setRowSelectionInterval(0,0);
               }
            }
        } catch(DKException exc) {
           // Exceptions are reported without a GUI, so the caller sees only the false result.
           bSuccess = false;
           CsaDKExceptionHandler.handleWithoutGUI(exc);
        } catch(Exception exc) {
           bSuccess = false;
           CsaDKExceptionHandler.handleWithoutGUI(exc);
        }

        return bSuccess;
    }

    /**
     * Add listeners to the buttons.
     */
    public void addEvents()
    {
        setOkAction(new ActionListener() {
            public void actionPerformed( ActionEvent e ){
                try
                {
                    entityModel.createNew();
                    // The stored name is read from nameTF before dispose(), and the message goes
                    // to the main status bar because this dialog is about to close.
                    FeFSAServer.setStatusbarMessage(
                       FeResourceManager.getMessage("STORED",
                        new String[]{nameTF.getText()}));
                    dispose();

                    // The mapping dialog may never have been opened, so it is disposed only when
                    // present.
                    if ( mapDialog != null )
                        mapDialog.dispose();
                } catch(DKException exc) {
                    // If createNew() throws, the dispose calls after it are skipped and the dialog
                    // stays open; DKException is shown against the frame and this dialog, while
                    // other exceptions are reported without a GUI.
                    CsaDKExceptionHandler.handle( frame, thisDlg, exc);
                } catch(Exception exc) {
                   CsaDKExceptionHandler.handleWithoutGUI(exc);
                }
            }
        });
        setApplyAction(new ActionListener() {
            public void actionPerformed( ActionEvent e ){
                try
                {
                    entityModel.createNew();
                    nameTF.selectAll();
                    // After a successful Apply the control buttons are disabled and the name is
                    // selected, so a second Apply needs the fields to be enabled again first.
                    setControlButtonsEnabled( false );
                    String[] list = { nameTF.getText()};
                    // Unlike OK, Apply writes the stored message to this dialog's own status bar,
                    // since the dialog stays open.
                    setStatusBarText( FeResourceManager.getMessage("STORED", list) );
                } catch(DKException exc){
                        CsaDKExceptionHandler.handle( frame, thisDlg, exc);
                } catch(Exception exc) {
                    CsaDKExceptionHandler.handleWithoutGUI(exc);
                }
            }
        });
    }
}
