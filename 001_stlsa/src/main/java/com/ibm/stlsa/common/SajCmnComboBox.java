package com.ibm.stlsa.common;

import javax.swing.JComboBox;

/**
 * The toolkit's combo box.
 */
public class SajCmnComboBox extends JComboBox
{
	public SajCmnComboBox()
	{
		super();
	}
}
