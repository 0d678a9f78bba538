/*
 * Declares a SAX ContentHandler, which receives parse events, that can also be disposed and holds
 * a CatalogImpl which callers set and read back.
 */
package com.ibm.mm.server.persistence.catalog.xml;

import com.ibm.mashups.Disposable;
import com.ibm.mm.server.persistence.catalog.CatalogImpl;

import org.xml.sax.ContentHandler;

public interface CatalogInputMediator extends ContentHandler, Disposable {

	static final String COPYRIGHT =
		"Licensed Materials - Property of Contoso Ltd., , " +
		"(C) 5724-U69 " +
		"Copyright Contoso Ltd. 2008, 2010 - " +
		"All Rights reserved. US Government Users " +
		"Restricted Rights - Use, duplication or disclosure restricted by " +
		"GSA ADP Schedule Contract with Contoso Ltd.";
	
	public void setCatalog(CatalogImpl catalog);
	public CatalogImpl getCatalog();

}
