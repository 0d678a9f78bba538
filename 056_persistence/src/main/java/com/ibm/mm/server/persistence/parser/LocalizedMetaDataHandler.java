/*
 * Fills a LocalizedMetaData object from a metadata document: the id, the created and last-modified
 * dates, and per-locale title and description strings held in nls-string children. A Buffer
 * captures text only inside the elements the handler reads, and the title and description flags
 * send each nls-string's text to setTitle or setDescription under its language locale.
 * Unrecognised elements go to the abstract non-localized hooks, and an nls-string outside title or
 * description goes to the localized hooks. The SAX callbacks are final, so subclasses extend the
 * handler only through these hooks, startDoc and handleRootAttributes.
 */
package com.ibm.mm.server.persistence.parser;

import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.util.LocalHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public abstract class LocalizedMetaDataHandler<M extends LocalizedMetaData> extends DefaultHandler implements Constants {
	
	private static final String COPYRIGHT = 
		"Licensed Materials - Property of Acme Software, " +
		", " +
		"(C) 5724-U69 " +
		"Copyright Acme Software 2008, 2010 - All Rights reserved. " +
		"US Government Users Restricted Rights - " +
		"Use, duplication or disclosure restricted by " +
		"GSA ADP Schedule Contract with Acme Software.";
	
	// ThreadLocal SimpleDateFormat
	private static final ThreadLocal<SimpleDateFormat> df = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			// SimpleDateFormat holds mutable state, so each thread gets its own; the English
			// locale makes day and month names parse the same under any default locale.
			return new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
		}
	};

	// Log
	private static final LogMgr logger =
		 Log.get("com.ibm.mm.server.persistence.resources.Messages", LocalizedMetaDataHandler.class);

	// members
	private final M metadata;
	/**
	 * The buffer is shared with the subclass hooks, which receive it and may activate it for their
	 * own elements.
	 */
	protected final Buffer buffer = new Buffer();
	/**
	 * True between the start and end tags of title; descrMode works the same for description.
	 */
	private boolean titleMode;
	private boolean descrMode;
	/**
	 * Taken from the language attribute of the nls-string being read.
	 */
	private Locale currentLocale;
	
	public LocalizedMetaDataHandler(M metadata) {
		this.metadata = metadata;
	}
	
	public void startDoc() throws SAXException {
		
	}
	
	@Override
	public final void startDocument() throws SAXException {
		// Each document starts with capture off, so text before the first captured element is
		// ignored.
		buffer.deactivate();
		startDoc();
	}
	
	@Override
	public final void characters(char[] ch, int off, int len) throws SAXException {
		buffer.put(ch, off, len);
	}

	@Override
	public final void endElement(String url, String localName, String qName) throws SAXException {
	    if ("nls-string".equals(localName)) {
	    	// Title mode is checked first, so if both flags were set the text would go to the
	    	// title.
	    	if (titleMode)
	    		metadata.setTitle(currentLocale, buffer.toString());
	    	else if (descrMode)
	    		metadata.setDescription(currentLocale, buffer.toString());
	    	else
	    		endLocalizedElement(url, localName, qName, buffer);
	    			
			buffer.deactivate();
	    } else if ("title".equals(localName)) {
	    	// Closing the wrapper only clears the flag, because each nls-string was already stored
	    	// as it ended.
	    	titleMode = false;
		} else if ("description".equals(localName)) {
			descrMode = false;
		} else if ("id".equals(localName)) {
	    	metadata.setID(buffer.toString());
			buffer.deactivate();
		} else if ("created".equals(localName)) {
			// Text that does not match the date pattern is skipped silently and leaves the created
			// date as it was.
			try {
				metadata.setCreated(df.get().parse(buffer.toString()));
			} catch(ParseException e) {
			} catch(NumberFormatException e) {
			}
			buffer.deactivate();
		} else if ("last-modified".equals(localName)) {
			try {
				metadata.setLastModified(df.get().parse(buffer.toString()));
			} catch(NumberFormatException e) {
			} catch(ParseException e) {
			}
			buffer.deactivate();
	    } else {
	    	// The buffer is not deactivated on this path, so a subclass that activated it for its
	    	// element must deactivate it itself.
	    	endNonLocalizedElement(url, localName, qName, buffer);
	    }
	}
	
	public void endLocalizedElement(String url, String localName, String qName, Buffer buffer) {		
	}
	
	public abstract void endNonLocalizedElement(String url, String localName, String qName, Buffer buffer);
	
	@Override
	public final void startElement(String url, String localName, String qName, Attributes atts) throws SAXException {
	    if ("nls-string".equals(localName)) {
	    	// Capture starts here only inside title or description; otherwise the localized hook
	    	// decides whether to activate the buffer.
	    	if (titleMode || descrMode) {
			    buffer.activate();
		    	currentLocale = LocalHelper.getLocale(atts.getValue("language"));		    
	    	} else
	    		startLocalizedElement(url, localName, qName, atts, buffer);	
	    } else if ("title".equals(localName)) {
	    	titleMode = true;
	    } else if ("description".equals(localName)) {
	    	descrMode = true;    
	    } else if ("id".equals(localName)) {
	    	buffer.activate();
	    } else if ("metadata".equals(localName)) {
	    	// Only the root's attributes are handed over; no text is captured for it.
	    	handleRootAttributes(atts); 	
	    } else if ("created".equals(localName)) {
	    	buffer.activate();
	    } else if ("last-modified".equals(localName)) {
	    	buffer.activate();
	    } else {
	    	startNonLocalizedElement(url, localName, qName, atts, buffer);
	    }
	}
	
	public void startLocalizedElement(String url, String localName, String qName, Attributes atts, Buffer buffer) {
	}
	
	public abstract void startNonLocalizedElement(String url, String localName, String qName, Attributes atts, Buffer buffer);
	
	protected void handleRootAttributes(Attributes atts) {
	}
	
	/**
	 * Returns the object given to the constructor, filled in as parsing goes on.
	 */
	public M getMetaData() {
		return metadata;
	}
	
}
