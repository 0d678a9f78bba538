package com.ibm.mm.webservices;

import java.io.StringWriter;

import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * XML helpers of the web services.
 */
class CMBWebSvcUtils
{
  /**
   * Serializes a DOM document as XML text; gives the exception text if it cannot be serialized.
   */
  static String DOM2String(Document document)
  {
    StringWriter writer = new StringWriter();
    try
    {
      TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(writer));
    }
    catch (TransformerException e)
    {
      return e.toString();
    }
    return writer.toString();
  }
}
