/*
 * Lets an administrator turn the workflow service on or off with a single checkbox. The
 * constructor builds, lays out and wires the controls, and loads the current state through
 * FeServicesModel. It then packs and shows itself. Checking or unchecking the box only changes the
 * model's flag and enables the control buttons. OK and Apply send the flag to the server through
 * the model and show an information message. After that, Apply resets the dialog, while OK
 * unregisters and disposes it.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaConnectionManager;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.admin.client.CsaDialogBaseEIP;
import com.ibm.mm.admin.client.CsaMain;
import com.ibm.mm.admin.client.CsaResourceManager;
import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.messagebox.SajCmnMessageDialog;
import com.ibm.stlsa.swing.SajCmnUtilities;

import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

public class FeServicesDialog
    extends CsaDialogBaseEIP
    implements FeConstants {
  private final static String copyright =
      "IBM Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n" +
      "(c) Copyright IBM Corp. 1998, 1999, 2000.\n" +
      "Licensed Materials - Property of IBM\n" +
      "All Rights Reserved.\n" +
      "US Government Users Restricted Rights -\n" +
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
      "Contract with IBM Corporation";

  /**
   * Created during construction before createComponents runs, so the model has already read the
   * server's workflow state when initDialog sets the checkbox.
   */
  FeServicesModel model = new FeServicesModel();
  protected JLabel servicesLabel;
  protected JCheckBox cbWorkflow;
  protected JPanel centerPane;
  protected JDialog dialog = null;
  protected Frame frame = null;

  public FeServicesDialog(Frame aFrame, String title) {
    super(aFrame, title);

    createComponents();
    layoutComponents();
    addEvents();
    initDialog();

    this.pack();
    // These are kept in fields because the OK action and updateServices need the dialog and its
    // parent frame. Both are set before setVisible, so they exist by the time any button can be
    // pressed.
    dialog = this;
    frame = aFrame;
    this.setVisible(true);

  }

  private void createComponents() {

    //
    // create components
    //
    servicesLabel = new JLabel( (String) FeResourceManager.getString(
        "SERVICE_LABEL"));
    SajCmnStringKeyPair stringKeyPair =
        (SajCmnStringKeyPair) FeResourceManager.getString("SERVICE_WF");

    cbWorkflow = new JCheckBox(stringKeyPair.string);

    // Set mnemonic for the workflow checkbox
    cbWorkflow.setMnemonic( (char) stringKeyPair.key);

  }

  private void layoutComponents() {

    // This is the default content pane for this base class.

    Container contentPane = getUserPanel();
    contentPane.setLayout(new GridBagLayout());

    JPanel panel2 = new JPanel();

    EtchedBorder etchedBorder = new EtchedBorder();
    panel2.setLayout(new GridBagLayout());
    panel2.setBorder(etchedBorder);

    // Add our components
    SajCmnUtilities.gridBagLayoutHelper(panel2, cbWorkflow, 0, 0, 1, 1, 1,
                                        10,
                                        new Insets(10, 10, 0, 0),
                                        10, 0, 0.5, 0.0);

    // Invisible placeholder occupying the second row of the panel
    JCheckBox cbDummy = new JCheckBox();
    SajCmnUtilities.gridBagLayoutHelper(panel2, cbDummy, 0, 1, 1, 1, 1,
                                        10,
                                        new Insets(10, 10, 0, 0),
                                        10, 0, 0.5, 0.0);
    cbDummy.setVisible(false);

    // The label goes in row 0 of the user panel, and the bordered checkbox panel goes in row 1
    // below it.
    SajCmnUtilities.gridBagLayoutHelper(contentPane, servicesLabel, 0, 0, 1, 1,
                                        1,
                                        10,
                                        new Insets(10,
        10, 0, 0),
                                        10, 0, 0.5, 0.0);
    SajCmnUtilities.gridBagLayoutHelper(contentPane, panel2, 0, 1, 1, 1, 1,
                                        10,
                                        new Insets(10,
        10, 0, 0),
                                        10, 0, 0.5, 0.0);

  }

  class CBActionListener
      implements ActionListener {

    /**
     * The source is compared with cbWorkflow because the listener is written for checkboxes in
     * general, though only cbWorkflow registers it here.
     */
    public void actionPerformed(ActionEvent actionEvent) {
      JCheckBox jcb = (JCheckBox) actionEvent.getSource();
      boolean state = jcb.isSelected();

      if (jcb == cbWorkflow) {
        model.setWorkflowEnabled(state);
      }

      // Any checkbox action enables the control buttons, even when the box is put back to its
      // original state.
      setControlButtonsEnabled(true);
    }

  }

  private void addEvents() {

    // OKAction
    setOkAction(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Apply the changes
        updateServices();

        // unregister dialog
        SajCmnUtilities.unregisterDialog(dialog);

        // updateServices handles its own exceptions, so the dialog is still unregistered and
        // closed when the update fails.
        dispose();
      }
    });

    // Apply Action
    setApplyAction(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Apply the changes
        updateServices();
        // Disables the control buttons again until the next checkbox change. The checkbox keeps
        // the state the user just applied.
        initDialog(); // reinitialize to mark changes have been applied
      }
    });

    // Add listeners to checkbox control
    CBActionListener cbActionListener = new CBActionListener();
    cbWorkflow.addActionListener(cbActionListener);
  }

  private void initDialog() {
    // Buttons stay disabled until a checkbox is changed.
    setControlButtonsEnabled(false);

    // Only selects the box. An unchecked box stays as it was created.
    if (model.isWorkflowEnabled()) {
      cbWorkflow.setSelected(true);
    }

    try {
      // This runs after the checkbox state is set, so a user without workflow authority still sees
      // the current state but cannot change it.
      if (CsaConnectionManager.isAuthorizedForWF() == false) {
        cbWorkflow.setEnabled(false);
      }
    }
    catch (Exception e) {
      // If the authorization check throws, the checkbox stays enabled.
      CsaDKExceptionHandler.handle(CsaMain.getFrame(), this, e);
    }

  }

  private void updateServices() {
    try {
      model.updateServices();

      StringBuffer updateMesg = new StringBuffer(200);
      // isWFChanged compares against the flag read when the model was created, not against the
      // last applied value. For example, with workflow off on the server, Apply with the box
      // checked reports migration. A second Apply after unchecking then reports no change and
      // shows only the restart message.
      if (model.isWFChanged() == true) {
        if (model.isWorkflowEnabled()) {
          updateMesg.append(FeResourceManager.getMessage("RUN_MIGRATION_TO_WF"));
        }
        else {
          updateMesg.append(FeResourceManager.getMessage("WF_DISABLED"));
        }
      }
      // The restart notice is appended in every case, so when nothing changed the message begins
      // with two newlines.
      updateMesg.append("\n\n").append(CsaResourceManager.getMessage(
          "RESTART_ADMIN"));

      String message = updateMesg.toString();

      SajCmnMessageDialog messageDlg = new SajCmnMessageDialog(frame, dialog,
          (String) FeResourceManager.
          getString("INFORM_MSG_TITLE"),
          true,
          3,
          8,
          0,
          message,
          null);
      messageDlg.setLocationRelativeTo(dialog);
      messageDlg.showMessageDialog();


    }
    catch (Exception e) {
      // Failures from the model update land here, so no information message is shown for them.
      CsaDKExceptionHandler.handle(CsaMain.getFrame(), this, e);
    }
  }
}
