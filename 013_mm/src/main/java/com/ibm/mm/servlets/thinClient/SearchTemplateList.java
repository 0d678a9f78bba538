/*
 * Shows the search templates of the logged-in user's connection. doGet and doPost first let
 * ServletUtils.isConnected confirm that there is a session, a live connection and at least one
 * search template. They then put the first template and the schema management object into the
 * session and forward to searchTemplateList.jsp. Any CMBException on the way goes to
 * ServletUtils.handleError, which forwards to the error page instead.
 */
package com.ibm.mm.servlets.thinClient;

import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBNoConnectionException;
import com.ibm.mm.beans.CMBSchemaManagement;
import com.ibm.mm.beans.CMBSearchTemplate;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 *
    The SearchTemplateList servlet displays a table (searchTemplateList.jsp) that
    lists the search templates of the current connection.
 */
    public class SearchTemplateList extends HttpServlet implements CMBServletConstants {
    private static final String COPYRIGHT =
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
     * Delegates to doGet, so a POST is handled exactly like a GET.
     */
    public void doPost(
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {

        //---------------------
        //  process request
        //---------------------
        doGet(request, response);
    }


    public void doGet (HttpServletRequest req, HttpServletResponse res)
      throws java.io.IOException, ServletException
    {
    	// When isConnected returns false it has already forwarded to the error page, so this
    	// method must return without writing to the response.
    	if (! ServletUtils.isConnected(getServletContext(), req, res))
			return;

        // The session, its connection and the schema management are non-null here, because
        // isConnected returns true only after checking each of them.
        HttpSession session = req.getSession(false);
        CMBConnection connection = (CMBConnection) session.getValue("connection");
        CMBSchemaManagement schemaManagement
            = connection.getSchemaManagement();

        try {
            // Index 0 exists because isConnected required a non-empty template array. The values
            // go into the session under "template" and "schema", replacing anything stored there
            // under those keys, including the template SearchTemplateViewer saves.
            session.putValue("template", schemaManagement.getSearchTemplate(0));  //just get the first template, as an example
            session.putValue("schema", schemaManagement);  //todo: not sure we need to put schema in session

            ServletContext context = getServletContext();
            RequestDispatcher rd = context.getRequestDispatcher("/com/ibm/mm/servlets/thinClient/searchTemplateList.jsp");
            rd.forward(req, res);
        }
        catch (CMBNoConnectionException nce) {
            // Each catch clause forwards to the error page, where handleError appends any
            // CMBException error data to the message, and then returns without further output.
            ServletUtils.handleError(getServletContext(), req, res, nce.getMessage(), nce);
            return;
        }
        catch (CMBException ce) {
            ServletUtils.handleError(getServletContext(), req, res, ce.getMessage(), ce);
            return;
        }

    } // end of doGet method


    /**
     * Prints each template's name to standard output. The template array is fetched again on every
     * pass to get its length, and any exception is only printed, never rethrown.
     */
    private void echoTemplates (CMBSchemaManagement schemaMgt) {
        try {
            System.out.println("Listing search templates");
            for (int i = 0; i < schemaMgt.getSearchTemplate().length; i++) {
                CMBSearchTemplate template = schemaMgt.getSearchTemplate(i);
                System.out.println("   " + template.getName());
            }
        }
        catch(CMBException ce)
	{
	ce.printStackTrace();
	}
        catch(Exception e) {
            e.printStackTrace();
        }

    } // end echoTemplates method





} // end of SearchTemplateList class
