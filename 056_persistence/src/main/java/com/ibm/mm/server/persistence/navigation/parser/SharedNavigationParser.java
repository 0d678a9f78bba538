/*
 * Moves a SharedNavigationBean to and from XML. parseStream runs a SAX parse of a stream with
 * SharedNavigationXMLInputMediator as content handler, which adds the pages it reads to the bean.
 * writeStream feeds SharedNavigationXMLOutputMediator as a SAX source into an identity transformer
 * that writes indented XML to a file. Both methods work on the single bean given to the
 * constructor.
 */
package com.ibm.mm.server.persistence.navigation.parser;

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
 * The parser reads an XML file representing navigation
 * information for multiple pages.
 */
public class SharedNavigationParser {

	//-----------------------------------------------------------------------
	// Fields

	private static final String   COPYRIGHT = "(C) Copyright Example Corp. All Rights reserved."; //$NON-NLS-1$

	private static final LogMgr logger = Log.get(SharedNavigationParser.class);


	private final SharedNavigationBean bean;

	//-----------------------------------------------------------------------
	// Constructors

	// Constructor for input
	public SharedNavigationParser(SharedNavigationBean bean) {
		boolean isTracing = logger.isTraceEntryExitEnabled();
		if (isTracing) logger.traceEntry("SharedNavigationParser");	//$NON-NLS-1$
		this.bean = bean;

		if (isTracing) logger.traceExit("SharedNavigationParser");	//$NON-NLS-1$
	}

	//-----------------------------------------------------------------------
	// Parsing method

	public void parseStream(InputStream is) throws SAXException, IOException {
		// Entry and exit are traced only when debug tracing is on, unlike the constructor, which
		// checks entry/exit tracing.
		final boolean isTracing = logger.isTraceDebugEnabled();
		if (isTracing) logger.traceEntry("parseStream");	//$NON-NLS-1$

		try {
			if (isTracing) logger.traceDebug("parseStream", "Creating handlers");	//$NON-NLS-1$ //$NON-NLS-2$
			// The reader comes from the SAX default driver lookup. Loading of the external DTD and
			// of external general and parameter entities is switched off, so the parse reads only
			// the given stream. setFeature throws a SAXException subtype if the parser does not
			// recognize a feature, which ends the call before parsing starts.
			XMLReader rdr = XMLReaderFactory.createXMLReader();

			//do not load the external DTD

			rdr.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			//do not resolve external entities
			rdr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			rdr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			SharedNavigationXMLInputMediator  handler = new SharedNavigationXMLInputMediator(bean)            ;           
			rdr.setContentHandler(handler);
			if (isTracing) logger.traceDebug("parseStream", "Parsing ...");	//$NON-NLS-1$ //$NON-NLS-2$
			// Parsing is synchronous; when it returns, the handler has added every page element to
			// the bean.
			rdr.parse(new InputSource(new BufferedInputStream(is )));
		}
		catch (SAXException ex) {
			// Both exception types are rethrown unchanged, and the exit trace is then skipped.
			throw ex;
		}
		catch (IOException ex) {
			throw ex;
		}
		if (isTracing) logger.traceExit("parseStream");	//$NON-NLS-1$
	}

	//-----------------------------------------------------------------------
	// Writing method
	public void writeStream(String filename) throws TransformerException, IOException {
		boolean isTracing = logger.isTraceDebugEnabled();
		if (isTracing) logger.traceEntry("writeStream");	//$NON-NLS-1$

		TransformerFactory tmf = TransformerFactory.newInstance();
		// With no stylesheet, the transformer copies the SAX events unchanged to the result.
		Transformer  tf = tmf.newTransformer();
		tf.setOutputProperty(OutputKeys.INDENT, "yes");
		SharedNavigationXMLOutputMediator outputMediator = new SharedNavigationXMLOutputMediator(bean);
		InputSource is = outputMediator.getInputSource();
		// The mediator acts as the XMLReader, and the transformer hands it the mediator's own
		// input source.
		SAXSource src = new SAXSource(outputMediator, is);
		// Opening the stream creates or truncates the file before any XML is produced; the finally
		// block closes it even if the transform fails.
		FileOutputStream fos = new FileOutputStream(filename);
		try {
			StreamResult result = new StreamResult(fos);
			tf.transform(src, result);
			fos.flush();
		} finally {
			fos.close();
		}

		if (isTracing) logger.traceExit("writeStream");	//$NON-NLS-1$
	}

	public SharedNavigationBean getSharedNavigationBean() {
		return bean;
	}

}
