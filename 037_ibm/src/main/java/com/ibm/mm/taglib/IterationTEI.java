/*
 * Declares one body-scoped variable whose name and class both come straight from the tag's "name"
 * and "type" attributes, with no default if either is missing.
 */
package com.ibm.mm.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class IterationTEI extends TagExtraInfo
{

  public IterationTEI()
  {
  }

  public VariableInfo[] getVariableInfo(TagData data)
  {
    VariableInfo vi = new VariableInfo(data.getAttributeString("name"), data.getAttributeString("type"), true, VariableInfo.NESTED);

    VariableInfo vis[] = new VariableInfo[1];
    vis[0] = vi;
    return vis;
  }
}
