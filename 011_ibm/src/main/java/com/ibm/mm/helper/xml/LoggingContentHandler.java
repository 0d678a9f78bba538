package com.ibm.mm.helper.xml;

import com.ibm.mashups.xml.ResettableContentHandler;
import com.ibm.mashups.xml.helper.LeafContentHandler;
import com.ibm.mm.utils.CharWriter;
import com.ibm.mm.xml.utils.TeeHandler;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.Serializer;
import org.apache.xml.serialize.SerializerFactory;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * This is used to capture transformer output with java logging.
 */
public class LoggingContentHandler extends LeafContentHandler {
    /** class name String field, used for tracing */
    private static String CLASS_NAME = LoggingContentHandler.class.getName();

    /** shared output format for serializing the xml */
    protected static final OutputFormat SERIALIZATION_FORMAT = getOutputFormat();

    /** the serialization method, currently only xml */
    protected static final String SERIALIZATION_METHOD = "xml";

    /**
     * @return the serializationFormat
     */
    protected static final OutputFormat getOutputFormat() {
        // Built once when the class loads and shared by every instance's serializer, so changing
        // this object changes the output of all of them. It gives UTF-8, 4-space indenting and
        // 72-column lines.
        OutputFormat result = new OutputFormat();
        result.setEncoding("UTF-8");
        result.setIndent(4);
        result.setLineWidth(72);
        result.setIndenting(true);
        return result;
    }

    /**
     * Holds the serialized XML of one document only: startDocument resets it and endDocument
     * closes it.
     */
    protected final CharWriter buffer = new CharWriter();

    protected final Logger logger;

    protected final Level logLevel;

    /** the name of the method using this content handler */
    protected final String method;

    /** the proxied ContentHandler */
    protected final ResettableContentHandler proxy = new LeafContentHandler();

    /** the serializer used to convert the xml to a character stream */
    protected final Serializer serializer;

    /**
     * Has no downstream handler until startDocument gives it the serializer's handler.
     */
    protected final ResettableContentHandler serProxy = new LeafContentHandler();

    /**
     * The tee sends every SAX event both to the caller's handler (through proxy) and to the
     * serializer (through serProxy).
     */
    public LoggingContentHandler(String pMethod, Level pLevel, Logger pLogger) {
        logger = pLogger;
        logLevel = pLevel;
        method = pMethod;
        // build a serializer for the desired ouput serialization format (xml)
        serializer = SerializerFactory.getSerializerFactory(SERIALIZATION_METHOD).makeSerializer(SERIALIZATION_FORMAT);
        // proxy the proxy content-handler to both this and the per-transform filter content-handler
        super.setContentHandler(new TeeHandler(proxy, serProxy));
    }

    /**
     * @see com.ibm.mashups.xml.helper.LeafContentHandler#endDocument()
     * @{inheritDoc}
     */
    public void endDocument() throws SAXException {
        // Super goes first so the serializer gets endDocument and finishes writing before the
        // buffer is closed.
        super.endDocument();
        if (logger.isLoggable(logLevel)) {
            logger.logp(logLevel, CLASS_NAME, method, buffer.toString());
        }
        buffer.close();
    }

    /**
     * @see com.ibm.mashups.xml.helper.LeafContentHandler#getContentHandler()
     */
    public ContentHandler getContentHandler() {
        // Returns the caller's downstream handler, not the tee that the superclass actually
        // forwards to.
        return proxy.getContentHandler();
    }

    /**
     * @see com.ibm.mashups.xml.helper.LeafContentHandler#setContentHandler(org.xml.sax.ContentHandler)
     * @{inheritDoc}
     */
    public void setContentHandler(ContentHandler contentHandler) {
        // Overridden so that callers redirect only the proxy and the tee set in the constructor
        // stays in place.
        proxy.setContentHandler(contentHandler);
    }

    /**
     * @see com.ibm.mashups.xml.helper.LeafContentHandler#startDocument()
     */
    public void startDocument() throws SAXException {
        try {
            // Reset before the serializer is attached so text from an earlier document is not
            // carried into this one.
            buffer.reset();
            logger.entering(CLASS_NAME, method);

            // reset and re-initialise the serializer to write to buffer
            serializer.setOutputCharStream(buffer);
            // proxy the handlers from the serialiser to the secondary proxy content handler
            serProxy.setContentHandler(serializer.asContentHandler());
            // super so that proxy gets messaged
            super.startDocument();
        } catch (IOException e) {
            // startDocument may only throw SAXException, so an IOException from
            // setOutputCharStream is wrapped.
            throw new SAXException(e);
        }

    }
}
