/*
 * Supplies the theme-specific parts of the localized metadata XML: a default-skin element and a
 * default attribute on the root element.
 */
package com.ibm.mm.server.persistence.theme.xml;

import com.ibm.mm.server.persistence.parser.LocalizedMetaDataXMLOutputMediator;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class ThemeMetaDataXMLOutputMediator extends LocalizedMetaDataXMLOutputMediator<ThemeMetaData> implements Constants {


	public ThemeMetaDataXMLOutputMediator(ThemeMetaData metadata) {
		super(metadata);
	}

	/**
	 * The default-skin element is written only when a default skin is set; a null skin leaves it
	 * out entirely.
	 */
	@Override
	protected void parseNonLocalized(AttributesImpl attr) throws SAXException {
		// Element default-skin
		if (metadata.getDefaultSkin() != null)
			writeElement("default-skin", attr, metadata.getDefaultSkin());

	}

	@Override
	protected void setRootAttributes(AttributesImpl atts) {
		// Marks the root with default=default only for the default theme; other themes get no
		// extra root attribute.
		if (metadata.isDefault())
			atts.addAttribute("", "default", "default", "NMTOKEN", "default");
	}

}
