/*
 * Fills a SpaceInstance from the SAX events of one space document. Each start tag points out at a
 * shared StringWriter and empties it, and each end tag reads that text and then clears out, so an
 * element's text is only what lies between its start tag and the next tag. Values from attributes
 * (metadata name, nls-string lang) wait in fields for the matching end tag, and the titleMode and
 * descMode flags decide whether an nls-string becomes a title or a description.
 */
package com.ibm.mm.server.persistence.space.xml;

import com.ibm.mm.framework.persistence.space.SpaceInstance;
import com.ibm.mm.server.persistence.ObjectIDImpl;
import com.ibm.mm.util.LocalHelper;

import java.io.StringWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that reads the XML form of a space into a
 * <code>SpaceInstance</code>.
 */
public class SpaceInputMediatorImpl extends DefaultHandler implements Constants
{
    private static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor Inc., , " +
    "(C) 5724-U69 " +
    "Copyright Sample Vendor Inc. 2008, 2010 - " +
    "All Rights reserved. US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by GSA ADP Schedule " +
    "Contract with Sample Vendor Inc.";

    /**
     * Each thread gets its own formatter because SimpleDateFormat keeps mutable state while
     * parsing.
     */
    private static final ThreadLocal<SimpleDateFormat>	df	= new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat initialValue() {
            // RFC822 date "Mon, 22 Oct 2001 08:00:00 -0500"
            return new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH); 
        }
    };
    
    private final StringWriter buffer = new StringWriter();
    private StringWriter out;
	private final SpaceInstance space;
	/**
	 * Set by a metadata start tag and used by its end tag as the key for the collected text.
	 */
	String metadataName;
	
	protected boolean titleMode = false;
	protected boolean descMode = false;
	
	protected Locale currentLocale = null;

	public SpaceInputMediatorImpl(SpaceInstance space)
	{
		this.space = space;
	}

	@Override
	public void startDocument() throws SAXException
	{
		out = null;
	}

	@Override
	public void characters(char[] ch, int off, int len) throws SAXException
	{
		if( out!=null ){
			out.write(ch,off,len);
		}
	}

	@Override
	public void startElement(String url, String localName, String qName, Attributes atts) throws SAXException
	{

		if ("space".equals(localName)) {
			ObjectIDImpl oid = new ObjectIDImpl(atts.getValue("id"));
			space.setObjectID(oid);
		} else if ("metadata".equals(localName)) 
			metadataName = atts.getValue("name");
		else if ("nls-string".equals(localName))
			currentLocale = LocalHelper.getLocale(atts.getValue("lang"));
		else if("title".equals(localName))
			titleMode = true;
		else if( "description".equals(localName))
			descMode = true;


		// Every start tag, known or not, restarts collection, so text written before a child
		// element is discarded when the child opens.
		out = buffer;
		buffer.getBuffer().setLength(0);
	}

	@Override
	public void endElement(String url, String localName, String qName) throws SAXException
	{
		if( "metadata".equals(localName)){
			space.setMetaData(metadataName,buffer.toString());
		}
		
		else if ("owner".equals(localName))
			space.setOwnerID(buffer.toString());
		else if ("created".equals(localName)){
			try {
				// A date that doesn't match the pattern leaves created unset instead of failing
				// the parse; "Mon, 22 Oct 2001 08:00:00 -0500" is read, while "2001-10-22" is
				// dropped.
				space.setCreated(df.get().parse(buffer.toString()));
			} catch (ParseException e) {
				// an unparseable date is ignored
			}
		}
		else if ("last-modified".equals(localName)){
			try {
				space.setLastModified(df.get().parse(buffer.toString()));
			} catch (ParseException e) {
				// an unparseable date is ignored
			}
		}
		else if ("rootNavigationId".equals(localName)) {
			ObjectIDImpl oid = new ObjectIDImpl(buffer.toString());
			space.setRootNavigationID(oid);
		}
		else if ("templateId".equals(localName)) {
			ObjectIDImpl oid = new ObjectIDImpl(buffer.toString());
			space.setTemplateID(oid);
		}
				
		else if( "nls-string".equals(localName)){
			// If neither flag is set, as for an nls-string outside title or description, its text
			// is discarded.
			if( titleMode ){
				space.setTitle(currentLocale,buffer.toString());
			} else if( descMode )
				space.setDescription(currentLocale,buffer.toString());
			currentLocale = null;
		} else if( "title".equals(localName))
			titleMode = false;
		else if( "description".equals(localName))
			descMode = false;
			
		out = null;
	}
	

}
