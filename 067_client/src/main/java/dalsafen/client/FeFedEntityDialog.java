/*
 * An abstract dialog base for editing a federated entity. It holds name and description fields, a
 * read-only table of the entity's attributes and a map button. The constructor fixes the setup
 * order: the table model is created first, then the components, then the table configuration,
 * which needs the table created by createComponents. After that come layout, the subclass's
 * addEvents and the shared focus handlers, and pack runs last. Subclasses fill the table by
 * passing a Vector of FeFedAttribModel objects to tableModel.setDataVector and implement addEvents
 * to wire their own actions.
 */
package dalsafen.client;
import com.ibm.mm.admin.client.CsaDialogBaseEIP;

import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.swing.SajCmnCommonDialog;
import com.ibm.stlsa.swing.SajCmnTable;
import com.ibm.stlsa.swing.SajCmnUtilities;
import com.ibm.stlsa.swing.SajCmnVerifyTextField;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.text.JTextComponent;

abstract class FeFedEntityDialog extends CsaDialogBaseEIP implements FeConstants
{
   private static final String copyright = "Example Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n(c) Copyright Example Corp. 1998, 1999.\nLicensed Materials - Property of Example Corp.\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corporation";

   protected JLabel nameLabel;
   protected JLabel descLabel;

   protected SajCmnVerifyTextField nameTF;
   protected SajCmnVerifyTextField descTF;

   protected SajCmnTable table; 
   protected JButton mapFedEntityButton;

   protected JDialog thisDialog;

   private Vector subDialogTable; 

   /**
    * A read-only model: isCellEditable is always false and setValueAt ignores its input. Its
    * column count and headers come from the static colNames.
    */
   static class EntityAttributeTableModel extends AbstractTableModel 
   {
      private FeFedEntityDialog dialog;
      Vector attributes;

      /**
       * Keeps the caller's Vector itself, so later changes to that Vector show up in the table.
       */
      public void setDataVector( Vector attributes) {
         this.attributes = attributes;
      }

      public int getColumnCount() {
         return colNames.length;
      }

      public String getColumnName(int column) {
         return colNames[column];
      }

      /**
       * A null Vector gives zero rows, so getValueAt is normally not asked for rows in that state.
       */
      public int getRowCount() {
         if ( attributes == null)
            return 0;
         else
            return attributes.size();
      }

      public boolean isCellEditable(int row, int col) {
         return false;
      }

      /**
       * Every element must be a FeFedAttribModel, or the cast throws ClassCastException. Columns 0
       * to 2 map to name, type name and parameter string; columns 3 and 4 fall through the switch
       * and return null.
       */
      public Object getValueAt(int row, int col) {
         String value = null;

         if (attributes != null ) {
            FeFedAttribModel fedAtt = (FeFedAttribModel)(attributes.elementAt(row));
            switch (col) {
               case 0:
                  value = fedAtt.getName();
                  break;
               case 1:
                  value = FeAttribTypeMap.getName(fedAtt.getType()); 
                  break; 
               case 2:
                  value = fedAtt.getParamString();  
                  break;
            }
         } else {
            value = new String("");
         }
         return value;
      }
 
      public void setValueAt(Object o, int row, int col) {
      }

      EntityAttributeTableModel( FeFedEntityDialog dialog ) {
         this.dialog = dialog;
         this.dialog = dialog;
      }
   }

   protected EntityAttributeTableModel tableModel;

   /**
    * Subclass field initializers run only after this constructor returns. The subclass's
    * addEvents, called from here, must therefore not rely on fields that the subclass initializes.
    */
   public FeFedEntityDialog(JFrame parent, String title)
   {
      super( parent, title );
      subDialogTable = new Vector();
      tableModel = new EntityAttributeTableModel(this);

      removeDefaultActions();

      createComponents();
      configTable();

      layoutComponents();
      addEvents();
      addBaseEvents();

      pack();
      thisDialog = this; 
   }

   /**
    * Sets up the attribute table's model, column widths and selection mode;
    * the last two columns are kept nearly invisible.
    */
   private void configTable() {
      table.setTableModel( tableModel );
      // Auto-resize is turned off so that the fixed widths below are kept; together with the
      // always-visible horizontal scrollbar, this lets wide content scroll.
      table.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

      // With charWidth 40 the widths are 120, 40 and 200, then 1 and 1. The array is sized from
      // colNames, so it needs at least five entries for the writes to indexes 3 and 4.
      int charWidth = 40;
      int[] widths = new int[colNames.length];
      widths[0] = charWidth * 3;
      widths[1] = charWidth * 1;
      widths[2] = charWidth * 5;
      widths[3] = 1;
      widths[4] = 1;
      table.getTable().setColumnWidths(widths);      

      // Modify and remove are disabled, which matches the model's read-only cells.
      table.setModifyButtonEnabled(false);
      table.setRemoveButtonEnabled(false);
      table.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      
      TableColumnModel tcm = table.getTable().getColumnModel();
      // The max width also holds these two columns at 1 pixel when the user drags column borders.
      tcm.getColumn(3).setMaxWidth(1);
      tcm.getColumn(4).setMaxWidth(1);
   }

   private void createComponents()
   {
      nameLabel = new JLabel( (String)FeResourceManager.getString("NAME"));
      descLabel = new JLabel( (String)FeResourceManager.getString("DESC"));

      nameTF = new SajCmnVerifyTextField( 15 );
      // The semicolon is rejected in entity names, and both fields accept at most 251 characters.
      char[] illegalChars = { ';' };
      nameTF.setIllegalChars(illegalChars);
      nameTF.setMaxChars( 251 ); 
      descTF = new SajCmnVerifyTextField( 15 );
      descTF.setMaxChars( 251 );       

      table = new SajCmnTable();
      table.setTableLabel( (String)FeResourceManager.getString("FED_ATT"));
      table.getScrollPane().setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);      
      table.getScrollPane().setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);   
      table.getTable().setPreferredScrollableViewportSize(new Dimension(350, 100));

      // The map button takes its label and mnemonic from a single resource pair.
      SajCmnStringKeyPair temp = (SajCmnStringKeyPair)FeResourceManager.getString("MAP_FED_ENTITY");
      mapFedEntityButton = new JButton(temp.string);
      mapFedEntityButton.setMnemonic(temp.key);
   }

   private void layoutComponents() 
   {
      // The name and description rows come first, each a label beside a field. The table sits
      // below them and spans both columns, and it is the only component given 1.0 weight, so it
      // takes any extra space. The map button goes on the last row in the second column.
      Container parent = getUserPanel();
      parent.setLayout( new GridBagLayout());

      SajCmnUtilities.gridBagLayoutHelper( parent, nameLabel,
                                           0, 0, 1, 1, 2, 18,
                                           new Insets(10,10,0,0), 0, 0, 0.5, 0.0);
      SajCmnUtilities.gridBagLayoutHelper( parent, nameTF,
                                           1, 0, 1, 1, 2, 18,
                                           new Insets(10,10,0,10), 0, 0, 0.5, 0.0);
      SajCmnUtilities.gridBagLayoutHelper( parent, descLabel,
                                           0, 1, 1, 1, 2, 18,
                                           new Insets(10,10,0,0), 0, 0, 0.5, 0.0);
      SajCmnUtilities.gridBagLayoutHelper( parent, descTF,
                                           1, 1, 1, 1, 2, 18,
                                           new Insets(10,10,0,10), 0, 0, 0.5, 0.0);
      SajCmnUtilities.gridBagLayoutHelper( parent, table,
                                           0, 2, 2, 1, 1, 18,
                                           new Insets(20,10,0,10), 0, 0, 1.0, 1.0);
      SajCmnUtilities.gridBagLayoutHelper( parent, mapFedEntityButton,
                                           1, 3, 1, 1, 0, 13,
                                           new Insets(20,10,10,10), 0, 0, 0.0, 0.0);
   }

   public void setMapButtonsEnabled(boolean enable)
   {
      mapFedEntityButton.setEnabled( enable );
   }

   protected abstract void addEvents();

   /**
    * Clears the status bar text whenever any of the four wired components gains or loses focus.
    */
   private class FocusHandler implements FocusListener
   {
      public void focusGained(FocusEvent e) {
         setStatusBarText(null);
      }

      public void focusLost(FocusEvent e) {
         setStatusBarText(null);
      }
   }

   private void addBaseEvents()
   {
      FocusHandler handler = new FocusHandler();
      nameTF.addFocusListener( handler );
      descTF.addFocusListener( handler );
      mapFedEntityButton.addFocusListener( handler );
      table.addFocusListener( handler );
   }

   protected String getEntityName()
   {
      return nameTF.getText();
   }

   protected String getDescription()
   {
      return descTF.getText();
   }
   protected void setEntityName(String name)
   {
     nameTF.setText(name);
   }

   protected void setDescription( String desc)
   {
      descTF.setText( desc);
   } 

   /**
    * Initialized when the class loads and shared by all dialogs. Its length of five drives the
    * model's column count and the widths array in configTable, and the last two headers are blank.
    */
   static String[] colNames = { (String)FeResourceManager.getString("NAME"),
                                (String)FeResourceManager.getString("TYPE"),
                                (String)FeResourceManager.getString("PARAMETERS"),
                                "",
                                ""};
}
