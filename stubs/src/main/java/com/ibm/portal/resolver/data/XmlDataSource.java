// Stand-in for the portal resolver framework's com.ibm.portal.resolver.data.XmlDataSource (vendor code, not on Maven Central).
package com.ibm.portal.resolver.data;

import java.io.IOException;

import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;

import org.xml.sax.SAXException;

/**
 * A data source that gives its content as an XML source.
 */
public interface XmlDataSource extends DataSource {

	public Source getSource() throws TransformerException, SAXException, IOException;
}
