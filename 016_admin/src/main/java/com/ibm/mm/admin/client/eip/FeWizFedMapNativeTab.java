package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaConnectionManager;
import com.ibm.mm.admin.client.CsaConstants;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.sdk.common.DKAttrInventoryDefFed;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkAbstractAttrDef;
import com.ibm.mm.sdk.cs.DKDatastoreFed;
import com.ibm.stlsa.common.SajCmnEnabler;
import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.swing.SajCmnUtilities;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * This is <b>Step 3</b> of the wizard
 * where the attributes from the defined
 * object stores are mapped to Federated
 * attributes.
 * 
 */


public class FeWizFedMapNativeTab extends FeFedEntityWizTab
                                    implements DKConstant, DKConstantFed,
                                               CsaConstants, FeConstants
{
	// Tab Default Strings
	private static final String copyright =
	"Acme Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n" +
	"(c) Copyright Acme Ltd. 1998, 1999, 2000.\n" +
	"Licensed Materials - Property of Acme\n" +
	"All Rights Reserved.\n" +
	"US Government Users Restricted Rights -\n" +
	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +	"Contract with Acme Limited";
	/**
	 * This sentinel sits at index 0 of the server and entity combos and first in the type combo.
	 * Selecting it means every real item of that combo.
	 */
	private static String All = "ALL";
	
	// Content Component 
	private JLabel   lbStep3;
	private JLabel   lbStep3Desc;
	private JLabel   lbStep3Desc1;
	private JLabel   lbStep3Desc2;
	private JLabel   lbSelFedAttr;
	private JLabel   lbSelNatAttr;
	private JLabel   lbSelServer;
	private JLabel   lbSelNatEnt;
	private JLabel	 lbSelAttrType;
	private JLabel	 lbNativeAttrs;
	private JLabel	 lbMapAttrs;
	
	public  JComboBox  fedAttrCB;
	public  JComboBox  serverCB;
	public  JComboBox  natEntityCB;
	public  JComboBox  attrTypeCB; 
	
	private String selFedAttr;
	private String selServer;
	private String selNatEntity;
	private String selAttrType;
	
	private JButton retrieveBtn;
	private JButton mapBtn;     // For action of "Map =>"
	private JButton unmapBtn;   // For action of "<= Unmap"
	
	//
	// These AttrNameVec(s) are being used as global vectors
	// to store Native attrNames, attrEntity, .....
	// for each item in the possible Server list.
	//
	public  Vector _natAttrNameVec     = new Vector();
	public  Vector _natEntityVec       = new Vector();
	public  Vector _natServerVec       = new Vector();
	public  Vector _natAttrTypeVec     = new Vector();
	public  Vector _natAttrPrecisionVec   = new Vector();
	public  Vector _natAttrLengthVec   = new Vector();
	public  Vector _natAttrScaleVec  = new Vector();
	public  Vector _natAttrMaxVec	   = new Vector();
	public  Vector _natAttrMinVec	   = new Vector();
	public  Vector _natAttrControlVec  = new Vector();
	 
	public  Vector natAttrVector = new Vector();
	public  Vector natObjectVector = new Vector();

	private JTable native_attrs_list;
	private JTable map_attrs_list;
	private JTable map_native_attrs_list;
	private JTable summary_list;
	
    protected JScrollPane nativeAttrsListSP;
    protected JScrollPane mapAttrsListSP;
    
    protected int height = 0;
    protected int width = 0;
    
    protected boolean completeState = false;
    
    private	boolean bCopy;
    private boolean bInitial;
    private boolean bNew;
    private boolean bUpdate;
    
    /**
     * This item is appended after the loaded entities when the inventory reports more entities
     * than were returned.
     */
    private String next = " >>....";
    
    private DKDatastoreFed dsFed = null;
    private DKDatastoreAdminFed dsAdmin = null;
    
	FeWizNativeAttrTableModel naTable = new FeWizNativeAttrTableModel();
    FeWizMapAttrTableModel maTable = new FeWizMapAttrTableModel();
    
	FeServerInventoryModel serverInvModel = null;
	FeWizFedEntityDialog wizFEDialog;
	
	FeWizFedEntityModel fedEntityModel;
	FeWizFedEntityMappingModel fedMappingModel;
	
	ServerCBItemListener serverCBItemListener = new ServerCBItemListener();
	NatEntityCBItemListener natEntityCBItemListener = new NatEntityCBItemListener();
	
	//	Hashtable for attribute inventory list
	Hashtable nativeServerInv = new Hashtable();

	String		        cmCommon = System.getProperty("ADM_CMBENV_INI", "c:\\Program Files\\Acme\\CMGMT");
	
	String htmlDir = "file://" + cmCommon + "\\doc\\help\\uamap\\eip\\";	

	Object[] links = { htmlDir + "acc408.htm", htmlDir + "glossary.htm" };
	
	// Build HTML String (formatted with MessageFormat)
	String baseHtmlString = (String)FeResourceManager.getString("FEWZ_MAP_HTML");
	/**
	 * Field initializers run after the super constructor returns, so htmlString is handed over in
	 * the constructor body. links fills placeholders {0} and {1} of the resource pattern, and
	 * MessageFormat treats a single quote in that pattern as an escape.
	 */
	String htmlString = MessageFormat.format(baseHtmlString, links);
	
	String notMappedString = (String) FeResourceManager.getString("NOT_MAPPED");
	   
	
	/**
	 * Construction of <b>Step 3</b> Map Native Attributes
	 * This step allows user to select attributes for federated
	 * attributes to be managed by the federated system.
	 * 
	 *@param d is the main FeWizFedEntityDialog object
	 * 
	 */

    
	public FeWizFedMapNativeTab ( FeWizFedEntityDialog d, int w, int h,
	    					    boolean new0, boolean cpy )
	{
		super (d, w, h, new0, cpy);
		
		wizFEDialog = d;
		bNew = new0;
		bCopy = cpy;

		fedEntityModel = d.getFedEntityModel();
		fedMappingModel=d.getFedEntityMappingModel();
		
		// Get handle to ServerInventoryModel
		serverInvModel = FeServerInventorySingleton.getInstance();

		// If either lookup throws, the handler is called and construction continues with dsFed and
		// dsAdmin left at null.
		try{
			dsFed = (DKDatastoreFed) CsaConnectionManager.getDatastore();
			dsAdmin = (DKDatastoreAdminFed) (Object) CsaConnectionManager.getDatastoreAdmin();
		}
		catch(DKException e)
  		{
		    // Handle exception..
		    CsaDKExceptionHandler.handle(e);
		}
	  	catch(Exception e)
	  	{
		   	// Handle exception..
			CsaDKExceptionHandler.handle(e);
		}
	
		
		super.tabTitleString  = ((SajCmnStringKeyPair) FeResourceManager.getString("MAP_FED_ATTRS_TAB")).string;
		super.titleString = (String) FeResourceManager.getString("FEWZ_STEP3") ;
		// Build HTML String (formatted with MessageFormat)
		super.descriptionString = htmlString;
		completeState = false;
		
		// Build the tab contents
		JPanel fedMapNativeTab = commonConstructor();
		
		new SajCmnEnabler().enableAll(fedMapNativeTab);
		
		// This runs after enableAll, so both buttons start disabled until the selection listeners
		// registered in addEvents see a selected row.
		mapBtn.setEnabled(false);
		unmapBtn.setEnabled(false);
		
		// Get the Server List from FedEntityModel
		setServerList();
		
		// update UI Server list and Native Attributes list tables for Update mode
		if (!bNew && fedMappingModel._mapFedAttrVec.size()>0) {
			
			String mapFedAttr = null;
			String mapNativeAttr = null;
			String mapNativeEntity = null;
			String mapAttrType = null;
			String mapServer = null;
			
			int outOfIndex = 0;
			// Index 0 is the first mapping, and the size check above keeps elementAt(0) in range.
			// The five _map vectors are parallel, and index i of each describes one mapping.
			mapFedAttr = (String)fedMappingModel._mapFedAttrVec.elementAt(outOfIndex);
			mapNativeAttr = (String)fedMappingModel._mapNativeAttrVec.elementAt(outOfIndex);
			mapNativeEntity = (String)fedMappingModel._mapNativeEntityVec.elementAt(outOfIndex);
			mapAttrType = (String)fedMappingModel._mapAttrTypeVec.elementAt(outOfIndex);
			mapServer = (String)fedMappingModel._mapServerVec.elementAt(outOfIndex);
			
			// Set server select to first one in merged fed/mapping vector
			serverCB.setSelectedItem(mapServer);
			
			// Set native entity select to first one in merged fed/mapping vector
			natEntityCB.removeAllItems();
			// Get cached entities from Inventory Model
			String firstServer = mapServer;
			// The entity combo is rebuilt for the first mapped server, with ALL first, matching
			// the layout the server listener builds.
			Vector entities = serverInvModel.getCachedEntities(firstServer);
			natEntityCB.addItem(All);
			if (entities != null) {
				for (int i = 0; i<entities.size(); i++) {
					String entName = (String) entities.elementAt(i);
					natEntityCB.addItem(entName);
				}
			}                                
			// set to first entity from mapped attributes
			natEntityCB.setSelectedItem(mapNativeEntity);
			
			// add each mapped attribute as a row of maTable and
			// load the native attrs of its server, entity and attrType
			
			for (int i=0; i<fedMappingModel._mapFedAttrVec.size(); i++) {
				// The five vectors must have the same length, or elementAt throws for the shorter
				// ones.
				String fedAttr = (String) fedMappingModel._mapFedAttrVec.elementAt(i);
				String natAttr = (String) fedMappingModel._mapNativeAttrVec.elementAt(i);
				String natEntity = (String) fedMappingModel._mapNativeEntityVec.elementAt(i);
				String attrType = (String) fedMappingModel._mapAttrTypeVec.elementAt(i);
				String server = (String) fedMappingModel._mapServerVec.elementAt(i);
				FeWizMapAttrTableRow row = new FeWizMapAttrTableRow(fedAttr, natAttr, natEntity, server, attrType);
				maTable.addRow(row);
				
				// This call is made for its registration in the native inventory. The naTable rows
				// it adds are dropped by clearTable right after the loop.
				getNativeAttrs(server, natEntity, attrType, false);
			}
			
			// This empties the table filled by the loop above. The user reloads it with the
			// Retrieve button.
			naTable.clearTable();
			mapBtn.setEnabled(false);
			if (fedMappingModel.maTable.getRowCount() > 0) {
				unmapBtn.setEnabled(true);
			} else {
				unmapBtn.setEnabled(false);
			}

		}
		
		// Listeners are registered only after the update-mode tables are loaded.
		addEvents();
		
		// Get attributes types from FedEntityModel
		setNatAttrTypeList();
		
	}
	

	/**
	 * Initialize the primary dialog components.
	 */
	protected JComponent getContentComponent ()
	{	    
	    // Select Federated Attributes SelectionArea
	    SajCmnStringKeyPair selFedString = (SajCmnStringKeyPair) FeResourceManager.getString("SELECT_FED_ATTRS");
		lbSelFedAttr = new JLabel (selFedString.string);
		lbSelFedAttr.setDisplayedMnemonic(selFedString.key);
	    
		fedAttrCB = new JComboBox(fedEntityModel._fedAttrNameVec);  

		// associate label with attr combobox
		lbSelFedAttr.setLabelFor(fedAttrCB);
			
		// Select Native Attributes Selection Area
		lbSelNatAttr = new JLabel ((String) FeResourceManager.getString("SELECT_NATIVE_ATTRS"), SwingConstants.LEFT);
 			
		// Content Servers, Native Entity, and Attribute Type
		SajCmnStringKeyPair serverString = (SajCmnStringKeyPair) FeResourceManager.getString("CONTENT_SERVERS");
		lbSelServer = new JLabel (serverString.string);
		lbSelServer.setDisplayedMnemonic(serverString.key);
	    serverCB = new JComboBox(); 
		// associate server combo box label with server combo box
		lbSelServer.setLabelFor(serverCB);

		serverCB.setMaximumSize(new Dimension(130, 20));
		serverCB.setPreferredSize(new Dimension(130, 20));
		
		SajCmnStringKeyPair entString = (SajCmnStringKeyPair) FeResourceManager.getString("NATIVE_ENTITY");
		lbSelNatEnt = new JLabel (entString.string);
		lbSelNatEnt.setDisplayedMnemonic(entString.key);
	    natEntityCB = new JComboBox();
		// associate label with native entity combo box 
		lbSelNatEnt.setLabelFor(natEntityCB);

		natEntityCB.setMaximumSize(new Dimension(130, 20));
		natEntityCB.setPreferredSize(new Dimension(130, 20));
		
		SajCmnStringKeyPair typeString = (SajCmnStringKeyPair) FeResourceManager.getString("ATTRS_TYPE");
		lbSelAttrType = new JLabel (typeString.string);
		lbSelAttrType.setDisplayedMnemonic(typeString.key);
		attrTypeCB = new JComboBox();
		// associate attr type combo box label with attr type combo box 
		lbSelAttrType.setLabelFor(attrTypeCB);

		attrTypeCB.setMaximumSize(new Dimension(130, 20));
		attrTypeCB.setPreferredSize(new Dimension(130, 20));

		// Map Native Attributes Selection Area
		lbNativeAttrs = new JLabel ((String) FeResourceManager.getString("NATIVE_ATTRS"), SwingConstants.LEFT);

		int list_width = 250;
		int list_height = 90;
		native_attrs_list = new JTable(naTable);
		native_attrs_list.setRowSelectionAllowed(true);
		native_attrs_list.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		native_attrs_list.setPreferredScrollableViewportSize(new Dimension(list_width, 90));
		native_attrs_list.setMinimumSize(new Dimension(list_width, list_height));
		
		setTableHeaderWidth(native_attrs_list);
		
		nativeAttrsListSP = new JScrollPane(native_attrs_list);
		nativeAttrsListSP.setPreferredSize(new Dimension(list_width, 90));
		nativeAttrsListSP.setHorizontalScrollBarPolicy (JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		lbMapAttrs = new JLabel ((String) FeResourceManager.getString("MAP_ATTRS"), SwingConstants.LEFT);
		list_width = 300;
		list_height = 80;
		map_attrs_list = new JTable(maTable);
		map_attrs_list.setRowSelectionAllowed(true);
		map_attrs_list.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		map_attrs_list.setPreferredScrollableViewportSize(new Dimension(350, 80));
		map_attrs_list.setMinimumSize(new Dimension(list_width, list_height));
		
		setTableHeaderWidth(map_attrs_list);
				
		mapAttrsListSP = new JScrollPane(map_attrs_list);
		mapAttrsListSP.setHorizontalScrollBarPolicy (JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		mapAttrsListSP.setPreferredSize(new Dimension(300, 80));
		
		SajCmnStringKeyPair retrieveString = (SajCmnStringKeyPair) FeResourceManager.getString("RETRIEVE_SERVER_BTN");
		retrieveBtn = new JButton(retrieveString.string);
		retrieveBtn.setMnemonic(retrieveString.key);
		
		SajCmnStringKeyPair mapString = (SajCmnStringKeyPair) FeResourceManager.getString("MAP_BTN");
		mapBtn         = new JButton(mapString.string);
		mapBtn.setMnemonic(mapString.key);
				
		SajCmnStringKeyPair unmapString = (SajCmnStringKeyPair) FeResourceManager.getString("UNMAP_BTN");
		unmapBtn       = new JButton(unmapString.string);
		unmapBtn.setMnemonic(unmapString.key);
				
				
		// Now do the layout
		JComponent tab = layoutComponent();

		return tab;
	}
	
	/**
	 * Set each table header to current pixel width 
	 * 
	 */
	private void setTableHeaderWidth(JTable listTable) {
		TableColumnModel columnModel = listTable.getColumnModel();
		TableModel tableModel = listTable.getModel();
		listTable.getTableHeader();
		listTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		
		int numCol = tableModel.getColumnCount();
		
		for (int i=0; i<numCol; i++) {
		   TableColumn col = columnModel.getColumn(i);
		   
		   String name = tableModel.getColumnName(i);
		   // The column is sized to its header text plus 25 pixels. A header 40 pixels wide gets a
		   // minimum and preferred width of 65.
		   int colWidth = listTable.getFontMetrics(listTable.getFont()).stringWidth(name);
		   int headerWidth = colWidth + 25;
		   
		   col.setMinWidth(headerWidth);
		   col.setPreferredWidth(headerWidth);
		}
	}
		
	/**
	 * Layout the panel components.
	 */
	private JComponent layoutComponent()
	{
		JComponent rf = null;
		
		//
		// Federated attribute Panel
		//
		JPanel fedAttrPanel = new JPanel();
		fedAttrPanel.setLayout(new GridBagLayout());
		fedAttrPanel.setPreferredSize(new Dimension(500, 50));

		SajCmnUtilities.gridBagLayoutHelper(fedAttrPanel, lbSelFedAttr,
								0, 0, 1, 1,
								GridBagConstraints.HORIZONTAL,
								GridBagConstraints.WEST,
								new Insets(5, 0, 5, 0),
								0, 0,
								1.0, 1.0);

		// The negative left inset pulls the combo 50 pixels into the label's column.
		SajCmnUtilities.gridBagLayoutHelper(fedAttrPanel, fedAttrCB,
								1, 0, 1, 1,
								GridBagConstraints.HORIZONTAL,
								GridBagConstraints.WEST,
								new Insets(0, -50, 5, 25),
								0, 0,
								1.0, 1.0);
		
		
		//
		// Retrieve Button Panel
		//
		Container retrieveBtnPanel = new JPanel(new GridBagLayout());
		SajCmnUtilities.gridBagLayoutHelper(retrieveBtnPanel, retrieveBtn,
								0, 0, 1, 1,
								GridBagConstraints.HORIZONTAL,
								GridBagConstraints.WEST,
								new Insets(0, 5, 10, 5),
								0, 0,
								1.0, 1.0);
								
								
		//
		// Server, Entity, PropType Panel
		//
		Container serverPanel = new JPanel();
		serverPanel.setLayout(new GridBagLayout());
		SajCmnUtilities.gridBagLayoutHelper(serverPanel, lbSelServer,
								0, 0, 1, 1,
								GridBagConstraints.HORIZONTAL,
								GridBagConstraints.WEST,
								new Insets(0, 5, 10, 0),
								0, 0,
								1.0, 1.0);
								
		// The negative left and top insets in this panel pull each combo toward its label and
		// close the row gaps.
		SajCmnUtilities.gridBagLayoutHelper(serverPanel, serverCB,
								1, 0, 1, 1,
								GridBagConstraints.HORIZONTAL,
								GridBagConstraints.WEST,
								new Insets(0, -10, 10, 0),
								0, 0,
								1.0, 1.0);
								
		SajCmnUtilities.gridBagLayoutHelper(serverPanel, lbSelNatEnt,
								0, 1, 1, 1,
								GridBagConstraints.HORIZONTAL,
								GridBagConstraints.WEST,
								new Insets(-5, 5, 10, 0),
								0, 0,
								1.0, 1.0);
								
		SajCmnUtilities.gridBagLayoutHelper(serverPanel, natEntityCB,
								1, 1, 1, 1,
								GridBagConstraints.HORIZONTAL,
								GridBagConstraints.WEST,
								new Insets(-5, -10, 10, 0),
								0, 0,
								1.0, 1.0);
		
		SajCmnUtilities.gridBagLayoutHelper(serverPanel, lbSelAttrType,
								0, 2, 1, 1,
								GridBagConstraints.HORIZONTAL,
								GridBagConstraints.WEST,
								new Insets(-5, 5, 10, 0),
								0, 0,
								1.0, 1.0);
								
		SajCmnUtilities.gridBagLayoutHelper(serverPanel, attrTypeCB,
								1, 2, 1, 1,
								GridBagConstraints.HORIZONTAL,
								GridBagConstraints.WEST,
								new Insets(-5, -10, 10, 0),
								0, 0,
								1.0, 1.0);
		
		
		//
		// Add panels from above here,
		//  serverPanel and retrieveBtnPanel
		//  to createPropertiesPanel and add it to serverAttributesPanel
		//
		
		JPanel createPropertiesPanel = new JPanel(new GridBagLayout());
				
		SajCmnUtilities.gridBagLayoutHelper(createPropertiesPanel, serverPanel,
								0, 0, 1, 1,
								GridBagConstraints.HORIZONTAL,
								GridBagConstraints.WEST,
								new Insets(5, 5, 5, 0),
								0, 0,
								1.0, 1.0);
								
		SajCmnUtilities.gridBagLayoutHelper(createPropertiesPanel, retrieveBtnPanel,
								0, 1, 1, 1,
								GridBagConstraints.HORIZONTAL,
								GridBagConstraints.WEST,
								new Insets(0, 5, 0, 0),
								0, 0,
								1.0, 1.0);
								
								
		//
		// serverAttributesPanel border and serverPanel/nativeAttrsListSP 
		//
		
	    // Preferred width of the native attributes border panel
	    int width2 = retrieveBtn.getPreferredSize().width;
	    int width1 = lbNativeAttrs.getPreferredSize().width;
	    // The panel is 200 pixels wider than its label and button together. A 120-pixel label and
	    // an 80-pixel button give 400.
	    int selSerAttSize = 200 + width1 + width2;
				
		Container nativeAttrsPanel = new JPanel();
		nativeAttrsPanel.setLayout(new GridBagLayout());
		SajCmnUtilities.gridBagLayoutHelper(nativeAttrsPanel, lbNativeAttrs,
								0, 0, 1, 1,
								GridBagConstraints.HORIZONTAL,
								GridBagConstraints.WEST,
								new Insets(0, 5, 0, 10),
								0, 0,
								1.0, 0.0);
		SajCmnUtilities.gridBagLayoutHelper(nativeAttrsPanel, nativeAttrsListSP,
								0, 1, 1, 1,
								GridBagConstraints.HORIZONTAL,
								GridBagConstraints.CENTER,
								new Insets(3, 5, 5, 10),
								0, 0,
								1.0, 1.0);
		
		JPanel serverAttributesPanel = new JPanel();
		serverAttributesPanel.setLayout(new GridBagLayout());
		EtchedBorder serverAttributesPanelPrefBorder = new EtchedBorder();
		serverAttributesPanel.setBorder(new TitledBorder(serverAttributesPanelPrefBorder, 
									(String) FeResourceManager.getString("SELECT_NATIVE_ATTRS"), TitledBorder.LEFT, TitledBorder.TOP));
		serverAttributesPanel.setPreferredSize(new Dimension(selSerAttSize, 150));
		
		SajCmnUtilities.gridBagLayoutHelper(serverAttributesPanel, createPropertiesPanel,
								0, 0, 1, 1,
								GridBagConstraints.HORIZONTAL,
								GridBagConstraints.WEST,
								new Insets(5, 0, 5, 0),
								0, 0,
								1.0, 1.0);
		 
		SajCmnUtilities.gridBagLayoutHelper(serverAttributesPanel,	nativeAttrsPanel,
								1, 0, 1, 1,
								GridBagConstraints.HORIZONTAL,
								GridBagConstraints.WEST,
								new Insets(5, 10, 5, 0),
								0, 0,
								1.0, 1.0);
		
		//
		// Add the map and unmap buttons
		//	to buttonPanel below
		//
						
		Container buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridBagLayout());
		SajCmnUtilities.gridBagLayoutHelper(buttonPanel, mapBtn,
								0, 0, 1, 1,
								GridBagConstraints.HORIZONTAL,
								GridBagConstraints.WEST,
								new Insets(10, 5, 10, 0),
								0, 0,
								1.0, 1.0);
		SajCmnUtilities.gridBagLayoutHelper(buttonPanel, unmapBtn,
								0, 1, 1, 1,
								GridBagConstraints.HORIZONTAL,
								GridBagConstraints.WEST,
								new Insets(10, 5, 10, 0),
								0, 0,
								1.0, 1.0);
		
		// 
		// Then add buttonPanel to mapAttrsPanelPrefBorder below
		//
		
	    // Panel for Mapping or Unmapping Native Attributes
		Container mapAttrsPanel = new JPanel();
		mapAttrsPanel.setLayout(new GridBagLayout());
		SajCmnUtilities.gridBagLayoutHelper(mapAttrsPanel, lbMapAttrs,
								0, 0, 1, 1,
								GridBagConstraints.HORIZONTAL,
								GridBagConstraints.WEST,
								new Insets(5, 5, 5, 10),
								0, 0,
								1.0, 0.0);
		SajCmnUtilities.gridBagLayoutHelper(mapAttrsPanel, mapAttrsListSP,
								0, 1, 1, 1,
								GridBagConstraints.BOTH,
								GridBagConstraints.CENTER,
								new Insets(2, 5, 5, 10),
								0, 0,
								1.0, 1.0);
		
		// mapAttrsPanel border
		JPanel mapAttrsPanelPrefBorder = new JPanel();
		// The same EtchedBorder instance borders both panels. Only serverAttributesPanel wraps it
		// in a title.
		mapAttrsPanelPrefBorder.setBorder(serverAttributesPanelPrefBorder);
		mapAttrsPanelPrefBorder.setLayout(new GridBagLayout());
		mapAttrsPanelPrefBorder.setPreferredSize(new Dimension(500, 150));
		
		SajCmnUtilities.gridBagLayoutHelper(mapAttrsPanelPrefBorder, buttonPanel,
								0, 0, 1, 1,
								GridBagConstraints.NONE,
								GridBagConstraints.WEST,
								new Insets(0, 10, 0, 0),
								0, 0,
								0.0, 1.0);
		 
		SajCmnUtilities.gridBagLayoutHelper(mapAttrsPanelPrefBorder, mapAttrsPanel,
								1, 0, 1, 1,
								GridBagConstraints.BOTH,
								GridBagConstraints.CENTER,
								new Insets(0, 10, 0, 0),
								0, 0,
								1.0, 1.0);
		
		JPanel mapAttributesPanel = new JPanel();
		mapAttributesPanel.setLayout(new GridBagLayout());
		
		SajCmnUtilities.gridBagLayoutHelper(mapAttributesPanel, fedAttrPanel,
								0, 0, 1, 1,
								GridBagConstraints.BOTH,
								GridBagConstraints.WEST,
								new Insets(5, 5, 0, 5),
								0, 0,
								1.0, 0.0);
		
		SajCmnUtilities.gridBagLayoutHelper(mapAttributesPanel,	serverAttributesPanel,
								0, 1, 1, 1,
								GridBagConstraints.BOTH,
								GridBagConstraints.CENTER,
								new Insets(5, 0, 0, 5),
								0, 0,
								1.0, 1.0);
					
		SajCmnUtilities.gridBagLayoutHelper(mapAttributesPanel,	mapAttrsPanelPrefBorder,
								0, 2, 1, 1,
								GridBagConstraints.BOTH,
								GridBagConstraints.WEST,
								new Insets(5, 0, 0, 5),
								0, 0,
								1.0, 1.0);
								
		//
		// Last Step, return mapAttributesPanel, wrapped in a
		// scroll pane if the native attributes panel is too wide
		//
		if (selSerAttSize > 800) {					 
			rf = mapAttributesPanel;
			JComponent scrollPane = new JScrollPane (rf);
			// The scroll pane is 100 pixels narrower than the panel. A selSerAttSize of 900 gives
			// a 800 x 200 viewport.
			scrollPane.setPreferredSize(new Dimension(selSerAttSize-100, 200));
			rf = scrollPane;
	  	} else {
	  		rf = mapAttributesPanel;
	  	}		  
										
		return rf;
	}
	
	 /**
	 *  Populate server list
	 */
	public void setServerList()
	{
		
		// Disable item listener when adding / removing items
		// from combo box.
		
		serverCB.removeItemListener(serverCBItemListener);
		serverCB.removeAllItems();
		
		String []serverList = fedEntityModel.getAllServerList();
		
		// Enable item listener
		serverCB.addItemListener(serverCBItemListener);
		
		// Enable native entity item listener here as well
		natEntityCB.addItemListener(natEntityCBItemListener);
		
		// The server listener is already added back, so the first addItem selects that server in
		// the empty combo and loads its entities.
		if (serverList != null) {
			for (int i = 0; i < serverList.length; i++) {
				serverCB.addItem(serverList[i]);
			}
			
			// ALL takes index 0 only when there is at least one real server. The loops in
			// retrieveAction start at 1 to skip it.
			if (serverList.length > 0)
				serverCB.insertItemAt(All, 0);
				
			// select the first server after "ALL"
			if (serverCB.getItemCount() > 1) {
				// Index 1 is serverList[0], which the first addItem already selected, so the
				// selection does not change here.
				serverCB.setSelectedIndex(1);
				serverCB.setSelectedItem(serverList[0]);
			}
		}
	}

	 /**
	 *  Populate native type list
	 */
	public void setNatAttrTypeList()
	{
		// Types are loaded only when the server combo has items, which holds ALL plus at least one
		// server.
		if (serverCB.getItemCount() > 0)
		{
			attrTypeCB.removeAllItems();
			
			String []attrTypeList = fedEntityModel.getAttrTypeList();
		
			attrTypeCB.addItem(All);
			
			for (int i = 0; i < attrTypeList.length; i++)
			{
				// The combo holds the resource-translated name of each type, not the raw entry of
				// attrTypeList.
				String nlsType = (String) FeResourceManager.getString(attrTypeList[i]);
				attrTypeCB.addItem(nlsType);
			}
		}
	}
	
	public FeWizNativeAttrTableModel getNativeAttrTable() {
		return naTable;
	}
	
	public FeWizMapAttrTableModel getMapAttrTable() {
		return maTable;
	}
		
	/**
	 * Register all the listeners for the components.
	 */
	private void addEvents ()
	{
	    native_attrs_list.getSelectionModel().addListSelectionListener(
		new ListSelectionListener()
		{
			public void valueChanged (ListSelectionEvent e)
			{
				// A row is selected in Native Attributes table 
				// Enable the map button

				int rowIndex = native_attrs_list.getSelectedRow();
				if (rowIndex >= 0) {
					mapBtn.setEnabled(true);
				} else {
					mapBtn.setEnabled(false);				
				}

			}	   
		});
		
		map_attrs_list.getSelectionModel().addListSelectionListener(
		new ListSelectionListener()
		{
			public void valueChanged (ListSelectionEvent e)
			{
				// A row is selected in Mapped List
				// Enable the unmap button
				int rowIndex = map_attrs_list.getSelectedRow();
				if (rowIndex >= 0) {
					unmapBtn.setEnabled(true);
				} else {
					unmapBtn.setEnabled(false);				
				}
			}	   
		});
				
	    // This to grab the selected fed Attr
	    fedAttrCB.addItemListener(
		new ItemListener()
		{
		    public void itemStateChanged(ItemEvent ie)
		    {
			selFedAttr = (String)fedAttrCB.getSelectedItem();
		    }
		});
			       
		attrTypeCB.addItemListener(
		new ItemListener()
		{
		    public void itemStateChanged(ItemEvent ie)
		    {
			selAttrType = (String)attrTypeCB.getSelectedItem();
			fedEntityModel.setSelAttrType(selAttrType);
		    }
		});
	    
	    // Retrieve button press
		retrieveBtn.addActionListener(
	    new ActionListener()
	    {
		    public void actionPerformed(ActionEvent e)
		    {
	    	    retrieveAction();
		    }
		});
	   	   
				
		mapBtn.addActionListener(
		new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
			   mapAction();
			}
		});

		unmapBtn.addActionListener(
		new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
			    unmapAction();
			}
		});
		
					
	}

	/**
	 * Set WAIT cursor, usually while DB is off searching server
	 */
	public void setWaitCursor()
	{
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
	}
	
	/**
	 * Set default cursor, usually for UI change or after DB search
	 */
	public void setDefaultCursor()
	{
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));	
	}
	
	/**
	* This is called by mapBtn.
	*/
	public void mapAction()
	{
			
		mapNativeAttrs();
		
		// mapNativeAttrs already sets completeState for both outcomes, so this only repeats the
		// non-empty case.
		if (maTable.getRowCount()>0) {
			completeState = true;
			wizFEDialog.updateButtonEnabledStates(completeState);
		}
	
	}
	
	/**
	* This is called by unmapBtn.
	*/
	public void unmapAction()
	{
			
		unmapNativeAttrs();
		
		// unmapNativeAttrs already sets completeState to false when the table empties, so this
		// only repeats the non-empty case.
		if (maTable.getRowCount()>0) {
			completeState = true;
			wizFEDialog.updateButtonEnabledStates(completeState);
		}
	
	}
	
	
	/**
	*  Retrieve button press 
	*/
	public void retrieveAction()
   {	   	   	   
	   
	   //	   Loads the native attributes table from the inventory cache.
	   //
	   //	   Steps:
	   //
	   //	   1. Get selected server, entity, and attrType.
	   //		  If "All" is selected for servers or native entities, each
	   //		  actual item of the corresponding combo box is used.
	   //
	   //	   2. For each actual server / entity combination, add the native
	   //		  attributes (of the selected attrType, or of any type for "All")
	   //		  that are not yet mapped to the UI table.

	   String actualServer;
		
	   String actualEntity = null;
		
	   // Make local copies of Server, Entity and all attr of selected list
	   String selServer        = (String)serverCB.getSelectedItem();  
	   String selNatEntity     = (String)natEntityCB.getSelectedItem();
	   String selAttrType  	   = (String)attrTypeCB.getSelectedItem();
		
	   // Initialize Vectors.  Clear Vectors first.
	   _natAttrNameVec.removeAllElements();
	   _natEntityVec.removeAllElements();
	   _natServerVec.removeAllElements();
	   _natAttrTypeVec.removeAllElements();
	   _natAttrControlVec.removeAllElements();
	   _natAttrLengthVec.removeAllElements();
	   _natAttrPrecisionVec.removeAllElements();
	   _natAttrScaleVec.removeAllElements();
	   _natAttrMinVec.removeAllElements();
	   _natAttrMaxVec.removeAllElements();
	   
	   
	   // Initialize UI table
	   naTable.clearTable();
	   
	   if (selNatEntity == null)
		   return;
	   
	   // Only the single server and single entity case passes true. The multi-combination loops
	   // pass false so that each call appends to the rows of earlier calls.
	   boolean bClear = true;
	   	   
	   // If "All" Servers of the select list are selected, 
	   if ((selServer.equals(All))) {

		   // Index 0 is ALL. With items [ALL, S1, S2] this visits S1 and then S2.
		   for (int i=1; i<serverCB.getItemCount(); i++) 
		   {
			   actualServer = (String) serverCB.getItemAt(i);
			   
			   boolean bClearServers = false;
			   
			   // If "All" Servers and "All" Native Entities of the select list are selected, 
			   if ((selNatEntity.equals(All))) {

					int nEntCount = natEntityCB.getItemCount();
					// Index 0 of the entity combo is ALL as well.
					for (int j=1; j<nEntCount; j++) 
					{
						actualEntity = (String) natEntityCB.getItemAt(j);
						
						boolean bClearEntity = false;
						
						if ((selAttrType.equals(All))) {
						
							getNativeAttrs(actualServer, actualEntity, bClearEntity);
								
						} else {								
						
							getNativeAttrs(actualServer, actualEntity, selAttrType, bClearEntity);
						}
					}
							
			   // If "All" Servers and a specific Native Entity of the select list are selected, 
			   } else {
					
					if ((selAttrType.equals(All))) {
					
						getNativeAttrs(actualServer, selNatEntity, bClearServers);
							
					} else {								
					
						getNativeAttrs(actualServer, selNatEntity, selAttrType, bClearServers);
					}
				}				
		   }
		   
	   // If a specific Server was selected..
	   } else {
			// If a specific Server and "All" Native Entities of the select list are selected, 
			if ((selNatEntity.equals(All))) {
				
				int nEntCount = natEntityCB.getItemCount();
				for (int j=1; j<nEntCount; j++) 
				{
					actualEntity = (String) natEntityCB.getItemAt(j);
					
					boolean bClearEntity = false;
					
					if ((selAttrType.equals(All))) {
					
						getNativeAttrs(selServer, actualEntity, bClearEntity);
							
					} else {								
					
						getNativeAttrs(selServer, actualEntity, selAttrType, bClearEntity);
					}
				}
						
		   // If a specific Server and a specific Native Entity of the select list are selected, 
		   } else {
				
					if ((selAttrType.equals(All))) {
							getNativeAttrs(selServer, selNatEntity, bClear);
					} else {								
								// Get native attrs for actual combination
							getNativeAttrs(selServer, selNatEntity, selAttrType, bClear);
					}
			}
		} 

	}	/// end RetrieveAction
	 
	
	
	/**
	 * Gets the Native Attrs of the given server and entity from cache,
	 * registers those of the given type in the native inventory and
	 * adds the ones that are not yet mapped to the native attributes table.
	 */
	public void getNativeAttrs(String server, String entity, String attrType, boolean bClear) 
	{
		Boolean bAdded = new Boolean(false);
		Boolean bSearchable = new Boolean(false);
		Boolean bList = new Boolean(false);
		Boolean bMulList = new Boolean(false);
		
		if (bClear) {

			naTable.clearTable();
		
		}
			  
		// The public field is overwritten by each call and holds the attributes of the last server
		// and entity read.
		natAttrVector = serverInvModel.getCachedAttrs(server, entity);
		
		System.out.println("*** Dialog *** -- getNatAttrs");

		if (natAttrVector != null) {
				
			// Add Native attrs associated with current Server, Entity, and Type
			for (int i = 0; i < natAttrVector.size(); i++) {
				
				DKAttrInventoryDefFed actualAttrDef = (DKAttrInventoryDefFed) natAttrVector.elementAt(i);
				   
				String actualAttrName  = ((dkAbstractAttrDef) actualAttrDef).getName();
								   	
			   	// Build full attr name (server/entity/Name)
			   	String attrPath = server + "/" + entity + "/" + actualAttrName;
	    		// attrPath and strType are built for every attribute. Only the type match below
	    		// decides inventory registration and the table row.
	    		String strType = FeAttribTypeMap.getName(((dkAbstractAttrDef)actualAttrDef).getType());
					    
				    // add to model lists
		  			 
					if (strType.equals(attrType)) {
						// Registration comes before the mapped check, so attributes already in
						// maTable are still registered.
						fedMappingModel.addToNativeInventory(actualAttrName, entity,server, attrType, actualAttrDef);	
						
						
						// check against mapTable to make sure attr is not yet mapped
						int mapTableRows = maTable.getRowCount();
						boolean bMapped = false;
						for (int k=0;k<mapTableRows; k++) {
							FeWizMapAttrTableRow mapTableRow = maTable.getRow(k);							
							
							String mapNatAttr = mapTableRow.getNativeAttr();
							String mapNatEntity = mapTableRow.getNativeEntity();
							String mapNatServer = mapTableRow.getServer();

							String mapAttrPath = mapNatServer + "/" + mapNatEntity + "/" + mapNatAttr;
							
							// Paths compare case-insensitively, so "S1/Doc/Title" matches a mapped
							// "s1/doc/TITLE".
							if (attrPath.equalsIgnoreCase(mapAttrPath)) {
								bMapped = true;
								k = mapTableRows;	// no need to check remaining map attrs, exit for loop
							}
							
						}
						
						// Native attr is not already mapped to fed attr (already checked in mapTable for existance)
						if (!bMapped) {
							// Add to table
							FeWizNativeAttrTableRow row = new FeWizNativeAttrTableRow(actualAttrName, entity, server, attrType);
							naTable.addRow(row);
						}

					}
				}
			}
				
	}	/// end getNativeAttrs
		   	  
	
	
	/**
	 * Gets the Native Attrs of the given server and entity from cache,
	 * registers all of them in the native inventory and adds the ones
	 * that are not yet mapped to the native attributes table.
	 */
	public void getNativeAttrs(String server, String entity, boolean bClear) 
	{
		Boolean bAdded = new Boolean(false);
		Boolean bSearchable = new Boolean(false);
		Boolean bList = new Boolean(false);
		Boolean bMulList = new Boolean(false);
		
		if (bClear) {
			naTable.clearTable();  	   	  	  	         	  		  	  
		}
		 			  
		natAttrVector = serverInvModel.getCachedAttrs(server, entity);
				
		if (natAttrVector != null) {
				
			// Add Native attrs associated with current Server and Entity
			for (int i = 0; i < natAttrVector.size(); i++) {
				
				DKAttrInventoryDefFed actualAttrDef = (DKAttrInventoryDefFed) natAttrVector.elementAt(i);

				String actualAttrName  = ((dkAbstractAttrDef) actualAttrDef).getName();
								   	
			   	// Build full attr name (server/entity/Name)
			   	String attrPath = server + "/" + entity + "/" + actualAttrName;
	    		// Unlike the typed overload, every attribute is registered, each with its own type
	    		// name.
	    		String strType = FeAttribTypeMap.getName(((dkAbstractAttrDef)actualAttrDef).getType());
					
				// add to model lists
				fedMappingModel.addToNativeInventory(actualAttrName, entity	,server, strType, actualAttrDef);	
						
						
				// check against mapTable to make sure attr is not yet mapped
				int mapTableRows = maTable.getRowCount();
				boolean bMapped = false;
				for (int k=0;k<mapTableRows; k++) {
					FeWizMapAttrTableRow mapTableRow = maTable.getRow(k);							
							
					String mapNatAttr = mapTableRow.getNativeAttr();
					String mapNatEntity = mapTableRow.getNativeEntity();
					String mapNatServer = mapTableRow.getServer();

					String mapAttrPath = mapNatServer + "/" + mapNatEntity + "/" + mapNatAttr;
							
					if (attrPath.equalsIgnoreCase(mapAttrPath)) {
						bMapped = true;
						k = mapTableRows;	// no need to check remaining map attrs, exit for loop
					}
							
				}
						
				// Native attr is not already mapped to fed attr (already checked in mapTable for existance)
				if (!bMapped && (actualAttrName != null)) {	
					// Add to table
					FeWizNativeAttrTableRow row = new FeWizNativeAttrTableRow(actualAttrName, entity, server, strType);
					// An attribute with a null name is registered in the inventory above but is
					// never shown in the table.
					naTable.addRow(row);
				}
			}
		}
	}	/// end getNativeAttrs
	          				  
	/**
	 * Maps the selected native attributes to the selected federated attribute.
	 */
	private void mapNativeAttrs()
	{
   		String fedAttr = null;
   		String natAttr = null;
   		String natEntity = null;
   		String natServer = null;
   		String attrType = null;
		
		int rowNA = 0;
   		int rowCountNA = native_attrs_list.getRowCount();
   		int rowCountMA = map_attrs_list.getRowCount();
   		
   		// The federated attribute is read from fedAttrCB, which holds its first item selected
   		// before any item event fires.
   		fedAttr = (String)fedAttrCB.getSelectedItem();
   		
   		int []selections =  native_attrs_list.getSelectedRows();
   		
   		int count = selections.length;
   		
   		if (count==0)
   			return;
   			
   		for (int i=0; i<count; i++) {
   			
   			
   			// getSelectedRows returns indices in ascending order, and each earlier pass has
   			// removed one row above this one. For example, selections 2, 5 and 7 are read as rows
   			// 2, 4 (5-1) and 5 (7-2).
   			rowNA = selections[i];
   			
   			// earlier selections were already removed from naTable
   			if (i > 0)
   				rowNA-=i;
   			
   			// remove selected row from naTable, add natAttr to maTable for selected row
   			FeWizNativeAttrTableRow rowNARow = naTable.getRow(rowNA);
				
			natAttr = rowNARow.getNativeAttr();
			natEntity = rowNARow.getNativeEntity();
			natServer = rowNARow.getServer();
			attrType = rowNARow.getAttrType();
			
			// validate that selected native attribute is not
			// already mapped to some other federated attribute, for example,
			// to avoid illegal map to two different federated
			// attributes.
			int result = fedMappingModel.addMapAttrList(fedAttr, natAttr, natEntity, 
										   				natServer, attrType);							
			
			// if mapping of native attribute
			// and another fed attr already exists, result will be == 1
			if (result == 1) {
				
				// A result of 1 or -1 ends the whole method here. Rows handled earlier in this
				// loop stay mapped, and the completeState update after the loop is not reached.
				String errormsgN = (String) FeResourceManager.getString("MAP_EXISTS");
				wizFEDialog.displayNotCreatedMessage(errormsgN);
				fedAttrCB.grabFocus();
				return;
			
			} else if (result == -1) {
				
				String errormsgM = FeResourceManager.getMessage("ATTRIB_MISMATCH");
				
				wizFEDialog.displayNotCreatedMessage(errormsgM);
				fedAttrCB.grabFocus();
				return;
				
			}
			
				
				// This is reached for any result other than 1 or -1. addMapAttrList has already
				// recorded the pair in the mapping model, and maTable mirrors that record.
				FeWizMapAttrTableRow rowMARow = new FeWizMapAttrTableRow (fedAttr, natAttr, natEntity, natServer, attrType);
				maTable.addRow(rowMARow);
				
				// This runs last, after the row's values are copied and the map row is added, so
				// rowNA still points at this row when it is removed.
				naTable.removeRowAt(rowNA);
				
		}	// End for loop through selections
		
		if (maTable.getRowCount()>0) {
			completeState = true;
			wizFEDialog.updateButtonEnabledStates(completeState);
		} else {
			completeState = false; 
			wizFEDialog.updateButtonEnabledStates(completeState);
		}

	}	/// end mapNativeAttrs


	/**
	 * Unmaps the selected rows of the map table and returns
	 * their native attributes to the native attributes table.
	 */
	private void unmapNativeAttrs()
	{
		int rowMA = 0;
   		int rowCountMA = map_attrs_list.getRowCount();
   		int rowCountNA = native_attrs_list.getRowCount();
   		
   		String fedAttr = null;
   		
   		fedAttr = selFedAttr;
   		
   		String natAttr = null;
   		String natEntity = null;
   		String natServer = null;
   		String attrType = null;
   		
   		int []selections =  map_attrs_list.getSelectedRows();
   		
   		int count = selections.length;
   		
   		if (count==0)
   			return;
   			
   		for (int i=0; i<count; i++) {
   			// The same ascending-order shift as in mapNativeAttrs applies here. For example,
   			// selections 0, 3 and 4 are read as rows 0, 2 and 2.
   			rowMA = selections[i];
   			
   			// earlier selections were already removed from maTable
   			if (i > 0)
   				rowMA-=i;
   			
   			// remove selected row from maTable, add natAttr
   			// to naTable to add back to list for re-selection
   			
   			// Gets row data so we can remove
   			// from map vector
   			FeWizMapAttrTableRow rowMARow = maTable.getRow(rowMA);

			natAttr = rowMARow.getNativeAttr();
			natEntity = rowMARow.getNativeEntity();
			natServer = rowMARow.getServer();
			attrType = rowMARow.getAttrType();
			// The fed attr is taken from the row, not from selFedAttr, so a row can be unmapped
			// whatever fedAttrCB currently shows.
			fedAttr = rowMARow.getFedAttr();


			// remove native attr from the Map vectors
			fedMappingModel.removeMapAttrList(fedAttr, natAttr, natEntity, 
										   				natServer, attrType);

			// remove native attr from the Map vectors
			fedMappingModel.removeFedAttrVector(fedAttr, natAttr, natEntity, natServer);
			
			// set Step 4 to be re-edited
			wizFEDialog.defineParms = true;
			
			// The row's values are read first because the row is gone after this call.
			maTable.removeRowAt(rowMA);
				
			// add to naTable to allow re-map
			
			FeWizNativeAttrTableRow rowNARow = new FeWizNativeAttrTableRow (natAttr, natEntity, natServer, attrType);				
			
			// The row is appended whatever server, entity or type filter naTable was last loaded
			// with.
			naTable.addRow(rowNARow);				
		}
		
		// page is complete while the map table has one or more rows
		if (maTable.getRowCount() > 0) {
			completeState = true;
			wizFEDialog.updateButtonEnabledStates(completeState);
		} else {
			completeState = false;
			wizFEDialog.updateButtonEnabledStates(completeState);
		}
		
	}	/// end unmapNativeAttrs

	
	
	/**
	 * Removes every mapped row of the given fed attr
	 * from mapTable to allow for re-mapping
	 */
	public void removeRowFromMapTable(String selFedAttrDeleted) 
	{
			
		// getRowCount is re-read on each pass because matching rows are removed inside the loop.
		for (int i=0; i<maTable.getRowCount(); i++) {
					
			FeWizMapAttrTableRow maTableRow = maTable.getRow(i);
						
			String mapFedAttr = maTableRow.getFedAttr();
						
			// This comparison is case-sensitive, unlike the path comparison in getNativeAttrs.
			if (mapFedAttr.equals(selFedAttrDeleted)) {
						
				String mapNatAttr = maTableRow.getNativeAttr();
				String mapNatEntity = maTableRow.getNativeEntity();
				String mapNatServer = maTableRow.getServer();
				String mapAttrType = maTableRow.getAttrType();
							
				fedMappingModel.removeMapAttrList(mapFedAttr, mapNatAttr, mapNatEntity,
							mapNatServer, mapAttrType);
							
				fedMappingModel.removeFedAttrVector(mapFedAttr, mapNatAttr, mapNatEntity, mapNatServer);
						
				maTable.removeRowAt(i);
				i--;	// decrement since we just removed a row
						
				// add to naTable to allow re-map
				FeWizNativeAttrTableRow row = new FeWizNativeAttrTableRow(mapNatAttr,  mapNatEntity,mapNatServer, mapAttrType);
				// The freed native attribute is appended to naTable whatever filter the table was
				// loaded with.
				naTable.addRow(row);
						
				// set Step 4 to be re-edited
				wizFEDialog.defineParms = true;
						
			}
		}	// end for loop - look for matches of fed attr from mapTable
		
		// page is complete while the map table has one or more rows
		if (maTable.getRowCount() > 0) {
			completeState = true;
			wizFEDialog.updateButtonEnabledStates(completeState);
		} else {
			completeState = false;
			wizFEDialog.updateButtonEnabledStates(completeState);
		}
						
	}
	
	/**
	 * This listener is used for native entity combo
	 */
	class NatEntityCBItemListener implements ItemListener {
		
		Vector attrControlVec = new Vector();
		Vector attrPrecisionVec = new Vector();
		Vector attrMaxVec = new Vector();
		Vector attrMinVec = new Vector();
		Vector attrScaleVec = new Vector();
		boolean updatable, queryable, nullable, textSearchable;
		
	  	// This method is called upon selection of data store object entity name
	    // from native entity combo box
		public void itemStateChanged(ItemEvent e) {
					
			String prevEnt = fedEntityModel.getSelNatEntity();
			
			String selServer      = (String)serverCB.getSelectedItem();
			// This value is taken from the event, not from the combo. A change fires DESELECTED
			// with the old item and then SELECTED with the new one, so the model ends with the new
			// entity.
			String selNatEntity   = (String)e.getItem();
			selAttrType 	      = (String)attrTypeCB.getSelectedItem();
			
			// Update entity in model
			fedEntityModel.setSelNatEntity(selNatEntity);
			
		}
			
	}	// end NatEntityCBItemListener
		
		/**
	 	* This listener is used for server combo;
	 	* it reloads the entity combo with the
		* entities of the selected server, or of
		* all servers when ALL is selected.
		*/
		class ServerCBItemListener implements ItemListener
		{
		    
		    // This method is called upon selection of datastore from datastore combo box
		    public void itemStateChanged(ItemEvent e)
		    {
			
			// change to wait cursor
			setWaitCursor();
			
			// remove native entities; the entities
			// of the selected server(s) are added back below
			
			natEntityCB.removeItemListener(natEntityCBItemListener);
			natEntityCB.removeAllItems();
			
			// This value is read from the combo, not from the event, so both the DESELECTED and
			// the SELECTED event of one change load the newly selected server's entities.
			String selServer = (String)serverCB.getSelectedItem();
			Vector dsInv = new Vector();
			
			boolean moreEntity = false;
			
			try
			{
			    if (selServer.equals("ALL")) {
			    	// Loop through server items, adding entity to inventory model
					for (int i=1; i<serverCB.getItemCount(); i++)
					{
						String actualServer = (String)serverCB.getItemAt(i);
						
						// Get server reference
						dsAdmin.getServer(actualServer);
						
						// 	Refresh entity
						boolean refresh = true;
						boolean bRefreshSchema = false;
				
						Vector entVec = new Vector();
						
						// Get entities from inventory model
						entVec = serverInvModel.getCachedEntities(actualServer, refresh, bRefreshSchema);
						// In the ALL case each pass overwrites this, so it keeps the value of the
						// last server queried.
						moreEntity = serverInvModel.isMoreEntity();
						
						// Entity names from every server are appended in server order, with no
						// removal of duplicates.
						for (int j=0; j<entVec.size();j++){
							dsInv.addElement(entVec.elementAt(j));
						}
						
					}
				} else {

					// Get server reference
					dsAdmin.getServer(selServer);
					
					// 	Refresh entity
					boolean refresh = true;
					boolean bRefreshSchema = false;
			
					// Get entities from inventory model
					dsInv = serverInvModel.getCachedEntities(selServer, refresh, bRefreshSchema);
					moreEntity = serverInvModel.isMoreEntity();
					
				}
				
			} catch (DKException exp) {
				
				
			} catch (Exception exp) {
				
				
			}
			
			// The listener is back before the combo is refilled. The model's selected entity
			// therefore follows each automatic selection below and ends as ALL.
			natEntityCB.addItemListener(natEntityCBItemListener);
			
			// The try block may leave dsInv holding whatever getCachedEntities returned or what
			// was gathered before an exception, and that may be null.
			if (dsInv != null) {  
				// Load native entity combo box
				for(int i=0; i<dsInv.size(); i++) {
						
					String entityName = (String) dsInv.elementAt(i);
					natEntityCB.addItem(entityName);
	
				}
				
				if (moreEntity) {
					natEntityCB.addItem(next);
				}
			}
						
			// ALL is inserted only when at least one entity was loaded. Otherwise the combo stays
			// empty with no selection.
			if (natEntityCB.getItemCount() > 0) {
				natEntityCB.insertItemAt(All, 0);
				// Index 0 is ALL, so setSelectedItem(All) on the next line leaves the selection
				// unchanged.
				natEntityCB.setSelectedIndex(0);
				natEntityCB.setSelectedItem(All);
			}
				
			// Exceptions in the try block are caught, so this line is reached and the wait cursor
			// is cleared on those paths too.
			setDefaultCursor();
			
		}		
	}

}
