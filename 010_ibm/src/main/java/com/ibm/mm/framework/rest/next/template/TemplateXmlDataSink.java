/*
 * Connects the template content handler to the XmlDataSink contract. The constructor builds one
 * AtomXMLReader and one TemplateSinkContentHandler, sets the handler on the reader and reuses the
 * pair for each request. reset must run before parse: it resets the handler, which may already
 * delete or import a template, and marks DELETE requests so that parse returns an empty response
 * without reading a body.
 */
package com.ibm.mm.framework.rest.next.template;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.model.provider.SpaceModelProvider;
import com.ibm.mashups.model.provider.TemplateModelControllerProvider;
import com.ibm.mashups.model.provider.TemplateModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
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

import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class TemplateXmlDataSink extends AbstractDataSink implements XmlDataSink {

    protected static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , (C) 5724-U69 Copyright Example Vendor Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

    /** The user model provider **/
    private final UserModelProvider iUserModelProvider;

    /** Used for processing the template Atom files **/
    private final AtomXMLReaderFactory atomXMLReaderFactory;
    /**
     * Both are created once; the handler is set as this reader's Atom content handler, so parsing
     * drives its callbacks.
     */
    private final AtomXMLReader xmlReader;
    private final TemplateSinkContentHandler templateSinkContentHandler;

    /**
     * Set by reset for DELETE requests, where the handler has already done all the work.
     */
    private boolean skipParsing;

    public TemplateXmlDataSink(TemplateModelProvider templateModelProvider,
            TemplateModelControllerProvider templateModelControllerProvider, UserModelProvider userModelProvider,
            AtomXMLReaderFactory atomXMLReaderFactory, final SpaceModelProvider spaceModelProvider)
            throws SAXException {
        iUserModelProvider = userModelProvider;

        this.atomXMLReaderFactory = atomXMLReaderFactory;

        xmlReader = this.atomXMLReaderFactory.createAtomXMLReader();
        templateSinkContentHandler = new TemplateSinkContentHandler(templateModelProvider,
                templateModelControllerProvider, iUserModelProvider, this.atomXMLReaderFactory, spaceModelProvider);
        xmlReader.setAtomContentHandler(templateSinkContentHandler);

        skipParsing = false;
    }

    /**
     * With a null input source nothing is parsed, but the handler's response data source is still
     * returned, showing any change made during reset, such as an import.
     */
    public DataSource parse(Source source, String requestMethod) throws TransformerException, SAXException,
            IOException {
        if (skipParsing) {
            return new EmptyResponseDataSource();
        }

        InputSource inputSource = getInputSource(source);
        if (inputSource != null) {
            xmlReader.parse(inputSource);
        }

        return templateSinkContentHandler.getResponseDataSource();
    }

    public void reset(URI resourceUri, String method, Map<String, String[]> parameterMap, String contentType,
            Context context) {
        // Cleared first so a DELETE in an earlier request cannot suppress parsing of this one.
        skipParsing = false;
        try {
            templateSinkContentHandler.reset(resourceUri, method, parameterMap, contentType, context);
        }
        catch (SAXException e) {
            // reset declares no SAXException, so a handler failure is rethrown as
            // CannotResetSinkContentHandlerException.
            throw new CannotResetSinkContentHandlerException(e);
        }

        String requestMethod = ContextUtil.getRequest(context).getMethod();
        // The check uses the servlet request's method, not the method argument.
        if (requestMethod.equalsIgnoreCase("DELETE")) {
            skipParsing = true;
        }
    }

    @Override
    public void dispose() {
    }

}
