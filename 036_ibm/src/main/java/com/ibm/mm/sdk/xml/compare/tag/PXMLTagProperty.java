package com.ibm.mm.sdk.xml.compare.tag;

/**
 * Encapsulate the tag property
 *
 * 
 */

public class PXMLTagProperty implements PXMLTag{	
	
	protected boolean isAttribute;
	protected boolean isUpdatable;
	protected int cascade;
	protected int sub_element;
	/**
	 * For cascade and sub_element, -1 means none and any other value, including 0, means set.
	 */
	protected Object keyAttrName; //can be any type
	
	
	/**
	 * Constructor
	 * Call PXMLTagProperty(boolean, boolean, int, int, Object) with value -1 for int and null for Object
	 */
	public PXMLTagProperty(boolean isAttribute, boolean isUpdatable){
		// Both ints are -1 and the key is null, so isSubElement and isCascading both return false.
		this(isAttribute, isUpdatable, -1, -1, null);

	}
	
	
	/**
	 * Constructor
	 * Called when the tag concerns a library item 
	 */
	public PXMLTagProperty(int subLibType, int subLibPriv, boolean isUpdatable, Object keyAttrName){
		// subLibType becomes the sub-element type and subLibPriv the cascade value; isAttribute is
		// always false here.
		this(false, isUpdatable, subLibType, subLibPriv, keyAttrName);	
	}
	
	/**
	 * Constructor 
	 */
	public PXMLTagProperty(boolean isAttribute, boolean isUpdatable, int subElementType, int cascade, Object keyAttrName){
		
		this.isAttribute = isAttribute;
		this.isUpdatable = isUpdatable;
		this.sub_element = subElementType;
		this.cascade = cascade;
		this.keyAttrName = keyAttrName;
		
	}
	
	
	/**
	 * Returns whether tag is attribute
	 */
	public boolean isAttribute (){
		return isAttribute;
	}
	
	
	/**
	 * Returns whether the tag is sub-element of a library item like Choicelist, Property ...
	 */
	public boolean isSubElement (){
		return sub_element != -1;
	}
	
	/**
	 * Returns whether the tag is updatable
	 */
	public boolean isUpdatable (){
		return isUpdatable;
	}

	/**
	 * Returns whether the records under the tag should be covered while updating the data. *
	 * An example is: 
	 * Property grouping tag maps to multiple Property records, which should all be deleted if the grouping tag is deleted
	 */
	public boolean isCascading(){		
		// With the library constructor, any subLibPriv other than -1 makes the tag cascade.
		return cascade != -1;
	}
	
	
	
	/**
	 * Returns the sub-element type
	 */
	public int getSubElementType(){
		
		return sub_element;
	}
	
	/**
	 * Returns the key attribute
	 */
	public Object getKeyAttributeName(){
		
		return keyAttrName;
	}


	
	
}
