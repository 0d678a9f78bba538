package com.ibm.mm.servlets;

import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBDataManagement;
import com.ibm.mm.beans.CMBEntity;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBNoConnectionException;
import com.ibm.mm.beans.CMBQueryService;
import com.ibm.mm.beans.CMBSchemaManagement;
import com.ibm.mm.beans.CMBSearchResults;

import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Performs a search for 1 or more items using the entity search criteria sent in
 * the HTML request.
 */
public class CMBSearchEntityAction
	extends CMBServletAction
	implements CMBServletConstants
{
    /**
	 * Generates a search expression based on the parameter values found in the
	 * <code>Hashtable</code> and sets the search expression and parameters on the query
	 * service.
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
		CMBDataManagement data = (CMBDataManagement)session.getAttribute("data");
        if (data == null) {
			data = connection.getDataManagement();
        }
		CMBSchemaManagement schema = (CMBSchemaManagement)session.getAttribute("schema");
        if (schema == null) {
			schema = connection.getSchemaManagement();
        }
		String entityName = (String)ServletUtils.getRequiredParameterValue(params, request, "entity");
		CMBEntity entity = schema.getEntity(entityName);
		
		String dsType = connection.getDsType();
		short queryType = findQueryType(dsType);
		String statement = query.generateQueryExpression(
			entityName,
			generateQueryCriteria(params, query, entity, getDelimiter(context, params)), 
			queryType, 
			matchAllCriteria(params));
		
		// set the search parms
		query.setAsynchSearch(false);
		query.setMaxResults(Integer.parseInt(ServletUtils.getPropertyValue(context,"maxresults")));

		CMBQueryService.QueryParameter[] queryParms = generateQueryParams(query, entity, dsType);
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
	 * Determines the query expression type to use for the DS driver currently running:
	 * 7 for ICM, 3 for IP and V4, 6 for Fed, and 4 for OD and any other driver.
	 * @param	dsType
	 *			the DS driver type that is running
	 * @return	short
	 *			the query service type
	 * @exception	CMBNoConnectionException
	 * @exception	CMBException
	 */
	private short findQueryType(String dsType) throws CMBNoConnectionException, CMBException {
		// look at the datastore to determine the query type
		if (dsType.equals("ICM")) return 7;
		if (dsType.equals("IP") || dsType.equals("V4")) return 3;
		if (dsType.equals("Fed")) return 6;
		if (dsType.equals("OD")) return 4;
		return 4;
	}

	/**
	 * Generates the <code>QueryParameter</code> objects needed for an OD search.
	 * @param   query
	 *          the <code>CMBQueryService</code> used to perform the search
	 * @param   entity
	 *          the <code>CMBEntity</code> being searched
	 * @param   dsType
	 *          the DS driver name (dsType)
	 * @return	<code>QueryParameter[]</code>
	 *			the query parameters for OD, or <code>null</code> for any other driver
	 * 
	 * @see		com.ibm.mm.beans.CMBQueryService#QueryParameter
	 */
	private CMBQueryService.QueryParameter[] generateQueryParams(
        CMBQueryService query,
        CMBEntity entity,
        String dsType)
	{
		// add application group
		if (dsType.equals("OD")) {
			return new CMBQueryService.QueryParameter[]{
				query.new QueryParameter("APPL_GROUP", entity.getName()),
				query.new QueryParameter("CONTENT", "ATTRONLY") };
		}
		return null;
	}

	/**
	 * Generates a <code>QueryCriterion</code> object for each search criterion defined
	 * in the request.
	 * @param   params
	 *          the parameters to the request
	 * @param   query
	 *          the <code>QueryService</code> used to perform the search
	 * @param   entity
	 *          the <code>CMBEntity</code> being searched
	 * @param	delimiter
	 *			the delimiter value to use to separate search values (if the search
	 *			operator is IN, etc.)
	 * @return	<code>QueryCriterion[]</code>
	 *			and array of query objects taken from the search parameters
	 * 
	 * @see		com.ibm.mm.beans.CMBQueryService#QueryCriterion
	 */
	private CMBQueryService.QueryCriterion[] generateQueryCriteria(
        Hashtable params,
        CMBQueryService query,
        CMBEntity entity,
		String delimiter) throws CMBNoConnectionException, CMBException, IllegalArgumentException, Exception
	{
		String[] attrNames = entity.getAttributeNames();
		Vector criterion = new Vector();
		String name = null;
		String value = null;
		String op = null;
		for (int i = 0; i < attrNames.length; i++) {
			name = attrNames[i];
			value = (String)ServletUtils.getParameterValue(params,"attribute"+"."+name);
			op = (String)ServletUtils.getParameterValue(params,"attribute"+"."+name+"."+"op");
			String dsType = query.getConnection().getDsType();
			// map operator value from text to symbol
			if (op != null) {
				if (	op.equals("==") ||
						op.equals("=") ||
						op.equalsIgnoreCase("EQ") ||
						op.equals(Short.toString((short) 1)) )
					op = dsType.equals("ICM") ? "=" : "==";
				else if (op.equals("<>") || 
						op.equals("!=") ||
						op.equalsIgnoreCase("NEQ") ||
						op.equals(Short.toString((short) 2)))
					op = dsType.equals("ICM") ? "!=" : "<>";
				else if (op.equals("<=") || 
						op.equals(Short.toString((short) 14)) ||
						op.equalsIgnoreCase("LEQ"))
					op = "<=";
				else if (op.equals("<") ||
						op.equals(Short.toString((short) 4)) ||
						op.equalsIgnoreCase("LT"))
					op = "<";
				else if (op.equals(">=") ||
						op.equals(Short.toString((short) 13)) ||
						op.equalsIgnoreCase("GEQ"))
					op = ">=";
				else if (op.equals(">") ||
						op.equals(Short.toString((short) 3)) ||
						op.equalsIgnoreCase("GT"))
					op = ">";
				else if (op.equalsIgnoreCase("BETWEEN") ||
                        op.equals(Short.toString((short) 10)))
					op = "BETWEEN";
				else if (op.equalsIgnoreCase("NOTBETWEEN") ||
                        op.equals(Short.toString((short) 15)))
					op = dsType.equals("ICM") ? "NOT BETWEEN" : "NOTBETWEEN";
				else if (op.equalsIgnoreCase("IN") ||
                        op.equals(Short.toString((short) 11)))
					op = "IN";
				else if (op.equalsIgnoreCase("NOTIN") ||
                        op.equals(Short.toString((short) 12)))
					op = dsType.equals("ICM") ? "NOT IN" : "NOTIN";
				else if (op.equalsIgnoreCase("LIKE") ||
                        op.equals(Short.toString((short) 5)))
					op = "LIKE";
				else if (op.equalsIgnoreCase("NOTLIKE") ||
                        op.equals(Short.toString((short) 9)))
					op = dsType.equals("ICM") ? "NOT LIKE" : "NOTLIKE";
			}
			// value is required
			if (value != null && value.length() > 0 && op != null && op.length() > 0) {
				// parse up value into an array of values
				String[] valversions = null;
				StringTokenizer stk = new StringTokenizer(value, delimiter);
				int loopcounter = stk.countTokens();
				Vector vec = new Vector();
				String valid = null;
				while (stk.hasMoreTokens())
					vec.add(stk.nextToken().trim());
				if (query.isMultiValueOperator(op)) {
					// 1 or more values
					if (loopcounter < 1)
						throw new IllegalArgumentException(ServletUtils.getMessage("com.ibm.mm.servlets.CMBServletMessages", "CMBServlet.InvalidMultiValueOperatorUsage", new String[] {name}));
					valversions = new String[loopcounter];
					vec.copyInto(valversions);
				}
				else if (query.isRangeOperator(op)) {
					// only 2 values!
					if (loopcounter != 2)
						throw new IllegalArgumentException(ServletUtils.getMessage("com.ibm.mm.servlets.CMBServletMessages", "CMBServlet.InvalidRangeOperatorUsage", new String[] {name}));
					valversions = new String[] { (String)vec.elementAt(0), (String)vec.elementAt(1) };
				}
				else {
					// only 1 value!
					if (value.indexOf(delimiter) > -1 && loopcounter != 1)
						throw new IllegalArgumentException(ServletUtils.getMessage("com.ibm.mm.servlets.CMBServletMessages", "CMBServlet.InvalidSingleValueOperatorUsage", new String[] {name}));
					valversions = new String[] {value};
				}
				CMBQueryService.QueryCriterion crit = query.new QueryCriterion(name, op, valversions);
				crit.setTypes(entity.getAttribute(name));
				// add criteria to the vector & clear it for the next value
				criterion.addElement(crit);
				vec.clear();
			}
		}
		CMBQueryService.QueryCriterion[] qc = new CMBQueryService.QueryCriterion[criterion.size()];
		criterion.copyInto(qc);
		criterion.clear();
		return qc;
	}
	
	/**
	 * Retrieves the value delimiter to use when parsing value criterion into an array
	 * of values. Read the value from a search criterion field or the properties file.
	 * @param	context 
	 *			Servlet context
	 * @param   params
	 *          the parameters to the request
	 * @return	<code>String</code>
	 *			the string used between multi-value search criteria
	 */
	private String getDelimiter(
        ServletContext context,
        Hashtable params) 
	{
		String delimiter = (String)ServletUtils.getParameterValue(params, "delimiter");
		if (delimiter == null || delimiter.length() == 0) {
			delimiter = ServletUtils.getPropertyValue(context,"valuedelimiter");
			if (delimiter.equals(""))
				delimiter = ",";
		}
		return delimiter;
	}
	
	/**
	 * Indicates whether all criteria should be AND'ed together. If <code>true</code> then
	 * each successive search criteria will be AND'ed to the previous master criteria. If
	 * <code>false</code> then each criteria will be OR'ed, instead.
	 * @param	params
	 * 			the parameters to the request
	 * @return	<code>boolean</code>
	 *			<code>true</code> to AND together each search criteria; <code>false</code>
	 *			to OR them, instead
	 */
	private boolean matchAllCriteria(Hashtable params)
	{
		String conjunction = (String)ServletUtils.getParameterValue(params, "conjunction");
		if (conjunction != null && conjunction.equalsIgnoreCase("or"))
			return false;
		else
			return true;
	}

}
