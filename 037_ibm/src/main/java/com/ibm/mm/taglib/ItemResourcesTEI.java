/*
 * Declares one body-scoped scripting variable of type CMBResources, named by the tag's "resource"
 * attribute or "resource" when that attribute is absent.
 */
package com.ibm.mm.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class ItemResourcesTEI extends TagExtraInfo
{

  public ItemResourcesTEI()
  {
  }

  public VariableInfo[] getVariableInfo(TagData data)
  {
    String name = data.getAttributeString("resource");
    
    if (name == null)
      name = "resource";

    VariableInfo vi = new VariableInfo(name, "com.ibm.mm.beans.CMBResources", true, VariableInfo.NESTED);

    VariableInfo vis[] = new VariableInfo[1];
    vis[0] = vi;
    return vis;
  }
}
