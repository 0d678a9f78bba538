package com.ibm.stlsa.common;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

/**
 * An integer spin field from min to max in steps of step; editable says whether the value may
 * also be typed.
 */
public class SajCmnIntSpinButton extends JPanel
{
	private JSpinner spinner;

	public SajCmnIntSpinButton(int min, int max, boolean editable, int step)
	{
		super(new BorderLayout());
		spinner = new JSpinner(new SpinnerNumberModel(min, min, max, step));
		getTF().setEditable(editable);
		add(spinner, BorderLayout.CENTER);
	}

	public JTextField getTF()
	{
		return ((JSpinner.DefaultEditor)spinner.getEditor()).getTextField();
	}

	public int getValue()
	{
		return ((Number)spinner.getValue()).intValue();
	}

	public void setValue(int value)
	{
		spinner.setValue(new Integer(value));
	}

	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		spinner.setEnabled(enabled);
	}
}
