package com.ibm.mm.taglib;

import com.ibm.mm.beans.workflow.CMBWorkFlowQueryService;
import com.ibm.mm.beans.workflow.CMBWorkItem;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * WorkItemsTag tag reads the available workitems from a specific worklist
 * from a CMBWorkFlowQueryService object and sets each entry in a PageContext.
 * The workitem object is available as a set of bean properties,
 * i.e. use the Name property to access the workitem name.
 *
 * The tag specifies the following attributes:
 * WorkItem - points to the workitem collection variable name.
 * Example:
 * <WorkItemsTag
 * 	workitem="workitem"
 *	wfQueryServiceBean="wfQueryServiceBean"
 *	worklist="worklist"
 * >
 * </WorkItemsTag>
 *
 * The tag requires a client session with a CMBWorkFlowQueryService object.
 * Also it requires the worklist name.
 */
 public class WorkItemsTag extends BodyTagSupport {

	// tag attributes
	private String workitem = "workitem";
	private String worklist;
	
	// tag variables
	private CMBWorkFlowQueryService wfQueryServiceBean;
	
	// DoStartTag variables
	private Collection workitems;
	private Iterator workitemsiterator;
	/**
	 * i counts the work items already placed in the page; while the collection is unchanged, i <
	 * size holds exactly when the iterator has another element.
	 */
	private int i;

	/**
	 * Sets the PageContext name where the WorkItems element will be
	 * temporarily stored inside a CMBWorkItem structure.
	 * @param   ws the PageContext name.
	 */
	public void setWorkItem(String ws) {
		workitem = ws;
	}

	/**
	 * This sets the CMBWorkFlowQueryService object created by the client.
	 * The object can be set dynamically using EL expression or
	 * left for the TagSupport lookup.
	 *
	 * @param   wfqs the CMBWorkFlowQueryService object.
	 */
	public void setWorkFlowQueryService(CMBWorkFlowQueryService wfqs) {
		wfQueryServiceBean = wfqs;
	}

	/**
	 * This sets the worklist name that will be used to extract the
	 * workitems.
	 *
	 * @param   wn the worklist name.
	 */
	public void setWorklistName(String wn) {
		worklist = wn;
	}
	

	/**
	 * This method reads the workitems of the worklist and sets the first
	 * CMBWorkItem in the PageContext.
	 *
	 * @return		One of the following:
	 *
	 * <ul>
	 * <li>SKIP_BODY (Skip if the workitems array is empty)</li>
	 *
	 * <li>EVAL_BODY_BUFFERED</li>
	 * </ul>
	 *
	 * @exception JspException
	 */
	public int doStartTag() throws JspException {
		Object tmpBean;

		// Find the CMBWorkFlowQueryServiceBean for this page or session
		CMBWorkFlowQueryService queryService = wfQueryServiceBean;
		if (queryService == null) {
			// Reached only when no value came through the tag attribute. Page scope wins over the
			// session; an object of another type leaves the service unset.
			tmpBean = pageContext.getAttribute("wfQueryServiceBean");
			if(tmpBean == null)
				tmpBean = pageContext.getSession().getAttribute("wfQueryServiceBean");
			if(tmpBean instanceof CMBWorkFlowQueryService)
				queryService = (CMBWorkFlowQueryService)tmpBean;
		}

		// CMBWorkFlowQueryService is required. Halt with a JspException if can't be found.
		if (queryService == null) {
			throw new JspException(TaglibUtilities.getMessage("Taglib.MissingAttribute",
					new String[] { "WorkItemsTag: ", "wfQueryServiceBean" }));
		}

		// Find the worklist name for this page or request
		String worklistName = worklist;
		if (worklistName == null) {
			// Unlike the service, the worklist name is looked up in page scope, then request
			// scope, never the session, and only a String is accepted.
			tmpBean = pageContext.getAttribute("worklist");
			if(tmpBean == null)
				tmpBean = pageContext.getRequest().getAttribute("worklist");
			if(tmpBean instanceof String)
				worklistName = (String)tmpBean;
		}

		// The worklist name is required. Halt with a JspException if can't be found.
		if (worklistName == null) {
			throw new JspException("WorkItemsTag: Missing worklist attribute.");
		}

		// Extract all available workitems
		try {
			workitems = queryService.getWorkItems(worklistName, false);
		} catch (Exception e) {
			throw new JspException("WorkItemsTag: CMBWorkFlowQueryService.getWorkItems(worklist, false): " + e.getMessage());
		}

		// If no workitems available just return
		if( workitems.size() == 0) {
			return SKIP_BODY;
		}

		// Initialize and set the PageContext workitem
		i = 0;
		workitemsiterator = workitems.iterator();

		if (i < workitems.size()) {
			// Stored in page scope under the configured name, replacing any page attribute already
			// there; each element must be a CMBWorkItem or the cast fails.
			pageContext.setAttribute(workitem, (CMBWorkItem) workitemsiterator.next());

			// Iterate for the next WorkItem
			i++;
			
			return EVAL_BODY_BUFFERED;
		} else {
			return SKIP_BODY;
		}
	}

	/**
	 * This method writes out the accumulated body and sets the PageContext workitem
	 * to the next item in the workitems collection. If no more workitem are available
	 * it returns SKIP_BODY.
	 *
	 * @return		int SKIP_BODY to stop processing or EVAL_BODY_AGAIN if more workitems are available.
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
			throw new JspTagException("WorkItemsTag: " + e.getMessage());
		}
	
		// Clean up so can append the next one
		body.clearBody();

		if (i < workitems.size()) {
			pageContext.setAttribute(workitem, (CMBWorkItem) workitemsiterator.next());

			// Iterate for the next workitem
			i++;
			// Repeats the body, because EVAL_BODY_BUFFERED and EVAL_BODY_AGAIN share the value 2.
			return EVAL_BODY_BUFFERED;
		} else {
			// The last work item stays in the page attribute after the loop.
			return SKIP_BODY;
		}
	}
}
