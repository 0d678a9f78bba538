/*
 * Reads access-control XML into a new AcInstanceImpl and writes an instance back out as XML.
 * parseStream configures a SAX reader without external DTD loading or external entities, attaches
 * an AcInputMediatorImpl to a fresh instance, parses the stream, keeps the instance in the field
 * and returns it. writeStream serializes whatever the field holds, set either by the constructor
 * or by the last parseStream. It does this by feeding an AcOutputMediatorImpl as the SAX reader to
 * an indenting identity Transformer that writes to the named file. After the no-argument
 * constructor, parseStream must run before writeStream.
 */
package com.ibm.mm.server.persistence.ac.xml;

import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.server.persistence.ac.AcInstanceImpl;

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

public class AcParser {

	private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static final LogMgr logger = Log.get(AcParser.class);
	
	private AcInstanceImpl acInstance;

	public AcParser() {
	}
	
	public AcParser(AcInstanceImpl acInstance) {
		boolean isTracing = logger.isTraceEntryExitEnabled();
		if(isTracing) logger.traceEntry("AcParser");

		this.acInstance = acInstance;

		if(isTracing) logger.traceExit("AcParser");
	}
	
	/**
	 * This method will parse a XML source and will return a freshly loaded AcInstance
	 * @param is - the InputStream of a XML
	 * @return	an acInstance object loaded with values from the XML input
	 * @throws SAXException
	 * @throws IOException
	 */
	public AcInstanceImpl parseStream(InputStream is) throws SAXException, IOException {
		boolean isTracing = logger.isTraceDebugEnabled();
		if (isTracing) logger.traceEntry("parseStream");
		try {
			if (isTracing) logger.traceDebug("parseStream", "Creating handlers");
			XMLReader rdr = XMLReaderFactory.createXMLReader();
			// These settings keep the reader from fetching DTDs or external entities named in the
			// document, so only the given stream is read. A reader that does not recognize a
			// feature name throws SAXNotRecognizedException here.
			rdr.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// do not resolve external entities
			rdr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			rdr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// Replaces any instance passed to the constructor; writeStream afterwards writes this
			// parsed one.
			acInstance = new AcInstanceImpl();
			
			// Configure our SAXHandler
			AcInputMediatorImpl handler = new AcInputMediatorImpl(acInstance);
			rdr.setContentHandler(handler);
			
			if (isTracing) logger.traceDebug("parseStream", "Parsing ...");
			rdr.parse(new InputSource(new BufferedInputStream(is)));
			
		}
		catch (SAXException e) {
			// Rethrown unchanged, so on failure the trace exit below is skipped.
			throw e;
		}
		catch (IOException e) {
			throw e;
		}
		if (isTracing) logger.traceExit("parseStream");
		return acInstance;
	}

	public void writeStream(String filename) throws TransformerException, IOException {
		boolean isTracing = logger.isTraceDebugEnabled();
		if (isTracing) logger.traceEntry("writeStream");
		
		TransformerFactory tmf = TransformerFactory.newInstance();
		// A transformer created without a stylesheet copies its input as is, adding only the
		// indentation set below.
		Transformer tf = tmf.newTransformer();
		tf.setOutputProperty(OutputKeys.INDENT, "yes");
		
		AcOutputMediatorImpl outputMediator = new AcOutputMediatorImpl(acInstance);
		InputSource is = outputMediator.getInputSource();

		// The mediator is the reader of this source, so the transform calls its parse, which emits
		// the instance's events.
		SAXSource src = new SAXSource(outputMediator, is);
		// Creates or overwrites the file before transforming; the finally block closes it even
		// when the transform throws.
		FileOutputStream fos = new FileOutputStream(filename);
		StreamResult result = new StreamResult(fos);
		try {
			tf.transform(src, result);
		
			fos.flush();
		} finally {
			fos.close();
		}
		
		if (isTracing) logger.traceExit("writeStream");
	}
	
}
