package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Converts DB2 content classes to MIME type information and vice versa for
 * the document search index engine. <p>
 * 
 * This class is for internal use only. It is shipped in this toolkit to support
 * the document search index engine but does not support any private or customer
 * use. <p>
 */
public class DKCC2Mime implements DKMessageId, DKConstant, Serializable
{
  private boolean bLoaded = false;
  private String filename = null;
  private String strURLfilename = null;
  private URL URLfilename = null;
  private Properties properties = new Properties();
  private static final String DEFAULTFILE = "cmbcc2mime.ini";

  /**
   * dkCC2MimeClass has no initializer, so the value cached here during static initialization is
   * kept when its declaration is reached later.
   */
  private static dkLog _logger = DKLogAccessor.getInstance(
    (DKCC2Mime.dkCC2MimeClass == null ? dkCC2MimeClass = classForName("com.ibm.mm.sdk.common.DKCC2Mime") : DKCC2Mime.dkCC2MimeClass).getName());

  private static final String copyright = "\n\nLicensed Materials - Property of Examplesoft\n" + "Examplesoft DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" + "(C) Copyright Examplesoft Inc. 1998, 2004. All Rights Reserved.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.\n\n";

  /**
   * Constructor: builds a default instance of CC2Mime <p>
   * 
   * Locate the cmbcc2mime.ini file through the CMCOMMON_URL from cmbcmenv.properties.
   * The file name is also resolved through the CMCFGDIR from cmbcmenv.properties. <p>
   * 
   * If CMCFGDIR or cmbcmenv.properties is missing, the default file name
   * cmbcc2mime.ini is assigned. <p>
   */
  public DKCC2Mime () 
  { 
    if (_logger.isEnabled_trace()) _logger.trace("+ DKCC2Mime() constructor");

    FileInputStream fi = null;  
    ResourceBundle resourceBundle = null;
    
    // Resolution order: a valid CMCOMMON_URL sets URLfilename, which load() prefers. CMCFGDIR only
    // supplies the file path used when no URL is set. Without the cmbcmenv bundle, the bare
    // default name is used, relative to the working directory.
    try {
      resourceBundle= ResourceBundle.getBundle("cmbcmenv");
      try {
        strURLfilename = resourceBundle.getString("CMCOMMON_URL");
        // "/" is always appended, so a value ending in /cfg gives .../cfg/cmbcc2mime.ini.
        strURLfilename = strURLfilename + "/" + DEFAULTFILE;
        try {
          // A malformed URL leaves URLfilename null, so load() falls back to filename.
          URLfilename = new URL(strURLfilename);
        } catch (Exception e) {
          URLfilename = null;
        }
        if (_logger.isEnabled_trace()) _logger.trace(" DKCC2Mime(): strURLfilename=" + strURLfilename);
      } catch (MissingResourceException mre) {
      }
      if (filename == null) {
        try {
          // A missing CMCFGDIR key gives the bare default name rather than a path.
          filename = resourceBundle.getString("CMCFGDIR");
          filename = filename + "/"+ DEFAULTFILE;
        } catch (MissingResourceException mre) {
          filename = DEFAULTFILE;
        }
        if (_logger.isEnabled_trace()) _logger.trace(" DKCC2Mime(): filename=" + filename);
      }
    } catch (MissingResourceException mre2) { 
        filename = DEFAULTFILE;
        if (_logger.isEnabled_trace()) _logger.trace(" DKCC2Mime(): default filename=" + filename);
    }

    if (_logger.isEnabled_trace()) _logger.trace("- DKCC2Mime() constructor");
  }

  /**
   * Constructor: builds an instance of CC2Mime from a given file name
   * @param fn	name of the file to be used
   */
  public DKCC2Mime(String fn) 
  { 
    if (_logger.isEnabled_trace()) _logger.trace("DKCC2Mime(fn) constructor with fn=" + fn);
    filename = fn;
  }

  /**
   * Constructor: builds an instance of CC2Mime from a given file name URL
   * @param url	URL of the file to be used
   */
  public DKCC2Mime(URL url) 
  { 
    if (_logger.isEnabled_trace()) _logger.trace("DKCC2Mime(URL) constructor with URL=" + url);
    URLfilename = url;
  }

  /** 
   * Gets the corresponding value of the specified key in a property. <p> 
   * @param key		the key to look up in this property list
   * @return the value of the specified key in a property, 
   * 	      or null if it is not found.
   * <p>
   * @exception DKUsageError, if a standard error occurs.
   */
  public String getProperty(String key)
  throws DKUsageError
  {
    if (_logger.isEnabled_trace()) _logger.trace("+ DKCC2Mime::getProperty() with key=" + key);  
    // Loading and filtering happen only on the first call. The prefix is the key up to and
    // including its first '.', so "DB2.5" keeps only "DB2." entries, and later lookups with
    // another prefix return null. The key must not be null.
    if (bLoaded == false) {
      load();
      filter(key.substring(0,key.indexOf('.')+1));
    }
    if (_logger.isEnabled_trace()) _logger.trace("- DKCC2Mime::getProperty() return key value=" + properties.getProperty(key)); 
    return (properties.getProperty(key));
  }

  /** 
   * Prints this CC2mime to the specified output stream. <p> 
   * @param out		a print stream.
   * <p>
   * @exception DKUsageError, if a standard error occurs.
   */
  public void list(PrintStream out) 
  throws DKUsageError 
  {
    // Loads without filtering. If this runs before getProperty, the table is never filtered,
    // because getProperty filters only when it does the load itself.
    if (bLoaded == false) {
      load();
    }
    properties.list(out);
  }

  /** 
   * Prints this CC2mime to the specified output stream. <p> 
   * @param out		a print writer.
   * <p>
   * @exception DKUsageError, if a standard error occurs.
   */
  public void list(PrintWriter out) 
  throws DKUsageError 
  {
    if (bLoaded == false) {
      load();
    }
    properties.list(out);
  }

  /** 
   * Reads a property list (key and element pairs) from the input stream. <p> 
   * @param in		an input stream
   * <p>
   * @exception DKUsageError, if a standard error occurs.
   */
  private synchronized void load(InputStream in) 
  throws DKUsageError 
  {
    if (_logger.isEnabled_trace()) _logger.trace("+ DKCC2Mime::load(InputStream in)");

    try {
      properties.load(in);
    } catch (IOException io) {
      loadPropFromCC2MimeMgr();
    }
    bLoaded = true;
 
    if (_logger.isEnabled_trace()) _logger.trace("- DKCC2Mime::load(InputStream in)");
  }

  /** 
   * Filter this CC2mime. <p>
   * This method remove all the key-value pairs that are not belonging to the server type
   * specified by the 'prefix' parameter.
   * @param prefix 	Key-value pairs belonging to this server type will not be removed		
   */
  private synchronized void filter (String prefix)
  {
    if (_logger.isEnabled_trace()) _logger.trace("+ DKCC2Mime::filter() with prefix=" + prefix);
    Enumeration e = properties.propertyNames();
    while (e.hasMoreElements()) {
      String s = (String)e.nextElement();
      if (s.startsWith(prefix) == false)
        properties.remove(s);
    }
    if (_logger.isEnabled_trace()) _logger.trace("- DKCC2Mime::filter()");
  }

  /** 
   * Loads the property list from DKCC2MimeMgr and then from the configured
   * URL, file name or default file. <p> 
   * @exception DKUsageError, if a standard error occurs.
   */
  private synchronized void load() 
  throws DKUsageError 
  {
    if (_logger.isEnabled_trace()) _logger.trace("+ DKCC2Mime::load()");
    InputStream in = null;
    DataInputStream di = null;
    // Manager entries go in first, so entries read afterwards from the file or URL replace those
    // with the same key.
    loadPropFromCC2MimeMgr();

    try {
      // Source priority: URLfilename, then filename, then cmbcc2mime.ini in the working directory.
      if (filename == null && URLfilename == null) {
        if (_logger.isEnabled_trace()) _logger.trace(" DKCC2Mime::load() with DEFAULTFILE=" + DEFAULTFILE);
        in = new FileInputStream(DEFAULTFILE);
        properties.load(in);
        in.close();
      } else { 
        if (URLfilename == null) {
          if (_logger.isEnabled_trace()) _logger.trace(" DKCC2Mime::load() with filename=" + filename);
          in = new FileInputStream(filename);
          properties.load(in);
          in.close();
        } else {
           if (_logger.isEnabled_trace()) _logger.trace(" DKCC2Mime::load() with URLfilename=" + strURLfilename);
           di = new DataInputStream(URLfilename.openStream());
           properties.load(di);
           di.close();
        }
      }
    } catch (IOException io) {
    } finally {
      try {
        if (in != null) in.close();
      } catch (IOException e) {
      }
      try {
        if (di != null) di.close();
      } catch (IOException e) {
      }
    }
    // Set even when reading failed, so a missing file or unreachable URL is not retried. The table
    // then keeps the manager entries plus anything read before the failure.
    bLoaded = true;
 
    if (_logger.isEnabled_trace()) _logger.trace("- DKCC2Mime::load()");
  }

  /** 
   * Load the CC2Mime information from DKCC2MimeMgr. 
   */
  private void loadPropFromCC2MimeMgr()
  {
    String key;
    String value;

    if (_logger.isEnabled_trace()) _logger.trace("+ DKCC2Mime::loadPropFromCC2MimeMgr()");
    // Copies the shared manager table into this instance's properties; the manager's table is not
    // changed.
    Hashtable hashtable = DKCC2MimeMgr.getCC2Mimes();
    Vector v = DKCC2MimeMgr.getKeys();
    int size = v.size();
    for (int i = 0; i < size; i++) {
      key =(String)v.elementAt(i);
      value =(String)hashtable.get(key);
      properties.setProperty(key, value);
    }
    if (_logger.isEnabled_trace()) _logger.trace("- DKCC2Mime::loadPropFromCC2MimeMgr()");
  }

  static Class dkCC2MimeClass;
  
  /**
   * Turns the checked ClassNotFoundException into an Error so the call can sit in a static field
   * initializer.
   */
  static Class classForName(String name) {
      try {
		    return Class.forName(name);
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
	    }
  }

}
//end class DKCC2Mime
