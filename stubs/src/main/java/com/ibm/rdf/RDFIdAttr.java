// Stand-in for the vendor RDF library (com.ibm.rdf): the rdf:ID attribute.
package com.ibm.rdf;

public class RDFIdAttr extends RDFAttr {
  public RDFIdAttr(String value) {
    super("ID", value);
  }
}
