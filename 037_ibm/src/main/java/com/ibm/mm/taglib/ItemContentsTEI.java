package com.ibm.mm.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Item Contents Tag Extra Info class.
 * Used by the JSP parser to create a variable to contain the current
 * content object within the body of the <mmt:item-contents> tag.
 */
public class ItemContentsTEI extends TagExtraInfo
{

    /**
     * Method used by JSP parser to instantiate the bean.
     */
    public VariableInfo[] getVariableInfo( TagData data )
    {
        // Uses the content attribute as the variable name, or "content" when it is absent. NESTED
        // keeps the CMBObject variable inside the tag body.
        String content = data.getAttributeString( "content" );

        if ( content == null )
            content = "content";

        VariableInfo info = new VariableInfo(
            content,
            "com.ibm.mm.beans.CMBObject",
            true,
            VariableInfo.NESTED );

        return new VariableInfo[] { info };
    }

} // class ItemContentsTEI
