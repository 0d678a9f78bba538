/*
 * Evaluates the tag body once per string returned by the criterion's getPredefinedValues, exposing
 * the current string as page attribute "value". The field i counts the values already exposed. For
 * three values, doInitBody sets index 0 and i becomes 1. doAfterBody then sets index 1 (i=2) and
 * index 2 (i=3), and finally sees 3 is not below 3 and stops. No clearBody is called, so all
 * passes build up in one buffer that is written out once at the end.
 */
package com.ibm.mm.taglib;

import com.ibm.mm.beans.CMBSTCriterion;

import java.io.IOException;

import javax.servlet.jsp.tagext.BodyTagSupport;

public class PredefinedValuesTag extends BodyTagSupport
{
  private static final String predefinedvalue = "value";
  private CMBSTCriterion criterion;
  private String predefinedvalues[];
  private int i;

  public PredefinedValuesTag()
  {
    // The counter is also reset in doStartTag, which covers tag instances reused by the container.
    i = 0;
  }

  public void setCriterion(CMBSTCriterion criterion)
  {
    this.criterion = criterion;
  }

  public int doStartTag() throws CMBJspException
  {
    i = 0;
    CMBSTCriterion criterion = this.criterion;
    // The lookup runs page, request, session, then application scope, and takes the first non-null
    // value.
    if (criterion == null)
    {
      Object attr = pageContext.getAttribute("criterion");
      if (attr == null)
        attr = pageContext.getRequest().getAttribute("criterion");
      if (attr == null)
        attr = pageContext.getSession().getAttribute("criterion");
      if (attr == null)
        attr = pageContext.getServletContext().getAttribute("criterion");
      if (attr != null && attr instanceof CMBSTCriterion)
      criterion = (CMBSTCriterion)attr;
    }
    if (criterion == null)
      throw new CMBJspException(TaglibUtilities.getMessage("Taglib.MissingAttribute", new String[] {"PredefinedValuesTag: ", "stCriterion"}));
    try
    {
      predefinedvalues = criterion.getPredefinedValues();
    }
    catch (Exception e)
    {
      throw new CMBJspException("PredefinedValuesTag: " + "CMBSTCriterion.getPredefinedValues()" + ": " + e.getMessage());
    }
    // A null or empty array skips the body, so doInitBody never indexes into it.
    return predefinedvalues == null || predefinedvalues.length <= 0 ? SKIP_BODY : EVAL_BODY_BUFFERED;
  }

  public void doInitBody() throws CMBJspException
  {
    try
    {
      pageContext.setAttribute("value", predefinedvalues[i]);
    }
    catch (Exception e)
    {
      throw new CMBJspException("PredefinedValuesTag: " + e.getMessage());
    }
    i++;
  }

  public int doAfterBody() throws CMBJspException
  {
    try
    {
      if (i < predefinedvalues.length)
      {
        pageContext.setAttribute("value", predefinedvalues[i]);
        i++;
        return EVAL_BODY_BUFFERED;
      }
      // This point is reached only after the last value, so the buffered output of every pass is
      // written here once.
      bodyContent.writeOut(getPreviousOut());
    }
    catch (IOException e)
    {
      throw new CMBJspException("PredefinedValuesTag: " + e.getMessage());
    }
    return SKIP_BODY;
  }
}
