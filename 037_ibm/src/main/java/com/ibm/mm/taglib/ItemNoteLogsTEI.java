package com.ibm.mm.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Item Note Logs Tag Extra Info class.
 * Used by the JSP parser to create a variable to contain the current
 * notelog object within the body of the <mmt:item-notelogs> tag.
 */
public class ItemNoteLogsTEI extends TagExtraInfo
{

    /**
     * Method used by JSP parser to instantiate the bean.
     */
    public VariableInfo[] getVariableInfo( TagData data )
    {
        // Uses the notelog attribute as the variable name, or "notelog" when it is absent. Note
        // logs are typed as CMBObject, and NESTED keeps the variable inside the tag body.
        String notelog = data.getAttributeString( "notelog" );

        if ( notelog == null )
            notelog = "notelog";

        VariableInfo info = new VariableInfo(
            notelog,
            "com.ibm.mm.beans.CMBObject",
            true,
            VariableInfo.NESTED );

        return new VariableInfo[] { info };
    }

} // class ItemNoteLogsTEI
