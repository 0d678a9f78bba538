package com.ibm.mm.server.persistence.theme.xml;

import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * A simple parser for skin meta data given as XML or as property files.
 * The parsed data are stored in the skin meta data instance passed to the constructor.
 * 
 * @see com.ibm.mm.server.persistence.theme.xml.SkinMetaData
 */
public class SkinMetaDataParser {
    
    private final static String COPYRIGHT = "Licensed Materials - Property of Northwind, " //$NON-NLS-1$
            + ", (C) 5724-U69 Copyright Northwind Ltd. 2008, 2010" //$NON-NLS-1$
            + " - All Rights reserved." //$NON-NLS-1$
            + " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd."; //$NON-NLS-1$

    // setup log
    private static final LogMgr logger = Log.get(SkinMetaDataParser.class);

    // the skin meta data that will be filled from the XML
    private final SkinMetaData metaData;

    /**
     * Creates a new instance of a skin meta data parser.
     */
    public SkinMetaDataParser(SkinMetaData metaData) {
        // The trace flag is read once, so entry and exit tracing stay paired even if the level
        // changes mid-call.
        boolean isTracing = logger.isTraceEntryExitEnabled();
        if(isTracing) {
            logger.traceEntry("SkinMetaDataParser");  //$NON-NLS-1$
        }
        this.metaData = metaData;
        if (isTracing) {
            logger.traceExit("SkinMetaDataParser");   //$NON-NLS-1$
        }
    }
    
    /**
     * Parses a skin XML input stream.
     * External DTDs referenced by the input stream are not loaded.
     * 
     * @param is the input stream.
     * @throws SAXException if a structural error in the XML input stream occurs, such as badly formed skin element.
     * @throws IOException if an I/O error occurs.
     */
    public void parseStream(InputStream is) throws SAXException, IOException {
        // The debug flag is read once and gates every trace call in this method.
        boolean isTracing = logger.isTraceDebugEnabled();
        if(isTracing) {
            logger.traceEntry("parseStream");     //$NON-NLS-1$
        }
        try {
            if(isTracing) {
                logger.traceDebug("parseStream",  //$NON-NLS-1$
                        "Creating handlers"); //$NON-NLS-1$
            }
            // create a parser for the data
            XMLReader rdr = XMLReaderFactory.createXMLReader();
            // disable external DTD loading
            rdr.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); //$NON-NLS-1$
            // do not resolve external entities
            rdr.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
            // All three features are set before parsing, so DTDs and external entities named in
            // the document are not fetched. A reader that does not recognize a feature throws
            // SAXNotRecognizedException, a SAXException, before any input is read.
            rdr.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
            // create a handler to produce the meta data
            SkinMetaDataHandler handler = new SkinMetaDataHandler(metaData);
            // we need this to collect locale and default information
            rdr.setContentHandler(handler);
            // process according to the sax structure
            if(isTracing) {
                logger.traceDebug("parseStream",  //$NON-NLS-1$
                        "Parsing ..."); //$NON-NLS-1$
            }
            // Events go into the shared metaData instance, so repeated calls add to the same data.
            // This method does not close the stream itself.
            rdr.parse(new InputSource(new BufferedInputStream(is)));
            // Exit is traced only on success. When an exception propagates, no exit trace is
            // written.
            if(isTracing) {
                logger.traceExit("parseStream");  //$NON-NLS-1$
            }
        } catch (SAXException e) {
            // Rethrown unchanged. These catch blocks do not alter what callers see.
            throw e;
        } catch (IOException e) {
            throw e;
        }
    }

    /**
     * Parses a skin XML input stream.
     * This method adds the information in the stream to the skin meta data stored in this instance.
     * @param is the input stream.
     * @throws SAXException if a structural error in the XML input stream occurs, such as badly formed skin element.
     * @throws IOException if an I/O error occurs.
     */
    public void parse(InputStream is) throws SAXException, IOException {
        // Same steps as parseStream, with the same parser features and the same accumulation into
        // metaData.
        boolean isTracing = logger.isTraceDebugEnabled();
        if(isTracing) {
            logger.traceEntry("parse");     //$NON-NLS-1$
        }
        try {
            if(isTracing) {
                logger.traceDebug("parse",  //$NON-NLS-1$
                        "Creating handlers"); //$NON-NLS-1$
            }
            // create a parser for the data
            XMLReader rdr = XMLReaderFactory.createXMLReader();
            // disable external DTD loading
            rdr.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); //$NON-NLS-1$
            // do not resolve external entities
            rdr.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
            rdr.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
            // create a handler to produce the meta data
            SkinMetaDataHandler handler = new SkinMetaDataHandler(metaData);
            // we need this to collect locale and default information
            rdr.setContentHandler(handler);
            // process according to the sax structure
            if(isTracing) {
                logger.traceDebug("parse",  //$NON-NLS-1$
                        "Parsing ..."); //$NON-NLS-1$
            }
            rdr.parse(new InputSource(new BufferedInputStream(is)));
            if(isTracing) {
                logger.traceExit("parse");  //$NON-NLS-1$
            }
        } catch (SAXException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        }
    }

    /**
     * Parses a property file style metadata file.
     * This method adds the information in this file to the skin meta data stored in this instance.
     * @param is the input stream.
     * @throws IOException if an I/O error occurs.
     */
    public void parseMetadata(InputStream is) throws IOException {
        boolean isTracing = logger.isTraceDebugEnabled();
        if(isTracing) {
            logger.traceEntry("parseMetadata"); //$NON-NLS-1$
        }
        try {
            Properties props = new Properties();
            // Properties.load reads ISO 8859-1 with backslash escapes. When a key appears twice in
            // the file, the last value wins. The stream is not closed here.
            props.load(is);
            // Keys come in hash order, not file order. Each key is distinct, so the order does not
            // affect the result.
            Enumeration e = props.keys();
            while (e.hasMoreElements()) {
                String key = (String)e.nextElement();
                String value = props.getProperty(key);
                if ("unique-name".equals(key)) { //$NON-NLS-1$
                    metaData.setUniqueName(value);
                } else if ("preview-url".equals(key)) { //$NON-NLS-1$
                    metaData.setPreviewURL(value);
                } else {
                    // Every other key, including title or description, becomes a free-form
                    // metadata property.
                    metaData.setMetaData(key, value);                    
                }
            }
        } catch(IOException e) {
            throw e;
        }
        if(isTracing) {
            logger.traceExit("parseMetadata");  //$NON-NLS-1$
        }
    }
    
    /**
     * Parses a property file for locale specific data.
     * The method adds data to the meta data instance.
     * @param is the input stream.
     * @param locale the locale of the locale specific data.
     * @throws IOException if an I/O error occurs.
     */
    public void parseTitleDescription(InputStream is, Locale locale) throws IOException {
        boolean isTracing = logger.isTraceDebugEnabled();
        if(isTracing) {
            logger.traceEntry("parseTitleDescription"); //$NON-NLS-1$
        }
        try {
            Properties props = new Properties();
            props.load(is);
            Enumeration e = props.keys();
            while (e.hasMoreElements()) {
                String key = (String)e.nextElement();
                String value = props.getProperty(key);
                // Keys other than title and description are ignored in this file type.
                if ("title".equals(key)) {                      //$NON-NLS-1$
                    metaData.setTitle(locale, value);
                } else if ("description".equals(key)) {         //$NON-NLS-1$
                    metaData.setDescription(locale, value);
                }
            }
        } catch(IOException e) {
            throw e;
        }
        if(isTracing) {
            logger.traceExit("parseTitleDescription");  //$NON-NLS-1$
        }
    }
    
    /**
     * Writes the skin meta data stored in this instance as XML to a file.
     * @param filename the output file.
     * @throws TransformerException if an transformer error ocurred
     * @throws IOException if an error during the access of filesytem resources happen.
     */
    public void writeStream(String filename) throws TransformerException, IOException {
        boolean isTracing = logger.isTraceDebugEnabled();
        if(isTracing) {
            logger.traceEntry("writeStream");     //$NON-NLS-1$
        }
        // use transformation to write the XML structure
        TransformerFactory      tmf = TransformerFactory.newInstance();
        // The transformer has no stylesheet, so it copies the SAX events it receives. INDENT only
        // adds line breaks and indentation.
        Transformer             tf = tmf.newTransformer();
        tf.setOutputProperty(OutputKeys.INDENT, "yes"); //$NON-NLS-1$
        // create an input mediator (SAXSource) for the skin meta data
        SkinMetaDataXMLOutputMediator outputMediator = new SkinMetaDataXMLOutputMediator(metaData);
        InputSource is = outputMediator.getInputSource();
        // The mediator acts as the XMLReader. The transformer calls its parse method, which emits
        // events built from metaData instead of reading input.
        SAXSource src = new SAXSource(outputMediator,is);
        // open the target file and create the output stream
        FileOutputStream fos = new FileOutputStream(filename);
        try {
            StreamResult result = new StreamResult(fos);
            // write the skin XML file
            tf.transform(src, result);
            // flush and close the stream
            fos.flush();
        } finally {
            fos.close();
        }
        if(isTracing) {
            logger.traceExit("writeStream");  //$NON-NLS-1$
        }
    }
    
    /**
     * Returns the skin meta data stored in this instance.
     * @return the skin meta data stored in this instance.
     */
    public SkinMetaData getSkinMetaData() {
        // Returns the same instance the parser fills, not a copy.
        return metaData;
    }
}
