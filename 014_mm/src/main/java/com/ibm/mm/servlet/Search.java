/*
 * Runs a search from a form. It loads the named search template for the session's connection,
 * copies the submitted operators and values into the template's criteria, runs the query
 * synchronously, and stores the results in the session, wrapped in a sortable table model, before
 * calling searchResults.jsp. The result cap is read once from the maxResults init parameter into a
 * static field. A failed connect to a back-end server sends the user to userMapping.jsp with the
 * server name, and other failures go to ServletUtils.handleError. The two private echo methods
 * print to System.out for debugging.
 */
package com.ibm.mm.servlet;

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
import com.sun.server.http.HttpServiceResponse;

import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class Search extends HttpServlet implements CMBServletConstants {

  private static final String COPYRIGHT =
      "Examplesoft Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)"
      + "\n(c) Copyright Examplesoft 1998, 1999.\nExamplesoft Content Manager for Multiplatforms V6.1 "
      + " (program number 5648-D04)\n(c) Copyright Examplesoft 1994, 1999."
      + "\n\nLicensed Materials - Property of Examplesoft"
      + "\nAll Rights Reserved."
      + "\nUS Government Users Restricted Rights -"
      + "\nUse, duplication or disclosure restricted by GSA ADP Schedule"
      + "\nContract with Examplesoft";

  /**
   * Static, so the value set by the latest init call applies to every instance of this servlet.
   */
  private static int maxResults;
  public static final String WILDCARD1 = "*", WILDCARD2 = "%";
  /**
   * Used when the init parameter is absent, and passed unchanged to setMaxResults.
   */
  public static final int MAXRESULTS_DEFAULT = -1;

  public void init(ServletConfig config) throws ServletException {
    super.init(config);
    String m = config.getInitParameter("maxResults");

    if (m == null) {
      maxResults = MAXRESULTS_DEFAULT;
    }
    else {
      // A value that is not a decimal integer makes parseInt throw NumberFormatException out of
      // init.
      maxResults = Integer.parseInt(m);
    }
  }

  /**
   * GET is handled by doPost, so query strings and form posts take the same path.
   */
  public void doGet(HttpServletRequest request, HttpServletResponse response)
                                                        throws IOException, ServletException {

    doPost(request, response);

  }

  public void doPost(HttpServletRequest request, HttpServletResponse response)
                                                        throws IOException, ServletException {

    if (!ServletUtils.isConnected(request, response))
      return;

    HttpSession session = request.getSession(false);
    CMBConnection connection = (CMBConnection)session.getValue("connection");
    CMBSchemaManagement schemaManagement = connection.getSchemaManagement();

    try {
      String templateName = ServletUtils.getParameter(request, "templateName");
      if (templateName == null) {
        ServletUtils.handleError(request, response, "Missing parameter: templateName");
        return;
      }

      // The template is looked up by name; a null result stops the request with that name in the
      // message.
      CMBSearchTemplate template = schemaManagement.getSearchTemplate(templateName);
      if (template == null) {
        ServletUtils.handleError(request, response,
          "Search template '" + templateName + "' not found for this userid");
        return;
      }
      // The template is stored before its criteria are filled and before the query runs, so the
      // session holds it even when a later step fails.
      session.putValue("template",template);

      // Stays true unless some criterion gets a non-blank first value, so an all-blank form ends
      // with an error instead of a query.
      boolean searchEmpty = true;

      System.out.print("Searching template=" + template.getName());

      CMBSTCriterion[] criterion = template.getSearchCriterion();

      for (int i=0; i<criterion.length; i++) {

	      String attrName = criterion[i].getName();

	      //get the operator
	      String operator = ServletUtils.getParameter(request, attrName
							     +"_operator");

	      // Criteria of type 2 are always searched
	      boolean entityName = criterion[i].getType() == 2;

        // A criterion is filled only when its name_operator parameter is present or it is of type
        // 2; other criteria keep what the template holds.
        if (operator != null || entityName) {
          Vector v = new Vector(3);

	        //get the values
          String[] value = request.getParameterValues(attrName);

          // Only the first value decides. If it is missing or blank, the criterion's operator is
          // set to 0 and its values are left alone, even when later values are filled.
          if (value != null  && (value.length > 0) && value[0] != null && value[0].trim().length() > 0) {
            searchEmpty = false;
            for (int j=0; j<value.length; j++) {
              String str = null;
              // Each submitted value is split on commas and trimmed, with * turned into % and NULL
              // into a quoted 'NULL'. Values "a, *" and "NULL" give a, %, 'NULL'.
              StringTokenizer tokens = new StringTokenizer(value[j], ",");
              while (tokens.hasMoreElements()) {
                 str = ((String)tokens.nextElement()).trim();
                 if (str.equals(WILDCARD1)) {
                   str = WILDCARD2;  // %
                 }
                 else if (str.equals("NULL")) {
                   str = "'NULL'"; // required to look for actual NULL string
                 }
                 v.addElement(str);
              }
            }
	        
            String[] valueSet = new String[v.size()];
            v.copyInto(valueSet);
	          // Only criteria of type 1 take an operator
	          if (criterion[i].getType() == 1) {
              // A type 1 criterion only gets here through the operator check, so operator is not
              // null; it is parsed as a decimal int and narrowed to short, so 65537 becomes 1.
              criterion[i].setOperator((short)Integer.parseInt(operator));
	          }
              criterion[i].setValues(valueSet);
          }
          else {
            criterion[i].setOperator((short)0);
	        }
        }
      }

      if (searchEmpty) {
        ServletUtils.handleError(request, response, "No search string was specified.");
		return;
       }

	    //search
	    template.setMaxResults(maxResults);
	    // The query runs synchronously, so template.getResults below is read only after runQuery
	    // has returned.
	    template.setAsynchSearch(false);
	    try {
	      template.runQuery();
      }
      catch(CMBInvalidQueryException exc) {
        ServletUtils.handleError(request, response, 
            "At least one search criteria was invalid.  " + exc.getMessage(), exc );
        return;
      }
      catch (CMBConnectFailedException ccfe) {
	      // The failing server's name is stored under serverName, and the user mapping page is
	      // called in place of an error page; no results are stored.
	      session.putValue("serverName", ccfe.getServerName());
	      ((HttpServiceResponse)response).callPage("/eip/com/ibm/mm/servlet/userMapping.jsp", request);
	      return;
	    }
      catch (IllegalArgumentException ex) { 
        ServletUtils.handleError(request, response,  ex.getMessage(), ex );
        return;
      }
      catch (CMBNoConnectionException cmbnce) {
        ServletUtils.handleError(request, response, cmbnce.getMessage(), cmbnce );
        return;
      }
      catch (CMBException e) {
        ServletUtils.handleError(request, response, e.getMessage(), e);
         return;
      }

      // A new results object is bound to the session connection and filled from the template's
      // results.
      CMBSearchResults results = new CMBSearchResults();
      results.setConnection((CMBConnection)session.getValue("connection"));

      results.newResults(template.getResults());


      SearchResultsTableModel resultsModel = new SearchResultsTableModel(results);
      resultsModel.setSearchTemplate(template);
      // The model gets the template so its columns come from the template's display names, and the
      // TableSorter wrapping the model is what the session keeps under table.
      TableSorter table = new TableSorter(resultsModel);
      session.putValue("table", table);

      ((HttpServiceResponse)response).callPage("/eip/com/ibm/mm/servlet/searchResults.jsp", request);

    }
    catch (CMBException e) {
       // Catches CMBException from the template lookup, the criteria calls and the results steps;
       // runQuery failures are handled by the inner catches.
       ServletUtils.handleError(request, response, e.getMessage(), e);
     }

  }

  // Writes items and attributes out to System.out for debug purposes
  private void echoSearchResults(SearchResultsTableModel resultsModel) {
    // Rows are labelled by item type, 1 as Doc and 2 as Folder, then every column is printed as
    // [row,column]=value, one line per row.
    CMBItem item;
    for (int i = 0; i < resultsModel.getRowCount(); i++) {
      item = resultsModel.getItemAt(i);
      if (item.getItemType() == 1) {
        System.out.print("Doc ");
      }
      else if (item.getItemType() == 2) {
        System.out.print("Folder ");
      }
      else {
        System.out.print("Unknown type ");
      }

      for (int j=0; j<resultsModel.getColumnCount(); j++) {
        System.out.print( "["+i+","+j+"]=" + resultsModel.getValueAt(i,j) + "  ");
      }
      System.out.println();
    }
  }

  // Writes items and attributes out to System.out for debug purposes
  private void echoSearchCriterion(CMBSearchTemplate searchTemplate, String attrName) {
    try {
	  System.out.print( "  Search criteria: name=" + attrName + 
	                    " , operator=" +searchTemplate.getSearchCriterionOperator(attrName) );

	  String[] values =  searchTemplate.getSearchCriterionValues(attrName);
      System.out.println(", values= {");
      // A null values array prints an empty brace pair, because the loop condition checks for null
      // first.
      for ( int i = 0; values != null  && i < values.length; i++ ) {
        System.out.print(" " + values[i] );
      }
      System.out.println(" }");
    }
    catch (CMBNoConnectionException e)  {
      System.out.println(e.getMessage());
      e.printStackTrace(); 
    }
    catch (CMBException e)  {
      System.out.println(e.getMessage());
      e.printStackTrace(); 
    }
  }
}
