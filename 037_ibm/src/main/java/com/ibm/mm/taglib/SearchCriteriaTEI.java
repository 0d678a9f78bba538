/*
 * Declares one body-scoped variable of type CMBSTCriterion, named by the tag's "criterion"
 * attribute or "criterion" when that attribute is absent.
 */
package com.ibm.mm.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class SearchCriteriaTEI extends TagExtraInfo
{

  public SearchCriteriaTEI()
  {
  }

  public VariableInfo[] getVariableInfo(TagData data)
  {
    String name = data.getAttributeString("criterion");
    
    if (name == null)
      name = "criterion";
      
    VariableInfo vi = new VariableInfo(name, "com.ibm.mm.beans.CMBSTCriterion", true, VariableInfo.NESTED);
    VariableInfo vis[] = new VariableInfo[1];
    vis[0] = vi;
    return vis;
  }
}
