/*
 * Converts DDO object trees to and from a fixed XML vocabulary. Import reads text from a file, a
 * buffer, standard input or a URL and parses it with a cached JAXP DocumentBuilder. The overloaded
 * xtract methods then walk the DOM and pass each element, by name, to a processElem handler that
 * fills a DKDDO, nested DDOs, collections, links and XDOs. Export builds a DOM whose doctype
 * points at ddo.dtd in a resource directory, fills it through exportDDO and the produceElem
 * helpers, and serializes it as indented UTF-8. Per-call state (source pair, whole source text,
 * current data item id, base64 and embed flags, output document) travels in a PXMLUtilInstanceInfo
 * handed down every call, while the parser, its option bits, the factory cache and the logger
 * flags are static and shared, which is why the three public entry points are synchronized.
 * Datastore-specific values are not set directly but gathered as DKNVPair lists and given to a
 * dkFactory looked up by datastore type.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PBase64;
import com.ibm.mm.sdk.internal.PXMLUtilErrorHandler;
import com.ibm.mm.sdk.internal.PXMLUtilInstanceInfo;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Attr;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

/**
 * <code>DKXMLUtil</code> is a collection of static methods to import DDOs
 * from XML and to export DDOs to XML.
 * <p>
 * Supported sources are "STDIN", "BUFFER", "FILE" or "URL"; supported
 * targets are "STDOUT", "BUFFER", "FILE" or "URL".
 */
public class DKXMLUtil implements DKConstant, DKMessageId, Serializable {

    /**
     * Source and target selectors, matched case-insensitively against the DKNVPair name; the
     * imports accept FILE, BUFFER, STDIN and URL, while xmlExport accepts FILE, BUFFER, STDOUT and
     * URL.
     */
    private final static String XML_SOURCE_BUFFER = "BUFFER";
    private final static String XML_SOURCE_FILE = "FILE";
    private final static String XML_SOURCE_URL = "URL";
    private final static String XML_SOURCE_STDIN = "STDIN";
    private final static String XML_SOURCE_STDOUT = "STDOUT";
    /**
     * Node name that the DOM gives a Document node; a ddo element whose parent has this name is
     * the root of the tree, which is how the walker chooses between filling the caller's DDO and
     * creating a nested one.
     */
    private final static String XML_TAG_DOCUMENT = "#document";

    /**
     * One parser shared by all calls, rebuilt only when the masked option bits (optionCode & 0x60)
     * differ from _docBuilderOptions, the value it was built with; example: a call with 0x20 after
     * one with 0 rebuilds it with validation on, and a later call with 0x20 reuses it.
     */
    private static DocumentBuilder _docBuilder = null;
    private static int _docBuilderOptions = 0;

    /**
     * Gate for msgPrint; while it is false, msgPrint writes nothing.
     */
    private static boolean _bMsgPrint = false;
    /**
     * Cache of dkFactory objects keyed by upper-cased datastore type, created lazily by getFactory
     * and kept for the life of the class.
     */
    private static Hashtable _factoryTable = null;
    private final static String UTF8_ENCODING = "UTF-8";

    /**
     * Shared logger; the flags below are refreshed from it at the start of each public call and
     * read by every helper to skip building debug strings.
     */
    private static dkLog _logger = DKLogAccessor.getInstance();
    /**
     * Static, so one public call sets them for the whole import or export it runs, including every
     * recursive helper.
     */
    private static boolean _loggerDebug = false;
    private static boolean _loggerEntryExit = false;
    private static final String copyright = ("\n\n" + //$NON-NLS-1$
	    "Licensed Materials - Property of Example Corp" + //$NON-NLS-1$
	    "\nExample Content Manager Enterprise Edition V8  (program number 5724-B19)" + //$NON-NLS-1$
	    "\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved." + //$NON-NLS-1$
	    "\nUS Government Users Restricted Rights - Use, duplication or" + //$NON-NLS-1$
	    "\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp." + //$NON-NLS-1$
	    "\n\n");//$NON-NLS-1$

    /**
     * Instances carry no state; every field and method of the class is static.
     */
    public DKXMLUtil() {

    }

    // =============================================================
    // XML Import Methods
    // =============================================================

    public static synchronized void xmlImport(DKDDOBase ddo, DKNVPair inputData,
	    int optionCode) throws DKException, Exception {

	// Fills the caller's ddo from XML. The method is synchronized because the parser, its option
	// bits and the logger flags are static. Further down the root ddo element casts the object to
	// DKDDO, so a DKDDOBase of another kind fails with ClassCastException.
	_loggerDebug = _logger.isEnabled_debug();
	_loggerEntryExit = _logger.isEnabled_trace_entry_exit();
	if (_loggerEntryExit) {
	    _logger.trace_entry_exit("+ DKXMLUtil::"
		    + "xmlImport(DKDDOBase,DKNVPair,int)");
	}

	// Option bit 0x1, the bit that xmlExport uses to demand a resource name, is rejected on import
	// with usage error 314; example: optionCode 0x21 fails here, while 0x20 passes and turns on
	// validation.
	if ((optionCode & 1) == 1) {
	    int rc = 314;
	    String msg = DKMessage.getMessage(rc);
	    throw new DKUsageError(msg, rc);
	}

	// Per-call state handed to every helper; xmlString keeps the whole source text, which an
	// xdoValue with refType self later stores as the content of an XDO.
	PXMLUtilInstanceInfo xmlinfo = new PXMLUtilInstanceInfo();

	// Make a deep copy of the nvpair.
	xmlinfo.pair = new DKNVPair(inputData.getName(), inputData.getValue());
	byte[] byteArray = null;

	// Each branch leaves the full document text in xmlinfo.xmlString; FILE, STDIN and URL bytes
	// are decoded as UTF-8, a BUFFER value must already be a String, and any other selector is
	// usage error 314.
	if (inputData.getName().equalsIgnoreCase(XML_SOURCE_FILE) == true) {
	    File xmlFile = new File((String) inputData.getValue());
	    FileInputStream fin = new FileInputStream(xmlFile);
	    try {
		// The whole file is read by one read call into an array sized by its length; the finally
		// block closes the stream even when reading throws.
		byteArray = new byte[(int) xmlFile.length()];
		fin.read(byteArray);
	    } finally {
		fin.close();
	    }
	    xmlinfo.xmlString = new String(byteArray, UTF8_ENCODING);
	} else if (inputData.getName().equalsIgnoreCase(XML_SOURCE_BUFFER)) {
	    // The BUFFER value is used as it is; a value that is not a String fails with
	    // ClassCastException.
	    xmlinfo.xmlString = (String) inputData.getValue();
	} else if (inputData.getName().equalsIgnoreCase(XML_SOURCE_STDIN)) {
	    // produceByteArray reads standard input to its end and then closes it, so System.in cannot
	    // be read again afterwards.
	    byteArray = produceByteArray(System.in);
	    xmlinfo.xmlString = new String(byteArray, UTF8_ENCODING);
	} else if (inputData.getName().equalsIgnoreCase(XML_SOURCE_URL)) {
	    // The value must be a URL string; new URL throws MalformedURLException for anything else,
	    // and the opened stream is read to its end and closed by produceByteArray.
	    URL xmlURL = new URL((String) inputData.getValue());
	    InputStream js_in = xmlURL.openStream();
	    byteArray = produceByteArray(js_in);
	    xmlinfo.xmlString = new String(byteArray, UTF8_ENCODING);
	} else {
	    int rc = 314;
	    String msg = DKMessage.getMessage(rc);
	    throw new DKUsageError(msg, rc);
	}

	ByteArrayInputStream in = new ByteArrayInputStream(xmlinfo.xmlString
		.getBytes(UTF8_ENCODING));
	InputSource source = new InputSource(in);
	// Closing a ByteArrayInputStream has no effect, so the InputSource can still be parsed after
	// this line.
	in.close();

	// Read once per call; used for the parser factory choice below and for the debug log after
	// parsing.
	String osName = System.getProperty("os.name");
	// The builder is made on first use or when bits 0x20 and 0x40 differ from the last build;
	// other option bits never force a rebuild.
	if ((_docBuilder == null) || (_docBuilderOptions != (optionCode & 0x60))) {
	    // On the two operating systems named here the JAXP lookup is pinned to the Xerces factory
	    // by setting the system property before newInstance reads it; the property is JVM-wide and
	    // stays set after the call.
	    if (osName.startsWith("SunOS") || osName.startsWith("OS/400")) {
		System.setProperty(
			"javax.xml.parsers.DocumentBuilderFactory",
			"org.apache.xerces.jaxp.DocumentBuilderFactoryImpl");
	    }

	    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	    // Validation follows bit 0x20 and namespace awareness follows bit 0x40; example:
	    // optionCode 0x60 turns both on, 0x40 only namespace awareness.
	    if ((optionCode & 0x20) == 0x20) {
		dbf.setValidating(true);
	    } else {
		dbf.setValidating(false);
	    }

	    if ((optionCode & 0x40) == 0x40) {
		dbf.setNamespaceAware(true);
	    } else {
		dbf.setNamespaceAware(false);
	    }
	    // The three features are set inside one try, so the first one the factory rejects skips
	    // the rest; ParserConfigurationException is swallowed and the builder is still made.
	    try {
		// external entities and DTDs could read local files or remote hosts
		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	    } catch (ParserConfigurationException pce) {
		// parser does not support this feature
	    }
	    // The builder and its option bits are stored together so later calls can reuse it; the
	    // error handler is installed only when a new builder is made.
	    _docBuilder = dbf.newDocumentBuilder();
	    _docBuilderOptions = optionCode & 0x60;

	    PXMLUtilErrorHandler eh = new PXMLUtilErrorHandler();
	    _docBuilder.setErrorHandler(eh);
	}

	try {
	    // Parse errors arrive as SAXParseException and become usage error 551 below; other
	    // exceptions, such as IOException, leave the method unchanged.
	    Document document = _docBuilder.parse(source);

	    // The doctype name is logged as null when the document has no DOCTYPE.
	    if (_loggerDebug) {
		_logger.debug("DKXMLUtil::" + "xmlImport(String,short,DKNVPair) "
			+ "Doc Type Name: " + ((document.getDoctype() != null) ? document.getDoctype().getName() : null)
			+ " osName: " + osName);
	    }

	    // Resolves to the xtract(Node,Object,PXMLUtilInstanceInfo) overload, which steps from the
	    // Document node to the root ddo element and fills the given ddo in place.
	    xtract(document, ddo, xmlinfo);

	} catch (SAXParseException e) {
	    // The exit trace is written here as well because the throw below leaves the method before
	    // the normal exit trace.
	    if (_loggerEntryExit) {
		_logger.trace_entry_exit("- DKXMLUtil::"
			+ "xmlImport(DKDDOBase,DKNVPair,int)");
	    }
	    int rc = 551;
	    String msg = DKMessage.getMessage(rc)
		    + e.getMessage() + getLocationString(e, xmlinfo);
	    throw new DKUsageError(msg, rc);
	}

	if (_loggerEntryExit) {
	    _logger.trace_entry_exit("- DKXMLUtil::"
		    + "xmlImport(DKDDOBase,DKNVPair,int)");
	}

    }

    // xmlImport returns dkDataObjectBase
    public static synchronized dkDataObjectBase xmlImport(
	    DKNVPair inputData, int optionCode) throws DKException, Exception {

	// Same source reading and parser setup as the other xmlImport, but instead of filling a
	// caller's object it creates a new DDO from the root ddo element's dsType and xdoType
	// attributes and returns it.
	_loggerDebug = _logger.isEnabled_debug();
	_loggerEntryExit = _logger.isEnabled_trace_entry_exit();
	if (_loggerEntryExit) {
	    _logger.trace_entry_exit("+ dkDataObjectBase DKXMLUtil::"
		    + "xmlImport(DKNVPair,int)");
	}

	dkDataObjectBase dataObjectBase = null;

	byte[] byteArray = null;

	// As in the other import, option bit 0x1 is rejected with usage error 314.
	if ((optionCode & 1) == 1) {
	    int rc = 314;
	    String msg = DKMessage.getMessage(rc);
	    throw new DKUsageError(msg, rc);

	}

	PXMLUtilInstanceInfo xmlinfo = new PXMLUtilInstanceInfo();

	// Make a deep copy of the nvpair.
	xmlinfo.pair = new DKNVPair(inputData.getName(), inputData.getValue());

	// Source handling identical to the first xmlImport: FILE, STDIN and URL bytes become a UTF-8
	// string and a BUFFER value is used as given.
	if (inputData.getName().equalsIgnoreCase(XML_SOURCE_FILE) == true) {
	    File xmlFile = new File((String) inputData.getValue());
	    FileInputStream fin = new FileInputStream(xmlFile);
	    try {
		byteArray = new byte[(int) xmlFile.length()];
		fin.read(byteArray);
	    } finally {
		fin.close();
	    }
	    xmlinfo.xmlString = new String(byteArray, UTF8_ENCODING);
	} else if (inputData.getName().equalsIgnoreCase(XML_SOURCE_BUFFER)) {
	    xmlinfo.xmlString = (String) inputData.getValue();
	} else if (inputData.getName().equalsIgnoreCase(XML_SOURCE_STDIN)) {
	    byteArray = produceByteArray(System.in);
	    xmlinfo.xmlString = new String(byteArray, UTF8_ENCODING);
	} else if (inputData.getName().equalsIgnoreCase(XML_SOURCE_URL)) {
	    URL xmlURL = new URL((String) inputData.getValue());
	    InputStream js_in = xmlURL.openStream();
	    byteArray = produceByteArray(js_in);
	    xmlinfo.xmlString = new String(byteArray, UTF8_ENCODING);
	} else {
	    int rc = 314;
	    String msg = DKMessage.getMessage(rc);
	    throw new DKUsageError(msg, rc);
	}

	ByteArrayInputStream in = new ByteArrayInputStream(xmlinfo.xmlString
		.getBytes(UTF8_ENCODING));
	InputSource source = new InputSource(in);
	in.close();

	String osName = System.getProperty("os.name");
	// Shares _docBuilder with the other entry points, so a call here with different 0x20 or 0x40
	// bits rebuilds the parser for every later call.
	if ((_docBuilder == null) || (_docBuilderOptions != (optionCode & 0x60))) {
	    if (osName.startsWith("SunOS") || osName.startsWith("OS/400")) {
		System.setProperty(
			"javax.xml.parsers.DocumentBuilderFactory",
			"org.apache.xerces.jaxp.DocumentBuilderFactoryImpl");
	    }

	    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	    if ((optionCode & 0x20) == 0x20) {
		dbf.setValidating(true);
	    } else {
		dbf.setValidating(false);
	    }

	    if ((optionCode & 0x40) == 0x40) {
		dbf.setNamespaceAware(true);
	    } else {
		dbf.setNamespaceAware(false);
	    }
	    try {
		// external entities and DTDs could read local files or remote hosts
		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	    } catch (ParserConfigurationException pce) {
		// parser does not support this feature
	    }
	    _docBuilder = dbf.newDocumentBuilder();
	    _docBuilderOptions = optionCode & 0x60;

	    PXMLUtilErrorHandler eh = new PXMLUtilErrorHandler();
	    _docBuilder.setErrorHandler(eh);
	}

	try {
	    Document document = _docBuilder.parse(source);

	    if (_loggerDebug) {
		_logger.debug("DKXMLUtil::" + "xmlImport(String,short,DKNVPair) "
			+ "Doc Type Name: " + ((document.getDoctype() != null) ? document.getDoctype().getName() : null)
			+ " osName: " + osName);
	    }

	    // Stays null when the root element is not ddo or has no attributes, because
	    // xtract(Node,PXMLUtilInstanceInfo) builds an object only in that case.
	    dataObjectBase = xtract(document, xmlinfo);

	} catch (SAXParseException e) {
	    if (_loggerEntryExit) {
		_logger.trace_entry_exit("- dkDataObjectBase "
			+ "DKXMLUtil::xmlImport(DKNVPair,int)");
	    }
	    int rc = 551;
	    String msg = DKMessage.getMessage(rc)
		    + e.getMessage() + getLocationString(e, xmlinfo);
	    throw new DKUsageError(msg, rc);
	}

	if (_loggerEntryExit) {
	    _logger.trace_entry_exit("- dkDataObjectBase "
		    + "DKXMLUtil::xmlImport(DKNVPair,int)");
	}

	return dataObjectBase;
    }

    // Export Method

    public synchronized static void xmlExport(DKDDOBase ddo, DKNVPair outputData,
	    String resrcName, int optionCode) throws DKException, Exception {

	// Writes one DDO tree as XML to FILE, BUFFER, STDOUT or URL. Checks run in this order: target
	// selector, parent directory of a FILE target, resource name when bit 0x1 is set, then
	// presence of ddo.dtd under resrcName; only then is the document built, serialized into memory
	// and written out.
	_loggerDebug = _logger.isEnabled_debug();
	_loggerEntryExit = _logger.isEnabled_trace_entry_exit();
	if (_loggerEntryExit) {
	    _logger.trace_entry_exit("+  DKXMLUtil::"
		    + "xmlExport(DKDDOBase,DKNVPair,String,int)");
	}

	// Here the instance info carries the document and doctype being built, plus the resource path
	// and options.
	PXMLUtilInstanceInfo xmlinfo = new PXMLUtilInstanceInfo();

	// Make a deep copy of the nvpair.
	xmlinfo.pair = new DKNVPair(outputData.getName(), outputData.getValue());

	// For FILE only the parent directory must already exist; the file itself is created or
	// overwritten by the FileOutputStream at the end.
	if (outputData.getName().equalsIgnoreCase(XML_SOURCE_FILE) == true) {
	    File xmlFile = new File((String) outputData.getValue());
	    // a bare file name has no parent directory to check
	    if (xmlFile.getParent() != null) {
		File pathT = new File(xmlFile.getParent());
		if (pathT.exists() == false) {
		    int rc = 550;
		    String msg = DKMessage.getMessage(rc) + pathT;
		    throw new DKUsageError(msg, rc);
		}
	    }
	} else if (outputData.getName().equalsIgnoreCase(XML_SOURCE_BUFFER))
	{
	} else if (outputData.getName().equalsIgnoreCase(XML_SOURCE_STDOUT)) {
	} else if (outputData.getName().equalsIgnoreCase(XML_SOURCE_URL)) {

	} else {
	    int rc = 314;
	    String msg = DKMessage.getMessage(rc);
	    throw new DKUsageError(msg, rc);
	}

	if (((optionCode & 0) != 0)
		&& ((optionCode & 1) != 1))
	{
	    int rc = 314;
	    String msg = DKMessage.getMessage(rc);
	    throw new DKUsageError(msg, rc);
	}

	// With option bit 0x1 an empty resource name is usage error 543; without that bit an empty
	// name passes, and the DTD is then looked for as "/ddo.dtd".
	if (((optionCode & 1) == 1)
		&& (resrcName.length() == 0)) {
	    int rc = 543;
	    String msg = DKMessage.getMessage(rc);
	    throw new DKUsageError(msg, rc);
	}

	// resrcName must be a directory that already holds ddo.dtd, otherwise usage error 550 names
	// the missing file; example: resrcName "/opt/res" requires "/opt/res/ddo.dtd".
	File dtdFile = new File(resrcName + "/ddo.dtd");
	if (dtdFile.exists() == false) {
	    int rc = 550;
	    String msg = DKMessage.getMessage(rc) + dtdFile;
	    throw new DKUsageError(msg, rc);
	}

	// Stored on xmlinfo, which is passed to every toXMLTree call made for XDOs during the export.
	xmlinfo.path = resrcName;
	xmlinfo.options = optionCode;

	String resrcNameUrl = mkUri4File(xmlinfo.path);

	String dtdName = resrcNameUrl + "/ddo.dtd";

	String osName = System.getProperty("os.name");

	// Export uses the builder only for its DOMImplementation, but builds and caches it exactly as
	// import does, so export also changes the parser later imports reuse.
	if ((_docBuilder == null) || (_docBuilderOptions != (optionCode & 0x60))) {
	    if (osName.startsWith("SunOS") || osName.startsWith("OS/400")) {
		System.setProperty(
			"javax.xml.parsers.DocumentBuilderFactory",
			"org.apache.xerces.jaxp.DocumentBuilderFactoryImpl");
	    }
	    if (_loggerDebug) {
		_logger.debug("DKXMLUtil::"
			+ "xmlExport(DKDDOBase,DKNVPair,String,int) "
			+ "osName: " + osName);
	    }

	    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	    if ((optionCode & 0x20) == 0x20) {
		dbf.setValidating(true);
	    } else {
		dbf.setValidating(false);
	    }

	    if ((optionCode & 0x40) == 0x40) {
		dbf.setNamespaceAware(true);
	    } else {
		dbf.setNamespaceAware(false);
	    }
	    try {
		// external entities and DTDs could read local files or remote hosts
		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	    } catch (ParserConfigurationException pce) {
		// parser does not support this feature
	    }

	    _docBuilder = dbf.newDocumentBuilder();
	    _docBuilderOptions = optionCode & 0x60;

	    PXMLUtilErrorHandler eh = new PXMLUtilErrorHandler();
	    _docBuilder.setErrorHandler(eh);
	}

	// The new document already has a root element named ddo; exportDDO called with a null parent
	// fills that root instead of creating another.
	DOMImplementation dom = _docBuilder.getDOMImplementation();
	// The doctype names ddo with no public id and dtdName as its system id; the root element gets
	// resrcNameUrl as its namespace URI.
	xmlinfo.dt = dom.createDocumentType("ddo", null, dtdName);
	xmlinfo.doc = dom.createDocument(resrcNameUrl, "ddo", xmlinfo.dt);

	// The ddo is cast to DKDDO, so a DKDDOBase of another kind fails with ClassCastException
	// before anything is written.
	exportDDO((DKDDO) ddo, xmlinfo, null);

	// Indented UTF-8 output with a two-space indent; a line width of 0 turns off line wrapping in
	// the Xerces serializer.
	OutputFormat of = new OutputFormat(xmlinfo.doc, UTF8_ENCODING, true);
	of.setIndenting(true);
	of.setIndent(2);
	of.setLineWidth(0);

	// The whole document is serialized into memory first, so a failure during serialization leaves
	// a FILE target untouched.
	ByteArrayOutputStream bytearray = new ByteArrayOutputStream();
	XMLSerializer ds;
	ds = new XMLSerializer(bytearray, of);

	// Its return value is not kept; serialize(Document) below does the writing.
	ds.asDOMSerializer();

	ds.serialize(xmlinfo.doc);

	// FILE overwrites the path, BUFFER replaces the value of the caller's outputData, STDOUT
	// writes the raw bytes, and URL writes nothing.
	if (outputData.getName().equalsIgnoreCase(XML_SOURCE_FILE) == true) {
	    FileOutputStream fout = new FileOutputStream((String) outputData
		    .getValue());
	    try {
		fout.write(bytearray.toByteArray());
		fout.flush();
	    } finally {
		fout.close();
	    }
	} else if (outputData.getName().equalsIgnoreCase(XML_SOURCE_BUFFER)) {
	    // Decoding with UTF-8 matches the encoding the serializer was given, so the buffer holds
	    // the same text as a FILE target would.
	    outputData.setValue(bytearray.toString(UTF8_ENCODING));
	} else if (outputData.getName().equalsIgnoreCase(XML_SOURCE_STDOUT)) {
	    System.out.write(bytearray.toByteArray());
	} else if (outputData.getName().equalsIgnoreCase(XML_SOURCE_URL)) {

	}
	// Closing a ByteArrayOutputStream has no effect; the bytes were already copied out above.
	bytearray.close();
	if (_loggerEntryExit) {
	    _logger.trace_entry_exit("-  DKXMLUtil::"
		    + "xmlExport(DKDDOBase,DKNVPair,String,int)");
	}

    }

    private static String mkUri4File(String path) {
	char c0 = ' ';
	char c1 = ' ';
	if (path.length() > 1) {
	    c0 = path.charAt(0);
	}
	if (path.length() > 2) {
	    c1 = path.charAt(1);
	}
	if ((c0 == '/') || (c1 == ':')) { // absolute file
	    String nm = "file:///" + path;
	    return nm;
	}
	return path; // relative file
    }

    // ----------------------------------
    // End of XML External Interface
    // ----------------------------------

    private static void xmlPrint(String token, PXMLUtilInstanceInfo xmlinfo)
	    throws IOException {

	// Echoes the token to standard output only when the source pair is FILE or URL, and in every
	// case appends the token plus a newline to xmlinfo.xmlString.
	if ((xmlinfo.pair.getName().equalsIgnoreCase(XML_SOURCE_FILE) == true)
		|| (xmlinfo.pair.getName()
			.equalsIgnoreCase(XML_SOURCE_URL) == true)) {
	    System.out.println(token);
	}

	token = token.concat("\n");
	xmlinfo.xmlString = xmlinfo.xmlString.concat(token);

    }

    /**
     * Reads the stream line by line with the platform default charset and ends every line, the
     * last one included, with CR LF; example: input "a", newline, "b" gives "a\r\nb\r\n". Closing
     * the reader also closes the stream.
     */
    private static String getString(InputStream input) throws IOException {
	String retString = "";
	String aLine = "";

	BufferedReader buffReader = new BufferedReader(new InputStreamReader(
		input));
	while ((aLine = buffReader.readLine()) != null) {
	    retString = retString.concat(aLine + "\r\n");
	}
	buffReader.close();
	return (retString);
    }

    /**
     * Re-encodes the text from getString with the platform default charset, so line ends come back
     * as CR LF and the byte count can differ from the character count.
     */
    private static byte[] getByteArray(InputStream input) throws IOException {
	String content = getString(input);
	input.close();
	byte[] bytes = new byte[content.length()];
	bytes = content.getBytes();
	return bytes;
    }

    // reads all bytes from the stream until its end
    private static byte[] produceByteArray(InputStream is) throws IOException {
	// Copies in 4096-byte chunks until read returns -1, then closes the stream, so callers must
	// not use it afterwards; an empty stream gives a zero-length array.
	ByteArrayOutputStream bos = new ByteArrayOutputStream();
	byte[] buf = new byte[4096];
	int len;

	while ((len = is.read(buf)) != -1) {
	    bos.write(buf, 0, len);
	}

	is.close();
	return bos.toByteArray();
    }

    /**
     * Prints only while _bMsgPrint is true.
     */
    private static void msgPrint(String str) {

	if (_bMsgPrint) {
	    System.out.println(str);
	}
    }

    /**
     * Handles one child of a linkRef. linkSource and linkTarget take the owning ddo when their
     * sameAsParentDDO attribute is exactly "yes", otherwise a new object built from the first ddo
     * nested in them, or null when none is nested; linkItem always takes the nested ddo.
     * Non-element children and other element names are ignored.
     */
    private static void xtract(Node node, DKDDO ddo, DKLink link,
	    PXMLUtilInstanceInfo xmlinfo) throws DKException, Exception {
	if (node == null) {
	    return;
	}

	String elementName = node.getNodeName();
	short type = node.getNodeType();
	Attr[] attrs = null;
	String attrName = ""; // attribute name
	String attrValue = ""; // attribute value

	// An absent sameAsParentDDO attribute leaves this empty, which counts the same as any value
	// other than "yes".
	String sameAsParent = ""; // sameAsParentDDO attribute value
	switch (type) {
	case Node.ELEMENT_NODE:
	    if (_loggerDebug) {
		_logger
			.debug("DKXMLUtil::"
				+ "xtract(Node,DKDDO,DKLink,PXMLUtilInstanceInfo) "
				+ "element node - elementName: " + elementName);
	    }

	    attrs = listAttributes(node.getAttributes(), false);
	    if (attrs.length != 0) {
		for (int i = 0; i < attrs.length; i++) {
		    Attr attr = attrs[i];
		    attrName = attr.getNodeName();
		    attrValue = attr.getNodeValue();
		    if (_loggerDebug) {
			_logger.debug("DKXMLUtil::"
				+ "xtract(Node,DKDDO,DKLink,PXMLUtilInstanceInfo) "
				+ "attributeName: " + attrName
				+ " attributeValue: " + attrValue);
		    }

		    if (attrName.equals("sameAsParentDDO") == true)
			sameAsParent = attrValue;
		}
	    }

	    if (elementName.equals("linkSource") == true) {
		if (sameAsParent.equals("yes")) {
		    link.setSource(ddo);
		} else {
		    dkDataObject source = (dkDataObject) processLinkChildElem(
			    node, xmlinfo);
		    link.setSource(source);
		}
	    } else if (elementName.equals("linkTarget") == true) {
		if (sameAsParent.equals("yes")) {
		    link.setTarget(ddo);
		} else {
		    dkDataObject target = (dkDataObject) processLinkChildElem(
			    node, xmlinfo);
		    link.setTarget(target);
		}
	    } else if (elementName.equals("linkItem") == true) {
		dkDataObject item = (dkDataObject) processLinkChildElem(node,
			xmlinfo);
		link.setLinkItem(item);
	    }
	    break;
	default:
	}

    }

    /**
     * Builds a new object from a Document or a ddo element: a Document recurses into its root
     * element, a ddo element with at least one attribute goes to processElemDdo, and every other
     * node yields null. Used for the top of the second xmlImport and for the ddo inside a link's
     * source, target or item.
     */
    private static dkDataObjectBase xtract(Node node,
	    PXMLUtilInstanceInfo xmlinfo) throws DKException, Exception {
	dkDataObjectBase dataObjectBase = null;
	String elementName = null;

	if (node == null) {
	    return dataObjectBase;
	}

	elementName = node.getNodeName();
	short type = node.getNodeType();
	Attr[] attrs = null;

	switch (type) {
	case Node.ELEMENT_NODE:
	    if (_loggerDebug) {
		_logger.debug("DKXMLUtil::"
			+ "xtract(Node,PXMLUtilInstanceInfo) "
			+ "element node - elementName: " + elementName);
	    }

	    // A ddo element with no attributes yields null here, since processElemDdo would reject it
	    // for the missing entityName anyway.
	    attrs = listAttributes(node.getAttributes(), false);
	    if (attrs.length != 0) {
		if (elementName.equals("ddo")) {
		    dataObjectBase = processElemDdo(node, attrs, xmlinfo);
		}
	    }
	    break;
	case Node.DOCUMENT_NODE:
	    if (_loggerDebug) {
		_logger.debug("DKXMLUtil::"
			+ "xtract(Node,PXMLUtilInstanceInfo) "
			+ "document node - elementName: " + elementName);
	    }
	    dataObjectBase = xtract(((Document) node).getDocumentElement(),
		    xmlinfo);
	    break;
	default:
	}
	return dataObjectBase;
    }

    /**
     * Walks the children of a dataValues element while a collection is being filled. Elements with
     * attributes are matched by name, elements without attributes are either an xdoRef or simply
     * descended into, and text directly under a dataValue is added to the collection only when the
     * current data item's type is 1025, a collection of strings.
     */
    private static void xtract(Node node, dkCollection collection,
	    Object target, PXMLUtilInstanceInfo xmlinfo) throws DKException,
	    Exception {
	if (node == null) {
	    return;
	}

	String elementValue = "";
	String elementGrandParent = "";
	String elementName = "";
	String elementParent;

	switch (node.getNodeType()) {
	case Node.ELEMENT_NODE:
	    elementParent = node.getParentNode().getNodeName();
	    elementName = node.getNodeName();

	    if (_loggerDebug) {
		_logger.debug("DKXMLUtil::"
			+ "xtract(Node,dkCollection,Object,PXMLUtilInstanceInfo) "
			+ "element node - elementParent: " + elementParent
			+ " elementName: " + elementName);
	    }

	    Attr[] attrs = listAttributes(node.getAttributes(), false);
	    if (attrs.length != 0) {

		if (_loggerDebug) {
		    _logger
			    .debug("DKXMLUtil::"
				    + "xtract(Node,dkCollection,Object,PXMLUtilInstanceInfo) "
				    + "element node - elementName: "
				    + elementName + " has " + attrs.length
				    + " attributes");
		}

		// A ddo element becomes a new member of collection and a linkRef becomes a DKLink member;
		// both cast target to DKDDO.
		if (elementName.equals("ddo") == true) {
		    processElemDdo(node, attrs, collection, (DKDDO) target,
			    xmlinfo);
		} else if (elementName.equals("linkRef") == true) {
		    processElemLinkRef(node, attrs, collection,
			    (DKDDO) target, xmlinfo);
		} else if (elementName.equals("dataValue") == true) {
		    NodeList datafChildElemNL = node.getChildNodes();
		    int datafChildElemLen = 0;
		    if (datafChildElemNL != null) {
			datafChildElemLen = datafChildElemNL.getLength();
		    }

		    if (_loggerDebug) {
			_logger.debug("DKXMLUtil::"
				+ "xtract(Node,dkCollection,Object,PXMLUtilInstanceInfo) "
				+ "element node - elementName: " + elementName
				+ " number of children: " + datafChildElemLen);
		    }

		    // A dataValue with children is descended into in collection context; an empty one sets
		    // the current data item of target. getNodeValue of a DOM element is null, so a string
		    // item is stored as "" and other types are converted from null unless dataValueNull is
		    // "yes".
		    if (datafChildElemLen > 0) { // not empty data
			processChildElem(node, collection, target, xmlinfo);
		    } else { // empty data
			elementValue = node.getNodeValue();

			processElemDataValue((DKDDO) target, attrs,
				elementValue, xmlinfo);
		    }
		}
	    } else { // no attributes
		// An xdoRef here creates an XDO from its xdoPid child and appends it to the collection
		// instead of storing it in a data item.
		if (elementName.equals("xdoRef")) { // internal reference
		    processElemXdoRef(node, collection, target, xmlinfo);
		} else {
		    processChildElem(node, collection, target, xmlinfo);
		}

	    }
	    break;
	// Entity references, CDATA sections, comments, processing instructions and doctype nodes are
	// only logged in collection context; nothing from them is stored.
	case Node.ENTITY_REFERENCE_NODE:
	    elementName = node.getNodeName();
	    if (_loggerDebug) {
		_logger
			.debug("DKXMLUtil::"
				+ "xtract(Node,dkCollection,Object,PXMLUtilInstanceInfo) "
				+ "entity reference node - elementName: "
				+ elementName);
	    }

	    break;
	case Node.CDATA_SECTION_NODE:
	    elementValue = node.getNodeValue();

	    if (_loggerDebug) {
		_logger
			.debug("DKXMLUtil::"
				+ "xtract(Node,dkCollection,Object,PXMLUtilInstanceInfo) "
				+ "cdata section node - elementValue: "
				+ elementValue);
	    }

	    break;
	case Node.TEXT_NODE:
	    elementGrandParent = node.getParentNode().getParentNode()
		    .getNodeName();
	    elementParent = node.getParentNode().getNodeName();
	    elementValue = node.getNodeValue();

	    if (_loggerDebug) {
		_logger
			.debug("DKXMLUtil::"
				+ "xtract(Node,dkCollection,Object,PXMLUtilInstanceInfo) "
				+ "text node - elementParent: " + elementParent
				+ " elementValue: " + elementValue
				+ " elementGrandParent: " + elementGrandParent);
	    }

	    // skip leading white space
	    int idx = 0;
	    // Skips leading newline, carriage return, tab and space only; a text node made only of
	    // these ends the case, so indentation between elements is ignored. Example: a newline,
	    // four spaces and "abc " becomes "abc ", trailing blank kept.
	    char c = ' ';
	    for (idx = 0; idx < elementValue.length(); idx++) {
		if ((c = elementValue.charAt(idx)) == '\n') {
		} else if (c == '\r') {
		} else if (c == '\t') {
		} else if (c == ' ') {
		} else {
		    break;
		}
	    }
	    if (idx >= elementValue.length()) {
		break;
	    }
	    elementValue = elementValue.substring(idx);
	    if (_loggerDebug) {
		_logger
			.debug("DKXMLUtil::"
				+ "xtract(Node,dkCollection,Object,PXMLUtilInstanceInfo) "
				+ "text node - elementValue: " + elementValue);
	    }
	    // Text under a dataValueCount element is only a count and is skipped; of the rest, only
	    // text whose parent is dataValue is passed on.
	    if ((elementValue != null) && (elementValue.length() > 0)
		    && (elementParent.equals("dataValueCount") != true)) {
		if (elementParent.equals("dataValue") == true) {
		    processElemDataValueForCollection(collection,
			    (DKDDO) target, elementValue, xmlinfo);
		}
	    }
	    break;
	case Node.COMMENT_NODE:
	    elementValue = node.getNodeValue();
	    if (_loggerDebug) {
		_logger.debug("DKXMLUtil::"
			+ "xtract(Node,dkCollection,Object,PXMLUtilInstanceInfo) "
			+ "comment node - comment: " + elementValue);
	    }
	    break;
	case Node.PROCESSING_INSTRUCTION_NODE:
	    elementName = node.getNodeName();
	    elementValue = node.getNodeValue();

	    if (_loggerDebug) {
		_logger
			.debug("DKXMLUtil::"
				+ "xtract(Node,dkCollection,Object,PXMLUtilInstanceInfo) "
				+ "processing instruction node - elementName: "
				+ elementName + " elementValue: " + elementValue);
	    }

	    break;
	case Node.DOCUMENT_NODE:
	    if (_loggerDebug) {
		_logger.debug("DKXMLUtil::"
			+ "xtract(Node,dkCollection,Object,PXMLUtilInstanceInfo) "
			+ "document node");
	    }

	    // A Document recurses straight to its root element with the same collection and target.
	    xtract(((Document) node).getDocumentElement(), collection, target,
		    xmlinfo);

	    break;
	case Node.DOCUMENT_TYPE_NODE:
	    String docType = node.getNodeName();

	    if (_loggerDebug) {
		_logger
			.debug("DKXMLUtil::"
				+ "xtract(Node,dkCollection,Object,PXMLUtilInstanceInfo) "
				+ "document type node - docType: " + docType);
	    }

	    break;

	default:
	}

    }

    /**
     * Main import walker over a DDO subtree. Element handlers read their attributes and usually
     * call processChildElem, which recurses back here, so the walk is depth-first in document
     * order; once an element and its children are done, the tail of this method clears per-element
     * state in xmlinfo. target is a DKDDO for most elements but a dkXDO, or null, below an xdoRef,
     * and each handler casts it to what it needs.
     */
    private static void xtract(Node node, Object target,
	    PXMLUtilInstanceInfo xmlinfo) throws DKException, Exception {
	if (node == null) {
	    return;
	}

	String elementValue = "";
	String elementName = "";
	String elementParent = "";
	String elementGrandParent = "";
	short type = node.getNodeType();

	switch (type) {
	case Node.ELEMENT_NODE:
	    elementParent = node.getParentNode().getNodeName();
	    elementName = node.getNodeName();
	    elementValue = null;
	    if (_loggerDebug) {
		_logger.debug("DKXMLUtil::"
			+ "xtract(Node,Object,PXMLUtilInstanceInfo) "
			+ "element node - BeginElem elementName: " + elementName);
	    }

	    Attr[] attrs = listAttributes(node.getAttributes(), false);

	    if (_loggerDebug) {
		if (attrs != null) {
		    _logger.debug("DKXMLUtil::"
			    + "xtract(Node,Object,PXMLUtilInstanceInfo) "
			    + "element node - elementName: " + elementName
			    + " has " + attrs.length + " attributes.");
		} else {
		    _logger.debug("DKXMLUtil::"
			    + "xtract(Node,Object,PXMLUtilInstanceInfo) "
			    + "element node - elementName: " + elementName
			    + " has no attrs");
		}
	    }

	    if (attrs.length != 0) {

		if (elementName.equals("ddo") == true) {
		    // Only the root ddo, whose parent is the Document, fills target itself; any deeper ddo
		    // becomes a new object stored into the current data item of target.
		    if (elementParent.equals(XML_TAG_DOCUMENT)) {
			processElemDdo(node, attrs, (DKDDO) target, xmlinfo);
		    } else {
			processElemSubDdo(node, attrs, (DKDDO) target, xmlinfo);
		    }
		} else if (elementName.equals("pid") == true) { // id of the
		    // current item
		    processElemPid(node, attrs, (DKDDO) target, xmlinfo);
		} else if (elementName.equals("xdoPid") == true) { // id of the
		    // xdo object
		    processElemXdoPid(node, attrs, (DKDDO) target, xmlinfo);
		} else if (elementName.equals("property") == true) {
		    processElemProperty(node, attrs, (DKDDO) target);
		} else if (elementName.equals("dataItem") == true) {
		    processElemDataItem(node, attrs, (DKDDO) target, xmlinfo);
		} else if (elementName.equals("dataProperty") == true) {
		    processElemDataProperty(node, attrs, (DKDDO) target,
			    xmlinfo);
		} else if (elementName.equals("xdoValue")) { // information about
		    // the data object (xdo)
		    processElemXdoValue(node, attrs, target, xmlinfo);
		} else if (elementName.equals("dataValues")) {
		    // dataValues turns the current data item into a collection and fills it through the
		    // collection overload of xtract.
		    processElemDataValues(node, attrs, (DKDDO) target, xmlinfo);
		} else if (elementName.equals("xdoIdStrings")) {
		    processElemXdoIDStrings(node, attrs, target, xmlinfo);
		} else if (elementName.equals("pidIdStrings")) {
		    processElemPidIDStrings(node, attrs, (DKDDO) target, xmlinfo);
		} else if (elementName.equals("specificInfo")) {
		    processElemXdoSpecificInfo(node, attrs, target, xmlinfo);
		} else if (elementName.equals("searchEngineInfo")) {
		    processElemSearchEngineInfo(node, attrs, target, xmlinfo);
		} else if (elementName.equals("smsInfo")) {
		    processElemSmsInfo(node, attrs, target, xmlinfo);
		} else if (elementName.equals("dataValues")) {
		    processElemDataValues(node, attrs, (DKDDO) target, xmlinfo);
		} else if (elementName.equals("dataValue") == true) {
		    // A dataValue with attributes and children is descended into, and the value then
		    // arrives as a child text node with an empty attribute list, so this element's
		    // dataValueNull is only seen when the element has no children.
		    NodeList datafChildElemNL = node.getChildNodes();
		    int datafChildElemLen = 0;
		    if (datafChildElemNL != null) {
			datafChildElemLen = datafChildElemNL.getLength();
		    }

		    if (_loggerDebug) {
			_logger.debug("DKXMLUtil::"
				+ "xtract(Node,Object,PXMLUtilInstanceInfo) "
				+ "element node - elementName: " + elementName
				+ " number of children: " + datafChildElemLen);
		    }

		    if (datafChildElemLen > 0) { // not empty data
			processChildElem(node, target, xmlinfo);
		    } else { // empty data
			elementValue = node.getNodeValue();
			processElemDataValue((DKDDO) target, attrs,
				elementValue, xmlinfo);
		    }
		} else {
		    // unknown element - delegate
		    processSpecificElement(node, attrs, target, xmlinfo);
		}
	    } else {
		// Without attributes, xdoRef starts an XDO reference, pid builds a plain DKPid, dataValues
		// builds a collection, and anything else, such as a dataValue or a ddo without attributes,
		// is just descended into with the same target.
		if (elementName.equals("xdoRef")) { // internal reference
		    processElemXdoRef(node, target, xmlinfo);
		} else if (elementName.equals("pid") == true) {
		    processElemPid(node, attrs, (DKDDO) target, xmlinfo);
		} else if (elementName.equals("dataValues")) {
		    processElemDataValues(node, attrs, (DKDDO) target,
			    xmlinfo);
		} else {
		    processChildElem(node, target, xmlinfo);
		}
	    }
	    break;
	case Node.ENTITY_REFERENCE_NODE:
	    elementName = node.getNodeName();
	    if (_loggerDebug) {
		_logger
			.debug("DKXMLUtil::"
				+ "xtract(Node,Object,PXMLUtilInstanceInfo) "
				+ "entity reference node - elementName: "
				+ elementName);
	    }

	    break;
	// CDATA sections are only logged, so text wrapped in one is not stored as a value.
	case Node.CDATA_SECTION_NODE:
	    elementValue = node.getNodeValue();
	    if (_loggerDebug) {
		_logger
			.debug("DKXMLUtil::"
				+ "xtract(Node,Object,PXMLUtilInstanceInfo) "
				+ "CDATA section node - elementValue: "
				+ elementValue);
	    }

	    break;
	case Node.TEXT_NODE:
	    elementGrandParent = node.getParentNode().getParentNode()
		    .getNodeName();
	    // the parent element tells what the text belongs to
	    elementParent = node.getParentNode().getNodeName();
	    elementValue = node.getNodeValue();
	    // A text node has no attributes, so this gives an empty array and processElemDataValue
	    // below never sees a dataValueNull attribute.
	    attrs = listAttributes(node.getAttributes(), false);

	    if (_loggerDebug) {
		_logger
			.debug("DKXMLUtil::"
				+ "xtract(Node,Object,PXMLUtilInstanceInfo) "
				+ "text node - elementGrandParent: "
				+ elementGrandParent + " elementParent: "
				+ elementParent + " elementValue: " + elementValue);
	    }

	    // skip leading white space
	    int idx = 0;
	    char c = ' ';
	    for (idx = 0; idx < elementValue.length(); idx++) {
		if ((c = elementValue.charAt(idx)) == '\n') {
		} else if (c == '\r') {
		} else if (c == '\t') {
		} else if (c == ' ') {
		} else {
		    break;
		}
	    }
	    if (idx >= elementValue.length()) {
		break;
	    }
	    elementValue = elementValue.substring(idx);
	    if (_loggerDebug) {
		_logger
			.debug("DKXMLUtil::"
				+ "xtract(Node,Object,PXMLUtilInstanceInfo) "
				+ "text node - elementValue: " + elementValue);
	    }

	    // Text under the four count elements is skipped; the rest is routed by the name of its
	    // parent, and text under any parent not listed below is dropped.
	    if ((elementValue != null) && (elementValue.length() > 0)
		    && (!elementParent.equals("propertyCount"))
		    && (!elementParent.equals("dataCount"))
		    && (!elementParent.equals("dataPropertyCount"))
		    && (!elementParent.equals("dataValueCount"))) {

		// contentType and xdoContent cast target to dkXDO and read its pid, so they only work
		// while an XDO is the target.
		if (elementParent.equals("contentType") == true) {
		    processElemContentType(target, elementValue, xmlinfo);
		} else if (elementParent.equals("dataValue") == true) {
		    processElemDataValue((DKDDO) target, attrs, elementValue,
			    xmlinfo);
		} else if (elementParent.equals("xdoContent") == true) {
		    processElemXdoContent(target, elementValue, xmlinfo);
		}
	    }
	    break;
	case Node.COMMENT_NODE:
	    elementValue = node.getNodeValue();
	    if (_loggerDebug) {
		_logger
			.debug("DKXMLUtil::"
				+ "xtract(Node,Object,PXMLUtilInstanceInfo) "
				+ "comment node - comment: " + elementValue);
	    }
	    break;
	case Node.PROCESSING_INSTRUCTION_NODE:
	    elementName = node.getNodeName();
	    elementValue = node.getNodeValue();
	    if (_loggerDebug) {
		_logger
			.debug("DKXMLUtil::"
				+ "xtract(Node,Object,PXMLUtilInstanceInfo) "
				+ "processing instruction node - elementName: "
				+ elementName + " elementValue: " + elementValue);
	    }

	    break;
	case Node.DOCUMENT_NODE:
	    if (_loggerDebug) {
		_logger
			.debug("DKXMLUtil::"
				+ "xtract(Node,Object,PXMLUtilInstanceInfo) "
				+ "document node");
	    }

	    // The root element reached from here has the Document as parent, so the ddo branch above
	    // fills target directly.
	    xtract(((Document) node).getDocumentElement(), target, xmlinfo);

	    break;
	case Node.DOCUMENT_TYPE_NODE:
	    String docType = node.getNodeName();
	    if (_loggerDebug) {
		_logger
			.debug("DKXMLUtil::"
				+ "xtract(Node,Object,PXMLUtilInstanceInfo) "
				+ "cdata section node - docType: " + docType);
	    }

	    break;

	default:
	}

	// Runs after the element's children were processed: leaving a dataItem resets dataID to 0, and
	// leaving an xdoValue clears the embed and base64 flags so they do not carry over to the next
	// XDO.
	if (type == Node.ELEMENT_NODE) {
	    elementParent = node.getParentNode().getNodeName();
	    elementName = node.getNodeName();
	    if (_loggerDebug) {
		_logger.debug("DKXMLUtil::"
			+ "xtract(Node,Object,PXMLUtilInstanceInfo) "
			+ "element node - EndOfElem elementParent: "
			+ elementParent + " elementName: " + elementName);
	    }

	    if (elementName.equals("dataItem") == true) {
		xmlinfo.dataID = 0; // indicate that we are not in a dataItem
	    } else if (elementName.equals("xdoValue") == true) {
		xmlinfo.bEmbeded = false;
		xmlinfo.bBase64 = false;
	    }
	}
    }

    /**
     * Keeps only base64 characters: control characters and blanks are whitespace, the base64
     * alphabet forms words that are joined, and any other character is an ordinary token that the
     * default case drops. Example: "QUJD", a newline, two spaces and "RA==" gives "QUJDRA==".
     */
    private static String xtractBase64String(String base64Content)
	    throws IOException {
	int token = 0;
	String responseBuffer = "";

	StreamTokenizer st = new StreamTokenizer(new StringReader(
		base64Content));
	// resetSyntax also turns off number parsing, so digits arrive inside TT_WORD tokens and the
	// TT_NUMBER case does not occur.
	st.resetSyntax(); // remove all default syntax and use only valid
	// characters for base64
	st.whitespaceChars(0, 32); // everything up to 32 (decimal = blank) is
	// white space
	st.wordChars(48, 57); // 0-9
	st.wordChars(97, 122); // a-z
	st.wordChars(65, 90); // A-Z
	st.wordChars(43, 43); // +
	st.wordChars(47, 47); // /
	st.wordChars(61, 61); // =

	while (true) {
	    token = st.nextToken();
	    switch (token) {
	    case StreamTokenizer.TT_EOF: // End of File has been reached
		break;
	    case StreamTokenizer.TT_NUMBER: // A number was found; the value
		// of the number is in nval

		break;
	    case StreamTokenizer.TT_WORD: // A word was found; the value of
		// the word is in the String sval
		responseBuffer = responseBuffer.concat(st.sval);
		break;
	    default: // A regular character was found; the value of the
		// character is in ttype
	    }
	    if (token == StreamTokenizer.TT_EOF) {
		break;
	    }
	}
	String rspsStrg = new String(responseBuffer);
	Integer rspsStrgLen = new Integer(rspsStrg.length());
	return rspsStrg;
    }

    /**
     * Builds " (name:line:column)" for a parse error. A system id from the parser is cut to the
     * part after its last '/'; without one, a FILE or URL source shows its full path or URL, and a
     * BUFFER or STDIN source shows only " (line:column)".
     */
    private static String getLocationString(SAXParseException e,
	    PXMLUtilInstanceInfo xmlinfo) {

	StringBuffer str = new StringBuffer();
	String systemId = e.getSystemId();

	str.append(" ");
	str.append('(');

	if (systemId != null) {
	    int index = systemId.lastIndexOf('/');
	    if (index != -1) {
		systemId = systemId.substring(index + 1);
	    }
	} else {
	    if ((xmlinfo.pair.getName().equalsIgnoreCase(XML_SOURCE_FILE) == true)
		    || (xmlinfo.pair.getName().equalsIgnoreCase(XML_SOURCE_URL) == true))
	    {
		systemId = (String) xmlinfo.pair.getValue();
	    }
	}

	if (systemId != null) {
	    str.append(systemId);
	    str.append(':');
	}

	str.append(e.getLineNumber());
	str.append(':');
	str.append(e.getColumnNumber());
	str.append(')');

	return str.toString();

    }

    /**
     * Creates the object for a stand-alone ddo element: a plain DKDDO when dsType is absent,
     * otherwise the dkFactory for the upper-cased dsType creates the class named by xdoType and
     * the result is cast to DKDDO. entityName is required (usage error 540) and becomes the object
     * type before the children fill the object.
     */
    private static dkDataObjectBase processElemDdo(Node node, Attr[] attrs,
	    PXMLUtilInstanceInfo xmlinfo) throws DKException, Exception {

	DKDDO dataObjectBase = null;

	String elementParent = node.getParentNode().getNodeName();
	String elementName = node.getNodeName();

	if (_loggerDebug) {
	    _logger
		    .debug("DKXMLUtil::"
			    + "processElemDdo(Node,Attr[],PXMLUtilInstanceInfo) "
			    + "elementParent: " + elementParent
			    + " elementName: " + elementName);
	}

	String entityName = "";
	String dsType = "";
	String xdoType = "";

	for (int i = 0; i < attrs.length; i++) {
	    Attr attr = attrs[i];
	    String attrName = attr.getNodeName();
	    String attrValue = attr.getNodeValue();

	    if (_loggerDebug) {
		_logger.debug("DKXMLUtil::processElemDdo(Node,Attr[],PXMLUtilInstanceInfo) "
			+ "attributeName: "
			+ attrName
			+ " attributeValue: "
			+ attrValue);
	    }

	    if (attrName.equals("entityName") == true) {
		entityName = attrValue;
	    } else if (attrName.equals("dsType") == true) {
		dsType = attrValue;
	    } else if (attrName.equals("xdoType") == true) {
		xdoType = attrValue;
	    }
	}

	if (entityName.length() == 0) {
	    int rc = 540; // message id
	    String msg = DKMessage.getMessage(rc)
		    + "entityName";
	    throw new DKUsageError(msg, rc);
	}
	dkFactory factoryDB = null;
	if (dsType.equals("")) {
	    dataObjectBase = new DKDDO();
	} else {
	    factoryDB = getFactory(dsType.toUpperCase());
	    // An absent xdoType falls back to the class name DKDDO for the factory.
	    if (xdoType.equals("")) {
		xdoType = "DKDDO";
	    }
	    dataObjectBase = (DKDDO) factoryDB.createObject(xdoType, null);
	}

	dataObjectBase.setObjectType(entityName);

	processChildElem(node, dataObjectBase, xmlinfo);

	return dataObjectBase;

    }

    /**
     * Fills the caller's DDO from the root ddo element; reaching it with a ddo whose parent is not
     * the Document is internal error 303. Only entityName is read, since dsType and xdoType would
     * choose a class and the object already exists.
     */
    private static void processElemDdo(Node node, Attr[] attrs,
	    DKDDO targetDDO, PXMLUtilInstanceInfo xmlinfo)
	    throws DKException, Exception {

	String elementParent = node.getParentNode().getNodeName();
	String elementName = node.getNodeName();

	if (_loggerDebug) {
	    _logger.debug("DKXMLUtil::processElemDdo(Node,Attr[],DKDDO,PXMLUtilInstanceInfo) "
		    + "elementParent: " + elementParent
		    + " elementName: " + elementName);
	}

	if (elementParent.equals(XML_TAG_DOCUMENT) != true) {
	    int rc = 303; // internal error message id
	    String msg = DKMessage.getMessage(rc);
	    throw new DKUsageError(msg, rc);
	}

	String entityName = "";

	for (int i = 0; i < attrs.length; i++) {
	    Attr attr = attrs[i];
	    String attrName = attr.getNodeName();
	    String attrValue = attr.getNodeValue();

	    if (_loggerDebug) {
		_logger
			.debug("DKXMLUtil::processElemDdo(Node,Attr[],DKDDO,PXMLUtilInstanceInfo) "
				+ "attributeName: "
				+ attrName
				+ " attributeValue: " + attrValue);
	    }

	    if (attrName.equals("entityName") == true) {
		entityName = attrValue;
	    }
	}

	if (entityName.length() == 0) {
	    int rc = 540; // message id
	    String msg = DKMessage.getMessage(rc)
		    + "entityName";
	    throw new DKUsageError(msg, rc);
	}

	targetDDO.setObjectType(entityName);

	processChildElem(node, targetDDO, xmlinfo);

    }

    /**
     * Builds a nested DDO with the same rules as a stand-alone ddo, stores it into target at the
     * current xmlinfo.dataID, then walks its children into the new object. dataID is a single
     * field, not a stack: the nested DDO's own dataItem elements overwrite it and set it to 0 when
     * they end.
     */
    private static void processElemSubDdo(Node node, Attr[] attrs,
	    DKDDO targetDDO, PXMLUtilInstanceInfo xmlinfo)
	    throws DKException, Exception {

	DKDDO dataObjectBase = null;

	String elementParent = node.getParentNode().getNodeName();
	String elementName = node.getNodeName();

	if (_loggerDebug) {
	    _logger.debug("DKXMLUtil::processElemSubDdo(Node,Attr[],DKDDO,PXMLUtilInstanceInfo) "
		    + "elementParent: " + elementParent
		    + " elementName: " + elementName);
	}

	String entityName = "";
	String dsType = "";
	String xdoType = "";

	for (int i = 0; i < attrs.length; i++) {
	    Attr attr = attrs[i];
	    String attrName = attr.getNodeName();
	    String attrValue = attr.getNodeValue();

	    if (_loggerDebug) {
		_logger.debug("DKXMLUtil::processSubElemDdo(Node,Attr[],DKDDO,PXMLUtilInstanceInfo) "
			+ "attributeName: "
			+ attrName
			+ " attributeValue: "
			+ attrValue);
	    }

	    if (attrName.equals("entityName") == true) {
		entityName = attrValue;
	    } else if (attrName.equals("dsType") == true) {
		dsType = attrValue;
	    } else if (attrName.equals("xdoType") == true) {
		xdoType = attrValue;
	    }
	}

	if (entityName.length() == 0) {
	    int rc = 540; // message id
	    String msg = DKMessage.getMessage(rc)
		    + "entityName";
	    throw new DKUsageError(msg, rc);
	}

	// sub-DDOs may come from a different datastore type
	dkFactory factoryDB = null;
	if (dsType.equals("")) {
	    dataObjectBase = new DKDDO();
	} else {
	    factoryDB = getFactory(dsType.toUpperCase());
	    if (xdoType.equals("")) {
		xdoType = "DKDDO";
	    }
	    dataObjectBase = (DKDDO) factoryDB.createObject(xdoType, null);
	}

	dataObjectBase.setObjectType(entityName);

	// The slot number comes from the enclosing dataItem, which set dataID before this element was
	// reached; it is used here before the children can change it.
	targetDDO.setData(xmlinfo.dataID, dataObjectBase);
	processChildElem(node, dataObjectBase, xmlinfo);

    }

    /**
     * Same creation rules as processElemDdo, but the new object is appended to collection before
     * its children fill it, so the collection keeps document order.
     */
    private static void processElemDdo(Node node, Attr[] attrs,
	    dkCollection collection, DKDDO targetDDO,
	    PXMLUtilInstanceInfo xmlinfo) throws DKException, Exception {

	DKDDO dataObjectBase = null;

	String elementParent = node.getParentNode().getNodeName();
	String elementName = node.getNodeName();

	if (_loggerDebug) {
	    _logger
		    .debug("DKXMLUtil::"
			    + "processElemDdo(Node,Attr[],dkCollection,DKDDO,PXMLUtilInstanceInfo) "
			    + "elementParent: " + elementParent
			    + " elementName: " + elementName);
	}

	String entityName = "";
	String xdoType = "";
	String dsType = "";

	for (int i = 0; i < attrs.length; i++) {
	    Attr attr = attrs[i];
	    String attrName = attr.getNodeName();
	    String attrValue = attr.getNodeValue();

	    if (_loggerDebug) {
		_logger
			.debug("DKXMLUtil::"
				+ "processElemDdo(Node,Attr[],dkCollection,DKDDO,PXMLUtilInstanceInfo) "
				+ "attributeName: " + attrName
				+ " attributeValue: " + attrValue);
	    }

	    if (attrName.equals("entityName") == true) {
		entityName = attrValue;
	    } else if (attrName.equals("dsType") == true) {
		dsType = attrValue;
	    } else if (attrName.equals("xdoType") == true) {
		xdoType = attrValue;
	    }
	}
	if (entityName.length() == 0) {
	    int rc = 540; // message id
	    String msg = DKMessage.getMessage(rc)
		    + "entityName";
	    throw new DKUsageError(msg, rc);
	}

	dkFactory factoryDB = null;
	if (dsType.equals("")) {
	    dataObjectBase = new DKDDO();
	} else {
	    factoryDB = getFactory(dsType.toUpperCase());
	    if (xdoType.equals("")) {
		xdoType = "DKDDO";
	    }
	    dataObjectBase = (DKDDO) factoryDB.createObject(xdoType, null);
	}
	collection.addElement(dataObjectBase);

	dataObjectBase.setObjectType(entityName);

	processChildElem(node, dataObjectBase, xmlinfo);

    }

    /**
     * Builds a DKLink for a linkRef element inside a link collection: linkTypeName is required
     * (usage error 540), each child then sets source, target or link item, and the finished link
     * is added to the collection.
     */
    private static void processElemLinkRef(Node node, Attr[] attrs,
	    dkCollection collection, DKDDO targetDDO,
	    PXMLUtilInstanceInfo xmlinfo) throws DKException, Exception {

	String elementParent = node.getParentNode().getNodeName();
	String elementName = node.getNodeName();

	if (_loggerDebug) {
	    _logger.debug("DKXMLUtil::"
		    + "processElemLinkRef(Node,Attr[],dkCollection,DKDDO,PXMLUtilInstanceInfo) "
		    + "elementParent: " + elementParent + " elementName: "
		    + elementName);
	}

	String linkTypeName = "";

	for (int i = 0; i < attrs.length; i++) {
	    Attr attr = attrs[i];
	    String attrName = attr.getNodeName();
	    String attrValue = attr.getNodeValue();

	    if (_loggerDebug) {
		_logger
			.debug("DKXMLUtil::"
				+ "processElemLinkRef(Node,Attr[],dkCollection,DKDDO,PXMLUtilInstanceInfo) "
				+ "attributeName: " + attrName
				+ " attributeValue: " + attrValue);
	    }

	    if (attrName.equals("linkTypeName") == true) {
		linkTypeName = attrValue;
	    }
	}

	if (linkTypeName.length() == 0) {
	    int rc = 540; // message id
	    String msg = DKMessage
		    .getMessage(rc) + "entityName";
	    throw new DKUsageError(msg, rc);
	}
	DKLink linkObject = new DKLink();
	linkObject.setTypeName(linkTypeName);

	processLinkRefChildElem(node, collection, targetDDO, linkObject,
		xmlinfo);

    }

    /**
     * Passes every child node to the link overload of xtract, with ddo as the object that
     * sameAsParentDDO refers to, then appends the link; a linkRef with no children is still added,
     * with nothing set on it.
     */
    private static void processLinkRefChildElem(Node node,
	    dkCollection collection, DKDDO ddo, DKLink link,
	    PXMLUtilInstanceInfo xmlinfo) throws DKException, Exception {
	NodeList childNodeList = null;

	String elementName = node.getNodeName();

	if (_loggerDebug) {
	    _logger
		    .debug("DKXMLUtil::"
			    + "processLinkRefChildElem(Node,dkCollection,DKDDO,DKLink,PXMLUtilInstanceInfo) "
			    + "elementName: " + elementName);
	}

	childNodeList = node.getChildNodes();
	int childNodeLen = 0;

	if (childNodeList != null) {
	    childNodeLen = childNodeList.getLength();
	    if (childNodeLen != 0) {
		{
		    if (_loggerDebug) {
			_logger
				.debug("DKXMLUtil::"
					+ "processLinkRefChildElem(Node,dkCollection,DKDDO,DKLink,PXMLUtilInstanceInfo) "
					+ "elementName: " + elementName
					+ " has " + childNodeLen
					+ " child elements");
		    }
		}
	    }
	    for (int i = 0; i < childNodeLen; i++) {
		Node childNode = childNodeList.item(i);
		xtract(childNode, ddo, link, xmlinfo);
	    }
	    collection.addElement(link);
	}

    }

    /**
     * Searches all descendants, not only direct children, for ddo elements and builds an object
     * from the first one in document order; returns null when there is none.
     */
    private static dkDataObjectBase processLinkChildElem(Node node,
	    PXMLUtilInstanceInfo xmlinfo) throws DKException, Exception {
	String elementName = node.getNodeName();
	dkDataObjectBase dataObjectBase = null;

	if (_loggerDebug) {
	    _logger.debug("DKXMLUtil::"
		    + "processLinkChildElem(Node,PXMLUtilInstanceInfo) "
		    + "elementName: " + elementName);
	}
	NodeList childNodeList = ((Element) node)
		.getElementsByTagName("ddo");
	int childNodeLen = 0;

	if (childNodeList != null) {
	    childNodeLen = childNodeList.getLength();
	    if (childNodeLen != 0) {
		{
		    if (_loggerDebug) {
			_logger
				.debug("DKXMLUtil::"
					+ "processLinkChildElem(Node,PXMLUtilInstanceInfo) "
					+ "elementName: " + elementName
					+ " has " + childNodeLen
					+ " child elements");
		    }
		}
		Node childNode = childNodeList.item(0);
		dataObjectBase = xtract(childNode, xmlinfo);
	    }
	}

	return dataObjectBase;
    }

    /**
     * Recurses over every child node, text and comments included, in document order with the same
     * target; each child's handler in xtract decides what it means.
     */
    private static void processChildElem(Node node, Object target,
	    PXMLUtilInstanceInfo xmlinfo) throws DKException, Exception {

	NodeList childNodeList = null;

	String elementName = node.getNodeName();

	if (_loggerDebug) {
	    _logger.debug("DKXMLUtil::"
		    + "processChildElem(Node,Object,PXMLUtilInstanceInfo) "
		    + "elementName: " + elementName);
	}

	childNodeList = node.getChildNodes();
	int childNodeLen = 0;

	if (childNodeList != null) {
	    childNodeLen = childNodeList.getLength();
	    if (childNodeLen != 0) {
		{
		    if (_loggerDebug) {
			_logger
				.debug("DKXMLUtil::"
					+ "processChildElem(Node,Object,PXMLUtilInstanceInfo) "
					+ "elementName: " + elementName
					+ " has " + childNodeLen
					+ " child elements");
		    }
		}

	    }

	    for (int i = 0; i < childNodeLen; i++) {
		Node childNode = childNodeList.item(i);
		xtract(childNode, target, xmlinfo);
	    }
	}

    }

    /**
     * Collection-context version of processChildElem: every child goes to the collection overload
     * of xtract with the same collection and target.
     */
    private static void processChildElem(Node node, dkCollection collection,
	    Object target, PXMLUtilInstanceInfo xmlinfo)
	    throws DKException, Exception {

	NodeList childNodeList = null;

	String elementName = node.getNodeName();

	if (_loggerDebug) {
	    _logger
		    .debug("DKXMLUtil::"
			    + "processChildElem(Node,dkCollection,Object,PXMLUtilInstanceInfo) "
			    + "elementName: " + elementName);
	}

	childNodeList = node.getChildNodes();
	int childNodeLen = 0;

	if (childNodeList != null) {
	    childNodeLen = childNodeList.getLength();
	    if (childNodeLen != 0) {
		{
		    if (_loggerDebug) {
			_logger
				.debug("DKXMLUtil::"
					+ "processChildElem(Node,dkCollection,Object,PXMLUtilInstanceInfo) "
					+ "elementName: " + elementName
					+ " has " + childNodeLen
					+ " child elements");
		    }
		}

	    }

	    for (int i = 0; i < childNodeLen; i++) {
		Node childNode = childNodeList.item(i);
		xtract(childNode, collection, target, xmlinfo);
	    }
	}

    }

    /**
     * Sets the identity of targetDDO. With a dsType attribute all attributes go as name/value
     * pairs to that datastore's factory; otherwise a DKPid is built here from pidString when
     * given, plus dsName and objectType, falling back to the DDO's object type, which is the ddo
     * element's entityName because that was set before its children were read.
     */
    private static void processElemPid(Node node, Attr[] attrs,
	    DKDDO targetDDO, PXMLUtilInstanceInfo xmlinfo)
	    throws DKException, Exception {

	String elementParent = node.getParentNode().getNodeName();
	String elementName = node.getNodeName();

	if (_loggerDebug) {
	    _logger.debug("DKXMLUtil::processElemPid(Node,Attr[],DKDDO,PXMLUtilInstanceInfo) "
		    + "elementParent: " + elementParent
		    + " elementName: " + elementName);
	}

	String dsType = "";
	String dsName = "";
	String pidString = "";
	String objectType = "";
	Vector vparms = new Vector();

	for (int i = 0; i < attrs.length; i++) {
	    Attr attr = attrs[i];
	    String attrName = attr.getNodeName();
	    String attrValue = attr.getNodeValue();

	    if (_loggerDebug) {
		_logger.debug("DKXMLUtil::processElemPid(Node,Attr[],DKDDO,PXMLUtilInstanceInfo) "
			+ "attributeName: "
			+ attrName
			+ " attributeValue: "
			+ attrValue);
	    }

	    if (attrName.equals("dsType") == true) {
		dsType = attrValue;
	    } else if (attrName.equals("dsName") == true) {
		dsName = attrValue;
	    } else if (attrName.equals("pidString") == true) {
		pidString = attrValue;
	    } else if (attrName.equals("objectType") == true) {
		objectType = attrValue;
	    }

	    vparms.addElement(new DKNVPair(new String(attrName), new String(
		    attrValue)));
	}

	if (dsType.equals("") == false) {
	    // the datastore factory sets the pid from the attributes
	    setInFactory(targetDDO, dsType, vparms, xmlinfo);
	} else if (pidString.length() > 0) {
	    // A DKPid parsed from pidString; the branch below differs only in starting from an empty
	    // DKPid.
	    DKPid pidObject = new DKPid(pidString);

	    if (dsType.length() > 0) {
		pidObject.setDatastoreType(dsType);
	    }

	    if (dsName.length() > 0) {
		pidObject.setDatastoreName(dsName);
	    }

	    if (objectType.length() > 0) {
		pidObject.setObjectType(objectType);
	    } else {
		pidObject.setObjectType(targetDDO.getObjectType());
	    }

	    targetDDO.setPidObject(pidObject);

	} else {
	    DKPid pidObject = new DKPid();

	    if (dsType.length() > 0) {
		pidObject.setDatastoreType(dsType);
	    }

	    if (dsName.length() > 0) {
		pidObject.setDatastoreName(dsName);
	    }

	    if (objectType.length() > 0) {
		pidObject.setObjectType(objectType);
	    } else {
		pidObject.setObjectType(targetDDO.getObjectType());
	    }

	    targetDDO.setPidObject(pidObject);

	}

    }

    /**
     * Creates the XDO for an xdoRef: dsType and xdoType are required (usage error 540), the
     * factory for dsType creates the xdoType object and receives all attributes through
     * setInFactory, and the object is stored into targetDDO at the current data item. It is
     * returned so that the siblings after xdoPid are applied to it.
     */
    private static Object processElemXdoPid(Node node, Attr[] attrs,
	    DKDDO targetDDO, PXMLUtilInstanceInfo xmlinfo)
	    throws DKException, Exception {

	String dsType = "";
	String dsName = "";
	String xdoType = "";
	String partId = "";
	String repType = "";
	String pidString = "";

	if (_loggerDebug) {
	    _logger.debug("DKXMLUtil::processElemXdoPid(Node,Attr[],DKDDO,PXMLUtilInstanceInfo)");
	}

	Object dataObjectBase = null;
	Vector vparms = new Vector();

	for (int i = 0; i < attrs.length; i++) {
	    Attr attr = attrs[i];
	    String attrName = attr.getNodeName();
	    String attrValue = attr.getNodeValue();

	    if (_loggerDebug) {
		_logger.debug("DKXMLUtil::processElemXdoPid(Node,Attr[],DKDDO,PXMLUtilInstanceInfo) "
			+ "attributeName: "
			+ attrName
			+ " attributeValue: "
			+ attrValue);
	    }

	    if (attrName.equals("dsType") == true) {
		dsType = attrValue;
	    } else if (attrName.equals("dsName") == true) {
		dsName = attrValue;
	    } else if (attrName.equals("xdoType") == true) {
		xdoType = attrValue;
	    } else if (attrName.equals("partId") == true) {
		partId = attrValue;
	    } else if (attrName.equals("repType") == true) {
		repType = attrValue;
	    } else if (attrName.equals("pidString") == true) {
		pidString = attrValue;
	    }

	    vparms.addElement(new DKNVPair(new String(attrName), new String(
		    attrValue)));
	}

	if (dsType.length() == 0) {
	    int rc = 540; // message id
	    String msg = DKMessage.getMessage(rc)
		    + "dsType";
	    throw new DKUsageError(msg, rc);
	}

	dkFactory factoryDB = getFactory(dsType.toUpperCase());
	if (xdoType.length() == 0) {
	    int rc = 540; // message id
	    String msg = DKMessage.getMessage(rc)
		    + "xdoType";
	    throw new DKUsageError(msg, rc);
	}

	dataObjectBase = factoryDB.createObject(xdoType, null);
	setInFactory(dataObjectBase, dsType, vparms, xmlinfo);
	targetDDO.setData(xmlinfo.dataID, dataObjectBase);
	return dataObjectBase;

    }

    /**
     * Collection variant of processElemXdoPid: the new XDO is appended to collection instead of
     * being stored in a data item of targetDDO.
     */
    private static Object processElemXdoPid(Node node, Attr[] attrs,
	    dkCollection collection, DKDDO targetDDO,
	    PXMLUtilInstanceInfo xmlinfo) throws DKException, Exception {

	String dsType = "";
	String dsName = "";
	String xdoType = "";
	String partId = "";
	String repType = "";
	String pidString = "";

	if (_loggerDebug) {
	    _logger
		    .debug("DKXMLUtil::processElemXdoPid(Node,Attr[],dkCollection,DKDDO,PXMLUtilInstanceInfo)");
	}

	Object dataObjectBase = null;
	Vector vparms = new Vector();

	for (int i = 0; i < attrs.length; i++) {
	    Attr attr = attrs[i];
	    String attrName = attr.getNodeName();
	    String attrValue = attr.getNodeValue();

	    if (_loggerDebug) {
		_logger
			.debug("DKXMLUtil::processElemXdoPid(Node,Attr[],dkCollection,DKDDO,PXMLUtilInstanceInfo) "
				+ "attributeName: "
				+ attrName
				+ " attributeValue: " + attrValue);
	    }

	    if (attrName.equals("dsType") == true) {
		dsType = attrValue;
	    } else if (attrName.equals("dsName") == true) {
		dsName = attrValue;
	    } else if (attrName.equals("xdoType") == true) {
		xdoType = attrValue;
	    } else if (attrName.equals("partId") == true) {
		partId = attrValue;
	    } else if (attrName.equals("repType") == true) {
		repType = attrValue;
	    } else if (attrName.equals("pidString") == true) {
		pidString = attrValue;
	    }

	    vparms.addElement(new DKNVPair(new String(attrName), new String(
		    attrValue)));
	}

	if (dsType.length() == 0) {
	    int rc = 540; // message id
	    String msg = DKMessage.getMessage(rc)
		    + "dsType";
	    throw new DKUsageError(msg, rc);
	}

	dkFactory factoryDB = getFactory(dsType.toUpperCase());
	if (xdoType.length() == 0) {
	    int rc = 540; // message id
	    String msg = DKMessage.getMessage(rc)
		    + "xdoType";
	    throw new DKUsageError(msg, rc);
	}

	dataObjectBase = factoryDB.createObject(xdoType, null);
	setInFactory(dataObjectBase, dsType, vparms, xmlinfo);
	collection.addElement(dataObjectBase);

	return dataObjectBase;

    }

    // xdoRef

    private static void processElemXdoRef(Node node, Object target,
	    PXMLUtilInstanceInfo xmlinfo) throws DKException, Exception {
	// Walks the children of an xdoRef in order: an xdoPid child creates the XDO and stores it in
	// the current data item of target, and every other child, whitespace text included, is
	// processed with that XDO as its target. Children before the xdoPid get a null target.
	NodeList childNodeList = null;

	String elementName = node.getNodeName();
	if (_loggerDebug) {
	    _logger.debug("DKXMLUtil::"
		    + "processElemXdoRef(Node,Object,PXMLUtilInstanceInfo) "
		    + "elementName: " + elementName);
	}

	childNodeList = node.getChildNodes();
	int childNodeLen = 0;

	if (childNodeList != null) {
	    childNodeLen = childNodeList.getLength();
	    if (childNodeLen != 0) {
		{
		    if (_loggerDebug) {
			_logger
				.debug("DKXMLUtil::"
					+ "processElemXdoRef(Node,Object,PXMLUtilInstanceInfo) "
					+ "elementName: " + elementName
					+ " has " + childNodeLen
					+ " child elements");
		    }
		}

	    }
	    String childName = "";
	    Object xdoObject = null;
	    for (int i = 0; i < childNodeLen; i++) {
		childName = childNodeList.item(i).getNodeName();
		{
		    if (_loggerDebug) {
			_logger
				.debug("DKXMLUtil::"
					+ "processElemXdoRef(Node,Object,PXMLUtilInstanceInfo) "
					+ "elementName: " + elementName
					+ " child: " + childName);
		    }
		}

		if (childName.equals("xdoPid") == true) {

		    // The array is used even when empty; processElemXdoPid then stops with usage error 540
		    // for the missing dsType.
		    Attr[] attrs = listAttributes(childNodeList.item(i)
			    .getAttributes(), false);
		    if (attrs.length != 0) {
			{
			    if (_loggerDebug) {
				_logger
					.debug("DKXMLUtil::"
						+ "processElemXdoRef(Node,Object,PXMLUtilInstanceInfo) "
						+ "elementName: " + elementName
						+ " has " + childNodeLen
						+ " attributes");
			    }
			}

		    }

		    xdoObject = processElemXdoPid(childNodeList.item(i), attrs,
			    (DKDDO) target, xmlinfo);

		} else {

		    xtract(childNodeList.item(i), xdoObject, xmlinfo);

		}
	    }
	}

    }

    /**
     * Same walk as the other processElemXdoRef, except that the XDO created from xdoPid is
     * appended to collection.
     */
    private static void processElemXdoRef(Node node, dkCollection collection,
	    Object target, PXMLUtilInstanceInfo xmlinfo) throws DKException,
	    Exception {
	NodeList childNodeList = null;

	String elementName = node.getNodeName();
	if (_loggerDebug) {
	    _logger
		    .debug("DKXMLUtil::"
			    + "processElemXdoRef(Node,dkCollection,Object,PXMLUtilInstanceInfo) "
			    + "elementName: " + elementName);
	}

	childNodeList = node.getChildNodes();
	int childNodeLen = 0;

	if (childNodeList != null) {
	    childNodeLen = childNodeList.getLength();
	    if (childNodeLen != 0) {
		{
		    if (_loggerDebug) {
			_logger
				.debug("DKXMLUtil::"
					+ "processElemXdoRef(Node,dkCollection,Object,PXMLUtilInstanceInfo) "
					+ "elementName: " + elementName
					+ " has " + childNodeLen
					+ " child elements");
		    }
		}

	    }
	    Object xdoObject = null;
	    for (int i = 0; i < childNodeLen; i++) {
		if (childNodeList.item(i).getNodeName().equals("xdoPid") == true)
		{

		    Attr[] attrs = listAttributes(childNodeList.item(i)
			    .getAttributes(), false);
		    if (attrs.length != 0) {
			{
			    if (_loggerDebug) {
				_logger
					.debug("DKXMLUtil::"
						+ "processElemXdoRef(Node,dkCollection,Object,PXMLUtilInstanceInfo) "
						+ "elementName: " + elementName
						+ " has " + childNodeLen
						+ " attributes");
			    }
			}

		    }

		    xdoObject = processElemXdoPid(childNodeList.item(i), attrs,
			    collection, (DKDDO) target, xmlinfo);

		} else {

		    xtract(childNodeList.item(i), xdoObject, xmlinfo);

		}
	    }
	}

    }

    /**
     * Adds one DDO property. item-type is translated case-insensitively (document 1, folder 2,
     * item 4) and any other value is usage error 549; other properties follow propertyType: short,
     * long as Integer, boolean, string kept as text, any other type ignored. Example: propertyType
     * long with value "42" adds Integer 42, while a non-numeric value throws
     * NumberFormatException.
     */
    private static void processElemProperty(Node node, Attr[] attrs,
	    DKDDO targetDDO) throws DKException, Exception {

	String elementParent = node.getParentNode().getNodeName();
	String elementName = node.getNodeName();

	if (_loggerDebug) {
	    _logger.debug("DKXMLUtil::processElemProperty(Node,Attr[],DKDDO) "
		    + "elementParent: " + elementParent
		    + " elementName: " + elementName);
	}
	String propertyName = "";
	String propertyValue = "";
	String propertyType = "";

	for (int i = 0; i < attrs.length; i++) {
	    Attr attr = attrs[i];
	    String attrName = attr.getNodeName();
	    String attrValue = attr.getNodeValue();

	    if (_loggerDebug) {
		_logger.debug("DKXMLUtil::processElemProperty(Node,Attr[],DKDDO) "
			+ "attributeName: "
			+ attrName
			+ " attributeValue: "
			+ attrValue);
	    }

	    if (attrName.equals("propertyName") == true) {
		propertyName = attrValue;
	    } else if (attrName.equals("propertyValue") == true) {
		propertyValue = attrValue;
	    } else if (attrName.equals("propertyType") == true) {
		propertyType = attrValue;
	    }

	}

	// list with known properties:
	if (propertyName.equalsIgnoreCase("item-type")) {
	    if (propertyValue.equalsIgnoreCase("document")) {
		targetDDO.addProperty("item-type", new Short((short) 1));
	    } else if (propertyValue.equalsIgnoreCase("folder")) {
		targetDDO.addProperty("item-type", new Short((short) 2));
	    } else if (propertyValue.equalsIgnoreCase("item")) {
		targetDDO.addProperty("item-type", new Short((short) 4));
	    } else {
		int rc = 549; // message id
		String msg = DKMessage.getMessage(rc) + propertyValue;
		throw new DKUsageError(msg, rc);
	    }
	} else {
	    // unknown properties are added according to their type
	    if (propertyType.equals("short")) {
		targetDDO.addProperty(propertyName, new Short(propertyValue));
	    } else if (propertyType.equals("long")) {
		targetDDO.addProperty(propertyName, new Integer(propertyValue));
	    } else if (propertyType.equals("boolean")) {
		targetDDO.addProperty(propertyName, new Boolean(propertyValue));
	    } else if (propertyType.equals("string")) {
		targetDDO.addProperty(propertyName, propertyValue);
	    }
	}

    }

    /**
     * Opens a data item: adds a data entry named dataName, in dataNameSpace when both are given,
     * records the returned id in xmlinfo.dataID for the dataProperty and dataValue children, then
     * walks the children. dataName is required (usage error 540), and the id used is the one
     * addData returns, not the dataId attribute.
     */
    private static void processElemDataItem(Node node, Attr[] attrs,
	    DKDDO targetDDO, PXMLUtilInstanceInfo xmlinfo)
	    throws DKException, Exception {

	String elementParent = node.getParentNode().getNodeName();
	String elementName = node.getNodeName();

	if (_loggerDebug) {
	    _logger.debug("DKXMLUtil::processElemDataItem(Node,Attr[],DKDDO,PXMLUtilInstanceInfo) "
		    + "elementParent: " + elementParent
		    + " elementName: " + elementName);
	}

	String dataId = "";
	String dataName = "";
	String dataNameSpace = "";

	for (int i = 0; i < attrs.length; i++) {
	    Attr attr = attrs[i];
	    String attrName = attr.getNodeName();
	    String attrValue = attr.getNodeValue();

	    if (_loggerDebug) {
		_logger.debug("DKXMLUtil::processElemDataItem(Node,Attr[],DKDDO,PXMLUtilInstanceInfo) "
			+ "attributeName: "
			+ attrName
			+ " attributeValue: "
			+ attrValue);
	    }

	    if (attrName.equals("dataId") == true) {
		dataId = attrValue;
	    } else if (attrName.equals("dataName") == true) {
		dataName = attrValue;
	    } else if (attrName.equals("dataNameSpace") == true) {
		dataNameSpace = attrValue;
	    }

	}

	xmlinfo.dataID = 0;

	if ((dataName.length() > 0) && (dataNameSpace.length() > 0)) {
	    // Every dataProperty, dataValue and dataValues element inside this item works on the id
	    // stored here.
	    xmlinfo.dataID = targetDDO.addData(dataNameSpace, dataName);
	} else if (dataName.length() > 0) {
	    xmlinfo.dataID = targetDDO.addData(dataName);
	} else {
	    int rc = 540;
	    String msg = DKMessage.getMessage(rc)
		    + "dataName";
	    throw new DKUsageError(msg, rc);
	}

	processChildElem(node, targetDDO, xmlinfo);

    }

    /**
     * Adds one property to the current data item. type maps names to codes, for example
     * collection+ddo to 1072, string to 1 and byteArray to 11, an unknown name being usage error
     * 549; nullable becomes a Boolean; access-right maps read, write and read+write to 2, 4 and 6,
     * the last being 2 and 4 combined. Other names follow propertyType short, long or string; any
     * other propertyType, boolean included, adds nothing.
     */
    private static void processElemDataProperty(Node node, Attr[] attrs,
	    DKDDO targetDDO, PXMLUtilInstanceInfo xmlinfo)
	    throws DKException, Exception {

	String elementParent = node.getParentNode().getNodeName();
	String elementName = node.getNodeName();

	if (_loggerDebug) {
	    _logger.debug("DKXMLUtil::processElemDataProperty(Node,Attr[],DKDDO,PXMLUtilInstanceInfo) "
		    + "elementParent: " + elementParent
		    + " elementName: " + elementName);
	}

	String propertyName = "";
	String propertyValue = "";
	String propertyType = "";

	for (int i = 0; i < attrs.length; i++) {
	    Attr attr = attrs[i];
	    String attrName = attr.getNodeName();
	    String attrValue = attr.getNodeValue();

	    if (_loggerDebug) {
		_logger.debug("DKXMLUtil::processElemDataProperty(Node,Attr[],DKDDO,PXMLUtilInstanceInfo) "
			+ "attributeName: "
			+ attrName
			+ " attributeValue: "
			+ attrValue);
	    }

	    if (attrName.equals("propertyName") == true) {
		propertyName = attrValue;
	    } else if (attrName.equals("propertyValue") == true) {
		propertyValue = attrValue;
	    } else if (attrName.equals("propertyType") == true) {
		propertyType = attrValue;
	    }
	}

	// list with known properties:
	if (propertyName.equalsIgnoreCase("type")) {
	    // These codes are the ones processElemDataValue, processElemDataValues and exportDDO
	    // switch on, so the type property must come before the dataValue of the same item.
	    if (propertyValue.equalsIgnoreCase("collection+ddo")) {
		targetDDO.addDataProperty(xmlinfo.dataID, "type",
			new Short((short) 1072));
	    } else if (propertyValue.equalsIgnoreCase("collection+xdo")) {
		targetDDO.addDataProperty(xmlinfo.dataID, "type",
			new Short((short) 1073));
	    } else if (propertyValue.equalsIgnoreCase("collection+link")) {
		targetDDO.addDataProperty(xmlinfo.dataID, "type", new Short(
			(short) 1071));
	    } else if (propertyValue.equalsIgnoreCase("collection+string")) {
		targetDDO.addDataProperty(xmlinfo.dataID, "type",
			new Short((short) 1025));
	    } else if (propertyValue.equalsIgnoreCase("ddo")) {
		targetDDO.addDataProperty(xmlinfo.dataID, "type",
			new Short((short) 48));
	    } else if (propertyValue.equalsIgnoreCase("xdo")) {
		targetDDO.addDataProperty(xmlinfo.dataID, "type",
			new Short((short) 49));
	    } else if (propertyValue.equalsIgnoreCase("dataObjectBase")) {
		targetDDO.addDataProperty(xmlinfo.dataID, "type", new Short(
			(short) 50));
	    } else if (propertyValue.equalsIgnoreCase("string")) {
		targetDDO.addDataProperty(xmlinfo.dataID, "type",
			new Short((short) 1));
	    } else if (propertyValue.equalsIgnoreCase("short")) {
		targetDDO.addDataProperty(xmlinfo.dataID, "type",
			new Short((short) 3));
	    } else if (propertyValue.equalsIgnoreCase("long")) {
		targetDDO.addDataProperty(xmlinfo.dataID, "type", new Short(
			(short) 4));
	    } else if (propertyValue.equalsIgnoreCase("float")) {
		targetDDO.addDataProperty(xmlinfo.dataID, "type",
			new Short((short) 5));
	    } else if (propertyValue.equalsIgnoreCase("decimal")) {
		targetDDO.addDataProperty(xmlinfo.dataID, "type",
			new Short((short) 6));
	    } else if (propertyValue.equalsIgnoreCase("date")) {
		targetDDO.addDataProperty(xmlinfo.dataID, "type",
			new Short((short) 7));
	    } else if (propertyValue.equalsIgnoreCase("time")) {
		targetDDO.addDataProperty(xmlinfo.dataID, "type",
			new Short((short) 8));
	    } else if (propertyValue.equalsIgnoreCase("timestamp")) {
		targetDDO.addDataProperty(xmlinfo.dataID, "type", new Short(
			(short) 9));
	    } else if (propertyValue.equalsIgnoreCase("double")) {
		targetDDO.addDataProperty(xmlinfo.dataID, "type",
			new Short((short) 10));
	    } else if (propertyValue.equalsIgnoreCase("byteArray")) {
		targetDDO.addDataProperty(xmlinfo.dataID, "type", new Short(
			(short) 11));
	    } else if (propertyValue.equalsIgnoreCase("undefined")) {
		targetDDO.addDataProperty(xmlinfo.dataID, "type", new Short(
			(short) 0));
	    } else {
		int rc = 549; // message id
		String msg = DKMessage.getMessage(rc) + propertyValue;
		throw new DKUsageError(msg, rc);
	    }
	} else if (propertyName.equalsIgnoreCase("nullable")) {
	    // new Boolean(String) is true only for "true" in any letter case; any other text, the
	    // empty string included, gives false.
	    targetDDO.addDataProperty(xmlinfo.dataID, "nullable", new Boolean(
		    propertyValue));
	} else if (propertyName.equalsIgnoreCase("access-right")) {
	    if (propertyValue.equalsIgnoreCase("read")) {
		targetDDO.addDataProperty(xmlinfo.dataID, "access-right",
			new Integer(2));
	    } else if (propertyValue.equalsIgnoreCase("write")) {
		targetDDO.addDataProperty(xmlinfo.dataID, "access-right",
			new Integer(4));
	    } else if (propertyValue.equalsIgnoreCase("read+write")) {
		targetDDO.addDataProperty(xmlinfo.dataID, "access-right",
			new Integer(6));
	    } else {
		int rc = 549; // message id
		String msg = DKMessage.getMessage(rc) + propertyValue;
		throw new DKUsageError(msg, rc);
	    }

	} else {
	    // unknown properties are added according to their type
	    if (propertyType.equals("short")) {
		targetDDO.addDataProperty(xmlinfo.dataID, propertyName,
			new Short(propertyValue));
	    } else if (propertyType.equals("long")) {
		targetDDO.addDataProperty(xmlinfo.dataID, propertyName,
			new Integer(propertyValue));
	    } else if (propertyType.equals("string")) {
		targetDDO.addDataProperty(xmlinfo.dataID, propertyName,
			propertyValue);
	    }
	}
    }

    /**
     * Turns the current data item into a collection. With dataValuesNull absent or "no", the class
     * comes from collectionName or, without one, from the parent dataItem's dataName (DKFolder,
     * DKParts) or the item's namespace (LINK, CHILD, otherwise sequential); the collection is
     * stored in the item and filled from the children. When no rule matches, as with an empty
     * namespace or an unlisted collectionName, null is stored and the children are walked with a
     * null collection; any other dataValuesNull value sets the item to null.
     */
    private static void processElemDataValues(Node node, Attr[] attrs,
	    DKDDO targetDDO, PXMLUtilInstanceInfo xmlinfo)
	    throws DKException, Exception {
	String elementParent = node.getParentNode().getNodeName();
	String elementName = node.getNodeName();

	if (_loggerDebug) {
	    _logger.debug("DKXMLUtil::processElemDataValues(Node,Attr[],DKDDO,PXMLUtilInstanceInfo) "
		    + "elementParent: " + elementParent
		    + " elementName: " + elementName);
	}

	String collectionName = "";
	String dataValuesNull = "";
	DKSequentialCollection collectionObject = null;
	String attrName = "";
	String attrValue = "";
	String dataName = "";
	// dataName is read from the enclosing dataItem element and trimmed, because the dataValues
	// element does not carry it.
	Attr attrP[] = listAttributes(node.getParentNode().getAttributes(),
		false);

	if (attrP.length != 0) {

	    for (int i = 0; i < attrP.length; i++) {
		Attr attr = attrP[i];
		attrName = attr.getNodeName();
		attrValue = attr.getNodeValue();

		if (_loggerDebug) {
		    _logger.debug("DKXMLUtil::processElemDataValues(Node,Attr[],DKDDO,PXMLUtilInstanceInfo) "
			    + "parent attributeName: "
			    + attrName
			    + " attributeValue: "
			    + attrValue);
		}
		if (attrName.equals("dataName") == true) {
		    dataName = attrValue.trim();
		}

	    }
	}

	for (int i = 0; i < attrs.length; i++) {
	    Attr attr = attrs[i];
	    attrName = attr.getNodeName();
	    attrValue = attr.getNodeValue();

	    if (_loggerDebug) {
		_logger.debug("DKXMLUtil::processElemDataValues(Node,Attr[],DKDDO,PXMLUtilInstanceInfo) "
			+ "attributeName: "
			+ attrName
			+ " attributeValue: "
			+ attrValue);
	    }

	    if (attrName.equals("collectionName") == true) {
		collectionName = attrValue;
	    } else if (attrName.equals("dataValuesNull") == true) {
		dataValuesNull = attrValue;
	    }

	}

	if (_loggerDebug) {
	    _logger.debug("DKXMLUtil::processElemDataValues(Node,Attr[],DKDDO,PXMLUtilInstanceInfo) "
		    + "dataName: "
		    + targetDDO.getDataName(xmlinfo.dataID)
		    + " dataValuesNull: " + dataValuesNull);
	}

	if (dataValuesNull.equals("") || dataValuesNull.equalsIgnoreCase("no"))
	{

	    if (collectionName.equals("")) {
		if (dataName.equalsIgnoreCase("DKFolder")) {
		    collectionObject = new DKFolder();
		} else if (dataName.equalsIgnoreCase("DKParts")) {
		    collectionObject = new DKParts();
		} else {
		    String dataNameSPace = targetDDO
			    .getDataNameSpace(xmlinfo.dataID);
		    if (dataNameSPace.equals("") != true) {
			if (dataNameSPace.equals("LINK") == true) {
			    collectionObject = new DKLinkCollection();
			} else if (dataNameSPace.equals("CHILD") == true) {
			    collectionObject = new DKChildCollection();
			} else {
			    collectionObject = new DKSequentialCollection();
			}
		    }
		}
	    } else {
		if (collectionName.equals("DKLinkCollection") == true) {
		    collectionObject = new DKLinkCollection();
		} else if (collectionName.equals("DKChildCollection") == true) {
		    collectionObject = new DKChildCollection();
		} else if (collectionName.equals("DKParts") == true) {
		    collectionObject = new DKParts();
		} else if (collectionName.equals("DKFolder") == true) {
		    collectionObject = new DKFolder();
		} else if (collectionName.equals("DKSequentialCollection") == true)
		{
		    collectionObject = new DKSequentialCollection();
		}
	    }

	    targetDDO.setData(xmlinfo.dataID, collectionObject);
	    processChildElem(node, collectionObject, targetDDO, xmlinfo);

	} else {
	    targetDDO.setNull(xmlinfo.dataID);
	}
    }

    /**
     * Converts text to the Java type named by the current item's type property and stores it: 1
     * String, 3 Short, 4 Integer, 6 BigDecimal, 7, 8 and 9 through DKDate, DKTime and DKTimestamp
     * valueOf, 10 Double, 11 base64-decoded bytes. A missing type property or any other code is
     * internal error 303, and a dataValueNull other than empty or "no" stores null instead.
     * Example: type 4 with "007" stores Integer 7.
     */
    private static void processElemDataValue(DKDDO targetDDO, Attr[] attrs,
	    String elementValue, PXMLUtilInstanceInfo xmlinfo)
	    throws DKException, Exception {

	Object convertedDataValue = null;
	String attrName = "";
	String attrValue = "";
	String dataValueNull = "";
	Short shortType = null;

	if (_loggerDebug) {
	    _logger.debug("DKXMLUtil::processElemDataValue(DKDDO,Attr[],String,PXMLUtilInstanceInfo) "
		    + "elementValue: "
		    + elementValue
		    + " dataName: "
		    + targetDDO.getDataName(xmlinfo.dataID));
	}

	for (int i = 0; i < attrs.length; i++) {
	    Attr attr = attrs[i];
	    attrName = attr.getNodeName();
	    attrValue = attr.getNodeValue();

	    if (_loggerDebug) {
		_logger.debug("DKXMLUtil::processElemDataValue(DKDOO,Attr[],String,PXMLUtilInstanceInfo) "
			+ "attributeName: "
			+ attrName
			+ " attributeValue: "
			+ attrValue);
	    }

	    if (attrName.equals("dataValueNull") == true) {
		dataValueNull = attrValue;
	    }

	}

	// The type must come from a dataProperty element processed earlier for this same item.
	Object obj = targetDDO.getDataPropertyByName(xmlinfo.dataID, "type");
	if (obj == null) {
	    int rc = 303; // message id
	    String msg = DKMessage.getMessage(rc);
	    throw new DKUsageError(msg, rc);

	} else {
	    shortType = (Short) obj;
	}

	if (_loggerDebug) {
	    _logger.debug("DKXMLUtil::processElemDataValue(DKDDO,Attr[],String,PXMLUtilInstanceInfo) "
		    + "elementValue: "
		    + elementValue
		    + " dataName: "
		    + targetDDO.getDataName(xmlinfo.dataID)
		    + " dataValueNull: " + dataValueNull);
	}

	if (dataValueNull.equals("") || dataValueNull.equalsIgnoreCase("no"))
	{
	    switch (shortType.shortValue()) {
	    case 1: // string
		if (elementValue != null) {
		    convertedDataValue = (String) elementValue;
		} else {
		    convertedDataValue = new String("");
		}
		break;
	    case 3: // short
		convertedDataValue = new Short(elementValue);
		break;
	    case 4: // long
		convertedDataValue = new Integer(elementValue);
		break;
	    case 7: // date
		convertedDataValue = (DKDate) DKDate.valueOf(elementValue);
		break;
	    case 8: // time
		convertedDataValue = (DKTime) DKTime.valueOf(elementValue);
		break;
	    case 9: // timestamp
		convertedDataValue = (DKTimestamp) DKTimestamp.valueOf(elementValue);
		break;
	    case 6: // decimal
		convertedDataValue = new BigDecimal(elementValue);
		break;
	    case 10: // double
		convertedDataValue = new Double(elementValue);
		break;
	    case 11: // byte array
		convertedDataValue = PBase64.decode(elementValue);
		break;
	    default:
		int rc = 303; // message id
		String msg = DKMessage.getMessage(rc);
		throw new DKUsageError(msg, rc);
	    }

	    targetDDO.setData(xmlinfo.dataID, convertedDataValue);
	} else {
	    targetDDO.setNull(xmlinfo.dataID);
	}

    }

    /**
     * Adds the text as one member of collection when the current item's type is 1025 and ignores
     * it for any other type; the type property must exist, since unboxing a null Short throws
     * NullPointerException.
     */
    private static void processElemDataValueForCollection(
	    dkCollection collection, DKDDO targetDDO, String elementValue,
	    PXMLUtilInstanceInfo xmlinfo) throws DKException, Exception {

	Object obj = targetDDO.getDataPropertyByName(xmlinfo.dataID, "type");
	short type = ((Short) obj).shortValue();

	if (_loggerDebug) {
	    _logger
		    .debug("DKXMLUtil::"
			    + "processElemDataValueForCollection(dkCollection,DKDDO,String,PXMLUtilInstanceInfo) "
			    + "elementValue: " + elementValue);
	}
	if (type == 1025) { // collection of strings
	    if (_loggerDebug) {
		_logger
			.debug("DKXMLUtil::"
				+ "processElemDataValueForCollection(dkCollection,DKDDO,String,PXMLUtilInstanceInfo) "
				+ "collection of strings addElement ");
	    }
	    collection.addElement(elementValue);
	}

    }

    /**
     * Sends idPosition and idValue, plus any other attributes, to the factory of targetDDO's
     * datastore type; both are required (usage error 540). The pid must already be set, so a pid
     * element has to come before pidIdStrings inside the ddo.
     */
    private static void processElemPidIDStrings(Node node, Attr[] attrs,
	    DKDDO targetDDO, PXMLUtilInstanceInfo xmlinfo)
	    throws DKException, Exception {
	DKPid pidObject = targetDDO.getPidObject();
	String dataStoreType = pidObject.getDatastoreType();
	Vector vparms = new Vector();
	String idPosition = "";
	String idValue = "";
	String attrName = "";
	String attrValue = "";
	if (_loggerDebug) {
	    _logger.debug("DKXMLUtil::processElemPidIDStrings(Node,Attr[],DKDDO,PXMLUtilInstanceInfo) "
		    + "pidString: " + pidObject.pidString());
	}

	for (int i = 0; i < attrs.length; i++) {
	    Attr attr = attrs[i];
	    attrName = attr.getNodeName();
	    attrValue = attr.getNodeValue();

	    if (_loggerDebug) {
		_logger
			.debug("DKXMLUtil::processElemPidIDStrings(Node,Attr[],DKDDO,PXMLUtilInstanceInfo) "
				+ "attributeName: "
				+ attrName
				+ " attributeValue: " + attrValue);
	    }

	    if (attrName.equals("idPosition") == true) {
		idPosition = attrValue;
	    } else if (attrName.equals("idValue") == true) {
		idValue = attrValue;
	    }

	    vparms.addElement(new DKNVPair(new String(attr.getNodeName()),
		    new String(attr.getNodeValue())));
	}

	if (idPosition.length() == 0) {
	    int rc = 540; // message id
	    String msg = DKMessage.getMessage(rc)
		    + "idPosition";
	    throw new DKUsageError(msg, rc);
	}

	if (idValue.length() == 0) {
	    int rc = 540; // message id
	    String msg = DKMessage.getMessage(rc)
		    + "idValue";
	    throw new DKUsageError(msg, rc);
	}

	setInFactory(targetDDO, dataStoreType, vparms, xmlinfo);

    }

    /**
     * Gives the text of an xdoContent element to the XDO's datastore factory as bytes:
     * base64-decoded after stripping non-base64 characters when the enclosing xdoValue set
     * refEncoding Base64, otherwise the text encoded with the platform default charset.
     */
    private static void processElemXdoContent(Object target, String elementValue,
	    PXMLUtilInstanceInfo xmlinfo) throws DKException, Exception {

	Vector vparms = new Vector();
	DKPid pidObject = ((dkXDO) target).getPidObject();
	String dataStoreType = pidObject.getDatastoreType();

	if (_loggerDebug) {
	    _logger.debug("DKXMLUtil::processElemXdoContent(Object,String,PXMLUtilInstanceInfo) "
		    + "pidString: " + pidObject.pidString());
	}

	if (xmlinfo.bBase64 == true) {
	    byte[] decodedContent = PBase64
		    .decode(xtractBase64String(elementValue));
	    vparms.addElement(new DKNVPair("xdoContent",
		    decodedContent));
	} else {
	    vparms.addElement(new DKNVPair("xdoContent", new String(
		    elementValue).getBytes()));
	}

	setInFactory(target, dataStoreType, vparms, xmlinfo);

    }

    /**
     * Gives the text of a contentType element to the XDO's datastore factory as the contentType
     * pair.
     */
    private static void processElemContentType(Object target, String elementValue,
	    PXMLUtilInstanceInfo xmlinfo) throws DKException, Exception {

	DKPid pidObject = ((dkXDO) target).getPidObject();
	String dataStoreType = pidObject.getDatastoreType();

	if (_loggerDebug) {
	    _logger.debug("DKXMLUtil::processElemContentType(Object,String,PXMLUtilInstanceInfo) "
		    + "pidString: "
		    + pidObject.pidString()
		    + " elementValue: " + elementValue);
	}

	Vector vparms = new Vector();
	vparms.addElement(new DKNVPair("contentType", new String(
		elementValue)));
	setInFactory(target, dataStoreType, vparms, xmlinfo);

    }

    /**
     * XDO counterpart of processElemPidIDStrings: idPosition and idValue are required and every
     * attribute goes to the factory of the XDO's datastore type.
     */
    private static void processElemXdoIDStrings(Node node, Attr[] attrs,
	    Object target, PXMLUtilInstanceInfo xmlinfo)
	    throws DKException, Exception {
	DKPid pidObject = ((dkXDO) target).getPidObject();
	String dataStoreType = pidObject.getDatastoreType();
	Vector vparms = new Vector();
	String idPosition = "";
	String idValue = "";
	String attrName = "";
	String attrValue = "";

	if (_loggerDebug) {
	    _logger.debug("DKXMLUtil::processElemXdoIDStrings(Node,Attr[],Object,PXMLUtilInstanceInfo) "
		    + "pidString: " + pidObject.pidString());
	}

	for (int i = 0; i < attrs.length; i++) {
	    Attr attr = attrs[i];
	    attrName = attr.getNodeName();
	    attrValue = attr.getNodeValue();

	    if (_loggerDebug) {
		_logger
			.debug("DKXMLUtil::processElemXdoIDStrings(Node,Attr[],Object,PXMLUtilInstanceInfo) "
				+ "attributeName: "
				+ attrName
				+ " attributeValue: " + attrValue);
	    }

	    if (attrName.equals("idPosition") == true) {
		idPosition = attrValue;
	    } else if (attrName.equals("idValue") == true) {
		idValue = attrValue;
	    }

	    vparms.addElement(new DKNVPair(new String(attr.getNodeName()),
		    new String(attr.getNodeValue())));
	}

	if (idPosition.length() == 0) {
	    int rc = 540; // message id
	    String msg = DKMessage.getMessage(rc)
		    + "idPosition";
	    throw new DKUsageError(msg, rc);
	}
	if (idValue.length() == 0) {
	    int rc = 540; // message id
	    String msg = DKMessage.getMessage(rc)
		    + "idValue";
	    throw new DKUsageError(msg, rc);
	}
	setInFactory(target, dataStoreType, vparms, xmlinfo);

    }

    /**
     * Requires infoGroup, infoName and infoValue (usage error 540 naming the first one missing)
     * and forwards every attribute to the XDO's datastore factory.
     */
    private static void processElemXdoSpecificInfo(Node node, Attr[] attrs,
	    Object target, PXMLUtilInstanceInfo xmlinfo)
	    throws DKException, Exception {
	DKPid pidObject = ((dkXDO) target).getPidObject();
	String dataStoreType = pidObject.getDatastoreType();
	Vector vparms = new Vector();
	String infoGroup = "";
	String infoName = "";
	String infoValue = "";
	String attrName = "";
	String attrValue = "";

	if (_loggerDebug) {
	    _logger.debug("DKXMLUtil::processElemXdoSpecificInfo(Node,Attr[],Object,PXMLUtilInstanceInfo) "
		    + "pidString: " + pidObject.pidString());
	}

	for (int i = 0; i < attrs.length; i++) {
	    Attr attr = attrs[i];
	    attrName = attr.getNodeName();
	    attrValue = attr.getNodeValue();

	    if (_loggerDebug) {
		_logger
			.debug("DKXMLUtil::processElemXdoSpecificInfo(Node,Attr[],Object,PXMLUtilInstanceInfo) "
				+ "attributeName: "
				+ attrName
				+ " attributeValue: " + attrValue);
	    }

	    if (attrName.equals("infoGroup") == true) {
		infoGroup = attrValue;
	    } else if (attrName.equals("infoName") == true) {
		infoName = attrValue;
	    } else if (attrName.equals("infoValue") == true) {
		infoValue = attrValue;
	    }

	    vparms.addElement(new DKNVPair(new String(attr.getNodeName()),
		    new String(attr.getNodeValue())));
	}

	if (infoGroup.length() == 0) {
	    int rc = 540; // message id
	    String msg = DKMessage.getMessage(rc)
		    + "infoGroup";
	    throw new DKUsageError(msg, rc);
	}

	if (infoName.length() == 0) {
	    int rc = 540; // message id
	    String msg = DKMessage.getMessage(rc)
		    + "infoName";
	    throw new DKUsageError(msg, rc);
	}
	if (infoValue.length() == 0) {
	    int rc = 540; // message id
	    String msg = DKMessage.getMessage(rc)
		    + "infoValue";
	    throw new DKUsageError(msg, rc);
	}

	setInFactory(target, dataStoreType, vparms, xmlinfo);
    }

    /**
     * Fallback for any element with attributes that the main walker does not know: every attribute
     * goes to the factory of target's datastore type, so target must be a dkXDO with a pid or the
     * cast throws ClassCastException. The element's children are not visited.
     */
    private static void processSpecificElement(Node node, Attr[] attrs,
	    Object target, PXMLUtilInstanceInfo xmlinfo)
	    throws DKException, Exception {
	DKPid pidObject = ((dkXDO) target).getPidObject();
	String dataStoreType = pidObject.getDatastoreType();
	Vector vparms = new Vector();

	if (_loggerDebug) {
	    _logger
		    .debug("DKXMLUtil::"
			    + "processSpecificElement(Node,Attr[],Object,PXMLUtilInstanceInfo) "
			    + "pidString: " + pidObject.pidString());
	}

	for (int i = 0; i < attrs.length; i++) {
	    Attr attr = attrs[i];
	    String attrName = attr.getNodeName();
	    String attrValue = attr.getNodeValue();

	    if (_loggerDebug) {
		_logger.debug("DKXMLUtil::processSpecificElement(Node,Attr[],Object,PXMLUtilInstanceInfo) "
			+ "attributeName: "
			+ attrName
			+ " attributeValue: "
			+ attrValue);
	    }

	    vparms.addElement(new DKNVPair(new String(attrName), new String(
		    attrValue)));

	}
	setInFactory(target, dataStoreType, vparms, xmlinfo);

    }

    /**
     * Reads how an XDO's content is referenced. refType file loads content from the HREF URL, or
     * passes HREF as a client file name when it is not a URL; self stores the whole imported XML
     * text; embed marks that content follows in an xdoContent child; 3rdPartyFile adds nothing;
     * any other value is usage error 549. mimeType is required, refEncoding may only be Base64,
     * the collected pairs go to the factory, and the children are then walked with the flags set
     * here.
     */
    private static void processElemXdoValue(Node node, Attr[] attrs,
	    Object target, PXMLUtilInstanceInfo xmlinfo)
	    throws DKException, Exception {
	DKPid pidObject = ((dkXDO) target).getPidObject();
	String dataStoreType = pidObject.getDatastoreType();

	String elementParent = node.getParentNode().getNodeName();
	String elementName = node.getNodeName();

	if (_loggerDebug) {
	    _logger
		    .debug("DKXMLUtil::processElemXdoValue(Node,Attr[],Object,PXMLUtilInstanceInfo) "
			    + "pidString: " + pidObject.pidString()
			    + " elementParent: " + elementParent
			    + " elementName: " + elementName);
	}

	String refType = "";
	String refEncoding = "";
	String mimeType = "";
	String xmlLink = "";
	String href = "";

	for (int i = 0; i < attrs.length; i++) {
	    Attr attr = attrs[i];
	    String attrName = attr.getNodeName();
	    String attrValue = attr.getNodeValue();

	    if (_loggerDebug) {
		_logger.debug("DKXMLUtil::processElemXdoValue(Node,Attr[],Object,PXMLUtilInstanceInfo) "
			+ "attributeName: "
			+ attrName
			+ " attributeValue: "
			+ attrValue);
	    }

	    if (attrName.equals("refType") == true) {
		refType = attrValue;
	    } else if (attrName.equals("refEncoding") == true) {
		refEncoding = attrValue;
	    } else if (attrName.equals("mimeType") == true) {
		mimeType = attrValue;
	    } else if (attrName.equals("XML-LINK") == true) {
		xmlLink = attrValue;
	    } else if (attrName.equals("HREF") == true) {
		href = attrValue;
	    }
	}

	Vector vparms = new Vector();

	if (refType.length() == 0) {
	    int rc = 540; // message id
	    String msg = DKMessage.getMessage(rc)
		    + "refType";
	    throw new DKUsageError(msg, rc);
	}

	// For file, XML-LINK must be present and equal SIMPLE in any letter case, and HREF must be
	// present, checked in that order.
	if (refType.equalsIgnoreCase("file")) { // file

	    if (xmlLink.length() == 0) {
		int rc = 540; // message id
		String msg = DKMessage.getMessage(rc)
			+ "XML-LINK";
		throw new DKUsageError(msg, rc);
	    }
	    if (xmlLink.equalsIgnoreCase("SIMPLE") != true) {
		int rc = 549; // message id
		String msg = DKMessage.getMessage(rc) + xmlLink;
		throw new DKUsageError(msg, rc);
	    }
	    if (href.length() == 0) {
		int rc = 540; // message id
		String msg = DKMessage.getMessage(rc) + "HREF";
		throw new DKUsageError(msg, rc);
	    }

	    // Only a malformed URL falls back to the client-file pair; a well-formed URL that cannot
	    // be opened throws its IOException out of the import.
	    try {

		URL xmlURL = new URL(href);
		String pname = xmlURL.getProtocol();
		InputStream js_in = xmlURL.openStream();
		vparms.addElement(new DKNVPair("xdoContent",
			produceByteArray(js_in)));

	    }

	    catch (MalformedURLException me) {
		// not a URL: treat HREF as a client file name
		vparms.addElement(new DKNVPair("xdoContentFromClientFile",
			new String(href)));
	    }

	} else if (refType.equalsIgnoreCase("self")) { // self
	    // The stored bytes use the platform default charset, not the UTF-8 the source was read
	    // with.
	    vparms.addElement(new DKNVPair("xdoContent", new String(
		    xmlinfo.xmlString).getBytes()));
	} else if (refType.equalsIgnoreCase("embed")) { // embed
	    xmlinfo.bEmbeded = true;
	} else if (refType.equalsIgnoreCase("3rdPartyFile")) { // 3rdPartyFile

	} else {
	    int rc = 549; // message id
	    String msg = DKMessage.getMessage(rc) + refType;
	    throw new DKUsageError(msg, rc);
	}

	if (mimeType.length() == 0) {
	    int rc = 540; // message id
	    String msg = DKMessage.getMessage(rc)
		    + "mimeType";
	    throw new DKUsageError(msg, rc);
	}

	vparms.addElement(new DKNVPair("mimeType", new String(
		mimeType)));

	// refEncoding is checked after the content pairs are built, but bBase64 is only read later,
	// when the xdoContent text is processed by processChildElem below.
	if (refEncoding.length() > 0) {
	    if (refEncoding.equalsIgnoreCase("Base64")) {
		xmlinfo.bBase64 = true;
	    } else {
		int rc = 549; // message id
		String msg = DKMessage.getMessage(rc) + refEncoding;
		throw new DKUsageError(msg, rc);
	    }
	}

	setInFactory(target, dataStoreType, vparms, xmlinfo);
	processChildElem(node, target, xmlinfo);

    }

    /**
     * Requires searchEngine, searchIndex and searchInfo (usage error 540 for the first one
     * missing) and passes exactly these three to the XDO's datastore factory.
     */
    private static void processElemSearchEngineInfo(Node node, Attr[] attrs,
	    Object target, PXMLUtilInstanceInfo xmlinfo)
	    throws DKException, Exception {
	DKPid pidObject = ((dkXDO) target).getPidObject();
	String dataStoreType = pidObject.getDatastoreType();

	String elementParent = node.getParentNode().getNodeName();
	String elementName = node.getNodeName();

	if (_loggerDebug) {
	    _logger.debug("DKXMLUtil::processElemSearchEngineInfo(Node,Attr[],Object,PXMLUtilInstanceInfo) "
		    + "pidString: " + pidObject.pidString()
		    + " elementParent: " + elementParent + " elementName: "
		    + elementName);
	}

	String searchEngine = "";
	String searchIndex = "";
	String searchInfo = "";

	for (int i = 0; i < attrs.length; i++) {
	    Attr attr = attrs[i];
	    String attrName = attr.getNodeName();
	    String attrValue = attr.getNodeValue();

	    if (_loggerDebug) {
		_logger.debug("DKXMLUtil::processElemSearchEngineInfo(Node,Attr[],Object,PXMLUtilInstanceInfo) "
			+ "attributeName: "
			+ attrName
			+ " attributeValue: "
			+ attrValue);
	    }

	    if (attrName.equals("searchEngine") == true) {
		searchEngine = attrValue;
	    } else if (attrName.equals("searchIndex") == true) {
		searchIndex = attrValue;
	    } else if (attrName.equals("searchInfo") == true) {
		searchInfo = attrValue;
	    }
	}

	if (searchEngine.length() == 0) {
	    int rc = 540; // message id
	    String msg = DKMessage.getMessage(rc)
		    + "searchEngine";
	    throw new DKUsageError(msg, rc);
	}

	if (searchIndex.length() == 0) {
	    int rc = 540; // message id
	    String msg = DKMessage.getMessage(rc)
		    + "searchIndex";
	    throw new DKUsageError(msg, rc);
	}

	if (searchInfo.length() == 0) {
	    int rc = 540; // message id
	    String msg = DKMessage.getMessage(rc)
		    + "searchInfo";
	    throw new DKUsageError(msg, rc);
	}

	Vector vparms = new Vector();
	vparms.addElement(new DKNVPair("searchEngine", new String(
		searchEngine)));
	vparms.addElement(new DKNVPair("searchIndex", new String(
		searchIndex)));
	vparms.addElement(new DKNVPair("searchInfo", new String(
		searchInfo)));

	setInFactory(target, dataStoreType, vparms, xmlinfo);

    }

    /**
     * Forwards only the sms attributes that are present; smsRetention is parsed as an Integer, so
     * a non-numeric value throws NumberFormatException, and with none present the list is empty
     * and setInFactory does nothing.
     */
    private static void processElemSmsInfo(Node node, Attr[] attrs,
	    Object target, PXMLUtilInstanceInfo xmlinfo)
	    throws DKException, Exception {
	DKPid pidObject = ((dkXDO) target).getPidObject();
	String dataStoreType = pidObject.getDatastoreType();

	String elementParent = node.getParentNode().getNodeName();
	String elementName = node.getNodeName();

	if (_loggerDebug) {
	    _logger.debug("DKXMLUtil::processElemSmsInfo(Node,Attr[],Object,PXMLUtilInstanceInfo) "
		    + "pidString: " + pidObject.pidString()
		    + " elementParent: " + elementParent + " elementName: "
		    + elementName);
	}

	String smsRetention = "";
	String smsCollection = "";
	String smsMgmtClass = "";
	String smsStorageClass = "";
	String smsObjServer = "";

	for (int i = 0; i < attrs.length; i++) {
	    Attr attr = attrs[i];
	    String attrName = attr.getNodeName();
	    String attrValue = attr.getNodeValue();

	    if (_loggerDebug) {
		_logger.debug("DKXMLUtil::processElemSmsInfo(Node,Attr[],Object,PXMLUtilInstanceInfo) "
			+ "attributeName: "
			+ attrName
			+ " attributeValue: "
			+ attrValue);
	    }

	    if (attrName.equals("smsRetention") == true) {
		smsRetention = attrValue;
	    } else if (attrName.equals("smsCollection") == true) {
		smsCollection = attrValue;
	    } else if (attrName.equals("smsMgmtClass") == true) {
		smsMgmtClass = attrValue;
	    } else if (attrName.equals("smsStorageClass") == true) {
		smsStorageClass = attrValue;
	    } else if (attrName.equals("smsObjServer") == true) {
		smsObjServer = attrValue;
	    }
	}

	Vector vparms = new Vector();

	if (smsRetention.length() > 0) {
	    vparms.addElement(new DKNVPair("smsRetention",
		    new Integer(smsRetention)));
	}

	if (smsCollection.length() > 0) {
	    vparms.addElement(new DKNVPair("smsCollection",
		    new String(smsCollection)));
	}

	if (smsMgmtClass.length() > 0) {
	    vparms.addElement(new DKNVPair("smsMgmtClass",
		    new String(smsMgmtClass)));
	}

	if (smsStorageClass.length() > 0) {
	    vparms.addElement(new DKNVPair("smsStorageClass",
		    new String(smsStorageClass)));
	}

	if (smsObjServer.length() > 0) {
	    vparms.addElement(new DKNVPair("smsObjServer",
		    new String(smsObjServer)));

	}

	setInFactory(target, dataStoreType, vparms, xmlinfo);

    }

    /**
     * Copies the pairs into an array and gives them, with target, to the factory for the
     * upper-cased datastore type; an empty list returns before any factory lookup.
     */
    private static void setInFactory(Object target, String dataStoreType,
	    Vector vparms, PXMLUtilInstanceInfo xmlinfo)
	    throws DKException, Exception {

	if (vparms.size() == 0) {
	    return;
	}

	DKNVPair[] parms = new DKNVPair[vparms.size()];
	vparms.copyInto(parms);
	dkFactory factoryDB = getFactory(dataStoreType.toUpperCase());
	factoryDB.setObject(target, parms);

    }

    // =============================================================
    // XML Export Methods
    // =============================================================

    private static void exportDDO(DKDDO targetDDO, PXMLUtilInstanceInfo xmlinfo,
	    Element parent) throws DKException, Exception {

	// Writes one DDO as a ddo element: pid, propertyCount and properties, dataCount, then one
	// dataItem per data entry with its dataPropertyCount, dataProperty elements and value, and
	// last the XDO part of protocol-13 objects. Item and property ids are 1-based, and nested
	// DDOs, XDOs and collections recurse through the helpers below into the same document.
	if (_loggerDebug) {
	    _logger.debug(" + DKXMLUtil::exportDDO(DKDDO,PXMLUtilInstanceInfo,Element) ");
	}

	boolean isDataItemNull = false;
	Object dataItemTemp = null;

	Element ddo = null;
	Element dataValue = null;
	Element dataItem = null;

	int shortType = 0;

	// With a null parent this returns the document's existing root element, so the top-level DDO
	// is written into it.
	ddo = produceElemDdo(targetDDO, xmlinfo, parent);
	produceElemPid(targetDDO, xmlinfo, ddo);
	short propsCount = produceElemPropertyCount(targetDDO, xmlinfo, ddo);
	for (short y = 1; y <= propsCount; y++) {
	    produceElemProperty(targetDDO, (short) y, xmlinfo, ddo);
	}

	produceElemDataCount(targetDDO, xmlinfo, ddo);
	// i is a short and the bound is read again from dataCount() on every turn.
	for (short i = 1; i <= targetDDO.dataCount(); i++) {

	    String dataItemName = targetDDO.getDataName(i);
	    String dataItemNameSpace = targetDDO.getDataNameSpace(i);
	    // A null item still gets its dataValue or dataValues element, marked with a "yes" null
	    // attribute and left without content, which is how import sets the item back to null.
	    isDataItemNull = targetDDO.isNull(i);

	    if (isDataItemNull != true) {
		dataItemTemp = targetDDO.getData(i);
	    } else {
		dataItemTemp = null;
	    }

	    if (_loggerDebug) {
		_logger
			.debug("DKXMLUtil::exportDDO(DKDDO,PXMLUtilInstanceInfo,Element) "
				+ "dataName: "
				+ dataItemName
				+ " dataNameSpace: "
				+ dataItemNameSpace
				+ " isDataItemNull: " + isDataItemNull);
	    }

	    // The dataProperty elements are written before the value because import needs the type
	    // property before it can convert a dataValue.
	    dataItem = xmlinfo.doc.createElement("dataItem");
	    dataItem.setAttribute("dataId", (new Short(i)).toString());
	    dataItem.setAttribute("dataName", dataItemName);
	    dataItem.setAttribute("dataNameSpace", dataItemNameSpace);

	    short dataPropsCount = produceElemDataPropertyCount(targetDDO, i,
		    xmlinfo, dataItem);
	    for (short y = 1; y <= dataPropsCount; y++) {
		produceElemDataProperty(targetDDO, i, (short) y, xmlinfo, dataItem);
	    }

	    // Every data item must carry a type property; a missing one, or a code without a case
	    // below such as 1025, is internal error 303.
	    Object valueObj = targetDDO.getDataPropertyByName(i, "type");
	    if (valueObj == null) {
		int rc = 303; // message id
		String msg = DKMessage.getMessage(rc);
		throw new DKUsageError(msg, rc);
	    } else {
		shortType = ((Short) valueObj).shortValue();
	    }

	    switch (shortType) {
	    // Scalar cases write the value's toString as text; example: a Short 7 under type 3 becomes
	    // a dataValue element containing 7.
	    case 1: // string
		dataValue = xmlinfo.doc.createElement("dataValue");
		if (isDataItemNull == true) {
		    dataValue.setAttribute("dataValueNull", "yes");
		}
		if (dataItemTemp != null) {
		    Text textDataValue = xmlinfo.doc
			    .createTextNode(dataItemTemp.toString());
		    dataValue.appendChild(textDataValue);
		}
		dataItem.appendChild(dataValue);
		break;

	    case 3: // short
		dataValue = xmlinfo.doc.createElement("dataValue");
		if (isDataItemNull == true) {
		    dataValue.setAttribute("dataValueNull", "yes");
		}

		if (dataItemTemp != null) {
		    Text textDataValue = xmlinfo.doc
			    .createTextNode(((Short) dataItemTemp).toString());
		    dataValue.appendChild(textDataValue);
		}
		dataItem.appendChild(dataValue);
		break;
	    case 4: // long
		dataValue = xmlinfo.doc.createElement("dataValue");
		if (isDataItemNull == true) {
		    dataValue.setAttribute("dataValueNull", "yes");
		}
		if (dataItemTemp != null) {
		    Text textDataValue = xmlinfo.doc.createTextNode(((Integer) dataItemTemp)
			    .toString());

		    dataValue.appendChild(textDataValue);
		}
		dataItem.appendChild(dataValue);
		break;
	    case 7: // date
		dataValue = xmlinfo.doc.createElement("dataValue");
		if (isDataItemNull == true) {
		    dataValue.setAttribute("dataValueNull", "yes");
		}
		if (dataItemTemp != null) {
		    Text textDataValue = xmlinfo.doc
			    .createTextNode(((DKDate) dataItemTemp)
				    .toString());
		    dataValue.appendChild(textDataValue);
		}
		dataItem.appendChild(dataValue);
		break;
	    case 8: // time
		dataValue = xmlinfo.doc.createElement("dataValue");
		if (isDataItemNull == true) {
		    dataValue.setAttribute("dataValueNull", "yes");
		}
		if (dataItemTemp != null) {
		    Text textDataValue = xmlinfo.doc
			    .createTextNode(((DKTime) dataItemTemp).toString());
		    dataValue.appendChild(textDataValue);
		}
		dataItem.appendChild(dataValue);
		break;
	    case 9: // timestamp
		dataValue = xmlinfo.doc.createElement("dataValue");
		if (isDataItemNull == true) {
		    dataValue.setAttribute("dataValueNull", "yes");
		}
		if (dataItemTemp != null) {
		    Text textDataValue = xmlinfo.doc
			    .createTextNode(((DKTimestamp) dataItemTemp)
				    .toString());
		    dataValue.appendChild(textDataValue);
		}
		dataItem.appendChild(dataValue);
		break;
	    case 6: // decimal
		dataValue = xmlinfo.doc.createElement("dataValue");
		if (isDataItemNull == true) {
		    dataValue.setAttribute("dataValueNull", "yes");
		}
		if (dataItemTemp != null) {
		    Text textDataValue = xmlinfo.doc
			    .createTextNode(((BigDecimal) dataItemTemp).toString());
		    dataValue.appendChild(textDataValue);
		}
		dataItem.appendChild(dataValue);
		break;
	    case 10: // double
		dataValue = xmlinfo.doc.createElement("dataValue");
		if (isDataItemNull == true) {
		    dataValue.setAttribute("dataValueNull", "yes");
		}
		if (dataItemTemp != null) {
		    Text textDataValue = xmlinfo.doc
			    .createTextNode(((Double) dataItemTemp)
				    .toString());
		    dataValue.appendChild(textDataValue);
		}
		dataItem.appendChild(dataValue);
		break;
	    // Byte arrays are written as base64 text, which processElemDataValue decodes again for
	    // type 11.
	    case 11: // byte array
		dataValue = xmlinfo.doc.createElement("dataValue");
		if (isDataItemNull == true) {
		    dataValue.setAttribute("dataValueNull", "yes");
		}
		if (dataItemTemp != null) {
		    String bytesInString = new String(PBase64
			    .encode((byte[]) dataItemTemp));
		    Text textDataValue = xmlinfo.doc
			    .createTextNode(bytesInString);
		    dataValue.appendChild(textDataValue);
		}
		dataItem.appendChild(dataValue);
		break;
	    case 48: // ddo
		dataValue = xmlinfo.doc.createElement("dataValue");
		if (isDataItemNull == true) {
		    dataValue.setAttribute("dataValueNull", "yes");
		}
		if (dataItemTemp != null) {
		    exportDDO(((DKDDO) dataItemTemp), xmlinfo, dataValue);
		}
		dataItem.appendChild(dataValue);
		break;
	    // An xdo item that is itself a DKDDO is written as a full nested ddo; any other dkXDO
	    // becomes an xdoRef filled by its own toXMLTree.
	    case 49: // xdo

		dataValue = xmlinfo.doc.createElement("dataValue");
		if (isDataItemNull == true) {
		    dataValue.setAttribute("dataValueNull", "yes");
		}
		if (dataItemTemp != null) {
		    if (dataItemTemp instanceof DKDDO) {
			exportDDO(((DKDDO) dataItemTemp), xmlinfo, dataValue);
		    } else {
			Element xdoRef = xmlinfo.doc.createElement("xdoRef");
			produceElemXdoValue((dkXDO) dataItemTemp, xmlinfo, xdoRef);
			dataValue.appendChild(xdoRef);
		    }
		}
		dataItem.appendChild(dataValue);
		break;
	    // Collections write a dataValues element under dataItem instead of a dataValue; the link
	    // case also passes targetDDO so that link ends equal to it are marked sameAsParentDDO.
	    case 1072: // collection of DDOs
		exportDDOCollection(((dkCollection) dataItemTemp),
			isDataItemNull, xmlinfo, dataItem);
		break;
	    case 1073: // collection of XDOs
		exportXDOCollection(((dkCollection) dataItemTemp),
			isDataItemNull, xmlinfo, dataItem);
		break;
	    case 1071: // collection of links
		exportLinkCollection(((dkCollection) dataItemTemp),
			isDataItemNull, xmlinfo, dataItem, targetDDO);
		break;
	    default:
		int rc = 303; // message id
		String msg = DKMessage.getMessage(rc);
		throw new DKUsageError(msg, rc);
	    }
	    ddo.appendChild(dataItem);
	}

	// For protocol 13 the DDO is also written through dkResource.toXMLTree, after its data items.
	if (targetDDO.protocol() == 13) {
	    produceElemXdoValue(targetDDO, xmlinfo, ddo);
	}

	// At top level ddo is the root element already in the document; nested DDOs are appended to
	// the dataValue or link wrapper passed as parent.
	if (parent == null) {
	    Element refElem = xmlinfo.doc.getDocumentElement();
	    xmlinfo.doc.replaceChild(refElem, ddo);
	} else {
	    parent.appendChild(ddo);
	}

	if (_loggerDebug) {
	    _logger.debug(" - DKXMLUtil::exportDDO(DKDDO,PXMLUtilInstanceInfo,Element) ");
	}
    }

    /**
     * Writes only a DDO's identity: ddo element, pid, properties and, for protocol 13, its XDO
     * part, without data items. Every caller here passes a non-null parent, the source, target or
     * item wrapper of a link.
     */
    private static void exportDDONoDataItems(DKDDO targetDDO,
	    PXMLUtilInstanceInfo xmlinfo, Element parent)
	    throws DKException, Exception {

	if (_loggerDebug) {
	    _logger.debug(" + DKXMLUtil::exportDDONoDataItems(DKDDO,PXMLUtilInstanceInfo,Element) ");
	}
	Element ddo = null;

	ddo = produceElemDdo(targetDDO, xmlinfo, parent);
	produceElemPid(targetDDO, xmlinfo, ddo);
	short propsCount = produceElemPropertyCount(targetDDO, xmlinfo, ddo);
	for (short y = 1; y <= propsCount; y++) {
	    produceElemProperty(targetDDO, (short) y, xmlinfo, ddo);
	}
	if (targetDDO.protocol() == 13) {
	    produceElemXdoValue(targetDDO, xmlinfo, ddo);
	}

	if (parent == null) {
	    xmlinfo.doc.appendChild(ddo);
	} else {
	    parent.appendChild(ddo);
	}

	if (_loggerDebug) {
	    _logger.debug(" - DKXMLUtil::exportDDONoDataItems(DKDDO,PXMLUtilInstanceInfo,Element) ");
	}
    }

    /**
     * Returns the element for a DDO with entityName from the pid's object type, dsType from the
     * pid, and xdoType from getClassName only for protocol-13 objects; these are the attributes
     * processElemDdo and processElemSubDdo read back to recreate the object through a factory.
     */
    private static Element produceElemDdo(DKDDO targetDDO,
	    PXMLUtilInstanceInfo xmlinfo, Element parent)
	    throws DKException, Exception {

	DKPid pidObject = targetDDO.getPidObject();
	String entityName = pidObject.getObjectType();
	String dsType = pidObject.getDatastoreType();
	String xdoType = "";

	if (targetDDO.protocol() == 13) {
	    xdoType = ((dkResource) targetDDO).getClassName();
	}

	if (_loggerDebug) {
	    _logger.debug("DKXMLUtil::produceElemDdo(DKDDO,PXMLUtilInstanceInfo,Element) "
		    + "pidString: "
		    + pidObject.pidString()
		    + " xdoType: "
		    + xdoType);
	}

	Element ddo = null;
	if (parent == null) {
	    ddo = xmlinfo.doc.getDocumentElement();
	} else {
	    ddo = xmlinfo.doc.createElement("ddo");
	}

	ddo.setAttribute("entityName", entityName);
	if (xdoType.equals("") != true) {
	    ddo.setAttribute("xdoType", xdoType);
	}
	ddo.setAttribute("dsType", dsType);

	return ddo;
    }

    /**
     * Writes nothing unless the DDO has protocol 13, and returns parent in every case.
     */
    private static Element produceElemXdoValue(DKDDO targetDDO,
	    PXMLUtilInstanceInfo xmlinfo, Element parent)
	    throws DKException, Exception {

	DKPid pidObject = targetDDO.getPidObject();
	String entityName = pidObject.getObjectType();
	String dsType = pidObject.getDatastoreType();
	if (_loggerDebug) {
	    _logger.debug("+ DKXMLUtil::produceElemXdoValue(DKDDO,PXMLUtilInstanceInfo,Element) "
		    + "pidString: " + pidObject.pidString());
	}

	if (targetDDO.protocol() == 13) {
	    ((dkResource) targetDDO).toXMLTree(xmlinfo, parent, 0);
	}

	if (_loggerDebug) {
	    _logger.debug("- DKXMLUtil::produceElemXdoValue(DKDDO,PXMLUtilInstanceInfo,Element) "
		    + "pidString: " + pidObject.pidString());
	}
	return parent;
    }

    /**
     * Hands the whole XDO subtree under parent to the XDO's own toXMLTree, passing xmlinfo and 0.
     */
    private static void produceElemXdoValue(dkXDO targetXDO,
	    PXMLUtilInstanceInfo xmlinfo, Element parent)
	    throws DKException, Exception {

	if (_loggerDebug) {
	    _logger.debug("+ DKXMLUtil::produceElemXdoValue(dkXDO,PXMLUtilInstanceInfo,Element) ");
	}
	targetXDO.toXMLTree(xmlinfo, parent, 0);
	if (_loggerDebug) {
	    _logger.debug("- DKXMLUtil::produceElemXdoValue(dkXDO,PXMLUtilInstanceInfo,Element) ");
	}
    }

    /**
     * Writes a link as a linkRef element with linkSource, linkTarget and an optional linkItem,
     * each holding a DDO without data items; an end equal to parentDDO is also marked
     * sameAsParentDDO "yes", which import resolves back to the owning DDO. An empty type name
     * omits linkTypeName, and import rejects such a linkRef with usage error 540.
     */
    private static void produceElemLink(DKLink link,
	    PXMLUtilInstanceInfo xmlinfo, Element parent, DKDDO parentDDO)
	    throws DKException, Exception {

	String linkTypeName = link.getTypeName();

	if (_loggerDebug) {
	    _logger.debug("+ DKXMLUtil::produceElemLink(DKLink,PXMLUtilInstanceInfo,Element) "
		    + "linkTypeName: " + linkTypeName);
	}
	Element ref = null;

	ref = xmlinfo.doc.createElement("linkRef");

	if (linkTypeName.equals("") != true) {
	    ref.setAttribute("linkTypeName", linkTypeName);
	}

	// link source
	Element linkSRC = xmlinfo.doc.createElement("linkSource");
	DKDDO linkSource = (DKDDO) link.getSource();

	// Source and target must be non-null DKDDO objects, or the cast above or this equals call
	// fails.
	if (linkSource.equals(parentDDO)) {
	    linkSRC.setAttribute("sameAsParentDDO", "yes");
	}

	exportDDONoDataItems(linkSource, xmlinfo, linkSRC);
	ref.appendChild(linkSRC);

	// link target
	Element linkTGT = xmlinfo.doc.createElement("linkTarget");
	DKDDO linkTarget = (DKDDO) link.getTarget();

	if (linkTarget.equals(parentDDO)) {
	    linkTGT.setAttribute("sameAsParentDDO", "yes");
	}

	exportDDONoDataItems(linkTarget, xmlinfo, linkTGT);
	ref.appendChild(linkTGT);

	// link item
	DKDDO linkItem = (DKDDO) link.getLinkItem();
	if (linkItem != null) {
	    Element linkItemElem = xmlinfo.doc.createElement("linkItem");
	    exportDDONoDataItems(linkItem, xmlinfo, linkItemElem);
	    ref.appendChild(linkItemElem);
	}

	parent.appendChild(ref);

	if (_loggerDebug) {
	    _logger.debug("- DKXMLUtil::produceElemLink(DKLink,PXMLUtilInstanceInfo,Element) "
		    + "linkTypeName: " + linkTypeName);
	}
    }

    /**
     * Writes the four pid attributes that processElemPid reads back; a non-empty dsType there
     * sends them all to the datastore factory.
     */
    private static void produceElemPid(DKDDO targetDDO, PXMLUtilInstanceInfo xmlinfo,
	    Element ddo) throws DKException, Exception {
	DKPid pidObject = targetDDO.getPidObject();
	String dsType = pidObject.getDatastoreType();
	String dsName = pidObject.getDatastoreName();
	String pidString = pidObject.pidString();
	String objectType = pidObject.getObjectType();

	if (_loggerDebug) {
	    _logger.debug("+ DKXMLUtil::produceElemPid(DKDDO,PXMLUtilInstanceInfo,Element) "
		    + "pidString: " + pidString);
	}

	Element pid = xmlinfo.doc.createElement("pid");
	pid.setAttribute("dsType", dsType);
	pid.setAttribute("dsName", dsName);
	pid.setAttribute("pidString", pidString);
	pid.setAttribute("objectType", objectType);
	ddo.appendChild(pid);

	if (_loggerDebug) {
	    _logger.debug("- DKXMLUtil::produceElemPid(DKDDO,PXMLUtilInstanceInfo,Element) "
		    + "pidString: " + pidString);
	}
    }

    /**
     * Writes the property count as text and returns it so exportDDO can loop over ids 1 to the
     * count; import skips this text.
     */
    private static short produceElemPropertyCount(DKDDO targetDDO,
	    PXMLUtilInstanceInfo xmlinfo, Element ddo)
	    throws DKException, Exception {

	short propsCount = targetDDO.propertyCount();
	String textValueStr = (new Short(propsCount)).toString();

	if (_loggerDebug) {
	    _logger.debug("+ DKXMLUtil::produceElemPropertyCount(DKDDO,PXMLUtilInstanceInfo,Element) "
		    + "propertyCount: " + textValueStr);
	}
	Element propertyCount = xmlinfo.doc.createElement("propertyCount");
	Text propertyCountValue = xmlinfo.doc.createTextNode(textValueStr);
	propertyCount.appendChild(propertyCountValue);
	ddo.appendChild(propertyCount);

	if (_loggerDebug) {
	    _logger.debug("- DKXMLUtil::produceElemPropertyCount(DKDDO,PXMLUtilInstanceInfo,Element)");
	}

	return propsCount;
    }

    /**
     * Writes one property as a property element with id, name, value and type. item-type values 1,
     * 2 and 4 become document, folder and item, and any other value leaves propertyValue empty;
     * Integer, Short, String and Boolean values get the types long, short, string and boolean, and
     * any other value type is skipped.
     */
    private static void produceElemProperty(DKDDO targetDDO, short propertyID,
	    PXMLUtilInstanceInfo xmlinfo, Element ddo)
	    throws DKException, Exception {
	String propertyIdStr = (new Short(propertyID)).toString();
	String propName = targetDDO.getPropertyName(propertyID);
	String textPropValue = "";
	String type = "";
	if (_loggerDebug) {
	    _logger
		    .debug("+ DKXMLUtil::produceElemProperty(DKDDO,short,PXMLUtilInstanceInfo,Element) "
			    + "propertyName: " + propName);
	}

	Object valueObj = targetDDO.getProperty(propertyID);
	boolean skip = false;
	int knownProperty = 0;
	if (propName.equals("item-type")) {
	    // property item-type can be one of:
	    // 4 = item
	    // 2 = folder
	    // 1 = document
	    type = "short";
	    switch (((Short) valueObj).shortValue()) {
	    case 1:
		textPropValue = "document";
		knownProperty++;
		break;
	    case 2:
		textPropValue = "folder";
		knownProperty++;
		break;
	    case 4:
		textPropValue = "item";
		knownProperty++;
		break;
	    }
	} else { // catches all objects which are not handled by the
	    // above.
	    if (valueObj instanceof Integer) {
		knownProperty = 1;
		type = "long";
		textPropValue = ((Integer) valueObj).toString();
	    } else if (valueObj instanceof Short) {
		knownProperty = 1;
		type = "short";
		textPropValue = ((Short) valueObj).toString();
	    } else if (valueObj instanceof String) {
		knownProperty = 1;
		type = "string";
		textPropValue = (String) valueObj;
	    } else if (valueObj instanceof Boolean) {
		knownProperty = 1;
		type = "boolean";
		textPropValue = ((Boolean) valueObj).toString();
	    } else {
		// unsupported value type - not exported
		skip = true;
	    }
	}

	if (skip == false) {
	    Element property = xmlinfo.doc.createElement("property");
	    property.setAttribute("propertyId", propertyIdStr);
	    property.setAttribute("propertyName", propName);
	    property.setAttribute("propertyValue", textPropValue);
	    property.setAttribute("propertyType", type);
	    ddo.appendChild(property);
	}

	if (_loggerDebug) {
	    _logger.debug("- DKXMLUtil::produceElemProperty(DKDDO,short,PXMLUtilInstanceInfo,Element)");
	}
    }

    /**
     * The dataCount element is left out when the DDO has no data items.
     */
    private static void produceElemDataCount(DKDDO targetDDO,
	    PXMLUtilInstanceInfo xmlinfo, Element ddo)
	    throws DKException, Exception {

	short dataCount = targetDDO.dataCount();
	if (_loggerDebug) {
	    _logger.debug("+ DKXMLUtil::produceElemDataCount(DKDDO,PXMLUtilInstanceInfo,Element) "
		    + "dataCount: " + dataCount);
	}

	if (dataCount > 0) {
	    Element dataCountElem = xmlinfo.doc.createElement("dataCount");
	    Text dataCountValue = xmlinfo.doc.createTextNode((new Short(
		    dataCount)).toString());
	    dataCountElem.appendChild(dataCountValue);
	    ddo.appendChild(dataCountElem);
	}

	if (_loggerDebug) {
	    _logger.debug("- DKXMLUtil::produceElemDataCount(DKDDO,PXMLUtilInstanceInfo,Element) "
		    + "dataCount: " + dataCount);
	}
    }

    /**
     * Like dataCount, the element is left out at zero; the count is returned for exportDDO's data
     * property loop.
     */
    private static short produceElemDataPropertyCount(DKDDO targetDDO,
	    short dataID, PXMLUtilInstanceInfo xmlinfo, Element dataItem)
	    throws DKException, Exception {

	short dataPropertyCount = targetDDO.dataPropertyCount(dataID);

	if (_loggerDebug) {
	    _logger.debug("+ DKXMLUtil::produceElemDataPropertyCount(DKDDO,short,PXMLUtilInstanceInfo,Element) "
		    + "dataPropertyCount: " + dataPropertyCount);
	}

	if (dataPropertyCount > 0) {
	    Element dataPropCount = xmlinfo.doc
		    .createElement("dataPropertyCount");
	    Text dataPropCountValue = xmlinfo.doc
		    .createTextNode((new Short(dataPropertyCount)).toString());
	    dataPropCount.appendChild(dataPropCountValue);
	    dataItem.appendChild(dataPropCount);
	}

	if (_loggerDebug) {
	    _logger.debug("- DKXMLUtil::produceElemDataPropertyCount(DKDDO,short,PXMLUtilInstanceInfo,Element)");
	}
	return dataPropertyCount;
    }

    /**
     * Writes one data property. A type code is named from the list processElemDataProperty
     * accepts, unlisted codes being written as undefined; nullable is written as its Boolean text;
     * access-right 2, 4 and 6 become read, write and read+write and other values are skipped;
     * remaining Integer, Short, Boolean and String values get the types long, short, boolean and
     * string, and other value types are skipped.
     */
    private static void produceElemDataProperty(DKDDO targetDDO, short dataID,
	    short propID, PXMLUtilInstanceInfo xmlinfo, Element dataItem)
	    throws DKException, Exception {

	String dataPropName = targetDDO.getDataPropertyName(dataID, propID);
	Object dataProperty = targetDDO.getDataProperty(dataID, propID);

	String type = "";
	int knownProperty = 1;
	boolean skip = false;

	if (_loggerDebug) {
	    _logger.debug("+ DKXMLUtil::produceElemDataProperty(DKDDO,short,short,PXMLUtilInstanceInfo,Element) "
		    + "dataPropertyName: " + dataPropName);
	}
	String textDataPropValue = "";

	// Codes are compared through toString, so an Integer 48 matches the ddo entry just as a Short
	// 48 does.
	if (dataPropName.equals("type")) {
	    type = "short";
	    if (dataProperty.toString().equals((new Short((short) 1))
		    .toString())) {
		textDataPropValue = "string";
	    } else if (dataProperty.toString().equals(
		    (new Short((short) 48)).toString())) {
		textDataPropValue = "ddo";
	    } else if (dataProperty.toString().equals(
		    (new Short((short) 49)).toString())) {
		textDataPropValue = "xdo";
	    } else if (dataProperty.toString().equals(
		    (new Short((short) 50)).toString())) {
		textDataPropValue = "dataObjectBase";
	    } else if (dataProperty.toString().equals(
		    (new Short((short) 1072)).toString())) {
		textDataPropValue = "collection+ddo";
	    } else if (dataProperty.toString().equals(
		    (new Short((short) 1073)).toString())) {
		textDataPropValue = "collection+xdo";
	    } else if (dataProperty.toString().equals(
		    (new Short((short) 1071)).toString())) {
		textDataPropValue = "collection+link";
	    } else if (dataProperty.toString().equals(
		    (new Short((short) 1025)).toString())) {
		textDataPropValue = "collection+string";
	    } else if (dataProperty.toString().equals(
		    (new Short((short) 3)).toString())) {
		textDataPropValue = "short";
	    } else if (dataProperty.toString().equals(
		    (new Short((short) 4)).toString())) {
		textDataPropValue = "long";
	    } else if (dataProperty.toString().equals(
		    (new Short((short) 5)).toString())) {
		textDataPropValue = "float";
	    } else if (dataProperty.toString().equals(
		    (new Short((short) 6)).toString())) {
		textDataPropValue = "decimal";
	    } else if (dataProperty.toString().equals(
		    (new Short((short) 7)).toString())) {
		textDataPropValue = "date";
	    } else if (dataProperty.toString().equals(
		    (new Short((short) 8)).toString())) {
		textDataPropValue = "time";
	    } else if (dataProperty.toString().equals(
		    (new Short((short) 9)).toString())) {
		textDataPropValue = "timestamp";
	    } else if (dataProperty.toString().equals(
		    (new Short((short) 10)).toString())) {
		textDataPropValue = "double";
	    } else if (dataProperty.toString().equals(
		    (new Short((short) 11)).toString())) {
		textDataPropValue = "byteArray";
	    } else if (dataProperty.toString().equals(
		    (new Short((short) 0)).toString())) {
		textDataPropValue = "undefined";
	    } else {
		textDataPropValue = "undefined";
	    }
	} else if (dataPropName.equals("nullable")) {
	    knownProperty++;
	    type = "long";
	    textDataPropValue = dataProperty.toString();
	} else if (dataPropName.equals("access-right"))
	{
	    knownProperty++;
	    type = "long";
	    if (dataProperty.toString().equals(
		    (new Integer(2)).toString())) {
		textDataPropValue = "read";
	    } else if (dataProperty.toString().equals(
		    (new Integer(4)).toString())) {
		textDataPropValue = "write";
	    } else if (dataProperty.toString().equals(
		    (new Integer(6))
			    .toString())) {
		textDataPropValue = "read+write";
	    } else {
		skip = true;
	    }
	} else if (dataProperty instanceof Integer) {
	    knownProperty++;
	    type = "long";
	    textDataPropValue = ((Integer) dataProperty).toString();
	} else if (dataProperty instanceof Short) {
	    knownProperty++;
	    type = "short";
	    textDataPropValue = ((Short) dataProperty).toString();
	} else if (dataProperty instanceof Boolean) {
	    knownProperty++;
	    type = "boolean";
	    textDataPropValue = ((Boolean) dataProperty).toString();
	} else if (dataProperty instanceof String) {
	    knownProperty++;
	    type = "string";
	    textDataPropValue = (String) dataProperty;
	} else {
	    // unsupported value type - not exported
	    skip = true;
	}

	if (skip == false) {
	    Element datapprop = xmlinfo.doc.createElement("dataProperty");
	    datapprop.setAttribute("propertyId", (new Short(propID))
		    .toString());
	    datapprop.setAttribute("propertyName", dataPropName);
	    datapprop.setAttribute("propertyValue", textDataPropValue);
	    datapprop.setAttribute("propertyType", type);
	    dataItem.appendChild(datapprop);
	}

	if (_loggerDebug) {
	    _logger.debug("- DKXMLUtil::produceElemDataProperty(DKDDO,short,short,PXMLUtilInstanceInfo,Element)");
	}

    }

    // single list of dataItem(s)
    private static void exportDDOCollection(dkCollection targetCollection,
	    boolean isDataItemNull, PXMLUtilInstanceInfo xmlinfo,
	    Element dataItem) throws DKException, Exception {

	// Writes a DDO collection as a dataValues element with one dataValue per non-null member, each
	// holding a full nested ddo. A null collection still writes the element, and collectionName is
	// written only when non-empty, which import uses to pick the collection class; members are
	// cast to DKDDO, so any other member type throws ClassCastException.
	String collectionName = "";
	if (_loggerDebug) {
	    _logger.debug("+ DKXMLUtil::exportDDOCollection"
		    + "(dkCollection,boolean,PXMLUtilInstanceInfo,Element) "
		    + "isDataItemNull: " + isDataItemNull);
	}

	Element dataValues = xmlinfo.doc.createElement("dataValues");
	if (isDataItemNull == true) {
	    dataValues.setAttribute("dataValuesNull", "yes");
	}

	if (targetCollection != null) {
	    collectionName = targetCollection.getName();
	    if (collectionName.equals("") != true) {
		dataValues.setAttribute("collectionName", collectionName);
	    }

	    int numItems = targetCollection.cardinality();
	    if (_loggerDebug) {
		_logger.debug("+ DKXMLUtil::exportDDOCollection"
			+ "(dkCollection,boolean,PXMLUtilInstanceInfo,Element) "
			+ "collectionName: " + collectionName
			+ " number items in collection: " + numItems);
	    }

	    if (numItems > 0) {
		// the count element is built but not attached to the document
		Element objectCount = xmlinfo.doc.createElement("dataValueCount");
		Text countText = xmlinfo.doc.createTextNode((new Integer(
			numItems)).toString());
		objectCount.appendChild(countText);

		DKDDO objectItem = null;
		dkIterator iter = targetCollection.createIterator();
		while (iter.more()) {
		    objectItem = (DKDDO) iter.next();
		    if (objectItem != null) {
			Element dataValue = xmlinfo.doc.createElement("dataValue");
			exportDDO(objectItem, xmlinfo, dataValue);
			dataValues.appendChild(dataValue);
		    }
		}
	    }
	}

	dataItem.appendChild(dataValues);

	if (_loggerDebug) {
	    _logger.debug("- DKXMLUtil::exportDDOCollection"
		    + "(dkCollection,boolean,PXMLUtilInstanceInfo,Element)");
	}

    }

    /**
     * Link version of exportDDOCollection: each non-null member is cast to DKLink and written by
     * produceElemLink inside its own dataValue, with parentDDO passed on for the sameAsParentDDO
     * marks.
     */
    private static void exportLinkCollection(dkCollection targetCollection,
	    boolean isDataItemNull, PXMLUtilInstanceInfo xmlinfo,
	    Element dataItem, DKDDO parentDDO)
	    throws DKException, Exception {

	String collectionName = "";
	if (_loggerDebug) {
	    _logger.debug("+ DKXMLUtil::exportLinkCollection"
		    + "(dkCollection,boolean,PXMLUtilInstanceInfo,Element,DKDDO) "
		    + "isDataItemNull: " + isDataItemNull);
	}

	Element dataValues = xmlinfo.doc.createElement("dataValues");
	if (isDataItemNull == true) {
	    dataValues.setAttribute("dataValuesNull", "yes");
	}

	if (targetCollection != null) {
	    collectionName = targetCollection.getName();
	    if (collectionName.equals("") != true) {
		dataValues.setAttribute("collectionName", collectionName);
	    }

	    int numItems = targetCollection.cardinality();
	    if (_loggerDebug) {
		_logger.debug("+ DKXMLUtil::exportLinkCollection"
			+ "(dkCollection,boolean,PXMLUtilInstanceInfo,Element,DKDDO) "
			+ "collectionName: " + collectionName
			+ " number items in collection: " + numItems);
	    }

	    if (numItems > 0) {
		// the count element is built but not attached to the document
		Element objectCount = xmlinfo.doc.createElement("dataValueCount");
		Text countText = xmlinfo.doc.createTextNode((new Integer(
			numItems)).toString());
		objectCount.appendChild(countText);

		DKLink linkItem = null;
		dkIterator iter = targetCollection.createIterator();

		while (iter.more()) {
		    linkItem = (DKLink) iter.next();
		    if (linkItem != null) {
			Element linkItemElem = xmlinfo.doc.createElement("dataValue");
			produceElemLink(linkItem, xmlinfo, linkItemElem,
				parentDDO);
			dataValues.appendChild(linkItemElem);
		    }
		}
	    }
	}

	dataItem.appendChild(dataValues);

	if (_loggerDebug) {
	    _logger.debug("- DKXMLUtil::exportLinkCollection"
		    + "(dkCollection,boolean,PXMLUtilInstanceInfo,Element,DKDDO) "
		    + "isDataItemNull: " + isDataItemNull);
	}

    }

    // single list of dataItem(s)
    private static void exportXDOCollection(dkCollection targetCollection,
	    boolean isDataItemNull, PXMLUtilInstanceInfo xmlinfo,
	    Element dataItem) throws DKException, Exception {

	// XDO version of exportDDOCollection: a member with protocol 13 is written as a full ddo, any
	// other as an xdoRef filled by its toXMLTree, and null members are skipped.
	String collectionName = "";
	if (_loggerDebug) {
	    _logger.debug("+ DKXMLUtil::exportXDOCollection"
		    + "(dkCollection,boolean,PXMLUtilInstanceInfo,Element) "
		    + "isDataItemNull: " + isDataItemNull);
	}

	Element dataValues = xmlinfo.doc.createElement("dataValues");
	if (isDataItemNull == true) {
	    dataValues.setAttribute("dataValuesNull", "yes");
	}
	if (targetCollection != null) {
	    collectionName = targetCollection.getName();
	    if (collectionName.equals("") != true) {
		dataValues.setAttribute("collectionName", collectionName);
	    }

	    int numItems = targetCollection.cardinality();
	    if (_loggerDebug) {
		_logger.debug("+ DKXMLUtil::exportXDOCollection"
			+ "(dkCollection,boolean,PXMLUtilInstanceInfo,Element) "
			+ "collectionName: " + collectionName
			+ " number items in collection: " + numItems);
	    }

	    if (numItems > 0) {
		// the count element is built but not attached to the document
		Element objectCount = xmlinfo.doc.createElement("dataValueCount");
		Text countText = xmlinfo.doc.createTextNode((new Integer(
			numItems)).toString());
		objectCount.appendChild(countText);

		dkXDO xdoObject = null;
		dkIterator iter = targetCollection.createIterator();
		while (iter.more()) {
		    xdoObject = (dkXDO) iter.next();
		    if (xdoObject != null) {
			Element dataValue = xmlinfo.doc.createElement("dataValue");
			Element xdoRef = null;

			if (xdoObject.protocol() == 13)
			{
			    exportDDO((DKDDO) xdoObject, xmlinfo, dataValue);
			} else {
			    xdoRef = xmlinfo.doc.createElement("xdoRef");
			    produceElemXdoValue(xdoObject, xmlinfo, xdoRef);
			    dataValue.appendChild(xdoRef);
			}
			dataValues.appendChild(dataValue);
		    }
		}
	    }
	}

	dataItem.appendChild(dataValues);

	if (_loggerDebug) {
	    _logger.debug("- DKXMLUtil::exportXDOCollection"
		    + "(dkCollection,boolean,PXMLUtilInstanceInfo,Element)");
	}

    }

    /**
     * Copies a NamedNodeMap into an array, giving an empty array for a null map such as a text
     * node's; the optional selection sort orders attributes by name. Example: names c, a, b become
     * a, c, b after the first pass and a, b, c after the second. Every caller in this class passes
     * false, so attributes stay in map order.
     */
    private static Attr[] listAttributes(NamedNodeMap attrlist,
	    boolean flgAlphaSort) {
	Attr[] attrs = null;

	int attrlen = (attrlist != null) ? attrlist.getLength() : 0;
	attrs = new Attr[attrlen];

	for (int i = 0; i < attrlen; i++) {
	    attrs[i] = (Attr) attrlist.item(i);
	}

	if (flgAlphaSort == true) {
	    // selection sort by attribute name
	    for (int i = 0; i < attrlen - 1; i++) {

		String name = attrs[i].getNodeName();
		int index = i;

		for (int j = i + 1; j < attrlen; j++) {
		    String curName = attrs[j].getNodeName();
		    if (curName.compareTo(name) < 0) {
			name = curName;
			index = j;
		    }
		}

		if (index != i) {
		    Attr temp = attrs[i];
		    attrs[i] = attrs[index];
		    attrs[index] = temp;
		}
	    }
	}
	return (attrs);
    }

    /**
     * Returns the cached dkFactory for a datastore type, creating it through DKFactoryFact on
     * first use. get uses the upper-cased key and put uses the argument as given; every caller
     * here already passes an upper-cased type, so both keys match.
     */
    private static dkFactory getFactory(String datastoreType)
	    throws DKException, Exception {
	// Created on first use; the only paths here that reach getFactory run inside the synchronized
	// import methods.
	if (_factoryTable == null) {
	    _factoryTable = new Hashtable();
	}

	dkFactory factoryDB = null;
	factoryDB = (dkFactory) _factoryTable.get(datastoreType.toUpperCase());
	if (factoryDB == null) {
	    factoryDB = (dkFactory) DKFactoryFact
		    .createFactory(datastoreType.toUpperCase());
	    _factoryTable.put(datastoreType, factoryDB);
	}
	return factoryDB;
    }
}
