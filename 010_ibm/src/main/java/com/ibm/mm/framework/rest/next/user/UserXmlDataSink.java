/*
 * Parses an Atom feed posted to the user model and returns the response that the content handler
 * builds from it. The constructor wires one Atom reader to one UserSinkContentHandler, and both
 * are reused for every request. reset must come before parse: it hands the URI, name, parameters,
 * method and context to the handler. parse then sends the input through the reader into that same
 * handler and asks the handler for the result.
 */
package com.ibm.mm.framework.rest.next.user;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.atom.AtomXMLReader;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.mashups.model.provider.NavigationModelControllerProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.rest.next.AbstractDataSink;
import com.ibm.mm.framework.rest.next.user.exception.UserRESTMalformedUriException;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.data.XmlDataSink;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.Map;

import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Takes a user model feed (scheme um) that changes the attributes of the current user; the response is
 * the user's profile.
 */
public class UserXmlDataSink extends AbstractDataSink implements XmlDataSink {

    /**
     * Built once by the factory; every parse runs through it.
     */
    private final AtomXMLReader xmlReader;

    /**
     * Shared between reset, which prepares it for a request, and parse, which reads its response.
     */
    private final UserSinkContentHandler contentHandler;

    public UserXmlDataSink(UserModelProvider userModelProvider, NavigationModelProvider navModelProvider,
            NavigationModelControllerProvider navModelController, AtomXMLReaderFactory atomFactory) throws SAXException {
        xmlReader = atomFactory.createAtomXMLReader();
        contentHandler = new UserSinkContentHandler(userModelProvider, navModelProvider, navModelController, atomFactory);
        // From here on, every Atom event the reader produces goes to the content handler.
        xmlReader.setAtomContentHandler(contentHandler);
    }

    /**
     * @throws UserRESTMalformedUriException if the URI names no part of the user model
     */
    public void reset(URI uri, String name, Map<String, String[]> parameters, String method, Context context)
            throws SAXException, UserRESTMalformedUriException, UnsupportedEncodingException {
        // The new object is not kept. Only its constructor's work counts here, and any exception
        // it throws ends reset before the handler is touched.
        new UserFeedOptions(uri, null, parameters, context);
        contentHandler.reset(uri, name, parameters, method, context);
    }

    public DataSource parse(Source src, String charset) throws TransformerException, SAXException, IOException {
        InputSource in = getInputSource(src);
        // When getInputSource yields null, nothing is parsed, but the handler is still asked for
        // its response.
        if (in != null) {
            xmlReader.parse(in);
        }
        return contentHandler.getResponseDataSource();
    }
}
