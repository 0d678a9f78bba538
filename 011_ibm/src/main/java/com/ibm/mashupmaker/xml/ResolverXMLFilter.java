/*
 * SAX XMLFilter that also resolves hrefs against a settable base URL.
 */
package com.ibm.mashupmaker.xml;

import org.xml.sax.XMLFilter;

public interface ResolverXMLFilter extends XMLFilter, URLResolver{}
