/*
 * Records the href of each link whose rel is alternate or absent, and that href's path as a base
 * path; a later match overwrites both, and both stay null until one occurs.
 */
package com.ibm.mm.atom;

import com.ibm.mashups.atom.Constants;
import com.ibm.mashups.atom.helper.EmptyAtomContentHandler;
import com.ibm.mm.atom.constants.RemoteModelAtomFeed;

import java.net.URI;
import java.net.URISyntaxException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class BaseURLHandler extends EmptyAtomContentHandler implements Constants, RemoteModelAtomFeed  {

	private String iLinkHref;
	private String iBasePath;
	
	@Override
	public void startLink(String href, String rel, String type, String hreflang, String title, String length, Attributes attrs) throws SAXException {
		if ("alternate".equals(rel) || rel == null ) {
			iLinkHref = href;
			try {
				URI uri = new URI(href);
				// Example: /feeds/all?x=1 gives /feeds/all; a malformed href gives an empty path.
				iBasePath = uri.getPath();
			} catch (URISyntaxException e) {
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
