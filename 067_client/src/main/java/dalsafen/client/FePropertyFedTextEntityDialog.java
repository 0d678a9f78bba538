/*
 * Shows the properties of an existing federated text entity and saves edits back through
 * updateExistingEntity. The constructor loads the entity named entName into the inherited
 * entityModel and fills the disabled name and description fields. If loading fails, isError
 * returns true, so a caller checks it after construction. OK writes the changes and closes this
 * dialog plus any open mapping dialog. Apply writes the changes, keeps the dialog open, disables
 * the control buttons and shows the result in the dialog's status bar.
 */
package dalsafen.client;
import com.ibm.mm.admin.client.eip.FeFedEntityModel;
import com.ibm.mm.admin.client.eip.FeFedTextEntityDialog;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.stlsa.messagebox.SajCmnMessageDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

public class FePropertyFedTextEntityDialog extends FeFedTextEntityDialog {
  private static final String copyright = 
      "Acme Enterprise Information Portal for Multiplatforms V6.1 "
         + "(program number 5648-D03)\n(c) Copyright Acme Corp. 1998, 1999.\n"
         + "Licensed Materials - Property of Acme\nAll Rights Reserved.\n"
         + "US Government Users Restricted Rights -\nUse, duplication or "
         + "disclosure restricted by GSA ADP Schedule\nContract with Acme "
         + "Corporation";

  JFrame frame;
  /**
   * Lets the anonymous listeners pass this dialog to the exception handler, because inside them
   * this refers to the listener.
   */
  FeFedTextEntityDialog thisDlg;
  boolean isCopy = false;
  String entName;
  /**
   * Set only by the constructor, when _init returns false.
   */
  boolean isError = false;

  public FePropertyFedTextEntityDialog(JFrame frame, String title,
                                       String entName, boolean isCopy) {
    super(frame, title, null);

    this.frame = frame;
    this.entName = entName;
    thisDlg = this;
    this.isCopy = isCopy;

    // addEvents runs before loading, so OK and Apply are wired whether or not _init succeeds.
    addEvents();
    // Name and description can't be edited here; they only display the loaded values.
    super.nameTF.setEnabled(false);
    super.descTF.setEnabled(false);

    if(!_init()) {
      isError = true;
    }
  }

  public boolean isError() {
    return isError;
  }

  /**
   * Returns true only when retrieveExistingEntity produced an entity and the fields were filled. A
   * missing entity shows an error dialog and returns false. Any exception goes to the handler
   * without a GUI and also leaves the result false.
   */
  private boolean _init() {
    boolean init = false;
    try {
      super.entityModel.retrieveExistingEntity(entName, true);
      if(((FeFedEntityModel)super.entityModel).getEntity() != null) {
        setEntityName(((FeFedEntityModel)super.entityModel).getName());
        setDescription(((FeFedEntityModel)super.entityModel).getDescription());
        // When getSelectedSrvIx is non-empty, the first table row is selected and Remove is
        // enabled; with none, Remove keeps its inherited state.
        if(super.entityModel.getSelectedSrvIx().size() > 0) {
          super.removeButton.setEnabled(true);
          super.selSrvIxTable.setRowSelectionInterval(0, 0);
        }
        super.natTxtIxList.setSelectedIndex(0);
        init = true;
      } else {
        // The entity name fills the single argument of the TXT_ENT_NOT_RETRIEVED message, and the
        // dialog is placed relative to frame.
        String[] msg = {entName};
        SajCmnMessageDialog mesgDlg = new SajCmnMessageDialog( 
                                              frame, 
                                              (String)FeResourceManager.getString("ERROR"),
                                              true, 
                                              1,
                                              8,
                                              0, 
                                              FeResourceManager.getMessage("TXT_ENT_NOT_RETRIEVED", msg),
                                              null );
        mesgDlg.setLocationRelativeTo(frame);
        mesgDlg.showMessageDialog();
        init = false;
      }
    } catch(DKException dkE) {
        CsaDKExceptionHandler.handleWithoutGUI(dkE);
    } catch(Exception e) {
        CsaDKExceptionHandler.handleWithoutGUI(e);
    }
    return init;
  }

  public void addEvents() {
    setOkAction(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        try {
          // If updateExistingEntity throws, dispose is skipped and the dialog stays open. A
          // DKException is shown with frame and this dialog as parents; other exceptions are
          // handled without a GUI.
          entityModel.updateExistingEntity();
          FeFSAServer.setStatusbarMessage(FeResourceManager.getMessage("MODIFIED",
                                 new String[] {nameTF.getText() }));

          dispose();
          if(mapDialog != null)
            mapDialog.dispose();
        } catch(DKException dke) {
          CsaDKExceptionHandler.handle(frame, thisDlg, dke);
        } catch(Exception excp) {
          CsaDKExceptionHandler.handleWithoutGUI(excp);
        }
      }
      });

    setApplyAction(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        try {
          entityModel.updateExistingEntity();
          // After a successful apply, the name text is selected, the control buttons are disabled
          // and MODIFIED, filled with the name, goes to this dialog's own status bar.
          nameTF.selectAll();
          setControlButtonsEnabled(false);
          setStatusBarText(FeResourceManager.getMessage("MODIFIED",
                                 new String[] {nameTF.getText() }));
        } catch(DKException dke) {
          CsaDKExceptionHandler.handle(frame, thisDlg, dke);
        } catch(Exception excp) {
          CsaDKExceptionHandler.handleWithoutGUI(excp);
        }
      }
      }); // setApplyAction(new ActionListener()...
    } // eof addEvents

  private void create() {
  }
}
