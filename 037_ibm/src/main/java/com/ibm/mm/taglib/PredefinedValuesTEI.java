/*
 * Declares one body-scoped String variable named by the tag's "value" attribute, defaulting to
 * "value" when the attribute is not given.
 */
package com.ibm.mm.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class PredefinedValuesTEI extends TagExtraInfo
{

  public PredefinedValuesTEI()
  {
  }

  public VariableInfo[] getVariableInfo(TagData data)
  {
    String name = data.getAttributeString("value");
    
    if (name == null)
      name = "value";
 
    VariableInfo vi = new VariableInfo(name, "java.lang.String", true, VariableInfo.NESTED);

    VariableInfo vis[] = new VariableInfo[1];
    vis[0] = vi;
    return vis;
  }
}
