/*
 * Re-sorts the search results kept in the session. After the login check it takes the TableSorter
 * stored as "table", sorts it by the column number given in the "index" parameter, stores it back,
 * and renders searchResults.jsp. The table must have been put into the session by an earlier
 * request.
 */
package com.ibm.mm.servlet;

import com.sun.server.http.HttpServiceResponse;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class SortSearchResults extends HttpServlet implements CMBServletConstants {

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
    
        // verify that the user is logged in already
        if (ServletUtils.isConnected(request, response) == false) {
            // isConnected has already shown the error page when it returns false.
            return;
        }

        // extract user's session
        HttpSession session = request.getSession(false);

        // user is logged in.  Actually sort the table
        TableSorter table = (TableSorter)session.getValue("table");
        // For example index=2 sorts by column 2 with the flag set to true. A missing or
        // non-numeric index makes parseInt throw NumberFormatException, which is not caught here.
        table.sortByColumn(Integer.parseInt(request.getParameter("index")), true);
        // Stores the sorted table again under the same key, so searchResults.jsp reads the sorted
        // table from the session.
        session.putValue("table", table);

        ((HttpServiceResponse) response).callPage("/eip/com/ibm/mm/servlet/searchResults.jsp", request);
    }
}
