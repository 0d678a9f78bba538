/*
 * Declares to the JSP translator the scripting variable of the workflow templates tag: a
 * CMBWorkFlowTemplate named by the tag's workflowtemplate attribute.
 */
package com.ibm.mm.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class WorkFlowTemplatesTEI extends TagExtraInfo {

    /**
     * Returns variable with type com.ibm.mm.beans.workflow.CMBWorkFlowTemplate for
     * all work flow templates of a connection.
     * 
     */
    public VariableInfo[] getVariableInfo(TagData data) {
        String varname = data.getAttributeString("workflowtemplate");
        // If the attribute is absent, the variable is named workflowtemplate.
        if (varname == null)
            varname = "workflowtemplate";
        // NESTED means the variable exists only inside the tag body, and the container creates it.
        VariableInfo info =
            new VariableInfo(varname,
                "com.ibm.mm.beans.workflow.CMBWorkFlowTemplate",
                true,
                VariableInfo.NESTED);
        return new VariableInfo[] { info };
    }
};
