/*
 * Pulls from a SAX message bundle the text of the msg element whose name attribute equals the key
 * given at construction. A match sets a flag, characters appends text while the flag is set, and
 * any end tag clears it; after parsing, getTranslatedTitle returns the text, or null if nothing
 * matched.
 */
package com.ibm.mm.framework.rest.next.registry;

import com.ibm.mm.framework.util.StringUtil;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class OpenSocialMessagesParseHandler extends DefaultHandler {
	private String titleMsgKey = null;
	private boolean isTitleKeyElement = false;
	private String translatedTitle = null;

	public OpenSocialMessagesParseHandler(String titleMsgKey) {
		this.titleMsgKey = titleMsgKey;
	}

	public void startElement(String uri, String elementName,
			String elementQName, Attributes elementAttr) throws SAXException {
		if ("msg".equals(elementName)) {
			try {
				String nlsKey = elementAttr.getValue("name");
				// An empty or missing name attribute never matches, even when the wanted key is
				// also empty.
				if (StringUtil.isNotEmpty(nlsKey) && nlsKey.equals(titleMsgKey)) {
					isTitleKeyElement = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void characters(char[] chars, int startIndex, int length) throws SAXException {
		if (isTitleKeyElement) {
			// A parser may split one text node across several calls, so the chunks are joined:
			// "Hel" then "lo" gives "Hello".
			translatedTitle = (translatedTitle == null ? "" : translatedTitle) + new String(chars, startIndex, length);
			translatedTitle = new String(translatedTitle);
		}
		super.characters(chars, startIndex, length);
	}

	public void endElement(String uri, String elementName, String elementQName) throws SAXException {
		// Collection stops at the first closing tag after a match.
		isTitleKeyElement = false;
		super.endElement(uri, elementName, elementQName);
	}

	public String getTranslatedTitle() {
		return this.translatedTitle;
	}
}
