/*
 * Adapts the themes feed to the resolver's XML data source shape. The XML reader is a ThemesFeed
 * that produces Atom SAX events. The input source is a ThemeInputSource telling that reader which
 * themes to include. reset copies the request's theme parameter into the input source, so it must
 * be called before the source is read, and each call replaces the previous name. Dates, URI and
 * parameters are not supplied and come back as null.
 */
package com.ibm.mm.framework.bootstrap.internal.servlets;

import com.ibm.mashups.rest.next.AbstractXmlDataSource;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class ThemesDataSource
	extends AbstractXmlDataSource{

	private final static String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 Copyright IBM Corp. 2008 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	private ThemeInputSource inputSource;

	private XMLReader xmlReader;
	
	public ThemesDataSource(){
		inputSource = null;
		xmlReader = new ThemesFeed();
		
		this.inputSource = new ThemeInputSource();
	}
	
	public void reset(HttpServletRequest request, HttpServletResponse response) {
		
		// A request without a theme parameter passes null here, so the input source yields all
		// themes.
		inputSource.loadThemes(request.getParameter("theme")); //$NON-NLS-1$
		
	}

	public InputSource getInputSource()
		throws IOException {

		return inputSource;
	}

	public XMLReader getXmlReader() 
		throws IOException {

		return xmlReader;
	}

	public String getContentType() {
		// Matches the Atom feed that ThemesFeed emits.
		return "application/atom+xml"; //$NON-NLS-1$
	}

	public Date getExpiration() {
		return null;
	}

	public Map<String,String[]> getParameters() {
		return null;
	}

	public URI getURI() throws URISyntaxException {
		return null;
	}

	public Date getCreated() {
		return null;
	}

	public Date getLastModified() {
		return null;
	}

	public void dispose() {
	}
}
