package com.ibm.mm.server.persistence.space.xml;

import com.ibm.mm.utils.CharWriter;
import com.ibm.mm.xml.utils.XMLReaderBase;

import java.io.IOException;
import java.util.Iterator;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;

/**
 * A parser that produces XML output from an OwnedSpacesBean instance.
 */

public class OwnedSpacesXMLOutputMediator extends XMLReaderBase implements XMLReader, Constants {
       private static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor Inc., , " +
	    "(C) 5724-U69 " +
	    "Copyright Sample Vendor Inc. 2008, 2010 - " +
	    "All Rights reserved. US Government Users Restricted Rights - " +
	    "Use, duplication or disclosure restricted by GSA ADP Schedule " +
	    "Contract with Sample Vendor Inc.";

	private OwnedSpacesBean	bean;
	private final AttributesImpl	attributes = new AttributesImpl();		// re-use attrs
	private final CharWriter buffer = new CharWriter();
	private OwnedSpacesSource inputSource;

	public OwnedSpacesXMLOutputMediator(OwnedSpacesBean bean) {
		this.bean = bean;
		inputSource = new OwnedSpacesSource(this.bean);
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.XMLReader#parse(org.xml.sax.InputSource)
	 */
	public void parse(InputSource source) throws SAXException, IOException {
         // The source argument is ignored; output always comes from the bean given to the
         // constructor. Example: ids a and b give <owned-spaces><space id="a"/><space
         // id="b"/></owned-spaces>.
         startDocument();

	  // <!ELEMENT owned-spaces (space*)>
	  attributes.clear();
	  // setRootAttributes adds nothing, so the root element carries no attributes.
	  setRootAttributes(attributes);
	  startElement("owned-spaces", attributes);

	  attributes.clear();
	  // parseSpaces ignores its argument and works on the shared attributes field.
	  parseSpaces(attributes);

		attributes.clear();
	  endElement("owned-spaces");

	  endDocument();
	}

	private void setRootAttributes(Attributes atts) {
	}
	
	// <!ELEMENT owned-spaces (space*)>
	private void parseSpaces(AttributesImpl attr) throws SAXException {
		// This iterates the bean's live list, so changing the list while writing makes the
		// iterator throw ConcurrentModificationException. An empty list gives an empty root
		// element.
		Iterator<OwnedSpacesBean.OwnedSpaceNode> space = bean.getSpaces().iterator();
		while (space.hasNext()) {
			handleSpace(space.next());
		}
	}
	
	private void handleSpace(OwnedSpacesBean.OwnedSpaceNode node) throws SAXException {
		// <!ELEMENT space >
		// <!ATTLIST space 
		//     id ID #REQUIRED >
		
		attributes.clear();
		// One attributes object is reused. Each event is passed on before the next clear, so a
		// receiver that keeps the object would see it change.
		attributes.addAttribute("", "id", "id", "NMTOKEN", node.getSpaceId());
		startElement("space", attributes);
		
		attributes.clear();
		// No content is written between start and end, so each space becomes an empty element.
		endElement("space");
		
	}

    /**
     * Write the given string as the body of an element.
     *
     * @param nodeName The name of the element.
     * @param attributes The attribute list for the element, which may be empty.
     * @param value The value content (not the attribute) of the element.
     * @exception org.xml.sax.SAXException If the content could not be written out.
     */
    protected final void writeElement(
        String nodeName,
        Attributes attributes,
        String value)
        throws SAXException {
        
		startElement(nodeName, attributes);
		characters(value);
		endElement(nodeName);
	}


    /*
     * Start a node with the given name.
	 * @param nodeName The name of the element.
	 * @param attributes The attribute list for the element, which may be empty.
     */
    protected final void startElement(String nodeName, Attributes attributes) throws SAXException {
           // The empty namespace URI and qName equal to the local name mean that written elements
           // carry no namespace.
           startElement("", nodeName, nodeName, attributes);
    }

	/*
	 * End a node with the given name.
	 * @param nodeName The element name.
	 */
    protected final void endElement(String nodeName) throws SAXException {
		endElement("", nodeName, nodeName);
    }
    
    /*
 	 * Writes the given string as character data.
	 * @param str The characters to write.
	 */
    protected void characters(String str) throws SAXException {
           // The writer is reset before each call so that the event carries only this string. The
           // array is reused, so a receiver must copy it, as the SAX contract requires.
           buffer.reset();
           buffer.write(str);
           characters(buffer.getData(), buffer.getBegin(), buffer.getSize());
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
     * An input source for OwnedSpacesBean objects.
     */
    private class OwnedSpacesSource extends InputSource {
        private OwnedSpacesBean bean;
        
        OwnedSpacesSource( OwnedSpacesBean bean ) {
            this.bean = bean;
        }
        
        public OwnedSpacesBean getOwnedSpacesBean() {
            return bean;
        }
    }
}
