// Stand-in for the portal resolver framework's com.ibm.portal.resolver.xml.PooledTemplates (vendor code, not on Maven Central).
package com.ibm.portal.resolver.xml;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;

/**
 * Compiled XSLT templates whose transformers are pooled.
 */
public interface PooledTemplates {

	public Transformer newTransformer() throws TransformerConfigurationException;

	public void release(Transformer transformer);
}
