// Stand-in for the vendor RDF library (com.ibm.rdf): rdf:li, one member of a container.
package com.ibm.rdf;

import java.io.PrintWriter;

public class RDFMember extends RDFObject {
  private String literal;
  private RDFObject node;

  public RDFMember(String literal) {
    this.literal = literal;
  }

  /** node is an RDFObject or a PropertiesContainer (an RDFDescription). */
  public RDFMember(Object node) {
    this.node = (RDFObject) node;
  }

  void print(PrintWriter out, String indent) {
    if (node == null) {
      out.println(indent + "<rdf:li>" + escape(literal) + "</rdf:li>");
    } else {
      out.println(indent + "<rdf:li>");
      node.print(out, indent + "  ");
      out.println(indent + "</rdf:li>");
    }
  }
}
