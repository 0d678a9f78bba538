/*
 * Reads the crawler's global settings from a globals XML element and turns them into typed values,
 * process-wide state and shared objects. The constructor runs one init step per area in a fixed
 * order: locale, performance limits, file pools, URL pool, system properties, HTTP proxy, cookies,
 * monitors and loggers. Each step reads attributes, keeps the field default when an attribute is
 * empty, and throws ConfigException on unparsable or out-of-range input. Several steps write
 * static or process-wide state, such as system properties, proxy and cookie settings on
 * GCSHttpConnection, logger priorities and timeouts, so a later instance can overwrite what an
 * earlier one set. Getters then expose the results.
 */
package com.ibm.gcs.component.config;

import com.ibm.gcs.component.NLSException;
import com.ibm.gcs.netutil.GCSHttpConnection;
import com.ibm.gcs.parsetools.xml.XmlParseTree;
import com.ibm.gcs.urlpool.URLCollection;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;
import com.ibm.gcs.util.filepool.FilePool;
import com.ibm.gcs.util.filepool.FilePoolFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Globals {
  private static Logger logger = LoggerTree.getLogger("gcs.component.config.Globals");
  private static Logger statusLogger = LoggerTree.getLogger("gcs.status.config.Globals");


  /**
   * Builds every setting in one pass. A ConfigException from any step stops construction, but
   * global side effects from the steps before it stay in place.
   */
  protected Globals(Element element, Config config) throws ConfigException {
    this.config = config;
    configTree = (XmlParseTree) config.getParseTree();
    this.element = element;

    // With no globals element, an empty one is created so every getAttribute returns the empty
    // string and each init step keeps its defaults.
    if (element == null) {
      statusLogger.warn("component.config.Globals:NO_GLOBALS");
      this.element = configTree.getDocument().createElement("globals");
    }
    
    // Locale is pushed to LoggerTree and NLSException before any other step can log or throw.
    initLocale();
    initPerformanceControls();    
    initFilePools();
    // URLPoolConfig receives this object while it is still being built. Locale, performance
    // limits, file pools and maxURLs are set by then; properties, proxy, cookies, monitors and
    // loggers are not.
    initURLPool();
    initProperties();
    // Must follow initProperties, because the proxy host and port are read from system properties
    // that the props file or the system-properties element may have just set.
    initHttpProxy();
    initCookies();
    initMonitors();
    // Loggers are configured last, so the log file and priorities apply only from here on.
    initLoggers();
    
  }

  // --- PROPERTIES conf ---

  private String propsFileName = null;
  /**
   * Name/value pairs from the system-properties element, which are also copied into the JVM system
   * properties; stays null when that element is absent.
   */
  private Map systemProperties = null;
  private boolean cookiesEnabled = false;

  /**
   * Loads an optional props-file into the JVM system properties, then applies system-properties
   * children on top, so an inline entry overrides the same key from the file.
   */
  private void initProperties() throws ConfigException {
    String attrName = "props-file";
    String attrVal = element.getAttribute(attrName);
    if (attrVal != null && !attrVal.equals("")) {
      propsFileName = attrVal;
    }
    
    if (propsFileName != null && !propsFileName.equals("")) {
      try {
        // The stream is closed in finally so a failed load does not leave the file open. A missing
        // file and any other read error map to two different ConfigException keys.
        FileInputStream inputStream = new FileInputStream(propsFileName);
        try {
          System.getProperties().load(inputStream);
        } finally {
          inputStream.close();
        }
      } catch (FileNotFoundException ex) {
        if (logger.debug) logger.debug(ex);
        throw new ConfigException("component.config.ConfigException.PROPS_FILE_NOT_FOUND", propsFileName);
      }
      catch (Exception ex) {
        if (logger.debug) logger.debug(ex);
        throw new ConfigException("component.config.ConfigException.CANT_READ_PROPS_FILE", propsFileName);
      }
    }

    Element systemPropertiesElement = configTree.findChild(element, "system-properties");
    if (systemPropertiesElement != null) {
      List sysProps = configTree.findChildren(systemPropertiesElement, "property");
      // Children named property are preferred; param children are read only when no property child
      // exists.
      if (sysProps == null || sysProps.size() == 0) {
        sysProps = configTree.findChildren(systemPropertiesElement, "param");
      }
      systemProperties = new HashMap(sysProps.size());

      for (int i = 0; i < sysProps.size(); i++) {
        Element property = (Element) sysProps.get(i);

        String key = property.getAttribute("name");
        String value = property.getAttribute("value");
        // Entries with an empty name or an empty value are skipped, so a property cannot be set to
        // the empty string here.
        if (key != null && !key.equals("") && value != null && !value.equals("")) {
          systemProperties.put(key, value);
          System.getProperties().setProperty(key, value);
        }
      }
    }
  }

  /**
   * proxyHost wins over http.proxyHost, and proxyPort over http.proxyPort. With a host set and no
   * port, the port is 80; a non-numeric port such as "80a" throws. With no host, GCSHttpConnection
   * is left untouched.
   */
  private void initHttpProxy() throws ConfigException {
    String proxyHost = System.getProperty("proxyHost");
    if (proxyHost == null) {
      proxyHost = System.getProperty("http.proxyHost");
    }
    if (proxyHost != null) {
      String proxyPort = System.getProperty("proxyPort");
      if (proxyPort == null) {
        proxyPort = System.getProperty("http.proxyPort");
      }
      int proxyPortInt;
      try {
        proxyPortInt = ((proxyPort == null) ? 80 : Integer.parseInt(proxyPort));
      }
      catch (NumberFormatException ex) {
        throw new ConfigException("component.config.ConfigException.CANT_PARSE_PROXY_PORT", proxyPort);
      }
      GCSHttpConnection.setProxy(proxyHost, proxyPortInt);
    }
  }

  /**
   * Only on, true or yes, in any case, turns cookies on. Any other value leaves both the local
   * flag and the static GCSHttpConnection.cookieDBOn as they were, so this step never switches
   * cookies off.
   */
  private void initCookies() {
    String cookies = element.getAttribute("cookies");
    if (cookies != null && (cookies.equalsIgnoreCase("on") || cookies.equalsIgnoreCase("true") || cookies.equalsIgnoreCase("yes"))) {
      cookiesEnabled = true;
      GCSHttpConnection.cookieDBOn = true;
    }
  }


  // --- URLPOOL conf ---

  private URLPoolConfig urlPoolConfig = null;
  /**
   * Kept when max-urls is empty; a value that is not an integer throws.
   */
  private int maxURLs = 100000;

  /**
   * Besides max-urls, this step rejects the collection and container class attributes outright,
   * under either spelling for the collection class.
   */
  private void initURLPool() throws ConfigException {
    String attrName = "max-urls";
    String attrVal = element.getAttribute(attrName);

    try {
      if (attrVal != null && !attrVal.equals("")) {
        maxURLs = Integer.parseInt(attrVal);
      } 
    } catch (NumberFormatException ex) {
      throw new ConfigException("component.config.ConfigException.MAX_URLS", attrName, attrVal);
    }

    /* collection and container classes are not accepted in globals */
    attrName = "urlcollection-class";
    attrVal = element.getAttribute(attrName);
    if (attrVal != null && !attrVal.equals("")) {
      throw new ConfigException("component.config.ConfigException.GLOBALS_URLCOLLECTION", attrName, attrVal);
    }

    attrName = "url-collection-class";
    attrVal = element.getAttribute(attrName);
    if (attrVal != null && !attrVal.equals("")) {
      throw new ConfigException("component.config.ConfigException.GLOBALS_URLCOLLECTION", attrName, attrVal);
    }

    attrName = "urlcontainer-class";
    attrVal = element.getAttribute(attrName);
    if (attrVal != null && !attrVal.equals("")) {
      throw new ConfigException("component.config.ConfigException.GLOBALS_URLCONTAINER", attrName, attrVal);
    }    
    
    Element urlPoolConfigElement = configTree.findChild(element, "urlpool-config");
    // The urlpool-config child is passed as found, even when absent.
    urlPoolConfig = new URLPoolConfig(urlPoolConfigElement,this,config);

  }

  // --- URLPOOL getters ---
  public int getMaxURLs() {
    return maxURLs;
  }

  public URLPoolConfig getURLPoolConfig() {
    return urlPoolConfig;
  }

  /**
   * Delegates to the URL pool configuration, so it relies on initURLPool having run.
   */
  public URLCollection getURLCollection() {
    return urlPoolConfig.getURLCollection();
  }
  
  // --- LOGGER conf ---

  private String defaultLogFile = "log/log.txt";
  private String defaultLogPriority = "warn";
  /**
   * Holds one LoggerConfig per logger-config or logger element, with all logger-config entries
   * first, each group in document order.
   */
  private List loggerList = new ArrayList();

  /**
   * Sets the default log file and priority in LoggerTree, forces two named loggers to warn, then
   * collects per-logger settings.
   */
  private void initLoggers() throws ConfigException {
    String attrName = "log-file";
    String attrVal = element.getAttribute(attrName);
    if (attrVal != null && !attrVal.equals("")) {
      defaultLogFile = attrVal;
    }
    try {
      LoggerTree.setDefaultLogFile(defaultLogFile);
      // The absolute path is logged, so a relative log-file such as log/log.txt is shown resolved
      // against the working directory.
      statusLogger.info("component.config.Globals:LOG_FILE", new File(defaultLogFile).getAbsoluteFile());
    } catch (IOException ex) {
      if (logger.debug) logger.debug(ex);
      throw new ConfigException("component.config.ConfigException.LOG_FILE", attrName, attrVal);
    }

    attrName = "log-priority";
    attrVal = element.getAttribute(attrName);
    if (attrVal != null && !attrVal.equals("")) {
      defaultLogPriority = attrVal;
    } 
    // The default priority is set before the two explicit loggers below, so those stay at warn
    // whatever log-priority says.
    LoggerTree.setDefaultPriority(defaultLogPriority);

    LoggerTree.getLogger("gcs.url.fromto").setPriority("warn");
    LoggerTree.getLogger("gcs.http.200").setPriority("warn");

    Element loggerSpecsElement = configTree.findChild(element, "logger-list");
    if (loggerSpecsElement == null) {
      // Without a logger-list child, the whole globals element is searched.
      loggerSpecsElement = element;
    }

    if (loggerSpecsElement != null) {
      loggerList = new ArrayList();

      // getElementsByTagName matches descendants at any depth, not just direct children, so nested
      // logger-config elements are picked up too.
      NodeList childList = loggerSpecsElement.getElementsByTagName("logger-config");
      if (childList != null) {
        for (int i=0; i<childList.getLength(); i++) {
          Element loggerConfigElement = (Element) childList.item(i);
          LoggerConfig loggerConfig = new LoggerConfig(loggerConfigElement);
          loggerList.add(loggerConfig);
        }
      }

      childList = loggerSpecsElement.getElementsByTagName("logger");
      if (childList != null) {
        for (int i = 0; i < childList.getLength(); i++) {
          Element loggerConfigElement = (Element) childList.item(i);
          LoggerConfig loggerConfig = new LoggerConfig(loggerConfigElement);
          loggerList.add(loggerConfig);
        }
      }
    }
  }
  
// --- PERFORMANCE CONTROLS conf --

  private int numCrawlers = 20;
  private int numSummarizers = 5;
  private int howOftenToGC = 100;
  private int maxResourcePoolSize = 100;
  /**
   * These static timeouts are shared by all instances and read through static getters. Each
   * construction resets both to 6000 before reading the attributes, so 6000, not the initializer,
   * is the effective default.
   */
  private static int connectTimeOut = 4000;
  private static int readTimeOut = 6000;
  /**
   * Static copy of numCrawlers. It changes only when num-crawlers is given, so otherwise it keeps
   * the value from any earlier Globals.
   */
  private static int numCrawlersStatic = 20;

  /**
   * Parses each numeric limit and enforces a lower bound: at least 1 crawler and 1 summarizer,
   * how-often-to-gc at least 50, max-resource-pool-size at least 10, and both timeouts at least
   * 100. An unparsable value throws with the same key as a value below the bound.
   */
  private void initPerformanceControls() throws ConfigException {
    String attrName = "num-crawlers";
    String attrVal = element.getAttribute(attrName);
    try {
      if (attrVal != null && !attrVal.equals("")) {
        numCrawlers = Integer.parseInt(attrVal);
        numCrawlersStatic = numCrawlers;
      }
    } catch (NumberFormatException ex) {
      throw new ConfigException("component.config.ConfigException.NUM_THREADS", attrName, attrVal);
    }
    if (numCrawlers < 1) throw new ConfigException("component.config.ConfigException.NUM_THREADS", attrName, attrVal);
    
    attrName = "num-summarizers";
    attrVal = element.getAttribute(attrName);
    try {
      if (attrVal != null && !attrVal.equals("")) {
        numSummarizers = Integer.parseInt(attrVal);
      }
    } catch (NumberFormatException ex) {
      throw new ConfigException("component.config.ConfigException.NUM_THREADS", attrName, attrVal);      
    }
    if (numSummarizers < 1) throw new ConfigException("component.config.ConfigException.NUM_THREADS", attrName, attrVal);
    
    attrName = "how-often-to-gc";
    attrVal = element.getAttribute(attrName);
    try {
      if (attrVal != null && !attrVal.equals("")) {
        howOftenToGC = Integer.parseInt(attrVal);
      }
    } catch (NumberFormatException ex) {
      throw new ConfigException("component.config.ConfigException.TOO_SMALL", attrName, "49");
    }
    if (howOftenToGC < 50) throw new ConfigException("component.config.ConfigException.TOO_SMALL", attrName, "49");
    
    attrName = "max-resource-pool-size";
    attrVal = element.getAttribute(attrName);
    // The default follows numSummarizers: 5 summarizers give 50. Because numSummarizers is at
    // least 1 here, the default always passes the check against 10 below.
    maxResourcePoolSize = numSummarizers * 10;
    try {
      if (attrVal != null && !attrVal.equals("")) {
        maxResourcePoolSize = Integer.parseInt(attrVal);
      }
    } catch (NumberFormatException ex) {
      throw new ConfigException("component.config.ConfigException.TOO_SMALL", attrName, "9");
    }
    if (maxResourcePoolSize < 10) throw new ConfigException("component.config.ConfigException.TOO_SMALL", attrName, "9");

    attrName = "connect-timeout";
    attrVal = element.getAttribute(attrName);
    connectTimeOut = 6000;
    try {
      if (attrVal != null && !attrVal.equals("")) {
        connectTimeOut = Integer.parseInt(attrVal);
      }
    } catch (NumberFormatException ex) {
      throw new ConfigException("component.config.ConfigException.TOO_SMALL", attrName, "100");
    }
    if (connectTimeOut < 100) throw new ConfigException("component.config.ConfigException.TOO_SMALL", attrName, "100");
    
    attrName = "read-timeout";
    attrVal = element.getAttribute(attrName);
    readTimeOut = 6000;
    try {
      if (attrVal != null && !attrVal.equals("")) {
        readTimeOut = Integer.parseInt(attrVal);
      }
    } catch (NumberFormatException ex) {
      throw new ConfigException("component.config.ConfigException.TOO_SMALL", attrName, "100");
    }
    if (readTimeOut < 100) throw new ConfigException("component.config.ConfigException.TOO_SMALL", attrName, "100");
  }
  
  public int getNumCrawlers() {
    return numCrawlers;
  }
  
  public static int getNumCrawlersStatic() {
    return numCrawlersStatic;
  }
  
  public int getNumSummarizers() {
    return numSummarizers;
  }
  
  public int getHowOftenToGC() {
    return howOftenToGC;
  }
  
  public int getMaxResourcePoolSize() {
    return maxResourcePoolSize;
  }
  
  public static int getConnectTimeout() {
    return connectTimeOut;
  }
  
  public static int getReadTimeout(){
    return readTimeOut;
  }


  // --- MONITORS conf ---

  private boolean graphMonitor = false;
  private boolean textMonitor = false;
  private int graphMonitorRefreshTime = 1;
  private int textMonitorRefreshTime = 10;

  /**
   * Each monitor takes the first non-empty of three attribute names. on/true/yes enables it with
   * the default refresh time, and off/false/no disables it. Any other value is read as a number
   * and doubled, so "2.5" gives a refresh time of 5 and enables the monitor. A non-number throws,
   * naming whichever attribute supplied it.
   */
  private void initMonitors() throws ConfigException {
    String attrName = "graph-monitor";
    String attrVal = element.getAttribute(attrName);

    if (attrVal == null || attrVal.equals("")) {
      attrName = "graph-monitor-refresh-time";
      attrVal = element.getAttribute(attrName);
    }

    if (attrVal == null || attrVal.equals("")) {
      attrName = "monitor-graph-time";
      attrVal = element.getAttribute(attrName);
    }

    if (attrVal != null && !attrVal.equals("")) {
      if (attrVal.equalsIgnoreCase("on") || attrVal.equalsIgnoreCase("true") || attrVal.equalsIgnoreCase("yes")) {
        graphMonitor = true;
        graphMonitorRefreshTime = 1;
      } else if (attrVal.equalsIgnoreCase("off") || attrVal.equalsIgnoreCase("false") || attrVal.equalsIgnoreCase("no")) {
        // Unlike the text monitor, turning the graph monitor off keeps graphMonitorRefreshTime at
        // its current value.
        graphMonitor = false;
      } else {
        try {
          // The cast truncates, so "0.3" becomes 0 while still enabling the graph monitor.
          graphMonitorRefreshTime = (int) (2.0 * Double.parseDouble(attrVal));
          graphMonitor = true;
        } catch (NumberFormatException ex) {
          throw new ConfigException("component.config.ConfigException.MONITOR_TIME", attrName, attrVal);
        }
      }
    }

    attrName = "text-monitor";
    attrVal = element.getAttribute(attrName);

    if (attrVal == null || attrVal.equals("")) {
      attrName = "text-monitor-refresh-time";
      attrVal = element.getAttribute(attrName);
    }

    if (attrVal == null || attrVal.equals("")) {
      attrName = "monitor-text-time";
      attrVal = element.getAttribute(attrName);
    }

    if (attrVal != null && !attrVal.equals("")) {
      if (attrVal.equalsIgnoreCase("on") || attrVal.equalsIgnoreCase("true") || attrVal.equalsIgnoreCase("yes")) {
        textMonitor = true;
        textMonitorRefreshTime = 10;
      } else if (attrVal.equalsIgnoreCase("off") || attrVal.equalsIgnoreCase("false") || attrVal.equalsIgnoreCase("no")) {
        textMonitor = false;
        textMonitorRefreshTime = 0;
      } else {
        try {
          textMonitorRefreshTime = (int) (2.0 * Double.parseDouble(attrVal));
          textMonitor = true;
        } catch (NumberFormatException ex) {
          throw new ConfigException("component.config.ConfigException.MONITOR_TIME", attrName, attrVal);
        }
      }
    }

    // The status monitor logger reports at info only while the text monitor is on.
    Logger logger = LoggerTree.getLogger("gcs.status.monitor");
    if (textMonitor) {
      logger.setPriority("info");
    } else {
      logger.setPriority("warn");
    }
  }

  // --- MONITORS getters ---

  public boolean isGraphMonitor() {
    return graphMonitor;
  }

  public boolean isTextMonitor() {
    return textMonitor;
  }

  public int getGraphMonitorRefreshTime() {
    return graphMonitorRefreshTime;
  }

  public int getTextMonitorRefreshTime() {
    return textMonitorRefreshTime;
  }

  // --- OTHER getters ---

  public Config getConfig() {
    return config;
  }

  // --- FILEPOOLS conf ---

  private String tempDir = "/temp/gcs/";
  /**
   * Class names are handed to FilePoolFactory together with a directory. The content and summaries
   * defaults both use the summaries/ directory.
   */
  private String tempFilePoolClass = "TempFilePool";
  private FilePool tempFilePool = null;

  private String contentDir = "summaries/";
  private String contentFilePoolClass = "FullPathFilePool";
  private FilePool contentFilePool = null;

  private String summariesDir = "summaries/";
  private String summariesFilePoolClass = "FullPathFilePool";
  private FilePool summariesFilePool = null;

  /**
   * The temp pool is built first because the content pool may reuse it.
   */
  private void initFilePools() throws ConfigException {
    initTempFilePool();
    initContentFilePool();
    initSummariesFilePool();
  }

  /**
   * temp-dir defaults to /temp/gcs/. The class comes from tempfilepool-class, else
   * temp-filepool-class, and defaults to TempFilePool. Any factory failure becomes a
   * ConfigException naming the class.
   */
  private void initTempFilePool() throws ConfigException {
    String attrName = "temp-dir";
    String attrVal = element.getAttribute(attrName);
    if (attrVal != null && !attrVal.equals("")) {
      tempDir = attrVal;
    }

    attrName = "tempfilepool-class";
    attrVal = element.getAttribute(attrName);
    if (attrVal == null || attrVal.equals("")) {
      attrName = "temp-filepool-class";
      attrVal = element.getAttribute(attrName);
    }
    if (attrVal != null && !attrVal.equals("")) {
      tempFilePoolClass = attrVal;
    }

    try {
      tempFilePool = FilePoolFactory.makeFilePool(tempFilePoolClass, tempDir);
    } catch (Exception ex) {
      if (logger.debug) logger.debug(ex);
      throw new ConfigException("component.config.ConfigException.FILEPOOL_FACTORY", "temp-filepool-class", tempFilePoolClass);
    }
  }

  private void initContentFilePool() throws ConfigException {
    String attrName = "content-dir";
    String attrVal = element.getAttribute(attrName);
    if (attrVal != null && !attrVal.equals("")) {
      contentDir = attrVal;
    }

    attrName = "contentfilepool-class";
    attrVal = element.getAttribute(attrName);
    if (attrVal == null || attrVal.equals("")) {
      attrName = "content-filepool-class";
      attrVal = element.getAttribute(attrName);
    }
    if (attrVal != null && !attrVal.equals("")) {
      contentFilePoolClass = attrVal;
    }

    // attrVal here is the class attribute after its fallback. When neither it nor content-dir is
    // set, the content pool is the same object as the temp pool rather than a new pool under
    // summaries/.
    if ((element.getAttribute("content-dir") == null || element.getAttribute("content-dir").equals(""))
      && (attrVal == null || attrVal.equals("")))
    {
      //neither content-dir nor a content filepool class is specified
      //use tempFilePool
      contentFilePool = tempFilePool;
    } else {
      try {
        contentFilePool = FilePoolFactory.makeFilePool(contentFilePoolClass, contentDir);
      } catch (Exception ex) {
        throw new ConfigException("component.config.ConfigException.FILEPOOL_FACTORY", "content-filepool-class", contentFilePoolClass);
      }
    }
  }

  private void initSummariesFilePool() throws ConfigException {
    String attrName = "summaries-dir";
    String attrVal = element.getAttribute(attrName);
    if (attrVal != null && !attrVal.equals("")) {
      summariesDir = attrVal;
    }

    attrName = "summariesfilepool-class";
    attrVal = element.getAttribute(attrName);
    if (attrVal == null || attrVal.equals("")) {
      attrName = "summaries-filepool-class";
      attrVal = element.getAttribute(attrName);
    }
    if (attrVal != null && !attrVal.equals("")) {
      summariesFilePoolClass = attrVal;
    }

    try {
      summariesFilePool = FilePoolFactory.makeFilePool(summariesFilePoolClass, summariesDir);
      // Logged only after the pool is built, with the directory resolved to an absolute path.
      statusLogger.info("component.config.Globals:SUMMARIES_DIR", new File(summariesDir).getAbsoluteFile());
    } catch (Exception ex) {
      throw new ConfigException("component.config.ConfigException.FILEPOOL_FACTORY", "summaries-filepool-class", summariesFilePoolClass);
    }
  }

  // --- FILEPOOL getters ---
  
  public FilePool getTempFilePool() {
    return tempFilePool;
  }

  public FilePool getContentFilePool() {
    return contentFilePool;
  }

  public FilePool getSummariesFilePool() {
    return summariesFilePool;
  }

  public String getSummariesDir() {
    return summariesDir;
  }

  // --- NLS conf

  private Locale locale = new Locale("en", "US");

  /**
   * locale takes two or three parts split by spaces or underscores, e.g. en_US or "fr CA". One
   * part such as "en", or four parts, throws. The resulting locale, en_US by default, is then
   * pushed to LoggerTree and NLSException.
   */
  private void initLocale() throws ConfigException {
    String attrName = "locale";
    String attrVal = element.getAttribute(attrName);
    if (attrVal != null && !attrVal.equals("")) {
      try {
        StringTokenizer tokens = new StringTokenizer(attrVal, " _");
        switch (tokens.countTokens()) {
          case 2:
            locale = new Locale(tokens.nextToken(), tokens.nextToken());
            break;
          case 3:
            locale = new Locale(tokens.nextToken(), tokens.nextToken(), tokens.nextToken());
            break;
          default:
            // The bare Exception only routes a wrong part count into the catch below, which
            // reports the attribute and its value.
            throw new Exception();
        }
      }
      catch (Exception e) {
        throw new ConfigException("component.config.ConfigException.LOCALE", attrName, attrVal);
      }
    }
    LoggerTree.setLocale(locale);
    NLSException.setLocale(locale);
  }

  // --- NLS getters ---

  public Locale getLocale() {
    return locale;
  }

 
  // --- CONFIG elements ---
  
  private Element element;
  private Config config;
  private XmlParseTree configTree;
  
  private static final String copyright =	
    "Licensed Materials - Property of Examplecorp\n" + 
		"Examplecorp Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" + 
		"(c ) Copyright Examplecorp 1998,2002.  All Rights Reserved.\n" + 
		"US Government Users Restricted Rights -\n" + 
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" + 
    "Contract with Examplecorp";  
}
