/*
 * Builds the one shared parser configuration for the Atom vocabulary. It records ordered attribute
 * names for each element whose start method takes extra String values, then registers the methods
 * declared by the Atom handler interface.
 */
package com.ibm.mm.atom;

import com.ibm.mashups.atom.AtomContentHandler;
import com.ibm.mashups.atom.Constants;
import com.ibm.mm.xml.ParserConfig;

public final class AtomParserConfig extends ParserConfig implements Constants {
	public static final ParserConfig SINGLETON = new AtomParserConfig();

	private AtomParserConfig() {
		initParams();
		initMethods();
	};

	private void initMethods() {
		add(AtomContentHandler.class.getDeclaredMethods());
	}

	private void initParams() {
		// Each list follows the order of the String parameters of the matching start method. For
		// example, link matches startLink(href, rel, type, hreflang, title, length, atts).
		initParam("content", new String[]{"type", "src"});
		initParam("category", new String[]{"term", "scheme", "label"});
		initParam("generator", new String[]{"uri", "version"});
		initParam("link", new String[]{"href", "rel", "type", "hreflang", "title", "length"});
		initParam("subtitle", new String[]{"type"});
		initParam("summary", new String[]{"type"});
		initParam("title", new String[]{"type"});
	}
}
