/*
 * Records the href of the latest Atom link whose rel is "alternate" or missing, plus that href's
 * URI path; both getters return null until such a link arrives.
 */
package com.ibm.mm.xml;

import com.ibm.mashups.atom.helper.EmptyAtomContentHandler;
import com.ibm.mashups.xml.Constants;

import java.net.URI;
import java.net.URISyntaxException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class BaseURLHandler extends EmptyAtomContentHandler implements Constants, com.ibm.mashups.atom.Constants {
	
	private String iBasePath;
	private String iLinkHref;
	
	public void startLink(String href, String rel, String type, String hreflang, String title, String length, Attributes attributes) throws SAXException {
		if ("alternate".equals(rel) || rel==null) {
			iLinkHref = href;
			try {
				iBasePath = (new URI(href)).getPath();
			} catch (URISyntaxException e) {
				// An unparsable href still sets iLinkHref, but the base path becomes empty.
				iBasePath = "";
			}
		}
	}
	
	public String getBasePath() {
		return iBasePath;
	}
	
	public String getLinkHref() {
		return iLinkHref;
	}
	
}
