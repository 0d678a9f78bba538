/*
 * String constants for XML processing: the xml:base attribute name, the XML media type, and the
 * DTD attribute type names in the form SAX Attributes.getType reports them.
 */
package com.ibm.mashupmaker.xml;

public interface Constants {
	public static final String ATTR_XML_BASE = "xml:base";
	public static final String XML_CONTENT_TYPE = "application/xml";
	public static final String ATTR_TYPE_CDATA = "CDATA";
	public static final String ATTR_TYPE_ID = "ID";
	public static final String ATTR_TYPE_IDREF = "IDREF";
	public static final String ATTR_TYPE_IDREFS = "IDREFS";
	public static final String ATTR_TYPE_NMTOKEN = "NMTOKEN";
	public static final String ATTR_TYPE_NMTOKENS = "NMTOKENS";
	public static final String ATTR_TYPE_ENTITY = "ENTITY";
	public static final String ATTR_TYPE_ENTITIES = "ENTITIES";
	public static final String ATTR_TYPE_NOTATION = "NOTATION";
}
