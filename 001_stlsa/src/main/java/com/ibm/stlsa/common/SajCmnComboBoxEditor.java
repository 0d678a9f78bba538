package com.ibm.stlsa.common;

import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicComboBoxEditor;

/**
 * A combo box editor whose text field the owner can reach (to set its document or columns).
 */
public class SajCmnComboBoxEditor extends BasicComboBoxEditor
{
	public JTextField getEditorTextField()
	{
		return editor;
	}
}
