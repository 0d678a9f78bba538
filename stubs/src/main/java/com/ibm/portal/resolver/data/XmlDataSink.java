// Stand-in for the portal resolver framework's com.ibm.portal.resolver.data.XmlDataSink (vendor code, not on Maven Central).
package com.ibm.portal.resolver.data;

import java.io.IOException;

import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;

import org.xml.sax.SAXException;

/**
 * A sink that takes XML and answers with a data source (or null).
 */
public interface XmlDataSink extends DataSink {

	public DataSource parse(Source source, String contentType) throws TransformerException, SAXException, IOException;
}
