/*
 * Matches a URL's external form against an optional include regex and an optional exclude regex,
 * using the Xerces RegularExpression engine. Both are compiled once in a constructor, either from
 * an XML element or from a single include string. matches accepts a URL only when the include
 * regex, if present, matches and the exclude regex, if present, does not.
 */
package com.ibm.gcs.component.config;

import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;
import org.apache.xerces.impl.xpath.regex.ParseException;
import org.apache.xerces.impl.xpath.regex.RegularExpression;

import java.net.URL;

import org.w3c.dom.Element;

/**
 * URL include or exclude pattern defined by regular expressions.
 * Attributes of the node are:
 * match="regex" (or regex, reg-ex), [nmatch=regex] (or nomatch, no-match),
 * [options=string].
 */

public class URLRegExPattern extends URLExcIncPattern {

  /**
   * Source text of the include and exclude patterns and the options they share. options stays null
   * when absent.
   */
  private String match = null;
  private String nmatch = null;
  private String options = null;

  private RegularExpression matchRegEx = null;
  private RegularExpression nmatchRegEx = null;

  private static final Logger logger =
    LoggerTree.getLogger("gcs.component.config.URLRegExPattern");

// constructor from XML.

  protected URLRegExPattern(Element pattern, CrawlPattern patterns,
    Config config) throws ConfigException {
    super(pattern, patterns, config);
    // Each pattern falls back through its alternate attribute names in turn. getAttribute returns
    // "" when an attribute is missing, hence the checks for empty strings.
    match = pattern.getAttribute("match");
    if (match==null || match.equals("")) match = pattern.getAttribute("regex");
    if (match==null || match.equals("")) match = pattern.getAttribute("reg-ex");

    nmatch = pattern.getAttribute("nmatch");
    if (nmatch==null||nmatch.equals("")) nmatch = pattern.getAttribute("nomatch");
    if (nmatch==null||nmatch.equals("")) nmatch = pattern.getAttribute("no-match");

    // At least one of match and nmatch must be given. The compilation steps that follow run
    // whenever this check passes.
    if (match==null || match.equals(""))
      if (nmatch==null||nmatch.equals("")) {
        throw new ConfigException("component.config.ConfigException.NO_REGEX_IN_URL_REGEX_PATTERN",
          patterns.getGroup().getName());
      }

      // The same options string applies to both expressions. An empty one is stored as null, which
      // also selects the error messages without options.
      options = pattern.getAttribute("options");
      if (options == null || options.equals("")) options = null;
      try {
        if (match != null && ! match.equals(""))
          matchRegEx = new RegularExpression(match, options, LoggerTree.getLocale());
      } catch (ParseException e) {
        // The error carries the group name, the parser message and the pattern, plus the options
        // when they were set.
        if (options == null) {
          throw new ConfigException("component.config.ConfigException.BAD_MATCH_IN_URL_REGEX_PATTERN",
            new Object[]{patterns.getGroup().getName(), e.getMessage(), match});
        } else {
          throw new ConfigException("component.config.ConfigException.BAD_MATCH_IN_URL_REGEX_PATTERN_WITH_OPTIONS",
            new Object[]{patterns.getGroup().getName(), e.getMessage(), match, options});
        }
      }
      try {
        if (nmatch != null && ! nmatch.equals(""))
          nmatchRegEx = new RegularExpression(nmatch, options, LoggerTree.getLocale());
      } catch (ParseException e) {
        if (options == null) {
          throw new ConfigException("component.config.ConfigException.BAD_NMATCH_IN_URL_REGEX_PATTERN",
            new Object[]{patterns.getGroup().getName(), e.getMessage(),
            nmatch});
        } else {
          throw new ConfigException("component.config.ConfigException.BAD_NMATCH_IN_URL_REGEX_PATTERN_WITH_OPTIONS",
            new Object[]{patterns.getGroup().getName(), e.getMessage(),
            nmatch, options});
        }
      }
  }

// constructor from string.

  protected URLRegExPattern(String match, CrawlPattern group,
    Config config) throws ConfigException {

    // No element exists here, so null goes to the superclass. options is still null at this point,
    // so the pattern compiles without options and a bad pattern always yields
    // BAD_MATCH_IN_URL_REGEX_PATTERN.
    super(null, group, config);
    this.match = match;
    this.nmatch = null;

    try {
      matchRegEx = new RegularExpression(match, options, LoggerTree.getLocale());
    } catch (ParseException e) {
      if (options == null) {
        throw new ConfigException("component.config.ConfigException.BAD_MATCH_IN_URL_REGEX_PATTERN",
          new Object[]{group.getGroup().getName(), e.getMessage(), match});

      } else {
        throw new ConfigException("component.config.ConfigException.BAD_MATCH_IN_URL_REGEX_PATTERN_WITH_OPTIONS",
          new Object[]{group.getGroup().getName(), e.getMessage(), match, options});
      }
    }
  }
  /**
   * @return true if there's a match in this regex for this URL.
   *    URL is never null.
   */

  public boolean matches(URL url) {
    if (matchRegEx != null) {
      // Both tests use toExternalForm, so the scheme, host, port, query and ref are all part of
      // the text being matched.
      if (! matchRegEx.matches(url.toExternalForm()))
        return false;
    }
    if (nmatchRegEx != null) {
      if (nmatchRegEx.matches(url.toExternalForm()))
        return false;
    }
    return true;
  }
}
