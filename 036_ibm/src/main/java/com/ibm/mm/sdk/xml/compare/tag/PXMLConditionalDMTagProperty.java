package com.ibm.mm.sdk.xml.compare.tag;

/**
 * Class for special conditional DM Tag
 *
 * 
 */
public class PXMLConditionalDMTagProperty extends PXMLDMTagProperty{
	/**
	 * Link to the enclosing condition. Following it upward gives the chain of condition tags from
	 * this tag back to the start node.
	 */
	private PXMLConditionalDMTagProperty parent;
	private Object[] possibleValues;
	
	/**
	 * True unless the constructor with the trailing boolean is used; that constructor sets it
	 * false whatever the boolean's value, and isOrder returns this field.
	 */
	private boolean equal = true;
	
	
	/**
	 * Constructor 
	 */
	public PXMLConditionalDMTagProperty(int cascade, boolean isUpdatable, boolean isAnnotation,int subElement, boolean isAttribute, Object keyAttrName, String[] elementChain, PXMLConditionalDMTagProperty parent, Object[] possibleValues){
		super(cascade, isUpdatable, isAnnotation, subElement, isAttribute, keyAttrName, elementChain);
		
		this.parent = parent;
		this.possibleValues = possibleValues;
		this.equal = true; //by default
	}
	
	
	/**
	 * Constructor 
	 */
	public PXMLConditionalDMTagProperty(int cascade, boolean isUpdatable, boolean isAnnotation,int subElement, boolean isAttribute, Object keyAttrName, String[] elementChain, PXMLConditionalDMTagProperty parent, Object[] possibleValues, boolean order){
		super(cascade, isUpdatable, isAnnotation, subElement, isAttribute, keyAttrName, elementChain);
		
		this.parent = parent;
		this.possibleValues = possibleValues;
		
		// The order argument itself is never read, so passing true or false gives the same result.
		this.equal = false;
	}
	
	/**
	 * Get the specific equal attribute of a condition tag
	 * 
	 */
	
	public boolean isOrder() {
		
		return this.equal;
	}

	/**
	 * Returns the parent condition of current Tag
	 * <p>
	 * <b>Notes:</b><br>
	 *  Each of it's possible values of its parent tag leads to a chain of condition tags
	 *  Each chain is from the start node to one of it's leaf nodes
	 */
	public PXMLConditionalDMTagProperty getParentCondition(){
		return parent;
	}
	
	/**
	 * Returns the possible values of current condition tag
	 */
	public Object[] getPossibleValues(){
		// Returns the stored array itself, so changes made by a caller show up in this tag.
		return possibleValues;
	}
	
	/**
	 * Returns the non-conditional tag without any condition attached
	 */
	public PXMLDMTagProperty getNonConditionTag(){
		//new non-condition tag
		return new PXMLDMTagProperty(cascade, isUpdatable, isAnnotation, sub_element, isAttribute, keyAttrName, elementChain);
	}

}
