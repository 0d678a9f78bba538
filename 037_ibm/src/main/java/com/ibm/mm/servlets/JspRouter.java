/*
 * Holds one JSP path and forwards requests to it: route encodes the path through the response,
 * then hands the request and response to the context's dispatcher for that path.
 */
package com.ibm.mm.servlets;

import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Jsp router class used for forwarding to a specific JSP file.
 *
 */
public class JspRouter implements CMBServletConstants
{
  private final String reply;

  public JspRouter(String reply)
  {
    this.reply = reply;
  }

  public synchronized void route(ServletContext context,
				 HttpServletRequest request,
				 HttpServletResponse response)
    throws IOException, ServletException
  {
    // Forwarding needs a response that has not been committed yet, so nothing may be written
    // before route is called.
    context.getRequestDispatcher(response.encodeURL(reply)).forward(request, response);
  }
}
