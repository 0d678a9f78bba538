/*
 * Abstract base for the federated entity editor dialogs. It builds name, description, text-search
 * and native-entity controls, a read-only attribute table and a map button, and lays them out in
 * the user panel. The constructor fixes the order: create the components, configure the table, lay
 * them out, run the subclass's addEvents, add the shared focus handlers, then pack. This order
 * means subclasses find every component ready in addEvents. Subclasses read and write the form
 * through the protected getters and setters and fill the table through tableModel, whose columns
 * come from the static colNames.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaDialogBaseEIP;
import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.swing.SajCmnTable;
import com.ibm.stlsa.swing.SajCmnUtilities;
import com.ibm.stlsa.swing.SajCmnVerifyTextField;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

/**
 * This class is the abstract FedEntity editor dialog. The specific types of editor dialogs are
 * derived from this class.
 * */
public abstract class FeFedEntityDialog extends CsaDialogBaseEIP implements FeConstants 
{
  private static final String copyright =
"Acme Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n"+
"(c) Copyright Acme Corp. 1998, 1999, 2000.\n"+
"Licensed Materials - Property of Acme\n"+
"All Rights Reserved.\n"+
"US Government Users Restricted Rights -\n"+
"Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
"Contract with Acme Corporation";


  protected JLabel nameLabel = null;
  protected JLabel descLabel = null;
  
  protected SajCmnVerifyTextField nameTF  = null;
  protected SajCmnVerifyTextField descTF  = null;
  protected SajCmnTable  			table = null;
  protected JButton 		     mapFedEntityButton = null;
  protected JCheckBox		  	 hasNativeCB = null;
  protected JCheckBox 			 textSearchCB = null;
  protected JDialog			 	 thisDialog = null;
  private Vector subDialogTable = new Vector();
  /**
   * Initialized before the constructor body runs, so configTable can attach it.
   */
  protected EntityAttributeTableModel tableModel =
  	new EntityAttributeTableModel(this);
  	
  
  /**
   * Constructor
   * */
  public FeFedEntityDialog(JFrame frame, String title){
    super(frame, title);

	removeDefaultActions();

    
	//create the components
    createComponents();
	
	//configure the attribute table
	configTable();
	
	//layout the components
    layoutComponents();

	// Add additional events to the
	// certain components
	addEvents();
	// The subclass's addEvents ran just above, inside this constructor and before any subclass
	// field initializer, so overrides can use only components built by this class.
	addBaseEvents();
    //render the dialog
	
    pack();
    // thisDialog is still null during addEvents and is set only after pack.
    thisDialog = this;
  }// FeFedEntityDialog

  private void configTable() {
	// configure data model
   table.setTableModel(tableModel);
   // configure table view
   ((JTable)table.getTable()).setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
   // Widths are 120, 40 and 600 pixels for name, type and parameters, and 1 for each of the two
   // blank columns.
   int W = 40;
   int widths[] =
   {
   	W*3, W, W*15, 1, 1
   };
   table.getTable().setColumnWidths(widths);
   // Modify and remove start disabled (a selected row enables them); the model allows no cell edits.
   table.setModifyButtonEnabled(false);
   table.setRemoveButtonEnabled(false);
   ((JTable)table.getTable()).setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
   // Capping columns 3 and 4 at 1 pixel keeps those unnamed columns from being widened.
   TableColumnModel cm = ((JTable)table.getTable()).getColumnModel();
   cm.getColumn(3).setMaxWidth(1);
   cm.getColumn(4).setMaxWidth(1);
  }// configTable

  private void createComponents() {
	//
	   // Entity name
	   //
	   SajCmnStringKeyPair fedName = (SajCmnStringKeyPair)
									 FeResourceManager.getString("NAME");
	   nameLabel = new JLabel(fedName.string);
	   nameTF = new SajCmnVerifyTextField(15);
	   // The name allows at most 251 characters and no semicolon. The description below has the
	   // same length limit but no illegal characters.
	   nameTF.setMaxChars(251);
	   char []illegalChars = {';'};
       nameTF.setIllegalChars(illegalChars);
	   // a key of 32 means no mnemonic
	   if (fedName.key != 32)
		 nameLabel.setDisplayedMnemonic(fedName.key);
	   nameLabel.setLabelFor(nameTF);
	
	
	   //
	   // Description
	   //
	   SajCmnStringKeyPair desc = (SajCmnStringKeyPair)
									  FeResourceManager.getString("DESC");
	   descLabel = new JLabel(desc.string);
	   descTF = new SajCmnVerifyTextField(15);
	   descTF.setMaxChars(251);
	   if (desc.key != 32)
		 descLabel.setDisplayedMnemonic(desc.key);
	   descLabel.setLabelFor(descTF);
	
	   //
	   // Text searchable (boolean)
	   //
	   SajCmnStringKeyPair SearchTitle = (SajCmnStringKeyPair)
									  FeResourceManager.getString("SEARCHABLE");
	   textSearchCB = new JCheckBox(SearchTitle.string);
	   // Unlike the labels, the checkbox mnemonics are set without the check for 32.
	   textSearchCB.setMnemonic(SearchTitle.key);
	
	   //
	   // Entity attributes
	   //
	   table = new SajCmnTable();
	
	   table.setTableLabel((String)FeResourceManager.getString("FED_ATT"));
	
	   // Both scroll bars always show. With auto-resize off, the 762-pixel column total
	   // (120+40+600+1+1) is wider than the 350-pixel viewport.
	   table.getScrollPane().setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
	   table.getScrollPane().setVerticalScrollBarPolicy (ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
	   ((JTable)table.getTable()).setPreferredScrollableViewportSize(new Dimension(350, 100));
	
	   //
	   // Button to Map FedEntity
	   //
	   SajCmnStringKeyPair sktabPane = (SajCmnStringKeyPair)
										FeResourceManager.getString("MAP_FED_ENTITY");
	   mapFedEntityButton = new JButton(sktabPane.string);
	   mapFedEntityButton.setMnemonic(sktabPane.key);
	   
	   //
	   // Native federated entity (boolean)
	   //
	   SajCmnStringKeyPair lblcnctWhere = (SajCmnStringKeyPair)
							 FeResourceManager.getString("NATIVE_FED_ENTITY");
	   hasNativeCB = new JCheckBox(lblcnctWhere.string);
	   hasNativeCB.setMnemonic(lblcnctWhere.key);
	  
 
  }


  /**
   * Lays out the components in the user panel
   * */
  private void layoutComponents()
  {
    // Grid rows: 0 is the name, 1 the description, 2 the text-search box in column 1, 3 the native
    // box from column 1 spanning two cells, 4 the table across both columns, and 5 the map button
    // aligned right in column 1.
    Container mainContainer = getUserPanel();
    mainContainer.setLayout( new GridBagLayout() );
    //entity name
    SajCmnUtilities.gridBagLayoutHelper(mainContainer,
	  nameLabel, 0, 0, 1, 1, 
	  GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 
	  new Insets(10, 10, 0, 0), 0, 0, 0.5, 0);
	
    SajCmnUtilities.gridBagLayoutHelper(mainContainer,
      nameTF,1, 0, 1, 1,
      GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,  
	  new Insets(10, 10, 0, 10),  0, 0, 0.5, 0);
	
    //description
	SajCmnUtilities.gridBagLayoutHelper(mainContainer,
	  descLabel, 0, 1, 1, 1, 
	  GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 
	  new Insets(10, 10, 0, 0), 0, 0, 0.5, 0);
	
	SajCmnUtilities.gridBagLayoutHelper(mainContainer,
      descTF,1, 1, 1, 1,
      GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,  
	  new Insets(10, 10, 0, 10),  0, 0, 0.5, 0);
				   
	//text searchable (boolean)
	SajCmnUtilities.gridBagLayoutHelper(mainContainer,
      textSearchCB, 1, 2, 1, 1, 
	  GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 
	  new Insets(10, 10, 0, 10), 0, 0, 0.5, 0);

    //native flag and entity attributes
	SajCmnUtilities.gridBagLayoutHelper(mainContainer,
      hasNativeCB, 1, 3, 2, 1, 
	  GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 
	  new Insets(20, 10, 0, 10), 0, 0, 1, 1);

	// The native box and the table carry weight 1 in both directions, so they take the extra space
	// when the dialog grows.
	SajCmnUtilities.gridBagLayoutHelper(mainContainer,
      table, 0, 4, 2, 1, 
	  GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 
	  new Insets(20, 10, 0, 10), 0, 0, 1, 1);
	
    //button to map the FedEntity
	SajCmnUtilities.gridBagLayoutHelper(mainContainer,
      mapFedEntityButton, 1, 5, 1, 1, 
	  GridBagConstraints.NONE, GridBagConstraints.EAST, 
	  new Insets(20, 10, 10, 10), 0, 0, 0, 0);

  }// layoutComponents

  
  /**
   * The flag goes straight to the map button; true enables it.
   */
  public void setMapButtonsEnabled(boolean restricted) {
      	mapFedEntityButton.setEnabled(restricted);
      }
	/**
	* add additional events
	*/
  protected abstract void  addEvents();
	/**
	 * Clears the status bar whenever the name field, description field, map button or table gains
	 * or loses focus. The two checkboxes get no handler.
	 */
	private void addBaseEvents() {
	  class FocusHandler implements FocusListener {
		public void focusGained(FocusEvent e) {
		  setStatusBarText(null);
		}
		public void focusLost(FocusEvent e) {
		  setStatusBarText(null);
		}
	  };
	  FocusHandler fHandler = new FocusHandler();
	  nameTF.addFocusListener(fHandler);
	  descTF.addFocusListener(fHandler);
	  mapFedEntityButton.addFocusListener(fHandler);
	  table.addFocusListener(fHandler);
	}
	/**
	 * Returns the text with leading and trailing whitespace removed, so a name of only spaces
	 * comes back empty.
	 */
	protected String getEntityName() {
		return nameTF.getText().trim();
	}

	protected String getDescription() {
		return descTF.getText().trim();
	}

	protected boolean isTextSearchable() {
		return textSearchCB.isSelected();
	}

	/**
	 * The setters write text as given, without trimming.
	 */
	protected void setEntityName(String name) {
		nameTF.setText(name);
	}

	protected void setDescription(String desc) {
		descTF.setText(desc);
	}

	protected void setTextSearchable(boolean set) {
		textSearchCB.setSelected(set);
	}

	/**
	 * Five headers, the last two empty. They are filled once when the class loads and are shared
	 * by every dialog's model.
	 */
	static String [] colNames;
	
  static 
  {
  	colNames =
  		new String[]{
  			(String)FeResourceManager.getString("COLUMN_NAME" ),
  			(String)FeResourceManager.getString("COLUMN_TYPE" ),
  			(String)FeResourceManager.getString("PARAMETERS" ),
  			"",
  			""
  		};
  }// static.
  	

  /**
   * Read-only table model over a vector of FeFedAttribModel rows; a null vector gives zero rows.
   */
  static class EntityAttributeTableModel extends AbstractTableModel
  {
  	Vector attributes;
  	
  	private final FeFedEntityDialog owner;
  	EntityAttributeTableModel(FeFedEntityDialog dialog)
	{
  		owner = dialog;
  		attributes = null;
  	}
  	
  	/**
  	 * Keeps the vector passed in, and every row read comes from it.
  	 */
  	public void setDataVector(Vector attributes)
  	{
	  this.attributes = attributes;
	}
	  
  	public int getColumnCount()
  	{
  		// The column count follows colNames, so there are five columns.
  		return colNames.length;
  	}
  	
  	public String getColumnName(int col)
  	{
       return colNames[col]; 
      } 
  	
  
	public int getRowCount()
	{
		if (attributes == null)
			return 0;
        return attributes.size(); 
	}
  	

	public boolean isCellEditable(int row, int col)
	{
		return false;
	}

	/**
	 * Column 0 gives the name, column 1 the type mapped to its display name by FeAttribTypeMap,
	 * and column 2 the parameter string. Columns 3 and 4 match no case and give null. An element
	 * that is not a FeFedAttribModel makes the cast throw ClassCastException.
	 */
	public Object getValueAt(int row, int col)
	{
		Object result = null;
		if (attributes != null)
		{
			FeFedAttribModel model = (FeFedAttribModel)
						attributes.elementAt(row);
			switch(col)
			{
				case 0:
					result = model.getName();
					break;
				case 1:
					result = FeAttribTypeMap.getName(model.getType());
					break;
				case 2:
					result = model.getParamString();
					break;
			}//switch
		}//if
		else
			result = "";
	    return result; 
	}// getValueAt
	    
	    
	public void setValueAt(Object value, int row, int col)
	{
		// cells are read-only
	}//setValueAt
	  
  }// inner class EntityAttributeTableModel
}
