package com.ibm.gcs.component.config;

import com.ibm.gcs.parsetools.ParseTreeModel;
import com.ibm.gcs.parsetools.ParsingException;
import com.ibm.gcs.parsetools.xml.XmlParseTree;
import com.ibm.gcs.parsetools.xml.XmlParser;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Class Config provides an interface for obtaining configuration data.
 * 
 * Configuration data can be found in a configuration file.  It can also be found in other non-persistent 
 * information sources.  How a Config gets instantiated determines from where it gets its configuration data.
 * 
 */
public class Config {
  // parse tree
  private XmlParseTree configTree; //the parse tree of the data
  
  // map of groups keyed by group name
  private Map groupMap = new HashMap();
  
  // globals node
  private Globals globals = null;
  
  // name describing or naming the file or source from which the config came
  private String name;
  
  // iterator for warning messages that come from the parser
  private Iterator parserWarnings;  
  
  // message logger
  private final transient Logger logger =
      LoggerTree.getLogger("gcs.component.config.Config"); 
  
  // status logger for status and warning messages only
  // DO NOT USE FOR DEBUG OR ERROR MESSAGES
  private final transient Logger statusLogger =
      LoggerTree.getLogger("gcs.status.config.Config"); 
  
  // log information can be output as status
  static {
    // Sets up the shared "gcs.status" logger once per class load so that status messages go to
    // standard output as bare text, one per line. If attaching System.out fails, the error is
    // ignored and the priority is still set to info.
    Logger statusLogger =
      LoggerTree.getLogger("gcs.status");    
    try {
      statusLogger.setLogFile("System.out", "%m\n");
    }
    catch (IOException ioEx) {
      // no problem
    }
    statusLogger.setPriority("info");
  }

  /**
   * Config constructor.
   *  Initialize this Config from a raw configuration file.
   *  The specified file will be parsed thus it must be well formed,
   *  i.e., it must match the grammar.
   *
   * @param filename the filename (including path) of the configuration file.
   *
   * @exception ConfigException if there are any errors configuring the Config.
   */  
  public Config(String filename) throws ConfigException {
    // The file name is logged before the file is opened, so it appears even when the file is
    // missing.
    statusLogger.info("component.config.Config:CONFIG_FILENAME", filename);
    
    // try to create a file from the filename provided and create an input stream based on that.
    // if that doesn't work, throw ConfigException
    try {
      File file = new File(filename);
      
      // Stays null if the path cannot be turned into a URL; parsing then goes ahead without a base
      // for resolving file-relative references.
      String systemIdString = null; 
      try {
        systemIdString = file.toURL().toExternalForm();
      } catch (MalformedURLException e) {
      }
      
      // Only the last path component becomes the config name, so "conf/a.xml" is named "a.xml".
      init(file.getName(), parseStream(systemIdString, new FileInputStream(file)));
      
      // Parser warnings are logged only after init succeeds; if building globals or groups throws,
      // they are not logged.
      logParserWarnings();
    }
    catch(FileNotFoundException e) {
      // Only a missing or unopenable file maps to CONFIG_NOT_FOUND; ConfigExceptions from parsing
      // or init pass through unchanged.
      if(logger.debug) {
        logger.debug("Config file not found: " + filename);
        logger.debug(e);
      }
      throw new ConfigException("component.config.ConfigException.CONFIG_NOT_FOUND",
          filename);
    }
  }

  /**
   * Config constructor.
   *  Creates a Config from a base configuration file and adds values for
   *  seed and include patterns. This can be useful in the case where the config
   *  file acts as a template.
   *
   * @param filename String - path to the config file
   * @param seeds List - seeds to add to the config, in addition to the ones already there
   * @param includes List - include patterns to add to the config, in addition to the ones already there
   * @exception ConfigException
   */  
  public Config(String filename, List seeds, List includes) throws ConfigException {
    this(filename);
    
    // Both lists must be non-null and hold Strings. Every entry goes to the first crawl pattern of
    // getGroups()[0] only.
    for (int i = 0; i < seeds.size(); i++) {
      addSeed((String) seeds.get(i));
    }
    
    for (int i = 0; i < includes.size(); i++) {
      addIncludePattern((String) includes.get(i));
    }
  }

  /**
   * Config constructor.
   *  Initialize this Config from a stream.  For example, the stream could
   *  be a string which represents a configuration file, or it could be
   *  any other stream.
   *
   * @param name A name to identify the configuration.
   * @param stream the stream from which to create the configuration.
   *
   * @exception ConfigException if there are any errors configuring the Config.
   */
  public Config(String name, InputStream stream) throws ConfigException {
    // A null system id is allowed here, so relative references in the stream have no base to
    // resolve against.
    init(name, parseStream(null, stream));
    
    // parser sends warnings back from the parse, log them
    logParserWarnings();
  }
  
  /**
   * Adds a seed (i.e. url seed) to be included in the configuration
   * @param seed String that is a valid url
   * @throws ConfigException if there are any errors adding the seed
   */
  public void addSeed(String seed) throws ConfigException {
    // initGroups guarantees at least one group, so index 0 exists. Because groups sit in a
    // HashMap, which group is "first" is unspecified when there are several. A group with no crawl
    // patterns makes the next line throw ArrayIndexOutOfBoundsException.
    Group group = getGroups()[0];
    CrawlPattern crawlPattern = group.getCrawlPatterns()[0];
    crawlPattern.addSeed(seed);
  }

  /**
   * Adds a URL include pattern to be part of the configuration
   * @param patternString String that is a regular expression
   * @throws ConfigException if there are any errors adding the include pattern
   */
  public void addIncludePattern(String patternString) throws ConfigException {
    // Same target as addSeed: the first crawl pattern of an arbitrary group when several exist.
    Group group = getGroups()[0];
    CrawlPattern crawlPattern = group.getCrawlPatterns()[0];
    crawlPattern.addIncludePattern(patternString);
  }
  
  /**
   * Regardless of how Config is instantiated, initialize the config object from the parse tree.
   * 
   * @param name Name of the CML file or name that describes the source of the CML.
   * @param parseTree Parse tree derived from the parsed CML, providing the data to initialize with.
   * @throws ConfigException
   */
  private void init(String name, ParseTreeModel parseTree) throws ConfigException {
    this.name = name;
    this.configTree = (XmlParseTree)parseTree;
    
    // get the globals for this config
    Element rootElement = (Element)configTree.getRoot();
    // May be null when there is no globals element; it is passed to Globals unchanged.
    Element globalsElem = configTree.find(rootElement, "globals");
    // Globals is set before the groups are built, so Group constructors receive a Config whose
    // getGlobals already returns it.
    globals = new Globals(globalsElem, this);
    
    // initialize the groups
    initGroups();
  }

  /**
   * Create a parse tree by parsing a stream.
   * The stream must match the CML grammar.
   *
   * @param systemId the name of the associated file, to help resolve
   * file-relative references.
   *
   * @param stream the stream from which to create the parse tree.
   *
   * @exception ConfigException if there are any errors creating the parse tree.
   */
  private ParseTreeModel parseStream(String systemId, InputStream stream) throws ConfigException {
    // validating parser
    XmlParser parser = new XmlParser();
    // The parser validates and stops at the first fatal error, so the input must match the
    // grammar. Non-fatal problems come back through the message iterator instead.
    parser.setContinueAfterFatalError(false);
    parser.setValidating(true);
    ParseTreeModel parseTree = null;
    
    try {
      // SAX input source is the stream and systemId
      InputSource is = new InputSource(stream);
      is.setSystemId(systemId);
      
      // parse tree from parser and then check for parser warnings
      parseTree = (XmlParseTree)parser.Parse(is);
      // The iterator is kept in a field and consumed by logParserWarnings, so a second logging
      // pass finds nothing.
      parserWarnings = parser.getErrorMessageIterator();
      if (parserWarnings != null && parserWarnings.hasNext()) {
        if (statusLogger.warn) statusLogger.warn("component.config.Config:PARSER_HAS_WARNINGS");
      }
    } catch (ParsingException E) {
      // The parser's message text becomes the ConfigException message key.
      throw new ConfigException(E.getMessage());
    }
    
    // return the parse tree
    return parseTree;
  }

  /**
   * Assuming there are parserWarnings, log them
   */
  private void logParserWarnings() {
    // if no iterator at all, no warnings, we're done
    if (parserWarnings == null) return;

    // for each warning, log it
    while (parserWarnings.hasNext()) {
      logger.warn("component.config.Config:PARSER_WARNING",  parserWarnings.next());
    }
  }
  
  /**
   * Return the name of the source of the configuration.
   */
  public String getName() {
    return name;
  }

  /**
   * Return the parse tree (parse tree) used for the config.
   */
  public ParseTreeModel getParseTree() {
    return configTree;
  }

  /**
   * Initialize all the groups represented by the internal parse tree.
   * 
   * @exception ConfigException
   */
  private void initGroups() throws ConfigException {
    // A missing group-list and an empty one are both reported as NO_GROUPS.
    Element ruleList = configTree.find((Element)configTree.getRoot(), "group-list");    
    if (ruleList == null) {
      throw new ConfigException("component.config.ConfigException.NO_GROUPS");
    }
    
    List list = configTree.getElementChildren(ruleList);
    int numNodes = list.size();
    if (numNodes < 1) {
      throw new ConfigException("component.config.ConfigException.NO_GROUPS");
    }
    
    // add all groups in the node to the map of groups
    for (int i = 0; i < numNodes; i++) {
      Element groupNode = (Element)list.get(i);
      
      Group group = new Group(groupNode, this);
      // put returns the group it replaced, so a non-null result means two groups share a name.
      if (groupMap.put(group.getName(), group) != null) {
        throw new ConfigException("component.config.ConfigException.GROUP_NOT_UNIQUE",
            group.getName()); 
      }
    }
  }

  /**
   * Get the groups defined by this configuration.
   */
  public Group[] getGroups() {
    // Returns a new array on each call. Its order follows the HashMap, not the document.
    return (Group[])groupMap.values().toArray(new Group[groupMap.size()]);
  }

  /**
   * Get the named group defined by this configuration.
   * Return null if no such group exists.
   */
  public Group getGroup(String name) {
    // Null for an unknown name.
    return (Group)groupMap.get(name);
  }

  /**
   * Return the globals defined by this configuration.
   */
  public Globals getGlobals() {
    return globals;
  }

  /**
   * Creates the specified config, then writes out the parse tree.
   */
  public static void main(String[] args) {
    try {
      if (args.length < 1) {
        System.out.println("com.ibm.gcs.component.config.Config <file-name>");
        return;
      }
    
      Config config = new Config(args[0]);
      XmlParseTree parseTree = (XmlParseTree)config.getParseTree();
      System.out.println("*****");
      PrintWriter writer = new PrintWriter(System.out);
      parseTree.serialize(writer);
    }
    catch(Exception E) {
      System.out.println("Exception caught:  " + E.getMessage());
      E.printStackTrace();
      // Any failure, including a missing argument file, ends the process with status -1.
      System.exit(-1);
    }
  }
}
