package com.ibm.mm.sdk.em;

/**
 * Plain holder for one event subscription attribute mapping. Setters do no checking, so any int or
 * String, including null, is stored as given. Ints start at 0 and Strings at "" until a setter is
 * called.
 */
public class CMBEMEventSubscriptionAttrs {
  /** 
  * Event subscription ID
  */
	private int _eventSubscID=0;

  /** 
  * Component kind
  */
  private int _componentKind=0;

  /** 
  * Component type ID
  */
  private int _componentTypeID=0;

  /** 
  * Attribute group ID
  */
  private int _attributeGroupID=0;

  /** 
  * Attribute ID
  */
  private int _attributeID=0;

  /** 
  * Mapped attribute
  */
  private String _mappedAttribute="";

  /** 
  * Attribute name
  */
  private String _attributeName="";

  /** 
  * Sets the event subscription id
  *
  * @param value   event subscription ID.
  */
  public void setEventSubscID(int value) {
	 _eventSubscID=value;
  }

  /** 
  * Gets the event subscription id
  *
  *@return int   event subscription ID.
  */
  public int getEventSubscID() {
	return _eventSubscID;
  }

  /** 
  * Sets the component kind
  *
  * @param value   component kind.
  */
  public void setComponentKind(int value) {
	 _componentKind=value;
  }

  /** 
  * Gets the component kind
  *
  *@return int   Component kind.
  */
  public int getComponentKind() {
	return _componentKind;
  }


 /** 
  * Sets the component type ID
  *
  * @param value   component type ID.
  */
  public void setComponentTypeID(int value) {
	 _componentTypeID=value;
  }

  /** 
  * Gets the component type ID
  *
  *@return int   component type ID 
  */
  public int getComponentTypeID() {
	return _componentTypeID;
  }

 /** 
  * Sets the attribute group ID
  *
  * @param value   attribute group ID.
  */
  public void setAttributeGroupID(int value) {
	 _attributeGroupID=value;
  }

  /** 
  * Gets the attribute group ID
  *
  *@return int   attribute group ID
  */
  public int getAttributeGroupID() {
	return _attributeGroupID;
  }

 /** 
  * Sets the attribute ID
  *
  * @param value   attribute ID.
  */
  public void setAttributeID(int value) {
	 _attributeID=value;
  }

  /** 
  * Gets the attribute ID
  *
  *@return int   attribute ID
  */
  public int getAttributeID() {
	return _attributeID;
  }

/** 
  * Sets the attribute name
  *
  * @param value  attribute name
  */
  public void setAttributeName(String value) {
	 // A null argument is kept, so getAttributeName then returns null rather than the "" default.
	 _attributeName=value;
  }

  /** 
  * Gets the attribute name
  *
  *@return String   attribute name
  */
  public String getAttributeName() {
	return _attributeName;
  }

 /** 
  * Sets the mapped attribute
  *
  * @param value  mapped attribute
  */
  public void setMappedAttribute(String value) {
	 // A null argument is kept, so getMappedAttribute then returns null rather than the ""
	 // default.
	 _mappedAttribute=value;
  }

  /** 
  * Gets the mapped attribute
  *
  *@return String  mapped attribute
  */
  public String getMappedAttribute() {
	return _mappedAttribute;
  }

  private static final String copyright =
   "\n\nLicensed Materials - Property of Contoso\n" +
   "Contoso DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
   "Contoso DB2 Content Manager Express Edition V8 (program number 5724-F73)\n"+
   "Contoso DB2 Content Manager for z/OS V8 (program number 5697-H60)\n"+
   "Copyright Contoso 1994, 2007.  All Rights Reserved.\n" +
   "Contoso DB2 Information Integrator for Content  V8 (program number 5724-B43)\n"+
   "Copyright Contoso 1998, 2007.  All Rights Reserved.\n" +
   "US Government Users Restricted Rights - Use, duplication or\n"+
   "disclosure restricted by GSA ADP Schedule Contract with Contoso.\n\n";
}
