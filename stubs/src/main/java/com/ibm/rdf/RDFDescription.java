// Stand-in for the vendor RDF library (com.ibm.rdf): rdf:Description, a list of properties.
package com.ibm.rdf;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

public class RDFDescription extends RDFObject implements PropertiesContainer {
  private RDFAttr attr;
  private List properties = new ArrayList();

  public RDFDescription() {
  }

  public RDFDescription(RDFAttr attr) {
    this.attr = attr;
  }

  public RDFDescription(RDFProperty[] props) {
    for (int i = 0; i < props.length; i++)
      addProperty(props[i]);
  }

  public void addProperty(RDFProperty property) {
    properties.add(property);
  }

  public RDFProperty[] getProperties() {
    return (RDFProperty[]) properties.toArray(new RDFProperty[properties.size()]);
  }

  void print(PrintWriter out, String indent) {
    out.println(indent + "<rdf:Description" + (attr == null ? "" : attr.toXML()) + ">");
    for (int i = 0; i < properties.size(); i++)
      ((RDFProperty) properties.get(i)).print(out, indent + "  ");
    out.println(indent + "</rdf:Description>");
  }
}
