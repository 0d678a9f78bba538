// Stand-in for the vendor RDF library (com.ibm.rdf): a property: a named literal, resource or nested node.
package com.ibm.rdf;

import java.io.PrintWriter;

public class RDFProperty extends RDFObject {
  private String name;
  private String literal;
  private RDFObject node;
  private RDFAttr attr;

  public RDFProperty(String name, String literal) {
    this.name = name;
    this.literal = literal;
  }

  /** node is an RDFObject or a PropertiesContainer (an RDFDescription). */
  public RDFProperty(String name, Object node) {
    this.name = name;
    this.node = (RDFObject) node;
  }

  public RDFProperty(String name, RDFAttr attr) {
    this.name = name;
    this.attr = attr;
  }

  public String getName() {
    return name;
  }

  /** The literal String, the nested node or the attribute. */
  public Object getValue() {
    return literal != null ? literal : node != null ? (Object) node : attr;
  }

  void print(PrintWriter out, String indent) {
    if (attr != null) {
      out.println(indent + "<" + name + attr.toXML() + "/>");
    } else if (node != null) {
      out.println(indent + "<" + name + ">");
      node.print(out, indent + "  ");
      out.println(indent + "</" + name + ">");
    } else {
      out.println(indent + "<" + name + ">" + escape(literal) + "</" + name + ">");
    }
  }
}
