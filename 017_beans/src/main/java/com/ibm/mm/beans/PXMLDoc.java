/*
 * Wraps a W3C DOM Document so callers can read, edit and serialize it through XPath strings. Each
 * constructor parses or copies its input into the document field through the pooled parsers in
 * parse, then sets the namespace node to the root element and builds the XPath context and prefix
 * resolver. Nearly every accessor or mutator resolves its target with getNode or getNodeList,
 * which run eval against the current context. After each structural change, fixContext replaces
 * the XPath context so later lookups see the edited tree. Text output goes through _toText, which
 * serializes with the document's encoding.
 */
package com.ibm.mm.beans;

import com.ibm.mm.beans.util.CMBTraceLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.transform.TransformerException;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.apache.xml.utils.PrefixResolverDefault;
import org.apache.xpath.XPath;
import org.apache.xpath.XPathContext;
import org.apache.xpath.objects.XObject;
import org.w3c.dom.DOMConfiguration;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.bootstrap.DOMImplementationRegistry;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSSerializer;
import org.w3c.dom.traversal.NodeIterator;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

class PXMLDoc
{
	private static final String copyright = "Example Confidential\n" + "OCO Source Materials\n" + "\n" + "Example Content Manager Enterprise Edition V8  (program number 5724-B19)\n" + "(c ) Copyright Example Corp. 1998,2004.\n" + "\n" + "The source code for this program is not published or otherwise divested of its trade secrets, \n" + "irrespective of what has been deposited with the U.S. Copyright Office.\n";
	private static CMBTraceLog traceLog = new CMBTraceLog(PXMLDoc.class.getName());
	static String schemaFile = "cmbmessages.xsd";
	/**
	 * Global switch checked alongside each validate argument: while it is false, no constructor or
	 * parse call validates, whatever the caller passes.
	 */
	static boolean enableValidate = true;

	public boolean DEBUG = false;
	/**
	 * Set by every parse call as well as by the constructors, so parsing a second input through
	 * this object replaces the tree it wraps.
	 */
	private Document document = null;
	/**
	 * Used by _toText and by the formatter built in getPXMLElement; nothing here changes it.
	 */
	private String encoding = "UTF-8";
	/**
	 * Node whose in-scope namespace declarations resolve XPath prefixes when a call gives no
	 * namespace node; init sets it to the root element.
	 */
	private Node namespaceNode = null;
	private PrefixResolverDefault prefixResolver = null;
	private XPathContext xpathContext = null;

	/**
	 * When validation is on, the document is serialized to a string and reparsed with the
	 * validating parser, so the schema check runs on it and this object holds the reparsed copy.
	 * Otherwise the caller's Document object is kept as is, so later edits here change it too.
	 */
	public PXMLDoc(Document document, boolean validate) throws CMBXMLException
	{
		if (validate && enableValidate)
		{
			OutputFormat outFormat = new OutputFormat(document);
			StringWriter strWriter = new StringWriter(); // this is a string to write out the formatted text
			XMLSerializer xmlSerial = new XMLSerializer(strWriter, outFormat);
			String DOCString = null;
			try
			{
				xmlSerial.serialize(document.getDocumentElement());
			}
			catch (java.io.IOException e)
			{
				PXMLUtil.logError(traceLog, 40000, e.getMessage(), e);
				throw new CMBXMLParsingException(e);
			}
			DOCString = strWriter.toString();
			this.document = parse(DOCString, false, true);

		}
		else
			this.document = document;

		init();
		fixContext();
	}

	public PXMLDoc(File file, boolean validate) throws CMBXMLException
	{
		document = parse(file, validate);
		init();
	}

	public PXMLDoc(InputStream inputStream, boolean validate) throws CMBXMLException
	{
		document = parse(inputStream, validate);
		init();
	}

	/**
	 * Builds a one-element document, such as "<orders />" for rootName "orders" or "<root />" for
	 * null, then appends a deep copy of sourceNode under that root.
	 */
	public PXMLDoc(Node sourceNode, String rootName, boolean validate) throws CMBXMLException
	{
		this(
			"<" + ((rootName == null) ? "root" : rootName) + " />",
			false,
			validate);
		// The root name is used as an XPath relative to the document node, so it selects the root
		// element just created.
		importNode(null, (rootName == null) ? "root" : rootName, sourceNode, true);
	}

	public PXMLDoc(PXMLDoc srcPXMLDoc, Node sourceNode, boolean validate) throws Exception
	{
		// Serializes only the given node with no XML declaration, the "." path selecting the node
		// itself, and parses that text into a new, independent document.
		this(srcPXMLDoc.toText(sourceNode, ".", true, true), false, validate);
	}

	public PXMLDoc(PXMLDoc srcPXMLDoc, String sourceXPath, boolean validate) throws Exception
	{
		// The XPath is resolved in the source document; its first match becomes the new document's
		// content.
		this(srcPXMLDoc, srcPXMLDoc.getSingleNode(null, sourceXPath, null), validate);
	}

	/**
	 * With isSystemId true, contents is read as a location to load from; otherwise it is the XML
	 * text itself.
	 */
	public PXMLDoc(String contents, boolean isSystemId, boolean validate) throws CMBXMLException
	{
		document = parse(contents, isSystemId, validate);
		init();
	}

	/**
	 * Must run after document is set: it points namespace resolution at the root element and
	 * builds a fresh XPath context.
	 */
	private void init()
	{
		namespaceNode = document.getDocumentElement();
		fixContext();
	}

	/**
	 * A null node serializes the whole document. Output is indented, keeps whitespace and uses the
	 * encoding field; omitXmlDeclaration controls the leading declaration.
	 */
	private String _toText(Node node, boolean omitXmlDeclaration)
		throws CMBXMLParsingException
	{
		OutputFormat outFormat = null; // used to format the output xml
		StringWriter strWriter = null; // this is a string to write out the formatted text
		XMLSerializer xmlSerial = null; // this is the actual serializer that does the job

		if (node == null)
			node = document;

		try
		{
			strWriter = new StringWriter();
			xmlSerial = new XMLSerializer();
			xmlSerial.setOutputCharStream(strWriter);
			outFormat = new OutputFormat();
			outFormat.setPreserveSpace(true);
			outFormat.setIndenting(true);
			outFormat.setOmitXMLDeclaration(omitXmlDeclaration);
			outFormat.setEncoding(encoding);
			xmlSerial.setOutputFormat(outFormat);

			// Any node that is not the document node is cast to Element, so only documents and
			// elements may be passed here.
			if (node.getNodeType() == Node.DOCUMENT_NODE)
				xmlSerial.serialize((Document) node);
			else
				xmlSerial.serialize((Element) node);

			return strWriter.toString();
		}
		catch (java.io.IOException e)
		{
			PXMLUtil.logError(traceLog, 40000, e.getMessage(), e);
			throw new CMBXMLParsingException(e.toString(), 1012, e);
		}
	}

	// serializes through the DOM Level 3 load and save API
	private String _toTextDOM3(Node node, boolean omitXmlDeclaration)
		throws CMBXMLParsingException
	{
		LSSerializer lsSerializer = null;
		DOMConfiguration config = null;
		String result = null;

		try
		{
			System.setProperty("org.w3c.dom.DOMImplementationSourceList",
				"org.apache.xerces.dom.DOMImplementationSourceImpl");
			DOMImplementationLS implLS = (DOMImplementationLS) DOMImplementationRegistry.newInstance().getDOMImplementation("LS 3.0");
			lsSerializer = implLS.createLSSerializer();
			config = lsSerializer.getDomConfig();
			if (config.canSetParameter("xml-declaration", !omitXmlDeclaration))
				config.setParameter("xml-declaration", !omitXmlDeclaration);

			result = lsSerializer.writeToString(node);
			if (omitXmlDeclaration && result.startsWith("<?xml"))
				result = result.substring(result.indexOf('>') + 1);	// strip the declaration if it was still written

			return result;
		}
		catch (Exception e)
		{
			PXMLUtil.logError(traceLog, 40000, e.getMessage(), e);
			throw new CMBXMLParsingException(e.getMessage(), 1012, e);
		}
	}

	public Node addAttribute(Node node, String xPath, String attributeName)
		throws CMBXMLParsingException
	{
		if (attributeName.startsWith("@"))
			return appendNode(node, xPath, attributeName);
		else
			return appendNode(node, xPath, "@" + attributeName);
	}

	/**
	 * The source node is appended as the last child of the first match. It must already belong to
	 * this document; importNode copies nodes from other documents.
	 */
	public Node appendNode(Node node, String xPath, Node sourceNode)
		throws CMBXMLParsingException
	{

		Node targetNode = null;

		targetNode = getNode(node, xPath);
		targetNode.appendChild(sourceNode);
		fixContext();


		return sourceNode;
	}

	/**
	 * A name starting with "@" adds that attribute to the matched node, which must then be an
	 * Element, and returns the Attr. Any other name creates a new element appended as the last
	 * child and returns it. For example, appendNode(null, "/root", "item") adds <item/> at the end
	 * of the root.
	 */
	public Node appendNode(Node node, String xPath, String name)
		throws CMBXMLParsingException
	{

		Node result = null;
		Node targetNode = null;
		Element element = null;

		targetNode = getNode(node, xPath);

		if (name.startsWith("@"))										//Add attribute
		{
			element = (Element) targetNode;
			String attributeName = name.substring(1);

			element.setAttribute(attributeName, null);
			fixContext();

			result = element.getAttributeNode(attributeName);
		}
		else
		{
			element = document.createElement(name);

			targetNode.appendChild(element);
			fixContext();

			result = element;
		}

		return result;
	}

	/**
	 * Like appendNode, but elements are created in the given namespace URI. The attribute branch
	 * uses plain setAttribute, so the namespace applies only to elements.
	 */
	public Node appendNodeWithNS(Node node, String xPath, String name, String namespace)
		throws CMBXMLParsingException
	{
		Node result = null;
		Node targetNode = null;
		Element element = null;
		targetNode = getNode(node, xPath);

		if (name.startsWith("@"))										//Add attribute
		{
			element = (Element) targetNode;
			String attributeName = name.substring(1);
			element.setAttribute(attributeName, null);
			fixContext();

			result = element.getAttributeNode(attributeName);
		}
		else
		{

			element = document.createElementNS(namespace, name);
			targetNode.appendChild(element);
			fixContext();

			result = element;
		}

		return result;
	}

	public Node clearNode(Node node)
		throws CMBXMLParsingException
	{
		return clearNode( node, false );
	}

	/**
	 * Null input returns null. An attribute just loses its value. Any other node loses its element
	 * children, while its text children stay: <a x="1">t<b/></a> becomes <a x="1">t</a>, or <a
	 * x="">t</a>-style with x nulled when clearAttrValue is true.
	 */
	public Node clearNode(Node node, boolean clearAttrValue)
		throws CMBXMLParsingException
	{
		NamedNodeMap attributes = null;
		int length = 0;
		if (node == null)
			return null;

		switch (node.getNodeType()) {
		    case Node.ATTRIBUTE_NODE:
		    	node.setNodeValue(null);
		    	break;
			default:
				if (clearAttrValue && (node.getAttributes() != null))
				{
					attributes = node.getAttributes();
					length = attributes.getLength();
					for (int i = 0; i < length; i++)
						attributes.item(i).setNodeValue(null);
				}
				removeNodeList(node, "./*");
		}
		return node;
	}

	public Node clearNode(Node sourceNode, String xPath)
			throws CMBXMLParsingException
	{
		Node targetNode = null;

		targetNode = getNode(sourceNode, xPath);

		return clearNode(targetNode, false);
	}

	public Node clearNode(Node sourceNode, String xPath, boolean clearAttrValue)
			throws CMBXMLParsingException
	{
		Node targetNode = null;

		targetNode = getNode(sourceNode, xPath);

		return clearNode(targetNode, clearAttrValue);
	}

	public Node cloneNode(Node node, String xPath)
		throws CMBXMLParsingException
	{
		boolean deep = true;
		return cloneNode(node, xPath, deep);
	}

	/**
	 * Copies the first match; deep copies its whole subtree, while a shallow copy of an element
	 * keeps its attributes but no children. The copy has no parent until it is appended.
	 */
	public Node cloneNode(Node node, String xPath, boolean deep)
		throws CMBXMLParsingException
	{
		Node targetNode = null;

		targetNode = getNode(node, xPath);
		return targetNode.cloneNode(deep);
	}

	//__________________________________________________________________________

	/**
	 * create a copy of this object by serializing and then deserializing it.
	 *
	 * @param		validate boolean
	 * @return		PXMLDoc object
	 */
	public PXMLDoc clonePXMLDoc(boolean validate)
		throws CMBXMLParsingException
	{
		PXMLDoc newPXMLDoc = null;
		String tmpStr = null;

		try
		{
			tmpStr = toText();
			newPXMLDoc = new PXMLDoc(tmpStr, false, validate);
			return newPXMLDoc;
		}
		catch (Exception e)
		{
			PXMLUtil.logError(traceLog, 40000, e.getMessage(), e);
			throw new CMBXMLParsingException(e.getMessage(), 1012, e);
		}
	}

	/**
	 * Does nothing for null or for the document node, so removals that match the root document
	 * leave the tree as it was.
	 */
	private void deleteNode(Node targetNode)
	{
		Node parent = null;

		if ((targetNode != null) && (targetNode.getNodeType() != Node.DOCUMENT_NODE)) // no effect on the document node
		{
			parent = targetNode.getParentNode();
			parent.removeChild(targetNode);
		}
	}

	/**
	 * Runs xPath with node as the context node, defaulting to the document when node is null. A
	 * non-null namespaceNode gets its own prefix resolver for this call; otherwise the
	 * document-wide one is used. A null or empty expression throws before any evaluation.
	 */
	public XObject eval(Node node, String xPath, Node namespaceNode)
		throws CMBXMLParsingException
	{
		String exprStr = null;
		PrefixResolverDefault localPrefixResolver = null;
		XObject xpathEvalResult = null;
		XPath xpathString = null;
		int DATASOURCE_CONSTANT = -1;
		int contextNode = DATASOURCE_CONSTANT;
		
		if ((xPath == null) || (xPath.length() == 0))
		{
			throw new CMBXMLParsingException(CMBResourceCenter.getMessageString("MID_PXMLDOC_NULL_XPATH"));
		}
		
		try
		{
			exprStr = xPath;

			if (node == null)
			{
				node = document;
			}
			if (namespaceNode == null)
			{
				localPrefixResolver = prefixResolver;
			}
			else
			{
				localPrefixResolver = createPrefixResolver(namespaceNode);
			}
			xpathString = new XPath(exprStr, null, prefixResolver, XPath.SELECT, null);
			// The XPath engine works on its own handles rather than DOM nodes, so the context node
			// is converted through the current context.
			contextNode = xpathContext.getDTMHandleFromNode(node);
			xpathEvalResult = xpathString.execute(xpathContext, contextNode, localPrefixResolver);
		}
		//catch Transformer exception
		catch (TransformerException e)
		{
			PXMLUtil.logError(traceLog, 40000, e.getMessage(), e);
			throw new CMBXMLParsingException(e);
		}
		return xpathEvalResult;
	}

	/**
	 * Called after each edit of the tree: it starts a fresh XPath context, so no node handles
	 * built before the change are reused, and rebuilds the prefix resolver from namespaceNode.
	 */
	protected void fixContext()
	{
		xpathContext = new XPathContext();
		prefixResolver = (namespaceNode == null) ? null : createPrefixResolver(namespaceNode);
	}

	/**
	 * A document node is replaced by its root element, because prefixes are resolved from the
	 * namespace declarations in scope on an element.
	 */
	protected PrefixResolverDefault createPrefixResolver(Node node)
	{
		Node refNode = node;

		if (node.getNodeType() == Node.DOCUMENT_NODE)
			refNode = ((Document) node).getDocumentElement();

		return new PrefixResolverDefault(refNode);
	}

	/**
	 * Collects the attributes of targetNode through the "@*" path into a map of qualified name to
	 * value. A null node gives null; a node without attributes gives an empty map.
	 */
	public HashMap getAttributes(Node targetNode)
		throws CMBXMLParsingException
	{
		HashMap attributeMap = null;
		NodeList nodeList = null;

		if (targetNode != null)
		{
			nodeList = getNodeList(targetNode, "@*");
			if (nodeList != null)
			{
				int length = nodeList.getLength();
				attributeMap = new HashMap();
				Node curNode = null;

				for (int i = 0; i < length; i++)
				{
					curNode = nodeList.item(i);
					attributeMap.put(curNode.getNodeName(), curNode.getNodeValue());
				}
			}
		}

		return attributeMap;
	}

	public HashMap getAttributes(Node node, String xPath)
		throws CMBXMLParsingException
	{
		Node targetNode = null;

		targetNode = getNode(node, xPath);
		return getAttributes(targetNode);
	}

	public Document getDocument()
	{
		return document;
	}

	public String getEncoding()
	{
		return encoding;
	}

	/**
	 * The context node also serves as the namespace node, so prefixes in xPath resolve against the
	 * declarations in scope there; with a null node, eval falls back to the document-wide
	 * resolver.
	 */
	public Node getNode(Node node, String xPath)
		throws CMBXMLParsingException
	{

		return getSingleNode(node, xPath, node);
	}

	/**
	 * Always counts from the document root, whatever the XPath's prefix context.
	 */
	public int getNodeCount(String xPath)
			throws CMBXMLParsingException
	{
		NodeList nodes = null;
		int count = 0;

		nodes = getNodeList(null, xPath);
		count = nodes.getLength();

		return count;
	}

	public NodeIterator getNodeIterator(Node node, String xPath)
		throws CMBXMLParsingException
	{

		return getNodeIterator(node, xPath, null);
	}

	public NodeIterator getNodeIterator(Node node, String xPath, Node namespaceNode)
		throws CMBXMLParsingException
	{
		NodeIterator result = null;

		try
		{
			result = eval(node, xPath, namespaceNode).nodeset();
		}
		catch (TransformerException e)
		{
			PXMLUtil.logError(traceLog, 40000, e.getMessage(), e);
			throw new CMBXMLParsingException(e);
		}

		return result;
	}

	public NodeList getNodeList(Node node, String xPath)
		throws CMBXMLParsingException
	{
		return getNodeList(node, xPath, null);
	}

	public NodeList getNodeList(Node node, String xPath, Node namespaceNode)
		throws CMBXMLParsingException
	{
		NodeList result = null;

		try
		{
			result = eval(node, xPath, namespaceNode).nodelist();
		}
		catch (TransformerException e)
		{
			PXMLUtil.logError(traceLog, 40000, e.getMessage(), e);
			throw new CMBXMLParsingException(e);
		}

		return result;
	}

	public PXMLElement getPXMLElement(Node sourceNode, boolean isRecursive)
			throws CMBXMLParsingException
	{
		PXMLText formatter = new PXMLText();
		formatter.setEncoding(encoding);
		return getPXMLElement(sourceNode,isRecursive,formatter);
	}

	/**
	 * Converts the DOM node into a PXMLElement holding its name, attributes and direct text. With
	 * isRecursive, each element child is converted the same way and added in document order; text,
	 * comments and other child types are not turned into children. The same formatter is given to
	 * every element in the tree. A null node gives null.
	 */
	public PXMLElement getPXMLElement(Node sourceNode, boolean isRecursive, PXMLText formatter)
		throws CMBXMLParsingException 
	{
		int length = 0;
		HashMap map = null;
		PXMLElement pxmlElement = null;
		String attrName = null;

		Node curNode = null;
		NodeList nodeList = null;
		String nodeName = null;
		Iterator it = null;

		if (sourceNode == null)
			return null;

		nodeName = sourceNode.getNodeName();
		pxmlElement = new PXMLElement(nodeName);
		pxmlElement.setFormatter(formatter);
		map = getAttributes(sourceNode);
		if (map != null)
		{
			it = map.keySet().iterator();
			while (it.hasNext())
			{
				attrName = (String) it.next();
				pxmlElement.addAttr(attrName, (String) map.get(attrName));
			}
		}

		// "." selects sourceNode itself, so content is only its own text children, joined, not
		// text inside descendants.
		pxmlElement.setContent(getText(sourceNode, "."));
		if (isRecursive)
		{
			nodeList = sourceNode.getChildNodes();
			length = nodeList.getLength();
			curNode = null;
			for (int i = 0; i < length; i++)
			{
				curNode = nodeList.item(i);
				if (curNode.getNodeType() == Node.ELEMENT_NODE)
					pxmlElement.addChild(getPXMLElement(curNode, isRecursive, formatter));
			}
		}

		return pxmlElement;
	}

	public PXMLElement getPXMLElement(Node sourceNode, String xPath, boolean isRecursive)
			throws CMBXMLParsingException
	{
		Node node = getNode(sourceNode, xPath);
		return getPXMLElement(node, isRecursive);
	}

	public PXMLElement getPXMLElement(Node sourceNode, String xPath, boolean isRecursive,PXMLText formatter)
			throws CMBXMLParsingException
	{
		Node node = getNode(sourceNode, xPath);
		return getPXMLElement(node, isRecursive,formatter);
	}

	/**
	 * Returns the first match from the node iterator, or null when nothing matches.
	 */
	public Node getSingleNode(Node node, String xPath, Node namespaceNode)
		throws CMBXMLParsingException
	{
		//If more than one node matches, return the first node in the nodeIterator.
		NodeIterator nIterator = getNodeIterator(node, xPath, namespaceNode);
		return nIterator.nextNode();
	}

	/**
	 * For a text or CDATA node, returns it joined with the text and CDATA siblings that directly
	 * follow it. For any other node, joins only its direct text and CDATA children:
	 * <a>x<b>y</b>z</a> gives "xz". Null gives null; a node with no text gives "".
	 */
	public String getText(Node node)
	{
		Node nextNode = null;
        NodeList nodeList = null;
		StringBuffer aBuffer = null;

		if (node == null)
			return null;

		aBuffer = new StringBuffer();
		if (isTextNode(node))
		{
			aBuffer.append(node.getNodeValue());
			nextNode = node.getNextSibling();
			while (isTextNode(nextNode))
			{
				aBuffer.append(nextNode.getNodeValue());
				nextNode = nextNode.getNextSibling();
			} //while
		}
		else
		{
			nodeList = node.getChildNodes();
			for (int i = 0; i < nodeList.getLength(); i++)
			{
				if (isTextNode(nodeList.item(i)))
					aBuffer.append(nodeList.item(i).getNodeValue());
			} //for
		} //else

		return aBuffer.toString();
	}

	public String getText(Node node, String xPath)
		throws CMBXMLParsingException
	{
		return getText(getNode(node, xPath));
	}

	/**
	 * Evaluated from the document root; a path that matches nothing gives null.
	 */
	public String getText(String xPath)
			throws CMBXMLParsingException 
	{
		String value = null;
		Node node = null;	
		node  = getNode(null,xPath);
		value = getText(node);
		return value;
	}

	public Vector getVectorOfNodeList(Node node, String xPath)
		throws CMBXMLParsingException
	{
		Vector vectorOfNodes = null;
		NodeList nodeList = null;

		vectorOfNodes = new Vector();
		nodeList = getNodeList(node, xPath);
		int length = nodeList.getLength();
		for (int i = 0; i < length; i++)
			vectorOfNodes.addElement(nodeList.item(i));

		return vectorOfNodes;
	}

	/**
	 * Null gives false. For an element, true as soon as a child whose type is not ATTRIBUTE_NODE
	 * is found; other node types use DOM hasChildNodes.
	 */
	public boolean hasChildNodes(Node node)
		throws CMBXMLParsingException
	{
		Node curNode = null;
		NodeList nodeList = null;
		boolean result = false;
		int type = Node.ATTRIBUTE_NODE;

		if (node != null)
		{
			switch (node.getNodeType())
			{
				case Node.ELEMENT_NODE:

					nodeList = node.getChildNodes();
					int length = nodeList.getLength();
					for (int i = 0; i < length; i++)
					{
						curNode = nodeList.item(i);
						type = curNode.getNodeType();
						if (type != Node.ATTRIBUTE_NODE)
						{
							result = true;
							break;
						}
					}
					break;

				default:
					result = node.hasChildNodes();
			}

			// if
		}

		return result;
	}

	public boolean hasChildNodes(Node rootNode, String xPath)
		throws CMBXMLParsingException
	{
		Node targetNode = null;

		targetNode = getNode(rootNode, xPath);
		return hasChildNodes(targetNode);
	}

	/**
	 * Appends a copy of each child of sourceNode to the first match of xPath, in order, and
	 * returns that target. sourceNode itself is not copied, and xPath must match a node.
	 */
	public Node importChildren(Node targetNode, String xPath, Node sourceNode, boolean isDeep)
		throws CMBXMLParsingException
	{
		NodeList nodeList = null;
		Node result = null;
		Node tmpNode = null;
		tmpNode = getNode(targetNode, xPath);
		nodeList = sourceNode.getChildNodes();

		for (int i = 0; i < nodeList.getLength(); i++)
		{
			tmpNode.appendChild(document.importNode(nodeList.item(i), isDeep));
		}

		fixContext();

		result = tmpNode;
		return result;
	}

	/**
	 * Copies sourceNode into this document and appends the copy as the last child of the first
	 * match. If xPath matches nothing, the tree is left unchanged and null is returned; otherwise
	 * the copy is returned.
	 */
	public Node importNode(Node targetNode, String xPath, Node sourceNode, boolean isDeep)
		throws CMBXMLParsingException
	{
		Node result = null;
		Node tmpNode = null;

		tmpNode = getNode(targetNode, xPath);

		if (tmpNode != null)
		{
			result = document.importNode(sourceNode, isDeep);
			tmpNode.appendChild(result);
			fixContext();
		}

		return result;
	}

	/**
	 * Treats CDATA sections as text. A null node gives false, which ends getText's sibling walk at
	 * the last sibling.
	 */
	boolean isTextNode(Node aNode)
	{

		if (aNode == null)
			return false;

		boolean result = false;
		if ((aNode.getNodeType() == Node.CDATA_SECTION_NODE) ||
			(aNode.getNodeType() == Node.TEXT_NODE))
			result = true;
		return result;
	}

    /**
     * Takes a builder from the validating or the plain pool, parses the file into the document
     * field and returns it. SAX and I/O failures are logged, printed and wrapped in
     * CMBXMLParsingException.
     */
    public Document parse(File XMLFile, boolean validate)
    	throws CMBXMLException, CMBXMLParsingException
    {
		try
		{

			if (validate && enableValidate)
			{
				_parser = PDOMValidatingParserPool.getInstance().getParser();
				document = _parser.parse(XMLFile);
			}
			else
			{
				_parser = PDOMParserPool.getInstance().getParser();
				document = _parser.parse(XMLFile);
			}
			return (document);

			//catch SAX exception
		}
		catch (SAXException e)
		{
			PXMLUtil.logError(traceLog, 40000, e.getMessage(), e);
			e.printStackTrace();
			throw new CMBXMLParsingException(e);
		}
		//catch IO exception
		catch (IOException e)
		{
			PXMLUtil.logError(traceLog, 40000, e.getMessage(), e);
			e.printStackTrace();
			throw new CMBXMLParsingException(e);
		}
		finally
		{
			// Runs on success and on failure, and picks the pool with the same test used when the
			// parser was taken, so the parser goes back where it came from.
			if (validate && enableValidate)
				PDOMValidatingParserPool.getInstance().freeParser();
			else
				PDOMParserPool.getInstance().freeParser();
		}
	}

	/**
	 * Same pool handling as the file version, without printing stack traces.
	 */
	public Document parse(org.xml.sax.InputSource inputSource, boolean validate) throws CMBXMLException
	{
		try
		{
			if (validate && enableValidate)
			{
				_parser = PDOMValidatingParserPool.getInstance().getParser();
				document = _parser.parse(inputSource);
			}
			else
			{
				_parser = PDOMParserPool.getInstance().getParser();
				document = _parser.parse(inputSource);
			}
			return (document);
			//catch SAX exception
		}
		catch (SAXException e)
		{
			PXMLUtil.logError(traceLog, 40000, e.getMessage(), e);
			throw new CMBXMLParsingException(e);
		}
		//catch IO exception
		catch (IOException e)
		{
			PXMLUtil.logError(traceLog, 40000, e.getMessage(), e);
			throw new CMBXMLParsingException(e);
		}
		finally
		{
			if (validate && enableValidate)
				PDOMValidatingParserPool.getInstance().freeParser();
			else
				PDOMParserPool.getInstance().freeParser();
		}
	}

	public Document parse(InputStream inStream, boolean validate)
		throws CMBXMLException
	{
		org.xml.sax.InputSource is = new org.xml.sax.InputSource();
		is.setByteStream(inStream);
		return parse(is,validate);
	}

	public Document parse(String contents, boolean isSystemId, boolean validate)
		throws CMBXMLException
	{

		if (isSystemId)
		{
			org.xml.sax.InputSource is = new org.xml.sax.InputSource();
			is.setSystemId(contents);
			return parse(is, validate);
		}
		else
			return parse(contents,validate);
	}

	public Document parse(String contents, boolean validate) throws CMBXMLException
	{
		return parse(new InputSource(new StringReader(contents)),validate);
	}

	/**
	 * Holds the builder most recently taken from a pool by parse.
	 */
	private DocumentBuilder _parser = null;

	DocumentBuilder getParser() throws CMBXMLException
	{
		return _parser;
	}

	public void removeNode(Node node)
		throws CMBXMLParsingException
	{
		deleteNode(node);
		fixContext();
	}

	/**
	 * Removes only the first match of xPath; a miss or a match on the document node leaves the
	 * tree unchanged.
	 */
	public void removeNode(Node rootNode, String xPath)
		throws CMBXMLParsingException
	{
		Node targetNode = null;

		targetNode = getNode(rootNode, xPath);
		deleteNode(targetNode);
		fixContext();
	}

	/**
	 * Collects every match before the loop, then detaches each one, skipping the document node,
	 * and refreshes the XPath context once at the end. The returned list holds the removed nodes.
	 */
	public NodeList removeNodeList(Node node, String xPath)
			throws CMBXMLParsingException
	{
		NodeList nodeList = null;
		Node currNode = null;
		int length = 0;

		nodeList = getNodeList(node, xPath);
		length = nodeList.getLength();
		for (int i = 0; i < length; i++)
		{
			currNode = nodeList.item(i);
			deleteNode(currNode);
		} //for

		fixContext();
		return nodeList;
	}

	/**
	 * The old node is removed and a deep copy of newNode is appended as the last child of its
	 * former parent, not at the old position: replacing a in <p><a/><b/></p> with <c/> gives
	 * <p><b/><c/></p>. A document-node match changes nothing. The old, now detached node is
	 * returned.
	 */
	public Node replaceNode(Node node, String xPath, Node newNode)
			throws CMBXMLParsingException
	{
		Node targetNode = null, parentNode = null;
		targetNode = getNode(node, xPath);

		if (targetNode.getNodeType() != Node.DOCUMENT_NODE)
		{
			parentNode = targetNode.getParentNode();
			removeNode(targetNode, ".");
			importNode(parentNode, ".", newNode, true);
		}

		return targetNode;
	}

	public Node getNameSpace()
	{
		return namespaceNode;
	}

	/**
	 * Changes the prefix context for later XPath calls made without a namespace node; fixContext
	 * rebuilds the resolver from this node, so later edits keep it. Null clears prefix resolution.
	 */
	public void setNameSpace(Node node)
	{
		namespaceNode = node;
		if (namespaceNode == null)
			prefixResolver = null;
		else
			prefixResolver = createPrefixResolver(node);
	}

	public void setNameSpace(Node rootNode, String xPath)
			throws CMBXMLParsingException
	{
		Node node = getSingleNode(rootNode, xPath, null);
		setNameSpace(node);
	}

	/**
	 * An attribute gets the text as its value, with null stored as "". For other nodes, every
	 * direct text and CDATA child is removed and, unless text is null, one new text node is
	 * appended after the remaining children: <a>x<b/>y</a> with "z" becomes <a><b/>z</a>.
	 */
	public Node setText(Node node, String text)
		throws CMBXMLParsingException
	{
		int length = 0;
		Node result = null;
		String cdataNode = null;
		NodeList nodeList = null;

		if (node == null)
			throw new CMBXMLParsingException(CMBResourceCenter.getMessageString("MID_PXMLDOC_NULL_TARGET_NODE"));
		if (node.getNodeType() == Node.ATTRIBUTE_NODE)
		{
			if (text == null)
				text = "";
			node.setNodeValue(text);
		}
		else
		{
			nodeList = node.getChildNodes();
			length = nodeList.getLength();
			// walk backwards because the child list shrinks as text nodes are removed
			for (int i = length - 1; i >= 0; i--)
			{
				result = nodeList.item(i);
				if (isTextNode(result))
					node.removeChild(result);
			}

			// for
			if (text != null)
			{
				if (text.startsWith("<![CDATA["))
				{
                        // "<![CDATA[" is 9 characters and the last 3 are taken as the closing
                        // "]]>", so "<![CDATA[a<b]]>" becomes a CDATA section holding "a<b".
                        cdataNode = text.substring(9, text.length() - 3);
					result = document.createCDATASection(cdataNode);
				}
				else
					result = document.createTextNode(text);

				node.appendChild(result);
			} //if
		} //if

		fixContext();
		return node;
	}

	public Node setText(Node sourceNode, String xPath, String text)
			throws CMBXMLParsingException
	{
		Node targetNode = null;
		targetNode = getNode(sourceNode, xPath);
		return setText(targetNode, text);
	}


	/* This will generate everything from root.*/
	public String toText()
		throws Exception
	{
		String result = null;
		// "/" selects the document node, so the whole tree is written, with an XML declaration.
		result = toText(null, "/", false);
		return result;
	}

	/* This will generate everything from root.*/
	public String toText(boolean omitXmlDeclaration)
			throws Exception
	{
		String result = null;
		result = toText(null, "/", omitXmlDeclaration);
	return result;
	}

	public String toText(Node node, String xPath)
		throws Exception
	{

		return toText(node, xPath, false);
	}

	public String toText(Node node, String xPath, boolean omitXmlDeclaration)
			throws Exception
	{
		String outputFormat = null;

		outputFormat = xPath;
		outputFormat = toText(node, outputFormat, true, omitXmlDeclaration);
		return outputFormat;
	}

	/**
	 * Serializes every match of xPath, in order, into one string. Text matches add their joined
	 * text; other matches must be the document node or elements. With isOriginal false, each
	 * element is shallow-copied first, so only its tag and attributes are written. Unless
	 * omitXmlDeclaration is set, only the first match may carry a declaration, since cnt counts
	 * text matches too: if the first match is text, no declaration is written.
	 */
	public String toText(Node node, String xPath, boolean isOriginal, boolean omitXmlDeclaration)
	throws Exception
	{
		Node target = null;
		NodeIterator it = null;
		int cnt = 0;
		StringBuffer buffer = null;

		String result = null;

		buffer = new StringBuffer();

		it = getNodeIterator(node, xPath);
		while ((target = it.nextNode()) != null)
		{
			if (isTextNode(target))
				buffer.append(getText(target));
			else
			{
				if (isOriginal == false)
				{
					target = cloneNode(target, ".", false);
				}

				if (omitXmlDeclaration)
				{
					buffer.append(_toText(target, true));
				}
				else if (cnt == 0)
				{
					buffer.append(_toText(target, false));
				}
				else
				{
					buffer.append(_toText(target, true));
				}
			}

			// else
			cnt++;
		} // while

		result = buffer.toString();
		return result;
	}

		public String toText2()
				throws Exception
		{
				String result = null;
				result = toText2(null, "/", false);
				return result;
		}

		/* This will generate everything from root.*/
		public String toText2(boolean omitXmlDeclaration) throws Exception
		{
				String result = null;
				result = toText2(null, "/", omitXmlDeclaration);
				return result;
		}

		public String toText2(Node node, String xPath)
				throws Exception
		{
				return toText2(node, xPath, false);
		}

		public String toText2(Node node, String xPath, boolean omitXmlDeclaration)
				throws Exception
		{
				String outputFormat = null;

				outputFormat = xPath;
				outputFormat = toText2(node, outputFormat, true, omitXmlDeclaration);
				return outputFormat;
		}

		/**
		 * Builds its output in the same way as the four-argument toText, match by match, with the
		 * same declaration and shallow-copy handling.
		 */
		public String toText2(Node node, String xPath, boolean isOriginal, boolean omitXmlDeclaration)
				throws Exception
		{
				Node target = null;
				NodeIterator it = null;
				int cnt = 0;
				StringBuffer buffer = null;

				String result = null;

				buffer = new StringBuffer();

				it = getNodeIterator(node, xPath);
				while ((target = it.nextNode()) != null)
				{
						if (isTextNode(target))
								buffer.append(getText(target));
						else
						{
								if (isOriginal == false)
								{
										target = cloneNode(target, ".", false);
								}

								if (omitXmlDeclaration)
								{
										buffer.append(_toText(target, true));
								}
								else if (cnt == 0)
								{
										buffer.append(_toText(target, false));
								}
								else
								{
										buffer.append(_toText(target, true));
								}
						}																		// else
						cnt++;
				} // while

				result = buffer.toString();
				return result;
		}

}
