/*
 * Static helpers shared by the servlets. isConnected and handleError work as a pair: every failed
 * login check renders error.jsp with an ErrorBean stored under the session key "error", so callers
 * only return. The other helpers read request parameters, dump requests, cookies and init
 * parameters for debugging, turn off caching, build absolute redirect URLs, and set the RMI host
 * name property.
 */
package com.ibm.mm.servlet;

import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBSchemaManagement;
import com.ibm.mm.beans.CMBSearchTemplate;
import com.ibm.mm.servlets.thinClient.ErrorBean;
import com.sun.server.http.HttpServiceResponse;

import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpUtils;

public class ServletUtils {

	public static final String COPYRIGHT = "IBM Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n" +
                    "(c) Copyright IBM Corp. 1998, 1999.\n" +
                    "IBM Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n" +
                    "(c) Copyright IBM Corp. 1994, 1999.\n" +
                    "\n" +
                    "Licensed Materials - Property of IBM\n" +
                    "All Rights Reserved.\n" +
                    "US Government Users Restricted Rights -\n" +
                    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
                    "Contract with IBM Corporation";

	/**
	 * The system property that setLocalHostAddress fills in.
	 */
	public static final String hostnameProperty = "java.rmi.server.hostname";

	// utility function -- make sure user is connected
	public static boolean isConnected(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

		// verify that the user is logged in already
		boolean isConnected = false;
		// getSession(false) does not create a session, so a request without one counts as not
		// logged in.
		HttpSession session = request.getSession(false);
		if (session != null) {
			CMBConnection conn = (CMBConnection)session.getValue("connection");
			if (conn != null) {
				// Returns true only when the whole chain holds: session, connection, isConnected()
				// true, schema management present, and at least one search template. Every other
				// branch calls handleError and leaves the result false.
				if (conn.isConnected()) {
					// user is connected. just double-check by asking
					// if we have any templates.

					CMBSchemaManagement schemaMgr = conn.getSchemaManagement();

					if (schemaMgr==null) {
						System.out.println("User requested a page which requires prior login.  There is a HTTPSession object, a CMBConnection object, CMBConnection.isConnected is true, but there is no CMBSchemaManagement object.");
						ServletUtils.handleError(request, response, "Please login first");
					} else {

						try {
							CMBSearchTemplate searchTemplates[] = schemaMgr.getSearchTemplate();
							// Both a null array and an empty array count as failure.
							if (searchTemplates != null && searchTemplates.length > 0) {
								// yes, we have templates.
								isConnected = true;
							} else {
								System.out.println("User requested a page which requires prior login, but there are no search templates");
								ServletUtils.handleError(request, response, "There are no search templates defined userid '"+conn.getUserid()+"'");
							}
						}
						catch (CMBException cmbe) {
							System.out.println("User requested a page which requires prior login, but there are no search templates");
							ServletUtils.handleError(request, response, "There are no search templates defined userid '"+conn.getUserid()+"'", cmbe);
						}
						catch (Exception e) {
							System.out.println("User requested a page which requires prior login, but there are no search templates");
							ServletUtils.handleError(request, response, "There are no search templates defined for userid '"+conn.getUserid()+"'", e);
						}
					}
				} else {
					System.out.println("User requested a page which requires prior login.  There is a HTTPSession object, a CMBConnection object, but CMBConnection.isConnected is false");
					ServletUtils.handleError(request, response, "Please login first");
				}
			} else {
				System.out.println("User requested a page which requires prior login.  There is a session, but no CMBConnection");
				System.out.println("sesss id: "+session.getId());
				ServletUtils.handleError(request, response, "Please login first");
			}
		} else {
			System.out.println("User requested a page which requires prior login.  There is no HTTPSession object.");
			ServletUtils.handleError(request, response, "Please login first");
		}

		return isConnected;
	}

	/**
	 * Logs a timestamp and the exception and prints its stack trace, so e must not be null. For a
	 * CMBException that carries error data, that data is appended to the message before the
	 * three-argument overload renders it.
	 */
	public static void handleError(HttpServletRequest request, HttpServletResponse response, String errorMsg, Exception e) throws ServletException, IOException {
		System.out.println(new Date().toString() + ": " + "Caught exception:  " + e);
		e.printStackTrace();

		if ((e instanceof CMBException) && ((CMBException)e).getErrorData() != null) {
			CMBException cmbe = (CMBException)e;
			// For example "Select Tab failed ..." becomes "Select Tab failed ...\r" followed by
			// the error data.
			errorMsg = errorMsg+"\r"+cmbe.getErrorData();
		}

		handleError(request, response, errorMsg);
	}

	/**
	 * Puts the message into an ErrorBean and forwards to error.jsp using callPage, which requires
	 * the response to be an HttpServiceResponse.
	 */
	public static void handleError(HttpServletRequest request, HttpServletResponse response, String errorMsg) throws ServletException, IOException {
		System.out.println(new Date().toString()+": "+errorMsg);

		ErrorBean errorBean = new ErrorBean();
		errorBean.setMessage(errorMsg);

		// Passing true creates a session when none exists, so the error page also works from
		// isConnected's no-session branch.
		HttpSession session = request.getSession(true);
		session.putValue("error", errorBean);

		((HttpServiceResponse) response).callPage("/eip/com/ibm/mm/servlet/error.jsp", request);
	}

	/**
	 * Sets the property only when it is not yet set. A null addr means the local host's IP address
	 * is used, and any IOException from the lookup leaves the property unset.
	 */
	public static void setLocalHostAddress(String addr) {
		Properties p = System.getProperties();
		if (p.getProperty(hostnameProperty) == null) {
			try {
				if (addr==null) {
					p.put(hostnameProperty, java.net.InetAddress.getLocalHost().getHostAddress());
				} else {
					p.put(hostnameProperty, addr);
				}
				System.setProperties(p);
			}
			catch (IOException ioe) {
			}
		}
	}

	/**
	 * Returns the first value, or null when the parameter is absent or has no values.
	 */
	public static String getParameter(HttpServletRequest request, String name) {
		String value = null;
		String[] values = request.getParameterValues(name);
		if (values != null && values.length>0) {
			value = values[0];
		}
		return value;
	}

	/**
	 * Turns a missing parameter into a MissingParameterException whose message names the parameter
	 * and the full request URL.
	 */
	public static String getRequiredParameterValue(HttpServletRequest request, String name) throws MissingParameterException {
		String value = getParameter(request,name);
		if (value==null) {
			throw(new MissingParameterException("Required parameter \""+name+"\" was not found in "+HttpUtils.getRequestURL(request)));
		}
		return value;
	}

	/**
	 * Writes a header line and then one name=value line per cookie into the response body.
	 * Exceptions are printed and not passed on.
	 */
	public static void doCookies(HttpServletRequest request, HttpServletResponse response) {
		try {
			Cookie [] cookies = request.getCookies();

			response.getWriter().println("printing cookies");
			if (cookies != null) {
				for (int i=0; i<cookies.length; i++) {
					response.getWriter().println(cookies[i].getName()
							 +"="+cookies[i].getValue());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the request has no Referer header.
	 */
	public static String getReferer(HttpServletRequest request) {
		String referer = request.getHeader("Referer");
		return referer;
	}

	/**
	 * Prints each init parameter as name=value to standard output.
	 */
	public static void echoInitParms(ServletConfig config) {
		Enumeration e = config.getInitParameterNames();
		while (e.hasMoreElements()) {
			String name = (String)e.nextElement();
			System.out.println(name+"="+config.getInitParameter(name));
		}
	}

	/**
	 * Expires is set to 0, the epoch, a date that is already past, so the response counts as
	 * expired at once.
	 */
	public static void setCachingOff(HttpServletResponse ret) throws ServletException, IOException {
		ret.setHeader("Pragma", "no-cache");
		ret.setHeader("Cache-Control", "no-cache");
		ret.setDateHeader("Expires", 0);
	}

	/**
	 * Writes only to standard output: the URI, method and query string, then every header, then
	 * every parameter value.
	 */
	public static void echo(HttpServletRequest request, HttpServletResponse response) throws IOException {
		System.out.println("----------Dump of HTTP request--------");

		// dump the uri
		System.out.println("RequestURI="+request.getRequestURI());
		System.out.println("Method="+request.getMethod());
		System.out.println("Query string="+request.getQueryString());

		// dump the http headers
		System.out.println("HTTP headers:");
		Enumeration e = request.getHeaderNames();
		while (e.hasMoreElements()) {
			String name = (String)e.nextElement();
			System.out.println("  "+name+"="+request.getHeader(name));
		}

		// dump the http parameters
		System.out.println("HTTP parameters:");
		e = request.getParameterNames();
		while (e.hasMoreElements()) {
			String name = (String)e.nextElement();
			String [] values = request.getParameterValues(name);
			for (int i=0; i<values.length; i++) {
				// Each value of a repeated parameter is printed with its index, for example q[0]
				// and q[1].
				System.out.println("  "+name+"[" + i+ "]=\"" + values[i]+"\"");
			}
		}

		System.out.println("---------------------------");
	}

	/**
	 * Builds an absolute URL from the request's scheme, server name and port and appends url,
	 * which should therefore begin with "/". The result then goes through the response's
	 * encodeRedirectUrl.
	 */
	public static String encodeRedirectUrl(String url, HttpServletRequest req, HttpServletResponse res) throws IOException {
		String protocol = req.getScheme();
		String hostname = req.getServerName();
		int port = req.getServerPort();

		String fullURL = protocol+"://"+hostname;
		if (port != 80) {
			fullURL = fullURL + ":" + port;
		}
		fullURL = fullURL+url;

		fullURL = res.encodeRedirectUrl(fullURL);

		return fullURL;
	}

	public static void sendRedirect(String url, HttpServletRequest req, HttpServletResponse res) throws IOException {
		String fullURL = encodeRedirectUrl(url, req, res);
		// The redirect goes to the absolute, encoded URL built above.
		res.sendRedirect(fullURL);
	}
}
