/*
 * Evaluates the tag body once for each criterion in the Vector returned by the search template's
 * getSearchCriteria. The current element is exposed as page attribute "criterion". The counter i
 * works as in the other indexed tags: doInitBody publishes element 0 and makes i 1. Each
 * doAfterBody publishes element i and increments it until i reaches the Vector size. The buffered
 * output of all passes is written out once, when the loop ends.
 */
package com.ibm.mm.taglib;

import com.ibm.mm.beans.CMBSearchTemplate;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.jsp.tagext.BodyTagSupport;

public class SearchCriteriaTag extends BodyTagSupport
{
  private static final String searchcriterion = "criterion";
  private CMBSearchTemplate searchtemplate;
  private Vector criteria;
  private int i;

  public SearchCriteriaTag()
  {
    // Set here for a new instance; doStartTag resets it again for every use of the tag.
    i = 0;
  }

  public void setSearchTemplate(CMBSearchTemplate searchtemplate)
  {
    this.searchtemplate = searchtemplate;
  }

  public int doStartTag() throws CMBJspException
  {
    i = 0;
    // Request scope is searched first, then page, session and application scope.
    CMBSearchTemplate searchtemplate = this.searchtemplate;
    if (searchtemplate == null)
    {
      Object attr = pageContext.getRequest().getAttribute("searchTemplate");
      // If request scope holds nothing, findAttribute widens the search to the other scopes.
      if (attr == null)
        attr = pageContext.findAttribute("searchTemplate");
      if (attr == null)
        attr = pageContext.getAttribute("searchTemplate");
      // A match of a different type is discarded, which leads to the missing-attribute exception.
      if (attr != null && attr instanceof CMBSearchTemplate)
      searchtemplate = (CMBSearchTemplate)attr;
    }
    if (searchtemplate == null)
      throw new CMBJspException(TaglibUtilities.getMessage("Taglib.MissingAttribute", new String[] {"SearchCriteriaTag: ", "searchtemplate"}));
    try
    {
      criteria = searchtemplate.getSearchCriteria();
    }
    catch (Exception e)
    {
      throw new CMBJspException("SearchCriteriaTag: " + "CMBSearchTemplate.getSearchCriteria()" + ": " + e.getMessage());
    }
    // A null or empty Vector skips the body; otherwise at least element 0 exists for doInitBody.
    return criteria == null || criteria.size() <= 0 ? SKIP_BODY : EVAL_BODY_BUFFERED;
  }

  public void doInitBody() throws CMBJspException
  {
    try
    {
      pageContext.setAttribute("criterion", criteria.elementAt(i));
    }
    catch (Exception e)
    {
      throw new CMBJspException("SearchCriteriaTag: " + e.getMessage());
    }
    i++;
  }

  public int doAfterBody() throws CMBJspException
  {
    try
    {
      // For two criteria, i is 1 on the first call, so element 1 is published; on the next call i
      // is 2 and the loop ends.
      if (i < criteria.size())
      {
        pageContext.setAttribute("criterion", criteria.elementAt(i));
        i++;
        return EVAL_BODY_BUFFERED;
      }
      bodyContent.writeOut(getPreviousOut());
    }
    catch (IOException e)
    {
      throw new CMBJspException("SearchCriteriaTag: " + e.getMessage());
    }
    return SKIP_BODY;
  }
}
