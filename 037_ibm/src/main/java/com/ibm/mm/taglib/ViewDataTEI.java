/*
 * Declares to the JSP translator the scripting variable of the view data tag: a CMBViewData named
 * by the tag's viewdata attribute.
 */
package com.ibm.mm.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class ViewDataTEI extends TagExtraInfo {

    /**
     * Returns variable with type com.ibm.mm.beans.CMBViewData for
     * all view data of a connection.
     * 
     */
    public VariableInfo[] getVariableInfo(TagData data) {
    	String varname = data.getAttributeString("viewdata");
        // If the attribute is absent, the variable is named viewdata.
        if(varname==null)
        	varname = "viewdata";
        // NESTED means the variable exists only inside the tag body.
        VariableInfo info =
            new VariableInfo(
            		varname,
                "com.ibm.mm.beans.CMBViewData",
                true,
                VariableInfo.NESTED);
        return new VariableInfo[] { info };
    }
};
