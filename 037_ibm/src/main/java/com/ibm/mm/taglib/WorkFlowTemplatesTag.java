/*
 * Repeats a JSP tag body once for each workflow template of a connection. doStartTag finds the
 * query service bean, loads all templates and publishes the first one. Each doAfterBody call
 * writes and clears the output of its pass, then publishes the next template. The count i and the
 * iterator move forward together, so i equals the number of templates already published.
 */
package com.ibm.mm.taglib;

import com.ibm.mm.beans.workflow.CMBWorkFlowQueryService;
import com.ibm.mm.beans.workflow.CMBWorkFlowTemplate;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 *    WorkFlowTemplatesTag -> Retrieval of workflow templates of a connection.
 *    <PRE>
 *    &lt;tm:connection id="conn" 
 *                    tmdb="tmdb"
 *                    server="server"&gt;
 *      &lt;tm:login user="user"
 *                   password="password"/&gt;
 *    	&lt;tm:workflowtemplates workflowtemplate="mytemplate"&gt;
 *    		Template name : &lt;tm:expression expression="mytemplate.name"/&gt;
 *    	&lt;/tm:workflowtemplates&gt;
 *      &lt;tm:logout/&gt;
 *    &lt;tm:connection&gt;
 *    </PRE>
 * 
 */
public class WorkFlowTemplatesTag extends BodyTagSupport {

    /**
     * Page attribute key for the current template. setWorkFlowTemplate replaces it.
     */
    private String workflowtemplate = "workflowtemplate";
    private CMBWorkFlowQueryService wfQueryServiceBean;    
    private Collection workflowtemplates;
    private Iterator workflowtemplatesiterator;
    /**
     * Number of templates published so far. It is compared with the collection size to decide
     * whether another pass follows.
     */
    private int i;

	/**
	 * Set the workflowtemplate property
	 * 
	 * @param workflowtemplate
	 */
	public void setWorkFlowTemplate(String workflowtemplate) {
		this.workflowtemplate = workflowtemplate;
	}
	    
	/**
	 * Set the wfQueryServiceBean property
	 * 
	 * @param wfQueryServiceBean
	 */
	public void setConnection(CMBWorkFlowQueryService wfQueryServiceBean) {
		this.wfQueryServiceBean = wfQueryServiceBean;
	}
		
    /**
     * Start tag.
     * Get all work flow template of a connection by CMBWorkFlowQueryService.getAllWorkFlowTemplates().
     * 
     * @throws JspException
     */
    public int doStartTag() throws JspException {
        Object obj;
        CMBWorkFlowQueryService queryService = wfQueryServiceBean;
        // Only page and session scope are searched. A value of another type leaves the service
        // null, and the exception below follows.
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
                new String[]{"WorkFlowTemplatesTag: ", "wfQueryServiceBean"}));
        }
        
        try {
        	workflowtemplates = queryService.getAllWorkFlowTemplates();
        } catch (Exception e) {
            throw new JspException("WorkFlowTemplatesTag: CMBWorkFlowQueryService.getAllWorkFlowTemplates(): "
                + e.getMessage());
        }
        // An empty collection skips the body before any iterator is created.
        if (workflowtemplates.size() == 0) {
            return SKIP_BODY;
        }
        i = 0;
        // Each start tag creates a new iterator, so a reused handler walks the templates from the
        // start again.
        workflowtemplatesiterator = workflowtemplates.iterator();
        // After the empty check this branch is taken, so the first template is published before
        // the body runs.
        if (i < workflowtemplates.size()) {
            pageContext.setAttribute(workflowtemplate, (CMBWorkFlowTemplate) workflowtemplatesiterator.next());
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
            throw new JspTagException("WorkFlowTemplatesTag: " + ex.getMessage());
        }
        // Clearing after each writeOut keeps the next pass from repeating this pass's output.
        bodyContent.clearBody();
        // With two templates, doStartTag publishes the first and sets i to 1. The first call here
        // publishes the second and sets i to 2. The second call finds 2 < 2 false and ends the
        // loop.
        if (i < workflowtemplates.size()) {
            pageContext.setAttribute(workflowtemplate, (CMBWorkFlowTemplate) workflowtemplatesiterator.next());
            i++;
            return (EVAL_BODY_TAG);
        }

        return (SKIP_BODY);
    }
}
