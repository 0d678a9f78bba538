/*
 * Builds DOM nodes from XML input through one shared, namespace-aware, non-validating
 * DocumentBuilderFactory held by the singleton instance. The constructor configures the factory
 * once; getDocumentBuilder then makes a fresh builder for each call from cloneNode and getNode.
 * getNode accepts a Node as is, drains an XMLEventReader into a DOMResult, or parses a String. For
 * the last two it returns the root element rather than a Document.
 */
package zero.assemble.flow.util;

import com.ibm.mm.server.pipeline.message.PipelineMessage;

import java.io.StringReader;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLEventWriter;
import javax.xml.stream.XMLStreamException;
import javax.xml.transform.dom.DOMResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import zero.assemble.flow.stream.utils.StAXUtils;

public class DOMUtils {
	
	private static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft, , " + 
	"(C) 5724-U69 Copyright Examplesoft Corp. 2008 - All Rights reserved. US Government " +
	"Users Restricted Rights - Use, duplication or disclosure restricted by " +
	"GSA ADP Schedule Contract with Examplesoft Corp.";
	
	private static final String CLASS_NAME = DOMUtils.class.getCanonicalName();
	private static final Logger logger = Logger.getLogger(CLASS_NAME);
	
	public final static DOMUtils instance = new DOMUtils();
	
	private DocumentBuilderFactory documentBuilderFactory = null;
	
	protected DOMUtils() {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		dbf.setValidating(false);
		// do not resolve external entities or DTDs
		try {
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (ParserConfigurationException e) {
			// setFeature stops at the first feature the parser rejects, so any features after it
			// in the block stay unset, and the factory is still kept.
			logger.log(Level.WARNING, e.getMessage(), e);
		}
		documentBuilderFactory = dbf;
	}
	
	/**
	 * A new builder on each call, because a DocumentBuilder is not guaranteed to be thread-safe
	 * while the shared factory is only read after construction; a configuration failure becomes an
	 * unchecked RuntimeException.
	 */
	public DocumentBuilder getDocumentBuilder() {
		try {
			return documentBuilderFactory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
			throw new RuntimeException(e);
		} 
	}
	
	// Copies the node (or a document's root element) into a new document
	public Node cloneNode(Node node) {
		if (node instanceof Document) {
			// A whole Document cannot be imported into another document, so its root element is
			// copied instead.
			node = ((Document)node).getDocumentElement();
		}
		
		Document ownerDoc = getDocumentBuilder().newDocument();
		Node clone = ownerDoc.importNode(node, true);
		// Appending makes the clone the new document's root, so the returned node has that
		// document as its owner and parent.
		ownerDoc.appendChild(clone);
		return clone;
	}
	
	public Node getNode(Object input) {
		Node root = null;
		
		if (input == null) {
			throw new IllegalArgumentException(PipelineMessage.getString("CREATE_NODE_ERROR","NULL"));
		}
		
		// The given node itself is returned, not a copy, so changes made through the result reach
		// the caller's tree.
		if (input instanceof Node) {
			root = (Node)input;
		} else if (input instanceof XMLEventReader) {
			DOMResult result = XSLTUtils.instance.createDOMResult();
			try {
				XMLEventWriter writer = StAXUtils.instance.getOutputFactory().createXMLEventWriter(result);
				writer.add((XMLEventReader)input);
				// Flushing pushes any buffered events into the DOMResult before its node is read
				// below.
				writer.flush();
			} catch (XMLStreamException e) {
				throw new RuntimeException(e);
			}
			root = result.getNode();
			if (root instanceof Document) {
				root = ((Document)root).getDocumentElement();
			}
		} else if (input instanceof String) {
			// Any parse failure, including malformed XML, is wrapped in an unchecked
			// RuntimeException.
			InputSource is = new InputSource(new StringReader((String)input));
			try {
				root = getDocumentBuilder().parse(is).getDocumentElement();
			} catch (Exception e) {
				throw new RuntimeException(e);
			} 
		} else {
			throw new IllegalArgumentException(PipelineMessage.getString("CREATE_NODE_ERROR", 
	                input.toString())); 
		}
		
		return root;
		
	}
	
}
