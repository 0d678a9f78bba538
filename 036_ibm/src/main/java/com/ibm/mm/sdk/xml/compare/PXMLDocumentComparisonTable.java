package com.ibm.mm.sdk.xml.compare;

import com.ibm.mm.sdk.xml.compare.tag.PXMLTagKeyAttributePair;
import com.ibm.mm.sdk.xml.compare.tag.PXMLTagProperty;

import java.util.LinkedHashMap;

public class PXMLDocumentComparisonTable implements PXMLComparisonConstant {

	protected static final PXMLTagProperty UPDATABLE_ATTRIBUTE = new PXMLTagProperty(true, true);
	protected static final PXMLTagProperty NON_UPDATABLE_ATTRIBUTE = new PXMLTagProperty(true, false);

	/**
	 * Create a HashMap of the specified attribute names, breaking them up by updatable
	 * and nonupdatable.
	 */
	protected static final void createAttributes(LinkedHashMap map, String[] updateList, String[] readOnlyList) {
		// Read-only names are put second, so a name in both lists ends up NON_UPDATABLE_ATTRIBUTE.
		createAttributeEntry(map, updateList, UPDATABLE_ATTRIBUTE);
		createAttributeEntry(map, readOnlyList, NON_UPDATABLE_ATTRIBUTE);
	}

	/**
	 * Create a HashMap of the specified attribute names and specified property type.
	 */
	protected static final void createAttributeEntry(LinkedHashMap map, String[] entry, PXMLTagProperty property) {
		if (entry == null || entry.length == 0) {
			return;
		}

		for (int i = 0; i < entry.length; i++) {
			map.put(entry[i], property);
		}
	}

	/**
	 * Returns the tag name of the specified object type in the table.
	 */
	public static final String getObjectTag(LinkedHashMap map, Integer objectType) {
		// The table must hold an entry for objectType; a missing entry fails with
		// NullPointerException here and in getObjectKeyAttributeName.
		return ((PXMLTagKeyAttributePair)map.get(objectType)).getTag();
	}

	/**
	 * Returns the name of the key attribute for the specified object type in the table.
	 */
	public static final String getObjectKeyAttributeName(LinkedHashMap map, Integer objectType) {
		return ((PXMLTagKeyAttributePair)map.get(objectType)).getKeyAttribute();
	}
}
