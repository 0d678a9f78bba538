package com.ibm.mm.server.persistence.navigation.parser;

import com.ibm.mm.server.persistence.parser.LocalizedMetaDataXMLOutputMediator;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Writes the meta data of a page. Besides the localized data it adds
 * the type attribute of the root element and the elements
 * <pre>
 *     <themeId>...</themeId>
 *     <spaceId>...</spaceId>
 *     <visible>...</visible>
 *</pre>
 */
public class NavigationMetaDataXMLOutputMediator extends LocalizedMetaDataXMLOutputMediator<PageMetaData> implements Constants {

	//-----------------------------------------------------------------------
	// Fields
	
	private static final String COPYRIGHT = "(C) Copyright Example Corp. All Rights reserved."; //$NON-NLS-1$
	
	private PageMetaData metadata;
	
	//-----------------------------------------------------------------------
	// Constructors
	
	public NavigationMetaDataXMLOutputMediator(PageMetaData metadata) {
		super(metadata);
		this.metadata = metadata;
	}
	
	//-----------------------------------------------------------------------
	// LocalizedMetaDataXMLOutputMediator implementation
	
	protected void parseNonLocalized(AttributesImpl attr) throws SAXException {
		// Theme and space are optional and omitted when null. On reading, they then stay unset.
		if (metadata.getTheme() != null)
			writeElement("themeId", attr, metadata.getTheme());
		if (metadata.getSpace() != null)
			writeElement("spaceId", attr, metadata.getSpace());
		//visible
		Boolean isVisible = new Boolean(metadata.isVisible());
		// visible is always written, as "true" or "false", which the handler reads back unchanged.
		writeElement("visible", attr, isVisible.toString());
	}
	
	protected void setRootAttributes(AttributesImpl atts) {
		super.setRootAttributes(atts);
		// Written as the name from getTypeAsString, which setTypeFromString parses back. An
		// unknown code is written as "none" and reads back as page (1).
		atts.addAttribute("", "type", "type", "NMTOKEN", metadata.getTypeAsString());
	}
}
