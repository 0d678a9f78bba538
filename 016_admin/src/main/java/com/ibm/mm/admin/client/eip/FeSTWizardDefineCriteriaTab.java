package com.ibm.mm.admin.client.eip;

import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKOpCode;
import com.ibm.mm.sdk.common.dkAbstractEntityDef;
import com.ibm.stlsa.common.SajCmnCheckBoxList;
import com.ibm.stlsa.common.SajCmnCheckBoxListSelectionListener;
import com.ibm.stlsa.common.SajCmnComboBox;
import com.ibm.stlsa.common.SajCmnComboBoxEditor;
import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.common.SajCmnWzTab;
import com.ibm.stlsa.messagebox.SajCmnMessageDialog;
import com.ibm.stlsa.swing.SajCmnUtilities;
import com.ibm.stlsa.swing.SajCmnVerifyTextField;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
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

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.JTextComponent;

/**
 * A subclass of the wizard tab used in the SearchTemplate wizard.  This tab 
 * is responsible to specify the criteria.   It will consist of a top combo box
 * in which you can click and add new criteria or select previous added one.
 * The bottom portion of the tab will display all the information for any 
 * specified field. 
 */
public class FeSTWizardDefineCriteriaTab extends SajCmnWzTab implements DKConstant {

	private static final String copyright =
		"Example Portal V7.1\n(c) Copyright Example Corp. 1998, 1999, 2000.\nAll Rights Reserved.";

	// constants
	static final int MAX_LENGTH_CB_EDITOR = 32;

	/**
	 * These are card names for the two CardLayouts. add and show must use the same constant.
	 */
	static final String ATTR_SEARCH = "Attribute Search";
	static final String DOC_SEARCH = "Document Search";
	static final String SINGLE_VAL = "Single Value";
	static final String DOUBLE_VALS = "Double Values";
	static final String MULTI_VALS = "Multiple Values";

	// local variables
    JFrame							fFrame;
	// the wizard dialog
	FeSTWizardDialog				wizardDialog;
	// model for the search template
	FeSearchTemplateModel			moTemplateModel;
	// model for the current template field
	FeSearchTemplateFieldModel		moSTFModel;

	// general GUI components
	Border							titleBorder = new EtchedBorder();
	ButtonGroup						searchTypeButtonGroup;
	JRadioButton					attributeRadioButton;
	JRadioButton					documentRadioButton;
	JLabel							criterionNameLabel;
	JComboBox						criterionNameComboBox;
	CriterionNameComboBoxUI			criterionNameComboBoxUI;
	JList							criterionNameList;
	SajCmnComboBoxEditor			criterionNameComboBoxEditor;
	JTextField						criterionNameCbEditorTextField;

	// attribute panel components
	JLabel						 	fedEntityLabel;
	JLabel							fedAttributeLabel;
	JLabel							defaultOpLabel;
	JLabel							defaultValueLabel;
	JLabel							defaultValuesLabel;
	JLabel							defaultExtraValueLabel;
	JLabel							fedTextEntityLabel;
	JLabel							fedTextIndexLabel;
	JLabel							fedDefaultSearchStringLabel;
	SajCmnVerifyTextField			fedEntityTextField;
	SajCmnComboBox					fedAttributeComboBox;
	JComboBox						defaultOpsComboBox;
	SajCmnVerifyTextField			defaultValueTextField;
	SajCmnVerifyTextField			defaultValues1stTextField;
	SajCmnVerifyTextField			defaultValues2ndTextField;
	JLabel							displayCriterionLabel;
	ButtonGroup						displayCriterionButtonGroup;
	JRadioButton					forSearchDisplayRadioButton;
	JRadioButton					forDisplayRadioButton;
	JButton							selectAllButton;
	JButton							clearAllButton;
	SajCmnCheckBoxList				availableOpCheckList = null;

	// document panel components
	SajCmnVerifyTextField			fedTextEntityTextField;
	SajCmnVerifyTextField			fedTextIndexTextField;
	SajCmnVerifyTextField		 	fedDefaultSearchStringTextField;

	// button panel components
	JButton							createCriterionButton;
	JButton							saveCriterionButton;
	JButton							deleteCriterionButton;

	// search criteria panel
	JPanel							searchCriteriaPanel;
	CardLayout						searchCriteriaCardLO;

	// default values panel
	JPanel							defaultValPanel;
	CardLayout						defaultValCardLO;
	MultipleDefaultValuesPanel		multiDefaultVluesPanel;

	// state variables
	boolean				     		bAddCriteria;
	boolean							bAllowText;
	boolean							bAllowParametric;
	boolean							bNewField;
	boolean							bDisplayOnly;
	String							stFedEntity;
	String							stTextEntity;
	// chosen entity object
	DKEntityDefFed					chosenEntityObj = null;
	// blank constant
	String							strBLANK = "";
	// name comparison for doing saves.
	String							stSaveName = "";

	// model for Display Ops
	Vector							vValidOps;
	// default value type
	int								inDefValType;
	// keep track of selected operators to sync up the combo box and list box
	String							currentlySelectedOpString;
	// localized operator strings
	String							inOpString;
	String							notInOpString;
	String							betweenOpString;
	String							notBetweenOpString;
	String							containsTextOpString;

	// operator string array
	String[]						defaultOpsArray;

	// constants
	final static String				requiredSymbol = "*";

	// first time callback
	boolean firstTime = true;

    // Online Help 
    String cmCommon = System.getProperty("ADM_CMBENV_INI", "c:\\Program Files\\ExampleVendor\\CMGMT");
    String htmlDir = "file://" + cmCommon + "\\doc\\help\\uamap\\eip\\";
    Object links[] = { htmlDir + "glossary.htm", htmlDir + "acc502.htm", htmlDir + "glossary.htm" };
    String baseHtmlString = (String)FeResourceManager.getString("STWZ_DSC_HTML");
    String htmlString = MessageFormat.format(baseHtmlString, links);

	// String for not mapped
	String notMappedString = (String)FeResourceManager.getString("NOT_MAPPED");

	/**
	* Wizard SearchTemplate define criteria tab constructor.
	*
	*@param wizardDialog	the owning wizard dialog.
	*@param index			the index of this tab.
	*@param length			the number of tabs.
	*/
	public FeSTWizardDefineCriteriaTab(FeSTWizardDialog wizardDialog, int index, int length)
	{
		// Every step after the superclass call uses components such as defaultOpsComboBox,
		// fedAttributeComboBox and availableOpCheckList, so they must exist by the time
		// initComponentValues runs.
		super(wizardDialog, index, length);

		// save these for later.
        this.wizardDialog = wizardDialog;
        this.fFrame = wizardDialog.getParentFrame();
		moTemplateModel = wizardDialog.getMoTemplateModel();

		tabTitleString = ((SajCmnStringKeyPair)FeResourceManager.getString("STWZ_DSC_TAB")).getString();
		titleString = (String)FeResourceManager.getString("STWZ_DSC_HEADER");
		descriptionString = htmlString;
		completeState = false;

		// The localized operator strings must be loaded first. initTemplateField removes
		// containsTextOpString from vValidOps, and the default-operator listener compares the
		// selection against these strings.
		initOpCodeStrings();
		// initialize the state
		initTemplateField();

		commonConstructor();

		// init the specific components
		initComponentValues();
		// setup for text search
		checkIfTextSearchable();
		// add all the appropriate events.
		addEvents();
		// put the field names into the combo box for selection
		setFedAttrs();
		deleteCriterionButton.setEnabled(false);
	}

	/**
	* Specific get content component method for this define criteria tab.
	*
	*@return A JComponent to be used on the content panel.
	*/
	protected JComponent getContentComponent()
	{
		// Create a new panel to put all the sub panels on.
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new GridBagLayout());

		// retrieve the sub-panels
		JPanel selectTypePanel = getSelectTypePanel();
		JPanel criterionNamePanel = getCriterionNamePanel();
		JComponent attributeSearchPanel = getAttributeSearchPanel();
		JPanel documentSearchPanel = getDocumentSearchPanel();
		searchCriteriaPanel = new JPanel();
		JPanel criteriaButtonPanel = getButtonsPanel();

		// layout the sub-panels
		SajCmnUtilities.gridBagLayoutHelper(mainPanel, selectTypePanel, 0, 0, 1, 1, 
			GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(3, 5, 0, 5), 0, 0, 1.0, 0.0);
		SajCmnUtilities.gridBagLayoutHelper(mainPanel, criterionNamePanel, 1, 0, 2, 1, 
			GridBagConstraints.HORIZONTAL, GridBagConstraints.SOUTHEAST, new Insets(3, 5, 0, 5), 0, 0, 1.0, 0.0);
		SajCmnUtilities.gridBagLayoutHelper(mainPanel, searchCriteriaPanel, 0, 1, 3, 1, 
			GridBagConstraints.BOTH, GridBagConstraints.CENTER, new Insets(3, 5, 3, 5), 0, 0, 1.0, 1.0);
		SajCmnUtilities.gridBagLayoutHelper(mainPanel, criteriaButtonPanel, 0, 2, 3, 1, 
			GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, new Insets(3, 5, 3, 5), 0, 0, 1.0, 0.0);

		// lay the sub-panels onto a card layout
		searchCriteriaCardLO = new CardLayout();
		searchCriteriaPanel.setLayout(searchCriteriaCardLO);
		searchCriteriaPanel.add(ATTR_SEARCH, attributeSearchPanel);
		searchCriteriaPanel.add(DOC_SEARCH, documentSearchPanel);
		// initially show the attribute search panel.
		searchCriteriaCardLO.show(searchCriteriaPanel, ATTR_SEARCH);

		checkSaveCriterionState();


		// create scroll panel if needed.
		if (attributeSearchPanel.getPreferredSize().width + 20 >= 780)
		{
			// With the attribute panel 770 wide, 770+20=790 reaches 780. The main panel is then
			// fixed at 790 by 400 and wrapped in a scroll pane.
			mainPanel.setPreferredSize(new Dimension(attributeSearchPanel.getPreferredSize().width + 20, 400));

			return new JScrollPane(mainPanel);
		}
		else
			return mainPanel;
	}

	/**
	* Create a panel with a border and two radio buttons for either for 
	* attribute or document search.
	*
	*@return	A content panel with a border for this section.
	*/
	private JPanel getSelectTypePanel()
	{
		// create panel
		JPanel selectTypePanel = new JPanel();
		// create border
		selectTypePanel.setBorder(new TitledBorder(titleBorder, (String)FeResourceManager.getString("STWZ_SELECT_TYPE"),
			TitledBorder.LEFT, TitledBorder.TOP));

		// create radio buttons for the selection.
		SajCmnStringKeyPair attributeSkp = (SajCmnStringKeyPair)FeResourceManager.getString("STWZ_ATTR");
		attributeRadioButton = new JRadioButton(attributeSkp.getString());
		attributeRadioButton.setHorizontalAlignment(SwingConstants.LEFT);												    
		attributeRadioButton.setMnemonic(attributeSkp.key);
		SajCmnStringKeyPair docSkp = (SajCmnStringKeyPair)FeResourceManager.getString("STWZ_DOC");
		documentRadioButton = new JRadioButton(docSkp.getString());
		documentRadioButton.setHorizontalAlignment(SwingConstants.LEFT);												    
		documentRadioButton.setMnemonic(docSkp.key);

		// add them to a button group
		searchTypeButtonGroup = new ButtonGroup();
		searchTypeButtonGroup.add(attributeRadioButton);
		searchTypeButtonGroup.add(documentRadioButton);

		// put the radio buttons on the panel.
		selectTypePanel.setLayout(new GridBagLayout());

		// layout the radio buttons
		SajCmnUtilities.gridBagLayoutHelper(selectTypePanel, attributeRadioButton, 0, 0, 1, 1, 
			GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(0, 3, 0, 0), 0, 0, 0.0, 0.0);
		SajCmnUtilities.gridBagLayoutHelper(selectTypePanel, documentRadioButton, 1, 0, 1, 1, 
			GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(0, 3, 0, 0), 0, 0, 0.0, 0.0);
		// force the radio buttons to the west.
		SajCmnUtilities.gridBagLayoutHelper(selectTypePanel, new JPanel(), 2, 0, 1, 1, 
			GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(0, 3, 0, 0), 0, 0, 1.0, 0.0);

		// return the panel
		return selectTypePanel;
	}

	/**
	* Create a new panel for the "Criterion Name:" field.
	*
	*@return	A new panel containing "Criterion Name:".
	*/
	private JPanel getCriterionNamePanel()
	{
		// create new panel
		JPanel criterionNamePanel = new JPanel();

		// create label with a mnemonic.
		SajCmnStringKeyPair skp1 = (SajCmnStringKeyPair)FeResourceManager.getString("STWZ_CRITERIA_NAME");
		criterionNameLabel = new JLabel(skp1.getString(), SwingConstants.RIGHT);
		criterionNameLabel.setDisplayedMnemonic(skp1.key);

		// Create an empty combo box
		String[] data = {	strBLANK };	
		// The single blank item at index 0 stands for "new criterion". All listeners treat an
		// index above 0 as a saved criterion.
		criterionNameComboBox = new JComboBox(data);
		criterionNameComboBox.putClientProperty("JComboBox.lightweightKeyboardNavigation", "Lightweight");
		// This custom UI exposes the popup's list through getListBox, which addEvents uses to
		// forward keys.
		criterionNameComboBoxUI = new CriterionNameComboBoxUI(this);
		criterionNameComboBox.setEditable(true);
		criterionNameComboBox.setUI(criterionNameComboBoxUI);
		criterionNameComboBox.setAlignmentX(Component.LEFT_ALIGNMENT);

		// create a custom editor for the combo box
		criterionNameComboBoxEditor = new SajCmnComboBoxEditor();

		// retrieve the text field for the editor
		criterionNameCbEditorTextField = criterionNameComboBoxEditor.getEditorTextField();

		// add a limit for the text box
		LimitedStyledDocument lsd = new LimitedStyledDocument(this, MAX_LENGTH_CB_EDITOR);
		// Names are capped at MAX_LENGTH_CB_EDITOR (32) characters by the document, not by the
		// combo box.
		criterionNameCbEditorTextField.setDocument(lsd);

		// set the width of the text box, so the combo box is about the correct size.
		criterionNameCbEditorTextField.setColumns(22);

		// set the combo box editor
		criterionNameComboBox.setEditor(criterionNameComboBoxEditor);

		// add components to the panel
		criterionNamePanel.setLayout(new GridBagLayout());

		JLabel starLabel = new JLabel(requiredSymbol, SwingConstants.RIGHT);

		// layout the components
		SajCmnUtilities.gridBagLayoutHelper(criterionNamePanel, criterionNameLabel, 0, 0, 1, 1, 
			GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(3, 3, 3, 10), 0, 0, 1.0, 0.0);
		SajCmnUtilities.gridBagLayoutHelper(criterionNamePanel, starLabel, 1, 0, 1, 1, 
			GridBagConstraints.NONE, GridBagConstraints.EAST, new Insets(3, 0, 3, 4), 0, 0, 0.0, 0.0);
		SajCmnUtilities.gridBagLayoutHelper(criterionNamePanel, criterionNameComboBox, 2, 0, 1, 1, 
			GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(3, 0, 3, 3), 0, 0, 0.0, 0.0);

		// The label starts on the editor text field because the blank entry is editable. The combo
		// action listener switches it when a saved criterion is chosen.
		criterionNameLabel.setLabelFor(criterionNameCbEditorTextField);

		// return the new panel
		return criterionNamePanel;
	}

	/**
	* Create a new panel for the top half of this tab.
	* 
	*@return A new panel containing all the attribute search items.
	*/
	private JPanel getAttributeSearchPanel()
	{
		// create a new panel
		JPanel attributeSearchPanel = new JPanel(new GridBagLayout());

		// create a border
		attributeSearchPanel.setBorder(new TitledBorder(titleBorder, (String)FeResourceManager.getString("STWZ_ATTR_SEARCH"),
			TitledBorder.LEFT, TitledBorder.TOP));

		// get the two panels
		JComponent attributeSearchWestSubPanel = getAttributeSearchWestSubPanel();
		JComponent attributeSearchEastSubPanel = getAttributeSearchEastSubPanel();

		// set the size of the panel
		int tempWidth = attributeSearchWestSubPanel.getPreferredSize().width +
			attributeSearchEastSubPanel.getPreferredSize().width;
		// For example, a west panel 560 wide and an east panel 220 wide give 780+25=805, which
		// reaches 780, so the panel is pinned to 780 by 200.
		if (tempWidth + 25 >= 780)
			attributeSearchPanel.setPreferredSize( new Dimension(tempWidth, 200));

		// layout the two panels
		SajCmnUtilities.gridBagLayoutHelper(attributeSearchPanel, attributeSearchWestSubPanel, 0, 0, 1, 1, 
			GridBagConstraints.BOTH, GridBagConstraints.WEST, new Insets(0, 0, 0, 0), 0, 0, 1.0, 1.0);
		SajCmnUtilities.gridBagLayoutHelper(attributeSearchPanel, attributeSearchEastSubPanel, 1, 0, 1, 1, 
			GridBagConstraints.VERTICAL, GridBagConstraints.EAST, new Insets(0, 0, 0, 0), 0, 0, 0.0, 1.0);

		// return the new panel
		return attributeSearchPanel;
	}

	/**
	* Create the left hand panel for the top half of the panel.
	* 
	*@return	A panel with the attribute and op code fields.
	*/
	private JPanel getAttributeSearchWestSubPanel()
	{
		// create a new panel
		JPanel attributeSearchWestSubPanel = new JPanel(new GridBagLayout());

		// create all labels, combo boxes, etc: Fed Entity, Fed Attribute, Default Operator, Default
		// Value.
		SajCmnStringKeyPair skp1 = (SajCmnStringKeyPair)FeResourceManager.getString("STWZ_FED_ENTITY");
		fedEntityLabel = new JLabel(skp1.getString(), SwingConstants.LEFT);
		fedEntityLabel.setDisplayedMnemonic(skp1.key);
		// This empty label fills column 1, where the required star sits on the operator row, so
		// the columns line up.
		JLabel starLabel = new JLabel("");
		fedEntityTextField = new SajCmnVerifyTextField("", 15);
		fedEntityTextField.setMaxChars(251);
		// The entity comes from the template model and is shown here but never edited.
		fedEntityTextField.setEnabled(false);

		JComponent placeHolder = new JPanel();
		placeHolder.setPreferredSize(new Dimension(20, 30));

		SajCmnStringKeyPair skp2 = (SajCmnStringKeyPair)FeResourceManager.getString("STWZ_FED_ATTR");
		fedAttributeLabel = new JLabel(skp2.getString(), SwingConstants.LEFT);
		fedAttributeLabel.setDisplayedMnemonic(skp2.key);
		fedAttributeComboBox = new SajCmnComboBox();
		fedAttributeLabel.setLabelFor(fedAttributeComboBox);

		SajCmnStringKeyPair skp3 = (SajCmnStringKeyPair)FeResourceManager.getString("STWZ_FED_DEFAULT_OP");
		defaultOpLabel = new JLabel(skp3.getString(), SwingConstants.LEFT);
		defaultOpLabel.setDisplayedMnemonic(skp3.key);
		SajCmnUtilities.gridBagLayoutHelper(attributeSearchWestSubPanel, new JLabel(requiredSymbol, SwingConstants.RIGHT), 1, 2, 1, 1, 
			GridBagConstraints.NONE, GridBagConstraints.EAST, new Insets(0, 0, 5, 4), 0, 0, 0.0, 0.0);
		defaultOpsComboBox = new SajCmnComboBox();
		defaultOpsComboBox.putClientProperty("JComboBox.lightweightKeyboardNavigation", "Lightweight");
		SajCmnUtilities.gridBagLayoutHelper(attributeSearchWestSubPanel, defaultOpsComboBox, 2, 2, 1, 1, 
			GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(0, 0, 5, 0), 0, 0, .5, 0);
		defaultOpLabel.setLabelFor(defaultOpsComboBox);

		// default value panel--contains 3 possible panels.
		defaultValPanel = new JPanel();
		defaultValPanel.setLayout(new GridBagLayout());
		defaultValCardLO = new CardLayout();
		defaultValPanel.setLayout(defaultValCardLO);
		multiDefaultVluesPanel = new MultipleDefaultValuesPanel(this);
		// This needs moSTFModel, so initTemplateField has to run before the panels are built.
		multiDefaultVluesPanel.getDataFromModel(moSTFModel);
		// The card panel takes its size from the multi-value card, so switching among the three
		// cards does not change its preferred size.
		defaultValPanel.setPreferredSize(multiDefaultVluesPanel.getPreferredSize());
		defaultValPanel.add(SINGLE_VAL, getSingleDefaultValuePanel());
		defaultValPanel.add(DOUBLE_VALS, getDoubleDefaultValuesPanel());
		defaultValPanel.add(MULTI_VALS, multiDefaultVluesPanel);
		defaultValCardLO.show(defaultValPanel, SINGLE_VAL);

		// force all the rows to the top by putting an empty panel after the "DEFAULT_VALUE"
		// panel.
		JPanel emptyPanel = new JPanel();
		
		//  Display this criteria for (Search/Display or Display Only)?
		displayCriterionLabel = new JLabel((String)FeResourceManager.getString("STWZ_DISPLAY_THIS_CRITERION"), SwingConstants.LEFT);
		SajCmnStringKeyPair searchDisplayskp = (SajCmnStringKeyPair)FeResourceManager.getString("STWZ_SEARCH_DISPLAY");
		forSearchDisplayRadioButton = new JRadioButton(searchDisplayskp.getString());
		forSearchDisplayRadioButton.setMnemonic(searchDisplayskp.key);								    
		SajCmnStringKeyPair displayskp = (SajCmnStringKeyPair)FeResourceManager.getString("STWZ_DISPLAY");
		forDisplayRadioButton = new JRadioButton(displayskp.getString());
		forDisplayRadioButton.setMnemonic(displayskp.key);												    
		displayCriterionButtonGroup = new ButtonGroup();
		displayCriterionButtonGroup.add(forSearchDisplayRadioButton);
		displayCriterionButtonGroup.add(forDisplayRadioButton);
		forSearchDisplayRadioButton.setSelected(true);

		JPanel displayOptionsPanel = new JPanel(new GridBagLayout());

		// display radio buttons
		SajCmnUtilities.gridBagLayoutHelper(displayOptionsPanel, displayCriterionLabel, 0, 0, 1, 1, 
			GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, new Insets(0, 0, 0, 0), 0, 0, 1.0, 1.0);
		SajCmnUtilities.gridBagLayoutHelper(displayOptionsPanel, forSearchDisplayRadioButton, 0, 1, 1, 1, 
			GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(0, 15, 0, 0), 0, 0, 1.0, 0.0);
		SajCmnUtilities.gridBagLayoutHelper(displayOptionsPanel, forDisplayRadioButton, 0, 2, 1, 1, 
			GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(0, 15, 0, 0), 0, 0, 1.0, 0.0);

		// find the max preferred size of all the panels
		int tempWidth = 30 + Math.max(
			Math.max(
				forSearchDisplayRadioButton.getPreferredSize().width, 
				forDisplayRadioButton.getPreferredSize().width), 
			multiDefaultVluesPanel.getPreferredSize().width);
		// The width covers the widest of the two radio buttons and the multi-value card plus 30.
		// For example, radio buttons of 120 and 140 and a card of 315 give 345.
		attributeSearchWestSubPanel.setPreferredSize(	new Dimension(tempWidth, 50));

		// layout all the panels
		SajCmnUtilities.gridBagLayoutHelper(attributeSearchWestSubPanel, fedEntityLabel, 0, 0, 1, 1, 
			GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(10, 5, 5, 10), 0, 0, .5, 0.0);
		SajCmnUtilities.gridBagLayoutHelper(attributeSearchWestSubPanel, starLabel, 1, 0, 1, 1, 
			GridBagConstraints.NONE, GridBagConstraints.EAST, new Insets(10, 0, 5, 4), 0, 0, 0.0, 0.0);
		SajCmnUtilities.gridBagLayoutHelper(attributeSearchWestSubPanel, fedEntityTextField, 2, 0, 1, 1, 
			GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(10, 0, 5, 0), 0, 0, .5, 0.0);
		SajCmnUtilities.gridBagLayoutHelper(attributeSearchWestSubPanel, placeHolder, 3, 0, 1, 5, 
			GridBagConstraints.VERTICAL, GridBagConstraints.CENTER, new Insets(0, 0, 0, 0), 0, 0, 0.0, 1.0);
		SajCmnUtilities.gridBagLayoutHelper(attributeSearchWestSubPanel, fedAttributeLabel, 0, 1, 2, 1, 
			GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(0, 5, 5, 10), 0, 0, .5, 0);
		SajCmnUtilities.gridBagLayoutHelper(attributeSearchWestSubPanel, fedAttributeComboBox, 2, 1, 1, 1, 
			GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(0, 0, 5, 0), 0, 0, .5, 0.0);
		SajCmnUtilities.gridBagLayoutHelper(attributeSearchWestSubPanel, defaultOpLabel, 0, 2, 1, 1, 
			GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(0, 5, 5, 10), 0, 0, .5, 0.0);
		SajCmnUtilities.gridBagLayoutHelper(attributeSearchWestSubPanel, defaultValPanel, 0, 3, 3, 1, 
			GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, new Insets(0, 5, 5, 0), 0, 0, 1.0, 0.0);
		SajCmnUtilities.gridBagLayoutHelper(attributeSearchWestSubPanel, emptyPanel, 0, 4, 4, 1, 
			GridBagConstraints.BOTH, GridBagConstraints.CENTER, new Insets(0, 0, 0, 0), 0, 0, 1.0, 1.0);
		SajCmnUtilities.gridBagLayoutHelper(attributeSearchWestSubPanel, displayOptionsPanel, 0, 5, 4, 1, 
			GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(0, 5, 5, 0), 0, 0, 1.0, 0.0);

		// return the new panel
		return attributeSearchWestSubPanel;
	}

	/**
	* Create the right hand panel for the top half of the panel.
	* 
	*@return	A panel with the default operator stuff on it.
	*/
	private JPanel getAttributeSearchEastSubPanel()
	{
		// The operator check list below is built from vValidOps, so initTemplateField must have
		// filled it before this panel is created.
		JPanel attributeSearchEastSubPanel = new JPanel();

		attributeSearchEastSubPanel.setLayout(new GridBagLayout());

		// create all the labels
		JLabel availableOpLabel = new JLabel((String)FeResourceManager.getString("STWZ_AVAIL_OP"), SwingConstants.LEFT); 

		// create the check box list
		availableOpCheckList = new SajCmnCheckBoxList(vValidOps);

		attributeSearchEastSubPanel.setLayout(new GridBagLayout());

		// layout all the components
		SajCmnUtilities.gridBagLayoutHelper(attributeSearchEastSubPanel, availableOpLabel, 0, 0, 2, 1, 
			GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(5, 10, 3, 4), 0, 0, 0.0, 0.0);
		SajCmnUtilities.gridBagLayoutHelper(attributeSearchEastSubPanel, availableOpCheckList, 0, 1, 2, 1, 
			GridBagConstraints.BOTH, GridBagConstraints.CENTER, new Insets(0, 10, 5, 5), 0, 0, 1.0, 1.0);

		// create the buttons
		SajCmnStringKeyPair skp1 = (SajCmnStringKeyPair)FeResourceManager.getString("STWZ_SELECT_ALL");
		selectAllButton = new JButton(skp1.getString());
		selectAllButton.setMnemonic(skp1.key);
		SajCmnStringKeyPair skp2 = (SajCmnStringKeyPair)FeResourceManager.getString("STWZ_CLEAR_ALL");
		clearAllButton = new JButton(skp2.getString());
		clearAllButton.setMnemonic(skp2.key);

		// layout the two buttons
		SajCmnUtilities.gridBagLayoutHelper(attributeSearchEastSubPanel, selectAllButton, 0, 2, 1, 1, 
			GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(0, 10, 5, 2), 0, 0, .5, 0);
		// The width computed after this adds each button's insets (10 and 2, then 2 and 5) plus 8
		// per button to both widths, with 220 as the minimum. Buttons of 90 and 80 give 203, so
		// 220 is used.
		SajCmnUtilities.gridBagLayoutHelper(attributeSearchEastSubPanel, clearAllButton, 1, 2, 1, 1, 
			GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, new Insets(0, 2, 5, 5), 0, 0, .5, 0);

		// set the right hand side panels width
		int maxPanelWidth = Math.max(220, 10 + selectAllButton.getPreferredSize().width + 8 + 2 +
				clearAllButton.getPreferredSize().width + 8 + 5);

		// set the size of the panel
		attributeSearchEastSubPanel.setPreferredSize(new Dimension(maxPanelWidth, 100));

		// return the panel
		return attributeSearchEastSubPanel;
	}

	/**
	* This method gets the panel that allows 2 default values to be added.
	*@return JPanel		the panel for displaying a BETWEEN or NOT_BETWEEN operation.
	*/
	private JPanel getDoubleDefaultValuesPanel()
	{
		JPanel dTempPanel = new JPanel();
		dTempPanel.setLayout(new GridBagLayout());

		// retrieve the label with a mnemonic.
		SajCmnStringKeyPair skp2 = (SajCmnStringKeyPair)FeResourceManager.getString("STWZ_FED_DEFAULT_VALS");
		defaultValuesLabel = new JLabel(skp2.getString(), SwingConstants.LEFT);
		defaultValuesLabel.setDisplayedMnemonic(skp2.key);
		SajCmnUtilities.gridBagLayoutHelper(dTempPanel, defaultValuesLabel, 0, 0, 1, 1, 
			GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(0, 0, 5, 0), 0, 0, 1.0, 0.0);

		// add the first text field
		defaultValues1stTextField = new SajCmnVerifyTextField("", 15);
		defaultValues1stTextField.setMaxChars(251);
		SajCmnUtilities.gridBagLayoutHelper(dTempPanel, defaultValues1stTextField, 1, 0, 1, 1, 
			GridBagConstraints.NONE, GridBagConstraints.EAST, new Insets(0, 5, 5, 0), 0, 0, 0.0, 0);

		// add the default extra value label
		JLabel placeHolder = new JLabel("");
		SajCmnUtilities.gridBagLayoutHelper(dTempPanel, placeHolder, 0, 1, 1, 1, 
			GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(0, 0, 5, 0), 0, 0, 1.0, 0.0);
		defaultExtraValueLabel = new JLabel((String)FeResourceManager.getString("STWZ_AND_LOWERCASE"), SwingConstants.LEFT);
		SajCmnUtilities.gridBagLayoutHelper(dTempPanel, defaultExtraValueLabel, 1, 1, 1, 1, 
			GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(0, 5, 5, 0), 0, 0, 0.0, 0);

		// placeholder for the first column
		placeHolder = new JLabel("");
		SajCmnUtilities.gridBagLayoutHelper(dTempPanel, placeHolder, 0, 2, 1, 1, 
			GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, new Insets(0, 0, 5, 0), 0, 0, 1.0, 1.0);
		// add the second text field
		defaultValues2ndTextField = new SajCmnVerifyTextField("", 15);
		defaultValues2ndTextField.setMaxChars(251);
		SajCmnUtilities.gridBagLayoutHelper(dTempPanel, defaultValues2ndTextField, 1, 2, 1, 1, 
			GridBagConstraints.NONE, GridBagConstraints.NORTHEAST, new Insets(0, 0, 0, 0), 0, 0, 0.0, 1.0);

		return dTempPanel;
	}

	/**
	* This method gets the panels that allows the user to enter one default value.
	*@return	JPanel		the panel for displaying a SINGLE_VALUE operation.
	*/
	private JPanel getSingleDefaultValuePanel()
	{
		JPanel sTempPanel = new JPanel( new GridBagLayout());
		
		// retrieve the label with a mnemonic.
		SajCmnStringKeyPair skp = (SajCmnStringKeyPair)FeResourceManager.getString("STWZ_FED_DEFAULT_VAL");
		defaultValueLabel = new JLabel(skp.getString(), SwingConstants.LEFT);
		defaultValueLabel.setDisplayedMnemonic(skp.key);
		SajCmnUtilities.gridBagLayoutHelper(sTempPanel, defaultValueLabel, 0, 0, 1, 1, 
			GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, new Insets(0, 0, 5, 0), 0, 0, 0.5, 1.0);

		// create the single default value text field
		defaultValueTextField = new SajCmnVerifyTextField("", 15);
		defaultValueTextField.setMaxChars(251);
		SajCmnUtilities.gridBagLayoutHelper(sTempPanel, defaultValueTextField, 1, 0, 1, 1, 
			GridBagConstraints.NONE, GridBagConstraints.NORTHEAST, new Insets(0, 5, 5, 0), 0, 0, 0.0, 1.0);
		defaultValueLabel.setLabelFor(defaultValueTextField);

		return sTempPanel;
	}

	/**
	* Create the document search panel containing the fed entity, text index, and default search string.
	* 
	*@ return A new panel to be put onto the content panel.
	*/
	private JPanel getDocumentSearchPanel()
	{
		// create the panel
		JPanel documentSearchPanel = new JPanel(new BorderLayout());

		// create the border
		documentSearchPanel.setBorder(new TitledBorder(titleBorder, (String)FeResourceManager.getString("STWZ_DOC_SEARCH"),
			TitledBorder.LEFT, TitledBorder.TOP));

		// get the sub panels
		JComponent documentSearchWestSubPanel = getDocumentSearchWestSubPanel();
		JComponent documentSearchEastSubPanel = new JPanel();

		// add the appropriate sizes
		documentSearchWestSubPanel.setPreferredSize((new Dimension(350,100)));
		documentSearchEastSubPanel.setPreferredSize((new Dimension(300,100)));

		// add the sub-panels to the panel
		documentSearchPanel.add(documentSearchWestSubPanel, BorderLayout.WEST);
		documentSearchPanel.add(documentSearchEastSubPanel, BorderLayout.CENTER);

		return documentSearchPanel;
	}

	/**
	* Create the left hand panel for the text search sub panel. 
	* 
	*@return A panel corresponding to the left hand panel with all the appropriate components on it.
	*/
	private JPanel getDocumentSearchWestSubPanel()
	{
		// create the panel
		JPanel documentSearchWestSubPanel = new JPanel(new GridBagLayout());

		// create the Fed Entity label
		SajCmnStringKeyPair skp1 = (SajCmnStringKeyPair)FeResourceManager.getString("STWZ_FED_ENTITY");
		fedTextEntityLabel = new JLabel(skp1.getString(), SwingConstants.LEFT);
		fedTextEntityLabel.setDisplayedMnemonic(skp1.key);

		// layout the fed entity label
		SajCmnUtilities.gridBagLayoutHelper(documentSearchWestSubPanel, fedTextEntityLabel, 0, 0, 1, 1, 
			GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(10, 5, 5, 0), 0, 0, .5, 0);

		// create the fed entity text field
		fedTextEntityTextField = new SajCmnVerifyTextField("", 15);
		fedTextEntityTextField.setMaxChars(251);
		fedTextEntityTextField.setEnabled(false);

		// layout the text field
		SajCmnUtilities.gridBagLayoutHelper(documentSearchWestSubPanel, fedTextEntityTextField, 1, 0, 1, 1, 
			GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, new Insets(10, 5, 5, 0), 0, 0, .5, 0);

		// create the text index label
		SajCmnStringKeyPair skp2 = (SajCmnStringKeyPair)FeResourceManager.getString("STWZ_FED_TEXT_IDX2");
		fedTextIndexLabel = new JLabel(skp2.getString(), SwingConstants.LEFT);
		fedTextIndexLabel.setDisplayedMnemonic(skp2.key);

		// layout the text index label
		SajCmnUtilities.gridBagLayoutHelper(documentSearchWestSubPanel, fedTextIndexLabel, 0, 1, 1, 1, 
			GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(0, 5, 5, 0), 0, 0, .5, 0);

		// create the text index field
		fedTextIndexTextField = new SajCmnVerifyTextField("", 15);
		fedTextIndexTextField.setMaxChars(251);
		fedTextIndexTextField.setEnabled(false);

		// layout the text field
		SajCmnUtilities.gridBagLayoutHelper(documentSearchWestSubPanel, fedTextIndexTextField, 1, 1, 1, 1, 
			GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, new Insets(0, 5, 5, 0), 0, 0, .5, 0);

		// create the default search string label
		SajCmnStringKeyPair skp3 = (SajCmnStringKeyPair)FeResourceManager.getString("STWZ_FED_DEFAULT_SEARCH");
		fedDefaultSearchStringLabel = new JLabel(skp3.getString(), SwingConstants.LEFT);
		fedDefaultSearchStringLabel.setDisplayedMnemonic(skp3.key);

		// layout the default search string label
		SajCmnUtilities.gridBagLayoutHelper(documentSearchWestSubPanel, fedDefaultSearchStringLabel, 0, 2, 1, 1, 
			GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(0, 5, 5, 0), 0, 0, .5, 0);

		// create the default search string field
		fedDefaultSearchStringTextField = new SajCmnVerifyTextField("", 15);
		fedDefaultSearchStringTextField.setMaxChars(251);

		// layout the text field
		SajCmnUtilities.gridBagLayoutHelper(documentSearchWestSubPanel, fedDefaultSearchStringTextField, 1, 2, 1, 1, 
			GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, new Insets(0, 5, 5, 0), 0, 0, .5, 0);

		JComponent placeHolder = new JPanel();
		SajCmnUtilities.gridBagLayoutHelper(documentSearchWestSubPanel, placeHolder, 0, 3, 2, 1, 
			GridBagConstraints.BOTH, GridBagConstraints.CENTER, new Insets(0, 0, 5, 0), 0, 0, 1.0, 1.0);

		// return the panel
		return documentSearchWestSubPanel;
	}

	/**
	* Create the panel that represents all the buttons.
	* 
	*@return A new panel containing the buttons.
	*/
	private JPanel getButtonsPanel()
	{
		// create new panel
		JPanel buttonsPanel = new JPanel();

		// create the criterion buttons
		SajCmnStringKeyPair skp1 = (SajCmnStringKeyPair)FeResourceManager.getString("STWZ_CREATE_CRITERION");
		createCriterionButton = new JButton(skp1.getString());
		createCriterionButton.setMnemonic(skp1.key);

		SajCmnStringKeyPair skp2 = (SajCmnStringKeyPair)FeResourceManager.getString("STWZ_SAVE_CRITERION");
		// The mnemonic is the digit shown in the label, not a key from the resource file.
		saveCriterionButton = new JButton(skp2.getString() + " ( 1 )");
		saveCriterionButton.setMnemonic('1');

		SajCmnStringKeyPair skp3 = (SajCmnStringKeyPair)FeResourceManager.getString("STWZ_DELETE_CRITERION");
		deleteCriterionButton = new JButton(skp3.getString());
		deleteCriterionButton.setMnemonic(skp3.key);

		// layout the buttons
		buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.X_AXIS));
		// add a border
		buttonsPanel.setBorder(BorderFactory.createEmptyBorder(5, 2, 2, 2));
		// add the components
		buttonsPanel.add(Box.createHorizontalGlue());
		buttonsPanel.add(createCriterionButton);
		buttonsPanel.add(Box.createRigidArea(new Dimension(10,0)));
		buttonsPanel.add(saveCriterionButton);
		buttonsPanel.add(Box.createRigidArea(new Dimension(10,0)));
		buttonsPanel.add(deleteCriterionButton);

		// return the panel
		return buttonsPanel;
	}

	/**
	* Add all the events to their respective handlers.
	*/
	private void addEvents()
	{
		// for any type changes on the screen
		// radio buttons for type
		attributeRadioButton.addItemListener(new ItemListener() {
			// itemStateChanged also fires on deselection, so both listeners run whenever the
			// selection moves. ButtonGroup deselects the old button before the new one fires, so
			// the newly selected button's card is the one left showing.
			public void itemStateChanged(ItemEvent iEvent) {
                // ok buttons are enabled appropriately
				checkSaveCriterionState();
				// show the attribute search panel
				searchCriteriaCardLO.show(searchCriteriaPanel, ATTR_SEARCH);
			}
		});
		documentRadioButton.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent iEvent) {
                // ok buttons are enabled appropriately
				checkSaveCriterionState();
				// show the document search panel
				searchCriteriaCardLO.show(searchCriteriaPanel, DOC_SEARCH);
			}
		});

		// get the combo box list.
		criterionNameList = criterionNameComboBoxUI.getListBox();

		// if we are in the combo box editor, pass the enter key on to the list.
		criterionNameCbEditorTextField.addKeyListener(new KeyAdapter() {
			// The editor text field holds focus while typing. Enter is sent on to the popup list,
			// with the list as the event source, so the list handles it as its own key.
			public void keyPressed(KeyEvent kEvent) {
				if (kEvent.getKeyCode() == KeyEvent.VK_ENTER) {
					// create a virtual event for the list box.
					KeyEvent newKEvent = new KeyEvent(criterionNameList, kEvent.getID(), kEvent.getWhen(), kEvent.getModifiers(),
						kEvent.getKeyCode(), kEvent.getKeyChar(), kEvent.getKeyLocation());
					// dispatch the event to the list
					criterionNameList.dispatchEvent(newKEvent);
				}
			}
		});

		// if we are on the combo box, pass other keys on to the list.
		criterionNameComboBox.addKeyListener(new KeyAdapter() {
			// Enter is left out here because the editor listener above already forwards it.
			public void keyPressed(KeyEvent kEvent) {
				// if this is not the enter key
				if (kEvent.getKeyCode() != KeyEvent.VK_ENTER) {
					// create a virtual event for the list box.
					KeyEvent newKEvent = new KeyEvent(criterionNameList, kEvent.getID(), kEvent.getWhen(), kEvent.getModifiers(),
						kEvent.getKeyCode(), kEvent.getKeyChar(), kEvent.getKeyLocation());
					// dispatch the event to the list
					criterionNameList.dispatchEvent(newKEvent);
				}
			}
		});

		// add the action events for the combo box.
		criterionNameComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent action) {
				// call the appropriate method depending on what was selected
				int inSelectedItem = criterionNameComboBox.getSelectedIndex();
				// Index 0 is the blank entry for a new criterion, and any index above 0 is a saved
				// criterion. Index -1, which comes from typed text matching no entry, only makes
				// the box editable again and changes no other state.
				if (inSelectedItem > 0)
				{
					// set the label for the field
					criterionNameLabel.setLabelFor(criterionNameComboBox);
					// existing selection
					bAddCriteria = false;
					bNewField = false;
					// A saved criterion's name cannot be edited while it is selected. The label
					// follows whichever component currently takes input.
					criterionNameComboBox.setEditable(false);
					// clear all the fields on the bottom panel
					clearSearchCriteriaPanel();
					String tempString = (String)criterionNameComboBox.getItemAt(inSelectedItem);
					// modify the search criteria panel
					modifySearchCriteriaPanel(tempString);
					// delete now available
					deleteCriterionButton.setEnabled(true);
				}
				else
				{
					criterionNameComboBox.setEditable(true);		
					// This branch starts a new criterion: it discards the current field model and
					// resets every control for a fresh entry.
					if (inSelectedItem == 0)
					{
						// set the label for the field
						criterionNameLabel.setLabelFor(criterionNameCbEditorTextField);
						// a new selection
						bAddCriteria = true;
						bNewField = true;
						// clear the search criteria panel
						clearSearchCriteriaPanel();
						// create a new field model
						moSTFModel = new FeSearchTemplateFieldModel(stFedEntity, stTextEntity, moTemplateModel);
						// make the create new criterion button available
						createCriterionButton.setEnabled(setFedAttrs());
						// delete entry button not available
						deleteCriterionButton.setEnabled(false);
						// save criterion not available
						checkSaveCriterionState();
						// set the text search items
						checkIfTextSearchable();
						// setup create criterion properly
						setupCreateCriterion();
					}
				}
			}
		});

		// recheck the save state whenever the criterion name changes.
		criterionNameCbEditorTextField.getDocument().addDocumentListener(new DocumentListener() {
			public void changedUpdate(DocumentEvent event)
			{
                // ok buttons are enabled appropriately
				checkSaveCriterionState();
			}
			public void insertUpdate(DocumentEvent e)
			{
                // ok buttons are enabled appropriately
				checkSaveCriterionState();
			}
			public void removeUpdate(DocumentEvent e)
			{
                // ok buttons are enabled appropriately
				checkSaveCriterionState();
			}
		});

		// anytime there is more than on char in the box then enable the 
		// save criterion button.
		((JTextComponent)fedDefaultSearchStringTextField).getDocument().addDocumentListener(new DocumentListener() {
			public void changedUpdate(DocumentEvent event)
			{
                // ok buttons are enabled appropriately
				checkSaveCriterionState();
			}
			public void insertUpdate(DocumentEvent e)
			{
                // ok buttons are enabled appropriately
				checkSaveCriterionState();
			}
			public void removeUpdate(DocumentEvent e)
			{
                // ok buttons are enabled appropriately
				checkSaveCriterionState();
			}
		});

		// add actions for the combo box
		((JComboBox)fedAttributeComboBox).addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent iEvent)
			{
				if (iEvent.getStateChange() == ItemEvent.SELECTED)
				{
					// Only the SELECTED event is handled. Picking an attribute rebuilds the
					// operator lists for that attribute and clears the single default value.
					updateAvailableOpCheckList((String)((JComboBox)fedAttributeComboBox).getSelectedItem());
					((JTextComponent)defaultValueTextField).setText("");
				}
			}
		});

		// selection action for default operator
		defaultOpsComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent action) {
				// Choosing a new default operator unchecks the previous default in the list before
				// checking the new one. A manual check on the old default is lost as well.
				if ((currentlySelectedOpString != null) && (! currentlySelectedOpString.equals(strBLANK)))
					// do we have a currently selected op code... if so, unselect it.
					availableOpCheckList.setChecked(currentlySelectedOpString, false);
				// pick up the current value
				String tempString2 = (String)defaultOpsComboBox.getSelectedItem();
				currentlySelectedOpString = tempString2;
				availableOpCheckList.setChecked(tempString2, true);
				// If default opcode is BETWEEN or NOT_BETWEEN, enable 2nd text field
				if (tempString2.equals(betweenOpString) || tempString2.equals(notBetweenOpString)) {
					// BETWEEN and NOT BETWEEN share the two-field card, IN and NOT IN share the
					// list card, and every other operator, including the blank one, uses the
					// single field.
					inDefValType = FeSearchTemplateFieldModel.BETWEEN_VALUE;
					defaultValCardLO.show(defaultValPanel, DOUBLE_VALS);
				}
				// else if IN or NOT_IN, enable the list manipulation panel
				else if (tempString2.equals(inOpString) || tempString2.equals(notInOpString)) {
					inDefValType = FeSearchTemplateFieldModel.MULTI_VALUE;
					defaultValCardLO.show(defaultValPanel, MULTI_VALS);
				}
				// Otherwise, display the one edit field
				else {
					inDefValType = FeSearchTemplateFieldModel.SINGLE_VALUE;
					defaultValCardLO.show(defaultValPanel, SINGLE_VAL);
				}
				// check state of radio buttons.
				checkSaveCriterionState();
				// The popup is closed after each choice, including choices made by keyboard.
				if (defaultOpsComboBox.isPopupVisible())
					defaultOpsComboBox.setPopupVisible(false);
			}
		});

		// if we are in the combo box, close the popup on enter.
		this.defaultOpsComboBox.addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent kEvent) {
				if (kEvent.getKeyCode() == KeyEvent.VK_ENTER)
				{
					// kill the popup
					defaultOpsComboBox.setPopupVisible(false);
				}
			}
		});

		// add all the actions
		selectAllButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent action) {
				availableOpCheckList.setAllChecked(true);
			}
		});
		clearAllButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent action) {
				// clear all but the selected value.
				availableOpCheckList.setAllChecked(false);
				// After clearing, the default operator is checked again, so the operator chosen as
				// default always stays among the available ones.
				String tempString2 = (String)defaultOpsComboBox.getSelectedItem();
				availableOpCheckList.setChecked(tempString2, true);
			}
		});

		// if a check mark on the opcheck list is pressed, we need to check the create criterion button
		// enabled state
		availableOpCheckList.addCheckBoxListSelectionListener(new SajCmnCheckBoxListSelectionListener() {
			public void checkBoxValueChanged(SajCmnCheckBoxList checkBoxList) {
				// check state of radio buttons.
				checkSaveCriterionState();
			}
		});

		// save criterion button action listener.  This checks to see that all the information in the
		// current panel is correct.  If it is then it is added to the appropriate datastructure.
		saveCriterionButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent action) {
				// get the data from the panel and put into a model
				moveDataFromPanelToModel();
				// If the wizard rejects the field as a duplicate, the method returns here. The
				// name is then not added to the combo box and setupCreateCriterion does not run,
				// so the user's input stays on screen. moSTFModel has already been filled by
				// moveDataFromPanelToModel at this point.
				if (! wizardDialog.getDataFromDefineCriteriaTab(moSTFModel)) {
					//display a message for a duplicate field
					displayDuplicateError();
					return;
				}

				// check to see if this is a text field... if so, then the gui should be complete
				checkMandatoryInputs();

				// The entries after the blank one must stay in the same order as the template
				// fields. The delete handler relies on that, removing template field index-1 for
				// combo entry index. New names are therefore only ever appended at the end,
				// matching the new field's position.
				if (bAddCriteria == true) {
					// A new criterion has been successfully saved, add it to the end of the combo box list.
					String tempString = ((String)criterionNameComboBox.getEditor().getItem()).trim();
					criterionNameComboBox.addItem(tempString);
				}

				// set the template models respective order lists.
				moTemplateModel.updateOrderLists();
				// call setupCreateCriterion()
				setupCreateCriterion();
			}
		});

		// create criterion button action listener.  If a current entity has been changed then
		// this entry will be replaced.
		createCriterionButton.addActionListener(new ActionListener() {
			// If the save button is enabled, the panel holds unsaved input that passes
			// checkSaveCriterionState. When the user confirms, doClick runs the whole save path.
			// setupCreateCriterion then runs whether or not that save was accepted.
			public void actionPerformed(ActionEvent action) {
				// if a current entity hasn't been changed, then we are ok.
				if (saveCriterionButton.isEnabled()) {
					// entity has been modified.  Ask user if they want to save the changes.
					String criterionMessage = FeResourceManager.getMessage("CONFIRM_SAVE_CRITERIA");
					// Only a dialog result of 12 goes on to save. Any other result returns and
					// leaves the panel untouched.
					SajCmnMessageDialog tempMessageDialog = new SajCmnMessageDialog(fFrame,
						(String)FeResourceManager.getString("CONFIRM_MSG_TITLE"), true,
						0,
						15,
						0,
						criterionMessage,
						null);
					// anything but yes leaves the current entry as is
					if (tempMessageDialog.showMessageDialog() != 12)
						return;
					// call the ok button
					saveCriterionButton.doClick();
				}

				// setup the create criterion button.
				setupCreateCriterion();
			}
		});

		// delete tab entry
		deleteCriterionButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent action) {
				// get the items index from the combo box.
				int inSelectedItem = criterionNameComboBox.getSelectedIndex();
				if (inSelectedItem > 0)
				{
					// clear out the panel
					clearSearchCriteriaPanel();
					// get a template model
					moSTFModel = moTemplateModel.getTemplateFieldModel(
						(String)criterionNameComboBox.getSelectedItem());
					// Combo index 0 is the blank "new criterion" entry, so combo entry n is
					// template field n-1. For example, the third entry (index 3) removes field 2.
					// The model is updated before the combo box entry is removed.
					moTemplateModel.removeTemplateField(inSelectedItem-1);
					// set the template models respective order lists.
					moTemplateModel.updateOrderLists();
					// Removing the selected entry makes the combo box select a neighbouring one,
					// which can fire its action listener. setupCreateCriterion at the end puts the
					// selection back on the blank entry.
					criterionNameComboBox.removeItemAt(inSelectedItem);

					// set up a new field.
					moSTFModel = new FeSearchTemplateFieldModel(stFedEntity, stTextEntity, moTemplateModel);

					// make the create new criterion button available
					createCriterionButton.setEnabled(setFedAttrs());

					// setup the mandatory inputs.
					checkMandatoryInputs();
					// check if this is searchable
					checkIfTextSearchable();

					// set up for a new criterion.
					setupCreateCriterion();
				}
			}
		});

		// set checking for the search display radio buttons
		forSearchDisplayRadioButton.addChangeListener(new ChangeListener() {
			// A ChangeListener also fires on rollover, arm and press, not only on selection.
			// handleDisplayOnlyStateChanged must therefore give the same result when called
			// repeatedly.
			public void stateChanged(ChangeEvent event)
			{
				handleDisplayOnlyStateChanged();
			}
		});
		forDisplayRadioButton.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent event)
			{
				handleDisplayOnlyStateChanged();
			}
		});
	}

	/**
	* Initialize the state of the gui
	*/
	private void initTemplateField()
	{
		bAddCriteria = true;
		stFedEntity = moTemplateModel.getChosenEntity();
		chosenEntityObj = moTemplateModel.getChosenEntityObj();
		stTextEntity = moTemplateModel.getChosenTextEntity();
		bNewField = true;
		bAllowText = moTemplateModel.allowText();
		if (stTextEntity.equals("") || stTextEntity.equals(notMappedString))
			bAllowText = false;
		// An empty or unmapped federated entity turns off attribute search whatever the model
		// allows. An empty or unmapped text entity does the same for text.
		if (stFedEntity.equals("") || stFedEntity.equals(notMappedString))
			bAllowParametric = false;
		else
			bAllowParametric = moTemplateModel.allowParametric();
		// The field model, vValidOps and defaultOpsArray are rebuilt each time updateTabInfo runs,
		// so entity choices made on earlier tabs are picked up.
		moSTFModel = new FeSearchTemplateFieldModel(stFedEntity, stTextEntity, moTemplateModel);

		// create the vector for the available op code check list box
		vValidOps = moSTFModel.getAllValidDisplayOps();
		// now for the operator list... we don't allow the ContainsText operator to be manually set...
		vValidOps.removeElement(containsTextOpString);
		// create the string array version for the combo box
		defaultOpsArray = new String[vValidOps.size()];
		// defaultOpsArray keeps the order of vValidOps. The default-operator combo holds a blank
		// entry at index 0 before these, so array index i is combo index i+1.
		// moveDataFromPanelToModel and modifySearchCriteriaPanel both depend on this offset of 1.
		for (int i=0; i<vValidOps.size(); i++)
			defaultOpsArray[i] = (String)vValidOps.elementAt(i);
	}

	/**
	* Initialize all the op code strings
	*/
	private void initOpCodeStrings()
	{
		String tempString[] = DKOpCode.opStrings();
		// pick up the internationalized operator representation
		inOpString = (String)FeResourceManager.getString(tempString[11]);
		// The array indexes pick operators from DKOpCode.opStrings. The resource manager's
		// localized text for each is what the combo boxes show and what the comparisons use.
		notInOpString = (String)FeResourceManager.getString(tempString[12]);
		betweenOpString = (String)FeResourceManager.getString(tempString[10]);
		notBetweenOpString = (String)FeResourceManager.getString(tempString[15]);
		// pick up the op-code we must ignore
		containsTextOpString = (String)FeResourceManager.getString(tempString[16]);
	}

	/**
	* Initialize all the component values to their initial states.
	*/
	private void initComponentValues()
	{
		// If this entity has a parametric-form mapping, then select attribute search
		if (bAllowParametric)
		{
			// Attribute search is preselected only when parametric search is allowed. Otherwise
			// the tab opens on document search.
			attributeRadioButton.setSelected(true);
			inDefValType = FeSearchTemplateFieldModel.UNDEFINED_VALUE;
		}
		else
			documentRadioButton.setSelected(true);

		// set the entity name field.
		fedEntityTextField.setText(stFedEntity);

		// start the operation list with a blank entry
		defaultOpsComboBox.addItem(strBLANK);
		// add the rest of the items.
		for (int i=0; i<defaultOpsArray.length; i++)
			defaultOpsComboBox.addItem(defaultOpsArray[i]);
	}

	/** Update the available operations list, based on the selected attribute
	* @param		inAttrKeyName		String
	*/
	private void updateAvailableOpCheckList(String inAttrKeyName) {
		try {
			// first we get all of the possible operations
			Vector validOpsVector = new Vector();
			// The attribute lookup below runs before either list is cleared. If it throws, the
			// caught exception leaves both lists as they were.
			for (int i=0; i<defaultOpsArray.length; i++)
				validOpsVector.addElement(defaultOpsArray[i]);

			// Then check for the ContainsText operation
			short inAttrType = chosenEntityObj.getAttr(inAttrKeyName).getType();

			//if entity is contains text searchable, and attribute is of a text-like type...
			if (((dkAbstractEntityDef)chosenEntityObj).isTextSearchable() && (
				(inAttrType == 2) ||
				(inAttrType == 1) ||
				(inAttrType == 19) ||
				(inAttrType == 25)))
					// then add ContainsText as a valid operator
					validOpsVector.addElement(containsTextOpString);

			// clear all the data from the operation list except the blank entry
			for (int i=defaultOpsComboBox.getItemCount()-1; i>0; i--)
				defaultOpsComboBox.removeItemAt(i);

			// add valid ops to the default operator combo box
			for (int i=0; i<validOpsVector.size(); i++)
				defaultOpsComboBox.addItem(validOpsVector.elementAt(i));
			// The combo was cut back to its blank entry at index 0 above, removing from the end so
			// indexes stay valid. Both lists therefore show the same operators in the same order,
			// with the combo shifted by one.
			availableOpCheckList.setListData(validOpsVector);
		} catch (Exception exception) {
		}
	}

	/** Fill the Fed Attribute combo box from the current field model.
	 *  Returns whether there are attributes available for a new criterion.
	 */
	private boolean setFedAttrs() {
		Vector currentlyAvailableAttrs = moSTFModel.getAttrsForEntity();

		// If this field is new and there are no available attributes left.
		if (bNewField && (currentlyAvailableAttrs.size() == 0)) {
			// clear the Fed Attribute Pad List
			if (((JComboBox)fedAttributeComboBox).getItemCount() > 0)
				((JComboBox)fedAttributeComboBox).removeAllItems();

			// push the current attr onto the list.
			String tempString = moSTFModel.getChosenAttr();
			((JComboBox)fedAttributeComboBox).addItem(tempString);

			// No attributes are left for a new field, so the combo shows only the chosen
			// attribute. Clone entries with that name are appended to the vector the model
			// returned. The false result keeps the create button disabled.
			Vector cloneVec = moTemplateModel.getAttrCloneVector();
			for (int i=0; i<cloneVec.size(); i++)
				if (((DKAttrDefFed)(cloneVec.elementAt(i))).getName().equals(moSTFModel.getChosenAttr()))
					currentlyAvailableAttrs.addElement(cloneVec.elementAt(i));
			// return false
			return false;
		} else {
			// clear the Fed Attribute Pad List
			if (((JComboBox)fedAttributeComboBox).getItemCount() > 0)
				((JComboBox)fedAttributeComboBox).removeAllItems();
			// Index 0 holds the chosen attribute for a saved field. moveDataFromPanelToModel
			// relies on this when it subtracts 1 from the selected index.
			if (! bNewField)
				// also push the chosen attribute... for clicking off of the mapping tree.
				((JComboBox)fedAttributeComboBox).addItem(moSTFModel.getChosenAttr());

			for (int i=0; i<currentlyAvailableAttrs.size(); i++) {
				((JComboBox)fedAttributeComboBox).addItem(((DKAttrDefFed)(currentlyAvailableAttrs.elementAt(i))).getName());
			}

			// True only when at least one attribute remains for a new criterion. Callers use it to
			// enable the create button.
			return (currentlyAvailableAttrs.size() > 0);
		}
	}

	/** Move all of the data from the gui components to the model components. */
	private void moveDataFromPanelToModel() {
		// Set Criterion Name
		moSTFModel.setName(((String)criterionNameComboBox.getEditor().getItem()).trim());

		// Any name that differs from stSaveName counts as a new field. That decides whether the
		// field is marked updated at the end.
		if (! stSaveName.equals(moSTFModel.getName()))
			bNewField = true;

		// Set attribute search criteria if the button is selected
		if (attributeRadioButton.isSelected()) {
			// set the bDisplayOnly property
			boolean bDisplayOnly = forDisplayRadioButton.isSelected();

			// Set field name.
			String tempFieldName = moSTFModel.getChosenAttr();
			// check for a new selection
			if (tempFieldName.equals(""))
			{
				// An empty chosen attribute means no attribute was ever picked. The combo then
				// holds only the available attributes, so its index is used as is.
				moSTFModel.setAttrIndex(((JComboBox)fedAttributeComboBox).getSelectedIndex());
				moSTFModel.checkAttrChange();
			}
			else if (tempFieldName != ((String)((JComboBox)fedAttributeComboBox).getSelectedItem()))
			{
				// For a field that already has an attribute, setFedAttrs put the chosen attribute
				// at combo index 0 ahead of the available ones. That is why 1 is subtracted here.
				moSTFModel.setAttrIndex(((JComboBox)fedAttributeComboBox).getSelectedIndex()-1);
				moSTFModel.checkAttrChange();
			}
			// set the parametric type.
			moSTFModel.setParametricType();
			// set the display only
			moSTFModel.setDisplayOnly(bDisplayOnly);

			// For display-only fields no operators or default values are read. The model sets its
			// own operator.
			if (!bDisplayOnly) {
				// set the valid ops from the display
				moSTFModel.setSelValidOpsFromDisplay(availableOpCheckList.getCheckedItemsVector());
				// Get default value
				// if we're on a single default field, then get this default field.
				if (inDefValType == FeSearchTemplateFieldModel.SINGLE_VALUE)
					moSTFModel.setDefaultValue(((JTextComponent)defaultValueTextField).getText().trim());
				// else if we're in 'Between'. get both values
				else if (inDefValType == FeSearchTemplateFieldModel.BETWEEN_VALUE)
				{
					// Both BETWEEN and NOT BETWEEN select BETWEEN_VALUE in the operator listener,
					// so this branch handles both. The vector always holds exactly two trimmed
					// values, first field then second.
					Vector tempVec = new Vector();
					tempVec.addElement(((JTextComponent)defaultValues1stTextField).getText().trim());
					tempVec.addElement(((JTextComponent)defaultValues2ndTextField).getText().trim());
					moSTFModel.setDefaultValues(tempVec);
				}
				// otherwise, get the values from the mult list
				else
				{
					// getDefaultValues returns the panel's own vector, not a copy. The panel keeps
					// editing and clearing that same vector after this call.
					Vector tempVec = multiDefaultVluesPanel.getDefaultValues();
					moSTFModel.setDefaultValues(tempVec);
				}

				// Get default op index
				// the index should be the index of the String in defaultOpsArray - the combo
				// box has a blank inserted into the front of it.
				moSTFModel.setDefaultOpIndex(defaultOpsComboBox.getSelectedIndex()-1);
			} else {
				// set the op for display only
				moSTFModel.setOpForDisplayOnly();
			}
		} else {
			// Otherwise, set text search criteria
			moSTFModel.setTextQuery(((JTextComponent)fedDefaultSearchStringTextField).getText().trim());
			// set the text type.
			moSTFModel.setTextType();
			// set the field as complete.  This is only necessary for save text criterion
			// search fields
			moSTFModel.setComplete();
		}

		// mark the field as updated unless it is a renamed new field.
		if ((!bNewField || !moSTFModel.isNew()) || stSaveName.equals(moSTFModel.getName()))
			moSTFModel.updated();
	}

	/**
	* Display an error message stating that this is a duplicate item
	*/
	private void displayDuplicateError() {
		String title = (String)FeResourceManager.getString("ERROR_MSG_TITLE");
		Object args[] = new Object [] { FeResourceManager.getMessage("CRITERIA_OBJ")};
		// create new error message manually
		args[0] = (java.lang.String)args[0] + " " +moSTFModel.getName();
		// The object name and the criterion name are joined into one argument before the EXISTS
		// message is formatted.
		String message = FeResourceManager.getMessage("EXISTS", args);
		new SajCmnMessageDialog(fFrame, title, true, 1, 8, 0, message, null).showMessageDialog();

	}

	/** 
	* Clears -all- display panel attrs. 
	*/
	private void clearSearchCriteriaPanel() {
		// clear the combo box.
		if (((JComboBox)fedAttributeComboBox).getItemCount() > 0)
			((JComboBox)fedAttributeComboBox).setSelectedIndex(0);
		// Resetting to the blank entries fires the attribute item listener and the
		// default-operator listener. Both clear values and choose the card, which is why the check
		// list and text fields are cleared after this.
		if (defaultOpsComboBox.getItemCount() > 0)
			defaultOpsComboBox.setSelectedIndex(0);			
		// set the op code check box "off"
		availableOpCheckList.setAllChecked(false);
		// clear out the text fields
		((JTextComponent)defaultValueTextField).setText("");
		((JTextComponent)defaultValues1stTextField).setText("");
		((JTextComponent)defaultValues2ndTextField).setText("");
		forDisplayRadioButton.setSelected(false);
		// clear the multiple values panel
		multiDefaultVluesPanel.clearMultipleDefaultValuesPanel();
	}

	/** 
	* Modify the search criteria panel given the search template field name.
	* @param	inFieldName		String
	*/
	private void modifySearchCriteriaPanel(String inFieldName) {
		// The combo box names the field, and the template model supplies the stored field for that
		// name.
		moSTFModel = moTemplateModel.getTemplateFieldModel(inFieldName);
		moSTFModel.modifying(true);
		// if this field is text searchable display the following
		if (moSTFModel.isText()) {
			// make appropriate radio button selected
			documentRadioButton.setEnabled(true);
			// A text criterion cannot be switched to attribute search while it is being edited.
			documentRadioButton.setSelected(true);
			attributeRadioButton.setEnabled(false);
			fedTextEntityTextField.setText(stFedEntity);
			fedTextIndexTextField.setText(stTextEntity);
			fedDefaultSearchStringTextField.setText(moSTFModel.getTextQuery());
			// else display the parametric search
		} else {
			attributeRadioButton.setSelected(true);
			forDisplayRadioButton.setEnabled(true);
			forSearchDisplayRadioButton.setEnabled(true);
			// if the field is parametric then set it as a display only field or a display and search field.
			if (moSTFModel.isParametric()) {
				// setFedAttrs is called with bNewField already false, so the chosen attribute sits
				// at combo index 0. The stored index is applied only when attributes remain.
				if (setFedAttrs()) {
					((JComboBox)fedAttributeComboBox).setSelectedIndex(moSTFModel.getAttrIndex());
				}
				// check if field is display only
				bDisplayOnly = !moSTFModel.getControl();
				if (bDisplayOnly) {
					// doClick fires the change listener, so the display-only state is applied
					// through handleDisplayOnlyStateChanged. The operator widgets are then
					// disabled before the default values are loaded.
					forDisplayRadioButton.doClick();
				} else {
					forSearchDisplayRadioButton.doClick();
				}
				// if this isn't display only then get the default values.
				if (! bDisplayOnly) {
					// a searchable attribute criterion can't become a document search
					documentRadioButton.setEnabled(false);
					// Display default values
					inDefValType = moSTFModel.getDefaultValType();
					// if we're on a single default field, then display this default field.
					if (inDefValType == FeSearchTemplateFieldModel.SINGLE_VALUE)
					{
						((JTextComponent)defaultValueTextField).setText(moSTFModel.getDefaultValue());
					}
					// else if we're in 'Between' or 'Not Between', display the both (2) text fields
					else if ((inDefValType == FeSearchTemplateFieldModel.BETWEEN_VALUE) ||
						(inDefValType == FeSearchTemplateFieldModel.NOTBETWEEN_VALUE))
					{
						// A between criterion is expected to hold two default values, read in
						// order.
						Vector tempVec = moSTFModel.getDefaultValues();
						((JTextComponent)defaultValues1stTextField).setText((String)tempVec.elementAt(0));
						((JTextComponent)defaultValues2ndTextField).setText((String)tempVec.elementAt(1));
					}
					else if (inDefValType == FeSearchTemplateFieldModel.MULTI_VALUE) {
						multiDefaultVluesPanel.getDataFromModel(moSTFModel);
					}					
					// Select default op
					// always make sure we adjust up by 1 more for the combo box.
					defaultOpsComboBox.setSelectedIndex(moSTFModel.getDefaultOpIndex()+1);
	
					// get the selection vectors from the model.
					Vector displayVec = moSTFModel.getSelValidDisplayOps();
					// Every stored operator is checked again. Names that are missing from the list
					// are matched by the check list itself.
					for (int i=0; i<displayVec.size(); i++)
					{
						String tempString = (String)displayVec.elementAt(i);
						availableOpCheckList.setChecked(tempString, true);
					}
				}
				else
				{
					// make default operator combo box empty
					defaultOpsComboBox.setSelectedItem(strBLANK);
					documentRadioButton.setEnabled(true);
				}
				// set the focus back to field name
				((JComponent)fedAttributeComboBox).requestFocus();
				// This runs after both branches, so a parametric criterion always ends with the
				// document button disabled.
				documentRadioButton.setEnabled(false);
			} else
				attributeRadioButton.setEnabled(false);
		}
	}

	/** 
	* Handle a change of the display only state.
	*/
	private void handleDisplayOnlyStateChanged() {
		boolean enableOps = true;

		if (forDisplayRadioButton.isSelected()) {
			// Selecting the blank operator fires the default-operator listener. That unchecks the
			// previous default and shows the single-value card.
			defaultOpsComboBox.setSelectedIndex(0);
			enableOps = false;
		}

		setAttributeSearchPanelEnabled(enableOps);
	}

	/**
	* Set all the components to the designated level.
	*/
	private void setAttributeSearchPanelEnabled(boolean enableState)
	{
		// enable or disable the default panel items depending on the selection
		defaultOpsComboBox.setEnabled(enableState);
		((JComponent)defaultValueTextField).setEnabled(enableState);
		availableOpCheckList.setEnabled(enableState);
		selectAllButton.setEnabled(enableState);
		clearAllButton.setEnabled(enableState);
	}

	/**
	* Set the save button to the correct state depending on the state of the gui.
	*/
	private void checkSaveCriterionState()
	{
		// default the states
		boolean enableCriterionName = true;
		// Each flag is true unless its rule applies. For example, attribute search with
		// search/display selected, a name typed and no operators checked gives enableAvailable
		// false, so save stays disabled.
		boolean enableAvailable = true;
		boolean enableDefaultOp = true;
		boolean enableSearchString = true;

		// a name must be typed in or an existing criterion selected
		enableCriterionName = (((criterionNameComboBox.getSelectedIndex() <= 0) &&
			(((String)criterionNameComboBox.getEditor().getItem()).length() > 0)) ||
			(criterionNameComboBox.getSelectedIndex() > 0));

		if (attributeRadioButton.isSelected())
		{
			// A display-only criterion needs no checked operators and no default operator.
			enableAvailable = ((forDisplayRadioButton.isSelected()) || 
				(availableOpCheckList.getCheckedIndices().length > 0));
			enableDefaultOp = ((forDisplayRadioButton.isSelected()) ||
				(defaultOpsComboBox.getSelectedIndex() != 0));
		}
		else
		{
			// Document search needs a search string that is not blank once spaces are trimmed.
			enableSearchString = (((JTextComponent)fedDefaultSearchStringTextField).getText().trim().length() > 0);
		}

		saveCriterionButton.setEnabled(enableCriterionName && enableAvailable && enableDefaultOp && enableSearchString);
	}

	/**
	* Set up to display the criterion definition panel.
	*/
	private void setupCreateCriterion()
	{
		// clear the check box list.
		availableOpCheckList.setAllChecked(false);
		// if there are no attribute then don't allow any create criterion button to show.
		if (moSTFModel.getAttrsForEntity().size() == 0)
		{
			// With no attributes left for the entity, every attribute-search control is disabled.
			attributeRadioButton.setEnabled(false);
			createCriterionButton.setEnabled(false);	
			((JComboBox)fedAttributeComboBox).setEnabled(false);
			defaultOpsComboBox.setEnabled(false);
			setAttributeSearchPanelEnabled(false);
			forSearchDisplayRadioButton.setEnabled(false);
			forDisplayRadioButton.setEnabled(false);
			availableOpCheckList.setEnabled(false);
		}
		else
		{
			// allow the criteria to be created.
			createCriterionButton.setEnabled(true);

			((JComboBox)fedAttributeComboBox).setEnabled(true);
			defaultOpsComboBox.setEnabled(true);
			setAttributeSearchPanelEnabled(true);
			forSearchDisplayRadioButton.setEnabled(true);
			forDisplayRadioButton.setEnabled(true);
		}

		// set up a new field model
		moSTFModel = new FeSearchTemplateFieldModel(stFedEntity, stTextEntity, moTemplateModel);

		// make the attribute search selectable
		attributeRadioButton.setEnabled(true);

		// if searchable, then list this as a possibility.
		if (moTemplateModel.allowText() && !moTemplateModel.containsTextSearchCriteria())
		{
			// set all the components
			documentRadioButton.setEnabled(true);
			// clear the search string
			fedDefaultSearchStringTextField.setText("");
		}
		else
		{
			// set all the components
			attributeRadioButton.setSelected(true);
			// When text is not allowed, or the template already holds a text criterion, document
			// search is locked and attribute search selected. A template thus gets at most one
			// text criterion from this tab.
			documentRadioButton.setEnabled(false);
			// clear the search string
			fedDefaultSearchStringTextField.setText("");
		}

		// select the blank entry.
		criterionNameComboBox.setSelectedIndex(0);
		// Selecting the blank entry puts the tab back in new-criterion mode, and focus goes to the
		// name editor.
		criterionNameCbEditorTextField.requestFocus();
	}

	/**
	* Call back method that gets called whenever the calling tab comes to the front of the wizard.  This method
	* also gets called the first time the tab appears.
	*
	*/
	public void updateTabInfo()
	{
		// put a text cursor in the criterion name field if this is the first time the tab is shown

		if (firstTime)
		{
			// Focus goes to the name editor only the first time the tab is shown.
			criterionNameCbEditorTextField.requestFocus();
			firstTime = false;
		}

		// re-init the template field
		initTemplateField();
		// setup the appropriate text search items
		checkIfTextSearchable();
		// set the entity name just in case.
		fedEntityTextField.setText(stFedEntity);

		// set up the fed attributes
		setFedAttrs();

		// setup the create criterion button.
		setupCreateCriterion();
	}

	/**
	* Check to see if the chosen entity is text searchable
	*/
	private void checkIfTextSearchable()
	{
		// if this field allows text, then set the appropriate items, else deselect
		if (moTemplateModel.allowText())
		{
			// set all the components
			documentRadioButton.setEnabled(true);
			// set the appropriate text field information.
			fedTextEntityTextField.setText(stFedEntity);
			// Both document fields show the current entities each time this runs.
			fedTextIndexTextField.setText(stTextEntity);
		}
		else
		{
			// set all the components
			documentRadioButton.setEnabled(false);
			// When text is not allowed, attribute search is forced.
			attributeRadioButton.setSelected(true);
		}
	}

	/**
	* Check to see if all the mandatory inputs are completed.  If so then check the ok button.
 	*/
	private void checkMandatoryInputs()
	{
		// check to make sure the criteria model isn't blank
		completeState = (moTemplateModel.getFieldCount() > 0);
		// update the button states
		updateButtonEnabledStates();
	}

	/**
	* A limited styled document implementation for Swing.  This class retricts
	* the number of charcters that can be added to the underlying construct for
	* a document.
	*/
	static class LimitedStyledDocument extends DefaultStyledDocument {
		/**
		 * Maximum total length of the document in characters.
		 */
		int	maxCharacters;
		private final FeSTWizardDefineCriteriaTab tab;

		public LimitedStyledDocument(FeSTWizardDefineCriteriaTab tab, int maxChars) {
			this.tab = tab;
			maxCharacters = maxChars;
		}

    	/**
    	 * An insertion that would exceed the limit is rejected whole. For example, with 30
    	 * characters present, pasting 3 more is refused while pasting 2 is accepted. When typing
    	 * over a selection, the selection is removed before this check, so a rejected paste still
    	 * deletes it.
    	 */
    	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {

			// This rejects the entire insertion if it would make
			// the contents too long.
			if((getLength() + str.length()) <= maxCharacters)
				super.insertString(offs, str, a);
		}
	}

	/**
	* This panel allows a Operator buttons and a list box which allows multiple entry of text
	* fields for multiple default values.
	*/
	static class MultipleDefaultValuesPanel extends JPanel implements ListSelectionListener
	{
		/**
		 * The panel edits a vector of default values for IN and NOT IN. Its button states are set
		 * by checkButtons, not by enableButtons.
		 */
		JLabel						defaultValueLabel;
		JLabel						lbList;
		SajCmnVerifyTextField		vtfValue;
		DocumentListener			lDoc;
		JList						lsVals;
		JButton						btAdd;
		JButton						btRemove;
		JButton						btRemoveAll;
		Vector						vList;
		int							pnButtonsWidth;
		int							pnListWidth;
		boolean						bControlButtonsState;
		FeSearchTemplateFieldModel	moTemplateField;
		private final FeSTWizardDefineCriteriaTab tab;

		// constructor
		public MultipleDefaultValuesPanel(FeSTWizardDefineCriteriaTab tab)
		{
			super();

			this.tab = tab;
			vList = new Vector();
			pnButtonsWidth = 0;
			pnListWidth = 0;
			addComponents();
			addEvents();
			checkButtons();	
			vtfValue.requestFocus();
		}

		// preferred size
		public Dimension getPreferredSize()
		{
			// Width is both inner panels plus 15 for the gaps between them, with a fixed height of
			// 150. With both at their 150 minimum this gives 315.
			return new Dimension(pnButtonsWidth + pnListWidth + 5 + 10, 150);
		}

		// set up the components
		private void addComponents()
		{
			this.setLayout(new GridBagLayout());

			// create new object placeholders
			defaultValueLabel = new JLabel((String)FeResourceManager.getString("VALUE")); 
			lsVals = new JList();							
			lsVals.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			// set up list box
			lbList = new JLabel((String)FeResourceManager.getString("DEF_VALUES_S")); 
			// The list column is at least 150 wide, or the label width plus 8 when that is larger.
			pnListWidth = Math.max(150, lbList.getPreferredSize().width + 8);

			// widest of the buttons
			int maxWidth = 0;

			// create the text field
			vtfValue = new SajCmnVerifyTextField("", 10);
			vtfValue.setMaxChars(251);

			SajCmnStringKeyPair skp1 = (SajCmnStringKeyPair)FeResourceManager.getString("ADD_BUTTON");
			btAdd = new JButton(skp1.getString()); 			
			btAdd.setMnemonic(skp1.key);
			maxWidth = Math.max(maxWidth, btAdd.getPreferredSize().width);

			SajCmnStringKeyPair skp2 = (SajCmnStringKeyPair)FeResourceManager.getString("REMOVE_BUTTON");
			btRemove = new JButton(skp2.getString());		
			btRemove.setMnemonic(skp2.key);
			maxWidth = Math.max(maxWidth, btRemove.getPreferredSize().width);

			SajCmnStringKeyPair skp3 = (SajCmnStringKeyPair)FeResourceManager.getString("REMOVE_ALL_BUTTON");
			btRemoveAll = new JButton(skp3.getString());		
			btRemoveAll.setMnemonic(skp3.key);
			maxWidth = Math.max(maxWidth, btRemoveAll.getPreferredSize().width);

			pnButtonsWidth = Math.max(150, defaultValueLabel.getPreferredSize().width + 8);
			pnButtonsWidth = Math.max(pnButtonsWidth, maxWidth + 8);
			// Any width beyond the widest button becomes a left inset, so the buttons sit at the
			// right. A 150 panel with 90-wide buttons gives 150-(90+8)=52.
			int diffWidth = pnButtonsWidth - (maxWidth + 8);

			JComponent buttonPanel = new JPanel(new GridBagLayout());
			JComponent listPanel = new JPanel(new GridBagLayout());
			buttonPanel.setPreferredSize(new Dimension(pnButtonsWidth, 200));
			listPanel.setPreferredSize(new Dimension(pnListWidth, 100));

			// add the list to a scroll pane
			JScrollPane listScrollPane = new JScrollPane(lsVals);

			// put the buttons onto the button panel
			int gridY = 0;
			SajCmnUtilities.gridBagLayoutHelper(buttonPanel, defaultValueLabel, 0, gridY++, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(5, 0, 5, 10), 0, 0, 1.0, 0.0);
			SajCmnUtilities.gridBagLayoutHelper(buttonPanel, vtfValue, 0, gridY++, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, new Insets(0, 0, 5, 10), 0, 0, 1.0, 0.0);
			SajCmnUtilities.gridBagLayoutHelper(buttonPanel, btAdd, 0, gridY++, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, new Insets(5, diffWidth, 5, 10), 0, 0, 1.0, 0.0);
			SajCmnUtilities.gridBagLayoutHelper(buttonPanel, btRemove, 0, gridY++, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, new Insets(5, diffWidth, 5, 10), 0, 0, 1.0, 0.0);
			SajCmnUtilities.gridBagLayoutHelper(buttonPanel, btRemoveAll, 0, gridY++, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, new Insets(5, diffWidth, 5, 10), 0, 0, 1.0, 0.0);

			// deal with the list component
			gridY = 0;
			SajCmnUtilities.gridBagLayoutHelper(listPanel, lbList, 0, gridY++, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(5, 0, 5, 0), 0, 0, 1.0, 0.0);
			SajCmnUtilities.gridBagLayoutHelper(listPanel, listScrollPane, 0, gridY++, 1, 1,
				GridBagConstraints.BOTH, GridBagConstraints.CENTER, new Insets(0, 0, 5, 0), 0, 0, 1.0, 1.0);

			// put the buttons onto the main panel
			SajCmnUtilities.gridBagLayoutHelper(this, buttonPanel, 0, 0, 1, 1,
				GridBagConstraints.BOTH, GridBagConstraints.WEST, new Insets(0, 0, 0, 5), 0, 0, 1.0, 1.0);

			// put the list panel onto the main panel
			SajCmnUtilities.gridBagLayoutHelper(this, listPanel, 1, 0, 1, 1,
				GridBagConstraints.BOTH, GridBagConstraints.EAST, new Insets(0, 5, 0, 0), 0, 0, 1.0, 1.0);

			// initially set the button state.
			enableButtons(false);
		}

		// get data from model
		public void getDataFromModel(FeSearchTemplateFieldModel inModel)
		{
			moTemplateField = inModel;
			// set the vector
			vList = moTemplateField.getDefaultValues();
			// add all the items
			if (vList.size() > 0) {
				lsVals.setListData(vList);
				lsVals.setSelectedIndex(0);
			}
			// set the button state
			checkButtons();
		}

		// get the default values 
		public Vector getDefaultValues()
		{
			// The live vector is returned, not a copy.
			return vList;
		}

		// check the buttons states
		private void checkState()
		{
			// if there are items in the list then
			if (vList.size() > 0)
			{
				// if the control buttons are in the deselect mode then
				if (! bControlButtonsState)
					// enable the buttons
					enableButtons(true);
			}
			else	
				// if the state are in the right mode then change it.
				if (bControlButtonsState)
					// disable the buttons
					enableButtons(false);
		}	

		// listener
		public void valueChanged(ListSelectionEvent lsEvent)
		{
			// Adjusting events are ignored, so this runs once per completed selection change.
			if (! lsEvent.getValueIsAdjusting())
			{
				// if no item selected.
				if ((lsVals.getMinSelectionIndex() < 0) && (vList.size() > 0))
					// select an item
					lsVals.setSelectedIndex(0);
			}
		}

		// attach listeners
		private void addEvents()
		{
			// document listener for the top text field
			lDoc = new DocumentListener() {
				public void changedUpdate(DocumentEvent event)
				{
					// check buttons
					checkButtons();
				}
				public void insertUpdate(DocumentEvent e)
				{
					// check buttons
					checkButtons();
				}
				public void removeUpdate(DocumentEvent e)
				{
					// check buttons
					checkButtons();
				}
			};
			((JTextComponent)vtfValue).getDocument().addDocumentListener(lDoc);	
			
			// pressing enter in the text field adds the value
			vtfValue.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					// doClick does nothing while btAdd is disabled, so pressing Enter with blank
					// text adds nothing.
					btAdd.doClick();
				}
			});
			
			// list listeners
			lsVals.addListSelectionListener(this);

			// buttons
			btAdd.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent actionevent) {
					// add the item to the list
					String tempString = ((JTextComponent)vtfValue).getText().trim();
					// The trimmed text is appended without a duplicate check, so the same value
					// can appear twice.
					vList.addElement(tempString);
					lsVals.setListData(vList);
					lsVals.setSelectedIndex(vList.size() - 1);
					// clear the item name.
					((JTextComponent)vtfValue).setText("");
					// this button is disabled.
					btAdd.setEnabled(false);
					((JComponent)vtfValue).requestFocus();
					// check buttons
					checkButtons();
				}
			});	
			btRemove.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent actionevent) {
					int inSelectedIndex = lsVals.getSelectedIndex();
					if (inSelectedIndex > -1) {
						vList.removeElementAt(inSelectedIndex);
						lsVals.setListData(vList);
						// The entry before the removed one is selected. On an emptied list, index
						// 0 is past the end and JList ignores it.
						lsVals.setSelectedIndex(Math.max(0, inSelectedIndex - 1));
						// check buttons
						checkButtons();
					}
				}
			});			
			btRemoveAll.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent actionevent) {
					// clear the vector
					vList.removeAllElements();
					// place the empty vector
					lsVals.setListData(vList);
					lsVals.repaint();
					// check buttons
					checkButtons();
				}
			});			
		}

		// record the control button state
		final void enableButtons(boolean inState)
		{
			// set the control button state
			bControlButtonsState = inState;
		}

		// on the states of the buttons as appropriate
		final void checkButtons()
		{
			// if there is text in the text field then add is active
			if (((JTextComponent)vtfValue).getText().trim().length() > 0)
				btAdd.setEnabled(true);
			else
				btAdd.setEnabled(false);

			// if there are elements in the vector
			if (vList.size() > 0)
			{
				// then remove and remove all are ok
				btRemoveAll.setEnabled(true);
				btRemove.setEnabled(true);
			}
			else
			{
				// otherwise remove all is also not available
				btRemove.setEnabled(false);
				btRemoveAll.setEnabled(false);
			}
		}

		/**
		* Clear the MultipleDefaultValuesPanel
		*/
		public void clearMultipleDefaultValuesPanel()
		{
			// clear the text field
			((JTextComponent)vtfValue).setText("");
			// remove all the items in the vector.
			vList.removeAllElements();
			// redisplay the scrollpane
			lsVals.setListData(vList);
			// set the button states to be appropriate.
			enableButtons(false);
		}

	}

	/**
	* Separate private class to override the combo box UI and return a reference to the 
	* combo box list.
	*/
	static class CriterionNameComboBoxUI extends BasicComboBoxUI
	{
		/**
		 * Kept for symmetry with the other nested classes. Only getListBox is added to the basic
		 * UI.
		 */
		private final FeSTWizardDefineCriteriaTab tab;

		CriterionNameComboBoxUI(FeSTWizardDefineCriteriaTab tab) {
			this.tab = tab;
		}

		public JList getListBox()
		{
			// listBox is the popup's list, which BasicComboBoxUI creates when it is installed.
			return listBox;
		}
	}
}
