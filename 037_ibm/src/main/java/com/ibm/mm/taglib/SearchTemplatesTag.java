/*
 * Evaluates the tag body once per search template, exposing the current one as page attribute
 * "searchTemplate". The templates come from setSearchTemplates or from a "searchTemplates" array
 * attribute found in the scopes. Unlike the other tags, the resolved array is stored in the
 * templates field, because doInitBody and doAfterBody index into it. The counter i advances one
 * template per pass, and the accumulated output is written once at the end.
 */
package com.ibm.mm.taglib;

import com.ibm.mm.beans.CMBSearchTemplate;

import java.io.IOException;

import javax.servlet.jsp.tagext.BodyTagSupport;

public class SearchTemplatesTag extends BodyTagSupport
{
  private static final String searchTemplate = "searchTemplate";
  private CMBSearchTemplate searchTemplates[];
  private CMBSearchTemplate templates[];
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
    i = 0;
    // The setter's array stays in searchTemplates, and templates is rebuilt on every doStartTag.
    templates = searchTemplates;
    if (templates == null)
    {
      Object attr = pageContext.getAttribute("searchTemplates");
      if (attr == null)
        attr = pageContext.getRequest().getAttribute("searchTemplates");
      if (attr == null)
        attr = pageContext.getSession().getAttribute("searchTemplates");
      if (attr == null)
        attr = pageContext.getServletContext().getAttribute("searchTemplates");
      // Only an array of CMBSearchTemplate is accepted; any other object counts as missing.
      if (attr != null && attr instanceof CMBSearchTemplate[])
      templates = (CMBSearchTemplate[])attr;
    }
    // A missing array is an error, but an empty one simply skips the body.
    if (templates == null)
      throw new CMBJspException(TaglibUtilities.getMessage("Taglib.MissingAttribute", new String[] {"SearchTemplatesTag: ", "searchtemplates"}));
    else
      return templates.length <= 0 ? SKIP_BODY : EVAL_BODY_BUFFERED;
  }

  public void doInitBody() throws CMBJspException
  {
    try
    {
      pageContext.setAttribute("searchTemplate", templates[i]);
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
      if (i < templates.length)
      {
        pageContext.setAttribute("searchTemplate", templates[i]);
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
