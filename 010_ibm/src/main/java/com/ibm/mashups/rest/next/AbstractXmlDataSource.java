/*
 * Exposes XML content as a SAXSource. Each call to getSource pairs a new reader and input source,
 * both supplied by the subclass, so the subclass decides both the parser and the bytes it reads.
 */
package com.ibm.mashups.rest.next;

import com.ibm.mm.framework.rest.next.AbstractCacheControlDataSource;
import com.ibm.portal.resolver.data.XmlDataSource;

import java.io.IOException;

import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public abstract class  AbstractXmlDataSource 
	extends AbstractCacheControlDataSource  
	implements XmlDataSource
{
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 " +
	"Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or " +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$


	
	public AbstractXmlDataSource() {}

	@Override
	public Source getSource() throws TransformerException, SAXException, IOException {
	
		// getXmlReader is called before getInputSource. An IOException from either one propagates,
		// and no source is returned.
		SAXSource src = new SAXSource(getXmlReader(), getInputSource());
		
		return src;
	}

	public abstract XMLReader getXmlReader() throws IOException;
	
	public abstract InputSource getInputSource() throws IOException;

}
