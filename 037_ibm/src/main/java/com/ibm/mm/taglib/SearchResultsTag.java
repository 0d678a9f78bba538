/*
 * Evaluates the tag body once for each hit item in a search-results bean, exposing the current one
 * as page attribute "item". The results come from setSearchResults or from a "searchResults"
 * attribute looked up across scopes. Their getItems array is kept in hitItems for the body
 * callbacks. i is the index of the next item to publish. Output builds up in one buffer and is
 * written out after the last item.
 */
package com.ibm.mm.taglib;

import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBSearchResults;

import java.io.IOException;

import javax.servlet.jsp.tagext.BodyTagSupport;

public class SearchResultsTag extends BodyTagSupport
{
  private static final String item = "item";
  private CMBSearchResults searchResults;
  private CMBItem hitItems[];
  private int i;

  public SearchResultsTag()
  {
    i = 0;
  }

  public void setSearchResults(CMBSearchResults searchResults)
  {
    this.searchResults = searchResults;
  }

  public int doStartTag() throws CMBJspException
  {
    // Reset so a reused tag instance starts again at the first hit.
    i = 0;
    CMBSearchResults searchResults = this.searchResults;
    if (searchResults == null)
    {
      // Scopes are tried in the order page, request, session, application.
      Object attr = pageContext.getAttribute("searchResults");
      if (attr == null)
        attr = pageContext.getRequest().getAttribute("searchResults");
      if (attr == null)
        attr = pageContext.getSession().getAttribute("searchResults");
      if (attr == null)
        attr = pageContext.getServletContext().getAttribute("searchResults");
      if (attr != null && attr instanceof CMBSearchResults)
      searchResults = (CMBSearchResults)attr;
    }
    if (searchResults == null)
      throw new CMBJspException(TaglibUtilities.getMessage("Taglib.MissingAttribute", new String[] {"SearchResultsTag: ", "searchresults"}));
    try
    {
      hitItems = searchResults.getItems();
    }
    catch (Exception e)
    {
      throw new CMBJspException("SearchResultsTag: " + "CMBSearchResults.getItem" + ": " + e.getMessage());
    }
    // Null or zero hits skip the body, so hitItems[0] is read only when it exists.
    return hitItems == null || hitItems.length <= 0 ? SKIP_BODY : EVAL_BODY_BUFFERED;
  }

  public void doInitBody() throws CMBJspException
  {
    try
    {
      pageContext.setAttribute("item", hitItems[i]);
    }
    catch (Exception e)
    {
      throw new CMBJspException("SearchResultsTag: " + e.getMessage());
    }
    i++;
  }

  public int doAfterBody() throws CMBJspException
  {
    try
    {
      if (i < hitItems.length)
      {
        pageContext.setAttribute("item", hitItems[i]);
        i++;
        return EVAL_BODY_BUFFERED;
      }
      // Only reached once every item has been published, so this single write emits all passes.
      bodyContent.writeOut(getPreviousOut());
    }
    catch (IOException e)
    {
      throw new CMBJspException("SearchResultsTag: " + e.getMessage());
    }
    return SKIP_BODY;
  }
}
