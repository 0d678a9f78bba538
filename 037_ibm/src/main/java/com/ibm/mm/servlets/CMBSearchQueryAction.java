package com.ibm.mm.servlets;

import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBQueryService;
import com.ibm.mm.beans.CMBSearchResults;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Performs a search for 1 or more items using the query statement passed in
 * the HTML request.
 */
public class CMBSearchQueryAction
	extends CMBServletAction
	implements CMBServletConstants
{
    /**
	 * Perform the search and display the items returned from the results object. This method
	 * retrieves the connection and query beans from the session and performs the search based
	 * on the statement passed in from the HTML file.
	 * @param	context
	 *			servlet context
	 * @param	session
	 *			the HttpSession
	 * @param	request
	 *			the HTML request
	 * @param	response
	 *			the HTML response
	 * @param	params
	 *			HTML request parameters
	 * @exception	IOException
	 * @exception	ServletException
	 * @exception	CMBException
	 * @exception	Exception
	 */
	public void perform(
        ServletContext context,
		HttpSession session,
		HttpServletRequest request,
		HttpServletResponse response,
		Hashtable params) throws IOException, ServletException, CMBException, Exception
	{
		CMBConnection connection = (CMBConnection)session.getAttribute("connection");
		CMBQueryService query = (CMBQueryService)session.getAttribute("query");
        if (query == null) {
			query = connection.getQueryService();
        }
		String statement = (String)ServletUtils.getRequiredParameterValue(params, request, "queryString");
		
		String dsType = connection.getDsType();
		short queryType = 0;
		CMBQueryService.QueryParameter[] queryParms = null;
		if (dsType.equals("ICM")) {
			queryType = 7;
		}
		else if (dsType.equals("Fed")) {
			queryType = 6;
		}
		else if (dsType.equals("IP") || dsType.equals("V4")) {
			queryType = 3;
		}
		else if (dsType.equals("OD")) {
			queryType = 4;
			queryParms = getQueryParameters(params, query);
		}
		else {
			queryType = 4;
		}

		// set the search parms
		query.setAsynchSearch(false);
		query.setMaxResults(Integer.parseInt(ServletUtils.getPropertyValue(context,"maxresults")));
		if (queryParms != null)
			query.setQueryString(statement, queryType, queryParms);
		else
			query.setQueryString(statement, queryType);
		query.runQuery();

		CMBSearchResults result = new CMBSearchResults();
		result.setConnection(connection);
		result.newResults(query.getResults());
		request.setAttribute("searchResults", result);
	}
	
	/**
	 * Generates a <code>QueryParameter</code> object for each query parameter
	 * defined in the request. Only parameter fields on the HTML must begin with
	 * <code>queryParameter.</code> in the form field name for the parameter to be
	 * read from the HTML request.
	 * @param	params
	 *			HTML request parameters
	 * @param	query
	 *			the query service bean to use to generate the query parameter objects
	 * @return	<code>QueryParameter[]</code>
	 *			an array of query parameter objects containing the search string
	 */
	private CMBQueryService.QueryParameter[] getQueryParameters(Hashtable params, CMBQueryService query) {
		String parmName;
		String parmValue;
		int count = 0;
		Enumeration e = params.keys();
		Vector names = new Vector();
		while (e.hasMoreElements()) {
			parmName = (String)e.nextElement();
			if (parmName.startsWith("queryParameter"+".") && params.get(parmName) != null) {
				names.add(parmName);
				count++;
			}
		}
		int parmIndex = "queryParameter".length();
		if (count > 0) {
			CMBQueryService.QueryParameter [] parms = new CMBQueryService.QueryParameter[count];
			for (int i = 0; i < count; i++) {
				parmName = (String)names.elementAt(i);
				parmValue = (String)params.get(parmName);
				parms[i] = query.new QueryParameter(parmName.substring(parmIndex+1), parmValue);
			}
			return parms;
		}
		
		return null;
	}
}
