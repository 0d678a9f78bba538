package com.ibm.mm.servlets.thinClient;

import com.ibm.mm.beans.CMBConnectFailedException;
import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBInvalidQueryException;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBNoConnectionException;
import com.ibm.mm.beans.CMBSearchResults;
import com.ibm.mm.beans.CMBSearchTemplate;

import java.io.IOException;

import javax.servlet.GenericServlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Servlet for handling requests from the mapping dialog, which allows
 * the user to continue logging in to a server, or to skip
 * processing it.
 */
public class UserMapping extends HttpServlet implements CMBServletConstants
{
	/**
	 * Handles client requests sent via the HTTP GET method.  Forwards the
	 * request to doPost.
	 *
	 * @param request The servlet request
	 * @param response The servlet response
	 * @throws java.io.IOException Indicates an I/O error occurred
	 * @throws javax.servlet.ServletException Indicates the request could not be handled
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response)
	  throws java.io.IOException, javax.servlet.ServletException
	{
		// GET requests go through the same path as POST, so the mapping dialog can submit either
		// way.
		doPost(request, response);
	}
	
	/**
 	 * Handles web application requests sent via the HTTP POST method
	 *
	 * @param request The servlet request
	 * @param response The servlet response
	 * @throws java.io.IOException Indicates an I/O error occurred
	 * @throws javax.servlet.ServletException Indicates the request could not be handled
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response)
	  throws java.io.IOException, javax.servlet.ServletException
	{
		// ensure there is a connection
		if (!ServletUtils.isConnected(getServletContext(), request, response))
			return;
				
		String action = ServletUtils.getParameter(request, "action");
				
		// Without an action nothing else is read. An action other than the two handled below
		// leaves the method without forwarding or writing any response.
		if (action == null) { // action is required
			ServletUtils.handleError(getServletContext(), request, response,
									 "Missing parameter: action");
			return;
		}

		// Action names are matched ignoring case. Skipping forwards straight to the results page
		// without touching the session or the connection.
		if (action.equalsIgnoreCase("Skip Server") == true) { // skip server processing
			getServletContext().getRequestDispatcher("/com/ibm/mm/servlets/thinClient/searchResults.jsp").forward(request, response);
			return;
		} else if (action.equalsIgnoreCase("Retry Login") == true) {
			HttpSession session = request.getSession(false);
			// The connection object is kept in the session; a retry reuses it instead of creating
			// a new one.
			CMBConnection connection = (CMBConnection)session.getValue("connection");
			
			String server = ServletUtils.getParameter(request, "server");
			String userID = ServletUtils.getParameter(request, "userID");
			String password = ServletUtils.getParameter(request, "password");
		
			try {// Connect to the server
				// The same password value is passed for both password arguments.
				connection.requestConnection(server, userID, password, password, null);
			} catch (CMBConnectFailedException ex) {
				// A failed connect shows the mapping dialog again so the user can retry or skip.
				// This handler comes before the general CMBException one so it is reached first.
				getServletContext().getRequestDispatcher("/com/ibm/mm/servlets/thinClient/userMapping.jsp").forward(request, response);
				return;
			} catch (CMBException ex) {
				ServletUtils.handleError(getServletContext(), request, response, ex.getMessage(),ex);
				return;
			}
		
			// The template is taken from the session, not the request; templateName is only used
			// to word the error message.
			CMBSearchTemplate template =
			  (CMBSearchTemplate)session.getValue("template");
			String templateName = ServletUtils.getParameter(request, "templateName");
			
			if (template == null) { // error: could not find template
				ServletUtils.handleError(getServletContext(), request, response, 
										 "Search template '" + templateName + "' not found for this userid");
				return;
			} else { // execute the query
				try {
					template.runQuery();
				} catch (CMBInvalidQueryException ex) {
					ServletUtils.handleError(getServletContext(), request, response, "At least one search criteria was invalid.  " + ex.getMessage(), ex);
					return;
				} catch (CMBConnectFailedException ex) {
					// A server that fails to connect while the query runs is recorded as
					// serverName, and the mapping dialog is shown again so the user can retry or
					// skip that server.
					session.putValue("serverName", ex.getServerName());
					getServletContext().getRequestDispatcher("/com/ibm/mm/servlets/thinClient/userMapping.jsp").forward(request, response);
					return;
				} catch (IllegalArgumentException ex) {
					ServletUtils.handleError(getServletContext(), request, response, ex.getMessage(), ex);
					return;
				} catch (CMBNoConnectionException ex) {
					ServletUtils.handleError(getServletContext(), request, response, ex.getMessage(), ex);
					return;
				} catch (CMBException ex) {
					ServletUtils.handleError(getServletContext(), request, response, ex.getMessage(), ex);
					return;
				}

				// Store the search results in a session object.
				CMBSearchResults results = new CMBSearchResults();
				// The connection is read from the session again, after the login attempt above.
				results.setConnection((CMBConnection)session.getValue("connection"));
				try {
					results.newResults(template.getResults());
				} catch (CMBNoConnectionException ex) {
					ServletUtils.handleError(getServletContext(), request, response, ex.getMessage(), ex);
					return;
				} catch (CMBException ex) {
					ServletUtils.handleError(getServletContext(), request, response, ex.getMessage(), ex);
					return;
				}
			
				// Put the results into a table model for display in a table
				SearchResultsTableModel model = new SearchResultsTableModel(results);
				model.setSearchTemplate(template);
				
				// The session keeps the sorter wrapping the model under "table", not the bare
				// model.
				TableSorter sorter = new TableSorter(model);
				session.putValue("table", sorter);

				// forward to main form
				getServletContext().getRequestDispatcher("/com/ibm/mm/servlets/thinClient/searchResults.jsp").forward(request, response);
			}
		}
	}
	
	/**
 	* Outputs the search results (untyped).  For testing/debug purposes only.
 	* 
	* @param model SearchResultsTableModel
	*/
	private void echoSearchResults(SearchResultsTableModel model) {
		// Prints one line per row to standard output: a type label for 1, 2 or anything else, then
		// each cell as [row,col]=value, e.g. [0,2]=....
		for (int i = 0; i<model.getRowCount();i++) {
			CMBItem item = model.getItemAt(i);
			if (item.getItemType() == 1)
				System.out.print("Doc ");
			else if (item.getItemType() == 2)
				System.out.print("Folder ");
			else
				System.out.print("Unknown type ");

			for (int j=0;j < model.getColumnCount();j++) {
				System.out.print("[" + i + "," + j + "]=" + model.getValueAt(i,j) + "  ");
			}
			System.out.println();
		}
	}

	/**
 	* Echo display a criterion and its settings and data.  
 	* For testing/debug purposes only.
 	*
 	* @param template CMBSearchTemplate
 	* @param criterionName String the name of the search criterion
 	*/
	private void echoSearchCriterion(CMBSearchTemplate template, String criterionName) {
		try {
			System.out.print("  Search criteria: " +
							 "name=" + criterionName +
							 " , " +
							 "operator=" + template.getSearchCriterionOperator(criterionName));
			String[] values = template.getSearchCriterionValues(criterionName);
			System.out.println(", values= {");
			// A criterion with no values prints as empty braces.
			if (values != null) {
				for (int i=0;i < values.length;i++)
					System.out.print(" " + values[i]);
			}
			System.out.println(" }");
		} catch (CMBNoConnectionException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
    	} catch (CMBException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
    	}
	}	
}
