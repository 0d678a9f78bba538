package com.ibm.mm.logging;

import java.util.Map;

import org.xml.sax.XMLReader;

/**
 * Provides information about an object.
 */
public interface DebugParser {
    
    /**
     * Returns the dump reader for this object.
     *
     * @return XMLReader
     */
    XMLReader getDumpReader(Map pDups);
}
