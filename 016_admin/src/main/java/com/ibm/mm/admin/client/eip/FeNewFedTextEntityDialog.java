/*
 * Dialog that creates a federated text entity. The constructor disables the control buttons and
 * wires OK, Apply and Cancel listeners. OK and Apply call _create, which stores through
 * entityModel.createNew and returns false after reporting any failure, so the dialog stays open.
 * On success, OK hides and disposes this dialog and any mapping dialog, while Apply keeps the
 * dialog open; Cancel stores nothing.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.stlsa.common.SajCmnServer;
import com.ibm.stlsa.swing.SajCmnCommonDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * The <code>FeNewFedTextEntityDialog</code> class is a class item creation dialog.
 */
public class FeNewFedTextEntityDialog extends FeFedTextEntityDialog {

  private final static String copyright="Example Systems Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n(c) Copyright Example Systems 1998, 1999, 2000.\nLicensed Materials - Property of Example Systems\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Systems";

  private boolean isShowingMappingDialog = false;
  private JFrame _parentFrame = null;
  /**
   * Holds this dialog so the anonymous listeners, where this means the listener, can pass it to
   * the error handler and dispose it.
   */
  private JDialog _dialog = null;

  /**
   * Constructs the <tt>FeNewFedTextEntityDialog</tt> object.
   * @param parentFrame <tt>JFrame</tt> on which this <tt>FeNewFedTextEntityDialog</tt> is displayed.
   * @param title dialog title
   * @param listModel list model
   */
  public FeNewFedTextEntityDialog( JFrame parentFrame, String title, FeFedTextEntityListModel listModel ) {
    super( parentFrame, title, listModel );

    _parentFrame = parentFrame;
    _dialog = this;

    setControlButtonsEnabled(false);

    addEvents();
  }

  /**
   * Stores the new entity
   * @return true if creation is successful
   */
  private boolean _create() {
    // The false at the end is reached only when createNew throws.
    try {
      // store the content class in the server
      entityModel.createNew();
      return true;
    } catch ( DKException e ) {
      // DKException is shown with the parent frame and this dialog as owners; any other exception
      // is handled without a GUI.
      CsaDKExceptionHandler.handle( _parentFrame, _dialog, e );
    } catch ( Exception e ) {
      CsaDKExceptionHandler.handleWithoutGUI( e );
    }
    return false;
  }

  /**
   * Add the interaction handlers.
   */
  protected void addEvents() {

      // OK button pressed
      setOkAction(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          if ( _create() ) {
            setVisible(false);
            // OK reports to the main status bar, while Apply writes to this dialog's own status
            // text.
            SajCmnServer.setStatusbarMessage(FeResourceManager.getMessage("STORED", new String[] {nameTF.getText()}));

            // The mapping dialog is disposed only if one was created.
            if (mapDialog != null)
                ((SajCmnCommonDialog) mapDialog).dispose();

            ((SajCmnCommonDialog)_dialog).dispose();
          }
        }
      });

        // Apply button pressed
        setApplyAction(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                if ( _create() ) {
                  nameTF.selectAll();

                  // Buttons are disabled again after a successful store.
                  setControlButtonsEnabled(false);

                  String[] params = new String[] { nameTF.getText() };
                  setStatusBarText(FeResourceManager.getMessage("STORED", params));
                }
            }
        });

      // Cancel button pressed
      setCancelAction(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
            setVisible(false);

            if (mapDialog != null)
                ((SajCmnCommonDialog) mapDialog).dispose();

            ((SajCmnCommonDialog)_dialog).dispose();
        }
      });
  }

}
