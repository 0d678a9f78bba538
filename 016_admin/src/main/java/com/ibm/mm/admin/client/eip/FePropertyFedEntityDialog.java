package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.admin.client.CsaMain;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.stlsa.common.SajCmnFrameUI;
import com.ibm.stlsa.messagebox.SajCmnMessageDialog;
import com.ibm.stlsa.swing.SajCmnUtilities;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;

/**
 * <p>Dialog that shows and edits the properties of a federated entity.
 */
public class FePropertyFedEntityDialog extends FeFedEntityDialog implements Observer {
  private final static String copyright =
      "IBM Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)"
      + "\n(c) Copyright IBM Corp. 1998, 1999, 2000.\nLicensed Materials - Property of IBM"
      + "\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or"
      + " disclosure restricted by GSA ADP Schedule\nContract with IBM Corporation";
  FePropertyFedEntityModel fedEntityModel = null;

  FePropertyFedEntityMappingModel fedMappingModel = null;

  protected FeEntityAttribListModel entAttrListModel = null;

  JFrame frame = null;

  /**
   * Refers to this dialog. Inside the anonymous listeners below, this is the listener, so they use
   * thisDlg as the parent reference.
   */
  FeFedEntityDialog thisDlg = null;

  FePropertyFedEntityMappingDialog propMappingDialog = null;

  boolean isCopy = false;

  JTable pTable = null;

  // isCopy is true when the dialog is launched from the Entity Copy Action.
  // The OK and Apply buttons start disabled.
  public FePropertyFedEntityDialog(JFrame frame,String title,String name,boolean isCopy)
      throws DKException, IllegalArgumentException, Exception {

    super(frame,title);

    this.frame = frame;
    this.thisDlg = this;

    this.isCopy = isCopy;
    if (isCopy) {
      this.addAdditionalEvents();
    }

    fedEntityModel = new FePropertyFedEntityModel(name,isCopy);

    ((Observable)fedEntityModel).addObserver(this);

    // The observer is registered before initializeServerAction, so any notification raised during
    // it reaches update().
    fedEntityModel.initializeServerAction();

    // set the Entity Name, Entity Description and text searchable fields
    this.setEntityName(fedEntityModel.getName());
    this.setDescription(fedEntityModel.getDescription());
    this.setTextSearchable(fedEntityModel.isTextSearchable());

    // set the Entity Name field enabled to true
    // only when the dialog is launched from the Entity Copy Action
    nameTF.setEnabled(isCopy);

    // set the OK/Apply buttons disabled
    this.setControlButtonsEnabled(false);

    this.hasNativeCB.setSelected(fedEntityModel.hasNative());
    // This dialog only shows the native flag and does not let the user change it.
    this.hasNativeCB.setEnabled(false);

    // configTable reads hasNativeCB, so it must run after the checkbox is set from the model.
    configTable();
  }

  // The method is used to set the reference of the entity attribute list model
  public void setEntAttrListModel(FeEntityAttribListModel entAttrListModel) {
    this.entAttrListModel = entAttrListModel;
  }

  private void configTable() {
    pTable = table.getTable();
    // An entity with native attributes gets no new rows and no table editing.
    if (hasNativeCB.isSelected()) {
      table.setAddButtonEnabled(false);
      pTable.setEnabled(false);
    }
  }

  // registered in the constructor
  public void update(Observable observable,Object arg) {
    // Any model notification refreshes the fields and table and enables OK/Apply, even after the
    // constructor disabled them.
    this.setDescription(fedEntityModel.getDescription());
    this.setTextSearchable(fedEntityModel.isTextSearchable());

    // setDataVector replaces all rows with the model's attributes, and tableChanged makes the
    // JTable repaint them.
    tableModel.setDataVector(fedEntityModel.getAttributes());
    ((JTable)table.getTable()).tableChanged(new TableModelEvent(tableModel));

    this.setMapButtonsEnabled(fedEntityModel.attrExist());

    // enable the OK and Apply button
    this.setControlButtonsEnabled(true);

    hasNativeCB.setSelected(fedEntityModel.hasNative());
  }

  // has additional events to register only when it is in the copy mode
  public void addAdditionalEvents() {
    nameTF.addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent arg0) {
        // setName reports whether the typed name was accepted, so OK/Apply follow that result on
        // every key release.
        if (fedEntityModel.setName(nameTF.getText())) {
          // update the ok and apply buttons
          setControlButtonsEnabled(true);
        }
        else {
          setControlButtonsEnabled(false);
        }
      }
    });
  }

  public void addEvents() {
    hasNativeCB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent arg0) {
        fedEntityModel.setNative(hasNativeCB.isSelected());
  	    // update the ok and apply buttons
        setControlButtonsEnabled(true);
      }
    });

    // map button event
    mapFedEntityButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {

        // The title acts as the dialog registry key, so a click while a mapping dialog with this
        // title is registered does nothing.
        final String title = (String)FeResourceManager.getString("ENTITY_MAP_TITLE");
        if (!SajCmnUtilities.isDialogRegistered(title)) {
          try {
            setWaitCursor();
            // pass in the reference of the parent dialog
            if (propMappingDialog == null)
              propMappingDialog = new FePropertyFedEntityMappingDialog(frame,thisDlg,title,fedEntityModel);

            propMappingDialog.setVisible(true);
            setDefaultCursor();
          }
          catch (Exception e) {
            setDefaultCursor();
            CsaDKExceptionHandler.handleWithoutGUI(e);
          }
        }
      }
    });

    // add the focus gained listener to the dialog
    // refresh the table if there is any attributes mapped
    addFocusListener(new FocusAdapter() {
      // Focus returns here when child dialogs close, so the table is reloaded from the model to
      // show their changes.
      public void focusGained(FocusEvent arg0) {
        // the summary information may change
        // refresh the table
        tableModel.setDataVector(fedEntityModel.getAttributes());
        ((JTable)table.getTable()).tableChanged(new TableModelEvent(tableModel));
      }
    });

    table.setAddButtonAction(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {

        final String title = (String)FeResourceManager.getString("NEW_FED_ATTR");

        if (!SajCmnUtilities.isDialogRegistered(title)) {
          setWaitCursor();
          // pass in the reference of the parent dialog
          FeNewFedAttribDialog newFedAttribDlg = new FeNewFedAttribDialog(frame,thisDlg,title,fedEntityModel);
          newFedAttribDlg.setVisible(true);
          setDefaultCursor();
        }
      }
    });

    table.setRemoveButtonAction(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        //check whether the entity has native attributes, if so, don't allow removal
        if (fedEntityModel.hasNativeFromPersistent() 
            && fedEntityModel.hasNative()){ 
          table.setRemoveButtonEnabled(false);
        } else {
          setStatusBarText(null);

          Vector attrs = fedEntityModel.getAttributes();

          int index = ((JTable)table.getTable()).getSelectedRow();
          // getSelectedRow returns -1 when nothing is selected, so this check covers no selection
          // as well as an index beyond the attributes.
          if (index < attrs.size() && index >= 0) { // in a certain bound
            setWaitCursor();

            FeFedAttribModel attrModel = (FeFedAttribModel)attrs.elementAt(index);
            FePropertyFedEntityMappingModel mapModel = (FePropertyFedEntityMappingModel)fedEntityModel.getMapModel();

            // Only a modified attribute that is not mapped can be removed, and only after
            // confirmation. Any other attribute gets an informational message instead.
            if (attrModel.isModified() && !mapModel.isAttrMapped(attrModel.getName())) {
              final String title = (String)FeResourceManager.getString("CONFIRM_MSG_TITLE");
              int choice = 0;
              String message = FeResourceManager.getMessage("CONFIRM_DEL_FED_ATTR",new Object[] {attrModel.getName()});
              SajCmnMessageDialog msgDialog = new SajCmnMessageDialog(frame,thisDlg,title,true,
                                                                    2,
                                                                    15,
                                                                    0,
                                                                    message,null);

              choice = msgDialog.showMessageDialog();

              // 12 is the "yes" answer
              if (choice == 12) {
                if (fedEntityModel.removeAttribute(index)) {
                  // The selection is read again after the removal. If it equals the new row count,
                  // the old last row was removed. For example, with 3 rows left and currIndex 3,
                  // row 2 is selected.
                  int currIndex = ((JTable)table.getTable()).getSelectedRow();
                  int numRows = fedEntityModel.getAttributes().size();
                  // select the last row if the currently row index has removed.
                  if (numRows > 0 && currIndex == numRows) {
                    ((JTable)table.getTable()).addRowSelectionInterval(--numRows,numRows);
                  }
                  // if there are attributes, set the buttons enabled
                  if (currIndex <= numRows && numRows >= 0) {
                    table.setModifyButtonEnabled(true);
                    table.setRemoveButtonEnabled(true);
                  }
                }
              }
            }
            else {
              SajCmnMessageDialog msgDialog = new SajCmnMessageDialog(frame,thisDlg,
                  (String)FeResourceManager.getString("INFORM_MSG_TITLE"),true,
                  3,
                  8,
                  0,
                  FeResourceManager.getMessage("ATTRIB_NO_REMOVE"),null);
              msgDialog.setLocationRelativeTo(thisDialog);
              msgDialog.showMessageDialog();
            }
            setDefaultCursor();
          }
          // With no attributes, there is nothing left to modify or remove.
          if (attrs.size() <= 0) {
            table.setModifyButtonEnabled(false);
            table.setRemoveButtonEnabled(false);
          }
        }
      }
    });

    table.setModifyButtonAction(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        setStatusBarText(null);

        Vector attrs = fedEntityModel.getAttributes();

        int index = ((JTable)table.getTable()).getSelectedRow();
        // Without a valid selection, the status bar prompts the user to select an attribute first.
        if (index < attrs.size() && index >= 0) { // in a certain bound
          setWaitCursor();

          FeFedAttribModel attrModel = (FeFedAttribModel)attrs.elementAt(index);
          // Modify is allowed only for a modified attribute that is not mapped. Each refusal shows
          // its own message.
          if (attrModel.isModified()) {
        	FePropertyFedEntityMappingModel mapModel = (FePropertyFedEntityMappingModel)fedEntityModel.getMapModel();
            if (!mapModel.isAttrMapped(attrModel.getName())) {
            	
            // The attribute name is part of the title, so each attribute gets at most one
            // registered property dialog.
            String title = FeResourceManager.getMessage("PROP_FED_ATTR",new String[] {attrModel.getName()});

            if (!SajCmnUtilities.isDialogRegistered(title)) {
              // The dialog edits a property model built from the selected attribute model.
              FePropertyFedAttribModel propAttrModel = new FePropertyFedAttribModel(attrModel);
              FePropertyFedAttribDialog propFedAttrDialog = new FePropertyFedAttribDialog(frame,thisDlg,title,propAttrModel,fedEntityModel);

              propFedAttrDialog.setVisible(true);
            }           	
            }
            else {
            	
                SajCmnMessageDialog msgDialog = new SajCmnMessageDialog(frame,thisDlg,
                        (String)FeResourceManager.getString("INFORM_MSG_TITLE"),true,
                        3,
                        8,
                        0,
                        FeResourceManager.getMessage("ATTRIB_ALREADY_MAPPED"),null);
                msgDialog.setLocationRelativeTo(thisDialog);
                msgDialog.showMessageDialog();
            }
          }
          else{

            SajCmnMessageDialog msgDialog = new SajCmnMessageDialog(frame,thisDlg,
                                                                    (String)FeResourceManager.getString("INFORM_MSG_TITLE"),true,
                                                                    3,
                                                                    8,
                                                                    0,
                                                                    FeResourceManager.getMessage("ATTRIB_NO_MOD"),null);
            msgDialog.setLocationRelativeTo(thisDialog);
            msgDialog.showMessageDialog();
            }
          setDefaultCursor();
        }
        else{
          String message = FeResourceManager.getMessage("SEL_ATTRIB_B4_MOD",new String[] {FeResourceManager.getMessage("MODIFY")});
          setStatusBarText(message,true);
        }
      }
    });

    setOkAction(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        // The dialog closes and the tree reloads only when create succeeds. A copy reports STORED
        // and a modification reports MODIFIED.
        if (create()) {
          dispose();
          // update the treeview
          String messageName = fedEntityModel.getName();
          String param[] = {messageName};

          String message = null;
          if (isCopy)
            message = FeResourceManager.getMessage("STORED",param);
          else
            message = FeResourceManager.getMessage("MODIFIED",param);

          CsaMain.setStatusbarText(message);
          SajCmnFrameUI._container.reloadContainer();
        }
      }
    });

    setApplyAction(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        // Apply keeps the dialog open and disables OK/Apply until the next edit enables them
        // again.
        if (!create())
          return;
        setControlButtonsEnabled(false);
        // update the treeview
        String messageName = fedEntityModel.getName();
        String param[] = {messageName};

        String message = null;

        message = FeResourceManager.getMessage("MODIFIED",param);
        setStatusBarText(message);
        SajCmnFrameUI._container.reloadContainer();
      }
    });

    setCancelAction(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        // Cancel and the window close box share _shutdown, so both check for an open mapping
        // dialog.
        _shutdown();
      }
    });

    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        _shutdown();
      }
    });

    // add the key listener to the name text field
    // the entity copy action will pass name of the copied entity
    if (isCopy) {
      nameTF.addKeyListener(new KeyAdapter() {
        public void keyReleased(KeyEvent arg0) {
          if (fedEntityModel.setName(nameTF.getText())) {
            // update the ok and apply buttons
            setControlButtonsEnabled(true);
          }
          else {
            setControlButtonsEnabled(false);
          }
        }
      });
    }

    // add the key listener to the description text field
    // store the new description
    descTF.addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent arg0) {
        // Every key release stores the whole description text and marks the dialog as changed.
        fedEntityModel.setDescription(descTF.getText());

        // update the ok and apply buttons
        setControlButtonsEnabled(true);
      }
    });

    // text searchable check event
    textSearchCB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        try {
          fedEntityModel.setTextSearchable(textSearchCB.isSelected());
          // update the ok and apply buttons
          setControlButtonsEnabled(true);
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  // cancel action performed on the dialog and window listeners
  final void _shutdown() {
    // check if the mapping dialog is open
    if (propMappingDialog != null && propMappingDialog.isShowing()) {
      String message = FeResourceManager.getMessage("CLOSE_SUBDIALOG");

      SajCmnMessageDialog msgDialog =
        new SajCmnMessageDialog(frame,thisDlg,"Error",true,2
                                ,15,0,
                                message,null);
      msgDialog.setLocationRelativeTo(thisDialog);
      int choice = msgDialog.showMessageDialog();
      // 12 is the "yes" answer
      if (choice == 12) {
        if (propMappingDialog != null)
          propMappingDialog.dispose();
        this.dispose();
      }
    }
    else {
      // The mapping dialog is disposed together with this dialog, so it does not stay open after
      // this dialog closes.
      if (propMappingDialog != null)
        propMappingDialog.dispose();
      this.dispose();
    }
  }

  // The following messages are required:<br>
  // &nbsp; * ENTITY_MODIFIED
  protected void displayAddedMessage(boolean showInStatusbar) {
    // The message uses the current text of the name field, which may differ from the original name
    // in copy mode.
    String modifieldMsg = FeResourceManager.getMessage("ENTITY_MODIFIED",new String[] {nameTF.getText()});

    if (showInStatusbar)
      setStatusBarText(modifieldMsg);
    else
      CsaMain.setStatusbarText(modifieldMsg);
  }

  /**
   * Returns true only when serverAction completes without throwing. A DKException is reported with
   * a dialog, and any other exception is handled without GUI. The cursor is restored on every
   * path.
   */
  private boolean create() {
    try {
      setWaitCursor();

      fedEntityModel.serverAction();

      // add the copied entity to the entity attribute list model
      if (entAttrListModel != null && isCopy)
        entAttrListModel.addEntity(this.getEntityName());

      return true;
    }
    catch(DKException e) {
      CsaDKExceptionHandler.handle(frame,thisDlg,e);
      return false;
    }
    catch(Exception e) {
      CsaDKExceptionHandler.handleWithoutGUI(e);
      return false;
    }
    finally {
      setDefaultCursor();
    }
  }
}
