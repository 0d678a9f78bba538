package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaConstants;
import com.ibm.mm.admin.client.CsaModelBase;
import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.dkAbstractAttrDef;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.stlsa.common.SajCmnEnabler;
import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.swing.SajCmnUtilities;
import com.ibm.stlsa.swing.SajCmnVerifyTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/** Step 4 of the federated entity wizard: define parameters.
 * 
 * @see FeWizFedEntityDialog
 */
public class FeWizFedDefineParmsTab
	extends FeFedEntityWizTab
	implements 
		DKConstant,
			DKConstantFed,
			CsaConstants,
			FeConstants
{		
	private static final String 
		copyright =
			"Examplecorp Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n" + 
			"(c) Copyright Examplecorp Corp. 1998, 1999, 2000.\n" + 
			"Licensed Materials - Property of Examplecorp\n" + 
			"All Rights Reserved.\n" + 
			"US Government Users Restricted Rights -\n" + 
			"Use, duplication or disclosure restricted by GSA ADP Schedule\n" + 
			"Contract with Examplecorp Corporation";
	FeWizFedEntityDialog wizFEDialog;
	FeWizFedEntityModel		 fedEntityModel;
	FeWizFedEntityMappingModel fedMappingModel;
	
	// labels
	private JLabel lbStep4;
	private JLabel lbStep4Desc,lbStep4Desc1,lbStep4Desc2;
	private JLabel lbSelFedAttr1,lbSpecifyParam,lbMapNatAttrs;
	private JLabel typeLabel = null;
	private JLabel lengthLabel = null;
	private JLabel precisionLabel = null;
	private JLabel minLabel = null;
	private JLabel scaleLabel = null;
	private JLabel maxLabel = null;
	
	//Button
	private JButton defineBtn,resetBtn;
	
	private String selFedAttr1=null; 
  // Text field
	protected SajCmnVerifyTextField 
		lengthTF = null,
		precisionTF = null,
		minTF = null,
		scaleTF = null,
		maxTF = null;
	// check boxes
	protected JCheckBox 
		nullCheckBox = null,
		queryCheckBox = null, 
		updateCheckBox = null,
		tsearchCheckBox = null;
	
	// combo box
	protected JComboBox 
		fedAttrCB1 = null,
		typeComboBox = null;
	
	// scroll panels
	protected JScrollPane 
		mapNativeAttrsListSP;  
	
	// vectors
		private Vector	mapAttrNameVec = new Vector(),
			mapAttrEntityVec = new Vector(),
			mapAttrServerVec = new Vector(),
			mapAttrTypeVec = new Vector(),
			mapAttrPrecisionVec = new Vector(),
			mapAttrScaleVec = new Vector(),
			mapAttrMaxVec = new Vector(),
			mapAttrMinVec = new Vector(),
			mapAttrLengthVec = new Vector(),		
			mapAttrControlVec = new Vector();
			
	private	Vector	attrTypeList = new Vector(),
			typeNameList = new Vector();
									
	private String fedEntityName,fedEntityDesc, fedAttrName,
	               fedNatAttr,fedNatEntity,fedServer;		
  	private Short  fedAttrType;
	private Integer fedAttrLength,fedAttrScale,fedAttrPrecision,
	fedAttrMax, fedAttrMin ;
	private Boolean fedAttrUpdate, fedAttrNull, fedAttrQuery, fedAttrTSearch;
	
	private boolean updatable, nullable, queryable, tsearchable;	
	
	private JTable map_native_attrs_list;
	
	//Declare local constants
	protected int 
		height = 0,
		width  = 0;	
	// Tells the wizard if the tab is complete and can be exited
	protected boolean completeState = false;
	
	/**
	 * The table model behind the mapping table. createFedAttrRow rebuilds it for each selected
	 * attribute.
	 */
	FeWizFedMappingTableModel fmTable = new FeWizFedMappingTableModel();
	FeWizFedAttribModel attrModel = new FeWizFedAttribModel();
 	
	/**
	 * bInitial is true only while the constructor fills the tab. It stops the type combo events
	 * from enabling DEFINE.
	 */
	boolean bCopy, bNew, bUpdate, bInitial;	
	
	String cmCommon = 
		System.getProperty("ADM_CMBENV_INI","c:\\Program Files\\IBM\\CMGMT");
	/**
	 * Without the ADM_CMBENV_INI property, help pages are read from the default directory.
	 */
	String htmlDir = "file://"+ cmCommon+ "\\doc\\help\\uamap\\eip\\";
	
	Object links[] = {htmlDir+"acc409.htm",             // +LinkString 
																htmlDir+"glossary.htm",         // +GlossaryTerm1
																htmlDir+"glossary.htm",         // +GlossaryTerm2 
  															htmlDir+"acc410.htm"        // +LinkString 
  							};	
  String baseHtmlString = (String)FeResourceManager.getString("FEWZ_PROPERTY_HTML");
  /**
   * The links fill placeholders {0} to {3} of the description text, in array order.
   */
  String htmlString = MessageFormat.format(baseHtmlString,links);
  String notMappedString = (String)FeResourceManager.getString("NOT_MAPPED");
		
	/**
	 *@param wizFEDialog - pointer to parent object
	 *@param tabIndex - index of this tab
	 *@param tabCount - number of tabs in this wizard
	 *@param p_bNew - TRUE if this is for a new federated entity
	 *@param p_bCopy - TRUE if this is for copying a federated entity
	 */
	public	FeWizFedDefineParmsTab(	FeWizFedEntityDialog 	wizFEDialog,
                                int     tabIndex, 
                                int     tabCount,
                                boolean p_bNew,
                                boolean p_bCopy
	) {
	
		super(wizFEDialog, tabIndex, tabCount, p_bNew, p_bCopy);
		// set implicit properties
		this.wizFEDialog = wizFEDialog;
		this.bNew = p_bNew;
		this.bCopy = p_bCopy;

		this.fedEntityModel = wizFEDialog.getFedEntityModel();
		this.fedMappingModel = wizFEDialog.getFedEntityMappingModel();
		
		// set properties of the wizard tab
		// set the tab title and wizard title
		super.tabTitleString = 
			((SajCmnStringKeyPair)FeResourceManager.getString("DEFINE_TAB")).string;
		super.titleString = (String)FeResourceManager.getString("FEWZ_STEP4");
		// set descriptions as HTML with parms
		super.descriptionString = htmlString;
		//Reset flags
		completeState = false;
	    // instantiate the tab's elements to create the tab's components
		JPanel wizPanel = this.commonConstructor();
 		// enableAll turns on every component, so DEFINE and RESET are switched off afterwards.
 		// They start disabled until a change or a define is made.
 		new SajCmnEnabler().enableAll(wizPanel);
 		this.defineBtn.setEnabled(false);
 		this.resetBtn.setEnabled(false);
 		
		// bInitial must be true before addEvents and setFedAttrTypeList. Filling the type combo
		// fires its item listener, and checkDefineState would otherwise enable DEFINE before the
		// user has changed anything.
		this.bInitial = true;
 		
		// Add event handling code 
		addEvents();
        setFedAttrTypeList();
        // From here on, edits and type changes enable DEFINE.
        this.bInitial = false;
	}	
	
	/**
	 * Create the component for this wizard tab.
	 *@return Add the newly created component to the panel.
	 */
	protected JComponent getContentComponent () {
		
    	// labels	
	
		// Select Native Attributes
		SajCmnStringKeyPair selFedAttrPair =
			(SajCmnStringKeyPair)FeResourceManager.getString("SELECT_FED_ATTRS");
    this.lbSelFedAttr1 = new JLabel(
      selFedAttrPair.string);
    this.lbSelFedAttr1.setDisplayedMnemonic(selFedAttrPair.key);
    
    lbSpecifyParam = new JLabel((String)FeResourceManager.getString("DEFINE_PARAMS"),
						JLabel.LEFT);
	
	lbMapNatAttrs = 
    new JLabel((String)FeResourceManager.getString("MAPPED_NATIVE_ATTRS"),JLabel.LEFT);

	// data types	

	typeLabel = new JLabel(
		(String)FeResourceManager.getString("DATA_TYPE")+"(1)");
	// The type label and the null check box use fixed mnemonics '1' and '2', which are appended to
	// their text.
	typeLabel.setDisplayedMnemonic('1');
				
	SajCmnStringKeyPair lengthPair = 
	(SajCmnStringKeyPair)FeResourceManager.getString("LENGTH");
	lengthLabel = new JLabel(lengthPair.string);
	lengthTF  = new SajCmnVerifyTextField(15);
	lengthTF.setAllowNumbersOnly(true);
	lengthTF.setAllowNegNumbers(false);
	// Length accepts up to 10 digits and no minus sign. The type combo lowers this limit for some
	// types.
	lengthTF.setMaxChars(10);
	// A space key means the resource defines no mnemonic, so none is set.
	if (lengthPair.key != KeyEvent.VK_SPACE)
	{
		lengthLabel.setDisplayedMnemonic(lengthPair.key);
	}
	lengthLabel.setLabelFor(lengthTF);
	
	SajCmnStringKeyPair precisionPair =
	(SajCmnStringKeyPair)FeResourceManager.getString("PRECISION");
	
	precisionLabel = new JLabel (precisionPair.string);
	precisionTF  = new SajCmnVerifyTextField(15);
	precisionTF.setAllowNumbersOnly(true);
	precisionTF.setAllowNegNumbers(false);		
	// Precision and scale accept at most two digits, so 0 to 99.
	precisionTF.setMaxChars(2);
	if (precisionPair.key != KeyEvent.VK_SPACE)
	{
		precisionLabel.setDisplayedMnemonic(precisionPair.key);
	}
	precisionLabel.setLabelFor(precisionTF);				
	
	SajCmnStringKeyPair scalePair =
	(SajCmnStringKeyPair)FeResourceManager.getString("SCALE");
	scaleLabel = new JLabel (scalePair.string);
	scaleTF  = new SajCmnVerifyTextField(15);
	scaleTF.setAllowNumbersOnly(true);
	scaleTF.setAllowNegNumbers(false);		
    scaleTF.setMaxChars(2);
	if (scalePair.key != KeyEvent.VK_SPACE)
	{
		scaleLabel.setDisplayedMnemonic(scalePair.key);
	}
	scaleLabel.setLabelFor(scaleTF);							
	
	SajCmnStringKeyPair minPair =
	(SajCmnStringKeyPair)FeResourceManager.getString("MIN");
	minLabel = new JLabel (minPair.string);
	minTF  = new SajCmnVerifyTextField(15);
	// Min and max do not disable negative numbers, unlike length, precision and scale.
	minTF.setAllowNumbersOnly(true);
	minTF.setMaxChars(10);
	if (minPair.key != KeyEvent.VK_SPACE)
	{
		minLabel.setDisplayedMnemonic(minPair.key);
	}
	minLabel.setLabelFor(minTF);			
	
	SajCmnStringKeyPair maxPair =
	(SajCmnStringKeyPair)FeResourceManager.getString("MAX");
	maxLabel = new JLabel (maxPair.string);
	maxTF  = new SajCmnVerifyTextField(15);
	maxTF.setAllowNumbersOnly(true);
	maxTF.setMaxChars(10);
	if (maxPair.key != KeyEvent.VK_SPACE)
	{
		maxLabel.setDisplayedMnemonic(maxPair.key);
	}
	maxLabel.setLabelFor(maxTF);			

	// combo boxes	
	this.fedAttrCB1 = new JComboBox();
	this.lbSelFedAttr1.setLabelFor(fedAttrCB1);
	
	this.typeComboBox = new JComboBox();
	this.typeLabel.setLabelFor(typeComboBox);
	
	// check boxes
	SajCmnStringKeyPair nullPair = 
	(SajCmnStringKeyPair)FeResourceManager.getString("NULL");
	this.nullCheckBox = new JCheckBox(nullPair.string+ "(2)");
	
	this.nullCheckBox.setMnemonic('2');
	
	SajCmnStringKeyPair updatePair = 
	(SajCmnStringKeyPair)FeResourceManager.getString("UPDATE");
	this.updateCheckBox = new JCheckBox(updatePair.string);
	this.updateCheckBox.setMnemonic(updatePair.key);	
	
	SajCmnStringKeyPair queryPair = 
	(SajCmnStringKeyPair)FeResourceManager.getString("QUERY");
	this.queryCheckBox = new JCheckBox(queryPair.string);
	this.queryCheckBox.setMnemonic(queryPair.key);	
	
	SajCmnStringKeyPair tsearchPair = 
	(SajCmnStringKeyPair)FeResourceManager.getString("TEXTSEARCH");
	this.tsearchCheckBox = new JCheckBox(tsearchPair.string);
	this.tsearchCheckBox.setMnemonic(tsearchPair.key);	
		
	//create a scroll pane
	map_native_attrs_list = new JTable(this.fmTable);
	map_native_attrs_list.setRowSelectionAllowed(true);
	map_native_attrs_list.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	map_native_attrs_list.setMinimumSize(new Dimension(500,80));
	this.setTableHeaderWidth(map_native_attrs_list);
	this.mapNativeAttrsListSP = new JScrollPane(map_native_attrs_list);
	this.mapNativeAttrsListSP.setPreferredSize(new Dimension(500,80));
	mapNativeAttrsListSP.
		setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
	
	//buttons	
	SajCmnStringKeyPair defineBtnPair = 
	(SajCmnStringKeyPair)FeResourceManager.getString("DEFINE_BTN");
	this.defineBtn = new JButton(defineBtnPair.string);
	this.defineBtn.setMnemonic(defineBtnPair.key);

	SajCmnStringKeyPair resetBtnPair = 
		(SajCmnStringKeyPair)FeResourceManager.getString("RESET_BTN");
	this.resetBtn = new JButton(resetBtnPair.string);
	// Add UA-Key for the button
	this.resetBtn.putClientProperty("UAKey", "JButtonResetBtn");
	this.resetBtn.setMnemonic(resetBtnPair.key);
	
	return layoutComponent();	
	}

/** *******************************************************************
 * private void setTableHeaderWidth(JTable table)
 * Recompute table header widths based on the header text.
 * @param  table  The table to be sized.
 *********************************************************************/
	private void setTableHeaderWidth( JTable table ) {
		TableColumnModel tableColModel = table.getColumnModel();
		TableModel tableModel = table.getModel();
		table.getTableHeader();
		//fix the attribute columns only
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); 
		int totalCols = tableModel.getColumnCount();
		int currColWidth;
		for ( int i=0 ; i < totalCols ; i++ ) {
			TableColumn tableCol = tableColModel.getColumn(i);
			String headerValue = tableModel.getColumnName(i);
			// A header whose text is 60 pixels wide gets a minimum and preferred width of 85. With
			// auto-resize off, columns keep at least this width.
			currColWidth = table.getFontMetrics(table.getFont()).
				stringWidth(headerValue) + 25 ; // 25 pixels of padding
			tableCol.setMinWidth(currColWidth);
			tableCol.setPreferredWidth(currColWidth);
		}
	}
	
	/**
	 * Layout the components for this tab
	 * @return component Return the layed out component..
	 */
	private JComponent layoutComponent() {
		// GridBagLayout method arguments
		// (Container container, Component component, int gridx, int gridy,
		//  int gridwidth, int gridheight, int fill, int anchor, 
		//  Insets insets, int ipadx, int ipady, double weightx, double weighty)
		JPanel topPanel = new JPanel(new GridBagLayout());
				
		SajCmnUtilities.gridBagLayoutHelper(topPanel,this.lbSelFedAttr1,0,0,1,1,
			GridBagConstraints.HORIZONTAL,GridBagConstraints.WEST,
			new Insets(0,5,5,5),0,0,1,1);	
		
		SajCmnUtilities.gridBagLayoutHelper(topPanel,this.fedAttrCB1,1,0,1,1,
			GridBagConstraints.HORIZONTAL,GridBagConstraints.WEST,
			new Insets(0,0,5,100),0,0,1,1);	
		
		JPanel mapAttrPanel = new JPanel(new GridBagLayout());
		Border etched = new EtchedBorder();
		TitledBorder entityBorder = new TitledBorder(etched,
							(String)FeResourceManager.getString("MAPPED_NATIVE_ATTRS"));
		mapAttrPanel.setBorder(entityBorder);

		SajCmnUtilities.gridBagLayoutHelper(mapAttrPanel,mapNativeAttrsListSP,0,0,1,1,
			GridBagConstraints.BOTH,GridBagConstraints.WEST,
			new Insets(5,10,10,10),0,0,1,1);	
			
		
		// mainPanel holds the top panel above the map attr panel
		JPanel mainPanel = new JPanel(new GridBagLayout());
		SajCmnUtilities.gridBagLayoutHelper(mainPanel,
			topPanel,0,0,1,1,GridBagConstraints.HORIZONTAL,
			GridBagConstraints.WEST,new Insets(0,0,5,25),0,0,1,1);	
		
		SajCmnUtilities.gridBagLayoutHelper(mainPanel,
			mapAttrPanel,0,1,1,1,GridBagConstraints.HORIZONTAL,
			GridBagConstraints.WEST,new Insets(-20,0,5,25),0,0,1,1);	
			
		
		// paramPanel contains data type, length and the other parameters
		JPanel paramPanel = new JPanel(new GridBagLayout());

		// calculate the Panel size
		int v1 = tsearchCheckBox.getPreferredSize().width +
                		 maxLabel.getPreferredSize().width + 
                     ((JTextField)maxTF).getPreferredSize().width;
		int v2 = typeLabel.getPreferredSize().width +typeComboBox.getPreferredSize().width +
                		 lengthLabel.getPreferredSize().width +
                		 ((JTextField)lengthTF).getPreferredSize().width;	

		// compute Panel size
		int height = 170; 
		// The panel width is 170 plus the wider of the two rows. For v1 300 and v2 450, this gives
		// 620.
		int width = height + Math.max(v1,v2);
		int defWidth = 600;
		if (v2 < 610) v2 = defWidth;		
		paramPanel.setPreferredSize(new Dimension(width,110));
		SajCmnUtilities.gridBagLayoutHelper(paramPanel,typeLabel,
			0,0,1,1,GridBagConstraints.HORIZONTAL,
			GridBagConstraints.WEST,new Insets(0,5,5,5),
			0,0,.5,0);	
			
		SajCmnUtilities.gridBagLayoutHelper(paramPanel,typeComboBox,
			1,0,1,1,GridBagConstraints.HORIZONTAL,
			GridBagConstraints.WEST,new Insets(0,-150,5,5),
			0,0,.5,0);	
		
		SajCmnUtilities.gridBagLayoutHelper(paramPanel,nullCheckBox,
			0,1,1,1,GridBagConstraints.HORIZONTAL,
			GridBagConstraints.WEST,new Insets(0,5,0,5),
			0,0,1,1);	
																	
		SajCmnUtilities.gridBagLayoutHelper(paramPanel,queryCheckBox,
			0,2,1,1,GridBagConstraints.HORIZONTAL,
			GridBagConstraints.WEST,new Insets(0,5,0,5),
			0,0,1,1);	
		
		SajCmnUtilities.gridBagLayoutHelper(paramPanel,updateCheckBox,
			0,3,1,1,GridBagConstraints.HORIZONTAL,
			GridBagConstraints.WEST,new Insets(0,5,0,5),
			0,0,1,1);	

		SajCmnUtilities.gridBagLayoutHelper(paramPanel,tsearchCheckBox,
			0,4,1,1,GridBagConstraints.HORIZONTAL,
			GridBagConstraints.WEST,new Insets(0,5,0,5),
			0,0,1,1);	
		
		SajCmnUtilities.gridBagLayoutHelper(paramPanel,lengthLabel,
			2,0,1,1,GridBagConstraints.HORIZONTAL,
			GridBagConstraints.WEST,new Insets(0,5,0,0),
			0,0,.5,1);

		SajCmnUtilities.gridBagLayoutHelper(paramPanel,lengthTF,
			3,0,1,1,GridBagConstraints.NONE,
			GridBagConstraints.EAST,new Insets(0,0,0,0),
			0,0,.5,1);	

		SajCmnUtilities.gridBagLayoutHelper(paramPanel,
			precisionLabel,2,1,1,1,GridBagConstraints.HORIZONTAL,
			GridBagConstraints.WEST,new Insets(0,5,0,0),
			0,0,.5,1);
                    
		SajCmnUtilities.gridBagLayoutHelper(paramPanel, precisionTF,
			3,1,1,1,GridBagConstraints.NONE,
			GridBagConstraints.EAST,new Insets(0,0,0,0),
			0,0,.5,1);	

		SajCmnUtilities.gridBagLayoutHelper(paramPanel,scaleLabel,
			2,2,1,1,GridBagConstraints.HORIZONTAL,
			GridBagConstraints.WEST,new Insets(0,5,0,0),
			0,0,.5,1);	
		
		SajCmnUtilities.gridBagLayoutHelper(paramPanel,scaleTF,
			3,2,1,1,GridBagConstraints.NONE,
			GridBagConstraints.EAST,new Insets(0,0,0,0),
			0,0,.5,1);
		
		SajCmnUtilities.gridBagLayoutHelper(paramPanel,minLabel,
			2,3,1,1,GridBagConstraints.HORIZONTAL,
			GridBagConstraints.WEST,new Insets(0,5,0,0),
			0,0,.5,1);	
		
		SajCmnUtilities.gridBagLayoutHelper(paramPanel,minTF,
			3,3,1,1,GridBagConstraints.NONE,
			GridBagConstraints.EAST,new Insets(0,0,0,0),
			0,0,.5,1);	

		
		SajCmnUtilities.gridBagLayoutHelper(paramPanel,maxLabel,
			2,4,1,1,GridBagConstraints.HORIZONTAL,
			GridBagConstraints.WEST,new Insets(0,5,0,0),
			0,0,.5,1);	

		
		SajCmnUtilities.gridBagLayoutHelper(paramPanel,maxTF,
			3,4,1,1,GridBagConstraints.NONE,
			GridBagConstraints.EAST,new Insets(0,0,0,0),
			0,0,.5,1);	
		
		// create a new panel for the define and reset buttons
		JPanel buttonGroup = new JPanel(new GridBagLayout());
		// compute panel width
		int btnWidth = Math.max(defineBtn.getPreferredSize().width,
                   resetBtn.getPreferredSize().width);
		
		buttonGroup.setPreferredSize(new Dimension(btnWidth,80));	                           	
		// add 2 buttons to button panel
		SajCmnUtilities.gridBagLayoutHelper(buttonGroup,defineBtn,
			0,0,1,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.WEST,
			new Insets(15,30,5,15),0,0,1,1);			
		SajCmnUtilities.gridBagLayoutHelper(buttonGroup,resetBtn,
			0,1,1,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.WEST,
			new Insets(5,30,15,15),0,0,1,1);
		
		// create a new panel and add paramPanel &
		// buttonPanel side by side
		JPanel combinePanel = new JPanel(new BorderLayout());
		// At 610 or wider the parameter panel is placed in a 550x130 scroll pane, so it does not
		// push the buttons off. Narrower panels are added directly.
		if (paramPanel.getPreferredSize().width >= 610){
			// create a scroll pane with paramPanel as viewport
			JScrollPane paramPanelSP = new JScrollPane(paramPanel);
			Border etched1 = new EtchedBorder();
			TitledBorder paramBorder = new TitledBorder(etched1, 
				(String)FeResourceManager.getString("DEFINE_PARAMS"));
			
			paramPanelSP.setBorder(paramBorder);
			paramPanelSP.setPreferredSize(new Dimension(550,130));
			combinePanel.add(paramPanelSP,BorderLayout.WEST);
			combinePanel.add(buttonGroup,BorderLayout.CENTER);
		}else{
			Border etched1 = new EtchedBorder();
			TitledBorder paramBorder = new TitledBorder(etched1, 
				(String)FeResourceManager.getString("DEFINE_PARAMS"));
			paramPanel.setBorder(paramBorder);
			combinePanel.add(paramPanel,BorderLayout.WEST);
			combinePanel.add(buttonGroup,BorderLayout.CENTER);
		}
		
		
		//add both mainPanel and combinePanel
		JPanel finalMainPanel = new JPanel(new GridBagLayout());
		SajCmnUtilities.gridBagLayoutHelper(finalMainPanel,
			mainPanel,0,0,1,1,GridBagConstraints.BOTH,
			GridBagConstraints.WEST,new Insets(0,0,5,0),0,0,1,1);	
		
		SajCmnUtilities.gridBagLayoutHelper(finalMainPanel,
			combinePanel,0,1,1,1,GridBagConstraints.BOTH,
			GridBagConstraints.WEST,new Insets(0,0,5,0),0,0,1,1);
		
		return finalMainPanel;
													 
	}
	
	public void setFedAttrTypeList()
	{
		// Removing and adding items fires the type combo listener.
		this.typeComboBox.removeAllItems();

		// Adds to attrTypeList and typeNameList in step with the combo items, which getType
		// depends on.
		String[] attrTypeList = this.fedEntityModel.getAttrTypeList();
		for (int i = 0; i < attrTypeList.length ; i++) {
			// Get supported attribute type names
			// and save them in the client native attrtypelist vector				
			String typeName = 
				(String)(FeResourceManager.getString(attrTypeList[i]));
			this.attrTypeList.addElement(attrTypeList[i]);
			this.typeNameList.addElement(typeName);
			this.typeComboBox.addItem(typeName);		
		}
	}	
		
	// enable the DEFINE button unless the tab is still being initialized
	final void checkDefineState() {
		// Only ever enables. The button is disabled again only by defineAction.
		if (this.bInitial) return;
		this.defineBtn.setEnabled(true); 
	}
	
	private void addEvents(){
		
		// add listener to the comboboxes
		this.fedAttrCB1.addItemListener(new ItemListener() {  
        	public void itemStateChanged(ItemEvent e) {
			int rowCount = fmTable.getRowCount();
			// Index -1 means nothing is selected. The table and fields are then left as they are,
			// but the wizard is still allowed to move on.
			if (fedAttrCB1.getSelectedIndex() >= 0) {
				String selFedAttr1 = (String)fedAttrCB1.getSelectedItem();
				// The table must be rebuilt before setDefaultAttrValues, which reads the fill
				// values from its rows.
				createFedAttrRow(selFedAttr1); 
				setDefaultAttrValues(selFedAttr1);    
			}
			// Ensure this wizard tab allows exit.
			// Even if this tab did not make any changes.
			wizFEDialog.updateButtonEnabledStates(true);
      	}
   	});
		
		this.lengthTF.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				checkDefineState();
			}
		});
		
		this.precisionTF.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				checkDefineState();
			}
		});			

		this.scaleTF.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				checkDefineState();
			}
		});						

		this.maxTF.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				checkDefineState();
			}
		});									

		this.minTF.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				checkDefineState();
			}
		});											

    	this.defineBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {	 
        	 	String selFedAttr1 = (String)fedAttrCB1.getSelectedItem();
        	 	// defineAction disables DEFINE. RESET becomes available only after a define.
        	 	defineAction(selFedAttr1);
				resetBtn.setEnabled(true);    
			}
		});
		this.resetBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {	 
				resetAction();
				// After a reset the restored values can be defined again.
				defineBtn.setEnabled(true);  
			}
		});
		this.typeComboBox.addItemListener(new ItemListener() {  
        	public void itemStateChanged(ItemEvent e) {
		        String typeName = (String)typeComboBox.getSelectedItem();
		        fedEntityModel.setSelFedAttrType(typeName);
		        checkDefineState();
				//Set the values for the components
				//based on the type selected by the user
				int typeNameIndex = 0;
				// Looks up the selected name in typeNameList ignoring case. If no entry matches,
				// index 0 is used.
				for (int j=0; j < attrTypeList.size() ; j++){
					String typeStr = (String)typeNameList.elementAt(j);
					if (typeStr.equalsIgnoreCase(typeName)){
						typeNameIndex = j;
						break;
					}
				}
				// Each type code sets which parameter fields are enabled and how many characters
				// they accept. Codes not listed leave the current enabled state as it is.
				switch(FeAttribTypeMap.getConstant(
							(String)(attrTypeList.elementAt(typeNameIndex)))){
					case 1:
						//Also set the maximum length
						lengthTF.setMaxChars(4);
						enableComponentsForStringType(true);
						break;
					case 2:
						//Also set the maximum length
						lengthTF.setMaxChars(3);
						enableComponentsForStringType(true);
						break;
					case 3:
						// short
						minTF.setMaxChars(6);
						maxTF.setMaxChars(6);
						enableComponentsForNumericalType(true);
						break;
					case 4:
						// long
						minTF.setMaxChars(10);
						maxTF.setMaxChars(10);
						enableComponentsForNumericalType(true);
						break;
					case 6:
						enableComponentsForDecimalType(true);
					 	break;
					case 7:
					case 8:
					case 9:
						enableComponentsForDateTimeType(true);
					    break;
					case 10:
					 	enableComponentsForDateTimeType(true);
				  	break;
					case 18:
					case 19:
					case 25:
						lengthTF.setMaxChars(10);
						enableComponentsForStringType(true);
						break;
					default:
						break;
				}
																	
      	}
   	});
		
			
	}
	
	
		
	/** *******************************************************************
	 * Rebuild the mapping table for the selected federated attribute.
	 * @param selFedAttr1 - name of the selected federated attribute
	 *********************************************************************/
		
	public void createFedAttrRow(String selFedAttr1){
		// Clearing first keeps rows of the previously selected attribute out of the table.
		this.fmTable.clearTable();
		this.fedMappingModel.createFedAttrRow(selFedAttr1,fmTable);
	}
	
	public void createFedAttrMapping(String fedAttr, String nativeAttr,
                           			 String natAttrEntity, String natAttrServer,
                                     DKAttrDefFed fedAttrInfo,
                           			 boolean mapping)
   {

		// Read the characteristics of the federated attribute
		// from its definition

		short type = ((dkAbstractAttrDef)fedAttrInfo).getType();
		String lTypeStr = FeAttribTypeMap.getName(type);
		Short  ltype = new Short(type);
		Integer lLength =    new Integer(((dkAbstractAttrDef)fedAttrInfo).getSize());
		Integer lPrecision = new Integer(((dkAbstractAttrDef)fedAttrInfo).getPrecision());
		Integer lScale =     new Integer(((dkAbstractAttrDef)fedAttrInfo).getScale());
		Integer lMax =       new Integer(((dkAbstractAttrDef)fedAttrInfo).getMax());
		Integer lMin =       new Integer(((dkAbstractAttrDef)fedAttrInfo).getMin());
		Boolean lQuery =     new Boolean(((dkAbstractAttrDef)fedAttrInfo).isQueryable());
		Boolean lUpdate =    new Boolean(((dkAbstractAttrDef)fedAttrInfo).isUpdatable());
		Boolean lNull =      new Boolean(((dkAbstractAttrDef)fedAttrInfo).isNullable());
		Boolean lTSearch =   new Boolean(((dkAbstractAttrDef)fedAttrInfo).isTextSearchable());

		this.fedMappingModel.addFedAttrVector(fedAttr, 
			nativeAttr, natAttrEntity, natAttrServer, ltype, lLength,
			lPrecision, lScale,lMax,lMin, lUpdate, lQuery, lNull, lTSearch);
		
    }
	
 	/**
 	 * When fedAttrInfo is null, the row gets type code 0, length 10, zero for the numbers,
 	 * nullable, queryable and updatable on, and text search off.
 	 */
 	public void createFedAttrNoMapping(String fedAttr, String nativeAttr,
                           String natAttrEntity, String natAttrServer,
                           DKAttrDefFed fedAttrInfo,
                           boolean mapping){
	 // As the fed attrib is not mapped to any cm attrib, assume characteristics.	
		Integer lLength =    new Integer(10);
		Integer lPrecision = new Integer(0);
		Integer lScale =     new Integer(0);
		Integer lMax =       new Integer(0);
		Integer lMin =       new Integer(0);
		Boolean lQuery =     new Boolean(true);
		Boolean lUpdate =    new Boolean(true);
		Boolean lNull =      new Boolean(true);
		Boolean lTSearch =   new Boolean(false);
	 
	    // default to type code 0
	    String fedAttrType = FeAttribTypeMap.getName(((short)0));
	    
	    Short filler = new Short ((short)0);
		Short  ltype = filler; 
		
		// Check if the fed attr we want to map is available 
		// if not, we will pass filler values...
		if (fedAttrInfo != null) {
		
			short type = ((dkAbstractAttrDef)fedAttrInfo).getType();
			String lTypeStr = FeAttribTypeMap.getName(type);
			ltype = new Short(type);
			lLength =    new Integer(((dkAbstractAttrDef)fedAttrInfo).getSize());
			lPrecision = new Integer(((dkAbstractAttrDef)fedAttrInfo).getPrecision());
			lScale =     new Integer(((dkAbstractAttrDef)fedAttrInfo).getScale());
			lMax =       new Integer(((dkAbstractAttrDef)fedAttrInfo).getMax());
			lMin =       new Integer(((dkAbstractAttrDef)fedAttrInfo).getMin());
			lQuery =     new Boolean(((dkAbstractAttrDef)fedAttrInfo).isQueryable());
			lUpdate =    new Boolean(((dkAbstractAttrDef)fedAttrInfo).isUpdatable());
			lNull =      new Boolean(((dkAbstractAttrDef)fedAttrInfo).isNullable());
			lTSearch =   new Boolean(((dkAbstractAttrDef)fedAttrInfo).isTextSearchable());
		
			fedAttrType = lTypeStr;
		}

		this.fedMappingModel.addFedAttrVector(fedAttr, nativeAttr, natAttrEntity, 
			natAttrServer, ltype, lLength,  lPrecision, lScale, lMax, lMin, lUpdate, 
			lQuery, lNull, lTSearch); 	
	}	

	// Fill the parameter fields from the mapping rows of the selected Fed Attr
	public void setDefaultAttrValues(String selFedAttr){
		
		Integer lLength = new Integer(0);
		Boolean lQuery=new Boolean(false);
		Integer lScale = new Integer(0);
		Integer lPrecision = new Integer(0);
		Integer lMax = new Integer(0);
		Integer lMin = new Integer(0);
		Boolean lUpdate=new Boolean(false);
		Boolean lNull=new Boolean(false);
		Boolean lTSearch=new Boolean(false);
		String lType = null;

		int rowCount = this.fmTable.getRowCount();
		dkAttrDef tmpDef=null;
		if(rowCount > 0){
			for(int i=0;i<rowCount;i++){
				FeWizFedMappingTableRow row = fmTable.getRow(i);
				String natAttrEntity = row.getNativeEntity();
				String natAttrServer = row.getServer();
				
				String natAttrName = row.getNativeAttr();
				String fedAttrName = selFedAttr;
				// create key from fedAttribMapping table
				String key = fedAttrName + "/" + natAttrServer + "/" +
				 natAttrEntity + "/" + natAttrName;
				
				// values of the current row
				Integer rowLength, rowScale, rowPrecision, rowMax, rowMin;
				// A stored definition under the key wins over the values shown in the row. The key
				// joins fed attribute, server, entity and native attribute with "/", for example
				// "A/S1/E1/N1".
				if ((this.fedMappingModel.fedAttrInfo != null) &&
					(this.fedMappingModel.fedAttrInfo.containsKey(key)))
				{
					tmpDef = this.fedMappingModel.getFedAttrInfo(key);
					lType =  FeAttribTypeMap.getName(tmpDef.getType());
					lUpdate= new  Boolean(tmpDef.isUpdatable());
					lNull = new  Boolean(tmpDef.isNullable());
					lQuery= new  Boolean(tmpDef.isQueryable());
					lTSearch = new  Boolean(tmpDef.isTextSearchable());
					rowLength = new Integer(tmpDef.getSize());
					rowScale =    new Integer(tmpDef.getScale());
					rowPrecision= new Integer(tmpDef.getPrecision());
					rowMax   =    new Integer(tmpDef.getMax());
					rowMin   =    new Integer(tmpDef.getMin());
				}
				else
				{
					// Flags in a row are strings, compared case-insensitively with the resource
					// text for "true". Any other text counts as false.
					String checkState = (String)FeResourceManager.getString("true");
					lType =row.getAttrType();
				
					if(row.getAttrNull().equalsIgnoreCase(checkState))
						lNull=new Boolean(true);
					else
						lNull=new Boolean(false);
					if(row.getAttrQuery().equalsIgnoreCase(checkState))
						lQuery=new Boolean(true);
					else
						lQuery=new Boolean(false);
					if(row.getAttrUpdate().equalsIgnoreCase(checkState))
						lUpdate=new Boolean(true);
					else
						lUpdate=new Boolean(false);
					if(row.getAttrTSearch().equalsIgnoreCase(checkState))
						lTSearch=new Boolean(true);
					else
						lTSearch=new Boolean(false);
					rowLength = row.getAttrLen();
					rowScale =    row.getAttrScale();
					rowPrecision= row.getAttrPrecision();
					rowMax   =    row.getAttrMax();
					rowMin   =    row.getAttrMin();
				}
				// take the largest size for attribute
				if (lLength.intValue() < rowLength.intValue())
					lLength =rowLength;
				if (lScale.intValue() < rowScale.intValue())
					lScale =rowScale;
				if (lPrecision.intValue() < rowPrecision.intValue())
					lPrecision =rowPrecision;
				if (i == 0 || lMax.intValue() < rowMax.intValue())
					lMax =rowMax;
				// Min keeps the smallest value seen and max the largest. Both start from the
				// first row, so rows with min 3 and 7 give 3.
				if (i == 0 || lMin.intValue() > rowMin.intValue())
					lMin =rowMin;
			}
			// Selecting the type fires the type combo listener, which enables the matching fields.
			// This runs before the text fields are filled below.
			this.typeComboBox.setSelectedItem(lType);
		}	
		else{
			// An attribute with no mapping rows falls back to the first type and fixed values:
			// length 10, zero for the numbers, nullable, queryable and updatable on, text search
			// off.
			this.typeComboBox.setSelectedIndex(0);
			lLength = new Integer(10);
			lScale =    new Integer(0);
			lPrecision= new Integer(0);
			lMax   =    new Integer(0);
			lMin   =    new Integer(0);
			lUpdate=new Boolean(true);
			lNull=new Boolean(true);
			lQuery=new Boolean(true);
			lTSearch=new Boolean(false);
		}
	    	
		
		this.lengthTF.setText(lLength.toString());
        this.precisionTF.setText(lPrecision.toString());
	    this.scaleTF.setText(lScale.toString());
		this.maxTF.setText(lMax.toString());
	    this.minTF.setText(lMin.toString());		

		this.queryCheckBox.setSelected(lQuery.booleanValue());
	    this.updateCheckBox.setSelected(lUpdate.booleanValue());
	    this.nullCheckBox.setSelected(lNull.booleanValue());
	    this.tsearchCheckBox.setSelected(lTSearch.booleanValue());
   }	
	
	/** *****************************************************************
	 * Return the current attribute length.
	 * @return int - attribute length, or 0 if invalid
	 * 
	***************************************************************** */
	protected int getLength()
	{
		// Empty text gives -1, which is returned as 0. A disabled field also gives 0.
		int lenInt = -1;
		if (this.lengthTF.getText().length() != 0)
		{
			try
			{
				lenInt = (Integer.parseInt(lengthTF.getText()));
			}
			catch (NumberFormatException nfe)
			{
				lenInt = -1;
			}
		}

		return (lenInt < 0 || !lengthTF.isEnabled())? 0:lenInt;
	}

	/** *****************************************************************
	 * Return the current attribute precision.
	 * @return int - attribute precision, or 0 if invalid
	 * 
	***************************************************************** */
	protected int getPrecision()
	{
		// Empty or disabled gives 0.
		int precInt = -1;
		if(precisionTF .getText().length() != 0)
		{
			precInt = (Integer.parseInt(precisionTF.getText()));
		}

		return (precInt < 0 || !precisionTF.isEnabled())? 0:precInt;
	
	}//getPrecision
    
	/** *****************************************************************
	 * Return the current attribute min.
	 * @return int - attribute min, or 0 if the field is disabled
	 * 
	***************************************************************** */
	protected int getMin()
	{   	
		int minInt = -1;
		if((minTF.getText().length() != 0) && (!minTF.getText().equals("-"))) 	
        {
			try
			{    
				minInt = Integer.parseInt(minTF.getText());            
                // We need to determine that if the attirbute type is
                // Short (3) or Long(4), the value should be checked
                // against the range.
                if (getType() == 3 && 
                    (minInt > 32767 || minInt < -32768))
                {
                    // That means that we have exceeded the range of 
                    //  short. If it's a positive number, then what we 
                    //  need to do is to set it to the maximum value 
                    //  of short: 32767 or -32768 if it's negative number.
                    if (minTF.getText().startsWith("-"))
                    {
                        // We need to set the min value to the minimum value
                        //  if the attirbute type is long. Otherwise, we need
                        //  to set the value to the minimum size of short.
                        if (getType() == 4)
                        {
                            minTF.setText(Integer.toString(Integer.MIN_VALUE));
                            minInt = Integer.MIN_VALUE;
                        }
                        else
                        {
                            minTF.setText(Integer.toString(-32768));
                            minInt = -32768;
                        }
                    }
                    else
                    {
                        // We need to set the min value to the maximum value
                        //  if the attirbute type is long. Otherwise, we need
                        //  to set the value to the maximum size of short.
                        if (getType() == 4)
                        {
                            minTF.setText(Integer.toString(Integer.MAX_VALUE));
                            minInt = Integer.MAX_VALUE;
                        }
                        else
                        {
                            minTF.setText(Integer.toString(32767));
                            minInt = 32767;
                        }
                    }
                }
			}
			catch (NumberFormatException nfe)
			{					
				//throw up hands; set to bound value
				if (minTF.getText().startsWith("-"))
                {
					minTF.setText(Integer.toString(Integer.MIN_VALUE));
					minInt =Integer.MIN_VALUE;
                }
				else
                {
					minTF.setText(Integer.toString(Integer.MAX_VALUE));
					minInt = Integer.MAX_VALUE;
                }
			}
		}
		// An enabled field that is empty or holds only "-" yields -1, not 0. A disabled field
		// always yields 0.
		return (!minTF.isEnabled()? 0:minInt);	   	
	}
	/** *****************************************************************
	 * Return the current attribute max.
	 * @return int - attribute max, or 0 if the field is disabled
	 * 
	***************************************************************** */
	protected int getMax()
	{   	
		int maxInt = -1;
		if((maxTF.getText().length() != 0) && (!maxTF.getText().equals("-")))
		{
			try{
				maxInt = Integer.parseInt(maxTF.getText());
                // We need to determine that if the attirbute type is
                // Short (3) or Long(4), the value should be checked
                // against the range.
                if (getType() == 3 &&
                    (maxInt > 32767 || maxInt < -32768))
                {
                    // That means that we have exceeded the range of 
                    //  short. If it's a positive number, then what we 
                    //  need to do is to set it to the maximum value 
                    //  of short: 32767 or -32768 if it's negative number.
                    if (maxTF.getText().startsWith("-"))
                    {
                        // We need to set the max value to the minimum value
                        //  if the attirbute type is long. Otherwise, we need
                        //  to set the value to the minimum size of short.
                        if (getType() == 4)
                        {
                            maxTF.setText(Integer.toString(Integer.MIN_VALUE));
                            maxInt = Integer.MIN_VALUE;
                        }
                        else
                        {
                            maxTF.setText(Integer.toString(-32768));
                            maxInt = -32768;
                        }
                    }
                    else
                    {
                        // We need to set the max value to the maximum value
                        //  if the attirbute type is long. Otherwise, we need
                        //  to set the value to the maximum size of short.
                        if (getType() == 4)
                        {
                            maxTF.setText(Integer.toString(Integer.MAX_VALUE));
                            maxInt = Integer.MAX_VALUE;
                        }
                        else
                        {
                            maxTF.setText(Integer.toString(32767));
                            maxInt = 32767;
                        }
                    }
                }
			}
			catch (NumberFormatException nfe)
			{					
				//throw up hands; set to bound value
				if (maxTF.getText().startsWith("-"))
				{
                    // We need to set the max value to the minimum value
                    //  if the attirbute type is long. Otherwise, we need
                    //  to set the value to the minimum size of short.
                    if (getType() == 4)
                    {
                        maxTF.setText(Integer.toString(Integer.MIN_VALUE));
                        maxInt =Integer.MIN_VALUE;
                    }
                    else
                    {
                        maxTF.setText(Integer.toString(-32768));
                        maxInt =-32768;
                    }
                }
				else
				{
                    // We need to set the max value to the maximum value
                    //  if the attirbute type is long. Otherwise, we need
                    //  to set the value to the maximum size of short.
                    if (getType() == 4)
                    {
                        maxTF.setText(Integer.toString(Integer.MAX_VALUE));
                        maxInt = Integer.MAX_VALUE;
                    }
                    else
                    {
                        maxTF.setText(Integer.toString(32767));
                        maxInt = 32767;
                    }
                }
			} 
		}
		// Empty or lone "-" yields -1 while the field is enabled; disabled yields 0.
		return (!maxTF.isEnabled()? 0:maxInt);	   	
	}//getMax	   
	/** *****************************************************************
	 * Return the current attribute scale.
	 * @return int - attribute scale, or 0 if invalid
	 * 
	***************************************************************** */
	protected int getScale()
	{
		// Empty or disabled gives 0.
		int scaleInt = -1;
		if(scaleTF.getText().length() != 0)
		{
			scaleInt = (Integer.parseInt(scaleTF.getText()));
		}
		return (scaleInt < 0 || !scaleTF.isEnabled())? 0:scaleInt;
   		
	}//getScale

	/** *****************************************************************
	 * Return the state of the NULLABLE check box.
	 * @return boolean - true if checkbox selected, false otherwise
	 * 
	***************************************************************** */
	protected boolean isNullable(){return this.nullCheckBox.isSelected();}

	/** *****************************************************************
	 * Return the state of the UPDATEABLE check box.
	 * @return boolean - true if checkbox selected, false otherwise
	 * 
	***************************************************************** */
	protected boolean isUpdatable(){return this.updateCheckBox.isSelected();}

	/** *****************************************************************
	 * Return the state of the QUERYABLE check box.
	 * @return boolean - true if checkbox selected, false otherwise
	 * 
	***************************************************************** */
	protected boolean isQueryable(){return this.queryCheckBox.isSelected();}

	/** *****************************************************************
	 * Return the state of the TSEARCHABLE check box.
	 * @return boolean - true if checkbox selected, false otherwise
	 * 
	***************************************************************** */
	protected boolean isTSearchable(){return this.tsearchCheckBox.isSelected();}

	/**
	 * Relies on combo index i matching element i of attrTypeList, as both are filled in the same
	 * loop of setFedAttrTypeList. With nothing selected it returns 2.
	 */
	protected short getType(){
		if (this.typeComboBox.getSelectedItem() != null){
			int item = typeComboBox.getSelectedIndex();
			return (FeAttribTypeMap.getConstant((String)attrTypeList.elementAt(item)));
		}
		else{
			return 2;
		}
	}
	
	/** *****************************************************************
	 * Enable/disable components for string types.
	 * @param enabled - true if string type components are to
	 *					 be enabled
	 * 
	***************************************************************** */
	protected void enableComponentsForStringType(boolean enabled)
	{
		//Enable these couple of values
		lengthTF.setEnabled(enabled);
		lengthLabel.setEnabled(enabled);
		nullCheckBox.setEnabled(enabled);
		queryCheckBox.setEnabled(enabled);
		updateCheckBox.setEnabled(enabled);
		//Disable this stuff
		precisionTF.setEnabled(!enabled);
		// String types use only the length field. Precision, min, scale and max are disabled.
		minTF.setEnabled(!enabled);
		scaleTF.setEnabled(!enabled);
		maxTF.setEnabled(!enabled);
		precisionLabel.setEnabled(!enabled);
		minLabel.setEnabled(!enabled);
		scaleLabel.setEnabled(!enabled);
		maxLabel.setEnabled(!enabled);
		this.repaintComponents();
	}
	
	/** *****************************************************************
	 * Enable/disable components for numerical types.
	 * @param enabled - true if numerical type components are to
	 *					 be enabled
	 * 
	***************************************************************** */
	protected void enableComponentsForNumericalType(boolean enabled)
	{
		//Enable these couple of values
		minTF.setEnabled(enabled);
		maxTF.setEnabled(enabled);
		minLabel.setEnabled(enabled);
		maxLabel.setEnabled(enabled);
		nullCheckBox.setEnabled(enabled);
		queryCheckBox.setEnabled(enabled);
		updateCheckBox.setEnabled(enabled);
		
		//Disable this stuff
		lengthTF.setEnabled(!enabled);
		precisionTF.setEnabled(!enabled);
		scaleTF.setEnabled(!enabled);
		lengthLabel.setEnabled(!enabled);
		precisionLabel.setEnabled(!enabled);
		scaleLabel.setEnabled(!enabled);
		
		this.repaintComponents();
	}
	
	
	/** *****************************************************************
	 * Enable/disable components for date/time types.
	 * @param enabled - true if date/time type components are to
	 *					 be enabled
	 * 
	***************************************************************** */
	protected void enableComponentsForDateTimeType(boolean enabled)
	{
		nullCheckBox.setEnabled(enabled);
		queryCheckBox.setEnabled(enabled);
		updateCheckBox.setEnabled(enabled);
		
		//Disable this stuff
		lengthTF.setEnabled(!enabled);
		precisionTF.setEnabled(!enabled);
		minTF.setEnabled(!enabled);
		scaleTF.setEnabled(!enabled);
		maxTF.setEnabled(!enabled);
		lengthLabel.setEnabled(!enabled);
		precisionLabel.setEnabled(!enabled);
		minLabel.setEnabled(!enabled);
		scaleLabel.setEnabled(!enabled);
		maxLabel.setEnabled(!enabled);
		this.repaintComponents();
	}
				

	/** *****************************************************************
	 * Enable/disable components for the decimal type.
	 * @param enabled - true if decimal type components are to
	 *					 be enabled
	 * 
	***************************************************************** */
	protected void enableComponentsForDecimalType(boolean enabled)
	{
		//Enable these couple of values
		precisionTF.setEnabled(enabled);
		scaleTF.setEnabled(enabled);
		scaleLabel.setEnabled(enabled);
		nullCheckBox.setEnabled(enabled);
		precisionLabel.setEnabled(enabled);
		queryCheckBox.setEnabled(enabled);
		updateCheckBox.setEnabled(enabled);
				
		//Disable this stuff
		lengthTF.setEnabled(!enabled);
		lengthLabel.setEnabled(!enabled);
		minTF.setEnabled(!enabled);
		maxTF.setEnabled(!enabled);
		minLabel.setEnabled(!enabled);
		maxLabel.setEnabled(!enabled);
		this.repaintComponents();
	}
	
	/** *****************************************************************
	 * Redraw components 
	 * 
	***************************************************************** */
	protected void repaintComponents()
	{
		// Paints right away rather than waiting for the repaint queue, so enabled states show at
		// once. The text-search check box is not repainted here or toggled by the enable methods.
		this.lengthTF.paintImmediately(this.lengthTF.getVisibleRect());
		this.precisionTF.paintImmediately(this.precisionTF.getVisibleRect());
		this.minTF.paintImmediately(this.minTF.getVisibleRect());
		this.scaleTF.paintImmediately(this.scaleTF.getVisibleRect());
		this.maxTF.paintImmediately(this.maxTF.getVisibleRect());
		this.nullCheckBox.paintImmediately(this.nullCheckBox.getVisibleRect());
		this.lengthLabel.paintImmediately(this.lengthLabel.getVisibleRect());
		this.precisionLabel.paintImmediately(this.precisionLabel.getVisibleRect());
		this.minLabel.paintImmediately(this.minLabel.getVisibleRect());
		this.scaleLabel.paintImmediately(this.scaleLabel.getVisibleRect());
		this.maxLabel.paintImmediately(this.maxLabel.getVisibleRect());
		this.queryCheckBox.paintImmediately(this.queryCheckBox.getVisibleRect());
		this.updateCheckBox.paintImmediately(this.updateCheckBox.getVisibleRect());
	}	
	
	/** *****************************************************************
	   method	: defineAction

	   Summary	: This method stores the parameters of the defined fed
	   			  attribute in the attribute model and the mapping model.
				  
	***************************************************************** */
	
	public void defineAction(String selFedAttr){
		
		
        // The field values are read once into the fed* members. defineFedAttrVector then passes
        // those members on, so this capture has to come first.
        attrModel = new FeWizFedAttribModel();
		fedAttrName = selFedAttr ;
		fedAttrType = new Short(this.getType()); 
		fedAttrLength =  new Integer(this.getLength());
		fedAttrPrecision =  new Integer (this.getPrecision());
		fedAttrScale = new Integer(this.getScale());
		// getMax and getMin may rewrite their text fields when they clamp out-of-range input.
		fedAttrMax =  new Integer(this.getMax());
		fedAttrMin =  new Integer(this.getMin());
		fedAttrUpdate =  new Boolean(this.isUpdatable());
		fedAttrNull =  new Boolean(this.isNullable());
		fedAttrQuery =  new Boolean(this.isQueryable());
		fedAttrTSearch =  new Boolean(this.isTSearchable());
		
		
		this.fedEntityName = this.fedEntityModel.getEntityName();
		
		//set the values in the FeWizFedAttribModel bean
        
        ((FeFedAttribModel)attrModel).setEntityName(this.fedEntityName);
        ((FeFedAttribModel)attrModel).setName(this.fedAttrName);
		((FeFedAttribModel)attrModel).setType(this.fedAttrType);
		((FeFedAttribModel)attrModel).setSize(this.fedAttrLength);
		((FeFedAttribModel)attrModel).setPrecision(this.fedAttrPrecision);
		((FeFedAttribModel)attrModel).setScale(this.fedAttrScale);
		((FeFedAttribModel)attrModel).setMax(this.fedAttrMax);
		((FeFedAttribModel)attrModel).setMin(this.fedAttrMin);
		((FeFedAttribModel)attrModel).setNullable(this.fedAttrNull);
		((FeFedAttribModel)attrModel).setQueryable(this.fedAttrQuery);
		((FeFedAttribModel)attrModel).setUpdatable(this.fedAttrUpdate);
		((FeFedAttribModel)attrModel).setTextSearchable(this.fedAttrTSearch);
		
		// For an existing entity, every original attribute with the same name is replaced through
		// modifyAttribute. A new entity skips this step.
		if (!this.wizFEDialog.bNew) {
			((CsaModelBase)attrModel).setModified(true);
			FeWizFedAttribModel oldModel = new FeWizFedAttribModel();
			int len = this.fedEntityModel.orgVector.size();
			for (int i=0; i < len; i++) {
				FeFedAttribModel fedAttrModel = (FeFedAttribModel)this.fedEntityModel.orgVector.elementAt(i);
				if (fedAttrModel.getName().equals(((FeFedAttribModel)attrModel).getName())) {
                	((FeFedEntityModel)this.fedEntityModel).modifyAttribute(
						fedAttrModel, 
						(FeFedAttribModel)attrModel);
				}
			}
		}	 
		
		// set the define button to enabled false
		this.defineBtn.setEnabled(false);

		// Pushes the captured values to the mapping model for the selected attribute.
		this.defineFedAttrVector(selFedAttr);

	}
		
	/** *****************************************************************
	   method		: resetAction
	   
	   Summary	: This method dispays the details for the selected fedrated
				 attributes on the panel
				  
	***************************************************************** */
	
	public void resetAction(){
	
		String attrType;
		Integer attrLen;
		Integer attrPrecision;
		Integer attrScale;
		Integer attrMax;
		Integer attrMin;
		
	
		attrModel =  new FeWizFedAttribModel();
		fedAttrName =  (String)this.fedAttrCB1.getSelectedItem();
	
        // Reset restores from the first mapping row only. With an empty table, nothing on the
        // panel changes.
        int rowCount = this.fmTable.getRowCount();
        if(rowCount > 0)
        {
			String checkState = (String)FeResourceManager.getString("true");
			// Get the first row
			FeWizFedMappingTableRow row = fmTable.getRow(0);
			attrType = row.getAttrType(); 
			attrLen = row.getAttrLen(); 
			attrPrecision = row.getAttrPrecision(); 
			attrScale = row.getAttrScale(); 
			attrMax = row.getAttrMax(); 
			attrMin = row.getAttrMin(); 
			if(row.getAttrNull().equalsIgnoreCase(checkState))
				nullCheckBox.setSelected(true);
			else
				nullCheckBox.setSelected(false);
			if(row.getAttrQuery().equalsIgnoreCase(checkState))
				queryCheckBox.setSelected(true);
			else
				queryCheckBox.setSelected(false);
			if(row.getAttrUpdate().equalsIgnoreCase(checkState))
				updateCheckBox.setSelected(true);
			else
				updateCheckBox.setSelected(false);
			if(row.getAttrTSearch().equalsIgnoreCase(checkState))
				tsearchCheckBox.setSelected(true);
			else
				tsearchCheckBox.setSelected(false);
			//handle an attribute type of NULL
			if(!attrType.equalsIgnoreCase("NULL"))
				this.typeComboBox.setSelectedItem(attrType);
			else
				this.typeComboBox.setSelectedIndex(0);
			this.lengthTF.setText(attrLen.toString());
			this.precisionTF.setText(attrPrecision.toString());
			this.scaleTF.setText(attrScale.toString());
			this.maxTF.setText(attrMax.toString());
			this.minTF.setText(attrMin.toString()); 
    	}
    }	
	public void createDefaultFedAttrs(){
	}
		
	/**
	 * Add the defined attribute to the mapping model,
	 * once for each row of the mapping table.
	 */
	private void defineFedAttrVector1( String fedAttr ) 
	{  	
  		FeWizFedMappingTableRow row = null;
		String fedAttrName = fedAttr; 
		int rowCount = this.fmTable.getRowCount();
		for(int i=0;i<rowCount;i++){ 
			row = fmTable.getRow(i);
		
			String nativeEntity = row.getNativeEntity();
			String nativeAttr = row.getNativeAttr();
			String selServer =row.getServer();

			// insert the values chosen via the DEFINE button into the mapping model
			this.fedMappingModel.addFedAttrVector(this.fedAttrName, nativeAttr, nativeEntity, selServer, 
				this.fedAttrType, this.fedAttrLength, this.fedAttrPrecision, this.fedAttrScale,this.fedAttrMax, this.fedAttrMin,
				this.fedAttrUpdate, this.fedAttrQuery,this.fedAttrNull, this.fedAttrTSearch); 
		}
		 
	}
	
	/**
	 * Put the defined attribute in the mapping model for each row in the mapping table.
	 */
	private void defineFedAttrVector( String fedAttr ) 
	{  	
	
		this.fedMappingModel.defineFedAttrVector(fedAttr,
    		this.fedAttrType, this.fedAttrLength, this.fedAttrPrecision, 
    		this.fedAttrScale,this.fedAttrMax, this.fedAttrMin,
			this.fedAttrUpdate, this.fedAttrQuery,this.fedAttrNull,
			this.fedAttrTSearch);	
	}
	
	
}

// end class FeWizFedDefineParmsTab
