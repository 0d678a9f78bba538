package com.ibm.mm.xml.utils;

import org.xml.sax.Attributes;

/**
 * Constants shared by the SAX helpers.
 */
public interface Constants {

	/**
	 * The empty attribute list passed by the start events that take no attributes.
	 */
	public static final Attributes NULL_ATTRS = new org.xml.sax.helpers.AttributesImpl();
}
