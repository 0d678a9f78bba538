// Stand-in for the vendor RDF library (com.ibm.rdf): a node of an RDF/XML document.
package com.ibm.rdf;

import java.io.PrintWriter;

public abstract class RDFObject {

  abstract void print(PrintWriter out, String indent);

  static String escape(String s) {
    if (s == null)
      return "";
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        default:
          if (c < 0x20 && c != '\t' && c != '\n' && c != '\r')
            sb.append(' ');
          else
            sb.append(c);
      }
    }
    return sb.toString();
  }
}
