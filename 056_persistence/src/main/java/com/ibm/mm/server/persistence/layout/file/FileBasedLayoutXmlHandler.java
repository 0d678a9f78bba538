/*
 * Parses a layout XML stream into a tree hung below a container root that this object creates.
 * parseLayoutStream pipes the stream through an identity Transformer whose SAXSource uses a
 * configured SAX reader and whose SAXResult is a LayoutHandler, so the tree is built as SAX events
 * arrive. getRootNode then gives that root, whose children are the file's top-level containers and
 * controls. The handler is built from the rootNode field at parse time, so setRootNode changes the
 * target only if it is called before parsing.
 */
package com.ibm.mm.server.persistence.layout.file;

import com.ibm.mm.server.persistence.layout.model.TreeNode;
import com.ibm.mm.server.persistence.layout.model.impl.ContainerLayoutTreeNodeImpl;

import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class FileBasedLayoutXmlHandler {

	private static final String COPYRIGHT = "Licensed Materials - Property of IBM, " + //$NON-NLS-1$
                                            ", (C) 5724-U69 " + //$NON-NLS-1$
                                            "Copyright IBM Corp. 2008, 2010 - All Rights reserved. " + //$NON-NLS-1$
                                            "US Government Users Restricted Rights - Use, duplication or " + //$NON-NLS-1$
                                            "disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	// Logging related
	private static final String CLASS_NAME = FileBasedLayoutXmlHandler.class.getName();

	private static final Logger logger = Logger.getLogger(CLASS_NAME);

	/**
	 * Has no identifier or template of its own; LayoutHandler ignores the layout element, so the
	 * file's top-level elements become children of this node.
	 */
	private TreeNode rootNode;

	public FileBasedLayoutXmlHandler() {

		final boolean isLoggingFiner = logger.isLoggable(Level.FINER);

		if (isLoggingFiner) {
			logger.entering(CLASS_NAME, "LayoutXmlParser()");
		}

		rootNode = new ContainerLayoutTreeNodeImpl();

	}

	public void parseLayoutStream(final InputStream inputStream) throws TransformerException {

		final boolean isLoggingFiner = logger.isLoggable(Level.FINER);
		final boolean isLoggingFinest = logger.isLoggable(Level.FINEST);

		if (isLoggingFiner) {
			logger.entering(CLASS_NAME, "parseLayoutStream(InputStream)", inputStream);
		}

		try {
			if (isLoggingFinest) {
				logger.logp(Level.FINEST, CLASS_NAME, "parseLayoutStream(InputStream)",
						"creating new transformer");
			}
			// A transformer created without a stylesheet copies the input events unchanged to the
			// result, which here means feeding them to the handler.
			final Transformer transformer = TransformerFactory.newInstance().newTransformer();
			if (isLoggingFinest) {
				logger.logp(Level.FINEST, CLASS_NAME, "parseLayoutStream(InputStream)",
						"creating LayoutHandler");
			}
			final LayoutHandler layoutHandler = new LayoutHandler(rootNode);
			if (isLoggingFinest) {
				logger.logp(Level.FINEST, CLASS_NAME, "parseLayoutStream(InputStream)",
						"transforming the XML file");
			}
			// reader that does not resolve external entities or DTDs
			final XMLReader reader;
			try {
				final SAXParserFactory parserFactory = SAXParserFactory.newInstance();
				// Namespace awareness makes the reader fill in local names, which LayoutHandler
				// compares against.
				parserFactory.setNamespaceAware(true);
				// A setFeature call throws if the parser implementation does not recognise the
				// feature, and that failure is reported the same way as a configuration failure,
				// as a TransformerException.
				parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				parserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				reader = parserFactory.newSAXParser().getXMLReader();
			} catch (final ParserConfigurationException e) {
				throw new TransformerException(e);
			} catch (final SAXException e) {
				throw new TransformerException(e);
			}
			// The stream is read but not closed here; the caller owns it and must close it.
			transformer.transform(new SAXSource(reader, new InputSource(inputStream)), new SAXResult(
					layoutHandler));

		} catch (final TransformerException ex) {
			// Failures propagate unchanged and skip the exiting log entry.
			throw ex;
		}

		if (isLoggingFiner) {
			logger.exiting(CLASS_NAME, "parseLayoutStream(InputStream)");
		}

	}

	public TreeNode getRootNode() {
		return this.rootNode;
	}

	public void setRootNode(final TreeNode rootNode) {
		this.rootNode = rootNode;
	}

}
