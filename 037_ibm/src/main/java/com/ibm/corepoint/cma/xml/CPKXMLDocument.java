package com.ibm.corepoint.cma.xml;

import com.ibm.corepoint.cma.resources.CPKLog;
import com.ibm.xml.parsers.DOMParser;
import com.ibm.xml.parsers.NonValidatingDOMParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Utility class used to create and read XML documents.
 */

public class CPKXMLDocument {
    
    static private String fileName;

    private static final String sccsid = "com/ibm/corepoint/cma/xml/CPKXMLDocument.java, ikf_analysis_cma, ikf3, "
	+ "IkfR3Fp1-7 1.4 02/01/29 16:16:42 @(#)";
    private static final String copyright = "Licensed Materials - Property of IBM\nIBM Enterprise Information Portal  for Multiplatforms V8.1" +
    "(program number 5724-B43)\n" +
    "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with IBM Corporation\n";
   


    /* 
     * Create an XML document from the given fileName
     */
    static public Document createDocumentFromFileName (String fileName) throws CPKXMLException {
	Document document;
	FileReader reader;
	InputSource inputSource;
	File fileObject;


	// Create a Reader.
	try {
	    fileObject = new File (fileName);
	    reader = new FileReader (fileObject);
	    try {
		inputSource = new InputSource (reader); // Create a InputSource
		document = createDocumentFromInputSource (inputSource);
		return document;
	    }
	    finally {
		reader.close();
	    }
	}
	catch (FileNotFoundException e) {
	    CPKLog.writeToLog (e.getMessage());
	    throw new CPKXMLException("FILE_NOT_FOUND_ERROR_1211");
	}
	catch (IOException e1) {
	    CPKLog.writeToLog (e1.getMessage());
	    throw new CPKXMLException("IO_EXCEPTION_1212");
	}
    }
    

    /* 
     * Create an XML document from the given fileName and check the root name
     */
    static public Document createDocumentFromFileName (String fileName, String rootName) throws CPKXMLException {
    
	Document document;
	// This name is stored so that a SAX parse error from createDocumentFromInputSource can report
	// which file failed.
	CPKXMLDocument.fileName = fileName;

	// The file overload wraps a missing file or read failure in CPKXMLException and logs the cause
	// first.
	try {
	    document = createDocumentFromFileName (fileName); // create the document
	}
	finally {
	    CPKXMLDocument.fileName = null;
	}

	// The parser may return no document, so a null result is reported separately from a wrong root
	// name.
	if ( document == null )
	    throw new CPKXMLException ("NO_XML_FILE_1213");
	else 
	    if ( rootNameEqual (document, rootName) == true) // check the root name
		return document;
	    else {
		throw new CPKXMLException ("INVALID_ROOT_NAME_1214");
	    }
    }


    /* 
     * Create an XML document from the given InputSource
     */
    static public Document createDocumentFromInputSource (InputSource inputSource) throws CPKXMLException {
	// The parser is non-validating, so no DTD or schema checks are applied.
	NonValidatingDOMParser parser = new DOMParser();

	try {
	    parser.parse (inputSource);
	    return parser.getDocument();
	}
	catch (SAXException e) {
	    CPKLog.writeToLog (e.getMessage());
	    CPKXMLException x = new CPKXMLException("SAX_EXCEPTION_1210");
	    // This is the name stored by the two-argument file overload; it is null unless that overload
	    // is in progress.
	    x.addArgument (fileName);
	    throw x;
	}
	catch (IOException e1) {
	    CPKLog.writeToLog (e1.getMessage());
	    throw new CPKXMLException("IO_EXCEPTION_1212");
	}
    }

    
    /* 
     * Create an XML document from the given InputSource and check the root name
     */
    static public Document createDocumentFromInputSource (InputSource inputSource, String rootName) throws CPKXMLException {
    
	Document document;

	document = createDocumentFromInputSource (inputSource); // create the document

	// Same checks as the file variant, but with distinct error codes so callers can tell the two
	// sources apart.
	if ( document == null )
	    throw new CPKXMLException ("NO_XML_FILE_1215");
	else 
	    if ( rootNameEqual (document, rootName) == true) // check the root name
		return document;
	    else {
		throw new CPKXMLException ("INVALID_ROOT_NAME_1216");
	    }
    }


    /* 
     * Gets the data out of an Element element
     */
    static public String createText (Node node) throws CPKXMLException {
	NodeList childNodeList;
	Text textnode;
	String getDataString;
	StringBuffer textBuffer = new StringBuffer();

	if (node.getNodeType() != Node.ELEMENT_NODE) {
	    throw new CPKXMLException ("NOT_AN_ELEMENT_1222");
	}
	
	childNodeList = node.getChildNodes();
	
	for (int i = 0; i < childNodeList.getLength(); i++) {
	    // Any child that is not plain text throws. This includes child elements, comments and
	    // CDATA sections, which have their own node type.
	    if (childNodeList.item(i).getNodeType() != Node.TEXT_NODE) {
		throw new CPKXMLException ("NOT_A_TEXT_NODE_1223");
	    }
	    else {
		textnode = (Text)childNodeList.item(i);
		getDataString = textnode.getData();
		textBuffer.append (getDataString);
	    }
	}
	return textBuffer.toString();
    }


    /*
     * Get first child of given type
     */
    static public Node getFirstChildOfType(Node node, short type) {
	for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
	    if (child.getNodeType() == type) {
		return child;
	    }
	}
	return null;
    }

    /*
     * Get next sibling of type
     */
     static public Node getNextSiblingOfType(Node sibling, short type) {
         for (Node nextSibling = sibling.getNextSibling(); nextSibling != null; nextSibling = nextSibling.getNextSibling()) {
            if (nextSibling.getNodeType() == type) {
                return nextSibling;
            }
        }
        return null;
    }

    //****************************************************************************************
    // private methods
    //****************************************************************************************

    /* 
     * Check if the name of the root element corresponds to a given tag string
     */
    static private boolean rootNameEqual (Document document, String tagString) 
    {
	// A document without a root element never matches.
	if (document.getDocumentElement() == null)
	    return false;

	// An exact, case-sensitive comparison; a null tagString throws NullPointerException.
	if ( (document.getDocumentElement().getTagName()).compareTo(tagString) == 0)
	    return true;

	return false;
    }

}
