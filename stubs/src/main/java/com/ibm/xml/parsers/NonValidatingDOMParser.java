// Stand-in for the vendor XML parser's com.ibm.xml.parsers.NonValidatingDOMParser: Xerces' DOM parser, validation off.
package com.ibm.xml.parsers;

public class NonValidatingDOMParser extends org.apache.xerces.parsers.DOMParser {
}
