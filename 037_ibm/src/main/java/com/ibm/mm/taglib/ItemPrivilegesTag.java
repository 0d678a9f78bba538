/*
 * Runs the tag body once with a privilege object for an item exposed to it, or skips the body when
 * none is available. doStartTag takes the data-management bean and the item from the setters, or
 * else looks them up by name across scopes. It hands the item to the bean and asks the bean for
 * the privilege. doInitBody then publishes that privilege as page attribute "privilege", and
 * doAfterBody copies the buffered output out. The priv field carries the result between these
 * container callbacks, so they must run in that order.
 */
package com.ibm.mm.taglib;

import com.ibm.mm.beans.CMBDataManagement;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBPrivilege;

import java.io.IOException;

import javax.servlet.jsp.tagext.BodyTagSupport;

public class ItemPrivilegesTag extends BodyTagSupport
{
  private static final String privilege = "privilege";
  private CMBDataManagement datamanagement;
  private CMBItem item;
  private CMBPrivilege priv;

  public ItemPrivilegesTag()
  {
  }

  public void setData(CMBDataManagement datamanagement)
  {
    this.datamanagement = datamanagement;
  }

  public void setItem(CMBItem item)
  {
    this.item = item;
  }

  public int doStartTag() throws CMBJspException
  {
    // The resolved values are kept in locals, so a value found in a scope is never written back
    // into the fields and is looked up again on the next use.
    CMBDataManagement datamanagement = this.datamanagement;
    CMBItem item = this.item;
    if (datamanagement == null)
    {
      // The "data" lookup checks page, session and application scope only; request scope is not
      // consulted for it.
      Object attr = pageContext.getAttribute("data");
      if (attr == null)
        attr = pageContext.getSession().getAttribute("data");
      if (attr == null)
        attr = pageContext.getServletContext().getAttribute("data");
      // An attribute of the wrong type counts as missing and ends in the exception below.
      if (attr != null && attr instanceof CMBDataManagement)
      datamanagement = (CMBDataManagement)attr;
    }
    if (datamanagement == null)
      throw new CMBJspException(TaglibUtilities.getMessage("Taglib.MissingAttribute", new String[] {"ItemPrivilegesTag: ", "datamanagement"}));
    if (item == null)
    {
      Object attr = pageContext.getAttribute("item");
      if (attr == null)
        attr = pageContext.getRequest().getAttribute("item");
      if (attr == null)
        attr = pageContext.getSession().getAttribute("item");
      if (attr == null)
        attr = pageContext.getServletContext().getAttribute("item");
      if (attr != null && attr instanceof CMBItem)
      item = (CMBItem)attr;
    }
    if (item == null)
      throw new CMBJspException("ItemPrivilegesTag: " + "Missing item attribute.");
    datamanagement.setDataObject(item);
    try
    {
      priv = datamanagement.getPrivilege();
    }
    catch (Exception e)
    {
      // Any exception from the bean is rethrown as CMBJspException carrying only its message.
      throw new CMBJspException("ItemPrivilegesTag: " + "CMBDataManagement().getPrivilege()" + ": " + e.getMessage());
    }
    // A null privilege skips the body, so doInitBody is never called and no page attribute is set.
    return (priv == null) ? SKIP_BODY : EVAL_BODY_BUFFERED;
  }

  public void doInitBody() throws CMBJspException
  {
    try
    {
      pageContext.setAttribute("privilege", priv);
    }
    catch (Exception e)
    {
      throw new CMBJspException("ItemPrivilegesTag: " + e.getMessage());
    }
  }

  public int doAfterBody() throws CMBJspException
  {
    try
    {
      bodyContent.writeOut(getPreviousOut());
    }
    catch (IOException e)
    {
      throw new CMBJspException("ItemPrivilegesTag: " + e.getMessage());
    }
    // Returning SKIP_BODY here means the body is evaluated exactly once.
    return SKIP_BODY;
  }
}
