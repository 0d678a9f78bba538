// Stand-in for the portal resolver framework's com.ibm.portal.resolver.xml.XMLFactory (vendor code, not on Maven Central).
package com.ibm.portal.resolver.xml;

import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.sax.SAXTransformerFactory;

/**
 * Hands out the XML transformer factory.
 */
public interface XMLFactory {

	public SAXTransformerFactory getTransformerFactory() throws TransformerConfigurationException;
}
