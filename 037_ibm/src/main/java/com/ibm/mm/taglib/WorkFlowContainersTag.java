package com.ibm.mm.taglib;

import com.ibm.mm.beans.workflow.CMBWorkFlowContainer;
import com.ibm.mm.beans.workflow.CMBWorkFlowQueryService;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 *    WorkFlowContainersTag -> Access to the container of a workflow.
 *    <PRE>
 *    &lt;tm:connection id="conn" 
 *                    tmdb="tmdb"
 *                    server="server"&gt;
 *      &lt;tm:login user="user"
 *                   password="password"/&gt;
 *      &lt;tm:workflowcontainer workflow="myworkflow" workflowcontainer="mycontainer"&gt;
 *        &lt;tm:text text="The container of the work flow is: " /&gt;
 *        &lt;b&gt;&lt;tm:expression expression="mycontainer.container"&gt;&lt;/b&gt;
 *        &lt;br&gt;
 *      &lt;/tm:workflowcontainer&gt;
 *      &lt;tm:logout/&gt;
 *    &lt;tm:connection&gt;
 *    </PRE>
 * 
 */
public class WorkFlowContainersTag extends BodyTagSupport {

    /**
     * Page attribute key for the container; setWorkFlowContainer replaces this default.
     */
    private String workflowcontainer = "workflowcontainer";
    private String workflow;
    private CMBWorkFlowQueryService wfQueryServiceBean;
    private CMBWorkFlowContainer container;

    /**
     * Set the workflowcontainer property
     * 
     * @param container
     */
    public void setWorkFlowContainer(String container) {
        this.workflowcontainer = container;
    }
    
    /**
     * Set the wfQueryServiceBean property
     * 
     * @param wfQueryServiceBean
     */
    public void setWorkFlowQueryService(CMBWorkFlowQueryService wfQueryServiceBean) {
    	this.wfQueryServiceBean = wfQueryServiceBean;
    }    

    /**
     * Set the workflow property
     * 
     * @param workflow
     */
    public void setWorkFlow(String workflow) {
        this.workflow = workflow;
    }

    /**
     * Start tag.
     * Get work flow container by CMBWorkFlowQueryService.getContainer().
     * 
     * @throws JspException
     */
    public int doStartTag() throws JspException {
        Object obj;
        // The bean is taken from page scope, then session scope. A value of another type leaves
        // the service null, and the exception below is thrown.
        CMBWorkFlowQueryService queryService = wfQueryServiceBean;
        if (queryService == null) {
            obj = pageContext.getAttribute("wfQueryServiceBean");
            if (obj == null) {
                obj = pageContext.getSession().getAttribute("wfQueryServiceBean");
            }
            if (obj instanceof CMBWorkFlowQueryService) {
            	queryService = (CMBWorkFlowQueryService) obj;
            }
        }
        if (queryService == null) {
            throw new JspException(TaglibUtilities.getMessage("Taglib.MissingAttribute",
                new String[]{"WorkFlowContainersTag: ", "wfQueryServiceBean"}));
        }        
        // The workflow name is taken from page scope, then request scope, and only String values
        // are accepted.
        String workflowName = workflow;
        if (workflowName == null) {
            obj = pageContext.getAttribute("workflow");
            if (obj == null) {
                obj = pageContext.getRequest().getAttribute("workflow");
            }
            if (obj instanceof String) {
                workflowName = (String) obj;
            }
        }        
        if (workflowName == null) {
            throw new JspException("WorkFlowContainersTag: Missing workflow attribute.");
        }
        try {
            container = queryService.getContainer(workflowName);
        } catch (Exception e) {
            throw new JspException("WorkFlowContainersTag: CMBWorkFlowQueryService.getContainer(workflowname): "
                + e.getMessage());
        }
        // A null container skips the body and leaves the page attribute unset.
        if (container == null) {
            return SKIP_BODY;
        }
        // Stored before the body is evaluated so nested tags can read it by name.
        pageContext.setAttribute(workflowcontainer, container);
        return EVAL_BODY_TAG;
    }

    /**
     * After body tag.
     * Output tagbody once.
     * 
     * @throws JspException
     */
    public int doAfterBody() throws JspException {
        BodyContent bodyContent = getBodyContent();
        try {
            bodyContent.writeOut(getPreviousOut());
        } catch (IOException ex) {
            throw new JspTagException("WorkFlowContainersTag: " + ex.getMessage());
        }
        // The body is evaluated once; its content is written and then cleared.
        bodyContent.clearBody();

        return (SKIP_BODY);
    }
}
