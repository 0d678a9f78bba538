// Stand-in for the vendor RDF library (com.ibm.rdf): the rdf:resource attribute.
package com.ibm.rdf;

public class RDFResourceAttr extends RDFAttr {
  public RDFResourceAttr(String value) {
    super("resource", value);
  }
}
