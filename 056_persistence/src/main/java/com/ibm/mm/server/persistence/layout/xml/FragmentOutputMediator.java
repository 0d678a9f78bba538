package com.ibm.mm.server.persistence.layout.xml;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Produces the SAX events of a fragment model.
 */

public interface FragmentOutputMediator extends XMLReader {

	  /**
	   * Implementations are paired with getInputSource() in a SAXSource; the transformer then
	   * calls parse to receive the fragment's SAX events.
	   */
	  public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp. (C) Copyright Example Corp. 2008 - All Rights reserved.";
	  
	  // ===========================================================
	  //  Public methods
	  // ===========================================================

	  /**
	   * Returns the input source.
	   * 
	   * @return the input source
	   */
	  public InputSource getInputSource();
	  
}
