package com.ibm.mm.framework.rest.next.resource;

import com.ibm.mashups.atom.DefaultAtomContentHandler;

import java.io.IOException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Implementations read entries from the given input and pass each one to the handler. Parse
 * failures surface as SAXException and read failures as IOException.
 */
public interface ResourceAtomEntryGenerator {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, , (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	 /**
     * Generate the resource entries from an InputSource for consume.
     * 
     * @param input           source of the entries.
     * @param contentHandler consumers of the entries.
     */
	void generateResourceAtomEntries(InputSource input,
                                     DefaultAtomContentHandler contentHandler) throws SAXException, IOException;
}
