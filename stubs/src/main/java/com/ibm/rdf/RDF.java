// Stand-in for the vendor RDF library (com.ibm.rdf): an RDF/XML document (rdf:RDF with its namespaces and nodes).
package com.ibm.rdf;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

public class RDF {
  private List namespaces = new ArrayList();
  private List objects = new ArrayList();

  /** Declares the namespace uri under the prefix. */
  public void addSchemaSpecs(String uri, String prefix) {
    namespaces.add(new String[] { uri, prefix });
  }

  /** object is an RDFObject or a PropertiesContainer (an RDFDescription). */
  public void addRDFObject(Object object) {
    objects.add(object);
  }

  public void Print(PrintWriter out) {
    out.println("<?xml version=\"1.0\"?>");
    out.print("<rdf:RDF");
    for (int i = 0; i < namespaces.size(); i++) {
      String[] ns = (String[]) namespaces.get(i);
      out.print("\n  xmlns:" + ns[1] + "=\"" + RDFObject.escape(ns[0]) + "\"");
    }
    out.println(">");
    for (int i = 0; i < objects.size(); i++)
      ((RDFObject) objects.get(i)).print(out, "  ");
    out.println("</rdf:RDF>");
    out.flush();
  }
}
