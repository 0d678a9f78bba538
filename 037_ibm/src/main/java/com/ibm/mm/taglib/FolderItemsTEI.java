package com.ibm.mm.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Folder Items Tag Extra Info class.
 * Used by the JSP parser to instantiate a bean when the item tag is used.
 * The bean is added to the page context, because of the VariableInfo.NESTED
 * scope limitation, the bean is not visible outside the tag.
 */
public class FolderItemsTEI extends TagExtraInfo
{
  /** Method used by JSP parser to instantiate the bean */
  public VariableInfo[] getVariableInfo( TagData data )
  {
    // The variable takes the name given in the item attribute, or "item" when it is absent. The
    // true flag declares it as a new variable, and NESTED keeps it inside the tag body.
    String item = data.getAttributeString("item");
    if ( item == null )
      item = "item";
    VariableInfo info = new VariableInfo(
      item,
      "com.ibm.mm.beans.CMBItem", 
      true, 
      VariableInfo.NESTED );
    return new VariableInfo[] { info };
  }

} // class FolderItemsTEI
