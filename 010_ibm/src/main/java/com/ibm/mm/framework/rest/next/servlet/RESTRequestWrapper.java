package com.ibm.mm.framework.rest.next.servlet;

import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * This class wraps the original HttpServletRequest and overrides the getMethod() method.
 * The getMethod() returns the original method value passed in the request object, except
 * when the requested method is 'POST'. In which case, it looks for a special header 
 * X-Method-Override, and return that method instead.
 */
public class RESTRequestWrapper extends HttpServletRequestWrapper {
  private static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft, , " + //$NON-NLS-1$
      "(C) 5724-U69 Copyright Examplesoft Inc. 2008, 2010 - " + //$NON-NLS-1$
      "All Rights reserved. US Government Users Restricted Rights - Use, duplication " + //$NON-NLS-1$
      "or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc."; //$NON-NLS-1$
  
  // Logging constants
  private static final String LOGGING_RESOURCE_BUNDLE = "com.ibm.mm.framework.rest.resources.Messages"; // N_OMIT
  
  // Logger for trace logging.
  private static final LogMgr logger = Log.get(LOGGING_RESOURCE_BUNDLE, RESTRequestWrapper.class);
  
  private static String REQUEST_METHOD_POST   = "POST"; //$NON-NLS-1$
  private static String REQUEST_METHOD_PUT    = "PUT"; //$NON-NLS-1$
  private static String REQUEST_METHOD_DELETE = "DELETE"; //$NON-NLS-1$

  private static final String POST_ACTION_HEADER = "X-Method-Override"; //$NON-NLS-1$
  private static final String REQUEST_METHOD_PROPFIND = "PROPFIND"; //$NON-NLS-1$
  private static final String REQUEST_METHOD_MKCOL = "MKCOL"; //$NON-NLS-1$
  
  private HttpServletRequest originalRequest;
  private String reqMethod = null;

  /**
   * Constructs a request object wrapping the original request object.
   * 
   * @param originalRequest
   *            the HttpServletRequest object that wrapped
   * @throws IllegalArgumentException
   *             if the request is null
   */
  public RESTRequestWrapper(HttpServletRequest originalRequest) {
    // The wrapper base class rejects a null request, which is where the documented
    // IllegalArgumentException comes from.
    super(originalRequest);
    this.originalRequest = originalRequest;
  }

  /**
   * Returns the original method passed in the HTTP request. 
   * Except if the method is 'POST', in which case it looks 
   * for the 'X-Method-Override' header to determine the 
   * desired request method. 
   *
   * @return the name of the HTTP method with which this request was made, for example, GET, POST, or PUT
   */
  @Override
  public String getMethod() {
    boolean traceDebugEnabled = logger.isTraceDebugEnabled();
    
    // The resolved method is cached on the first call, so the override header is read at most once
    // and later calls return the same value. If the wrapped request reports a null method, nothing
    // is cached and it is fetched again on each call.
    if (this.reqMethod == null) {
      this.reqMethod = originalRequest.getMethod();
      String overrideMethod = null;
      // Only a POST, matched in any case, can be overridden. A header sent with GET or another
      // method is ignored.
      if ( this.reqMethod != null && REQUEST_METHOD_POST.equalsIgnoreCase(this.reqMethod) ) {
        if (originalRequest.getHeader(POST_ACTION_HEADER) != null) {
          overrideMethod = originalRequest.getHeader(POST_ACTION_HEADER);
          if (traceDebugEnabled) {
            logger.traceDebug("getMethod", "New request method due to X-Method-Override header: " + overrideMethod); //$NON-NLS-1$ //$NON-NLS-2$
          }
       }

      // The override value is matched case-insensitively against four names, and the uppercase
      // constant is stored. For example, "put" gives "PUT". Any other value, such as "GET" or
      // "PATCH", keeps the request as "POST".
      if ( overrideMethod != null ) {
          if (REQUEST_METHOD_PROPFIND.equalsIgnoreCase(overrideMethod)) {
            this.reqMethod = REQUEST_METHOD_PROPFIND;
          } else if (REQUEST_METHOD_MKCOL.equalsIgnoreCase(overrideMethod)) {
            this.reqMethod = REQUEST_METHOD_MKCOL;
          } else if (REQUEST_METHOD_PUT.equalsIgnoreCase(overrideMethod)) {
            this.reqMethod = REQUEST_METHOD_PUT;
          } else if (REQUEST_METHOD_DELETE.equalsIgnoreCase(overrideMethod)) {
            this.reqMethod = REQUEST_METHOD_DELETE;
          } else {
            this.reqMethod = REQUEST_METHOD_POST;
          }
        }    
      }
    }

    // The exit trace is written on every call, including calls served from the cache.
    if (logger.isTraceEntryExitEnabled()) {
      logger.traceExit("getMethod", this.reqMethod); //$NON-NLS-1$
    }
    return this.reqMethod;
  }
}
