/*
 * Repeats the tag body for each element of a collection, storing the current element in the page
 * attribute named by setName. After each pass, the buffered output is written to the enclosing
 * writer and cleared. This lets every iteration begin with empty content.
 */
package com.ibm.mm.taglib;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class IterationTag extends BodyTagSupport
{
  private String name;
  private String type;
  private Iterator iterator;

  public IterationTag()
  {
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public void setGroup(Collection collection)
  {
    // An empty collection leaves iterator null so doStartTag skips the body; a null collection
    // throws NullPointerException here.
    if (collection.size() > 0)
      iterator = collection.iterator();
  }

  public int doStartTag()
  {
    if (iterator == null)
      return SKIP_BODY;
    if (iterator.hasNext())
    {
      pageContext.setAttribute(name, iterator.next());
      return EVAL_BODY_BUFFERED;
    }
    else
    {
      return SKIP_BODY;
    }
  }

  public int doAfterBody() throws CMBJspException
  {
    BodyContent bc = getBodyContent();
    try
    {
      bc.writeOut(getPreviousOut());
    }
    catch (IOException e)
    {
      throw new CMBJspException("IterationTag: " + e.getMessage());
    }
    // Clearing after each write stops earlier passes from being written out again on the next
    // pass.
    bc.clearBody();
    if (iterator.hasNext())
    {
      pageContext.setAttribute(name, iterator.next());
      return EVAL_BODY_BUFFERED;
    }
    else
    {
      return SKIP_BODY;
    }
  }
}
