/*
 * Delegates URL matching to a UnaryPredicate whose class is named in the pattern element's class
 * attribute. The constructor instantiates that class once through its no-argument constructor, and
 * matches passes each URL to the predicate's execute method.
 */
package com.ibm.gcs.component.config;

import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;
import com.ibm.gcs.util.jdp.UnaryPredicate;

import java.net.URL;

import org.w3c.dom.Element;

public class URLPredicatePattern extends URLExcIncPattern {

  private UnaryPredicate upredicate;

  private static final Logger logger =
    LoggerTree.getLogger("gcs.component.config.URLExcIncPattern");



  URLPredicatePattern(Element pattern, CrawlPattern patterns,
    Config config) throws ConfigException {
    super(pattern, patterns, config);

    // A missing attribute comes back as "", which leads to NO_CLASS_IN_URL_PREDICATE_PATTERN. An
    // unknown class, or one without an accessible no-argument constructor, gives
    // BAD_URL_PREDICATE_PATTERN_CLASS. Both messages carry the crawl group's name.
    String className = pattern.getAttribute("class");
    if (className != null && ! className.equals("")) {
      try {
        upredicate = (UnaryPredicate) Class.forName(className).newInstance();
      } catch (ClassNotFoundException e) {
        throw new ConfigException(
          "component.config.ConfigException.BAD_URL_PREDICATE_PATTERN_CLASS",
          patterns.getGroup().getName(), className);
      } catch (InstantiationException e) {
        throw new ConfigException(
          "component.config.ConfigException.BAD_URL_PREDICATE_PATTERN_CLASS",
          patterns.getGroup().getName(), className);
      } catch (IllegalAccessException e) {
        throw new ConfigException(
          "component.config.ConfigException.BAD_URL_PREDICATE_PATTERN_CLASS",
          patterns.getGroup().getName(), className);
      }
    } else {
      throw new ConfigException(
        "component.config.ConfigException.NO_CLASS_IN_URL_PREDICATE_PATTERN",
        patterns.getGroup().getName());
    }
  }

  public UnaryPredicate getPredicate() {
    return upredicate;
  }

  /**
   * @return true if this pattern matches this url.  (url is never null).
   */

  public boolean matches(URL url) {

    // upredicate is always set once the constructor returns, so no null check is needed here.
    return upredicate.execute(url);
  }

}
