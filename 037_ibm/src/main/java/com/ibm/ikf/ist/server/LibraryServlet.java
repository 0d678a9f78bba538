package com.ibm.ikf.ist.server;

import com.ibm.ikf.ist.command.Command;
import com.ibm.ikf.ist.command.LogonCommand;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.GenericServlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.UnavailableException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * This is the base class for all servlet classes in the library piece.
 * It implements the methods that are needed to manage sessions,
 * as well as handle the information in the command objects.
 *
 * This includes the outer wrapper for the functions of
 * <ul>
 *  <li>extracting a session object from an http request</li>
 *  <li>assigning a session an ID</li>
 *  <li>initiating a session</li>
 * </ul>
 *
 */
public abstract class LibraryServlet extends HttpServlet {

  private static final boolean DEBUG = false;
  static final boolean ISTEST = true;

  //Defined as package default because subclasses will have to use this
  //  object to be able to get at session data
  ISTContext context;
  String servletName;

  //Fields used by the source code management tool
  private static final String sccsid =
            "com/ibm/ikf/ist/server/LibraryServlet.java, ikf_ist, ikf3, " +
            "IkfR3Fp1-7 1.18 02/10/14 17:23:59 @(#)";
  private static final String copyright =
            "Licensed Materials - Property of IBM\n" +
            "IBM Enterprise Information Portal  for Multiplatforms V8.1" +
            "(program number 5724-B43)\n" +
            "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
            "US Government Users Restricted Rights -\n" +
            "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
            "Contract with IBM Corporation\n";


  /**
   * Default constructor.
   */
  public LibraryServlet() {
    context = null;
    servletName = null;
  }


  /**
   * This method initializes the servlet.
   * Here we get the context object, which can be got only from the
   * servlet call.
   */
  public void init(ServletConfig config) throws ServletException {
    super.init(config);
    context = ISTContext.getISTContext(getServletContext());
    servletName = config.getServletName();
  }


  /**
   * The doGet method of the class is implemented by each subclass according
   * to its own needs.
   */
  public abstract void
      doGet(HttpServletRequest req, HttpServletResponse resp)
          throws ServletException, IOException;


  /**
   * The doPost method of the class is implemented by each subclass according
   * to its own needs.
   */
  public abstract void
      doPost(HttpServletRequest req, HttpServletResponse resp)
          throws ServletException, IOException;


  /**
   * This method gets the ISTSession object corresponding to the request,
   * searching for it in the http session and then by the session ID header.
   * If none is found, a new ISTSession is created and stored in the
   * http session.
   * @param req The request
   * @return The ISTSession object corresponding to this request.
   */
  ISTSession getSession(HttpServletRequest req) {
    HttpSession session = req.getSession(true);

    ISTSession istSession = null;

    synchronized (session) {
      istSession = (ISTSession)session.getAttribute("IST_SESSION");
      if (istSession != null) {
        return istSession;
      }

      //check if we are already logged to a session, using the session ID
      //  sent as http header.
      String IDFromCookie =
          req.getHeader("COM_IBM_IKF_IST_HTTP_HEADER_SESSION_ID");
      if (IDFromCookie != null) {
        istSession = context.getISTSessionForID(IDFromCookie);
      }

      if ( istSession == null ) {
        session.setMaxInactiveInterval(context.getSessionTimeOut());
        istSession = new ISTSession(session);
        session.setAttribute("IST_SESSION",istSession);
      }
    }
    return istSession;
  }


  /**
   * This method gets the ISTSession object corresponding to the request
   * and registers it in the context under the http session ID, which is
   * also passed to the logon command.
   * @param req The request
   * @param logonCmd The logon command object corresponding to the request
   * @return The ISTSession object corresponding to this request.
   */
  ISTSession getSession(HttpServletRequest req, LogonCommand logonCmd) {
    ISTSession session = getSession(req);
    HttpSession httpSession = req.getSession(true);
    context.setISTSessionForID(httpSession.getId(), session);
    logonCmd.setSessionID(httpSession.getId());
    return session;
  }


  /**
   * This method gets the ISTSession object corresponding to the request,
   * handling logon commands specially.
   * @param req The request
   * @param command The command object corresponding to the request
   * @return The ISTSession object corresponding to this request.
   */
  ISTSession getSession(HttpServletRequest req, Command command) {
    ISTSession session = null;
    if (command instanceof LogonCommand) {
      session = getSession(req, (LogonCommand) command);
    }
    else {
      session = getSession(req);
    }
    return session;
  }


  /**
   * Retrieves the client resource bundle correponding to the session.
   * If the session has no bundle yet, the bundle is determined from the
   * request, set as a property of the session, and returned.
   */
  ResourceBundle getClientResourceBundle(ISTSession session,
                                         HttpServletRequest req)
                                  throws MissingResourceException {
    ResourceBundle bundle = session.getClientResourceBundle();
    if (bundle == null) {
      bundle = getClientResourceBundle(req);
      session.setClientResourceBundle(bundle);
    }
    return bundle;
  }


  /**
   * Retrieves the client resource bundle correspoding to the request, and
   * returns this bundle.
   */
  ResourceBundle getClientResourceBundle(HttpServletRequest req)
                                  throws MissingResourceException {
    String localeList = null;
    String bundleName = "com.ibm.ikf.ist.server.ISTMessages";
    StringBuffer bNameBuffer = new StringBuffer();
    //The language directory of the logon page is preferred over the
    //  languages accepted by the browser.
    String pagePath = req.getParameter("LogonPagePath");
    if (pagePath != null && pagePath.lastIndexOf("lang/") >= 0
        && pagePath.lastIndexOf("/") >=
           pagePath.lastIndexOf("lang/") + "lang/".length()) {
      String clientHTMLDir = pagePath.substring(
                          pagePath.lastIndexOf("lang/") + "lang/".length(),
                          pagePath.lastIndexOf("/"));
      bNameBuffer.append(clientHTMLDir);
      bNameBuffer.append(",");
    }
    bNameBuffer.append(req.getHeader("Accept-Language"));
    localeList = bNameBuffer.toString();
    LocaleManager lm = new LocaleManager(bundleName, localeList, context);
    ResourceBundle bundle = lm.getBundle();
    return bundle;
  }


  /**
   * This is the method that gets invoked to execute the command passed by
   * req. By using the getSession method with two arguments, it makes sure
   * that the command is given the session. This also calls
   * execute() of the command implementation.
   * This also sends the correct localized version of
   * the messages to the client in the command. This also logs the error
   * if the command fails to get executed.
   * @param req The request
   * @param command The command corresponding to the request.
   * @return The command object corresponding to this request.
   */
  Command executeCommand(HttpServletRequest req, Command command,
                          CommandImp imp) throws UnavailableException {

    ISTSession session = getSession(req, command);

    ResourceBundle bundle = null;
    try {
      bundle = getClientResourceBundle(session, req);
    }
    catch (MissingResourceException e) {
      String msg = context.log(9532, "9532");
      throw new UnavailableException(msg);
    }

    Command cmdObj = imp.execute(command, session, context);

    if (cmdObj.exception != null) {
      cmdObj.exceptionMessage = cmdObj.exception.getMessage();
      context.log(9556, "9556", new Object[] { imp.getClass().getName(),
                           new Integer(cmdObj.messageNumber),
                           cmdObj.exceptionMessage }, cmdObj.exception);
      cmdObj.exception = null; // In order not to send the exception over the
                               //  wire
    }

    if (cmdObj.messageKey == null) {
      return cmdObj;
    }

    StringBuffer buffer = new StringBuffer();

    if ( cmdObj.messageNumber != 0 ) {
      buffer.append("IKF");
      buffer.append(cmdObj.messageNumber);
      buffer.append(": ");
    }

    buffer.append(bundle.getString(cmdObj.messageKey));
    cmdObj.message = MessageFormat.format(buffer.toString(),
                                             cmdObj.messageParams);

    return cmdObj;
  }


  /**
   * This method is a utility called by the subclasses to prefix the
   * path with that of the session locale string,
   * so that the page can be retrieved from within the localized directory
   * tree.
   *
   * @param htmlPath The server html path
   * @param req The request
   * return The new path. If input was
   *   /images/eip.gif and your locale is ja_JP, then new path will be
   *   lang/ja_JP/images/eip.gif
   */
  String addOffset(String htmlPath, HttpServletRequest req) {
    ISTSession session = getSession(req);
    ResourceBundle sessionBundle = getClientResourceBundle(session, req);
    StringBuffer prefix = new StringBuffer("lang/");
    prefix.append(sessionBundle.getLocale().toString());
    prefix.append(htmlPath);
    return prefix.toString();
  }


  /**
   * This method is a utility called by subclasses to prevent the client pages
   * from being cached.
   *
   * @param resp The response
   * return nothing
   */
  void preventCaching(HttpServletResponse resp) {
    resp.addHeader("Pragma","No-cache");
    resp.addHeader("Cache-Control","no-cache");
    resp.addDateHeader("Expires",1);
  }


  /**
   * This method returns text where each newline and each single quote is
   * quoted with a backslash, so that the text is passed to the client in a
   * single line.
   *
   * @param ruleText The text to quote
   * @return The quoted text.
   */
  String quoteNewlines(String ruleText) {
    ruleText = quoteString(ruleText, context.getLineSeparator());
    ruleText = quoteString(ruleText, "'");
    return ruleText;
  }

  private String quoteString(String s, String pattern) {
    String newStr = null;
    StringBuffer sb = new StringBuffer();
    int from = 0;
    int idx;
    while ((idx = s.indexOf(pattern, from)) >= 0) {
      sb.append(s.substring(from, idx));
      sb.append("\\").append(pattern);
      from = idx + pattern.length();
    }
    sb.append(s.substring(from));
    newStr = sb.toString();
    return newStr;
  }

}
