/*
 * Edits the predefined values of search template fields. A single-selection list of fields drives
 * a table of entity mappings (server, entity, attribute) for the chosen field. Two text fields
 * hold a predefined value and its mapping, and a second table holds the value mappings built from
 * them. Add combines the selected field, the selected entity row and both texts into a new row;
 * Remove moves a row's texts back into the fields and deletes the row. OK and Apply save through
 * the model and notify its observers, and OK, Cancel and window closing all call the parent's
 * predefinedValuesDone before dispose.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaDialogBaseEIP;
import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.swing.SajCmnJTable;
import com.ibm.stlsa.swing.SajCmnUtilities;
import com.ibm.stlsa.swing.SajCmnVerifyTextField;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class FePredefinedValuesDialog extends CsaDialogBaseEIP implements ListSelectionListener
{
	private static final String copyright =
		"ExampleCo Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n" +
		"(c) Copyright ExampleCo Corp. 1998, 1999, 2000.\n" +
		"Licensed Materials - Property of ExampleCo\n" +
		"All Rights Reserved.\n" +
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with ExampleCo Corporation";

	/**
	 * Supplies the list data and both table models; the constructor fetches the table models once,
	 * so the tables show whatever those model objects hold.
	 */
	FePredefinedValuesModel moPredef;

	JPanel pnDialog;
	JLabel lbCriteria, lbEntityMapping, lbPredefVal, lbPredefMapping;
	JLabel lbCritName, lbServer, lbEntity, lbAttribute, lbPVMappings;
	SajCmnVerifyTextField vtfPredefVal, vtfMapVal;
	JButton btAdd, btRemove;

	SajCmnJTable tbNative;
	/**
	 * Row of tbNative that Add copies server, entity and attribute from; valueChanged and clicks
	 * on tbNative refresh it, and -1 means no row.
	 */
	int inNativeSelRow = -1;
	SajCmnJTable tbPredefVal;
	JList lsCriteria;

	FeTemplateEntityMappingTableModel moEntityTable;
	FeTemplateValueMappingTableModel moPredefTable;
	/**
	 * Mirror the enabled state of Add and Remove so that enableAddButton and enableRemoveButton
	 * call setEnabled only when the state actually changes.
	 */
	boolean bAddEnabled, bRemoveEnabled;
	/**
	 * Row of tbPredefVal that Remove acts on; it is set to -1 when it no longer names a row.
	 */
	int inPredefValSelRow;

	GridBagLayout gbl;
	DocumentListener lDoc;

	/**
	 * True once an edit has enabled the control buttons; checkState enables them only while it is
	 * false, and valueChanged and Apply set it back to false.
	 */
	boolean bControlButtonsState;

	Frame fFrame;
	FeSearchTemplateDialog dParent;

	/**
	 * Order matters: layoutPanel creates the widgets that getDataFromModel fills, and addEvents
	 * attaches the list listener afterwards, so the first selection of index 0 does not go through
	 * valueChanged.
	 */
	public FePredefinedValuesDialog(Frame fFrame, String sTitle, FePredefinedValuesModel moPredefinedValuesModel, FeSearchTemplateDialog dParent)
	{
		super(fFrame, sTitle);

		this.dParent = dParent;
		this.fFrame = fFrame;
		moPredef = moPredefinedValuesModel;
		moPredefTable = moPredef.getValueMappingTableModel();
		moEntityTable = moPredef.getEntityMappingTableModel();

		layoutPanel();
		getDataFromModel();

		addEvents();
		pack();

		setLocationRelativeTo(fFrame);
		setVisible(true);

		vtfPredefVal.setEnabled(false);
		vtfMapVal.setEnabled(false);
		vtfMapVal.setEnabled(false);
		lsCriteria.requestFocus();
		// The flags are forced to true first so that the two calls below see a change and really
		// disable the buttons; with the default false they would return without touching the
		// buttons.
		bAddEnabled = bRemoveEnabled = true;
		enableAddButton(false);
		enableRemoveButton(false);
	}

	/**
	 * Grid layout: row 0 holds the field list, rows 1-2 hold the entity table across columns 0-3
	 * with the text fields in column 4 and the buttons in column 5, and row 3 onward holds the
	 * value-mapping table across six columns.
	 */
	private void layoutPanel()
	{
		pnDialog = getUserPanel();
		gbl = new GridBagLayout();
		pnDialog.setLayout(gbl);

		SajCmnStringKeyPair spaceHolder;

		lbCriteria       = new JLabel((String)FeResourceManager.getString("SRCH_T_FLD"), SwingConstants.CENTER);
		lbEntityMapping  = new JLabel((String)FeResourceManager.getString("ENTITY_MAPPINGS"), SwingConstants.CENTER);
		lbPredefVal      = new JLabel((String)FeResourceManager.getString("PREDEF_VALUE"), SwingConstants.CENTER);
		lbPredefMapping  = new JLabel((String)FeResourceManager.getString("PREDEF_MAP"), SwingConstants.CENTER);
		lbCritName       = new JLabel((String)FeResourceManager.getString("FIELD_NAME"), SwingConstants.CENTER);
		lbServer         = new JLabel((String)FeResourceManager.getString("SERVER"), SwingConstants.CENTER);
		lbEntity	 	 = new JLabel((String)FeResourceManager.getString("ENTITY"), SwingConstants.CENTER);
		lbAttribute      = new JLabel((String)FeResourceManager.getString("ATTRIB"), SwingConstants.CENTER);
		lbPVMappings     = new JLabel((String)FeResourceManager.getString("PREDEFVAL_MAP"), SwingConstants.CENTER);

		vtfPredefVal = new SajCmnVerifyTextField("", 10);
		vtfMapVal    = new SajCmnVerifyTextField("", 10);
		vtfPredefVal.setMaxChars(251);
		vtfMapVal.setMaxChars(254);

		// Button resources come back as SajCmnStringKeyPair, giving both the label text and the
		// mnemonic key, unlike the String labels above.
		spaceHolder = (SajCmnStringKeyPair)FeResourceManager.getString("ADD_GT");
		btAdd = new JButton(spaceHolder.string);
		btAdd.setMnemonic(spaceHolder.key);
		spaceHolder = (SajCmnStringKeyPair)FeResourceManager.getString("REMOVE_LT");
		btRemove = new JButton(spaceHolder.string);
		btRemove.setMnemonic(spaceHolder.key);

		tbNative = new SajCmnJTable();
		tbPredefVal = new SajCmnJTable();
		lsCriteria      = new JList();

		JScrollPane jspCriteria = new JScrollPane(lsCriteria);
		JScrollPane jspNative   = new JScrollPane(tbNative);
		tbNative.setPreferredScrollableViewportSize(new Dimension(300, 60));
		tbNative.setModel(moEntityTable);
		tbNative.setRowSelectionAllowed(true);
		tbNative.setCellSelectionEnabled(false);
		tbNative.setColumnSelectionAllowed(false);

		JScrollPane jspPredefVal = new JScrollPane(tbPredefVal, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		tbPredefVal.setPreferredScrollableViewportSize(new Dimension(300, 70));
		tbPredefVal.setModel(moPredefTable);
		// With auto-resize off, every column keeps the 90-pixel preferred width set below and the
		// pane scrolls instead; with four columns, for example, the table is 360 pixels wide
		// against a 300-pixel viewport, so a horizontal scrollbar appears.
		tbPredefVal.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		TableColumn column = null;
		TableColumnModel columnModel = tbPredefVal.getColumnModel();
		TableModel tableModel = tbPredefVal.getModel();
		int inCount = columnModel.getColumnCount();
		for (int i = 0; i < inCount; ++i)
		{
			column = columnModel.getColumn(i);
			column.setMinWidth(80);
			column.setPreferredWidth(90);
		}
		tbPredefVal.setRowSelectionAllowed(true);
		tbPredefVal.setCellSelectionEnabled(false);
		tbPredefVal.setColumnSelectionAllowed(false);
		
		lsCriteria.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		JPanel pnButtons = new JPanel(new GridBagLayout());
		JPanel pnMapping = new JPanel(new GridBagLayout());
		JPanel pnNative = new JPanel(new GridBagLayout());

		SajCmnUtilities.gridBagLayoutHelper(pnButtons, btAdd, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER,
					new Insets(10, 10, 0, 0), 0, 0, 1.0, 1.0);
		SajCmnUtilities.gridBagLayoutHelper(pnButtons, btRemove, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER,
					new Insets(10, 10, 0, 0), 0, 0, 1.0, 1.0);

		SajCmnUtilities.gridBagLayoutHelper(pnMapping, lbPredefMapping, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST,
					new Insets(5, 10, 0, 0), 0, 0, 1.0, 1.0);
		SajCmnUtilities.gridBagLayoutHelper(pnMapping, vtfMapVal, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
					new Insets(10, 10, 0, 0), 0, 0, 1.0, 1.0);
		SajCmnUtilities.gridBagLayoutHelper(pnMapping, lbPredefVal, 0, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST,
					new Insets(10, 10, 0, 0), 0, 0, 1.0, 1.0);
		SajCmnUtilities.gridBagLayoutHelper(pnMapping, vtfPredefVal, 0, 3, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
					new Insets(10, 10, 0, 0), 0, 0, 1.0, 1.0);

		JPanel pnCriteria = new JPanel(new GridBagLayout());
		SajCmnUtilities.gridBagLayoutHelper(pnCriteria, lbCriteria, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST,
					new Insets(5, 0, 0, 0), 0, 0, 1.0, 1.0);
		SajCmnUtilities.gridBagLayoutHelper(pnCriteria, jspCriteria, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST,
					new Insets(5, 0, 0, 0), 0, 0, 1.0, 1.0);

		SajCmnUtilities.gridBagLayoutHelper(pnNative, lbEntityMapping, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST,
					new Insets(5, 0, 0, 0), 0, 0, 1.0, 1.0);

		SajCmnUtilities.gridBagLayoutHelper(pnNative, jspNative, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
					new Insets(5, 0, 0, 0), 0, 0, 1.0, 1.0);

		SajCmnUtilities.gridBagLayoutHelper(pnDialog, pnCriteria, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
					new Insets(0, 10, 0, 0), 0, 0, 1.0, 1.0);
		SajCmnUtilities.gridBagLayoutHelper(pnDialog, pnNative, 0, 1, 4, 2, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
					new Insets(0, 10, 0, 0), 0, 0, 1.0, 1.0);
		SajCmnUtilities.gridBagLayoutHelper(pnDialog, pnMapping, 4, 1, 1, 2, GridBagConstraints.NONE, GridBagConstraints.WEST,
					new Insets(0, 0, 0, 0), 0, 0, 1.0, 1.0);
		SajCmnUtilities.gridBagLayoutHelper(pnDialog, pnButtons, 5, 1, 1, 2, GridBagConstraints.NONE, GridBagConstraints.WEST,
					new Insets(0, 0, 0, 10), 0, 0, 1.0, 1.0);

		JPanel pnMappings = new JPanel(new GridBagLayout());
		SajCmnUtilities.gridBagLayoutHelper(pnMappings, lbPVMappings, 0, 0, 6, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER,
					new Insets(10, 0, 0, 0), 0, 0, 1.0, 1.0);
		SajCmnUtilities.gridBagLayoutHelper(pnMappings, jspPredefVal, 0, 1, 6, 3, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER,
					new Insets(5, 0, 0, 0), 0, 0, 1.0, 1.0);
		SajCmnUtilities.gridBagLayoutHelper(pnDialog, pnMappings, 0, 3, 6, 4, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
					new Insets(5, 10, 0, 10), 0, 0, 1.0, 1.0);

		// The list width is taken from this 25-character prototype instead of measuring each
		// entry, and six rows are shown.
		lsCriteria.setPrototypeCellValue("0000000000000000000000000"); // 25 char
		lsCriteria.setVisibleRowCount(6);
		// Control buttons stay off until the first Add or Remove calls checkState.
		setControlButtonsEnabled(false);
		bControlButtonsState = false;
	}

	/**
	 * Loads the field names and selects the first; on an empty list, JList ignores
	 * setSelectedIndex(0).
	 */
	private void getDataFromModel()
	{
		// Get the predef value descr list model from the model.
		lsCriteria.setListData(moPredef.getListData());

		// Set the first predef values item as selected
		lsCriteria.setSelectedIndex(0);	

		getFieldDataFromModel(moPredef);
	}

	private void getFieldDataFromModel(FePredefinedValuesModel moPredef)
	{
	}
	
	/**
	 * Replaces the field list through the model; since the list listener is attached by now,
	 * reselecting index 0 runs valueChanged, which loads that field and resets the edit state.
	 */
	public void refreshList(Vector voListData)
	{
		moPredef.refreshList(voListData);
		lsCriteria.setListData(moPredef.getListData());
		lsCriteria.setSelectedIndex(0);	
	}

	/**
	 * Add is enabled only when tbNative has a selected row and both fields hold text that is not
	 * blank after trimming; a value of "A" with a mapping of "  " keeps Add disabled. The document
	 * listener runs this on every insert and remove, so the button follows typing.
	 */
	final void checkAdd()
	{
		String sTemp;

		if (tbNative.getSelectedRow() >= 0)
		{
			sTemp = vtfPredefVal.getText();
			String sTemp2 = vtfMapVal.getText();
			if ((!sTemp.trim().equals("") && (!sTemp2.trim().equals(""))))
			{
				enableAddButton(true);
			}
			else
				enableAddButton(false);
		}
		else
			enableAddButton(false);
	}

	/**
	 * Enables the control buttons on the first call after a reset; later calls change nothing
	 * until valueChanged or Apply clears the flag.
	 */
	private void checkState()
	{
		if (!bControlButtonsState)
		{
			setControlButtonsEnabled(true);
			bControlButtonsState = true;
		}
	}
	
	private void saveTableData()
	{
		moPredef.saveData();
	}

	/**
	 * Skips events fired while the selection is still adjusting. The model is given the lowest
	 * selected index, which is -1 when the selection was cleared; selecting index 0 then fires a
	 * new event that runs this method again with index 0. Switching fields disables the control
	 * buttons and clears their flag, and the text fields are enabled only while tbNative has a
	 * selected row.
	 */
	public void valueChanged(ListSelectionEvent e)
	{
		if (!e.getValueIsAdjusting())
		{
			moPredef.setDataForField(lsCriteria.getMinSelectionIndex());
			if (lsCriteria.getMinSelectionIndex() < 0) lsCriteria.setSelectedIndex(0);
			getFieldDataFromModel(moPredef);

			enableButtons(false);
			bControlButtonsState = false;
			inNativeSelRow = tbNative.getSelectedRow();
			if (inNativeSelRow >= 0)
			{
				vtfPredefVal.setEnabled(true);
				vtfMapVal.setEnabled(true);
				vtfPredefVal.requestFocus();
				checkAdd();
			}
			else
			{
				vtfPredefVal.setEnabled(false);
				vtfMapVal.setEnabled(false);
			}
		}
	}

	private void addEvents()
	{
		// OK saves the table data, marks the model changed, notifies observers with the code 20
		// and tells the parent it is done before closing.
		setOkAction(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// update model
				saveTableData();
				moPredef.setChanged();
				moPredef.notifyObservers(new Integer(20));
                                dParent.predefinedValuesDone();
				dispose();
			}
		});
		
		// Apply saves and notifies like OK but keeps the dialog open; clearing the flag lets the
		// next Add or Remove enable the control buttons again through checkState.
		setApplyAction(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// update model
				saveTableData();
				moPredef.setChanged();
				moPredef.notifyObservers(new Integer(20));

				enableButtons(false);
				bControlButtonsState = false;
			}
		});

		// Cancel skips saveTableData and only tells the parent before closing.
		setCancelAction(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
                                dParent.predefinedValuesDone();
				dispose();
			}
		});

		// Closing the window takes the same path as Cancel.
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				dParent.predefinedValuesDone();
				dispose();
			}
		});

		// Plain text edits arrive as inserts and removals, so those two re-run checkAdd;
		// changedUpdate reports only attribute changes.
		lDoc = new DocumentListener()
		{
			public void changedUpdate(DocumentEvent e) {}
			public void insertUpdate(DocumentEvent e)
			{
				checkAdd();
			}
			public void removeUpdate(DocumentEvent e)
			{
				checkAdd();
			}
		};
		vtfPredefVal.getDocument().addDocumentListener(lDoc);
		vtfMapVal.getDocument().addDocumentListener(lDoc);
		// Pressing Enter in either text field runs the clickOK listener.
		vtfPredefVal.addActionListener(clickOK);
		vtfMapVal.addActionListener(clickOK);

		// Add is enabled only while tbNative has a selected row, and inNativeSelRow names that row
		// here; the field name comes from the list index currently selected.
		btAdd.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				FeTemplateEntityMappingTableRow teRow = moEntityTable.getRow(inNativeSelRow);
				FeTemplateValueMappingTableRow newRow = new FeTemplateValueMappingTableRow(moPredef.getFieldNameForIndex(lsCriteria.getMinSelectionIndex()),
                                                                                           teRow.getServerName(),
                                                                                           teRow.getNativeEntity(),
									                           teRow.getNativeAttribute(),
											                   vtfPredefVal.getText(),
											                   vtfMapVal.getText());

				moPredefTable.addRow(newRow);
				// Only when the table goes from empty to one row is the Remove state re-read from
				// tbPredefVal's selection; with more rows, inPredefValSelRow and the Remove state
				// stay as they were.
				if (moPredefTable.getRowCount() == 1)
				{
					inPredefValSelRow = tbPredefVal.getSelectedRow();
					if (inPredefValSelRow >= 0)
						enableRemoveButton(true);
					else
						enableRemoveButton(false);
				}
				// The text fields keep their contents after Add, and checkState then enables the
				// control buttons if an edit had not already done so.
				vtfPredefVal.requestFocus();
				checkState();
			}
		});

		btRemove.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Copies the row's value and mapping back into the text fields before the row is
				// deleted, so the pair can be changed and added again; setting the text also fires
				// the document listener. After the removal the stored index names the next row:
				// removing row 1 of 3 leaves index 1 on the former row 2, while removing row 2 of
				// 3 leaves 2, which equals the new count and is reset below.
				vtfPredefVal.setText(moPredefTable.getPredefinedValueAt(inPredefValSelRow));
				vtfMapVal.setText(moPredefTable.getPredefinedMappingAt(inPredefValSelRow));
				vtfPredefVal.requestFocus();
				moPredefTable.removeRowAt(inPredefValSelRow);
				// When the stored row index no longer names a row there is nothing to remove, so
				// it is reset.
				if (inPredefValSelRow >= moPredefTable.getRowCount())
				{
					inPredefValSelRow = -1;
					enableRemoveButton(false);
				}
				checkAdd();
				checkState();
			}
		});

		lsCriteria.addListSelectionListener(this);

		// Clicking tbNative records the row for Add and enables the text fields only when a row is
		// selected, the same steps valueChanged runs.
		tbNative.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				inNativeSelRow = tbNative.getSelectedRow();
				if (inNativeSelRow >= 0)
				{
					vtfPredefVal.setEnabled(true);
					vtfMapVal.setEnabled(true);
					vtfPredefVal.requestFocus();
					checkAdd();
				}
				else
				{
					vtfPredefVal.setEnabled(false);
					vtfMapVal.setEnabled(false);
				}
			}
		});

		// Clicking tbPredefVal records the row Remove acts on and enables Remove only when a row
		// is selected.
		tbPredefVal.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				inPredefValSelRow = tbPredefVal.getSelectedRow();
				if (inPredefValSelRow >= 0)
					enableRemoveButton(true);
				else
					enableRemoveButton(false);
			}
		});
	}

	/**
	 * Wraps setControlButtonsEnabled so the callers here switch the control buttons through one
	 * method.
	 */
	private void enableButtons(boolean bOn)
	{
		setControlButtonsEnabled(bOn);
	}

	/**
	 * Compares against bAddEnabled, so repeated calls with the same state, such as checkAdd on
	 * every keystroke, leave the button untouched.
	 */
	private void enableAddButton(boolean bOn)
	{
		if (bAddEnabled != bOn)
		{
			btAdd.setEnabled(bOn);
			bAddEnabled = bOn;
		}
	}

	/**
	 * Same change-only pattern as enableAddButton, using bRemoveEnabled.
	 */
	final void enableRemoveButton(boolean bOn)
	{
		if (bRemoveEnabled != bOn)
		{
			btRemove.setEnabled(bOn);
			bRemoveEnabled = bOn;
		}
	}


}
