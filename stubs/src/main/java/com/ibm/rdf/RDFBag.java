// Stand-in for the vendor RDF library (com.ibm.rdf): rdf:Bag.
package com.ibm.rdf;

public class RDFBag extends RDFContainer {
  public RDFBag() {
    super("Bag");
  }
}
