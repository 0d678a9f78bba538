/*
 * Looks up one search template by the name in the templateName request parameter and forwards it
 * to searchTemplateViewer.jsp. doGet and doPost both check the connection through
 * ServletUtils.isConnected, then read the connection from the session. They fetch the template
 * from its schema management and store it in the session under "template", the key
 * SearchTemplateList also uses. A missing parameter, an unknown name or a CMBException each end on
 * the error page through ServletUtils.handleError. echoTemplate prints a template's criteria to
 * standard output.
 */
package com.ibm.mm.servlets.thinClient;

import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBNoConnectionException;
import com.ibm.mm.beans.CMBSTCriterion;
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
    The SearchTemplateViewer servlet looks up a given search template and
    forwards it to searchTemplateViewer.jsp.
 */
    public class SearchTemplateViewer extends HttpServlet implements CMBServletConstants {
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

  public void doGet (HttpServletRequest req, HttpServletResponse res)
    throws java.io.IOException, ServletException
  {
		// On false the error page has already been forwarded to, so the method only returns.
		if (!ServletUtils.isConnected(getServletContext(), req, res))
			return;

	    HttpSession session = req.getSession(false);
	    CMBConnection conn = (CMBConnection) session.getValue("connection");

	    CMBSchemaManagement schemaMgt = conn.getSchemaManagement();
	    String[] templateNames = req.getParameterValues("templateName");
	    // Only the first value is used, so for ?templateName=A&templateName=B the name is "A".
	    // With no such parameter the name stays null.
	    String templateName = (templateNames == null) ? null : templateNames[0];

        try {
            // A missing name forwards to the error page through the message-only handleError and
            // returns, so no lookup with null takes place.
            if (null == templateName) {
                ServletUtils.handleError(getServletContext(), req, res, "no template name given");
                return;
            }
            CMBSearchTemplate template = schemaMgt.getSearchTemplate(templateName);
            // A null result is reported with the name in the message, for example "template 'X'
            // not found", and nothing is stored in the session.
            if (null == template) {
                ServletUtils.handleError(getServletContext(), req, res, "template '" + templateName + "' not found");
                return;
            }
                //---------------------------------------------------------------------
                //  Save search template and forward request to display template
                //  to the enduser.
                //---------------------------------------------------------------------
                session.putValue("template", template);
                ServletContext context = getServletContext();
                RequestDispatcher rd = context.getRequestDispatcher("/com/ibm/mm/servlets/thinClient/searchTemplateViewer.jsp");
                rd.forward(req, res);
        }
        catch (CMBNoConnectionException nce) {
            ServletUtils.handleError(getServletContext(), req, res, nce.getMessage(), nce);
            nce.printStackTrace();
            return;
        }
        catch (CMBException ce) {
            ServletUtils.handleError(getServletContext(), req, res, ce.getMessage(), ce);
            ce.printStackTrace();
            return;
        }

  } // end of doGet method

    public void echoTemplate (CMBSearchTemplate template) {
        System.out.println("Details of search template " + template.getName());
        int i=0;
        // The loop's only exit is getSearchCriterion throwing ArrayIndexOutOfBoundsException once
        // i passes the last criterion. A CMBException for one criterion is printed and the loop
        // moves on to the next index.
        while (true) {
            try {
                CMBSTCriterion critr = template.getSearchCriterion(i);
                System.out.println("crit label = " + critr.getDisplayName());
                // Prints the criterion's valid operators on one line, each followed by ", ", and
                // the println below ends that line.
                for (int k = 0; k < critr.getValidOperators().length; k++)
                    System.out.print(critr.getValidOperators()[k] + ", ");
            }   catch (ArrayIndexOutOfBoundsException oobe) {
                    break;
            }   catch (CMBException ce) {
                   ce.printStackTrace();
            }
            System.out.println();
            i++;
        }
    }


    /**
     * Delegates to doGet, so POST requests are handled the same as GET.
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



} // end of SearchTemplateViewer class
