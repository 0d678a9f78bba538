/*
 * SAX handler adding nothing to DefaultHandler, whose content callbacks do nothing.
 */
package com.ibm.mashupmaker.xml.helper;

import org.xml.sax.helpers.DefaultHandler;

public class EmptyContentHandler extends DefaultHandler {
}
