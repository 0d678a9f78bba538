/*
 * Declares one body-scoped variable of type CMBSearchTemplate, named by the tag's "searchTemplate"
 * attribute or "searchTemplate" by default.
 */
package com.ibm.mm.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class SearchTemplatesTEI extends TagExtraInfo
{

  public SearchTemplatesTEI()
  {
  }

  public VariableInfo[] getVariableInfo(TagData data)
  {
    String name = data.getAttributeString("searchTemplate");
    if (name == null)
      name = "searchTemplate";
    VariableInfo vi = new VariableInfo(name, "com.ibm.mm.beans.CMBSearchTemplate", true, VariableInfo.NESTED);
    VariableInfo vis[] = new VariableInfo[1];
    vis[0] = vi;
    return vis;
  }
}
