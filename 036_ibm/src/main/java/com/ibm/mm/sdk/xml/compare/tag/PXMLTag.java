package com.ibm.mm.sdk.xml.compare.tag;

/**
 * Interface for any tags in DM or BM or OD sides
 * 
 * 
 */

public interface PXMLTag {

	/**
	 * Returns true if the tag is updatable
	 */
	boolean isUpdatable();
	
	/**
	 * Returns true if below should be covered while updating the tag
	 * The tag is a grouping tag referencing a library
	 * Below includes: sub-element, attribute listed under the tag
	 */
	boolean isCascading();

	/**
	 * Returns the sub-element type if any
	 */
	int getSubElementType();

	/**
	 * Returns true if the tag is child element (sub-element)
	 */
	boolean isSubElement();
	
}
