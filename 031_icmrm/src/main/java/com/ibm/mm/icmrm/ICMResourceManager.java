/*
 * Turns HTTP GET, PUT and POST requests into asset orders and answers with either the asset bytes
 * or an XML status document built by XML. init must run first: it configures logging, sets the
 * message bundles behind the static logResources, reads the style sheet into xslSource, obtains
 * the connection pool, loads the native library, registers per-library keys and optionally sets up
 * TSM. service logs the request and hands it to doGet, doPut or doPost, which build one
 * ICMRMOrderParameters from the request, validate it and dispatch on its order string to a private
 * handler. The handlers open their own ICMJRMApplSrvr or ICMRMDBManager, read outcomes from the
 * status and rc fields of the shared parameters object, and pick the plain reply for user agents
 * starting with "ICM" and the style-sheet reply for all others. destroy undoes the TSM setup, the
 * pool and logging.
 */
package com.ibm.mm.icmrm;

import com.ibm.mm.icmrm.devmgr.TSM;
import com.ibm.mm.icmrm.devmgr.TSMManager;
import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.sms.SMSserver;
import com.ibm.mm.icmrm.util.ICMRMCategory;
import com.ibm.mm.icmrm.util.MultiPartFormDataParser;
import com.ibm.mm.icmrm.util.RMMsgUtil;
import com.ibm.mm.icmrm.util.StreamCopier;
import com.ibm.mm.icmrm.util.Timer;
import com.ibm.mm.icmrm.util.TimestampConvert;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Random;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Category;
import org.apache.log4j.xml.DOMConfigurator;

/**
 *  This servlet translates HTTP PUT, GET, POST commands to database calls, and
 *  returns an XML document to the requestor.
 */

public class ICMResourceManager extends HttpServlet implements ICMRMConstant
{

  /**
   * Servlet name taken from the "ICMResourceManager" init parameter; init sets it to
   * "ICMResourceManager" when that parameter is absent.
   */
  String _ServletName;
  String _Language;
  String _Country;

  static final String copyright = "Licensed Materials-Property of IBM \n"
    + "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n"
    + "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n"
    + "US Government Users Restricted Rights - \n"
    + "Use, duplication or disclosure restricted by GSA ADP Schedule \n"
    + "Contract with IBM Corporation\n";
  /**
   * Logging category with extra levels such as trace, request, response, action and lethal, plus
   * beginEnd markers; whether request-level logging is enabled decides if service builds the full
   * request and session dump.
   */
  private static final ICMRMCategory cat = (ICMRMCategory) ICMRMCategory.getInstance(ICMResourceManager.class.getName());
  /**
   * Static message resources created in init and passed to RMMsgUtil.getMsg by the handlers for
   * their log messages; it is null until init has run, and every init replaces it.
   */
  public static RMResources logResources = null;
  
  private ICMJRMApplSrvr rApplSrvr = null;

  /**
   * Pool obtained in init; it stays null when getInstance throws, and destroy checks for null
   * before releasing it.
   */
  private ICMRMConnectionPoolManager cPool = null;
  private ServletContext context = null;
  /**
   * Style sheet text read once in init by getStyleSheet and passed to every XML reply sent to user
   * agents that do not start with "ICM"; it is an empty string when no source for the file could
   * be read.
   */
  private String xslSource = null;

  /**
   * Servlet API version of the container, defaulting to 2.2 until init reads the real values;
   * getStyleSheet uses it to decide which stream class URL.getContent is expected to return.
   */
  private int major = 2; // assume a minimum of version 2.2 servlet engine
  private int minor = 2;

  ServletConfig _config;
  
  /**
   * Set in init only when the "TSM" device manager is enabled and dsmSetUp returns true; otherwise
   * it stays null, and destroy creates a fresh TSMManager when the static setup flag says setup
   * passed.
   */
  private TSMManager tsmMgr = null;
  
  /**
   * Writes one numbered test message at each enabled level of cat, then a debug message carrying a
   * test exception. The counter starts at -1 and is pre-incremented, so the first enabled level
   * logs "Message 0"; with only warn and error enabled, warn gets "Message 0" and error gets
   * "Message 1", and the final debug call is skipped.
   */
  private static void sample()
  {
    int index = -1;
    String message;
    
    if (cat.isDebugEnabled())
    {
    	message = "Message "+ ++index;
    	cat.debug(message);
    }
    if (cat.isTraceEnabled())
    {
      	message = "Message "+ ++index;
    	cat.trace(message);
    }
    if (cat.isResponseEnabled())
    {
    	message = "Message "+ ++index;
    	cat.response(message);
    }
    if (cat.isRequestEnabled())
    {
    	message = "Message "+ ++index;
    	cat.request(message);
    }
    if (cat.isWarnEnabled())
    {
    	message = "Message "+ ++index;
    	cat.warn(message);
    }
    if (cat.isErrorEnabled())
    {
    	message = "Message "+ ++index;
    	cat.error(message);
    }
    
    if (cat.isActionEnabled())
    {
    	message = "Message "+ ++index;
    	cat.action(message);
    }
    if (cat.isFatalEnabled())
    {
    	message = "Message "+ ++index;
    	cat.fatal(message);
    }
    if (cat.isLethalEnabled())
    {
    	message = "Message "+ ++index;
    	cat.lethal(message);
    }
    
    Exception e = new Exception("Just testing");
    if (cat.isDebugEnabled())
    {
    	message = "Message "+ ++index;
    	cat.debug(message,e);
    }
  }
  /**
   *  Initializes the servlet. Sets the default Locale if the "Language" and
   *  "Country" init parameters exist. If the "ICMResourceManager" init
   *  parameter is NOT found the servlet name is set to "ICMResourceManager".
   *  Then configures logging, loads the style sheet, initializes the
   *  connection pool, loads the native library, registers the library
   *  server keys, updates the volumes and sets up TSM if it is enabled.
   *
   * @param  config
   *               The servlet configuration.
   * @exception  ServletException
   *                   Standard servlet exception.
   */
  public void init(ServletConfig config)
      throws ServletException
  {
    // super.init must run first so that getInitParameter and the config held by the parent, used
    // just below, refer to this configuration.
    super.init(config);
    
    _config = config;
    
    String language = this.getInitParameter("Language");
    String country = this.getInitParameter("Country");
    _ServletName = this.getInitParameter("ICMResourceManager");
    // The default Locale is replaced only when both Language and Country are given;
    // Locale.setDefault is JVM-wide, so it also affects other code running in the same JVM.
    if (language != null && country != null) {
      Locale l = new Locale(language, country);
      Locale.setDefault(l);
    }
    if (_ServletName == null) {
      _ServletName = "ICMResourceManager";
    }

    // The container version is read here, before getStyleSheet runs, because that method branches
    // on major and minor.
    context = config.getServletContext();
    major = context.getMajorVersion();
    minor = context.getMinorVersion();
    // Logging is configured from icmrm_logging.xml under the application root; configureAndWatch
    // keeps checking that file, so later edits to it change log levels without a restart.
    String logcfg = context.getRealPath("/icmrm_logging.xml");
    DOMConfigurator.configureAndWatch(logcfg);
    
    cat.trace("getting log resources");
    logResources = new RMResources();

    // The log language and country come from ICMRMConfiguration, not from the init parameters, so
    // log text can use a different locale than the JVM default set above.
    ICMRMConfiguration config2 = ICMRMConfiguration.getInstance();
    language = config2.getProperty("RMLogLanguage");
    country = config2.getProperty("RMLogCountry");
    cat.trace("creating logging resource bundle for language "+language+" country "+country);
    // Both bundles must be set before the RMResources.getString calls just below and before any
    // handler calls RMMsgUtil.getMsg with logResources.
    RMResources.setStringBundle(new Locale(language,country));
    logResources.setMessageBundle(new Locale(language,country));

    // The server version, class name, context and style sheet path are written at info level, but
    // only when trace is enabled.
    if ( cat.isTraceEnabled())
    {
    	    String msg,msg1,msg2,msg3;

    	    msg = (String) RMResources.getString("RMSTRSRVVER");
            msg1 = (String) RMResources.getString("RMSTRUSECLASS");
            msg2 = (String) RMResources.getString("RMSTRCONTEXT");
            msg3 = (String) RMResources.getString("RMSTRREALPATH");
    	    cat.info("==>"+msg+" "+major+"."+minor);
    	    cat.info("==>"+msg1+" "+ICMResourceManager.class.getName());
    	    cat.info("==>"+msg2+" "+context);
    	    cat.info("==>"+msg3+" "+context.getRealPath("/icmrm.xsl"));
            cat.trace("Finding icmrm.xsl");
    }

    // Loaded once per init; getStyleSheet never returns null, so the length call below is safe and
    // prints 0 when nothing was found.
    xslSource = getStyleSheet("/icmrm.xsl");
    if (cat.isDebugEnabled())
      cat.debug("Found " + xslSource.length() + " bytes");

    cat.trace("RMResourceManager Initializing the DB connection manager");

    try
    {
      // A pool failure is only logged; init carries on so the servlet still starts, and cPool
      // stays null for destroy to skip.
      cPool = ICMRMConnectionPoolManager.getInstance();
    }
    catch (Exception e)
    {
      cat.action("RM failed to connect", e);
    }

    // load the DLL
    String dllpath = null;
	// Loads the native library from bin/icmrm.dll under the application root; any Throwable,
	// including UnsatisfiedLinkError, is logged with LOAD_FAILED and does not stop init.
	try
	{
		dllpath = context.getRealPath("/bin/icmrm.dll");
		cat.debug("==>dll path: "+dllpath);
		System.load(dllpath);
		cat.debug("==>dll loaded");
	}
	catch(Throwable t)
	{
		cat.error(RMMsgUtil.getMsg(logResources,"LOAD_FAILED",dllpath),t);
	}

    // get keys for encryption
    ICMRMDBManager mgr = null;

    try
    {

      // One ICMRMDBManager does all start-up database work in a fixed order: encryptPW, key
      // registration for each library server, local then media volume updates, and the optional
      // TSM setup, followed by disconnect.
      mgr = new ICMRMDBManager();
      mgr.encryptPW();
      Vector ids = mgr.getLibraryServerIds();
      // The Vector holds Short ids; each is mapped to a library name, and the key returned for
      // that name is stored in ICMRMConfiguration under the same name for later use.
      for (int i=0;i<ids.size();++i)
      {
        String libname = mgr.getLibraryServerName((Short)ids.elementAt(i));
        byte[] key = mgr.getKey(libname);
        config2.setKey(libname, key);
        cat.debug("Library "+libname+" using key <"+key+">");
      }
      mgr.updateLocalVolumes();
      mgr.updateMediaVolumes();
      // The manager is kept only when dsmSetUp succeeds, so a failed setup leaves tsmMgr null
      // exactly as if the device manager were disabled.
      if (mgr.isDeviceManagerEnabled("TSM"))
      {
    	  tsmMgr = new TSMManager();
    	  if (!tsmMgr.dsmSetUp())
    		  tsmMgr = null;
      }
      mgr.disconnect();
      mgr = null;
    }
    catch (Exception e)
    {
      // Any failure in this block is logged and the manager is disconnected if it was created;
      // init still completes, possibly without keys, updated volumes or TSM.
      cat.action("RM failed to get keys", e);
      if (mgr != null)
      {
        try { mgr.disconnect(); } catch (Exception e2) { cat.debug("disconnect failed", e2); }
      }
    }
  }

  /**
   * Reads a web-application file into a String by trying three sources in turn: the real
   * filesystem path, the context resource stream and the context resource URL. The first two
   * return as soon as they produce any characters, and their exceptions are logged at debug and
   * fall through to the next source. Each 4096-byte chunk is decoded with the platform default
   * charset. The result is "" when no URL can be found, and whatever was gathered so far when a
   * later step throws.
   */
  private String getStyleSheet(String filename) {
    byte[] buf = new byte[4096];
    StringBuffer content = new StringBuffer(32000);

    String path = "";
    try {
      // first try it as a file
      path = context.getRealPath(filename);
      try {
	File ssFile = new File(path);
	FileInputStream xsl = new FileInputStream(ssFile);
	int len = 1;
	// Reads until read returns -1 at end of stream; each positive count appends exactly that many
	// bytes, so short reads are handled.
	while (len > 0) {
	  len = xsl.read(buf);
	  if (len > 0)
	    content.append(new String(buf, 0, len));
	}
	xsl.close();
	// Empty content falls through to the next source, so an empty file is treated the same as a
	// missing one.
	if (content.length() > 0) {
	  cat.debug("Method 1");
	  return content.toString();
	}
      }
      catch (NullPointerException e) {
	cat.debug("NullPointerException 1");
      }
      catch (FileNotFoundException e) {
	cat.debug("FileNotFoundException 1");
      }
      catch (SecurityException e) {
	cat.debug("SecurityException 1");
      }
      catch (Exception e) {
	cat.debug("Exception 1", e);
      }

      // next try the resource stream
      try {
	// getResourceAsStream returns null for a missing resource; the read below then throws
	// NullPointerException and the third source is tried.
	InputStream xsl2 = context.getResourceAsStream(filename);
	int len = 1;
	while (len > 0) {
	  len = xsl2.read(buf);
	  if (len > 0)
	    content.append(new String(buf, 0, len));
	}
	xsl2.close();
	if (content.length() > 0) {
	  cat.debug("Method 2");
	  return content.toString();
	}
      }
      catch (NullPointerException e) {
	cat.debug("NullPointerException 2");
      }
      catch (FileNotFoundException e) {
	cat.debug("FileNotFoundException 2");
      }
      catch (SecurityException e) {
	cat.debug("SecurityException 2");
      }
      catch (Exception e) {
	cat.debug("Exception 2");
	e.printStackTrace();
      }

      // finally, try the resource URL
      URL url = context.getResource(filename);
      // When the context-relative name yields no URL, the real filesystem path is tried as a
      // resource name before giving up with "".
      if (url == null) {
	cat.debug("using realpath");
	url = context.getResource(context.getRealPath(filename));
      }
      cat.debug("getStyleSheet url " + url);
      if (url == null) {
	return "";
      }
      // Containers at version 2.0 to 2.2 are expected to return a BufferedInputStream from
      // getContent and newer ones a FileInputStream; any other class makes the cast throw
      // ClassCastException, which the final catch logs.
      if (major == 2 && minor <= 2) {
	BufferedInputStream xsl2 = (BufferedInputStream) url.getContent();
	int len = 1;
	while (len > 0) {
	  len = xsl2.read(buf);
	  if (len > 0)
	    content.append(new String(buf, 0, len));
	}
	xsl2.close();
      }
      else {
	FileInputStream xsl2 = (FileInputStream) url.getContent();
	int len = 1;
	while (len > 0) {
	  len = xsl2.read(buf);
	  if (len > 0)
	    content.append(new String(buf, 0, len));
	}
	xsl2.close();
      }

    }
    catch (MalformedURLException e) {
      cat.fatal("MalformedURLException processing: " + filename, e);
    }
    catch (IOException e) {
      cat.fatal("IOException processing: " + filename, e);
    }
    catch (Exception e) {
      cat.fatal("Exception processing: " + filename, e);
    }

    // Reached after the URL branch or after a logged failure; returns what was gathered, possibly
    // an empty string.
    return content.toString();
  }

  /**
   * Append a String rendering of the contents of the specified request,
   * which is assumed to be an incoming request from a client.
   *
   * @param request Servlet request we are processing
   * @param buffer  StringBuffer to dump information into
   */
  protected void showRequestInfo(HttpServletRequest request, StringBuffer buffer) {

    int i = 0;
    buffer.append("Http Request Info\n\n");

    // The first line rebuilds the request line from method, relative path and protocol, for
    // example "[POST] /a/b HTTP/1.1".
    String method = request.getMethod();
    String requestPath = getRelativePath(request);
    String protocol = request.getProtocol();
    String output = "[" + method + "] " + requestPath + " " + protocol;

    buffer.append(output);

    buffer.append("\n\n");
    // General information
    buffer.append("Protocol.......: " + request.getProtocol());
    buffer.append("\nAddress........: " + request.getRemoteAddr());
    buffer.append("\nHost...........: " + request.getRemoteHost());
    buffer.append("\nScheme.........: " + request.getScheme());
    buffer.append("\nServer Name....: " + request.getServerName());
    buffer.append("\nServer Port....: " + request.getServerPort());

    buffer.append("\nEncoding......: " + request.getCharacterEncoding());
    buffer.append("\nLength........: " + request.getContentLength());
    buffer.append("\nType..........: " + request.getContentType());
    buffer.append("\n\n");

    // Parameters
    buffer.append("Parameters:");
    // Each parameter is written as name, colon and its values joined with ", ", for example "order
    // : store".
    Enumeration parms = request.getParameterNames();
    while (parms.hasMoreElements()) {
      String name = (String) parms.nextElement();

      String values[] = request.getParameterValues(name);
      StringBuffer b = new StringBuffer(1024);
      b.append(name + " : ");
      for (i = 0; i < values.length; i++) {
        if (i != 0) {
          b.append(", ");
        }
        b.append(values[i]);
      }
      // After the loop i equals the number of values, so a parameter with an empty values array
      // writes no name, only the newline below.
      if (i > 0) {
        buffer.append(b.toString());
      }
      buffer.append("\n");
    }

    buffer.append("\nAttributes:");
    Enumeration attrs = request.getAttributeNames();
    while (attrs.hasMoreElements()) {
      String name = (String) attrs.nextElement();
      buffer.append(name + ": " + request.getAttribute(name).toString() + "\n");
    }

    // HTTP information
    buffer.append("\nHTTP Header Info\n");
    buffer.append("\nAuthentication Type.....: " + request.getAuthType());
    buffer.append("\nHTTP Method.............: " + request.getMethod());
    buffer.append("\nPath Info...............: " + request.getPathInfo());
    buffer.append("\nPath translated.........: "
        + request.getPathTranslated());
    buffer.append("\nQuery string............: "
        + request.getQueryString());
    buffer.append("\nRemote user.............: " + request.getRemoteUser());
    buffer.append("\nRequested session id....: "
        + request.getRequestedSessionId());
    buffer.append("\nRequest URI.............: "
        + request.getRequestURI());
    buffer.append("\nServlet path............: "
        + request.getServletPath());
    buffer.append("\nHeaders:\n");
    // getHeader returns only the first value of a repeated header, so repeated headers show one
    // value each in the dump.
    Enumeration headers = request.getHeaderNames();
    while (headers.hasMoreElements()) {
      String name = (String) headers.nextElement();
      buffer.append(name + " : " + request.getHeader(name) + "\n");
    }
    buffer.append("\n\n");
  }

  /**
   * Appends the session id, creation and last-access times and every session attribute.
   * request.getSession() creates a session when the request has none, so enabling request logging
   * makes service start sessions for clients that had none.
   */
  private void sessionInfo(HttpServletRequest request, StringBuffer buffer)
      throws IOException {

    HttpSession session = request.getSession();
    buffer.append("Session Information:\n\n");
    buffer.append("session.id " + session.getId());
    buffer.append("\nsession.created" +
        new Date(session.getCreationTime()));
    buffer.append("\nsession.lastaccessed" +
        new Date(session.getLastAccessedTime()));

    buffer.append("\nParameters:\n");
    Enumeration names = session.getAttributeNames();
    while (names.hasMoreElements()) {
      String name = (String) names.nextElement();
      String value = session.getAttribute(name).toString();
      buffer.append(name + " = " + value + "\n");
    }

    buffer.append("End Session Information:\n");
  }

  /**
   * Returns the portion of the request URI used to select the servlet,
   * or <code>null</code> if it cannot be determined.
   */
  protected String getRelativePath(HttpServletRequest request) {
    // Are we being processed by a RequestDispatcher.include()?
    if (request.getAttribute("javax.servlet.include.request_uri") != null) {
      // Inside RequestDispatcher.include the request's own path methods describe the outer
      // request, so the include attributes are read instead; this branch returns its result
      // without calling normalize.
      String result =
	      (String) request.getAttribute("javax.servlet.include.path_info");
      if (result == null) {
        result = (String) request.
          getAttribute("javax.servlet.include.servlet_path");
      }
      if (result == null || result.equals(""))
      {
        result = "/";
      }
      return (result);
    }

    // Outside an include, path info is preferred and the servlet path is the fallback; a null or
    // empty result becomes "/". With path info null and servlet path "/rm" the result is
    // normalize("/rm"), which is "/rm".
    String result = request.getPathInfo();
    if (result == null) {
      result = request.getServletPath();
    }
    if (result == null || result.equals(""))
    {
      result = "/";
    }
    return (normalize(result));
  }

  /**
   * Return a context-relative path, beginning with a "/", that represents
   * the canonical version of the specified path after ".." and "." elements
   * are resolved out.  If the specified path attempts to go outside the
   * boundaries of the current context (i.e. too many ".." path elements
   * are present), return <code>null</code> instead.
   *
   * @param path Path to be normalized
   */
  protected String normalize(String path) {

    if (path == null) {
      return (null);
    }

    // Create a place for the normalized path
    String normalized = path;

    if (normalized == null) {
      return (null);
    }
    // "/." alone is special-cased because the "/./" loop below only matches a dot followed by
    // another slash.
    if (normalized.equals("/.")) {
      return ("/");
    }

    // Normalize the slashes and add leading slash if necessary
    if (normalized.indexOf('\\') >= 0) {
      // Backslashes become forward slashes and a leading slash is added, so "a\b" becomes "/a/b"
      // before the loops run.
      normalized = normalized.replace('\\', '/');
    }
    if (!normalized.startsWith("/")) {
      normalized = "/" + normalized;
    }

    // Resolve occurrences of "//" in the normalized path
    while (true) {
      // Each pass removes one slash of a doubled pair, so "/a///b" takes two passes: first
      // "/a//b", then "/a/b".
      int index = normalized.indexOf("//");
      if (index < 0) {
        break;
      }
      normalized = normalized.substring(0, index) +
        normalized.substring(index + 1);
    }

    // Resolve occurrences of "/./" in the normalized path
    while (true) {
      // Cutting at index plus 2 keeps the slash after the dot: "/a/./b" matches at 2 and becomes
      // "/a" + "/b", which is "/a/b".
      int index = normalized.indexOf("/./");
      if (index < 0) {
        break;
      }
      normalized = normalized.substring(0, index) +
        normalized.substring(index + 2);
    }

    // Resolve occurrences of "/../" in the normalized path
    while (true) {
      int index = normalized.indexOf("/../");
      if (index < 0) {
        break;
      }
      // A "/../" at position 0 would climb above the context root, so the whole path is rejected
      // with null.
      if (index == 0) {
        return (null); // Trying to go outside our context
      }
      // The segment before the match is dropped by cutting back to the previous slash: "/a/b/../c"
      // matches at 4, the previous slash is at 2, and the result is "/a" + "/c", which is "/a/c".
      int index2 = normalized.lastIndexOf('/', index - 1);
      normalized = normalized.substring(0, index2) +
        normalized.substring(index + 3);
    }

    // Return the normalized path that we have completed
    return (normalized);

  }
  /**
   *  Overrides the service method of the HttpServlet object. All input
   *  goes through this override. The default super methods are then called.
   *  All responses to a client are done in the doPut, doGet, and doPost
   *  methods.
   *
   * @param  request
   *               The client request
   * @param  response
   *               The servlet response back to the client.
   * @exception  ServletException
   * @exception  IOException
   */
  protected void service(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {
      // The response locale follows the client's preferred locale before any handler writes
      // output.
      response.setLocale(request.getLocale());
      String method = request.getMethod();

      cat.beginEnd("+-------- Begin Servlet Service ----------+");
      // Building the dump is costly, so it happens only when request-level logging is on;
      // sessionInfo also creates a session when the request has none.
      if (cat.isRequestEnabled())
      {
	      StringBuffer msg = new StringBuffer(8196);
	      showRequestInfo(request,msg);
	      sessionInfo(request,msg);
        cat.request(msg.toString());
      }
      // super.service dispatches by HTTP method to doGet, doPut or doPost below; the begin and end
      // markers bracket the whole request in the log.
      super.service(request,response);
      cat.beginEnd("+-------- End Servlet Service ------------+");

    }

  /**
   *  Overrides the destroy method of the HttpServlet object. This cleans up
   *  TSM if it was set up, releases the connection pool and shuts down
   *  logging. All servlet parents are then called.
   */
  public void destroy() {
	// TSM cleanup depends on the static setup flag, not on this instance's tsmMgr, so it runs with
	// a new TSMManager even when tsmMgr is null.
	cat.beginEnd("==> Servlet Ending\n");
	if (TSMManager.isDsmSetupPassed){
	  	if (tsmMgr == null) {
	  		tsmMgr = new TSMManager();
        }
        tsmMgr.dsmCleanUp(); //do TSM cleanup
    }
    // cPool is null when init failed to obtain it; clearing the field afterwards means a second
    // destroy skips this block.
    if (cPool != null)
    {
	    cPool.finalize();
	    cPool.releasePool();
      cPool = null;
    }
    // Logging is shut down after the other cleanup so the messages written above still reach their
    // appenders.
    Category.shutdown();
    super.destroy();
  }

  /**
   *  Any GET request to this servlet is directed to the proper order method
   *  handler (retrieve, cache-retrieve, view, delete, play) depending on the
   *  data in the ICMRMOrderParameters object.
   *
   * @param  request
   *               The client request
   * @param  response
   *               The servlet response back to the client.
   * @exception  ServletException
   * @exception  IOException
   */
  public void doGet(HttpServletRequest request, HttpServletResponse response)
      throws ServletException, IOException {


    // All per-request state, including order, status, rc, user message and user agent, lives in
    // this object, which every handler reads and updates.
    ICMRMOrderParameters logger =
      new ICMRMOrderParameters(request);
    if (cat.isTraceEnabled()) logger.printValues();


    // checkParameters runs only when construction marked the parameters invalid; an exception from
    // it becomes an UNKNOWN_EXCEPTION document that uses the exception's message unless a user
    // message was already set.
    if (! logger.isValid)
    {
      cat.debug("+=+=+=+try+=+=+=+");
      try
      {
        logger.checkParameters(request);
      }
      catch (Exception e)
      {
        cat.trace("+=+=+=+Exception doGet+=+=+=+", e);

        cat.error(e);
        XML xmlFormat = new XML(response);
        if (logger.getUserMessage() == null)
          logger.setUserMessage(e.getLocalizedMessage());

        issueError(logger,xmlFormat,"UNKNOWN_EXCEPTION");
        return;
      }
    }

	String order = logger.getOrder();
 	cat.beginEnd("\t\t" + order);
    // A missing order gets ORDER_FAILURE, with rc taken from the resource number registered for
    // that key.
    if (order == null)
    {
      XML xmlFormat = new XML(response);
      logger.rc = logger.getResources().getNumber("ORDER_FAILURE");
      issueError(logger,xmlFormat,"ORDER_FAILURE");
    }
    else
    if (order.equals("retrieve"))
    {
      // false means no asset bytes were written, so the RETRIEVE_FAILURE document can still be
      // sent; handlers return true after writing their own error so a second document is not
      // added.
      if (!doRetrieveAsset(response, logger))
      {
        issueError(logger,new XML(response),"RETRIEVE_FAILURE");
      }
    }
    else if (order.equals("cache-retrieve"))
    {
      cat.debug("LanCache in doPost entering doCacheRetrieveAsset");
      // cache-retrieve first tries this server's cache and falls back to the owning RM, see
      // doCacheRetrieveAsset.
      boolean result = doCacheRetrieveAsset(response, logger);
      cat.debug("LanCache in doPost out from doCacheRetrieveAsset with result: "+result);
      if (!result)
      {
        issueError(logger,new XML(response),"CACHE_RETRIEVE_FAILURE");
      }

    }
	  else if (order.equalsIgnoreCase("view"))
    {
      // view is matched ignoring case, unlike the other GET orders, and doViewAsset writes its own
      // error, so its result is not checked here.
      doViewAsset(response, logger);
    }
    else if (order.equals("delete"))
    {
    	cat.trace("delete order starting");
    	// delete is accepted on GET, PUT and POST alike and always goes to doDelete, which writes
    	// its own reply.
    	doDelete(response, logger);
    }
    else if (order.equals("play"))
    {
      cat.trace("processing play");
      if (!doPlayAsset(response, logger))
      {
        issueError(logger,new XML(response),"PLAY_FAILURE");
      }
    }
    else
    {
      // Any other order gets INVALID_ORDER, with the order text inserted into the message and rc
      // set from that key's number.
      XML xmlFormat = new XML(response);
      Object obj[] = new Object[1];
      obj[0] = order;
      RMResources res = logger.getResources();
      logger.setUserMessage(res.getMessage("INVALID_ORDER",obj));
      logger.setRC(res.getNumber("INVALID_ORDER"));
      issueError(logger,xmlFormat,"INVALID_ORDER");
    }


  }



  /**
   * Any PUT request to this servlet is directed to the proper order method
   * handler depending on the data in the ICMRMOrderParameters object.
   *
   * @param request   The client request
   * @param response  The servlet response back to the client.
   * @exception       ServletException
   * @exception       IOException
   */
  public void doPut(HttpServletRequest request, HttpServletResponse response)
      throws ServletException, IOException {
    int i;

    cat.debug("doPut creating parms");
    ICMRMOrderParameters logger =
      new ICMRMOrderParameters(request);

    if (! logger.isValid)
    {
      cat.trace("not valid, check");
      try
      {
        logger.checkParameters(request);
      }
      catch (Exception e)
      {
        // Unlike doGet, a failing check forces rc to -1 when it is still 0, so the error document
        // never reports rc 0 for this failure.
        if (logger.rc == 0)
          logger.rc = -1;
        cat.trace("+=+=+=+Exception doPut+=+=+=+", e);
        cat.error(e);
        XML xmlFormat = new XML(response);
        if (logger.getUserMessage() == null)
          logger.setUserMessage(e.getLocalizedMessage());

        issueError(logger,xmlFormat,"UNKNOWN_EXCEPTION");
        return;
      }
    }


    // store, replace, replace-from-async, replace-from and changeSMS are compared ignoring case;
    // store-from, store-from-vc, replace-from-vc, store-from-async and delete must match exactly.
    String order = logger.getOrder();
    cat.beginEnd("\t\t" + order);
    // dispatch to all the combinations

    if (order == null)
    {
      XML xmlFormat = new XML(response);
      logger.rc = logger.getResources().getNumber("ORDER_FAILURE");
      issueError(logger,xmlFormat,"ORDER_FAILURE");
    }
    
    else if (order.equalsIgnoreCase("store"))
    {
      // doStore reads the raw request body itself as the content of the new asset.
      doStore(request, response, logger);

    }

    else if (order.equals("store-from"))
    {
      // Only the exact protocol "file" goes to doStoreFrom; any other value, including "FILE" or a
      // padded string, goes to doStoreFromFTP, which accepts only "ftp" after trimming.
      if (logger.getProtocol().equals("file"))
      {
        doStoreFrom(response, logger);
      }
      else
      {
        doStoreFromFTP(response, logger);
      }
    }
    else if (order.equals("store-from-vc"))
   	{
      	doStoreFromVC(response, logger);
   	}
    else if (order.equals("replace-from-vc"))
	{
		doReplaceFromVC(response, logger);
	}
    else if (order.equals("store-from-async"))
    {
      doStoreFromAsync(response, logger);
    }

    else if (order.equalsIgnoreCase("replace"))
    {
      // A null stream tells the update handlers to wrap the request body themselves.
      doUpdate(request, response, logger, null);
    }

    else if (order.equalsIgnoreCase("replace-from-async"))
    {
      doUpdateFromAsync(request, response, logger, null);
    }

    else if (order.equalsIgnoreCase("replace-from"))
    {
      doUpdateFrom(request, response, logger, null);
    }

    else if (order.equalsIgnoreCase("changeSMS"))
    {
      doChangeSMS(request, response, logger);
    }
    
    else if (order.equals("delete"))
    {
    	cat.trace("delete order starting");
    	doDelete(response, logger);
    }

    else
    {
      XML xmlFormat = new XML(response);
      Object obj[] = new Object[1];
      obj[0] = order;
      RMResources res = logger.getResources();
      logger.setUserMessage(res.getMessage("INVALID_ORDER",obj));
      logger.setRC(res.getNumber("INVALID_ORDER"));
      issueError(logger,xmlFormat,"INVALID_ORDER");
    }

  }
  


  /**
  * This servlet accepts multi stream content streams and interprets
  * a particular combination of parms which identify the appropriate
  * service manager LIBRARY, COLLECTION, and the parameters contained therein.
  * Any POST request to this servlet is directed to the proper order method
  * handler depending on the data in the ICMRMOrderParameters object.
  * @param request   The client request
  * @param response  The servlet response back to the client.
  * @exception       ServletException
  * @exception       IOException
  */
 public void doPost(HttpServletRequest request, HttpServletResponse response)
     throws ServletException, IOException {
     int i;
     cat.debug("post creating parms");
     ICMRMOrderParameters logger =
       new ICMRMOrderParameters(request);

    if (! logger.isValid)
    {
      cat.trace("not valid, check");
      try
      {
        logger.checkParameters(request);
      }
      catch (Exception e)
      {
        // As in doPut, an rc of 0 becomes -1 before the error document is written.
        if (logger.rc == 0)
          logger.rc = -1;
        cat.trace("+=+=+=+Exception doPost+=+=+=+", e);
        cat.error(e);
        XML xmlFormat = new XML(response);
        if (logger.getUserMessage() == null)
          logger.setUserMessage(e.getLocalizedMessage());

        issueError(logger,xmlFormat,"UNKNOWN_EXCEPTION");
        return;
      }
    }


    String order = logger.getOrder();
    cat.beginEnd("\t\t" + order);

    // With no order yet, the order is expected from the body: multipart bodies are parsed here,
    // urlencoded bodies have the order read again, and any other content type is rejected with
    // INVALID_CTYPE_MPF.
    if (order == null)
    {
      if (logger.contenttype.startsWith("multipart/form-data"))
      {

        ServletInputStream inputStream = request.getInputStream();
        // The 128 KiB buffered stream is shared: the parser reads the form fields from it, and the
        // same stream object is passed to doCreate or the update handlers, which continue reading
        // from it.
        BufferedInputStream in = new BufferedInputStream(inputStream,131072);

        boolean noError = true;
        MultiPartFormDataParser p;

        try
        {
          p = new MultiPartFormDataParser(in,logger.contenttype,logger.contentlength);
          // Fields parsed from the body are merged into the order parameters, which is how the
          // order, item id and other values reach the dispatch below.
          logger.addAll(p.getKVPairs());
        }
        catch (Exception e)
        {
          noError = false;
          XML xmlFormat = new XML(response);
          // A parse failure gets status argument 400 for "ICM" user agents and 200 with the style
          // sheet for others, and the method then returns.
          if (logger.useragent.startsWith("ICM"))
            xmlFormat.printMsg(400,logger.getOrder(),-1,
              "Failure parsing multi-part form data.");
          else
            xmlFormat.printMsg(200,logger.getOrder(),-1,
              "Failure parsing multi-part form data.",xslSource);
        }
        if (!noError)
          return;



        if (cat.isDebugEnabled())
          cat.debug("do Post itemid: "+logger.itemid  + " and " + logger.getItemID());
        // Without an item id, random names are made: each draw is nextFloat()*9999+1 truncated and
        // capped at 9999, so a draw of 0.5 gives 5000 and the id "itemtype5000"; object name and
        // item id use separate draws and can differ.
        if (null == logger.getItemID())
        {
          Random rg = new Random();
          logger.setObjectName("itemtype" + Math.min((int) (rg.nextFloat() * 9999.0F + 1.0), 9999));
          logger.setItemID("itemtype" + Math.min((int) (rg.nextFloat() * 9999.0F + 1.0), 9999));
        }

        // The order is read again because the parsed form fields may have supplied it.
        order = logger.getOrder();

        if (order.equalsIgnoreCase("store"))
        {
          doCreate(request, response, logger, in);
        }

        else if (order.equalsIgnoreCase("update") ||
        		 order.equalsIgnoreCase("replace"))
        {
        	doUpdate(request, response, logger, in);
        }

        else if (order.equalsIgnoreCase("replace-from"))
        {
          doUpdateFrom(request, response, logger, in);
        }
        else if (order.equalsIgnoreCase("replace-from-async"))
		{
			doUpdateFromAsync(request, response, logger, in);
        }
        else if (order.equalsIgnoreCase("changeSMS"))
        {
        	doChangeSMS(request, response, logger);
        }

        else
        {
          // Unsupported multipart orders get a plain HTTP 400 error page from the container, not
          // an XML document.
          response.sendError(HttpServletResponse.
            SC_BAD_REQUEST,
            "ICMRMImportServlet.doPost" + " : " +
            "- invalid order !");
        }
        // Multipart requests always end here and never reach the general dispatch below.
        return;
      }

      else
        if (logger.contenttype.startsWith("application/x-www-form-urlencoded"))
        {
        	// For urlencoded bodies the order is re-read; when it is still missing ORDER_FAILURE
        	// is sent, otherwise the request continues to the general dispatch below.
        	order = logger.getOrder();
        	if (order == null)
        	{
        	  XML xmlFormat = new XML(response);
        	  logger.rc = logger.getResources().getNumber("ORDER_FAILURE");
        	  issueError(logger,xmlFormat,"ORDER_FAILURE");
        	  return;
        	}
        }
        else
        {
          // Content types other than multipart and urlencoded are named in the INVALID_CTYPE_MPF
          // message, with rc set from that key's number.
          XML xmlFormat = new XML(response);
          Object obj[] = new Object[1];
          obj[0] = logger.contenttype;
          RMResources res = logger.getResources();
          logger.setUserMessage(res.getMessage("INVALID_CTYPE_MPF",obj));
          logger.setRC(res.getNumber("INVALID_CTYPE_MPF"));
          issueError(logger,xmlFormat,"INVALID_CTYPE_MPF");
          return;
        }

    }

    if (order.equals("retrieve") || order.equals("view"))
    {
      // retrieve and view are not processed on POST
    }
    else if (order.equals("store") || order.equals("store"))
    {
      doStore(request, response, logger);
    }
    else if (order.equals("catalog"))
    {
      doCatalogAsset(response, logger);
    }
    else if (order.equals("replicate") || order.equals("store-cache"))
    {
      // not processed
    }
    else if (order.equals("key-flush"))
    {
      doKeyFlush(response, logger);
    }
    else if (order.equals("query"))
    {
      // doQueryObject returns true on every path and writes its own success or QUERY_FAILURE
      // document.
      if (!doQueryObject(response, logger))
      {
        issueError(logger,new XML(response),"QUERY_FAILURE");
      }

    }
    else if (order.equals("retrieve"))
    {
      if (!doRetrieveAsset(response, logger))
      {
        issueError(logger,new XML(response),"RETRIEVE_FAILURE");
      }

    }
    else if (order.equals("cache-retrieve"))
    {
      cat.debug("LanCache in doPost entering doCacheRetrieveAsset");
      boolean result = doCacheRetrieveAsset(response, logger);
      cat.debug("LanCache in doPost out from doCacheRetrieveAsset with result: "+result);
      if (!result)
      {
        issueError(logger,new XML(response),"CACHE_RETRIEVE_FAILURE");
      }

    }
    else if (order.equals("retrieve-to"))
    {
      // retrieve-to writes its own success document, so RETRIEVE_FAILURE is sent only when the
      // handler returns false.
      if (!doRetrieveAssetTo(response, logger))
      {
        issueError(logger,new XML(response),"RETRIEVE_FAILURE");
      }
    }
    else if (order.equals("retrieve-to-async"))
    {
      // The async variant also writes its own success document before starting the transfer, so
      // only a false result leads to RETRIEVE_FAILURE here.
      if (!doRetrieveAssetToAsync(response, logger))
      {
        issueError(logger,new XML(response),"RETRIEVE_FAILURE");
      }
    }
    else if (order.equals("play"))
    {
      if (!doPlayAsset(response, logger))
      {
        issueError(logger,new XML(response),"PLAY_FAILURE");
      }
    } else if (order.equals("delete")) {
    	cat.trace("delete order starting");
    	doDelete(response, logger);
    }
    else if (order.equals("store-from"))
    {
      if (logger.getProtocol().equals("file"))
      {
        doStoreFrom(response, logger);
      }
      else
      {
        doStoreFromFTP(response, logger);
      }
    }
    else if (order.equals("store-from-vc"))
   	{
      	doStoreFromVC(response, logger);
   	}
    else if (order.equals("replace-from-vc"))
	{
		doReplaceFromVC(response, logger);
	}
    else if (order.equals("store-from-async"))
    {
      doStoreFromAsync(response, logger);
    }
    else if (order.equals("replace-from"))
    {
      doUpdateFrom(request, response, logger, null);
    }
	else if (order.equals("replace-from-async"))
	{
		doUpdateFromAsync(request, response, logger, null);
	}
    else if (order.equals("replace"))
    {
    	doUpdate(request, response, logger, null);
    }
    // cache orders are ignored
    else if (order.equals("cache")){
    }
    else if (order.equalsIgnoreCase("end-trans"))
    {
      // On success the parameters object writes its own order response with the style sheet;
      // otherwise RM_TXN_FAILURE is written.
      if (doEndTrans(response,logger))
      {
        logger.printOrderResponse(response,xslSource);
      }
      else
        issueError(logger,new XML(response),"RM_TXN_FAILURE");

    }
    else if (order.equals("changeSMS"))
    {
      doChangeSMS(request, response, logger);
    }
    else if (order.equals("SMS-logon"))
    {
      // Each SMS order builds a fresh SMSserver around request, response, order parameters and
      // style sheet, and that object writes the reply.
      SMSserver sms = new SMSserver(request,response,logger,xslSource);
      sms.doLogon();
    }
    else if (order.equals("SMS-logoff"))
    {
      SMSserver sms = new SMSserver(request,response,logger,xslSource);
      sms.doLogoff();
    }
    else if (order.equals("create-entity"))
    {
      SMSserver sms = new SMSserver(request,response,logger,xslSource);
      sms.doCreate();
    }
    else if (order.equals("query-entity"))
    {
      SMSserver sms = new SMSserver(request,response,logger,xslSource);
      sms.doQuery();
    }
    else if (order.equals("update-entity"))
    {
      SMSserver sms = new SMSserver(request,response,logger,xslSource);
      sms.doUpdate();
    }
    else if (order.equals("delete-entity"))
    {
      SMSserver sms = new SMSserver(request,response,logger,xslSource);
      sms.doDelete();
    }

    else
    {
      XML xmlFormat = new XML(response);
      Object obj[] = new Object[1];
      obj[0] = order;
      RMResources res = logger.getResources();
      logger.setUserMessage(res.getMessage("INVALID_ORDER",obj));
      logger.setRC(res.getNumber("INVALID_ORDER"));
      issueError(logger,xmlFormat,"INVALID_ORDER");
	}

  }

  /**
   * Deletes the asset through ICMJRMApplSrvr.doDeleteAsset, passing false as the second argument,
   * and answers "Delete request succeeded" when status is 0, else DELETE_TXN_FAILURE. "ICM" user
   * agents get rc in the document, others get the status. The return value is what doDeleteAsset
   * returned, or false on a connection failure; the callers do not use it.
   */
  private boolean doDelete(HttpServletResponse response, ICMRMOrderParameters logger)
      			   throws IOException
  {
	  boolean response_sent = false;
	  ICMJRMApplSrvr rApplSrvr = null;
	  RMAsset daObj = null;
	  cat.trace("entering method doDelete");
	  try {
		  
	      rApplSrvr = new ICMJRMApplSrvr();
	      // A failed connection is answered with DATABASE_CONNECT_FAIL, with rc taken from that
	      // key's number.
	      boolean isValid = rApplSrvr.isConnected();
	      if (!isValid)
	      {
	    	  XML xmlFormat = new XML(response);
	    	  logger.rc = logger.getResources().getNumber("DATABASE_CONNECT_FAIL");
	    	  issueError(logger,xmlFormat,"DATABASE_CONNECT_FAIL");
	    	  rApplSrvr = null;
	    	  return false;
	      }
	      else
	      {
	    	  response_sent = rApplSrvr.doDeleteAsset(logger ,false);
	    	  if (logger.getStatus() == 0) {
	    		  XML xmlFormat = new XML(response);
	    		  if (logger.useragent.startsWith("ICM"))
	    			  xmlFormat.printMsg(200,logger.getOrder(),logger.rc,"Delete request succeeded");
	    		  else
	    			  xmlFormat.printMsg(200,logger.getOrder(),logger.getStatus(), "Delete request succeeded", xslSource);
	    	  }
	    	  else issueError(logger,new XML(response),"DELETE_TXN_FAILURE");
	      }

	  } catch (Exception e) {
		  cat.trace("ICMResourceManager.doDelete "+ e.getMessage(),e);
	  }
	  rApplSrvr.disconnect();
	  rApplSrvr = null;
	  return response_sent;
  }

  /**
   * Runs ICMJRMApplSrvr.doKeyFlush for the order and reports the KEY_FLUSH_SUCCESS message when
   * status is 0, else KEYFLUSH_FAILURE. response_sent is never changed after initialisation, so
   * every path returns false; doPost ignores the result.
   */
  private boolean doKeyFlush(HttpServletResponse response, com.ibm.mm.icmrm.ICMRMOrderParameters logger)
      			   throws IOException
  {
	  boolean response_sent = false;
	  ICMJRMApplSrvr rApplSrvr = null;
	  RMAsset daObj = null;
	  cat.trace("entering method doKeyFlush");
	  try {
		  
	      rApplSrvr = new ICMJRMApplSrvr();
	      boolean isValid = rApplSrvr.isConnected();
	      if (!isValid)
	      {
	    	  XML xmlFormat = new XML(response);
	    	  logger.rc = logger.getResources().getNumber("DATABASE_CONNECT_FAIL");
	    	  issueError(logger,xmlFormat,"DATABASE_CONNECT_FAIL");
	    	  rApplSrvr = null;
	    	  return false;
	      }
	      else
	      {
	    	  rApplSrvr.doKeyFlush(logger);
	    	  if (logger.getStatus() == 0) {
	    		  XML xmlFormat = new XML(response);
	    		  if (logger.useragent.startsWith("ICM"))
	    			  xmlFormat.printMsg(200,logger.getOrder(),logger.rc,logger.getResources().getMessage("KEY_FLUSH_SUCCESS"));
	    		  else
	    			  xmlFormat.printMsg(200,logger.getOrder(),logger.getStatus(), logger.getResources().getMessage("KEY_FLUSH_SUCCESS"), xslSource);
	    	  }
	    	  else issueError(logger,new XML(response),"KEYFLUSH_FAILURE");
	      }

	  } catch (Exception e) {
		  cat.trace("ICMResourceManager.doKeyFlush "+ e.getMessage(),e);
	  }
	  rApplSrvr.disconnect();
	  rApplSrvr = null;
	  return response_sent;
  }
  /**
   * Ends a transaction for the library named in the order. The manager must be connected and its
   * DB2ForceError call must return false, otherwise DATABASE_CONNECT_FAIL is written and false
   * returned; any exception while connecting gives UNKNOWN_EXCEPTION. When
   * ICMRMDBManager.txEnabled is off no work is done and true is returned.
   */
  private boolean doEndTrans(HttpServletResponse response, ICMRMOrderParameters logger)
	throws IOException
	{
	    cat.trace("entering method doEndTrans");
		ICMRMDBManager mgr = null;
		boolean response_sent = false;

		try
		{
			mgr = new ICMRMDBManager();
			if (!mgr.isConnected() || mgr.DB2ForceError() )
			{
				XML xmlFormat = new XML(response);
				logger.rc = logger.getResources().getNumber("DATABASE_CONNECT_FAIL");
				issueError(logger,xmlFormat,"DATABASE_CONNECT_FAIL");
				mgr = null;
				return false;
			}
		}
		catch (Exception e)
		{
			cat.debug("unknown exception",e);
			XML xmlFormat = new XML(response);
			logger.rc = logger.getResources().getNumber("UNKNOWN_EXCEPTION");
			issueError(logger,xmlFormat,"UNKNOWN_EXCEPTION");
			mgr = null;
			return false;
		}

		// do the work
		if (ICMRMDBManager.txEnabled)
		{
			short id = -1;
			// endtransTx gets the library server id looked up from the library name, the
			// transaction id and the function; its result sets status to 0 or -1 and is returned
			// so doPost can pick its reply.
			response_sent = mgr.endtransTx(mgr.getLibraryServerId(logger.getLibraryName()),
											logger.getTxID(),
											logger.getFunction(),
											mgr);
			if (response_sent)
			{
				logger.setStatus(0);
			}
			else
			{
				logger.setStatus(-1);
			}
		}
		else
			response_sent = true;

		//cleanup
		mgr.disconnect();
		mgr = null;

		cat.trace("ICMResourceManager.doEndTrans exit"); 
		return response_sent;
	}

 /**
  * Stores the raw request body as a new asset: the body is wrapped in a 128 KiB buffer and passed
  * to doCreateAsset, which records the outcome in the order parameters. Status 0 writes the full
  * resource description, with status argument 201 for "ICM" user agents and 200 plus the style
  * sheet for others; any other status writes STORE_FAILURE. Returns false only when the database
  * connection fails.
  */
 private boolean doStore(HttpServletRequest request, HttpServletResponse response,
                         ICMRMOrderParameters logger)
      throws FileNotFoundException, IOException {

    int bytesRead = 0;
    String aggregatedInput = new String("ICMResourceManager.doStore: ");
    Timer doStoreTimer = new Timer();
    String valueText = null;
    Object obj = null;
    ICMJRMApplSrvr rApplSrvr = null;
    ServletInputStream inputStream = request.getInputStream();
    BufferedInputStream inp = new BufferedInputStream(inputStream,131072);
    

    cat.trace("entering method doStore");
    try
    {

      // The timer brackets only the connection and create steps, not the reply.
      doStoreTimer.start();
      rApplSrvr = new ICMJRMApplSrvr();
      if (cat.isTraceEnabled()) cat.trace("doStore applsrvr connected? " + rApplSrvr.isConnected());
      if (! rApplSrvr.isConnected())
      {
        cat.debug("doStore could not connect to db");
        XML xmlFormat = new XML(response);
        logger.rc = logger.getResources().getNumber("DATABASE_CONNECT_FAIL");
        issueError(logger,xmlFormat,"DATABASE_CONNECT_FAIL");
        rApplSrvr = null;
        return false;
      }


      rApplSrvr.doCreateAsset(logger, inp);

      doStoreTimer.stop();
      // A failed create that left rc at 0 gets rc -1, so the error document never shows a zero
      // return code.
      if (logger.getStatus() == -1)
      {
        if (logger.rc == 0)
          logger.rc = -1;
        valueText =
          new String("<h1>Create unsuccessful</h1>" + "<h2>" +
          logger.getMessage() + "</h2>");
      }
     }
    catch (Exception e)
    {
      valueText = new String("<h1>Upload unsuccessful</h1>" +
        "<h2>" + e + "</h2>");
      cat.debug("Upload unsuccessful", e);
    }

    if (logger.getStatus() == 0) {
    	XML xmlFormat = new XML(response);
		String encodedFileName = null;
		// The original filename is URL-encoded with the one-argument URLEncoder.encode, which uses
		// the platform default charset; a null filename stays null.
		if ( logger.getOrgFilename() != null)
			encodedFileName = URLEncoder.encode(logger.getOrgFilename());

    	if (logger.useragent.startsWith("ICM"))
    	{
    		// ICMRMOrderParameters supplies every field of the description after doCreateAsset has
    		// filled them in, including dates, classes, volume, path, media duration and bit rate.
    		xmlFormat.printResource(201,logger.getOrder(),logger.rc,logger.resource.getMessage("RMOK"),
			    					logger.getLibraryName(),
						    		logger.getItemID(),
						    		logger.getVersion(),
						    		logger.getCollectionName(),
						    		logger.getMgtClass(),
						    		logger.getStgClass(),
						    		logger.getAttributes(),
						    		logger.getRetention(),
						    		logger.getVolume(),
						    		logger.getPath(),
						    		logger.getObjStatus(),
						    		logger.getSize(),
						    		logger.getCreateDate(),
						    		logger.getUpdateDate(),
						    		logger.getReferenceDate(),
    						    		logger.getActionDate(),
    						    		logger.getMgtClassDate(),
    						    		logger.getStgClassDate(),
						    		logger.getPlayStatus(),
						    		logger.getVolStatus(),
						    		encodedFileName,
					    		    	logger.getFileName(),
					    		    	logger.getMimeType(),
									logger.getMediaDurSec(),
									logger.getMediaBitRate());
    	}
    else
    {
		xmlFormat.printResource(200,logger.getOrder(),logger.rc,logger.resource.getMessage("RMOK"),
						    		logger.getLibraryName(),
						    		logger.getItemID(),
						    		logger.getVersion(),
						    		logger.getCollectionName(),
						    		logger.getMgtClass(),
						    		logger.getStgClass(),
						    		logger.getAttributes(),
						    		logger.getRetention(),
						    		logger.getVolume(),
						    		logger.getPath(),
						    		logger.getObjStatus(),
						    		logger.getSize(),
						    		logger.getCreateDate(),
						    		logger.getUpdateDate(),
						    		logger.getReferenceDate(),
						    		logger.getActionDate(),
						    		logger.getMgtClassDate(),
						    		logger.getStgClassDate(),
						    		logger.getPlayStatus(),
						    		logger.getVolStatus(),
						    		encodedFileName,
						    		logger.getFileName(),
						    		logger.getMimeType(),
									logger.getMediaDurSec(),
									logger.getMediaBitRate(),xslSource);
    }
    }
    else
    {
      issueError(logger,new XML(response),"STORE_FAILURE");
    }
    rApplSrvr.disconnect();
    rApplSrvr = null;
    return true;
  }


  /**
   * Catalogs an asset through ICMJRMApplSrvr.doCatalogAsset without reading a body. An exception
   * forces status -1, so CATALOG_FAILURE is written. Success replies use the same resource
   * description and status arguments as doStore, and the method returns true on all paths except a
   * failed connection.
   */
  private boolean doCatalogAsset(HttpServletResponse response, ICMRMOrderParameters logger)
      throws FileNotFoundException, IOException {

    int bytesRead = 0;
    Object obj = null;
    ICMJRMApplSrvr rApplSrvr = null;


    cat.trace("entering method doCatalogAsset");
    try
    {
      rApplSrvr = new ICMJRMApplSrvr();
      boolean isValid = rApplSrvr.isConnected();
      if (!isValid)
      {
        XML xmlFormat = new XML(response);
        logger.rc = logger.getResources().getNumber("DATABASE_CONNECT_FAIL");
        issueError(logger,xmlFormat,"DATABASE_CONNECT_FAIL");
        rApplSrvr = null;
        return false;
      }
      rApplSrvr.doCatalogAsset(logger);
    }
    catch (Exception e)
    {
      cat.debug("doCatalogAsset", e);
      logger.setStatus(-1);
    }

		if (logger.getStatus() == 0) {
	    	XML xmlFormat = new XML(response);
			String encodedFileName = null;
			if ( logger.getOrgFilename() != null)
				encodedFileName = URLEncoder.encode(logger.getOrgFilename());

	    	if (logger.useragent.startsWith("ICM"))
	    	{
	    		xmlFormat.printResource(201,logger.getOrder(),logger.rc,logger.resource.getMessage("RMOK"),
						    				logger.getLibraryName(),
						    				logger.getItemID(),
									    	logger.getVersion(),
									    	logger.getCollectionName(),
									    	logger.getMgtClass(),
									    	logger.getStgClass(),
									    	logger.getAttributes(),
									    	logger.getRetention(),
									    	logger.getVolume(),
									    	logger.getPath(),
									    	logger.getObjStatus(),
									    	logger.getSize(),
									    	logger.getCreateDate(),
									    	logger.getUpdateDate(),
    									    logger.getReferenceDate(),
    									    logger.getActionDate(),
    				    						logger.getMgtClassDate(),
    				    						logger.getStgClassDate(),
											logger.getPlayStatus(),
											logger.getVolStatus(),
											encodedFileName,
								    			logger.getFileName(),
								    			logger.getMimeType(),
												logger.getMediaDurSec(),
												logger.getMediaBitRate());
	    	}
			else
			{
			xmlFormat.printResource(200,logger.getOrder(),logger.rc,logger.resource.getMessage("RMOK"),
											logger.getLibraryName(),
                            				logger.getItemID(),
									    	logger.getVersion(),
									    	logger.getCollectionName(),
									    	logger.getMgtClass(),
									    	logger.getStgClass(),
									    	logger.getAttributes(),
									    	logger.getRetention(),
									    	logger.getVolume(),
									    	logger.getPath(),
									    	logger.getObjStatus(),
									    	logger.getSize(),
									    	logger.getCreateDate(),
									    	logger.getUpdateDate(),
    									    logger.getReferenceDate(),
    									    logger.getActionDate(),
    									    logger.getMgtClassDate(),
    									    logger.getStgClassDate(),
											logger.getPlayStatus(),
											logger.getVolStatus(),
											encodedFileName,
							    			logger.getFileName(),
							    			logger.getMimeType(),
											logger.getMediaDurSec(),
											logger.getMediaBitRate(),xslSource);
			}
			}
			else
	    	{
	    		issueError(logger,new XML(response),"CATALOG_FAILURE");
			}

      rApplSrvr.disconnect();
      rApplSrvr = null;
      return true;
    }

  /**
   * Streams an asset's bytes to the client, whole or as a content range, from one of three sources
   * chosen by the asset's device manager class. Returns true when the bytes went out, or when a
   * DATABASE_CONNECT_FAIL document was already written so the caller adds no second document;
   * false tells doGet or doPost to send RETRIEVE_FAILURE.
   */
  private boolean doRetrieveAsset(HttpServletResponse response, ICMRMOrderParameters logger)
  {
    boolean response_sent = false;
    ICMJRMApplSrvr rApplSrvr = null;
    RMAsset daObj = null;

    cat.trace("entering method doRetrieveAsset");
    try
    {

      rApplSrvr = new ICMJRMApplSrvr();

      boolean isValid = rApplSrvr.isConnected();
      if (!isValid)
      {
        XML xmlFormat = new XML(response);
        logger.rc = logger.getResources().getNumber("DATABASE_CONNECT_FAIL");
        issueError(logger,xmlFormat,"DATABASE_CONNECT_FAIL");
        rApplSrvr = null;
        return true;
      }
      else
      {
        // The parameter check rejects an empty item id unless the collection id is negative; on
        // rejection nothing is written and false is returned.
        if (CheckValidOrderParms(logger))
        {

          if (rApplSrvr != null)
          {
            daObj = rApplSrvr.doRetrieveAsset(logger);
          }

          // A null asset means the lookup failed; nothing has been written, so the caller can
          // still send its error document.
          if (daObj == null)
          {
            response_sent = false;
            cat.debug("ICMResourceManager.doRetrieveAsset could not get asset ");
		}

		else {
			logger.printValues();
			long size = daObj.getSize();
			// The asset size is stored in the order parameters before the range decision, and used
			// below as the full content length.
			logger.setSize(size);
			boolean partialRetrieve = logger.useContentRange();
			TSM tsm = null;
			InputStream inputStream = null;
			boolean tdp = false;
			boolean sDMSupported = false;
			String deviceClassName = daObj.getDeviceManagerClassName();
			// Assets on "TSM" are read straight from that device unless their status is "B"; "VC"
			// and "MA" assets stream themselves; any other device class, or a "B" asset on "TSM",
			// is read through getInputStream.
			if (!daObj.getStatus().equals("B") && deviceClassName.equalsIgnoreCase("TSM")) {
				tdp = true;
				tsm = new TSM();
				if (cat.isTraceEnabled())
					cat.trace("ICMResourceManager.doRetrieveAsset(): need stream from TSM directly");
			}
			else if (deviceClassName.equalsIgnoreCase("VC")
			|| deviceClassName.equalsIgnoreCase("MA")) {
				// these device managers write to the output stream themselves
				sDMSupported = true;
			}
			else {
				inputStream = daObj.getInputStream();
			}
			// Headers and body are written only when one of the three sources is available;
			// otherwise false is returned with nothing written.
			if ((inputStream != null || tdp || sDMSupported)) {
				OutputStream outp = response.getOutputStream();

				if (!partialRetrieve) {
					// The length header gets the whole size or, for a range, the length computed
					// by the order parameters; both are cast to int.
					response.setContentLength((int) (size));
				}
				else {
					response.setContentLength((int) (logger.getContentLength()));
				}

				// use mimetype from the request if given, else use
				// that of daObj.
				String contentType = logger.getContentType();
				if ( contentType == null )
					contentType = daObj.getMimeType();
				response.setContentType(contentType);
				response.setHeader("Content-Disposition", " attachment; filename=\"" + daObj.getOriginalFileName() + "\"");

				// Custom headers carry the item id under both objname and item-id, plus version,
				// collection, original filename and the three dates converted by
				// TimestampConvert.toGMT.
				response.setHeader("objname", logger.getItemID());
				response.setHeader("item-id", logger.getItemID());
				response.setHeader("version", Short.toString(logger.getVersion()));
				response.setHeader("collection", logger.getCollection());
				response.setHeader("filename", daObj.getOriginalFileName());
				response.setHeader("create-date", 
						TimestampConvert.toGMT(daObj.getCreateDate()));
				response.setHeader("reference-date", 
							TimestampConvert.toGMT(daObj.getReferenceDate()));
				response.setHeader("update-date", 
							TimestampConvert.toGMT(daObj.getUpdateDate()));
				cat.debug("asset ud " + TimestampConvert.toGMT(daObj.getUpdateDate()));

				if (deviceClassName.equalsIgnoreCase("VC")
				|| deviceClassName.equalsIgnoreCase("MA")) {
					daObj.setOutputStream(outp);
					daObj.getInputStream();
					// For these device classes success is judged only by the output stream still
					// being set after getInputStream returns.
					if (daObj.getOutputStream() != null)
						response_sent = true;
					else {
						response_sent = false;
						cat.debug("ICMResourceManager.doRetrieveAsset: could not get input stream ");
					}
				}
				else {
					try {
						long actualLen = 0;
						
						if (!partialRetrieve) {
							if (tdp) {
								// -1 and -1 ask writeOSFromTSM for the whole object; a full copy
								// counts as sent only when the byte count equals the asset size.
								actualLen = tsm.writeOSFromTSM(daObj, outp, -1, -1);
							}
							else {
								actualLen = StreamCopier.copy(inputStream, outp);
							}
							if ((actualLen == daObj.getSize()))
								response_sent = true;
						}
						else {
							long start = logger.getContentRangeStart();
							long end = logger.getContentRangeEnd();
							if (tdp) {
								actualLen = tsm.writeOSFromTSM(daObj, outp, start, end);
							}
							else {
								actualLen = StreamCopier.copy(start, end, inputStream, outp);
							}
							if (cat.isTraceEnabled())
								cat.trace("start end copied " + start + " " + end + " " + actualLen);
							// Range bounds are inclusive, so start 100 and end 199 must copy
							// exactly 100 bytes.
							if (actualLen == (end - start + 1))
								response_sent = true;
						}
						// A short copy is logged with COPY_FAILED and the copied count; after a
						// complete "TSM" copy the reference date is updated and the asset closed.
						if (!response_sent)
							cat.error(RMMsgUtil.getMsg(logResources, "COPY_FAILED", Long.toString(actualLen)));
						else if(tdp){
							// update the last reference date once the TSM retrieve succeeded
							if(tsm.isRetr2StagingOK())
								daObj.setNeedUpdateStagingSpace();
							daObj.updateRefDateAndClose(actualLen);
						}
					}
					catch (SocketException e) {
						// A socket error on the client connection sets response_sent to true, so
						// the caller does not try to write RETRIEVE_FAILURE to that connection.
						cat.error(e, e);
						response_sent = true;
					}
					catch (IOException e) {
						// Other I/O errors leave response_sent false, so the caller writes
						// RETRIEVE_FAILURE.
						cat.debug("ICMResourceManager.doRetrieveAsset: tried to write more than content length " + e.toString(), e);
						cat.error(e.toString(),e);
					}
					catch (Exception e) {
						cat.error(e.getMessage(), e);
						inputStream.close();
						outp.flush();
						outp.close();
					}
				}

				// The output is flushed and closed only on success; on failure only the input is
				// closed, leaving the response open for the caller's error document.
				if (response_sent) {
					cat.trace("closing streams");
					if (inputStream != null)
						inputStream.close();
					outp.flush();
					outp.close();
				}
				else if (inputStream != null)
					inputStream.close();
			} else {
				response_sent = false;
				cat.debug("ICMResourceManager.doRetrieveAsset: could not get input stream ");
			}
		}
        }
      }
    }
    catch (Exception e)
    {
      cat.error(e.getMessage(), e);
    }
    try
    {
      // Disconnect runs on every path that got past the connection check, and a failure while
      // disconnecting is only logged.
      if (rApplSrvr != null)
        rApplSrvr.disconnect();
      else
        cat.debug("rApplSrvr out of scope for disconnect()");
    }
    catch (Exception e)
    {
      cat.error(e, e);
    }
    rApplSrvr = null;
    return response_sent;
  }


  /**
   * Sends the asset to a destination given in the order rather than to the HTTP client:
   * doRetrieveTo prepares the asset and sendTo performs the transfer. Only a successful sendTo
   * writes the RM_TXN_SUCCESSFUL message with the current status; false leaves the reply to the
   * caller. A connection failure writes its own error and returns true.
   */
  private boolean doRetrieveAssetTo(HttpServletResponse response, ICMRMOrderParameters logger)
  {
    boolean response_sent = false;
    ICMJRMApplSrvr rApplSrvr = null;
    RMAsset daObj = null;

    cat.trace("entering method doRetrieveAssetTo");
    try
    {

      rApplSrvr = new ICMJRMApplSrvr();
      boolean isValid = rApplSrvr.isConnected();
      if (!isValid)
      {
        XML xmlFormat = new XML(response);
        logger.rc = logger.getResources().getNumber("DATABASE_CONNECT_FAIL");
        issueError(logger,xmlFormat,"DATABASE_CONNECT_FAIL");
        rApplSrvr = null;
        return true;
      }
      else
      {
        XML xmlFormat = new XML(response);
        if (CheckValidOrderParms(logger))
        {

          if (rApplSrvr != null)
          {
            daObj = rApplSrvr.doRetrieveTo(logger);
          }

          if (daObj == null)
          {
            response_sent = false;
          }
          else
          {
            long size = daObj.getSize();

            response_sent = daObj.sendTo();
				    if (cat.isTraceEnabled()) cat.trace("doRetrieveAssetTo sendTo returned "+response_sent);
	          		if (response_sent) {
	          			if (logger.useragent.startsWith("ICM"))
	            			xmlFormat.printMsg(200,logger.getOrder(),logger.getStatus(),logger.getResources().getMessage("RM_TXN_SUCCESSFUL"));
						else
							xmlFormat.printMsg(200,logger.getOrder(),logger.getStatus(),logger.getResources().getMessage("RM_TXN_SUCCESSFUL"),xslSource);
					}
		}
        }
      }
    }
    catch (Exception e)
    {
      cat.error(e.getMessage(), e);
    }
    rApplSrvr.disconnect();
    rApplSrvr = null;
    return response_sent;
  }

	/**
	 * Streams the input stream returned by doPlayAsset to the client, taking content type, file
	 * length and original filename for the headers from the order parameters. The play counts as
	 * sent only when the copied byte count equals getFileLength; a short copy is logged with
	 * COPY_FAILED. Both streams are closed whether or not the copy succeeded.
	 */
	private boolean doPlayAsset(HttpServletResponse response, ICMRMOrderParameters logger)
	{
		boolean response_sent = false;
		ICMJRMApplSrvr rApplSrvr = null;
		RMAsset daObj = null;

		cat.trace("entering method doPlayAsset");
		try
		{
			rApplSrvr = new ICMJRMApplSrvr();
			boolean isValid = rApplSrvr.isConnected();
			if (!isValid)
			{
				XML xmlFormat = new XML(response);
				logger.rc = logger.getResources().getNumber("DATABASE_CONNECT_FAIL");
				issueError(logger,xmlFormat,"DATABASE_CONNECT_FAIL");
				rApplSrvr = null;
				return true;
			}
			else
			{
				if (CheckValidOrderParms(logger))
				{

					InputStream instream = null;
					
					if (rApplSrvr != null) {
						// A null stream means nothing was found to play; false is returned so the
						// caller writes PLAY_FAILURE.
						instream = rApplSrvr.doPlayAsset(logger);
					}

					if (instream == null) {
						
						response_sent = false;
					
					} else if (instream != null) {
					
						OutputStream outp = response.getOutputStream();

					    response.setContentType(logger.getContentType());
						response.setContentLength((int)logger.getFileLength());
						response.setHeader("Content-Disposition", " attachment; filename=\""+
									logger.getOrgFilename()+"\"");

						try {
							
							long actual = StreamCopier.copy(instream,outp);
							if (actual == logger.getFileLength())
									response_sent = true;
							else
							{
								cat.error(RMMsgUtil.getMsg(logResources,"COPY_FAILED",Long.toString(actual)));
						}
						} catch (IOException e) {
							cat.debug("ICMResourceManager.doPlayAsset: tried to write more than content length ");
							cat.error(e.toString(), e);
						}
						
						instream.close();
						outp.close();
						
					}
				
				}
			}
		}
		catch (Exception e)
		{
			cat.error(e.getMessage(), e);
		}
		rApplSrvr.disconnect();
		rApplSrvr = null;
		return response_sent;
	}

  /**
   * Acknowledges an asynchronous retrieve-to: once prepareForSendTo reports the asset ready, the
   * success document is written and only then is sendNow called, so the client gets its reply
   * before the transfer starts. If preparation fails, false is returned and the caller writes
   * RETRIEVE_FAILURE.
   */
  private boolean doRetrieveAssetToAsync(HttpServletResponse response, ICMRMOrderParameters logger)
  {
    boolean response_sent = false;
    ICMJRMApplSrvr rApplSrvr = null;
    RMAsset daObj = null;

    cat.trace("entering method doRetrieveAssetToAsync");
    try
    {

      rApplSrvr = new ICMJRMApplSrvr();
      boolean isValid = rApplSrvr.isConnected();
      if (!isValid)
      {
        XML xmlFormat = new XML(response);
        logger.rc = logger.getResources().getNumber("DATABASE_CONNECT_FAIL");
        issueError(logger,xmlFormat,"DATABASE_CONNECT_FAIL");
        rApplSrvr = null;
        return true;
      }
      else
      {
        XML xmlFormat = new XML(response);
        if (CheckValidOrderParms(logger))
        {

          if (rApplSrvr != null)
          {
            daObj = rApplSrvr.doRetrieveToAsync(logger);
          }

          if (daObj == null)
          {
            response_sent = false;
          }
          else
          {
            long size = daObj.getSize();

            boolean ready = daObj.prepareForSendTo();
				
				
				if ( ready ) {
					if (logger.useragent.startsWith("ICM"))
								xmlFormat.printMsg(200,logger.getOrder(),logger.getStatus(),"Retrieve Request Successfull");
					else
								xmlFormat.printMsg(200,logger.getOrder(),logger.getStatus(),"Retrieve Request Successful",xslSource);
					response_sent = true;
				}
				else {
			   		response_sent = false;
				}
                if (response_sent) {
                     daObj.sendNow();
                }
          }
        }
      }
    }
    catch (Exception e)
    {
      cat.error(e.getMessage(), e);
    }
    rApplSrvr.disconnect();
    rApplSrvr = null;
    return response_sent;
  }

  


  /**
   * Looks up an object's metadata with doQueryObjectSMS and answers with its resource description,
   * passing 0 for media duration and bit rate. Status 0 gives the description, any other status
   * QUERY_FAILURE; true is returned on every path because the reply is always written here.
   */
  private boolean doQueryObject(HttpServletResponse response, ICMRMOrderParameters logger)

  {

    int bytesRead = 0;
    Object obj = null;
    ICMJRMApplSrvr rApplSrvr = null;

    cat.trace("entering method doQueryObject");
    try
    {
      rApplSrvr = new ICMJRMApplSrvr();
      if (cat.isTraceEnabled()) cat.trace("doQueryObject applsrvr connected? " + rApplSrvr.isConnected());
      if (! rApplSrvr.isConnected())
      {
        cat.debug("doQueryObject could not connect to db");
        XML xmlFormat = new XML(response);
        logger.rc = logger.getResources().getNumber("DATABASE_CONNECT_FAIL");
        issueError(logger,xmlFormat,"DATABASE_CONNECT_FAIL");
        rApplSrvr = null;
        return true;
      }

      if (CheckValidOrderParms(logger))
      {

		// get object
		if (!rApplSrvr.doQueryObjectSMS(logger))

        {
          // A failed query with rc 0 gets rc -1 before the reply is chosen.
          if (logger.rc == 0)
            logger.rc = -1;
          String responseMsg =
                    new String("<h1>Query object unsuccessful</h1>" + "<h2>" +
                    logger.getMessage() + "</h2>");
        }
      }

      }
    catch (Exception e)
    {
      String responseMsg =
                    new String("<h1>Query object unsuccessful</h1>" + "<h2>" +
                    logger.getMessage() + "</h2>");
      cat.error(e.getMessage(), e);
    }
    try {
      // The reply is chosen from the status alone, so it also reflects the result when the
      // parameter check rejected the request or an exception was thrown above.
      if (logger.getStatus() == 0) {
	  	  	XML xmlFormat = new XML(response);
			String encodedFileName = null;
			if ( logger.getOrgFilename() != null)
				encodedFileName = URLEncoder.encode(logger.getOrgFilename());
	  	  	if (logger.useragent.startsWith("ICM"))
	  	  		xmlFormat.printResource(201,logger.getOrder(),logger.rc,logger.resource.getMessage("RMOK"),
													logger.getLibraryName(),
													logger.getItemID(),
													logger.getVersion(),
													logger.getCollectionName(),
													logger.getMgtClass(),
													logger.getStgClass(),
													logger.getAttributes(),
													logger.getRetention(),
													logger.getVolume(),
													logger.getPath(),
													logger.getObjStatus(),
													logger.getSize(),
													logger.getCreateDate(),
													logger.getUpdateDate(),
		    									    logger.getReferenceDate(),
		    									    logger.getActionDate(),
		    									    logger.getMgtClassDate(),
													logger.getStgClassDate(),
													logger.getPlayStatus(),
													logger.getVolStatus(),
													encodedFileName,
									    			logger.getFileName(),
									    			logger.getMimeType(),
													0,
													0);
	  	  	else
	  	  		xmlFormat.printResource(200,logger.getOrder(),logger.rc,logger.resource.getMessage("RMOK"),
										    		logger.getLibraryName(),
										    		logger.getItemID(),
									    			logger.getVersion(),
												    logger.getCollectionName(),
										    		logger.getMgtClass(),
										    		logger.getStgClass(),
										    		logger.getAttributes(),
										    		logger.getRetention(),
										    		logger.getVolume(),
										    		logger.getPath(),
										    		logger.getObjStatus(),
										    		logger.getSize(),
										    		logger.getCreateDate(),
										    		logger.getUpdateDate(),
	    									    	logger.getReferenceDate(),
	    									    	logger.getActionDate(),
	    									    	logger.getMgtClassDate(),
		    									    logger.getStgClassDate(),
											   		logger.getPlayStatus(),
											   		logger.getVolStatus(),
												    encodedFileName,
									    			logger.getFileName(),
									    			logger.getMimeType(),
										    		0,
										    		0,xslSource);
      }
      else
      {
    	issueError(logger,new XML(response),"QUERY_FAILURE");
      }
     }
     catch (Exception  e) {
     	cat.error( e.getMessage(),e);
    }
    rApplSrvr.disconnect();
    rApplSrvr = null;
    return true;

  }

  /**
   * Creates an asset from a multipart POST, giving doCreateAsset the buffered stream the form
   * parser has already read the fields from. Reply rules match doStore: 201 or 200 plus style
   * sheet on status 0, STORE_FAILURE otherwise. Returns false only when the database connection
   * fails, and the timer is stopped on that path too.
   */
  private boolean doCreate(HttpServletRequest request, HttpServletResponse response,
                         ICMRMOrderParameters logger, BufferedInputStream bin)
        throws FileNotFoundException, IOException
  {
    int bytesRead = 0;
    String aggregatedInput = new String("ICMRMImportServlet.doCreate: ");
    Timer doStoreTimer = new Timer();
    String valueText = null;
    Object obj = null;
    ICMJRMApplSrvr rApplSrvr = null;

    cat.trace("entering method doCreate");
    try
    {
      doStoreTimer.start();
      rApplSrvr = new ICMJRMApplSrvr();
      if (! rApplSrvr.isConnected())
      {
        cat.trace("doCreate could not connect to db");
        XML xmlFormat = new XML(response);
        logger.rc = logger.getResources().getNumber("DATABASE_CONNECT_FAIL");
        issueError(logger,xmlFormat,"DATABASE_CONNECT_FAIL");
        rApplSrvr = null;
        doStoreTimer.stop();
        return false;
      }

      rApplSrvr.doCreateAsset(logger, bin);

      doStoreTimer.stop();
      if (logger.getStatus() == -1)
      {
        valueText =
          new String("<h1>Create unsuccessful</h1>" + "<h2>" +
          logger.getMessage() + "</h2>");
      }
    }
    catch (Exception e)
    {
      cat.error(e.getMessage(), e);
      valueText = new String("<h1>Upload unsuccessful</h1>" +
        "<h2>" + e + "</h2>");
    }

    // The filename is encoded before the status check here, though it is used only in the success
    // reply.
    XML xmlFormat = new XML(response);
	String encodedFileName = null;
	if ( logger.getOrgFilename() != null)
		encodedFileName = URLEncoder.encode(logger.getOrgFilename());
    if (logger.getStatus() == 0) {
    	cat.trace("response STORE_OK"); 
    	if (logger.useragent.startsWith("ICM"))
    	{
    		xmlFormat.printResource(201,logger.getOrder(),logger.rc,logger.resource.getMessage("RMOK"),
						    			logger.getLibraryName(),
						    			logger.getItemID(),
						    			logger.getVersion(),
						    			logger.getCollectionName(),
						    			logger.getMgtClass(),
							    		logger.getStgClass(),
						    			logger.getAttributes(),
						    			logger.getRetention(),
						    			logger.getVolume(),
							    		logger.getPath(),
						    			logger.getObjStatus(),
						    			logger.getSize(),
						    			logger.getCreateDate(),
						    			logger.getUpdateDate(),
    									logger.getReferenceDate(),
    									logger.getActionDate(),
    									logger.getMgtClassDate(),
    									logger.getStgClassDate(),
							    		logger.getPlayStatus(),
							    		logger.getVolStatus(),
							    		encodedFileName,
							    		logger.getFileName(),
							    		logger.getMimeType(),
										logger.getMediaDurSec(),
										logger.getMediaBitRate());
    	}
    	else
    	{
    		xmlFormat.printResource(200,logger.getOrder(),logger.rc,logger.resource.getMessage("RMOK"),
						    			logger.getLibraryName(),
						    			logger.getItemID(),
						    			logger.getVersion(),
						    			logger.getCollectionName(),
						    			logger.getMgtClass(),
						    			logger.getStgClass(),
						    			logger.getAttributes(),
						    			logger.getRetention(),
						    			logger.getVolume(),
						    			logger.getPath(),
						    			logger.getObjStatus(),
						    			logger.getSize(),
						    			logger.getCreateDate(),
						    			logger.getUpdateDate(),
    									 logger.getReferenceDate(),
    									 logger.getActionDate(),
    									 logger.getMgtClassDate(),
    									 logger.getStgClassDate(),
							    		logger.getPlayStatus(),
							    		logger.getVolStatus(),
							    		encodedFileName,
							    		logger.getFileName(),
							    		logger.getMimeType(),
										logger.getMediaDurSec(),
										logger.getMediaBitRate(),xslSource);
    	}
    }
    else
	  {
        cat.warn("response STORE_NOT_OK");
        issueError(logger,xmlFormat,"STORE_FAILURE");
	  }
    rApplSrvr.disconnect();
    rApplSrvr = null;
    return true;
  }

  /**
   * Replaces an asset's content. bin, passed by the multipart path of doPost, is used as is;
   * otherwise the request body is wrapped in a 128 KiB buffer. The boolean from doUpdateAsset is
   * returned, while the reply comes from status: 0 writes the resource description with status
   * argument 200 for every user agent, anything else writes REPLACE_FAILURE.
   */
  private boolean doUpdate(HttpServletRequest request, HttpServletResponse response,
                         ICMRMOrderParameters logger, BufferedInputStream bin)
        throws FileNotFoundException, IOException
  {
    boolean res = false;
    Timer doStoreTimer = new Timer();
    String valueText = null;
    Object obj = null;
    ServletInputStream javaInputStream =    request.getInputStream();
    BufferedInputStream inp = null;
    String aggregatedInput = new String("ICMResourceManager.doUpdate: ");
    ICMJRMApplSrvr rApplSrvr = null;

    cat.trace("entering method doUpdate");
    if (bin != null)
    	inp = bin;
    else
    	inp = new BufferedInputStream(javaInputStream,131072);

    try
    {
      doStoreTimer.start();
      rApplSrvr = new ICMJRMApplSrvr();
      if (! rApplSrvr.isConnected())
      {
        XML xmlFormat = new XML(response);
        logger.rc = logger.getResources().getNumber("DATABASE_CONNECT_FAIL");
        issueError(logger,xmlFormat,"DATABASE_CONNECT_FAIL");
        rApplSrvr = null;
        return false;
      }

      res = rApplSrvr.doUpdateAsset(logger, inp);

      doStoreTimer.stop();
      if (logger.getStatus() == -1)
      {
        // A failed update that left rc at 0 gets rc -1 so the error document never reports 0.
        if (logger.rc == 0)
          logger.rc = -1;
        valueText =
          new String("<h1>ICMRM_UPDATE_FAILED</h1>" + "<h2>" +
          logger.getMessage() + "</h2>");
      }
    }
    catch (Exception e)
    {
      cat.error(e.getMessage(), e);
      valueText = new String("<h1>Upload unsuccessful</h1>" + "<h2>" + e + "</h2>");
    }
    XML xmlFormat = new XML(response);
	String encodedFileName = null;
	if ( logger.getOrgFilename() != null)
		encodedFileName = URLEncoder.encode(logger.getOrgFilename());
    if (logger.getStatus() == 0)
    {
      if (logger.useragent.startsWith("ICM"))
      {
      		xmlFormat.printResource(200,logger.getOrder(),logger.rc,logger.resource.getMessage("RMOK"),
						    			logger.getLibraryName(),
						    			logger.getItemID(),
						    			logger.getVersion(),
						    			logger.getCollectionName(),
						    			logger.getMgtClass(),
							    		logger.getStgClass(),
						    			logger.getAttributes(),
						    			logger.getRetention(),
						    			logger.getVolume(),
							    		logger.getPath(),
						    			logger.getObjStatus(),
						    			logger.getSize(),
						    			logger.getCreateDate(),
						    			logger.getUpdateDate(),
    									 logger.getReferenceDate(),
    									 logger.getActionDate(),
    									 logger.getMgtClassDate(),
    									 logger.getStgClassDate(),
							    		logger.getPlayStatus(),
							    		logger.getVolStatus(),
							    		encodedFileName,
							    		logger.getFileName(),
							    		logger.getMimeType(),
										logger.getMediaDurSec(),
										logger.getMediaBitRate());
      }
      else
      {
      		xmlFormat.printResource(200,logger.getOrder(),logger.rc,logger.resource.getMessage("RMOK"),
						    			logger.getLibraryName(),
						    			logger.getItemID(),
						    			logger.getVersion(),
						    			logger.getCollectionName(),
						    			logger.getMgtClass(),
							    		logger.getStgClass(),
						    			logger.getAttributes(),
						    			logger.getRetention(),
						    			logger.getVolume(),
						    			logger.getPath(),
							    		logger.getObjStatus(),
							    		logger.getSize(),
							    		logger.getCreateDate(),
						    			logger.getUpdateDate(),
    									logger.getReferenceDate(),
    									logger.getActionDate(),
    									logger.getMgtClassDate(),
    									logger.getStgClassDate(),
							    		logger.getPlayStatus(),
							    		logger.getVolStatus(),
							    		encodedFileName,
							    		logger.getFileName(),
							    		logger.getMimeType(),
										logger.getMediaDurSec(),
										logger.getMediaBitRate(),xslSource);
      }
    }
    else
    {
        issueError(logger,xmlFormat,"REPLACE_FAILURE");
    }
    rApplSrvr.disconnect();
    rApplSrvr = null;
    return res;
  }


  /**
   * Same flow, replies and return rules as doUpdate, with doUpdateAssetFrom doing the work.
   */
  private boolean doUpdateFrom(HttpServletRequest request, HttpServletResponse response,
                         ICMRMOrderParameters logger, BufferedInputStream bin)
        throws FileNotFoundException, IOException
  {
    boolean res = false;
    Timer doStoreTimer = new Timer();
    String valueText = null;
    Object obj = null;
    ServletInputStream javaInputStream =    request.getInputStream();
    BufferedInputStream inp = null;
    String aggregatedInput = new String("ICMResourceManager.doUpdate: ");
    ICMJRMApplSrvr rApplSrvr = null;

    cat.trace("entering method doUpdate");
    if (bin != null)
    	inp = bin;
    else
    	inp = new BufferedInputStream(javaInputStream,131072);

    try
    {
      doStoreTimer.start();
      rApplSrvr = new ICMJRMApplSrvr();
      if (! rApplSrvr.isConnected())
      {
        XML xmlFormat = new XML(response);
        logger.rc = logger.getResources().getNumber("DATABASE_CONNECT_FAIL");
        issueError(logger,xmlFormat,"DATABASE_CONNECT_FAIL");
        rApplSrvr = null;
        return false;
      }

      res = rApplSrvr.doUpdateAssetFrom(logger, inp);

      doStoreTimer.stop();
      if (logger.getStatus() == -1)
      {
        if (logger.rc == 0)
          logger.rc = -1;
        valueText =
          new String("<h1>ICMRM_UPDATE_FAILED</h1>" + "<h2>" +
          logger.getMessage() + "</h2>");
      }
    }
    catch (Exception e)
    {
      cat.error(e.getMessage(), e);
      valueText = new String("<h1>Upload unsuccessful</h1>" + "<h2>" + e + "</h2>");
    }
    XML xmlFormat = new XML(response);
	String encodedFileName = null;
	if ( logger.getOrgFilename() != null)
		encodedFileName = URLEncoder.encode(logger.getOrgFilename());
    if (logger.getStatus() == 0)
    {
      if (logger.useragent.startsWith("ICM"))
      {
      		xmlFormat.printResource(200,logger.getOrder(),logger.rc,logger.resource.getMessage("RMOK"),
						    			logger.getLibraryName(),
						    			logger.getItemID(),
						    			logger.getVersion(),
						    			logger.getCollectionName(),
						    			logger.getMgtClass(),
							    		logger.getStgClass(),
						    			logger.getAttributes(),
						    			logger.getRetention(),
						    			logger.getVolume(),
							    		logger.getPath(),
						    			logger.getObjStatus(),
						    			logger.getSize(),
						    			logger.getCreateDate(),
						    			logger.getUpdateDate(),
    									 logger.getReferenceDate(),
    									 logger.getActionDate(),
    									 logger.getMgtClassDate(),
    									 logger.getStgClassDate(),
							    		logger.getPlayStatus(),
							    		logger.getVolStatus(),
							    		encodedFileName,
							    		logger.getFileName(),
							    		logger.getMimeType(),
										logger.getMediaDurSec(),
										logger.getMediaBitRate());
      }
      else
      {
      		xmlFormat.printResource(200,logger.getOrder(),logger.rc,logger.resource.getMessage("RMOK"),
						    			logger.getLibraryName(),
						    			logger.getItemID(),
						    			logger.getVersion(),
						    			logger.getCollectionName(),
						    			logger.getMgtClass(),
							    		logger.getStgClass(),
						    			logger.getAttributes(),
						    			logger.getRetention(),
						    			logger.getVolume(),
						    			logger.getPath(),
							    		logger.getObjStatus(),
							    		logger.getSize(),
							    		logger.getCreateDate(),
						    			logger.getUpdateDate(),
    									logger.getReferenceDate(),
    									logger.getActionDate(),
    									logger.getMgtClassDate(),
    									logger.getStgClassDate(),
							    		logger.getPlayStatus(),
							    		logger.getVolStatus(),
							    		encodedFileName,
							    		logger.getFileName(),
							    		logger.getMimeType(),
										logger.getMediaDurSec(),
										logger.getMediaBitRate(),xslSource);
      }
    }
    else
    {
        issueError(logger,xmlFormat,"REPLACE_FAILURE");
    }
    rApplSrvr.disconnect();
    rApplSrvr = null;
    return res;
  }

  /**
   * Same flow as doUpdate with doUpdateAssetFromAsync doing the first step; on status 0 the reply
   * is written first and an ICMAsyncThread is then started with the same order parameters.
   */
  private boolean doUpdateFromAsync(HttpServletRequest request, HttpServletResponse response,
                         ICMRMOrderParameters logger, BufferedInputStream bin)
        throws FileNotFoundException, IOException
  {
    boolean res = false;
    Timer doStoreTimer = new Timer();
    String valueText = null;
    Object obj = null;
    ServletInputStream javaInputStream =    request.getInputStream();
    BufferedInputStream inp = null;
    String aggregatedInput = new String("ICMResourceManager.doUpdateFromAsync: ");
    ICMJRMApplSrvr rApplSrvr = null;

    cat.trace("entering method doUpdate");
    if (bin != null)
    	inp = bin;
    else
    	inp = new BufferedInputStream(javaInputStream,131072);

    try
    {
      doStoreTimer.start();
      rApplSrvr = new ICMJRMApplSrvr();
      if (! rApplSrvr.isConnected())
      {
        XML xmlFormat = new XML(response);
        logger.rc = logger.getResources().getNumber("DATABASE_CONNECT_FAIL");
        issueError(logger,xmlFormat,"DATABASE_CONNECT_FAIL");
        rApplSrvr = null;
        return false;
      }

      res = rApplSrvr.doUpdateAssetFromAsync(logger, inp);

      doStoreTimer.stop();
      if (logger.getStatus() == -1)
      {
        if (logger.rc == 0)
          logger.rc = -1;
        valueText =
          new String("<h1>ICMRM_UPDATE_FAILED</h1>" + "<h2>" +
          logger.getMessage() + "</h2>");
      }
    }
    catch (Exception e)
    {
      cat.error(e.getMessage(), e);
      valueText = new String("<h1>Upload unsuccessful</h1>" + "<h2>" + e + "</h2>");
    }
    XML xmlFormat = new XML(response);
	String encodedFileName = null;
	if ( logger.getOrgFilename() != null)
		encodedFileName = URLEncoder.encode(logger.getOrgFilename());
    if (logger.getStatus() == 0)
    {
      if (logger.useragent.startsWith("ICM"))
      {
      		xmlFormat.printResource(200,logger.getOrder(),logger.rc,logger.resource.getMessage("RMOK"),
						    			logger.getLibraryName(),
						    			logger.getItemID(),
						    			logger.getVersion(),
						    			logger.getCollectionName(),
						    			logger.getMgtClass(),
							    		logger.getStgClass(),
						    			logger.getAttributes(),
						    			logger.getRetention(),
						    			logger.getVolume(),
							    		logger.getPath(),
						    			logger.getObjStatus(),
						    			logger.getSize(),
						    			logger.getCreateDate(),
						    			logger.getUpdateDate(),
    									 logger.getReferenceDate(),
    									 logger.getActionDate(),
    									 logger.getMgtClassDate(),
    									 logger.getStgClassDate(),
							    		logger.getPlayStatus(),
							    		logger.getVolStatus(),
							    		encodedFileName,
							    		logger.getFileName(),
							    		logger.getMimeType(),
										logger.getMediaDurSec(),
										logger.getMediaBitRate());
      }
      else
      {
      		xmlFormat.printResource(200,logger.getOrder(),logger.rc,logger.resource.getMessage("RMOK"),
						    			logger.getLibraryName(),
						    			logger.getItemID(),
						    			logger.getVersion(),
						    			logger.getCollectionName(),
						    			logger.getMgtClass(),
							    		logger.getStgClass(),
						    			logger.getAttributes(),
						    			logger.getRetention(),
						    			logger.getVolume(),
						    			logger.getPath(),
							    		logger.getObjStatus(),
							    		logger.getSize(),
							    		logger.getCreateDate(),
						    			logger.getUpdateDate(),
    									logger.getReferenceDate(),
    									logger.getActionDate(),
    									logger.getMgtClassDate(),
    									logger.getStgClassDate(),
							    		logger.getPlayStatus(),
							    		logger.getVolStatus(),
							    		encodedFileName,
							    		logger.getFileName(),
							    		logger.getMimeType(),
										logger.getMediaDurSec(),
										logger.getMediaBitRate(),xslSource);
      }
        // finish the order in a background thread
        Thread td = new ICMAsyncThread(logger);
        // The thread is a daemon, so it does not keep the JVM alive at shutdown; it keeps using
        // the order parameters after this request returns.
        td.setDaemon(true);
        td.start();
        
    }
    else
    {
        issueError(logger,xmlFormat,"REPLACE_FAILURE");
    }
    rApplSrvr.disconnect();
    rApplSrvr = null;
    return res;
  }

  /**
   * Changes an asset's SMS information through doChangeAssetSMSInfo without reading any request
   * body. Reply and return follow doUpdate, with CHANGESMS_FAILURE as the error key.
   */
  private boolean doChangeSMS(HttpServletRequest request, HttpServletResponse response,
                         ICMRMOrderParameters logger)
        throws FileNotFoundException, IOException
  {
    boolean res = false;
    Timer doStoreTimer = new Timer();
    String valueText = null;
    Object obj = null;
    String aggregatedInput = new String("ICMResourceManager.doUpdate: ");
    ICMJRMApplSrvr rApplSrvr = null;

    cat.trace("entering method doChangeSMS");
    try
    {
      doStoreTimer.start();
      rApplSrvr = new ICMJRMApplSrvr();
      if (! rApplSrvr.isConnected())
      {
        XML xmlFormat = new XML(response);
        logger.rc = logger.getResources().getNumber("DATABASE_CONNECT_FAIL");
        issueError(logger,xmlFormat,"DATABASE_CONNECT_FAIL");
        rApplSrvr = null;
        return false;
      }

      res = rApplSrvr.doChangeAssetSMSInfo(logger);

      doStoreTimer.stop();
      if (logger.getStatus() == -1)
      {
        if (logger.rc == 0)
          logger.rc = -1;
        valueText =
          new String("<h1>ICMRM_CHANGESMS_FAILED</h1>" + "<h2>" +
          logger.getMessage() + "</h2>");
      }
    }
    catch (Exception e)
    {
      cat.error(e.getMessage(), e);
      valueText = new String("<h1>Upload unsuccessful</h1>" + "<h2>" + e + "</h2>");
    }
    XML xmlFormat = new XML(response);
	String encodedFileName = null;
	if ( logger.getOrgFilename() != null)
		encodedFileName = URLEncoder.encode(logger.getOrgFilename());
    if (logger.getStatus() == 0)
    {
      if (logger.useragent.startsWith("ICM"))
      {
      		xmlFormat.printResource(200,logger.getOrder(),logger.rc,logger.resource.getMessage("RMOK"),
						    			logger.getLibraryName(),
						    			logger.getItemID(),
						    			logger.getVersion(),
						    			logger.getCollectionName(),
						    			logger.getMgtClass(),
							    		logger.getStgClass(),
						    			logger.getAttributes(),
						    			logger.getRetention(),
						    			logger.getVolume(),
							    		logger.getPath(),
						    			logger.getObjStatus(),
						    			logger.getSize(),
						    			logger.getCreateDate(),
						    			logger.getUpdateDate(),
    									 logger.getReferenceDate(),
    									 logger.getActionDate(),
    									 logger.getMgtClassDate(),
    									 logger.getStgClassDate(),
							    		logger.getPlayStatus(),
							    		logger.getVolStatus(),
							    		encodedFileName,
							    		logger.getFileName(),
							    		logger.getMimeType(),
										logger.getMediaDurSec(),
										logger.getMediaBitRate());
      }
      else
      {
      		xmlFormat.printResource(200,logger.getOrder(),logger.rc,logger.resource.getMessage("RMOK"),
						    			logger.getLibraryName(),
						    			logger.getItemID(),
						    			logger.getVersion(),
						    			logger.getCollectionName(),
						    			logger.getMgtClass(),
							    		logger.getStgClass(),
						    			logger.getAttributes(),
						    			logger.getRetention(),
						    			logger.getVolume(),
						    			logger.getPath(),
							    		logger.getObjStatus(),
							    		logger.getSize(),
							    		logger.getCreateDate(),
						    			logger.getUpdateDate(),
    									logger.getReferenceDate(),
    									logger.getActionDate(),
    									logger.getMgtClassDate(),
    									logger.getStgClassDate(),
							    		logger.getPlayStatus(),
							    		logger.getVolStatus(),
							    		encodedFileName,
							    		logger.getFileName(),
							    		logger.getMimeType(),
										logger.getMediaDurSec(),
										logger.getMediaBitRate(),xslSource);
      }
    }
    else
    {
        issueError(logger,xmlFormat,"CHANGESMS_FAILURE");
    }
    rApplSrvr.disconnect();
    rApplSrvr = null;
    return res;
  }



  /**
   * Streams a whole asset for the view order, with no range support and no device-class handling:
   * the bytes always come from getInputStream. Unlike the retrieve handlers, it writes
   * RETRIEVE_FAILURE itself when no asset comes back, so doGet does not check its result. The
   * finally block disconnects on every path.
   */
  private boolean doViewAsset(HttpServletResponse response, ICMRMOrderParameters logger)
  {
    boolean response_sent = false;
    RMAsset daObj = null;

    cat.trace("entering method doViewAsset");
    ICMJRMApplSrvr rApplSrvr = null;
    try
    {

	  rApplSrvr = new ICMJRMApplSrvr();
      if (CheckValidOrderParms(logger))
      {

        if (rApplSrvr != null)
        {
          daObj = rApplSrvr.doRetrieveAsset(logger);
        }

        if (daObj == null)
        {
          response_sent = false;
		try {
             issueError(logger,new XML(response),"RETRIEVE_FAILURE");
             return false;
		} catch (Exception ee) {
		  cat.error(ee.getMessage(),ee);
		}
        }
        else
        {

          String mimetype = daObj.getMimeType();

          long size = daObj.getSize();

          InputStream inp = daObj.getInputStream();

          if (inp != null)
          {

            OutputStream outp = response.getOutputStream();
	    // Length, type and attachment filename come from the asset itself; a request content type
	    // is not consulted here.
	    response.setContentLength((int)size);
            response.setContentType(mimetype);
            response.setHeader("Content-Disposition", " attachment; filename=\""+daObj.getOriginalFileName()+"\"");

            try {
              long actual = StreamCopier.copy(inp,outp);
              // Success requires the copied count to equal the asset size; a short copy is only
              // traced, and false is returned.
              if (actual == daObj.getSize())
                  response_sent = true;
              else
                cat.trace("ICMResourceManager.doRetrieveAsset: couldn't copy all the data, "+(daObj.getSize()-actual)+" left to be copied !!");
            } catch (IOException e) {
                cat.trace("ICMResourceManager.doRetrieveAsset: tried to write more than content length "+e.toString(), e);
            }
            inp.close();
            outp.close();
	  }
	  else
	    response_sent = false;
	}
      }
    }
    catch (Exception e)
    {
	cat.error( e.getMessage(), e);
    }
    finally
    {
      if (rApplSrvr != null)
        rApplSrvr.disconnect();
    }
    return response_sent;
  }

  /**
   * Stores an asset for the "file" protocol through doStoreAssetFrom. Status is set to -1 first,
   * so an exception before the store finishes leaves it failing and ends in STORE_FAILURE. The
   * protocol must equal "file" after trimming, and a request with a file list is refused with
   * FILELIST_UNSUPPORTED.
   */
  private boolean doStoreFrom(HttpServletResponse response, ICMRMOrderParameters logger)
      throws FileNotFoundException, IOException {

    int bytesRead = 0;
    String valueText = null;
    Object obj = null;
    String body = null;
    ICMJRMApplSrvr rApplSrvr = null;

	logger.setStatus(-1);
    try
    {
        if (!logger.getProtocol().trim().equals("file"))
		{
			Vector vec = new Vector();
			vec.addElement(logger.getProtocol());
			vec.addElement(logger.getOrder());
			// setReturnInfo gets the message key, its arguments in order (protocol, then order
			// name) and -1.
			logger.setReturnInfo("INVALID_PROTOCOL",vec,-1);
        } else if (logger.getFileList() != null) {
		Vector vec = new Vector();
		vec.addElement(logger.getOrder());
		logger.setReturnInfo("FILELIST_UNSUPPORTED",vec,-1);
	} else {
		rApplSrvr = new ICMJRMApplSrvr();
		if (! rApplSrvr.isConnected())
		{
			XML xmlFormat = new XML(response);
			logger.rc = logger.getResources().getNumber("DATABASE_CONNECT_FAIL");
			issueError(logger,xmlFormat,"DATABASE_CONNECT_FAIL");
			rApplSrvr = null;
			return false;
		}
		rApplSrvr.doStoreAssetFrom(logger);
		// A failed store that left rc at 0 gets rc -1 before the reply is written.
		if (logger.getStatus() == -1 && logger.rc == 0)
		  	logger.rc = -1;
	}
      }
    catch (Exception e)
    {
		cat.error(e, e);
		e.printStackTrace();
    }

    XML xmlFormat = new XML(response);
	String encodedFileName = null;
	if ( logger.getOrgFilename() != null)
		encodedFileName = URLEncoder.encode(logger.getOrgFilename());
    if (logger.getStatus() == 0)
    {

      if (logger.useragent.startsWith("ICM"))
      {
      		xmlFormat.printResource(201,logger.getOrder(),logger.rc,logger.resource.getMessage("RMOK"),
						    			logger.getLibraryName(),
						    			logger.getItemID(),
						    			logger.getVersion(),
						    			logger.getCollectionName(),
						    			logger.getMgtClass(),
							    		logger.getStgClass(),
						    			logger.getAttributes(),
						    			logger.getRetention(),
						    			logger.getVolume(),
							    		logger.getPath(),
						    			logger.getObjStatus(),
						    			logger.getSize(),
						    			logger.getCreateDate(),
						    			logger.getUpdateDate(),
    									logger.getReferenceDate(),
    									logger.getActionDate(),
    									logger.getMgtClassDate(),
    									logger.getStgClassDate(),
							    		logger.getPlayStatus(),
							    		logger.getVolStatus(),
							    		encodedFileName,
							    		logger.getFileName(),
							    		logger.getMimeType(),
										logger.getMediaDurSec(),
										logger.getMediaBitRate());
      }
      else
      {
      		xmlFormat.printResource(200,logger.getOrder(),logger.rc,logger.resource.getMessage("RMOK"),
						    			logger.getLibraryName(),
						    			logger.getItemID(),
						    			logger.getVersion(),
						    			logger.getCollectionName(),
						    			logger.getMgtClass(),
							    		logger.getStgClass(),
						    			logger.getAttributes(),
						    			logger.getRetention(),
						    			logger.getVolume(),
						    			logger.getPath(),
							    		logger.getObjStatus(),
							    		logger.getSize(),
							    		logger.getCreateDate(),
						    			logger.getUpdateDate(),
    									logger.getReferenceDate(),
    									logger.getActionDate(),
    									logger.getMgtClassDate(),
    									logger.getStgClassDate(),
							    		logger.getPlayStatus(),
							    		logger.getVolStatus(),
							    		encodedFileName,
							    		logger.getFileName(),
							    		logger.getMimeType(),
										logger.getMediaDurSec(),
										logger.getMediaBitRate(),xslSource);
      }
    }
    else
    {
        issueError(logger,xmlFormat,"STORE_FAILURE");
    }
    // rApplSrvr is null when the request was refused before connecting, hence the check before
    // disconnecting.
    if (rApplSrvr != null) {
	    	rApplSrvr.disconnect();
	    	rApplSrvr = null;
    }
    return true;
  }

  /**
   * Stores an asset for the "ftp" protocol through doStoreAssetFromFTP; any other trimmed protocol
   * is refused with INVALID_PROTOCOL. Replies match doStore: 201 or 200 plus style sheet on status
   * 0, STORE_FAILURE otherwise. Returns false only when the database connection fails.
   */
  private boolean doStoreFromFTP(HttpServletResponse response, ICMRMOrderParameters logger)
      throws FileNotFoundException, IOException {

    int bytesRead = 0;
    String aggregatedInput = new String("ICMRMImportServlet.doStoreFromFTP: ");
    String valueText = null;
    Object obj = null;
    String body = null;
    ICMJRMApplSrvr rApplSrvr = null;

    cat.trace("entering method doStoreFromFTP");
    try
    {
      if (!logger.getProtocol().trim().equals("ftp"))
	  {
		  Vector vec = new Vector();
		  vec.addElement(logger.getProtocol());
		  vec.addElement(logger.getOrder());
		  logger.setReturnInfo("INVALID_PROTOCOL",vec,-1);
      }
      else
      {
          rApplSrvr = new ICMJRMApplSrvr();
          if (! rApplSrvr.isConnected())
          {
            XML xmlFormat = new XML(response);
            logger.rc = logger.getResources().getNumber("DATABASE_CONNECT_FAIL");
            issueError(logger,xmlFormat,"DATABASE_CONNECT_FAIL");
            rApplSrvr = null;
            return false;
          }

          rApplSrvr.doStoreAssetFromFTP(logger);
          if (logger.getStatus() == -1)
          {
            if (logger.rc == 0)
              logger.rc = -1;
            valueText =
              new String("<h1>Create unsuccessful</h1>" + "<h2>" +
              logger.getMessage() + "</h2>");
          }
      }
    }
    catch (Exception e)
    {
      cat.error(e.getMessage(), e);
      valueText = new String("<h1>Upload unsuccessful</h1>" + "<h2>" + e + "</h2>");
    }
    XML xmlFormat = new XML(response);
	String encodedFileName = null;
	if ( logger.getOrgFilename() != null)
		encodedFileName = URLEncoder.encode(logger.getOrgFilename());
    if (logger.getStatus() == 0)
    {
      if (logger.useragent.startsWith("ICM"))
      {
      		xmlFormat.printResource(201,logger.getOrder(),logger.rc,logger.resource.getMessage("RMOK"),
						    			logger.getLibraryName(),
						    			logger.getItemID(),
						    			logger.getVersion(),
						    			logger.getCollectionName(),
						    			logger.getMgtClass(),
							    		logger.getStgClass(),
						    			logger.getAttributes(),
						    			logger.getRetention(),
						    			logger.getVolume(),
							    		logger.getPath(),
						    			logger.getObjStatus(),
						    			logger.getSize(),
						    			logger.getCreateDate(),
						    			logger.getUpdateDate(),
    									logger.getReferenceDate(),
    									logger.getActionDate(),
    									logger.getMgtClassDate(),
    									logger.getStgClassDate(),
							    		logger.getPlayStatus(),
							    		logger.getVolStatus(),
							    		encodedFileName,
							    		logger.getFileName(),
							    		logger.getMimeType(),
										logger.getMediaDurSec(),
										logger.getMediaBitRate());
      }
      else
      {
      		xmlFormat.printResource(200,logger.getOrder(),logger.rc,logger.resource.getMessage("RMOK"),
						    			logger.getLibraryName(),
						    			logger.getItemID(),
						    			logger.getVersion(),
						    			logger.getCollectionName(),
						    			logger.getMgtClass(),
							    		logger.getStgClass(),
						    			logger.getAttributes(),
						    			logger.getRetention(),
						    			logger.getVolume(),
						    			logger.getPath(),
							    		logger.getObjStatus(),
							    		logger.getSize(),
							    		logger.getCreateDate(),
						    			logger.getUpdateDate(),
    									logger.getReferenceDate(),
    									logger.getActionDate(),
    									logger.getMgtClassDate(),
    									logger.getStgClassDate(),
							    		logger.getPlayStatus(),
							    		logger.getVolStatus(),
							    		encodedFileName,
							    		logger.getFileName(),
							    		logger.getMimeType(),
										logger.getMediaDurSec(),
										logger.getMediaBitRate(),xslSource);
      }
    }
    else
    {
        issueError(logger,xmlFormat,"STORE_FAILURE");
    }
    if (rApplSrvr != null) {
	    	rApplSrvr.disconnect();
	    	rApplSrvr = null;
    }
    return true;
  }

  /**
   * Stores through doStoreAssetFromVC, which also requires the trimmed protocol "ftp"; replies and
   * return value follow the other store handlers, and rc 0 on failure becomes -1.
   */
  private boolean doStoreFromVC(HttpServletResponse response, ICMRMOrderParameters logger)
      throws FileNotFoundException, IOException {

    String valueText = null;
    Object obj = null;
    String body = null;
    ICMJRMApplSrvr rApplSrvr = null;

    cat.trace("entering method doStoreFromVC");
    try
    {
      if (!logger.getProtocol().trim().equals("ftp"))
	  {
		  Vector vec = new Vector();
		  vec.addElement(logger.getProtocol());
		  vec.addElement(logger.getOrder());
		  logger.setReturnInfo("INVALID_PROTOCOL",vec,-1);
      }
      else
      {
          rApplSrvr = new ICMJRMApplSrvr();
          if (! rApplSrvr.isConnected())
          {
            XML xmlFormat = new XML(response);
            logger.rc = logger.getResources().getNumber("DATABASE_CONNECT_FAIL");
            issueError(logger,xmlFormat,"DATABASE_CONNECT_FAIL");
            rApplSrvr = null;
            return false;
          }

          rApplSrvr.doStoreAssetFromVC(logger);
          if (logger.getStatus() == -1 && logger.rc == 0)
          {
              logger.rc = -1;
          }
      }
    }
    catch (Exception e)
    {
      cat.error(e.getMessage(), e);
    }

    XML xmlFormat = new XML(response);
	String encodedFileName = null;
	if ( logger.getOrgFilename() != null)
		encodedFileName = URLEncoder.encode(logger.getOrgFilename());
    if (logger.getStatus() == 0)
    {
      if (logger.useragent.startsWith("ICM"))
      {
      		xmlFormat.printResource(201,logger.getOrder(),logger.rc,logger.resource.getMessage("RMOK"),
						    			logger.getLibraryName(),
						    			logger.getItemID(),
						    			logger.getVersion(),
						    			logger.getCollectionName(),
						    			logger.getMgtClass(),
							    		logger.getStgClass(),
						    			logger.getAttributes(),
						    			logger.getRetention(),
						    			logger.getVolume(),
							    		logger.getPath(),
						    			logger.getObjStatus(),
						    			logger.getSize(),
						    			logger.getCreateDate(),
						    			logger.getUpdateDate(),
    									logger.getReferenceDate(),
    									logger.getActionDate(),
    									logger.getMgtClassDate(),
    									logger.getStgClassDate(),
							    		logger.getPlayStatus(),
							    		logger.getVolStatus(),
							    		encodedFileName,
							    		logger.getFileName(),
							    		logger.getMimeType(),
										logger.getMediaDurSec(),
										logger.getMediaBitRate());
      }
      else
      {
      		xmlFormat.printResource(200,logger.getOrder(),logger.rc,logger.resource.getMessage("RMOK"),
						    			logger.getLibraryName(),
						    			logger.getItemID(),
						    			logger.getVersion(),
						    			logger.getCollectionName(),
						    			logger.getMgtClass(),
							    		logger.getStgClass(),
						    			logger.getAttributes(),
						    			logger.getRetention(),
						    			logger.getVolume(),
						    			logger.getPath(),
							    		logger.getObjStatus(),
							    		logger.getSize(),
							    		logger.getCreateDate(),
						    			logger.getUpdateDate(),
    									logger.getReferenceDate(),
    									logger.getActionDate(),
    									logger.getMgtClassDate(),
    									logger.getStgClassDate(),
							    		logger.getPlayStatus(),
							    		logger.getVolStatus(),
							    		encodedFileName,
							    		logger.getFileName(),
							    		logger.getMimeType(),
										logger.getMediaDurSec(),
										logger.getMediaBitRate(),xslSource);
      }
    }
    else
    {
        issueError(logger,xmlFormat,"STORE_FAILURE");
    }
	if (rApplSrvr != null) {
    	rApplSrvr.disconnect();
    	rApplSrvr = null;
	}
    return true;
  }

  /**
   * Replaces through doReplaceAssetFromVC with the same "ftp" protocol check. Unlike the update
   * handlers, a success reply uses status argument 201 for "ICM" agents; failure writes
   * REPLACE_FAILURE.
   */
  private boolean doReplaceFromVC(HttpServletResponse response, ICMRMOrderParameters logger)
      throws FileNotFoundException, IOException {

    String valueText = null;
    Object obj = null;
    String body = null;
    ICMJRMApplSrvr rApplSrvr = null;

    cat.trace("entering method doReplaceFromVC");
    try
    {
      if (!logger.getProtocol().trim().equals("ftp"))
	  {
		  Vector vec = new Vector();
		  vec.addElement(logger.getProtocol());
		  vec.addElement(logger.getOrder());
		  logger.setReturnInfo("INVALID_PROTOCOL",vec,-1);
      }
      else
      {
          rApplSrvr = new ICMJRMApplSrvr();
          if (! rApplSrvr.isConnected())
          {
            XML xmlFormat = new XML(response);
            logger.rc = logger.getResources().getNumber("DATABASE_CONNECT_FAIL");
            issueError(logger,xmlFormat,"DATABASE_CONNECT_FAIL");
            rApplSrvr = null;
            return false;
          }

          rApplSrvr.doReplaceAssetFromVC(logger);
          if (logger.getStatus() == -1 && logger.rc == 0)
          {
              logger.rc = -1;
          }
      }
    }
    catch (Exception e)
    {
      cat.error(e.getMessage(), e);
    }

    XML xmlFormat = new XML(response);
	String encodedFileName = null;
	if ( logger.getOrgFilename() != null)
		encodedFileName = URLEncoder.encode(logger.getOrgFilename());
    if (logger.getStatus() == 0)
    {
      if (logger.useragent.startsWith("ICM"))
      {
      		xmlFormat.printResource(201,logger.getOrder(),logger.rc,logger.resource.getMessage("RMOK"),
						    			logger.getLibraryName(),
						    			logger.getItemID(),
						    			logger.getVersion(),
						    			logger.getCollectionName(),
						    			logger.getMgtClass(),
							    		logger.getStgClass(),
						    			logger.getAttributes(),
						    			logger.getRetention(),
						    			logger.getVolume(),
							    		logger.getPath(),
						    			logger.getObjStatus(),
						    			logger.getSize(),
						    			logger.getCreateDate(),
						    			logger.getUpdateDate(),
    									logger.getReferenceDate(),
    									logger.getActionDate(),
    									logger.getMgtClassDate(),
    									logger.getStgClassDate(),
							    		logger.getPlayStatus(),
							    		logger.getVolStatus(),
							    		encodedFileName,
							    		logger.getFileName(),
							    		logger.getMimeType(),
										logger.getMediaDurSec(),
										logger.getMediaBitRate());
      }
      else
      {
      		xmlFormat.printResource(200,logger.getOrder(),logger.rc,logger.resource.getMessage("RMOK"),
						    			logger.getLibraryName(),
						    			logger.getItemID(),
						    			logger.getVersion(),
						    			logger.getCollectionName(),
						    			logger.getMgtClass(),
							    		logger.getStgClass(),
						    			logger.getAttributes(),
						    			logger.getRetention(),
						    			logger.getVolume(),
						    			logger.getPath(),
							    		logger.getObjStatus(),
							    		logger.getSize(),
							    		logger.getCreateDate(),
						    			logger.getUpdateDate(),
    									logger.getReferenceDate(),
    									logger.getActionDate(),
    									logger.getMgtClassDate(),
    									logger.getStgClassDate(),
							    		logger.getPlayStatus(),
							    		logger.getVolStatus(),
							    		encodedFileName,
							    		logger.getFileName(),
							    		logger.getMimeType(),
										logger.getMediaDurSec(),
										logger.getMediaBitRate(),xslSource);
      }
    }
    else
    {
        issueError(logger,xmlFormat,"REPLACE_FAILURE");
    }
	if (rApplSrvr != null) {
    	rApplSrvr.disconnect();
    	rApplSrvr = null;
	}
    return true;
  }

  /**
   * Starts an asynchronous store for protocol "ftp" or "file": doStoreAssetFromAsync does the
   * first step, the reply is written, and an ICMAsyncThread then continues the order in the
   * background. Any other protocol is refused with INVALID_PROTOCOL.
   */
  private boolean doStoreFromAsync(HttpServletResponse response, ICMRMOrderParameters logger)
      throws FileNotFoundException, IOException {

    int bytesRead = 0;
    String aggregatedInput = new String("ICMRMImportServlet.doStoreAsync: ");
    Timer doStoreTimer = new Timer();
    String valueText = null;
    Object obj = null;
    String body = null;
    ICMJRMApplSrvr rApplSrvr = null;

    cat.trace("entering method doStoreFromAsync");
    try
    {
      String protocol = logger.getProtocol().trim();
      if (!protocol.equals("ftp") && !protocol.equals("file"))
	  {
		  Vector vec = new Vector();
		  vec.addElement(logger.getProtocol());
		  vec.addElement(logger.getOrder());
		  logger.setReturnInfo("INVALID_PROTOCOL",vec,-1);
      }
      else
      {
          doStoreTimer.start();
          rApplSrvr = new ICMJRMApplSrvr();
          if (! rApplSrvr.isConnected())
          {
            XML xmlFormat = new XML(response);
            logger.rc = logger.getResources().getNumber("DATABASE_CONNECT_FAIL");
            issueError(logger,xmlFormat,"DATABASE_CONNECT_FAIL");
            rApplSrvr = null;
            return false;
          }

          rApplSrvr.doStoreAssetFromAsync(logger);
          doStoreTimer.stop();
      }
      // Any nonzero status with rc 0 becomes rc -1, including a refusal for a bad protocol.
      if (logger.getStatus() != 0 && logger.rc == 0)
          logger.rc = -1;
    }
    catch (Exception e)
    {
      cat.error(e.getMessage(), e);
    }
    XML xmlFormat = new XML(response);
	String encodedFileName = null;
	if ( logger.getOrgFilename() != null)
		encodedFileName = URLEncoder.encode(logger.getOrgFilename());
    if (logger.getStatus() == 0)
    {
      if (logger.useragent.startsWith("ICM"))
      {
      		xmlFormat.printResource(201,logger.getOrder(),logger.rc,logger.resource.getMessage("RMOK"),
						    			logger.getLibraryName(),
						    			logger.getItemID(),
						    			logger.getVersion(),
						    			logger.getCollectionName(),
						    			logger.getMgtClass(),
							    		logger.getStgClass(),
						    			logger.getAttributes(),
						    			logger.getRetention(),
						    			logger.getVolume(),
							    		logger.getPath(),
						    			logger.getObjStatus(),
						    			logger.getSize(),
						    			logger.getCreateDate(),
						    			logger.getUpdateDate(),
    									logger.getReferenceDate(),
    									logger.getActionDate(),
    									logger.getMgtClassDate(),
    									logger.getStgClassDate(),
							    		logger.getPlayStatus(),
							    		logger.getVolStatus(),
							    		encodedFileName,
							    		logger.getFileName(),
							    		logger.getMimeType(),
										logger.getMediaDurSec(),
										logger.getMediaBitRate());
      }
      else
      {
      		xmlFormat.printResource(200,logger.getOrder(),logger.rc,logger.resource.getMessage("RMOK"),
						    			logger.getLibraryName(),
						    			logger.getItemID(),
						    			logger.getVersion(),
						    			logger.getCollectionName(),
						    			logger.getMgtClass(),
							    		logger.getStgClass(),
						    			logger.getAttributes(),
						    			logger.getRetention(),
						    			logger.getVolume(),
							    		logger.getPath(),
							    		logger.getObjStatus(),
							    		logger.getSize(),
							    		logger.getCreateDate(),
							    		logger.getUpdateDate(),
    									logger.getReferenceDate(),
    									logger.getActionDate(),
    									logger.getMgtClassDate(),
    									logger.getStgClassDate(),
							    		logger.getPlayStatus(),
							    		logger.getVolStatus(),
							    		encodedFileName,
							    		logger.getFileName(),
							    		logger.getMimeType(),
										logger.getMediaDurSec(),
										logger.getMediaBitRate(),xslSource);
      }
      // The daemon thread starts only after the success reply has been written, so the client is
      // answered before the background work begins, and it does not keep the JVM alive.
      Thread td = new ICMAsyncThread(logger);
      td.setDaemon(true);
      td.start();
    }
    else
    {
        issueError(logger,xmlFormat,"STORE_FAILURE");
    }
    if (rApplSrvr != null) {
        rApplSrvr.disconnect();
        rApplSrvr = null;
    }
    return true;
  }


  /**
   *  Sets some of the URL connection parameters.
   *
   * @param  conn
   *               The connection to initialize.
   */
  private void initializeURLConnection(URLConnection conn) {

    String referer = null;
    Object obj = null;

    if (referer != null)
      conn.setRequestProperty("Referer", referer);
  }




  /**
   * Accepts any non-empty item id; with a null or empty item id it accepts only a negative
   * collection id. For example item id "" with collection id 5 returns false, and with collection
   * id -1 returns true.
   */
  private boolean CheckValidOrderParms(ICMRMOrderParameters logger) {
    String itemId = logger.getItemID();
    int collID = logger.getCollectionId();
    if ((itemId == null) || itemId.length() == 0) {
      if (collID < 0) {
	return true;
      }
      else {
	return false;
      }
    }
    else {
      return true;
    }
  }

  /**
   * Returns exactly what CheckValidOrderParms returns for the same parameters.
   */
  private boolean CheckValidInputParms(ICMRMOrderParameters logger) {

    return CheckValidOrderParms(logger);
  }

  /**
   * Writes one error document. A user message already set on the order parameters wins over the
   * resource message for thisError. "ICM" user agents get status argument 204 without the style
   * sheet, others 200 with it. rc is taken from the parameters as it stands, so callers that want
   * a specific rc set it first.
   */
  private void issueError(ICMRMOrderParameters logger, XML xmlFormat, String thisError) {
    String message = logger.getUserMessage();
    if (message == null)
      message = logger.getResources().getMessage(thisError);
    if (logger.useragent.startsWith("ICM"))
      xmlFormat.printMsg(204,logger.getOrder(),logger.rc,message);
    else
      xmlFormat.printMsg(200,logger.getOrder(),logger.rc,message,xslSource);
  }

  /**
   * Serves a retrieve through this RM's local cache. A cached copy is used unless it is flagged
   * stale; otherwise, or when its staging file is gone, the asset is fetched from its owning RM
   * and saved into the cache while it is sent. A cache entry pointing back to this RM is logged as
   * an error and returns false. Returns true after a successful send or a DATABASE_CONNECT_FAIL
   * document, false otherwise so the caller writes CACHE_RETRIEVE_FAILURE.
   */
  private boolean doCacheRetrieveAsset(HttpServletResponse response, ICMRMOrderParameters logger)
  {
    boolean response_sent = false;
    int bytesRead = 0;
    RMLanCacheAsset daObj = null;
    ICMJRMApplSrvr rApplSrvr = null;
    String hostName = null;
    String nodeName = null;
    String ipAddress =null;

    int timeOut = 1;

    cat.trace("entering method doCacheRetrieveAsset");
    try
    {
      rApplSrvr = new ICMJRMApplSrvr();
      if (! rApplSrvr.isConnected())
      {
        XML xmlFormat = new XML(response);
        logger.rc = logger.getResources().getNumber("DATABASE_CONNECT_FAIL");
        issueError(logger,xmlFormat,"DATABASE_CONNECT_FAIL");
        rApplSrvr = null;
        return true;
      }
      else
      {
        if (CheckValidOrderParms(logger))
        {

          if (rApplSrvr != null)
          {
            daObj = rApplSrvr.doCacheRetrieveAsset(logger);
          }
          cat.trace("doCacheRetrieveAsset: Asset return form rApplSrvr.doCacheRetrieveAsset: "+daObj);
          // An entry flagged updateDateMismatch is treated as not cached, so the owning-RM path
          // below fetches it again.
          if ((daObj != null)&& (daObj.updateDateMismatch)) {
            daObj = null;
          }
          // a non-null asset here was found in the staging area
          if ((daObj != null)&& (daObj.lancacheToItself)) {
            cat.error(RMMsgUtil.getMsg(logResources, "CACHE_RM_SAME_AS_OWNING_RM"));
            response_sent = false;
            return response_sent;
          }

          if (daObj != null)
          {
            cat.debug("doCacheRetrieveAsset - Prepare inputStream");
            logger.printValues();
            long size = daObj.getSize();
            logger.setSize(size);
            // The cached copy is read from the staging area through getCacheInputStream; range
            // handling matches doRetrieveAsset.
            InputStream inputStream = daObj.getCacheInputStream();
            cat.debug("doCacheRetrieveAsset - inputStream is: "+inputStream);
            boolean partialRetrieve = logger.useContentRange();

            if (inputStream != null)
            {
              cat.debug("doCacheRetrieveAsset - Prepare outStream");
              OutputStream outp = response.getOutputStream();
              if ( ! partialRetrieve ) {
                response.setContentLength((int)(size));
              } else {
                response.setContentLength((int)(logger.getContentLength()));
              }
              // use mimetype from the request if given, else use
              // that of daObj.
              String contentType = logger.getContentType();
              if ( contentType == null )
                contentType = daObj.getMimeType();
              response.setContentType(contentType);
              response.setHeader("Content-Disposition", " attachment; filename=\""+daObj.getOriginalFileName()+"\"");
              cat.debug("doCacheRetrieveAsset - Ready to send with content length: "+size+" Mime type: "+contentType);
              try
              {
                long actual = 0;
                if ( ! partialRetrieve ) {
                  actual = StreamCopier.copy(inputStream,outp);
                  if (actual == daObj.getSize())
                    response_sent = true;
                } else {
                  long start = logger.getContentRangeStart();
                  long end = logger.getContentRangeEnd();
                  actual = StreamCopier.copy(start,end,inputStream,outp);
                  if (cat.isTraceEnabled()) cat.trace("start end copied "+start+" "+
                    end+" "+actual);

                  // Range bounds are inclusive here too: start 0 and end 99 must copy 100 bytes.
                  if (actual == (end-start+1))
                    response_sent = true;
                }

                if (!response_sent)
                  cat.warn("ICMResourceManager.doCacheRetrieveAsset: couldn't copy all the data, "+(daObj.getSize()-actual)+" left to be copied !!");

              } catch (IOException e) {
                cat.debug("ICMResourceManager.doCacheRetrieveAsset: tried to write more than content length ");
                cat.error(e.toString(), e);
              } catch (Exception e) {
                cat.error(e.getMessage(), e);
                inputStream.close();
                outp.flush();
                outp.close();
              }
              //clean up inputstream
              cat.trace("closing streams");

              inputStream.close();
              outp.flush();
              outp.close();
            }
            else
            {
              // A metadata row whose staging file is missing is deleted and daObj cleared, so the
              // same request falls through to the owning-RM fetch below.
              response_sent = false;
              cat.debug("ICMResourceManager.doCacheRetrieveAsset: could not find file on staging area delete the meta row ");
              daObj.deleteCacheMeta();
              daObj = null;
            }
          }
          // Reached on a cache miss, a stale entry or a missing staging file.
          if (daObj == null) {

            // fetch the asset from the owning RM and cache it
            RMLanCacheAsset daObj_tmp = null;
            daObj_tmp = rApplSrvr.doCacheRetrieveAssetFromOwningRM(logger);
            boolean partialRetrieve_tmp = logger.useContentRange();

            if (daObj_tmp != null) {

              if ( ! partialRetrieve_tmp ) { // full retrieve
                cat.debug("In Full useContentRange: "+logger.useContentRange() +
                  "partialRetrieve: "+partialRetrieve_tmp);
                InputStream inputStream = daObj_tmp.getRemoteRMInputStream();

                if (inputStream != null) {
                  cat.debug("doCacheRetrieveAsset - get input strPrepare inputStream");
                  logger.printValues();
                  long size = daObj_tmp.getSize();
                  logger.setSize(size);
                  cat.debug("Asset from Owing RM - Prepare outStream");
                  OutputStream outp = response.getOutputStream();
                  response.setContentLength((int)(size));
                  // use mimetype from the request if given, else use
                  // that of daObj.
                  String contentType = logger.getContentType();
                  if ( contentType == null )
                    contentType = daObj_tmp.getMimeType();
                  response.setContentType(contentType);
                  response.setHeader("Content-Disposition", " attachment; filename=\""+daObj_tmp.getOriginalFileName()+"\"");
                  cat.debug("doCacheRetrieveAsset - Ready to send with content length: "+size+" Mime type: "+contentType);

                  // The cache entry is started with doInitCatalogResourceFromOwningRM before the
                  // copy and finished with doFinalCatalogResourceFromOwningRM only after a
                  // complete copy.
                  String ret = daObj_tmp.doInitCatalogResourceFromOwningRM();
                  cat.debug("doCacheRetrieveAsset - Asset returned from doCacheRetrieveAssetFromOwningRM"+daObj_tmp);
                  if (ret != null)
                    cat.debug("doCacheRetrieveAsset - Asset cataloged with status: "+ret);
                  String filename = daObj_tmp.getCachePathFileName();

                  cat.debug("ready to write to staging area with file name: "+filename);
                  long total_read = 0;
                  File savedFile = new File(filename);
                  FileOutputStream fos = new FileOutputStream(savedFile);

                  try {
                    // send to the client and write to local storage at once
                    total_read = RMLanCacheAsset.LanCacheDualCopy(inputStream,outp,fos);

                    cat.debug("Content_length is: "+daObj_tmp.getSize()+" bytes copied: "+total_read);
                    // The cache is kept only if every byte arrived; for example a 1000-byte asset
                    // that copies 900 bytes has its staging file and metadata row deleted and
                    // returns false.
                    if ( total_read == daObj_tmp.getSize()) {
                      // Add cache row here
                      response_sent = true;
                      boolean cat_sts = daObj_tmp.doFinalCatalogResourceFromOwningRM(filename);
                      cat.debug("doFinalCatalogResourceFromOwningRM return with: "+cat_sts);
                      daObj_tmp.updateCacheSize(total_read);
                    } else {
                      cat.trace("ICMResourceManager.doCacheRetrieveAsset: couldn't copy all the data, "+(daObj_tmp.getSize()-total_read)+" left to be copied !!");
                      response_sent = false;
                      daObj_tmp.deleteFromCache(filename);
                      daObj_tmp.deleteCacheMeta();
                    }

                    inputStream.close();
                    outp.close();
                    fos.close();
                    daObj_tmp.closeRemoteURLConnection();
                  } catch (IOException e) {
                    cat.trace("getObjectFromOwningRM: tried to write more than content length "+e.toString(), e);
                    response_sent = false;
                    // After an I/O error both local streams are closed, then the partly written
                    // file and its metadata are removed so no incomplete copy stays in the cache.
                    try { fos.close(); } catch (IOException e2) { cat.debug(e2.toString(), e2); }
                    try { inputStream.close(); } catch (IOException e2) { cat.debug(e2.toString(), e2); }
                    daObj_tmp.deleteFromCache(filename);
                    daObj_tmp.deleteCacheMeta();
                  }
                } else {
                  response_sent = false;
                  cat.error(RMMsgUtil.getMsg(logResources,"CACHE_REMOTE_RETRIEVE_FAILURE"));
                }
                daObj_tmp.closeRemoteURLConnection();
              } else {

                // For a range request the whole object is cached first with LanCacheCacheIt and
                // the range is then served from the saved file, so the first ranged request
                // downloads the entire asset from the owning RM.
                InputStream inputStream_tmp = daObj_tmp.getRemoteRMInputStream();
                if (inputStream_tmp != null) {
                  cat.debug("a partial retrieve");

                  cat.debug("In partial retrieve useContentRange: "+logger.useContentRange() +
                    "partialRetrieve: "+partialRetrieve_tmp);
                  String ret = daObj_tmp.doInitCatalogResourceFromOwningRM();
                  cat.debug("doCacheRetrieveAsset - Asset returned from doCacheRetrieveAssetFromOwningRM"+daObj_tmp);
                  if (ret != null)
                    cat.debug("doCacheRetrieveAsset - Asset cataloged with status: "+ret);

                  String filename = daObj_tmp.getCachePathFileName();

                  cat.debug("ready to write to staging area with file name: "+filename);
                  long total_read = 0;
                  File savedFile = new File(filename);
                  FileOutputStream fos = new FileOutputStream(savedFile);

                  try {
                    total_read = RMLanCacheAsset.LanCacheCacheIt(inputStream_tmp,fos);
                    cat.debug("Content_length is: "+daObj_tmp.getSize()+" bytes copied: "+total_read);
                    if ( total_read == daObj_tmp.getSize()) {
                      // Add cache row here
                      response_sent = true;
                      // The file is flushed and closed before cataloging and before it is reopened
                      // for reading, so the range read sees every byte.
                      fos.flush();
                      fos.close();
                      boolean cat_sts = daObj_tmp.doFinalCatalogResourceFromOwningRM(filename);
                      cat.debug("doFinalCatalogResourceFromOwningRM return with: "+cat_sts);
                      daObj_tmp.updateCacheSize(total_read);
                      // send the requested range from the cached file
                      FileInputStream fis = new FileInputStream(savedFile);
                      cat.debug("Prepare to send back partial retrive from staging");
                      long size = daObj_tmp.getSize();
                      logger.setSize(size);
                      if (fis != null) {
                        cat.debug("Initial partial LanCache retrieve - Prepare outStream");
                        OutputStream outp = response.getOutputStream();

                        response.setContentLength((int)(logger.getContentLength()));

                        String contentType = logger.getContentType();
                        if ( contentType == null )
                          contentType = daObj_tmp.getMimeType();
                        response.setContentType(contentType);
                        response.setHeader("Content-Disposition", " attachment; filename=\""+daObj_tmp.getOriginalFileName()+"\"");
                        cat.debug("Initial partial LanCache retrieve - Ready to send with content length: "+size+" Mime type: "+contentType);
                        try {
                          long actual = 0;
                          long start = logger.getContentRangeStart();
                          long end = logger.getContentRangeEnd();
                          // The range is copied from the newly written local file with the same
                          // inclusive start and end as the cached path above.
                          actual = StreamCopier.copy(start,end,fis,outp);
                          if (cat.isTraceEnabled()) cat.trace("start end copied "+start+" "+
                            end+" "+actual);

                          if (actual == (end-start+1))
                            response_sent = true;

                          if (!response_sent)
                            cat.warn("ICMResourceManager.doCacheRetrieveAsset: couldn't copy all the data, "+(daObj_tmp.getSize()-actual)+" left to be copied !!");
                        } catch (IOException e) {
                          cat.debug("ICMResourceManager.doCacheRetrieveAsset: tried to write more than content length ");
                          cat.error(e.toString(), e);
                        } catch (Exception e) {
                          cat.error(e.getMessage(), e);
                          fis.close();
                          outp.flush();
                          outp.close();
                        }
                        //clean up inputstream
                        cat.trace("closing streams");

                        fis.close();
                        outp.flush();
                        outp.close();
                      }

                    } else {
                      cat.trace("ICMResourceManager.doCacheRetrieveAsset: couldn't copy all the data, "+(daObj_tmp.getSize()-total_read)+" left to be copied !!");
                      response_sent = false;
                      daObj_tmp.deleteFromCache(filename);
                      daObj_tmp.deleteCacheMeta();

                    }

                    inputStream_tmp.close();

                    // The remote connection is closed here and again after the try, so it is
                    // released on both the success and the IOException path.
                    daObj_tmp.closeRemoteURLConnection();
                  } catch (IOException e) {
                    cat.trace("getObjectFromOwningRM: tried to write more than content length "+e.toString(), e);
                    response_sent = false;
                    daObj_tmp.deleteFromCache(filename);
                    daObj_tmp.deleteCacheMeta();
                  }
                } else {
                  response_sent = false;
                  cat.error(RMMsgUtil.getMsg(logResources,"CACHE_REMOTE_RETRIEVE_FAILURE"));
                }
                daObj_tmp.closeRemoteURLConnection();
              }
            } else {
              response_sent = false;
              cat.error(RMMsgUtil.getMsg(logResources,"CACHE_REMOTE_RETRIEVE_FAILURE"));
            }
          }
        }
      }
    }
    catch (Exception e)
    {
      cat.error(e.getMessage(), e);
    }
    finally
    {
      // The finally block disconnects on every path, including the early return for an entry that
      // points back to this RM.
      if (rApplSrvr != null)
        rApplSrvr.disconnect();
    }
    rApplSrvr = null;
    return response_sent;
  }


}
