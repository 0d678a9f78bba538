package com.ibm.gcs.summarizer.resource;

import com.ibm.gcs.parsetools.trlxml.TRLXmlParseTree;
import com.ibm.gcs.parsetools.trlxml.TRLXmlParser;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;
import com.ibm.rdf.DOMWriter;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <p> Writes items as child elements of the "Document" element to an XML file. The item tag names contain no prefix.
 */


public class SummaryXMLElementWriter implements SummaryXMLWriter {

    //
    // XML stream to write the Summary information
    //
    Document outputDocument;
    /**
     * Each item is appended as its own child, so repeated item names give repeated elements in
     * call order.
     */
    Element rootElement;

    String xmlDTDname; // XMLDTD name
    String xmlProjectNamePrefix; // attribute project prefix
    DOMWriter dw;

    static final String DocumentString = "Document";

    String summaryFilenamePrefix; // prefix of the files that contain the
                                  // summaries.
    String summaryFilename; // name of the summary file
    FileWriter txtfw;
    PrintWriter txtpw; // Writer of the summary file
    String elementName; // current XML Element/Document name
    boolean hasAttributes; // If the item has attributes;

    private static Logger logger = LoggerTree.getLogger("gcs.summarizer");

    /**
     * Opens the summary file and builds an in-memory document holding only the root element; items
     * are appended to it as child elements. FileWriter truncates an existing file at once, but
     * nothing is written until endSummaryFile.
     */
    public void startNewSummaryFile(String summaryFilename, String xmlDTDname, String xmlProjectNamePrefix) throws IOException {
        this.summaryFilename = summaryFilename;
        this.xmlDTDname = xmlDTDname;
        this.xmlProjectNamePrefix = xmlProjectNamePrefix;

        // Create a text writer to write the summary information
        txtfw = new FileWriter(summaryFilename);
        txtpw = new PrintWriter(txtfw);

        // Create the empty output document
        TRLXmlParseTree pt = (TRLXmlParseTree) new TRLXmlParser().createEmptyParseTree();
        outputDocument = pt.getDocument();

        dw = new DOMWriter( /* doindent */false, txtpw, /* encoding */"ISO-8859-1");
        // A DOCTYPE is declared only for a non-null, non-empty DTD name, with the same prefixed
        // root name as below.
        if ((xmlDTDname != null) && (!xmlDTDname.equals("")))
            dw.setDTD((xmlProjectNamePrefix != null ? xmlProjectNamePrefix : "") + DocumentString, "SYSTEM", xmlDTDname);

        // With prefix "proj" the root is "projDocument"; with no prefix it is plain "Document".
        if (xmlProjectNamePrefix != null)
            // Open the Document XML element
            rootElement = outputDocument.createElement(xmlProjectNamePrefix + DocumentString);
        else {
            rootElement = outputDocument.createElement(DocumentString);
        }
        outputDocument.appendChild(rootElement);
    }

    public void startNewSummaryFile(String summaryFilename) throws IOException {
        startNewSummaryFile(summaryFilename, null, null);
    }

    /**
     * Each item becomes <itemName><![CDATA[text]]></itemName> under the root. CDATA keeps markup
     * characters literal, but XML forbids control characters even there, so they are still
     * replaced. Null text is skipped. An illegal element name throws; the item is dropped and
     * logged.
     */
    public void writeItem(String itemName, String text) {
        if (text != null) {
        	// create and add the new Element 
            try {
                Element element = outputDocument.createElement(itemName); 
                element.appendChild(outputDocument.createCDATASection(cleanupText(text)));
                rootElement.appendChild(element);
            } catch (Exception e) {
            	if (logger.debug) logger.debug(e);
                logger.error("SummaryXMLElementWriter.Error_writing_itemName_to_output_summary.", itemName);
            }
        } else if (logger.debug) {
            logger.debug("SummaryXMLElementWriter: Item is null Not added to output summary" + itemName);
        }
    }

    StringBuffer sb = null;

    private static final String copyright = 
            "Licensed Materials - Property of Example Corp\n" +
            "Example Corp Enterprise Information Portal  for Multiplatforms V8.1  " +
                "(program number 5724-B43)\n" +
            "(c ) Copyright Example Corp. 1998,2002.  All Rights Reserved.\n" +
            "US Government Users Restricted Rights -\n" +
            "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
            "Contract with Example Corporation";

    /**
     * A long item is built as startLongItem, any number of continueLongItem calls, then
     * endLongItem; sb is null outside that sequence.
     */
    public void startLongItem() {
        sb = new StringBuffer("");
    }

    public void continueLongItem(String text) {
        sb = sb.append(text);
    }

    /**
     * Only the first length chars of ch are appended; the rest of the buffer is ignored.
     */
    public void continueLongItem(char[] ch, int length) {
        sb = sb.append(ch, 0, length);
    }

    public void endLongItem(String itemName) {
        writeItem(itemName, sb.toString());
        sb = null;
    }

    /**
     * The document is written only here; IO errors are logged, not thrown.
     */
    public void endSummaryFile() {
        try {
            dw.print(outputDocument);
        } catch (IOException e) {
        	if (logger.warn) logger.warn(e.getMessage());
            if (logger.debug) logger.debug(e);
        } finally {
            txtpw.close();
        }
    }

    /**
     * Cleans up text to make sure invalid characters that might cause parsing errors are replaced. Any characters that are
     * below 32 with a few exceptions are converted into spaces.
     * 
     * @param text -
     *            text to fix
     * @return new text cleaned up
     */
    private String cleanupText(String text) {
        return replaceLowAscii(text);
    }

    /**
     * This method makes sure carriage returns and other low valued ASCII characters are replaced by spaces since they can
     * cause issues when parsing the feed. All characters within the range of 0-31 are replaced besides 9 (tab) and
     * 10 (line feed).
     * 
     * @param text -
     *            text to clean up
     * @return - cleaned up text with characters replaced.
     */
    private String replaceLowAscii(String text) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char charAt = text.charAt(i);
            // Keeps tab (9) and line feed (10); other codes below 32 become spaces, so "a\r\nb"
            // becomes "a \nb" with the same length.
            if (  (charAt >= 0 && charAt <= 8)  || 
            	  (charAt >= 11 && charAt <= 31)
            ) {
                sb.append(' ');
            } else {
                sb.append(charAt);
            }
        }
        return sb.toString();
    }
}
