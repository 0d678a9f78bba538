/*
 * Declares one factory for the XSLT and SAX pieces used here: Templates, TransformerFactory
 * instances, base-URL-resolving filters and handlers, and DefaultContentHandler writers. Each
 * filter or handler kind comes as a no-argument form and a form wrapping an XMLReader or
 * ContentHandler, and each handler kind also has a form wrapping a ResettableContentHandler.
 */
package com.ibm.mashupmaker.xml;

import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public interface XMLFactory {
  public static final String EXTENSION_POINT_ID = "com.ibm.portal.resolver.xml.XMLFactory";
  public static final String DEFAULT_EXTENSION_ID = "com.ibm.wps.resolver.XMLFactory";
  public static final String ATTR_CLASS = "class";

  public Templates createTemplates(Boolean byFileExtension) throws TransformerConfigurationException;

  public Templates createTemplates(Source source, Boolean byFileExtension) throws TransformerConfigurationException;

  public TransformerFactory createTransformerFactory(Boolean byFileExtension) throws TransformerFactoryConfigurationError;

  public ResolverXMLFilter createXMLBaseFilter() throws SAXException;

  public ResolverXMLFilter createXMLBaseFilter(XMLReader xmlReader) throws SAXException;

  public ResolverContentHandler createXMLBaseContentHandler() throws SAXException;

  public ResolverContentHandler createXMLBaseContentHandler(ContentHandler contentHandler) throws SAXException;

  /**
   * A ResettableContentHandler is also a ContentHandler, so Java picks this overload whenever the
   * argument's static type is ResettableContentHandler; cast to ContentHandler to reach the other
   * one.
   */
  public ResolverContentHandler createXMLBaseContentHandler(ResettableContentHandler contentHandler) throws SAXException;

  public DefaultContentHandler createDefaultContentHandler() throws SAXException;

  public DefaultContentHandler createDefaultContentHandler(ContentHandler contentHandler) throws SAXException;

  public DefaultContentHandler createDefaultContentHandler(ResettableContentHandler contentHandler) throws SAXException;
}
