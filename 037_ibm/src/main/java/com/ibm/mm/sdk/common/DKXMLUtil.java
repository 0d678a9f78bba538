/*
 * Converts data objects to and from XML documents shaped by ddo.dtd. Import reads the whole source
 * into a string and parses it with one shared Xerces DOMParser. It then walks the DOM through the
 * overloaded xtract methods, which send each element by tag to a processElem method; these build
 * DKDDO objects, collections, links and datastore objects, passing name/value pairs to
 * per-datastore factories through setInFactory. Walk state (current data item id, Base64 and embed
 * flags, the source text) lives in a PXMLUtilInstanceInfo made per call, so later elements depend
 * on what earlier siblings and ancestors set there. Export builds a DOM tree top-down with
 * exportDDO and the produce methods, then serializes it to a file, the caller's pair or standard
 * output; all three public entry points are static synchronized, which serializes use of the
 * shared parser and factory cache.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PBase64;
import com.ibm.mm.sdk.xml.PXMLCMErrorHandler;
import com.ibm.mm.sdk.internal.PXMLUtilInstanceInfo;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.parsers.DOMParser;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

/** The <b>DKXMLUtil</b> class imports and exports <b>DKDDO</b> objects
    as XML documents that conform to the DTD "ddo.dtd".
    <br>
    Documents are parsed with the Xerces DOM parser and written with the
    Xerces XML serializer.
*/

public class DKXMLUtil
  implements DKConstant, DKMessageId, java.io.Serializable
  {
    
  /* import constant */
  private static final String XML_SOURCE_BUFFER = "BUFFER";
  /**
   * Source and destination names are matched case-insensitively against the name of the caller's
   * DKNVPair; STDIN is accepted only by the two imports and STDOUT only by xmlExport.
   */
  private static final String XML_SOURCE_FILE = "FILE";
  private static final String XML_SOURCE_URL = "URL";
  private static final String XML_SOURCE_STDIN = "STDIN";
  private static final String XML_SOURCE_STDOUT = "STDOUT";
  /* tag */
  private static final String XML_TAG_DOCUMENT = "#document";
    
  /**
   * Import an XML document into a <b>DKDDO</b> object.
   * @param ddo target <b>DKDDO</b> object in which the
   *   XML document will be imported.
   * @param importFrom Identifies the XML document to import as name and value pair.
   *   The name specifies the source and is one of:
   *   <ul>
   *   <li><b>FILE</b> The value specifies the file name of the XML document.
   *   <li><b>BUFFER</b> The value is the XML document as a string.
   *   <li><b>STDIN</b> The XML document is read from standard input.
   *   <li><b>URL</b> The value specifies the URL of the XML document.
   *   </ul>
   * @param option Import options.  The option 1 is rejected; 0x20 turns
   *   on DTD validation and 0x40 turns on namespace processing.
   * @exception DKException
   */
    
  public static synchronized void xmlImport
    (DKDDOBase ddo, DKNVPair importFrom, int option) throws DKException, Exception
    {
    // Bit 1 is rejected with usage error 314 before any input is opened, so a refused option never
    // reads the source.
    if ((option & 1) == 1)
      {
      throw new DKUsageError(DKMessage.getMessage(314),314);
      }
    
    PXMLUtilInstanceInfo importInfo = new PXMLUtilInstanceInfo();
    // A copy of the pair goes into the per-call state; getLocationString later reads its name and
    // value to label parse errors from FILE or URL sources.
    importInfo.pair = new DKNVPair(importFrom.getName(), importFrom.getValue());
       
    byte[] tempAdkSrcDDO = null;
    
    if (importFrom.getName().equalsIgnoreCase(XML_SOURCE_FILE))
      {
	File fp = new File((String) importFrom.getValue());
	FileInputStream ism = new FileInputStream(fp);
	DataInputStream dism = new DataInputStream(ism);
     	byte[] byteArray = new byte[(int) fp.length()];
	// readFully must fill the whole buffer sized from the file length, and throws EOFException if
	// the file is shorter; the FileInputStream is closed in finally, so a short read or I/O error
	// still releases the file.
	try { dism.readFully(byteArray); } finally { ism.close(); }
	dism.close();
	// new String(byte[]) decodes with the platform default charset, and the text is encoded again
	// with the same charset before parsing; the whole string is also kept for xdoValue elements
	// whose refType is self.
	importInfo.xmlString = new String(byteArray);
      }
    else if (importFrom.getName().equalsIgnoreCase(XML_SOURCE_BUFFER))
      {
      // A BUFFER source must hold a String value; the cast fails on any other value type.
      importInfo.xmlString = (String) importFrom.getValue();
      }
    else if (importFrom.getName().equalsIgnoreCase(XML_SOURCE_STDIN))
      {
      // Standard input is read to end of stream through getString, which rewrites every line
      // ending as CR LF and closes the stream when done.
      importInfo.xmlString = getString(System.in);
      }
    else if (importFrom.getName().equalsIgnoreCase(XML_SOURCE_URL))
      {
      
      URL url=new URL((String) importFrom.getValue());
      // The URL stream is read fully into memory by produceByteArray, which also closes it.
      tempAdkSrcDDO = produceByteArray(url.openStream());
      importInfo.xmlString = new String(tempAdkSrcDDO);
      }
    else
      {
      // Any other source name is usage error 314, the same code used for the rejected option bit.
      throw new DKUsageError(DKMessage.getMessage(314),314);
      }
    
    // turn into bytes for xerces
    ByteArrayInputStream iss = new ByteArrayInputStream(importInfo.xmlString.getBytes());
    // Closing a ByteArrayInputStream has no effect, so the InputSource can still be read by parse
    // below.
    InputSource source = new InputSource(iss);
    iss.close();
    
    // The parser is created on first use and kept in a static field across calls; its error
    // handler is attached only at that point.
    if (_xmlParser == null)
      {
      _xmlParser = new DOMParser();
      PXMLCMErrorHandler errorHandler = new PXMLCMErrorHandler();
      _xmlParser.setErrorHandler(errorHandler);
      }
    
    // Every feature is set on each call, so the validation and namespace choice of an earlier call
    // never carries over on the shared parser. Example: option 0x60 turns both on, while option
    // 0x20 turns validation on and namespaces off.
    if ((option & 0x20) == 0x20)
      {
      _xmlParser.setFeature("http://xml.org/sax/features/validation", true);
      }
    else
      {
      _xmlParser.setFeature("http://xml.org/sax/features/validation", false);
      }
      
    if ((option & 0x40) == 0x40)
      {
      _xmlParser.setFeature("http://xml.org/sax/features/namespaces", true);
      }
    else
      {
      _xmlParser.setFeature("http://xml.org/sax/features/namespaces", false);
      }
    
    // External general and parameter entities are switched off on every call, so entity
    // declarations that name outside resources are not loaded while parsing.
    _xmlParser.setFeature("http://xml.org/sax/features/external-general-entities", false);
    _xmlParser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    
    try
      {
      _xmlParser.parse(source);
      // The Object overload of xtract takes the document node, descends to the root, requires it
      // to be a ddo element directly under the document and fills the caller's object in place.
      xtract(_xmlParser.getDocument(), ddo, importInfo);
      }
    catch (SAXParseException e)
      {
      // Only SAXParseException is rewrapped, as usage error 551 with the parser message and a
      // location such as " (a.xml:3:17)"; other exceptions from parsing or extraction propagate
      // unchanged.
      throw new DKUsageError(DKMessage.getMessage(551)+e.getMessage()+getLocationString(e,importInfo),551);
      }
    }

  /**
   * Import an XML document and create the data object it describes.
   * @param importFrom Identifies the XML document to import as name and value pair.
   *   The name is one of <b>FILE</b>, <b>BUFFER</b>, <b>STDIN</b> or <b>URL</b>.
   * @param option Import options, as for the other <b>xmlImport</b> method.
   * @return the imported data object
   * @exception DKException
   */
    
  public static synchronized dkDataObjectBase xmlImport
    (DKNVPair importFrom, int option) throws DKException, Exception
    {
    
    // Stays null when the root element is not a ddo that has attributes, and null is then
    // returned.
    dkDataObjectBase xmlRc = null;
    // Option bits, source handling and parser setup match the other xmlImport: bit 1 is rejected,
    // 0x20 validates, 0x40 turns on namespaces; only the extraction step differs.
    if ((option & 1) == 1)
      {
      throw new DKUsageError(DKMessage.getMessage(314),314);
      }
    
    PXMLUtilInstanceInfo importInfo = new PXMLUtilInstanceInfo();
    importInfo.pair = new DKNVPair(importFrom.getName(), importFrom.getValue());
       
    byte[] tempAdkSrcDDO= null;
     
    if (importFrom.getName().equalsIgnoreCase(XML_SOURCE_FILE))
      {
	File fp = new File((String) importFrom.getValue());
	FileInputStream ism = new FileInputStream(fp);
	DataInputStream dism = new DataInputStream(ism);
     	byte[] byteArray = new byte[(int) fp.length()];
	try { dism.readFully(byteArray); } finally { ism.close(); }
	dism.close();
	importInfo.xmlString = new String(byteArray);
      }
    else if (importFrom.getName().equalsIgnoreCase(XML_SOURCE_BUFFER))
      {
      importInfo.xmlString = (String) importFrom.getValue();
      }
    else if (importFrom.getName().equalsIgnoreCase(XML_SOURCE_STDIN))
      {
      importInfo.xmlString = getString(System.in);
      }
    else if (importFrom.getName().equalsIgnoreCase(XML_SOURCE_URL))
       {
      URL url=new URL((String) importFrom.getValue());
      tempAdkSrcDDO = produceByteArray(url.openStream());
      importInfo.xmlString = new String(tempAdkSrcDDO);
      }
    else
      {
      throw new DKUsageError(DKMessage.getMessage(314),314);
      }
    
    // turn into bytes for xerces
    ByteArrayInputStream iss = new ByteArrayInputStream(importInfo.xmlString.getBytes());
    InputSource source = new InputSource(iss);
    iss.close();
    
    // Both imports share this static parser; as static synchronized methods they lock the same
    // class object, so they never configure or run it at the same time.
    if (_xmlParser == null)
      {
      _xmlParser = new DOMParser();
      PXMLCMErrorHandler errorHandler = new PXMLCMErrorHandler();
      _xmlParser.setErrorHandler(errorHandler);
      }
    
    if ((option & 0x20) == 0x20)
      {
      _xmlParser.setFeature("http://xml.org/sax/features/validation", true);
      }
    else
      {
      _xmlParser.setFeature("http://xml.org/sax/features/validation", false);
      }
    
    if ((option & 0x40) == 0x40)
      {
      _xmlParser.setFeature("http://xml.org/sax/features/namespaces", true);
      }
    else
      {
      _xmlParser.setFeature("http://xml.org/sax/features/namespaces", false);
      }
    
    _xmlParser.setFeature("http://xml.org/sax/features/external-general-entities", false);
    _xmlParser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    
    try
      {
      _xmlParser.parse(source);
      // The two-argument xtract builds a new object from the root ddo element: a plain DKDDO when
      // it has no dsType, otherwise what the datastore factory creates for its xdoType.
      xmlRc = xtract(_xmlParser.getDocument(), importInfo);
      }
    catch (SAXParseException e)
      {
      throw new DKUsageError(DKMessage.getMessage(551)+e.getMessage()+getLocationString(e,importInfo),551);
      }
    
    return xmlRc;
    
    }

  /**
   * Export a <b>DKDDO</b> object as an XML document.
   * @param ddo source <b>DKDDO</b> object to be exported.
   * @param exportTo Identifies the destination as name and value pair.
   *   The name is one of:
   *   <ul>
   *   <li><b>FILE</b> The value specifies the file name of the XML document.
   *   <li><b>BUFFER</b> The document is stored as the value of the pair.
   *   <li><b>STDOUT</b> The document is printed to standard output.
   *   <li><b>URL</b> Accepted, but nothing is written.
   *   </ul>
   * @param dtdDir directory that must contain the file "ddo.dtd"
   * @param option Export options.  With option 1 the DTD directory must not be empty.
   * @exception DKException
   */
    
  public static synchronized void xmlExport
    (DKDDOBase ddo, DKNVPair exportTo, String dtdDir,int option) throws DKException, Exception
    {
    
    // The per-call state carries the new DOM document, the DTD directory and the options to every
    // export and produce method, and is handed to toXMLTree of resource and xdo objects.
    PXMLUtilInstanceInfo exportInfo = new PXMLUtilInstanceInfo();
    exportInfo.pair = new DKNVPair(exportTo.getName(), exportTo.getValue());

    // For a FILE destination only the parent directory is checked here; the file itself is created
    // or overwritten by the FileWriter after serialization.
    if (exportTo.getName().equalsIgnoreCase(XML_SOURCE_FILE))
      {
      File file = new File((String) exportTo.getValue());
      File FileDir = file.getAbsoluteFile().getParentFile();
      // Taking the absolute path first means a bare name such as out.xml checks the working
      // directory instead of getting a null parent.
      if (!FileDir.exists())
        {
        throw new DKUsageError(DKMessage.getMessage(550)+FileDir,550);
        }
      }
    else if (!exportTo.getName().equalsIgnoreCase(XML_SOURCE_BUFFER) && !exportTo.getName().equalsIgnoreCase(XML_SOURCE_STDOUT) && !exportTo.getName().equalsIgnoreCase(XML_SOURCE_URL))
      {
      throw new DKUsageError(DKMessage.getMessage(314),314);
      }
    
if ((option & 0x00000000) != 0)
 {
  if ((option & 1) != 1)
   {
     throw new DKUsageError(DKMessage.getMessage(314),314);	
   }	    
 }	 

// With option bit 1 an empty dtdDir is refused with usage error 543.
if ((option & 1) == 1)
  {
   if(dtdDir.length()==0)
   {
    throw new DKUsageError(DKMessage.getMessage(543),543);	  	 
   }	 
  }    
  	 
  
   // The DTD file is checked on every export, whatever the options; with an empty dtdDir the path
   // becomes /ddo.dtd.
   File fp = new File(dtdDir + "/ddo.dtd");
      
   if(!fp.exists())
    {
     throw new DKUsageError(DKMessage.getMessage(550)+fp,550);	
    } 
  
  // The directory becomes the base of the DOCTYPE system id, built next through mkUri4File with
  // /ddo.dtd appended.
  exportInfo.path = dtdDir;
  exportInfo.options = option;
  
  /* system id of the DOCTYPE declaration */
  String docAttUri= mkUri4File(exportInfo.path)+"/ddo.dtd";

  // create document type
  exportInfo.dt = (new DocumentImpl()).createDocumentType("ddo", null, docAttUri);
  // create document
  exportInfo.doc = new DocumentImpl(exportInfo.dt, true);
            
  // The cast requires a DKDDO. exportDDO gets no parent element, so it appends the ddo element as
  // the document root only once its whole subtree is built.
  exportDDO((DKDDO) ddo, exportInfo, null);
             
  // generate output
       
  OutputFormat format = new OutputFormat(exportInfo.doc);
  // Output is indented two spaces per level; serialize writes into the StringWriter, so the
  // destination is touched only after the whole document has serialized.
  format.setIndenting(true);
  format.setIndent(2);
        
  StringWriter oss = new StringWriter();
  XMLSerializer serializer = new XMLSerializer(oss, format);
        
  serializer.asDOMSerializer();
 
  serializer.serialize(exportInfo.doc);
      
  // BUFFER returns the text through setValue on the caller's own pair, not on the copy in
  // exportInfo; URL is accepted but nothing is written.
  if (exportTo.getName().equalsIgnoreCase(XML_SOURCE_FILE))
    {
    FileWriter fwr = new FileWriter((String) exportTo.getValue());
    // The writer is closed in finally, so a failed write still releases the file.
    try { fwr.write(oss.toString()); fwr.flush(); } finally { fwr.close(); }
    }
  else if (exportTo.getName().equalsIgnoreCase(XML_SOURCE_BUFFER))
    {
    exportTo.setValue(oss.toString());
    }
  else if (exportTo.getName().equalsIgnoreCase(XML_SOURCE_STDOUT))
    {
    System.out.println(oss.toString());
    }
  else if (exportTo.getName().equalsIgnoreCase(XML_SOURCE_URL))
  {
  	
  }

  }
    
  private static String mkUri4File(String dirName)
  {
    char c1=' ';
    char c2=' ';
    
    if(dirName.length()>1)
    {
      c1=dirName.charAt(0);
    }
    
    if(dirName.length()>2)
    {
     c2=dirName.charAt(1);
    }
    
    if (c1 == '/' || c2==':')
      {
        return("file:///"+dirName);
      }
    else
      {
      	return(dirName);
      }
  }
    
  /**
   * Appends the text and a newline to the stored source string, first echoing it to standard
   * output when the source is FILE or URL; the stored string must be non-null since concat is
   * called on it.
   */
  private static void xmlPrint(String xmlString, PXMLUtilInstanceInfo instanceInfo) throws IOException
    {
    if (instanceInfo.pair.getName().equalsIgnoreCase(XML_SOURCE_FILE) || instanceInfo.pair.getName().equalsIgnoreCase(XML_SOURCE_URL))
      {
      System.out.println(xmlString);
      }
    
    String temp=xmlString.concat("\n");
	instanceInfo.xmlString = instanceInfo.xmlString.concat(temp);
    }

  /**
   * Reads the stream line by line with the platform default charset and puts CR LF after every
   * line, so line endings are normalized and a final CR LF is always present. Example: a\nb
   * becomes a\r\nb\r\n, and an empty stream gives an empty string. Closing the reader also closes
   * the stream passed in.
   */
  private static String getString(InputStream ins) throws IOException
    {
    String inputString = "";
    String inputLine = "";
    BufferedReader inputReader = new BufferedReader(new InputStreamReader(ins));
    
    while ((inputLine=inputReader.readLine()) != null)
    {
    	inputString = inputString.concat(inputLine+"\r\n");
    }
    inputReader.close();
    return inputString;
    }

    /**
     * Goes through getString, so line endings become CR LF before the text is turned back into
     * bytes with the default charset.
     */
    private static byte[] getByteArray(InputStream ins) throws IOException
    {
    	String inputUrl=getString(ins);
    	ins.close();
    	byte byteArray[] = new byte[inputUrl.length()];
    	byteArray=inputUrl.getBytes();
    	new Integer(inputUrl.length());
    	
    	return byteArray;
    	
    }
    
   /**
    * Copies the stream in 4096-byte chunks until read returns -1, then closes it; unlike getString
    * it leaves line endings and encoding untouched, which matters for binary content fetched by
    * processElemXdoValue.
    */
   private static byte[] produceByteArray(InputStream ins) throws IOException
    {
    	byte byteArray[]=null;
    	
    	// all bytes are read, up to the end of the stream
    	ByteArrayOutputStream bos = new ByteArrayOutputStream();
    	byte[] buf = new byte[4096];
    	for (int len; (len = ins.read(buf)) != -1; )
    	  bos.write(buf, 0, len);
    	ins.close();
    	byteArray = bos.toByteArray();
    	
    	return byteArray;
    }
    
  /**
   * Prints only while _bMsgPrint is true; the field starts false.
   */
  private static void msgPrint(String msgString)
    {
    if (_bMsgPrint)
      System.out.println(msgString);
    }

  /**
   * Handles one child of a linkRef, filling the link being built. A linkSource or linkTarget whose
   * sameAsParentDDO attribute is exactly yes reuses ddo, the object that owns the link collection,
   * instead of building a copy. Otherwise the first ddo element below it becomes a new object, or
   * null when there is none. linkItem always builds a new object, and text, whitespace and other
   * tags are ignored.
   */
  private static void xtract(Node tree, DKDDO ddo, DKLink currLink, PXMLUtilInstanceInfo instanceInfo) throws DKException, Exception
    {
    
    if (tree == null)
      return;
    
    String tag = tree.getNodeName();
    String parentTag = "";
	Node parentNode = null;
    Element elem = null;
    short type = tree.getNodeType();
    NodeList childList = null;
    
    if (type == Node.ELEMENT_NODE)
      {
      short count = 0;
      Attr[] attrs = listAttributes(tree.getAttributes(), false);
      parentNode = null;
      parentTag = "";
      childList = null;
      String attrName;
      String attrValue;
      String sameAsParentDDO = "";
      if (attrs.length != count)
        {
        for (count = 0; count < attrs.length; count++)
          {
          Node attr = attrs[count];
          attrName = attr.getNodeName();
          attrValue = attr.getNodeValue();

          if (attrName.equals("sameAsParentDDO"))
            {
            sameAsParentDDO = attrValue;
            }
          }
        }

      // The comparison with yes is case-sensitive, matching the exact value produceElemLink
      // writes.
      if (tag.equals("linkSource"))
        {
        if (sameAsParentDDO.equals("yes") == true)
          {
          currLink.setSource(ddo);
          }
        else
          {
          dkDataObject newObj = (dkDataObject) processLinkChildElem(tree, instanceInfo);
          currLink.setSource(newObj);
          }
        }
      else if (tag.equals("linkTarget"))
        {
        if (sameAsParentDDO.equals("yes") == true)
          {
          currLink.setTarget(ddo);
          }
        else
          {
          dkDataObject newObj = (dkDataObject) processLinkChildElem(tree, instanceInfo);
          currLink.setTarget(newObj);
          }
        }
      else if (tag.equals("linkItem"))
        {
        dkDataObject newObj = (dkDataObject) processLinkChildElem(tree, instanceInfo);
        currLink.setLinkItem(newObj);
        }
        
      }
    
    }
    
  /**
   * Builds a new data object from a ddo element, starting from the document node when given one.
   * Only an element named ddo that has at least one attribute produces a result; any other root,
   * or a ddo without attributes, gives null. processLinkChildElem also uses it for ddo elements
   * found under link tags.
   */
  private static dkDataObjectBase xtract(Node tree, PXMLUtilInstanceInfo instanceInfo) throws DKException, Exception
    {
    dkDataObjectBase ddo = null;
    
    if (tree == null)
      return ddo;
    
    String tag = tree.getNodeName();
    short type = tree.getNodeType();
    
    if (type == Node.ELEMENT_NODE)
      {
      int count = 0;
      Attr[] attrs = listAttributes(tree.getAttributes(), false);
      
      if (attrs.length != count)
        {
        if (tag.equals("ddo"))
          {
          ddo = processElemDdo(tree, attrs, instanceInfo);
          }
        }
      }
    else if (type == Node.DOCUMENT_NODE)
      {
    	ddo = xtract(((Document) tree).getDocumentElement(), instanceInfo);
      }
    
    return ddo;
    }
    
  /**
   * Walks the content of a dataValues element into coll, with xObj the DKDDO that owns the
   * collection. Attributed elements count only when they are ddo (a new DDO added to coll) or
   * linkRef (a new link added to coll); other attributed elements are skipped with their children.
   * Elements without attributes are either xdoRef or wrappers such as dataValue, whose children
   * are walked again with the same collection. Text is used only inside dataValue.
   */
  private static void xtract(Node tree, dkCollection coll, Object xObj, PXMLUtilInstanceInfo instanceInfo) throws DKException, Exception
    {
    
    if (tree == null)
      return;
    
    String tag = tree.getNodeName();
    String value = "";
    String parentTag = "";
	Node parentNode = null;
	
    
    short type = tree.getNodeType();
    
    switch (type)
      {
        // A Element type node is like <elem>
      case Node.ELEMENT_NODE :
      {
        
        NodeList children;
        int count = 0;
        parentNode = tree.getParentNode();
		parentTag = parentNode.getNodeName();
        
        String attrName;
        String attrValue;
        tag = tree.getNodeName();
        children = tree.getChildNodes();
        Attr[] attrs = listAttributes(tree.getAttributes(), false);
        
        /* an element without attributes may be an <xdoRef> that
           refers to an xdo instead of holding content */
        
        if (attrs.length != count)
          {
          if ( tag.equals("ddo") )
            {
            processElemDdo(tree, attrs, coll, (DKDDO) xObj, instanceInfo);
            }
          else if ( tag.equals("linkRef") )
            {
            processElemLinkRef(tree, attrs, coll, (DKDDO) xObj, instanceInfo);
            }
          }
        else
          {
          
          if ( tag.equals("xdoRef") )
            {
            processElemXdoRef(tree, coll, xObj, instanceInfo);
            }
          else
            {
            processChildElem(tree, coll, xObj, instanceInfo);
            }
          }
        
        }; /*done Node.ELEMENT */
      break;
      
      case Node.CDATA_SECTION_NODE :
      {
        String msgData = tree.getNodeValue();

      }; /*done Node.CDATA_SECTION */
      break;

      case Node.ENTITY_REFERENCE_NODE :
      {
        String entityName = tree.getNodeName();
        
      }; /*done Node.ENTITY_REFERENCE */
      break;
      
      case Node.DOCUMENT_NODE :
      {
    	xtract(((Document) tree).getDocumentElement(), coll, xObj, instanceInfo);
      };  /*done Node.DOCUMENT */
      break;
      
      case Node.TEXT_NODE :
      {
        /* text content is only processed inside dataValue tags */
        parentNode = tree.getParentNode();
        parentTag = parentNode.getNodeName();
        
        String grandParentTag = parentNode.getParentNode().getNodeName();
        
        String textNodeValue = tree.getNodeValue();
        String data;         

        // Only leading newlines, carriage returns, tabs and spaces are skipped; trailing
        // whitespace stays in the data. Example: the text \n followed by four spaces and abc has k
        // = 5, giving abc.
        int	k = 0;
 		while((k < textNodeValue.length()) &&
   			  ((textNodeValue.charAt(k) == '\n') ||
    		   (textNodeValue.charAt(k) == '\r') ||
    		   (textNodeValue.charAt(k) == '\t')||
		   	   (textNodeValue.charAt(k) == ' ')  ))
    		k++;
    		
    
 		// Empty or whitespace-only text ends here; this break leaves the switch.
 		if(k>=textNodeValue.length())
   			break;
 		
 		data=textNodeValue.substring(k); 

 		// dataValueCount text is excluded, and string elements are added only for text directly
 		// inside a dataValue element; any other parent is ignored.
 		if ( (data != null) && (data.length() > 0) &&
 			 !(parentTag.equals("dataValueCount")) )
   			{
   		if(parentTag.equals("dataValue"))
	  		{
	  
        	processElemDataValueForCollection(coll, (DKDDO) xObj, data, instanceInfo);

	    }
      }
      }; /* done Node.TEXT */
        break;
          
  	case Node.PROCESSING_INSTRUCTION_NODE :
      {

        String piName = tree.getNodeName();
        String PIValue = tree.getNodeValue();
        
      }; /* done Node.PROCESSING_INSTRUCTION_NODE */
        break;
        
      case Node.COMMENT_NODE :
      {
        String commentValue = tree.getNodeValue();
      }; /* done Node.COMMENT_NODE */
        break;
        
      case Node.DOCUMENT_TYPE_NODE :
      {
        String tagname = tree.getNodeName();
      }; /* done Node.DOCUMENT_TYPE_NODE */
        break;
      }
    
    }
    
  /**
   * Central dispatcher of the import walk, called for every node under a ddo, with xObj the object
   * being filled: a DKDDO for most tags, or the xdo made by an xdoPid for its siblings inside an
   * xdoRef. Attributed elements are routed by tag, and tags not listed go to
   * processSpecificElement as pairs for the datastore factory. Elements without attributes are
   * only xdoRef, pid, dataValues or plain containers whose children are walked. When a dataItem or
   * xdoValue element has been fully processed, the state it put in instanceInfo is cleared.
   */
  private static void xtract(Node tree, Object xObj, PXMLUtilInstanceInfo instanceInfo) throws DKException, Exception
    {
    
    if (tree == null)
      return;
    
    String tag = tree.getNodeName();
    String parentTag = "";
	Node parentNode = null;
	Element elem = null;
	
    short type = tree.getNodeType();
    
    switch (type)
      {
      case Node.ELEMENT_NODE :
      {
        
		parentNode = tree.getParentNode();

        parentTag = parentNode.getNodeName();
        
        tag = tree.getNodeName();
        Attr[] attrs = listAttributes(tree.getAttributes(), false);
        
        if (attrs.length != 0)
          {
          if ( tag.equals("ddo") )
            {
            // A ddo directly under the document fills xObj itself; a ddo anywhere deeper is a data
            // value and becomes a new object stored at the current data item.
            if (parentTag.equals(XML_TAG_DOCUMENT))
              { 
              processElemDdo(tree, attrs, (DKDDO) xObj, instanceInfo);
              }
            else
              {                
              processElemSubDdo(tree, attrs, (DKDDO) xObj, instanceInfo);
              }
            }
          else if (tag.equals("pid"))
            {              
            processElemPid(tree, attrs, (DKDDO) xObj, instanceInfo);
            }
          else if (tag.equals("xdoPid"))
            {
             
            processElemXdoPid(tree, attrs, (DKDDO)xObj, instanceInfo);
            
            }
          else if (tag.equals("property"))
            {              
            processElemProperty(tree, attrs, (DKDDO) xObj);
            }
          else if (tag.equals("dataItem"))
            {              
            processElemDataItem(tree, attrs, (DKDDO) xObj, instanceInfo);
            }
          else if (tag.equals("dataProperty"))
            {
            processElemDataProperty(tree, attrs, (DKDDO) xObj, instanceInfo);
            }
          else if (tag.equals("xdoValue"))
            {              
            processElemXdoValue(tree, attrs, xObj, instanceInfo);
            }
          else if (tag.equals("dataValues"))
            {
            processElemDataValues(tree, attrs, (DKDDO) xObj, instanceInfo);
            }
          else if (tag.equals("xdoIdStrings"))
            {
              processElemXdoIDStrings(tree, attrs, xObj, instanceInfo);
            }
          else if (tag.equals("pidIdStrings"))
            {
            processElemPidIDStrings(tree, attrs, (DKDDO) xObj, instanceInfo);
            }
		  else if (tag.equals("specificInfo"))
	        {
			processElemXdoSpecificInfo(tree, attrs, xObj, instanceInfo);
  	        }
		  else if (tag.equals("searchEngineInfo"))
			{
			processElemSearchEngineInfo(tree, attrs, xObj, instanceInfo);
		    }
		  else if (tag.equals("smsInfo"))
			{
			processElemSmsInfo(tree, attrs, xObj, instanceInfo);
		    }
          else
            {
            // processSpecificElement casts xObj to dkXDO and forwards every attribute, so an
            // unlisted attributed tag is handled only where xObj is an xdo.
            processSpecificElement(tree, attrs, xObj, instanceInfo);
            }
          }
        else
          {
          if ( tag.equals("xdoRef") )
            {              
            // xdoRef carries no attributes; its children decide which object is created.
            processElemXdoRef(tree, xObj, instanceInfo);
            }
          else if (tag.equals("pid"))
            {              
            // pid and dataValues are also accepted without attributes: an empty pid gives a DKPid
            // with no pidString, and dataValues then picks its collection from the enclosing
            // dataItem.
            processElemPid(tree, attrs, (DKDDO) xObj, instanceInfo);
            }
          else if (tag.equals("dataValues"))
            {
            processElemDataValues(tree, attrs, (DKDDO) xObj, instanceInfo);
            }
          else 
            {
            // Other unattributed elements, such as dataValue, contentType or xdoContent, are
            // containers whose children are walked with the same xObj.
            processChildElem(tree, xObj, instanceInfo);
            }
          
          }
        }; /*done Node.ELEMENT */
      break;
      
      case Node.ENTITY_REFERENCE_NODE :
      {
        String entityName = tree.getNodeName();
        
      }; /*done Node.ENTITY_REFERENCE */
      break;
      

      case Node.TEXT_NODE :
      {
        /* text content only processed for select tags */
        parentNode = tree.getParentNode();
		parentTag = parentNode.getNodeName();
        
        String grandParentTag = parentNode.getParentNode().getNodeName();
        
        String textNodeValue = tree.getNodeValue();
        
		String data;         

        // Same leading-whitespace skip as in the collection walk; trailing whitespace is kept in
        // data.
        int	k = 0;
 		while((k < textNodeValue.length()) &&
   			  ((textNodeValue.charAt(k) == '\n') ||
    		   (textNodeValue.charAt(k) == '\r') ||
    		   (textNodeValue.charAt(k) == '\t')||
		   	   (textNodeValue.charAt(k) == ' ')  ))
    		k++;
    
 		if(k>=textNodeValue.length())
   			break;
 		
 		data=textNodeValue.substring(k); 
 
		// Text of the four count elements written by export is ignored, because import gets item
		// ids from addData and collection sizes from the elements themselves.
		if ( (data != null) && (data.length() > 0) &&
 			 !(parentTag.equals("propertyCount")) && 
 			 !(parentTag.equals("dataCount")) &&
 			 !(parentTag.equals("dataPropertyCount")) &&
 			 !(parentTag.equals("dataValueCount")) )
   			{
   
 			if(parentTag.equals("dataValue"))
	  			{
	  
        		// A single value is converted by the type data property already recorded for the
        		// current item, so the dataProperty type element must come before the dataValue
        		// text.
        		processElemDataValue((DKDDO) xObj, data, instanceInfo);
    	    
	  			}
	  		else
	    		{
             
            if(parentTag.equals("contentType"))
             {
               // contentType and xdoContent text go to the factory of the current xdo, which must
               // already exist from an earlier xdoPid sibling.
               processElemContentType(xObj, data, instanceInfo);
             }  	
             else if(parentTag.equals("xdoContent"))
              {
              
                processElemXdoContent(xObj, data, instanceInfo);
              }  
              
              }
            }          
      }; /* done Node.TEXT */
      break;
          
     
      
      case Node.CDATA_SECTION_NODE :
      {
        String data = tree.getNodeValue();
      }; /* done CDATA_SECTION_NODE */
        break;
        
      case Node.PROCESSING_INSTRUCTION_NODE :
      {

        String piName = tree.getNodeName();
        String PIValue = tree.getNodeValue();
        
      }; /* done Node.PROCESSING_INSTRUCTION_NODE */
        break;
        
    case Node.DOCUMENT_NODE :
    {
      xtract(((Document) tree).getDocumentElement(), xObj, instanceInfo);
    }
        break;
        
      case Node.COMMENT_NODE :
      {
        String commentValue = tree.getNodeValue();
      }; /* done Node.COMMENT_NODE */
        break;
        
      case Node.DOCUMENT_TYPE_NODE :
      {
        String tagname = tree.getNodeName();
      }; /* done Node.DOCUMENT_TYPE_NODE */
        break;
      }
    
    
	// Runs after the switch, so for a dataItem or xdoValue it acts only once the element's whole
	// subtree has been handled above.
	if (type == Node.ELEMENT_NODE)
	  {

    	parentNode = tree.getParentNode();
		parentTag = parentNode.getNodeName();
		tag = tree.getNodeName();        

		if (tag.equals("dataItem"))
	  		{
	  
        	// Resets the current item id so text or elements after this dataItem don't write into
        	// it; 0 is also the value processElemDataItem starts from.
        	instanceInfo.dataID = 0;
	    	}
	    
        else if (tag.equals("xdoValue"))
          {

            // Clears the flags set by processElemXdoValue so an xdoContent after this xdoValue is
            // not treated as embedded or decoded as Base64.
            instanceInfo.bEmbeded = false;
            instanceInfo.bBase64=false;
          }
      	}
    }
  
  /**
   * Keeps only the Base64 alphabet characters and '=' from the text, joining them into one string.
   * Every character up to and including space separates tokens, and any other character comes back
   * as a one-character token that the switch ignores, so it is dropped too. Example: ab12 followed
   * by a newline, two spaces and cd== gives ab12cd==, and ab-12 gives ab12.
   */
  private static String xtractBase64String(String base64String) throws IOException
  {
	String decodedString = "";	
	StreamTokenizer st = new StreamTokenizer(new StringReader(base64String));
	int ttype;
	
	// resetSyntax clears the default number, quote and comment handling, so digits and '/' are
	// read as plain word characters rather than as numbers or a comment start.
	st.resetSyntax();
	st.whitespaceChars(0, ' ');
	st.wordChars('0', '9');
	st.wordChars('a', 'z');
	st.wordChars('A', 'Z');
	st.wordChars('+','+');
	st.wordChars('/','/');
	st.wordChars('=','=');
	
	while((ttype = st.nextToken()) != StreamTokenizer.TT_EOF)
	{
	 switch(ttype) {
	 
	 case StreamTokenizer.TT_WORD:
	  decodedString = decodedString.concat(st.sval); 
	  break;
	 }
	}
	
	String retVal = new String(decodedString);
    Integer temp=new Integer(decodedString.length());
	
	return retVal;
  }
    
  private static String getLocationString(SAXParseException e, PXMLUtilInstanceInfo instanceInfo)
    {
    StringBuffer strLoc = new StringBuffer();
    String systemId = e.getSystemId();
    int line = 0;
    int column = 0;
    
    strLoc.append(" ");
    
    strLoc.append('(');
    if (systemId != null)
      {
      int index = systemId.lastIndexOf('/');
      if (index != -1)
        systemId = systemId.substring(index + 1);
      }
    else if (instanceInfo.pair.getName().equalsIgnoreCase(XML_SOURCE_FILE) ||
             instanceInfo.pair.getName().equalsIgnoreCase(XML_SOURCE_URL))
      {
      systemId = (String) instanceInfo.pair.getValue();
      }
    if (systemId != null)
      {
      strLoc.append(systemId);
      strLoc.append(':');
      }
    strLoc.append(e.getLineNumber());
    strLoc.append(':');
    strLoc.append(e.getColumnNumber());
    strLoc.append(')');
    
    return strLoc.toString();
    }
  
  /**
   * Creates the object for a root ddo when there is no object to fill: without dsType a plain
   * DKDDO, otherwise the datastore factory builds the class named by xdoType, or DKDDO when
   * xdoType is empty. entityName is required and becomes the object type before the children are
   * walked into the new object.
   */
  private static dkDataObjectBase processElemDdo(Node tree, Attr[] attributes, PXMLUtilInstanceInfo instanceInfo) throws DKException, Exception
    {
    DKDDOBase ddo = null;
    String parentTag = tree.getParentNode().getNodeName();
    String tag = tree.getNodeName();
    String entityName = "";
    String dsType = "";
    String xdoType = "";
    
    for (int count = 0; count < attributes.length; count++)
      {
      Attr attr = attributes[count];
      String attrName = attr.getNodeName();
      String attrValue = attr.getNodeValue();
      
      if (attrName.equals("entityName"))
        {
        entityName = attrValue;
        }
      else  if (attrName.equals("dsType"))
        {
          dsType = attrValue;
        }
      else  if (attrName.equals("xdoType"))
        {
          xdoType = attrValue;
        }
      }
    
    // entityName is checked before anything is created, so a missing name fails with 540 without
    // reaching the factory.
    if (entityName.length() == 0)
      {
      throw new DKUsageError(DKMessage.getMessage(540)+"entityName",540);
      }
       
    
    if(dsType.equals(""))
    {
      /* no datastore type .. create basic ddo */
	 ddo=new DKDDO();
    }  
    else
    {
      /* create the object through the datastore factory */
      
      dkFactory dsFactory=getFactory(dsType.toUpperCase());
      if(xdoType.equals(""))
      {
	   xdoType="DKDDO";
      }	      
      // The factory result is cast to DKDDO, so xdoType must name a class of that kind.
      ddo=(DKDDO)dsFactory.createObject(xdoType, null);
    
    }  
    ddo.setObjectType(entityName);
    
    processChildElem(tree, ddo, instanceInfo);
        
    return ddo;
    }
    
  /**
   * Fills the caller's object from the root ddo element. Only entityName is read here, because the
   * object already exists, and the object type is set before the children are walked so that a pid
   * without objectType can inherit it.
   */
  private static void processElemDdo(Node tree, Attr[] attributes, DKDDO ddo, PXMLUtilInstanceInfo instanceInfo) throws DKException, Exception
    {
    String parentTag = tree.getParentNode().getNodeName();
    String tag = tree.getNodeName();
    String entityName = "";
    
    // A ddo filled in place must be the document root; anywhere else it fails with 303.
    if (parentTag.equals(XML_TAG_DOCUMENT) == false)
      {
      throw new DKUsageError(DKMessage.getMessage(303),303);
      }
    
    for (int count = 0; count < attributes.length; count++)
      {
      Attr attr = attributes[count];
      String attrName = attr.getNodeName();
      String attrValue = attr.getNodeValue();
      
      if (attrName.equals("entityName"))
        {
        entityName = attrValue;
        }
      }
    
    if (entityName.length() == 0)
      {
      throw new DKUsageError(DKMessage.getMessage(540)+"entityName",540);
      }
    
    ddo.setObjectType(entityName);
    
    processChildElem(tree, ddo, instanceInfo);

    }

  /* process a data value that is a ddo */
  private static void processElemSubDdo(Node tree, Attr[] attributes, DKDDO ddo, PXMLUtilInstanceInfo instanceInfo) throws DKException, Exception
    {
    // Created by the same rules as the root ddo: plain DKDDO without dsType, otherwise by the
    // factory with xdoType defaulting to DKDDO.
    DKDDOBase newDdo=null;
    String parentTag = tree.getParentNode().getNodeName();
    String tag = tree.getNodeName();
    String entityName = "";
    String dsType = "";
    String xdoType = "";
    
    for (int count = 0; count < attributes.length; count++)
      {
      Attr attr = attributes[count];
      String attrName = attr.getNodeName();
      String attrValue = attr.getNodeValue();
      
      if (attrName.equals("entityName"))
        {
        entityName = attrValue;
        }
      else  if (attrName.equals("dsType"))
        {
          dsType = attrValue;
        }
      else  if (attrName.equals("xdoType"))
        {
          xdoType = attrValue;
        }
      }
    
    if (entityName.length() == 0)
      {
      throw new DKUsageError(DKMessage.getMessage(540)+"entityName",540);
      }
       
    
    if(dsType.equals(""))
    {
      /* no datastore type .. create basic ddo */
	 newDdo=new DKDDO();
    }  
    else
    {
      /* create the object through the datastore factory */
      
      dkFactory dsFactory=getFactory(dsType.toUpperCase());
      if(xdoType.equals(""))
      {
	   xdoType="DKDDO";
      }	      
      newDdo=(DKDDO)dsFactory.createObject(xdoType, null);
    
    }  
    newDdo.setObjectType(entityName);
    
    // setData runs before the children are walked, because nested dataItem elements overwrite
    // instanceInfo.dataID and reset it to 0 when they finish.
    ddo.setData(instanceInfo.dataID, newDdo);
    
    processChildElem(tree, newDdo, instanceInfo);

    }

  /**
   * Creates a ddo that is one member of a DDO collection, with the same entityName, dsType and
   * xdoType rules as a root ddo, and fills it from its children.
   */
  private static void processElemDdo(Node tree, Attr[] attributes, dkCollection coll, DKDDO ddo, PXMLUtilInstanceInfo instanceInfo) throws DKException, Exception
    {
    DKDDOBase newDdo=null;
    String parentTag = tree.getParentNode().getNodeName();
    String tag = tree.getNodeName();
    String entityName = "";
    String dsType = "";
    String xdoType = "";
    
    for (int count = 0; count < attributes.length; count++)
      {
      Attr attr = attributes[count];
      String attrName = attr.getNodeName();
      String attrValue = attr.getNodeValue();
      
      if (attrName.equals("entityName"))
        {
        entityName = attrValue;
        }
      else  if (attrName.equals("dsType"))
        {
          dsType = attrValue;
        }
      else  if (attrName.equals("xdoType"))
        {
          xdoType = attrValue;
        }
      }
    
    if (entityName.length() == 0)
      {
      throw new DKUsageError(DKMessage.getMessage(540)+"entityName",540);
      }
       
    
    if(dsType.equals(""))
    {
      /* no datastore type .. create basic ddo */
   	 newDdo=new DKDDO();
    }  
    else
    {
      /* create the object through the datastore factory */
      
      dkFactory dsFactory=getFactory(dsType.toUpperCase());
      if(xdoType.equals(""))
      {
	   xdoType="DKDDO";
      }	      
      newDdo=(DKDDO)dsFactory.createObject(xdoType, null);
    
    }  
    // Adding before the child walk keeps the collection order equal to document order.
    coll.addElement(newDdo);
    newDdo.setObjectType(entityName);
    processChildElem(tree, newDdo, instanceInfo);

    }

  /* the linkTypeName attribute is read here; the contents of
     the linkRef tag are processed next */

  private static void processElemLinkRef(Node tree, Attr[] attributes, dkCollection coll, DKDDO ddo, PXMLUtilInstanceInfo instanceInfo) throws DKException, Exception
    {
    // linkTypeName is required (540 otherwise); the new link gets its source, target and item from
    // the linkRef children and is added to coll only after they are processed.
    String parentTag = tree.getParentNode().getNodeName();
    String tag = tree.getNodeName();
    String linkTypeName = "";
    
    for (int count = 0; count < attributes.length; count++)
      {
      Attr attr = attributes[count];
      String attrName = attr.getNodeName();
      String attrValue = attr.getNodeValue();
      
      if (attrName.equals("linkTypeName"))
        {
        linkTypeName = attrValue;
        }
      }
    
    if (linkTypeName.length() == 0)
      {
      throw new DKUsageError(DKMessage.getMessage(540)+"linkTypeName",540);
      }
    
    DKLink newLink=new DKLink();

    newLink.setTypeName(linkTypeName);

    processLinkRefChildElem(tree, coll, ddo, newLink, instanceInfo);
    }

  /**
   * Runs the link overload of xtract on each child in document order, then adds the link to coll;
   * ddo is passed through so a child marked sameAsParentDDO can point at the collection's owner.
   */
  private static void processLinkRefChildElem(Node tree, dkCollection coll, DKDDO ddo, DKLink newLink, PXMLUtilInstanceInfo instanceInfo) throws DKException, Exception
    {
    NodeList childList = null;
    String tag = tree.getNodeName();
    childList = tree.getChildNodes();
    int nNodes = 0;
    
    if (childList != null)
      {

      if ((nNodes = childList.getLength()) != 0)
        {
        for (int count = 0; count < nNodes; count++)
          {
            xtract(childList.item(count), ddo, newLink, instanceInfo);
          }
        }
      
      // attach the link to the collection
      coll.addElement(newLink);
        
      }

    } 

  /**
   * Builds the object under a linkSource, linkTarget or linkItem. getElementsByTagName searches
   * all descendants in document order, so the first ddo found is used even when nested deeper, and
   * later ones are ignored. With no ddo it returns null, and the caller then sets that link end to
   * null.
   */
  private static dkDataObjectBase processLinkChildElem(Node tree, PXMLUtilInstanceInfo instanceInfo) throws DKException, Exception
    {
    NodeList childList = null;
    String tag = tree.getNodeName();
    dkDataObjectBase newObj= null;
    
    Element currElement = (Element)tree;
  
    childList = currElement.getElementsByTagName("ddo");

    int nNodes = 0;
    
    if (childList != null)
      {

      if ((nNodes = childList.getLength()) != 0)
        {

        // we take out the first ddo from the xml-> should only be one
        newObj=xtract(childList.item(0), instanceInfo);
        }
        
      }

    return newObj;
    
    } 

  /**
   * Walks every direct child, text and comments included, through the main xtract with the same
   * target; the walk is depth-first, so a child's subtree finishes before the next sibling starts.
   */
  private static void processChildElem(Node tree, Object xObj, PXMLUtilInstanceInfo instanceInfo) throws DKException, Exception
    {
    NodeList childList = null;
    String tag = tree.getNodeName();
    int nNodes = 0;
    childList = tree.getChildNodes();
    
    if (childList != null)
      {
      if ((nNodes = childList.getLength()) != 0)
        {
        for (int count = 0; count < nNodes; count++)
          {
            xtract(childList.item(count), xObj, instanceInfo);
          }
        }
      }
    }
    
  /**
   * Collection counterpart: each child goes through the collection xtract with the same coll and
   * owner.
   */
  private static void processChildElem(Node tree, dkCollection coll, Object xObj, PXMLUtilInstanceInfo instanceInfo) throws DKException, Exception
    {
    NodeList childList = null;
    String tag = tree.getNodeName();
    int nNodes = 0;
    childList = tree.getChildNodes();
    
    if (childList != null)
      {
      if ((nNodes = childList.getLength()) != 0)
        {
        for (int count = 0; count < nNodes; count++)
          {
          xtract(childList.item(count), coll, xObj, instanceInfo);
          }
        }
      }
    }
    


  /**
   * Applies a pid element to the DDO. Without dsType it builds a DKPid from pidString, or an empty
   * one, sets dsName when given and takes the object type from objectType or else from the DDO's
   * own type, set earlier by the ddo handler. With a dsType every attribute, recognised or not, is
   * forwarded as a pair to that datastore's factory through setInFactory instead.
   */
  private static void processElemPid(Node tree, Attr[] attributes, DKDDO ddo, PXMLUtilInstanceInfo instanceInfo) throws DKException, Exception
    {
    String parentTag = tree.getParentNode().getNodeName();
    String tag = tree.getNodeName();

    String dsType = "";
    String dsName = "";
    String pidString = "";
    String objectType = "";
	Vector vecStr=new Vector();
    
    for (int count = 0; count < attributes.length; count++)
      {
      Attr attr = attributes[count];
      String attrName = attr.getNodeName();
      String attrValue = attr.getNodeValue();
      
      if (attrName.equals("dsType"))
        {
        dsType = attrValue;
        }
      else  if (attrName.equals("dsName"))
        {
          dsName = attrValue;
        }
      else if (attrName.equals("pidString"))
        {
          pidString = attrValue;
        }
      else if (attrName.equals("objectType"))
        {
         objectType = attrValue;
        }
	//generic setting of attributes for the DKPid object, be carefull not to add some that are not valid
	vecStr.addElement(new DKNVPair(new String(attrName),new String(attrValue)));
      }
      

    if (dsType.equals(""))
      {
       
      // no datastore type: build a plain DKPid
 
      DKPid pid;
      
	  if (pidString.length() > 0)
        {
          pid = new DKPid(pidString);
        }
      else
        {
          pid = new DKPid();
        }

      if (dsType.length() > 0)
        pid.setDatastoreType(dsType);
      
      if (dsName.length() > 0)
        pid.setDatastoreName(dsName);
      
      // use the given object type if available
      // make sure that our dkddo has a type
      if (objectType.length() > 0)
        {
        pid.setObjectType(objectType);
        }
      else
        {
          // else inherit it from calling ddo
        pid.setObjectType(ddo.getObjectType());
        }
      
      // The pid replaces the one the DDO had; later pidIdStrings elements read its datastore type.
      ddo.setPidObject(pid);
      
      }
    else
      {
      	
	   setInFactory(ddo,dsType,vecStr, instanceInfo);
      }
      
    }

  /**
   * Creates the xdo described by an xdoPid element and stores it as the current data item's value.
   * dsType and xdoType are required (540); the factory for dsType creates an object of class
   * xdoType and then receives every attribute of the element as pairs for it. The object is
   * returned so the other children of the enclosing xdoRef are applied to it.
   */
  private static Object processElemXdoPid(Node tree, Attr[] attributes, DKDDO ddo, PXMLUtilInstanceInfo instanceInfo) throws DKException, Exception
    {
    String dsType = "";
	String dsName = "";
	String xdoType = "";
	String partId = "";
	String repType = "";
	String pidString = "";
	Object xdoObject=null;
	Vector vecStr=new Vector();
    
    for (int count = 0; count < attributes.length; count++)
      {
      Attr attr = attributes[count];
      String attrName = attr.getNodeName();
      String attrValue = attr.getNodeValue();
      
      if (attrName.equals("dsType"))
        {
        dsType = attrValue;
        }
	  else  if (attrName.equals("dsName"))
		{
		dsName = attrValue;
		  }
      else  if (attrName.equals("xdoType"))
        {
         xdoType = attrValue;
        }
	  else  if (attrName.equals("partId"))
		{
		partId = attrValue;
		}
	  else  if (attrName.equals("repType"))
		{
		repType = attrValue;
	    }
	  else  if (attrName.equals("pidString"))
		{
		pidString = attrValue;
	    }
 
	//generic setting of attributes for the DKPid object, be carefull not to add some that are not valid
	vecStr.addElement(new DKNVPair(new String(attrName),new String(attrValue)));

      }

    /* determine datastore type */
		
	if(dsType.length()==0)
	{
	 throw new DKUsageError(DKMessage.getMessage(540) + "dsType",540);
	}	 
	
	/* create the correct factory */
     
    dkFactory dsFactory=getFactory(dsType.toUpperCase());
    	
	/* create the object to be hooked */
	  
    if(xdoType.length()==0)
    {
	 throw new DKUsageError(DKMessage.getMessage(540) + "xdoType",540);
    } 
	     
    xdoObject=dsFactory.createObject(xdoType, null);
    
    setInFactory(xdoObject,dsType,vecStr, instanceInfo);
       
    // The object goes to instanceInfo.dataID, so the xdoRef must sit inside a dataItem; outside
    // one the id is 0.
    ddo.setData(instanceInfo.dataID, xdoObject);
      
    return xdoObject;
    }

  /**
   * Same as the other xdoPid handler, but the new xdo is appended to coll instead of being set as
   * a data item value.
   */
  private static Object processElemXdoPid(Node tree, Attr[] attributes, dkCollection coll, DKDDO ddo, PXMLUtilInstanceInfo instanceInfo) throws DKException, Exception
    {
    String dsType = "";
	String dsName = "";
	String xdoType = "";
	String partId = "";
	String repType = "";
	String pidString = "";
	Object xdoObject=null;
	Vector vecStr=new Vector();
    
    for (int count = 0; count < attributes.length; count++)
      {
      Attr attr = attributes[count];
      String attrName = attr.getNodeName();
      String attrValue = attr.getNodeValue();
      
      if (attrName.equals("dsType"))
        {
        dsType = attrValue;
        }
	  else  if (attrName.equals("dsName"))
		{
		dsName=attrValue;
		  }
      else  if (attrName.equals("xdoType"))
        {
         xdoType = attrValue;
        }
	  else  if (attrName.equals("partId"))
		{
		partId = attrValue;
		}
	  else  if (attrName.equals("repType"))
		{
		repType = attrValue;
	    }
	  else  if (attrName.equals("pidString"))
		{
		  pidString=attrValue;
	    }
	//generic setting of attributes for the DKPid object, be carefull not to add some that are not valid
	vecStr.addElement(new DKNVPair(new String(attrName),new String(attrValue)));

      }

    /* determine datastore type */
		
	if(dsType.length()==0)
	{
	 throw new DKUsageError(DKMessage.getMessage(540) + "dsType",540);
	}	 
	
	/* create the correct factory */
     
    dkFactory dsFactory=getFactory(dsType.toUpperCase());
    	
	/* create the object to be hooked */
	  
    if(xdoType.length()==0)
    {
	 throw new DKUsageError(DKMessage.getMessage(540) + "xdoType",540);
    } 
	     
    xdoObject=dsFactory.createObject(xdoType, null);
    
    setInFactory(xdoObject,dsType,vecStr, instanceInfo);
    
    coll.addElement(xdoObject);

    return xdoObject;
    }

/* processes
  <xdoRef> <xdoPid... /> </xdoRef>
  tags
  */
  
  private static void processElemXdoRef(Node tree, Object xObj, PXMLUtilInstanceInfo instanceInfo) throws DKException, Exception
    {
     // Walks the xdoRef children in order: an xdoPid creates the xdo and makes it the target for
     // every later sibling, such as xdoIdStrings or xdoValue. Siblings before the first xdoPid are
     // walked with a null target, and a second xdoPid starts a new object that replaces the first
     // as target.
     NodeList childList = null;
     String tag = tree.getNodeName();
     childList = tree.getChildNodes();
     
     
     
     if (childList != null)
       {

       int numNodes=childList.getLength();
       Object currObj=null;
       String currNodeName=null;
       Node childnode=null;
       
       for(int i=0; i<numNodes; i++)
         {
         childnode=childList.item(i);
         currNodeName=childnode.getNodeName();
            
         if(currNodeName.equals("xdoPid"))
           {
             
           Attr[] attributes = listAttributes(childnode.getAttributes(), false);
             
           /* create xdoPid info, and store it in currObj */
           currObj = processElemXdoPid(childnode, attributes, (DKDDO)xObj, instanceInfo);

           }
         else
           {
           /* process other children with currObj constructed */
           xtract(childnode, currObj, instanceInfo);
           }
         }

       }

     }

  /**
   * Collection version: the xdo from the xdoPid is appended to coll, and later siblings are
   * applied to it in the same way.
   */
  private static void processElemXdoRef(Node tree, dkCollection coll, Object xObj, PXMLUtilInstanceInfo instanceInfo) throws DKException, Exception
    {
    NodeList childList = null;
    String tag = tree.getNodeName();
    childList = tree.getChildNodes();

    if (childList != null)
      {

      int numNodes=childList.getLength();
      Object currObj=null;
      String currNodeName=null;
      Node childnode=null;
        
      for(int i=0; i<numNodes; i++)
        {
        childnode=childList.item(i);
        currNodeName=childnode.getNodeName();
           
        if(currNodeName.equals("xdoPid"))
          {
            
          Attr[] attributes = listAttributes(childnode.getAttributes(), false);
            
          /* create xdoPid info, and store it in currObj */
          currObj = processElemXdoPid(childnode, attributes, coll, (DKDDO)xObj, instanceInfo);

          }
        else
          {
          /* process other children with currObj constructed */
          xtract(childnode, currObj, instanceInfo);
          }
        
        }
      
      }

    }

  /**
   * Adds one DDO property from the propertyName, propertyValue and propertyType attributes.
   * item-type is special: its value must be document, folder or item in any case, stored as Short
   * 1, 2 or 4, and any other value fails with 549. Other properties are converted by propertyType:
   * short to Short, long to Integer, boolean to Boolean, string unchanged; an unknown type adds
   * nothing. Example: value 42 with type long adds Integer 42.
   */
  private static void processElemProperty(Node tree, Attr[] attributes, DKDDO ddo) throws DKException, Exception
    {
    String parentTag = tree.getParentNode().getNodeName();
    String tag = tree.getNodeName();
    
    String propertyName = "";
    String propertyValue = "";
    String propertyType = "";
    
    for (int count = 0; count < attributes.length; count++)
      {
      Attr attr = attributes[count];
      String attrName = attr.getNodeName();
      String attrValue = attr.getNodeValue();
      
      if (attrName.equals("propertyName"))
        {
        propertyName = attrValue;
        }
      else if (attrName.equals("propertyValue"))
        {
        propertyValue = attrValue;
        }
      else if (attrName.equals("propertyType"))
        {
        propertyType = attrValue;
        }
      }
    
    if (propertyName.equalsIgnoreCase("item-type"))
      {
      /* Check for legitimate values. */

    
      if (propertyValue.equalsIgnoreCase("document") == true)
        {
        ddo.addProperty("item-type", new Short((short) 1));
        }
      else if (propertyValue.equalsIgnoreCase("folder") == true)
        {
        ddo.addProperty("item-type", new Short((short) 2));
        }
      else if (propertyValue.equalsIgnoreCase("item") == true)
        {
        ddo.addProperty("item-type", new Short((short) 4));
        }
      else
        {
        throw new DKUsageError(DKMessage.getMessage(549)+propertyValue ,549);
        }
      }
    else
      {
      /* Map XML tag to the property type. */
      
      if (propertyType.equals("short") == true)
        {
        // Short and Integer parsing throw NumberFormatException for non-numeric or out-of-range
        // text, for example 40000 with type short.
        ddo.addProperty(propertyName, new Short(propertyValue));
        }
      else if (propertyType.equals("long") == true)
        {
        ddo.addProperty(propertyName, new Integer(propertyValue));
        }
      else if (propertyType.equals("boolean") == true)
        {
        // new Boolean gives true only for the text true in any case; every other text, yes
        // included, gives false.
        ddo.addProperty(propertyName, new Boolean(propertyValue));
        }
      else if (propertyType.equals("string") == true)
        {
        ddo.addProperty(propertyName, propertyValue);
        }
      }
    
    }
    
  /**
   * Adds a data item to the DDO and makes its id current for the children. dataName is required,
   * and with a non-empty dataNameSpace the item is added in that namespace. The id is the value
   * addData returns and stays in instanceInfo.dataID until the dispatcher clears it when the
   * element ends.
   */
  private static void processElemDataItem(Node tree, Attr[] attributes, DKDDO ddo, PXMLUtilInstanceInfo instanceInfo) throws DKException, Exception
    {
    String parentTag = tree.getParentNode().getNodeName();
    String tag = tree.getNodeName();
    
    String dataId = "";
    String dataName = "";
    String dataNameSpace = "";
    
    for (int count = 0; count < attributes.length; count++)
      {
      Attr attr = attributes[count];
      String attrName = attr.getNodeName();
      String attrValue = attr.getNodeValue();
      
      if (attrName.equals("dataId"))
        {
        dataId = attrValue;
        }
      else  if (attrName.equals("dataName"))
        {
        dataName = attrValue;
        }
      else  if (attrName.equals("dataNameSpace"))
        {
        dataNameSpace = attrValue;
        }
      }
    
    // Reset first so a failing dataName check never leaves the previous item's id in place.
    instanceInfo.dataID = 0;
    
    if(dataName.length()>0 && dataNameSpace.length() > 0)
    {
    	instanceInfo.dataID=ddo.addData(dataNameSpace, dataName);
    }
    else if (dataName.length()>0)
    {
    	instanceInfo.dataID=ddo.addData(dataName);
    }
    else
    {
    	throw new DKUsageError(DKMessage.getMessage(540)+"dataName",540);
    }
    
    // Children such as dataProperty, dataValue and dataValues are walked with this id; the type
    // dataProperty must precede the value so its conversion can find it.
    processChildElem(tree, ddo, instanceInfo);
    
    }
    
  /**
   * Records one property of the current data item. The type property maps names to Short codes:
   * string 1, short 3, long 4, float 5, decimal 6, date 7, time 8, timestamp 9, double 10,
   * byteArray 11, undefined 0, ddo 48, xdo 49, dataObjectBase 50, collection+string 1025,
   * collection+link 1071, collection+ddo 1072, collection+xdo 1073; unknown names fail with 549.
   * These codes drive processElemDataValue, processElemDataValueForCollection and the export
   * switch.
   */
  private static void processElemDataProperty(Node tree, Attr[] attributes, DKDDO ddo, PXMLUtilInstanceInfo instanceInfo) throws DKException, Exception
    {
    String parentTag = tree.getParentNode().getNodeName();
    String tag = tree.getNodeName();
    
    String propertyName = "";
    String propertyValue = "";
    String propertyType = "";
    
    for (int count = 0; count < attributes.length; count++)
      {
      Attr attr = attributes[count];
      String attrName = attr.getNodeName();
      String attrValue = attr.getNodeValue();
      
      if (attrName.equals("propertyName"))
        {
        propertyName = attrValue;
        }
      else if (attrName.equals("propertyValue"))
        {
        propertyValue = attrValue;
        }
      else if (attrName.equals("propertyType"))
        {
        propertyType = attrValue;
        }
      }
    
    if (propertyName.equalsIgnoreCase("type"))
      {
      /* Map XML tag to the data type. */
      if (propertyValue.equalsIgnoreCase("collection+ddo") == true)
        {
        ddo.addDataProperty(instanceInfo.dataID, "type", new Short((short) 1072));
        }
      else if (propertyValue.equalsIgnoreCase("collection+xdo") == true)
        {
        ddo.addDataProperty(instanceInfo.dataID, "type", new Short((short) 1073));
        }
      else if (propertyValue.equalsIgnoreCase("collection+link") == true)
        {
        ddo.addDataProperty(instanceInfo.dataID, "type", new Short((short) 1071));
        }
      else if (propertyValue.equalsIgnoreCase("collection+string") == true)
        {
        ddo.addDataProperty(instanceInfo.dataID, "type", new Short((short) 1025));
        }
      else if (propertyValue.equalsIgnoreCase("ddo") == true)
        {
        ddo.addDataProperty(instanceInfo.dataID, "type", new Short((short) 48));
        }
      else if (propertyValue.equalsIgnoreCase("xdo") == true)
        {
        ddo.addDataProperty(instanceInfo.dataID, "type", new Short((short) 49));
        }
      else if (propertyValue.equalsIgnoreCase("dataObjectBase") == true)
        {
        ddo.addDataProperty(instanceInfo.dataID, "type", new Short((short) 50));
        }
      else if (propertyValue.equalsIgnoreCase("string") == true)
        {
        ddo.addDataProperty(instanceInfo.dataID, "type", new Short((short) 1));
        }
      else if (propertyValue.equalsIgnoreCase("short") == true)
        {
          ddo.addDataProperty(instanceInfo.dataID, "type", new Short((short) 3));
        }
      else if (propertyValue.equalsIgnoreCase("long") == true)
        {
        ddo.addDataProperty(instanceInfo.dataID, "type", new Short((short) 4));
        }
      else if (propertyValue.equalsIgnoreCase("float") == true)
        {
        ddo.addDataProperty(instanceInfo.dataID, "type", new Short((short) 5));
        }
      else if (propertyValue.equalsIgnoreCase("decimal") == true)
        {
        ddo.addDataProperty(instanceInfo.dataID, "type", new Short((short) 6));
        }
      else if (propertyValue.equalsIgnoreCase("date") == true)
        {
        ddo.addDataProperty(instanceInfo.dataID, "type", new Short((short) 7));
        }
      else if (propertyValue.equalsIgnoreCase("time") == true)
        {
        ddo.addDataProperty(instanceInfo.dataID, "type", new Short((short) 8));
        }
      else if (propertyValue.equalsIgnoreCase("timestamp") == true)
        {
        ddo.addDataProperty(instanceInfo.dataID, "type", new Short((short) 9));
        }
      else if (propertyValue.equalsIgnoreCase("double") == true)
        {
    ddo.addDataProperty(instanceInfo.dataID, "type", new Short((short) 10));
        }
      else if (propertyValue.equalsIgnoreCase("byteArray") == true)
        {
    ddo.addDataProperty(instanceInfo.dataID, "type", new Short((short) 11));
        }
      else if (propertyValue.equalsIgnoreCase("undefined") == true)
        {
    ddo.addDataProperty(instanceInfo.dataID, "type", new Short((short) 0));
        }
      else
        {
        throw new DKUsageError(DKMessage.getMessage(549)+propertyValue ,549);
        }
      }
    else if (propertyName.equalsIgnoreCase("nullable"))
      {
      // nullable ignores propertyType; new Boolean gives true only for the text true in any case.
      Object nullable=new Boolean(propertyValue);
      ddo.addDataProperty(instanceInfo.dataID, "nullable", nullable);
      }
    else if (propertyName.equalsIgnoreCase("access-right"))
      {
      
      // access-right accepts read (2), write (4) and read+write (6, the sum of the two); anything
      // else fails with 549.
      if (propertyValue.equalsIgnoreCase("read") == true)
      {
      ddo.addDataProperty(instanceInfo.dataID, "access-right", new Integer(2));
      }
      else
      {
      if (propertyValue.equalsIgnoreCase("write") == true)
        {
        ddo.addDataProperty(instanceInfo.dataID, "access-right", new Integer(4));
        }
      else
        {
        if(propertyValue.equalsIgnoreCase("read+write") == true)
        {
        ddo.addDataProperty(instanceInfo.dataID, "access-right", new Integer(6));    
        }
        else
        {
        throw new DKUsageError(DKMessage.getMessage(549)+propertyValue ,549);
        }
        }
      }
      }
    else
      {
      /* Map XML tag to the property type. */
      if (propertyType.equals("short") == true)
        {
      // Only short, long and string propertyType values are converted here; any other type adds
      // nothing.
      ddo.addDataProperty(instanceInfo.dataID, propertyName, new Short(propertyValue));
        }
      else
        {
        if (propertyType.equals("long") == true)
          {
      ddo.addDataProperty(instanceInfo.dataID, propertyName, new Integer(propertyValue));
          }
        else
          {
          if (propertyType.equals("string") == true)
            {
      ddo.addDataProperty(instanceInfo.dataID, propertyName, propertyValue);
            }
          }
        }
      }

    }
    
  /**
   * Creates the collection for the current data item and fills it from the dataValues children.
   * The class comes from collectionName when present; otherwise from the enclosing dataItem's
   * dataName (DKFolder or DKParts, any case), else from the item's namespace: LINK gives
   * DKLinkCollection, CHILD DKChildCollection and anything else DKSequentialCollection. Example:
   * no collectionName and dataName DKParts gives DKParts; dataName notes in namespace LINK gives
   * DKLinkCollection.
   */
  private static void processElemDataValues(Node tree, Attr[] attributes, DKDDO ddo, PXMLUtilInstanceInfo instanceInfo) throws DKException, Exception
    {
    String parentTag = tree.getParentNode().getNodeName();
    String tag = tree.getNodeName();
    
    String collectionName = "";
    DKSequentialCollection coll = null;
    String objectType = "";
    int count = 0;
    Attr attr = null;
    String attrName = "";
    String attrValue = "";
    String dataName="";
    
    coll = null;
    
    /* look up the dataName of the enclosing dataItem */
	Attr[] parentattr = listAttributes(tree.getParentNode().getAttributes(), false);

    // The parent must be the dataItem element; its dataName is trimmed before the comparisons
    // below.
    if(parentattr.length!=count)
    {
     for (int count2 = 0; count2 < parentattr.length; count2++)
      {
      Attr parentattribute = parentattr[count2];
      attrName = parentattribute.getNodeName();
      attrValue = parentattribute.getNodeValue();
      
      if (attrName.equals("dataName"))
        {
        dataName = attrValue.trim();
        }
      }
    
    }


    for (count = 0; count < attributes.length; count++)
      {
      attr = attributes[count];
      attrName = attr.getNodeName();
      attrValue = attr.getNodeValue();
      
      if (attrName.equals("collectionName"))
        {
        collectionName = attrValue;
        }
	}
        
    if (collectionName.equals("") )
      {
	  if( dataName.equalsIgnoreCase("DKFolder") )
	   {
	     coll=new DKFolder();
	  } 
	  else if (dataName.equalsIgnoreCase("DKParts") )
	  {
	    coll=new DKParts(); 
	  }	
      else
 	  {
       
         /* choose the collection from the data item's namespace */
         String nameSpace = ddo.getDataNameSpace(instanceInfo.dataID); 

          // The namespace test is case-sensitive, unlike the dataName test above.
          if(!nameSpace.equals(""))
           {
             if (nameSpace.equals("LINK"))
               {
               coll = new DKLinkCollection();
               }
             else if (nameSpace.equals("CHILD"))
               {
               coll = new DKChildCollection();
               }
             else
             {
               coll = new DKSequentialCollection();
              }
            }
          else
            {
              coll = new DKSequentialCollection();
            }
	   
	   }

      
      }
    else if (collectionName.equals("DKLinkCollection"))
        {
        coll = new DKLinkCollection();
        }
	else if (collectionName.equals("DKChildCollection"))
    	{
     	 coll = new DKChildCollection();
        }
	else if (collectionName.equals("DKParts"))
    	{
     	 coll = new DKParts();
        }
	else if (collectionName.equals("DKFolder"))
    	{
     	 coll = new DKFolder();
        }
    else if (collectionName.equals("DKSequentialCollection"))
        {
        coll = new DKSequentialCollection();
        }

    // The collection is stored before the children are walked, because nested ddo elements
    // overwrite instanceInfo.dataID and reset it to 0 when they finish.
    ddo.setData(instanceInfo.dataID,coll);  
    processChildElem(tree, coll, ddo, instanceInfo);
 

    }
    
  /**
   * Converts the text of a dataValue by the current item's type code and stores it as the item's
   * value. Codes 48, 49 and 50 cannot come from text and fail with 303, as do a missing type
   * property and any code without a case. Only leading whitespace was stripped, so numeric text
   * with trailing spaces or newlines makes parsing throw. Example: type 4 with text 123 stores
   * Integer 123.
   */
  private static void processElemDataValue(DKDDO ddo, String dataString, PXMLUtilInstanceInfo instanceInfo) throws DKException, Exception
    {
    int type = 0;
    Object obj= null ;
    Object dataproptype=ddo.getDataPropertyByName(instanceInfo.dataID, "type");
    if(dataproptype==null)
    {
    	throw new DKUsageError(DKMessage.getMessage(303),303);
    }
    type=((Short)dataproptype).shortValue();
    
    switch (type)
      {
      case 49 :
      case 48 :
      case 50 :
        {
          throw new DKUsageError(DKMessage.getMessage(303),303);
        }

      case 1 :
					obj=dataString;
        break;

      case 3 :
	      obj=new Short(dataString);
        break;
        
      case 4 :
					obj=new Integer(dataString);
        break;
        
            case 5                :

	         obj=new Float(dataString);

                break;

            case 6                :

	         obj=new java.math.BigDecimal(dataString);

                break;

            case 7                   :

	         // Date, time and timestamp text must be in a form their valueOf methods accept;
	         // export writes these values with toString.
	         obj=((com.ibm.mm.sdk.common.DKDate) com.ibm.mm.sdk.common.DKDate.valueOf(dataString));

                break;

            case 8                   :

	         obj=((com.ibm.mm.sdk.common.DKTime) com.ibm.mm.sdk.common.DKTime.valueOf(dataString));

                break;

            case 9              :

	         obj=((com.ibm.mm.sdk.common.DKTimestamp) com.ibm.mm.sdk.common.DKTimestamp.valueOf(dataString));

	            break;
            
            case 10                 :

	         obj=new Double(dataString);

                break;

            case 11             :

	    
                             // The text goes to PBase64.decode as it is, without the character
                             // filtering that xtractBase64String applies to xdoContent.
                             obj=PBase64.decode(dataString);

                break;

        default :
          {
          throw new DKUsageError(DKMessage.getMessage(303),303);
          }
          
      }
    
    ddo.setData(instanceInfo.dataID, obj);
    }

  /**
   * Adds the text as one String member only when the current item's type is 1025,
   * collection+string; for any other collection type the text is ignored. The type property must
   * exist, since it is cast straight to Short.
   */
  private static void processElemDataValueForCollection(dkCollection coll, DKDDO ddo, String dataString, 
                                                        PXMLUtilInstanceInfo instanceInfo) throws DKException, Exception
    {
    short type = 0;
    
    Object obj= null ;
    short dataproptype=((Short)ddo.getDataPropertyByName(instanceInfo.dataID, "type")).shortValue();
    type=dataproptype;

     if (type== 1025 )
      { 
       /* only string collections take text values */
       obj=dataString;
       coll.addElement(obj);
      }
    
    }
    
  /**
   * Sends an id part of the DDO's pid to the datastore factory. The datastore type comes from the
   * pid already on the DDO, so a pid element must be processed first. idPosition and idValue must
   * both be non-empty (540), and all attributes, any others included, are forwarded.
   */
  private static void processElemPidIDStrings(Node tree, Attr[] attributes, DKDDO ddo, PXMLUtilInstanceInfo instanceInfo) throws DKException, Exception
    {
    String dsType = ddo.getPidObject().getDatastoreType();
    Vector vecStr= new Vector();
    String idPosition = "";
    String idValue = "";
    
    for (int count = 0; count < attributes.length; count++)
      {
      Attr attr = attributes[count];
      String attrName = attr.getNodeName();
      String attrValue = attr.getNodeValue();
      
      if (attrName.equals("idPosition"))
        {
        idPosition = attrValue;
        }
      else  if (attrName.equals("idValue"))
        {
        idValue = attrValue;
        }
	  
	  //generic setting of attributes for the DKPid object, be carefull not to add some that are not valid
	  vecStr.addElement(new DKNVPair(new String(attr.getNodeName()),new String(attr.getNodeValue())));
      }
    
    if (idPosition.length() == 0)
      {
      throw new DKUsageError(DKMessage.getMessage(540)+"idPosition",540);
      }
    
    if (idValue.length() == 0)
      {
      throw new DKUsageError(DKMessage.getMessage(540)+"idValue",540);
      }
    
    setInFactory( ddo, dsType, vecStr, instanceInfo );
     
    }
        
  /**
   * Hands xdoContent text to the factory of the current xdo as its content bytes. When the
   * enclosing xdoValue declared Base64, xtractBase64String removes whitespace and other characters
   * before decoding; otherwise the text, trailing whitespace included, is encoded with the
   * platform default charset.
   */
  private static void processElemXdoContent(Object xdoObj, String dataString, PXMLUtilInstanceInfo instanceInfo) throws DKException, Exception
    {
       
     Vector vecStr= new Vector();
     String dsType = ((dkXDO)xdoObj).getPidObject().getDatastoreType();
     if(instanceInfo.bBase64)
      {
       /* decode before persisting */
        byte[] decodedContent=PBase64.decode(xtractBase64String(dataString));
        vecStr.addElement(new DKNVPair("xdoContent",decodedContent));
      }
     else
      {
           
      /* straight store */
        vecStr.addElement(new DKNVPair("xdoContent",(new String(dataString)).getBytes()));
      }
    
    setInFactory( xdoObj, dsType, vecStr, instanceInfo );
     
    }

  /**
   * Forwards contentType text unchanged as a contentType pair, using the datastore type of the
   * xdo's pid.
   */
  private static void processElemContentType(Object xdoObject, String dataString, PXMLUtilInstanceInfo instanceInfo) throws DKException, Exception
    {
    String dsType = ((dkXDO)xdoObject).getPidObject().getDatastoreType();
    Vector vecStr= new Vector();
    vecStr.addElement(new DKNVPair("contentType",(new String(dataString))));

    setInFactory( xdoObject, dsType, vecStr, instanceInfo );
     
     
    }
              
     
  /**
   * Same rules as pid id strings, but for the current xdo: idPosition and idValue are required,
   * and every attribute goes to the factory of the xdo's datastore.
   */
  private static void processElemXdoIDStrings(Node tree, Attr[] attributes, Object xdoObj, PXMLUtilInstanceInfo instanceInfo) throws DKException, Exception
    {
     String dsType = ((dkXDO)xdoObj).getPidObject().getDatastoreType();
     Vector vecStr= new Vector();
     String idPosition = "";
     String idValue = "";
    
     for (int count = 0; count < attributes.length; count++)
      {
      Attr attr = attributes[count];
      String attrName = attr.getNodeName();
      String attrValue = attr.getNodeValue();
      
      if (attrName.equals("idPosition"))
        {
        idPosition = attrValue;
        }
      else  if (attrName.equals("idValue"))
        {
        idValue = attrValue;
        }
	  
	  //generic setting of attributes for the DKPid object, be carefull not to add some that are not valid
	  vecStr.addElement(new DKNVPair(new String(attr.getNodeName()),new String(attr.getNodeValue())));
      }
    
    if (idPosition.length() == 0)
      {
      throw new DKUsageError(DKMessage.getMessage(540)+"idPosition",540);
      }
    
    if (idValue.length() == 0)
      {
      throw new DKUsageError(DKMessage.getMessage(540)+"idValue",540);
      }
    
    setInFactory( xdoObj, dsType, vecStr, instanceInfo );
     
     

    }

  /**
   * Requires infoGroup, infoName and infoValue (540 when any is empty), then forwards all
   * attributes as pairs to the xdo's datastore factory.
   */
  private static void processElemXdoSpecificInfo(Node tree, Attr[] attributes, Object xdoObj, PXMLUtilInstanceInfo instanceInfo) throws DKException, Exception
    {
    String dsType = ((dkXDO)xdoObj).getPidObject().getDatastoreType();
    Vector vecStr= new Vector();
    String infoGroup = "";
    String infoName = "";
    String infoValue = "";
    
    for (int count = 0; count < attributes.length; count++)
      {
      Attr attr = attributes[count];
      String attrName = attr.getNodeName();
      String attrValue = attr.getNodeValue();
      
      if (attrName.equals("infoGroup"))
        {
        infoGroup = attrValue;
        }
      else  if (attrName.equals("infoName"))
        {
        infoName = attrValue;
        }
      else  if (attrName.equals("infoValue"))
        {
        infoValue = attrValue;
        }

      //generic setting of attributes for the DKPid object, be carefull not to add some that are not valid
      vecStr.addElement(new DKNVPair(new String(attr.getNodeName()),new String(attr.getNodeValue())));
      }
    
    if (infoGroup.length() == 0)
      {
      throw new DKUsageError(DKMessage.getMessage(540)+"infoGroup",540);
      }
    
    if (infoName.length() == 0)
      {
      throw new DKUsageError(DKMessage.getMessage(540)+"infoName",540);
      }
    
    if (infoValue.length() == 0)
      {
      throw new DKUsageError(DKMessage.getMessage(540)+"infoValue",540);
      }
    
    setInFactory( xdoObj, dsType, vecStr, instanceInfo );
     
    }

  /**
   * Fallback for attributed tags the dispatcher does not list: every attribute becomes a pair for
   * the xdo's datastore factory with no checks, so the factory decides which names it accepts.
   */
  private static void processSpecificElement(Node tree, Attr[] attributes, Object xdoObj, PXMLUtilInstanceInfo instanceInfo) throws DKException, Exception
    {
    String dsType = ((dkXDO)xdoObj).getPidObject().getDatastoreType();
    Vector vecStr= new Vector();
    for (int count = 0; count < attributes.length; count++)
      {
      Attr attr = attributes[count];

      //generic setting of attributes for the DKPid object, be carefull not to add some that are not valid
      vecStr.addElement(new DKNVPair(new String(attr.getNodeName()),new String(attr.getNodeValue())));
      }
    setInFactory( xdoObj, dsType, vecStr, instanceInfo );
    }


  /* the content of an xdoValue may be referenced (file), the document
     itself (self) or embedded in the element (embed); embedded content
     is handled while the children are processed */ 

  private static void processElemXdoValue(Node tree, Attr[] attributes, Object xdoObj, PXMLUtilInstanceInfo instanceInfo) throws DKException, Exception
    {
    // Describes where an xdo's content comes from. refType is required; file needs XML-LINK SIMPLE
    // and an HREF, read as a URL when it parses as one and otherwise passed to the factory as a
    // client file name. self uses the whole imported text, embed leaves the content to the
    // xdoContent child, and 3rdPartyFile adds no content. mimeType is required, and refEncoding
    // may only be Base64.
    String dsType = ((dkXDO)xdoObj).getPidObject().getDatastoreType();
    String parentTag = tree.getParentNode().getNodeName();
    String tag = tree.getNodeName();
    
    String refType = "";
    String refEncoding = "";
    String mimeType = "";
    String xmlLink = "";
    String href = "";
    
    URL url;
    String protocol= null;
    
    for (int count = 0; count < attributes.length; count++)
      {
      Attr attr = attributes[count];
      String attrName = attr.getNodeName();
      String attrValue = attr.getNodeValue();
      
      if (attrName.equals("refType"))
        {
        refType = attrValue;
        }
      else  if (attrName.equals("refEncoding"))
        {
        refEncoding = attrValue;
        }
      else  if (attrName.equals("mimeType"))
        {
        mimeType = attrValue;
        }
      else  if (attrName.equals("XML-LINK"))
        {
        xmlLink = attrValue;
        }
      else  if (attrName.equals("HREF"))
        {
        href = attrValue;
        }
      }
    
    Vector vecStr= new Vector();

    if (refType.length() == 0)
      throw new DKUsageError(DKMessage.getMessage(540)+"refType",540);
    
    if (refType.equalsIgnoreCase("file"))
      {
      if (xmlLink.length() == 0)
        {
        throw new DKUsageError(DKMessage.getMessage(540)+"XML-LINK",540);
        }
      
      if (!xmlLink.equalsIgnoreCase("SIMPLE"))
        {
        throw new DKUsageError(DKMessage.getMessage(549)+xmlLink ,549);
        }
      
      if (href.length() == 0)
        {
        throw new DKUsageError(DKMessage.getMessage(540)+"HREF",540);
        }

      // An HREF with a known protocol, such as file:, is fetched in full here; a plain path like
      // a.gif has no protocol, throws MalformedURLException and is sent as
      // xdoContentFromClientFile.
      try
        {
        url = new URL(href);
        url.getProtocol();
        vecStr.addElement(new DKNVPair("xdoContent",produceByteArray(url.openStream())));
        }
      catch (MalformedURLException mue)
        {
        /* not a URL: pass the client file name on to the datastore */
        vecStr.addElement(new DKNVPair("xdoContentFromClientFile",(new String(href))));
        }     
      }
    else if (refType.equalsIgnoreCase("self"))
      {
       /* the content is the xml document itself */
    vecStr.addElement(new DKNVPair("xdoContent",(new String(instanceInfo.xmlString)).getBytes()));
      }
      
       else if (refType.equalsIgnoreCase("embed"))
      {
      instanceInfo.bEmbeded = true; /* set flag to signal embeded */
      }
    else if (refType.equalsIgnoreCase("3rdPartyFile"))
      {
      }
    else
      {
      throw new DKUsageError(DKMessage.getMessage(549)+refType ,549);
      }
    
    if (mimeType.length() == 0)
     {
      throw new DKUsageError(DKMessage.getMessage(540)+"mimeType",540);
     }  
     
    vecStr.addElement(new DKNVPair("mimeType",new String(mimeType)));
      
    if (refEncoding.length() > 0)
      {
      if (refEncoding.equalsIgnoreCase("Base64"))
        {
         // The flag lasts until this xdoValue element ends, where the dispatcher clears it; it
         // tells processElemXdoContent to decode.
         instanceInfo.bBase64=true;  
        }
      else
        {
        throw new DKUsageError(DKMessage.getMessage(549)+refEncoding ,549);
        }
      }

        
      // The pairs reach the factory before the children are walked, so mimeType is set before any
      // embedded content arrives.
      setInFactory( xdoObj, dsType, vecStr, instanceInfo );
     
      /* process the children, which may hold embedded content */

      processChildElem(tree, xdoObj, instanceInfo);

    }

  /**
   * Requires searchEngine, searchIndex and searchInfo, then passes exactly these three as pairs to
   * the xdo's factory; other attributes are dropped.
   */
  private static void processElemSearchEngineInfo(Node tree, Attr[] attributes, Object xdoObj, PXMLUtilInstanceInfo instanceInfo) throws DKException, Exception
	{
     String dsType = ((dkXDO)xdoObj).getPidObject().getDatastoreType();
	 String parentTag = tree.getParentNode().getNodeName();
     String tag = tree.getNodeName();
    
	 String searchEngine = "";
	 String searchIndex = "";
	 String searchInfo = "";
    
	 for (int count = 0; count < attributes.length; count++)
      {
      Attr attr = attributes[count];
      String attrName = attr.getNodeName();
      String attrValue = attr.getNodeValue();
      
      if (attrName.equals("searchEngine"))
        {
		 searchEngine = attrValue;
        }
      else  if (attrName.equals("searchIndex"))
        {
		 searchIndex = attrValue;
        }
      else  if (attrName.equals("searchInfo"))
        {
		 searchInfo = attrValue;
        }
      }
    
    if (searchEngine.length() == 0)
      {
      throw new DKUsageError(DKMessage.getMessage(540)+"searchEngine",540);
      }
    
    if (searchIndex.length() == 0)
      {
      throw new DKUsageError(DKMessage.getMessage(540)+"searchIndex",540);
      }
    
    if (searchInfo.length() == 0)
      {
      throw new DKUsageError(DKMessage.getMessage(540)+"searchInfo",540);
      }


    Vector vecStr= new Vector();	   
    vecStr.addElement(new DKNVPair("searchEngine",new String(searchEngine)));
    vecStr.addElement(new DKNVPair("searchIndex",new String(searchIndex)));
    vecStr.addElement(new DKNVPair("searchInfo",new String(searchInfo)));

 
    setInFactory( xdoObj, dsType, vecStr, instanceInfo );
     

	}

  /**
   * Each sms attribute is optional and forwarded only when non-empty; smsRetention is parsed as an
   * Integer and throws NumberFormatException on non-numeric text. With no sms attributes the
   * vector stays empty and setInFactory returns without calling the factory.
   */
  private static void processElemSmsInfo(Node tree, Attr[] attributes, Object xdoObj, PXMLUtilInstanceInfo instanceInfo) throws DKException, Exception
	{
     String dsType = ((dkXDO)xdoObj).getPidObject().getDatastoreType();
	 String parentTag = tree.getParentNode().getNodeName();
     String tag = tree.getNodeName();
    
	 String smsRetention = "";
	 String smsCollection = "";
	 String smsMgmtClass = "";
	 String smsStorageClass = "";
	 String smsObjServer = "";
    
	 for (int count = 0; count < attributes.length; count++)
      {
      Attr attr = attributes[count];
      String attrName = attr.getNodeName();
      String attrValue = attr.getNodeValue();
      
      if (attrName.equals("smsRetention"))
        {
		 smsRetention = attrValue;
        }
      else  if (attrName.equals("smsCollection"))
        {
		 smsCollection = attrValue;
        }
      else  if (attrName.equals("smsMgmtClass"))
        {
		 smsMgmtClass = attrValue;
        }
      else  if (attrName.equals("smsStorageClass"))
        {
		 smsStorageClass = attrValue;
        }
      else  if (attrName.equals("smsObjServer"))
        {
		 smsObjServer = attrValue;
        }
      }
    

    Vector vecStr= new Vector();	   
	if(smsRetention.length() > 0) 
	{
	  vecStr.addElement(new DKNVPair("smsRetention",new Integer(smsRetention)));
	}

	if(smsCollection.length() > 0) 
	{	
      vecStr.addElement(new DKNVPair("smsCollection",new String(smsCollection)));
	}  

	if(smsMgmtClass.length() > 0)
	{
      vecStr.addElement(new DKNVPair("smsMgmtClass",new String(smsMgmtClass)));
	}

	if(smsStorageClass.length() > 0)
	{
      vecStr.addElement(new DKNVPair("smsStorageClass",new String(smsStorageClass)));
	}

	if(smsObjServer.length() > 0)
	{
      vecStr.addElement(new DKNVPair("smsObjServer",new String(smsObjServer)));
	} 
 
    setInFactory( xdoObj, dsType, vecStr, instanceInfo );
     

	}

  /**
   * Copies the pairs into an array and passes them with obj to setObject of the factory cached for
   * the datastore type. An empty vector returns at once, so no factory is looked up or created.
   */
  private static void setInFactory( Object obj, String dsType, Vector vecNVP, PXMLUtilInstanceInfo instanceInfo )  throws DKException, Exception
	{
      if(vecNVP.size()==0)
	  {
	     return;
      }	 	 
	  DKNVPair[] NVPairs = new DKNVPair[vecNVP.size()];
      vecNVP.copyInto(NVPairs);	
      dkFactory dsFactory= getFactory(dsType.toUpperCase());
      dsFactory.setObject( obj, NVPairs );
	}

    

  /**
   * Builds the ddo element for one DDO and all its data items, recursing for nested DDOs and
   * collections. Child order is pid, propertyCount, properties, dataCount, then one dataItem per
   * data id, each holding dataPropertyCount, its data properties and then its value; the import
   * walk relies on the type property coming before the value. The element is attached to
   * parentElement, or made the document root when that is null, only after all its content is
   * built.
   */
  private static void exportDDO(DKDDO ddo, PXMLUtilInstanceInfo exportInfo, Element parentElement) throws DKException, Exception
    {


      int i;
    
      Element ddoElement=null;
      
      Element dataItemElem= null;
      
      short dataPropertyCount=0;
      short propertyCount=0;

    
       ddoElement=produceElemDdo(ddo, exportInfo, parentElement);
       
       produceElemPid(ddo, exportInfo, ddoElement);
    
       propertyCount=produceElemPropertyCount(ddo, exportInfo, ddoElement);
                      
       // Property ids and data ids start at 1, so the loops run from 1 to the count inclusive.
       for (i = 1; i <= propertyCount; i++)
         {
             produceElemProperty(ddo, (short) i, exportInfo, ddoElement);
         }

       produceElemDataCount(ddo, exportInfo, ddoElement);

	
       for (i = 1; i <= ddo.dataCount(); i++)
         {
	     short dataid=(short)i;
	     String dataName=ddo.getDataName(dataid);
	     String dataNameSpace=ddo.getDataNameSpace(dataid);
             Object tmpDataObj= ddo.getData(dataid);
					
	     dataItemElem=exportInfo.doc.createElement("dataItem");
			
		 // Each dataItem carries its id, name and namespace; import rebuilds the item from the
		 // name and namespace.
		 dataItemElem.setAttribute("dataId", new Short(dataid).toString());
	         dataItemElem.setAttribute("dataName", dataName);
	         dataItemElem.setAttribute("dataNameSpace", dataNameSpace);
            

	   	 dataPropertyCount=produceElemDataPropertyCount(ddo, (short) i, exportInfo, dataItemElem);
		 for (int datapropcnt = 1; datapropcnt <= dataPropertyCount; datapropcnt++)
            {
              produceElemDataProperty(ddo, (short) i, (short) datapropcnt, exportInfo, dataItemElem);
            }
            /* produce the data value based on the data type  */
            Object dataproptype=ddo.getDataPropertyByName(dataid, "type");
            // A data item without a type property cannot be exported and fails with 303.
            if(dataproptype==null)
            {
            	throw new DKUsageError(DKMessage.getMessage(303),303);
            }
            short type = ((Short)dataproptype).shortValue();
            
			// The type code chooses how the value is written: scalar codes write a dataValue whose
			// text is the value's string form, or an empty dataValue for null; collection codes
			// write a dataValues element; 48 and 49 nest a ddo or xdoRef inside a dataValue. Codes
			// with no case, such as 0, 50 or 1025, fail with 303.
			switch (type)
   	      	{
    	    case 1 :
        	{
         	 Element el=exportInfo.doc.createElement("dataValue");
         	 if (tmpDataObj != null)
			 {
       
          	el.appendChild( exportInfo.doc.createTextNode((String) tmpDataObj) );
         	 }
         dataItemElem.appendChild( el);
        }
        break;
      	case 3 :
        {
          Element el=exportInfo.doc.createElement("dataValue");
          if (tmpDataObj != null)
       	  {
          el.appendChild(exportInfo.doc.createTextNode(((Short) tmpDataObj).toString()));
          }
          dataItemElem.appendChild( el);
          }
        break;
      	case 4 :
       {
         Element el=exportInfo.doc.createElement("dataValue");
         if (tmpDataObj != null)
         {
         el.appendChild(exportInfo.doc.createTextNode(((Integer) tmpDataObj).toString()));
         }
         dataItemElem.appendChild(el);
        }
        break;

    case 5   :
    {
           Element el=exportInfo.doc.createElement("dataValue");
           if (tmpDataObj != null)
           {
           el.appendChild(exportInfo.doc.createTextNode(tmpDataObj.toString()));
           }
           dataItemElem.appendChild(el);
     }
          break;

    case 10   :
    {
           Element el=exportInfo.doc.createElement("dataValue");
           if (tmpDataObj != null)
           {
           el.appendChild(exportInfo.doc.createTextNode(((Double)tmpDataObj).toString()));
           }
           dataItemElem.appendChild(el);
     }
          break;

     case 6 :
     {
	     Element el=exportInfo.doc.createElement("dataValue");
         if (tmpDataObj != null)
         {
          /* handle bigdecimal datatypes */
         el.appendChild(exportInfo.doc.createTextNode(((java.math.BigDecimal)tmpDataObj).toString()));
         }
         dataItemElem.appendChild(el);
     }
          break;

      case 9 :
      {
         Element el=exportInfo.doc.createElement("dataValue");
         if (tmpDataObj != null)
         {
         el.appendChild(exportInfo.doc.createTextNode(((DKTimestamp) tmpDataObj).toString()));
         }
         dataItemElem.appendChild(el);
      }        
          break;

      case 7 :
      {
         Element el=exportInfo.doc.createElement("dataValue");
         if (tmpDataObj != null)
         {
         el.appendChild(exportInfo.doc.createTextNode(((DKDate) tmpDataObj).toString()));
         }
         dataItemElem.appendChild(el);
      }        
          break;

      case 8 :
      {
         Element el=exportInfo.doc.createElement("dataValue");
         if (tmpDataObj != null)
         {
         el.appendChild(exportInfo.doc.createTextNode(((DKTime) tmpDataObj).toString()));
         }
         dataItemElem.appendChild(el);
      }        
          break;
		  
      case 11 :
      {   
	     Element el=exportInfo.doc.createElement("dataValue");
         if (tmpDataObj != null)
         {
           // Byte arrays are written as Base64 text, which import decodes again for code 11.
           el.appendChild(exportInfo.doc.createTextNode(new String(PBase64.encode((byte[])tmpDataObj))));
         }	
	    	dataItemElem.appendChild(el);
       }
      
          break;
	
    case 1072:
      {      
        exportDDOCollection((dkCollection)tmpDataObj, exportInfo, dataItemElem);
      }      
        break;

   case 1073 :
     {      
       exportXDOCollection((dkCollection)tmpDataObj, exportInfo, dataItemElem);
     }      
   break;

  case 1071:             
     {      
       exportLinkCollection((dkCollection)tmpDataObj, exportInfo, dataItemElem, ddo);
     }      
   break;
  
    case 49:              
    {      
      Element el=exportInfo.doc.createElement("dataValue");
      // For code 49 a value that is a DKDDO is written as a full nested ddo; any other xdo writes
      // its own XML under an xdoRef through toXMLTree.
      if(tmpDataObj instanceof DKDDO)
	{
	  exportDDO(((DKDDO)tmpDataObj), exportInfo, el);
         }
      else if(tmpDataObj != null)
	{
	  Element xdoRef=exportInfo.doc.createElement( "xdoRef" );
	  produceElemXdoValue((dkXDO)tmpDataObj, exportInfo, xdoRef);
	  el.appendChild(xdoRef);
	}
	 dataItemElem.appendChild(el);
    }       
    break;      

     
     case 48:              
     {      
         Element el=exportInfo.doc.createElement("dataValue");
         if(tmpDataObj != null)
         {
           exportDDO(((DKDDO)tmpDataObj), exportInfo, el);
         }
     dataItemElem.appendChild(el);
     }           
     break;      
                  
    default:                                 
     {      
          throw new DKUsageError(DKMessage.getMessage(303),303);      
     }
     
     }
            
       
     ddoElement.appendChild(dataItemElem);


}
    
    // Objects with protocol 13, the case produceElemDdo casts to dkResource, also write their own
    // XML after the data items through toXMLTree.
    if (ddo.protocol()==13) // Xdo Export required
    {
     produceElemXdoValue(ddo, exportInfo, ddoElement);
    }
  
    // A null parent means the top-level call from xmlExport, and a DOM document holds a single
    // root element.
    if (parentElement == null)
      {
      exportInfo.doc.appendChild(ddoElement);
      }
    else
      {
      parentElement.appendChild(ddoElement);
      }
    
    }

/**
 * Writes a DDO with only its pid, properties and resource content, leaving out data items. Link
 * ends use it, so a linked DDO whose data holds the same link collection is not exported again and
 * the recursion ends.
 */
private static void exportDDONoDataItems(DKDDO ddo, PXMLUtilInstanceInfo exportInfo, Element parentElement) throws DKException, Exception
  {
   short dataPropertyCount=0;
   short propertyCount=0;
   
   Element ddoElement= produceElemDdo(ddo, exportInfo, parentElement);
      
   produceElemPid(ddo, exportInfo, ddoElement);

   propertyCount=produceElemPropertyCount(ddo, exportInfo, ddoElement);
                      
   for (int pcnt = 1; pcnt <= propertyCount; pcnt++)
     {
       produceElemProperty(ddo, (short) pcnt, exportInfo, ddoElement);
     }
   
   if (ddo.protocol()==13) // Xdo Export requested
    {
     produceElemXdoValue(ddo, exportInfo, ddoElement);
    }
  
   if (parentElement == null)
     {
     exportInfo.doc.appendChild(ddoElement);
     }
   else
     {
     parentElement.appendChild(ddoElement);
     }
   }

    /**
     * Creates, without attaching, the ddo element with entityName and dsType taken from the pid;
     * xdoType is added only for protocol 13 objects, from the dkResource class name. On import, a
     * non-empty dsType sends creation to that datastore's factory with this xdoType.
     */
    private static Element produceElemDdo(DKDDO ddo, PXMLUtilInstanceInfo exportInfo, Element parentElement) throws DKException, Exception
    {
      String entityName = ddo.getPidObject().getObjectType();    
      String dsType = ddo.getPidObject().getDatastoreType();
     
      String xdoType = ""; 
       
      /* xdoType is the resource class name, set only for
         resource objects */ 

      if(ddo.protocol()==13)
      {
       xdoType=((dkResource) ddo).getClassName();
      }
      
      Element ddoElement= exportInfo.doc.createElement("ddo");
      
      ddoElement.setAttribute( "entityName", entityName);
      
      if(!xdoType.equals(""))
      {
        ddoElement.setAttribute( "xdoType", xdoType);
      }
        
      ddoElement.setAttribute( "dsType", dsType);
      
      return ddoElement;
    }      


    /**
     * Lets a protocol 13 object write its own XML under ddoElement; other objects add nothing, and
     * the element is returned as passed.
     */
    private static Element produceElemXdoValue(DKDDO ddo, PXMLUtilInstanceInfo exportInfo, Element ddoElement) throws DKException, Exception
      {
        String entityName = ddo.getPidObject().getObjectType();    
        String dsType = ddo.getPidObject().getDatastoreType();
      
        if (ddo.protocol() == 13)
          {
            ((dkResource) ddo).toXMLTree(exportInfo, ddoElement, 0);
           }
       
         return ddoElement;
      }
      
      /**
       * The xdo writes its own XML under the given element, whatever its protocol.
       */
      private static void produceElemXdoValue(dkXDO xdo, PXMLUtilInstanceInfo exportInfo, Element xdoElement) throws DKException, Exception
      {
        xdo.toXMLTree(exportInfo, xdoElement, 0);
      }

      /**
       * Writes one link as a linkRef element with linkTypeName (left out when empty), linkSource,
       * linkTarget and an optional linkItem, each holding a ddo without data items. An end equal
       * to the exporting DDO is still written but gets sameAsParentDDO yes, and import then points
       * that end back at the owning DDO instead of building a copy. Source and target must be
       * non-null DKDDO objects, since equals is called on them.
       */
      private static void produceElemLink(DKLink linkObj, PXMLUtilInstanceInfo exportInfo, Element linkRefElement, DKDDO ddo) throws DKException, Exception

      {
          
        Element linkSourceElement=null;
        Element linkTargetElement=null;
        Element linkItemElement=null;

        
        String linkTypeName = linkObj.getTypeName();
        DKDDO sourceObject=null;
        DKDDO targetObject=null;
        DKDDO linkItem=null;

        Element linkElement= exportInfo.doc.createElement("linkRef");
      
        if(!linkTypeName.equals(""))
           {
              linkElement.setAttribute( "linkTypeName", linkTypeName);
           }
    
   
         /* create source elem and append it to linkElement */
         linkSourceElement= exportInfo.doc.createElement("linkSource");
         sourceObject=(DKDDO)linkObj.getSource();
         
         /* if sourceObject == ddo (export ddo)
            simply set sameAsParentDDO flag
            */

         if(sourceObject.equals(ddo))
         {
          /* set flag so as to avoid circular references */
          linkSourceElement.setAttribute( "sameAsParentDDO", "yes");
         }	  

         exportDDONoDataItems(sourceObject, exportInfo, linkSourceElement);
          	 
         linkElement.appendChild(linkSourceElement);
      
         /* create target elem and append it to linkElement */
         linkTargetElement= exportInfo.doc.createElement("linkTarget");
         targetObject=(DKDDO)linkObj.getTarget();
         
         /* if targetObject == ddo (export ddo)
            simply set sameAsParentDDO flag
            */
         if(targetObject.equals(ddo))
         {
          /* set flag so as to avoid circular references */
          linkTargetElement.setAttribute( "sameAsParentDDO", "yes");
         }	  
             
         exportDDONoDataItems(targetObject, exportInfo, linkTargetElement);
          	 
         linkElement.appendChild(linkTargetElement);
      
         /* create linkItem elem and append it to linkElement */
         linkItem=(DKDDO)linkObj.getLinkItem();
         
         /* if linkitem is not null we build it .. else ignored */
         if(linkItem != null)
         {
          linkItemElement= exportInfo.doc.createElement("linkItem");
          exportDDONoDataItems(linkItem, exportInfo, linkItemElement);
          linkElement.appendChild(linkItemElement);
         }	   
             
		 linkRefElement.appendChild(linkElement);
      
   }  
    
    
      /**
       * Writes the pid attributes that processElemPid reads back: dsType, dsName, pidString and
       * objectType, the last from the pid's object type.
       */
      private static void produceElemPid(DKDDO ddo, PXMLUtilInstanceInfo exportInfo, Element ddoElement) throws DKException, Exception
    {
        String dsType = ddo.getPidObject().getDatastoreType();
      String dsName = ddo.getPidObject().getDatastoreName();
        String pidString = ddo.getPidObject().pidString();
        String entityName = ddo.getPidObject().getObjectType();
     
        
        Element pidElement= exportInfo.doc.createElement("pid");
      pidElement.setAttribute( "dsType", dsType);
      pidElement.setAttribute( "dsName", dsName);
        pidElement.setAttribute( "pidString", pidString);
        pidElement.setAttribute( "objectType", entityName);

      ddoElement.appendChild(pidElement);
    }

    /**
     * Writes the property count as text, which import skips, and returns it to bound the caller's
     * property loop.
     */
    private static short produceElemPropertyCount(DKDDO ddo, PXMLUtilInstanceInfo exportInfo, Element ddoElement) throws DKException, Exception 
     {
        short propertyCount=ddo.propertyCount(); 
        String strCnt= new Short(propertyCount).toString();
     
        Node elem=exportInfo.doc.createElement( "propertyCount" );
        elem.appendChild( exportInfo.doc.createTextNode( strCnt ) );
      ddoElement.appendChild(elem);
        
        return(propertyCount);
     }

    /**
     * Writes one property with its id, name, value and type label. item-type maps 1, 2 and 4 back
     * to document, folder and item, and any other number leaves the value empty. Integer becomes
     * long, Short short, String string and Boolean boolean, matching processElemProperty; other
     * value types, and a null value for which no instanceof test matches, are skipped.
     */
    private static void produceElemProperty(DKDDO ddo, short propertyId, PXMLUtilInstanceInfo exportInfo, Element ddoElement) throws DKException, Exception 
     {
      String propertyIDStr=new Short(propertyId).toString();
      String propertyName = ddo.getPropertyName(propertyId);
      String propertyValue="";
      String propertyType="";
      Object obj = ddo.getProperty(propertyId);
      int    itemTypeFlg=1;
       
      if (propertyName.equals("item-type"))
        {
          propertyType="short";
          
          switch( ((Short)obj).shortValue() )
            {
        
          case 1:
              propertyValue="document";
          break;
              
              case 2:
              propertyValue="folder";
              break;
              
            case 4:
              propertyValue="item";
              break;      
            }      
        }
      else
        {
          
          if ( obj instanceof Integer)
            {
              propertyType="long";
              propertyValue=((Integer) obj).toString();
            }
          else
            if (obj instanceof Short)
              {
                propertyType="short";
                propertyValue=((Short) obj).toString();
              }
            else
              if (obj instanceof String)
                {
                  propertyType="string";
                  propertyValue=(String) obj;
                }
              else
                if (obj instanceof Boolean)
                  {
                    propertyType="boolean";
                    propertyValue=((Boolean) obj).toString();
                  }
                else
                  /* don't export Object datatypes */
                  {
                    itemTypeFlg=0;
                  }
        }
      
      if(itemTypeFlg!=0)    
      {
      Element elem=exportInfo.doc.createElement( "property" );
      elem.setAttribute( "propertyId", propertyIDStr);
      elem.setAttribute( "propertyName", propertyName);
      elem.setAttribute( "propertyValue", propertyValue);
      elem.setAttribute( "propertyType", propertyType);

      ddoElement.appendChild(elem);
      }    
    } 
        
    /**
     * dataCount is written only when the DDO has data items.
     */
    private static void produceElemDataCount(DKDDO ddo, PXMLUtilInstanceInfo exportInfo, Element ddoElement) throws DKException, Exception 
     {
       short dataCount=ddo.dataCount();
               
       if(dataCount > 0)
         {
           Node elem=exportInfo.doc.createElement( "dataCount" );
           String strCnt = new Short(dataCount).toString();
           elem.appendChild( exportInfo.doc.createTextNode(strCnt ) );
      
           ddoElement.appendChild(elem);
          } 
           
       
     } 

    /**
     * Writes dataPropertyCount only when non-zero and always returns the count for the caller's
     * loop.
     */
    private static short produceElemDataPropertyCount(DKDDO ddo, short dataid, PXMLUtilInstanceInfo exportInfo, Element dataItemElement) throws DKException, Exception 
     {
       short datapropertyCount=ddo.dataPropertyCount(dataid);
               
       if(datapropertyCount > 0)
       {
          Node elem=exportInfo.doc.createElement( "dataPropertyCount" );
          String strCnt = new Short(datapropertyCount).toString();
          elem.appendChild( exportInfo.doc.createTextNode(strCnt ) );
      
          dataItemElement.appendChild(elem);
          } 
           
       return(datapropertyCount);
      } 



     /**
      * Writes one data property in the form processElemDataProperty reads back. The type code is
      * turned back into its name by comparing string forms, for example Short 1072 gives
      * collection+ddo, and an unknown code is written as undefined. nullable is written from
      * toString, access-right maps 2, 4 and 6 to read, write and read+write and skips any other
      * value, and the rest use the same labels as properties, with other value types skipped.
      */
     private static void produceElemDataProperty(DKDDO ddo, short dataid, short datapropid, PXMLUtilInstanceInfo exportInfo, Element dataItemElement) throws DKException, Exception 
     {
      String datapropertyName = ddo.getDataPropertyName(dataid, datapropid);
      Object datapropobj = ddo.getDataProperty(dataid, datapropid);
      String propertyType="";
      String propertyValue="";
      String datapropIDStr=new Short(datapropid).toString();
      int    itemTypeFlg=1;
      
 	if (datapropertyName.equals("type"))
        {
          propertyType="short";
          
          
          if ((datapropobj.toString()).equals(new Short((short) 1072).toString())) 
            {
              propertyValue="collection+ddo";
            }
          else
            {
              
              if((datapropobj.toString()).equals(new Short((short) 1073).toString())) 
                {
                  propertyValue="collection+xdo";
                }
              else
                {
                  if((datapropobj.toString()).equals(new Short((short) 1071).toString())) 
                    {
                      propertyValue="collection+link";
                    }
                  else 
                    {
                      if((datapropobj.toString()).equals(new Short((short) 1025).toString())) 
                        {
                          propertyValue="collection+string";
                        }
                      else 
                        {
                          if((datapropobj.toString()).equals(new Short((short) 48).toString())) 
                            {
                              propertyValue="ddo";
                            }
                          else
                            { 
                              if((datapropobj.toString()).equals(new Short((short) 49).toString())) 
                                {
                                  propertyValue="xdo";
                                }
                              else 
                                {
                                  if((datapropobj.toString()).equals(new Short((short) 50).toString())) 
                                    {
                                      propertyValue="dataObjectBase";
                                    }
                                  else
                                    { /* include all other data types */
                                      if((datapropobj.toString()).equals(new Short((short) 1).toString())) 
                                        {
                                          propertyValue="string";
                                        }
                                      else
                                        {
                                          if((datapropobj.toString()).equals(new Short((short) 3).toString())) 
                                            {
                                              propertyValue="short";
                                            }
                                          else
                                            {
                                              if((datapropobj.toString()).equals(new Short((short) 4).toString())) 
                                                {
                                                  propertyValue="long";
                                                }
                                              else
                                                {
                                                  if((datapropobj.toString()).equals(new Short((short) 5).toString())) 
                                                    {
                                                      propertyValue="float";
                                                    }
                                                  else
                                                    {
                                                      if((datapropobj.toString()).equals(new Short((short) 6).toString())) 
                                                        {
                                                          propertyValue="decimal";
                                                        }
                                                      else
                                                        {
                                                          if( (datapropobj.toString()).equals(new Short((short) 7).toString())) 
                                                            {
                                                              propertyValue="date";
                                                            }
                                                          else
                                                            {
                                                              if((datapropobj.toString()).equals(new Short((short) 8).toString())) 
                                                                {
                                                                  propertyValue="time";
                                                                }
                                                              else
                                                                {
                                                                  if((datapropobj.toString()).equals(new Short((short) 9).toString())) 
                                                                    {
                                                                      propertyValue="timestamp";
                                                                    }
                                                                  else
                                                                    { 
                                                                      if((datapropobj.toString()).equals(new Short((short) 10).toString())) 
                                                                        {
                                                                          propertyValue="double";
                                                                        }
                                                                      else
                                                                        {
                                                                          if((datapropobj.toString()).equals(new Short((short) 11).toString())) 
                                                                            {
                                                                              propertyValue="byteArray";
                                                                            }
                                                                          else
                                                                            {
                                                                              if((datapropobj.toString()).equals(new Short((short) 0).toString())) 
                                                                                {
                                                                                  propertyValue="undefined";
                                                                                }
                                                                              else
                                                                                /* unknown types are exported as undefined */
                                                                                {
                                                                                  propertyValue="undefined";
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
      else
        {  
          if (datapropertyName.equals("nullable"))
            {
              propertyType="long";
              propertyValue=datapropobj.toString();
              
            }
          else
            {
              if (datapropertyName.equals("access-right"))
                {
                  propertyType="long";
                  
                  if((datapropobj.toString()).equals(new Integer(2).toString())) 
                    {
                      propertyValue="read";
                    }
                  else
                    {
                      if((datapropobj.toString()).equals(new Integer(4).toString())) 
                        {
                          propertyValue="write";
                        }
                      else
                        {
                          if((datapropobj.toString()).equals(new Integer(6).toString())) 
                            {
                              propertyValue="read+write";
                            }
                          else
                            {
                              itemTypeFlg=0; /* protect against wrong settings of dataprop value .. ignored */
                            }
                        }
                    }
                }
              else 
                {
                  if ( datapropobj instanceof Integer)
                    {
                      propertyType="long";
                      propertyValue=((Integer) datapropobj).toString();
                    }
                  else
                    if (datapropobj instanceof Short)
                      {
                        propertyType="short";
                        propertyValue=((Short) datapropobj).toString();
                      }
                    else
                      if (datapropobj instanceof Boolean)
                        {
                          propertyType="boolean";
                          propertyValue=((Boolean) datapropobj).toString();
                        }
                      else
                        if (datapropobj instanceof String)
                          {
                            propertyType="string";
                            propertyValue=(String) datapropobj;
                          }
                        else
                          /* Object cases are ignored */
                          {
                            itemTypeFlg=0;
                          }
                }
            }
        }
      if(itemTypeFlg!=0)
      {
       
       
       Element elem=exportInfo.doc.createElement( "dataProperty" );
       elem.setAttribute( "propertyId", datapropIDStr);
       elem.setAttribute( "propertyName", datapropertyName);
       elem.setAttribute( "propertyValue", propertyValue);
       elem.setAttribute( "propertyType", propertyType);

       dataItemElement.appendChild(elem);

  
      }

     }

    /**
     * Writes a dataValues element for a DDO collection, adding collectionName when the collection
     * has a name, which import uses to pick the collection class. Each non-null member is cast to
     * DKDDO and written as a full ddo inside its own dataValue; a null or empty collection gives
     * an empty dataValues element.
     */
    private static void exportDDOCollection(dkCollection coll, PXMLUtilInstanceInfo exportInfo, Element dataItemElement) throws DKException, Exception
    {
     DKDDO tempDDOObj=null;
     String collectionName="";
     String collectionType="";
     int cardinality=0;
     Element collElem=null;
   
	 collElem=exportInfo.doc.createElement( "dataValues" );
   
     if(coll!= null)
     {       
   
       collectionName = coll.getName();
       
       if(!collectionName.equals(""))
       {
       	 collElem.setAttribute( "collectionName", collectionName);
       }

       cardinality = coll.cardinality();
       if(cardinality > 0)
       {
         /* the count element is built but not added to the collection element */
         Node elem1=exportInfo.doc.createElement( "dataValueCount" );
         elem1.appendChild( exportInfo.doc.createTextNode( new Integer(cardinality).toString()) );
   
         dkIterator iter = coll.createIterator();
         
         while(iter.more())
           {
             tempDDOObj = (DKDDO)iter.next();
      
             if(tempDDOObj!=null)
               { 
             
                 Element collDataValue=exportInfo.doc.createElement( "dataValue" );

                 exportDDO(tempDDOObj, exportInfo, collDataValue);
           
                 collElem.appendChild(collDataValue);
           
               }
           }	

       }                   

     }                   

     dataItemElement.appendChild(collElem);
   
     
    }

     /**
      * Link collections follow the same pattern, each link written as a linkRef inside a
      * dataValue; ddo is the owner, passed so links pointing back at it get the sameAsParentDDO
      * flag.
      */
     private static void exportLinkCollection(dkCollection coll, PXMLUtilInstanceInfo exportInfo, Element dataItemElement, DKDDO ddo) throws DKException, Exception
      {
        DKLink tempLinkObj=null;
        String collectionName="";
        String collectionType="";
        
        Element collElem=null;
     
		collElem=exportInfo.doc.createElement( "dataValues" );
     
        if(coll!= null)
          {       
     
            collectionName = coll.getName();
            
            if(!collectionName.equals(""))
              {
                collElem.setAttribute( "collectionName", collectionName);
              }

           int cardinality=coll.cardinality();
           if(cardinality > 0)
             {
             /* the count element is built but not added to the collection element */
             Node elem1 = exportInfo.doc.createElement( "dataValueCount" );
             elem1.appendChild( exportInfo.doc.createTextNode( new Integer(cardinality).toString()) );
             
             dkIterator iter = coll.createIterator();
             while(iter.more())
               {
                 tempLinkObj = (DKLink)iter.next();
        
                 if(tempLinkObj!=null)
                   { 
                     
                     Element collDataLinkValue=exportInfo.doc.createElement( "dataValue" );
                     produceElemLink(tempLinkObj, exportInfo, collDataLinkValue, ddo);
                     collElem.appendChild(collDataLinkValue);  
                     
                   }
               }	

             }                   

          }                   

        dataItemElement.appendChild(collElem);
   
     
      }
     
    /**
     * XDO collections write protocol 13 members as full ddo elements and others as an xdoRef
     * holding their own XML; on import these come back through the collection walk's ddo and
     * xdoRef handling.
     */
    private static void exportXDOCollection(dkCollection coll, PXMLUtilInstanceInfo exportInfo, Element dataItemElement) throws DKException, Exception
    {
      dkXDO tempXDOObj=null;
      String collectionName="";
      String collectionType="";
      int cardinality=0;
      Element collElem=null;
   
	  collElem=exportInfo.doc.createElement( "dataValues" );
   
      if(coll!= null)
      {       
   
        collectionName = coll.getName();
        if(!collectionName.equals(""))
        {
        	collElem.setAttribute( "collectionName", collectionName);
        }

        cardinality = coll.cardinality();
        if(cardinality > 0)
        {
          /* the count element is built but not added to the collection element */
          Node elem1=exportInfo.doc.createElement( "dataValueCount" );
          elem1.appendChild( exportInfo.doc.createTextNode( new Integer(cardinality).toString()) );
   
          dkIterator iter = coll.createIterator();
          while(iter.more())
          {
            Element collDataXDOValue=null;
            tempXDOObj = (dkXDO)iter.next();
      
            if(tempXDOObj!=null)
            {          
               collDataXDOValue=exportInfo.doc.createElement( "dataValue" );
                 
               if(tempXDOObj.protocol()==13)
               {
                 /* exported with its ddo structure */
                 exportDDO((DKDDO)tempXDOObj, exportInfo, collDataXDOValue);
               }
        		else
        		{
                 Element xdoRef=exportInfo.doc.createElement( "xdoRef" );
                 produceElemXdoValue(tempXDOObj, exportInfo, xdoRef);
				 collDataXDOValue.appendChild(xdoRef);
              }
              
              collElem.appendChild(collDataXDOValue);
           
            }
          }	

        }                   

      }                   

      dataItemElement.appendChild(collElem);
    } 
	 
    /**
     * Copies a DOM attribute map into an array, giving an empty array for a null map, which
     * non-element nodes such as text return. When asked it sorts by name with a selection sort
     * using String.compareTo; every caller in this class passes false, so document order is kept.
     */
    private static Attr[] listAttributes(NamedNodeMap attrlist, boolean bSortAttrs)
    {
     int num_attrs = ((attrlist != null) ? attrlist.getLength() : 0);
     Attr attr_list[] = new Attr[num_attrs];
       
     
     for (int count = 0; count < num_attrs; count++)
     {
      attr_list[count] = (Attr) attrlist.item(count);
      }
         
      // now sort list of attributes
    if (bSortAttrs)
     {
      
       for (int uu = 0; uu < num_attrs - 1; uu++)
        { int minIndex = uu;
        String uuStr= attr_list[uu].getNodeName();
        String minStr= uuStr;
        
        for (int vv = uu + 1; vv < num_attrs; vv++)
          {
            String vvStr= attr_list[vv].getNodeName();
            if (vvStr.compareTo(minStr) < 0)
              {
                minStr = vvStr;
                minIndex = vv;
              }
          }
        if (minIndex != uu)
          {
            Attr tmp = attr_list[uu];
            attr_list[uu] = attr_list[minIndex];
            attr_list[minIndex] = tmp;
          }
      }
    }
    
    return attr_list;
    }

    /**
     * Returns the cached factory for a datastore type, creating it through DKFactoryFact on first
     * use. Every caller passes an upper-cased name, so the key used to store matches the
     * upper-cased key used to look up. The table is created lazily and kept in a static field.
     */
    private static dkFactory getFactory(String dsType) throws DKException, Exception
    {
     dkFactory dsFactory=null;
       
       if(_factoryTable==null)
       {
        _factoryTable=new Hashtable(); 
       }	
     	
        Object temp=null;
        
        dsFactory = (dkFactory) _factoryTable.get(dsType.toUpperCase());
	
	if (dsFactory==null)
          {
        
       	    dsFactory =(dkFactory) DKFactoryFact.createFactory(dsType.toUpperCase());
		    _factoryTable.put(dsType,dsFactory);
          }	
	
	
	 return dsFactory;
	}
      
  /**
   * Shared by both imports; created only while null, with its features reset on every import call.
   */
  private static DOMParser _xmlParser = null;
    
  /**
   * Controls msgPrint output; nothing here sets it to true.
   */
  private static boolean _bMsgPrint = false;
  
  /**
   * Datastore factories keyed by upper-case datastore type, filled by getFactory and shared by all
   * calls.
   */
  private static Hashtable _factoryTable=null;
    
  }
