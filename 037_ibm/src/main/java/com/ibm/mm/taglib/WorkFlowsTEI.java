/*
 * Declares to the JSP translator a scripting variable of type CMBWorkFlow, named by the workflow
 * attribute of the tag.
 */
package com.ibm.mm.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class WorkFlowsTEI extends TagExtraInfo {

    /**
     * Returns variable with type com.ibm.mm.beans.workflow.CMBWorkFlow for
     * all workflows.
     * 
     */
    public VariableInfo[] getVariableInfo(TagData data) {
        String varname = data.getAttributeString("workflow");
        // If the attribute is absent, the variable is named workflow.
        if (varname == null)
            varname = "workflow";
        // NESTED means the variable exists only inside the tag body.
        VariableInfo info =
            new VariableInfo(varname,
                "com.ibm.mm.beans.workflow.CMBWorkFlow",
                true,
                VariableInfo.NESTED);
        return new VariableInfo[] { info };
    }
};
