package com.ibm.mm.server.persistence.space.xml;

import com.ibm.mm.xml.utils.XMLReaderBase;

import java.io.IOException;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;

/**
 * A parser that produces XML output from a list of shared space ids.
 */
public class SharedSpacesOutputMediator extends XMLReaderBase implements XMLReader, Constants{
    private static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor Inc., , " +
    "(C) 5724-U69 " +
    "Copyright Sample Vendor Inc. 2008, 2010 - " +
    "All Rights reserved. US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by GSA ADP Schedule " +
    "Contract with Sample Vendor Inc.";

	private ArrayList<String> spaces;
	private SharedSpacesSource inputSource;
	private final AttributesImpl	attributes = new AttributesImpl();		// re-use attrs
	public SharedSpacesOutputMediator (ArrayList<String> spaces) {
		this.spaces = spaces;
		inputSource = new SharedSpacesSource(spaces);
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.XMLReader#parse(org.xml.sax.InputSource)
	 */
	public void parse(InputSource source) throws SAXException, IOException {
		// The source argument is ignored. Example: ["a", "b"] gives <shared-spaces><space
		// id="a"/><space id="b"/></shared-spaces>. An empty list gives an empty root element.
		startDocument();
		
		// <!ELEMENT shared-spaces (space*)>
		attributes.clear();
		startElement("shared-spaces", attributes);

		attributes.clear();
		parseSpaces(attributes);

		attributes.clear();
		endElement("shared-spaces");

		endDocument();
	}
	
	// <!ELEMENT shared-spaces (space*)>
	private void parseSpaces(AttributesImpl attr) throws SAXException {
		// List order is kept and duplicates are written again. Changing the list during the loop
		// makes the iterator throw ConcurrentModificationException.
		for (String space : spaces) {
			// Clearing before each entry makes every space carry only its own id.
			attributes.clear();
			attributes.addAttribute("", "id", "id", "NMTOKEN", space);
			startElement("space", attributes);

			endElement("space");
		}
	}

    /*
     * Start a node with the given name.
     * The node name and namespace are the same.
	 * @param nodeName The name of the element.
	 * @param attributes The attribute list for the element, which may be empty.
     */
    protected final void startElement(String nodeName, Attributes attributes)
		throws SAXException 
	{
           // The empty namespace URI and qName equal to the local name mean that written elements
           // carry no namespace.
           startElement("", nodeName, nodeName, attributes);
    }
    /*
	 * End a node with the given name.
	 * The node name and namespace are the same.	
	 * @param nodeName The element name.
	 */
    protected final void endElement(String nodeName) throws SAXException {
		endElement("", nodeName, nodeName);
    }
    
    /**
     * Return this mediators InputSource object.
     * @return This mediators InputSource object. 
     */
    public InputSource getInputSource(){
    	// Marker source for SAXSource. parse never reads from it.
    	return inputSource;
    }
    
    /**
     * An input source for the list of shared space ids.
     */
    private class SharedSpacesSource extends InputSource {
        private ArrayList<String> spaces;
        
        SharedSpacesSource( ArrayList<String> spaces ) {
            this.spaces = spaces;
        }
        
        public ArrayList<String> getSharedSpacesList() {
            return spaces;
        }
    }
}
