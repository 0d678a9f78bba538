/*
 * Builds a new ServiceXmlDataSource on each newSource call, hands it the shared Atom reader
 * factory, and primes it with the base URI, user info and context before returning it. A
 * SAXException raised while the data source builds its XML reader is rewrapped as a
 * LocalizedIOException. Callers therefore only see the IOException the method declares.
 */
package com.ibm.mm.framework.rest.next.service;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mm.framework.rest.next.exception.LocalizedIOException;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.data.DataSourceFactoryEx;
import com.ibm.mm.atom.AtomXMLReaderFactoryImpl;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import org.xml.sax.SAXException;

/**
 * A data source factory for XML related processing.
 * Creates data sources for service documents.
 *
 */
public class ServiceDataSourceFactory implements DataSourceFactoryEx {
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , " +
    "(C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
     * A reference to the atom factory.
     */
    protected final AtomXMLReaderFactory iAtomFactory = AtomXMLReaderFactoryImpl.SINGLETON;

    /**
     * {@inheritDoc}
     */
    @Override
    public DataSource newSource(URI baseURI, String id, Map<String,String[]> userInfo, Context context)
            throws IOException {
        try {
            // The data source keeps mutable per-request state in its input source and reader, so a
            // fresh one is made per call.
            ServiceXmlDataSource dataSource = new ServiceXmlDataSource(iAtomFactory);
            // Null fills the second URI slot; only baseURI becomes the input source's URI.
            dataSource.reset(baseURI, null, userInfo, context);
            return dataSource;
        } catch (SAXException ex) {
            // The cause is kept so the parser failure stays visible.
            throw new LocalizedIOException(ex);
        }
    }
}
