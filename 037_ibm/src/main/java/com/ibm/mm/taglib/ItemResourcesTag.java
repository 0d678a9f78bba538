/*
 * Runs the tag body once with the resources of an item exposed to it, or skips the body when there
 * are none. It follows the same steps as the privileges tag. The data-management bean and the item
 * come from the setters or from scope lookups of "data" and "item". The item is passed to
 * setDataObject, then getResources is called, and the result is kept in the resources field.
 * doInitBody publishes that field as page attribute "resource", so the two callbacks must run in
 * order.
 */
package com.ibm.mm.taglib;

import com.ibm.mm.beans.CMBDataManagement;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBResources;

import java.io.IOException;

import javax.servlet.jsp.tagext.BodyTagSupport;

public class ItemResourcesTag extends BodyTagSupport
{
  private static final String resource = "resource";
  private CMBDataManagement datamanagement;
  private CMBItem item;
  private CMBResources resources;

  public ItemResourcesTag()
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
    // Locals hold the resolved beans, so the fields keep only what the setters supplied and each
    // use repeats the scope search.
    CMBDataManagement datamanagement = this.datamanagement;
    CMBItem item = this.item;
    if (datamanagement == null)
    {
      // Unlike the item search below, this search skips request scope.
      Object attr = pageContext.getAttribute("data");
      if (attr == null)
        attr = pageContext.getSession().getAttribute("data");
      if (attr == null)
        attr = pageContext.getServletContext().getAttribute("data");
      // A found object of another type is treated as absent.
      if (attr != null && attr instanceof CMBDataManagement)
      datamanagement = (CMBDataManagement)attr;
    }
    if (datamanagement == null)
      throw new CMBJspException(TaglibUtilities.getMessage("Taglib.MissingAttribute", new String[] {"ItemResourcesTag: ", "datamanagement"}));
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
      throw new CMBJspException("ItemResourcesTag: " + "Missing item attribute.");
    // The data object is set before getResources is called, so the resources requested are the
    // ones for this item.
    datamanagement.setDataObject(item);
    try
    {
      resources = datamanagement.getResources();
    }
    catch (Exception e)
    {
      // Both checked and unchecked failures are wrapped, and only the original message text
      // survives.
      throw new CMBJspException("ItemResourcesTag: " + "CMBDataManagement.getResources()" + ": " + e.getMessage());
    }
    // With a null result the body and doInitBody are skipped.
    return (resources == null) ? SKIP_BODY : EVAL_BODY_BUFFERED;
  }

  public void doInitBody() throws CMBJspException
  {
    try
    {
      pageContext.setAttribute("resource", resources);
    }
    catch (Exception e)
    {
      throw new CMBJspException("ItemResourcesTag: " + e.getMessage());
    }
  }

  public int doAfterBody() throws CMBJspException
  {
    try
    {
      // The body output was buffered, so it is copied to the enclosing writer here; SKIP_BODY then
      // stops any further evaluation.
      bodyContent.writeOut(getPreviousOut());
    }
    catch (IOException e)
    {
      throw new CMBJspException("ItemResourcesTag: " + e.getMessage());
    }
    return SKIP_BODY;
  }
}
