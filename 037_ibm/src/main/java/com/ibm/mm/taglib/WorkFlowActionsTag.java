package com.ibm.mm.taglib;

import com.ibm.mm.beans.workflow.CMBWorkFlowQueryService;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 *
 *        WorkFlowActionsTag -> Work flow actions.
 *        <PRE>
 *        &lt;tm:connection id="conn" 
 *                        tmdb="tmdb"
 *                        server="server"&gt;
 *          &lt;tm:login user="user"
 *                       password="password"/&gt;
 *        	&lt;tm:workflowactions workflowaction="myaction" actionlist="ACTION_LIST"&gt;
 *        		Action name : &lt;tm:expression expression="myaction"/&gt;
 *        	&lt;/tm:workflowaction&gt;
 *          &lt;tm:logout/&gt;
 *        &lt;tm:connection&gt;
 *        </PRE>
 * 
 */
public class WorkFlowActionsTag extends BodyTagSupport {

    /**
     * Page attribute key under which each action is exposed; set by the workflowaction attribute.
     */
    private String workflowaction = "workflowaction";
    private String actionlist;
    private String[] workflowactions;
    private CMBWorkFlowQueryService wfQueryServiceBean;
    /**
     * Index of the next action to expose, which equals the number of actions already exposed.
     */
    private int i;

	/**
	 * Set the wfQueryServiceBean property
	 * 
	 * @param wfQueryServiceBean
	 */
	public void setWorkFlowAction(CMBWorkFlowQueryService wfQueryServiceBean) {
		this.wfQueryServiceBean = wfQueryServiceBean;
	}    
    
    /**
     * Set the actionlist property
     * 
     * @param wfQueryServiceBean
     */
    public void setWorkFlowQueryService(String wfQueryServiceBean) {
        this.actionlist = wfQueryServiceBean;
    }

    /**
     * Set the actionlist property
     * 
     * @param actionlist
     */
    public void setActionList(String actionlist) {
        this.actionlist = actionlist;
    }

    /**
     * Set the workflowaction property
     * 
     * @param workflowaction
     */
    public void setWorkflowaction(String workflowaction) {
        this.workflowaction = workflowaction;
    }

    /**
     * Start tag.
     * Get actions array parameter (if not set)
     * 
     * @throws JspException
     */
    public int doStartTag() throws JspException {
        Object obj;
        CMBWorkFlowQueryService queryService = wfQueryServiceBean;
        // The bean is looked up in page scope, then session scope only.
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
                new String[]{"WorkFlowActionsTag: ", "wfQueryServiceBean"}));
        }
        // The action list name is looked up in page scope, then request scope. Values that are not
        // Strings are ignored.
        String actionListName = actionlist;
        if (actionListName == null) {
            obj = pageContext.getAttribute("actionlist");
            if (obj == null) {
                obj = pageContext.getRequest().getAttribute("actionlist");
            }
            if (obj instanceof String) {
                actionListName = (String) obj;
            }
        }
        if (actionListName == null) {
            throw new JspException("WorkFlowActionsTag: Missing actionlist attribute.");
        }
        try {
            workflowactions = queryService.getActionList(actionListName);
        } catch (Exception e) {
            throw new JspException("WorkFlowActionsTag: CMBWorkFlowQueryService.getActionList(actionlist): "
                + e.getMessage());
        }
        // An empty list skips the body. The first action is exposed here rather than in
        // doInitBody.
        if (workflowactions.length == 0) {
            return SKIP_BODY;
        }
        // Example: with three actions, index 0 is set here and doAfterBody sets 1 and 2. The third
        // doAfterBody writes its output and returns SKIP_BODY.
        i = 0;
        if (i < workflowactions.length) {
            pageContext.setAttribute(workflowaction, workflowactions[i]);
            i++;
            return EVAL_BODY_TAG;
        }

        return (SKIP_BODY);
    }

    /**
     * After body tag.
     * Output tagbody and re-init body tag if there are  results.
     * 
     * @throws JspException
     */
    public int doAfterBody() throws JspException {
        BodyContent bodyContent = getBodyContent();
        try {
            bodyContent.writeOut(getPreviousOut());
        } catch (IOException ex) {
            throw new JspTagException("WorkFlowActionsTag: " + ex.getMessage());
        }
        // The body buffer is reused across passes, so clearing it after each write keeps earlier
        // passes from being written again.
        bodyContent.clearBody();
        if (i < workflowactions.length) {
            pageContext.setAttribute(workflowaction, workflowactions[i]);
            i++;
            return (EVAL_BODY_TAG);
        }
        return (SKIP_BODY);
    }

}
