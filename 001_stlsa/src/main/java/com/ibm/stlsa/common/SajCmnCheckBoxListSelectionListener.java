package com.ibm.stlsa.common;

/**
 * Told when a check box of a SajCmnCheckBoxList is checked or cleared.
 */
public interface SajCmnCheckBoxListSelectionListener
{
	void checkBoxValueChanged(SajCmnCheckBoxList checkBoxList);
}
