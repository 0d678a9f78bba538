/*
 * Searches a list through SajCmnFindInterface, with a text field, a Find button and a count label.
 * Enter and the button share one listener that calls find, and list selection changes refresh the
 * label. The field last carries the latest match between searches.
 */
package com.ibm.stlsa.swing;

import com.ibm.stlsa.common.SajCmnUIUtilities;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A find field for a list: Find (or Enter) selects the next item, after the selected one,
 * that starts with the text, ignoring case. The label shows "selected / all".
 */
public class SajCmnFindWidget extends JPanel
{
	private SajCmnFindInterface list;
	private JTextField text = new JTextField(8);
	private JButton findButton = new JButton((String)SajCmnUIUtilities.getUIString("FIND"));
	private JLabel label = new JLabel();
	/**
	 * Starting at -1 makes the first search begin at index 0.
	 */
	private int last = -1;

	public SajCmnFindWidget(SajCmnFindInterface findList)
	{
		super(new BorderLayout(5, 0));
		list = findList;
		add(text, BorderLayout.CENTER);
		add(findButton, BorderLayout.EAST);
		add(label, BorderLayout.SOUTH);
		ActionListener find = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				find();
			}
		};
		text.addActionListener(find);
		findButton.addActionListener(find);
		list.addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				updateLabel();
			}
		});
		// Fills the label once, before any selection event arrives.
		updateLabel();
	}

	void find()
	{
		String s = text.getText().toLowerCase();
		int n = list.getNumberOfItems();
		// Checks each item once, wrapping round and ending on the last match; with last=3 and n=5
		// the order is 4,0,1,2,3. An empty list skips the loop and reports not found, and empty
		// text matches the first item checked.
		for (int i = 1; i <= n; i++)
		{
			int index = (last + i) % n;
			if (list.getStringAtPosition(index).toLowerCase().startsWith(s))
			{
				// Only find moves last; selecting in the list itself does not change where the
				// next search starts.
				last = index;
				list.setSelectedItem(index);
				return;
			}
		}
		list.displayNotFoundMessage();
	}

	public void updateLabel()
	{
		label.setText(MessageFormat.format((String)SajCmnUIUtilities.getUIString("FIND_SELECTED"),
			new Object[] { new Integer(list.getNumberOfSelectedItems()), new Integer(list.getNumberOfItems()) }));
	}

	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		text.setEnabled(enabled);
		findButton.setEnabled(enabled);
	}

	public void requestFocus()
	{
		text.requestFocus();
	}
}
