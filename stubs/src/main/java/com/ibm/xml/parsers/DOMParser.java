// Stand-in for the vendor XML parser's com.ibm.xml.parsers.DOMParser: Xerces' DOM parser.
package com.ibm.xml.parsers;

public class DOMParser extends NonValidatingDOMParser {
}
