package com.ibm.mm.server.persistence.fragment.xml;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * FragmentOutputMediator is intended as a mix of InputSource/XMLReader. 
 * As a XMLReader, the instance is intended to write XML data to a stream 
 * using SAX API.
 * 
 */
public interface FragmentOutputMediator
              extends XMLReader
{
    /** Copyright */
    static final String COPYRIGHT =
                          "Licensed Materials - Property of Acme, " +
                          ", " +
                          "(C) 5724-U69 Copyright Acme 2008, 2010 - All Rights reserved. " +
                          "US Government Users Restricted Rights - Use, duplication or " +
                          "disclosure restricted by GSA ADP Schedule Contract with Acme.";

    /**
     * Obtains the <code>InputSource</code>.
     * 
     * @return the <code>InputSource</code>
     */
    InputSource getInputSource();
}
