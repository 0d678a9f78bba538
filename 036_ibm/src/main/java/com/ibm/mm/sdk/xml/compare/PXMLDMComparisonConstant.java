package com.ibm.mm.sdk.xml.compare;

/**
 * The Constant parameters for data model comparison.
 * 
 * 
 */
interface PXMLDMComparisonConstant extends PXMLComparisonConstant {
	/**
	 * ANNOTATION is true, the same value as ATTRIBUTE and UPDATABLE.
	 */
	public final boolean ANNOTATION = true;
}
