/*
 * Reads page meta data from SAX events into a PageMetaData, on top of the localized handling in
 * LocalizedMetaDataHandler. The root's type attribute goes through setTypeFromString, so a missing
 * or unknown type becomes page. The text of themeId, spaceId and visible is collected by
 * activating the shared buffer at the element's start, then reading it and deactivating it at the
 * element's end.
 */
package com.ibm.mm.server.persistence.navigation.parser;

import com.ibm.mm.server.persistence.parser.Buffer;
import com.ibm.mm.server.persistence.parser.LocalizedMetaDataHandler;

import org.xml.sax.Attributes;

public class NavigationMetaDataHandler extends LocalizedMetaDataHandler<PageMetaData> implements Constants {

	//-----------------------------------------------------------------------
	// Fields
	
	private static final String COPYRIGHT = "(C) Copyright Example Corp. All Rights reserved."; //$NON-NLS-1$
	
	//-----------------------------------------------------------------------
	// Constructors
	
	public NavigationMetaDataHandler(PageMetaData metadata) {
		super(metadata);
	}
	
	//-----------------------------------------------------------------------
	// LocalizedMetaDataHandler implementation
	
	protected void handleRootAttributes(Attributes atts) {
		super.getMetaData().setTypeFromString(atts.getValue("type"));
	}
	
	public void startNonLocalizedElement(String url, String localName, String qName, Attributes atts, Buffer buffer) {
		if ("themeId".equals(localName))
			buffer.activate();
		if ("spaceId".equals(localName))
			buffer.activate();
		if ("visible".equals(localName))
			buffer.activate();
	}
	
	public void endNonLocalizedElement(String url, String localName, String qName, Buffer buffer) {
		if ("themeId".equals(localName)) {
			super.getMetaData().setTheme(buffer.toString());
			buffer.deactivate();
		} else if ("spaceId".equals(localName)) {
			super.getMetaData().setSpace(buffer.toString());
			buffer.deactivate();
		} else if ("visible".equals(localName)) {
			// Only the exact text false hides the page; any other text, such as FALSE, yields
			// visible.
			super.getMetaData().setVisible(buffer.toString().compareTo("false")!=0);
			buffer.deactivate();
		}
	}
}
