package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaConnectionManager;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.admin.client.CsaDialogBaseEIP;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.cs.DKDatastoreFed;
import com.ibm.stlsa.common.SajCmnPasswordTextFieldUI;
import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.common.SajCmnTextFieldUI;
import com.ibm.stlsa.swing.SajCmnUtilities;

import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

/**
 * Dialog for adding or updating fed user mapping objects
 *
 */
public class FeFedUserMappingDialog extends CsaDialogBaseEIP implements FeConstants {

   /**
    * Constant string for copyright statement    
   */
   private static final String copyright =
   "Examplesoft Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n" +
   "(c) Copyright Examplesoft Corp. 1998, 1999, 2000.\n" +
   "Licensed Materials - Property of Examplesoft\n" +
   "All Rights Reserved.\n" +
   "US Government Users Restricted Rights -\n" +
   "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
   "Contract with Examplesoft Corporation";

   /**
    * the model FeFedUserMappingModel that the EipFedUserMappingDialog communicates with
    */
   FeFedUserMappingModel model = new FeFedUserMappingModel();

   /**
    *  FeFedUserMappingTableModel which contains all cached objects 
    */
   FeFedUserMappingTableModel viewerTableModel = null;

   /**
    * FeFedUserMappingViewer which is the parent window
    */
   FeFedUserMappingViewer viewer = null;

   /**
    * Text field area for entering federated name
    */
   private SajCmnTextFieldUI tfFedName;

   /**
    * Text field area for entering user ID 
    */
   private SajCmnTextFieldUI tfName;

   /**
    * Text field for entering password
    */
   private SajCmnPasswordTextFieldUI jpPWD;

   /**
    * Text field for entering server name
    */
   private SajCmnTextFieldUI tfServerName;   

   /**
    * Combo box to choose server types
    */
   private JComboBox serverTypeCB;

   /**
    * JLabels to describe the fed dialog
    */
   protected JLabel lbFed;
   protected JLabel lbFed1;
   protected JLabel lbFed3;
   protected JLabel lbFedName;

   protected JLabel lbDefMappingInfo;
   protected JLabel lbName;
   protected JLabel lbPWD;
   protected JLabel lbServerType;
   protected JLabel lbServerName;

   protected JLabel lbMappedInfo;

   protected JDialog dialog              = null;

   /**
    * Constructor for FeFedUserMappingDialog for filling in he model dialog for creating a new federated user id
    * @param parent	Frame
    *			The frame/component which the dialog is associated
    * @param title 	String
    *			The title of the dilog box
    */
   public FeFedUserMappingDialog(Frame parent, String title) {
   super(parent, title);
   // The cast requires the parent frame to be a FeFedUserMappingViewer; any other Frame throws
   // ClassCastException here. viewer is later used to refresh its table after an add or update.
   viewer = (FeFedUserMappingViewer) parent;
   // New mode must be set before initDialog runs. In new mode initDialog fills the server type
   // list; otherwise it loads the fields from the model.
   model.setNew(true);
   // Components must exist before they are laid out. addEvents attaches listeners to the fields
   // and the OK button, so it comes after both.
   createComponents();
   layoutComponents();
   addEvents();
   initDialog();
   pack();
   setVisible(true);
   setHelpPanelID(4);
   dialog = this;
   }

   /**
    * Constructor for FeFedUserMappingDialog for the model dialog for updating federated user id
    * @param 	parent frame
    *		The frame/component which the dialog is associated
    * @param	title string
    * 		The title of the dilog box
    * @param	fedName string
    *		Federated name to be updated
    * @param 	userid string
    *		User ID to be updated
    * @param 	password string
    *		Password to be updated
    * @param 	servertype string
    *		Server type to be updated
    * @param 	servername string
    *		Server name to be updated
   */
   public FeFedUserMappingDialog(Frame parent, String title, String fedName, String userid, String password, String servertype, String servername ) {
   super(parent, title);

   viewer = (FeFedUserMappingViewer) parent;
   model.setNew(false);
   createComponents();
   layoutComponents();
   addEvents();

   // The model is filled before initDialog because initDialog copies these values into the fields
   // and looks up the combo index from the server type.
   model.setFedName(fedName);
   model.setUserid(userid);
   model.setPassword(password);
   model.setServerType(servertype);
   model.setServerName(servername);

   initDialog();
   pack();
   setHelpPanelID(3);
   setVisible(true);
   dialog = this;
   }

   /**
    * sets the viewer table model
    * @param	model
    *		Table model to be associlated with viewer table model
    */
   public void setViewerTableModel(FeFedUserMappingTableModel model) {
   // This must be set before OK or Apply is pressed, because adding and updating write the
   // resulting row into this table model.
   viewerTableModel = model;
   }

   /**
    * gets the viewer table model
    * @return	the viewer table model
    */
   public FeFedUserMappingTableModel getViewerTableModel() {
   return viewerTableModel;
   }

   /**
    * create the different component needed for the dialog box
    */
   private void createComponents() {
   lbFed          = new JLabel((String)FeResourceManager.getString("FED_MAPPING"));
   lbFed1          = new JLabel((String)FeResourceManager.getString("FED_MAPPING1"));
   lbFed3          = new JLabel((String)FeResourceManager.getString("FED_MAPPING3"));
   lbFedName      = new JLabel((String)FeResourceManager.getString("FED_DNAME"));
   lbDefMappingInfo = new JLabel((String)FeResourceManager.getString("DEF_FED_MAPPING"));
   lbName         = new JLabel((String)FeResourceManager.getString("USERID"));
   lbPWD          = new JLabel((String)FeResourceManager.getString("PASSWORD"));

   // For these two keys the resource manager returns a SajCmnStringKeyPair rather than a String,
   // and only its string part is shown.
   SajCmnStringKeyPair temp4 = (SajCmnStringKeyPair)FeResourceManager.getString("SRVR_ID");
   lbServerType = new JLabel(temp4.string);

   SajCmnStringKeyPair temp5 = (SajCmnStringKeyPair)FeResourceManager.getString("SRVR_NAME");
   lbServerName = new JLabel(temp5.string);
   lbMappedInfo   = new JLabel((String)FeResourceManager.getString("FED_MAPPING_INFO"));

   tfFedName          = new SajCmnTextFieldUI(15);
   // Each text field accepts at most 251 characters. The password field gets no such limit here.
   tfFedName.setMaxInputCharacters(251);
   tfName             = new SajCmnTextFieldUI(15);
   tfName.setMaxInputCharacters(251);

   tfServerName       = new SajCmnTextFieldUI(15);
   tfServerName.setMaxInputCharacters(251); 

   jpPWD             = new SajCmnPasswordTextFieldUI(15,'*');
   String[] items = null;

   try
   {
   // The server type names come from the current connection's federated datastore admin. If that
   // fails, the error is handled without a GUI dialog and items is left empty.
   DKDatastoreAdminFed dsAdmin = (DKDatastoreAdminFed) ((DKDatastoreDefFed) ((DKDatastoreFed) CsaConnectionManager.getDatastore()).datastoreDef()).datastoreAdmin();
   items         = dsAdmin.listServerTypeNames();
   }catch (Exception e) {
   CsaDKExceptionHandler.handleWithoutGUI(e);
   items = new String[0];
   }

   serverTypeCB = new JComboBox(items);

   }

   /**
    * lays out the components of the dialog
    */
   private void layoutComponents() {
   Container pane = getUserPanel();
   pane.setLayout( new GridBagLayout() );

   // The fed name row sits in its own panel, apart from the bordered mapping panel that holds user
   // ID, password and server fields.
   Container temp = new JPanel();
   temp.setLayout(new GridBagLayout());
   SajCmnUtilities.gridBagLayoutHelper(temp, lbFedName,      	0, 0, 1, 1, GridBagConstraints.HORIZONTAL,GridBagConstraints.WEST, new Insets(10,10,10,10),0,0, 1.0, 1.0);
   SajCmnUtilities.gridBagLayoutHelper(temp, tfFedName,      	1, 0, 1, 1, GridBagConstraints.HORIZONTAL,GridBagConstraints.WEST, new Insets(10,10,10,10),0,0, 1.0, 1.0);

   // Row 2
   JPanel mapping = new JPanel();
   mapping.setLayout(new GridBagLayout());
   mapping.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
   SajCmnUtilities.gridBagLayoutHelper(mapping, lbDefMappingInfo,      	0, 0, 1, 1, GridBagConstraints.HORIZONTAL,GridBagConstraints.WEST, new Insets(10,10,10,10),0,0, 1.0, 1.0);
   SajCmnUtilities.gridBagLayoutHelper(mapping, lbName,      	0, 1, 1, 1, GridBagConstraints.HORIZONTAL,GridBagConstraints.WEST, new Insets(10,10,10,10),0,0, 1.0, 1.0);
   SajCmnUtilities.gridBagLayoutHelper(mapping, tfName,      	1, 1, 1, 1, GridBagConstraints.HORIZONTAL,GridBagConstraints.WEST, new Insets(10,10,10,10),0,0, 1.0, 1.0);
   // Row 3
   SajCmnUtilities.gridBagLayoutHelper(mapping, lbPWD,      	0, 2, 1, 1, GridBagConstraints.HORIZONTAL,GridBagConstraints.WEST, new Insets(10,10,10,10),0,0, 1.0, 1.0);
   SajCmnUtilities.gridBagLayoutHelper(mapping, jpPWD,      	1, 2, 1, 1, GridBagConstraints.HORIZONTAL,GridBagConstraints.WEST, new Insets(10,10,10,10),0,0, 1.0, 1.0);
   // Row 4
   SajCmnUtilities.gridBagLayoutHelper(mapping, lbServerType,   0, 3, 1, 1, GridBagConstraints.HORIZONTAL,GridBagConstraints.WEST, new Insets(10,10,10,10),0,0, 1.0, 1.0);
   SajCmnUtilities.gridBagLayoutHelper(mapping, serverTypeCB,   1, 3, 1, 1, GridBagConstraints.HORIZONTAL,GridBagConstraints.WEST, new Insets(10,10,10,10),0,0, 1.0, 1.0);
   // Row 5
   SajCmnUtilities.gridBagLayoutHelper(mapping, lbServerName,   0, 4, 1, 1, GridBagConstraints.HORIZONTAL,GridBagConstraints.WEST, new Insets(10,10,10,10),0,0, 1.0, 1.0);
   SajCmnUtilities.gridBagLayoutHelper(mapping, tfServerName,   1, 4, 1, 1, GridBagConstraints.HORIZONTAL,GridBagConstraints.WEST, new Insets(10,10,10,10),0,0, 1.0, 1.0);

   JPanel tfFields = new JPanel();
   tfFields.setLayout( new GridBagLayout());
   tfFields.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
   // tfFields stacks the fed name panel above the mapping panel. The user panel then shows lbFed1
   // above tfFields.
   SajCmnUtilities.gridBagLayoutHelper(tfFields, temp,      0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(10,10,10,10),0,0, 1.0, 1.0);
   SajCmnUtilities.gridBagLayoutHelper(tfFields, mapping,   0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(10,10,10,10),0,0, 1.0, 1.0);
   SajCmnUtilities.gridBagLayoutHelper(pane, lbFed1, 		0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.WEST, new Insets(10,10,10,10), 0,0, 0.5, 0.0);

   SajCmnUtilities.gridBagLayoutHelper(pane, tfFields, 		0, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.WEST, new Insets(10,10,0,0), 0,0, 0.5, 0.0);
    
   }

   /**
    * checks the state of the model to see what text fields
    * needed to have values entered into them before the ok and apply
    * buttons can be custom at will
    */
   final void checkState() {
   // OK and Apply are enabled only when all four text fields are non-empty, and a null text counts
   // as empty. The server type combo box is not checked.
   String fedName   = tfFedName.getTextString();
   String userid     = tfName.getTextString();
   String password     = jpPWD.getTextString();
   String drivername   = tfServerName.getTextString();
   if ((fedName != null && fedName.length() > 0) &&
   (userid != null   && userid.length() > 0) &&
   (password != null   && password.length() > 0) &&
   (drivername != null   && drivername.length() > 0))
   setControlButtonsEnabled(true);
   else
   setControlButtonsEnabled(false);
   }
    
   /**
    * add events to the dialog when an ok, apply or cancel button is pressed
    */
   private void addEvents() {
   // OK copies every field and the selected server type into the model and saves it as an add or
   // an update depending on the mode. It then closes the dialog.
   setOkAction(new ActionListener() {
   public void actionPerformed(ActionEvent e) {
   String fedName    = tfFedName.getTextString();
   String userid     = tfName.getTextString();
   String password   = jpPWD.getTextString();
   String drivername = tfServerName.getTextString();
   String servertype = (String)serverTypeCB.getSelectedItem();
   model.setFedName(fedName);
   model.setUserid(userid);
   model.setPassword(password);
   model.setServerName(drivername);
   model.setServerType(servertype);
   if (model.isNew())
   addFedUserMapping();
   else
   updateFedUserMapping();
   SajCmnUtilities.unregisterDialog(dialog);
   dispose();
   }
   });
   // Apply saves the same way but keeps the dialog open. OK and Apply are then disabled again
   // until the next key release.
   setApplyAction(new ActionListener() {
   public void actionPerformed(ActionEvent e) {
   String fedName    = tfFedName.getTextString();
   String userid     = tfName.getTextString();
   String password   = jpPWD.getTextString();
   String drivername = tfServerName.getTextString();
   String servertype = (String)serverTypeCB.getSelectedItem();
   model.setFedName(fedName);
   model.setUserid(userid);
   model.setPassword(password);
   model.setServerName(drivername);
   model.setServerType(servertype);
   if (model.isNew())
   addFedUserMapping();
   else
   updateFedUserMapping();
   if (model.isNew())
   setControlButtonsEnabled(false);
   else
   initDialog();
   }
   });

   // Enter in any text field clicks OK. doClick goes through the button model, so nothing happens
   // while checkState keeps OK disabled.
   final JButton _okButton = okButton;

   final ActionListener click = new ActionListener(){
   public void actionPerformed(ActionEvent ie) {
   _okButton.doClick();
   }
   };
	
   tfFedName.addActionListener(click);
   tfName.addActionListener(click);
   tfServerName.addActionListener(click);
   jpPWD.addActionListener(click);

   // Buttons are rechecked only on key release. Text set by initDialog fires no key event, so
   // pre-filled fields leave the buttons disabled until the user types.
   tfFedName.addKeyListener(new KeyAdapter() {
   public void keyReleased(KeyEvent ke) {
   checkState();
   }
   });
   tfName.addKeyListener(new KeyAdapter() {
   public void keyReleased(KeyEvent ke) {
   checkState();
   }
   });
   jpPWD.addKeyListener(new KeyAdapter() {
   public void keyReleased(KeyEvent ke) {
   checkState();
   }
   });
   tfServerName.addKeyListener(new KeyAdapter() {
   public void keyReleased(KeyEvent ke) {
   checkState();
   }
   });
	
   }

   /**
    * initialize the fed dialog
    */
   private void initDialog() {
   // Control buttons start disabled in both modes, and only checkState enables them.
   setControlButtonsEnabled(false);

   // fill in the server types so they can be seen as soon as the dialog is up
   if (model.isNew()) {
   // In new mode the model's server type descriptions are appended to the combo box. If they
   // cannot be read, the error is shown and the list is left as it is.
   String[] strs = null;
   try
   {
   strs = model.getDsTypes();
   }catch (Exception e) {
   CsaDKExceptionHandler.handle(e);
   }

   for (int i=0;strs != null && i<strs.length;i++) {
   serverTypeCB.addItem(strs[i]);
   }
   }
   // If updating a user mapping
     else {
     tfFedName.setText(model.getFedName());
     // The fed name identifies the mapping being updated, so it is locked. updateFedUserMapping
     // relies on it to find the table row.
     tfFedName.setEnabled(false);
     tfFedName.setEditable(false);
     tfName.setText(model.getUserid());
     // The password field gets a fixed eight-character text, not the model's password. Because it
     // is non-empty it satisfies checkState, and OK or Apply store whatever the field then holds.
     jpPWD.setText("AAAAAAAA");
     tfServerName.setText(model.getServerName());
     // getDsTypeIndex returns -1 when no type matches, and setSelectedIndex(-1) then leaves
     // nothing selected.
     int index = model.getDsTypeIndex();
     serverTypeCB.setSelectedIndex(index);
   }
   }

   /**
    * add a new fed user mapping object to the server
    */
   private void addFedUserMapping() {
   try {
       // The row is added to the table only if the model call returns without an exception.
       model.addFedUserMapping();
       viewerTableModel.addRow(new FeFedUserMappingTableRow(model.getFedName(),model.getUserid(), model.getPassword(), model.getServerType(), model.getServerName()));
       viewer.refreshTable();
   } 
   catch (Exception e) {
       // An exception without a message gets the generic add-failed text; otherwise the
       // exception's own message is shown.
       String watchimae = e.getMessage();
       if(watchimae==null || watchimae.length() == 0)
           CsaDKExceptionHandler.handle(e, FeResourceManager.getMessage("FED_USER_MAPPING_ADD_FAILED"));
       else
           CsaDKExceptionHandler.handle(e);
   }
   }// end of add


   /**
    * update an existing fed user mapping object on the server
    */
   private void updateFedUserMapping() {
   try {
       model.updateFedUserMapping();
       // A row index of -1 makes replaceRow find the row by fed name, which cannot be edited in update
       // mode.
       viewerTableModel.replaceRow(new FeFedUserMappingTableRow(model.getFedName(),model.getUserid(), model.getPassword(), model.getServerType(), model.getServerName()), -1);
       viewer.refreshTable();
   }
   catch (Exception e) {
       String watchimae = e.getMessage();
       // An exception without a message gets the generic update-failed text; otherwise the
       // exception's own message is shown.
       if(watchimae==null || watchimae.length() == 0)
           CsaDKExceptionHandler.handle(e, FeResourceManager.getMessage("FED_USER_MAPPING_UPDATE_FAILED"));
       else
           CsaDKExceptionHandler.handle(e);
   }
   }// end of update
   
}
