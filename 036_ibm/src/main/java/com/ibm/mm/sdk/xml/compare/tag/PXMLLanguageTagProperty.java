package com.ibm.mm.sdk.xml.compare.tag;

/**
 * Special Language tag 
 *
 * 
 */

public class PXMLLanguageTagProperty extends PXMLTagProperty{
	//the name of the corresponding value attribute
	protected String valueAttr;

	/**
	 * Arguments follow the five-argument PXMLTagProperty constructor in the same order, with
	 * valueAttr added at the end.
	 */
	public PXMLLanguageTagProperty(boolean isAttribute, boolean isUpdatable, int subElement, int cascade,
			String keyAttrName, String valueAttr) {
		super(isAttribute, isUpdatable, subElement, cascade, keyAttrName);
		
		this.valueAttr = valueAttr;

	}


	/**
	 * Return the name of corresponding value attribute
	 */
	public String getLanguageValueAttrName(){

		return valueAttr;
	}

}
