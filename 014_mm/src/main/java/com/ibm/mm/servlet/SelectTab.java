/*
 * Opens the contents view of one folder. After the login check it requires an "entity" parameter,
 * finds the CMBItem in the session's "folderList" whose entity name matches, and copies that
 * folder's attribute names into a Vector. The Vector is stored in the session as "headerList"
 * together with "entity", and folderContents.jsp renders the page. A missing parameter gives 400,
 * an unknown folder gives 404, and CMB failures go to the error page.
 */
package com.ibm.mm.servlet;

import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBNoConnectionException;
import com.sun.server.http.HttpServiceResponse;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class SelectTab extends HttpServlet implements CMBServletConstants {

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


    protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
                CMBItem selectedItem = null;

                // isConnected has already rendered the error page when it returns false.
                if (!ServletUtils.isConnected(request, response))
                        return;

                HttpSession session = request.getSession(false);

                String entity = request.getParameter("entity");
                // A missing entity is answered with a bare 400 status and not with the error page.
                if (session == null || entity == null) {
                        response.sendError(HttpServletResponse.SC_BAD_REQUEST);
                        return;
                }
                Vector v = null;
        try {
                        // get folder object by name
                        Vector folderList = (Vector)session.getValue("folderList");

                        CMBItem folder = null;
                        // With no "folderList" in the session the loop never runs and the request
                        // ends as 404. The loop does not break, so if several items share the
                        // entity name, the last one is used.
                        for (int i=0; folderList != null && i<folderList.size(); i++) {
                                CMBItem item = (CMBItem)folderList.elementAt(i);
                                if (entity.equals(item.getEntityName())) {
                                        folder = item;
                                }
                        }

                        if (folder == null) {
                                response.sendError(HttpServletResponse.SC_NOT_FOUND);
                                return;
                        }
            String[] attrToDisplayInHeader;

                                // getAttrName can throw CMBException, and the handlers below deal
                                // with it.
                                attrToDisplayInHeader = folder.getAttrName();

            // The attribute names are copied in order; for example ["Name","Date"] becomes a
            // two-element header Vector with Name first.
            v = new Vector();
            for (int i=0; i<attrToDisplayInHeader.length; i++) {
                v.addElement(attrToDisplayInHeader[i]);
            }
        }
        catch (CMBNoConnectionException ncce) {
            // Returning here leaves the "headerList" and "entity" values from any earlier request
            // unchanged in the session.
            ServletUtils.handleError(request, response, "Select Tab failed because there is no connection "+ncce, ncce);
            return;
        }
        catch (CMBException cmbe) {
            ServletUtils.handleError(request, response, "Select Tab failed "+cmbe, cmbe);
            return;
        }

            // The two session values are written only after the lookup has succeeded, and
            // folderContents.jsp then reads them.
            session.putValue("headerList", v);
            session.putValue("entity", entity);

            // finally, call the jsp
                ((HttpServiceResponse) response).callPage("/eip/com/ibm/mm/servlet/folderContents.jsp", request);
    }

}
