/*
 * Stores the entity named in the request in the user's existing session, then forwards to the
 * update page. GET and POST take the same path.
 */
package com.ibm.mm.servlet;

import com.sun.server.http.HttpServiceResponse;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
  * Stores the selected entity in the session and shows the update page.
  */
public class ChangeEntity extends HttpServlet implements CMBServletConstants {
    //
    // METHODS
    //
  public void doGet ( HttpServletRequest req, HttpServletResponse response )
      throws IOException, ServletException {
    doPost( req, response );
  }

  public void doPost ( HttpServletRequest request, HttpServletResponse response )
      throws IOException, ServletException {
    // Passing false means no session is created, so a caller who has not logged in gets the error
    // page and nothing is stored.
    HttpSession	session = request.getSession(false);
    if ( session == null ) {
      ServletUtils.handleError( request, response, "Please login first" );
      return;
    }

    // The parameter is read unchecked and replaces any entity stored earlier.
    String entityName = request.getParameter( PARM_Entity );
    session.putValue( BEAN_Entity, entityName );
    ((HttpServiceResponse)response).callPage("/eip/com/ibm/mm/servlet/update.jsp", request);
  }  
}
