/*
 * Declares a SAX XMLReader that also supplies an InputSource for a given Catalog; a caller can
 * pass that source to the parse(InputSource) method that XMLReader declares.
 */
package com.ibm.mm.server.persistence.catalog.xml;

import com.ibm.mm.framework.persistence.catalog.Catalog;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public interface CatalogOutputMediator extends XMLReader {
	
	static final String COPYRIGHT =
		"Licensed Materials - Property of Contoso Ltd., , " +
		"(C) 5724-U69 " +
		"Copyright Contoso Ltd. 2008, 2010 - " +
		"All Rights reserved. US Government Users " +
		"Restricted Rights - Use, duplication or disclosure restricted by " +
		"GSA ADP Schedule Contract with Contoso Ltd.";

	
	public InputSource getInputSource(Catalog catalog);

}
