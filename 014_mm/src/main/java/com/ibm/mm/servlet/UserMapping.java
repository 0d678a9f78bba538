package com.ibm.mm.servlet;

import com.ibm.mm.beans.CMBConnectFailedException;
import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBInvalidQueryException;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBNoConnectionException;
import com.ibm.mm.beans.CMBSearchResults;
import com.ibm.mm.beans.CMBSearchTemplate;
import com.sun.server.http.HttpServiceResponse;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 *  Responds to an input request from userMapping.jsp and runs a search.  
 *  If the search is successful, forwards the user to searchResults.jsp.
 */
public class UserMapping extends HttpServlet implements CMBServletConstants
{

  /**
   * GET requests take exactly the same path as POST.
   */
  public void doGet (HttpServletRequest req, HttpServletResponse resp)
    throws IOException, ServletException
  {
    // Respond just as doPost
    doPost(req, resp);
  }  // doGet()

  /**
   * Only the actions "Skip Server" and "Retry Login" (case ignored) produce a page here. Any other
   * non-null action returns without writing a response.
   */
  public void doPost (HttpServletRequest req, HttpServletResponse resp)
    throws IOException, ServletException
  {
    // stop if there is no connection established
    if (!ServletUtils.isConnected(req, resp))
    {
      return;
    }

    // determine what action to perform
    String action = ServletUtils.getParameter(req,"action");
    if (action == null)
    {
       String msg = "Missing parameter: action";
       ServletUtils.handleError(req,resp,msg);
       return;
    }

    // Skipping forwards straight to the results page. It does not touch the connection or rerun
    // the search.
    if (action.equalsIgnoreCase("Skip Server"))
    {
      ((HttpServiceResponse)resp).callPage("/eip/com/ibm/mm/servlet/searchResults.jsp",req);
    }
    else if (action.equalsIgnoreCase("Retry Login"))
    {
      // retry a userid/password on a server
      HttpSession session = req.getSession(false);
      // The retry reuses the connection object kept in the session rather than creating a new one,
      // so the search below runs over that same connection.
      CMBConnection con = (CMBConnection)session.getValue("connection");
      
      // establish a connection to the indicated server
      String serverName = ServletUtils.getParameter(req,"server");
      String userId     = ServletUtils.getParameter(req,"userID");
      String password   = ServletUtils.getParameter(req,"password");
      
      try
      {
        con.requestConnection(serverName, userId, password, password, null);
      }
      catch (CMBConnectFailedException c)
      {
          // invalid userID or password or no access to this server -- return to userMapping
          ((HttpServiceResponse)resp).callPage("/eip/com/ibm/mm/servlet/userMapping.jsp",req);
          return;
      }
      catch (CMBException cme)
      {
          // failed for some other reason -- report the error
          ServletUtils.handleError(req,resp,cme.getMessage(), cme);
          return;
      }

      // get the search template from the session
      CMBSearchTemplate tmpl = (CMBSearchTemplate)session.getValue("template");
      // The name is used only to build the error message. The template itself always comes from
      // the session.
      String templateName = ServletUtils.getParameter(req,"templateName");
      if (tmpl == null)
      {
        // template not found
        String errMsg = "Search template '" + templateName + "' not found for this userid";
        ServletUtils.handleError(req,resp,errMsg);
        return;
      }
      else
      {
        try
        {
          // run the search
          tmpl.runQuery();
        }
        catch (CMBInvalidQueryException ciqe)
        {
          ServletUtils.handleError(req,resp,"At least one search criteria was invalid.  " + ciqe.getMessage(),ciqe);
          return;
        }
        catch (CMBConnectFailedException ccfe)
        {
          // The server that refused the connection is recorded in the session before the user
          // returns to the mapping page. No error handler is called on this path.
          session.putValue("serverName",ccfe.getServerName());
          
          ((HttpServiceResponse)resp).callPage("/eip/com/ibm/mm/servlet/userMapping.jsp",req);
          return;
        }
        catch (IllegalArgumentException iae)
        {
          ServletUtils.handleError(req,resp,iae.getMessage(),iae);
          return;
        }
        catch (CMBNoConnectionException cnce)
        {
          ServletUtils.handleError(req,resp,cnce.getMessage(),cnce);
          return;
        }
        catch (CMBException cme)
        {
          ServletUtils.handleError(req,resp,cme.getMessage(),cme);
          return;
        }

        // place the results in the session
        CMBSearchResults sr = new CMBSearchResults();
        // Read again from the session, so the results use whatever connection the session holds
        // after the login retry.
        CMBConnection searchCon = (CMBConnection)session.getValue("connection");
        sr.setConnection(searchCon);
        

        try 
        {
          sr.newResults(tmpl.getResults());
        }
        catch (CMBNoConnectionException cnce)
        {
          ServletUtils.handleError(req,resp,cnce.getMessage(),cnce);
          return;
        }
        catch (CMBException cme)
        {
          ServletUtils.handleError(req,resp,cme.getMessage(),cme);
          return;
        }

        // wrap the Search Results object in the TableSorter class
        SearchResultsTableModel srModel = new SearchResultsTableModel(sr);
        srModel.setSearchTemplate(tmpl);

        // Stored under "table" before the results page is called, replacing any earlier result
        // table in this session.
        session.putValue("table", new TableSorter(srModel));

        // show the search results
        ((HttpServiceResponse)resp).callPage("/eip/com/ibm/mm/servlet/searchResults.jsp",req);
      }
    }  // end action == Retry Login
  }  // end doPost()

  /**
   * Writes the search results to the server console
   * @param sr Represents the search results.
   */
  private void echoSearchResults(SearchResultsTableModel sr)
  {
      // Prints one line per row, prefixed by the item type, followed by each cell as
      // [row,col]=value.
      for (int row = 0; row < sr.getRowCount(); row++)
      {
        CMBItem item = sr.getItemAt(row);
        // item type 1 is a document, 2 is a folder
        if (item.getItemType() == 1)
        {
            System.out.print("Doc ");
        }
        else if (item.getItemType() == 2)
        {
            System.out.print("Folder ");
        }
        else
        {
            System.out.print("Unknown type ");
        }
        for (int col = 0; col < sr.getColumnCount(); col++)
        {
          System.out.print("[" + row + "," + col + "]=" + sr.getValueAt(row,col) + "  ");
        }
        System.out.println();
      }
  }  // end echoSearchResults()
  

  /**
   * Writes a search criterion to the server console.  
   * @param tmpl Contains information about the search criterion, such as name, operator, and value(s).
   * @param critName Name of the search criterion.
   */
  private void echoSearchCriterion(CMBSearchTemplate tmpl, String critName)
  {
      // A null values array prints as empty braces. Lookup failures are printed and swallowed, so
      // no CMB exception reaches the caller.
      try 
      {
          System.out.print("  Search criteria: name=" + critName + " , operator=" + tmpl.getSearchCriterionOperator(critName));
          String[] critValues = tmpl.getSearchCriterionValues(critName);
          System.out.println(", values= {");
          for (int v = 0; ((critValues != null) && (v < critValues.length)); v++)
          {
            System.out.print(" " + critValues[v]);
          }
          System.out.println(" }");
      }
      catch (CMBNoConnectionException e)
      {
          System.out.println(e.getMessage());
          e.printStackTrace();
      }
      catch (CMBException e1)
      {
          System.out.println(e1.getMessage());
          e1.printStackTrace();
      }
  }  // end echoSearchCriterion()
  
  
}  // end class UserMapping
