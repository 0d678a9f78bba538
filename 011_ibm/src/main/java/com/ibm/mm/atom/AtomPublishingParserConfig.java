/*
 * Builds the one shared configuration for the Atom Publishing vocabulary. It records attribute
 * orders matching startCollection(href, atts) and startCategories(fixed, scheme, href, atts), then
 * registers the methods declared by the publishing handler interface.
 */
package com.ibm.mm.atom;

import com.ibm.mashups.atom.AtomPublishingContentHandler;
import com.ibm.mashups.atom.Constants;
import com.ibm.mm.xml.ParserConfig;

public class AtomPublishingParserConfig extends ParserConfig implements Constants {
  public static final ParserConfig SINGLETON = new AtomPublishingParserConfig();

  private AtomPublishingParserConfig() {
    initParams();
    initMethods();
  };

  private void initMethods() {
    add(AtomPublishingContentHandler.class.getDeclaredMethods());
  }

  private void initParams() {
    initParam("collection", new String[] {"href" });
    initParam("categories", new String[] {"fixed", "scheme", "href" });
  }
}
