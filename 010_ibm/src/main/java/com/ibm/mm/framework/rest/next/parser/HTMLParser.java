/*
 * Widens HTMLEditorKit's protected getParser to public so other code can get Swing's HTML parser.
 */
package com.ibm.mm.framework.rest.next.parser;

import javax.swing.text.html.HTMLEditorKit;

public class HTMLParser extends HTMLEditorKit {
	@Override
	public Parser getParser() {
		return super.getParser();
	}
}
