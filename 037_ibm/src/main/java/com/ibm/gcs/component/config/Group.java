/*
 * Builds one named group from its XML element. It requires a non-empty name, then creates a
 * CrawlPattern for each pattern element, gathers every pattern's URL seeds into one list, and
 * finally builds a SummarizerConfig. Patterns come from direct crawler-config children, or else
 * from the children of a crawl-pattern-list or url-pattern-list element. A group with no patterns
 * at all is a ConfigException.
 */
package com.ibm.gcs.component.config;

import com.ibm.gcs.parsetools.xml.XmlParseTree;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.util.List;
import java.util.Vector;

import org.w3c.dom.Element;

public class Group {

  protected Group(Element element, Config config) throws ConfigException {
    this.element = element;
    this.config = config;
    this.configTree = (XmlParseTree) config.getParseTree();

    name = element.getAttribute("name");
    if (name == null || name.equals("")) {
      throw new ConfigException("component.config.ConfigException.NO_GROUP_NAME");
    }
    
    initCrawlPatterns();
    initSummarizerConfig();
  }

  /**
   * Each CrawlPattern receives its position in the list as its index.
   */
  private void initCrawlPatterns() throws ConfigException {
    List patternList = configTree.findChildren(element, "crawler-config");
    if (patternList.isEmpty()) {
      Element crawlPatternListElement = configTree.find(element, "crawl-pattern-list");
      // crawl-pattern-list is preferred over url-pattern-list.
      if (crawlPatternListElement==null) crawlPatternListElement = configTree.find(element, "url-pattern-list");
      if (crawlPatternListElement==null) throw new ConfigException("component.config.ConfigException.NO_CRAWL_PATTERN_LIST", name);
      patternList = configTree.getElementChildren(crawlPatternListElement);
    }

    int size = patternList.size();
    // Catches a pattern-list element that exists but has no element children.
    if (size == 0) throw new ConfigException("component.config.ConfigException.NO_CRAWL_PATTERN_LIST", name);

    crawlPatterns = new CrawlPattern[size];
    urlSeeds = new Vector();
    for (int i=0; i<size; i++) {
      crawlPatterns[i] = new CrawlPattern((Element) patternList.get(i), this, i,config);
      URLSeed[] seeds = crawlPatterns[i].getURLSeeds();
      // Seeds are appended in pattern order: patterns with 2 and 3 seeds give 5 entries, starting
      // with the first pattern's seeds.
      for (int j=0; j<seeds.length; j++) {
        urlSeeds.addElement(seeds[j]);
      }
    }
  }
  
  private void initSummarizerConfig() throws ConfigException {
    Element summarizerConfigElement = configTree.find(element, "summarizer-config");
    // The summarizer-config element is passed as found, even when absent.
    summarizerConfig = new SummarizerConfig(summarizerConfigElement, this,config);
  }

  // --- getters ---

  public String getName() {
    return name;
  }
  
  public CrawlPattern[] getCrawlPatterns() {
    return crawlPatterns;
  }
  
  public SummarizerConfig getSummarizerConfig() {
    return summarizerConfig;
  }

  public Config getConfig() {
    return config;
  }
  
  // -- FIELDS --
 
  private Element element;
  private Config config;
  private XmlParseTree configTree;
  
  private String name;
  
  private CrawlPattern[] crawlPatterns;
  private Vector urlSeeds;
  private SummarizerConfig summarizerConfig;
  
  // constants
  
  private final static Logger logger = LoggerTree.getLogger("gcs.component.config.Group");
  
  private static final String copyright =	
    "Licensed Materials - Property of Examplecorp\n" + 
		"Examplecorp Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" + 
		"(c ) Copyright Examplecorp 1998,2002.  All Rights Reserved.\n" + 
		"US Government Users Restricted Rights -\n" + 
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" + 
    "Contract with Examplecorp";  
}
