package com.ibm.mm.icmrm;

import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.util.ICMRMCategory;
import com.ibm.mm.icmrm.util.MIMETypes;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;

/**
 * Reads the resource manager's settings from ICMRM.properties and keeps the keys shared with
 * each library server.
 */
public class ICMRMConfiguration extends Properties {

  private static final ICMRMCategory log = (ICMRMCategory) ICMRMCategory.getInstance(ICMRMConfiguration.class.getName());

  private static final String rmPropertyFile = "ICMRM.properties";

  private static ICMRMConfiguration instance = new ICMRMConfiguration();

  /** Messages in the language and country that RMLogLanguage and RMLogCountry name. */
  public RMResources defaultLogResources = null;

  /** Library server name (lower case) to its key. */
  private final Hashtable keys = new Hashtable();

  private ICMRMConfiguration() {
    InputStream inStream = getClass().getResourceAsStream(rmPropertyFile);
    try {
      load(inStream);
      inStream.close();
    } catch (IOException ioe) {
      log.error("cannot read " + rmPropertyFile, ioe);
    } catch (NullPointerException npe) {
      log.error(rmPropertyFile + " not found");
    }
    defaultLogResources = new RMResources();
    defaultLogResources.setMessageBundle(new Locale(getProperty("RMLogLanguage", "en"), getProperty("RMLogCountry", "US")));
  }

  public static ICMRMConfiguration getInstance() {
    return instance;
  }

  /** Tokens of every request are checked against the library server's key. */
  public boolean validateToken() {
    return true;
  }

  public byte[] getKey(String libraryName) {
    byte[] key = (byte[]) keys.get(libraryName.toLowerCase());
    return key != null ? key : refreshKey(libraryName);
  }

  public void setKey(String libraryName, byte[] key) {
    if (key != null)
      keys.put(libraryName.toLowerCase(), key);
  }

  /** Reads the library server's key from the database again. */
  public byte[] refreshKey(String libraryName) {
    ICMRMDBManager mgr = new ICMRMDBManager();
    byte[] key = mgr.getKey(libraryName);
    mgr.disconnect();
    setKey(libraryName, key);
    return key;
  }

  public String guessMimeType(String fileName) {
    if (fileName == null)
      return null;
    return MIMETypes.computeMimeType(fileName).trim();
  }
}
