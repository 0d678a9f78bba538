package com.ibm.mm.servlets.thinClient;

import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBNoConnectionException;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Looks up the folder named by the "entity" parameter in the session's folderList. It stores that
 * folder's attribute names and the folder name in the session, then shows folderContents.jsp.
 */
public class SelectTab extends HttpServlet implements CMBServletConstants {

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
 	 * Constructs and initializes a new SelectTab object.
 	 */
 	public SelectTab() {}

 	/**
 	* Processes HTTP GET requests.  Retrieves the name of a folder as specified by the user within a
 	* tab and collects the header fields to generate the appropriate HTML page.
 	*
 	*@param req HttpServletRequest reference to the HTTP request
 	*@param res HttpServletResponse reference to HTTP response
 	*/
 	protected void doGet (HttpServletRequest req, HttpServletResponse res)
 		throws ServletException, IOException {

		if (!ServletUtils.isConnected(getServletContext(), req, res))
			return;

		HttpSession session = req.getSession(false);
		// get the name of the folder to be retrieved
		String folderName = req.getParameter("entity");
		if (session == null || folderName == null) {
			res.sendError(HttpServletResponse.SC_BAD_REQUEST);
			return;
		}
		// headers stays null only when the method returns early, and in that case it returns
		// before storing it.
		Vector headers = null;
		try {
			Vector folderList = (Vector) session.getValue("folderList");
			CMBItem fldr = null;
			// Folders are matched by entity name. The loop does not break, so when several folders
			// share a name the last match is used.
			for (int i = 0; folderList != null && i < folderList.size(); i++) {
				CMBItem tmp = (CMBItem) folderList.elementAt(i);
				if (folderName.equals(tmp.getEntityName()))
					fldr = tmp;
			}

			if (fldr == null) {
				res.sendError(HttpServletResponse.SC_NOT_FOUND);
				return;
			}
			// get the header fields of the folder
			String[] keys = fldr.getAttrName();
			// Attribute names are copied in the order getAttrName returns them, so the header
			// order follows the folder's attribute order.
			headers = new Vector();
			for (int i = 0; i < keys.length; i++) {
				headers.addElement(keys[i]);
			}


 		} catch (CMBNoConnectionException e) {
 			// On either failure the error page is forwarded to, and the session's headerList and
 			// entity attributes keep their earlier values.
 			ServletUtils.handleError(getServletContext(), req, res,
 					"Select Tab failed because there is no connection " + e, e);
 			return;
 		} catch (CMBException e2) {
 			ServletUtils.handleError(getServletContext(), req, res, "Select Tab failed "
 					+ e2, e2);
 			return;
 		}

 		// put the headers and folder name into the user's session
 		session.putValue("headerList", headers);
 		// entity holds the requested folder name as given in the request.
 		session.putValue("entity", folderName);

 		// forward to the JSP page
 		ServletContext context = getServletContext();
		 // The forward happens only after both session attributes are set, because the JSP renders
		 // in this request.
		 RequestDispatcher rd = context.getRequestDispatcher(
		 		"/com/ibm/mm/servlets/thinClient/folderContents.jsp");
         rd.forward(req, res);
	}
}
