// Stand-in for the vendor RDF library (com.ibm.rdf): something that holds RDF properties.
package com.ibm.rdf;

public interface PropertiesContainer {
  void addProperty(RDFProperty property);

  RDFProperty[] getProperties();
}
