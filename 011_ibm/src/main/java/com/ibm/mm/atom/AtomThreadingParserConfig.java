/*
 * Builds the one shared configuration for the thread extension. It records the attribute order for
 * in-reply-to, registers the thread handler's declared methods, and maps the dash-free local name
 * back to the hyphenated element name.
 */
package com.ibm.mm.atom;

import com.ibm.mashups.atom.AtomThreadingContentHandler;
import com.ibm.mashups.atom.Constants;
import com.ibm.mm.xml.ParserConfig;

import java.lang.reflect.Method;

public class AtomThreadingParserConfig extends ParserConfig implements Constants {
  public static final ParserConfig SINGLETON = new AtomThreadingParserConfig();

  protected static String ATOM_THR_INREPLYTO_LOCAL_SHORT;

  private AtomThreadingParserConfig() {
    // This is set before initParams and initMethods run. getLocalName calls equals on it, so it
    // must already hold the dash-free name before any lookup.
    ATOM_THR_INREPLYTO_LOCAL_SHORT = "in-reply-to".replaceAll("-","");
    initParams();
    initMethods();
  };


  private void initMethods() {
    add(AtomThreadingContentHandler.class.getDeclaredMethods());
  }

  private void initParams() {
    initParam("in-reply-to", new String[] {"ref", "href", "source", "type"});
  }

  // Method names cannot contain '-', so the dash-free name is mapped back to the element name
  @Override
  protected String getLocalName(final String qName, final Method method) {
    String localName = super.getLocalName(qName, method);

    // Only an exact match becomes "in-reply-to". Any other name, such as "total", is returned as
    // it is.
    if(ATOM_THR_INREPLYTO_LOCAL_SHORT.equals(localName)) {
      return "in-reply-to";
    }

    return localName;
  }
}
