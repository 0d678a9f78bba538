/*
 * Describes one user or group attribute as a mutable bean holding its name, value collection, type
 * name and multi-value flag, and maps type names to XSD type names through toXSDType. Every
 * instance reports the same fixed timestamp for both creation and last modification.
 */
package com.ibm.mm.framework.rest.next.user;

/**
 * A JavaBean representing the attributes that can be set on a user/group.
 */
public class Attribute implements com.ibm.mashups.TimeStamped {
	private static final String COPYRIGHT =
	    "Licensed Materials - Property of Acme, "+
	    ", (C) 5724-U69 Copyright Acme Corp. 2008, 2010 - "+
	    "All Rights reserved. US Government Users Restricted Rights - "+
	    "Use, duplication or disclosure restricted by GSA ADP Schedule "+
	    "Contract with Acme Corp.";

	/**
	 * Captured once when the class is initialized, and returned by both getCreated and
	 * getLastModified, so these timestamps do not change while the class stays loaded.
	 */
	private static final java.util.Date startupTime =
		new java.util.Date(System.currentTimeMillis());
	
	/** standard property type names **/
	public static final String STRING      = "String";
	public static final String TIMESTAMP   = "DateTime";
	public static final String BYTEARRAY   = "Base64Binary";
	public static final String INTEGER     = "Int";
	public static final String LONG        = "Long";
	public static final String DOUBLE      = "Double";
	public static final String OBJECT      = "AnySimpleType";
	public static final String MEMBERDN    = "IdentifierType";
	
	/** xsd types for property types **/
	private static final String XSD_TYPE_STRING     = "xs:string";
	private static final String XSD_TYPE_INTEGER    = "xs:integer";
	private static final String XSD_TYPE_DATETIME   = "xs:dateTime";
	private static final String XSD_TYPE_HEXBINARY  = "xs:hexBinary";
	private static final String XSD_TYPE_ANYURI     = "xs:anyURI";
	
	private String  _attributeName;
	private java.util.Collection<String> _attributeValues;
	// one of 8 basic types: String, TimeStamp, byte[], Object, Integer, Long, Double or MemberDN
	private String _type;
	private boolean _multiValue;
	
	public String getAttributeName() {
		return _attributeName;
	}
	
	public void setAttributeName(String attributeName) {
		_attributeName = attributeName;
	}
	
	public java.util.Collection<String> getAttributeValues() {
		return _attributeValues;
	}
	
	public void setAttributeValues(java.util.Collection<String> attributeValues) {
		_attributeValues = attributeValues;
	}
	
	public String getType() {
		return _type;
	}
	
	public void setType(String type) {
		_type = type;
	}
	
	public boolean isMultiValue() {
		return _multiValue;
	}
	
	public void setMultiValue(boolean multiValue) {
		_multiValue = multiValue;
	}
	
	/**
	 * Returns the XSD name for a known type name and the input unchanged otherwise: String and
	 * AnySimpleType both give xs:string and IdentifierType gives xs:anyURI, while Long, Double,
	 * unknown names and null come back as passed, e.g. toXSDType("Long") returns "Long".
	 */
	public static final String toXSDType(String type){
		String xsdType = type;
		
		// Comparing from the constants lets a null type fall through every branch instead of
		// throwing.
		if (STRING.equals(type) ||
            OBJECT.equals(type)){
			
			xsdType = XSD_TYPE_STRING;
		}
		else if (INTEGER.equals(type)){
			xsdType = XSD_TYPE_INTEGER;
		}
		else if (TIMESTAMP.equals(type)){
			xsdType = XSD_TYPE_DATETIME;
		}
		else if (MEMBERDN.equals(type)){
			xsdType = XSD_TYPE_ANYURI;
		}
		else if (BYTEARRAY.equals(type)){
			xsdType = XSD_TYPE_HEXBINARY;
		}
		
		return xsdType;
	}

	public java.util.Date getCreated() {
		return startupTime;
	}

	@Override
	public java.util.Date getLastModified() {
		return startupTime;
	}
}
