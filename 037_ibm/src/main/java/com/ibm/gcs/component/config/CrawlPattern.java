package com.ibm.gcs.component.config;

import com.ibm.gcs.parsetools.xml.XmlParseTree;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.net.MalformedURLException;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * A Crawl-pattern is a collection of seeds, content type patterns, include patterns,
 * and exclude patterns.
 * An include pattern is always added for each of the seeds defined for the
 * crawl pattern.
 * The crawl pattern also keeps a map of seed authentication, keyed by
 * host name to a base path and a PasswordAuthentication object. This
 * matches any URL for that host as long as its path starts with the
 * base path.
 */
public class CrawlPattern {
  private XmlParseTree configTree;
  private Element element;
  private Group group;
  private Config config;
  private List urlSeeds = new ArrayList();
  private List contentTypePatterns = new ArrayList();
  private List excludePatterns = new ArrayList();
  private List includePatterns = new ArrayList();
  private Map authMap = new HashMap(); // base path PasswordAuthentication keyed by host name
  /**
   * -1 means no recursion depth was set. It is also the lowest value initRecursionDepth accepts.
   */
  private int depth = -1; 
  private int index; //the index of the crawl-pattern element

  // Logger
  private static final Logger logger =
    LoggerTree.getLogger("gcs.component.config.CrawlPattern");

  /**
   * Create a CrawlPattern identified by an Element descriptor in the parse tree.
   *
   * @param  e  the Element (in parse tree)
   */
  protected CrawlPattern(Element e, Group group, int index, Config config) throws ConfigException {
    this.config = config;
    this.element = e;
    this.group = group;
    this.configTree = (XmlParseTree)config.getParseTree();
    this.index = index;
    // Seeds must be read before include patterns, because initIncludePatterns appends one name
    // pattern per seed already in urlSeeds.
    initRecursionDepth();
    initSeeds();
    initContentTypePatterns();
    initExcludePatterns();
    initIncludePatterns();
  }

  /**
   * Return the index of the crawl pattern for present XML group file.
   */
  public int getIndex()
  {
      return index; 
  } 

  /**
   * Initialize the recursion-depth for this crawl pattern.
   */
  private void initRecursionDepth() throws ConfigException {
    // A DOM element returns an empty string for an absent attribute, so a missing recursion-depth
    // leaves depth at -1.
    String value = element.getAttribute("recursion-depth").trim();;
    if ((value != null) && (!value.equals(""))) {
      try {
        depth = Integer.parseInt(value);
      }
      catch(NumberFormatException e) {
        throw new ConfigException(
            "component.config.ConfigException.BAD_RECURSION_DEPTH", value, group.getName());
      }
      // "0" and "-1" are accepted, but "-2" and lower are rejected with the same error as
      // non-numeric text.
      if(depth < -1)
        throw new ConfigException(
            "component.config.ConfigException.BAD_RECURSION_DEPTH", value, group.getName());
    }
  }

  /**
   * Initialize the seeds for this crawl pattern.
   */
  private void initSeeds() throws ConfigException {
    Element seedList = configTree.findChild(element, "seed-list");
  
    // A missing seed-list is an error, while a present but empty one yields a pattern with no
    // seeds.
    if (seedList == null) {
      // If no seeds are found then something is wrong
      throw new ConfigException(
        "component.config.ConfigException.NO_SEED_LIST", group.getName());
    }

    List list = configTree.getElementChildren(seedList);
    int numSubnodes = list.size();
  
    for (int i = 0; i < list.size(); i++) {
      Element element = (Element)list.get(i);
      URLSeed seed = new URLSeed(element, config);
      if (logger.info) logger.info("component.config.CrawlPattern.INIT_SEED_URL", seed.getURLString());
      // The seed is kept even if its URL later fails to parse for authentication.
      urlSeeds.add(seed);
      
      // have a URL, does this seed have authentication?
      if (seed.hasAuthentication()) {
        try {
          URL url = new URL(seed.getURLString());
          
          // get the path without the filename part
          String path = url.getPath();
          int lastSlash = path.lastIndexOf('/');
          if (lastSlash != -1) path = path.substring(0, lastSlash);
          
          // The map is keyed by host alone, so a later authenticated seed on the same host
          // replaces the earlier entry.
          authMap.put(url.getHost(), new Object[] { path, seed.getAuthentication() });
        } catch (MalformedURLException e) {
          // that's okay ....
        }
      }
    }
  }
  
  /**
   * Initialize the content-type-pattern-list patterns for this crawl pattern.
   */
  private void initContentTypePatterns() throws ConfigException {
    // If there is no content-type-pattern-list, i.e., no patterns, just do nothing.
    // This is a perfectly legitimate situation, we just don't restrict the content type
    // at all.
    Element rs = configTree.findChild(element, "content-type-pattern-list");
  
    if (rs != null) {
      List list = configTree.getElementChildren(rs);
      int numSubnodes = list.size();
    
      // For each Element in the content-type-pattern-list, make a URLNamePattern object.
      for (int i = 0; i < numSubnodes; i++) {
        Element Esubnode = (Element)list.get(i);
        String elementName = Esubnode.getTagName();
      
        // Content-type patterns accept only url-name-pattern; any other tag is an error.
        if (elementName.equals("url-name-pattern")) {
          contentTypePatterns.add(new URLNamePattern(Esubnode, this, config));
        }
        else {
          throw new ConfigException(
              "component.config.ConfigException.UNKNOWN_INC_EXC_PATTERN", elementName, group.getName());
        }
      }
    }
  }
  
  /**
   * Initialize the explicit exclude patterns for this crawl pattern.
   */
  private void initExcludePatterns() throws ConfigException {
    // If there is no <exclude-pattern-list> node then just leave the exclude pattern list empty.
    // This is a perfectly legitimate situation.
    Element rs = configTree.findChild(element, "exclude-pattern-list");
  
    if (rs != null) {
      List list = configTree.getElementChildren(rs);
      int numSubnodes = list.size();
    
      // For each Element in the exclude-pattern-list, make a URL[pie]Pattern object.
      for (int i = 0; i < numSubnodes; i++) {
        Element Esubnode = (Element)list.get(i);
        String elementName = Esubnode.getTagName();
      
        if (elementName.equals("url-name-pattern"))
          excludePatterns.add(new URLNamePattern(Esubnode, this, config));
        else
          if (elementName.equals("url-obj-pattern"))
            excludePatterns.add(new URLObjPattern(Esubnode, this, config));
          else
            if (elementName.equals("url-regex-pattern"))
              excludePatterns.add(new URLRegExPattern(Esubnode, this, config));
            else
              if (elementName.equals("predicate") || elementName.equals("url-predicate-pattern"))
                excludePatterns.add(new URLPredicatePattern(Esubnode, this, config));
              else
                throw new ConfigException(
                  "component.config.ConfigException.UNKNOWN_INC_EXC_PATTERN", elementName, group.getName());
      }
    }
  }


  /**
   * Initialize the explicit include patterns for this crawl pattern.
   */
  private void initIncludePatterns() throws ConfigException {
    // If there is no include-pattern-list, only the seed patterns are added
    Element rs = configTree.findChild(element, "include-pattern-list");
  
    if (rs != null) {
      List list = configTree.getElementChildren(rs);
      int numSubnodes = list.size();
      
      // For each Element in the include-pattern-list, make a URL[pie]Pattern object.
      for (int i = 0; i < numSubnodes; i++) {
        Element Esubnode = (Element)list.get(i);
        String elementName = Esubnode.getTagName();
      
        if (elementName.equals("url-name-pattern")) {
          includePatterns.add(new URLNamePattern(Esubnode, this, config));
        }
        else {
          if (elementName.equals("url-obj-pattern")) {
            includePatterns.add(new URLObjPattern(Esubnode, this, config));
          }
          else {
            if (elementName.equals("url-regex-pattern")) {
              includePatterns.add(new URLRegExPattern(Esubnode, this, config));
            }
            else {
              if (elementName.equals("predicate") || elementName.equals("url-predicate-pattern")) {
                includePatterns.add(new URLPredicatePattern(Esubnode, this, config));
              }
              else {
                throw new ConfigException(
                    "component.config.ConfigException.UNKNOWN_INC_EXC_PATTERN",
                    elementName, group.getName());
              }
            }
          }
        }
      }
    }
  
    // Lastly, make an include pattern for each seed
    // A URLNamePattern is automatically added for each seed
    for (int i = 0; i < urlSeeds.size(); i++) {
      // Seed patterns always follow the explicit include patterns. With any seed present, the
      // include list is therefore never empty.
      includePatterns.add(new URLNamePattern(((URLSeed)urlSeeds.get(i)).getURLString(), 
                          this, config));
    }
  }

  /**
   * Add a seed to this crawl pattern. This will create an include pattern which
   * will match the string of the URL of this seed.
   * 
   * @param seed
   * @throws ConfigException
   */
  public void addSeed(String seed) throws ConfigException {
    // Seeds added here get no entry in authMap, so getAuthentication never applies to them.
    URLSeed urlSeed = new URLSeed(seed);
    if (logger.info) logger.info("component.config.CrawlPattern.ADDING_SEED_URL", urlSeed.getURLString());
    urlSeeds.add(urlSeed);
    // The pattern is built from the raw string, not from urlSeed.getURLString().
    includePatterns.add(new URLNamePattern(seed, this, config));
  }
  
  /**
   * Add an include pattern to this crawl pattern. The pattern is
   * added as a URLRegExPattern.
   * 
   * @param patternString
   * @throws ConfigException
   */
  public void addIncludePattern(String patternString) throws ConfigException {
    // Unlike addSeed, this adds only a regular-expression include pattern, with no seed.
    URLRegExPattern pattern = new URLRegExPattern(patternString, this, config);
    if (logger.info) logger.info("component.config.CrawlPattern.ADDING_PATTERN", patternString);
    includePatterns.add(pattern);
  }
 
  /**
   * Get the group for this pattern.
   * 
   * @return owner Group.
   */
  public Group getGroup() {
    return group;
  }
  
  /**
   * Get the recursion depth of the CrawlPattern, -1 if none is set.
   */
  public int getRecursionDepth() {
    return depth;
  }

  /**
   * Get the seeds for this crawl pattern
   */
  public URLSeed[] getURLSeeds() {
    // Each getter returns a new array, so changing it does not change this pattern's lists.
    return (URLSeed[])urlSeeds.toArray(new URLSeed[urlSeeds.size()]);
  }

  /**
   * Get the content type patterns for this crawl pattern.
   */
  public URLNamePattern[] getContentTypePatterns() {
    return (URLNamePattern[])contentTypePatterns.toArray(new URLNamePattern[contentTypePatterns.size()]);
  }

  /**
   * Does this crawl pattern have the content type patterns explicitly set.
   */
  public boolean hasContentTypePatternList() {
    // False both when the list element is absent and when it is present but empty.
    return contentTypePatterns.size() > 0;
  }

  /**
   * Get the exclude patterns for this crawl pattern, if any.
   */
  public URLExcIncPattern[] getExcludePatterns() {
    return (URLExcIncPattern[])excludePatterns.toArray(new URLExcIncPattern[excludePatterns.size()]);
  }

  /**
   * Does this crawl pattern have the exclude patterns explicitly set.
   */
  public boolean hasExcludePatternList() {
    return excludePatterns.size() > 0;
  }

  /**
   * Get the include patterns for this crawl pattern.
   */
  public URLExcIncPattern[] getIncludePatterns() {
    return (URLExcIncPattern[])includePatterns.toArray(
        new URLExcIncPattern[includePatterns.size()]);
  }

  /**
   * Does this crawl pattern have the include patterns explicitly set.
   */
  public boolean hasIncludePatternList() {
    // True whenever any seed exists, because of the seed patterns, so it does not show whether an
    // include-pattern-list was given.
    return includePatterns.size() > 0;
  }
  
  /**
   * Returns a PasswordAuthentication object for a URL to be fetched, based on the rules set up
   * with seeds for this crawl pattern. If seeds added dynamically and they require authentication,
   * these rules are not applied to this function.
   * 
   * @param url URL to fetch
   * @return PasswordAuthentication object if one applies, null otherwise
   */
  public PasswordAuthentication getAuthentication(URL url) {
    Object[] hostRec = (Object[])authMap.get(url.getHost());
    // The match is a plain string prefix test: base "/a/b" matches "/a/b/x" and also "/a/bc". The
    // host must equal the seed's host string exactly.
    if (hostRec != null && url.getPath().startsWith((String)hostRec[0])) {
      return (PasswordAuthentication)hostRec[1];
    } else {
      return null;
    }
  }
}
