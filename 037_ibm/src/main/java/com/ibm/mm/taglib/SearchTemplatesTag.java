package com.ibm.mm.taglib;

import com.ibm.mm.beans.CMBSearchTemplate;

import java.io.IOException;

import javax.servlet.jsp.tagext.BodyTagSupport;

public class SearchTemplatesTag extends BodyTagSupport
{
  private static final String searchTemplate = "searchTemplate";
  private CMBSearchTemplate searchTemplates[];
  private int i;

  public SearchTemplatesTag()
  {
    i = 0;
  }

  public void setSearchTemplates(CMBSearchTemplate searchTemplates[])
  {
    this.searchTemplates = searchTemplates;
  }

  public int doStartTag() throws CMBJspException
  {
    if (searchTemplates == null)
    {
      Object attr = pageContext.getAttribute("searchTemplates");
      if (attr == null)
        attr = pageContext.getRequest().getAttribute("searchTemplates");
      if (attr == null)
        attr = pageContext.getSession().getAttribute("searchTemplates");
      if (attr == null)
        attr = pageContext.getServletContext().getAttribute("searchTemplates");
      // The attribute must be a CMBSearchTemplate array. Any other type is ignored and leads to
      // the missing-attribute error.
      if (attr != null && attr instanceof CMBSearchTemplate[])
      searchTemplates = (CMBSearchTemplate[])attr;
    }
    // Missing templates are an error, but an empty array just skips the body.
    if (searchTemplates == null)
      throw new CMBJspException(TaglibUtilities.getMessage("Taglib.MissingAttribute", new String[] {"SearchTemplatesTag: ", "searchtemplates"}));
    else
      return searchTemplates.length <= 0 ? SKIP_BODY : EVAL_BODY_BUFFERED;
  }

  public void doInitBody() throws CMBJspException
  {
    try
    {
      pageContext.setAttribute("searchTemplate", searchTemplates[i]);
    }
    catch (Exception e)
    {
      throw new CMBJspException("SearchTemplatesTag: " + e.getMessage());
    }
    i++;
  }

  public int doAfterBody() throws CMBJspException
  {
    try
    {
      // i is the next index to publish. After the last template the accumulated body is written
      // out once.
      if (i < searchTemplates.length)
      {
        pageContext.setAttribute("searchTemplate", searchTemplates[i]);
        i++;
        return EVAL_BODY_BUFFERED;
      }
      bodyContent.writeOut(getPreviousOut());
    }
    catch (IOException e)
    {
      throw new CMBJspException("SearchTemplatesTag: " + e.getMessage());
    }
    return SKIP_BODY;
  }
}
