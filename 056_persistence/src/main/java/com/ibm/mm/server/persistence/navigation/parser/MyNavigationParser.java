/*
 * Reads navigation XML into a MyNavigationBean and writes that bean back to an XML file.
 * parseStream drives a SAX reader whose content handler is a MyNavigationXMLInputMediator holding
 * the bean; the mediator builds the tree under the bean's root using a stack of open sub-page
 * lists. writeStream lets a MyNavigationXMLOutputMediator act as the SAX source of an identity
 * transform into the named file. Both calls work on the bean given to the constructor, which
 * getMyNavigationBean returns.
 */
package com.ibm.mm.server.persistence.navigation.parser;

import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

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
 * This parser is used to store the data within a bean
 * 
 */
public class MyNavigationParser {
	
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM, " +
		", (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights " +
		"reserved. US Government Users Restricted Rights - Use, " +
		"duplication or disclosure restricted by GSA ADP Schedule " +
		"Contract with IBM Corp.";

	private static final LogMgr logger = Log.get(MyNavigationParser.class);

	private final MyNavigationBean bean;

	/**
	 * The bean is stored as given, so parsing fills the caller's object and writing reads that
	 * object's current tree.
	 */
	public MyNavigationParser(final MyNavigationBean bean) {
		final boolean isTracing = logger.isTraceEntryExitEnabled();
		if (isTracing) logger.traceEntry("SharedNavigationParser");

		this.bean = bean;

		if (isTracing) {
			logger.traceExit("SharedNavigationParser");
		}
	}

	public void parseStream(final InputStream is)
	throws SAXException, IOException {
		final boolean isTracing = logger.isTraceDebugEnabled();
		if (isTracing) logger.traceEntry("parseStream");

		try {
			if (isTracing) logger.traceDebug("parseStream", "Creating handlers");
			// The parser neither loads the DTD nor resolves external entities. No
			// DTD is necessary.
			final XMLReader reader = XMLReaderFactory.createXMLReader();
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// A new mediator for each call starts with a fresh node stack and buffer, while the
			// bean it writes into stays the same. Parsing twice therefore adds pages to the tree
			// already under the bean's root.
			final MyNavigationXMLInputMediator handler = new MyNavigationXMLInputMediator(this.bean);
			reader.setContentHandler(handler);

			if (isTracing) logger.traceDebug("parseStream", "Parsing ...");
			reader.parse(new InputSource(new BufferedInputStream(is)));
		}
		catch (final SAXException e) {
			// SAX parse errors and IO failures reach the caller unchanged, and the closing trace
			// call is then not made.
			throw e;
		}
		catch (final IOException e) {
			throw e;
		}
		if (isTracing) logger.traceExit("parseStream");
	}

	public void writeStream(final String filename)
	throws TransformerException, IOException {
		final boolean isTracing = logger.isTraceDebugEnabled();
		if (isTracing) logger.traceEntry("writeStream");

		final TransformerFactory transformerFactory = TransformerFactory.newInstance();

		// Create an identity transformer which indents the output
		final Transformer transformer = transformerFactory.newTransformer();
		transformer.setOutputProperty("indent", "yes");

		// Prepare the input and output
		final MyNavigationXMLOutputMediator outputMediator = new MyNavigationXMLOutputMediator(this.bean);
		final InputSource is = outputMediator.getInputSource();
		// The mediator serves as the XMLReader here, so the transformer takes its SAX events from
		// the mediator's walk of the bean and serialises them with indentation.
		final SAXSource saxSource = new SAXSource(outputMediator, is);
		final FileOutputStream fos = new FileOutputStream(filename);

		try {
			final StreamResult result = new StreamResult(fos);

			// Write the navigation as XML to the output file
			transformer.transform(saxSource, result);

			fos.flush();
		}
		finally {
			// The file stream is closed in finally, so it is released even when transform throws.
			fos.close();
		}
		if (isTracing) logger.traceExit("writeStream");
	}

	public MyNavigationBean getMyNavigationBean() {
		return this.bean;
	}
}
