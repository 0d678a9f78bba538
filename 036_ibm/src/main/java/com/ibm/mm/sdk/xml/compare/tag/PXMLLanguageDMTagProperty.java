package com.ibm.mm.sdk.xml.compare.tag;

/**
 * Special Language tag for DM
 *
 * 
 */

public class PXMLLanguageDMTagProperty extends PXMLDMTagProperty{
	//the name of the corresponding value attribute
	protected String valueAttr;



	
	/**
	 * keyAttrName is narrowed to String here, though the parent accepts any Object. valueAttr
	 * names the attribute that holds the value paired with that key.
	 */
	public PXMLLanguageDMTagProperty(int cascade, boolean isUpdatable, boolean isAnnotation, int subElement,
			boolean isAttribute, String keyAttrName, String[] elementChain, String valueAttr) {
		super(cascade, isUpdatable, isAnnotation, subElement, isAttribute, keyAttrName, elementChain);
		this.valueAttr = valueAttr;

	}


	/**
	 * Return the name of corresponding value attribute
	 */
	public String getLanguageValueAttrName(){

		return valueAttr;
	}

}
