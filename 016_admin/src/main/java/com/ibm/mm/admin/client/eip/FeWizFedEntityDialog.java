/*
 * Runs a five-tab wizard dialog that defines a federated entity, its federated attributes, their
 * mapping to native attributes on servers, parameter values and a confirmation summary. The
 * constructors choose a mode (new, update or copy), build the entity and mapping models and the
 * five tab panels, and init then lays them out with Back, Next, Finish and Cancel buttons and
 * shows the dialog. A change listener on the tabbed pane and the button listeners keep button
 * states in step with the selected tab, refill attribute combo boxes and fill the confirm tab.
 * Finish sends control by mode to createAction, copyAction or updateAction. Each of these turns
 * the confirm tab's summary rows into attribute models and native mapping pairs, through
 * createFedAttrs and createMappingPair, then commits to the server and reports on the main status
 * bar.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaConnectionManager;
import com.ibm.mm.admin.client.CsaConstants;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.admin.client.CsaDialogBaseEIP;
import com.ibm.mm.admin.client.CsaImageLoader;
import com.ibm.mm.admin.client.CsaMain;
import com.ibm.mm.sdk.common.DKAttrInventoryDefFed;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.cs.DKDatastoreFed;
import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.messagebox.SajCmnMessageDialog;
import com.ibm.stlsa.swing.SajCmnUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.net.URL;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.JTextComponent;

/**
 * Registers itself as an Observer of the server inventory singleton and of its own entity model,
 * but its update callback is empty. The registrations therefore only matter for the observer lists
 * that hold this dialog.
 */
public class FeWizFedEntityDialog extends CsaDialogBaseEIP implements Observer,  DKConstant, DKConstantFed, CsaConstants, FeConstants
{
	private final static String copyright =
		"Acme Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n" +
		"(c) Copyright Acme Corp. 1998, 1999, 2000.\n" +
		"Licensed Materials - Property of Acme\n" +
		"All Rights Reserved.\n" + 
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with Acme Corporation";

	/**
	 * Passed as the width and height arguments to each of the five tab constructors.
	 */
	static final int TAB_WIDTH  = 800;
	static final int TAB_HEIGHT = 550;
	
	JFrame frame;

	protected JPanel buttonPanel;	
	protected JPanel bottomPanel;	
	
	protected JTabbedPane jtbWizFedEntity;
	private JLabel statusBar;

	private JButton backBtn, nextBtn, finishBtn, cancelBtn;

	/**
	 * Public fields that getNatAttrObject fills from the first NatAttrObject whose name matches.
	 * When nothing matches they keep their previous values, starting from null.
	 */
	public String _natAttrName = null;
	public String _natAttrEntityName = null;
	public String _natAttrServer = null;
	public String _natAttrType = null;
	public Integer _natAttrPrecision = null;
	public Integer _natAttrLength = null;
	public Integer _natAttrScale = null;
	public Integer _natAttrMax = null;
	public  Integer _natAttrMin = null;
	public Boolean _natAttrQuery = null;
	public Boolean _natAttrUpdate = null;
	public Boolean _natAttrNull = null;
	public Boolean _natAttrTSearch = null;
	/**
	 * Replaced on each createMappingPair call with the inventory's cached native attributes for
	 * one server and entity. After createFedAttrs it holds the list for the last row processed.
	 */
	public Vector natAttrVector = new Vector();
	/**
	 * Searched by getNatAttrObject. This class only reads it.
	 */
	public Vector natObjectVector = new Vector();

	/**
	 * Per-row working values that createFedAttrs writes while it walks the summary table. Each row
	 * overwrites the previous one's values.
	 */
	private String fedEntityName;
	private String fedEntityDesc;
	private String entName;
	private String fedAttrName;
	private String fedNatAttr;
	private String fedNatEntity;
	private String fedServer;
	private Short fedAttrType;
	private Integer fedAttrLength;
	private Integer fedAttrScale;
	private Integer fedAttrPrecision;
	private Integer fedAttrMax;
	private Integer fedAttrMin;
	private Boolean fedAttrUpdate;
	private Boolean fedAttrNull;
	private Boolean fedAttrQuery;
	private Boolean fedAttrTSearch;
	private boolean updatable;
	private boolean nullable;
	private boolean queryable;
	private boolean tsearchable;
	/**
	 * Mode flags set by the constructors. The finish handlers test bNew first, then bCopy, and
	 * otherwise update. The four-argument constructor called with false therefore also ends in
	 * updateAction, though bUpdate is false.
	 */
	boolean bCopy;
	boolean bNew;
	boolean bUpdate;
	/**
	 * Guard tested by setDefineParmsPanel. It starts true, setDefineParmsPanel clears it after
	 * rebuilding, and setFedAttrList(3) sets it true again.
	 */
	boolean defineParms;

	Image bannerImage = null;
	/**
	 * Left and right ends of the banner's diagonal gradient, handed to GradientLabel.
	 */
	Color bannerBgColorLeft = new Color(181, 198, 222);
	Color bannerBgColorRight = new Color(153, 162, 177);
	GradientLabel bannerLabel = null;

	FeWizFedEntityModel fedEntityModel;
	/**
	 * Used only by copyAction, where it ends up referring to the same object as fedEntityModel.
	 */
	FeWizFedEntityModel feModel;

	FeWizFedDefineEntityTab defineEntityTab = null;
	FeWizFedDefineAttrsTab defineAttrsTab = null;
	FeWizFedMapNativeTab fedMapNativeTab = null;
	FeWizFedDefineParmsTab defineParmsTab = null;
	FeWizFedConfirmTab confirmTab = null;

	FeServerInventoryModel serverInvModel = null;
	FeWizFedEntityMappingModel fedMappingModel = null;
	FeWizFedAttribModel attrModel = new FeWizFedAttribModel();
	/**
	 * Replaced by the confirm tab's summary table at the start of each createFedAttrs call.
	 */
	FeWizFedSummaryTableModel fsTable = new FeWizFedSummaryTableModel();
	FeWizFedEntityDialog thisDlg = null;
	FeWizFedAttrTableModel faTable = new FeWizFedAttrTableModel();
	FeWizMapAttrTableModel maTable = new FeWizMapAttrTableModel();

	DKDatastoreFed dsFed = null;

	protected FeEntityAttribListModel entAttrListModel = null;
	
	private String dsType = null;
	
	/**
	 * Pairs a localized display label, looked up once when the class loads, with its internal type
	 * key. getType searches column 0 and returns column 1.
	 */
	static Object[][] tvtmap = {
		{ (String)FeResourceManager.getString("Character"), "Character" },
		{(String)FeResourceManager.getString("Varchar"), "Varchar" },
		{(String)FeResourceManager.getString("Date"), "Date" },
		{(String)FeResourceManager.getString("Time"), "Time" },
		{(String)FeResourceManager.getString("Timestamp"), "Timestamp" },
		{(String)FeResourceManager.getString("Decimal"), "Decimal" },
		{(String)FeResourceManager.getString("Double"), "Double" },
		{(String)FeResourceManager.getString("Long"), "Long" },
		{(String)FeResourceManager.getString("Short"), "Short" },
		{(String)FeResourceManager.getString("Blob"), "Blob" },
		{(String)FeResourceManager.getString("Clob"), "Clob" },
		{(String)FeResourceManager.getString("DBClob"), "DBClob" },
		{(String)FeResourceManager.getString("Unknown"), "Unknown" },
		{(String)FeResourceManager.getString("Float"), "Float" },
		{(String)FeResourceManager.getString("Bit"), "Bit" },
		{(String)FeResourceManager.getString("Numeric"), "Numeric" },
		{(String)FeResourceManager.getString("TinyInt"), "TinyInt" },
		{(String)FeResourceManager.getString("BigInt"), "BigInt" },
		{(String)FeResourceManager.getString("Real"), "Real" },
		{(String)FeResourceManager.getString("Binary"), "Binary" },
		{(String)FeResourceManager.getString("VarBinary"), "VarBinary" },
		{(String)FeResourceManager.getString("LongVarBinary"), "LongVarBinary" },
		{(String)FeResourceManager.getString("LongVarchar"), "LongVarchar" },
		{(String)FeResourceManager.getString("Graphic"), "Graphic" },
		{(String)FeResourceManager.getString("VarGraphic"), "VarGraphic" },
		{(String)FeResourceManager.getString("LongVarGraphic"), "LongVarGraphic" } };

	/**
	 * Clears the box, then adds the optional entry first unless skip is true, then adds every item
	 * in order. For example, items {"A","B"} with skip false and optional "None" give None, A, B.
	 * With skip true only A and B remain, so index 0 is the first real item.
	 */
	public void populateComboBox(JComboBox box, String[] items, boolean skip, String optional) {
		final int length = items.length;
		box.removeAllItems();
		if (!skip)
			box.addItem(optional);
		for (int i=0; i<length; i++) {
			box.addItem(items[i]);
		}
	}

	/**
	 * Constructor for FeWizFedEntityDialog
	 */
	public FeWizFedEntityDialog(JFrame parent, String title)
	{
		// New-entity mode: every failure during setup is caught and printed here, so construction
		// does not throw and the dialog may be left partly built.
		super(parent, title);
		frame = parent;
		thisDlg = this;
		bNew = true;
		bCopy = false;
		bUpdate = false;

		// The model objects must exist before the tabs are built, and all five tabs must exist
		// before init, which adds them to the tabbed pane and ends by showing the dialog.
		try {
			dsFed = (DKDatastoreFed)CsaConnectionManager.getDatastore();
			dsType = CsaConnectionManager.getDatastoreType();
			serverInvModel = FeServerInventorySingleton.getInstance();
			// The inventory model is a shared singleton, so this registration outlives the dialog
			// until windowClosed removes it.
			serverInvModel.addObserver(this);        	   	      	
	
			fedEntityModel = new FeWizFedEntityModel();	
			fedEntityModel.addObserver(this);
			entAttrListModel = new FeEntityAttribListModel();
			fedMappingModel = new FeWizFedEntityMappingModel(fedEntityModel);
			(( FeFedEntityModel) fedEntityModel).setMapModel( fedMappingModel);
			defineEntityTab = new FeWizFedDefineEntityTab( this, TAB_WIDTH, TAB_HEIGHT, bNew, bCopy);
			defineAttrsTab = new FeWizFedDefineAttrsTab( this, TAB_WIDTH, TAB_HEIGHT, bNew, bCopy);
			fedMapNativeTab = new FeWizFedMapNativeTab( this, TAB_WIDTH, TAB_HEIGHT, bNew, bCopy);
			defineParmsTab = new FeWizFedDefineParmsTab( this, TAB_WIDTH, TAB_HEIGHT, bNew, bCopy);
			confirmTab = new FeWizFedConfirmTab( this, TAB_WIDTH, TAB_HEIGHT, bNew, bCopy);
			setResizable(false);
			defineParms = true;
			init( parent);	
		}

		catch (Exception exc) {
			System.out.println( " FeWizFedEntityDialog -- constructor error ");
			exc.printStackTrace();
		}
	}

	// constructor
	public FeWizFedEntityDialog( JFrame parent, String title, String fedEntityName ) throws Exception
        {
		// Update mode for an existing entity named fedEntityName. Any failure propagates to the
		// caller, unlike the first constructor.
		super( parent, title );
		dsFed = (DKDatastoreFed)CsaConnectionManager.getDatastore();
		dsType = CsaConnectionManager.getDatastoreType();
		bCopy = false;
		bNew = false;
		bUpdate = true;
		serverInvModel = FeServerInventorySingleton.getInstance();
		serverInvModel.addObserver(this); 

		fedEntityModel = new FeWizFedEntityModel(fedEntityName, bCopy);	
		fedEntityModel.addObserver(this);
		entName = fedEntityName;
		fedMappingModel = new FeWizFedEntityMappingModel( fedEntityModel, bCopy );	
		(( FeFedEntityModel) fedEntityModel).setMapModel( fedMappingModel);
		// Marks the loaded model as existing rather than new before the tabs are built from it.
		fedEntityModel.setNew( false);	
		
		defineEntityTab = new FeWizFedDefineEntityTab( this, TAB_WIDTH, TAB_HEIGHT, bNew, bCopy);
		defineAttrsTab = new FeWizFedDefineAttrsTab( this, TAB_WIDTH, TAB_HEIGHT, bNew, bCopy);
		fedMapNativeTab = new FeWizFedMapNativeTab( this, TAB_WIDTH, TAB_HEIGHT, bNew, bCopy);
		defineParmsTab = new FeWizFedDefineParmsTab( this, TAB_WIDTH, TAB_HEIGHT, bNew, bCopy);
		confirmTab = new FeWizFedConfirmTab( this, TAB_WIDTH, TAB_HEIGHT, bNew, bCopy);
		setResizable(false);
		defineParms = true;
		init(parent);
        }

	// Constructor
	public FeWizFedEntityDialog( JFrame parent, String title, String fedEntityName, boolean bCpy ) throws Exception
        {
		// Copy mode when bCpy is true. Otherwise the finish button routes to updateAction with
		// bUpdate false, so the tab-0 and parameter-tab checks that test !bUpdate still enable
		// Next and Back.
		super( parent, title );
		dsFed = (DKDatastoreFed)CsaConnectionManager.getDatastore();
		dsType = CsaConnectionManager.getDatastoreType();
		bCopy = bCpy;
		bNew = false;
		bUpdate = false;
		serverInvModel = FeServerInventorySingleton.getInstance();
		serverInvModel.addObserver(this); 
		fedEntityModel = new FeWizFedEntityModel(fedEntityName, bCopy);	
		fedEntityModel.addObserver(this);
		entName = fedEntityName;
		fedMappingModel = new FeWizFedEntityMappingModel( fedEntityModel, bCopy);
		(( FeFedEntityModel) fedEntityModel).setMapModel( fedMappingModel);
		fedEntityModel.setNew( false);
		
		defineEntityTab = new FeWizFedDefineEntityTab( this, TAB_WIDTH, TAB_HEIGHT, bNew, bCopy);
		defineAttrsTab = new FeWizFedDefineAttrsTab( this, TAB_WIDTH, TAB_HEIGHT, bNew, bCopy);
		fedMapNativeTab = new FeWizFedMapNativeTab( this, TAB_WIDTH, TAB_HEIGHT, bNew, bCopy);
		defineParmsTab = new FeWizFedDefineParmsTab( this, TAB_WIDTH, TAB_HEIGHT, bNew, bCopy);
		confirmTab = new FeWizFedConfirmTab( this, TAB_WIDTH, TAB_HEIGHT, bNew, bCopy);
		setResizable(false);
		defineParms = true;
		init(parent);
        }
    	
	 public FeWizFedEntityModel getFedEntityModel()
        {
		return fedEntityModel;
	 }

	public FeWizFedEntityMappingModel getFedEntityMappingModel()
        {
		return fedMappingModel;
	 }

	 public FeWizFedMapNativeTab getFedMapNativeTab()
        {
		return fedMapNativeTab;
	 }

	 public FeWizFedDefineEntityTab getDefineEntityTab()
        {
		return defineEntityTab;
	 }

	 public FeWizFedDefineAttrsTab getDefineAttrsTab()
        {
		return defineAttrsTab;
	 }

	 public FeWizFedDefineParmsTab getDefineParmsTab()
        {
		return defineParmsTab;
	 }

	 public FeWizFedConfirmTab getConfirmTab()
        {
		return confirmTab;
	 }

    /**
        @return the Image which will be put into the banner panel.
        */
    protected Image getBannerImage() {
        // Returning null is allowed; buildPanel then leaves out the banner.
        return CsaImageLoader.getImage("cm_eip_banner");
	}

	private void init( JFrame frame)
        {
		this.frame = frame;
		jtbWizFedEntity = new JTabbedPane();

		Font font = jtbWizFedEntity.getFont();
		Locale locale = Locale.getDefault();
		// The tab font is made bold unless the default locale equals Locale.KOREAN or
		// Locale.TRADITIONAL_CHINESE. Locale.equals compares language, country and variant
		// together.
		if ((font != null) && !locale.equals(Locale.KOREAN) && !locale.equals(Locale.TRADITIONAL_CHINESE)) {
		    Font fontBold = new Font(font.getName(), Font.BOLD, font.getSize());
		    jtbWizFedEntity.setFont(fontBold);
		}

		// Define the entity
		final String dbDefineEntityLabel = ((SajCmnStringKeyPair)FeResourceManager.getString("DEFINE_ENTITY_TAB")).getString();
		jtbWizFedEntity.addTab( dbDefineEntityLabel, defineEntityTab );

		// Select attributes for entity
		final String dbDefineAttrsLabel = ((SajCmnStringKeyPair)FeResourceManager.getString("DEFINE_ATTRS_TAB")).getString();
		jtbWizFedEntity.addTab( dbDefineAttrsLabel, defineAttrsTab );

		// Map Attributes to data source for entity
		final String dbMapFedAttrsLabel = ((SajCmnStringKeyPair)FeResourceManager.getString("MAP_FED_ATTRS_TAB")).getString();
		jtbWizFedEntity.addTab( dbMapFedAttrsLabel, fedMapNativeTab );

		// Define native source connection parameter values
		final String dbDefineLabel = ((SajCmnStringKeyPair)FeResourceManager.getString("DEFINE_TAB")).getString();
		jtbWizFedEntity.addTab( dbDefineLabel, defineParmsTab );

		final String dbConfirmLabel = ((SajCmnStringKeyPair)FeResourceManager.getString("CONFIRM_TAB")).getString();
		jtbWizFedEntity.addTab( dbConfirmLabel, confirmTab );

		// Dim tabs
		int tabCount = jtbWizFedEntity.getTabCount();
		// If new entity, restrict access

		if ( bNew) {
			// In new mode only the first tab starts enabled. updateButtonEnabledStates unlocks the
			// following tab once the current one reports it is complete.
			for (int i = 1; i < tabCount; i++ )
				jtbWizFedEntity.setEnabledAt( i, false );
		}

		// Set the default focus when the Wizard dialog opens
		this.addWindowListener (new WindowAdapter() {
			public void windowOpened(WindowEvent event) {
					((JComponent)defineEntityTab.vtfEName).requestFocus();
			}
			public void windowClosed(WindowEvent event) {
					// Removes this dialog from the shared inventory singleton so it is no longer
					// notified after closing.
					serverInvModel.deleteObserver(FeWizFedEntityDialog.this);
			}
		});

		// buildPanel must run before initDialog and addBaseEvents, because it creates the buttons
		// those two use. Showing the dialog comes last, after pack has sized it.
		buildPanel();
		
		initDialog();
		addBaseEvents();
		this.pack();
		this.setVisible(true);
    	}
    
	/**
	 * Sets the opening button states. In new mode Next and Finish start disabled. Back is disabled
	 * in every mode because the first tab is selected.
	 */
	private void initDialog()
        {
		if (bNew) {
			nextBtn.setEnabled(false);
			finishBtn.setEnabled(false);
			cancelBtn.setEnabled(true);			
			((JComponent)defineEntityTab.vtfEName).requestFocus();
		}
		backBtn.setEnabled(false);
    	}  

	/**
         * Lays out this dialog.
         * This is only invoked once when the dialog is first constructed.
         */
	private void buildPanel()
        {
		// The banner is optional. Without an image the content pane has only the tabs and the
		// buttons.
		bannerImage = getBannerImage();
		if ( bannerImage != null)
			bannerLabel = new GradientLabel( this, bannerImage, bannerBgColorLeft, bannerBgColorRight);

		// The button panel must exist first, because buildBottomPanel places it in the bottom
		// panel.
		buildButtonPanel();
		buildBottomPanel();

		JPanel progressPanel = new JPanel( new GridBagLayout() );
        // The tabbed pane fills a one-cell grid with 5-pixel insets on the left and right.
        Insets in = new Insets( 0, 5, 0, 5 );
        SajCmnUtilities.gridBagLayoutHelper( progressPanel, jtbWizFedEntity, 
												  0, 0, 1, 1, 1, 
												  GridBagConstraints.CENTER, 
												  in, 
												  0, 0, 1.0, 1.0 ) ;

		// For the progress panel
		getContentPane().setLayout( new BorderLayout());
		if ( bannerLabel != null)
			getContentPane().add( bannerLabel, BorderLayout.NORTH);
		getContentPane().add( progressPanel, BorderLayout.CENTER);
	
		// For the bottom panel
		getContentPane().add( bottomPanel, BorderLayout.SOUTH);
	}

	private void buildButtonPanel()
        {
		buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

		SajCmnStringKeyPair backStr = (SajCmnStringKeyPair)FeResourceManager.getString("BACK_BTN");
		// Label and mnemonic come from one resource key pair. Cancel is built from its text only
		// and gets no mnemonic.
		backBtn  = new JButton( backStr.string);
		backBtn.setMnemonic( backStr.key);
		// Separate enabled and disabled arrow icons give the two looks. Text sits right of the
		// left arrow and left of the right arrow, so the arrows point outward.
		backBtn.setIcon( new ArrowIcon(this, ArrowIcon.LEFT, true) );
        backBtn.setDisabledIcon( new ArrowIcon(this, ArrowIcon.LEFT, false) );
		backBtn.setHorizontalTextPosition(SwingConstants.RIGHT);

		SajCmnStringKeyPair nextStr = (SajCmnStringKeyPair)FeResourceManager.getString("NEXT_BTN");
		nextBtn  = new JButton( nextStr.string);
		nextBtn.setMnemonic( nextStr.key);
		nextBtn.setIcon( new ArrowIcon(this, ArrowIcon.RIGHT, true) );
		nextBtn.setDisabledIcon( new ArrowIcon(this, ArrowIcon.RIGHT, false) );
		nextBtn.setHorizontalTextPosition(SwingConstants.LEFT);

		SajCmnStringKeyPair finishStr = (SajCmnStringKeyPair)FeResourceManager.getString("FINISH_BTN");
		finishBtn  = new JButton( finishStr.string);
		finishBtn.setMnemonic( finishStr.key);

		SajCmnStringKeyPair cancelStr = (SajCmnStringKeyPair)FeResourceManager.getString("CANCEL_BTN");
		cancelBtn = new JButton(cancelStr.getString());

		buttonPanel.add(backBtn);
		buttonPanel.add(nextBtn);
		buttonPanel.add(finishBtn);
		buttonPanel.add(cancelBtn);
	}

	private void buildBottomPanel()
        {
		bottomPanel = new JPanel(new BorderLayout());
        // Build the status bar
        statusBar = new JLabel( "  " );
        statusBar.setBorder( LineBorder.createBlackLineBorder() );

		bottomPanel.add(buttonPanel, BorderLayout.NORTH);
	}

    public JTabbedPane getTabbedPane() {
        return jtbWizFedEntity;
    } 	

	public void showDefaultBrowser( URL url )
	{
		// Runs a single command string through Runtime.exec, and only when os.name starts with
		// "Windows". On other systems nothing happens, and a launch IOException is only written to
		// standard error.
		String os = System.getProperty( "os.name" );
		String cmd = "rundll32 url.dll,FileProtocolHandler " + url;
		
		try {
			if ( (os != null) && (os.startsWith("Windows")) ) {
			    Runtime.getRuntime().exec( cmd );
			} 
		} 
		
		catch ( IOException ioe ) {	
			System.err.println( "Could not invoke browser, command = " + cmd );
			System.err.println( "Caught: " + ioe ); 
		}
	}

	/**
	 * Fills a tab's attribute combo box from the entity model's current attribute list, with no
	 * leading optional entry. Index 2 fills the map tab's box and index 3 the parameter tab's box,
	 * and any other index changes nothing.
	 */
	public void setFedAttrList( int index)
	{
		Object  element= null;
		String[] attrNames = fedEntityModel.getFedAttrList();
		
		if ( index == 2) {
			populateComboBox( fedMapNativeTab.fedAttrCB, attrNames, true, null);
		}
		else
		if ( index == 3) {
			populateComboBox( defineParmsTab.fedAttrCB1, attrNames, true, null);
			// Sets the setDefineParmsPanel guard to true, so the next setDefineParmsPanel call
			// rebuilds the parameter tab.
			defineParms = true;
			// Selects the first attribute only when the list is non-empty, since an empty box has
			// no index 0.
			if (defineParmsTab.fedAttrCB1.getItemCount() > 0)
				defineParmsTab.fedAttrCB1.setSelectedIndex(0);
		}
	}

	/**
	 * Fills the define parameters tab from the mapped attributes.
	 */
	public void setDefineParmsPanel()
        {
		// Builds the parameter tab's attributes from the map tab through the mapping model, then
		// refills the parameter combo box. Outside update mode it also enables Next and Back.
		if ( defineParms) {
			fedMappingModel.createFedAttrs( fedMapNativeTab, defineParmsTab );
			defineParms = false;
			setFedAttrList(3);
			if (!bUpdate) {				
				nextBtn.setEnabled(true);
				backBtn.setEnabled(true);
			}
		}
	}

	public void setEntAttrListModel( FeEntityAttribListModel model)
        {
		this.entAttrListModel  = model;
	}

	private void addBaseEvents()
        {
		jtbWizFedEntity.addChangeListener(
			new ChangeListener()
			{
				// Each change of tab first disables Next and Finish, then re-enables them only as
				// the new tab allows. Tabs 1 and 2 need at least one row in their table, and tab 3
				// always allows Next.
				public void stateChanged(ChangeEvent event)
                                {
					int selectedIndex = jtbWizFedEntity.getSelectedIndex();
					nextBtn.setEnabled( false );
					finishBtn.setEnabled( false );
					
					if ( selectedIndex == 0 && defineEntityTab.completeState && !bUpdate) {
						backBtn.setEnabled(false);
						nextBtn.setEnabled(true);
					}
					
					if ( selectedIndex == 1) {
						setFedAttrList( selectedIndex);
						if (defineAttrsTab.faTable.getRowCount() > 0) {
							nextBtn.setEnabled( true);
							backBtn.setEnabled( true);
						}
					}
					
					if ( selectedIndex == 2) { 
						setFedAttrList( selectedIndex);
						if (fedMapNativeTab.maTable.getRowCount() > 0) {
							nextBtn.setEnabled( true);
							backBtn.setEnabled( true);
						}
					}
					
					if ( selectedIndex == 3 ) {
						setFedAttrList( selectedIndex);
						setDefineParmsPanel();
						nextBtn.setEnabled( true);
					}

					// On each arrival at the confirm tab, the checkboxes, name and description are
					// copied from the first tab and the model. The summary table is rebuilt every
					// time, and createFedAttrs later reads it.
					if ( selectedIndex == 4 ) {
						nextBtn.setEnabled( false );
						backBtn.setEnabled( true );
						finishBtn.setEnabled( true );
						confirmTab.textSearchCB.setSelected(defineEntityTab.textSearchCB.isSelected());
						confirmTab.enableNativeCB.setSelected(defineEntityTab.enableNativeCB.isSelected());
						((JTextComponent)confirmTab.vtfEName1).setText(fedEntityModel.getEntityName());
						((JTextComponent)confirmTab.vtfEDesc1).setText(fedEntityModel.getEntityDescription());
						confirmTab.createFedSummaryTable();
					}
				}
			});

		backBtn.addActionListener(
			new ActionListener()
                        {
				public void actionPerformed(ActionEvent event)
                                {
					// setSelectedIndex fires the change listener first, which disables Next. These
					// checks then re-enable it for the tab that is now shown.
					int selectedIndex = jtbWizFedEntity.getSelectedIndex() - 1;
					jtbWizFedEntity.setSelectedIndex(selectedIndex);
					if ( selectedIndex == 0)
						backBtn.setEnabled(false);
					if ( selectedIndex == 1 && defineAttrsTab.faTable.getRowCount() > 0) 
						nextBtn.setEnabled(true);
					if ( selectedIndex == 2 && fedMapNativeTab.maTable.getRowCount() > 0) 
						nextBtn.setEnabled(true);
					if ( selectedIndex == 3 )
						nextBtn.setEnabled(true);
				}
			});
		
		nextBtn.addActionListener(
			new ActionListener()
                        {
				public void actionPerformed(ActionEvent event) 
                                {
					// The change listener runs inside setSelectedIndex, so the later checks here
					// adjust button states after it. Reaching tab 3 this way calls
					// setDefineParmsPanel from both places.
					int selectedIndex = jtbWizFedEntity.getSelectedIndex() + 1;
					jtbWizFedEntity.setSelectedIndex(selectedIndex);
					backBtn.setEnabled( true );
					
					if ( selectedIndex == 4 ) {
						finishBtn.setEnabled( true );
						confirmTab.textSearchCB.setSelected(defineEntityTab.textSearchCB.isSelected());
						confirmTab.enableNativeCB.setSelected(defineEntityTab.enableNativeCB.isSelected());
						((JTextComponent)confirmTab.vtfEName1).setText(fedEntityModel.getEntityName());
						((JTextComponent)confirmTab.vtfEDesc1).setText(fedEntityModel.getEntityDescription());
						confirmTab.createFedSummaryTable();
					}
					
					if ( selectedIndex == 3 ) {
						setDefineParmsPanel();
						nextBtn.setEnabled( true );
					}
					
					if ( selectedIndex == 2 && fedMapNativeTab.maTable.getRowCount() > 0) 
						nextBtn.setEnabled(true);
					
					if ( selectedIndex == 1 && defineAttrsTab.faTable.getRowCount() > 0)
						nextBtn.setEnabled(true);
				}
			});

		finishBtn.addActionListener(
			new ActionListener()
                        {
				public void actionPerformed(ActionEvent event) 
                                {
					// Mode dispatch in the same order as handleFinishAction: new, then copy,
					// otherwise update.
					if ( bNew) {
						createAction();
					} else if ( bCopy) {
						copyAction();
					} else {
						updateAction();
					}
				}
			});

		cancelBtn.addActionListener(
			new ActionListener()
                        {
				public void actionPerformed(ActionEvent event) 
                                {					
					// Closes without saving. windowClosed then removes the inventory observer.
					dispose();
				}
			});
	}

	/**
	 * Forwards to the map tab so that other components can drop a mapping row by federated
	 * attribute name.
	 */
	public void removeRowFromMapTable( String attrName)
        {
		fedMapNativeTab.removeRowFromMapTable( attrName);
	}

	/**
	 * Observer callback; nothing is updated here.
	 */
	public void update(Observable o, Object object)
        {
	}

	/**
	 * Provides access to model so that the controller may observe it.
	 */
	public void observeModel(Observer obs)
        {
		fedEntityModel.addObserver(obs);
	}

	/**
	 * Update the enabled state of the finish, next, and back buttons based on
	 * the state of the current tab. 
  	 *
	 * @param current		current tab is completed
	 */
	public void updateButtonEnabledStates(boolean current)
	{
		// When current is true, the tab after the selected one becomes enabled. For example, on
		// tab 1 with current true, tab 2 is unlocked, Next is enabled and Back is enabled. Next is
		// forced off on tab 4, and Back is enabled everywhere except tab 0.
		int tabNum = jtbWizFedEntity.getSelectedIndex();

		if (current) {
			jtbWizFedEntity.setEnabledAt(tabNum + 1, true);
		}

		if (tabNum != 4) {
			nextBtn.setEnabled(current);
		}
		else
			nextBtn.setEnabled(false);
			
		if (tabNum != 0)
			backBtn.setEnabled(true);
		else
			backBtn.setEnabled(false);

	}

	private void checkState()
	{
	}

	public JFrame getParentFrame()
        {
		return frame;	
	}

	public void setWaitCursor()
        {
		// Paired with setDefaultCursor in the finally blocks of the three save actions, so the
		// cursor is restored on every exit path.
		this.setCursor( new Cursor(Cursor.WAIT_CURSOR) );
	}

	public void setDefaultCursor()
        { 
		this.setCursor( new Cursor(Cursor.DEFAULT_CURSOR) );
        }
   
	private void moveDataFromPanelToModel()
        {
    	}

	/**
	* Saves the federated entity: creates, copies or updates it
	* depending on the mode of the dialog.
	*/
	protected void handleFinishAction()
        {
		if ( bNew) {
			createAction();
		} else if ( bCopy) {
			copyAction();
		} else {
			updateAction();
		}
	}    

  	// Handle finish button action if creating a new federated entity definition
	public boolean createAction()
        {
		DKException dke = null;
	
		// Registers with the entity list model, whose addEntity call below then notifies this
		// dialog.
		entAttrListModel.addObserver(this);  // observe the entity list
		String entityName = ((JTextComponent)confirmTab.vtfEName1).getText().trim();
		// The name and description saved are those shown on the confirm tab, trimmed, not the
		// first tab's fields.
		fedEntityModel.setEntityName( ((JTextComponent)(confirmTab.vtfEName1)).getText().trim());
		fedEntityModel.setEntityDescription( ((JTextComponent)(confirmTab.vtfEDesc1)).getText().trim());

		try {
			// Update model before committing to server
			if ( !createFedAttrs(fedEntityModel) ) return true;
			setWaitCursor();
			fedEntityModel.serverAction();
			// Update the entity list model
			if ( entAttrListModel != null) {
				entAttrListModel.addEntity(entityName);
				dispose();
			}

			String msg = null;
			String[] inserts = { entityName } ;
			if ( bCopy || bNew)
				msg = FeResourceManager.getMessage("STORED", inserts);
			else
				msg = FeResourceManager.getMessage("MODIFIED",inserts);
			
			CsaMain.setStatusbarText(msg);
			return true;

		} catch (DKException ex) {
			dke = ex;
			// For error id 2415 the status bar also gets the ENTITY_EXISTS message. Because the
			// case has no break, the general handler below runs for every DKException.
			switch (dke.getErrorId() )
			{
			case 2415:
				String[] inserts = { fedEntityModel.getName() } ;
				CsaMain.setStatusbarText(FeResourceManager.getMessage("ENTITY_EXISTS", inserts));
			}
			
			CsaDKExceptionHandler.handle(frame, thisDlg, dke);
            
		} catch ( Exception ex) { 
			// Other exceptions are handled without a dialog, and the wizard remains open for
			// another attempt.
			CsaDKExceptionHandler.handleWithoutGUI(ex);
		}

		finally {
			setDefaultCursor();
		}
		return true;
	}

	public boolean copyAction()
        {
		DKException dke = null;
		// In copy mode the model is renamed and re-mapped in place. A fresh mapping model replaces
		// the old one before the attributes are rebuilt from the confirm tab.
		String entityName = ((JTextComponent)confirmTab.vtfEName1).getText().trim();
		
		if ( bCopy) {
			 feModel = new FeWizFedEntityModel();
			 feModel = fedEntityModel;
			 feModel.setEntityName( entityName);
			 feModel.setEntityDescription( ((JTextComponent)(confirmTab.vtfEDesc1)).getText().trim());
			 // Create the map model for the fed entity model
			 fedMappingModel = new FeWizFedEntityMappingModel( feModel);
			(( FeFedEntityModel) feModel).setMapModel( fedMappingModel);
			Vector attrVector = (( FeFedEntityModel) feModel).getAttributes();
			
			// Before creating pairs, remove the old attributes from the model
				if ( attrVector.size() > 0) {
					for ( int pairNum = 0; pairNum < attrVector.size(); pairNum--, pairNum++) {
						FePropertyFedAttribModel pairModel = (FePropertyFedAttribModel)attrVector.elementAt( pairNum);
						(( FeFedEntityModel) feModel).removeAttribute( pairModel);
					}
				}
			// Need to update model before committing to server
			if ( !createFedAttrs(feModel) ) return false;
			
			Vector vec = (( FeFedEntityModel) feModel).getAttributes();
		}

		try {
			setWaitCursor();
			// Commits through serverUpdateAction, not the serverAction used for new entities.
			feModel.serverUpdateAction();
			String msg = null;
			// The status message uses the name in the first tab's field, not the confirm tab's.
			String[] inserts = { ((JTextComponent)defineEntityTab.vtfEName).getText().trim() };
			
			if ( bCopy)
				msg = FeResourceManager.getMessage("STORED", inserts);
			else
				msg = FeResourceManager.getMessage("MODIFIED",inserts);
			CsaMain.setStatusbarText(msg);
			
			dispose();
			return true;

		} catch (DKException ex) {
			dke = ex;			
			CsaDKExceptionHandler.handle(frame, thisDlg, dke);
            
		} catch ( Exception ex) { 
			CsaDKExceptionHandler.handleWithoutGUI(ex);
		}

		finally {
			setDefaultCursor();
		}
		// Reached only after an exception, because both success and the early false exit return
		// earlier. The dialog stays open.
		return false;
	}


  	// Handle finish button action if updating a federated entity definition
	public boolean updateAction()
        {
		DKException dke = null;
		String entityName = ((JTextComponent)confirmTab.vtfEName1).getText().trim();
		
		// Remove old mapping pairs
		// For updating the federated entity definition, create new
		// mapping model to get rid of old attributes that were removed
		fedMappingModel = new FeWizFedEntityMappingModel( fedEntityModel);
		(( FeFedEntityModel) fedEntityModel).setMapModel( fedMappingModel);
		 // Only the description is copied from the confirm tab. The entity name already in the
		 // model is kept.
		 fedEntityModel.setEntityDescription( ((JTextComponent)(confirmTab.vtfEDesc1)).getText().trim());

		try {
			// Update model before committing to server
			if ( !createFedAttrs(fedEntityModel) ) return false;

			setWaitCursor();
			fedEntityModel.serverUpdateAction();
			String msg = null;
			String[] inserts = { ((JTextComponent)defineEntityTab.vtfEName).getText().trim() };
			if ( bCopy)
				msg = FeResourceManager.getMessage("STORED", inserts);
			else
				msg = FeResourceManager.getMessage("MODIFIED",inserts);

			CsaMain.setStatusbarText(msg);
			dispose();
			return true;

		} catch (DKException ex) {
			dke = ex;			
			CsaDKExceptionHandler.handle(frame, thisDlg, dke);
			
		} catch ( Exception ex) { 
			CsaDKExceptionHandler.handleWithoutGUI(ex);
		}

		finally {
			setDefaultCursor();
		}
		return false;
	}

	/**
	 * Turns each summary table row into an attribute model, adds it to the given model, then
	 * creates its native mapping pair. It returns false at the first row whose name is missing
	 * from the model's name list, or whose pair fails. Rows handled before that point stay added
	 * to the model.
	 */
	private boolean createFedAttrs( FeWizFedEntityModel model )
        {
		int rowNum = 0;
		String flag = null;

		fsTable = confirmTab.getSummaryTable();
		rowNum = fsTable.getRowCount();		
	
		for ( int i = 0; i < rowNum; i ++ ) {
			attrModel = new FeWizFedAttribModel();
			FeWizFedSummaryTableRow row = fsTable.getRow( i );
			fedEntityName = ((JTextComponent)confirmTab.vtfEName1).getText().trim();
			fedNatEntity = row.getNativeEntity();
			fedNatAttr = row.getNativeAttr();
			fedServer = row.getServer();
			fedAttrName = row.getFedAttr();
			// The row's displayed type label is converted back to its internal key through tvtmap,
			// then to a constant. For example, the label for "Varchar" becomes the key "Varchar".
			// An unknown label gives null before the lookup.
			fedAttrType = FeAttribTypeMap.getConstant( getType( row.getAttrType() ));

			attrModel.setEntityName( fedEntityName);
			attrModel.setName( fedAttrName);
			if (!bNew ) {  // if creating a new entity, there is no mapping pair yet, else there is
				// Outside new mode, the attribute name is searched case-insensitively in the
				// model's addVector, and the loop stops at the first match by jumping flagNum to
				// the end.
				for ( int flagNum = 0; flagNum < model.addVector.size(); flagNum++) {
					String fedName = (String)model.addVector.elementAt( flagNum);
					if (fedName.equalsIgnoreCase(fedAttrName)) {
						flagNum = model.addVector.size();
						flag = "TRUE";
					}
					else
						flag = "FALSE";
				}

				// attrNameVec and attrFlagVec grow together, one entry per row, so the same index
				// links a name with its "TRUE" or "FALSE" flag.
				model.attrNameVec.addElement( fedAttrName);
				model.attrFlagVec.addElement( flag);				
			}

			// Looks up the description at the same index as the name in the model's parallel name
			// and description vectors. The match is exact and case-sensitive.
			int index = model._fedAttrNameVec.indexOf(fedAttrName);
			if ( index < 0) return false;
				String desc = (String)(model._fedAttrDescVec.elementAt( index));
				attrModel.setDescription( desc);

			attrModel.setSize( row.getAttrLength());

			// Values above 32767, the largest short, are capped. For example, a precision of 40000
			// is stored as 32767, while 500 passes through unchanged.
			if (row.getAttrPrecision().intValue() > 32767) {
				attrModel.setPrecision(32767);
			} else {
				attrModel.setPrecision( row.getAttrPrecision());
			}

			if (row.getAttrScale().intValue() > 32767) {
				attrModel.setScale(32767);
			} else {
				attrModel.setScale( row.getAttrScale());
			}

			attrModel.setMax( row.getAttrMax());
			attrModel.setMin( row.getAttrMin());

			// A flag column counts as true only if it equals the localized "true" text, ignoring
			// case. Any other text gives false.
			if ( row.getAttrNull().equalsIgnoreCase((String)FeResourceManager.getString("true")))
				attrModel.setNullable( true );
			else
				attrModel.setNullable( false );

			if ( row.getAttrQuery().equalsIgnoreCase((String)FeResourceManager.getString("true")))
				attrModel.setQueryable( true );
			else
				attrModel.setQueryable( false );

			if ( row.getAttrUpdate().equalsIgnoreCase((String)FeResourceManager.getString("true")))
				attrModel.setUpdatable( true );
			else
				attrModel.setUpdatable( false );

			if ( row.getAttrTSearch().equalsIgnoreCase((String)FeResourceManager.getString("true")))
				attrModel.setTextSearchable( true );
			else
				attrModel.setTextSearchable( false );

			attrModel.setType( fedAttrType );
			attrModel.setModified( true );
			attrModel.setName( fedAttrName );

			(( FeFedEntityModel) model).addAttribute( attrModel );

			if ( !createMappingPair ( attrModel, fedNatAttr, fedNatEntity, fedAttrType, fedEntityName, fedServer ) ) return false;
		}

		return true;
	}

	// Create pairs
	private boolean createMappingPair( FeFedAttribModel attrModel, String natAttr, String natEntity, Short fedType, String fedEntity, String server )
        {
		DKAttrInventoryDefFed natDef;

		natAttrVector = serverInvModel.getCachedAttrs( server, natEntity);
		
		if ( natAttrVector != null) {
			for ( int i = 0; i < natAttrVector.size(); i++) {
				natDef = (DKAttrInventoryDefFed)natAttrVector.elementAt( i);
				if ( natAttr.equals( natDef.getName() ) ) {
					FeEntityAttribPair mappingPair = new FeEntityAttribPair(attrModel.getDKAttr(), natDef);
					mappingPair.setNatServerName(server);
					mappingPair.setFedEntityName(fedEntity);
					mappingPair.setModified(true);
					if ( !((FeFedEntityMappingModel)fedMappingModel).validateMap( mappingPair ) ) return false;
					if ( !((FeFedEntityMappingModel)fedMappingModel).addMapping(mappingPair)) return false;
				}
			}
		}
		return true;
	}

	/**
	 * Linear search of tvtmap's labels, ignoring case. It returns null when no label matches.
	 */
	private String getType( String type)
        {
		for (int i=0; i<tvtmap.length;i++) {
			if ( ((String)tvtmap[i][0]).equalsIgnoreCase(type) ) return (String)tvtmap[i][1];
		}
		return null;
	}
	
	/**
	 * Copies the fields of the first object in natObjectVector whose native name matches into the
	 * public _natAttr fields. Setting i to the size ends the loop after that match.
	 */
	public void getNatAttrObject( String natAttrName)
        {
		Vector natAttrVec = new Vector();
		NatAttrObject natAttr = null;

		for (int i=0; i<natObjectVector.size(); i++) {
			if ((((NatAttrObject)natObjectVector.elementAt( i)).getNatAttrName()).equals(natAttrName) ) {
				NatAttrObject object = (NatAttrObject)natObjectVector.elementAt(i);
				_natAttrName = natAttrName;
				_natAttrEntityName = object.getNatEntityName();
				_natAttrServer = object.getServer();
				_natAttrType = object.getAttrType();
				_natAttrPrecision = object.getAttrPrecision();
				_natAttrLength = object.getAttrLen();
				_natAttrScale = object.getAttrScale();
				_natAttrMax = object.getAttrMax();
				_natAttrMin = object.getAttrMin();
				_natAttrQuery = object.getAttrQuery();
				_natAttrUpdate = object.getAttrUpdate();				
				_natAttrNull = object.getAttrNull();
				_natAttrTSearch = object.getAttrTSearch();

				i = natObjectVector.size();
			}
		}
	}

	// In the event that a fed entity definition was not created or modified successfully
	public void displayNotCreatedMessage( String text)
        {
		// Shows a message dialog titled with the localized ERROR text, positioned relative to this
		// wizard.
		SajCmnMessageDialog msgDlg = new SajCmnMessageDialog(
																frame, this, 
											(String)FeResourceManager.getString("ERROR"), 
																true, 
																1, 
																8, 
																0, 
																text, 
																null);
		msgDlg.setLocationRelativeTo(this);
		msgDlg.showMessageDialog();
	}

	/**
	 * A custom label / ImageIcon combination which draws a gradient
	 * which gradually shades an image on top of a gradient background
	 */
	static class GradientLabel extends JLabel
        {
		ImageIcon bannerIcon = null;
		Color bannerBgColorLeft = null;
		Color bannerBgColorRight = null;
		private final FeWizFedEntityDialog dialog;
		
		public GradientLabel( FeWizFedEntityDialog arg1, Image bannerImage, Color left, Color right)
		{
			dialog = arg1;
			bannerIcon = new ImageIcon( bannerImage );
		  	bannerBgColorLeft  = left;
			bannerBgColorRight = right;
		}
 
		public Dimension getPreferredSize()
		{
			// The preferred height follows the image. The 100-pixel width is only a minimum hint,
			// since BorderLayout.NORTH stretches the label across the dialog.
			return new Dimension(100, bannerIcon.getIconHeight());
		}

		public void paintComponent(Graphics grfx)
		{
			Graphics2D g2d = (Graphics2D)grfx;

			// Paint gradient background
			GradientPaint gradient = new GradientPaint(0, 
													   0, 
													   bannerBgColorLeft,
													   getWidth(), 
													   getHeight(), 
													   bannerBgColorRight ); 
			g2d.setPaint(gradient);
			g2d.fill(new Rectangle2D.Double( 0, 0, getWidth(), getHeight()));

			// An x of the label width minus the icon width right-aligns the image. On a label
			// narrower than the image, the left part of the image is cut off.
			bannerIcon.paintIcon( this, grfx, getWidth() - bannerIcon.getIconWidth(), 0);
		}
	}


/**
  The ArrowIcon class extends ImageIcon.  It draws a left or right
  arrow for the back and next buttons.
 */
static class ArrowIcon extends ImageIcon
{
    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    int direction = LEFT, iconWidth, iconHeight;
    boolean isEnabled = true;
    private final FeWizFedEntityDialog dialog;

    public ArrowIcon(FeWizFedEntityDialog arg1, int dir, boolean enable)
    {
	dialog = arg1;
        direction = dir;
        isEnabled = enable;
        // The icon is a square whose side equals the line height of the button font. For example,
        // a line height of 16 gives a 16 by 16 icon.
        FontMetrics fm = dialog.getFontMetrics( UIManager.getFont("Button.font") );
        iconHeight = fm.getHeight();
        iconWidth = iconHeight;
    }
    public int getIconWidth() { return iconWidth; }
    public int getIconHeight() { return iconHeight; }
    public void paintIcon(Component c, Graphics g, int x, int y)
    {
        // The triangle size is half the icon, minus one, and never less than 2. For a 16-pixel
        // icon, min(7, 7) gives 7, drawn at an offset of (16 - 7) / 2 = 4 to centre it.
        int height = Math.max( Math.min((iconHeight-2)/2, (iconWidth-2)/2), 2);
        paintTriangle(g, x + (iconWidth-height)/2, y + (iconHeight-height)/2, height);
    }
    void paintTriangle(Graphics g, int x, int y, int height)
    {
        Color c = g.getColor();
        int width = Math.max(height, 2);
        int center = width / 2;
        // The translation lets the triangle be drawn from a local origin. It is undone, and the
        // colour restored, before returning.
        g.translate(x, y);
        if( isEnabled )
            g.setColor( UIManager.getColor("controlDkShadow") );
        else
            g.setColor( UIManager.getColor("controlShadow") );
        int i, j;
        if( direction == LEFT ) {
            // Each column i draws a vertical line from center - i to center + i, so column 0 is
            // the one-pixel tip at the left. With width 7 and center 3, the last column runs from
            // -3 to 9.
            for(i=0; i < width; i++)
                g.drawLine(i, center-i, i, center+i);
            if(isEnabled == false) {
                g.setColor( UIManager.getColor("controlLtHighlight") );
                // After the loop i equals width, so the disabled highlight is one line just right
                // of the triangle's base.
                g.drawLine(i, center-i+2, i, center+i);
            }
        } else {
            if(isEnabled == false) {
                // The disabled right arrow is first drawn one pixel down and to the right in the
                // highlight colour, then drawn in the shadow colour at its real position. This
                // gives an etched look.
                g.translate(1, 1);
                g.setColor( UIManager.getColor("controlLtHighlight") );
                for(i=width-1, j=0; i >= 0; i--, j++)
                        g.drawLine(j, center-i, j, center+i);
                g.translate(-1, -1);
                g.setColor( UIManager.getColor("controlShadow") );
            }
            // Columns run from tallest at j = 0 down to one pixel at the right end, so the tip
            // points right.
            for(i=width-1, j=0; i >= 0; i--, j++)
                g.drawLine(j, center-i, j, center+i);
        }
        g.translate(-x, -y);
        g.setColor(c);
    }
}

	/**
	 * Holds one native attribute's description for getNatAttrObject to copy out. As a non-static
	 * inner class, each instance belongs to a dialog instance.
	 */
	class NatAttrObject
	{
		String natAttrName = null;
		String natEntityName = null;
		String natServer = null;
		String attrType = null;
		Integer attrMax;
		Integer attrMin;
		Integer attrScale;
		Integer attrPrecision;
		Integer attrLen;
		Boolean attrUpdate;
		Boolean attrNull;
		Boolean attrTSearch;
		Boolean attrQuery;
		 
		public NatAttrObject(String natName, String natEntity, String server, 
							String type, Integer len, Integer precision, Integer scale, Integer max, Integer min,
							Boolean update, Boolean nill, Boolean query, Boolean tsearch ) {
			natAttrName = natName;
			natEntityName = natEntity;
			natServer = server;
			attrType = type;
			attrPrecision = precision;
			attrScale = scale;
			attrMax = max;
			attrLen = len;
			attrMin = min;
			attrQuery = query;
			attrUpdate = update;
			attrNull = nill;
			attrTSearch = tsearch;
		}

		public String getNatAttrName() { 
			return natAttrName;
		}

		public String getNatEntityName() { 
			return natEntityName;
		}

		public String getServer() { 
			return natServer;
		}

		public String getAttrType() { 
			return attrType;
		}

		/**
		 * Returns the same field as getAttrLen.
		 */
		public Integer getAttrLength() { 
			return attrLen;
		}

		public Integer getAttrPrecision() { 
			return attrPrecision;
		}

		public Integer getAttrScale() { 
			return attrScale;
		}

		public Integer getAttrMax() { 
			return attrMax;
		}

		public Integer getAttrMin() { 
			return attrMin;
		}

		public Integer getAttrLen() { 
			return attrLen;
		}

		public Boolean getAttrUpdate() { 
			return attrUpdate;
		}

		public Boolean getAttrNull() { 
			return attrNull;
		}

		public Boolean getAttrQuery() { 
			return attrQuery;
		}

		public Boolean getAttrTSearch() { 
			return attrTSearch;
		}
	}
}
