package com.ibm.mm.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Item Privileges Tag Extra Info class.
 * Used by the JSP parser to create a variable to contain the current
 * privilege object within the body of the <mmt:item-privileges> tag.
 */
public class ItemPrivilegesTEI extends TagExtraInfo
{

    /**
     * Method used by JSP parser to instantiate the bean.
     */
    public VariableInfo[] getVariableInfo( TagData data )
    {
        // Uses the privilege attribute as the variable name, or "privilege" when it is absent.
        // NESTED keeps the CMBPrivilege variable inside the tag body.
        String privilege = data.getAttributeString( "privilege" );

        if ( privilege == null )
            privilege = "privilege";

        VariableInfo info = new VariableInfo(
            privilege,
            "com.ibm.mm.beans.CMBPrivilege",
            true,
            VariableInfo.NESTED );

        return new VariableInfo[] { info };
    }

} // class ItemPrivilegesTEI
