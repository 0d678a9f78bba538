/*
 * Shows a form that pairs a WPS name with a user id, password, server type and server name, and
 * saves it through FeWPSUserMappingModel as a new mapping or as an update of an existing one. Each
 * constructor builds the widgets, lays them out, wires the listeners and runs initDialog before
 * showing the dialog. The model's isNew flag, set in the constructor, decides which save OK and
 * Apply perform. Both copy the field values into the model, call the model's add or update, and on
 * success mirror the change into the viewer's table model and refresh the viewer. Key listeners
 * keep the control buttons disabled until all four text fields hold text.
 */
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

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

/**
 * FeWPSUserMappingDialog is a GUI class for adding or updating a WPS
 * user mapping.
 *
 * The FeWPSUserMappingDialog extends the CsaDialogBaseEIP. It defines
 * the functionality related to adding or updating a WPS user mapping.
 */
public class FeWPSUserMappingDialog extends CsaDialogBaseEIP implements FeConstants {
  private static final String copyright = "Example Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n(c) Copyright Example Corp. 1998, 1999, 2000.\nLicensed Materials - Property of Example Corp.\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corporation";

////////////////////////////////////////////////////////////////////////////////
  // Declare Variables
////////////////////////////////////////////////////////////////////////////////

  FeWPSUserMappingModel model = new FeWPSUserMappingModel();
  /**
   * Table of the parent viewer that saved mappings are mirrored into. It stays null until
   * setViewerTableModel is called, and both save helpers call methods on it after a successful
   * save, so it must be set before OK or Apply saves.
   */
  FeWPSUserMappingTableModel viewerTableModel = null;
  /**
   * The owning frame, cast in the constructors, so a frame of any other type makes construction
   * throw ClassCastException. refreshTable is called on it after each successful save.
   */
  FeWPSUserMappingViewer viewer = null;

  private SajCmnTextFieldUI tfWpsName;
  private SajCmnTextFieldUI tfName;
  private SajCmnPasswordTextFieldUI jpPWD;
  private SajCmnTextFieldUI tfServerName;

  private JComboBox serverTypeCB;
  protected JLabel lbWPS;
  protected JLabel lbWPS1;
  protected JLabel lbWPS3;
  protected JLabel lbWPSName;
  protected JLabel lbDefMappingInfo;
  protected JLabel lbName;
  protected JLabel lbPWD;
  protected JLabel lbServerType;
  protected JLabel lbServerName;
  protected JLabel lbMappedInfo;

  /**
   * Assigned at the end of each constructor and passed to SajCmnUtilities.unregisterDialog when OK
   * closes the dialog.
   */
  protected JDialog dialog = null;


////////////////////////////////////////////////////////////////////////////////
  // Constructors
////////////////////////////////////////////////////////////////////////////////
  public FeWPSUserMappingDialog(Frame fr, String title)
  {//begin FeWPSUserMappingDialog()

    super(fr, title);

    viewer = (FeWPSUserMappingViewer)fr;

    // Create mode: initDialog leaves the fields empty and editable, and OK and Apply call
    // addWPSUserMapping.
    model.setNew(true);

    createComponents();
    layoutComponents();
    addEvents();
    initDialog();

    this.pack();
    super.setVisible(true);

    super.setHelpPanelID(4);
    dialog = this;
  }//end FeWPSUserMappingDialog()

  public FeWPSUserMappingDialog(Frame fr, String title,String wpsName,String userName, String password,
                             String serverType, String serverName)
  {//begin FeWPSUserMappingDialog()

    super(fr, title);

    viewer = (FeWPSUserMappingViewer)fr;

    // Edit mode: initDialog fills the fields from the model and locks the WPS name, server name
    // and server type, and OK and Apply call updateWPSUserMapping.
    model.setNew(false);

    createComponents();
    layoutComponents();
    addEvents();

    // These values must be in the model before initDialog runs, because initDialog copies them
    // into the fields and derives the selected server type from them.
    model.setWPSName(wpsName);
    model.setUserid(userName);
    model.setPassword(password);
    model.setServerType(serverType);
    model.setServerName(serverName);


    initDialog();

    this.pack();
    super.setHelpPanelID(3);
    super.setVisible(true);
    dialog = this;
  }//end FeWPSUserMappingDialog()

////////////////////////////////////////////////////////////////////////////////
  // Methods
////////////////////////////////////////////////////////////////////////////////

  /**
   * Sets the viewerTableModel data for this instance.
   */
  public void setViewerTableModel(FeWPSUserMappingTableModel table)
  {//begin setViewerTableModel()
      viewerTableModel = table;
  }//end setViewerTableModel()

  public FeWPSUserMappingTableModel getViewerTableModel()
  {//begin getViewerTableModel()
      return viewerTableModel;
  }//end getViewerTableModel()


  private void createComponents()
  {//begin createComponents()
    // create the components
     SajCmnStringKeyPair keys = null;

     lbWPS = new JLabel((String)FeResourceManager.getString("WPS_MAPPING"));
     lbWPS1 = new JLabel((String)FeResourceManager.getString("WPS_MAPPING1"));
     lbWPS3 = new JLabel((String)FeResourceManager.getString("WPS_MAPPING3"));
     lbWPSName= new JLabel((String)FeResourceManager.getString("WPS_DNAME"));
     lbDefMappingInfo= new JLabel((String)FeResourceManager.getString("DEF_WPS_MAPPING"));
     lbName=new JLabel((String)FeResourceManager.getString("USERID"));
     lbPWD=new JLabel((String)FeResourceManager.getString("PASSWORD"));
     // These two resources come back as SajCmnStringKeyPair rather than String, and only their
     // string part is used as the label text.
     keys = (SajCmnStringKeyPair)FeResourceManager.getString("SRVR_ID");
     lbServerType=new JLabel(keys.string);
     keys = (SajCmnStringKeyPair)FeResourceManager.getString("SRVR_NAME");
     lbServerName=new JLabel(keys.string);
     lbMappedInfo=new JLabel((String)FeResourceManager.getString("WPS_MAPPING_INFO"));



     tfWpsName = new SajCmnTextFieldUI(15);
     // Each name field accepts at most 251 typed characters; the password field gets no such limit
     // here.
     tfWpsName.setMaxInputCharacters(251);

     tfName =  new SajCmnTextFieldUI(15);
     tfName.setMaxInputCharacters(251);

     tfServerName=  new SajCmnTextFieldUI(15);
     tfServerName.setMaxInputCharacters(251);

     jpPWD = new SajCmnPasswordTextFieldUI(15,'*');

     String[] dsTypes = null;
     try {
       // Asks the connected federated datastore's admin for the server type names that fill the
       // combo. Any failure, including a failed cast, is reported without a dialog and leaves
       // dsTypes null.
       dsTypes = ((DKDatastoreAdminFed)((DKDatastoreDefFed)((DKDatastoreFed)CsaConnectionManager.getDatastore())
                   .datastoreDef()).datastoreAdmin()).listServerTypeNames();
     }
     catch(Exception ex) {
         CsaDKExceptionHandler.handleWithoutGUI(ex);
     }
     // With no names the combo starts empty; for a new mapping initDialog may still add entries to
     // it.
     serverTypeCB = (dsTypes != null) ? new JComboBox(dsTypes) : new JComboBox();


  }

  private void layoutComponents()
  {//begin layoutComponents()

    // The main area has two rows: the heading label lbWPS1 on top and, below it, one etched panel.
    // That panel holds the WPS name row above a second etched panel with the user id, password,
    // server type and server name rows.
    Container c = super.getUserPanel();
    c.setLayout(new GridBagLayout());


    Container pWPSName = new JPanel();
    pWPSName.setLayout(new GridBagLayout());
    SajCmnUtilities.gridBagLayoutHelper(pWPSName, lbWPSName, 0, 0, 1, 1,
                                        GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                                        new Insets(10,10,10,10), 0, 0, 1.0, 1.0);
	SajCmnUtilities.gridBagLayoutHelper(pWPSName, tfWpsName,1, 0, 1, 1,
                                        GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                                        new Insets(10,10,10,10), 0, 0, 1.0, 1.0);


    // Each label goes in column 0 and its input in column 1, one field per row from row 1 to row
    // 4, with the heading label on row 0.
    JPanel pTargetDefMappingInfo = new JPanel();
    pTargetDefMappingInfo.setLayout(new GridBagLayout());
    pTargetDefMappingInfo.setBorder(new EtchedBorder(EtchedBorder.LOWERED));


    SajCmnUtilities.gridBagLayoutHelper(pTargetDefMappingInfo, lbDefMappingInfo, 0, 0, 1, 1,
                                        GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                                        new Insets(10,10,10,10), 0, 0, 1.0, 1.0);
    SajCmnUtilities.gridBagLayoutHelper(pTargetDefMappingInfo, lbName, 0, 1, 1, 1,
                                        GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                                        new Insets(10,10,10,10), 0, 0, 1.0, 1.0);
    SajCmnUtilities.gridBagLayoutHelper(pTargetDefMappingInfo, tfName, 1, 1, 1, 1,
                                        GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                                        new Insets(10,10,10,10), 0, 0, 1.0, 1.0);

    SajCmnUtilities.gridBagLayoutHelper(pTargetDefMappingInfo, lbPWD, 0, 2, 1, 1,
                                        GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                                        new Insets(10,10,10,10), 0, 0, 1.0, 1.0);
    SajCmnUtilities.gridBagLayoutHelper(pTargetDefMappingInfo, jpPWD, 1, 2, 1, 1,
                                        GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                                        new Insets(10,10,10,10), 0, 0, 1.0, 1.0);

    SajCmnUtilities.gridBagLayoutHelper(pTargetDefMappingInfo, lbServerType, 0, 3, 1, 1,
                                        GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                                        new Insets(10,10,10,10), 0, 0, 1.0, 1.0);
    SajCmnUtilities.gridBagLayoutHelper(pTargetDefMappingInfo, serverTypeCB, 1, 3, 1, 1,
                                        GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                                        new Insets(10,10,10,10), 0, 0, 1.0, 1.0);
    SajCmnUtilities.gridBagLayoutHelper(pTargetDefMappingInfo, lbServerName, 0, 4, 1, 1,
                                        GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                                        new Insets(10,10,10,10), 0, 0, 1.0, 1.0);
    SajCmnUtilities.gridBagLayoutHelper(pTargetDefMappingInfo, tfServerName, 1, 4, 1, 1,
                                        GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                                        new Insets(10,10,10,10), 0, 0, 1.0, 1.0);


    JPanel WPSUserMapInfo = new JPanel();
    WPSUserMapInfo.setLayout(new GridBagLayout());
    WPSUserMapInfo.setBorder(new EtchedBorder(EtchedBorder.LOWERED));

    SajCmnUtilities.gridBagLayoutHelper(WPSUserMapInfo, pWPSName, 0, 0, 1, 1,
                                        GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                                        new Insets(10,10,10,10), 0, 0, 1.0, 1.0);

    SajCmnUtilities.gridBagLayoutHelper(WPSUserMapInfo, pTargetDefMappingInfo, 0, 1, 1, 1,
                                        GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                                        new Insets(10,10,10,10), 0, 0, 1.0, 1.0);




	//Row 1 ...................................................................
  SajCmnUtilities.gridBagLayoutHelper(c, lbWPS1, 0, 0, 1, 1,
		                                GridBagConstraints.BOTH, GridBagConstraints.WEST,
				                            new Insets(10,10,10,10), 0, 0, 0.5, 0.0);

  SajCmnUtilities.gridBagLayoutHelper(c, WPSUserMapInfo, 0, 1, 1, 1,
		                                GridBagConstraints.BOTH, GridBagConstraints.WEST,
				                            new Insets(10, 10, 0, 0), 0, 0, 0.5, 0.0);

	}//end layoutComponents()


  /**
	* Method to check the text strings are neither null nor empty so that
	* the control buttons can be enabled
	*/
  final void checkState()
  {//begin checkState

	    // Runs after every key release in the four text fields, so the buttons follow the typed
	    // content keystroke by keystroke.
	    String wpsName = tfWpsName.getTextString();
		String userid = tfName.getTextString();
		String userpwd = jpPWD.getTextString();
        String serverName = tfServerName.getTextString();


		// The values are not trimmed, so a field holding two spaces counts as filled. The server
		// type combo is not checked at all.
		if( (wpsName == null || wpsName.length() <= 0) ||
			(userid == null || userid.length() <= 0 ) ||
			(userpwd == null || userpwd.length() <= 0 ) ||
			(serverName == null || serverName.length() <= 0 ))
        {
		super.setControlButtonsEnabled(false);
		}
		else
		{
	    super.setControlButtonsEnabled(true);
		}
  }//end checkState()



 /**
     * Add the event listeners to the components.
     */
    private void addEvents()
	  {

        // OK copies all five inputs into the model, saves, then closes the dialog. Both save
        // helpers report a failure themselves and return normally, so the dialog is disposed
        // whether or not the save succeeded.
        super.setOkAction(new ActionListener() {

	      public void actionPerformed(ActionEvent evt) {

             String wpsName = tfWpsName.getTextString();
             String userid = tfName.getTextString();
             String userpwd = jpPWD.getTextString();
             String serverName = tfServerName.getTextString();

             // getSelectedItem returns null when nothing is selected, and the model's server type
             // then becomes null.
             String serverType = (String)serverTypeCB.getSelectedItem();

             model.setWPSName(wpsName);
             model.setUserid(userid);
    		     model.setPassword(userpwd);
    		     model.setServerName(serverName);
             model.setServerType(serverType);

			       if (model.isNew())
				       addWPSUserMapping();
             else
               updateWPSUserMapping();

             SajCmnUtilities.unregisterDialog(dialog);
	           dispose();
          }  //end actionPerformed
	      });

        // Apply saves the same way as OK but keeps the dialog open. initDialog then disables the
        // control buttons again until the next key release.
        super.setApplyAction(new ActionListener() {

	      public void actionPerformed(ActionEvent evt) {

              String wpsName = tfWpsName.getTextString();
              String userid = tfName.getTextString();
              String userpwd = jpPWD.getTextString();
              String serverName = tfServerName.getTextString();

              String serverType = (String)serverTypeCB.getSelectedItem();

              model.setWPSName(wpsName);
    		      model.setUserid(userid);
    		      model.setPassword(userpwd);
    		      model.setServerName(serverName);
              model.setServerType(serverType);

			       // The model's isNew flag is not changed after a save. On a dialog opened for a
			       // new mapping, a second Apply or a later OK therefore calls add again rather
			       // than update.
			       if (model.isNew())
			         addWPSUserMapping();
             else
               updateWPSUserMapping();

             // For a new mapping this only re-adds server types missing from the combo; the typed
             // values stay in the fields.
             initDialog();

          }  //end actionPerformed
	      });



    // Copies the base class's OK button into a final local so the local class below can reach it.
    final JButton _okButton = okButton;

  /**This class calls event on OK button when enter is pressed on any
  text fields. */

  class Click implements ActionListener{
      public void actionPerformed(ActionEvent e)
          {
          // Enter in any of the four fields is turned into a click on OK, which runs the OK action
          // registered above.
          _okButton.doClick();
          }
      }
      Click listener = new Click();
      tfWpsName.addActionListener(listener);
      tfName.addActionListener(listener);
      tfServerName.addActionListener(listener);
      jpPWD.addActionListener(listener);



   // keyReleased is used so the field's text already includes the key just typed when checkState
   // reads it.
   tfWpsName.addKeyListener(new KeyAdapter(){
    	 public void keyReleased(KeyEvent evt){
    		 checkState();
    	 }
       });

   tfName.addKeyListener(new KeyAdapter(){
     	 public void keyReleased(KeyEvent evt){
     		 checkState();
     	 }
        });

   jpPWD.addKeyListener(new KeyAdapter(){
      	 public void keyReleased(KeyEvent evt){
      		 checkState();
      	 }
         });

   tfServerName.addKeyListener(new KeyAdapter(){
     	 public void keyReleased(KeyEvent evt){
     		 checkState();
     	 }
        });

   }



 private void initDialog()
 {
     // The buttons start disabled in both modes, so a dialog opened for editing cannot be saved
     // until a key is released in one of the text fields.
     super.setControlButtonsEnabled(false);


     if ( model.isNew() )
     {
           String[] dsTypes = null;
		   try {
			   dsTypes = model.getDsTypes();
		   }
		   catch(Exception ex) {
		        CsaDKExceptionHandler.handle(ex);
		   }

           // Adds only entries the combo lacks, so the names loaded in createComponents are not
           // repeated. The cast holds because both JComboBox constructors used in createComponents
           // create a DefaultComboBoxModel. A null result from getDsTypes skips the loop.
           for ( int i=0; dsTypes != null && i<dsTypes.length; ++i )
             if (((DefaultComboBoxModel)serverTypeCB.getModel()).getIndexOf(dsTypes[i]) < 0)
               serverTypeCB.addItem(dsTypes[i]);
     }
     else
     {
         // WPS name and server name cannot be changed in edit mode; the update sends the values
         // loaded here.
         tfWpsName.setText(model.getWPSName());
         tfWpsName.setEnabled(false);
         tfWpsName.setEditable(false);
         tfName.setText(model.getUserid());
         // The stored password is shown in the masked field. Whatever the field holds
         // on OK or Apply is stored as the password.
         jpPWD.setText(model.getPassword());
         tfServerName.setText(model.getServerName());
		 tfServerName.setEnabled(false);
         tfServerName.setEditable(false);

         // The index is found in the model's server type list and applied to the combo unchanged,
         // so this relies on both lists having the same order. A result of -1 clears the
         // selection, and OK then passes a null server type.
         int dsTypeIndex = model.getDsTypeIndex();
         serverTypeCB.setSelectedIndex(dsTypeIndex);
         serverTypeCB.setEnabled(false);
     }
 }


  private void addWPSUserMapping()
  //----------------------------
  {
     try
     {
          model.addWPSUserMapping();
     }
     catch(Exception ex1)
     {
    	// When the exception carries no text, the user sees the add-failed resource message
    	// instead of the exception's own.
    	String message = ex1.getMessage();
      	if (message == null || message.length() == 0)
      			CsaDKExceptionHandler.handle(ex1,FeResourceManager.getMessage("WPS_USER_MAPPING_ADD_FAILED"));
      	else
      			CsaDKExceptionHandler.handle(ex1);
        return;
     }

     // The row is added only after the save succeeds.
     viewerTableModel.addRow(new FeWPSUserMappingTableRow(model.getServerName(),
                                model.getServerType(),
                             model.getWPSName(),
                             model.getUserid(),
                             model.getPassword()));

      // Redraws the viewer so the new row appears.
      viewer.refreshTable();
  }//end of method addWPSUserMapping

  private void updateWPSUserMapping()
  //----------------------------
  {
     try
     {
         model.updateWPSUserMapping();
     }
     catch(Exception ex1)
     {
        // Reports the same way as addWPSUserMapping, using the update-failed message when the
        // exception has no text. The return leaves the table row as it was.
        String message = ex1.getMessage();
    	    if (message == null || message.length() == 0)
    			CsaDKExceptionHandler.handle(ex1,FeResourceManager.getMessage("WPS_USER_MAPPING_UPDATE_FAILED"));
    		else

        CsaDKExceptionHandler.handle(ex1);
        return;
     }
     // The table row is rebuilt from the model's current values after a successful update.
     viewerTableModel.replaceRow(new FeWPSUserMappingTableRow(model.getServerName(),
                                model.getServerType(),
                                model.getWPSName(),
                                model.getUserid(),
                                model.getPassword()),
                                -1);
       // Redraws the viewer after the row has been replaced.
       viewer.refreshTable();


  }//end of method updateWPSUserMapping

} // end FeWPSUserMappingDialog
