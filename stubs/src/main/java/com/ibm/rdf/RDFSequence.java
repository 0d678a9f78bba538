// Stand-in for the vendor RDF library (com.ibm.rdf): rdf:Seq.
package com.ibm.rdf;

public class RDFSequence extends RDFContainer {
  public RDFSequence() {
    super("Seq");
  }
}
