/*
 * Builds a modal editor for a federated text entity, where the user names the entity and picks
 * text server and index pairs to include in it. An FeFedTextEntityModel built from the list model
 * holds all state. The dialog observes that model, and update() redraws the table, the index list,
 * the mapping label and the control buttons from it. User actions go through the listeners in
 * addEvents, which call the model and then adjust selection and button enablement. The constructor
 * needs its steps in order: model, table model, components, layout, listeners, then init, which
 * may dispose the dialog right away.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.admin.client.CsaDialogBaseEIP;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.messagebox.SajCmnMessageDialog;
import com.ibm.stlsa.swing.SajCmnJTable;
import com.ibm.stlsa.swing.SajCmnUtilities;
import com.ibm.stlsa.swing.SajCmnVerifyTextField;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/**
 * This dialog is used to edit a text entity object.
 *
 */
public class FeFedTextEntityDialog
   extends CsaDialogBaseEIP 
   implements FeConstants, Observer 
{
   /**
    * Name and description fields come in pairs; each label gets the field as its labelFor target
    * so its mnemonic moves focus to the field.
    */
   protected JLabel nameLabel = null, descLabel = null;
   protected SajCmnVerifyTextField nameTF = null, descTF = null;
   protected JLabel txtSrvLabel = null; 
   /**
    * Holds the text search servers; choosing one reloads the index list and the associated server
    * field.
    */
   protected JComboBox txtSrvCB = null; 

   protected JLabel natTxtIxLabel = null; 
   /**
    * Native text indexes of the chosen server, single selection; the Add button takes the selected
    * entry.
    */
   protected JList natTxtIxList = null; 
   
   protected JLabel assocSrvLabel = null; 
   /**
    * Read-only display of the associated server for the chosen text server, set from the model.
    */
   protected JTextField assocSrvTF = null; 
   
   protected JLabel selSrvIxLabel = null;
   /**
    * Shows the model's selected server and index entries through tableModel, one row for each
    * entry.
    */
   protected SajCmnJTable selSrvIxTable = null; 
   
   protected JButton addButton = null, 
                     removeButton = null,
                     mapButton = null;
   
   /**
    * Switches between the ASSOC_SPEC and NO_ASSOC_SPEC texts, depending on whether the model holds
    * any mappings.
    */
   protected JLabel assocLabel = null;
   
   /**
    * Single source of state for the dialog; the table model and every listener read from it.
    */
   protected FeFedTextEntityModel entityModel = null;   // entity model
   private SelSrvIxTableModel tableModel = null;        // table model   
   private JFrame _frame = null;                        // frame parent for dialog
   /**
    * Lets the anonymous listeners pass the dialog as the parent of message boxes, since inside
    * them "this" is the listener.
    */
   private FeFedTextEntityDialog _thisDlg = null;       // reference to this dialog
   /**
    * Created on the first click of the map button and reused after that, so mappings stay in one
    * dialog instance.
    */
   protected FeFedTextEntityMappingDialog mapDialog = null; // map dialog
   /**
    * Set to false by init when the chosen server has no text indexes; read through showDialog().
    */
   private boolean _showDialog = true;                  // show dialog flag
   
   /**
    * Constructor for FeFedTextEntityDialog.
    * @param frame Window containing this dialog
    * @param title Dialog title
    * @param model Model of the containing EIP view
    */
   public FeFedTextEntityDialog(JFrame frame, String title, 
                                 FeFedTextEntityListModel model) 
   {
      super(frame, title);
      
      _frame = frame;
      _thisDlg = this;
      // The entity model must exist before createModels, because SelSrvIxTableModel reads
      // dialog.entityModel whenever the table asks for rows.
      entityModel = new FeFedTextEntityModel(model);
      entityModel.addObserver(this);      // add as an observer
      createModels();
      createComponents();
      layoutComponents();
      // Listeners are registered before init, so filling the combo box in init runs with the combo
      // listener already attached.
      addEvents();
      init();
      
      setSize(600, 500);
      pack();
   }
   
   /**
    * This is the Observable/Observer update method. It is used to refresh
    * the GUI from the model.
    * @param observable Observable affected or null
    * @param obj Extra information from Observable
    */
   public void update(Observable observable, Object obj) {
      // A TableModelEvent built from only the model means the whole table changed, so every row is
      // read again from getSelectedSrvIx().
      selSrvIxTable.tableChanged(new TableModelEvent(tableModel));
      String textServer = getSelectedTextServer();
      // Reloads the index list for the current server, because the model's index list for that
      // server may have changed with the selection.
      setTextIndexes(entityModel.getTextIndexes(textServer));
      if (entityModel.getMappings().size() > 0) {
         assocLabel.setText((String) FeResourceManager.getString("ASSOC_SPEC"));
      }
      else {
         assocLabel.setText((String) FeResourceManager.getString("NO_ASSOC_SPEC"));
      }
      // The model's validation result is passed to the inherited setControlButtonsEnabled, keeping
      // the buttons in line with whether the entity is complete.
      setControlButtonsEnabled(entityModel.validate());
   }      
   
   /**
    * Indicates whether the dialog should be shown to the user.
    * @return true(display) or false(no display)
    */
   public boolean showDialog() {
      return _showDialog;
   }
   
   /**
    * Initializes the state of the GUI objects.
    * 
    */
   private void init() {
      // Fills the combo box with the model's servers; the selection it ends up with decides the
      // associated server and index list that follow.
      setTextSearchServers(entityModel.getTextSearchServers());
      String txtServer = getSelectedTextServer();
      setAssocServer(entityModel.getAssocServer(txtServer));
      Vector natTxtIx = entityModel.getTextIndexes(txtServer);
      
      // With no indexes for the chosen server there is nothing to add, so an error box with
      // NEED_TEXT_SERVER is shown, the flag is cleared and the dialog is disposed from inside its
      // own constructor.
      if ((natTxtIx == null) || (natTxtIx.size() == 0)) {
         SajCmnMessageDialog msg = new SajCmnMessageDialog(_frame,
                                            _thisDlg, 
                                            (String) FeResourceManager.getString("ERROR"),
                                            true,
                                            1,
                                            8,
                                            0,
                                            FeResourceManager.getMessage("NEED_TEXT_SERVER"),
                                            null);
         msg.setLocationRelativeTo(_thisDlg);
         msg.showMessageDialog();
         _showDialog = false;
         dispose();
      }
      else {
         setTextIndexes(natTxtIx);
         // Selects the first index so Add works at once; Remove stays disabled because the table
         // starts with no selection.
         natTxtIxList.setSelectionInterval(0, 0);
         removeButton.setEnabled(false);
         addButton.setEnabled(true);
      }
   }
   
   //-------------------------------------------------------//
   //                Accessor methods                       //
   //-------------------------------------------------------//
   
   protected String getEntityName() {
      // Plain wrappers over the widgets; the model gets name and description changes through the
      // key listeners, not through these.
      return nameTF.getText();
   }
   
   protected void setEntityName(String entityName) {
      nameTF.setText(entityName);
   }
   
   protected String getDescription() {
      return descTF.getText();
   }
   
   protected void setDescription(String desc) {
      descTF.setText(desc);
   }
   
   public String getSelectedTextServer() {
      return (String) txtSrvCB.getSelectedItem();
   }
   
   /**
    * Appends each server in array order without clearing first; an empty array leaves the combo
    * box empty.
    */
   public void setTextSearchServers(String[] textServers) {
      for (int index = 0; index < textServers.length; index++) {
         txtSrvCB.addItem(textServers[index]);
      }
   }
   
   /**
    * Returns null when no index is selected in the list.
    */
   public String getSelectedTextIndex() {
      return (String) natTxtIxList.getSelectedValue();
   }
   
   /**
    * setListData replaces the list's whole model with the given vector, which also drops the
    * current selection.
    */
   public void setTextIndexes(Vector natTxtIndexes) {
      natTxtIxList.removeAll();
      natTxtIxList.setListData(natTxtIndexes);
   }
   
   public String getAssocServer() {
      return assocSrvTF.getText();
   }
   
   public void setAssocServer(String assocServer) {
      assocSrvTF.setText(assocServer);
   }
   
   // table model
   static class SelSrvIxTableModel extends AbstractTableModel {
      String[] colName;
      private final FeFedTextEntityDialog dialog;
      
      SelSrvIxTableModel(FeFedTextEntityDialog dialog) {
         this.dialog = dialog;
         // Column headers come from the resource manager in the fixed order text server, text
         // index, associated server; getValueAt uses the same order.
         colName = new String[3];
         colName[0] = (String) FeResourceManager.getString("TXT_SRV_TITLE");
         colName[1] = (String) FeResourceManager.getString("NAT_TXT_IX_TITLE");
         colName[2] = (String) FeResourceManager.getString("ASSOC_SRV_TITLE");
      }
      
      public String getColumnName(int col) {
         return colName[col];
      }
      
      public int getColumnCount() {
         return colName.length;
      }
      
      /**
       * Reports zero rows while the model has no selected list yet, so the table can be built
       * before anything has been added.
       */
      public int getRowCount() {
         if (dialog.entityModel.getSelectedSrvIx() == null) {
            return 0;
         }
         else {
            return dialog.entityModel.getSelectedSrvIx().size();
         }
      }
      
      /**
       * Each row is an FeServerIndexInfo at the same position in the model's selected vector; for
       * example column 2 of row 0 is the first entry's getLibServer().
       */
      public Object getValueAt(int row, int col) {
         String value = null;
         FeServerIndexInfo info = 
            (FeServerIndexInfo) dialog.entityModel.getSelectedSrvIx().elementAt(row);
         switch (col) {
         case 0:
            value = info.getTextServer();
            break;
         case 1:
            value = info.getTextIndex();
            break;
         case 2:
            value = info.getLibServer();
            break;
         // Any column other than 0 to 2 yields null.
         default:
            break;
         }
         return value;
      }
   }
   
   /**
    * Create all the model used by various View GUI components.
    */
   private void createModels()
   {
      // Must come before createComponents, which hands tableModel to the table.
      tableModel = new SelSrvIxTableModel(this); 
   }

   //-------------------------------------------------------------------
   //     Create GUI components
   //-------------------------------------------------------------------
   /**
    * Creates all the components on the Panel.
    */
   private void createComponents()
   {
      // retrieve the String and keypair from the Resource Manager
      SajCmnStringKeyPair aStringKeyPair = 
         (SajCmnStringKeyPair) FeResourceManager.getString("NAME");
      // Resource entries for NAME, DESC and the buttons are SajCmnStringKeyPair values with text
      // and mnemonic; the plain labels are read as String.
      nameLabel = new JLabel( aStringKeyPair.string );
      nameTF = new SajCmnVerifyTextField(15);
      // Names are capped at 251 characters, and ';' cannot be typed into the field.
      nameTF.setMaxChars(251);
      char[] specials = {';'};
      nameTF.setIllegalChars(specials);
      // A key of VK_SPACE stands for "no mnemonic", so none is set for the label; the buttons
      // below set their key with no such check.
      if ( aStringKeyPair.key != KeyEvent.VK_SPACE )
         nameLabel.setDisplayedMnemonic( aStringKeyPair.key );
      nameLabel.setLabelFor( nameTF );      
      
      aStringKeyPair = (SajCmnStringKeyPair) FeResourceManager.getString("DESC");
      descLabel = new JLabel( aStringKeyPair.string );
      descTF = new SajCmnVerifyTextField(15);
      descTF.setMaxChars(251);
      if ( aStringKeyPair.key != KeyEvent.VK_SPACE )
         descLabel.setDisplayedMnemonic( aStringKeyPair.key );
      descLabel.setLabelFor( descTF );
      
      txtSrvLabel = new JLabel((String) FeResourceManager.getString("TXT_SRV"));
      txtSrvCB = new JComboBox();

      natTxtIxLabel = new JLabel((String) FeResourceManager.getString("NAT_TXT_IX"));
      natTxtIxList = new JList();
      natTxtIxList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      
      assocSrvLabel = new JLabel((String) FeResourceManager.getString("ASSOC_SRV"));
      assocSrvTF = new JTextField();
      // Disabled because the value follows from the chosen text server and is only shown, never
      // typed.
      assocSrvTF.setEnabled(false);
      
      selSrvIxLabel = new JLabel((String) FeResourceManager.getString("SEL_SRV_IX"));
      selSrvIxTable = new SajCmnJTable(tableModel);
      // Table and list both allow one selection only, which the add and remove handlers count on
      // when they read a single index or row.
      selSrvIxTable.setPreferredScrollableViewportSize(new Dimension(325, 250));
      selSrvIxTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      
      aStringKeyPair = (SajCmnStringKeyPair) FeResourceManager.getString("ADD_GT");
      addButton = new JButton( aStringKeyPair.string );
      addButton.setMnemonic( aStringKeyPair.key );
                  
      aStringKeyPair = (SajCmnStringKeyPair) FeResourceManager.getString("REMOVE_LT");
      removeButton = new JButton( aStringKeyPair.string );
      removeButton.setMnemonic( aStringKeyPair.key );
      
      aStringKeyPair = (SajCmnStringKeyPair) FeResourceManager.getString("ASSOC_FED_ENT");
      mapButton = new JButton( aStringKeyPair.string );
      mapButton.setMnemonic( aStringKeyPair.key );
      
      // Starts with the no-association text; update() switches it once the model holds mappings.
      assocLabel = new JLabel((String) FeResourceManager.getString("NO_ASSOC_SPEC"));
   }

   //-------------------------------------------------------//
   //               Layout GUI components                   //
   //-------------------------------------------------------//
   /**
    * Lays out the components of the dialog in the user panel.
    */
   protected void layoutComponents()
   {
      Container contentPane = getUserPanel();
      // Content is split into a north pane holding name and description and a center pane holding
      // the selection area and the mapping row.
      contentPane.setLayout( new BorderLayout( 10, 10 ));
      
      // top half
      JPanel topPane = new JPanel();
      topPane.setLayout( new GridBagLayout() );
      
      // Top pane grid: labels in column 0 with no weight, fields in column 1 with weightx 1.0, so
      // only the fields grow when the dialog is widened.
      SajCmnUtilities.gridBagLayoutHelper(
         topPane, nameLabel, 0, 0, 1, 1,
         GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
         new Insets( 20, 10, 0, 0 ), 40, 0 , 0.0, 0.0 );
      
      SajCmnUtilities.gridBagLayoutHelper(
         topPane, nameTF, 1, 0, 1, 1,
         GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
         new Insets( 20, 10, 0, 10 ), 100, 0, 1.0, 0.0 );      
      
      
      SajCmnUtilities.gridBagLayoutHelper(
         topPane, descLabel, 0, 1, 1, 1,
         GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
         new Insets( 10, 10, 0, 0 ), 40, 0 , 0.0, 0.0 );
      
      SajCmnUtilities.gridBagLayoutHelper(
         topPane, descTF, 1, 1, 1, 1,
         GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
         new Insets( 10, 10, 0, 10 ), 100, 0, 1.0, 0.0 );
      
      // center half
      JPanel centerPane = new JPanel();
      // Both the index list and the table sit in scroll panes with fixed preferred sizes, so long
      // lists scroll instead of stretching the layout.
      JScrollPane tfScroll = new JScrollPane(natTxtIxList);
      JScrollPane tScroll = new JScrollPane(selSrvIxTable);
      tfScroll.setPreferredSize(new Dimension(120,100));
      tScroll.setPreferredSize(new Dimension(280,160));
      centerPane.setLayout( new GridBagLayout() );
      // Center grid column 0 stacks server label, combo box, index label, index list, associated
      // server label and field in rows 0 to 6.
      SajCmnUtilities.gridBagLayoutHelper(
         centerPane, txtSrvLabel, 0, 0, 1, 1,
         GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
         new Insets( 20, 10, 0, 0 ), 40, 0 , 0.5, 0.0 );
      
      SajCmnUtilities.gridBagLayoutHelper(
         centerPane, txtSrvCB, 0, 1, 1, 1,
         GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
         new Insets( 5, 10, 0, 10 ), 40, 0 , 0.5, 0.0 );
      
      SajCmnUtilities.gridBagLayoutHelper(
         centerPane, natTxtIxLabel, 0, 2, 1, 1,
         GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
         new Insets( 10, 10, 0, 0 ), 40, 0 , 0.5, 0.0 );
      
      // The index list spans rows 3 and 4, beside Add and Remove in column 1, and fills both ways
      // with weight 1.0.
      SajCmnUtilities.gridBagLayoutHelper(
         centerPane, tfScroll, 0, 3, 1, 2,
         GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST,
         new Insets( 10, 10, 0, 10 ), 40, 0 , 1.0, 1.0 );
      
      SajCmnUtilities.gridBagLayoutHelper(
         centerPane, assocSrvLabel, 0, 5, 1, 1,
         GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
         new Insets( 10, 10, 0, 0 ), 40, 0 , 0.5, 0.0 );
      
      SajCmnUtilities.gridBagLayoutHelper(
         centerPane, assocSrvTF, 0, 6, 1, 1,
         GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
         new Insets( 5, 10, 0, 10 ), 40, 0 , 0.5, 0.0 );
      
      // The top inset of 50 pushes Add down toward the middle of the index list.
      SajCmnUtilities.gridBagLayoutHelper(
         centerPane, addButton, 1, 3, 1, 1,
         GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
         new Insets( 50, 10, 0, 0 ), 40, 0 , 0.0, 0.0 );
      
      SajCmnUtilities.gridBagLayoutHelper(
         centerPane, removeButton, 1, 4, 1, 1,
         GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
         new Insets( 10, 10, 0, 0 ), 40, 0 , 0.0, 0.0 );
      
      SajCmnUtilities.gridBagLayoutHelper(
         centerPane, selSrvIxLabel, 2, 0, 1, 1,
         GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
         new Insets( 20, 10, 0, 0 ), 40, 0 , 0.5, 0.0 );         
      
      // The table spans rows 1 to 6 of column 2, the full height of the left column, and fills
      // both ways.
      SajCmnUtilities.gridBagLayoutHelper(
         centerPane, tScroll, 2, 1, 1, 6,
         GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST,
         new Insets( 5, 10, 0, 0 ), 40, 0 , 1.0, 1.0 );     
      
      // bottom half
      JPanel bottomPane = new JPanel();
      bottomPane.setLayout( new GridBagLayout() );
      
      // Bottom row: map button, then the label showing whether mappings exist.
      SajCmnUtilities.gridBagLayoutHelper(
         bottomPane, mapButton, 0, 0, 1, 1,
         GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
         new Insets( 20, 10, 0, 0 ), 0, 0 , 0.0, 0.0 );
      
      SajCmnUtilities.gridBagLayoutHelper(
         bottomPane, assocLabel, 1, 0, 1, 1,
         GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
         new Insets( 20, 10, 0, 10 ), 0, 0 , 0.0, 0.0 );
      
      // set the center pane
      JPanel smallPane = new JPanel();
      smallPane.setLayout( new GridBagLayout() );
      
      // The center grid and the mapping row are stacked in one pane; only the center grid gets
      // weight, so the mapping row keeps its natural size.
      SajCmnUtilities.gridBagLayoutHelper(
         smallPane, centerPane, 0, 0, 1, 1,
         GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
         new Insets( 20, 10, 0, 20 ), 0 , 0 , 1.0, 1.0 );
      
      SajCmnUtilities.gridBagLayoutHelper(
         smallPane, bottomPane, 0, 1, 1, 1,
         GridBagConstraints.NONE, GridBagConstraints.WEST,
         new Insets( 20, 10, 0, 20 ), 0 , 0 , 0.0, 0.0 );
      
      // add small panes to main pane
      contentPane.add( topPane, BorderLayout.NORTH );
      contentPane.add( smallPane, BorderLayout.CENTER );
   }
   
   /** 
    * Registers the listeners of the dialog components. 
    */
   private void addEvents() 
   {
      // text search server
      txtSrvCB.addActionListener(
         new ActionListener()
         {
            public void actionPerformed( ActionEvent evt )
            {
                // On a server change the associated server and index list are reloaded for the new
                // server, and Add is enabled only when that server has indexes.
                String txtServer = getSelectedTextServer();
                setAssocServer(entityModel.getAssocServer(txtServer));
                Vector textIndexes = entityModel.getTextIndexes(txtServer);
                setTextIndexes(textIndexes);
                if (textIndexes.size() > 0) {
                   addButton.setEnabled(true);
                }
                else {
                   addButton.setEnabled(false);
                }
                // Moves selection to the first index again so a new Add picks a fresh entry.
                natTxtIxList.setSelectionInterval(0, 0);
            }
         });
      
      // add button
      addButton.addActionListener(
         new java.awt.event.ActionListener()
         {
            public void actionPerformed( java.awt.event.ActionEvent evt )
            {
               try {
                  // compose the server index information
                  FeServerIndexInfo srvIx = new FeServerIndexInfo(getSelectedTextServer(),
                                                                   getSelectedTextIndex(),
                                                                   getAssocServer());
                  // Holds the selected list position, not a size; -1 means nothing is selected and
                  // leads to the TXT_PICK_NIX message.
                  int ixsize = natTxtIxList.getSelectedIndex();
                  if (ixsize >= 0) {
                     // A false return from the model means the entry was refused; the message then
                     // names the entry's text server.
                     if (entityModel.addServerIndex(srvIx)) {
                        // Selection moves up one place after an add, but never below 0: position 3
                        // becomes 2, and position 0 stays 0 through the change to 1.
                        if (ixsize == 0) {
                           ixsize = 1;
                        }
                        natTxtIxList.setSelectedIndex(ixsize - 1);
                        int size = entityModel.getSelectedSrvIx().size();
                        // Selects the last table row, where the entry just added is shown.
                        selSrvIxTable.setRowSelectionInterval(size - 1, size - 1);
                        removeButton.setEnabled(true);
                        // Add stays enabled only while the index list still has entries.
                        addButton.setEnabled(natTxtIxList.getModel().getSize() != 0);
                     }
                     else {
                        String [] replace = {srvIx.getTextServer()};
                        SajCmnMessageDialog msg = new SajCmnMessageDialog(_frame,
                                  _thisDlg, 
                                  (String) FeResourceManager.getString("ERROR"),
                                  true,
                                  1,
                                  8,
                                  0, 
                                  FeResourceManager.getMessage("ILLEGAL_ADD_TXT_SRV", replace),
                                  null);
                        msg.setLocationRelativeTo(_thisDlg);
                        msg.showMessageDialog();
                     }
                  }
                  else {
                     SajCmnMessageDialog msg = new SajCmnMessageDialog(_frame,
                            _thisDlg, 
                            (String) FeResourceManager.getString("ERROR"),
                            true,
                            1,
                            8,
                            0, 
                            FeResourceManager.getMessage("TXT_PICK_NIX"),
                            null);
                     msg.setLocationRelativeTo(_thisDlg);
                     msg.showMessageDialog();                                             
                  }
               }
               catch (DKException e) {
                  CsaDKExceptionHandler.handle(_frame, _thisDlg, e);
               }
               catch (Exception e) {
                  CsaDKExceptionHandler.handleWithoutGUI(e);
               }
            }
         });   
      
      // remove button
      removeButton.addActionListener(
         new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
               try {
                  // Removes the entry at the selected table row, looked up at the same position in
                  // the model's vector.
                  int row = selSrvIxTable.getSelectedRow();
                  FeServerIndexInfo info = 
                       (FeServerIndexInfo) entityModel.getSelectedSrvIx().elementAt(row);
                  if (entityModel.removeServerIndex(info)) {
                     // After a removal there is an index to add back, so Add is enabled again.
                     addButton.setEnabled(true);
                     // Selection moves to the row above the removed one, or stays on row 0:
                     // removing row 2 selects row 1, and removing row 0 selects row 0 through row
                     // 1 minus one.
                     if (row == 0) {
                        row = 1;
                     }
                     // With an empty table Remove is disabled, since no row is left to select.
                     if (entityModel.getSelectedSrvIx().size() == 0) {
                        removeButton.setEnabled(false);
                     }
                     else {
                        selSrvIxTable.setRowSelectionInterval(row-1, row-1);
                     }
                  }
                  else {
                     // A false return from the model leaves the table unchanged and shows
                     // TXT_IX_NOT_REMOVED.
                     String msg = FeResourceManager.getMessage("TXT_IX_NOT_REMOVED");
                     SajCmnMessageDialog msgDlg = new SajCmnMessageDialog(_frame,
                                                        _thisDlg, 
                                                        (String) FeResourceManager.getString("ERROR"),
                                                        true,
                                                        1,
                                                        8,
                                                        0, 
                                                        msg,
                                                        null);
                        msgDlg.setLocationRelativeTo(_thisDlg);
                        msgDlg.showMessageDialog();    
                  }
               }
               catch (DKException e) {
                  CsaDKExceptionHandler.handle(_frame, _thisDlg, e);
               }
               catch (Exception e) {
                  CsaDKExceptionHandler.handleWithoutGUI(e);
               }
            }
         });
      
      // map button
      mapButton.addActionListener(
         new ActionListener() {
            public void actionPerformed(ActionEvent evt) 
            {
               String assocTitle = ((SajCmnStringKeyPair) 
                   FeResourceManager.getString( "ASSOC_FED_ENT" )).string;
               // The dialog title doubles as the registry key; while a dialog with that title is
               // registered, clicks do nothing.
               if (!SajCmnUtilities.isDialogRegistered(assocTitle)) {
                  // The wait cursor covers building or re-showing the mapping dialog and is reset
                  // after either branch.
                  setWaitCursor();
                  if (mapDialog == null) {
                     mapDialog = new FeFedTextEntityMappingDialog(_frame,
                                                                   _thisDlg, 
                                                                   assocTitle,
                                                                   entityModel); 
                     mapDialog.setVisible(true);
                  }
                  else {
                     // A reused mapping dialog is shown first and then told to refresh from the
                     // shared entity model.
                     mapDialog.setVisible(true);
                     mapDialog.update();
                  }
                  setDefaultCursor();
               }
            }
         });
     
      // name TextField 
      nameTF.addKeyListener(
         new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
               // Every key release sends the full name to the model, and its boolean result turns
               // the control buttons on or off.
               setControlButtonsEnabled(entityModel.setName(nameTF.getText()));
            }
         });
      
      // Keeps the OK button as it stands when the listeners are registered, for use inside the
      // anonymous classes below.
      final JButton _okButton = okButton;
      // Pressing Enter in the name or description field acts like clicking OK.
      nameTF.addActionListener(
         new ActionListener() {
            public void actionPerformed( ActionEvent evt )
            {
               _okButton.doClick();
            }
         });
      
      descTF.addActionListener(
         new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
               _okButton.doClick();
            }
         });
      
      descTF.addKeyListener(
         new KeyAdapter() {
            // Description changes reach the model on each key release but leave button enablement
            // alone.
            public void keyReleased(KeyEvent evt) {
               entityModel.setDescription(descTF.getText());
            }
        });
   }
}
