/*
 * Prepares the search template page. After the connection check, it takes the schema management
 * object from the session connection, stores the template at index 0 under template and the schema
 * object under schema, and calls searchTemplateList.jsp. POST takes the same path as GET, and CMB
 * exceptions go to ServletUtils.handleError. The private echoTemplates method prints template
 * names to System.out.
 */
package com.ibm.mm.servlet;

import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBNoConnectionException;
import com.ibm.mm.beans.CMBSchemaManagement;
import com.ibm.mm.beans.CMBSearchTemplate;
import com.sun.server.http.HttpServiceResponse;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class SearchTemplateList extends HttpServlet implements CMBServletConstants {

  private static final String COPYRIGHT =
      "Examplesoft Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)"
      + "\n(c) Copyright Examplesoft 1998, 1999.\nExamplesoft Content Manager for Multiplatforms V6.1 "
      + " (program number 5648-D04)\n(c) Copyright Examplesoft 1994, 1999."
      + "\n\nLicensed Materials - Property of Examplesoft"
      + "\nAll Rights Reserved."
      + "\nUS Government Users Restricted Rights -"
      + "\nUse, duplication or disclosure restricted by GSA ADP Schedule"
      + "\nContract with Examplesoft";

  public void doPost(HttpServletRequest request, HttpServletResponse response)
      throws IOException, ServletException {

  // POST is delegated to doGet, so both request methods behave the same.
  doGet(request, response);

  }

  public void doGet(HttpServletRequest request, HttpServletResponse response)
      throws IOException, ServletException {

    if (!ServletUtils.isConnected(request, response))
      return;

    HttpSession session = request.getSession(false);

    CMBSchemaManagement schemaManagement =
        ((CMBConnection)session.getValue("connection")).getSchemaManagement();

    try {
      // Search writes to this same template key, so a later search replaces this value with the
      // template it ran.
      session.putValue("template", schemaManagement.getSearchTemplate(0));
      // The whole schema management object is kept in the session under schema, next to the chosen
      // template.
      session.putValue("schema", schemaManagement);
      ((HttpServiceResponse)response).callPage("/eip/com/ibm/mm/servlet/searchTemplateList.jsp", request);
    }
    catch (CMBNoConnectionException cmbnce) {
        ServletUtils.handleError(request, response, cmbnce.getMessage(), cmbnce );
    }
    catch (CMBException cmbe) {
      ServletUtils.handleError(request, response, cmbe.getMessage(), cmbe );
    }
  }

  // This debugging method displays all the template names defined on the server
  // This could be used to confirm the user had found valid search templates.
  // It should only be used in development.
  private void echoTemplates(CMBSchemaManagement schemaManagement ) {

    try {
      System.out.println("Listing search templates");
      // getSearchTemplate() is called again on each pass to get the array length, while each name
      // comes from the indexed getSearchTemplate(i).
      for (int i = 0; i < schemaManagement.getSearchTemplate().length; i++) {
        CMBSearchTemplate template = schemaManagement.getSearchTemplate(i);
        System.out.println("   "+template.getName());
      }
    
    }
    catch ( CMBException cmbe ) {
      cmbe.printStackTrace();
    }
    catch (Exception e) {
      // Any other exception, runtime ones included, is printed with its stack trace, so no
      // Exception escapes this method.
      e.printStackTrace();
    }
  }

}
