/*
 * Runs a Swing dialog that adds a new content-class-to-MIME-type mapping or edits the MIME type of
 * an existing one, with all edit state held in a FeCC2MimeModel. Each constructor sets the model's
 * new or edit mode first, then builds the widgets, lays them out, attaches listeners and fills
 * initial values. Key listeners push each edit into the model and enable the control buttons only
 * while it is valid. OK and Apply copy the fields into the model, call its add or update, and then
 * mirror the result into the viewer's table model and refresh the owning viewer.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.admin.client.CsaDialogBaseEIP;
import com.ibm.mm.sdk.common.DKCC2MimeFed;
import com.ibm.stlsa.swing.SajCmnCommonDialog;
import com.ibm.stlsa.swing.SajCmnUtilities;
import com.ibm.stlsa.swing.SajCmnVerifyTextField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class FeCC2MimeDialog extends CsaDialogBaseEIP
                             implements FeConstants
{
   private final static String copyright =
        "Acme Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n"
      + "(c) Copyright Acme Corp. 1998, 1999, 2000.\n"
      + "Licensed Materials - Property of Acme\n"
      + "All Rights Reserved.\n"
      + "US Government Users Restricted Rights -\n"
      + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
      + "Contract with Acme Corporation";
   
   /**
    * Shared by every listener; its isNew flag, fixed in the constructor, decides between the combo
    * box and the text field for datastore type, and between add and update.
    */
   FeCC2MimeModel           model             = new FeCC2MimeModel();
   /**
    * Stays null until setViewerTableModel is called, and is read by addCC2Mime and updateCC2Mime
    * after the model call succeeds.
    */
   FeCC2MimeTableModel      viewerTableModel  = null;
   /**
    * The owning frame, which must be a FeCC2MimeViewer or the constructor's cast throws; it is
    * refreshed after each change and is the parent for error reports.
    */
   FeCC2MimeViewer          viewer            = null;

   ItemListener  dsTypeCBItemListener = null;

   protected JLabel  dsTypeLabel;
   protected JLabel  contentClassLabel;
   protected JLabel  fileExtLabel;
   protected JLabel  mimetypeLabel;
   protected JLabel  columnLabel;

   protected JComboBox          dsTypeComboBox    = null;
   protected SajCmnVerifyTextField dsTypeTF       = null;
   protected SajCmnVerifyTextField contentClassTF = null;
   protected SajCmnVerifyTextField fileExtTF      = null;
   protected SajCmnVerifyTextField mimetypeTF     = null;
   protected SajCmnVerifyTextField columnTF       = null;

   // The new dialog.
   protected JDialog dialog = null;

   // Constructor when a new CC2Mime object is to be added.
   public FeCC2MimeDialog(Frame theFrame,
                   String theTitle )
   {
      // setNew must precede createComponents and layoutComponents, because the layout reads isNew
      // to place the combo box or the read-only text field.
      super(theFrame, theTitle);

      this.viewer = (FeCC2MimeViewer)theFrame;
      model.setNew(true);

      createComponents();
      layoutComponents();
      addEvents();
      initDialog();

      pack();
      setVisible(true);
      // Add mode uses help panel 4, edit mode uses 3.
      super.setHelpPanelID(4);
      dialog = this;

   }

   // Constructor when an existing CC2Mime object is to be updated.
   public FeCC2MimeDialog(Frame theFrame,
                   String theTitle,
                   DKCC2MimeFed theCC2MimeObject )
   {
      super(theFrame, theTitle);

      this.viewer = (FeCC2MimeViewer)theFrame;
      model.setNew(false);

      createComponents();
      layoutComponents();
      addEvents();
      // Runs after the listeners are attached but before initDialog, which copies the object's
      // values from the model into the fields.
      model.setCC2MimeObject(theCC2MimeObject);
      initDialog();

      pack();
      super.setHelpPanelID(3);
      setVisible(true);
      dialog = this;
   }

   // Set the viewer table model object.
   public void setViewerTableModel(FeCC2MimeTableModel newModel)
   {
      viewerTableModel = newModel;
   }

   // Get the viewer table model object.
   public FeCC2MimeTableModel getViewerTableModel()
   {
      return viewerTableModel;
   }

   // ************************ Private Methods ***************************
   private void createComponents()
   {
      dsTypeLabel      = new JLabel(
         (String)FeResourceManager.getString("DS_TYPE"));
      contentClassLabel= new JLabel(
         (String)FeResourceManager.getString("CONTENT_CLASS"));
      fileExtLabel     = new JLabel(
         (String)FeResourceManager.getString("FILE_EXT"));
      columnLabel      = new JLabel(
         (String)FeResourceManager.getString("RDB_COLUMN"));
      mimetypeLabel    = new JLabel(
         (String)FeResourceManager.getString("MIMETYPE"));

      dsTypeComboBox  = new JComboBox();
      // The datastore-type and content-class fields are 5 columns wide and the others 18, but all
      // five accept at most 251 characters.
      dsTypeTF        = new SajCmnVerifyTextField(5);
      dsTypeTF.setMaxChars(251);
      contentClassTF  = new SajCmnVerifyTextField(5);
      contentClassTF.setMaxChars(251);
      fileExtTF       = new SajCmnVerifyTextField(18);
      fileExtTF.setMaxChars(251);
      mimetypeTF      = new SajCmnVerifyTextField(18);
      mimetypeTF.setMaxChars(251);
      columnTF        = new SajCmnVerifyTextField(18);
      columnTF.setMaxChars(251);


   }

   // Layout the components on the dialog.
   private void layoutComponents()
   {
      Container userPanel = getUserPanel();

      JPanel  thePanel;
      thePanel = new JPanel();
      // Five rows of label and field pairs, filled row by row in the order added below, with
      // 20-pixel gaps.
      thePanel.setLayout(new GridLayout(5,2,20,20));
      thePanel.add(dsTypeLabel);
      if (model.isNew())
      {
         thePanel.add(dsTypeComboBox);
      } else   {
         thePanel.add(dsTypeTF);
      }
      thePanel.add(contentClassLabel);
      thePanel.add( contentClassTF);
      thePanel.add(fileExtLabel);
      thePanel.add(fileExtTF);
      thePanel.add(columnLabel);
      thePanel.add(columnTF);
      thePanel.add(mimetypeLabel);
      thePanel.add( mimetypeTF);
      userPanel.add(thePanel,  BorderLayout.CENTER);
   }

   // Add events.
   private void addEvents()
   {
     //  Add event for the OK button.
     setOkAction(new ActionListener()
     {
        public void actionPerformed(ActionEvent ae)
        {
           // The MIME type is always copied, but the other three only when enabled; in edit mode
           // initDialog disables them, so only the MIME type reaches the model. In add mode
           // enableControls changes only editability, so all three are copied.
           model.setMimeType(mimetypeTF.getText());

           if (contentClassTF.isEnabled())
           {
              model.setContentClass(contentClassTF.getText());
           }
           if (fileExtTF.isEnabled())
           {
              model.setFileExt(fileExtTF.getText());
           }
           if (columnTF.isEnabled())
           {
              model.setColumn(columnTF.getText());
           }

           if (model.isNew())
           {
              addCC2Mime();
           } else   {
              updateCC2Mime();
           }
           // The dialog is unregistered before dispose so the shared dialog registry does not keep
           // a closed window.
           SajCmnUtilities.unregisterDialog(dialog);
           dispose();
        }
     });

     //  Add event for the Apply button.
     setApplyAction(new ActionListener()
     {
        public void actionPerformed(ActionEvent ae)
        {
           model.setMimeType(mimetypeTF.getText());

           if (contentClassTF.isEnabled())
           {
              model.setContentClass(contentClassTF.getText());
           }
           if (fileExtTF.isEnabled())
           {
              model.setFileExt(fileExtTF.getText());
           }
           if (columnTF.isEnabled())
           {
              model.setColumn(columnTF.getText());
           }
           if (model.isNew())
           {
              addCC2Mime();
           } else   {
              updateCC2Mime();
           }

           // Unlike OK, the dialog stays open; initDialog disables the buttons again, and in add
           // mode it does not refill the combo box because it already holds items.
           initDialog();
        }
      });

     // Add a listener for the datastore type combo box.
     dsTypeComboBox.addItemListener(dsTypeCBItemListener =
       new ItemListener()
       {
          public void itemStateChanged(ItemEvent ie)
          {
             // Selection changes also fire a DESELECTED event for the old item, which is ignored.
             // Adding the first item to the empty combo in initDialog selects it, so this runs
             // once during setup.
             if (ie.getStateChange() == ItemEvent.SELECTED)
              {
                // The buttons stay off until a later key release finds the model valid for the
                // newly chosen type.
                setControlButtonsEnabled(false);
                String dsType = (String)ie.getItem();
                if (dsType != null)
                {
                   try
                   {
                      boolean cmDsType = model.isDsSupportedCC(dsType);
                      // The two flags pick which one of the content class, file extension and
                      // column fields becomes editable.
                      boolean rdbDsType = model.isDsTypeRDB();
                      enableControls(cmDsType, rdbDsType);
                   } catch (Exception e) {
                      String eMessage = e.getMessage();
                      // A missing or empty exception message is replaced by the INTERNAL_ERR
                      // resource text, so the user always sees some text.
                      if ((eMessage == null) || (eMessage.length() == 0) )
                      {
                         eMessage = FeResourceManager.
                           getMessage("INTERNAL_ERR");
                      }
                      CsaDKExceptionHandler.
                         handle(viewer,
                                dialog,
                                e,
                                eMessage);
                   }
                }
              }
          }
       });

     //  Pressing Enter in these text fields clicks the OK button.
     final JButton theOkButton = okButton;
     ActionListener okButtonListener = new ActionListener()
     {
         public void actionPerformed(ActionEvent e)
         {
             // okButton is an inherited field; copying it into a final local lets the anonymous
             // listener reach it, and doClick runs the OK action above.
             theOkButton.doClick();
         }
     };
     contentClassTF.addActionListener(okButtonListener);
     fileExtTF.addActionListener(okButtonListener);
     mimetypeTF.addActionListener(okButtonListener);


     //  Add a key listener for the Mime type field.
     mimetypeTF.addKeyListener(new KeyAdapter()
     {
         // The whole text is re-read on every key release, so the model always holds the current
         // field content, including deletions.
         public void keyReleased(KeyEvent ke)
         {
            model.setMimeType(mimetypeTF.getText());
            if (model.isValid())
            {
               // A valid model clears any earlier status message before the buttons are
               // re-enabled.
               setStatusBarText(null);
               setControlButtonsEnabled(true);
            }
            else
         {
               setControlButtonsEnabled(false);
            }
         }
      });

     //  Add a key listener for the Column field.
     columnTF.addKeyListener(new KeyAdapter()
     {
         public void keyReleased(KeyEvent ke)
         {
            model.setColumn(columnTF.getText());
            if (model.isValid())
            {
               setStatusBarText(null);
               setControlButtonsEnabled(true);
            }
            else
            {
               setControlButtonsEnabled(false);
            }
         }
      });

     //  Add a key listener for the FileExt field.
     fileExtTF.addKeyListener(new KeyAdapter()
     {
         public void keyReleased(KeyEvent ke)
         {
            model.setFileExt(fileExtTF.getText());
            if (model.isValid())
            {
               setStatusBarText(null);
               setControlButtonsEnabled(true);
            }
            else
            {
               setControlButtonsEnabled(false);
            }
         }
      });

     //  Add a key listener for the content class field.
     contentClassTF.addKeyListener(new KeyAdapter()
     {
         public void keyReleased(KeyEvent ke)
         {
            // Empty, non-numeric, negative or disabled input gives -1. The cast to short keeps
            // only the low 16 bits, so for example 70000 becomes 4464.
            int cc = getContentClass();
            try
            {
               model.setContentClass((short)cc);
            } catch (Exception e) {
               // A failure from the model is reported, but validity is still checked below so the
               // buttons match the model's state.
               CsaDKExceptionHandler.
                  handle(viewer,
                         dialog,
                         e);
            }
            if (model.isValid())
            {
               setStatusBarText(null);
               setControlButtonsEnabled(true);
            }
            else
         {
               setControlButtonsEnabled(false);
            }
         }
      });

   }

    // Enable the appropriate entry fields.
     private void enableControls(boolean cmDsType, boolean rdbDsType)
     {
        // Exactly one of the three optional fields is editable, with its label dimmed to match:
        // content class for a type with content class support, the column for a relational type,
        // otherwise the file extension. The MIME type field is never changed here.
        if (cmDsType)
        {
           contentClassLabel.setEnabled(true);
           contentClassTF.setEditable(true);
           fileExtLabel.setEnabled(false);
           fileExtTF.setEditable(false);
           columnLabel.setEnabled(false);
           columnTF.setEditable(false);

        } else {
           contentClassLabel.setEnabled(false);
           contentClassTF.setEditable(false);
           if (rdbDsType)
           {
              fileExtLabel.setEnabled(false);
              fileExtTF.setEditable(false);
              columnLabel.setEnabled(true);
              columnTF.setEditable(true);
           }
     else
        {
              fileExtLabel.setEnabled(true);
              fileExtTF.setEditable(true);
              columnLabel.setEnabled(false);
              columnTF.setEditable(false);
           }
        }
     }

   // Set initial values.
   private void initDialog()
    {
       // Buttons start disabled in both modes and are enabled only by a key listener once the
       // model is valid.
       setControlButtonsEnabled(false);
       if (model.isNew())
       {
          String[] dsTypes = null;
          try
          {
             dsTypes = model.getDsTypes();
          } catch (Exception e) {
             CsaDKExceptionHandler.
                handle(viewer,
                       this,
                       e);
          }
          // If the types could not be read, the error has already been shown and the combo stays
          // empty.
          if (dsTypes == null) return;
          // This guard keeps Apply, which calls initDialog again, from adding every datastore type
          // a second time.
          if (dsTypeComboBox.getItemCount() == 0)
          {
             for (int i=0; i < dsTypes.length; i++)
             {
                dsTypeComboBox.addItem(dsTypes[i]);
             }
          }
       } else {
          dsTypeTF.setText(model.getDsTypeDesc());
          contentClassTF.setText(model.getContentClass());
          fileExtTF.setText(model.getFileExt());
          mimetypeTF.setText(model.getMimeType());
          columnTF.setText(model.getColumn());
          // The stored type is trimmed before classification; a null type from the model would
          // throw here.
          String cc2MimeDsType = model.getDsType().trim();
          boolean cmDsType = model.isCM(cc2MimeDsType);
          boolean rdbDsType = model.isRDB(cc2MimeDsType);
          enableControls (cmDsType, rdbDsType);

          //  Update object display.
          dsTypeTF.setEditable(false);
          dsTypeTF.setEnabled(false);
          fileExtTF.setEditable(false);
          fileExtTF.setEnabled(false);
          contentClassTF.setEditable(false);
          columnTF.setEditable(false);
          contentClassTF.setEnabled(false);
          columnTF.setEnabled(false);
      }
    }

   // Add a new CC2Mime object to the source table.
   private void addCC2Mime()
   {
      try
      {
         model.addCC2Mime();
         // The table row is added only after the model's add succeeds, since an exception jumps
         // past it.
         viewerTableModel.addRow(
            new FeCC2MimeTableRow(model.getCC2MimeObject()));
         viewer.refreshTable();
      }
      catch (Exception e)
      {
         String eMessage = e.getMessage();
         // With no usable message the CC2MIME_ADD_FAILED resource text is shown; otherwise the
         // handler reports the exception's own message.
         if ((eMessage == null) || (eMessage.length() == 0) )
         {
            eMessage =FeResourceManager.
               getMessage("CC2MIME_ADD_FAILED");
            CsaDKExceptionHandler.handle(viewer,
                                           this,
                                           e,
                                           eMessage);
         }
         else
         {
            CsaDKExceptionHandler.handle(viewer, this, e);
         }
      }
   }

   // Update the table with CC2Mime changes.
   private void updateCC2Mime()
   {
      try
      {
         model.updateCC2Mime();
      }
      catch (Exception e)
      {
         String eMessage = e.getMessage();
         if ((eMessage == null) || (eMessage.length() == 0) )
         {
            eMessage =FeResourceManager.
               getMessage("CC2MIME_UPDATE_FAILED");
            CsaDKExceptionHandler.handle(viewer,
                                           this,
                                           e,
                                           eMessage);
         }
         else
         {
            CsaDKExceptionHandler.handle(viewer, this, e);
         }
         // Returning here leaves the viewer's table untouched when the update fails.
         return;
      }

      //  Update the table data.
      viewerTableModel.replaceRow(
         new FeCC2MimeTableRow(model.getCC2MimeObject()), -1);
      viewer.refreshTable();
   }

   // Content class typed in the field, or -1 if empty, invalid or disabled.
   protected int getContentClass()
   {
      // For example, "12" in an enabled field gives 12, "" gives -1 without any report, "abc"
      // reports the parse error and gives -1, and "-5" gives -1.
      int cc = -1;
      if (contentClassTF.getText().length() != 0)
      {
         try
         {
            cc = Integer.parseInt(contentClassTF.getText());
         } catch (NumberFormatException e)
         {
            CsaDKExceptionHandler.
               handle(viewer,
                      this,
                      e);
         }
      }
      // A parsed value is dropped when the field is disabled, which is always the case in edit
      // mode.
      return ( ((cc >= 0) && (contentClassTF.isEnabled())) ? cc : -1);
   }
}
