package com.ibm.mm.servlets.thinClient;

import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBSchemaManagement;
import com.ibm.mm.beans.CMBSearchTemplate;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpUtils;

/**
 *
    This class is a miscellaneous collection of utility methods used
    by the other servlets.
 */
    public class ServletUtils {

	public static final String COPYRIGHT =
		"IBM Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n" +
		"(c) Copyright IBM Corp. 1998, 1999.\n" +
		"IBM Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n" +
		"(c) Copyright IBM Corp. 1994, 1999.\n\n" +
		"Licensed Materials - Property of IBM\n" +
		"All Rights Reserved.\n" +
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with IBM Corporation";

	    /**
	     * Name of the system property that setLocalHostAddress reads and sets.
	     */
	    public static final String hostnameProperty = "java.rmi.server.hostname";

	/**
	 * Determines whether the current session has a connection to ICM.  If a connection
	 * does not exist, control is forwarded to the error JSP page and a FALSE status
	 * code is returned. Also requires the ICM server to have at least one search template.
	 *
	 * 	@param context ServletContext object
	 * 	@param req HttpServletRequest request
	 * 	@param res HttpServletResponse response
	 * 	@return TRUE if a valid connection exists, FALSE if the connection does not exist or
	 * 				ICM server does not have any search templates
	 * 	@throws ServletException
	 * 	@throws IOException
	 */
	public static boolean isConnected (ServletContext context,
										HttpServletRequest req,
										HttpServletResponse res)
		throws ServletException, IOException {

	    // This stays false unless every check passes. Each failing branch forwards to the error
	    // page first, so callers must return without writing to the response when false is
	    // returned.
	    boolean retval = false;

	    // A missing session counts as not logged in. No session is created here.
	    HttpSession session = req.getSession(false);
	    if (null != session) {
	    	CMBConnection conn = (CMBConnection) session.getValue("connection");
			if (null != conn) {
				// The checks run in this order: session, connection, isConnected, schema
				// management, then templates. Each failure logs its own message.
				if (conn.isConnected()) {
					CMBSchemaManagement schemaMgt = conn.getSchemaManagement();
					if (null != schemaMgt) {

	// -----------------------------------------------------------------------
	//  We require at least one search template to exist.
	// -----------------------------------------------------------------------
						try {
							CMBSearchTemplate[]	stArry =
								schemaMgt.getSearchTemplate();
							// A null array and an empty array are both treated as having no
							// templates.
							if(stArry == null || stArry.length <= 0){
								System.out.println("User requested a page which requires prior login, but there are no search templates");
								ServletUtils.handleError(context, req, res,
									"There are no search templates defined "
									+ "userid '" + conn.getUserid() + "'");
							}
							else {
								retval = true;
							}
						} catch (CMBException e) {
							System.out.println("User requested a page which requires prior login, but there are no search templates");
							ServletUtils.handleError(context, req, res,
								"There are no search templates defined "
								+ "userid '" + conn.getUserid() + "'", e);
						} catch (Exception e) {
							// Any other exception from the template lookup is handled like a
							// CMBException, so it goes to the error page instead of propagating.
							System.out.println("User requested a page which requires prior login, but there are no search templates");
							ServletUtils.handleError(context, req, res,
								"There are no search templates defined for "
								+ "userid '" + conn.getUserid() + "'", e);
						}
					}	//end if (null != schemaMgt)
					else {
						System.out.println("User requested a page which requires prior login."
							+ "  There is a HTTPSession object, a CMBConnection object, "
							+ "CMBConnection.isConnected is true, but there is no CMBSchemaManagement "
							+ "object.");
				    	ServletUtils.handleError(context, req, res
				    			, "Please login first");
				    }
				}
				else {
					System.out.println("User requested a page which requires prior login.  "
						+ "There is a HTTPSession object, a CMBConnection object, but "
						+ "CMBConnection.isConnected is false");
			    	ServletUtils.handleError(context, req, res
			    			, "Please login first");
				}
			}
			else {
				System.out.println("User requested a page which requires prior login.  There is a session, "
					+ "but no CMBConnection");
				System.out.println("sesss id: " + session.getId());
				ServletUtils.handleError(context, req, res, "Please login first");
			}
	    }
	    else {
			System.out.println("User requested a page which requires prior login.  There is no HTTPSession "
					+ "object.");
	    	ServletUtils.handleError(context, req, res, "Please login first");
	    }
	    return retval;
	}

	/**
	 * Logs the given exception, appends the error data of a CMBException to the
	 * message and forwards the message to the error JSP page.
	 *
	 * 	@param context ServletContext object
	 * 	@param req HttpServletRequest request
	 * 	@param res HttpServletResponse response
	 * 	@param message The error message to be displayed to the user
	 * 	@param e Exception class
	 * 	@throws ServletException
	 * 	@throws IOException
	 */
	public static void handleError (ServletContext context, HttpServletRequest req,
			HttpServletResponse res, String message, Exception e)
	throws ServletException, IOException {

		// Logs a timestamp, the exception and its stack trace before the message is passed on for
		// display.
		System.out.println((new Date()).toString() + ": "+ "Caught exception:  " + e);
		e.printStackTrace();

	    // Only a CMBException carries error data. It is appended after a carriage return, for
	    // example "Select Tab failed ..." + "\r" + the error data; an exception without data adds nothing.
	    if (e instanceof CMBException && ((CMBException)e).getErrorData() != null) {
	      message += "\r" + ((CMBException)e).getErrorData();
	    }

	    ServletUtils.handleError(context, req, res, message);

	} // end handleError method

	/**
	 * Logs the given message, stores it in the session as an ErrorBean and
	 * forwards the request to the error JSP page.
	 *
	 * 	@param context ServletContext object
	 * 	@param req HttpServletRequest request
	 * 	@param res HttpServletResponse response
	 * 	@param message The error message to be displayed to the user
	 * 	@throws ServletException
	 * 	@throws IOException
	 */
	public static void handleError (ServletContext context, HttpServletRequest req,
			HttpServletResponse res, String message)
	throws ServletException, IOException {

	    System.out.println((new Date()).toString() + ": "+ message);

		//--------------------------------------------------------------------------------
		//  put error message in session and
		//  forward it to the error page
		//--------------------------------------------------------------------------------
		ErrorBean errorBean = new ErrorBean();
		errorBean.setMessage(message);
		// true creates a session if none exists, so the error can be stored even on the no-session
		// path of isConnected.
		HttpSession session = req.getSession(true);
		session.putValue("error", errorBean);
		// The forward requires an uncommitted response, so callers must not write any output
		// before or after calling handleError.
		RequestDispatcher rd = context.getRequestDispatcher("/com/ibm/mm/servlets/thinClient/error.jsp");
		rd.forward(req, res);

	} // end handleError method


	/**
	* Sets the system property java.rmi.server.hostname, if it is not already set,
	* to the given host or, if no host is given, to the address of the local host.
	*
	* @param host ICM server name
	**/
	public static void setLocalHostAddress (String host) {
		// set the address of the local machine for the runtime
		Properties props = System.getProperties();

		// An existing value is never overwritten. Only a call made while the property is unset has
		// any effect.
		if (null == props.getProperty(hostnameProperty)) {
			try {
			    // A null host falls back to the local host's IP address as a string.
			    if (null == host) {
					props.put(hostnameProperty,
							InetAddress.getLocalHost().getHostAddress());
				}
				else {
					props.put(hostnameProperty, host);
				}
				System.setProperties(props);
			}
			catch (java.io.IOException ioex) {
				// If the local address lookup fails, the property stays unset and no error is
				// reported.
				return;
			}
		}

	} // end setLocalHostAddress method


	/**
	* getParameter
	*
	* @param req HttpServletRequest
	* @param key name of parameter to return
	* @return Returns the first value found by searching the parameters for that key,
    * or null if there is no such key.
	**/
	public static String getParameter(HttpServletRequest req, String key) {
	    String[] values = req.getParameterValues(key);
	    // An empty value array is treated the same as a missing parameter.
	    if (values != null && values.length > 0) {
	        return values[0];
	    }
	    else {
	        return null;
	    }
	}


	/**
	* getRequiredParameter gets the key and if not found throws an exception
	*
	* @param req HttpServletRequest
	* @param key Name of the parameter to retrieve the value for
	* @return Returns the value of the named parameter
	* @throws MissingParameterException throws exception if the parameter is not found
	**/
	public static String getRequiredParameterValue(HttpServletRequest req, String key)
		throws MissingParameterException {

	    String val = ServletUtils.getParameter(req, key);
	    // Only a missing parameter throws. An empty string counts as present and is returned.
	    if (val == null) {
	        StringBuffer msg = new StringBuffer();
	        msg.append("Required parameter \"").append(key);
	        msg.append("\" was not found in ").append(HttpUtils.getRequestURL(req));
	        throw new MissingParameterException(msg.toString());
	    }
	    return val;

	} // end getRequiredParameterValue method


	/**
	* For debugging purposes only
	**/
	public static void doCookies(HttpServletRequest req, HttpServletResponse res) {
	    try {
	      // The heading is written before the null check, so it appears even when the request has
	      // no cookies.
	      Cookie cooks [] = req.getCookies();
	      res.getWriter().println("printing cookies");

	      if (cooks == null) {
	        return;
	      }
	      for (int i=0; i<cooks.length; i++) {
	        res.getWriter().println(cooks[i].getName() + "=" + cooks[i].getValue());
	      }
	    } catch (Exception ie) {
	      ie.printStackTrace();
	    }

	} // end doCookies method


	/**
	* For debugging purposes only
	**/
	public static String getReferer(HttpServletRequest req) {
	  return req.getHeader("Referer");
	}


	/**
	* For debugging purposes only
	**/
	public static void echoInitParms(ServletConfig cfg) {
	    Enumeration enm = cfg.getInitParameterNames();
	    while (enm.hasMoreElements()) {
	      String key = (String) enm.nextElement();
	      System.out.println(key + "=" + cfg.getInitParameter(key));
	    }
	  }


    public static void setCachingOff(HttpServletResponse res)
    throws ServletException, IOException {
		res.setHeader("Pragma", "no-cache");
	    res.setHeader("Cache-Control", "no-cache");
	    res.setDateHeader("Expires", 0);
	}


	/**
	* For debugging purposes only
	**/
	public static void echo (HttpServletRequest req, HttpServletResponse res)
	throws IOException {
	    System.out.println("----------Dump of HTTP request--------");
	    System.out.println("RequestURI=" + req.getRequestURI());
	    System.out.println("Method=" + req.getMethod());
	    System.out.println("Query string=" + req.getQueryString());
	    System.out.println("HTTP headers:");
	    Enumeration headers = req.getHeaderNames();
	    while (headers.hasMoreElements()) {
	        String key = (String) headers.nextElement();
	        System.out.println("  " + key + "=" + req.getHeader(key));
	    }

	    System.out.println("HTTP parameters:");
	    Enumeration parms = req.getParameterNames();
	    while (parms.hasMoreElements()) {
	        String key = (String) parms.nextElement();
	        String[] values = req.getParameterValues(key);
	        for (int i=0; i<values.length; i++) {
	            System.out.println("  " + key + "[" + i + "]=\"" + values[i] + "\"");
	        }
	    }

	    System.out.println("---------------------------");

	} // end echo method

	/**
	* Tack on enough information about the current request to complete the root URL
	* that points to the JSP page,
	* and pass it to the response object's URL encoding function.
	*
	* @param forwardURL - page that you want to point to, relative to root context
	* @param req The HttpServletRequest request object
	* @param res The HttpServletResponse response object
	* @return encoded URL
	**/
	public static String encodeRedirectUrl(
	    String forwardURL,
	    HttpServletRequest req,
	    HttpServletResponse res)
	    throws IOException {

	    String protocol = req.getScheme(); //e.g., http
	    String servername = req.getServerName();
	    int port = req.getServerPort(); //e.g., 8080
	    String url = protocol + "://" + servername;
	    if (80 != port) {
	        url += ":" + port;
	    }
	    // forwardURL is appended directly after host and port, so it must begin with "/".
	    url += forwardURL; //append the page path to the root URL

	    return res.encodeRedirectURL(url);
	}


	/**
	* @param forwardURL - page that you want to point to, relative to root context
	* @param req The HttpServletRequest request object
	* @param res The HttpServletResponse response object
	**/
	public static void sendRedirect(String forwardURL,
	    HttpServletRequest req,
	    HttpServletResponse res)
	    throws IOException {

	    // Redirects to the absolute, URL-encoded address built from the request's scheme, server
	    // name and port.
	    res.sendRedirect(ServletUtils.encodeRedirectUrl(forwardURL, req, res));

	}

} // end ServletUtils class
