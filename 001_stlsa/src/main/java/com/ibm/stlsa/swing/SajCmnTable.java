/*
 * Lays out a panel with a label above a scrolled SajCmnJTable and Add, Modify and Remove buttons
 * stacked at the top of its right side. The buttons do nothing until the owner attaches listeners
 * through the set...ButtonAction methods. A listener on the table's selection model enables Modify
 * and Remove only while at least one row is selected.
 */
package com.ibm.stlsa.swing;

import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.common.SajCmnUIUtilities;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * A labelled table with Add, Modify and Remove buttons beside it; the owner gives the buttons
 * their actions.
 */
public class SajCmnTable extends JPanel
{
	private SajCmnJTable table;
	private JScrollPane scrollPane;
	private JLabel label = new JLabel();
	private JButton addButton = button("ADD");
	private JButton modifyButton = button("MODIFY");
	private JButton removeButton = button("REMOVE");

	public SajCmnTable()
	{
		this(new DefaultTableModel());
	}

	public SajCmnTable(TableModel model)
	{
		super(new BorderLayout(5, 5));
		table = new SajCmnJTable(model);
		scrollPane = new JScrollPane(table);
		// Ties the label to the table, so the label's mnemonic, if one is set, moves focus to the
		// table.
		label.setLabelFor(table);
		JPanel buttons = new JPanel(new GridLayout(3, 1, 5, 5));
		buttons.add(addButton);
		buttons.add(modifyButton);
		buttons.add(removeButton);
		JPanel east = new JPanel(new BorderLayout());
		// Placing the grid in the NORTH of its own BorderLayout keeps the buttons at their
		// preferred height instead of stretching them down the table's full height.
		east.add(buttons, BorderLayout.NORTH);
		add(label, BorderLayout.NORTH);
		add(scrollPane, BorderLayout.CENTER);
		add(east, BorderLayout.EAST);
		// The listener sits on the selection model, which JTable.setModel keeps, so it still works
		// after setTableModel.
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				boolean selected = table.getSelectedRowCount() > 0;
				modifyButton.setEnabled(selected);
				removeButton.setEnabled(selected);
			}
		});
	}

	private static JButton button(String key)
	{
		SajCmnStringKeyPair s = (SajCmnStringKeyPair)SajCmnUIUtilities.getUIString(key);
		JButton b = new JButton(s.string);
		b.setMnemonic(s.key);
		return b;
	}

	public SajCmnJTable getTable() { return table; }
	public JScrollPane getScrollPane() { return scrollPane; }
	public int[] getSelectedRows() { return table.getSelectedRows(); }
	public void setSelectionMode(int mode) { table.setSelectionMode(mode); }
	public void setTableLabel(String text) { label.setText(text); }
	public void setTableModel(TableModel model) { table.setModel(model); }

	/**
	 * These add rather than replace a listener, so calling one twice makes each click run both.
	 */
	public void setAddButtonAction(ActionListener l) { addButton.addActionListener(l); }
	public void setModifyButtonAction(ActionListener l) { modifyButton.addActionListener(l); }
	public void setRemoveButtonAction(ActionListener l) { removeButton.addActionListener(l); }

	/**
	 * A state set here for Modify or Remove lasts only until the next selection change, when the
	 * listener recomputes it.
	 */
	public void setAddButtonEnabled(boolean enabled) { addButton.setEnabled(enabled); }
	public void setModifyButtonEnabled(boolean enabled) { modifyButton.setEnabled(enabled); }
	public void setRemoveButtonEnabled(boolean enabled) { removeButton.setEnabled(enabled); }

	/** A null text keeps the button's label. */
	public void setAddCharacteristics(String text, int mnemonic)
	{
		if (text != null)
			addButton.setText(text);
		addButton.setMnemonic(mnemonic);
	}

	/** The button opens a dialog: its label ends in "...". */
	public void setAddEllipses() { addButton.setText(addButton.getText() + "..."); }
	/**
	 * Each call appends again, so text T becomes "T..." after one call and "T......" after two.
	 */
	public void setModifyEllipses() { modifyButton.setText(modifyButton.getText() + "..."); }
}
