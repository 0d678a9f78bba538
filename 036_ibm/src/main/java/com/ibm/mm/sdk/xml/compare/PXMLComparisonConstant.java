/*
 * Shared comparison constants: two -1 markers and boolean flags that name the
 * updatable/non-updatable and attribute/element choices, so callers can pass readable names
 * instead of bare literals.
 */
package com.ibm.mm.sdk.xml.compare;

/**
 * The Constant parameters for comparison.
 * 
 * 
 */
interface PXMLComparisonConstant {
	public final String PACKAGE = "com.ibm.mm.sdk.xml.compare";
	public final int NO_CASCADE = -1;
	public final int NON_SUBELEMENT = -1;
	/**
	 * Fields in an interface are implicitly static, so implementors read these flags without
	 * qualification.
	 */
	public final boolean UPDATABLE = true;
	public final boolean NON_UPDATABLE = false;
	public final boolean ATTRIBUTE = true;
	public final boolean ELEMENT = false;

}
