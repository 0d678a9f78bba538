package com.ibm.mm.framework.rest.next.catalog;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.model.provider.CatalogCategoryModelControllerProvider;
import com.ibm.mashups.model.provider.CatalogCategoryModelProvider;
import com.ibm.mashups.rest.next.AbstractDataSink;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.EmptyResponseDataSource;
import com.ibm.mm.framework.rest.next.catalog.exception.CatalogRESTMalformedUrlException;
import com.ibm.mashups.atom.AtomXMLReader;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.data.XmlDataSink;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This sink handles requests for Catalog services.
 *  
 */
public class CatalogXmlDataSink extends AbstractDataSink implements XmlDataSink
{
  protected static final String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  private final CatalogCategoryModelProvider _catalogModelProvider;

  private final CatalogCategoryModelControllerProvider _catalogModelControllerProvider;

  private final AtomXMLReaderFactory _atomXMLReaderFactory;

  private final AtomXMLReader _xmlReader;

  private final CatalogSinkContentHandler _catalogSinkContentHandler;
  
  /**
   * Set anew by every reset; true only when the servlet request method is DELETE, so that parse
   * returns an empty response without reading the body.
   */
  private boolean _skipParsing;

  public CatalogXmlDataSink(CatalogCategoryModelProvider catalogModelProvider, CatalogCategoryModelControllerProvider catalogModelControllerProvider, AtomXMLReaderFactory atomXMLReaderFactory) throws SAXException
  {
    _catalogModelProvider = catalogModelProvider;
    _catalogModelControllerProvider = catalogModelControllerProvider;
    _atomXMLReaderFactory = atomXMLReaderFactory;
    // The reader and the content handler are built once and reused for every request, so reset
    // must run before each parse to clear the previous request's state.
    _xmlReader = _atomXMLReaderFactory.createAtomXMLReader();
    _catalogSinkContentHandler = new CatalogSinkContentHandler(_catalogModelProvider, _catalogModelControllerProvider, _atomXMLReaderFactory);
    _xmlReader.setAtomContentHandler(_catalogSinkContentHandler);
    _skipParsing = false;
  }

  /**
   * @see com.ibm.portal.resolver.data.XmlDataSink#parse(javax.xml.transform.Source, java.lang.String)
   */
  public DataSource parse(Source source, String mimetype) throws TransformerException, SAXException, IOException
  {
	//ignore source at DELETE case.
	if(_skipParsing)
		return new EmptyResponseDataSource();
	
    InputSource inputSource = getInputSource(source);

    // With no input source nothing is parsed, but the handler still supplies whatever response its
    // reset state holds.
    if (inputSource != null)
    {
      _xmlReader.parse(inputSource);
    }
    return _catalogSinkContentHandler.getResponseDataSource();
  }

  public void reset(URI requestURI, String method, Map<String, String[]> parameters, String mimeType, Context context) throws CatalogRESTMalformedUrlException {
	 
	  try {
		// Cleared first so that a flag left by an earlier DELETE never carries over to the next
		// request.
		_skipParsing = false;
		_catalogSinkContentHandler.reset(requestURI, method, parameters, mimeType, context);
		
		// Reads the method from the servlet request in the context, not the method argument, and
		// compares it case-insensitively.
		if(ContextUtil.getRequest(context).getMethod().equalsIgnoreCase("DELETE"))
			_skipParsing = true;
	} catch (Exception e) {
		// Every failure, including CatalogRESTMalformedUrlException from the handler, is wrapped
		// unchecked, so the declared checked exception never leaves this method.
		throw new RuntimeException(e);
	}
	  
  }
  @Override
	public void dispose() {
	}
}
