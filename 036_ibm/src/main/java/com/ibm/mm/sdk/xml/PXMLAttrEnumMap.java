package com.ibm.mm.sdk.xml;

/**
 * Maps an enumeration label to its constant value.
 */
public class PXMLAttrEnumMap {
	protected String _label = null;
	protected int _constant = -1;

	PXMLAttrEnumMap(String label, int constant) {
		_label = label;
		_constant = constant;
	}

	/**
	 * Widened to int so entries built from short and int constants compare alike in the enum
	 * lookups.
	 */
	PXMLAttrEnumMap(String label, short constant) {
		_label = label;
		_constant = (new Short(constant)).intValue();
	}
}
