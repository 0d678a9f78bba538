// Stand-in for the vendor RDF library (com.ibm.rdf): prints a DOM document as XML (through Xerces' serializer).
package com.ibm.rdf;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;

import org.w3c.dom.Document;

public class DOMWriter {
  private boolean indent;
  private PrintWriter out;
  private String encoding;
  private String dtdSystemId;

  public DOMWriter(boolean indent) {
    this(indent, new PrintWriter(new OutputStreamWriter(System.out)), "UTF-8");
  }

  public DOMWriter(boolean indent, PrintWriter out, String encoding) {
    this.indent = indent;
    this.out = out;
    this.encoding = encoding;
  }

  /** Declares a DOCTYPE for the root element; only "SYSTEM" identifiers are used. */
  public void setDTD(String rootName, String kind, String systemId) {
    dtdSystemId = systemId;
  }

  public void print(Document doc) throws IOException {
    OutputFormat format = new OutputFormat(doc, encoding, indent);
    if (dtdSystemId != null)
      format.setDoctype(null, dtdSystemId);
    new XMLSerializer(out, format).serialize(doc);
    out.flush();
  }
}
