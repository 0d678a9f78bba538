/*
 * Reads fragment XML into a FragmentBean and writes a bean back out as an XML file. parseStream
 * runs a SAX reader whose content handler is built around the bean and fills it as events arrive.
 * writeStream runs an identity Transformer over a SAXSource whose reader produces events from the
 * same bean. Both methods work on the one bean given to the constructor.
 */
package com.ibm.mm.server.persistence.layout.xml;

import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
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
 * Reads and writes the XML of a fragment.
 */

public class FragmentParser {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp. (C) Copyright Example Corp. 2008 - All Rights reserved.";

	private final static LogMgr logger = Log.get(FragmentParser.class);

	/**
	 * The bean that parseStream fills and that writeStream serialises.
	 */
	private final FragmentBean bean;

	public FragmentParser(FragmentBean bean) {
		boolean isTraceEntryExitEnabled = logger.isTraceEntryExitEnabled();
		if (isTraceEntryExitEnabled)
			logger.traceEntry("FragmentParser");
		this.bean = bean;
		if (isTraceEntryExitEnabled)
			logger.traceExit("FragmentParser");
	}

	public void parseStream(InputStream stream) throws SAXException,
			IOException {

		// Entry and exit here are traced only when debug tracing is on.
		boolean isTraceDebugEnabled = logger.isTraceDebugEnabled();
		if (isTraceDebugEnabled)
			logger.traceEntry("parseStream");
		XMLReader reader;
		FragmentInputMediatorImpl contentHandler;
		try {
			if (isTraceDebugEnabled)
				logger.traceDebug("parseStream", "Creating handlers");
			// Uses the default SAX implementation chosen through the standard system property
			// lookup.
			reader = XMLReaderFactory.createXMLReader();
			/*
			 * Do not load external DTDs or resolve external entities.
			 */
			reader
					.setFeature(
							"http://apache.org/xml/features/nonvalidating/load-external-dtd",
							false);
			// Together with the DTD switch above, this keeps parsing from fetching outside
			// resources named in the document. A reader that does not recognise one of these
			// features throws a SAXException, which propagates.
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			contentHandler = new FragmentInputMediatorImpl(bean);
			reader.setContentHandler(contentHandler);
			if (isTraceDebugEnabled)
				logger.traceDebug("parseStream", "Parsing ...");
			// Returns once the whole document has been delivered to the handler.
			reader.parse(new InputSource(new BufferedInputStream(stream)));
		} catch (SAXException se) {
			// Both catch blocks rethrow unchanged, so a failure skips the exit trace.
			throw se;
		} catch (IOException ie) {
			throw ie;
		}
		if (isTraceDebugEnabled)
			logger.traceExit("parseStream");
	}

	public void writeStream(String file) throws TransformerException,
			IOException {

		boolean isTraceDebugEnabled = logger.isTraceDebugEnabled();
		if (isTraceDebugEnabled) {
			logger.traceEntry("writeStream");
		}
		// A transformer built without a stylesheet copies its input events to the output
		// unchanged.
		Transformer xformer = TransformerFactory.newInstance().newTransformer();
		xformer.setOutputProperty(OutputKeys.INDENT, "yes");
		FragmentOutputMediator parser = new FragmentOutputMediatorImpl(bean);
		InputSource fragmentSource = parser.getInputSource();
		// The mediator acts as the XMLReader, so the transformer calls its parse with
		// fragmentSource to obtain the events.
		Source source = new SAXSource(parser, fragmentSource);
		// Opening the stream creates or truncates the file before any output, so a failed
		// transform can leave it partly written.
		FileOutputStream fileStream = new FileOutputStream(file);
		OutputStream result = fileStream;
		try {
			xformer.transform(source, new StreamResult(result));
			result.flush();
		} finally {
			// Closes the file even when transform throws.
			result.close();
		}

		if (isTraceDebugEnabled) {
			logger.traceExit("writeStream");
		}
	}
}
