/*
 * Accepts a wire request body and routes it to one WireSinkContentHandler through an Atom reader.
 * reset must come first: it resets the handler (which already performs any DELETE) and records
 * whether the body should be skipped. parse then either returns an empty response for DELETE, or
 * runs the reader over the body so the handler's callbacks create the wire, and returns the
 * handler's response data source.
 */
package com.ibm.mm.framework.rest.next.wire;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.model.provider.NavigationModelControllerProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.rest.next.AbstractDataSink;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.EmptyResponseDataSource;
import com.ibm.mm.framework.rest.next.community.exception.CannotResetSinkContentHandlerException;
import com.ibm.mashups.atom.AtomXMLReader;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.data.XmlDataSink;

import java.io.IOException;
import java.net.URI;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class WireXmlDataSink extends AbstractDataSink implements XmlDataSink {

    protected static final String COPYRIGHT =
        "Licensed Materials - Property of IBM, " + //$NON-NLS-1$
            ", " + //$NON-NLS-1$
            "(C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. " + //$NON-NLS-1$
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA " + //$NON-NLS-1$
            "ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    private static final String LOG_CLASS = WireDataSinkFactory.class.getName();

    private static final Level LOG_LEVEL = Level.FINER;

    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

    /**
     * The reader and handler are paired once in the constructor and reused for every request; the
     * reader sends all Atom events to this handler.
     */
    private final AtomXMLReader xmlReader;

    private final WireSinkContentHandler wireSinkContentHandler;

    /**
     * Set in reset for DELETE requests; parse then returns an empty response without reading the
     * body.
     */
    private boolean skipParsing;

    public WireXmlDataSink(final NavigationModelProvider iNavigationModelProvider, final NavigationModelControllerProvider iNavigationModelControllerProvider,
                           final AtomXMLReaderFactory iAtomXMLReaderFactory) throws SAXException {
        this.wireSinkContentHandler = new WireSinkContentHandler(iNavigationModelProvider, iNavigationModelControllerProvider, iAtomXMLReaderFactory);
        this.xmlReader = iAtomXMLReaderFactory.createAtomXMLReader();
        this.xmlReader.setAtomContentHandler(this.wireSinkContentHandler);
        this.skipParsing = false;
    }

    public DataSource parse(final Source src, final String mimeType) throws TransformerException, SAXException, IOException {

        final boolean tracing = LOGGER.isLoggable(LOG_LEVEL);

        if (tracing) {

            LOGGER.entering(LOG_CLASS, "parse(src, mimeType)", new Object[] { src, mimeType }); //$NON-NLS-1$
        }

        if (this.skipParsing) {

            // No parse happens, so no content handler callbacks run; the delete was already done
            // and committed during reset.
            return new EmptyResponseDataSource();
        }

        // parse the file
        final InputSource inputSource = getInputSource(src);
        if (inputSource != null) {

            this.xmlReader.parse(inputSource);
        }

        if (tracing) {

            LOGGER.exiting(LOG_CLASS, "parse(src, mimeType)"); //$NON-NLS-1$
        }

        return this.wireSinkContentHandler.getResponseDataSource();
    }

    public void reset(final URI uri, final String method, final Map<String, String[]> parameters, final String mimeType, final Context context) {

        final boolean tracing = LOGGER.isLoggable(LOG_LEVEL);

        if (tracing) {

            LOGGER.entering(LOG_CLASS, "newSink(uri, mode, params, mimeType)", new Object[] { uri, method, parameters, mimeType }); //$NON-NLS-1$
        }

        // Cleared first so a previous DELETE does not cause the next request's body to be skipped.
        // If the handler reset fails, the flag stays false.
        this.skipParsing = false;

        try {

            this.wireSinkContentHandler.reset(uri, method, parameters, mimeType, context);
        } catch (final SAXException e) {

            // The handler's SAXException is wrapped because reset declares no checked exceptions.
            throw new CannotResetSinkContentHandlerException(e);
        }

        final HttpServletRequest request = ContextUtil.getRequest(context);

        // The method is taken from the servlet request here, while the handler checks the method
        // stored by its base class.
        if (request.getMethod().equalsIgnoreCase("DELETE")) {

            this.skipParsing = true;
        }

        if (tracing) {

            LOGGER.exiting(LOG_CLASS, "newSink(uri, mode, params, mimeType)"); //$NON-NLS-1$
        }
    }

    @Override
    public void dispose() {
    }

}
