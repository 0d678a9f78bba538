package com.ibm.mm.admin.client.eip;

import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.swing.SajCmnJTable;
import com.ibm.stlsa.swing.SajCmnUtilities;
import com.ibm.stlsa.swing.SajCmnVerifyTextField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

/**
 * This panel handles the searchtemplate display value mapping management. It contains a list of fields (criteria).
 * The user can define the mapping to the ES entity attributes. 
 * It also contains the value mapping from nativenames to user defined display values. 
 * 
 *  Input: An search template entity mapping model 
 *  Output: An search template value mapping model.
 */

public class FeSTWizardDisplayValuePanel extends JPanel implements ListSelectionListener
{
   private static final String copyright = "Acme Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n" +
                                           "(c) Copyright Acme Corp. 1998, 1999, 2000.\n" +
                                           "Licensed Materials - Property of Acme\n" +
                                           "All Rights Reserved.\n" +
                                           "US Government Users Restricted Rights -\n" +
                                           "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
                                           "Contract with Acme Corporation";


   FePredefinedValuesModel moPredef;                                  // the data model for this panel
   JLabel lbCriteria;                                                 // label "fields" for the list of field names (criteria)
   JLabel lbEntityMapping;                                            // label "entity mapping" for the entity mapping table      

   JLabel lbPredefVal;                                                // label "predefined value" for the verify text field
   JLabel lbPredefMapping;                                            // label "mapping to" for the verify text field
   JLabel lbCritName;                                                 // label "field name" for the selected field   
   JLabel lbServer;                                                   // label "Server"
   JLabel lbEntity;                                                   // label "Entity"
   JLabel lbAttribute;                                                // label "Attribute"
   JLabel lbPVMappings;                                               // label for value mapping list
   SajCmnVerifyTextField vtfPredefVal;                                // verify text field for the predefined value
   SajCmnVerifyTextField vtfMapVal;                                   // verify text field for predefined value mapping
   JButton btAdd;                                                     // button "Add". Adds a new row to the value mapping table              
   JButton btRemove;                                                  // button "Remove". Removes the selected row from the value mapping table
   SajCmnJTable tbNative;                                             // This table shows all servers, entitites and their attributes that ar mapped to this field
   /**
    * -1 means no row is selected. valueChanged and the mouse listener on tbNative refresh it.
    */
   int inNativeSelRow = -1;                                           // the actual selected row in the native name table
   SajCmnJTable tbPredefVal;                                          // This table shows all defined display value with their mapped attributes
   JList lsCriteria;                                                  // This list bar shows the available fields (criteria)
   
   FeTemplateEntityMappingTableModel moEntityTable;                   // model for the entity mapping table
   FeTemplateValueMappingTableModel  moPredefTable;                   // model for the predefined field value mapping table
   boolean bAddEnabled;                                               // flag inditaces if the add button is enabled
   boolean bRemoveEnabled;                                            // flag indicates if the remove button is enabled.

   /**
    * Valid only while Remove is enabled. It is set by a click on the value table, when the
    * first row is added, or when the field changes.
    */
   int inPredefValSelRow;                                             // the actual selected row in the predefined value table  
   
   GridBagLayout gbl;                                                 // layout manager
   DocumentListener lDoc;                                             // document listener for the two verify text fields

   /**
    * Set by checkState after Add or Remove, and cleared in valueChanged.
    */
   boolean bControlButtonsState;                                      // true: control button was selected last time.

/**
 * Default constructor for an FeSTWizardDisplayValuePanel object.
 */
   public FeSTWizardDisplayValuePanel()
   {
      // layoutPanel must run first, because addEvents attaches listeners to the fields it creates.
      layoutPanel();
      addEvents();
      ((JComponent)vtfPredefVal).setEnabled(false);
      ((JComponent)vtfMapVal).setEnabled(false);
      ((JComponent)vtfMapVal).setEnabled(false);
      lsCriteria.requestFocus();                         // set first focus on the list of column names
      // Both flags start true so the calls below reach setEnabled(false). With Java's default of
      // false, enableAddButton(false) would see no change and leave the buttons enabled.
      bAddEnabled = true;
      bRemoveEnabled = true;
      enableAddButton(false);
      enableRemoveButton(false);
   }

   /*
    * Layout the Display value panel
    */
   private void layoutPanel()
   {
      // Top row: field list on the left, entity mapping table plus text fields on the right.
      // Bottom row: buttons on the left, value mapping table on the right.
      this.setLayout(new GridBagLayout());

      // Instantiates controls
      lbCriteria = new JLabel((String)FeResourceManager.getString("SRCH_T_FLD"),SwingConstants.CENTER);
      lbEntityMapping = new JLabel((String)FeResourceManager.getString("ENTITY_MAPPINGS"),SwingConstants.CENTER);
      // getString returns Object. Keys used for labels with a mnemonic return a string and key
      // pair, while the others return a String.
      SajCmnStringKeyPair spkp = (SajCmnStringKeyPair)FeResourceManager.getString("STWZ_DISPLAY_VAL");       
      lbPredefVal = new JLabel(spkp.string,SwingConstants.CENTER);
      lbPredefVal.setDisplayedMnemonic(spkp.key);
      spkp = (SajCmnStringKeyPair)FeResourceManager.getString("STWZ_NATIVE_VAL");       
      lbPredefMapping = new JLabel(spkp.string,SwingConstants.CENTER);
      lbPredefMapping.setDisplayedMnemonic(spkp.key);
      lbCritName = new JLabel((String)FeResourceManager.getString("FIELD_NAME"),SwingConstants.CENTER);
      lbServer = new JLabel((String)FeResourceManager.getString("SERVER"),SwingConstants.CENTER);
      lbEntity = new JLabel((String)FeResourceManager.getString("ENTITY"),SwingConstants.CENTER);
      lbAttribute = new JLabel((String)FeResourceManager.getString("ATTRIB"),SwingConstants.CENTER);
      lbPVMappings = new JLabel((String)FeResourceManager.getString("STWZ_DISPLAY_MAP"),SwingConstants.CENTER);
      vtfPredefVal = new SajCmnVerifyTextField("",10);
      vtfMapVal = new SajCmnVerifyTextField("",10);
      vtfPredefVal.setMaxChars(251);
      vtfMapVal.setMaxChars(254);
      // For accessibility
      lbPredefVal.setLabelFor(vtfPredefVal);
      // Pressing a label's mnemonic moves focus to the text field it labels.
      lbPredefMapping.setLabelFor(vtfMapVal);      
         
      spkp = (SajCmnStringKeyPair)FeResourceManager.getString("STWZ_ADD_GT");
      btAdd = new JButton(spkp.string);
      btAdd.setMnemonic(spkp.key);
      
      spkp = (SajCmnStringKeyPair)FeResourceManager.getString("STWZ_REMOVE_LT");
      btRemove = new JButton(spkp.string);
      btRemove.setMnemonic(spkp.key);
      
      tbNative = new SajCmnJTable();
      tbPredefVal = new SajCmnJTable();
      lsCriteria = new JList();
            
      //Layout tables
      JScrollPane spList = new JScrollPane(lsCriteria);

      JScrollPane spNative = new JScrollPane(tbNative);
      tbNative.setPreferredScrollableViewportSize(new Dimension(180,60));
      // With auto resize off, columns keep the widths set in resizeTableColumn, and the horizontal
      // scroll bar handles any overflow.
      tbNative.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      tbNative.setRowSelectionAllowed(true);
      tbNative.setColumnSelectionAllowed(false);

      JScrollPane spTable = new JScrollPane(tbPredefVal,
                                         ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                                         ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      tbPredefVal.setPreferredScrollableViewportSize(new Dimension(300,70));
      tbPredefVal.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); 
      tbPredefVal.setRowSelectionAllowed(true);
      tbPredefVal.setColumnSelectionAllowed(false);
      
      // Single selection keeps getMinSelectionIndex equal to the one selected field.
      lsCriteria.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);

      JPanel jpButton = new JPanel(new GridBagLayout());
      jpButton.setPreferredSize(new Dimension(150,50));
      JPanel jpButton1 = new JPanel(new GridBagLayout());
      jpButton1.setPreferredSize(new Dimension(200,50));
      JPanel jpButton2 = new JPanel(new GridBagLayout());
      JPanel jp = new JPanel(new BorderLayout());

      SajCmnUtilities.gridBagLayoutHelper(jpButton, btAdd,       0,0,1,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.CENTER, new Insets(10,20,0,0),0,0,1.0,0.0);
      SajCmnUtilities.gridBagLayoutHelper(jpButton, btRemove,    0,1,1,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.CENTER, new Insets(10,20,0,0),0,0,1.0,0.0);         

      /*
       * the panel jpButton1 helps to move the two verify text fields at the same level as the two tables.
       */
      JPanel jpTemp = new JPanel(); 

      // The empty panel takes all the vertical weight. This pushes the labels and text fields to
      // the bottom of jpButton1, next to the lower part of the entity table.
      SajCmnUtilities.gridBagLayoutHelper(jpButton1, jpTemp,           0,0,1,1,GridBagConstraints.BOTH,      GridBagConstraints.CENTER,new Insets(0,0,0,0),0,0,1.0,1.0);               
      SajCmnUtilities.gridBagLayoutHelper(jpButton1, lbPredefMapping,  0,1,1,1,GridBagConstraints.NONE,      GridBagConstraints.WEST,  new Insets(0,5,0,0),0,0,1.0,0.0);
      SajCmnUtilities.gridBagLayoutHelper(jpButton1, vtfMapVal,        0,2,1,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.WEST,  new Insets(5,5,5,5),0,0,1.0,0.0);               
      // The 30 px top inset separates the display value pair from the native value pair above it.
      SajCmnUtilities.gridBagLayoutHelper(jpButton1, lbPredefVal,      0,3,1,1,GridBagConstraints.NONE,      GridBagConstraints.WEST,  new Insets(30,5,0,0),0,0,1.0,0.0);
      SajCmnUtilities.gridBagLayoutHelper(jpButton1, vtfPredefVal,     0,4,1,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.WEST,  new Insets(5,5,0,5),0,0,1.0,0.0);               

      JComponent jpButton3 = new JPanel(new GridBagLayout());
      jpButton3.setPreferredSize(new Dimension(150,50));

      SajCmnUtilities.gridBagLayoutHelper(jpButton3, lbCriteria,       0,0,1,1,GridBagConstraints.NONE,GridBagConstraints.WEST,new Insets(5,0,0,0),0,0,1.0,0.0);
      SajCmnUtilities.gridBagLayoutHelper(jpButton3, spList,           0,1,1,1,GridBagConstraints.BOTH,GridBagConstraints.CENTER,new Insets(5,0,0,0),0,0,1.0,1.0);
      SajCmnUtilities.gridBagLayoutHelper(jpButton2, lbEntityMapping,  0,0,1,1,GridBagConstraints.NONE,GridBagConstraints.WEST,new Insets(5,0,0,0),0,0,0.0,0.0); 
      SajCmnUtilities.gridBagLayoutHelper(jpButton2, spNative,         0,1,1,1,GridBagConstraints.BOTH,GridBagConstraints.WEST,new Insets(5,0,0,0),0,0,1.0,1.0);      
      jp.add(jpButton2,BorderLayout.CENTER);
      // In BorderLayout the text field column keeps its preferred width of 200 px, and the entity
      // table in CENTER takes the rest.
      jp.add(jpButton1,BorderLayout.EAST);

      JPanel jpButton4 = new JPanel(new GridBagLayout());
      SajCmnUtilities.gridBagLayoutHelper(jpButton4, lbPVMappings,     0,0,1,1,GridBagConstraints.NONE,GridBagConstraints.WEST,new Insets(5,0,0,0),0,0,0.0,0.0);
      SajCmnUtilities.gridBagLayoutHelper(jpButton4, spTable,          0,1,1,1,GridBagConstraints.BOTH,GridBagConstraints.CENTER,new Insets(5,0,0,0),0,0,1.0,1.0);               
      
      // Column 0 has weightx 0, so all extra width goes to the tables in column 1. Both rows use
      // weighty 0.5 and share extra height equally.
      SajCmnUtilities.gridBagLayoutHelper(this, jpButton3,             0,0,1,1,GridBagConstraints.BOTH, GridBagConstraints.WEST   ,   new Insets(5,5,0,0), 0,0,  0.0,0.5);
      SajCmnUtilities.gridBagLayoutHelper(this, jp,                    1,0,1,1,GridBagConstraints.BOTH, GridBagConstraints.CENTER, new Insets(5,5,0,0), 0,0,  1.0,0.5);
      SajCmnUtilities.gridBagLayoutHelper(this, jpButton,              0,1,1,1,GridBagConstraints.BOTH, GridBagConstraints.WEST,   new Insets(5,5,5,0), 0,0,  0.0,0.5);
      SajCmnUtilities.gridBagLayoutHelper(this, jpButton4,             1,1,1,1,GridBagConstraints.BOTH, GridBagConstraints.CENTER, new Insets(5,5,5,5), 0,0,  1.0,0.5);
      
      // Column width comes from a 20-character prototype, not from the real field names. List
      // cells do not resize to longer names.
      lsCriteria.setPrototypeCellValue("00000000000000000000"); //sets the horizontal size of the list

      lsCriteria.setVisibleRowCount(6);      
      
      bControlButtonsState = false;
   }

   /**
    * Loads the table models and the field list from the given model.
    */
   public void getDataFromModel(FePredefinedValuesModel moPredef)
   {
      // moPredef must be set before the list is loaded. Selecting index 0 fires valueChanged,
      // which calls moPredef.setDataForField.
      this.moPredef = moPredef;
      moPredefTable = moPredef.getValueMappingTableModel();
      ((JTable)tbPredefVal).setModel(moPredefTable);            // value mapping table model
      resizeTableColumn(tbPredefVal);
      
      moEntityTable = moPredef.getEntityMappingTableModel();
      ((JTable)tbNative).setModel(moEntityTable);            // entity mapping table model
      resizeTableColumn(tbNative);
      
      // Replacing the list data can clear the selection. valueChanged then sees index -1, so index
      // 0 is selected again right after.
      lsCriteria.setListData((Object[])moPredef.getListData());
      lsCriteria.setSelectedIndex(0);
      getFieldDataFromModel(moPredef);

   }

   private void resizeTableColumn(SajCmnJTable jtable)
   {
      int nCols, i, width;

      //get the current tablemodel and the current columnmodel.
      TableColumnModel aTableColumnModel;
      TableModel atm;

      aTableColumnModel = ((JTable)jtable).getColumnModel();
      atm = ((JTable)jtable).getModel();
      
      //resize all columns according to the content of the column headers.
      ((JTable)jtable).setAutoResizeMode(JTable.AUTO_RESIZE_OFF);              
      
      ((JTable)jtable).getTableHeader();
      TableColumn tc;
      nCols = atm.getColumnCount();         //number of columns
      for(i = 0; i < nCols; i++) {
         tc = aTableColumnModel.getColumn(i);

         String str = atm.getColumnName(i);
         // getGraphics is read inside the loop, once per column, using the table's current font.
         Graphics graphics = ((JComponent)jtable).getGraphics();
         FontMetrics fontmetrics = graphics.getFontMetrics(((Component)jtable).getFont());
         // Each column is 20 px wider than its header text, e.g. a header 64 px wide gives 84. It
         // is used as both minimum and preferred width, so a user cannot shrink a column below its
         // header.
         width = fontmetrics.stringWidth(str) + 20;
         tc.setMinWidth(width);
         tc.setPreferredWidth(width);         
      }
   }
   
   /**
    * Hook for field specific data of the selected field; does nothing.
    */
   private void getFieldDataFromModel(FePredefinedValuesModel moPredef)
   {
   }

   /**
    * This method refresh the list and sets the cursor to the first list element.
    */
   public void refreshList(Vector vct)
   {
      // The model rebuilds its data from the vector. The list is then reloaded and set to the
      // first field.
      moPredef.refreshList(vct);  // refresh method which removes the old data and create the new data.                                                                        
      lsCriteria.setListData((Object[])moPredef.getListData());
      lsCriteria.setSelectedIndex(0);
   }

   /**
    * Add is enabled only when an entity mapping row is selected and both text fields contain
    * non-blank text after trimming. Any other case disables it.
    */
   final void checkAdd()
   {
      int nrow = ((JTable)tbNative).getSelectedRow();
      if (nrow < 0)  // no row with metadata found (nothing was selected from meta data)
      {
         enableAddButton(false);
      } else
      {
         String strPredef = ((JTextComponent)vtfPredefVal).getText();
         String strPredefMapping = ((JTextComponent)vtfMapVal).getText();
         if ((strPredef.trim()).equals(""))
         {
            enableAddButton(false);
         } else
         {
            if ((strPredefMapping.trim()).equals(""))
            {
               enableAddButton(false);
            } else
            {
               enableAddButton(true);
            }
         }
      }
   }
   
   private void checkState()
   {
      if(!bControlButtonsState)
         bControlButtonsState = true;
   }

   public void saveTableData()
   {
      // saveTableData may be called before getDataFromModel has supplied a model.
      if(moPredef != null)
        moPredef.saveData();
   }

   /**
    * Called if the selection in the field list has changed. Loads the data for the
    * selected field and enables the verify text fields if a native row is selected.
    */
   public void valueChanged(ListSelectionEvent e)
   {
      boolean bAdjusting = e.getValueIsAdjusting();
      // Intermediate events fire while the user drags the selection. They are skipped, so the
      // model loads only the final field.
      if (!bAdjusting)
      {
         // setDataForField can receive -1 here when the selection was cleared. The list is
         // reselected at index 0 only after this call.
         moPredef.setDataForField(lsCriteria.getMinSelectionIndex());
         if (lsCriteria.getMinSelectionIndex() <0)
             lsCriteria.setSelectedIndex(0);
         getFieldDataFromModel(moPredef);
         // Switching fields resets the flag. Only a later Add or Remove sets it again, through
         // checkState.
         bControlButtonsState = false;
         inPredefValSelRow = -1;
         enableRemoveButton(false);
         inNativeSelRow = ((JTable)tbNative).getSelectedRow();
         if(inNativeSelRow >= 0){
            ((JComponent)vtfPredefVal).setEnabled(true);
            ((JComponent)vtfMapVal).setEnabled(true);
            ((JComponent)vtfMapVal).requestFocus();
            checkAdd();
         }
         else{
            ((JComponent)vtfPredefVal).setEnabled(false);
            ((JComponent)vtfMapVal).setEnabled(false);               
         }
      }
   }

   private void addEvents()
   {      

      // Insert and remove cover all typed and pasted text, so Add stays in step with the field
      // contents. changedUpdate reports attribute changes only, so it is ignored.
      lDoc = new DocumentListener()
      {
         public void changedUpdate(DocumentEvent e){
         }
         public void insertUpdate(DocumentEvent e){
            checkAdd(); 
         }
         public void removeUpdate(DocumentEvent e){
            checkAdd(); 
         }
      };
      
      ((JTextComponent)vtfPredefVal).getDocument().addDocumentListener(lDoc);
      ((JTextComponent)vtfMapVal).getDocument().addDocumentListener(lDoc);
      

      btAdd.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            // The target row comes from inNativeSelRow, which is re-read from the native table
            // here so that keyboard selection changes are followed.
            inNativeSelRow = ((JTable)tbNative).getSelectedRow();
            FeTemplateEntityMappingTableRow row = moEntityTable.getRow(inNativeSelRow);

            // The text is stored untrimmed. checkAdd trims only to test for blank input.
            FeTemplateValueMappingTableRow rowVM = new FeTemplateValueMappingTableRow(moPredef.getFieldNameForIndex(lsCriteria.getMinSelectionIndex()),
                                                       row.getServerName(),
                                                       row.getNativeEntity(),
                                                       row.getNativeAttribute(),
                                                       ((JTextComponent)vtfPredefVal).getText(),
                                                       ((JTextComponent)vtfMapVal).getText());
            // add the new row to the table
            moPredefTable.addRow(rowVM);

            /* The first row was added to the table, so the remove button 
             * is enabled if a row of the table is selected. 
             */               
            if(moPredefTable.getRowCount() == 1){
                  // the actual selected row in the predefined table
                  inPredefValSelRow = ((JTable)tbPredefVal).getSelectedRow();
                  if(inPredefValSelRow >= 0)
                     enableRemoveButton(true);
                  else
                     enableRemoveButton(false);
            }
            ((JComponent)vtfMapVal).requestFocus();
            // Every Add and Remove marks the panel as changed and saves the model at once.
            checkState();
            saveTableData();
         }
      });

   
     btRemove.addActionListener(new ActionListener()
     {
        public void actionPerformed(ActionEvent e)
        {
           /* copy the values of the selected row back to the verify text fields.
            */
           ((JTextComponent)vtfPredefVal).setText(moPredefTable.getPredefinedValueAt(inPredefValSelRow));
           ((JTextComponent)vtfMapVal).setText(moPredefTable.getPredefinedMappingAt(inPredefValSelRow));
           ((JComponent)vtfMapVal).requestFocus();
           
           /* remove the selected row.
            * The removed row is first restored in the verifytextfields and
            * now it is really removed from the table
            */
           moPredefTable.removeRowAt(inPredefValSelRow);
           // When the index no longer names a row, it returns to -1 and Remove is disabled.
           // Otherwise the index keeps its old value.
           if(inPredefValSelRow >= moPredefTable.getRowCount()){
              inPredefValSelRow = -1;
              enableRemoveButton(false);
           }

           checkAdd();
           checkState();
           saveTableData();
        }
     });
     
     lsCriteria.addListSelectionListener(this);

     /* Mouse click listener on the native table.
      */
     ((Component)tbNative).addMouseListener(new MouseAdapter(){
        // Only mouse clicks update inNativeSelRow here. Keyboard selection changes in the table do
        // not reach this listener.
        public void mouseClicked(MouseEvent e){                
           inNativeSelRow = ((JTable)tbNative).getSelectedRow();
           // The text fields become editable only while an entity mapping row is selected, because
           // Add needs that row.
           if(inNativeSelRow >= 0){
              ((JComponent)vtfPredefVal).setEnabled(true);
              ((JComponent)vtfMapVal).setEnabled(true);
              ((JComponent)vtfMapVal).requestFocus();
              checkAdd();
           }
           else{
              ((JComponent)vtfPredefVal).setEnabled(false);
              ((JComponent)vtfMapVal).setEnabled(false);
           }
        }
     });

     /* Mouse click listener on the predefined value table.
      */
     ((Component)tbPredefVal).addMouseListener(new MouseAdapter(){
        public void mouseClicked(MouseEvent e){                
           // Remove follows the value table row selected by the last click.
           inPredefValSelRow = ((JTable)tbPredefVal).getSelectedRow();
           if(inPredefValSelRow >= 0)
              enableRemoveButton(true);
           else
              enableRemoveButton(false);
        }
     });     
     
   } 

   private void enableAddButton(boolean enable)
    {      
       // The flag caches the button state, so setEnabled runs only on a real change. The flag and
       // the button must never be set apart from each other.
       if ( bAddEnabled != enable )
       {
          btAdd.setEnabled(enable);
          bAddEnabled = enable;           
       }
    }  

   final void enableRemoveButton(boolean enable)
    {      
       if ( bRemoveEnabled != enable )
       {
          btRemove.setEnabled(enable);
          bRemoveEnabled = enable;           
       }
    }    
}
