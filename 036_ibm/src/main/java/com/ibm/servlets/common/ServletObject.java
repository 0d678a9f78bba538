/*
 * Bundles the request, the response, the response's output stream and a parameter list, so
 * ServletBase methods can take one argument per request. The constructor takes the output stream,
 * sets the content type and starts an empty list; ServletBase.processParameters later replaces
 * that list with its own.
 */
package com.ibm.servlets.common;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

// =====================================================================
// Description: 
// This Class is used to pass around all of the necessary information
// to process a servlet request.
//
//         void setOut(ServletOutputStream out)
//         void setReq(HttpServletRequest req)
//         void setRes(HttpServletResponse res)
//         void setParameters(Vector parameters)
//
// =====================================================================

public class ServletObject
{
   private HttpServletRequest            req;
   private HttpServletResponse           res;
   /**
    * Holds ServletParameterObject entries, which ServletBase casts each element to.
    */
   private Vector                        parameters;
   private ServletOutputStream           out;

   private static final String copyright = 
      "Licensed Materials -- " +
      "Property of Acme\n(c) Copyright Acme Software Group " + 
      "Ltd., 1997.\nAll Rights Reserved.\n" +
      "US Government Users " + 
      "Restricted Rights -\nUse, duplication or disclosure restricted by\n" +
      "GSA ADP Schedule Contract with Acme Ltd.";

   public ServletObject(HttpServletRequest  req,
                        HttpServletResponse res) throws ServletException,
                                                        IOException
   {
      setReq(req);
      setRes(res);

      // getRes reads the field set just above, so setRes must come first; the stream is fetched
      // once and reused for all output.
      setOut(getRes().getOutputStream());

      // Every response built through this object is declared text/html.
      getRes().setContentType("text/html");

      // The list starts empty, with capacity five and growth of five.
      setParameters(new Vector(5, 5));
   }

   public Vector getParameters()
   {
      return parameters;
   }

   public void setParameters(Vector parameters)
   {
      this.parameters = parameters;
   }

   public HttpServletRequest getReq()
   {
      return req;
   }

   public void setReq(HttpServletRequest req)
   {
      this.req = req;
   }

   public HttpServletResponse getRes()
   {
      return res;
   }

   public void setRes(HttpServletResponse res)
   {
      this.res = res;
   }

   public ServletOutputStream getOut()
   {
      return out;
   }

   public void setOut(ServletOutputStream out)
   {
      this.out = out;
   }
}
