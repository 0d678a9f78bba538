package com.ibm.mm.taglib;

import com.ibm.mm.beans.workflow.CMBWorkFlow;
import com.ibm.mm.beans.workflow.CMBWorkFlowQueryService;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * WorkFlowsTag tag reads the available workflows from a CMBWorkFlowQueryServiceBean
 * object and sets each entry in a PageContext.  The workflow object is available
 * as a set of bean properties, i.e. use the Name property to access the workflow
 * name.
 * The tag specifies the following attributes:
 * WorkFlow - points to the workflow collection variable name.
 * Example:
 * <WorkFlowsTag
 * 	workflow="workflow"
 * 	wfQueryServiceBean="wfQueryServiceBean"
 * >
 * </WorkFlowsTag>
 
 * The tag requires a client session with a CMBWorkFlowQueryServiceBean.
 */
 public class WorkFlowsTag extends BodyTagSupport {

	// tag attributes
	private String workflow = "workflow";
	
	// tag variables
	private CMBWorkFlowQueryService wfQueryServiceBean;
	
	// DoStartTag variables
	private Collection workflows;
	private Iterator workflowsiterator;
	/**
	 * i counts the workflows already placed in the page; while the collection is unchanged, i <
	 * size holds exactly when the iterator has another element.
	 */
	private int i;

	// Tag set methods

	/**
 	* Sets the PageContext name where the WorkFlow element will be
 	* temporarily stored inside a CMBWorkFlow structure.
	 * @param   ws the PageContext name.
 	*/
	public void setWorkFlow(String ws) {
		workflow = ws;
	}

	/**
	* This sets the CMBWorkFlowQueryServiceBean object created by the client.
	* The object can be set dynamically using EL expression or left empty for
	* TagSupport variable lookup.
	*
	* @param   wfqs the CMBWorkFlowQueryServiceBean object
	*/
	public void setWorkFlowQueryService(CMBWorkFlowQueryService wfqs) {
		wfQueryServiceBean = wfqs;
	}
	

	/**
	 * This method reads the workflows and sets the first CMBWorkFlow
	 * in the PageContext.
	 *
	 * @return		One of the following:
	 *
	 * <ul>
	 * <li>SKIP_BODY (Skip if the workflows array is empty)</li>
	 *
	 * <li>EVAL_BODY_BUFFERED</li>
	 * </ul>
	 *
	 * @exception JspException
	 */
	public int doStartTag() throws JspException {
		Object tmpBean;
		CMBWorkFlowQueryService queryService = wfQueryServiceBean;
		
		// Find the CMBWorkFlowQueryServiceBean for this page or session
		if (queryService == null) {
			// Reached only when no value came through the tag attribute. Page scope wins over the
			// session, and an object of another type leaves it null.
			tmpBean = pageContext.getAttribute("wfQueryServiceBean");
			if(tmpBean == null)
				tmpBean = pageContext.getSession().getAttribute("wfQueryServiceBean");
			if(tmpBean instanceof CMBWorkFlowQueryService)
				queryService = (CMBWorkFlowQueryService)tmpBean;
		}

		// CMBWorkFlowQueryService is required. Halt with a JspException if can't be found.
		if (queryService == null) {
			throw new JspException(TaglibUtilities.getMessage("Taglib.MissingAttribute",
					new String[] { "WorkFlowsTag: ", "wfQueryServiceBean" }));
		}

		// Extract all available workflows
		try {
			workflows = queryService.getWorkFlows();
		} catch (Exception e) {
			throw new JspException("WorkFlowsTag: CMBWorkFlowQueryService.getWorkFlows(): " + e.getMessage());
		}

		// If no workflows available just return
		if( workflows.size() == 0) {
			System.out.println("WorkFlowsTag: no workflows found");
			return SKIP_BODY;
		}

		// Initialize and set the PageContext workflow
		i = 0;
		workflowsiterator = workflows.iterator();

		if (i < workflows.size()) {
			// Stored in page scope under the configured name, replacing any page attribute already
			// there. Each element must be a CMBWorkFlow or the cast fails.
			pageContext.setAttribute(workflow, (CMBWorkFlow) workflowsiterator.next());

			// Iterate for the next WorkFlow
			i++;
			
			return EVAL_BODY_BUFFERED;
		} else {
			return SKIP_BODY;
		}
	}

	/**
	 * This method writes out the accumulated body and sets the PageContext workflow
	 * to the next item in the workflows collection. If no more workflows are available
	 * it returns SKIP_BODY.
	 *
	 * @return		int SKIP_BODY if there are no more workflows available.
	 * @exception JspException
	 */
	public int doAfterBody() throws JspException {
		// Get the current body content for this bodyTag
		BodyContent body = getBodyContent();

		// Each pass's output goes to the enclosing writer before clearBody; in the other order it
		// would be lost.
		try {
			// Write it out to the previous/parent stream
			body.writeOut(getPreviousOut());
		} catch(IOException e) {
			throw new JspTagException("WorkFlowsTag: " + e.getMessage());
		}
	
		// Clean up so can append the next one
		body.clearBody();

		if (i < workflows.size()) {
			pageContext.setAttribute(workflow, (CMBWorkFlow) workflowsiterator.next());

			// Iterate for the next workflow
			i++;
			// The container repeats the body, since EVAL_BODY_BUFFERED has the same value, 2, as
			// EVAL_BODY_AGAIN.
			return EVAL_BODY_BUFFERED;
		} else {
			// The last workflow is left in the page attribute after the loop ends.
			return SKIP_BODY;
		}
	}
}
