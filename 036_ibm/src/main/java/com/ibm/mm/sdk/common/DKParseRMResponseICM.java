package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PLobResourceICM;
import com.ibm.mm.sdk.internal.PResourceMetaICM;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that copies the text of known response elements onto the DKLobICM passed to parse.
 * When DEBUG is set, it also writes an indented trace of every event to standard output.
 */
public class DKParseRMResponseICM extends DefaultHandler {

	private DefaultHandler 				 handler = null;
	private String 							  currele = null;
	private String 							  prevele = null;
	private String                            endtele = null;
	private StringBuffer					 elevalue = new StringBuffer();
	private DKLobICM                        res = null;
	private PResourceMetaICM                resourceMeta = null;
	private PLobResourceICM                 resource = null;
	private dkStorageManageInfo             storageInfo = null;
    public boolean DEBUG = false;

    private static Writer out;

	// ------------------------------------------------------------------------
    // CONSTRUCTOR.
    // ------------------------------------------------------------------------

	DKParseRMResponseICM() {
		// The SAX parser is given this field, so the callbacks of this instance receive the
		// events.
		handler = this;
	}

	// ------------------------------------------------------------------------
	// Parse.
	// ------------------------------------------------------------------------
    /**
     * Parses the XML in the given file without a target resource.
     *
     * @param xmlFile XML File containing XML tokens.
     */
	public void parse(File xmlFile )
		throws DKException, Exception
	{
	    DKLobICM     res = null;
	    // Because res is null, the stream overload returns before anything is read.
	    FileInputStream fin = new FileInputStream(xmlFile);
	    try {
	        parse((InputStream)fin, res);
	    }
	    finally {
	        fin.close();
	    }

	} // parse

	// ------------------------------------------------------------------------
	// Parse.
	// ------------------------------------------------------------------------
    /**
     * Get the token element values from XML content.
     *
     * @param xml XML content as a string.
     * @param res the resource that receives the values.
     */
	public void parse( String xml, DKLobICM res )
		throws DKException, Exception
	{
	    // An XML declaration must be the very first thing in a document, so leading whitespace
	    // would make the parser reject the response.
	    if ( xml != null )
	        xml = xml.trim();

        byte[] byte_buf = xml.getBytes("UTF-8");
        InputStream in = new ByteArrayInputStream(byte_buf);
		parse(in, res);

	} // parse

	// ------------------------------------------------------------------------
	// Parse.
	// ------------------------------------------------------------------------
    /**
     *  Get the token element values from XML content.
     *
     * @param in stream with the XML content.
     * @param res the resource that receives the values; nothing is parsed if null.
     */
	public void parse( InputStream in, DKLobICM res )
		throws DKException, Exception
	{
		// A null resource leaves no target for the values, so nothing is parsed.
		if (res == null)
		  return;

		// Targets are looked up once, before parsing, because setResourceValue writes to them from
		// inside the callbacks.
		this.res = res;
		resourceMeta = res.getResourceMeta();
		resource = res.getResourceObject();
		storageInfo = (dkStorageManageInfo)res.getExtension("DKStorageManageInfoICM");

		SAXParserFactory  factory;
		SAXParser         saxParser;

		// Get the event based SAX parser from the SAX Factory.
		factory = SAXParserFactory.newInstance();
		// Do not resolve external entities in the response.
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

		// validating is turned off.
		// Parse returned control to the application when it is encountered
		// the end of the document token.
		if (DEBUG)
		  out = new OutputStreamWriter(System.out,"UTF8");

		saxParser = factory.newSAXParser ();
		// This returns after endDocument, and all callbacks run on the calling thread.
		saxParser.parse( in, handler );

	} // parse

	// ------------------------------------------------------------------------
	// Events
	// ------------------------------------------------------------------------

    private String  indentString = "    "; // indentation string.
    /**
     * Raised in startElement and lowered in endElement, so it tracks element depth for the trace
     * indent.
     */
    private int indentLevel = 0;

	// -------
	// I. CONTENT HANDLER EVENTS.
	// -------
	/**
	 * The start of the document has been reached.
	 */
	public void startDocument( ) throws SAXException {

		nl();
		nl();
		emit("START DOCUMENT");
		nl();
		emit("<?xml version='1.0' encoding='UTF-8'?>");

	} // startDocument

	/**
	 * The end of the document has been reached.
	 */
	public void endDocument( ) throws SAXException {
		nl();
		emit("END DOCUMENT");

		try {
			nl();
		    if (DEBUG==true)
		        out.flush();
		}
		catch (IOException e) {
			// Callbacks may only throw SAXException, so writer failures are wrapped.
			throw new SAXException( DKMessageICM.getMessage( 5252 ), e );
		}

	} // endDocument

	/**
	 * The start of the an element has been reached.
	 */
	public void startElement(  String 	namespaceURI,
								String 	localName,
								String 	qName,
								Attributes      atts )
		throws SAXException
	{
		indentLevel++;
		String 		eleName;
		String 		attName;
		int 		i;

		nl();
		emit("ELEMENT: ");
		// Without namespace awareness the parser reports an empty local name, so the qualified
		// name is used instead.
		if ("".equals (localName))
		  eleName = qName;
		else
		  eleName = localName;
		emit("<" + eleName);
		if (atts != null) {
		  for (i = 0; i < atts.getLength(); i++) {
		    attName = atts.getLocalName(i);
		    if ("".equals (attName))
		    {
		      attName = atts.getQName(i);
		    }
		    nl();
		    emit("   ATTR: ");
		    emit( attName );
		    emit("\t\"");
		    emit(atts.getValue(i));
		    emit("\"");
		  }
		}

		if(atts.getLength() > 0)
		{
			nl();
		}

		emit(">");

		 flushValue();
		 // currele names the element whose collected text is passed to setResourceValue.
		 currele = eleName;
		 // prevele is set only once, to the first element seen. For
		 // <response><returncode>0</returncode></response>, prevele is "response".
		 if( prevele == null )
		 {
		 	prevele = currele;
		 }

	} // startElement


	/**
	 * The end of the an element has been reached.
	 */
	public void endElement(	String  namespaceURI,
							String  localName,
							String  qName )
		throws SAXException
	{
		nl();
		emit("END_ELM: ");
		emit("</" + localName + currele + ">");
		indentLevel--;
		flushValue();
		// After any closing tag, text is attributed to the first element again, for example
		// "response" in the sample above.
		currele = prevele;

	} // endElement

	/**
	 * The reader calls this method to report characters.
	 */
	public void characters( char[] ch, int start, int length )
		throws SAXException
	{
		nl();
		emit("CHARS:   ");
		String text = new String( ch, start, length );
		elevalue.append( text );
		// Whitespace-only chunks, such as indentation between tags, are not traced.
		if ( !text.trim().equals("") )
		{
			emit( text );
		}

	} // characters

	/**
	 * Passes the text collected for the current element to setResourceValue. Whitespace-only
	 * text, such as indentation between tags, never reaches setResourceValue.
	 */
	private void flushValue()
	{
		String text = elevalue.toString();
		elevalue.setLength(0);
		if ( !text.trim().equals("") )
		{
			setResourceValue( currele, text );
		}
	}

	// ------------------------------------------------------------------------
	// Utility Methods.
	// ------------------------------------------------------------------------

    private void emit( String s ) throws SAXException {
      try {
    	if (DEBUG==true)
    	{
        	out.write( s );
    	}
    	if (DEBUG==true)
        {
        	out.flush();
        }
      }
      catch (IOException e) {
    	  throw new SAXException( DKMessageICM.getMessage( 5252 ), e );
      }

    } // emit

    /**
     * Element names match case-insensitively, and unknown elements are ignored. Numeric elements
     * throw NumberFormatException on non-numeric text, and that exception leaves parse.
     */
    private void setResourceValue(String element, String value) 
    {

        if ( element.equalsIgnoreCase( "returnmsg" ) )
        {
        	res.setLastRCMessage(value);
            resource.setRMReturnMsg(value);
    	}
        else if ( element.equalsIgnoreCase( "returncode" ) )
        {   
        	// The value is not trimmed, and parseInt rejects surrounding spaces, so "<returncode>
        	// 4 </returncode>" throws.
        	int i = Integer.parseInt(value);
        	res.setLastRC(i);
            resource.setRMReturnCode(i);
    	}
        else if ( element.equalsIgnoreCase( "obj_size" ) )
        {   
        	// The size is parsed as a long, so sizes above 2147483647 still fit.
        	long size = Long.parseLong(value);
        	resourceMeta.setResourceLength(size);
        }
        else if ( element.equalsIgnoreCase( "obj_referencedate" ) )
        {   
        	resource.setReferencedTimeStamp(value);
        }
        else if ( element.equalsIgnoreCase( "obj_createdate" ) )
        {   
        	resource.setCreatedTimeStamp(value);
        }
        else if ( element.equalsIgnoreCase( "obj_updatedate" ) )
        {   
        	resource.setUpdatedTimeStamp(value);
        }
        else if ( element.equalsIgnoreCase( "obj_actiondate" ) )
        {   
        	resource.setActionTimeStamp(value);
        }
        else if ( element.equalsIgnoreCase( "obj_mgtclass" ) )
        {   
        	storageInfo.setManagementClass(value);	
        }
        else if ( element.equalsIgnoreCase( "obj_stgclass" ) )
        {  
        	storageInfo.setStorageClass(value);	
        }
        else if ( element.equalsIgnoreCase( "obj_objectname" ) )
        {  
        	res.setResourceName(value);
        }
        else if ( element.equalsIgnoreCase( "obj_filename" ) )
        {  
            // the file name is not stored
        }
        else if ( element.equalsIgnoreCase( "obj_mediabitrate" ) )
        {  
        	resourceMeta.setStreamBitrate(Integer.parseInt(value));
        }
        else if ( element.equalsIgnoreCase( "obj_mediadursec" ) )
        {  
            resourceMeta.setStreamDuration(Integer.parseInt(value));	
        }
        else if ( element.equalsIgnoreCase( "obj_collection" ) )
        {  
            resourceMeta.setChangedCollectionName(value);
        }
        else if ( element.equalsIgnoreCase( "obj_targetcollection" ) )
        {  
        	resourceMeta.setChangedTargetCollectionName(value);
        }

    }
	
    private void nl() throws SAXException {
        // Writes the platform line separator, then one indent per level. Depth 2 gives 8 spaces.
        String lineEnd =  DKConstant.DK_CM_LINE_SEPARATOR;
        try {
        	if (DEBUG==true)
        		out.write(lineEnd);
	        for (int i=0; i < indentLevel; i++)
	        	if (DEBUG==true)
	        		out.write(indentString);
        }
        catch (IOException e) {
        	throw new SAXException( DKMessageICM.getMessage( 5252 ), e );
        }

    } // nl


} // DKParseRMResponseICM
