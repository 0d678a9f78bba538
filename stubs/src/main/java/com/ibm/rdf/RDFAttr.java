// Stand-in for the vendor RDF library (com.ibm.rdf): an rdf: attribute of a description or property.
package com.ibm.rdf;

public abstract class RDFAttr {
  private String name;
  private String value;

  RDFAttr(String name, String value) {
    this.name = name;
    this.value = value;
  }

  String toXML() {
    return " rdf:" + name + "=\"" + RDFObject.escape(value) + "\"";
  }
}
