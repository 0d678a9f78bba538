package com.ibm.mm.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class UnmappedItemTEI extends TagExtraInfo
{

  public UnmappedItemTEI()
  {
  }

  public VariableInfo[] getVariableInfo(TagData data)
  {
    String name = data.getAttributeString("unmappeditem");

    if (name == null)
      name = "unmappeditem";

    // The variable name defaults to "unmappeditem". It declares a nested CMBItem variable visible
    // only inside the tag body.
    VariableInfo vi = new VariableInfo(name, "com.ibm.mm.beans.CMBItem", true, VariableInfo.NESTED);
    VariableInfo vis[] = new VariableInfo[1];
    vis[0] = vi;
    return vis;
  }
}
