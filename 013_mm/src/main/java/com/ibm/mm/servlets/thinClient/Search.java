/*
 * Runs a search with a named search template and shows the hits. init reads a result cap once into
 * the static maxResults, so every instance shares it. Each request, sent through doPost for both
 * GET and POST, loads the template named by templateName. It fills each criterion's values and
 * operator from request parameters and runs the query synchronously. The results are wrapped in a
 * SearchResultsTableModel inside a TableSorter, stored as the session's "table", and shown by
 * searchResults.jsp. A connection failure instead forwards to userMapping.jsp with the server name
 * in the session.
 */
package com.ibm.mm.servlets.thinClient;

import com.ibm.mm.beans.CMBConnectFailedException;
import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBInvalidQueryException;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBNoConnectionException;
import com.ibm.mm.beans.CMBSTCriterion;
import com.ibm.mm.beans.CMBSchemaManagement;
import com.ibm.mm.beans.CMBSearchResults;
import com.ibm.mm.beans.CMBSearchTemplate;

import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Servlet class for the search commands.
 * <p>
 *
 */
public class Search extends HttpServlet implements CMBServletConstants {

	/**
	 * Maximum number of results returned by a search.
	 */
	private static int maxResults;
	
	/**
	 * A value token equal to exactly WILDCARD1 is sent as WILDCARD2, while a token that only
	 * contains "*" is passed unchanged.
	 */
	public static final String WILDCARD1 = "*";
	public static final String WILDCARD2 = "%";
	
	/** Default value for maxResults parameter */
	public static final int MAXRESULTS_DEFAULT = -1;

	/**
	 * Init method.
	 */
	public void init(ServletConfig config) throws ServletException {
		// super.init stores the config, which getServletContext relies on in later requests.
		super.init(config);

        // read max results value from servlet context attribute
        Object tmpMax = config.getServletContext().getAttribute("maxResults");
        if (tmpMax != null) {
			try { 
            	// The context attribute must be a String holding an integer, for example "50"
            	// gives 50. A non-String value or text such as "abc" throws, and the catch falls
            	// back to MAXRESULTS_DEFAULT.
            	maxResults = Integer.parseInt((String) tmpMax);
			}
			catch (Throwable t) {
				maxResults = MAXRESULTS_DEFAULT;
			}
		}
		else {
			maxResults = MAXRESULTS_DEFAULT;
		}
		System.out.println("maxResults= " + maxResults);
	}

	/**
	 * Process a GET for a servlet
	 * @param request the servlet request
	 * @param response the servlet response
	 */
	public void doGet(HttpServletRequest request, 
                      HttpServletResponse response)
					  throws IOException, ServletException {
		doPost(request, response);
	}


	/**
	 * Process a POST for a servlet
	 * @param request the servlet request
	 * @param response the servlet response
	 */
	public void doPost(HttpServletRequest request, 
                       HttpServletResponse response)
				   throws IOException, ServletException {

        // must have a valid session to continue.
        if (ServletUtils.isConnected(getServletContext(), request, response) == false)
            return;

		// get session
		HttpSession session = request.getSession(false);

		// get schema management from the session's connection
		CMBConnection conn = (CMBConnection) session.getValue("connection");
		CMBSchemaManagement sm = conn.getSchemaManagement();

		try {
			String templateString = ServletUtils.getParameter(request, "templateName");
			if (templateString == null) {
				ServletUtils.handleError(getServletContext(), request, response,
							"Missing parameter: templateName");
				return;
			}

			// A template name the schema manager does not return is reported as not found for this
			// userid.
			CMBSearchTemplate template = sm.getSearchTemplate(templateString);

			if (template == null) {
				ServletUtils.handleError(getServletContext(), request, response,
							"Search template '" + templateString + "' not found for this userid");
				return;
			}

			// The template goes into the session before its criteria are filled, and it is the
			// same object that is changed and queried below.
			session.putValue("template", template);

			System.out.print("Searching template=" + template.getName());

			// find out which parameters are search template parameters and
			// markup the template with them
			CMBSTCriterion[] searchCriterion = template.getSearchCriterion();

			boolean paramFound = false;
			
			// Each criterion reads two parameters, its own name for the values and name +
			// "_operator" for the operator code. For example, with Title_operator=3 and Title="a,
			// *,NULL", the values become {"a", "%", "'NULL'"} and a type 1 criterion gets operator
			// 3.
			for (int j = 0; j < searchCriterion.length; j++) {
				String paramString = searchCriterion[j].getName();

				String tmpString = ServletUtils.getParameter(request, paramString + "_operator");

				// type 2 criteria are used even without an operator
				if ((tmpString != null) || 
					(searchCriterion[j].getType() == 2)) {
				
					Vector tmpeVector = new Vector(3);
					String[] stringArray = null;

					stringArray = request.getParameterValues(paramString);
					// Only the first value is checked for blankness. Each value is split on commas
					// and trimmed, so a later blank value adds no tokens.
					if (stringArray != null && stringArray.length > 0 &&
					    stringArray[0] != null &&
						stringArray[0].trim().length() > 0) {
						for (int k = 0; k < stringArray.length; k++) {
							StringTokenizer st = new StringTokenizer(stringArray[k], ",");
							for (; st.hasMoreElements();) {
								String tmpParam = ((String)st.nextElement()).trim();
								if (tmpParam.equals(WILDCARD1)) {
									tmpParam = WILDCARD2;
								}
								else if (tmpParam.equals("NULL")) {
									tmpParam = "'NULL'";
								}
               						tmpeVector.addElement(tmpParam);
							}
						}

						String[] values = new String[tmpeVector.size()];
						tmpeVector.copyInto(values);

						if (searchCriterion[j].getType() == 1) {
							// operator only for type 1 search criteria
							searchCriterion[j].setOperator(
							    (short) (Integer.parseInt(tmpString)));
						}
						
						searchCriterion[j].setValues(values);
						paramFound = true; 
					} else {
						// remove operator
						searchCriterion[j].setOperator((short) 0);
					}
				}
			}
			
			// At least one criterion must have received values, otherwise no query is run.
			if (paramFound == false) {

				ServletUtils.handleError(getServletContext(), request, response, "No search string was specified.");
				return;
			}

			// The default of -1 is passed to the template unchanged.
			template.setMaxResults(maxResults);
			
			// Running synchronously means template.getResults holds the hits as soon as runQuery
			// returns.
			template.setAsynchSearch(false);
			
			try {
				template.runQuery();
			}
			catch (CMBInvalidQueryException e) {
				ServletUtils.handleError(getServletContext(), request, response,
					"At least one search criteria was invalid.  " + e.getMessage(), e);
				return;
			}
			catch (CMBConnectFailedException e) {
				// The failing server's name is left in the session for userMapping.jsp to use.
				session.putValue("serverName", e.getServerName());
				RequestDispatcher dispatcher = getServletContext().getRequestDispatcher("/com/ibm/mm/servlets/thinClient/userMapping.jsp");
				dispatcher.forward(request, response);
				return;
			}
			catch (IllegalArgumentException e) {
				ServletUtils.handleError(getServletContext(), request, response,  e.getMessage(), e);
				return;
			}
			catch (CMBNoConnectionException e) {
				ServletUtils.handleError(getServletContext(), request, response,  e.getMessage(), e);
				return;
			}
			catch (CMBException e) {
				ServletUtils.handleError(getServletContext(), request, response,  e.getMessage(), e);
				return;
			}

			CMBSearchResults results = new CMBSearchResults();

			results.setConnection((CMBConnection) session.getValue("connection"));
			// The results are bound to the session connection and loaded from the template's hits.
			// The model then reads rows from them and takes its column names from the template.
			results.newResults(template.getResults());

			SearchResultsTableModel model = new SearchResultsTableModel(results);
			model.setSearchTemplate(template);
			TableSorter sorter = new TableSorter(model);
			session.putValue("table", sorter);

			RequestDispatcher dispatcher = getServletContext().getRequestDispatcher("/com/ibm/mm/servlets/thinClient/searchResults.jsp");
			dispatcher.forward(request, response);

		}
		catch (CMBException e) {
			// This catch handles CMBExceptions thrown outside runQuery, such as from
			// getSearchTemplate or while setting criterion values.
			ServletUtils.handleError(getServletContext(), request, response,  e.getMessage(), e);
		}

	}

	/**
	 * Echo search results to stdout.
	 * @param model 
	 */
	private void echoSearchResults(SearchResultsTableModel model) {
		// Each row is printed with its item type, where type 1 prints "Doc", type 2 prints
		// "Folder" and any other value prints "Unknown type", followed by every cell as
		// [row,col]=value.
		for (int row = 0; row < model.getRowCount(); row++) {
			CMBItem sItem = model.getItemAt(row);
			if (sItem.getItemType() == 1) {
				System.out.print("Doc ");
			} else if (sItem.getItemType() == 2) {
				System.out.print("Folder ");
			} else {
				System.out.print("Unknown type ");
			}

			for (int col = 0; col < model.getColumnCount(); col++) {
				System.out.print("[" + row + "," + col + "]=" + model.getValueAt(row, col) + "  ");
			}
			System.out.println();
		}
	}
	
	
	/**
	 * Echo search criterion to stdout.
	 * @param template 
	 * @param criterionName 
	 */
	private void echoSearchCriterion( CMBSearchTemplate template, String criterionName) {
		// Prints the criterion's operator and values, with null values printed as empty braces.
		// Errors are printed to stdout instead of being thrown.
		try {
			System.out.print("  Search criteria: name=" + criterionName + " , operator=" + template.getSearchCriterionOperator(criterionName));
			String[] val = template.getSearchCriterionValues(criterionName);
			System.out.println(", values= {");
			for (int i=0; val != null && i < val.length; i++) {
				System.out.print(" " + val[i]);
			}
			System.out.println(" }");
		}
		catch (CMBNoConnectionException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
		catch (CMBException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
	}


}
