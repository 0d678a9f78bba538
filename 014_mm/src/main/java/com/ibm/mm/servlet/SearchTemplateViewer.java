/*
 * Shows one search template chosen by the user. doGet first lets ServletUtils.isConnected confirm
 * the login, then reads the first "templateName" parameter and looks the template up through the
 * schema management of the session's "connection". A template that is found is stored in the
 * session under "template" and searchTemplateViewer.jsp is rendered; otherwise
 * ServletUtils.handleError renders the error page. doPost handles requests the same way, and
 * echoTemplate is a separate helper that prints a template's criteria to standard output.
 */
package com.ibm.mm.servlet;

import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBNoConnectionException;
import com.ibm.mm.beans.CMBSTCriterion;
import com.ibm.mm.beans.CMBSchemaManagement;
import com.ibm.mm.beans.CMBSearchTemplate;
import com.sun.server.http.HttpServiceResponse;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class SearchTemplateViewer extends HttpServlet implements CMBServletConstants {

    private static final String COPYRIGHT = "IBM Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n" +
                    "(c) Copyright IBM Corp. 1998, 1999.\n" +
                    "IBM Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n" +
                    "(c) Copyright IBM Corp. 1994, 1999.\n" +
                    "\n" +
                    "Licensed Materials - Property of IBM\n" +
                    "All Rights Reserved.\n" +
                    "US Government Users Restricted Rights -\n" +
                    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
                    "Contract with IBM Corporation";

    public void doGet(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        // verify that the user is logged in already
        if (ServletUtils.isConnected(request, response) == false) {
            // When isConnected returns false it has already forwarded to the error page, so the
            // only thing left to do is return.
            return;
        }

        // extract user's session
        HttpSession session = request.getSession(false);
        // A true result from isConnected means both the session and its "connection" exist, so
        // neither is checked for null here.
        CMBConnection conn = (CMBConnection)session.getValue("connection");
        CMBSchemaManagement schemamgr = conn.getSchemaManagement();

        // get the search template they requested
        String [] vals = request.getParameterValues("templateName");
        // getParameterValues returns null only when the parameter is absent altogether.
        if (vals == null) {
            ServletUtils.handleError(request, response, "template name not specified");
            return;
        }
        // Only the first value counts: for templateName=A&templateName=B, template A is looked up.
        String templateName = vals[0];
        CMBSearchTemplate template = null;

        // get the requested template
        try {
            // A null result means no template has that name, and the else branch reports it.
            template = schemamgr.getSearchTemplate(templateName);
            if (template != null) {
                // stick template in the session; we'll want to use it later.
                session.putValue("template", template);

                // finally, call the jsp
                ((HttpServiceResponse) response).callPage("/eip/com/ibm/mm/servlet/searchTemplateViewer.jsp", request);
            } else {
                ServletUtils.handleError(request, response, "template '"+templateName+"' not found");
            }
        }
        catch (CMBNoConnectionException ncce) {
            // handleError with an exception logs the exception and forwards to the error page, and
            // this handler then prints the trace as well.
            ServletUtils.handleError(request, response, ncce.getMessage(), ncce);
            ncce.printStackTrace();
        }
        catch (CMBException cmbe) {
            ServletUtils.handleError(request, response, cmbe.getMessage(), cmbe);
            cmbe.printStackTrace();
        }
    }

    /**
     * Walks the criteria by index from 0 and prints each display name followed by its valid
     * operators. The loop ends only when getSearchCriterion throws ArrayIndexOutOfBoundsException;
     * with two criteria, indexes 0 and 1 print and index 2 returns.
     */
    public void echoTemplate(CMBSearchTemplate template) {
        int i = 0;

        System.out.println("Details of search template " + template.getName());
        // runs until the template has no criterion at index i
        while (true) {
            try {
                CMBSTCriterion crit = template.getSearchCriterion(i);
                System.out.println("crit label = " + crit.getDisplayName());
                // Each operator is printed followed by ", ", so the operators share one line.
                for (int j=0; j<crit.getValidOperators().length; j++) {
                    System.out.print(crit.getValidOperators()[j] + ", ");
                }
            }
            catch (ArrayIndexOutOfBoundsException aioobe) {
                return;
            }
            catch (CMBException cmbe) {
                // A CMBException at one index is printed and skipped, and the loop goes on to the
                // next index.
                cmbe.printStackTrace();
            }
            // Ends the operator line for this index, including an index whose lookup failed.
            System.out.println();
            i++;
        }
    }



    /**
     * POST requests get exactly the same handling as GET.
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {
        doGet(request, response);
    }
}
