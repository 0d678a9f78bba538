/*
 * Shows a form for creating or editing one mapping from a mimetype to an application. The form is
 * backed by a FeMime2AppModel that holds a single DKMime2AppFed and sends it to the server. Each
 * constructor sets add or update mode on the model first, because the layout, the initial values
 * and the OK/Apply paths all branch on that mode. Key and item listeners copy typed values into
 * the model and enable the control buttons only while the model reports both a mimetype and an
 * application name. OK and Apply copy every field into the model, call the server, and push the
 * result into the table model set through setViewerTableModel.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.admin.client.CsaDialogBaseEIP;
import com.ibm.mm.sdk.common.DKMime2AppFed;
import com.ibm.stlsa.swing.SajCmnUtilities;
import com.ibm.stlsa.swing.SajCmnVerifyTextField;

import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * The FeMime2AppDialog class contains the User Interface for 
 * adding and updating a mimetype to application mapping.
 */
public class FeMime2AppDialog extends CsaDialogBaseEIP implements FeConstants
{
   /////////////////////////////////////////////////////////////////////
   // constants
   /////////////////////////////////////////////////////////////////////
   private static final String copyright = "Examplecorp Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n(c) Copyright Examplecorp 1998, 1999, 2000.\nLicensed Materials - Property of Examplecorp\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Examplecorp";

   /////////////////////////////////////////////////////////////////////
   // variables
   /////////////////////////////////////////////////////////////////////
   
   FeMime2AppModel model = new FeMime2AppModel();
   /**
    * Table shown by the viewer, into which a successful add or update puts its row; it stays null
    * until setViewerTableModel is called.
    */
   FeMime2AppTableModel viewerTableModel = null;

   // Listeners
   ItemListener mimetypeCBItemListener = null;
   
   // Component declaration
   protected JLabel mimetypeLabel;
   protected JLabel applNameLabel;
   protected JLabel applOptsLabel;
   protected JLabel fileExtLabel;
   protected JLabel useAsArgLabel;

   /**
    * Mimetype chooser, placed in the form only in add mode; in update mode mimetypeTF takes its
    * grid cell and shows the existing mimetype without allowing edits.
    */
   protected JComboBox mimetypeComboBox = null;
   protected SajCmnVerifyTextField mimetypeTF = null;
   protected SajCmnVerifyTextField applNameTF = null;
   protected SajCmnVerifyTextField applOptsTF = null;
   protected SajCmnVerifyTextField fileExtTF = null;
   protected JComboBox useAsArgComboBox = null;

   /**
    * Parent frame, cast in each constructor, so the parent passed in must be a FeMime2AppViewer or
    * construction throws ClassCastException; it is used for error reporting and to refresh the
    * table.
    */
   protected FeMime2AppViewer viewer =null;
   /**
    * Reference to this dialog for the listeners' inner classes, where this would name the
    * listener; the OK action unregisters it before disposing.
    */
   protected JDialog dialog = null;

   
   /////////////////////////////////////////////////////////////////////
   // construction
   /////////////////////////////////////////////////////////////////////
  
   
   /**
    * Creates an Add dialog
    */
   public FeMime2AppDialog(Frame parent, String title)
   {
      super(parent, title);
      this.viewer = (FeMime2AppViewer) parent;
      // The mode must be set before createComponents and layoutComponents run, since
      // layoutComponents picks the combo box or the text field from it, and initDialog fills the
      // combo from the server only in add mode.
      model.setNew(true);
      createComponents();
      layoutComponents();
      // Listeners are attached before initDialog, so the selection made while filling the mimetype
      // combo there already reaches the item listener and the model.
      addEvents();
      initDialog();
      // Sizes the dialog to the finished grid before it is made visible.
      super.pack();
      dialog = this;
      
      setHelpPanelID(4);
      setVisible(true);
   }

   /**
    * Creates an Update dialog
    */
   public FeMime2AppDialog(Frame parent, String title, DKMime2AppFed mimeObj) {
	  	super(parent, title);
	      this.viewer = (FeMime2AppViewer) parent;
	      model.setNew(false);
	      createComponents();
	      layoutComponents();
	      addEvents();
	      // The existing mapping must be in the model before initDialog runs, because initDialog
	      // copies its values into the fields; it replaces the blank object the model created in
	      // its constructor.
	      model.setMime2AppObject(mimeObj);
	      initDialog();
	      super.pack();
	      dialog = this;
	      
	      setHelpPanelID(3);
	      setVisible(true);
   }

   /////////////////////////////////////////////////////////////////////
   // public methods
   /////////////////////////////////////////////////////////////////////
   
   public void setViewerTableModel(FeMime2AppTableModel vtm)
   {
	   this.viewerTableModel = vtm;
   }

   public FeMime2AppTableModel getViewerTableModel()
   {
	   return this.viewerTableModel;
   }

   /////////////////////////////////////////////////////////////////////
   // private methods (dialog construction)
   /////////////////////////////////////////////////////////////////////

   /**
    * Creates the components that will be placed into the dialog
    */
   private void createComponents()
   {
      mimetypeLabel = new JLabel((String)FeResourceManager.getString("MIMETYPE"));
      applNameLabel = new JLabel((String)FeResourceManager.getString("APPL_NAME"));
      applOptsLabel = new JLabel((String)FeResourceManager.getString("APPL_OPTIONS"));
      fileExtLabel = new JLabel((String)FeResourceManager.getString("FILE_EXT"));
      useAsArgLabel = new JLabel((String)FeResourceManager.getString("USE_AS_ARG"));

      mimetypeComboBox = new JComboBox();
      mimetypeTF = new SajCmnVerifyTextField(24);
	  mimetypeTF.setMaxChars( 251 );
      applNameTF = new SajCmnVerifyTextField(24);
	  applNameTF.setMaxChars( 251 );
      applOptsTF = new SajCmnVerifyTextField(24);
	  applOptsTF.setMaxChars( 251 );
      fileExtTF = new SajCmnVerifyTextField(24);
	  fileExtTF.setMaxChars( 251 );

      // Entries are NO then YES, so combo index 0 means no and index 1 means yes, which initDialog
      // relies on through getUseContentIndex.
      Vector yesNoVector = model.getYesNoVector();
      useAsArgComboBox = new JComboBox(yesNoVector);
   }
   
   /**
    * Lays out the components in the dialog
    */
   private void layoutComponents()
   {
      Container userPanel = getUserPanel();
      // Five rows of label/field pairs; GridLayout fills row by row, so each label must be added
      // directly before its field. The 20-pixel gaps apply between both columns and rows.
      userPanel.setLayout(new GridLayout(5, 2, 20, 20));

      userPanel.add(mimetypeLabel);
      if ( model.isNew() )
      {
         userPanel.add(mimetypeComboBox);
      }
      else
      {
         userPanel.add(mimetypeTF);
      }
      userPanel.add(applNameLabel);
      userPanel.add(applNameTF);
      userPanel.add(applOptsLabel);
      userPanel.add(applOptsTF);
      userPanel.add(fileExtLabel);
      userPanel.add(fileExtTF);
      userPanel.add(useAsArgLabel);
      userPanel.add(useAsArgComboBox);
   }
   
   

   /**
    * Adds the action events to the dialog
    */
   private void addEvents()
   {
      // Setup the listeners for the OK and Apply buttons
      setOkAction( new ActionListener() {
         public void actionPerformed(ActionEvent ev)
         {
            // Only in add mode is the mimetype read from the combo; in update mode it stays as
            // loaded from the existing mapping, because mimetypeTF cannot be edited.
            if ( model.isNew() )
            {
               model.setMimeType( (String) mimetypeComboBox.getSelectedItem() );
            }
            model.setApplName( applNameTF.getText() );
            model.setApplOpts( applOptsTF.getText() );
            model.setFileExt( fileExtTF.getText() );
            // The model turns the selected label into a boolean: only the NO string clears the
            // flag.
            model.setUseContentAsArg( (String) useAsArgComboBox.getSelectedItem() );
            
            // call server
            if ( model.isNew() )
            {
               addMime2App();
            }
            else
            {
               updateMime2App();
            }
            
            // The dialog closes even when the server call failed, because addMime2App and
            // updateMime2App report their errors and return without touching the table.
            SajCmnUtilities.unregisterDialog(dialog);
            dispose();
         }
      });   
      
      // Same steps as OK, but the dialog stays open so further mappings can be entered.
      setApplyAction( new ActionListener() {
         public void actionPerformed(ActionEvent ev)
         {
            
            if ( model.isNew() )
            {
               model.setMimeType( (String) mimetypeComboBox.getSelectedItem() );
            }
            model.setApplName( applNameTF.getText() );
            model.setApplOptions( applOptsTF.getText() );
            model.setFileExt( fileExtTF.getText() );
            model.setUseContentAsArg( (String) useAsArgComboBox.getSelectedItem() );
            
            // call server
            if ( model.isNew() )
            {
               addMime2App();
            }
            else
            {
               updateMime2App();
            }
            
            // clear dialog
            if ( model.isNew() )
            {
               // The table row just added wraps the model's current DKMime2AppFed, so the model
               // gets a new one; otherwise the next edits would change the row already in the
               // table. initDialog then disables the buttons and refills the combo from the cached
               // mimetype list.
               DKMime2AppFed mime2AppObj = new DKMime2AppFed();
               model.setMime2AppObject( mime2AppObj );
               initDialog();
            }
         }
      });   

      mimetypeComboBox.addItemListener (
         mimetypeCBItemListener = new ItemListener() {
            public void itemStateChanged(ItemEvent ev)
            {
               // Deselection events also arrive here, so only SELECTED is acted on. The buttons
               // are disabled first and enabled again only if the model, now holding the chosen
               // mimetype, is valid. Example: choosing a mimetype while the application name is
               // still empty leaves OK and Apply disabled.
               if (ev.getStateChange() == ItemEvent.SELECTED) 
               {
                  setControlButtonsEnabled(false);
                  String newItem = (String)ev.getItem();
                  if (newItem != null)
                  {
                     model.setMimeType(newItem);
                     if (model.isValid() == true) 
                     {
                        setStatusBarText(null);
                        setControlButtonsEnabled(true);
                     } 
                     else 
                     {
                        setControlButtonsEnabled(false);
                     }
                  }
               } 
            }
         }
      );

       // Set up the return key listeners for the text fields
      final JButton _okButton = okButton;
      // Pressing Enter in a text field fires its action event; this handler turns that into a
      // click on the OK button, copied into a final local so the inner class can reach it.
      class Click implements ActionListener {
         public void actionPerformed(ActionEvent ev)
         {
           _okButton.doClick();
         }
      }
      Click click = new Click();

      applNameTF.addActionListener(click);
      applOptsTF.addActionListener(click);
      fileExtTF.addActionListener(click);
      mimetypeTF.addActionListener(click);
      
      // Set up the key listener for the text field.  A key listener is necessary
      // because we need to verify that both the mimetype and the appl name have
      // been specified (so we can enable the control buttons).
      fileExtTF.addKeyListener (
         new KeyAdapter()
         {
            // keyReleased runs after the field has taken the keystroke, so getText already
            // includes the key just typed. The extension is not part of isValid, but the check is
            // still rerun on each key.
            public void keyReleased(KeyEvent ev)
            {
               model.setFileExt( fileExtTF.getText() );
               if (model.isValid() == true) 
               {
                  setStatusBarText(null);
                  setControlButtonsEnabled(true);
               } 
               else 
               {
                  setControlButtonsEnabled(false);
               }
            }
         }
      );

      // Set up the key listener for the text field.  A key listener is necessary
      // because we need to verify that both the mimetype and the appl name have
      // been specified (so we can enable the control buttons).
      applNameTF.addKeyListener (
         new KeyAdapter()
         {
            public void keyReleased(KeyEvent ev)
            {
               // Each keystroke stores the application name and rechecks validity; deleting its
               // last character leaves an empty name, so isValid returns false and OK and Apply
               // are disabled.
               model.setApplName( applNameTF.getText() );
               if (model.isValid() == true) 
               {
                  setStatusBarText(null);
                  setControlButtonsEnabled(true);
               } 
               else 
               {
                  setControlButtonsEnabled(false);
               }
            }
         }
      );

      // Set up the key listener for the text field.  A key listener is necessary
      // because we need to verify that both the mimetype and the appl name have
      // been specified (so we can enable the control buttons).
      applOptsTF.addKeyListener (
         new KeyAdapter()
         {
            public void keyReleased(KeyEvent ev)
            {
               model.setApplOpts( applOptsTF.getText() );
               if (model.isValid() == true) 
               {
                  setStatusBarText(null);
                  setControlButtonsEnabled(true);
               } 
               else 
               {
                  setControlButtonsEnabled(false);
               }
            }
         }
      );
   }
   
   
   /**
    * Initializes the contents of the components within the dialog.
    * Also initializes the state of the buttons.
    */
   private void initDialog()
   {
      // The buttons start disabled on every call, including the reset after Apply, until a
      // listener finds valid input; index 0 selects NO.
      setControlButtonsEnabled(false);
      useAsArgComboBox.setEditable(false);
      useAsArgComboBox.setSelectedIndex(0);


      if ( ! model.isNew() )
      {
         mimetypeTF.setText( model.getMimeType() );
         applNameTF.setText( model.getApplName() );
         applOptsTF.setText( model.getApplOptions() );
         fileExtTF.setText( model.getFileExt() );
         // The index follows the yes/no vector order: 1 when the mapping uses content as argument,
         // 0 otherwise.
         useAsArgComboBox.setSelectedIndex( model.getUseContentIndex() );
         // The mimetype identifies the mapping being updated, so it is shown but cannot be
         // changed.
         mimetypeTF.setEnabled(false);
         mimetypeTF.setEditable(false);
      }
      else
      {
         String[] mimetypeList = null;
         try
         {
           mimetypeList = model.getAvailableMimetypes();
         }
         catch (Exception e)
         {
            // On failure the error is reported and mimetypeList stays null, so the loop below adds
            // nothing and the combo is left empty.
            CsaDKExceptionHandler.handle(viewer, this, e);
         }

         mimetypeComboBox.removeAllItems();
         for ( int i=0; mimetypeList != null && i<mimetypeList.length; i++ )
         {
            mimetypeComboBox.addItem(mimetypeList[i]);
         }
         // Guarded because JComboBox.setSelectedIndex(0) throws IllegalArgumentException when the
         // combo has no items.
         if ( mimetypeComboBox.getItemCount() > 0 )
         {
            mimetypeComboBox.setSelectedIndex(0);
         }
         useAsArgComboBox.setSelectedIndex(0);
         // Being editable, the combo also accepts a typed mimetype that is not in the server list;
         // OK and Apply read either kind through getSelectedItem.
         mimetypeComboBox.setEditable(true);
      }
   }


   
   /////////////////////////////////////////////////////////////////////
   // Server methods
   /////////////////////////////////////////////////////////////////////
   
   /**
    * Adds the mapping on the server and appends it to the viewer table
    */
   private void addMime2App() 
   {
      try
      {
         model.addMime2App();
      }
      catch ( Exception exc )
      {
         // A server error without message text falls back to a localized add-failed message.
         // Returning here keeps the failed mapping out of the table.
         String msg = exc.getMessage();
         if ( (msg == null) || (msg.length() == 0) )
         {
            msg = FeResourceManager.getMessage("MIME2APP_ADD_FAILED");
         }
         CsaDKExceptionHandler.handle(viewer, this, exc, msg);
         return;
      }                   
      // The row wraps the same object the model sent to the server, so the table shows what was
      // added.
      FeMime2AppTableRow row = new FeMime2AppTableRow(model.getMime2AppObject());
      viewerTableModel.addRow(row);
      viewer.refreshTable();
   }

   /**
    * Updates the mapping on the server and replaces its row in the viewer table
    */
   private void updateMime2App() 
   {
      try
      {
         model.updateMime2App();
      }
      catch ( Exception exc )
      {
         String msg = exc.getMessage();
         if ( (msg == null) || (msg.length() == 0) )
         {
            msg = FeResourceManager.getMessage("MIME2APP_UPDATE_FAILED");
         }
         CsaDKExceptionHandler.handle(viewer, this, exc, msg);
         return;
      }                   
      FeMime2AppTableRow row = new FeMime2AppTableRow(model.getMime2AppObject());
      // Index -1 makes replaceRow find the row by mimetype instead of by position; the mimetype
      // cannot be edited in update mode, so the lookup uses the value that was loaded.
      viewerTableModel.replaceRow(row, -1);
      viewer.refreshTable();
   }

}
