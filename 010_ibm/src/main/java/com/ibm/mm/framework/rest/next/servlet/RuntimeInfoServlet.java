/*
 * Answers a single runtime query per request as a plain text body. When the "key" parameter equals
 * "isAnonymousAccess" after trimming, the platform's answer for this request is printed; for any
 * other or missing key the body is empty.
 */
package com.ibm.mm.framework.rest.next.servlet;

import com.ibm.mm.framework.Platform;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet implementation class RuntimeInfoServlet
 */
public class RuntimeInfoServlet extends HttpServlet {
  protected static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft, , "//$NON-NLS-1$
    + "(C) 5724-U69 Copyright Examplesoft Inc. 2008, 2010 - "//$NON-NLS-1$
    + "All Rights reserved. US Government Users Restricted Rights - Use, duplication "//$NON-NLS-1$
    + "or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc."; //$NON-NLS-1$

  /**
   * Default constructor.
   */
  public RuntimeInfoServlet() {
    super();
  }

  /**
   * @see Servlet#service(ServletRequest, ServletResponse)
   */
  public void service(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
    String key = req.getParameter("key"); //$NON-NLS-1$
    // Stays empty unless the key matches, so an unknown key gets an empty response rather than an
    // error.
    String result = ""; //$NON-NLS-1$

    // Trimming lets " isAnonymousAccess " match, but the comparison is still case-sensitive.
    if (key != null && "isAnonymousAccess".equals(key.trim())) { //$NON-NLS-1$
      result = Platform.getInstance().isAnonymousAccess(req);
    }
    PrintWriter pw = res.getWriter();
    pw.print(result);
  }
}
