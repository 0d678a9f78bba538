package com.ibm.ikf.ist.server;

import java.io.IOException;
import java.util.Locale;
import java.util.MissingResourceException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.UnavailableException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This class is the entry point of the system It detects the preferred language and redirect it to the proper
 * localized page.
 */
public class GeneratorServlet extends LibraryServlet {

	/** debug switch */
	private static final boolean DEBUG = false;

	/** where to look for the html files */
	private final String htmlBase = "lang/";

	private static final String sccsid =
		   "com/ibm/ikf/ist/server/GeneratorServlet.java, ikf_ist, ikf3 1.8 02/01/18 11:05:28 @(#)";
	private static final String copyright =
			   "Licensed Materials - Property of IBM\n"
			 + "IBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n"
			 + "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n"
			 + "US Government Users Restricted Rights -\n"
			 + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
			 + "Contract with IBM Corporation\n";

	/**
	* In this method first the super class is initialized and then an init message is logged.
	*/
	public void init(ServletConfig cfg) throws ServletException {
	// always first initialize super class in this method
	super.init(cfg);

	// this orders the context to send an init message because we need servletName
	super.context.log(9521, "9521", super.servletName, null);
	}

	/**
	* Called for HTTP POST requests for <code>GeneratorServlet.</code>. In the current implementation
	* <code>doPost</code> simply calls the <code>doGet()</code> method becauseit has to handle both types of
	* requests using the same procedure.
	* @throws IOException if an input or output error is detected during the handling of the HTTP POST request
	* @throws ServletException if the HTTP POST request cannot be handled
	*/
	public void doPost(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {

	doGet(request, response);
	}

	/**
	* Called for HTTP GET requests for <code>GeneratorServlet</code>. The client is redirected to the logon
	* page for its language; requests for the accessible logon pages get the accessible variant.
	* @throws IOException if an input or output error is detected during the handling of the HTTP GET request
	* @throws ServletException  if the HTTP GET request cannot be handled
	*/

	public void doGet(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {
	String url;
	try {
		// The language comes from the locale of the resolved resource bundle rather than straight
		// from the request. For example, en_US leads to "lang/en_US/logon.html".
		Locale locale = getClientResourceBundle(request).getLocale();
		String lang = locale.toString();
		// Only the servlet paths "/acclogin.html" and "/acclogon.html" select the accessible
		// variant.
		if (isRequestForAccessible(request)) {
		  // accessible requests pass this parameter to the logon page,
		  // this is needed to display accessible versions of help windows
		  url = htmlBase+lang+'/'+"logon.html"+"?acc=y";
		}
		else {
		  url = htmlBase+lang+'/'+"logon.html";
		}
		// The relative URL is resolved by the container against the request URL, so the "lang/"
		// folder is looked up next to this servlet's path.
		response.sendRedirect(url);
	  }
	  catch( MissingResourceException e ) {
	// here we are in trouble: there is no resource bundle to show the error message
	// we must use fixed string here

	String msg = super.context.log(9532, "9532");
	// The error text is fixed English because no resource bundle is available to localize it.
	response.sendError(500, "The action could not be performed due to an internal error. Please contact the administrator.");
	// An UnavailableException without a duration marks the servlet as permanently unavailable. It
	// carries the message returned by the log call.
	throw new UnavailableException(msg);
  }
  }

  /**
   * Determines if a request comes from an accessible page.
   *
   * @return true if the request comes from an accessible page, false otherwise
   */
  private boolean isRequestForAccessible(HttpServletRequest req)
  {
  // check URL instead of language for finding out if an accessibility page shall be used
  return (req.getServletPath().equals("/acclogin.html") || req.getServletPath().equals("/acclogon.html"));
  }
}
