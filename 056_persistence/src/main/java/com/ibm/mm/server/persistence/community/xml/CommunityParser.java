package com.ibm.mm.server.persistence.community.xml;

import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * 
 * Reads community data from XML into a community bean and writes it back out as XML.
 * 
 */
public class CommunityParser {

   // set the copyright of the code
   private static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor, , (C) 5724-U69 Copyright Sample Vendor 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

   /** The Log	  */
   private static final LogMgr logger = Log.get(CommunityParser.class);
   
	/**
	 * 
	 * Defines the community bean
	 */
	private final CommunityBean bean;

	/**
	 * 
	 * Creates an instance of the CommunityParser class
	 * 
	 * @param bean
	 */
	public CommunityParser(final CommunityBean bean) {
	    final boolean isTracing = logger.isTraceEntryExitEnabled();
	    if (isTracing ) logger.traceEntry("CommunityParser");

		// The bean is held by reference: parseStream fills this instance and writeStream
		// serialises it.
		this.bean = bean;
		
		if (isTracing ) logger.traceExit("CommunityParser");
	}

	/**
	 * Parses data from a stream into the community bean
	 * 
	 * Data needs to be input in the community xml format for the data to be picked up
	 * 
	 * @param is
	 * 
	 * @throws SAXException
	 * @throws IOException
	 */
	public void parseStream(final InputStream is) throws SAXException, IOException {
	    final boolean isTracing = logger.isTraceDebugEnabled();
	    if (isTracing ) logger.traceEntry("parseStream");

		try {
		    if (isTracing ) logger.traceDebug("parseStream","Creating handlers");
			final XMLReader rdr = XMLReaderFactory.createXMLReader();
			// Without a validating parse, this stops the parser from fetching a DTD named in a
			// DOCTYPE. The feature name is Apache-specific, so a reader that does not recognise it
			// throws a SAXException here before any parsing starts.
			rdr.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// do not resolve external entities
			rdr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			rdr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The handler writes into the shared bean as SAX events arrive, so a parse that fails
			// partway may leave the bean partly filled.
			final CommunityInputMediatorImpl handler = new CommunityInputMediatorImpl(bean);
			
			rdr.setContentHandler(handler);

			if (isTracing ) logger.traceDebug("parseStream","Parsing ...");
			rdr.parse(new InputSource( new BufferedInputStream(is)));
		} catch (SAXException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		}
		// Exit is traced only on success, because exceptions propagate past this line.
		if (isTracing ) logger.traceExit("parseStream");
	}

	/**
	 * Writes data to a file
	 * 
	 * The data of the community bean is written in the community XML format
	 * 
	 * @param filename
	 *            name of the file to be written
	 * @exception TransformerException
	 *                if there is a transformation error
	 * @exception IOException
	 *                if there is a problem writing the information into the XML
	 *                file
	 */
	public void writeStream(final String filename) throws TransformerException, IOException {
	    final boolean isTracing = logger.isTraceDebugEnabled();
	    if (isTracing ) logger.traceEntry("writeStream");


        final TransformerFactory tmf = TransformerFactory.newInstance();

        final Transformer tf = tmf.newTransformer();
        tf.setOutputProperty(OutputKeys.INDENT, "yes");
        
        
        final CommunityOutputMediator outputMediator = 
                new CommunityOutputMediatorImpl(this.bean);

        final InputSource is = outputMediator.getInputSource();
        // The mediator acts as the XMLReader, so the transformer calls its parse with this
        // InputSource and serialises the SAX events it emits from the bean.
        final SAXSource src =
                  new SAXSource(outputMediator, is);

        // An existing file of this name is truncated and overwritten.
        final FileOutputStream fos = new FileOutputStream(filename);
        try {
            final StreamResult result = new StreamResult(fos);
            tf.transform(src, result);
            fos.flush();
        } finally {
            fos.close();
        }
		if (isTracing ) logger.traceExit("writeStream");
	}
}
