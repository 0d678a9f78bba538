package com.ibm.mm.sdk.xml.compare.tag;

/**
 * Interface for DM tag
 * 
 * 
 */

public interface PXMLDMTag extends PXMLTag{

	/**
	 * Returns whether the DM tag is a special tag
	 */
	boolean isSpecial();
	
	/**
	 * Returns whether the DM tag is an annotation
	 */
	public boolean isAnnotation();
	
	
	
}
