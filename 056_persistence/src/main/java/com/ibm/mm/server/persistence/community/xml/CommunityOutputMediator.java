package com.ibm.mm.server.persistence.community.xml;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * An XMLReader that can read from a community bean and produce SAX
 * events that conform to the community grammar.  Because we produce
 * InputSources to which it responds to parse() as XMLReader, this object
 * can be associated with a SAXSource and given to a TrAX Transformer.
 * 
 * 
 */
public interface CommunityOutputMediator extends XMLReader {
	
    static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor, , (C) 5724-U69 Copyright Sample Vendor 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";
    
    /**
     * The source to pair with this reader in a SAXSource; the transformer hands it back to
     * parse().
     */
    InputSource getInputSource();
}
