/*
 * Receives Atom XML for space requests and passes it to a SpaceSinkContentHandler that performs
 * the work and builds the response. The constructor creates one AtomXMLReader and one handler and
 * registers the handler with the reader; both are reused for every request this sink serves. reset
 * must run before parse for each request. It resets the handler with the target URI, method, query
 * parameters, user id and context, and sets skipParsing for DELETE requests. parse then either
 * returns an empty response for DELETE, or parses the input and returns the handler's response
 * data source.
 */
package com.ibm.mm.framework.rest.next.space;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.model.provider.AcModelControllerProvider;
import com.ibm.mashups.model.provider.AcModelProvider;
import com.ibm.mashups.model.provider.NavigationModelControllerProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.model.provider.SpaceModelControllerProvider;
import com.ibm.mashups.model.provider.SpaceModelProvider;
import com.ibm.mashups.model.provider.TemplateModelControllerProvider;
import com.ibm.mashups.model.provider.TemplateModelProvider;
import com.ibm.mashups.model.provider.ThemeModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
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
 * Implements the Atom Publishing Protocol to provide CRUD operations for spaces.
 *
 */
public class SpaceXmlDataSink extends AbstractDataSink implements XmlDataSink {

    protected static final String COPYRIGHT = "Licensed Materials - Property of Northwind, , " +
    "(C) 5724-U69 Copyright Northwind 2008, 2010 - All Rights reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind.";
    
    private final SpaceModelProvider iSpaceModelProvider;

    private final SpaceModelControllerProvider iSpaceModelControllerProvider;

    private final NavigationModelProvider iNavigationModelProvider;

    private final NavigationModelControllerProvider iNavigationModelControllerProvider;

    private final UserModelProvider iUserModelProvider;

    private final AtomXMLReaderFactory atomXMLReaderFactory;

    /**
     * The reader is created once and keeps the handler registered, so per-request state lives in
     * the handler and is cleared through reset.
     */
    private final AtomXMLReader xmlReader;

    private final SpaceSinkContentHandler spaceSinkContentHandler;
    
    /**
     * True only after reset sees a DELETE request. Each reset clears it first.
     */
    private boolean skipParsing;

    public SpaceXmlDataSink(SpaceModelProvider aSpaceModelProvider,
            SpaceModelControllerProvider aSpaceModelControllerProvider, NavigationModelProvider aNavigationModelProvider,
            NavigationModelControllerProvider aNavigationModelControllerProvider, ThemeModelProvider aThemeModelProvider,
            UserModelProvider aUserModelProvider, AtomXMLReaderFactory atomXMLReaderFactory, TemplateModelProvider templateModelProvider,
            TemplateModelControllerProvider templateModelControllerProvider, AcModelProvider acModelProvider, AcModelControllerProvider acModelControllerProvider,
            WidgetModelProvider widgetModelProvider, WidgetModelControllerProvider widgetModelControllerProvider) throws SAXException {
        super();
        iSpaceModelProvider = aSpaceModelProvider;
        iSpaceModelControllerProvider = aSpaceModelControllerProvider;
        iNavigationModelProvider = aNavigationModelProvider;
        iNavigationModelControllerProvider = aNavigationModelControllerProvider;
        iUserModelProvider = aUserModelProvider;
        this.atomXMLReaderFactory = atomXMLReaderFactory;
        this.xmlReader = this.atomXMLReaderFactory.createAtomXMLReader();
        // The theme, template, access control and widget providers are not kept in fields here.
        // They reach only the content handler.
        spaceSinkContentHandler = new SpaceSinkContentHandler(iSpaceModelProvider, iSpaceModelControllerProvider, iNavigationModelProvider,
                iNavigationModelControllerProvider, aThemeModelProvider, iUserModelProvider, this.atomXMLReaderFactory, 
                templateModelProvider, templateModelControllerProvider, acModelProvider, acModelControllerProvider, widgetModelProvider, widgetModelControllerProvider);
        // Registering the handler sends all parse events to it. Its getResponseDataSource is what
        // parse returns.
        this.xmlReader.setAtomContentHandler(spaceSinkContentHandler);
        skipParsing = false;
    }


    @Override
    public void dispose() {
        // no clean up needed
    }

    @Override
    public DataSource parse(final javax.xml.transform.Source aXmlSource, String aContentType)
    throws TransformerException, SAXException, IOException {
        
        // For DELETE, no body is read and the handler's response data source is not consulted.
        if (skipParsing) {
            return new EmptyResponseDataSource();
        }
        
        // getInputSource comes from AbstractDataSink. If it yields null, nothing is parsed, but
        // the handler's response data source is still returned, reflecting only what reset put
        // into the handler.
        InputSource xmlInputSource = getInputSource(aXmlSource);
        
        if(xmlInputSource != null) {
            this.xmlReader.parse(xmlInputSource);
        }
        
        // return the response data source of the sink content handler
        return spaceSinkContentHandler.getResponseDataSource();
    }

    public void reset(URI aTargetURI, String aHttpMethod, Map<String, String[]> aQueryParameters, String aUserId, Context aContext)  {
        // reset the content handler
        skipParsing = false;
        try {
            // The handler is reset for every method, including DELETE, before the skip flag is
            // decided.
            spaceSinkContentHandler.reset(aTargetURI, aHttpMethod, aQueryParameters, aUserId, aContext);
        } catch (SAXException e) {
            // reset declares no checked exceptions, so a SAXException from the handler is wrapped
            // in this unchecked exception and ends the call before the DELETE check.
            throw new CannotResetSinkContentHandlerException(e);
        }
        
        // DELETE requests are not parsed
        HttpServletRequest req = ContextUtil.getRequest(aContext);
        // The method comes from the servlet request in the context, not from the aHttpMethod
        // argument. The comparison ignores case, so "delete" also sets skipParsing.
        if (req.getMethod().equalsIgnoreCase("DELETE")) {
            skipParsing = true;
        }
    }
}
