package com.ibm.mm.beans;

import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.security.SecureRandom;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class CMBXMLServices implements CMBXMLConstant, CMBBaseConstant {
    private String    serverName = new String("cmbdb");
    private int       portNumber = 1919;
    private String    RMIHostname = new String("");
    private short     connectionType = 2;
    private String    connectString = new String("");
    private String    cC2MimeURL = null;
    private String    mime2AppURL = null;
    private String    clientURL = null;
    private String    csURL = null;
    /**
     * Static, so the version and encoding appear in the header of every instance's replies. The
     * two-argument constructor changes them for all instances.
     */
    private static String xmlVersion = "1.0";
    private static String encoding = "UTF-8";
    private DOMParser parser;
    /*
     * getServerName
     */
    public String    getServerName() { return serverName; }
    /*
     * setServerName
     */
    public void setServerName(String newServerName){
        // Setters for settings the pool also holds pass the new value on to connectionPool.
        // setConnectString and setMime2AppURL keep the value only in this object.
        serverName = newServerName;
        connectionPool.setServerName(serverName);
    }
    /*
     * getPortNumber
     */
    public int    getPortNumber() { return portNumber; }
    /*
     * setPortNumber
     */
    public void    setPortNumber(int newPortNumber){
    	portNumber = newPortNumber;
    	connectionPool.setPortNumber(portNumber);
    }
    /*
     * getRMIHostname
     */
    public String    getRMIHostname() { return RMIHostname; }
    /*
     * setRMIHostname
     */
    public void    setRMIHostname(String newHostname){
		RMIHostname = newHostname;
		connectionPool.setRMIHostname(RMIHostname);
    }
    /*
     * getConnectionType
     */
    public short   getConnectionType() { return connectionType; }
    /*
     * setConnectionType
     */
    public void    setConnectionType(short newConnectionType){
    	connectionType = newConnectionType;
    	connectionPool.setConnectionType(connectionType);
    }
    /*
     * getConnectString
     */
    public String  getConnectString() { return connectString; }
    /*
     * setConnectString
     */
    public void    setConnectString(String newConnectString){
		connectString = newConnectString;
    }
    /*
     * getCC2MimeURL
     */
    public String  getCC2MimeURL() { return cC2MimeURL; }
    /*
     * setCC2MimeURL
     */
    public void    setCC2MimeURL(String connector2MimeResourceURL){
    	cC2MimeURL = connector2MimeResourceURL;
    	connectionPool.setCC2MimeURL(cC2MimeURL);
    }
    /*
     * getMime2AppURL
     */
    public String  getMime2AppURL() { return mime2AppURL; }
    /*
     * setMime2AppURL
     */
    public void    setMime2AppURL(String mime2ApplicationResourceURL){
		mime2AppURL = mime2ApplicationResourceURL;
    }
    /*
     * getClientURL
     */
    public String  getClientURL() { return clientURL; }
    /*
     * setClientURL
     */
    public void    setClientURL(String clientURL){
    	this.clientURL = clientURL;
    	connectionPool.setClientURLString(clientURL);
    }
    /*
     * getCsURL
     */
    public String	getCsURL() { return csURL; }
    /*
     * setCsURL
     */
    public void    setCsURL(String csURL){
		this.csURL = csURL;
		connectionPool.setCsURLString(csURL);
    }
    /*
     * getXMLVersion
     */
    public static String getXMLVersion() { return xmlVersion; }
    /*
     * setXMLVersion
     */
    public static void    setXMLVersion(String version){	xmlVersion = version;}
    /*
     * getEncoding
     */
    public static String getEncoding() { return encoding; }
    /*
     * setEncoding
     */
    public static void    setEncoding(String newEncoding){	encoding = newEncoding;}
    /**
     * Hashtable of connections
     */
    private Hashtable connections = new Hashtable();
	/**
	 * Hashtable of search results beans
	 */
	private Hashtable searchResults = new Hashtable();
	/**
	 * Connection pool object
	 */
	private CMBConnectionPool connectionPool = new CMBConnectionPool();


/**
 * CMBXMLServices constructor
 */
public CMBXMLServices()
{
	// instansiate a DOM parser object
    try {
		// Fatal errors don't stop the parse; Errors records them per DOM node instead. External
		// general and parameter entities are switched off, so a request document can't make the
		// parser load outside content. All features are set before any parse.
		parser = new DOMParser();
		// Turn on continue-after-fatal-error
		parser.setFeature("http://apache.org/xml/features/continue-after-fatal-error", true);

		// Errors is an inner class that reads the enclosing parser's current-node property. It is
		// therefore created only after parser has been assigned.
		Errors errors = new Errors();
		parser.setErrorHandler(errors);

		// Do not resolve external entities in incoming requests
		parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
		parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

    } catch (ArrayIndexOutOfBoundsException e) {
    } catch (Exception e) {
    }
}
/**
 * CMBXMLServices constructor
 * @param newVersion java.lang.String
 * @param newEncoding java.lang.String
**/
public CMBXMLServices(String newVersion, String newEncoding)
{
	// Sets the shared header values. The DOM parser is created only by the no-argument
	// constructor.
	setXMLVersion(newVersion);
	setEncoding(newEncoding);
}
/**
 * CMBXMLServices constructor for the web services, which pass their configuration: its
 * schemaLocation is the folder of cmbmessages.xsd, against which the messages are validated.
 * @param configuration java.util.Properties
**/
public CMBXMLServices(Properties configuration)
{
	this();
	String location = configuration == null ? null : configuration.getProperty("schemaLocation");
	if (location != null && location.trim().length() > 0)
		PXMLDoc.schemaFile = new java.io.File(location.trim(), "cmbmessages.xsd").toURI().toString();
}
/**
 * Make request method for a message. The reply carries no attachments: part content is
 * returned inside the reply XML. The web services' item requests (cmbmessages.xsd) name each
 * item by a URI made of the part URL and the item's PID.
 * @param request com.ibm.mm.beans.CMBXMLMessage
 * @param partURL java.lang.String
**/
public CMBXMLMessage makeRequest(CMBXMLMessage request, String partURL) throws CMBException
{
	Element root = parseNamespaceAware(request.getAsString());
	if (root != null && CMBXMLConstant.namespaceURI.equals(root.getNamespaceURI())
			&& ITEM_REQUESTS.indexOf("," + root.getLocalName() + ",") >= 0)
		return new CMBXMLMessage(interpretItemRequest(root, partURL), null);
	return new CMBXMLMessage(makeRequest(request.getAsString()), null);
}
private static final String ITEM_REQUESTS = ",RetrieveItemRequest,CreateItemRequest,UpdateItemRequest,DeleteItemRequest,RunQueryRequest,";
private static Element parseNamespaceAware(String xml)
{
	try {
		javax.xml.parsers.DocumentBuilderFactory factory = javax.xml.parsers.DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.setExpandEntityReferences(false);
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return factory.newDocumentBuilder().parse(new InputSource(new java.io.StringReader(xml))).getDocumentElement();
	} catch (Exception e) {
		return null;
	}
}
/** The first child element of the given local name in the messages' namespace, or null. */
private static Element child(Element parent, String localName)
{
	for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
		if (n instanceof Element && localName.equals(n.getLocalName()) && CMBXMLConstant.namespaceURI.equals(n.getNamespaceURI()))
			return (Element) n;
	return null;
}
private static String text(Element parent, String localName)
{
	Element e = parent == null ? null : child(parent, localName);
	return e == null ? null : e.getTextContent().trim();
}
/** The item XML (the first element inside ItemXML) of an Item as text. */
private static String itemXML(Element item) throws Exception
{
	Element itemXML = item == null ? null : child(item, "ItemXML");
	Node n = itemXML == null ? null : itemXML.getFirstChild();
	while (n != null && !(n instanceof Element))
		n = n.getNextSibling();
	if (n == null)
		throw new CMBException("ItemXML is missing");
	java.io.StringWriter out = new java.io.StringWriter();
	javax.xml.transform.Transformer t = javax.xml.transform.TransformerFactory.newInstance().newTransformer();
	t.setOutputProperty(javax.xml.transform.OutputKeys.OMIT_XML_DECLARATION, "yes");
	t.transform(new javax.xml.transform.dom.DOMSource(n), new javax.xml.transform.stream.StreamResult(out));
	return out.toString();
}
private static String pidOf(String uri) throws Exception
{
	int at = uri == null ? -1 : uri.indexOf("pid=");
	if (at < 0)
		throw new CMBException("The item URI " + uri + " names no PID");
	int end = uri.indexOf('&', at);
	return java.net.URLDecoder.decode(uri.substring(at + 4, end < 0 ? uri.length() : end), "UTF-8");
}
/** Adds an Item with its URI, and its item XML when the item is given, to the parent. */
private static void addItem(Element parent, String partURL, com.ibm.mm.sdk.common.DKDDO ddo,
		com.ibm.mm.sdk.xml.DKXMLDataInstanceService service, boolean withXML) throws Exception
{
	Document doc = parent.getOwnerDocument();
	Element item = doc.createElementNS(CMBXMLConstant.namespaceURI, "cmb:Item");
	item.setAttribute("URI", partURL + "?pid=" + java.net.URLEncoder.encode(ddo.getPidObject().pidString(), "UTF-8"));
	if (withXML) {
		Element itemXML = doc.createElementNS(CMBXMLConstant.namespaceURI, "cmb:ItemXML");
		// the connector's DOM is copied over its text into the reply's
		java.io.StringWriter xml = new java.io.StringWriter();
		javax.xml.transform.TransformerFactory.newInstance().newTransformer().transform(new javax.xml.transform.dom.DOMSource(
			((com.ibm.mm.sdk.xml.DKXMLDOMItem) service.extract(ddo, 0)).getXMLItem()), new javax.xml.transform.stream.StreamResult(xml));
		itemXML.appendChild(doc.importNode(parseNamespaceAware(xml.toString()), true));
		item.appendChild(itemXML);
	}
	parent.appendChild(item);
}
/**
 * Interprets a web services item request (retrieve, create, update, delete, run query) on the
 * server of its AuthenticationData, and returns the reply; a failure is the reply's RequestStatus
 * with success false and the error.
 */
private String interpretItemRequest(Element root, String partURL)
{
	String name = root.getLocalName();
	Document doc;
	try {
		doc = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
	} catch (javax.xml.parsers.ParserConfigurationException e) {
		throw new IllegalStateException(e);
	}
	Element reply = doc.createElementNS(CMBXMLConstant.namespaceURI, "cmb:" + name.substring(0, name.length() - 7) + "Reply");
	reply.setAttribute("xmlns:cmb", CMBXMLConstant.namespaceURI);
	doc.appendChild(reply);
	Element status = doc.createElementNS(CMBXMLConstant.namespaceURI, "cmb:RequestStatus");
	reply.appendChild(status);
	CMBConnection connection = new CMBConnection();
	try {
		Element auth = child(root, "AuthenticationData");
		Element server = auth == null ? null : child(auth, "ServerDef");
		Element login = auth == null ? null : child(auth, "LoginData");
		if (server != null && text(server, "ServerType") != null)
			connection.setDsType(text(server, "ServerType"));
		connection.setServerName(text(server, "ServerName"));
		connection.setUserid(text(login, "UserID"));
		connection.setPassword(text(login, "Password"));
		connection.connect();
		com.ibm.mm.sdk.server.DKDatastoreICM ds = (com.ibm.mm.sdk.server.DKDatastoreICM) connection.getDatastore();
		com.ibm.mm.sdk.xml.DKXMLDataInstanceService service = new com.ibm.mm.sdk.xml.DKXMLDataInstanceService(ds);
		Element item = child(root, "Item");
		if ("RunQueryRequest".equals(name)) {
			String max = root.getAttribute("maxResults");
			com.ibm.mm.sdk.common.DKNVPair[] options = {
				new com.ibm.mm.sdk.common.DKNVPair(com.ibm.mm.sdk.common.DKConstant.DK_CM_PARM_MAX_RESULTS, max.length() == 0 ? "0" : max),
				new com.ibm.mm.sdk.common.DKNVPair(com.ibm.mm.sdk.common.DKConstant.DK_CM_PARM_RETRIEVE,
					Integer.valueOf(com.ibm.mm.sdk.common.DKConstant.DK_CM_CONTENT_ITEMTREE_NO_LINKS)),
				new com.ibm.mm.sdk.common.DKNVPair(com.ibm.mm.sdk.common.DKConstant.DK_CM_PARM_END, null) };
			com.ibm.mm.sdk.common.DKResults results = (com.ibm.mm.sdk.common.DKResults) ds.evaluate(
				text(child(root, "QueryCriteria"), "QueryString"), com.ibm.mm.sdk.common.DKConstantICM.DK_CM_XQPE_QL_TYPE, options);
			Element resultSet = doc.createElementNS(CMBXMLConstant.namespaceURI, "cmb:ResultSet");
			resultSet.setAttribute("count", String.valueOf(results.cardinality()));
			for (com.ibm.mm.sdk.common.dkIterator it = results.createIterator(); it.more();)
				addItem(resultSet, partURL, (com.ibm.mm.sdk.common.DKDDO) it.next(), service, true);
			reply.appendChild(resultSet);
		} else if ("CreateItemRequest".equals(name)) {
			com.ibm.mm.sdk.common.DKDDO ddo = (com.ibm.mm.sdk.common.DKDDO) service.ingest(new com.ibm.mm.sdk.xml.DKXMLStringItem(itemXML(item)), 0);
			ddo.add();
			addItem(reply, partURL, ddo, service, false);
		} else {
			for (; item != null; item = nextItem(item)) {
				com.ibm.mm.sdk.common.DKDDO ddo = ds.createDDO(pidOf(item.getAttribute("URI")), false);
				if ("DeleteItemRequest".equals(name)) {
					ddo.del();
					continue;
				}
				ddo.retrieve(com.ibm.mm.sdk.common.DKConstant.DK_CM_CONTENT_ITEMTREE_NO_LINKS);
				if ("UpdateItemRequest".equals(name)) {
					// the attributes that the new item XML gives replace the item's
					com.ibm.mm.sdk.common.DKDDO values = (com.ibm.mm.sdk.common.DKDDO) service.ingest(
						new com.ibm.mm.sdk.xml.DKXMLStringItem(itemXML(child(item, "Replace"))), 0);
					Element given = parseNamespaceAware(itemXML(child(item, "Replace")));
					org.w3c.dom.NamedNodeMap attrs = given.getAttributes();
					for (int i = 0; i < attrs.getLength(); i++) {
						String attr = attrs.item(i).getLocalName();
						short id = ddo.dataId(com.ibm.mm.sdk.common.DKConstant.DK_CM_NAMESPACE_ATTR, attr);
						if (id > 0)
							ddo.setData(id, values.getData(values.dataId(com.ibm.mm.sdk.common.DKConstant.DK_CM_NAMESPACE_ATTR, attr)));
					}
					ds.checkOut(ddo);
					try {
						ddo.update();
					} finally {
						ds.checkIn(ddo);
					}
				}
				addItem(reply, partURL, ddo, service, "RetrieveItemRequest".equals(name));
			}
		}
		status.setAttribute("success", "true");
	} catch (Exception e) {
		status.setAttribute("success", "false");
		Element error = doc.createElementNS(CMBXMLConstant.namespaceURI, "cmb:ErrorData");
		error.setTextContent(String.valueOf(e.getMessage()));
		status.appendChild(error);
	} finally {
		try {
			if (connection.isConnected())
				connection.disconnect();
		} catch (Exception e) {
		}
	}
	try {
		java.io.StringWriter out = new java.io.StringWriter();
		javax.xml.transform.TransformerFactory.newInstance().newTransformer().transform(
			new javax.xml.transform.dom.DOMSource(doc), new javax.xml.transform.stream.StreamResult(out));
		return out.toString();
	} catch (javax.xml.transform.TransformerException e) {
		throw new IllegalStateException(e);
	}
}
private static Element nextItem(Element item)
{
	for (Node n = item.getNextSibling(); n != null; n = n.getNextSibling())
		if (n instanceof Element && "Item".equals(n.getLocalName()))
			return (Element) n;
	return null;
}
/**
 * Encode byte data as a string
 * @param data byte[]
*/
public static String encodeByteData(byte[] data)
{
	// Uses the platform's default charset, so the same bytes can yield different text on different
	// JVMs.
	String encodedData = new String(data);
	return encodedData;
}
/**
 * Decode byte data from a string; always returns an empty array
 * @param encodedData java.lang.String
**/
public static byte[] decodeByteData(String encodedData)
{
	byte[] decodedData = new byte[0];
	return decodedData;
}
/**
 * Parse document method
 * @param in java.io.InputStream
 * @return org.w3c.dom.Document
 */
public Document parseDocument(InputStream in)
{
    try {

		InputSource source = new InputSource(in);
		// One parser is reused for every request, so its state from the previous document is
		// cleared before each parse. The synchronized makeRequest keeps requests that come through
		// it from parsing at the same time.
		parser.reset();
		parser.parse(source);
		Document doc = parser.getDocument();
		if(doc!=null)
		{
			if( doc.getDoctype()!= null)
			{
				String DTDname = doc.getDoctype().getName();
				System.out.println("name is: "+DTDname);
			}

		}
		return doc;
    } catch (IOException e) {
    } catch (SAXException se) {
    } catch (Exception e) {
    }

	// Any exception during parsing gives null. A document containing recorded errors can still be
	// returned, because parsing continues after fatal errors.
	return null;
}
/**
 * Make request method
 * Build document from xml tagging
 * @param in java.io.InputStream
**/
public synchronized String makeRequest(InputStream in)
{
	Document doc = parseDocument(in);
	if (doc != null && doc.getDocumentElement() != null) {
		try {
			return interpretRequest(doc.getDocumentElement());
		} catch (CMBNoConnectionException noConnectionException) {
		}	catch (CMBException cmbException) {
		}
	}
	return "";

}
/**
 * makeRequest method comment.
 */
public String makeRequest(String stringIn)
{
	// The request reaches the parser as UTF-8 bytes.
	InputStream in;
	try {
		in = new java.io.ByteArrayInputStream(stringIn.getBytes("UTF-8"));
	} catch (java.io.UnsupportedEncodingException e) {
		throw new IllegalStateException(e);
	}

	return makeRequest(in);
}
/**
 * Interpret request method
 * @param element org.w3c.dom.Element
 */
public String interpretRequest(Element element)
	throws CMBNoConnectionException,
		CMBException
{
	if (element == null)
		return null;

	String rootName = element.getTagName();

	try {
		// Matching is on the tag name exactly as written, prefix included. A root using another
		// prefix for the same namespace matches no branch.
		if ("cmb:connectionRequest".equals(rootName)) {
			return interpretConnectionRequest(element);

		} else if ("cmb:disconnectRequest".equals(rootName)) {
			return interpretDisconnectRequest(element);

		} else if ("cmb:connectionStatusRequest".equals(rootName)) {
			System.out.println("Connection status request");
			return interpretConnectionStatusRequest(element);

		} else if ("cmb:changePasswordRequest".equals(rootName)) {
			System.out.println("Change password request");
			return interpretChangePasswordRequest(element);

		} else if ("cmb:serverConnectionRequest".equals(rootName)) {
			System.out.println("Server connection request");
			return interpretServerConnectionRequest(element);

		} else if ("cmb:searchTemplatesRequest".equals(rootName)) {
			System.out.println("Request to get all search templates");
			return interpretSearchTemplatesRequest(element);

		} else if ("cmb:searchRequest".equals(rootName)) {
			System.out.println("Search Request");
			return interpretSearchRequest(element);

		} else if ("cmb:moreResultsRequest".equals(rootName)) {
			System.out.println("More results Request");
			return interpretMoreResultsRequest(element);

		} else if ("cmb:DDORequest".equals(rootName)) {
			System.out.println("DDO request");

		} else if ("cmb:documentInfoRequest".equals(rootName)) {
			return interpretDocumentInfoRequest(element);

		} else if ("cmb:parseDocumentRequest".equals(rootName)) {
			System.out.println("parse document request");

		} else if ("cmb:dropDocumentRequest".equals(rootName)) {
			System.out.println("Drop document request");

		} else if ("cmb:XDORequest".equals(rootName)) {
			System.out.println("XDO request");

		} else if ("cmb:annotationRequest".equals(rootName)) {
			System.out.println("annotation request");
			return interpretAnnotationRequest(element);

		} else if ("cmb:partRequest".equals(rootName)) {
			System.out.println("Part request");
			return interpretPartRequest(element);

		} else if ("cmb:resourceGroupRequest".equals(rootName)) {
			System.out.println("Resource group request");
			return interpretResourceGroupRequest(element);

		} else if ("cmb:fixedViewDataRequest".equals(rootName)) {
			System.out.println("Fixed view data request");
			return interpretFixedViewDataRequest(element);

		} else if ("cmb:viewDataRequest".equals(rootName)) {
			System.out.println("View data request");
			return interpretViewDataRequest(element);

		} else if ("cmb:formOverlayRequest".equals(rootName)) {
			System.out.println("FormOverlay request");
			return interpretFormOverlayRequest(element);

		} else if ("cmb:pageRequest".equals(rootName)) {
			System.out.println("Page request");

		} else if ("cmb:createItemRequest".equals(rootName)) {
			System.out.println("Create item request");

		} else if ("cmb:deleteItemRequest".equals(rootName)) {
			System.out.println("Delete item request");

		} else if ("cmb:reindexItemRequest".equals(rootName)) {
			System.out.println("Reindex item request");

		} else if ("cmb:unindexItemRequest".equals(rootName)) {
			System.out.println("Unindex item request");

		} else if ("cmb:updateItemRequest".equals(rootName)) {
			System.out.println("Update item request");

		} else if ("cmb:updateAnnotationsRequest".equals(rootName)) {
			System.out.println("Update annotations request");

		} else if ("cmb:listFolderItemsRequest".equals(rootName)) {
			System.out.println("List folder items request");

		} else if ("cmb:addFolderItemRequest".equals(rootName)) {
			System.out.println("Add folder item request");

		} else if ("cmb:removeFolderItemRequest".equals(rootName)) {
			System.out.println("Remove folder item request");

		} else if ("cmb:privilegesRequest".equals(rootName)) {
			System.out.println("Privileges request");

		}

	} catch (CMBNoConnectionException connectionException) {
	} catch (CMBException cmbException) {
	} catch (ClassNotFoundException objectClassNotFoundException) {
	} catch (InstantiationException objectInstantiationException) {
	} catch (PropertyVetoException objectPropertyVetoException) {
	} catch (IllegalAccessException objectIllegalAccessException) {
	} catch (Exception exception) {
	}

	// Reached for an unknown root tag, for any branch that doesn't return, and after any caught
	// exception. The caller sees null in all of these cases.
	return null;
}
/**
 * Methods to interpret an XML request
 * @param element org.w3c.dom.Element
**/
private String interpretAnnotationRequest(Element element)
		throws CMBException,
		CMBNoConnectionException
{
	// Get element's children
	NodeList children = element.getChildNodes();
	// Get connection
	CMBConnection connection = getConnection(element, new String());
	// Get item id, whether all annotations
	String itemID = element.getAttribute("itemID");
	String index = element.getAttribute("index");
	// Only the exact, case-sensitive string "all" selects every annotation. Any other value is
	// parsed as an index, so "2" returns the third annotation. A non-numeric or out-of-range index
	// throws, and interpretRequest then returns null.
	boolean allAnnos = (index.equals("all")) ? true:false;
	// Create item
	CMBItem item = new CMBItem(itemID);
	CMBDataManagement datamanagement = connection.getDataManagement();
	datamanagement.setDataObject(item);
	datamanagement.retrieveItem();
	// Get Annotations
	Vector annotationList = item.getAnnoList();
	// Build return string
	CMBXMLStringBuffer xml = new CMBXMLStringBuffer();
	appendHeader(xml, "cmb:annotationReply");
	// Build root information
	xml.addBeginTag("cmb:annotationReply", true);
	xml.addAttribute("itemID", itemID);
	xml.addAttribute("index", index);
	xml.closeTag();
	// Loop through annotations and write out xml
	if (allAnnos) {
		for (int i=0; i<annotationList.size(); i++) {
			xml.append(((CMBAnnotation)annotationList.elementAt(i)).toXML());
		}
	} else {
		Integer intIndex = new Integer(index);
		xml.append(((CMBAnnotation)annotationList.elementAt(intIndex.intValue())).toXML());
	}

	// Close root tag
	xml.addEndTag("cmb:annotationReply");

	// Return string
	return xml.toString();
}
/**
 * Methods to interpret an XML request
 * @param element org.w3c.dom.Element
**/
private String interpretChangePasswordRequest(Element element)
	throws CMBException,
		CMBNoConnectionException,
                PropertyVetoException
{
	// Get element's children
	NodeList children = element.getChildNodes();
	// Get connection
        CMBConnection connection = getConnection(element, new String());
	// Get userid
        String userid = element.getAttribute("userid");
	// Get password
	String password = element.getAttribute("password");
	// Get new password
	String newPassword = element.getAttribute("newPassword");
        // Set userid / password in the connection
	connection.setUserid(userid);
        // Userid, password and new password all have to be set on the connection before
        // changePassword runs. The reply echoes only the userid.
        connection.setPassword(password);
	connection.setNewPassword(newPassword);
	// Change password
	connection.changePassword();
	// Build return string
	CMBXMLStringBuffer xml = new CMBXMLStringBuffer();
	appendHeader(xml, "cmb:changePasswordReply");
	// Build root information
	xml.addBeginTag("cmb:changePasswordReply", true);
	xml.addAttribute("userid", userid);
	xml.closeTag();

	// Close root tag
	xml.addEndTag("cmb:changePasswordReply");

	// Return string
	return xml.toString();
}

/**
 * XML Document sample request:
 *
 * <cmb:connectionRequest
 * userid="Alice"
 * password="test"
 * />
 *
 * XML Document sample reply:
 * <cmb:connectionReply>
 *	<cmb:connectionHandle id="cmbdbAlice1" />
 * </cmb:connectionReply>
 * @param element org.w3c.dom.Element
*/
private String interpretConnectionRequest(Element element)
	throws CMBException,
		ClassNotFoundException,
		InstantiationException,
		PropertyVetoException,
		IllegalAccessException,
		MalformedURLException,
		Exception
{
	System.out.println("Request to get connection");
	// Get items
	String userid = element.getAttribute("userid");

	// Get element's children
	NodeList children = element.getChildNodes();
	// Get password
	String password = element.getAttribute("password");
	// Get new connection
	CMBConnection connection = connectionPool.getConnection(getServerName(), userid, password);
	// Set connection in hashtable
	connectionCount++;
	// A handle is the server name, the userid, the running count, "_" and 32 hex digits of random
	// data. For server "cmbdb", user "user1" and count 1 it looks like "cmbdbuser1_" followed by
	// 32 hex digits. Because of the random part, a handle can't be worked out from the other three
	// pieces.
	String tempConnectionID = getServerName() + userid + connectionCount + "_" + newHandleToken();
	System.out.println("Putting connection to hashtable with ID " + tempConnectionID);
	connections.put(tempConnectionID, connection);

	// Build return string
	CMBXMLStringBuffer xml = new CMBXMLStringBuffer("");
	appendHeader(xml, "cmb:connectionReply");

	// Build root information
	xml.addBeginTag("cmb:connectionReply", false);

	// Build connection information
	xml.addBeginTag("cmb:connectionHandle", true);
	xml.addAttribute("id", tempConnectionID);
	// The handle is an empty element carrying only the id, for example <cmb:connectionHandle
	// id="..." />.
	xml.closeEmptyTag();

	// Close the root tag
	xml.addEndTag("cmb:connectionReply");
	return xml.toString();
}
/**
 *Methods to interpret an XML request
 * @param element org.w3c.dom.Element
*/
private String interpretConnectionStatusRequest(Element element)
	throws CMBException,
		CMBNoConnectionException
{
	// Get element's children
	NodeList children = element.getChildNodes();
	// Get connection
	CMBConnection connection = getConnection(element, new String());
	// Get connection status
	boolean status = connection.isConnected();
	// Build return string
	CMBXMLStringBuffer xml = new CMBXMLStringBuffer();
	appendHeader(xml, "cmb:connectionStatusReply");
	// Build root information
	xml.addBeginTag("cmb:connectionStatusReply", true);
	if (status) {
		xml.addAttribute("status", "true");
	} else {
		xml.addAttribute("status", "false");
	}
	xml.closeTag();

	// Close root tag
	xml.addEndTag("cmb:connectionStatusReply");

	// Return string
	return xml.toString();
}
/**
 * Disconnect from the repository
 * @param element org.w3c.dom.Element
*/
private String interpretDisconnectRequest(Element element)
	throws CMBException,
		CMBNoConnectionException
{
	// Get element's children
	NodeList children = element.getChildNodes();
	// Get connection
	CMBConnection connection = getConnection(element, new String());
	// Release connection
	connections.remove(getConnectionID(element));
	connectionPool.freeConnection(connection);
	// Build return string
	CMBXMLStringBuffer xml = new CMBXMLStringBuffer();
	appendHeader(xml, "cmb:disconnectReply");
	// Build root information
	xml.addBeginTag("cmb:disconnectReply", false);
	// Close root tag
	xml.addEndTag("cmb:disconnectReply");

	// Return string
	return xml.toString();
}
/**
 * XML Document sample reply:
<cmb:documentInfoReply
		itemID="1000,1,100000100,250,CCM,1F,XXXX,XXXX,XXXX,XXXX,XXXX,XXXXXXXXXXXXXXXX,1,1,1,0"
		mimeType="text/xml"
		annotationPartCount="4"
		contentPartCount="1"
		hasFixedViewDataPart="true"
		hasResourceGroupPart="true"
		viewDataPartCount="1"
	>
</cmb:documentInfoReply>
 *Build the returned XML string
 * @param element org.w3c.dom.Element
*/
private String interpretDocumentInfoRequest(Element element)
	throws CMBException,
		CMBNoConnectionException
{
	// Get element's children
	NodeList children = element.getChildNodes();
	// Get connection
        CMBConnection connection = getConnection(element, new String());
	// Get the id
	String id = element.getAttribute("itemID");
	// Get whether to return annotations
	String annos = element.getAttribute("retrieveAnnotations");
	// Boolean(String) is true only for "true", ignoring case. A missing attribute reads as "" and
	// gives false. The same holds for the four flags below.
	boolean retrieveAnnos = new Boolean(annos).booleanValue();
	// Get whether to return content parts
	String content = element.getAttribute("retrieveContents");
	boolean retrieveContents = new Boolean(content).booleanValue();
	// Get whether to return fixed view data parts
	String fixed = element.getAttribute("retrieveFixedViewData");
	boolean retrieveFixed = new Boolean(fixed).booleanValue();
	// Get whether to return resource group part
	String resource = element.getAttribute("retrieveResourceGroup");
	boolean retrieveResource = new Boolean(resource).booleanValue();
	// Get whether to return view data parts
	String view = element.getAttribute("retrieveViewData");
	boolean retrieveView = new Boolean(view).booleanValue();

	// Get item
	CMBItem item = new CMBItem(id);
        CMBDataManagement datamanagement = connection.getDataManagement();
	datamanagement.setDataObject(item);

	datamanagement.retrieveItem();

	// Get content parts
	Vector contentVector = item.getContents();
	int contentPartCount = 0;
	String mimeType = "";
	// The reply's mimeType comes from the first content part only. It stays "" when the item has
	// no content parts.
	if (contentVector != null && contentVector.size() > 0) {
		contentPartCount = contentVector.size();
		mimeType = ((CMBObject)contentVector.elementAt(0)).getMimeType();
	}
	// Get view data parts
	Vector viewDataVector = item.getViewDataList();
	int viewDataPartCount = 0;
	if (viewDataVector != null) {
		viewDataPartCount = viewDataVector.size();
	}
	// Get fixed view data part
	CMBFixedViewData fixedViewDataPart = item.getFixedViewData();
	boolean hasFixedViewDataPart = false;
	if (fixedViewDataPart != null) {
		hasFixedViewDataPart = true;
	}
	// Get resource group
	CMBResources resourceGroup = item.getResourceGroup();
	boolean hasResourceGroupPart = false;
	if (resourceGroup != null) {
		hasResourceGroupPart = true;
	}
	// Get annotation parts
	Vector annotationVector = item.getAnnoList();
	int annotationPartCount = 0;
	if (annotationVector != null) {
		annotationPartCount = annotationVector.size();
	}
	// Build return string
	CMBXMLStringBuffer xml = new CMBXMLStringBuffer();
	appendHeader(xml, "cmb:documentInfoReply");
	xml.addBeginTag("cmb:documentInfoReply", true);
	xml.addAttribute("itemID", id);
	xml.addAttribute("mimeType", mimeType);
	xml.addAttribute("annotationPartCount", Integer.toString(annotationPartCount));
	xml.addAttribute("contentPartCount", Integer.toString(contentPartCount));
	if (hasFixedViewDataPart) {
		xml.addAttribute("hasFixedViewDataPart", "true");
	} else {
		xml.addAttribute("hasFixedViewDataPart", "false");
	}
	if (hasResourceGroupPart) {
		xml.addAttribute("hasResourceGroupPart", "true");
	} else {
		xml.addAttribute("hasResourceGroupPart", "false");
	}
	xml.addAttribute("viewDataPartCount", Integer.toString(viewDataPartCount));
	xml.closeTag();
	// Part XML follows the root start tag in a fixed order: annotations, contents, fixed view
	// data, resource group, view data. Each appears only when its flag is true and the part
	// exists.
	if (retrieveAnnos && annotationVector != null && annotationVector.size() > 0) {
		for (int i=0; i<annotationVector.size(); i++) {
			xml.append(((CMBAnnotation)annotationVector.elementAt(i)).toXML());
		}
	}
	if (retrieveContents && (contentVector != null && contentVector.size() > 0)) {
		for (int i=0; i<contentVector.size(); i++) {
			xml.append(((CMBObject)contentVector.elementAt(i)).toXML());
		}
	}
	if (retrieveFixed && fixedViewDataPart != null) {
		xml.append(fixedViewDataPart.toXML());
	}
	if (retrieveResource && resourceGroup != null) {
		xml.append(resourceGroup.toXML());
	}
	if (retrieveView && viewDataVector != null && viewDataVector.size() > 0) {
		for (int i=0; i<viewDataVector.size(); i++) {
			xml.append(((CMBViewData)viewDataVector.elementAt(i)).toXML());
		}
	}
	xml.addEndTag("cmb:documentInfoReply");
	return xml.toString();
}
/**
 * Methods to interpret an XML request
 * @param element org.w3c.dom.Element
*/
private String interpretFixedViewDataRequest(Element element)
	throws CMBException,
		CMBNoConnectionException
{
	// Get element's children
	NodeList children = element.getChildNodes();
	// Get connection
    CMBConnection connection = getConnection(element, new String());
	// Get item id
	String id = element.getAttribute("itemID");
	// Create item
	CMBItem item = new CMBItem(id);
        // Get fixed view data
        CMBDataManagement datamanagement = connection.getDataManagement();
	datamanagement.setDataObject(item);
        CMBFixedViewData fixedViewData = datamanagement.getFixedViewData();
	// Build return string
	CMBXMLStringBuffer xml = new CMBXMLStringBuffer();
	appendHeader(xml, "cmb:fixedViewDataReply");
	// Build root information
	xml.addBeginTag("cmb:fixedViewDataReply", true);
	xml.addAttribute("itemID", id);
	xml.closeTag();
	// Build fixed view data information
	xml.append(fixedViewData.toXML());
	// Close root tag
	xml.addEndTag("cmb:fixedViewDataReply");

	// Return string
	return xml.toString();
}
/**
 * Methods to interpret an XML request
 * @param element org.w3c.dom.Element
*/
private String interpretFormOverlayRequest(Element element)
	throws CMBException,
		CMBNoConnectionException
{

	// Get element's children
	NodeList children = element.getChildNodes();
	// Get connection
    CMBConnection connection = getConnection(element, new String());
	// Get item id
	String id = element.getAttribute("itemID");
	// Get form overlay name
	String formOverlayName = element.getAttribute("formName");
	// Create item
	CMBItem item = new CMBItem(id);
    // Get form overlay
    CMBDataManagement datamanagement = connection.getDataManagement();
	datamanagement.setDataObject(item);
    CMBObject formOverlay = datamanagement.getContentByUniqueName(formOverlayName);
	// Build return string
	CMBXMLStringBuffer xml = new CMBXMLStringBuffer();
	appendHeader(xml, "cmb:formOverlayReply");
	// Build root information
	xml.addBeginTag("cmb:formOverlayReply", true);
	xml.addAttribute("itemID", id);
	xml.closeTag();
	// Build form overlay information
	xml.append(formOverlay.toXML("cmb:formOverlay"));
	// Close root tag
	xml.addEndTag("cmb:formOverlayReply");

	// Return string
	return xml.toString();
}
/**
 * Methods to interpret an XML request
 * @param element org.w3c.dom.Element
*/
private String interpretMoreResultsRequest(Element element)
	throws CMBNoConnectionException
{
	// Value to be set to connection string
	// to use to retrieve search results bean
	String value = getConnectionID(element);
	// Get connection
	CMBConnection connection = getConnection(element, value);
	// Get search template name
	String searchTemplateName = element.getAttribute("searchTemplateName");

	// Return results
	return makeSearchReply(searchTemplateName, value, connection);
}
/**
 * Methods to interpret an XML request
 * @param element org.w3c.dom.Element
*/
private String interpretPartRequest(Element element)
	throws CMBNoConnectionException,
		CMBException,
		Exception
{

	// Get element's children
	NodeList children = element.getChildNodes();

	// Get connection
	CMBConnection connection = getConnection(element);

	// Get id
	String id = element.getAttribute("itemID");
	// Get part index
	String partIndex = element.getAttribute("partIndex");

        // Get the item
        CMBDataManagement datamanagement = connection.getDataManagement();
        CMBItem item = new CMBItem(id);
        datamanagement.setDataObject(item);
        item.setRetrieved(false);
        datamanagement.retrieveItem();
        // Type 1 is the only type whose parts are returned. Type 2 is reported as a folder and
        // anything else as unknown; both throw.
        if( datamanagement.getItemType() == 1 ) {
            // Log the first part's mime type, insert the requested part into return xml
            if (datamanagement.getContentCount() > 0) {
                String firstMimeType = datamanagement.getContent(0).getMimeType();
                System.out.println("Mime type is: " + firstMimeType);
                // The requested part comes from partIndex, while only the first part's mime type
                // is logged. A non-numeric partIndex throws NumberFormatException.
                CMBObject returnObject = datamanagement.getContent(new Integer(partIndex).intValue());

                CMBXMLStringBuffer returnBuffer = new CMBXMLStringBuffer();
                appendHeader(returnBuffer, "cmb:partReply");
                returnBuffer.addBeginTag("cmb:partReply", true);
                returnBuffer.addAttribute("itemID", returnObject.getId());
                returnBuffer.addAttribute("index", partIndex);
                returnBuffer.addAttribute("size", new Integer(returnObject.getSize()).toString());
                returnBuffer.addAttribute("mimeType", returnObject.getMimeType());
                // Encode data
                byte[] data = returnObject.getData();
                String encodedData = encodeByteData(data);
                // Put data in xml
                returnBuffer.addAttribute("data", encodedData);
                returnBuffer.closeTag();
                returnBuffer.addEndTag("cmb:partReply");
				return returnBuffer.toString();
			} else {
				// An item of type 1 with no content parts gets an empty string, not a reply
				// document.
				return "";
			}
        } else if( datamanagement.getItemType() == 2 ) {
			// Folder type
            throw new CMBException("Item is a folder, can't get part");
        } else {
            // Unknown item type
            throw new CMBException("Unknown item type, can't get part");
        }
}

/**
 * Methods to interpret an XML request
 * @param element org.w3c.dom.Element
 */
private String interpretResourceGroupRequest(Element element)
		throws CMBException,
		CMBNoConnectionException
{
	// Get element's children
	NodeList children = element.getChildNodes();
	// Get connection
	CMBConnection connection = getConnection(element, new String());
	// Get item id
	String id = element.getAttribute("itemID");
	// Create item
	CMBItem item = new CMBItem(id);
	// Get resource group
	CMBDataManagement datamanagement = connection.getDataManagement();
	datamanagement.setDataObject(item);
	CMBResources fixedViewData = datamanagement.getResources();
	// Build return string
	CMBXMLStringBuffer xml = new CMBXMLStringBuffer();
	appendHeader(xml, "cmb:resourceGroupReply");
	// Build root information
	xml.addBeginTag("cmb:resourceGroupReply", true);
	xml.addAttribute("itemID", id);
	xml.closeTag();
	// Build resource group information
	xml.append(fixedViewData.toXML());
	// Close root tag
	xml.addEndTag("cmb:resourceGroupReply");

	// Return string
	return xml.toString();
}
/**
 *Use the schema module to get search templates
 * @param element org.w3c.dom.Element
*/
private String interpretSearchTemplatesRequest(Element element)
	throws CMBNoConnectionException,
		CMBException
{
	// Get element's children
	NodeList children = element.getChildNodes();

	// Get connection
	CMBConnection connection = getConnection(element);

	// Build return string
	StringBuffer xml = new StringBuffer("");
	appendHeader(xml, "cmb:searchTemplatesReply");

	// Build root information
	xml.append("<cmb:searchTemplatesReply");
	xml.append(">");
	// Get search templates list.
	CMBSearchTemplate[] schemaList = connection.getSchemaManagement().getSearchTemplate();
	// Build search template information
	if (schemaList != null) {
		for (int i=0; i<schemaList.length; i++) {
			// Append to xml
			xml.append((schemaList[i]).toXML());
		}
	}

	// Close the root tag
	xml.append("</cmb:searchTemplatesReply>");
	return xml.toString();
}
/**
 *Run search
 * @param element org.w3c.dom.Element
*/
private String interpretSearchRequest(Element element)
	throws CMBNoConnectionException,
		CMBConnectFailedException,
		CMBException
{
	// Value to be set to connection string
	// to use to retrieve search results bean
	String value = getConnectionID(element);
	CMBConnection connection = getConnection(element, value);

	// Create query service
	CMBQueryService queryService = new CMBQueryService();
	queryService.setConnection(connection);

	// Get search template name
	String searchTemplateName = element.getAttribute("searchTemplateName");
	// Get search template
	CMBSearchTemplate template = connection.getSchemaManagement().getSearchTemplate(searchTemplateName);

	// Access children
	Node curNode;
	NodeList children = element.getChildNodes();
	for (int i=0; i<children.getLength(); i++) {
		// Get current node from list
		curNode = children.item(i);

		System.out.println("curNode name = " + curNode.getNodeName());
		System.out.println("curNode value = " + curNode.getNodeValue());

		String criterionName = null;
		String operator = "";
		Object stringValue = null;
		Vector v = new Vector();
		if (curNode.getNodeType() == Node.ELEMENT_NODE &&
			"cmb:searchRequestCriterion".equals(curNode.getNodeName())) {
			// Get criterion name
			criterionName = ((Element)curNode).getAttribute("name");

			// Get criterion operator and values
			NodeList criterionDetails = curNode.getChildNodes();
			for (int j=0; j<criterionDetails.getLength(); j++) {
				Node curDetailNode = criterionDetails.item(j);

				if (curDetailNode.getNodeType() == Node.ELEMENT_NODE &&
					"cmb:operator".equals(curDetailNode.getNodeName())) {
					operator = ((Element)curDetailNode).getAttribute("value");
					System.out.println("Operator = " + operator);
				} else if (curDetailNode.getNodeType() == Node.ELEMENT_NODE &&
					"cmb:value".equals(curDetailNode.getNodeName())) {
					// Each cmb:value needs a text child. Only the first child's value is taken, so
					// text split across several nodes keeps its first piece only.
					stringValue = curDetailNode.getFirstChild().getNodeValue();
					v.addElement((String)stringValue);
					System.out.println("Value = " + stringValue);
				}
								}

			// With an unknown template name, the request ends with an empty reply as soon as a
			// criterion is met.
			if (template == null) return "";

			String[] converted = vectorToStringArray(v);
			// An unknown or missing operator maps to -1. Several cmb:value elements become several
			// values, for example the two bounds of "between".
			template.setSearchCriterion(criterionName, getXMLOperatorValue(operator), converted);
		}
		// Get domains to exclude parameters
		if (curNode.getNodeType() == Node.ELEMENT_NODE &&
			"cmb:skipServerName".equals(curNode.getNodeName())) {

			String excludeDomainName = curNode.getFirstChild().getNodeValue();
			System.out.println("skipName = " + excludeDomainName);
			if (template == null) return "";
			template.skipServer(excludeDomainName);
		}
	}

	if (template == null) return "";

	// Set search template attributes
	String temp = element.getAttribute("asynchSearch");
	// Test for true.  If not true, set false
	if (temp.equals("true")) {
		template.setAsynchSearch(true);
		queryService.setAsynchSearch(true);
	} else {
		template.setAsynchSearch(false);
		queryService.setAsynchSearch(false);
	}
	// Set single character wildcard character
	template.setTextSingleCharWildcard(element.getAttribute("singleCharWildcard"));
	// Set multi character wildcard character
	template.setTextMultiCharsWildcard(element.getAttribute("multiCharWildcard"));
	// Set skip server policy
	template.setSkipServer(getXMLSkipServerPolicyValue(element.getAttribute("skipServerPolicy")));
	// Set maxResults
	String maxResults = element.getAttribute("maxResults");
	// maxResults must be a decimal integer. A missing attribute reads as "" and throws
	// NumberFormatException.
	template.setMaxResults(new Integer(maxResults));
	// Create a listener
	searchListener listener = new searchListener(template, value);
	// Run query
	template.runQuery();
	// Return reply to client
	return makeSearchReply(searchTemplateName, value, connection);
}
/**
 * Methods to interpret an XML request
 * @param element org.w3c.dom.Element
*/
private String interpretServerConnectionRequest(Element element)
	throws CMBException,
		CMBNoConnectionException
{
	// Get element's children
	NodeList children = element.getChildNodes();
	// Get connection
	CMBConnection connection = getConnection(element, new String());
	// Get userid
	String userid = element.getAttribute("userid");
	// Get password
	String password = element.getAttribute("password");
	// Get new password
	String newPassword = element.getAttribute("newPassword");
	// Get server name
	String serverName = element.getAttribute("serverName");
	// Get port number
	String pNumber = element.getAttribute("portNumber");
	// Get connect string
	String cString = element.getAttribute("connectString");
	// Request connection to server
	connection.requestConnection(serverName, userid, password, newPassword, cString);
	// Build return string
	CMBXMLStringBuffer xml = new CMBXMLStringBuffer();
	appendHeader(xml, "cmb:serverConnectionReply");
	// Build root information
	xml.addBeginTag("cmb:serverConnectionReply", true);
	xml.addAttribute("userid", userid);
	xml.addAttribute("serverName", serverName);

	xml.closeTag();

	// Close root tag
	xml.addEndTag("cmb:serverConnectionReply");

	// Return string
	return xml.toString();
}
/**
 * Methods to interpret an XML request
 * @param element org.w3c.dom.Element
*/
private String interpretViewDataRequest(Element element)
	throws CMBException,
		CMBNoConnectionException
{
	NodeList children = element.getChildNodes();
	// Get connection
    CMBConnection connection = getConnection(element, new String());
	// Get id
	String id = element.getAttribute("itemID");
	// Get index
	String index = element.getAttribute("index");
	// Create item
	CMBItem item = new CMBItem(id);
	// Get view data part
	CMBDataManagement datamanagement = connection.getDataManagement();
	datamanagement.setDataObject(item);
	// index must be a decimal integer. Anything else throws NumberFormatException before any reply
	// is built.
	CMBViewData viewDataPart = datamanagement.getViewData(new Integer(index).intValue());

	// Build return string
	CMBXMLStringBuffer xml = new CMBXMLStringBuffer();
	appendHeader(xml, "cmb:viewDataReply");
	// Build root information
	xml.addBeginTag("cmb:viewDataReply", true);
	xml.addAttribute("itemID", id);
	xml.closeTag();
	xml.append(viewDataPart.toXML());
	// Close root information
	xml.addEndTag("cmb:viewDataReply");

	// Return string
	return xml.toString();
}
/**
 * Make a search reply
 * @param searchName java.lang.String
 * @param connectionString java.lang.String
 * @param conn CMBConnection
*/
private String makeSearchReply(String searchName, String connectionString, CMBConnection conn)
{
	// Get search results bean
	String key = connectionString + "_" + searchName;
	CMBSearchResults resultsBean = (CMBSearchResults)searchResults.get(key);

	// Build return string
	CMBXMLStringBuffer xml = new CMBXMLStringBuffer();
	appendHeader(xml, "cmb:searchReply");
	// Check to see if search results exist
	if (resultsBean != null) {
		xml.addBeginTag("cmb:searchReply", true);
		// Check to see if search is complete
		String hasMoreResults = "true";
		// Reports "true" until the listener has seen the end of results.
		if (resultsBean.isResultsComplete()) hasMoreResults = "false";
		xml.addAttribute("hasMoreResults", hasMoreResults);
		xml.addAttribute("searchTemplateName", searchName);
		xml.closeTag();

		xml.append(getSearchResults(resultsBean));
		// Get skipped server name
		String[] skippedServers = conn.listExcludedServers(searchName);
		if (skippedServers != null && skippedServers.length > 0) {
			for (int i=0; i<skippedServers.length; i++) {
				xml.addBeginTag("cmb:skippedServerName", false);
				xml.addValue(skippedServers[i]);
				xml.addEndTag("cmb:skippedServerName");
			}
		}

		// Close search reply
		xml.addEndTag("cmb:searchReply");
		// Return string
		return xml.toString();
	} else {
		// No results bean for this search,
		// send an empty search result reply.
		System.out.println("Search results bean is null");
		// With no results bean, the reply has no searchTemplateName attribute and an empty
		// cmb:searchResults element.
		xml.addBeginTag("cmb:searchReply", true);
		xml.addAttribute("hasMoreResults", "false");
		xml.closeTag();
		// Add results tag
		xml.addBeginTag("cmb:searchResults", false);
		// Close results tag
		xml.addEndTag("cmb:searchResults");
		// Close search reply
		xml.addEndTag("cmb:searchReply");
	}
	// Return string
	return xml.toString();
}
/**
 * Get search results xml
 * @param resultsBean CMBSearchResults
 */
private String getSearchResults(CMBSearchResults resultsBean)
{
	// Get search results array
	CMBItem[] searchresultsArray = resultsBean.getNewItem();
	// Build return string
	CMBXMLStringBuffer xml = new CMBXMLStringBuffer();
	// Add results tag
	xml.addBeginTag("cmb:searchResults", false);
	// Append all results to one string
	for (int i=0; i<searchresultsArray.length; i++) {
		try {
			// An item whose XML can't be built is left out; the remaining items are still listed.
			xml.append(searchresultsArray[i].toXML());
		} catch (CMBException cmbError) {
		}
	}
	// Close search result tag
	xml.addEndTag("cmb:searchResults");
	// Return results
	return xml.toString();
}
/**
 * Inner class
 * Search listener class
 */
class searchListener implements CMBSearchReplyListener
{
	/**
	 * A non-static inner class, because it writes into the enclosing instance's searchResults
	 * table.
	 */
	CMBSearchTemplate template;
	String connectionID;
	CMBSearchResults resultsBean = new CMBSearchResults();
	// Constructor
	public searchListener(CMBSearchTemplate template, String connectionID) {
		this.template = template;
		this.connectionID = connectionID;
		// The bean gets the template's connection before the listener is registered, so no reply
		// can reach a bean without a connection.
		this.resultsBean.setConnection(this.template.getConnection());
		template.addCMBSearchReplyListener(this);
		// Hashtable.put replaces any earlier bean under the same key. A new search with the same
		// key therefore discards the old results.
		searchResults.put(connectionID+"_"+template.getName(), resultsBean);
	}
	/**
	 * Status 3 appends and marks the results incomplete. Status 4 appends. Both act only when the
	 * event carries data. Status 5 appends any data, marks complete and unregisters. Status 2
	 * unregisters without touching the completion flag. Other codes are ignored.
	 */
	public void onCMBSearchReply(CMBSearchReplyEvent cmbsre){
		try {
			// 3: new results, 4: more results, 5: end of results, 2: search failed
			if (cmbsre.getStatus() == 3) {
				if (cmbsre.getData() != null) {
					System.out.println("New results");
					resultsBean.appendResults(cmbsre.getData());
					resultsBean.setResultsComplete(false);
				}
			} else if (cmbsre.getStatus() == 4) {
				if (cmbsre.getData() != null) {
					System.out.println("More results");
					resultsBean.appendResults(cmbsre.getData());
				}
			} else if (cmbsre.getStatus() == 5) {
				if (cmbsre.getData() != null) {
					System.out.println("End results");
					resultsBean.appendResults(cmbsre.getData());
				}
				resultsBean.setResultsComplete(true);
				// Remove listener
				template.removeCMBSearchReplyListener(this);
			} else if (cmbsre.getStatus() == 2) {
				System.out.println("Search failed");
				// Remove listener
				template.removeCMBSearchReplyListener(this);
			}
		} catch (CMBNoConnectionException noConnectionException) {
		}	catch (CMBException cmbException) {
		}
	}
}
/**
 * Get connection method
 * @param element org.w3c.dom.Element
 */
private CMBConnection getConnection(Element element)
	throws CMBNoConnectionException
{
	return getConnection(element, new String(""));
}
/**
 * Get connection method
 * @param element org.w3c.dom.Element
 * @param missingConnectionString java.lang.String
*/
private CMBConnection getConnection(Element element, String missingConnectionString)
	throws CMBNoConnectionException
{
	// Get element's children
	NodeList children = element.getChildNodes();

	// Get connection handle element
	String connectionID = null;
	CMBConnection connection = null;
	for (int i=0; i<children.getLength(); i++) {
		Node child = children.item(i);
		if (child.getNodeType() == Node.ELEMENT_NODE &&
			"cmb:connectionHandle".equals(child.getNodeName())) {
			connectionID = ((Element)child).getAttribute("id");
			// Retrieve connection from hashtable
			connection = (CMBConnection)connections.get(connectionID);
			if (connection == null) {
				// Throw connection exception
				throw new CMBNoConnectionException(connectionID);
			}
			// Return connection
			return connection;
		}
	}

	// Connection didn't exist, throw exception
	throw new CMBNoConnectionException(missingConnectionString);
}
/**
 * The id of the request's connection handle, or "" when it has none.
 * @param element org.w3c.dom.Element
 */
private static String getConnectionID(Element element)
{
	NodeList children = element.getChildNodes();
	for (int i=0; i<children.getLength(); i++) {
		Node child = children.item(i);
		if (child.getNodeType() == Node.ELEMENT_NODE &&
			"cmb:connectionHandle".equals(child.getNodeName()))
			return ((Element)child).getAttribute("id");
	}
	return "";
}
/**
 * Append header method
 * @param xml java.lang.StringBuffer
 * @param type java.lang.String
 */
public static void appendHeader(StringBuffer xml, String type)
{
	// The type argument is not used. The header comes only from the static version and encoding,
	// for example <?xml version="1.0" encoding="UTF-8" ?>.
	xml.append("<?xml version=\"" + getXMLVersion() + "\" encoding=\"" + getEncoding() + "\" ?>");
}
/**
 * Append header method
 * @param xml CMBXMLStringBuffer
 * @param type java.lang.String
**/
public static void appendHeader(CMBXMLStringBuffer xml, String type)
{
	xml.append("<?xml version=\"" + getXMLVersion() + "\" encoding=\"" + getEncoding() + "\" ?>");
}
/**
 * Append namespace attribute method
 * @param xml java.lang.StringBuffer
 */
public static void appendNamespaceAttribute(StringBuffer xml)
{
    // The leading space lets this attribute follow a tag name or another attribute directly.
    xml.append(" xmlns:cmb=\"http://beans.example/cmb\"");
	return;
}
/**
 * Append namespace attribute method
 * @param xml CMBXMLStringBuffer
**/
public static void appendNamespaceAttribute(CMBXMLStringBuffer xml)
{
    xml.append(" xmlns:cmb=\"http://beans.example/cmb\"");
     return;
}
/**
 * Converts special symbols <. &, >, ", '
 * @param s java.lang.String
 */
public static String convertSpecialChars(String s)
{
	// Escapes the five XML special characters, so a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
	// All other characters pass through unchanged.
	StringBuffer buffer = new StringBuffer();

	for (int i = 0; i < s.length(); i++) {
		char c = s.charAt(i);
		if (c == '&')
			buffer.append("&amp;");
		else if (c == '<')
			buffer.append("&lt;");
		else if (c == '>')
			buffer.append("&gt;");
		else if (c == '"')
			buffer.append("&quot;");
		else if (c == '\'')
			buffer.append("&apos;");
		else
			buffer.append(c);
	}
	return buffer.toString();
}
/**
 * Errors class.
 * This class implements an error handler that stores errors by nodes.
 */

class Errors implements ErrorHandler {

    Hashtable errorNodes;

    Errors() {
		errorNodes = new Hashtable();
    }

    public void warning(SAXParseException e) {
		store(e, "[Warning]");
    }

    public void error(SAXParseException e) {
		store(e, "[Error]");
    }

    /**
     * Nothing is rethrown. Together with continue-after-fatal-error, this lets the parse run on to
     * the end.
     */
    public void fatalError(SAXParseException e) throws SAXException {
		store(e, "[Fatal Error]");
    }

    public Hashtable getErrorNodes() {
		return errorNodes;
    }

    public Object getError(Node node) {
		return errorNodes.get(node);
    }
    public void clearErrors() {
		errorNodes.clear();
    }

    void store(SAXParseException e, String type) {

		StringBuffer errorMsg = new StringBuffer();
		// Example: "[Error] at line number, 3: " followed by the parser's message and a newline.
		errorMsg.append(type + " at line number, " + e.getLineNumber() + ": " + e.getMessage() +"\n");
		String error = "";

		Node errorNode = null;
		try {
			// If the current node can't be read or is null, the message is dropped and nothing is
			// stored.
			errorNode = (Node)parser.getProperty("http://apache.org/xml/properties/dom-node");
		} catch (SAXException exc) {
			System.err.println(exc.getMessage());
			return;
            	}

		if (errorNode == null) return;

		String errorMsgString = errorMsg.toString();
		error = (String)errorNodes.get(errorNode);
		if (error != null) {
	    		errorNodes.put(errorNode, error + errorMsgString);
		} else {
	    		errorNodes.put(errorNode, errorMsgString);
		}

    }
} // class Errors

/**
 * @Description:
 * This method takes a query operator code
 * and translates it into a string that XML can use and returns it.
 * @return java.lang.String
 * @param number short
*/
public static String getXMLOperatorString(short number)
{
	// Codes 6 to 8 and any other unlisted code give "". This table and getXMLOperatorValue have to
	// stay in step.
	switch (number) {
		case 1:
			return new String("equal");
		case 2:
			return new String("not_equal");
		case 3:
			return new String("greater_than");
		case 4:
			return new String("less_than");
		case 5:
			return new String("like");
		case 9:
			return new String("not_like");
		case 10:
			return new String("between");
		case 11:
			return new String("in");
		case 12:
			return new String("not_in");
		case 13:
			return new String("greater_than_or_equal");
		case 14:
			return new String("less_than_or_equal");
		case 15:
			return new String("not_between");
		default:
			return new String("");
	}
}
/**
 * @Description:
 * This method takes a string-based equivalent of a value
 * for a query operator and returns the operator code.
 * @return short
 * @param oper java.lang.String
*/
public static short getXMLOperatorValue(String oper)
{
	// The inverse of getXMLOperatorString. Unknown, empty or null input gives -1, so
	// getXMLOperatorString(getXMLOperatorValue("like")) is "like" again.
	if ("equal".equals(oper))
		return 1;
	else if ("not_equal".equals(oper))
		return 2;
	else if ("less_than_or_equal".equals(oper))
		return 14;
	else if ("less_than".equals(oper))
		return 4;
	else if ("greater_than_or_equal".equals(oper))
		return 13;
	else if ("greater_than".equals(oper))
		return 3;
	else if ("between".equals(oper))
		return 10;
	else if ("not_between".equals(oper))
		return 15;
	else if ("in".equals(oper))
		return 11;
	else if ("not_in".equals(oper))
		return 12;
	else if ("like".equals(oper))
		return 5;
	else if ("not_like".equals(oper))
		return 9;
	else
		return -1;
}
/**
 * @Description:
 * This method takes an attribute type code
 * and translates it into a string that XML can use and returns it.
 * @return java.lang.String
 * @param number short
*/
public static String getXMLTypeString(short number)
{
	switch (number) {
		case 1:
			return new String("variable_string");
		case 2:
			return new String("fixed_string");
		case 3:
			return new String("short");
		case 4:
			return new String("long");
		case 5:
			return new String("float");
		case 6:
			return new String("decimal");
		case 7:
			return new String("date");
		case 8:
			return new String("time");
		case 9:
			return new String("timestamp");
		case 10:
			return new String("double");
		case 50:
			return new String("data_object_base");
		case 1024:
			return new String("collection");
		case 1072:
			return new String("ddo_collection");
		case 1073:
			return new String("xdo_collection");
		default:
			return new String("undefined");
	}
}
/**
 * @Description:
 * This method takes an attribute string type code
 * and translates it into a string that XML can use and returns it.
 * @return java.lang.String
 * @param number int
*/
public static String getXMLStringTypeString(int number)
{
	// Only 0 and the single values 1, 2, 4 and 8 have names. Any other value, such as 3, gives
	// "other".
	switch (number) {
		case 0:
			return new String("undefined");
		case 1:
			return new String("alphabetic");
		case 2:
			return new String("alphanumeric");
		case 4:
			return new String("extended_alphanumeric");
		case 8:
			return new String("numeric");
		default:
			return new String("other");
	}
}
/**
 * @Description:
 * This method takes a string-based equivalent of a value
 * from the skipServerPolicy attribute
 * and returns it.
 * @return short
 * @param skip java.lang.String
*/
public static short getXMLSkipServerPolicyValue(String skip)
{
	// Anything but "skip_always", including a missing attribute, gives 2.
	if ("skip_always".equals(skip))
		return 1;
	else
		// Default skip on error
		return 2;
}

public static String getXMLImageIntensityString(char intensity)
{
	switch (intensity) {
		case 'L':
			return new String("light");
		case 'M':
			return new String("normal");
		default:
			return new String("none");
	}
}

public static String getXMLTextFidelityString(char intensity)
{
	switch (intensity) {
		case 'C':
			return new String("char");
		case 'D':
			return new String("draft");
		case 'L':
			return new String("line");
		case 'W':
			return new String("word");
		default:
			return new String("240");
	}
}

public static String getXMLColorString(char intensity)
{
// The first case is the digit zero, not the letter O.
switch (intensity) {
	case '0':
		return new String("grey");
	case 'B':
		return new String("black");
	case 'C':
		return new String("cyan");
	case 'G':
		return new String("green");
	case 'L':
		return new String("blue");
	case 'M':
		return new String("magenta");
	case 'N':
		return new String("none");
	case 'R':
		return new String("red");
	case 'W':
		return new String("white");
	case 'X':
		return new String("green_bar");
	case 'Y':
		return new String("yellow");
	default:
		return new String("default");
}
}
/**
 * Attributes are written in a fixed order. For example: <cmb:dataType type ="variable_string"
 * stringType="alphanumeric" minValue="0" maxValue="10" isQueryable="true" ... description="..."/>.
 */
public static String getDataTypeXML(CMBAttribute atrbToMakeXML)
{
	StringBuffer tempXML = new StringBuffer();

	tempXML.append("<cmb:dataType ");
	tempXML.append("type =\"");
	tempXML.append(getXMLTypeString(atrbToMakeXML.getType()));
	tempXML.append("\" stringType=\"");
	tempXML.append(getXMLStringTypeString(atrbToMakeXML.getStringType()));
	tempXML.append("\" minValue=\"");
	tempXML.append(new Integer(atrbToMakeXML.getMin()).toString());
	tempXML.append("\" maxValue=\"");
	tempXML.append(new Integer(atrbToMakeXML.getMax()).toString());

	tempXML.append("\" isQueryable=\"");
	if (atrbToMakeXML.isQueryable())
		tempXML.append("true");
	else
		tempXML.append("false");

	tempXML.append("\" isUpdatable=\"");
	if (atrbToMakeXML.isUpdatable())
		tempXML.append("true");
	else
		tempXML.append("false");
	tempXML.append("\" isNullable=\"");
	if (atrbToMakeXML.isNullable())
		tempXML.append("true");
	else
		tempXML.append("false");

	tempXML.append("\" scale=\"");
	tempXML.append(new Integer(atrbToMakeXML.getScale()).toString());
	tempXML.append("\" precision=\"");
	tempXML.append(new Integer(atrbToMakeXML.getPrecision()).toString());
	tempXML.append("\" size=\"");

	tempXML.append(new Integer(atrbToMakeXML.getSize()).toString());


	tempXML.append("\" description=\"");
	tempXML.append(convertSpecialChars(String.valueOf(atrbToMakeXML.getDescription())));
	tempXML.append("\"/>");

	return tempXML.toString();
}
/**
 * An empty vector gives an empty array. Any element that isn't a String makes the result null.
 */
private static String[] vectorToStringArray(Vector v)
{
	String[] tempArray = new String[v.size()];
	try {
		for (int i=0; i<v.size(); i++) {
			tempArray[i] = (String)v.elementAt(i);
		}
		return tempArray;
	} catch (java.lang.ClassCastException cce) {
		return null;
	}
}

/**
 * Shared by all instances and only ever incremented. Each connection request bumps it before
 * building the handle, so the first handle carries 1.
 */
static int connectionCount = 0;

/**
 * A single SecureRandom serves every handle token.
 */
private static final SecureRandom handleRandom = new SecureRandom();

private static String newHandleToken()
{
	// 16 random bytes become a 32-character lowercase hex token.
	byte[] bytes = new byte[16];
	handleRandom.nextBytes(bytes);
	StringBuffer token = new StringBuffer();
	for (int i=0; i<bytes.length; i++) {
		// Masking with 0xff stops sign extension. Byte -1 becomes 255 and prints as "ff" rather
		// than "ffffffff". Values below 0x10 get a leading zero, so 0x0a prints as "0a" and every
		// byte gives exactly two digits.
		int v = bytes[i] & 0xff;
		if (v < 0x10) token.append('0');
		token.append(Integer.toHexString(v));
	}
	return token.toString();
}

private final static String copyright =
"Vendor Confidential\n" +
"OCO Source Materials\n" +
"\n" +
"Content Integration Server  V8.2  (program number 5724-B43)\n" +
"(c ) Copyright Example Corp. 1998,2002, 2003.\n" +
"\n" +
"The source code for this program is not published or otherwise divested of its trade secrets, \n" +
"irrespective of what has been deposited with the U.S. Copyright Office.\n";
}
