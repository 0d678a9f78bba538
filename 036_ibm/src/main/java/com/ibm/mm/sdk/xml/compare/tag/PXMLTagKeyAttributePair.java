package com.ibm.mm.sdk.xml.compare.tag;

/**
 * Encapsulate the pair of <tag, keyAttributeName>.
 *
 * 
 */

public class PXMLTagKeyAttributePair {
	
	/**
	 * equals and hashCode are not overridden, so two pairs holding the same strings are different
	 * map keys.
	 */
	String tag;
	String keyAttrName;
	
	/**
	 * Constructor
	 * 
	 * @param tag The name of the tag
	 * @param keyAttrName The unique attribute to this tag that can identify it
	 */
	public PXMLTagKeyAttributePair(String tag, String keyAttrName){
		this.tag = tag;
		this.keyAttrName = keyAttrName;		
	}
	/**
	 * Return the tag name
	 */
	public String getTag(){
		return tag;
	}
	/**
	 * Return the tag's key attribute name
	 */
	public String getKeyAttribute(){
		return keyAttrName;
	}
}
