package com.ibm.mm.sdk.xml.compare.tag;

/**
 * DM Tag Property, which can be leaf tag, or grouping tag, etc.
 *
 * 
 */
public class PXMLDMTagProperty extends PXMLTagProperty implements PXMLDMTag{
	
	protected boolean isAnnotation;
	protected String[] elementChain;
	
	
	/**
	 * Constructor 
	 */
	public PXMLDMTagProperty(int cascade, boolean isUpdatable, boolean isAnnotation,int subElement, boolean isAttribute, Object keyAttrName, String[] elementChain){
		
		// The parent constructor takes (isAttribute, isUpdatable, subElement, cascade,
		// keyAttrName), unlike this one. Swapping cascade and subElement here would swap
		// isCascading and isSubElement.
		super(isAttribute, isUpdatable, subElement, cascade, keyAttrName);
		
		this.isAnnotation = isAnnotation;
		this.elementChain = elementChain;
		
	}
	
	/**
	 * Returns whether the tag is annnotation
	 */
	public boolean isAnnotation(){
		return isAnnotation;
	}
	
	/**
	 * Returns the chain of element name
	 */
	public String[] getElementChain() {
		return elementChain;
	}

	
	/**
	 *  It always returns false
	 */
	public boolean isSpecial() {
	
		// Plain DM tags are never special; PXMLSpecialTagProperty is the one that answers true.
		return false;
	}
	
	
}
