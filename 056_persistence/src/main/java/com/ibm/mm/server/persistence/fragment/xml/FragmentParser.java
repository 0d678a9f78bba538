package com.ibm.mm.server.persistence.fragment.xml;

import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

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
 * A fragment parser based on SAX2 API.
 */
public class FragmentParser {

    /**
     * Copyright notice
     */
    private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, "
        + ", (C) 5724-U69 Copyright Example Vendor Ltd. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - "
        + "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.";

    /**
     * The logger
     */
    private static final LogMgr logger = Log.get(FragmentParser.class);

    /**
     * The FragmentBean that is loaded or created.
     */
    private final FragmentBean bean;

    /**
     * Constructs a Parser.
     * @param bean The FragmentBean that is loaded or created.
     */
    public FragmentParser(FragmentBean bean) {
        // The constructor traces under the entry/exit level, while the stream methods check the
        // debug level.
        boolean isTracing = logger.isTraceEntryExitEnabled();
        if (isTracing) {
            logger.traceEntry("FragmentParser");
        }
        this.bean = bean;
        if (isTracing) {
            logger.traceExit("FragmentParser");
        }
    }

    /**
     * Parses the input stream and loads the bean
     * 
     * @param is The input stream
     * @throws SAXException 
     * @throws IOException
     */
    public void parseStream(InputStream is)
    throws SAXException, IOException {
        boolean isTracing = logger.isTraceDebugEnabled();
        if (isTracing) {
            logger.traceEntry("parseStream");
        }
        try {
            if (isTracing) {
                logger.traceDebug("parseStream", "Creating handlers");
            }
            // The reader class comes from the platform default SAX driver.
            XMLReader rdr = XMLReaderFactory.createXMLReader();
            // This feature name belongs to Xerces; a reader that does not recognise it throws
            // SAXNotRecognizedException, and parseStream then fails.
            rdr.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            // do not resolve external entities
            rdr.setFeature("http://xml.org/sax/features/external-general-entities", false);
            // External parameter entities are turned off as well.
            rdr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

            // The handler writes parsed values straight into the bean held by this parser.
            FragmentInputMediatorImpl handler = new FragmentInputMediatorImpl(bean);

            rdr.setContentHandler(handler);

            if (isTracing) {
                logger.traceDebug("parseStream", "Parsing ...");
            }
            rdr.parse(new InputSource(new BufferedInputStream(is)));
        } catch (SAXException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        }
        // Reached only when parsing succeeds; an exception skips the exit trace.
        if (isTracing) {
            logger.traceExit("parseStream");
        }
    }

    /**
     * Writes the XML document to the specified file.
     * 
     * @param filename The name of the file to write
     * @throws TransformerException
     * @throws IOException
     */
    public void writeStream(String filename)
    throws TransformerException, IOException {
        boolean isTracing = logger.isTraceDebugEnabled();
        if (isTracing) {
            logger.traceEntry("writeStream");
        }
        // Without a stylesheet, the Transformer copies the SAX events unchanged to the stream,
        // indented.
        TransformerFactory tmf = TransformerFactory.newInstance();
        Transformer tf = tmf.newTransformer();
        tf.setOutputProperty(OutputKeys.INDENT, "yes");
        FragmentOutputMediator outputMediator = new FragmentOutputMediatorImpl(bean);
        InputSource is = outputMediator.getInputSource();
        // Use the output mediator as a SAX2 XMLReader within a SAXSource.
        SAXSource src = new SAXSource(outputMediator, is);
        // Opening the file truncates any earlier content before transform writes to it.
        FileOutputStream fos = new FileOutputStream(filename);
        // The Transformer sends its output to the specified StreamResult.
        StreamResult result = new StreamResult(fos);
        // The Transformer drives the mediator's parse, which emits the bean as SAX events.
        try {
            tf.transform(src, result);
            fos.flush();
        } finally {
            fos.close();
        }
        if (isTracing) {
            logger.traceExit("writeStream");
        }
    }
}
