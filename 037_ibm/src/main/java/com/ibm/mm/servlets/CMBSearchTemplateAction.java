package com.ibm.mm.servlets;

import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBNoConnectionException;
import com.ibm.mm.beans.CMBQueryService;
import com.ibm.mm.beans.CMBSTCriterion;
import com.ibm.mm.beans.CMBSchemaManagement;
import com.ibm.mm.beans.CMBSearchResults;
import com.ibm.mm.beans.CMBSearchTemplate;

import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpUtils;

/**
 * Performs a search for 1 or more items using the search criteria sent in the
 * HTML request. Each of the search criteria must be defined as a search template.
 */
public class CMBSearchTemplateAction
	extends CMBServletAction
	implements CMBServletConstants
{
    /**
	 * Generates a search expression based on the parameter values found in the
	 * <code>Hashtable</code> and sets the search expression and parameters on the query
	 * service. Each search criterion comes from a search template.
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
		CMBSchemaManagement schema = (CMBSchemaManagement)session.getAttribute("schema");
		if (schema == null) {
			schema = connection.getSchemaManagement();
        }
		String templateName = (String)ServletUtils.getRequiredParameterValue(params, request, "template");
		CMBSearchTemplate template = schema.getSearchTemplate(templateName);
		template.setConnection(connection);
		
		setCriteria(ServletUtils.getPropertyValue(context,"valuedelimiter"), params, request, template, query);
		template.setTextMultiCharsWildcard("%");
        template.setTextSingleCharWildcard("?");
        template.setParmFieldWildcard("%");
		template.setMaxResults(Integer.parseInt(ServletUtils.getPropertyValue(context,"maxresults")));
		template.setAsynchSearch(false);
		
		query.setAsynchSearch(false);
		query.runQueryWithCursor(template);
		
		CMBSearchResults result = new CMBSearchResults();
		result.setConnection(connection);
		result.newResults(query.getResults());
		
		request.setAttribute("searchResults", result);
		request.setAttribute("searchTemplate", template);
	}
	
	/**
	 * Sets the values for each search criteria from template in request.
	 * @param	delimiter
	 *			string used to separate each value in a multi-search criteria field
	 * @param	params
	 * 			the parameters to the request
	 * @param	request
	 *			the HTML request being processed
	 * @param	template
	 *			the search template defining all criteria
	 * @param	query
	 *			the query service used to perform the query from the template
	 * @exception	CMBNoConnectionException
	 * @exception	CMBException
	 */
	private void setCriteria(
		String delimiter,
		Hashtable params, 
		HttpServletRequest request, 
		CMBSearchTemplate template,
		CMBQueryService query) throws CMBNoConnectionException, CMBException, Exception
	{
		Vector criteria = template.getSearchCriteria();
		String criteriaValue = null;
		String operator = null;
		Vector values = new Vector();
		StringTokenizer st = null;
		Object tk = null;
		int op = 0;
		String opvalue = null;
		CMBSTCriterion crit = null;
		boolean hasCriteria = false;
		boolean isMulti = false;
		
		for (int i = 0; i < criteria.size(); i++) {
			// get the search criteria
			crit = (CMBSTCriterion)criteria.elementAt(i);
			crit.setOperator((short) 0);
			op = 0;
			isMulti = false;
			criteriaValue = crit.getName();
			
			// set the operator
			operator = (String)ServletUtils.getParameterValue(params, criteriaValue+".op");
			if (operator != null) {
				if (operator.equalsIgnoreCase("EQ") || operator.equals("==") || operator.equals("=") || operator.equals(Short.toString((short) 1)))
					op = 1;
				else if (operator.equalsIgnoreCase("NEQ") || operator.equals("<>") || operator.equals("!=") || operator.equals(Short.toString((short) 2)))
					op = 2;
				else if (operator.equalsIgnoreCase("LEQ") || operator.equals("<=") || operator.equals(Short.toString((short) 14)))
					op = 14;
				else if (operator.equalsIgnoreCase("LT") || operator.equals("<") || operator.equals(Short.toString((short) 4)))
					op = 4;
				else if (operator.equalsIgnoreCase("GEQ") || operator.equals(">=") || operator.equals(Short.toString((short) 13)))
					op = 13;
				else if (operator.equalsIgnoreCase("GT") || operator.equals(">") || operator.equals(Short.toString((short) 3)))
					op = 3;
				else if (operator.equalsIgnoreCase("BETWEEN") || operator.equals(Short.toString((short) 10)))
					op = 10;
				else if (operator.equalsIgnoreCase("NOTBETWEEN") || operator.equals(Short.toString((short) 15)))
					op = 15;
				else if (operator.equalsIgnoreCase("IN") || operator.equals(Short.toString((short) 11)))
					op = 11;
				else if (operator.equalsIgnoreCase("NOTIN") || operator.equals(Short.toString((short) 12)))
					op = 12;
				else if (operator.equalsIgnoreCase("LIKE") || operator.equals(Short.toString((short) 5)))
					op = 5;
				else if (operator.equalsIgnoreCase("NOTLIKE") || operator.equals(Short.toString((short) 9)))
					op = 9;
			}
			
			// expect back one or more values in the string returned
			criteriaValue = (String)ServletUtils.getParameterValue(params, criteriaValue);
			if (criteriaValue != null)
				criteriaValue = criteriaValue.trim();

			// BETWEEN, NOTBETWEEN, IN and NOTIN take a list of values
			if ((op == 10) || (op == 15) || (op == 11) || (op == 12))
				isMulti = true;
			if (criteriaValue != null && criteriaValue.length() > 0) {
				st = new StringTokenizer(criteriaValue, delimiter);
				while (st.hasMoreElements()) {
					tk = st.nextElement();
					tk = ((String)tk).trim();
					if (((String)tk).equals("*")) tk = "%";	 			// map the "*" wildcard to "%"
					if (((String)tk).equalsIgnoreCase("NULL")) tk = "NULL";
					values.addElement(tk);
				}
				crit.setOperator((short)op);
				if (isMulti) {
					String[] str2 = new String[values.size()];
					values.copyInto(str2);
					crit.setValues(str2);
				}
				else
					crit.setValue(values.size() == 1 ? (String)values.elementAt(0) : criteriaValue);
				values.clear();
				criteriaValue = null;
				opvalue = null;
				op = 0;
				isMulti = false;
				hasCriteria = true;
			}
		}
		if (!hasCriteria)
			throw new Exception(ServletUtils.getMessage("com.ibm.mm.servlets.CMBServletMessages", "CMBServlet.MissingParameter", new String[] {"criteria", HttpUtils.getRequestURL(request).toString()}));
	}
}
