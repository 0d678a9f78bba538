// Stand-in for the vendor RDF library (com.ibm.rdf): the rdf:about attribute.
package com.ibm.rdf;

public class RDFAboutAttr extends RDFAttr {
  public RDFAboutAttr(String value) {
    super("about", value);
  }
}
