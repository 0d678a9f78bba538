/*
 * Lets a bean builder edit the lookAndFeelStyle property as one of three localized labels, while
 * the stored value stays an Integer from 0 to 2. The label array is built lazily from CMBUtil
 * literal strings on the first getTags or setAsText call. getAsText reads the array but never
 * builds it, so one of those two must run first.
 */
package com.ibm.mm.beans.util;

import java.beans.PropertyEditorSupport;

/**
 * A PropertyEditor manages the editing process of the <code>lookAndFeelStyle</code>
 * property.
 *
 */
public class LookAndFeelStyleEditor extends PropertyEditorSupport implements CMBUtilConstant {
	/**
	 * Constructs a PropertyEditor.
	 */
	public LookAndFeelStyleEditor() {
	}

	/**
	 * Each label is stored at the index of its constant, so a tag's position equals the Integer
	 * value it stands for.
	 */
	private void buildList() {
		valueList = new String[3];
		valueList[LOOK_AND_FEEL_METAL  ] = new String(CMBUtil.getLiteralString("RID_LOOK_AND_FEEL_METAL"));
		valueList[LOOK_AND_FEEL_MOTIF  ] = new String(CMBUtil.getLiteralString("RID_LOOK_AND_FEEL_MOTIF"));
		valueList[LOOK_AND_FEEL_WINDOWS] = new String(CMBUtil.getLiteralString("RID_LOOK_AND_FEEL_WINDOWS"));
	}

	/**
	 * Returns an array of string values.
	 */
	public String[] getTags() {
		if (valueList != null) return (valueList);
		buildList();
		// Setting the current value again notifies property change listeners once the tags exist.
		setValue(getValue());
		return (valueList);
	}

	/**
	 * Returns the tag string for the current value.
	 */
	public String getAsText() {
		// The value must be an Integer from 0 to 2; any other type or range throws.
		Integer i = (Integer) getValue();
		return (valueList[i.intValue()]);
	}

	/**
	 * Sets the value from one of the tag strings.
	 */
	public void setAsText(String newvalue) throws IllegalArgumentException {
		if (valueList == null) buildList();
		// If all three resources are missing, each label is the same placeholder, so the loop
		// always matches index 0 first. A null newvalue throws NullPointerException from equals.
		for (int i = 0; i < 3; i++)
			if (newvalue.equals(valueList[i])) {
				setValue(new Integer(i));
				return;
			}
		// Text matching no label is rejected and leaves the value unchanged.
		throw new IllegalArgumentException();
	}

	private String[] valueList = null;

  //--------------------------------------------------------------------------
  // Copyright
  //--------------------------------------------------------------------------
  private static final String copyright =
    "Example Corp. Confidential\n" +
    "OCO Source Materials\n" +
    "\n" +
    "Example Suite  for Multiplatforms V8.1  (program number 5724-B43)\n" +
    "(c ) Copyright Example Corp. 1998,2002.\n"+
    "\n"+
    "The source code for this program is not published or otherwise divested of its trade secrets, \n"+
    "irrespective of what has been deposited with the U.S. Copyright Office.\n";

}
