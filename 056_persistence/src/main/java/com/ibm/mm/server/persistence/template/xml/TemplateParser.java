package com.ibm.mm.server.persistence.template.xml;

import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.server.persistence.template.TemplateInstanceImpl;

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
 * Class for dealing with the XML representation.
 * <p>
 * This class is <b>not</b> thread safe; each thread should operate in its own
 * instance.
 * 
 */
public class TemplateParser {
    private final static String COPYRIGHT =
        "Licensed Materials - Property of Acme, , " +
        "(C) 5724-U69 Copyright Acme Corp. 2008, 2010 - All Rights reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with Acme Corp.";

    /** Instance of Logger for Trace and message logging **/
    private final static LogMgr logger = Log.get(TemplateParser.class);

    /**
     * Set by the constructor or replaced by parseStream. writeStream serializes whatever is held
     * here, so one of the two must have supplied a template first.
     */
    private TemplateInstanceImpl template;

    /**
     * Constructor.
     */
    public TemplateParser() {
    }

    public TemplateParser(TemplateInstanceImpl template) {
        boolean isTracing = logger.isTraceEntryExitEnabled();
        if (isTracing) {
            logger.traceEntry("TemplateParser");
        }
        
        this.template = template;

        if (isTracing) {
            logger.traceExit("TemplateParser"); //$NON-NLS-1$
        }
    }

    /**
     * Parses and creates the Model from InputStream.
     * 
     * @param is
     *            InputStream received by either Database, File, etc.
     * @return TemplateInstanceImpl the parsed template.
     * @throws SAXException
     * @throws IOException
     */
    public TemplateInstanceImpl parseStream(InputStream is) throws SAXException, IOException {

        // Entry and exit are traced under the debug check here, not the entry/exit check used by
        // the constructor.
        boolean isTracing = logger.isTraceDebugEnabled();

        if (isTracing) {
            logger.traceEntry("parseStream"); //$NON-NLS-1$
        }

        try {
            if (isTracing) {
                logger.traceDebug("parseStream", "Creating handlers"); //$NON-NLS-1$ //$NON-NLS-2$
            }

            XMLReader rdr = XMLReaderFactory.createXMLReader();
            // This is a parser-specific feature. A reader that does not recognize it makes
            // setFeature throw SAXNotRecognizedException, and that is propagated.
            rdr.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            // do not resolve external entities
            rdr.setFeature("http://xml.org/sax/features/external-general-entities", false);
            // Parameter entities are disabled too, so neither kind of external entity is fetched
            // while parsing.
            rdr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

            // create the input handler
            template = new TemplateInstanceImpl();
            // The handler fills this new instance in place. Any template given to the constructor
            // is replaced.
            TemplateInputMediatorImpl handler = new TemplateInputMediatorImpl(template);

            // set the content handler and parse
            rdr.setContentHandler(handler);

            if (isTracing) {
                logger.traceDebug("parseStream", "Parsing ..."); //$NON-NLS-1$ //$NON-NLS-2$
            }
            rdr.parse(new InputSource(new BufferedInputStream(is)));

        }
        catch (org.xml.sax.SAXException e) {
            throw e;
        }
        catch (java.io.IOException e) {
            throw e;
        }
        if (isTracing) {
            logger.traceExit("parseStream"); //$NON-NLS-1$
        }

        return template;
    }

    /**
     * Build the XML file for the model.
     * 
     * @param filename
     *            destination file of model
     * @throws TransformerException
     * @throws IOException
     */
    public void writeStream(String filename) throws TransformerException, IOException {

        boolean isTracing = logger.isTraceDebugEnabled();

        if (isTracing) {
            logger.traceEntry("writeStream"); //$NON-NLS-1$
        }

        TransformerFactory tmf = TransformerFactory.newInstance();
        Transformer tf = tmf.newTransformer();
        // Indentation only changes whitespace between elements. The reader discards such text
        // because capture stops at each end tag.
        tf.setOutputProperty(OutputKeys.INDENT, "yes"); // NON-NLS-1$

        TemplateOutputMediatorImpl outputMediator = new TemplateOutputMediatorImpl(template);
        InputSource is = outputMediator.getInputSource();
        // The mediator acts as the XMLReader. The transformer calls its parse, which emits the
        // template as SAX events into the result stream.
        SAXSource src = new SAXSource(outputMediator, is);
        FileOutputStream fos = new FileOutputStream(filename);
        try {
            StreamResult result = new StreamResult(fos);
            tf.transform(src, result);
            fos.flush();
        }
        finally {
            fos.close();
        }

        if (isTracing) {
            logger.traceExit("writeStream"); //$NON-NLS-1$
        }
    }
}
