package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaConnectionManager;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.admin.client.CsaDialogBaseEIP;
import com.ibm.mm.admin.client.CsaMain;
import com.ibm.mm.sdk.common.DKAttrInventoryDefFed;
import com.ibm.mm.sdk.common.DKAttrMapDef;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkAbstractAttrDef;
import com.ibm.mm.sdk.cs.DKDatastoreFed;
import com.ibm.mm.sdk.internal.PDSAdminFed;
import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.messagebox.SajCmnMessageDialog;
import com.ibm.stlsa.swing.SajCmnJTable;
import com.ibm.stlsa.swing.SajCmnUtilities;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/**
 * Federated Entity Mapping Dialog
 */
public class FeFedEntityMappingDialog extends CsaDialogBaseEIP implements
		Observer, FeConstants {

    Frame fFrame;

	JLabel serverLabel = null;
	JLabel fedEntityLabel = null;
	JLabel entityLabel = null;
	JLabel fedAttribLabel = null;
	JLabel attribLabel = null;
	JLabel fedMapLabel = null;

	JTextField fedEntityTF = null;

	JComboBox serverComboBox = null;
	JComboBox entityComboBox = null;

	SajCmnJTable fedAttrTable = null;
	SajCmnJTable natAttrTable = null;
	SajCmnJTable mapTable = null;

	JButton addButton = null;
	JButton removeButton = null;

	Vector fedAttrVector = null;
	FedAttrTableModel fedAttrTableModel = null;

	Vector natAttrVector = null;
	NatAttrTableModel natAttrTableModel = null;

	protected FeFedEntityMappingModel mapModel = null;
	Vector mapVector = null;

	/**
	 * Shallow copy of the mappings that Cancel restores.
	 */
	Vector cloneMapVector = null;

	MappingTableModel mapTableModel = null;

	FeFedEntityModel fedEntityModel;
	FeServerInventoryModel serverInvModel;

	private DKDatastoreFed dsFed = null;
	private DKDatastoreAdminFed dsAdmin = null;

	protected FeFedEntityDialog entityDialog = null;

	protected CsaDialogBaseEIP thisDialog = null;

	/**
	 * Shown as an entry of the entity combo box, so it must not equal any real entity name.
	 */
	private String next = " >>....";

	ServerCBItemListener serverCBItemListener = new ServerCBItemListener();
	EntityCBItemListener entityCBItemListener = new EntityCBItemListener();

	boolean isCopy = false;

	public FeFedEntityMappingDialog(JFrame parent, FeFedEntityDialog owner,
			String title, FeFedEntityModel fedEntityModel) {

		super(parent, owner, title);

		fFrame = parent;
		this.fedEntityModel = fedEntityModel;
		
		// Kept for the anonymous listeners, which pass it to the exception handler and to
		// unregisterDialog.
		thisDialog = this;
		entityDialog = owner;

		// add observer for model changes
		((Observable)fedEntityModel).addObserver(this);

		serverInvModel = FeServerInventorySingleton.getInstance();

		// add this dialog as an observer (to server inventory model)
		((Observable)serverInvModel).addObserver(this);

		// The entity dialog reuses this dialog after OK and Cancel, so it observes the models
		// until the entity dialog closes.
		owner.addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				removeObservers();
			}
		});

		// get datastore objects
		try {
			// Failures are reported. dsFed and dsAdmin then stay null, and dsAdmin is still passed
			// to getServerList.
			dsFed = (DKDatastoreFed) CsaConnectionManager.getDatastore();
			dsAdmin = (DKDatastoreAdminFed) CsaConnectionManager
					.getDatastoreAdmin();

			PDSAdminFed pdsAdmin = (PDSAdminFed) dsFed.getExtension("PDSAdminFed");
		} catch (DKException ex) {
			CsaDKExceptionHandler.handle(CsaMain.getFrame(), thisDialog, ex);
		} catch (Exception ex) {
			CsaDKExceptionHandler.handle(CsaMain.getFrame(), thisDialog, ex);
		}

		// Components must exist before layout and event wiring. createModels needs the tables and
		// combo boxes, and setState needs mapModel and the table models, so the order cannot
		// change.
		createComponents(); // Create Components
		layoutComponents(); // Layout Components

		addBaseEvents();
		pack();

		createModels(); // Create models

		setState(); // Set initial state.

		// Overrides the size chosen by pack() with a fixed 750 by 500.
		this.setSize(750, 500);
		this.setLocationRelativeTo(parent);

		setControlButtonsEnabled(false);

	}

	/**
	 * update() - update the component based on Observer pattern.
	 */
	public void update() {
		mapTable.tableChanged(new TableModelEvent(mapTableModel));
		// Refreshes the snapshot that Cancel restores.
		cloneMapVector = (Vector) this.mapVector.clone();
	}

	/**
	 * update() - update the dialog with resulting changes (ala Observer
	 * pattern)
	 */
	public void update(Observable o, Object updatesType) {
		// A null argument is ignored. Any other argument must be an Integer, or the cast below
		// throws.
		if (updatesType == null) return;

		Vector tmpEntityVector;
		int i;
		String tmpStr;

		switch (((Integer) updatesType).intValue()) {
		// Shows the fed entity name from the model in the read-only field.
		case 3:
			// user is setting name of fed entity
			this.fedEntityTF.setText(fedEntityModel.getName());
			break;
		case 4:
		// These codes reload both the fed attribute list and the mappings, then repaint both
		// tables.
		case 5:
		case 16:

			// fed entity attributes changed; refresh the fed attr and
			// mapping tables from the models
			this.fedAttrVector = this.fedEntityModel.getAttributes();

			// update the fed attr table
			this.fedAttrTable
					.tableChanged(new TableModelEvent(fedAttrTableModel));

			// update the mapping table
			this.mapVector = mapModel.getMappings();

			// update the mapping table
			this.mapTable.tableChanged(new TableModelEvent(mapTableModel));

			break;
		// Empties the native attribute table and reloads the server list with both combo listeners
		// removed, so filling the list triggers no fetches.
		case 6:

			// new server is selection- update inventories on nat server

			// empty natural servers and entities
			this.natAttrVector = new Vector();
			this.natAttrTable
					.tableChanged(new TableModelEvent(natAttrTableModel));
			
			// get all of the servers and display
			String[] serverArray = serverInvModel.getServerList(dsAdmin);
			if (serverArray != null) {

				this.serverComboBox.removeItemListener(this.serverCBItemListener);
				this.entityComboBox.removeItemListener(this.entityCBItemListener);
				this.serverComboBox.removeAllItems();

				for (int j = 0; j < serverArray.length; j++) {
					this.serverComboBox.addItem(serverArray[j]);
				}

				this.serverComboBox.addItemListener(this.serverCBItemListener);
				this.entityComboBox.addItemListener(this.entityCBItemListener);

				// add default selection
				if (this.serverComboBox.getItemCount() > 0) {
					this.serverComboBox.setSelectedIndex(0);
					this.serverComboBox.setSelectedItem(serverArray[0]);
				}
			}
			break;
		// Falls through to case 9. Both reload the mappings and enable the control buttons that
		// the constructor and OK leave disabled.
		case 8:
			//
			// mapping attrs added to mapping table
			//
		case 9:

			// after updating the mapping vector via mapping model, update
			// mapping table
			this.mapVector = mapModel.getMappings();
			this.mapTable.tableChanged(new TableModelEvent(mapTableModel));
			this.setControlButtonsEnabled(true);
			break;

			// server inventory model changes
			// notification after entities array is populated
		case 13:
			// new entities retrieved from server - assuming full refresh

			// remove entity combo box listener
			this.entityComboBox
					.removeItemListener(this.entityCBItemListener);

			// clear out the entity combobox for new inventory
			this.entityComboBox.removeAllItems();

			// add entities list to entity combo-box
			tmpEntityVector = this.serverInvModel.getEntityList();

			if (tmpEntityVector != null) {
				for (i = 0; i < tmpEntityVector.size(); i++) {
					tmpStr = (String) tmpEntityVector.elementAt(i);
					this.entityComboBox.addItem(tmpStr);
				}
			}

			// restore entity combo box listener
			this.entityComboBox
					.addItemListener(this.entityCBItemListener);
			if (this.entityComboBox.getItemCount() > 0) {
				// As in ServerCBItemListener, the first entity was auto-selected while the
				// listener was off. The explicit call below is what loads its attributes.
				this.entityComboBox.setSelectedIndex(0);
				this.entityComboBox.setSelectedItem(
						(String) tmpEntityVector.elementAt(0)
						);

				// explicitly call the entity Combo listener
				this.entityCBItemListener.itemStateChanged(
						new ItemEvent(
								this.entityComboBox,
								0,
								(String) tmpEntityVector.elementAt(0),
								ItemEvent.SELECTED
								)
						);
			}
			break;

			// notification after attrs array is populated
		case 14:

			// new attributes retrieved from server - assuming fresh
			// update the native attr table

			this.natAttrVector = this.serverInvModel.getAttrList();
			this.natAttrTable
					.tableChanged(new TableModelEvent(this.natAttrTableModel));

			// update state
			setButtonState();
			break;
		default:
			break;
		} // end switch

	}

	/**
	 * createModels() - create and initialize the models for each component
	 */
	protected void createModels() {

		// map-attribute model
		mapModel = (FeFedEntityMappingModel) fedEntityModel.getMapModel();
		
		// add this dialog as an observer
		((Observable) mapModel).addObserver(this);

		// fed attr table model and set for table
		fedAttrTableModel = new FedAttrTableModel(this);
		fedAttrTable.setModel(fedAttrTableModel);

		fedAttrTable.setAutoResizeMode(SajCmnJTable.AUTO_RESIZE_OFF);

		// Each of the first two columns gets about half the table's preferred width. For example,
		// a preferred width of 450 gives 225, so the widths are 217, 222 and 1. The third column
		// has an empty header and no values, and its maximum width is 1 pixel.
		int preferredWidth = ((javax.swing.JComponent)fedAttrTable).getPreferredSize().width / 2;
		int columnWidths[] = {preferredWidth - 8, preferredWidth - 3, 1};
		fedAttrTable.setColumnWidths(columnWidths);

		fedAttrTable.getColumnModel().getColumn(2).setMaxWidth(1);

		// nat attr table model and set for table
		natAttrTableModel = new NatAttrTableModel(this);
		natAttrTable.setModel(natAttrTableModel);

		natAttrTable.setAutoResizeMode(SajCmnJTable.AUTO_RESIZE_OFF);

		preferredWidth = ((javax.swing.JComponent)natAttrTable).getPreferredSize().width / 2;
		int _columnWidths[] = {preferredWidth, preferredWidth, 1};
		natAttrTable.setColumnWidths(_columnWidths);

		natAttrTable.getColumnModel().getColumn(2).setMaxWidth(1);

		// get all of the servers and display

		// remove the listener from the combobox while manipulating it
		serverComboBox.removeItemListener(serverCBItemListener);
		entityComboBox.removeItemListener(entityCBItemListener);

		// do initial retrieve of server and entitie
		String[] serverArray = this.serverInvModel.getServerList(dsAdmin);

		if (serverArray != null) {

			for (int i=0; i < serverArray.length ; i++) {
				serverComboBox.addItem(serverArray[i]);
			}
		}

		// add the listener back into the combobox
		serverComboBox.addItemListener(serverCBItemListener);
		entityComboBox.addItemListener(entityCBItemListener);

		// add default selection
		if (serverComboBox.getItemCount() > 0) {
			serverComboBox.setSelectedIndex(0);
			serverComboBox.setSelectedItem(serverArray[0]);
		}

		// mapping table model and set for table
		mapTableModel = new MappingTableModel(this);
		mapTable.setModel(mapTableModel);

		mapTable.setAutoResizeMode(SajCmnJTable.AUTO_RESIZE_OFF);

		String selectedServer =
			(String) serverComboBox.getSelectedItem();
		String selectedEntity =
			(String) entityComboBox.getSelectedItem();

		// Loads the native attributes for whatever server and entity are selected at this point.
		// Either may be null when the inventory is empty.
		natAttrVector =
			this.serverInvModel.getCachedAttrs(selectedServer, selectedEntity);
		
		this.natAttrTable.tableChanged(new TableModelEvent(natAttrTableModel));

		setButtonState();
	}

	/**
	 * setButtonState() - maintain state of add/remove based on selection/items
	 */
	protected void setButtonState() {
		int fedSize = 0;
		int natSize = 0;
		int mapSize = 0;
		boolean natSelect = false;
		boolean fedSelect = false;
		boolean mapSelect = false;
		boolean addState = true;
		boolean removeState = true;

		if (this.fedAttrVector != null) fedSize = this.fedAttrVector.size();
		if (this.natAttrVector != null) natSize = this.natAttrVector.size();

		// Also re-reads the mapping list from the model so the mapping table model shows current
		// data. mapModel must exist, so this runs only after createModels.
		this.mapVector = mapModel.getMappings();
		mapSize = this.mapVector.size();

		int fedRow = fedAttrTable.getSelectedRow();
		int natRow = natAttrTable.getSelectedRow();
		int mapRow = mapTable.getSelectedRow();

		fedSelect = (fedRow != -1);
		natSelect = (natRow != -1);
		mapSelect = (mapRow != -1);

		if (fedSize == 0 || natSize == 0) addState = false;
		if (mapSize == 0) removeState = false;

		// Add needs a selected row in both attribute tables and both lists non-empty. Remove needs
		// a selected mapping and at least one mapping.
		addButton.setEnabled(
				fedSelect == true && natSelect == true && addState == true
				);
		removeButton.setEnabled( mapSelect == true && removeState == true );

		return;

	}

	/**
	 * setState() - set the initial state for the dialog's components/models
	 */
	protected void setState() {

		fedAttrTable.setEnabled(true);

		// set the single selection model
		fedAttrTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		natAttrTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// disable user from placing his own entity name.
		fedEntityTF.setEnabled(false);

		// set text area else blank to add mode
		fedEntityTF.setText(fedEntityModel.getName());

		setApplyButtonVisible(false);

		fedAttrVector = fedEntityModel.getAttributes();
		if (fedAttrVector != null && fedAttrVector.size() > 0) {
			this.fedAttrTable.tableChanged(
					new TableModelEvent(this.fedAttrTableModel)
					);
		} else if (natAttrVector != null && natAttrVector.size() > 0) {
			this.natAttrTable.tableChanged(
					new TableModelEvent(this.natAttrTableModel)
					);
		}

		// get all of the servers and display

		String[] serverArray = this.serverInvModel.getServerList(this.dsAdmin);
		if (serverArray != null) {

			 // remove the listener from the combobox while manipulating
			 this.entityComboBox.removeItemListener(this.entityCBItemListener);
			 this.serverComboBox.removeItemListener(this.serverCBItemListener);

			 this.serverComboBox.removeAllItems();
			 
			 // start with element 1, element 0 is inserted at the front below
			 for (int i = 1; i < serverArray.length; i++) {
				 this.serverComboBox.addItem(serverArray[i]);
			 }

			 this.serverComboBox.addItemListener(this.serverCBItemListener);
			 this.entityComboBox.addItemListener(this.entityCBItemListener);

			 // add the first server to the beginning
			 if (serverArray.length > 0)
				 this.serverComboBox.insertItemAt(serverArray[0], 0);

			 // add default selection
			 if (this.serverComboBox.getItemCount() > 0) {
				 this.serverComboBox.setSelectedIndex(0);
				 this.serverComboBox.setSelectedItem(serverArray[0]);
			 }
		}
		
		this.mapVector = mapModel.getMappings();
		
		// First snapshot of the mappings, taken before the user can add or remove any.
		this.cloneMapVector = (Vector) this.mapVector.clone();
		
		this.mapTable.tableChanged(new TableModelEvent(this.mapTableModel));

		// set the single selection model
		this.mapTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		setButtonState();

	}

	/**
	 * createComponents() - create each dialog component
	 */
	private void createComponents() {

		serverLabel = new JLabel((String) FeResourceManager.getString("SERVER"));
		fedEntityLabel = new JLabel((String) FeResourceManager.getString("FED_ENTITY"));
		entityLabel = new JLabel((String) FeResourceManager.getString("ENTITY"));
		fedAttribLabel = new JLabel((String) FeResourceManager.getString("FED_ATTRIBUTE"));
		attribLabel = new JLabel((String) FeResourceManager.getString("ATTRIB"));
		fedMapLabel = new JLabel((String) FeResourceManager.getString("FED_ENT_MAPPINGS"));

		fedEntityTF = new JTextField();

		serverComboBox = new JComboBox();
		entityComboBox = new JComboBox();

		// set combobox renderers for a fixed cell width
		serverComboBox.setRenderer(new FedListCellRenderer(this));
		entityComboBox.setRenderer(new FedListCellRenderer(this));

		fedAttrTable = new SajCmnJTable();
		natAttrTable = new SajCmnJTable();
		mapTable = new SajCmnJTable();

		SajCmnStringKeyPair pair =
			(SajCmnStringKeyPair) FeResourceManager.getString("ADD_GT");

		addButton = new JButton(pair.string);
		addButton.setMnemonic(pair.key);

		pair = (SajCmnStringKeyPair) FeResourceManager.getString("REMOVE_LT");

		removeButton = new JButton(pair.string);
		removeButton.setMnemonic(pair.key);
	}

	/**
	 * layoutComponents() - do GridBagLayout of dialog's components
	 */
	private void layoutComponents() {
		JScrollPane fedAttrTableScroll = new JScrollPane(fedAttrTable);
		JScrollPane natAttrTableScroll = new JScrollPane(natAttrTable);
		JScrollPane mapTableScroll = new JScrollPane(mapTable);

		// get the main panel and set its gridbag layout
		Container socket = getUserPanel();

		// Column 0 holds the fed entity and its attributes, column 1 the server, entity and native
		// attributes, column 2 the add and remove buttons, and column 3 the mappings. Only the
		// three tables have vertical weight, so they take the extra height.
		socket.setLayout(new GridBagLayout());

		JPanel panel = new JPanel(new GridBagLayout());
		// panel holding the add/remove buttons

		SajCmnUtilities.gridBagLayoutHelper(
				panel,
				(Component) addButton,
				0, 0,
				1, 1,
				GridBagConstraints.HORIZONTAL,
				GridBagConstraints.CENTER,
				new Insets(10, 0, 0, 0),
				0, 0, 0.0, 0.0
				);

		SajCmnUtilities.gridBagLayoutHelper(
				panel,
				(Component) removeButton,
				0, 1,
				1, 1,
				GridBagConstraints.HORIZONTAL,
				GridBagConstraints.CENTER,
				new Insets(10, 0, 0, 0),
				0, 0, 0.0, 0.0
				);

		SajCmnUtilities.gridBagLayoutHelper(
				socket,
				(Component) serverLabel,
				1, 0,
				1, 1,
				GridBagConstraints.HORIZONTAL,
				GridBagConstraints.CENTER,
				new Insets(10, 10, 0, 0),
				0, 0, 0.0, 0.0
				);

		SajCmnUtilities.gridBagLayoutHelper(
				socket,
				(Component) serverComboBox,
				1, 1,
				1, 1,
				GridBagConstraints.HORIZONTAL,
				GridBagConstraints.WEST,
				new Insets(10, 10, 0, 0),
				0, 0, 0.0, 0.0
				);

		SajCmnUtilities.gridBagLayoutHelper(
				socket,
				(Component) fedEntityLabel,
				0, 2,
				1, 1,
				GridBagConstraints.HORIZONTAL,
				GridBagConstraints.CENTER,
				new Insets(10, 10, 0, 0),
				0, 0, 0.0, 0.0
				);

		SajCmnUtilities.gridBagLayoutHelper(
				socket,
				(Component) fedEntityTF,
				0, 3,
				1, 1,
				GridBagConstraints.HORIZONTAL,
				GridBagConstraints.CENTER,
				new Insets(10, 10, 0, 0),
				0, 0, 0.0, 0.0
				);

		SajCmnUtilities.gridBagLayoutHelper(
				socket,
				(Component) entityLabel,
				1, 2,
				1, 1,
				GridBagConstraints.HORIZONTAL,
				GridBagConstraints.CENTER,
				new Insets(10, 10, 0, 0),
				0, 0, 0.0, 0.0
				);

		SajCmnUtilities.gridBagLayoutHelper(
				socket,
				(Component) entityComboBox,
				1, 3,
				1, 1,
				GridBagConstraints.HORIZONTAL,
				GridBagConstraints.WEST,
				new Insets(10, 10, 0, 0),
				0, 0, 0.0, 0.0
				);

		SajCmnUtilities.gridBagLayoutHelper(
				socket,
				(Component) fedAttribLabel,
				0, 4,
				1, 1,
				GridBagConstraints.HORIZONTAL,
				GridBagConstraints.CENTER,
				new Insets(10, 10, 0, 0),
				0, 0, 0.0, 0.0
				);

		SajCmnUtilities.gridBagLayoutHelper(
				socket,
				(Component) fedAttrTableScroll,
				0, 5,
				1, 1,
				GridBagConstraints.BOTH,
				GridBagConstraints.CENTER,
				new Insets(10, 10, 0, 0),
				0, 0, 0.3, 1.0
				);

		SajCmnUtilities.gridBagLayoutHelper(
				socket,
				(Component) attribLabel,
				1, 4,
				1, 1,
				GridBagConstraints.HORIZONTAL,
				GridBagConstraints.CENTER,
				new Insets(10, 10, 0, 0),
				0, 0, 0.0, 0.0
				);

		SajCmnUtilities.gridBagLayoutHelper(
				socket,
				(Component) natAttrTableScroll,
				1, 5,
				1, 1,
				GridBagConstraints.BOTH,
				GridBagConstraints.CENTER,
				new Insets(10, 10, 0, 0),
				0, 0, 0.3, 1.0
				);

		SajCmnUtilities.gridBagLayoutHelper(
				socket,
				(Component) panel,
				2, 5,
				1, 1,
				GridBagConstraints.BOTH,
				GridBagConstraints.CENTER,
				new Insets(10, 10, 0, 0),
				0, 0, 0.0, 0.0
				);

		SajCmnUtilities.gridBagLayoutHelper(
				socket,
				(Component) fedMapLabel,
				3, 4,
				1, 1,
				GridBagConstraints.HORIZONTAL,
				GridBagConstraints.CENTER,
				new Insets(10, 10, 0, 0),
				0, 0, 0.0, 0.0
				);

		SajCmnUtilities.gridBagLayoutHelper(
				socket,
				(Component) mapTableScroll,
				3, 5,
				1, 1,
				GridBagConstraints.BOTH,
				GridBagConstraints.CENTER,
				new Insets(10, 10, 0, 10),
				0, 0, .3, 1.0
				);

	}

	/**
	 * This is an inner class the entity combobox selection.
	 */

	class EntityCBItemListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {

			String selectedServer = (String) serverComboBox.getSelectedItem();
			String selectedEntity = (String) entityComboBox.getSelectedItem();

			Vector entityArray = new Vector();

			// The " >>...." entry is a marker, not an entity. It is appended when the inventory
			// reports more entities, and choosing it fetches the next batch instead of attributes.
			if (selectedEntity.equals(next)) {
				int itemCount = 0;
				int entityCount = 0;

				try {

					String topName = (String) entityComboBox.getItemAt(0);

					// remove dummy entity from the database server list.
					entityComboBox.removeItem(next);

					// get the number of entities in the combo box.
					entityCount = entityComboBox.getItemCount();

					// get more entities
					entityArray = serverInvModel.getCachedEntities(selectedServer, false, false);

				} catch (DKException ex) {
				} catch (Exception ex) {
				}

				boolean moreEntity = serverInvModel.isMoreEntity();

				if (entityArray != null) {

					for (int i = 0; i < entityArray.size(); i++) {

						String entityName = (String) entityArray.elementAt(i);

						// rebuild the server list;
						entityComboBox.addItem(entityName);
					}

					// add the next button.
					if (moreEntity == true)
						entityComboBox.addItem(next);
				}

				// return the next entity name as selected.
				entityComboBox.setSelectedIndex(
						(entityArray != null && entityArray.size() > 0) ? entityCount : entityCount - 1);

			} else {

				// get the servers natural attributes
				natAttrVector = serverInvModel.getCachedAttrs(
						selectedServer,
						selectedEntity
						);

				if (natAttrVector.size() == 0)
					natAttrVector.clear();

				natAttrTable.tableChanged(
						new TableModelEvent(natAttrTableModel)
						);

				setButtonState();

			}
		}
	}

	/**
	 * this is an inner class used handle changes to the serverComboBox
	 */
	class ServerCBItemListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			long startTime = 0;
			long endTime = 0;

			// The wait cursor is reset on both branches below.
			setWaitCursor();

			// remove the listener from the combobox while manipulating it

			entityComboBox.removeItemListener(entityCBItemListener);
			entityComboBox.removeAllItems();

			String databaseServer = (String) serverComboBox.getSelectedItem();

			Vector entityArray = new Vector();

			boolean moreEntity = false;

			startTime = System.currentTimeMillis();

			try {

				// get the database properties.
				dsAdmin.getServer(databaseServer);

				// get the first batch of entities
				entityArray =
					serverInvModel.getCachedEntities(databaseServer, true, false);

				// and find out if there is more
				moreEntity = serverInvModel.isMoreEntity();

			} catch (DKException dke) {
				CsaDKExceptionHandler.handle(CsaMain.getFrame(), thisDialog, dke);
			} catch (Exception ex) {
				CsaDKExceptionHandler.handle(CsaMain.getFrame(), thisDialog, ex);
			}

			// With no entities, the combo box stays empty and the attribute table is cleared in
			// place.
			if (entityArray != null) {

				for (int i = 0; i < entityArray.size(); i++) {

					String entityName = (String) entityArray.elementAt(i);

					// rebuild the server list;
					entityComboBox.addItem(entityName);
				}

				// add the next button.
				if (moreEntity == true) entityComboBox.addItem(next);
			}

			// add the listener back to the combobox and select entry
			entityComboBox.addItemListener(entityCBItemListener);

			if (entityComboBox.getItemCount() > 0) {
				// addItem already selected the first entity while the listener was removed, so
				// this selection fires no event. The listener is called by hand so the attribute
				// table is filled for that entity.
				entityComboBox.setSelectedIndex(0);
				entityComboBox.setSelectedItem(
						(String) entityArray.elementAt(0)
						);

				// explicitly call the entity Combo listener
				entityCBItemListener.itemStateChanged(
						new ItemEvent(
								entityComboBox,
								0,
								(String) entityArray.elementAt(0),
								ItemEvent.SELECTED
								)
						);

				setDefaultCursor();

			} else {

				natAttrVector.clear();

				// update the native attribute model for the entity
				natAttrTable.tableChanged(new TableModelEvent(natAttrTableModel));

				setDefaultCursor();

			}
		}
	}

	/**
	 * Detaches this dialog from the models it observes.
	 */
	private void removeObservers() {
		((Observable) fedEntityModel).deleteObserver(this);
		((Observable) serverInvModel).deleteObserver(this);
		((Observable) mapModel).deleteObserver(this);
	}

	/**
	 * Registers the window, button, selection and focus listeners.
	 */

	private void addBaseEvents() {
		addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {

				// Pins the entity combo box to the size it has when the window opens. Later
				// batches of entities, or the " >>...." entry, then do not resize it or shift the
				// grid. Only the preferred size of the server combo box is pinned.
				entityComboBox.setPreferredSize(entityComboBox.getPreferredSize());
				entityComboBox.setMinimumSize(entityComboBox.getPreferredSize());
				entityComboBox.setMaximumSize(entityComboBox.getPreferredSize());

				serverComboBox.setPreferredSize(serverComboBox.getPreferredSize());

				// update the native attribute table for the default entity.

				String selectedServer =
					(String) serverComboBox.getSelectedItem();
				String selectedEntity =
					(String) entityComboBox.getSelectedItem();

				// get the servers natural attributes

				natAttrVector = serverInvModel.getCachedAttrs(selectedServer, selectedEntity);

				natAttrTable.tableChanged(new TableModelEvent(natAttrTableModel));

				setButtonState();

			}
		});

		// anonymous adapter class to handle clicks of the Add button
		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				FeFedAttribModel fattr;
				DKAttrInventoryDefFed natAttr;
				FeEntityAttribPair pair;

				try {
					int fedRow = fedAttrTable.getSelectedRow();
					int natRow = natAttrTable.getSelectedRow();

					if (fedAttrVector.size() > 0) {
						// A row index of -1, when no row is selected, makes elementAt throw
						// ArrayIndexOutOfBoundsException. The handler below turns that into a
						// "select an attribute" message. An empty fed attribute list skips the
						// whole add.
						fattr = (FeFedAttribModel) fedAttrVector.elementAt(fedRow);
						natAttr = (DKAttrInventoryDefFed) natAttrVector.elementAt(natRow);

						/* Need to create a complete property set from the
						 * natAttr to do a clone.
						 */
						DKAttrMapDef attrDef = new DKAttrMapDef();
						attrDef.setName(natAttr.getName());
						attrDef.setEntityName(natAttr.getEntityName());
						attrDef.setType(natAttr.getType());
						attrDef.setScale(((dkAbstractAttrDef)natAttr).getScale());
						attrDef.setPrecision(((dkAbstractAttrDef)natAttr).getPrecision());
						attrDef.setMax(((dkAbstractAttrDef)natAttr).getMax());
						attrDef.setMin(((dkAbstractAttrDef)natAttr).getMin());
						attrDef.setControl(natAttr.getControl());
						attrDef.setServerName(natAttr.getServerName());
						attrDef.setDatastoreName(natAttr.datastoreName());
						attrDef.setQualifiedName(natAttr.getQualifiedName());

						pair = new FeEntityAttribPair(
								fattr.getDKAttr(),
								attrDef);
						pair.setNatServerName(
								(String) serverComboBox.getSelectedItem()
								);
						pair.setFedEntityName(fedEntityTF.getText());
						pair.setModified(true);

						// validate the data type/length
						if (!mapModel.validateMap(pair)) {
							setStatusBarText(
									FeResourceManager.getMessage("ATTRIB_MISMATCH"),
									true
									);
						} else {
							// add the mapping pair to the map/attr model
							if (!mapModel.addMapping(pair)) {
								// mapping exists
								setStatusBarText(
										(String) FeResourceManager.getString("MAP_EXISTS"),
										true
										);
							} else {
								// set the mapping table selection to the last
								// row
								int mapSize = mapModel.getMappings().size();

								if (mapSize > 0)
									mapTable.setRowSelectionInterval(
											mapSize - 1,
											mapSize - 1
											);
							}
						}
					}
					setButtonState();
					return;
				} catch (ArrayIndexOutOfBoundsException aiobe) {
					String caption = (String) FeResourceManager.getString("ERROR_MSG_TITLE");
					String args[] = { FeResourceManager.getMessage("ADD") };
					String message =
						FeResourceManager.getMessage("SEL_ATTRIB_B4", args);
					SajCmnMessageDialog errorBox =
						new SajCmnMessageDialog(
								fFrame,
								caption,
								/* modal */true,
								1,
								8,
								0,
								message,
								null
								);

					errorBox.showMessageDialog();
				} catch (Exception ex) {
					CsaDKExceptionHandler.handle(
							CsaMain.getFrame(),
							thisDialog,
							ex
							);
				}
			}
		});

		removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				try {
					if (mapVector.size() > 0) {

						int mapRow = mapTable.getSelectedRow();

						if (mapRow < mapVector.size()) {

							FeEntityAttribPair pair =
								(FeEntityAttribPair) mapVector.elementAt(mapRow);

							mapModel.removeMapping(
									pair.getName(),
									pair.getFedAttr().getName()
									);
							mapModel.getMappings().size();

							// Moves the selection to the row above the removed one. When row 0 is
							// removed, the selection is left to the table.
							if (mapRow != 0) {
								mapTable.setRowSelectionInterval(
										mapRow - 1,
										mapRow - 1
										);
							}

						} else {
							setStatusBarText(
									FeResourceManager.getMessage("SEL_MAPPING"),
									true
									);
						}
					}

				} catch (Exception ex) {
					CsaDKExceptionHandler.handle(
							CsaMain.getFrame(),
							thisDialog,
							ex
							);
				}
				setButtonState();
			}
		});

		// The anonymous OK action uses the button held in this field when the actions are
		// registered.
		final JButton okButton = this.okButton;

		this.setOkAction(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mapVector = mapModel.getMappings();
				// Re-snapshots the accepted mappings so that a later Cancel returns to this state,
				// not to the state at construction.
				cloneMapVector = (Vector) mapVector.clone();

				try {
					serverInvModel.getCachedEntities(null, false, true);
				} catch (DKException ex) {
				} catch (Exception ex) {
				}
				// OK disposes the dialog and re-enables the owner's control buttons. Cancel only
				// hides it and unregisters it.
				dispose();
				entityDialog.setControlButtonsEnabled(true);
				setControlButtonsEnabled(false);
				okButton.setFocusPainted(false);
			}
		});

		this.setCancelAction(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Cancel puts back the mapping list saved when the dialog was set up, on OK, or in
				// update(). Vector.clone is shallow, so only which pairs are present is restored.
				// The pair objects themselves are shared with the live list.
				mapModel.setMappings(cloneMapVector);
				setControlButtonsEnabled(false);
				setVisible(false);
				try {
					serverInvModel.getCachedEntities(null, false, true);
				} catch (DKException ex) {
				} catch (Exception ex) {
				}
				SajCmnUtilities.unregisterDialog(thisDialog);
			}
		});

		// add listener const. for user selection tracking
		fedAttrTable.getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent e) {

						int index =
							fedAttrTable.getSelectedRow();

						// Buttons are recomputed only when a row is selected. Clearing a selection
						// leaves them as they were until the next selection or focus change.
						if (index >= 0)
							setButtonState();
					}
				}
				);

		// add listener const. for user selection tracking
		natAttrTable.getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent e) {

						int index =
							natAttrTable.getSelectedRow();

						if (index >= 0)
							setButtonState();
					}
				}
				);

		// add listener const. for user selection tracking
		mapTable.getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent e) {

						int index =
							mapTable.getSelectedRow();

						if (index >= 0) setButtonState();

					}
				}
				);

		// adapter class which handles status bar and helps with button states
		// the class definition is local the addBaseEvents method
		class FocusHandler implements FocusListener {
			/**
			 * Gaining focus recomputes the buttons, and both focus changes clear the status bar
			 * text.
			 */
			public void focusGained(FocusEvent e) {
				setButtonState();
				setStatusBarText(null);
			}

			public void focusLost(FocusEvent e) {
				setStatusBarText(null);
			}
		}

		// Instantiate a FocusHandler object and register it on the component
		// that is capable of giving focus.

		FocusHandler fh = new FocusHandler();
		fedEntityTF.addFocusListener(fh);
		serverComboBox.addFocusListener(fh);
		entityComboBox.addFocusListener(fh);
		addButton.addFocusListener(fh);
		removeButton.addFocusListener(fh);

	}

	/**
	 * This is an inner class defining the model for the fed entity attribute
	 * table
	 */
	static class FedAttrTableModel extends AbstractTableModel {
		String colName[];
		private final FeFedEntityMappingDialog dialog;

		FedAttrTableModel(FeFedEntityMappingDialog dialog) {
			this.dialog = dialog;
			colName = new String[3];

			// column header for the Fed Attribute table
			colName[0] = (String) FeResourceManager.getString("COLUMN_NAME");
			colName[1] = (String) FeResourceManager.getString("COLUMN_TYPE");
			// The third column has no header, and getValueAt returns null for it.
			colName[2] = "";
		}

		public String getColumnName(int col) {
			return colName[col];
		}

		public int getColumnCount() {
			return colName.length;
		}

		public int getRowCount() {
			// A null list shows as an empty table. getValueAt assumes row is below the list size.
			if (dialog.fedAttrVector == null) {
				return 0;
			} else {
				return dialog.fedAttrVector.size();
			}
		}

		public Object getValueAt(int row, int col) {
			String value = null;
			FeFedAttribModel attr;
			int type;

			attr = (FeFedAttribModel) dialog.fedAttrVector.elementAt(row);

			switch (col) {
			case 0:
				value = attr.getName();
				break;
			case 1:
				type = attr.getType();
				value = FeAttribTypeMap.getName(type);
				break;
			default:
				break;
			}
			return value;
		}

	}

	/**
	 * This is an inner class defining the model for the native attribute table
	 */
	static class NatAttrTableModel extends AbstractTableModel {
		String colName[];
		private final FeFedEntityMappingDialog dialog;

		NatAttrTableModel(FeFedEntityMappingDialog dialog) {
			this.dialog = dialog;
			colName = new String[3];

			// column headers for the nat attr table
			colName[0] = (String) FeResourceManager.getString("COLUMN_NAME");
			colName[1] = (String) FeResourceManager.getString("COLUMN_TYPE");
			colName[2] = "";
		}

		public String getColumnName(int col) {
			return colName[col];
		}

		public int getColumnCount() {
			return colName.length;
		}

		public int getRowCount() {
			if (dialog.natAttrVector == null)
				return 0;
			else
				return dialog.natAttrVector.size();
		}

		public Object getValueAt(int row, int col) {
			String value = null;
			DKAttrInventoryDefFed attr;
			int type;

			attr = (DKAttrInventoryDefFed) dialog.natAttrVector.elementAt(row);

			switch (col) {
			case 0:
				value = attr.getName();
				break;
			case 1:
				type = attr.getType();
				// type 0 has no displayable name
				if (type == 0)
					value = null;
				else
					value = FeAttribTypeMap.getName(type);
				break;
			default:
				break;
			}
			return value;
		}
	}

	/**
	 * This is an inner class defining the model for the mapping table
	 */
	static class MappingTableModel extends AbstractTableModel {

		String colName[];
		private final FeFedEntityMappingDialog dialog;

		MappingTableModel(FeFedEntityMappingDialog dialog) {

			this.dialog = dialog;

			colName = new String[4];

			colName[0] = (String) FeResourceManager.getString("FED_ATTRIBUTE");
			colName[1] = (String) FeResourceManager.getString("ATTRIB");
			colName[2] = (String) FeResourceManager.getString("ENTITY");
			colName[3] = (String) FeResourceManager.getString("SERVER");

		}

		public String getColumnName(int col) {
			return colName[col];
		}

		public int getColumnCount() {
			return colName.length;
		}

		public int getRowCount() {
			if (dialog.mapVector == null) {
				return 0;
			} else {
				return dialog.mapVector.size();
			}
		}

		public Object getValueAt(int row, int col) {
			String value = null;
			FeEntityAttribPair pair;

			pair = (FeEntityAttribPair) dialog.mapVector.elementAt(row);

			switch (col) {
			case 0:
				value = pair.getFedAttr().getName();
				break;
			case 1:
				value = pair.getNativeAttr().getName();
				break;
			case 2:
				value = pair.getNatEntityName();
				break;
			case 3:
				value = pair.getNatServerName();
				break;
			default:
				break;
			}
			return value;
		}
	}

	static class FedListCellRenderer extends DefaultListCellRenderer {
		private final FeFedEntityMappingDialog dialog;

		FedListCellRenderer(FeFedEntityMappingDialog dialog) {
			this.dialog = dialog;
		}

		public Component getListCellRendererComponent(
				JList list,
				Object value,
				int index,
				boolean isSelected,
				boolean cellHasFocus) {

			JComponent renderer = (JComponent)
				super.getListCellRendererComponent(
						list,
						value,
						index,
						isSelected,
						cellHasFocus
						);

			Dimension size = renderer.getPreferredSize();
			// Every combo box cell reports a preferred width of 100 pixels whatever its text, with
			// the height left as the superclass computed it. The server and entity combo boxes
			// therefore keep the same width as long or short names are loaded.
			size.width = 100;
			renderer.setPreferredSize(size);
			return renderer;
		}
	}

}
