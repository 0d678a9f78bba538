// Stand-in for the vendor RDF library (com.ibm.rdf): an rdf container (Bag, Seq) of members.
package com.ibm.rdf;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

public abstract class RDFContainer extends RDFObject {
  private String tag;
  private List members = new ArrayList();

  RDFContainer(String tag) {
    this.tag = tag;
  }

  public void addMember(RDFMember member) {
    members.add(member);
  }

  void print(PrintWriter out, String indent) {
    out.println(indent + "<rdf:" + tag + ">");
    for (int i = 0; i < members.size(); i++)
      ((RDFMember) members.get(i)).print(out, indent + "  ");
    out.println(indent + "</rdf:" + tag + ">");
  }
}
