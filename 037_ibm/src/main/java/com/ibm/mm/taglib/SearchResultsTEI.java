/*
 * Declares one body-scoped variable of type CMBItem, named by the tag's "item" attribute, or
 * "item" when the attribute is not supplied.
 */
package com.ibm.mm.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class SearchResultsTEI extends TagExtraInfo
{

  public SearchResultsTEI()
  {
  }

  public VariableInfo[] getVariableInfo(TagData data)
  {
    String name = data.getAttributeString("item");
    
    if (name == null)
      name = "item";

    VariableInfo vi = new VariableInfo(name, "com.ibm.mm.beans.CMBItem", true, VariableInfo.NESTED);
    VariableInfo vis[] = new VariableInfo[1];
    vis[0] = vi;
    return vis;
  }
}
