/*
 * Declares the calls a summary XML writer takes, in order: start a file, write items or build long
 * items, then end the file. In the shown implementations nothing reaches disk until endSummaryFile
 * prints the whole document.
 */
package com.ibm.gcs.summarizer.resource;

import java.io.IOException;

/**
 * Writes Summaries to an XML file
 */
public interface SummaryXMLWriter { 
    
    // New File
    void startNewSummaryFile(String summaryFilename) throws IOException; 
    /**
     * A non-empty DTD name adds a DTD declaration, and a non-null prefix is put before the root
     * element name "Document".
     */
    void startNewSummaryFile(String summaryFilename, String xmlDTDname, 
        String xmlProjectNamePrefix) throws IOException;    

    // Item
    void writeItem(String itemName, String value);             

    /**
     * Must precede continueLongItem and endLongItem, because those use the buffer this call
     * creates.
     */
    void startLongItem();
    void continueLongItem(String text);
    void continueLongItem(char[] ch, int length);
    /**
     * Writes the buffered text under itemName and then drops the buffer, so the next long item
     * needs a new startLongItem.
     */
    void endLongItem(String itemName); 

    // End file
    void endSummaryFile(); 

    static final String copyright = 
            "Licensed Materials - Property of Example Corp\n" +
            "Example Corp Enterprise Information Portal  for Multiplatforms V8.1  " +
                "(program number 5724-B43)\n" +
            "(c ) Copyright Example Corp. 1998,2002.  All Rights Reserved.\n" +
            "US Government Users Restricted Rights -\n" +
            "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
            "Contract with Example Corporation";
}
