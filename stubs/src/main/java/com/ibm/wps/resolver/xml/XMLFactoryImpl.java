// Stand-in for the portal resolver framework's com.ibm.wps.resolver.xml.XMLFactoryImpl (vendor code, not on Maven Central).
package com.ibm.wps.resolver.xml;

import com.ibm.portal.resolver.xml.XMLFactory;

import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXTransformerFactory;

/**
 * The XML factory of the resolver: the JAXP transformer factory, which must support SAX.
 */
public final class XMLFactoryImpl implements XMLFactory {

	public static final XMLFactoryImpl SINGLETON = new XMLFactoryImpl();

	public SAXTransformerFactory getTransformerFactory() throws TransformerConfigurationException {
		TransformerFactory factory = TransformerFactory.newInstance();
		if (!factory.getFeature(SAXTransformerFactory.FEATURE)) {
			throw new TransformerConfigurationException("The transformer factory does not support SAX: " + factory);
		}
		return (SAXTransformerFactory) factory;
	}
}
