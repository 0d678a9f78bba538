/*
 * Shows two lists side by side, an available list and a selected list, with a column of six
 * buttons between them that move items across or reorder the selected list. The two vectors hold
 * the state, and changes go through moveItemFromAvailableList, moveItemFromSelectedList, shift or
 * setAvailableList. Then refresh pushes the vectors into the JLists and recomputes which buttons
 * are enabled. Button clicks run through Move, which makes the change, keeps a reordered row
 * selected and then notifies observers. Calls to the public move methods from outside refresh the
 * lists but notify no one.
 */
package com.ibm.stlsa.swing;

import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.common.SajCmnUIUtilities;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Two lists, available and selected, with buttons that move items between them (and up or down
 * in the selected list). Observers are told, with the observed argument, after each move made
 * with the buttons.
 */
public class SajCmnSloshBucket extends JPanel
{
	/**
	 * The vectors are the model: the JLists show them only as of the last refresh or shift, when
	 * setListData pushes them in.
	 */
	private Vector availableVector = new Vector();
	private Vector selectedVector = new Vector();
	private JList availableList = new JList();
	private JList selectedList = new JList();
	private JLabel leftLabel = new JLabel();
	private JLabel rightLabel = new JLabel();
	private SajCmnFindWidget availListFind = new SajCmnFindWidget(new SajCmnListFind(availableList));
	private SajCmnFindWidget selListFind = new SajCmnFindWidget(new SajCmnListFind(selectedList));
	private JButton addButton = button("ADD_SB");
	private JButton addAllButton = button("ADDALL");
	private JButton removeButton = button("REMOVE_SB");
	private JButton removeAllButton = button("REMOVEALL");
	private JButton moveUpButton = button("UP");
	private JButton moveDownButton = button("DOWN");
	/**
	 * When true, an item moved to the selected side leaves the available list and goes back to its
	 * end on removal. When false, the available list keeps every item and only the selected list
	 * changes, while the contains check still stops an item being selected twice.
	 */
	private boolean removeFromAvailableList = true;
	/**
	 * Passed, boxed as an Integer, to every observer after each button move; giving buckets that
	 * share one observer different values lets it tell them apart.
	 */
	private int observedArg = 0;
	/**
	 * Observable.notifyObservers does nothing unless the changed flag is set, and setChanged is
	 * protected, so this subclass sets the flag before every notification; without it observers
	 * would never hear of a move.
	 */
	private Observable observable = new Observable()
	{
		public void notifyObservers(Object arg)
		{
			setChanged();
			super.notifyObservers(arg);
		}
	};

	public SajCmnSloshBucket(boolean showFindComponents)
	{
		// One row of three equal cells: the available side, the button column and the selected
		// side.
		super(new GridLayout(1, 3, 5, 5));
		JPanel left = new JPanel(new BorderLayout());
		left.add(leftLabel, BorderLayout.NORTH);
		left.add(new JScrollPane(availableList), BorderLayout.CENTER);
		left.add(availListFind, BorderLayout.SOUTH);
		JPanel buttons = new JPanel(new GridLayout(6, 1, 5, 5));
		buttons.add(addButton);
		buttons.add(addAllButton);
		buttons.add(removeButton);
		buttons.add(removeAllButton);
		buttons.add(moveUpButton);
		buttons.add(moveDownButton);
		JPanel right = new JPanel(new BorderLayout());
		right.add(rightLabel, BorderLayout.NORTH);
		right.add(new JScrollPane(selectedList), BorderLayout.CENTER);
		right.add(selListFind, BorderLayout.SOUTH);
		add(left);
		add(buttons);
		add(right);
		setShowFindComponents(showFindComponents);
		addButton.addActionListener(new Move() { void move() { moveAll(availableList.getSelectedValues(), true); } });
		// The All buttons pass toArray copies rather than the vectors themselves, because moveAll
		// removes from the vector being moved. Walking the live vector would skip items: removing
		// a from [a, b, c] shifts b to index 0, so the next step reads c.
		addAllButton.addActionListener(new Move() { void move() { moveAll(availableVector.toArray(), true); } });
		removeButton.addActionListener(new Move() { void move() { moveAll(selectedList.getSelectedValues(), false); } });
		removeAllButton.addActionListener(new Move() { void move() { moveAll(selectedVector.toArray(), false); } });
		moveUpButton.addActionListener(new Move() { void move() { shift(-1); } });
		moveDownButton.addActionListener(new Move() { void move() { shift(1); } });
		// One listener serves both lists, so a selection change on either side recomputes all six
		// buttons.
		ListSelectionListener l = new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				enableButtons();
			}
		};
		availableList.addListSelectionListener(l);
		selectedList.addListSelectionListener(l);
		enableButtons();
	}

	/** Enables each button when it has something to move. */
	public void enableButtons()
	{
		int sel = selectedList.getSelectedIndex();
		addButton.setEnabled(availableList.getSelectedIndex() >= 0);
		addAllButton.setEnabled(!availableVector.isEmpty());
		removeButton.setEnabled(sel >= 0);
		removeAllButton.setEnabled(!selectedVector.isEmpty());
		moveUpButton.setEnabled(sel > 0);
		// Down needs a row below the selection: with three selected items, indices 0 and 1 enable
		// it and index 2 does not; Up likewise needs an index above 0.
		moveDownButton.setEnabled(sel >= 0 && sel < selectedVector.size() - 1);
	}

	/** A button action that moves items, then refreshes the lists and tells the observers. */
	private abstract class Move implements ActionListener
	{
		abstract void move();

		public void actionPerformed(ActionEvent e)
		{
			move();
			Object src = e.getSource();
			// The index is read after move(), when shift has already put the selection at the
			// item's new place, and before refresh(), whose setListData calls clear the selection.
			// It is restored below only for Up and Down, so other moves leave both lists
			// unselected.
			int sel = (src == moveUpButton || src == moveDownButton) ? selectedList.getSelectedIndex() : -1;
			refresh();
			if (sel >= 0)
				selectedList.setSelectedIndex(sel);
			// Runs once per click, even when the click changed nothing, such as adding an item
			// that is already selected.
			observable.notifyObservers(new Integer(observedArg));
		}
	}

	private static JButton button(String key)
	{
		// The UI string for key must be a SajCmnStringKeyPair, whose string becomes the label and
		// whose key the mnemonic; any other type fails the cast with ClassCastException.
		SajCmnStringKeyPair s = (SajCmnStringKeyPair)SajCmnUIUtilities.getUIString(key);
		JButton b = new JButton(s.string);
		b.setMnemonic(s.key);
		return b;
	}

	private void moveAll(Object[] items, boolean toSelected)
	{
		for (int i = 0; i < items.length; i++)
		{
			if (toSelected)
				moveItemFromAvailableList(items[i]);
			else
				moveItemFromSelectedList(items[i]);
		}
	}

	/** Moves the selected item of the selected list one place up (-1) or down (1). */
	private void shift(int by)
	{
		int i = selectedList.getSelectedIndex();
		// Does nothing when no row is selected or the target index falls outside the selected
		// vector: index 0 cannot go up, and in a three-item list index 2 cannot go down.
		if (i < 0 || i + by < 0 || i + by >= selectedVector.size())
			return;
		// Removing first and inserting at i+by swaps neighbours: [a, b, c] with i=1 and by=1
		// becomes [a, c] and then [a, c, b].
		Object item = selectedVector.remove(i);
		selectedVector.insertElementAt(item, i + by);
		// Only the selected list changes here, so it alone is reset and the moved item is
		// reselected at its new index; Move then reads that index.
		selectedList.setListData(selectedVector);
		selectedList.setSelectedIndex(i + by);
	}

	private void refresh()
	{
		availableList.setListData(availableVector);
		selectedList.setListData(selectedVector);
		availListFind.updateLabel();
		selListFind.updateLabel();
		enableButtons();
	}

	public void moveItemFromAvailableList(Object item)
	{
		// Ignores items that are not available or already selected, so the selected list never
		// holds an item twice, even when removeFromAvailableList is false and the item stays on
		// the left.
		if (!availableVector.contains(item) || selectedVector.contains(item))
			return;
		if (removeFromAvailableList)
			availableVector.removeElement(item);
		selectedVector.addElement(item);
		refresh();
	}

	public void moveItemFromSelectedList(Object item)
	{
		// removeElement drops the first equal element and returns false when there is none, which
		// makes removing an unselected item a no-op.
		if (!selectedVector.removeElement(item))
			return;
		// A returned item goes to the end of the available list, not back to its old position;
		// when items are kept on the left it is already there and nothing is added.
		if (removeFromAvailableList && !availableVector.contains(item))
			availableVector.addElement(item);
		refresh();
	}

	public void setAvailableList(Vector items)
	{
		// Copies items into a new vector, so later moves leave the caller's vector unchanged, and
		// starts with nothing selected.
		availableVector = new Vector(items);
		selectedVector = new Vector();
		refresh();
	}

	/**
	 * Both getters return the live vectors; changes made through them alter the bucket's state
	 * without refreshing the lists or the buttons.
	 */
	public Vector getAvailableList() { return availableVector; }
	public Vector getSelectedList() { return selectedVector; }
	public void setLeftLabel(String title) { leftLabel.setText(title); }
	public void setRightLabel(String title) { rightLabel.setText(title); }
	public void setRemoveItemsFromAvailableList(boolean remove) { removeFromAvailableList = remove; }
	public void addObserver(Observer o) { observable.addObserver(o); }
	public void setObservedArg(int arg) { observedArg = arg; }

	/** The list is wide enough for width characters. */
	public void setLeftListBoxWidth(int width) { availableList.setPrototypeCellValue(new String(new char[width]).replace('\0', 'O')); }
	/**
	 * Builds a string of width letter O characters (3 gives "OOO") as the prototype from which the
	 * list sizes its cells; a negative width throws NegativeArraySizeException.
	 */
	public void setRightListBoxWidth(int width) { selectedList.setPrototypeCellValue(new String(new char[width]).replace('\0', 'O')); }

	public void setVisibleRowCountForLists(int rows)
	{
		availableList.setVisibleRowCount(rows);
		selectedList.setVisibleRowCount(rows);
	}

	public void setUpDownButtonsVisible(boolean visible)
	{
		moveUpButton.setVisible(visible);
		moveDownButton.setVisible(visible);
	}

	public void setShowFindComponents(boolean show)
	{
		availListFind.setVisible(show);
		selListFind.setVisible(show);
	}

	public void setAddCharacteristics(String text, int mnemonic) { characteristics(addButton, text, mnemonic); }
	public void setAddAllCharacteristics(String text, int mnemonic) { characteristics(addAllButton, text, mnemonic); }
	public void setRemoveCharacteristics(String text, int mnemonic) { characteristics(removeButton, text, mnemonic); }
	public void setRemoveAllCharacteristics(String text, int mnemonic) { characteristics(removeAllButton, text, mnemonic); }

	private static void characteristics(JButton b, String text, int mnemonic)
	{
		b.setText(text);
		b.setMnemonic(mnemonic);
	}

	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		// Every button and both lists take the same state, whatever enableButtons would allow; the
		// next selection change or move recomputes the buttons from the lists.
		JButton[] all = { addButton, addAllButton, removeButton, removeAllButton, moveUpButton, moveDownButton };
		for (int i = 0; i < all.length; i++)
			all[i].setEnabled(enabled);
		availableList.setEnabled(enabled);
		selectedList.setEnabled(enabled);
	}
}
