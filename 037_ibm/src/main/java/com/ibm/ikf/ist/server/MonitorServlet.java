package com.ibm.ikf.ist.server;

import com.ibm.ikf.ist.util.Assert;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This Servlet will monitor the training or the training set evaluation
 * that is run on the current catalog.
 */
public class MonitorServlet extends LibraryServlet {

    public static final boolean DEBUG = false;

    private static final String sccsid =
        "com/ibm/ikf/ist/server/MonitorServlet.java, ikf_ist, ikf3, IkfR3Fp1-7 1.8 02/10/14 17:24:05 @(#)";

    private static final String copyright =
        "Licensed Materials - Property of IBM\n" +
        "IBM Enterprise Information Portal  for Multiplatforms V8.1" +
        "(program number 5724-B43)\n" +
        "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
        "US Government Users Restricted Rights -\n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
        "Contract with IBM Corporation\n";
        
    /**
     * {@inheritDoc}
     */
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        super.context.log(9521,
                          "9521",
                          super.servletName, null);
    }


    /**
     * {@inheritDoc}
     */
    public void doGet(HttpServletRequest request,
                      HttpServletResponse response)
                      throws ServletException, IOException {
        doPost(request, response);
    }


    /**
     * In this method, the client is redirected to the status page of the
     * requested activity.
     * 
     * @param request the servlet request.
     * @param response the servlet response.
     */
    public void doPost(HttpServletRequest request,
                       HttpServletResponse response)
                       throws ServletException, IOException {
        try {
            String activity =
                request.getParameter("activity");
            String defaultPage;
            if ("training".equalsIgnoreCase(activity)) {
                defaultPage = "/catalog/trainingStatus.html";
            } else if ("evaluation".equalsIgnoreCase(activity)) {
                defaultPage = "/catalog/evaluationStatus.html";
            } else {
                Assert.assert_(false, "Unknown activity " + activity + "in MonitorServlet");
                defaultPage = "/catalog/trainingStatus.html";
            }
            
            // check which page should be displayed, the result or
            // trainingIsRunning
            checkRedirect(request, response, defaultPage);
        }
        // it could not happen if the catalog in the libraryServlet already
        // exists
        catch (DKIKFNoSuchCatalogException e) {
            response.sendRedirect(addOffset("welcome.html", request));
        }
    }

    /**
     * Ask the context if a training or an evaluation is running on the
     * working catalog and redirect to the matching page.
     * 
     * @param request the servlet request.
     * @param response the servlet response.
     * @param defaultPage the page to redirect to if neither training nor
     * evaluation is running.
     */
    private void checkRedirect(HttpServletRequest request,
                               HttpServletResponse response,
                               String defaultPage) 
                               throws ServletException, IOException, 
                               DKIKFNoSuchCatalogException {
        String sessionId = getSession(request).getWorkingCatalogName();
        String urlSector = "";
        
        // check if there is a running training or evaluation on the catalog
        if (getContext().isTrainingRunning(sessionId)) {
            urlSector = "/catalog/trainingIsRunning.html";
        } else if (getContext().isTrainingSetEvaluationRunning(sessionId)) {
            urlSector = "/catalog/evaluationIsRunning.html";
        } else {
            urlSector = defaultPage;
        }
        
        preventCaching(response);
        response.sendRedirect(response.encodeRedirectURL(addOffset(urlSector, request)));
        response.flushBuffer();
    }

    /**
     * Return the ISTContext responsible for this servlet.
     * <p>
     * @return the ISTContext for this servlet.
     */
    ISTContext getContext() {
        return super.context;
    }

} // *** end of MonitorServlet class
