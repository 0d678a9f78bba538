/*
 * Creates data sinks for access-control content. Each newSink call builds a fresh AcXmlDataSink
 * around the shared Atom reader factory, resets it with the URI, mode, parameters, content type
 * and context, and returns it. A SAXException from that setup is rethrown as a
 * LocalizedIOException, so it reaches callers as the IOException the method declares.
 */
package com.ibm.mm.framework.rest.next.ac;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mm.framework.rest.next.exception.LocalizedIOException;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.DataSink;
import com.ibm.portal.resolver.data.DataSinkFactoryEx;
import com.ibm.mm.atom.AtomXMLReaderFactoryImpl;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import org.xml.sax.SAXException;

public class AcDataSinkFactory
  implements DataSinkFactoryEx {
  private static final String COPYRIGHT = 
    "Licensed Materials - Property of Example, " +
    ", " +
    "(C) " +
    "5724-U69 " +
    "Copyright Example Corp. " +
    "2008, 2010 " +
    "- All Rights reserved. " +
    "US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted " +
    "by GSA ADP Schedule Contract " + "with Example Corp.";
  /**
   * Fixed to the AtomXMLReaderFactoryImpl singleton in the constructor and handed to every sink
   * this factory creates.
   */
  protected final AtomXMLReaderFactory iAtomFactory;


  /**
   * Constructor 
   * FIXME: hard coded to WPS configuration
   */
  public AcDataSinkFactory() {
    iAtomFactory =
      AtomXMLReaderFactoryImpl.SINGLETON;
  }

  public DataSink newSink(URI uri, String mode,
                          Map<String, String[]> map,
                          String contentType,
                          Context ctx) throws IOException {
    try {
      // FIXME: Assume for now the content will be ATOM XML
      AcXmlDataSink ds = new AcXmlDataSink(iAtomFactory);
      ds.reset(uri, mode, map, contentType, ctx);
      return ds;
    } catch (SAXException e) {
      throw new LocalizedIOException(e);
    }
  }

}
