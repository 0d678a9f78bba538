package com.ibm.gcs.db.component;

import com.ibm.gcs.component.config.Config;
import com.ibm.gcs.component.config.ConfigException;
import com.ibm.gcs.component.config.CrawlPattern;
import com.ibm.gcs.component.config.Group;
import com.ibm.gcs.db.util.PreparedTransaction;
import com.ibm.gcs.db.util.Transaction;
import com.ibm.gcs.db.util.TransactionException;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.util.HashMap;
import java.util.Map;

public class CrawlPatternPool {

  private static Logger logger = LoggerTree.getLogger("gcs.db.component.CrawlPatternPool");

  static final char DIV = ':';

  private static Map patternMap = new HashMap();
  private static Map keyMap = new HashMap();
  private static Map configTable = new HashMap();

  /**
   * return the CrawlPattern corresponding to the specified key.
   * <br> The key should uniquely identify the configuration, group and CrawlPattern.
   * <br> The format of the key is "configName:groupname:index".
   * <br> If the key is invalid or does not resolve to a CrawlPattern, a DB2ComponentException is thrown.
   */
  protected synchronized static CrawlPattern getCrawlPattern(String key, Transaction transaction) throws TransactionException {

    //--- first see whether the CrawlPattern is in the pool currently

    CrawlPattern pattern = null;

    if (patternMap.containsKey(key)) {
      return (CrawlPattern) patternMap.get(key);
    }

    //
    //--- parse the key
    //
    String configName = null;
    String groupname = null;
    int index = -1;

    int start = 0;
    int div = -1;

    div = key.indexOf(DIV);
    if (div != -1) {
      configName = key.substring(start, div);

      // get the groupname

      start = div + 1;
      div = key.indexOf(DIV, start);
      if (div != -1) {
        groupname = key.substring(start, div);

        // get the index part

        start = div + 1;
        int length = key.length();
        if (start < length) {
          try {
            index = Integer.parseInt(key.substring(start, length));
          }
          catch (NumberFormatException e) {
          }
        }
      }
    }

    //
    //--- extract the CrawlPattern from the config stream
    //

    //
    //   The entries in the configTable are:
    //
    //   "configName"  ->  Config
    //
    //   the patternMap has entries:
    //
    //   "configName:groupName:index"  ->  a CrawlPattern

    pattern = null;

    if (configName == null || groupname == null || index <= -1) {
      logger.warn("db.component.CrawlPatternPool.INVALID_KEY", key);
      throw new DB2ComponentException("Invalid key for CrawlPatternPool: " + key + ".");
    }

    Config config = null;

    try {
      if (configTable.containsKey(configName)) {
        config = (Config) configTable.get(configName);
      }
      else {
        config = new Config(configName);
        configTable.put(configName, config);
      }
    }
    catch (ConfigException e) {
      logger.warn("db.component.CrawlPatternPool.ERROR_GETTING_CRAWLPATTERN", key + configName, e.getMessage());
      throw new DB2ComponentException("Error getting CrawlPattern for " + key + ": Configuration \"" + configName + "\" stream is unreadable: " + e.getMessage());
    }

    if (config != null) {
      Group group = config.getGroup(groupname);
      if (group != null) {
        CrawlPattern[] patterns = group.getCrawlPatterns();
        if (index < patterns.length) {
          pattern = patterns[index];

          patternMap.put(key, pattern);

          if (pattern != null)
            keyMap.put(pattern, key);

        }
        else {
          logger.warn("db.component.CrawlPatternPool.CPATTERN_INDEX_OUT_OF_BOUND", index + groupname, configName);
          throw new DB2ComponentException("Index \"" + index + "\" out of bounds for group \"" + groupname + "\" in \"" + configName + "\".");
        }
      }
      else {
        logger.warn("db.component.CrawlPatternPool.GROUP_NOT_FOUND", groupname, configName);
        throw new DB2ComponentException("Group \"" + groupname + "\" not found in \"" + configName + "\".");
      }
    }
    else {
      logger.warn("db.component.CrawlPatternPool.CONFIG_NOT_FOUND", configName);
      throw new DB2ComponentException("Config \"" + configName + "\" not found.");
    }

    return pattern;
  }

  /**
   * keep the pattern in the pool, also, return the key that is used to store the pattern.
   * The key will identify the those element of interest for the pattern:
   *   config name, crawlPattern name, crawlPattern index......
   * <br> return null if pattern is null
   */
  protected synchronized static String keepCrawlPattern(CrawlPattern pattern, PreparedTransaction transaction) {

    if (pattern == null)
      return null;

    String key = null;

    if (patternMap.containsValue(pattern)) {
      key = (String) keyMap.get(pattern);
      if (key == null) {
        key = makeKey(pattern);
        keyMap.put(pattern, key);
      }
    }
    else {
      key = makeKey(pattern);
      patternMap.put(key, pattern);
      keyMap.put(pattern, key);

      Config cfg = pattern.getGroup().getConfig();
      String configName = cfg.getName();
      if (!configTable.containsKey(configName)) {
        configTable.put(configName, cfg);
      }
    }
    return key;
  }

  /**
   * make a key based on the stream, group, and index information in the crawl pattern.
   */

  public synchronized static String makeKey(CrawlPattern pattern) {
    StringBuffer key = new StringBuffer();

    key.append(pattern.getGroup().getConfig().getName());
    key.append(DIV).append(pattern.getGroup().getName());
    key.append(DIV).append(pattern.getIndex());

    return key.toString();
  }

  private static final String copyright = "Licensed Materials - Property of Acme\n" + "Acme Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" + "(c ) Copyright Acme Ltd. 1998,2002.  All Rights Reserved.\n" + "US Government Users Restricted Rights -\n" + "Use, duplication or disclosure restricted by GSA ADP Schedule\n" + "Contract with Acme Ltd.";

}
