/*
 * Declares to the JSP translator the scripting variable of the workflow container tag: a
 * CMBWorkFlowContainer named by the tag's workflowcontainer attribute.
 */
package com.ibm.mm.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class WorkFlowContainersTEI extends TagExtraInfo {

    /**
     * Returns variable type com.ibm.mm.beans.workflow.CMBWorkFlowContainer for
     * the container of a workflow.
     * 
     */
    public VariableInfo[] getVariableInfo(TagData data) {
    	String varname = data.getAttributeString("workflowcontainer");
        // If the attribute is absent, the variable is named workflowcontainer.
        if(varname==null)
        	varname = "workflowcontainer";
        // NESTED means the variable exists only inside the tag body, and the container creates it.
        VariableInfo info =
            new VariableInfo(
            		varname,
                "com.ibm.mm.beans.workflow.CMBWorkFlowContainer",
                true,
                VariableInfo.NESTED);
        return new VariableInfo[] { info };
    }
};
