/*
 * Dialog for mapping a federated text entity to native entities, one mapping per server text index
 * picked from a table. The constructor registers with the shared FeFedTextEntityModel, builds two
 * table models that read that model live, and snapshots its added and deleted mapping Vectors.
 * Choosing an index row or a federated entity loads that server's native entities. Map builds a
 * FeCQTextIndexMap from the row, the federated entity and the native entity and adds it to the
 * model, and Remove deletes the selected mapping. The combo stays locked while any mapping exists,
 * so all mappings share one federated entity; Cancel restores the snapshots, and both OK and
 * Cancel hide the dialog and refresh the parent.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.admin.client.CsaDialogBaseEIP;
import com.ibm.mm.admin.client.CsaImageLoader;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.messagebox.SajCmnMessageDialog;
import com.ibm.stlsa.swing.SajCmnJTable;
import com.ibm.stlsa.swing.SajCmnUtilities;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public class FeFedTextEntityMappingDialog extends CsaDialogBaseEIP implements
		Observer, FeConstants {
	private static final String copyright =
    "Acme Soft Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n"
    + "(c) Copyright Acme Soft 1998, 1999, 2000.\n"
    + "Licensed Materials - Property of Acme Soft\n"
    + "All Rights Reserved.\n"
    + "US Government Users Restricted Rights -\n"
    + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
    + "Contract with Acme Soft";
	
	private JLabel selSrvIxLabel = new JLabel((String) FeResourceManager
			.getString("SEL_SRV_IX"));

	private JLabel fedEntityLabel = new JLabel((String) FeResourceManager
			.getString("FED_ENTITY"));

	private JLabel natEntityLabel = new JLabel((String) FeResourceManager
			.getString("ENTITY"));

	private JLabel mappingsLabel = new JLabel((String) FeResourceManager
			.getString("FED_TXT_MAPPING"));

	SajCmnJTable selSrvIxTable = null;

	private SajCmnJTable mapTable = null;

	private JComboBox fedEntityCB = null;

	private JList natEntList = null;

	private JLabel arrowLLabel = null;

	private JLabel arrowRLabel = null;

	private JButton mapButton = null;

	private JButton removeButton = null;

	private FeFedTextEntityMappingModel _mapModel = null;

	/**
	 * Parent frame passed to the error dialogs and the exception handler.
	 */
	JFrame _frame = null;

	private FeFedTextEntityDialog _dialog = null;

	/**
	 * Lets the anonymous listeners reach the dialog, since inside them this is the listener.
	 */
	FeFedTextEntityMappingDialog _thisDialog = null;

	/**
	 * Shared state: the table models, the combo and every handler read the mappings and selected
	 * server indexes from here.
	 */
	FeFedTextEntityModel entityModel = null;

	private SelSrvIxTableModel tableModel = null;

	private MapTableModel mapTableModel = null;

	/**
	 * Copy of the mapping Vector taken when the dialog opens or update() runs; Cancel writes it
	 * back to the model.
	 */
	private Vector cloneAddVector = null;

	/**
	 * Copy of the deleted-mapping Vector, restored by Cancel together with cloneAddVector.
	 */
	private Vector cloneDelVector = null;

	public FeFedTextEntityMappingDialog(JFrame frame, FeFedTextEntityDialog in_dialog,
						String in_title, FeFedTextEntityModel in_model) {
		super(frame, in_dialog, in_title);
		_frame = frame;
		_dialog = in_dialog;
		_thisDialog = this;

		// register with entityModel
		entityModel = in_model;
		// From here on, model changes call update(Observable, Object) to refresh the tables and
		// the combo.
		entityModel.addObserver(this);

		// The models must exist before createComponents, because the tables take them in their
		// constructors; the models in turn read entityModel, which is set just above.
		createModels();
		createComponents();

		// remove the default button actions
		removeDefaultActions();

		// The combo is filled before addEvents, so the selection changes this causes reach no
		// listener yet.
		setFedEntities(entityModel.getFedEntityList());

		// configComponents disables Remove; the mapping check below turns it back on when mappings
		// already exist.
		configComponents();

		layoutComponents();

		addEvents();

		// Center dialog
		setLocationRelativeTo(frame);

		pack();

		setResizable(true);
		
		// Vector.clone is shallow, so the snapshot shares the mapping objects but not the list
		// itself.
		cloneAddVector = (Vector)entityModel.getMappings().clone();
		
		cloneDelVector = (Vector)entityModel.getDelMappings().clone();
		
		// Existing mappings fix the federated entity: the combo shows the entity of the first
		// mapping and is locked. Its listener is already attached, so this selection can also
		// reload the native list.
		if (entityModel.getMappings().size() > 0) {
			removeButton.setEnabled(true);
			
			String fedEntity = ((FeCQTextIndexMap)
									entityModel.getMappings().elementAt(0)).getFedEntity();
			
			fedEntityCB.setSelectedItem(fedEntity);
			fedEntityCB.setEnabled(false);
		}
		
		// initially the OK/Cancel buttons should be disabled.
		setControlButtonsEnabled(false);
	}
	
	public void update() {
		// Takes fresh snapshots, so a later Cancel returns to the model's state at this call
		// rather than at construction.
		cloneAddVector = (Vector)entityModel.getMappings().clone();
		
		cloneDelVector = (Vector)entityModel.getDelMappings().clone();
		
		if (entityModel.getMappings().size() > 0) {
			removeButton.setEnabled(true);
			fedEntityCB.setEnabled(false);
		}
	}

	// Observer:
	public void update(Observable ob, Object oth) {
		// notify the table of changes
		selSrvIxTable.tableChanged(new TableModelEvent(tableModel));
		mapTable.tableChanged(new TableModelEvent(mapTableModel));

		// Rebuilding the combo can change its selection and so run the combo's action listener,
		// which reloads the native list. Remove is only enabled here, never disabled.
		setFedEntities(entityModel.getFedEntityList());
		if (entityModel.getMappings().size() > 0) {
			removeButton.setEnabled(true);
		}
	}

	public String getFedEntity() {
		// Returns null when the combo is empty.
		return (String) fedEntityCB.getSelectedItem();
	}

	public void setFedEntities(Vector fedEnts) {
		fedEntityCB.removeAllItems();
		for (int i = 0; i < fedEnts.size(); i++)
			fedEntityCB.addItem(fedEnts.elementAt(i));
	}

	/**
	 * Replaces the list contents and preselects the first entry, so Map has a native entity ready;
	 * an empty Vector leaves nothing selected, and Map then shows its error.
	 */
	public void setNativeEntities(Vector ents) {
		natEntList.removeAll();
		natEntList.setListData(ents);
		if (ents.size() > 0) natEntList.setSelectedIndex(0);
	}

	public String getNativeEntity() {
		// Returns null when no entry is selected.
		return (String) natEntList.getSelectedValue();
	}

	private void createModels() {
		tableModel = new SelSrvIxTableModel(this);
		mapTableModel = new MapTableModel(this);
	}

	private void configComponents() {

		// make the Apply button invisible
		setApplyButtonVisible(false);

		removeButton.setEnabled(false);

		selSrvIxTable.setPreferredScrollableViewportSize(
				new Dimension(325, 220));

		// Single selection is required because every handler reads exactly one selected row.
		selSrvIxTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		mapTable.setPreferredScrollableViewportSize(
				new Dimension(400, 90));

		mapTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	/**
	 * createComponents
	 */
	private void createComponents() {
		selSrvIxTable = new SajCmnJTable(tableModel);

		mapTable = new SajCmnJTable(mapTableModel);

		fedEntityCB = new JComboBox();

		natEntList = new JList();

		// The same icon object serves both arrow labels.
		ImageIcon downArrow = new ImageIcon(CsaImageLoader.getImage("DownArrow"));

		arrowLLabel = new JLabel(downArrow);

		arrowRLabel = new JLabel(downArrow);

		// set map button
		SajCmnStringKeyPair mapStrKy = (SajCmnStringKeyPair)
										FeResourceManager.getString("MAP");

		// The resource pair gives both the caption and the mnemonic key.
		mapButton = new JButton(mapStrKy.string);
		mapButton.setMnemonic(mapStrKy.key);

		// set removeButton
		SajCmnStringKeyPair removeStrKy = (SajCmnStringKeyPair)
									FeResourceManager.getString("REMOVE_BUTTON");

		removeButton = new JButton(removeStrKy.string);
		removeButton.setMnemonic(removeStrKy.key);
	}

	/**
	 * layoutComponents
	 */
	private void layoutComponents() {

		// The user panel stacks three sub-panels: the index table with the entity pickers, the Map
		// button between two arrows, and the mappings table with Remove.
		Container centralPanel = getUserPanel();

		centralPanel.setLayout(new GridBagLayout());

		JScrollPane selSrvIxScrollPane = new JScrollPane(selSrvIxTable);

		JScrollPane natEntScrollPane = new JScrollPane(natEntList);

		JPanel tablePanel = new JPanel();
		tablePanel.setLayout(new GridBagLayout());

		SajCmnUtilities.gridBagLayoutHelper(tablePanel, selSrvIxLabel,
        				0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                        GridBagConstraints.CENTER, new Insets(5, 10, 0, 0),
						0, 0, 0.0, 0.0);
		SajCmnUtilities.gridBagLayoutHelper(tablePanel, selSrvIxScrollPane,
        				0, 1, 1, 3, GridBagConstraints.BOTH,
                        GridBagConstraints.CENTER, new Insets(5, 10, 0, 0),
						0, 0, 0.5, 0.5);
		SajCmnUtilities.gridBagLayoutHelper(tablePanel, fedEntityLabel,
        				1, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                        GridBagConstraints.CENTER, new Insets(5, 5, 0, 0),
						0, 0, 0.0, 0.0);
		SajCmnUtilities.gridBagLayoutHelper(tablePanel, fedEntityCB,
        				1, 1, 1, 1, GridBagConstraints.HORIZONTAL,
                        GridBagConstraints.CENTER, new Insets(5, 10, 0, 0),
						0, 0, 0.0, 0.0);
		SajCmnUtilities.gridBagLayoutHelper(tablePanel, natEntityLabel,
        				1, 2, 1, 1, GridBagConstraints.HORIZONTAL,
                        GridBagConstraints.CENTER, new Insets(10, 10, 0, 0),
						0, 0, 0.0, 0.0);
		SajCmnUtilities.gridBagLayoutHelper(tablePanel, natEntScrollPane,
        				1, 3, 1, 1, GridBagConstraints.BOTH,
                        GridBagConstraints.CENTER, new Insets(10, 10, 0, 0),
						0, 0, 0.5, 0.5);

		JPanel arrowPanel = new JPanel(new GridBagLayout());
		SajCmnUtilities.gridBagLayoutHelper(arrowPanel, arrowLLabel,
        				0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                        GridBagConstraints.CENTER, new Insets(10, 0, 0, 0),
						0, 0, 0.0, 0.0);
		SajCmnUtilities.gridBagLayoutHelper(arrowPanel, mapButton,
        				1, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                        GridBagConstraints.CENTER, new Insets(10, 0, 0, 0),
						0, 0, 0.1, 0.0);
		SajCmnUtilities.gridBagLayoutHelper(arrowPanel, arrowRLabel,
        				2, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                        GridBagConstraints.CENTER, new Insets(10, 0, 0, 0),
						0, 0, 0.0, 0.0);

		JScrollPane mapScrollPane = new JScrollPane(mapTable);

		JPanel mapTablePanel = new JPanel();
		mapTablePanel.setLayout(new GridBagLayout());

		SajCmnUtilities.gridBagLayoutHelper(mapTablePanel, mappingsLabel,
        				0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                        GridBagConstraints.WEST, new Insets(10, 10, 0, 0),
						0, 0, 0.0, 0.0);
		SajCmnUtilities.gridBagLayoutHelper(mapTablePanel, mapScrollPane,
        				0, 1, 1, 2, GridBagConstraints.BOTH,
                        GridBagConstraints.WEST, new Insets(5, 10, 0, 0),
						0, 0, 1.0, 1.0);
		SajCmnUtilities.gridBagLayoutHelper(mapTablePanel, removeButton,
        				1, 1, 1, 1, GridBagConstraints.HORIZONTAL,
                        GridBagConstraints.WEST, new Insets(5, 10, 0, 0),
						0, 0, 0.0, 0.0);
		

        SajCmnUtilities.gridBagLayoutHelper(centralPanel, tablePanel,
        				0, 0, 1, 1, GridBagConstraints.BOTH,
                    	GridBagConstraints.WEST, new Insets(0, 10, 0, 10),
						0, 0, 1.0, 1.0);
		SajCmnUtilities.gridBagLayoutHelper(centralPanel, arrowPanel,
        				0, 1, 1, 1, GridBagConstraints.BOTH,
                    	GridBagConstraints.WEST, new Insets(0, 10, 0, 10),
						0, 0, 1.0, 0.0);

        SajCmnUtilities.gridBagLayoutHelper(centralPanel, mapTablePanel,
        				0, 2, 1, 1, GridBagConstraints.BOTH,
                    	GridBagConstraints.WEST, new Insets(5, 10, 0, 10),
						0, 0, 1.0, 1.0);

	}

	/**
	 * addEvents
	 */
	private void addEvents() {
		fedEntityCB.addActionListener(new ActionListener() {
			// The row is checked against the model size as well as for -1, since the selection can
			// outlast a change to the selected index list. Without a valid row the native list is
			// emptied, so a later Map is refused for lack of a native entity.
			public void actionPerformed(ActionEvent evt) {
				int row = selSrvIxTable.getSelectedRow();
				if( row >= 0 &&
					row < entityModel.getSelectedSrvIx().size() ) {
					String srv =
						((FeServerIndexInfo)
						entityModel.getSelectedSrvIx().elementAt(row)).getLibServer();
					try {
						// Lookup errors empty the native list, and combo changes never raise
						// dialogs.
						setNativeEntities(
							entityModel.getNativeEntityList(getFedEntity(), srv));
					}
					catch (DKException e) {
						setNativeEntities(new Vector());
					}
					catch (Exception e) {
						setNativeEntities(new Vector());
					}
				}
				else setNativeEntities(new Vector());
			}
		});

		selSrvIxTable.addMouseListener(new MouseAdapter() {
			// Uses the row under the pointer instead of the table selection. Unlike the combo
			// handler, lookup errors are reported: DKException through a dialog and other
			// exceptions through the handler's non-GUI path.
			public void mousePressed(MouseEvent evt) {
				Point pt = evt.getPoint();

				int row = selSrvIxTable.rowAtPoint(pt);

				String srv =
					((FeServerIndexInfo)
					entityModel.getSelectedSrvIx().elementAt(row)).getLibServer();

				try {
					setNativeEntities(
							entityModel.getNativeEntityList(getFedEntity(), srv));
				}
				catch (DKException e) {
					CsaDKExceptionHandler.handle(_frame, _thisDialog, e);
				}
				catch (Exception e) {
					CsaDKExceptionHandler.handleWithoutGUI(e);
				}
			}
		});

		selSrvIxTable.addKeyListener(new KeyAdapter() {
			// Reloads the native list after keyboard moves through the index table, using the
			// selected row; with no selection it does nothing.
			public void keyReleased(KeyEvent evt) {
				int row = selSrvIxTable.getSelectedRow();
				if (row >= 0) {
					String srv =
						((FeServerIndexInfo)
						entityModel.getSelectedSrvIx().elementAt(row)).getLibServer();

					try {
						setNativeEntities(
							entityModel.getNativeEntityList(getFedEntity(), srv));
					}
					catch (DKException e) {
						CsaDKExceptionHandler.handle(_frame, _thisDialog, e);
					}
					catch (Exception e) {
						CsaDKExceptionHandler.handleWithoutGUI(e);
					}
				}
			}
		});

		mapButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Map needs a selected index row inside the model's range and a selected native
				// entity; otherwise a modal error message asks the user to pick both.
				int row = selSrvIxTable.getSelectedRow();
				SajCmnMessageDialog temp = null;
				if( row < 0 ||
					row >= entityModel.getSelectedSrvIx().size() ||
					natEntList.getSelectedIndex() < 0 ) {
					
					temp = new SajCmnMessageDialog(_frame, _thisDialog,
							(String)FeResourceManager.getString("ERROR"),
							true, 1,
							8, 0,
							FeResourceManager.getMessage("TXT_PICK_IX_ENT"),
							null);
					temp.setLocationRelativeTo(_thisDialog);
					temp.showMessageDialog();
				}
				else {
					FeServerIndexInfo tserv =
						(FeServerIndexInfo)
						entityModel.getSelectedSrvIx().elementAt(row);

					String srv = tserv.getLibServer();

					String ent = getNativeEntity();

					// The mapping combines the row's text server and text index, the current
					// federated entity, the row's library server and the chosen native entity.
					FeCQTextIndexMap feMap =
						new FeCQTextIndexMap(
							tserv.getTextServer(), tserv.getTextIndex(),
							getFedEntity(), srv, ent);

					// addMapping returning false leaves OK/Cancel as they were and shows the
					// already-mapped message; success enables them and clears the status bar.
					if( !entityModel.addMapping(feMap) ) {
						String msg =
							FeResourceManager.getMessage("TXT_IX_MAPPED");
						setStatusBarText(msg, true);
					}
					else {
						// enable OK/Cancel buttons
						setControlButtonsEnabled(true);
						// clear status bar text
						setStatusBarText("", true);
					}
					
					// The combo locks even when the mapping was refused, because at least one
					// mapping now exists.
					fedEntityCB.setEnabled(false);
					
					removeButton.setEnabled(true);
					
					// Selects the last mapping row: with 3 mappings, row index 2 is selected.
					int mapRow = entityModel.getMappings().size();
					
					mapTable.setRowSelectionInterval(mapRow - 1, mapRow - 1);
				}
			}
		});

		removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				
				int row = mapTable.getSelectedRow();
				// Without a selected mapping, Remove does nothing.
				if (row < 0) return;
				
				FeCQTextIndexMap feMap = (FeCQTextIndexMap)
								entityModel.getMappings().elementAt(row);
				
				entityModel.removeMapping(feMap);
				
				// Removing the last mapping unlocks the federated entity and disables Remove and
				// OK/Cancel, back to the state of a dialog opened with no mappings.
				if (entityModel.getMappings().size() == 0) {
					fedEntityCB.setEnabled(true);
					removeButton.setEnabled(false);
					setControlButtonsEnabled(false);
				}
				else setControlButtonsEnabled(true);
				
				// The selection moves up one row. Removing row 3 selects row 2, and removing row 0
				// maps to 1 so that row 0 is selected again.
				if (row == 0) row = 1;
				// an empty table has no row to select
				if (entityModel.getMappings().size() > 0)
					mapTable.setRowSelectionInterval(row - 1, row - 1);
				
				setStatusBarText("", true);
			}
		});

		setCancelAction(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				
				// set the vectors back to their old state
				entityModel.setMappings(cloneAddVector);
				
				entityModel.setDelMappings(cloneDelVector);
				
				// hide this dialog and refresh the parent dialog
				setVisible(false);
				SajCmnUtilities.unregisterDialog(_thisDialog);
				_dialog.update(entityModel, null);
				_dialog.repaint();
			}
		});
		
		setOkAction(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				
				// hide this dialog and refresh the parent dialog
				setVisible(false);
				SajCmnUtilities.unregisterDialog(_thisDialog);
				_dialog.update(entityModel, null);
				_dialog.repaint();
			}
		});
	}

	/**
	 * Read-only table view over entityModel.getSelectedSrvIx(), read on every call without a copy,
	 * with columns for text server, text index and library server. Row positions match the Vector
	 * indexes that the handlers use.
	 */
	static class SelSrvIxTableModel extends AbstractTableModel {
		String[] colName;
		
		private final FeFedTextEntityMappingDialog dialog;

		SelSrvIxTableModel(FeFedTextEntityMappingDialog dialog) {
			this.dialog = dialog;
			
			colName = new String[3];

			colName[0] =
				(String) FeResourceManager.getString("TXT_SRV_TITLE");
			colName[1] =
				(String) FeResourceManager.getString("NAT_TXT_IX_TITLE");
			colName[2] =
				(String) FeResourceManager.getString("ASSOC_SRV_TITLE");
		}

		/**
		 * getColumnName
		 * 
		 * @return java.lang.String
		 * @param column
		 *            int
		 */
		public String getColumnName(int column) {
			return colName[column];
		}

		/**
		 * getColumnCount
		 * 
		 * @return int
		 */
		public int getColumnCount() {
			return colName.length;
		}

		/**
		 * getRowCount
		 * 
		 * @return int
		 */
		public int getRowCount() {
			// A null list is shown as an empty table.
			if (dialog.entityModel.getSelectedSrvIx() == null) return 0;
			else {
				return dialog.entityModel.getSelectedSrvIx().size();
			}
		}

		/**
		 * getValueAt
		 * 
		 * @return java.lang.Object
		 * @param row
		 *            int
		 * @param col
		 *            int
		 */
		public Object getValueAt(int row, int col) {
			String val = null;
			FeServerIndexInfo tableRow =
			    (FeServerIndexInfo) dialog.entityModel.getSelectedSrvIx()
					.elementAt(row);
			// Columns outside 0 to 2 yield null.
			switch (col) {
			case 0:
				val = tableRow.getTextServer();
				break;
			case 1:
				val = tableRow.getTextIndex();
				break;
			case 2:
				val = tableRow.getLibServer();
				break;
			}
			return val;
		}
	}

	/**
	 * Read-only table view over entityModel.getMappings() with a fourth column for the native
	 * entity. Row i is mapping i, which Remove relies on when it looks up the selected row.
	 */
	static class MapTableModel extends AbstractTableModel {
		String[] colName;
		
		private final FeFedTextEntityMappingDialog dialog;

		MapTableModel(FeFedTextEntityMappingDialog dialog) {
			this.dialog = dialog;
			
			colName = new String[4];

			colName[0] =
				(String) FeResourceManager.getString("TXT_SRV_TITLE");
			colName[1] =
				(String) FeResourceManager.getString("NAT_TXT_IX_TITLE");
			colName[2] =
				(String) FeResourceManager.getString("ASSOC_SRV_TITLE");
			colName[3] =
				(String) FeResourceManager.getString("ENTITY_TITLE");
		}

		/**
		 * getColumnName
		 * 
		 * @return java.lang.String
		 * @param column
		 *            int
		 */
		public String getColumnName(int column) {
			return colName[column];
		}

		/**
		 * getColumnCount
		 * 
		 * @return int
		 */
		public int getColumnCount() {
			return colName.length;
		}

		/**
		 * getRowCount
		 * 
		 * @return int
		 */
		public int getRowCount() {
			// A null mapping list counts as zero rows.
			if (dialog.entityModel.getMappings() == null) return 0;
			else {
				return dialog.entityModel.getMappings().size();
			}
		}

		/**
		 * getValueAt
		 * 
		 * @return java.lang.Object
		 * @param row
		 *            int
		 * @param col
		 *            int
		 */
		public Object getValueAt(int row, int col) {
			String val = null;
			FeCQTextIndexMap tableRow =
					(FeCQTextIndexMap)
					dialog.entityModel.getMappings().elementAt(row);
			// Columns outside 0 to 3 yield null.
			switch (col) {
			case 0:
				val = tableRow.getTextServer();
				break;
			case 1:
				val = tableRow.getTextIndex();
				break;
			case 2:
				val = tableRow.getAssocServer();
				break;
			case 3:
				val = tableRow.getNativeEntity();
				break;
			}
			return val;
		}
	}

}
