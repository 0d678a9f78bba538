/*
 * Declares to the JSP translator the scripting variable of the viewer documents tag: a CMBDocument
 * named by the tag's document attribute.
 */
package com.ibm.mm.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class ViewerDocumentsTEI extends TagExtraInfo {

    /**
     * Returns variable with type com.ibm.mm.viewer.CMBDocument for
     * each document.
     * 
     */
    public VariableInfo[] getVariableInfo(TagData data) {
        String varname = data.getAttributeString("document");
        // If the attribute is absent, the variable is named document.
        if(varname==null)
        	varname = "document";
        // NESTED means the variable exists only inside the tag body.
        VariableInfo info =
            new VariableInfo(
                    varname,
                "com.ibm.mm.viewer.CMBDocument",
                true,
                VariableInfo.NESTED);
        return new VariableInfo[] { info };
    }
};
