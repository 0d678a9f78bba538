/*
 * Declares to the JSP translator the scripting variable of the workflow actions tag: a
 * CMBWorkFlowAction named by the tag's workflowaction attribute.
 */
package com.ibm.mm.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class WorkFlowActionsTEI extends TagExtraInfo {

    /**
     * Returns variable with type com.ibm.mm.beans.workflow.CMBWorkFlowAction for
     * each action of an action list.
     * 
     */
    public VariableInfo[] getVariableInfo(TagData data) {
        String varname = data.getAttributeString("workflowaction");
        // If the attribute is absent, the variable is named workflowaction.
        if (varname == null)
            varname = "workflowaction";
        // NESTED means the variable exists only inside the tag body, and the container creates it.
        VariableInfo info =
            new VariableInfo(varname,
                "com.ibm.mm.beans.workflow.CMBWorkFlowAction",
                true,
                VariableInfo.NESTED);
        return new VariableInfo[] { info };
    }
};
