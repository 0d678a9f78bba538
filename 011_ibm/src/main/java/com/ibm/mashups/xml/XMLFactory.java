package com.ibm.mashups.xml;

import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Base for the different XML component factories.
 * <p/>
 *
 */
public interface XMLFactory {

    /**
     * Copyright block
     */
    static final String COPYRIGHT = "Licensed Materials - Property of IBM, , " //$NON-NLS-1$
            + "(C) 5724-U69 " //$NON-NLS-1$
            + "Copyright IBM Corp. 2008 - All Rights reserved. " //$NON-NLS-1$
            + "US Government Users Restricted Rights - Use, duplication or disclosure " //$NON-NLS-1$
            + "restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    /**
     * The extension point {@value} describing resolver factories to be loaded
     * dynamically.
     */
    static final String EXTENSION_POINT_ID = "com.ibm.portal.resolver.xml.XMLFactory"; //$NON-NLS-1$

    /**
     * The ID of the default factory: {@value}.
     */
    static final String DEFAULT_EXTENSION_ID = "com.ibm.wps.resolver.XMLFactory"; //$NON-NLS-1$

    /**
     * The registered attribute ({@value}) that identifies the factory class to
     * use.
     */
    static final String ATTR_CLASS = "class"; //$NON-NLS-1$

    /**
     * Creates a URLResolver for a dispatcher configuration. Each of the
     * different components are enabled based on the features/properties
     * enabled/set.
     * 
     * @return The resolver for the dispatcher.
     * @throws SAXException
     *             If the dispatcher does not have compatible features or
     *             properties set.
     */
    ResolverXMLFilter createXMLBaseFilter() throws SAXException;

    /**
     * Creates a URLResolver for a dispatcher configuration. Each of the
     * different components are enabled based on the features/properties
     * enabled/set.
     * 
     * @param parent
     *            The dispatcher used for processing and resolving.
     * @return The resolver for the dispatcher.
     * @throws SAXException
     *             If the dispatcher does not have compatible features or
     *             properties set.
     */
    ResolverXMLFilter createXMLBaseFilter(XMLReader parent) throws SAXException;

    /**
     * Creates a content handler for a dispatcher configuration. Each of the
     * different components are enabled based on the features/properties
     * enabled/set.
     * 
     * @return The resolver for the dispatcher.
     * @throws SAXException
     */
    ResolverContentHandler createXMLBaseContentHandler() throws SAXException;

    /**
     * Creates a content handler for a dispatcher configuration. Each of the
     * different components are enabled based on the features/properties
     * enabled/set.
     * 
     * @param parent
     *            The dispatcher used for processing and resolving.
     * @return The resolver for the dispatcher.
     * @throws SAXException
     */
    ResolverContentHandler createXMLBaseContentHandler(ContentHandler parent)
            throws SAXException;

    /**
     * Creates a content handler for a dispatcher configuration. Each of the
     * different components are enabled based on the features/properties
     * enabled/set.
     * 
     * @param parent
     *            The dispatcher used for processing and resolving.
     * @return The resolver for the dispatcher.
     * @throws SAXException
     */
    ResolverContentHandler createXMLBaseContentHandler(
            ResettableContentHandler parent) throws SAXException;

    /**
     * Creates a content handler for a dispatcher configuration. Each of the
     * different components are enabled based on the features/properties
     * enabled/set.
     * 
     * @return The resolver for the dispatcher.
     * @throws SAXException
     */
    DefaultContentHandler createDefaultContentHandler() throws SAXException;

    /**
     * Creates a content handler for a dispatcher configuration. Each of the
     * different components are enabled based on the features/properties
     * enabled/set.
     * 
     * @param parent
     *            The dispatcher used for processing and resolving.
     * @return The resolver for the dispatcher.
     * @throws SAXException
     */
    DefaultContentHandler createDefaultContentHandler(ContentHandler parent)
            throws SAXException;

    /**
     * Creates a content handler for a dispatcher configuration. Each of the
     * different components are enabled based on the features/properties
     * enabled/set.
     * 
     * @param parent
     *            The dispatcher used for processing and resolving.
     * @return The resolver for the dispatcher.
     * @throws SAXException
     */
    DefaultContentHandler createDefaultContentHandler(
            ResettableContentHandler parent) throws SAXException;

    /**
     * Creates a transformer pool.
     * 
     * @param isConcurrent
     *            <code>true</code> if the pool needs to be concurrent,
     *            <code>false</code> if concurrency is not required.
     * @return Factory for the transformation.
     * @throws TransformerConfigurationException
     *             If the transformation cannot be created.
     */
    Templates createTemplates(Boolean isConcurrent)
            throws TransformerConfigurationException;

    /**
     * Creates a transformer pool based on the passed in XSLT file.
     * 
     * @param xsltSource
     *            DOM-based representation of the desired XSLT transformations.
     * @param isConcurrent
     *            <code>true</code> if the pool needs to be concurrent,
     *            <code>false</code> if concurrency is not required.
     * @return Factory for the transformation.
     * @throws TransformerConfigurationException
     *             If the transformation cannot be created.
     */
    Templates createTemplates(Source xsltSource, Boolean isConcurrent)
            throws TransformerConfigurationException;

    /**
     * Creates a transformer factory.
     * 
     * @param isConcurrent
     *            <code>true</code> if the factory needs to be concurrent,
     *            <code>false</code> if concurrency is not required.
     * @return Factory for the transformation.
     * @throws TransformerFactoryConfigurationError
     *             If the factory cannot be created.
     */
    TransformerFactory createTransformerFactory(Boolean isConcurrent)
            throws TransformerFactoryConfigurationError;
}
