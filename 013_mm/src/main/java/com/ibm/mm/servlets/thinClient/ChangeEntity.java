package com.ibm.mm.servlets.thinClient;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * class ChangeEntity <BR>
 * this class saves the session object of entity (document, folder, or item) 
 * for later use to modify the entity object
 * <p>
 * 
 * Purpose: To save object for later use to modify the entity object
 */	 
public class ChangeEntity extends HttpServlet implements CMBServletConstants
{
private static final String COPYRIGHT = "IBM Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n(c) Copyright IBM Corp. 1998, 1999.\nIBM Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n(c) Copyright IBM Corp. 1994, 1999.\n\nLicensed Materials - Property of IBM\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with IBM Corporation" ;

  /**
	* public method inherited from HttpServlet interface
	* delegates to doPost
	* @param req contains client request
	* @param res contains servlet response to client's request
	*/
   public void doGet(HttpServletRequest req, HttpServletResponse res)
	throws IOException, ServletException
	{
	  // GET and POST are handled the same way.
	  doPost(req, res) ;
	} 			
	
/**
* public method inherited from HttpServlet interface
* Saves the entity and forwards to the update page
* @param req contains client request
* @param res contains servlet response to client's request
*/
   public void doPost(HttpServletRequest req, HttpServletResponse res)
	throws IOException, ServletException
	{	  
	 // Does not create a session. One is expected to exist already, because Connection creates it
	 // during login.
	 HttpSession session = req.getSession(false) ;
	 if (session == null)
	 {
	   ServletUtils.handleError(getServletContext(), req, res, "Please login first") ;
	   return ;
	 }
	  
	 // save entity object in user's session
	 session.putValue("entity", req.getParameter("entity"));
	          
	 ServletContext sc = getServletContext();
	 // The parameter is stored under the literal "entity". This equals BEAN_Entity, so
	 // Connection's logout removes it.
	 RequestDispatcher rd = sc.getRequestDispatcher("/com/ibm/mm/servlets/thinClient/update.jsp");
	  // dispatch to the next jsp file
	 rd.forward(req, res);  	  
   }    
}
