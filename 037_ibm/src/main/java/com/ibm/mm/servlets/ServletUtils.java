/*
 * Static helpers for the content-manager servlets: message lookup in resource bundles that falls
 * back to the key, loading servlet properties from a URL or a web-application path, and typed
 * reads of those properties. Every property reader goes through getPropertyValue, so a Properties
 * object must already be stored in the servlet context under "cmbServletProperties" before any of
 * them is called. Request helpers read parameters from a Hashtable, parse multipart POST bodies,
 * and find or create an item by its PID.
 */
package com.ibm.mm.servlets;

import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBObject;
import com.ibm.mm.beans.CMBObjectManagement;
import com.ibm.mm.beans.CMBQueryService;
import com.ibm.mm.beans.CMBSearchResults;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpUtils;

public class ServletUtils implements CMBServletConstants {
      
  /**
   * Any failure, such as a missing bundle or key, returns the key itself, so callers always get a
   * string to show.
   */
  public static String getMessage(String bundle, String key) {
    try {
      ResourceBundle rb = getResourceBundle(bundle);
      return rb.getString(key);
    }
    catch (Exception e) { return key; }
  }
  
  static ResourceBundle getResourceBundle(String bundle) {
    return ResourceBundle.getBundle(bundle);
  }
  
  /**
   * Uses the same key fallback as the two-argument form; params fill the numbered placeholders,
   * e.g. "Missing {0}" with ["id"] gives "Missing id".
   */
  public static String getMessage(String bundle, String key, Object[] params) {
    try {
      ResourceBundle rb = getResourceBundle(bundle);
      return MessageFormat.format(rb.getString(key), params);
    }
    catch (Exception e) { return key; }   
  }  
  
  /**
   * A missing, empty or non-numeric "tracelevel" gives 1, while "3" gives 3.
   */
  static int getTraceLevel(ServletContext servletContext) {
    String tracelevel = getPropertyValue(servletContext, "tracelevel");
    int tracing = 1;
    if (tracelevel != null && tracelevel.length() > 0) {    
      try {
        tracing = Integer.parseInt(tracelevel);                    
      } 
      catch (Throwable t) { // if invalid value set to default
        tracing = 1;
      }
    }
    return tracing;
  }
 
  /**
   * Pooling stays on unless the property equals "false" ignoring case; s cannot be null because
   * getPropertyValue returns "" for unset keys.
   */
  static boolean isConnectionPoolingEnabled(ServletContext servletContext) {
    boolean ds = true;
    String s = getPropertyValue(servletContext, "connectionpool");
    if (s.equalsIgnoreCase("false")) ds = false;
    return ds;
  }
  
  // Get the reply setting for the action from the servlet properties
  static String getDefaultReply(ServletContext servletContext, String actionName) {
    // For actionName "search" this reads "action.search.reply" and yields "" when that key is
    // unset.
    String reply = getPropertyValue(servletContext, "action." + actionName + ".reply"); 
    return reply;
  }
  
  // Checking if default logon is used
  static boolean isDefaultLogonEnabled(ServletContext servletContext) {
   	// Default logon counts as enabled only when all four default* properties are non-empty; the ""
   	// returned for missing keys lets length() be called safely.
   	boolean	tf = false;

	String defaultServerType = getPropertyValue(servletContext, "defaultServerType");
	String defaultServer = getPropertyValue(servletContext, "defaultServer");
	String defaultUserid = getPropertyValue(servletContext, "defaultUserid");
	String defaultPassword = getPropertyValue(servletContext, "defaultPassword");
   
	if ((defaultServerType.length() > 0) &&
		(defaultServer.length() > 0) &&
		(defaultUserid.length() > 0) &&
		(defaultPassword.length() > 0))
		tf = true;
    return tf;
	}
  
  /**
   * Reads the servlet properties from a URL, or from a path in the web application
   * ("/WEB-INF/cmbservlet.properties"). Without a URL the default file name is used.
   */
  static Properties readPropertiesFile(HttpServlet servlet, String propertiesURL) throws IOException {
    if (propertiesURL == null || propertiesURL.length() == 0) propertiesURL = DEFAULT_SERVLET_PROPERTIES_FILE;
    URL url;
    try {
      // A full URL such as file: or http: is used directly; any other string throws
      // MalformedURLException and is resolved as a path inside the web application instead.
      url = new URL(propertiesURL);
    }
    catch (MalformedURLException e) {
      // A leading slash is added because ServletContext.getResource expects a path starting with
      // "/"; a resource that isn't found becomes an IOException carrying the path.
      url = servlet.getServletContext().getResource(propertiesURL.startsWith("/") ? propertiesURL : "/" + propertiesURL);
      if (url == null) throw new IOException(propertiesURL);
    }
    Properties properties = new Properties();
    InputStream in = url.openStream();
    // Closing in finally releases the stream even when load throws.
    try { properties.load(in); }
    finally { in.close(); }
    return properties;
  }

  static Object getParameterValue(Hashtable data, String name) {
    Object value = data.get(name);
    return value;
  }
  
  /**
   * A null value counts as missing; the error text names the parameter and the full request URL.
   */
  static Object getRequiredParameterValue(Hashtable data, HttpServletRequest req, String name) 
    throws RuntimeException {
    Object value = getParameterValue(data, name);
    if (value == null) {
          String[] arguments = new String[] { name, HttpUtils.getRequestURL(req).toString() };
          String msg = getMessage("com.ibm.mm.servlets.CMBServletMessages", "CMBServlet.MissingParameter", arguments);
          throw new RuntimeException(msg);
        }
    return value;
  }  
  
  /**
   * If the context attribute is absent the cast gives null and getProperty throws; keys that are
   * not found map to "" so callers can skip null checks.
   */
  static String getPropertyValue(ServletContext servletContext, String name) {
    String value = "";
    Properties properties = 
      (Properties)servletContext.getAttribute("cmbServletProperties");
    
    value = properties.getProperty(name);
    if (value != null) { return value; }
    else { return ""; }
  } 
  
  static Hashtable getAttributes(String[]  attributeNames, Hashtable parmData) {
                        
    Hashtable attributes = new Hashtable();
    int numAttrs = 0;
    String aName = null;
    String aValue = null;
    
    // Each field is read under its prefixed form name, e.g. "Title" is read from "attribute.Title"
    // and stored as "Title"; names without a value are skipped, so the result may be empty.
    for (int i=0; i < attributeNames.length; i++) {
      aName = attributeNames[i];
      aValue = (String)parmData.get("attribute." + aName);
      if (aValue != null) attributes.put(aName, aValue);
    }
    return attributes;   
  }
  
  static Hashtable getMultipartData(HttpServletRequest request) 
    throws CMBException, Exception {
    Hashtable parmData = null; 
    // Only POST requests with multipart/form-data content are parsed; any other request throws the
    // IllegalFormRequest message.
    if ((request.getMethod().equalsIgnoreCase("POST")) &&
      (request.getContentType().startsWith("multipart/form-data"))) {
      MultiPart part = new MultiPart(request);
      parmData = part.getParameters();         // form fields
      
      CMBObject object = part.getCMBObject();  // object data
      // The uploaded object is stored under "filename", replacing any form field with that name.
      if (object != null && parmData != null) parmData.put("filename", object);
      if (parmData== null) {
        Object[] args = new Object[] {HttpUtils.getRequestURL(request).toString()};
        String msg = getMessage("com.ibm.mm.servlets.CMBServletMessages", "CMBServlet.NoParameterData", args); 
        throw new Exception(msg);       
      }
    }
    else {
      throw new Exception(getMessage("com.ibm.mm.servlets.CMBServletMessages", "CMBServlet.IllegalFormRequest"));
    }
    return parmData; 
  }
  
  // Get an item using the ID from the query result list.  If item not found, 
  //   create a new item using the id.
  static CMBItem getItem(CMBConnection connection, CMBQueryService queryservice, 
                         String id)
    throws IllegalArgumentException, CMBException {
    CMBSearchResults searchResults = new CMBSearchResults();
    searchResults.setConnection(connection);
    // Query results are loaded into a new CMBSearchResults bound to the connection so they can be
    // read back as items.
    searchResults.newResults(queryservice.getResults());
    
    if (searchResults.getCount() > 0) {
      CMBItem[] items = searchResults.getItems();
      for (int i=0; i < items.length ;i++) {
        // Items are matched on their PID string, and the first match is returned.
        if (items[i].getPidString().equals(id)) {
          return items[i];
        }      
      }
    }      
    // With no match or no results, object management builds an item from the id; a null result
    // means the id is invalid and raises IllegalArgumentException.
    CMBObjectManagement objectmanagement = connection.getObjectManagement();
    CMBItem createitem = objectmanagement.createItem(id);
    if (createitem == null) {
          String[] args = new String[] { id };
          String msg = ServletUtils.getMessage("com.ibm.mm.servlets.CMBServletMessages", "CMBServlet.InvalidItemId", args);
          throw new IllegalArgumentException(msg);
    }
    return createitem;
  }
}
