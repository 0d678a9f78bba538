package com.ibm.mm.framework.rest.next.widgetmodel;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.model.provider.WidgetModelControllerProvider;
import com.ibm.mashups.model.provider.WidgetModelProvider;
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

import javax.servlet.http.HttpServletRequest;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * An implementation of the XmlDataSink protocol for the widget model
 */
public class WidgetXmlDataSink extends AbstractDataSink implements XmlDataSink {

    /** The copyright  */
    protected static final String COPYRIGHT = "Licensed Materials - Property of Example Corp. All Rights reserved.";

    /** The WidgetModelProvider */
    private final WidgetModelProvider widgetModelProvider;

    /** The WidgetModelControllerProvider */
    private final WidgetModelControllerProvider widgetModelControllerProvider;

    /** The AtomXMLReaderFactory */
    private final AtomXMLReaderFactory atomXMLReaderFactory;

    /** The AtomXMLReader */
    private final AtomXMLReader xmlReader;

    /** The sink content handler for this data sink */
    private final WidgetSinkContentHandler widgetSinkContentHandler;

    /** have we seen a delete request */
    private boolean skipParsing;

    /**
     * Creates a new instance of WidgetXmlDataSink
     * 
     * @param widgetModelProvider The model provider.
     * @param widgetModelControllerProvider The controller provider.
     * @param atomXMLReaderFactory The factory to create the ATOM xml reader.
     * @throws SAXException
     */
    public WidgetXmlDataSink(WidgetModelProvider widgetModelProvider, WidgetModelControllerProvider widgetModelControllerProvider,
            AtomXMLReaderFactory atomXMLReaderFactory) throws SAXException {
        super();
        this.widgetModelProvider = widgetModelProvider;
        this.widgetModelControllerProvider = widgetModelControllerProvider;
        this.atomXMLReaderFactory = atomXMLReaderFactory;

        // create the xml reader and content handler
        xmlReader = this.atomXMLReaderFactory.createAtomXMLReader();
        widgetSinkContentHandler = new WidgetSinkContentHandler(this.widgetModelProvider, this.widgetModelControllerProvider,
                this.atomXMLReaderFactory);
        xmlReader.setAtomContentHandler(widgetSinkContentHandler);

        this.skipParsing = false;
    }

    /**
     * Start the parsing of the request
     * 
     * @param source
     *            The request as <code>Source</code>
     * @param contentType
     *            The contentType from the HTTP request
     */
    @Override
    public DataSource parse(Source source, String contentType) throws TransformerException, SAXException, IOException {
        if (skipParsing) {
            return new EmptyResponseDataSource();
        }
        InputSource is = getInputSource(source);
        if (is != null) {
            xmlReader.parse(is);
        }

        return widgetSinkContentHandler.getResponseDataSource();
    }

    public void reset(URI baseLink, String contentType, Map<String, String[]> params, String httpMethod, Context context) {
        skipParsing = false;
        try {
            widgetSinkContentHandler.reset(baseLink, contentType, params, httpMethod, context);
        } catch (SAXException e) {
            throw new CannotResetSinkContentHandlerException(e);
        }
        HttpServletRequest request = ContextUtil.getRequest(context);
        String method = request.getMethod();
        // there is no response body to parse for a delete, so don't parse it.
        if (method.equalsIgnoreCase("DELETE")) {
            skipParsing = true;
        }
    }

    @Override
    public void dispose() {

    }

}
