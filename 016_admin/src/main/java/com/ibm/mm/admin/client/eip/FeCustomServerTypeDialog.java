/*
 * Builds a form of five labeled text fields for a custom server type definition and keeps it in
 * step with a model object that holds the same five values. Each key release copies one field's
 * text into the model. The model's setter answers whether all five values are now filled, and that
 * answer enables or disables the control buttons. OK and Apply both go through storeServer, which
 * asks the model to add or update the definition and turns any exception into a false result after
 * reporting it. The model's change notifications trigger update, which rewrites every field from
 * the model.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.admin.client.CsaDialogBaseEIP;
import com.ibm.mm.admin.client.CsaMain;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.swing.SajCmnUtilities;
import com.ibm.stlsa.swing.SajCmnVerifyTextField;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JFrame;
import javax.swing.JLabel;

public class FeCustomServerTypeDialog
   extends CsaDialogBaseEIP
   implements Observer, FeConstants
{
  private static final String copyright =
       "IBM Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n(c) Copyright IBM Corp. 1998, 1999, 2000.\nLicensed Materials - Property of IBM\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with IBM Corporation";

  private JLabel lbServerDesc;
  private JLabel lbServerID;
  private JLabel lbJavaClass;
  private JLabel lbCppClass;
  private JLabel lbGuiClass;

  /**
   * Package-private text fields, one per model value; addEvents wires each one to the matching
   * model setter.
   */
  SajCmnVerifyTextField vtfServerDesc;
  SajCmnVerifyTextField vtfServerID;
  SajCmnVerifyTextField vtfJavaClass;
  SajCmnVerifyTextField vtfCppClass;
  SajCmnVerifyTextField vtfGuiClass;

  private JFrame frame;
  /**
   * Created in the constructor only after the components exist; the key listeners and button
   * actions all read it, so it must be set before any of them can fire.
   */
  FeCustomServerTypeModel dataModel = null;

  /**
    * Constructor
    */
  public FeCustomServerTypeDialog(JFrame fr,
                                  String title)
  {
    super(fr,
	  title);

    frame = fr;

	  // The components are built and laid out before the model exists, so the fields start empty
	  // and updateComponents later copies the model's values in. The dialog registers as observer
	  // only after the model's constructor has run, so the notification the model sends from its
	  // constructor reaches no observer. That is why updateComponents is called directly here.
	  createComponents();
	  layoutComponents();
	  addEvents();
	  pack();

    // Create our model first so we can initialize stuff.
    dataModel = new FeCustomServerTypeModel();
    // Register for changes.
    dataModel.addObserver((Observer) this);

    // Now update the GUI components.
    updateComponents();

    // Now set initial focus, etc.
    initDialog();

    // Now show the GUI components.
	  setVisible(true);
  }

  /**
    * This method creates all components
    */
  private void createComponents()
  {
    String stringValue;
    SajCmnStringKeyPair keyStringPair_ret;

    keyStringPair_ret =
      (SajCmnStringKeyPair) FeResourceManager.getString("SRVR_TYPE_NAME");
    stringValue = keyStringPair_ret.string;
    lbServerDesc = new JLabel(stringValue);
    vtfServerDesc = new SajCmnVerifyTextField(15);
    // A key of VK_SPACE in the resource pair means the entry carries no mnemonic, so the label
    // keeps none; the same test repeats for each of the five labels.
    if (keyStringPair_ret.key != KeyEvent.VK_SPACE)
    {
      lbServerDesc.setDisplayedMnemonic(keyStringPair_ret.key);
    }
    // Linking the label to its field makes the label's mnemonic move keyboard focus into that
    // field.
    lbServerDesc.setLabelFor(vtfServerDesc);

    keyStringPair_ret =
      (SajCmnStringKeyPair) FeResourceManager.getString("SRVR_ID");
    stringValue = keyStringPair_ret.string;
    lbServerID = new JLabel(stringValue);
    vtfServerID = new SajCmnVerifyTextField(15);
    if (keyStringPair_ret.key != KeyEvent.VK_SPACE)
    {
      lbServerID.setDisplayedMnemonic(keyStringPair_ret.key);
    }
    lbServerID.setLabelFor(vtfServerID);

    keyStringPair_ret =
      (SajCmnStringKeyPair) FeResourceManager.getString("JAVA_CLASS");
    stringValue = keyStringPair_ret.string;
    lbJavaClass = new JLabel(stringValue);
    vtfJavaClass = new SajCmnVerifyTextField(15);
    if (keyStringPair_ret.key != KeyEvent.VK_SPACE)
    {
      lbJavaClass.setDisplayedMnemonic(keyStringPair_ret.key);
    }
    lbJavaClass.setLabelFor(vtfJavaClass);

    keyStringPair_ret =
      (SajCmnStringKeyPair) FeResourceManager.getString("CPP_CLASS");
    stringValue = keyStringPair_ret.string;
    lbCppClass = new JLabel(stringValue);
    vtfCppClass = new SajCmnVerifyTextField(15);
    if (keyStringPair_ret.key != KeyEvent.VK_SPACE)
    {
      lbCppClass.setDisplayedMnemonic(keyStringPair_ret.key);
    }
    lbCppClass.setLabelFor(vtfCppClass);

    keyStringPair_ret =
      (SajCmnStringKeyPair) FeResourceManager.getString("GUI_CLASS");
    stringValue = keyStringPair_ret.string;
    lbGuiClass = new JLabel(stringValue);
    vtfGuiClass = new SajCmnVerifyTextField(15);
    if (keyStringPair_ret.key != KeyEvent.VK_SPACE)
    {
      lbGuiClass.setDisplayedMnemonic(keyStringPair_ret.key);
    }
    lbGuiClass.setLabelFor(vtfGuiClass);
  }

  /**
    * This method layouts all components
    */
  private void layoutComponents()
  {
    // All five pairs go into the panel from getUserPanel as a two-column grid. Labels sit at x 0
    // with a left inset of 15, and fields sit at x 1 with insets of 10 on the left and 15 on the
    // right. Each row starts 10 pixels below the one above it.
    Container container = getUserPanel();
    container.setLayout(new GridBagLayout());

    SajCmnUtilities.gridBagLayoutHelper(container, lbServerDesc, 0, 0, 1, 1,
                                        GridBagConstraints.HORIZONTAL,
                                        GridBagConstraints.WEST,
                                        new Insets(10, 15, 0, 0),
                                        0, 0,
                                        0.25, (double)0);
    SajCmnUtilities.gridBagLayoutHelper(container, vtfServerDesc, 1,  0, 1,
                                        1, GridBagConstraints.HORIZONTAL,
                                        GridBagConstraints.WEST,
                                        new Insets(10, 10, 0, 15),
                                        0, 0,
                                        0.25, (double)0);

     SajCmnUtilities.gridBagLayoutHelper(container, lbServerID, 0, 1, 1, 1,
                                        GridBagConstraints.HORIZONTAL,
                                        GridBagConstraints.WEST,
                                        new Insets(10, 15, 0, 0),
                                        0, 0,
                                        0.25, (double)0);
    SajCmnUtilities.gridBagLayoutHelper(container, vtfServerID, 1, 1, 1, 1,
                                        GridBagConstraints.HORIZONTAL,
                                        GridBagConstraints.WEST,
                                        new Insets(10, 10, 0, 15),
                                        0, 0,
                                        0.25, (double)0);

    SajCmnUtilities.gridBagLayoutHelper(container, lbJavaClass, 0, 2, 1, 1,
                                        GridBagConstraints.HORIZONTAL,
                                        GridBagConstraints.WEST,
                                        new Insets(10, 15, 0, 0),
                                        0, 0,
                                        0.25, (double)0);
    SajCmnUtilities.gridBagLayoutHelper(container, vtfJavaClass, 1, 2, 1, 1,
                                        GridBagConstraints.HORIZONTAL,
                                        GridBagConstraints.WEST,
                                        new Insets(10, 10, 0, 15),
                                        0, 0,
                                        0.25, (double)0);

    SajCmnUtilities.gridBagLayoutHelper(container, lbCppClass, 0, 3, 1, 1,
                                        GridBagConstraints.HORIZONTAL,
                                        GridBagConstraints.WEST,
                                        new Insets(10, 15, 0, 0),
                                        0, 0,
                                        0.25, (double)0);
    SajCmnUtilities.gridBagLayoutHelper(container, vtfCppClass, 1, 3, 1, 1,
                                        GridBagConstraints.HORIZONTAL,
                                        GridBagConstraints.WEST,
                                        new Insets(10, 10, 0, 15),
                                        0, 0,
                                        0.25, (double)0);

    // Rows run 0 to 3 and then 5. This last pair alone gets a final weight of 1, so GridBagLayout
    // gives it the spare vertical space and the rows above stay packed toward the top.
    SajCmnUtilities.gridBagLayoutHelper(container, lbGuiClass, 0, 5, 1, 1,
                                        GridBagConstraints.HORIZONTAL,
                                        GridBagConstraints.WEST,
                                        new Insets(10, 15, 0, 0),
                                        0, 0,
                                        0.25, (double)1);
    SajCmnUtilities.gridBagLayoutHelper(container, vtfGuiClass, 1, 5, 1, 1,
                                        GridBagConstraints.HORIZONTAL,
                                        GridBagConstraints.WEST,
                                        new Insets(10, 10, 0, 15),
                                        0, 0,
                                        0.25, (double)1);
  }

  /**
    * Registers the OK and Apply actions and the key listeners of the fields.
    */
  private void addEvents()
  {
    // On a successful store the dialog is closed first, then the main window's status bar gets the
    // STORED or MODIFIED message, chosen by whether the model still marks the type as new. On
    // failure the dialog stays open, the buttons are disabled and the failure message shows in the
    // dialog's own status bar.
    setOkAction(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          String punk = "";
          String actionMessage = "";
          // The description is captured before storing, so the message names the value that was
          // submitted.
          String[] args = new String[]
          {
            dataModel.getServerDesc()
          };
          // Clears any earlier message so a stale result is not shown while the store runs.
          setStatusBarText("");
          if (storeServer())
          {
            dispose();
            if (dataModel.isNewType())
            {
              actionMessage = FeResourceManager.getMessage("STORED", args);
            }
            else
            {
              actionMessage = FeResourceManager.getMessage("MODIFIED", args);
            }
	    CsaMain.setStatusbarText(actionMessage);
          }
          else
          {
            setControlButtonsEnabled(false);
            actionMessage = FeResourceManager.getMessage("STORE_FAILURE", args);
            setStatusBarText(actionMessage);
          }
        }
      }
    );

    // Unlike OK, Apply keeps the dialog open. The buttons are disabled whatever the outcome, until
    // the next key release revalidates the model.
    setApplyAction(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          String punk = "";
          String actionMessage = "";
          String[] args = new String[]
          {
            dataModel.getServerDesc()
          };
          setStatusBarText("");
          if (storeServer())
          {
            if (dataModel.isNewType())
            {
              actionMessage = FeResourceManager.getMessage("STORED", args);
              // After the first successful add the model is marked as an existing type, so a
              // second Apply issues an update instead of adding the same definition again.
              dataModel.setNewType(false);
            }
            else
            {
              actionMessage = FeResourceManager.getMessage("MODIFIED", args);
            }
          }
          else
          {
            actionMessage = FeResourceManager.getMessage("STORE_FAILURE", args);
          }
          setControlButtonsEnabled(false);
          setStatusBarText(actionMessage);
        }
      }
    );

    // Each setter stores the text and returns the model's full validate result. The buttons are
    // therefore enabled only while every one of the five fields holds non-blank text, not just the
    // one being edited. These setters send no observer notification, so typing never triggers
    // update.
    vtfServerDesc.addKeyListener(
      new KeyAdapter()
      {
        public void keyReleased(KeyEvent e)
        {
          setControlButtonsEnabled(
            dataModel.setServerDesc(vtfServerDesc.getText()));
        }
      }
    );

    vtfServerID.addKeyListener(
      new KeyAdapter()
      {
        public void keyReleased(KeyEvent e)
        {
          setControlButtonsEnabled(
            dataModel.setServerID(vtfServerID.getText()));
        }
      }
    );

    vtfJavaClass.addKeyListener(
      new KeyAdapter()
      {
        public void keyReleased(KeyEvent e)
        {
          setControlButtonsEnabled(
            dataModel.setJavaClass(vtfJavaClass.getText()));
        }
      }
    );

    vtfCppClass.addKeyListener(
      new KeyAdapter()
      {
        public void keyReleased(KeyEvent e)
        {
          setControlButtonsEnabled(
            dataModel.setCppClass(vtfCppClass.getText()));
        }
      }
    );

    vtfGuiClass.addKeyListener(
      new KeyAdapter()
      {
        public void keyReleased(KeyEvent e)
        {
          setControlButtonsEnabled(
            dataModel.setGuiClass(vtfGuiClass.getText()));
        }
      }
    );
  }

  /**
   * The buttons start disabled even when the model's values are already valid, so nothing can be
   * stored until the user edits a field.
   */
  private void initDialog()
  {
    vtfServerDesc.requestFocus();
    setControlButtonsEnabled(false);
  }

  /**
   * Copies the model's five strings into the fields; called from the constructor and from update.
   */
  private void updateComponents()
  {
    vtfServerDesc.setText(dataModel.getServerDesc());
    vtfServerID.setText(dataModel.getServerID());
    vtfJavaClass.setText(dataModel.getJavaClass());
    vtfCppClass.setText(dataModel.getCppClass());
    vtfGuiClass.setText(dataModel.getGuiClass());
  }

  /**
   * Returns true only if serverAction completes without throwing. A DKException or any other
   * exception is reported through the handler and gives false. serverAction returns normally when
   * there is no connected datastore, so that case also yields true.
   */
  private boolean storeServer()
  {
    try
    {
      dataModel.serverAction();
      return true;
    }
    catch (DKException e)
    {
      CsaDKExceptionHandler.handle(e);
    }
    catch (Exception e)
    {
      CsaDKExceptionHandler.handle(e);
    }
    return false;
  }

  /**
   * Observer callback for the model's notifications: refreshes every field, then sets the buttons
   * from isValid, which reruns validate over all five values.
   */
  public void update(Observable observable, Object obj)
  {
    updateComponents();
    setControlButtonsEnabled(dataModel.isValid());
  }
}
